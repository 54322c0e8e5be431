/*
 * Compiled script whose one class serves three bodies chosen by id: the top-level script, a
 * function named get, and an inner function that get creates and calls. Running the script binds
 * get in scope, and calling get builds the inner function inside a fresh activation and invokes it
 * through its call method. The inner function fills in missing browser-style globals on its this
 * object and returns it. parentScript links each nested instance back to the script instance.
 */
package main;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class Window1 extends NativeFunction implements Script
{

    /**
     * Chooses both the body that call runs and the metadata the getters report; 0 means the
     * top-level script.
     */
    private int id;
    private static final int Id_get = 1;
    private static final int Id_initNavigator = 2;
    private Object regExps[];
    private Window1 parentScript;

    /**
     * Any id other than Id_initNavigator, Id_get included, takes the default branch; both branches
     * end in initScriptFunction on scope.
     */
    public Window1(Scriptable scope, Context cx, int id)
    {
        this.id = id;
        switch(id)
        {
        default:
            initGetFunction(cx, scope);
            break;

        case Id_initNavigator:
            initNavigatorFunction(cx, scope);
            break;
        }
    }

    public Window1()
    {
        id = 0;
    }

    public static void main(String args[])
    {
        OptRuntime.main(new Window1(), args);
    }

    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Without an active top call on cx, doTopCall sets one up and re-enters this method, so
        // the switch below always runs inside one.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(id)
        {
        default:
            return runScript(this, cx, scope, thisObj, args);

        case Id_get: 
            return invokeGet(this, cx, scope, thisObj, args);

        case Id_initNavigator: 
            return initNavigator(this, cx, scope, thisObj, args);
        }
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public String getFunctionName()
    {
        switch(id)
        {
        default:
            return "";

        case Id_get: 
            return "get";

        case Id_initNavigator: 
            return "";
        }
    }

    public int getParamCount()
    {
        switch(id)
        {
        default:
            return 0;

        case Id_get:
        case Id_initNavigator:
            return 0;
        }
    }

    public int getParamAndVarCount()
    {
        switch(id)
        {
        default:
            // Only the top-level script declares a variable: the single name get returned by
            // getParamOrVarName.
            return 1;

        case Id_get:
        case Id_initNavigator:
            return 0;
        }
    }

    public String getParamOrVarName(int index)
    {
        switch(id)
        {
        default:
            return "get";

        case Id_get:
        case Id_initNavigator:
            return null;
        }
    }

    public String getEncodedSource()
    {
        switch(id)
        {
        default:
            return ""
            .substring(0, 431);

        case Id_get:
            return ""
            .substring(1, 429);

        case Id_initNavigator:
            return ""
            .substring(14, 414);
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        switch(id)
        {
        default:
            return false;

        case Id_get:
        case Id_initNavigator:
            return false;
        }
    }

    private static Object runScript(Window1 script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        Window1 getFunction = new Window1(scope, cx, Id_get);
        getFunction.parentScript = script;
        // Type 1 is the function-statement kind, so get is defined in scope under its own name;
        // the script itself then yields undefined.
        OptRuntime.initFunction(getFunction, 1, scope, cx);
        return Undefined.instance;
    }

    private static Object invokeGet(Window1 function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation holds get's arguments under the function's parent scope; the finally
        // block pops it from cx even when the inner call throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            Window1 navigatorInit = new Window1(activation, cx, Id_initNavigator);
            navigatorInit.parentScript = function.parentScript;
            Callable callFunction = ScriptRuntime.getPropFunctionAndThis(navigatorInit, "call", cx, activation);
            // Acts as navigatorInit.call(null): getPropFunctionAndThis stored navigatorInit as the
            // pending this, and the null argument makes the inner function run with the top-level
            // scope as this.
            return OptRuntime.call1(callFunction, ScriptRuntime.lastStoredScriptable(cx), null, cx, activation);
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private final void initGetFunction(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    // Fills in browser-like globals on thisObj where they are missing.
    private static Object initNavigator(Window1 function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Object literals below take their prototypes from the function's parent scope, not from
        // thisObj.
        Scriptable parentScope = function.getParentScope();
        // Each property is set only when its current value is falsy, so existing values survive;
        // navigator gets a fixed userAgent plus product and cpuClass, all three plain data
        // properties.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj, "navigator", cx)))
            ScriptRuntime.setObjectProp(thisObj, "navigator", ScriptRuntime.newObjectLiteral(new Object[] {
                "userAgent", "product", "cpuClass"
            }, new Object[] {
                "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; de-de) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8", "", ""
            }, new int[3], cx, parentScope), cx);
        // window refers back to thisObj itself, so window.window is the same object.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj, "window", cx)))
            ScriptRuntime.setObjectProp(thisObj, "window", thisObj, cx);
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj, "", cx)))
            ScriptRuntime.setObjectProp(thisObj, "", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope), cx);
        // The remaining checks follow the same pattern, each defaulting to a new empty object.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj, "qxvariants", cx)))
            ScriptRuntime.setObjectProp(thisObj, "qxvariants", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope), cx);
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj, "fenlato", cx)))
            ScriptRuntime.setObjectProp(thisObj, "fenlato", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope), cx);
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj, "", cx)))
            ScriptRuntime.setObjectProp(thisObj, "", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope), cx);
        // get returns this object as its own result.
        return thisObj;
    }

    private final void initNavigatorFunction(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

}
