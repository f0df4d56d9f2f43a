/*
 * Pushes price ticks into a CombinedChart, either appending a new point or replacing the newest
 * one in its bar, candle, line and scatter data. Convenience overloads build a BarEntry,
 * CandleEntry or Entry from a volume, a KLineBean or raw prices, and pass it to one core add or
 * modify method per chart type. Add methods give the new point an x index equal to the data set's
 * current entry count, so it lands right after the last one. Modify methods remove the entry at
 * entryCount - 1 and put the replacement at that same x. When the chart holds no data of the
 * requested type, the core methods return false.
 */
package net.bralaro.goldprice.m122.tools;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.List;

import net.bralaro.goldprice.m122.bean.KLineBean;

//
// 将数据转换为图数据，并更新到图上
//

public class TransChartUpdate {

    public TransChartUpdate() {
        super();
    }

    //
    // add tick data to graph
    //

    public static boolean addBar(CombinedChart chart, int index, float volume) {
        // The index passed here is only a hint: the core addBar moves the entry to the data set's
        // entry count if the two differ.
        return addBar(chart, new BarEntry(volume, index));
    }

    public static boolean addCandle(CombinedChart chart, List<KLineBean> kList) {
        // Appends the last bar of kList; an empty list makes get(-1) throw
        // IndexOutOfBoundsException, and the size - 1 index is overwritten later by the core
        // addCandle.
        return addCandle(chart, kList.size() - 1, kList.get(kList.size() - 1));
    }

    //
    // update last tick data to graph
    //

    public static boolean modifyBar(CombinedChart chart, int index, float volume) {
        // The core modifyBar always places the entry at the position of the current last bar,
        // whatever index is passed here.
        return modifyBar(chart, new BarEntry(volume, index));
    }

    public static boolean modifyCandle(CombinedChart chart, List<KLineBean> kList) {
        // Replaces the newest candle with the last element of kList, so kList must not be empty.
        return modifyCandle(chart, kList.size() - 1, kList.get(kList.size() - 1));
    }

    public static boolean modifyScatter(CombinedChart chart, float[] values) {
        return modifyScatter(chart, values, -16777216);
    }

    /**
     * Appends only to the last bar data set, and only while that set's isNotify flag is on. For
     * example, a set holding 20 bars receives the entry at x = 20 even if it was built with x =
     * 25. notifyDataSetChanged runs only after a successful add.
     */
    public static boolean addBar(CombinedChart chart, BarEntry barEntry) {
        ChartData barData = chart.getBarData();
        if (barData != null) {
            BarDataSet barDataSet = (BarDataSet) barData.getDataSetByIndex(barData.getDataSetCount() - 1);
            if (barDataSet != null && barDataSet.isNotify()) {
                int entryCount = barDataSet.getEntryCount();
                if (entryCount != barEntry.getXIndex()) {
                    barEntry.setXIndex(entryCount);
                }
                boolean isSuc = barDataSet.addEntry(barEntry);
                if (isSuc) {
                    barDataSet.notifyDataSetChanged();
                }
                return isSuc;
            }
        }

        return false;
    }

    /**
     * Maps the bean's open, high, low and close onto the raw-price overload.
     */
    public static boolean addCandle(CombinedChart chart, int index, KLineBean kLineBean) {
        return addCandle(chart, index, kLineBean.open, kLineBean.high, kLineBean.low, kLineBean.close);
    }

    /**
     * Replaces the newest bar in the first bar data set, not the last one that addBar uses. For
     * example, with 12 bars the entry at x = 11 is removed through the ChartData and barEntry is
     * added back at x = 11. If the removal fails, nothing is added and false is returned. Unlike
     * addBar, no notifyDataSetChanged call follows.
     */
    public static boolean modifyBar(CombinedChart chart, BarEntry barEntry) {
        ChartData barData = chart.getBarData();

        if (barData != null && barData.getDataSetCount() > 0) {
            BarDataSet barDataSet = (BarDataSet) barData.getDataSetByIndex(0);
            if (barDataSet != null) {
                int entryCount = barDataSet.getEntryCount();
                Entry entry = barDataSet.getEntryForXIndex(entryCount - 1);

                boolean isSuc = barData.removeEntry(entry, 0);
                if (isSuc) {
                    if (entryCount - 1 != barEntry.getXIndex()) {
                        barEntry.setXIndex(entryCount - 1);
                    }
                    isSuc = barDataSet.addEntry(barEntry);
                }

                return isSuc;
            }
        }

        return false;
    }

