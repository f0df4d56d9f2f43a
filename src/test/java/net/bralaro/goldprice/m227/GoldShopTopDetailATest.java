/*
 * Drives GoldShopA against the local test server. For each type button it taps the button, takes
 * the detail activity that the tap started and checks its title. It then taps the price header
 * twice and checks that the visible rows run from dearest to cheapest, then from cheapest to
 * dearest. The price helper parses the leading number of a row's price text, and the first-row
 * price of each descending pass is collected, so the three types must show three different dearest
 * prices.
 */
package net.bralaro.goldprice.m227;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m227.ui.GoldShopA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashSet;
import java.util.Set;

/**
 * GoldShopA's three type buttons (gold, pure gold, platinum) each open every brand's price of
 * that type; a tap on the price header sorts it dearest first, a second tap cheapest first.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldShopTopDetailATest {

    @Test
    public void eachTypeListsBrandsSortedByPrice() throws Exception {
        TestServer.start();
        GoldShopA shops = Robolectric.buildActivity(GoldShopA.class).setup().get();
        Set<String> dearest = new HashSet<>();
        // Each pair holds a button id and the string resource that the opened screen's title must
        // equal.
        int[][] types = {{R.id.btn_gold, R.string.btn_gold}, {R.id.btn_pure, R.string.btn_pure}, {R.id.btn_pt, R.string.btn_pt}};
        for (int[] type : types) {
            Tap.tap(shops.findViewById(type[0]));
            Activity top = GoldShopATest.next(shops);
            assertEquals(shops.getString(type[1]), ((TextView) top.findViewById(R.id.title)).getText().toString());
            RecyclerView list = GoldShopATest.rows(top, R.id.recyclerView);
            assertTrue(list.getChildCount() > 2);
            // A sign of 1 checks descending order after the first tap, and -1 checks ascending
            // order after the second. Multiplying the comparison by the sign lets one loop check
            // both orders: prices 5 then 3 compare to 1, which passes for sign 1 and fails for
            // sign -1.
            for (int sign : new int[]{1, -1}) {
                Tap.tap(top.findViewById(R.id.price));
                // Drains pending main-looper work so the list shows the re-sorted rows before they
                // are read.
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                for (int i = 1; i < list.getChildCount(); i++) {
                    assertTrue(sign * Double.compare(price(list, i - 1), price(list, i)) >= 0);
                }
                // Prices are stored as strings in a set, so two types with the same dearest price
                // collapse into one entry and fail the size check of 3 below.
                if (sign == 1) dearest.add(String.valueOf(price(list, 0)));
            }
        }
        assertEquals(3, dearest.size());
    }

    /**
     * Reads the text before the first space of a laid-out row's price view, so a text of "412.5
     * per gram" gives 412.5. Only rows currently laid out exist as children.
     */
    private static double price(RecyclerView list, int row) {
        return Double.parseDouble(((TextView) list.getChildAt(row).findViewById(R.id.productprice)).getText().toString().split(" ")[0]);
    }
}
