/*
 * Pairs a Java object with a scripted counterpart: delegee holds the script-side object, and self
 * wraps this instance for script access. The three final fields are assigned once by the chosen
 * constructor.
 */
package qx.lang;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class Function {
	public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;

    public Function(final ContextFactory factory, final Scriptable delegee, final Scriptable self) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }

    public Function(final ContextFactory factory, final Scriptable delegee) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    /**
     * Runs a Function1 script via JavaAdapter.runScript to obtain delegee, then wraps it; factory
     * is left null.
     */
    public Function() {
        this.factory = null;
        this.delegee = JavaAdapter.runScript(new Function1());
        this.self = JavaAdapter.createAdapterWrapper(this.delegee, this);
    }

}
