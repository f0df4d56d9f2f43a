/*
 * Stand-in for the UDP quote feed (ConstURL.ROOT_URL_MARKETUDP, port 26001), as m121 UDPtools
 * and UDPThread speak to it:
 *   "101,<list>"  login; list = codes or exchange keys split by "|" (or ","), e.g. "XAU|USD|WHXN".
 *                 The sender becomes a session and gets the current quote of each listed product
 *                 at once, then a push whenever that quote moves.
 *   "201"         keep-alive; answered "202" for a session, "203" (log in again) for an unknown
 *                 sender, e.g. after a logout, an expiry or a server restart.
 *   "301"         logout; the session ends, no answer.
 * A push is one datagram of JSON {e,d,t,c,o,h,l,p,s,buy,sell}, read by m121 Str2Obj
 * .getTimeNowUDPString. Sessions silent for SESSION_TIMEOUT_MS are dropped.
 */
package localserver;

import localserver.MarketStore.Product;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public class QuoteFeed {

    public static final int DEFAULT_PORT = 26001;
    static final long TICK_MS = 1000;
    static final long SESSION_TIMEOUT_MS = 60000;

    private static class Session {
        List<Product> products;
        long lastSeen;
        /** What was last pushed per product, so only moves are pushed. */
        final Map<Product, String> sent = new HashMap<>();
    }

    private final MarketStore store;
    private final DatagramSocket socket;
    private final Map<SocketAddress, Session> sessions = new ConcurrentHashMap<>();
    private volatile boolean running;

    public QuoteFeed(MarketStore store, int port) throws IOException {
        this.store = store;
        this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Number of logged-in clients. */
    public int sessionCount() {
        return sessions.size();
    }

    public void start() {
        running = true;
        daemon("localserver-udp-in", this::receiveLoop).start();
        daemon("localserver-udp-push", this::pushLoop).start();
    }

    public void stop() {
        running = false;
        socket.close();
        sessions.clear();
    }

    static Thread daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /** Reads datagrams until stop() closes the socket, handing each trimmed text to handler. */
    static void receive(DatagramSocket socket, int size, BiConsumer<SocketAddress, String> handler) {
        byte[] buf = new byte[size];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return; // closed by stop()
            }
            handler.accept(packet.getSocketAddress(),
                    new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim());
        }
    }

    private void receiveLoop() {
        receive(socket, 4096, (from, msg) -> {
            if (msg.startsWith("101")) {
                Session s = new Session();
                s.products = store.select(msg.length() > 4 ? msg.substring(4) : "", false);
                s.lastSeen = System.currentTimeMillis();
                sessions.put(from, s);
                push(from, s, MarketApi.now());
            } else if (msg.equals("201")) {
                Session s = sessions.get(from);
                if (s != null) {
                    s.lastSeen = System.currentTimeMillis();
                }
                send(from, s != null ? "202" : "203");
            } else if (msg.equals("301")) {
                sessions.remove(from);
            }
        });
    }

    private void pushLoop() {
        while (running) {
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
            long nowMs = System.currentTimeMillis();
            for (Map.Entry<SocketAddress, Session> en : sessions.entrySet()) {
                if (nowMs - en.getValue().lastSeen > SESSION_TIMEOUT_MS) {
                    sessions.remove(en.getKey());
                } else {
                    push(en.getKey(), en.getValue(), nowMs / 1000);
                }
            }
        }
    }

    /** Sends each product of the session whose quote differs from the one last sent to it. */
    private void push(SocketAddress to, Session s, long now) {
        synchronized (s) {
            for (Product p : s.products) {
                Map<String, Object> q = p.quote(now);
                String price = q.get("c") + "," + q.get("h") + "," + q.get("l");
                if (price.equals(s.sent.get(p))) {
                    continue;
                }
                s.sent.put(p, price);
                send(to, LocalServer.GSON.toJson(LocalServer.Reply.map(
                        "e", p.ex, "d", p.code, "t", q.get("t"), "c", q.get("c"), "o", q.get("o"),
                        "h", q.get("h"), "l", q.get("l"), "p", q.get("p"), "s", q.get("s"),
                        "buy", q.get("buy"), "sell", q.get("sell"))));
            }
        }
    }

    private void send(SocketAddress to, String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(b, b.length, to));
        } catch (IOException e) {
            // the client is gone or the socket closed; the session expires
        }
    }
}
