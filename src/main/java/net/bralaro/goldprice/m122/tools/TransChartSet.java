/*
 * Builds chart data sets (candle, line, bar, scatter) for a CombinedChart and assembles them into
 * one CombinedData. Most factory methods read colors, chart type and text color from
 * PriceSettingSP on every call, so a settings change shows up the next time a set is built.
 * setMasterData ties the pieces together: it picks a normal or closed-market candle set through
 * the candle factories, adds the close-price line to the line sets, and hands candle, line and
 * optional scatter data to the chart over one shared list of x labels. Color strings from settings
 * go through Color.parseColor, which throws IllegalArgumentException on an unrecognized string.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m125.tools.PriceSettingSP;

/** 
* 图表配置
 */
public class TransChartSet {
	
	/**
	 * 设置指标蜡烛图
	 * @param entries
	 * @param valueFormatterStrs
	 * @param valueFormatterStrsLine
	 * @param valueFormatterStrsState
	 * @param digits
	 * @return
	 */
	public static CandleDataSet setCandleData(Context context, ArrayList<CandleEntry> entries, List<String> valueFormatterStrs, List<Float> valueFormatterStrsLine,List<Integer> valueFormatterStrsState,int digits) {
		// The label strings, line values and states are stored exactly as passed, with no null or
		// length check here.
		CandleDataSet set = new CandleDataSet(entries, "KLine");
		set.setValueFormatterStrs(valueFormatterStrs);
		set.setValueFormatterStrsLine(valueFormatterStrsLine);
		set.setValueFormatterStrsState(valueFormatterStrsState);

		// Highlighting and both indicator lines are off, so touching this set draws no crosshair.
		set.setHighlightEnabled(false);
		set.setDrawVerticalHighlightIndicator(false);
		set.setDrawHorizontalHighlightIndicator(false);

		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		// digits sets the decimal places of the value text, and the max and min values are
		// labelled.
		set.setValueDF(digits);
		set.setValueTextSize(8);
		set.setDrawValues(true);
		set.setDrawMaxMinValues(true);
		set.setValueTextColor(PriceSettingSP.getValueTextColor(context));

		set.setUseSelfColor(true);
		// Up and down colors come from settings strings; a malformed string makes Color.parseColor
		// throw before the set is returned.
		set.setColorUp(Color.parseColor(PriceSettingSP.getColorUp(context)));
		set.setColorDown(Color.parseColor(PriceSettingSP.getColorDown(context)));

		// The chart-type setting picks the style. 2 makes the candles transparent; 0 uses bar mode
		// 1 with a one-pixel shadow and the bar color as neutral; 3 uses bar mode 2 with 0.2 bar
		// space; anything else uses mode 0 with the paint style from settings. Example: type 3
		// fails the tests for 2 and 0, then matches 3. The setting is read again for each test.
		if(PriceSettingSP.getChartType(context) == 2){
			set.setColor(Color.TRANSPARENT);

			// This repeats the highlight-off calls above, so the transparent style has no
			// highlight whatever came before.
			set.setHighlightEnabled(false);
			set.setDrawVerticalHighlightIndicator(false);
			set.setDrawHorizontalHighlightIndicator(false);
		} else if(PriceSettingSP.getChartType(context) == 0){
			set.setShowCandleBar(1);
			set.setShadowWidth(1);
			set.setNeutralColor(Color.parseColor(PriceSettingSP.getColorBar(context)));
		}else {
			if(PriceSettingSP.getChartType(context) == 3){
				set.setBarSpace(.2f);
				set.setShowCandleBar(2);
			} else {
				set.setShowCandleBar(0);
				set.setCandleBarPaintStyle(PriceSettingSP.getCandleBarPaintStyleType(context));
			}
			// A flat candle (open equals close) takes the neutral color, which here is the up
			// color, so it draws like a rising candle.
			set.setDecreasingColor(Color.parseColor(PriceSettingSP.getColorDown(context)));//蜡烛实心颜色
			set.setIncreasingColor(Color.parseColor(PriceSettingSP.getColorUp(context)));//蜡烛空心颜色
			set.setNeutralColor(Color.parseColor(PriceSettingSP.getColorUp(context)));
		}
		return set;
	}
	
