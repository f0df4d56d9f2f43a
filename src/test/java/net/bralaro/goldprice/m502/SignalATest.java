package net.bralaro.goldprice.m502;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m502.ui.SignalA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * SignalA at the position its callers pass (0 analysis, 1 signals, 2 sentiment): the page shown
 * lists the server's rows; on the sentiment page, both the currency and the platform trends.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalATest {

    @Test
    public void eachPageListsTheServersRows() throws Exception {
        TestServer.start();
        for (int position = 0; position < 3; position++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignalA.class).putExtra("position", position);
            SignalA signals = Robolectric.buildActivity(SignalA.class, intent).setup().get();
            ViewPager pager = signals.findViewById(R.id.viewpager);
            assertEquals(position, pager.getCurrentItem());
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
            assertTrue("page " + position, rows(page) > 0);
            if (position == 2) {
                Tap.tap(signals.findViewById(R.id.rb_platform));
                assertTrue("platforms", rows(page) > 0);
            }
        }
    }

    /** Rows of the innermost shown list of the page, once the server's answer is in (up to 10 s). */
    private static int rows(Fragment page) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment f = page;
            while (!f.getChildFragmentManager().getFragments().isEmpty()) {
                f = f.getChildFragmentManager().getFragments().get(0);
            }
            RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                return list.getAdapter().getItemCount();
            }
            Thread.sleep(100);
        }
        return 0;
    }
}
