package fenlato.dbif;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class ObjAppData
{

    public ObjAppData(ContextFactory fac, Scriptable del)
    {
        factory = fac;
        delegee = del;
        self = JavaAdapter.createAdapterWrapper(del, this);
    }

    public ObjAppData(ContextFactory fac, Scriptable del, Scriptable self)
    {
        factory = fac;
        delegee = del;
        this.self = self;
    }

    public ObjAppData()
    {
        factory = null;
        delegee = JavaAdapter.runScript(new ObjAppData1());
        self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;
}
