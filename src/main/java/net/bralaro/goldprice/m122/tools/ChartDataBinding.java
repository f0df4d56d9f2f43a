/*
 * Builds MPAndroidChart datasets and combined data for a price chart: K-line candles, intraday
 * time lines, volume bars and many indicator panes. Indicator builders take precomputed series as
 * float[][] rows, one row per drawn line. They wrap each row into Entry lists indexed by bar
 * position and pass them to shared helpers (the setLine variants, setLineTime, the candle and bar
 * builders), which apply highlight and color settings read from PriceSettingSP and SettingSP.
 * Main-chart overlays hand their line sets to setMasterData, which adds a candle or close-line
 * layer according to the chart type setting. Points where an indicator is not yet defined are kept
 * but colored 0 (transparent), so x indexes stay aligned with the bars.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.fragment.MarketKLineF;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.tools.SettingSP;

/**
 * Has no fields, and every member is a static builder.
 */
public class ChartDataBinding {
    public static BarDataSet setBar(Context context, ArrayList<BarEntry> yVals1) {
        BarDataSet set1 = new BarDataSet(yVals1, "macdB");
        // An 80 percent spacing gives thin bars, the same spacing setBar(Context, ArrayList,
        // ArrayList) uses for 90 bars or fewer.
        set1.setBarSpacePercent(80f);
        set1.setHighlightEnabled(false);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // builders here rely on the stored color settings being valid color strings.
        set1.setColorUp(Color.parseColor(PriceSettingSP.getColorUp(context)));
        set1.setColorDown(Color.parseColor(PriceSettingSP.getColorDown(context)));
        return set1;
    }

