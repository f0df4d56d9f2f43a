/*
 * Opens the multi-period screen for the same gold product and waits for the time-share chart in
 * the first frame and candles in the second. It then changes the first frame's period through the
 * period pop-up, checking candles and the 60-minute label. Finally it puts BOLL on the second
 * frame through the index pop-up's deputy tab, while the first frame keeps MA. Data checks reuse
 * lastClose and item from PriceCompareDrawJobTest, and PriceUpData is destroyed after each test.
 */
package net.bralaro.goldprice.m129;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m129.ui.PriceMulticycleA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One product in two periods: 图一 time-share then 60 minutes from the period pop-up, 图二 day bars; BOLL put on 图二 from the index pop-up. */
@RunWith(RobolectricTestRunner.class)
public class PriceMulticycleJobTest {

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    /**
     * Returns true only when the frame holds the chart and the chart has data with at least one x
     * value. It serves the time-share line chart, which has no candle set for lastClose to read.
     */
    static boolean hasData(Activity a, int frame, int chart) {
        Chart<?> view = a.findViewById(frame).findViewById(chart);
        return view != null && view.getData() != null && view.getData().getXValCount() > 0;
    }

    /**
     * Looks up the latest pop-up window each call, because every tap below may have opened a new
     * one.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void twoPeriodsOfOneProduct() throws Exception {
        TestServer.start();
        PriceData gold = PriceCompareDrawJobTest.gold();
        Activity a = Robolectric.buildActivity(PriceMulticycleA.class,
                new Intent(RuntimeEnvironment.getApplication(), PriceMulticycleA.class).putExtra("priceInfoData", gold)).setup().get();
        // Waits, up to 100 rounds, for both the first frame's time-share data and the second
        // frame's candles.
        for (int i = 0; i < 100 && (!hasData(a, R.id.frame_chart, R.id.chartline_time) || PriceCompareDrawJobTest.lastClose(a, R.id.frame_chart_contrast) == 0); i++) {
            CompareAnalysisJobTest.idle();
        }
        assertTrue(hasData(a, R.id.frame_chart, R.id.chartline_time));
        // Before any change, the second frame's period label reads the day-line period.
        assertEquals("日线", ((TextView) a.findViewById(R.id.frame_chart_contrast).findViewById(R.id.tv_recycle)).getText().toString());

        Tap.tap(a.findViewById(R.id.btnCycle));
        RecyclerView periods = popup().findViewById(R.id.contentRlv);
        CompareAnalysisJobTest.idle();
        // Taps the fifth period row; the label assertion below confirms it is the 60-minute
        // period.
        Tap.tap(periods.getChildAt(4));
        // The new period's candles arrive after the tap, so this polls until lastClose leaves 0.
        for (int i = 0; i < 100 && PriceCompareDrawJobTest.lastClose(a, R.id.frame_chart) == 0; i++) CompareAnalysisJobTest.idle();
        assertTrue(PriceCompareDrawJobTest.lastClose(a, R.id.frame_chart) > 0);
        assertEquals("60分钟", ((TextView) a.findViewById(R.id.frame_chart).findViewById(R.id.tv_recycle)).getText().toString());

        Tap.tap(a.findViewById(R.id.btnIndex));
        CompareAnalysisJobTest.idle(); // the pop-up is laid out once the looper runs
        // Switches the pop-up to its deputy side before reading the grid; the assertions below
        // show the pick then lands on the second frame.
        Tap.tap(popup().findViewById(R.id.rb_deputy));
        RecyclerView grid = popup().findViewById(R.id.recyclerview);
        CompareAnalysisJobTest.idle();
        // This screen's grid labels its entries in tv_index_check, not the id the compare screen
        // uses.
        Tap.tap(PriceCompareDrawJobTest.item(grid, R.id.tv_index_check, "BOLL"));
        CompareAnalysisJobTest.idle();
        assertEquals("BOLL", ((TextView) a.findViewById(R.id.frame_chart_contrast).findViewById(R.id.master_index)).getText().toString());
        // The first frame still shows MA, so the BOLL pick reached only the second frame.
        assertEquals("MA", ((TextView) a.findViewById(R.id.frame_chart).findViewById(R.id.master_index)).getText().toString());
    }
}
