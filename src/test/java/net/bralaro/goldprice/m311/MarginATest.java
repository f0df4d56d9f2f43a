/*
 * Opens MarginA against the test server and polls until the price field is filled. It then sets a
 * trade size and taps calculate three times: with the starting leverage, after picking another
 * leverage from the list, and with an empty size. The expected margin is computed from the price
 * shown in the field, so the checks hold for whatever price the server returns.
 */
package net.bralaro.goldprice.m311;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m311.ui.MarginA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The margin calculator (no screen starts it; launched as the manifest declares it): the first
 * USD pair's server price times the trade size over the chosen leverage, for two leverages; an
 * empty trade size is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MarginATest {

    @Test
    public void marginIsPriceTimesSizeOverLeverage() throws Exception {
        TestServer.start();
        MarginA margin = Robolectric.buildActivity(MarginA.class).setup().get();
        EditText price = margin.findViewById(R.id.tv_produceValue);
        // Runs up to 100 rounds of 100 ms of looper time plus a real 100 ms sleep, until the
        // server price lands in the field.
        for (int i = 0; i < 100 && price.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        TextView result = margin.findViewById(R.id.tv_productmargin);
        float p = Float.parseFloat(price.getText().toString());
        ((EditText) margin.findViewById(R.id.tv_produceunit)).setText("1000");
        Tap.tap(margin.findViewById(R.id.view_calculate));
        // The starting leverage is taken as 25, so a price of 1.1 and a size of 1000 give 44.
        // substring(2) drops the two characters before the number.
        assertEquals(p * 1000 / 25, Float.parseFloat(result.getText().toString().substring(2)), 0.001);

        Tap.tap(margin.findViewById(R.id.tv_producerate));
        RecyclerView rates = margin.findViewById(R.id.recyclerview);
        // Lets the leverage list lay out its rows before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on row index 2 being that leverage, so a change in the list's order changes the
        // result expected below.
        Tap.tap(rates.getChildAt(2)); // 10 : 1
        Tap.tap(margin.findViewById(R.id.view_calculate));
        assertEquals(p * 1000 / 10, Float.parseFloat(result.getText().toString().substring(2)), 0.001);

        ((EditText) margin.findViewById(R.id.tv_produceunit)).setText("");
        Tap.tap(margin.findViewById(R.id.view_calculate));
        // An empty size must leave the result blank and show the refusal toast.
        assertEquals("", result.getText().toString());
        assertEquals("交易规模不能为空", ShadowToast.getTextOfLatestToast());
    }
}
