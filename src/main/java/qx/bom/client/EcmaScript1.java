/*
 * Registers a script class named qx.bom.client.EcmaScript with one static, getObjectCount, which
 * reports whether a fresh empty object's __count__ property equals zero. One class serves as both
 * the top-level script and that static function, and the id field picks which body runs. exec and
 * call first pass through the top-call check and then dispatch on id. runBootstrap binds host
 * globals, builds the id-1 function instance, links it back through parentScript, and hands it to
 * Bootstrap.define.
 */
package qx.bom.client;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class EcmaScript1
    extends NativeFunction
    implements Script
{

    /**
     * Builds a function instance for a given id and attaches it to scope through
     * initScriptFunction, so getParentScope later returns that scope. runBootstrap uses this form
     * for id 1.
     */
    public EcmaScript1(Scriptable scope, Context cx, int id) {
        this.id = id;
        initFunction(cx, scope);
    }
    /**
     * The no-argument form yields id 0, the bootstrap body that main and exec run.
     */
    public EcmaScript1()
    {
        id = 0;
    }

    /**
     * OptRuntime.main runs a fresh bootstrap instance as a top-level script with the command-line
     * arguments.
     */
    public static void main(String[] args) {
        OptRuntime.main(new EcmaScript1(), args);
    }

    public final Object exec(Context cx, Scriptable scope) {
        // Uses scope as both the scope and the this object and passes null arguments, which the
        // bootstrap never reads.
        return call(cx, scope, scope, null);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) { 
        // If no top-level call is active on cx, doTopCall sets one up and calls back into this
        // method, which then reaches the switch.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Any id other than 1, including 0, falls to the default and runs the bootstrap.
        switch (id) {
            default:
                {
                    return runBootstrap(this, cx, scope, thisObj, args);
                }

            case 1:
                {
                    return objectCountZero(this, cx, scope, thisObj, args);
                }
        }
    }

    public int getLanguageVersion() {
        return 0;
    }

    public String getFunctionName() {
        switch (id) {
            default:
                {
                    return "";
                }

            case 1:
                {
                    return "";
                }
        }
    }

    /**
     * Both bodies report zero parameters, and objectCountZero declares no locals either.
     */
    public int getParamCount() {
        switch (id) {
            default:
                {
                    return 0;
                }

            case 1:
                {
                    return 0;
                }
        }
    }

    public int getParamAndVarCount() {
        switch (id) {
            default:
                {
                    return 0;
                }

            case 1:
                {
                    return 0;
                }
        }
    }

    /**
     * The index is ignored; null is returned because neither body has named parameters or
     * variables.
     */
    public String getParamOrVarName(int index) {
        switch (id) {
            default:
                {
                    return null;
                }

            case 1:
                {
                    return null;
                }
        }
    }

    public String getEncodedSource() {
        switch (id) {
            default:
                {
                    return ""
                        .substring(0, 320);
                }

            case 1:
                {
                    return ""
                        .substring(282, 314);
                }
        }
    }

    public boolean getParamOrVarConst(int index) {
        switch (id) {
            default:
                {
                    return false;
                }

            case 1:
                {
                    return false;
                }
        }
    }

    // Binds the host window globals, then defines the class with its statics.
    private static Object runBootstrap(EcmaScript1 script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Sets up the script's top-level declarations in scope before any names are assigned.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // window is the result of Packages.main.Window.get(), a call into Java. It must be bound
        // first, because the following lines read navigator, qxvariants and fenlato from it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "window"), OptRuntime.callProp0(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Packages"), "main", cx, scope), "Window", cx, scope), "get", cx, scope), cx, scope, "window");
        // Each binding copies one window property into a global of the same name, resolved through
        // bind and assigned by setName.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "navigator"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "navigator", cx, scope), cx, scope, "navigator");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, ""), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "", cx, scope), cx, scope, "");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "qxvariants"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "qxvariants", cx, scope), cx, scope, "qxvariants");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fenlato"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "fenlato", cx, scope), cx, scope, "fenlato");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, ""), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "", cx, scope), cx, scope, "");
        // getPropFunctionAndThis looks up Bootstrap.define and stores Bootstrap as its this value.
        // lastStoredScriptable must read it on the very next line, before another runtime call can
        // overwrite it.
        Callable defineFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, ""), "Bootstrap", cx, scope), "define", cx, scope);
        Scriptable defineThis = ScriptRuntime.lastStoredScriptable(cx);
        Object[] staticsValue = new Object[1];
        Object[] staticMembers = new Object[1];
        // The static function gets id 1 and the current scope, so its body later evaluates names
        // against the globals bound above.
        EcmaScript1 objectCountFunction = new EcmaScript1(scope, cx, 1);
        objectCountFunction.parentScript = script;
        staticMembers[0] = objectCountFunction;
        // Builds {getObjectCount: fn}; the zero in the int array marks the property as a plain
        // value rather than a getter or setter.
        staticsValue[0] = ScriptRuntime.newObjectLiteral(new Object[] {"getObjectCount"}, staticMembers, new int[] {0}, cx, scope);
        // Calls define("qx.bom.client.EcmaScript", {statics: {...}}), and its result becomes the
        // script's result.
        return OptRuntime.call2(defineFunction, defineThis, "qx.bom.client.EcmaScript", ScriptRuntime.newObjectLiteral(new Object[] {"statics"}, staticsValue, new int[] {0}, cx, scope), cx, scope);
    }

    /**
     * Evaluates against the parent scope captured at construction, not the caller's scope.
     * ScriptRuntime.eq applies loose equality. If a new {} has no __count__ property, undefined ==
     * 0 is false and FALSE is returned. If the property reads 0, TRUE is returned.
     */
    private static Object objectCountZero(EcmaScript1 function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        return ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope), "__count__", cx, parentScope), OptRuntime.zeroObj) ? Boolean.TRUE : Boolean.FALSE;
    }

    private final void initFunction(Context cx, Scriptable scope) {
        super.initScriptFunction(cx, scope);
    }

    /**
     * Selects the body: 1 for objectCountZero, any other value for runBootstrap.
     */
    private int id;
    /**
     * runBootstrap sets this on the id-1 instance to the bootstrap that created it.
     */
    private EcmaScript1 parentScript;
    private Object[] regExps;
}