	/**
	 * 蜡烛图
	 * @param entries
	 * @param digits
	 * @return
	 */
	public static CandleDataSet setCandleData(Context context, ArrayList<CandleEntry> entries, int digits) {
		// Plain candle set with no labels. Unlike the indicator variant, type 2 gets no special
		// case: it falls through to mode 0 with the paint style from settings.
		CandleDataSet set = new CandleDataSet(entries, "KLine");
		set.setHighlightEnabled(false);
		// The highlight color only shows if highlighting is turned on again later, because it is
		// disabled just above.
		set.setHighLightColor(PriceSettingSP.getHighLightColor(context)); 
		set.setDrawVerticalHighlightIndicator(false);
		set.setDrawHorizontalHighlightIndicator(false);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		set.setValueDF(digits);
		set.setDrawMaxMinValues(true);
		set.setValueTextColor(PriceSettingSP.getValueTextColor(context));
		if(PriceSettingSP.getChartType(context) == 0){
			set.setShowCandleBar(1);
			set.setShadowWidth(1);
			set.setNeutralColor(Color.parseColor(PriceSettingSP.getColorBar(context)));
		} else {
			if(PriceSettingSP.getChartType(context) == 3){
				set.setBarSpace(.2f);
				set.setShowCandleBar(2);
			} else {
				set.setShowCandleBar(0);
				set.setCandleBarPaintStyle(PriceSettingSP.getCandleBarPaintStyleType(context));
			}
			set.setDecreasingColor(Color.parseColor(PriceSettingSP.getColorDown(context)));//蜡烛实心颜色
			set.setIncreasingColor(Color.parseColor(PriceSettingSP.getColorUp(context)));//蜡烛空心颜色
			set.setNeutralColor(Color.parseColor(PriceSettingSP.getColorUp(context)));
		}
		
		// Wicks take the candle's own up, down or neutral color instead of a separate shadow
		// color.
		set.setShadowColorSameAsCandle(true);
		return set;
	}
	
	/**
	 * 蜡烛图(自定义颜色)
	 * @param entries
	 * @param colorUp
	 * @param colorDown
	 * @return
	 */
	public static CandleDataSet setCandleData(List<CandleEntry> entries, int colorUp, int colorDown) {
		// Uses no settings and needs no Context; the caller's up color also serves as neutral for
		// flat candles.
		CandleDataSet set = new CandleDataSet(entries, "KLine");

		set.setHighlightEnabled(false);
		set.setDrawVerticalHighlightIndicator(false);
		set.setDrawHorizontalHighlightIndicator(false);
		
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		set.setDecreasingColor(colorDown);
		set.setIncreasingColor(colorUp);
		set.setNeutralColor(colorUp);
		set.setShadowColorSameAsCandle(true);
		return set;
	}
	

	/**
	 * 获取line图表
	 * @param entries 
	 * @param color
	 * @param valueFormatterStrsColor
	 * @param lineMode
	 * @return
	 */
	public static LineDataSet setLine(Context context, List<Entry> entries, int color, List<Integer> valueFormatterStrsColor,  int lineMode) {
		// Default line: highlighting is on, with both the vertical and horizontal indicators.
		return setLine(context, entries, true, true, color, valueFormatterStrsColor, lineMode);
	}

	// 高亮开关同时控制水平高亮线
	public static LineDataSet setLine(Context context, List<Entry> entries, boolean highlightEnabled, int color, List<Integer> valueFormatterStrsColor, int lineMode) {
		// One flag turns on, or off, both highlighting and the horizontal indicator line.
		return setLine(context, entries, highlightEnabled, highlightEnabled, color, valueFormatterStrsColor, lineMode);
	}
	
	//特殊处理 drawVerticalHighlightIndicator,drawHorizontalHighlightIndicator
	public static LineDataSet setLine(Context context,List<Entry> entries,boolean highlightEnabled,boolean drawHorizontalIndicator,int color,List<Integer> valueFormatterStrsColor,int lineMode){
		
		// The label is built from the color value, so two lines of the same color get the same
		// label.
		LineDataSet set = new LineDataSet(entries, "line" + color);
		
		// Value text color is set only when highlighting is on; the vertical indicator is always
		// on in this branch, while the horizontal one follows its flag.
		if (highlightEnabled) {
			set.setHighlightEnabled(true);
			set.setDrawVerticalHighlightIndicator(true);
			set.setDrawHorizontalHighlightIndicator(drawHorizontalIndicator);
			set.setValueTextColor(PriceSettingSP.getValueTextColor(context));
		} else {
			set.setHighlightEnabled(false);
			set.setDrawVerticalHighlightIndicator(false);
			set.setDrawHorizontalHighlightIndicator(false);
		}
		set.setHighLightColor(PriceSettingSP.getHighLightColor(context));
		// 一线多彩
		if (lineMode > 0 && valueFormatterStrsColor != null && valueFormatterStrsColor.size() != 0) {
			set.setColors(valueFormatterStrsColor);
			set.setFillSizeMin(lineMode);
		} else {
			set.setColor(color);
			set.setFillSizeMin(lineMode);
		}

		// Thin line with no circles at the data points.
		set.setLineWidth(0.8f);
		set.setDrawCircles(false);
		return set;
	}
	
