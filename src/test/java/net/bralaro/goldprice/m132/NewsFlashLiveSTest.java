/*
 * Feeds JSON strings straight to the service's UDP handler and records which tab indexes each item
 * is broadcast to. The tabs helper clears earlier broadcasts, calls onUDP_push and collects the
 * numeric suffixes of the matching broadcast actions in the order they were sent. Each assertion
 * pins one combination of grade, keyword and type to its expected tab list.
 */
package net.bralaro.goldprice.m132;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m132.service.NewsFlashLiveS;
import net.bralaro.goldprice.m132.tools.NewsLiveUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed service's filter: a pushed item goes to tab 0 (all), to tab 1 (重要) when its grade is 5,
 * and to the keyword tab of its column in tab order: 2 外汇 (120000), 3 贵金属 (110000), 4 原油 (130000).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFlashLiveSTest {

    @Test
    public void pushedItemsReachAllMatchingTabsInTabOrder() throws Exception {
        TestServer.start();
        NewsLiveUtil.startAllService(RuntimeEnvironment.getApplication(), 0); // as MainA: the feed's host and port
        ServiceController<NewsFlashLiveS> service = Robolectric.buildService(NewsFlashLiveS.class).create();
        // With grade 5 the item also reaches tab 1; the keyword decides the one column tab, here
        // tab 3.
        assertEquals("[0, 1, 3]", tabs(service.get(), "{\"aid\":\"1\",\"type\":10,\"grade\":\"5\",\"Keyword\":\"301024\"}"));
        assertEquals("[0, 2]", tabs(service.get(), "{\"aid\":\"2\",\"type\":10,\"grade\":\"1\",\"Keyword\":\"301034\"}"));
        assertEquals("[0, 4]", tabs(service.get(), "{\"aid\":\"3\",\"type\":10,\"grade\":\"3\",\"Keyword\":\"304005\"}"));
        // A type 20 item with no keyword reaches only tab 0.
        assertEquals("[0]", tabs(service.get(), "{\"aid\":\"4\",\"type\":20,\"grade\":\"3\"}"));
        service.destroy();
    }

    private static String tabs(NewsFlashLiveS s, String json) {
        // Cleared first so each call reports only the broadcasts its own push caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        s.onUDP_push(json);
        List<Integer> out = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            String prefix = "net.bralaro.goldprice.m132.service.tts.view";
            // Only actions with the prefix count; the rest of the action is read as the tab index,
            // so prefix + "3" gives 3.
            if (i.getAction().startsWith(prefix)) out.add(Integer.parseInt(i.getAction().substring(prefix.length())));
        }
        // List.toString yields "[0, 1, 3]", which the assertions compare as a string.
        return out.toString();
    }
}
