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
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class TransListData {
    private boolean isChartTypeLine;
    private Context context;
    private ArrayList<String> xVals;
    private int colorTransparentCount = 0;

    public float[][] transformM1Null(CombinedChart mChartMaster, List<KLineBean> dataList) {
        int rawCount = dataList.size();
        float[][] data = new float[1][rawCount];
        List<Entry> yLine = new ArrayList<>();
        for (int i = 0; i < rawCount; i++) {
            addXVals(i, dataList.get(i));
            data[0][i] = dataList.get(i).close;
            // Entries are collected only when the chart type is not line, otherwise dataSets stays
            // null and no line set is passed on.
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

    public float[][] transformMa(CombinedChart mChartMaster, List<KLineBean> dataList) {
        // The number of moving averages is read from a setting, and each index i reads its own
        // period and colour.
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
                // Before a full window exists the average uses only the bars seen so far (i+1 of
                // them), so the line starts at the first close instead of at 0; those points get
                // colour 0 to hide them.
                if (i < cycles[j]) {
                    colorPoint.get(j).add(0);
                    data[j][i] = s[j] / (i + 1);
                } else {
                    colorPoint.get(j).add(lineColor.get(j));
                    // Sliding window: drop the close that falls out so s[j] always holds exactly
                    // cycles[j] closes, e.g. cycle 5 at i=5 removes close[0].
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
            // The transparent prefix covers the warm-up length plus colorTransparentCount, which
            // is added only in this method.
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
            // Crosses are checked only after the slower average (index 1) has a full window, so
            // warm-up partial averages cannot raise false signals. Strict inequalities mean
            // touching without crossing gives type 0.
            if (i > cycles[1]) {
                // 金叉 上穿
                // 死叉 下穿
                if (data[0][i-1] < data[1][i-1] && data[0][i] > data[1][i]) // 金叉 上穿
                    type = 1;
                else if (data[0][i-1] > data[1][i-1] && data[0][i] < data[1][i])    // 死叉 下穿
                    type = 2;
            }
            // One entry per bar is added, type 0 included, so the text list stays index-aligned
            // with the x values.
            arrowPointText.add(Const125.BS_POINT_FLAG[type]);
            arrowPointTextInt.add(type);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        int count = yLineList.size();
        for (int i = 0; i < count; i++) {
            // Unlike transformMa, no colorTransparentCount is added to the warm-up length here.
            dataSets.add(TransChartSet.setLine(context, yLineList.get(i), i == 0, lineColor.get(i), colorPoint.get(i), cycles[i]));
        }

        // set all
        transformMasterData(mChartMaster, dataSets, arrowPointText, arrowPointTextInt);
        return data;
    }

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

            // The first cycles[0] closes seed the EMA with their plain mean, computed on the last
            // warm-up bar; before that now[0] keeps its prior value, which is 0 here.
            if (i < cycles[0]) {
                s[0] += cp;
                if (i == cycles[0] - 1) {
                    now[0] = s[0] / cycles[0];
                    before[0] = now[0];
                }
            } else {
                // EMA step with scale = 2/(N+1); e.g. N=12 gives 2/13, so today's close moves the
                // average by about 15% of its gap from the previous value.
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

            // DIF is forced to 0 until index cycles[1], so the signal window spans
            // cycles[1]+cycles[2] bars and its leading zeros enter the seed sum, pulling the first
            // signal value toward zero.
            if (i < cycles[1] + cycles[2]) {
                colorPoint.get(1).add(0);
                s[2] += data[0][i];
                if (i == cycles[1] + cycles[2] - 1) {
                    now[2] = s[2] / cycles[2];
                    before[2] = now[2];
                }
            } else {
                colorPoint.get(1).add(lineColor.get(1));
                // Signal line seeded by a simple mean of DIF over the window, then smoothed as EMA
                // with weight 2/(N+1): e.g. N=9 keeps 8/10 of the previous value and adds 2/10 of
                // today's DIF.
                now[2] = before[2] * (cycles[2] -1) / (1 + cycles[2]) + data[0][i] * 2 / (1 + cycles[2]);
                before[2] = now[2];
            }

            data[1][i] = now[2];
            // Histogram is twice DIF minus signal, the bar series; its sign changes drive the
            // cross markers in the BS variants.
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
        dataSets.add(TransChartSet.setLineT(context, yLineList.get(0), lineColor.get(0), colorPoint.get(0), cycles[1]));
        dataSets.add(TransChartSet.setLineF(context, yLineList.get(1), lineColor.get(1), colorPoint.get(1), cycles[1] + cycles[2] - 1));

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(TransChartSet.setBar(context, yBarList));

        // No addXVals call in this method, so xVals is whatever a previous call left; its length
        // should match rawCount.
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
            // A cross is a sign change of the histogram between consecutive bars; a bar exactly at
            // 0 breaks the pair and yields no marker on either side.
            if (i > 0 && data[2][i-1] < 0 && data[2][i] > 0) // 金叉
                type = 1;
            else if (i > 0 && data[2][i-1] > 0 && data[2][i] < 0) // 死叉
                type = 2;
            // pointColors[0] is 0, so bars without a cross still get a marker entry but drawn with
            // colour 0.
            arrowPointColor.add(pointColors[type]);
            arrowPointEntry.add(new Entry(data[0][i], i));
            arrowPointText.add(Const125.BS_POINT_FLAG[type]);
            // 传递类似candle
            yCandleEntry.add(new CandleEntry(i, data[0][i], data[0][i], data[0][i], data[0][i]));
            // The marker type is stored as a float in the last row so callers read it alongside
            // the indicator values.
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
                // Momentum: today's close minus the close cycles[0] bars earlier; it is 0 during
                // the first cycles[0] bars.
                data[0][i] = dataList.get(i).close - dataList.get(i - cycles[0]).close;
            }
            // The MA of momentum needs cycles[1] real momentum values, the first being at index
            // cycles[0], so it starts at cycles[0]+cycles[1]-1; e.g. 12 and 6 give index 17.
            if (i >= cycles[1] + cycles[0] - 1) {
                colorPoint.get(1).add(lineColor.get(1));
                s = 0;
                // Recomputed from scratch each bar instead of a running sum, costing cycles[1]
                // additions per bar.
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
            // Flat candles at the momentum value, passed through a transparent candle set so the
            // chart still carries them without visible bodies.
            yCandleList.add(new CandleEntry(i, data[0][i], data[0][i], data[0][i], data[0][i]));
        }
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(TransChartSet.setLineT(context, yLineList.get(0), lineColor.get(0), colorPoint.get(0), cycles[0]));
        lineDataSets.add(TransChartSet.setLineF(context, yLineList.get(1), lineColor.get(1), colorPoint.get(1), cycles[1] + cycles[0] - 1));

        // Uses xVals from an earlier addXVals call since this method does not fill it.
        CombinedData combinedData = new CombinedData(xVals);
        // Line
        combinedData.setData(new LineData(xVals, lineDataSets));
        // Candle
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(yCandleList)));
        mChartMaster.setData(combinedData);
        return data;
    }
}
