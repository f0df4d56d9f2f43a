/*
 * Finds the highest high and/or lowest low of the KLineBean entries from start to end, both
 * inclusive. end is clamped to the last index and start to 0. The result is seeded from the entry
 * at end, then entries start..end-1 are scanned. For example, with 5 bars, start=-3 and end=10,
 * the range becomes 0..4. If start is past end, only the bar at end counts. An empty or null list
 * yields 0, which a caller cannot tell apart from a real price of 0.
 */
package net.bralaro.goldprice.m122.tools;

import java.util.List;

import net.bralaro.goldprice.m122.bean.KLineBean;

public class FunctionLib {

    /**
     * 获得数据段内最大值
     */
    public float getPriceHigh(List<KLineBean> klineList, int start, int end) {
        float priceHigh = 0;
        if (klineList == null || klineList.size() == 0) {
            return 0;
        }
        end = Math.min(klineList.size() - 1, end);
        priceHigh = klineList.get(end).high;
        start = Math.max(0, start);
        for (int i = start; i < end; i++) {
            priceHigh = Math.max(priceHigh, klineList.get(i).high);
        }
        return priceHigh;
    }


    /**
     * 获得段内最大值 和最小值
     */
    public float[] getPriceHighLow(List<KLineBean> klineList, int start,
                                   int end) {
        float result[] = new float[]{0f, 0f};
        if (klineList == null || klineList.size() == 0) {
            return result;
        }
        // The low is seeded from the end bar rather than 0, because a seed of 0 would win every
        // min comparison for positive prices.
        end = Math.min(klineList.size() - 1, end);
        result[0] = klineList.get(end).high;
        result[1] = klineList.get(end).low;
        start = Math.max(0, start);
        for (int i = start; i < end; i++) {
            result[0] = Math.max(result[0], klineList.get(i).high);
            result[1] = Math.min(result[1], klineList.get(i).low);
        }
        return result;
    }

    /**
     * 获得数据段内最小值
     */
    public float getPriceLow(List<KLineBean> klineList, int start, int end) {
        float priceLow = 0f;
        if (klineList == null || klineList.size() == 0) {
            return 0f;
        }
        end = Math.min(klineList.size() - 1, end);
        priceLow = klineList.get(end).low;
        start = Math.max(0, start);
        for (int i = start; i < end; i++) {
            priceLow = Math.min(priceLow, klineList.get(i).low);
        }
        return priceLow;
    }

    /**
     * 将段内最大值和最小值写入result
     */
    public void transPriceHighLow(List<KLineBean> klineList,
                                   int start, int end, float[] result) {
        if (klineList == null || klineList.size() == 0 || result == null || result.length < 2) {
            return;
        }
        end = Math.min(klineList.size() - 1, end);
        result[0] = klineList.get(end).high;
        result[1] = klineList.get(end).low;
        start = Math.max(0, start);
        for (int i = start; i < end; i++) {
            result[0] = Math.max(result[0], klineList.get(i).high);
            result[1] = Math.min(result[1], klineList.get(i).low);
        }
    }

}
