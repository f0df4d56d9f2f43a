/*
 * Stand-in for the data server's news paths, all computed from NewsStore:
 *   /goldprice/2301/news/torchlist[en].php ?nc=<column>&aid=<last aid, 0 = first page>
 *        → InformationResponse {code,msg,more,refresh,timestamp,data:[InfoItem],banner:[InfoItem]}
 *        (m131 InfoYaoWenF, InfoListF; a PLxx column is the expert comment of m134)
 *   /ag/2301/news/torchlive[en].php ?cid=<live column>&sid=<last sid, 0 = first page>
 *        → NewsFlashLive {code,refresh,nfpstart,nfpend,msg,timestamp,data:[NewsLive]}
 *        (m132 NewsFlashLiveF, m111 FlashLiveF)
 *   /ag/2301/news/torchdetail[en].php, torchlivedetail[en].php ?aid=, /ag/2301/broker/newsdetail[en].php ?nid=
 *        → the HTML page NewsDetailX5F's WebView loads (zone = the app's time zone in hours)
 *   /ag/2301/news/commentlist.php ?nc&nid&id=<last comment id, 0 = first page> → CommentResponse
 *   /ag/2301/news/commentsend.php ?nc&nid&openid&comment&parent_id → sendCommentResponse
 *   /ag/2301/news/a1024.php ?id=<0 | first id | last id>&more=<1 newer, 0 older> → NewsLiveAMarket
 *   /ag/2301/broker/news[en].php ?bid=<0 = all>&cid&nid=<last nid> → RestData<BrokerData> (m171 BrokerActivityF)
 *   /ag/2301/news/img/<name>.png → a solid-colour picture (article, broker, author, advert)
 */
