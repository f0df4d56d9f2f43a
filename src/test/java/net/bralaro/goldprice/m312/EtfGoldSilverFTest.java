/*
 * Builds EiaOilNonFarmA twice against the test server, once for each ETF constant passed under the
 * ETF_PARAM_EN extra, and polls until the list shows at least two rows. The first row's quantity
 * is then checked against the headline text and the last point of the combined chart's first line
 * set. It also checks that the bar chart has more than one entry before the chart button is
 * tapped. before carries the first ETF's newest value into the second pass, so the two values must
 * differ.
 */
package net.bralaro.goldprice.m312;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.DataSet;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m312.data.Const312;
import net.bralaro.goldprice.m313.ui.EiaOilNonFarmA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The ETF page as the Find tiles open it (EiaOilNonFarmA with "etf_param_en"), for gold and
 * silver: the server's holdings newest first, the latest value above them, the line chart ending
 * at it and the bars of the changes; the chart button swaps the table for the charts.
 */
@RunWith(RobolectricTestRunner.class)
public class EtfGoldSilverFTest {

    @Test
    public void goldAndSilverHoldingsInTableAndCharts() throws Exception {
        TestServer.start();
        String before = null;
        for (String etf : new String[]{Const312.EIA_PARAM_IDXID_GOLD_ETF, Const312.EIA_PARAM_IDXID_SILVER_ETF}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EiaOilNonFarmA.class).putExtra(Const312.ETF_PARAM_EN, etf);
            EiaOilNonFarmA page = Robolectric.buildActivity(EiaOilNonFarmA.class, intent).setup().get();
            RecyclerView rows = page.findViewById(R.id.listView);
            // Runs up to 100 rounds, each advancing the main looper 100 ms and sleeping 100 ms,
            // until two rows are laid out.
            for (int i = 0; i < 100 && rows.getChildCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            String newest = ((TextView) rows.getChildAt(0).findViewById(R.id.etf_item_quantity)).getText().toString();
            // Null on the first pass. On the second pass, equal values would mean both ETFs showed
            // the same figure.
            assertNotEquals(before, newest);
            before = newest;
            // The headline must hold the value with a space on each side, so a longer number that
            // only ends with it, such as 1234.5 for 234.5, fails.
            assertTrue(((TextView) page.findViewById(R.id.tv_newValue)).getText().toString().contains(" " + newest + " "));
            DataSet<?> line = (DataSet<?>) ((CombinedChart) page.findViewById(R.id.chartCombined)).getData().getLineData().getDataSetByIndex(0);
            // The last entry of line set 0 must equal the newest row within 0.001, so the line
            // ends where the table starts.
            assertEquals(Float.parseFloat(newest), line.getEntryForIndex(line.getEntryCount() - 1).getVal(), 0.001);
            // Bar set 0 of the horizontal chart must hold more than one entry.
            assertTrue(((DataSet<?>) ((HorizontalBarChart) page.findViewById(R.id.horCharts)).getData().getDataSetByIndex(0)).getEntryCount() > 1);

            // After the chart button is tapped, the chart container must be visible and the table
            // container gone.
            Tap.tap(page.findViewById(R.id.btn_chart));
            assertEquals(View.VISIBLE, page.findViewById(R.id.view_chart).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.view_table).getVisibility());
        }
    }
}
