/*
 * Opens the main activity on bottom tab 3 and waits for the live-flash list to fill. It creates
 * the feed service from the intent the activity started and waits for a new session on the test
 * server's feed. It then publishes one item and waits for it to top the list. After that it leaves
 * for tab 0, which must stop the service. Finally it scrolls to the first row with a visible image
 * and checks that tapping it opens the zoom viewer on a URL served by the test server.
 */
package net.bralaro.goldprice.m131;

import static net.bralaro.goldprice.Tap.tap;
import static net.bralaro.goldprice.m111.HomeJobTest.texts;
import static net.bralaro.goldprice.m111.HomeJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m131.ui.ImageDetailZoomA;
import net.bralaro.goldprice.m131.ui.MainInfoA;
import net.bralaro.goldprice.m132.service.NewsFlashLiveS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.NewsStore;

/** News tab: the 7x24 list with a UDP push on top, the feed service stopped on leaving, an image to the viewer. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    @Test
    public void newsTabListsLiveFlashTakesUdpPushAndOpensImage() throws Exception {
        // The base URL returned by start is kept to check the image URL at the end.
        String base = TestServer.start();
        Activity main = Robolectric.buildActivity(MainA.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(3).select();
        Fragment info = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainInfoA).findFirst().get();
        RecyclerView live = info.getView().findViewById(R.id.newsfaster_rview);
        // Waits for at least three titles in the live list before looking at the service.
        waitFor(() -> texts(live, R.id.title, new ArrayList<>()).size() > 2);
        // MainA's page change starts the news feed service; the host creates it
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(NewsFlashLiveS.class.getName(), service.getComponent().getClassName());
        // Counted before the service is created, so the wait below sees this service's new session
        // rather than one left from earlier.
        int before = TestServer.get().getNewsFeed().sessionCount();
        // The host does not run the service itself, so the test creates it and delivers one start
        // command, with flags 0 and start id 1.
        ServiceController<NewsFlashLiveS> feed = Robolectric.buildService(NewsFlashLiveS.class, service).create().startCommand(0, 1);
        waitFor(() -> TestServer.get().getNewsFeed().sessionCount() > before);

        // publish returns the item it pushed, so its titles can be looked for in the list.
        NewsStore.Item pushed = TestServer.get().getNewsFeed().publish();
        waitFor(() -> {
            List<TextView> titles = texts(live, R.id.title, new ArrayList<>());
            String top = titles.get(0).getText().toString();
            // The pushed item may be shown under either of its titles, so both count.
            return top.equals(pushed.title(true)) || top.equals(pushed.title(false));
        });

        // leaving the news and calendar pages stops the feed service
        while (shadowOf(main.getApplication()).getNextStoppedService() != null) ;
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(0).select();
        // The loop just above drains earlier stop records, so the next stopped service is the one
        // the switch to tab 0 caused.
        assertEquals(NewsFlashLiveS.class.getName(), shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
        feed.destroy(); // the host ends the stopped service; its thread reads the app's one static socket

        View image = null;
        // Scrolls to each position in turn and idles the main looper so that position gets a view
        // holder, then keeps the first row whose img_content is visible.
        for (int i = 0; i < live.getAdapter().getItemCount() && image == null; i++) {
            live.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View v = live.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_content);
            if (v != null && v.getVisibility() == View.VISIBLE) image = v;
        }
        tap(image);
        Intent zoom = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(ImageDetailZoomA.class.getName(), zoom.getComponent().getClassName());
        // The image URL starts with the test server's base, so the viewer loads from that server.
        assertTrue(zoom.getStringExtra("image_zoom_url").startsWith(base));
        // Sets the viewer up with the recorded intent, which exercises its start with that URL.
        Robolectric.buildActivity(ImageDetailZoomA.class, zoom).setup();
    }
}
