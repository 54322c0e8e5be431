/*
 * Binds this Java object to a Rhino delegee: two constructors take the delegee and a
 * ContextFactory, and the third runs a script to get the delegee.
 */
package velnelix.appengine;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class Dbif {
    public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;
    /**
     * self is built from delegee and this, after both fields above are assigned.
     */
    public Dbif(ContextFactory factory, Scriptable delegee) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }
    /**
     * self is taken as given rather than wrapped from delegee.
     */
    public Dbif(ContextFactory factory, Scriptable delegee, Scriptable self) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }

    // Runs the compiled script to obtain the delegee and wraps it around this adapter.
    public Dbif() {
        this.factory = null;
        this.delegee = JavaAdapter.runScript(new Dbif1());
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

}
