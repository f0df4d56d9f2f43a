/*
 * Robolectric tests of the analysis sheet, a DialogFragment found by tag, that MarketDrawA opens
 * for XAU. The first test waits for a nonzero two-decimal MA5. It then rebuilds the close the
 * sheet used from the same 5-minute bars, fetched straight from the test server, and checks each
 * MA row's bullish or bearish verdict against that close. The second test checks that a sheet
 * restored by recreation goes away and that the button opens a fresh one. After each test the
 * shared PriceUpData feed is destroyed, so a feed started in one test does not run on into the
 * next.
 */
package net.bralaro.goldprice.m122;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.ui.MarketDrawA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** 智能分析: the sheet opened from MarketDrawA shows MA and MACD values from the server's 5-minute bars. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentAnalysisJobTest {

    /**
     * Returns null before the sheet is added or after it is removed, and callers must check for
     * that before touching its dialog.
     */
    static DialogFragment sheet(MarketDrawA a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("IntelligentAnalysisDialog");
    }

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    @Test
    public void analysisSheetShowsIndicatorValues() throws Exception {
        TestServer.start();
        MarketDrawA a = MarketDrawJobTest.open();
        Tap.tap(a.findViewById(R.id.btn_analysis));
        TickListJobTest.waitFor(() -> {
            if (sheet(a) == null || sheet(a).getDialog() == null) return false;
            TextView ma5 = sheet(a).getDialog().findViewById(R.id.tv_ma5_num);
            // Requires digits, a dot and exactly two decimals, and rejects "0.00" so that a zero
            // value is not mistaken for loaded data.
            return ma5 != null && ma5.getText().toString().matches("\\d+\\.\\d\\d") && !"0.00".contentEquals(ma5.getText());
        });
        TextView macd = sheet(a).getDialog().findViewById(R.id.tv_macd_num);
        assertTrue(macd.getText().toString().matches("-?\\d+\\.\\d+"));

        // each MA row's verdict: a close above the average is 多 (bullish), below it 空; the close the
        // sheet used is its shown MA5 less the four earlier closes of the same 5-minute series
        String url = HQ_NET.getUrlMarketKline(ConstURL.getMarketDomain(a), "0", "WGJS", "XAU", "min5", "0", "0", "");
        List<KLineBean> bars = DataParse.getListDataMsg(NetUtils.getStr4Net(url)).data;
        // The five-bar average covers four earlier closes plus the close the sheet used, so close
        // = 5·MA5 − (sum of bars n-5..n-2). Example: MA5 2650.00 with earlier closes 2648, 2649,
        // 2651 and 2652 (sum 10600) gives 13250 − 10600 = 2650.
        float close = 5 * number(a, R.id.tv_ma5_num);
        for (int i = bars.size() - 5; i < bars.size() - 1; i++) close -= bars.get(i).close;
        int[][] rows = {{R.id.tv_ma10_num, R.id.tv_ma10_status}, {R.id.tv_ma20_num, R.id.tv_ma20_status},
                {R.id.tv_ma50_num, R.id.tv_ma50_status}, {R.id.tv_ma80_num, R.id.tv_ma80_status},
                {R.id.tv_ma100_num, R.id.tv_ma100_status}, {R.id.tv_ma150_num, R.id.tv_ma150_status},
                {R.id.tv_ma200_num, R.id.tv_ma200_status}};
        int judged = 0;
        for (int[] row : rows) {
            float ma = number(a, row[0]);
            // Rows whose MA lies within 0.05 of the close are skipped, since two-decimal display
            // rounding could flip the verdict there. The judged count then proves at least one row
            // was really checked.
            if (Math.abs(close - ma) > 0.05f) {
                TextView status = sheet(a).getDialog().findViewById(row[1]);
                assertEquals(a.getString(close > ma ? R.string.view_trend_bullish : R.string.view_trend_bearish), status.getText().toString());
                judged++;
            }
        }
        assertTrue(judged > 0);
    }

    @Test
    public void sheetRestoredByTheSystemClosesAndOpensAgain() throws Exception {
        TestServer.start();
        // The activity is built through a controller so that recreate can be called on it.
        ActivityController<MarketDrawA> c = Robolectric.buildActivity(MarketDrawA.class, MarketDrawJobTest.widgetIntent()).setup();
        Tap.tap(c.get().findViewById(R.id.btn_analysis));
        TickListJobTest.waitFor(() -> sheet(c.get()) != null && sheet(c.get()).getDialog() != null);
        c.recreate();
        MarketDrawA again = c.get();
        TickListJobTest.waitFor(() -> sheet(again) == null);
        Tap.tap(again.findViewById(R.id.btn_analysis));
        TickListJobTest.waitFor(() -> sheet(again) != null && sheet(again).getDialog() != null
                && sheet(again).getDialog().findViewById(R.id.tv_ma5_num) != null);
    }

    /**
     * Parses a sheet view's text as a float, and throws NumberFormatException if the text is not
     * numeric.
     */
    private static float number(MarketDrawA a, int id) {
        return Float.parseFloat(((TextView) sheet(a).getDialog().findViewById(id)).getText().toString());
    }
}
