/*
 * Compiles the scripts with Rhino's jsc (its class compiler) into the class folder given as the first
 * argument. Each script gets the prelude that binds the host globals of the one window (main.Window).
 * A class a.b.C compiles to the script a.b.C1; where src/main/java holds no adapter a/b/C.java,
 * "-extends java.lang.Object" makes the adapter a.b.C as well.
 */
var outDir = new java.io.File(arguments[0]);

var PRELUDE = "var window = Packages.main.Window.get(); var navigator = window.navigator; var qx = window.qx; " +
  "var qxvariants = window.qxvariants; var fenlato = window.fenlato; var velnelix = window.velnelix; ";

// The classes that start a part of qx-oo-2.1.1.js, in the file's order; the part before the first is qx.Bootstrap.
var QX_PARTS = [ "qx.Mixin", "qx.Interface", "qx.Class", "qx.lang.Generics", "qx.lang.Array",
  "qx.bom.client.Engine", "qx.dev.StackTrace", "qx.lang.Function", "qx.lang.Json", "qx.dom.Node",
  "qx.event.IEventHandler", "qx.util.DisposeUtil", "qx.event.type.Event", "qx.util.ObjectPool" ];

var compiler = new Packages.org.mozilla.javascript.optimizer.ClassCompiler(
  new Packages.org.mozilla.javascript.CompilerEnvirons());

function compile(classname, source, path)
{
  var hasAdapter = new java.io.File("src/main/java/" + classname.replace(/\./g, "/") + ".java").exists();
  compiler.setTargetExtends(hasAdapter ? null : java.lang.Object);
  var classes = compiler.compileToClassFiles(PRELUDE + source, path, 1, hasAdapter ? classname + "1" : classname);
  for (var i = 0; i < classes.length; i += 2)
  {
    var file = new java.io.File(outDir, String(classes[i]).replace(/\./g, "/") + ".class");
    file.getParentFile().mkdirs();
    java.nio.file.Files.write(file.toPath(), classes[i + 1]);
  }
}

function compileFile(classname, path)
{
  compile(classname, readFile(path, "UTF-8"), path);
}

function compileTree(dir, pkg)
{
  var files = new java.io.File(dir).listFiles();
  for (var i = 0; i < files.length; i++)
  {
    var name = String(files[i].getName());
    if (files[i].isDirectory()) {
      compileTree(files[i].getPath(), pkg + name + ".");
    } else if (/\.js$/.test(name)) {
      compileFile(pkg + name.replace(/\.js$/, ""), String(files[i].getPath()));
    }
  }
}

// qx-oo is cut before the licence comment that precedes the define of each part's first class.
var qxoo = "node_modules/qooxdoo/qx-oo-2.1.1.js";
var text = readFile(qxoo, "UTF-8");
var start = 0;
var classname = "qx.Bootstrap";
QX_PARTS.forEach(function(next)
{
  var define = text.indexOf('.define("' + next + '"');
  var cut = text.lastIndexOf("/* ****", text.lastIndexOf("License:", define));
  compile(classname, text.substring(start, cut), qxoo);
  start = cut;
  classname = next;
});
compile(classname, text.substring(start), qxoo);

[ "Html", "Locale", "Flash" ].forEach(function(name) {
  compileFile("qx.bom.client." + name, "node_modules/@qooxdoo/framework/source/class/qx/bom/client/" + name + ".js");
});
compileTree("stubs", "");
compileTree("src/main/js", "");
