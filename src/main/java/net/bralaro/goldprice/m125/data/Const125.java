/*
 * Holds the chart and indicator vocabulary as static data: string identifiers, display names,
 * colours, integer positions and per-indicator parameter tables. The positions 0 to 58 are the
 * shared index into every per-indicator table, so INDEX_NAME, INDEX_NAME_K_LINE, CHART_INDEXT_S,
 * the label, colour-name, value-name, default, minimum and maximum tables and the four
 * introduction arrays all describe one indicator at one index. Positions 0-12 hold the standard
 * master indicators, 13-37 the standard deputy ones, 38-46 the VIP master ones and 47-58 the VIP
 * deputy ones, and the count constants match these ranges. The class declares only static fields
 * and one static initializer, which assigns its fields from top to bottom so that each array is
 * built from values already set.
 */
package net.bralaro.goldprice.m125.data;

import android.graphics.Color;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but nothing here needs an
 * instance because every member is static. Any access to a field that is not a compile-time
 * constant first runs class initialization, which includes the Color.parseColor calls and the
 * static block below.
 */
public class Const125  {

	
	/**
	 * A static final String initialised with a literal is a compile-time constant, so Java copies
	 * its text into each class that reads it. After changing a value here, recompile the classes
	 * that use it, or they keep the old text.
	 */
	public static final String GUIDE_VIP_INDEX_SHOW = "guide_vip_index_show";
	public static final String VIP_ANALYSE_INDEX_SHOW = "vip_analyse_index_show";
	/**
	 * CHART_TYPE_TIME1 on the next line is element 0 of CHART_TYPE_S, and CHART_TYPE_TIME5 is
	 * element 1; the minute, hour, day, week and month values follow from element 2 on.
	 */
	public static final String CHART_TYPE = "chart_type";
	public static final String CHART_TYPE_TIME1 = "time1";
	public static final int CODE_PRICE_SETTING_TO_PRODUCT = 12519;
	/**
	 * Together with CHART_MASTER, CHART_VIP_MASTER and CHART_VIP_DEPUTY this gives four group
	 * words, and the four default lists CHART_INDEXT_MASTER_D, CHART_INDEXT_DEPUTY_D,
	 * CHART_INDEXT_VIP_MASTER_D and CHART_INDEXT_VIP_DEPUTY_D carry the same group names in their
	 * field names.
	 */
	public static final String CHART_DEPUTY = "deputy";
	/**
	 * CHART_PARAM_MACD_MAX and CHART_PARAM_MACD_DEFAULT further down share this stem; their values
	 * 8 and 4 equal the lengths of INDEX_PARAM_NAME_MACD8 and INDEX_PARAM_NAME_MACD, which are the
	 * label rows for MA (position 0) and EXPMA (position 2).
	 */
	public static final String CHART_PARAM_MACD = "chart_param_macd";
	public static final String CHART_PRICE_UPDOWN_TYPE = "chart_price_updown_type";
	public static final String CHART_TAPPED_TYPE = "chart_tapped_type";
	public static final String CANDLEBAR_PAINT_TYPE = "candlebar_paint_type";
	public static final String INDEX2PARAM_SET = "index2param_set";	
	/**
	 * A fifth group word beside master, deputy, vip_master and vip_deputy; like those it is a
	 * compile-time constant, so any comparison against it uses the text "error" directly.
	 */
	public static final String CHART_ERROR = "error";
	public static final String CHART_MASTER = "master";
	public static final String CHART_VIP_MASTER = "vip_master";
	public static final String CHART_VIP_DEPUTY = "vip_deputy";
	
	
	
	/**
	 * The two literals joined with + form a constant expression, so the compiler folds them into
	 * one string. The list holds 13 comma-separated tokens in position order 0 to 12. Position 3
	 * is written as 波段神器 (the value of INDEX_TYPE_FXBS1) and position 12 as M1NULL
	 * (INDEX_TYPE_M1NULL), not as the display name 关闭. The leading and trailing commas bound every
	 * token, so a substring test for ",MA," matches the MA token and not the MA inside ",EXPMA,".
	 */
	public static final String CHART_INDEXT_MASTER_D = ",MA,BOLL,EXPMA,波段神器,CDP,TD,PP,SAR,ENE,Fractals,BBI," +
															"DKX,M1NULL,";
	/**
	 * Holds a name for the index setting, distinct from the four comma lists, which are default
	 * values rather than names.
	 */
	public static final String CHART_INDEXT_SETTING = "chart_index_setting";																													
	
	/**
	 * Lists 19 tokens in the order of positions 13 to 37, but not all 25 standard deputy
	 * indicators: KD, LONG, SHORT, SRSI, ADX and ATR (positions 26 and 31 to 35) are left out.
	 * Position 24 appears as 趋势雷达, the value of INDEX_TYPE_FXBS2.
	 */
	public static final String CHART_INDEXT_DEPUTY_D = ",MACD,VOL,RSI,KDJ,CCI,PSY,WR,DMI,ROC,TRIX,"
														+ "MTM,趋势雷达,DMA,ARBR,ADTM,ASI,DDI,UOS,BIAS,";
	/**
	 * Holds 9 tokens, equal to INDEX_VIP_COUNT_M, for positions 38 to 46 in order. Each token ends
	 * in _M and matches the entry of CHART_INDEXT_S at the same position once that entry's commas
	 * are stripped, for example MA_UD_M at 38.
	 */
	public static final String CHART_INDEXT_VIP_MASTER_D = ",MA_UD_M,BOLL_UD_M,MACD_BS_M,KDJ_BS_M,DMI_UD_M," +
			"CCI_UD_M,ROC_UD_M,DMA_UD_M,三线合一_M,";
	/**
	 * Holds 12 tokens, equal to INDEX_VIP_COUNT_D, for positions 47 to 58 in order. Each ends in
	 * _D, which keeps MACD_BS_D at 47 apart from MACD_BS_M at 40 in these lists, while the type
	 * names and display names of the two are the same text.
	 */
	public static final String CHART_INDEXT_VIP_DEPUTY_D = ",MACD_BS_D,KDJ_BS_D,WR_UD_D,RSI_UD_D,DMI_UD_D," +
			"CCI_UD_D,ROC_UD_D,DMA_UD_D,MTM_UD_D,BULLS_D,AO_D,FXBS_D,";
	
	
	/**
	 * The INDEX_TYPE values equal entries of INDEX_NAME_K_LINE, for example MA is entry 0 and TRIX
	 * entry 22, so a type string can be turned into a position by searching that array.
	 */
	public static final String INDEX_TYPE_MA = "MA";
	public static final String INDEX_TYPE_TRIX = "TRIX";
	public static final String INDEX_TYPE_MTM = "MTM";	
	/**
	 * The UD and BS type values drop the _M or _D suffix that the default lists carry: MA_UD here
	 * against the token MA_UD_M, which is INDEX_NAME_K_LINE entry 38.
	 */
	public static final String INDEX_TYPE_MA_UDM = "MA_UD";
	public static final String INDEX_TYPE_BOLL_UDM = "BOLL_UD";
	public static final String INDEX_TYPE_CCI_UDM = "CCI_UD";
	/**
	 * Has the same text as INDEX_TYPE_CCI_UDM, and INDEX_NAME_K_LINE holds CCI_UD at both 43 and
	 * 52, so this string cannot tell the master variant from the deputy one. Code that must tell
	 * them apart has to use the position, 43 for the master one or 52 for the deputy one.
	 */
	public static final String INDEX_TYPE_CCI_UDD = "CCI_UD";
	/**
	 * Both MACD constants hold MACD_BS, although their names say UD; the text matches
	 * INDEX_NAME_K_LINE entries 40 and 47. A search for the first match in that array returns 40,
	 * the master position.
	 */
	public static final String INDEX_TYPE_MACD_UDD = "MACD_BS";
	public static final String INDEX_TYPE_MACD_UDM = "MACD_BS";
	/**
	 * The DMI, ROC and DMA pairs below follow the same pattern: one shared value for the master
	 * and the deputy variant, found at 42/51, 44/53 and 45/54 in INDEX_NAME_K_LINE.
	 */
	public static final String INDEX_TYPE_DMI_UDM = "DMI_UD";
	public static final String INDEX_TYPE_DMI_UDD = "DMI_UD";
	public static final String INDEX_TYPE_ROC_UDM = "ROC_UD";
	public static final String INDEX_TYPE_ROC_UDD = "ROC_UD";	
	public static final String INDEX_TYPE_DMA_UDM = "DMA_UD";
	public static final String INDEX_TYPE_DMA_UDD = "DMA_UD";				
	/**
	 * Equals INDEX_NAME_K_LINE entry 46; the VIP master default list writes this indicator as
	 * 三线合一_M, with the suffix.
	 */
	public static final String INDEX_TYPE_FLSCG_UDM = "三线合一";
	
	public static final String INDEX_TYPE_BOLL = "BOLL";
	public static final String INDEX_TYPE_EXPMA = "EXPMA";
	/**
	 * The same text is the position-3 token in CHART_INDEXT_MASTER_D and entry 3 of
	 * INDEX_NAME_K_LINE, so one string serves as both list token and display name.
	 */
	public static final String INDEX_TYPE_FXBS1 = "波段神器";
	public static final String INDEX_TYPE_CDP = "CDP";
	public static final String INDEX_TYPE_TD = "TD";
	public static final String INDEX_TYPE_PP = "PP";
	public static final String INDEX_TYPE_SAR = "SAR";
	public static final String INDEX_TYPE_ENE = "ENE";	
	public static final String INDEX_TYPE_Fractals = "Fractals";
	public static final String INDEX_TYPE_BBI = "BBI";
	public static final String INDEX_TYPE_DKX = "DKX";
	/**
	 * M1NULL is the list token for position 12, while INDEX_TYPE_M1NULL_NAME on the next line is
	 * the display name at INDEX_NAME_K_LINE entry 12. Row 12 of every parameter and colour table
	 * is empty, and its introduction entry is INDEX_INTRODUCE_NULL.
	 */
	public static final String INDEX_TYPE_M1NULL = "M1NULL";
	public static final String INDEX_TYPE_M1NULL_NAME = "关闭";
	
	
	/**
	 * Matches INDEX_NAME_K_LINE entry 14 and the list token VOL, while INDEX_NAME at the same
	 * position holds volume, so the lower-case id and the type string differ here by more than
	 * case.
	 */
	public static final String INDEX_TYPE_VOL = "VOL";	
	public static final String INDEX_TYPE_MACD = "MACD";
	/**
	 * KD has position 26 and a full row in each table, but no token in CHART_INDEXT_DEPUTY_D.
	 */
	public static final String INDEX_TYPE_KD = "KD";
	public static final String INDEX_TYPE_RSI = "RSI";
	public static final String INDEX_TYPE_WR = "WR";	
	public static final String INDEX_TYPE_KDJ = "KDJ";
	public static final String INDEX_TYPE_CCI = "CCI";
	public static final String INDEX_TYPE_PSY = "PSY";
	public static final String INDEX_TYPE_DMI = "DMI";	
	public static final String INDEX_TYPE_ROC = "ROC";	
	public static final String INDEX_TYPE_DMA = "DMA";
	public static final String INDEX_TYPE_ARBR = "ARBR";
	public static final String INDEX_TYPE_ADTM = "ADTM";
	public static final String INDEX_TYPE_ASI = "ASI";
	public static final String INDEX_TYPE_DDI = "DDI";
	public static final String INDEX_TYPE_UOS = "UOS";
	public static final String INDEX_TYPE_BIAS = "BIAS";

	/**
	 * Both KDJ constants hold KDJ_BS, matching INDEX_NAME_K_LINE entries 41 and 48, so the
	 * position is needed to tell the two variants apart.
	 */
	public static final String INDEX_TYPE_KDJ_UDM = "KDJ_BS";
	public static final String INDEX_TYPE_KDJ_UDD = "KDJ_BS";
	public static final String INDEX_TYPE_WR_UDD = "WR_UD";
	public static final String INDEX_TYPE_RSI_UDD = "RSI_UD";
	/**
	 * SHORT, SRSI, ADX, ATR and LONG in this group have positions 32, 33, 34, 35 and 31; like KD,
	 * none of them is in the deputy default list.
	 */
	public static final String INDEX_TYPE_SHORT = "SHORT";
	public static final String INDEX_TYPE_SRSI = "SRSI";
	public static final String INDEX_TYPE_ADX = "ADX";
	public static final String INDEX_TYPE_ATR = "ATR";
	public static final String INDEX_TYPE_LONG = "LONG";
	/**
	 * Matches INDEX_NAME_K_LINE entry 55; the VIP deputy list token for the same position is
	 * MTM_UD_D.
	 */
	public static final String INDEX_TYPE_MTM_UDD = "MTM_UD";
	/**
	 * BULLS and AO on the next line are display names at positions 56 and 57; their list tokens
	 * carry the suffix, BULLS_D and AO_D.
	 */
	public static final String INDEX_TYPE_BULLS_POWER_D = "BULLS";
	public static final String INDEX_TYPE_AO_D = "AO";
	/**
	 * Equals INDEX_NAME_K_LINE entry 24 and the token at that position in CHART_INDEXT_DEPUTY_D.
	 */
	public static final String INDEX_TYPE_FXBS2 = "趋势雷达";
	/**
	 * Equals INDEX_NAME_K_LINE entry 58, the last position; the VIP deputy list writes it as
	 * FXBS_D.
	 */
	public static final String INDEX_TYPE_FXBS = "FXBS";	
	
	/**
	 * Not among the 59 entries of INDEX_NAME_K_LINE; its position constant is -1, outside the 0 to
	 * 58 table range.
	 */
	public static final String INDEX_PIVOT_POINT = "PIVOT_POINT";
	public static final String INDEX_PIVOT_POINT_NAME = "枢轴点";
	/**
	 * BBP, NHNLS and 动力趋势 on the next lines do not appear in INDEX_NAME_K_LINE or in any of the
	 * four default lists.
	 */
	public static final String INDEX_TYPE_BBP = "BBP";
	public static final String INDEX_TYPE_NHNLS = "NHNLS";	
	public static final String INDEX_TYPE_DYNAMIC_TREND = "动力趋势";


