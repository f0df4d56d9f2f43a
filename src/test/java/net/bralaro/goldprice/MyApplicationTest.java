/*
 * Checks how MyApplication.loadLanguage sets MyApplication.lang and locale: from the stored
 * setting when there is one, otherwise from the default locale's country.
 */
package net.bralaro.goldprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.bralaro.goldprice.m100.data.Const100;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void storedLanguageIsLoadedAsTheLiteralTheScreensCompareWith() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MyApplication);
        // The Robolectric application is the app's own class, and its static instance is already
        // set when the test runs.
        assertSame(context, MyApplication.getInstances());
        // new String makes the stored value a different object from the literal, so the assertSame
        // below passes only if loadLanguage hands back the literal itself and not the string read
        // from preferences.
        context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).edit()
                .putString(Const100.App_Setting_Language, new String("ZH")).commit();

        MyApplication.loadLanguage(context);

        assertSame("ZH", MyApplication.lang);
        assertEquals(Locale.TRADITIONAL_CHINESE, MyApplication.locale);
    }

    @Test
    public void withoutAStoredLanguageTheSystemLanguageDecides() {
        // The default locale is JVM-wide, so the finally puts it back for later tests.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("th", "TH"));
            MyApplication.loadLanguage(RuntimeEnvironment.getApplication());
            assertSame("TH", MyApplication.lang);
            Locale.setDefault(Locale.US);
            MyApplication.loadLanguage(RuntimeEnvironment.getApplication());
            assertSame("EN", MyApplication.lang);
        } finally {
            Locale.setDefault(before);
        }
    }
}
