/*
 * Stand-in for the UDP news feed (ConstURL.ROOT_URL_NEWSUDP, port 26008), as m132
 * FreshUDPtools, FreshUDPThread and FreshUDPactiveThread speak to it:
 *   "1001=<devId>"  login; the sender becomes a session, answered "2001".
 *   "2001=<devId>"  keep-alive (every 20 s); answered "2001" for a session, "2002" (log in again)
 *                   for an unknown sender, e.g. after a logout, an expiry or a server restart.
 *   "3001=<devId>"  logout; the session ends, no answer.
 * Every PUSH_MS (system property localserver.newsPushMs, default 30000; 0 = only publish()) the
 * next flash item of NewsStore is published and sent to every session as one datagram of JSON in
 * the shape m132 NewsFlashLiveS parses into NewsLive (a calendar release is type 20, read by
 * m000.tools.Str2Obj.getCalendarItemFromStr). Datagrams stay under the app's 1000-byte buffer.
 * Sessions silent for SESSION_TIMEOUT_MS are dropped.
 */
package localserver;

import localserver.NewsStore.Item;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewsFeed {

    public static final int DEFAULT_PORT = 26008;
    static final long SESSION_TIMEOUT_MS = 90000;
    static final long PUSH_MS = Long.getLong("localserver.newsPushMs", 30000);

    private final NewsStore store;
    private final DatagramSocket socket;
    /** Sender → the time it was last heard from. */
    private final Map<SocketAddress, Long> sessions = new ConcurrentHashMap<>();
    private volatile boolean running;

    public NewsFeed(NewsStore store, int port) throws IOException {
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
        QuoteFeed.daemon("localserver-news-in", this::receiveLoop).start();
        if (PUSH_MS > 0) {
            QuoteFeed.daemon("localserver-news-push", this::pushLoop).start();
        }
    }

    public void stop() {
        running = false;
        socket.close();
        sessions.clear();
    }

    private void receiveLoop() {
        QuoteFeed.receive(socket, 1024, (from, msg) -> {
            if (msg.startsWith("1001=")) {
                sessions.put(from, System.currentTimeMillis());
                send(from, "2001");
            } else if (msg.startsWith("2001=")) {
                boolean known = sessions.replace(from, System.currentTimeMillis()) != null;
                send(from, known ? "2001" : "2002");
            } else if (msg.startsWith("3001=")) {
                sessions.remove(from);
            }
        });
    }

    private void pushLoop() {
        while (running) {
            try {
                Thread.sleep(PUSH_MS);
            } catch (InterruptedException e) {
                return;
            }
            publish();
        }
    }

    /** Publishes the next flash item now and sends it to every live session; returns it. */
    public Item publish() {
        Item item = store.publish();
        Map<String, Object> live = NewsApi.newsLive(item, false);
        live.put("actiontype", "1"); // a new item (RL011 add); NewsFlashLiveF puts it on top
        String json = LocalServer.GSON.toJson(live);
        long now = System.currentTimeMillis();
        for (Map.Entry<SocketAddress, Long> en : sessions.entrySet()) {
            if (now - en.getValue() > SESSION_TIMEOUT_MS) {
                sessions.remove(en.getKey());
            } else {
                send(en.getKey(), json);
            }
        }
        return item;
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
