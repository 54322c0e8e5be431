/*
 * Holds a script-side delegee, the ContextFactory it came with, and a wrapper that exposes this
 * Java object to Rhino scripts, with all three fields final and set once per constructor.
 */
package qx.util;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class ObjectPool {
    public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;
    public ObjectPool(ContextFactory factory, Scriptable delegee) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }
    public ObjectPool(ContextFactory factory, Scriptable delegee, Scriptable self) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }

    // Runs the compiled script to obtain the delegee and wraps it around this adapter.
    public ObjectPool() {
        // No factory is available on this path, so factory stays null and any reader of it must
        // allow for that.
        this.factory = null;
        this.delegee = JavaAdapter.runScript(new ObjectPool1());
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

}
