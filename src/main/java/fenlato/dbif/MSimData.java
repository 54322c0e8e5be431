/*
 * Pairs a JavaScript object (delegee) with its adapter wrapper (self) and a context factory. The
 * two-argument constructor wraps delegee through JavaAdapter.createAdapterWrapper, and the
 * three-argument one takes a ready-made self.
 */
package fenlato.dbif;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public class MSimData {
    public final ContextFactory factory;
    public final Scriptable delegee;
    public final Scriptable self;

    public MSimData(ContextFactory factory, Scriptable delegee) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

    public MSimData(ContextFactory factory, Scriptable delegee, Scriptable self) {
        this.factory = factory;
        this.delegee = delegee;
        this.self = self;
    }

    public MSimData() {
        this.factory = null;
        // With no factory given, delegee is the result of running MSimData1 through
        // JavaAdapter.runScript, and it is then wrapped like in the two-argument form.
        this.delegee = JavaAdapter.runScript(new MSimData1());
        this.self = JavaAdapter.createAdapterWrapper(delegee, this);
    }

}
