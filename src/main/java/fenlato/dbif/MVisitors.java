/*
 * Wraps a Rhino scriptable delegee for use as a Java object, keeping the factory, the delegee and
 * a self wrapper that joins the delegee with this instance.
 */
package fenlato.dbif;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class MVisitors
{

    public MVisitors(ContextFactory factory, Scriptable delegee)
    {
        this.factory = factory;
        this.delegee = delegee;
        self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    /**
     * Takes a ready self instead of creating one.
     */
    public MVisitors(ContextFactory factory, Scriptable delegee, Scriptable self)
    {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }

    /**
     * Leaves factory null and gets the delegee from JavaAdapter.runScript on a new MVisitors1.
     */
    public MVisitors()
    {
        factory = null;
        delegee = JavaAdapter.runScript(new MVisitors1());
        self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;
}
