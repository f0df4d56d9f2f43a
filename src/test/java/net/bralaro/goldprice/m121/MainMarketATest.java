package net.bralaro.goldprice.m121;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.tools.AppJsonFileReader;
import net.bralaro.goldprice.m000.tools.Str2Obj;
import net.bralaro.goldprice.m100.data.Const100;
import net.bralaro.goldprice.m100.data.DefaultConfigData;
import net.bralaro.goldprice.m100.tools.ConfigAppTools;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.CustomInitSet;
import net.bralaro.goldprice.m121.ui.MainMarketA;
import net.bralaro.goldprice.m122.ui.MarketDrawA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * MainA's market tab, in both pagers (English and Chinese), lists the server's quotes; the
 * drawer's cancel/ok strip stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMarketATest {

    /**
     * In English (the tests' system language) the tab pages the watch list as the first start
     * stores it, then the market groups, each with the server's quotes.
     */
    @Test
    public void marketTabListsTheServersQuotes() throws Exception {
        // The server starts before anything else, because the app fetches quotes from its first
        // screen on.
        TestServer.start();
        // This stores the watch list the way a first start does; the eleven rows asserted below
        // depend on it.
        CustomInitSet.initCustomHQ(RuntimeEnvironment.getApplication());
        MainA main = Robolectric.buildActivity(MainA.class).setup().get();
        Fragment sliding = marketTab(main);
        ViewPager pager = sliding.getView().findViewById(R.id.viewpager);
        RecyclerView watch = list(sliding, pager, 0, R.id.recyclerview);
        assertEquals(11, watch.getAdapter().getItemCount());              // ten products, "+"
        assertTrue(Float.parseFloat(texts(watch, R.id.tv_last).get(0)) > 1000);   // XAU
        pager.setCurrentItem(2);
        assertEquals(9, list(sliding, pager, 2, R.id.recyclerview).getAdapter().getItemCount());   // metals
        assertEquals(View.GONE, main.findViewById(R.id.content_rl).getVisibility());
    }

    /**
     * In Chinese the tab pages the watch list, then the exchanges of the start-up config; the
     * drawer grid picks an exchange, a pushed quote changes its row, the change/percent popup
     * and a pull to refresh redraw it, and a row opens MarketDrawA with the list.
     */
    @Test
    public void chinesePagerWatchListThenExchanges() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The language goes into preferences with commit(), which writes synchronously, so the
        // onCreate just below already reads "CN".
        app.getSharedPreferences("gold_price_htsetting", 0).edit().putString(Const100.App_Setting_Language, "CN").commit();
        MyApplication.instances.onCreate();                  // read as at the next start
        CustomInitSet.initCustomHQ(app);                     // what the first start stores
        // The start-up config supplies the exchanges that follow the watch page; without it page 1
        // would not be titled "黄金".
        ConfigAppTools.configDataSetting(app, Str2Obj.json2Object(AppJsonFileReader.getJson(app, "config_app.json"), DefaultConfigData.class));
        MainA main = Robolectric.buildActivity(MainA.class).setup().get();
        Fragment sliding = marketTab(main);
        ViewPager pager = sliding.getView().findViewById(R.id.viewpager);
        assertEquals("自选", pager.getAdapter().getPageTitle(0));
        assertEquals("黄金", pager.getAdapter().getPageTitle(1));
        RecyclerView watch = list(sliding, pager, 0, R.id.price_list);
        assertEquals("XAU", codes(watch).get(0));

        Tap.tap(sliding.getView().findViewById(R.id.channelpick));   // the drawer
        GridView grid = sliding.getView().findViewById(R.id.gv_abroad);
        // The drawer's grid gets its adapter later, so the test waits for it before clicking a
        // position.
        wait(() -> grid.getAdapter() != null);
        // Grid position 1 lands on pager page 2, because page 0 is the watch list and the
        // exchanges follow it.
        grid.performItemClick(null, 1, 0);                   // 外汇
        assertEquals(2, pager.getCurrentItem());
        RecyclerView forex = list(sliding, pager, 2, R.id.price_list);
        assertTrue(codes(forex).contains("USD"));

        // This snapshot lets the wait below tell a pushed price from the fetched one.
        List<String> before = texts(forex, R.id.tv_last);
        wait(() -> !texts(forex, R.id.tv_last).equals(before));         // a pushed quote

        // Two levels above the list is the page, which holds both the parameter button and the
        // refresh layout.
        View page = (View) forex.getParent().getParent();
        Tap.tap(page.findViewById(R.id.btn_price_param));
        shadowOf(Looper.getMainLooper()).idle();                          // the popup's window lays it out
        Tap.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.radio_8));
        // The wait ends only when the first row's other column shows a percent.
        wait(() -> texts(forex, R.id.tv_other).get(0).endsWith("%"));

        // The row count is taken before the refresh, so the refetched list and the extras can be
        // checked against it.
        int rows = forex.getAdapter().getItemCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));  // one pull per 10 s
        ((SmartRefreshLayout) page.findViewById(R.id.pricelist_refresh)).autoRefresh();
        // The refresh empties the adapter at once; the rows come back only from the new fetch.
        assertEquals(0, forex.getAdapter().getItemCount());                // cleared, fetched again
        // Both the count and bound codes are required, so the wait cannot end on empty rows.
        wait(() -> forex.getAdapter().getItemCount() == rows && !codes(forex).isEmpty());

        Tap.tap(forex.getChildAt(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MarketDrawA.class.getName(), detail.getComponent().getClassName());
        // The extras carry the exchange picked in the drawer, not the watch list's.
        assertEquals("WH", detail.getStringExtra("exCode"));
        ArrayList<PriceData> shown = detail.getParcelableArrayListExtra("priceInfoListData");
        // The detail screen receives the whole list, not only the tapped row.
        assertEquals(rows, shown.size());
        assertEquals(codes(forex).get(0), shown.get(0).getPrice_code());
    }

    /** The market tab, picked once the home tab has shown (and started its quotes), and its pager's fragment. */
    private static Fragment marketTab(MainA main) {
        // Four seconds of main-looper time lets the home tab show and start its quotes before the
        // market tab is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(1).select();
        // The first child fragment of MainMarketA is the one holding the pager. This returns null
        // when MainMarketA is not among the fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMarketA) return f.getChildFragmentManager().getFragments().get(0);
        }
        return null;
    }

    /**
     * Waits until the page's fragment has bound rows that show codes, and returns its list. The
     * one-element array lets the lambda set the result.
     */
    private static RecyclerView list(Fragment sliding, ViewPager pager, int page, int id) throws Exception {
        RecyclerView[] list = {null};
        wait(() -> {
            // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>"
            // scheme.
            Fragment f = sliding.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
            list[0] = f == null ? null : f.getView().findViewById(id);
            return list[0] != null && list[0].getChildCount() > 0 && !texts(list[0], R.id.tv_code).isEmpty();
        });
        return list[0];
    }

    /**
     * Polls up to 80 times. Each round runs 300 ms of looper time, then sleeps 100 ms of real time
     * so network threads can progress. The final assert fails the test if the condition still
     * doesn't hold.
     */
    private static void wait(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 80 && !shown.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
        assertTrue(shown.call());
    }

    /**
     * Reads only the attached rows, not the whole adapter; rows without the view are skipped.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(id);
            if (v != null) t.add(v.getText().toString());
        }
        return t;
    }

    private static List<String> codes(RecyclerView list) {
        return texts(list, R.id.tv_code);
    }
}
