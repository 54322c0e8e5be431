/*
 * Java-side handle pairing a JavaScript object, delegee, with a scriptable wrapper, self, that
 * exposes this Java instance to scripts with delegee as its prototype.
 */
package qx;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class Bootstrap {
	public final ContextFactory factory;
	public final Scriptable delegee;
	public final Scriptable self;

	public Bootstrap(ContextFactory factory, Scriptable delegee) {
		this.factory = factory;
		this.delegee = delegee;
		this.self = JavaAdapter.createAdapterWrapper(this.delegee,
				this);
	}

	public Bootstrap(ContextFactory factory, Scriptable delegee, Scriptable self) {
		this.factory = factory;
		this.delegee = delegee;
		this.self = self;
	}

	public Bootstrap() {
		this.factory = null;
		// Runs the compiled Bootstrap1 script and adopts the Scriptable it returns as delegee; no
		// factory is kept.
		this.delegee = JavaAdapter.runScript(new Bootstrap1());
		this.self = JavaAdapter.createAdapterWrapper(this.delegee,
				this);
	}
}
