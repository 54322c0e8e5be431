/*
 * Registers a script class named qx.bom.client.Event with two statics, getTouch and getPointer,
 * which probe the host window and document for touch and pointer-event support. One class serves
 * as the bootstrap script and as both static functions: id 1 runs the touch probe, id 2 the
 * pointer probe, and any other id the bootstrap. The bootstrap binds window-derived globals,
 * builds both function instances, and passes them to Bootstrap.define. Both probes resolve names
 * in the parent scope captured at construction, so they see the globals the bootstrap bound.
 */
package qx.bom.client;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class Event1
    extends NativeFunction
    implements Script
{

    public Event1(Scriptable scope, Context cx, int id) {
        this.id = id;
        // id 2 goes through initPointer and every other id through initTouch; both make the same
        // initScriptFunction call on scope.
        switch (id) {
            default:
                initTouch(cx, scope);
                break;

            case 2:
                initPointer(cx, scope);
                break;
        }
    }
    /**
     * The no-argument form yields id 0, the bootstrap body run by main and exec.
     */
    public Event1()
    {
        id = 0;
    }

    public static void main(String[] args) {
        OptRuntime.main(new Event1(), args);
    }

    public final Object exec(Context cx, Scriptable scope) {
        // Uses scope as both the scope and the this object, with null arguments.
        return call(cx, scope, scope, null);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) { 
        // Without an active top-level call, doTopCall establishes one and re-enters this method.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Dispatch: 1 runs touchSupported, 2 runs pointerSupported, and anything else runs
        // runBootstrap.
        switch (id) {
            default:
                {
                    return runBootstrap(this, cx, scope, thisObj, args);
                }

            case 1:
                {
                    return touchSupported(this, cx, scope, thisObj, args);
                }

            case 2:
                {
                    return pointerSupported(this, cx, scope, thisObj, args);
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

            case 2:
                {
                    return "";
                }
        }
    }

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

            case 2:
                {
                    return 0;
                }
        }
    }

    /**
     * Only id 2 reports a local, the single variable browserName that pointerSupported uses.
     */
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

            case 2:
                {
                    return 1;
                }
        }
    }

    /**
     * The index is ignored. For id 2 this is sound because its count is one, so index 0 is the
     * only valid value.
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

            case 2:
                {
                    return "browserName";
                }
        }
    }

    public String getEncodedSource() {
        switch (id) {
            default:
                {
                    return ""
                        .substring(0, 501);
                }

            case 1:
                {
                    return ""
                        .substring(271, 306);
                }

            case 2:
                {
                    return ""
                        .substring(321, 495);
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

            case 2:
                {
                    return false;
                }
        }
    }

    // Binds the host window globals, then defines the class with its statics.
    private static Object runBootstrap(Event1 script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Declares the script's top-level names in scope before the assignments that follow.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // window comes from Packages.main.Window.get(), and later lines read navigator, qxvariants
        // and fenlato from it, so this binding must come first.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "window"), OptRuntime.callProp0(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Packages"), "main", cx, scope), "Window", cx, scope), "get", cx, scope), cx, scope, "window");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "navigator"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "navigator", cx, scope), cx, scope, "navigator");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, ""), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "", cx, scope), cx, scope, "");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "qxvariants"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "qxvariants", cx, scope), cx, scope, "qxvariants");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fenlato"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "fenlato", cx, scope), cx, scope, "fenlato");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, ""), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "", cx, scope), cx, scope, "");
        // getPropFunctionAndThis stores Bootstrap as the this value of define, and the next line
        // must read it back before another runtime call overwrites it.
        Callable defineFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, ""), "Bootstrap", cx, scope), "define", cx, scope);
        Scriptable defineThis = ScriptRuntime.lastStoredScriptable(cx);
        Object[] staticsValue = new Object[1];
        // The slot order must match the names in the literal below: index 0 is getTouch and index
        // 1 is getPointer.
        Object[] staticMembers = new Object[2];
        // Each static gets its own id and the current scope, and parentScript points back to the
        // creating bootstrap.
        Event1 touchFunction = new Event1(scope, cx, 1);
        touchFunction.parentScript = script;
        staticMembers[0] = touchFunction;
        Event1 pointerFunction = new Event1(scope, cx, 2);
        pointerFunction.parentScript = script;
        staticMembers[1] = pointerFunction;
        // The two zeros mark both properties as plain values rather than accessors.
        staticsValue[0] = ScriptRuntime.newObjectLiteral(new Object[] {"getTouch", "getPointer"}, staticMembers, new int[] {0, 0}, cx, scope);
        // Calls define("qx.bom.client.Event", {statics: {getTouch, getPointer}}) and returns its
        // result.
        return OptRuntime.call2(defineFunction, defineThis, "qx.bom.client.Event", ScriptRuntime.newObjectLiteral(new Object[] {"statics"}, staticsValue, new int[] {0}, cx, scope), cx, scope);
    }

    private static Object touchSupported(Event1 function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // Tests 'ontouchstart' in window, which counts inherited properties too. As with the
        // JavaScript in operator, a window that is not an object raises a TypeError instead of
        // returning FALSE.
        return ScriptRuntime.in("ontouchstart", ScriptRuntime.name(cx, parentScope, "window"), cx) ? Boolean.TRUE : Boolean.FALSE;
    }

    private final void initTouch(Context cx, Scriptable scope) {
        super.initScriptFunction(cx, scope);
    }

    private static Object pointerSupported(Event1 function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // browserName stays undefined whenever the style check fails.
        Object browserName = Undefined.instance;
        Boolean supported;
        // Tests 'pointerEvents' in document.documentElement.style; if the property is absent, the
        // result is FALSE and the engine name is never queried.
        if (!ScriptRuntime.in("pointerEvents", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "document"), "documentElement", cx, parentScope), "style", cx, parentScope), cx)) {
            supported = Boolean.FALSE;
        } else {
            // Reads the engine name by calling getName() on an Engine object inside the client
            // namespace.
            browserName = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, ""), "", cx, parentScope), "client", cx, parentScope), "Engine", cx, parentScope), "getName", cx, parentScope);
            // Loose equality: a name of "opera" yields FALSE, while any other name yields TRUE and
            // goes on to the second check.
            supported = ScriptRuntime.eq(browserName, "opera") ? Boolean.FALSE : Boolean.TRUE;
            // The second comparison runs only after the first has passed, so the result is TRUE
            // only if the name differs from both values.
            if (ScriptRuntime.toBoolean(supported)) {
                supported = ScriptRuntime.eq(browserName, "") ? Boolean.FALSE : Boolean.TRUE;
            }
        }
        // Every path assigns a Boolean, so the caller always receives TRUE or FALSE.
        return supported;
    }

    private final void initPointer(Context cx, Scriptable scope) {
        super.initScriptFunction(cx, scope);
    }

    /**
     * Selects the body: 1 for touch, 2 for pointer, any other value for the bootstrap.
     */
    private int id;
    /**
     * runBootstrap sets this on the id-1 and id-2 instances to the bootstrap that created them.
     */
    private Event1 parentScript;
    private Object[] regExps;
}
