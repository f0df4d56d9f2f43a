/*
 * Robolectric tests of GraphAnalysisA's list and GraphAnalysisDetailA. The test waits for at least
 * two rows with distinct product codes and non-empty status, then taps the second row and builds
 * the detail screen from the intent it started. It waits for a candle on the detail chart and
 * checks the title code and the period button. With the live feed stopped, it hands GraphAnalysisF
 * a quote dated after the last bar and expects exactly one more candle. The shared PriceUpData
 * feed is destroyed after each test.
 */
package net.bralaro.goldprice.m129;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.DataSet;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m129.fragment.GraphAnalysisF;
import net.bralaro.goldprice.m129.ui.GraphAnalysisA;
import net.bralaro.goldprice.m129.ui.GraphAnalysisDetailA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** The analysts' list from the server; a row opens the analysis detail on its product's K-line of the call's period (60 minutes). */
@RunWith(RobolectricTestRunner.class)
public class GraphAnalysisJobTest {

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    /**
     * Returns 0 while the chart, its data or its candle set is missing or empty, which lets
     * callers poll until the value turns positive.
     */
    static float lastClose(Activity a) {
        CombinedChart chart = a.findViewById(R.id.frame_chart).findViewById(R.id.kPlot);
        if (chart == null || chart.getData() == null || chart.getData().getCandleData() == null) return 0;
        DataSet<?> set = (DataSet<?>) chart.getData().getCandleData().getDataSetByIndex(0);
        return set.getEntryCount() == 0 ? 0 : ((CandleEntry) set.getEntryForIndex(set.getEntryCount() - 1)).getClose();
    }

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void analysisListRowOpensItsDetail() throws Exception {
        TestServer.start();
        Activity list = Robolectric.buildActivity(GraphAnalysisA.class,
                new Intent(RuntimeEnvironment.getApplication(), GraphAnalysisA.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Polls for up to 100 idle rounds until at least two rows are laid out.
        for (int i = 0; i < 100 && rows.getChildCount() < 2; i++) CompareAnalysisJobTest.idle();
        Set<String> codes = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            codes.add(text(rows.getChildAt(i), R.id.price_code));
            assertTrue(text(rows.getChildAt(i), R.id.buy_status).length() > 0);
        }
        // The set of codes is the failure message, and two distinct codes show the list is not one
        // product repeated.
        assertTrue(codes.toString(), codes.size() >= 2);

        String code = text(rows.getChildAt(1), R.id.price_code);
        Tap.tap(rows.getChildAt(1));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(GraphAnalysisDetailA.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(GraphAnalysisDetailA.class, next).setup().get();
        for (int i = 0; i < 100 && lastClose(detail) == 0; i++) CompareAnalysisJobTest.idle();
        assertTrue(lastClose(detail) > 0);
        assertEquals(code, text(detail.getWindow().getDecorView(), R.id.title_code));
        assertEquals("60分钟", text(detail.getWindow().getDecorView(), R.id.btn_min));

        // a quote past the last 60-minute bar starts a new bar
        PriceUpData.getInstance().destroy();
        GraphAnalysisF chart = (GraphAnalysisF) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.frame_chart);
        int bars = candles(detail);
        KLineBean last = chart.getListData().get(chart.getListData().size() - 1);
        PriceData quote = new PriceData();
        // The quote's time is the last bar's dateUnix plus 60, and its price is one above that
        // bar's close.
        quote.setPrice_quotetime(String.valueOf(last.dateUnix + 60));
        quote.setPrice_last(String.valueOf(last.close + 1));
        chart.setUdpPush(quote);
        for (int i = 0; i < 20 && candles(detail) == bars; i++) CompareAnalysisJobTest.idle();
        assertEquals(bars + 1, candles(detail));
    }

    /**
     * Has no null checks, so it is only called after lastClose has shown that candles exist.
     */
    static int candles(Activity a) {
        CombinedChart chart = a.findViewById(R.id.frame_chart).findViewById(R.id.kPlot);
        return chart.getData().getCandleData().getDataSetByIndex(0).getEntryCount();
    }
}
