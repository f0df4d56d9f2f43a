package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class TransListData {

    private Context context;

    private ArrayList<String> xVals;

    /***
     * 将MTM线与MTMMA的交叉点标记为买卖点
     */
    public float[][] transformMtmBsD(CombinedChart mChart,
            List<KLineBean> mDatas) {
        // MTM is close minus the close paramList[0] bars back, and the MTMMA line is its
        // paramList[1]-bar mean, so both arrays get one slot per bar.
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
            // The first paramList[0] bars have no earlier close to subtract from, so they hold 0
            // and get colour 0 to hide that stretch.
            if (i < paramList[0]) {
                colorsSets.get(0).add(0);
                curVus[0][i] = 0;
            } else {
                colorsSets.get(0).add(colorsSet.get(0));
                curVus[0][i] = mDatas.get(i).close - mDatas.get(i - paramList[0]).close;
            }
            // The MA starts only once all paramList[1] averaged values are real MTM values. For
            // example, with 12 and 6 the first MA is at bar 17 and averages bars 12 to 17.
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

            // Sign 1 means MTM crossed above its MA, and 2 means it crossed below. The comparisons
            // are strict, so touching or staying equal is not a cross.
            int sign = 0;
            // This uses ">" rather than ">=" because bar i-1 must also have a real MA value before
            // the two bars can be compared.
            if (i > paramList[1] + paramList[0] - 1)
                sign = curVus[0][i - 1] < curVus[1][i - 1] && curVus[0][i] > curVus[1][i] ? 1
                        : curVus[0][i - 1] > curVus[1][i - 1] && curVus[0][i] < curVus[1][i] ? 2 : 0;
            // A point is added for every bar, including sign 0, so the scatter lists stay
            // index-aligned with the x values. Sign 0 takes colour 0 and BS_POINT_FLAG[0].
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
    
    public float[][] transformPP(CombinedChart mChart, List<KLineBean> datas) {
        // paramList[0] is the bar count of one pivot period, paramList[1] is how many
        // support/resistance pairs to draw, and paramList[2] shifts where the periods begin.
        int[] paramList = PriceSettingSP.getParamValues(context, 6);
        int dataCount = datas.size();
        float[][] values;
        // There is one pivot line plus paramList[1] pairs. For example, 2 pairs give 5 lines.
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
        // This aligns period starts so that, with paramList[2] at 0, the last bar opens a period.
        // For example, 100 bars with a period of 5 give mod 4, so periods start at bars 4, 9, ...
        // 99.
        int mod = (dataCount - 1 - paramList[2]) % paramList[0];
        for (int i = 0; i < dataCount; i++) {
            KLineBean aData = datas.get(i);
            addXVals(i, aData);
            // This marks the bar just before each period start. It gets colour 0 so each period's
            // flat line is drawn separate from the next.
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
            // Bar 0 always starts a period so lastIndex points at computed values before the first
            // aligned start.
            flag = (i == 0) || ((i - mod) % paramList[0]) == 0;
            if (flag) {
                float closeValue = aData.close;
                float highValue = aData.high;
                float lowValue = aData.low;
                // The pivot is the bar's (high + low + close) / 3. The odd rows below are supports
                // and the even rows are resistances, widening with each pair.
                values[0][i] = (highValue + lowValue + closeValue) / 3;

                // Each case also fills the rows of the smaller cases, so row j always means the
                // same level whatever paramList[1] is.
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
                // Bars inside a period repeat the levels of the period's first bar, which makes
                // each level a horizontal step.
                for (int j = 0; j < len; j++) {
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
        // Row i uses colour slot n + (i + 1) % 2, so every support row shares one colour and every
        // resistance row shares the other.
        for (int i = 1; i < entries.size(); i++) {
            lineDataSets.add(TransChartSet.setLineF(context, entries.get(i),
                    colorsSet.get(n + (i + 1) % 2), colorsSets.get(n + (i + 1) % 2),n + (i + 1) % 2));
        }
        // The levels are drawn over the main chart, using the x values filled by addXVals above.
        transformMasterData(mChart, lineDataSets);
        return values;
    }
    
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
        // The list must not be empty. Bar 0 compares with its own close, so it is never counted as
        // a rise.
        double closeValue = mDatas.get(0).close;
        // The first paramList[0] bars show a neutral 50 while the count of rising bars is being
        // gathered.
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
        // ups counts up-closes among the last paramList[0] bars. The current bar is added first,
        // then the ratio is taken, then the oldest bar's rise is removed so the next window again
        // holds paramList[0] comparisons.
        for (int i = paramList[0], iEnd = N; i < iEnd; i++) {
            ups = mDatas.get(i).close > closeValue ? ups + 1 : ups;
            // PSY is the percentage of rising bars. For example, 7 rises in 12 bars give 58.33.
            curVus[0][i] = (float) (ups / paramList[0] * 100);
            ups = mDatas.get(i - paramList[0] + 1).close > mDatas.get(i
                    - paramList[0]).close ? ups - 1 : ups;
            colorsSets.get(0).add(colorsSet.get(0));
            Entry entry = new Entry(curVus[0][i], i);
            entries.get(0).add(entry);
            sum += curVus[0][i];
            // Until paramList[1] PSY values exist, the MA is the mean of those available, so the
            // line starts at the first PSY bar instead of staying blank.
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
                // This drops the oldest PSY value so sum always covers the last paramList[1]
                // values.
                sum -= curVus[0][i - paramList[1] + 1];
            }

            CandleEntry candleEntry = new CandleEntry(i, curVus[0][i],
                    curVus[0][i], curVus[0][i], curVus[0][i]);
            candleDatas.add(candleEntry);

            closeValue = mDatas.get(i).close;
        }
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        // sumParam accumulates, so the MA line's offset is paramList[0] + paramList[1], which
        // comes after the PSY offset.
        for (int i = 0, iEnd = entries.size(), sumParam = 0; i < iEnd; i++) {
            lineDataSets.add(TransChartSet.setLineT(context, entries.get(i), i == 0,
                    colorsSet.get(i), colorsSets.get(i), sumParam += paramList[i]));
        }
        CombinedData data = new CombinedData(xVals);

        data.setData(new LineData(xVals, lineDataSets));

        data.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleDatas)));
        mChart.setData(data);
        return curVus;
    }
    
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
        // There is no close paramList[0] bars back here, so both lines are 0 with colour 0.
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
            // ROC is the percent change over p bars. For example, 105 against 100 gives 5.
            curVus[0][i] = (mDatas.get(i).close - mDatas.get(i - p).close)
                    / mDatas.get(i - p).close * 100;
            float sum = 0;
            for (int j = 0; j < paramList[1]; j++) {
                // An index that would go below 0 is held at bar 0. When paramList[1] exceeds p,
                // the mean also takes in warm-up zeros and always divides by paramList[1].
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
        // The warm-up bars still push sign-0 points so the buy/sell lists keep one entry per bar.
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
            // A mark needs bar i-1 to be a real ROC value, so the first ROC bar never gets one.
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
        int k = 2;
        // paramList[0] is the ROC span and paramList[1] is the MA length.
        int[] paramList = PriceSettingSP.getParamValues(context,
                44);
        int N = mDatas.size();
        float[][] curVus = new float[k][N];
        List<String> bsPointShape = new ArrayList<>();  // 买卖点形状
        List<Integer> bsPointXType = new ArrayList<>();  // 对应买卖点形状下标
        // The x labels are added for every bar, warm-up included, so the mark lists line up with
        // the main chart's x axis.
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
            // Only zero crossings of ROC set a mark. The MA value is computed and returned but
            // does not affect sign.
            if (i > paramList[0])
                sign = curVus[0][i - 1] < 0 && curVus[0][i] > 0 ? 1 
                        : curVus[0][i - 1] > 0 && curVus[0][i] < 0 ? 2 : 0;
            bsPointShape.add(Const125.BS_POINT_FLAG[sign]);
            bsPointXType.add(sign);
        }
        // No line sets are passed here. The chart gets only one shape and one type per bar for the
        // marks on the main chart.
        transformMasterData(mChart, null, bsPointShape, bsPointXType);
        return curVus;
    }

}
