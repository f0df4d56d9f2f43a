/*
 * Starts at GoldShopA, opens the first shop's price page and, for its first two products, opens
 * the product history. There it checks a 120-point chart whose last value is the price shown on
 * the shop page, then switches to the list and checks that its first row repeats that price and
 * product name. Every screen is built from the Intent the previous one started, and rows waits for
 * the server data before each read.
 */
package net.bralaro.goldprice.m227;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m227.ui.GoldShopA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Gold shops from MainA's shortcut: a shop opens its prices, and each of two products opens the
 * brand's history of that product: a chart of 120 days ending at today's price, then the list,
 * newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldShopATest {

    @Test
    public void shopPricesOpenEachProductsHistory() throws Exception {
        TestServer.start();
        GoldShopA shops = Robolectric.buildActivity(GoldShopA.class).setup().get();
        // The tap goes to the row's li view, not the row itself, so that view must be the one with
        // the click handler.
        Tap.tap(rows(shops, R.id.recyclerview).getChildAt(0).findViewById(R.id.li));
        Activity prices = next(shops);
        RecyclerView products = rows(prices, R.id.recyclerview);
        for (int p = 0; p < 2; p++) {
            View row = products.getChildAt(p);
            // Today's price is captured from the shop page so it can be compared with the history
            // on the next screen.
            String today = ((TextView) row.findViewById(R.id.productprice)).getText().toString();
            Tap.tap(row);

            Activity history = next(prices);
            RecyclerView days = rows(history, R.id.recyclerView);
            CombinedData chart = ((CombinedChart) history.findViewById(R.id.combinedchart)).getData();
            // 120 x values for 120 days; index 119 is the last point, compared below with today's
            // price to within 0.001.
            assertEquals(120, chart.getXValCount());
            assertEquals(Float.parseFloat(today), ((DataSet<?>) chart.getLineData().getDataSetByIndex(0)).getEntryForIndex(119).getVal(), 0.001);
            // Tapping graph switches the history to its list; rows is called again so the list,
            // now shown, lays out its rows.
            Tap.tap(history.findViewById(R.id.graph));
            rows(history, R.id.recyclerView);
            // The list holds the same 120 days as the chart, and its first row, the newest, must
            // carry today's price.
            assertEquals(120, days.getAdapter().getItemCount());
            assertEquals(today, ((TextView) days.getChildAt(0).findViewById(R.id.shopprice)).getText().toString());
            assertEquals(((TextView) row.findViewById(R.id.productname)).getText().toString(),
                    ((TextView) days.getChildAt(0).findViewById(R.id.shopproduct)).getText().toString());
        }
    }

    /**
     * Reads the next Intent from the application's shadow, so it finds activities started through
     * either the activity or the application context.
     */
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The list once it holds the server's rows, laid out if shown (up to 10 s). */
    static RecyclerView rows(Activity a, int id) throws InterruptedException {
        RecyclerView list = a.findViewById(id);
        // Keeps waiting while the adapter is empty, or while the list is visible but has no child
        // views yet; a hidden list needs only data, which is why the history list can be read here
        // before the graph tap.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.isShown() && list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // One more idle lets any layout posted by the last data update finish before the caller
        // reads child views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }
}
