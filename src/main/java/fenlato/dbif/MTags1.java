/*
 * Defines a Rhino script and its three nested functions in one class, and the id field chooses
 * which body call runs. Running the top level copies window and several of its properties into the
 * scope. It then calls Mixin.define with the name fenlato.dbif.MTags, a construct function (id 1)
 * and a getCategoryTags member (id 2). Construct registers the object's own getCategoryTags as a
 * service. getCategoryTags queries Entity for fenlato.dbif.ObjTags records and maps them through
 * an id 3 function that reads each argument's value property, and every nested function keeps the
 * top-level script in parentScript.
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

public class MTags1 extends NativeFunction implements Script
{

    // Selects which compiled function body this instance runs (0 is the top-level script).
    private int id;
    // The top-level script that created this function.
    private MTags1 parentScript;
    private Object[] regExps;

    /**
     * Builds a nested function instance: ids 2 and 3 have their own init methods, and any other
     * id, including 1, takes the default branch; each of the three only calls initScriptFunction
     * to attach the function to scope.
     */
    public MTags1(Scriptable scope, Context cx, int id)
    {
        this.id = id;
        switch (id) {
            case 2:
                initQueryCategories(cx, scope);
                break;
            case 3:
                initCategoryValue(cx, scope);
                break;
            default:
                initRegisterCategoryService(cx, scope);
                break;
        }
    }

    /**
     * Top-level script instance with id 0; it gets no scope here, because runTopLevel receives its
     * scope through exec or call.
     */
    public MTags1()
    {
        id = 0;
    }

    /**
     * Runs the top-level script through OptRuntime.main, passing the command-line arguments.
     */
    public static void main(String argv[])
    {
        OptRuntime.main(new MTags1(), argv);
    }

    /**
     * Runs the script with scope as both scope and this and with no arguments; call sends id 0 to
     * runTopLevel.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObject, Object args[])
    {
        // Without an outer top call, doTopCall first sets one up and calls back into this method,
        // so the bodies below always run inside a top call.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObject, args);
        // Ids 1, 2 and 3 are the nested functions; 0 and any other id run the top-level script.
        switch(id) {
            case 1:
                return registerCategoryService(this, cx, scope, thisObject, args);
            case 2:
                return queryCategories(this, cx, scope, thisObject, args);
            case 3:
                return categoryValue(this, cx, scope, thisObject, args);
            default:
                return runTopLevel(this, cx, scope, thisObject, args);
        }
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public String getFunctionName()
    {
        switch (id) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
        }
        return "";
    }

    public int getParamCount()
    {
        switch (id) {
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
        }
        return 0;
    }

    /**
     * Only getCategoryTags (id 2) has local slots, three of them, matching the names given by
     * getParamOrVarName.
     */
    public int getParamAndVarCount()
    {
        switch (id) {
            case 1:
                return 0;
            case 2:
                return 3;
            case 3:
                return 0;
        }
        return 0;
    }

    public String getParamOrVarName(int index)
    {
        switch (id) {
            case 1:
                return null;
            case 2:
                // For id 2, index 1 is criteria and index 2 is results; index 0 and any other
                // index fall to the default, categories.
                switch (index) {
                    default:
                        return "categories";
                    case 1:
                        return "criteria";
                    case 2:
                        return "results";
                }
            case 3:
                return null;
        }
        return null;
    }

    public String getEncodedSource()
    {
        switch (id) {
            case 1:
                return "".substring(259, 326);
            case 2:
                return "".substring(357, 674);
            case 3:
                return "".substring(623, 657);
        }
        return "".substring(0, 680);
    }

    /**
     * Every slot of every id reports non-constant; for id 2, an index other than 0 to 2 falls
     * through to case 3, which also returns false.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch (id) {
            case 1:
                return false;
            case 2:
                switch (index) {
                    case 0:
                        return false;
                    case 1:
                        return false;
                    case 2:
                        return false;
                }
            case 3:
                return false;
        }
        return false;
    }

    /**
     * Static body of the top-level script; script is the id 0 instance, and each nested function
     * gets it as parentScript.
     */
    private static Object runTopLevel(MTags1 script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Declares the script's top-level names in scope before any assignment runs.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // Sets window to the result of Packages.main.Window.get(); the following lines read their
        // values from window, so this must come first.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "window"), OptRuntime.callProp0(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Packages"), "main", cx, scope), "Window", cx, scope), "get", cx, scope), cx, scope, "window");
        // Each bind and setName pair finds the scope that already holds the name, if any, and
        // assigns the copied window property there.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "navigator"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "navigator", cx, scope), cx, scope, "navigator");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, ""), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "", cx, scope), cx, scope, "");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "qxvariants"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "qxvariants", cx, scope), cx, scope, "qxvariants");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fenlato"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "fenlato", cx, scope), cx, scope, "fenlato");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, ""), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "window"), "", cx, scope), cx, scope, "");
        // getPropFunctionAndThis stores the receiver of define, and lastStoredScriptable reads it
        // on the next line; another lookup between the two would replace it.
        Callable defineFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, ""), "Mixin", cx, scope), "define", cx, scope);
        Scriptable defineThis = ScriptRuntime.lastStoredScriptable(cx);
        // Keys and values pair up by position: construct goes to index 0 and the members object to
        // index 1.
        Object mixinKeys[] = {
            "construct", "members"
        };
        Object mixinValues[] = new Object[2];
        // The id 1 instance becomes the mixin's construct function.
        MTags1 constructFunction = new MTags1(scope, cx, 1);
        constructFunction.parentScript = script;
        mixinValues[0] = constructFunction;
        Object memberKeys[] = {
            "getCategoryTags"
        };
        Object memberValues[] = new Object[1];
        // The id 2 instance becomes the getCategoryTags member.
        MTags1 getCategoryTagsFunction = new MTags1(scope, cx, 2);
        getCategoryTagsFunction.parentScript = script;
        memberValues[0] = getCategoryTagsFunction;
        // The int array marks each property as a plain value; zero means neither getter nor
        // setter.
        mixinValues[1] = ScriptRuntime.newObjectLiteral(memberKeys, memberValues, new int[] {
            0
        }, cx, scope);
        // Calls define with the mixin name and the construct/members literal, and returns its
        // result as the script's result.
        return OptRuntime.call2(defineFunction, defineThis, "fenlato.dbif.MTags", ScriptRuntime.newObjectLiteral(mixinKeys, mixinValues, new int[] {
            0, 0
        }, cx, scope), cx, scope);
    }

    /**
     * Body of construct: reads registerService and getCategoryTags from this, calls
     * registerService("getCategoryTags", getCategoryTags), and returns undefined.
     */
    private static Object registerCategoryService(MTags1 function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The function's own parent scope replaces the passed scope, so names resolve where the
        // function was created.
        scope = function.getParentScope();
        Callable registerService = ScriptRuntime.getPropFunctionAndThis(thisObj, "registerService", cx, scope);
        Scriptable registerThis = ScriptRuntime.lastStoredScriptable(cx);
        Object getCategoryTags = ScriptRuntime.getObjectProp(thisObj, "getCategoryTags", cx);
        OptRuntime.call2(registerService, registerThis, "getCategoryTags", getCategoryTags, cx, scope);
        return Undefined.instance;
    }

    private final void initRegisterCategoryService(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Body of getCategoryTags: builds criteria, runs the query, maps the found records through an
     * id 3 function and returns the mapped result.
     */
    private static Object queryCategories(MTags1 function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        scope = function.getParentScope();
        // Locals live on an activation object built from args. Entering it here and leaving it in
        // finally keeps the context's activation stack balanced even when the query or map throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, scope, args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // criteria becomes {type: "element", field: "type", value: "category"}.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "criteria"), ScriptRuntime.newObjectLiteral(new Object[] {
                "type", "field", "value"
            }, new Object[] {
                "element", "type", "category"
            }, new int[] {
                0, 0, 0
            }, cx, activation), cx, activation, "criteria");
            // Calls dbif.Entity.query with the type name fenlato.dbif.ObjTags, the criteria and a
            // one-entry array holding a sort descriptor, and stores the result in categories.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "categories"), OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, ""), "dbif", cx, activation), "Entity", cx, activation), "query", cx, activation), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
                "fenlato.dbif.ObjTags", ScriptRuntime.name(cx, activation, "criteria"), OptRuntime.newArrayLiteral(new Object[] {
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "type", "value"
                    }, new Object[] {
                        "sort", ScriptRuntime.newObjectLiteral(new Object[] {
                            "value"
                        }, new Object[] {
                            ""
                        }, new int[] {
                            0
                        }, cx, activation)
                    }, new int[] {
                        0, 0
                    }, cx, activation)
                }, null, 0, cx, activation)
            }, cx, activation), cx, activation, "categories");
            // results is bound before the map call runs and is assigned its return value
            // afterwards.
            Scriptable resultsScope = ScriptRuntime.bind(cx, activation, "results");
            Callable mapFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "categories"), "map", cx, activation);
            Scriptable mapThis = ScriptRuntime.lastStoredScriptable(cx);
            // Created with the activation as parent scope, so it resolves names inside this call;
            // it shares parentScript with its creator.
            MTags1 valueFunction = new MTags1(activation, cx, 3);
            valueFunction.parentScript = function.parentScript;
            ScriptRuntime.setName(resultsScope, OptRuntime.call1(mapFunction, mapThis, valueFunction, cx, activation), cx, activation, "results");
            // Reads results back by name from the activation and returns it.
            return ScriptRuntime.name(cx, activation, "results");
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private final void initQueryCategories(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Body of the mapping function: returns arguments[0].value, so a first argument of {value:
     * "x"} yields "x".
     */
    private static Object categoryValue(MTags1 function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        scope = function.getParentScope();
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, scope, args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // Looks up arguments on the activation created above, so it sees this call's own
            // arguments.
            return ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "arguments"), OptRuntime.zeroObj, cx, activation), "value", cx, activation);
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private final void initCategoryValue(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

}
