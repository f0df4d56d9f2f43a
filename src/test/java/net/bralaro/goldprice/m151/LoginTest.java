/*
 * Drives the Google sign-in path from MainSettingA through LoginA and a FirebaseUI activity, then
 * checks the stored account and the refreshed settings page. Because Robolectric starts no
 * activities itself, each Intent a screen fires is read from its shadow and built by hand, with
 * next for plain starts and receiveResult for the sign-in result. installPlayServices must run
 * before the Google button is tapped, and FirebaseAuth is signed out at both ends so the test
 * starts and leaves no signed-in user.
 */
package net.bralaro.goldprice.m151;

import static net.bralaro.goldprice.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.firebase.ui.auth.AuthSignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m151.ui.AccountInfoA;
import net.bralaro.goldprice.m151.ui.LoginA;
import net.bralaro.goldprice.m151.ui.MainSettingA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Sign-in from the settings page: the account row opens LoginA, its Google button the FirebaseUI
 * sign-in, then the app's login request; the uid the server gives is stored, the settings page
 * shows the user and the account row now opens AccountInfoA.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A device with Google Play services: Play services and the Play Store signed with Google's certificate (as the library knows it). */
    static void installPlayServices() throws Exception {
        // Reads the first element of the static array held in zza by reflection; setAccessible is
        // needed because the field is not public.
        Field known = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza");
        known.setAccessible(true);
        Object cert = Array.get(known.get(null), 0);
        // The bytes returned by zzc on that element become the signature of each package installed
        // below.
        Method bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzc");
        bytes.setAccessible(true);
        // Registers both package names with the shadow package manager, so lookups for them find
        // an installed, signed package.
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Integer.MAX_VALUE / 10 is 214748364, a version code far above any real release, so a
            // minimum-version check on it passes.
            info.versionCode = Integer.MAX_VALUE / 10;
            info.signatures = new Signature[]{new Signature((byte[]) bytes.invoke(cert))};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /**
     * Takes the Intent the given activity last started and builds and sets up an activity of the
     * named class with it; it fails with a NullPointerException if nothing was started.
     */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void signInStoresTheUserAndTheSettingsPageShowsIt() throws Exception {
        TestServer.start();
        FirebaseAuth.getInstance().signOut();
        installPlayServices();
        ActivityController<MainSettingA> settings = Robolectric.buildActivity(MainSettingA.class).setup();
        tap(settings.get().findViewById(R.id.cl_accountinfo));
        LoginA login = (LoginA) next(settings.get());

        tap(login.findViewById(R.id.login_google));
        // The Google button starts the sign-in for a result, so the Intent is read from the
        // for-result queue rather than with getNextStartedActivity.
        Intent signInIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        // The same Intent drives the FirebaseUI activity, so it receives the options LoginA
        // passed.
        AuthSignInActivity signIn = Robolectric.buildActivity(AuthSignInActivity.class, signInIntent).setup().get();
        ((TextView) signIn.getWindow().getDecorView().findViewWithTag("name")).setText("Ann");
        ((TextView) signIn.getWindow().getDecorView().findViewWithTag("email")).setText("ann@example.org");
        tap(signIn.getWindow().getDecorView().findViewWithTag("sign_in"));
        // Hands the sign-in activity's result code back to LoginA with no data Intent, as the
        // system would on return.
        shadowOf(login).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), null);
        // Waits up to about 100 rounds of 100 ms real sleep plus 100 ms looper time for the login
        // request to reach the server and LoginA to finish.
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(login.isFinishing());
        assertEquals("ann@example.org", AccountTools.getUserEmail(login));
        assertTrue(AccountTools.getAccountId(login).length() > 0);

        // Pausing and resuming makes the settings page re-read the account, which it shows only
        // after resume.
        settings.pause().resume();
        assertEquals("Ann", ((TextView) settings.get().findViewById(R.id.iv_user_name)).getText().toString());
        tap(settings.get().findViewById(R.id.cl_accountinfo));
        AccountInfoA info = (AccountInfoA) next(settings.get());
        assertEquals("ann@example.org", ((TextView) info.findViewById(R.id.tv_user_email)).getText().toString());
        FirebaseAuth.getInstance().signOut();
    }
}
