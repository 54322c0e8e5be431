/*
 * Links a Java object to a scripted object: delegee holds the script-side state, and self wraps
 * this instance so scripts can use it. The three final fields are set once per constructor.
 */
package qx.lang;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class Json {
	public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;

    public Json(final ContextFactory factory, final Scriptable delegee, final Scriptable self) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }

    public Json(final ContextFactory factory, final Scriptable delegee) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    /**
     * Leaves factory null and gets delegee by running a Json1 script with JavaAdapter.runScript.
     */
    public Json() {
        this.factory = null;
        this.delegee = JavaAdapter.runScript(new Json1());
        this.self = JavaAdapter.createAdapterWrapper(this.delegee, this);
    }

}
