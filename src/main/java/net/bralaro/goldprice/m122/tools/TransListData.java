/*
 * Computes chart indicators from KLineBean bars, loads them into an MPAndroidChart CombinedChart
 * and returns the computed rows, mostly as float[row][bar]. Master-chart methods call addXVals for
 * each bar. While isAddXVals is on, that call fills the shared X labels, close entries and candle
 * lists. These methods then pass their lines or flags to transformMasterData, which draws them
 * over the candles or the close line. Sub-chart methods build their own CombinedData on the same
 * xVals, so a master draw has to fill it first. transformIndex routes a type either to
 * transformIndexMaster, which wraps the work in checkXVals and cancleAddXVals, or to
 * transformIndexDeputy.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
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
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.R;

/**
 * 处理列表类数据 为MPAndroidChart 显示做数据准备
 * 技术图表指标运算与填充图形数据
 * k线数据换算类 ----将k线数据换算成图表data
 * Turns a list of KLineBean bars into CombinedChart data, one method per indicator. Each method
 * also returns the computed rows so callers can read the values per bar.
 * Turns k-line beans into WR chart data: the %R lines, the buy/sell signal colours and labels,
 * and the line, candle and scatter data sets.
 */
public class TransListData {

    /**
     * Holds the chart style, read by checkChartType or forced by defaultChartTypeLine. A value of
     * 2 sets isChartTypeLine and 3 sets isChartTypeTower. Any other value leaves both flags false,
     * so addXVals fills candles with each bar's own high, low, open and close.
     */
    private int chartType = 1;
    /**
     * Chooses the close-line fill in transformMasterData, but only when isanalyst is on and the
     * chart is a line chart. 0 draws the line with no fill. 1 draws a top-to-bottom gradient
     * filled downward. 2 draws a bottom-to-top gradient filled upward. Other values set neither
     * colour nor fill, so the line keeps only the shared settings applied after that block.
     */
    public int isdown = 0;

    /**
     * Created in every constructor. Only transformSar calls it: once for the price range of the
     * bars before the first SAR point, and again for the run's extreme price whenever the
     * direction reverses.
     */
    private FunctionLib functionLib;

    /**
     * This count is added to the number of leading bars drawn with transparent circles in BBI and
     * Boll. It stays 0 unless set elsewhere.
     * Added to each line's warm-up length when calling setLine, so more leading points than the
     * warm-up period are drawn transparent.
     */
    private int colorTransparentCount = 0;// 透明色时有阴影效果使用的透明色数量

    /**
     * Set only through the five-argument constructor. When true and the chart is a line chart,
     * transformMasterData builds its own close line with highlight colour, fill, width and circle
     * settings instead of taking the one from setCloseLine.
     */
    private boolean isanalyst = false;
    private boolean isChartTypeLine;
    private boolean isChartTypeTower;
    /**
     * Holds one Entry per bar with the close price at x = bar index. addXVals appends to it and
     * initXVals resets it. It backs the visible close line in line-chart mode, and transparent
     * close lines in transformMasterData, transformTd and transformFxbs1 otherwise.
     */
    List<Entry> lineClose;
    // 设置X轴坐标 数组
    private ArrayList<String> xVals;
    /**
     * setFormatDate replaces this in every constructor, so the initial pattern is only the field
     * default and is never used for labels.
     */
    private String formatDate = "yyyy-MM-dd HH:mm:ss";
    /**
     * addXVals fills this only when the chart is not a line chart. Each entry holds the bar's
     * high, low, open and close, or the four tower slots in tower mode. initXVals clears it only
     * while the chart is not in line mode.
     */
    private ArrayList<CandleEntry> candleEntries;
    private ArrayList<CandleEntry> candleEntriesC; // 折线图收盘价使用
    /**
     * One float[4] per bar, read by bar index in addXVals. transformTower(List) rebuilds it whole
     * and transformTower(KLineBean) appends one entry for a new bar.
     */
    private List<float[]> datasTower; // 点状图使用的收盘价
    /**
     * While true, addXVals appends. initXVals, resetAddXVals, setFormatDate and resetChartTypeLine
     * switch it on; cancleAddXVals switches it off.
     */
    private boolean isAddXVals; // 增加X轴数据开关
    /**保留小数*/
    private int decimals = 2;
    private void wrbs(){

    }

    /**
     * Appends bar j to the shared X lists, but only while isAddXVals is on; otherwise it does
     * nothing, so a later pass can reuse labels built earlier. The caller must pass j equal to the
     * current list size so each entry's x value matches its label position. In tower mode it reads
     * datasTower.get(j), so entry j must already exist from transformTower(List) or
     * transformTower(KLineBean).
     */
    public void addXVals(int j,KLineBean kLineBean) {
        if (isAddXVals) {
            xVals.add(TimeUtils.getTimeLongToStr(formatDate, kLineBean.dateUnix));
            lineClose.add(new Entry(kLineBean.close, j));

            // In line mode each candle is flat at the close, because high, low, open and close all
            // receive the same price.
            if (isChartTypeLine) {
                candleEntriesC.add(new CandleEntry(j, kLineBean.close, kLineBean.close, kLineBean.close, kLineBean.close));
            } else if (isChartTypeTower) {
                // The four tower slots go in order into CandleEntry's high, low, open and close
                // arguments, so the candle's shape comes from the tower state rather than from the
                // bar's own prices.
                float[] dataTower = datasTower.get(j);
                candleEntries.add(new CandleEntry(j, dataTower[0], dataTower[1], dataTower[2], dataTower[3]));
            } else {
                // CandleEntry takes the shadow high and low before open and close, which is why
                // the bean's fields are passed in the order high, low, open, close.
                candleEntries.add(new CandleEntry(j, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close));
            }
        }
    }

    public void addXValsUpdata(int j,KLineBean kLineBean){

    }

    /**
     * Stops addXVals from appending. transformIndexMaster calls this after each master draw, so a
     * later draw on the same data reuses the lists instead of appending duplicate labels.
     */
    public void cancleAddXVals() {
        this.isAddXVals = false;
    }

    /**
     * Reads the stored chart type from PriceSettingSP and clears both flags before setting at most
     * one of them. A switch from tower to candle therefore leaves neither flag on.
     */
    public void checkChartType() {
        chartType = PriceSettingSP.getChartType(context);
        isChartTypeLine = false;
        isChartTypeTower = false;
        if (chartType == 2) {
            isChartTypeLine = true;
        } else if (chartType == 3) {
            isChartTypeTower = true;
        }
    }

    /**
     * Forces line mode without reading the stored setting. The constructors call this when
     * isresettype is true.
     */
    public void defaultChartTypeLine() {
        chartType = 2;
        isChartTypeLine = true;
        isChartTypeTower = false;
    }

    /**
     * Every PriceSettingSP lookup, colour resource and TransChartSet call in this class takes this
     * context.
     */
    private Context context;

    /**
     * True while the right axis carries one of the volume formatters. transformIndexDeputy flips
     * it so the volume axis setup runs once when type 14 is entered, and the reset runs once when
     * it is left.
     */
    private boolean hasSetValueFormatter = false;
    /**
     * This formatter and the three below are created lazily by transformIndexDeputy from
     * FormatterTools, then kept for reuse. Three cover the volume magnitude bands and one is the
     * default built with decimals.
     */
    private YAxisValueFormatter yValueFormatter;
    private YAxisValueFormatter yValueFormatterDefault;
    private YAxisValueFormatter yValueFormatterMax;
    private YAxisValueFormatter yValueFormatterMaxMax;
    /**
     * Empties the tower list in place, or creates it on first use. transformTower(List) calls this
     * before building one entry per bar.
     */
    public void initDatasTower() {
        if (datasTower == null) {
            datasTower = new ArrayList<float[]>();
        } else {
            datasTower.clear();
        }
    }

    /**
     * Empties or creates the label list, the close list and only the candle list that matches the
     * current chart type, then turns appending on. After a switch between line and non-line mode,
     * the newly active candle list is cleared only by the next initXVals. Until then it keeps
     * whatever it held from before.
     */
    public void initXVals() {
        if (xVals == null) {
            xVals = new ArrayList<String>();
        } else {
            xVals.clear();
        }
        if (lineClose == null) {
            lineClose = new ArrayList<Entry>();
        } else {
            lineClose.clear();
        }
        if (isChartTypeLine) { // 如果是折线图要先清空收盘价集合
            if (candleEntriesC == null) {
                candleEntriesC = new ArrayList<CandleEntry>();
            } else {
                candleEntriesC.clear();
            }
        } else {
            if (candleEntries == null) {
                candleEntries = new ArrayList<CandleEntry>();
            } else {
                candleEntries.clear();
            }
        }
        resetAddXVals(); // 重置开关
    }

    /**
     * Tells whether the X lists can be reused as they are. The label and close lists must be
     * non-empty, and so must candleEntriesC in line mode or candleEntries otherwise.
     */
    private boolean hasDataXVals() {
        if (xVals == null || xVals.size() <= 0 || lineClose == null || lineClose.size() <= 0) {
            return false;
        }
        if (isChartTypeLine) {
            if (candleEntriesC == null || candleEntriesC.size() <= 0) {
                return false;
            }
        } else {
            if (candleEntries == null || candleEntries.size() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decides whether the next master draw reuses or rebuilds the X lists. Reuse happens only when
     * appending is already off and hasDataXVals is true, as after a previous master draw on the
     * same data. In every other case, for example after setFormatDate switched appending on, the
     * lists are cleared and appending is switched on.
     */
    private void checkXVals() {
        if (!isAddXVals && hasDataXVals()) {
            cancleAddXVals();
        } else {
            initXVals();
        }
    }

    public void resetAddXVals() {
        this.isAddXVals = true;
    }

    /**
     * Rereads the chart type and turns appending on unless the new type is line. The next
     * checkXVals then rebuilds the lists for candle or tower charts.
     */
    public void resetChartTypeLine() {
        checkChartType();
        if (!isChartTypeLine) {
            resetAddXVals();
        }

    }

    public void setAddXVals(boolean isAddXVals) {
        this.isAddXVals = isAddXVals;
    }

    public void setColorTransparentCount(int colorTransparentCount) {
        this.colorTransparentCount = colorTransparentCount;
    }

    /**
     * Periods under seven use a pattern with hours and minutes; seven and above use a date-only
     * pattern. For example, day 1 gives labels with a time and day 30 gives labels without one.
     * Appending is switched on so the next master draw regenerates every label in the new pattern.
     */
    public void setFormatDate(int day) {
        if (day < 7) {
            formatDate = "yyyy-MM-dd HH:mm";
        } else {
            formatDate = "yyyy-MM-dd";
        }
        resetAddXVals(); // 重置开关
    }

    /**
     * Draws three lines built from a simple moving average of closes over period[0] bars, read
     * from settings id 46. Row 3 holds the average. Row 1 extends the average by its last change.
     * Row 0 adds the absolute change to the average. Row 2 takes the larger of the average and row
     * 1. Example: averages 10 then 12 give row 1 = 14, row 0 = 14 and row 2 = 14. Averages 12 then
     * 11 give row 1 = 10, row 0 = 12 and row 2 = 11.
     */
    public float[][] transforFLSCG(CombinedChart mCombinedChart, List<KLineBean> listChartData) {
        int[] period;

        period = PriceSettingSP.getParamValues(context, 46);

        int minute = period[0];

        // Each returned row has one value per bar, indexed the same way as the chart entries.
        int count = listChartData.size();
        float[][] valuesMa = new float[4][count];


        List<List<Entry>> lineEntriesMA = new ArrayList<>();
        List<Integer> lineColorsMA = new ArrayList<>();
        List<List<Integer>> lineFillColorsMA = new ArrayList<>();



        // Creates three entry lists, three line colours from settings id 46, and three per-point
        // colour lists. The colour lists are filled in step with the bars so that colour n belongs
        // to entry n.
        for (int i = 0; i < 3; i++) {
            lineEntriesMA.add(new ArrayList<Entry>()); // 放到每行中

            lineColorsMA.add(Color.parseColor(PriceSettingSP.getParamColor(context, 46, i)));

            List<Integer> lineFillColorsItem = new ArrayList<>();
            lineFillColorsMA.add(lineFillColorsItem);

        }


        float sumMA = 0;
        // Each pass adds exactly one entry to every line and one colour to every colour list,
        // keeping both aligned with the bar index.
        for (int i = 0; i < count; i++) { // 总共需要计算count个周期
            KLineBean mKLineBean = listChartData.get(i);

            // Adds this bar to the shared X lists while appending is on, so the master draw below
            // has labels and candles for every bar.
            addXVals(i, mKLineBean);
            // 计算MA数据
            sumMA += mKLineBean.close;

            // Warm-up bars average only the closes seen so far, and all three lines get
            // transparent points there. With minute 5, bar 2 averages three closes.
            if (i < minute) { // 求MA可以用的日期少于MINUTE天时的数据

                valuesMa[3][i] = sumMA / (i + 1);
                lineFillColorsMA.get(0).add(0);
                lineFillColorsMA.get(1).add(0);
                lineFillColorsMA.get(2).add(0);

                // The first bar has no earlier average, so rows 0 and 1 both equal the average,
                // and row 2 then takes it as well.
                if (i == 0) {
                    valuesMa[0][i] = valuesMa[3][i];
                    valuesMa[1][i] = valuesMa[3][i];
                } else {
                    valuesMa[0][i] = valuesMa[3][i] + Math.abs(valuesMa[3][i] - valuesMa[3][i - 1]);
                    valuesMa[1][i] = valuesMa[3][i] + valuesMa[3][i] - valuesMa[3][i - 1];

                }



                if (valuesMa[3][i] < valuesMa[1][i]) {

                    valuesMa[2][i] = valuesMa[1][i];

                } else {

                    valuesMa[2][i] = valuesMa[3][i];

                }
            } else {

                // Drops the close that left the window, so sumMA holds exactly the last minute
                // closes before the division.
                sumMA -= listChartData.get(i - minute).close;

                valuesMa[3][i] = sumMA / minute;

                valuesMa[0][i] = valuesMa[3][i] + Math.abs(valuesMa[3][i] - valuesMa[3][i - 1]);
                valuesMa[1][i] = valuesMa[3][i] + valuesMa[3][i] - valuesMa[3][i - 1];


                if (valuesMa[3][i] < valuesMa[1][i]) {

                    valuesMa[2][i] = valuesMa[1][i];

                   lineFillColorsMA.get(0).add(0);
                    lineFillColorsMA.get(1).add(0);
                    lineFillColorsMA.get(2).add(lineColorsMA.get(2));


                } else {

                    // A flat or falling average colours all three lines at this bar.
                    valuesMa[2][i] = valuesMa[3][i];

                    if(lineFillColorsMA.get(0).get(i-1)==0){

                        // Each colour list holds exactly i entries at this point, so remove(i - 1)
                        // drops the last one, and the replacement appended next takes its place.
                        lineFillColorsMA.get(0).remove(i-1);
                        lineFillColorsMA.get(1).remove(i-1);
                        lineFillColorsMA.get(2).remove(i-1);

                        lineFillColorsMA.get(0).add(lineColorsMA.get(0));
                        lineFillColorsMA.get(1).add(lineColorsMA.get(1));
                        lineFillColorsMA.get(2).add(lineColorsMA.get(2));

                    }

                    lineFillColorsMA.get(0).add(lineColorsMA.get(0));
                    lineFillColorsMA.get(1).add(lineColorsMA.get(1));
                    lineFillColorsMA.get(2).add(lineColorsMA.get(2));

                }

            }




            Entry item0 = new Entry(valuesMa[0][i], i);
            lineEntriesMA.get(0).add(item0);

            Entry item1 = new Entry(valuesMa[1][i], i);
            lineEntriesMA.get(1).add(item1);

            Entry item2 = new Entry(valuesMa[2][i], i);
            lineEntriesMA.get(2).add(item2);

        }

        ArrayList<ILineDataSet> lineDataSetsMA = new ArrayList<>();

        int maEntriesCount = lineEntriesMA.size();
        for (int cd = 0; cd < maEntriesCount; cd++) {
            lineDataSetsMA.add(TransChartSet.setLine(context, lineEntriesMA.get(cd), cd == 0, lineColorsMA.get(cd), lineFillColorsMA.get(cd), minute));
        }
        // Draws the three lines on the master chart over the candles or the close line.
        transformMasterData(mCombinedChart, lineDataSetsMA);



        // Returns all four rows, including the average in row 3, which is not drawn as a line of
        // its own.
        return valuesMa;
    }

    /**
     * Draws an oscillator equal to a short simple average of bar midpoints, (high + low) / 2,
     * minus a long one. The periods are period[0] and period[1] from settings id 57. The value is
     * drawn as bars and also as a transparent line. Example: a short average of 105 and a long one
     * of 102 give 3. If the previous value was 2 the bar takes colour 0; otherwise it takes colour
     * 1.
     */
    public float[][] transformAO(CombinedChart mCombinedChart, List<KLineBean> listChartData) {
        int[] period;


        period = PriceSettingSP.getParamValues(context, 57);


        int count = listChartData.size();
        // [0]: AO值, [1]: 中间价, [2]: 短周期中间价之和, [3]: 长周期中间价之和
        float[][] valuesBoll = new float[4][count];


        List<Entry> lineEntriesBoll = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();

        List<Integer> barColors = new ArrayList<>();
        List<Integer> lineColorsBoll = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            lineColorsBoll.add(Color.parseColor(PriceSettingSP.getParamColor(context, 57, i)));
        }


        // Running sums of the last period[0] and the last period[1] midpoints. Each sum drops the
        // midpoint that falls out of its window before the division.
        float sumClosePrice = 0;
        float sumClosePrice2 = 0;
        float[] tempClosePrices = new float[count];
        float[] valuesBoll2 = new float[count];
        float[] valuesBoll3 = new float[count];


        for (int i = 0; i < count; i++) {
            int lastIndex = 0;


            tempClosePrices[i] = (listChartData.get(i).high + listChartData.get(i).low) / 2;
            sumClosePrice += tempClosePrices[i];

            lastIndex = i - period[0];
            if (lastIndex >= 0) {
                sumClosePrice -= tempClosePrices[lastIndex]; // 减去过期的中间价

            }

            // Before period[0] midpoints exist, the partial sum is still divided by the full
            // period. With period 5 and a first midpoint of 10, the short average at bar 0 is 2.
            valuesBoll2[i] = sumClosePrice / period[0]; // 短周期平均值


            sumClosePrice2 += tempClosePrices[i];

            lastIndex = i - period[1];
            if (lastIndex >= 0) {

                sumClosePrice2 -= tempClosePrices[lastIndex]; // 减去过期的中间价
            }
            valuesBoll3[i] = sumClosePrice2 / period[1]; // 长周期平均值


            lastIndex = period[1] - 1;

            // Until the long window is full, the value is 0 and the bar colour is 0, which is
            // transparent.
            if (i < lastIndex) {
                valuesBoll[0][i] = 0;
                barColors.add(0);
            } else {
                valuesBoll[0][i] = valuesBoll2[i] - valuesBoll3[i];
                // The bar colour follows direction: colour 0 when the value rose from the previous
                // bar, colour 1 when it fell or stayed equal. At the first full bar the previous
                // value is the warm-up 0.
                if (valuesBoll[0][i] > valuesBoll[0][i - 1]) {
                    barColors.add(lineColorsBoll.get(0));
                } else {
                    barColors.add(lineColorsBoll.get(1));
                }
            }
            valuesBoll[1][i] = tempClosePrices[i];

            valuesBoll[2][i] = sumClosePrice;


            valuesBoll[3][i] = sumClosePrice2;


            BarEntry item = new BarEntry(valuesBoll[0][i], i);
            barEntries.add(item);

            Entry item2 = new Entry(valuesBoll[0][i], i);
            lineEntriesBoll.add(item2);


        }

        ArrayList<ILineDataSet> lineDataSetsBoll = new ArrayList<>();

        // The line copy of the same values is built with setLineTrueTransparent. The bars carry
        // the visible data.
        lineDataSetsBoll.add(TransChartSet.setLineTrueTransparent(context, lineEntriesBoll));




        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(TransChartSet.setBar(context, barEntries, barColors));

        // Uses the shared xVals without calling addXVals, so it relies on labels filled by an
        // earlier master draw.
        CombinedData combinedDate = new CombinedData(xVals);




        LineData lineDataBoll = new LineData(xVals, lineDataSetsBoll); // 从LineDataSets中取折线数据在xVals

        combinedDate.setData(lineDataBoll);
        combinedDate.setData(new BarData(xVals, barDataSets));

        // setData replaces whatever the sub-chart showed before with this line-and-bar data.
        mCombinedChart.setData(combinedDate);


        return valuesBoll;
    }
    /**
     * Appends tower data for one new bar. The new entry comes from the last stored entry and the
     * bar's close, so each call grows datasTower by one and must be made exactly once per new bar.
     */
    public float[] transformTower(KLineBean kLineBean) { // 根据最后一组点型数据计算新K线的点型数据并加入datasTower

        float[] dataTower = datasTower.get(datasTower.size() - 1);

        dataTower = transformTower(kLineBean.close, dataTower[0], dataTower[1], dataTower[3]);

        datasTower.add(dataTower); // 更新收盘价并更加到datasTower的最后一组数据中
        return dataTower;

    }

    /**
     * Recomputes the newest bar's tower entry from the entry before it without storing anything,
     * so the last bar can follow a changing close. datasTower must hold at least two entries.
     */
    public float[] transformTower(float close) { // 根据倒数第二组点型数据计算当前收盘价的点型数据

        float[] dataTower = datasTower.get(datasTower.size() - 2);

        dataTower = transformTower(close, dataTower[0], dataTower[1], dataTower[3]);

        return dataTower;
    }

    /**
     * Advances the tower state by one close. The slots are [0] top, [1] bottom, [2] a reference
     * price and [3] a state code; 1 and 3 are rising states, 2 and 4 falling ones. Example from
     * rising {10, 8, 8, 1}: close 11 gives {11, 10, 10, 1}, close 9 gives {10, 9, 9, 1}, and close
     * 7 gives {10, 7, 8, 4}.
     */
    public float[] transformTower(float close, float dataTower0, float dataTower1, float dataTower3) {
        float[] data = new float[4];
        // In a rising state, a close above the top raises the top and moves the bottom up to the
        // old top. A close inside the range keeps the top and sets the bottom at the close. A
        // close below the old bottom switches to falling state 4.
        if (dataTower3 == 1f || dataTower3 == 3f) {
            if (close > dataTower0) { // 如果收盘价高于上一个收盘价,则需要更新上一个收盘价 ，并取上一根K线收盘价的值加入当前位
                data[0] = close;
                data[1] = dataTower0;
                data[2] = dataTower0;
                data[3] = 1f;
            } else {
                if (dataTower0 >= close && close >= dataTower1) { // 更新上一根K线实体部分，如果收盘价小于上一个收盘价同时大于上一个开盘价
                    data[0] = dataTower0;
                    data[1] = close;
                    data[2] = close;
                    data[3] = 1f;
                } else {
                    data[0] = dataTower0;
                    data[1] = close;
                    data[2] = dataTower1;
                    data[3] = 4f;
                }
            }
        } else {

            // In a falling state, a close below the bottom drops the range. A close inside the
            // range moves the top down to the close. A close above the old top switches to rising
            // state 3. From {10, 7, 8, 4}: close 6 gives {7, 6, 7, 2}, close 9 gives {9, 7, 9, 2}
            // and close 12 gives {12, 7, 10, 3}.
            if (close < dataTower1) { // 如果收盘价低于上一个收盘价,则需要更新上一个收盘价 ，并取上一个收盘价加入当前位
                data[0] = dataTower1;
                data[1] = close;
                data[2] = dataTower1;
                data[3] = 2f;
            }
            else {

                if (dataTower0 >= close && close >= dataTower1) { // 更新上一根K线实体部分，如果收盘价小于上一个收盘价同时大于上一个开盘价
                    data[0] = close;
                    data[1] = dataTower1;
                    data[2] = close;
                    data[3] = 2f;
                } else {
                    data[0] = close;
                    data[1] = dataTower1;
                    data[2] = dataTower0;
                    data[3] = 3f;
                }
            }
        }
        return data;
    }

    /**
     * Adds bar j during a live update, with appending switched on only around this one bar. In
     * tower mode it first extends datasTower by one entry when tower data exists, or builds it for
     * the whole list when it does not, so addXVals can read entry j.
     */
    public void addXValsUpdata(int j,List<KLineBean> listChartData){
        resetAddXVals(); // 重置开关
        KLineBean kLineBean = listChartData.get(j);
        if (isChartTypeTower && datasTower != null && datasTower.size() > 0) {
            transformTower(kLineBean); // 计算点型图并更加datasTower集合的最后一组数据
        } else if(isChartTypeTower){
            transformTower(listChartData);
        }
        addXVals(j,kLineBean);
        cancleAddXVals(); // 重置开关
    }

    /**
     * Rebuilds tower data for the whole list, one entry per bar, so datasTower.get(j) matches bar
     * j. The first bar seeds the state from its open and close; every later bar uses only its
     * close. The list must not be empty.
     */
    public void transformTower(List<KLineBean> listChartData) {
        initDatasTower();
        int count = listChartData.size();
        float[] dataTower = new float[4]; // 点型图使用的数据
        float kLineBeanOpen = listChartData.get(0).open;
        float kLineBeanClose = listChartData.get(0).close;
        // A first bar that closes at or above its open starts in rising state 1, with top = close
        // and bottom = open. Otherwise it starts in falling state 2, with top = open and bottom =
        // close. Example: open 10 and close 12 give {12, 10, 10, 1}.
        if (kLineBeanClose >= kLineBeanOpen) { // 如果该K线为阳线
            dataTower[0] = kLineBeanClose;
            dataTower[1] = kLineBeanOpen;
            dataTower[2] = kLineBeanOpen;
            dataTower[3] = 1f;
        } else {
            dataTower[0] = kLineBeanOpen;
            dataTower[1] = kLineBeanClose;
            dataTower[2] = kLineBeanOpen;
            dataTower[3] = 2f;
        }
        datasTower.add(dataTower); // 第一组点型数据
        for (int i = 1; i < count; i++) {
            float close = listChartData.get(i).close;
            dataTower = transformTower(close, dataTower[0], dataTower[1], dataTower[3]);
            datasTower.add(dataTower);
        }
    }


    /**
     * Draws master lines with no scatter sets, labels or flag codes.
     */
    public void transformMasterData(CombinedChart mCombinedChart, ArrayList<ILineDataSet> lineDataSetsMA) {
        transformMasterData(mCombinedChart, lineDataSetsMA, null, null);
    }

    /**
     * Draws master lines with a label and a code per bar, but no scatter sets.
     */
    public void transformMasterData(CombinedChart mCombinedChart, ArrayList<ILineDataSet> lineDataSetsMA, List<String> labels, List<Integer> colors) {
        transformMasterData(mCombinedChart, lineDataSetsMA, null, labels, colors);
    }
    // 差异化处理点型图、折线图和k线图
    public void transformMasterData(CombinedChart mCombinedChart, ArrayList<ILineDataSet> lineDataSetsMA, ArrayList<IScatterDataSet> scatterEntries, List<String> labels, List<Integer> colors) {
        // Clears the old combined data and the chart values first, so datasets from an earlier
        // indicator do not remain under the new ones.
        if (mCombinedChart.getData() != null) { // 清空历史图表数据
            CombinedData combinedData  = (CombinedData)mCombinedChart.getData();
            combinedData.cleanAllData();
            mCombinedChart.clearValues();
        }
        // Line charts draw the close line from lineClose together with candleEntriesC. Candle and
        // tower charts draw from candleEntries.
        if (isChartTypeLine) {
            if(isanalyst) {
                // In analyst mode the close line is built here rather than by setCloseLine, so its
                // colour, gradient, width and circles all come from this block.
                LineDataSet setClose = new LineDataSet(lineClose, "close_line");
                setClose.setHighLightColor(PriceSettingSP.getHighLightColor(context));




                    // Mode 0 draws the close line in a neutral text colour with no fill.
                    if(isdown==0) {
                        setClose.setDrawFilled(false);
                        setClose.setColor(context.getColor(R.color.text_zero));

                    }else if(isdown==1){
                        // Mode 1 starts with the green line and the matching fill colour. Both
                        // switch to red when getChartUpDownColorType returns 1, so the fill always
                        // matches the line.
                        setClose.setColor(context.getColor(R.color.colorGreen));
                        String DOWNCOLOR = "32A631";
                        if (1 == PriceSettingSP.getChartUpDownColorType(context)) {
                            DOWNCOLOR = "FF4435";
                            setClose.setColor(context.getColor(R.color.text_hq_red)); // 折线
                        }

                        // The gradient runs from a stronger to a weaker alpha of the same colour
                        // and then to white. It is sized to the screen width and height after
                        // conversion by dip2px.
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[]{
                                        Color.parseColor("#68" + DOWNCOLOR),
                                        Color.parseColor("#12" + DOWNCOLOR),
                                        Color.WHITE});
                        gradientDrawable.setSize(DensityUtil.dip2px(context, ScreenUtils.getScreenWidth(context)), DensityUtil.dip2px(context, ScreenUtils.getScreenHeight(context)));
                        setClose.setFillDrawable(gradientDrawable);
                        setClose.setFillDown(true); // 写在fillcolor下面(阴影)
                        setClose.setDrawFilled(true);
                    } else if(isdown==2){
                        // Mode 2 mirrors mode 1: red by default and green for up/down colour type
                        // 1, with the gradient reversed and the fill drawn upward.
                        setClose.setColor(context.getColor(R.color.text_hq_red));
                       String  UPCOLOR = "FF4435";
                        if(1 == PriceSettingSP.getChartUpDownColorType(context)) {
                             UPCOLOR = "32A631";
                            setClose.setColor(context.getColor(R.color.colorGreen)); // 折线
                        }
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                                new int[]{
                                        Color.parseColor("#68" + UPCOLOR),
                                        Color.parseColor("#12" + UPCOLOR),
                                        Color.WHITE});
                        gradientDrawable.setSize(DensityUtil.dip2px(context, ScreenUtils.getScreenWidth(context)), DensityUtil.dip2px(context, ScreenUtils.getScreenHeight(context)));
                        setClose.setFillDrawable(gradientDrawable);
                        setClose.setFillDown(false); // 写在fillcolor下面(阴影)
                        setClose.setDrawFilled(true);
                    }

                setClose.setHighlightEnabled(false); // 关闭高光显示，即关闭遮罩线的显示
                // The minimum fill size is set only when transparent leading points were
                // requested; otherwise it is left as it is.
                if (colorTransparentCount > 0) {
                    setClose.setFillSizeMin(colorTransparentCount);
                }
                setClose.setLineWidth(0.8f);
                setClose.setDrawCircles(false);
                setClose.setDrawMaxMinValues(false);
                // The last argument is true only on this analyst path. Both candle lists are
                // passed, and the line-chart flag is true.
                TransChartSet.setMasterData(context, mCombinedChart, true, lineDataSetsMA, scatterEntries, xVals, candleEntries, setClose, candleEntriesC, labels, colors, decimals, colorTransparentCount,true);
            }else {

                TransChartSet.setMasterData(context, mCombinedChart, true, lineDataSetsMA, scatterEntries, xVals, candleEntries, TransChartSet.setCloseLine(context, lineClose, colorTransparentCount), candleEntriesC, labels, colors, decimals, colorTransparentCount,false);

            }

        } else {
            // When there are no indicator lines, a transparent copy of the close line fills the
            // close-line slot. When indicator lines exist, that slot is null.
            if (lineDataSetsMA == null || lineDataSetsMA.size() == 0) {
                TransChartSet.setMasterData(context, mCombinedChart, false, lineDataSetsMA, scatterEntries, xVals, candleEntries, TransChartSet.setLineTrueTransparent(context, lineClose), candleEntriesC, labels, colors, decimals, colorTransparentCount,false);
            } else {
                TransChartSet.setMasterData(context, mCombinedChart, false, lineDataSetsMA, scatterEntries, xVals, candleEntries, null, candleEntriesC, labels, colors, decimals, colorTransparentCount,false);
            }
        }
    }

    /**
     * Draws the master chart with no indicator, only the close values, and rebuilds or reuses the
     * X lists around the draw.
     */
    public float[][] transformIndexMaster(CombinedChart mCombinedChart, List<KLineBean> listChartData) {
        checkXVals();


        float[][] data = transformM1Null(mCombinedChart, listChartData);

        cancleAddXVals();
        return data;
    }
    /**
     * Draws the master indicator chosen by postion. Each case calls the transform named in it, and
     * any code not listed falls back to transformM1Null. The X lists are checked first, and
     * appending is switched off after the draw.
     */
    public float[][] transformIndexMaster(CombinedChart mCombinedChart, List<KLineBean> listChartData,int postion) {
        checkXVals();

        // Tower data is rebuilt before the dispatch because the transforms call addXVals, which
        // reads datasTower.get(i) in tower mode.
        if (isChartTypeTower) { // 点型图
            transformTower(listChartData);
        }

        float[][] data;
        switch (postion) {
            case 0:

                    data = transformMa(mCombinedChart, listChartData);

                    break;
            case 1:
                    data = transformBoll(mCombinedChart, listChartData);
                break;
            case 2:

                    data = transformExpma(mCombinedChart, listChartData);
                break;
            case 3:

                    data = transformFxbs1(mCombinedChart, listChartData);

                break;
            case 4:

                    data = transformCdp(mCombinedChart, listChartData);

                break;

            case 5:

                    data = transformTd(mCombinedChart, listChartData);

                break;

            case 6:

                    data = transformPP(mCombinedChart, listChartData);

                break;

            case 7:

                    data = transformSar(mCombinedChart, listChartData);

                break;

            case 8:

                    data = transformEne(mCombinedChart, listChartData);

                break;
            case 9:

                    data = transformFractals(mCombinedChart, listChartData);

                break;
            case 10:

                    data = transformBBI(mCombinedChart, listChartData);

                break;
            case 11:
                    data = transformDKX(mCombinedChart, listChartData);


                break;
            case 38:

                    data = transformMaBsM(mCombinedChart, listChartData);

                break;

            case 39:

                    data = transformBollBsM(mCombinedChart, listChartData);

                break;

            case 40:

                    data = transformMacdBsM(mCombinedChart, listChartData);

                break;

            case 41:
                    data = transformKdjBsM(mCombinedChart, listChartData);

                break;

            case 42:

                    data = transformDmiBsM(mCombinedChart, listChartData);

                break;

            case 43:

                    data = transformCciBsM(mCombinedChart, listChartData);

                break;

            case 44:

                    data = transformRocBsM(mCombinedChart, listChartData);

                break;
            case 45:

                    data = transformDmaBsM(mCombinedChart, listChartData);

                break;

            case 46:

                    data = transforFLSCG(mCombinedChart, listChartData);

                break;

            case 100:

                    data = transformKdjBs_DTM(mCombinedChart, listChartData);

                break;

            default:
                data = transformM1Null(mCombinedChart, listChartData);
                break;
        }
        // From here on addXVals does nothing until appending is turned back on, so following
        // sub-chart draws reuse these labels.
        cancleAddXVals();
        return data;
    }

    /**
     * day selects the label pattern, p sets decimals for formatters and setMasterData, and
     * isresettype forces line mode instead of reading the stored chart type. setFormatDate also
     * turns appending on.
     */
    public TransListData(Context context, int day, int p, boolean isresettype) {
        this.context = context;
        setFormatDate(day); // 根据不同时间设置日期时间格式
        decimals = p;
        if (isresettype) { // 参数, 是否强制修改成(默认)折线图
            defaultChartTypeLine();
        } else {
            checkChartType(); // 否则根据实际情况判断
        }



        functionLib = new FunctionLib();
    }

    /**
     * Same as the four-argument form with isresettype false, so the stored chart type is used.
     */
    public TransListData(Context context, int day, int p) {
        this.context = context;
        setFormatDate(day); // 根据不同时间设置日期时间格式
        decimals = p;
        checkChartType(); // 根据实际情况判断

        functionLib = new FunctionLib();
    }

    /**
     * Adds isanalyst, which only changes how transformMasterData draws the close line in line
     * mode.
     */
    public TransListData(Context context, int day, int p, boolean isresettype, boolean isanalyst) {
        this.context = context;
        setFormatDate(day); // 根据不同时间设置日期时间格式
        decimals = p;
        if (isresettype) { // 参数, 是否强制修改成(默认)折线图
            defaultChartTypeLine();
        } else {
            checkChartType(); // 否则根据实际情况判断
        }



        functionLib = new FunctionLib();
        this.isanalyst = isanalyst;

    }

