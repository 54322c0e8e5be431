/*
 * Builds the qx.io.remote.RpcError class definition when run as a script. Execution enters through
 * exec or call. call first makes sure a top-level script call is active, then runs defineClass.
 * defineClass binds window and several properties copied from it as top-level names. It then calls
 * Class.define with the class name and a statics object of numeric error codes, and the CODE
 * constants supply the boxed integers for those codes.
 */
package qx.io.remote;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Acts as both a Script and a callable function; id selects the body that call runs, and only the
 * default body exists here.
 */
public class RpcError1 extends NativeFunction implements Script {
  
	/**
	 * Chooses the body run by call and the values the metadata getters return; the only
	 * constructor sets it to 0.
	 */
	private int id;

	private RpcError1 parentScript;

	private Object[] regExps;

	/**
	 * Shared boxed integers used as property values in the statics literal that defineClass
	 * builds; 2 through 6 serve as origin and server error codes.
	 */
	private static Integer CODE_2 = new Integer(2);

	private static Integer CODE_3 = new Integer(3);

	private static Integer CODE_4 = new Integer(4);

	private static Integer CODE_5 = new Integer(5);

	private static Integer CODE_6 = new Integer(6);

	/**
	 * Negative codes for the second error group in defineClass: -32700, then -32600 through
	 * -32603, then -32000.
	 */
	private static Integer CODE_MINUS_32700 = new Integer(-32700);

	private static Integer CODE_MINUS_32600 = new Integer(-32600);

	private static Integer CODE_MINUS_32601 = new Integer(-32601);

	private static Integer CODE_MINUS_32602 = new Integer(-32602);

	private static Integer CODE_MINUS_32603 = new Integer(-32603);

	private static Integer CODE_MINUS_32000 = new Integer(-32000);

	public RpcError1() {
		this.id = 0;
	}

	/**
	 * Lets the class run on its own: OptRuntime.main executes a new instance with the command-line
	 * arguments.
	 */
	public static void main(final String[] args) {
		OptRuntime.main(new RpcError1(), args);
	}

	/**
	 * Runs the script with scope as both the lookup scope and this, and with no arguments.
	 */
	public final Object exec(final Context cx, final Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	public final Object call(final Context cx, final Scriptable scope,
			final Scriptable thisObj, final Object[] args) {
		// Without an active top call, doTopCall sets one up and calls back into this method, which
		// then reaches the switch below.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Every id falls to the default branch, so each call that gets past the top-call check
		// defines the class again.
		switch (this.id) {
			default:
				return defineClass(this, cx, scope, thisObj, args);
		}
	}

	/**
	 * Returns 0, the value of Context.VERSION_DEFAULT.
	 */
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Together with getParamCount, getParamAndVarCount, getParamOrVarName and getParamOrVarConst,
	 * describes an unnamed function with no parameters or local variables, for any id.
	 */
	public String getFunctionName() {
		switch (this.id) {
			default:
				return "";
		}
	}

	public int getParamCount() {
		switch (this.id) {
			default:
				return 0;
		}
	}

	public int getParamAndVarCount() {
		switch (this.id) {
			default:
				return 0;
		}
	}

	public String getParamOrVarName(final int index) {
		switch (this.id) {
			default:
				return null;
		}
	}

	public String getEncodedSource() {
		switch (this.id) {
			default:
				return ""
						.substring(
								0, 671);
		}
	}

	public boolean getParamOrVarConst(final int index) {
		switch (this.id) {
			default:
				return false;
		}
	}

	/**
	 * Returns whatever define returns. The window binding has to come first, because every later
	 * binding reads a property of the window name set there.
	 */
	private static Object defineClass(final RpcError1 script, final Context cx,
			final Scriptable scope, final Scriptable thisObj,
			final Object[] args) {
		// Declares the script's top-level names on thisObj before any name is bound.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// Binds window to the result of calling Window() on Packages.main and then get() on what
		// that returns. bind finds the scope that already holds the name, and setName assigns
		// there, or on the top-level scope when bind finds none.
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
		// Each statement from here on copies one property of window into a top-level name of the
		// same name, so later code can use it without the window prefix.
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
		// Calls define with two arguments, the class name and a literal whose statics holds two
		// groups. One group has origin codes Server 1 through Client 4 and server codes
		// ScriptError -1 through PermissionDenied 6. The other has codes ParseError -32700 through
		// PermissionDenied -32000. The int arrays of zeros mark every property as a plain value.
		// getPropFunctionAndThis stores Class as the receiver, and lastStoredScriptable reads it
		// back. Java evaluates arguments left to right, so that read comes directly after the
		// lookup.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, ""),
						"Class", cx, scope), "define", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				"qx.io.remote.RpcError", ScriptRuntime.newObjectLiteral(
						new Object[] { "statics" }, new Object[] { ScriptRuntime
								.newObjectLiteral(new Object[] { "", "" },
										new Object[] {
												ScriptRuntime
														.newObjectLiteral(
																new Object[] {
																		"origin",
																		"error" },
																new Object[] {
																		ScriptRuntime
																				.newObjectLiteral(
																						new Object[] {
																								"Server",
																								"Application",
																								"Transport",
																								"Client" },
																						new Object[] {
																								OptRuntime.oneObj,
																								CODE_2,
																								CODE_3,
																								CODE_4 },
																						new int[] {
																								0,
																								0,
																								0,
																								0 },
																						cx,
																						scope),
																		ScriptRuntime
																				.newObjectLiteral(
																						new Object[] { "server" },
																						new Object[] {
																								ScriptRuntime
																										.newObjectLiteral(
																												new Object[] {
																														"ScriptError",
																														"Unknown",
																														"IllegalService",
																														"ServiceNotFound",
																														"ClassNotFound",
																														"MethodNotFound",
																														"ParameterMismatch",
																														"PermissionDenied" },
																												new Object[] {
																														OptRuntime.minusOneObj,
																														OptRuntime.zeroObj,
																														OptRuntime.oneObj,
																														CODE_2,
																														CODE_3,
																														CODE_4,
																														CODE_5,
																														CODE_6 },
																												new int[] {
																														0,
																														0,
																														0,
																														0,
																														0,
																														0,
																														0,
																														0 },
																												cx,
																												scope) },
																						new int[] { 0 },
																						cx,
																						scope) },
																new int[] { 0,
																		0 }, cx,
																scope),
												ScriptRuntime
														.newObjectLiteral(
																new Object[] { "error" },
																new Object[] { ScriptRuntime
																		.newObjectLiteral(
																				new Object[] {
																						"ParseError",
																						"InvalidRequest",
																						"MethodNotFound",
																						"InvalidParams",
																						"InternalError",
																						"PermissionDenied" },
																				new Object[] {
																						CODE_MINUS_32700,
																						CODE_MINUS_32600,
																						CODE_MINUS_32601,
																						CODE_MINUS_32602,
																						CODE_MINUS_32603,
																						CODE_MINUS_32000 },
																				new int[] {
																						0,
																						0,
																						0,
																						0,
																						0,
																						0 },
																				cx,
																				scope) },
																new int[] { 0 },
																cx, scope) },
										new int[] { 0, 0 }, cx, scope) },
						new int[] { 0 }, cx, scope), cx, scope);
	}

}
