/*
 * One NativeFunction subclass acts as a top-level script and as two member functions, told apart
 * by id: 0 runs the script body, 1 is canDispatchEvent and 2 is dispatchEvent. The script body
 * binds globals read from window and calls Interface.define with "qx.event.IEventDispatcher" and a
 * members object holding two new instances with ids 1 and 2. call routes to the right body by id
 * once a top call is active. Both member bodies only run argument assertions and return undefined.
 */
package qx.event;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Compiled script that defines the qx.event.IEventDispatcher interface.
 */
public class IEventDispatcher1 extends NativeFunction
    implements Script
{

    /**
     * Body of the id 0 script; each global is bound with bind, then its value is computed, then
     * setName assigns it. window itself comes from calling Packages.main.Window() and then get()
     * on the result.
     */
    private static Object runScript(IEventDispatcher1 script, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Runs first so the script's declarations exist on thisObj before any name is bound.
        ScriptRuntime.initScript(script, thisObj, context, scope, false);
        Scriptable windowBinding = ScriptRuntime.bind(context, scope, "window");
        Object windowObject = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Packages"), "main", context, scope), "Window", context, scope), windowValue = OptRuntime.callProp0(windowObject, "get", context, scope);
        ScriptRuntime.setName(windowBinding, windowValue, context, scope, "window");
        Scriptable navigatorBinding = ScriptRuntime.bind(context, scope, "navigator");
        // navigator is read from the window assigned just above, so this step must come after it.
        Object navigatorValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "window"), "navigator", context, scope);
        ScriptRuntime.setName(navigatorBinding, navigatorValue, context, scope, "navigator");
        Scriptable unnamedBinding = ScriptRuntime.bind(context, scope, "");
        Object unnamedValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "window"), "", context, scope);
        ScriptRuntime.setName(unnamedBinding, unnamedValue, context, scope, "");
        Scriptable variantsBinding = ScriptRuntime.bind(context, scope, "qxvariants");
        Object variantsValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "window"), "qxvariants", context, scope);
        ScriptRuntime.setName(variantsBinding, variantsValue, context, scope, "qxvariants");
        Scriptable galleryBinding = ScriptRuntime.bind(context, scope, "fenlato");
        Object galleryValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "window"), "fenlato", context, scope);
        ScriptRuntime.setName(galleryBinding, galleryValue, context, scope, "fenlato");
        Scriptable unnamedBinding2 = ScriptRuntime.bind(context, scope, "");
        Object unnamedValue2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "window"), "", context, scope);
        ScriptRuntime.setName(unnamedBinding2, unnamedValue2, context, scope, "");
        Object namespace = ScriptRuntime.name(context, scope, ""), interfaceClass = ScriptRuntime.getObjectProp(namespace, "Interface", context, scope);
        // lastStoredScriptable returns the receiver saved by getPropFunctionAndThis, so it must be
        // read right after that call; another lookup in between would replace it.
        Callable define = ScriptRuntime.getPropFunctionAndThis(interfaceClass, "define", context, scope);
        Scriptable defineThis = ScriptRuntime.lastStoredScriptable(context);
        // configKeys and configValues are parallel: key i pairs with value i in the object
        // literal.
        Object configKeys[] = {
            "members"
        };
        Object configValues[] = new Object[1];
        Object memberNames[] = {
            "canDispatchEvent", "dispatchEvent"
        };
        Object memberFunctions[] = new Object[2];
        // Each member is a fresh instance whose id picks its body and init path; parentScript
        // links it back to this script.
        IEventDispatcher1 member = new IEventDispatcher1(scope, context, 1);
        member.parentScript = script;
        memberFunctions[0] = member;
        member = new IEventDispatcher1(scope, context, 2);
        member.parentScript = script;
        memberFunctions[1] = member;
        // One 0 per property marks each as a plain value rather than a getter or setter.
        Object members = ScriptRuntime.newObjectLiteral(memberNames, memberFunctions, new int[] {
            0, 0
        }, context, scope);
        configValues[0] = members;
        Object config = ScriptRuntime.newObjectLiteral(configKeys, configValues, new int[] {
            0
        }, context, scope);
        // The script's result is whatever define returns for the name and the config {members:
        // {...}}.
        return OptRuntime.call2(define, defineThis, "qx.event.IEventDispatcher", config, context, scope);
    }

    /**
     * Body for id 1; it reads but never uses target, asserts that event is an instance of the
     * Event class found at event.type.Event and that type is a string, then returns undefined. Any
     * failure comes from the assert methods looked up on thisObj.
     */
    private static Object canDispatchEvent(IEventDispatcher1 function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Names resolve in the function's defining scope, not in the scope the caller passed.
        scope = function.getParentScope();
        // Padding to three makes args[2] safe; a call with only target gets undefined for event
        // and type, which the asserts then receive.
        if(args.length < 3)
            args = ScriptRuntime.padArguments(args, 3);
        Object target = args[0], event = args[1], type = args[2];
        Callable assertInstance = ScriptRuntime.getPropFunctionAndThis(thisObj, "assertInstance", context, scope);
        Scriptable assertInstanceThis = ScriptRuntime.lastStoredScriptable(context);
        Object namespace = ScriptRuntime.name(context, scope, ""), eventPackage = ScriptRuntime.getObjectProp(namespace, "event", context, scope), typePackage = ScriptRuntime.getObjectProp(eventPackage, "type", context, scope), eventClass = ScriptRuntime.getObjectProp(typePackage, "Event", context, scope);
        OptRuntime.call2(assertInstance, assertInstanceThis, event, eventClass, context, scope);
        Callable assertString = ScriptRuntime.getPropFunctionAndThis(thisObj, "assertString", context, scope);
        Scriptable assertStringThis = ScriptRuntime.lastStoredScriptable(context);
        OptRuntime.call1(assertString, assertStringThis, type, context, scope);
        return Undefined.instance;
    }

    private final void initCanDispatchEvent(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Body for id 2; the same steps as canDispatchEvent, asserting event and type and returning
     * undefined.
     */
    private static Object dispatchEvent(IEventDispatcher1 function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        scope = function.getParentScope();
        if(args.length < 3)
            args = ScriptRuntime.padArguments(args, 3);
        Object target = args[0], event = args[1], type = args[2];
        Callable assertInstance = ScriptRuntime.getPropFunctionAndThis(thisObj, "assertInstance", context, scope);
        Scriptable assertInstanceThis = ScriptRuntime.lastStoredScriptable(context);
        Object namespace = ScriptRuntime.name(context, scope, ""), eventPackage = ScriptRuntime.getObjectProp(namespace, "event", context, scope), typePackage = ScriptRuntime.getObjectProp(eventPackage, "type", context, scope), eventClass = ScriptRuntime.getObjectProp(typePackage, "Event", context, scope);
        OptRuntime.call2(assertInstance, assertInstanceThis, event, eventClass, context, scope);
        Callable assertString = ScriptRuntime.getPropFunctionAndThis(thisObj, "assertString", context, scope);
        Scriptable assertStringThis = ScriptRuntime.lastStoredScriptable(context);
        OptRuntime.call1(assertString, assertStringThis, type, context, scope);
        return Undefined.instance;
    }

    private final void initDispatchEvent(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Leaves id at 0, the top-level script, as used by main and exec.
     */
    public IEventDispatcher1() {
      id=0;
    }

    /**
     * Any id other than 2, including 1, takes the canDispatchEvent init path; both paths only call
     * initScriptFunction.
     */
    public IEventDispatcher1
        (Scriptable scope, Context cx, int id)
    {
        this.id = id;
        switch(id)
        {
        case 2:
            initDispatchEvent(cx, scope);
            break;

        case 1:
        default:
            initCanDispatchEvent(cx, scope);
            break;
        }
    }

    public static void main
        (String args[])
    {
        OptRuntime.main(new IEventDispatcher1(), args);
    }

    public final Object exec
        (Context cx, Scriptable scope)
    {
        // Runs the script with scope as both scope and this; args is null, which runScript never
        // reads.
        return call(cx, scope, scope, null);
    }

    public final Object call
        (Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Without an active top call, doTopCall sets one up and calls back into this method, so
        // the switch below only runs inside a top call.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(id)
        {
        case 2:
            return dispatchEvent(this, cx, scope, thisObj, args);

        case 1:
            return canDispatchEvent(this, cx, scope, thisObj, args);

        // id 0, and any id other than 1 or 2, runs the script body.
        default:
            return runScript(this, cx, scope, thisObj, args);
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
        case 1:
            return "";

        case 2:
            return "";
        }
        return "";
    }

    /**
     * Both members declare three parameters (target, event, type); the script declares none.
     */
    public int getParamCount()
    {
        switch(id)
        {
        case 0:
            return 0;

        case 1:
            return 3;

        case 2:
            return 3;
        }
        return 0;
    }

    public int getParamAndVarCount()
    {
        switch(id)
        {
        case 0:
            return 0;

        case 1:
            return 3;

        case 2:
            return 3;
        }
        return 0;
    }

    /**
     * For the members, index 1 gives event, index 2 gives type, and any other index gives target;
     * other ids give null.
     */
    public String getParamOrVarName(int index)
    {
        switch(id)
        {
        case 1:
            switch(index)
            {
            case 1:
                return "event";

            case 2:
                return "type";
            }
            return "target";

        case 2:
            switch(index)
            {
            case 1:
                return "event";

            case 2:
                return "type";
            }
            return "target";
        }
        return null;
    }

    public String getEncodedSource()
    {
        switch(id)
        {
        case 1:
            return ""
.substring(285, 398);

        case 2:
            return ""
.substring(416, 529);
        }
        return ""
.substring(0, 535);
    }

    /**
     * Every parameter of every id reports non-const.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch(id)
        {
        case 1:
            switch(index)
            {
            case 1:
                return false;

            case 2:
                return false;
            }
            return false;

        case 2:
            switch(index)
            {
            case 1:
                return false;

            case 2:
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * 0 for the script, 1 for canDispatchEvent, 2 for dispatchEvent; set only in the constructors.
     */
    private int id;
    /**
     * Set only on the member instances created in runScript.
     */
    private IEventDispatcher1 parentScript;
    private Object regExps[];
}
