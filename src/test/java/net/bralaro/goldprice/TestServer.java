package net.bralaro.goldprice;

import localserver.LocalServer;

/**
 * The replacement server for the tests and the start command: started once on a free loopback
 * port (the quote feed on the app's UDP port 26001) and kept for the rest of the run, since the
 * app keeps the domains it has read (RetrofitAppManager). ConstURL reads them from the system
 * properties set here.
 */
public final class TestServer {

    private static LocalServer server;

    private TestServer() {
    }

    /** The running server, for a test that makes it push (its news feed). */
    public static LocalServer get() {
        return server;
    }

    public static synchronized String start() throws Exception {
        // The domain property marks a server already started in this JVM, so later calls return
        // its URL and keep that one server.
        String running = System.getProperty("goldprice.data.domain");
        if (running != null) {
            return running;
        }
        // StartApp sets its own value before calling here, and that value stands.
        if (System.getProperty("localserver.newsPushMs") == null) {
            System.setProperty("localserver.newsPushMs", "0"); // news goes out only when a test publishes it
        }
        // Port 0 takes any free port. The quote feed stays on the fixed UDP port.
        server = LocalServer.start(0, 26001);
        String base = server.getBaseUrl();
        System.setProperty("goldprice.data.domain", base);
        System.setProperty("goldprice.market.domain", base);
        System.setProperty("goldprice.example.domain", base);
        return base;
    }
}
