/*
 * Checks that the trend comparison screen loads server K-lines into two chart panes for different
 * products, and that its product picker returns the first forex item. The idle helper combines
 * looper time with real sleeps and is reused by KLineAnalysisJobTest. An @After hook destroys the
 * PriceUpData feed.
 */
package net.bralaro.goldprice.m129;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m129.ui.PriceDuibiSelectCodeA;
import net.bralaro.goldprice.m324.ui.TrendComparisonA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Trend comparison (as FindA starts it): gold and a second product, each with the server's K-line; the product picker. */
@RunWith(RobolectricTestRunner.class)
public class CompareAnalysisJobTest {

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    /**
     * Returns 0 while the pane has no chart or no data yet, so callers can poll until it is
     * positive.
     */
    static int candles(Activity a, int frame) {
        CombinedChart view = a.findViewById(frame).findViewById(R.id.chartMaster);
        CombinedData data = view == null ? null : view.getData();
        return data == null ? 0 : data.getCandleData().getDataSetByIndex(0).getEntryCount();
    }

    /**
     * Advances the main looper 200 ms, then sleeps 100 ms of real time so background requests can
     * complete.
     */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(100);
    }

    @Test
    public void trendComparisonOfTwoProducts() throws Exception {
        TestServer.start();
        Activity trend = Robolectric.buildActivity(TrendComparisonA.class,
                new Intent(RuntimeEnvironment.getApplication(), TrendComparisonA.class)).setup().get();
        // Up to 100 rounds, about 30 s of real sleep plus looper time, until both panes have
        // candles.
        for (int i = 0; i < 100 && (candles(trend, R.id.DrawView1) == 0 || candles(trend, R.id.DrawView2) == 0); i++) idle();
        assertTrue(candles(trend, R.id.DrawView1) > 0 && candles(trend, R.id.DrawView2) > 0);
        // Different name labels show the two panes hold different products.
        assertNotEquals(((TextView) trend.findViewById(R.id.DrawView1).findViewById(R.id.tv_code_name)).getText(),
                ((TextView) trend.findViewById(R.id.DrawView2).findViewById(R.id.tv_code_name)).getText());

        // the product picker, in Chinese with a language string not written as a literal (as one read back from
        // settings): its first category, forex (WH), from the server's list; a tap returns that product
        Tap.tap(trend.findViewById(R.id.btn_select));
        Intent pick = shadowOf(trend).getNextStartedActivity();
        // new String gives a value equal to "CN" but a separate object, as a string read at run
        // time would be.
        MyApplication.lang = new String("CN");
        try {
            Activity picker = Robolectric.buildActivity(PriceDuibiSelectCodeA.class, pick).setup().get();
            GridView grid = picker.findViewById(R.id.lv_price);
            for (int i = 0; i < 100 && grid.getCount() == 0; i++) idle();
            // Position 0 is clicked with a null view, as the grid's first item.
            grid.performItemClick(null, 0, 0);
            PriceData chosen = shadowOf(picker).getResultIntent().getParcelableExtra("PriceData");
            assertEquals("WH", chosen.getPrice_excode());
        } finally {
            // The shared static is reset to the literal so later tests see the default.
            MyApplication.lang = "CN";
        }
    }
}
