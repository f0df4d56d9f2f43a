/*
 * Checks TransListData's indicator arrays and TransPivotPoint's pivot levels against hand-worked
 * values. The instance initializer builds 40 daily bars whose close rises by one each day, from 10
 * to 49, with the high one above and the low one below. This makes each expected number simple
 * arithmetic. Arrays are indexed [line][bar].
 */
package net.bralaro.goldprice.m122;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.github.mikephil.charting.charts.CombinedChart;

import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.PivotPointData;
import net.bralaro.goldprice.m122.tools.TransListData;
import net.bralaro.goldprice.m122.tools.TransPivotPoint;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** K-line indicators with the Const125 default parameters on closes 10, 11, ..., 49 (high/low ±1). */
@RunWith(RobolectricTestRunner.class)
public class IndicatorRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CombinedChart chart = new CombinedChart(context);
    private final TransListData trans = new TransListData(context, 7, 2, true);
    private final List<KLineBean> bars = new ArrayList<>();

    {
        // initXVals runs before any transform is called. The bars start at a fixed timestamp and
        // step one day (86400 s) apart.
        trans.initXVals();
        for (int i = 0; i < 40; i++) {
            KLineBean bean = new KLineBean();
            bean.setBean(1700000000L + i * 86400L, 10 + i, 11 + i, 9 + i, 10 + i, 100);
            bars.add(bean);
        }
    }

    @Test
    public void maAverageTheWindowAndFollowTheStoredPeriod() {
        float[][] ma = trans.transformMa(chart, bars);
        // At bar 2 only the closes 10, 11 and 12 exist, and their mean is 11.
        assertEquals(11f, ma[0][2], 1e-4);   // warm-up: mean of the bars so far
        assertEquals(47f, ma[0][39], 1e-4);  // MA5 of 45..49
        assertEquals(34.5f, ma[3][39], 1e-4); // MA30 of 20..49
        // Storing 10 as the first MA period makes the next transform average the closes 40..49 to
        // 44.5, so the period is read from settings on each call.
        PriceSettingSP.setParamValue(context, 0, 0, 10);
        assertEquals(44.5f, trans.transformMa(chart, bars)[0][39], 1e-4);
    }

    @Test
    public void macdKdjBoll() {
        float[][] macd = trans.transformMacd(chart, bars);
        // Index 25 is the 26th bar, where DIF is still 0.
        assertEquals(0f, macd[0][25], 1e-4);  // DIF waits for EMA26
        // On a ramp rising by one per bar, an EMA of period n lags the price by (n−1)/2, which is
        // 5.5 for 12 and 12.5 for 26.
        assertEquals(7f, macd[0][39], 1e-3);  // EMA12 - EMA26 of a unit ramp: 12.5 - 5.5
        assertEquals(7f, macd[1][39], 1e-3);  // DEA
        float[][] kdj = trans.transformKdj(chart, bars);
        assertEquals(50f, kdj[0][7], 1e-4);
        // Over bars 0..8 the lowest low is 9, the highest high is 19 and the close is 18, so RSV =
        // (18−9)/(19−9)·100 = 90.
        assertEquals(190f / 3, kdj[0][8], 1e-3);   // RSV 90: K = 50*2/3 + 90/3
        assertEquals(490f / 9, kdj[1][8], 1e-3);   // D = K/3 + 50*2/3
        assertEquals(730f / 9, kdj[2][8], 1e-3);   // J = 3K - 2D
        float[][] boll = trans.transformBoll(chart, bars);
        // The middle band is the mean of closes 30..49, 39.5. The squared deviations sum to 665,
        // and 665/19 = 35.
        assertEquals(39.5f, boll[1][39], 1e-4);
        assertEquals(39.5f + 2 * Math.sqrt(35), boll[0][39], 1e-3);  // sample deviation of 20 steps
        assertEquals(39.5f - 2 * Math.sqrt(35), boll[2][39], 1e-3);
    }

    @Test
    public void pivotPointsOfTheLastClosedBar() {
        KLineBean bar = new KLineBean();
        bar.setBean(1700000000L, 100, 110, 90, 104, 100);   // O 100, H 110, L 90, C 104
        List<PivotPointData> pp = new TransPivotPoint(context, Const.df2).transform(bar);
        assertEquals("101.33", pp.get(0).poivotPointStr);     // classic (H+L+C)/3
        assertEquals("112.67", pp.get(0).postDrags[0]);       // R1 = 2PP - L
        // H−L = 20 here, so the Fibonacci R1 is 101.33 + 4.72 = 106.05 and the Camarilla R1 is 104
        // + 1.83 = 105.83.
        assertEquals("106.05", pp.get(1).postDrags[0]);       // Fibonacci PP + 0.236(H-L)
        assertEquals("105.83", pp.get(2).postDrags[0]);       // Camarilla C + 1.1(H-L)/12
        // (110 + 90 + 2·104)/4 = 408/4 = 102.
        assertEquals("102.00", pp.get(3).poivotPointStr);     // Woodie (H+L+2C)/4
        // With the close above the open, X = 2H + L + C = 414. That gives R1 = X/2 − L = 117 and
        // S1 = X/2 − H = 97.
        assertEquals("117.00", pp.get(4).postDrags[0]);       // DeMark, C > O: (2H+L+C)/2 - L
        assertEquals("97.00", pp.get(4).postSupports[0]);
    }
}
