/*
 * Follows the launch from LogoA with StartApp.follow, which runs the looper and opens each
 * activity the current one starts. Taps go through Tap.tap, so each button must be shown and have
 * a size. Preferences written during a test last for the rest of that test, which is why the
 * second launch goes straight to MainA.
 */
package net.bralaro.goldprice.m100;

import static net.bralaro.goldprice.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.StartApp;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m100.ui.HelloA;
import net.bralaro.goldprice.m100.ui.LogoA;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m100.tools.ConfigureSP;
import net.bralaro.goldprice.m100.ui.PolicyA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

/**
 * The start: LogoA routes to the policy, the greeting and the main screen, then straight to the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Sends a launcher intent, as the home screen does, then follows every screen LogoA leads to.
     */
    private static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return StartApp.follow(Robolectric.buildActivity(LogoA.class, intent).setup().get());
    }

    @Test
    public void firstLaunchAgreesGreetsAndOpensTheFiveTabsThenTheNextLaunchGoesStraightToMain() throws Exception {
        TestServer.start();
        Activity current = launch();
        assertTrue(current instanceof PolicyA);

        tap(current.findViewById(R.id.policy_agree));
        current = StartApp.follow(current);
        assertTrue(current instanceof HelloA);
        // Agreeing to the policy stores the time-zone JSON before the greeting shows.
        assertFalse(current.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE)
                .getString("timezone_json1", "").isEmpty());

        tap(current.findViewById(R.id.tv_next));
        current = StartApp.follow(current);
        assertTrue(current instanceof MainA);
        TabLayout tabs = current.findViewById(R.id.main_bottom_tab);
        assertEquals(5, tabs.getTabCount());
        // Picks each tab from the last to the first, and checks it only after the looper has run
        // the switch.
        for (int i = 4; i >= 0; i--) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, tabs.getSelectedTabPosition());
        }

        // Still the same test, so the agreement and time zone stored above take the splash
        // straight to the main screen.
        assertTrue(launch() instanceof MainA);
    }

    @Test
    public void withoutAStoredTimeZoneTheSplashOpensTheGreetingAndCloses() throws Exception {
        TestServer.start();
        // Marks the app as opened but stores no time zone, which is the case this test covers.
        ConfigureSP.setAppOpened(RuntimeEnvironment.getApplication(), "apkInstall");
        Activity logo = Robolectric.buildActivity(LogoA.class).setup().get();
        assertTrue(StartApp.follow(logo) instanceof HelloA);
        assertTrue("back from the greeting must not return to the splash", logo.isFinishing());
    }

    @Test
    public void decliningThePolicyAsksAgainThenExits() {
        Activity policy = launch();
        View dialog = policy.findViewById(R.id.view_dialog);
        tap(policy.findViewById(R.id.policy_cancel));
        // The first cancel only shows the confirmation dialog, and the app keeps running.
        assertEquals(View.VISIBLE, dialog.getVisibility());

        SecurityManager before = System.getSecurityManager();
        // System.exit would end the test JVM, so checkExit throws instead and the test catches it.
        // The empty checkPermission allows every other operation, including putting the old
        // manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle(); // the dialog gets laid out
        try {
            // Cancelling in the dialog must reach System.exit. If it never does, fail reports it.
            tap(policy.findViewById(R.id.btn_cancel));
            fail("declining exits");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Declining finishes the screen and leaves the first-open flag unset, so the next start
        // shows the policy again.
        assertTrue(policy.isFinishing());
        assertFalse(policy.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE)
                .getBoolean("firstopenapkInstall", false));
    }
}
