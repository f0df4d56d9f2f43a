/*
 * Stand-in for the data server's broker, signal, sentiment, IB and AI paths (m171 BrokerF,
 * BrokerActivityF, BrokerDetailAdapter; m502 SignalF, AnalyseF, TrendsF, IBA; ai.ui.AIAsk). Brokers,
 * their notices and the preset AI questions come from data/brokers.json and data/ai.json; spreads,
 * signals, analyses, sentiment and AI answers are computed from MarketStore's quotes and bars at the
 * time of the request; IB contacts are kept per uid while the server runs.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;
import localserver.MarketStore.Bar;
import localserver.MarketStore.Product;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BrokerApi {

    static final String LOGO = "/ag/2301/broker/logo/";
    /** Rows per page of the paged lists (news, signals, analyses); the app's "more". */
    static final int PAGE = 20;
    static final long H4 = 4 * 3600;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] SCORES = {"trust", "market", "cost", "study", "platform", "mobile", "edu", "service"};
    private static final double[] WEIGHTS = {0.25, 0.10, 0.15, 0.05, 0.15, 0.10, 0.05, 0.15};
    /** The rows of BrokerSpreadAdapter. */
    private static final List<String> SPREAD_KEYS = Arrays.asList("XAUUSD", "XAGUSD", "EURUSD", "GBPUSD", "AUDUSD",
            "USDJPY", "NZDUSD", "BTCUSD", "USDCAD", "USDCHF", "USDCNY", "USDCZK", "USDDKK", "USDHKD", "USDHUF", "USDINR",
            "USDMXN", "USDNOK", "USDPLN", "USDSAR", "USDSEK", "USDSGD", "USDTHB", "USDTRY", "USDTWD", "USDZAR");

    private final JsonObject data;
    private final JsonObject ai;
    private final MarketStore store;
    private final List<Product> signalProducts = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> ibContacts = new ConcurrentHashMap<>();

    private BrokerApi(JsonObject data, JsonObject ai, MarketStore store) {
        this.data = data;
        this.ai = ai;
        this.store = store;
        for (JsonElement e : data.getAsJsonArray("signals")) {
            signalProducts.add(product(e.getAsString()));
        }
    }

    public static void register(LocalServer server) {
        BrokerApi api = new BrokerApi(server.readJson("brokers.json"), server.readJson("ai.json"), server.getMarket());
        // ?lang : every broker, recommended ones in "recom"
        server.route("/ag/2301/broker/company.php", r -> api.companies(r, false));
        server.route("/ag/2301/broker/companyen.php", r -> api.companies(r, true));
        // ?bid&lang : one broker
        server.route("/ag/2301/broker/companyinfo.php", r -> api.company(r, false));
        server.route("/ag/2301/broker/companyinfolang.php", r -> api.company(r, !isChinese(r.param("lang", "EN"))));
        // ?bid (0 = all)&cid&nid (cursor, 0 = newest)&lang : notices, newest first
        server.route("/ag/2301/broker/news.php", r -> api.news(r, false));
        server.route("/ag/2301/broker/newsen.php", r -> api.news(r, true));
        server.route(LOGO, r -> api.logo(r));
        // ?brokers=bid,bid&kinds=XAUUSD,... (empty = all) : "spread|price" per symbol and broker
        server.route("/ag/2301/data/spread.php", r -> api.spreads(r));
        // ?code (0 = all)&id (cursor) : trade signals; analyse(en).php ?code&aid&lang : analyses
        server.route("/ag/2301/signal/factory.php", r -> api.events(r, "id", true, false));
        server.route("/ag/2301/signal/analyse.php", r -> api.events(r, "aid", false, false));
        server.route("/ag/2301/signal/analyseen.php", r -> api.events(r, "aid", false, true));
        // ?type=row|column&value=All|SYMBOL|PLATFORM : long share per symbol or platform
        server.route("/ag/2301/data/fxtrends.php", r -> api.fxTrends(r));
        // ?uid&name&mobile&email&whatsapp&wechat&skype ; iblist.php ?uid
        server.route("/ag/2301/broker/ibsave.php", r -> api.ibSave(r));
        server.route("/ag/2301/broker/iblist.php", r -> api.ibList(r));
        // the preset questions; goldtrend.php ?excode&code&type&name&content : the answer
        server.route("/ai/2025/list.php", r -> api.aiList());
        server.route("/ai/2025/goldtrend.php", r -> api.aiAnswer(r));
    }

    // ---------------------------------------------------------------- brokers

    private Reply companies(Request r, boolean en) {
        List<Map<String, Object>> recom = new ArrayList<>(), rest = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("brokers")) {
            JsonObject b = e.getAsJsonObject();
            (b.get("recom").getAsBoolean() ? recom : rest).add(broker(b, en, r.base));
        }
        rest.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("score")), Double.parseDouble((String) a.get("score"))));
        return Reply.json(Reply.map("code", "0", "msg", "", "timestamp", String.valueOf(MarketApi.now()),
                "recom", recom, "data", rest));
    }

    private Reply company(Request r, boolean en) {
        JsonObject b = findBroker(r.param("bid", ""));
        return Reply.json(b == null ? Reply.map("code", "1", "msg", "no broker " + r.param("bid", ""), "data", null)
                : Reply.map("code", "0", "msg", "", "data", broker(b, en, r.base)));
    }

    private JsonObject findBroker(String bid) {
        for (JsonElement e : data.getAsJsonArray("brokers")) {
            if (e.getAsJsonObject().get("bid").getAsString().equals(bid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A broker as BrokerData reads it; score is the weighted mean of the sub-scores. */
    private Map<String, Object> broker(JsonObject b, boolean en, String base) {
        String bid = b.get("bid").getAsString();
        Map<String, Object> m = Reply.map("bid", bid, "logo", base + LOGO + bid + ".png",
                "logoc", base + LOGO + bid + ".png", "logob", base + LOGO + bid + ".png", "top", text(b, "top", en));
        for (String k : new String[]{"name", "full", "website", "taga", "tagb", "tagc", "country", "email", "tel", "estd",
                "brief", "slogan", "regaddr", "mindeposit", "deposittype", "platform", "minposition", "discounts", "tradecost"}) {
            m.put(k, text(b, k, en));
        }
        JsonObject scores = b.getAsJsonObject("scores");
        double score = 0;
        for (int i = 0; i < SCORES.length; i++) {
            int s = scores.get(SCORES[i]).getAsInt();
            score += WEIGHTS[i] * s;
            m.put(SCORES[i] + "score", String.valueOf(s));
        }
        m.put("score", String.format(Locale.US, "%.1f", score));
        List<Map<String, Object>> regulators = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("regulator")) {
            JsonObject g = e.getAsJsonObject();
            regulators.add(Reply.map("abbr", text(g, "abbr", en), "name", text(g, "name", en), "country", text(g, "country", en),
                    "grade", text(g, "grade", en), "flag", base + LOGO + "flag_" + text(g, "abbr", en) + ".png"));
        }
        m.put("regulator", regulators);
        return m;
    }

    private Reply news(Request r, boolean en) {
        String bid = r.param("bid", "0");
        long cursor = r.paramLong("nid", 0);
        long dayStart = MarketStore.dayStart(MarketStore.dayOf(MarketApi.now()));
        List<Map<String, Object>> all = new ArrayList<>();
        int i = 0;
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            long publish = dayStart - n.get("hours").getAsLong() * 3600;
            long nid = publish / 60 * 100 + i++;
            String nb = n.get("bid").getAsString();
            if ((bid.equals("0") || bid.equals(nb)) && (cursor <= 0 || nid < cursor)) {
                JsonObject b = findBroker(nb);
                all.add(Reply.map("nid", String.valueOf(nid), "bid", nb, "title", text(n, "title", en),
                        "publish", String.valueOf(publish), "logo", r.base + LOGO + nb + ".png", "picture", "",
                        "top", b == null ? "0" : text(b, "top", en)));
            }
        }
        all.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("nid")), Long.parseLong((String) a.get("nid"))));
        return list(all.subList(0, Math.min(PAGE, all.size())), PAGE);
    }

    /** A square PNG: a broker's colour for LOGO/<bid>.png, else a colour from the name. */
    private Reply logo(Request r) {
        String name = r.path.substring(LOGO.length()).replace(".png", "");
        JsonObject b = findBroker(name);
        int rgb = b != null ? Integer.parseInt(b.get("color").getAsString().substring(1), 16)
                : (name.hashCode() & 0x7F7F7F) | 0x404040;
        return Reply.png(AppApi.solidPng(96, 96, rgb));
    }

    /** Spread in points (a tenth of the product's tick) of each broker, with the price it is quoted at. */
    private Reply spreads(Request r) {
        long now = MarketApi.now();
        List<String> kinds = split(r.param("kinds", ""));
        if (kinds.isEmpty()) {
            kinds = SPREAD_KEYS;
        }
        List<String> bids = split(r.param("brokers", "0"));
        JsonObject keys = data.getAsJsonObject("spreadKeys"), typical = data.getAsJsonObject("spreads");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("brokers")) {
            JsonObject b = e.getAsJsonObject();
            String bid = b.get("bid").getAsString();
            if (!bids.contains("0") && !bids.contains(bid)) {
                continue;
            }
            double factor = b.get("spread").getAsDouble();
            Map<String, Object> row = Reply.map("bid", bid);
            for (String k : kinds) {
                if (keys.has(k)) {
                    Product p = product(keys.get(k).getAsString());
                    Map<String, Object> q = p.quote(now);
                    double ticks = (Double.parseDouble((String) q.get("sell")) - Double.parseDouble((String) q.get("buy")))
                            * Math.pow(10, p.decimal);
                    row.put(k, String.format(Locale.US, "%.1f|%s", ticks * factor / 10, q.get("buy")));
                } else if (typical.has(k)) {
                    row.put(k, String.format(Locale.US, "%.1f|--", typical.get(k).getAsDouble() * factor / 10));
                }
            }
            out.add(row);
        }
        return list(out, out.size());
    }

    // ---------------------------------------------------------------- signals and analyses

    /**
     * Signals (factory.php) or analyses, one per product and 4-hour bar, newest first: id = bar
     * start / 60 * 100 + product index, so a page continues below the cursor the app sends.
     */
    private Reply events(Request r, String cursorName, boolean signal, boolean en) {
        String code = r.param("code", "0");
        long cursor = r.paramLong(cursorName, 0);
        long now = MarketApi.now();
        List<Map<String, Object>> out = new ArrayList<>();
        long t = MarketStore.barStart("min240", now);
        for (int k = 0; k < 6 * 90 && out.size() < PAGE; k++, t -= H4) {
            for (int i = signalProducts.size() - 1; i >= 0 && out.size() < PAGE; i--) {
                Product p = signalProducts.get(i);
                long id = t / 60 * 100 + i;
                if ((code.equals("0") || code.equals(p.code)) && (cursor <= 0 || id < cursor)) {
                    List<Bar> bars = p.kline("min60", t, 20, now);
                    if (bars.size() == 20) {
                        out.add(signal ? signal(p, bars, t, id, r.base) : analysis(p, bars, t, id, now, en, r.base));
                    }
                }
            }
        }
        return list(out, PAGE);
    }

    /** Direction from the 5- and 20-hour averages; stop and targets 1.5 and 1/2/3 average ranges away. */
    private Map<String, Object> signal(Product p, List<Bar> bars, long t, long id, String base) {
        double c = bars.get(bars.size() - 1).c, atr = 0;
        for (Bar b : bars) {
            atr += (b.h - b.l) / bars.size();
        }
        int s = mean(bars, 5) >= mean(bars, 20) ? 1 : -1;
        return Reply.map("_id", String.valueOf(id), "Direction", s > 0 ? "BUY" : "SELL", "Price", p.fmt(c),
                "SL", p.fmt(c - s * 1.5 * atr), "TP1", p.fmt(c + s * atr), "TP2", p.fmt(c + s * 2 * atr),
                "TP3", p.fmt(c + s * 3 * atr), "Update_Time", time(t), "update_unixtime", String.valueOf(t),
                "code", p.code, "excode", p.ex, "name", p.name, "logo", base + LOGO + "p_" + p.code + ".png", "vip", "0");
    }

    /**
     * The hourly close against its 20-hour average, with the range of those bars as support and
     * resistance; type is the K-line period (a Const125.CHART_TYPE_S name) the analysis detail opens on.
     */
    private Map<String, Object> analysis(Product p, List<Bar> bars, long t, long id, long now, boolean en, String base) {
        double c = bars.get(bars.size() - 1).c, ma = mean(bars, 20), lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        for (Bar b : bars) {
            lo = Math.min(lo, b.l);
            hi = Math.max(hi, b.h);
        }
        boolean up = c >= ma;
        String name = en ? p.enname : p.name;
        String brief = en
                ? String.format("%s H1: the last close %s is %s the 20-hour average %s, so the short-term bias is %s. Support %s, resistance %s.",
                name, p.fmt(c), up ? "above" : "below", p.fmt(ma), up ? "bullish" : "bearish", p.fmt(lo), p.fmt(hi))
                : String.format("%s 1小时图：最新收盘%s，位于20小时均线%s%s方，短线%s。下方支撑%s，上方阻力%s。",
                name, p.fmt(c), p.fmt(ma), up ? "上" : "下", up ? "偏多" : "偏空", p.fmt(lo), p.fmt(hi));
        return Reply.map("aid", String.valueOf(id), "excode", p.ex, "code", p.code, "name", name, "type", "min60",
                "bs", up ? "1" : "2", "pubtime", t, "validity", "4", "publish", time(t), "expired", time(t + H4),
                "logo", base + LOGO + "p_" + p.code + ".png", "bsname", en ? (up ? "Bullish" : "Bearish") : (up ? "看涨" : "看跌"),
                "brief", brief, "validityname", en ? "4 hours" : "4小时", "isexpired", now >= t + H4 ? "1" : "0", "vip", "0");
    }

    // ---------------------------------------------------------------- sentiment

    /**
     * Long share (percent) of a platform's traders in a symbol at the last 10-minute mark: traders
     * lean against the last day's move (up to 30 points, 23 for a 2 % move), plus a platform's seeded lean.
     */
    private Reply fxTrends(Request r) {
        String type = r.param("type", "row"), value = r.param("value", "All");
        JsonObject symbols = data.getAsJsonObject("fxtrends").getAsJsonObject("symbols");
        List<String> platforms = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("fxtrends").getAsJsonArray("platforms")) {
            platforms.add(e.getAsString());
        }
        long t = MarketApi.now() / 600 * 600;
        List<Map<String, Object>> out = new ArrayList<>();
        if (type.equals("column") && symbols.has(value)) {
            for (String platform : platforms) {
                out.add(trend(platform, longShare(symbols.get(value).getAsString(), value, platform, t), t));
            }
        } else if (type.equals("row") && (value.equals("All") || platforms.contains(value))) {
            for (Map.Entry<String, JsonElement> s : symbols.entrySet()) {
                double share = 0;
                for (String platform : value.equals("All") ? platforms : Collections.singletonList(value)) {
                    share += longShare(s.getValue().getAsString(), s.getKey(), platform, t);
                }
                out.add(trend(s.getKey(), share / (value.equals("All") ? platforms.size() : 1), t));
            }
        } else {
            return Reply.json(Reply.map("code", "1", "msg", "unknown type/value " + type + "/" + value, "data", out));
        }
        return list(out, out.size());
    }

    private double longShare(String expr, String symbol, String platform, long t) {
        double move = Math.log(price(expr, t) / price(expr, t - MarketStore.DAY));
        double lean = 6 * MarketStore.rnd(store.seed, (platform + symbol).hashCode(), MarketStore.dayOf(t)).nextGaussian();
        return Math.max(5, Math.min(95, 50 - 30 * Math.tanh(move / 0.02) + lean));
    }

    private static Map<String, Object> trend(String id, double buy, long t) {
        return Reply.map("id", id, "buy", String.format(Locale.US, "%.1f", buy),
                "sell", String.format(Locale.US, "%.1f", 100 - buy), "record", time(t));
    }

    /** Price of "EX|CODE", "A*B" or "A/B" at a second. */
    private double price(String expr, long t) {
        if (expr.contains("*")) {
            String[] ab = expr.split("\\*");
            return price(ab[0], t) * price(ab[1], t);
        }
        if (expr.contains("/")) {
            String[] ab = expr.split("/");
            return price(ab[0], t) / price(ab[1], t);
        }
        return product(expr).priceAt(t);
    }

    // ---------------------------------------------------------------- IB

    /** Keeps a contact when the name and one way to reach the person are given and well formed. */
    private Reply ibSave(Request r) {
        String name = r.param("name", "").trim(), mobile = r.param("mobile", "").trim(), email = r.param("email", "").trim();
        Map<String, Object> c = Reply.map("name", name, "mobile", mobile, "email", email,
                "whatsapp", r.param("whatsapp", "").trim(), "wechat", r.param("wechat", "").trim(), "skype", r.param("skype", "").trim());
        String error = null;
        if (name.isEmpty()) {
            error = "请填写姓名";
        } else if (mobile.isEmpty() && email.isEmpty() && ((String) c.get("whatsapp")).isEmpty()
                && ((String) c.get("wechat")).isEmpty() && ((String) c.get("skype")).isEmpty()) {
            error = "请至少填写一种联系方式";
        } else if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error = "邮箱格式不正确";
        } else if (!mobile.isEmpty() && !mobile.matches("\\+?[0-9][0-9 -]{4,19}")) {
            error = "手机号码格式不正确";
        }
        if (error != null) {
            return Reply.json(Reply.map("code", "1", "msg", error));
        }
        ibContacts.computeIfAbsent(r.param("uid", "0"), k -> Collections.synchronizedList(new ArrayList<>())).add(0, c);
        return Reply.json(Reply.map("code", "0", "msg", "提交成功，我们会尽快与您联系"));
    }

    private Reply ibList(Request r) {
        List<Map<String, Object>> saved = ibContacts.get(r.param("uid", "0"));
        List<Map<String, Object>> out = saved == null ? new ArrayList<>() : new ArrayList<>(saved);
        return list(out, out.size());
    }

    // ---------------------------------------------------------------- AI ask

    private Reply aiList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : ai.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            Product p = store.product(q.get("excode").getAsString(), q.get("code").getAsString());
            out.add(Reply.map("excode", p.ex, "code", p.code, "type", q.get("type").getAsString(), "name", p.name,
                    "content", q.get("content").getAsString()));
        }
        return Reply.json(Reply.map("code", 0, "msg", "", "timestamp", String.valueOf(MarketApi.now()),
                "base", ai.getAsJsonObject("base"), "data", out));
    }

    /** The answer of one question, from the product's bars now; English when the question has no Chinese. */
    private Reply aiAnswer(Request r) {
        Product p = store.product(r.param("excode", ""), r.param("code", ""));
        String type = r.param("type", "trend");
        if (p == null) {
            return Reply.json(Reply.map("code", "1", "msg", "unknown product", "content", ""));
        }
        boolean en = !r.param("content", "").matches("(?s).*[\\u4e00-\\u9fff].*");
        long now = MarketApi.now();
        String name = en ? p.enname : p.name;
        String answer;
        if (type.equals("ma")) {
            answer = movingAverages(p, name, now, en);
        } else if (type.equals("level")) {
            answer = levels(p, name, now, en);
        } else {
            answer = dayTrend(p, name, now, en);
        }
        return Reply.json(Reply.map("code", "0", "msg", "", "timestamp", String.valueOf(now), "content", answer));
    }

    /** The last 24 hourly bars: change, range and how many closed up. */
    private static String dayTrend(Product p, String name, long now, boolean en) {
        List<Bar> bars = p.kline("min60", 0, 24, now);
        double o = bars.get(0).o, c = bars.get(bars.size() - 1).c, hi = -Double.MAX_VALUE, lo = Double.MAX_VALUE;
        int ups = 0;
        for (Bar b : bars) {
            hi = Math.max(hi, b.h);
            lo = Math.min(lo, b.l);
            ups += b.c > b.o ? 1 : 0;
        }
        double pct = (c - o) / o * 100;
        int bias = pct > 0.3 ? 1 : pct < -0.3 ? -1 : 0;
        return en
                ? String.format(Locale.US, "Over the last %d hours %s moved from %s to %s (%+.2f%%), between a high of %s and a low of %s. %d of the %d hourly bars closed up: the short-term trend is %s.",
                bars.size(), name, p.fmt(o), p.fmt(c), pct, p.fmt(hi), p.fmt(lo), ups, bars.size(), bias > 0 ? "up" : bias < 0 ? "down" : "sideways")
                : String.format(Locale.US, "%s过去%d小时从%s%s至%s，涨跌幅%+.2f%%，区间最高%s、最低%s；%d根小时K线中有%d根收阳，短线%s。",
                name, bars.size(), p.fmt(o), c >= o ? "涨" : "跌", p.fmt(c), pct, p.fmt(hi), p.fmt(lo), bars.size(), ups,
                bias > 0 ? "偏强" : bias < 0 ? "偏弱" : "以震荡为主");
    }

    /** The price against its 5-, 10- and 20-day averages. */
    private static String movingAverages(Product p, String name, long now, boolean en) {
        List<Bar> days = p.kline("day", 0, 20, now);
        double c = days.get(days.size() - 1).c, ma5 = mean(days, 5), ma10 = mean(days, 10), ma20 = mean(days, 20);
        int above = (c > ma5 ? 1 : 0) + (c > ma10 ? 1 : 0) + (c > ma20 ? 1 : 0);
        String order = ma5 > ma10 && ma10 > ma20 ? (en ? "stacked bullishly (5 > 10 > 20)" : "呈多头排列")
                : ma5 < ma10 && ma10 < ma20 ? (en ? "stacked bearishly (5 < 10 < 20)" : "呈空头排列")
                : (en ? "intertwined" : "相互交织");
        return en
                ? String.format("%s is at %s; the 5-day average is %s, the 10-day %s and the 20-day %s. The price is above %d of the three and below %d, and the averages are %s, so the trend is %s.",
                name, p.fmt(c), p.fmt(ma5), p.fmt(ma10), p.fmt(ma20), above, 3 - above, order, above >= 2 ? "firm" : "weak")
                : String.format("%s现价%s，5日均线%s，10日均线%s，20日均线%s。价格在%d条均线上方、%d条均线下方，均线%s，走势%s。",
                name, p.fmt(c), p.fmt(ma5), p.fmt(ma10), p.fmt(ma20), above, 3 - above, order, above >= 2 ? "偏强" : "偏弱");
    }

    /** Classic pivot levels from the last whole trading day. */
    private static String levels(Product p, String name, long now, boolean en) {
        Bar d = p.kline("day", MarketStore.dayStart(MarketStore.dayOf(now)), 1, now).get(0);
        double c = p.priceAt(now), pv = (d.h + d.l + d.c) / 3, r1 = 2 * pv - d.l, s1 = 2 * pv - d.h, r2 = pv + d.h - d.l, s2 = pv - d.h + d.l;
        return en
                ? String.format("%s is at %s, %s the pivot %s from the last session (high %s, low %s, close %s). Resistance: %s, then %s. Support: %s, then %s.",
                name, p.fmt(c), c >= pv ? "above" : "below", p.fmt(pv), p.fmt(d.h), p.fmt(d.l), p.fmt(d.c), p.fmt(r1), p.fmt(r2), p.fmt(s1), p.fmt(s2))
                : String.format("%s现价%s，位于枢轴点%s%s方（上一交易日最高%s、最低%s、收盘%s）。上方阻力%s、%s，下方支撑%s、%s。",
                name, p.fmt(c), p.fmt(pv), c >= pv ? "上" : "下", p.fmt(d.h), p.fmt(d.l), p.fmt(d.c), p.fmt(r1), p.fmt(r2), p.fmt(s1), p.fmt(s2));
    }

    // ---------------------------------------------------------------- helpers

    private Product product(String exCode) {
        String[] ec = exCode.split("\\|");
        Product p = store.product(ec[0], ec[1]);
        if (p == null) {
            throw new IllegalStateException("localserver: no product " + exCode);
        }
        return p;
    }

    /** Mean close of the last n bars. */
    static double mean(List<Bar> bars, int n) {
        double s = 0;
        for (Bar b : bars.subList(bars.size() - n, bars.size())) {
            s += b.c;
        }
        return s / n;
    }

    static boolean isChinese(String lang) {
        return lang.equals("CN") || lang.equals("ZH");
    }

    /** A key's text, or its "_en" variant in English where the data file has one. */
    static String text(JsonObject o, String key, boolean en) {
        JsonElement e = en && o.has(key + "_en") ? o.get(key + "_en") : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** "yyyy-MM-dd HH:mm:ss" in GMT+8. */
    static String time(long unix) {
        return LocalDateTime.ofEpochSecond(unix, 0, ZoneOffset.ofHours(8)).format(TIME);
    }

    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** A RestData reply: {code, msg, more, timestamp, data}. */
    static Reply list(List<Map<String, Object>> rows, int more) {
        return Reply.json(Reply.map("code", "0", "msg", "", "more", more, "timestamp", String.valueOf(MarketApi.now()), "data", rows));
    }
}
