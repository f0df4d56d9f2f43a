/*
 * Recomputes the values for the newest bar of indicator charts and pushes them into an
 * MPAndroidChart CombinedChart. Most transform methods read parameters through PriceSettingSP,
 * derive the latest values from the KLineBean list and the earlier entries of dataValues, store
 * them in each row at the last index, and hand them to TransChartUpdate as lines, bars, points or
 * candles. transformIndex sends keys below 13 to transformIndexMaster and the rest to
 * transformIndexDeputy. The chart-type flags decide what modifyCandle and modifyLine draw, and the
 * tower type needs dataTower filled first. Buy and sell variants turn crossovers into keys 0 to 2
 * that colour and label points.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

/**
 * 对数据进行转型处理
 */
public class TransUpData {
    /**
     * Passed to every PriceSettingSP call in this class, for parameters, chart type and colours.
     */
    private Context context;
    /**
     * Helper whose getPriceHigh and getPriceLow give transformSar the extreme price when the SAR
     * direction flips.
     */
    private FunctionLib functionLib;
    /**
     * Chart style read from settings: 2 sets the line flag, 3 sets the tower flag, and any other
     * value leaves both flags false so candles are drawn.
     */
    private int chartType = 1;
    /**
     * Four values for the newest tower bar, as built by transformTower or supplied by
     * setDataTower. It is null until one of them runs, and modifyCandle passes it on only in tower
     * mode.
     */
    private float[] dataTower;
    /**
     * At most one of isChartTypeLine and isChartTypeTower is true; both false means candle mode,
     * which modifyCandle and modifyLine test in that order.
     */
    private boolean isChartTypeLine, isChartTypeTower, isLog;
    /**
     * Label for one x position over the formatter it wraps. A newer label for the same position
     * wraps that formatter instead, so repeated calls do not grow the chain.
     */
    private static class StateFormatter implements ValueFormatter {
        /**
         * Formatter that answers for every other position; it may itself be a StateFormatter for a
         * different index, so labels at several positions form a chain.
         */
        private final ValueFormatter base;
        /**
         * X index whose label this wrapper supplies, compared with Entry.getXIndex.
         */
        private final int index;
        private final String label;

        StateFormatter(ValueFormatter current, int index, String label) {
            // Unwrapping one level when the current formatter labels the same index drops the old
            // label. Example: label A at 5 over base F gives (F, 5, A); label B at 5 then gives
            // (F, 5, B), not a wrapper around the A wrapper. Labels at other indexes still wrap,
            // so the chain grows by one per distinct index, and only the outermost layer is
            // checked, which is also the first one asked.
            this.base = current instanceof StateFormatter && ((StateFormatter) current).index == index
                    ? ((StateFormatter) current).base : current;
            this.index = index;
            this.label = label;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // An exact index match returns the label whatever the value; every other entry falls
            // through to the wrapped formatter, so earlier labels and the default text remain.
            if (index == entry.getXIndex()) return label;
            return base.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
        }
    }
    public TransUpData(Context context) {
        // The chart type is read at once, so the flags are set before any modify call.
        this.context = context;
        functionLib = new FunctionLib();
        checkChartType();
    }

    //改变主图部分的图表的柱体和数据
    public boolean transformMasterData(CombinedChart combinedChart, List<KLineBean> list, float curClose) {
        // Boxes the single price as a one-element line series; in line mode modifyLine then
        // appends the last close after it.
        float[] curCloses = {curClose};
        return transformMasterData(combinedChart, list, curCloses);
    }

    public float[] transformTower(CombinedChart combinedChart, List<KLineBean> list) {
        // Uses the chart's first candle set; the entry at count minus 2 is the bar before the
        // newest one, so the set needs at least two entries and the list must not be empty.
        CandleDataSet candleDataSet = (CandleDataSet) combinedChart.getCandleData().getDataSets().get(0);
        CandleEntry lastEntry = candleDataSet.getEntryForIndex(candleDataSet.getEntryCount() - 2);
        float lastHigh = lastEntry.getHigh();
        float lastLow = lastEntry.getLow();
        // The previous entry's close is handed to the lastType parameter of the four-argument
        // overload, where it is compared with the flags 1 to 4.
        float lastClose = lastEntry.getClose();
        float curClose = list.get(list.size() - 1).close;
        return transformTower(curClose, lastHigh, lastLow, lastClose);
    }

    public boolean transformMasterData(CombinedChart combinedChart, List<KLineBean> list) {
        boolean flag = false;
        // Candles first; the && stops modifyLine when the candle update reports false, so the
        // result is true only when both steps succeed.
        flag = modifyCandle(combinedChart, list);
        flag = flag && modifyLine(combinedChart, list, null);
        return flag;
    }


    //改变主图部分的图表的柱体和数据
    public boolean transformMasterData(CombinedChart combinedChart, List<KLineBean> list, float[] curCloses) {
        boolean flag = false;
        // Same sequence with indicator line values; null curCloses is allowed and means no
        // indicator lines outside line mode.
        flag = modifyCandle(combinedChart, list);
        flag = flag && modifyLine(combinedChart, list, curCloses);
        return flag;
    }

    //改变主图部分的图表的柱体和数据
    public boolean transformMasterData(CombinedChart combinedChart, List<KLineBean> list,
                                       float[] lineValues, float[] scatterValues) {
        boolean flag = false;
        // Scatter values are handled last and only when both earlier steps returned true;
        // transformSar uses this path for its points.
        flag = modifyCandle(combinedChart, list);
        flag = flag && modifyLine(combinedChart, list, lineValues);
        flag = flag && modifyScatter(combinedChart, scatterValues);
        return flag;
    }

    //isUseDefaultLine 为 true 时固定使用线图类型，否则按设置读取图表类型
    public TransUpData(Context context, boolean isUseDefaultLine) {
        this.context = context;
        functionLib = new FunctionLib();
        // isUseDefaultLine forces line mode without reading settings; resetChartTypeLine can later
        // bring back the stored type.
        if (isUseDefaultLine) defaultChartTypeLine();
        else checkChartType();
    }


    /**
     * 当图表为画柱状图时需要生成每条柱体的数据
     * @param curClose 当前的收盘价
     * @param lastHigh 前一条柱体的最高价
     * @param lastLow  前一条柱体的最低价
     * @param lastType 前一条柱体的类型标志（1~4）
     * @return 当前柱体的数据
     */
    public float[] transformTower(float curClose, float lastHigh, float lastLow, float lastType) {
        // In every branch slot 0 is not below slot 1 when lastHigh is at least lastLow, so they
        // bound the tower; slot 3 is the new type flag. lastType 1 or 3 takes the upper branch and
        // any other value the lower one.
        float[] dataValueTower = new float[4];//当前柱体的数据
        // The field gets the same array, not a copy, so modifyCandle later draws exactly this
        // tower.
        this.dataTower = dataValueTower;
        // 数据整理
        if (lastType == 1f || lastType == 3f) {
            // A close above the previous top extends an up tower: lastHigh 10, lastLow 8, close 11
            // gives {11, 10, 10, 1}.
            if (curClose > lastHigh) {
                dataValueTower[0] = curClose;
                dataValueTower[1] = lastHigh;
                dataValueTower[2] = lastHigh;
                dataValueTower[3] = 1f;
            } else if (lastHigh > curClose && curClose > lastLow) {
                // A close strictly inside the previous range keeps type 1 and spans from lastHigh
                // down to the close: close 9 gives {10, 9, 9, 1}.
                dataValueTower[0] = lastHigh;
                dataValueTower[1] = curClose;
                dataValueTower[2] = curClose;
                dataValueTower[3] = 1f;
            } else {// 翻转
                // The remaining cases, a close at or below lastLow or exactly at lastHigh, turn
                // into type 4: close 7 gives {10, 7, 8, 4}.
                dataValueTower[0] = lastHigh;
                dataValueTower[1] = curClose;
                dataValueTower[2] = lastLow;
                dataValueTower[3] = 4f;
            }
        } else {
            // For a down tower a close below lastLow extends it: lastHigh 10, lastLow 8, close 7
            // gives {8, 7, 8, 2}.
            if (curClose < lastLow) {
                dataValueTower[0] = lastLow;
                dataValueTower[1] = curClose;
                dataValueTower[2] = lastLow;
                dataValueTower[3] = 2f;
            } else if (lastHigh > curClose && curClose > lastLow) {
                // A close strictly inside the range keeps type 2 and spans from the close down to
                // lastLow: close 9 gives {9, 8, 9, 2}.
                dataValueTower[0] = curClose;
                dataValueTower[1] = lastLow;
                dataValueTower[2] = curClose;
                dataValueTower[3] = 2f;
            } else {// 翻转
                // A close at or above lastHigh, or exactly at lastLow, turns into type 3: close 11
                // gives {11, 8, 10, 3}.
                dataValueTower[0] = curClose;
                dataValueTower[1] = lastLow;
                dataValueTower[2] = lastHigh;
                dataValueTower[3] = 3f;
            }
        }
        return dataValueTower;
    }

    //检查图表类型，生成线图、柱状图、蜡烛图的标志
    public void checkChartType() {
        // Any stored value other than 2 or 3 leaves both flags false, which later means candle
        // mode.
        chartType = PriceSettingSP.getChartType(context);
        // Both flags are cleared first because this also runs through resetChartTypeLine after the
        // type may have changed.
        isChartTypeLine = false;
        isChartTypeTower = false;
        if (chartType == 2) isChartTypeLine = true;
        else if (chartType == 3) isChartTypeTower = true;
    }

    //默认使用 line 类型
    public void defaultChartTypeLine() {
        // Gives the same state checkChartType produces for a stored value of 2.
        chartType = 2;
        isChartTypeLine = true;
        isChartTypeTower = false;
    }

    //加载完主图后刷新蜡烛图、对数据进行适当的处理
    public boolean modifyCandle(CombinedChart combinedChart, List<KLineBean> list) {
        // Tower mode redraws only the last index with dataTower, so transformTower or setDataTower
        // must have run for this bar.
        if (isChartTypeTower) {
            return TransChartUpdate.modifyCandle(combinedChart, list.size() - 1, dataTower);
        } else if (!isChartTypeLine) {
            // Candle mode rebuilds the candles from the bar list.
            return TransChartUpdate.modifyCandle(combinedChart, list);
        }
        // Line mode leaves the candles alone; the close is drawn by modifyLine instead.
        return true;
    }

    //加载完主图后刷新画线、点图、对数据进行适当的处理
    public boolean modifyLine(CombinedChart combinedChart, List<KLineBean> list, float[] curCloses) {
        // Line mode appends the last close after any indicator values, so it becomes the final
        // series: {a, b} becomes {a, b, close} and null becomes {close}.
        if (isChartTypeLine) {
            int length = 0;
            // null counts as zero indicator values rather than an error.
            if (curCloses != null) length = curCloses.length;
            float[] closes = new float[length + 1];
            for (int i = 0; i < length; i++)
                closes[i] = curCloses[i];
            closes[length] = list.get(list.size() - 1).close;
            return TransChartUpdate.modifyLine(combinedChart, closes);
        } else if (curCloses != null)
            return TransChartUpdate.modifyLine(combinedChart, curCloses);
        // With no values outside line mode there is nothing to draw, and that counts as success.
        return true;
    }

    //加载完主图后刷新点图、对数据进行适当的处理
    public boolean modifyScatter(CombinedChart combinedChart, float[] values) {
        // null values mean no scatter update and a true result.
        if (values != null)
            return TransChartUpdate.modifyScatter(combinedChart, values);
        return true;
    }

    public void resetChartTypeLine() {
        // Rereads the stored type, which undoes defaultChartTypeLine.
        checkChartType();
    }


    public void setDataTower(List<KLineBean> list, TransListData transListData) {
        // Only tower mode needs the value; a null or empty list or a null helper leaves the
        // previous dataTower in place.
        if (isChartTypeTower && list != null && list.size() > 0 && transListData != null)
            dataTower = transListData.transformTower(list.get(list.size() - 1).close);
    }

    public void transCandleState(CandleDataSet candleDataSet,
                                 final int position, final int key) {
        // Makes the last entry of the data set's state list equal key; a null or empty list is not
        // touched, and an equal last entry is left as it is.
        List<Integer> valueFormatterStrs = candleDataSet.getValueFormatterStrsState();
        if (valueFormatterStrs != null && valueFormatterStrs.size() > 0
                && key != valueFormatterStrs.get(valueFormatterStrs.size() - 1)) {
            valueFormatterStrs.remove(valueFormatterStrs.size() - 1);
            valueFormatterStrs.add(key);
        }
        final int index = position;
        // key indexes BS_POINT_FLAG directly, so callers must pass a valid index; the methods in
        // this class pass 0, 1 or 2.
        final String valueFormat = Const125.BS_POINT_FLAG[key];
        // The current formatter is wrapped, so the newest label wins at this position.
        candleDataSet.setValueFormatter(new StateFormatter(candleDataSet.getValueFormatter(), index, valueFormat));
    }

    public void transCandleTrendState(CandleDataSet candleDataSet,
                                      final int position, final int key) {
        // Unlike transCandleState, the last entry is replaced even when it already equals key.
        List<Integer> valueFormatterStrs = candleDataSet.getValueFormatterStrsState();
        if (valueFormatterStrs != null && valueFormatterStrs.size() > 0) {
            int valueFormatterStr = valueFormatterStrs.get(valueFormatterStrs.size() - 1);
            valueFormatterStrs.remove(valueFormatterStrs.size() - 1);
            valueFormatterStrs.add(key);
        }
        final int index = position;
        // Labels come from BS_DYNAMICTREND_FLAG; transformKdjBs_DTM calls this only when it has
        // found a trend shape.
        final String valueFormat = Const125.BS_DYNAMICTREND_FLAG[key];
        candleDataSet.setValueFormatter(new StateFormatter(candleDataSet.getValueFormatter(), index, valueFormat));
    }

    /**
     * Scatter version of transCandleState; it keeps no state list and sets its label the same
     * way.
     */
    public void transScatterState(ScatterDataSet scatterDataSet,
                                  final int position, final int key) {
        final int index = position;
        // Same label table and index rule as transCandleState, applied to the point set.
        final String valueFormat = Const125.BS_POINT_FLAG[key];
        scatterDataSet.setValueFormatter(new StateFormatter(scatterDataSet.getValueFormatter(), index, valueFormat));
    }

    /**
     * FLSCG图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transforFLSCG(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        // Only the first stored parameter is used, as the period.
        int p = PriceSettingSP.getParamValues(context, 46)[0];
        int size = list.size();
        // Row 3 gets UtilCalculate.getSum for period p at the last bar; rows 0 to 2 derive from it
        // and from row 3 at the bar before, so at least two bars are needed.
        dataValues[3][size - 1] = UtilCalculate.getSum(list, p, size - 1);
        // Row 0 adds the size of the change, row 1 adds the signed change, and row 2 takes the
        // larger of row 3 and row 1. With 10 before and 12 now this gives 14, 14, 14; with 12
        // before and 10 now it gives 12, 8, 10.
        dataValues[0][size - 1] = dataValues[3][size - 1] + Math.abs(dataValues[3][size - 1] - dataValues[3][size - 2]);
        dataValues[1][size - 1] = dataValues[3][size - 1] + dataValues[3][size - 1] - dataValues[3][size - 2];
        if (dataValues[3][size - 1] < dataValues[1][size - 1])
            dataValues[2][size - 1] = dataValues[1][size - 1];
        else
            dataValues[2][size - 1] = dataValues[3][size - 1];
        // The three derived values become line series, with the last close appended in line mode.
        return transformMasterData(combinedChart, list, new float[]{dataValues[0][size - 1], dataValues[1][size - 1],
                dataValues[2][size - 1]});
    }
    public boolean transform(CombinedChart combinedChart, List<KLineBean> list, float[][] values) {
        // Plain alias for transformMa.
        return transformMa(combinedChart, list, values);
    }
    /**
     * 动量振荡器图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */

