package main;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

// The servlet that App Engine calls: it answers the JSON-RPC 2.0 requests posted to it.
public class Servlet extends HttpServlet {
    /**
     * Set only at the end of load(), so a load that throws part way is run again in full by the
     * next call.
     */
    private static boolean loaded;
    private Scriptable rpc;

    // Creates each class's adapter once, in load order; their scripts define the classes in the one window.
    public static synchronized void load() {
        // The method is synchronized, so callers racing on first use still create each adapter
        // only once.
        if (loaded) {
            return;
        }
        // Builds the one window first, since every script below binds its globals from it.
        Window.get();
        // Keep this order; a new class goes in its place in the load order.
        new qx.Bootstrap();
        new qx.Mixin();
        new qx.Interface();
        new qx.Class();
        new qx.lang.Generics();
        new qx.lang.Array();
        new qx.bom.client.Engine();
        new qx.dev.StackTrace();
        new qx.lang.Function();
        new qx.lang.Json();
        new qx.dom.Node();
        new qx.event.IEventHandler();
        new qx.util.DisposeUtil();
        new qx.event.type.Event();
        new qx.util.ObjectPool();
        new qx.lang.Core();
        new qx.bom.client.Html();
        new qx.bom.client.Locale();
        new qx.bom.client.Flash();
        JavaAdapter.runScript(new qx.bom.client.EcmaScript1());
        new qx.bom.client.Event();
        new qx.lang.Date();
        new qx.event.IEventDispatcher();
        new qx.io.remote.RpcError();
        new velnelix.rpc.error.Error();
        new velnelix.rpc.Server();
        new velnelix.dbif.Entity();
        new velnelix.sim.Dbif();
        new velnelix.appengine.Dbif();
        new velnelix.appengine.Rpc();
        JavaAdapter.runScript(new fenlato.dbif.Entity1());
        new fenlato.dbif.ObjAppData();
        new fenlato.dbif.ObjTags();
        new fenlato.dbif.ObjVisitors();
        new fenlato.dbif.MSimData();
        new fenlato.dbif.MTags();
        new fenlato.dbif.MApps();
        new fenlato.dbif.MVisitors();
        new fenlato.dbif.MMobile();
        new fenlato.dbif.DbifSim();
        new fenlato.dbif.DbifAppEngine();
        loaded = true;
    }

    // Creates an instance of the class of that name in the one window.
    public static Scriptable create(String classname, Object... args) {
        // ContextFactory.call enters a Context for this thread for the duration of the call.
        return (Scriptable) ContextFactory.getGlobal().call(cx -> {
            Scriptable clazz = Window.get();
            // Walks the dotted name from the window: "fenlato.dbif.DbifSim" reads fenlato, then
            // dbif, then DbifSim. A missing part makes the cast fail.
            for (String part : classname.split("\\.")) {
                clazz = (Scriptable) ScriptableObject.getProperty(clazz, part);
            }
            // The arguments go in as they are, without the conversion that call() applies.
            return ((Function) clazz).construct(cx, Window.get(), args);
        });
    }

    // Calls a method of a script object, with Java objects as arguments.
    public static Object call(Scriptable object, String method, Object... args) {
        return ContextFactory.getGlobal().call(cx -> {
            Object[] jsArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                // Request and response are wrapped so scripts can call their methods; strings and
                // numbers become script values.
                jsArgs[i] = Context.javaToJS(args[i], object);
            }
            return ScriptableObject.callMethod(cx, object, method, jsArgs);
        });
    }

    @Override
    public void init() {
        load();
        // Only the value "sim" picks the simulated database; any other value, or none, picks the
        // datastore.
        Scriptable dbif = create("sim".equals(getInitParameter("dbif")) ? "fenlato.dbif.DbifSim" : "fenlato.dbif.DbifAppEngine");
        // One Rpc per servlet, built on the database chosen above; doPost reuses it for every
        // request.
        rpc = create("velnelix.appengine.Rpc", dbif);
    }

    // The scripts all share the one window, which is not safe for concurrent use: one request at a time.
    @Override
    protected synchronized void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        call(rpc, "doPost", request, response);
    }
}
