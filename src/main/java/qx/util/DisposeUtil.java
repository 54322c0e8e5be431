/*
 * Pairs a Rhino script object, the delegee, with a ContextFactory and a Scriptable that presents
 * this Java object to scripts, and every constructor fixes all three final fields.
 */
package qx.util;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class DisposeUtil {
    public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;
    public DisposeUtil(ContextFactory factory, Scriptable delegee) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }
    /**
     * Here self is stored as passed rather than derived from delegee, so the two need not match.
     */
    public DisposeUtil(ContextFactory factory, Scriptable delegee, Scriptable self) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }

    // Runs the compiled script to obtain the delegee and wraps it around this adapter.
    public DisposeUtil() {
        this.factory = null;
        this.delegee = JavaAdapter.runScript(new DisposeUtil1());
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

}
