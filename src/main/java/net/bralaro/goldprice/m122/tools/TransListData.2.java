package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class TransListData {
    private Context context;
    private ArrayList<String> xVals;

    /**
     * ADTM(动态买卖气指标)
     */
    public float[][] transformAdtm(CombinedChart lineChart, List<KLineBean> items) {
        // Returns rows: 0 = raw ratio, 1 = its moving average, 2/3 = window sums of up and down
        // moves, 4/5 = per-bar up and down moves. Rows 2–5 are kept for the sliding-window update.
        int[] dadNums = new int[2];
        int itemCount = items.size();
        float[][] value = new float[6][itemCount];
        List<List<Entry>> lineEntryList = new ArrayList<>();
        List<CandleEntry> candleEntryList = new ArrayList<>();
        List<Integer> parColorList = new ArrayList<>();
        List<List<Integer>> colorList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Settings index 28 holds the two ADTM periods and line colors. A period of 0 would
            // make the average in row 1 divide by zero.
            dadNums[i] = PriceSettingSP.getParamValue(context, 28, i);
            lineEntryList.add(new ArrayList<>());
            parColorList.add(Color.parseColor(PriceSettingSP.getParamColor
                    (context, 28, i)));
            colorList.add(new ArrayList<>());
            colorList.get(i).add(0);
            Entry entry = new Entry(value[i][0], 0);
            lineEntryList.get(i).add(entry);
        }
        int maxMinT = dadNums[0] + dadNums[1] - 1;
        candleEntryList.add(new CandleEntry(0, 0, 0, 0, 0));
        // With fewer items than the first period, the method returns all zeros and never calls
        // lineChart.setData, so the chart keeps its previous data.
        if (itemCount < dadNums[0]) {
            return value;
        }
        float sum1 = 0;
        float sum2 = 0;
        float adtm = 0;
        for (int i = 1; i < itemCount; i++) {
            float s;
            float s1 = items.get(i).open > items.get(i - 1).open ? Math.max(items.get(i).high - items.get(i).open,
                    items.get(i).open - items.get(i - 1).open) : 0;
            float s2 = items.get(i).open < items.get(i - 1).open ? Math.max(items.get(i).open - items.get(i).low,
                    items.get(i - 1).open - items.get(i).open) : 0;
            if (i <= dadNums[0]) {
                sum1 = sum1 + s1;
                sum2 = sum2 + s2;
            } else {
                // Past the first window the sums slide: the previous total (rows 2/3) drops the
                // s1/s2 that left the window (rows 4/5) and adds today's. This only holds once
                // value[4]/value[5] are filled for every earlier index, so rows 2–5 must be
                // written before the next iteration.
                sum1 = value[2][i - 1] - value[4][i - dadNums[0]] + s1;
                sum2 = value[3][i - 1] - value[5][i - dadNums[0]] + s2;
            }
            // s lies in [-1, 1]: the difference is divided by the larger of the two sums. Equal
            // sums, including both zero, give 0, so there is no division by zero.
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
            if (i < dadNums[0]) {
                adtm = 0;
            } else if (i >= dadNums[0] && i <= maxMinT) {
                adtm = adtm + s;
                if (i == maxMinT) {
                    value[1][i] = adtm / dadNums[1];
                }
            } else {
                // Rolling average of row 0: rebuild the previous window sum from
                // value[1][i-1]*dadNums[1], drop the oldest s and add today's. Example: with
                // dadNums[1]=3 and previous mean 0.2, the sum 0.6 loses value[0][i-3] and gains s.
                adtm = s + (value[1][i - 1] * dadNums[1] - value[0][i - dadNums[1]]);
                value[1][i] = adtm / dadNums[1];
            }
            value[2][i] = sum1;
            value[3][i] = sum2;
            value[4][i] = s1;
            value[5][i] = s2;
            colorList.get(0).add(parColorList.get(0));
            colorList.get(1).add(i < dadNums[1] ? 0 : parColorList.get(1));
            for (int j = 0; j < 2; j++) {
                Entry entry = new Entry(value[j][i], i);
                lineEntryList.get(j).add(entry);
            }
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
        // Settings index 34 gives the DI/DX period [0] and the ADX smoothing period [1].
        // adxNums[1] = 0 would divide by zero.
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
        // Previous-bar high/low/close start from item 0. An empty list throws here.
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
            hl = Math.abs(hy - ly);
            hcy = Math.abs(hy - cc);
            ldycy = Math.abs(ly - cc);
            hl = hl > hcy ? hl : hcy;
            s[i] = hl;
            hl = hl > ldycy ? hl : ldycy;
            s[i] = hl;
            pdi[i] = hy - hc;
            mdi[i] = lc - ly;
            if (pdi[i] < 0) pdi[i] = 0;
            if (mdi[i] < 0) mdi[i] = 0;
            // Only the larger directional move survives. Ties, including both zero, clear both, so
            // a bar counts as up or down but never both.
            if (pdi[i] == mdi[i]) {
                pdi[i] = 0;
                mdi[i] = 0;
            } else if (pdi[i] < mdi[i]) {
                pdi[i] = 0;
            } else {
                mdi[i] = 0;
            }
            // The indicator starts once a full adxNums[0]-bar window ends at i, that is i >=
            // adxNums[0]-1. Earlier bars get color 0 and value 0.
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
                    // dx divides by pdi+mdi. That sum can be zero even when sn is nonzero, which
                    // gives NaN here.
                    dx[i] = Math.abs(value[0][i] - value[1][i]) / (value[0][i] + value[1][i]) * 100;
                }
                hl = 0;
                // Simple average of dx over adxNums[1] bars. Indexes before 0 clamp to 0, so early
                // bars reuse dx[0], which is 0, and pull the average down.
                for (int j = 0; j < adxNums[1]; j++) {
                    hcy = i - j < 0 ? 0 : i - j;
                    hl += dx[(int) hcy];
                }
                value[2][i] = hl / adxNums[1];
                ldx = i - adxNums[1] < 0 ? 0 : i - adxNums[1];
                // Row 3 averages the current row 2 with the row-2 value adxNums[1] bars back,
                // clamped to index 0.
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
            // Today's high, low and close become the "previous" values for the next bar's true
            // range and directional moves.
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
        // Warm-up covers bars 0..ars[0], limited to the last index for short lists. Bars after
        // that use the sliding update in the second loop.
        int maxMinT = Math.min(itemCount - 1, ars[0]);
        float sum1 = 0;
        float sum2 = 0;
        float sum3 = 0;
        float sum4 = 0;
        for (int i = 0; i <= maxMinT; i++) {
            sum1 += items.get(i).high - items.get(i).open;
            sum2 += items.get(i).open - items.get(i).low;
            // At i == ars[0] the window holds ars[0]+1 bars, so bar 0's contribution is removed to
            // keep exactly ars[0] bars (1..ars[0]). This matches what the sliding loop then drops
            // next.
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
            // No zero check on this line. A window with sum2 == 0 gives Infinity or NaN, unlike
            // the later loop, which writes 0.
            value[0][i] = sum1 / sum2 * 100;
            if (i > 0) {
                sum3 += items.get(i).high - items.get(i - 1).close;
                sum4 += items.get(i - 1).close - items.get(i).low;
            }
            if (sum4 == 0) {
                // In warm-up a zero denominator shows 50, but the sliding loop shows 0 for the
                // same case.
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
        for (int i = ars[0] + 1; i < itemCount; i++) {
            sum1 = sum1 - (items.get(i - ars[0]).high - items.get(i - ars[0]).open) + (items.get(i).high - items.get(i).open);
            sum2 = sum2 - (items.get(i - ars[0]).open - items.get(i - ars[0]).low) + (items.get(i).open - items.get(i).low);
            if (sum2 == 0) {
                value[0][i] = 0;
            } else {
                value[0][i] = sum1 / sum2 * 100;
            }
            // Uses close of the bar before the one leaving the window, so each term pairs high[k]
            // with close[k-1], just as it was added.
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
        // Too few items returns zeros without updating the chart.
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
            // r depends on which of the three ranges is largest. Ties go to hc first, then lc.
            if (l1 == hc) {
                r = hc + lc * 0.5f + k1 * 0.25f;
            } else if (l1 == lc) {
                r = lc + hc * 0.5f + k1 * 0.25f;
            } else {
                r = cc + k1 * 0.25f;
            }
            ui = (items.get(i).close - items.get(i - 1).close + (items.get(i).close - items.get(i).open) * 0.5f + (items.get(i - 1).close - items.get(i - 1).open));
            // 乘数取 hc、lc 中的较大者
            float si = r == 0 ? 0 : ui * 50 / r * k / 3;
            if (i <= asiNums[0]) {
                sumsi += si;
            } else {
                // Rolling sum over asiNums[0] bars that subtracts the stored raw si from row 2.
                // Row 2 must be written before later iterations read it.
                sumsi += (si - value[2][i - asiNums[0]]);
            }
            value[0][i] = sumsi;
            // Row 1 stays 0 until i reaches asiNums[1]. At that point the window drops
            // value[0][0], which is always 0, so the first average covers bars 1..asiNums[1].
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
        // lc carries the previous close. Bar 0 has no predecessor, so its true range stays 0 and
        // uncolored.
        float lc = items.get(0).close;
        float atr = 0;
        for (int i = 0; i < itemCount; i++) {
            float c = items.get(i).close;
            if (i > 0) {
                float a = items.get(i).high - items.get(i).low;
                float b = Math.abs(lc - items.get(i).high);
                float d = Math.abs(lc - items.get(i).low);
                value[0][i] = Math.max(a, Math.max(b, d));
                colorList.get(0).add(parColorList.get(0));
                atr = atr + value[0][i];
                // Bar 0's value is 0, so at i == atNums[0] subtracting value[0][0] leaves the sum
                // of bars 1..atNums[0]. Example: atNums[0]=14 averages true ranges 1..14 at i=14.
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

}
