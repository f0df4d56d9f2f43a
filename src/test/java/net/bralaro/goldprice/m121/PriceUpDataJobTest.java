/*
 * Drives the PriceUpData singleton against the test server and collects every quote it hands to a
 * listener. Both OnUDPListener callbacks feed one list: string pushes are parsed by
 * Str2Obj.getTimeNowUDPString, and ready PriceData objects are added as they are. Each test starts
 * the server, calls initDate with the selection, then waits until at least two quotes have
 * arrived. The @After method destroys the shared instance after each test.
 */
package net.bralaro.goldprice.m121;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Live quotes through PriceUpData: by default a UDP login to the replacement feed receives quote
 * pushes that Str2Obj parses into PriceData, stopped while the network is down and resumed when
 * it comes back (NetworkStateBR); with price_update_refresh > 0 the timer polls the quotes of the
 * selection instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceUpDataJobTest {

    /**
     * The feed's callbacks write to this list and the test thread reads and clears it, so a
     * copy-on-write list is used.
     */
    private final List<PriceData> pushed = new CopyOnWriteArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private final OnUDPListener listener = new OnUDPListener() {
        @Override
        public void onUDP_push(String msg) {
            // A null parse result is still added, which then fails the assertNotNull in the test
            // loop.
            pushed.add(Str2Obj.getTimeNowUDPString(context, msg));
        }

        @Override
        public void onUDP_push(PriceData priceData) {
            pushed.add(priceData);
        }
    };

    @After
    public void stop() {
        PriceUpData.getInstance().destroy();
    }

    @Test
    public void udpLoginReceivesQuotePushes() throws Exception {
        TestServer.start();
        // The first argument lists exchange|code pairs; the second lists the same codes joined by
        // |.
        PriceUpData.getInstance().initDate(context, "WGJS|XAU,WH|USD", "XAU|USD", listener);
        waitForPushes();
        for (PriceData p : pushed) {
            assertNotNull(p);
            assertTrue(p.getPrice_code().equals("XAU") || p.getPrice_code().equals("USD"));
            // Each quote must satisfy updown = last − lastclose within 0.001; for example, last
            // 2650.5 with lastclose 2640.0 needs updown 10.5.
            float change = Float.parseFloat(p.getPrice_last()) - Float.parseFloat(p.getPrice_lastclose());
            assertEquals(change, Float.parseFloat(p.getPrice_updown()), 1e-3);
        }

        // After the network is reported down, the first 1.5 s lets pushes already under way land.
        // The list is then cleared and must stay empty for the next 2.5 s.
        network(NetworkInfo.State.DISCONNECTED);
        Thread.sleep(1500);
        pushed.clear();
        Thread.sleep(2500);
        assertEquals(0, pushed.size());
        // Restoring Wi-Fi must bring pushes back without calling initDate again.
        network(NetworkInfo.State.CONNECTED);
        waitForPushes();
    }

    /** The Wi-Fi state changes, as the system broadcasts it. */
    private void network(NetworkInfo.State state) {
        // CONNECTED maps to the CONNECTED detailed state; every other state maps to DISCONNECTED.
        NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(context.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
        // Clearing the mobile entry means no mobile connection is reported alongside the Wi-Fi
        // one.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to its receivers before the method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timerModePollsTheSelection() throws Exception {
        TestServer.start();
        // The refresh value is stored before initDate is called, so that call already sees timer
        // mode.
        PriceSettingSP.setPriceUpdateRefresh(context, 1);
        PriceUpData.getInstance().initDate(context, "WGJS|XAU,WH|USD", "XAU|USD", listener);
        waitForPushes();
        // Polled quotes must arrive in the selection's order, XAU first and then USD.
        assertEquals("XAU", pushed.get(0).getPrice_code());
        assertEquals("USD", pushed.get(1).getPrice_code());
    }

    private void waitForPushes() throws InterruptedException {
        // Up to 300 rounds of 50 ms, about 15 seconds, idling the main looper each round. It stops
        // as soon as two quotes are present and otherwise fails the assertion below.
        for (int i = 0; i < 300 && pushed.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(pushed.size() >= 2);
    }
}
