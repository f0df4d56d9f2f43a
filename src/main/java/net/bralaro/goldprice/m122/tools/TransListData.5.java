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

/**
 * 处理列表类数据 为MPAndroidChart 显示做数据准备
 */
public class TransListData {

    // 设置X轴坐标 数组
    private ArrayList<String> xVals;

    private Context context;

    // dma = ma1 - ma2；ama = ma(dma, period[2])
    public float[][] transformDma(CombinedChart mCvCombinedChart, List<KLineBean> kLineData){
        // 处理传入的参数：需要几个指标值？计算时采用几天？指标值所采取的颜色？使用的指标参数个数
        int[] period = new int[3];// 3个周期值: [0] [1] 为两条均线的周期, [2] 是计算ama的均值周期值
        int[] dmaColor = new int[2];
        // Bars before the start index are left at 0 in the returned array. Callers get one value
        // per bar, whether or not it was computed.
        float[][] dmaValue = new float[2][kLineData.size()];
        List<ArrayList<Integer>> color = new ArrayList<>();
        // 存放DMA实体数据的集合
        List<ArrayList<Entry>> entryList = new ArrayList<>();
        // 存放ama及k线实体数据的集合
        List<CandleEntry> entryListCandle = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            period[i] = PriceSettingSP.getParamValue(context, 25, i);
            entryList.add(new ArrayList<Entry>());
            dmaColor[i] = Color.parseColor(PriceSettingSP.getParamColor(context, 25, i));
            color.add(new ArrayList<Integer>());
        }
        period[2] = PriceSettingSP.getParamValue(context, 25, 2);
        // 取两个均线周期中较大的值 开始计算
        int maxS = Math.max(period[0], period[1]);
        // 计算区间最小值
        int startPoint = Math.min(kLineData.size(), maxS);
        // 将无指标值/区间前数据 添加 图标
        for (int i = 0, j = 0; i < startPoint; i++, j = 0) {
            while (j < 2) {
                color.get(j).add(0);
                dmaValue[j][i] = 0;
                Entry entry = new Entry(dmaValue[j][i], i);
                entryList.get(j).add(entry);
                j++;
            }
            entryListCandle.add(new CandleEntry(i, dmaValue[0][i], dmaValue[0][i], dmaValue[0][i], dmaValue[0][i]));
        }
        //开始计算及加载K线
        for (int i = maxS; i < kLineData.size(); i++) {
            float ma1 = UtilCalculate.getSum(kLineData, period[0], i);
            float ma2 = UtilCalculate.getSum(kLineData, period[1], i);
            dmaValue[0][i] = ma1 - ma2;
            // 添加DMA
            color.get(0).add(dmaColor[0]);
            // 添加AMA数据点
            // 在合乎指标计算的数据开始点之后开始计算及添加实体数据
            if (i < (period[2] + maxS - 1)) {
                color.get(1).add(0);
                dmaValue[1][i] = 0;
            } else {
                color.get(1).add(dmaColor[1]);
                int days = i + 1 - period[2];
                float aDayResult = 0;
                while (days <= i) {
                    aDayResult += dmaValue[0][days];
                    days++;
                }
                aDayResult /= period[2];
                dmaValue[1][i] = aDayResult;

            }
            // 添加dma
            for (int k = 0; k < 2; k++) {
                Entry entry = new Entry(dmaValue[k][i], i);
                entryList.get(k).add(entry);
            }
            // k线
            entryListCandle.add(new CandleEntry(i, dmaValue[0][i], dmaValue[0][i], dmaValue[0][i], dmaValue[0][i]));
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(TransChartSet.setLineT(context, entryList.get(0), dmaColor[0], color.get(0), maxS));
        // The AMA line's start index matches the first bar where AMA is computed, so the
        // zero-filled part before it is not drawn as data.
        dataSets.add(TransChartSet.setLineT(context, entryList.get(1), dmaColor[1], color.get(1), maxS + period[2] - 1));

        // The chart's x labels come from the xVals field. It must already match the number of
        // bars, because each series adds exactly one entry per bar.
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(entryListCandle)));
        mCvCombinedChart.setData(combinedData);
        return dmaValue;
    }

    // 加上买卖点的dma指标值
    public float[][] transformDmaBsD(CombinedChart mCvCombinedChart, List<KLineBean> kLineData){
        // 处理传入的参数：需要几个指标值？计算时采用几天？指标值所采取的颜色？使用的指标参数个数
        int[] period = PriceSettingSP.getParamValues(context, 54);// 周期取 DMA参数周期
        // 存放DMA数据
        float[][] dmaValue = new float[2][kLineData.size()];
        int[] dmaColor = new int[2];
        List<ArrayList<Integer>> color = new ArrayList<>();
        // 存放DMA/AMA实体数据
        List<ArrayList<Entry>> entryList = new ArrayList<>();
        // 存放k线实体数据
        List<CandleEntry> entryCandleList = new ArrayList<>();
        // 读取参数配置数据
        for (int i = 0; i < 2; i++) {
            entryList.add(new ArrayList<Entry>());
            dmaColor[i] = Color.parseColor(PriceSettingSP.getParamColor(context, 54, i));
            color.add(new ArrayList<Integer>());
        }
        List<Integer> pointColor = new ArrayList<>();
        // 存放主图交易点
        List<Entry> pointEntryList = new ArrayList<>();
        // 存放主图交易点文字
        List<String> pointSigns = new ArrayList<>();
        // signsInt maps a sign to a colour. Index 0 is 0 for "no signal", 1 is the up colour and 2
        // is the down colour. The sign is used directly as an index, so it must stay between 0 and
        // 2.
        int[] signsInt = {0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};

        // 取两个均线周期中较大的值 开始计算
        int maxS = Math.max(period[0], period[1]);
        // 计算区间最小值
        int startPoint = Math.min(kLineData.size(), maxS);
        // 将无指标值/区间前数据 添加 图标
        for (int i = 0, j = 0; i < startPoint; i++, j = 0) {
            while (j < 2) {
                color.get(j).add(0);
                dmaValue[j][i] = 0;
                Entry entry = new Entry(dmaValue[j][i], i);
                entryList.get(j).add(entry);
                j++;
            }
            // k线数据
            entryCandleList.add(new CandleEntry(i, dmaValue[0][i], dmaValue[0][i], dmaValue[0][i], dmaValue[0][i]));
            // 交易点数据
            pointColor.add(signsInt[0]);
            pointEntryList.add(new Entry(dmaValue[0][i], i));
            pointSigns.add(Const125.BS_POINT_FLAG[0]);
        }
        int sign;
        //开始计算及加载K线 sign：买卖点标志
        for (int i = maxS; i < kLineData.size(); i++) {
            sign = 0;
            float ma1 = UtilCalculate.getSum(kLineData, period[0], i);
            float ma2 = UtilCalculate.getSum(kLineData, period[1], i);
            dmaValue[0][i] = ma1 - ma2;
            // 添加DMA
            color.get(0).add(dmaColor[0]);
            // 添加AMA数据点
            // 在合乎指标计算的数据开始点之后开始计算及添加实体数据
            if (i < (period[2] + maxS - 1)) {
                color.get(1).add(0);
                dmaValue[1][i] = 0;
            } else {
                color.get(1).add(dmaColor[1]);
                int days = i + 1 - period[2];
                float aDayResult = 0;
                while (days <= i) {
                    aDayResult += dmaValue[0][days];
                    days++;
                }
                aDayResult /= period[2];
                dmaValue[1][i] = aDayResult;
                // 买卖点标志
                if (dmaValue[0][i - 1] < dmaValue[1][i - 1] && dmaValue[0][i] > dmaValue[1][i]){
                    sign = 1;
                }else if (dmaValue[0][i - 1] > dmaValue[1][i - 1] && dmaValue[0][i] < dmaValue[1][i]){
                    sign = 2;
                }
            }
            // 图表数据
            // 交易点
            pointColor.add(signsInt[sign]);
            pointEntryList.add(new Entry(dmaValue[0][i], i));
            pointSigns.add(Const125.BS_POINT_FLAG[sign]);
            // 指标线
            for (int k = 0; k < 2; k++) {
                Entry entry = new Entry(dmaValue[k][i], i);
                entryList.get(k).add(entry);
            }
            // k线数据
            entryCandleList.add(new CandleEntry(i, dmaValue[0][i], dmaValue[0][i], dmaValue[0][i], dmaValue[0][i]));
        }
        ArrayList<ILineDataSet> lineDataSet = new ArrayList<>();
        lineDataSet.add(TransChartSet.setLineT(context, entryList.get(0), dmaColor[0], color.get(0), maxS));
        lineDataSet.add(TransChartSet.setLineF(context, entryList.get(1), dmaColor[1], color.get(1), period[2] + maxS - 1));
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, lineDataSet));
        combinedData.setData(new ScatterData(xVals, TransChartSet.setScatter(context, pointEntryList, pointColor, pointSigns)));
        mCvCombinedChart.setData(combinedData);
        return dmaValue;
    }

    // 单独画相关买卖点的主图
    public float[][] transformDmaBsM(CombinedChart mCvCombinedChart, List<KLineBean> kLineData){
        // The periods for this main-chart variant come from parameter set 45, while
        // transformDmaBsD reads set 54. Both expect at least three values: two MA periods and the
        // AMA period.
        int[] period = PriceSettingSP.getParamValues(context, 45);// 周期取 DMA参数周期
        float[][] dmaValue = new float[2][kLineData.size()];
        List<String> pointSigns = new ArrayList<>();
        List<Integer> signsInt = new ArrayList<>();
        // 取两个均线周期中较大的值 开始计算
        int maxS = Math.max(period[0], period[1]);
        // 计算区间最小值
        int startPoint = Math.min(kLineData.size(), maxS);
        // 将无指标值/区间前数据 添加 图标
        for (int i = 0; i < startPoint; i++) {
            // This method builds xVals itself through addXVals, for filler bars and computed bars
            // alike, so the labels stay aligned with pointSigns and signsInt before
            // transformMasterData is called.
            addXVals(i, kLineData.get(i));
            pointSigns.add(Const125.BS_POINT_FLAG[0]);
            signsInt.add(0);
        }
        int sign;
        //开始计算及加载K线 sign：买卖点标志
        for (int i = maxS; i < kLineData.size(); i++) {
            addXVals(i, kLineData.get(i));
            sign = 0;
            // ma1
            float ma1 = UtilCalculate.getSum(kLineData, period[0], i);
            // ma2
            float ma2 = UtilCalculate.getSum(kLineData, period[1], i);
            // dma
            dmaValue[0][i] = ma1 - ma2;
            // 在合乎指标计算的数据开始点之后开始计算及添加实体数据
            if (i < (period[2] + maxS - 1)) {
                dmaValue[1][i] = 0;
            } else {
                // ama
                int days = i + 1 - period[2];
                float aDayResult = 0;
                while (days <= i) {
                    aDayResult += dmaValue[0][days];
                    days++;
                }
                aDayResult /= period[2];
                dmaValue[1][i] = aDayResult;
                // 买卖点标志
                if (dmaValue[0][i - 1] < dmaValue[1][i - 1] && dmaValue[0][i] > dmaValue[1][i]){
                    sign = 1;
                }else if (dmaValue[0][i - 1] > dmaValue[1][i - 1] && dmaValue[0][i] < dmaValue[1][i]){
                    sign = 2;
                }
            }
            // 买卖点数据
            pointSigns.add(Const125.BS_POINT_FLAG[sign]);
            signsInt.add(sign);
        }
        // Only signs and labels are handed to the main chart. The DMA/AMA values are returned to
        // the caller and not drawn here.
        transformMasterData(mCvCombinedChart, null, pointSigns, signsInt);
        return dmaValue;
    }

    // pdi/mdi = dm之和 / tr之和 * 100；adx = ma(dx, period[1])；adxr = (adx + period[1]日前的adx) / 2
    public float[][] transformDmi(CombinedChart mCvCombinedChart, List<KLineBean> kLineData){
        // 处理传入的参数：需要几个指标值？计算时采用几天？指标值所采取的颜色？
        int[] period = PriceSettingSP.getParamValues(context, 20);// 周期取 昨日/参数周期
        float[][] dmi = new float[4][kLineData.size()];
        int[] dmiColor = new int[4];
        List<ArrayList<Integer>> color = new ArrayList<>();
        // 存放 dmi实体 集合
        List<ArrayList<Entry>> entryList = new ArrayList<>();
        // 存放dmi蜡烛图 数据
        List<CandleEntry> entryListCandle = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            entryList.add(new ArrayList<Entry>());
            dmiColor[i] = Color.parseColor(PriceSettingSP.getParamColor(context, 20, i));
            color.add(new ArrayList<Integer>());
        }
        // TR = max[(high - low), abs(high - preClose),abs(low - preClose)]
        float[] TR = new float[kLineData.size()];
        // +DM=Hight-昨日Hight < 0 则设为 0
        float[] PDM = new float[kLineData.size()];
        // -DM=昨日low－Low < 0则设为 0
        float[] MDM = new float[kLineData.size()];
        // DX = abs(PDI - MDI) / (PDI + MDI) * 100
        float[] DX = new float[kLineData.size()];
        // Bar 0 has no previous bar, so its own high, low and close seed the "previous" values.
        // kLineData must hold at least one element, or get(0) throws.
        float preHigh=kLineData.get(0).high;
        float preLow=kLineData.get(0).low;
        float preClose=kLineData.get(0).close;

        // 存放0点数据
        for (int m = 0; m < 4; m++) {
            color.get(m).add(0);
            Entry entry = new Entry(dmi[m][0], 0);
            entryList.get(m).add(entry);
        }
        // 蜡烛图 0点数据
        entryListCandle.add(new CandleEntry(0, dmi[0][0], dmi[0][0], dmi[0][0], dmi[0][0]));

        for (int i = 1; i < kLineData.size(); i++) {
            float Hight=kLineData.get(i).high;
            float Low=kLineData.get(i).low;
            float Close=kLineData.get(i).close;
            float iMax1=0;
            float iMax2=0;
            float iMax3=0;
            iMax1=Math.abs(Hight-Low);
            iMax2=Math.abs(Hight-preClose);
            iMax3=Math.abs(Low-preClose);
            // TR keeps the largest of the three ranges; TR[i] is first set to the larger of
            // high-low and |high-preClose|, then overwritten with the final maximum. Example: high
            // 10, low 8, preClose 11 gives 2, 1 and 3, so TR is 3.
            if(!(iMax1>iMax2)){
                iMax1=iMax2;
            }
            TR[i] = iMax1;
            if(iMax1>iMax3){
                iMax3=iMax1;
            }
            TR[i] = iMax3;

            PDM[i]=Hight-preHigh;
            MDM[i]=preLow-Low;
            if(PDM[i]<0){
                PDM[i]=0;
            }
            if(MDM[i]<0){
                MDM[i]=0;
            }
            // When +DM and -DM are equal, both are zeroed, so a bar counts for one direction at
            // most. On the first bar past a flat move both stay zero.
            if(PDM[i]==MDM[i]){
                PDM[i]=0;
                MDM[i]=0;
            }else if(PDM[i]<MDM[i]){
                PDM[i]=0;
            }else{
                MDM[i]=0;
            }

            // 在合乎指标计算的数据开始点之后开始计算及添加实体数据
            if (i > period[0] - 2) {
                float sumTR=0;
                float sumPDM=0;
                float sumMDM=0;
                // This is a window sum over the last period[0] bars ending at i, not a smoothed
                // average. The guard i > period[0] - 2 keeps j at 1 or more, so TR[0], PDM[0] and
                // MDM[0], which are never filled, stay out of the window.
                for (int j=i-period[0]+1;j<=i;j++){
                    sumTR=sumTR+TR[j];
                    sumPDM=sumPDM+PDM[j];
                    sumMDM=sumMDM+MDM[j];
                }
                // A window with zero total range would divide by zero, so PDI, MDI and DX are
                // forced to 0 for that bar.
                if(sumTR==0){
                    dmi[0][i] = 0;
                    dmi[1][i] = 0;
                    DX[i]=0;
                }else {
                    dmi[0][i] = sumPDM/sumTR*100; //PDI
                    dmi[1][i] = sumMDM/sumTR*100; //MDI
                    if(dmi[0][i]+dmi[1][i]==0&&i>0) {
                        DX[i] = 0;
                    }else {
                        DX[i] = Math.abs(dmi[0][i]-dmi[1][i])/
                                (dmi[0][i]+dmi[1][i])*100;  //DX
                    }
                }

                float sumDX=0.0f;
                // The ADX window reaches back period[1] bars. Indexes before 0 are clamped to 0,
                // so early bars count DX[0], which is always 0, more than once. Example: with
                // period[1] = 6 at i = 3, DX[0] is summed three times and the total is still
                // divided by 6.
                for(int j=0;j<period[1];j++){
                    int index=i-j;
                    if(index<0){
                        index=0;
                    }
                    sumDX=sumDX+DX[index];
                }

                dmi[2][i] = sumDX/period[1];  //ADX
                // ADXR averages today's ADX with the ADX from period[1] bars earlier, clamped to
                // index 0. Earlier ADX entries that were never computed read as 0, which pulls
                // early ADXR values down.
                int index2=i-period[1];
                if(index2<0){
                    index2=0;
                }
                dmi[3][i] = (dmi[2][i]+dmi[2][index2])/2; //ADXR
                for (int n = 0; n < 4; n++) {
                    color.get(n).add(dmiColor[n]);
                    Entry entry = new Entry(dmi[n][i], i);
                    entryList.get(n).add(entry);
                }
            }else{
                for (int n = 0; n < 4; n++) {
                    // 存放dmi数据
                    color.get(n).add(0);
                    Entry entry = new Entry(dmi[n][i], i);
                    entryList.get(n).add(entry);
                }
            }
            // The candle series is fed the PDI value at each bar. It is passed through
            // setCandleDataTransparent, so it shares the x indexes with the lines without being
            // seen as a candle.
            entryListCandle.add(new CandleEntry(i, dmi[0][i], dmi[0][i], dmi[0][i], dmi[0][i]));
            // The previous high, low and close are only updated after this bar's TR and DM use
            // them. Moving these lines earlier would compare each bar with itself.
            preClose=Close;
            preLow=Low;
            preHigh=Hight;
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        for (int n = 0, length = entryList.size(); n < length; n++) {
            // Only the first line (n == 0) gets the true flag. The last argument, period[0] - 1,
            // is the index where DMI values begin.
            sets.add(TransChartSet.setLineT(context, entryList.get(n), n == 0, dmiColor[n], color.get(n), period[0] - 1));
        }
        // 将PDI与MDI添加至LineData
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, sets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(entryListCandle)));
        mCvCombinedChart.setData(combinedData);
        return dmi;
    }

    // 加上买卖点的dmi指标值
    public float[][] transformDmiBsD(CombinedChart mCvCombinedChart, List<KLineBean> kLineData){
        int[] period = PriceSettingSP.getParamValues(context, 51);// 周期取 昨日/参数周期
        float[][] dmiValue = new float[4][kLineData.size()];
        int[] dmiColor = new int[4];
        List<ArrayList<Integer>> color = new ArrayList<>();
        // 存放 dmi实体 集合
        List<ArrayList<Entry>> entryList = new ArrayList<>();
        // 存放dmi蜡烛图 数据
        List<CandleEntry> entryListCandle = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            entryList.add(new ArrayList<Entry>());
            dmiColor[i] = Color.parseColor(PriceSettingSP.getParamColor(context, 51, i));
            color.add(new ArrayList<Integer>());
        }
        List<Integer> pointColor = new ArrayList<>();
        // 存放跟随点数据
        List<Entry> pointEntryList = new ArrayList<>();
        // 存放跟随点标签
        List<String> pointSigns = new ArrayList<>();
        int[] signsInt = {0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};
        // TR = max[(high - low), abs(high - preClose),abs(low - preClose)]
        float[] TR = new float[kLineData.size()];
        // +DM=Hight-昨日Hight < 0 则设为 0
        float[] PDM = new float[kLineData.size()];
        // -DM=昨日low－Low < 0则设为 0
        float[] MDM = new float[kLineData.size()];
        // DX = abs(PDI - MDI) / (PDI + MDI) * 100
        float[] DX = new float[kLineData.size()];
        float preHigh=kLineData.get(0).high;
        float preLow=kLineData.get(0).low;
        float preClose=kLineData.get(0).close;

        // 存放0点数据
        for (int m = 0; m < 4; m++) {
            color.get(m).add(0);
            Entry entry = new Entry(dmiValue[m][0], 0);
            entryList.get(m).add(entry);
        }
        pointColor.add(signsInt[0]);
        pointEntryList.add(new Entry(dmiValue[0][0], 0));
        pointSigns.add(Const125.BS_POINT_FLAG[0]);
        // 蜡烛图 0点数据
        entryListCandle.add(new CandleEntry(0, dmiValue[0][0], dmiValue[0][0], dmiValue[0][0], dmiValue[0][0]));

        int sign;
        for (int i = 1; i < kLineData.size(); i++) {
            // sign：买卖点标志
            sign =0;
            float Hight=kLineData.get(i).high;
            float Low=kLineData.get(i).low;
            float Close=kLineData.get(i).close;
            float iMax1=0;
            float iMax2=0;
            float iMax3=0;
            iMax1=Math.abs(Hight-Low);
            iMax2=Math.abs(Hight-preClose);
            iMax3=Math.abs(Low-preClose);
            if(!(iMax1>iMax2)){
                iMax1=iMax2;
            }
            TR[i] = iMax1;
            if(iMax1>iMax3){
                iMax3=iMax1;
            }
            TR[i] = iMax3;

            PDM[i]=Hight-preHigh;
            MDM[i]=preLow-Low;
            if(PDM[i]<0){
                PDM[i]=0;
            }
            if(MDM[i]<0){
                MDM[i]=0;
            }
            if(PDM[i]==MDM[i]){
                PDM[i]=0;
                MDM[i]=0;
            }else if(PDM[i]<MDM[i]){
                PDM[i]=0;
            }else{
                MDM[i]=0;
            }

            // 在合乎指标计算的数据开始点之后开始计算及添加实体数据
            if (i > period[0] - 2) {
                float sumTR=0;
                float sumPDM=0;
                float sumMDM=0;
                for (int j=i-period[0]+1;j<=i;j++){
                    sumTR=sumTR+TR[j];
                    sumPDM=sumPDM+PDM[j];
                    sumMDM=sumMDM+MDM[j];
                }
                if(sumTR==0){
                    dmiValue[0][i] = 0;
                    dmiValue[1][i] = 0;
                    DX[i]=0;
                }else {
                    dmiValue[0][i] = sumPDM/sumTR*100; //PDI
                    dmiValue[1][i] = sumMDM/sumTR*100; //MDI
                    if(dmiValue[0][i]+dmiValue[1][i]==0&&i>0) {
                        DX[i] = 0;
                    }else {
                        DX[i] = Math.abs(dmiValue[0][i]-dmiValue[1][i])/
                                (dmiValue[0][i]+dmiValue[1][i])*100;  //DX
                    }
                }

                float sumDX=0.0f;
                for(int j=0;j<period[1];j++){
                    int index=i-j;
                    if(index<0){
                        index=0;
                    }
                    sumDX=sumDX+DX[index];
                }

                dmiValue[2][i] = sumDX/period[1];  //ADX
                int index2=i-period[1];
                if(index2<0){
                    index2=0;
                }
                dmiValue[3][i] = (dmiValue[2][i]+dmiValue[2][index2])/2; //ADXR
                for (int n = 0; n < 4; n++) {
                    color.get(n).add(dmiColor[n]);
                    Entry entry = new Entry(dmiValue[n][i], i);
                    entryList.get(n).add(entry);
                }
            }else{
                for (int n = 0; n < 4; n++) {
                    // 存放dmi数据
                    color.get(n).add(0);
                    Entry entry = new Entry(dmiValue[n][i], i);
                    entryList.get(n).add(entry);
                }
            }

            // 添加买卖点
            if (i > period[0]) {
                // Sign 1 is PDI crossing above MDI and sign 2 is PDI crossing below. The sign
                // indexes both signsInt for the colour and BS_POINT_FLAG for the label.
                if (dmiValue[0][i - 1] < dmiValue[1][i - 1] && dmiValue[0][i] > dmiValue[1][i]) {
                    sign = 1;
                }else if (dmiValue[0][i - 1] > dmiValue[1][i - 1] && dmiValue[0][i] < dmiValue[1][i]){
                    sign = 2;
                }
            }
            // A point entry is added for every bar, even when there is no signal. Sign 0 uses
            // colour 0 and flag 0, so the scatter list stays index-aligned with the lines.
            pointColor.add(signsInt[sign]);
            pointEntryList.add(new Entry(dmiValue[0][i], i));
            pointSigns.add(Const125.BS_POINT_FLAG[sign]);
            entryListCandle.add(new CandleEntry(i, dmiValue[0][i], dmiValue[0][i], dmiValue[0][i], dmiValue[0][i]));

            preClose=Close;
            preLow=Low;
            preHigh=Hight;
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int n = 0, length = entryList.size(); n < length; n++) {
            dataSets.add(TransChartSet.setLineT(context, entryList.get(n), n == 0, dmiColor[n], color.get(n), period[0] - 1));
        }

        // 将PDI与MDI添加至LineData
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(new ScatterData(xVals, TransChartSet.setScatter(context, pointEntryList, pointColor, pointSigns)));
        mCvCombinedChart.setData(combinedData);
        return dmiValue;
    }

}
