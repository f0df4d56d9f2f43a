/*
 * Stand-in for the data server's gold-shop and data-centre paths: m227 GoldShopAPI (brands, a
 * brand's prices, its price history, the top list by type), m312/m313 kpi.php (ETF holdings,
 * non-farm, unemployment, Fed rate, API inventories, rig counts) and m311 cftc.php (CFTC
 * positions). Shop prices are the market store's gold or platinum price in CNY per
 * gram at the shops' daily update plus each brand's premium (data/goldshops.json); the data-centre
 * series are seeded walks over their release dates (data/datacentre.json), filtered and paged by
 * what the request sends.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DataApi {

    private static final ZoneOffset GMT8 = ZoneOffset.ofHours(8);
    private static final double GRAMS_PER_OUNCE = 31.1035;
    private static final List<Integer> FOMC_MONTHS = Arrays.asList(1, 3, 5, 6, 7, 9, 10, 12);

    private final JsonObject shops;
    private final JsonObject centre;
    private final MarketStore store;

    private DataApi(JsonObject shops, JsonObject centre, MarketStore store) {
        this.shops = shops;
        this.centre = centre;
        this.store = store;
    }

    public static void register(LocalServer server) {
        DataApi api = new DataApi(server.readJson("goldshops.json"), server.readJson("datacentre.json"), server.getMarket());
        server.route("/ac/2301/goldshop/brandlist.php", r -> api.brands());
        // ?brandid : the brand's prices at the last update
        server.route("/ac/2301/goldshop/brandprice.php", r -> api.brandPrices(r));
        // ?brandid&symbolid : one price a day, oldest first
        server.route("/ac/2301/goldshop/brandkline.php", r -> api.brandHistory(r));
        // ?type=1 gold|2 pure gold|3 platinum : every brand's price of that type, dearest first
        server.route("/ac/2301/goldshop/goldtype.php", r -> api.topPrices(r));
        // ?idxid&id (cursor, 0 = newest) : a series, newest first
        server.route("/ag/2301/data/kpi.php", r -> api.kpi(r));
        // ?name=GOLD|EUR|… (empty or ALL = the latest report of each)&id (cursor)
        server.route("/ag/2301/data/cftc.php", r -> api.cftc(r));
    }

    // ---------------------------------------------------------------- gold shops

    private Reply brands() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : shops.getAsJsonArray("brands")) {
            out.add(brand(e.getAsJsonObject()));
        }
        return shopReply(null, out);
    }

    private Reply brandPrices(Request r) {
        JsonObject b = findBrand(r.param("brandid", ""));
        List<Map<String, Object>> out = new ArrayList<>();
        if (b == null) {
            return Reply.json(Reply.map("code", 1, "msg", "no brand " + r.param("brandid", ""), "data", out));
        }
        long t = lastUpdate(MarketApi.now());
        for (JsonElement e : shops.getAsJsonArray("symbols")) {
            JsonObject s = e.getAsJsonObject();
            if (b.getAsJsonObject("premium").has(s.get("id").getAsString())) {
                out.add(price(b, s, t, false));
            }
        }
        return shopReply(b, out);
    }

    private Reply brandHistory(Request r) {
        JsonObject b = findBrand(r.param("brandid", "")), s = findSymbol(r.param("symbolid", ""));
        List<Map<String, Object>> out = new ArrayList<>();
        if (b == null || s == null || !b.getAsJsonObject("premium").has(s.get("id").getAsString())) {
            return Reply.json(Reply.map("code", 1, "msg", "no such brand/symbol", "data", out));
        }
        long last = lastUpdate(MarketApi.now());
        for (int back = shops.get("historyDays").getAsInt() - 1; back >= 0; back--) {
            out.add(price(b, s, last - back * MarketStore.DAY, false));
        }
        return shopReply(b, out);
    }

    private Reply topPrices(Request r) {
        String type = r.param("type", "1");
        long t = lastUpdate(MarketApi.now());
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement eb : shops.getAsJsonArray("brands")) {
            JsonObject b = eb.getAsJsonObject();
            for (JsonElement es : shops.getAsJsonArray("symbols")) {
                JsonObject s = es.getAsJsonObject();
                if (s.get("type").getAsString().equals(type) && b.getAsJsonObject("premium").has(s.get("id").getAsString())) {
                    out.add(price(b, s, t, true));
                }
            }
        }
        out.sort((x, y) -> Long.compare(Long.parseLong((String) y.get("PRICE")), Long.parseLong((String) x.get("PRICE"))));
        return shopReply(null, out);
    }

    /** A brand's price of a symbol at an update time: the base price per gram plus the brand's premium, in whole yuan. */
    private Map<String, Object> price(JsonObject b, JsonObject s, long t, boolean withBrand) {
        String bid = b.get("id").getAsString(), sid = s.get("id").getAsString();
        double base = s.get("base").getAsString().equals("platinum")
                ? store.product("WGJS", "XPT").priceAt(t) * store.product("WH", "USDCNH").priceAt(t) / GRAMS_PER_OUNCE
                : store.product("SGE", "AU9999").priceAt(t);
        long price = Math.round(base + b.getAsJsonObject("premium").get(sid).getAsDouble());
        Map<String, Object> m = Reply.map("ID", String.valueOf(MarketStore.dayOf(t) * 10000 + Long.parseLong(bid) * 100 + Long.parseLong(sid)),
                "BRANDID", bid);
        if (withBrand) {
            m.put("BRAND", b.get("name").getAsString());
        }
        m.put("PRODUCT", s.get("name").getAsString());
        m.put("PRICE", String.valueOf(price));
        m.put("CREATETIME", String.valueOf(t));
        m.put("SYMBOL_ID", sid);
        return m;
    }

    /** The shops' last daily update (data file's "update", GMT+8) at or before now. */
    private long lastUpdate(long now) {
        LocalTime at = LocalTime.parse(shops.get("update").getAsString());
        LocalDate day = LocalDate.ofEpochDay(Math.floorDiv(now + 8 * 3600, MarketStore.DAY));
        long t = day.atTime(at).toEpochSecond(GMT8);
        return t <= now ? t : t - MarketStore.DAY;
    }

    private JsonObject findBrand(String id) {
        return find(shops, "brands", id);
    }

    private JsonObject findSymbol(String id) {
        return find(shops, "symbols", id);
    }

    private static JsonObject find(JsonObject o, String array, String id) {
        for (JsonElement e : o.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> brand(JsonObject b) {
        return Reply.map("ID", b.get("id").getAsString(), "BRAND", b.get("name").getAsString());
    }

    private static Reply shopReply(JsonObject brand, List<Map<String, Object>> rows) {
        Map<String, Object> m = Reply.map("code", 0, "msg", "", "timestamp", String.valueOf(MarketApi.now()));
        if (brand != null) {
            m.put("brand", brand(brand));
        }
        m.put("data", rows);
        return Reply.json(m);
    }

    // ---------------------------------------------------------------- data centre

    /** One data-centre series, newest first, the page below the cursor id. */
    private Reply kpi(Request r) {
        String idxid = r.param("idxid", "");
        JsonObject def = centre.getAsJsonObject("series").getAsJsonObject(idxid);
        if (def == null) {
            return dataReply("1", "no series " + idxid, new ArrayList<>());
        }
        long now = MarketApi.now();
        List<Long> times = releases(def.get("when").getAsString(), def.get("time").getAsString(), now);
        double mean = def.get("mean").getAsDouble(), revert = def.get("revert").getAsDouble(), step = def.get("step").getAsDouble();
        double round = def.get("round").getAsDouble();
        int scale = BigDecimal.valueOf(round).stripTrailingZeros().scale();
        Random rnd = new Random(centre.get("seed").getAsLong() ^ idxid.hashCode());
        List<Map<String, Object>> all = new ArrayList<>();
        double x = mean;
        for (int k = 0; k < times.size(); k++) {
            double previous = x, expect = mean + (previous - mean) * revert;
            x = roundTo(expect + step * rnd.nextGaussian(), round);
            double survey = roundTo(expect + 0.3 * step * rnd.nextGaussian(), round);
            Map<String, Object> m = Reply.map("ID", String.valueOf(k + 1), "PUBLISH_TIME", String.valueOf(times.get(k)),
                    "ACTUAL_PRICE", fmt(x, scale));
            if (def.get("kind").getAsString().equals("etf")) {
                m.put("fluctuate", fmt(x - previous, scale));
            } else {
                m.put("SURVEY_PRICE", fmt(survey, scale));
                m.put("PREVIOUS_PRICE", fmt(previous, scale));
            }
            all.add(m);
        }
        return dataReply("0", def.get("name").getAsString(), page(all, r.paramLong("id", 0), def.get("page").getAsInt()));
    }

    /**
     * Weekly CFTC reports of one market: open interest walks around its level, and each group's
     * long and short share of it walks within its own band; the reportable totals and the
     * non-reportable rest follow from them.
     */
    private Reply cftc(Request r) {
        JsonObject def = centre.getAsJsonObject("cftc"), names = def.getAsJsonObject("names");
        String name = r.param("name", "ALL");
        long now = MarketApi.now();
        List<Long> times = releases("weekly:6", def.get("time").getAsString(), now);
        if (name.equals("ALL") || name.equals("0")) {
            List<Map<String, Object>> latest = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : names.entrySet()) {
                List<Map<String, Object>> reports = cftcReports(e.getKey(), e.getValue().getAsDouble(), times);
                latest.add(reports.get(reports.size() - 1));
            }
            return dataReply("0", "", latest);
        }
        if (!names.has(name)) {
            return dataReply("1", "no report " + name, new ArrayList<>());
        }
        return dataReply("0", "", page(cftcReports(name, names.get(name).getAsDouble(), times), r.paramLong("id", 0),
                def.get("page").getAsInt()));
    }

    private List<Map<String, Object>> cftcReports(String name, double level, List<Long> times) {
        Random rnd = new Random(centre.get("seed").getAsLong() ^ name.hashCode());
        double oiWalk = 0;
        double[] share = new double[5];
        double[][] bands = {{0.15, 0.25}, {0.10, 0.20}, {0.03, 0.04}, {0.15, 0.20}, {0.20, 0.20}}; // ncp long, ncp short, spread, cp long, cp short
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = 0; k < times.size(); k++) {
            oiWalk = 0.97 * oiWalk + 0.04 * rnd.nextGaussian();
            long oi = Math.round(level * Math.exp(oiWalk));
            long[] v = new long[5];
            for (int i = 0; i < 5; i++) {
                share[i] = 0.95 * share[i] + 0.3 * rnd.nextGaussian();
                v[i] = Math.round(oi * (bands[i][0] + bands[i][1] / (1 + Math.exp(-share[i]))));
            }
            long trpLong = v[0] + v[2] + v[3], trpShort = v[1] + v[2] + v[4];
            out.add(Reply.map("ID", String.valueOf(k + 1), "NAME", name, "UPDATETIME", String.valueOf(times.get(k)),
                    "NCP_LONG", String.valueOf(v[0]), "NCP_SHORT", String.valueOf(v[1]), "NCP_SPREAD", String.valueOf(v[2]),
                    "CP_LONG", String.valueOf(v[3]), "CP_SHORT", String.valueOf(v[4]),
                    "TRP_LONG", String.valueOf(trpLong), "TRP_SHORT", String.valueOf(trpShort),
                    "NRP_LONG", String.valueOf(oi - trpLong), "NRP_SHORT", String.valueOf(oi - trpShort),
                    "OPEN_INTERSET", String.valueOf(oi)));
        }
        return out;
    }

    /**
     * Release times of a schedule from 2020-01-01 up to now, oldest first: weekday, weekly:D (1 =
     * Monday … 7 = Sunday), monthly (first Friday), fomc (third Thursday of the meeting months), at
     * HH:mm GMT+8.
     */
    private static List<Long> releases(String when, String hhmm, long now) {
        LocalTime at = LocalTime.parse(hhmm);
        List<Long> out = new ArrayList<>();
        LocalDate last = LocalDate.ofEpochDay(Math.floorDiv(now + 8 * 3600, MarketStore.DAY));
        for (LocalDate d = LocalDate.ofEpochDay(MarketStore.FIRST_DAY); !d.isAfter(last); d = d.plusDays(1)) {
            DayOfWeek dow = d.getDayOfWeek();
            boolean due;
            if (when.equals("weekday")) {
                due = dow.getValue() <= 5;
            } else if (when.startsWith("weekly:")) {
                due = dow.getValue() == Integer.parseInt(when.substring(7));
            } else if (when.equals("monthly")) {
                due = dow == DayOfWeek.FRIDAY && d.getDayOfMonth() <= 7;
            } else {
                due = dow == DayOfWeek.THURSDAY && d.getDayOfMonth() > 14 && d.getDayOfMonth() <= 21
                        && FOMC_MONTHS.contains(d.getMonthValue());
            }
            long t = d.atTime(at).toEpochSecond(GMT8);
            if (due && t <= now) {
                out.add(t);
            }
        }
        return out;
    }

    /** Newest first: the records whose ID is below the cursor (0 = from the newest), at most size. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> oldestFirst, long cursor, int size) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = oldestFirst.size() - 1; i >= 0 && out.size() < size; i--) {
            if (cursor <= 0 || Long.parseLong((String) oldestFirst.get(i).get("ID")) < cursor) {
                out.add(oldestFirst.get(i));
            }
        }
        return out;
    }

    private static double roundTo(double v, double step) {
        return Math.round(v / step) * step;
    }

    private static String fmt(double v, int scale) {
        return new BigDecimal(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** A JsonObj reply: {code, msg, data}. */
    private static Reply dataReply(String code, String msg, List<Map<String, Object>> rows) {
        return Reply.json(Reply.map("code", code, "msg", msg, "timestamp", String.valueOf(MarketApi.now()), "data", rows));
    }
}
