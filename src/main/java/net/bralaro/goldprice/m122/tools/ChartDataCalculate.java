/*
 * Turns a list of candles (KLineBean with open, high, low and close) into chart indicator lines.
 * Each calculator returns a float[][] indexed as data[line][candle], with one column per input
 * candle. Most read their integer parameters from PriceSettingSP by an indicator index and a slot
 * number. No state is kept between calls, so every result is rebuilt from the whole list. Columns
 * that fall inside an indicator's warm-up period stay at Java's default 0 unless a method fills
 * them explicitly.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

/**
 * All members are static, so the class is used only as a namespace of calculators that share no
 * fields.
 */
public class ChartDataCalculate {

    /**
     * Returns 2 * params[1] + 1 rows. Row 0 holds the typical price (high + low + close) / 3. Odd
     * rows hold lower levels and even rows hold upper levels. Values are recomputed only on cycle
     * boundaries and held flat between them, so each line plots as a step.
     */
    public static float[][] ppDataCalculator(Context context, List<KLineBean> kLineBeans) {
        // [0] period, [1] number of level pairs, [2] start offset
        int[] params = PriceSettingSP.getParamValues(context, 6);

        int length = kLineBeans.size();
        // One centre line plus one lower and one upper line per requested pair. For example,
        // params[1] = 2 gives 5 rows.
        int listNum = params[1] * 2 + 1;

        float[][] data = new float[listNum][length]; // 每一条线的数值 （i线上的j点的值）

        // Chooses the phase so that candle length - 1 - params[2] falls on a boundary. With length
        // 10 and period 3, offset 0 gives cycleFirst 0 and boundaries 0, 3, 6, 9. Offset 1 gives 8
        // % 3 = 2 and boundaries 0, 2, 5, 8.
        int cycleFirst = (length - 1 - params[2]) % params[0];
        int lastIndex = 0;
        for (int i = 0; i < length; i++) {
            // cycleFirst is below the period, so i - cycleFirst is a multiple of the period only
            // from cycleFirst onward. The i == 0 test guarantees that column 0 is seeded, so the
            // copy branch always has a source.
            if (i == 0 || (i - cycleFirst) % params[0] == 0) { // (i - cycleFirst) 能整除 周期

                float high = kLineBeans.get(i).high;
                float low = kLineBeans.get(i).low;

                float close = kLineBeans.get(i).close;

                data[0][i] = (high + low + close) / 3;

                // each level falls through to the lower ones
                switch (params[1]) {
                    // The cases have no breaks, so a higher level count also fills every lower
                    // pair. With H 12, L 8, C 10 the centre is 10. Rows 1/2 are 8/12, rows 3/4 are
                    // 6/14, rows 5/6 are 4/16 and rows 7/8 are 2/18.
                    case 4:
                        data[7][i] = data[0][i] + 2 * low - 2 * high;
                        data[8][i] = data[0][i] + 2 * high - 2 * low;
                    case 3:
                        data[5][i] = (data[0][i] * 2 + low - 2 * high);
                        data[6][i] = (data[0][i] * 2 + high - 2 * low);
                    case 2:
                        data[3][i] = data[0][i] + low - high;
                        data[4][i] = data[0][i] + high - low;
                    case 1:
                        data[1][i] = data[0][i] * 2 - high;
                        data[2][i] = data[0][i] * 2 - low;
                    default:

                }
                // Remembers the last recomputed column so the following candles can copy it until
                // the next boundary.
                lastIndex = i;
            } else {
                // Copies every row, including rows the switch did not fill, so each column repeats
                // the boundary column exactly.
                for (int j = 0; j < listNum; j++) {
                    data[j][i] = data[j][lastIndex];
                }
            }
        }

        return data;
    }

    public static void ppDataCalculator(List<KLineBean> kLineBeans) {
        if (kLineBeans != null && kLineBeans.size() > 0) {

            for (int i = 0; i < 20; i++) {
                ppDataCalculator(kLineBeans.get(i));
            }

            int len = kLineBeans.size();

            int f = len - 20;
            for (int i = f; i < len; i++) {
                ppDataCalculator(kLineBeans.get(i));
            }
        }

        KLineBean KLineBean1 = new KLineBean();
        KLineBean1.setBean(1513267200, 1.17776f, 1.18120f, 1.17480f, 1.17481f, 126205.0f);
        ppDataCalculator(KLineBean1);

        KLineBean1.setBean(1513526400, 1.17421f, 1.18340f, 1.17376f, 1.17810f, 107857f);
        ppDataCalculator(KLineBean1);

        KLineBean1.setBean(1513612800, 1.18110f, 1.14840f, 1.17762f, 1.18403f, 124402f);
        ppDataCalculator(KLineBean1);

        KLineBean1.setBean(1513699200, 1.18397f, 1.18892f, 1.18489f, 1.18739f, 174285f);
        ppDataCalculator(KLineBean1);

        KLineBean1.setBean(1513785600, 1.17150f, 1.18892f, 1.18489f, 1.18739f, 174285f);
        ppDataCalculator(KLineBean1);

        KLineBean1.setBean(1513872000, 1.18732f, 1.18751f, 1.18168f, 1.18614f, 123290f);
        ppDataCalculator(KLineBean1);

        KLineBean1.setBean(1514217600, 1.18586f, 1.18785f, 1.18463f, 1.18579f, 154425f);
        ppDataCalculator(KLineBean1);

        KLineBean1.setBean(1514304000, 1.18579f, 1.18642f, 1.18547f, 1.18600f, 119945f);
        ppDataCalculator(KLineBean1);

    }

    public static void ppDataCalculator(KLineBean KLineBean) {
        float high = KLineBean.high;

    }

    /**
     * Returns three rows: the upper band, the middle line (mean close over N) and the lower band.
     * Columns before N - 1 stay 0.
     */
    public static float[][] bollDataCalculator(Context context, List<KLineBean> kLineBeans) {

        // Slot 0 is the window length N. Slot 1 is the band width stored as ten times the
        // multiplier.
        int[] params = {PriceSettingSP.getParamValue(context, 1, 0), PriceSettingSP.getParamValue(context, 1, 1)};

        int length = kLineBeans.size();

        float[][] data = new float[3][length]; // 每一条线的点的值 [0].up  [1].boll  [2].dn

        float[] up = data[0];
        float[] boll = data[1];
        float[] dn = data[2];

        // 存放计算标准差数组
        float[] value = new float[length];

        int BOLL_N = params[0];
        // Divides by 10, so a stored 20 becomes a multiplier of 2.0.
        float BOLL_K = params[1] / 10.0f;

        // When fewer candles than N exist, N is clamped so that at least the final column gets a
        // value.
        if (BOLL_N > length) {
            BOLL_N = length;
        }

        // Starts at N - 1 because that is the first candle with N closes behind it, counting
        // itself.
        for (int i = BOLL_N - 1; i < length; i++) {

            double sum = 0;
            double sum2 = 0;

            for (int k = 0; k < BOLL_N; k++) {
                double t = kLineBeans.get(i - k).close;

                sum += t;
                sum2 += t * t;
            }
            // Sample standard deviation from the running sums: sqrt((N * sum of squares - sum
            // squared) / (N * (N - 1))). For closes 1, 2, 3 this is (42 - 36) / 6 = 1, so with K 2
            // the bands are 4, 2 and 0.
            value[i] = (float) Math.sqrt((BOLL_N * sum2 - sum * sum) / (BOLL_N * (BOLL_N - 1.0)));
            float kstd = BOLL_K * value[i];
            // The sums are kept in double while accumulating, and only the final values are cast
            // to float.
            boll[i] = (float) (sum / BOLL_N);
            up[i] = boll[i] + kstd;
            dn[i] = boll[i] - kstd;
        }

        return data;
    }


