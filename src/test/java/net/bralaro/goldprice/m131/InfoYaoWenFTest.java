/*
 * Opens the main activity on bottom tab 3 and moves the news host's pager to page 1, which creates
 * the headlines fragment. It waits until the page shows more than three titles and exactly three
 * price cells. It then checks the image header's title and every row title against the test
 * server's FX02 articles. Last, it taps a row and checks the detail intent's class, article id and
 * column.
 */
package net.bralaro.goldprice.m131;

import static net.bralaro.goldprice.Tap.tap;
import static net.bralaro.goldprice.m111.HomeJobTest.texts;
import static net.bralaro.goldprice.m111.HomeJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m131.fragment.InfoYaoWenF;
import net.bralaro.goldprice.m131.ui.InfoDetailA;
import net.bralaro.goldprice.m131.ui.MainInfoA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import localserver.NewsStore;

/** News tab, headlines page: the server's FX02 headlines under the image header, with the price cells; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // the image header and price cells fill a default screen
public class InfoYaoWenFTest {

    @Test
    public void headlinesPageListsServerHeadlinesAndPrices() throws Exception {
        TestServer.start();
        // setup() runs create, start and resume, so the bottom tabs and fragments exist before the
        // tab is selected.
        Activity main = Robolectric.buildActivity(MainA.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(3).select();
        // findFirst().get() fails the test if the activity holds no MainInfoA fragment.
        Fragment info = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainInfoA).findFirst().get();
        ((ViewPager) info.getView().findViewById(R.id.vp_2)).setCurrentItem(1);
        // The pager creates the page fragment only after the item change is processed, hence the
        // wait.
        waitFor(() -> info.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InfoYaoWenF));
        View page = info.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InfoYaoWenF).findFirst().get().getView();
        // Waits for more than three row titles and exactly three price_last cells before comparing
        // anything.
        waitFor(() -> texts(page, R.id.title, new ArrayList<>()).size() > 3
                && texts(page, R.id.price_last, new ArrayList<>()).size() == 3);
        // Reads the server's stored FX02 articles from offset "0", up to 30, as the expected list.
        List<NewsStore.Item> news = TestServer.get().getNews().articles("FX02", "0", 30);
        // English by default; the first two headlines are the image header's, the rows follow from the third
        assertEquals(news.get(0).title(true), ((TextView) page.findViewById(R.id.titleTop)).getText().toString());
        // Row titles are offset by two articles: the first row must show news.get(2), the second
        // news.get(3), and so on.
        List<TextView> titles = texts(page, R.id.title, new ArrayList<>());
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(news.get(i + 2).title(true), titles.get(i).getText().toString());
        }
        // a row opens its article's detail
        tap(((RecyclerView) page.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView);
        // The tap started the detail activity; its intent is the next one the application shadow
        // recorded.
        Intent detail = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(InfoDetailA.class.getName(), detail.getComponent().getClassName());
        // The holder at adapter position 1 shows the first row title, news.get(2), so the id must
        // be that article's.
        assertEquals(String.valueOf(news.get(2).id), detail.getStringExtra("news_id"));
        assertEquals("FX02", detail.getStringExtra("news_column"));
    }
}
