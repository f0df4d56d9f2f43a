/*
 * Robolectric tests that drive MainA's home screen against the local TestServer and wait for
 * content that loads asynchronously before asserting. The helper waitFor polls a condition by
 * advancing the main looper. The helper texts collects the visible TextViews with one id, and ad
 * finds the advert dialog fragment. The first test checks that each quote row's rate agrees with
 * its last price and change, that the advert does not return on a second launch, that a headline
 * row opens InfoDetailA, and that the hot-search screen handles an empty query and two filled
 * ones. The second test checks that only one advert fragment exists through stop/restart and
 * recreation, and that a closed advert stays gone.
 */
package net.bralaro.goldprice.m111;

import static net.bralaro.goldprice.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m111.ui.MainHomeAdDialog;
import net.bralaro.goldprice.m111.ui.MainHotSearchA;
import net.bralaro.goldprice.m131.ui.InfoDetailA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Home tab: quote panel, headline to detail, the advert dialog's time rule, hot search. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /**
     * Polls at most 100 times. Each round advances the main looper's clock by 100 ms so posted and
     * delayed work runs, then sleeps 100 ms of real time so other threads get time to run. The
     * final assert fails the test if the condition is still false after about 10 s of looper time.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Walks the tree depth-first, checking a view before its children. Only a TextView with the id
     * that isShown (it and every ancestor visible) is added. It returns the list it was given, so
     * each caller passes a fresh ArrayList.
     */
    public static List<TextView> texts(View v, int id, List<TextView> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }

    /**
     * Returns the first MainHomeAdDialog among the activity's support fragments, or null when none
     * is attached.
     */
    private static MainHomeAdDialog ad(Activity main) {
        return (MainHomeAdDialog) ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainHomeAdDialog).findFirst().orElse(null);
    }

    @Test
    public void homeShowsQuotesHeadlinesAdvertAndSearch() throws Exception {
        TestServer.start();
        Activity main = Robolectric.buildActivity(MainA.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Both the four quote rates and the advert arrive asynchronously, so the test waits for
        // both before reading either.
        waitFor(() -> texts(root, R.id.price_updownrate, new ArrayList<>()).size() >= 4 && ad(main) != null);
        for (TextView rate : texts(root, R.id.price_updownrate, new ArrayList<>())) {
            // The rate text sits two levels below the row that also holds the last price and the
            // change.
            View row = (View) rate.getParent().getParent();
            double last = Double.parseDouble(((TextView) row.findViewById(R.id.price_last)).getText().toString());
            double change = Double.parseDouble(((TextView) row.findViewById(R.id.price_updown)).getText().toString());
            // The rate is the change over the previous close, and the previous close is last minus
            // change. Example: last 2650, change 50 gives 50 / 2600 * 100 ≈ 1.923, shown as
            // "1.92%". The 0.0051 tolerance absorbs rounding to two decimals.
            assertEquals(change / (last - change) * 100, Double.parseDouble(rate.getText().toString().replace("%", "")), 0.0051);
        }

        // the advert pops up once; closing it stores its time, so the next start within adpoptime shows none
        tap(ad(main).getDialog().findViewById(R.id.dialog_close));
        Activity again = Robolectric.buildActivity(MainA.class).setup().get();
        waitFor(() -> texts(again.getWindow().getDecorView(), R.id.price_updownrate, new ArrayList<>()).size() >= 4);
        assertNull(ad(again));

        RecyclerView home = main.findViewById(R.id.homepagerecyclerview);
        // The row at adapter position 1 is tapped as a headline. The started activity is read from
        // the shadow application's queue, not launched.
        tap(home.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(InfoDetailA.class.getName(), detail.getComponent().getClassName());

        tap(main.findViewById(R.id.imgbtn_search));
        Intent hot = shadowOf(main.getApplication()).getNextStartedActivity();
        // The search screen is built from the very intent MainA started, so it receives the same
        // extras.
        Activity search = Robolectric.buildActivity(MainHotSearchA.class, hot).setup().get();
        View resultPanel = search.findViewById(R.id.relative_Layout);
        tap(search.findViewById(R.id.search));
        // An empty query must raise toast28 and leave the result panel hidden.
        assertEquals(search.getString(R.string.toast28), ShadowToast.getTextOfLatestToast());
        assertFalse(resultPanel.isShown());

        ((EditText) search.findViewById(R.id.search_view)).setText("dollar");
        tap(search.findViewById(R.id.search));
        RecyclerView news = search.findViewById(R.id.recyclerView);
        waitFor(() -> news.getAdapter().getItemCount() > 0);
        ((EditText) search.findViewById(R.id.search_view)).setText("XAG");
        tap(search.findViewById(R.id.search));
        RecyclerView products = search.findViewById(R.id.market_recyclerView);
        // The product list's adapter can still be null until results arrive, hence the null check
        // before counting.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
    }

    @Test
    public void keptAdvertShowsOnceWhenTheMainScreenComesBack() throws Exception {
        TestServer.start();
        ActivityController<MainA> controller = Robolectric.buildActivity(MainA.class).setup();
        Activity main = controller.get();
        waitFor(() -> ad(main) != null);
        // A full pause/stop/restart/start/resume cycle, followed by idle, so that queued fragment
        // transactions run before the count.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back to the screen must not add a second advert fragment on top of the kept one.
        assertEquals(1, ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainHomeAdDialog).count());
        assertTrue(ad(main).getDialog().isShowing());

        // recreated by the system while shown: the restored copy closes, the new home shows its own
        controller.recreate();
        Activity again = controller.get();
        // The new activity's dialog is created asynchronously, so the test waits until it exists
        // and is showing.
        waitFor(() -> ad(again) != null && ad(again).getDialog() != null && ad(again).getDialog().isShowing());
        assertEquals(1, ((FragmentActivity) again).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainHomeAdDialog).count());

        tap(ad(again).getDialog().findViewById(R.id.dialog_close));
        // A pause/resume after closing must not bring back the advert that was closed.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ad(again));
    }
}