    public static CandleDataSet setCandleData(Context context, ArrayList<CandleEntry> yVals1, List<String> vals, List<Float> valsLine, List<Integer> colorValue) {
        CandleDataSet set1 = new CandleDataSet(yVals1, "KLine");
        // The three lists are passed through unchanged; setTdData builds them as parallel lists
        // with one label, one line value and one state per candle.
        set1.setValueFormatterStrs(vals);
        set1.setValueFormatterStrsLine(valsLine);
        set1.setValueFormatterStrsState(colorValue);
        set1.setHighlightEnabled(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Value labels use the formatter held in MarketKLineF.positionDF, as the other candle
        // builders in this class do.
        set1.setValueDF(MarketKLineF.positionDF);
        set1.setValueTextSize(8F);
        set1.setDrawValues(true);

        set1.setDrawMaxMinValues(true);
        set1.setValueTextColor(PriceSettingSP.getValueTextColor(context));
        set1.setColorUp(Color.parseColor(PriceSettingSP.getColorUD(context)));
        set1.setColorDown(Color.parseColor(PriceSettingSP.getColorDown(context)));
        // Chart type 2 gives the candle color 0 (fully transparent), so only a close line supplied
        // by the caller is visible. Type 0 draws shadows only, in the bar color. Any other value
        // draws full candles in the up and down colors.
        if (PriceSettingSP.getChartType(context) == 2) {
            set1.setColor(0);
            set1.setShadowColorSameAsCandle(true);
            set1.setHighlightEnabled(false);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setDrawHorizontalHighlightIndicator(false);
        } else if (PriceSettingSP.getChartType(context) == 0) {
            set1.setShowCandleBar(false);
            set1.setShadowWidth(1f);
            set1.setNeutralColor(Color.parseColor(PriceSettingSP.getColorBar(context)));

        } else {
            set1.setDecreasingColor(Color.parseColor(PriceSettingSP.getColorDown(context)));
            set1.setIncreasingColor(Color.parseColor(PriceSettingSP.getColorUp(context)));
            set1.setNeutralColor(Color.parseColor(PriceSettingSP.getColorUp(context)));
            set1.setShowCandleBar(true);
        }
        return set1;
    }

    /**
     * A line with only the vertical highlight line. It either has one color or has its first
     * fillSize points hidden. It and the two wrappers below differ only in the highlight flags
     * they pass to the six-argument setLine.
     */
    public static LineDataSet setLine(Context context, int color, List<Entry> yVals1, int fillSize) {
        return setLine(context, color, yVals1, true, false, fillSize);
    }

    /**
     * Highlighting is off. Indicator builders use this for every line after the first, so only the
     * first line in a pane has highlighting enabled.
     */
    public static LineDataSet setLineFalse(Context context, int color, List<Entry> yVals1, int fillSize) {
        return setLine(context, color, yVals1, false, false, fillSize);
    }

    /**
     * Draws both the vertical and the horizontal highlight line. setMasterData, setTdData and
     * setfxbs1Data pass color 0, so the line itself is invisible while still having highlighting
     * enabled.
     */
    public static LineDataSet setLineTrue(Context context, int color, List<Entry> yVals1, int fillSize) {
        return setLine(context, color, yVals1, true, true, fillSize);
    }

    /**
     * fillSize is the number of leading points to hide. With 10 entries and fillSize 3 the colors
     * become [0,0,0,c,c,c,c,c,c,c]. A fillSize of 12 is clamped to 10, so every point is
     * transparent. A fillSize of 0 or less uses one color for the whole line and skips
     * setFillSizeMin.
     */
    public static LineDataSet setLine(Context context, int color, List<Entry> yVals1, boolean vericalIndicator, boolean horizontalIndicator, int fillSize) {
        LineDataSet set1 = new LineDataSet(yVals1, "line" + color);
        if (vericalIndicator) {
            set1.setHighlightEnabled(true);
            set1.setDrawVerticalHighlightIndicator(true);
            set1.setDrawHorizontalHighlightIndicator(horizontalIndicator);
            // Only the highlighted variant sets a value text color; otherwise the dataset keeps
            // its default.
            set1.setValueTextColor(PriceSettingSP.getValueTextColor(context));
        } else {
            set1.setHighlightEnabled(false);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setDrawHorizontalHighlightIndicator(false);
        }
        set1.setHighLightColor(PriceSettingSP.getHighLightColor(context));

        if (fillSize <= 0) {
            set1.setColor(color);
        } else {
            // The clamp uses the dataset's own entry count, so the color list is never longer than
            // the list of entries passed in.
            int size = set1.getEntryCount();
            if (fillSize > size) {
                fillSize = size;
            }
            List<Integer> colors = new ArrayList<>();
            for (int z = 0; z < fillSize; z++) {
                colors.add(0);
            }
            for (int z = fillSize; z < size; z++) {
                colors.add(color);
            }
            // setFillSizeMin receives the clamped count, the same boundary used for the
            // transparent colors.
            set1.setColors(colors);
            set1.setFillSizeMin(fillSize);
        }
        set1.setLineWidth(0.8f);
        set1.setDrawCircles(false);
        return set1;
    }

    /**
     * A line with no highlighting, whose colors for each point come from the caller's list.
     */
    public static LineDataSet setLine(List<Entry> yVals1, List<Integer> colors) {
        LineDataSet set1 = new LineDataSet(yVals1, "close_line");
        set1.setHighlightEnabled(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setColors(colors);
        set1.setLineWidth(0.8f);
        set1.setDrawCircles(false);
        return set1;
    }

    /**
     * Builds the intraday price line and an optional average line. Returns null when kLineBeen is
     * null or empty. xVals must hold at least one label: after length is clamped to its size,
     * length - 1 is used as an index.
     */
    public static LineData setTimeData(Context context, List<KLineBean> kLineBeen, ArrayList<String> xVals, String mCenterValue, List<Float> averageLine) {

        if (kLineBeen != null && kLineBeen.size() != 0) {

            List<Entry> data = new ArrayList<>();
            List<Entry> priceLine = new ArrayList<>();
            // The fallback center value is the first close. It stays in place when mCenterValue is
            // null or not a number, because Float.valueOf throws in those cases and the empty
            // catch ignores the exception.
            float defaultMid = kLineBeen.get(0).close;
            try {
                defaultMid = Float.valueOf(mCenterValue);
            } catch (Exception e) {

            }
            int length = kLineBeen.size();
            // Only as many bars as there are x labels are plotted; beans beyond that are ignored.
            if (length > xVals.size()) {
                length = xVals.size();
            }
            for (int i = 0; i < length; i++) {
                data.add(new Entry(kLineBeen.get(i).close, i));
            }
            // Pads the line out to the last label using the last plotted close. Example: 100 beans
            // and 240 labels give entries 0..99 from the beans and entries 100..239 all at bean
            // 99's close, and setLineTime receives 100 as the length of the real part.
            float val = kLineBeen.get(length - 1).close;
            for (int i = length; i < xVals.size(); i++) {
                data.add(new Entry(val, i));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // The main line goes into dataSets first, ahead of the optional average line.
            LineDataSet lineDataSet = setLineTime(context, data, length);
            dataSets.add(lineDataSet);
            // The average series is indexed independently of the bars: its own size decides where
            // padding with its last value starts.
            if (averageLine != null && averageLine.size() > 0) {
                int max = averageLine.size();
                for (int i = 0; i < max; i++) {
                    priceLine.add(new Entry(averageLine.get(i), i));
                }


                val = averageLine.get(max - 1);
                for (int i = max; i < xVals.size(); i++) {
                    priceLine.add(new Entry(val, i));
                }
                // max is passed as the visible length and the bar count as the end, so average
                // points from max up to length are transparent. When max is at least length, no
                // transparent colors are added.
                LineDataSet lineDataSetPrice = setLineTime(Color.parseColor(PriceSettingSP.getColorTimeAvg(context)), priceLine, max, length);
                dataSets.add(lineDataSetPrice);
            }
            LineData cd = new LineData(xVals, dataSets);

            cd.setmCenterValue(defaultMid);  //这里设定中心线数值
            return cd;
        } else {
            return null;
        }

    }

    /**
     * Styles the main intraday line. In price-time mode 0 the whole line takes the time color,
     * with a gradient fill beneath it. In any other mode, points before threeLineBreak take that
     * color and points from threeLineBreak to the end are transparent, which hides the padded
     * tail.
     */
    public static LineDataSet setLineTime(Context context, List<Entry> values, int threeLineBreak) {

        LineDataSet set1 = new LineDataSet(values, "lineTime");
        set1.setHighlightEnabled(true);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(true);
        // The color setting is read once and used both as a string for the gradient and, parsed,
        // as the line color.
        String colorTime = PriceSettingSP.getColorTime(context);
        set1.setValueTextColor(PriceSettingSP.getValueTextColor(context));
        set1.setHighLightColor(PriceSettingSP.getHighLightColor(context));
        int color = Color.parseColor(colorTime);
        set1.setLineWidth(0.8f);
        set1.setDrawCircles(false);
        // setFillSizeMax receives the count of real points, the same boundary the other mode uses
        // for its colors.
        set1.setFillSizeMax(threeLineBreak);

        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        if (SettingSP.getPriceTimeChartMode(context) == 0) {
            set1.setColor(color);
            // Keeps the last six hex digits of the setting, dropping a leading # or alpha byte, so
            // that new alpha bytes can be put in front. The gradient runs from top to bottom
            // through alpha 0x66 (about 40 percent), 0x26 and 0x00. The setting must be at least
            // six characters long, or substring throws.
            String colorString = colorTime.substring(colorTime.length() - 6);
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#66" + colorString), Color.parseColor("#26" + colorString), Color.parseColor("#00" + colorString)});
            gd.setSize(DensityUtil.dip2px(context, ScreenUtils.getScreenWidth(context)), DensityUtil.dip2px(context, ScreenUtils.getScreenHeight(context) - 200));
            set1.setDrawFilled(true);
            set1.setFillDrawable(gd);

        } else {
            // Builds one color per entry: the time color up to threeLineBreak, then 0 for the
            // rest.
            int size = values.size();
            List<Integer> colors = new ArrayList<>();
            for (int z = 0; z < threeLineBreak; z++) {
                colors.add(color);
            }
            for (int z = threeLineBreak; z < size; z++) {
                colors.add(0);
            }
            set1.setColors(colors);
        }
        return set1;
    }

    /**
     * Average line for the intraday chart that takes a break array. The first length points are
     * colored, points from length up to end are transparent, and threeLineBreak goes to
     * setDrawPointInterrupt as given. Highlighting is off, so only the main price line can be
     * highlighted.
     */
    public static LineDataSet setLineTime(int color, List<Entry> values, int length, int end, int[] threeLineBreak) {
        LineDataSet set1 = new LineDataSet(values, "lineTime");
        set1.setHighlightEnabled(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setLineWidth(0.8f);
        set1.setDrawCircles(false);
        List<Integer> colors = new ArrayList<>();
        for (int z = 0; z < length; z++) {
            colors.add(color);
        }
        for (int z = length; z < end; z++) {
            colors.add(0);
        }
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        // The same break array as the price line is applied, so both lines receive the same break
        // positions.
        set1.setDrawPointInterrupt(threeLineBreak);
        set1.setColors(colors);
        return set1;
    }

    /**
     * Uses the same color layout as the five-argument version but takes no break array, and also
     * passes length to setFillSizeMax. If end is not above length, the second loop adds nothing
     * and there are exactly length colors.
     */
    public static LineDataSet setLineTime(int color, List<Entry> values, int length, int end) {
        LineDataSet set1 = new LineDataSet(values, "lineTime");
        set1.setHighlightEnabled(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setLineWidth(0.8f);
        set1.setDrawCircles(false);
        List<Integer> colors = new ArrayList<>();
        for (int z = 0; z < length; z++) {
            colors.add(color);
        }
        for (int z = length; z < end; z++) {
            colors.add(0);
        }
        set1.setColors(colors);
        // setFillSizeMax receives the visible length, not end.
        set1.setFillSizeMax(length);
        return set1;
    }

    /**
     * A line whose colors for each point come from the caller; setPPData uses it. The highlighted
     * set is drawn at width 0.8 and the others at 0.4.
     */
    public static LineDataSet setLine(Context context, List<Entry> yVals1, List<Integer> vals, boolean vericalIndicator, boolean horizontalIndicator) {
        LineDataSet set1 = new LineDataSet(yVals1, "line");
        if (vericalIndicator) {
            set1.setHighlightEnabled(true);
            set1.setDrawVerticalHighlightIndicator(true);
            set1.setDrawHorizontalHighlightIndicator(horizontalIndicator);
            set1.setValueTextColor(PriceSettingSP.getValueTextColor(context));
            set1.setLineWidth(0.8f);
        } else {
            set1.setHighlightEnabled(false);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setDrawHorizontalHighlightIndicator(false);

            set1.setLineWidth(0.4f);
        }
        set1.setHighLightColor(PriceSettingSP.getHighLightColor(context));
        set1.setColors(vals);
        set1.setFillSizeMin(0);
        // setNotify(false) and setFillSizeMin(0) are applied whether or not highlighting is on.
        set1.setNotify(false);
        set1.setDrawCircles(false);
        return set1;
    }

    /**
     * Variant of the intraday chart that handles gaps in the session through threeLineBreak.
     * Returns null when kLineBeen is null or empty. Here the center value is the first bar's open.
     */
    public static LineData setTimeData(Context context, List<KLineBean> kLineBeen, ArrayList<String> xVals, String mCenterValue, int[] threeLineBreak, List<Float> averageLine) {

        if (kLineBeen != null && kLineBeen.size() != 0) {

            List<Entry> data = new ArrayList<>();
            List<Entry> priceLine = new ArrayList<>();
            // The open of the first bar sets the center value directly; nothing is parsed.
            float defaultMid = kLineBeen.get(0).open;

            int length = kLineBeen.size();
            if (length > xVals.size()) {
                length = xVals.size();
            }
            for (int i = 0; i < length; i++) {
                data.add(new Entry(kLineBeen.get(i).close, i));
            }
            // Padding happens only when there are more labels than bars. With no labels at all,
            // length becomes 0 and the price line gets no entries.
            if (xVals.size() > length) {
                float val = kLineBeen.get(length - 1).close;
                for (int i = length; i < xVals.size(); i++) {
                    data.add(new Entry(val, i));
                }
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // The length of the real part and the break array go to setLineTime, which uses them
            // for the fill boundary and setDrawPointInterrupt.
            LineDataSet lineDataSet = setLineTime(context, data, length, threeLineBreak);
            dataSets.add(lineDataSet);
            if (averageLine != null && averageLine.size() > 0) {
                int max = averageLine.size();
                for (int i = 0; i < max; i++) {
                    priceLine.add(new Entry(averageLine.get(i), i));
                }
                float val = averageLine.get(max - 1);
                for (int i = max; i < xVals.size(); i++) {
                    priceLine.add(new Entry(val, i));
                }

                // Average line: the first max points are colored, points from max up to the bar
                // count are transparent, and it uses the same break array as the price line.
                dataSets.add(setLineTime(Color.parseColor(PriceSettingSP.getColorTimeAvg(context)), priceLine, max, length, threeLineBreak));
            }
            LineData cd = new LineData(xVals, dataSets);

            cd.setmCenterValue(defaultMid);  //这里设定中心线数值
            return cd;
        } else {
            return null;
        }

    }

    /**
     * Counterpart of setLineTime(Context, List, int) that takes a break array. Its gradient has
     * two stops, alpha 0x36 then 0x00, and the break array goes to setDrawPointInterrupt. The mode
     * other than 0 again colors only the first length points.
     */
    public static LineDataSet setLineTime(Context context, List<Entry> values, int length, int[] threeLineBreak) {
        LineDataSet set1 = new LineDataSet(values, "lineTime");
        set1.setHighlightEnabled(true);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(true);
        String colorTime = PriceSettingSP.getColorTime(context);
        set1.setValueTextColor(PriceSettingSP.getValueTextColor(context));
        set1.setHighLightColor(PriceSettingSP.getHighLightColor(context));
        int color = Color.parseColor(colorTime);
        set1.setLineWidth(0.8f);
        set1.setDrawCircles(false);
        set1.setFillSizeMax(length);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawPointInterrupt(threeLineBreak);
        if (SettingSP.getPriceTimeChartMode(context) == 0) {
            set1.setColor(color);
            String colorString = colorTime.substring(colorTime.length() - 6);
            // The same last-six-digit rule as in the other setLineTime applies: the color setting
            // must be at least six characters long.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#36" + colorString), Color.parseColor("#00" + colorString)});
            gd.setSize(DensityUtil.dip2px(context, ScreenUtils.getScreenWidth(context)), DensityUtil.dip2px(context, ScreenUtils.getScreenHeight(context) - 200));
            set1.setDrawFilled(true);
            set1.setFillDrawable(gd);

        } else {
            int size = values.size();
            List<Integer> colors = new ArrayList<>();
            for (int z = 0; z < length; z++) {
                colors.add(color);
            }
            for (int z = length; z < size; z++) {
                colors.add(0);
            }
            set1.setColors(colors);
        }
        return set1;
    }

    /**
     * Candle set for the main K-line. Only chart type 0 is treated separately (shadows only, in
     * the bar color); every other type draws full candles. In this class it is called only when
     * the chart type is not 2.
     */
    public static CandleDataSet setCandleData(Context context, ArrayList<CandleEntry> yVals1) {
        CandleDataSet set1 = new CandleDataSet(yVals1, "KLine");
        set1.setHighlightEnabled(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Max/min value labels are enabled and formatted with MarketKLineF.positionDF; the general
        // value labels are not switched on here.
        set1.setValueDF(MarketKLineF.positionDF);

        set1.setDrawMaxMinValues(true);
        set1.setValueTextColor(PriceSettingSP.getValueTextColor(context));

        if (PriceSettingSP.getChartType(context) == 0) {
            set1.setShowCandleBar(false);
            set1.setShadowWidth(1f);
            set1.setNeutralColor(Color.parseColor(PriceSettingSP.getColorBar(context)));
        } else {
            set1.setDecreasingColor(Color.parseColor(PriceSettingSP.getColorDown(context)));
            set1.setIncreasingColor(Color.parseColor(PriceSettingSP.getColorUp(context)));
            set1.setNeutralColor(Color.parseColor(PriceSettingSP.getColorUp(context)));
            set1.setShowCandleBar(true);
        }
        // Shadow color follows the candle color in every branch.
        set1.setShadowColorSameAsCandle(true);
        return set1;
    }

    /**
     * Candle set for chart type 2. Color 0 makes the candles transparent, while max/min value
     * labels are still enabled. The data comes before the context in the argument list.
     */
    public static CandleDataSet setCandleDataClose(ArrayList<CandleEntry> yVals1, Context context) {
        CandleDataSet set1 = new CandleDataSet(yVals1, "KLine");
        set1.setHighlightEnabled(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);

        set1.setHighLightColor(PriceSettingSP.getHighLightColor(context));
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setValueDF(MarketKLineF.positionDF);

        set1.setDrawMaxMinValues(true);
        set1.setValueTextColor(PriceSettingSP.getValueTextColor(context));
        // A color of 0 is fully transparent, which hides the flat close-price candles that
        // setMasterData and setfxbs1Data build.
        set1.setColor(0);
        set1.setShadowColorSameAsCandle(true);
        return set1;
    }

    /**
     * Invisible candle layer: no bars, stroke style and neutral color 0. Oscillator builders fill
     * it with flat candles whose four prices equal the pane's first indicator row at that bar, or
     * its warm-up placeholder; setSarData passes an empty list.
     */
    public static CandleDataSet setCandleDataTransparent(ArrayList<CandleEntry> yVals1) {
        CandleDataSet set1 = new CandleDataSet(yVals1, "KLine");
        set1.setHighlightEnabled(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShowCandleBar(false);
        set1.setDecreasingPaintStyle(Paint.Style.STROKE);
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        set1.setNeutralColor(0);
        set1.setShadowColorSameAsCandle(true);
        return set1;


    }

    /**
     * Transparent candles that carry text: one label per candle from vals, at size 9. setfxbs1Data
     * uses it for chart type 2 when signals are shown.
     */
    public static CandleDataSet setCandleDataValuse(ArrayList<CandleEntry> yVals1, List<String> vals, Context context) {
        CandleDataSet set1 = new CandleDataSet(yVals1, "KLine");
        set1.setValueFormatterStrs(vals);
        // The labels use the same size, 9, as the label setup in setFxbsData and setfxbs1Data.
        set1.setValueTextSize(9f);
        set1.setValueDF(MarketKLineF.positionDF);
        set1.setDrawValues(true);
        set1.setDrawMaxMinValues(true);
        set1.setHighlightEnabled(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighLightColor(PriceSettingSP.getHighLightColor(context));
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(0);
        set1.setValueTextColor(PriceSettingSP.getValueTextColor(context));
        return set1;
    }

    /**
     * Volume bars for the K-line pane, with one caller-supplied color per bar, a fixed 20 percent
     * spacing and no highlighting.
     */
    public static BarDataSet setBarK(Context context, ArrayList<BarEntry> yVals1, ArrayList<Integer> colors) {
        BarDataSet set1 = new BarDataSet(yVals1, "volume");
        set1.setBarSpacePercent(20f);
        set1.setHighlightEnabled(false);
        set1.setHighlightInfo(false);
        set1.setHighLightColor(PriceSettingSP.getHighLightColor(context));
        set1.setColors(colors);
        return set1;
    }

    /**
     * Bar spacing shrinks in steps as the bar count grows, from 80 percent at 90 bars or fewer
     * down to 0 above 420. Example: 240 entries get 30 percent and 241 get 20.
     */
    public static BarDataSet setBar(Context context, ArrayList<BarEntry> yVals1, ArrayList<Integer> colors) {
        BarDataSet set1 = new BarDataSet(yVals1, "volume");
        if (yVals1.size() <= 90) {
            set1.setBarSpacePercent(80f);
        } else if (yVals1.size() <= 150) {
            set1.setBarSpacePercent(60f);
        } else if (yVals1.size() <= 180) {
            set1.setBarSpacePercent(50f);
        } else if (yVals1.size() <= 210) {
            set1.setBarSpacePercent(40f);
        } else if (yVals1.size() <= 240) {
            set1.setBarSpacePercent(30f);
        } else if (yVals1.size() <= 270) {
            set1.setBarSpacePercent(20f);
        } else if (yVals1.size() <= 300) {
            set1.setBarSpacePercent(16f);
        } else if (yVals1.size() <= 330) {
            set1.setBarSpacePercent(12f);
        } else if (yVals1.size() <= 360) {
            set1.setBarSpacePercent(8f);
        } else if (yVals1.size() <= 390) {
            set1.setBarSpacePercent(6f);
        } else if (yVals1.size() <= 420) {
            set1.setBarSpacePercent(2f);
        } else {
            set1.setBarSpacePercent(0f);
        }
        // Unlike setBarK, this set keeps highlighting on.
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(PriceSettingSP.getHighLightColor(context));
        set1.setColors(colors);
        return set1;
    }


    /**
     * Moving-average overlay. In three-line mode no lines are built, and setMasterData puts in its
     * midpoint line instead. Each row of values is one average. kLineBeen must be non-empty, since
     * its first close is read.
     */
    public static CombinedData setMaData(Context context, boolean isThreeLine, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals, ArrayList<CandleEntry> yVals1) {
        ArrayList<ILineDataSet> sets = null;
        if (!isThreeLine) {

            float firstOpen = kLineBeen.get(0).close;
            sets = new ArrayList<>();
            int size = kLineBeen.size();
            for (int i = 0; i < values.length; i++) {
                List<Entry> data = new ArrayList<>();
                int _i = i;

                // The warm-up length is that row's period from settings group 0, capped at the bar
                // count. Example: with 200 bars and period 5, entries 0..4 sit at the first close
                // and setLine makes them transparent, while entries 5..199 come from the row.
                int bZ = Math.min(size, PriceSettingSP.getParamValue(context, 0, i));
                for (int j = 0; j < bZ; j++) {
                    data.add(new Entry(firstOpen, j));
                }

                // A row shorter than the bar list ends the line early; a period longer than the
                // row leaves only placeholders.
                int dataLen = Math.min(size, values[_i].length);
                for (int j = bZ; j < dataLen; j++) {
                    data.add(new Entry(values[_i][j], j));
                }
                // Only the first average (i == 0) gets highlighting, with both indicator lines;
                // the others are drawn without it.
                LineDataSet lineDataSet = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 0, _i)), data, i == 0, i == 0, bZ);
                sets.add(lineDataSet);
            }
        }
        return setMasterData(context, isThreeLine, kLineBeen, sets, xVals, yVals1);
    }

    /**
     * Built the same way as setMaData, with periods and colors from settings group 2.
     */
    public static CombinedData setEXPMAData(Context context, boolean isThreeLine, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals, ArrayList<CandleEntry> yVals1) {
        ArrayList<ILineDataSet> sets = null;
        if (!isThreeLine) {
            float firstOpen = kLineBeen.get(0).close;
            sets = new ArrayList<>();
            int size = kLineBeen.size();

            for (int i = 0; i < values.length; i++) {
                List<Entry> data = new ArrayList<>();
                int _i = i;


                // Each row uses its own period, capped at the bar count, as its hidden warm-up.
                int bZ = Math.min(size, PriceSettingSP.getParamValue(context, 2, i));
                for (int j = 0; j < bZ; j++) {
                    data.add(new Entry(firstOpen, j));
                }
                int dataLen = Math.min(size, values[_i].length);
                for (int j = bZ; j < dataLen; j++) {
                    data.add(new Entry(values[_i][j], j));
                }

                LineDataSet lineDataSet = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 2, _i)), data, i == 0, i == 0, bZ);
                sets.add(lineDataSet);
            }
        }
        return setMasterData(context, isThreeLine, kLineBeen, sets, xVals, yVals1);
    }

    /**
     * Band overlay: every row shares one warm-up length, the group 1 parameter at index 0 capped
     * at the bar count, while each row has its own color.
     */
    public static CombinedData setBollData(Context context, boolean isThreeLine, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals, ArrayList<CandleEntry> yVals1) {
        ArrayList<ILineDataSet> sets = null;
        if (!isThreeLine) {
            sets = new ArrayList<>();
            int size = kLineBeen.size();
            float firstOpen = kLineBeen.get(0).close;
            int bZ = Math.min(size, PriceSettingSP.getParamValue(context, 1, 0));
            for (int i = 0; i < values.length; i++) {
                List<Entry> data = new ArrayList<>();
                int _i = i;
                // Every row repeats the same bZ placeholder points at the first close.
                for (int j = 0; j < bZ; j++) {
                    data.add(new Entry(firstOpen, j));
                }
                int dataLen = Math.min(size, values[_i].length);
                for (int j = bZ; j < dataLen; j++) {
                    data.add(new Entry(values[_i][j], j));
                }
                LineDataSet lineDataSet = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 1, _i)), data, i == 0, i == 0, bZ);
                sets.add(lineDataSet);
            }

        }
        return setMasterData(context, isThreeLine, kLineBeen, sets, xVals, yVals1);
    }

