package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class TransListData {
    private ArrayList<String> xVals;
    private Context context;
    /**
     * This count is added to the number of leading bars drawn with transparent circles in BBI and
     * Boll. It stays 0 unless set elsewhere.
     */
    private int colorTransparentCount = 0;

    public float[][] transformBBI(CombinedChart chart, List<KLineBean> KLineBeans) {
        int[] days = PriceSettingSP.getParamValues(context, 10);
        // There is one running close-total for each of the four BBI periods; days must hold at
        // least four values.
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
        // The longest of the four averages decides when BBI becomes valid. Before that bar the
        // close is plotted with a transparent circle.
        int maxCount = days[0];
        for (int i = 0; i < days.length; i++) {
            if (maxCount < days[i]) {
                maxCount = days[i];
            }
        }
        for (int i = 0; i < len; i++) {
            KLineBean curKLineBean = KLineBeans.get(i);

            addXVals(i, curKLineBean);
            for (int j = 0; j < 4; j++) {
                float curClosePriceSum = totals[j] + curKLineBean.close;
                totals[j] = curClosePriceSum;
                // Until `days[j]` bars exist, the average divides by the bars seen so far (i + 1).
                // After that, the oldest close leaves the running total, making a sliding window.
                if (i < days[j]) {
                    endPrice[j][i] = curClosePriceSum / (float) (i + 1);

                } else {
                    totals[j] = curClosePriceSum - KLineBeans.get(i - days[j]).close;
                    endPrice[j][i] = totals[j] / (float) days[j];
                }

                bbiSum[i] += endPrice[j][i];
            }
            //BBI
            if (i < maxCount) {
                lineCircleColors.get(0).add(0);
                Entry entryBBI = new Entry(KLineBeans.get(i).close, i);
                entries.get(0).add(entryBBI);
            } else {
                lineCircleColors.get(0).add(lineColors.get(0));  //折线的颜色跟圆点颜色一致
                // BBI is the plain mean of the four moving averages. For example, averages of 10,
                // 12, 14 and 16 give 13.
                bbi[0][i] = bbiSum[i] / 4.0f;
                Entry entryBBI = new Entry(bbi[0][i], i);
                entries.get(0).add(entryBBI);
            }

        }
        final ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(TransChartSet.setLine(context, entries.get(0), true,
                lineColors.get(0), lineCircleColors.get(0), maxCount - 1 + colorTransparentCount));

        transformMasterData(chart, dataSets);
        return bbi;
    }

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
        // Each count is scaled so that a full window reads 100. With days[1] = 6, every bar
        // counted is worth about 16.7.
        float N = 100f / days[1];
        for (int i = 0; i < len; i++) {
            KLineBean curKLineBean = KLineBeans.get(i);
            float EMP13 = curKLineBean.close;
            // For the first days[0] bars the series is not smoothed yet. Bars before the last hold
            // the raw close, and the last one holds the simple average of the first days[0]
            // closes, which seeds the recursion.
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
                // This is an EMA with weight 2/(n+1): (2*close + (n-1)*prev) / (n+1).
                result[3][i] = (alpha * EMP13 + (days[0] - 1) * result[3][i - 1]) / (days[0] + 1);
            }

            if (i >= days[1] - 1) {
                int UC = 0;
                int DC = 0;
                // This counts the bars in the window whose high (UC) or low (DC) sits strictly
                // above the current EMA. Both counts therefore fall between 0 and days[1].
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
            // A transparent candle copies the first series, probably so the combined chart's axis
            // follows that series' range.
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

    //乖离
    public float[][] transformBias(CombinedChart chart, List<KLineBean> KLineBeans) {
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
                // Bias is computed only once i >= days[j]. Before that, the raw close is plotted,
                // which lies on a different scale from the percentage values.
                if (i >= days[j]) {
                    float avgPrice = curPrice;
                    // The window is the current close plus the days[j] - 1 closes before it, so
                    // the average covers exactly days[j] bars.
                    for (int k = i - days[j] + 1; k < i; k++) {
                        avgPrice += KLineBeans.get(k).close;
                    }
                    avgPrice = avgPrice / days[j];
                    // This is the percent distance of the close from its mean. For example, a
                    // close of 105 over a mean of 100 gives 5.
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
        int[] intParams = new int[2];
        intParams[0] = PriceSettingSP.getParamValue(context, 1, 0);
        intParams[1] = PriceSettingSP.getParamValue(context, 1, 1); //boll宽度

        List<List<Entry>> entries = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<Integer>> lineCircleColors = new ArrayList<>();

        int len = KLineBeans.size();
        float[][] result = new float[3][len];
        // This is n*(n-1), the denominator for sample variance: s = (n*Σx² − (Σx)²) / (n*(n-1)).
        // For n = 20 it is 380.
        double ta2 = intParams[0] * (intParams[0] - 1.0);
        // The stored width setting is ten times the multiplier. A setting of 20 gives bands 2.0
        // standard deviations from the middle line.
        float tc2 = intParams[1] / 10.0f;

        for (int i = 0; i < 3; i++) {
            entries.add(new ArrayList<Entry>());
            lineColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 1, i)));
            lineCircleColors.add(new ArrayList<Integer>());
        }
        // Warm-up bars are the first min(len, period - 1) plus colorTransparentCount, capped at
        // len. Those bars plot the close on all three lines with a 0 circle colour, so they do not
        // read as band values.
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

            // When the sample variance is not positive, the deviation is extrapolated as td[i-1]^2
            // / td[i-2]. This reads two earlier bars, so it relies on td already being filled
            // there; td is zero before `times`.
            if ((s = ta1 / ta2) > 0)
                td[i] = (float) Math.sqrt(Math.abs(s));
            else
                td[i] = (float) (td[i - 1] * td[i - 1] / td[i - 2]);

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
            dataSets.add(TransChartSet.setLine(context, entries.get(i), i == 0,
                    lineColors.get(i), lineCircleColors.get(i), times));
        }
        transformMasterData(chart, dataSets);
        return result;
    }

    //点买点卖
    public float[][] transformBollBsM(CombinedChart chart, List<KLineBean> KLineBeans) {
        int[] intParams;
        intParams = PriceSettingSP.getParamValues(context, 39);

        List<List<Entry>> entries = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<Integer>> lineCircleColors = new ArrayList<>();
        List<String> sign = new ArrayList<>();
        List<Integer> signColor = new ArrayList<>();

        int len = KLineBeans.size();

        float[][] result = new float[3][len];
        // This product is computed in int before it widens to double, unlike transformBoll, which
        // multiplies by (n - 1.0).
        double ta2 = intParams[0] * (intParams[0] - 1);
        float tc2 = intParams[1] / 10.0f;

        for (int i = 0; i < 3; i++) {
            entries.add(new ArrayList<Entry>());
            lineColors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 39, i)));
            lineCircleColors.add(new ArrayList<Integer>());
        }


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
        // This needs times >= 1: a period of 1 or an empty list makes the index -1. It seeds the
        // previous close used by the cross test below.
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
                td[i] = (float) (td[i - 1] * td[i - 1] / td[i - 2]);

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

            // The first computed bar is skipped because result[*][i-1] still belongs to the
            // warm-up region, where the bands were never computed.
            if (i > times) { //不要第一次
                // A buy flag needs the previous close under the previous lower band and the
                // current close above the current lower band. The upper-band test runs only if
                // this one fails, so a bar gets at most one flag.
                if ((lastPrice < result[2][i - 1]) && (curClosePrice > result[2][i])) {  //触碰下轨
                    signType = 1;   //买
                } else if ((lastPrice < result[0][i - 1]) && (curClosePrice > result[0][i])) {  //触碰上轨
                    signType = 2;
                }
            }
            // sign and signColor get one element for every bar, warm-up included, so they stay
            // index-aligned with the x values.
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
        int[] days = PriceSettingSP.getParamValues(context, 56);
        int len = KLineBeans.size();
        //考虑到需要BAR, result[0] 记录 最高价减EMA 的值, result[1] 记录 EMA
        float[][] result = new float[2][len];
        List<Entry> entries = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();
        List<Integer> barColors = new ArrayList<>();
        int lineColor = Color.parseColor(PriceSettingSP.getParamColor(context, 56, 0));
        // An empty list returns zero-length arrays before get(0) is reached, and the chart data is
        // left unchanged.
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
            // Bars and the transparent line both plot high minus EMA, while result[1] keeps the
            // EMA itself.
            result[0][i] = KLineBeans.get(i).high - ema;
            result[1][i] = ema;
            barColors.add(lineColor);
            barEntries.add(new BarEntry(result[0][i], i));
            entries.add(new Entry(result[0][i], i));
            emaPre = ema;
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(TransChartSet.setLineTrueTransparent(context, entries));

        List<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(TransChartSet.setBar(context, barEntries, barColors));

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(new BarData(xVals, barDataSets));

        chart.setData(combinedData);

        return result;
    }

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
        // This scratch buffer holds the typical prices of the current window; it is reused on
        // every bar.
        float[] tmaCciMA = new float[intParams[0]];
        // Warm-up bars plot 0. Their candle lows, -0.01*i, differ slightly from bar to bar, which
        // may keep the axis range from collapsing to a single value.
        int times = intParams[0] - 1 < len ? intParams[0] - 1 : len;
        for (int i = 0; i < times; i++) {
            result[0][i] = 0.0f;
            lineColors.get(0).add(0);
            Entry entry = new Entry(result[0][i], i);
            entries.get(0).add(entry);
            candleEntries.add(new CandleEntry(i, result[0][i],
                    -0.01f * i, result[0][i], result[0][i]));
        }
        // When len is less than the period, this loop never runs and only the warm-up entries
        // exist.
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

            // A zero mean deviation (a flat window) would divide by zero, so the previous CCI
            // value is repeated. With a period of 1 this happens on the first computed bar, and i
            // - 1 is then -1.
            if (MD == 0) {
                result[0][i] = result[0][i - 1];
            } else {
                // The 0.015 constant is the standard CCI scale factor. The last element of
                // tmaCciMA is the typical price of the current bar.
                result[0][i] = (tmaCciMA[intParams[0] - 1] - cciMA) / MD / 0.015f;
            }
            // The names of the two lists are swapped here: lineCircleColors holds the single line
            // colour, and lineColors holds the circle colours for each point.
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

}
