package net.bralaro.goldprice.m501;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.ui.AccountGroupA;
import net.bralaro.goldprice.m501.ui.ForexTradeA;
import net.bralaro.goldprice.m501.ui.TOrderPlaceA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the trading tests share: a signed-in user, a new trade account, the order screen. */
final class TradeSteps {

    private TradeSteps() {
    }

    /** Runs the main looper (network answers come back on it) until done holds, up to 10 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** An app user signed in as uid, with no trade login left from an earlier test. */
    static void signIn(String uid) throws Exception {
        TestServer.start();
        RetrofitUtils.tLogOut(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signIn("Ann", uid + "@example.org", null);
        AccountTools.saveLogin(RuntimeEnvironment.getApplication(), "Ann", "", uid + "@example.org", uid);
    }

    /** ForexTradeA with a new account of the first group, made from the account tab and logged in. */
    static ActivityController<ForexTradeA> tradingAccount(String uid) throws Exception {
        signIn(uid);
        ActivityController<ForexTradeA> trade = Robolectric.buildActivity(ForexTradeA.class).setup();
        ForexTradeA a = trade.get();
        idleUntil(() -> ((ViewGroup) a.findViewById(R.id.fragTradeListview)).getChildCount() > 0);
        tab(a, 2);
        Tap.tap(a.findViewById(R.id.tv_changeAccountGroup));
        FragmentActivity groups = next(AccountGroupA.class).get();
        ViewGroup list = groups.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > 0);
        Tap.tap(list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) groups.getSupportFragmentManager().findFragmentByTag("RegisterdDialog");
        android.app.Dialog confirm = dialog.getDialog();
        Tap.tap(confirm.findViewById(R.id.dialog_confirm));
        // the server's answer shows the created account's alert; the account exists from then on
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != confirm);
        groups.finish();
        trade.pause().resume();
        idleUntil(() -> RetrofitUtils.loginState);
        tab(a, 0);
        return trade;
    }

    static void tab(ForexTradeA a, int index) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** TOrderPlaceA, opened from the buy/sell popup of the market list's first row (XAU). */
    static TOrderPlaceA orderScreen(ForexTradeA a) {
        Tap.tap(((ViewGroup) a.findViewById(R.id.fragTradeListview)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        Tap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_exchange));
        return next(TOrderPlaceA.class).get();
    }
}
