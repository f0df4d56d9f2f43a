/*
 * Reads and writes the quote-chart settings kept in the private SharedPreferences file
 * "price_config_sp". These cover the indicator lists for each chart type, the chosen main and
 * sub-chart indicators, per-indicator parameter values and colours, chart colours, refresh flags
 * and VIP display flags. Overloads that take a position map it through the Const125 name tables
 * and delegate to the name-based overloads. Those build each preference key by joining a prefix,
 * the name and a parameter position. Getters supply a default when a key is absent, and a few of
 * them also write corrected values back, so some reads change stored state; writes use apply(), so
 * later reads in the same process see the new value at once.
 */
package net.bralaro.goldprice.m125.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;

import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * 行情设置-持久化
 */
public class PriceSettingSP {

	/**
	 * Returns the constant false. Every VIP check below that ANDs with this call therefore returns
	 * false, whatever flags are stored.
	 */
	public static boolean isVipIndexShow() {
		return false;
	}

	/**
	 * 根据指标类别获取其名字
	 * 
	 * @param context
	 * @return
	 */
	public static String getChartIndex(Context context, int indexTypeCode) {
		// Converts the int code to an IndexType through IndexTools.checkIndexType, then reads the
		// stored comma list for that type. The enum overload supplies the default list when
		// nothing is stored.
		return getChartIndex(context, IndexTools.checkIndexType(indexTypeCode));
	}

	/**
	 * 获取所有显示的指标名字
	 * 
	 * @param context
	 * @return
	 */
	public static String getChartIndex(Context context) {
		// Joins the stored per-type lists by plain concatenation. Each list starts and ends with a
		// comma, so the seams become ",," and replace collapses them, e.g. ",MA,BOLL," + ",MACD,"
		// gives ",MA,BOLL,,MACD," and then ",MA,BOLL,MACD,". Because the constant gate is false,
		// only the master and deputy branch runs.
		if (isVipIndexShow(context)) {
			return (getChartIndex(context, IndexTools.IndexType.MASTER)
					+ getChartIndex(context, IndexTools.IndexType.DEPUTY)
					+ getChartIndex(context, IndexTools.IndexType.VIP_M)
					+ getChartIndex(context, IndexTools.IndexType.VIP_D)).replace(",,", ",");
		}
		return (getChartIndex(context, IndexTools.IndexType.MASTER)
				+ getChartIndex(context, IndexTools.IndexType.DEPUTY)).replace(",,", ",");
	}

	/**
	 * 获取副图指标名字
	 * 
	 * @param context
	 * @return
	 */
	public static String getChartIndexD(Context context) {
		// Returns a fixed catalogue and reads no preference. The ",," between the two groups
		// collapses to one comma, leaving a single list with a leading and trailing comma.
		// getPriceIndexs validates stored sub-chart names against this string.
		return ",MACD,VOL,RSI,KDJ,CCI,PSY,WR,DMI,ROC,TRIX,MTM,趋势雷达,DMA,ARBR,ADTM,ASI,DDI,UOS,BIAS,,MACD_BS_D,KDJ_BS_D,WR_UD_D,RSI_UD_D,DMI_UD_D,CCI_UD_D,ROC_UD_D,DMA_UD_D,MTM_UD_D,BULLS_D,AO_D,FXBS_D,"
				.replace(",,", ",");
	}

	/**
	 * 获取指标参数颜色
	 * 
	 * @param context
	 * @param indexPos
	 * @param paramPos
	 * @return
	 */
	public static String getParamColor(Context context, int indexPos, int paramPos) {
		// Maps the position to its name through Const125.INDEX_NAME, so indexPos must lie inside
		// that array or an ArrayIndexOutOfBoundsException is thrown.
		return getParamColor(context, Const125.INDEX_NAME[indexPos], paramPos);
	}

	/**
	 * 获取指标参数值
	 * 
	 * @param context
	 * @param indexName
	 * @param paramPos
	 * @return
	 */
	public static int getParamValue(Context context, String indexName, int paramPos) {
		// Defaults to position 0, so a name that is not found resolves to the parameters of the
		// first INDEX_NAME entry.
		int indexPos = 0;
		// Scans positions 0 to 58 only, and the first exact, case-sensitive match wins.
		for (int i = 0; i < 59; i++) {
			if (Const125.INDEX_NAME[i].equals(indexName)) {
				indexPos = i;
				break;
			}
		}
		return getParamValue(context, indexPos, paramPos);
	}

	/**
	 * 获取指标图表样式
	 * 
	 * @param context
	 * @param tag
	 * @return
	 */
	public static String getPriceDetail(Context context, String tag) {
		return getPriceDetail(context, tag, 0);
	}

	/**
	 * 获取指标图表样式
	 * 
	 * @param context
	 * @param tag
	 * @param pos
	 * @return
	 */
	public static String getPriceDetail(Context context, String tag, int pos) {
		String key = "";
		// Position 0 uses the bare key "price_detail"+tag, and other positions insert "_pos_". For
		// example, tag "index_deputy" gives "price_detailindex_deputy" for 0 and
		// "price_detail_1_index_deputy" for 1. setPriceDetail builds the same keys, so both
		// methods must change together.
		if (pos == 0) {
			key = "price_detail" + tag;
		} else {
			key = "price_detail" + "_" + pos + "_" + tag;
		}
		// Returns the empty string when nothing is stored, and callers test for that with
		// TextUtils.isEmpty.
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @return
	 */
	public static boolean isVipIndexShow(Context context) {
		boolean vip_yunindex_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_yunindex_show",
				false);
		boolean vip_index_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_index_show", false);
		boolean vip_analyse_index_show =
				context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_analyse_index_show", false);
		// Any one of the three stored flags would enable VIP indicators, but only together with
		// the constant gate. Since that gate is false, this returns false.
		return isVipIndexShow() && (vip_yunindex_show || vip_index_show || vip_analyse_index_show);
	}

