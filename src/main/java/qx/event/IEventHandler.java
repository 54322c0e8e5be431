/*
 * Keeps a script object as delegee, a script-visible wrapper of this Java instance as self, and
 * the ContextFactory as factory. The constructors differ in whether these come from arguments, a
 * new wrapper or a script run.
 */
package qx.event;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

/**
 * Java-side wrapper around a script object.
 */
public class IEventHandler {

	public IEventHandler(ContextFactory factory,Scriptable delegee) {
	   	this.factory=factory;
	   	this.delegee=delegee;
	   	self=JavaAdapter.createAdapterWrapper(delegee,this);
	}
	
	/**
	 * self is passed in, so this instance is not wrapped again.
	 */
	public IEventHandler(ContextFactory factory,Scriptable delegee,Scriptable self) {
		this.factory = factory;
		this.delegee = delegee;
		this.self = self;
	}

	public final ContextFactory factory;
	public final Scriptable delegee;
	public final Scriptable self;
	
	/**
	 * factory remains null; delegee is obtained by running a new IEventHandler1 script.
	 */
	public IEventHandler() {
      delegee = JavaAdapter.runScript(new IEventHandler1());
      factory=null;
	  self=JavaAdapter.createAdapterWrapper(delegee,this);
      
	}
	
	
}
