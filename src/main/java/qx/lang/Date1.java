package qx.lang;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class Date1 extends NativeFunction implements Script {
  
	private int _id;

	private Date1 _dcp;

	private java.lang.Object[] _re;

	public Date1(final Scriptable scope, final Context cx, int id) {
		this._id = id;
		this.initFunction(cx, scope);
	}

	public Date1() {
		this._id = 0;
	}

	public static void main(final java.lang.String[] args) {
		OptRuntime.main(new Date1(), args);
	}

	public final java.lang.Object exec(final Context cx, final Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	public final java.lang.Object call(final Context cx, final Scriptable scope,
			final Scriptable thisObj, final java.lang.Object[] args) {
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		switch (this._id) {
			case 1:
				return currentTime(this, cx, scope, thisObj, args);
			default:
				return defineClass(this, cx, scope, thisObj, args);
		}
	}

	public int getLanguageVersion() {
		return 0;
	}

	public java.lang.String getFunctionName() {
		switch (this._id) {
			case 1:
				return "";
			default:
				return "";
		}
	}

	public int getParamCount() {
		switch (this._id) {
			case 1:
				return 0;
			default:
				return 0;
		}
	}

	public int getParamAndVarCount() {
		switch (this._id) {
			case 1:
				return 0;
			default:
				return 0;
		}
	}

	public java.lang.String getParamOrVarName(final int index) {
		switch (this._id) {
			case 1:
				return null;
			default:
				return null;
		}
	}

	public java.lang.String getEncodedSource() {
		switch (this._id) {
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
		switch (this._id) {
			case 1:
				return false;
			default:
				return false;
		}
	}

	private static java.lang.Object defineClass(final Date1 fn, final Context cx,
			final Scriptable scope, final Scriptable thisObj,
			final java.lang.Object[] args) {
		Callable defineFunction;
		Scriptable defineThis;

		ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
		java.lang.Object re = Undefined.instance;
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
		defineThis = ScriptRuntime.lastStoredScriptable(cx);
		// the nested "now" function keeps a link to the script that defined it
		Date1 now = new Date1(scope, cx, 1);
		now._dcp = fn;
		re = OptRuntime.call2(defineFunction, defineThis, "qx.lang.Date", ScriptRuntime
				.newObjectLiteral(new java.lang.Object[] { "statics" },
						new java.lang.Object[] { ScriptRuntime.newObjectLiteral(
								new java.lang.Object[] { "now" },
								new java.lang.Object[] { now },
								new int[] { 0 }, cx, scope) }, new int[] { 0 },
						cx, scope), cx, scope);
		return re;
	}

	private static java.lang.Object currentTime(final Date1 fn, final Context cx,
			final Scriptable scope, final Scriptable thisObj,
			final java.lang.Object[] args) {
		java.lang.Object re = Undefined.instance;
		Scriptable parentScope;

		parentScope = ((Scriptable) fn).getParentScope();
		re = OptRuntime
				.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.newObject(
						ScriptRuntime.name(cx, parentScope, "Date"), cx, parentScope,
						ScriptRuntime.emptyArgs)));
		return re;
	}

	private final void initFunction(final Context cx, final Scriptable scope) {
		super.initScriptFunction(cx, scope);
	}

}
