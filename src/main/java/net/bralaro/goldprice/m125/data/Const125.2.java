package net.bralaro.goldprice.m125.data;

import android.graphics.Color;

public class Const125 {

    /**
     * These string values act as keys, so renaming a value breaks any lookup made with the old
     * text. The field names can be changed freely.
     */
    public static final String VIP_INDEX_SHOW = "vip_index_show";
    public static final String VIP_NOADVERT_SHOW = "vip_noadvert_show";
    public static final String VIP_GAC_INDEX_SHOW = "vip_gac_index_show";
    public static final String VIP_GOLDENCOMPASSINDEX_SHOW = "vip_goldencompassindex_show";
    public static final String VIP_TRENDINDEX_SHOW = "vip_trendindex_show";
    public static final String VIP_YUNINDEX_SHOW = "vip_yunindex_show";
    public static final String VIP_INDEX_REFRESH = "vip_index_refresh";

    /**
     * Slot 0 is a single space, so an index of 0 still yields printable text; 1 and 2 carry the
     * two directions. Unlike its neighbour, this array reference is not final and can be
     * reassigned.
     */
    public static String[] BS_POINT_FLAG = new String[] { " ", "多", "空" };
    /**
     * This has the same three-slot layout as BS_POINT_FLAG: a blank in slot 0, then two labels.
     */
    public final static String[] BS_DYNAMICTREND_FLAG = new String[] { " ", "支", "阻" };
    /**
     * Entries are kept in the same order as INDEX_NAME and INDEX_NAME_K_LINE, so one index finds
     * the same indicator in all three arrays. For example, position 3 is ",FXBS1," here, "fxbs1"
     * in INDEX_NAME and "波段神器" in INDEX_NAME_K_LINE. Position 12 is ",M1NULL,", "m1null" and "关闭".
     * Inserting, removing or reordering an entry in one array shifts every later indicator in the
     * others. Commas on both sides of each name mean that a search in a comma-joined list matches
     * whole names only: ",MA," does not match inside ",MACD,".
     */
    public static final String[] CHART_INDEXT_S = new String[] { ",MA,", ",BOLL,", ",EXPMA,", ",FXBS1,", ",CDP,", ",TD,", ",PP,", ",SAR,", ",ENE,",
            ",Fractals,", ",BBI,", ",DKX,", ",M1NULL,", ",MACD,", ",VOL,", ",RSI,", ",KDJ,", ",CCI,", ",PSY,", ",WR,", ",DMI,", ",ROC,", ",TRIX,", ",MTM,",
            ",FXBS2,", ",DMA,", ",KD,", ",ARBR,", ",ADTM,", ",ASI,", ",DDI,", ",LONG,", ",SHORT,", ",SRSI,", ",ADX,", ",ATR,", ",UOS,", ",BIAS,", ",MA_UD_M,",
            ",BOLL_UD_M,", ",MACD_BS_M,", ",KDJ_BS_M,", ",DMI_UD_M,", ",CCI_UD_M,", ",ROC_UD_M,", ",DMA_UD_M,", ",三线合一_M,", ",MACD_BS_D,", ",KDJ_BS_D,",
            ",WR_UD_D,", ",RSI_UD_D,", ",DMI_UD_D,", ",CCI_UD_D,", ",ROC_UD_D,", ",DMA_UD_D,", ",MTM_UD_D,", ",BULLS_D,", ",AO_D,", ",FXBS_D,", };

    /**
     * Color.parseColor turns "#rrggbb" into an opaque ARGB int, for example "#858a9e" becomes
     * 0xFF858A9E. A malformed string would throw IllegalArgumentException while the class loads.
     */
    public static final int COLOR_DEFAULT_LINE = Color.parseColor("#858a9e");
    public static final int COLOR_DEFAULT_LINE_N = Color.parseColor("#2e2e30");
    public static final int COLOR_DEFAULT_AXISLINE = Color.parseColor("#e1e3e5");
    public static final int COLOR_DEFAULT_AXISLINE_N = Color.parseColor("#2b2b35");
    public static final int COLOR_DEFAULT_AXISCLOSELINE_N = Color.parseColor("#40404e");
    public static final int COLOR_DEFAULT_AXISCLOSELINE = Color.parseColor("#57669f");
    public static final int COLOR_DEFAULT_TEXT = Color.parseColor("#9c9c9c");
    public static final int COLOR_DEFAULT_TEXT_N = Color.parseColor("#808080");
    public static final int TRADE_COLOR_DEFAULT_TEXT = Color.parseColor("#9c9c9c");
    public static final int TRADE_COLOR_DEFAULT_LINE = Color.parseColor("#f1f1f1");
    /**
     * The profit and loss colours here are separate constants from the chart line and axis colours
     * above. Changing one does not affect the others.
     */
    public static final int TRADE_COLOR_CHART_UP = Color.parseColor("#ef5857");
    public static final int TRADE_COLOR_CHART_DOWN = Color.parseColor("#51b48f");
    public static final int TRADE_COLOR_DEFAULT_TIPS = Color.parseColor("#333333");