    /**
     * ADTM(动态买卖气指标)
     */
    public float[][] transformAdtm(CombinedChart lineChart, List<KLineBean> items) {
        // ADTM on settings id 28. dadNums[0] is the sum window N and dadNums[1] the average window
        // M. Rows are [0] ADTM, [1] its M-bar average, [2] and [3] the window sums of the up and
        // down measures, and [4] and [5] each bar's own up and down measures.
        int[] dadNums = new int[2];
        int itemCount = items.size();
        float[][] value = new float[6][itemCount];
        List<List<Entry>> lineEntryList = new ArrayList<>();
        List<CandleEntry> candleEntryList = new ArrayList<>();
        List<Integer> parColorList = new ArrayList<>();
        List<List<Integer>> colorList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            dadNums[i] = PriceSettingSP.getParamValue(context, 28, i);
            lineEntryList.add(new ArrayList<>());
            parColorList.add(Color.parseColor(PriceSettingSP.getParamColor
                    (context, 28, i)));
            colorList.add(new ArrayList<>());
            // Bar 0 gets a transparent zero point on both lines and a zero candle, because it has
            // no previous open to compare with.
            colorList.get(i).add(0);
            Entry entry = new Entry(value[i][0], 0);
            lineEntryList.get(i).add(entry);
        }
        int maxMinT = dadNums[0] + dadNums[1] - 1;
        candleEntryList.add(new CandleEntry(0, 0, 0, 0, 0));
        // With fewer bars than N, the zero rows are returned before setData, so the chart keeps
        // what it showed before.
        if (itemCount < dadNums[0]) {
            return value;
        }
        float sum1 = 0;
        float sum2 = 0;
        float adtm = 0;
        for (int i = 1; i < itemCount; i++) {
            float s;
            // The up measure applies when the open rises above the previous open: it is the larger
            // of high minus open and the open gain, and 0 otherwise. The down measure mirrors it
            // for a falling open, using open minus low and the open drop. Example: opens 10 then
            // 11 with high 13 give max(2, 1) = 2.
            float s1 = items.get(i).open > items.get(i - 1).open ? Math.max(items.get(i).high - items.get(i).open,
                    items.get(i).open - items.get(i - 1).open) : 0;
            float s2 = items.get(i).open < items.get(i - 1).open ? Math.max(items.get(i).open - items.get(i).low,
                    items.get(i - 1).open - items.get(i).open) : 0;
            // Up to bar N the sums simply accumulate. After that, each sum drops the measure from
            // N bars back and adds the new one, keeping a window of N bars.
            if (i <= dadNums[0]) {
                sum1 = sum1 + s1;
                sum2 = sum2 + s2;
            } else {
                sum1 = value[2][i - 1] - value[4][i - dadNums[0]] + s1;
                sum2 = value[3][i - 1] - value[5][i - dadNums[0]] + s2;
            }
            // The difference is divided by the larger sum, so the result stays between -1 and 1.
            // Sums 6 and 2 give 4 / 6 = 0.667, and equal sums give 0.
            if (sum1 > sum2) {
                s = (sum1 - sum2) / sum1;
            } else if (sum1 < sum2) {
                s = (sum1 - sum2) / sum2;
            } else {
                s = 0;
            }
            if (i >= dadNums[0]) {
                value[0][i] = s;
            }
            // The average accumulates ADTM from bar N and is first written at bar N + M - 1. After
            // that it slides, adding the new value and removing the one M bars back.
            if (i < dadNums[0]) {
                adtm = 0;
            } else if (i >= dadNums[0] && i <= maxMinT) {
                adtm = adtm + s;
                if (i == maxMinT) {
                    value[1][i] = adtm / dadNums[1];
                }
            } else {
                adtm = s + (value[1][i - 1] * dadNums[1] - value[0][i - dadNums[1]]);
                value[1][i] = adtm / dadNums[1];
            }
            value[2][i] = sum1;
            value[3][i] = sum2;
            value[4][i] = s1;
            value[5][i] = s2;
            colorList.get(0).add(parColorList.get(0));
            // Average-line points stay transparent while the bar index is below M.
            colorList.get(1).add(i < dadNums[1] ? 0 : parColorList.get(1));
            for (int j = 0; j < 2; j++) {
                Entry entry = new Entry(value[j][i], i);
                lineEntryList.get(j).add(entry);
            }
            // A flat candle at the ADTM value is added per bar to the transparent candle set drawn
            // with the lines.
            candleEntryList.add(new CandleEntry(i, value[0][i], value[0][i], value[0][i], value[0][i]));
        }
        ArrayList<ILineDataSet> dataSet = new ArrayList<>();
        //数据、是否是第一行
        dataSet.add(TransChartSet.setLine(context, lineEntryList.get(0), true, parColorList.get(0), colorList.get(0), dadNums[0]));
        dataSet.add(TransChartSet.setLine(context, lineEntryList.get(1), false, parColorList.get(1), colorList.get(1), maxMinT));

        CombinedData lineData = new CombinedData(xVals);
        lineData.setData(new LineData(xVals, dataSet));
        lineData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntryList)));
        // 更新图表
        lineChart.setData(lineData);
        return value;
    }

    /**
     * ADX(趋向指标)
     */
    public float[][] transformAdx(CombinedChart lineChart, List<KLineBean> items) {
        // ADX on settings id 34. adxNums[0] is the DI window N and adxNums[1] the ADX window M.
        // Rows are [0] +DI, [1] -DI, [2] ADX and [3] ADXR. hc, lc and cc carry the previous bar's
        // high, low and close.
        int[] adxNums = PriceSettingSP.getParamValues(context, 34);
        int itemCount = items.size();
        float[][] value = new float[4][itemCount];
        List<List<Entry>> lineEntryList = new ArrayList<>();
        List<CandleEntry> candleEntryList = new ArrayList<>();
        List<Integer> parColorList = new ArrayList<>();
        List<List<Integer>> colorList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            lineEntryList.add(new ArrayList<>());
            parColorList.add(Color.parseColor(PriceSettingSP.getParamColor
                    (context, 34, i)));
            colorList.add(new ArrayList<>());
        }
        float[] s = new float[itemCount];
        float[] pdi = new float[itemCount];
        float[] mdi = new float[itemCount];
        float[] dx = new float[itemCount];
        float hc = items.get(0).high;
        float lc = items.get(0).low;
        float cc = items.get(0).close;
        float hl;
        float hcy;
        float ldycy;
        float ldx;
        for (int i = 0; i < 3; i++) {
            colorList.get(i).add(0);
            Entry entry = new Entry(value[i][0], 0);
            lineEntryList.get(i).add(entry);
        }
        candleEntryList.add(new CandleEntry(0, value[0][0], value[0][0], value[0][0], value[0][0]));

        for (int i = 1; i < itemCount; i++) {
            float hy = items.get(i).high;
            float ly = items.get(i).low;
            float cy = items.get(i).close;
            // hl ends as the largest of three values: high minus low, and the distances from the
            // high and from the low to the previous close. That true range is stored in s[i].
            hl = Math.abs(hy - ly);
            hcy = Math.abs(hy - cc);
            ldycy = Math.abs(ly - cc);
            hl = hl > hcy ? hl : hcy;
            s[i] = hl;
            hl = hl > ldycy ? hl : ldycy;
            s[i] = hl;
            pdi[i] = hy - hc;
            mdi[i] = lc - ly;
            // Directional moves are clamped at 0 and only the larger one is kept; equal moves both
            // become 0. Example: a high up by 3 and a low down by 1 keep +DM 3 and -DM 0.
            if (pdi[i] < 0) pdi[i] = 0;
            if (mdi[i] < 0) mdi[i] = 0;
            if (pdi[i] == mdi[i]) {
                pdi[i] = 0;
                mdi[i] = 0;
            } else if (pdi[i] < mdi[i]) {
                pdi[i] = 0;
            } else {
                mdi[i] = 0;
            }
            // From bar N - 1 on, the last N bars are summed; bar 0 adds zeros. Example: +DM sum 3,
            // -DM sum 1 and range sum 10 give +DI 30, -DI 10 and DX = 20 / 40 * 100 = 50.
            if (i > adxNums[0] - 2) {
                float sn = 0;
                float pdin = 0;
                float mdin = 0;
                for (int j = i - adxNums[0] + 1; j <= i; j++) {
                    sn = sn + s[j];
                    pdin = pdin + pdi[j];
                    mdin = mdin + mdi[j];
                }
                if (sn == 0) {
                    value[0][i] = 0;
                    value[1][i] = 0;
                    dx[i] = 0;
                } else {
                    value[0][i] = pdin / sn * 100;
                    value[1][i] = mdin / sn * 100;
                    dx[i] = Math.abs(value[0][i] - value[1][i]) / (value[0][i] + value[1][i]) * 100;
                }
                // hl and hcy are reused here as the DX accumulator and a clamped index. Early ADX
                // values therefore average in dx[0], which is 0.
                hl = 0;
                for (int j = 0; j < adxNums[1]; j++) {
                    hcy = i - j < 0 ? 0 : i - j;
                    hl += dx[(int) hcy];
                }
                value[2][i] = hl / adxNums[1];
                // ADXR averages the current ADX with the ADX from M bars back, clamped to bar 0.
                ldx = i - adxNums[1] < 0 ? 0 : i - adxNums[1];
                value[3][i] = (value[2][i] + value[2][(int) ldx]) / 2;
                for (int j = 0; j < 3; j++) {
                    colorList.get(j).add(parColorList.get(j));
                    Entry entry = new Entry(value[j][i], i);
                    lineEntryList.get(j).add(entry);
                }
            } else {
                for (int j = 0; j < 3; j++) {
                    colorList.get(j).add(0);
                    Entry entry = new Entry(value[j][i], i);
                    lineEntryList.get(j).add(entry);
                }
            }
            candleEntryList.add(new CandleEntry(i, value[0][i], value[0][i], value[0][i], value[0][i]));
            hc = hy;
            lc = ly;
            cc = cy;
        }
        ArrayList<ILineDataSet> dataSet = new ArrayList<>();
        int count = lineEntryList.size();
        for (int i = 0; i < count; i++) {
            //数据、是否是第一行
            dataSet.add(TransChartSet.setLineT(context, lineEntryList.get(i), i == 0, parColorList.get(i), colorList.get(i), adxNums[0] - 1));
        }
        CombinedData lineData = new CombinedData(xVals);
        lineData.setData(new LineData(xVals, dataSet));
        lineData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntryList)));
        // 更新图表
        lineChart.setData(lineData);
        return value;
    }

    /**
     * ARBR(人气意愿指标)
     */
    public float[][] transformArbr(CombinedChart lineChart, List<KLineBean> items) {
        // AR and BR on settings id 27 with one window, N = ars[0]. AR is the sum of high minus
        // open over the sum of open minus low, times 100. BR is the sum of high minus the previous
        // close over the sum of the previous close minus low, times 100. Example: sums 6 and 4
        // give 150.
        int itemCount = items.size();
        float[][] value = new float[2][itemCount];
        List<List<Entry>> lineEntryList = new ArrayList<>();
        List<CandleEntry> candleEntryList = new ArrayList<>();
        List<Integer> parColorList = new ArrayList<>();
        List<List<Integer>> colorList = new ArrayList<>();
        int[] ars = new int[1];
        for (int i = 0; i < 1; i++) {
            ars[i] = PriceSettingSP.getParamValue(context, 27, i);
        }
        for (int i = 0; i < 2; i++) {
            lineEntryList.add(new ArrayList<>());
            parColorList.add(Color.parseColor(PriceSettingSP.getParamColor
                    (context, 27, i)));
            colorList.add(new ArrayList<>());
        }
        // The first loop covers bars 0 to N, or up to the last bar, and builds the opening windows
        // cumulatively.
        int maxMinT = Math.min(itemCount - 1, ars[0]);
        float sum1 = 0;
        float sum2 = 0;
        float sum3 = 0;
        float sum4 = 0;
        for (int i = 0; i <= maxMinT; i++) {
            sum1 += items.get(i).high - items.get(i).open;
            sum2 += items.get(i).open - items.get(i).low;
            // At bar N, bar 0's terms are removed from the AR sums, leaving bars 1 to N, and both
            // points become visible. At bar N - 1 only the AR point is visible.
            if (i == ars[0]) {
                sum1 -= items.get(0).high - items.get(0).open;
                sum2 -= items.get(0).open - items.get(0).low;
                colorList.get(0).add(parColorList.get(0));
                colorList.get(1).add(parColorList.get(1));
            } else if (i == ars[0] - 1) {
                colorList.get(0).add(parColorList.get(0));
                colorList.get(1).add(0);
            } else {
                colorList.get(0).add(0);
                colorList.get(1).add(0);
            }
            value[0][i] = sum1 / sum2 * 100;
            // BR terms start at bar 1 because each needs a previous close, so by bar N the BR sums
            // also hold N bars.
            if (i > 0) {
                sum3 += items.get(i).high - items.get(i - 1).close;
                sum4 += items.get(i - 1).close - items.get(i).low;
            }
            // During the opening window a zero denominator gives BR 50. In the sliding loop it
            // gives 0.
            if (sum4 == 0) {
                value[1][i] = 50;
            } else {
                value[1][i] = sum3 / sum4 * 100;
            }

            for (int j = 0; j < 2; j++) {
                Entry entry = new Entry(value[j][i], i);
                lineEntryList.get(j).add(entry);
            }
            candleEntryList.add(new CandleEntry(i, value[0][i], value[0][i], value[0][i], value[0][i]));
        }
        // From bar N + 1 on, each sum drops the terms of bar i - N and adds those of bar i, so
        // both windows stay N bars wide.
        for (int i = ars[0] + 1; i < itemCount; i++) {
            sum1 = sum1 - (items.get(i - ars[0]).high - items.get(i - ars[0]).open) + (items.get(i).high - items.get(i).open);
            sum2 = sum2 - (items.get(i - ars[0]).open - items.get(i - ars[0]).low) + (items.get(i).open - items.get(i).low);
            if (sum2 == 0) {
                value[0][i] = 0;
            } else {
                value[0][i] = sum1 / sum2 * 100;
            }
            sum3 = sum3 - (items.get(i - ars[0]).high - items.get(i - 1 - ars[0]).close) + (items.get(i).high - items.get(i - 1).close);
            sum4 = sum4 - (items.get(i - 1 - ars[0]).close - items.get(i - ars[0]).low) + (items.get(i - 1).close - items.get(i).low);
            if (sum4 == 0) {
                value[1][i] = 0;
            } else {
                value[1][i] = sum3 / sum4 * 100;
            }
            for (int j = 0; j < 2; j++) {
                colorList.get(j).add(parColorList.get(j));
                Entry entry = new Entry(value[j][i], i);
                lineEntryList.get(j).add(entry);
            }
            candleEntryList.add(new CandleEntry(i, value[0][i], value[0][i], value[0][i], value[0][i]));
        }
        ArrayList<ILineDataSet> dataSet = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            //数据、是否是第一行
            dataSet.add(TransChartSet.setLine(context, lineEntryList.get(i), i == 0, parColorList.get(i), colorList.get(i), ars[0] + i));
        }
        CombinedData lineData = new CombinedData(xVals);
        lineData.setData(new LineData(xVals, dataSet));
        lineData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntryList)));

        // 更新图表
        lineChart.setData(lineData);
        return value;
    }

    /**
     * ASI(振动升降指标)
     */
    public float[][] transformAsi(CombinedChart lineChart, List<KLineBean> items) {
        // ASI on settings id 29. asiNums[0] is the sum window N and asiNums[1] the average window
        // M. Rows are [0] ASI (the sum of the last N SI values), [1] its M-bar average and [2]
        // each bar's SI.
        int[] asiNums = new int[2];
        int itemCount = items.size();
        float[][] value = new float[3][itemCount];
        List<List<Entry>> lineEntryList = new ArrayList<>();
        List<CandleEntry> candleEntryList = new ArrayList<>();
        List<Integer> parColorList = new ArrayList<>();
        List<List<Integer>> colorList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            asiNums[i] = PriceSettingSP.getParamValue(context, 29, i);
            lineEntryList.add(new ArrayList<>());
            parColorList.add(Color.parseColor(PriceSettingSP.getParamColor
                    (context, 29, i)));
            colorList.add(new ArrayList<>());
            colorList.get(i).add(0);
            Entry entry = new Entry(0, 0);
            lineEntryList.get(i).add(entry);
        }
        candleEntryList.add(new CandleEntry(0, 0, 0, 0, 0));
        // With fewer than N bars, zeros are returned before setData and the chart is left as it
        // was.
        if (itemCount < asiNums[0]) {
            return value;
        }
        float r = 0;
        float sumsi = 0;
        float sumasi = 0;
        for (int i = 1; i < itemCount; i++) {
            float ui, hc, lc, cc, k1, k, l1;
            hc = Math.abs(items.get(i).high - items.get(i - 1).close);
            lc = Math.abs(items.get(i).low - items.get(i - 1).close);
            cc = Math.abs(items.get(i).high - items.get(i - 1).low);
            k1 = Math.abs(items.get(i - 1).close - items.get(i - 1).open);
            k = Math.max(hc, lc);
            l1 = Math.max(k, cc);
            // R depends on which distance is largest, and ties with hc go to the hc branch because
            // it is checked first. Example: hc 4, lc 2, cc 3 and k1 1 give R = 4 + 1 + 0.25 =
            // 5.25.
            if (l1 == hc) {
                r = hc + lc * 0.5f + k1 * 0.25f;
            } else if (l1 == lc) {
                r = lc + hc * 0.5f + k1 * 0.25f;
            } else {
                r = cc + k1 * 0.25f;
            }
            // Combines the close change, half of this bar's body and the previous bar's body.
            ui = (items.get(i).close - items.get(i - 1).close + (items.get(i).close - items.get(i).open) * 0.5f + (items.get(i - 1).close - items.get(i - 1).open));
            // 乘数取 hc、lc 中的较大者
            float si = r == 0 ? 0 : ui * 50 / r * k / 3;
            // The per-bar SI computed just above is ui * 50 / R * k / 3, where k is the larger of
            // hc and lc, and it is 0 when R is 0. For example, ui 2, R 4 and k 3 give 25. Up to
            // bar N the sum accumulates; after that it drops the SI from N bars back.
            if (i <= asiNums[0]) {
                sumsi += si;
            } else {
                sumsi += (si - value[2][i - asiNums[0]]);
            }
            value[0][i] = sumsi;
            // The average's sum grows until bar M and then slides, so value[1] is written only
            // from bar M on. At bar M the subtracted term is bar 0's ASI, which is 0.
            if (i < asiNums[1]) {
                sumasi += value[0][i];
            } else {
                sumasi += value[0][i] - value[0][i - asiNums[1]];
                value[1][i] = sumasi / asiNums[1];
            }
            value[2][i] = si;
            for (int j = 0; j < 2; j++) {
                colorList.get(j).add(parColorList.get(j));
                Entry entry = new Entry(value[j][i], i);
                lineEntryList.get(j).add(entry);
            }
            candleEntryList.add(new CandleEntry(i, value[0][i], value[0][i], value[0][i], value[0][i]));
        }
        ArrayList<ILineDataSet> dataSet = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            //数据、是否是第一行
            dataSet.add(TransChartSet.setLine(context, lineEntryList.get(i), i == 0, parColorList.get(i), colorList.get(i), i == 0 ? asiNums[0] : asiNums[0] + asiNums[1]));
        }
        CombinedData lineData = new CombinedData(xVals);
        lineData.setData(new LineData(xVals, dataSet));

        lineData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntryList)));
        // 更新图表
        lineChart.setData(lineData);
        return value;
    }

    /**
     * ATR(真实波幅)
     */
    public float[][] transformAtr(CombinedChart lineChart, List<KLineBean> items) {
        // ATR on settings id 35. Row 0 holds each bar's true range and row 1 its atNums[0]-bar
        // average. Example: window 3 with ranges 2, 4 and 3 gives 3.
        int[] atNums = PriceSettingSP.getParamValues(context, 35);
        int itemCount = items.size();
        float[][] value = new float[2][itemCount];
        List<List<Entry>> lineEntryList = new ArrayList<>();
        List<CandleEntry> candleEntryList = new ArrayList<>();
        List<Integer> parColorList = new ArrayList<>();
        List<List<Integer>> colorList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            lineEntryList.add(new ArrayList<>());
            parColorList.add(Color.parseColor(PriceSettingSP.getParamColor
                    (context, 35, i)));
            colorList.add(new ArrayList<>());
        }
        float lc = items.get(0).close;
        float atr = 0;
        for (int i = 0; i < itemCount; i++) {
            float c = items.get(i).close;
            // Bar 0 has no previous close, so its range stays 0 and both of its points are
            // transparent.
            if (i > 0) {
                float a = items.get(i).high - items.get(i).low;
                float b = Math.abs(lc - items.get(i).high);
                float d = Math.abs(lc - items.get(i).low);
                value[0][i] = Math.max(a, Math.max(b, d));
                colorList.get(0).add(parColorList.get(0));
                atr = atr + value[0][i];
                // From bar N on, the range from N bars back is removed, so at bar N the sum covers
                // bars 1 to N. Row 1 stays 0 before that.
                if (i >= atNums[0]) {
                    atr = atr - value[0][i - atNums[0]];
                    value[1][i] = atr / atNums[0];
                    colorList.get(1).add(parColorList.get(1));
                } else {
                    colorList.get(1).add(0);
                }
            } else {
                colorList.get(0).add(0);
                colorList.get(1).add(0);
            }
            for (int j = 0; j < 2; j++) {
                Entry entry = new Entry(value[j][i], i);
                lineEntryList.get(j).add(entry);
            }
            candleEntryList.add(new CandleEntry(i, value[0][i], value[0][i], value[0][i], value[0][i]));
            // lc carries this bar's close into the next pass as the previous close.
            lc = c;
        }
        ArrayList<ILineDataSet> dataSet = new ArrayList<>();
        //数据、是否是第一行
        dataSet.add(TransChartSet.setLineT(context, lineEntryList.get(0), true, parColorList.get(0), colorList.get(0), 1));
        dataSet.add(TransChartSet.setLineT(context, lineEntryList.get(1), false, parColorList.get(1), colorList.get(1), atNums[0] - 1));
        CombinedData lineData = new CombinedData(xVals);
        lineData.setData(new LineData(xVals, dataSet));

        lineData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntryList)));
        // 更新图表
        lineChart.setData(lineData);
        return value;
    }

    /**
     * BBI on settings id 10 averages four simple moving averages of the close, with periods
     * days[0] to days[3]. Example: averages 10, 11, 12 and 13 give 11.5.
     */
    public float[][] transformBBI(CombinedChart chart, List<KLineBean> KLineBeans) {
        int[] days = PriceSettingSP.getParamValues(context, 10);
        float[] totals = new float[4];
        int len = KLineBeans.size();
        float[][] endPrice = new float[4][len];
        float[][] bbi = new float[1][len];
        float[] bbiSum = new float[len];

        List<List<Entry>> entries = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<Integer>> lineCircleColors = new ArrayList<>();

        entries.add(new ArrayList<>());
        lineColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 10, 0)));
        lineCircleColors.add(new ArrayList<>());
        // maxCount becomes the longest period; BBI counts as valid only from that bar on.
        int maxCount = days[0];
        for (int i = 0; i < days.length; i++) {
            if (maxCount < days[i]) {
                maxCount = days[i];
            }
        }
        for (int i = 0; i < len; i++) {
            KLineBean curKLineBean = KLineBeans.get(i);

            addXVals(i, curKLineBean);
            // Each of the four averages keeps its own running sum. Short histories divide by the
            // number of bars seen so far.
            for (int j = 0; j < 4; j++) {
                float curClosePriceSum = totals[j] + curKLineBean.close;
                totals[j] = curClosePriceSum;
                if (i < days[j]) {
                    endPrice[j][i] = curClosePriceSum / (float) (i + 1);

                } else {
                    // After the close from days[j] bars back is removed, totals[j] holds exactly
                    // the last days[j] closes.
                    totals[j] = curClosePriceSum - KLineBeans.get(i - days[j]).close;
                    endPrice[j][i] = totals[j] / (float) days[j];
                }

                bbiSum[i] += endPrice[j][i];
            }
            //BBI
            if (i < maxCount) {
                // Until the longest period is full, the point sits on the close and is
                // transparent, and the returned bbi row stays 0.
                lineCircleColors.get(0).add(0);
                Entry entryBBI = new Entry(KLineBeans.get(i).close, i);
                entries.get(0).add(entryBBI);
            } else {
                lineCircleColors.get(0).add(lineColors.get(0));  //折线的颜色跟圆点颜色一致
                bbi[0][i] = bbiSum[i] / 4.0f;
                Entry entryBBI = new Entry(bbi[0][i], i);
                entries.get(0).add(entryBBI);
            }

        }
        final ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // The warm-up count is maxCount - 1 plus colorTransparentCount.
        dataSets.add(TransChartSet.setLine(context, entries.get(0), true,
                lineColors.get(0), lineCircleColors.get(0), maxCount - 1 + colorTransparentCount));

        transformMasterData(chart, dataSets);
        return bbi;
    }

    /**
     * BBP on settings id 39. Row 3 holds a smoothed close over days[0]. Rows 0 to 2 come from
     * counting, over the last days[1] bars, how many highs (UC) and how many lows (DC) lie above
     * that smoothed value, scaled by 100 / days[1]: row 0 uses |UC - DC|, row 1 DC and row 2 UC.
     */
    public float[][] transformBbp(CombinedChart chart, List<KLineBean> KLineBeans) {
        int[] days = PriceSettingSP.getParamValues(context, 39);
        int len = KLineBeans.size();
        float[][] result = new float[1 + 3][len];

        List<List<Entry>> entries = new ArrayList<>();
        List<CandleEntry> candleEntries = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<Integer>> lineCircleColors = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            entries.add(new ArrayList<Entry>());
            lineColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 39, i)));
            lineCircleColors.add(new ArrayList<Integer>());
        }
