package net.bralaro.goldprice.m122;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.m121.tools.CustomInitSet;
import net.bralaro.goldprice.m122.ui.MarketSearchA;
import net.bralaro.goldprice.m123.model.PriceCustom;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m123.ui.EditCustomDragA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The market search: typed pinyin or a code finds the products of qh_pinyin.json, and a result's
 * add button puts it on the watch list (customprice.db), also when a followed code contains its code,
 * and the watch list's editor shows it when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MarketSearchJobTest {

    @Test
    public void searchByPinyinAndCodeThenAddToWatchList() throws Exception {
        // Seeds the same ten codes the start seeds, so the editor below expects 11 rows: those ten
        // plus AU.
        CustomInitSet.initCustomHQ(RuntimeEnvironment.getApplication());
        MarketSearchA screen = Robolectric.buildActivity(MarketSearchA.class).setup().get();
        RecyclerView results = screen.findViewById(R.id.hq_search_Recycler);

        type(screen, "xpt");                                // by code
        assertEquals("XPT", code(results, 0));
        type(screen, "hujin");                              // by pinyin: SHFE AU, while XAU is followed
        assertEquals("AU", code(results, 0));
        // Only SHFE AU matches "hujin". The followed XAU contains "AU" but is not offered again as
        // a result.
        assertEquals(1, results.getAdapter().getItemCount());

        Tap.tap(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_to_custom));
        ManagerCustomDB db = new ManagerCustomDB(RuntimeEnvironment.getApplication(), "hq");
        assertTrue(db.queryHas("AU"));
        db.closeDB();
        ListView kept = Robolectric.buildActivity(EditCustomDragA.class, new Intent().putExtra("flag", "hq")).setup().get().findViewById(R.id.list_view);
        assertEquals(11, kept.getCount());                  // the watch list's editor, opened anew
        // Accepts AU at either end of the eleven rows, so the test does not depend on which end
        // the add puts it.
        assertTrue(((PriceCustom) kept.getItemAtPosition(0)).getCode().equals("AU") || ((PriceCustom) kept.getItemAtPosition(10)).getCode().equals("AU"));
    }

    private static void type(MarketSearchA screen, String text) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.search_ed)).setText(text);
        // About 400 ms of real time in 20 steps, running the main looper after each step. This
        // lets results that reach the main thread after setText be shown before the list is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only positions the RecyclerView has laid out have a view holder; asking for any other
     * position throws here.
     */
    private static String code(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_code)).getText().toString();
    }
}
