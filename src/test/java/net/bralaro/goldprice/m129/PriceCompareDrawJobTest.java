/*
 * Opens the compare screen for the gold product and waits until both chart frames hold candles
 * whose last closes differ. It then drives the index pop-up twice. The first pick, BOLL, must show
 * in the main frame's master-index label. The second, the pivot-point entry, must list the pivot
 * computed from the main chart's second-to-last candle. lastClose, gold and item are static so
 * that PriceMulticycleJobTest can reuse them, and the @After hook destroys the PriceUpData
 * singleton after each test.
 */
package net.bralaro.goldprice.m129;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.DataSet;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m129.ui.PriceCompareDrawA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

/** Two products' day K-lines side by side; the index pop-up puts BOLL on the main chart and shows its pivot levels. */
@RunWith(RobolectricTestRunner.class)
public class PriceCompareDrawJobTest {

    /**
     * Runs after every test, so the price updates started by the screen end here and do not reach
     * the next test.
     */
    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    /**
     * Reads candle data set 0 of the master CombinedChart inside the given frame and returns its
     * last entry's close. It returns 0 when the chart, its data, its candle data or its entries
     * are missing, so the polling loops use 0 as "not loaded yet".
     */
    static float lastClose(Activity a, int frame) {
        CombinedChart chart = a.findViewById(frame).findViewById(R.id.kline_chart_master);
        if (chart == null || chart.getData() == null || chart.getData().getCandleData() == null) return 0;
        DataSet<?> set = (DataSet<?>) chart.getData().getCandleData().getDataSetByIndex(0);
        return set.getEntryCount() == 0 ? 0 : ((CandleEntry) set.getEntryForIndex(set.getEntryCount() - 1)).getClose();
    }

    @Test
    public void twoProductsAndIndexPopup() throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceCompareDrawA.class).putExtra("priceInfoData", gold());
        Activity a = Robolectric.buildActivity(PriceCompareDrawA.class, intent).setup().get();
        // Polls for up to 100 idle rounds until both frames report a nonzero close; the assertion
        // below fails if the rounds run out first.
        for (int i = 0; i < 100 && (lastClose(a, R.id.frame_chart) == 0 || lastClose(a, R.id.frame_chart_contrast) == 0); i++) {
            CompareAnalysisJobTest.idle();
        }
        assertTrue(lastClose(a, R.id.frame_chart) > 0 && lastClose(a, R.id.frame_chart_contrast) > 0);
        // The closes must differ by more than 0.001, so the contrast frame holds a different
        // series from the main one.
        assertNotEquals(lastClose(a, R.id.frame_chart), lastClose(a, R.id.frame_chart_contrast), 0.001);

        Tap.tap(a.findViewById(R.id.btn_index));
        // The tap opens a pop-up window; the application shadow's latest pop-up is that window,
        // and its grid holds the index names.
        RecyclerView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        // Lets the grid lay out its rows; item only scans attached children, so it would throw "no
        // BOLL" on an empty grid.
        CompareAnalysisJobTest.idle();
        Tap.tap(item(grid, R.id.item_index_data_textTv, "BOLL"));
        CompareAnalysisJobTest.idle();
        assertEquals("BOLL", ((TextView) a.findViewById(R.id.frame_chart).findViewById(R.id.master_index)).getText().toString());

        // 枢轴点: the levels of the main product's previous bar
        Tap.tap(a.findViewById(R.id.btn_index));
        // Fetched again because the second tap opens a new pop-up whose grid replaces the one used
        // for BOLL.
        grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        CompareAnalysisJobTest.idle();
        Tap.tap(item(grid, R.id.item_index_data_textTv, "枢轴点"));
        CompareAnalysisJobTest.idle();
        // After the pivot-point pick, a further pop-up lists the levels in its recyclerView,
        // spelled with a capital V, unlike the index grid.
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        DataSet<?> set = (DataSet<?>) ((CombinedChart) a.findViewById(R.id.frame_chart).findViewById(R.id.kline_chart_master)).getData().getCandleData().getDataSetByIndex(0);
        // The previous bar is the entry before the last: with 120 candles it is index 118.
        CandleEntry prev = (CandleEntry) set.getEntryForIndex(set.getEntryCount() - 2);
        // The pivot is (high + low + close) / 3 with two decimals; for example, high 2010, low
        // 1990 and close 2003 give 6003 / 3 = "2001.00". Locale.US keeps the decimal point a dot
        // whatever the default locale.
        String pp = String.format(java.util.Locale.US, "%.2f", (prev.getHigh() + prev.getLow() + prev.getClose()) / 3.0);
        boolean found = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView cell = rows.getChildAt(i).findViewById(R.id.pivot_point);
            // ORs over every row, so any row whose pivot_point cell matches is enough; rows
            // without that cell are skipped.
            found |= cell != null && pp.contentEquals(cell.getText());
        }
        // Uses the expected pivot string as the message, so a failure shows the value that was
        // searched for.
        assertTrue(pp, found);
    }

    /**
     * Builds the product passed as the "priceInfoData" extra, with code, exchange code, name and
     * decimal setting; PriceMulticycleJobTest opens its screen with the same product.
     */
    static PriceData gold() {
        PriceData gold = new PriceData();
        gold.setPrice_code("XAU");
        gold.setPrice_excode("WGJS");
        gold.setPrice_name("XAU");
        gold.setPrice_Decimal("2");
        return gold;
    }

    /**
     * Returns the first attached child whose TextView under id reads exactly text; contentEquals
     * compares the CharSequence directly. When no child matches, it throws an AssertionError that
     * names the text.
     */
    static View item(RecyclerView grid, int id, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(id);
            if (name != null && text.contentEquals(name.getText())) return grid.getChildAt(i);
        }
        throw new AssertionError("no " + text);
    }
}
