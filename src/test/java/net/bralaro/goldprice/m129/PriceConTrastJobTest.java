/*
 * Robolectric tests of PriceConTrastDrawA's five chart frames (tw1 to tw5) and its picker,
 * PriceConTrastA. The helper shown polls until every visible frame has candles, and visible counts
 * the visible frames. In the first test the picker removes two of the five chosen products and
 * adds a market product. Its result, code 102 with the chosen list, is then delivered to the chart
 * screen, which must show four charts in list order. The second test checks that the period stays
 * "day" after the picker returns, and that the week and day tabs change the "timeflag" argument of
 * tw1's fragment.
 */
package net.bralaro.goldprice.m129;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m129.ui.PriceConTrastA;
import net.bralaro.goldprice.m129.ui.PriceConTrastDrawA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Multi-product K-lines: five default charts, the picker drops one and adds a market product, 102 brings the set back. */
@RunWith(RobolectricTestRunner.class)
public class PriceConTrastJobTest {

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    /**
     * Each of up to 100 idle rounds recounts the frames that are visible and hold candles. It
     * stops once that count is nonzero and equals the number of visible frames. If that never
     * happens, the last partial count is returned, so the caller's assert reports it.
     */
    static int shown(Activity a) throws InterruptedException {
        int n = 0;
        for (int i = 0; i < 100; i++) {
            CompareAnalysisJobTest.idle();
            n = 0;
            for (int id : new int[]{R.id.tw1, R.id.tw2, R.id.tw3, R.id.tw4, R.id.tw5}) {
                View frame = a.findViewById(id);
                n += frame.getVisibility() == View.VISIBLE && CompareAnalysisJobTest.candles(a, id) > 0 ? 1 : 0;
            }
            if (n > 0 && n == visible(a)) break;
        }
        return n;
    }

    static int visible(Activity a) {
        int n = 0;
        for (int id : new int[]{R.id.tw1, R.id.tw2, R.id.tw3, R.id.tw4, R.id.tw5}) n += a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        return n;
    }

    @Test
    public void pickerChangesTheCharts() throws Exception {
        TestServer.start();
        Activity draw = Robolectric.buildActivity(PriceConTrastDrawA.class,
                new Intent(RuntimeEnvironment.getApplication(), PriceConTrastDrawA.class)).setup().get();
        assertEquals(5, shown(draw));

        Tap.tap(draw.findViewById(R.id.btn_select_price));
        Intent pick = shadowOf(draw).getNextStartedActivityForResult().intent;
        PriceConTrastA picker = Robolectric.buildActivity(PriceConTrastA.class, pick).setup().get();
        RecyclerView chosen = picker.findViewById(R.id.recyclerview);
        assertEquals(5, chosen.getAdapter().getItemCount());
        // Tapping the first chosen item twice removes two of the five, leaving three.
        for (int i = 0; i < 2; i++) {
            Tap.tap(chosen.getChildAt(0));
            CompareAnalysisJobTest.idle();
        }
        ViewPager pager = picker.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        RecyclerView market = null;
        // The ViewPager's pages are searched child by child, and the last grid found with rows is
        // taken as the market list.
        for (int i = 0; i < 100 && (market == null || market.getChildCount() == 0); i++) {
            CompareAnalysisJobTest.idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                RecyclerView grid = pager.getChildAt(c).findViewById(R.id.recyclerview);
                if (grid != null && grid.getChildCount() > 0) market = grid;
            }
        }
        Tap.tap(market.getChildAt(market.getChildCount() - 1));
        // Three products remain after the removals, and the market tap adds one, for four.
        assertEquals(4, chosen.getAdapter().getItemCount());
        Tap.tap(picker.findViewById(R.id.tv_start));
        assertEquals(102, shadowOf(picker).getResultCode());
        ArrayList<PriceData> list = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("priceInfoListData");

        // The result goes back to the chart screen with the original request intent, as the
        // framework would deliver it.
        shadowOf(draw).receiveResult(pick, 102, shadowOf(picker).getResultIntent());
        assertEquals(4, shown(draw));
        String name = ((TextView) draw.findViewById(R.id.tw4).findViewById(R.id.tv_code_name)).getText().toString();
        // The frame's label can be either the product's name or its English name, so either one
        // passes.
        assertTrue(name, name.equals(list.get(3).getPrice_name()) || name.equals(list.get(3).getEnname()));
    }

    @Test
    public void periodStaysAsShownAndTheTabsChangeIt() throws Exception {
        TestServer.start();
        PriceConTrastDrawA draw = Robolectric.buildActivity(PriceConTrastDrawA.class,
                new Intent(RuntimeEnvironment.getApplication(), PriceConTrastDrawA.class)).setup().get();
        assertEquals(5, shown(draw));
        Tap.tap(draw.findViewById(R.id.btn_minute));
        // Dismissing the minute pop-up without a choice must leave the period unchanged.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        Tap.tap(draw.findViewById(R.id.btn_select_price));
        Intent pick = shadowOf(draw).getNextStartedActivityForResult().intent;
        shadowOf(draw).receiveResult(pick, 102, new Intent()); // the same products back: the charts are rebuilt
        assertEquals(5, shown(draw));
        // Even after the charts are rebuilt, the first frame's fragment keeps "day" as its period.
        assertEquals("day", draw.getSupportFragmentManager().findFragmentById(R.id.tw1).getArguments().getString("timeflag"));

        // the period tabs: week, then back to day
        Tap.tap(draw.findViewById(R.id.btn_kline_week));
        CompareAnalysisJobTest.idle();
        assertEquals("week", draw.getSupportFragmentManager().findFragmentById(R.id.tw1).getArguments().getString("timeflag"));
        Tap.tap(draw.findViewById(R.id.btn_kline_day));
        CompareAnalysisJobTest.idle();
        assertEquals("day", draw.getSupportFragmentManager().findFragmentById(R.id.tw1).getArguments().getString("timeflag"));
    }
}