package localserver;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;
import localserver.NewsStore.Comment;
import localserver.NewsStore.Item;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class NewsApi {

    static final String IMG = "/ag/2301/news/img/";
    public static final int LIST_PAGE = 30, LIVE_PAGE = 20, PAGE = 20;
    /** Seconds after which the lists ask to be reloaded (refresh). */
    static final int REFRESH = 60;

    public static void register(LocalServer server) {
        NewsStore store = server.getNews();
        Map<String, byte[]> pngs = new ConcurrentHashMap<>();
        for (String en : new String[]{"", "en"}) {
            boolean isEn = !en.isEmpty();
            server.route("/goldprice/2301/news/torchlist" + en + ".php", r -> newsList(store, r, isEn));
            server.route("/ag/2301/news/torchlive" + en + ".php", r -> liveList(store, r, isEn));
            server.route("/ag/2301/news/torchdetail" + en + ".php", r -> detail(store, r, r.param("aid", ""), isEn));
            server.route("/ag/2301/news/torchlivedetail" + en + ".php", r -> detail(store, r, r.param("aid", ""), isEn));
            server.route("/ag/2301/broker/newsdetail" + en + ".php", r -> detail(store, r, r.param("nid", ""), isEn));
            server.route("/ag/2301/broker/news" + en + ".php", r -> brokerNews(store, r, isEn));
        }
        server.route("/ag/2301/news/commentlist.php", r -> commentList(store, r));
        server.route("/ag/2301/news/commentsend.php", r -> commentSend(store, r));
        server.route("/ag/2301/news/a1024.php", r -> a1024(store, r));
        server.route(IMG, r -> {
            String name = r.path.substring(IMG.length()).replace(".png", "");
            int[] c = picture(store, name);
            return c == null ? Reply.json(404, Reply.map("code", 404, "msg", "no such picture"))
                    : Reply.png(pngs.computeIfAbsent(name, k -> AppApi.solidPng(c[1], c[2], c[0])));
        });
    }

    /** Colour, width and height of a picture name: an item id, a broker, an author or a home advert. */
    private static int[] picture(NewsStore store, String name) {
        Item it = store.item(name);
        JsonObject o = it != null ? it.row : store.broker(name) != null ? store.broker(name) : store.expert(name);
        String color = o != null && o.has("pic") ? o.get("pic").getAsString() : o != null && o.has("color") ? o.get("color").getAsString() : null;
        String size = it != null ? "240x160" : "120x120";
        if ("user".equals(name) || name.startsWith("p_")) { // comment avatars, product logos
            color = "user".equals(name) ? "#9E9E9E" : "#C9A227";
        }
        if (color == null) {
            JsonObject ad = HomeApi.ad(store, name);
            if (ad == null) {
                return null;
            }
            color = ad.get("color").getAsString();
            size = ad.get("size").getAsString();
        }
        String[] wh = size.split("x");
        return new int[]{Integer.parseInt(color.replace("#", ""), 16), Integer.parseInt(wh[0]), Integer.parseInt(wh[1])};
    }

    static String img(Request r, String name) {
        return r.base + IMG + name + ".png";
    }

    /** An article or flash item as m131 InfoItem. */
    static Map<String, Object> infoItem(Request r, Item it, boolean en) {
        return Reply.map("aid", String.valueOf(it.id), "title", it.title(en), "publish", String.valueOf(it.publish),
                "picture", it.hasPicture() ? img(r, String.valueOf(it.id)) : "", "flag", "", "key", "",
                "web", "", "andopen", "0");
    }

    /** A flash item as m132 NewsLive (keys as its SerializedName values). */
    static Map<String, Object> newsLive(Item it, boolean en) {
        Map<String, Object> m = Reply.map("aid", String.valueOf(it.id), "sid", String.valueOf(it.id),
                "type", it.type(), "title", it.title(en), "brief", it.brief(en), "publish", String.valueOf(it.publish),
                "grade", it.str("grade", "1"), "Keyword", it.str("Keyword", ""));
        if (it.type() == 20) {
            for (String k : new String[]{"country", "flag", "idx", "prev", "guess", "real", "duo", "kong"}) {
                m.put(k, it.str(k, "-"));
            }
        }
        return m;
    }

    private static Reply newsList(NewsStore store, Request r, boolean en) {
        String nc = r.param("nc", "FX02");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Item it : store.articles(nc, r.param("aid", "0"), LIST_PAGE)) {
            Map<String, Object> m = infoItem(r, it, en);
            JsonObject author = store.expert(it.str("analyst", ""));
            if (author != null) { // m134 NewsExpertComment keys
                m.put("nid", m.get("aid"));
                m.put("anal_id", author.get("anal_id").getAsString());
                m.put("clickcount", String.valueOf(it.views));
                m.put("url", r.base + "/ag/2301/news/torchdetail" + (en ? "en" : "") + ".php?aid=" + it.id);
            }
            data.add(m);
        }
        List<Map<String, Object>> banner = new ArrayList<>();
        if ("0".equals(r.param("aid", "0"))) {
            for (Item it : store.pictures(nc, 3)) {
                banner.add(infoItem(r, it, en));
            }
        }
        return Reply.json(Reply.map("code", 0, "msg", data.isEmpty() ? "no more news in " + nc : "", "more", LIST_PAGE,
                "refresh", REFRESH, "timestamp", String.valueOf(MarketApi.now()), "data", data, "banner", banner));
    }

    private static Reply liveList(NewsStore store, Request r, boolean en) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Item it : store.flash(r.param("cid", "0"), r.param("sid", "0"), LIVE_PAGE)) {
            Map<String, Object> m = newsLive(it, en);
            if (it.hasPicture()) { // NewsLive "picture": the row's image, opened by the image viewer
                m.put("picture", img(r, String.valueOf(it.id)));
            }
            data.add(m);
        }
        // the non-farm window: the first Friday of this month, 21:30 to 22:30 GMT+8
        long now = MarketApi.now();
        java.time.LocalDate d = java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8)).withDayOfMonth(1)
                .with(java.time.temporal.TemporalAdjusters.nextOrSame(java.time.DayOfWeek.FRIDAY));
        long start = d.atTime(21, 30).toEpochSecond(java.time.ZoneOffset.ofHours(8));
        return Reply.json(Reply.map("code", "0", "refresh", REFRESH, "nfpstart", String.valueOf(start),
                "nfpend", String.valueOf(start + 3600), "msg", "", "timestamp", String.valueOf(now), "data", data));
    }

    /** The detail page: title, time, picture, paragraphs and the JS functions NewsDetailX5F calls. */
    private static Reply detail(NewsStore store, Request r, String id, boolean en) {
        Item it = store.item(id);
        if (it == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body>no such news</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if (r.param("share", null) == null) {
            it.views++;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int zone = (int) r.paramLong("zone", 8);
        f.setTimeZone(TimeZone.getTimeZone(String.format("GMT%+d", zone)));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(it.title(en)))
                .append("</title></head><body><h1 id=\"title\">").append(esc(it.title(en))).append("</h1><p id=\"time\">")
                .append(f.format(new Date(it.publish * 1000))).append("</p>");
        JsonObject broker = store.broker(it.str("bid", ""));
        if (broker != null) {
            b.append("<p id=\"source\">").append(esc(broker.get(en ? "en" : "name").getAsString())).append("</p>");
        }
        String pic = it.hasPicture() ? img(r, String.valueOf(it.id)) : "";
        if (!pic.isEmpty()) {
            b.append("<p><img src=\"").append(pic).append("\" alt=\"").append(esc(it.title(en))).append("\"></p>");
        }
        for (String p : it.body(en)) {
            b.append("<p>").append(esc(p)).append("</p>");
        }
        String images = pic.isEmpty() ? "[]" : LocalServer.GSON.toJson(java.util.Collections.singletonList(
                Reply.map("img_alt", it.title(en), "img_url", pic)));
        String num = LocalServer.GSON.toJson(Reply.map("comment_num", String.valueOf(store.comments(it.id).size())));
        b.append("<script>\n")
                .append("function bridge(s){if(window.jsonlistener)window.jsonlistener.getJson(s);}\n")
                .append("function native_android_get_images(){bridge('").append(images.replace("'", "\\'")).append("');}\n")
                .append("function native_image_register_click(){var a=document.getElementsByTagName('img');")
                .append("for(var i=0;i<a.length;i++){a[i].onclick=function(){location.href='image:'+this.src.replace(/^https?:/,'');};}}\n")
                .append("function native_get_comment_num(t){bridge('").append(num).append("');}\n")
                .append("</script></body></html>");
        return Reply.html(b.toString());
    }

    private static Map<String, Object> comment(Comment c) {
        return Reply.map("id", String.valueOf(c.id), "parent_id", c.parent_id, "article_id", c.article_id,
                "comment", c.comment, "create_time", c.create_time, "attitude_number", c.attitude_number,
                "username", c.username, "user_img", c.user_img, "isUpVoted", false, "parent", c.parent);
    }

    private static Reply commentList(NewsStore store, Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Comment c : store.comments(r.param("nid", ""), r.param("id", "0"), PAGE)) {
            data.add(comment(c));
        }
        return Reply.json(Reply.map("code", store.item(r.param("nid", "")) == null ? 1 : 0,
                "msg", store.item(r.param("nid", "")) == null ? "no such news" : "",
                "timestamp", String.valueOf(MarketApi.now()), "more", PAGE, "data", data));
    }

    private static Reply commentSend(NewsStore store, Request r) {
        Item it = store.item(r.param("nid", ""));
        String text = r.param("comment", "").trim();
        if (it == null) {
            return Reply.json(Reply.map("code", 1, "msg", "no such news"));
        }
        if (text.isEmpty()) {
            return Reply.json(Reply.map("code", 2, "msg", "评论内容不能为空"));
        }
        Comment c = store.addComment(it, r.param("openid", ""), text, r.param("parent_id", "0"), img(r, "user"));
        return Reply.json(Reply.map("code", 0, "msg", "ok", "id", String.valueOf(c.id)));
    }

    private static Reply a1024(NewsStore store, Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Item it : store.a1024(r.param("id", "0"), r.param("more", "0"), PAGE)) {
            list.add(Reply.map("id", String.valueOf(it.id), "title", it.brief(false), "unixtime_publish", String.valueOf(it.publish)));
        }
        return Reply.json(Reply.map("code", 0, "list", list));
    }

    private static Reply brokerNews(NewsStore store, Request r, boolean en) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Item it : store.brokerNews(r.param("bid", "0"), r.param("nid", "0"), PAGE)) {
            JsonObject b = store.broker(it.str("bid", ""));
            data.add(Reply.map("nid", String.valueOf(it.id), "bid", it.str("bid", ""), "title", it.title(en),
                    "publish", String.valueOf(it.publish), "top", it.str("top", "0"),
                    "name", b == null ? "" : b.get(en ? "en" : "name").getAsString(),
                    "logo", b == null ? "" : img(r, it.str("bid", "")), "picture", ""));
        }
        return Reply.json(Reply.map("code", "0", "msg", "", "timestamp", String.valueOf(MarketApi.now()), "data", data));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
