package net.bralaro.goldprice.m122;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m122.ui.MarketDrawA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 智能分析: the sheet opened from MarketDrawA shows MA and MACD values from the server's 5-minute bars. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentAnalysisJobTest {

    static DialogFragment sheet(MarketDrawA a) {
        // The sheet is looked up by this tag; the result is null until it has been shown.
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
            // The dialog exists only after the sheet is shown, so both must be non-null before
            // reading views.
            if (sheet(a) == null || sheet(a).getDialog() == null) return false;
            TextView ma5 = sheet(a).getDialog().findViewById(R.id.tv_ma5_num);
            // The wait ends only on a non-zero two-decimal MA5, so a "0.00" shown before the bars
            // arrive doesn't count.
            return ma5 != null && ma5.getText().toString().matches("\\d+\\.\\d\\d") && !"0.00".contentEquals(ma5.getText());
        });
        TextView macd = sheet(a).getDialog().findViewById(R.id.tv_macd_num);
        // MACD may be negative, and its decimals are not fixed.
        assertTrue(macd.getText().toString().matches("-?\\d+\\.\\d+"));
    }
}
