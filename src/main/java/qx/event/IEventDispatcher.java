package qx.event;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

/**
 * Java-side wrapper around a script object.
 */
public class IEventDispatcher {

	public IEventDispatcher(ContextFactory associatedWith_factory,Scriptable original_delegee) {
	   	factory=associatedWith_factory;
	   	delegee=original_delegee;
	   	self=JavaAdapter.createAdapterWrapper(original_delegee,this);
	}
	
	public IEventDispatcher(ContextFactory factory,Scriptable delegee,Scriptable self) {
		this.factory = factory;
		this.delegee = delegee;
		this.self = self;
	}

	public final ContextFactory factory;
	public final Scriptable delegee;
	public final Scriptable self;
	
	public IEventDispatcher() {
      delegee = JavaAdapter.runScript(new IEventDispatcher1());
      factory=null;
	  self=JavaAdapter.createAdapterWrapper(delegee,this);
      
	}
	
	
}
