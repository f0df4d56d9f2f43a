package net.bralaro.goldprice.m127;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m121.db.DBManager_PA;
import net.bralaro.goldprice.m127.data.AlertPrice;
import net.bralaro.goldprice.m127.fragments.MsgBoxF;
import net.bralaro.goldprice.m127.ui.AlertBoxA;
import net.bralaro.goldprice.m127.ui.AlertMangerA;
import net.bralaro.goldprice.m127.ui.AlertPriceA;
import net.bralaro.goldprice.m127.ui.MsgBoxA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Price alerts as a user sets them: the editor started with MarketDrawA's extras refuses a
 * non-number, stores an alert around the quote; the manager (from openAlert) and AlertBoxA (from
 * MsgBoxA's menu) list it, the message box shows the notice the server's moving quote gave and
 * removes it, and a swipe deletes the alert.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertPriceTest {

    static boolean waitFor(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shown.call()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static boolean stored(String code) {
        DBManager_PA db = new DBManager_PA(RuntimeEnvironment.getApplication());
        db.openDB();
        boolean found = db.query(code);
        db.closeDB();
        return found;
    }

    private static AlertPrice query(String code) {
        DBManager_PA db = new DBManager_PA(RuntimeEnvironment.getApplication());
        db.openDB();
        AlertPrice found = db.query4res(code);
        db.closeDB();
        return found;
    }

    private static void set(Activity a, int et, int cb, String value) {
        ((TextView) a.findViewById(et)).setText(value);
        ((android.widget.CompoundButton) a.findViewById(cb)).setChecked(true);
    }

    @Test
    public void alertIsSetListedTriggeredAndDeleted() throws Exception {
        TestServer.start();
        String price = RetrofitAppManager.getInstance().init(RuntimeEnvironment.getApplication())
                .getPriceCustom("831", "632", "0", "WGJS|XAU", "0", "k").toBlocking().single().data.get(0).getBuy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertPriceA.class)
                .putExtra("ex", "WGJS").putExtra("ex_name", "WGJS").putExtra("code", "XAU").putExtra("name", "现货黄金")
                .putExtra("df", "2").putExtra("price", price).putExtra("change", "0").putExtra("change100", "0%")
                .putExtra("lastClose", Float.parseFloat(price));
        final AlertPriceA editor = Robolectric.buildActivity(AlertPriceA.class, intent).setup().get();
        assertTrue(waitFor(() -> ((TextView) editor.findViewById(R.id.alertpriceabovea_et)).length() > 0));

        set(editor, R.id.alertpriceabovea_et, R.id.alertpriceabovea_cb, "abc");
        editor.findViewById(R.id.submit).performClick();
        assertEquals("涨到的价格 应该比现价高", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        double p = Double.parseDouble(price);
        String above = String.format(Locale.US, "%.2f", p + 0.01), below = String.format(Locale.US, "%.2f", p - 0.01);
        set(editor, R.id.alertpriceabovea_et, R.id.alertpriceabovea_cb, above);
        set(editor, R.id.alertpricebelowa_et, R.id.alertpricebelowa_cb, below);
        editor.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(editor::isFinishing));
        assertTrue(stored("XAU"));

        editor.findViewById(R.id.openAlert).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        final AlertMangerA manager = Robolectric.buildActivity(AlertMangerA.class, next).setup().get();
        final ListView alerts = manager.findViewById(R.id.newslistview);
        assertTrue(waitFor(() -> alerts.getChildCount() == 1));
        assertTrue(waitFor(() -> query("XAU").getId().length() > 0)); // WarnDBConfig's sync gave the server id
        assertEquals("≥" + above + "  ≤" + below, ((TextView) alerts.getChildAt(0).findViewById(R.id.tv_condition)).getText().toString());

        // the message box's menu opens my alerts on a screen of their own
        MsgBoxA msgBox = Robolectric.buildActivity(MsgBoxA.class).setup().get();
        assertTrue(shadowOf(msgBox).clickMenuItem(R.id.menu_alert_box));
        final AlertBoxA alertBox = Robolectric.buildActivity(AlertBoxA.class, shadowOf(msgBox).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> ((ListView) alertBox.findViewById(R.id.newslistview)).getChildCount() == 1));

        // the quote moves by more than a cent within seconds, over one threshold or the other
        MsgBoxF box = (MsgBoxF) manager.getSupportFragmentManager().getFragments().get(1);
        final ExpandableListView msgs = box.getView().findViewById(R.id.newslistview);
        for (int i = 0; i < 30 && msgs.getChildCount() < 2; i++) {
            Thread.sleep(1000);
            box.onRefresh();
            waitFor(() -> msgs.getChildCount() >= 2);
        }
        String content = ((TextView) msgs.getChildAt(1).findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.contains("高于预警值 " + above) || content.contains("低于预警值 " + below));
        box.getView().findViewById(R.id.ll_remove).performClick();
        assertTrue(waitFor(() -> msgs.getChildCount() == 0));

        ((ViewGroup) ((ViewGroup) alerts.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        assertTrue(waitFor(() -> alerts.getChildCount() == 0 && !stored("XAU")));
    }
}
