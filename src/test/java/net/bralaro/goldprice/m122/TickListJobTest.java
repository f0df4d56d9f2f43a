/*
 * Opens MarketDrawA with a two-quote list and the quote-list extras, then checks the tick list,
 * stepping between quotes and the bar read-out against the test server. waitFor is a static helper
 * that repeatedly evaluates a condition while advancing the main looper's clock. quote builds a
 * minimal PriceData for the list. The shared PriceUpData instance is destroyed after each test.
 */
package net.bralaro.goldprice.m122;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.highlight.Highlight;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m122.ui.MarketDrawA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * MarketDrawA from a quote list: the tick list fills from the UDP feed, next/previous step
 * through the list (wrapping), and a highlighted day bar shows its open/high/low/close.
 */
@RunWith(RobolectricTestRunner.class)
public class TickListJobTest {

    /**
     * Runs up to 100 rounds, each advancing the main looper's clock by 200 ms and sleeping 100 ms
     * of real time, so both delayed posts and background threads get time. The condition is called
     * once more at the end, and the test fails if it is still false. Because the condition may run
     * many times, any side effect inside it, like a tap, is repeated each round.
     */
    public static void waitFor(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 100 && !shown.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertEquals(true, shown.call());
    }

    /**
     * Last price and previous close are set equal, so each quote starts with zero change.
     */
    static PriceData quote(String code, String decimal, String last) {
        PriceData p = new PriceData();
        p.setPrice_code(code);
        p.setPrice_name(code);
        p.setPrice_excode("WGJS");
        p.setPrice_Decimal(decimal);
        p.setPrice_last(last);
        p.setPrice_lastclose(last);
        return p;
    }

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    @Test
    public void tickListPrevNextAndOhlcReadOut() throws Exception {
        TestServer.start();
        ArrayList<PriceData> list = new ArrayList<>();
        list.add(quote("XAU", "2", "2650"));
        list.add(quote("XAG", "3", "31"));
        // The extras describe a WGJS quote list opened at position 0, so the screen starts on XAU.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketDrawA.class)
                .putExtra("flag", "hq").putExtra("selected", "WGJS").putExtra("exCode", "WGJS").putExtra("exName", "WGJS")
                .putExtra("checkPosition", 0).putParcelableArrayListExtra("priceInfoListData", list);
        MarketDrawA a = Robolectric.buildActivity(MarketDrawA.class, intent).setup().get();
        // Waits until the first chart holds data before any tap.
        MarketDrawJobTest.waitChart(a, R.id.chart);

        // 明细: pushed quotes of XAU are listed newest first
        Tap.tap(a.findViewById(R.id.btn_tick));
        assertEquals(View.VISIBLE, a.findViewById(R.id.frame_fenbi).getVisibility());
        // The list view is null-checked because it may not exist yet when the condition first
        // runs; more than one row shows that at least two pushes arrived.
        waitFor(() -> a.findViewById(R.id.fenbi_list) != null && ((ListView) a.findViewById(R.id.fenbi_list)).getCount() > 1);
        assertEquals("XAU", ((PriceData) ((ListView) a.findViewById(R.id.fenbi_list)).getItemAtPosition(0)).getPrice_code());

        TextView title = a.findViewById(R.id.title);
        // Each condition taps again on every round until the title matches. The three steps go XAU
        // to XAG, then next wraps from XAG to XAU, then previous wraps from XAU back to XAG.
        waitFor(() -> { Tap.tap(a.findViewById(R.id.price_next)); return "XAG".equals(title.getText().toString()); });
        waitFor(() -> { Tap.tap(a.findViewById(R.id.price_next)); return "XAU".equals(title.getText().toString()); });
        waitFor(() -> { Tap.tap(a.findViewById(R.id.price_previous)); return "XAG".equals(title.getText().toString()); });

        // 高亮: the read-out shows the bar's prices in the quote's decimals (XAG: 3)
        Tap.tap(a.findViewById(R.id.btn_kline_day));
        Chart<?> chart = MarketDrawJobTest.waitChart(a, R.id.chart_master);
        DataSet<?> candles = (DataSet<?>) ((CombinedData) chart.getData()).getCandleData().getDataSetByIndex(0);
        int x = candles.getEntryCount() - 3;
        CandleEntry bar = (CandleEntry) candles.getEntryForIndex(x);
        // The highlight is reapplied each round until the price read-out becomes visible.
        waitFor(() -> { chart.highlightValue(new Highlight(null, x, bar.getClose(), 0, 0), true); return a.findViewById(R.id.ll_price_value).getVisibility() == View.VISIBLE; });
        // df3 is used because the screen is now on XAG, whose quote was built with three decimals.
        assertEquals(Const.df3.format(bar.getOpen()), ((TextView) a.findViewById(R.id.tv_open)).getText().toString());
        assertEquals(Const.df3.format(bar.getHigh()), ((TextView) a.findViewById(R.id.tv_high)).getText().toString());
        assertEquals(Const.df3.format(bar.getLow()), ((TextView) a.findViewById(R.id.tv_low)).getText().toString());
        assertEquals(Const.df3.format(bar.getClose()), ((TextView) a.findViewById(R.id.tv_close)).getText().toString());
    }
}
