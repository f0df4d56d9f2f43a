package net.bralaro.goldprice.m129;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m324.ui.TrendComparisonA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Trend comparison (as FindA starts it): gold and the chosen product, each with the server's K-line. */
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
    public void trendComparisonOfTwoProducts() throws Exception {
        TestServer.start();
        Activity trend = Robolectric.buildActivity(TrendComparisonA.class,
                new Intent(RuntimeEnvironment.getApplication(), TrendComparisonA.class)).setup().get();
        for (int i = 0; i < 100 && (candles(trend, R.id.DrawView1) == 0 || candles(trend, R.id.DrawView2) == 0); i++) idle();
        assertTrue(candles(trend, R.id.DrawView1) > 0 && candles(trend, R.id.DrawView2) > 0);
        assertNotEquals(((TextView) trend.findViewById(R.id.DrawView1).findViewById(R.id.tv_code_name)).getText(),
                ((TextView) trend.findViewById(R.id.DrawView2).findViewById(R.id.tv_code_name)).getText());
    }
}
