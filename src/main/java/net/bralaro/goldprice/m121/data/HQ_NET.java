package net.bralaro.goldprice.m121.data;

/**
 * 行情接口地址（行情服务器 ConstURL.getMarketDomain）。Every request carries av=831, vn=632, the
 * user's uid, the time and the key the caller signed; code is "EX|CODE" and several are joined
 * with ",". "|" is sent as "%7C" (a bare "|" is no legal URL character); some callers also
 * replace it themselves, which then changes nothing.
 * <pre>
 * /ky/2301/list.php    all quotes of one exchange      excode
 * /ky/2301/custom.php  the quotes of the given codes   code=EX|CODE[,EX|CODE…]
 * /ky/2301/kline.php   K-line bars                     code=EX|CODE, type (period), t (bars before this unix time, 0 = latest)
 * /ky/2301/time.php    1-day time-share points         code=EX|CODE
 * /ky/2301/time5.php   5-day time-share points         code=EX|CODE
 * </pre>
 */
public class HQ_NET {

    /**
     * The paths start with "/", so the domain is passed without a trailing slash.
     */
    public static final String URL_MARKET_LIST = "/ky/2301/list.php";
    public static final String URL_MARKET_CUSTOM = "/ky/2301/custom.php";
    public static final String URL_MARKET_KLINE = "/ky/2301/kline.php";
    public static final String URL_MARKET_TIME = "/ky/2301/time.php";
    public static final String URL_MARKET_TIME5 = "/ky/2301/time5.php";

    /**
     * 交易所全部品种行情
     */
    public static String getUrlMarketList(String domain, String uid, String excode, String time, String key) {
        // Only "|" is escaped. Example: "A|B" becomes "A%7CB". uid, time and key go in as given
        // and must already be URL-safe.
        return domain + URL_MARKET_LIST + "?av=831&vn=632&uid=" + uid + "&excode=" + excode.replace("|", "%7C")
                + "&time=" + time + "&key=" + key;
    }

    /**
     * 自选品种行情，code 为 "EX|CODE,EX|CODE…"
     */
    public static String getUrlMarketCustom(String domain, String uid, String code, String time, String key) {
        // The commas between codes stay unescaped, and every "|" inside the list is escaped.
        return domain + URL_MARKET_CUSTOM + "?av=831&vn=632&uid=" + uid + "&code=" + code.replace("|", "%7C")
                + "&time=" + time + "&key=" + key;
    }

    /**
     * K线：type 为周期，t 为向前翻页时最早一根K线的时间（0 为最新）
     */
    public static String getUrlMarketKline(String domain, String uid, String ex, String code,
                                           String type, String t, String time, String key) {
        // ex and code are joined here with an escaped bar, so callers pass them separately,
        // without a bar.
        return domain + URL_MARKET_KLINE + "?av=831&vn=632&uid=" + uid + "&code=" + ex + "%7C" + code
                + "&type=" + type + "&t=" + t + "&time=" + time + "&key=" + key;
    }

    /**
     * 分时：type 0 为当日，1 为五日
     */
    public static String getUrlMarketTime(String domain, String uid, String ex, String code,
                                          String time, String key, int type) {
        // Any type other than 0 selects the five-day path.
        return domain + (type == 0 ? URL_MARKET_TIME : URL_MARKET_TIME5) + "?av=831&vn=632&uid=" + uid
                + "&code=" + ex + "%7C" + code + "&time=" + time + "&key=" + key;
    }
}
