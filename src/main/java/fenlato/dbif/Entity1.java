/*
 * Defines a Rhino-compiled JavaScript program as one class whose instances play three roles,
 * chosen by id: 0 is the top-level script, 1 is a class constructor, and 2 is a defer callback.
 * exec and call are the entry points, and call routes each instance to runMain, construct or
 * defer. runMain copies properties of a Java-provided window object into globals. It then passes
 * an object literal holding an extend target, construct, statics and defer to Class.define under
 * the name "fenlato.dbif.Entity". The metadata getters report each role's parameters so Rhino can
 * build activations for them.
 */
package fenlato.dbif;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Extending NativeFunction lets Rhino call each instance as a function, and implementing Script
 * lets the id-0 instance be executed as a whole program.
 */
public class Entity1
extends NativeFunction
implements Script {
    /**
     * Role selector, fixed at construction: 0 from the no-argument constructor, 1 or 2 from the
     * scope constructor; every switch below branches on it.
     */
    private int id;
    /**
     * Set by runMain on the id-1 and id-2 instances to the id-0 script instance that created them.
     */
    private Entity1 parentScript;
    private Object[] regExps;

    /**
     * Hands a fresh id-0 instance to OptRuntime.main, so the class can be started as a standalone
     * program that ends up in runMain.
     */
    public static void main(String[] args) {
        OptRuntime.main(new Entity1(), args);
    }

    /**
     * Passes scope both as the scope and as this, with null arguments, so the top-level code sees
     * the scope object as its this.
     */
    public final Object exec(Context cx, Scriptable scope) {
        return this.call(cx, scope, scope, null);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Rhino needs a top call established on the context before compiled code runs; doTopCall
        // sets it up and calls back into this method, and the switch runs on that second pass.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Dispatch: id 1 runs construct, id 2 runs defer, and any other id, including 0, runs
        // runMain.
        switch (this.id) {
            case 1: {
                return Entity1.construct(this, cx, scope, thisObj, args);
            }
            case 2: {
                return Entity1.defer(this, cx, scope, thisObj, args);
            }
            default: {
                return Entity1.runMain(this, cx, scope, thisObj, args);
            }
        }
    }

    public int getLanguageVersion() {
        return 0;
    }

    public String getFunctionName() {
        switch (this.id) {
            case 0: {
                return "";
            }
            case 1: {
                return "";
            }
            case 2: {
                return "";
            }
        }
        return "";
    }

    /**
     * Only id 1 declares parameters, entityType and entityKey, which are the names construct later
     * reads from its activation.
     */
    public int getParamCount() {
        switch (this.id) {
            case 0: {
                return 0;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Returns the same counts as getParamCount, so none of the three roles has local variables
     * beyond its parameters.
     */
    public int getParamAndVarCount() {
        switch (this.id) {
            case 0: {
                return 0;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 0;
            }
        }
        return 0;
    }

    /**
     * For id 1, index 0 gives entityType and index 1 gives entityKey; any other index also falls
     * back to entityType.
     */
    public String getParamOrVarName(int index) {
        switch (this.id) {
            case 0: {
                return null;
            }
            case 1: {
                switch (index) {
                    case 0: {
                        return "entityType";
                    }
                    case 1: {
                        return "entityKey";
                    }
                }
                return "entityType";
            }
            case 2: {
                return null;
            }
        }
        return null;
    }

    public String getEncodedSource() {
        switch (this.id) {
            case 1: {
                return "".substring(293, 372);
            }
            case 2: {
                return "".substring(453, 658);
            }
            default: {
                return "".substring(0, 663);
            }
        }
    }

    /**
     * Every branch returns false, so no parameter or variable is treated as const.
     */
    public boolean getParamOrVarConst(int index) {
        switch (this.id) {
            case 0: {
                return false;
            }
            case 1: {
                switch (index) {
                    case 0: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
                return false;
            }
            case 2: {
                return false;
            }
        }
        return false;
    }

    /**
     * Builds an inner function. Both init paths call initScriptFunction with the given scope,
     * which is what getParentScope later returns inside construct and defer.
     */
    public Entity1(Scriptable scope, Context cx, int id) {
        this.id = id;
        switch (id) {
            case 2: {
                this.initDefer(cx, scope);
                return;
            }
            default: {
                this.initConstruct(cx, scope);
                return;
            }
        }
    }

    /**
     * Top-level script instance; it gets no parent scope here and works on whatever scope exec or
     * call receives.
     */
    public Entity1() {
        this.id = 0;
    }

    // Top-level script: exposes the host window globals and defines the fenlato.dbif.Entity class
    private static Object runMain(Entity1 script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Declares the script's top-level names in the scope before any assignment runs; false
        // marks this as a normal script rather than eval code.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // Each bind/setName pair mirrors a JavaScript assignment to a free variable: bind finds
        // the scope object already holding the name, and setName stores the value there or on the
        // top-level scope.
        Scriptable binding = ScriptRuntime.bind(cx, scope, "window");
        // Calls Packages.main.Window() and then get() on its result, both with no arguments, and
        // the final value becomes the global window.
        Object value = ScriptRuntime.name(cx, scope, "Packages");
        value = ScriptRuntime.getObjectProp(value, "main", cx, scope);
        value = OptRuntime.callProp0(value, "Window", cx, scope);
        value = OptRuntime.callProp0(value, "get", cx, scope);
        ScriptRuntime.setName(binding, value, cx, scope, "window");
        // Each following pair copies one property of window into a same-named global, looking
        // window up again by name so the value just stored is used.
        binding = ScriptRuntime.bind(cx, scope, "navigator");
        value = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "navigator", cx, scope);
        ScriptRuntime.setName(binding, value, cx, scope, "navigator");
        binding = ScriptRuntime.bind(cx, scope, "");
        value = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "", cx, scope);
        ScriptRuntime.setName(binding, value, cx, scope, "");
        binding = ScriptRuntime.bind(cx, scope, "qxvariants");
        value = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "qxvariants", cx, scope);
        ScriptRuntime.setName(binding, value, cx, scope, "qxvariants");
        binding = ScriptRuntime.bind(cx, scope, "fenlato");
        value = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "fenlato", cx, scope);
        ScriptRuntime.setName(binding, value, cx, scope, "fenlato");
        binding = ScriptRuntime.bind(cx, scope, "");
        value = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "", cx, scope);
        ScriptRuntime.setName(binding, value, cx, scope, "");
        // getPropFunctionAndThis records the object define was read from; lastStoredScriptable
        // must be read immediately afterwards, before another call replaces it, to get the this
        // for define.
        Callable define = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, ""), "Class", cx, scope), "define", cx, scope);
        Scriptable defineThis = ScriptRuntime.lastStoredScriptable(cx);
        // keys and values are parallel arrays, so values[i] is the value for keys[i].
        Object[] keys = {"extend", "construct", "statics", "defer"};
        Object[] values = new Object[4];
        values[0] = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, ""), "dbif", cx, scope), "Entity", cx, scope);
        // The constructor and defer functions are created with the current scope as parent, so
        // name lookups inside them resolve against this script's globals.
        Entity1 constructor = new Entity1(scope, cx, 1);
        constructor.parentScript = script;
        values[1] = constructor;
        // Three statics, each null; the zeros in the int array mark every entry as a plain
        // property rather than a getter or setter.
        values[2] = ScriptRuntime.newObjectLiteral(new Object[]{"registerEntityType", "registerPropertyTypes", "query"}, new Object[]{null, null, null}, new int[]{0, 0, 0}, cx, scope);
        Entity1 defer = new Entity1(scope, cx, 2);
        defer.parentScript = script;
        values[3] = defer;
        // Invokes define with this set to the object it was read from, the class name and the
        // config object; define's result becomes the script's result.
        return OptRuntime.call2(define, defineThis, "fenlato.dbif.Entity", ScriptRuntime.newObjectLiteral(keys, values, new int[]{0, 0, 0, 0}, cx, scope), cx, scope);
    }

    // Class constructor: forwards entityType and entityKey to the base constructor
    private static Object construct(Entity1 function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The activation holds arguments and the named parameters. It is entered here and always
        // exited in finally, so an exception thrown by base still pops it.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // base is looked up on the object being constructed, and lastStoredScriptable supplies
            // the this for calling it.
            Callable base = ScriptRuntime.getPropFunctionAndThis(thisObj, "base", cx, activation);
            Scriptable baseThis = ScriptRuntime.lastStoredScriptable(cx);
            // Passes the arguments object first, then entityType and entityKey; a parameter that
            // was not supplied reads as undefined.
            Object[] baseArgs = new Object[]{ScriptRuntime.name(cx, activation, "arguments"), ScriptRuntime.name(cx, activation, "entityType"), ScriptRuntime.name(cx, activation, "entityKey")};
            OptRuntime.callN(base, baseThis, baseArgs, cx, activation);
            // Returns undefined whatever base returns.
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private final void initConstruct(Context cx, Scriptable scope) {
        super.initScriptFunction(cx, scope);
    }

    // Class defer: copies the static registration functions onto fenlato.dbif.Entity
    private static Object defer(Entity1 function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Name lookups here use the parent scope fixed at construction, not the scope argument
        // passed to call.
        Scriptable parentScope = function.getParentScope();
        Object target = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "fenlato"), "dbif", cx, parentScope), "Entity", cx, parentScope);
        Object source = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, ""), "dbif", cx, parentScope), "Entity", cx, parentScope);
        ScriptRuntime.setObjectProp(target, "registerEntityType", ScriptRuntime.getObjectProp(source, "registerEntityType", cx, parentScope), cx);
        // Both paths are read again before the second copy, so each assignment sees the current
        // objects.
        target = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "fenlato"), "dbif", cx, parentScope), "Entity", cx, parentScope);
        source = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, ""), "dbif", cx, parentScope), "Entity", cx, parentScope);
        ScriptRuntime.setObjectProp(target, "registerPropertyTypes", ScriptRuntime.getObjectProp(source, "registerPropertyTypes", cx, parentScope), cx);
        return Undefined.instance;
    }

    private final void initDefer(Context cx, Scriptable scope) {
        super.initScriptFunction(cx, scope);
    }

}
