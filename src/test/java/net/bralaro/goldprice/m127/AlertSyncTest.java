/*
 * Checks that opening the alert manager copies an alert held only on the server into the local
 * table, and that the editor opened from that row then shows the server's threshold with its
 * switch on. The try/finally removes the server alert even when an assert fails.
 */
package net.bralaro.goldprice.m127;

import static net.bralaro.goldprice.m127.AlertPriceTest.query;
import static net.bralaro.goldprice.m127.AlertPriceTest.row;
import static net.bralaro.goldprice.m127.AlertPriceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m127.ui.AlertMangerA;
import net.bralaro.goldprice.m127.ui.AlertPriceA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An alert the server holds but pricealert.db does not (a new install): the manager's list syncs
 * it in (WarnDBConfig), so the editor opened from its row, which reads only the local table, shows
 * the server's threshold.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertSyncTest {

    @Test
    public void managerSyncsServerAlertsForTheEditor() throws Exception {
        AlertPriceTest.saveOnServer("XPD", "现货钯金", "9000");
        try {
            AlertMangerA manager = Robolectric.buildActivity(AlertMangerA.class).setup().get();
            final ListView alerts = manager.findViewById(R.id.newslistview);
            // The wait covers two conditions: the local row holds 9000, and the list shows an XPD
            // row.
            assertTrue(waitFor(() -> "9000".equals(query("XPD").getAlertAboveA()) && row(alerts, "XPD") >= 0));
            // After the sync, the local row has its above switch on and a non-empty server id.
            assertTrue(query("XPD").isAlertAboveA_state() && !query("XPD").getId().isEmpty());
            int i = row(alerts, "XPD");
            // The click uses the row's view, position and id, as the list would report a user tap.
            alerts.performItemClick(alerts.getChildAt(i), i, i);
            final AlertPriceA editor = Robolectric.buildActivity(AlertPriceA.class, shadowOf(manager).getNextStartedActivity()).setup().get();
            assertTrue(waitFor(() -> ((CompoundButton) editor.findViewById(R.id.alertpriceabovea_cb)).isChecked()));
            assertEquals("9000", ((TextView) editor.findViewById(R.id.alertpriceabovea_et)).getText().toString());
            // An editor opened from the manager hides the openAlert link.
            assertEquals(View.GONE, editor.findViewById(R.id.openAlert).getVisibility());
        } finally {
            AlertPriceTest.deleteOnServer("XPD");
        }
    }
}
