/*
 * Stand-in for the price-alert server (m127 AlertPriceA, AlertBoxF, MsgBoxF; m121 WarnDBConfig):
 * warnsingle, warnsave, warndelete, warnlist, warnnotice and warnremove under /ag/2301/market/,
 * read into RestModel.PriceSingleWarn (SingleAlert), CommonResponse, PriceWarn and WarnNotice
 * (AlertMsg). Alerts are kept in memory per device token as sent (the app's ConfigUmengSP gives an
 * empty one while no push service is joined), one per product (excode, code); each has
 * nine slots, above / below / change % for groups A-C, "0" meaning off.
 *
 * A notice is made when a slot's condition is met by the server's own quotes (MarketStore): on
 * each list or notices request, the prices a product went through since the alert was last checked
 * (the high and low of that span) are held against each slot. A slot fires once; saving the alert
 * again sets it going anew.
 */
package localserver;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;
import localserver.MarketStore.Bar;
import localserver.MarketStore.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class AlertApi {

    /** Slot names as the requests and SingleAlert name them; kind 0 above, 1 below, 2 change %. */
    static final String[] SLOTS = {"upa", "downa", "ratea", "upb", "downb", "rateb", "upc", "downc", "ratec"};
    static final String[] KIND_CN = {"高于", "低于", "涨跌幅超过"};

    static class Alert {
        final long id;
        final String token, excode, code;
        String ename, cname, app, nwx;
        final String[] slots = new String[SLOTS.length];
        final boolean[] fired = new boolean[SLOTS.length];
        long record, checked;

        Alert(long id, String token, String excode, String code) {
            this.id = id;
            this.token = token;
            this.excode = excode;
            this.code = code;
        }

        Map<String, Object> json() {
            Map<String, Object> m = Reply.map("id", String.valueOf(id), "record", String.valueOf(record),
                    "excode", excode, "ename", ename, "code", code, "cname", cname, "app", app, "nwx", nwx);
            for (int i = 0; i < SLOTS.length; i++) {
                m.put(SLOTS[i], slots[i]);
            }
            return m;
        }
    }

    private final MarketStore market;
    private final AtomicLong ids = new AtomicLong(1000);
    /** Alerts by id; notices by token, oldest first. */
    private final Map<Long, Alert> alerts = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> notices = new LinkedHashMap<>();

    AlertApi(MarketStore market) {
        this.market = market;
    }

    public static void register(LocalServer server) {
        AlertApi api = new AlertApi(server.getMarket());
        String p = "/ag/2301/market/";
        // ?token&excode&code
        server.route(p + "warnsingle.php", api::single);
        // ?token&excode&ename&code&cname&upa..ratec&app&openid&tag
        server.route(p + "warnsave.php", api::save);
        // ?id
        server.route(p + "warndelete.php", api::delete);
        // ?token
        server.route(p + "warnlist.php", api::list);
        // ?token&id=<list notices after this id; 0 = all>
        server.route(p + "warnnotice.php", api::notices);
        // ?token
        server.route(p + "warnremove.php", api::remove);
    }

    static Reply ok(Object... kv) {
        Map<String, Object> m = Reply.map("code", "0", "msg", "");
        m.putAll(Reply.map(kv));
        return Reply.json(m);
    }

    static Reply fail(String msg) {
        return Reply.json(Reply.map("code", "1", "msg", msg));
    }

    private Alert find(String token, String excode, String code) {
        for (Alert a : alerts.values()) {
            if (a.token.equals(token) && a.excode.equals(excode) && a.code.equals(code)) {
                return a;
            }
        }
        return null;
    }

    private synchronized Reply single(Request r) {
        Alert a = find(r.param("token", ""), r.param("excode", ""), r.param("code", ""));
        return a == null ? Reply.json(Reply.map("code", "1", "msg", "no alert", "warn", null)) : ok("warn", a.json());
    }

    private synchronized Reply save(Request r) {
        String token = r.param("token", ""), excode = r.param("excode", ""), code = r.param("code", "");
        Product p = market.product(excode, code);
        if (p == null) {
            return fail("没有这个品种：" + excode + "|" + code);
        }
        String[] values = new String[SLOTS.length];
        boolean any = false;
        for (int i = 0; i < SLOTS.length; i++) {
            values[i] = r.param(SLOTS[i], "0").trim();
            try {
                BigDecimal v = new BigDecimal(values[i]);
                if (v.signum() < 0) {
                    return fail("预警值不能为负：" + values[i]);
                }
                any |= v.signum() > 0;
            } catch (NumberFormatException e) {
                return fail("预警值不是数字：" + values[i]);
            }
        }
        Alert a = find(token, excode, code);
        if (!any) {
            if (a != null) {
                alerts.remove(a.id);
            }
            return ok();
        }
        if (a == null) {
            a = new Alert(ids.incrementAndGet(), token, excode, code);
            alerts.put(a.id, a);
        }
        a.ename = r.param("ename", excode);
        a.cname = r.param("cname", p.name);
        a.app = r.param("app", "1");
        // WeChat push is on for app "0" (WeChat only) or when the request carries an openid.
        a.nwx = "0".equals(a.app) || !r.param("openid", "").isEmpty() ? "1" : "0";
        a.record = a.checked = MarketApi.now();
        System.arraycopy(values, 0, a.slots, 0, SLOTS.length);
        Arrays.fill(a.fired, false);
        return ok();
    }

    private synchronized Reply delete(Request r) {
        long id = r.paramLong("id", -1);
        return alerts.remove(id) == null ? fail("没有这个预警：" + r.param("id", "")) : ok();
    }

    private synchronized Reply list(Request r) {
        String token = r.param("token", "");
        check(token);
        List<Map<String, Object>> warn = new ArrayList<>();
        for (Alert a : alerts.values()) {
            if (a.token.equals(token)) {
                warn.add(a.json());
            }
        }
        return ok("warn", warn);
    }

    private synchronized Reply notices(Request r) {
        String token = r.param("token", "");
        long after = r.paramLong("id", 0);
        check(token);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> n : notices.getOrDefault(token, new ArrayList<>())) {
            if (Long.parseLong((String) n.get("id")) > after) {
                data.add(n);
            }
        }
        return ok("data", data);
    }

    private synchronized Reply remove(Request r) {
        notices.remove(r.param("token", ""));
        return ok();
    }

    /** Whether slot i's value v is met by a span with high h and low l, against previous close c. */
    static boolean met(int i, double v, double h, double l, double c) {
        if (v <= 0) {
            return false;
        }
        switch (i % 3) {
            case 0:
                return h >= v;
            case 1:
                return l <= v;
            default:
                return Math.max(Math.abs(h - c), Math.abs(l - c)) / c * 100 >= v;
        }
    }

    /** Holds the token's alerts against the prices since each was last checked. */
    private void check(String token) {
        long now = MarketApi.now();
        for (Alert a : alerts.values()) {
            Product p = market.product(a.excode, a.code);
            if (!a.token.equals(token) || p == null || now <= a.checked) {
                continue;
            }
            Bar span = p.bar(a.checked, now + 1, now);
            double prev = p.close(MarketStore.dayOf(now) - 1);
            for (int i = 0; i < SLOTS.length; i++) {
                if (!a.fired[i] && span != null && met(i, new BigDecimal(a.slots[i]).doubleValue(), span.h, span.l, prev)) {
                    a.fired[i] = true;
                    notice(a, i, p, span);
                }
            }
            a.checked = now;
        }
    }

    private void notice(Alert a, int i, Product p, Bar span) {
        double price = i % 3 == 0 ? span.h : i % 3 == 1 ? span.l : span.c;
        String content = a.cname + " " + p.fmt(price) + "，" + KIND_CN[i % 3] + "预警值 " + a.slots[i]
                + (i % 3 == 2 ? "%" : "") + "（" + (char) ('A' + i / 3) + "组）";
        notices.computeIfAbsent(a.token, k -> new ArrayList<>()).add(Reply.map(
                "id", String.valueOf(ids.incrementAndGet()),
                "excode", a.excode, "ename", a.ename, "code", a.code, "cname", a.cname,
                "content", content,
                "type", String.valueOf(i % 3 + 1),
                "send", "1".equals(a.app) ? "app" : "wx",
                "record", String.valueOf(MarketApi.now())));
    }
}