    /**
     * Returns one row of the commodity channel value. For each window of N candles it takes the
     * typical price, its mean and the mean absolute deviation from that mean. The value is then
     * (last typical price - mean) / (deviation * 0.015).
     */
    public static float[][] cciDataCalculator(Context context, List<KLineBean> kLineBeans){
        int[] params = {PriceSettingSP.getParamValue(context, 17, 0)};

        int length = kLineBeans.size();
        float[][] data = new float[1][length];
        // With fewer candles than the period, the all-zero row is returned unchanged.
        if (params[0] > length) {
            return data;
        }

        //      第一次计算 把params[0]-1个点计算掉
        float[] tp = new float[params[0]];
        int iLast = params[0] - 1;
        // Each column rebuilds its whole window, so the cost is length times N.
        for (int i = iLast; i < length; i++) {
            float sumTp = 0;

            int start = i - iLast;
            for (int j = start; j <= i; j++) {
                // tp is reused for every window, and position 0 always holds the oldest candle of
                // the current window.
                tp[j - start] = (kLineBeans.get(j).high + kLineBeans.get(j).low + kLineBeans.get(j).close) / 3;
                sumTp += tp[j - start];
            }
            float ma = sumTp / params[0];
            float sum = 0;
            for (int j = start; j <= i; j++) {
                sum += Math.abs(tp[j - start] - ma);
            }
            float di = sum / params[0];
            // tp[iLast] is the newest candle. For typical prices 1, 2, 3 the mean is 2 and the
            // deviation is 2/3, giving (3 - 2) / (2/3) / 0.015 = 100.
            float r = (tp[iLast] - ma) / di / 0.015f;
            data[0][i] = r;

        }
        return data;
    }

    /**
     * Returns two rows: row 0 is the channel value and row 1 is the N-candle mean of the typical
     * price. The mean uses a running sum instead of re-adding each window.
     */
    public static float[][] cciDataCalculator0(Context context, List<KLineBean> kLineBeans) {

        int length = kLineBeans.size();

        int[] params = {PriceSettingSP.getParamValue(context, 17, 0)};

        float[][] data = new float[2][length];
        float[] ccis = data[0];
        float[] mas = data[1];

        ccis[0] = 0;
        if(params[0]>length){
            return data;
        }

        double ma = 0.0f;
        // Pre-sums the first N - 1 typical prices, so the first loop pass only needs to add one
        // more to complete a full window.
        for (int i = 0; i < params[0] - 1; i++) {
            ma += (kLineBeans.get(i).high + kLineBeans.get(i).low + kLineBeans.get(i).close) / 3f;
        }

        float c = 0.0f;
        for (int i = params[0] - 1; i < length; i++) {
            // c is the typical price of the oldest candle from the previous window. It is 0 on the
            // first pass, so nothing is removed then. With N 3 the sum goes from candles 0..2 to
            // 1..3 by removing candle 0 and adding candle 3.
            ma -= c;
            ma += (kLineBeans.get(i).high + kLineBeans.get(i).low + kLineBeans.get(i).close) / 3f;
            mas[i] = (float) (ma / params[0]);

            // Saves the oldest candle of the current window so the next pass can drop it.
            c = (kLineBeans.get(i - params[0] + 1).high + kLineBeans.get(i - params[0] + 1).low + kLineBeans.get(i - params[0] + 1).close) / 3f;
        }

        ccis[params[0] - 2] = 0;

        double mdd = 0.0f;
        for (int i = params[0] - 1; i < length; i++) {
            mdd = 0.0f;
            for (int k = i - params[0] + 1; k <= i; k++) {
                mdd += Math.abs((kLineBeans.get(k).high + kLineBeans.get(k).low + kLineBeans.get(k).close) / 3f - mas[i]);
            }
            // A flat window has zero deviation, so the previous column's value is repeated instead
            // of dividing by zero.
            if (mdd == 0) {
                ccis[i] = ccis[i - 1];
            } else {
                ccis[i] = (float) (((kLineBeans.get(i).high + kLineBeans.get(i).low + kLineBeans.get(i).close) / 3f - mas[i]) / (mdd * 0.015 / params[0]));
            }
        }

        return data;
    }


    /**
     * Returns one row of a channel variant whose mean and deviation come from N-candle moving
     * averages of close, while the numerator uses the typical price.
     */
    public static float[][] cciDataCalculator1(Context context, List<KLineBean> kLineBeans) {

        int length = kLineBeans.size();

        int[] params = {PriceSettingSP.getParamValue(context, 17, 0)};

        float[][] data = new float[1][length];
        float[] ccis = data[0];

        // Needs 2N candles because the innermost index i - j - k reaches back 2N - 2 candles.
        if (params[0] * 2 > length) {
            return data;
        }

        // The first column is 2N - 2, the smallest i for which i - (N - 1) - (N - 1) is still 0.
        for (int i = params[0] * 2 - 2; i < length; i++) {

            float tp = (kLineBeans.get(i).high + kLineBeans.get(i).low + kLineBeans.get(i).close) / 3f;
            float md = 0.0f;

            float ma = 0f;
            // For each of the N most recent candles it builds the N-candle close average ending
            // there and adds how far that candle's close sits from it.
            for (int j = 0; j < params[0]; j++) {
                float mav = 0f;
                for (int k = 0; k < params[0]; k++) {
                    mav += kLineBeans.get(i - j - k).close;
                }
                mav = mav / params[0];
                md += Math.abs(mav - kLineBeans.get(i - j).close);
                if (j == 0) {
                    ma = mav;
                }
            }

            // ma is the average ending at i (the j == 0 pass). md / N is the mean distance, and
            // the result is scaled by 1 / 0.015 like the other variants.
            ccis[i] = ((tp - ma) / (md / params[0]) / 0.015f);
        }

        return data;
    }