	/**
	 * 透明line类型
	 * @param entries
	 * @return
	 */
	public static LineDataSet setLineTrueTransparent(Context context, List<Entry> entries){
		// The line is invisible but keeps highlighting and both indicators on. Passing a null
		// color list with mode 0 forces the single-color branch.
		return setLine(context, entries, true, true, Color.TRANSPARENT, null, 0);
	}
	
	/**
	 * 闭市收盘价line类型
	 * @param entries
	 * @param lineMode
	 * @return
	 */
	public static LineDataSet setCloseLine(Context context, List<Entry> entries, int lineMode){
		// Built directly, not through setLine, so highlighting stays at the data set's defaults
		// and only the close color from settings is applied.
		LineDataSet set = new LineDataSet(entries, "close_line");
		set.setHighLightColor(PriceSettingSP.getHighLightColor(context));
		set.setColor(Color.parseColor(PriceSettingSP.getColorClose(context)));
		// Unlike setLine, a lineMode of zero or below is never passed to setFillSizeMin here.
		if(lineMode>0){
			set.setFillSizeMin(lineMode);
		}
		set.setLineWidth(0.8f);
		set.setDrawCircles(false);

		return set;
	}
	
	/**
	 * 成交量柱状图
	 * @param context
	 * @param values
	 * @param valueFormatterStrsColor
	 * @return
	 */
	public static BarDataSet setBar(Context context,List<BarEntry> values,List<Integer> valueFormatterStrsColor) {
		// Volume bars with 16 percent spacing, one color per bar from the list. Highlighting and
		// highlight info are both off.
		BarDataSet barDataSet = new BarDataSet(values, "volume");
		barDataSet.setBarSpacePercent(16f);

		barDataSet.setHighlightEnabled(false);
		barDataSet.setHighlightInfo(false);
		barDataSet.setHighLightColor(PriceSettingSP.getHighLightColor(context));
		barDataSet.setColors(valueFormatterStrsColor);
		return barDataSet;
	}
	
	/**
	 * MACD
	 * @param values
	 * @return
	 */
	public static BarDataSet setBar(Context context, List<BarEntry> values) {
		// MACD bars use fixed color literals for up and down, not the settings colors, with wider
		// 32 percent spacing.
		BarDataSet barDataSet = new BarDataSet(values, "macdB");
		barDataSet.setBarSpacePercent(32f);
		barDataSet.setHighlightEnabled(false);
		barDataSet.setColorUp(Color.parseColor("#e94f5c"));
		barDataSet.setColorDown(Color.parseColor("#49ab78"));
		return barDataSet;
	}
	

	/**
	 * 无高亮的line类型
	 * @param entries
	 * @param color
	 * @param valueFormatterStrsColor
	 * @param lineMode
	 * @return
	 */
	public static LineDataSet setLineF(Context context, List<Entry> entries, int color, List<Integer> valueFormatterStrsColor,  int lineMode){
		// Same as setLine, but with highlighting and both indicator lines off.
		return setLine(context, entries, false, false, color, valueFormatterStrsColor, lineMode);
	}
	
