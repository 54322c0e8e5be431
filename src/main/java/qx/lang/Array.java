/*
 * Pairs a Java object with a scripted object: delegee holds the script-side object, and self is a
 * wrapper that exposes this instance to scripts. The three final fields are set once, in whichever
 * constructor is used.
 */
package qx.lang;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class Array {
	public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;

    public Array(final ContextFactory factory, final Scriptable delegee, final Scriptable self) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }

    public Array(final ContextFactory factory, final Scriptable delegee) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    /**
     * Runs an Array1 script through JavaAdapter.runScript to get delegee, then wraps it; factory
     * stays null.
     */
    public Array() {
        this.factory = null;
        this.delegee = JavaAdapter.runScript(new Array1());
        this.self = JavaAdapter.createAdapterWrapper(this.delegee, this);
    }

}
