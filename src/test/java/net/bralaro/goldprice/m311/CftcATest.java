/*
 * Mounts external storage and grants both storage permissions, then starts CftcA with the "come4"
 * extra against the test server. It walks the view pager's first two pages, from the second back
 * to the first. On each page it polls until the fragment's list has rows, checks the first row's
 * long-position text, flips to the chart and back, and keeps the list for the screenshot step. The
 * screenshot check rebuilds every row through the adapter to predict the picture height, then
 * compares that height with the PNG found under the pictures directory.
 */
package net.bralaro.goldprice.m311;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.DataSet;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m311.ui.CftcA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The CFTC report (no screen starts it; launched with the "come4" extra it reads): the first two
 * products list the server's weekly reports with every position column filled (total reportable
 * long included) and chart their net position, newest on the right; the screenshot button saves
 * the title bar over every report row (one picture that tall) and opens the share panel.
 */
@RunWith(RobolectricTestRunner.class)
public class CftcATest {

    @Test
    public void productsListAndChartTheirReportsAndTheTableIsShared() throws Exception {
        TestServer.start();
        // The screenshot is written to external files storage, so the test gives it a mounted
        // state and both storage permissions on the shadow application.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CftcA.class).putExtra("come4", "find");
        CftcA cftc = Robolectric.buildActivity(CftcA.class, intent).setup().get();
        // The pager sits inside the fragment hosted in dddd_content, not in the activity's own
        // layout.
        ViewPager pager = cftc.getSupportFragmentManager().findFragmentById(R.id.dddd_content).getView().findViewById(R.id.viewpager);
        String first = null;
        RecyclerView rows = null;
        // Runs page 1, then page 0, so rows is left holding page 0's list, whose rows set the
        // expected screenshot height.
        for (int page = 1; page >= 0; page--) {
            pager.setCurrentItem(page);
            Fragment product = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
            rows = null;
            // Polls up to 100 times, advancing the main looper 100 ms and sleeping 100 ms each
            // round. The view is fetched again each round because the fragment's view is null
            // until it has been created.
            for (int i = 0; i < 100 && (rows == null || rows.getChildCount() < 2); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                rows = product.getView() == null ? null : product.getView().findViewById(R.id.recyclerView);
                Thread.sleep(100);
            }
            TextView trpLong = rows.getChildAt(0).findViewById(R.id.cftc_item_trpLong);
            assertTrue(trpLong.getText().toString().matches("[0-9,]+"));
            // first starts as null, so page 1 passes this check. Page 0 must then show a different
            // top value than page 1, which shows that each product loaded its own reports.
            assertNotEquals(first, trpLong.getText().toString());
            first = trpLong.getText().toString();

            Tap.tap(cftc.findViewById(R.id.showtype_chart));
            CombinedChart chart = product.getView().findViewById(R.id.chart_combined);
            assertEquals(View.VISIBLE, chart.getVisibility());
            // Line set 0 is taken as the net position. Its last entry must match the first table
            // row, so the report listed first in the table sits at the chart's right end.
            DataSet<?> net = (DataSet<?>) chart.getData().getLineData().getDataSetByIndex(0);
            String newest = ((TextView) rows.getChildAt(0).findViewById(R.id.cftc_item_netcashSpread)).getText().toString();
            // Commas are stripped before parsing, so "12,345" gives 12345. The 0.5 tolerance
            // allows for float rounding.
            assertEquals(Float.parseFloat(newest.replace(",", "")), net.getEntryForIndex(net.getEntryCount() - 1).getVal(), 0.5);
            // Switches back to the table so that the next page, and the screenshot, start from the
            // list view.
            Tap.tap(cftc.findViewById(R.id.showtype_table));
        }

        Tap.tap(cftc.findViewById(R.id.take_screen_shot));
        // Waits up to 50 rounds of 100 ms for a popup window to appear after the screenshot tap.
        for (int i = 0; i < 50 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The expected height starts with the toolbar and adds each row's measured height.
        int height = cftc.getToolBar().getHeight();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Every adapter position is bound into a fresh holder, not only the rows on screen.
            // Each holder is measured at the list's exact width with spec 0, which is UNSPECIFIED,
            // so it gives each row's natural height.
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().onBindViewHolder(row, i);
            row.itemView.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY), 0);
            height += row.itemView.getMeasuredHeight();
        }
        // Takes the first PNG found under the app's pictures folder. Files.walk also searches its
        // subfolders.
        File shot = Files.walk(cftc.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toPath())
                .filter(p -> p.toString().endsWith(".png")).findFirst().get().toFile();
        assertEquals(height, ImageIO.read(shot).getHeight());
    }
}
