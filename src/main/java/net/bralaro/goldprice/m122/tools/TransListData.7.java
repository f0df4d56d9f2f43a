package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class TransListData {
    private Context context;
    private ArrayList<String> xVals;

    /**保留小数*/
    private int decimals = 2;

    private boolean hasSetValueFormatter = false;
    private YAxisValueFormatter yValueFormatter;
    private YAxisValueFormatter yValueFormatterDefault;
    private YAxisValueFormatter yValueFormatterMax;
    private YAxisValueFormatter yValueFormatterMaxMax;

    /**
     * @return 0带帽EMA 1WR 2正式线
     */
    public float[][] transformFxbs2(CombinedChart mChart, List<KLineBean> datas) {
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
            // The high/low window is params[0] bars ending at i, clamped at the first bar, so
            // early bars use a shorter window.
            begin = begin < 0 ? 0 : begin;
            for (int j = begin; j < i; j++) {
                low = Math.min(low, datas.get(j).low);
                high = Math.max(high, datas.get(j).high);
            }
            //WR
            if (i < params[1]) {
                float wr;
                if (high == low) {
                    wr = 0;
                } else {
                    wr = (typ - low) / (high - low) * 100;
                }
                tempDaramSun[1] += wr;
                // The first params[1] bars hold the raw WR, except bar params[1]-1, which holds
                // the mean of all of them. With params[1]=3 and WR values 10, 20, 30, the outputs
                // are 10, 20, 20.
                datasOut[1][i] = i == params[1] -1 ? tempDaramSun[1] / params[1] : wr;
            } else {
                if (high == low) {
                    // When the window is flat, no new WR term is added and only the decayed
                    // previous value is kept.
                    datasOut[1][i] = ((params[1] - 1) * datasOut[1][i - 1]) / (params[1] + 1);
                } else {
                    // This is an EMA with weight 2/(N+1) over the WR term.
                    datasOut[1][i] = ((typ - low) * 2 / (high - low) * 100 + (params[1] - 1) * datasOut[1][i - 1]) / (params[1] + 1);
                }
            }

            //SMA 0.667*前WR + 0.333*WR 正式线
            if (i < params[2]) {
                // Bar 0 has no previous WR, so it blends with itself.
                float prevWr = i == 0 ? datasOut[1][0] : datasOut[1][i - 1];
                tempDaramSun[2] += prevWr * 0.667 + datasOut[1][i] * 0.333;
                datasOut[2][i] = i == params[2] -1 ? tempDaramSun[2] / params[2] : (float) (prevWr * 0.667 + datasOut[1][i] * 0.333);
            } else {
                // This follows the same 2/(N+1) recursion, fed by the 0.667/0.333 blend of the
                // previous and current WR.
                datasOut[2][i] = (float) ((params[2] - 1) * datasOut[2][i - 1] + 2 * (datasOut[1][i - 1] * 0.667 + datasOut[1][i] * 0.333)) / (params[2] + 1);
            }

            //带帽EMA
            if (i < params[3]) {
                tempDaramSun[0] += datasOut[2][i];
                datasOut[0][i] = i == params[3] -1 ? tempDaramSun[0] / params[3] : datasOut[2][i];
            } else {
                // The recursion starts from the seed at params[3]-1, which is either the mean of
                // the first params[3] values of series 2 or, for earlier bars, the raw value.
                datasOut[0][i] = (datasOut[2][i] * 2 + (params[3] - 1) * datasOut[0][i - 1]) / (params[3] + 1);
            }



            yVals1.add(new Entry(datasOut[0][i], i));
            CandleEntry entry2;
            // The candle is built as (x, high, low, open, close), so high and low must be the
            // larger and smaller of the two series. Open is always series 2 and close is always
            // series 1.
            if (datasOut[2][i] > datasOut[1][i]){
                entry2 = new CandleEntry(i, datasOut[2][i], datasOut[1][i],datasOut[2][i],datasOut[1][i]);
            }else {
                CandleEntry candleEntry = new CandleEntry(i, datasOut[1][i], datasOut[2][i],datasOut[2][i],datasOut[1][i]);
                entry2 = candleEntry;
            }
            yVals5.add(entry2);
        }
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
                    float highsUp =0;
                    float highsDn =0;
                    for (int j = i -periodLowest; j <i ; j++) {
                        // Reading datasOut[4][j-1] is only valid because i > periodSig keeps j-1
                        // at or above params[0], so index j-1 has already been filled by the
                        // highest/lowest step.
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


                    // If no bar broke out either way, the divisor is 0 and the signal is pinned to
                    // 0 rather than divided.
                    int divisor = (int) (highsUp + highsDn);
                    if (divisor == 0) {
                        datasOut[3][i] = 0;
                    } else {
                        // highsUp is a float, so this divides as floats. For example, 3 ups and 1
                        // down give (3-1)/4 = 0.5, which is then multiplied by params[1].
                        datasOut[3][i] = (highsUp - highsDn) / divisor * params[1];
                    }
                }
            }
            //无条件生成点 默认透明
            for (int j = 0; j < 4; j++) {
                // Bars up to periodSig get point colour 0, which is transparent, so warm-up zeros
                // are not drawn as points.
                if (i > periodSig) {
                    pCos.get(j).add(colors.get(j));
                }else{
                    pCos.get(j).add(0);
                }
                Entry entry2 = new Entry(datasOut[j][i], i);
                yValss.get(j).add(entry2);
            }

            // Every price of this candle is HL. It only holds the x range for the combined chart
            // and is drawn transparent.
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
     * Master-chart indices go to transformIndexMaster. Everything else is drawn on the deputy
     * chart.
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
        // Only MACD (13) gets a zero line, so it must be switched off again for every other type.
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

            // Unknown types fall back to MACD. The zero line was already switched off above,
            // though, so that fallback is drawn without one.
            default: datasOut =transformMacd(mChart,datas);
                break;
        }

        //更新副图YValue
        if (indexType ==14){//部分图的高位数值带个数量单位
            // The axis range and formatter are set only on the first volume render after a switch.
            // Later volume renders keep them until another type resets the flag.
            if (!hasSetValueFormatter){//切过来后,初始时更新
                hasSetValueFormatter = true;
                mChart.getAxisRight().setAxisMinValue(0);
                // The axis maximum is taken from datasOut[1][0], not scanned over all bars. A
                // value of 0 or less lets the axis auto-scale instead.
                float max = datasOut[1][0];
                if (max >0){
                    mChart.getAxisRight().setAxisMaxValue(max);
                }else{
                    mChart.getAxisRight().resetAxisMaxValue();
                }
                FormatterTools  formatterTool = FormatterTools.instance;
                // At 10^8 and above, and at 10^5 and above, the volume formatters with larger
                // units are used. Each formatter is created once and cached in its field.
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
            // When leaving volume, the fixed range is undone and the default formatter with
            // `decimals` places is restored. The flag ensures this happens once per switch.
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
            // A flat window repeats the previous RSV instead of dividing by zero.
            if (maxHigh <= minLow && i > 0){
                datasOut[3][i] = datasOut[3][i-1];
            }else{
                datasOut[3][i] = (datas.get(i).close - minLow) / (maxHigh - minLow) * 100;
            }
            // i is 0 only when params[0] is 1. In that case the first bar seeds K, D and J at 50.
            if (i == 0) {
                datasOut[0][i] = 50;
                datasOut[1][i] = 50;
                datasOut[2][i] = 50;
            } else {
                // K = ((N-1)K + RSV)/N. With a previous K of 50, an RSV of 80 and N = 3, K becomes
                // 60. D smooths K in the same way with params[2], and J = 3K - 2D.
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
            // The third argument is params[i]-1, so each line's start index comes from its own
            // parameter.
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
        // From here on, the window is params[0] bars ending at i, and the smoothing matches
        // transformKd.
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

            // Here the transparent candle uses K for every price, while the warm-up candles above
            // carry K, D and J.
            CandleEntry candleEntry = new CandleEntry(i, datasOut[0][i], datasOut[0][i], datasOut[0][i], datasOut[0][i]);
            yVals5.add(candleEntry);
        }

        for (int i = 0; i < 2; i++) {
            // Unlike transformKd, this passes params[i] without subtracting 1.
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

}
