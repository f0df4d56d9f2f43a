/*
 * Checks that selecting tab 4 of MainA's bottom bar shows a calendar whose list fills from the
 * test server when days in the date strip are tapped. It also checks that the first row's name
 * matches the CalData item behind it, that two different days yield rows, that the checked day's
 * text colour differs from the strip's first child, and that the advert slot filled through ShowAD
 * leaves the list taller than the advert.
 */
package net.bralaro.goldprice.m141;

import static net.bralaro.goldprice.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m001.tools.ShowAD;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m141.data.CalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** MainA's calendar tab lists the server's releases for the day, below its advert. */
@RunWith(RobolectricTestRunner.class)
public class MainCalendarEventATest {

    @Test
    public void calendarTabListsTheServersReleases() throws Exception {
        TestServer.start();
        MainA main = Robolectric.buildActivity(MainA.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(4).select();
        RadioGroup strip = main.findViewById(R.id.marklist_rg);
        ListView list = main.findViewById(R.id.callistview);
        // the first two days of the strip, from today on, that have releases
        List<String> days = new ArrayList<>();
        // Scans strip children 15 to 30 and stops as soon as two days with rows are found, so the
        // assertions below see exactly two ids when enough days have releases.
        for (int d = 15; d < 31 && days.size() < 2; d++) {
            tap(strip.getChildAt(d));
            // A tap starts a server request; idling the main looper for a second lets the click
            // handler and any posted work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Polls up to 40 times, each 300 ms of looper time plus a 20 ms real sleep, because
            // the response arrives on another thread; an empty day simply ends with a count of 0
            // and is skipped.
            for (int i = 0; i < 40 && list.getCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                Thread.sleep(20);
            }
            if (list.getCount() > 0) {
                // Builds row 0 straight from the adapter, so the name check does not depend on the
                // ListView having laid out its children.
                View row = list.getAdapter().getView(0, null, list);
                CalData first = (CalData) list.getItemAtPosition(0);
                assertEquals(first.getCalItem(), ((TextView) row.findViewById(R.id.tv_item_name_calendar_item)).getText().toString());
                // The CalData id of each day's first row is recorded; the assertNotEquals below
                // relies on these ids differing between days.
                days.add(first.getId());
            }
        }
        assertEquals(2, days.size());
        assertNotEquals(days.get(0), days.get(1));
        // the chosen day stands out from the others in the strip
        assertNotEquals(((TextView) main.findViewById(strip.getCheckedRadioButtonId())).getCurrentTextColor(),
                ((TextView) strip.getChildAt(0)).getCurrentTextColor());

        // the advert above the pages, as ShowAD fills it (night overlay on), leaves them their height
        ShowAD.setImgViewByAD(main, main.findViewById(R.id.ad_calendar), "AD_RILI_P", "", "ad", "", "0", true);
        // Lets ShowAD's posted work finish before the night view and the heights are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.night_bgview).getVisibility());
        // Both heights come from the laid-out views, so this only holds after the looper idle
        // above.
        assertTrue(list.getHeight() > main.findViewById(R.id.ad_calendar).getHeight());
    }
}
