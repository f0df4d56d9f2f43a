/*
 * Stand-in for the market server (ConstURL.getMarketDomain / getMarketAlterDomain): quote lists
 * by exchange, quotes by code, K-line bars and time-share bars, all computed from MarketStore.
 * Replies are read by m121 Str2Obj.getPriceData4json / RestService (RestData<PriceData>) /
 * m110 HQResponse, and by m122 DataParse (getListDataMsg, getKLineDatas, getKLineDatas5).
 */
package localserver;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;
import localserver.MarketStore.Bar;
import localserver.MarketStore.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarketApi {

    /** Bars per K-line page; a shorter page tells MarketKLineF the history has ended. */
    public static final int KLINE_PAGE = 500;

    public static void register(LocalServer server) {
        MarketStore store = server.getMarket();
        // ?excode=EX : every product of one exchange
        server.route("/ky/2301/list.php", r -> quotes(store.listByExchange(r.param("excode", "")), r.param("excode", "")));
        // ?code=EX|CODE,EX|CODE : those products, in that order
        server.route("/ky/2301/custom.php", r -> quotes(store.select(r.param("code", ""), true), r.param("code", "")));
        // ?code=EX|CODE&type=min1..min240|day|week|month&t=<oldest bar time held, 0 = latest>
        server.route("/ky/2301/kline.php", r -> kline(store, r));
        // ?code=EX|CODE : today; time5.php: 5 days (data4 … data1, data = today)
        server.route("/ky/2301/time.php", r -> timeShare(store, r, 1));
        server.route("/ky/2301/time5.php", r -> timeShare(store, r, 5));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Reply quotes(List<Product> products, String selected) {
        long now = now();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Product p : products) {
            data.add(p.quote(now));
        }
        return Reply.json(Reply.map("code", 0, "msg", data.isEmpty() ? "no product for " + selected : "",
                "timestamp", String.valueOf(now), "selected", selected, "data", data));
    }

    private static Product product(MarketStore store, Request r) {
        String[] exCode = r.param("code", "").split("\\|", 2);
        return exCode.length < 2 ? null : store.product(exCode[0], exCode[1]);
    }

    private static Reply kline(MarketStore store, Request r) {
        long now = now();
        Product p = product(store, r);
        String period = r.param("type", "day");
        if (p == null) {
            return Reply.json(Reply.map("code", 1, "msg", "unknown product", "timestamp", String.valueOf(now),
                    "more", KLINE_PAGE, "data", new ArrayList<>()));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Bar b : p.kline(period, r.paramLong("t", 0), KLINE_PAGE, now)) {
            data.add(p.barJson(b));
        }
        return Reply.json(Reply.map("code", 0, "msg", "", "timestamp", String.valueOf(now),
                "more", KLINE_PAGE, "period", period, "base", p.quote(now), "data", data));
    }

    private static Reply timeShare(MarketStore store, Request r, int days) {
        long now = now();
        Product p = product(store, r);
        if (p == null) {
            return Reply.json(Reply.map("code", 1, "msg", "unknown product", "timestamp", String.valueOf(now),
                    "data", new ArrayList<>()));
        }
        Map<String, Object> reply = Reply.map("code", 0, "msg", "", "timestamp", String.valueOf(now),
                "base", p.quote(now));
        long today = MarketStore.dayOf(now);
        for (int back = days - 1; back >= 0; back--) {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Bar b : p.timeShare(today - back, now)) {
                data.add(p.barJson(b));
            }
            reply.put(back == 0 ? "data" : "data" + back, data);
        }
        return Reply.json(reply);
    }
}
