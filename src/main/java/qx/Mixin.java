/*
 * Binds a JavaScript object, delegee, to this Java instance through self, a scriptable wrapper
 * whose prototype is delegee.
 */
package qx;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class Mixin {
	public final ContextFactory factory;
	public final Scriptable delegee;
	public final Scriptable self;

	public Mixin(ContextFactory factory, Scriptable delegee) {
		this.factory = factory;
		this.delegee = delegee;
		this.self = JavaAdapter.createAdapterWrapper(this.delegee,
				this);
	}

	public Mixin(ContextFactory factory, Scriptable delegee, Scriptable self) {
		this.factory = factory;
		this.delegee = delegee;
		this.self = self;
	}

	public Mixin() {
		this.factory = null;
		// Runs the compiled Mixin1 script for its delegee; the other constructors take delegee
		// from the caller.
		this.delegee = JavaAdapter.runScript(new Mixin1());
		this.self = JavaAdapter.createAdapterWrapper(this.delegee,
				this);
	}
}
