package net.bralaro.goldprice.m125.data;

import android.graphics.Color;

public class Const125  {

	
	public static final String GUIDE_VIP_INDEX_SHOW = "guide_vip_index_show";
	public static final String VIP_ANALYSE_INDEX_SHOW = "vip_analyse_index_show";
	public static final String CHART_TYPE = "chart_type";
	/**
	 * This matches the "time" prefix of CHART_TYPE_TIME5, not the "min" prefix of the K-line
	 * periods.
	 */
	public static final String CHART_TYPE_TIME1 = "time1";
	/**
	 * This integer code stands apart from every string key in this class.
	 */
	public static final int CODE_PRICE_SETTING_TO_PRODUCT = 12519;
	public static final String CHART_DEPUTY = "deputy";
	public static final String CHART_PARAM_MACD = "chart_param_macd";
	public static final String CHART_PRICE_UPDOWN_TYPE = "chart_price_updown_type";
	public static final String CHART_TAPPED_TYPE = "chart_tapped_type";
	public static final String CANDLEBAR_PAINT_TYPE = "candlebar_paint_type";
	public static final String INDEX2PARAM_SET = "index2param_set";	
	public static final String CHART_ERROR = "error";
	public static final String CHART_MASTER = "master";
	public static final String CHART_VIP_MASTER = "vip_master";
	public static final String CHART_VIP_DEPUTY = "vip_deputy";
	
	
	
	/**
	 * Entries are comma separated, with a comma at both ends. A lookup can therefore match
	 * ",NAME," without a partial hit, for example "MA" inside "EXPMA". This list has 13 entries,
	 * which equals INDEX_COUNT_M. A new master indicator must be added here and also counted
	 * there.
	 */
	public static final String CHART_INDEXT_MASTER_D = ",MA,BOLL,EXPMA,波段神器,CDP,TD,PP,SAR,ENE,Fractals,BBI," +
															"DKX,M1NULL,";
	public static final String CHART_INDEXT_SETTING = "chart_index_setting";																													
	
	public static final String CHART_INDEXT_DEPUTY_D = ",MACD,VOL,RSI,KDJ,CCI,PSY,WR,DMI,ROC,TRIX,"
														+ "MTM,趋势雷达,DMA,ARBR,ADTM,ASI,DDI,UOS,BIAS,";
	/**
	 * The 9 entries equal INDEX_VIP_COUNT_M. Each entry is an INDEX_TYPE value plus "_M", for
	 * example "MA_UD" becomes "MA_UD_M". The master and deputy forms of a type are told apart only
	 * by this suffix.
	 */
	public static final String CHART_INDEXT_VIP_MASTER_D = ",MA_UD_M,BOLL_UD_M,MACD_BS_M,KDJ_BS_M,DMI_UD_M," +
			"CCI_UD_M,ROC_UD_M,DMA_UD_M,三线合一_M,";
	/**
	 * The 12 entries equal INDEX_VIP_COUNT_D. Each entry carries the "_D" suffix, for example
	 * "KDJ_BS" becomes "KDJ_BS_D". Keep the same leading and trailing comma format as the other
	 * lists.
	 */
	public static final String CHART_INDEXT_VIP_DEPUTY_D = ",MACD_BS_D,KDJ_BS_D,WR_UD_D,RSI_UD_D,DMI_UD_D," +
			"CCI_UD_D,ROC_UD_D,DMA_UD_D,MTM_UD_D,BULLS_D,AO_D,FXBS_D,";
	
	
	public static final String INDEX_TYPE_MA = "MA";
	public static final String INDEX_TYPE_TRIX = "TRIX";
	public static final String INDEX_TYPE_MTM = "MTM";	
	public static final String INDEX_TYPE_MA_UDM = "MA_UD";
	public static final String INDEX_TYPE_BOLL_UDM = "BOLL_UD";
	public static final String INDEX_TYPE_CCI_UDM = "CCI_UD";
	/**
	 * The _UDM and _UDD constants hold the same string, so comparing against either one matches
	 * both. Only the list suffix or the position number tells master from deputy.
	 */
	public static final String INDEX_TYPE_CCI_UDD = "CCI_UD";
	public static final String INDEX_TYPE_MACD_UDD = "MACD_BS";
	public static final String INDEX_TYPE_MACD_UDM = "MACD_BS";
	public static final String INDEX_TYPE_DMI_UDM = "DMI_UD";
	public static final String INDEX_TYPE_DMI_UDD = "DMI_UD";
	public static final String INDEX_TYPE_ROC_UDM = "ROC_UD";
	public static final String INDEX_TYPE_ROC_UDD = "ROC_UD";	
	public static final String INDEX_TYPE_DMA_UDM = "DMA_UD";
	public static final String INDEX_TYPE_DMA_UDD = "DMA_UD";				
	/**
	 * This is the same text as the 三线合一_M entry once the _M suffix is removed.
	 */
	public static final String INDEX_TYPE_FLSCG_UDM = "三线合一";
	