	/**
	 * 设置指标类别和新增加的指标名字
	 * 
	 * @param context
	 * @param indexTypeCode
	 * @param indexName
	 */
	public static void setChartIndex(Context context, int indexTypeCode, String indexName) {
		// Same int-to-enum conversion as the getter, so a code is read and written under the same
		// key suffix.
		setChartIndex(context, IndexTools.checkIndexType(indexTypeCode), indexName);
	}

	/**
	 * 根据指标类别设置指标名字
	 * 
	 * @param context
	 * @param indexType
	 * @param indexName
	 */
	public static void setChartIndex(Context context, IndexTools.IndexType indexType, String indexName) {
		// indexType must not be null, because switching on a null enum throws
		// NullPointerException. Each type maps to the key suffix that getChartIndex(Context,
		// IndexType) reads back, and any other value goes to the "error" suffix, which that getter
		// also reads.
		switch (indexType) {
			case MASTER:
				setChartIndex(context, "master", indexName);
				break;
			case DEPUTY:
				setChartIndex(context, "deputy", indexName);
				break;
			case VIP_M:
				setChartIndex(context, "vip_master", indexName);
				break;
			case VIP_D:
				setChartIndex(context, "vip_deputy", indexName);
				break;
			default:
				setChartIndex(context, "error", indexName);
				break;
		}
	}

