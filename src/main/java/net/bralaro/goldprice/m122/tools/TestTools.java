/*
 * Times how long each of eighteen chart indicators takes to calculate from the k-line list, to
 * bind into chart data, and to do both together, pushing each bound result onto a master or deputy
 * CombinedChart. The constructor starts a chain: testCalculator fills calculateDatas, then calls
 * testBinding, which reads those arrays back and then calls testCalculatorBinding, which runs the
 * combined pass twice, first with isGoneMasterIndex false and again with it true. The shared
 * counter index both picks the slot in calculateDatas and decides which chart gets the data, so
 * each pass resets it to zero first. Elapsed milliseconds between steps are appended to
 * betweenTime.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m122.bean.KLineBean;

public class TestTools {

    /**
     * Position of the current step within a pass. Steps 0 to 4 are the five indicators that bind
     * with candle entries and go to the master chart; step 5 and up go to the deputy chart. Each
     * pass writes slots 0 to 17, so calculateDatas must hold at least 18 entries.
     */
    private int index = 0;
    private Context context;
    /**-- k线数据列表 */
    private List<KLineBean> kLineDatas;
    /**-- k线数据的计算数据值列表 --*/
    private float[][][] calculateDatas;

    /**-- k线主图表对象 */
    CombinedChart klineChartMaster;
    /**-- k线副图表对象 */
    private CombinedChart klineChartDeputy;
    private ArrayList<String> xVals;
    private ArrayList<CandleEntry> candleEntries;
    /**
     * lastTime holds the end of the previous step, so each log method measures only the step just
     * finished; timeMaster holds the span of the first five steps of the combined pass.
     */
    private long startTimeBind, startTimeCalculator, lastTime, thisTime, startTime, timeMaster;
    /**
     * Per-step durations for the current pass, each prefixed by two tabs, e.g. steps of 3 ms and
     * 12 ms give "\t\t3\t\t12"; each pass resets it to an empty string.
     */
    private String betweenTime;
    /**
     * Passed to the five master-chart bindings; it starts false and testCalculatorBinding sets it
     * true to trigger its single repeat.
     */
    private boolean isGoneMasterIndex = false;
    private int posintion = 0;

    /**
     * Latest bound result, handed from each binding call to the log method that sets it on a
     * chart.
     */
    CombinedData combinedData = null;

    /**
     * Keeps references to the given lists, arrays and charts, then runs every pass synchronously,
     * so construction writes into the caller's calculateDatas and updates both charts before it
     * returns.
     */
    public TestTools(Context context, List<KLineBean> kLineDatas, float[][][] calculateDatas, CombinedChart klineChartMaster, CombinedChart klineChartDeputy, ArrayList<String> xVals, ArrayList<CandleEntry> candleEntries) {
        this.context = context;
        this.kLineDatas = kLineDatas;
        this.calculateDatas = calculateDatas;

        this.klineChartMaster = klineChartMaster;
        this.klineChartDeputy = klineChartDeputy;
        this.xVals = xVals;
        this.candleEntries = candleEntries;

        testCalculator();
    }
    // 绑定数据计时
    private void logBindingTime() {
        // Index below 5 means one of the first five bindings (MA, BOLL, EXPMA, fxbs1, CDP), which
        // take candle entries and belong on the master chart.
        if (index < 5) {
            klineChartMaster.setData(combinedData);
            klineChartMaster.notifyDataSetChanged();
            klineChartMaster.invalidate();
        } else {
            klineChartDeputy.setData(combinedData);
            klineChartDeputy.notifyDataSetChanged();
            klineChartDeputy.invalidate();
        }
        // The time is read after the chart update, so the recorded duration covers the binding
        // call made just before plus setData and the redraw request.
        thisTime = System.currentTimeMillis();
        betweenTime += "\t\t" + (thisTime - lastTime);
        lastTime = thisTime;
        posintion++;
        // Moving index on lets the next binding in testBinding read the next slot of
        // calculateDatas.
        index++;
    }
    // 计算数据计时
    private void logCalculatorTime() {
        // Same timing as logBindingTime but with no chart update, so the duration covers only the
        // calculator call; incrementing index sends the next result into the next slot.
        thisTime = System.currentTimeMillis();
        betweenTime += "\t\t" + (thisTime - lastTime);
        lastTime = thisTime;
        index++;
    }
    // 绑定在计算数据后计算数据计时
    private void logTime() {
        if (index < 5) {
            klineChartMaster.setData(combinedData);
            klineChartMaster.notifyDataSetChanged();
            klineChartMaster.invalidate();
        } else {
            klineChartDeputy.setData(combinedData);
            klineChartDeputy.notifyDataSetChanged();
            klineChartDeputy.invalidate();
        }
        thisTime = System.currentTimeMillis();
        betweenTime += "\t\t" + (thisTime - lastTime);
        // Index 4 is the fifth step, the last master indicator, so timeMaster is the combined time
        // of all master indicators; e.g. startTime 1000 and a fifth step ending at 1085 gives 85.
        if (index == 4) {
            timeMaster = thisTime - startTime;
        }
        lastTime = thisTime;
        index++;
    }

    private void testBinding(){
        // All timestamps start equal so the first step's duration counts from here.
        startTimeBind = thisTime = lastTime = System.currentTimeMillis();
        index = 0;
        betweenTime = "";

        // Relies on testCalculator having filled calculateDatas in this same order: slot 0 is the
        // MA data and each later binding reads the slot matching its position.
        combinedData = ChartDataBinding.setMaData(context ,isGoneMasterIndex,kLineDatas,calculateDatas[0],xVals,candleEntries);
        logBindingTime();

        combinedData = ChartDataBinding.setBollData(context ,isGoneMasterIndex,kLineDatas,calculateDatas[index],xVals,candleEntries);
        logBindingTime();

        combinedData = ChartDataBinding.setEXPMAData(context ,isGoneMasterIndex,kLineDatas,calculateDatas[index],xVals,candleEntries);
        logBindingTime();

        combinedData = ChartDataBinding.setfxbs1Data(context ,isGoneMasterIndex,kLineDatas,calculateDatas[index],xVals,candleEntries);
        logBindingTime();

        combinedData = ChartDataBinding.setCDPData(context ,isGoneMasterIndex,kLineDatas,calculateDatas[index],xVals,candleEntries);
        logBindingTime();

        // From here the bindings take no candle entries or flag, and index is 5, so logBindingTime
        // sends them to the deputy chart.
        combinedData = ChartDataBinding.setMacdData(context , kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setRsiData(context , kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setKdjData(context , kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setCciData(context , kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setPsyData(context , kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setWrData(context , kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setDmiData(context ,kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setRocData(context ,kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setTrisData(context ,kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setFxbsData(context ,kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setMtmData(context ,kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setFxbs2Data(context ,kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        combinedData = ChartDataBinding.setDMAData(context ,kLineDatas,calculateDatas[index],xVals);
        logBindingTime();

        // Chained here so the combined pass only starts once binding of the precomputed data has
        // been timed.
        testCalculatorBinding();
    }

    private void testCalculator() {

        startTimeCalculator = thisTime = lastTime = System.currentTimeMillis();
        index = 0;
        betweenTime = "";

        // The literal 0 equals index at this point; later steps use index, which logCalculatorTime
        // advances.
        calculateDatas[0] = ChartDataCalculate.maDataCalculator(context ,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.bollDataCalculator(context ,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.expmaDataCalculator(context ,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.fxbs1DataCalculator(context ,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.cdpDataCalculator(context ,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.macdDataCalculator(context,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.rsiDataCalculator(context,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.kdjDataCalculator(context,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.cciDataCalculator(context,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.psyDataCalculator(context,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.wrDataCalculator(context ,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.dmiDataCalculator(context ,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.rocDataCalculator(context ,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.trisDataCalculator(context ,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.fxbsDataCalculatorZXK(context,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.mtmDataCalculator(context,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.fxbs2Calculator(context,kLineDatas);
        logCalculatorTime();

        calculateDatas[index] = ChartDataCalculate.dmaDataCalculator(context ,kLineDatas);
        logCalculatorTime();

        // The calculator results must all be in calculateDatas before testBinding reads them back.
        testBinding();
    }

    private void testCalculatorBinding(){
        startTime = thisTime = lastTime = System.currentTimeMillis();
        index = 0;
        betweenTime = "";
        // Cleared so the second run does not carry the first run's value until its own fifth step
        // sets it.
        timeMaster = 0;

        // Each step recomputes and binds in one go, overwriting the slot testCalculator filled, so
        // the logged time covers both calculation and binding.
        calculateDatas[0]  = ChartDataCalculate.maDataCalculator(context ,kLineDatas);
        combinedData = ChartDataBinding.setMaData(context ,isGoneMasterIndex,kLineDatas,calculateDatas[index],xVals,candleEntries);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.bollDataCalculator(context ,kLineDatas);
        combinedData = ChartDataBinding.setBollData(context ,isGoneMasterIndex,kLineDatas,calculateDatas[index],xVals,candleEntries);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.expmaDataCalculator(context ,kLineDatas);
        combinedData = ChartDataBinding.setEXPMAData(context ,isGoneMasterIndex,kLineDatas,calculateDatas[index],xVals,candleEntries);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.fxbs1DataCalculator(context ,kLineDatas);
        combinedData = ChartDataBinding.setfxbs1Data(context ,isGoneMasterIndex,kLineDatas,calculateDatas[index],xVals,candleEntries);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.cdpDataCalculator(context ,kLineDatas);
        combinedData = ChartDataBinding.setCDPData(context ,isGoneMasterIndex,kLineDatas,calculateDatas[index],xVals,candleEntries);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.macdDataCalculator(context,kLineDatas);
        combinedData = ChartDataBinding.setMacdData(context , kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.rsiDataCalculator(context,kLineDatas);
        combinedData = ChartDataBinding.setRsiData(context , kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index] = ChartDataCalculate.kdjDataCalculator(context,kLineDatas);
        combinedData = ChartDataBinding.setKdjData(context , kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.cciDataCalculator(context,kLineDatas);
        combinedData = ChartDataBinding.setCciData(context , kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.psyDataCalculator(context,kLineDatas);
        combinedData = ChartDataBinding.setPsyData(context , kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.wrDataCalculator(context ,kLineDatas);
        combinedData = ChartDataBinding.setWrData(context , kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.dmiDataCalculator(context ,kLineDatas);
        combinedData = ChartDataBinding.setDmiData(context ,kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.rocDataCalculator(context ,kLineDatas);
        combinedData = ChartDataBinding.setRocData(context ,kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.trisDataCalculator(context ,kLineDatas);
        combinedData = ChartDataBinding.setTrisData(context ,kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.fxbsDataCalculatorZXK(context,kLineDatas);
        combinedData = ChartDataBinding.setFxbsData(context ,kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.mtmDataCalculator(context,kLineDatas);
        combinedData = ChartDataBinding.setMtmData(context ,kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.fxbs2Calculator(context,kLineDatas);
        combinedData = ChartDataBinding.setFxbs2Data(context ,kLineDatas,calculateDatas[index],xVals);
        logTime();

        calculateDatas[index]  = ChartDataCalculate.dmaDataCalculator(context ,kLineDatas);
        combinedData = ChartDataBinding.setDMAData(context ,kLineDatas,calculateDatas[index],xVals);
        logTime();
        // Repeats exactly once: the second call sees the flag true and stops, so the master
        // bindings are timed with both flag values while the deputy ones simply run again.
        if(!isGoneMasterIndex) {
            isGoneMasterIndex = true;
            testCalculatorBinding();
        }
    }

}