	/**
	 * 散点
	 * @param context
	 * @param entries
	 * @param colors
	 * @param s
	 * @return
	 */
	public static ScatterDataSet setScatter(Context context, List<Entry> entries, List<Integer> colors, final List<String> s) {
		// Value text is drawn only when s is non-empty; in that case each point is labelled with
		// the string in s at its x index. s is final so the formatter can capture it.
		ScatterDataSet set = new ScatterDataSet(entries, "scatter");
		boolean isDrawValues = false;
		if(s != null && s.size() > 0){
			isDrawValues = true;
		}
		set.setDrawValues(isDrawValues);
		set.setValueTextColor(PriceSettingSP.getValueTextColor(context));
		set.setValueTextSize(8f);
		set.setHighlightEnabled(false);
		set.setColors(colors);
		set.setScatterShapeSize(4f);
		set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
		if(isDrawValues){
			set.setValueFormatter(new ValueFormatter() {
				
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex,
						ViewPortHandler viewPortHandler) {
					// Example: with three strings in s, a point at x index 5 gets an empty label
					// instead of throwing.
					if (s.size() > entry.getXIndex()) {
                        return s.get(entry.getXIndex());
                    }
                    return "";
				}
			});
		}
		return set;
	}
	
	/**
	 * 散点
	 * @param entries
	 * @param colors
	 * @param colorUp
	 * @param colorDown
	 * @return
	 */
	public static ScatterDataSet setScatter(List<Entry> entries, List<Integer> colors, int colorUp, int colorDown) {
		// Up and down colors are set together with the per-point color list; no settings are read,
		// so no Context is needed.
		ScatterDataSet set = new ScatterDataSet(entries, "scatter");
		set.setDrawValues(false);
		set.setHighlightEnabled(false);
		set.setColorUp(colorUp);
		set.setColorDown(colorDown);
		set.setColors(colors);
		set.setScatterShapeSize(4f);
		set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
		return set;
	}
	
	/**
	 * 散点2
	 * @param entries
	 * @param colors
	 * @param direction
	 * @return
	 */
	public static ScatterDataSet setScatter2(List<Entry> entries, List<Integer> colors, int direction) {
		// Small triangles with no value text. A direction of 0 points them up and any other value
		// points them down, drawn 8 pixels away from the point.
		ScatterDataSet set = new ScatterDataSet(entries, "scatter");
		set.setDrawValues(false);
		set.setHighlightEnabled(false);
		set.setColors(colors);
		set.setScatterShapeSize(3f);
		set.setScatterShape(ScatterChart.ScatterShape.TRIANGLE);
		set.setmScatterGraphicOrientation(direction == 0 ? ScatterChart.ScatterGraphicOrientation.UP : ScatterChart.ScatterGraphicOrientation.DOWN);
		set.setmScatterGraphicPixelOffset(8f);
		return set;
	}
	
	//透明蜡烛图
	public static CandleDataSet setCandleDataTransparent(List<CandleEntry> entries) {
		
		// Invisible candles: stroke style with transparent up, down and neutral colors. The
		// entries are still part of the chart data.
		CandleDataSet set = new CandleDataSet(entries, "KLine");
		set.setHighlightEnabled(false);
		set.setDrawVerticalHighlightIndicator(false);
		set.setDrawHorizontalHighlightIndicator(false);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		
		set.setDecreasingPaintStyle(Paint.Style.STROKE);
		set.setIncreasingPaintStyle(Paint.Style.STROKE);
		set.setIncreasingColor(Color.TRANSPARENT);
		set.setDecreasingColor(Color.TRANSPARENT);
        set.setNeutralColor(Color.TRANSPARENT);
        
		set.setShadowColorSameAsCandle(true);
		return set;
	}
	
	//透明蜡烛图(带文字)
	public static CandleDataSet setCandleDataTransparent(Context context, List<CandleEntry> entries, List<String> datas) {
		
		// Same invisible candles, but with text: the datas strings become value labels, and up and
		// down colors come from param color 3, positions 0 and 1.
		CandleDataSet set = new CandleDataSet(entries, "KLine");
		set.setValueTextColor(PriceSettingSP.getValueTextColor(context));
		set.setColorUp(Color.parseColor(PriceSettingSP.getParamColor(context, 3, 0)));
		set.setColorDown(Color.parseColor(PriceSettingSP.getParamColor(context, 3, 1)));

		set.setValueFormatterStrs(datas);
		set.setValueFormatterColor(PriceSettingSP.getValueTextColor(context));
		set.setDrawValues(true);
		set.setValueTextSize(9f);
		set.setHighlightEnabled(false);
		set.setDrawVerticalHighlightIndicator(false);
		set.setDrawHorizontalHighlightIndicator(false);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		
		set.setDecreasingPaintStyle(Paint.Style.STROKE);
		set.setIncreasingPaintStyle(Paint.Style.STROKE);
		set.setIncreasingColor(Color.TRANSPARENT);
		set.setDecreasingColor(Color.TRANSPARENT);
        set.setNeutralColor(Color.TRANSPARENT);
        
		set.setShadowColorSameAsCandle(true);
		return set;
	}
	
	
	/**
	 * 蜡烛图(自定义颜色)
	 * @param entries
	 * @param valueFormatterStrsColor
	 * @param datas
	 * @param valueFormatterStrsState
	 * @return
	 */
	public static CandleDataSet setCandleDataTransparent(Context context, List<CandleEntry> entries, List<Integer> valueFormatterStrsColor,
			List<String> datas, List<Integer> valueFormatterStrsState) {
		// Entries are colored one by one from valueFormatterStrsColor. Unlike the two variants
		// above, the candle colors stay at the data set's defaults and are not made transparent
		// here.
		CandleDataSet set = new CandleDataSet(entries, "KLine");
		set.setColorUp(Color.parseColor(PriceSettingSP.getColorUp(context)));
		set.setColorDown(Color.parseColor(PriceSettingSP.getColorDown(context)));
		set.setDrawValues(true);
		set.setValueTextSize(8f);
		set.setHighlightEnabled(false);
		set.setHighLightColor(PriceSettingSP.getHighLightColor(context)); 
		set.setDrawVerticalHighlightIndicator(false);
		set.setDrawHorizontalHighlightIndicator(false);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		set.setColors(valueFormatterStrsColor);
		set.setValueFormatterStrsState(valueFormatterStrsState);
		set.setValueTextColor(PriceSettingSP.getValueTextColor(context));
		set.setShadowColorSameAsCandle(true);
		
		// Each candle is labelled with the string in datas at its x index, or an empty string past
		// the end. datas must not be null, because size() is called on every label.
		set.setValueFormatter(new ValueFormatter() {
			
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				if (datas.size() > entry.getXIndex()) {
					return datas.get(entry.getXIndex());
				}
				return "";
			}
		});
		return set;
	}
	
	
	/**
	 * 闭市收盘蜡烛图(透明)
	 * @param entries
	 * @param digits
	 * @return
	 */
	public static CandleDataSet setCandleDataClose(Context context, ArrayList<CandleEntry> entries, int digits) {
		// Closed-market candles: setColor with transparent hides the candles, while the max and
		// min values are still labelled using digits.
		CandleDataSet set = new CandleDataSet(entries, "KLine");
		set.setHighlightEnabled(false);
		set.setDrawVerticalHighlightIndicator(false);
		set.setDrawHorizontalHighlightIndicator(false);
		set.setHighLightColor(PriceSettingSP.getHighLightColor(context)); 
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		set.setValueDF(digits);
		set.setDrawMaxMinValues(true);
		set.setValueTextColor(PriceSettingSP.getValueTextColor(context));
		set.setColor(Color.TRANSPARENT);
		set.setShadowColorSameAsCandle(true);
		return set;
	}
	
	/**
	 * line类型(带高亮)
	 * @param entries
	 * @param color
	 * @param valueFormatterStrsColor
	 * @param lineMode
	 * @return
	 */
	public static LineDataSet setLineT(Context context, List<Entry> entries, int color, List<Integer> valueFormatterStrsColor, int lineMode) {
		// Same behavior as the matching setLine overload.
		return setLine(context, entries, true, true, color, valueFormatterStrsColor, lineMode);
	}

	// 高亮开关同时控制水平高亮线
	public static LineDataSet setLineT(Context context, List<Entry> entries, boolean highlightEnabled, int color, List<Integer> valueFormatterStrsColor, int lineMode) {
		// One flag drives both highlighting and the horizontal indicator, as in the matching
		// setLine overload.
		return setLine(context, entries, highlightEnabled, highlightEnabled, color, valueFormatterStrsColor, lineMode);
	}

	// 无散点、无文字的combinedData
	public static void setMasterData(Context context, CombinedChart chart, boolean isCloseXData,
			ArrayList<ILineDataSet> lineDataSets, ArrayList<String> xVals, ArrayList<CandleEntry> entries,
			LineDataSet closePriceLine, ArrayList<CandleEntry> closeEntries, List<Integer> valueFormatterStrsColor,
			int digits, int lineMode) {
		// Calls the full version with no scatter sets, no labels or states, and way-point values
		// off. valueFormatterStrsColor is not passed on.
		setMasterData(context, chart, isCloseXData, lineDataSets, null, xVals, entries, closePriceLine, closeEntries,
				null, null, digits, lineMode, false);
	}

	/**
	 * 万能combinedData
	 * @param context
	 * @param chart
	 * @param isCloseXData
	 * @param lineDataSets
	 * @param scatterDataSets
	 * @param xVals
	 * @param entries
	 * @param closePriceLine
	 * @param closeEntries
	 * @param valueFormatterStrs
	 * @param valueFormatterStrsState
	 * @param digits
	 * @param lineMode
	 * @param drawWayPointValues
	 */
	public static void setMasterData(Context context, CombinedChart chart, boolean isCloseXData,
			ArrayList<ILineDataSet> lineDataSets, ArrayList<IScatterDataSet> scatterDataSets,
			ArrayList<String> xVals, ArrayList<CandleEntry> entries, LineDataSet closePriceLine,
			ArrayList<CandleEntry> closeEntries, List<String> valueFormatterStrs, List<Integer> valueFormatterStrsState,
			int digits, int lineMode, boolean drawWayPointValues) {
		
		// Candle, line and scatter data all share this one list of x labels, so their entries
		// should use the same x indexes.
		CombinedData mCombinedData = new CombinedData(xVals);
		// This is the caller's list, not a copy: adding the close line below changes the list the
		// caller holds.
		ArrayList<ILineDataSet> list_LineDataSet = lineDataSets;
		
		CandleDataSet set;

		// Closed market: the close line is always appended (to a new list if none was given), and
		// the transparent close candles are built from closeEntries. Open market: the close line
		// is added only when the caller passed no line list, and the normal candles are built from
		// entries. Example: open market with a caller list of two lines leaves those two lines
		// unchanged.
		if (isCloseXData) {
			if (list_LineDataSet == null) {
				list_LineDataSet = new ArrayList<ILineDataSet>();
			}
			list_LineDataSet.add(closePriceLine);
			set = TransChartSet.setCandleDataClose(context, closeEntries, digits);
			// Way-point values turn off the max and min labels, but only in closed-market mode.
			if(drawWayPointValues){
				set.setDrawMaxMinValues(false);
			}
		} else {
			if (list_LineDataSet == null) {
				list_LineDataSet = new ArrayList<ILineDataSet>();
				list_LineDataSet.add(closePriceLine);
			}
			set = TransChartSet.setCandleData(context, entries, digits);
		}
		// Passed to the candle set only when positive, so zero or a negative mode leaves the set's
		// default.
		if (lineMode > 0){
			set.setFillSizeMin(lineMode);
		}
		// Non-empty label strings switch the values on, which overrides the max-min switch-off
		// above. Up and down colors are replaced with param color 3. The state list is set as
		// given and may be null.
		if (valueFormatterStrs != null && valueFormatterStrs.size() > 0) {
			set.setValueFormatterStrsState(valueFormatterStrsState);

			set.setDrawMaxMinValues(true);
			set.setDrawValues(true);
			set.setValueTextSize(8f);
			set.setValueTextColor(PriceSettingSP.getValueTextColor(context));
			set.setColorUp(Color.parseColor(PriceSettingSP.getParamColor(context, 3, 0)));
			set.setColorDown(Color.parseColor(PriceSettingSP.getParamColor(context, 3, 1)));

			// Same index lookup as the other formatters: the string at the entry's x index, or an
			// empty string past the end of the list.
			set.setValueFormatter(new ValueFormatter() {

				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex,
						ViewPortHandler viewPortHandler) {
					if (valueFormatterStrs.size() > entry.getXIndex()) {
						return valueFormatterStrs.get(entry.getXIndex());
					}
					return "";
				}
			});
		}

		// Candle data goes in first, then line data. The line list can hold the close line, so it
		// is never empty when built inside this method.
		mCombinedData.setData(new CandleData(xVals, set));
		mCombinedData.setData(new LineData(xVals, list_LineDataSet));

		// Scatter data is added only when at least one scatter set is given; otherwise the
		// combined data holds just candles and lines.
		if(scatterDataSets != null && scatterDataSets.size() > 0){
			mCombinedData.setData(new ScatterData(xVals, scatterDataSets));
		}
		// Nothing here calls invalidate(), so the chart is not redrawn by this method itself.
		chart.setData(mCombinedData);

	}


}