	/**
	 * 设置均线颜色
	 * 
	 * @param context
	 * @param lineColor
	 */
	public static void setColorLLV_Line(Context context, String lineColor) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, and then
		// nothing is stored. A parsed value is stored as an ARGB int through the int overload.
		int color = Color.parseColor(lineColor);
		setColorLLV_Line(context, color);
	}

	/**
	 * 设置均线颜色
	 * 
	 * @param context
	 * @param lineColor
	 */
	public static void setColorLLV_Line(Context context, int lineColor) {
		// Stored as an int under the key that getColorLLV_Line reads.
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("chart_color_llv_line", lineColor).apply();
	}

	/**
	 * 设置均线价格点颜色
	 * 
	 * @param context
	 * @param pointColor
	 */
	public static void setColorLLV_Point(Context context, String pointColor) {
		// Same parse-then-store path as setColorLLV_Line; an unparseable string throws before any
		// write.
		int color = Color.parseColor(pointColor);
		setColorLLV_Point(context, color);
	}

	/**
	 * 设置均线价格点颜色
	 * 
	 * @param context
	 * @param pointColor
	 */
	public static void setColorLLV_Point(Context context, int pointColor) {
		// Read back by getColorLLV_Point.
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("chart_color_llv_point", pointColor).apply();
	}

	/**
	 * 设置均线值背景颜色
	 * 
	 * @param context
	 * @param valueBg
	 */
	public static void setColorLLV_ValBg(Context context, String valueBg) {
		// Same parse-then-store path; an unparseable string throws before any write.
		int color = Color.parseColor(valueBg);
		setColorLLV_ValBg(context, color);
	}

	/**
	 * 设置均线值背景颜色
	 * 
	 * @param context
	 * @param valueBg
	 */
	public static void setColorLLV_ValBg(Context context, int valueBg) {
		// Read back by getColorLLV_ValBg.
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("chart_color_llv_val_bg", valueBg).apply();
	}

	/**
	 * 设置均线值颜色
	 * 
	 * @param context
	 * @param value
	 */
	public static void setColorLLV_Value(Context context, String value) {
		// Same parse-then-store path; an unparseable string throws before any write.
		int color = Color.parseColor(value);
		setColorLLV_Value(context, color);
	}

	/**
	 * 设置均线值颜色
	 * 
	 * @param context
	 * @param value
	 */
	public static void setColorLLV_Value(Context context, int value) {
		// Read back by getColorLLV_Value.
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("chart_color_llv_value", value).apply();
	}

	/**
	 * 设置指标参数颜色
	 * 
	 * @param context
	 * @param indexPos
	 * @param paramPos
	 * @param paramColor
	 */
	public static void setParamColor(Context context, int indexPos, int paramPos, String paramColor) {
		// Colours are keyed by indicator name, so the position is mapped through
		// Const125.INDEX_NAME first. getParamColor(Context, int, int) uses the same table, so a
		// colour written by position is read back by position.
		setParamColor(context, Const125.INDEX_NAME[indexPos], paramPos, paramColor);
	}

	/**
	 * 设置指标参数值
	 * 
	 * @param context
	 * @param indexPos
	 * @param paramPos
	 * @param paramValue
	 */
	public static void setParamValue(Context context, int indexPos, int paramPos, int paramValue) {
		// Writes without a range check. getParamValue clamps the stored value to the min/max
		// tables on the next read and writes the clamped value back.
		setParamValue(context, Const125.INDEX_NAME[indexPos], paramPos, paramValue);
	}

	/**
	 * 设置图标样式
	 * 
	 * @param context
	 * @param pos
	 */
	public static void setPriceChart(Context context, int pos) {
		// Stores the chart type's name, not its position. getPriceChart maps the name back by
		// searching CHART_TYPE_S, so reordering that array still finds the saved type.
		setPriceChart(context, Const125.CHART_TYPE_S[pos]);
	}

	/**
	 * 设置图标样式
	 * 
	 * @param context
	 * @param chart
	 */
	public static void setPriceChart(Context context, String chart) {
		// Stored at pos 0 under tag "chart", which makes the key "price_detailchart".
		setPriceDetail(context, "chart", chart);
	}

	/**
	 * 设置指标图表样式
	 * 
	 * @param context
	 * @param tag
	 * @param indexD
	 */
	public static void setPriceDetail(Context context, String tag, String indexD) {
		setPriceDetail(context, tag, indexD, 0);
	}

	/**
	 * 设置指标图表样式
	 * 
	 * @param context
	 * @param indexD
	 * @param pos
	 */
	public static void setPriceDetail(Context context, String tag, String indexD, int pos) {
		String key = "";
		// This key scheme must match getPriceDetail exactly, or values written here are never read
		// back.
		if (pos == 0) {
			key = "price_detail" + tag;
		} else {
			key = "price_detail" + "_" + pos + "_" + tag;
		}
		// apply() updates the in-memory map immediately and writes to disk in the background.
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString(key, indexD).apply();
	}

	/**
	 * 设置指标图表样式
	 * 
	 * @param context
	 * @param tag
	 * @param indexD0
	 * @param indexD1
	 */
	public static void setPriceDetail(Context context, String tag, String indexD0, String indexD1) {
		// Writes both sub-chart slots: slot 0 under the bare key and slot 1 under the "_1_" key.
		setPriceDetail(context, tag, indexD0, 0);
		setPriceDetail(context, tag, indexD1, 1);
	}

	/**
	 * 记录当前副图为索引指数第几个
	 * 
	 * @param context
	 * @param index
	 */
	public static void setPriceIndexD(Context context, int index) {
		// index must lie inside INDEX_NAME_K_LINE; an out-of-range value throws before anything is
		// stored.
		setPriceIndexD(context, Const125.INDEX_NAME_K_LINE[index]);
	}

	/**
	 * 记录当前副图为索引指数第几个
	 * 
	 * @param context
	 * @param indexD
	 */
	public static void setPriceIndexD(Context context, String indexD) {
		// A single-slot call always targets sub-chart slot 0.
		setPriceIndexD(context, indexD, 0);
	}

	/**
	 * 记录当前副图为索引指数第几个
	 * 
	 * @param context
	 * @param index
	 * @param pos
	 */
	public static void setPriceIndexD(Context context, int index, int pos) {
		// Converts the position to its K-line name before storing, and pos selects the slot key.
		setPriceIndexD(context, Const125.INDEX_NAME_K_LINE[index], pos);
	}

	/**
	 * 记录当前副图为索引指数第几个
	 * 
	 * @param context
	 * @param indexD
	 * @param pos
	 */
	public static void setPriceIndexD(Context context, String indexD, int pos) {
		// Both slots share the tag "index_deputy", and pos picks the key variant.
		setPriceDetail(context, "index_deputy", indexD, pos);
	}

	/**
	 * 记录当前主图为索引指数第几个
	 * 
	 * @param context
	 * @param index
	 */
	public static void setPriceIndexM(Context context, int index) {
		// An index at or beyond the array length is ignored and nothing is written. A negative
		// index still passes this check and throws on the array access.
		if (Const125.INDEX_NAME_K_LINE.length > index) {
			setPriceIndexM(context, Const125.INDEX_NAME_K_LINE[index]);
		}
	}

	/**
	 * 记录当前主图为索引指数第几个
	 * 
	 * @param context
	 * @param indexM
	 */
	public static void setPriceIndexM(Context context, String indexM) {
		// The main-chart choice is always stored at pos 0, under "price_detailindex_master".
		setPriceDetail(context, "index_master", indexM);
	}

	/**
	 * 根据索引指标类别返回记录的值
	 * 
	 * @param context
	 * @param indexType
	 * @return
	 */
	public static String getChartIndex(Context context, IndexTools.IndexType indexType) {
		// Each type reads "chart_index_setting"+suffix, the same keys setChartIndex writes. When
		// nothing is stored, each falls back to a built-in list with a leading and trailing comma.
		// The default branch returns ",," when no "error" value exists.
		switch (indexType) {
			case DEPUTY:
				return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_index_setting" + "deputy",
						",MACD,VOL,RSI,KDJ,CCI,PSY,WR,DMI,ROC,TRIX,MTM,趋势雷达,DMA,ARBR,ADTM,ASI,DDI,UOS,BIAS,");
			case VIP_M:
				return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_index_setting" + "vip_master",
						",MA_UD_M,BOLL_UD_M,MACD_BS_M,KDJ_BS_M,DMI_UD_M,CCI_UD_M,ROC_UD_M,DMA_UD_M,三线合一_M,");
			case VIP_D:
				return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_index_setting" + "vip_deputy",
						",MACD_BS_D,KDJ_BS_D,WR_UD_D,RSI_UD_D,DMI_UD_D,CCI_UD_D,ROC_UD_D,DMA_UD_D,MTM_UD_D,BULLS_D,AO_D,FXBS_D,");
			case MASTER:
				return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_index_setting" + "master",
						",MA,BOLL,EXPMA,波段神器,CDP,TD,PP,SAR,ENE,Fractals,BBI,DKX,M1NULL,");
			default:
				return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_index_setting" + "error",
						",,");
		}
	}

	/**
	 * 根据指标名字和指标参数号返回对应的颜色值
	 * 
	 * @param context
	 * @param indexName
	 * @param paramPos
	 * @return
	 */
	public static String getParamColor(Context context, String indexName, int paramPos) {
		String defaultColor;
		// Picks the default colour table by name: four names have their own tables and all others
		// share INDEX_PARAM_COLOR_DEFAULT. The default is looked up before the stored value is
		// read, so paramPos must fit the chosen table even when a colour is stored.
		if (TextUtils.equals(indexName, "fxbs1")) {
			defaultColor = Const125.INDEX_PARAM_COLOR_DEFAULT_FXBS1[paramPos];
		} else if (TextUtils.equals(indexName, "fxbs2")) {
			defaultColor = Const125.INDEX_PARAM_COLOR_DEFAULT_FXBS2[paramPos];
		} else if (TextUtils.equals(indexName, "fractals")) {
			defaultColor = Const125.INDEX_PARAM_COLOR_DEFAULT_Fractals[paramPos];
		} else if (TextUtils.equals(indexName, "ao_d")) {
			defaultColor = Const125.INDEX_PARAM_COLOR_DEFAULT_AO_D[paramPos];
		} else {
			// 默认颜色
			defaultColor = Const125.INDEX_PARAM_COLOR_DEFAULT[paramPos];
		}
		// The key is "param_color"+name+position with no separator, e.g. name "fxbs1" and position
		// 0 give "param_colorfxbs10".
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("param_color" + indexName + paramPos,
				defaultColor);
	}

	/**
	 * 根据指标位置获取该指标的参数值数组
	 * 
	 * @param context
	 * @param indexPos
	 * @return
	 */
	public static int[] getParamValue(Context context, int indexPos) {
		// Same result as getParamValues; kept as an overload alongside the single-parameter
		// getter.
		return getParamValues(context, indexPos);
	}

	/**
	 * 根据指标位置和该指标参数位置返回对应的值
	 * 
	 * @param context
	 * @param indexPos
	 * @param paramPos
	 * @return
	 */
	public static int getParamValue(Context context, int indexPos, int paramPos) {
		// When indexPos is 59 or more, 2 is returned unchanged and no preference is read.
		int paramValue = 2;
		if (indexPos < 59) {
			String key = "param_value" + Const125.INDEX_NAME[indexPos] + paramPos;
			// -1 marks an absent key. Any stored value of 0 or below is also treated as unset and
			// replaced by the default table entry.
			paramValue = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getInt(key, -1);
			if (paramValue > 0) {
				// A stored value outside the range is clamped, and the clamped value is written
				// back, so this getter can modify preferences. Example: with min 5, max 100 and a
				// stored 120, it stores and returns 100.
				int minValue = Const125.INDEX_PARAM_VALUE_MIN[indexPos][paramPos];
				int maxValue = Const125.INDEX_PARAM_VALUE_MAX[indexPos][paramPos];
				if (paramValue > maxValue) {
					context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt(key, maxValue).apply();
					paramValue = maxValue;
				} else if (paramValue < minValue) {
					context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt(key, minValue).apply();
					paramValue = minValue;
				}
			} else {
				// The default is not written back, so the key stays absent until a setter stores a
				// value.
				paramValue = Const125.INDEX_PARAM_VALUE_DEFAULT[indexPos][paramPos];
			}
			return paramValue;
		}
		return paramValue;
	}

	/**
	 * 根据指标位置返回所有指标参数值
	 * 
	 * @param context
	 * @param indexPos
	 * @return
	 */
	public static int[] getParamValues(Context context, int indexPos) {
		// The array length comes from the default table's row for indexPos. Each parameter is read
		// through getParamValue and so gets the same clamp-or-default treatment.
		int[] values = new int[Const125.INDEX_PARAM_VALUE_DEFAULT[indexPos].length];
		for (int i = 0; i < values.length; i++) {
			values[i] = getParamValue(context, indexPos, i);
		}
		return values;
	}

	/**
	 * 返回记录值
	 * 
	 * @param context
	 * @return
	 */
	public static int getPriceChart(Context context) {
		// Returns the position of the saved chart name in CHART_TYPE_S. It returns 0 when nothing
		// is saved or when the saved name is no longer in the array.
		String priceChart = getPriceDetail(context, "chart");
		if (!TextUtils.isEmpty(priceChart)) {
			for (int i = 0; i < Const125.CHART_TYPE_S.length; i++) {
				if (priceChart.equals(Const125.CHART_TYPE_S[i])) {
					isVipIndexShow();
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * 返回记录值
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<Integer> getPriceIndexs(Context context) {
		// Builds a three-entry list: the main-chart position, then the positions for sub-chart
		// slot 0 and slot 1. Every return path below adds exactly two sub-chart entries after the
		// main one.
		ArrayList<Integer> indexs = new ArrayList<>();
		// 取记录好的主图位置
		indexs.add(getPriceIndexM(context));

		// Both sub-chart slots are stored as names, and an empty string means the slot was never
		// saved.
		String indexD0 = getPriceDetail(context, "index_deputy", 0);
		String indexD1 = getPriceDetail(context, "index_deputy", 1);
		// When neither slot is saved, this stores "MACD" and "VOL" as slot 0 and slot 1 and
		// returns positions 13 and 14 directly, without looking them up.
		if (TextUtils.isEmpty(indexD0) && TextUtils.isEmpty(indexD1)) {
			// 默认指标
			setPriceDetail(context, "index_deputy", "MACD", "VOL");
			indexs.add(13);
			indexs.add(14);
			return indexs;
		}
		// Stored names are validated against this catalogue with String.contains. That is a
		// substring test on the whole comma-separated string, not a test for a whole list entry.
		String indexD = getChartIndexD(context);
		indexD = indexD.replace(",,", ",");
		// Dropping the first comma and splitting gives the names in order. split drops the
		// trailing empty string, so ",MACD,VOL," yields [MACD, VOL].
		String[] indexNames = indexD.replaceFirst(",", "").split(",");
		// Logs the catalogue string at error level on every call that reaches this point.
		MyLogger.yLog().e(",\tindexD=" + indexD);
		// A catalogue with a single name: both slots get that name's position.
		if (indexNames.length == 1) {
			// 取相同指标名称匹配位置,理论上不应该出现相同指标名称的情况
			String indexName = indexNames[0];
			int pos = -1;
			// Scans positions 13 to 58 and keeps the last match that IndexTools marks as a
			// sub-chart indicator. It falls back to 13 when nothing matches.
			for (int i = 13; i < 59; i++) {
				if (indexName.equals(Const125.INDEX_NAME_K_LINE[i]) && IndexTools.isIndexDeputy(i)) {
					pos = i;
				}
			}
			if (pos < 0) {
				pos = 13;
			}
			// Rewrites slot 0 to the single name and writes slot 1 back with the value read
			// earlier.
			setPriceDetail(context, "index_deputy", indexName, indexD1);
			indexs.add(pos);
			indexs.add(pos);
		} else {
			// Starts from the stored names and replaces only a slot that is missing from the
			// catalogue or that duplicates the other slot. Valid, distinct choices are kept as
			// they are.
			String inde0 = indexD0;
			String inde1 = indexD1;
			// When the slots are equal and the name is in the catalogue, slot 0 keeps it and slot
			// 1 takes catalogue entry 0, or entry 1 if entry 0 is that same name. When the name is
			// not in the catalogue, the slots take entries 0 and 1. Example: both slots "RSI" with
			// a catalogue starting MACD,VOL gives RSI and MACD.
			if (TextUtils.equals(indexD0, indexD1)) {// 去除数据相同的情况
				if (indexD.contains(indexD0)) {
					if (TextUtils.equals(indexNames[0], indexD0)) {
						inde1 = indexNames[1];
					} else {
						inde1 = indexNames[0];
					}
				} else {
					inde0 = indexNames[0];
					inde1 = indexNames[1];
				}
			} else {
				// When the slots differ, a slot missing from the catalogue takes entry 0, or entry
				// 1 when entry 0 equals the other slot, so the two slots do not end up equal. When
				// both are missing, they take entries 0 and 1.
				if (!indexD.contains(indexD0) && !indexD.contains(indexD1)) {
					inde0 = indexNames[0];
					inde1 = indexNames[1];
				} else if (!indexD.contains(indexD0)) {
					if (TextUtils.equals(indexNames[0], indexD1)) {
						inde0 = indexNames[1];
					} else {
						inde0 = indexNames[0];
					}
				} else if (!indexD.contains(indexD1)) {
					if (TextUtils.equals(indexNames[0], indexD0)) {
						inde1 = indexNames[1];
					} else {
						inde1 = indexNames[0];
					}
				}
			}
			// Saves the corrected pair so the next call starts from valid names, then maps each
			// name to its position.
			setPriceDetail(context, "index_deputy", inde0, inde1);
			indexs.add(getIndexPosition(inde0));
			indexs.add(getIndexPosition(inde1));
		}
		return indexs;
	}

	/**
	 * Returns the first position from 0 to 58 whose INDEX_NAME_K_LINE entry equals the name and is
	 * marked as a sub-chart indicator. An empty, null or unmatched name yields 13.
	 */
	private static int getIndexPosition(String inde0) {
		if (!TextUtils.isEmpty(inde0)) {
			// 匹配第一个同名的副图指标位置
			for (int i = 0; i < 59; i++) {
				if (inde0.equals(Const125.INDEX_NAME_K_LINE[i]) && IndexTools.isIndexDeputy(i)) {
					return i;
				}
			}
		}
		return 13;
	}

	/**
	 * 返回对应的主图指标内容,0的位置有默认值
	 * 
	 * @param context
	 * @return
	 */
	public static int getPriceIndexM(Context context) {
		// Reads the saved main-chart name and returns the first position from 0 to 58 whose K-line
		// name matches and is marked as a main-chart indicator. It returns 0 otherwise; unlike the
		// sub-chart path, nothing is written back.
		String indexM = getPriceDetail(context, "index_master");
		if (!TextUtils.isEmpty(indexM)) {
			for (int i = 0; i < 59; i++) {
				if (indexM.equals(Const125.INDEX_NAME_K_LINE[i]) && IndexTools.isIndexMaster(i)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * 获取是否显示动力趋势图
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getPriceDetailTrdend(Context context) {
		// The stored flag counts only for a logged-in account. Otherwise false is returned without
		// reading the preference.
		if (AccountTools.checklogin(context)) {
			// The key is a non-ASCII literal shared with setPriceDetailTrdend, so both must match
			// character for character.
			boolean trdend = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("动力趋势", false);
			return trdend;
		} else {
			return false;
		}
	}

	/**
	 * 数据刷新多久
	 * 
	 * @param context
	 * @return
	 */
	public static int getPriceUpdateRefresh(Context context) {
		// 0 when never set.
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getInt("price_update_refresh", 0);
	}

	/**
	 * 返回记录值
	 * 
	 * @param context
	 * @return
	 */
	public static int getValueTextColor(Context context) {
		int color;
		// The colour depends only on the night-price theme flag from ColorThemeSP; no preference
		// in this file is read.
		if (ColorThemeSP.isThemeNightPrice(context)) {
			color = Color.parseColor("#c8cfe5");
		} else {
			color = Color.parseColor("#202840");
		}
		return color;
	}

	/**
	 * 高亮颜色
	 * 
	 * @param context
	 * @return
	 */
	public static int getHighLightColor(Context context) {
		// Uses the same two colours and the same theme test as getValueTextColor.
		if (ColorThemeSP.isThemeNightPrice(context)) {
			return Color.parseColor("#c8cfe5");
		}
		return Color.parseColor("#202840");
	}

	/**
	 * 开启信号推送的方式
	 * 
	 * @param context
	 * @return
	 */
	public static int getAlertPushType(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getInt("alert_push_type", 0);
	}

	/**
	 * K线蜡烛的绘制样式
	 * 
	 * @param context
	 * @return
	 */
	public static int getCandleBarPaintStyleType(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getInt("candlebar_paint_type", 0);
	}

	/**
	 * 获取显示副图数量
	 * 
	 * @param context
	 * @return
	 */
	public static int getChartCountDeputy(Context context) {
		// Defaults to 1 when never set.
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getInt("chart_count_deputy", 1);
	}

	/**
	 * 获取macd的默认参数
	 * 
	 * @param context
	 * @return
	 */
	public static int getChartParamMacd(Context context) {
		// Defaults to 4 when never set.
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getInt("chart_param_macd", 4);
	}

	/**
	 * K线图的点击样式
	 * 
	 * @param context
	 * @return
	 */
	public static int getChartTappedType(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getInt("chart_tapped_type", 0);
	}

	/**
	 * 详细行情界面显示的k线或分时图
	 * 
	 * @param context
	 * @return
	 */
	public static int getChartType(Context context) {
		// Defaults to 1 when never set.
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getInt("chart_type", 1);
	}

	/**
	 * 【涨跌色】涨跌条件的设置
	 * 
	 * @param context
	 * @return
	 */
	public static int getChartUpDownColorType(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getInt("chart_price_updown_type", 0);
	}

	public static String getColorBar(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_color_bar", "#ff93f773");
	}

	public static String getColorClose(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_color_close", "#ff93f773");
	}

	public static String getColorDown(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_color_down1", "#49ab78");
	}

	/**
	 * The default is parsed on every call. A stored value is the ARGB int written by
	 * setColorLLV_Line.
	 */
	public static int getColorLLV_Line(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE)
				.getInt("chart_color_llv_line", Color.parseColor("#99464d76"));
	}

	public static int getColorLLV_Point(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE)
				.getInt("chart_color_llv_point", Color.parseColor("#991479D7"));
	}

	public static int getColorLLV_ValBg(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE)
				.getInt("chart_color_llv_val_bg", Color.parseColor("#991479D7"));
	}

	public static int getColorLLV_Value(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE)
				.getInt("chart_color_llv_value", Color.parseColor("#f1f1f1"));
	}

	/**
	 * Day and night themes keep separate keys and defaults, so a colour set under one theme leaves
	 * the other unchanged.
	 */
	public static String getColorTime(Context context) {
		if (ColorThemeSP.isThemeNightPrice(context)) {
			return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_color_time1night", "#3f87fd");
		}
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_color_time1day", "#ff356ead");
	}

	/**
	 * Same per-theme key split as getColorTime, paired with setColorTimeAvg.
	 */
	public static String getColorTimeAvg(Context context) {
		if (ColorThemeSP.isThemeNightPrice(context)) {
			return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_color_time_avg1night", "#EA8836");
		}
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_color_time_avg1day", "#fff9c80a");
	}

	/**
	 * Reads "chart_color_down1", the key that getColorDown, setColorDown and setColorUD also use.
	 * Whichever setter ran last decides the value for both getters, and this default applies only
	 * while the key is absent.
	 */
	public static String getColorUD(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_color_down1", "#ffc0c6d6");
	}

	public static String getColorUp(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("chart_color_up1", "#e94f5c");
	}

	/**
	 * 获取涨跌走势比较的默认产品
	 * 
	 * @param context
	 * @return
	 */
	public static String getCompareProduct(Context context) {
		// The default product code is returned as-is when nothing is stored.
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("CompareProduct", "WH|USD");
	}

	/**
	 * 获取黄金罗盘的默认产品
	 * 
	 * @param context
	 * @return
	 */
	public static String getGoldenCompassProduct(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("GoldenCompassProduct", "WGJS|XAU");
	}

	/**
	 * 获取该用户登录前推荐指标
	 * 
	 * @param context
	 * @return
	 */
	public static int getLastCheckIndex(Context context) {
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getInt("LastCheckIndex", 0);
	}

	/**
	 * 初始化行情设置
	 * 
	 * @param context
	 */
	public static void initSet(Context context) {

		// Seeds the FXBS colours only when the stored colour for name "fxbs1", position 0 is
		// empty. Colours already chosen are therefore kept on repeated calls.
		String fxbsColor1 = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("param_color" + "fxbs1" + "0", "");
		if (TextUtils.isEmpty(fxbsColor1)) {
			resetFXBS1(context);
		}
		// Same check for the "fxbs2" colour set.
		String fxbsColor2 = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getString("param_color" + "fxbs2" + "0", "");
		if (TextUtils.isEmpty(fxbsColor2)) {
			resetFXBS2(context);
		}
	}

	/**
	 * 分k的时候是否刷新
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isChartRefresh4Kline(Context context) {
		// false when never set.
		boolean chart_pic_refresh = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("chart_refresh4k_line",
				false);
		return chart_pic_refresh;
	}

	/**
	 * 分时图是否刷新
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isChartRefresh4Time(Context context) {
		boolean chart_pic_refresh = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("chart_refresh4time",
				false);
		return chart_pic_refresh;
	}

	/**
	 * 是否默认显示高级指标
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isGuideVipIndexShow(Context context) {
		// && short-circuits on the constant false gate, so this returns false without reading the
		// preference.
		boolean guide_vip_index = isVipIndexShow()
				&& context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("guide_vip_index_show", false);
		return guide_vip_index;
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @return
	 */
	public static boolean isVipAnalyseIndexShow(Context context) {
		// Not gated by isVipIndexShow(), so this returns the stored flag directly.
		boolean vip_analyse_index_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_analyse_index_show",
				false);
		return vip_analyse_index_show;
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @return
	 */
	public static boolean isVipGACIndexShow(Context context) {
		// Also ungated; it returns the stored flag directly.
		boolean vip_gac_index_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_gac_index_show", false);
		return vip_gac_index_show;
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @return
	 */
	public static boolean isVipGoldencompassIndexShow(Context context) {
		boolean vip_goldencompassindex_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean(
				"vip_goldencompassindex_show", false);
		boolean vip_yunindex_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_yunindex_show",
				false);
		boolean vip_index_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_index_show", false);
		boolean vip_analyse_index_show =
				context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_analyse_index_show", false);
		// Combines four flags, but the constant false gate makes the result false.
		return isVipIndexShow() && (vip_goldencompassindex_show || vip_yunindex_show || vip_index_show || vip_analyse_index_show);
	}

	/**
	 * vip指标的刷新
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isVipIndexRefresh(Context context) {
		// Timestamp saved by setVipIndexRefresh, or 0 if never set.
		long vip_longtime = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getLong("vip_index_refresh", 0);
		long subtime = TimeUtils.getUnixTimeLong(context) - vip_longtime;
		// A refresh is due when more than 6*3600 = 21600 units have passed, in the units of
		// TimeUtils.getUnixTimeLong, and the stored value must use the same unit. A difference of
		// exactly 21600 is not due. With nothing stored, the difference is the current time
		// itself, so a refresh is due.
		if (subtime > 6 * 3600) {
			return true;
		}
		return false;
	}

	/**
	 * 高级指标窗口是否不显示广告
	 * 
	 * @param context
	 * @return
	 */
	public static String isVipNoAdvertShow(Context context) {
		// Returns the flag as the string "1" or "0" rather than as a boolean.
		return context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_noadvert_show", false) ? "1" : "0";
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @return
	 */
	public static boolean isVipTrendIndexShow(Context context) {
		boolean vip_trendindex_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_trendindex_show",
				false);
		boolean vip_yunindex_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_yunindex_show",
				false);
		boolean vip_index_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_index_show", false);
		boolean vip_goldencompassindex_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean(
				"vip_goldencompassindex_show", false);
		boolean vip_analyse_index_show =
				context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_analyse_index_show", false);
		// Combines five flags, but the constant false gate makes the result false.
		return isVipIndexShow() && (vip_trendindex_show || vip_yunindex_show || vip_index_show || vip_goldencompassindex_show
				|| vip_analyse_index_show);
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @return
	 */
	public static boolean isVipYunIndexShow(Context context) {
		boolean vip_analyse_index_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_analyse_index_show",
				false);
		boolean vip_yunindex_show = context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).getBoolean("vip_yunindex_show", false);
		// Combines two flags, but the constant false gate makes the result false.
		return isVipIndexShow() && (vip_analyse_index_show || vip_yunindex_show);
	}

	/**
	 * 恢复策略指标的默认颜色
	 * 
	 * @param context
	 */
	public static void resetFXBS1(Context context) {
		// Writes the two FXBS1 default colours for the indicator at INDEX_NAME position 3, at
		// parameter positions 0 and 1.
		for (int i = 0; i < 2; i++) {
			setParamColor(context, 3, i, Const125.INDEX_PARAM_COLOR_DEFAULT_FXBS1[i]);
		}
	}

	/**
	 * 恢复策略指标的默认颜色
	 * 
	 * @param context
	 */
	public static void resetFXBS2(Context context) {
		// Writes the three FXBS2 default colours for the indicator at INDEX_NAME position 24, at
		// parameter positions 0 to 2.
		for (int i = 0; i < 3; i++) {
			setParamColor(context, 24, i, Const125.INDEX_PARAM_COLOR_DEFAULT_FXBS2[i]);
		}
	}

	/**
	 * 开启信号推送的方式
	 * 
	 * @param context
	 * @param type
	 */
	public static void setAlertPushType(Context context, int type) {
		// Read back by getAlertPushType, which defaults to 0.
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("alert_push_type", type).apply();
	}

	/**
	 * K线蜡烛的绘制样式
	 * 
	 * @param context
	 * @param type
	 */
	public static void setCandleBarPaintStyleType(Context context, int type) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("candlebar_paint_type", type).apply();
	}

	/**
	 * 设置显示副图数量
	 * 
	 * @param value
	 */
	public static void setChartCountDeputy(Context context, int value) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("chart_count_deputy", value).apply();
	}

	/**
	 * 设置macd的默认参数
	 * 
	 * @param context
	 * @param value
	 */
	public static void setChartParamMacd(Context context, int value) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("chart_param_macd", value).apply();
	}

	/**
	 * 分k的时候是否刷新
	 * 
	 * @param context
	 * @param setChartPicRefresh
	 */
	public static void setChartRefresh4Kline(Context context, boolean setChartPicRefresh) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("chart_refresh4k_line",
				setChartPicRefresh).apply();
	}

	/**
	 * 分时图是否刷新
	 * 
	 * @param context
	 * @param setChartPicRefresh
	 */
	public static void setChartRefresh4Time(Context context, boolean setChartPicRefresh) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("chart_refresh4time", setChartPicRefresh).apply();
	}

	/**
	 * K线图的点击样式
	 * 
	 * @param context
	 * @param type
	 */
	public static void setChartTappedType(Context context, int type) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("chart_tapped_type", type).apply();
	}

	/**
	 * 详细行情界面显示的k线或分时图
	 * 
	 * @param context
	 * @param type
	 */
	public static void setChartType(Context context, int type) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("chart_type", type).apply();
	}

	/**
	 * 【涨跌色】涨跌条件的设置
	 * 
	 * @param context
	 * @param type
	 */
	public static void setChartUpDownColorType(Context context, int type) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("chart_price_updown_type", type).apply();
	}

	public static void setColorBar(Context context, String color) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("chart_color_bar", color).apply();
	}

	public static void setColorClose(Context context, String color) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("chart_color_close", color).apply();
	}

	public static void setColorDown(Context context, String color) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("chart_color_down1", color).apply();
	}

	public static void setColorTime(Context context, String color) {
		// Sets the chart_refresh4time flag before storing the colour. The colour goes only to the
		// key of the current theme, matching what getColorTime reads.
		setChartRefresh4Time(context, true);
		if (ColorThemeSP.isThemeNightPrice(context)) {
			context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("chart_color_time1night", color).apply();
		} else {
			context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("chart_color_time1day", color).apply();
		}
	}

	public static void setColorTimeAvg(Context context, String color) {
		// Same flag-then-theme-key order as setColorTime, using the average-line keys.
		setChartRefresh4Time(context, true);
		if (ColorThemeSP.isThemeNightPrice(context)) {
			context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("chart_color_time_avg1night", color).apply();
		} else {
			context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("chart_color_time_avg1day", color).apply();
		}
	}

	public static void setColorUD(Context context, String color) {
		// Writes the same key as setColorDown.
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("chart_color_down1", color).apply();
	}

	public static void setColorUp(Context context, String color) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("chart_color_up1", color).apply();
	}

	/**
	 * 设置涨跌走势比较的默认产品
	 * 
	 * @param context
	 * @param product
	 */
	public static void setCompareProduct(Context context, String product) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("CompareProduct", product).apply();
	}

	/**
	 * 设置黄金罗盘的默认产品
	 * 
	 * @param context
	 * @param product
	 */
	public static void setGoldenCompassProduct(Context context, String product) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("GoldenCompassProduct", product).apply();
	}

	/**
	 * 是否默认显示高级指标
	 * 
	 * @param context
	 * @param guide_vip_index_show
	 */
	public static void setGuideVipIndexShow(Context context, boolean guide_vip_index_show) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("guide_vip_index_show", guide_vip_index_show).apply();
	}

	/**
	 * 记录该用户登录前推荐指标
	 * 
	 * @param context
	 * @param lastCheckIndex
	 */
	public static void setLastCheckIndex(Context context, int lastCheckIndex) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("LastCheckIndex", lastCheckIndex).apply();
	}

	/**
	 * 设置是否显示动力趋势
	 * 
	 * @param context
	 * @param value
	 */
	public static void setPriceDetailTrdend(Context context, boolean value) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("动力趋势", value).apply();
	}

	/**
	 * 设置指标图表样式
	 * 
	 * @param context
	 * @param indexName
	 * @param pos
	 *            0:主图 ； 1:副图 ； 2:副图2
	 */
	public static void setPriceIndex(Context context, int indexName, int pos) {
		// pos 2 maps to sub-chart slot 1, pos 1 to slot 0 and pos 0 to the main chart; any other
		// pos is ignored. indexName is an INDEX_NAME_K_LINE position that the delegates convert to
		// its name before storing.
		switch (pos) {
			case 2:
				setPriceIndexD(context, indexName, 1);// 副图2
				break;
			case 1:
				setPriceIndexD(context, indexName, 0);// 副图1
				break;
			case 0:
				setPriceIndexM(context, indexName);
				break;
			default:
				break;
		}
	}

	/**
	 * 数据刷新多久
	 * 
	 * @param context
	 * @param val
	 */
	public static void setPriceUpdateRefresh(Context context, int val) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("price_update_refresh", val).apply();
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @param context
	 * @param vip_analyse_index_show
	 */
	public static void setVipAnalyseIndexShow(Context context, boolean vip_analyse_index_show) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("vip_analyse_index_show", vip_analyse_index_show)
				.apply();
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @param context
	 * @param vip_gac_index_show
	 */
	public static void setVipGACIndexShow(Context context, boolean vip_gac_index_show) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("vip_gac_index_show", vip_gac_index_show).apply();
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @param context
	 * @param vip_goldencompassindex_show
	 */
	public static void setVipGoldencompassIndexShow(Context context, boolean vip_goldencompassindex_show) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("vip_goldencompassindex_show",
				vip_goldencompassindex_show).apply();
	}

	/**
	 * 设置vip指标的刷新时间
	 * 
	 * @param context
	 * @param value
	 */
	public static void setVipIndexRefresh(Context context, long value) {
		// isVipIndexRefresh compares this value against TimeUtils.getUnixTimeLong, so it should
		// come from the same clock.
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putLong("vip_index_refresh", value).apply();
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @param context
	 * @param vip_index_show
	 */
	public static void setVipIndexShow(Context context, boolean vip_index_show) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("vip_index_show", vip_index_show).apply();
	}

	/**
	 * 高级指标窗口是否不显示广告
	 * 
	 * @param context
	 * @param flag
	 */
	public static void setVipNoAdvertShow(Context context, boolean flag) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("vip_noadvert_show", flag).apply();
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @param context
	 * @param vip_trendindex_show
	 */
	public static void setVipTrendIndexShow(Context context, boolean vip_trendindex_show) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("vip_trendindex_show", vip_trendindex_show).apply();
	}

	/**
	 * 是否VIP用户显示指标
	 * 
	 * @param context
	 * @param vip_yunindex_show
	 */
	public static void setVipYunIndexShow(Context context, boolean vip_yunindex_show) {
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putBoolean("vip_yunindex_show", vip_yunindex_show).apply();
	}

	/**
	 * 根据shareKey设置对应的值
	 * 
	 * @param context
	 * @param shareKey
	 * @param indexType
	 */
	public static void setChartIndex(Context context, String shareKey, String indexType) {
		// Stores the whole comma list under "chart_index_setting"+shareKey. getChartIndex(Context)
		// joins lists by plain concatenation, so a stored list needs the leading and trailing
		// commas the defaults have, or adjacent names run together.
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("chart_index_setting" + shareKey, indexType)
				.apply();
	}

	/**
	 * 设置指标参数颜色
	 * 
	 * @param context
	 * @param indexName
	 * @param paramPos
	 * @param paramColor
	 */
	public static void setParamColor(Context context, String indexName, int paramPos, String paramColor) {
		// The key format must match getParamColor and initSet: no separator, e.g. name "ao_d" with
		// position 2 gives "param_colorao_d2".
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putString("param_color" + indexName + paramPos, paramColor)
				.apply();
	}

	/**
	 * 设置指标参数值
	 * 
	 * @param context
	 * @param indexName
	 * @param paramPos
	 * @param paramValue
	 */
	public static void setParamValue(Context context, String indexName, int paramPos, int paramValue) {
		// Stored without a check. getParamValue clamps it on the next read, and a value of 0 or
		// below reads back as the default.
		context.getSharedPreferences("price_config_sp", Context.MODE_PRIVATE).edit().putInt("param_value" + indexName + paramPos, paramValue).apply();
	}
}