    public boolean transformAO(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        // Rows: 0 the oscillator, 1 the bar's median price, 2 and 3 running sums of medians for
        // the ps[0] and ps[1] windows, so each call updates a sum instead of rescanning the list.
        int[] ps = PriceSettingSP.getParamValues(context, 57);
        int length = list.size();
        int size = length - 1;
        float[] value = new float[4];
        float[] lineValue = new float[4];
        // Median price of the newest bar: high 12, low 8 gives 10.
        float sr = (list.get(size).high + list.get(size).low) / 2;
        float sum5;
        float sum34;
        if (length > 1) {
            if (size - ps[0] >= 0) {
                // Rolling sum: previous sum minus the median that leaves the window plus today's.
                // With ps[0] 5 and size 7, row 1 at index 2 leaves and the window becomes indexes
                // 3 to 7.
                sum5 = dataValues[2][length - 2] - dataValues[1][size - ps[0]] + sr;
            } else {
                // Before a full window exists nothing leaves the window, so today's median is
                // added to the previous running sum.
                sum5 = dataValues[2][length - 2] + sr;
            }
            float avg5 = sum5 / ps[0];
            if (size - ps[1] >= 0) {
                sum34 = dataValues[3][length - 2] - dataValues[1][size - ps[1]] + sr;
            } else {
                sum34 = dataValues[3][length - 2] + sr;
            }
            float avg34 = sum34 / ps[1];
            // The oscillator stays 0 while size is below ps[1] minus 1.
            if (size < (ps[1] - 1)) {
                value[0] = 0;
            } else {
                value[0] = avg5 - avg34;
            }
        } else {
            // A single bar has no previous sums, so both sums start from its own median and the
            // oscillator is 0.
            value[0] = 0;
            sum34 = sr;
            sum5 = sum34;
        }
        value[1] = sr;
        value[2] = sum5;
        value[3] = sum34;
        // Only the first line gets the oscillator; the other three entries stay 0.
        lineValue[0] = value[0];
        for (int i = 0; i < 4; i++) {
            dataValues[i][size] = value[i];
        }
        // The bar and the line are both updated before their flags are combined, so a failed bar
        // update does not skip the line.
        boolean flag = TransChartUpdate.modifyBar(combinedChart, size, value[0]);
        boolean lineFlag = TransChartUpdate.modifyLine(combinedChart, lineValue);
        return flag && lineFlag;
    }
    /**
     * 平均动向过程图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformAdtm(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int chartPs = 2;
        int[] ps = new int[chartPs];
        for (int i = 0; i < chartPs; i++) {
            // ps[0] is the summing window and ps[1] the averaging window used further down.
            ps[i] = PriceSettingSP.getParamValue(context, 28, i);
        }
        // 计算指标参数
        int length = list.size();
        // Needs ps[0] bars; the open of the bar before is also read, so at least two bars are
        // assumed.
        if (length < ps[0]) return false;
        float[] value = new float[6];   // 0:ADTM;1:MAADTM;2:DTM合计;3:DBM合计;4:DTM;5:DBM
        int size = length - 1;
        int size2 = length - 2;
        float open = list.get(size).open;
        float preOpen = list.get(size2).open;
        float sd = 0f;
        float sr = 0f;
        // A higher open scores sd as the larger of high minus open and the open's rise; a lower
        // open scores sr as the larger of open minus low and the open's fall; an unchanged open
        // scores both 0.
        if (open > preOpen) {
            sd = Math.max(list.get(size).high - open, open - preOpen);
        } else if (open < preOpen) {
            sr = Math.max(open - list.get(size).low, preOpen - open);
        }
        float dtm = 0;
        float adtm = 0;
        // While size is at most ps[0] only today's scores are used; later, rows 2 and 3 hold
        // rolling sums, updated by dropping the scores from ps[0] bars back kept in rows 4 and 5.
        if (size <= ps[0]) {
            dtm += sd;
            adtm += sr;
        } else {
            dtm = dataValues[2][size2] - dataValues[4][size - ps[0]] + sd;
            adtm = dataValues[3][size2] - dataValues[5][size - ps[0]] + sr;
        }
        // Difference over the larger sum, so the result lies between -1 and 1: dtm 6 and adtm 2
        // give 0.667. Equal sums give 0, which also covers both being 0.
        value[0] = 0;
        if (dtm > adtm) value[0] = (dtm - adtm) / dtm;
        else if (dtm < adtm) value[0] = (dtm - adtm) / adtm;
        if (size >= (ps[0] + ps[1])) {
            // Adjusts the average stored at this index by swapping this index's old ADTM for the
            // new one: (average * ps[1] - old + new) / ps[1]. Before ps[0] + ps[1] bars it stays
            // 0.
            value[1] = (dataValues[1][size] * ps[1] - dataValues[0][size] + value[0]) / ps[1];
        }
        value[2] = dtm;
        value[3] = adtm;
        value[4] = sd;
        value[5] = sr;
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        // Only ADTM and its average are drawn; the sums and scores are kept for the next call.
        float[] lineValues = new float[chartPs];
        for (int i = 0; i < chartPs; i++) {
            lineValues[i] = value[i];
        }
        boolean flag = TransChartUpdate.modifyLine(combinedChart, lineValues);
        return flag;
    }

    /**
     * 平均趋向图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformAdx(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int chartPs = 2;
        int[] ps = new int[chartPs];
        for (int i = 0; i < chartPs; i++) {
            // ps[0] is the directional window and ps[1] the number of DX values averaged into ADX.
            ps[i] = PriceSettingSP.getParamValue(context, 34, i);
        }
        int size = list.size();

        // Both guards keep every index used below, including ADX from ps[1] bars back, inside the
        // list.
        if (size - 2 < ps[0]) return false;
        if (size - 2 < ps[1] * 2) return false;

        int i1 = 1;
        float[] value = new float[chartPs + 2 * i1];   // 0:PDI,1:NDI,2:ADX,3:ADXR;
        int size1 = size - 1;

        float tr = 0f;
        float dmp = 0f;
        float dmn = 0f;
        // size is the list length here, so the window covers the last ps[0] bars, each compared
        // with the bar before it.
        for (int i = size - ps[0]; i < size; i++) {
            // True range: the largest of high minus low and the distances from the high and from
            // the low to the previous close.
            float tr1 = Math.max(Math.abs(list.get(i).high - list.get(i).low), Math.abs(list.get(i).high - list.get(i - 1).close));
            tr1 = Math.max(tr1, Math.abs(list.get(i).low - list.get(i - 1).close));
            float dmp1 = list.get(i).high - list.get(i - 1).high;
            float dmn1 = list.get(i - 1).low - list.get(i).low;
            dmp1 = dmp1 < 0 ? 0 : dmp1;
            dmn1 = dmn1 < 0 ? 0 : dmn1;
            // Only the larger directional move counts and equal moves cancel: up 3, down 1 keeps 3
            // and 0; up 2, down 2 keeps 0 and 0.
            if (dmp1 == dmn1) {
                dmn1 = dmp1 = 0f;
            } else if (dmp1 < dmn1) {
                dmp1 = 0f;
            } else {
                dmn1 = 0f;
            }
            tr += tr1;
            dmp += dmp1;
            dmn += dmn1;
        }
        // A window with no range sets both lines to 0 instead of dividing by 0.
        if (tr == 0f) {
            value[0] = 0f;
            value[1] = 0f;
        } else {
            // Example: dmp 6, dmn 2, tr 20 gives PDI 30 and NDI 10.
            value[0] = dmp / tr * 100;
            value[1] = dmn / tr * 100;
        }
        float dx = 0f;
        // Today's DX is |PDI - NDI| / (PDI + NDI) * 100, or 0 when both are 0; 30 and 10 give 50.
        dx += (value[0] + value[1] != 0f) ? (Math.abs(value[0] - value[1]) / (value[0] + value[1])) * 100 : 0f;
        // Adds DX for the previous ps[1] - 1 bars rebuilt from stored PDI and NDI, so ADX averages
        // ps[1] DX values. With ps[1] 6 and size1 50, indexes 45 to 49 join today's.
        for (int i = size1 - ps[1] + 1; i < size1; i++) {
            dx += Math.abs(dataValues[0][i] - dataValues[1][i]) / (dataValues[0][i] + dataValues[1][i]) * 100;
        }
        value[2] = dx / ps[1];
        // ADXR averages today's ADX with the ADX stored ps[1] bars earlier.
        value[3] = (value[2] + dataValues[2][size1 - ps[1]]) / 2;
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size1] = value[i];
        }
        // PDI, NDI and ADX are drawn; ADXR is only stored.
        float[] lineValues = new float[chartPs + i1];
        System.arraycopy(value, 0, lineValues, 0, chartPs + i1);
        boolean flag = TransChartUpdate.modifyLine(combinedChart, lineValues);
        return flag;
    }

    /**
     * 人气意愿图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */

    public boolean transformArbr(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int chartPs = 1;
        int[] ps = new int[chartPs];
        for (int i = 0; i < chartPs; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 27, i);
        }
        int size = list.size();

        // ps[0] bars plus one earlier close are needed, since each bar is compared with the close
        // before it.
        if (size <= ps[0]) return false;

        float[] value = new float[2];   // 0:AR,1:BR
        int size1 = size - 1;

        float sum1 = 0f;
        float sum2 = 0f;
        float sum3 = 0f;
        float sum4 = 0f;

        // The AR sums compare high and low with each bar's own open; the BR sums compare them with
        // the previous bar's close.
        for (int i = size - ps[0]; i < size; i++) {
            sum1 += list.get(i).high - list.get(i).open;
            sum2 += list.get(i).open - list.get(i).low;
            sum3 += list.get(i).high - list.get(i - 1).close;
            sum4 += list.get(i - 1).close - list.get(i).low;
        }

        // A zero denominator gives 0 rather than a division. Example: sum1 12 and sum2 8 give AR
        // 150.
        if (sum2 == 0) value[0] = 0;
        else value[0] = (sum1 / sum2) * 100;
        if (sum4 == 0) value[1] = 0;
        else value[1] = (sum3 / sum4) * 100;

        for (int i = 0; i < value.length; i++) {
            dataValues[i][size1] = value[i];
        }

