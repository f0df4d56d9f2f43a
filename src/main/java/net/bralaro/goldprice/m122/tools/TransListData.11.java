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
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;
import java.util.List;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

/**
 * k线数据换算类 ----将k线数据换算成图表data
 */
public class TransListData {

    private Context context;
    private FunctionLib functionLib;
    private ArrayList<String> xVals;  // X轴的标尺坐标点值
    private int colorTransparentCount = 0; // 透明颜色的柱状图，点位数

    /**
     * 指标rsi 相对强弱指标
     */
    public float[][] transformRsi(CombinedChart combinedChart, List<KLineBean> listKlinePoint) {
        // An empty list throws on the get(0) call below, so callers must pass at least one bar.
        int klinePointSum = listKlinePoint.size();
        // rsi 由三个周期构成
        int[] parms = new int[3];
        // Rows 0..2 hold the three RSI lines. Rows 3..8 hold the gain and move averages in pairs
        // per period (3,4 / 5,6 / 7,8). Only rows 0..8 are used, so 3*3 is exactly the needed
        // height.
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
            // On the first bar there is no previous close, so the change is taken against itself
            // and is always 0.
            upads[i][0] = Math.max(temp - temp, 0);
            downads[i][0] = Math.abs(temp - temp);

            rsiY[3 + i*2][0] = upads[i][0];
            rsiY[4 + i*2][0] = downads[i][0];

            rsiY[i][0] = 50;
            listPointColor.get(i).add(Color.TRANSPARENT);
            Entry entry = new Entry(rsiY[i][0],0);
            dataSetsLine.get(i).add(entry);
        }

        // The invisible candle spans the three RSI values. The chart then sizes its y-range to
        // include all three lines.
        CandleEntry candleEntry = new CandleEntry(0,rsiY[0][0],rsiY[0][0],rsiY[1][0],rsiY[2][0]);
        dataSetsCan.add(candleEntry);

