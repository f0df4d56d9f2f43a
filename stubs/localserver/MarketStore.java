/*
 * Stand-in for the market server's quote store: the exchanges and products of data/market.json,
 * and their prices, a seeded random walk per product that is a pure function of time, so that
 * quotes, K-line bars, time-share bars and UDP pushes always agree.
 *
 * The walk: a mean-reverting daily walk of closes from 2020-01-01, each trading day a Brownian
 * bridge of minute prices from its open to its close, and within a minute a small jitter. A
 * trading day starts at 06:00 GMT+8 (22:00 UTC the day before), as the app's time-share labels
 * assume.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MarketStore {

    public static final long DAY = 86400;
    /** A trading day starts 2 hours before 00:00 UTC (06:00 GMT+8). */
    public static final long DAY_OFFSET = 7200;
    /** First trading day of the history: 2020-01-01. */
    public static final long FIRST_DAY = LocalDate.of(2020, 1, 1).toEpochDay();
    private static final int MINUTES = 1440;

    /** One exchange of the config's excode lists (group abroad, futures or papergold). */
    public static class Exchange {
        public String group, key, name, hkname, lang, ud;
    }

    public final long seed;
    public final String version;
    public final List<Exchange> exchanges = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    private final Map<String, Product> byKey = new LinkedHashMap<>();

    public MarketStore(JsonObject data) {
        seed = data.get("seed").getAsLong();
        version = data.get("version").getAsString();
        JsonObject session = data.getAsJsonObject("session");
        for (JsonElement e : data.getAsJsonArray("exchanges")) {
            exchanges.add(LocalServer.GSON.fromJson(e, Exchange.class));
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product(this, o, session);
            products.add(p);
            byKey.put(p.ex + "|" + p.code, p);
        }
    }

    public Exchange exchange(String key) {
        for (Exchange e : exchanges) {
            if (e.key.equals(key)) {
                return e;
            }
        }
        return null;
    }

    public Product product(String ex, String code) {
        return byKey.get(ex + "|" + code);
    }

    /** Products of one exchange, in the data file's order. */
    public List<Product> listByExchange(String ex) {
        List<Product> out = new ArrayList<>();
        for (Product p : products) {
            if (p.ex.equals(ex)) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * Products named by a selection: "EX|CODE,EX|CODE" (custom.php), or tokens split on "|" or ","
     * that are each a code or an exchange key (the UDP login list, e.g. "XAU|USD" or "WHXN").
     */
    public List<Product> select(String selection, boolean exCodePairs) {
        List<Product> out = new ArrayList<>();
        if (selection == null) {
            return out;
        }
        if (exCodePairs) {
            for (String item : selection.split(",")) {
                String[] parts = item.trim().split("\\|");
                if (parts.length == 2) {
                    Product p = product(parts[0], parts[1]);
                    if (p != null && !out.contains(p)) {
                        out.add(p);
                    }
                } else {
                    addTokens(parts[0], out);
                }
            }
        } else {
            for (String token : selection.split("[|,]")) {
                addTokens(token.trim(), out);
            }
        }
        return out;
    }

    private void addTokens(String token, List<Product> out) {
        for (Product p : products) {
            if ((p.code.equals(token) || p.ex.equals(token)) && !out.contains(p)) {
                out.add(p);
            }
        }
    }

    /** A generator seeded from a product, a use and a time, scrambled (SplitMix64) so that
     *  neighbouring times draw unrelated numbers. */
    static Random rnd(long seed, int use, long t) {
        long z = seed + use * 0x632BE59BD9B4E019L + t * 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return new Random(z ^ (z >>> 31));
    }

    public static long dayOf(long unix) {
        return Math.floorDiv(unix + DAY_OFFSET, DAY);
    }

    public static long dayStart(long day) {
        return day * DAY - DAY_OFFSET;
    }

    /** Start of the K-line bar of period ("min1" … "min240", "day", "week", "month") holding t. */
    public static long barStart(String period, long t) {
        long d = dayOf(t);
        switch (period) {
            case "week":
                return dayStart(d - Math.floorMod(d + 3, 7)); // epoch day 0 was a Thursday
            case "month":
                return dayStart(LocalDate.ofEpochDay(d).withDayOfMonth(1).toEpochDay());
            case "day":
                return dayStart(d);
            default:
                long step = periodSeconds(period);
                return Math.floorDiv(t + DAY_OFFSET, step) * step - DAY_OFFSET;
        }
    }

    public static long barEnd(String period, long start) {
        long d = dayOf(start);
        switch (period) {
            case "week":
                return start + 7 * DAY;
            case "month":
                return dayStart(LocalDate.ofEpochDay(d).plusMonths(1).toEpochDay());
            default:
                return start + periodSeconds(period);
        }
    }

    /** Seconds of a minute or day period; unknown names count as "day", as the app does. */
    public static long periodSeconds(String period) {
        if (period != null && period.startsWith("min")) {
            try {
                long m = Long.parseLong(period.substring(3));
                if (m > 0 && MINUTES % m == 0) {
                    return m * 60;
                }
            } catch (NumberFormatException e) {
                // falls through to a day
            }
        }
        return DAY;
    }

    /** A bar: open, high, low, close, volume and start time. */
    public static class Bar {
        public double o, h, l, c, v;
        public long t;
        private boolean empty = true;

        void merge(double o2, double h2, double l2, double c2, double v2) {
            if (empty) {
                empty = false;
                o = o2;
                h = h2;
                l = l2;
            } else {
                h = Math.max(h, h2);
                l = Math.min(l, l2);
            }
            c = c2;
            v += v2;
        }
    }

    /** One product and its random walk. */
    public static class Product {
        public final String ex, code, name, hkname, enname;
        public final int decimal;
        public final String start, middle, end;
        /** Seconds per time-share bar (300; 60 for GJZS, as the app expects). */
        public final int step;
        private final double base, vol, volume, spread;
        private final long pseed;
        private final MarketStore store;
        private double[] closes = new double[0];
        private final Map<Long, double[]> daySummaries = new LinkedHashMap<>();
        private final Map<Long, double[][]> paths = new LinkedHashMap<Long, double[][]>(64, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, double[][]> eldest) {
                return size() > 96;
            }
        };

        Product(MarketStore store, JsonObject o, JsonObject session) {
            this.store = store;
            ex = o.get("ed").getAsString();
            code = o.get("d").getAsString();
            name = o.get("name").getAsString();
            hkname = str(o, "hkname", name);
            enname = str(o, "enname", code);
            decimal = o.get("decimal").getAsInt();
            base = o.get("price").getAsDouble();
            vol = o.get("vol").getAsDouble();
            volume = o.has("volume") ? o.get("volume").getAsDouble() : 0;
            spread = o.has("spread") ? o.get("spread").getAsDouble() : 0;
            start = str(o, "start", session.get("start").getAsString());
            middle = str(o, "middle", session.get("middle").getAsString());
            end = str(o, "end", session.get("end").getAsString());
            step = o.has("step") ? o.get("step").getAsInt() : session.get("step").getAsInt();
            pseed = store.seed * 1000003L + (ex + "|" + code).hashCode();
        }

        private static String str(JsonObject o, String k, String def) {
            return o.has(k) ? o.get(k).getAsString() : def;
        }

        public String ud() {
            Exchange e = store.exchange(ex);
            return e == null || e.ud == null ? "1" : e.ud;
        }

        /** Points of a full time-share session. */
        public int draw() {
            return (int) (DAY / step);
        }

        /** Close of a trading day: a mean-reverting walk of log prices around the base price. */
        public synchronized double close(long day) {
            int i = (int) Math.max(0, day - FIRST_DAY + 1);
            if (i >= closes.length) {
                double[] next = new double[Math.max(i + 1, closes.length + 400)];
                System.arraycopy(closes, 0, next, 0, closes.length);
                double x = closes.length == 0 ? 0 : Math.log(closes[closes.length - 1] / base);
                for (int k = closes.length; k < next.length; k++) {
                    x = x * 0.98 + vol * rnd(pseed, 1, k).nextGaussian();
                    next[k] = base * Math.exp(x);
                }
                closes = next;
            }
            return closes[i];
        }

        public double open(long day) {
            return close(day - 1) * (1 + 0.15 * vol * rnd(pseed, 2, day).nextGaussian());
        }

        /** Minute path of a day: prices at minute boundaries [0..1440], highs, lows, volumes. */
        private synchronized double[][] path(long day) {
            double[][] p = paths.get(day);
            if (p != null) {
                return p;
            }
            double open = open(day), close = close(day);
            double sig = vol * open / Math.sqrt(MINUTES);
            Random r = rnd(pseed, 3, day);
            double[] w = new double[MINUTES + 1];
            for (int i = 1; i <= MINUTES; i++) {
                w[i] = w[i - 1] + sig * r.nextGaussian();
            }
            double[] price = new double[MINUTES + 1], hi = new double[MINUTES], lo = new double[MINUTES], vo = new double[MINUTES];
            for (int i = 0; i <= MINUTES; i++) {
                price[i] = open + (close - open) * i / MINUTES + w[i] - w[MINUTES] * i / MINUTES;
            }
            for (int i = 0; i < MINUTES; i++) {
                hi[i] = Math.max(price[i], price[i + 1]) + Math.abs(r.nextGaussian()) * sig * 0.4;
                lo[i] = Math.min(price[i], price[i + 1]) - Math.abs(r.nextGaussian()) * sig * 0.4;
                vo[i] = volume == 0 ? 0 : Math.round(volume * (0.3 + 1.4 * r.nextDouble()));
            }
            p = new double[][]{price, hi, lo, vo};
            paths.put(day, p);
            return p;
        }

        /** O, H, L, C, V of a whole trading day. */
        private synchronized double[] daySummary(long day) {
            double[] s = daySummaries.get(day);
            if (s == null) {
                double[][] p = path(day);
                s = new double[]{p[0][0], p[0][0], p[0][0], p[0][MINUTES], 0};
                for (int i = 0; i < MINUTES; i++) {
                    s[1] = Math.max(s[1], p[1][i]);
                    s[2] = Math.min(s[2], p[2][i]);
                    s[4] += p[3][i];
                }
                daySummaries.put(day, s);
            }
            return s;
        }

        /** The price at a second: the minute path plus a jitter that is 0 at minute boundaries. */
        public double priceAt(long unix) {
            long day = dayOf(unix);
            long sec = unix - dayStart(day);
            int i = (int) (sec / 60);
            double s = sec % 60;
            double[] price = path(day)[0];
            double sig = vol * price[i] / Math.sqrt(MINUTES);
            double jitter = 0.4 * sig * rnd(pseed, 4, unix).nextGaussian() * Math.sin(Math.PI * s / 60);
            return price[i] + (price[i + 1] - price[i]) * s / 60 + jitter;
        }

        /** The bar of [from, to) as it stands at the second now; null when it has not begun. */
        public Bar bar(long from, long to, long now) {
            Bar b = new Bar();
            b.t = from;
            boolean any = false;
            long t = Math.max(from, dayStart(FIRST_DAY));
            while (t < to && t <= now) {
                long day = dayOf(t), ds = dayStart(day);
                if (t == ds && ds + DAY <= to && ds + DAY <= now) {
                    double[] s = daySummary(day);
                    b.merge(s[0], s[1], s[2], s[3], s[4]);
                    t += DAY;
                } else {
                    int i = (int) ((t - ds) / 60);
                    long ms = ds + i * 60L;
                    double[][] p = path(day);
                    if (ms + 60 <= now) {
                        b.merge(p[0][i], p[1][i], p[2][i], p[0][i + 1], p[3][i]);
                    } else {
                        double c = priceAt(now);
                        b.merge(p[0][i], Math.max(p[0][i], c), Math.min(p[0][i], c), c,
                                Math.round(p[3][i] * (now - ms) / 60.0));
                    }
                    t = ms + 60;
                }
                any = true;
            }
            return any ? b : null;
        }

        /**
         * K-line bars of a period, oldest first: the latest "more" bars that start before the
         * cursor (0 = up to now, the last bar still forming).
         */
        public List<Bar> kline(String period, long cursor, int more, long now) {
            List<Bar> out = new ArrayList<>();
            long first = dayStart(FIRST_DAY);
            long s = barStart(period, cursor > 0 ? Math.min(cursor, now + 1) - 1 : now);
            while (out.size() < more && s >= first) {
                Bar b = bar(s, barEnd(period, s), now);
                if (b != null) {
                    out.add(b);
                }
                s = barStart(period, s - 1);
            }
            Collections.reverse(out);
            return out;
        }

        /** Time-share bars of one trading day, every step seconds, up to now. */
        public List<Bar> timeShare(long day, long now) {
            List<Bar> out = new ArrayList<>();
            for (long t = dayStart(day); t < dayStart(day + 1) && t <= now; t += step) {
                Bar b = bar(t, t + step, now);
                if (b != null) {
                    out.add(b);
                }
            }
            return out;
        }

        /** Last, open, high, low, previous close, volume of the trading day at the second now. */
        public Map<String, Object> quote(long now) {
            long day = dayOf(now);
            Bar today = bar(dayStart(day), dayStart(day + 1), now);
            double last = priceAt(now), prev = close(day - 1);
            double tick = Math.pow(10, -decimal);
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("d", code);
            q.put("ed", ex);
            q.put("name", name);
            q.put("hkname", hkname);
            q.put("enname", enname);
            q.put("decimal", String.valueOf(decimal));
            q.put("draw", String.valueOf(draw()));
            q.put("start", start);
            q.put("middle", middle);
            q.put("end", end);
            q.put("t", String.valueOf(now));
            q.put("o", fmt(today.o));
            q.put("h", fmt(Math.max(today.h, last)));
            q.put("l", fmt(Math.min(today.l, last)));
            q.put("c", fmt(last));
            q.put("p", fmt(prev));
            q.put("s", fmt(prev));
            q.put("v", String.valueOf((long) today.v));
            q.put("buy", fmt(last));
            q.put("sell", fmt(last + Math.max(spread, 0) * tick));
            return q;
        }

        public String fmt(double v) {
            return new BigDecimal(v).setScale(decimal, RoundingMode.HALF_UP).toPlainString();
        }

        /** A bar as the app reads it: {o,h,l,c,v,t}. */
        public Map<String, Object> barJson(Bar b) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("o", fmt(b.o));
            m.put("h", fmt(b.h));
            m.put("l", fmt(b.l));
            m.put("c", fmt(b.c));
            m.put("v", String.valueOf((long) b.v));
            m.put("t", b.t);
            return m;
        }
    }

    /** The exchanges of one config group as ExcodeData objects {key,name,ud,hkname,lang}. */
    public JsonArray excodeGroup(String group) {
        JsonArray a = new JsonArray();
        for (Exchange e : exchanges) {
            if (group.equals(e.group)) {
                JsonObject o = new JsonObject();
                o.addProperty("key", e.key);
                o.addProperty("name", e.name);
                o.addProperty("ud", e.ud);
                o.addProperty("hkname", e.hkname);
                o.addProperty("lang", e.lang);
                a.add(o);
            }
        }
        return a;
    }
}