    public static boolean modifyCandle(CombinedChart chart, int index, KLineBean kLineBean) {
        return modifyCandle(chart, index, kLineBean.open, kLineBean.high, kLineBean.low, kLineBean.close);
    }

    /**
     * For each data set i, up to the smaller of the data set count and values.length, replaces
     * that set's newest point with values[i] at the same x. Extra values or extra sets are
     * ignored.
     */
    public static boolean modifyScatter(CombinedChart chart, float[] values, int color) {
        ChartData scatterData = chart.getScatterData();

        // getDataSetCount() >= 0 holds for any count, so only the null check rejects anything
        // here.
        if (scatterData != null && scatterData.getDataSetCount() >= 0) {
            int len = Math.min(scatterData.getDataSetCount(), values.length);
            boolean[] isSucs = new boolean[len];

            for (int i = 0; i < len; i++) {
                ScatterDataSet scatterDataSet = (ScatterDataSet) scatterData.getDataSetByIndex(i);

                if (scatterDataSet != null) {
                    int entryCount = scatterDataSet.getEntryCount();
                    Entry entry = scatterDataSet.getEntryForXIndex(entryCount - 1);

                    isSucs[i] = scatterData.removeEntry(entry, i);
                    if (isSucs[i]) {
                        isSucs[i] = scatterDataSet.addEntry(new Entry(values[i], entryCount - 1));
                        // -16777216 means "keep the current colors"
                        if (color != -16777216) {
                            scatterDataSet.addColor(color);
                        }
                    }
                }
            }

            // The result is true exactly when the first set's update succeeded, because the loop
            // stops at the first false. For example, {true, false} gives true, {false, true} gives
            // false, and zero sets give false.
            boolean isSuc = false;
            for (int i = 0; i < len && isSucs[i]; i++) {
                isSuc = true;
            }
            return isSuc;
        }

        return false;
    }

    /**
     * CandleEntry takes high and low before open and close, hence the reordered arguments.
     */
    public static boolean addCandle(CombinedChart chart, int index, float openValue, float highValue, float lowValue, float closeValue) {
        CandleEntry entry = new CandleEntry(index, highValue, lowValue, openValue, closeValue);
        return addCandle(chart, entry);
    }

    /**
     * The array is read as high at 0, low at 1, open at 2 and close at 3, not in
     * open-high-low-close order. It needs at least four elements.
     */
    public static boolean modifyCandle(CombinedChart chart, int index, float[] ohlc) {
        return modifyCandle(chart, index, ohlc[2], ohlc[0], ohlc[1], ohlc[3]);
    }

    /**
     * Appends to the last candle data set only when its isNotify flag is on. The x index is always
     * overwritten with the current entry count, so any index coming from the overloads is
     * discarded.
     */
    public static boolean addCandle(CombinedChart chart, CandleEntry candleEntry) {
        ChartData candleData = chart.getCandleData();

        if (candleData != null) {
            CandleDataSet candleDataSet = (CandleDataSet) candleData.getDataSetByIndex(candleData.getDataSetCount() - 1);

            if (candleDataSet != null && candleDataSet.isNotify()) {
                candleEntry.setXIndex(candleDataSet.getEntryCount());
                boolean isSuc = candleDataSet.addEntry(candleEntry);

                if (isSuc) {
                    candleDataSet.notifyDataSetChanged();
                }
                return isSuc;
            }
        }

        return false;
    }

    public static boolean modifyCandle(CombinedChart chart, int index, float openValue, float highValue, float lowValue, float closeValue) {
        CandleEntry candleEntry = new CandleEntry(index, highValue, lowValue, openValue, closeValue);
        return modifyCandle(chart, candleEntry);
    }

