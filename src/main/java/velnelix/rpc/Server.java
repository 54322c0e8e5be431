/*
 * Ties a Java object to a script object through three final fields, each assigned once by
 * whichever constructor runs.
 */
package velnelix.rpc;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

// Java adapter around a compiled script object; self is the JS-side wrapper of this instance
public class Server {
    /**
     * Wraps this instance together with jsDelegee into self; factory and delegee are already
     * assigned when the wrapper is made.
     */
    public Server(ContextFactory factory, Scriptable jsDelegee) {
        this.factory = factory;
        this.delegee = jsDelegee;
        this.self = JavaAdapter.createAdapterWrapper(jsDelegee, this);
    }

    public Server(ContextFactory factory, Scriptable jsDelegee, Scriptable jsSelf) {
        this.factory = factory;
        this.delegee = jsDelegee;
        this.self = jsSelf;
    }

    public Server() {
        this.factory = null;
        // Delegee is the result of running a new Server1; the next line reads this field, so the
        // two steps cannot swap.
        this.delegee = JavaAdapter.runScript(new Server1());
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;
}
