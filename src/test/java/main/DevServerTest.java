/*
 * Starts DevServer on a free port, posts JSON-RPC requests to /rpc over HTTP and checks the
 * answers, first with the simulated database and then with the local datastore. Each server is
 * stopped in a finally block, so a failed assertion does not leave it running.
 */
package main;

import static main.DbifSimTest.json;
import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

public class DevServerTest {
    private static String post(Server server, String request) throws Exception {
        // The servers are started on port 0, which picks a free port, so the real port is read
        // back from the first connector.
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/rpc").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream body = connection.getOutputStream()) {
            body.write(json(request).getBytes(StandardCharsets.UTF_8));
        }
        // The content type is lower-cased so that the check does not depend on how the charset
        // name is capitalised.
        assertEquals("application/json;charset=utf-8", connection.getContentType().toLowerCase());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void servletAnswersRequestsPostedToRpc() throws Exception {
        Server sim = DevServer.start(0, true);
        try {
            assertEquals(json("{'jsonrpc':'2.0','id':1,'result':['Education','Games','Graphics']}"),
                    post(sim, "{'jsonrpc':'2.0','id':1,'method':'getCategoryTags','params':[]}"));
            // Requests posted at once are served one at a time: none of them is lost.
            ExecutorService clients = Executors.newFixedThreadPool(16);
            List<Future<String>> answers = new ArrayList<>();
            // Sends 2000 adds with distinct uids, c0 to c1999, from 16 threads. get() rethrows any
            // post that failed.
            for (int i = 0; i < 2000; i++) {
                String request = "{'jsonrpc':'2.0','id':1,'method':'addOrEditApp','params':['c" + i + "',{'title':'C'}]}";
                answers.add(clients.submit(() -> post(sim, request)));
            }
            for (Future<String> answer : answers) {
                answer.get();
            }
            clients.shutdown();
            // The 3 starting apps plus the 2000 added make 2003. Splitting on uid gives one more
            // piece than there are uids, hence the minus 1.
            assertEquals(2003, post(sim, "{'jsonrpc':'2.0','id':2,'method':'getMobileAppList','params':[]}").split("uid").length - 1);
        } finally {
            sim.stop();
        }
        Server datastore = DevServer.start(0, false);
        try {
            // É must travel as UTF-8 through the servlet and the datastore and come back
            // unchanged.
            post(datastore, "{'jsonrpc':'2.0','id':2,'method':'addOrEditApp','params':['app-1',{'title':'Éclair'}]}");
            assertEquals(json("{'jsonrpc':'2.0','id':3,'result':[{'uid':'app-1','title':'Éclair','tags':[]}]}"),
                    post(datastore, "{'jsonrpc':'2.0','id':3,'method':'getAppList','params':[]}"));
        } finally {
            datastore.stop();
        }
    }
}
