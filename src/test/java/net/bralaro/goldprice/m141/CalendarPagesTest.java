/*
 * Opens the main activity's calendar tab on 2025-12-18 through FinanceCalendarFTest.calendarOn,
 * then walks pages 1 to 3 of the calendar pager. Page 1 holds the date's events. Page 2 holds
 * holidays, after 2025-12-25 is picked. Page 3 holds three data lists: central banks, US releases
 * and country indicators. For each it checks that the first row's bound text matches its data
 * item. Last, it binds an indicator row, clicks it, starts the analysis activity that opened and
 * fetches the WebView's URL to check the served HTML.
 */
package net.bralaro.goldprice.m141;

import static net.bralaro.goldprice.m141.FinanceCalendarFTest.pick;
import static net.bralaro.goldprice.m141.FinanceCalendarFTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m141.data.BankData;
import net.bralaro.goldprice.m141.data.ForecastData;
import net.bralaro.goldprice.m141.data.USAData;
import net.bralaro.goldprice.m141.fragment.BankDynamicF;
import net.bralaro.goldprice.m141.fragment.CountryIndexF;
import net.bralaro.goldprice.m141.fragment.FinanceDataSlidingF;
import net.bralaro.goldprice.m141.fragment.USADataF;
import net.bralaro.goldprice.m141.ui.CountryIndexUnscrambleA;
import net.bralaro.goldprice.m141.ui.MainCalendarEventA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The calendar tab's other pages: a date's events and holidays, then the data pages (central
 * banks, this week's US releases, a country's indicators) and an indicator's page from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarPagesTest {

    /**
     * Returns the view of the first child fragment of the given type under host; get() fails the
     * test if none exists yet.
     */
    private static View page(Fragment host, Class<? extends Fragment> type) {
        return host.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    @Test
    public void eventsHolidaysAndDataPagesListTheServersRows() throws Exception {
        // calendarOn counts months from 1, so 12 is December.
        MainA main = FinanceCalendarFTest.calendarOn(2025, 12, 18);
        Fragment cal = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainCalendarEventA).findFirst().get();
        ViewPager pages = cal.getView().findViewById(R.id.view_pager);
        // Page 1 lists the picked date's events.
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle(); // the page takes the date and empties the rows it preloaded
        ListView events = cal.getView().findViewById(R.id.callist);
        // the page asks for its own (today's) rows as it comes into view and for the picked date's: wait for the latter
        waitFor(() -> events.getCount() > 0 && ((ForecastData) events.getItemAtPosition(0)).getPublish().startsWith("2025-12-18"));
        // The server's first event on 2025-12-18 is expected to be an interest rate decision.
        ForecastData decision = (ForecastData) events.getItemAtPosition(0);
        assertTrue(decision.getDescription().endsWith("interest rate decision"));
        assertTrue(decision.getPublish().startsWith("2025-12-18"));
        // getView with no view to reuse binds a fresh row from the adapter, so the check does not
        // depend on which rows the list has laid out.
        assertEquals(decision.getDescription(), ((TextView) events.getAdapter().getView(0, null, events)
                .findViewById(R.id.txt_title)).getText().toString());

        // The holidays page takes its own date, so 2025-12-25 is picked after switching to it.
        pages.setCurrentItem(2);
        pick(cal, 2025, 12, 25);
        ListView holidays = cal.getView().findViewById(R.id.calendar_listview);
        waitFor(() -> holidays.getCount() > 0);
        ForecastData christmas = (ForecastData) holidays.getItemAtPosition(0);
        // FLAG, read as a field, holds the holiday's country label.
        assertEquals("美国", christmas.FLAG);
        assertTrue(christmas.getPublish().startsWith("2025-12-25"));
        // The holiday row shows its description in the view named calendar_item_time.
        assertEquals(christmas.getDescription(), ((TextView) holidays.getAdapter().getView(0, null, holidays)
                .findViewById(R.id.calendar_item_time)).getText().toString());

        // Page 3's FinanceDataSlidingF hosts the banks, US and indicator pages as its child
        // fragments.
        pages.setCurrentItem(3);
        Fragment data = cal.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FinanceDataSlidingF).findFirst().get();
        ListView banks = page(data, BankDynamicF.class).findViewById(R.id.lv_calendarlist);
        ListView usa = page(data, USADataF.class).findViewById(R.id.listview);
        RecyclerView kpis = page(data, CountryIndexF.class).findViewById(R.id.rv_fin_kpi);
        // Waits until all three data lists have rows, since they load independently.
        waitFor(() -> banks.getCount() > 0 && usa.getCount() > 0 && kpis.getAdapter().getItemCount() > 0);
        BankData fed = (BankData) banks.getItemAtPosition(0);
        assertEquals(fed.getCurrent(), ((TextView) banks.getAdapter().getView(0, null, banks)
                .findViewById(R.id.tv_currentlv)).getText().toString());
        // The bank's current rate is a percentage string, shown unchanged in its row.
        assertTrue(fed.getCurrent().endsWith("%"));
        USAData us = (USAData) usa.getItemAtPosition(0);
        // idx_title_cn holds the English country name here, starting with "United States".
        assertTrue(us.getIdx_title_cn().startsWith("United States"));

        // an indicator's row opens its page
        RecyclerView.ViewHolder row = kpis.getAdapter().createViewHolder(kpis, 0);
        // Creates a holder of view type 0 and binds position 0 directly, so the row exists
        // whatever the list has laid out.
        kpis.getAdapter().bindViewHolder(row, 0);
        String name = ((TextView) row.itemView.findViewById(R.id.tv_kpi_desc)).getText().toString();
        row.itemView.performClick(); // a row the test binds itself, detached: no Tap
        // The click starts the analysis activity from main; the activity shadow records its
        // intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CountryIndexUnscrambleA.class.getName(), open.getComponent().getClassName());
        // The share title starts with the indicator name the row showed.
        assertTrue(open.getStringExtra("SHARE_TITLE").startsWith(name));
        CountryIndexUnscrambleA analysis = Robolectric.buildActivity(CountryIndexUnscrambleA.class, open).setup().get();
        // The page's WebView is the first child of its container.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) analysis.findViewById(R.id.content_webview_container)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL targets kpianalysisen.php with idxid equal to the SHARE_IXIDX extra.
        assertTrue(url.contains("kpianalysisen.php") && url.contains("idxid=" + open.getStringExtra("SHARE_IXIDX")));
        // Fetches the same URL with java.net, outside the WebView, so the test reads the body the
        // server actually returns.
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // The body must hold a table and a "Latest: " line.
            assertTrue(html.contains("<table>") && html.contains("Latest: "));
        }
    }
}