    /**
     * Overlay whose points are hidden on a fixed cycle rather than during a warm-up. params comes
     * from group 6. params[0] is the cycle length and must not be zero, or the % operations throw
     * ArithmeticException.
     */
    public static CombinedData setPPData(Context context, boolean isThreeLine, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals, ArrayList<CandleEntry> yVals1) {
        ArrayList<ILineDataSet> sets = null;
        if (!isThreeLine) {
            // Unlike the other overlays, nothing here is capped at the bar count; each row's full
            // length is plotted.
            int[] params = PriceSettingSP.getParamValues(context, 6);
            sets = new ArrayList<>();
            for (int i = 0; i < values.length; i++) {
                List<Entry> data = new ArrayList<>();
                int dataLen = values[i].length;
                List<Integer> colors = new ArrayList<>();
                // Row 0 uses color index 0. Later rows alternate: INDEX_PARAM_COLOR_PP + 0 for odd
                // i and + 1 for even i, so rows 1, 2 and 3 use offsets 0, 1 and 0.
                int color = Color.parseColor(PriceSettingSP.getParamColor(context, 6, i == 0 ? 0 : Const125.INDEX_PARAM_COLOR_PP + (i + 1) % 2));
                // every params[0]-th point is left transparent, counted back from the end of the data
                int offset = (dataLen - 1 - params[2]) % params[0];
                for (int j = 0; j < dataLen; j++) {
                    data.add(new Entry(values[i][j], j));
                    // Example: dataLen 100, params[2] 2 and params[0] 5 give offset (99 - 2) % 5 =
                    // 2, so points 1, 6, 11, ... 96 are transparent. When j is below offset - 1
                    // the dividend is negative and Java's remainder is nonzero, so those points
                    // stay visible.
                    if ((j - offset + 1) % params[0] == 0) {
                        colors.add(0);
                    } else {
                        colors.add(color);
                    }
                }
                // The first row gets both highlight lines and width 0.8; the rest get no
                // highlighting and width 0.4.
                sets.add(setLine(context, data, colors, i == 0, i == 0));
            }
        }
        return setMasterData(context, isThreeLine, kLineBeen, sets, xVals, yVals1);
    }

