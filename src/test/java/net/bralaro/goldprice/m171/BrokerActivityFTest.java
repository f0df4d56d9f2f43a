/*
 * Opens MainA's fourth tab, moves its inner pager to the broker activities page, and compares the
 * titles shown with the broker news the test server's store returns. It then taps the first row
 * and checks that the InfoDetailA it starts loads the broker news detail URL for that item. The
 * waitFor and texts helpers come from HomeJobTest and are used here to poll until fragments and
 * rows exist and to collect the title views.
 */
package net.bralaro.goldprice.m171;

import static net.bralaro.goldprice.m111.HomeJobTest.texts;
import static net.bralaro.goldprice.m111.HomeJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m131.ui.InfoDetailA;
import net.bralaro.goldprice.m131.ui.MainInfoA;
import net.bralaro.goldprice.m171.fragment.BrokerActivityF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import localserver.NewsStore;

/** News tab, brokers page: the server's broker activities, newest first; a row opens its broker news page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BrokerActivityFTest {

    @Test
    public void brokersPageListsActivitiesAndOpensOne() throws Exception {
        String base = TestServer.start();
        Activity main = Robolectric.buildActivity(MainA.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(3).select();
        // The info fragment is looked up by type among MainA's fragments; get() throws if tab 3
        // did not add one.
        Fragment info = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainInfoA).findFirst().get();
        ((ViewPager) info.getView().findViewById(R.id.vp_2)).setCurrentItem(2);
        waitFor(() -> info.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BrokerActivityF));
        View page = info.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BrokerActivityF).findFirst().get().getView();
        // The expected items are asked from the same store the server answers from, with the
        // arguments "0", "0" and 20.
        List<NewsStore.Item> news = TestServer.get().getNews().brokerNews("0", "0", 20);
        // Waits until one title view exists per expected item, so the loop below cannot index past
        // the list.
        waitFor(() -> texts(page, R.id.tv_title, new ArrayList<>()).size() == news.size());
        List<TextView> titles = texts(page, R.id.tv_title, new ArrayList<>());
        for (int i = 0; i < news.size(); i++) {
            assertEquals(news.get(i).title(true), titles.get(i).getText().toString());
        }

        Tap.tap(((RecyclerView) page.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView);
        // The row starts its activity through the application context, so the Intent is read from
        // the application's shadow.
        Intent detail = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(InfoDetailA.class.getName(), detail.getComponent().getClassName());
        Activity open = Robolectric.buildActivity(InfoDetailA.class, detail).setup().get();
        // The WebView is the first child of the container, which suggests it is added in code
        // rather than by the layout.
        WebView web = (WebView) ((ViewGroup) open.findViewById(R.id.content_webview_container)).getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The page must come from the test server's base URL and carry the first item's id as nid.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(base + "/ag/2301/broker/newsdetailen.php?"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("nid=" + news.get(0).id));
    }
}
