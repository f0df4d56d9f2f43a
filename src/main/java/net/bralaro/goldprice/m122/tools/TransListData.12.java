package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

/**
 * Turns a list of KLineBean bars into CombinedChart data, one method per indicator. Each method
 * also returns the computed rows so callers can read the values per bar.
 */
public class TransListData {

    private Context context;

    private ArrayList<String> xVals;

    private ArrayList<CandleEntry> candleEntriesC;
    private ArrayList<CandleEntry> candleEntries;

    List<Entry> lineClose;
    private boolean isChartTypeLine;

    private int colorTransparentCount = 0;

    private int decimals = 2;

    //TD神奇九转
    public float[][] transformTd(CombinedChart chart, List<KLineBean> data) {
        //参数：0比较天数，1神奇数字
        int[] params = PriceSettingSP.getParamValues(context, 5);
        int size = data.size();
        // Row 0 holds the direction (1 up, 2 down, 0 none). Row 1 holds the count label, row 2 the
        // label height, and row 3 the run tally.
        float[][] values = new float[4][size];

        // These four lists must hold exactly one entry per bar, in bar order, because the candle
        // set pairs them with bars by position. Bars in a run that has not yet reached params[1]
        // are not added when they are seen. They are added as transparent blanks once the run
        // breaks short.
        List<Integer> tdColorList = new ArrayList<>();
        List<String> tdTextList = new ArrayList<>();
        List<Float> tdTextPosList = new ArrayList<>();
        List<Integer> tdTypeList = new ArrayList<>();

        String upColor = PriceSettingSP.getColorUp(context);
        String downColor = PriceSettingSP.getColorDown(context);

        // This reads bar 0, so an empty list throws here.
        float tdUpTextPos = data.get(0).high;
        float tdDownTextPos = data.get(0).low;

        // If there are fewer bars than params[0], only the bars that exist are padded.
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

        // The TD count compares each close with the close params[0] bars earlier, so the loop
        // starts at params[0] and i - params[0] is never negative.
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

            // A close below the reference close extends countTdUp. A close above it extends
            // countTdDown. An equal close resets both counts.
            if (cClose < cOpen) {
                countTdUp++;
                if (countTdDown > 0) {
                    if (countTdDown < params[1]) {
                        // The broken down run covered the countTdDown bars just before i. Those
                        // bars never reached params[1], so they are filled with blanks now. Bar i
                        // itself is added later in this step.
                        for (int j = i - countTdDown; j < i; j++) {
                            tdColorList.add(Color.parseColor("#00e32222"));
                            tdTextList.add("");
                            tdTypeList.add(0);
                            tdTextPosList.add(data.get(j).close);
                        }
                    }
                    countTdDown = 0;
                }

                // The run has just reached params[1], so every bar in it is labelled at once,
                // numbered 1..params[1]. For example, with params[1] = 9 and i = 20, bars 12..20
                // get labels 1..9.
                if (countTdUp == params[1]) {
                    // Row 3 stores, at the bar that completes a run, how many up runs had been
                    // counted so far.
                    values[3][i] = countUp;
                    // The label height is the higher of the run's first high and the close just
                    // before the run. With params[1] = 9 and i = 20 that is bar 12's high and bar
                    // 11's close. The height is also written to values[2] for the bar before the
                    // run.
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
                    // This mirrors the up case: the lower of the first low and the previous close
                    // places the down labels.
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
                // An equal close ends whichever run is active. A run that was still short is
                // blanked together with bar i, which is maxTD + 1 entries. Otherwise only bar i is
                // added.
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

            // A positive colorTransparentCount is passed on as the candle set's minimum fill size.
            // Either way the TD labels ride on the candle set.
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
        // The close line goes in after the candles, and both share xVals.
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
        // The first bar seeds the state from its own open and close. An equal open and close
        // counts as not bearish.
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

            // In the bearish state the reference band is p2..p3 of the previous row. Otherwise it
            // is p2..p1.
            if (type == 1) {
                price2 = index[i - 1][2];
                price3 = index[i - 1][3];
            } else {
                price2 = index[i - 1][2];
                price3 = index[i - 1][1];
            }

            price1 = dataSource.get(i).close;

            if (price2 >= price3 && type == 0) {//非空头市场（无论是收出阳线或阴线）
                // A close below the band's lower price flips the state to bearish.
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
                // A close above the reference price flips the state back to not bearish.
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
            // Each EMA uses the weight 2/(N+1). With N = 12 today counts 2/13 and yesterday's EMA
            // counts 11/13.
            values[3][i] = (values[2][i] * 2 / (params[0] + 1)) + (values[3][i - 1] * (params[0] - 1) / (params[0] + 1));
            values[4][i] = (values[3][i] * 2 / (params[0] + 1)) + (values[4][i - 1] * (params[0] - 1) / (params[0] + 1));

            if (i > diffs[0]) {
                //当日TR - 前一日TR）/ 前一日TR * 100 = 当日TRIX
                values[0][i] = ((values[4][i] - values[4][i - 1]) / values[4][i - 1]) * 100;
                //TRIX指标简单移动平均值计算公式【平均线】
                //(TRIX之和)/N = MATRIX
                colorLists.get(0).add(lineColors.get(0));
            } else {
                // A zero colour hides the line where the indicator is not yet valid. There is
                // still one colour per entry, so each list matches its entries.
                colorLists.get(0).add(0);
            }

            // This averages the last params[1] TRIX values. i > diffs[1] keeps i - j at 0 or
            // above, but values still zero from before TRIX started are included.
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
        // The four parameters are the three periods N1, N2, N3 and the averaging length M.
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

        // The divisor is scaled by 1/100 so UOS comes out as a percentage. For example, with 7,
        // 14, 28 it is (98 + 196 + 392) / 100 = 6.86.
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
                    // The window has params[j] bars ending at i. Requiring i > params[j] keeps bar
                    // 0 out of the window, since it has no previous close and its BP and TR stay
                    // 0.
                    if (i > params[j]) {
                        float os = values[5][i];
                        float hs = values[6][i];
                        for (int k = i - params[j] + 1; k < i; k++) {
                            os = os + values[5][k];
                            hs = hs + values[6][k];
                        }
                        // A flat window (total TR of 0) gives a ratio of 0 instead of dividing by
                        // zero.
                        if (hs == 0) {
                            values[j + 2][i] = 0;
                        } else {
                            values[j + 2][i] = os / hs;
                        }
                    }
                }

                // UOS is only computed once the longest window is full.
                if (i > lastDiff) {
                    //UOS=（A*N2*N3+B*N1*N3+C*N1*N2）/（（N1*N2+N1*N3+N2*N3）/100）
                    values[0][i] = ((values[2][i] * (params[1] * params[2])) + (values[3][i] * (params[0] * params[2])) + (values[4][i] * (params[0] * params[1]))) / tagFlag;
                    //UOS指标简单/指数移动平均值计算公式【平均线】
                    if (i >= lastDiffAvg) {
                        // The first average value is a simple mean of M UOS values. After that it
                        // is smoothed with weight 2/(M+1), for example 2/7 when M = 6.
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

            // The previous close is updated after use, so bar i always compares against bar i-1.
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
        // Row 0 holds each bar's volume. Only [1][0] (the maximum) and [2][0] (the last volume)
        // are filled in rows 1 and 2. An empty list throws when those are written.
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
            // A bar that closes at or above its open gets the first colour, and a bar that closes
            // below gets the second.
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
                // Before the window of params[j] bars is full, the range uses only the current
                // bar's high and low, and the line colour is zero.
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

                // A flat range would divide by zero, so the previous value is repeated instead.
                if (max == min) {//最高等于最低时：首个为0，其余沿用前值
                    if (i == 0) {
                        during[j][i] = 0f;
                    } else {
                        during[j][i] = during[j][i - 1];
                    }
                } else {
                    // WR runs from 0 at the period high to 100 at the period low.
                    during[j][i] = (max - close)
                            / (max - min) * 100;
                }

                Entry entry = new Entry(during[j][i], i);
                entries.get(j).add(entry);
            }

            float wr = during[0][i];
            // The transparent candle at the WR value of the first period gives the chart a point
            // to highlight.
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
}
