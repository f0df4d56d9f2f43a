/*
 * Plays the system's part around WindowService by hand. Robolectric only records service starts
 * and binds, so the test takes the queued start intent, supplies the assist service's binder, and
 * runs onCreate and onStartCommand itself. The window's views are reached through the shadow
 * window manager, which lists each view added as a window. After the logo tap the test polls the
 * looper until the pager has pages, then lays out a page itself to read its rows.
 */
package net.bralaro.goldprice.m110;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.floatwindow.services.WindowService;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m110.tools.WindowOperate;
import net.bralaro.goldprice.m121.tools.CustomInitSet;
import net.bralaro.goldprice.m152.tools.SettingSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The floating price window: with the overlay permission and MainA in front, switching the window
 * on starts WindowService, whose logo opens pages of two watch-list prices each, as the
 * replacement server quotes them; the app going to the background takes the window away and
 * coming back starts it again (MyApplication's activity lifecycle).
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowJobTest {

    @Test
    public void logoOpensPagesOfWatchListPrices() throws Exception {
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Stores the watch list that the window's pages show.
        CustomInitSet.initCustomHQ(app);
        // Grants the overlay permission that drawing over other apps needs.
        ShadowSettings.setCanDrawOverlays(true);
        SettingSP.setPriceFloatingWindow(app, 0);            // the settings page's switch, on
        ActivityController<MainA> main = Robolectric.buildActivity(MainA.class).setup();
        Activity activity = main.get();
        WindowOperate.setShowFloatingWindow(activity, true, false);

        // The start that setShowFloatingWindow queued. Robolectric does not run it by itself.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // the system's part: the assist service that WindowService binds to go to the foreground
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, WindowService.AssistService.class),
                Robolectric.setupService(WindowService.AssistService.class).onBind(null));
        Robolectric.buildService(WindowService.class, start).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View logo = find(windows, R.id.w_logo);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 20 ms apart, sent through touch dispatch instead of
        // performClick.
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));

        ViewPager pages = null;
        // Up to 200 rounds of 50 ms, about 10 s. The sleep lets the quote fetch finish, and idle
        // runs whatever it posts.
        for (int i = 0; i < 200 && (pages == null || pages.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            pages = find(windows, R.id.viewPage_free);
        }
        assertEquals(5, pages.getAdapter().getCount());
        RecyclerView first = pages.getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals(2, first.getAdapter().getItemCount());
        // The list is measured and laid out by hand so that it creates the rows read below.
        first.measure(0, 0);
        first.layout(0, 0, 400, 400);
        TextView name = first.getChildAt(0).findViewById(R.id.priceName);
        TextView last = first.getChildAt(0).findViewById(R.id.priceLast);
        assertEquals("现货黄金", name.getText().toString());
        // The last price must parse as a number above 1000, which shows that a gold quote arrived
        // and the field is not empty or zero.
        assertTrue(Float.parseFloat(last.getText().toString()) > 1000);

        // Sending MainA to the background takes the window away.
        main.pause().stop();
        assertNull(find(windows, R.id.w_logo));
        // Clears the queue so the next check sees only the start made when MainA comes back.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        main.start();
        assertEquals(WindowService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        WindowOperate.appBackPressed(activity);
    }

    /** The view of that id in the windows added so far. */
    private static <T extends View> T find(ShadowWindowManagerImpl windows, int id) {
        // Returns the view from the first added window that holds the id, or null when no window
        // does.
        for (View window : windows.getViews()) {
            if (window.findViewById(id) != null) return window.findViewById(id);
        }
        return null;
    }
}
