package net.bralaro.goldprice.m129;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m129.ui.KLineAnalysisA;
import net.bralaro.goldprice.m324.ui.TrendComparisonA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Trend comparison (as FindA starts it) and the K-line bull/bear analysis of one product. */
@RunWith(RobolectricTestRunner.class)
public class CompareAnalysisJobTest {

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    static int candles(Activity a, int frame) {
        CombinedChart view = a.findViewById(frame).findViewById(R.id.chartMaster);
        CombinedData data = view == null ? null : view.getData();
        return data == null ? 0 : data.getCandleData().getDataSetByIndex(0).getEntryCount();
    }

    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(100);
    }

    @Test
    public void trendComparisonAndKLineVerdicts() throws Exception {
        TestServer.start();
        Activity trend = Robolectric.buildActivity(TrendComparisonA.class,
                new Intent(RuntimeEnvironment.getApplication(), TrendComparisonA.class)).setup().get();
        for (int i = 0; i < 100 && (candles(trend, R.id.DrawView1) == 0 || candles(trend, R.id.DrawView2) == 0); i++) idle();
        assertTrue(candles(trend, R.id.DrawView1) > 0 && candles(trend, R.id.DrawView2) > 0);
        assertNotEquals(((TextView) trend.findViewById(R.id.DrawView1).findViewById(R.id.tv_code_name)).getText(),
                ((TextView) trend.findViewById(R.id.DrawView2).findViewById(R.id.tv_code_name)).getText());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KLineAnalysisA.class)
                .putExtra("code", "XAU").putExtra("selected", "WGJS");
        Activity analysis = Robolectric.buildActivity(KLineAnalysisA.class, intent).setup().get();
        RecyclerView rows = analysis.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) idle();
        int bull = 0, bear = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            bull += "--".contentEquals(((TextView) row.findViewById(R.id.tv_duo)).getText()) ? 0 : 1;
            bear += "--".contentEquals(((TextView) row.findViewById(R.id.tv_kong)).getText()) ? 0 : 1;
        }
        assertTrue(rows.getChildCount() >= 9);
        assertTrue(((TextView) analysis.findViewById(R.id.tv_duo)).getText().toString().endsWith(":" + bull));
        assertTrue(((TextView) analysis.findViewById(R.id.tv_kong)).getText().toString().endsWith(":" + bear));
    }
}