	/** 枢轴点指标位置 */
	public static final int INDEX_PIVOT_POINT_POSITION = -1;
	/** 布林线 */
	public static final int INDEX_POSITION_BOLL = 1; 
	/** 均线 */
	public static final int INDEX_POSITION_MA = 0; 
	/** 布林线 趋势布林线*/
	public static final int INDEX_POSITION_BOLL_BSM = 39; 
	/** 均线 趋势均线*/
	public static final int INDEX_POSITION_MA_BSM = 38; 
	/** 指数平滑异同移动平均线 趋势*/
	public static final int INDEX_POSITION_MACD_BSM = 40; 
	/** 随机指标 趋势*/
	public static final int INDEX_POSITION_KDJ_BSM = 41; 
	/** DMI趋势指标*/
	public static final int INDEX_POSITION_DMI_BSM = 42; 
	/** 顺势指标 趋势*/
	public static final int INDEX_POSITION_CCI_BSM = 43; 
	/** 变化率指标 趋势*/
	public static final int INDEX_POSITION_ROC_BSM = 44; 
	/** DMA 趋势*/
	public static final int INDEX_POSITION_DMA_BSM = 45; 
	/** 三线合一*/
	public static final int INDEX_POSITION_FLSCG = 46; 	
	/**
	 * 47 equals 13 + 25 + 9, the number of standard master, standard deputy and VIP master
	 * positions before it, so positions from 47 to 58 are the 12 VIP deputy rows. It has the same
	 * value as INDEX_POSITION_MACD_BSD, the first of them.
	 */
	public static final int INDEX_POSITION_VIP_D_START = 47; 
	/** 指数平滑异同移动平均线 趋势*/
	public static final int INDEX_POSITION_MACD_BSD = 47; 
	/** 随机指标 趋势*/
	public static final int INDEX_POSITION_KDJ_BSD = 48; 
	/** 威廉指标 趋势*/
	public static final int INDEX_POSITION_WR_BSD = 49; 
	/** 相对强弱指标 趋势*/
	public static final int INDEX_POSITION_RSI_BSD = 50; 
	/** DMI 趋势*/
	public static final int INDEX_POSITION_DMI_BSD = 51; 
	/** CCI 趋势*/
	public static final int INDEX_POSITION_CCI_BSD = 52; 
	/** ROC 趋势*/
	public static final int INDEX_POSITION_ROC_BSD = 53; 
	/** DMA 趋势*/
	public static final int INDEX_POSITION_DMA_BSD = 54; 
	/** MTM 趋势*/
	public static final int INDEX_POSITION_MTM_BSD = 55; 
	/** 多头力量指标*/
	public static final int INDEX_POSITION_BULLS_POWER_D = 56; 	
	/** 动能指标*/
	public static final int INDEX_POSITION_AO_D = 57; 	
	/**
	 * 58 is the last table row and equals INDEX_POSITION_FXBS; the BSM value 47 on the next line
	 * equals INDEX_POSITION_VIP_D_START, one past the last VIP master position 46.
	 */
	public static final int INDEX_POSITION_XXX_BSD = 58;
	public static final int INDEX_POSITION_XXX_BSM = 47;
    /**
     * 100 lies outside 0 to 58, so using it to index any of the 59-row tables throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int INDEX_POSITION_DYNAMICTREND = 100;
	/**
	 * The last row of every per-indicator table; CHART_INDEXT_S[58] is ",FXBS_D," and
	 * INDEX_INTRODUCE_S[58] is INDEX_INTRODUCE_FXBS.
	 */
	public static final int INDEX_POSITION_FXBS = 58;
	/** 波段神器*/
	public static final int INDEX_POSITION_FXBS1 = 3;
	/** 趋势雷达*/
	public static final int INDEX_POSITION_FXBS2 = 24;
	/** CDP */
	public static final int INDEX_POSITION_CDP = 4;
	/** TD*/
	public static final int INDEX_POSITION_TD = 5;
	/** PP*/
	public static final int INDEX_POSITION_PP = 6;
	/** SAR*/
	public static final int INDEX_POSITION_SAR = 7;
	/** ENE*/
	public static final int INDEX_POSITION_ENE = 8;
	/** Fractals*/
	public static final int INDEX_POSITION_Fractals = 9;
	/** BBI*/
	public static final int INDEX_POSITION_BBI = 10;
	/** 多空线*/
	public static final int INDEX_POSITION_DKX = 11;
	/** 关闭*/
	public static final int INDEX_POSITION_M1NULL = 12;
	/** 指数移动平均 */
	public static final int INDEX_POSITION_EXPMA = 2; 
	/** 成交量*/
	public static final int INDEX_POSITION_VOL = 14; 
	/** 指数平滑异同移动平均线*/
	public static final int INDEX_POSITION_MACD = 13; 
	/** 相对强弱指标*/
	public static final int INDEX_POSITION_RSI = 15; 
	/** 威廉指标*/
	public static final int INDEX_POSITION_WR = 19; 
	/** 随机指标*/
	public static final int INDEX_POSITION_KDJ = 16; 
	/** 顺势指标*/
	public static final int INDEX_POSITION_CCI = 17; 
	/** 心理线*/
	public static final int INDEX_POSITION_PSY = 18; 
	/** 趋向指标*/
	public static final int INDEX_POSITION_DMI = 20; 
	/** 变化率指标*/
	public static final int INDEX_POSITION_ROC = 21; 
	/** TRIX指标*/
	public static final int INDEX_POSITION_TRIX = 22; 
	/** 动量指标*/
	public static final int INDEX_POSITION_MTM = 23; 
	/** KD指标*/
	public static final int INDEX_POSITION_KD = 26; 
	/** 动态买卖气指标*/
	public static final int INDEX_POSITION_ADTM = 28; 
	/** ARBR指标*/
	public static final int INDEX_POSITION_ARBR = 27; 
	/** DMA指标*/
	public static final int INDEX_POSITION_DMA = 25; 
	/** 振动升降指标*/
	public static final int INDEX_POSITION_ASI = 29; 
	/** DDI指标*/
	public static final int INDEX_POSITION_DDI = 30; 
	/**
	 * LONG and SHORT, on the next line, are rows 31 and 32. Their introductions,
	 * INDEX_INTRODUCE_LONG and INDEX_INTRODUCE_SHORT, have no language variants and are placed
	 * unchanged in all four introduction arrays.
	 */
	public static final int INDEX_POSITION_LONG = 31; 
	public static final int INDEX_POSITION_SHORT = 32; 
	/** 随机相对强弱指标*/
	public static final int INDEX_POSITION_SRSI = 33; 
	/** 平均趋向指数*/
	public static final int INDEX_POSITION_ADX = 34; 
	/** 真实波动幅度均值*/
	public static final int INDEX_POSITION_ATR = 35; 
	/** 终极震荡指标*/
	public static final int INDEX_POSITION_UOS = 36; 
	/**
	 * The last standard deputy position; 37 - 13 + 1 = 25, which is INDEX_COUNT_D. The next row,
	 * 38, starts the VIP master range.
	 */
	public static final int INDEX_POSITION_BIAS = 37; 

	public static final int INDEX_POSITION_BBP  = 39; 
	public static final int INDEX_POSITION_NHNLS = 38; 

	/**
	 * Negative like the pivot-point position -1, so it cannot coincide with a table row 0 to 58;
	 * indexing a table with it throws ArrayIndexOutOfBoundsException.
	 */
	public static final int INDEX_POSITION_ERROR = -2; 
	/** 买卖点不显示 */
	public static final int POINT_NO_COLOR = Color.BLACK; 

	/**
	 * The upper bound used in INDEX_PARAM_VALUE_MAX for most parameters, where the row does not
	 * give its own limit such as 100 or 4.
	 */
	public static final int IPV_MAX = 300; 
	/**
	 * The upper bound for the MA row (0) and the MA_UD_M row (38). MA's eighth default period is
	 * 500, which exceeds IPV_MAX (300) but equals this bound, so the default stays inside its
	 * range.
	 */
	public static final int IPV_MA_MAX = 500;
	
	/** 指标全部数量 */
	public static final int INDEX_ALL_COUNT_ALL = 59; 
	/**
	 * 22 = 13 standard master positions (0-12) + 9 VIP master positions (38-46); together with 37
	 * on the next line it sums to the 59 rows of each table.
	 */
	public static final int INDEX_ALL_COUNT_M = 22; 
	/**
	 * 37 = 25 standard deputy positions (13-37) + 12 VIP deputy positions (47-58).
	 */
	public static final int INDEX_ALL_COUNT_D = 37; 
	/** 指标数量 */
	public static final int INDEX_COUNT_ALL = 38; 
	/**
	 * 13 positions 0 to 12, matching the 13 tokens of CHART_INDEXT_MASTER_D; with 25 on the next
	 * line the standard total is 38.
	 */
	public static final int INDEX_COUNT_M = 13; 
	/**
	 * Counts positions 13 to 37, which is more than the 19 tokens of CHART_INDEXT_DEPUTY_D.
	 */
	public static final int INDEX_COUNT_D = 25; 
	/**
	 * 21 = 9 + 12, the VIP positions 38 to 58; added to INDEX_COUNT_ALL (38) it gives
	 * INDEX_ALL_COUNT_ALL (59).
	 */
	public static final int INDEX_VIP_COUNT_ALL = 21; 
	/**
	 * Equals the token count of CHART_INDEXT_VIP_MASTER_D; 252 below equals that of
	 * CHART_INDEXT_VIP_DEPUTY_D.
	 */
	public static final int INDEX_VIP_COUNT_M = 9; 
	public static final int INDEX_VIP_COUNT_D = 12; 
	
	
	/** chart 更新频率设置键 */
	public static final String PRICE_UPDATE_REFRESH = "price_update_refresh"; 
	/**
	 * ALERT_PUSH_TYPE and PRICE_CONFIG_SP are compile-time string constants like the others; their
	 * text, not the field name, is what any comparison or lookup sees.
	 */
	public static final String ALERT_PUSH_TYPE = "alert_push_type"; 
	public static final String PRICE_CONFIG_SP = "price_config_sp"; 
	/**
	 * PRICE_DETAIL_TYPE is followed by four values, chart, index_position, index_master and
	 * index_deputy, declared as PRICE_DETAIL_TYPE_* fields.
	 */
	public static final String PRICE_DETAIL_TYPE = "price_detail"; 

	public static final String PRICE_DETAIL_TYPE_CHART = "chart"; 
	/**
	 * The field name is spelled POSIOTN while the value is index_position; code must refer to the
	 * field by that exact spelling.
	 */
	public static final String PRICE_DETAIL_TYPE_INDEX_POSIOTN = "index_position"; 
	public static final String PRICE_DETAIL_TYPE_INDEX_MASTER = "index_master"; 
	public static final String PRICE_DETAIL_TYPE_INDEX_DEPUTY = "index_deputy"; 
	/** chart 更新频率，自动 */
	public static final int PRICE_UPDATE_AUTO = 0; 
	/** chart 更新频率 5s */
	public static final int PRICE_UPDATE_5S = 5; 
	/** chart 更新频率 10s */
	public static final int PRICE_UPDATE_10S = 10; 
	
	/** chart 颜色类型，天 */
	public static final String COLOR_TYPE_DAY = "day";
	/** chart 颜色类型，夜*/
	public static final String COLOR_TYPE_NIGHT = "night";
	
	/** chart 颜色选择键*/
	public static final String COLOR_PICKER_VALUE = "color_picker_value";
	/**
	 * PARAM_VALUE and PARAM_COLOR on the next line are plain names; they match the two kinds of
	 * per-indicator tables below, value tables and colour tables.
	 */
	public static final String PARAM_VALUE = "param_value";
	public static final String PARAM_COLOR = "param_color";
	/**
	 * Several values differ from their field names: CHART_COLOR_TIME is chart_color_time1,
	 * CHART_COLOR_TIME_AVG is chart_color_time_avg1, CHART_COLOR_UP is chart_color_up1 and
	 * CHART_COLOR_DOWN is chart_color_down1, and CHART_COLOR_VALUE_TEXT keeps the mixed case
	 * ValueText. The string value, not the field name, reaches any comparison.
	 */
	public static final String CHART_COLOR_TIME 			= "chart_color_time1";
	public static final String CHART_COLOR_CLOSE 			= "chart_color_close";
	public static final String CHART_COLOR_TIME_AVG			= "chart_color_time_avg1";
	public static final String CHART_COLOR_LLV_POINT		= "chart_color_llv_point";
	public static final String CHART_COLOR_LLV_LINE			= "chart_color_llv_line";
	public static final String CHART_COLOR_LLV_VALUE		= "chart_color_llv_value";
	public static final String CHART_COLOR_LLV_VAL_BG		= "chart_color_llv_val_bg";
	public static final String CHART_COLOR_BAR 				= "chart_color_bar";
	public static final String CHART_COLOR_UP 				= "chart_color_up1";
	public static final String CHART_COLOR_DOWN  			= "chart_color_down1";
	public static final String CHART_COLOR_VALUE_TEXT 		= "chart_color_ValueText";
	/**
	 * The field is named HIGHT_LIGHT and the value high_light; COLOR_DEFAULT_HIGHT_LIGHT_DAY and
	 * _NIGHT further down use the same field spelling.
	 */
	public static final String CHART_COLOR_HIGHT_LIGHT		= "chart_color_high_light";
	
	/**
	 * Each minute period value is min followed by its length in minutes, so CHART_TYPE_MIN15 is
	 * min15.
	 */
	public static final String CHART_TYPE_MIN1 = "min1";
	public static final String CHART_TYPE_MIN2 = "min2";
	public static final String CHART_TYPE_MIN3 = "min3";
	public static final String CHART_TYPE_MIN4 = "min4";
	public static final String CHART_TYPE_MIN5 = "min5";
	public static final String CHART_TYPE_MIN6= "min6";
	public static final String CHART_TYPE_MIN8 = "min8";
	public static final String CHART_TYPE_MIN10 = "min10";
	public static final String CHART_TYPE_MIN12 = "min12";
	public static final String CHART_TYPE_MIN15 = "min15";
	public static final String CHART_TYPE_MIN20 = "min20";
	public static final String CHART_TYPE_MIN30 = "min30";
	public static final String CHART_TYPE_MIN40= "min40";
	public static final String CHART_TYPE_MIN50 = "min50";
	public static final String CHART_TYPE_MIN60 = "min60";
	/**
	 * Hour periods are also stored as minute counts: HOUR2 is 2 × 60 = min120, HOUR4 min240, HOUR6
	 * min360, HOUR8 min480 and HOUR12 min720.
	 */
	public static final String CHART_TYPE_HOUR2 = "min120";
	public static final String CHART_TYPE_HOUR4 = "min240";
	public static final String CHART_TYPE_HOUR6= "min360";
	public static final String CHART_TYPE_HOUR8 = "min480";
	/**
	 * Declared among the hour periods but not a min value; it is element 1 of CHART_TYPE_S, next
	 * to CHART_TYPE_TIME1.
	 */
	public static final String CHART_TYPE_TIME5 = "time5";
	public static final String CHART_TYPE_HOUR12 = "min720";
	/**
	 * Has the same text, day, as COLOR_TYPE_DAY, so a stored day by itself does not show which of
	 * the two constants produced it.
	 */
	public static final String CHART_TYPE_DAY = "day";
	public static final String CHART_TYPE_WEEK = "week";
	public static final String CHART_TYPE_MONTH = "month";
	
	/**
	 * The two refresh values differ only in their suffix, 4time against 4k_line, so code that
	 * tests one of them must match the whole string.
	 */
	public static final String CHART_REFRESH_FOR_TIME = "chart_refresh4time";
	public static final String CHART_REFRESH_FOR_K_LINE = "chart_refresh4k_line";
	
