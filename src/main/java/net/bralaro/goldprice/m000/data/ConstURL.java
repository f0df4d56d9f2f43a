package net.bralaro.goldprice.m000.data;

import android.content.Context;
import android.text.TextUtils;

import net.bralaro.goldprice.MyApplication;

/**
 * 服务器地址与网页地址
 *
 * The servers are settings, so that a run or a test can point the app at another machine. Each
 * is looked up in this order:
 * <ol>
 * <li>the SharedPreferences file "gold_price_htsetting" (the one ConfigureSP uses), under the key
 * given below;</li>
 * <li>the Java system property given below;</li>
 * <li>the default: this machine, http://127.0.0.1:8080 for HTTP and 127.0.0.1 for UDP.</li>
 * </ol>
 * <pre>
 * data server         "ConstURL.DATA_DOMAIN"          goldprice.data.domain          http://127.0.0.1:8080
 * market server       "ConstURL.MARKET_DOMAIN"        goldprice.market.domain        http://127.0.0.1:8080
 * market (alternate)  "ConstURL.MARKET_ALTER_DOMAIN"  goldprice.market.alter.domain  the market server
 * quote UDP host      "ConstURL.ROOT_URL_MARKETUDP"   goldprice.udp.market           127.0.0.1 (port 26001)
 * news UDP host       "ConstURL.ROOT_URL_NEWSUDP"     goldprice.udp.news             127.0.0.1 (port 26008)
 * *.example hosts     "ConstURL.EXAMPLE_DOMAIN"       goldprice.example.domain       the data server
 * </pre>
 * The domains are read on every call and carry no trailing slash (callers append "/path"). The
 * UDP hosts and the web pages are plain fields, read once when this class is loaded, and may be
 * assigned later. The *.example hosts written in the code (trade, account, login, AI) are sent to
 * the EXAMPLE_DOMAIN server by MyOkHttpClient.
 *
 * The web page fields start at pages of the data server and are replaced by the configuration
 * (ConfigAppTools from the server or config_app.json, ResponseConfigApp from the stored copy).
 */
public class ConstURL {

    /**
     * Keys in the file gold_price_htsetting. A stored domain takes effect on the next getter call;
     * the UDP hosts and web pages change only when the class is next loaded.
     */
    public static final String KEY_DATA_DOMAIN = "ConstURL.DATA_DOMAIN";
    public static final String KEY_MARKET_DOMAIN = "ConstURL.MARKET_DOMAIN";
    public static final String KEY_MARKET_ALTER_DOMAIN = "ConstURL.MARKET_ALTER_DOMAIN";
    public static final String KEY_ROOT_URL_MARKETUDP = "ConstURL.ROOT_URL_MARKETUDP";
    public static final String KEY_ROOT_URL_NEWSUDP = "ConstURL.ROOT_URL_NEWSUDP";
    public static final String KEY_EXAMPLE_DOMAIN = "ConstURL.EXAMPLE_DOMAIN";

    /**
     * No trailing slash, because callers append "/path"; a stored domain must not end in "/"
     * either.
     */
    private static final String DEFAULT_DOMAIN = "http://127.0.0.1:8080";
    private static final String DEFAULT_UDP_HOST = "127.0.0.1";

    /**
     * 行情UDP服务器（端口 26001）
     */
    public static String ROOT_URL_MARKETUDP = setting(MyApplication.getInstances(),
            KEY_ROOT_URL_MARKETUDP, "goldprice.udp.market", DEFAULT_UDP_HOST);
    /**
     * 快讯UDP服务器（端口 26008）
     */
    public static String ROOT_URL_NEWSUDP = setting(MyApplication.getInstances(),
            KEY_ROOT_URL_NEWSUDP, "goldprice.udp.news", DEFAULT_UDP_HOST);

    /**
     * 用户协议 中文/英语/泰语/越南语
     */
    public static String WEB_URL_1001 = webPage("1001.html");
    public static String WEB_URL_1001_EN = webPage("1001_en.html");
    public static String WEB_URL_1001_TH = webPage("1001_th.html");
    public static String WEB_URL_1001_VN = webPage("1001_vn.html");
    /**
     * 隐私政策 中文/英语/泰语/越南语
     */
    public static String WEB_URL_1002 = webPage("1002.html");
    public static String WEB_URL_1002_EN = webPage("1002_en.html");
    public static String WEB_URL_1002_TH = webPage("1002_th.html");
    public static String WEB_URL_1002_VN = webPage("1002_vn.html");
    public static String WEB_URL_1003 = webPage("1003.html");
    /**
     * 常见问题
     */
    public static String WEB_URL_1005 = webPage("1005.html");
    /**
     * 邀请好友（下载地址）
     */
    public static String WEB_URL_2001 = webPage("2001.html");
    public static String WEB_URL_2002 = webPage("2002.html");
    /**
     * 联系我们
     */
    public static String CONTACT_US = webPage("contact.html");
    /**
     * 分享图标
     */
    public static String URL_WEB_2011 = webPage("2011.png");
    /**
     * 分享的应用下载页
     */
    public static String URL_HT_ANDROID_SHARE = webPage("share.html");

    /**
     * 数据服务器：配置、广告、首页、资讯、日历、交易商、信号、数据中心、消息
     */
    public static String getDataDomain(Context context) {
        // Read on every call, so a changed setting reaches the next request without a restart.
        return setting(context, KEY_DATA_DOMAIN, "goldprice.data.domain", DEFAULT_DOMAIN);
    }

    /**
     * 行情服务器：list.php、custom.php、K线与分时（HQ_NET）
     */
    public static String getMarketDomain(Context context) {
        return setting(context, KEY_MARKET_DOMAIN, "goldprice.market.domain", DEFAULT_DOMAIN);
    }

    /**
     * 行情备用服务器（预警、意见反馈）；未设置时同行情服务器
     */
    public static String getMarketAlterDomain(Context context) {
        // The fallback is the market domain as resolved right now, including its stored value.
        return setting(context, KEY_MARKET_ALTER_DOMAIN, "goldprice.market.alter.domain",
                getMarketDomain(context));
    }

    /**
     * Server that takes the requests written in the code for *.example hosts.
     */
    public static String getExampleDomain(Context context) {
        // The fallback is the data domain as resolved right now, including its stored value.
        return setting(context, KEY_EXAMPLE_DOMAIN, "goldprice.example.domain", getDataDomain(context));
    }

    private static String webPage(String name) {
        return getDataDomain(MyApplication.getInstances()) + "/web/" + name;
    }

    /**
     * The stored value of key; without one the system property, then the default. A null context
     * skips the stored value.
     */
    private static String setting(Context context, String key, String property, String defaultValue) {
        String value = null;
        if (context != null) {
            value = context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE)
                    .getString(key, null);
        }
        // An empty stored string counts as unset, so saving "" gives the property or the default
        // rather than an empty domain.
        if (TextUtils.isEmpty(value)) {
            value = System.getProperty(property);
        }
        // An empty property also falls to the default.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
