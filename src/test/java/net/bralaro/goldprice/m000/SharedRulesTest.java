/*
 * Robolectric tests of the shared helpers: how server domains are resolved, time correction by the
 * server clock and request signing, time-zone display, number formatting, JSON parsing, and a
 * failed update download. Tests that change global state, such as system properties or the
 * selected time zone, save it first and put it back in finally.
 */
package net.bralaro.goldprice.m000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.MD5tools;
import net.bralaro.goldprice.m000.tools.Str2Obj;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.version.VersionDialog;
import net.bralaro.goldprice.m152.data.TimeZoneResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The rules of the shared layer that every request and screen rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serverDomainsComeFromTheStoredSettingThenTheSystemPropertyThenTheDefault() {
        // clearProperty returns the earlier value so that finally can restore it. With neither the
        // property nor a stored setting, the data domain falls back to its default.
        String running = System.clearProperty("goldprice.data.domain");
        String runningMarket = System.clearProperty("goldprice.market.domain");
        try {
            assertEquals("http://127.0.0.1:8080", ConstURL.getDataDomain(context));
            System.setProperty("goldprice.market.domain", "http://127.0.0.1:9001");
            assertEquals("http://127.0.0.1:9001", ConstURL.getMarketDomain(context));
            // the alternate market server follows the market server until it has its own setting
            assertEquals("http://127.0.0.1:9001", ConstURL.getMarketAlterDomain(context));
            // A stored setting wins over the system property set just before it.
            context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).edit()
                    .putString("ConstURL.MARKET_DOMAIN", "http://127.0.0.1:9002").commit();
            assertEquals("http://127.0.0.1:9002", ConstURL.getMarketDomain(context));
        } finally {
            restore("goldprice.data.domain", running);
            restore("goldprice.market.domain", runningMarket);
        }
    }

    private static void restore(String property, String value) {
        // null means the property was absent before, so it is cleared rather than set.
        if (value == null) {
            System.clearProperty(property);
        } else {
            System.setProperty(property, value);
        }
    }

    @Test
    public void requestTimeFollowsTheServerClockAndIsSignedWithTheKeyAroundIt() {
        long device = System.currentTimeMillis() / 1000;
        // The server clock is set one hour ahead of the device. The range of plus or minus one
        // second allows for the clock ticking between calls.
        TimeUtils.setUnixTime(context, String.valueOf(device + 3600));
        long corrected = TimeUtils.getUnixTimeLong(context);
        assertTrue(corrected - device >= 3599 && corrected - device <= 3601);

        // This is the standard MD5 digest of "abc". The key check then shows the input wrapped
        // between the prefix and the suffix before hashing.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5tools.md5("abc"));
        assertEquals(MD5tools.md5("YOUR_MD5_KEY_PREFIX" + "uid1700000000" + "YOUR_MD5_KEY_SUFFIX"),
                TimeUtils.getMd5Key("uid1700000000"));
    }

    @Test
    public void timesAreShownInTheChosenTimeZone() {
        TimeZoneResponse.TimeZoneData before = TimeUtils.selectTimeZone;
        try {
            TimeUtils.selectTimeZone = new TimeZoneResponse.TimeZoneData("UTC+8:00", "GMT+8", "8");
            // Epoch 0 at GMT+8 is 08:00 on 01/01; at GMT-5 it falls on the day before, at 19:00.
            // An empty input gives an empty string.
            assertEquals("01/01 08:00", TimeUtils.getTimeToString("0", TimeUtils.TIME_FORMAT_MAIN));
            TimeUtils.selectTimeZone = new TimeZoneResponse.TimeZoneData("UTC-5:00", "GMT-5", "-5");
            assertEquals("12/31 19:00", TimeUtils.getTimeToString("0", TimeUtils.TIME_FORMAT_MAIN));
            assertEquals("", TimeUtils.getTimeToString("", TimeUtils.TIME_FORMAT_MAIN));
        } finally {
            TimeUtils.selectTimeZone = before;
        }
        assertEquals("05", TimeUtils.getMonth4Date("2020/05/01"));
        // Only a slash-separated date yields a month; "2020-05" gives "--".
        assertEquals("--", TimeUtils.getMonth4Date("2020-05"));
    }

    @Test
    public void pricesAreFormattedWithTheProductsDecimalsAndBadNumbersReadAsZero() {
        assertEquals("2350.10", FormatUtils.getDecimalFormat("2").format(2350.1));
        assertEquals("1.08450", FormatUtils.getDecimalFormat("5").format(1.0845));
        // The string gives the number of decimals, so "0" rounds 2350.4 to 2350. Non-numeric and
        // null inputs read as 0.
        assertEquals("2350", FormatUtils.getDecimalFormat("0").format(2350.4));
        assertEquals(0, FormatUtils.getInt("--"));
        assertEquals(Long.valueOf(0), FormatUtils.getLong(null));
        // Each "%" not followed by two hex digits becomes "%25", while "%20" is kept as it is.
        assertEquals("a%25zz%20b%25", FormatUtils.convertPercent("a%zz%20b%"));
    }

    @Test
    public void jsonIsReadIntoTheAppsBeans() {
        TimeZoneResponse zones = Str2Obj.json2Object(
                "{\"data\":[{\"name\":\"UTC+9:00\",\"zone\":\"GMT+9\",\"diff\":\"9\"}]}", TimeZoneResponse.class);
        assertEquals("9", zones.data.get(0).diff);
        // A diff of "9" gives a raw offset of 9 × 3600 × 1000 = 32,400,000 ms; the absent data1
        // field stays null.
        assertEquals(9 * 3600 * 1000, zones.data.get(0).getTimeZone().getRawOffset());
        assertNull(zones.data1);
    }

    @Test
    public void failedUpdateDownloadToastsAndFreesItsThread() throws Exception {
        // A local server with a path that does not exist forces the download to fail.
        String base = TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        VersionDialog.showGetapk(screen, base + "/no/such.apk");
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Polls for up to 50 × 100 ms. Idling the main looper lets the toast be posted, and the
        // loop stops once the pool is idle and a toast exists.
        for (int i = 0; i < 50 && (pool.getActiveCount() > 0 || ShadowToast.getTextOfLatestToast() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("网络异常，下载失败", ShadowToast.getTextOfLatestToast());
        // The failed download must leave no busy thread in the shared pool.
        assertEquals(0, pool.getActiveCount());
    }
}
