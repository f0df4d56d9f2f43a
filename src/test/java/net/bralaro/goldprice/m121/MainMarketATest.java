package net.bralaro.goldprice.m121;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m100.ui.MainA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** MainA's market tab lists the server's quotes; the drawer's cancel/ok strip stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class MainMarketATest {

    private static int rows(View v) {
        int n = v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? ((RecyclerView) v).getAdapter().getItemCount() : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += rows(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    @Test
    public void marketTabListsTheServersQuotes() throws Exception {
        TestServer.start();
        MainA main = Robolectric.buildActivity(MainA.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        int rows = 0;
        for (int i = 0; i < 60 && rows == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(150);
            rows = rows(pager);
        }
        assertTrue(rows > 0);
        assertEquals(View.GONE, main.findViewById(R.id.content_rl).getVisibility());
    }
}
