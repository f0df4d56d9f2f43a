/*
 * Stand-in for the data server's news store: the articles, 7x24 flash items, broker activities
 * and expert authors of data/news.json, published "ago" minutes before the server started, plus
 * what changes while it runs: flash items published by the UDP news feed (NewsFeed), comments
 * sent through commentsend.php, page views of the detail pages and the words searched. The home
 * tab's own settings (data/home.json) are kept here too.
 *
 * Ids grow with the publish time, so "older than id" is the paging rule of every list: articles
 * 100001…, flash items 500001… (their sid is the same number), broker news 800001…, comments 1….
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsStore {

    /** One article, flash item or broker activity. */
    public static class Item {
        public final long id;
        public final long publish;
        public final JsonObject row;
        public volatile int views;

        Item(long id, long publish, JsonObject row) {
            this.id = id;
            this.publish = publish;
            this.row = row;
        }

        public String str(String key, String def) {
            JsonElement e = row.get(key);
            return e == null || e.isJsonNull() ? def : e.getAsString();
        }

        public int type() {
            return row.has("type") ? row.get("type").getAsInt() : 0;
        }

        public String title(boolean en) {
            return en ? str("en", str("title", str("brief", ""))) : str("title", str("brief", ""));
        }

        /** The text of a flash item (its brief, or its title). */
        public String brief(boolean en) {
            return en ? str("en", "") : str("brief", str("title", ""));
        }

        public List<String> list(String key) {
            List<String> out = new ArrayList<>();
            if (row.has(key)) {
                for (JsonElement e : row.getAsJsonArray(key)) {
                    out.add(e.getAsString());
                }
            }
            return out;
        }

        /** The paragraphs of the detail page; the English page has the English title only. */
        public List<String> body(boolean en) {
            return en ? Collections.singletonList(title(true)) : list("body");
        }

        public boolean hasPicture() {
            return row.has("pic");
        }
    }

    /** One comment of an article. */
    public static class Comment {
        public long id;
        public String parent_id, article_id, comment, create_time, attitude_number, username, user_img;
        public Map<String, Object> parent;
    }

    public static final long ARTICLE_BASE = 100000, FLASH_BASE = 500000, BROKER_BASE = 800000;

    private final List<Item> articles = new ArrayList<>();
    /** Newest first; pushed items are added at the head. */
    private final List<Item> flash = new CopyOnWriteArrayList<>();
    private final List<Item> brokerNews = new ArrayList<>();
    private final Map<Long, Item> byId = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> experts = new LinkedHashMap<>();
    private final Map<String, JsonObject> brokers = new LinkedHashMap<>();
    private final Map<String, List<String>> liveColumns = new LinkedHashMap<>();
    private final JsonArray push;
    private final Map<Long, List<Comment>> comments = new ConcurrentHashMap<>();
    private final Map<String, Integer> searches = new ConcurrentHashMap<>();
    private final MarketStore market;
    private long nextFlash, nextComment = 1;
    private int pushed;

    /** data/home.json: the home tab's hot words, adverts, signal and trend products (HomeApi). */
    public final JsonObject home;

    public NewsStore(JsonObject data, JsonObject home, MarketStore market) {
        this.market = market;
        this.home = home;
        long start = MarketApi.now();
        load(data.getAsJsonArray("articles"), ARTICLE_BASE, start, articles);
        load(data.getAsJsonArray("flash"), FLASH_BASE, start, flash);
        load(data.getAsJsonArray("brokerNews"), BROKER_BASE, start, brokerNews);
        nextFlash = FLASH_BASE + flash.size() + 1;
        for (JsonElement e : data.getAsJsonArray("experts")) {
            experts.put(e.getAsJsonObject().get("anal_id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("brokers")) {
            brokers.put(e.getAsJsonObject().get("bid").getAsString(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> en : data.getAsJsonObject("liveColumns").entrySet()) {
            List<String> keys = new ArrayList<>();
            en.getValue().getAsJsonArray().forEach(k -> keys.add(k.getAsString()));
            liveColumns.put(en.getKey(), keys);
        }
        push = data.getAsJsonArray("push");
    }

    /** Numbers the rows oldest first from base + 1 and keeps them newest first. */
    private void load(JsonArray rows, long base, long start, List<Item> into) {
        List<JsonObject> sorted = new ArrayList<>();
        rows.forEach(e -> sorted.add(e.getAsJsonObject()));
        sorted.sort(Comparator.comparingLong((JsonObject o) -> o.get("ago").getAsLong()).reversed());
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            JsonObject o = sorted.get(i);
            Item item = new Item(base + i + 1, start - o.get("ago").getAsLong() * 60, o);
            items.add(0, item);
            byId.put(item.id, item);
        }
        into.addAll(items);
    }

    public Item item(String id) {
        try {
            return byId.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    public JsonObject expert(String analId) {
        return experts.get(analId);
    }

    public JsonObject broker(String bid) {
        return brokers.get(bid);
    }

    public List<JsonObject> brokers() {
        return new ArrayList<>(brokers.values());
    }

    public MarketStore getMarket() {
        return market;
    }

    private static long cursor(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Up to n items of the list older than the cursor id (none or "0": from the newest). */
    private static List<Item> page(List<Item> list, String before, int n, java.util.function.Predicate<Item> keep) {
        long c = cursor(before);
        List<Item> out = new ArrayList<>();
        for (Item it : list) {
            if ((c <= 0 || it.id < c) && keep.test(it)) {
                out.add(it);
                if (out.size() == n) {
                    break;
                }
            }
        }
        return out;
    }

    /**
     * Whether an article of column col is in the list of column nc: the same column, a
     * sub-column of it (FX0502 in FX05), or any column of the parent when nc is its "latest"
     * tab (FX0500, FX1100, FX1700: the first four characters).
     */
    static boolean inColumn(String col, String nc) {
        if (col.equals(nc) || col.startsWith(nc)) {
            return true;
        }
        return nc.length() == 6 && nc.endsWith("00") && col.startsWith(nc.substring(0, 4));
    }

    /** The articles of column nc older than aid. */
    public List<Item> articles(String nc, String aid, int n) {
        return page(articles, aid, n, it -> it.list("cols").stream().anyMatch(c -> inColumn(c, nc)));
    }

    /**
     * The flash items of live column cid older than sid: "0" all, "NF02" the important (grade 5),
     * a keyword column (liveColumns) the items whose Keyword holds one of its codes.
     */
    public List<Item> flash(String cid, String sid, int n) {
        return page(flash, sid, n, it -> inLiveColumn(it, cid));
    }

    public boolean inLiveColumn(Item it, String cid) {
        if (cid == null || cid.isEmpty() || "0".equals(cid)) {
            return true;
        }
        if ("NF02".equals(cid)) {
            return "5".equals(it.str("grade", ""));
        }
        List<String> keys = liveColumns.get(cid);
        String kw = it.str("Keyword", "");
        return keys != null && keys.stream().anyMatch(kw::contains);
    }

    /** a1024.php: newest n; more "0": older than id; otherwise newer than id (oldest of those last). */
    public List<Item> a1024(String id, String more, int n) {
        if (cursor(id) <= 0 || "0".equals(more)) {
            return page(flash, id, n, it -> true);
        }
        long c = cursor(id);
        List<Item> out = new ArrayList<>();
        for (Item it : flash) {
            if (it.id > c) {
                out.add(it);
            }
        }
        return out;
    }

    /** Broker activities of broker bid ("0" or empty: every broker) older than nid. */
    public List<Item> brokerNews(String bid, String nid, int n) {
        boolean all = bid == null || bid.isEmpty() || "0".equals(bid) || !brokers.containsKey(bid);
        return page(brokerNews, nid, n, it -> all || bid.equals(it.str("bid", "")));
    }

    /** The newest articles of column nc that have a picture. */
    public List<Item> pictures(String nc, int n) {
        return page(articles, "0", n, it -> it.hasPicture() && it.list("cols").stream().anyMatch(c -> inColumn(c, nc)));
    }

    /** Articles by page views, most viewed first (newest first among equals). */
    public List<Item> mostViewed(int n) {
        List<Item> out = new ArrayList<>(articles);
        out.sort(Comparator.comparingInt((Item it) -> -it.views));
        return out.subList(0, Math.min(n, out.size()));
    }

    /**
     * Articles and flash items matching every word of the search (split on blanks), a word matching
     * the title, text or a product: its code, exchange, Chinese or English name. The search is
     * counted for the hot words.
     */
    public List<Item> search(String word, boolean en, int n) {
        List<Item> out = new ArrayList<>();
        String[] words = word == null ? new String[0] : word.trim().toUpperCase(Locale.ROOT).split("\\s+");
        if (words.length == 0 || words[0].isEmpty()) {
            return out;
        }
        searches.merge((en ? "en|" : "zh|") + word.trim(), 1, Integer::sum);
        List<Item> all = new ArrayList<>(articles);
        all.addAll(flash);
        for (Item it : all) {
            StringBuilder text = new StringBuilder(it.title(en)).append(' ').append(it.brief(en));
            for (String p : it.body(en)) {
                text.append(' ').append(p);
            }
            for (String code : it.list("products")) {
                for (MarketStore.Product p : market.select(code, false)) {
                    text.append(' ').append(p.code).append(' ').append(p.ex).append(' ').append(p.name)
                            .append(' ').append(p.hkname).append(' ').append(p.enname);
                }
            }
            String t = text.toString().toUpperCase(Locale.ROOT);
            boolean all1 = true;
            for (String w : words) {
                all1 &= t.contains(w);
            }
            if (all1) {
                out.add(it);
                if (out.size() == n) {
                    break;
                }
            }
        }
        return out;
    }

    /**
     * The configured hot words and the words searched in the same language (en or zh), the most
     * searched first (a search counts once per request).
     */
    public List<String> hotWords(List<String> words, boolean en, int n) {
        String lang = en ? "en|" : "zh|";
        List<String> out = new ArrayList<>(words);
        for (String w : searches.keySet()) {
            if (w.startsWith(lang) && !out.contains(w.substring(3))) {
                out.add(w.substring(3));
            }
        }
        List<String> base = new ArrayList<>(out);
        out.sort(Comparator.comparingInt((String w) -> -searches.getOrDefault(lang + w, 0)).thenComparingInt(base::indexOf));
        return out.subList(0, Math.min(n, out.size()));
    }

    /**
     * Publishes the next row of "push" as a new flash item, now: a new id and sid, at the head of
     * the live list. Calendar rows (type 20) get their actual value ("real") from the forecast
     * moved by the push count, so each release differs.
     */
    public synchronized Item publish() {
        JsonObject row = push.get(pushed % push.size()).getAsJsonObject().deepCopy();
        if (row.has("guess") && pushed >= push.size()) {
            try {
                String guess = row.get("guess").getAsString();
                double g = Double.parseDouble(guess.replace("%", ""));
                row.addProperty("real", String.format(Locale.ROOT, "%.1f", g + ((pushed % 5) - 2) * 0.3)
                        + (guess.endsWith("%") ? "%" : ""));
            } catch (NumberFormatException e) {
                // a value that is no number stays as written
            }
        }
        pushed++;
        Item item = new Item(nextFlash++, MarketApi.now(), row);
        byId.put(item.id, item);
        flash.add(0, item);
        return item;
    }

    public List<Comment> comments(long articleId) {
        return comments.getOrDefault(articleId, Collections.emptyList());
    }

    /** Comments of an article newer first, older than the cursor id. */
    public List<Comment> comments(String nid, String before, int n) {
        Item it = item(nid);
        List<Comment> out = new ArrayList<>();
        if (it == null) {
            return out;
        }
        long c = cursor(before);
        List<Comment> list = new ArrayList<>(comments(it.id));
        Collections.reverse(list);
        for (Comment cm : list) {
            if ((c <= 0 || cm.id < c) && out.size() < n) {
                out.add(cm);
            }
        }
        return out;
    }

    /** Adds a comment (a reply when parentId names a comment of the same article). */
    public synchronized Comment addComment(Item article, String openid, String text, String parentId, String userImg) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.article_id = String.valueOf(article.id);
        c.comment = text;
        c.create_time = String.valueOf(MarketApi.now());
        c.attitude_number = "0";
        String who = openid == null ? "" : openid;
        c.username = "用户" + (who.length() > 4 ? who.substring(who.length() - 4) : who);
        c.user_img = userImg;
        c.parent_id = "0";
        for (Comment p : comments(article.id)) {
            if (String.valueOf(p.id).equals(parentId)) {
                c.parent_id = parentId;
                c.parent = LocalServer.Reply.map("id", String.valueOf(p.id), "parent_id", p.parent_id,
                        "article_id", p.article_id, "comment", p.comment, "create_time", p.create_time,
                        "attitude_number", p.attitude_number, "username", p.username, "user_img", p.user_img);
            }
        }
        comments.computeIfAbsent(article.id, k -> new CopyOnWriteArrayList<>()).add(c);
        return c;
    }
}
