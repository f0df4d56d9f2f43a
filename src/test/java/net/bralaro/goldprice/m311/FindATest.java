/*
 * Opens FindA against the test server and handles the five tiles one at a time. For each tile it
 * scrolls the tile into view, polls until its time text is filled, checks the value text, taps the
 * tile and reads the started intent from the shadow activity. The series array runs parallel to
 * the tile positions, and the buttons and screens arrays run parallel to each other.
 * getNextStartedActivity removes the intent it returns, so each tap is checked against its own
 * intent.
 */
package net.bralaro.goldprice.m311;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m311.ui.FindA;
import net.bralaro.goldprice.m313.ui.EiaOilNonFarmA;
import net.bralaro.goldprice.m324.ui.PivotPointA;
import net.bralaro.goldprice.m324.ui.TechnicalAnalysisA;
import net.bralaro.goldprice.m324.ui.TrendComparisonA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The Find page from MainA's shortcut: its five tiles show the server's latest values and open
 * the report page with their series (the two ETFs by "etf_param_en", the others by
 * "eia_param_idxid"); the three tool buttons open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FindATest {

    @Test
    public void tilesShowTheLatestValuesAndOpenTheirReports() throws Exception {
        TestServer.start();
        FindA find = Robolectric.buildActivity(FindA.class).setup().get();
        RecyclerView tiles = find.findViewById(R.id.find_act_rec);
        // Holds the extra expected for each tile, in adapter order.
        String[] series = {"102023031610000490", "102023031610000487", "112015032410000289", "112015032410000402", "112015032410040953"};
        for (int tile = 0; tile < 5; tile++) {
            tiles.scrollToPosition(tile);
            View view = null;
            // A filled time text is taken as the sign that the tile's data arrived. The holder is
            // looked up again each round because it stays null until that position is laid out as
            // the looper advances.
            for (int i = 0; i < 100 && (view == null || ((TextView) view.findViewById(R.id.find_item_time)).length() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                view = tiles.findViewHolderForAdapterPosition(tile) == null ? null : tiles.findViewHolderForAdapterPosition(tile).itemView;
                Thread.sleep(50);
            }
            String value = ((TextView) view.findViewById(R.id.find_item_value)).getText().toString();
            // Accepts a number with an optional minus sign and decimals followed by at least one
            // non-digit, such as "-1.25%". The value itself is passed as the failure message.
            assertTrue(value, value.matches("-?[0-9.]+\\D+"));
            Tap.tap(view);
            Intent intent = shadowOf(find).getNextStartedActivity();
            assertEquals(EiaOilNonFarmA.class.getName(), intent.getComponent().getClassName());
            // The first two tiles carry their series under etf_param_en, and the other three under
            // eia_param_idxid.
            assertEquals(series[tile], intent.getStringExtra(tile < 2 ? "etf_param_en" : "eia_param_idxid"));
        }
        // The buttons and screens arrays pair by index.
        int[] buttons = {R.id.bitcoinCountPrice, R.id.tendency, R.id.nationalStandard};
        Class<?>[] screens = {PivotPointA.class, TrendComparisonA.class, TechnicalAnalysisA.class};
        for (int b = 0; b < 3; b++) {
            Tap.tap(find.findViewById(buttons[b]));
            assertEquals(screens[b].getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
