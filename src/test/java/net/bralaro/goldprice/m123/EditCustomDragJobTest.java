/*
 * Seeds the hq watch list with CustomInitSet, then edits it in EditCustomDragA through simulated
 * touches. It checks that the new order holds both in a freshly opened screen and in a direct
 * ManagerCustomDB query. open builds the screen with flag hq and idles the looper. shown reads the
 * codes in list order. press sends a down/up pair at a button on a chosen row.
 */
package net.bralaro.goldprice.m123;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.m121.tools.CustomInitSet;
import net.bralaro.goldprice.m123.model.PriceCustom;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m123.ui.EditCustomDragA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch list seeded as the start seeds it, edited in EditCustomDragA as the market list's "+"
 * row opens it: a row's to-top button moves it first, a ticked row is deleted, and the order is
 * kept in customprice.db for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class EditCustomDragJobTest {

    @Test
    public void reorderAndRemoveAreKept() {
        CustomInitSet.initCustomHQ(RuntimeEnvironment.getApplication());
        EditCustomDragA screen = open();
        ListView list = screen.findViewById(R.id.list_view);
        // The seeded list holds these ten codes in this order, and the positions used below depend
        // on it.
        assertEquals("[XAU, XAG, USD, CONC, OILC, VIXDX, EURUSD, GBPUSD, USDJPY, AUDUSD]", shown(list).toString());

        // Position 3 is CONC in the seeded order; once it moves to the top, XAU sits at position
        // 1.
        press(list, 3, R.id.btn_top);                       // CONC to the top
        // Ticking only marks the row; delete_btn removes it, and the screen is then left with back
        // before it is reopened.
        press(list, 1, R.id.btn_del);                       // tick XAU
        Tap.tap(screen.findViewById(R.id.delete_btn));
        screen.onBackPressed();

        List<String> expected = new ArrayList<>();
        for (String c : "CONC, XAG, USD, OILC, VIXDX, EURUSD, GBPUSD, USDJPY, AUDUSD".split(", ")) expected.add(c);
        assertEquals(expected, shown((ListView) open().findViewById(R.id.list_view)));
        List<String> stored = new ArrayList<>();
        ManagerCustomDB db = new ManagerCustomDB(RuntimeEnvironment.getApplication(), "hq");
        // The codes from query4AllReverse must come out in the displayed order for this comparison
        // to hold.
        for (PriceCustom p : db.query4AllReverse()) stored.add(p.getCode());
        db.closeDB();
        assertEquals(expected, stored);
    }

    private static EditCustomDragA open() {
        EditCustomDragA a = Robolectric.buildActivity(EditCustomDragA.class,
                new Intent().putExtra("flag", "hq")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static List<String> shown(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) codes.add(((PriceCustom) list.getItemAtPosition(i)).getCode());
        return codes;
    }

    /** A finger down and up on one of a row's buttons, as EditDragListView reads it. */
    private static void press(ListView list, int position, int button) {
        // Children are indexed from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        View b = row.findViewById(button);
        // The touch point is the button's horizontal centre, measured from its parent's left edge,
        // at the row's vertical centre in list coordinates.
        float x = b.getLeft() + b.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share one down time and the up event comes 50 ms later, so the list sees a
        // short tap on a single spot.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