	/**
	 * These defaults stay unparsed strings in #RRGGBB or #AARRGGBB form, the two forms
	 * Color.parseColor accepts. Day value text and day highlight share one literal, as do the two
	 * night ones, but they are separate fields and can be changed apart.
	 */
	public static final String COLOR_DEFAULT_VALUE_TEXT_DAY = "#202840";
	public static final String COLOR_DEFAULT_VALUE_TEXT_NIGHT = "#c8cfe5";	
	public static final String COLOR_DEFAULT_HIGHT_LIGHT_DAY = "#202840";
	public static final String COLOR_DEFAULT_HIGHT_LIGHT_NIGHT = "#c8cfe5";
	/**
	 * Written in the eight-digit form with alpha first; COLOR_DEFAULT_CLOSE and COLOR_DEFAULT_BAR
	 * share the same literal.
	 */
	public static final String COLOR_DEFAULT_CLOSE = "#ff93f773";
	public static final String COLOR_DEFAULT_TIME_DAY = "#ff356ead";
	public static final String COLOR_DEFAULT_TIME_AVG_DAY = "#fff9c80a";
	public static final String COLOR_DEFAULT_TIME_NIGHT = "#3f87fd";
	public static final String COLOR_DEFAULT_TIME_AVG_NIGHT = "#EA8836";
	public static final String COLOR_DEFAULT_BAR = "#ff93f773";
	/**
	 * UP and DOWN defaults here are separate literals from TRADE_COLOR_CHART_UP and
	 * TRADE_COLOR_CHART_DOWN further down, which are already parsed to ints.
	 */
	public static final String COLOR_DEFAULT_UP = "#e94f5c";
	public static final String COLOR_DEFAULT_DOWN = "#49ab78";
	public static final String COLOR_DEFAULT_UD = "#ffc0c6d6";
	
	/** 虚线长 */
	public static final float DASHED_LENGTH_LINE = 6f;
	/** 虚线间距 */
	public static final float DASHED_LENGTH_SPACE = 0f;
	/** 虚线间距0 无虚线效果 */
	public static final float DASHED_LENGTH_ZEROSPACE = 0f;
	
	/**
	 * The int constants that follow are compile-time constants too and are inlined into the
	 * classes that read them.
	 */
	public static final String CHART_COUNT_DEPUTY = "chart_count_deputy";
	public static final int CHART_COUNT_MAX = 3; 
	public static final int CHART_COUNT_DEPUTY_MAX = 2; 
	public static final int CHART_MAX = 9; 	
	/**
	 * 8 equals the length of INDEX_PARAM_NAME_MACD8, the label array used for MA's eight periods.
	 */
	public static final int CHART_PARAM_MACD_MAX = 8;	
	/**
	 * 4 equals the length of INDEX_PARAM_NAME_MACD, the label array used for EXPMA's four periods.
	 */
	public static final int CHART_PARAM_MACD_DEFAULT = 4;
	public static final int CHART_KLINE_START = 9;	
	public static final int CHART_KLINE_INDEX_START = 6;
	public static final int CHART_KLINE_MIN_START = 2;	
	public static final int CHART_KLINE_MIN_COUNT = 7;	
	public static final int CHART_KLINE_MIN_LASTFREE = 12;	
	public static final int CHART_KLINE_MINCYC_LASTFREE = 14;
	

    /**
     * The seven VIP values below are all distinct texts, so none of them can be confused with
     * another by value.
     */
    public static final String VIP_INDEX_SHOW = "vip_index_show";
    public static final String VIP_NOADVERT_SHOW = "vip_noadvert_show";
    public static final String VIP_GAC_INDEX_SHOW = "vip_gac_index_show";
    public static final String VIP_GOLDENCOMPASSINDEX_SHOW = "vip_goldencompassindex_show";
    public static final String VIP_TRENDINDEX_SHOW = "vip_trendindex_show";
    public static final String VIP_YUNINDEX_SHOW = "vip_yunindex_show";
    public static final String VIP_INDEX_REFRESH = "vip_index_refresh";

    /**
     * Not final, so any class can replace the whole array; the elements can be replaced as well.
     * Index 0 holds a single space, and indexes 1 and 2 hold one-character labels.
     */
    public static String[] BS_POINT_FLAG = new String[] { " ", "多", "空" };
    /**
     * The final reference cannot be reassigned, but Java still lets callers overwrite the three
     * elements. As in BS_POINT_FLAG, index 0 is a single space.
     */
    public final static String[] BS_DYNAMICTREND_FLAG = new String[] { " ", "支", "阻" };
    /**
     * Holds 59 comma-bounded tokens, one per position from 0 to 58 in order, for example ",MA," at
     * 0, ",MACD," at 13, ",MA_UD_M," at 38 and ",FXBS_D," at 58. Because each entry carries its
     * own commas, it can be searched for inside a comma list without matching part of a longer
     * token.
     */
    public static final String[] CHART_INDEXT_S = new String[] { ",MA,", ",BOLL,", ",EXPMA,", ",FXBS1,", ",CDP,", ",TD,", ",PP,", ",SAR,", ",ENE,",
            ",Fractals,", ",BBI,", ",DKX,", ",M1NULL,", ",MACD,", ",VOL,", ",RSI,", ",KDJ,", ",CCI,", ",PSY,", ",WR,", ",DMI,", ",ROC,", ",TRIX,", ",MTM,",
            ",FXBS2,", ",DMA,", ",KD,", ",ARBR,", ",ADTM,", ",ASI,", ",DDI,", ",LONG,", ",SHORT,", ",SRSI,", ",ADX,", ",ATR,", ",UOS,", ",BIAS,", ",MA_UD_M,",
            ",BOLL_UD_M,", ",MACD_BS_M,", ",KDJ_BS_M,", ",DMI_UD_M,", ",CCI_UD_M,", ",ROC_UD_M,", ",DMA_UD_M,", ",三线合一_M,", ",MACD_BS_D,", ",KDJ_BS_D,",
            ",WR_UD_D,", ",RSI_UD_D,", ",DMI_UD_D,", ",CCI_UD_D,", ",ROC_UD_D,", ",DMA_UD_D,", ",MTM_UD_D,", ",BULLS_D,", ",AO_D,", ",FXBS_D,", };

    /**
     * Color.parseColor runs during class initialization and throws IllegalArgumentException on a
     * malformed string. That would abort initialization with ExceptionInInitializerError and leave
     * the whole class unusable, so each literal here must stay a valid colour. Pairs differ by the
     * _N suffix.
     */
    public static final int COLOR_DEFAULT_LINE = Color.parseColor("#858a9e");
    public static final int COLOR_DEFAULT_LINE_N = Color.parseColor("#2e2e30");
    public static final int COLOR_DEFAULT_AXISLINE = Color.parseColor("#e1e3e5");
    public static final int COLOR_DEFAULT_AXISLINE_N = Color.parseColor("#2b2b35");
    public static final int COLOR_DEFAULT_AXISCLOSELINE_N = Color.parseColor("#40404e");
    public static final int COLOR_DEFAULT_AXISCLOSELINE = Color.parseColor("#57669f");
    public static final int COLOR_DEFAULT_TEXT = Color.parseColor("#9c9c9c");
    public static final int COLOR_DEFAULT_TEXT_N = Color.parseColor("#808080");
    /**
     * Holds the same literal as COLOR_DEFAULT_TEXT but is a separate field, so the two can be
     * changed apart.
     */
    public static final int TRADE_COLOR_DEFAULT_TEXT = Color.parseColor("#9c9c9c");
    public static final int TRADE_COLOR_DEFAULT_LINE = Color.parseColor("#f1f1f1");
    public static final int TRADE_COLOR_CHART_UP = Color.parseColor("#ef5857");
    public static final int TRADE_COLOR_CHART_DOWN = Color.parseColor("#51b48f");
    public static final int TRADE_COLOR_DEFAULT_TIPS = Color.parseColor("#333333");

    /**
     * Two titles, one per entry; the key fields on the next two lines are not final, so their
     * references can be reassigned at run time.
     */
    public static final String[] TRADE_CHART_TEXT_TITLES = new String[] { "盈利", "亏损" };
    public static String TRADE_CHART_TEXT_KEY_PROFIT = "key_chart_profit";
    public static String TRADE_CHART_TEXT_KEY_LOSS = "key_chart_loss";

    /**
     * 59 lower-case ids in position order. The array is not final, so callers can replace it or
     * its elements. The ids do not always equal the lower-cased type names: position 14 is volume,
     * 22 tris, 33 sris, 46 flscg_ud_m and 58 fxbs0.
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
     * 59 display names in position order, used as the values of the INDEX_TYPE constants. Several
     * VIP names repeat, for example MACD_BS at 40 and 47 and DMI_UD at 42 and 51, so a name maps
     * back to a position only as its first occurrence.
     */
    public static final String[] INDEX_NAME_K_LINE = new String[] { "MA", "BOLL", "EXPMA", "波段神器", "CDP", "TD", "PP", "SAR", "ENE", "Fractals", "BBI",
            "DKX", "关闭", "MACD", "VOL", "RSI", "KDJ", "CCI", "PSY", "WR", "DMI", "ROC", "TRIX", "MTM", "趋势雷达", "DMA", "KD", "ARBR", "ADTM","ASI","DDI","LONG","SHORT","SRSI" ,
            "ADX" ,"ATR" ,"UOS" ,"BIAS" ,"MA_UD" ,"BOLL_UD" ,"MACD_BS" ,"KDJ_BS" ,"DMI_UD" ,"CCI_UD" ,"ROC_UD" ,"DMA_UD" ,"三线合一" ,"MACD_BS","KDJ_BS","WR_UD","RSI_UD","DMI_UD","CCI_UD","ROC_UD","DMA_UD" ,"MTM_UD" ,"BULLS" ,"AO" ,"FXBS"};

    /**
     * Rows 2 of INDEX_PARAM_NAME_K_LINE and INDEX_PARAM_ENNAME_K_LINE hold this same array object,
     * not a copy, so writing an element here changes both rows.
     */
    public static final String[] INDEX_PARAM_NAME_MACD = new String[] { "MA1:", "MA2:", "MA3:", "MA4:" };
    /**
     * Rows 0 of both label tables hold this same object, so the Chinese and English MA labels are
     * one array.
     */
    public static final String[] INDEX_PARAM_NAME_MACD8 = new String[] { "MA1:", "MA2:", "MA3:", "MA4:", "MA5:", "MA6:", "MA7:", "MA8:" };
    //参数名称列表
    public static final String[][] INDEX_PARAM_NAME_K_LINE;
    /**
     * A blank final: Java requires the static block to assign it exactly once, as it does for each
     * final table declared without an initializer.
     */
    public static final String[][] INDEX_PARAM_ENNAME_K_LINE;
    //参数颜色列表
    public static String INDEX_PARAM_COLOR_RED;
    /**
     * The colour fields are not final and get their values at the start of the static block, so
     * the arrays built later in that block can copy them.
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
    /**
     * An int among string colour fields; the static block sets it to 1.
     */
    public static int INDEX_PARAM_COLOR_PP;
    /**
     * Ten colour references assigned in the static block; the longest colour-name row, MA at
     * position 0, has 8 entries, so it fits within these ten.
     */
    public static String[] INDEX_PARAM_COLOR_DEFAULT;
    /**
     * Each special default array has the same length as its colour-name row: FXBS1 has 2 for row
     * 3, FXBS2 3 for row 24, Fractals 2 for row 9 and AO_D 2 for row 57.
     */
    public static String[] INDEX_PARAM_COLOR_DEFAULT_FXBS1;
    public static String[] INDEX_PARAM_COLOR_DEFAULT_FXBS2;
    public static String[] INDEX_PARAM_COLOR_DEFAULT_PP;
    public static String[] INDEX_PARAM_COLOR_DEFAULT_Fractals;
    public static String[] INDEX_PARAM_COLOR_DEFAULT_AO_D;
    /**
     * Final reference, but rows and elements can still be replaced at run time;
     * INDEX_PARAM_COLOR_EN_NAME on the next line has the same row lengths, row for row.
     */
    public static final String[][] INDEX_PARAM_COLOR_NAME;
    public static final String[][] INDEX_PARAM_COLOR_EN_NAME;
    //参数真实名称列表
    public static final String[][] INDEX_PARAM_VALUE_NAME;
    /**
     * Same row lengths as INDEX_PARAM_VALUE_NAME row for row, for example 8 for MA, 3 for FXBS_D
     * and 0 for CDP.
     */
    public static final String[][] INDEX_PARAM_VALUE_ENNAME;
    //参数默认值列表
    public static final int[][] INDEX_PARAM_VALUE_DEFAULT;
    //参数最小值列表
    public static final int[][] INDEX_PARAM_VALUE_MIN;
    //参数最大值列表
    public static final int[][] INDEX_PARAM_VALUE_MAX;
    /**
     * The introduction fields are not final and are set in the static block; the VN and TH fields
     * hold the same String objects as the EN fields they are copied from.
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
    /**
     * Placed at position 12 in all four introduction arrays, the row whose parameter and colour
     * tables are empty.
     */
    public static String INDEX_INTRODUCE_NULL;
    public static String INDEX_INTRODUCE_MACD;
    public static String INDEX_INTRODUCE_EN_MACD;
    public static String INDEX_INTRODUCE_VN_MACD;
    public static String INDEX_INTRODUCE_TH_MACD;
    /**
     * No EN, VN or TH variant is declared, so all four arrays hold this one field at position 14.
     */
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
    /**
     * Used at position 58 in all four introduction arrays; no language variant is declared.
     */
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
    /**
     * Used at position 26 in all four arrays, with no language variant.
     */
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
    /**
     * LONG and SHORT on the next line have no language variants and appear unchanged at positions
     * 31 and 32.
     */
    public static String INDEX_INTRODUCE_LONG;
    public static String INDEX_INTRODUCE_SHORT;
    /**
     * SRSI, ADX and ATR have an EN field but no VN or TH field, so the VN and TH arrays take the
     * EN strings directly at positions 33 to 35.
     */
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
    /**
     * The BS introductions are each placed at both a VIP master and a VIP deputy position where
     * one exists; MA_UD and BOLL_UD are only at 38 and 39.
     */
    public static String INDEX_BS_INTRODUCE_MA_UD;
    public static String INDEX_BS_INTRODUCE_BOLL_UD;
    /**
     * MACD_UD and KDJ_UD are the only BS introductions with EN, VN and TH fields; the other BS
     * texts are used in all four arrays.
     */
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
    /**
     * Used at position 46 in all four arrays, with no language variant.
     */
    public static String INDEX_INTRODUCE_FLCG;
    /**
     * BULLS and AO on the next line sit at positions 56 and 57 of all four arrays and have no
     * language variants.
     */
    public static String INDEX_INTRODUCE_BULLS;
    public static String INDEX_INTRODUCE_AO;
    /**
     * Four arrays of 59 entries in position order, one per language; entries are shared String
     * references, so arrays can hold the same object at the same index.
     */
    public static String[] INDEX_INTRODUCE_S;
    public static String[] INDEX_INTRODUCE_EN_S;
    public static String[] INDEX_INTRODUCE_VN_S;
    public static String[] INDEX_INTRODUCE_TH_S;
    /**
     * Final and assigned in the static block to 12 entries. Many declared period constants are not
     * included, among them MIN2, MIN3, MIN4, MIN6, MIN8, MIN10, MIN12, MIN20, MIN40, MIN50, HOUR6,
     * HOUR8 and HOUR12.
     */
    public static final String[] CHART_TYPE_S;

