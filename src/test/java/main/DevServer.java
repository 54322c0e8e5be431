package main;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import com.google.appengine.tools.development.testing.LocalDatastoreServiceTestConfig;
import com.google.appengine.tools.development.testing.LocalServiceTestHelper;
import com.google.apphosting.api.ApiProxy;

/*
 * Stand-in for App Engine, which can't run here: it does App Engine's part and no more. It sets up
 * App Engine's local datastore, serves main.Servlet at /rpc with Jetty on the port of its first argument
 * (default 8080), and sets the App Engine environment on each request thread. A second argument "sim"
 * picks the simulated database.
 */
public class DevServer {
    public static Server start(int port, boolean sim) throws Exception {
        // setUp installs the local datastore and an ApiProxy environment on this thread only.
        new LocalServiceTestHelper(new LocalDatastoreServiceTestConfig()).setUp();
        // Kept so that each Jetty request thread can be given the same environment. Without it,
        // datastore calls on those threads find no environment.
        ApiProxy.Environment environment = ApiProxy.getCurrentEnvironment();

        ServletContextHandler context = new ServletContextHandler();
        ServletHolder servlet = context.addServlet(Servlet.class, "/rpc");
        // Any value but "sim" makes Servlet use the datastore.
        servlet.setInitParameter("dbif", sim ? "sim" : "appengine");
        // Wraps the servlet context so the environment is set on the thread before the servlet
        // runs.
        HandlerWrapper appEngine = new HandlerWrapper() {
            @Override
            public void handle(String target, Request baseRequest, HttpServletRequest request,
                    HttpServletResponse response) throws IOException, ServletException {
                ApiProxy.setEnvironmentForCurrentThread(environment);
                super.handle(target, baseRequest, request, response);
            }
        };
        appEngine.setHandler(context);

        // Port 0 lets the system pick a free port; tests read it back from the connector.
        Server server = new Server(port);
        server.setHandler(appEngine);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        // A first argument that is not a number stops start-up with NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        boolean sim = args.length > 1 && "sim".equals(args[1]);
        Server server = start(port, sim);
        System.out.println("Serving /rpc on port " + port + (sim ? " (simulated database)" : " (local datastore)"));
        // Blocks until the server stops.
        server.join();
    }
}