    /**
     * Uses the same replace-the-newest steps as modifyBar, on the first candle data set. The >= 0
     * count test is always true, so only null candle data is rejected.
     */
    public static boolean modifyCandle(CombinedChart chart, CandleEntry candleEntry) {
        ChartData candleData = chart.getCandleData();

        if (candleData != null && candleData.getDataSetCount() >= 0) {
            CandleDataSet candleDataSet = (CandleDataSet) candleData.getDataSetByIndex(0);
            if (candleDataSet != null) {
                int entryCount = candleDataSet.getEntryCount();
                Entry deleteEntry = candleDataSet.getEntryForXIndex(entryCount - 1);

                boolean isSuc = candleData.removeEntry(deleteEntry, 0);
                if (isSuc) {
                    if (entryCount - 1 != candleEntry.getXIndex()) {
                        candleEntry.setXIndex(entryCount - 1);
                    }
                    isSuc = candleDataSet.addEntry(candleEntry);
                }

                return isSuc;
            }
        }

        return false;
    }

    /**
     * Appends values[i] to line data set i at x = entryCount and skips sets whose isNotify flag is
     * off. No notifyDataSetChanged call follows.
     */
    public static boolean addLine(CombinedChart chart, float[] values) {
        ChartData lineData = chart.getLineData();

        if (lineData != null) {
            int len = Math.min(lineData.getDataSetCount(), values.length);
            boolean[] isSucs = new boolean[len];

            for (int i = 0; i < len; i++) {
                LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(i);
                if (lineDataSet != null && lineDataSet.isNotify()) {
                    int entryCount = lineDataSet.getEntryCount();
                    isSucs[i] = lineDataSet.addEntry(new Entry(values[i], entryCount));
                }
            }

            // As in modifyScatter, only the first set's outcome decides the returned value.
            boolean isSuc = false;
            for (int i = 0; i < len && isSucs[i]; i++) {
                isSuc = true;
            }
            return isSuc;
        }

        return false;
    }

    /**
     * Scatter counterpart of addLine: it adds one new point per data set, pairing sets with values
     * by position.
     */
    public static boolean addScatter(CombinedChart chart, float[] values) {
        ChartData scatterData = chart.getScatterData();

        if (scatterData != null) {
            int len = Math.min(scatterData.getDataSetCount(), values.length);
            boolean[] isSucs = new boolean[len];

            for (int i = 0; i < len; i++) {
                ScatterDataSet scatterDataSet = (ScatterDataSet) scatterData.getDataSetByIndex(i);
                if (scatterDataSet != null && scatterDataSet.isNotify()) {
                    int entryCount = scatterDataSet.getEntryCount();
                    isSucs[i] = scatterDataSet.addEntry(new Entry(values[i], entryCount));
                }
            }

            boolean isSuc = false;
            for (int i = 0; i < len && isSucs[i]; i++) {
                isSuc = true;
            }
            return isSuc;
        }

        return false;
    }

    /**
     * Replaces the newest point of each line data set with the matching value. The removal goes
     * through lineData with index i, then the add goes directly to the set at the same x.
     */
    public static boolean modifyLine(CombinedChart chart, float[] values) {
        ChartData lineData = chart.getLineData();

        if (lineData != null && lineData.getDataSetCount() >= 0) {
            int len = Math.min(lineData.getDataSetCount(), values.length);
            boolean[] isSucs = new boolean[len];

            for (int i = 0; i < len; i++) {
                LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(i);
                if (lineDataSet != null) {
                    int entryCount = lineDataSet.getEntryCount();
                    Entry entry = lineDataSet.getEntryForXIndex(entryCount - 1);
                    isSucs[i] = lineData.removeEntry(entry, i);
                    if (isSucs[i]) {
                        isSucs[i] = lineDataSet.addEntry(new Entry(values[i], entryCount - 1));
                    }
                }
            }

            boolean isSuc = false;
            for (int i = 0; i < len && isSucs[i]; i++) {
                isSuc = true;
            }
            return isSuc;
        }

        return false;
    }

}
