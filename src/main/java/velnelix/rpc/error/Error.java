/*
 * Pairs a Java object with a script object via three final fields set once per constructor:
 * factory, delegee and self.
 */
package velnelix.rpc.error;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

// Java adapter around a compiled script object; self is the JS-side wrapper of this instance
public class Error {
    public Error(ContextFactory factory, Scriptable jsDelegee) {
        this.factory = factory;
        this.delegee = jsDelegee;
        this.self = JavaAdapter.createAdapterWrapper(jsDelegee, this);
    }

    /**
     * Accepts an existing jsSelf instead of wrapping this instance, leaving the caller to supply a
     * matching wrapper.
     */
    public Error(ContextFactory factory, Scriptable jsDelegee, Scriptable jsSelf) {
        this.factory = factory;
        this.delegee = jsDelegee;
        this.self = jsSelf;
    }

    public Error() {
        this.factory = null;
        // Running a new Error1 yields delegee, which the following wrapper call reads, so this
        // assignment must come first.
        this.delegee = JavaAdapter.runScript(new Error1());
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    /**
     * Null when the no-argument constructor ran.
     */
    public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;
}
