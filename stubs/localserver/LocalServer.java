/*
 * Stand-in for the app's servers (data, market, ad service, UDP quote and news feeds), which
 * can't be had here. One small server on loopback: the JDK HttpServer for the HTTP paths and
 * DatagramSockets for the UDP quote feed (QuoteFeed) and news feed (NewsFeed). Every answer is
 * computed from the request and the stores (MarketStore, NewsStore, the data files in
 * stubs/localserver/data/); request signatures ("key") are not checked.
 *
 * Adding a job's endpoints: write a static register(LocalServer) that calls route(path, handler)
 * for each path (see MarketApi, AppApi) and call it from the constructor.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalServer {

    /** Answers one HTTP request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** Where the data files are read from: system property "localserver.data", else this path. */
    public static final String DEFAULT_DATA_DIR = "stubs/localserver/data";

    private final File dataDir;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final MarketStore market;
    private HttpServer http;
    private ExecutorService executor;
    private QuoteFeed feed;
    private final NewsStore news;
    private NewsFeed newsFeed;

    public LocalServer() {
        this(new File(System.getProperty("localserver.data", DEFAULT_DATA_DIR)));
    }

    public LocalServer(File dataDir) {
        this.dataDir = dataDir;
        this.market = new MarketStore(readJson("market.json"));
        this.news = new NewsStore(readJson("news.json"), readJson("home.json"), market);
        AppApi.register(this);
        MarketApi.register(this);
        TradeApi.register(this);
        AccountApi.register(this);
        BrokerApi.register(this);
        DataApi.register(this);
        NewsApi.register(this);
        HomeApi.register(this);
        CalendarApi.register(this);
        AlertApi.register(this);
    }

    /** Starts the HTTP server and the UDP quote feed on loopback; 0 picks a free port. */
    public static LocalServer start(int httpPort, int udpPort) throws IOException {
        LocalServer server = new LocalServer();
        server.startOn(httpPort, udpPort);
        return server;
    }

    public synchronized void startOn(int httpPort, int udpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
        feed = new QuoteFeed(market, udpPort);
        feed.start();
        newsFeed = new NewsFeed(news, Integer.getInteger("localserver.newsPort", NewsFeed.DEFAULT_PORT));
        newsFeed.start();
    }

    public synchronized void stop() {
        if (newsFeed != null) {
            newsFeed.stop();
            newsFeed = null;
        }
        if (feed != null) {
            feed.stop();
            feed = null;
        }
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getUdpPort() {
        return feed.getPort();
    }

    /** "http://127.0.0.1:port", what ConstURL's domains are set to. */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getHttpPort();
    }

    public MarketStore getMarket() {
        return market;
    }

    public NewsStore getNews() {
        return news;
    }

    /** The UDP news feed (port 26008, or the system property localserver.newsPort). */
    public NewsFeed getNewsFeed() {
        return newsFeed;
    }

    /**
     * Serves path with handler. A path that ends in "/" serves everything under it (the longest
     * such prefix wins over shorter ones; an exact path wins over any prefix).
     */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Reads a JSON object from the data directory. */
    public JsonObject readJson(String name) {
        try {
            byte[] bytes = Files.readAllBytes(new File(dataDir, name).toPath());
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("localserver: cannot read " + new File(dataDir, name).getAbsolutePath(), e);
        }
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String p : routes.keySet()) {
            if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request request = new Request(ex);
            Handler h = find(request.path);
            reply = h == null
                    ? Reply.json(404, Reply.map("code", 404, "msg", "no such path: " + request.path))
                    : h.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Reply.map("code", 500, "msg", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** One request: path, query and form parameters (decoded), and the base URL it was sent to. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;
        /** "http://host:port" as the client addressed this server. */
        public final String base;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), params);
            body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
            }
            base = "http://" + host;
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public long paramLong(String name, long def) {
            try {
                return Long.parseLong(param(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        private static void parse(String raw, Map<String, String> into) throws UnsupportedEncodingException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** One answer: status, content type and bytes. */
    public static class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object value) {
            return json(200, value);
        }

        public static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply png(byte[] png) {
            return new Reply(200, "image/png", png);
        }

        /** An ordered JSON object from key, value pairs. */
        public static Map<String, Object> map(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                m.put(String.valueOf(kv[i]), kv[i + 1]);
            }
            return m;
        }
    }

    /** Manual run: java localserver.LocalServer [httpPort [udpPort]] (defaults 8080 and 26001). */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : QuoteFeed.DEFAULT_PORT;
        LocalServer server = start(httpPort, udpPort);
        System.out.println("localserver: http " + server.getBaseUrl() + " udp 127.0.0.1:" + server.getUdpPort()
                + " news udp 127.0.0.1:" + server.getNewsFeed().getPort());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
