package fenlato.dbif;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class MVisitors
{

    public MVisitors(ContextFactory fac, Scriptable del)
    {
        factory = fac;
        delegee = del;
        self = JavaAdapter.createAdapterWrapper(del, this);
    }

    public MVisitors(ContextFactory fac, Scriptable del, Scriptable self)
    {
        factory = fac;
        delegee = del;
        this.self = self;
    }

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