//运算需要的临时量
        float alpha = 2.0f;
        float N = 100f / days[1];
        for (int i = 0; i < len; i++) {
            KLineBean curKLineBean = KLineBeans.get(i);
            float EMP13 = curKLineBean.close;
            // Before bar days[0] - 1 the smoothed value is just the close. At that bar it is the
            // average of the first days[0] closes. After it, the value is (2 * close + (days[0] -
            // 1) * previous) / (days[0] + 1).
            if (i < days[0]) {
                if (i == days[0] - 1) {
                    for (int j = 0; j < days[0] - 1; j++) {
                        EMP13 += KLineBeans.get(j).close;
                    }
                    result[3][i] = EMP13 / days[0];
                } else {
                    result[3][i] = EMP13;
                }
            } else {
                result[3][i] = (alpha * EMP13 + (days[0] - 1) * result[3][i - 1]) / (days[0] + 1);
            }

            // Example with days[1] = 6: the scale is 16.67, and UC 5 with DC 2 gives row 0 = 50,
            // row 1 = 33.3 and row 2 = 83.3. Earlier bars keep 0 and transparent points.
            if (i >= days[1] - 1) {
                int UC = 0;
                int DC = 0;
                for (int j = i - days[1] + 1; j <= i; j++) {
                    float price_H = KLineBeans.get(j).high - result[3][i];
                    float price_L = KLineBeans.get(j).low - result[3][i];
                    if (price_H > 0) {
                        UC++;
                    }
                    if (price_L > 0) {
                        DC++;
                    }
                }
                result[0][i] = N * Math.abs(UC - DC);  //信号6日乘积 6日BBP 的计算
                result[1][i] = N * DC;  //支撑(买方动能) 6日BBP 的计算
                result[2][i] = N * UC;  //压力(卖方动能) 6日BBP 的计算
            }

            for (int j = 0; j < 3; j++) {
                if (i >= days[1] - 1) {
                    lineCircleColors.get(j).add(lineColors.get(j)); //折线的颜色跟圆点颜色一致
                } else {
                    lineCircleColors.get(j).add(0);
                }

                Entry entry = new Entry(result[j][i], i);
                entries.get(j).add(entry);
            }
            candleEntries.add(new CandleEntry(i, result[0][i],
                    result[0][i], result[0][i], result[0][i]));
        }
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            // All three lines pass days[0] - 1 as the warm-up count.
            dataSets.add(TransChartSet.setLineT(context, entries.get(i), i == 0,
                    lineColors.get(i), lineCircleColors.get(i), days[0] - 1));
        }
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntries)));
        chart.setData(combinedData);
        return result;
    }

    //乖离
    public float[][] transformBias(CombinedChart chart, List<KLineBean> KLineBeans) {
        // BIAS on settings id 37 for three periods: (close - average) / average * 100 over the
        // last days[j] closes. Example: close 105 and average 100 give 5.
        int[] days = PriceSettingSP.getParamValues(context, 37);
        int len = KLineBeans.size();
        float[][] result = new float[1 + 3][len];

        List<List<Entry>> entries = new ArrayList<>();
        List<CandleEntry> candleEntries = new ArrayList<>();

        List<Integer> lineColors = new ArrayList<>();
        List<List<Integer>> lineCircleColors = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            entries.add(new ArrayList<Entry>());
            lineColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 37, i)));
            lineCircleColors.add(new ArrayList<Integer>());
        }

        for (int i = 0; i < len; i++) {
            KLineBean curKLineBean = KLineBeans.get(i);
            float curPrice = curKLineBean.close;

            for (int j = 0; j < 3; j++) {
                // A line starts only at bar days[j]. The average adds the current close to the
                // previous days[j] - 1 closes, so it covers days[j] bars.
                if (i >= days[j]) {
                    float avgPrice = curPrice;
                    for (int k = i - days[j] + 1; k < i; k++) {
                        avgPrice += KLineBeans.get(k).close;
                    }
                    avgPrice = avgPrice / days[j];
                    result[j][i] = (curPrice - avgPrice) / avgPrice * 100.0f;
                    lineCircleColors.get(j).add(lineColors.get(j));  //折线的颜色跟圆点颜色一致
                    Entry entry = new Entry(result[j][i], i);
                    entries.get(j).add(entry);
                } else {
                    lineCircleColors.get(j).add(0);
                    Entry entry = new Entry(curPrice, i);
                    entries.get(j).add(entry);
                }
            }
            candleEntries.add(new CandleEntry(i, result[0][i],
                    result[0][i], result[0][i], result[0][i]));
        }
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            dataSets.add(TransChartSet.setLineT(context, entries.get(i), i == 0,
                    lineColors.get(i), lineCircleColors.get(i), days[0] - 1));
        }
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntries)));
        chart.setData(combinedData);
        return result;
    }

    //布林线
    public float[][] transformBoll(CombinedChart chart, List<KLineBean> KLineBeans) {
        // Bollinger bands on settings id 1. intParams[0] is the window N and intParams[1] the band
        // width in tenths, so 20 means 2.0 standard deviations. Rows are [0] upper, [1] middle and
        // [2] lower.
        int[] intParams = new int[2];
        intParams[0] = PriceSettingSP.getParamValue(context, 1, 0);
        intParams[1] = PriceSettingSP.getParamValue(context, 1, 1); //boll宽度

        List<List<Entry>> entries = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<Integer>> lineCircleColors = new ArrayList<>();

        int len = KLineBeans.size();
        float[][] result = new float[3][len];
        // ta2 = N(N - 1) is the denominator of the sample variance, (N * sum of squares - sum
        // squared) / (N(N - 1)).
        double ta2 = intParams[0] * (intParams[0] - 1.0);
        float tc2 = intParams[1] / 10.0f;

        for (int i = 0; i < 3; i++) {
            entries.add(new ArrayList<Entry>());
            lineColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 1, i)));
            lineCircleColors.add(new ArrayList<Integer>());
        }
        // The first N - 1 bars, plus any extra transparent count and capped at the bar count, plot
        // the close as transparent points and leave the rows at zero.
        int times = Math.min(len, intParams[0] - 1) + colorTransparentCount;
        times = times < len ? times : len;
        for (int i = 0; i < times; i++) {
            addXVals(i, KLineBeans.get(i));
            float curClosePrice = KLineBeans.get(i).close;
            for (int j = 0; j < 3; j++) {
                Entry entry = new Entry(curClosePrice, i);
                entries.get(j).add(entry);
                lineCircleColors.get(j).add(0);
            }
        }
        float[] td = new float[len];
        for (int i = times; i < len; i++) {
            KLineBean curKLineBean = KLineBeans.get(i);
            addXVals(i, curKLineBean);

            double summa = 0.0, sq_sum = 0.0;
            for (int j = 0; j < intParams[0]; j++) {
                double close = KLineBeans.get(i - j).close;
                summa += close;
                sq_sum += close * close;
            }
            double ta1 = intParams[0] * sq_sum - summa * summa;
            double s;

            // A positive variance gives the standard deviation. Otherwise the deviation is
            // extended from the two before it as td[i-1]^2 / td[i-2]. Example: closes 1, 2, 3 with
            // N = 3 give sum 6, squares 14 and (42 - 36) / 6 = 1, so the deviation is 1. Width 2
            // then gives bands 4, 2 and 0.
            if ((s = ta1 / ta2) > 0)
                td[i] = (float) Math.sqrt(Math.abs(s));
            else
                td[i] = td[i - 1] * td[i - 1] / td[i - 2];

            float ta11 = tc2 * td[i];
            result[1][i] = (float) (summa / intParams[0]);
            result[0][i] = result[1][i] + ta11;     //上
            result[2][i] = result[1][i] - ta11;       //下

            for (int j = 0; j < 3; j++) {
                lineCircleColors.get(j).add(lineColors.get(j));  //折线的颜色跟圆点颜色一致
                Entry entry = new Entry(result[j][i], i);
                entries.get(j).add(entry);
            }
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            // times is passed as the warm-up count for every band.
            dataSets.add(TransChartSet.setLine(context, entries.get(i), i == 0,
                    lineColors.get(i), lineCircleColors.get(i), times));
        }
        transformMasterData(chart, dataSets);
        return result;
    }

    //点买点卖
    public float[][] transformBollBsM(CombinedChart chart, List<KLineBean> KLineBeans) {
        // Bollinger bands on settings id 39 with buy/sell flags for the master chart. Flag 1 marks
        // a close crossing up through the lower band and flag 2 one crossing up through the upper
        // band; otherwise the flag is 0.
        int[] intParams;
        intParams = PriceSettingSP.getParamValues(context, 39);

        List<List<Entry>> entries = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<Integer>> lineCircleColors = new ArrayList<>();
        List<String> sign = new ArrayList<>();
        List<Integer> signColor = new ArrayList<>();

        int len = KLineBeans.size();

        float[][] result = new float[3][len];
        double ta2 = intParams[0] * (intParams[0] - 1);
        float tc2 = intParams[1] / 10.0f;

        for (int i = 0; i < 3; i++) {
            entries.add(new ArrayList<Entry>());
            lineColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 39, i)));
            lineCircleColors.add(new ArrayList<Integer>());
        }


        // The warm-up is just N - 1 bars, capped at the bar count, without colorTransparentCount.
        int times = intParams[0] - 1;
        times = times < len ? times : len;
        for (int i = 0; i < times; i++) {
            addXVals(i, KLineBeans.get(i));
            float curClosePrice = KLineBeans.get(i).close;

            for (int j = 0; j < 3; j++) {
                Entry entry = new Entry(curClosePrice, i);
                entries.get(j).add(entry);
                lineCircleColors.get(j).add(0);
            }
            sign.add(Const125.BS_POINT_FLAG[0]);
            signColor.add(0);
        }
        float[] td = new float[len];
        // Seeds the previous close with the last warm-up bar, so times must be at least 1: a
        // period of at least 2 and a non-empty list.
        float lastPrice = KLineBeans.get(times - 1).close;
        for (int i = times; i < len; i++) {
            KLineBean curKLineBean = KLineBeans.get(i);
            addXVals(i, curKLineBean);

            double summa = 0.0, sq_sum = 0.0;
            for (int j = 0; j < intParams[0]; j++) {
                double close = KLineBeans.get(i - j).close;
                summa += close;
                sq_sum += close * close;
            }
            double ta1 = intParams[0] * sq_sum - summa * summa;
            double s;

            if ((s = ta1 / ta2) > 0)
                td[i] = (float) Math.sqrt(Math.abs(s));
            else
                td[i] = td[i - 1] * td[i - 1] / td[i - 2];

            float ta11 = tc2 * td[i];
            result[1][i] = (float) (summa / intParams[0]);
            result[0][i] = result[1][i] + ta11;     //上
            result[2][i] = result[1][i] - ta11;       //下

            for (int j = 0; j < 3; j++) {
                lineCircleColors.get(j).add(lineColors.get(j));  //折线的颜色跟圆点颜色一致
                Entry entry = new Entry(result[j][i], i);
                entries.get(j).add(entry);
            }

            //用来显示 点买点卖的文字
            float curClosePrice = KLineBeans.get(i).close;
            int signType = 0;   //默认 flag 不显示  如果没有触碰到 上下轨  点买点卖则不显示

            // The first computed bar is skipped because the bar before it has no band values.
            if (i > times) { //不要第一次
                if ((lastPrice < result[2][i - 1]) && (curClosePrice > result[2][i])) {  //触碰下轨
                    signType = 1;   //买
                } else if ((lastPrice < result[0][i - 1]) && (curClosePrice > result[0][i])) {  //触碰上轨
                    signType = 2;
                }
            }
            // Labels come from Const125.BS_POINT_FLAG and the matching code goes into signColor,
            // one of each per bar.
            sign.add(Const125.BS_POINT_FLAG[signType]);
            signColor.add(signType);
            lastPrice = curClosePrice;
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            dataSets.add(TransChartSet.setLine(context, entries.get(i), i == 0,
                    lineColors.get(i), lineCircleColors.get(i), times));
        }
        transformMasterData(chart, dataSets, sign, signColor);
        return result;
    }

    //牛熊线
    public float[][] transformBulls(CombinedChart chart, List<KLineBean> KLineBeans) {
        // Bulls power on settings id 56. It uses an EMA of the close with alpha 2 / (days[0] + 1),
        // seeded by the first close. Row 0 holds high minus EMA and row 1 the EMA. Example: with
        // days 13, alpha is 1/7, so EMA 100 and close 107 give 101.
        int[] days = PriceSettingSP.getParamValues(context, 56);
        int len = KLineBeans.size();
        //考虑到需要BAR, result[0] 记录 最高价减EMA 的值, result[1] 记录 EMA
        float[][] result = new float[2][len];
        List<Entry> entries = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();
        List<Integer> barColors = new ArrayList<>();
        int lineColor = Color.parseColor(PriceSettingSP.getParamColor(context, 56, 0));
        // An empty list returns the zero rows without touching the chart.
        if (len <= 0) return result;
//运算需要的临时量
        float alpha = 2.0f / (days[0] + 1);
        int i = 0;
        float ema = KLineBeans.get(i).close;
        float emaPre = ema;         //EMA是需要 递归计算
        result[0][i] = KLineBeans.get(i).high - emaPre;
        result[1][i] = emaPre;
        barColors.add(lineColor);
        barEntries.add(new BarEntry(result[0][i], i));
        entries.add(new Entry(result[0][i], i));
        for (i = 1; i < len; i++) {
            ema = emaPre * (1 - alpha) + KLineBeans.get(i).close * alpha;
            result[0][i] = KLineBeans.get(i).high - ema;
            result[1][i] = ema;
            barColors.add(lineColor);
            barEntries.add(new BarEntry(result[0][i], i));
            entries.add(new Entry(result[0][i], i));
            emaPre = ema;
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        // The values go to a transparent line and also to bars, all in the single setting colour.
        dataSets.add(TransChartSet.setLineTrueTransparent(context, entries));

        List<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(TransChartSet.setBar(context, barEntries, barColors));

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(new BarData(xVals, barDataSets));

        chart.setData(combinedData);

        return result;
    }

    /**
     * CCI on settings id 17 with window N. Here lineCircleColors holds the single line colour and
     * lineColors holds the per-point colours.
     */
    public float[][] transformCci(CombinedChart chart, List<KLineBean> KLineBeans) {
        int len = KLineBeans.size();
        float[][] result = new float[1][len];
        List<List<Entry>> entries = new ArrayList<>();
        List<CandleEntry> candleEntries = new ArrayList<>();
        List<Integer> lineCircleColors = new ArrayList<>();
        List<List<Integer>> lineColors = new ArrayList<>();
        int[] intParams = new int[]{PriceSettingSP.getParamValue(context, 17, 0)};
        entries.add(new ArrayList<Entry>());
        lineCircleColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 17, 0)));
        lineColors.add(new ArrayList<Integer>());
        float[] tmaCciMA = new float[intParams[0]];
        // The first N - 1 bars get 0 and transparent points, and their candles take a low of -0.01
        // times the bar index.
        int times = intParams[0] - 1 < len ? intParams[0] - 1 : len;
        for (int i = 0; i < times; i++) {
            result[0][i] = 0.0f;
            lineColors.get(0).add(0);
            Entry entry = new Entry(result[0][i], i);
            entries.get(0).add(entry);
            candleEntries.add(new CandleEntry(i, result[0][i],
                    -0.01f * i, result[0][i], result[0][i]));
        }
        // Each bar's typical price is (high + low + close) / 3, and CCI = (last typical - average)
        // / mean deviation / 0.015. Example: typical 110, average 100 and deviation 5 give 133.3.
        for (int i = intParams[0] - 1; i < len; i++) {
            //TYP(i) = (high(i) + low(i) + close(i)) / 3;
            int start = i - intParams[0] + 1;
            float sumTyp = 0.0f;
            for (int j = start; j <= i; j++) {
                tmaCciMA[j - start] = (KLineBeans.get(j).high + KLineBeans.get(j).low +
                        KLineBeans.get(j).close) / 3.0f;
                sumTyp += tmaCciMA[j - start];
            }

            float cciMA = sumTyp / intParams[0];
            sumTyp = 0;
            for (int j = start; j <= i; j++) {
                sumTyp += Math.abs(tmaCciMA[j - start] - cciMA);
            }
            float MD = sumTyp / intParams[0];

            // A zero mean deviation repeats the previous CCI.
            if (MD == 0) {
                result[0][i] = result[0][i - 1];
            } else {
                result[0][i] = (tmaCciMA[intParams[0] - 1] - cciMA) / MD / 0.015f;
            }
            lineColors.get(0).add(lineCircleColors.get(0));
            Entry entry = new Entry(result[0][i], i);
            entries.get(0).add(entry);

            candleEntries.add(new CandleEntry(i, result[0][i],
                    result[0][i], result[0][i], result[0][i]));
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            dataSets.add(TransChartSet.setLineT(context, entries.get(i), i == 0,
                    lineCircleColors.get(i), lineColors.get(i), intParams[i]));
        }
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntries)));
        chart.setData(combinedData);
        return result;
    }

	//---------------------公式---------------------	
	//[0]main[1]up[2]down
	//CCI买点卖点
	public float[][] transformCciBsD(CombinedChart cd, List<KLineBean> list) {
		// CCI on settings id 52, drawn with reference lines at +100 and -100 and with flagged
		// scatter points. dataValue holds the CCI entries, then the +100 line, then the -100 line.
		// circleColorArr maps codes 0, 1 and 2 to transparent, the up colour and the down colour.
		int len = list.size();
		
		float[][] result = new float[1][len];
		float[] data = null;
		List<List<Entry>> dataValue = new ArrayList<List<Entry>>();
		List<CandleEntry> candleList = new ArrayList<CandleEntry>();
		List<Integer> colorListArr = new ArrayList<Integer>();
		List<List<Integer>> colorIndexList = new ArrayList<List<Integer>>();
		List<Integer> colorList = new ArrayList<Integer>();
		List<Entry> scatterDataValue = null;
		List<String> flagList = null;
		int colorTransparentArrLen = 1;
		int[] cciARR = {PriceSettingSP.getParamValue(context, 52, 0)};
		for (int i = 0; i < colorTransparentArrLen; i++) {
			dataValue.add(new ArrayList<Entry>());
			colorListArr.add(Color.parseColor(PriceSettingSP.getParamColor(context, 52, i)));
			colorIndexList.add(new ArrayList<Integer>());
		}
		
		dataValue.add(new ArrayList<Entry>());
		dataValue.add(new ArrayList<Entry>());
		scatterDataValue = new ArrayList<Entry>();
		flagList = new ArrayList<String>();
		int[] circleColorArr = new int[]{0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};
		data = new float[cciARR[0]];		
		int j;
		int colorIndex;
		
		// t1 = N - 1 is both the last offset within the window and the first computed bar.
		int t1 = cciARR[0] - 1;
		for (int i = 0; i < len; i++) {
			if (i < cciARR[0] - 1) {
				result[0][i] = 0f;
				for (int k = 0; k < colorTransparentArrLen; k++) {
					colorIndexList.get(k).add(0);
				}
				dataValue.get(0).add(new Entry(result[0][i], i));
				candleList.add(new CandleEntry(i, result[0][i], -0.01f * i, result[0][i], result[0][i]));
				colorIndex = 0;
				colorList.add(circleColorArr[colorIndex]);
				scatterDataValue.add(new Entry(result[0][i], i));
				flagList.add(Const125.BS_POINT_FLAG[colorIndex]);
				dataValue.get(1).add(new Entry(100f, i));
				dataValue.get(2).add(new Entry(-100f, i));
			} else {
				final int dataLen = t1 + 1;
				final int N = dataLen;
				float TPi, AVGi, MDi;
				int start = i - t1, end = i;
				float TP = 0f;
				for(j=start;j<=end;j++) {
					TPi = (list.get(j).high  + list.get(j).low + list.get(j).close) / 3f;
					data[j - start] = TPi;
					TP += TPi;
				}
				AVGi = TP / N;
				float MD = 0f;
				for(j=start;j<=end;j++) {
					MD += Math.abs(data[j - start] - AVGi);
				}
				MDi = MD / N;
				float finI = 0f, preV = 0f;
				if(MDi != 0f) {
					result[0][i] = ((data[t1] - AVGi) / MDi) / 0.015f;	
				}
				else {
					result[0][i] = result[0][i - 1];
				}
				
				for (int k = 0; k < colorTransparentArrLen; k++) {
					colorIndexList.get(k).add(colorListArr.get(k));
				}
				dataValue.get(0).add(new Entry(result[0][i], i));
				candleList.add(new CandleEntry(i, result[0][i], result[0][i], result[0][i], result[0][i]));
				colorIndex = 0;
				// Flags start after the first computed bar. Crossing up through 100 or -100 gives
				// 1 and crossing down gives 2. The checks run in order, so a drop from above 100
				// to below -100 matches the second branch and gives 2.
				if (i > t1) {
					preV = result[0][i - 1];
					finI = result[0][i];
	    			if (preV < 100 && finI > 100) {
	    				//穿上
	    				colorIndex = 1;
	    			} else if (preV > 100 && finI < 100) {
	    				//穿下
	    				colorIndex = 2;
	    			} else if (preV < -100 && finI > -100) {
						//穿上
	    				colorIndex = 1;
	       			} else if (preV > -100 && finI < -100) {
						//穿下
	    				colorIndex = 2;
	       			}
				}
				colorList.add(circleColorArr[colorIndex]);
				scatterDataValue.add(new Entry(result[0][i], i));
				flagList.add(Const125.BS_POINT_FLAG[colorIndex]);
				dataValue.get(1).add(new Entry(100f, i));
				dataValue.get(2).add(new Entry(-100f, i));
			}
		}
		ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
		// The CCI line passes N as its warm-up count. Both reference lines pass null colour lists
		// and 0.
		lineDataSets.add(TransChartSet.setLineT(context, dataValue.get(0), true, colorListArr.get(0), colorIndexList.get(0), cciARR[0]));
		lineDataSets.add(TransChartSet.setLineT(context, dataValue.get(1), false, circleColorArr[1], null, 0));
		lineDataSets.add(TransChartSet.setLineT(context, dataValue.get(2), false, circleColorArr[2], null, 0));	
		CombinedData combinedData = new CombinedData(xVals);
		combinedData.setData(new LineData(xVals, lineDataSets));
		combinedData.setData(new ScatterData(xVals, TransChartSet.setScatter(context, scatterDataValue, colorList, flagList)));
		cd.setData(combinedData);
		return result;
	}
	
	//买点卖点M
	public float[][] transformCciBsM(CombinedChart cd, List<KLineBean> list) {
		// Same CCI and crossing rules on settings id 43, but only the flags are drawn, on the
		// master chart. colorList carries codes 0 to 2 instead of colours.
		int len = list.size();
		
		float[][] result = new float[1][len];
		float[] data = null;
		
		List<String> flagList = new ArrayList<String>();
		List<Integer> colorList = new ArrayList<Integer>();
		int[] cciARR = {PriceSettingSP.getParamValue(context, 43, 0)};
		data = new float[cciARR[0]];		
		int j;
		int colorIndex;
		
		int t1 = cciARR[0] - 1;
		for (int i = 0; i < len; i++) {
			if (i < cciARR[0] - 1) {
				addXVals(i, list.get(i));
				result[0][i] = 0f;
				flagList.add(Const125.BS_POINT_FLAG[0]);
				colorList.add(0);
			} else {
				addXVals(i, list.get(i));
				final int dataLen = t1 + 1;
				final int N = dataLen;
				float TPi, AVGi, MDi;
				int start = i - t1, end = i;
				float TP = 0f;
				for(j=start;j<=end;j++) {
					TPi = (list.get(j).high  + list.get(j).low + list.get(j).close) / 3f;
					data[j - start] = TPi;
					TP += TPi;
				}
				AVGi = TP / N;
				float MD = 0f;
				for(j=start;j<=end;j++) {
					MD += Math.abs(data[j - start] - AVGi);
				}
				MDi = MD / N;
				float finI = 0f, preV = 0f;
				if(MDi != 0) {
					result[0][i] = ((data[t1] - AVGi) / MDi) / 0.015f;	
				}
				else {
					result[0][i] = result[0][i - 1];
				}
				colorIndex = 0;
				if (i > t1) {
					preV = result[0][i - 1];
					finI = result[0][i];
	    			if (preV < 100 && finI > 100) {
	    				//穿上
	    				colorIndex = 1;
	    			} else if (preV > 100 && finI < 100) {
	    				//穿下
	    				colorIndex = 2;
	    			} else if (preV < -100 && finI > -100) {
						//穿上
	    				colorIndex = 1;
	       			} else if (preV > -100 && finI < -100) {
						//穿下
	    				colorIndex = 2;
	       			}
				}
				flagList.add(Const125.BS_POINT_FLAG[colorIndex]);
				colorList.add(colorIndex);
			}
		}
		transformMasterData(cd, null, flagList, colorList);
		return result;
	}
	
	//CDP
	public float[][] transformCdp(CombinedChart cd, List<KLineBean> list) {
		// CDP lines with a fixed one-bar lookback. Row 0 is (high + low + close) / 3, rows 1 and 2
		// add and subtract the previous bar's range, and rows 3 and 4 are 2 * CDP - low and 2 *
		// CDP - high. Example: high 12, low 8, close 10 and previous range 4 give 10, 14, 6, 12
		// and 8.
		final int[] paramValues = {1, 1};
		int len = list.size();
		float[][] result = new float[5][len];
		int dataLen = 5;
		float g1;
		float value;
		List<List<Entry>> dataValue = new ArrayList<List<Entry>>();
		
		for (int i = 0; i < dataLen; i++) {
			dataValue.add(new ArrayList<Entry>());
		}
		for (int i = 0; i < len; i++) {
			KLineBean kLineBean = list.get(i);
			addXVals(i, kLineBean);
			
			// The first bar has no previous bar, so it uses its own range.
			g1 = (i < paramValues[0] ? kLineBean.high : list.get(i - paramValues[0]).high) - (i < paramValues[1] ? kLineBean.low : list.get(i - paramValues[1]).low);
			result[0][i] = (kLineBean.high + kLineBean.low + kLineBean.close) / 3f;
			result[1][i] = result[0][i] + g1;
			result[2][i] = result[0][i] - g1;
			result[3][i] = 2 * result[0][i] - kLineBean.low;
			result[4][i] = 2 * result[0][i] - kLineBean.high;
			for (int k = 0; k < 5; k++) {
				value = result[k][i];
				dataValue.get(k).add(new Entry(value, i));
			}
		}
		
		ArrayList<ILineDataSet> iSets = new ArrayList<ILineDataSet>();
		int count = dataValue.size();	
		for (int i = 0; i < count; i++) {
			// Colours come from settings id 4. Every line passes a null colour list and
			// colorTransparentCount.
			iSets.add(TransChartSet.setLineT(context, dataValue.get(i), i == 0, Color.parseColor(PriceSettingSP.getParamColor(context, 4, i)), null, colorTransparentCount));
		}
		transformMasterData(cd, iSets);
		return result;
	}

	/**
	 * Fills the X lists and draws the master chart with a transparent close line through the
	 * eleven-argument setMasterData. It returns null rather than rows.
	 */
	public float[][] transformD1Null(CombinedChart cd, List<KLineBean> list) {
		int len = list.size();
		List<Entry> dataValue = new ArrayList<Entry>();

		for (int i = 0; i < len; i++) {
			addXVals(i, list.get(i));
			// In line mode the close entries here stay empty, so both line arguments are built
			// from an empty list.
			if (!isChartTypeLine) {
				dataValue.add(new Entry(list.get(i).close, i));
			}
		}
		ArrayList<ILineDataSet> iSets = new ArrayList<ILineDataSet>();	
		iSets.add(TransChartSet.setLineTrueTransparent(context, dataValue));
		TransChartSet.setMasterData(context, cd, true, iSets, xVals, candleEntries, TransChartSet.setCloseLine(context, dataValue, colorTransparentCount), candleEntriesC, null, decimals, colorTransparentCount);
		return null;
	}
	
	//DKX多空线
	public float[][] transformDKX(CombinedChart cd, List<KLineBean> list) {
		// DKX on settings id 11: a weighted average of the last 21 values of (3 * close + low +
		// open + high) / 6, plus a dkxARR[0]-bar average of it. Rows are [0] DKX, [1] its average
		// and [2] the weighted price.
		int[] dkxARR = PriceSettingSP.getParamValues(context, 11);
		
		int len = list.size();
		float[][] result = new float[3][len];
		int j;
		List<List<Entry>> dataValue = new ArrayList<List<Entry>>();
		ArrayList<ILineDataSet> iSets = new ArrayList<ILineDataSet>();
		List<Integer> colorListArr = new ArrayList<Integer>();
		List<List<Integer>> colorIndexList = new ArrayList<List<Integer>>();
		int colorTransparentArrLen = 2;
		for (int i = 0; i < colorTransparentArrLen; i++) {
			dataValue.add(new ArrayList<Entry>());
			colorListArr.add(Color.parseColor(PriceSettingSP.getParamColor(context, 11, i)));
			colorIndexList.add(new ArrayList<Integer>());
		}
		float T = 210f;
		float[] J = new float[len];
		float[] Z = new float[len];
		float[] F = new float[len];
		int t1 = dkxARR[0], t2 = dkxARR[0] + 20, t3 = dkxARR[0] + 19;
		float Z1 = 0f;
		for (int i = 0; i < len; i++) {
			KLineBean kLineBean = list.get(i);
			addXVals(i, kLineBean);
			// The weighted price is stored for every bar. DKX starts only at bar 20 because it
			// needs 20 earlier values.
			result[2][i] = J[i] = (kLineBean.close * 3 + kLineBean.low + kLineBean.open + kLineBean.high) / 6f;
			if (i >= 20) {//DKX从20往后计算
				//----------------WMA---------------------
				for (j = 0; j < 19; j++) {
					// The weights run from 20 on the current value down to 2, with 1 on the value
					// 20 bars back. They add up to 210, which is T.
					Z[i] += (20 - j) * J[i - j];
				}
				Z[i] += J[i - 20];
				Z[i] /= T;
				Z1 += Z[i];
				
				//----------------SUM---------------------
				if (i == t3) {//均线的第一个值
					// Z1 sums DKX from bar 20 on, so at bar M + 19 it holds M values, and the
					// first average divides by i - 19 = M.
					result[1][i] = F[i] = Z1 / (i - 19);
				} else if (i >= t2) {
					// From bar M + 20 on, the oldest DKX leaves the sum, so the average keeps
					// exactly M values.
					Z1 -= Z[i - t1];
					result[1][i] = F[i] = Z1 / t1;
				}
				result[0][i] = Z[i];
				for (int k = 0; k < colorTransparentArrLen; k++) {
					// Between bar 20 and the first average, DKX is visible while the average line
					// plots the close as a transparent point.
					if (i < t3 ) {
						if (k == 0) {
							colorIndexList.get(k).add(colorListArr.get(k));
							dataValue.get(k).add(new Entry(result[k][i], i));
						} else {
							colorIndexList.get(k).add(0);//透明
							dataValue.get(k).add(new Entry(kLineBean.close, i));
						}
					} else {
						colorIndexList.get(k).add(colorListArr.get(k));
						dataValue.get(k).add(new Entry(result[k][i], i));
					}
				}
			} else {
				for (int k = 0; k < colorTransparentArrLen; k++) {
					colorIndexList.get(k).add(0);//透明
					dataValue.get(k).add(new Entry(kLineBean.close, i));	
				}
			}
		}		
		int count = dataValue.size();
		
		for (int i = 0; i < count; i++) {
			// DKX passes 20 and its average passes M + 19 as warm-up counts, each plus
			// colorTransparentCount.
			iSets.add(TransChartSet.setLine(context, dataValue.get(i), i == 0, colorListArr.get(i), colorIndexList.get(i), i == 0 ? colorTransparentCount + 20 : dkxARR[0] + 19 + colorTransparentCount));
		}
		transformMasterData(cd, iSets);
		return result;
	}
	
	//DDI DIF DEA
	public float[][] transformDdi(CombinedChart cd, List<KLineBean> list) {
		// DDI on settings id 30 with parameters m, n, p and t. DDI is drawn as bars, and DIF and
		// DEA as lines. Rows are [0] DDI, [1] DIF, [2] DEA, and [3] and [4] the rolling up-move
		// and down-move sums. Each list starts with a placeholder for bar 0.
		int[] ddiARR = PriceSettingSP.getParamValues(context, 30);
		
		int len = list.size();

		float[][] result = new float[5][len];
		ArrayList<BarEntry> candleEntriesC = new ArrayList<BarEntry>();
		List<List<Entry>> dataValue = new ArrayList<List<Entry>>();
		List<ILineDataSet> iSets = new ArrayList<ILineDataSet>();
		List<Integer> colorListArr = new ArrayList<Integer>();
		List<List<Integer>> colorIndexList = new ArrayList<List<Integer>>();
		int colorTransparentArrLen = 2;
		for (int i = 0; i < colorTransparentArrLen; i++) {
			dataValue.add(new ArrayList<Entry>());
			colorListArr.add(Color.parseColor(PriceSettingSP.getParamColor(context, 30, i)));
			colorIndexList.add(new ArrayList<Integer>());
			dataValue.get(i).add(new Entry(0f, 0));//首点占位
		}
		candleEntriesC.add(new BarEntry(0f, 0));//首点占位
		
		// i = n + m is the first DIF bar, ii = i + t the first DEA bar, and c = |n - p| the weight
		// given to the previous DIF.
		int m = ddiARR[0], n = ddiARR[1], p = ddiARR[2], t = ddiARR[3],
		i = n + m, ii = i + t, c = Math.abs(n - p);
		float high, low, high1, low1;
		float DMP = 0, DMM = 0, DMP2, DMM2;
		float sum1 = 0, sum2 = 0;//DEA求和
		float QD;
		// Needs more than m bars; otherwise only the placeholders are drawn.
		if (len > m) {
			high = list.get(0).high;
			low = list.get(0).low;
			//移出周期那根K线的前一根
			float highM = high, lowM = low;
			// Each of the first m bars compares its high + low with the previous bar's. A larger
			// sum counts the larger of the high and low moves as an up move, a smaller sum counts
			// it as a down move, and equal sums count nothing.
			for (int k = 1; k <= m; k++) {//计算DMM DMP
				high1 = list.get(k).high;
				low1 = list.get(k).low;
				QD = Math.max(Math.abs(high1 - high), Math.abs(low1 - low));
				if (high1 + low1 == high + low) {
					DMP2 = 0;
					DMM2 = 0;
				} else if (high1 + low1 < high + low) {
					DMM2 = QD;
					DMP2 = 0;
				} else {
					DMP2 = QD;
					DMM2 = 0;
				}
				DMP += DMP2;
				DMM += DMM2;
				// At bar m, DDI = (up - down) / (up + down). Example: up 6 and down 2 give 0.5.
				if (k == m) {
					result[3][k] = DMP;
					result[4][k] = DMM;
					result[0][k] = (result[3][k] / (result[3][k] + DMM)) - (DMM / (result[3][k] + DMM));
				}
				candleEntriesC.add(new BarEntry(result[0][k], k));
				dataValue.get(0).add(new Entry(result[1][k], k));		
				dataValue.get(1).add(new Entry(result[2][k], k));
				low = low1;
				high = high1;
			}
			// Later bars add the new move and remove the move of bar k - m, measured against its
			// own predecessor, which highM and lowM track.
			for (int k = m + 1; k < len; k++) {//计算DIF DEA
				high1 = list.get(k).high;
				low1 = list.get(k).low;
				QD = Math.max(Math.abs(high1 - high), Math.abs(low1 - low));
				if (high1 + low1 == high + low) {
					DMP2 = 0;
					DMM2 = 0;
				} else if (high1 + low1 < high + low) {
					DMM2 = QD;
					DMP2 = 0;
				} else {
					DMM2 = 0;
					DMP2 = QD;
				}
				low = low1;
				//移出周期的K线
				float highD = list.get(k - m).high;
				float lowD = list.get(k - m).low;
				float QD1 = Math.max(Math.abs(highD - highM), Math.abs(lowD - lowM));
				float DMP1, DMM1;
				if (highD + lowD == highM + lowM) {
					DMP1 = 0;
					DMM1 = 0;
				} else if (highD + lowD < highM + lowM) {
					DMM1 = QD1;
					DMP1 = 0;
				} else {
					DMM1 = 0;
					DMP1 = QD1;
				}
				result[3][k] = result[3][k - 1] - DMP1 + DMP2;
				result[4][k] = result[4][k - 1] - DMM1 + DMM2;
				float DMZ, DMF;
				// Zero sums give both ratios 0.5, so DDI is 0.
				if (result[3][k] + result[4][k] == 0) {
					DMZ = 0.5f;
					DMF = 0.5f;
				} else {
					DMF = result[4][k] / (result[3][k] + result[4][k]);
					DMZ = result[3][k] / (result[3][k] + result[4][k]);
				}
				result[0][k] = DMZ - DMF;
				// DIF is the average of the first n DDI values at bar i. After that it is (p * DDI
				// + c * previous DIF) / n. Example: n 10 and p 5 give half the new DDI plus half
				// the previous DIF.
				if (k <= i) {
					sum1 += result[0][k];
					if (k == i) {
						result[1][k] = sum1 / n;
						colorIndexList.get(0).add(colorListArr.get(0));
					} else {
						colorIndexList.get(0).add(0);
					}
					colorIndexList.get(1).add(0);
				} else {
					result[1][k] = (p * result[0][k] + c * result[1][k - 1]) / n;
					colorIndexList.get(0).add(colorListArr.get(0));
					// DEA averages the first t DIF values at bar ii, then slides over the last t
					// values.
					if (k <= ii) {
						sum2 += result[1][k];
						if (k == ii) {
							result[2][k] = sum2 / t;
							colorIndexList.get(1).add(colorListArr.get(1));
						} else {
							colorIndexList.get(0).add(0);
						}
					} else {
						colorIndexList.get(1).add(colorListArr.get(1));
						result[2][k] = (result[2][k - 1] * t - result[1][k - t] + result[1][k]) / t;
					}
				}
				candleEntriesC.add(new BarEntry(result[0][k], k));
				dataValue.get(0).add(new Entry(result[1][k], k));		
				dataValue.get(1).add(new Entry(result[2][k], k));
				highM = highD;
				lowM = lowD;
				high = high1;
			}
		}
		// The DIF and DEA lines pass i and ii as warm-up counts.
		iSets.add(TransChartSet.setLineT(context, dataValue.get(0), colorListArr.get(0), colorIndexList.get(0), i));
		iSets.add(TransChartSet.setLineF(context, dataValue.get(1), colorListArr.get(1), colorIndexList.get(1), ii));
		
		List<IBarDataSet> iBarSets = new ArrayList<IBarDataSet>();
		iBarSets.add(TransChartSet.setBar(context, candleEntriesC));
		BarData barData = new BarData(xVals, iBarSets);
		CombinedData combinedData = new CombinedData(xVals);
		combinedData.setData(new LineData(xVals, iSets));
		combinedData.setData(barData);
		cd.setData(combinedData);
		return result;
	}

	public float[][] transformDdiIos(CombinedChart cd, List<KLineBean> list) {
		return null;
	}

    // dma = ma1 - ma2；ama = ma(dma, period[2])
    public float[][] transformDma(CombinedChart mCvCombinedChart, List<KLineBean> kLineData){
        // 处理传入的参数：需要几个指标值？计算时采用几天？指标值所采取的颜色？使用的指标参数个数
        int[] period = new int[3];// 3个周期值: [0] [1] 为两条均线的周期, [2] 是计算ama的均值周期值
        // DMA on settings id 25. Row 0 is the difference between the UtilCalculate.getSum results
        // for period[0] and period[1] at bar i. Row 1 averages the last period[2] values of row 0.
        int[] dmaColor = new int[2];
        float[][] dmaValue = new float[2][kLineData.size()];
        List<ArrayList<Integer>> color = new ArrayList<>();
        // 存放DMA实体数据的集合
        List<ArrayList<Entry>> entryList = new ArrayList<>();
        // 存放ama及k线实体数据的集合
        List<CandleEntry> entryListCandle = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            period[i] = PriceSettingSP.getParamValue(context, 25, i);
            entryList.add(new ArrayList<Entry>());
            dmaColor[i] = Color.parseColor(PriceSettingSP.getParamColor(context, 25, i));
            color.add(new ArrayList<Integer>());
        }
        period[2] = PriceSettingSP.getParamValue(context, 25, 2);
        // 取两个均线周期中较大的值 开始计算
        int maxS = Math.max(period[0], period[1]);
        // 计算区间最小值
        int startPoint = Math.min(kLineData.size(), maxS);
        // 将无指标值/区间前数据 添加 图标
        for (int i = 0, j = 0; i < startPoint; i++, j = 0) {
            // Bars before the longer period get zero values and transparent points on both lines.
            // The loop header resets j for each bar.
            while (j < 2) {
                color.get(j).add(0);
                dmaValue[j][i] = 0;
                Entry entry = new Entry(dmaValue[j][i], i);
                entryList.get(j).add(entry);
                j++;
            }
            entryListCandle.add(new CandleEntry(i, dmaValue[0][i], dmaValue[0][i], dmaValue[0][i], dmaValue[0][i]));
        }
        //开始计算及加载K线
        for (int i = maxS; i < kLineData.size(); i++) {
            float ma1 = UtilCalculate.getSum(kLineData, period[0], i);
            float ma2 = UtilCalculate.getSum(kLineData, period[1], i);
            dmaValue[0][i] = ma1 - ma2;
            // 添加DMA
            color.get(0).add(dmaColor[0]);
            // 添加AMA数据点
            // 在合乎指标计算的数据开始点之后开始计算及添加实体数据
            if (i < (period[2] + maxS - 1)) {
                // The average exists from bar period[2] + maxS - 1, the first bar whose window
                // holds only computed values. Example: maxS 50 and period[2] 6 start at bar 55,
                // using bars 50 to 55.
                color.get(1).add(0);
                dmaValue[1][i] = 0;
            } else {
                color.get(1).add(dmaColor[1]);
                int days = i + 1 - period[2];
                float aDayResult = 0;
                while (days <= i) {
                    aDayResult += dmaValue[0][days];
                    days++;
                }
                aDayResult /= period[2];
                dmaValue[1][i] = aDayResult;

            }
            // 添加dma
            for (int k = 0; k < 2; k++) {
                Entry entry = new Entry(dmaValue[k][i], i);
                entryList.get(k).add(entry);
            }
            // k线
            entryListCandle.add(new CandleEntry(i, dmaValue[0][i], dmaValue[0][i], dmaValue[0][i], dmaValue[0][i]));
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // The two lines pass maxS and maxS + period[2] - 1 as warm-up counts.
        dataSets.add(TransChartSet.setLineT(context, entryList.get(0), dmaColor[0], color.get(0), maxS));
        dataSets.add(TransChartSet.setLineT(context, entryList.get(1), dmaColor[1], color.get(1), maxS + period[2] - 1));

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(entryListCandle)));
        mCvCombinedChart.setData(combinedData);
        return dmaValue;
    }

    // 加上买卖点的dma指标值
    public float[][] transformDmaBsD(CombinedChart mCvCombinedChart, List<KLineBean> kLineData){
        // 处理传入的参数：需要几个指标值？计算时采用几天？指标值所采取的颜色？使用的指标参数个数
        int[] period = PriceSettingSP.getParamValues(context, 54);// 周期取 DMA参数周期
        // 存放DMA数据
        float[][] dmaValue = new float[2][kLineData.size()];
        // Same DMA and average as transformDma, on settings id 54, plus scatter flags on the DMA
        // line: 1 when DMA crosses above its average, 2 when it crosses below. signsInt maps those
        // codes to transparent, the up colour and the down colour.
        int[] dmaColor = new int[2];
        List<ArrayList<Integer>> color = new ArrayList<>();
        // 存放DMA/AMA实体数据
        List<ArrayList<Entry>> entryList = new ArrayList<>();
        // 存放k线实体数据
        List<CandleEntry> entryCandleList = new ArrayList<>();
        // 读取参数配置数据
        for (int i = 0; i < 2; i++) {
            entryList.add(new ArrayList<Entry>());
            dmaColor[i] = Color.parseColor(PriceSettingSP.getParamColor(context, 54, i));
            color.add(new ArrayList<Integer>());
        }
        List<Integer> pointColor = new ArrayList<>();
        // 存放主图交易点
        List<Entry> pointEntryList = new ArrayList<>();
        // 存放主图交易点文字
        List<String> pointSigns = new ArrayList<>();
        int[] signsInt = {0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};

        // 取两个均线周期中较大的值 开始计算
        int maxS = Math.max(period[0], period[1]);
        // 计算区间最小值
        int startPoint = Math.min(kLineData.size(), maxS);
        // 将无指标值/区间前数据 添加 图标
        for (int i = 0, j = 0; i < startPoint; i++, j = 0) {
            while (j < 2) {
                color.get(j).add(0);
                dmaValue[j][i] = 0;
                Entry entry = new Entry(dmaValue[j][i], i);
                entryList.get(j).add(entry);
                j++;
            }
            // k线数据
            entryCandleList.add(new CandleEntry(i, dmaValue[0][i], dmaValue[0][i], dmaValue[0][i], dmaValue[0][i]));
            // 交易点数据
            pointColor.add(signsInt[0]);
            pointEntryList.add(new Entry(dmaValue[0][i], i));
            pointSigns.add(Const125.BS_POINT_FLAG[0]);
        }
        int sign;
        //开始计算及加载K线 sign：买卖点标志
        for (int i = maxS; i < kLineData.size(); i++) {
            sign = 0;
            float ma1 = UtilCalculate.getSum(kLineData, period[0], i);
            float ma2 = UtilCalculate.getSum(kLineData, period[1], i);
            dmaValue[0][i] = ma1 - ma2;
            // 添加DMA
            color.get(0).add(dmaColor[0]);
            // 添加AMA数据点
            // 在合乎指标计算的数据开始点之后开始计算及添加实体数据
            if (i < (period[2] + maxS - 1)) {
                color.get(1).add(0);
                dmaValue[1][i] = 0;
            } else {
                color.get(1).add(dmaColor[1]);
                int days = i + 1 - period[2];
                float aDayResult = 0;
                while (days <= i) {
                    aDayResult += dmaValue[0][days];
                    days++;
                }
                aDayResult /= period[2];
                dmaValue[1][i] = aDayResult;
                // 买卖点标志
                if (dmaValue[0][i - 1] < dmaValue[1][i - 1] && dmaValue[0][i] > dmaValue[1][i]){
                    // At the first average bar, the previous average is the warm-up 0, so that
                    // first comparison is made against 0.
                    sign = 1;
                }else if (dmaValue[0][i - 1] > dmaValue[1][i - 1] && dmaValue[0][i] < dmaValue[1][i]){
                    sign = 2;
                }
            }
            // 图表数据
            // 交易点
            pointColor.add(signsInt[sign]);
            pointEntryList.add(new Entry(dmaValue[0][i], i));
            pointSigns.add(Const125.BS_POINT_FLAG[sign]);
            // 指标线
            for (int k = 0; k < 2; k++) {
                Entry entry = new Entry(dmaValue[k][i], i);
                entryList.get(k).add(entry);
            }
            // k线数据
            entryCandleList.add(new CandleEntry(i, dmaValue[0][i], dmaValue[0][i], dmaValue[0][i], dmaValue[0][i]));
        }
        ArrayList<ILineDataSet> lineDataSet = new ArrayList<>();
        lineDataSet.add(TransChartSet.setLineT(context, entryList.get(0), dmaColor[0], color.get(0), maxS));
        // The average line uses setLineF with period[2] + maxS - 1 as its warm-up count.
        lineDataSet.add(TransChartSet.setLineF(context, entryList.get(1), dmaColor[1], color.get(1), period[2] + maxS - 1));
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, lineDataSet));
        combinedData.setData(new ScatterData(xVals, TransChartSet.setScatter(context, pointEntryList, pointColor, pointSigns)));
        mCvCombinedChart.setData(combinedData);
        return dmaValue;
    }

    // 单独画相关买卖点的主图
    public float[][] transformDmaBsM(CombinedChart mCvCombinedChart, List<KLineBean> kLineData){
        // Same DMA crossing rules on settings id 45, but it produces only flags for the master
        // chart. signsInt here holds codes, not colours.
        int[] period = PriceSettingSP.getParamValues(context, 45);// 周期取 DMA参数周期
        float[][] dmaValue = new float[2][kLineData.size()];
        List<String> pointSigns = new ArrayList<>();
        List<Integer> signsInt = new ArrayList<>();
        // 取两个均线周期中较大的值 开始计算
        int maxS = Math.max(period[0], period[1]);
        // 计算区间最小值
        int startPoint = Math.min(kLineData.size(), maxS);
        // 将无指标值/区间前数据 添加 图标
        for (int i = 0; i < startPoint; i++) {
            addXVals(i, kLineData.get(i));
            pointSigns.add(Const125.BS_POINT_FLAG[0]);
            signsInt.add(0);
        }
        int sign;
        //开始计算及加载K线 sign：买卖点标志
        for (int i = maxS; i < kLineData.size(); i++) {
            addXVals(i, kLineData.get(i));
            sign = 0;
            // ma1
            float ma1 = UtilCalculate.getSum(kLineData, period[0], i);
            // ma2
            float ma2 = UtilCalculate.getSum(kLineData, period[1], i);
            // dma
            dmaValue[0][i] = ma1 - ma2;
            // 在合乎指标计算的数据开始点之后开始计算及添加实体数据
            if (i < (period[2] + maxS - 1)) {
                dmaValue[1][i] = 0;
            } else {
                // ama
                int days = i + 1 - period[2];
                float aDayResult = 0;
                while (days <= i) {
                    aDayResult += dmaValue[0][days];
                    days++;
                }
                aDayResult /= period[2];
                dmaValue[1][i] = aDayResult;
                // 买卖点标志
                if (dmaValue[0][i - 1] < dmaValue[1][i - 1] && dmaValue[0][i] > dmaValue[1][i]){
                    sign = 1;
                }else if (dmaValue[0][i - 1] > dmaValue[1][i - 1] && dmaValue[0][i] < dmaValue[1][i]){
                    sign = 2;
                }
            }
            // 买卖点数据
            pointSigns.add(Const125.BS_POINT_FLAG[sign]);
            signsInt.add(sign);
        }
        transformMasterData(mCvCombinedChart, null, pointSigns, signsInt);
        return dmaValue;
    }

    // pdi/mdi = dm之和 / tr之和 * 100；adx = ma(dx, period[1])；adxr = (adx + period[1]日前的adx) / 2
    public float[][] transformDmi(CombinedChart mCvCombinedChart, List<KLineBean> kLineData){
        // 处理传入的参数：需要几个指标值？计算时采用几天？指标值所采取的颜色？
        int[] period = PriceSettingSP.getParamValues(context, 20);// 周期取 昨日/参数周期
        // DMI on settings id 20. period[0] is the DI window and period[1] the ADX window. Rows are
        // [0] +DI, [1] -DI, [2] ADX and [3] ADXR, computed the same way as in transformAdx.
        float[][] dmi = new float[4][kLineData.size()];
        int[] dmiColor = new int[4];
        List<ArrayList<Integer>> color = new ArrayList<>();
        // 存放 dmi实体 集合
        List<ArrayList<Entry>> entryList = new ArrayList<>();
        // 存放dmi蜡烛图 数据
        List<CandleEntry> entryListCandle = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            entryList.add(new ArrayList<Entry>());
            dmiColor[i] = Color.parseColor(PriceSettingSP.getParamColor(context, 20, i));
            color.add(new ArrayList<Integer>());
        }
        // TR = max[(high - low), abs(high - preClose),abs(low - preClose)]
        float[] TR = new float[kLineData.size()];
        // +DM=Hight-昨日Hight < 0 则设为 0
        float[] PDM = new float[kLineData.size()];
        // -DM=昨日low－Low < 0则设为 0
        float[] MDM = new float[kLineData.size()];
        // DX = abs(PDI - MDI) / (PDI + MDI) * 100
        float[] DX = new float[kLineData.size()];
        float preHigh=kLineData.get(0).high;
        float preLow=kLineData.get(0).low;
        float preClose=kLineData.get(0).close;

        // 存放0点数据
        for (int m = 0; m < 4; m++) {
            color.get(m).add(0);
            Entry entry = new Entry(dmi[m][0], 0);
            entryList.get(m).add(entry);
        }
        // 蜡烛图 0点数据
        entryListCandle.add(new CandleEntry(0, dmi[0][0], dmi[0][0], dmi[0][0], dmi[0][0]));

        for (int i = 1; i < kLineData.size(); i++) {
            float Hight=kLineData.get(i).high;
            float Low=kLineData.get(i).low;
            float Close=kLineData.get(i).close;
            float iMax1=0;
            float iMax2=0;
            float iMax3=0;
            iMax1=Math.abs(Hight-Low);
            iMax2=Math.abs(Hight-preClose);
            iMax3=Math.abs(Low-preClose);
            // iMax1 becomes the larger of high minus low and the distance from the high to the
            // previous close. TR then takes the larger of that and the low's distance to the
            // previous close.
            if(!(iMax1>iMax2)){
                iMax1=iMax2;
            }
            TR[i] = iMax1;
            if(iMax1>iMax3){
                iMax3=iMax1;
            }
            TR[i] = iMax3;

            PDM[i]=Hight-preHigh;
            MDM[i]=preLow-Low;
            if(PDM[i]<0){
                PDM[i]=0;
            }
            if(MDM[i]<0){
                MDM[i]=0;
            }
            if(PDM[i]==MDM[i]){
                PDM[i]=0;
                MDM[i]=0;
            }else if(PDM[i]<MDM[i]){
                PDM[i]=0;
            }else{
                MDM[i]=0;
            }

            // 在合乎指标计算的数据开始点之后开始计算及添加实体数据
            if (i > period[0] - 2) {
                // From bar period[0] - 1 on, the last period[0] values are summed. Example: +DM 3,
                // -DM 1 and TR 10 give +DI 30, -DI 10 and DX 50.
                float sumTR=0;
                float sumPDM=0;
                float sumMDM=0;
                for (int j=i-period[0]+1;j<=i;j++){
                    sumTR=sumTR+TR[j];
                    sumPDM=sumPDM+PDM[j];
                    sumMDM=sumMDM+MDM[j];
                }
                if(sumTR==0){
                    dmi[0][i] = 0;
                    dmi[1][i] = 0;
                    DX[i]=0;
                }else {
                    dmi[0][i] = sumPDM/sumTR*100; //PDI
                    dmi[1][i] = sumMDM/sumTR*100; //MDI
                    if(dmi[0][i]+dmi[1][i]==0&&i>0) {
                        DX[i] = 0;
                    }else {
                        DX[i] = Math.abs(dmi[0][i]-dmi[1][i])/
                                (dmi[0][i]+dmi[1][i])*100;  //DX
                    }
                }

                float sumDX=0.0f;
                // Indexes below 0 are clamped to bar 0, whose DX is 0.
                for(int j=0;j<period[1];j++){
                    int index=i-j;
                    if(index<0){
                        index=0;
                    }
                    sumDX=sumDX+DX[index];
                }

                dmi[2][i] = sumDX/period[1];  //ADX
                int index2=i-period[1];
                if(index2<0){
                    index2=0;
                }
                dmi[3][i] = (dmi[2][i]+dmi[2][index2])/2; //ADXR
                for (int n = 0; n < 4; n++) {
                    color.get(n).add(dmiColor[n]);
                    Entry entry = new Entry(dmi[n][i], i);
                    entryList.get(n).add(entry);
                }
            }else{
                for (int n = 0; n < 4; n++) {
                    // 存放dmi数据
                    color.get(n).add(0);
                    Entry entry = new Entry(dmi[n][i], i);
                    entryList.get(n).add(entry);
                }
            }
            entryListCandle.add(new CandleEntry(i, dmi[0][i], dmi[0][i], dmi[0][i], dmi[0][i]));
            preClose=Close;
            preLow=Low;
            preHigh=Hight;
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        for (int n = 0, length = entryList.size(); n < length; n++) {
            // Each of the four lines passes period[0] - 1 as its warm-up count.
            sets.add(TransChartSet.setLineT(context, entryList.get(n), n == 0, dmiColor[n], color.get(n), period[0] - 1));
        }
        // 将PDI与MDI添加至LineData
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, sets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(entryListCandle)));
        mCvCombinedChart.setData(combinedData);
        return dmi;
    }

    // 加上买卖点的dmi指标值
    public float[][] transformDmiBsD(CombinedChart mCvCombinedChart, List<KLineBean> kLineData){
        // DMI on settings id 51 with scatter flags on the +DI line: 1 when +DI crosses above -DI
        // and 2 when it crosses below, checked from bar period[0] + 1.
        int[] period = PriceSettingSP.getParamValues(context, 51);// 周期取 昨日/参数周期
        float[][] dmiValue = new float[4][kLineData.size()];
        int[] dmiColor = new int[4];
        List<ArrayList<Integer>> color = new ArrayList<>();
        // 存放 dmi实体 集合
        List<ArrayList<Entry>> entryList = new ArrayList<>();
        // 存放dmi蜡烛图 数据
        List<CandleEntry> entryListCandle = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            entryList.add(new ArrayList<Entry>());
            dmiColor[i] = Color.parseColor(PriceSettingSP.getParamColor(context, 51, i));
            color.add(new ArrayList<Integer>());
        }
        List<Integer> pointColor = new ArrayList<>();
        // 存放跟随点数据
        List<Entry> pointEntryList = new ArrayList<>();
        // 存放跟随点标签
        List<String> pointSigns = new ArrayList<>();
        int[] signsInt = {0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};
        // TR = max[(high - low), abs(high - preClose),abs(low - preClose)]
        float[] TR = new float[kLineData.size()];
        // +DM=Hight-昨日Hight < 0 则设为 0
        float[] PDM = new float[kLineData.size()];
        // -DM=昨日low－Low < 0则设为 0
        float[] MDM = new float[kLineData.size()];
        // DX = abs(PDI - MDI) / (PDI + MDI) * 100
        float[] DX = new float[kLineData.size()];
        float preHigh=kLineData.get(0).high;
        float preLow=kLineData.get(0).low;
        float preClose=kLineData.get(0).close;

        // 存放0点数据
        for (int m = 0; m < 4; m++) {
            color.get(m).add(0);
            Entry entry = new Entry(dmiValue[m][0], 0);
            entryList.get(m).add(entry);
        }
        pointColor.add(signsInt[0]);
        pointEntryList.add(new Entry(dmiValue[0][0], 0));
        pointSigns.add(Const125.BS_POINT_FLAG[0]);
        // 蜡烛图 0点数据
        entryListCandle.add(new CandleEntry(0, dmiValue[0][0], dmiValue[0][0], dmiValue[0][0], dmiValue[0][0]));

        int sign;
        for (int i = 1; i < kLineData.size(); i++) {
            // sign：买卖点标志
            sign =0;
            float Hight=kLineData.get(i).high;
            float Low=kLineData.get(i).low;
            float Close=kLineData.get(i).close;
            float iMax1=0;
            float iMax2=0;
            float iMax3=0;
            iMax1=Math.abs(Hight-Low);
            iMax2=Math.abs(Hight-preClose);
            iMax3=Math.abs(Low-preClose);
            if(!(iMax1>iMax2)){
                iMax1=iMax2;
            }
            TR[i] = iMax1;
            if(iMax1>iMax3){
                iMax3=iMax1;
            }
            TR[i] = iMax3;

            PDM[i]=Hight-preHigh;
            MDM[i]=preLow-Low;
            if(PDM[i]<0){
                PDM[i]=0;
            }
            if(MDM[i]<0){
                MDM[i]=0;
            }
            if(PDM[i]==MDM[i]){
                PDM[i]=0;
                MDM[i]=0;
            }else if(PDM[i]<MDM[i]){
                PDM[i]=0;
            }else{
                MDM[i]=0;
            }

            // 在合乎指标计算的数据开始点之后开始计算及添加实体数据
            if (i > period[0] - 2) {
                float sumTR=0;
                float sumPDM=0;
                float sumMDM=0;
                for (int j=i-period[0]+1;j<=i;j++){
                    sumTR=sumTR+TR[j];
                    sumPDM=sumPDM+PDM[j];
                    sumMDM=sumMDM+MDM[j];
                }
                if(sumTR==0){
                    dmiValue[0][i] = 0;
                    dmiValue[1][i] = 0;
                    DX[i]=0;
                }else {
                    dmiValue[0][i] = sumPDM/sumTR*100; //PDI
                    dmiValue[1][i] = sumMDM/sumTR*100; //MDI
                    if(dmiValue[0][i]+dmiValue[1][i]==0&&i>0) {
                        DX[i] = 0;
                    }else {
                        DX[i] = Math.abs(dmiValue[0][i]-dmiValue[1][i])/
                                (dmiValue[0][i]+dmiValue[1][i])*100;  //DX
                    }
                }

                float sumDX=0.0f;
                for(int j=0;j<period[1];j++){
                    int index=i-j;
                    if(index<0){
                        index=0;
                    }
                    sumDX=sumDX+DX[index];
                }

                dmiValue[2][i] = sumDX/period[1];  //ADX
                int index2=i-period[1];
                if(index2<0){
                    index2=0;
                }
                dmiValue[3][i] = (dmiValue[2][i]+dmiValue[2][index2])/2; //ADXR
                for (int n = 0; n < 4; n++) {
                    color.get(n).add(dmiColor[n]);
                    Entry entry = new Entry(dmiValue[n][i], i);
                    entryList.get(n).add(entry);
                }
            }else{
                for (int n = 0; n < 4; n++) {
                    // 存放dmi数据
                    color.get(n).add(0);
                    Entry entry = new Entry(dmiValue[n][i], i);
                    entryList.get(n).add(entry);
                }
            }

            // 添加买卖点
            if (i > period[0]) {
                if (dmiValue[0][i - 1] < dmiValue[1][i - 1] && dmiValue[0][i] > dmiValue[1][i]) {
                    sign = 1;
                }else if (dmiValue[0][i - 1] > dmiValue[1][i - 1] && dmiValue[0][i] < dmiValue[1][i]){
                    sign = 2;
                }
            }
            pointColor.add(signsInt[sign]);
            pointEntryList.add(new Entry(dmiValue[0][i], i));
            pointSigns.add(Const125.BS_POINT_FLAG[sign]);
            entryListCandle.add(new CandleEntry(i, dmiValue[0][i], dmiValue[0][i], dmiValue[0][i], dmiValue[0][i]));

            preClose=Close;
            preLow=Low;
            preHigh=Hight;
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int n = 0, length = entryList.size(); n < length; n++) {
            dataSets.add(TransChartSet.setLineT(context, entryList.get(n), n == 0, dmiColor[n], color.get(n), period[0] - 1));
        }

        // 将PDI与MDI添加至LineData
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(new ScatterData(xVals, TransChartSet.setScatter(context, pointEntryList, pointColor, pointSigns)));
        mCvCombinedChart.setData(combinedData);
        return dmiValue;
    }

    /**
     * 买卖点 - DMI指标数据运算
     *
     * @return 指标数据值
     */
    public float[][] transformDmiBsM(CombinedChart chart, List<KLineBean> mData) {
        // DMI flags only, on settings id 42. It builds the same +DI, -DI, ADX and ADXR rows and a
        // flag per bar for the master chart when +DI crosses -DI.
        int[] settingVal = PriceSettingSP.getParamValues(context, 42);//相关DMI参数数组
        int length = mData.size();//数据个数
        float adx;//ADX 平均趋向指标
        float adxr;//ADXR 趋向平均值 也叫估计指数
        float pdm;//+DM 之和
        float mdm;//-DM 之和
        float maxValue; //最大差值
        float d;//中间变量 真实波幅之和
        float[][] inValues = new float[4][length];
        List<String> sItems = new ArrayList<>();
        List<Integer> sColorFlag = new ArrayList<>();
        float[] cTrueRangeArray = new float[length];
        float[] pdmArray = new float[length];
        float[] mdmArray = new float[length];
        float[] dxArray = new float[length];
        int index;
        float close, high, low;
        float preClose, preHigh, preLow;
        int startPos;//开始位置
        int buyPoint = 0;//0=初始 1=买点 2=卖点

        preHigh = mData.get(0).high;
        preLow = mData.get(0).low;
        preClose = mData.get(0).close;
        addXVals(0, mData.get(0));
        String itemFlag = Const125.BS_POINT_FLAG[buyPoint];
        sItems.add(itemFlag);
        sColorFlag.add(buyPoint);

        for (index = 1; index < length; index++) {
            addXVals(index, mData.get(index));
            high = mData.get(index).high;
            low = mData.get(index).low;
            close = mData.get(index).close;

            //初始阶段动向计算操作
            maxValue = Math.abs(high - low);
            if (maxValue <= Math.abs(high - preClose)) {
                maxValue = Math.abs(high - preClose);
            }
            cTrueRangeArray[index] = maxValue;
            cTrueRangeArray[index] = (maxValue > Math.abs(low - preClose)) ? maxValue : Math.abs(low - preClose);
            pdmArray[index] = high - preHigh;
            mdmArray[index] = preLow - low;
            if (pdmArray[index] < 0) pdmArray[index] = 0;
            if (mdmArray[index] < 0) mdmArray[index] = 0;
            if (pdmArray[index] == mdmArray[index]) {
                pdmArray[index] = 0;
                mdmArray[index] = 0;
            } else if (pdmArray[index] < mdmArray[index])
                pdmArray[index] = 0;
            else
                mdmArray[index] = 0;
            preClose = close;
            preHigh = high;
            preLow = low;

            //MDI、PDI、ADX计算
            if (index > settingVal[0] - 2) {
                // The window loop runs from index - N to index - 1 but reads entry i + 1, so it
                // sums bars index - N + 1 to index.
                d = 0;
                pdm = 0;
                mdm = 0;
                startPos = index - settingVal[0];
                for (int i = startPos; i <= (startPos + settingVal[0] - 1); i++) {
                    d += cTrueRangeArray[i + 1];
                    pdm += pdmArray[i + 1];
                    mdm += mdmArray[i + 1];
                }
                if (d == 0) {//真实波幅之和为0时避免除零
                    inValues[0][index] = 0;
                    inValues[1][index] = 0;
                    dxArray[index] = 0;
                } else {
                    inValues[0][index] = (pdm / d) * 100;
                    inValues[1][index] = (mdm / d) * 100;
                    if (inValues[0][index] + inValues[1][index] == 0 && index > 0)
                        dxArray[index] = 0;
                    else
                        dxArray[index] = (Math.abs(inValues[0][index] - inValues[1][index]) / (inValues[0][index] + inValues[1][index])) * 100;
                }
                adx = 0;
                for (int i = 0; i < settingVal[1]; i++) {
                    startPos = index - i;
                    if (startPos < 0) startPos = 0;
                    adx = adx + dxArray[startPos];
                }
                inValues[2][index] = adx / settingVal[1];
                startPos = index - settingVal[1];
                if (startPos < 0) startPos = 0;
                adxr = (inValues[2][index] + inValues[2][startPos]) / 2;
                inValues[3][index] = adxr;
            }

            //买卖点判断
            if (index > settingVal[0])//不在起始阶段则可以判断周期内+DI、-DI 指标出现首次交错的点
            {
                // pdm and mdm are reused here to hold the previous bar's +DI and -DI.
                pdm = inValues[0][index - 1];
                mdm = inValues[1][index - 1];
                if (pdm < mdm && inValues[0][index] > inValues[1][index])//+DI由小到大穿过-DI 买点
                    buyPoint = 1;
                else if (pdm > mdm && inValues[0][index] < inValues[1][index])//+DI由大到小穿过-DI 卖点
                    buyPoint = 2;
                else//其他情况视为无买卖点信息
                    buyPoint = 0;
            } else
                buyPoint = 0;

            itemFlag = Const125.BS_POINT_FLAG[buyPoint];
            sItems.add(itemFlag);
            sColorFlag.add(buyPoint);
        }
        transformMasterData(chart, null, sItems, sColorFlag);
        return inValues;
    }

    /**
     * ENE指标数据运算，第一条线为中轨
     * 有添加透明色 △
     *
     * @return 指标数据值
     */
    public float[][] transformEne(CombinedChart chart, List<KLineBean> mData) {
        // ENE on settings id 8. It scales the average of the last settingVal[0] closes by (1 +
        // settingVal[1] %) for the upper band and by (1 - settingVal[2] %) for the lower band.
        // Rows are [0] middle, [1] upper and [2] lower. Example: average 100 with 11 and 9 gives
        // 111, 91 and a middle of 101.
        int[] settingVal = PriceSettingSP.getParamValues(context, 8);//相关ENE参数数组
        int lines = 3;//需要绘制的线数量
        int length = mData.size();//数据个数
        float up, down;
        float[][] inValues = new float[lines][length];
        List<List<Entry>> yVals = new ArrayList<>();
        List<Integer> colorsL = new ArrayList<>();
        List<List<Integer>> sColorFlag = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            yVals.add(new ArrayList<Entry>());//添加对应线条的y值列表
            colorsL.add(Color.parseColor(PriceSettingSP.getParamColor(context, 8, i)));//添加线条颜色值
            List<Integer> col = new ArrayList<>();
            sColorFlag.add(col);//添加颜色标志
        }
        float upPercent = settingVal[1] / 100F;
        float downPercent = settingVal[2] / 100F;
        float cPrice;//计算值
        for (int index = 0; index < length; index++) {
            KLineBean kLineBean = mData.get(index);
            addXVals(index, kLineBean);
            cPrice = kLineBean.close;//默认为CLOSE收盘价
            // Bands start at bar settingVal[0]. Earlier bars plot the close as transparent points
            // and leave the rows at zero.
            if (index >= settingVal[0]) {
                for (int j = index - settingVal[0] + 1; j < index; j++) cPrice += mData.get(j).close;
                cPrice /= settingVal[0];//MA计算
                up = (1 + upPercent) * cPrice;
                down = (1 - downPercent) * cPrice;
                inValues[1][index] = up;
                inValues[2][index] = down;
                inValues[0][index] = (up + down) / 2;
                for (int j = 0; j < lines; j++) {
                    sColorFlag.get(j).add(colorsL.get(j));
                    Entry entry = new Entry(inValues[j][index], index);
                    yVals.get(j).add(entry);
                }
            } else {
                for (int j = 0; j < lines; j++) {
                    sColorFlag.get(j).add(0);
                    Entry entry = new Entry(cPrice, index);
                    yVals.get(j).add(entry);
                }
            }
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < yVals.size(); i++) {
            // Each band passes settingVal[0] + colorTransparentCount as its warm-up count.
            dataSets.add(TransChartSet.
                    setLine(context, yVals.get(i), i == 0, colorsL.get(i), sColorFlag.get(i),
                            settingVal[0] + colorTransparentCount));//画线
        }
        transformMasterData(chart, dataSets);
        return inValues;
    }

    /**
     * EXPMA指标数据运算
     *
     * @return 指标数据值
     */
    public float[][] transformExpma(CombinedChart chart, List<KLineBean> mData) {
        // EXPMA on settings id 2 for four periods. Each line starts with the close, takes the
        // simple average at bar period - 1, then moves 2 / (period + 1) of the gap toward each new
        // close. Example with period 3: closes 10, 12 and 14 give 10, 12 and 12, and a close of 16
        // then gives 14.
        int lines = 4;//需要绘制的线数量
        int length = mData.size();//数据个数
        int[] minCount = new int[lines];//最小载入数(计算)
        int[] cLine = new int[lines];//线条颜色
        float weighting;
        float[][] inValues = new float[lines][length];
        float[] countData = new float[lines];
        List<List<Entry>> yVals = new ArrayList<>();
        List<Integer> colorsL = new ArrayList<>();
        List<List<Integer>> sColorFlag = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            minCount[i] = PriceSettingSP.getParamValue(context, 2, i);
            weighting = 2 / (float) (minCount[i] + 1);
            countData[i] = weighting;
            yVals.add(new ArrayList<Entry>());//加入对应折线的y值
            cLine[i] = Color.parseColor(PriceSettingSP.getParamColor(context, 2, i));
            colorsL.add(cLine[i]);//加入颜色值
            List<Integer> col = new ArrayList<>();
            sColorFlag.add(col);//添加颜色标志
        }

        float countSumArray[] = new float[lines];//用于EXPMA计算
        float cPrice;//计算值
        for (int index = 0; index < length; index++) {
            KLineBean kLineBean = mData.get(index);
            addXVals(index, kLineBean);
            for (int i = 0; i < lines; i++) {
                cPrice = kLineBean.close;
                if (index < minCount[i]) {
                    sColorFlag.get(i).add(0);
                    countSumArray[i] += cPrice;
                    inValues[i][index] = (index == minCount[i] - 1) ? countSumArray[i] / minCount[i] : cPrice;
                } else {
                    sColorFlag.get(i).add(cLine[i]);
                    // Computes previous + weight * (close - previous), the EMA step.
                    cPrice -= inValues[i][index - 1];
                    cPrice *= countData[i];
                    inValues[i][index] = inValues[i][index - 1] + cPrice;
                }
                Entry entry = new Entry(inValues[i][index], index);
                yVals.get(i).add(entry);
            }
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < yVals.size(); i++) {
            // Each line passes its period plus colorTransparentCount as its warm-up count.
            dataSets.add(TransChartSet.
                    setLine(context, yVals.get(i), i == 0, colorsL.get(i), sColorFlag.get(i),
                            minCount[i] + colorTransparentCount));//画线
        }
        transformMasterData(chart, dataSets);
        return inValues;
    }

    /**
     * FRACTALS指标数据运算，第一条、第二条线为上下影线的点
     * 有添加透明色 △
     *
     * @return 指标数据值
     */
    public float[][] transformFractals(CombinedChart chart, List<KLineBean> mData) {
        // Fractals on settings id 9 with reach N. A bar is a top when no earlier bar within its
        // reach has a higher high and every later bar has a lower one. Bottoms mirror this with
        // lows. The rows hold the high of each top and the low of each bottom, and 0 elsewhere.
        int[] settingVal = PriceSettingSP.getParamValues(context, 9);
        int lines = 2;//需要绘制的线数量
        int length = mData.size();//数据个数
        float d;
        float[][] inValues = new float[lines][length];
        List<List<Entry>> yVals = new ArrayList<>();
        List<Integer> colorsL = new ArrayList<>();
        List<List<Integer>> sColorFlag = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            yVals.add(new ArrayList<Entry>());//添加对应线条的y值列表
            colorsL.add(Color.parseColor(PriceSettingSP.getParamColor(context, 9, i)));//添加线条颜色值
            List<Integer> col = new ArrayList<>();
            sColorFlag.add(col);//添加颜色标志
        }

        float c;//计算值
        int count = settingVal[0];
        for (int index = 0; index < length; index++) {
            addXVals(index, mData.get(index));
            // The first N and last N bars lack a full window on one side, so they get transparent
            // points on the close.
            if (index < count) {
                for (int i = 0; i < lines; i++) {
                    sColorFlag.get(i).add(0);
                    Entry entry = new Entry(mData.get(index).close, index);
                    yVals.get(i).add(entry);
                }
            } else if (index >= length - count) {
                for (int i = 0; i < lines; i++) {
                    sColorFlag.get(i).add(0);
                    Entry entry = new Entry(mData.get(index).close, index);
                    yVals.get(i).add(entry);
                }
            } else {
                c = mData.get(index).high;
                d = mData.get(index).low;
                int up = index;
                int down = up;
                // Earlier bars replace the candidate only with a strictly higher high or lower
                // low; later bars also replace it on a tie, so an equal later high cancels a top.
                // Example with N = 2 and highs 5, 6, 9, 7, 8: bar 2 is a top.
                for (int i = index - count; i < index + count + 1; i++) {
                    if (i <= index) {
                        if (c < mData.get(i).high) up = i;
                        if (d > mData.get(i).low) down = i;
                    } else {
                        if (c <= mData.get(i).high) up = i;
                        if (d >= mData.get(i).low) down = i;
                    }
                }
                if (up == index) {
                    sColorFlag.get(0).add(colorsL.get(0));
                    inValues[0][index] = c;
                    Entry entry = new Entry(c, index);
                    yVals.get(0).add(entry);
                } else {
                    sColorFlag.get(0).add(0);
                    Entry entry = new Entry(mData.get(index).close, index);
                    yVals.get(0).add(entry);
                }
                if (down == index) {
                    sColorFlag.get(1).add(colorsL.get(1));
                    inValues[1][index] = d;
                    Entry entry = new Entry(d, index);
                    yVals.get(1).add(entry);
                } else {
                    sColorFlag.get(1).add(0);
                    Entry entry = new Entry(mData.get(index).close, index);
                    yVals.get(1).add(entry);
                }
            }
        }
        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < yVals.size(); i++) {
            // Each line becomes a scatter set, passed to transformMasterData as scatter data with
            // no lines, labels or codes.
            dataSets.add(TransChartSet.
                    setScatter2(yVals.get(i), sColorFlag.get(i),i));//标记颜色方块
        }
        transformMasterData(chart, null, dataSets, null, null);
        return inValues;
    }

    /**
     * FXBS指标数据运算,主副图同时显示
     *
     * @return 指标数据值
     */
    public float[][] transformFxbs(CombinedChart chart, List<KLineBean> mData) {
        // FXBS on settings id 58. Row 0 is BE, an EMA of the close over N. Row 1 is SSL, a
        // smoothed linear-regression projection over a window of settingVal[2] bars. Row 2 holds
        // the signal code and row 3 the candle colour. Candles are drawn in full only on signal
        // bars.
        final int lines = 2;//需要绘制的线数量
        final int candleNum = 3;//参数个数
        int[] settingVal = new int[candleNum];
        int length = mData.size();//数据个数
        final float[][] inValues = new float[lines + 2][length];//BE、SSL、买卖点标志、K线柱体颜色
        List<List<Entry>> yVals = new ArrayList<>();
        List<CandleEntry> ysVals = new ArrayList<>();//K线数据
        List<Integer> colorsL = new ArrayList<>();
        List<List<Integer>> sColorFlag = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            settingVal[i] = PriceSettingSP.getParamValue(context, 58, i);
            yVals.add(new ArrayList<Entry>());//添加对应线条的y值列表
            colorsL.add(Color.parseColor(PriceSettingSP.getParamColor(context, 58, i)));//添加线条颜色值
            List<Integer> col = new ArrayList<>();
            sColorFlag.add(col);//添加颜色标志
        }
        settingVal[candleNum - 1] = PriceSettingSP.getParamValue(context, 58, candleNum - 1);
        sColorFlag.add(new ArrayList<Integer>());//K线颜色标志

        List<String> sItems = new ArrayList<>();
        List<Integer> sItemsColor = new ArrayList<>();
        int colorL = Color.parseColor("#e94f5c");//红
        int colorS = Color.parseColor("#49ab78");//绿
        float a1, a2;
        final int N = settingVal[0];
        final int M = settingVal[1];
        // Y is the last offset within the window, so the window spans bars i - Y to i. half = Y /
        // 2, using integer division, marks its middle.
        final int Y = settingVal[2] - 1;
        final int half = Y / 2;//回归窗口的中点偏移
        float id, Op, Cl;
        int startIndex;
        int buyPoint = 0;
        float cPrice = mData.get(0).close;
        inValues[0][0] = cPrice;//BE初始值
        inValues[1][0] = cPrice;//SSL初始值
        inValues[2][0] = 0;//买卖点标志初始值
        inValues[3][0] = 0;//K线颜色初始值
        for (int i = 0; i < yVals.size(); i++) {
            yVals.get(i).add(new Entry(inValues[0][0], 0));
        }
        sColorFlag.get(0).add(colorsL.get(0));
        sColorFlag.get(1).add(0);
        sColorFlag.get(2).add(0);
        ysVals.add(new CandleEntry(0, cPrice, cPrice, cPrice, cPrice));//数据

        sItems.add(Const125.BS_POINT_FLAG[buyPoint]);
        sItemsColor.add(buyPoint);
        // Before bar Y both lines take the BE value. Only BE is visible, and candles are flat at
        // the close.
        for (int index = 1; index < Math.min(Y, length); index++) {
            cPrice = mData.get(index).close;
            inValues[0][index] = (cPrice * 2 + (N - 1) * inValues[0][index - 1]) / (N + 1);
            inValues[1][index] = cPrice;
            inValues[2][index] = 0;
            inValues[3][index] = 0;
            for (int i = 0; i < yVals.size(); i++) {
                yVals.get(i).add(new Entry(inValues[0][index], index));//起始阶段两条线都取BE值
            }

            sColorFlag.get(0).add(colorsL.get(0));
            sColorFlag.get(1).add(0);
            sColorFlag.get(2).add(0);
            ysVals.add(new CandleEntry(index, cPrice, cPrice, cPrice, cPrice));//数据

            sItems.add(Const125.BS_POINT_FLAG[buyPoint]);
            sItemsColor.add(buyPoint);
        }

        for (int i = Y; i < length; i++) {
            //*********************BE数据*********************
            KLineBean kLineBean = mData.get(i);
            cPrice = kLineBean.close;
            // Computes (2 * close + (N - 1) * previous) / (N + 1). Example: N 3, previous 10 and
            // close 12 give 11.
            inValues[0][i] = (cPrice * 2 + (N - 1) * inValues[0][i - 1]) / (N + 1);

            //*********************SSL数据*********************
            a1 = a2 = 0;
            startIndex = i - Y;
            for (int j = startIndex; j <= i; j++) {
                a2 += mData.get(j).close;
            }
            a2 /= settingVal[2];
            id = i - half;
            Op = 0;
            Cl = 0;
            // Op becomes the least-squares slope of the closes against bar position around id.
            // Example: closes 1, 2 and 3 around the middle bar give a slope of 1.
            for (int j = startIndex; j <= i; j++) {
                Op += (j - id) * (mData.get(j).close - a2);
                Cl += (j - id) * (j - id);
            }
            Op /= Cl;
            // The first SSL projects Y bars ahead of the close. Later values blend that projection
            // into the previous SSL with weights 2 and M - 1 over M + 1.
            if (i == Y) {
                a1 = cPrice + Y * Op;
            } else {
                a1 = (2 * (cPrice + Y * Op) + (M - 1) * inValues[1][i - 1]) / (M + 1);
            }
            inValues[1][i] = a1;
            // The colour follows the body: a close at or above the open takes colorL, otherwise
            // colorS.
            if (cPrice >= mData.get(i).open) {//BODYUP = "+";
                inValues[3][i] = colorL;
            } else {//BODYDOWN = "-";
                inValues[3][i] = colorS;
            }

            //**********************XG宏*******************
            CandleEntry cEntry;//K线数据
            int buyPoint2;//0初始 1买点 2卖点
            // SSL falling from above BE to at or below it gives buy code 1. SSL rising from below
            // BE to at or above it gives sell code 2. Both draw the full candle.
            if (inValues[1][i - 1] > inValues[0][i - 1]
                    && inValues[1][i] <= inValues[0][i]) {//买点
                inValues[2][i] = 1;
                cEntry = new CandleEntry(i, kLineBean.high, kLineBean.low, kLineBean.open,
                        kLineBean.close);//数据
                buyPoint2 = 1;
            } else if (inValues[1][i - 1] < inValues[0][i - 1]
                    && inValues[1][i] >= inValues[0][i]) {//卖点
                inValues[2][i] = 2;
                cEntry = new CandleEntry(i, kLineBean.high, kLineBean.low, kLineBean.open,
                        kLineBean.close);//数据
                buyPoint2 = 2;
            } else {
                // Without a signal, the colour is reset to 0 and the candle is flat at the close.
                inValues[2][i] = 0;
                inValues[3][i] = 0;
                cEntry = new CandleEntry(i, cPrice, cPrice, cPrice, cPrice);//数据
                buyPoint2 = 0;
            }

            sItems.add(Const125.BS_POINT_FLAG[buyPoint2]);
            sItemsColor.add(buyPoint2);

            for (int j = 0; j < yVals.size(); j++) {
                sColorFlag.get(j).add(colorsL.get(j));
                yVals.get(j).add(new Entry(inValues[j][i], i));
            }
            sColorFlag.get(lines).add((int) inValues[3][i]);
            ysVals.add(cEntry);
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        // BE passes 0 and SSL passes Y as warm-up counts.
        dataSets.add(TransChartSet.setLineT(context, yVals.get(0), colorsL.get(0), sColorFlag.get(0),
                0));//画线
        dataSets.add(TransChartSet.setLineF(context, yVals.get(1), colorsL.get(1), sColorFlag.get(1),
                Y));//画线

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        // The candle colours, labels and codes go to the candle set built by TransChartSet.
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(context,
                ysVals, sColorFlag.get(lines), sItems, sItemsColor)));
        chart.setData(combinedData);
        return inValues;
    }

    /**
     * FXBS1指标数据运算,主图、副图同时显示
     *
     * @return 指标数据值
     */
    public float[][] transformFxbs1(CombinedChart chart, List<KLineBean> mData) {
        // FXBS1 flags on settings id 3. Rows 2 and 3 are EMAs over num[0] and num[1], row 0 is
        // their difference DIF, and row 1 is an EMA of DIF over num[2] (DEM). Flags on the master
        // chart mark DIF crossing DEM.
        int[] num = PriceSettingSP.getParamValues(context, 3);//参数
        final int lines = 3;//EMA参数个数
        int length = mData.size();//数据个数
        final float[][] inValues = new float[lines + 1][length];//DIF、DEM、两条EMA
        List<String> sItems = new ArrayList<>();
        List<Integer> sItemsColor = new ArrayList<>();
        int buyFlag;//0无 1买点 2卖点
        float xG_k_value = 0f;//DEM初始窗口内DIF和
        int maxCount = num[0];
        if (maxCount < num[1]) maxCount = num[1];//取最大计算数(计算开始样本序列)
        List<Entry> yValsS = new ArrayList<>();//K线
        float closePrice;//收盘价
        float[] modu = new float[lines];
        float[] xG_k = new float[lines];
        for (int i = 0; i < lines; i++) {
            modu[i] = 2f / (num[i] + 1);
            xG_k[i] = 0f;
        }
        int colorMyLightUp = 0;//DIF是否在DEM之上 0否 1是
        for (int idx = 0; idx < length; idx++) {
            addXVals(idx, mData.get(idx));
            closePrice = mData.get(idx).close;
            // Each EMA takes the close until bar num[i] - 1, where it takes the average of the
            // first num[i] closes, and then moves 2 / (num[i] + 1) of the gap toward each close.
            for (int i = 0; i < 2; i++) {
                if (idx < num[i]) {
                    xG_k[i] += closePrice;//取平均值为EMA初始值
                    inValues[i + 2][idx] = (idx == num[i] - 1) ? xG_k[i] / num[i] : closePrice;
                } else { //递推EMA = 2/(N+1)* (CLOSE - 昨日EMA) + 昨日EMA
                    inValues[i + 2][idx] = modu[i] * (closePrice - inValues[i
                            + 2][idx - 1]) + inValues[i + 2][idx - 1];
                }
            }
            //**********DIF
            inValues[0][idx] = inValues[2][idx] - inValues[3][idx];
            //**********DEM
            if (idx < num[2]) {
                xG_k_value += inValues[0][idx];
                inValues[1][idx] = (idx == num[2] - 1) ? xG_k_value / num[2] : inValues[0][idx];
            } else {
                inValues[1][idx] = modu[2] * (inValues[0][idx] - inValues[1][idx - 1])
                        + inValues[1][idx - 1];
            }
            //*****************买卖点标记************************
            if (idx < maxCount) {//数据初始化
                // No flags are set before the longer EMA period.
                buyFlag = 0;
            } else if (idx == maxCount) {//开始分析DIF和DEM的大小
                // At the first full bar only the current side of DIF against DEM is recorded, with
                // no flag.
                colorMyLightUp = (inValues[0][idx] > inValues[1][idx]) ? 1 : 0;
                buyFlag = 0;
            } else {
                // A side change gives 2 when DIF was above DEM and is now at or below it, and 1
                // otherwise. The new side is then stored.
                int upNow = (inValues[0][idx] > inValues[1][idx]) ? 1 : 0;
                if (colorMyLightUp != upNow) {
                    if (inValues[0][idx - 1] > inValues[1][idx - 1] && inValues[0][idx] <= inValues[1][idx]) {
                        buyFlag = 2;//DIF下穿DEM 卖点
                    } else {
                        buyFlag = 1;//买点
                    }
                    colorMyLightUp = upNow;
                } else {
                    buyFlag = 0;
                }
            }
            String itemFlag = Const125.BS_POINT_FLAG[buyFlag];
            sItems.add(itemFlag);
            sItemsColor.add(buyFlag);
            if (!isChartTypeLine) yValsS.add(new Entry(closePrice, idx));//数据
        }

        ArrayList<ILineDataSet> dataSets;
        // In line mode no indicator sets are passed. Otherwise a transparent line on the closes is
        // passed as the only indicator set.
        if (!isChartTypeLine) {
            dataSets = new ArrayList<>();
            dataSets.add(TransChartSet.setLineTrueTransparent(context, yValsS));//画线
        } else {
            yValsS.clear();
            dataSets = null;
        }
        transformMasterData(chart, dataSets, sItems, sItemsColor);
        return inValues;
    }

    /**
     * @return 0带帽EMA 1WR 2正式线
     */
    public float[][] transformFxbs2(CombinedChart mChart, List<KLineBean> datas) {
        // FXBS2 on settings id 24. Row 1 is a smoothed WR of the weighted price (2 * close + high
        // + low) / 4, taken within the range of the last params[0] bars. Row 2 is a smoothed blend
        // of the current and previous WR. Row 0 is an EMA of row 2 over params[3]. Example: a
        // price of 15 in a 10 to 20 range gives 50.
        float[][] datasOut;
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        int dataNum = datas.size();
        datasOut = new float[3][dataNum];
        int[] params = PriceSettingSP.getParamValues(context, 24);
        List<Entry> yVals1;
        yVals1 = new ArrayList<>();
        List<CandleEntry> yVals5 = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            colors.add(Color.parseColor(PriceSettingSP.getParamColor(context,24,i)));
        }

        float[] tempDaramSun = new float[3];
        tempDaramSun[0] = 0;
        for (int i = 0; i < dataNum; i++) {
            float typ = (2 * datas.get(i).close + datas.get(i).high + datas.get(i).low) / 4;
            float low = datas.get(i).low;
            float high = datas.get(i).high;

            //先求出最大最小
            int begin = i - params[0] + 1;
            // For early bars the range window is clipped at bar 0.
            begin = begin < 0 ? 0 : begin;
            for (int j = begin; j < i; j++) {
                low = Math.min(low, datas.get(j).low);
                high = Math.max(high, datas.get(j).high);
            }
            //WR
            if (i < params[1]) {
                // Before bar params[1] the raw value is kept, except at bar params[1] - 1, which
                // takes the average of the first params[1] raw values. Later bars use (2 * raw +
                // (params[1] - 1) * previous) / (params[1] + 1).
                float wr;
                if (high == low) {
                    wr = 0;
                } else {
                    wr = (typ - low) / (high - low) * 100;
                }
                tempDaramSun[1] += wr;
                datasOut[1][i] = i == params[1] -1 ? tempDaramSun[1] / params[1] : wr;
            } else {
                // A flat range drops the new term, leaving (params[1] - 1) * previous / (params[1]
                // + 1).
                if (high == low) {
                    datasOut[1][i] = ((params[1] - 1) * datasOut[1][i - 1]) / (params[1] + 1);
                } else {
                    datasOut[1][i] = ((typ - low) * 2 / (high - low) * 100 + (params[1] - 1) * datasOut[1][i - 1]) / (params[1] + 1);
                }
            }

            //SMA 0.667*前WR + 0.333*WR 正式线
            if (i < params[2]) {
                // The blend weights the previous WR by 0.667 and the current one by 0.333. Bar 0
                // uses its own value in both places.
                float prevWr = i == 0 ? datasOut[1][0] : datasOut[1][i - 1];
                tempDaramSun[2] += prevWr * 0.667 + datasOut[1][i] * 0.333;
                datasOut[2][i] = i == params[2] -1 ? tempDaramSun[2] / params[2] : (float) (prevWr * 0.667 + datasOut[1][i] * 0.333);
            } else {
                datasOut[2][i] = (float) ((params[2] - 1) * datasOut[2][i - 1] + 2 * (datasOut[1][i - 1] * 0.667 + datasOut[1][i] * 0.333)) / (params[2] + 1);
            }

            //带帽EMA
            if (i < params[3]) {
                tempDaramSun[0] += datasOut[2][i];
                datasOut[0][i] = i == params[3] -1 ? tempDaramSun[0] / params[3] : datasOut[2][i];
            } else {
                datasOut[0][i] = (datasOut[2][i] * 2 + (params[3] - 1) * datasOut[0][i - 1]) / (params[3] + 1);
            }



            yVals1.add(new Entry(datasOut[0][i], i));
            CandleEntry entry2;
            // Both branches give open = row 2 and close = row 1, with the larger as high, so the
            // candle body spans the two lines. Its colours are the second and third setting
            // colours.
            if (datasOut[2][i] > datasOut[1][i]){
                entry2 = new CandleEntry(i, datasOut[2][i], datasOut[1][i],datasOut[2][i],datasOut[1][i]);
            }else {
                CandleEntry candleEntry = new CandleEntry(i, datasOut[1][i], datasOut[2][i],datasOut[2][i],datasOut[1][i]);
                entry2 = candleEntry;
            }
            yVals5.add(entry2);
        }
        // Only row 0 is drawn as a line, with a null colour list and warm-up 0.
        iLineDataSets.add(TransChartSet.setLineT(context,yVals1,colors.get(0),null,0));

        CombinedData lineData =new CombinedData(xVals);
        LineData lineData1 = new LineData(xVals, iLineDataSets);
        lineData.setData(lineData1);

        CandleData candleData = new CandleData(xVals, TransChartSet.setCandleData(yVals5, colors.get(1),colors.get(2)));
        lineData.setData(candleData);
        mChart.setData(lineData);
        return datasOut;
    }

    /**
     * High Low System
     *
     * @return 0HL 1LB 2 HL-LB 3 sig line 4 highest 5 lowest
     */
    public float[][] transformHighsLows(CombinedChart mChart, List<KLineBean> datas) {
        // High-low counts on settings id 38, based on closes. Rows 4 and 5 are the highest and
        // lowest close over params[0] bars. Row 0 counts recent closes above the previous bar's
        // highest and row 1 those below its lowest. Row 2 is their difference, and row 3 is that
        // difference over their sum, times params[1].
        float[][] datasOut;
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        int dataNum = datas.size();
        datasOut = new float[6][dataNum];

        List<List<Entry>> yValss = new ArrayList<>();
        List<CandleEntry> yVals5 = new ArrayList<>();

        List<Integer> colors = new ArrayList<>();
        /** 点颜色 0为透明 有值则点色 */
        List<List<Integer>> pCos = new ArrayList<>();
        for (int i = 0; i <4 ; i++) {
            yValss.add(new ArrayList<Entry>());

            colors.add(Color.parseColor(PriceSettingSP.getParamColor(context,38,i)));
            pCos.add(new ArrayList<Integer>());
        }
        int[] params = PriceSettingSP.getParamValues(context, 38);
        int periodHighest = params[0] - 1;
        int periodLowest = params[1] - 1;
        int periodSig = params[0] + params[1] -1;
        for (int i = 0; i < dataNum; i++) {
            //满N期后计算最高最低
            if (i >= periodHighest) {
                float highest, lowest
                        ;
                // highest and lowest start at the current close and then take the previous
                // params[0] - 1 closes into account.
                highest = lowest = datas.get(i).close;

                // 求N日内最高最低值
                for (int j = i - periodHighest; j < i; j++) {
                    if (datas.get(j).close > highest) {
                        highest = datas.get(j).close;
                    }
                    if (datas.get(j).close < lowest) {
                        lowest = datas.get(j).close;
                    }
                }
                datasOut[4][i] = highest;
                datasOut[5][i] = lowest;


                //HL & LB
                if (i >periodSig) {
                    // From bar params[0] + params[1] on, the counts cover the params[1] - 1 bars
                    // before the current one.
                    float highsUp =0;
                    float highsDn =0;
                    for (int j = i -periodLowest; j <i ; j++) {
                        if (datas.get(j).close >datasOut[4][j-1]){
                            //收盘高于前一期最高值,HL+1
                            highsUp++;
                        }
                        if (datas.get(j).close <datasOut[5][j-1]){
                            //收盘低于前一期最低值,LB+1
                            highsDn++;
                        }
                    }
                    datasOut[0][i] =highsUp;
                    datasOut[1][i] =highsDn;

                    datasOut[2][i] =highsUp - highsDn;


                    // Example: 3 up and 1 down with params[1] = 5 give 2 / 4 * 5 = 2.5. Zero
                    // counts give 0.
                    int divisor = (int) (highsUp + highsDn);
                    if (divisor == 0) {
                        datasOut[3][i] = 0;
                    } else {
                        datasOut[3][i] = (highsUp - highsDn) / divisor * params[1];
                    }
                }
            }
            //无条件生成点 默认透明
            for (int j = 0; j < 4; j++) {
                // Points are transparent up to bar params[0] + params[1] - 1 and coloured after
                // it.
                if (i > periodSig) {
                    pCos.get(j).add(colors.get(j));
                }else{
                    pCos.get(j).add(0);
                }
                Entry entry2 = new Entry(datasOut[j][i], i);
                yValss.get(j).add(entry2);
            }

            CandleEntry candleEntry = new CandleEntry(i, datasOut[0][i], datasOut[0][i], datasOut[0][i], datasOut[0][i]);
            yVals5.add(candleEntry);
        }

        for (int i = 0; i < yValss.size(); i++) {
            ILineDataSet aa =TransChartSet.setLineT(context,yValss.get(i),i == 0, colors.get(i),pCos.get(i),params[0] -1 );
            iLineDataSets.add(aa);
        }

        CombinedData lineData =new CombinedData(xVals);
        LineData lineData1 = new LineData(xVals, iLineDataSets);
        lineData.setData(lineData1);

        CandleData candleData = new CandleData(xVals, TransChartSet.setCandleDataTransparent( yVals5));
        lineData.setData(candleData);
        mChart.setData(lineData);
        return datasOut;
    }


    /**
     * Master-chart types go to transformIndexMaster and the rest to transformIndexDeputy, as
     * IndexTools.isIndexMaster decides.
     */
    public float[][] transformIndex(CombinedChart mChart, List<KLineBean> datas, int indexType) {
        if (IndexTools.isIndexMaster(indexType)){//主图指标
            return transformIndexMaster(mChart, datas, indexType);
        }else{
            return transformIndexDeputy(mChart, datas, indexType);
        }
    }

    /**
     * 副图指标
     *
     * @return dataOut[类型][数量]
     */
    public float[][] transformIndexDeputy(CombinedChart mChart, List<KLineBean> datas, int indexType) {
        // Draws a sub-chart indicator by type code and adjusts the right axis. Type 13 turns on a
        // zero line, type 14 installs volume scaling and formatters, and other codes restore the
        // defaults once. Codes without a case fall back to transformMacd.
        if (indexType == 13){
            mChart.getAxisRight().setDrawZeroLine(true);
            mChart.getAxisRight().setZeroLineColor(Color.parseColor("#f847bd"));
        }else{
            mChart.getAxisRight().setDrawZeroLine(false);
        }

        float[][] datasOut;
        switch (indexType) {
            case 13:
                datasOut =transformMacd(mChart,datas);
                break;
            case 14:
                datasOut =transformVolume(mChart,datas);
                break;
            case 15:
                datasOut =transformRsi(mChart,datas);
                break;
            case 16:
                datasOut =transformKdj(mChart,datas);
                break;
            case 17:
                datasOut =transformCci(mChart,datas);
                break;
            case 18:
                datasOut =transformPsy(mChart,datas);
                break;
            case 19:
                datasOut =transformWr(mChart,datas);
                break;
            case 20:
                datasOut =transformDmi(mChart,datas);
                break;
            case 21:
                datasOut =transformRoc(mChart,datas);
                break;
            case 22:
                datasOut =transformTrix(mChart,datas);
                break;
            case 23:
                datasOut =transformMtm(mChart,datas);
                break;
            case 24:
                datasOut =transformFxbs2(mChart,datas);
                break;
            case 25:
                datasOut =transformDma(mChart,datas);
                break;
            case 26:
                datasOut =transformKd(mChart,datas);
                break;
            case 27:
                datasOut =transformArbr(mChart,datas);
                break;
            case 28:
                datasOut =transformAdtm(mChart,datas);
                break;
            case 29:
                datasOut =transformAsi(mChart,datas);
                break;
            case 30:
                datasOut =transformDdi(mChart,datas);
                break;
            case 31:
                datasOut =transformLong(mChart,datas);
                break;
            case 32:
                datasOut =transformShort(mChart,datas);
                break;
            case 33:
                datasOut =transformSrsi(mChart,datas);
                break;
            case 34:
                datasOut =transformAdx(mChart,datas);
                break;
            case 35:
                datasOut =transformAtr(mChart,datas);
                break;
            case 36:
                datasOut =transformUos(mChart,datas);
                break;
            case 37:
                datasOut =transformBias(mChart,datas);
                break;
            case 47:
                datasOut =transformMacdBsD(mChart,datas);
                break;
            case 48:
                datasOut =transformKdjBsD(mChart,datas);
                break;
            case 49:
                datasOut =transformWrBsD(mChart,datas);
                break;
            case 50:
                datasOut =transformRsiBsD(mChart,datas);
                break;
            case 51:
                datasOut =transformDmiBsD(mChart,datas);
                break;
            case 52:
                datasOut =transformCciBsD(mChart,datas);
                break;
            case 53:
                datasOut =transformRocBsD(mChart,datas);
                break;
            case 54:
                datasOut =transformDmaBsD(mChart,datas);
                break;
            case 55:
                datasOut =transformMtmBsD(mChart,datas);
                break;
            case 56:
                datasOut =transformBulls(mChart,datas);
                break;
            case 57:
                datasOut =transformAO(mChart,datas);
                break;
            case 58:
                datasOut =transformFxbs(mChart,datas);
                break;

            default: datasOut =transformMacd(mChart,datas);
                break;
        }

        //更新副图YValue
        if (indexType ==14){//部分图的高位数值带个数量单位
            // Runs once on entering volume. The axis starts at 0 and its maximum comes from
            // datasOut[1][0], the largest volume. Later volume redraws keep that maximum until
            // another type resets it.
            if (!hasSetValueFormatter){//切过来后,初始时更新
                hasSetValueFormatter = true;
                mChart.getAxisRight().setAxisMinValue(0);
                float max = datasOut[1][0];
                if (max >0){
                    mChart.getAxisRight().setAxisMaxValue(max);
                }else{
                    mChart.getAxisRight().resetAxisMaxValue();
                }
                FormatterTools  formatterTool = FormatterTools.instance;
                // The formatter depends on the largest volume: at least 1e8, at least 1e5, or
                // smaller. Example: 2.5e6 picks the middle one.
                if (max >=Math.pow(10,8)){
                    if (yValueFormatterMaxMax == null){
                        yValueFormatterMaxMax = formatterTool.getValumeMaxMax();
                    }
                    mChart.getAxisRight().setValueFormatter(yValueFormatterMaxMax);
                } else if (max >= Math.pow(10,5)){
                    if (yValueFormatterMax == null){
                        yValueFormatterMax = formatterTool.getValumeMax();
                    }
                    mChart.getAxisRight().setValueFormatter(yValueFormatterMax);
                }else{
                    if (yValueFormatter == null){
                        yValueFormatter = formatterTool.getValume();
                    }
                    mChart.getAxisRight().setValueFormatter(yValueFormatter);
                }
            }
        }else{
            // Leaving volume clears the custom axis bounds and installs the default formatter
            // built with decimals.
            if (hasSetValueFormatter){
                hasSetValueFormatter = false;
                mChart.getAxisRight().resetAxisMinValue();
                mChart.getAxisRight().resetAxisMaxValue();
                if (yValueFormatterDefault == null){
                    yValueFormatterDefault =FormatterTools.instance.getValume(decimals);
                }
                mChart.getAxisRight().setValueFormatter(yValueFormatterDefault);
            }
        }
        return datasOut;
    }

    /**
     * KD 计算 4个指标 KDJ的split只有K、D、J
     * num 周期 smooth
     * KD NUM日RSV KD SKDJ
     *
     * @return 0sk 1sd 2sj 3rsv
     */
    public float[][] transformKd(CombinedChart mChart, List<KLineBean> datas) {
        // KD on settings id 26. params[0] is the RSV window, params[1] the K smoothing and
        // params[2] the D smoothing. Rows are [0] K, [1] D, [2] J = 3K - 2D and [3] RSV; only K
        // and D are drawn.
        float[][] datasOut;
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        int dataNum = datas.size();
        datasOut = new float[4][dataNum];


        List<List<Entry>> yValss = new ArrayList<>();
        List<CandleEntry> yVals5 = new ArrayList<>();

        List<Integer> colors = new ArrayList<>();
        /** 点颜色 0为透明 有值则点色 */
        List<List<Integer>> pCos = new ArrayList<>();

        int[] params = new int[3];
        for (int i = 0; i <2 ; i++) {
            params[i] =PriceSettingSP.getParamValue(context,26,i);
            yValss.add(new ArrayList<Entry>());

            colors.add(Color.parseColor(PriceSettingSP.getParamColor(context,26,i)));
            pCos.add(new ArrayList<Integer>());
        }
        params[2] =PriceSettingSP.getParamValue(context,26,2);

        float maxHigh = datas.get(0).high;
        float minLow = datas.get(0).low;
        //初期小于n日的点 默认值不变 hhv和llv不变
        for (int i = 0; i < Math.min(params[0] -1, dataNum); i++) {
            datasOut[0][i] = 50f;
            datasOut[1][i] = 50f;
            datasOut[3][i] = 50f;
            if (maxHigh < datas.get(i).high) {
                maxHigh = datas.get(i).high;
            }
            if (minLow > datas.get(i).low) {
                minLow = datas.get(i).low;
            }
            for (int j = 0; j < 2; j++) {
                pCos.get(j).add(0);
                Entry entry2 = new Entry(datasOut[j][i], i);
                yValss.get(j).add(entry2);
            }

            CandleEntry candleEntry = new CandleEntry(i, datasOut[0][i], datasOut[0][i], datasOut[1][i], datasOut[2][i]);
            yVals5.add(candleEntry);
        }

        for (int i = params[0] -1; i < dataNum; i++) {
            maxHigh= datas.get(i).high;
            minLow= datas.get(i).low;

            // 求N日内最高最低值
            for (int j = i - params[0] + 1; j < i; j++) {
                if (maxHigh < datas.get(j).high) {
                    maxHigh = datas.get(j).high;
                }
                if (minLow > datas.get(j).low) {
                    minLow = datas.get(j).low;
                }
            }
            // A flat range repeats the previous RSV. Otherwise RSV = (close - lowest low) /
            // (highest high - lowest low) * 100.
            if (maxHigh <= minLow && i > 0){
                datasOut[3][i] = datasOut[3][i-1];
            }else{
                datasOut[3][i] = (datas.get(i).close - minLow) / (maxHigh - minLow) * 100;
            }
            if (i == 0) {
                datasOut[0][i] = 50;
                datasOut[1][i] = 50;
                datasOut[2][i] = 50;
            } else {
                // Example with params[1] = params[2] = 3, previous K and D at 50 and RSV 80: K =
                // 60, D = 53.33 and J = 73.33.
                datasOut[0][i] = datasOut[0][i - 1] * (params[1] - 1) / params[1] + datasOut[3][i] / params[1];
                datasOut[1][i] = datasOut[0][i] / params[2] + datasOut[1][i-1] * (params[2] - 1) / params[2];
                datasOut[2][i] = datasOut[0][i] * 3 - 2 * datasOut[1][i];
            }

            for (int j = 0; j < 2; j++) {
                pCos.get(j).add(colors.get(j));
                Entry entry2 = new Entry(datasOut[j][i], i);
                yValss.get(j).add(entry2);
            }

            CandleEntry candleEntry = new CandleEntry(i, datasOut[0][i], datasOut[0][i], datasOut[1][i], datasOut[2][i]);
            yVals5.add(candleEntry);
        }

        for (int i = 0; i < yValss.size(); i++) {
            // Each line passes its own parameter minus 1 as its warm-up count: params[0] - 1 for K
            // and params[1] - 1 for D.
            ILineDataSet aa =TransChartSet.setLineT(context,yValss.get(i),i == 0, colors.get(i),pCos.get(i),params[i] -1 );
            iLineDataSets.add(aa);
        }

        CombinedData lineData =new CombinedData(xVals);
        LineData lineData1 = new LineData(xVals, iLineDataSets);
        lineData.setData(lineData1);

        CandleData candleData = new CandleData(xVals, TransChartSet.setCandleDataTransparent( yVals5));
        lineData.setData(candleData);
        mChart.setData(lineData);
        return datasOut;
    }

    /**
     * KD 计算
     * num 周期 smooth
     * KD NUM日RSV KD SKDJ
     *
     * @return 0sk 1sd 2sj 3rsv
     */
    public float[][] transformKd2(CombinedChart mChart, List<KLineBean> datas) {
        // A KD variant on settings id 26 with a later start. The first params[0] + 1 bars keep K,
        // D and J at 0 with RSV at 50. Bar params[0] is then seeded so K, D and J all equal its
        // RSV over bars 0 to params[0].
        float[][] datasOut;
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        int dataNum = datas.size();
        datasOut = new float[4][dataNum];


        List<List<Entry>> yValss = new ArrayList<>();
        List<CandleEntry> yVals5 = new ArrayList<>();

        List<Integer> colors = new ArrayList<>();
        /** 点颜色 0为透明 有值则点色 */
        List<List<Integer>> pCos = new ArrayList<>();

        int[] params = new int[3];
        for (int i = 0; i <2 ; i++) {
            params[i] =PriceSettingSP.getParamValue(context,26,i);
            yValss.add(new ArrayList<Entry>());

            colors.add(Color.parseColor(PriceSettingSP.getParamColor(context,26,i)));
            pCos.add(new ArrayList<Integer>());
        }
        params[2] =PriceSettingSP.getParamValue(context,26,2);

        float maxHigh = datas.get(0).high;
        float minLow = datas.get(0).low;
        //初期小于n日的点 默认值不变 hhv和llv不变
        for (int i = 0; i < Math.min(params[0] + 1, dataNum); i++) {
            datasOut[0][i] = 0f;
            datasOut[1][i] = 0f;
            datasOut[2][i] = 0f;
            datasOut[3][i] = 50f;
            if (maxHigh < datas.get(i).high) {
                maxHigh = datas.get(i).high;
            }
            if (minLow > datas.get(i).low) {
                minLow = datas.get(i).low;
            }
            for (int j = 0; j < 2; j++) {
                pCos.get(j).add(0);
                Entry entry2 = new Entry(datasOut[j][i], i);
                yValss.get(j).add(entry2);
            }

            CandleEntry candleEntry = new CandleEntry(i, datasOut[0][i], datasOut[0][i], datasOut[1][i], datasOut[2][i]);
            yVals5.add(candleEntry);
        }

        //第n日的数据初始化
        if (dataNum > params[0]){
            if(maxHigh <= minLow){
                datasOut[3][params[0]] = 50;
            }else{
                datasOut[3][params[0]] = (datas.get(params[0]).close - minLow) / (maxHigh - minLow) * 100;
            }
            datasOut[0][params[0]] = datasOut[1][params[0]] = datasOut[2][params[0]] = datasOut[3][params[0]];
        }
        // From bar params[0] + 1 on, K, D and J follow the same recursion as in transformKd, and
        // candles are flat at K.
        for (int i = params[0] + 1; i < dataNum; i++) {
            maxHigh= datas.get(i).high;
            minLow= datas.get(i).low;

            // 求N日内最高最低值
            for (int j = i - params[0] + 1; j < i; j++) {
                if (maxHigh < datas.get(j).high) {
                    maxHigh = datas.get(j).high;
                }
                if (minLow > datas.get(j).low) {
                    minLow = datas.get(j).low;
                }
            }
            if (maxHigh <= minLow){
                datasOut[3][i] = datasOut[3][i-1];
            }else{
                datasOut[3][i] = (datas.get(i).close - minLow) / (maxHigh - minLow) * 100;
            }

            datasOut[0][i] = datasOut[0][i - 1] * (params[1] - 1) / params[1] + datasOut[3][i] / params[1];
            datasOut[1][i] = datasOut[0][i] / params[2] + datasOut[1][i-1] * (params[2] - 1) / params[2];
            datasOut[2][i] = datasOut[0][i] * 3 - 2 * datasOut[1][i];

            for (int j = 0; j < 2; j++) {
                pCos.get(j).add(colors.get(j));
                Entry entry2 = new Entry(datasOut[j][i], i);
                yValss.get(j).add(entry2);
            }

            CandleEntry candleEntry = new CandleEntry(i, datasOut[0][i], datasOut[0][i], datasOut[0][i], datasOut[0][i]);
            yVals5.add(candleEntry);
        }

        for (int i = 0; i < 2; i++) {
            // Both lines pass their parameter itself, not minus 1, as the warm-up count.
            ILineDataSet aa =TransChartSet.setLineT(context,yValss.get(i),i == 0, colors.get(i),pCos.get(i),params[i] );
            iLineDataSets.add(aa);
        }

        CombinedData lineData =new CombinedData(xVals);
        LineData lineData1 = new LineData(xVals, iLineDataSets);
        lineData.setData(lineData1);

        CandleData candleData = new CandleData(xVals, TransChartSet.setCandleDataTransparent( yVals5));
        lineData.setData(candleData);
        mChart.setData(lineData);
        return datasOut;
    }

    /**
     * KDJ on settings id 16 with K, D and J all drawn. ma[0] is the RSV window, and ma[1] and
     * ma[2] are the K and D smoothing. Warm-up bars hold 50 on every row.
     */
    public float[][] transformKdj(CombinedChart chart, List<KLineBean> klineList){
        int[] ma = new int[3];
        float[][] klinePara = new float[4][klineList.size()];// K, D, J, RSV
        List<List<Entry>> lineEntriesBySlineList = new ArrayList<>();
        List<CandleEntry> candleEntriesList = new ArrayList<>();
        List<Integer> colors = new ArrayList<Integer>();
        List<List<Integer>> colorLists = new ArrayList<>();
        for (int i = 0; i < 3; i++){
            ma[i] = PriceSettingSP.getParamValue(context, 16, i);
            lineEntriesBySlineList.add(new ArrayList<Entry>());
            colors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 16, i)));
            colorLists.add(new ArrayList<Integer>());
        }

        float highList = klineList.get(0).high;
        float lowList = klineList.get(0).low;
        int size = Math.min(ma[0] - 1, klineList.size());
        for (int i = 0; i < size; i++){
            for (int j = 0; j < 3; j++){
                klinePara[j][i]  = 50;
                colorLists.get(j).add(0);
                lineEntriesBySlineList.get(j).add(new Entry(klinePara[j][i], i));
            }
            candleEntriesList.add(new CandleEntry(i, klinePara[0][i], klinePara[0][i], klinePara[1][i], klinePara[2][i]));
            klinePara[3][i] = 50;
            if(highList < klineList.get(i).high){
                highList = klineList.get(i).high;
            }
            if(lowList > klineList.get(i).low){
                lowList = klineList.get(i).low;
            }
        }
        for (int i = ma[0] - 1; i < klineList.size(); i++){
            KLineBean bean = klineList.get(i);
            float highList2 = bean.high;
            float lowList2 = bean.low;
            for(int j = i - ma[0] + 1; j < i; j++){
                if(highList2 < klineList.get(j).high){
                    highList2 = klineList.get(j).high;
                }
                if(lowList2 > klineList.get(j).low){
                    lowList2 = klineList.get(j).low;
                }
            }
            // RSV needs a positive range; otherwise the previous RSV is repeated.
            if(highList2 > lowList2 || i <= 0){
                klinePara[3][i] = (bean.close - lowList2)/(highList2 - lowList2)*100f;
            }else{
                klinePara[3][i] = klinePara[3][i - 1];
            }
            if(i == 0){
                klinePara[0][i] =  50.0f;
                klinePara[1][i] =  50.0f;
                klinePara[2][i] =  50.0f;
            }else{
                klinePara[0][i] =  klinePara[0][i-1]* (ma[1] - 1)/ma[1] + klinePara[3][i]/ma[1];
                klinePara[1][i] =  klinePara[0][i] /ma[2] + klinePara[1][i-1] * (ma[2] - 1)/ma[2];
                klinePara[2][i] =  klinePara[0][i]*3 -  klinePara[1][i] *2;
            }
            for (int j = 0; j < 3; j++){
                colorLists.get(j).add(colors.get(j));
                lineEntriesBySlineList.get(j).add(new Entry(klinePara[j][i], i));
            }
            candleEntriesList.add(new CandleEntry(i, klinePara[0][i], klinePara[0][i], klinePara[1][i], klinePara[2][i]));
        }
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        for (int i = 0, l = lineEntriesBySlineList.size(); i < l; i++){
            // The warm-up counts are ma[0] - 1, ma[1] - 1 and ma[2] - 1 for K, D and J.
            lineDataSets.add(TransChartSet.setLineT(context, lineEntriesBySlineList.get(i), i == 0, colors.get(i), colorLists.get(i), ma[i] - 1));
        }
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, lineDataSets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntriesList)));
        chart.setData(combinedData);
        return klinePara;
    }

    /**
     * KDJ on settings id 48 with scatter flags on K: 1 when K crosses above D and 2 when it
     * crosses below, from bar ma[0] on.
     */
    public float[][] transformKdjBsD(CombinedChart chart, List<KLineBean> klineList) {
        int[] ma = PriceSettingSP.getParamValues(context, 48);
        float[][] klinePara = new float[4][klineList.size()];// K, D, J, RSV
        List<List<Entry>> lineEntryBySlineList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<List<Integer>> colorLists = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            lineEntryBySlineList.add(new ArrayList<Entry>());
            colors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 48, i)));
            colorLists.add(new ArrayList<Integer>());
        }
        for (int i = 3; i < 5; i++) {
            lineEntryBySlineList.add(new ArrayList<Entry>());
        }
        int backPos = 0;
        float highList = klineList.get(0).high;
        float lowList = klineList.get(0).low;
        List<Entry> entriesList = new ArrayList<>();
        List<Integer> fillColors = new ArrayList<>();
        List<String> fillFlags = new ArrayList<>();
        int dozenColor[] = {0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};
        int size = Math.min(ma[0] - 1, klineList.size());
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < 3; j++) {
                klinePara[j][i] = 50;
                colorLists.get(j).add(backPos);
                lineEntryBySlineList.get(j).add(new Entry(klinePara[j][i], i));
            }
            lineEntryBySlineList.get(3).add(new Entry(80, i));
            lineEntryBySlineList.get(4).add(new Entry(20, i));
            klinePara[3][i] = 50;
            if (highList < klineList.get(i).high) {
                highList = klineList.get(i).high;
            }
            if (lowList > klineList.get(i).low) {
                lowList = klineList.get(i).low;
            }
            fillColors.add(backPos);
            entriesList.add(new Entry(klinePara[0][i], i));
            fillFlags.add(Const125.BS_POINT_FLAG[0]);
        }
        int flag = 0;
        for (int i = ma[0] - 1; i < klineList.size(); i++) {
            highList = klineList.get(i).high;
            lowList = klineList.get(i).low;
            for (int j = i - ma[0] + 1; j < i; j++) {
                if (highList < klineList.get(j).high) {
                    highList = klineList.get(j).high;
                }
                if (lowList > klineList.get(j).low) {
                    lowList = klineList.get(j).low;
                }
            }
            if (highList <= lowList && i > 0) {
                klinePara[3][i] = klinePara[3][i - 1];
            } else {
                klinePara[3][i] = (klineList.get(i).close - lowList) / (highList - lowList) * 100;
            }

            if (i == 0) {
                klinePara[0][i] = 50;
                klinePara[1][i] = 50;
                klinePara[2][i] = 50;
            } else {
                klinePara[0][i] = klinePara[0][i - 1] * (ma[1] - 1) / ma[1] + klinePara[3][i] / ma[1];
                klinePara[1][i] = klinePara[0][i] / ma[2] + klinePara[1][i - 1] * (ma[2] - 1) / ma[2];
                klinePara[2][i] = 3 * klinePara[0][i] - 2 * klinePara[1][i];
            }
            // flag keeps its value across bars and is recomputed only after the first computed
            // bar, so that bar keeps the initial 0.
            if (i > ma[0] - 1) {
                if (klinePara[0][i - 1] < klinePara[1][i - 1] && klinePara[0][i] > klinePara[1][i]) {
                    flag = 1;
                } else if (klinePara[0][i - 1] > klinePara[1][i - 1] && klinePara[0][i] < klinePara[1][i]) {
                    flag = 2;
                } else {
                    flag = 0;
                }
            }
            fillColors.add(dozenColor[flag]);
            fillFlags.add(Const125.BS_POINT_FLAG[flag]);
            entriesList.add(new Entry(klinePara[0][i], i));
            for (int j = 0; j < 3; j++) {
                colorLists.get(j).add(colors.get(j));
                lineEntryBySlineList.get(j).add(new Entry(klinePara[j][i], i));
            }
            lineEntryBySlineList.get(3).add(new Entry(80, i));
            lineEntryBySlineList.get(4).add(new Entry(20, i));
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            sets.add(TransChartSet.setLineT(context, lineEntryBySlineList.get(i), i == 0, colors.get(i), colorLists.get(i), ma[i] - 1));
        }
        CombinedData data = new CombinedData(xVals);
        data.setData(new LineData(xVals, sets));
        data.setData(new ScatterData(xVals, TransChartSet.setScatter(context, entriesList, fillColors, fillFlags)));
        chart.setData(data);
        return klinePara;
    }

    /**
     * KDJ flags only, on settings id 41, for the master chart. The codes follow the same rule of K
     * crossing D.
     */
    public float[][] transformKdjBsM(CombinedChart chart, List<KLineBean> klineList){
        int[] ma = PriceSettingSP.getParamValues(context, 41);
        float[][] kdjData = new float[4][klineList.size()];
        List<String> flagList = new ArrayList<>();
        List<Integer> flagColorList = new ArrayList<>();
        float highList = klineList.get(0).high;
        float lowList = klineList.get(0).low;
        int size = Math.min(ma[0] - 1, klineList.size());
        for (int i = 0; i < size; i++){
            addXVals(i, klineList.get(i));
            for (int j = 0; j < 3; j++){
                kdjData[j][i] = 50;
            }
            kdjData[3][i] = 50;
            if(highList < klineList.get(i).high){
                highList = klineList.get(i).high;
            }
            if(lowList > klineList.get(i).low){
                lowList = klineList.get(i).low;
            }
            flagColorList.add(0);
            flagList.add(Const125.BS_POINT_FLAG[0]);
        }
        for (int i = ma[0]-1; i < klineList.size(); i++) {
            addXVals(i, klineList.get(i));
            KLineBean kLineBean = klineList.get(i);
            highList = kLineBean.high;
            lowList = kLineBean.low;
            for (int j = i - ma[0] + 1; j < i; j++) {
                if (highList < klineList.get(j).high) {
                    highList = klineList.get(j).high;
                }
                if (lowList > klineList.get(j).low) {
                    lowList = klineList.get(j).low;
                }
            }
            if (highList <= lowList && i > 0) {
                kdjData[3][i] = kdjData[3][i - 1];
            }
            else {
                kdjData[3][i] = (kLineBean.close - lowList) / (highList - lowList) * 100;
            }

            if (i == 0) {
                kdjData[0][i] = 50;
                kdjData[1][i] = 50;
                kdjData[2][i] = 50;
            } else {
                kdjData[0][i] = kdjData[0][i - 1] * (ma[1] - 1)/ma[1] + kdjData[3][i]/ma[1];
                kdjData[1][i] = kdjData[0][i] / ma[2] + kdjData[1][i-1] * (ma[2] - 1) / ma[2];
                kdjData[2][i] = 3 * kdjData[0][i] - 2 * kdjData[1][i];
            }
            int flag = 0;
            if (i > ma[0] - 1){
                if(kdjData[0][i - 1] < kdjData[1][i - 1] && kdjData[0][i] > kdjData[1][i]){
                    flag = 1;
                }else if(kdjData[0][i-1] > kdjData[1][i-1] && kdjData[0][i] < kdjData[1][i]){
                    flag = 2;
                }else{
                    flag = 0;
                }
            }
            flagList.add(Const125.BS_POINT_FLAG[flag]);
            flagColorList.add(flag);
        }
        transformMasterData(chart, null, flagList, flagColorList);
        return kdjData;
    }

    /**
     * KDJ flags on the master chart with fixed parameters 9, 3 and 3, plus trend markers from
     * BS_DYNAMICTREND_FLAG. Three rising closes followed by a lower high give code 2. Three
     * falling closes followed by a higher low give code 1.
     */
    public float[][] transformKdjBs_DTM(CombinedChart chart, List<KLineBean> klineList){
        int[] ma = new int[]{9, 3, 3};
        float[][] klinePara = new float[4][klineList.size()];// K, D, J, RSV
        List<String> flagList = new ArrayList<>();
        List<Integer> flagColorList = new ArrayList<>();
        int flag = 0;
        float highList = klineList.get(0).high;
        float lowList = klineList.get(0).low;
        int size = Math.min(ma[0] - 1, klineList.size());
        // index of the last bar that got a trend marker
        int dtPos = -3;
        for (int i = 0; i < size; i++){
            addXVals(i, klineList.get(i));
            for (int j = 0; j < 3; j++){
                klinePara[j][i] = 50;
            }
            klinePara[3][i] = 50;
            if(highList < klineList.get(i).high){
                highList = klineList.get(i).high;
            }
            if(lowList > klineList.get(i).low){
                lowList = klineList.get(i).low;
            }
            flagList.add(Const125.BS_POINT_FLAG[0]);
            flagColorList.add(0);
            // a three-bar run followed by a reversal replaces this bar's marker
            if(i >= 3 && i - dtPos > 3){
                if(klineList.get(i - 1).close > klineList.get(i - 2).close && klineList.get(i - 2).close > klineList.get(i - 3).close && klineList.get(i - 1).high > klineList.get(i).high){
                    // The lists hold i + 1 entries here, so remove(i) drops this bar's default
                    // entry before the marker is appended.
                    flagList.remove(i);
                    flagColorList.remove(i);
                    flagList.add(Const125.BS_DYNAMICTREND_FLAG[2]);
                    flagColorList.add(2);
                    dtPos = i;
                }else if(klineList.get(i - 1).close < klineList.get(i - 2).close && klineList.get(i - 2).close < klineList.get(i - 3).close && klineList.get(i).low > klineList.get(i - 1).low){
                    flagList.remove(i);
                    flagColorList.remove(i);
                    flagList.add(Const125.BS_DYNAMICTREND_FLAG[1]);
                    flagColorList.add(1);
                    dtPos = i;
                }
            }
        }
        for (int i = ma[0] - 1; i < klineList.size(); i++) {

            addXVals(i, klineList.get(i));
            KLineBean kLineBean = klineList.get(i);
            highList = kLineBean.high;
            lowList = kLineBean.low;
            for (int j = i - ma[0] + 1; j < i; j++) {
                if (highList < klineList.get(j).high) {
                    highList = klineList.get(j).high;
                }
                if (lowList > klineList.get(j).low) {
                    lowList = klineList.get(j).low;
                }
            }
            if (highList <= lowList && i > 0) {
                klinePara[3][i] = klinePara[3][i - 1];
            } else {
                klinePara[3][i] = (kLineBean.close - lowList) / (highList - lowList) * 100;
            }

            if (i == 0) {
                klinePara[0][i] = 50;
                klinePara[1][i] = 50;
                klinePara[2][i] = 50;
            } else {
                klinePara[0][i] = klinePara[0][i - 1] * (ma[1] - 1)/ma[1] + klinePara[3][i]/ma[1];
                klinePara[1][i] = klinePara[0][i] / ma[2] + klinePara[1][i-1] * (ma[2] - 1) / ma[2];
                klinePara[2][i] = 3 * klinePara[0][i] - 2 * klinePara[1][i];
            }
            // Crossing flags start one bar after the first computed bar.
            if (i > ma[0] - 1){
                if(klinePara[0][i - 1] < klinePara[1][i - 1] && klinePara[0][i] > klinePara[1][i]){
                    flag = 1;
                }else if(klinePara[0][i-1] > klinePara[1][i-1] && klinePara[0][i] < klinePara[1][i]){
                    flag = 2;
                }else{
                    flag = 0;
                }
            }
            flagList.add(Const125.BS_POINT_FLAG[flag]);
            flagColorList.add(flag);
            // a trend marker only replaces a bar without a crossing marker
            if(i >= 3 && i - dtPos > 3){
                if(klineList.get(i - 1).close > klineList.get(i - 2).close && klineList.get(i - 2).close > klineList.get(i - 3).close && klineList.get(i - 1).high > klineList.get(i).high){
                    if(flag == 0){
                        flag = 2;
                        flagList.remove(i);
                        flagColorList.remove(i);
                        flagList.add(Const125.BS_DYNAMICTREND_FLAG[flag]);
                        flagColorList.add(flag);
                    }
                    // dtPos moves on a pattern bar even when a crossing flag kept its place.
                    dtPos = i;
                }else if(klineList.get(i - 1).close < klineList.get(i - 2).close && klineList.get(i - 2).close < klineList.get(i - 3).close && klineList.get(i).low > klineList.get(i - 1).low){
                    if(flag == 0) {
                        flag = 1;
                        flagList.remove(i);
                        flagColorList.remove(i);
                        flagList.add(Const125.BS_DYNAMICTREND_FLAG[flag]);
                        flagColorList.add(flag);
                    }
                    dtPos = i;
                }
            }
        }
        transformMasterData(chart, null, flagList, flagColorList);
        return klinePara;
    }

    /**
     * Long-side measure on settings id 31. Each bar adds to a running total (row 2) the close
     * change times the two-bar volume, divided by the two-bar range times 100. Rows 3 and 4 smooth
     * that total over ma[0] and ma[1]. Row 0 is their difference, drawn as bars, and row 1 is its
     * ma[2]-bar average, drawn as a line.
     */
    public float[][] transformLong(CombinedChart chart, List<KLineBean> klineList){
        int[] ma = PriceSettingSP.getParamValues(context, 31);
        float[][] CJTDCL = new float[5][klineList.size()];// 0: difference, 1: its average, 2: running total, 3/4: smoothed totals
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(0, 0));
        List<Entry> entries = new ArrayList<>();
        entries.add(new Entry(0, 0));
        int color = Color.parseColor(PriceSettingSP.getParamColor(context, 31, 0));
        List<Integer> colors = new ArrayList<>();
        colors.add(0);
        int size1 = Math.max(ma[0], ma[1]);
        int size2 = size1 + ma[2];
        float close = klineList.get(0).close;
        // With fewer than ma[0] bars, only the bar 0 placeholders are drawn.
        if(klineList.size() >= ma[0]) {
            int backPos = 1;
            float sumA1 = 0;
            float sumA2 = 0;
            float sumAll = 0;
            float sumDiff = 0;
            float ent1;
            for (int i = backPos, l = klineList.size(); i < l; i++) {
                // Volumes are floored at 1. Example: a close up 2, volumes summing to 1000 and a
                // range of 5 give 2 * 1000 / 500 = 4. A flat range gives 0.
                float volSum = Math.max(1.0f, klineList.get(i - backPos).vol) + Math.max(1.0f, klineList.get(i).vol);
                float maxHigh = Math.max(klineList.get(i - backPos).high, klineList.get(i).high);
                float minLow = Math.min(klineList.get(i - backPos).low, klineList.get(i).low);
                ent1 = (klineList.get(i).close - close) * (maxHigh == minLow ? 0f : volSum / ((maxHigh - minLow) * 100));
                sumAll += ent1;
                CJTDCL[2][i] = sumAll;
                // Each smoothed total is the average of the totals up to its period, and after
                // that (total + (period - 1) * previous) / period.
                if(i <= ma[0]){
                    sumA1 += CJTDCL[2][i];
                    if(i == ma[0]) {
                        CJTDCL[3][i] = sumA1 / ma[0];
                    }
                }
                else{
                    CJTDCL[3][i] = (CJTDCL[2][i] + (ma[0]-1) * CJTDCL[3][i - 1]) / ma[0];
                }
                if(i<=ma[1]){
                    sumA2 += CJTDCL[2][i];
                    if(i == ma[1]) {
                        CJTDCL[4][i] = sumA2 / ma[1];
                    }
                }
                else{
                    CJTDCL[4][i] = (CJTDCL[2][i] + (ma[1]-1) * CJTDCL[4][i - 1]) / ma[1];
                }
                // The difference starts after the longer period. Its average is first the plain
                // mean of ma[2] values at size2, and after that it slides.
                if(i > size1){
                    CJTDCL[0][i] = CJTDCL[3][i] - CJTDCL[4][i];
                    if (i <= size2) {
                        sumDiff += CJTDCL[0][i];
                        if(i == size2) {
                            colors.add(color);
                            CJTDCL[1][i] = sumDiff / ma[2];
                        } else {
                            colors.add(0);
                        }
                    } else {
                        colors.add(color);
                        // sliding average over the last ma[2] differences
                        CJTDCL[1][i] = (CJTDCL[1][i - 1] * ma[2] - CJTDCL[0][i - ma[2]] + CJTDCL[0][i]) / ma[2];
                    }
                } else {
                    colors.add(0);
                }
                barEntries.add(new BarEntry(CJTDCL[0][i], i));
                entries.add(new Entry(CJTDCL[1][i], i));
                close = klineList.get(i).close;
            }
        }
        ArrayList<ILineDataSet> lines = new ArrayList<>();
        // The line passes size2 as its warm-up count. The bars use setBar without colours.
        lines.add(TransChartSet.setLineT(context, entries, color, colors, size2));
        ArrayList<IBarDataSet> setArrayList = new ArrayList<>();
        setArrayList.add(TransChartSet.setBar(context, barEntries));
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, lines));
        combinedData.setData(new BarData(xVals, setArrayList));
        chart.setData(combinedData);
        return CJTDCL;
    }

    /**
     * Draws the master chart with no indicator. Row 0 returns the closes.
     */
    public float[][] transformM1Null(CombinedChart mChartMaster, List<KLineBean> dataList) {
        int rawCount = dataList.size();
        float[][] data = new float[1][rawCount];
        List<Entry> yLine = new ArrayList<>();
        for (int i = 0; i < rawCount; i++) {
            addXVals(i, dataList.get(i));
            data[0][i] = dataList.get(i).close;
            if (!isChartTypeLine)
                yLine.add(new Entry(dataList.get(i).close, i));
        }

        ArrayList<ILineDataSet> dataSets = null;
        if (!isChartTypeLine) {
            // line + entry
            dataSets = new ArrayList<>();
            dataSets.add(TransChartSet.setLineTrueTransparent(context, yLine));
        }
        // set all
        transformMasterData(mChartMaster, dataSets);
        return data;
    }

    /**
     * Moving averages on settings id 0; the number of lines comes from getChartParamMacd. Early
     * bars average only the closes seen so far and are transparent. Example: with period 5, bar 2
     * averages three closes.
     */
    public float[][] transformMa(CombinedChart mChartMaster, List<KLineBean> dataList) {
        int maxCount = PriceSettingSP.getChartParamMacd(context);
        int[] cycles = new int[maxCount];
        int rawCount = dataList.size();
        float[][] data = new float[maxCount][rawCount];
        List<List<Entry>> yLineList = new ArrayList<>();
        List<Integer> lineColor = new ArrayList<>();
        List<List<Integer>> colorPoint = new ArrayList<>();
        for (int i = 0; i < maxCount; i++) {
            cycles[i] = PriceSettingSP.getParamValue(context, 0, i);
            yLineList.add(new ArrayList<Entry>());
            lineColor.add(Color.parseColor(PriceSettingSP.getParamColor(context, 0, i)));
            colorPoint.add(new ArrayList<Integer>());
        }

        float[] s = new float[maxCount];
        for (int i = 0; i < rawCount; i++) {
            KLineBean item = dataList.get(i);
            addXVals(i, item);
            for (int j = 0; j < maxCount; j++) {
                s[j] += item.close;
                if (i < cycles[j]) {
                    colorPoint.get(j).add(0);
                    data[j][i] = s[j] / (i + 1);
                } else {
                    colorPoint.get(j).add(lineColor.get(j));
                    s[j] -= dataList.get(i - cycles[j]).close;
                    data[j][i] = s[j] / cycles[j];
                }

                Entry entry = new Entry(data[j][i], i);
                yLineList.get(j).add(entry);
            }
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        int count = yLineList.size();
        for (int i = 0; i < count; i++) {
            // Each line passes its period plus colorTransparentCount as its warm-up count.
            dataSets.add(TransChartSet.setLine(context, yLineList.get(i), i == 0, lineColor.get(i), colorPoint.get(i), cycles[i] + colorTransparentCount));
        }

        // set all
        transformMasterData(mChartMaster, dataSets);
        return data;
    }

    public float[][] transformMaBsM(CombinedChart mChartMaster, List<KLineBean> dataList) {
        int[] cycles = PriceSettingSP.getParamValues(context, 38);
        int maxCount = 2;
        int rawCount = dataList.size();
        float[][] data = new float[maxCount][rawCount];
        List<String> arrowPointText = new ArrayList<>();
        List<Integer> arrowPointTextInt = new ArrayList<>();

        List<List<Entry>> yLineList = new ArrayList<>();
        List<Integer> lineColor = new ArrayList<>();
        List<List<Integer>> colorPoint = new ArrayList<>();
        for (int i = 0; i < maxCount; i++) {
            yLineList.add(new ArrayList<Entry>());
            lineColor.add(Color.parseColor(PriceSettingSP.getParamColor(context, 38, i)));
            colorPoint.add(new ArrayList<Integer>());
        }

        float[] s = new float[maxCount];
        for (int i = 0; i < rawCount; i++) {
            KLineBean item = dataList.get(i);
            addXVals(i, item);
            for (int j = 0; j < maxCount; j++) {
                s[j] += item.close;
                if (i < cycles[j]) {
                    colorPoint.get(j).add(0);
                    data[j][i] = s[j] / (i + 1);
                } else {
                    colorPoint.get(j).add(lineColor.get(j));
                    s[j] -= dataList.get(i - cycles[j]).close;
                    data[j][i] = s[j] / cycles[j];
                }

                Entry entry = new Entry(data[j][i], i);
                yLineList.get(j).add(entry);
            }

            int type = 0;
            if (i > cycles[1]) {
                // 金叉 上穿
                // 死叉 下穿
                if (data[0][i-1] < data[1][i-1] && data[0][i] > data[1][i]) // 金叉 上穿
                    type = 1;
                else if (data[0][i-1] > data[1][i-1] && data[0][i] < data[1][i])    // 死叉 下穿
                    type = 2;
            }
            arrowPointText.add(Const125.BS_POINT_FLAG[type]);
            arrowPointTextInt.add(type);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        int count = yLineList.size();
        for (int i = 0; i < count; i++) {
            dataSets.add(TransChartSet.setLine(context, yLineList.get(i), i == 0, lineColor.get(i), colorPoint.get(i), cycles[i]));
        }

        // set all
        transformMasterData(mChartMaster, dataSets, arrowPointText, arrowPointTextInt);
        return data;
    }

    /**
     * MACD on settings id 13. The cycles are the two EMA periods and the signal period. Rows are
     * [0] DIF, [1] DEA, [2] the histogram 2 * (DIF - DEA), and [3] and [4] the two EMAs.
     */
    public float[][] transformMacd(CombinedChart mChartMaster, List<KLineBean> dataList) {
        int[] cycles = PriceSettingSP.getParamValues(context, 13);
        int maxCount = 5;
        int rawCount = dataList.size();
        float[][] data = new float[maxCount][rawCount];

        List<List<Entry>> yLineList = new ArrayList<>();
        ArrayList<BarEntry> yBarList = new ArrayList<>();

        List<Integer> lineColor = new ArrayList<>();
        List<List<Integer>> colorPoint = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            yLineList.add(new ArrayList<Entry>());
            lineColor.add(Color.parseColor(PriceSettingSP.getParamColor(context, 13, i)));
            colorPoint.add(new ArrayList<Integer>());
        }

        // 每个属性的比例因子， cycle 10, 则每增加一个的系数是 2 / (1 + N)
        float[] scale = new float[3];
        float[] s = new float[3];
        for (int i = 0; i < 3; i++) {
            scale[i] = 2f / (1 + cycles[i]);
            s[i] = 0;
        }
        float[] now = new float[3];
        float[] before = new float[3];

        for (int i = 0; i < rawCount; i++) {
            KLineBean item = dataList.get(i);
            float cp = item.close;

            // Each EMA stays at 0 until bar period - 1, takes the plain average there, and then
            // moves 2 / (period + 1) of the gap toward each close.
            if (i < cycles[0]) {
                s[0] += cp;
                if (i == cycles[0] - 1) {
                    now[0] = s[0] / cycles[0];
                    before[0] = now[0];
                }
            } else {
                now[0] = (cp - before[0]) * scale[0] + before[0];
                before[0] = now[0];
            }
            if (i < cycles[1]) {
                colorPoint.get(0).add(0);
                s[1] += cp;
                if (i == cycles[1] - 1) {
                    now[1] = s[1] / cycles[1];
                    before[1] = now[1];
                }
            } else {
                colorPoint.get(0).add(lineColor.get(0));
                now[1] = (cp - before[1]) * scale[1] + before[1];
                before[1] = now[1];
            }
            // 从有收盘价开始的
            if (i < cycles[0] - 1 || i < cycles[1]) {
                // DIF stays 0 until both EMAs exist.
                data[0][i] = 0;
            } else {
                data[0][i] = now[0] - now[1];
            }

            // DEA sums DIF, including its leading zeros, until bar cycles[1] + cycles[2] - 1, and
            // divides by cycles[2] there. After that it weights the previous DEA by (cycles[2] -
            // 1) / (cycles[2] + 1) and DIF by 2 / (cycles[2] + 1); with 9 those are 0.8 and 0.2.
            if (i < cycles[1] + cycles[2]) {
                colorPoint.get(1).add(0);
                s[2] += data[0][i];
                if (i == cycles[1] + cycles[2] - 1) {
                    now[2] = s[2] / cycles[2];
                    before[2] = now[2];
                }
            } else {
                colorPoint.get(1).add(lineColor.get(1));
                now[2] = before[2] * (cycles[2] -1) / (1 + cycles[2]) + data[0][i] * 2 / (1 + cycles[2]);
                before[2] = now[2];
            }

            data[1][i] = now[2];
            // Before DEA exists it is 0, so the histogram is twice DIF.
            data[2][i] = (data[0][i] - now[2]) * 2f;
            data[3][i] = now[0];
            data[4][i] = now[1];

            Entry entry_1 = new Entry(data[0][i], i);
            yLineList.get(0).add(entry_1);
            Entry entry_2 = new Entry(data[1][i], i);
            yLineList.get(1).add(entry_2);
            BarEntry entry_3 = new BarEntry(data[2][i], i);
            yBarList.add(entry_3);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // DIF passes cycles[1] and DEA passes cycles[1] + cycles[2] - 1 as warm-up counts.
        dataSets.add(TransChartSet.setLineT(context, yLineList.get(0), lineColor.get(0), colorPoint.get(0), cycles[1]));
        dataSets.add(TransChartSet.setLineF(context, yLineList.get(1), lineColor.get(1), colorPoint.get(1), cycles[1] + cycles[2] - 1));

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(TransChartSet.setBar(context, yBarList));

        BarData barData = new BarData(xVals, barDataSets);

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(barData);
        mChartMaster.setData(combinedData);
        return data;
    }

    /**
     * 与MACD类似，就是多了一个标志点
     * */
    public float[][] transformMacdBsD(CombinedChart mChartMaster, List<KLineBean> dataList) {
        // MACD on settings id 47 with flags on DIF when the histogram changes sign: negative to
        // positive gives 1 and positive to negative gives 2. Row 5 stores the code.
        int[] cycles = PriceSettingSP.getParamValues(context, 47);
        int maxCount = 6;
        int rawCount = dataList.size();
        float[][] data = new float[maxCount][rawCount];

        List<List<Entry>> yLineList = new ArrayList<>();
        ArrayList<BarEntry> yBarList = new ArrayList<>();
        List<CandleEntry> yCandleEntry = new ArrayList<>();

        List<Integer> lineColor = new ArrayList<>();
        List<List<Integer>> colorPoint = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            yLineList.add(new ArrayList<Entry>());
            lineColor.add(Color.parseColor(PriceSettingSP.getParamColor(context, 47, i)));
            colorPoint.add(new ArrayList<Integer>());
        }

        // 每个属性的比例因子， cycle 10, 则每增加一个的系数是 2 / (1 + N)
        float[] scale = new float[3];
        float[] s = new float[3];
        for (int i = 0; i < 3; i++) {
            scale[i] = 2f / (1 + cycles[i]);
            s[i] = 0;
        }
        float[] now = new float[3];
        float[] before = new float[3];

        List<String> arrowPointText = new ArrayList<>();
        List<Entry> arrowPointEntry = new ArrayList<>();
        List<Integer> arrowPointColor = new ArrayList<>();
        int[] pointColors = new int[3];
        pointColors[0] = 0;
        pointColors[1] = Color.parseColor(PriceSettingSP.getColorUp(context));
        pointColors[2] = Color.parseColor(PriceSettingSP.getColorDown(context));

        for (int i = 0; i < rawCount; i++) {
            KLineBean item = dataList.get(i);
            float cp = item.close;

            if (i < cycles[0]) {
                s[0] += cp;
                if (i == cycles[0] - 1) {
                    now[0] = s[0] / cycles[0];
                    before[0] = now[0];
                }
            } else {
                now[0] = (cp - before[0]) * scale[0] + before[0];
                before[0] = now[0];
            }
            if (i < cycles[1]) {
                colorPoint.get(0).add(0);
                s[1] += cp;
                if (i == cycles[1] - 1) {
                    now[1] = s[1] / cycles[1];
                    before[1] = now[1];
                }
            } else {
                colorPoint.get(0).add(lineColor.get(0));
                now[1] = (cp - before[1]) * scale[1] + before[1];
                before[1] = now[1];
            }
            // 从有收盘价开始的
            if (i < cycles[0] - 1 || i < cycles[1]) {
                data[0][i] = 0;
            } else {
                data[0][i] = now[0] - now[1];
            }

            if (i < cycles[1] + cycles[2]) {
                colorPoint.get(1).add(0);
                s[2] += data[0][i];
                if (i == cycles[1] + cycles[2] - 1) {
                    now[2] = s[2] / cycles[2];
                    before[2] = now[2];
                }
            } else {
                colorPoint.get(1).add(lineColor.get(1));
                now[2] = before[2] * (cycles[2] -1) / (1 + cycles[2]) + data[0][i] * 2 / (1 + cycles[2]);
                before[2] = now[2];
            }

            data[1][i] = now[2];
            data[2][i] = (data[0][i] - now[2]) * 2f;
            data[3][i] = now[0];
            data[4][i] = now[1];

            int type = 0;
            if (i > 0 && data[2][i-1] < 0 && data[2][i] > 0) // 金叉
                type = 1;
            else if (i > 0 && data[2][i-1] > 0 && data[2][i] < 0) // 死叉
                type = 2;
            arrowPointColor.add(pointColors[type]);
            arrowPointEntry.add(new Entry(data[0][i], i));
            arrowPointText.add(Const125.BS_POINT_FLAG[type]);
            // 传递类似candle
            yCandleEntry.add(new CandleEntry(i, data[0][i], data[0][i], data[0][i], data[0][i]));
            data[5][i] = type;

            Entry entry_1 = new Entry(data[0][i], i);
            yLineList.get(0).add(entry_1);
            Entry entry_2 = new Entry(data[1][i], i);
            yLineList.get(1).add(entry_2);
            BarEntry entry_3 = new BarEntry(data[2][i], i);
            yBarList.add(entry_3);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(TransChartSet.setLineT(context, yLineList.get(0), lineColor.get(0), colorPoint.get(0), cycles[1]));
        dataSets.add(TransChartSet.setLineF(context, yLineList.get(1), lineColor.get(1), colorPoint.get(1), cycles[1] + cycles[2] - 1));

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(TransChartSet.setBar(context, yBarList));

        BarData barData = new BarData(xVals, barDataSets);

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(barData);
        ScatterData scatterData = new ScatterData(xVals, TransChartSet.setScatter(context, arrowPointEntry, arrowPointColor, arrowPointText));
        combinedData.setData(scatterData);

        mChartMaster.setData(combinedData);

        return data;
    }

    /**
     * MACD flags only, on settings id 40, for the master chart. The EMAs read 0 before their seed
     * bar, so rows 3 and 4 are 0 there.
     */
    public float[][] transformMacdBsM(CombinedChart mChartMaster, List<KLineBean> dataList) {
        int[] cycles = PriceSettingSP.getParamValues(context, 40);
        int maxCount = 6;
        int rawCount = dataList.size();
        float[][] data = new float[maxCount][rawCount];
        // 每个属性的比例因子， cycle 10, 则每增加一个的系数是 2 / (1 + N)
        float[] scale = new float[3];
        float[] s = new float[3];
        for (int i = 0; i < 3; i++) {
            scale[i] = 2f / (1 + cycles[i]);
            s[i] = 0;
        }
        float[] now = new float[3];
        float[] before = new float[3];
        List<String> arrowPointText = new ArrayList<>();
        List<Integer> arrowPointTextInt = new ArrayList<>();

        for (int i = 0; i < rawCount; i++) {
            KLineBean item = dataList.get(i);
            addXVals(i, item);
            float cp = item.close;
            if (i < cycles[0]) {
                s[0] += cp;
                if (i == cycles[0] - 1) {
                    now[0] = s[0] / cycles[0];
                    before[0] = now[0];
                } else
                    now[0] = 0;
            } else {
                now[0] = (cp - before[0]) * scale[0] + before[0];
                before[0] = now[0];
            }
            if (i < cycles[1]) {
                s[1] += cp;
                if (i == cycles[1] - 1) {
                    now[1] = s[1] / cycles[1];
                    before[1] = now[1];
                } else
                    now[1] = 0;
            } else {
                now[1] = (cp - before[1]) * scale[1] + before[1];
                before[1] = now[1];
            }
            data[0][i] = (i < cycles[0] - 1 || i < cycles[1]) ? 0 : now[0] - now[1];
            if (i < cycles[1] + cycles[2]) {
                s[2] += data[0][i];
                if (i == cycles[1] + cycles[2] - 1) {
                    now[2] = s[2] / cycles[2];
                    before[2] = now[2];
                } else
                    now[2] = 0;
            } else {
                now[2] = before[2] * (cycles[2] -1) / (1 + cycles[2]) + data[0][i] * 2 / (1 + cycles[2]);
                before[2] = now[2];
            }
            data[1][i] = now[2];
            data[2][i] = (data[0][i] - now[2]) * 2f;
            data[3][i] = now[0];
            data[4][i] = now[1];
            int type = 0;
            if (i > 0 && data[2][i-1] < 0 && data[2][i] > 0) // 金叉
                type = 1;
            else if (i > 0 && data[2][i-1] > 0 && data[2][i] < 0) // 死叉
                type = 2;
            arrowPointText.add(Const125.BS_POINT_FLAG[type]);
            arrowPointTextInt.add(type);
            data[5][i] = type;
        }
        // set all
        transformMasterData(mChartMaster, null, arrowPointText, arrowPointTextInt);
        return data;
    }

    /**
     * MTM on settings id 23. Row 0 is the close minus the close cycles[0] bars back, and row 1 its
     * cycles[1]-bar average. Example: closes 110 and 100 give 10.
     */
    public float[][] transformMtm(CombinedChart mChartMaster, List<KLineBean> dataList) {
        int[] cycles = new int[2];
        int maxCount = 2;
        int rawCount = dataList.size();
        float[][] data = new float[maxCount][rawCount];

        List<List<Entry>> yLineList = new ArrayList<>();
        List<CandleEntry> yCandleList = new ArrayList<>();

        List<Integer> lineColor = new ArrayList<>();
        List<List<Integer>> colorPoint = new ArrayList<>();
        for (int i = 0; i < maxCount; i++) {
            cycles[i] = PriceSettingSP.getParamValue(context, 23, i);
            yLineList.add(new ArrayList<Entry>());
            lineColor.add(Color.parseColor(PriceSettingSP.getParamColor(context, 23, i)));
            colorPoint.add(new ArrayList<Integer>());
        }

        float s = 0;
        for (int i = 0; i < rawCount; i++) {
            if (i < cycles[0]) {
                colorPoint.get(0).add(0);
                data[0][i] = 0;
            } else {
                colorPoint.get(0).add(lineColor.get(0));
                data[0][i] = dataList.get(i).close - dataList.get(i - cycles[0]).close;
            }
            // The average starts once its window holds only computed MTM values.
            if (i >= cycles[1] + cycles[0] - 1) {
                colorPoint.get(1).add(lineColor.get(1));
                s = 0;
                for (int j = 0; j < cycles[1]; j++) {
                    s += data[0][i - j];
                }
                data[1][i] = s / cycles[1];
            } else {
                colorPoint.get(1).add(0);
                data[1][i] = 0;
            }

            for (int j = 0; j < 2; j++) {
                Entry entry = new Entry(data[j][i], i);
                yLineList.get(j).add(entry);
            }
            yCandleList.add(new CandleEntry(i, data[0][i], data[0][i], data[0][i], data[0][i]));
        }
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(TransChartSet.setLineT(context, yLineList.get(0), lineColor.get(0), colorPoint.get(0), cycles[0]));
        lineDataSets.add(TransChartSet.setLineF(context, yLineList.get(1), lineColor.get(1), colorPoint.get(1), cycles[1] + cycles[0] - 1));

        CombinedData combinedData = new CombinedData(xVals);
        // Line
        combinedData.setData(new LineData(xVals, lineDataSets));
        // Candle
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(yCandleList)));
        mChartMaster.setData(combinedData);
        return data;
    }

    /***
     * 将MTM线与MTMMA的交叉点标记为买卖点
     */
    public float[][] transformMtmBsD(CombinedChart mChart,
            List<KLineBean> mDatas) {
        // MTM on settings id 55 with scatter flags when MTM crosses its average: up gives 1 and
        // down gives 2, from the bar after the first average.
        int k = 2;
        int N = mDatas.size();
        float[][] curVus = new float[k][N];
        int[] paramList = new int[k];
        List<List<Entry>> entries = new ArrayList<>();
        List<CandleEntry> candleDatas = new ArrayList<>();
        List<Integer> colorsSet = new ArrayList<>();
        List<List<Integer>> colorsSets = new ArrayList<>();
        for (int i = 0; i < paramList.length; i++) {
            paramList[i] = PriceSettingSP.getParamValue(context, 55, i);
            entries.add(new ArrayList<Entry>());
            colorsSet.add(Color.parseColor(PriceSettingSP.getParamColor(context, 55, i)));
            colorsSets.add(new ArrayList<Integer>());
        }
        List<Integer> bsPointColor = new ArrayList<>();
        List<Entry> bsPointData = new ArrayList<>();
        List<String> bsPointShape = new ArrayList<>();
        int[] bsPointXColor = {0, Color.parseColor(PriceSettingSP.getColorUp(context)),
                Color.parseColor(PriceSettingSP.getColorDown(context))}; // 买卖点颜色值
        for (int i = 0; i < N; i++) {
            if (i < paramList[0]) {
                colorsSets.get(0).add(0);
                curVus[0][i] = 0;
            } else {
                colorsSets.get(0).add(colorsSet.get(0));
                curVus[0][i] = mDatas.get(i).close - mDatas.get(i - paramList[0]).close;
            }
            if (i >= paramList[1] + paramList[0] - 1) {
                colorsSets.get(1).add(colorsSet.get(1));
                float sum = 0;
                for (int j = 0; j < paramList[1]; j++) {
                    sum += curVus[0][i - j];
                }
                curVus[1][i] = sum / paramList[1];
            } else {
                colorsSets.get(1).add(0);
                curVus[1][i] = 0;
            }
            for (int j = 0; j < k; j++) {
                Entry entry = new Entry(curVus[j][i], i);
                entries.get(j).add(entry);
            }

            int sign = 0;
            if (i > paramList[1] + paramList[0] - 1)
                sign = curVus[0][i - 1] < curVus[1][i - 1] && curVus[0][i] > curVus[1][i] ? 1
                        : curVus[0][i - 1] > curVus[1][i - 1] && curVus[0][i] < curVus[1][i] ? 2 : 0;
            bsPointColor.add(bsPointXColor[sign]);
            bsPointData.add(new Entry(curVus[0][i], i));
            bsPointShape.add(Const125.BS_POINT_FLAG[sign]);

            CandleEntry candleEntry = new CandleEntry(i, curVus[0][i],
                    curVus[0][i], curVus[0][i], curVus[0][i]);
            candleDatas.add(candleEntry);
        }

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(TransChartSet.setLineT(context, entries.get(0),
                colorsSet.get(0), colorsSets.get(0), paramList[0]));
        lineDataSets.add(TransChartSet.setLineF(context, entries.get(1),
                colorsSet.get(1), colorsSets.get(1), paramList[1] + paramList[0] - 1));
        CombinedData data = new CombinedData(xVals);

        data.setData(new LineData(xVals, lineDataSets));

        data.setData(new ScatterData(xVals, TransChartSet.setScatter(
                context, bsPointData, bsPointColor, bsPointShape)));
        mChart.setData(data);
        return curVus;
    }
    
    /**
     * Pivot levels on settings id 6. paramList[0] is the cycle length, paramList[1] the number of
     * level pairs and paramList[2] an offset. The rows are the pivot plus 2 * paramList[1] levels.
     * They are recomputed on cycle start bars and copied in between.
     */
    public float[][] transformPP(CombinedChart mChart, List<KLineBean> datas) {
        int[] paramList = PriceSettingSP.getParamValues(context, 6);
        int dataCount = datas.size();
        float[][] values;
        int len = paramList[1] * 2 + 1;
        values = new float[len][dataCount];
        List<List<Entry>> entries = new ArrayList<List<Entry>>();
        for (int i = 0; i < len; i++) {
            entries.add(new ArrayList<Entry>());
        }
        List<List<Integer>> colorsSets = new ArrayList<List<Integer>>();
        List<Integer> colorsSet = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++) {
            colorsSets.add(new ArrayList<Integer>());
            colorsSet.add(Color.parseColor(PriceSettingSP.getParamColor(context,
                    6, i)));
        }
        int lastIndex = 0;
        // mod aligns the cycles with the end of the data. Example: 20 bars, cycle 5 and offset 0
        // give mod 4, so pivots are computed at bars 0, 4, 9, 14 and 19.
        int mod = (dataCount - 1 - paramList[2]) % paramList[0];
        for (int i = 0; i < dataCount; i++) {
            KLineBean aData = datas.get(i);
            addXVals(i, aData);
            // The bar just before each cycle start gets transparent points, which breaks the lines
            // between cycles. In the example those are bars 3, 8, 13 and 18.
            boolean flag = ((i - mod) + 1) % paramList[0] == 0;
            if (flag) {
                for (int j = 0; j < 3; j++) {
                    colorsSets.get(j).add(0);
                }
            } else {
                for (int j = 0; j < 3; j++) {
                    colorsSets.get(j).add(colorsSet.get(j));
                }
            }
            flag = (i == 0) || ((i - mod) % paramList[0]) == 0;
            if (flag) {
                float closeValue = aData.close;
                float highValue = aData.high;
                float lowValue = aData.low;
                // Example: high 12, low 8 and close 10 give pivot 10. Rows 1 and 2 are then 8 and
                // 12, and rows 3 and 4 are 6 and 14.
                values[0][i] = (highValue + lowValue + closeValue) / 3;

                switch(paramList[1]){
                    case 1:
                        values[1][i] = 2 * values[0][i] - highValue;
                        values[2][i] = 2 * values[0][i] - lowValue;
                        break;
                    case 2:
                        values[1][i] = 2 * values[0][i] - highValue;
                        values[2][i] = 2 * values[0][i] - lowValue;
                        values[3][i] = values[0][i] + lowValue - highValue;
                        values[4][i] = values[0][i] + highValue - lowValue;
                        break;
                    case 3:
                        values[1][i] = 2 * values[0][i] - highValue;
                        values[2][i] = 2 * values[0][i] - lowValue;
                        values[3][i] = values[0][i] + lowValue - highValue;
                        values[4][i] = values[0][i] + highValue - lowValue;
                        values[5][i] = 2 * values[0][i] + lowValue - 2 * highValue;
                        values[6][i] = 2 * values[0][i] + highValue - 2 * lowValue;
                        break;
                    case 4:
                        values[1][i] = 2 * values[0][i] - highValue;
                        values[2][i] = 2 * values[0][i] - lowValue;
                        values[3][i] = values[0][i] + lowValue - highValue;
                        values[4][i] = values[0][i] + highValue - lowValue;
                        values[5][i] = 2 * values[0][i] + lowValue - 2 * highValue;
                        values[6][i] = 2 * values[0][i] + highValue - 2 * lowValue;
                        values[7][i] = values[0][i] + 2 * lowValue - 2 * highValue;
                        values[8][i] = values[0][i] + 2 * highValue - 2 * lowValue;
                        break;
                }
                for (int j = 0; j < len; j++) {
                    Entry entry = new Entry(values[j][i], i);
                    entries.get(j).add(entry);
                }
                lastIndex = i;
            } else {
                for (int j = 0; j < len; j++) {
                    // Bars between starts copy every row from the last start bar, so each line
                    // stays flat within a cycle.
                    values[j][i] = values[j][lastIndex];
                    Entry entry = new Entry(values[j][i], i);
                    entries.get(j).add(entry);
                }
            }
        }
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        int n = Const125.INDEX_PARAM_COLOR_PP;
        lineDataSets.add(TransChartSet.setLine(context, entries.get(0),
                colorsSet.get(0), colorsSets.get(0),1));
        // The level lines alternate between two colour slots counted from
        // Const125.INDEX_PARAM_COLOR_PP: odd rows take the first slot and even rows the second.
        for (int i = 1; i < entries.size(); i++) {
            lineDataSets.add(TransChartSet.setLineF(context, entries.get(i),
                    colorsSet.get(n + (i + 1) % 2), colorsSets.get(n + (i + 1) % 2),n + (i + 1) % 2));
        }
        transformMasterData(mChart, lineDataSets);
        return values;
    }
    
    /**
     * PSY on settings id 18. Row 0 is the share of up closes among the last N changes, times 100,
     * and row 1 its M-bar average. Example: 9 up closes out of 12 give 75.
     */
    public float[][] transformPsy(CombinedChart mChart,
            List<KLineBean> mDatas) {
        int k = 2;
        int N = mDatas.size();
        float[][] curVus = new float[k][N];
        int[] paramList = new int[k];
        List<List<Entry>> entries = new ArrayList<List<Entry>>();
        List<CandleEntry> candleDatas = new ArrayList<CandleEntry>();
        List<Integer> colorsSet = new ArrayList<Integer>();
        List<List<Integer>> colorsSets = new ArrayList<List<Integer>>();
        for (int i = 0; i < k; i++) {
            paramList[i] = PriceSettingSP.getParamValue(context,
                    18, i);
            entries.add(new ArrayList<Entry>());
            colorsSet.add(Color.parseColor(PriceSettingSP.getParamColor(context,
                    18, i)));
            colorsSets.add(new ArrayList<Integer>());
        }
        float sum = 0;
        double ups = 0;
        double closeValue = mDatas.get(0).close;
        // The first N bars show 50 on both lines with visible points, while ups counts the up
        // closes seen so far.
        for (int i = 0, iEnd = Math.min(paramList[0], N); i < iEnd; i++) {
            curVus[0][i] = 50;
            colorsSets.get(0).add(colorsSet.get(0));
            Entry entry = new Entry(curVus[0][i], i);
            entries.get(0).add(entry);

            CandleEntry candleEntry = new CandleEntry(i, curVus[0][i],
                    curVus[0][i], curVus[0][i], curVus[0][i]);
            candleDatas.add(candleEntry);

            curVus[1][i] = 50;
            colorsSets.get(1).add(colorsSet.get(1));
            entry = new Entry(curVus[1][i], i);
            entries.get(1).add(entry);

            ups = mDatas.get(i).close > closeValue ? ups + 1 : ups;
            closeValue = mDatas.get(i).close;
        }
        for (int i = paramList[0], iEnd = N; i < iEnd; i++) {
            // Adds the current change, computes PSY, then removes the change at the start of the
            // window, so the next bar again covers N changes.
            ups = mDatas.get(i).close > closeValue ? ups + 1 : ups;
            curVus[0][i] = (float) (ups / paramList[0] * 100);
            ups = mDatas.get(i - paramList[0] + 1).close > mDatas.get(i
                    - paramList[0]).close ? ups - 1 : ups;
            colorsSets.get(0).add(colorsSet.get(0));
            Entry entry = new Entry(curVus[0][i], i);
            entries.get(0).add(entry);
            sum += curVus[0][i];
            // Before M values exist, the average divides by the number gathered so far. After that
            // it divides by M and drops the oldest value.
            if (i < paramList[0] + paramList[1] - 1) {
                curVus[1][i] = sum / (i - paramList[0] + 1);
                colorsSets.get(1).add(colorsSet.get(1));
                entry = new Entry(curVus[1][i], i);
                entries.get(1).add(entry);
            } else {
                curVus[1][i] = sum / paramList[1];
                colorsSets.get(1).add(colorsSet.get(1));
                entry = new Entry(curVus[1][i], i);
                entries.get(1).add(entry);
                sum -= curVus[0][i - paramList[1] + 1];
            }

            CandleEntry candleEntry = new CandleEntry(i, curVus[0][i],
                    curVus[0][i], curVus[0][i], curVus[0][i]);
            candleDatas.add(candleEntry);

            closeValue = mDatas.get(i).close;
        }
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        for (int i = 0, iEnd = entries.size(), sumParam = 0; i < iEnd; i++) {
            // The warm-up counts accumulate: N for PSY and N + M for its average.
            lineDataSets.add(TransChartSet.setLineT(context, entries.get(i), i == 0,
                    colorsSet.get(i), colorsSets.get(i), sumParam += paramList[i]));
        }
        CombinedData data = new CombinedData(xVals);

        data.setData(new LineData(xVals, lineDataSets));

        data.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleDatas)));
        mChart.setData(data);
        return curVus;
    }
    
    /**
     * ROC on settings id 21: the percent change of the close over p bars, plus its
     * paramList[1]-bar average. Example: a close of 105 against 100 gives 5.
     */
    public float[][] transformRoc(CombinedChart mChart,
            List<KLineBean> mDatas) {
        int k = 2;
        int N = mDatas.size();
        float[][] curVus = new float[k][N];
        int[] paramList = new int[k];
        List<List<Entry>> entries = new ArrayList<List<Entry>>();
        List<CandleEntry> candleDatas = new ArrayList<CandleEntry>();
        List<Integer> colorsSet = new ArrayList<Integer>();
        List<List<Integer>> colorsSets = new ArrayList<List<Integer>>();
        for (int i = 0; i < paramList.length; i++) {
            paramList[i] = PriceSettingSP.getParamValue(context,
                    21, i);
            entries.add(new ArrayList<Entry>());
            colorsSet.add(Color.parseColor(PriceSettingSP.getParamColor(context,
                    21, i)));
            colorsSets.add(new ArrayList<Integer>());
        }
        int p = paramList[0];
        for (int i = 0, iEnd = Math.min(paramList[0], N); i < iEnd; i++) {
            for (int j = 0; j < k; j++) {
                colorsSets.get(j).add(0);
                curVus[j][i] = 0;
                Entry entry = new Entry(0, i);
                entries.get(j).add(entry);
            }
            CandleEntry candleEntry = new CandleEntry(i, curVus[0][i],
                    curVus[0][i], curVus[0][i], curVus[0][i]);
            candleDatas.add(candleEntry);
        }
        for (int i = p, iEnd = N; i < iEnd; i++) {
            curVus[0][i] = (mDatas.get(i).close - mDatas.get(i - p).close)
                    / mDatas.get(i - p).close * 100;
            float sum = 0;
            for (int j = 0; j < paramList[1]; j++) {
                // Indexes below 0 are clamped to bar 0, so early averages include the zero warm-up
                // values.
                int temp = i <= j ? 0 : i - j;
                sum += curVus[0][temp];
            }
            curVus[1][i] = sum / paramList[1];
            for (int j = 0; j < k; j++) {
                colorsSets.get(j).add(colorsSet.get(j));
                Entry entry = new Entry(curVus[j][i], i);
                entries.get(j).add(entry);
            }
            CandleEntry candleEntry = new CandleEntry(i, curVus[0][i],
                    curVus[0][i], curVus[0][i], curVus[0][i]);
            candleDatas.add(candleEntry);
        }

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        for (int i = 0, iEnd = entries.size(); i < iEnd; i++) {
            lineDataSets.add(TransChartSet.setLineT(context, entries.get(i), i == 0,
                    colorsSet.get(i), colorsSets.get(i), paramList[i]));
        }
        CombinedData data = new CombinedData(xVals);

        data.setData(new LineData(xVals, lineDataSets));

        data.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleDatas)));
        mChart.setData(data);
        return curVus;
    }
    
    /***
     * 将ROC线拐点标记为买卖点，指导操作
     */
    public float[][] transformRocBsD(CombinedChart mChart,
            List<KLineBean> mDatas) {
        // ROC on settings id 53 with flags when ROC crosses zero: up gives 1 and down gives 2,
        // from bar p + 1.
        int k = 2;
        int N = mDatas.size();
        float[][] curVus = new float[k][N];
        int[] paramList = new int[k];
        List<List<Entry>> entries = new ArrayList<>();
        List<CandleEntry> candleDatas = new ArrayList<>();
        List<Integer> colorsSet = new ArrayList<>();
        List<List<Integer>> colorsSets = new ArrayList<>();
        for (int i = 0; i < paramList.length; i++) {
            paramList[i] = PriceSettingSP.getParamValue(context,
                    53, i);
            entries.add(new ArrayList<Entry>());
            colorsSet.add(Color.parseColor(PriceSettingSP.getParamColor(context,
                    53, i)));
            colorsSets.add(new ArrayList<Integer>());
        }
        List<Integer> bsPointColor = new ArrayList<>();
        List<Entry> bsPointData = new ArrayList<>();
        List<String> bsPointShape = new ArrayList<>();
        int[] bsPointXColor = {0, Color.parseColor(PriceSettingSP.getColorUp(context)),
                Color.parseColor(PriceSettingSP.getColorDown(context))}; // 买卖点颜色值
        int p = paramList[0];
        for (int i = 0, iEnd = Math.min(paramList[0], N); i < iEnd; i++) {
            for (int j = 0; j < k; j++) {
                colorsSets.get(j).add(0);
                curVus[j][i] = 0;
                Entry entry = new Entry(0, i);
                entries.get(j).add(entry);
            }
            CandleEntry candleEntry = new CandleEntry(i, curVus[0][i],
                    curVus[0][i], curVus[0][i], curVus[0][i]);
            candleDatas.add(candleEntry);

            int sign = 0;
            bsPointColor.add(bsPointXColor[sign]);
            bsPointData.add(new Entry(curVus[0][i], i));
            bsPointShape.add(Const125.BS_POINT_FLAG[sign]);
        }
        for (int i = p; i < N; i++) {
            curVus[0][i] = (mDatas.get(i).close - mDatas.get(i - p).close)
                    / mDatas.get(i - p).close * 100;
            float sum = 0;
            for (int j = 0; j < paramList[1]; j++) {
                int temp = i <= j ? 0 : i - j;
                sum += curVus[0][temp];
            }
            curVus[1][i] = sum / paramList[1];
            for (int j = 0; j < k; j++) {
                colorsSets.get(j).add(colorsSet.get(j));
                Entry entry = new Entry(curVus[j][i], i);
                entries.get(j).add(entry);
            }
            CandleEntry candleEntry = new CandleEntry(i, curVus[0][i],
                    curVus[0][i], curVus[0][i], curVus[0][i]);
            candleDatas.add(candleEntry);

            int sign = 0;
            if (i > p)
                sign = curVus[0][i - 1] < 0 && curVus[0][i] > 0 ?
                        1 : curVus[0][i - 1] > 0 && curVus[0][i] < 0 ? 2 : 0;
            bsPointColor.add(bsPointXColor[sign]);
            bsPointData.add(new Entry(curVus[0][i], i));
            bsPointShape.add(Const125.BS_POINT_FLAG[sign]);
        }

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        for (int i = 0, iEnd = entries.size(); i < iEnd; i++) {
            lineDataSets.add(TransChartSet.setLineT(context, entries.get(i), i == 0,
                    colorsSet.get(i), colorsSets.get(i), paramList[i]));
        }
        CombinedData data = new CombinedData(xVals);

        data.setData(new LineData(xVals, lineDataSets));

        data.setData(new ScatterData(xVals, TransChartSet.setScatter(
                context, bsPointData, bsPointColor, bsPointShape)));
        mChart.setData(data);
        return curVus;
    }
    
    /***
     * 将ROC线拐点标记为买卖点，显示在主图上
     */
    public float[][] transformRocBsM(CombinedChart mChart,
            List<KLineBean> mDatas) {
        // ROC flags only, on settings id 44, for the master chart. The codes follow the same
        // zero-crossing rule.
        int k = 2;
        int[] paramList = PriceSettingSP.getParamValues(context,
                44);
        int N = mDatas.size();
        float[][] curVus = new float[k][N];
        List<String> bsPointShape = new ArrayList<>();  // 买卖点形状
        List<Integer> bsPointXType = new ArrayList<>();  // 对应买卖点形状下标
        for (int i = 0, iEnd = Math.min(paramList[0], N); i < iEnd; i++) {
            addXVals(i, mDatas.get(i));
            bsPointShape.add(Const125.BS_POINT_FLAG[0]);
            bsPointXType.add(0);
        }
        for (int i = paramList[0]; i < N; i++) {
            addXVals(i, mDatas.get(i));
            curVus[0][i] = (mDatas.get(i).close - mDatas.get(i - paramList[0]).close)
                    / mDatas.get(i - paramList[0]).close * 100;
            float sum = 0;
            for (int j = 0; j < paramList[1]; j++) {
                int temp = i <= j ? 0 : i - j;
                sum += curVus[0][temp];
            }
            curVus[1][i] = sum / paramList[1];

            int sign = 0;
            if (i > paramList[0])
                sign = curVus[0][i - 1] < 0 && curVus[0][i] > 0 ? 1 
                        : curVus[0][i - 1] > 0 && curVus[0][i] < 0 ? 2 : 0;
            bsPointShape.add(Const125.BS_POINT_FLAG[sign]);
            bsPointXType.add(sign);
        }
        transformMasterData(mChart, null, bsPointShape, bsPointXType);
        return curVus;
    }

    /**
     * 指标rsi 相对强弱指标
     */
    public float[][] transformRsi(CombinedChart combinedChart, List<KLineBean> listKlinePoint) {
        // RSI on settings id 15 for three periods. Rows 0 to 2 are the RSIs. Rows 3 + 2i and 4 +
        // 2i hold the smoothed gain and the smoothed absolute change for period i.
        int klinePointSum = listKlinePoint.size();
        // rsi 由三个周期构成
        int[] parms = new int[3];
        float[][] rsiY = new float[3 * 3][klinePointSum ];

        // 数据配置的分类放入,种类2种,k线数据，折线数据
        List<CandleEntry> dataSetsCan = new ArrayList<>();
        List<ArrayList<Entry>> dataSetsLine = new ArrayList<>();
        List<Integer> listColor = new ArrayList<>();
        List<List<Integer>> listPointColor = new ArrayList<>();

        for (int temp = 0; temp < 3; temp++) {
            parms[temp] = PriceSettingSP.getParamValue(context, 15, temp);
            dataSetsLine.add(new ArrayList<Entry>());
            listColor.add(Color.parseColor(PriceSettingSP.getParamColor(context, 15, temp)));
            listPointColor.add(new ArrayList<Integer>());
        }

        // 涨幅,跌幅计算
        float[][] upads = new float[3][klinePointSum];
        float[][] downads = new float[3][klinePointSum];

        // 使用N-1进行计算
        int[] useParms = {parms[0] - 1, parms[1] - 1, parms[2] - 1};

        /**第一根k线值*/
        float temp = listKlinePoint.get(0).close;
        // 涨幅平均值
        // 跌幅平均值
        for (int i = 0; i < 3; i++) {
            // Bar 0 has no previous close, so both averages start at 0 and RSI is 50.
            upads[i][0] = Math.max(temp - temp, 0);
            downads[i][0] = Math.abs(temp - temp);

            rsiY[3 + i*2][0] = upads[i][0];
            rsiY[4 + i*2][0] = downads[i][0];

            rsiY[i][0] = 50;
            listPointColor.get(i).add(Color.TRANSPARENT);
            Entry entry = new Entry(rsiY[i][0],0);
            dataSetsLine.get(i).add(entry);
        }

        CandleEntry candleEntry = new CandleEntry(0,rsiY[0][0],rsiY[0][0],rsiY[1][0],rsiY[2][0]);
        dataSetsCan.add(candleEntry);

        /**从第二根k线开始 */
        float lastKlineValue;
        for (int index = 1; index < klinePointSum; index++) {
            temp = listKlinePoint.get(index).close;
            lastKlineValue = listKlinePoint.get(index - 1).close;


            for (int i = 0; i < 3; i++) {
                upads[i][index] = Math.max(temp - lastKlineValue, 0);
                downads[i][index] = Math.abs(temp - lastKlineValue);

                // Smoothing is (new + previous * (n - 1)) / n. RSI is the smoothed gain over the
                // smoothed absolute change. Example: n 6 with averages 1 and 2 gives 50.
                rsiY[3+i*2][index] = ((upads[i][index]+rsiY[3+i*2][index-1]*useParms[i])/(parms[i]));
                rsiY[4+i*2][index] = (downads[i][index]+rsiY[4+i*2][index-1]*useParms[i])/(parms[i]);

                // Until bar n the RSI stays 50 with transparent points.
                if(index<parms[i]){
                    rsiY[i][index] = 50;
                    listPointColor.get(i).add(Color.TRANSPARENT);
                } else {
                    rsiY[i][index] = (rsiY[3+i*2][index]/rsiY[4+i*2][index])*100;
                    listPointColor.get(i).add(listColor.get(i));
                }
                Entry entry = new Entry(rsiY[i][index],index);
                dataSetsLine.get(i).add(entry);
            }

            candleEntry = new CandleEntry(index,rsiY[0][index],rsiY[0][index],rsiY[1][index],rsiY[2][index]);
            dataSetsCan.add(candleEntry);
        }

        ArrayList<ILineDataSet> dataLineSet = new ArrayList<>();
        for (int i = 0; i < dataSetsLine.size(); i++) {
            boolean isFirst = (i == 0) ? true : false;
            ILineDataSet lineDataSet = TransChartSet.setLineT(context, dataSetsLine.get(i),isFirst, listColor.get(i), listPointColor.get(i), parms[i]);
            dataLineSet.add(lineDataSet);
        }

        CombinedData combinedData = new CombinedData(xVals);
        LineData lineData = new LineData(xVals, dataLineSet);
        combinedData.setData(lineData);
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(dataSetsCan)));
        combinedChart.setData(combinedData);

        return rsiY;
    }


    /**
     * 副图rsi-bs 指标点的设定
     */
    public float[][] transformRsiBsD(CombinedChart combinedChart, List<KLineBean> listKlinePoint) {
        // RSI on settings id 50 with reference lines at 80 and 20 and with flags: crossing up
        // through 20 gives 1 and crossing down through 80 gives 2, from bar n + 1. Rows 1 and 2
        // hold the smoothed gain and absolute change.
        int klinePointSum = listKlinePoint.size();

        float[][] rsiY = new float[9][klinePointSum];

        // 数据配置的分类放入,种类3种,K线，折线数据,文字
        List<CandleEntry> dataSetsCan = new ArrayList<>();
        List<ArrayList<Entry>> dataSetsLine = new ArrayList<>();
        List<Integer> listColor = new ArrayList<>();
        List<List<Integer>> listPointColor = new ArrayList<>();

        int[] parms = new int[1];
        parms[0] = PriceSettingSP.getParamValue(context, 50, 0);
        dataSetsLine.add(new ArrayList<Entry>());
        listColor.add(Color.parseColor(PriceSettingSP.getParamColor(context, 50, 0)));
        listPointColor.add(new ArrayList<Integer>());

        // 涨幅,跌幅计算
        float[][] upads = new float[1][klinePointSum];
        float[][] downads = new float[1][klinePointSum];

        // 使用N-1进行计算
        int[] useParms = {parms[0] - 1};

        /**第一根k线值*/
        float temp = listKlinePoint.get(0).close;
        float lastKlineValue;

        // 涨幅平均值
        // 跌幅平均值
        upads[0][0] = Math.max(temp - temp, 0);
        downads[0][0] = Math.abs(temp - temp);

        rsiY[1][0] = upads[0][0];
        rsiY[2][0] = downads[0][0];

        rsiY[0][0] = 50;
        listPointColor.get(0).add(Color.TRANSPARENT);
        Entry entry = new Entry(rsiY[0][0],0);
        dataSetsLine.get(0).add(entry);

        List<String> listStrPoint = new ArrayList<>();
        List<Entry> entryList = new ArrayList<>();
        List<Integer> colorTextList = new ArrayList<>();
        // 描点颜色
        int[] colorArr = new int[]{Color.TRANSPARENT, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};


        int signal = 0; // 开启,1--买入,2--卖出
        float[] stationary = {80, 20};
        for (int i = 0; i < stationary.length; i++) {
            dataSetsLine.add(new ArrayList<Entry>());
            Entry stationaryEntry = new Entry(stationary[i], 0);
            dataSetsLine.get(i + 1).add(stationaryEntry);
        }

        colorTextList.add(colorArr[signal]);
        entryList.add(new Entry(rsiY[0][0],0));
        // Bar 0's label is a single space.
        listStrPoint.add(" ");

        CandleEntry candleEntry = new CandleEntry(0,rsiY[0][0],rsiY[0][0],rsiY[0][0],rsiY[0][0]);
        dataSetsCan.add(candleEntry);

        /**从第二根k线开始 */
        for (int index = 1; index < klinePointSum; index++) {
            temp = listKlinePoint.get(index).close;
            lastKlineValue = listKlinePoint.get(index - 1).close;


            upads[0][index] = Math.max(temp - lastKlineValue, 0);
            downads[0][index] = Math.abs(temp - lastKlineValue);

            rsiY[1][index] = ((upads[0][index]+rsiY[1][index-1]*useParms[0])/(parms[0]));
            rsiY[2][index] = (downads[0][index]+rsiY[2][index-1]*useParms[0])/(parms[0]);

            if(index< parms[0]){
                rsiY[0][index] = 50;
                listPointColor.get(0).add(Color.TRANSPARENT);
            } else {
                rsiY[0][index] = (rsiY[1][index]/rsiY[2][index])*100;
                listPointColor.get(0).add(listColor.get(0));
            }
            entry = new Entry(rsiY[0][index],index);
            dataSetsLine.get(0).add(entry);

            signal = 0;

            // 先计算买卖点标签，再计算买点，卖点折线图
            if (index >  parms[0]) {

                // 向上穿过20,买入
                if (rsiY[0][index-1] < stationary[1] && rsiY[0][index] > stationary[1]) {
                    signal = 1;
                }

                // 向下穿过80,卖出
                if (rsiY[0][index-1] > stationary[0] && rsiY[0][index] < stationary[0]) {
                    signal = 2;
                }
            }


            // 80,20 固定线
            for (int index2 = 0; index2 < stationary.length; index2++) {
                Entry newEntry = new Entry(stationary[index2], index);
                dataSetsLine.get(index2 + 1).add(newEntry);
            }

            colorTextList.add(colorArr[signal]);
            Entry chartEntry = new Entry(rsiY[0][index], index);
            entryList.add(chartEntry);
            listStrPoint.add(Const125.BS_POINT_FLAG[signal]);

            candleEntry = new CandleEntry(index,rsiY[0][index],rsiY[0][index],rsiY[0][index],rsiY[0][index]);
            dataSetsCan.add(candleEntry);
        }

        /***折线图*/
        ArrayList<ILineDataSet> dataLineSet = new ArrayList<>();
        ILineDataSet lineDataSet = TransChartSet.setLineT(context, dataSetsLine.get(0), true, listColor.get(0), listPointColor.get(0), parms[0]);
        dataLineSet.add(lineDataSet);

        for (int i = 0; i < stationary.length; i++) {
            lineDataSet = TransChartSet.setLineT(context, dataSetsLine.get(i+1), false, colorArr[i+1], null, 0);
            dataLineSet.add(lineDataSet);
        }

        // 组合图表
        CombinedData combinedData = new CombinedData(xVals);
        LineData lineData = new LineData(xVals, dataLineSet);
        combinedData.setData(lineData);


        /** 描点数据*/
        combinedData.setData(new ScatterData(xVals, TransChartSet.setScatter(context, entryList, colorTextList, listStrPoint)));
        combinedChart.setData(combinedData);

        return rsiY;
    }


    /**
     * 指标 sar 停损点转向系统
     */
    public float[][] transformSar(CombinedChart combinedChart, List<KLineBean> listKlinePoint) {
        // SAR on settings id 7, drawn as scatter points coloured by direction. Rows are [0] SAR,
        // [1] acceleration, [2] direction (1 up, -1 down) and [3] the number of bars in the
        // current direction.
        int[] parms = PriceSettingSP.getParamValues(context, 7);
        /**k线总数*/
        int klinePointSum = listKlinePoint.size();

        // sar计算值
        // [0] sar值
        // [1] 加速因子，0.02为步进
        // [2] 价格线方向 -1,1
        // [3] 价格线方向点数
        float[][] sarValuse = new float[4][klinePointSum];

        // 描点数据
        List<Entry> dataPoint = new ArrayList<>();

        // 点位颜色
        int colorPointUp = Color.parseColor(PriceSettingSP.getColorUp(context));
        int colorPointDown = Color.parseColor(PriceSettingSP.getColorDown(context));
        List<Integer> colorPoint = new ArrayList<>();

        /**sar 计算用的临时变量*/
        float stepAcceleration = 0.02f; // 步进,初始值
        float acceleration = 0.0f; // 计算步进累计值
        float af = 1.0f; // 方向，1 上升，-1下降
        int afPointSum = 0; // 上升或下降的点数
        float startSar = 0.0f; // 起始sar点
        float preHighPrice = 0.0f; // 上一根k线高点
        float preLowPrice = 0.0f; // 上一根k线低点
        float nowHigh = 0.0f; // 当前k线高点
        float nowLow = 0.0f; // 当前k线低点
        int periodStart = parms[0];

        /**sar 描点计算*/
        for (int index = 0; index < klinePointSum; index++) {
            addXVals(index, listKlinePoint.get(index));

            // sar计算前介
            if (index <= (periodStart + colorTransparentCount)) {
                // 起始周期内不计算sar的值
                if (index < periodStart - 1 + colorTransparentCount) {
                    // Bars before the start sit on their low with transparent points.
                    sarValuse[0][index] = listKlinePoint.get(index).low; // 默认为low价点
                    dataPoint.add(new Entry(sarValuse[0][index], index));
                    colorPoint.add(Color.TRANSPARENT);
                } else if ( index == (periodStart - 1 + colorTransparentCount)) {
                    // 该点与下一根k线一起计算
                    preHighPrice = listKlinePoint.get(index).high;
                    // This bar adds no point yet. Its high and low are kept, and its point is
                    // back-filled on the next bar.
                    preLowPrice = listKlinePoint.get(index).low;

                    afPointSum = 1;
                } else if (index == (periodStart + colorTransparentCount)) {
                    // 第三个周期第一点的计算
                    nowHigh = listKlinePoint.get(index).high; // 当前k线高点
                    nowLow = listKlinePoint.get(index).low; // 当前k线低点

                    // [0]为区间高值，[1]为区间低值
                    float[] highAndLow = new float[2];
                    // The range high and low come from bars 0 to index - 1, filled into highAndLow
                    // by FunctionLib.
                    functionLib.transPriceHighLow(listKlinePoint, 0, index - 1, highAndLow);
                    float rangeHigh = highAndLow[0];
                    float rangeLow = highAndLow[1];

                    float nextAcceleration = acceleration + stepAcceleration;
                    float direction = -1.0f;
                    // 先按上升计算,sar由区间低值起算
                    startSar = (preHighPrice - rangeLow) * nextAcceleration + rangeLow;
                    // The rising start is tried first: the range low plus 0.02 of the distance to
                    // the kept high. It stands if it lies above the range low and not above the
                    // current low. Otherwise the start is the higher of the range high and the
                    // current high.
                    if (startSar > rangeLow && startSar <= nowLow) {
                        direction = 1.0f;
                    } else {
                        // 下降,sar由区间高值起算
                        startSar = Math.max((rangeLow - rangeHigh) * acceleration + rangeHigh, nowHigh);
                    }

                    // 上一点的sar值为区间起始值
                    if (direction == 1.0f) {
                        // The back-filled point takes the range low when rising and the range high
                        // when falling, so dataPoint still gets one entry per bar.
                        sarValuse[0][index - 1] = rangeLow;
                    } else {
                        sarValuse[0][index - 1] = rangeHigh;
                    }
                    sarValuse[1][index - 1] = stepAcceleration;
                    sarValuse[2][index - 1] = direction;
                    sarValuse[3][index - 1] = afPointSum;
                    colorPoint.add(direction == 1.0f ? colorPointUp : colorPointDown);
                    dataPoint.add(new Entry(sarValuse[0][index - 1], index - 1));

                    afPointSum++;
                    // sar价格取值计算,保存当前索引的值
                    sarValuse[0][index] = startSar;
                    sarValuse[1][index] = nextAcceleration;
                    sarValuse[2][index] = direction;
                    sarValuse[3][index] = afPointSum;
                    colorPoint.add(direction == 1.0f ? colorPointUp : colorPointDown);
                    dataPoint.add(new Entry(sarValuse[0][index], index));

                    acceleration = nextAcceleration;
                    af = direction;
                }
            } else {

                nowHigh = listKlinePoint.get(index).high; // 当前k线高点
                nowLow = listKlinePoint.get(index).low; // 当前k线低点

                if (af == 1) {
                    // 上升

                    if (afPointSum == 0) {
                        acceleration = 0;
                    } else if (acceleration > 0.18) {
                        acceleration = 0.18f;
                    }
                    acceleration += stepAcceleration;

                    // 下次的sar值
                    float sarNext = startSar + (preHighPrice - startSar) * acceleration;
                    // 当前sar值如果大于当前周期的低值，产生反转，下降周期
                    if (sarNext > startSar && sarNext <= nowLow) {
                        // 上升没有反转
                        startSar = sarNext;
                        afPointSum += 1;
                    } else {
                        // 开始下降运动,区间值累计算
                        startSar = functionLib.getPriceHigh(listKlinePoint, index - afPointSum - 1, index);
                        afPointSum = 0;
                        af = -1;
                        // 加速因子复位
                        acceleration = 0;
                    }

                } else {
                    // 下降

                    if (afPointSum == 0) {
                        acceleration = 0;
                    } else if (acceleration > 0.18) {
                        acceleration = 0.18f;
                    }
                    acceleration += stepAcceleration;

                    // 下次的sar值
                    float sarNext = startSar + (preLowPrice - startSar) * acceleration;
                    // 当前sar值如果小于当前周期的高值，产生反转，上升周期
                    if (sarNext < startSar && sarNext >= nowHigh) {
                        // 下降没有反转
                        startSar = sarNext;
                        afPointSum += 1;
                    } else {
                        // 开始上升运动
                        startSar = functionLib.getPriceLow(listKlinePoint, index - afPointSum - 1, index);
                        afPointSum = 0;
                        af = 1;
                        // 加速因子复位
                        acceleration = 0;
                    }
                }

                // sar计算值
                sarValuse[0][index] = startSar;
                sarValuse[1][index] = acceleration;
                sarValuse[2][index] = af;
                sarValuse[3][index] = afPointSum;
                colorPoint.add(af == 1 ? colorPointUp : colorPointDown);
                dataPoint.add(new Entry(sarValuse[0][index], index));
                // 高价保存为上一个k线数据
                preHighPrice = nowHigh;
                preLowPrice = nowLow;
            }
        }

        List<String> listStrPoint = new ArrayList<>();
        ArrayList<IScatterDataSet> dataSetsPoint = new ArrayList<>();
        // 描点数据
        IScatterDataSet scatterDataSet = TransChartSet.setScatter(dataPoint, colorPoint, colorPointUp, colorPointDown);
        dataSetsPoint.add(scatterDataSet);
        transformMasterData(combinedChart, null, dataSetsPoint, listStrPoint, null);

        return sarValuse;
    }

    /**
     * 单量比与量柱
     */
    public float[][] transformShort(CombinedChart combinedChart, List<KLineBean> listKlinePoint) {

        /**参数设置*/
        int[] parms = PriceSettingSP.getParamValues(context, 32);
        /**k线总数*/
        int klinePointSum = listKlinePoint.size();


        /**
         * 4个算值
         * [0]量柱；[1]折线，量柱的滑动平均；
         * [2]成交量变化率均值；[3]收盘价偏离百分比
         */
        float[][] shortValues = new float[4][klinePointSum];
        // 折线颜色
        int colorUp = Color.parseColor(PriceSettingSP.getParamColor(context, 32, 0));

        // 折线
        List<Entry> dataPoint = new ArrayList<>();
        // 折线描点颜色
        List<Integer> colorPoint = new ArrayList<>();

        // 量柱数据
        ArrayList<BarEntry> dataPointBar = new ArrayList<>();


        int maxParms = Math.max(parms[0], parms[1]);
        int startCqr = maxParms + parms[2] - 1;
        // 前几个周期初始化点数据为0
        int lengthTemp = Math.min(klinePointSum, maxParms);
        for (int i = 0; i < lengthTemp; i++) {
            dataPointBar.add(new BarEntry(0, i));
            dataPoint.add(new Entry(0, i));
            colorPoint.add(Color.TRANSPARENT);
        }

        if (klinePointSum < parms[0]) {
            // 不足ma的一个周期,返回
            return shortValues;
        }

        float cqrSum = 0;
        float beforeVol;
        float offsetVol;
        for (int index = maxParms; index < klinePointSum; index++) {

            /**算量比*/
            float volRatioSum = 0;
            for (int temp = index - parms[0] + 1; temp <= index; temp++) {
                beforeVol = listKlinePoint.get(temp - 1).vol;
                offsetVol = listKlinePoint.get(temp).vol;

                if (beforeVol != 0 && offsetVol != 0) {
                    volRatioSum += (offsetVol - beforeVol) / beforeVol;
                }
            }
            shortValues[2][index] = volRatioSum / parms[0]; // n周期成交量变化率的平均值

            // 收盘价相对n周期均值的偏离百分比
            float cqrSumSub = 0;
            for (int temp = index - parms[1] + 1; temp <= index; temp++) {
                cqrSumSub += listKlinePoint.get(temp).close;
            }
            shortValues[3][index] = (listKlinePoint.get(index).close * parms[1] - cqrSumSub) / cqrSumSub * 100;
            // 算量柱
            shortValues[0][index] = shortValues[3][index] * (shortValues[2][index] + 1);

            // startCqr之后按滑动平均计算折线
            if (index > startCqr) {

                colorPoint.add(colorUp);

                shortValues[1][index] = (shortValues[1][index - 1] * parms[2] - shortValues[0][index - parms[2]] + shortValues[0][index]) / parms[2];

            } else {
                cqrSum += shortValues[0][index];
                if (index == startCqr) {

                    colorPoint.add(colorUp);

                    shortValues[1][index] = cqrSum / parms[2];
                } else {

                    colorPoint.add(Color.TRANSPARENT);
                }

            }

            dataPointBar.add(new BarEntry(shortValues[0][index], index));
            dataPoint.add(new Entry(shortValues[1][index], index));
        }

        // 图表数据初始化
        ArrayList<ILineDataSet> dataLineSet = new ArrayList<>();
        ILineDataSet lineDataSet = TransChartSet.setLineT(context, dataPoint, colorUp, colorPoint, startCqr);
        dataLineSet.add(lineDataSet);

        ArrayList<IBarDataSet> dataBarSet = new ArrayList<>();
        IBarDataSet barDataSet = TransChartSet.setBar(context, dataPointBar);
        dataBarSet.add(barDataSet);

        // 组合图表
        CombinedData combinedData = new CombinedData(xVals);
        LineData lineData = new LineData(xVals, dataLineSet);
        combinedData.setData(lineData);

        BarData barData = new BarData(xVals, dataBarSet);
        combinedData.setData(barData);

        combinedChart.setData(combinedData);
        return shortValues;
    }

    /**
     * 参类型控制：srsi
     */
    public float[][] transformSrsi(CombinedChart combinedChart, List<KLineBean> listKlinePoint) {
        /**k线总数*/
        int klinePointSum = listKlinePoint.size();
        /**该图，4个参数使用*/
        int[] parms = PriceSettingSP.getParamValues(context, 33);
        /**
         * [0],beta
         * [1],ma(beta,M)
         * [2],rsi
         * [3], CH
         * [4],CL
         * [5],up
         * [6],dn
         */
        float[][] srsiY = new float[7][klinePointSum];

        /**折线数据线和描点颜色*/
        List<CandleEntry> dataSetsCan = new ArrayList<>();
        List<ArrayList<Entry>> dataSetsLine = new ArrayList<>();
        List<Integer> listColor = new ArrayList<>();
        List<List<Integer>> listPointColor = new ArrayList<>();

        /**
         * 4个参数，分3个子计算
         * rsi
         * srsi，bate
         * srsi,m.
         */
        int m1RSI = parms[0] - 1;
        int rsi = parms[0];
        int m2Beta = parms[1] - 1;
        int beta = parms[1];
        int m3Max_Min = parms[2] - 1;
        int s = parms[2];
        int m4M = parms[3] - 1;
        int m = parms[3];
        int betaIndex = rsi + beta;
        int mIndex = betaIndex + s;

        for (int i = 0; i < 2; i++) {
            dataSetsLine.add(new ArrayList<Entry>());

            listColor.add(Color.parseColor(PriceSettingSP.getParamColor(context, 33, i)));
            listPointColor.add(new ArrayList<Integer>());
        }

        /**第1根k线放入数据*/
        float close = listKlinePoint.get(0).close;
        float lastClose = listKlinePoint.get(0).close;

        float up,dn;
        for (int index = 0; index < klinePointSum; index++) {
            close = listKlinePoint.get(index).close;
            up = Math.max(close - lastClose, 0);
            dn = Math.abs(close - lastClose);

            if (index < 1) {
                // rsi参数 rsi,up,dn
                srsiY[2][index] = 50;
                srsiY[5][index] = up;
                srsiY[6][index] = dn;

                // 所有图线都是透明点
                for(int i=0,size = 2;i<size;i++){
                    listPointColor.get(i).add(Color.TRANSPARENT);
                }

            } else {
                srsiY[5][index] = (up + srsiY[5][index - 1] * m1RSI) / rsi;
                srsiY[6][index] = (dn + srsiY[6][index - 1] * m1RSI) / rsi;
                // RSI
                srsiY[2][index] = srsiY[5][index] / srsiY[6][index] * 100;

                // beta计算,在rsi基础上
                if (index < betaIndex) {
                    listPointColor.get(1).add(Color.TRANSPARENT);
                } else {

                    // 区间内rsi的最高值与最低值
                    float chMax = srsiY[2][index];
                    float clMin = srsiY[2][index];
                    for (int idx = index - m2Beta; idx < index; idx++) {
                        float value = srsiY[2][idx];
                        if (value > chMax) {
                            chMax = value;
                        }
                        if (value < clMin) {
                            clMin = value;
                        }
                    }
                    srsiY[3][index] = chMax;
                    srsiY[4][index] = clMin;

                    if(index<mIndex){
                        listPointColor.get(1).add(Color.TRANSPARENT);
                    }else{
                        float sn = 0;
                        float cn = 0;
                        for(int idx = index-m3Max_Min;idx<=index;idx++) {
                            cn += srsiY[2][idx] - srsiY[4][idx];
                            sn += srsiY[3][idx] - srsiY[4][idx];
                        }
                        if (sn == 0) {
                            srsiY[0][index] = 50;
                        } else {
                            srsiY[0][index] = cn / sn * 100;
                        }
                        listPointColor.get(0).add(listColor.get(0));

                        if(index<(mIndex+m)){
                            listPointColor.get(1).add(Color.TRANSPARENT);
                        }else {
                            float a1 = 0;
                            for(int idx = index-m4M;idx<=index;idx++){
                                a1 += srsiY[0][idx];
                            }
                            srsiY[1][index] = a1/m;
                            listPointColor.get(1).add(listColor.get(1));
                        }
                    }
                }
            }

            // 折线点数据
            for (int i = 0; i < 2; i++) {
                Entry entry = new Entry(srsiY[i][index],index);
                dataSetsLine.get(i).add(entry);
            }

            CandleEntry candleEntry = new CandleEntry(index,srsiY[0][index],srsiY[0][index],srsiY[0][index],srsiY[0][index]);
            dataSetsCan.add(candleEntry);

            lastClose = close;
        }


        ArrayList<ILineDataSet> dataLineSet = new ArrayList<>();
        for (int i = 0;i<dataSetsLine.size(); i++) {
            boolean isFirst = (i == 0) ? true : false;
            ILineDataSet lineDataSet = TransChartSet.setLineT(context, dataSetsLine.get(i),isFirst, listColor.get(i), listPointColor.get(i), parms[i]);
            dataLineSet.add(lineDataSet);
        }

        CombinedData combinedData = new CombinedData(xVals);
        LineData lineData = new LineData(xVals, dataLineSet);
        combinedData.setData(lineData);

        CandleData vex2 = new CandleData(xVals, TransChartSet.setCandleDataTransparent(dataSetsCan));
        combinedData.setData(vex2);

        combinedChart.setData(combinedData);
        return srsiY;
    }

    //TD神奇九转
    public float[][] transformTd(CombinedChart chart, List<KLineBean> data) {
        //参数：0比较天数，1神奇数字
        int[] params = PriceSettingSP.getParamValues(context, 5);
        int size = data.size();
        float[][] values = new float[4][size];

        List<Integer> tdColorList = new ArrayList<>();
        List<String> tdTextList = new ArrayList<>();
        List<Float> tdTextPosList = new ArrayList<>();
        List<Integer> tdTypeList = new ArrayList<>();

        String upColor = PriceSettingSP.getColorUp(context);
        String downColor = PriceSettingSP.getColorDown(context);

        float tdUpTextPos = data.get(0).high;
        float tdDownTextPos = data.get(0).low;

        int boundary = Math.min(params[0], size);

        for (int i = 0; i < boundary; i++) {
            addXVals(i,data.get(i));
            tdColorList.add(Color.parseColor("#00e32222"));
            tdTextList.add("");
            tdTypeList.add(0);
            tdTextPosList.add(data.get(i).close);
        }

        int countUp = 0;
        int countDown = 0;
        int countTdUp = 0;
        int countTdDown = 0;

        //上涨和下跌共用的最近计数位置
        int lastIndex = 0;

        for (int i = params[0]; i < size; i++) {

            addXVals(i,data.get(i));

            if (i >= params[1]) {
                if (countTdUp >= params[1]) {
                    if (lastIndex == 0 || lastIndex - i > countTdUp + 1) {
                        countUp++;
                    }
                    lastIndex = i;
                }

                if (countTdDown >= params[1]) {
                    if (lastIndex == 0 || lastIndex - i > countTdDown + 1) {
                        countDown++;
                    }
                    lastIndex = i;
                }
            }

            float cClose = data.get(i).close;
            float cOpen = data.get(i - params[0]).close;

            if (cClose < cOpen) {
                countTdUp++;
                if (countTdDown > 0) {
                    if (countTdDown < params[1]) {
                        for (int j = i - countTdDown; j < i; j++) {
                            tdColorList.add(Color.parseColor("#00e32222"));
                            tdTextList.add("");
                            tdTypeList.add(0);
                            tdTextPosList.add(data.get(j).close);
                        }
                    }
                    countTdDown = 0;
                }

                if (countTdUp == params[1]) {
                    values[3][i] = countUp;
                    tdUpTextPos = Math.max(data.get(i - params[1] + 1).high, data.get(i - params[1]).close);
                    values[2][i - params[1]] = tdUpTextPos;
                    for (int j = i - params[1] + 1; j <= i; j++) {
                        values[0][j] = 1f;
                        values[1][j] = countTdUp - (i - j);
                        values[2][j] = tdUpTextPos;

                        tdColorList.add(Color.parseColor(upColor));
                        tdTextList.add(String.valueOf((int) values[1][j]));
                        tdTypeList.add(1);
                        tdTextPosList.add(values[2][j]);
                    }
                } else if (countTdUp > params[1]) {
                    values[0][i] = 1f;
                    values[1][i] = countTdUp;
                    values[2][i] = tdUpTextPos;

                    tdColorList.add(Color.parseColor(upColor));
                    tdTextList.add(String.valueOf((int) values[1][i]));
                    tdTypeList.add(1);
                    tdTextPosList.add(values[2][i]);
                }
            } else if (cClose > cOpen) {
                countTdDown++;
                if (countTdUp > 0) {
                    if (countTdUp < params[1]) {
                        for (int j = i - countTdUp; j < i; j++) {
                            tdColorList.add(Color.parseColor("#00e32222"));
                            tdTextList.add("");
                            tdTypeList.add(0);
                            tdTextPosList.add(data.get(j).close);
                        }
                    }
                    countTdUp = 0;
                }

                if (countTdDown == params[1]) {
                    values[3][i] = countDown;
                    tdDownTextPos = Math.min(data.get(i - params[1] + 1).low, data.get(i - params[1]).close);
                    values[2][i - params[1]] = tdDownTextPos;
                    for (int j = i - params[1] + 1; j <= i; j++) {
                        values[0][j] = 2f;
                        values[1][j] = countTdDown - (i - j);
                        values[2][j] = tdDownTextPos;

                        tdColorList.add(Color.parseColor(downColor));
                        tdTextList.add(String.valueOf((int) values[1][j]));
                        tdTypeList.add(2);
                        tdTextPosList.add(values[2][j]);
                    }
                } else if (countTdDown > params[1]) {
                    values[0][i] = 2f;
                    values[1][i] = countTdDown;
                    values[2][i] = tdDownTextPos;

                    tdColorList.add(Color.parseColor(downColor));
                    tdTextList.add(String.valueOf((int) values[1][i]));
                    tdTypeList.add(2);
                    tdTextPosList.add(values[2][i]);
                }
            } else {
                int maxTD = Math.max(countTdDown, countTdUp);
                if (maxTD < params[1]) {
                    for (int j = i - maxTD; j < i + 1; j++) {
                        tdColorList.add(Color.parseColor("#00e32222"));
                        tdTextList.add("");
                        tdTypeList.add(0);
                        tdTextPosList.add(data.get(j).close);
                    }
                }else {
                    tdColorList.add(Color.parseColor("#00e32222"));
                    tdTextList.add("");
                    tdTypeList.add(0);
                    tdTextPosList.add(data.get(i).close);
                }

                countTdUp = 0;
                countTdDown = 0;
            }
        }

        CombinedData combinedData = new CombinedData(xVals);
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        if (isChartTypeLine){
            sets.add(TransChartSet.setCloseLine(context,lineClose,colorTransparentCount));

            if (colorTransparentCount > 0){
                CandleDataSet candleDataSet = TransChartSet.setCandleData(context,candleEntriesC,tdTextList,
                        tdTextPosList,tdTypeList,decimals);
                candleDataSet.setFillSizeMin(colorTransparentCount);
                combinedData.setData(new CandleData(xVals,candleDataSet));
            }else {
                combinedData.setData(new CandleData(xVals,TransChartSet.setCandleData(context,candleEntriesC,tdTextList,
                        tdTextPosList,tdTypeList,decimals)));
            }
        }else {
            sets.add(TransChartSet.setLineTrueTransparent(context,lineClose));

            if (colorTransparentCount > 0){
                CandleDataSet candleDataSet = TransChartSet.setCandleData(context,candleEntries,tdTextList,tdTextPosList,tdTypeList,decimals);
                candleDataSet.setFillSizeMin(colorTransparentCount);
                combinedData.setData(new CandleData(xVals,candleDataSet));
            }else {
                combinedData.setData(new CandleData(xVals,TransChartSet.setCandleData(context,candleEntries,tdTextList,tdTextPosList,tdTypeList,decimals)));
            }
        }
        combinedData.setData(new LineData(xVals,sets));
        chart.setData(combinedData);

        return values;
    }

    //TOWER2日线V2
    public float[][] transformTower2(List<KLineBean> dataSource) {
        int size = dataSource.size();
        float[][] index = new float[size][4];
        float openPrice = dataSource.get(0).open;
        float closePrice = dataSource.get(0).close;

        int type = 0;
        if (closePrice >= openPrice) {
            index[0][0] = 1;
            type = 0;
        } else {
            index[0][0] = 3;
            type = 1;
        }

        index[0][1] = openPrice;
        index[0][2] = closePrice;
        index[0][3] = openPrice;

        float price1 = 0;
        float price2 = 0;
        float price3 = 0;

        for (int i = 1; i < size; i++) {

            if (type == 1) {
                price2 = index[i - 1][2];
                price3 = index[i - 1][3];
            } else {
                price2 = index[i - 1][2];
                price3 = index[i - 1][1];
            }

            price1 = dataSource.get(i).close;

            if (price2 >= price3 && type == 0) {//非空头市场（无论是收出阳线或阴线）
                if (price1 < price3) {
                    index[i][0] = 5;
                    index[i][1] = price2;
                    index[i][2] = price3;
                    index[i][3] = price1;
                    type = 1;
                } else {
                    if (price1 > price2) {
                        index[i][0] = 1;
                        index[i][1] = price2;
                        index[i][2] = price1;
                        index[i][3] = price2;
                    } else {
                        index[i][0] = 4;
                        index[i][1] = price1;
                        index[i][2] = price2;
                        index[i][3] = price1;
                    }
                }

            } else {//空头市场
                if (price1 > price3) {
                    index[i][0] = 6;
                    index[i][1] = price1;
                    index[i][2] = price3;
                    index[i][3] = price2;
                    type = 0;
                } else {
                    if (price1 < price2) {
                        index[i][0] = 3;
                        index[i][1] = price2;
                        index[i][2] = price1;
                        index[i][3] = price2;
                    } else {
                        index[i][0] = 4;
                        index[i][1] = price1;
                        index[i][2] = price2;
                        index[i][3] = price1;
                    }
                }
            }
        }

        return index;
    }

    //TRIX三重指数平滑平均线
    public float[][] transformTrix(CombinedChart chart, List<KLineBean> data) {
        int[] params = new int[2];
        int[] diffs = new int[2];
        int size = data.size();

        float[][] values = new float[5][size];

        List<List<Entry>> entries = new ArrayList<>();
        List<CandleEntry> candleEntries = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<Integer>> colorLists = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            params[i] = PriceSettingSP.getParamValue(context, 22, i);
            diffs[i] = params[i] - 1;
            entries.add(new ArrayList<>());
            lineColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 22, i)));
            colorLists.add(new ArrayList<>());
        }

        //TR
        values[2][0] = data.get(0).close;
        values[3][0] = values[2][0];
        values[4][0] = values[3][0];

        for (int i = 0; i < 2; i++) {
            Entry barEntry = new Entry(values[i][0], 0);
            entries.get(i).add(barEntry);
        }

        candleEntries.add(new CandleEntry(0, values[0][0], values[0][0], values[0][0], values[0][0]));

        for (int i = 1; i < size; i++) {
            //(今日收盘价*2/（N+1）)+（昨日EMA*（N-1）/（N+1））
            values[2][i] = (data.get(i).close * 2 / (params[0] + 1)) + (values[2][i - 1] * (params[0] - 1) / (params[0] + 1));
            values[3][i] = (values[2][i] * 2 / (params[0] + 1)) + (values[3][i - 1] * (params[0] - 1) / (params[0] + 1));
            values[4][i] = (values[3][i] * 2 / (params[0] + 1)) + (values[4][i - 1] * (params[0] - 1) / (params[0] + 1));

            if (i > diffs[0]) {
                //当日TR - 前一日TR）/ 前一日TR * 100 = 当日TRIX
                values[0][i] = ((values[4][i] - values[4][i - 1]) / values[4][i - 1]) * 100;
                //TRIX指标简单移动平均值计算公式【平均线】
                //(TRIX之和)/N = MATRIX
                colorLists.get(0).add(lineColors.get(0));
            } else {
                colorLists.get(0).add(0);
            }

            if (i > diffs[1]) {
                float sum = 0;
                for (int j = 0; j < params[1]; j++) {
                    sum += values[0][i - j];
                }

                values[1][i] = (sum / params[1]);
                colorLists.get(1).add(lineColors.get(1));
            } else {
                colorLists.get(1).add(0);
            }

            for (int j = 0; j < 2; j++) {
                Entry entry = new Entry(values[j][i], i);
                entries.get(j).add(entry);
            }

            candleEntries.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        int len = entries.size();
        for (int i = 0; i < len; i++) {
            sets.add(TransChartSet.setLineT(context, entries.get(i), (i == 0), lineColors.get(i), colorLists.get(i), params[i]));
        }

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, sets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntries)));
        chart.setData(combinedData);

        return values;
    }

    //UOS终极波动指标
    public float[][] transformUos(CombinedChart chart, List<KLineBean> data) {
        int[] params = PriceSettingSP.getParamValues(context, 36);
        int size = data.size();
        float[][] values = new float[7][size];

        List<List<Entry>> entries = new ArrayList<>();
        List<CandleEntry> candleEntries = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<Integer>> colorLists = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            entries.add(new ArrayList<>());
            lineColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 36, i)));
            colorLists.add(new ArrayList<>());
        }

        float prev = data.get(0).close;

        float tagFlag = (params[0] * params[1] + params[0] * params[2] + params[1] * params[2]) / 100f;

        int lastDiff = Math.max(Math.max(params[0], params[1]), params[2]);
        int lastDiffAvg = lastDiff + params[3];
        int count = params[3] - 1;
        int count2 = params[3] + 1;

        for (int i = 0; i < size; i++) {
            float close = data.get(i).close;

            if (i > 0) {
                float max = Math.max(data.get(i).high, prev);
                float min = Math.min(data.get(i).low, prev);

                //BP = 收盘价 - min（前收盘价、最低价）
                values[5][i] = close - min;
                //TR = max（前收盘价、最高价） - min（前收盘价、最低价）
                values[6][i] = max - min;

                for (int j = 0; j < 3; j++) {
                    if (i > params[j]) {
                        float os = values[5][i];
                        float hs = values[6][i];
                        for (int k = i - params[j] + 1; k < i; k++) {
                            os = os + values[5][k];
                            hs = hs + values[6][k];
                        }
                        if (hs == 0) {
                            values[j + 2][i] = 0;
                        } else {
                            values[j + 2][i] = os / hs;
                        }
                    }
                }

                if (i > lastDiff) {
                    //UOS=（A*N2*N3+B*N1*N3+C*N1*N2）/（（N1*N2+N1*N3+N2*N3）/100）
                    values[0][i] = ((values[2][i] * (params[1] * params[2])) + (values[3][i] * (params[0] * params[2])) + (values[4][i] * (params[0] * params[1]))) / tagFlag;
                    //UOS指标简单/指数移动平均值计算公式【平均线】
                    if (i >= lastDiffAvg) {
                        if (i == lastDiffAvg) {
                            float os = values[0][i];
                            for (int k = i - params[3] + 1; k < i; k++) {
                                os = os + values[0][k];
                            }
                            values[1][i] = os / params[3];
                        } else {
                            values[1][i] = ((values[1][i - 1] * count) + (values[0][i] * 2)) / count2;
                        }
                    }
                }
            }

            for (int j = 0; j < 2; j++) {
                if (i > lastDiff) {
                    colorLists.get(j).add(lineColors.get(j));
                } else {
                    colorLists.get(j).add(0);
                }
                Entry entry = new Entry(values[j][i], i);
                entries.get(j).add(entry);
            }

            prev = close;

            candleEntries.add(new CandleEntry(i, values[0][i], values[0][i], values[0][i], values[0][i]));
        }

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(TransChartSet.setLineT(context, entries.get(0), true, lineColors.get(0), colorLists.get(0), lastDiff));
        sets.add(TransChartSet.setLineT(context, entries.get(1), false, lineColors.get(1), colorLists.get(1), lastDiffAvg));

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, sets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntries)));
        chart.setData(combinedData);

        return values;
    }

    //成交量
    public float[][] transformVolume(CombinedChart chart,List<KLineBean> kLineBeans) {

        int size = kLineBeans.size();
        float[][] valuesVolume = new float[3][size];

        ArrayList<Entry> entries = new ArrayList<>();

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        float maxVol = 0f;
        float volOne = 0f;

        int currentListSize = kLineBeans.size();
        for (int i = 0; i < currentListSize; i++) {
            volOne = kLineBeans.get(i).vol;
            maxVol = Math.max(volOne, maxVol);
            //成交量线
            valuesVolume[0][i] = volOne;
            Entry entry = new Entry(volOne, i);
            entries.add(entry);
            //成交量柱状图
            BarEntry barEntry = new BarEntry(valuesVolume[0][i], i);
            barEntries.add(barEntry);
            if (kLineBeans.get(i).close >= kLineBeans.get(i).open){
                colors.add(Color.parseColor("#e94f5c"));
            }else {
                colors.add(Color.parseColor("#49ab78"));
            }

        }

        valuesVolume[1][0] = maxVol;
        valuesVolume[2][0] = volOne;//最新成交量

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, TransChartSet.setLineTrueTransparent(context,entries)));
        combinedData.setData(new BarData(xVals, TransChartSet.setBar(context,barEntries,colors)));
        chart.setData(combinedData);

        return valuesVolume;
    }

    //威廉指标
    public float[][] transformWr(CombinedChart chart, List<KLineBean> data) {
        int[] params = new int[2];
        int[] diffs = new int[2];
        int size = data.size();
        float during[][] = new float[2][size];

        List<List<Entry>> entries = new ArrayList<>();
        List<CandleEntry> candleEntries = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<Integer>> colorLists = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            params[i] = PriceSettingSP.getParamValue(context, 19, i);
            diffs[i] = params[i] - 1;
            entries.add(new ArrayList<>());
            lineColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 19, i)));
            colorLists.add(new ArrayList<>());
        }

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < 2; j++) {
                float max = 0f;
                float min = 0f;
                int c = diffs[j];
                float close = data.get(i).close;
                max = data.get(i).high;
                min = data.get(i).low;
                if (i >= c) {
                    for (int k = i - c; k <= i; k++) {
                        float high = data.get(k).high;
                        if (max < high)
                            max = high;
                        float low = data.get(k).low;
                        if (min > low)
                            min = low;
                    }
                    colorLists.get(j).add(lineColors.get(j));
                } else {
                    colorLists.get(j).add(0);
                }

                if (max == min) {//最高等于最低时：首个为0，其余沿用前值
                    if (i == 0) {
                        during[j][i] = 0f;
                    } else {
                        during[j][i] = during[j][i - 1];
                    }
                } else {
                    during[j][i] = (max - close)
                            / (max - min) * 100;
                }

                Entry entry = new Entry(during[j][i], i);
                entries.get(j).add(entry);
            }

            float wr = during[0][i];
            candleEntries.add(new CandleEntry(i,wr,wr,wr,wr));
        }

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        int len = entries.size();
        for (int i = 0; i < len; i++) {
            sets.add(TransChartSet.setLineT(context, entries.get(i), (i == 0), lineColors.get(i), colorLists.get(i), diffs[i] + 1));
        }

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, sets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntries)));
        chart.setData(combinedData);

        return during;
    }

    public float[][] transformWrBs2(CombinedChart mCombinedChart, List<KLineBean> dataList) {
        // 数据初始化
        // 计算出原始数据
        int[] nDays = new int[3];
        int[] stepsKdj = new int[nDays.length];
        // 长度为第一维，长度为原始数据长度的二维数组
        float[][] dataKdj = new float[nDays.length][dataList.size()];
        // 蜡烛图数据
        List<CandleEntry> candleEntries = new ArrayList<>();
        // 各指标数据集合
        List<List<Entry>> datas = new ArrayList<>();
        // 各指标色值集合
        List<Integer> colorKdj = new ArrayList<>();
        // 各指标蜡烛填充色值集合
        List<List<Integer>> mfillKdj = new ArrayList<>();

        // 初始化指标数据及容器
        for (int i = 0; i < nDays.length; i++) {
            // 获取指标参数值
            nDays[i] = PriceSettingSP.getParamValue(context, 49, i);
            // 步长
            stepsKdj[i] = nDays[i] - 1;
            // 为指标分配数据项
            datas.add(new ArrayList<Entry>());
            // 分配指标色值
            colorKdj.add(Color.parseColor(PriceSettingSP.getParamColor(context, 49, i)));
            // 初始化颜色集合
            mfillKdj.add(new ArrayList<Integer>());
        }
        List<Integer> colorsWR = new ArrayList<>();
        List<String> bsList = new ArrayList<>();
        // BS点 标识数组
        String[] bsS = {" ", "买", "卖", "超买", "超卖"};
        // BS点 颜色
        int[] bsC = {0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context)), Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};

        float hnd, lnd;
        int pip = 0;
        float mMin, mC;
        float[] levels = {80f, 50f, 20f};

        // 标记线色值
        int[] mColors = {Color.parseColor(PriceSettingSP.getColorUp(context)), PriceSettingSP.getValueTextColor(context),
                Color.parseColor(PriceSettingSP.getColorDown(context))};

        for (int i = 0; i < nDays.length; i++) {
            // 为标记线分配数据项
            datas.add(new ArrayList<Entry>());
        }

        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < nDays.length; j++) {
                // 初始赋值
                hnd = dataList.get(i).high;
                lnd = dataList.get(i).low;
                mC = dataList.get(i).close;

                int step = stepsKdj[j];
                // 当前索引不小于步长
                if (i >= step) {
                    // 遍历 获取范围内的极值
                    for (int m = i - step; m <= i; m++) {
                        if (hnd < dataList.get(m).high) {
                            hnd = dataList.get(m).high;
                        }
                        if (lnd > dataList.get(m).low) {
                            lnd = dataList.get(m).low;
                        }
                    }
                    // 为前面填充
                    mfillKdj.get(j).add(colorKdj.get(j));
                } else {
                    // 为前面填 0
                    mfillKdj.get(j).add(0);
                }

                // WR统计数据
                dataKdj[j][i] = ((hnd - mC) / (hnd - lnd) * 100);
                // 添加图表数据点
                Entry entry = new Entry(dataKdj[j][i], i);
                datas.get(j).add(entry);
            }

            // 趋势图使用BS点显示短期趋向
            if (i > 5) {
                // 趋势
                mMin = dataKdj[0][i - 1];
                if (mMin >= 50 && dataKdj[0][i] < 50 && dataKdj[0][i] < dataKdj[1][i] && dataKdj[0][i] < dataKdj[2][i]) {
                    pip = 2;
                } else {
                    if (mMin >= 40 && dataKdj[0][i] <= 20) {
                        if (dataKdj[0][i] <= 20 && dataKdj[1][i] <= 20 && dataKdj[2][i] <= 20) {
                            pip = 3;
                        } else {
                            pip = 1;
                        }
                    } else {
                        if (mMin < 20 && dataKdj[0][i] > 40) {
                            if (dataKdj[0][i] >= 80 && dataKdj[1][i] >= 80 && dataKdj[2][i] >= 80) {
                                pip = 4;
                            } else {
                                pip = 2;
                            }
                        } else {
                            if (mMin < 20 && dataKdj[0][i] > 40) {
                                if (dataKdj[0][i] >= 80 && dataKdj[1][i] >= 80 && dataKdj[2][i] >= 80) {
                                    pip = 4;
                                } else {
                                    pip = 2;
                                }
                            } else {
                                if (mMin > 50 && dataKdj[0][i] < 50 && dataKdj[0][i] < dataKdj[1][i] && dataKdj[0][i] < dataKdj[2][i]) {
                                    pip = 2;
                                } else {
                                    pip = 0;
                                }
                            }
                        }
                    }
                }
            } else {
                pip = 0;
            }
            // 绘制三条标记线
            for (int k = 0; k < 3; k++) {
                Entry entry1 = new Entry(levels[k], i);
                datas.get(k + 3).add(entry1);
            }
            // 根据状态 选取色值
            colorsWR.add(bsC[pip]);
            bsList.add(bsS[pip]);
            candleEntries.add(new CandleEntry(i, dataKdj[0][i], dataKdj[0][i], dataKdj[0][i], dataKdj[0][i]));

        }
        // 创建数据集，并添加数据
        List<ILineDataSet> mdataList = new ArrayList<>();

        // 添加折线数据   带底色
        for (int i = 0; i < nDays.length; i++) {
            // 添加折线数据
            mdataList.add(TransChartSet.setLineT(context, datas.get(i), i == 0, colorKdj.get(i), mfillKdj.get(i), nDays[i]));
        }

        for (int i = 0; i < 3; i++) {
            // 添加折线数据
            mdataList.add(TransChartSet.setLineT(context, datas.get(i + 3), false, mColors[i], null, 0));
        }
        CombinedData combineData = new CombinedData(xVals);
        // K线图数据
        CandleDataSet mBSData = TransChartSet.setCandleDataTransparent(context, candleEntries, bsList);
        // 添加 WR折线数据
        LineData mLineData = new LineData(xVals, mdataList);
        combineData.setData(mLineData);
        // 添加 WR BS点数据
        CandleData mCandleData = new CandleData(xVals, mBSData);
        combineData.setData(mCandleData);
        mCombinedChart.setData(combineData);
        return dataKdj;
    }

    ////////////////  WR Day     ///////////////////	////////////////  WR Day     //////////////////////

    public float[][] transformWrBsD(CombinedChart mCombinedChart, List<KLineBean> dataList) {
        // 数据初始化
        // 计算出原始数据
        int[] nDays = new int[1];
        int[] stepsKdj = new int[nDays.length];
        // 长度为第一维，长度为原始数据长度的二维数组
        float[][] dataKdj = new float[nDays.length][dataList.size()];
        // BS点 数据
        List<CandleEntry> bsData = new ArrayList<>();
        // 各指标数据集合
        List<List<Entry>> datas = new ArrayList<>();
        // 各指标色值集合
        List<Integer> colorKdj = new ArrayList<>();
        // 各指标蜡烛填充色值集合
        List<List<Integer>> mfillKdj = new ArrayList<>();

        // 获取指标参数值
        nDays[0] = PriceSettingSP.getParamValue(context, 49, 0);

        // 初始化指标数据及容器
        for (int i = 0; i < nDays.length; i++) {
            // 步长
            stepsKdj[i] = nDays[i] - 1;
            // 为指标分配数据项
            datas.add(new ArrayList<Entry>());
            // 分配指标色值
            colorKdj.add(Color.parseColor(PriceSettingSP.getParamColor(context, 49, 0)));
            // 初始化颜色集合
            mfillKdj.add(new ArrayList<Integer>());
        }

        int pip = 0;
        int mformat = nDays[0];
        // BS点显示集合
        List<Entry> showBS2 = new ArrayList<>();

        List<Integer> colorsWR = new ArrayList<>();
        List<String> bsList = new ArrayList<>();
        // BS点 数据 点色值
        int[] bsC = {0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};
        float[] levels = {80f, 20f};

        for (int i = 0; i < 2; i++) {
            // 为标记线分配数据项
            datas.add(new ArrayList<Entry>());
        }
        for (int i = 0; i < dataList.size(); i++) {
            float hnd = dataList.get(i).high;
            float lnd = dataList.get(i).low;
            float mC = dataList.get(i).close;

            int step = stepsKdj[0];
            // 当前索引不小于步长
            if (i >= step) {
                // 遍历 获取范围内的极值
                for (int m = i - step; m <= i; m++) {
                    if (hnd < dataList.get(m).high) {
                        hnd = dataList.get(m).high;
                    }
                    if (lnd > dataList.get(m).low) {
                        lnd = dataList.get(m).low;
                    }
                }
                // 为前面填充
                mfillKdj.get(0).add(colorKdj.get(0));
            } else {
                // 为前面填 0
                mfillKdj.get(0).add(0);
            }

            // WR统计数据
            if (hnd == lnd) {
                // 初始第一个点
                if (i == 0) {
                    dataKdj[0][i] = 0;
                } else {
                    // 极值相同 沿用前一点的值
                    dataKdj[0][i] = dataKdj[0][i - 1];
                }
            } else {
                dataKdj[0][i] = ((hnd - mC) / (hnd - lnd) * 100);
            }
            // 添加图表数据点
            Entry entry = new Entry(dataKdj[0][i], i);
            datas.get(0).add(entry);

            // 趋势图使用BS点显示短期趋向
            if (i > mformat) {
                // 趋势   pip 1买 2卖 0无
                if (dataKdj[0][i - 1] > 80 && dataKdj[0][i] < 80) {
                    pip = 1;
                } else if (dataKdj[0][i - 1] < 20 && dataKdj[0][i] > 20) {
                    pip = 2;
                } else {
                    pip = 0;
                }
            } else {
                pip = 0;
            }

            // 绘制两条标记线
            for (int k = 0; k < 2; k++) {
                Entry entry1 = new Entry(levels[k], i);
                datas.get(k + 1).add(entry1);
            }
            // 根据状态 选取色值
            colorsWR.add(bsC[pip]);
            // 绘制BS点
            showBS2.add(new Entry(dataKdj[0][i], i));
            // BS点 标识
            bsList.add(Const125.BS_POINT_FLAG[pip]);
            bsData.add(new CandleEntry(i, dataKdj[0][i], dataKdj[0][i], dataKdj[0][i], dataKdj[0][i]));

        }
        // 创建数据集，并添加数据
        List<ILineDataSet> mdataList = new ArrayList<>();

        // 添加折线数据   带底色
        for (int i = 0; i < nDays.length; i++) {
            // 添加折线数据
            mdataList.add(TransChartSet.setLineT(context, datas.get(i), i == 0, colorKdj.get(i), mfillKdj.get(i), nDays[i]));
        }

        for (int i = 0; i < 2; i++) {
            // 添加折线数据
            mdataList.add(TransChartSet.setLineT(context, datas.get(i + 1), false, bsC[i + 1], null, 0));
        }

        CombinedData combineData = new CombinedData(xVals);
        // BS点 散点数据
        ScatterDataSet mBSData = TransChartSet.setScatter(context, showBS2, colorsWR, bsList);
        LineData mLineData = new LineData(xVals, mdataList);
        combineData.setData(mLineData);
        ScatterData mScatterData = new ScatterData(xVals, mBSData);
        // 散点函数
        combineData.setData(mScatterData);
        mCombinedChart.setData(combineData);
        return dataKdj;
    }
}
