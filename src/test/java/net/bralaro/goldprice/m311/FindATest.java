package net.bralaro.goldprice.m311;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m311.ui.FindA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The Find page from MainA's shortcut: its tiles show the server's latest values, and the gold ETF
 * tile and the non-farm tile open their pages, whose newest row is the tile's value.
 */
@RunWith(RobolectricTestRunner.class)
public class FindATest {

    @Test
    public void tilesShowTheLatestValuesAndOpenTheirPages() throws Exception {
        TestServer.start();
        FindA find = Robolectric.buildActivity(FindA.class).setup().get();
        RecyclerView tiles = find.findViewById(R.id.find_act_rec);
        waitFor(tiles, R.id.find_item_time);
        for (int tile : new int[]{0, 2}) {
            String value = ((TextView) tiles.getChildAt(tile).findViewById(R.id.find_item_value)).getText().toString();
            assertTrue(value, value.matches("[0-9.]+\\D*"));
            tiles.getChildAt(tile).performClick();
            Intent intent = shadowOf(find).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            RecyclerView rows = page.findViewById(tile == 0 ? R.id.listView : R.id.recyclerView);
            waitFor(rows, 0);
            assertTrue(rows.getAdapter().getItemCount() > 2);
            assertTrue(value + " / " + dump(rows.getChildAt(0)), dump(rows.getChildAt(0)).contains(value.replaceAll("[^0-9.]", "")));
        }
    }

    private static String dump(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Runs the looper until the list shows rows whose view id (if any) has text (up to 10 s). */
    private static void waitFor(RecyclerView list, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (list.getChildCount() > 0 && (id == 0 || ((TextView) list.getChildAt(0).findViewById(id)).length() > 0)) return;
            Thread.sleep(100);
        }
    }
}