        /**从第二根k线开始 */
        float lastKlineValue;
        for (int index = 1; index < klinePointSum; index++) {
            temp = listKlinePoint.get(index).close;
            lastKlineValue = listKlinePoint.get(index - 1).close;


            for (int i = 0; i < 3; i++) {
                upads[i][index] = Math.max(temp - lastKlineValue, 0);
                // The "down" value is the absolute change, not only the loss, so the ratio in the
                // RSI step is gain average over total-move average. That keeps the result in
                // 0..100.
                downads[i][index] = Math.abs(temp - lastKlineValue);

                // Wilder-style smoothing: new average = (today + previous average × (N−1)) / N.
                // Example with N=6: previous gain average 0.5, today's gain 2 gives (2 + 0.5×5)/6
                // = 0.75. Row 3+2i holds the gain average and row 4+2i the absolute-move average
                // for period i.
                rsiY[3+i*2][index] = ((upads[i][index]+rsiY[3+i*2][index-1]*useParms[i])/(parms[i]));
                rsiY[4+i*2][index] = (downads[i][index]+rsiY[4+i*2][index-1]*useParms[i])/(parms[i]);

                // Points before the period has filled are pinned to 50 and drawn transparent, so
                // the line shows nothing until N bars exist.
                if(index<parms[i]){
                    rsiY[i][index] = 50;
                    listPointColor.get(i).add(Color.TRANSPARENT);
                } else {
                    // The RSI is the gain average divided by the total-move average, times 100. If
                    // every close in the smoothing history is equal, both averages are 0 and the
                    // float division gives NaN, not an exception.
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
        int klinePointSum = listKlinePoint.size();

        // Only rows 0..2 are used: 0 is the RSI, 1 is the gain average and 2 is the total-move
        // average.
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
        // Fixed levels: index 0 (80) is the sell line and index 1 (20) is the buy line. Each is
        // also drawn as a flat line at dataSetsLine index 1 and 2.
        float[] stationary = {80, 20};
        for (int i = 0; i < stationary.length; i++) {
            dataSetsLine.add(new ArrayList<Entry>());
            Entry stationaryEntry = new Entry(stationary[i], 0);
            dataSetsLine.get(i + 1).add(stationaryEntry);
        }

        colorTextList.add(colorArr[signal]);
        entryList.add(new Entry(rsiY[0][0],0));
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
            // The signal value indexes both colorArr and BS_POINT_FLAG, so it must stay within
            // 0..2.
            listStrPoint.add(Const125.BS_POINT_FLAG[signal]);

            candleEntry = new CandleEntry(index,rsiY[0][index],rsiY[0][index],rsiY[0][index],rsiY[0][index]);
            dataSetsCan.add(candleEntry);
        }

        /***折线图*/
        ArrayList<ILineDataSet> dataLineSet = new ArrayList<>();
        ILineDataSet lineDataSet = TransChartSet.setLineT(context, dataSetsLine.get(0), true, listColor.get(0), listPointColor.get(0), parms[0]);
        dataLineSet.add(lineDataSet);

        for (int i = 0; i < stationary.length; i++) {
            // The 80 line takes the up color and the 20 line takes the down color. These lines
            // have no per-point colors and use period 0.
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
                    sarValuse[0][index] = listKlinePoint.get(index).low; // 默认为low价点
                    dataPoint.add(new Entry(sarValuse[0][index], index));
                    colorPoint.add(Color.TRANSPARENT);
                } else if ( index == (periodStart - 1 + colorTransparentCount)) {
                    // 该点与下一根k线一起计算
                    preHighPrice = listKlinePoint.get(index).high;
                    preLowPrice = listKlinePoint.get(index).low;

                    afPointSum = 1;
                } else if (index == (periodStart + colorTransparentCount)) {
                    // 第三个周期第一点的计算
                    nowHigh = listKlinePoint.get(index).high; // 当前k线高点
                    nowLow = listKlinePoint.get(index).low; // 当前k线低点

                    // [0]为区间高值，[1]为区间低值
                    float[] highAndLow = new float[2];
                    functionLib.transPriceHighLow(listKlinePoint, 0, index - 1, highAndLow);
                    float rangeHigh = highAndLow[0];
                    float rangeLow = highAndLow[1];

                    float nextAcceleration = acceleration + stepAcceleration;
                    float direction = -1.0f;
                    // 先按上升计算,sar由区间低值起算
                    startSar = (preHighPrice - rangeLow) * nextAcceleration + rangeLow;
                    if (startSar > rangeLow && startSar <= nowLow) {
                        direction = 1.0f;
                    } else {
                        // 下降,sar由区间高值起算
                        startSar = Math.max((rangeLow - rangeHigh) * acceleration + rangeHigh, nowHigh);
                    }

                    // 上一点的sar值为区间起始值
                    if (direction == 1.0f) {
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
        // The first bar with a full moving average of the bars. Earlier lines are padded with
        // zeros, and the line turns visible from here.
        int startCqr = maxParms + parms[2] - 1;
        // 前几个周期初始化点数据为0
        int lengthTemp = Math.min(klinePointSum, maxParms);
        for (int i = 0; i < lengthTemp; i++) {
            dataPointBar.add(new BarEntry(0, i));
            dataPoint.add(new Entry(0, i));
            colorPoint.add(Color.TRANSPARENT);
        }

        // Only parms[0] is checked against the count. With fewer bars than maxParms, the loop
        // below does not run and the chart is never updated.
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
            // The volume ratio uses bar temp−1. That needs index − parms[0] ≥ 0, which holds
            // because index starts at max(parms[0], parms[1]). Pairs with a zero volume add
            // nothing but still count in the division by parms[0].
            for (int temp = index - parms[0] + 1; temp <= index; temp++) {
                beforeVol = (float) listKlinePoint.get(temp - 1).vol;
                offsetVol = (float) listKlinePoint.get(temp).vol;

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
            // Percent deviation of the close from the N-bar mean: (close×N − sum)/sum×100. With
            // close 11 and N=2 over closes 9 and 11, that is (22−20)/20×100 = 10.
            shortValues[3][index] = (listKlinePoint.get(index).close * parms[1] - cqrSumSub) / cqrSumSub * 100;
            // 算量柱
            shortValues[0][index] = shortValues[3][index] * (shortValues[2][index] + 1);

            // startCqr之后按滑动平均计算折线
            if (index > startCqr) {

                colorPoint.add(colorUp);

                // Rolling mean update: drop the bar parms[2] back and add the current bar. It
                // depends on row 1 at index−1 holding the exact mean, which the seed at startCqr
                // sets.
                shortValues[1][index] = (shortValues[1][index - 1] * parms[2] - shortValues[0][index - parms[2]] + shortValues[0][index]) / parms[2];

            } else {
                // Sums the bars from maxParms through startCqr, which is parms[2] values, to seed
                // the first mean.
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
        // betaIndex is the first bar with rsi + beta history, so its high/low window is inside
        // valid RSI values. mIndex adds s more bars for the stochastic sum.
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
                    // The high/low window covers the current bar plus the previous beta−1 RSI
                    // values.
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
                        // The stochastic sums run over s bars. If every bar had the same high and
                        // low (sn 0), the value is fixed at 50 and the division by zero is
                        // avoided.
                        for(int idx = index-m3Max_Min;idx<=index;idx++) {
                            cn += srsiY[2][idx] - srsiY[4][idx];
                            sn += srsiY[3][idx] - srsiY[4][idx];
                        }
                        if (sn == 0) {
                            srsiY[0][index] = 50;
                        } else {
                            srsiY[0][index] = cn / sn * 100;
                        }
                        // Line 0 gets a color only from mIndex onward. Before that it gets no
                        // color entry at all, while line 1 gets one per bar. Line 0's color list
                        // is therefore shorter than its entries.
                        listPointColor.get(0).add(listColor.get(0));

                        if(index<(mIndex+m)){
                            listPointColor.get(1).add(Color.TRANSPARENT);
                        }else {
                            float a1 = 0;
                            // Simple m-bar average of line 0. It reads indices down to index−m+1,
                            // which must be at least mIndex for real values. That holds because
                            // the condition requires index ≥ mIndex + m.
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

            // The previous close moves forward only after all uses. On bar 0 it equals the current
            // close, so the first change is 0.
            lastClose = close;
        }


        ArrayList<ILineDataSet> dataLineSet = new ArrayList<>();
        for (int i = 0;i<dataSetsLine.size(); i++) {
            boolean isFirst = (i == 0) ? true : false;
            // parms[i] is passed as each line's period, so line 0 uses the RSI period and line 1
            // uses the beta period.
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

}
