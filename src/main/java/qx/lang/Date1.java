/*
 * Defines the qx.lang.Date class, whose one static function now returns the current time as a
 * number. One class serves as both the top-level script (id 0) and the now function (id 1), and
 * call dispatches on id. The script body binds window and globals copied from it. It then builds a
 * Date1 with id 1 and passes it as statics.now to a Class.define call. When now runs, it creates a
 * Date in the scope where it was built and converts that Date to a number.
 */
package qx.lang;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class Date1 extends NativeFunction implements Script {
  
	private int id;

	private Date1 parentScript;

	private Object[] regExps;

	/**
	 * Creates the now function object; initFunction gives it scope as its parent, and currentTime
	 * later reads that scope through getParentScope.
	 */
	public Date1(final Scriptable scope, final Context cx, int id) {
		this.id = id;
		this.initFunction(cx, scope);
	}

	/**
	 * Creates the top-level script, with id 0.
	 */
	public Date1() {
		this.id = 0;
	}

	public static void main(final String[] args) {
		OptRuntime.main(new Date1(), args);
	}

	public final Object exec(final Context cx, final Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	public final Object call(final Context cx, final Scriptable scope,
			final Scriptable thisObj, final Object[] args) {
		// Without an active top call, doTopCall establishes one and re-enters this method.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// id 1 is the now function; any other id runs the class definition.
		switch (this.id) {
			case 1:
				return currentTime(this, cx, scope, thisObj, args);
			default:
				return defineClass(this, cx, scope, thisObj, args);
		}
	}

	public int getLanguageVersion() {
		return 0;
	}

	public String getFunctionName() {
		switch (this.id) {
			case 1:
				return "";
			default:
				return "";
		}
	}

	public int getParamCount() {
		switch (this.id) {
			case 1:
				return 0;
			default:
				return 0;
		}
	}

	public int getParamAndVarCount() {
		switch (this.id) {
			case 1:
				return 0;
			default:
				return 0;
		}
	}

	public String getParamOrVarName(final int index) {
		switch (this.id) {
			case 1:
				return null;
			default:
				return null;
		}
	}

	public String getEncodedSource() {
		switch (this.id) {
			case 1:
				return ""
						.substring(
								255,
								273);
			default:
				return ""
						.substring(
								0, 279);
		}
	}

	public boolean getParamOrVarConst(final int index) {
		switch (this.id) {
			case 1:
				return false;
			default:
				return false;
		}
	}

	private static Object defineClass(final Date1 script, final Context cx,
			final Scriptable scope, final Scriptable thisObj,
			final Object[] args) {
		Callable defineFunction;
		Scriptable defineThis;

		// Declares the script's top-level names on thisObj. The statements that follow bind window
		// first, then copy navigator, qxvariants and fenlato from it into top-level names.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		ScriptRuntime.setName(
				ScriptRuntime.bind(cx, scope, "window"),
				OptRuntime
						.callProp0(
								OptRuntime
										.callProp0(
												ScriptRuntime
														.getObjectProp(
																ScriptRuntime
																		.name(
																				cx,
																				scope,
																				"Packages"),
																"main", cx,
																scope),
												"Window", cx, scope), "get",
								cx, scope), cx, scope, "window");
		ScriptRuntime.setName(
				ScriptRuntime.bind(cx, scope, "navigator"),
				ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "window"), "navigator",
						cx, scope), cx, scope, "navigator");
		ScriptRuntime.setName(
				ScriptRuntime.bind(cx, scope, ""),
				ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "window"), "", cx, scope),
				cx, scope, "");
		ScriptRuntime.setName(
				ScriptRuntime.bind(cx, scope, "qxvariants"),
				ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "window"), "qxvariants",
						cx, scope), cx, scope, "qxvariants");
		ScriptRuntime.setName(
				ScriptRuntime.bind(cx, scope, "fenlato"),
				ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "window"), "fenlato",
						cx, scope), cx, scope, "fenlato");
		ScriptRuntime.setName(
				ScriptRuntime.bind(cx, scope, ""),
				ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "window"), "", cx, scope),
				cx, scope, "");
		defineFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
				.getObjectProp(ScriptRuntime.name(cx, scope, ""), "Class", cx,
						scope), "define", cx, scope);
		// Reads the receiver stored by the lookup just above before the now function is built, so
		// define is called with Class as its this.
		defineThis = ScriptRuntime.lastStoredScriptable(cx);
		// the nested "now" function keeps a link to the script that defined it
		Date1 now = new Date1(scope, cx, 1);
		now.parentScript = script;
		// Passes the class name and a literal whose statics.now is the id 1 function; each zero
		// entry marks a plain data property.
		return OptRuntime.call2(defineFunction, defineThis, "qx.lang.Date", ScriptRuntime
				.newObjectLiteral(new Object[] { "statics" },
						new Object[] { ScriptRuntime.newObjectLiteral(
								new Object[] { "now" },
								new Object[] { now },
								new int[] { 0 }, cx, scope) }, new int[] { 0 },
						cx, scope), cx, scope);
	}

	/**
	 * Evaluates new Date() with no arguments and converts it with toNumber, which gives
	 * milliseconds since the epoch; for example, one second after the epoch yields 1000. The
	 * result is boxed as a Double.
	 */
	private static Object currentTime(final Date1 function, final Context cx,
			final Scriptable scope, final Scriptable thisObj,
			final Object[] args) {
		// Uses the scope the function was created in, not the caller's scope argument, so Date
		// resolves where the class was defined.
		Scriptable parentScope = function.getParentScope();
		return OptRuntime
				.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.newObject(
						ScriptRuntime.name(cx, parentScope, "Date"), cx, parentScope,
						ScriptRuntime.emptyArgs)));
	}

	/**
	 * Delegates to initScriptFunction, which sets this function's parent scope and prototype from
	 * scope.
	 */
	private final void initFunction(final Context cx, final Scriptable scope) {
		super.initScriptFunction(cx, scope);
	}

}
