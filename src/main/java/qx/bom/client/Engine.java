/*
 * Java-side handle on a script object that holds a context factory, a scriptable delegee, and a
 * self wrapper. The no-argument constructor runs Engine1 as a script and wraps this object around
 * the scope that run produces, leaving factory null.
 */
package qx.bom.client;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class Engine
{

    public Engine(ContextFactory factory, Scriptable delegee, Scriptable self) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }
    public Engine(ContextFactory factory, Scriptable delegee) {
        this.factory = factory;
        this.delegee = delegee;
        // When self is not supplied, it is derived by wrapping this Java object with the delegee.
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }
    public Engine()
    {
        factory = null;
        delegee = JavaAdapter.runScript(new Engine1());
        self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;
 }
