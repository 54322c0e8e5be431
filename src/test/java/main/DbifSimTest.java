package main;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Scriptable;

public class DbifSimTest {
    private Scriptable dbif;

    // Swaps ' for ", so that the JSON texts below read plainly.
    static String json(String text) {
        // Every apostrophe becomes a double quote, so these texts can't hold a literal apostrophe.
        // For example, {'id':7} becomes {"id":7}.
        return text.replace('\'', '"');
    }

    /**
     * The params are a JSON array written with apostrophes. For example, rpc(dbif, "deleteApp",
     * "['app-4']") sends {"jsonrpc":"2.0","id":7,"method":"deleteApp","params":["app-4"]}.
     */
    static String rpc(Scriptable dbif, String method, String params) {
        return String.valueOf(Servlet.call(dbif, "processRequest",
                json("{'jsonrpc':'2.0','id':7,'method':'" + method + "','params':" + params + "}")));
    }

    static String result(String result) {
        return json("{'jsonrpc':'2.0','id':7,'result':" + result + "}");
    }

    /**
     * These are the JSON-RPC 2.0 codes: -32602 invalid params, -32601 method not found, -32700
     * parse error, -32600 invalid request and -32603 internal error.
     */
    static String error(int code, String message) {
        return json("{'jsonrpc':'2.0','id':7,'error':{'code':" + code + ",'message':'" + message + "'}}");
    }

    @Before
    public void createDbif() {
        Servlet.load();
        dbif = Servlet.create("fenlato.dbif.DbifSim");
    }

    @Test
    public void categoryTagsAreTheCategoryValuesSorted() {
        assertEquals(result("['Education','Games','Graphics']"), rpc(dbif, "getCategoryTags", "[]"));
    }

    @Test
    public void appsAreAddedEditedListedAndDeleted() {
        // The answer leaves out rating, which is not one of the fields an app is shown with.
        assertEquals(result("{'uid':'app-4','title':'Weather','tags':['Tools']}"),
                rpc(dbif, "addOrEditApp", "['app-4',{'title':'Weather','tags':['Tools'],'rating':5}]"));
        // The edit merges into the stored app: its title and tags stay, an owner is added, and the
        // uid given in the data does not replace app-4.
        assertEquals(result("{'uid':'app-4','title':'Weather','tags':['Tools'],'owner':'carol'}"),
                rpc(dbif, "addOrEditApp", "['app-4',{'owner':'carol','uid':'app-9'}]"));
        assertEquals(result("['Bubble Pop','Flashcards','Sketchpad','Weather']"),
                titles(rpc(dbif, "getAppList", "[]")));
        assertEquals(result("true"), rpc(dbif, "deleteApp", "['app-4']"));
        assertEquals(result("['Bubble Pop','Flashcards','Sketchpad']"), titles(rpc(dbif, "getAppList", "[]")));

        // A failed add or edit changes nothing, and an empty title counts as no title. The listing
        // afterwards still has the same three apps.
        assertEquals(error(-32602, "An app needs a title"), rpc(dbif, "addOrEditApp", "['app-5',{'owner':'carol'}]"));
        assertEquals(error(-32602, "An app needs a title"), rpc(dbif, "addOrEditApp", "['app-1',{'title':''}]"));
        assertEquals(result("['Bubble Pop','Flashcards','Sketchpad']"), titles(rpc(dbif, "getAppList", "[]")));
        assertEquals(error(-32602, "No app app-4"), rpc(dbif, "deleteApp", "['app-4']"));
    }

    // Keeps only the titles of an answer's apps.
    private static String titles(String answer) {
        // Replaces each innermost object that holds "title":"X" with "X". For example,
        // {"uid":"app-3","title":"Bubble Pop","tags":[]} becomes "Bubble Pop". The outer answer
        // object contains braces, so it stays whole.
        return answer.replaceAll("\\{[^{}]*\"title\":(\"[^\"]*\")[^{}]*\\}", "$1");
    }

    @Test
    public void visitorsAreAddedEditedListedAndDeleted() {
        assertEquals(result("{'id':'carol@example.com','displayName':'Carol'}"),
                rpc(dbif, "addOrEditVisitor", "['carol@example.com',{'displayName':'Carol'}]"));
        // Bob is named Aaron so that the list, ordered by displayName, puts him before Alice.
        assertEquals(result("{'id':'bob@example.com','displayName':'Aaron'}"),
                rpc(dbif, "addOrEditVisitor", "['bob@example.com',{'displayName':'Aaron'}]"));
        assertEquals(result("[{'id':'bob@example.com','displayName':'Aaron'},{'id':'alice@example.com','displayName':'Alice'},"
                + "{'id':'carol@example.com','displayName':'Carol'}]"), rpc(dbif, "getVisitorList", "[]"));
        assertEquals(result("true"), rpc(dbif, "deleteVisitor", "['carol@example.com']"));
        assertEquals(error(-32602, "A visitor needs a displayName"), rpc(dbif, "addOrEditVisitor", "['dan',{}]"));
        assertEquals(error(-32602, "No visitor carol@example.com"), rpc(dbif, "deleteVisitor", "['carol@example.com']"));
        assertEquals(result("[{'id':'bob@example.com','displayName':'Aaron'},{'id':'alice@example.com','displayName':'Alice'}]"),
                rpc(dbif, "getVisitorList", "[]"));
    }

    @Test
    public void mobileAppListHoldsUidAndTitleOfAllAppsOrOfThoseWithTheTag() {
        // Mobile entries hold only uid and title. With a tag given, only the apps carrying it are
        // listed.
        assertEquals(result("[{'uid':'app-3','title':'Bubble Pop'},{'uid':'app-2','title':'Flashcards'},"
                + "{'uid':'app-1','title':'Sketchpad'}]"), rpc(dbif, "getMobileAppList", "[]"));
        assertEquals(result("[{'uid':'app-3','title':'Bubble Pop'},{'uid':'app-1','title':'Sketchpad'}]"),
                rpc(dbif, "getMobileAppList", "['featured']"));
    }

    @Test
    public void protocolErrorsAnswerWithTheirCodes() {
        // Unparsable text has no readable id, so the answer's id is null. A request without a
        // method still keeps its id 3.
        assertEquals(json("{'jsonrpc':'2.0','id':null,'error':{'code':-32700,'message':'Parse error'}}"),
                Servlet.call(dbif, "processRequest", "{\"method\":"));
        assertEquals(json("{'jsonrpc':'2.0','id':3,'error':{'code':-32600,'message':'Invalid request'}}"),
                Servlet.call(dbif, "processRequest", json("{'jsonrpc':'2.0','id':3,'params':[]}")));
        assertEquals(error(-32601, "Method not found: getAppTitles"), rpc(dbif, "getAppTitles", "[]"));
        // Registers a script function that throws. processRequest answers with the thrown error's
        // message under code -32603.
        Servlet.call(dbif, "registerService", "fail", LoaderTest.eval("(function() { throw new Error('it broke'); })"));
        assertEquals(error(-32603, "it broke"), rpc(dbif, "fail", "[]"));
    }
}
