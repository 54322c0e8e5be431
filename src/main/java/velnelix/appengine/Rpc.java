/*
 * Keeps a Rhino delegee, its ContextFactory and a Scriptable view of this object, and because all
 * three fields are final, each constructor must assign every one.
 */
package velnelix.appengine;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class Rpc {
    public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;
    public Rpc(ContextFactory factory, Scriptable delegee) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }
    public Rpc(ContextFactory factory, Scriptable delegee, Scriptable self) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }

    // Runs the compiled script to obtain the delegee and wraps it around this adapter.
    public Rpc() {
        // factory is null here, unlike the other two constructors, where the caller passes it in.
        this.factory = null;
        this.delegee = JavaAdapter.runScript(new Rpc1());
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

}
