package net.bralaro.goldprice.m227;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m227.ui.GoldShopA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Gold shops from MainA's shortcut: a shop opens its prices, a price opens the brand's history
 * (list newest first, then the chart), and a type button opens the top list, sorted by price.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldShopATest {

    @Test
    public void shopPricesBrandHistoryAndTopList() throws Exception {
        TestServer.start();
        GoldShopA shops = Robolectric.buildActivity(GoldShopA.class).setup().get();
        rows(shops, R.id.recyclerview).getChildAt(0).findViewById(R.id.li).performClick();
        Activity prices = next(shops);
        View row = rows(prices, R.id.recyclerview).getChildAt(0);
        String today = ((TextView) row.findViewById(R.id.productprice)).getText().toString();
        row.performClick();

        Activity history = next(prices);
        RecyclerView days = rows(history, R.id.recyclerView);
        assertEquals(120, days.getAdapter().getItemCount());
        assertEquals(120, ((CombinedChart) history.findViewById(R.id.combinedchart)).getData().getXValCount());
        history.findViewById(R.id.graph).performClick();
        rows(history, R.id.recyclerView);
        assertEquals(today, text(days, 0, R.id.shopprice));

        shops.findViewById(R.id.btn_gold).performClick();
        Activity top = next(shops);
        RecyclerView list = rows(top, R.id.recyclerView);
        top.findViewById(R.id.price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() > 2);
        for (int i = 1; i < list.getChildCount(); i++) {
            assertTrue(Double.parseDouble(text(list, i - 1, R.id.productprice).split(" ")[0]) >= Double.parseDouble(text(list, i, R.id.productprice).split(" ")[0]));
        }
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The list once it holds the server's rows, laid out if shown (up to 10 s). */
    private static RecyclerView rows(Activity a, int id) throws InterruptedException {
        RecyclerView list = a.findViewById(id);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.isShown() && list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }
}
