/*
 * Computes simple moving averages of KLineBean closing prices, either incrementally per bar with a
 * running value kept in one slot per period, or directly over a window. The incremental setMa
 * overloads expect calls in increasing index order starting at 0, with calcDataTmp[position]
 * starting at zero. This is because they add the newest close and subtract the one that leaves the
 * window.
 */
package net.bralaro.goldprice.m122.tools;

import java.util.List;

import net.bralaro.goldprice.m122.bean.KLineBean;

/**
 * moving average helpers.
 */
public class UtilCalculate {

    /**
     * updates the running value and stores the average in calcData[position].
     */
    public static void setMa(List<KLineBean> kList, int[] periods, int index, int position, float[] calcDataTmp, float[]calcData) {
        calcDataTmp[position] = calcDataTmp[position] * periods[position] + kList.get(index).close;
        if (index >= periods[position]) {
            calcDataTmp[position] -= kList.get(index - periods[position]).close;
        }
        calcData[position] = calcDataTmp[position] / periods[position];
    }

    /**
     * updates the running sum and stores the average in calcData[position][index].
     */
    public static void setMa(List<KLineBean> kList, int[] periods, int index, int position, float[] calcDataTmp, float[][]calcData) {
        // Example with period 3 and closes 1, 2, 3, 4: the sum goes 1, 3, 6, then 10 - 1 = 9 at
        // index 3, giving 3. Before the window fills, the sum is still divided by the full period,
        // so index 0 gives 1/3.
        calcDataTmp[position] += kList.get(index).close;
        if (index >= periods[position]) {
            calcDataTmp[position] -= kList.get(index - periods[position]).close;
        }
        calcData[position][index] = calcDataTmp[position] / periods[position];
    }

    public static float getSum(List<KLineBean> kList, int period, int index) {
        int len = index + 1;
        // With fewer than period bars so far, the bar's own close is returned. Otherwise the mean
        // of the closes from index - period + 1 to index is returned, not a sum.
        if (len < period) {
            return kList.get(index).close;
        }
        float sum = 0;
        for(int i = len - period; i <= index; i++){
            sum += kList.get(i).close;
        }

        return sum / period;
    }

}
