/*
 * Launches EiaOilNonFarmA for two series with the id, title, unit and second-title extras, polls
 * the list, then gives the looper another 300 ms. For each series it checks the title and compares
 * the newest value with the last point of line set 1. It then taps the bar button and compares bar
 * set 1 at the same position. before joins the newest value with the row count, so the second
 * series must differ from the first in one or the other.
 */
package net.bralaro.goldprice.m313;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m313.ui.EiaOilNonFarmA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The report page with the extras the Find tiles give, for non-farm and unemployment: the
 * server's releases newest first, and the chart's actual line ending at the newest release; the
 * bar button swaps in the bars of the same values.
 */
@RunWith(RobolectricTestRunner.class)
public class EiaOilNonFarmATest {

    @Test
    public void twoSeriesInListAndChart() throws Exception {
        TestServer.start();
        String before = null;
        for (String[] s : new String[][]{{"112015032410000289", "美国非农数据报告", "万/人"}, {"112015032410000402", "美国失业率报告", "%"}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EiaOilNonFarmA.class).putExtra("eia_param_idxid", s[0])
                    .putExtra("eia_param_title", s[1]).putExtra("eia_param_unit", s[2]).putExtra("eia_second_title", s[1]);
            EiaOilNonFarmA page = Robolectric.buildActivity(EiaOilNonFarmA.class, intent).setup().get();
            RecyclerView rows = page.findViewById(R.id.recyclerView);
            for (int i = 0; i < 100 && rows.getChildCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            // Gives pending main-thread work another 300 ms after the rows appear, before the
            // title and chart are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(s[1], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            String newest = ((TextView) rows.getChildAt(0).findViewById(R.id.eia_item_actual)).getText().toString();
            // Joins value and row count as a string, so "26.1" and 120 give "26.1120". A second
            // series that repeats the first therefore fails only if both parts match.
            assertNotEquals(before, newest + rows.getAdapter().getItemCount());
            before = newest + rows.getAdapter().getItemCount();

            CombinedChart chart = page.findViewById(R.id.chart_combined);
            // Line set 1 is the one checked against the newest row.
            DataSet<?> actual = (DataSet<?>) chart.getData().getLineData().getDataSetByIndex(1);
            assertEquals(Float.parseFloat(newest), actual.getEntryForIndex(actual.getEntryCount() - 1).getVal(), 0.001);
            Tap.tap(page.findViewById(R.id.chart_type_bar));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            CombinedData bars = chart.getData();
            // getData is read again after the tap. The position used is the line set's last index,
            // so bar set 1 must reach at least that length and hold the newest value there.
            assertEquals(Float.parseFloat(newest), ((DataSet<?>) bars.getBarData().getDataSetByIndex(1)).getEntryForIndex(actual.getEntryCount() - 1).getVal(), 0.001);
        }
    }
}