    /**
     * Fills the parameter, colour and introduction tables above. Every table with one row per
     * indicator has 59 rows in INDEX_NAME order. Within an indicator, the value name, default,
     * min and max rows have the same length, and the colour name rows match the colours that the
     * chart code reads for that indicator.
     */
    static {
        // The colour strings are set first because INDEX_PARAM_COLOR_DEFAULT and the special
        // colour arrays below copy the current values of these fields; an array built before these
        // lines would hold null references.
        INDEX_PARAM_COLOR_RED = "#e8453c";
        INDEX_PARAM_COLOR_GREEN = "#2fb36a";
        INDEX_PARAM_COLOR_YELLOW = "#f5a623";
        INDEX_PARAM_COLOR_BLUE = "#3d7fe6";
        INDEX_PARAM_COLOR_PINK = "#e86bb0";
        INDEX_PARAM_COLOR_PURPLE = "#8f5cd6";
        INDEX_PARAM_COLOR_TEAL = "#1fa5a0";
        INDEX_PARAM_COLOR_BROWN = "#a0693c";
        INDEX_PARAM_COLOR_CYAN = "#2fc4e8";
        INDEX_PARAM_COLOR_LIME = "#9ccc33";
        // PP 的支撑位颜色在第1位，阻力位颜色在第2位
        INDEX_PARAM_COLOR_PP = 1;
        // The array stores the references these fields hold now; assigning a new string to one of
        // the fields later does not change this array.
        INDEX_PARAM_COLOR_DEFAULT = new String[] { INDEX_PARAM_COLOR_YELLOW, INDEX_PARAM_COLOR_BLUE, INDEX_PARAM_COLOR_PURPLE,
                INDEX_PARAM_COLOR_PINK, INDEX_PARAM_COLOR_TEAL, INDEX_PARAM_COLOR_BROWN, INDEX_PARAM_COLOR_CYAN, INDEX_PARAM_COLOR_LIME,
                INDEX_PARAM_COLOR_RED, INDEX_PARAM_COLOR_GREEN };
        // 波段神器：做多、做空K线颜色
        INDEX_PARAM_COLOR_DEFAULT_FXBS1 = new String[] { INDEX_PARAM_COLOR_RED, INDEX_PARAM_COLOR_GREEN };
        // 趋势雷达：带帽EMA、WR、正式线
        INDEX_PARAM_COLOR_DEFAULT_FXBS2 = new String[] { INDEX_PARAM_COLOR_PINK, INDEX_PARAM_COLOR_BLUE, INDEX_PARAM_COLOR_YELLOW };
        // 上分形、下分形
        INDEX_PARAM_COLOR_DEFAULT_Fractals = new String[] { INDEX_PARAM_COLOR_RED, INDEX_PARAM_COLOR_GREEN };
        // AO 柱体：上升、下降
        INDEX_PARAM_COLOR_DEFAULT_AO_D = new String[] { INDEX_PARAM_COLOR_RED, INDEX_PARAM_COLOR_GREEN };

        // Labels end with a colon, unlike the colour names. Rows 0 and 2 reuse
        // INDEX_PARAM_NAME_MACD8 and INDEX_PARAM_NAME_MACD, which are initialised in their
        // declarations before this block runs. Rows 40 to 45 are empty here but still have
        // parameters in the value tables. The PP row holds 9 labels, one pivot and four S/R pairs,
        // so with the default level count 3 the first 1 + 2 × 3 = 7 labels cover PP through R3.
        INDEX_PARAM_NAME_K_LINE = new String[][] {
                INDEX_PARAM_NAME_MACD8,                                             // 0 MA
                { "上轨:", "中轨:", "下轨:" },                                        // 1 BOLL
                INDEX_PARAM_NAME_MACD,                                              // 2 EXPMA
                { "DIF:", "DEA:" },                                                 // 3 波段神器
                { "CDP:", "AH:", "AL:", "NH:", "NL:" },                             // 4 CDP
                { "方向:", "计数:", "价位:" },                                        // 5 TD
                { "PP:", "S1:", "R1:", "S2:", "R2:", "S3:", "R3:", "S4:", "R4:" },  // 6 PP
                { "SAR:" },                                                         // 7 SAR
                { "中轨:", "上轨:", "下轨:" },                                        // 8 ENE
                { "上分形:", "下分形:" },                                             // 9 Fractals
                { "BBI:" },                                                         // 10 BBI
                { "DKX:", "MADKX:" },                                               // 11 DKX
                {},                                                                 // 12 关闭
                { "DIF:", "DEA:", "MACD:" },                                        // 13 MACD
                { "成交量:" },                                                        // 14 VOL
                { "RSI1:", "RSI2:", "RSI3:" },                                      // 15 RSI
                { "K:", "D:", "J:" },                                               // 16 KDJ
                { "CCI:" },                                                         // 17 CCI
                { "PSY:", "PSYMA:" },                                               // 18 PSY
                { "WR1:", "WR2:" },                                                 // 19 WR
                { "PDI:", "MDI:", "ADX:", "ADXR:" },                                // 20 DMI
                { "ROC:", "ROCMA:" },                                               // 21 ROC
                { "TRIX:", "MATRIX:" },                                             // 22 TRIX
                { "MTM:", "MTMMA:" },                                               // 23 MTM
                { "带帽EMA:", "WR:", "正式线:" },                                      // 24 趋势雷达
                { "DMA:", "AMA:" },                                                 // 25 DMA
                { "K:", "D:" },                                                     // 26 KD
                { "AR:", "BR:" },                                                   // 27 ARBR
                { "ADTM:", "MAADTM:" },                                             // 28 ADTM
                { "ASI:", "ASIT:" },                                                // 29 ASI
                { "DDI:", "ADDI:", "AD:" },                                         // 30 DDI
                { "LONG:", "MALONG:" },                                             // 31 LONG
                { "SHORT:", "MASHORT:" },                                           // 32 SHORT
                { "SRSI:", "MASRSI:" },                                             // 33 SRSI
                { "PDI:", "MDI:", "ADX:" },                                         // 34 ADX
                { "TR:", "ATR:" },                                                  // 35 ATR
                { "UOS:", "MAUOS:" },                                               // 36 UOS
                { "BIAS1:", "BIAS2:", "BIAS3:" },                                   // 37 BIAS
                { "MA1:", "MA2:" },                                                 // 38 MA_UD_M
                { "上轨:", "中轨:", "下轨:" },                                        // 39 BOLL_UD_M
                {},                                                                 // 40 MACD_BS_M
                {},                                                                 // 41 KDJ_BS_M
                {},                                                                 // 42 DMI_UD_M
                {},                                                                 // 43 CCI_UD_M
                {},                                                                 // 44 ROC_UD_M
                {},                                                                 // 45 DMA_UD_M
                { "线1:", "线2:", "线3:" },                                           // 46 三线合一
                { "DIF:", "DEA:", "MACD:" },                                        // 47 MACD_BS_D
                { "K:", "D:", "J:" },                                               // 48 KDJ_BS_D
                { "WR:" },                                                          // 49 WR_UD_D
                { "RSI:" },                                                         // 50 RSI_UD_D
                { "PDI:", "MDI:", "ADX:", "ADXR:" },                                // 51 DMI_UD_D
                { "CCI:" },                                                         // 52 CCI_UD_D
                { "ROC:", "ROCMA:" },                                               // 53 ROC_UD_D
                { "DMA:", "AMA:" },                                                 // 54 DMA_UD_D
                { "MTM:", "MTMMA:" },                                               // 55 MTM_UD_D
                { "BULLS:" },                                                       // 56 BULLS_D
                { "AO:" },                                                          // 57 AO_D
                { "BE:", "SSL:" } };                                                // 58 FXBS_D

        // Matches the Chinese label table row for row in length, so the two can be swapped by
        // locale with the same index; for example row 24 pairs EMA, WR and SIGNAL with the three
        // Chinese labels.
        INDEX_PARAM_ENNAME_K_LINE = new String[][] {
                INDEX_PARAM_NAME_MACD8,                                             // 0 MA
                { "UP:", "MID:", "LOW:" },                                          // 1 BOLL
                INDEX_PARAM_NAME_MACD,                                              // 2 EXPMA
                { "DIF:", "DEA:" },                                                 // 3 波段神器
                { "CDP:", "AH:", "AL:", "NH:", "NL:" },                             // 4 CDP
                { "Trend:", "Count:", "Price:" },                                   // 5 TD
                { "PP:", "S1:", "R1:", "S2:", "R2:", "S3:", "R3:", "S4:", "R4:" },  // 6 PP
                { "SAR:" },                                                         // 7 SAR
                { "MID:", "UP:", "LOW:" },                                          // 8 ENE
                { "UP:", "DOWN:" },                                                 // 9 Fractals
                { "BBI:" },                                                         // 10 BBI
                { "DKX:", "MADKX:" },                                               // 11 DKX
                {},                                                                 // 12 关闭
                { "DIF:", "DEA:", "MACD:" },                                        // 13 MACD
                { "VOL:" },                                                         // 14 VOL
                { "RSI1:", "RSI2:", "RSI3:" },                                      // 15 RSI
                { "K:", "D:", "J:" },                                               // 16 KDJ
                { "CCI:" },                                                         // 17 CCI
                { "PSY:", "PSYMA:" },                                               // 18 PSY
                { "WR1:", "WR2:" },                                                 // 19 WR
                { "PDI:", "MDI:", "ADX:", "ADXR:" },                                // 20 DMI
                { "ROC:", "ROCMA:" },                                               // 21 ROC
                { "TRIX:", "MATRIX:" },                                             // 22 TRIX
                { "MTM:", "MTMMA:" },                                               // 23 MTM
                { "EMA:", "WR:", "SIGNAL:" },                                       // 24 趋势雷达
                { "DMA:", "AMA:" },                                                 // 25 DMA
                { "K:", "D:" },                                                     // 26 KD
                { "AR:", "BR:" },                                                   // 27 ARBR
                { "ADTM:", "MAADTM:" },                                             // 28 ADTM
                { "ASI:", "ASIT:" },                                                // 29 ASI
                { "DDI:", "ADDI:", "AD:" },                                         // 30 DDI
                { "LONG:", "MALONG:" },                                             // 31 LONG
                { "SHORT:", "MASHORT:" },                                           // 32 SHORT
                { "SRSI:", "MASRSI:" },                                             // 33 SRSI
                { "PDI:", "MDI:", "ADX:" },                                         // 34 ADX
                { "TR:", "ATR:" },                                                  // 35 ATR
                { "UOS:", "MAUOS:" },                                               // 36 UOS
                { "BIAS1:", "BIAS2:", "BIAS3:" },                                   // 37 BIAS
                { "MA1:", "MA2:" },                                                 // 38 MA_UD_M
                { "UP:", "MID:", "LOW:" },                                          // 39 BOLL_UD_M
                {},                                                                 // 40 MACD_BS_M
                {},                                                                 // 41 KDJ_BS_M
                {},                                                                 // 42 DMI_UD_M
                {},                                                                 // 43 CCI_UD_M
                {},                                                                 // 44 ROC_UD_M
                {},                                                                 // 45 DMA_UD_M
                { "L1:", "L2:", "L3:" },                                            // 46 三线合一
                { "DIF:", "DEA:", "MACD:" },                                        // 47 MACD_BS_D
                { "K:", "D:", "J:" },                                               // 48 KDJ_BS_D
                { "WR:" },                                                          // 49 WR_UD_D
                { "RSI:" },                                                         // 50 RSI_UD_D
                { "PDI:", "MDI:", "ADX:", "ADXR:" },                                // 51 DMI_UD_D
                { "CCI:" },                                                         // 52 CCI_UD_D
                { "ROC:", "ROCMA:" },                                               // 53 ROC_UD_D
                { "DMA:", "AMA:" },                                                 // 54 DMA_UD_D
                { "MTM:", "MTMMA:" },                                               // 55 MTM_UD_D
                { "BULLS:" },                                                       // 56 BULLS_D
                { "AO:" },                                                          // 57 AO_D
                { "BE:", "SSL:" } };                                                // 58 FXBS_D

        // Colour rows need not match the label rows in length: MACD (13) has 3 labels but 2 colour
        // names, PP (6) has 9 labels but 3 colour names, and TD (5) and VOL (14) have labels but
        // no colour names.
        INDEX_PARAM_COLOR_NAME = new String[][] {
                { "MA1", "MA2", "MA3", "MA4", "MA5", "MA6", "MA7", "MA8" },         // 0 MA
                { "上轨", "中轨", "下轨" },                                           // 1 BOLL
                { "EXPMA1", "EXPMA2", "EXPMA3", "EXPMA4" },                         // 2 EXPMA
                { "做多", "做空" },                                                  // 3 波段神器
                { "CDP", "AH", "AL", "NH", "NL" },                                  // 4 CDP
                {},                                                                 // 5 TD
                { "轴心点PP", "支撑位S", "阻力位R" },                                     // 6 PP
                { "SAR" },                                                          // 7 SAR
                { "中轨", "上轨", "下轨" },                                           // 8 ENE
                { "上分形", "下分形" },                                                // 9 Fractals
                { "BBI" },                                                          // 10 BBI
                { "DKX", "MADKX" },                                                 // 11 DKX
                {},                                                                 // 12 关闭
                { "DIF", "DEA" },                                                   // 13 MACD
                {},                                                                 // 14 VOL
                { "RSI1", "RSI2", "RSI3" },                                         // 15 RSI
                { "K", "D", "J" },                                                  // 16 KDJ
                { "CCI" },                                                          // 17 CCI
                { "PSY", "PSYMA" },                                                 // 18 PSY
                { "WR1", "WR2" },                                                   // 19 WR
                { "PDI", "MDI", "ADX", "ADXR" },                                    // 20 DMI
                { "ROC", "ROCMA" },                                                 // 21 ROC
                { "TRIX", "MATRIX" },                                               // 22 TRIX
                { "MTM", "MTMMA" },                                                 // 23 MTM
                { "带帽EMA", "WR", "正式线" },                                          // 24 趋势雷达
                { "DMA", "AMA" },                                                   // 25 DMA
                { "K", "D" },                                                       // 26 KD
                { "AR", "BR" },                                                     // 27 ARBR
                { "ADTM", "MAADTM" },                                               // 28 ADTM
                { "ASI", "ASIT" },                                                  // 29 ASI
                { "ADDI", "AD", "DDI" },                                            // 30 DDI
                { "LONG", "MALONG" },                                               // 31 LONG
                { "SHORT", "MASHORT" },                                             // 32 SHORT
                { "SRSI", "MASRSI" },                                               // 33 SRSI
                { "PDI", "MDI", "ADX" },                                            // 34 ADX
                { "TR", "ATR" },                                                    // 35 ATR
                { "UOS", "MAUOS" },                                                 // 36 UOS
                { "BIAS1", "BIAS2", "BIAS3" },                                      // 37 BIAS
                { "MA1", "MA2" },                                                   // 38 MA_UD_M
                { "上轨", "中轨", "下轨" },                                           // 39 BOLL_UD_M
                {},                                                                 // 40 MACD_BS_M
                {},                                                                 // 41 KDJ_BS_M
                {},                                                                 // 42 DMI_UD_M
                {},                                                                 // 43 CCI_UD_M
                {},                                                                 // 44 ROC_UD_M
                {},                                                                 // 45 DMA_UD_M
                { "线1", "线2", "线3" },                                              // 46 三线合一
                { "DIF", "DEA", "MACD" },                                           // 47 MACD_BS_D
                { "K", "D", "J" },                                                  // 48 KDJ_BS_D
                { "WR" },                                                           // 49 WR_UD_D
                { "RSI" },                                                          // 50 RSI_UD_D
                { "PDI", "MDI", "ADX", "ADXR" },                                    // 51 DMI_UD_D
                { "CCI" },                                                          // 52 CCI_UD_D
                { "ROC", "ROCMA" },                                                 // 53 ROC_UD_D
                { "DMA", "AMA" },                                                   // 54 DMA_UD_D
                { "MTM", "MTMMA" },                                                 // 55 MTM_UD_D
                { "BULLS" },                                                        // 56 BULLS_D
                { "上升", "下降" },                                                  // 57 AO_D
                { "BE", "SSL" } };                                                  // 58 FXBS_D

        // Matches the Chinese colour-name table row for row in length, including the empty rows 5,
        // 12, 14 and 40 to 45.
        INDEX_PARAM_COLOR_EN_NAME = new String[][] {
                { "MA1", "MA2", "MA3", "MA4", "MA5", "MA6", "MA7", "MA8" },         // 0 MA
                { "UP", "MID", "LOW" },                                             // 1 BOLL
                { "EXPMA1", "EXPMA2", "EXPMA3", "EXPMA4" },                         // 2 EXPMA
                { "Long", "Short" },                                                // 3 波段神器
                { "CDP", "AH", "AL", "NH", "NL" },                                  // 4 CDP
                {},                                                                 // 5 TD
                { "PP", "S", "R" },                                                 // 6 PP
                { "SAR" },                                                          // 7 SAR
                { "MID", "UP", "LOW" },                                             // 8 ENE
                { "Up", "Down" },                                                   // 9 Fractals
                { "BBI" },                                                          // 10 BBI
                { "DKX", "MADKX" },                                                 // 11 DKX
                {},                                                                 // 12 关闭
                { "DIF", "DEA" },                                                   // 13 MACD
                {},                                                                 // 14 VOL
                { "RSI1", "RSI2", "RSI3" },                                         // 15 RSI
                { "K", "D", "J" },                                                  // 16 KDJ
                { "CCI" },                                                          // 17 CCI
                { "PSY", "PSYMA" },                                                 // 18 PSY
                { "WR1", "WR2" },                                                   // 19 WR
                { "PDI", "MDI", "ADX", "ADXR" },                                    // 20 DMI
                { "ROC", "ROCMA" },                                                 // 21 ROC
                { "TRIX", "MATRIX" },                                               // 22 TRIX
                { "MTM", "MTMMA" },                                                 // 23 MTM
                { "EMA", "WR", "SIGNAL" },                                          // 24 趋势雷达
                { "DMA", "AMA" },                                                   // 25 DMA
                { "K", "D" },                                                       // 26 KD
                { "AR", "BR" },                                                     // 27 ARBR
                { "ADTM", "MAADTM" },                                               // 28 ADTM
                { "ASI", "ASIT" },                                                  // 29 ASI
                { "ADDI", "AD", "DDI" },                                            // 30 DDI
                { "LONG", "MALONG" },                                               // 31 LONG
                { "SHORT", "MASHORT" },                                             // 32 SHORT
                { "SRSI", "MASRSI" },                                               // 33 SRSI
                { "PDI", "MDI", "ADX" },                                            // 34 ADX
                { "TR", "ATR" },                                                    // 35 ATR
                { "UOS", "MAUOS" },                                                 // 36 UOS
                { "BIAS1", "BIAS2", "BIAS3" },                                      // 37 BIAS
                { "MA1", "MA2" },                                                   // 38 MA_UD_M
                { "UP", "MID", "LOW" },                                             // 39 BOLL_UD_M
                {},                                                                 // 40 MACD_BS_M
                {},                                                                 // 41 KDJ_BS_M
                {},                                                                 // 42 DMI_UD_M
                {},                                                                 // 43 CCI_UD_M
                {},                                                                 // 44 ROC_UD_M
                {},                                                                 // 45 DMA_UD_M
                { "L1", "L2", "L3" },                                               // 46 三线合一
                { "DIF", "DEA", "MACD" },                                           // 47 MACD_BS_D
                { "K", "D", "J" },                                                  // 48 KDJ_BS_D
                { "WR" },                                                           // 49 WR_UD_D
                { "RSI" },                                                          // 50 RSI_UD_D
                { "PDI", "MDI", "ADX", "ADXR" },                                    // 51 DMI_UD_D
                { "CCI" },                                                          // 52 CCI_UD_D
                { "ROC", "ROCMA" },                                                 // 53 ROC_UD_D
                { "DMA", "AMA" },                                                   // 54 DMA_UD_D
                { "MTM", "MTMMA" },                                                 // 55 MTM_UD_D
                { "BULLS" },                                                        // 56 BULLS_D
                { "Rising", "Falling" },                                            // 57 AO_D
                { "BE", "SSL" } };                                                  // 58 FXBS_D

        // Each row's length is the number of settable parameters of that indicator. Rows 4, 12 and
        // 14 are empty, so CDP, the closed entry and VOL have nothing to set, while row 24 has
        // four parameters against three labels.
        INDEX_PARAM_VALUE_NAME = new String[][] {
                { "周期1", "周期2", "周期3", "周期4", "周期5", "周期6", "周期7", "周期8" },  // 0 MA
                { "周期", "宽度" },                                                  // 1 BOLL
                { "周期1", "周期2", "周期3", "周期4" },                                  // 2 EXPMA
                { "短周期", "长周期", "信号周期" },                                       // 3 波段神器
                {},                                                                 // 4 CDP
                { "比较天数", "神奇数字" },                                              // 5 TD
                { "周期", "层数", "偏移" },                                             // 6 PP
                { "周期", "步长" },                                                  // 7 SAR
                { "周期", "上轨比例", "下轨比例" },                                       // 8 ENE
                { "周期" },                                                         // 9 Fractals
                { "周期1", "周期2", "周期3", "周期4" },                                  // 10 BBI
                { "均线周期" },                                                       // 11 DKX
                {},                                                                 // 12 关闭
                { "短周期", "长周期", "DEA周期" },                                      // 13 MACD
                {},                                                                 // 14 VOL
                { "周期1", "周期2", "周期3" },                                          // 15 RSI
                { "RSV周期", "K周期", "D周期" },                                        // 16 KDJ
                { "周期" },                                                         // 17 CCI
                { "周期", "均线周期" },                                                // 18 PSY
                { "周期1", "周期2" },                                                 // 19 WR
                { "周期", "平滑周期" },                                                // 20 DMI
                { "周期", "均线周期" },                                                // 21 ROC
                { "周期", "均线周期" },                                                // 22 TRIX
                { "周期", "均线周期" },                                                // 23 MTM
                { "周期", "平滑周期1", "平滑周期2", "平滑周期3" },                            // 24 趋势雷达
                { "短周期", "长周期", "均线周期" },                                       // 25 DMA
                { "RSV周期", "K周期", "D周期" },                                        // 26 KD
                { "周期" },                                                         // 27 ARBR
                { "周期", "均线周期" },                                                // 28 ADTM
                { "周期", "均线周期" },                                                // 29 ASI
                { "N", "N1", "M", "M1" },                                           // 30 DDI
                { "周期1", "周期2", "均线周期" },                                        // 31 LONG
                { "量比周期", "偏离周期", "均线周期" },                                     // 32 SHORT
                { "RSI周期", "BETA周期", "极值周期", "均线周期" },                            // 33 SRSI
                { "周期", "平滑周期" },                                                // 34 ADX
                { "周期" },                                                         // 35 ATR
                { "周期1", "周期2", "周期3", "均线周期" },                                  // 36 UOS
                { "周期1", "周期2", "周期3" },                                          // 37 BIAS
                { "周期1", "周期2" },                                                 // 38 MA_UD_M
                { "周期", "宽度" },                                                  // 39 BOLL_UD_M
                { "短周期", "长周期", "DEA周期" },                                      // 40 MACD_BS_M
                { "RSV周期", "K周期", "D周期" },                                        // 41 KDJ_BS_M
                { "周期", "平滑周期" },                                                // 42 DMI_UD_M
                { "周期" },                                                         // 43 CCI_UD_M
                { "周期", "均线周期" },                                                // 44 ROC_UD_M
                { "短周期", "长周期", "均线周期" },                                       // 45 DMA_UD_M
                { "周期" },                                                         // 46 三线合一
                { "短周期", "长周期", "DEA周期" },                                      // 47 MACD_BS_D
                { "RSV周期", "K周期", "D周期" },                                        // 48 KDJ_BS_D
                { "周期" },                                                         // 49 WR_UD_D
                { "周期" },                                                         // 50 RSI_UD_D
                { "周期", "平滑周期" },                                                // 51 DMI_UD_D
                { "周期" },                                                         // 52 CCI_UD_D
                { "周期", "均线周期" },                                                // 53 ROC_UD_D
                { "短周期", "长周期", "均线周期" },                                       // 54 DMA_UD_D
                { "周期", "均线周期" },                                                // 55 MTM_UD_D
                { "周期" },                                                         // 56 BULLS_D
                { "短周期", "长周期" },                                                // 57 AO_D
                { "BE周期", "SSL周期", "回归周期" } };                                     // 58 FXBS_D

        // Same row lengths as INDEX_PARAM_VALUE_NAME; row 58 pairs N, M and Y with its three
        // Chinese names.
        INDEX_PARAM_VALUE_ENNAME = new String[][] {
                { "N1", "N2", "N3", "N4", "N5", "N6", "N7", "N8" },                 // 0 MA
                { "N", "P" },                                                       // 1 BOLL
                { "N1", "N2", "N3", "N4" },                                         // 2 EXPMA
                { "SHORT", "LONG", "SIGNAL" },                                      // 3 波段神器
                {},                                                                 // 4 CDP
                { "Compare", "Count" },                                             // 5 TD
                { "Period", "Levels", "Offset" },                                   // 6 PP
                { "N", "Step" },                                                    // 7 SAR
                { "N", "M1", "M2" },                                                // 8 ENE
                { "N" },                                                            // 9 Fractals
                { "N1", "N2", "N3", "N4" },                                         // 10 BBI
                { "M" },                                                            // 11 DKX
                {},                                                                 // 12 关闭
                { "SHORT", "LONG", "MID" },                                         // 13 MACD
                {},                                                                 // 14 VOL
                { "N1", "N2", "N3" },                                               // 15 RSI
                { "N", "M1", "M2" },                                                // 16 KDJ
                { "N" },                                                            // 17 CCI
                { "N", "M" },                                                       // 18 PSY
                { "N1", "N2" },                                                     // 19 WR
                { "N", "M" },                                                       // 20 DMI
                { "N", "M" },                                                       // 21 ROC
                { "N", "M" },                                                       // 22 TRIX
                { "N", "M" },                                                       // 23 MTM
                { "N", "M1", "M2", "M3" },                                          // 24 趋势雷达
                { "N1", "N2", "M" },                                                // 25 DMA
                { "N", "M1", "M2" },                                                // 26 KD
                { "N" },                                                            // 27 ARBR
                { "N", "M" },                                                       // 28 ADTM
                { "N", "M" },                                                       // 29 ASI
                { "N", "N1", "M", "M1" },                                           // 30 DDI
                { "N1", "N2", "M" },                                                // 31 LONG
                { "N1", "N2", "M" },                                                // 32 SHORT
                { "N1", "N2", "N3", "M" },                                          // 33 SRSI
                { "N", "M" },                                                       // 34 ADX
                { "N" },                                                            // 35 ATR
                { "N1", "N2", "N3", "M" },                                          // 36 UOS
                { "N1", "N2", "N3" },                                               // 37 BIAS
                { "N1", "N2" },                                                     // 38 MA_UD_M
                { "N", "P" },                                                       // 39 BOLL_UD_M
                { "SHORT", "LONG", "MID" },                                         // 40 MACD_BS_M
                { "N", "M1", "M2" },                                                // 41 KDJ_BS_M
                { "N", "M" },                                                       // 42 DMI_UD_M
                { "N" },                                                            // 43 CCI_UD_M
                { "N", "M" },                                                       // 44 ROC_UD_M
                { "N1", "N2", "M" },                                                // 45 DMA_UD_M
                { "N" },                                                            // 46 三线合一
                { "SHORT", "LONG", "MID" },                                         // 47 MACD_BS_D
                { "N", "M1", "M2" },                                                // 48 KDJ_BS_D
                { "N" },                                                            // 49 WR_UD_D
                { "N" },                                                            // 50 RSI_UD_D
                { "N", "M" },                                                       // 51 DMI_UD_D
                { "N" },                                                            // 52 CCI_UD_D
                { "N", "M" },                                                       // 53 ROC_UD_D
                { "N1", "N2", "M" },                                                // 54 DMA_UD_D
                { "N", "M" },                                                       // 55 MTM_UD_D
                { "N" },                                                            // 56 BULLS_D
                { "SHORT", "LONG" },                                                // 57 AO_D
                { "N", "M", "Y" } };                                                // 58 FXBS_D

        // BOLL 和 BOLL_UD_M 的宽度按十倍整数保存：20 表示 2.0 倍标准差
        INDEX_PARAM_VALUE_DEFAULT = new int[][] {
                { 5, 10, 20, 30, 60, 120, 250, 500 },                               // 0 MA
                { 20, 20 },                                                         // 1 BOLL
                { 5, 10, 20, 60 },                                                  // 2 EXPMA
                { 12, 26, 9 },                                                      // 3 波段神器
                {},                                                                 // 4 CDP
                { 4, 9 },                                                           // 5 TD
                { 5, 3, 0 },                                                        // 6 PP
                { 10, 2 },                                                          // 7 SAR
                { 10, 11, 9 },                                                      // 8 ENE
                { 2 },                                                              // 9 Fractals
                { 3, 6, 12, 24 },                                                   // 10 BBI
                { 10 },                                                             // 11 DKX
                {},                                                                 // 12 关闭
                { 12, 26, 9 },                                                      // 13 MACD
                {},                                                                 // 14 VOL
                { 6, 12, 24 },                                                      // 15 RSI
                { 9, 3, 3 },                                                        // 16 KDJ
                { 14 },                                                             // 17 CCI
                { 12, 6 },                                                          // 18 PSY
                { 10, 6 },                                                          // 19 WR
                { 14, 6 },                                                          // 20 DMI
                { 12, 6 },                                                          // 21 ROC
                { 12, 9 },                                                          // 22 TRIX
                { 12, 6 },                                                          // 23 MTM
                { 9, 3, 3, 5 },                                                     // 24 趋势雷达
                { 10, 50, 10 },                                                     // 25 DMA
                { 9, 3, 3 },                                                        // 26 KD
                { 26 },                                                             // 27 ARBR
                { 23, 8 },                                                          // 28 ADTM
                { 26, 10 },                                                         // 29 ASI
                { 13, 30, 10, 5 },                                                  // 30 DDI
                { 5, 10, 5 },                                                       // 31 LONG
                { 5, 10, 5 },                                                       // 32 SHORT
                { 14, 14, 14, 3 },                                                  // 33 SRSI
                { 14, 6 },                                                          // 34 ADX
                { 14 },                                                             // 35 ATR
                { 7, 14, 28, 6 },                                                   // 36 UOS
                { 6, 12, 24 },                                                      // 37 BIAS
                { 5, 10 },                                                          // 38 MA_UD_M
                { 20, 20 },                                                         // 39 BOLL_UD_M
                { 12, 26, 9 },                                                      // 40 MACD_BS_M
                { 9, 3, 3 },                                                        // 41 KDJ_BS_M
                { 14, 6 },                                                          // 42 DMI_UD_M
                { 14 },                                                             // 43 CCI_UD_M
                { 12, 6 },                                                          // 44 ROC_UD_M
                { 10, 50, 10 },                                                     // 45 DMA_UD_M
                { 10 },                                                             // 46 三线合一
                { 12, 26, 9 },                                                      // 47 MACD_BS_D
                { 9, 3, 3 },                                                        // 48 KDJ_BS_D
                { 14 },                                                             // 49 WR_UD_D
                { 14 },                                                             // 50 RSI_UD_D
                { 14, 6 },                                                          // 51 DMI_UD_D
                { 14 },                                                             // 52 CCI_UD_D
                { 12, 6 },                                                          // 53 ROC_UD_D
                { 10, 50, 10 },                                                     // 54 DMA_UD_D
                { 12, 6 },                                                          // 55 MTM_UD_D
                { 13 },                                                             // 56 BULLS_D
                { 5, 34 },                                                          // 57 AO_D
                { 10, 20, 10 } };                                                   // 58 FXBS_D

        // Most minima are 1. The exceptions are the BOLL and BOLL_UD_M period (2), the TD count
        // (2), the PP offset (0) and the third FXBS_D value (2). Keep each default between its
        // minimum and maximum: the PP offset default is 0, exactly its minimum, and under the
        // tenfold width rule a BOLL width minimum of 1 means 0.1.
        INDEX_PARAM_VALUE_MIN = new int[][] {
                { 1, 1, 1, 1, 1, 1, 1, 1 },                                         // 0 MA
                { 2, 1 },                                                           // 1 BOLL
                { 1, 1, 1, 1 },                                                     // 2 EXPMA
                { 1, 1, 1 },                                                        // 3 波段神器
                {},                                                                 // 4 CDP
                { 1, 2 },                                                           // 5 TD
                { 1, 1, 0 },                                                        // 6 PP
                { 1, 1 },                                                           // 7 SAR
                { 1, 1, 1 },                                                        // 8 ENE
                { 1 },                                                              // 9 Fractals
                { 1, 1, 1, 1 },                                                     // 10 BBI
                { 1 },                                                              // 11 DKX
                {},                                                                 // 12 关闭
                { 1, 1, 1 },                                                        // 13 MACD
                {},                                                                 // 14 VOL
                { 1, 1, 1 },                                                        // 15 RSI
                { 1, 1, 1 },                                                        // 16 KDJ
                { 1 },                                                              // 17 CCI
                { 1, 1 },                                                           // 18 PSY
                { 1, 1 },                                                           // 19 WR
                { 1, 1 },                                                           // 20 DMI
                { 1, 1 },                                                           // 21 ROC
                { 1, 1 },                                                           // 22 TRIX
                { 1, 1 },                                                           // 23 MTM
                { 1, 1, 1, 1 },                                                     // 24 趋势雷达
                { 1, 1, 1 },                                                        // 25 DMA
                { 1, 1, 1 },                                                        // 26 KD
                { 1 },                                                              // 27 ARBR
                { 1, 1 },                                                           // 28 ADTM
                { 1, 1 },                                                           // 29 ASI
                { 1, 1, 1, 1 },                                                     // 30 DDI
                { 1, 1, 1 },                                                        // 31 LONG
                { 1, 1, 1 },                                                        // 32 SHORT
                { 1, 1, 1, 1 },                                                     // 33 SRSI
                { 1, 1 },                                                           // 34 ADX
                { 1 },                                                              // 35 ATR
                { 1, 1, 1, 1 },                                                     // 36 UOS
                { 1, 1, 1 },                                                        // 37 BIAS
                { 1, 1 },                                                           // 38 MA_UD_M
                { 2, 1 },                                                           // 39 BOLL_UD_M
                { 1, 1, 1 },                                                        // 40 MACD_BS_M
                { 1, 1, 1 },                                                        // 41 KDJ_BS_M
                { 1, 1 },                                                           // 42 DMI_UD_M
                { 1 },                                                              // 43 CCI_UD_M
                { 1, 1 },                                                           // 44 ROC_UD_M
                { 1, 1, 1 },                                                        // 45 DMA_UD_M
                { 1 },                                                              // 46 三线合一
                { 1, 1, 1 },                                                        // 47 MACD_BS_D
                { 1, 1, 1 },                                                        // 48 KDJ_BS_D
                { 1 },                                                              // 49 WR_UD_D
                { 1 },                                                              // 50 RSI_UD_D
                { 1, 1 },                                                           // 51 DMI_UD_D
                { 1 },                                                              // 52 CCI_UD_D
                { 1, 1 },                                                           // 53 ROC_UD_D
                { 1, 1, 1 },                                                        // 54 DMA_UD_D
                { 1, 1 },                                                           // 55 MTM_UD_D
                { 1 },                                                              // 56 BULLS_D
                { 1, 1 },                                                           // 57 AO_D
                { 1, 1, 2 } };                                                      // 58 FXBS_D

        // PP 最多 4 层支撑/阻力（共 9 条线）；BOLL 宽度最大 10.0 倍；ENE 轨道比例最大 100%
        INDEX_PARAM_VALUE_MAX = new int[][] {
                { IPV_MA_MAX, IPV_MA_MAX, IPV_MA_MAX, IPV_MA_MAX, IPV_MA_MAX, IPV_MA_MAX, IPV_MA_MAX, IPV_MA_MAX }, // 0 MA
                { IPV_MAX, 100 },                                                   // 1 BOLL
                { IPV_MAX, IPV_MAX, IPV_MAX, IPV_MAX },                             // 2 EXPMA
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 3 波段神器
                {},                                                                 // 4 CDP
                { IPV_MAX, IPV_MAX },                                               // 5 TD
                { IPV_MAX, 4, IPV_MAX },                                            // 6 PP
                { IPV_MAX, IPV_MAX },                                               // 7 SAR
                { IPV_MAX, 100, 100 },                                              // 8 ENE
                { IPV_MAX },                                                        // 9 Fractals
                { IPV_MAX, IPV_MAX, IPV_MAX, IPV_MAX },                             // 10 BBI
                { IPV_MAX },                                                        // 11 DKX
                {},                                                                 // 12 关闭
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 13 MACD
                {},                                                                 // 14 VOL
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 15 RSI
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 16 KDJ
                { IPV_MAX },                                                        // 17 CCI
                { IPV_MAX, IPV_MAX },                                               // 18 PSY
                { IPV_MAX, IPV_MAX },                                               // 19 WR
                { IPV_MAX, IPV_MAX },                                               // 20 DMI
                { IPV_MAX, IPV_MAX },                                               // 21 ROC
                { IPV_MAX, IPV_MAX },                                               // 22 TRIX
                { IPV_MAX, IPV_MAX },                                               // 23 MTM
                { IPV_MAX, IPV_MAX, IPV_MAX, IPV_MAX },                             // 24 趋势雷达
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 25 DMA
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 26 KD
                { IPV_MAX },                                                        // 27 ARBR
                { IPV_MAX, IPV_MAX },                                               // 28 ADTM
                { IPV_MAX, IPV_MAX },                                               // 29 ASI
                { IPV_MAX, IPV_MAX, IPV_MAX, IPV_MAX },                             // 30 DDI
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 31 LONG
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 32 SHORT
                { IPV_MAX, IPV_MAX, IPV_MAX, IPV_MAX },                             // 33 SRSI
                { IPV_MAX, IPV_MAX },                                               // 34 ADX
                { IPV_MAX },                                                        // 35 ATR
                { IPV_MAX, IPV_MAX, IPV_MAX, IPV_MAX },                             // 36 UOS
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 37 BIAS
                { IPV_MA_MAX, IPV_MA_MAX },                                         // 38 MA_UD_M
                { IPV_MAX, 100 },                                                   // 39 BOLL_UD_M
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 40 MACD_BS_M
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 41 KDJ_BS_M
                { IPV_MAX, IPV_MAX },                                               // 42 DMI_UD_M
                { IPV_MAX },                                                        // 43 CCI_UD_M
                { IPV_MAX, IPV_MAX },                                               // 44 ROC_UD_M
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 45 DMA_UD_M
                { IPV_MAX },                                                        // 46 三线合一
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 47 MACD_BS_D
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 48 KDJ_BS_D
                { IPV_MAX },                                                        // 49 WR_UD_D
                { IPV_MAX },                                                        // 50 RSI_UD_D
                { IPV_MAX, IPV_MAX },                                               // 51 DMI_UD_D
                { IPV_MAX },                                                        // 52 CCI_UD_D
                { IPV_MAX, IPV_MAX },                                               // 53 ROC_UD_D
                { IPV_MAX, IPV_MAX, IPV_MAX },                                      // 54 DMA_UD_D
                { IPV_MAX, IPV_MAX },                                               // 55 MTM_UD_D
                { IPV_MAX },                                                        // 56 BULLS_D
                { IPV_MAX, IPV_MAX },                                               // 57 AO_D
                { IPV_MAX, IPV_MAX, IPV_MAX } };                                    // 58 FXBS_D

        // The Chinese introductions are set before the arrays that list them; each array entry
        // copies the field's current reference, so a field set after the arrays would not be seen
        // through them.
        INDEX_INTRODUCE_MA = "MA（移动平均线）：一段时间内收盘价的算术平均值，用来观察价格趋势的方向。短期均线上穿长期均线常被看作走强信号，下穿则看作走弱信号。";
        // The EN strings must be assigned before the VN and TH copies below read them, or those
        // copies would be null.
        INDEX_INTRODUCE_EN_MA = "MA (Moving Average): the average closing price over a period, used to follow the direction of the trend. A short MA crossing above a long MA is read as strength, crossing below as weakness.";
        INDEX_INTRODUCE_BOLL = "BOLL（布林线）：以中轨均线为中心，上下轨按标准差的倍数展开。价格靠近上轨偏强，靠近下轨偏弱，轨道收窄常预示行情将要选择方向。";
        INDEX_INTRODUCE_EN_BOLL = "BOLL (Bollinger Bands): a middle moving average with upper and lower bands set a number of standard deviations away. Narrowing bands often come before a bigger move.";
        INDEX_INTRODUCE_EXPMA = "EXPMA（指数平均数）：对近期价格赋予更大权重的均线，比普通均线反应更快，用于判断趋势和交叉信号。";
        INDEX_INTRODUCE_EN_EXPMA = "EXPMA (Exponential Moving Average): a moving average that gives more weight to recent prices, so it reacts faster than a simple MA.";
        INDEX_INTRODUCE_CDP = "CDP（逆势操作）：根据前一周期的最高、最低和收盘价算出中值及上下两档价位，作为短线高抛低吸的参考。";
        INDEX_INTRODUCE_EN_CDP = "CDP (Contrarian Operation): uses the previous bar's high, low and close to give a pivot value and two levels above and below it, for short-term counter-trend trading.";
        INDEX_INTRODUCE_TD = "TD（神奇九转）：收盘价与若干根之前的收盘价比较，连续满足条件的K线计数，达到设定数字时提示趋势可能衰竭。";
        INDEX_INTRODUCE_EN_TD = "TD Sequential: counts consecutive bars whose close is above or below the close a few bars earlier; reaching the set count warns that the trend may be exhausted.";
        INDEX_INTRODUCE_PP = "PP（枢轴点）：以前一周期最高、最低、收盘价的平均值为轴心，推算出若干层支撑位和阻力位。";
        INDEX_INTRODUCE_EN_PP = "PP (Pivot Points): the average of the previous period's high, low and close is the pivot, from which support (S) and resistance (R) levels are derived.";
        // Fills position 12 of every introduction array.
        INDEX_INTRODUCE_NULL = "";
        INDEX_INTRODUCE_MACD = "MACD（指数平滑异同移动平均线）：由快慢两条指数均线的差值DIF及其平均线DEA组成，柱状线为两者之差，用于判断趋势和买卖时机。";
        INDEX_INTRODUCE_EN_MACD = "MACD (Moving Average Convergence Divergence): DIF is the gap between a fast and a slow EMA, DEA is its average and the bars show their difference; used for trend and timing.";
        // The only introduction at position 14; all four language arrays point to this Chinese
        // string.
        INDEX_INTRODUCE_Volume = "成交量：每根K线的成交数量，放量说明交投活跃，常用来确认价格走势。";
        INDEX_INTRODUCE_RSI = "RSI（相对强弱指标）：比较一段时间内上涨和下跌的幅度，数值在0到100之间，高于70偏向超买，低于30偏向超卖。";
        INDEX_INTRODUCE_EN_RSI = "RSI (Relative Strength Index): compares the size of gains and losses over a period on a 0-100 scale; above 70 is often overbought, below 30 oversold.";
        INDEX_INTRODUCE_KDJ = "KDJ（随机指标）：根据一段时间内的最高价、最低价和收盘价计算K、D、J三条线，反映超买超卖，K线上穿D线常视为买入信号。";
        INDEX_INTRODUCE_EN_KDJ = "KDJ (Stochastic): K, D and J lines from the close relative to the high-low range of a period; K crossing above D is read as a buy signal.";
        INDEX_INTRODUCE_CCI = "CCI（顺势指标）：衡量价格偏离其统计平均值的程度，高于+100为强势区，低于-100为弱势区。";
        INDEX_INTRODUCE_EN_CCI = "CCI (Commodity Channel Index): measures how far price is from its statistical mean; above +100 is strong, below -100 is weak.";
        INDEX_INTRODUCE_PSY = "PSY（心理线）：一段时间内上涨K线所占的百分比，反映市场情绪的乐观或悲观程度。";
        INDEX_INTRODUCE_EN_PSY = "PSY (Psychological Line): the percentage of rising bars in a period, showing how optimistic or pessimistic the market is.";
        INDEX_INTRODUCE_WR = "WR（威廉指标）：收盘价在一段时间最高价与最低价区间中的位置，用来判断超买和超卖。";
        INDEX_INTRODUCE_EN_WR = "WR (Williams %R): where the close sits within the high-low range of a period, used to spot overbought and oversold levels.";
        INDEX_INTRODUCE_DMI = "DMI（趋向指标）：由上升动向PDI、下降动向MDI以及趋势强度ADX、ADXR组成，用来判断趋势方向和强弱。";
        INDEX_INTRODUCE_EN_DMI = "DMI (Directional Movement Index): PDI and MDI show upward and downward movement, ADX and ADXR show how strong the trend is.";
        INDEX_INTRODUCE_ROC = "ROC（变动率指标）：当前收盘价与若干周期前收盘价相比的变化百分比，反映价格变动的速度。";
        INDEX_INTRODUCE_EN_ROC = "ROC (Rate of Change): the percentage change of the close against the close some bars earlier, showing the speed of the move.";
        INDEX_INTRODUCE_TRIX = "TRIX（三重指数平滑平均线）：对收盘价做三次指数平滑后计算变化率，过滤短期波动，适合观察中长期趋势。";
        INDEX_INTRODUCE_EN_TRIX = "TRIX (Triple Exponential Average): the rate of change of a triple-smoothed EMA of the close, filtering out short-term noise.";
        // Placed at position 58; its text describes the BE and SSL lines, which are the two labels
        // of row 58 in the label tables.
        INDEX_INTRODUCE_FXBS = "FXBS：用BE线和SSL线的交叉及K线颜色提示多空转换，红色偏多，绿色偏空。";
        INDEX_INTRODUCE_MTM = "MTM（动量指标）：当前收盘价与若干周期前收盘价的差值，反映价格上涨或下跌的力度。";
        INDEX_INTRODUCE_EN_MTM = "MTM (Momentum): the close minus the close some bars earlier, showing the force of the rise or fall.";
        // Position 3; the English text on the next line is copied into the VN and TH fields
        // further down.
        INDEX_INTRODUCE_FXBS1 = "波段神器：根据快慢均线的交叉在K线上标出做多和做空的波段，并用不同颜色显示K线。";
        INDEX_INTRODUCE_EN_FXBS1 = "Swing tool: marks long and short swings on the candles from crossings of a fast and a slow average, and colours the candles by side.";
        // Position 24; its three named lines match the three colour names of row 24 and the three
        // entries of INDEX_PARAM_COLOR_DEFAULT_FXBS2.
        INDEX_INTRODUCE_FXBS2 = "趋势雷达：由带帽EMA、WR和正式线三条线组成，观察三线的位置和交叉判断趋势强弱。";
        INDEX_INTRODUCE_EN_FXBS2 = "Trend radar: three lines (capped EMA, WR and signal line); their order and crossings show the strength of the trend.";
        INDEX_INTRODUCE_DMA = "DMA（平均差）：短期均线与长期均线的差值，以及该差值的均线AMA，用于判断趋势变化。";
        INDEX_INTRODUCE_EN_DMA = "DMA (Different of Moving Average): the short MA minus the long MA, with AMA as its average, used to see changes in trend.";
        // The only KD text; it is used at position 26 of all four arrays.
        INDEX_INTRODUCE_KD = "KD（随机指标）：KDJ的简化形式，只显示K线和D线，两线交叉用于判断买卖时机。";
        INDEX_INTRODUCE_ARBR = "ARBR（人气意愿指标）：AR反映市场人气，BR反映买卖意愿，两者配合判断多空力量。";
        INDEX_INTRODUCE_EN_ARBR = "ARBR (Popularity and Willingness): AR shows market popularity and BR the willingness to buy or sell; read together they show the balance of power.";
        INDEX_INTRODUCE_ADTM = "ADTM（动态买卖气指标）：用开盘价与最高价、最低价的关系衡量多空力量，并配合其均线使用。";
        INDEX_INTRODUCE_EN_ADTM = "ADTM (Dynamic Buying and Selling Momentum): compares the open with the high and the low to measure buying and selling pressure, with its own average.";
        INDEX_INTRODUCE_ASI = "ASI（振动升降指标）：综合开盘、最高、最低、收盘价计算累计振动值，用于确认价格趋势是否真实。";
        INDEX_INTRODUCE_EN_ASI = "ASI (Accumulation Swing Index): a running total of swing values from open, high, low and close, used to confirm the price trend.";
        INDEX_INTRODUCE_DDI = "DDI（方向标准离差指数）：比较最高价和最低价的变动方向，柱状线在零轴上方偏多，下方偏空。";
        INDEX_INTRODUCE_EN_DDI = "DDI (Directional Deviation Index): compares the moves of highs and lows; bars above zero lean bullish, below zero bearish.";
        INDEX_INTRODUCE_SAR = "SAR（停损点转向指标）：在价格上方或下方标出停损点，价格突破停损点时趋势转向。";
        INDEX_INTRODUCE_EN_SAR = "SAR (Parabolic Stop and Reverse): plots stop points above or below the price; when price crosses them the trend turns.";
        // LONG and SHORT have no English text, so the EN, VN and TH arrays show these Chinese
        // strings at positions 31 and 32.
        INDEX_INTRODUCE_LONG = "LONG：根据成交量加权的价格变化计算多方力量柱，并配合其均线观察多方力量的增减。";
        INDEX_INTRODUCE_SHORT = "SHORT：根据成交量变化和收盘价偏离计算空方力量柱，并配合其均线观察空方力量的增减。";
        // The English text on the next line is used directly by the VN and TH arrays at position
        // 33; ADX and ATR are handled the same way at 34 and 35.
        INDEX_INTRODUCE_SRSI = "SRSI（随机相对强弱指标）：在RSI的基础上再做随机处理，对超买超卖的反应更灵敏。";
        INDEX_INTRODUCE_EN_SRSI = "SRSI (Stochastic RSI): applies the stochastic formula to RSI, so it reacts faster to overbought and oversold conditions.";
        INDEX_INTRODUCE_ADX = "ADX（平均趋向指标）：衡量趋势的强弱而不分方向，数值越高趋势越明显。";
        INDEX_INTRODUCE_EN_ADX = "ADX (Average Directional Index): measures how strong a trend is, whatever its direction; higher values mean a clearer trend.";
        INDEX_INTRODUCE_ATR = "ATR（真实波幅）：一段时间内真实波动幅度的平均值，反映市场的波动程度，常用来设置止损距离。";
        INDEX_INTRODUCE_EN_ATR = "ATR (Average True Range): the average of the true range over a period, showing volatility; often used to size stop distances.";
        INDEX_INTRODUCE_UOS = "UOS（终极波动指标）：综合短、中、长三个周期的买盘力量，减少单一周期带来的误判。";
        INDEX_INTRODUCE_EN_UOS = "UOS (Ultimate Oscillator): combines buying pressure over a short, a middle and a long period to reduce false signals of a single period.";
        INDEX_INTRODUCE_ENE = "ENE（轨道线）：在均线上下按一定百分比画出上轨和下轨，价格触及轨道时提示可能回归。";
        INDEX_INTRODUCE_EN_ENE = "ENE (Envelope): upper and lower bands a set percentage above and below a moving average; touching a band hints at a move back.";
        INDEX_INTRODUCE_BIAS = "BIAS（乖离率）：收盘价偏离均线的百分比，偏离过大时价格有向均线回归的倾向。";
        INDEX_INTRODUCE_EN_BIAS = "BIAS: the percentage by which the close is away from its moving average; a large gap tends to narrow again.";
        INDEX_INTRODUCE_Fractals = "Fractals（分形）：一根K线的高点高于两侧若干根K线时标为上分形，低点低于两侧时标为下分形，用于寻找转折点。";
        INDEX_INTRODUCE_EN_Fractals = "Fractals: a bar whose high is above the bars on both sides marks an up fractal, whose low is below them a down fractal; used to find turning points.";
        INDEX_INTRODUCE_BBI = "BBI（多空指标）：四条不同周期均线的平均值，价格在BBI上方偏多，下方偏空。";
        INDEX_INTRODUCE_EN_BBI = "BBI (Bull and Bear Index): the average of four moving averages of different periods; price above BBI leans bullish, below it bearish.";
        INDEX_INTRODUCE_DKX = "DKX（多空线）：对加权价格做加权平均得到多空线，并配合其均线MADKX判断多空。";
        INDEX_INTRODUCE_EN_DKX = "DKX (Long-Short Line): a weighted average of a weighted price, read together with its average MADKX.";
        // Each BS text below is placed at both its VIP master and its VIP deputy position where
        // both exist; for example the MACD text fills 40 and 47.
        INDEX_BS_INTRODUCE_MA_UD = "MA买卖点：在两条均线交叉的位置标出买卖点。";
        INDEX_BS_INTRODUCE_BOLL_UD = "BOLL买卖点：根据价格与布林线上下轨的关系标出买卖点。";
        INDEX_BS_INTRODUCE_MACD_UD = "MACD买卖点：在DIF与DEA交叉的位置标出买卖点。";
        // Only the MACD and KDJ BS texts have English versions; the EN array uses the Chinese BS
        // texts for the others.
        INDEX_BS_INTRODUCE_EN_MACD_UD = "MACD signals: marks buy and sell points where DIF crosses DEA.";
        INDEX_BS_INTRODUCE_KDJ_UD = "KDJ买卖点：在K线与D线交叉的位置标出买卖点。";
        INDEX_BS_INTRODUCE_EN_KDJ_UD = "KDJ signals: marks buy and sell points where K crosses D.";
        INDEX_BS_INTRODUCE_DMI_UD = "DMI买卖点：在PDI与MDI交叉的位置标出买卖点。";
        INDEX_BS_INTRODUCE_CCI_UD = "CCI买卖点：根据CCI穿越强弱区界线的位置标出买卖点。";
        INDEX_BS_INTRODUCE_ROC_UD = "ROC买卖点：在ROC线的拐点处标出买卖点。";
        INDEX_BS_INTRODUCE_DMA_UD = "DMA买卖点：在DMA与AMA交叉的位置标出买卖点。";
        INDEX_BS_INTRODUCE_WR_UD = "WR买卖点：根据WR进出超买超卖区的位置标出买卖点。";
        INDEX_BS_INTRODUCE_RSI_UD = "RSI买卖点：根据RSI进出超买超卖区的位置标出买卖点。";
        INDEX_BS_INTRODUCE_MTM_UD = "MTM买卖点：在MTM与其均线交叉的位置标出买卖点。";
        // Position 46, the single VIP master row with a non-BS introduction.
        INDEX_INTRODUCE_FLCG = "三线合一：由均线推算出的三条线组成，三线同向时趋势更明确。";
        // BULLS at 56 and AO on the next line at 57 have only Chinese text, which the EN, VN and
        // TH arrays use as well.
        INDEX_INTRODUCE_BULLS = "BULLS（多头力量）：最高价与指数均线的差值，反映多方推高价格的力量。";
        INDEX_INTRODUCE_AO = "AO（动量震荡指标）：短周期与长周期中间价均线的差值，柱体颜色表示动量的增减。";

        // 越南语和泰语暂无单独的介绍文字，使用英文介绍
        INDEX_INTRODUCE_VN_MA = INDEX_INTRODUCE_EN_MA;
        // Each assignment copies a reference, so the VN and TH fields point to the same String
        // objects as the EN fields; these lines must run after the EN strings are set and before
        // the VN and TH arrays are built.
        INDEX_INTRODUCE_TH_MA = INDEX_INTRODUCE_EN_MA;
        INDEX_INTRODUCE_VN_BOLL = INDEX_INTRODUCE_EN_BOLL;
        INDEX_INTRODUCE_TH_BOLL = INDEX_INTRODUCE_EN_BOLL;
        INDEX_INTRODUCE_VN_EXPMA = INDEX_INTRODUCE_EN_EXPMA;
        INDEX_INTRODUCE_TH_EXPMA = INDEX_INTRODUCE_EN_EXPMA;
        INDEX_INTRODUCE_VN_CDP = INDEX_INTRODUCE_EN_CDP;
        INDEX_INTRODUCE_TH_CDP = INDEX_INTRODUCE_EN_CDP;
        INDEX_INTRODUCE_VN_TD = INDEX_INTRODUCE_EN_TD;
        INDEX_INTRODUCE_TH_TD = INDEX_INTRODUCE_EN_TD;
        INDEX_INTRODUCE_VN_PP = INDEX_INTRODUCE_EN_PP;
        INDEX_INTRODUCE_TH_PP = INDEX_INTRODUCE_EN_PP;
        INDEX_INTRODUCE_VN_MACD = INDEX_INTRODUCE_EN_MACD;
        INDEX_INTRODUCE_TH_MACD = INDEX_INTRODUCE_EN_MACD;
        INDEX_INTRODUCE_VN_RSI = INDEX_INTRODUCE_EN_RSI;
        INDEX_INTRODUCE_TH_RSI = INDEX_INTRODUCE_EN_RSI;
        INDEX_INTRODUCE_VN_KDJ = INDEX_INTRODUCE_EN_KDJ;
        INDEX_INTRODUCE_TH_KDJ = INDEX_INTRODUCE_EN_KDJ;
        INDEX_INTRODUCE_VN_CCI = INDEX_INTRODUCE_EN_CCI;
        INDEX_INTRODUCE_TH_CCI = INDEX_INTRODUCE_EN_CCI;
        INDEX_INTRODUCE_VN_PSY = INDEX_INTRODUCE_EN_PSY;
        INDEX_INTRODUCE_TH_PSY = INDEX_INTRODUCE_EN_PSY;
        INDEX_INTRODUCE_VN_WR = INDEX_INTRODUCE_EN_WR;
        INDEX_INTRODUCE_TH_WR = INDEX_INTRODUCE_EN_WR;
        INDEX_INTRODUCE_VN_DMI = INDEX_INTRODUCE_EN_DMI;
        INDEX_INTRODUCE_TH_DMI = INDEX_INTRODUCE_EN_DMI;
        INDEX_INTRODUCE_VN_ROC = INDEX_INTRODUCE_EN_ROC;
        INDEX_INTRODUCE_TH_ROC = INDEX_INTRODUCE_EN_ROC;
        INDEX_INTRODUCE_VN_TRIX = INDEX_INTRODUCE_EN_TRIX;
        INDEX_INTRODUCE_TH_TRIX = INDEX_INTRODUCE_EN_TRIX;
        INDEX_INTRODUCE_VN_MTM = INDEX_INTRODUCE_EN_MTM;
        INDEX_INTRODUCE_TH_MTM = INDEX_INTRODUCE_EN_MTM;
        INDEX_INTRODUCE_VN_FXBS1 = INDEX_INTRODUCE_EN_FXBS1;
        INDEX_INTRODUCE_TH_FXBS1 = INDEX_INTRODUCE_EN_FXBS1;
        INDEX_INTRODUCE_VN_FXBS2 = INDEX_INTRODUCE_EN_FXBS2;
        INDEX_INTRODUCE_TH_FXBS2 = INDEX_INTRODUCE_EN_FXBS2;
        INDEX_INTRODUCE_VN_DMA = INDEX_INTRODUCE_EN_DMA;
        INDEX_INTRODUCE_TH_DMA = INDEX_INTRODUCE_EN_DMA;
        INDEX_INTRODUCE_VN_ARBR = INDEX_INTRODUCE_EN_ARBR;
        INDEX_INTRODUCE_TH_ARBR = INDEX_INTRODUCE_EN_ARBR;
        INDEX_INTRODUCE_VN_ADTM = INDEX_INTRODUCE_EN_ADTM;
        INDEX_INTRODUCE_TH_ADTM = INDEX_INTRODUCE_EN_ADTM;
        INDEX_INTRODUCE_VN_ASI = INDEX_INTRODUCE_EN_ASI;
        INDEX_INTRODUCE_TH_ASI = INDEX_INTRODUCE_EN_ASI;
        INDEX_INTRODUCE_VN_DDI = INDEX_INTRODUCE_EN_DDI;
        INDEX_INTRODUCE_TH_DDI = INDEX_INTRODUCE_EN_DDI;
        INDEX_INTRODUCE_VN_SAR = INDEX_INTRODUCE_EN_SAR;
        INDEX_INTRODUCE_TH_SAR = INDEX_INTRODUCE_EN_SAR;
        INDEX_INTRODUCE_VN_UOS = INDEX_INTRODUCE_EN_UOS;
        INDEX_INTRODUCE_TH_UOS = INDEX_INTRODUCE_EN_UOS;
        INDEX_INTRODUCE_VN_ENE = INDEX_INTRODUCE_EN_ENE;
        INDEX_INTRODUCE_TH_ENE = INDEX_INTRODUCE_EN_ENE;
        INDEX_INTRODUCE_VN_BIAS = INDEX_INTRODUCE_EN_BIAS;
        INDEX_INTRODUCE_TH_BIAS = INDEX_INTRODUCE_EN_BIAS;
        INDEX_INTRODUCE_VN_Fractals = INDEX_INTRODUCE_EN_Fractals;
        INDEX_INTRODUCE_TH_Fractals = INDEX_INTRODUCE_EN_Fractals;
        INDEX_INTRODUCE_VN_BBI = INDEX_INTRODUCE_EN_BBI;
        INDEX_INTRODUCE_TH_BBI = INDEX_INTRODUCE_EN_BBI;
        INDEX_INTRODUCE_VN_DKX = INDEX_INTRODUCE_EN_DKX;
        INDEX_INTRODUCE_TH_DKX = INDEX_INTRODUCE_EN_DKX;
        // The BS aliases cover MACD_UD and KDJ_UD only, the two BS texts that have English
        // versions.
        INDEX_BS_INTRODUCE_VN_MACD_UD = INDEX_BS_INTRODUCE_EN_MACD_UD;
        INDEX_BS_INTRODUCE_TH_MACD_UD = INDEX_BS_INTRODUCE_EN_MACD_UD;
        INDEX_BS_INTRODUCE_VN_KDJ_UD = INDEX_BS_INTRODUCE_EN_KDJ_UD;
        INDEX_BS_INTRODUCE_TH_KDJ_UD = INDEX_BS_INTRODUCE_EN_KDJ_UD;

        // 按 INDEX_NAME 的顺序排列，共 59 项；没有对应语言介绍的指标使用中文介绍
        INDEX_INTRODUCE_S = new String[] { INDEX_INTRODUCE_MA, INDEX_INTRODUCE_BOLL, INDEX_INTRODUCE_EXPMA, INDEX_INTRODUCE_FXBS1,
                INDEX_INTRODUCE_CDP, INDEX_INTRODUCE_TD, INDEX_INTRODUCE_PP, INDEX_INTRODUCE_SAR, INDEX_INTRODUCE_ENE,
                INDEX_INTRODUCE_Fractals, INDEX_INTRODUCE_BBI, INDEX_INTRODUCE_DKX, INDEX_INTRODUCE_NULL, INDEX_INTRODUCE_MACD,
                INDEX_INTRODUCE_Volume, INDEX_INTRODUCE_RSI, INDEX_INTRODUCE_KDJ, INDEX_INTRODUCE_CCI, INDEX_INTRODUCE_PSY,
                INDEX_INTRODUCE_WR, INDEX_INTRODUCE_DMI, INDEX_INTRODUCE_ROC, INDEX_INTRODUCE_TRIX, INDEX_INTRODUCE_MTM,
                INDEX_INTRODUCE_FXBS2, INDEX_INTRODUCE_DMA, INDEX_INTRODUCE_KD, INDEX_INTRODUCE_ARBR, INDEX_INTRODUCE_ADTM,
                INDEX_INTRODUCE_ASI, INDEX_INTRODUCE_DDI, INDEX_INTRODUCE_LONG, INDEX_INTRODUCE_SHORT, INDEX_INTRODUCE_SRSI,
                INDEX_INTRODUCE_ADX, INDEX_INTRODUCE_ATR, INDEX_INTRODUCE_UOS, INDEX_INTRODUCE_BIAS,
                INDEX_BS_INTRODUCE_MA_UD, INDEX_BS_INTRODUCE_BOLL_UD, INDEX_BS_INTRODUCE_MACD_UD, INDEX_BS_INTRODUCE_KDJ_UD,
                INDEX_BS_INTRODUCE_DMI_UD, INDEX_BS_INTRODUCE_CCI_UD, INDEX_BS_INTRODUCE_ROC_UD, INDEX_BS_INTRODUCE_DMA_UD,
                INDEX_INTRODUCE_FLCG,
                INDEX_BS_INTRODUCE_MACD_UD, INDEX_BS_INTRODUCE_KDJ_UD, INDEX_BS_INTRODUCE_WR_UD, INDEX_BS_INTRODUCE_RSI_UD,
                INDEX_BS_INTRODUCE_DMI_UD, INDEX_BS_INTRODUCE_CCI_UD, INDEX_BS_INTRODUCE_ROC_UD, INDEX_BS_INTRODUCE_DMA_UD,
                INDEX_BS_INTRODUCE_MTM_UD, INDEX_INTRODUCE_BULLS, INDEX_INTRODUCE_AO, INDEX_INTRODUCE_FXBS };
        // Same 59 positions as INDEX_INTRODUCE_S; entries without an EN field, such as 14
        // (Volume), 26 (KD), 31 and 32 (LONG, SHORT) and most BS rows, reuse the Chinese field.
        INDEX_INTRODUCE_EN_S = new String[] { INDEX_INTRODUCE_EN_MA, INDEX_INTRODUCE_EN_BOLL, INDEX_INTRODUCE_EN_EXPMA, INDEX_INTRODUCE_EN_FXBS1,
                INDEX_INTRODUCE_EN_CDP, INDEX_INTRODUCE_EN_TD, INDEX_INTRODUCE_EN_PP, INDEX_INTRODUCE_EN_SAR, INDEX_INTRODUCE_EN_ENE,
                INDEX_INTRODUCE_EN_Fractals, INDEX_INTRODUCE_EN_BBI, INDEX_INTRODUCE_EN_DKX, INDEX_INTRODUCE_NULL, INDEX_INTRODUCE_EN_MACD,
                INDEX_INTRODUCE_Volume, INDEX_INTRODUCE_EN_RSI, INDEX_INTRODUCE_EN_KDJ, INDEX_INTRODUCE_EN_CCI, INDEX_INTRODUCE_EN_PSY,
                INDEX_INTRODUCE_EN_WR, INDEX_INTRODUCE_EN_DMI, INDEX_INTRODUCE_EN_ROC, INDEX_INTRODUCE_EN_TRIX, INDEX_INTRODUCE_EN_MTM,
                INDEX_INTRODUCE_EN_FXBS2, INDEX_INTRODUCE_EN_DMA, INDEX_INTRODUCE_KD, INDEX_INTRODUCE_EN_ARBR, INDEX_INTRODUCE_EN_ADTM,
                INDEX_INTRODUCE_EN_ASI, INDEX_INTRODUCE_EN_DDI, INDEX_INTRODUCE_LONG, INDEX_INTRODUCE_SHORT, INDEX_INTRODUCE_EN_SRSI,
                INDEX_INTRODUCE_EN_ADX, INDEX_INTRODUCE_EN_ATR, INDEX_INTRODUCE_EN_UOS, INDEX_INTRODUCE_EN_BIAS,
                INDEX_BS_INTRODUCE_MA_UD, INDEX_BS_INTRODUCE_BOLL_UD, INDEX_BS_INTRODUCE_EN_MACD_UD, INDEX_BS_INTRODUCE_EN_KDJ_UD,
                INDEX_BS_INTRODUCE_DMI_UD, INDEX_BS_INTRODUCE_CCI_UD, INDEX_BS_INTRODUCE_ROC_UD, INDEX_BS_INTRODUCE_DMA_UD,
                INDEX_INTRODUCE_FLCG,
                INDEX_BS_INTRODUCE_EN_MACD_UD, INDEX_BS_INTRODUCE_EN_KDJ_UD, INDEX_BS_INTRODUCE_WR_UD, INDEX_BS_INTRODUCE_RSI_UD,
                INDEX_BS_INTRODUCE_DMI_UD, INDEX_BS_INTRODUCE_CCI_UD, INDEX_BS_INTRODUCE_ROC_UD, INDEX_BS_INTRODUCE_DMA_UD,
                INDEX_BS_INTRODUCE_MTM_UD, INDEX_INTRODUCE_BULLS, INDEX_INTRODUCE_AO, INDEX_INTRODUCE_FXBS };
        // Uses the VN fields where declared and the EN fields for SRSI, ADX and ATR at 33 to 35;
        // other positions fall back to the shared Chinese fields.
        INDEX_INTRODUCE_VN_S = new String[] { INDEX_INTRODUCE_VN_MA, INDEX_INTRODUCE_VN_BOLL, INDEX_INTRODUCE_VN_EXPMA, INDEX_INTRODUCE_VN_FXBS1,
                INDEX_INTRODUCE_VN_CDP, INDEX_INTRODUCE_VN_TD, INDEX_INTRODUCE_VN_PP, INDEX_INTRODUCE_VN_SAR, INDEX_INTRODUCE_VN_ENE,
                INDEX_INTRODUCE_VN_Fractals, INDEX_INTRODUCE_VN_BBI, INDEX_INTRODUCE_VN_DKX, INDEX_INTRODUCE_NULL, INDEX_INTRODUCE_VN_MACD,
                INDEX_INTRODUCE_Volume, INDEX_INTRODUCE_VN_RSI, INDEX_INTRODUCE_VN_KDJ, INDEX_INTRODUCE_VN_CCI, INDEX_INTRODUCE_VN_PSY,
                INDEX_INTRODUCE_VN_WR, INDEX_INTRODUCE_VN_DMI, INDEX_INTRODUCE_VN_ROC, INDEX_INTRODUCE_VN_TRIX, INDEX_INTRODUCE_VN_MTM,
                INDEX_INTRODUCE_VN_FXBS2, INDEX_INTRODUCE_VN_DMA, INDEX_INTRODUCE_KD, INDEX_INTRODUCE_VN_ARBR, INDEX_INTRODUCE_VN_ADTM,
                INDEX_INTRODUCE_VN_ASI, INDEX_INTRODUCE_VN_DDI, INDEX_INTRODUCE_LONG, INDEX_INTRODUCE_SHORT, INDEX_INTRODUCE_EN_SRSI,
                INDEX_INTRODUCE_EN_ADX, INDEX_INTRODUCE_EN_ATR, INDEX_INTRODUCE_VN_UOS, INDEX_INTRODUCE_VN_BIAS,
                INDEX_BS_INTRODUCE_MA_UD, INDEX_BS_INTRODUCE_BOLL_UD, INDEX_BS_INTRODUCE_VN_MACD_UD, INDEX_BS_INTRODUCE_VN_KDJ_UD,
                INDEX_BS_INTRODUCE_DMI_UD, INDEX_BS_INTRODUCE_CCI_UD, INDEX_BS_INTRODUCE_ROC_UD, INDEX_BS_INTRODUCE_DMA_UD,
                INDEX_INTRODUCE_FLCG,
                INDEX_BS_INTRODUCE_VN_MACD_UD, INDEX_BS_INTRODUCE_VN_KDJ_UD, INDEX_BS_INTRODUCE_WR_UD, INDEX_BS_INTRODUCE_RSI_UD,
                INDEX_BS_INTRODUCE_DMI_UD, INDEX_BS_INTRODUCE_CCI_UD, INDEX_BS_INTRODUCE_ROC_UD, INDEX_BS_INTRODUCE_DMA_UD,
                INDEX_BS_INTRODUCE_MTM_UD, INDEX_INTRODUCE_BULLS, INDEX_INTRODUCE_AO, INDEX_INTRODUCE_FXBS };
        // Built like the VN array with the TH fields; since the TH fields are copies of the EN
        // references, most entries are the same objects as in INDEX_INTRODUCE_EN_S.
        INDEX_INTRODUCE_TH_S = new String[] { INDEX_INTRODUCE_TH_MA, INDEX_INTRODUCE_TH_BOLL, INDEX_INTRODUCE_TH_EXPMA, INDEX_INTRODUCE_TH_FXBS1,
                INDEX_INTRODUCE_TH_CDP, INDEX_INTRODUCE_TH_TD, INDEX_INTRODUCE_TH_PP, INDEX_INTRODUCE_TH_SAR, INDEX_INTRODUCE_TH_ENE,
                INDEX_INTRODUCE_TH_Fractals, INDEX_INTRODUCE_TH_BBI, INDEX_INTRODUCE_TH_DKX, INDEX_INTRODUCE_NULL, INDEX_INTRODUCE_TH_MACD,
                INDEX_INTRODUCE_Volume, INDEX_INTRODUCE_TH_RSI, INDEX_INTRODUCE_TH_KDJ, INDEX_INTRODUCE_TH_CCI, INDEX_INTRODUCE_TH_PSY,
                INDEX_INTRODUCE_TH_WR, INDEX_INTRODUCE_TH_DMI, INDEX_INTRODUCE_TH_ROC, INDEX_INTRODUCE_TH_TRIX, INDEX_INTRODUCE_TH_MTM,
                INDEX_INTRODUCE_TH_FXBS2, INDEX_INTRODUCE_TH_DMA, INDEX_INTRODUCE_KD, INDEX_INTRODUCE_TH_ARBR, INDEX_INTRODUCE_TH_ADTM,
                INDEX_INTRODUCE_TH_ASI, INDEX_INTRODUCE_TH_DDI, INDEX_INTRODUCE_LONG, INDEX_INTRODUCE_SHORT, INDEX_INTRODUCE_EN_SRSI,
                INDEX_INTRODUCE_EN_ADX, INDEX_INTRODUCE_EN_ATR, INDEX_INTRODUCE_TH_UOS, INDEX_INTRODUCE_TH_BIAS,
                INDEX_BS_INTRODUCE_MA_UD, INDEX_BS_INTRODUCE_BOLL_UD, INDEX_BS_INTRODUCE_TH_MACD_UD, INDEX_BS_INTRODUCE_TH_KDJ_UD,
                INDEX_BS_INTRODUCE_DMI_UD, INDEX_BS_INTRODUCE_CCI_UD, INDEX_BS_INTRODUCE_ROC_UD, INDEX_BS_INTRODUCE_DMA_UD,
                INDEX_INTRODUCE_FLCG,
                INDEX_BS_INTRODUCE_TH_MACD_UD, INDEX_BS_INTRODUCE_TH_KDJ_UD, INDEX_BS_INTRODUCE_WR_UD, INDEX_BS_INTRODUCE_RSI_UD,
                INDEX_BS_INTRODUCE_DMI_UD, INDEX_BS_INTRODUCE_CCI_UD, INDEX_BS_INTRODUCE_ROC_UD, INDEX_BS_INTRODUCE_DMA_UD,
                INDEX_BS_INTRODUCE_MTM_UD, INDEX_INTRODUCE_BULLS, INDEX_INTRODUCE_AO, INDEX_INTRODUCE_FXBS };

        // 0、1 为分时和五日分时，2 起为 K 线周期，与 GraphAnalysisDetailA 的 typeTimes 一一对应
        CHART_TYPE_S = new String[] { CHART_TYPE_TIME1, CHART_TYPE_TIME5, CHART_TYPE_MIN1, CHART_TYPE_MIN5, CHART_TYPE_MIN15,
                CHART_TYPE_MIN30, CHART_TYPE_MIN60, CHART_TYPE_HOUR2, CHART_TYPE_HOUR4, CHART_TYPE_DAY, CHART_TYPE_WEEK,
                CHART_TYPE_MONTH };
    }
}
