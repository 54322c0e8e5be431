/*
 * Runs JSON-RPC calls against fenlato.dbif.DbifAppEngine, which is backed here by App Engine's
 * local datastore, and compares the text answers. Each test gets a fresh local datastore from the
 * helper and a new dbif object. The request and answer builders come from DbifSimTest, so every
 * request and expected answer carries id 7.
 */
package main;

import static main.DbifSimTest.result;
import static main.DbifSimTest.rpc;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Scriptable;

import com.google.appengine.api.datastore.DatastoreServiceFactory;
import com.google.appengine.api.datastore.Entity;
import com.google.appengine.tools.development.testing.LocalDatastoreServiceTestConfig;
import com.google.appengine.tools.development.testing.LocalServiceTestHelper;

public class DbifAppEngineTest {
    private final LocalServiceTestHelper helper = new LocalServiceTestHelper(new LocalDatastoreServiceTestConfig());
    private Scriptable dbif;

    @Before
    public void createDbif() {
        // The helper is set up first so that the dbif's calls and the direct datastore writes
        // below all reach the same fresh local datastore.
        helper.setUp();
        Servlet.load();
        dbif = Servlet.create("fenlato.dbif.DbifAppEngine");
    }

    @After
    public void tearDown() {
        helper.tearDown();
    }

    @Test
    public void appsAreStoredListedAndDeletedInTheDatastore() {
        rpc(dbif, "addOrEditApp", "['app-1',{'title':'Sketchpad','tags':['Graphics','featured']}]");
        rpc(dbif, "addOrEditApp", "['app-2',{'title':'Flashcards','tags':[]}]");
        // An edit that gives only an owner keeps app-2's stored title and tags, and the answer is
        // the merged record.
        assertEquals(result("{'uid':'app-2','title':'Flashcards','tags':[],'owner':'ann'}"),
                rpc(dbif, "addOrEditApp", "['app-2',{'owner':'ann'}]"));
        // Each é is 2 bytes in UTF-8, so this 751-character text is 1502 bytes, and the listing
        // must return it unchanged.
        String description = "é".repeat(751);
        rpc(dbif, "addOrEditApp", "['app-3',{'title':'Atlas','description':'" + description + "'}]");
        // The listing is in title order (Atlas, Flashcards, Sketchpad) and not in the order the
        // apps were added.
        assertEquals(result("[{'uid':'app-3','title':'Atlas','description':'" + description + "','tags':[]},"
                + "{'uid':'app-2','owner':'ann','title':'Flashcards','tags':[]},"
                + "{'uid':'app-1','title':'Sketchpad','tags':['Graphics','featured']}]"), rpc(dbif, "getAppList", "[]"));
        assertEquals(result("[{'uid':'app-1','title':'Sketchpad'}]"), rpc(dbif, "getMobileAppList", "['featured']"));
        assertEquals(result("true"), rpc(dbif, "deleteApp", "['app-1']"));
        assertEquals(result("[{'uid':'app-3','title':'Atlas'},{'uid':'app-2','title':'Flashcards'}]"),
                rpc(dbif, "getMobileAppList", "[]"));
    }

    @Test
    public void categoryTagsAreReadBackSorted() {
        // These entities are written straight to the datastore as kind tags, keyed by their value.
        // Only those of type category come back, sorted, so featured is left out.
        for (String[] tag : new String[][] {{"Games", "category"}, {"featured", "status"}, {"Education", "category"}}) {
            Entity entity = new Entity("tags", tag[0]);
            entity.setProperty("value", tag[0]);
            entity.setProperty("type", tag[1]);
            DatastoreServiceFactory.getDatastoreService().put(entity);
        }
        assertEquals(result("['Education','Games']"), rpc(dbif, "getCategoryTags", "[]"));
    }
}
