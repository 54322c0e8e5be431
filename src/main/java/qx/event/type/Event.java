/*
 * Pairs a Java object with a scripted object: delegee is the script-side object, and self is a
 * wrapper through which scripts see this Java instance. Each constructor fills all three fields
 * once, and none of them change afterwards.
 */
package qx.event.type;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class Event {
	public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;

    public Event(final ContextFactory factory, final Scriptable delegee, final Scriptable self) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }

    public Event(final ContextFactory factory, final Scriptable delegee) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    /**
     * Gets delegee by running an Event1 script through JavaAdapter.runScript, then wraps it;
     * factory stays null here.
     */
    public Event() {
        this.factory = null;
        this.delegee = JavaAdapter.runScript(new Event1());
        this.self = JavaAdapter.createAdapterWrapper(this.delegee, this);
    }

}
