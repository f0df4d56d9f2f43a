package net.bralaro.goldprice.m501;

import static net.bralaro.goldprice.m501.TradeSteps.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.tools.TConfigTools;
import net.bralaro.goldprice.m501.ui.TEditDragA;
import net.bralaro.goldprice.m501.ui.THide2ShowA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TEditDragA hides a checked code and moves another to the top, and keeps both in trade.db at
 * back; THide2ShowA lists the hidden code and shows it again.
 */
@RunWith(RobolectricTestRunner.class)
public class TEditDragATest {

    /**
     * The shown codes, in their order as TConfigTools reads them.
     */
    private static List<String> shown(Context context) {
        List<String> codes = new ArrayList<>();
        for (TradePrice p : TConfigTools.getInstance().getTradeCodesShow(context)) {
            codes.add(p.getCode());
        }
        return codes;
    }

    @Test
    public void hiddenAndMovedCodesAreKept() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        boolean[] loaded = {false};
        RetrofitUtils.tradeConfig(context, () -> loaded[0] = true);
        idleUntil(() -> loaded[0]);
        // The default order after the config is loaded.
        assertEquals(Arrays.asList("XAU", "XAG", "EURUSD", "GBPUSD", "USDJPY", "AUDUSD"), shown(context));

        TEditDragA edit = Robolectric.buildActivity(TEditDragA.class).setup().get();
        ListView list = edit.findViewById(R.id.list_view);
        Tap.tap(list.getChildAt(1).findViewById(R.id.linearLayout3)); // check XAG
        shadowOf(Looper.getMainLooper()).idle(); // the delete button it shows is laid out
        Tap.tap(edit.findViewById(R.id.delete_btn));
        // The delete is done when five rows remain and the button is gone again.
        idleUntil(() -> list.getCount() == 5 && edit.findViewById(R.id.delete_btn).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list reloads from trade.db

        // With XAG removed, index 3 is USDJPY: XAU, EURUSD, GBPUSD, USDJPY.
        ViewGroup row = (ViewGroup) list.getChildAt(3); // USDJPY to the top
        View top = row.findViewById(R.id.btn_top);
        // Coordinates are in the list's space: the button's centre column at the row's vertical
        // centre.
        float x = top.getLeft() + top.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Down then up at the same point, 10 ms apart, sent through the list so its own touch
        // handling sees the tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Tap.tap(edit.findViewById(R.id.main_market_setting_back));
        // XAG stays hidden and USDJPY now leads; the rest keep their order.
        assertEquals(Arrays.asList("USDJPY", "XAU", "EURUSD", "GBPUSD", "AUDUSD"), shown(context));

        THide2ShowA hidden = Robolectric.buildActivity(THide2ShowA.class).setup().get();
        ViewGroup rows = hidden.findViewById(R.id.book_recycler);
        // The hidden code is found by its text rather than its position.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.book_tv_code)).getText().toString().equals("XAG")) {
                Tap.tap(rows.getChildAt(i));
                break;
            }
        }
        // After showing XAG again, all six codes are listed.
        assertEquals(6, shown(context).size());
    }
}
