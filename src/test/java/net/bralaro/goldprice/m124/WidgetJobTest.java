/*
 * Checks that the home-screen widget, once its refresh button is clicked, fills its bottom time
 * label and serves ten quote rows through WidgetService's factory. The test starts the replacement
 * server and runs CustomInitSet.initCustomHQ before it creates the widget, so both the refresh and
 * the factory read that setup.
 */
package net.bralaro.goldprice.m124;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.tools.CustomInitSet;
import net.bralaro.goldprice.m124.receiver.AppWidgetCustomProvider;
import net.bralaro.goldprice.m124.services.WidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home-screen widget: placed on the home screen, its refresh button fetches the watch list's
 * quotes from the replacement server and the widget's list (WidgetService's factory) shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobTest {

    @Test
    public void refreshShowsTheWatchListQuotes() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        CustomInitSet.initCustomHQ(context);
        // The returned id is used both to find the widget's rendered view and, as
        // EXTRA_APPWIDGET_ID, to tell the factory which widget it serves.
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AppWidgetCustomProvider.class, R.layout.appwidget_custom);

        // the home screen draws the widget: Robolectric's view of it is in no window and not laid out, so no Tap
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById(R.id.wiget_custom_refresh).performClick();
        // The loop polls up to 200 times at 50 ms, about 10 s. Each pass idles the main looper so
        // posted updates run, then looks the view up again rather than keeping an earlier one.
        TextView time = null;
        for (int i = 0; i < 200 && (time == null || time.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            time = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById(R.id.wiget_bottom_time);
        }
        // The loop always runs at least once, so time is set here unless the layout lacks the id.
        assertTrue(time.getText().length() > 0);

        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // The factory loads its rows in onDataSetChanged, so this call must come before getCount.
        rows.onDataSetChanged();
        assertEquals(10, rows.getCount());
        FrameLayout parent = new FrameLayout(context);
        // Each apply inflates a new view tree from the RemoteViews, so name and price come from
        // two separate inflations of row 0.
        TextView name = rows.getViewAt(0).apply(context, parent).findViewById(R.id.appwidget_custom_name);
        TextView price = rows.getViewAt(0).apply(context, parent).findViewById(R.id.appwidget_custom_price);
        assertEquals("现货黄金", name.getText().toString());
        // The price text must parse as a float, so a blank or formatted value fails here as well
        // as a low one.
        assertTrue(Float.parseFloat(price.getText().toString()) > 1000);
    }
}
