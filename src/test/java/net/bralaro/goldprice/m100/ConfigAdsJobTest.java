/*
 * Runs ResponseConfigApp and HTAdsConfig against the replacement server and waits until both have
 * delivered: the agreement URL is set and the ad callback has fired.
 */
package net.bralaro.goldprice.m100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m001.data.ConstAD;
import net.bralaro.goldprice.m001.tools.HTAdsConfig;
import net.bralaro.goldprice.m100.tools.ResponseConfigApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's config and ad list from the replacement server: ResponseConfigApp applies and keeps
 * the server's URLs, HTAdsConfig stores each advert slot with its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigAdsJobTest {

    @Test
    public void configAndAdListComeFromTheServer() throws Exception {
        String base = TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Cleared so the loop below waits for the server's value and not one left over from an
        // earlier test.
        ConstURL.WEB_URL_1001 = null;
        new ResponseConfigApp().init(context);
        // An array, so the lambda can set the flag.
        final boolean[] loaded = {false};
        new HTAdsConfig(context, () -> loaded[0] = true);
        // Up to 200 rounds of 50 ms, about 10 s, idling the main looper so that callbacks posted
        // by network work run.
        for (int i = 0; i < 200 && (ConstURL.WEB_URL_1001 == null || !loaded[0]); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(base + "/web/agreement.html", ConstURL.WEB_URL_1001);
        assertTrue(loaded[0]);
        // The launch slot's picture is stored under KEY_IMAGE_URL plus the slot name. A missing
        // entry reads as empty and fails the check below.
        String picture = context.getSharedPreferences(ConstAD.AD_SP_CONFIG, Context.MODE_PRIVATE)
                .getString(ConstAD.KEY_IMAGE_URL + "AD_LAUNCH_1080_1920_A", "");
        assertTrue(picture, picture.startsWith(base + "/goldprice/1001/adimg/"));
    }
}