	public static final String INDEX_TYPE_BOLL = "BOLL";
	public static final String INDEX_TYPE_EXPMA = "EXPMA";
	public static final String INDEX_TYPE_FXBS1 = "波段神器";
	public static final String INDEX_TYPE_CDP = "CDP";
	public static final String INDEX_TYPE_TD = "TD";
	public static final String INDEX_TYPE_PP = "PP";
	public static final String INDEX_TYPE_SAR = "SAR";
	public static final String INDEX_TYPE_ENE = "ENE";	
	public static final String INDEX_TYPE_Fractals = "Fractals";
	public static final String INDEX_TYPE_BBI = "BBI";
	public static final String INDEX_TYPE_DKX = "DKX";
	public static final String INDEX_TYPE_M1NULL = "M1NULL";
	/**
	 * This is the display name for the M1NULL entry, which sits last in the master list at
	 * position 12.
	 */
	public static final String INDEX_TYPE_M1NULL_NAME = "关闭";
	
	
	public static final String INDEX_TYPE_VOL = "VOL";	
	public static final String INDEX_TYPE_MACD = "MACD";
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

	public static final String INDEX_TYPE_KDJ_UDM = "KDJ_BS";
	public static final String INDEX_TYPE_KDJ_UDD = "KDJ_BS";
	public static final String INDEX_TYPE_WR_UDD = "WR_UD";
	public static final String INDEX_TYPE_RSI_UDD = "RSI_UD";
	public static final String INDEX_TYPE_SHORT = "SHORT";
	public static final String INDEX_TYPE_SRSI = "SRSI";
	public static final String INDEX_TYPE_ADX = "ADX";
	public static final String INDEX_TYPE_ATR = "ATR";
	public static final String INDEX_TYPE_LONG = "LONG";
	public static final String INDEX_TYPE_MTM_UDD = "MTM_UD";
	public static final String INDEX_TYPE_BULLS_POWER_D = "BULLS";
	public static final String INDEX_TYPE_AO_D = "AO";
	/**
	 * This is the same text as the 趋势雷达 entry in CHART_INDEXT_DEPUTY_D. Its position is 24.
	 */
	public static final String INDEX_TYPE_FXBS2 = "趋势雷达";
	public static final String INDEX_TYPE_FXBS = "FXBS";	
	
	public static final String INDEX_PIVOT_POINT = "PIVOT_POINT";
	public static final String INDEX_PIVOT_POINT_NAME = "枢轴点";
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
	 * VIP deputy positions run from 47 to 58. That is 12 slots, which equals INDEX_VIP_COUNT_D.
	 * VIP master positions run from 38 to 46, which is 9 slots.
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
	 * This has the same value as INDEX_POSITION_FXBS, which is the last VIP deputy slot.
	 */
	public static final int INDEX_POSITION_XXX_BSD = 58;
	/**
	 * This equals INDEX_POSITION_VIP_D_START, one past the last VIP master position, 46.
	 */
	public static final int INDEX_POSITION_XXX_BSM = 47;
    /**
     * At 100, this value lies outside the 0 to 58 range that INDEX_ALL_COUNT_ALL covers.
     */
    public static final int INDEX_POSITION_DYNAMICTREND = 100;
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
	 * LONG and SHORT take positions 31 and 32. These fall between DDI at 30 and SRSI at 33.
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
	public static final int INDEX_POSITION_BIAS = 37; 

	/**
	 * BBP and NHNLS share values 39 and 38 with INDEX_POSITION_BOLL_BSM and INDEX_POSITION_MA_BSM.
	 * A switch on position cannot hold both members of either pair.
	 */
	public static final int INDEX_POSITION_BBP  = 39; 
	public static final int INDEX_POSITION_NHNLS = 38; 

	/**
	 * This is -2, so it stays apart from the pivot point position, which is -1.
	 */
	public static final int INDEX_POSITION_ERROR = -2; 
	/** 买卖点不显示 */
	public static final int POINT_NO_COLOR = Color.BLACK; 

	public static final int IPV_MAX = 300; 
	/**
	 * The MA limit is higher than the general IPV_MAX of 300.
	 */
	public static final int IPV_MA_MAX = 500;
	
