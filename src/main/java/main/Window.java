package main;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

// The one window that every compiled script binds its host globals from.
public class Window {
    private static Scriptable window;

    public static synchronized Scriptable get() {
        // Built once, on first use; synchronized so that racing first callers share the same
        // window.
        if (window == null) {
            Scriptable scope = JavaAdapter.runScript(new Window1());
            // The window is what the script's get function returns, called with its scope as both
            // scope and this.
            Function get = (Function) ScriptableObject.getProperty(scope, "get");
            Scriptable result = (Scriptable) ContextFactory.getGlobal().call(
                    cx -> get.call(cx, scope, scope, Context.emptyArgs));
            // The given scripts read both library namespaces as window[""].
            Object namespace = ScriptableObject.getProperty(result, "");
            ScriptableObject.putProperty(result, "qx", namespace);
            ScriptableObject.putProperty(result, "velnelix", namespace);
            // Stored only once both names are set, so a failure above leaves it null and the next
            // call builds again.
            window = result;
        }
        return window;
    }
}
