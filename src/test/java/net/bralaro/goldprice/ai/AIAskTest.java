/*
 * Drives AIAsk's list by adapter position. settle waits for rows and answers, and tap scrolls a
 * row into view and taps it as a user would. The test reads the answers and the quota from the
 * bound view holders. The replacement server must be running before the activity is set up,
 * because the answers come from it.
 */
package net.bralaro.goldprice.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.ai.ui.AIAsk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * AI ask from MainA's shortcut: two preset questions are answered from the server's quotes for the
 * asked product, the quota in the head counts down, and a third question is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AIAskTest {

    @Test
    public void answersTwoQuestionsThenStopsAtTheQuota() throws Exception {
        TestServer.start();
        AIAsk ask = Robolectric.buildActivity(AIAsk.class).setup().get();
        RecyclerView list = ask.findViewById(R.id.recyclerview);
        // Waits for the head and at least one preset row. items is the row count before any
        // answer.
        settle(list, 2);
        int items = list.getAdapter().getItemCount();
        for (int asked = 0; asked < 2; asked++) {
            // the support/resistance question of gold, below the answers so far
            tap(list, 1 + asked + 2);
            settle(list, items + asked + 1);
            // findViewHolderForAdapterPosition gives null for an unbound row, so the answer's row
            // is scrolled in and laid out first.
            list.scrollToPosition(1 + asked);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String answer = ((TextView) list.findViewHolderForAdapterPosition(1 + asked).itemView.findViewById(R.id.tv_answer)).getText().toString();
            assertTrue(answer, answer.startsWith("现货黄金现价"));
        }
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("今日剩余免费提问次数：0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_times)).getText().toString());
        // After two answers the list holds items + 2 rows, and this taps the last one.
        tap(list, items + 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A refused question adds no row, and the quota text comes back as a toast.
        assertEquals(items + 2, list.getAdapter().getItemCount());
        assertEquals("今日剩余免费提问次数：0", ShadowToast.getTextOfLatestToast());
    }

    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        net.bralaro.goldprice.Tap.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Runs the looper until the list holds count rows and no answer is pending (up to 10 s). */
    private static void settle(RecyclerView list, int count) throws InterruptedException {
        // Up to 100 rounds, each a 100 ms looper step plus a 100 ms real sleep that gives
        // background work time to post. After the last round it returns without failing, and the
        // caller's assertions report.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // i > 2 lets a few rounds pass first, so a count that is already met still gives a
            // just-tapped answer time to show its loading text.
            if (list.getAdapter().getItemCount() >= count && i > 2) {
                boolean pending = false;
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView a = list.getChildAt(c).findViewById(R.id.tv_answer);
                    pending |= a != null && a.getText().toString().equals(list.getContext().getString(R.string.ai_ask_loading));
                }
                if (!pending) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return;
                }
            }
            Thread.sleep(100);
        }
    }
}
