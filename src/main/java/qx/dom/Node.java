/*
 * Holds a script object (delegee), a script-side wrapper of this Java instance (self) and its
 * ContextFactory. Each constructor fills all three final fields, either from arguments or by
 * building them.
 */
package qx.dom;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

/**
 * Java-side wrapper around a script object.
 */
public class Node {

	public Node(ContextFactory factory,Scriptable delegee) {
	   	this.factory=factory;
	   	this.delegee=delegee;
	   	self=JavaAdapter.createAdapterWrapper(delegee,this);
	}
	
	/**
	 * The caller supplies self, so no wrapper is created.
	 */
	public Node(ContextFactory factory,Scriptable delegee,Scriptable self) {
		this.factory = factory;
		this.delegee = delegee;
		this.self = self;
	}

	public final ContextFactory factory;
	public final Scriptable delegee;
	public final Scriptable self;
	
	/**
	 * factory is left null; delegee comes from running a new Node1 script.
	 */
	public Node() {
      delegee = JavaAdapter.runScript(new Node1());
      factory=null;
	  self=JavaAdapter.createAdapterWrapper(delegee,this);
      
	}
	
	
}