    /**
     * Scatter pane. Row 0 gives the dot values and row 1 gives one color per bar, stored as a
     * float and cast back to int. The first four dots are transparent placeholders at
     * values[0][4], so that row needs at least five elements; these four are added even when there
     * are fewer bars.
     */
    public static CombinedData setSarData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> data = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int size = kLineBeen.size();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            data.add(new Entry(values[0][4], i));
            colors.add(0);
        }
        // From index 4 on, entry i matches bar i, so both rows need at least kLineBeen.size()
        // elements.
        for (int i = 4; i < size; i++) {
            data.add(new Entry(values[0][i], i));
            colors.add((int) values[1][i]);
        }
        // The candle layer is built over an empty list, so the combined data has a candle
        // component with no entries.
        CandleData cd = new CandleData(xVals, setCandleDataTransparent(yVals1));

        PriceSettingSP.getParamColor(context, 7, 0);
        ArrayList<IScatterDataSet> sets = new ArrayList<>();
        sets.add(setScatter(context, colors, data));
        ScatterData sd = new ScatterData(xVals, sets);

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(cd);
        combinedData.setData(sd);
        return combinedData;
    }

    /**
     * Dot set drawn as circles of size 4, with per-point colors from the caller and only the
     * vertical highlight line.
     */
    public static ScatterDataSet setScatter(Context context, List<Integer> colors, List<Entry> yVals1) {
        ScatterDataSet set1 = new ScatterDataSet(yVals1, "scatter");
        set1.setHighlightEnabled(true);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setValueTextColor(PriceSettingSP.getValueTextColor(context));
        set1.setHighLightColor(PriceSettingSP.getHighLightColor(context));
        set1.setColors(colors);
        set1.setScatterShapeSize(4f);
        set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        return set1;
    }

    /**
     * Two lines from rows 0 and 1 sit over a histogram from row 2, all sharing x indexes; each row
     * needs at least kLineBeen.size() values. The first line hides as many leading points as group
     * 13 parameter 1. The second hides parameter 1 plus parameter 2 minus 1, so 20 and 5 give 20
     * and 24.
     */
    public static CombinedData setMacdData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> data0 = new ArrayList<>();
        List<Entry> data1 = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        int size = kLineBeen.size();
        for (int i = 0; i < size; i++) {
            data0.add(new Entry(values[0][i], i));
            data1.add(new Entry(values[1][i], i));
            yVals1.add(new BarEntry(values[2][i], i));
        }

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 13, 0)), data0, PriceSettingSP.getParamValue(context, 13, 1));
        sets.add(set0);
        LineDataSet set1 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 13, 1)), data1, PriceSettingSP.getParamValue(context, 13, 1) + PriceSettingSP.getParamValue(context, 13, 2) - 1);
        sets.add(set1);
        LineData lineData = new LineData(xVals, sets);

        ArrayList<IBarDataSet> barSets = new ArrayList<>();
        // The histogram uses setBar(Context, ArrayList), which colors bars with the up and down
        // settings.
        BarDataSet barDataSet = setBar(context, yVals1);
        barSets.add(barDataSet);
        BarData bar = new BarData(xVals, barSets);
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(lineData);
        combinedData.setData(bar);
        return combinedData;
    }

    /**
     * Rows 0 and 1 are drawn as lines over a transparent layer of flat candles built from row 0.
     * Group 23 sets the warm-ups: the first line hides p0 points and the second p0 + p1 - 1, so 12
     * and 6 give 12 and 17.
     */
    public static CombinedData setMtmData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> data0 = new ArrayList<>();
        List<Entry> data1 = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int size = kLineBeen.size();
        int[] params = new int[]{PriceSettingSP.getParamValue(context, 23, 0), PriceSettingSP.getParamValue(context, 23, 1)};
        for (int i = 0; i < size; i++) {
            data0.add(new Entry(values[0][i], i));
            data1.add(new Entry(values[1][i], i));
            yVals1.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 23, 0)), data0, params[0]);
        sets.add(set0);
        LineDataSet set1 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 23, 1)), data1, params[0] + params[1] - 1);
        sets.add(set1);
        CandleData cd = new CandleData(xVals, setCandleDataTransparent(yVals1));
        LineData line = new LineData(xVals, sets);
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(cd);
        combinedData.setData(line);
        return combinedData;
    }

    /**
     * Warm-up is the larger of the first two group 25 periods, plus the third period for the
     * second line. Example: periods 10, 50 and 10 hide 50 and 60 points.
     */
    public static CombinedData setDMAData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        int[] params = new int[]{PriceSettingSP.getParamValue(context, 25, 0), PriceSettingSP.getParamValue(context, 25, 1), PriceSettingSP.getParamValue(context, 25, 2)};
        List<Entry> data0 = new ArrayList<>();
        List<Entry> data1 = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int size = kLineBeen.size();
        for (int i = 0; i < size; i++) {
            data0.add(new Entry(values[0][i], i));
            data1.add(new Entry(values[1][i], i));
            // Each flat candle has all four prices at row 0's value, in the same way as in the
            // other oscillator panes.
            yVals1.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 25, 0)), data0, Math.max(params[0], params[1]));
        sets.add(set0);
        LineDataSet set1 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 25, 1)), data1, Math.max(params[0], params[1]) + params[2]);
        sets.add(set1);
        LineData line = new LineData(xVals, sets);
        CandleData cd = new CandleData(xVals, setCandleDataTransparent(yVals1));
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(cd);
        combinedData.setData(line);
        return combinedData;
    }

    /**
     * Both lines hide the same leading count, which is the first group 21 parameter.
     */
    public static CombinedData setRocData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> data0 = new ArrayList<>();
        List<Entry> data1 = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int size = kLineBeen.size();
        int param = PriceSettingSP.getParamValue(context, 21, 0);
        for (int i = 0; i < size; i++) {
            data0.add(new Entry(values[0][i], i));
            data1.add(new Entry(values[1][i], i));
            yVals1.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 21, 0)), data0, param);
        sets.add(set0);
        LineDataSet set1 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 21, 1)), data1, param);
        sets.add(set1);
        LineData line = new LineData(xVals, sets);
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(line);
        combinedData.setData(new CandleData(xVals, setCandleDataTransparent(yVals1)));
        return combinedData;

    }

    /**
     * Returns null unless there are more bars than the largest of the three group 16 periods,
     * since index max is read. Warm-up points 0..max-1 copy each row's value at max: periods 9, 3
     * and 3 copy values[r][9] into entries 0..8, and all three lines hide those max points.
     */
    @Nullable
    public static CombinedData setKdjData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> data0 = new ArrayList<>();
        List<Entry> data1 = new ArrayList<>();
        List<Entry> data2 = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int param0 = PriceSettingSP.getParamValue(context, 16, 0);
        int param1 = PriceSettingSP.getParamValue(context, 16, 1);
        int param2 = PriceSettingSP.getParamValue(context, 16, 2);
        int max = Math.max(Math.max(param0, param1), param2);
        int size = kLineBeen.size();
        if (size <= max) {
            return null;
        }
        float[] firstValue = new float[]{values[0][max], values[1][max], values[2][max]};
        for (int i = 0; i < max; i++) {
            data0.add(new Entry(firstValue[0], i));
            data1.add(new Entry(firstValue[1], i));
            data2.add(new Entry(firstValue[2], i));
            yVals1.add(new CandleEntry(i, firstValue[0], firstValue[0], firstValue[0], firstValue[0]));
        }
        for (int i = max; i < size; i++) {
            data0.add(new Entry(values[0][i], i));
            data1.add(new Entry(values[1][i], i));
            data2.add(new Entry(values[2][i], i));
            yVals1.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();

        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 16, 0)), data0, max);
        sets.add(set0);
        LineDataSet set1 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 16, 1)), data1, max);
        sets.add(set1);
        LineDataSet set2 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 16, 2)), data2, max);
        sets.add(set2);
        LineData line = new LineData(xVals, sets);
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(line);
        combinedData.setData(new CandleData(xVals, setCandleDataTransparent(yVals1)));
        return combinedData;
    }

    /**
     * Volume pane: bars are colored up when close >= open, so an unchanged bar counts as up, and
     * down otherwise. Returns null for a null or empty list.
     */
    public static CombinedData setVolumeData(Context context, List<KLineBean> kLineBeen, ArrayList<String> xVals) {
        if (kLineBeen == null || kLineBeen.size() == 0) {
            return null;
        }
        ArrayList<Entry> yVals2 = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        int size = kLineBeen.size();
        for (int i = 0; i < size; i++) {
            yVals2.add(new Entry(kLineBeen.get(i).vol, i));
            yVals1.add(new BarEntry(kLineBeen.get(i).vol, i));
            if (kLineBeen.get(i).close >= kLineBeen.get(i).open) {
                colors.add(Color.parseColor(PriceSettingSP.getColorUp(context)));
            } else {
                colors.add(Color.parseColor(PriceSettingSP.getColorDown(context)));
            }
        }

        // Color 0 with fillSize 0 makes this volume line fully transparent; it has the vertical
        // highlight turned on, while setBarK turns highlighting off on the bars.
        LineData li = new LineData(xVals, setLine(context, 0, yVals2, 0));

        BarData cd = new BarData(xVals, setBarK(context, yVals1, colors));
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(li);
        combinedData.setData(cd);
        return combinedData;
    }

    /**
     * Three lines from rows 0..2, each hiding one point fewer than its own group 15 period; for
     * example 6, 12 and 24 hide 5, 11 and 23.
     */
    public static CombinedData setRsiData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> data0 = new ArrayList<>();
        List<Entry> data1 = new ArrayList<>();
        List<Entry> data2 = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int size = kLineBeen.size();
        for (int i = 0; i < size; i++) {
            data0.add(new Entry(values[0][i], i));
            data1.add(new Entry(values[1][i], i));
            data2.add(new Entry(values[2][i], i));
            yVals1.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 15, 0)), data0, PriceSettingSP.getParamValue(context, 15, 0) - 1);
        sets.add(set0);
        LineDataSet set1 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 15, 1)), data1, PriceSettingSP.getParamValue(context, 15, 1) - 1);
        sets.add(set1);
        LineDataSet set2 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 15, 2)), data2, PriceSettingSP.getParamValue(context, 15, 2) - 1);
        sets.add(set2);
        LineData line = new LineData(xVals, sets);
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new CandleData(xVals, setCandleDataTransparent(yVals1)));
        combinedData.setData(line);
        return combinedData;
    }

    /**
     * Row 0 is the visible line, and rows 1 and 2 are added as color-0 lines. The candles span
     * rows 1 and 2: high and open come from row 1, low and close from row 2. A bar whose row 2
     * value is above row 1 is increasing and takes group 24 color 2; otherwise it takes color 1.
     */
    public static CombinedData setFxbs2Data(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> data0 = new ArrayList<>();
        List<Entry> data1 = new ArrayList<>();
        List<Entry> data2 = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int size = kLineBeen.size();
        for (int i = 0; i < size; i++) {
            data0.add(new Entry(values[0][i], i));
            data1.add(new Entry(values[1][i], i));
            data2.add(new Entry(values[2][i], i));
            yVals1.add(new CandleEntry(i, values[1][i], values[2][i], values[1][i], values[2][i]));
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 24, 0)), data0, 0);
        sets.add(set0);
        LineDataSet set1 = setLineFalse(context, 0, data1, 0);
        sets.add(set1);
        LineDataSet set2 = setLineFalse(context, 0, data2, 0);
        sets.add(set2);
        LineData line = new LineData(xVals, sets);
        CombinedData combinedData = new CombinedData(xVals);
        // Unlike the other panes, the candle set here is built inline and is visible, because its
        // colors come from group 24.
        CandleDataSet set = new CandleDataSet(yVals1, "KLine");
        set.setHighlightEnabled(false);
        set.setDrawVerticalHighlightIndicator(false);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDecreasingColor(Color.parseColor(PriceSettingSP.getParamColor(context, 24, 1)));
        set.setIncreasingColor(Color.parseColor(PriceSettingSP.getParamColor(context, 24, 2)));
        set.setNeutralColor(Color.parseColor(PriceSettingSP.getParamColor(context, 24, 1)));
        set.setShadowColorSameAsCandle(true);

        CandleData data = new CandleData(xVals, set);
        combinedData.setData(data);
        combinedData.setData(line);
        return combinedData;
    }


    /**
     * Overlay where entry 0 of each row is replaced by the first close and hidden through a
     * fillSize of 1. Entries from index 1 come from the row, capped at the bar count. Colors come
     * from group 4.
     */
    public static CombinedData setCDPData(Context context, boolean isThreeLine, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals, ArrayList<CandleEntry> yVals1) {
        ArrayList<ILineDataSet> sets = null;
        if (!isThreeLine) {

            float firstOpen = kLineBeen.get(0).close;
            sets = new ArrayList<>();
            int size = kLineBeen.size();

            for (int i = 0; i < values.length; i++) {
                List<Entry> yVals2 = new ArrayList<>();
                int _i = i;


                yVals2.add(new Entry(firstOpen, 0));

                int dataLen = Math.min(size, values[_i].length);
                for (int j = 1; j < dataLen; j++) {
                    yVals2.add(new Entry(values[_i][j], j));
                }
                // Only the first row is highlightable.
                LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 4, i)), yVals2, i == 0, i == 0, 1);
                sets.add(set0);
            }


        }
        return setMasterData(context, isThreeLine, kLineBeen, sets, xVals, yVals1);
    }


    /**
     * A single line that hides as many leading points as its group 18 period, over a flat
     * transparent candle layer built from the same row.
     */
    public static CombinedData setPsyData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> yVals2 = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int size = kLineBeen.size();
        for (int i = 0; i < size; i++) {
            yVals2.add(new Entry(values[0][i], i));
            yVals1.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }

        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 18, 0)), yVals2, PriceSettingSP.getParamValue(context, 18, 0));
        LineData li = new LineData(xVals, set0);
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(li);
        combinedData.setData(new CandleData(xVals, setCandleDataTransparent(yVals1)));

        return combinedData;

    }

    /**
     * A single line that hides one point fewer than its group 17 period.
     */
    public static CombinedData setCciData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> yVals2 = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int size = kLineBeen.size();
        for (int i = 0; i < size; i++) {
            yVals2.add(new Entry(values[0][i], i));
            yVals1.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }
        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 17, 0)), yVals2, PriceSettingSP.getParamValue(context, 17, 0) - 1);

        LineData lineData = new LineData(xVals, set0);

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(lineData);
        combinedData.setData(new CandleData(xVals, setCandleDataTransparent(yVals1)));
        return combinedData;
    }

    /**
     * Returns null unless there are more bars than the larger period, because values[0][param0]
     * and values[1][param1] serve as warm-up placeholders. Example: periods 10 and 6 put
     * values[0][10] into entries 0..9 of the first line and values[1][6] into entries 0..5 of the
     * second; those entries are then hidden.
     */
    public static CombinedData setWrData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> yVals2 = new ArrayList<>();
        List<Entry> yVals3 = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int param0 = PriceSettingSP.getParamValue(context, 19, 0);
        int param1 = PriceSettingSP.getParamValue(context, 19, 1);
        int max = Math.max(param0, param1);

        int size = kLineBeen.size();
        if (size <= max) {
            return null;
        }
        for (int i = 0; i < size; i++) {
            // The candle layer follows the first line, placeholders included.
            if (i < param0) {
                yVals2.add(new Entry(values[0][param0], i));
                yVals1.add(new CandleEntry(i, values[0][param0], values[0][param0], values[0][param0], values[0][param0]));
            } else {
                yVals2.add(new Entry(values[0][i], i));
                yVals1.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
            }
            if (i < param1) {
                yVals3.add(new Entry(values[1][param1], i));
            } else {
                yVals3.add(new Entry(values[1][i], i));
            }
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 19, 0)), yVals2, param0);
        sets.add(set0);
        LineDataSet set1 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 19, 1)), yVals3, param1);
        sets.add(set1);
        LineData line = new LineData(xVals, sets);
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(line);
        combinedData.setData(new CandleData(xVals, setCandleDataTransparent(yVals1)));
        return combinedData;
    }

    /**
     * Signal overlay. Row 2 codes each bar: 1 gives the buy label and 2 gives the sell label, both
     * drawn on the bar's real candle. Any other code gives a flat candle at the close with an
     * empty label. Row 3 holds one color per candle, stored as a float.
     */
    public static CombinedData setFxbsData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> yVals0 = new ArrayList<>();
        List<Entry> yVals1 = new ArrayList<>();

        ArrayList<CandleEntry> yVals2 = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<String> vals = new ArrayList<>();
        int[] params = new int[]{PriceSettingSP.getParamValue(context, 58, 0), PriceSettingSP.getParamValue(context, 58, 1), PriceSettingSP.getParamValue(context, 58, 2)};
        for (int i = 0; i < kLineBeen.size(); i++) {
            // add(i, ...) on a list of size i appends, so the x index and the list position stay
            // equal.
            yVals0.add(i, new Entry(values[0][i], i));
            yVals1.add(i, new Entry(values[1][i], i));
            if (values[2][i] == 1) {

                yVals2.add(new CandleEntry(i, kLineBeen.get(i).high, kLineBeen.get(i).low, kLineBeen.get(i).open, kLineBeen.get(i).close));
                vals.add("买");
            } else if (values[2][i] == 2) {

                yVals2.add(new CandleEntry(i, kLineBeen.get(i).high, kLineBeen.get(i).low, kLineBeen.get(i).open, kLineBeen.get(i).close));
                vals.add("卖");
            } else {
                yVals2.add(new CandleEntry(i, kLineBeen.get(i).close, kLineBeen.get(i).close, kLineBeen.get(i).close, kLineBeen.get(i).close));
                vals.add("");
            }
            // colors gains one entry per bar, so it lines up with the candle and label lists.
            colors.add((int) values[3][i]);
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        LineDataSet set = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 58, 0)), yVals0, 0);
        sets.add(set);
        // Row 0 is fully visible, while row 1 hides params[2] - 1 leading points.
        LineDataSet set2 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 58, 1)), yVals1, params[2] - 1);
        sets.add(set2);
        LineData line = new LineData(xVals, sets);

        int colorUp = Color.parseColor(PriceSettingSP.getColorUp(context));
        int colorDown = Color.parseColor(PriceSettingSP.getColorDown(context));
        CandleDataSet set1 = new CandleDataSet(yVals2, "KLine");
        set1.setColorUp(colorUp);
        set1.setColorDown(colorDown);
        set1.setValueFormatterStrs(vals);
        set1.setDrawValues(true);
        //设置文字大小
        set1.setValueTextSize(9f);
        set1.setHighlightEnabled(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The per-candle colors from row 3 are applied after setColorUp and setColorDown.
        set1.setColors(colors);
        set1.setValueTextColor(PriceSettingSP.getValueTextColor(context));
        set1.setShadowColorSameAsCandle(true);

        CandleData data = new CandleData(xVals, set1);

        CombinedData combinedData = new CombinedData(xVals);

        combinedData.setData(line);
        combinedData.setData(data);
        return combinedData;
    }

    /**
     * Four lines from rows 0..3 all hide the same count, which is the first group 20 period minus
     * 1.
     */
    public static CombinedData setDmiData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> data00 = new ArrayList<>();
        List<Entry> data01 = new ArrayList<>();
        List<Entry> data02 = new ArrayList<>();
        List<Entry> data03 = new ArrayList<>();
        ArrayList<CandleEntry> yVals10 = new ArrayList<>();
        int size = kLineBeen.size();
        for (int i = 0; i < size; i++) {
            data00.add(new Entry(values[0][i], i));
            data01.add(new Entry(values[1][i], i));
            data02.add(new Entry(values[2][i], i));
            data03.add(new Entry(values[3][i], i));
            yVals10.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }
        int param = PriceSettingSP.getParamValue(context, 20, 0) - 1;
        ArrayList<ILineDataSet> sets0 = new ArrayList<>();

        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 20, 0)), data00, param);
        sets0.add(set0);
        LineDataSet set1 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 20, 1)), data01, param);
        sets0.add(set1);
        LineDataSet set2 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 20, 2)), data02, param);
        sets0.add(set2);

        LineDataSet set3 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 20, 3)), data03, param);
        sets0.add(set3);

        LineData line0 = new LineData(xVals, sets0);

        CombinedData combinedData = new CombinedData(xVals);

        combinedData.setData(line0);
        combinedData.setData(new CandleData(xVals, setCandleDataTransparent(yVals10)));
        return combinedData;
    }

    /**
     * Assembles the main chart. Chart type 2 draws flat close-price candles from
     * setCandleDataClose and appends setCloseLine to the overlay sets, creating the list when it
     * is null; yVals1 is ignored there. Other types keep the overlay sets, except in three-line
     * mode or when none were given: then one color-0 midpoint line with both highlight lines
     * replaces them, and the caller's candles go through setCandleData.
     */
    public static CombinedData setMasterData(Context context, boolean isThreeLine, List<KLineBean> kLineBeen, ArrayList<ILineDataSet> sets, ArrayList<String> xVals, ArrayList<CandleEntry> yVals1) {
        CombinedData cd = new CombinedData(xVals);
        int size = kLineBeen.size();
        if (PriceSettingSP.getChartType(context) == 2) {
            ArrayList<CandleEntry> _yVals1 = new ArrayList<>();
            List<Entry> yVals2 = new ArrayList<>();
            for (int i = 0; i < size; i++) {

                // Each candle collapses to the close in all four prices.
                _yVals1.add(new CandleEntry(i, kLineBeen.get(i).close, kLineBeen.get(i).close, kLineBeen.get(i).close, kLineBeen.get(i).close));
                yVals2.add(new Entry(kLineBeen.get(i).close, i));
            }
            cd.setData(new CandleData(xVals, setCandleDataClose(_yVals1, context)));
            if (sets == null) {
                sets = new ArrayList<>();
            }
            // The close line is appended to the list passed in, so the caller's list gains this
            // set.
            sets.add(setCloseLine(context, yVals2));
            LineData li = new LineData(xVals, sets);
            cd.setData(li);
        } else {

            if (isThreeLine || sets == null) {
                sets = new ArrayList<>();
                List<Entry> yVals2 = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    // Midpoint of high and low; for example high 10 and low 8 give 9.
                    yVals2.add(new Entry((kLineBeen.get(i).high + kLineBeen.get(i).low) / 2, i));
                }
                LineDataSet set = setLineTrue(context, 0, yVals2, 0);
                sets.add(set);
            }
            LineData li = new LineData(xVals, sets);
            cd.setData(li);
            cd.setData(new CandleData(xVals, setCandleData(context, yVals1)));
        }
        return cd;
    }

    /**
     * A visible close-price line in the close color setting; highlighting keeps the dataset
     * defaults.
     */
    public static LineDataSet setCloseLine(Context context, List<Entry> datas) {
        LineDataSet set1 = new LineDataSet(datas, "close_line");
        set1.setHighLightColor(PriceSettingSP.getHighLightColor(context));
        set1.setColor(Color.parseColor(PriceSettingSP.getColorClose(context)));
        set1.setLineWidth(0.8f);
        set1.setDrawCircles(false);
        return set1;
    }

    /**
     * Rows 0 and 1 are drawn as lines, each hiding its own group 22 period, over a flat candle
     * layer built from row 0.
     */
    public static CombinedData setTrisData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {
        List<Entry> data00 = new ArrayList<>();
        List<Entry> data01 = new ArrayList<>();
        ArrayList<CandleEntry> yVals10 = new ArrayList<>();
        int size = kLineBeen.size();
        for (int i = 0; i < size; i++) {
            data00.add(new Entry(values[0][i], i));
            data01.add(new Entry(values[1][i], i));
            yVals10.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        LineDataSet set0 = setLine(context, Color.parseColor(PriceSettingSP.getParamColor(context, 22, 0)), data00, PriceSettingSP.getParamValue(context, 22, 0));
        sets.add(set0);
        LineDataSet set1 = setLineFalse(context, Color.parseColor(PriceSettingSP.getParamColor(context, 22, 1)), data01, PriceSettingSP.getParamValue(context, 22, 1));
        sets.add(set1);
        LineData line00 = new LineData(xVals, sets);

        CombinedData combinedData = new CombinedData(xVals);

        combinedData.setData(line00);
        combinedData.setData(new CandleData(xVals, setCandleDataTransparent(yVals10)));
        return combinedData;
    }

    /**
     * Count overlay on real candles. For each bar, a positive count in row 1 together with state 1
     * or 2 in row 0 gives the count as the label, that state, and row 2 as the line value.
     * Anything else gives an empty label, state 0 and the bar's close. These parallel lists go to
     * setCandleData along with the candles.
     */
    public static CombinedData setTdData(Context context, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals) {

        int param0 = PriceSettingSP.getParamValue(context, 5, 0);
        int param1 = PriceSettingSP.getParamValue(context, 5, 1);
        List<Integer> colors = new ArrayList<>();
        List<String> vals = new ArrayList<>();
        List<Float> valsLine = new ArrayList<>();
        List<Integer> valsState = new ArrayList<>();

        ArrayList<CandleEntry> yVals1 = new ArrayList<>();
        int size = kLineBeen.size();

        String colorUp = PriceSettingSP.getColorUp(context);
        String colorDown = PriceSettingSP.getColorDown(context);
        List<Entry> yValsClose = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            yValsClose.add(new Entry(kLineBeen.get(i).close, i));

            if (values[1][i] > 0) {
                if (values[0][i] == 1) {
                    // The count is truncated to an int, so 9.7 shows as 9.
                    vals.add(String.valueOf((int) values[1][i]));
                    colors.add(Color.parseColor(colorUp));
                    valsState.add(1);
                    valsLine.add(values[2][i]);
                } else if (values[0][i] == 2) {
                    vals.add(String.valueOf((int) values[1][i]));
                    colors.add(Color.parseColor(colorDown));
                    valsState.add(2);
                    valsLine.add(values[2][i]);

                } else {

                    //transparent
                    valsLine.add(kLineBeen.get(i).close);
                    colors.add(Color.parseColor("#00e32222"));
                    vals.add("");
                    valsState.add(0);
                }

            } else {
                //transparent
                valsLine.add(kLineBeen.get(i).close);
                colors.add(Color.parseColor("#00e32222"));
                vals.add("");
                valsState.add(0);
            }

            // The candles always carry the full OHLC, whatever the label state.
            yVals1.add(new CandleEntry(i, kLineBeen.get(i).high, kLineBeen.get(i).low, kLineBeen.get(i).open, kLineBeen.get(i).close));
        }


        ArrayList<ILineDataSet> sets = new ArrayList<>();
        CandleData cd = new CandleData(xVals, setCandleData(context, yVals1, vals, valsLine, valsState));

        CombinedData combinedData = new CombinedData(xVals);
        // Chart type 2 shows the close line; other types get a color-0 close line with both
        // highlight lines over the visible candles.
        if (PriceSettingSP.getChartType(context) == 2) {
            LineDataSet set = setCloseLine(context, yValsClose);
            sets.add(set);
        } else {
            LineDataSet set = setLineTrue(context, 0, yValsClose, 0);
            sets.add(set);
        }
        LineData den = new LineData(xVals, sets);  //demark线

        combinedData.setData(cd);
        combinedData.setData(den);
        return combinedData;
    }

    /**
     * Crossover signals on the main chart. max is the larger of group 3 periods p0 and p1. When
     * there are more bars than max and the chart is not in three-line mode, vals gets one label
     * per bar: blanks for indexes 0..max, then a label only where the relation between row 0 and
     * row 1 flips.
     */
    public static CombinedData setfxbs1Data(Context context, boolean isThreeLine, List<KLineBean> kLineBeen, float[][] values, ArrayList<String> xVals, ArrayList<CandleEntry> yVals1) {
        ArrayList<ILineDataSet> sets = null;
        int param0 = PriceSettingSP.getParamValue(context, 3, 0);
        int param1 = PriceSettingSP.getParamValue(context, 3, 1);
        int param2 = PriceSettingSP.getParamValue(context, 3, 2);
        int max = param0 < param1 ? param1 : param0;
        sets = new ArrayList<>();
        int size = kLineBeen.size();
        List<String> vals = new ArrayList<>();
        if (!isThreeLine) {
            if (size > max) {
                // trendUp always holds the previous bar's relation, so a flip to row 0 <= row 1 is
                // a sell and a flip the other way is a buy; ties count as not up. Example: bar 20
                // has 5 > 4 and bar 21 has 3 <= 4, so bar 21 gets a sell label.
                boolean trendUp = values[0][max] > values[1][max];
                // max + 1 placeholders cover indexes 0..max, and the loop below adds one label for
                // each later bar, so vals ends with exactly size labels.
                for (int i = 0; i < max + 1; i++) {
                    vals.add(" ");
                }
                for (int i = max + 1; i < size; i++) {
                    boolean UP0 = values[0][i] > values[1][i];
                    if (trendUp != UP0) {
                        trendUp = UP0;
                        if (values[0][i - 1] > values[1][i - 1] && values[0][i] <= values[1][i]) {
                            vals.add("卖");//转为下跌趋势,发出做空信号

                        } else {
                            vals.add("买");//转为上涨趋势,发出做多信号
                        }
                    } else {
                        vals.add("");
                    }
                }
            }

            // Both modes add the same color-0 midpoint line with both highlight lines.
            List<Entry> yVals2 = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                yVals2.add(new Entry((kLineBeen.get(i).high + kLineBeen.get(i).low) / 2, i));
            }
            LineDataSet set = setLineTrue(context, 0, yVals2, 0);
            sets.add(set);
        } else {
            List<Entry> yVals2 = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                yVals2.add(new Entry((kLineBeen.get(i).high + kLineBeen.get(i).low) / 2, i));
            }
            LineDataSet set = setLineTrue(context, 0, yVals2, 0);
            sets.add(set);
        }
        CombinedData cd = new CombinedData(xVals);
        // Chart type 2: flat close candles carry the signal labels unless the chart is in
        // three-line mode, and the close line is appended after the midpoint line.
        if (PriceSettingSP.getChartType(context) == 2) {
            ArrayList<CandleEntry> _yVals1 = new ArrayList<>();
            List<Entry> yVals2 = new ArrayList<>();
            for (int i = 0; i < size; i++) {

                _yVals1.add(new CandleEntry(i, kLineBeen.get(i).close, kLineBeen.get(i).close, kLineBeen.get(i).close, kLineBeen.get(i).close));
                yVals2.add(new Entry(kLineBeen.get(i).close, i));
            }
            sets.add(setCloseLine(context, yVals2));
            if (isThreeLine) {
                cd.setData(new CandleData(xVals, setCandleDataClose(_yVals1, context)));
            } else {
                cd.setData(new CandleData(xVals, setCandleDataValuse(_yVals1, vals, context)));
            }
            LineData li = new LineData(xVals, sets);
            cd.setData(li);
        } else {
            // Other chart types use full candles from setCandleData. Outside three-line mode they
            // also get the signal labels, with up and down colors from group 3 colors 0 and 1.
            CandleDataSet set = setCandleData(context, yVals1);
            set.setValueDF(MarketKLineF.positionDF);
            set.setDrawMaxMinValues(true);
            if (!isThreeLine) {
                set.setValueFormatterStrs(vals);
                set.setDrawValues(true);
                //设置文字大小
                set.setValueTextSize(9f);
                set.setValueTextColor(PriceSettingSP.getValueTextColor(context));
                set.setColorUp(Color.parseColor(PriceSettingSP.getParamColor(context, 3, 0)));
                set.setColorDown(Color.parseColor(PriceSettingSP.getParamColor(context, 3, 1)));
            }
            cd.setData(new CandleData(xVals, set));//K线
            LineData li = new LineData(xVals, sets);
            cd.setData(li);//趋势线
        }


        return cd;
    }

    /**
     * Intraday volume bars, colored against the previous close rather than the bar's open. The
     * first bar compares with mCenterValue, or with the first close when that value is empty or
     * cannot be parsed. Returns null for a null or empty list.
     */
    public static BarData setTimeVolumeData(Context context, List<KLineBean> kLineBeen, ArrayList<String> xVals, String mCenterValue) {
        if (kLineBeen == null || kLineBeen.size() == 0) {
            return null;
        }
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        int length = kLineBeen.size();
        float defaultMid = kLineBeen.get(0).close;
        if (!TextUtils.isEmpty(mCenterValue)) {
            try {
                defaultMid = Float.valueOf(mCenterValue);
            } catch (Exception e) {

            }
        }
        if (length > xVals.size()) {
            length = xVals.size();
        }
        for (int i = 0; i < length; i++) {
            // Volume is truncated to an int before it becomes the bar value, so 12.7 becomes 12.
            barEntries.add(new BarEntry((int) kLineBeen.get(i).vol, i));
            // Example: center 100 and closes 101, 100.5, 100.5 give up, down, up, because an
            // unchanged close counts as up.
            if (kLineBeen.get(i).close >= defaultMid) {

                colors.add(Color.parseColor(PriceSettingSP.getColorUp(context)));
            } else {
                colors.add(Color.parseColor(PriceSettingSP.getColorDown(context)));
            }
            // The current close becomes the reference for the next bar.
            defaultMid = kLineBeen.get(i).close;
        }
        // Labels beyond the bars get zero-height transparent bars, so the bar count always equals
        // xVals.size() and setBar picks its spacing from that count.
        if (length < xVals.size()) {
            for (int i = length; i < xVals.size(); i++) {
                barEntries.add(new BarEntry(0.0f, i));
                colors.add(0);
            }
        }


        ArrayList<IBarDataSet> barSets = new ArrayList<>();
        BarDataSet barDataSet = setBar(context, barEntries, colors);
        barSets.add(barDataSet);
        BarData barData = new BarData(xVals, barSets);
        return barData;
    }
}