    /**
     * The titles are paired by position with the two keys below: "盈利" goes with
     * TRADE_CHART_TEXT_KEY_PROFIT and "亏损" with TRADE_CHART_TEXT_KEY_LOSS.
     */
    public static final String[] TRADE_CHART_TEXT_TITLES = new String[] { "盈利", "亏损" };
    public static String TRADE_CHART_TEXT_KEY_PROFIT = "key_chart_profit";
    public static String TRADE_CHART_TEXT_KEY_LOSS = "key_chart_loss";

    /**
     * These are lowercase keys, index-aligned with CHART_INDEXT_S and INDEX_NAME_K_LINE; all three
     * hold 59 entries. Some keys differ in spelling from their chart names ("volume" for VOL,
     * "tris" for TRIX, "sris" for SRSI, "flscg_ud_m" for 三线合一_M, "fxbs0" for FXBS_D). They are
     * paired by position, not by text, so do not "correct" one array from another.
     */
    public static String[] INDEX_NAME = new String[] { "ma", "boll", "expma", "fxbs1", "cdp", "td", "pp", "sar", "ene", "fractals", "bbi", "dkx",
            "m1null", "macd", "volume", "rsi", "kdj", "cci", "psy", "wr", "dmi", "roc", "tris", "mtm", "fxbs2",
            "dma", "kd", "arbr", "adtm","asi","ddi","long","short","sris",
            "adx","atr","uos",
            "bias",
            "ma_ud_m",
            "boll_ud_m",
            "macd_ud_m",
            "kdj_ud_m",
            "dmi_ud_m",
            "cci_ud_m",
            "roc_ud_m",
            "dma_ud_m",
            "flscg_ud_m",
            "macd_ud_d",
            "kdj_ud_d",
            "wr_ud_d",
            "rsi_ud_d",
            "dmi_ud_d",
            "cci_ud_d",
            "roc_ud_d",
            "dma_ud_d",
            "mtm_ud_d",
            "bulls_d",
            "ao_d",
            "fxbs0"};

    /**
     * These are display labels, aligned by position with INDEX_NAME. Labels repeat across the _M
     * and _D groups (for example "MACD_BS" at both 40 and 47), so a label cannot be used to find
     * an index. Search INDEX_NAME or CHART_INDEXT_S instead.
     */
    public static final String[] INDEX_NAME_K_LINE = new String[] { "MA", "BOLL", "EXPMA", "波段神器", "CDP", "TD", "PP", "SAR", "ENE", "Fractals", "BBI",
            "DKX", "关闭", "MACD", "VOL", "RSI", "KDJ", "CCI", "PSY", "WR", "DMI", "ROC", "TRIX", "MTM", "趋势雷达", "DMA", "KD", "ARBR", "ADTM","ASI","DDI","LONG","SHORT","SRSI" ,
            "ADX" ,"ATR" ,"UOS" ,"BIAS" ,"MA_UD" ,"BOLL_UD" ,"MACD_BS" ,"KDJ_BS" ,"DMI_UD" ,"CCI_UD" ,"ROC_UD" ,"DMA_UD" ,"三线合一" ,"MACD_BS","KDJ_BS","WR_UD","RSI_UD","DMI_UD","CCI_UD","ROC_UD","DMA_UD" ,"MTM_UD" ,"BULLS" ,"AO" ,"FXBS"};

