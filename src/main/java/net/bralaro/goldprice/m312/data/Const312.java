/*
 * Constants shared by the ETF screens: labels for the silver and gold ETF and for the table
 * columns, preference keys, a date pattern, chart point limits, request index ids and colours.
 */
package net.bralaro.goldprice.m312.data;

import android.graphics.Color;

public class Const312 {

    public static final String ETF_PARAM_EN = "etf_param_en";

    public static final String ETF_ISHARES_XAG = "白银ETF";
    public static final String ETF_SPDR_XAU = "黄金ETF";
    public static final String ETF_ITEM_QF = "总库存(吨),增持/减持(吨)";
    public static final String ETF_ITEM_F = "增持/减持(吨)";
    public static final String ETF_ITEM_Q = "总库存(吨)";

    public static final String DATA_FORMAT_YMD = "yyyy-MM-dd";
    public static final String ETF_COME4_MYSELF_A = "main_myself_a";

    /**
     * Points per screen that ChartTools divides the point count by: the larger value gives the
     * zoom-out limit and the smaller the zoom-in limit.
     */
    public static final int SCREEM_POINT_SHOW_MAX = 200;
    public static final int SCREEM_POINT_SHOW_MIN = 100;




    public static final String EIA_PARAM_IDXID_GOLD_ETF = "102023031610000490";
    public static final String EIA_PARAM_IDXID_SILVER_ETF  = "102023031610000487";


    /**
     * Parsed once when the class loads, in #AARRGGBB form; the leading 55 alpha makes the
     * highlight translucent, while the other colours start with FF and are opaque.
     */
    public static final int COLOR_HIGHlIGHT = Color.parseColor("#555B6690");
    public static final int COLOR_TEXT = Color.parseColor("#FF666666");
    public static final int COLOR_LINE = Color.parseColor("#FF9C9C9C");
    public static final int COLOR_TYPE1 = Color.parseColor("#FFDC3407");
    public static final int COLOR_TYPE2 = Color.parseColor("#FF5d9bde");
    public static final int COLOR_TYPE3 = Color.parseColor("#FF6C8BE5");


}
