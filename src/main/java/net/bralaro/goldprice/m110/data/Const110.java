/*
 * Groups string constants and small integer constants as static finals so other code can refer to
 * them by name.
 */
package net.bralaro.goldprice.m110.data;

public class Const110 {
    public static final String CONFIG_SP = "goldprice_price_permission";
    public static final String SP_HINT2OPNE_NEVER = "hint2open_never";
    public static final String SP_HINT2OPNE_VERSION = "hint2open_version";
    public static final String SP_CLOSE_HINT = "close_hint";
    public static final String COME4GLOBAL_PRICE = "windowFloatingGlobal";

    /**
     * The codes run 1 to 7, but ITEM_COUNT shares the value 2 with SHOW_LIST_VIEW, and
     * START_UDP_DELAYED is 1200, outside that run.
     */
    public static final int HIDE_LIST_VIEW = 1;
    public static final int SHOW_LIST_VIEW = 2;
    public static final int REFRESH_VIEW = 3;
    public static final int ITEM_COUNT=2;
    public static final int START_UDP=4;
    public static final int START_UDP_DELAYED=1200;
    public static final int STOP_UDP=5;
    public static final int UDP2REFRESH=6;

    public static final int CLICK_LOGO = 7;
}
