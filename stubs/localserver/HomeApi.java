/*
 * Stand-in for the data server's home-tab paths (m111), computed from NewsStore, MarketStore and
 * data/home.json:
 *   /goldprice/2301/home/torchmaster[en].php → MasterResponse: hot words by searches (search),
 *        adverts (banner, adsmall, adpop + adpoptime, adlive at a list location), the newest three
 *        headlines (topnews), signal rows and FX trends from the day's quotes, brokers.
 *   /ag/2301/so/torchhot[en].php → mainSoHotResponse: the most viewed articles (data), hot words (hot).
 *   /ag/2301/so/torchnews[en].php ?word= → InformationResponse: articles and flash items matching
 *        every word (title, text, product code or name); an empty word gives an empty list.
 *   /ag/2301/home/adpage.php ?key= → the plain landing page of a home advert.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;
import localserver.MarketStore.Product;
import localserver.NewsStore.Item;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HomeApi {

    static final String AD_PAGE = "/ag/2301/home/adpage.php";

    public static void register(LocalServer server) {
        NewsStore store = server.getNews();
        for (String en : new String[]{"", "en"}) {
            boolean isEn = !en.isEmpty();
            server.route("/goldprice/2301/home/torchmaster" + en + ".php", r -> master(store, r, isEn));
            server.route("/ag/2301/so/torchhot" + en + ".php", r -> hot(store, r, isEn));
            server.route("/ag/2301/so/torchnews" + en + ".php", r -> search(store, r, isEn));
        }
        server.route(AD_PAGE, r -> {
            JsonObject ad = ad(store, r.param("key", ""));
            String title = ad == null ? "" : NewsApi.esc(ad.get("title").getAsString());
            return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>");
        });
    }

    /** The home advert of a key, or null. */
    static JsonObject ad(NewsStore store, String key) {
        for (JsonElement e : store.home.getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> words(JsonObject home, String key) {
        List<String> out = new ArrayList<>();
        home.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** The adverts of one place, as InfoItem (nid "0": an advert) or, for adlive, as NewsLive rows. */
    private static List<Map<String, Object>> ads(NewsStore store, Request r, String place, boolean en) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : store.home.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!ad.get("place").getAsString().equals(place)) {
                continue;
            }
            String key = ad.get("key").getAsString();
            String title = ad.get(en ? "en" : "title").getAsString();
            Map<String, Object> m = Reply.map("aid", "0", "title", title, "publish", String.valueOf(MarketApi.now()),
                    "picture", NewsApi.img(r, key), "flag", en ? "AD" : "广告", "key", key,
                    "web", r.base + AD_PAGE + "?key=" + key, "andopen", "0");
            if (ad.has("location")) {
                m.put("type", 30);
                m.put("location", ad.get("location").getAsInt());
            }
            out.add(m);
        }
        return out;
    }

    private static Reply master(NewsStore store, Request r, boolean en) {
        long now = MarketApi.now();
        List<Map<String, Object>> topnews = new ArrayList<>();
        for (Item it : store.articles("FX02", "0", 3)) {
            topnews.add(NewsApi.infoItem(r, it, en));
        }
        List<Map<String, Object>> brokers = new ArrayList<>();
        for (JsonObject b : store.brokers()) {
            String bid = b.get("bid").getAsString();
            brokers.add(Reply.map("bid", bid, "name", b.get(en ? "en" : "name").getAsString(),
                    "logo", NewsApi.img(r, bid), "logoc", NewsApi.img(r, bid), "logob", NewsApi.img(r, bid)));
        }
        Map<String, Object> reply = Reply.map("code", "0", "timestamp", String.valueOf(now), "msg", "", "ip", "127.0.0.1",
                "search", store.hotWords(words(store.home, en ? "hoten" : "hot"), en, 5),
                "banner", ads(store, r, "banner", en), "topnews", topnews, "adsmall", ads(store, r, "adsmall", en),
                "adpop", ads(store, r, "adpop", en), "adpoptime", store.home.get("adpoptime").getAsString(),
                "adlive", ads(store, r, "adlive", en), "borker", brokers, "signalborker", brokers);
        signals(store, r, en, now, reply);
        return Reply.json(reply);
    }

    /**
     * Signal rows, analyses and FX trends from the day's quotes: the direction is the sign of the
     * move from the last close, stop and targets 1 % around the price, the trend's buyers 50 % plus
     * ten times the move in percent (5 to 95).
     */
    private static void signals(NewsStore store, Request r, boolean en, long now, Map<String, Object> reply) {
        MarketStore market = store.getMarket();
        long hour = now - now % 3600;
        List<Map<String, Object>> messages = new ArrayList<>(), analyses = new ArrayList<>(), trends = new ArrayList<>();
        for (JsonElement e : store.home.getAsJsonArray("signals")) {
            JsonArray exCode = e.getAsJsonArray();
            Product p = market.product(exCode.get(0).getAsString(), exCode.get(1).getAsString());
            if (p == null) {
                continue;
            }
            Map<String, Object> q = p.quote(now);
            double c = Double.parseDouble((String) q.get("c")), prev = Double.parseDouble((String) q.get("p"));
            boolean up = c >= prev;
            int s = up ? 1 : -1;
            String name = en ? p.enname : p.name;
            messages.add(Reply.map("_id", p.ex + p.code + hour, "Direction", up ? "BUY" : "SELL", "Price", p.fmt(c),
                    "SL", p.fmt(c * (1 - s * 0.01)), "TP1", p.fmt(c * (1 + s * 0.005)), "TP2", p.fmt(c * (1 + s * 0.01)),
                    "TP3", p.fmt(c * (1 + s * 0.015)), "Update_Time", time(hour), "update_unixtime", String.valueOf(hour),
                    "code", p.code, "excode", p.ex, "name", name, "logo", NewsApi.img(r, "p_" + p.code), "vip", "0"));
            analyses.add(Reply.map("aid", p.ex + p.code + hour, "excode", p.ex, "code", p.code, "name", name, "type", "1",
                    "bs", up ? "1" : "2", "pubtime", (int) hour, "validity", "1", "publish", String.valueOf(hour),
                    "expired", String.valueOf(hour + 86400), "logo", NewsApi.img(r, "p_" + p.code),
                    "bsname", up ? (en ? "Bullish" : "看涨") : (en ? "Bearish" : "看跌"),
                    "brief", (en ? "Support " : "支撑 ") + p.fmt(c * 0.99) + (en ? ", resistance " : "，阻力 ") + p.fmt(c * 1.01),
                    "validityname", en ? "Intraday" : "日内", "isexpired", "0", "vip", "0"));
        }
        for (JsonElement e : store.home.getAsJsonArray("trends")) {
            JsonArray idCode = e.getAsJsonArray();
            List<Product> ps = market.select(idCode.get(1).getAsString(), false);
            if (ps.isEmpty()) {
                continue;
            }
            Map<String, Object> q = ps.get(0).quote(now);
            double c = Double.parseDouble((String) q.get("c")), prev = Double.parseDouble((String) q.get("p"));
            long buy = Math.max(5, Math.min(95, Math.round(50 + 1000 * (c - prev) / prev)));
            trends.add(Reply.map("id", idCode.get(0).getAsString(), "buy", String.valueOf(buy),
                    "sell", String.valueOf(100 - buy), "record", time(now)));
        }
        reply.put("signalmessage", messages);
        reply.put("signalanalyse", analyses);
        reply.put("fxtrends", trends);
    }

    private static String time(long unix) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(unix * 1000));
    }

    private static Reply hot(NewsStore store, Request r, boolean en) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Item it : store.mostViewed(10)) {
            data.add(NewsApi.infoItem(r, it, en));
        }
        return Reply.json(Reply.map("code", 0, "more", 0, "refresh", NewsApi.REFRESH, "data", data,
                "hot", store.hotWords(words(store.home, en ? "hoten" : "hot"), en, 8),
                "timestamp", String.valueOf(MarketApi.now()), "msg", ""));
    }

    private static Reply search(NewsStore store, Request r, boolean en) {
        String word = r.param("word", "");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Item it : store.search(word, en, NewsApi.LIST_PAGE)) {
            data.add(NewsApi.infoItem(r, it, en));
        }
        return Reply.json(Reply.map("code", 0, "msg", word.trim().isEmpty() ? "no word" : data.isEmpty() ? "nothing found" : "",
                "more", NewsApi.LIST_PAGE, "refresh", 0, "timestamp", String.valueOf(MarketApi.now()),
                "data", data, "banner", new ArrayList<>()));
    }
}
