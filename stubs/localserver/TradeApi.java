/*
 * Stand-in for the simulated forex trade and account servers (https://trade.example and
 * https://account.example in m501 RetrofitUtils, AccountGroupA, AccountRegisterA; every call a
 * form POST of m501 retrofit.TradeApi). Accounts, balances, pending orders, open positions and
 * closed trades live in this store and change with the calls. Positions are valued at the market
 * store's own moving quotes: the sell (bid) price is the quote's last price and the buy (ask)
 * price adds the instrument's spread, as RetrofitUtils.priceList does; profit is
 * (exit - open) x lot size x lots, divided by the exit price for USDxxx codes, as ForexTradeF
 * does. On every request pending orders are filled when the quote has crossed their price, and
 * positions whose stop loss or take profit was reached are closed, second by second since the
 * last check (at most one day back).
 *
 * Replies: TConfigResponse (market.php), RestData<AccountGroup | TradeAccountInfo | TradeData |
 * HistoryData>, RestSingleData<TradeAccountInfo>, CommonResponse; code "0" is success.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;
import localserver.MarketStore.Product;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TradeApi {

    /** Seconds a trade login lasts without a call (the app's heartbeat pings every ~30 s). */
    static final long SESSION = 180;
    static final int HISTORY_PAGE = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneOffset.ofHours(8)); // as TimeUtils.makeDate2Int reads it

    /** A tradable code: its market product and trading terms. */
    static class Instrument {
        String ex, code;
        int spread, lotsize, maxunits, commision, rollover;
        double minunits, earnest;
        boolean shown;
        transient Product p;

        double tick() {
            return Math.pow(10, -p.decimal);
        }
    }

    static class Group {
        String groupid, type, title, brief, title_en, brief_en, color;
        double balance;
    }

    /** A pending order or an open position (the same ticket once filled). */
    static class Trade {
        long id, ordertime, opentime, checked;
        String code;
        int buysell, ordertype;
        double units, price, sl, tp;
        boolean above; // pending: placed above the entry price, so filled when it rises to it
    }

    static class Account {
        String uid, account, password, groupid, type, appid;
        double balance, commision, rollover;
        boolean online;
        long seen;
        final List<Trade> open = new ArrayList<>(), pending = new ArrayList<>();
        final List<Map<String, Object>> history = new ArrayList<>();
    }

    interface Op {
        Reply run(Account a, long now) throws Exception;
    }

    private final MarketStore market;
    private final String version;
    private final Map<String, Instrument> instruments = new LinkedHashMap<>();
    private final List<Group> groups = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Random random = new Random();
    private long nextTicket = 1000001;
    private int nextAccount = 81000001;

    TradeApi(MarketStore market, JsonObject data) {
        this.market = market;
        version = data.get("version").getAsString();
        for (JsonElement e : data.getAsJsonArray("instruments")) {
            Instrument i = LocalServer.GSON.fromJson(e, Instrument.class);
            i.p = market.product(i.ex, i.code);
            if (i.p == null) {
                throw new IllegalStateException("trade.json: no product " + i.ex + "|" + i.code + " in market.json");
            }
            instruments.put(i.code, i);
        }
        for (JsonElement e : data.getAsJsonArray("groups")) {
            groups.add(LocalServer.GSON.fromJson(e, Group.class));
        }
    }

    public static void register(LocalServer server) {
        TradeApi t = new TradeApi(server.getMarket(), server.readJson("trade.json"));
        // account server
        server.route("/fire/2301/forex/market.php", r -> t.config());
        server.route("/fire/2301/user/accountgroup.php", r -> t.groups(r));
        server.route("/fire/2301/user/grouppic.php", r -> t.groupPicture(r));
        server.route("/fire/2301/user/accountlist.php", r -> t.accountList(r));
        server.route("/fire/2301/forex/close.php", r -> t.call(r, false, (a, now) -> t.history(a, r)));
        // trade server
        server.route("/fire/2301/user/createaccount.php", r -> t.createAccount(r));
        server.route("/login", r -> t.login(r));
        server.route("/active", r -> t.call(r, false, (a, now) -> t.active(a, now)));
        server.route("/logout", r -> t.call(r, false, (a, now) -> {
            a.online = false;
            return ok("logged out");
        }));
        server.route("/accountinfo", r -> t.call(r, false, (a, now) -> single("0", "", t.info(a, now))));
        server.route("/opendata", r -> t.call(r, false, (a, now) -> t.list(a, a.open, now)));
        server.route("/orderdata", r -> t.call(r, false, (a, now) -> t.list(a, a.pending, now)));
        server.route("/marketopen", r -> t.call(r, true, (a, now) -> t.marketOpen(a, r, now)));
        server.route("/orderopen", r -> t.call(r, true, (a, now) -> t.orderOpen(a, r, now)));
        server.route("/marketclose", r -> t.call(r, true, (a, now) -> t.marketClose(a, r, now)));
        server.route("/profitloss", r -> t.call(r, true, (a, now) -> t.profitLoss(a, r, now)));
        server.route("/ordercancel", r -> t.call(r, true, (a, now) -> t.orderCancel(a, r)));
    }

    // ---- replies ----

    static Reply ok(String msg) {
        return Reply.json(Reply.map("code", "0", "msg", msg));
    }

    static Reply fail(String code, String msg) {
        return Reply.json(Reply.map("code", code, "msg", msg, "data", null));
    }

    static Reply single(String code, String msg, Object data) {
        return Reply.json(Reply.map("code", code, "msg", msg, "data", data));
    }

    static Reply rows(List<?> data, int more) {
        return Reply.json(Reply.map("code", "0", "msg", "", "data", data, "more", more,
                "timestamp", String.valueOf(MarketApi.now())));
    }

    /**
     * Runs op for the request's account, once it belongs to the request's uid and every account's
     * orders are settled at the current quotes; trading calls also need a live trade login.
     */
    private synchronized Reply call(Request r, boolean trading, Op op) throws Exception {
        long now = MarketApi.now();
        settleAll(now);
        Account a = accounts.get(r.param("account", ""));
        if (a == null || !a.uid.equals(r.param("uid", ""))) {
            return fail("1", "no such account");
        }
        if (trading) {
            if (!live(a, now)) {
                return fail("2", "not logged in");
            }
            a.seen = now;
        }
        return op.run(a, now);
    }

    private boolean live(Account a, long now) {
        a.online &= now - a.seen <= SESSION;
        return a.online;
    }

    // ---- account server ----

    /** TConfigResponse: the instruments keyed by code, with the default list. */
    private synchronized Reply config() {
        Map<String, Object> data = new LinkedHashMap<>();
        List<String> shown = new ArrayList<>();
        for (Instrument i : instruments.values()) {
            data.put(i.code, Reply.map("code", i.code, "excode", i.ex, "name", i.p.name, "hkname", i.p.hkname,
                    "enname", i.p.enname, "decimal", i.p.decimal, "spread", round(i.spread * i.tick(), i.p.decimal),
                    "ticksize", round(i.tick(), i.p.decimal), "lotsize", i.lotsize, "minunits", i.minunits,
                    "maxunits", i.maxunits, "earnest", i.earnest, "commision", i.commision, "rollover", i.rollover));
            if (i.shown) {
                shown.add(i.code);
            }
        }
        return Reply.json(Reply.map("code", 0, "msg", "", "version", version, "default", shown, "data", data));
    }

    private Reply groups(Request r) {
        boolean zh = isChinese(r.param("lang", "CN"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Group g : groups) {
            data.add(Reply.map("groupid", g.groupid, "type", g.type, "title", zh ? g.title : g.title_en,
                    "brief", zh ? g.brief : g.brief_en,
                    "picture", r.base + "/fire/2301/user/grouppic.php?groupid=" + g.groupid));
        }
        return rows(data, 0);
    }

    private Reply groupPicture(Request r) {
        Group g = group(r.param("groupid", ""), null);
        return g == null ? Reply.json(404, Reply.map("code", 404, "msg", "no such group"))
                : Reply.png(AppApi.solidPng(345, 100, Integer.parseInt(g.color.substring(1), 16)));
    }

    private synchronized Reply accountList(Request r) {
        long now = MarketApi.now();
        settleAll(now);
        String uid = r.param("uid", "");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.uid.equals(uid)) {
                data.add(info(a, now));
            }
        }
        return rows(data, 0);
    }

    private synchronized Reply createAccount(Request r) {
        String uid = r.param("uid", "0");
        Group g = group(r.param("groupid", ""), r.param("type", ""));
        if (uid.equals("0")) {
            return fail("1", "please sign in first");
        }
        if (g == null) {
            return fail("1", "no such account group");
        }
        Account a = new Account();
        a.uid = uid;
        a.account = String.valueOf(nextAccount++);
        a.password = String.format("%06d", random.nextInt(1000000));
        a.groupid = g.groupid;
        a.type = g.type;
        a.appid = r.param("av", "");
        a.balance = g.balance;
        accounts.put(a.account, a);
        String msg = isChinese(r.param("lang", "CN")) ? "账号创建成功" : "Account " + a.account + " created";
        return single("0", msg, info(a, MarketApi.now()));
    }

    private synchronized Reply history(Account a, Request r) {
        long cursor = r.paramLong("closeid", 0);
        List<Map<String, Object>> page = new ArrayList<>();
        int more = 0;
        for (int k = a.history.size() - 1; k >= 0; k--) {
            Map<String, Object> h = a.history.get(k);
            if (cursor > 0 && Long.parseLong((String) h.get("closeid")) >= cursor) {
                continue;
            }
            if (page.size() < HISTORY_PAGE) {
                page.add(h);
            } else {
                more++;
            }
        }
        return rows(page, more);
    }

    // ---- login ----

    private synchronized Reply login(Request r) {
        long now = MarketApi.now();
        Account a = accounts.get(r.param("account", ""));
        if (a == null || !a.uid.equals(r.param("uid", "")) || !a.password.equals(r.param("password", ""))) {
            return fail("1", "wrong account or password");
        }
        settleAll(now);
        a.online = true;
        a.seen = now;
        return single("0", "logged in", info(a, now));
    }

    private Reply active(Account a, long now) {
        if (!live(a, now)) {
            return fail("2", "session expired, log in again");
        }
        a.seen = now;
        return ok("active");
    }

    // ---- trading ----

    private Reply marketOpen(Account a, Request r, long now) {
        Instrument i = instruments.get(r.param("code", ""));
        int side = side(r.param("buysell", ""));
        String bad = i == null ? "unknown code" : side == 0 ? "buysell must be 1 or -1" : checkUnits(i, r.param("units", ""));
        if (bad != null) {
            return fail("1", bad);
        }
        Trade t = newTrade(i, side, r);
        t.price = entry(i, side, now);
        bad = checkStops(side, t.price, t.sl, t.tp);
        if (bad == null) {
            bad = checkMargin(a, i, t.units, now);
        }
        if (bad != null) {
            return fail("1", bad);
        }
        t.id = nextTicket++;
        t.ordertype = side == 1 ? 0 : 1;
        t.opentime = t.checked = now;
        a.open.add(t);
        return ok("#" + t.id + (side == 1 ? " buy " : " sell ") + units(t.units) + " " + i.code
                + " at " + i.p.fmt(t.price));
    }

    private Reply orderOpen(Account a, Request r, long now) {
        Instrument i = instruments.get(r.param("code", ""));
        int side = side(r.param("buysell", ""));
        double price = parse(r.param("openprice", ""));
        String bad = i == null ? "unknown code" : side == 0 ? "buysell must be 1 or -1" : checkUnits(i, r.param("units", ""));
        if (bad == null && price <= 0) {
            bad = "order price is required";
        }
        if (bad != null) {
            return fail("1", bad);
        }
        Trade t = newTrade(i, side, r);
        t.price = round(price, i.p.decimal);
        double entry = entry(i, side, now);
        bad = t.price == entry ? "order price equals the market price" : checkStops(side, t.price, t.sl, t.tp);
        if (bad == null) {
            bad = checkMargin(a, i, t.units, now);
        }
        if (bad != null) {
            return fail("1", bad);
        }
        t.id = nextTicket++;
        t.ordertype = (int) r.paramLong("ordertype", side == 1 ? 2 : 3);
        t.above = t.price > entry;
        t.checked = now;
        a.pending.add(t);
        return ok("#" + t.id + " order placed");
    }

    private Reply marketClose(Account a, Request r, long now) {
        Trade t = find(a.open, r.param("openid", ""));
        if (t == null) {
            return fail("1", "no such position");
        }
        double units = r.params.containsKey("units") ? parse(r.param("units", "")) : t.units;
        if (units <= 0 || units > t.units + 1e-9) {
            return fail("1", "units must be above 0 and at most " + units(t.units));
        }
        Instrument i = instruments.get(t.code);
        double closed = close(a, t, units, exit(i, t.buysell, now), now);
        return ok("#" + t.id + " closed, profit " + money(closed));
    }

    private Reply profitLoss(Account a, Request r, long now) {
        String id = r.param("openid", "");
        Trade t = find(a.open, id);
        boolean pending = t == null;
        if (pending) {
            t = find(a.pending, id);
        }
        if (t == null) {
            return fail("1", "no such position");
        }
        double sl = parse(r.param("stoploss", "0")), tp = parse(r.param("takeprofit", "0"));
        Instrument i = instruments.get(t.code);
        String bad = checkStops(t.buysell, pending ? t.price : exit(i, t.buysell, now), sl, tp);
        if (bad != null) {
            return fail("1", bad);
        }
        t.sl = round(sl, i.p.decimal);
        t.tp = round(tp, i.p.decimal);
        return ok("#" + t.id + " stop loss " + (t.sl == 0 ? "--" : i.p.fmt(t.sl))
                + ", take profit " + (t.tp == 0 ? "--" : i.p.fmt(t.tp)));
    }

    private Reply orderCancel(Account a, Request r) {
        Trade t = find(a.pending, r.param("orderid", ""));
        if (t == null || !t.code.equals(r.param("code", t.code))) {
            return fail("1", "no such order");
        }
        a.pending.remove(t);
        return ok("#" + t.id + " order cancelled");
    }

    private Trade newTrade(Instrument i, int side, Request r) {
        Trade t = new Trade();
        t.code = i.code;
        t.buysell = side;
        t.units = parse(r.param("units", ""));
        t.sl = round(parse(r.param("stoploss", "0")), i.p.decimal);
        t.tp = round(parse(r.param("takeprofit", "0")), i.p.decimal);
        t.ordertime = MarketApi.now();
        return t;
    }

    private static String checkUnits(Instrument i, String text) {
        double u = parse(text);
        double steps = u / i.minunits;
        if (u <= 0 || u < i.minunits - 1e-9 || u > i.maxunits + 1e-9 || Math.abs(steps - Math.round(steps)) > 1e-6) {
            return "units must be " + units(i.minunits) + " to " + i.maxunits + " in steps of " + units(i.minunits);
        }
        return null;
    }

    /** Stop loss below and take profit above the price for a buy, the other way for a sell; 0 = none. */
    private static String checkStops(int side, double price, double sl, double tp) {
        if (sl < 0 || tp < 0) {
            return "stop loss and take profit cannot be negative";
        }
        if (sl > 0 && side * (price - sl) <= 0) {
            return "stop loss must be " + (side == 1 ? "below " : "above ") + price;
        }
        if (tp > 0 && side * (tp - price) <= 0) {
            return "take profit must be " + (side == 1 ? "above " : "below ") + price;
        }
        return null;
    }

    private String checkMargin(Account a, Instrument i, double units, long now) {
        double free = equity(a, now) - usedMargin(a);
        return i.earnest * units > free + 1e-9 ? "not enough free margin (" + money(free) + ")" : null;
    }

    // ---- valuation and settlement ----

    /** Sell (bid) price at second t: the quote's last price. */
    private static double bid(Instrument i, long t) {
        return round(i.p.priceAt(t), i.p.decimal);
    }

    /** Price a trade opens at: the ask for a buy, the bid for a sell. */
    private static double entry(Instrument i, int side, long t) {
        double bid = bid(i, t);
        return side == 1 ? round(bid + i.spread * i.tick(), i.p.decimal) : bid;
    }

    /** Price a trade closes at: the bid for a buy, the ask for a sell. */
    private static double exit(Instrument i, int side, long t) {
        return entry(i, -side, t);
    }

    private double profit(Trade t, double units, double exit) {
        double p = t.buysell * (exit - t.price) * instruments.get(t.code).lotsize * units;
        return round(t.code.startsWith("USD") ? p / exit : p, 2);
    }

    private double floating(Account a, long now) {
        double sum = 0;
        for (Trade t : a.open) {
            sum += profit(t, t.units, exit(instruments.get(t.code), t.buysell, now));
        }
        return sum;
    }

    private double equity(Account a, long now) {
        return a.balance + floating(a, now);
    }

    private double usedMargin(Account a) {
        double sum = 0;
        for (Trade t : a.open) {
            sum += instruments.get(t.code).earnest * t.units;
        }
        return sum;
    }

    /** Fills crossed pending orders and closes positions whose stop loss or take profit was hit. */
    private void settleAll(long now) {
        for (Account a : accounts.values()) {
            for (Iterator<Trade> it = a.pending.iterator(); it.hasNext(); ) {
                Trade t = it.next();
                Instrument i = instruments.get(t.code);
                long s = Math.max(t.checked, now - MarketStore.DAY) + 1;
                while (s <= now && !(t.above ? entry(i, t.buysell, s) >= t.price : entry(i, t.buysell, s) <= t.price)) {
                    s++;
                }
                if (s <= now) {
                    it.remove();
                    t.ordertype = t.buysell == 1 ? 0 : 1;
                    t.opentime = s;
                    a.open.add(t);
                }
                t.checked = Math.min(s, now);
            }
            for (Trade t : new ArrayList<>(a.open)) {
                Instrument i = instruments.get(t.code);
                for (long s = Math.max(t.checked, now - MarketStore.DAY) + 1; s <= now && (t.sl > 0 || t.tp > 0); s++) {
                    double x = exit(i, t.buysell, s);
                    if (t.sl > 0 && t.buysell * (x - t.sl) <= 0) {
                        close(a, t, t.units, t.sl, s);
                        break;
                    }
                    if (t.tp > 0 && t.buysell * (x - t.tp) >= 0) {
                        close(a, t, t.units, t.tp, s);
                        break;
                    }
                }
                t.checked = now;
            }
        }
    }

    /** Closes units of a position at a price: the profit, commission and rollover go to the balance. */
    private double close(Account a, Trade t, double units, double price, long now) {
        Instrument i = instruments.get(t.code);
        double profit = profit(t, units, price);
        double commision = round(i.commision * units, 2);
        double rollover = round(i.rollover * units * (MarketStore.dayOf(now) - MarketStore.dayOf(t.opentime)), 2);
        a.balance = round(a.balance + profit - commision + rollover, 2);
        a.commision += commision;
        a.rollover += rollover;
        t.units = round(t.units - units, 6);
        if (t.units <= 1e-9) {
            a.open.remove(t);
        }
        a.history.add(Reply.map("account", a.account, "buysell", String.valueOf(t.buysell),
                "closeid", String.valueOf(nextTicket++), "closeprice", i.p.fmt(price), "closetime", time(now),
                "code", t.code, "commision", money(commision), "margin", money(i.earnest * units),
                "openid", String.valueOf(t.id), "openprice", i.p.fmt(t.price), "opentime", time(t.opentime),
                "ordertype", String.valueOf(t.ordertype), "profit", money(profit), "rollover", money(rollover),
                "stoploss", i.p.fmt(t.sl), "takeprofit", i.p.fmt(t.tp), "units", units(units)));
        return profit;
    }

    // ---- reply shapes ----

    /** TradeAccountInfo. */
    private Map<String, Object> info(Account a, long now) {
        double equity = equity(a, now), margin = usedMargin(a);
        return Reply.map("account", a.account, "amount", money(equity), "appid", a.appid,
                "balance", money(a.balance), "cash", money(equity - margin), "commision", money(a.commision),
                "groupid", a.groupid, "margin", round(margin, 2), "password", a.password,
                "profit", money(equity - a.balance), "rollover", money(a.rollover), "type", a.type, "uid", a.uid);
    }

    /** RestData<TradeData> of open positions or pending orders, valued now. */
    private Reply list(Account a, List<Trade> trades, long now) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Trade t : trades) {
            Instrument i = instruments.get(t.code);
            boolean open = trades == a.open;
            double close = open ? exit(i, t.buysell, now) : entry(i, t.buysell, now);
            data.add(Reply.map("account", Integer.parseInt(a.account), "buysell", t.buysell,
                    "closePrice", i.p.fmt(close), "code", t.code, "excode", i.ex,
                    "lastPrice", i.p.fmt(bid(i, now)), "margin", money(i.earnest * t.units),
                    "openid", String.valueOf(t.id), "openprice", i.p.fmt(t.price),
                    "opentime", open ? time(t.opentime) : "", "opentimeunix", open ? (int) t.opentime : 0,
                    "orderid", String.valueOf(t.id), "ordertime", time(t.ordertime), "ordertype", t.ordertype,
                    "profit", open ? profit(t, t.units, close) : 0.0, "status", open ? 1 : 0,
                    "stoploss", i.p.fmt(t.sl), "takeprofit", i.p.fmt(t.tp), "units", units(t.units)));
        }
        return rows(data, 0);
    }

    // ---- helpers ----

    private Group group(String groupid, String type) {
        for (Group g : groups) {
            if (g.groupid.equals(groupid) && (type == null || g.type.equals(type))) {
                return g;
            }
        }
        return null;
    }

    private static Trade find(List<Trade> trades, String id) {
        for (Trade t : trades) {
            if (String.valueOf(t.id).equals(id.trim())) {
                return t;
            }
        }
        return null;
    }

    private static boolean isChinese(String lang) {
        return lang.equals("CN") || lang.equals("ZH");
    }

    private static int side(String buysell) {
        return buysell.trim().equals("1") ? 1 : buysell.trim().equals("-1") ? -1 : 0;
    }

    /** A number from the request; "" or unreadable text counts as 0. */
    static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static double round(double v, int scale) {
        return new BigDecimal(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String units(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    static String time(long unix) {
        return TIME.format(Instant.ofEpochSecond(unix));
    }
}
