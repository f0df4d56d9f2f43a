/*
 * Opens MainA's third tab and waits until the BrokerF list shows the server's brokers. It then
 * taps the first row, builds the BrokerDetailA it starts and waits for the detail list to show its
 * spreads. The phone button's dialog is accepted, and the dial Intent it fires must carry a number
 * that appears in the dialog's text. The text helper flattens a view tree into one string, which
 * all the content checks match against.
 */
package net.bralaro.goldprice.m171;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m171.fragment.BrokerF;
import net.bralaro.goldprice.m171.ui.BrokerDetailA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The brokers tab lists the server's brokers; its first row opens that broker's detail: name,
 * score, regulator and spreads from the server, and the phone button's dialog opening the dialer
 * with the broker's number.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerDetailATest {

    @Test
    public void tabListsTheBrokersAndARowOpensItsDetailThatDialsIt() throws Exception {
        TestServer.start();
        MainA main = Robolectric.buildActivity(MainA.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(2).select();
        // Takes the recycler view of the BrokerF found among MainA's fragments; it stays null if
        // none is present, and text then returns an empty string.
        RecyclerView brokers = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrokerF) brokers = f.getView().findViewById(R.id.recyclerview);
        }
        // Polls up to 100 rounds of 100 ms looper time plus 100 ms sleep until the server's broker
        // names are bound.
        for (int i = 0; i < 100 && !text(brokers).contains("Goldsun Global"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(text(brokers).contains("Coastline Capital"));
        Tap.tap(brokers.getChildAt(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BrokerDetailA.class.getName(), intent.getComponent().getClassName());
        BrokerDetailA detail = Robolectric.buildActivity(BrokerDetailA.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The detail data loads separately, so this waits again, this time for the XAUUSD spread
        // row.
        for (int i = 0; i < 100 && !text(list).contains("XAUUSD"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        String shown = text(list);
        // text adds a space after every TextView, so the name and score come first as "Goldsun
        // Global 87.5 " only when they are the first two text views of the list.
        assertTrue(shown, shown.startsWith("Goldsun Global 87.5 ") && shown.contains("Financial Conduct Authority(FCA)"));

        Tap.tap(list.findViewById(R.id.btn_phone));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("+44"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted, so the dial Intent has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Intent's tel data, its scheme-specific part, must be text shown in the dialog
        // message.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(dial.getData().getSchemeSpecificPart()));
    }

    /**
     * Walks the tree depth first in child order: each TextView, buttons included, gives its text
     * plus a space, a group gives its children's text joined, and any other view or null gives an
     * empty string.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
