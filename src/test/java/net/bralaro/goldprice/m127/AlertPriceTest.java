/*
 * Drives the price-alert editor, manager and message box against the replacement server and checks
 * the local alert table through DBManager_PA. editor() fetches a live gold quote so that
 * thresholds one cent on either side of it are crossed soon. The static helpers waitFor, query,
 * row, server, saveOnServer and deleteOnServer are shared with the other m127 tests. waitFor
 * combines looper time with real sleeps because results arrive from background work.
 */
package net.bralaro.goldprice.m127;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.umeng.ConfigUmengSP;
import net.bralaro.goldprice.m121.db.DBManager_PA;
import net.bralaro.goldprice.m127.data.AlertPrice;
import net.bralaro.goldprice.m127.data.SingleAlert;
import net.bralaro.goldprice.m127.fragments.MsgBoxF;
import net.bralaro.goldprice.m127.ui.AlertMangerA;
import net.bralaro.goldprice.m127.ui.AlertPriceA;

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
 * Price alerts as a user sets them: the editor started with MarketDrawA's extras stores an alert
 * around the quote; the manager (from openAlert) lists it, the message box shows the notice the
 * server's moving quote gave and removes it, and a swipe deletes the alert. The editor refuses an
 * empty or non-number value the way its checkTextData does.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertPriceTest {

    /**
     * Each of up to 100 rounds advances the main looper 100 ms, checks, then sleeps 100 ms of real
     * time so network threads can finish. It returns false on timeout instead of throwing, so
     * callers wrap it in assertTrue.
     */
    static boolean waitFor(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shown.call()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * The database is closed after each read. Callers treat a result whose getCode() is null as no
     * stored alert.
     */
    static AlertPrice query(String code) {
        DBManager_PA db = new DBManager_PA(RuntimeEnvironment.getApplication());
        AlertPrice found = db.query4res(code);
        db.closeDB();
        return found;
    }

    /** The position of the product's row in a list of SingleAlert, or -1. */
    static int row(ListView list, String code) {
        // The cast assumes every adapter item is a SingleAlert. The first match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SingleAlert) list.getAdapter().getItem(i)).code.equals(code)) return i;
        }
        return -1;
    }

    static RestService server() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Each call starts the server and initialises the Retrofit client again, now pointed at
        // the alert domain.
        return RetrofitAppManager.getInstance().init(app, ConstURL.getMarketAlterDomain(app));
    }

    /** An alert kept only on the server (as from another install with the same device id). */
    static void saveOnServer(String code, String name, String above) throws Exception {
        String token = ConfigUmengSP.getDeviceToken(RuntimeEnvironment.getApplication());
        // The device token ties the alert to this install, and "0" is the reply code this test
        // takes as success. The above threshold goes in the slot after the name.
        assertEquals("0", server().updatePriceAlert("831", "632", "", "1", token, "WGJS", "WGJS", code, name, above, "0", "0",
                "0", "0", "0", "0", "0", "0", "1", "", "0", "0", "k").toBlocking().single().getCode());
    }

    static void deleteOnServer(String code) throws Exception {
        String token = ConfigUmengSP.getDeviceToken(RuntimeEnvironment.getApplication());
        // Every listed alert with a matching code is deleted, so duplicates left by earlier runs
        // are removed too.
        for (SingleAlert a : server().listPriceAlert("831", "632", "", token, "0", "k").toBlocking().single().warn) {
            if (a.code.equals(code)) server().deleteSingleAlert("831", "632", "", a.id, "0", "k").toBlocking().single();
        }
    }

    private static AlertPriceA editor() throws Exception {
        TestServer.start();
        // The current buy price of WGJS|XAU is fetched first and passed as both price and
        // lastClose, so thresholds can be set relative to a real quote.
        String price = RetrofitAppManager.getInstance().init(RuntimeEnvironment.getApplication())
                .getPriceCustom("831", "632", "0", "WGJS|XAU", "0", "k").toBlocking().single().data.get(0).getBuy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertPriceA.class)
                .putExtra("ex", "WGJS").putExtra("ex_name", "WGJS").putExtra("code", "XAU").putExtra("name", "现货黄金")
                .putExtra("df", "2").putExtra("price", price).putExtra("change", "0").putExtra("change100", "0%")
                .putExtra("lastClose", Float.parseFloat(price));
        final AlertPriceA editor = Robolectric.buildActivity(AlertPriceA.class, intent).setup().get();
        // The editor fills the above field asynchronously, so the method returns only once that
        // field shows text.
        assertTrue(waitFor(() -> ((TextView) editor.findViewById(R.id.alertpriceabovea_et)).length() > 0));
        return editor;
    }

    private static void set(Activity a, int et, int cb, String value) {
        ((TextView) a.findViewById(et)).setText(value);
        switched(a, cb, true);
    }

    /** Taps the alert's switch as a user does when it isn't already as wanted. */
    private static void switched(Activity a, int cb, boolean on) {
        CompoundButton button = a.findViewById(cb);
        // A tap toggles the switch, so it is tapped only when the state differs. The assert
        // confirms the result.
        if (button.isChecked() != on) Tap.tap(button);
        assertEquals(on, button.isChecked());
    }

    private static void refused(AlertPriceA editor, String toast) {
        Tap.tap(editor.findViewById(R.id.submit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refused submit must leave the editor open, with the toast as the only visible outcome.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void alertIsSetListedTriggeredAndDeleted() throws Exception {
        AlertPriceA editor = editor();
        double p = Double.parseDouble(editor.getIntent().getStringExtra("price"));
        // Locale.US keeps '.' as the decimal mark. With p = 1950.5, above is "1950.51" and below
        // is "1950.49".
        String above = String.format(Locale.US, "%.2f", p + 0.01), below = String.format(Locale.US, "%.2f", p - 0.01);
        set(editor, R.id.alertpriceabovea_et, R.id.alertpriceabovea_cb, above);
        set(editor, R.id.alertpricebelowa_et, R.id.alertpricebelowa_cb, below);
        Tap.tap(editor.findViewById(R.id.submit));
        assertTrue(waitFor(editor::isFinishing));
        // The editor has written the alert to the local table before it finishes.
        assertEquals(above, query("XAU").getAlertAboveA());

        Tap.tap(editor.findViewById(R.id.openAlert));
        Intent next = shadowOf(editor).getNextStartedActivity();
        final AlertMangerA manager = Robolectric.buildActivity(AlertMangerA.class, next).setup().get();
        final ListView alerts = manager.findViewById(R.id.newslistview);
        assertTrue(waitFor(() -> alerts.getChildCount() == 1));
        // The condition line puts both thresholds in one string, separated by two spaces.
        assertEquals("≥" + above + "  ≤" + below, ((TextView) alerts.getChildAt(0).findViewById(R.id.tv_condition)).getText().toString());

        // the quote moves by more than a cent within seconds, over one threshold or the other
        MsgBoxF box = (MsgBoxF) manager.getSupportFragmentManager().getFragments().get(1);
        final ExpandableListView msgs = box.getView().findViewById(R.id.newslistview);
        // Up to 30 rounds of a 1 s sleep and a refresh wait for the quote to cross a threshold.
        // The list needs a second child view, which carries the notice read below.
        for (int i = 0; i < 30 && msgs.getChildCount() < 2; i++) {
            Thread.sleep(1000);
            box.onRefresh();
            waitFor(() -> msgs.getChildCount() >= 2);
        }
        String content = ((TextView) msgs.getChildAt(1).findViewById(R.id.tv_content)).getText().toString();
        // Either threshold may fire first. The content string is the failure message.
        assertTrue(content, content.contains("高于预警值 " + above) || content.contains("低于预警值 " + below));
        Tap.tap(box.getView().findViewById(R.id.ll_remove));
        assertTrue(waitFor(() -> msgs.getChildCount() == 0));

        // the swipe menu's delete button
        Tap.tap(((ViewGroup) ((ViewGroup) alerts.getChildAt(0)).getChildAt(1)).getChildAt(0));
        // The delete must empty both the on-screen list and the local table.
        assertTrue(waitFor(() -> alerts.getChildCount() == 0 && query("XAU").getCode() == null));
    }

    @Test
    public void emptyOrNonNumberIsRefused() throws Exception {
        AlertPriceA editor = editor();
        set(editor, R.id.alertpriceabovea_et, R.id.alertpriceabovea_cb, "");
        refused(editor, "涨到的价格 没有填写");
        // text set past the field's filter reads as 0 (FormatUtils.parseDouble): not above the price
        set(editor, R.id.alertpriceabovea_et, R.id.alertpriceabovea_cb, "abc");
        // Per the comment above, "abc" reads as 0, which is not above the current price, so the
        // error is about the level rather than a missing value.
        refused(editor, "涨到的价格 应该比现价高");

        // the fields take decimals only: typed letters leave change % empty, refused as unfilled
        switched(editor, R.id.alertpriceabovea_cb, false);
        set(editor, R.id.alertpricechange100a_et, R.id.alertpricechange100a_cb, "");
        TextView change = editor.findViewById(R.id.alertpricechange100a_et);
        for (int key : new int[]{KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_MINUS}) {
            change.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        // The field filter drops letters and the minus sign, so the text stays empty.
        assertEquals("", change.getText().toString());
        refused(editor, "涨跌幅 没有填写");
        // Neither refused submit may have stored anything.
        assertEquals(null, query("XAU").getCode());
    }
}