    /**
     * Returns one row of the same channel value as cciDataCalculator, computed by walking each
     * window backwards from i and recomputing the typical price in both passes.
     */
    public static float[][] cciDataCalculator2(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 17, 0)};

        int length = kLineBeans.size();
        float[][] data = new float[1][length];


        float[] ccis = data[0];

        if(params[0]>length){

            return data;
        }


        // Columns before N - 1 stay 0 because no full window exists there.
        for (int i = params[0]-1; i < length; i++) {
            float tp = (kLineBeans.get(i).high + kLineBeans.get(i).low + kLineBeans.get(i).close) / 3f;
            float ma = 0f;
            for (int j = i; j >= i - params[0] + 1; j--) {
                float p = (kLineBeans.get(j).high + kLineBeans.get(j).low + kLineBeans.get(j).close) / 3f;
                ma += p;
            }
            ma = ma / params[0];

            float md = 0.0f;
            for (int j = i; j >= i - params[0] + 1; j--) {
                float p = (kLineBeans.get(j).high + kLineBeans.get(j).low + kLineBeans.get(j).close) / 3f;
                md += Math.abs(p - ma);
            }
            md = md / params[0];

            // The divisions are not guarded, so a window of identical typical prices has a zero md
            // here.
            ccis[i] = (tp - ma) / md / 0.015f;
        }
        return data;
    }


    /**
     * Returns five rows derived from the typical price. Row 0 is the typical price and rows 1/2
     * add/subtract the previous candle's range. Rows 3/4 are 2 * typical price - low and 2 *
     * typical price - high.
     */
    public static float[][] cdpDataCalculator(Context context, List<KLineBean> kLineBeans) {
        // Fixed lags of one candle for the high and for the low, so no setting is read here.
        int[] params = {1, 1};

        int length = kLineBeans.size();
        float[] hs = new float[length];
        float[] ls = new float[length];
        float[] ds = new float[length];

        float[][] data = new float[5][length];

        float h1 = 0.0f;
        float l1 = 0.0f;
        for (int i = 0; i < length; i++) {

            // Candle 0 has no predecessor, so it uses its own high and low.
            h1 = (i<params[0]?kLineBeans.get(i):kLineBeans.get(i-params[0])).high;
            l1 = (i<params[1]?kLineBeans.get(i):kLineBeans.get(i-params[1])).low;
            hs[i] = h1;
            ls[i] = l1;
            // With a previous H 12 and L 8 the range is 4. A current H 11, L 9, C 10 then gives
            // rows 10, 14, 6, 11, 9.
            ds[i] = hs[i] - ls[i];

            data[0][i] = (kLineBeans.get(i).high + kLineBeans.get(i).low + kLineBeans.get(i).close) / 3f;
            data[1][i] = data[0][i] + ds[i];
            data[2][i] = data[0][i] - ds[i];
            data[3][i] = data[0][i] * 2 - kLineBeans.get(i).low;
            data[4][i] = data[0][i] * 2 - kLineBeans.get(i).high;

        }



        return data;
    }

    /**
     * Returns row 0 as the difference between two values from UtilCalculate.getSum over windows
     * params[0] and params[1]. Row 1 is the average of the last params[2] differences.
     */
    public static float[][] dmaDataCalculator(Context context, List<KLineBean> kLineBeans) {

        int[] params = {PriceSettingSP.getParamValue(context, 25, 0), PriceSettingSP.getParamValue(context, 25, 1), PriceSettingSP.getParamValue(context, 25, 2)};

        int length = kLineBeans.size();

        float[][] data = new float[2][length];
        float[] dma = data[0];
        float[] ama = data[1];

        float[] ma1 = new float[length];
        float[] ma2 = new float[length];

        for (int i = 0; i < length; i++) {
            // Both values are kept for every column, but they are used only once i passes the
            // warm-up test.
            ma1[i] = UtilCalculate.getSum(kLineBeans, params[0], i);
            ma2[i] = UtilCalculate.getSum(kLineBeans, params[1], i);
            // The difference stays 0 until i reaches the longer of the two windows.
            if (i < Math.max(params[0], params[1])) {
                dma[i] = 0;
            } else {
                dma[i] = ma1[i] - ma2[i];
            }

            float avg = 0f;
            // The average starts only when its oldest element i + 1 - params[2] is at or past the
            // difference's warm-up. With windows 5 and 10 and smoothing 3, it starts at column 12
            // and averages columns 10..12.
            if (i < Math.max(params[0], params[1]) + params[2] - 1) {
                ama[i] = 0f;
            } else {
                for (int j = i + 1 - params[2]; j <= i; j++) {
                    avg += dma[j];
                }
                avg = avg / params[2];
                ama[i] = avg;
            }
        }

        return data;
    }


    /**
     * Returns rows for the plus and minus directional values, their spread ratio, and its moving
     * average together with the average of that and an older average. Parameters are the sum
     * window N (slot 0) and the smoothing length M (slot 1).
     */
    public static float[][] dmiDataCalculator(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 20, 0), PriceSettingSP.getParamValue(context, 20, 1)};

        int length = kLineBeans.size();
        float[][] data = new float[4][length];

        float[] pDIs = data[0];
        float[] mDIs = data[1];

        float[] adxs = data[2];
        float[] adxrs = data[3];

        float lcs[] = new float[length];
        float hds[] = new float[length];
        float ldp[] = new float[length];


        float[] dxs = new float[length];

        // Starts at 1 because every per-candle term needs the previous candle, so column 0 of all
        // arrays stays 0.
        for (int i = 1; i < length; i++) {
            //TR=MAX((HIGH-LOW), ABS(HHIGH-RREF(CLOSE,1)));lcs
            float r = Math.max(Math.abs(kLineBeans.get(i).high - kLineBeans.get(i).low), Math.abs(kLineBeans.get(i).high - kLineBeans.get(i - 1).close));
            // True range is the largest of high - low and the gaps from the previous close to
            // today's high and low.
            lcs[i] = Math.max(r, Math.abs(kLineBeans.get(i).low - kLineBeans.get(i - 1).close));

            //HD=HIGH-REF(HIGH,1),  hds
            hds[i] = kLineBeans.get(i).high - kLineBeans.get(i - 1).high;
            //LD=REF(LOW,1)-LOW,    ldp
            ldp[i] = kLineBeans.get(i - 1).low - kLineBeans.get(i).low;
            //DMP=IF(HD>0 AND HD>LD,HD,0),  hds
            if (hds[i] < 0) {
                hds[i] = 0;
            }
            //DMM=IF(LD>0 AND LD>HD,LD,0),  ldp
            if (ldp[i] < 0) {
                ldp[i] = 0;
            }
            // Only the larger directional move survives, and a tie clears both. If the high rises
            // by 2 and the low falls by 1, hds becomes 2 and ldp becomes 0.
            if (hds[i] == ldp[i]) {
                hds[i] = 0;
                ldp[i] = 0;
            } else if (hds[i] < ldp[i]) {
                hds[i] = 0;
            } else {
                ldp[i] = 0;
            }
            // True for i >= N - 1, so the window start j = i - N + 1 is never negative.
            if (i > params[0] - 2) {
                float tr = 0;
                float dmp = 0;
                float dmm = 0;
                for (int j = i - params[0] + 1; j <= i; j++) {
                    tr += lcs[j];
                    dmp += hds[j];
                    dmm += ldp[j];
                }
                // Both directional values are percentages of the summed true range over the same N
                // candles.
                pDIs[i] = dmp / tr * 100;
                mDIs[i] = dmm / tr * 100;
                // The spread ratio is 100 * |plus - minus| / (plus + minus), so it is 0 when the
                // two are equal and 100 when one of them is 0.
                dxs[i] = Math.abs((pDIs[i] - mDIs[i])) / ((pDIs[i] + mDIs[i])) * 100;

                float avg = 0f;
                // Averages the last M ratios. Indices below 0 are clamped to column 0, whose ratio
                // is 0, so early averages are pulled towards 0.
                for (int j = 0; j < params[1]; j++) {
                    avg += dxs[i - j < 0 ? 0 : i - j];
                }
                avg = avg / params[1];
                // The line that follows averages this value with the one M columns earlier, again
                // clamping the index to 0.
                adxs[i] = avg;

                //ADXR:(ADX+REF(ADX,N))/2。 adxs
                adxrs[i] = (adxs[i] + adxs[i - params[1] < 0 ? 0 : i - params[1]]) / 2;

            }
        }

        return data;
    }

    /**
     * Returns four exponential moving averages of close, one per configured period from slot 0 to
     * slot 3.
     */
    public static float[][] expmaDataCalculator(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 2, 0), PriceSettingSP.getParamValue(context, 2, 1), PriceSettingSP.getParamValue(context, 2, 2), PriceSettingSP.getParamValue(context, 2, 3)};

        int length = kLineBeans.size();

        float[][] data = new float[4][length];

        float[] a = new float[4];

        float[] sum = new float[4];
        int[] n = new int[4];

        for (int i = 0; i < 4; i++) {

            n[i] = params[i];
            // Smoothing weight 2 / (n + 1). For example, n 3 gives 0.5.
            a[i] = 2.0f / (n[i] + 1);
            sum[i] = 0;
        }

        for (int i = 0; i < length; i++) {
            for (int k = 0; k < 4; k++) {
                // During the first n candles the line shows the raw close, except at n - 1, where
                // it shows the simple average that seeds the recursion.
                if (i < n[k]) {
                    sum[k] += kLineBeans.get(i).close;
                    if (i == n[k] - 1) {
                        data[k][i] = sum[k] / n[k];
                    } else {
                        data[k][i] = kLineBeans.get(i).close;
                    }
                } else {
                    // With n 3 and closes 1, 2, 3, 4 the line reads 1, 2, 2, then (4 - 2) * 0.5 +
                    // 2 = 3.
                    data[k][i] = (kLineBeans.get(i).close - data[k][i - 1]) * a[k] + data[k][i - 1];
                }
            }
        }

        return data;
    }

    /**
     * Row 2 and row 3 are exponential averages of close with periods from slot 0 and slot 1. Row 0
     * is their difference. Row 1 is an exponential average of that difference with the slot 2
     * period.
     */
    public static float[][] fxbs1DataCalculator(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 3, 0), PriceSettingSP.getParamValue(context, 3, 1), PriceSettingSP.getParamValue(context, 3, 2)};

        int length = kLineBeans.size();

        float[][] data = new float[4][length];

        float[] a = new float[3];

        float[] sum = new float[3];
        int[] n = new int[3];

        // Fills rows 2 and 3 with the same seeding rule as expmaDataCalculator: raw closes, then a
        // simple-average seed at n - 1, then the recursion.
        for (int i = 0; i < 2; i++) {

            n[i] = params[i];
            a[i] = 2.0f / (n[i] + 1);
            sum[i] = 0;



            for (int j = 0; j < length; j++) {

                if (j < n[i]) {
                    sum[i] += kLineBeans.get(j).close;
                    if (j == n[i] - 1) {
                        data[i+2][j] = sum[i] / n[i];
                    } else {
                        data[i+2][j] = kLineBeans.get(j).close;
                    }
                } else {
                    data[i+2][j] = (kLineBeans.get(j).close - data[i+2][j - 1]) * a[i] + data[i+2][j - 1];
                }
            }
        }



        // This loop must run after both averages are complete, because row 0 reads rows 2 and 3 at
        // the same column.
        for (int i = 0; i < length; i++) {

            data[0][i] = data[2][i] - data[3][i];


            // Recomputed on every pass with the same value. sum[2] is reset only at i == 0 so it
            // can collect the first params[2] differences.
            n[2] = params[2];
            a[2] = 2.0f / (n[2] + 1);
            if (i == 0) {
                sum[2] = 0;
            }

            if (i < n[2] ) {
                sum[2] += data[0][i];
                if (i == n[2] - 1) {
                    data[1][i] = sum[2] / n[2];
                } else {
                    data[1][i] = data[0][i];
                }
            } else {
                // Recursion with weight 2 / (params[2] + 1), seeded at column params[2] - 1 with
                // the mean of the first params[2] differences.
                data[1][i] = (data[0][i] - data[1][i - 1]) * a[2] + data[1][i - 1];
            }


        }


        return data;
    }


    /**
     * Returns three smoothed lines built from where a weighted price sits inside the recent
     * high-low range. Row 1 is the position, row 2 smooths a blend of row 1, and row 0 smooths row
     * 2.
     */
    public static float[][] fxbs2Calculator(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 24, 0), PriceSettingSP.getParamValue(context, 24, 1), PriceSettingSP.getParamValue(context, 24, 2), PriceSettingSP.getParamValue(context, 24, 3)};

        int length = kLineBeans.size();

        float[][] data = new float[3][length];
        float[] cl = new float[length];
        float[] hds = new float[length];
        float[] ldp = new float[length];

        float[] sum = new float[3];

        for (int i = 0; i < length; i++) {

            // Weighted price (2 * close + high + low) / 4, which counts the close twice.
            cl[i] = (kLineBeans.get(i).close * 2 + kLineBeans.get(i).high + kLineBeans.get(i).low) / 4;
            float n2 = params[1];
            // The range window covers params[0] candles ending at i and is clipped at the start of
            // the list.
            int start = i - params[0] + 1;
            if (start < 0) {
                start = 0;
            }
            float lc = kLineBeans.get(i).low;
            float hc = kLineBeans.get(i).high;
            for (int j = start; j < i; j++) {
                lc = Math.min(lc, kLineBeans.get(j).low);
                hc = Math.max(hc, kLineBeans.get(j).high);
            }
            // hds holds the lowest low and ldp holds the highest high of the window.
            hds[i] = lc;
            ldp[i] = hc;
            // For the first params[1] columns the position is shown raw, except at params[1] - 1,
            // where it is the mean of those raw values. For example, low 8, high 12 and weighted
            // price 11 give 75.
            if (i < n2) {
                sum[1] += (cl[i] - hds[i]) / (ldp[i] - hds[i]) * 100;
                data[1][i] = (i == params[1] - 1) ? (sum[1] / n2) : ((cl[i] - hds[i]) / (ldp[i] - hds[i]) * 100);
            } else {
                // (2 * x + (n - 1) * previous) / (n + 1) is an exponential average with weight 2 /
                // (n + 1).
                data[1][i] = ((cl[i] - hds[i]) * 2 / (ldp[i] - hds[i]) * 100 + (n2 - 1) * (data[1][i - 1])) / ((n2 - 1) + 2);
            }
            if (i < params[2]) {
                // The input blends two thirds of the previous position with one third of the
                // current one. Column 0 uses its own position for both terms.
                sum[2] += 0.667 * ((i == 0) ? data[1][0] : data[1][i - 1]) + 0.333 * data[1][i];
                data[2][i] = (i == params[2] - 1) ? (sum[2] / params[2]) : (float) (0.667 * ((i == 0) ? data[1][0] : data[1][i - 1]) + 0.333 * data[1][i]);
            } else {
                data[2][i] = (float) (2 * (0.667 * data[1][i - 1] + 0.333 * data[1][i]) + ((params[2] - 1) * (data[2][i - 1]))) / ((params[2] - 1) + 2);
            }
            // Row 0 uses the same seed-then-recurse scheme on row 2 with the slot 3 period.
            if (i < params[3]) {
                sum[0] += data[2][i];
                data[0][i] = (i == params[3] - 1) ? (sum[0] / params[3]) : (data[2][i]);
            } else {
                data[0][i] = (2 * data[2][i] + ((params[3] - 1) * (data[0][i - 1]))) / ((params[3] - 1) + 2);
            }
        }

        return data;
    }

    /**
     * Returns four rows. Row 0 is an exponential average of close. Row 1 is a smoothed projection
     * of a least-squares line fitted to a sliding window. Row 2 marks crossings of rows 1 and 0.
     * Row 3 gives the up or down colour on crossing candles. The slots are the average period, the
     * projection smoothing and the window length.
     */
    public static float[][] fxbsDataCalculatorZXK(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 58, 0), PriceSettingSP.getParamValue(context, 58, 1), PriceSettingSP.getParamValue(context, 58, 2)};

        int length = kLineBeans.size();

        float[][] data = new float[4][length];

        // The colour strings from settings are turned into packed ARGB ints by Color.parseColor.
        int red = Color.parseColor(PriceSettingSP.getColorUp(context));
        int green = Color.parseColor(PriceSettingSP.getColorDown(context));

        float va = 0;
        float vb = 0;

        // Reads candle 0 without a size check, so the list needs at least one candle.
        va = kLineBeans.get(0).close;
        vb = va;

        data[0][0] = va;
        data[1][0] = vb;
        data[2][0] = 0;
        data[3][0] = 0;

        // l and f make the later smoothing (2 * v + (p - 1) * prev) / (p + 1), an exponential
        // average with weight 2 / (p + 1).
        int l = params[1] - 1;
        int f = params[1] + 1;

        // fc is the index of the first full window, which spans candles i - fc .. i, that is
        // params[2] candles.
        int fc = params[2] - 1;
        // Integer half of fc. It is used to centre the x positions, which is exact when params[2]
        // is odd.
        int x = fc / 2;
        // Before the first full window, row 1 simply follows the close and no crossings are
        // reported.
        for (int i = 1; i < fc; i++) {
            if (i >= length) {
                break;
            }

            data[0][i] = (2 * kLineBeans.get(i).close + (params[0] - 1) * data[0][i - 1]) / (params[0] + 1);

            data[1][i] = kLineBeans.get(i).close;

            data[2][i] = 0;
            data[3][i] = 0;

        }

        // Each column refits the line over its own window, so the cost is length times the window
        // size.
        for (int i = fc; i < length; i++) {
            float close = kLineBeans.get(i).close;

            data[0][i] = (2 * kLineBeans.get(i).close + (params[0] - 1) * data[0][i - 1]) / (params[0] + 1);

            float s = 0;
            for (int j = i - fc; j <= i; j++) {
                s += kLineBeans.get(j).close;
            }
            // Mean close of the window. Dividing by params[2] matches the fc + 1 candles summed.
            float pma = s / params[2];

            // least-squares slope of close over the window
            float x2 = 0;
            float lrb = 0;
            for (int j = i - fc; j <= i; j++) {
                // x position relative to the window centre. For a window of 5, fc 4 and x 2 give t
                // from -2 to 2.
                float t = j - (i - x);

                x2 += (kLineBeans.get(j).close - pma) * t;

                lrb += t * t;
            }

            // Slope = sum((close - mean) * t) / sum(t * t). For closes 1..5 in that window this is
            // 10 / 10 = 1.
            float slope = (x2 / lrb);

            // The first projection is close + slope * fc, for example 5 + 1 * 4 = 9. It is used
            // unsmoothed as the seed.
            if (i == fc) {
                data[1][i] = slope * fc + close;
            } else {
                data[1][i] = ((slope * fc) + close) * 2 + l * data[1][i - 1];
                data[1][i] = data[1][i] / f;
            }

            // The colour is chosen by comparing close with open, but it is kept only if this
            // candle is a crossing.
            if (close >= kLineBeans.get(i).open) {
                data[3][i] = red;
            } else {
                data[3][i] = green;
            }

            // 1 means row 1 went from above row 0 to at or below it. 2 means it went from below to
            // at or above. Otherwise the flag and the colour are cleared.
            if (data[1][i - 1] > data[0][i - 1] && data[1][i] <= data[0][i]) {
                data[2][i] = 1;
            } else if (data[1][i - 1] < data[0][i - 1] && data[1][i] >= data[0][i]) {
                data[2][i] = 2;
            } else {
                data[2][i] = 0;
                data[3][i] = 0;
            }
        }

        return data;
    }


    /**
     * Returns four rows: K, D, J and the raw stochastic value, which is the close's percentage
     * position inside the high-low range of the last n candles. K and D are smoothed with lengths
     * m and m2.
     */
    public static float[][] kdjDataCalculator(Context context, List<KLineBean> kLineBeans){
        int[] params = {PriceSettingSP.getParamValue(context, 16, 0), PriceSettingSP.getParamValue(context, 16, 1), PriceSettingSP.getParamValue(context, 16, 2)};

        int length = kLineBeans.size();

        float[][] data = new float[4][length];



        int n = params[0];
        int m = params[1];
        int m2 = params[2];
        float[] kValues = data[0];
        float[] dValues = data[1];
        float[] jValues = data[2];
        float[] rsvValues = data[3];
        // Returns all zeros when the list is shorter than the largest of the three parameters.
        if (length < Math.max(Math.max(n, m), m2)) {
            return data;
        }
        float max = kLineBeans.get(0).high;
        float min = kLineBeans.get(0).low;
        int i = n - 1;

        for (int j = i; j >= 0; j--) {
            if (max < kLineBeans.get(j).high) {
                max = kLineBeans.get(j).high;
            }
            if (min > kLineBeans.get(j).low) {
                min = kLineBeans.get(j).low;
            }
        }
        if (max <= min) {
            rsvValues[i] = 50;
        } else {
            rsvValues[i] = ((kLineBeans.get(i).close - min) / (max - min)) * 100;
        }
        kValues[i] = rsvValues[i];
        dValues[i] = kValues[i];
        jValues[i] = rsvValues[i];
        // After this reset, columns 0..n-1 hold K, D and J of 0 and a raw value of 50, so the
        // recursion from column n starts from zero.
        for (int j = 0; j < n; j++) {
            kValues[j] = 0;
            dValues[j] = 0;
            jValues[j] = 0;
            rsvValues[j] = 50;
        }

        // Each window is candle i2 plus the n - 1 before it. The inner loop stops above i2 - n.
        for (int i2 = n; i2 < length; i2++) {
            max = kLineBeans.get(i2).high;
            min = kLineBeans.get(i2).low;
            for (int j2 = i2 - 1; j2 > i2 - n; j2--) {
                if (max < kLineBeans.get(j2).high) {
                    max = kLineBeans.get(j2).high;
                }
                if (min > kLineBeans.get(j2).low) {
                    min = kLineBeans.get(j2).low;
                }
            }
            // A range of zero width repeats the previous raw value instead of dividing by zero.
            if (max <= min) {
                rsvValues[i2] = rsvValues[i2 - 1];
            } else {
                rsvValues[i2] = ((kLineBeans.get(i2).close - min) / (max - min)) * 100;
            }
            // K = ((m - 1) * previous K + raw) / m. With m 3, a previous K of 0 and a raw value of
            // 90, K is 30. D does the same on K, giving 10 with m2 3.
            kValues[i2] = ((m - 1) * kValues[i2 - 1]) / (m ) + rsvValues[i2] / (m);
            dValues[i2] = (kValues[i2] / (m2 ) + ((m2 - 1) * dValues[i2 - 1]) / m2);
            // J = 3K - 2D, so with K 30 and D 10 it is 70. It can go outside 0..100.
            jValues[i2] = 3 * kValues[i2] - 2 * dValues[i2];
        }




        return data;
    }

    /**
     * Builds as many moving-average lines as PriceSettingSP.getChartParamMacd reports, each with
     * its own length from indicator slot 0. UtilCalculate.setMa does the per-cell work.
     */
    public static float[][] maDataCalculator(Context context, List<KLineBean> kLineBeans) {

        // The line count comes from this setting, and each line's length is read into params in
        // slot order.
        int[] params = new int[PriceSettingSP.getChartParamMacd(context)];

        for (int i = 0; i < params.length; i++) {
            params[i] = PriceSettingSP.getParamValue(context, 0, i);
        }

        int length = kLineBeans.size();
        float[][] data = new float[params.length][length];

        // One slot per line. It lives across all candles and is handed to every setMa call
        // together with data.
        float[] averageTemp = new float[params.length];

        for (int i = 0; i < length; i++) {

            for (int k = 0; k < params.length; k++) {

                // Called candle by candle in ascending order, and for every line at each candle.
                UtilCalculate.setMa(kLineBeans, params, i, k, averageTemp, data);
            }
        }

        return data;
    }

    /**
     * Returns five rows: the difference line, its signal average, twice their gap, and the fast
     * and slow exponential averages of close. Parameters are the fast, slow and signal periods.
     */
    public static float[][] macdDataCalculator(Context context, List<KLineBean> kLineBeans){
        int[] params = { PriceSettingSP.getParamValue(context, 13, 0), PriceSettingSP.getParamValue(context, 13, 1), PriceSettingSP.getParamValue(context, 13, 2)};

        int length = kLineBeans.size();

        // Rows 3 and 4 carry the two raw averages alongside the three plotted rows.
        float[][] data = new float[3 + 2][length];

        float[] difs = data[0];
        float[] deas = data[1];
        float[] macds = data[2];

        float[] a = new float[3];

        float[] sum = new float[3];
        int[] n = new int[3];

        for (int i = 0; i < 3; i++) {

            n[i] = params[i];
            a[i] = 2.0f / (n[i] + 1);
            sum[i] = 0;
        }

        float fastEma = 0;
        float slowEma = 0;
        for (int i = 0; i < length; i++) {
            // /EMA(_params[0], CLOSE)
            if(i<params[0]){
                // Each average is 0 until its period is filled, then seeded with the simple
                // average of the first period closes.
                sum[0] += kLineBeans.get(i).close;
                if(i==params[0]-1){
                    fastEma = sum[0]/params[0];
                } else{
                    fastEma = 0.0f;
                }
            } else {
                // Incremental form of the exponential average: avg += (close - avg) * 2 / (n + 1).
                fastEma += (kLineBeans.get(i).close - fastEma )* a[0];
            }
            // -EMA(_params[1], CLOSE)
            if(i<params[1]){
                sum[1] += kLineBeans.get(i).close;
                if(i==params[1]-1){
                    slowEma = sum[1]/params[1];
                } else{
                    slowEma = 0.0f;
                }
            } else {
                slowEma += (kLineBeans.get(i).close - slowEma )* a[1];
            }
            // The difference stays 0 until both averages are past their seed.
            if(i<params[0]-1||i<params[1]) {
                difs[i] = 0;
            }else{
                difs[i] = fastEma - slowEma;
            }
            // EMA(_params[2], DIF:DEA)
            if(i<params[2]+params[1]){
                // Because the difference is 0 for every column below the slow period, this sum
                // over the first slow + signal columns equals the sum of exactly signal nonzero
                // differences. With 12, 26, 9 the seed at column 34 is the mean of differences
                // 26..34.
                sum[2] += difs[i];
                if(i==params[2]+params[1]-1){
                    deas[i] = sum[2]/params[2];
                } else{
                    deas[i] = 0.0f;
                }
            } else {
                // Same exponential recursion with weight 2 / (signal + 1), written out directly.
                deas[i] = deas[i-1] *(params[2]-1)/(params[2]+1)+(2*difs[i])/(params[2]+1) ;
            }
            //(DIF−DEA)∗2*COLORSTICK
            macds[i] = (difs[i] - deas[i])*2 ;

            // Stores the running averages after they are updated for this candle.
            data[3][i] = fastEma;
            data[4][i] = slowEma;
        }
        return data;

    }

    /**
     * Returns row 0, close minus the close params[0] candles earlier, and row 1, the average of
     * the last params[1] such values.
     */
    public static float[][] mtmDataCalculator(Context context, List<KLineBean> kLineBeans){
        int[] params = { PriceSettingSP.getParamValue(context, 23, 0), PriceSettingSP.getParamValue(context, 23, 1)};

        int length = kLineBeans.size();

        float[][] data = new float[2][length];


        float[] mtms = data[0];
        float[] mas = data[1];

        float[] closes = new float[length];
        float[] temp4 = new float[length];

        for(int i=0;i<length;i++){
            closes[i] = kLineBeans.get(i).close;

            // No earlier close exists here, so the value stays 0.
            if(i < params[0]){
                mtms[i] = 0;
            } else {
                mtms[i] = closes[i] - closes[i - params[0]];
            }
        }

        for(int i=0;i<length;i++){
            // The average starts only once its oldest term, column i - params[1] + 1, is past the
            // momentum warm-up.
            if(i >=params[0]+params[1]-1){
                for(int k=0;k<params[1];k++){
                    // temp4 starts at zero for every column and is only a per-column accumulator.
                    temp4[i] += mtms[i-k];
                }

                mas[i] = temp4[i] / params[1];
            } else {
                mas[i] = 0.0f;
            }

        }


        return data;
    }

    /**
     * Returns one row: the percentage of up-closes among the last N price changes.
     */
    public static float[][] psyDataCalculator(Context context, List<KLineBean> kLineBeans) {

        int[] params = {PriceSettingSP.getParamValue(context, 18, 0)};

        int length = kLineBeans.size();

        float[][] data = new float[1][length];

        float[] psy = data[0];

        double cc = 0;

        int start = 1;

        // Pre-counts changes 1..N-1, so the first full window, ending at N, needs only one more
        // comparison.
        for (int i = start; i < params[0] && i < length; i++) {
            if ((kLineBeans.get(i).close > kLineBeans.get(i - 1).close)) {
                cc++;
            }
        }

        // Columns below N stay 0.
        for (int i = params[0]; i < length; i++) {
            if ((kLineBeans.get(i).close > kLineBeans.get(i - 1).close)) {
                cc++;
            }

            // With N 4 and rises at changes 1, 3 and 4, the value at column 4 is 3 / 4 * 100 = 75.
            psy[i] = (float) (cc / params[0] * 100);

            // Drops the oldest change in the window, the one ending at k, so the next column again
            // counts N changes.
            int k = i - params[0] + 1;


            if ((kLineBeans.get(k).close > kLineBeans.get(k - 1).close)) {
                cc--;
            }
        }
        return data;
    }

    /**
     * Returns row 0, the percent change of close over params[0] candles, and row 1, its average
     * over params[1] columns.
     */
    public static float[][] rocDataCalculator(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 21, 0), PriceSettingSP.getParamValue(context, 21, 1)};

        int length = kLineBeans.size();

        float[][] data = new float[2][length];


        float[] rocs = data[0];
        float[] mas = data[1];


        for (int i = params[0]; i < length; i++) {

            // For example, 110 against 100 params[0] candles earlier gives 10.
            rocs[i] = (kLineBeans.get(i).close - kLineBeans.get(i - params[0]).close) / kLineBeans.get(i - params[0]).close * 100;

            float m = 0;
            // Indices below zero are clamped to column 0, and columns before params[0] are 0.
            // Early averages therefore include zeros.
            for (int k = 0; k < params[1]; k++) {
                int p = i - k;
                if (p < 0) {
                    p = 0;
                }
                m += rocs[p];
            }
            m = m / params[1];
            mas[i] = m;
        }

        return data;
    }

    /**
     * Fills three strength lines from the three periods in slot 0..2, plus the smoothed up-move
     * and the smoothed absolute move that feed each line.
     */
    public static float[][] rsiDataCalculator(Context context, List<KLineBean> kLineBeans) {

        int[] n = new int[3];
        int[] params = new int[3];
        for (int i = 0; i < 3; i++) {
            params[i] = PriceSettingSP.getParamValue(context, 15, i);
        }

        int length = kLineBeans.size();

        // [0..2] rsi, [3 + 2 * j] smoothed up move, [4 + 2 * j] smoothed absolute move
        float[][] data = new float[3 * 3][length];

        float[] lastCloses = new float[length];

        float[][] up = new float[3][length];
        float[][] AB = new float[3][length];

        // Each smoothing step weights the old value by p - 1 and the new move by 1, then divides
        // by p.
        n[0] = params[0] - 1;
        n[1] = params[1] - 1;
        n[2] = params[2] - 1;

        float bc = kLineBeans.get(0).close;
        lastCloses[0] = bc;

        for (int j = 0; j < 3; j++) {

            up[j][0] = Math.max(bc - lastCloses[0], 0.0f);
            AB[j][0] = Math.abs(bc - lastCloses[0]);

            data[j * 2 + 3][0] = up[j][0];
            data[j * 2 + 4][0] = AB[j][0];

            data[j][0] = (up[j][0] / AB[j][0]) * 100;
        }

        // All three lines see the same move per candle and differ only in their period.
        for (int i = 1; i < length; i++) {

            float ab = kLineBeans.get(i).close;
            // lastCloses[i] is the previous candle's close.
            lastCloses[i] = kLineBeans.get(i - 1).close;

            for (int j = 0; j < 3; j++) {
                up[j][i] = Math.max(ab - lastCloses[i], 0.0f);
                AB[j][i] = Math.abs(ab - lastCloses[i]);

                // With p 3, a previous up of 1, a previous absolute move of 2 and a new rise of 4:
                // up = (4 + 2) / 3 = 2, absolute = (4 + 4) / 3 = 8/3, strength = 75.
                data[j * 2 + 3][i] = (up[j][i] + n[j] * data[j * 2 + 3][i - 1]) / params[j];
                data[j * 2 + 4][i] = (AB[j][i] + n[j] * data[j * 2 + 4][i - 1]) / params[j];

                // The ratio of the smoothed up-move to the smoothed total move, scaled to 0..100.
                data[j][i] = data[j * 2 + 3][i] / data[j * 2 + 4][i] * 100;
            }
        }

        return data;
    }

    /**
     * Returns three rows of up-move share over a sliding window of price changes, with one window
     * length per row.
     */
    public static float[][] rsiDataCalculator0(Context context, List<KLineBean> kLineBeans) {

        int[] params = {PriceSettingSP.getParamValue(context, 15, 0), PriceSettingSP.getParamValue(context, 15, 1), PriceSettingSP.getParamValue(context, 15, 2)};

        int length = kLineBeans.size();
        float[][] data = new float[3][length];


        float up[] = new float[3];
        float down[] = new float[3];

        for (int i = 0; i < 3; i++) {
            if (length < params[i]) {//数据不够周期跳出循环
                break;
            }
            // The seed sums changes 1..p-1 and writes the first value at column p - 1.
            for (int j = 1; j < params[i]; j++) {
                if (kLineBeans.get(j).close > kLineBeans.get(j - 1).close) {
                    up[i] += kLineBeans.get(j).close - kLineBeans.get(j - 1).close;
                } else {
                    down[i] += kLineBeans.get(j - 1).close - kLineBeans.get(j).close;
                }
            }

            // If there is no movement at all, the value is shown as 50.
            if (up[i] + down[i] == 0) {
                data[i][params[i] - 1] = 50;
            } else {
                data[i][params[i] - 1] = (up[i] / (up[i] + down[i])) * 100;
            }
        }
        float upold[] = new float[3];
        float downold[] = new float[3];
        // For each column, updates the window sums by removing the oldest change recorded on the
        // previous pass and adding change i.
        for (int i = 1; i < length; i++) {
            for (int m = 0; m < 3; m++) {
                if (i < params[m]) {
                    break;
                }
                if (i >= length) {
                    break;
                }

                // upold and downold are 0 on the first pass, so the seed window simply grows by
                // change p.
                up[m] -= upold[m];
                down[m] -= downold[m];

                if (kLineBeans.get(i).close > kLineBeans.get(i - 1).close) {
                    up[m] += kLineBeans.get(i).close - kLineBeans.get(i - 1).close;
                } else {
                    down[m] += kLineBeans.get(i - 1).close - kLineBeans.get(i).close;

                }

                if (up[m] + down[m] == 0) {
                    data[m][i] = data[m][i - 1];
                } else {
                    data[m][i] = (up[m] / (up[m] + down[m])) * 100;
                }

                // Only one of the two is set below, because a change counts as either up or down.
                // Equal closes go to down with zero size.
                upold[m] = 0;
                downold[m] = 0;

                // Records the change ending at i - p + 1, the oldest one still in the window, so
                // the next column removes it. At column p that is change 1.
                if (kLineBeans.get(i - params[m] + 1).close > kLineBeans.get(i - params[m]).close) {
                    upold[m] = kLineBeans.get(i - params[m] + 1).close - kLineBeans.get(i - params[m]).close;
                } else {
                    downold[m] = kLineBeans.get(i - params[m]).close - kLineBeans.get(i - params[m] + 1).close;
                }
            }
        }

        return data;
    }


    public static float[][] sarDataCalculator(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 7, 0), PriceSettingSP.getParamValue(context, 7, 1)};

        int length = kLineBeans.size();

        float[][] data = new float[2][length];

        if (length < params[0]) {
            return data;
        }

        float[] sars = data[0];
        float[] holds = data[1];

        float[] highs = new float[length];
        float[] lows = new float[length];
        float[] ls = new float[length];
        float[] hsls = new float[length];

        return data;
    }

    /**
     * Tracks runs of closes compared with the close params[0] candles earlier. A run that reaches
     * params[1] candles marks those candles. The rows are run direction (1 lower, 2 higher),
     * position inside the run, reference level and the setup count.
     */
    public static float[][] tdDataCalculator(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 5, 0), PriceSettingSP.getParamValue(context, 5, 1)};

        int length = kLineBeans.size();

        float[][] data = new float[4][length];

        float[] t = data[0];
        float[] nt = data[1];
        float[] m = data[2];

        float[] ti = data[3];


        float hmax = kLineBeans.get(0).high;
        float lmin = kLineBeans.get(0).low;

        int ts = 0;   // consecutive closes below the reference close
        int last = 0; // index of the last completed setup
        int tt = 0;   // consecutive closes above the reference close
        int ntt = 0;
        int nts = 0;
        // Starts at params[0] so the comparison close always exists.
        for (int i = params[0]; i < length; i++) {
            // These checks use the counters as they were after the previous candle, so a completed
            // run is counted one candle after it completes.
            if (i >= params[1]) {
                if (ts >= params[1]) {
                    // i - last is the distance from the last completed setup, so a setup is
                    // counted only when it is separate from the previous one.
                    if (last == 0 || (i - last) > (ts + 1)) {
                        ntt++;
                    }

                    last = i;
                }
                if (tt >= params[1]) {
                    if (last == 0 || (i - last) > (tt + 1)) {
                        nts++;
                    }

                    last = i;
                }
            }

            // A lower close extends the down run. Starting a new down run clears the up counter,
            // and an equal close clears both.
            if (kLineBeans.get(i).close < kLineBeans.get(i - params[0]).close) {
                if (ts == 0) {
                    tt = 0;
                }
                ts++;
                // At exactly params[1], the completed run's candles are marked backwards. ti holds
                // the count as it stands before the check on the next candle adds this run.
                if(ts == params[1]){
                    ti[i] = ntt;
                    // The level is the higher of the run's first high and the close just before
                    // the run. It is also written to that preceding candle.
                    hmax = Math.max(kLineBeans.get(i-params[1]+1).high, kLineBeans.get(i-params[1]).close);
                    m[i-params[1]] = hmax;
                    // Positions count up from 1. With params[1] 9, candles i - 8 .. i get 1 .. 9.
                    for(int k=i-params[1]+1;k<=i;k++){
                        t[k] = 1;
                        nt[k] = ts-(i-k);
                        m[k] = hmax;
                    }
                } else if(ts>params[1]){
                    // Candles after the run is complete extend the marking with the growing count
                    // and the same level.
                    t[i] = 1;
                    nt[i] = ts;
                    m[i] = hmax;
                }
            } else if (kLineBeans.get(i).close > kLineBeans.get(i - params[0]).close ) {
                if (tt == 0) {
                    ts = 0;
                }
                tt++;
                if(tt == params[1]){
                    ti[i] = nts;
                    lmin = Math.min(kLineBeans.get(i-params[1]+1).low, kLineBeans.get(i-params[1]).close);
                    m[i-params[1]] = lmin;
                    for(int k=i-params[1]+1;k<=i;k++){
                        t[k] = 2;
                        nt[k] = tt-(i-k);
                        m[k] = lmin;
                    }
                } else if(tt>params[1]){
                    t[i] = 2;
                    nt[i] = tt;
                    m[i] = lmin;
                }
            } else {
                // An unchanged close ends both runs.
                ts = 0;
                tt = 0;
            }
        }


        return data;
    }


    /**
     * Returns row 0, the percent change of a triple exponential average of close, and row 1, its
     * average over params[1] columns. Rows 2..4 hold the three stacked averages.
     */
    public static float[][] trisDataCalculator(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 22, 0), PriceSettingSP.getParamValue(context, 22, 1)};

        int length = kLineBeans.size();

        float[][] data = new float[5][length];

        float[] trixs = data[0];
        float[] matrixs = data[1];
        float[] m1 = data[2];
        float[] m2 = data[3];
        float[] m3 = data[4];

        // All three averages are seeded with the first close rather than a simple average.
        m1[0] = kLineBeans.get(0).close;
        m2[0] = m1[0];
        m3[0] = m2[0];

        for (int i = 1; i < length; i++) {
            // Each stage smooths the previous one with weight 2 / (params[0] + 1). For example,
            // period 3 gives 0.5.
            m1[i] = kLineBeans.get(i).close * 2 / (params[0] + 1) + m1[i - 1] * (params[0] - 1) / (params[0] + 1);
            m2[i] = m1[i] * 2 / (params[0] + 1) + m2[i - 1] * (params[0] - 1) / (params[0] + 1);
            m3[i] = m2[i] * 2 / (params[0] + 1) + m3[i - 1] * (params[0] - 1) / (params[0] + 1);

            if (i > params[0] - 1) {
                // Percent change of the third stage from the previous candle, starting once i
                // exceeds params[0] - 1.
                trixs[i] = (m3[i] - m3[i - 1]) / m3[i - 1] * 100;
            }
            // Columns where row 0 is still 0 enter early averages as zeros.
            if (i > params[1] - 1) {
                float m = 0;
                for (int j = 0; j < params[1]; j++) {
                    m += trixs[i - j];
                }
                matrixs[i] = m / params[1];
            }
        }

        return data;
    }


    /**
     * Returns one row per period from slot 0 and slot 1, each giving where the close sits below
     * the highest high of that many candles, as a percentage of the window's range.
     */
    public static float[][] wrDataCalculator(Context context, List<KLineBean> kLineBeans) {
        int[] params = {PriceSettingSP.getParamValue(context, 19, 0), PriceSettingSP.getParamValue(context, 19, 1)};

        int length = kLineBeans.size();
        float[][] data = new float[2][length];


        // Each row is filled independently, and columns before its period minus one stay 0.
        for (int m = 0; m < 2; m++) {
            for (int i = params[m] - 1; i < length; i++) {
                float max = kLineBeans.get(i).high;
                float min = kLineBeans.get(i).low;
                float ab = kLineBeans.get(i).close;
                for (int j = i - params[m] + 1; j <= i; j++) {
                    float maxT = kLineBeans.get(j).high;
                    float minT = kLineBeans.get(j).low;
                    if (max < maxT) {
                        max = maxT;
                    }
                    if (min > minT) {
                        min = minT;
                    }
                }
                // 0 at the window high and 100 at the low. For example, high 12, low 8 and close
                // 11 give 25.
                data[m][i] = 100 * (max -ab ) / (max - min);
            }
        }

        return data;
    }
}
