/*
 * Launches ApiBoreholeA once per series id and waits for its list to fill. It checks the title and
 * that the first row holds a plain number, then taps the second radio button and checks the
 * combined chart. The chart check compares line set 1 with the list: it must have one entry fewer
 * than the adapter holds, and its last value must equal the first row.
 */
package net.bralaro.goldprice.m313;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.DataSet;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m313.ui.ApiBoreholeA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The API inventory / rig count page (no screen starts it; launched with the "eia_param_idxid"
 * extra it reads), for crude inventories and the rig count: the series' releases from the server
 * in the list, newest first, then in the chart, whose released line ends at the newest release.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiBoreholeATest {

    @Test
    public void twoSeriesShowInTheListAndTheChart() throws Exception {
        TestServer.start();
        // Each pair is a series id and the title the page must show for it.
        for (String[] s : new String[][]{{"102015040110000020", "API原油"}, {"102015121710000227", "美国钻井总数"}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApiBoreholeA.class).putExtra("eia_param_idxid", s[0]);
            ApiBoreholeA page = Robolectric.buildActivity(ApiBoreholeA.class, intent).setup().get();
            RecyclerView rows = page.findViewById(R.id.recyclerview);
            for (int i = 0; i < 100 && rows.getChildCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            assertEquals(s[1], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            String newest = ((TextView) rows.getChildAt(0).findViewById(R.id.eia_item_actual)).getText().toString();
            // Allows only an optional minus sign, digits and dots, with no unit or thousands
            // separator, so the text parses as a float below.
            assertTrue(newest, newest.matches("-?[0-9.]+"));

            RadioGroup type = page.findViewById(R.id.show_type);
            // The second child of the show-type group switches to the chart, and a second of
            // looper time follows before the chart is read.
            Tap.tap(type.getChildAt(1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            CombinedChart chart = page.findViewById(R.id.chart_combined);
            DataSet<?> released = (DataSet<?>) chart.getData().getLineData().getDataSetByIndex(1);
            // Requires one entry fewer than the list's row count, so 30 rows must give 29 points.
            assertEquals(rows.getAdapter().getItemCount() - 1, released.getEntryCount());
            // The last point must equal the first row, so the newest release sits at the end of
            // the line.
            assertEquals(Float.parseFloat(newest), released.getEntryForIndex(released.getEntryCount() - 1).getVal(), 0.001);
        }
    }
}