	/** 指标全部数量 */
	public static final int INDEX_ALL_COUNT_ALL = 59; 
	/**
	 * The master and deputy totals add up to the overall count: 22 + 37 = 59. That covers
	 * positions 0 to 58.
	 */
	public static final int INDEX_ALL_COUNT_M = 22; 
	public static final int INDEX_ALL_COUNT_D = 37; 
	/** 指标数量 */
	public static final int INDEX_COUNT_ALL = 38; 
	/**
	 * The standard counts add up as 13 + 25 = 38. Adding the VIP total of 21 gives 59, which is
	 * INDEX_ALL_COUNT_ALL.
	 */
	public static final int INDEX_COUNT_M = 13; 
	public static final int INDEX_COUNT_D = 25; 
	/**
	 * The VIP counts add up as 9 + 12 = 21. These match the entry counts of the two VIP lists.
	 */
	public static final int INDEX_VIP_COUNT_ALL = 21; 
	public static final int INDEX_VIP_COUNT_M = 9; 
	public static final int INDEX_VIP_COUNT_D = 12; 
	
	
	/** chart 更新频率设置键 */
	public static final String PRICE_UPDATE_REFRESH = "price_update_refresh"; 
	public static final String ALERT_PUSH_TYPE = "alert_push_type"; 
	public static final String PRICE_CONFIG_SP = "price_config_sp"; 
	public static final String PRICE_DETAIL_TYPE = "price_detail"; 

	public static final String PRICE_DETAIL_TYPE_CHART = "chart"; 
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
	public static final String PARAM_VALUE = "param_value";
	public static final String PARAM_COLOR = "param_color";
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
	public static final String CHART_COLOR_HIGHT_LIGHT		= "chart_color_high_light";
	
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
	 * The HOURn names hold minute counts. For example, HOUR2 is "min120", which is 2 × 60.
	 */
	public static final String CHART_TYPE_HOUR2 = "min120";
	public static final String CHART_TYPE_HOUR4 = "min240";
	public static final String CHART_TYPE_HOUR6= "min360";
	public static final String CHART_TYPE_HOUR8 = "min480";
	/**
	 * This is a time chart type, kept among the minute-based K-line types. It is set apart only by
	 * its "time" prefix.
	 */
	public static final String CHART_TYPE_TIME5 = "time5";
	public static final String CHART_TYPE_HOUR12 = "min720";
	public static final String CHART_TYPE_DAY = "day";
	public static final String CHART_TYPE_WEEK = "week";
	public static final String CHART_TYPE_MONTH = "month";
	
	public static final String CHART_REFRESH_FOR_TIME = "chart_refresh4time";
	public static final String CHART_REFRESH_FOR_K_LINE = "chart_refresh4k_line";
	
	/**
	 * The day and night value text defaults are equal to the matching highlight defaults.
	 */
	public static final String COLOR_DEFAULT_VALUE_TEXT_DAY = "#202840";
	public static final String COLOR_DEFAULT_VALUE_TEXT_NIGHT = "#c8cfe5";	
	public static final String COLOR_DEFAULT_HIGHT_LIGHT_DAY = "#202840";
	public static final String COLOR_DEFAULT_HIGHT_LIGHT_NIGHT = "#c8cfe5";
	/**
	 * Eight-digit values have the form #AARRGGBB with a leading ff alpha, so they are opaque.
	 * Six-digit values have no alpha part.
	 */
	public static final String COLOR_DEFAULT_CLOSE = "#ff93f773";
	public static final String COLOR_DEFAULT_TIME_DAY = "#ff356ead";
	public static final String COLOR_DEFAULT_TIME_AVG_DAY = "#fff9c80a";
	public static final String COLOR_DEFAULT_TIME_NIGHT = "#3f87fd";
	public static final String COLOR_DEFAULT_TIME_AVG_NIGHT = "#EA8836";
	public static final String COLOR_DEFAULT_BAR = "#ff93f773";
	public static final String COLOR_DEFAULT_UP = "#e94f5c";
	public static final String COLOR_DEFAULT_DOWN = "#49ab78";
	public static final String COLOR_DEFAULT_UD = "#ffc0c6d6";
	
	/** 虚线长 */
	public static final float DASHED_LENGTH_LINE = 6f;
	/** 虚线间距 */
	public static final float DASHED_LENGTH_SPACE = 0f;
	/** 虚线间距0 无虚线效果 */
	public static final float DASHED_LENGTH_ZEROSPACE = 0f;
	
	public static final String CHART_COUNT_DEPUTY = "chart_count_deputy";
	/**
	 * The deputy count limit of 2 is less than the overall limit of 3.
	 */
	public static final int CHART_COUNT_MAX = 3; 
	public static final int CHART_COUNT_DEPUTY_MAX = 2; 
	public static final int CHART_MAX = 9; 	
	public static final int CHART_PARAM_MACD_MAX = 8;	
	/**
	 * The default of 4 lies below CHART_PARAM_MACD_MAX, which is 8.
	 */
	public static final int CHART_PARAM_MACD_DEFAULT = 4;
	public static final int CHART_KLINE_START = 9;	
	public static final int CHART_KLINE_INDEX_START = 6;
	public static final int CHART_KLINE_MIN_START = 2;	
	public static final int CHART_KLINE_MIN_COUNT = 7;	
	public static final int CHART_KLINE_MIN_LASTFREE = 12;	
	public static final int CHART_KLINE_MINCYC_LASTFREE = 14;
	
}
