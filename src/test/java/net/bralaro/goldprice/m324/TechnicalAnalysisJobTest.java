/*
 * Opens TechnicalAnalysisA through the FindA button and waits until the MA50 text looks numeric.
 * It then fetches the day K-line series from the market server itself and recomputes each moving
 * average from the last N closes. Each shown average must match within 0.2 percent. The bullish or
 * bearish verdict is checked only where the close sits more than 0.4 percent from the average,
 * which leaves near-ties unchecked.
 */
package net.bralaro.goldprice.m324;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m129.CompareAnalysisJobTest;
import net.bralaro.goldprice.m311.ui.FindA;
import net.bralaro.goldprice.m324.ui.TechnicalAnalysisA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Find → 技术分析: the day K-line MA rows of spot gold, each with the verdict of close against its average. */
@RunWith(RobolectricTestRunner.class)
public class TechnicalAnalysisJobTest {

    @Test
    public void maRowsAndVerdictsFromTheDaySeries() throws Exception {
        TestServer.start();
        FindA find = Robolectric.buildActivity(FindA.class).setup().get();
        Tap.tap(find.findViewById(R.id.nationalStandard));
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(TechnicalAnalysisA.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(TechnicalAnalysisA.class, next).setup().get();
        int[][] rows = {{5, R.id.tv_ma5_num, R.id.tv_ma5_status}, {10, R.id.tv_ma10_num, R.id.tv_ma10_status},
                {20, R.id.tv_ma20_num, R.id.tv_ma20_status}, {50, R.id.tv_ma50_num, R.id.tv_ma50_status}};
        // Runs up to 100 idle rounds, until the MA50 text holds only digits, dots and commas.
        for (int i = 0; i < 100 && !((TextView) a.findViewById(R.id.tv_ma50_num)).getText().toString().matches("[\\d.,]+"); i++) {
            CompareAnalysisJobTest.idle();
        }
        // the same series (its last bar moves with the quote, hence the small tolerance)
        String url = HQ_NET.getUrlMarketKline(ConstURL.getMarketDomain(a), "0", "WGJS", "XAU", "day", "0", "0", "");
        // A network read made on the test thread. The test treats the last bar of data as the
        // latest.
        List<KLineBean> bars = DataParse.getListDataMsg(NetUtils.getStr4Net(url)).data;
        float close = bars.get(bars.size() - 1).close;
        for (int[] row : rows) {
            float sum = 0;
            // Sums the last row[0] closes, so MA5 over 60 bars adds indices 55 to 59.
            for (int i = bars.size() - row[0]; i < bars.size(); i++) sum += bars.get(i).close;
            float ma = sum / row[0];
            // Commas are removed, so "2,345.67" parses as 2345.67.
            float shown = Float.parseFloat(((TextView) a.findViewById(row[1])).getText().toString().replace(",", ""));
            // The tolerance is 0.2 percent of the average, which is 4 for an average of 2000.
            assertEquals("MA" + row[0], ma, shown, ma * 0.002);
            // A verdict is checked only when the close is more than 0.4 percent away, which means
            // more than 8 from an average of 2000. A close above the average must read bullish,
            // and one below must read bearish.
            if (Math.abs(close - ma) > ma * 0.004) {
                assertEquals("MA" + row[0], a.getString(close > ma ? R.string.view_trend_bullish : R.string.view_trend_bearish),
                        ((TextView) a.findViewById(row[2])).getText().toString());
            }
        }
        // Requires at least 50 bars, so the MA50 row covers a full window.
        assertTrue(bars.size() >= 50);
    }
}
