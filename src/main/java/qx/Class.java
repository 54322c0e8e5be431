package qx;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class Class {
	public final ContextFactory factory;
	public final Scriptable delegee;
	public final Scriptable self;

	public Class(ContextFactory af, Scriptable delegee) {
		this.factory = af;
		this.delegee = delegee;
		this.self = JavaAdapter.createAdapterWrapper(this.delegee,
				this);
	}

	public Class(ContextFactory af, Scriptable delegee, Scriptable self) {
		this.factory = af;
		this.delegee = delegee;
		this.self = self;
	}

	public Class() {
		this.factory = null;
		Scriptable delegee = JavaAdapter.runScript(new Class1());
		this.delegee = delegee;
		this.self = JavaAdapter.createAdapterWrapper(this.delegee,
				this);
	}
}
