/*
 * Opens My Alerts from the message box menu, waits for the first load, then saves an alert on the
 * server and checks that a pull-to-refresh lists it. The try/finally deletes the server alert
 * either way.
 */
package net.bralaro.goldprice.m127;

import static net.bralaro.goldprice.m127.AlertPriceTest.row;
import static net.bralaro.goldprice.m127.AlertPriceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m127.ui.AlertBoxA;
import net.bralaro.goldprice.m127.ui.MsgBoxA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The message box's menu opens my alerts (AlertBoxA); pulling the list down shows an alert saved
 * on the server since it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxTest {

    @Test
    public void menuOpensMyAlertsWhichRefresh() throws Exception {
        // This points the Retrofit client at the alert domain before either activity makes a
        // request.
        AlertPriceTest.server();
        MsgBoxA msgBox = Robolectric.buildActivity(MsgBoxA.class).setup().get();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(msgBox).clickMenuItem(R.id.menu_alert_box));
        AlertBoxA alertBox = Robolectric.buildActivity(AlertBoxA.class, shadowOf(msgBox).getNextStartedActivity()).setup().get();
        assertEquals("我的预警", ((TextView) alertBox.findViewById(R.id.text_title)).getText().toString());
        final ListView alerts = alertBox.findViewById(R.id.newslistview);
        final View empty = alertBox.findViewById(R.id.tv_nodata);
        // The first load counts as finished when rows appear or the empty view shows, so the later
        // check sees the refresh rather than the initial load.
        assertTrue(waitFor(() -> alerts.getAdapter().getCount() > 0 || empty.getVisibility() == View.VISIBLE));
        try {
            AlertPriceTest.saveOnServer("XPT", "现货铂金", "9500");
            ((SmartRefreshLayout) alertBox.findViewById(R.id.swipe_container)).autoRefresh();
            // The new row must appear and the empty view must be hidden.
            assertTrue(waitFor(() -> row(alerts, "XPT") >= 0 && empty.getVisibility() == View.GONE));
        } finally {
            AlertPriceTest.deleteOnServer("XPT");
        }
    }
}