    /**
     * This holds the parameter labels used when an indicator shows four lines.
     * INDEX_PARAM_NAME_MACD8 is the eight-line form and repeats these first four labels unchanged.
     */
    public static final String[] INDEX_PARAM_NAME_MACD = new String[] { "MA1:", "MA2:", "MA3:", "MA4:" };
    public static final String[] INDEX_PARAM_NAME_MACD8 = new String[] { "MA1:", "MA2:", "MA3:", "MA4:", "MA5:", "MA6:", "MA7:", "MA8:" };
    //参数名称列表
    public static final String[][] INDEX_PARAM_NAME_K_LINE;
    /**
     * This is a blank final, so Java requires it to be assigned exactly once while the class
     * initializes. The same holds for every other static final field below that is declared
     * without a value. Reading one of these fields triggers that initialization before any value
     * is returned.
     */
    public static final String[][] INDEX_PARAM_ENNAME_K_LINE;
    //参数颜色列表
    public static String INDEX_PARAM_COLOR_RED;
    /**
     * The colour fields from here down are not final and start as null (or 0 for the int). Any
     * code that reassigns them changes the value for every reader in the process.
     */
    public static String INDEX_PARAM_COLOR_GREEN;
    public static String INDEX_PARAM_COLOR_YELLOW;
    public static String INDEX_PARAM_COLOR_BLUE;
    public static String INDEX_PARAM_COLOR_PINK;
    public static String INDEX_PARAM_COLOR_PURPLE;
    public static String INDEX_PARAM_COLOR_TEAL;
    public static String INDEX_PARAM_COLOR_BROWN;
    public static String INDEX_PARAM_COLOR_CYAN;
    public static String INDEX_PARAM_COLOR_LIME;
    public static int INDEX_PARAM_COLOR_PP;
    public static String[] INDEX_PARAM_COLOR_DEFAULT;
    public static String[] INDEX_PARAM_COLOR_DEFAULT_FXBS1;
    public static String[] INDEX_PARAM_COLOR_DEFAULT_FXBS2;
    public static String[] INDEX_PARAM_COLOR_DEFAULT_PP;
    public static String[] INDEX_PARAM_COLOR_DEFAULT_Fractals;
    public static String[] INDEX_PARAM_COLOR_DEFAULT_AO_D;
    /**
     * These are parameter tables indexed first by indicator position, matching the order of
     * INDEX_NAME, then by parameter. The name, colour, default, min and max tables must agree on
     * the inner length for each indicator.
     */
    public static final String[][] INDEX_PARAM_COLOR_NAME;
    public static final String[][] INDEX_PARAM_COLOR_EN_NAME;
    //参数真实名称列表
    public static final String[][] INDEX_PARAM_VALUE_NAME;
    public static final String[][] INDEX_PARAM_VALUE_ENNAME;
    //参数默认值列表
    public static final int[][] INDEX_PARAM_VALUE_DEFAULT;
    //参数最小值列表
    public static final int[][] INDEX_PARAM_VALUE_MIN;
    //参数最大值列表
    public static final int[][] INDEX_PARAM_VALUE_MAX;
    /**
     * These introduction texts come in several language variants (base, EN, TH, VN). Not every
     * indicator has all of them; for example, Volume, KD, LONG and SHORT have only the base text.
     * Until assigned, each field is null.
     */
    public static String INDEX_INTRODUCE_MA;
    public static String INDEX_INTRODUCE_EN_MA;
    public static String INDEX_INTRODUCE_TH_MA;
    public static String INDEX_INTRODUCE_VN_MA;
    public static String INDEX_INTRODUCE_BOLL;
    public static String INDEX_INTRODUCE_EN_BOLL;
    public static String INDEX_INTRODUCE_VN_BOLL;
    public static String INDEX_INTRODUCE_TH_BOLL;
    public static String INDEX_INTRODUCE_EXPMA;
    public static String INDEX_INTRODUCE_EN_EXPMA;
    public static String INDEX_INTRODUCE_VN_EXPMA;
    public static String INDEX_INTRODUCE_TH_EXPMA;
    public static String INDEX_INTRODUCE_CDP;
    public static String INDEX_INTRODUCE_EN_CDP;
    public static String INDEX_INTRODUCE_VN_CDP;
    public static String INDEX_INTRODUCE_TH_CDP;
    public static String INDEX_INTRODUCE_TD;
    public static String INDEX_INTRODUCE_EN_TD;
    public static String INDEX_INTRODUCE_VN_TD;
    public static String INDEX_INTRODUCE_TH_TD;
    public static String INDEX_INTRODUCE_PP;
    public static String INDEX_INTRODUCE_EN_PP;
    public static String INDEX_INTRODUCE_VN_PP;
    public static String INDEX_INTRODUCE_TH_PP;
    public static String INDEX_INTRODUCE_NULL;
    public static String INDEX_INTRODUCE_MACD;
    public static String INDEX_INTRODUCE_EN_MACD;
    public static String INDEX_INTRODUCE_VN_MACD;
    public static String INDEX_INTRODUCE_TH_MACD;
    public static String INDEX_INTRODUCE_Volume;
    public static String INDEX_INTRODUCE_RSI;
    public static String INDEX_INTRODUCE_EN_RSI;
    public static String INDEX_INTRODUCE_VN_RSI;
    public static String INDEX_INTRODUCE_TH_RSI;
    public static String INDEX_INTRODUCE_KDJ;
    public static String INDEX_INTRODUCE_EN_KDJ;
    public static String INDEX_INTRODUCE_VN_KDJ;
    public static String INDEX_INTRODUCE_TH_KDJ;
    public static String INDEX_INTRODUCE_CCI;
    public static String INDEX_INTRODUCE_EN_CCI;
    public static String INDEX_INTRODUCE_VN_CCI;
    public static String INDEX_INTRODUCE_TH_CCI;
    public static String INDEX_INTRODUCE_PSY;
    public static String INDEX_INTRODUCE_EN_PSY;
    public static String INDEX_INTRODUCE_VN_PSY;
    public static String INDEX_INTRODUCE_TH_PSY;
    public static String INDEX_INTRODUCE_WR;
    public static String INDEX_INTRODUCE_EN_WR;
    public static String INDEX_INTRODUCE_VN_WR;
    public static String INDEX_INTRODUCE_TH_WR;
    public static String INDEX_INTRODUCE_DMI;
    public static String INDEX_INTRODUCE_EN_DMI;
    public static String INDEX_INTRODUCE_VN_DMI;
    public static String INDEX_INTRODUCE_TH_DMI;
    public static String INDEX_INTRODUCE_ROC;
    public static String INDEX_INTRODUCE_EN_ROC;
    public static String INDEX_INTRODUCE_VN_ROC;
    public static String INDEX_INTRODUCE_TH_ROC;
    public static String INDEX_INTRODUCE_TRIX;
    public static String INDEX_INTRODUCE_EN_TRIX;
    public static String INDEX_INTRODUCE_VN_TRIX;
    public static String INDEX_INTRODUCE_TH_TRIX;
    public static String INDEX_INTRODUCE_FXBS;
    public static String INDEX_INTRODUCE_MTM;
    public static String INDEX_INTRODUCE_EN_MTM;
    public static String INDEX_INTRODUCE_VN_MTM;
    public static String INDEX_INTRODUCE_TH_MTM;
    public static String INDEX_INTRODUCE_FXBS1;
    public static String INDEX_INTRODUCE_EN_FXBS1;
    public static String INDEX_INTRODUCE_VN_FXBS1;
    public static String INDEX_INTRODUCE_TH_FXBS1;
    public static String INDEX_INTRODUCE_FXBS2;
    public static String INDEX_INTRODUCE_EN_FXBS2;
    public static String INDEX_INTRODUCE_VN_FXBS2;
    public static String INDEX_INTRODUCE_TH_FXBS2;
    public static String INDEX_INTRODUCE_DMA;
    public static String INDEX_INTRODUCE_EN_DMA;
    public static String INDEX_INTRODUCE_VN_DMA;
    public static String INDEX_INTRODUCE_TH_DMA;
    public static String INDEX_INTRODUCE_KD;
    public static String INDEX_INTRODUCE_ARBR;
    public static String INDEX_INTRODUCE_EN_ARBR;
    public static String INDEX_INTRODUCE_VN_ARBR;
    public static String INDEX_INTRODUCE_TH_ARBR;
    public static String INDEX_INTRODUCE_ADTM;
    public static String INDEX_INTRODUCE_EN_ADTM;
    public static String INDEX_INTRODUCE_VN_ADTM;
    public static String INDEX_INTRODUCE_TH_ADTM;
    public static String INDEX_INTRODUCE_ASI;
    public static String INDEX_INTRODUCE_EN_ASI;
    public static String INDEX_INTRODUCE_VN_ASI;
    public static String INDEX_INTRODUCE_TH_ASI;
    public static String INDEX_INTRODUCE_DDI;
    public static String INDEX_INTRODUCE_EN_DDI;
    public static String INDEX_INTRODUCE_VN_DDI;
    public static String INDEX_INTRODUCE_TH_DDI;
    public static String INDEX_INTRODUCE_SAR;
    public static String INDEX_INTRODUCE_EN_SAR;
    public static String INDEX_INTRODUCE_VN_SAR;
    public static String INDEX_INTRODUCE_TH_SAR;
    public static String INDEX_INTRODUCE_LONG;
    public static String INDEX_INTRODUCE_SHORT;
    public static String INDEX_INTRODUCE_SRSI;
    public static String INDEX_INTRODUCE_EN_SRSI;
    public static String INDEX_INTRODUCE_ADX;
    public static String INDEX_INTRODUCE_EN_ADX;
    public static String INDEX_INTRODUCE_ATR;
    public static String INDEX_INTRODUCE_EN_ATR;
    public static String INDEX_INTRODUCE_UOS;
    public static String INDEX_INTRODUCE_EN_UOS;
    public static String INDEX_INTRODUCE_VN_UOS;
    public static String INDEX_INTRODUCE_TH_UOS;
    public static String INDEX_INTRODUCE_ENE;
    public static String INDEX_INTRODUCE_EN_ENE;
    public static String INDEX_INTRODUCE_VN_ENE;
    public static String INDEX_INTRODUCE_TH_ENE;
    public static String INDEX_INTRODUCE_BIAS;
    public static String INDEX_INTRODUCE_EN_BIAS;
    public static String INDEX_INTRODUCE_VN_BIAS;
    public static String INDEX_INTRODUCE_TH_BIAS;
    public static String INDEX_INTRODUCE_Fractals;
    public static String INDEX_INTRODUCE_EN_Fractals;
    public static String INDEX_INTRODUCE_TH_Fractals;
    public static String INDEX_INTRODUCE_VN_Fractals;
    public static String INDEX_INTRODUCE_BBI;
    public static String INDEX_INTRODUCE_EN_BBI;
    public static String INDEX_INTRODUCE_VN_BBI;
    public static String INDEX_INTRODUCE_TH_BBI;
    public static String INDEX_INTRODUCE_DKX;
    public static String INDEX_INTRODUCE_EN_DKX;
    public static String INDEX_INTRODUCE_VN_DKX;
    public static String INDEX_INTRODUCE_TH_DKX;
    public static String INDEX_BS_INTRODUCE_MA_UD;
    public static String INDEX_BS_INTRODUCE_BOLL_UD;
    public static String INDEX_BS_INTRODUCE_MACD_UD;
    public static String INDEX_BS_INTRODUCE_EN_MACD_UD;
    public static String INDEX_BS_INTRODUCE_VN_MACD_UD;
    public static String INDEX_BS_INTRODUCE_TH_MACD_UD;
    public static String INDEX_BS_INTRODUCE_KDJ_UD;
    public static String INDEX_BS_INTRODUCE_EN_KDJ_UD;
    public static String INDEX_BS_INTRODUCE_VN_KDJ_UD;
    public static String INDEX_BS_INTRODUCE_TH_KDJ_UD;
    public static String INDEX_BS_INTRODUCE_DMI_UD;
    public static String INDEX_BS_INTRODUCE_CCI_UD;
    public static String INDEX_BS_INTRODUCE_ROC_UD;
    public static String INDEX_BS_INTRODUCE_DMA_UD;
    public static String INDEX_BS_INTRODUCE_WR_UD;
    public static String INDEX_BS_INTRODUCE_RSI_UD;
    public static String INDEX_BS_INTRODUCE_MTM_UD;
    public static String INDEX_INTRODUCE_FLCG;
    public static String INDEX_INTRODUCE_BULLS;
    public static String INDEX_INTRODUCE_AO;
    /**
     * These arrays gather the introduction strings by indicator position, one array per language.
     * Because they are not final and have no initializer, they are null until assigned, and
     * indexing them before then throws NullPointerException.
     */
    public static String[] INDEX_INTRODUCE_S;
    public static String[] INDEX_INTRODUCE_EN_S;
    public static String[] INDEX_INTRODUCE_VN_S;
    public static String[] INDEX_INTRODUCE_TH_S;
    /**
     * This is a blank final array, so the reference cannot change after class initialization. Its
     * elements can still be written.
     */
    public static final String[] CHART_TYPE_S;
}
