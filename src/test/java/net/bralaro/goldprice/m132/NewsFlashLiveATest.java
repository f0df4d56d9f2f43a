/*
 * Opens the standalone 7x24 activity and creates the feed service from the intent it started. It
 * visits each of the five pager pages, checking the page title and that the top row is the store's
 * newest flash item of that column. It then publishes one push: tab 0 must show it on top, and
 * every other tab must show it on top exactly when store.inLiveColumn says so. Last, it tears the
 * screen down and checks the service stop. page finds a tab's fragment view and top reads its
 * first title.
 */
package net.bralaro.goldprice.m132;

import static net.bralaro.goldprice.m111.HomeJobTest.texts;
import static net.bralaro.goldprice.m111.HomeJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m131.data.Const131;
import net.bralaro.goldprice.m132.fragment.NewsFlashLiveF;
import net.bralaro.goldprice.m132.service.NewsFlashLiveS;
import net.bralaro.goldprice.m132.ui.NewsFlashLiveA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import localserver.NewsStore;

/**
 * The standalone 7x24 screen: a tab per live column (全部, 重要, 外汇, 贵金属, 原油), each listing the
 * server's items of its column; a UDP push goes on top of exactly the tabs whose column it is in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NewsFlashLiveATest {

    @Test
    public void columnTabsListTheirItemsAndTakeMatchingPushes() throws Exception {
        TestServer.start();
        NewsStore store = TestServer.get().getNews();
        ActivityController<NewsFlashLiveA> screen = Robolectric.buildActivity(NewsFlashLiveA.class).setup();
        FragmentActivity a = screen.get();
        Intent started = shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(NewsFlashLiveS.class.getName(), started.getComponent().getClassName());
        // Counted before the service exists, so the session wait further down detects this
        // service's own session.
        int before = TestServer.get().getNewsFeed().sessionCount();
        // Only create runs here; the session wait below expects the feed to connect from that
        // alone.
        ServiceController<NewsFlashLiveS> service = Robolectric.buildService(NewsFlashLiveS.class, started).create();

        ViewPager pager = a.findViewById(R.id.viewpager);
        String[] names = {"全部", "重要", "外汇", "贵金属", "原油"};
        View[] pages = new View[names.length];
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], pager.getAdapter().getPageTitle(i));
            // Page fragments are built as the pager reaches them, so the wait covers both the
            // fragment appearing and its first titles.
            pager.setCurrentItem(i);
            final int tab = i;
            waitFor(() -> page(a, tab) != null && !texts(page(a, tab), R.id.title, new ArrayList<>()).isEmpty());
            pages[i] = page(a, i);
            // Const131's column array follows tab order; flash with offset "0" and count 1 yields
            // the column's newest item, compared through title(true).
            assertEquals(store.flash(Const131.NEWS_KUAI_XUN_COLUMN_S[i], "0", 1).get(0).title(true), top(pages[i]));
        }

        // Waits for the feed session only after every page has loaded, so the push lands on pages
        // that already hold their lists.
        waitFor(() -> TestServer.get().getNewsFeed().sessionCount() > before);
        NewsStore.Item pushed = TestServer.get().getNewsFeed().publish();
        // Tab 0 takes every push; pushed rows are compared through title(false), unlike the loaded
        // rows above.
        waitFor(() -> top(pages[0]).equals(pushed.title(false)));
        for (int i = 1; i < names.length; i++) {
            boolean in = store.inLiveColumn(pushed, Const131.NEWS_KUAI_XUN_COLUMN_S[i]);
            // The tab name is the failure message; a tab must show the push on top if and only if
            // its column contains the item.
            assertEquals(names[i], in, top(pages[i]).equals(pushed.title(false)));
        }

        // Running the activity through pause, stop and destroy is what must request the service
        // stop checked next.
        screen.pause().stop().destroy();
        assertEquals(NewsFlashLiveS.class.getName(), shadowOf(a.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    /**
     * Searches two levels, the child fragments of each activity fragment, for the NewsFlashLiveF
     * whose "sliding_position" argument equals tab. It returns null while that page is not yet
     * built, which the callers' waits tolerate.
     */
    private static View page(FragmentActivity a, int tab) {
        for (Fragment sliding : a.getSupportFragmentManager().getFragments()) {
            for (Fragment f : sliding.getChildFragmentManager().getFragments()) {
                if (f instanceof NewsFlashLiveF && f.getArguments().getInt("sliding_position") == tab) return f.getView();
            }
        }
        return null;
    }

    /**
     * Throws when the page has no titles, so callers only call it after a wait has seen at least
     * one.
     */
    private static String top(View page) {
        return texts(page, R.id.title, new ArrayList<>()).get(0).getText().toString();
    }
}
