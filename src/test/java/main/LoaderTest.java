/*
 * Loads every class once for the whole test class, then evaluates script texts in the shared
 * window and checks what the loaded classes return, including classes newly defined with qx.Class.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;

public class LoaderTest {
    @BeforeClass
    public static void load() {
        Servlet.load();
    }

    /**
     * Evaluates in the window's scope and converts the result to Java, so script numbers come back
     * as Number and booleans as Boolean.
     */
    static Object eval(String source) {
        return ContextFactory.getGlobal().call(cx -> Context.jsToJava(
                cx.evaluateString(Window.get(), source, "test", 1, null), Object.class));
    }

    @Test
    public void givenClassesWorkInTheOneWindow() {
        double now = ((Number) eval("qx.lang.Date.now()")).doubleValue();
        // A 60-second tolerance shows that the script clock reads the real time.
        assertTrue(Math.abs(now - System.currentTimeMillis()) < 60000);
        assertEquals(-32601, ((Number) eval("qx.io.remote.RpcError[''].error.MethodNotFound")).intValue());
        assertEquals(false, eval("qx.bom.client.Event.getTouch()"));
        assertEquals(false, eval("qx.bom.client.EcmaScript.getObjectCount()"));
        assertEquals("webkit", eval("qx.bom.client.Engine.getName()"));
        // Defines a class with a String-checked name property and a method that reads it back
        // through getName.
        assertEquals("Ann, 2", eval("qx.Class.define('test.Person', { extend : qx.core.Object,"
                + " properties : { name : { check : 'String' } },"
                + " members : { greet : function(n) { return this.getName() + ', ' + n; } } });"
                + " var p = new test.Person(); p.setName('Ann'); p.greet(2)"));
        assertEquals(true, eval("qx.Class.define('test.Dispatcher', { extend : qx.core.Object,"
                + " implement : qx.event.IEventDispatcher,"
                + " members : { canDispatchEvent : function() { return true; }, dispatchEvent : function() {} } });"
                + " qx.Class.implementsInterface(test.Dispatcher, qx.event.IEventDispatcher)"));
    }
}
