package net.bralaro.goldprice.m122;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m122.ui.MarketDrawA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * MarketDrawA's pop-ups: the index pop-up puts BOLL on the master chart (a VIP index stays locked),
 * its pivot entry lists the last closed bar's pivot, the period panel lists only the free periods
 * and opens 60-minute K-lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ChartPopupsJobTest {

    /** The pop-up last shown, as its window lays it out. */
    static View popup() {
        // Idling first lets the pop-up window lay out its content before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * A depth-first search that returns the first TextView whose whole text matches, or null.
     */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the row that shows the text (the listener sits on the row). */
    static void tap(View root, String text) {
        // Labels carry no click listener, so the loop climbs to the nearest ancestor that has one.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        Tap.tap(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MarketDrawA a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    @Test
    public void indexPivotAndPeriodPopups() throws Exception {
        TestServer.start();
        MarketDrawA a = MarketDrawJobTest.open();
        Tap.tap(a.findViewById(R.id.btn_kline_day));
        MarketDrawJobTest.waitChart(a, R.id.chart_master);
        Tap.tap(a.findViewById(R.id.btn_index));
        tap(popup(), "BOLL");
        assertEquals("BOLL", text(a, R.id.tv_master_index));
        assertEquals("BOLL", text(a, R.id.btn_index));
        // Index 1 is what the BOLL choice leaves in the static field.
        assertEquals(1, MarketDrawA.currentIndex);
        // the VIP switch is off: a VIP index stays locked
        Tap.tap(a.findViewById(R.id.btn_fenbi));
        // MA_UD is a VIP index; with VIP off, the tap leaves the master index on BOLL.
        tap(popup(), "MA_UD");
        assertEquals("BOLL", text(a, R.id.tv_master_index));

        // 枢轴点: the classic pivot (H+L+C)/3 of the last closed day bar
        CombinedData data = (CombinedData) MarketDrawJobTest.waitChart(a, R.id.chart_master).getData();
        DataSet<?> candles = (DataSet<?>) data.getCandleData().getDataSetByIndex(0);
        // The last bar may still be forming, so the one before it is the last closed bar.
        CandleEntry bar = (CandleEntry) candles.getEntryForIndex(candles.getEntryCount() - 2);
        Tap.tap(a.findViewById(R.id.btn_index));
        tap(popup(), "枢轴点");
        // The row holding the "经典" label also holds that method's pivot value.
        View classic = (View) find(popup(), "经典").getParent();
        // The expected value goes through the same df2 format, so the text compares exactly.
        assertEquals(Const.df2.format((bar.getHigh() + bar.getLow() + bar.getClose()) / 3.0),
                ((TextView) classic.findViewById(R.id.pivot_point)).getText().toString());

        // 周期: locked periods (1 minute, 2 and 4 hours without VIP) are not listed
        Tap.tap(a.findViewById(R.id.btn_min));
        shadowOf(Looper.getMainLooper()).idle();
        View panel = a.findViewById(R.id.min_pop_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Locked periods are left out of the panel, not shown disabled.
        assertNull(find(panel, "1分钟"));
        assertNull(find(panel, "2小时"));
        tap(panel, "60分钟");
        MarketDrawJobTest.waitChart(a, R.id.chart_master);
        // Picking a period closes the panel.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("60分钟", text(a, R.id.btn_min));
    }
}
