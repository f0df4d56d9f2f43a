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

    private ArrayList<String> xVals;

    private Context context;

    /**
     * Builds K, D and J lines from klineList and sets them on the chart. Returns rows K, D, J,
     * RSV, each as long as the list. Reads its periods and colors from setting group 16, whose
     * ma[0] is the RSV window and whose ma[1] and ma[2] are the smoothing periods.
     */
    public float[][] transformKdj(CombinedChart chart, List<KLineBean> klineList){
        int[] ma = new int[3];
        float[][] klinePara = new float[4][klineList.size()];// K, D, J, RSV
        List<List<Entry>> lineEntriesBySlineList = new ArrayList<>();
        List<CandleEntry> candleEntriesList = new ArrayList<>();
        List<Integer> colors = new ArrayList<Integer>();
        List<List<Integer>> colorLists = new ArrayList<>();
        for (int i = 0; i < 3; i++){
            ma[i] = PriceSettingSP.getParamValue(context, 16, i);
            lineEntriesBySlineList.add(new ArrayList<Entry>());
            colors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 16, i)));
            colorLists.add(new ArrayList<Integer>());
        }

        // The first bar is read unconditionally, so an empty list throws here. The running
        // highList and lowList are kept but never used in the result.
        float highList = klineList.get(0).high;
        float lowList = klineList.get(0).low;
        // The padding is capped at the list size so that a short list never indexes past its end.
        // A list shorter than ma[0]-1 gets only padding.
        int size = Math.min(ma[0] - 1, klineList.size());
        for (int i = 0; i < size; i++){
            for (int j = 0; j < 3; j++){
                klinePara[j][i]  = 50;
                // A color of 0 marks padded points, so setLineT can tell them apart from computed
                // ones.
                colorLists.get(j).add(0);
                lineEntriesBySlineList.get(j).add(new Entry(klinePara[j][i], i));
            }
            // The candle is built from K, K, D, J for every index, padding included, so its
            // indices stay aligned with the lines.
            candleEntriesList.add(new CandleEntry(i, klinePara[0][i], klinePara[0][i], klinePara[1][i], klinePara[2][i]));
            klinePara[3][i] = 50;
            if(highList < klineList.get(i).high){
                highList = klineList.get(i).high;
            }
            if(lowList > klineList.get(i).low){
                lowList = klineList.get(i).low;
            }
        }
        for (int i = ma[0] - 1; i < klineList.size(); i++){
            KLineBean bean = klineList.get(i);
            float highList2 = bean.high;
            float lowList2 = bean.low;
            // The window covers the ma[0] bars ending at i. The current bar seeds the max and min,
            // so the loop stops before i.
            for(int j = i - ma[0] + 1; j < i; j++){
                if(highList2 < klineList.get(j).high){
                    highList2 = klineList.get(j).high;
                }
                if(lowList2 > klineList.get(j).low){
                    lowList2 = klineList.get(j).low;
                }
            }
            // A flat window (high equals low) would divide by zero. The previous RSV is reused in
            // that case, except at index 0, where there is no previous value.
            if(highList2 > lowList2 || i <= 0){
                // RSV puts the close inside the window's range as a percentage; close 105 in a
                // window of low 100 and high 110 gives 50.
                klinePara[3][i] = (bean.close - lowList2)/(highList2 - lowList2)*100f;
            }else{
                klinePara[3][i] = klinePara[3][i - 1];
            }
            if(i == 0){
                klinePara[0][i] =  50.0f;
                klinePara[1][i] =  50.0f;
                // Indices up to ma[0]-2 are padded with a neutral 50, so K, D, J, RSV stay inside
                // 0..100 while the window is still too short to compute.
                klinePara[2][i] =  50.0f;
            }else{
                // K is a weighted running average of RSV with weight 1/ma[1]; with ma[1]=3, prev
                // K=50 and RSV=80, K = 50*2/3 + 80/3 = 60.
                klinePara[0][i] =  klinePara[0][i-1]* (ma[1] - 1)/ma[1] + klinePara[3][i]/ma[1];
                // D smooths K the same way with weight 1/ma[2]; with ma[2]=3, K=60 and prev D=50,
                // D = 60/3 + 50*2/3 ≈ 53.3.
                klinePara[1][i] =  klinePara[0][i] /ma[2] + klinePara[1][i-1] * (ma[2] - 1)/ma[2];
                // J = 3K - 2D can leave the 0..100 range; with K=60 and D≈53.3, J ≈ 73.3.
                klinePara[2][i] =  klinePara[0][i]*3 -  klinePara[1][i] *2;
            }
            for (int j = 0; j < 3; j++){
                colorLists.get(j).add(colors.get(j));
                lineEntriesBySlineList.get(j).add(new Entry(klinePara[j][i], i));
            }
            candleEntriesList.add(new CandleEntry(i, klinePara[0][i], klinePara[0][i], klinePara[1][i], klinePara[2][i]));
        }
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        for (int i = 0, l = lineEntriesBySlineList.size(); i < l; i++){
            // ma[i]-1 is passed as the start offset of each line; i == 0 picks out the first line.
            lineDataSets.add(TransChartSet.setLineT(context, lineEntriesBySlineList.get(i), i == 0, colors.get(i), colorLists.get(i), ma[i] - 1));
        }
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, lineDataSets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(candleEntriesList)));
        chart.setData(combinedData);
        return klinePara;
    }

    /**
     * Same K, D, J computation as transformKdj, with periods and colors from setting group 48.
     * Also marks each bar where K crosses D with a scatter flag. Lists 3 and 4 hold constant 80
     * and 20 guide levels, but only the first three lists reach the chart.
     */
    public float[][] transformKdjBsD(CombinedChart chart, List<KLineBean> klineList) {
        int[] ma = PriceSettingSP.getParamValues(context, 48);
        float[][] klinePara = new float[4][klineList.size()];// K, D, J, RSV
        List<List<Entry>> lineEntryBySlineList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<List<Integer>> colorLists = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            lineEntryBySlineList.add(new ArrayList<Entry>());
            colors.add(Color.parseColor(PriceSettingSP.getParamColor(context, 48, i)));
            colorLists.add(new ArrayList<Integer>());
        }
        for (int i = 3; i < 5; i++) {
            lineEntryBySlineList.add(new ArrayList<Entry>());
        }
        int backPos = 0;
        float highList = klineList.get(0).high;
        float lowList = klineList.get(0).low;
        List<Entry> entriesList = new ArrayList<>();
        List<Integer> fillColors = new ArrayList<>();
        List<String> fillFlags = new ArrayList<>();
        int dozenColor[] = {0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};
        int size = Math.min(ma[0] - 1, klineList.size());
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < 3; j++) {
                klinePara[j][i] = 50;
                colorLists.get(j).add(backPos);
                lineEntryBySlineList.get(j).add(new Entry(klinePara[j][i], i));
            }
            lineEntryBySlineList.get(3).add(new Entry(80, i));
            lineEntryBySlineList.get(4).add(new Entry(20, i));
            klinePara[3][i] = 50;
            if (highList < klineList.get(i).high) {
                highList = klineList.get(i).high;
            }
            if (lowList > klineList.get(i).low) {
                lowList = klineList.get(i).low;
            }
            // Padded bars get flag 0 and color 0, so the scatter lists stay index-aligned with
            // entriesList.
            fillColors.add(backPos);
            entriesList.add(new Entry(klinePara[0][i], i));
            fillFlags.add(Const125.BS_POINT_FLAG[0]);
        }
        int flag = 0;
        for (int i = ma[0] - 1; i < klineList.size(); i++) {
            highList = klineList.get(i).high;
            lowList = klineList.get(i).low;
            for (int j = i - ma[0] + 1; j < i; j++) {
                if (highList < klineList.get(j).high) {
                    highList = klineList.get(j).high;
                }
                if (lowList > klineList.get(j).low) {
                    lowList = klineList.get(j).low;
                }
            }
            if (highList <= lowList && i > 0) {
                klinePara[3][i] = klinePara[3][i - 1];
            } else {
                klinePara[3][i] = (klineList.get(i).close - lowList) / (highList - lowList) * 100;
            }

            if (i == 0) {
                klinePara[0][i] = 50;
                klinePara[1][i] = 50;
                klinePara[2][i] = 50;
            } else {
                klinePara[0][i] = klinePara[0][i - 1] * (ma[1] - 1) / ma[1] + klinePara[3][i] / ma[1];
                klinePara[1][i] = klinePara[0][i] / ma[2] + klinePara[1][i - 1] * (ma[2] - 1) / ma[2];
                klinePara[2][i] = 3 * klinePara[0][i] - 2 * klinePara[1][i];
            }
            // Crossings need the previous computed K and D, so the first computed bar, i ==
            // ma[0]-1, reuses the flag left from before, which is 0.
            if (i > ma[0] - 1) {
                // K rising above D sets flag 1; K falling below D sets flag 2. flag indexes both
                // dozenColor and BS_POINT_FLAG, so it must stay 0..2.
                if (klinePara[0][i - 1] < klinePara[1][i - 1] && klinePara[0][i] > klinePara[1][i]) {
                    flag = 1;
                } else if (klinePara[0][i - 1] > klinePara[1][i - 1] && klinePara[0][i] < klinePara[1][i]) {
                    flag = 2;
                } else {
                    flag = 0;
                }
            }
            fillColors.add(dozenColor[flag]);
            fillFlags.add(Const125.BS_POINT_FLAG[flag]);
            entriesList.add(new Entry(klinePara[0][i], i));
            for (int j = 0; j < 3; j++) {
                colorLists.get(j).add(colors.get(j));
                lineEntryBySlineList.get(j).add(new Entry(klinePara[j][i], i));
            }
            lineEntryBySlineList.get(3).add(new Entry(80, i));
            lineEntryBySlineList.get(4).add(new Entry(20, i));
        }
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            sets.add(TransChartSet.setLineT(context, lineEntryBySlineList.get(i), i == 0, colors.get(i), colorLists.get(i), ma[i] - 1));
        }
        CombinedData data = new CombinedData(xVals);
        data.setData(new LineData(xVals, sets));
        data.setData(new ScatterData(xVals, TransChartSet.setScatter(context, entriesList, fillColors, fillFlags)));
        chart.setData(data);
        return klinePara;
    }

    /**
     * Computes K, D, J, RSV with periods from setting group 41. Only the K-over-D crossing flags
     * are drawn, through transformMasterData. xVals is filled here by addXVals for every bar,
     * padding included.
     */
    public float[][] transformKdjBsM(CombinedChart chart, List<KLineBean> klineList){
        int[] ma = PriceSettingSP.getParamValues(context, 41);
        float[][] kdjData = new float[4][klineList.size()];
        List<String> flagList = new ArrayList<>();
        List<Integer> flagColorList = new ArrayList<>();
        float highList = klineList.get(0).high;
        float lowList = klineList.get(0).low;
        int size = Math.min(ma[0] - 1, klineList.size());
        for (int i = 0; i < size; i++){
            addXVals(i, klineList.get(i));
            for (int j = 0; j < 3; j++){
                kdjData[j][i] = 50;
            }
            kdjData[3][i] = 50;
            if(highList < klineList.get(i).high){
                highList = klineList.get(i).high;
            }
            if(lowList > klineList.get(i).low){
                lowList = klineList.get(i).low;
            }
            flagColorList.add(0);
            flagList.add(Const125.BS_POINT_FLAG[0]);
        }
        for (int i = ma[0]-1; i < klineList.size(); i++) {
            addXVals(i, klineList.get(i));
            KLineBean kLineBean = klineList.get(i);
            highList = kLineBean.high;
            lowList = kLineBean.low;
            for (int j = i - ma[0] + 1; j < i; j++) {
                if (highList < klineList.get(j).high) {
                    highList = klineList.get(j).high;
                }
                if (lowList > klineList.get(j).low) {
                    lowList = klineList.get(j).low;
                }
            }
            if (highList <= lowList && i > 0) {
                kdjData[3][i] = kdjData[3][i - 1];
            }
            else {
                kdjData[3][i] = (kLineBean.close - lowList) / (highList - lowList) * 100;
            }

            if (i == 0) {
                kdjData[0][i] = 50;
                kdjData[1][i] = 50;
                kdjData[2][i] = 50;
            } else {
                kdjData[0][i] = kdjData[0][i - 1] * (ma[1] - 1)/ma[1] + kdjData[3][i]/ma[1];
                kdjData[1][i] = kdjData[0][i] / ma[2] + kdjData[1][i-1] * (ma[2] - 1) / ma[2];
                kdjData[2][i] = 3 * kdjData[0][i] - 2 * kdjData[1][i];
            }
            int flag = 0;
            if (i > ma[0] - 1){
                if(kdjData[0][i - 1] < kdjData[1][i - 1] && kdjData[0][i] > kdjData[1][i]){
                    flag = 1;
                }else if(kdjData[0][i-1] > kdjData[1][i-1] && kdjData[0][i] < kdjData[1][i]){
                    flag = 2;
                }else{
                    flag = 0;
                }
            }
            flagList.add(Const125.BS_POINT_FLAG[flag]);
            // The flag number itself is stored as the color index, not a color value.
            flagColorList.add(flag);
        }
        transformMasterData(chart, null, flagList, flagColorList);
        return kdjData;
    }

    /**
     * KDJ with fixed periods 9, 3 and 3 instead of stored settings. A price-trend marker is also
     * laid over bars after three rising or three falling closes.
     */
    public float[][] transformKdjBs_DTM(CombinedChart chart, List<KLineBean> klineList){
        int[] ma = new int[]{9, 3, 3};
        float[][] klinePara = new float[4][klineList.size()];// K, D, J, RSV
        List<String> flagList = new ArrayList<>();
        List<Integer> flagColorList = new ArrayList<>();
        int flag = 0;
        float highList = klineList.get(0).high;
        float lowList = klineList.get(0).low;
        int size = Math.min(ma[0] - 1, klineList.size());
        // index of the last bar that got a trend marker
        int dtPos = -3;
        for (int i = 0; i < size; i++){
            addXVals(i, klineList.get(i));
            for (int j = 0; j < 3; j++){
                klinePara[j][i] = 50;
            }
            klinePara[3][i] = 50;
            if(highList < klineList.get(i).high){
                highList = klineList.get(i).high;
            }
            if(lowList > klineList.get(i).low){
                lowList = klineList.get(i).low;
            }
            flagList.add(Const125.BS_POINT_FLAG[0]);
            flagColorList.add(0);
            // a three-bar run followed by a reversal replaces this bar's marker
            if(i >= 3 && i - dtPos > 3){
                // Two rises in a row among the closes before this bar, then a lower high on this
                // bar, give the flag-2 trend marker.
                if(klineList.get(i - 1).close > klineList.get(i - 2).close && klineList.get(i - 2).close > klineList.get(i - 3).close && klineList.get(i - 1).high > klineList.get(i).high){
                    // The entry just added sits at index i because one entry is added per bar, so
                    // removing i and re-adding replaces this bar's marker in place.
                    flagList.remove(i);
                    flagColorList.remove(i);
                    flagList.add(Const125.BS_DYNAMICTREND_FLAG[2]);
                    flagColorList.add(2);
                    dtPos = i;
                }else if(klineList.get(i - 1).close < klineList.get(i - 2).close && klineList.get(i - 2).close < klineList.get(i - 3).close && klineList.get(i).low > klineList.get(i - 1).low){
                    flagList.remove(i);
                    flagColorList.remove(i);
                    flagList.add(Const125.BS_DYNAMICTREND_FLAG[1]);
                    flagColorList.add(1);
                    dtPos = i;
                }
            }
        }
        for (int i = ma[0] - 1; i < klineList.size(); i++) {

            addXVals(i, klineList.get(i));
            KLineBean kLineBean = klineList.get(i);
            highList = kLineBean.high;
            lowList = kLineBean.low;
            for (int j = i - ma[0] + 1; j < i; j++) {
                if (highList < klineList.get(j).high) {
                    highList = klineList.get(j).high;
                }
                if (lowList > klineList.get(j).low) {
                    lowList = klineList.get(j).low;
                }
            }
            if (highList <= lowList && i > 0) {
                klinePara[3][i] = klinePara[3][i - 1];
            } else {
                klinePara[3][i] = (kLineBean.close - lowList) / (highList - lowList) * 100;
            }

            if (i == 0) {
                klinePara[0][i] = 50;
                klinePara[1][i] = 50;
                klinePara[2][i] = 50;
            } else {
                klinePara[0][i] = klinePara[0][i - 1] * (ma[1] - 1)/ma[1] + klinePara[3][i]/ma[1];
                klinePara[1][i] = klinePara[0][i] / ma[2] + klinePara[1][i-1] * (ma[2] - 1) / ma[2];
                klinePara[2][i] = 3 * klinePara[0][i] - 2 * klinePara[1][i];
            }
            if (i > ma[0] - 1){
                if(klinePara[0][i - 1] < klinePara[1][i - 1] && klinePara[0][i] > klinePara[1][i]){
                    flag = 1;
                }else if(klinePara[0][i-1] > klinePara[1][i-1] && klinePara[0][i] < klinePara[1][i]){
                    flag = 2;
                }else{
                    flag = 0;
                }
            }
            flagList.add(Const125.BS_POINT_FLAG[flag]);
            flagColorList.add(flag);
            // a trend marker only replaces a bar without a crossing marker
            if(i >= 3 && i - dtPos > 3){
                if(klineList.get(i - 1).close > klineList.get(i - 2).close && klineList.get(i - 2).close > klineList.get(i - 3).close && klineList.get(i - 1).high > klineList.get(i).high){
                    if(flag == 0){
                        flag = 2;
                        flagList.remove(i);
                        flagColorList.remove(i);
                        flagList.add(Const125.BS_DYNAMICTREND_FLAG[flag]);
                        flagColorList.add(flag);
                    }
                    // dtPos advances even when a crossing marker wins, so that spacing is still
                    // enforced.
                    dtPos = i;
                }else if(klineList.get(i - 1).close < klineList.get(i - 2).close && klineList.get(i - 2).close < klineList.get(i - 3).close && klineList.get(i).low > klineList.get(i - 1).low){
                    if(flag == 0) {
                        flag = 1;
                        flagList.remove(i);
                        flagColorList.remove(i);
                        flagList.add(Const125.BS_DYNAMICTREND_FLAG[flag]);
                        flagColorList.add(flag);
                    }
                    dtPos = i;
                }
            }
        }
        transformMasterData(chart, null, flagList, flagColorList);
        return klinePara;
    }

    /**
     * Builds a bar series of the difference between two smoothed running totals, plus a line of
     * that difference's average. Periods come from setting group 31: ma[0] and ma[1] are the
     * smoothing periods and ma[2] is the averaging period. Index 0 is always a zero placeholder.
     */
    public float[][] transformLong(CombinedChart chart, List<KLineBean> klineList){
        int[] ma = PriceSettingSP.getParamValues(context, 31);
        float[][] CJTDCL = new float[5][klineList.size()];// 0: difference, 1: its average, 2: running total, 3/4: smoothed totals
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(0, 0));
        List<Entry> entries = new ArrayList<>();
        entries.add(new Entry(0, 0));
        int color = Color.parseColor(PriceSettingSP.getParamColor(context, 31, 0));
        List<Integer> colors = new ArrayList<>();
        colors.add(0);
        int size1 = Math.max(ma[0], ma[1]);
        int size2 = size1 + ma[2];
        float close = klineList.get(0).close;
        // Shorter lists than ma[0] leave every row at zero and only the placeholders are charted.
        if(klineList.size() >= ma[0]) {
            int backPos = 1;
            float sumA1 = 0;
            float sumA2 = 0;
            float sumAll = 0;
            float sumDiff = 0;
            float ent1;
            for (int i = backPos, l = klineList.size(); i < l; i++) {
                // Volumes below 1 are raised to 1 so the weight never drops to zero from a missing
                // volume.
                float volSum = Math.max(1.0f, klineList.get(i - backPos).vol) + Math.max(1.0f, klineList.get(i).vol);
                float maxHigh = Math.max(klineList.get(i - backPos).high, klineList.get(i).high);
                float minLow = Math.min(klineList.get(i - backPos).low, klineList.get(i).low);
                // Close-to-close change scaled by two-bar volume per range; a zero range
                // contributes 0 instead of dividing by zero. With change 2, volSum 500 and range
                // 5, ent1 = 2 * 500/500 = 2.
                ent1 = (klineList.get(i).close - close) * (maxHigh == minLow ? 0f : volSum / ((maxHigh - minLow) * 100));
                sumAll += ent1;
                CJTDCL[2][i] = sumAll;
                // Row 3 starts as a plain mean of the first ma[0] totals at i == ma[0], then
                // continues as a running average with weight 1/ma[0]. Row 4 does the same with
                // ma[1].
                if(i <= ma[0]){
                    sumA1 += CJTDCL[2][i];
                    if(i == ma[0]) {
                        CJTDCL[3][i] = sumA1 / ma[0];
                    }
                }
                else{
                    CJTDCL[3][i] = (CJTDCL[2][i] + (ma[0]-1) * CJTDCL[3][i - 1]) / ma[0];
                }
                if(i<=ma[1]){
                    sumA2 += CJTDCL[2][i];
                    if(i == ma[1]) {
                        CJTDCL[4][i] = sumA2 / ma[1];
                    }
                }
                else{
                    CJTDCL[4][i] = (CJTDCL[2][i] + (ma[1]-1) * CJTDCL[4][i - 1]) / ma[1];
                }
                // The difference exists only once both smoothed rows have started, that is past
                // max(ma[0], ma[1]).
                if(i > size1){
                    CJTDCL[0][i] = CJTDCL[3][i] - CJTDCL[4][i];
                    if (i <= size2) {
                        sumDiff += CJTDCL[0][i];
                        if(i == size2) {
                            // The average line becomes visible only from size2 on; earlier points
                            // keep color 0.
                            colors.add(color);
                            CJTDCL[1][i] = sumDiff / ma[2];
                        } else {
                            colors.add(0);
                        }
                    } else {
                        colors.add(color);
                        // sliding average over the last ma[2] differences
                        CJTDCL[1][i] = (CJTDCL[1][i - 1] * ma[2] - CJTDCL[0][i - ma[2]] + CJTDCL[0][i]) / ma[2];
                    }
                } else {
                    colors.add(0);
                }
                barEntries.add(new BarEntry(CJTDCL[0][i], i));
                entries.add(new Entry(CJTDCL[1][i], i));
                // close carries the previous bar's close into the next step; its first value comes
                // from bar 0.
                close = klineList.get(i).close;
            }
        }
        ArrayList<ILineDataSet> lines = new ArrayList<>();
        // size2 is where the visible part of the average line starts.
        lines.add(TransChartSet.setLineT(context, entries, color, colors, size2));
        ArrayList<IBarDataSet> setArrayList = new ArrayList<>();
        setArrayList.add(TransChartSet.setBar(context, barEntries));
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, lines));
        combinedData.setData(new BarData(xVals, setArrayList));
        chart.setData(combinedData);
        return CJTDCL;
    }

}