        boolean flag = TransChartUpdate.modifyLine(combinedChart, value);
        return flag;
    }

    /**
     * 振动升降子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformAsi(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int chartPs = 2;
        int[] ps = PriceSettingSP.getParamValues(context, 29);

        // 计算指标参数
        int length = list.size();
        // ps[0] is the SI summing window and ps[1] the averaging window.
        if (length < ps[0]) return false;
        int i1 = 1;
        float[] value = new float[chartPs + i1];   // 0:ASIValue;1:ASILine;2:SI
        int size = length - 1;
        // The four distances measure today against the bar before; the largest one decides the
        // denominator below.
        float h_c = Math.abs(list.get(size).high - list.get(length - 2).close);// 当前最高价-昨收
        float l_c = Math.abs(list.get(size).low - list.get(length - 2).close);// 当前最低价-昨收
        float h_l = Math.abs(list.get(size).high - list.get(length - 2).low);// 当前最高价-昨低
        float c_o = Math.abs(list.get(length - 2).close - list.get(length - 2).open);// 昨收-昨开

        float tmp = 0;
        float r = Math.max(h_c, l_c);
        float r1 = Math.max(r, h_l);
        // Ties go to h_c first, then l_c; h_l wins only when it is strictly the largest of the
        // three.
        if (r1 == h_c) {
            tmp = h_c + 0.5f * l_c + 0.25f * c_o;
        } else if (r1 == l_c) {
            tmp = l_c + 0.5f * h_c + 0.25f * c_o;
        } else {
            tmp = h_l + 0.25f * c_o;
        }
        // SI: the weighted close changes times 50, divided by the chosen denominator, times r over
        // 3; tmp now holds SI.
        tmp = (list.get(size).close - list.get(length - 2).close + (list.get(size).close - list.get(size).open)
                * 0.5f + (list.get(length - 2).close - list.get(length - 2).open))
                * 50f / tmp * r / 3f;
        // Rolling sum of SI over ps[0] bars: previous ASI minus the SI stored ps[0] bars back plus
        // today's.
        value[0] = dataValues[0][length - 2] - dataValues[2][size - ps[0]] + tmp;
        if (length >= ps[1]) {
            // Swaps this index's old ASI for the new one inside the stored average: (average *
            // ps[1] - old + new) / ps[1].
            value[1] = (dataValues[1][size] * ps[1] - dataValues[0][size] + value[0]) / ps[1];
        }
        value[2] = tmp;
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        // ASI and its average are drawn; SI stays in row 2 for later rolling sums.
        float[] lineValues = new float[chartPs];
        System.arraycopy(value, 0, lineValues, 0, chartPs);
        boolean flag = TransChartUpdate.modifyLine(combinedChart, lineValues);
        return flag;
    }

    /**
     * 平均真实波幅子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformAtr(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int chartPs = 2;
        int[] ps = PriceSettingSP.getParamValues(context, 35);
        // 计算指标参数
        int length = list.size();
        // Needs more than ps[0] bars, and the previous close is read.
        if (length <= ps[0]) return false;
        float[] value = new float[chartPs];   // 0:TR;1:ATR;
        int size = length - 1;
        float preClose = list.get(length - 2).close;
        // True range against the previous close: high 12, low 10, previous close 9 gives max(2, 3,
        // 1) = 3.
        float tr = Math.max(list.get(size).high - list.get(size).low,
                Math.max(Math.abs(preClose - list.get(size).high), Math.abs(preClose - list.get(size).low)));
        value[0] = tr;
        // Replaces this index's old TR inside the stored average: average 5, ps[0] 14, old TR 4
        // and new TR 6 give (70 - 4 + 6) / 14 = about 5.14.
        value[1] = (dataValues[1][size] * ps[0] - dataValues[0][size] + value[0]) / ps[0];
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }

        boolean flag = TransChartUpdate.modifyLine(combinedChart, value);
        return flag;
    }

    /**
     * BBI多空指数图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformBBI(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 10);
        int length = list.size();
        int size = length - 1;
        float bbi = 0;
        float[] temp = new float[4];
        // Averages four getSum results, one per stored period, each at the last bar, so the
        // settings must hold at least four periods.
        for (int i = 0; i < 4; i++) {
            temp[i] = UtilCalculate.getSum(list, ps[i], size);
            bbi += temp[i];
        }
        float[] value = new float[]{bbi / 4};
        dataValues[0][size] = value[0];
        // BBI is drawn as a main-chart line together with the candles.
        return transformMasterData(combinedChart, list, value);
    }

    /**
     * 霸王线图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformBbp(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 39);
        int length = list.size();
        // Needs more bars than the longer of ps[0] and ps[1] plus ps[2].
        if (length <= Math.max(ps[0], ps[1]) + ps[2]) return false;
        int size = length - 1;
        float[] value = new float[1 + 3];   // 0:BBP;1:AO;2:AG;3:EMA
        // Each counted bar is worth 100 / ps[1]; with ps[1] 10 each bar adds 10.
        float perc = 100f / ps[1];
        // EMA of the close with weight 2 / (ps[0] + 1) on today: ((ps[0] - 1) * previous EMA + 2 *
        // close) / (ps[0] + 1).
        value[3] = (ps[0] - 1) * dataValues[3][length - 2] + 2 * list.get(size).close;
        value[3] = value[3] / (ps[0] + 1);
        int countEq = 0;    // 最低价高于均线的数量
        int countAT = 0;    // 最高价高于均线的数量
        // Counts, over the last ps[1] bars, highs and lows above row 3 at the current index; that
        // row receives the new EMA only further down.
        for (int i = size - ps[1] + 1; i <= size; i++) {
            float AO = list.get(i).high - dataValues[3][size];
            float AG = list.get(i).low - dataValues[3][size];
            if (AO > 0) countAT++;
            if (AG > 0) countEq++;
        }
        // With ps[1] 10, 7 highs and 3 lows above: BBP is |7 - 3| * 10 = 40, row 1 is 30 and row 2
        // is 70.
        value[0] = Math.abs(countAT - countEq) * perc;
        value[1] = countEq * perc;
        value[2] = countAT * perc;
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        // The first three values are drawn; the EMA is only stored.
        float[] lineValues = new float[3];
        System.arraycopy(value, 0, lineValues, 0, 3);
        boolean flag = TransChartUpdate.modifyLine(combinedChart, lineValues);
        return flag;
    }

    /**
     * 乖离率图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformBias(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 37);
        int length = list.size();
        // The longest of the three periods must fit, with one bar to spare.
        if (length <= Math.max(Math.max(ps[0], ps[1]), ps[2])) return false;
        int size = length - 1;
        float[] value = new float[3];   // 0:BIAS1;1:BIAS2;2:BIAS3
        float total = 0;
        for (int i = 0; i < 3; i++) {
            // total restarts at today's close for each period and then adds the ps[i] - 1 closes
            // before it, giving a simple average over ps[i] bars.
            total = list.get(size).close;
            for (int j = size - ps[i] + 1; j < size; j++) {
                total += list.get(j).close;
            }
            total = total / ps[i];
            // Percentage gap between close and average: close 105 and average 100 give 5.
            value[i] = (list.get(size).close - total) / total * 100;
        }
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        boolean flag = TransChartUpdate.modifyLine(combinedChart, value);
        return flag;
    }

    /**
     * 布林道图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformBoll(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 1);

        // 计算指标参数
        int length = list.size();
        int size = length - 1;
        float[] value = new float[3];
        float cs[] = new float[length];

        // ps[1] is read in tenths of a standard deviation: 20 puts the bands 2 deviations away.
        int sn = ps[0];
        int nd = ps[1];
        // A short list uses every bar instead of reading before index 0.
        if (sn > length) sn = length;
        double s1 = 0, s2 = 0;
        for (int i = 0; i < sn; i++) {
            double c = list.get(size - i).close;
            s1 += c;
            s2 += c * c;
        }
        // Sample standard deviation from the sums: sqrt((n * sum of squares - sum squared) / (n *
        // (n - 1))). Closes 1, 2, 3 give (3 * 14 - 36) / 6 = 1. The sums are doubles to limit
        // rounding.
        cs[size] = (float) Math.sqrt((s2 * sn - s1 * s1) / ((sn - 1.0) * sn));
        float sum = nd / 10f * cs[size];

        float avg = (float) (s1 / sn);
        // Order is upper, middle, lower, matching the three stored rows and drawn lines.
        value[1] = avg;
        value[0] = avg + sum;
        value[2] = avg - sum;

        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        return transformMasterData(combinedChart, list, value);
    }

    public boolean transformBoll0(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        // Same bands as transformBoll but with float sums and no shortening of the period, so the
        // list must hold at least ps[0] bars.
        int[] ps = PriceSettingSP.getParamValues(context, 1);
        int size = list.size() - 1;
        float[] value = new float[3];
        float s1 = 0, s2 = 0;
        for (int i = 0; i < ps[0]; i++) {
            float c = list.get(size - i).close;
            s1 += c;
            s2 += (c * c);
        }
        float cs = (float) Math.sqrt((ps[0] * s2 - s1 * s1) / (ps[0] * (ps[0] - 1.0)));
        float sum = ps[1] / 10f * cs;
        s1 = s1 / ps[0];
        value[1] = s1;
        value[0] = s1 + sum;
        value[2] = s1 - sum;
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        return transformMasterData(combinedChart, list, value);
    }

    /**
     * 布林道买卖点主图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformBollBsM(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 39);

        // 计算指标参数
        int length = list.size();
        int size = length - 1;
        int size2 = size - 1;
        float[] value = new float[3];
        float cs[] = new float[length];

        // Band maths as in transformBoll.
        int sn = ps[0];
        int nd = ps[1];
        if (sn > length) sn = length;
        double s1 = 0, s2 = 0;
        for (int i = 0; i < sn; i++) {
            double c = list.get(size - i).close;
            s1 += c;
            s2 += c * c;
        }
        cs[size] = (float) Math.sqrt((s2 * sn - s1 * s1) / ((sn - 1.0) * sn));
        float sum = nd / 10f * cs[size];

        float avg = (float) (s1 / sn);
        value[1] = avg;
        value[0] = avg + sum;
        value[2] = avg - sum;

        // transform
        CandleDataSet candleDataSet = (CandleDataSet) combinedChart.getCandleData().getDataSets().get(0);
        // Key 1 when the close moves from below the previous lower band to above the new one;
        // otherwise key 2 for the same move across the upper band. Rows 0 and 2 at size2 are the
        // previous bar's bands.
        if (candleDataSet != null) {
            int key = 0;
            double getCurClose = list.get(size).close;
            double getLastClose = list.get(size2).close;
            if (getLastClose < dataValues[2][size2] && getCurClose > value[2])
                key = 1;
            else if (getLastClose < dataValues[0][size2] && getCurClose > value[0])
                key = 2;
            // The label is set before the new bands are stored; the test above compares against
            // value, not the rows.
            transCandleState(candleDataSet, size, key);
        }

        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        // The bands are drawn as lines with the candles.
        return transformMasterData(combinedChart, list, value);
    }

    /**
     * 多空图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformBulls(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 56);

        // 计算指标参数
        int length = list.size();
        int size = length - 1;
        float[] lineValues = new float[2];
        float[] value = new float[2];   // 0:BULL;1:BEAR;
        // EMA of the close with weight 2 / (ps[0] + 1), continued from row 1 at the bar before.
        float emaBear = 2f / (ps[0] + 1) * list.get(size).close + (1 - 2f / (ps[0] + 1)) * dataValues[1][length - 2];
        value[0] = list.get(size).high - emaBear;
        value[1] = emaBear;
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        lineValues[0] = value[0];
        boolean flag = TransChartUpdate.modifyBar(combinedChart, size, value[0]);
        boolean lineFlag = TransChartUpdate.modifyLine(combinedChart, lineValues);
        return flag && lineFlag;
    }

    /**
     * 顺势指标图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformCci(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[1];
        ps[0] = PriceSettingSP.getParamValue(context, 17, 0);
        // 计算指标参数
        int length = list.size();
        // The window holds ps[0] bars, the newest included.
        if (length < ps[0]) return false;
        int size = length - 1;
        float[] value = new float[1];
        float TYPi = (list.get(size).high + list.get(size).low + list.get(size).close) / 3;
        float[] TYPt = new float[ps[0]];
        float TYPavg = 0;
        float TYP_MD = 0;
        // TYPt holds the typical price of each window bar, offset so the first window bar lands at
        // index 0.
        for (int i = size - ps[0] + 1; i < length; i++) {
            TYPt[i - (size - ps[0] + 1)] = (list.get(i).high + list.get(i).low + list.get(i).close) / 3;
            TYPavg += TYPt[i - (size - ps[0] + 1)];
        }
        TYPavg = TYPavg / ps[0];
        // Mean absolute deviation of the typical prices from their average.
        for (int i = size - ps[0] + 1; i < length; i++) {
            TYP_MD += Math.abs(TYPt[i - (size - ps[0] + 1)] - TYPavg);
        }
        TYP_MD /= ps[0];
        // A window with no deviation keeps the previous value rather than dividing by 0.
        if (TYP_MD == 0) {
            value[0] = dataValues[0][length - 2];
        } else {
            // Example: typical price 103, average 100, deviation 2 gives 3 / 2 / 0.015 = 100.
            value[0] = (TYPi - TYPavg) / TYP_MD / 0.015f;
        }
        dataValues[0][size] = value[0];
        return TransChartUpdate.modifyLine(combinedChart, new float[]{value[0]});
    }

    /**
     * 顺势指标短线买卖点子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformCciBsD(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[1];
        ps[0] = PriceSettingSP.getParamValue(context, 52, 0);
        // 计算指标参数
        int length = list.size();
        if (length < ps[0]) return false;
        // Index 0 is transparent, 1 the up colour and 2 the down colour, so key 0 draws a point
        // with no visible colour.
        int[] iColor = new int[3];
        iColor[0] = Color.TRANSPARENT;
        iColor[1] = Color.parseColor(PriceSettingSP.getColorUp(context));
        iColor[2] = Color.parseColor(PriceSettingSP.getColorDown(context));
        int size = length - 1;
        int size2 = size - 1;
        float[] value = new float[1];
        float TYPi = (list.get(size).high + list.get(size).low + list.get(size).close) / 3;
        float[] TYPt = new float[ps[0]];
        float TYPavg = 0;
        float TYP_MD = 0;
        for (int i = size - ps[0] + 1; i < length; i++) {
            TYPt[i - (size - ps[0] + 1)] = (list.get(i).high + list.get(i).low + list.get(i).close) / 3;
            TYPavg += TYPt[i - (size - ps[0] + 1)];
        }
        TYPavg /= ps[0];
        for (int i = size - ps[0] + 1; i < length; i++) {
            TYP_MD += Math.abs(TYPt[i - (size - ps[0] + 1)] - TYPavg);
        }
        TYP_MD /= ps[0];
        if (TYP_MD == 0) {
            value[0] = dataValues[0][length - 2];
        } else {
            value[0] = (TYPi - TYPavg) / TYP_MD / 0.015f;
        }
        dataValues[0][size] = value[0];
        int key = 0;
        // Crossing 100 or -100 upward gives key 1 and downward key 2; the first matching test
        // wins, so a jump from 150 to -150 gives 2.
        if (dataValues[0][size2] < 100f && dataValues[0][size] > 100f) key = 1;
        else if (dataValues[0][size2] > 100f && dataValues[0][size] < 100f) key = 2;
        else if (dataValues[0][size2] < -100f && dataValues[0][size] > -100f) key = 1;
        else if (dataValues[0][size2] > -100f && dataValues[0][size] < -100f) key = 2;
        // The point sits at the CCI value in the key's colour, then transScatterState labels this
        // index.
        boolean ret = TransChartUpdate.modifyScatter(combinedChart, new float[]{value[0]}, iColor[key]);

        ScatterDataSet scatterDataSet = (ScatterDataSet) combinedChart.getScatterData().getDataSets().get(0);
        if (scatterDataSet != null) {
            transScatterState(scatterDataSet, size, key);
        }
        // The point update has already run; a true result needs both it and the line update to
        // succeed.
        return TransChartUpdate.modifyLine(combinedChart, new float[]{value[0]}) && ret;
    }

    /**
     * 顺势指标中线买卖点主图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformCciBsM(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[1];
        ps[0] = PriceSettingSP.getParamValue(context, 43, 0);
        // 计算指标参数
        int length = list.size();
        if (length < ps[0]) return false;
        int size = length - 1;
        int size2 = size - 1;
        float[] value = new float[1];
        float TYPi = (list.get(size).high + list.get(size).low + list.get(size).close) / 3;
        float[] TYPt = new float[ps[0]];
        float TYPavg = 0;
        float TYP_MD = 0;
        for (int i = size - ps[0] + 1; i < length; i++) {
            TYPt[i - (size - ps[0] + 1)] = (list.get(i).high + list.get(i).low + list.get(i).close) / 3;
            TYPavg += TYPt[i - (size - ps[0] + 1)];
        }
        TYPavg /= ps[0];
        for (int i = size - ps[0] + 1; i < length; i++) {
            TYP_MD += Math.abs(TYPt[i - (size - ps[0] + 1)] - TYPavg);
        }
        TYP_MD /= ps[0];
        if (TYP_MD == 0) {
            value[0] = dataValues[0][length - 2];
        } else {
            value[0] = (TYPi - TYPavg) / TYP_MD / 0.015f;
        }
        dataValues[0][size] = value[0];
        CandleDataSet candleDataSet = (CandleDataSet) combinedChart.getCandleData().getDataSets().get(0);
        if (candleDataSet != null) {
            int key = 0;
            // Upward crossings of 100 or -100 are tested before downward ones; the keys match the
            // sub-chart variant.
            if (dataValues[0][size2] < 100f && dataValues[0][size] > 100f) key = 1;
            else if (dataValues[0][size2] < -100f && dataValues[0][size] > -100f) key = 1;
            else if (dataValues[0][size2] > 100f && dataValues[0][size] < 100f) key = 2;
            else if (dataValues[0][size2] > -100f && dataValues[0][size] < -100f) key = 2;
            transCandleState(candleDataSet, size, key);
        }

        // Only the candles and, in line mode, the close are redrawn; CCI itself is kept in row 0.
        return transformMasterData(combinedChart, list, null);
    }

    /**
     * 逆势指标图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformCdp(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[2];   // 0,1: hl_n
        // Both look-back offsets are fixed at 1, so hl is the previous bar's high minus its low;
        // on the first bar today's range is used.
        ps[0] = 1;
        ps[1] = 1;
        // 计算指标参数
        int length = list.size();
        int size = length - 1;
        float[] value = new float[5]; // 0:CDP;1:AH;2:NL;3:NH;4:AL
        float hl = (size < ps[0]) ? list.get(size).high : list.get(size - ps[0]).high;
        hl -= (size < ps[1]) ? list.get(size).low : list.get(size - ps[1]).low;
        // CP is the typical price; AH = CP + hl, NL = CP - hl, NH = 2CP - low, AL = 2CP - high.
        // High 12, low 8, close 10 and hl 4 give 10, 14, 6, 12, 8.
        float CP = (list.get(size).high + list.get(size).low + list.get(size).close) / 3;
        value[0] = CP;
        value[1] = CP + hl;
        value[2] = CP - hl;
        value[3] = 2 * CP - list.get(size).low;
        value[4] = 2 * value[0] - list.get(size).high;
        for (int i = 0; i < 5; i++) {
            dataValues[i][size] = value[i];
        }
        return transformMasterData(combinedChart, list, value);
    }

    /**
     * 空支线图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformD1Null(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        // Reports failure without touching the chart.
        return false;
    }

    /**
     * 动态看势图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformDKX(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 11);
        int length = list.size();
        int size = length - 1;
        float[] value = new float[3];   // 0:DKX;1:MADKX;2:MID
        KLineBean bean = list.get(size);
        // Weighted price of the newest bar with the close counted three times: open 9, high 12,
        // low 8, close 10 gives (30 + 8 + 9 + 12) / 6 = about 9.83.
        float mid = (bean.close * 3 + bean.low + bean.open + bean.high) / 6;
        // Needs 21 bars; with fewer, DKX and MADKX stay 0 while the weighted price is still
        // stored.
        if (length > 20) {
            // Linear weights: today 20, the 18 stored prices before it 19 down to 2, and the price
            // at length - 20 weight 1; they add up to 210, the divisor.
            float sum = 20 * mid;
            for (int i = 1; i < 19; i++) {
                sum += (20 - i) * dataValues[2][size - i];
            }
            float dkx = (sum + dataValues[2][length - 20]) / 210;
            float madkx = 0;
            float total = dkx;
            // MADKX averages today's DKX with the previous ps[0] - 1 stored values and stays 0
            // until ps[0] + 20 bars exist.
            if (length >= ps[0] + 20) {
                for (int i = 0; i < ps[0] - 1; i++) {
                    total += dataValues[0][size - 1 - i];
                }
                madkx = total / ps[0];
            }
            value[0] = dkx;
            value[1] = madkx;
            value[2] = mid;
        }
        for (int i = 0; i < 2; i++) {
            dataValues[i][size] = value[i];
        }
        dataValues[2][size] = mid;
        return transformMasterData(combinedChart, list, value);
    }

    /**
     * 方向标准离差指数图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformDdi(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 30);
        int length = list.size();
        if (length <= ps[0]) return false;
        float[] value = new float[5];   // 0:DDI;1:ADDI;2:AD;3:DMZ合计;4:DMF合计
        int size = length - 1;
        int size2 = size - 1;
        // Index of the bar leaving the ps[0]-bar window; its scores are rebuilt from the list, not
        // read from rows.
        int oldIndex = size - ps[0];
        // ADDI starts after ps[0] + ps[1] bars and AD after a further ps[3].
        int addiStart = ps[0] + ps[1];
        int adStart = ps[3] + addiStart;
        float high = list.get(size).high;
        float low = list.get(size).low;
        float preHigh = list.get(size2).high;
        float preLow = list.get(size2).low;
        // The move size is the larger of the high and low changes; it counts as DMZ when high +
        // low rises, as DMF when it falls, and as neither when unchanged.
        float dmz = Math.max(Math.abs(high - preHigh), Math.abs(low - preLow));
        float cur = high + low;
        float pre = preHigh + preLow;
        float oldDmz = 0;
        float dmf;
        if (cur == pre) {
            dmf = 0;
            dmz = 0;
        } else if (cur < pre) {
            dmf = dmz;
            dmz = 0;
        } else {
            dmf = 0;
        }
        // 移出统计区间的那一条的DMZ/DMF
        float oldHigh = list.get(oldIndex).high;
        float oldLow = list.get(oldIndex).low;
        float oldPreHigh = list.get(oldIndex - 1).high;
        float oldPreLow = list.get(oldIndex - 1).low;
        // The leaving bar is scored the same way: a flat bar scores 0, a rising one moves the size
        // to oldDmz, a falling one keeps it in oldDmf.
        float oldDmf = Math.max(Math.abs(oldHigh - oldPreHigh), Math.abs(oldLow - oldPreLow));
        float oldCur = oldHigh + oldLow;
        float oldPre = oldPreHigh + oldPreLow;
        if (oldCur == oldPre) {
            oldDmf = 0;
        } else if (!(oldCur < oldPre)) {
            oldDmz = oldDmf;
            oldDmf = 0;
        }
        // Rolling sums over ps[0] bars: previous sum minus the leaving score plus today's.
        value[3] = dataValues[3][size2] - oldDmz + dmz;
        value[4] = dataValues[4][size2] - oldDmf + dmf;
        // (Z - F) / (Z + F): sums of 6 and 2 give 0.5.
        value[0] = value[3] / (value[3] + value[4]) - value[4] / (value[3] + value[4]);
        if (size > addiStart) {
            // Weighted smoothing: with ps[1] 10 and ps[2] 1 this is (DDI + 9 * previous ADDI) /
            // 10.
            float weight = Math.abs(ps[1] - ps[2]);
            value[1] = (ps[2] * value[0] + weight * dataValues[1][size2]) / ps[1];
            if (size > adStart) {
                // Swaps this index's old ADDI for the new one inside the stored average over
                // ps[3].
                value[2] = (dataValues[2][size] * ps[3] - dataValues[1][size] + value[1]) / ps[3];
            } else {
                value[2] = dataValues[2][size];
            }
        } else {
            // Before the start index the value already stored at this index is kept.
            value[1] = dataValues[1][size];
        }
        for (int i = 0; i < 5; i++) {
            dataValues[i][size] = value[i];
        }
        // DDI is drawn as a bar; ADDI and AD as lines.
        boolean flag = TransChartUpdate.modifyBar(combinedChart, size, value[0]);
        boolean lineFlag = TransChartUpdate.modifyLine(combinedChart, new float[]{value[1], value[2]});
        return flag && lineFlag;
    }

    /**
     * 平均线差图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformDma(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValue(context, 25);
        int length = list.size();
        if (length < Math.max(ps[0], ps[1]) + ps[2]) return false;
        int size = length - 1;
        float[] value = new float[2];   // 0:DDD;1:AMA
        float sum = 0;
        // Recomputes the difference of the two getSum results for each of the last ps[2] bars;
        // value 0 ends holding today's, and AMA is their mean.
        for (int i = length - ps[2]; i < length; i++) {
            value[0] = UtilCalculate.getSum(list, ps[0], i) - UtilCalculate.getSum(list, ps[1], i);
            sum += value[0];
        }
        value[1] = sum / ps[2];
        for (int i = 0; i < 2; i++) {
            dataValues[i][size] = value[i];
        }
        return TransChartUpdate.modifyLine(combinedChart, value);
    }

    /**
     * 平均线差买卖点子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformDmaBsD(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValue(context, 54);
        int length = list.size();
        if (length < Math.max(ps[0], ps[1]) + ps[2]) return false;
        int[] iColor = new int[3];
        iColor[0] = Color.TRANSPARENT;
        iColor[1] = Color.parseColor(PriceSettingSP.getColorUp(context));
        iColor[2] = Color.parseColor(PriceSettingSP.getColorDown(context));
        int size = length - 1;
        int size2 = size - 1;
        float[] value = new float[2];   // 0:DDD;1:AMA
        float sum = 0;
        for (int i = length - ps[2]; i < length; i++) {
            value[0] = UtilCalculate.getSum(list, ps[0], i) - UtilCalculate.getSum(list, ps[1], i);
            sum += value[0];
        }
        value[1] = sum / ps[2];
        for (int i = 0; i < 2; i++) {
            dataValues[i][size] = value[i];
        }
        int key = 0;
        // Key 1 when DDD moves from below AMA to above it, key 2 for the opposite; the test uses
        // the previous bar's stored pair and the pair just written.
        if (dataValues[0][size2] < dataValues[1][size2] && dataValues[0][size] > dataValues[1][size]) key = 1;
        else if (dataValues[0][size2] > dataValues[1][size2] && dataValues[0][size] < dataValues[1][size]) key = 2;
        boolean ret = TransChartUpdate.modifyScatter(combinedChart, new float[]{value[0]}, iColor[key]);
        ScatterDataSet scatterDataSet = (ScatterDataSet) combinedChart.getScatterData().getDataSets().get(0);
        if (scatterDataSet != null) {
            transScatterState(scatterDataSet, size, key);
        }
        return TransChartUpdate.modifyLine(combinedChart, value) && ret;
    }

    /**
     * 平均线差买卖点主图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformDmaBsM(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValue(context, 45);
        int length = list.size();
        if (length < Math.max(ps[0], ps[1]) + ps[2]) return false;
        int size = length - 1;
        int size2 = size - 1;
        float[] value = new float[2];   // 0:DDD;1:AMA
        float sum = 0;
        for (int i = length - ps[2]; i < length; i++) {
            value[0] = UtilCalculate.getSum(list, ps[0], i) - UtilCalculate.getSum(list, ps[1], i);
            sum += value[0];
        }
        value[1] = sum / ps[2];
        for (int i = 0; i < 2; i++) {
            dataValues[i][size] = value[i];
        }
        CandleDataSet candleDataSet = (CandleDataSet) combinedChart.getCandleData().getDataSets().get(0);
        if (candleDataSet != null) {
            int key = 0;
            // Same crossover rule as the sub-chart variant, shown as a candle label instead of a
            // point.
            if (dataValues[0][size2] < dataValues[1][size2] && dataValues[0][size] > dataValues[1][size]) key = 1;
            else if (dataValues[0][size2] > dataValues[1][size2] && dataValues[0][size] < dataValues[1][size])
                key = 2;
            transCandleState(candleDataSet, size, key);
        }
        // Candles only; DDD and AMA stay in rows 0 and 1.
        return transformMasterData(combinedChart, list, null);
    }

    /**
     * 趋向指标图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformDmi(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int chartPs = 2;
        int[] ps = new int[chartPs];
        for (int i = 0; i < chartPs; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 20, i);
        }
        int size = list.size();
        // One guard covers both windows, as the two guards do in transformAdx.
        if (size - 2 < Math.max(ps[0], ps[1] * 2)) return false;
        float[] value = new float[4];   // 0:PDI,1:NDI,2:ADX,3:ADXR;
        int size1 = size - 1;

        float tr = 0f;
        float dmp = 0f;
        float dmn = 0f;
        for (int i = size - ps[0]; i < size; i++) {
            float tr1 = Math.max(Math.abs(list.get(i).high - list.get(i).low), Math.abs(list.get(i).high - list.get(i - 1).close));
            tr1 = Math.max(tr1, Math.abs(list.get(i).low - list.get(i - 1).close));
            float dmp1 = list.get(i).high - list.get(i - 1).high;
            float dmn1 = list.get(i - 1).low - list.get(i).low;
            dmp1 = dmp1 < 0 ? 0 : dmp1;
            dmn1 = dmn1 < 0 ? 0 : dmn1;
            if (dmp1 == dmn1) {
                dmn1 = dmp1 = 0f;
            } else if (dmp1 < dmn1) {
                dmp1 = 0f;
            } else {
                dmn1 = 0f;
            }
            tr += tr1;
            dmp += dmp1;
            dmn += dmn1;
        }
        if (tr == 0f) {
            value[0] = 0f;
            value[1] = 0f;
        } else {
            value[0] = dmp / tr * 100;
            value[1] = dmn / tr * 100;
        }
        float dx = 0f;
        dx += (value[0] + value[1] != 0f) ? (Math.abs(value[0] - value[1]) / (value[0] + value[1])) * 100 : 0f;
        for (int i = size1 - ps[1] + 1; i < size1; i++) {
            dx += Math.abs(dataValues[0][i] - dataValues[1][i]) / (dataValues[0][i] + dataValues[1][i]) * 100;
        }
        value[2] = dx / ps[1];
        value[3] = (value[2] + dataValues[2][size1 - ps[1]]) / 2;
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size1] = value[i];
        }
        // All four values, ADXR included, are drawn.
        return TransChartUpdate.modifyLine(combinedChart, value);
    }

    /**
     * 趋向指标买卖点子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformDmiBsD(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int chartPs = 2;
        int[] ps = new int[chartPs];
        for (int i = 0; i < chartPs; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 51, i);
        }
        int[] iColor = new int[3];
        iColor[0] = Color.TRANSPARENT;
        iColor[1] = Color.parseColor(PriceSettingSP.getColorUp(context));
        iColor[2] = Color.parseColor(PriceSettingSP.getColorDown(context));
        int size = list.size();
        int size2 = size - 2;
        if (size2 < Math.max(ps[0], ps[1] * 2)) return false;
        float[] value = new float[4];   // 0:PDI,1:NDI,2:ADX,3:ADXR;
        int size1 = size - 1;

        float tr = 0f;
        float dmp = 0f;
        float dmn = 0f;
        for (int i = size - ps[0]; i < size; i++) {
            float tr1 = Math.max(Math.abs(list.get(i).high - list.get(i).low), Math.abs(list.get(i).high - list.get(i - 1).close));
            tr1 = Math.max(tr1, Math.abs(list.get(i).low - list.get(i - 1).close));
            float dmp1 = list.get(i).high - list.get(i - 1).high;
            float dmn1 = list.get(i - 1).low - list.get(i).low;
            dmp1 = dmp1 < 0 ? 0 : dmp1;
            dmn1 = dmn1 < 0 ? 0 : dmn1;
            if (dmp1 == dmn1) {
                dmn1 = dmp1 = 0f;
            } else if (dmp1 < dmn1) {
                dmp1 = 0f;
            } else {
                dmn1 = 0f;
            }
            tr += tr1;
            dmp += dmp1;
            dmn += dmn1;
        }
        if (tr == 0f) {
            value[0] = 0f;
            value[1] = 0f;
        } else {
            value[0] = dmp / tr * 100;
            value[1] = dmn / tr * 100;
        }
        float dx = 0f;
        dx += (value[0] + value[1] != 0f) ? (Math.abs(value[0] - value[1]) / (value[0] + value[1])) * 100 : 0f;
        for (int i = size1 - ps[1] + 1; i < size1; i++) {
            dx += Math.abs(dataValues[0][i] - dataValues[1][i]) / (dataValues[0][i] + dataValues[1][i]) * 100;
        }
        value[2] = dx / ps[1];
        value[3] = (value[2] + dataValues[2][size1 - ps[1]]) / 2;
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size1] = value[i];
        }
        int key = 0;
        // Key from PDI crossing NDI between the previous bar and this one: 1 upward, 2 downward.
        if (dataValues[0][size2] < dataValues[1][size2] && dataValues[0][size1] > dataValues[1][size1]) key = 1;
        else if (dataValues[0][size2] > dataValues[1][size2] && dataValues[0][size1] < dataValues[1][size1]) key = 2;
        boolean ret = TransChartUpdate.modifyScatter(combinedChart, new float[]{value[0]}, iColor[key]);
        ScatterDataSet scatterDataSet = (ScatterDataSet) combinedChart.getScatterData().getDataSets().get(0);
        if (scatterDataSet != null) {
            // size1 is the last index here, since size is the list length.
            transScatterState(scatterDataSet, size1, key);
        }
        return TransChartUpdate.modifyLine(combinedChart, value) && ret;
    }

    /**
     * 趋向指标买卖点主图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformDmiBsM(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int chartPs = 2;
        int[] ps = new int[chartPs];
        for (int i = 0; i < chartPs; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 42, i);
        }
        int size = list.size();
        int size2 = size - 2;
        if (size2 < Math.max(ps[0], ps[1] * 2)) return false;
        float[] value = new float[4];   // 0:PDI,1:NDI,2:ADX,3:ADXR;
        int size1 = size - 1;

        float tr = 0f;
        float dmp = 0f;
        float dmn = 0f;
        for (int i = size - ps[0]; i < size; i++) {
            float tr1 = Math.max(Math.abs(list.get(i).high - list.get(i).low), Math.abs(list.get(i).high - list.get(i - 1).close));
            tr1 = Math.max(tr1, Math.abs(list.get(i).low - list.get(i - 1).close));
            float dmp1 = list.get(i).high - list.get(i - 1).high;
            float dmn1 = list.get(i - 1).low - list.get(i).low;
            dmp1 = dmp1 < 0 ? 0 : dmp1;
            dmn1 = dmn1 < 0 ? 0 : dmn1;
            if (dmp1 == dmn1) {
                dmn1 = dmp1 = 0f;
            } else if (dmp1 < dmn1) {
                dmp1 = 0f;
            } else {
                dmn1 = 0f;
            }
            tr += tr1;
            dmp += dmp1;
            dmn += dmn1;
        }
        if (tr == 0f) {
            value[0] = 0f;
            value[1] = 0f;
        } else {
            value[0] = dmp / tr * 100;
            value[1] = dmn / tr * 100;
        }
        float dx = 0f;
        dx += (value[0] + value[1] != 0f) ? (Math.abs(value[0] - value[1]) / (value[0] + value[1])) * 100 : 0f;
        for (int i = size1 - ps[1] + 1; i < size1; i++) {
            dx += Math.abs(dataValues[0][i] - dataValues[1][i]) / (dataValues[0][i] + dataValues[1][i]) * 100;
        }
        value[2] = dx / ps[1];
        value[3] = (value[2] + dataValues[2][size1 - ps[1]]) / 2;
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size1] = value[i];
        }
        CandleDataSet candleDataSet = (CandleDataSet) combinedChart.getCandleData().getDataSets().get(0);
        if (candleDataSet != null) {
            int key = 0;
            // Same PDI and NDI crossover rule as the sub-chart variant, shown as a candle label.
            if (dataValues[0][size2] < dataValues[1][size2] && dataValues[0][size1] > dataValues[1][size1]) key = 1;
            else if (dataValues[0][size2] > dataValues[1][size2] && dataValues[0][size1] < dataValues[1][size1])
                key = 2;
            transCandleState(candleDataSet, size1, key);
        }
        // Candles only; the four values stay in dataValues.
        return transformMasterData(combinedChart, list, null);
    }

    /**
     * 轨道线图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformEne(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 8);
        int length = list.size();
        if (length <= ps[0]) return false;
        float[] value = new float[3];   // 0:ENE;1:UPPER;2:LOWER
        int size = length - 1;
        // Percent widths: ps[1] 11 and ps[2] 9 with average 100 give upper 111, lower 91 and ENE
        // 101.
        float upPercent = ps[1] / 100f;
        float downPercent = ps[2] / 100f;
        // Simple average of the last ps[0] closes, starting from today's.
        float sum = list.get(size).close;
        for (int i = size - ps[0] + 1; i < size; i++) {
            sum += list.get(i).close;
        }
        float avg = sum / ps[0];
        value[1] = (upPercent + 1) * avg;
        value[2] = (1 - downPercent) * avg;
        value[0] = (value[1] + value[2]) / 2;
        for (int i = 0; i < 3; i++) {
            dataValues[i][size] = value[i];
        }
        // The lines go straight to TransChartUpdate, so the candles are not refreshed here.
        return TransChartUpdate.modifyLine(combinedChart, value);
    }

    /**
     * 指数平均数图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformExpma(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[4];
        for (int i = 0; i < 4; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 2, i);
        }
        int length = list.size();
        int size = length - 1;
        // Each EMA continues from the previous stored value, and size must reach the longest
        // period.
        if (size < Math.max(Math.max(Math.max(ps[0], ps[1]), ps[2]), ps[3])) return false;
        float[] value = new float[4];
        for (int i = 0; i < 4; i++) {
            // EMA: (2 * close + (n - 1) * previous) / (n + 1); n 12, close 13 and previous 10 give
            // (26 + 110) / 13 = about 10.46.
            value[i] = (list.get(size).close * 2 + (ps[i] - 1) * dataValues[i][length - 2]) / (ps[i] + 1);
        }
        for (int i = 0; i < 4; i++) {
            dataValues[i][size] = value[i];
        }
        return transformMasterData(combinedChart, list, value);
    }

    /**
     * 分形图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformFractals(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 9);
        int length = list.size();
        float[] value = new float[2];   // 0:分形高点;1:分形低点
        int n = ps[0];
        // The candidate is n bars before the newest, so it has n bars on each side; n 2 with 10
        // bars gives centre 7, checked against indexes 5 to 9.
        int center = length - n - 1;
        if (length >= n * 2 + 1) {
            KLineBean bean = list.get(center);
            float high = bean.high;
            float low = bean.low;
            int highIndex = center;
            int lowIndex = highIndex;
            // On the left and at the centre a bar must be strictly higher or lower to displace the
            // candidate; on the right a tie also displaces it. Each bar is compared with the
            // candidate's own price, not with a running extreme.
            for (int i = center - n; i < length; i++) {
                if (i <= center) {
                    if (high < list.get(i).high) highIndex = i;
                    if (low > list.get(i).low) lowIndex = i;
                }
                if (i > center) {
                    if (high <= list.get(i).high) highIndex = i;
                    if (low >= list.get(i).low) lowIndex = i;
                }
            }
            // The fractal price, or 0 when the centre lost, is written at the centre index, not at
            // the newest.
            value[0] = highIndex == center ? high : 0f;
            value[1] = lowIndex == center ? low : 0f;
            for (int i = 0; i < 2; i++) {
                dataValues[i][center] = value[i];
            }
        }
        // Fractal values are not drawn here; only the candles and close are.
        return transformMasterData(combinedChart, list);
    }

    /**
     * 支线指标图表数据转换
     * @param combinedChart 主图表
     * @param data dataPrice
     * @param key 指标类型
     * @param dataValues 指标数值数组
     */
    public boolean transformIndex(CombinedChart combinedChart, List<KLineBean> data, int key, float[][] dataValues) {
        //key < 13 为主图表指标，其余为支线表指标
        if (key < 13) return transformIndexMaster(combinedChart, data, key, dataValues);
        return transformIndexDeputy(combinedChart, data, key, dataValues);
    }

    public boolean transformIndexDeputy(CombinedChart combinedChart, List<KLineBean> data, int key, float[][] dataValues) {
        // Every listed case assigns the flag; keys not listed fall back to MACD.
        boolean flag_d = true;
        switch (key) {
            case 13:  // MACD
                flag_d = transformMacd(combinedChart, data, dataValues);
                break;
            case 14:  // VOLUME
                flag_d = transformVolume(combinedChart, data, dataValues);
                break;
            case 15:  // RSI
                flag_d = transformRsi(combinedChart, data, dataValues);
                break;
            case 16:  // KDJ
                flag_d = transformKdj(combinedChart, data, dataValues);
                break;
            case 17:  // CCI
                flag_d = transformCci(combinedChart, data, dataValues);
                break;
            case 18:  // PSY
                flag_d = transformPsy(combinedChart, data, dataValues);
                break;
            case 19:  // WR
                flag_d = transformWr(combinedChart, data, dataValues);
                break;
            case 20:  // DMI
                flag_d = transformDmi(combinedChart, data, dataValues);
                break;
            case 21:  // ROC
                flag_d = transformRoc(combinedChart, data, dataValues);
                break;
            case 47:  // MACD_BS_D
                flag_d = transformMacdBsD(combinedChart, data, dataValues);
                break;
            case 48:  // KDJ_BS_D
                flag_d = transformKdjBsD(combinedChart, data, dataValues);
                break;
            case 49:  // WR_BS_D
                flag_d = transformWrBSD(combinedChart, data, dataValues);
                break;
            case 50:  // RSI_BS_D
                flag_d = transformRsiBsD(combinedChart, data, dataValues);
                break;
            case 51:  // DMI_BS_D
                flag_d = transformDmiBsD(combinedChart, data, dataValues);
                break;
            case 52:  // CCI_BS_D
                flag_d = transformCciBsD(combinedChart, data, dataValues);
                break;
            case 53:  // ROC_BS_D
                flag_d = transformRocBsD(combinedChart, data, dataValues);
                break;
            case 22:  // TRIX
                flag_d = transformTrix(combinedChart, data, dataValues);
                break;
            case 23:  // MTM
                flag_d = transformMtm(combinedChart, data, dataValues);
                break;
            case 24:  // FXBS2
                flag_d = transformFxbs2(combinedChart, data, dataValues);
                break;
            case 25:  // DMA
                flag_d = transformDma(combinedChart, data, dataValues);
                break;
            case 54:  // DMA_BS_D
                flag_d = transformDmaBsD(combinedChart, data, dataValues);
                break;
            case 26:  // KD
                flag_d = transformKd(combinedChart, data, dataValues);
                break;
            case 27:  // ARBR
                flag_d = transformArbr(combinedChart, data, dataValues);
                break;
            case 28:  // ADTM
                flag_d = transformAdtm(combinedChart, data, dataValues);
                break;
            case 29:  // ASI
                flag_d = transformAsi(combinedChart, data, dataValues);
                break;
            case 30:  // DDI
                flag_d = transformDdi(combinedChart, data, dataValues);
                break;
            case 31:  //LONG
                flag_d = transformLong(combinedChart, data, dataValues);
                break;
            case 32:  //SHORT
                flag_d = transformShort(combinedChart, data, dataValues);
                break;
            case 33:  //SRSI
                flag_d = transformSrsi(combinedChart, data, dataValues);
                break;
            case 34:  //ADX
                flag_d = transformAdx(combinedChart, data, dataValues);
                break;
            case 35:  //ATR
                flag_d = transformAtr(combinedChart, data, dataValues);
                break;
            case 36:  //UOS
                flag_d = transformUos(combinedChart, data, dataValues);
                break;
            case 37:  //BIAS
                flag_d = transformBias(combinedChart, data, dataValues);
                break;
            case 55:   //MTM_BS_D
                flag_d = transformMtmBsD(combinedChart, data, dataValues);
                break;
            case 56:  //BULLS
                flag_d = transformBulls(combinedChart, data, dataValues);
                break;
            case 57:
                flag_d = transformAO(combinedChart, data, dataValues);
                break;
            case 58:
                flag_d = transformFxbs(combinedChart, data, dataValues);
                break;
            default:
                flag_d = transformMacd(combinedChart, data, dataValues);
                break;
        }
        return flag_d;
    }

    public boolean transformIndexMaster(CombinedChart combinedChart, List<KLineBean> data, int key, float[][] dataValues) {
        boolean flag_m;
        String str1 = "", str2 = "";
        int size;
        for (int i = 0, len = dataValues.length; i < len; i++) {
            size = dataValues[i].length - 1;
            str1 += ",\t(" + i + "," + size + ")=" + dataValues[i][size];
        }
        // Keys 38 to 46 and 100 are reached only by calling this method directly, because
        // transformIndex sends keys of 13 and above to transformIndexDeputy. Unknown keys only
        // refresh the candles.
        switch (key) {
            case 0:  // MA
                flag_m = transformMa(combinedChart, data, dataValues);
                break;
            case 1:  // B0LL
                flag_m = transformBoll(combinedChart, data, dataValues);
                break;
            case 2:  // EXPMA
                flag_m = transformExpma(combinedChart, data, dataValues);
                break;
            case 3:  // FXBS
                flag_m = transformFxbs1(combinedChart, data, dataValues);
                break;
            case 4:  // CDP
                flag_m = transformCdp(combinedChart, data, dataValues);
                break;
            case 5:  // TD
                flag_m = transformTd(combinedChart, data, dataValues);
                break;
            case 6:  // PP
                flag_m = transformPP(combinedChart, data, dataValues);
                break;
            case 7:  // SAR
                flag_m = transformSar(combinedChart, data, dataValues);
                break;
            case 8:  // ENE
                flag_m = transformEne(combinedChart, data, dataValues);
                break;
            case 9:  // FRACTALS
                flag_m = transformFractals(combinedChart, data, dataValues);
                break;
            case 10:  // BBI
                flag_m = transformBBI(combinedChart, data, dataValues);
                break;
            case 11:  // DKX
                flag_m = transformDKX(combinedChart, data, dataValues);
                break;
            case 38:  // MA_BS_M
                flag_m = transformMaBsM(combinedChart, data, dataValues);
                break;
            case 39:  // BOLL_BS_M
                flag_m = transformBollBsM(combinedChart, data, dataValues);
                break;
            case 40:  // MACD_BS_M
                flag_m = transformMacdBsM(combinedChart, data, dataValues);
                break;
            case 41:  // KDJ_BS_M
                flag_m = transformKdjBsM(combinedChart, data, dataValues);
                break;
            case 42:  // DMI_BS_M
                flag_m = transformDmiBsM(combinedChart, data, dataValues);
                break;
            case 43:  // CCI_BS_M
                flag_m = transformCciBsM(combinedChart, data, dataValues);
                break;
            case 44:  // ROC_BS_M
                flag_m = transformRocBsM(combinedChart, data, dataValues);
                break;
            case 45:  // DMA_BS_M
                flag_m = transformDmaBsM(combinedChart, data, dataValues);
                break;
            case 46:
                flag_m = transforFLSCG(combinedChart, data, dataValues);
                break;
            case 100:  // KDJ_BS_DTM
                flag_m = transformKdjBs_DTM(combinedChart, data, dataValues);
                break;
            default:
                flag_m = transformM1Null(combinedChart, data, dataValues);
                break;
        }
        for (int i = 0, len = dataValues.length; i < len; i++) {
            size = dataValues[i].length - 1;
            str2 += ",\t(" + i + "," + size + ")=" + dataValues[i][size];
        }
        return flag_m;
    }

    /**
     * 空图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformM1Null(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        // Redraws the candles with no indicator lines.
        return transformMasterData(combinedChart, list);
    }

    /**
     * MACD指标子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformMacd(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[3];
        int length = list.size(); // Array length
        int size = length - 1; // Array size
        // 1. 初始化参数
        for (int i = 0; i < 3; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 13, i);
        }
        // Returns false until size reaches the larger of ps[0] and ps[1] + ps[2].
        if (size < (ps[1] + ps[2] > ps[0] ? ps[1] + ps[2] : ps[0])) return false;
        float[] value = new float[3];
        float DIFF, DEA, DIFF2;// DIFF 差离值, DEA 信号线
        float close = list.get(size).close;
        // Rows 3 and 4 at the previous index hold the EMAs for ps[0] and ps[1]; each step is
        // previous + (close - previous) * 2 / (n + 1), and DIFF is their difference.
        DIFF = (close - dataValues[3][length - 2]) * 2 / (ps[0] + 1) + dataValues[3][length - 2];
        DIFF2 = (close - dataValues[4][length - 2]) * 2 / (ps[1] + 1) + dataValues[4][length - 2];
        DIFF = DIFF - DIFF2;
        value[0] = DIFF;
        // DEA is the EMA of DIFF over ps[2]; the bar is 2 * (DIFF - DEA), so DIFF 1.5 and DEA 1
        // give 1.
        DEA = dataValues[1][length - 2] * (ps[2] - 1) / (ps[2] + 1) + value[0] * 2 / (ps[2] + 1);
        value[1] = DEA;
        value[2] = 2 * (value[0] - value[1]);
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        float[] lineValues = new float[2];
        System.arraycopy(value, 0, lineValues, 0, 2);
        // The histogram is drawn as a bar and DIFF and DEA as lines; both updates run before their
        // results are combined.
        boolean flag = TransChartUpdate.modifyBar(combinedChart, size, value[2]);
        flag = TransChartUpdate.modifyLine(combinedChart, lineValues) && flag;
        return flag;
    }

    /**
     * MACD买卖点子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformMacdBsD(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValue(context, 47);
        int length = list.size();
        int size = length - 1;
        int size2 = size - 1;
        int[] iColor = new int[3];
        iColor[0] = Color.TRANSPARENT;
        iColor[1] = Color.parseColor(PriceSettingSP.getColorUp(context));
        iColor[2] = Color.parseColor(PriceSettingSP.getColorDown(context));
        // 计算指标参数
        if (size < (ps[1] + ps[2] > ps[0] ? ps[1] + ps[2] : ps[0])) return false;
        float[] value = new float[3];
        float DIFF, DEA, DIFF2;// DIFF 差离值, DEA 信号线
        float close = list.get(size).close;
        DIFF = (close - dataValues[3][length - 2]) * 2 / (ps[0] + 1) + dataValues[3][length - 2];
        DIFF2 = (close - dataValues[4][length - 2]) * 2 / (ps[1] + 1) + dataValues[4][length - 2];
        DIFF = DIFF - DIFF2;
        value[0] = DIFF;
        DEA = dataValues[1][length - 2] * (ps[2] - 1) / (ps[2] + 1) + value[0] * 2 / (ps[2] + 1);
        value[1] = DEA;
        value[2] = 2 * (value[0] - value[1]);

        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        int key = 0;
        // Key 1 when the histogram turns from negative to positive, 2 for the reverse; a value of
        // exactly 0 on either side gives key 0.
        if (dataValues[2][size2] < 0f && value[2] > 0f) key = 1;
        else if (dataValues[2][size2] > 0f && value[2] < 0f) key = 2;
        // The point is drawn at DIFF in the key's colour.
        boolean ret = TransChartUpdate.modifyScatter(combinedChart, new float[]{value[0]}, iColor[key]);

        ScatterDataSet scatterDataSet = (ScatterDataSet) combinedChart.getScatterData().getDataSets().get(0);
        if (scatterDataSet != null) {
            transScatterState(scatterDataSet, size, key);
        }

        float[] lineValues = new float[2];
        System.arraycopy(value, 0, lineValues, 0, 2);
        boolean flag = TransChartUpdate.modifyBar(combinedChart, size, value[2]);
        flag = TransChartUpdate.modifyLine(combinedChart, lineValues) && flag;
        return flag && ret;
    }

    /**
     * MACD买卖点主图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformMacdBsM(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 40);
        // 计算指标参数
        int length = list.size();
        int size = length - 1;
        int size2 = size - 1;
        if (size < (ps[1] + ps[2] > ps[0] ? ps[1] + ps[2] : ps[0])) return false;
        int key = 0;
        float[] value = new float[3];
        float DIFF, DEA, DIFF2;// DIFF 差离值, DEA 信号线
        float close = list.get(size).close;
        DIFF = (close - dataValues[3][length - 2]) * 2 / (ps[0] + 1) + dataValues[3][length - 2];
        DIFF2 = (close - dataValues[4][length - 2]) * 2 / (ps[1] + 1) + dataValues[4][length - 2];
        DIFF = DIFF - DIFF2;
        value[0] = DIFF;
        DEA = dataValues[1][length - 2] * (ps[2] - 1) / (ps[2] + 1) + value[0] * 2 / (ps[2] + 1);
        value[1] = DEA;
        value[2] = 2 * (value[0] - value[1]);

        // transform
        CandleDataSet candleDataSet = (CandleDataSet) combinedChart.getCandleData().getDataSets().get(0);
        if (candleDataSet != null) {
            // Same histogram sign-change rule as the sub-chart variant, shown as a candle label.
            if (dataValues[2][size2] < 0f && value[2] > 0f)
                key = 1;
            else if (dataValues[2][size2] > 0f && value[2] < 0f)
                key = 2;
            transCandleState(candleDataSet, size, key);
        }

        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        // Candles only; the MACD values stay in dataValues.
        return transformMasterData(combinedChart, list, null);
    }

    /**
     * 简单移动平均线图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformMa(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        // The number of MA lines comes from settings, and each line gets its own period.
        int chartPs = PriceSettingSP.getChartParamMacd(context);
        int[] ps = new int[chartPs];
        // 1. 初始化参数
        for (int i = 0; i < chartPs; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 0, i);
        }
        int size = list.size() - 1;
        float[] value = new float[chartPs];
        for (int i = 0; i < chartPs; i++) {
            // getSum for each period at the last bar becomes one line value.
            value[i] = UtilCalculate.getSum(list, ps[i], size);
        }
        // 将当前结果数据存入dataValues
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        return transformMasterData(combinedChart, list, value);
    }

    /**
     * MA买卖点主图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformMaBsM(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 38);

        // 计算指标参数
        int length = list.size();
        int size = length - 1;
        int size2 = size - 1;
        float[] value = new float[2];
        for (int i = 0; i < 2; i++) {
            value[i] = UtilCalculate.getSum(list, ps[i], size);
        }

        CandleDataSet candleDataSet = (CandleDataSet) combinedChart.getCandleData().getDataSets().get(0);
        if (candleDataSet != null) {
            int key = 0;
            // No crossover is marked until size passes the second period ps[1].
            if (size > ps[1]) {
                // Key 1 when the first MA rises above the second between the previous bar and now,
                // 2 when it falls below.
                if (dataValues[0][size2] < dataValues[1][size2] && value[0] > value[1]) key = 1;
                else if (dataValues[0][size2] > dataValues[1][size2] && value[0] < value[1])
                    key = 2;
            }
            // The label is set before the new MAs are stored, so rows 0 and 1 at size2 still
            // describe the previous bar.
            transCandleState(candleDataSet, size, key);
        }
        // 将当前结果数据存入dataValues
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        return transformMasterData(combinedChart, list, value);
    }

    /**
     * KD图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformKd(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[3];
        // 1. 初始化参数
        for (int i = 0; i < 3; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 26, i);
        }
        // 计算指标参数
        int length = list.size();
        if (length < Math.max(Math.max(ps[0], ps[1]), ps[2]))
            return false;
        int size = length - 1;
        float[] value = new float[4];
        float rsv, Llowest, Lhighest;
        // Highest high and lowest low over the last ps[0] bars, today included.
        Lhighest = list.get(length - ps[0]).high;
        Llowest = list.get(length - ps[0]).low;
        for (int i = length - ps[0] + 1; i < length; i++) {
            Lhighest = Math.max(Lhighest, list.get(i).high);
            Llowest = Math.min(Llowest, list.get(i).low);
        }
        // A window with no range keeps the previous RSV instead of dividing by 0.
        if (Lhighest <= Llowest) {
            rsv = dataValues[3][length - 2];
        } else {
            // RSV places the close in the range: low 90, high 110 and close 106 give 80.
            rsv = ((list.get(size).close) - Llowest) / (Lhighest - Llowest) * 100;
        }
        value[3] = rsv;
        // K and D give weight 1/n to the new value: RSV 80, previous K 50 and ps[1] 3 give 26.67 +
        // 33.33 = 60. J = 3K - 2D.
        float k = rsv / ps[1] + dataValues[0][length - 2] * (ps[1] - 1) / ps[1];
        float d = k / ps[2] + dataValues[1][length - 2] * (ps[2] - 1) / ps[2];
        value[0] = k;
        value[1] = d;
        value[2] = 3 * value[0] - 2 * value[1];   // J
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        // All four values, RSV included, are passed as lines.
        return TransChartUpdate.modifyLine(combinedChart, value);
    }

    /**
     * KDJ图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformKdj(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[3];
        // 1. 初始化参数
        for (int i = 0; i < 3; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 16, i);
        }
        int length = list.size();
        if (length < Math.max(Math.max(ps[0], ps[1]), ps[2]))
            return false;
        // 计算指标参数
        int size = length - 1;

        float[] k_d_j_rsv_value = new float[4]; // 0,1,2,3: K,D,J,RSV
        float rsv, Llowest, Lhighest;
        Lhighest = list.get(length - ps[0]).high;
        Llowest = list.get(length - ps[0]).low;
        for (int i = length - ps[0] + 1; i < length; i++) {
            Lhighest = Math.max(Lhighest, list.get(i).high);
            Llowest = Math.min(Llowest, list.get(i).low);
        }
        if (Lhighest <= Llowest) {
            rsv = dataValues[3][length - 2];
        } else {
            rsv = ((list.get(size).close) - Llowest) / (Lhighest - Llowest) * 100;
        }
        k_d_j_rsv_value[3] = rsv;

        // Same K, D and J smoothing as transformKd, with parameters from key 16.
        float k = rsv / ps[1] + dataValues[0][length - 2] * (ps[1] - 1) / ps[1];
        float d = k / ps[2] + dataValues[1][length - 2] * (ps[2] - 1) / ps[2];
        k_d_j_rsv_value[0] = k;
        k_d_j_rsv_value[1] = d;
        k_d_j_rsv_value[2] = 3 * k_d_j_rsv_value[0] - 2 * k_d_j_rsv_value[1];   // J

        for (int i = 0; i < k_d_j_rsv_value.length; i++) {
            dataValues[i][size] = k_d_j_rsv_value[i];
        }
        // All four values, RSV included, are passed as lines.
        return TransChartUpdate.modifyLine(combinedChart, k_d_j_rsv_value);
    }

    /**
     * KDJ买卖点子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformKdjBsD(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 48);
        int length = list.size();
        int size = length - 1;
        int size2 = size - 1;
        if (length < Math.max(Math.max(ps[0], ps[1]), ps[2]))
            return false;
        int key = 0;  // 0:透明
        int[] iColor = new int[3];
        iColor[0] = Color.TRANSPARENT;
        iColor[1] = Color.parseColor(PriceSettingSP.getColorUp(context));
        iColor[2] = Color.parseColor(PriceSettingSP.getColorDown(context));

        float[] value = new float[5]; // 0,1,2,3,4: K,D,J,OVERBUY,OVERSOLD（3 计算时暂存RSV）
        float rsv, Llowest, Lhighest;
        Lhighest = list.get(length - ps[0]).high;
        Llowest = list.get(length - ps[0]).low;
        for (int i = length - ps[0] + 1; i < length; i++) {
            Lhighest = Math.max(Lhighest, list.get(i).high);
            Llowest = Math.min(Llowest, list.get(i).low);
        }
        if (Lhighest <= Llowest) {
            rsv = dataValues[3][length - 2];
        } else {
            rsv = ((list.get(size).close) - Llowest) / (Lhighest - Llowest) * 100;
        }
        value[3] = rsv;

        float k = rsv / ps[1] + dataValues[0][length - 2] * (ps[1] - 1) / ps[1];
        float d = k / ps[2] + dataValues[1][length - 2] * (ps[2] - 1) / ps[2];
        value[0] = k;
        value[1] = d;
        value[2] = 3 * value[0] - 2 * value[1];   // J
        // Slots 3 and 4 become the 80 and 20 reference levels drawn with K, D and J; only rows 0
        // to 3 are stored, so row 3 receives 80.
        value[3] = 80f;
        value[4] = 20f;

        for (int i = 0; i < 4; i++) {
            dataValues[i][size] = value[i];
        }
        // Key 1 when K moves from below D to above it, 2 for the reverse.
        if (dataValues[0][size2] < dataValues[1][size2] && value[1] < value[0]) key = 1;
        else if (dataValues[0][size2] > dataValues[1][size2] && value[1] > value[0]) key = 2;

        boolean ret = TransChartUpdate.modifyScatter(combinedChart, new float[]{value[0]}, iColor[key]);
        ScatterDataSet scatterDataSet = (ScatterDataSet) combinedChart.getScatterData().getDataSets().get(0);
        if (scatterDataSet != null) {
            transScatterState(scatterDataSet, size, key);
        }
        return TransChartUpdate.modifyLine(combinedChart, value) && ret;
    }

    /**
     * KDJ买卖点主图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformKdjBsM(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 41);
        // 计算指标参数
        int length = list.size();
        int size = length - 1;
        int size2 = size - 1;
        if (length < Math.max(Math.max(ps[0], ps[1]), ps[2]))
            return false;
        float[] value = new float[5]; // 0,1,2,3,4: K,D,J,OVERBUY,OVERSOLD（3 计算时暂存RSV）
        float rsv, Llowest, Lhighest;
        Lhighest = list.get(length - ps[0]).high;
        Llowest = list.get(length - ps[0]).low;
        for (int i = length - ps[0] + 1; i < length; i++) {
            Lhighest = Math.max(Lhighest, list.get(i).high);
            Llowest = Math.min(Llowest, list.get(i).low);
        }
        if (Lhighest <= Llowest) {
            rsv = dataValues[3][length - 2];
        } else {
            rsv = ((list.get(size).close) - Llowest) / (Lhighest - Llowest) * 100;
        }
        value[3] = rsv;

        float k = rsv / ps[1] + dataValues[0][length - 2] * (ps[1] - 1) / ps[1];
        float d = k / ps[2] + dataValues[1][length - 2] * (ps[2] - 1) / ps[2];
        value[0] = k;
        value[1] = d;
        value[2] = 3 * value[0] - 2 * value[1];   // J

        // transform
        CandleDataSet candleDataSet = (CandleDataSet) combinedChart.getCandleData().getDataSets().get(0);
        if (candleDataSet != null) {
            int key = 0;
            // Same K and D crossover rule as the sub-chart variant, shown as a candle label.
            if (dataValues[0][size2] < dataValues[1][size2] && value[1] < value[0]) key = 1;
            else if (dataValues[0][size2] > dataValues[1][size2] && value[1] > value[0]) key = 2;
            transCandleState(candleDataSet,  size, key);
        }

        // The reference levels are set after the RSV in slot 3 has been used.
        value[3] = 80f;
        value[4] = 20f;

        for (int i = 0; i < 4; i++) {
            dataValues[i][size] = value[i];
        }
        return transformMasterData(combinedChart, list, null);
    }

    /**
     * KDJ买卖点及动向主图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformKdjBs_DTM(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        // Periods are fixed at 9, 3 and 3 instead of being read from settings.
        int[] ps = new int[]{9, 3, 3};
        // 计算指标参数
        int length = list.size();
        int size = length - 1;
        int size2 = size - 1;
        if (length < Math.max(Math.max(ps[0], ps[1]), ps[2]))
            return false;
        int key = 0;
        float[] value = new float[5]; // 0,1,2,3,4: K,D,J,OVERBUY,OVERSOLD（3 计算时暂存RSV）
        float rsv, Llowest, Lhighest;
        Lhighest = list.get(length - ps[0]).high;
        Llowest = list.get(length - ps[0]).low;
        for (int i = length - ps[0] + 1; i < length; i++) {
            Lhighest = Math.max(Lhighest, list.get(i).high);
            Llowest = Math.min(Llowest, list.get(i).low);
        }
        if (Lhighest <= Llowest) {
            rsv = dataValues[3][length - 2];
        } else {
            rsv = ((list.get(size).close) - Llowest) / (Lhighest - Llowest) * 100;
        }
        value[3] = rsv;

        float k = rsv / ps[1] + dataValues[0][length - 2] * (ps[1] - 1) / ps[1];
        float d = k / ps[2] + dataValues[1][length - 2] * (ps[2] - 1) / ps[2];
        value[0] = k;
        value[1] = d;
        value[2] = 3 * value[0] - 2 * value[1];   // J

        // transform
        CandleDataSet candleDataSet = (CandleDataSet) combinedChart.getCandleData().getDataSets().get(0);
        boolean trendFlag = false;
        if (candleDataSet != null) {
            if (dataValues[0][size2] < dataValues[1][size2] && value[1] < value[0]) key = 1;
            else if (dataValues[0][size2] > dataValues[1][size2] && value[1] > value[0]) key = 2;
            else {  // 查找动向
                // Up shape: the two closes before today each rose and the previous high is above
                // today's. Down shape: those closes each fell and today's low is above the
                // previous low; it is checked only when there is no up shape.
                boolean upTrend = list.get(size2).close > list.get(size - 2).close
                        && list.get(size - 2).close > list.get(size - 3).close
                        && list.get(size2).high > list.get(size).high;
                boolean downTrend = !upTrend && list.get(size2).close < list.get(size - 2).close
                        && list.get(size - 2).close < list.get(size - 3).close
                        && list.get(size).low > list.get(size2).low;
                if (upTrend || downTrend) {
                    // 之前几条中已出现过同样的形态时不再标记动向
                    boolean found = false;
                    // Looks for either shape ending at each of the four bars before today; &&
                    // binds before ||, so either shape counts. Index i - 3 reaches size - 7, so at
                    // least eight bars are needed.
                    for (int i = size - 4; i < size; i++) {
                        if (list.get(i - 1).close > list.get(i - 2).close && list.get(i - 2).close > list.get(i - 3).close
                                && list.get(i - 1).high > list.get(i).high
                                || list.get(i - 1).close < list.get(i - 2).close && list.get(i - 2).close < list.get(i - 3).close
                                && list.get(i).low > list.get(i - 1).low) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        trendFlag = true;
                        // An up shape gives key 2 and a down shape key 1, taken from the trend
                        // label table.
                        key = upTrend ? 2 : 1;
                    }
                }
            }
            // Trend keys go to transCandleTrendState; crossover keys and key 0 go to
            // transCandleState.
            if (trendFlag)
                transCandleTrendState(candleDataSet, size, key);
            else
                transCandleState(candleDataSet, size, key);
        }

        value[3] = 80f;
        value[4] = 20f;

        for (int i = 0; i < 4; i++) {
            dataValues[i][size] = value[i];
        }
        return transformMasterData(combinedChart, list, null);
    }

    /**
     * 长线指标图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformLong(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 31);
        // 计算指标参数
        int length = list.size();
        if (length <= Math.max(ps[0], ps[1]) + ps[2]) return false;
        int size = length - 1;
        int size2 = size - 1;
        float[] value = new float[5];   // 0:LONG;1:MALONG;2:CF;3:MACF;4:MMI

        float pre_close = list.get(length - 2).close;
        // D scales the close change by the two bars' volume over 100 times their combined range;
        // volumes below 1 count as 1, and a zero range makes D 0.
        float D = (list.get(size).close - pre_close) * (
                Math.max(list.get(size2).high, list.get(size).high) ==
                        Math.min(list.get(size2).low, list.get(size).low) ? 0 :
                        (Math.max(list.get(size2).vol, 1f) + Math.max(list.get(size).vol, 1f)) /
                                (100 * (Math.max(list.get(size2).high, list.get(size).high) - Math.min(list.get(size2).low,
                                        list.get(size).low))));
        // CF accumulates D; rows 3 and 4 smooth it with (CF + (n - 1) * previous) / n for ps[0]
        // and ps[1], and LONG is their difference.
        value[2] = D + dataValues[2][size2];
        value[3] = (value[2] + dataValues[3][size2] * (ps[0] - 1)) / ps[0];
        value[4] = (value[2] + dataValues[4][size2] * (ps[1] - 1)) / ps[1];
        value[0] = value[3] - value[4];
        // Rolling average over ps[2]: previous average * ps[2] minus the LONG from ps[2] bars back
        // plus today's, divided by ps[2].
        value[1] = (dataValues[1][size2] * ps[2] - dataValues[0][size - ps[2]] + value[0]) / ps[2];
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        float[] lineValues = new float[1];
        System.arraycopy(value, 1, lineValues, 0, 1);

        // LONG is drawn as a bar and MALONG as the only line.
        boolean flag = TransChartUpdate.modifyBar(combinedChart, size, value[0]);
        flag = TransChartUpdate.modifyLine(combinedChart, lineValues) && flag;
        return flag;
    }

    /**
     * 动量指标图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformMtm(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 23);
        int size = list.size() - 1;
        // The first two periods are reread one by one; ps[0] is the look-back and ps[1] the
        // averaging window.
        for (int i = 0; i < 2; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 23, i);
        }
        int length = list.size();
        if (length < ps[0] + ps[1]) return false;
        float[] value = new float[2];   // 0:MTM;1:MAMTM
        float sum = 0;
        // MTM for each of the last ps[1] bars is its close minus the close ps[0] bars earlier; the
        // loop leaves today's in value 0, and value 1 is their mean. MTMs 1, 2 and 6 give 3.
        for (int i = length - ps[1]; i < length; i++) {
            value[0] = list.get(i).close - list.get(i - ps[0]).close;
            sum += value[0];
        }
        value[1] = sum / ps[1];
        for (int i = 0; i < 2; i++) {
            dataValues[i][size] = value[i];
        }
        return TransChartUpdate.modifyLine(combinedChart, value);
    }

    /**
     * 动量指标买卖点子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformMtmBsD(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 55);
        int length = list.size();
        int size = length - 1;
        for (int i = 0; i < 2; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 55, i);
        }
        int[] iColor = new int[3];
        iColor[0] = Color.TRANSPARENT;
        iColor[1] = Color.parseColor(PriceSettingSP.getColorUp(context));
        iColor[2] = Color.parseColor(PriceSettingSP.getColorDown(context));
        int length1 = list.size();
        if (length1 < ps[0] + ps[1]) return false;
        float[] value = new float[2];   // 0:MTM;1:MAMTM
        float sum = 0;
        for (int i = length1 - ps[1]; i < length1; i++) {
            value[0] = list.get(i).close - list.get(i - ps[0]).close;
            sum += value[0];
        }
        value[1] = sum / ps[1];
        for (int i = 0; i < 2; i++) {
            dataValues[i][size] = value[i];
        }
        int size2 = length - 2;
        int key = 0;
        // Key 1 when MTM moves from below its average to above it, 2 for the reverse.
        if (dataValues[0][size2] < dataValues[1][size2] && dataValues[0][size] > dataValues[1][size]) key = 1;
        else if (dataValues[0][size2] > dataValues[1][size2] && dataValues[0][size] < dataValues[1][size]) key = 2;
        boolean ret = TransChartUpdate.modifyScatter(combinedChart, new float[]{value[0]}, iColor[key]);
        ScatterDataSet scatterDataSet = (ScatterDataSet) combinedChart.getScatterData().getDataSets().get(0);
        if (scatterDataSet != null) {
            transScatterState(scatterDataSet, size, key);
        }
        return TransChartUpdate.modifyLine(combinedChart, value) && ret;
    }

    /**
     * PP图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformPP(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        // No PP values are computed; only the candles and close are redrawn.
        return transformMasterData(combinedChart, list);
    }

    /**
     * 心理线图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformPsy(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[2];
        ps[0] = PriceSettingSP.getParamValue(context, 18, 0);
        ps[1] = PriceSettingSP.getParamValue(context, 18, 1);
        int length = list.size();
        if (length <= ps[0]) return false;
        int size = length - 1;
        float[] value = new float[2];   // 0:PSY;1:MAPSY
        float sum = 0;
        float upCount = 0;
        // Counts rising closes over the last ps[0] bars: 7 of 12 gives PSY 58.33.
        for (int i = length - ps[0]; i < length; i++) {
            if (list.get(i).close > list.get(i - 1).close) upCount += 1;
        }
        value[0] = upCount / ps[0] * 100;
        // Stored before averaging, so today's PSY is part of the mean below.
        dataValues[0][size] = value[0];
        if (length < ps[0] + ps[1] - 1) {
            for (int i = ps[0]; i < length; i++) {
                sum += dataValues[0][i];
            }
            value[1] = sum / (length - ps[0] - 1);
        } else {
            // Mean of the last ps[1] stored PSY values, today's included.
            for (int i = length - ps[1]; i < length; i++) {
                sum += dataValues[0][i];
            }
            value[1] = sum / ps[1];
        }
        dataValues[1][size] = value[1];
        return TransChartUpdate.modifyLine(combinedChart, value);
    }

    /**
     * 变动率图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformRoc(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[2];
        int size = list.size() - 1;
        for (int i = 0; i < 2; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 21, i);
        }
        int length = list.size();
        if (length < ps[0] + ps[1]) return false;
        float[] value = new float[2];   // 0:ROC;1:MAROC
        float sum = 0;
        // ROC for each bar against the close ps[0] bars earlier: 110 against 100 gives 10. The
        // loop leaves today's in value 0, and value 1 is the mean over the last ps[1] bars.
        for (int i = length - ps[1]; i < length; i++) {
            value[0] = (list.get(i).close - list.get(i - ps[0]).close) / list.get(i - ps[0]).close * 100;
            sum += value[0];
        }
        value[1] = sum / ps[1];
        for (int i = 0; i < 2; i++) {
            dataValues[i][size] = value[i];
        }
        return TransChartUpdate.modifyLine(combinedChart, value);
    }

    /**
     * 变动率买卖点子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformRocBsD(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[2];
        int length = list.size();
        int size = length - 1;
        for (int i = 0; i < 2; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 53, i);
        }
        int[] iColor = new int[3];
        iColor[0] = Color.TRANSPARENT;
        iColor[1] = Color.parseColor(PriceSettingSP.getColorUp(context));
        iColor[2] = Color.parseColor(PriceSettingSP.getColorDown(context));
        int length1 = list.size();
        if (length1 < ps[0] + ps[1]) return false;
        int size2 = length - 2;
        float[] value = new float[2];   // 0:ROC;1:MAROC
        float sum = 0;
        for (int i = length1 - ps[1]; i < length1; i++) {
            value[0] = (list.get(i).close - list.get(i - ps[0]).close) / list.get(i - ps[0]).close * 100;
            sum += value[0];
        }
        value[1] = sum / ps[1];
        for (int i = 0; i < 2; i++) {
            dataValues[i][size] = value[i];
        }
        int key = 0;
        // Key 1 when ROC turns positive, 2 when it turns negative, judged against the previous
        // stored value.
        if (dataValues[0][size2] < 0f && dataValues[0][size] > 0f) key = 1;
        else if (dataValues[0][size2] > 0f && dataValues[0][size] < 0f) key = 2;
        boolean ret = TransChartUpdate.modifyScatter(combinedChart, new float[]{value[0]}, iColor[key]);
        ScatterDataSet scatterDataSet = (ScatterDataSet) combinedChart.getScatterData().getDataSets().get(0);
        if (scatterDataSet != null) {
            transScatterState(scatterDataSet, size, key);
        }
        return TransChartUpdate.modifyLine(combinedChart, value) && ret;
    }

    /**
     * 变动率买卖点主图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformRocBsM(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[2];
        int length = list.size();
        int size = length - 1;
        for (int i = 0; i < 2; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 44, i);
        }
        int length1 = list.size();
        if (length1 < ps[0] + ps[1]) return false;
        int size2 = length - 2;
        float[] value = new float[2];   // 0:ROC;1:MAROC
        float sum = 0;
        for (int i = length1 - ps[1]; i < length1; i++) {
            value[0] = (list.get(i).close - list.get(i - ps[0]).close) / list.get(i - ps[0]).close * 100;
            sum += value[0];
        }
        value[1] = sum / ps[1];
        for (int i = 0; i < 2; i++) {
            dataValues[i][size] = value[i];
        }
        CandleDataSet candleDataSet = (CandleDataSet) combinedChart.getCandleData().getDataSets().get(0);
        if (candleDataSet != null) {
            int key = 0;
            if (dataValues[0][size2] < 0f && dataValues[0][size] > 0f) key = 1;
            else if (dataValues[0][size2] > 0f && dataValues[0][size] < 0f) key = 2;
            transCandleState(candleDataSet, size, key);
        }
        // Candles only; ROC and its average stay in dataValues.
        return transformMasterData(combinedChart, list, null);
    }

    /**
     * 相对强弱指标图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformRsi(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = new int[3];
        int length = list.size();
        int size = length - 1;
        int size2 = length - 2;
        for (int i = 0; i < 3; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 15, i);
        }
        // Rows 3 to 8 keep, for each period i, the smoothed rise at 3 + 2i and the smoothed
        // absolute change at 4 + 2i.
        float[] value = new float[9];   // 0-2:RSI1~3;3-8:各周期的上涨均值与波动均值
        float close = list.get(size).close;
        float preClose = list.get(size2).close;
        for (int i = 0; i < 3; i++) {
            float c = close - preClose;
            float up = Math.max(c, 0);
            float all = Math.abs(c);
            int upIndex = i * 2 + 3;
            int allIndex = i * 2 + 4;
            if (size != 0) {
                // Smoothing is (x + (n - 1) * previous) / n, continued from the previous bar's
                // row.
                up = (up + (ps[i] - 1) * dataValues[upIndex][size2]) / ps[i];
            }
            value[upIndex] = up;
            if (size != 0) {
                all = (all + (ps[i] - 1) * dataValues[allIndex][size2]) / ps[i];
            }
            value[allIndex] = all;
            // Example: n 6, previous averages 1 and 2, change +3 give (3 + 5) / 6 = about 1.33 and
            // (3 + 10) / 6 = about 2.17, so RSI is about 61.5.
            value[i] = value[upIndex] / all * 100;
        }
        for (int i = 0; i < 9; i++) {
            dataValues[i][size] = value[i];
        }
        // Only the three RSI lines are drawn.
        return TransChartUpdate.modifyLine(combinedChart, new float[]{value[0], value[1], value[2]});
    }

    /**
     * 相对强弱指标买卖点子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformRsiBsD(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 50);
        int length = list.size();
        int size = length - 1;
        int size2 = length - 2;
        int[] iColor = new int[3];
        iColor[0] = Color.TRANSPARENT;
        iColor[1] = Color.parseColor(PriceSettingSP.getColorUp(context));
        iColor[2] = Color.parseColor(PriceSettingSP.getColorDown(context));
        // One period only; rows 1 and 2 hold its smoothed rise and change, and all nine slots are
        // written, so dataValues needs nine rows.
        float[] value = new float[9];   // 0:RSI;1:上涨均值;2:波动均值
        float c = list.get(size).close - list.get(size2).close;
        float up = Math.max(c, 0);
        float all = Math.abs(c);
        if (size != 0) {
            up = (up + (ps[0] - 1) * dataValues[1][size2]) / ps[0];
        }
        value[1] = up;
        if (size != 0) {
            all = (all + (ps[0] - 1) * dataValues[2][size2]) / ps[0];
        }
        value[2] = all;
        value[0] = up / all * 100;
        for (int i = 0; i < 9; i++) {
            dataValues[i][size] = value[i];
        }
        int key = 0;
        // Key 1 when RSI climbs back above 20, 2 when it drops back below 80.
        if (dataValues[0][size2] < 20f && dataValues[0][size] > 20f) key = 1;
        else if (dataValues[0][size2] > 80f && dataValues[0][size] < 80f) key = 2;
        boolean ret = TransChartUpdate.modifyScatter(combinedChart, new float[]{value[0]}, iColor[key]);
        ScatterDataSet scatterDataSet = (ScatterDataSet) combinedChart.getScatterData().getDataSets().get(0);
        if (scatterDataSet != null) {
            transScatterState(scatterDataSet, size, key);
        }
        // The 80 and 20 levels are drawn as constant lines beside RSI.
        return TransChartUpdate.modifyLine(combinedChart, new float[]{value[0], 80f, 20f}) && ret;
    }

    /**
     * 抛物线转向图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformSar(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 0);
        int length = list.size();
        if (length <= ps[0]) return false;
        int size = length - 1;
        int size2 = size - 1;
        // Rows 0 to 3 carry SAR, acceleration, direction (1 up, -1 down) and the bar count of the
        // current trend from one call to the next.
        float sar = dataValues[0][size2];
        float af = dataValues[1][size2];
        float direction = dataValues[2][size2];   // 1:上升;-1:下降
        int count = (int) dataValues[3][size2];
        float high = list.get(size).high;
        float low = list.get(size).low;
        float preHigh = list.get(size2).high;
        float preLow = list.get(size2).low;
        float newAf = 0;
        float step;
        float newSar;
        int newCount;
        if (direction == 1f) {
            // A fresh trend starts the step at 0.02; otherwise the stored factor is capped at
            // 0.18, so the step never exceeds 0.20.
            if (count == 0) {
                af = 0;
            } else if (af > 0.18f) {
                af = 0.18f;
            }
            step = af + 0.02f;
            // Moves SAR toward the previous high by the step: SAR 100, previous high 110 and step
            // 0.06 give 100.6.
            newSar = (preHigh - sar) * step + sar;
            // The trend holds only if SAR rose and stays at or below today's low; otherwise it
            // flips down, the count restarts, and SAR becomes functionLib.getPriceHigh over
            // indexes size - count - 1 to size.
            if (!(newSar > sar) || !(newSar <= low)) {
                // 反转
                newSar = functionLib.getPriceHigh(list, size - count - 1, size);
                direction = -1f;
                newCount = 0;
            } else {
                newCount = count + 1;
                newAf = step;
            }
        } else {
            if (count == 0) {
                af = 0;
            } else if (af > 0.18f) {
                af = 0.18f;
            }
            step = af + 0.02f;
            // Mirror for a down trend: SAR moves toward the previous low and must fall while
            // staying at or above today's high, else it flips up using getPriceLow.
            newSar = sar + (preLow - sar) * step;
            if (!(newSar < sar) || !(newSar >= high)) {
                // 反转
                newSar = functionLib.getPriceLow(list, size - count - 1, size);
                newCount = 0;
                direction = 1f;
            } else {
                newCount = count + 1;
                newAf = step;
            }
        }
        // A flip leaves newAf at 0, so the next call restarts the step.
        float[] value = {newSar, newAf, direction, newCount};   // 0:SAR;1:AF;2:方向;3:计数
        for (int i = 0; i < 4; i++) {
            dataValues[i][size] = value[i];
        }
        // All four values go to the scatter update, with no indicator lines.
        return transformMasterData(combinedChart, list, null, value);
    }

    /**
     * 短线指标图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformShort(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 32);
        // 计算指标参数
        int length = list.size();
        if (length <= Math.max(ps[0], ps[1]) + ps[2]) return false;
        float[] value = new float[4];   // 0:SHORT;1:MA_SHORT;2:SQ;3:BIAS;
        int size = length - 1;
        float sum = 0;
        // SQ averages the relative volume change over ps[0] bars, with volumes below 1 counted as
        // 1: 100 followed by 150 adds 0.5.
        float vol_pre = Math.max(1f, list.get(size - ps[0]).vol);
        for (int i = size - ps[0] + 1; i <= size; i++) {
            float vol_now = Math.max(1f, list.get(i).vol);
            sum = sum + (vol_now - vol_pre) / vol_pre;
            vol_pre = vol_now;
        }
        sum = sum / ps[0];
        value[2] = sum;
        sum = 0;
        for (int i = size - ps[1] + 1; i <= size; i++) {
            sum = sum + list.get(i).close;
        }
        sum = sum / ps[1];
        // BIAS is the close's percent gap from the ps[1]-bar average close; SHORT scales it by 1 +
        // SQ, so BIAS 2 and SQ 0.5 give 3.
        value[3] = (list.get(size).close - sum) / sum * 100;
        value[0] = value[3] * (1 + value[2]);
        // Rolling average over ps[2]: previous average * ps[2] minus the SHORT from ps[2] bars
        // back plus today's, divided by ps[2].
        value[1] = (dataValues[1][length - 2] * ps[2] - dataValues[0][size - ps[2]] + value[0]) / ps[2];
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        float[] lineValues = new float[1];
        System.arraycopy(value, 1, lineValues, 0, 1);
        // SHORT is drawn as a bar and its average as the only line.
        boolean flag = TransChartUpdate.modifyBar(combinedChart, size, value[0]);
        flag = TransChartUpdate.modifyLine(combinedChart, lineValues) && flag;
        return flag;
    }

    /**
     * SRSI随机相对强弱指标子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformSrsi(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 33);
        // 计算指标参数
        int length = list.size();
        // All four periods together must fit, with a bar to spare.
        if (length <= ps[0] + ps[1] + ps[2] + ps[3]) return false;
        float[] value = new float[7]; // 0:SRSI;1:MA_SRSI;2:RSI;3:RSI_HIGH;4:RSI_LOW;5:上涨均值;6:波动均值
        int size = length - 1;
        int size2 = size - 1;
        float c = list.get(size).close - list.get(size2).close;
        float sum = 0;
        float m = Math.max(c, 0);
        float n = Math.abs(c);
        float RSI_HIGH = dataValues[2][size2];
        float weight = ps[0] - 1;
        // Smoothed rise and absolute change as in RSI, continued from rows 5 and 6 at the previous
        // bar.
        value[5] = (m + dataValues[5][size2] * weight) / ps[0];  // up
        value[6] = (n + weight * dataValues[6][size2]) / ps[0]; // dd
        value[2] = value[5] / value[6] * 100;   // rsi
        // RSI_HIGH and RSI_LOW start at the previous bar's RSI and then scan stored RSI from size
        // - (ps[1] - 1) up to the bar before that.
        float RSI_LOW = RSI_HIGH;
        for (int i = size - (ps[1] - 1); i < size2; i++) {
            float RsiK = dataValues[2][i];
            if (RsiK > RSI_HIGH) RSI_HIGH = RsiK;
            if (RsiK < RSI_LOW) RSI_LOW = RsiK;
        }
        value[3] = RSI_HIGH;
        value[4] = RSI_LOW;
        float rsi_part2 = 0, rsi_part1 = 0;
        // SRSI over ps[2] bars is the sum of RSI minus its low divided by the sum of high minus
        // low, times 100; a zero range gives 50.
        for (int i = size - (ps[2] - 1); i <= size; i++) {
            float rsi = dataValues[2][i];
            float rsiLow = dataValues[4][i];
            rsi_part1 += rsi - rsiLow;
            rsi_part2 += dataValues[3][i] - rsiLow;
        }
        if (rsi_part2 == 0)
            value[0] = 50;
        else
            value[0] = rsi_part1 / rsi_part2 * 100;
        // MA_SRSI averages row 0 over the last ps[3] indexes.
        for (int i = size - (ps[3] - 1); i <= size; i++) {
            sum += dataValues[0][i];
        }
        value[1] = sum / ps[3];
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        return TransChartUpdate.modifyLine(combinedChart, new float[]{value[0], value[1]});
    }

    /**
     * TD序列图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformTd(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 5);
        // 计算指标参数
        int length = list.size();
        int size = length - 1;
        int size2 = size - 1;
        boolean success = false;
        float[] value = null;   // 0:TD_BS;1:TD_NUM;2:Q2;3:Q3
        // Too few bars or a stored count below ps[1] - 1 only refreshes the candles.
        if (list.size() <= ps[0]) return transformMasterData(combinedChart, list);
        if (dataValues[2][size - 1] < (ps[1] - 1)) {// 上一个数小于参数一
            return transformMasterData(combinedChart, list);
        } else {
            value = new float[4];
            // A sequence continues when the previous direction is 1 and the close is not above the
            // close ps[0] bars back, or is 2 and the close is not below it; slot 1 becomes the
            // previous row 2 plus 1.
            if (dataValues[0][size2] == 1 && list.get(size).close <= list.get(size - ps[0]).close) {
                success = true;
                value[0] = 1;
                value[1] = dataValues[2][size2] + 1;
                value[2] = dataValues[2][size2];
                value[3] = dataValues[3][size2];
            } else if (dataValues[0][size2] == 2 && list.get(size).close >= list.get(size - ps[0]).close) {
                success = true;
                value[0] = 2;
                value[1] = dataValues[2][size2] + 1;
                value[2] = dataValues[2][size2];
                value[3] = dataValues[3][size2];
            }
        }
        // Rows are written only when a sequence continued; otherwise this index keeps what it
        // held.
        if (success) {
            for (int i = 0; i < value.length; i++) {
                dataValues[i][size] = value[i];
            }
        }
        // TD values are stored but not drawn here.
        return transformMasterData(combinedChart, list);
    }

    /**
     * TRIX图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformTrix(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int chartPs = 2;
        int[] ps = PriceSettingSP.getParamValues(context, 22);
        for (int i = 0; i < chartPs; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 22, i);
        }
        if (list.size() < ps[1]) return false;
        float[] valueLines = new float[2];//线数据
        if (dataValues == null || dataValues.length < ps[1]) {
            return false;
        }
        float[] value = new float[5];  // 0:TRIX;1:MATRIX;2:TR;3:TR2;4:TR3;
        int size = list.size() - 1;

        // Triple smoothing: TR is an EMA of the close, TR2 an EMA of TR and TR3 an EMA of TR2, all
        // with weight 2 / (ps[0] + 1).
        value[2] = 2 * list.get(size).close / (1 + ps[0]) + (ps[0] - 1) * dataValues[2][size - 1] / (1 + ps[0]);
        value[3] = 2 * value[2] / (1 + ps[0]) + (ps[0] - 1) * dataValues[3][size - 1] / (1 + ps[0]);
        value[4] = 2 * value[3] / (1 + ps[0]) + (ps[0] - 1) * dataValues[4][size - 1] / (1 + ps[0]);

        // TRIX is the percent change of TR3 from the bar before: 100 to 101 gives 1. It stays 0
        // until size reaches ps[0].
        if (size > ps[0] - 1)
            value[0] = (value[4] - dataValues[4][size - 1]) / dataValues[4][size - 1] * 100;

        float yn = 0;
        // MATRIX sums row 0 over the last ps[1] indexes and divides by ps[1].
        for (int j = size - ps[1] + 1; j <= size; j++) {
            yn = yn + dataValues[0][j];
        }
        value[1] = yn / ps[1];
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }

        valueLines[0] = value[0];
        valueLines[1] = value[1];
        return TransChartUpdate.modifyLine(combinedChart, valueLines);
    }

    /**
     * UOS图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformUos(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 36);
        // 计算指标参数
        int length = list.size();
        if (length <= Math.max(Math.max(ps[0], ps[1]), ps[2]) + ps[3]) return false;
        int size = length - 1;
        int size2 = size - 1;
        float[] value = new float[7];   // 0:UOS;1:UOSMA;2:ACC;3:ACC2;4:ACC3;5:BP;6:R
        float sum = 0;
        // Cross products weight the windows inversely: ps 7, 14, 28 give w01 98, w02 196 and w12
        // 392, and the shortest window gets the largest weight.
        int w01 = ps[0] * ps[1];
        int w02 = ps[0] * ps[2];
        int w12 = ps[1] * ps[2];
        // Dividing by a hundredth of the weight total turns UOS into a percentage of the weighted
        // ratios.
        float weight = (w01 + w02 + w12) / 100f;
        float C = list.get(size).close;
        float PC = list.get(size2).close;
        // True high and true low include the previous close; S is the close above the true low and
        // R the true range.
        float TH = Math.max(list.get(size).high, PC);
        float YL = Math.min(list.get(size).low, PC);
        float S = C - YL;
        float R = TH - YL;

        value[5] = S;
        value[6] = R;
        for (int i = 0; i < 3; i++) {
            // Starts from today's S and R; rows 5 and 6 at today's index are only written after
            // this loop.
            float BP = S;
            float sumR = R;
            for (int j = size - ps[i] + 1; j < size; j++) {
                BP = BP + dataValues[5][j];
                sumR = sumR + dataValues[6][j];
            }
            if (sumR == 0) value[i + 2] = 0;
            else value[i + 2] = BP / sumR;
        }
        // If all three ratios are 0.6, UOS is 60.
        value[0] = (value[2] * w12 + value[3] * w02 + value[4] * w01) / weight;
        // UOSMA is an EMA: (2 * UOS + (ps[3] - 1) * previous) / (ps[3] + 1).
        sum = (value[0] * 2 + dataValues[1][size2] * (ps[3] - 1)) / (ps[3] + 1);
        value[1] = sum;
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        float[] lineValues = new float[2];
        System.arraycopy(value, 0, lineValues, 0, 2);
        return TransChartUpdate.modifyLine(combinedChart, lineValues);
    }

    /**
     * VOLUME图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformVolume(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        // Reports failure without touching the chart.
        return false;
    }

    /**
     * WR威廉指数图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformWr(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int chartPs = 2;
        int[] ps = new int[chartPs];
        for (int i = 0; i < chartPs; i++) {
            ps[i] = PriceSettingSP.getParamValue(context, 19, i);
        }
        int length = list.size();
        if (length < Math.max(ps[0], ps[1]))
            return false;
        int size = length - 1;
        float WR = 0, HIGH, LOW;
        float value[] = new float[2];
        float close;
        for (int c = 0; c < 2; c++) {
            // Each period starts from today's high and low, then scans earlier bars from index
            // length - ps[c] + 1.
            HIGH = list.get(size).high;
            LOW = list.get(size).low;
            close = list.get(size).close;
            for (int i = length - ps[c] + 1; i < size; i++) {
                float high = list.get(i).high;
                float low = list.get(i).low;
                HIGH = HIGH < high ? high : HIGH;
                LOW = LOW > low ? low : LOW;
            }
            // WR is (high - close) * 100 / range: high 110, low 90 and close 95 give 75. A range
            // of 0 keeps the previous value.
            WR = ((HIGH - close) * 100) / (HIGH - LOW);
            if (HIGH == LOW)
                WR = dataValues[c][length - 2];
            value[c] = WR;
        }

        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        return TransChartUpdate.modifyLine(combinedChart, value);
    }

    /**
     * WR买卖点子图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformWrBSD(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 49);
        // 计算指标参数
        int length = list.size();
        if (length < ps[0]) return false;
        int size = length - 1;
        int size2 = size - 1;
        int[] iColor = new int[3];
        iColor[0] = Color.TRANSPARENT;
        iColor[1] = Color.parseColor(PriceSettingSP.getColorUp(context));
        iColor[2] = Color.parseColor(PriceSettingSP.getColorDown(context));
        float WR = 0, HIGH, LOW;
        float[] value = new float[4]; // 0:WR;1:OVERBUY_WR;2:OVERSOLD_WR
        float close;
        {
            HIGH = list.get(size).high;
            LOW = list.get(size).low;
            close = list.get(size).close;
            for (int i = length - ps[0] + 1; i < size; i++) {
                float high = list.get(i).high;
                float low = list.get(i).low;
                HIGH = HIGH < high ? high : HIGH;
                LOW = LOW > low ? low : LOW;
            }
            WR = ((HIGH - close) * 100) / (HIGH - LOW);
            if (HIGH == LOW)
                WR = dataValues[0][size2];
        }
        value[0] = WR;
        dataValues[0][size] = value[0];
        int key = 0;
        // Key 1 when WR falls back below 80, 2 when it rises back above 20.
        if (dataValues[0][size2] > 80f && WR < 80f) {
            key = 1; // 买
        } else if (dataValues[0][size2] < 20f && WR > 20f) {
            key = 2; // 卖
        }
        boolean ret = TransChartUpdate.modifyScatter(combinedChart, new float[]{WR}, iColor[key]);

        ScatterDataSet scatterDataSet = (ScatterDataSet) combinedChart.getScatterData().getDataSets().get(0);
        if (scatterDataSet != null) {
            transScatterState(scatterDataSet, size, key);
        }
        // Slots 1 and 2 become the 80 and 20 levels; slot 3 stays 0 and is passed too.
        value[1] = 80f;
        value[2] = 20f;

        return TransChartUpdate.modifyLine(combinedChart, value) && ret;
    }

    /**
     * transformFxbs支线指数图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformFxbs(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 58);
        // 计算指标参数
        int length = list.size();
        if (length <= ps[2]) return false;
        float[] value = new float[4];   // 0:FXBS_YB1;1:FXBS_YB2;2:FXBS_DCR;3:FXBS_DCL;
        int size = length - 1;
        int size2 = size - 1;

        // YB1 is an EMA of the close over ps[0].
        float TMP1 = (list.get(size).close * 2 + (ps[0] - 1) * dataValues[0][size2]) / (ps[0] + 1);
        value[0] = TMP1;

        float sumY = 0;
        for (int i = size - ps[2] + 1; i <= size; i++) {
            sumY += list.get(i).close;
        }
        sumY = sumY / ps[2];
        // Centre of the regression window; (ps[2] - 1) / 2 is integer division, so ps[2] 5 gives
        // size - 2, the middle of size - 4 to size.
        float ii = size - (ps[2] - 1) / 2;
        float tempFenzi = 0;
        float tempFenmu = 0;
        for (int i = size - ps[2] + 1; i <= size; i++) {
            tempFenzi += (i - ii) * (list.get(i).close - sumY);
            tempFenmu += (i - ii) * (i - ii);
        }
        // k is the least-squares slope of the closes; Ystar projects the close ps[2] - 1 bars
        // along it, and YB2 is its EMA over ps[1].
        float k = tempFenzi / tempFenmu;
        float Ystar = list.get(size).close + (ps[2] - 1) * k;
        float TMP2 = (2 * Ystar + (ps[1] - 1) * dataValues[1][size2]) / (1 + ps[1]);
        value[1] = TMP2;

        int iColorUp = Color.parseColor(PriceSettingSP.getColorUp(context));
        int iColorDown = Color.parseColor(PriceSettingSP.getColorDown(context));
        // Row 3 stores the up or down colour as a float when a crossover is found; row 2 is 1 when
        // YB2 crosses down through YB1, 2 when it crosses up, and both are 0 otherwise.
        int c = list.get(size).close >= list.get(size).open ? iColorUp : iColorDown;
        value[3] = (float) c;
        if (dataValues[1][size2] > dataValues[0][size2] && TMP2 <= TMP1) {
            //YB2 由上向下穿过 YB1
            value[2] = 1;
        } else if (dataValues[1][size2] < dataValues[0][size2] && TMP2 >= TMP1) {
            //YB2 由下向上穿过 YB1
            value[2] = 2;
        } else {
            value[2] = 0;
            value[3] = 0;
        }
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        float[] lineValues = new float[2];
        System.arraycopy(value, 0, lineValues, 0, 2);
        // The candle update's result is ignored; only the line result is returned.
        TransChartUpdate.modifyCandle(combinedChart, list);
        return TransChartUpdate.modifyLine(combinedChart, lineValues);
    }

    /**
     * FXBS1线图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformFxbs1(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 3);
        int length = list.size();//Array length
        int size = length - 1;    //Array size
        // The longer EMA period plus the signal period must fit.
        if (size < Math.max(ps[0], ps[1]) + ps[2]) return false;
        float[] value = new float[4];   // 0:FXBS1;1:MAFXBS1;2-3:EMA1,EMA2
        for (int i = 0; i < 2; i++) {
            // Rows 2 and 3 continue two close EMAs; FXBS1 is their difference and row 1 its EMA
            // over ps[2].
            float pre = dataValues[2 + i][length - 2];
            value[2 + i] = (list.get(size).close - pre) * (2f / (ps[i] + 1)) + pre;
        }
        value[0] = value[2] - value[3];
        value[1] = (value[0] - dataValues[1][length - 2]) * (2f / (ps[2] + 1)) + dataValues[1][length - 2];
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        // Values are stored but only the candles are redrawn.
        return transformMasterData(combinedChart, list);
    }

    /**
     * FXBS2图表数据转换
     * @param combinedChart 主图表
     * @param list dataPrice
     * @param dataValues 指标数值数组
     */
    public boolean transformFxbs2(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValue(context, 24);
        // maxPS is the largest of the four periods, used by the guard below.
        int maxPS = ps[0] > ps[1] ? ps[0] : ps[1];
        maxPS = maxPS > ps[2] ? maxPS : ps[2];
        maxPS = maxPS > ps[3] ? maxPS : ps[3];
        // 计算指标参数
        int length = list.size();//Array length
        if (length <= maxPS) return false;
        int size = length - 1;//Array size
        int size2 = size - 1;
        float[] value = new float[3];
        // Weighted price with the close counted twice: close 10, high 12 and low 8 give 10.
        float FMTMP = (list.get(size).close * 2 + list.get(size).high + list.get(size).low) / 4;
        float fxbs_min = list.get(size).low;
        float fxbs_max = list.get(size).high;
        for (int i = length - ps[0]; i < size; i++) {
            fxbs_min = Math.min(fxbs_min, list.get(i).low);
            fxbs_max = Math.max(fxbs_max, list.get(i).high);
        }
        // The price's place in the ps[0]-bar range, scaled to 0 to 200, is smoothed as (x + (ps[1]
        // - 1) * previous) / (ps[1] + 1); a flat range gives x = 0.
        if (fxbs_max == fxbs_min)
            value[1] = (ps[1] - 1) * dataValues[1][size2] / (ps[1] + 1);
        else
            value[1] = ((FMTMP - fxbs_min) * 2 / (fxbs_max - fxbs_min) * 100.0f + (ps[1] - 1) * dataValues[1][size2]) / (ps[1] + 1);
        // tmp is twice two thirds of the previous row 1 plus one third of the new value; row 2
        // smooths it over ps[2], and row 0 smooths twice row 2 over ps[3].
        double tmp = (dataValues[1][size2] * 0.667 + value[1] * 0.333) * 2.0;
        value[2] = (float) (tmp + (ps[2] - 1) * dataValues[2][size2]) / (ps[2] + 1);
        value[0] = (value[2] * 2 + (ps[3] - 1) * dataValues[0][size2]) / (ps[3] + 1);
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        // The candle opens at value 2 and closes at value 1, and its shadows are the larger and
        // smaller of the two, so the body spans exactly the gap.
        CandleEntry candleEntry = value[2] > value[1]
                ? new CandleEntry(size, value[2], value[1], value[2], value[1])
                : new CandleEntry(size, value[1], value[2], value[2], value[1]);
        float[] lineValues = new float[]{value[0]};
        TransChartUpdate.modifyCandle(combinedChart, candleEntry);
        return TransChartUpdate.modifyLine(combinedChart, lineValues);
    }

    public boolean transformHighsLows(CombinedChart combinedChart, List<KLineBean> list, float[][] dataValues) {
        int[] ps = PriceSettingSP.getParamValues(context, 38);
        int length = list.size();
        // Needs more than ps[0] + ps[1] - 1 bars.
        if (length <= ps[0] + ps[1] - 1) return false;
        int size = length - 1;
        //0: 新高数量, 1:新低数量，2:HLD，3:HL，4:Hmax，5:Lmin
        float[] value = new float[6];
        // Hmax and Lmin are the highest and lowest closes over ps[0] bars ending today.
        float hmax = list.get(size).close;
        float lmin = list.get(size).close;

        for (int i = size - (ps[0] - 1); i < size; i++) {
            float close = list.get(i).close;
            if (close > hmax) hmax = close;
            if (close < lmin) lmin = close;
        }
        value[4] = hmax;
        value[5] = lmin;

        int hNum = 0, lNum = 0;
        // Counts closes in the window before today that beat the Hmax or Lmin stored at the bar
        // before each of them.
        for (int i = size - (ps[1] - 1); i < size; i++) {
            float close = list.get(i).close;
            if (close > dataValues[4][i - 1]) hNum++;
            if (close < dataValues[5][i - 1]) lNum++;
        }
        value[0] = hNum;
        value[1] = lNum;
        value[2] = value[0] - value[1];
        // HL scales the net count by ps[1]: 5 highs and 1 low with ps[1] 10 give 4 / 6 * 10 =
        // about 6.67; no highs or lows give 0.
        value[3] = (hNum + lNum == 0) ? 0 : value[2] / (hNum + lNum) * (ps[1]);
        for (int i = 0; i < value.length; i++) {
            dataValues[i][size] = value[i];
        }
        float[] lineValues = new float[4];
        System.arraycopy(value, 0, lineValues, 0, 4);
        // The two counts, HLD and HL are drawn; Hmax and Lmin are only stored.
        return TransChartUpdate.modifyLine(combinedChart, lineValues);
    }
}
