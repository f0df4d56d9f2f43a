/*
 * Places a 0.2-unit XAU buy, then changes and closes that position through the row's pop-up, and
 * checks the trade history and the balance. After each step that changes the position, the test
 * finishes the screen it opened and pauses and resumes ForexTradeA, then waits with idleUntil
 * until the shared `rows` list shows the server's new state. With the position open the list has
 * three items and the position is the child at index 2; once it is fully closed only one item is
 * left.
 */
package net.bralaro.goldprice.m501;

import static net.bralaro.goldprice.m501.TradeSteps.idleUntil;
import static net.bralaro.goldprice.m501.TradeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.m501.fragment.TCloseLimitf;
import net.bralaro.goldprice.m501.ui.ForexTradeA;
import net.bralaro.goldprice.m501.ui.TOrderCloseA;
import net.bralaro.goldprice.m501.ui.TOrderPlaceA;
import net.bralaro.goldprice.m501.ui.TradeHistoryA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * TOrderCloseA from a position in ForexTradeF: TCloseLimitf refuses a stop loss on the wrong side
 * and sets stop loss and take profit, which the position then shows; TCloseMarketf closes the
 * units lowered in its form, then the rest, at market; TradeHistoryA lists the closed trades, and
 * the balance has moved by their profit less their commission.
 */
@RunWith(RobolectricTestRunner.class)
public class TOrderCloseATest {

    /**
     * Reads a TextView's text from a list row; the history check uses it to parse each figure as a
     * double.
     */
    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void closedPositionGoesToTheHistoryAndTheBalance() throws Exception {
        ActivityController<ForexTradeA> trade = TradeSteps.tradingAccount("900301");
        ForexTradeA a = trade.get();
        TOrderPlaceA place = TradeSteps.orderScreen(a);
        ((EditText) place.findViewById(R.id.dealing_order_units_et)).setText("0.2");
        Tap.tap(place.findViewById(R.id.dealing_buy_order_submit));
        idleUntil(() -> text(place, R.id.tv_message_success).contains("buy 0.2 XAU"));
        Tap.tap(place.findViewById(R.id.black_close));
        // The test relies on this pause and resume to make the screen fetch its positions again;
        // without it the rows keep what was shown before the order.
        trade.pause().resume();
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);

        Tap.tap(rows.getChildAt(2)); // modify: TCloseLimitf sets stop loss and take profit
        shadowOf(Looper.getMainLooper()).idle(); // the popup is laid out
        Tap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button2));
        TOrderCloseA modify = TradeSteps.next(TOrderCloseA.class).get();
        View page = modify.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TCloseLimitf).findFirst().get().getView();
        double now = Double.parseDouble(((TextView) page.findViewById(R.id.v_price)).getText().toString());
        // The prices are 10 either side of the shown price: at 2000.00 the stop loss is "1990.00"
        // and the take profit is "2010.00".
        String sl = String.format("%.2f", now - 10), tp = String.format("%.2f", now + 10);
        ((EditText) page.findViewById(R.id.sl_et)).setText(tp); // a buy's stop loss above the price
        Tap.tap(page.findViewById(R.id.submit));
        // The form rejects the order locally with a toast, so there is no reply from the server to
        // wait for.
        assertEquals(modify.getString(R.string.tips_fpo_post_check_fail), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.sl_et)).setText(sl);
        ((EditText) page.findViewById(R.id.tp_et)).setText(tp);
        Tap.tap(page.findViewById(R.id.submit));
        idleUntil(() -> text(modify, R.id.tv_message_success).contains(tp));
        modify.finish();
        trade.pause().resume();
        // tvValue1 and tvValue3 of the position row show the stop loss and take profit that the
        // server now holds.
        idleUntil(() -> sl.equals(((TextView) rows.getChildAt(2).findViewById(R.id.tvValue1)).getText().toString()));
        assertEquals(tp, ((TextView) rows.getChildAt(2).findViewById(R.id.tvValue3)).getText().toString());

        // a part close: the units lowered in the form are what the server closes
        Tap.tap(rows.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        Tap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button1));
        TOrderCloseA part = TradeSteps.next(TOrderCloseA.class).get();
        // Lowers the form's units, so only part of the position is closed; the wait below expects
        // 0.1 units left.
        Tap.tap(part.findViewById(R.id.unitCutBtn_Big));
        Tap.tap(part.findViewById(R.id.askBtn));
        idleUntil(() -> text(part, R.id.tv_message_success).contains("0.2 XAU"));
        part.finish();
        trade.pause().resume();
        // getChildAt(2) may be null while the list is being rebound, so it is checked before it is
        // read.
        idleUntil(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildAt(2) != null
                && "0.1".equals(((TextView) rows.getChildAt(2).findViewById(R.id.units)).getText().toString()));

        Tap.tap(rows.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        Tap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button1));
        TOrderCloseA close = TradeSteps.next(TOrderCloseA.class).get();
        Tap.tap(close.findViewById(R.id.askBtn));
        idleUntil(() -> text(close, R.id.tv_message_success).contains("0.1 XAU"));
        close.finish();

        trade.pause().resume();
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        Tap.tap(a.findViewById(R.id.iv_history));
        TradeHistoryA history = TradeSteps.next(TradeHistoryA.class).get();
        ViewGroup list = history.findViewById(R.id.recyclerview);
        // Two closed trades, the part close and the rest, each of 0.1 units.
        idleUntil(() -> list.getChildCount() == 2);
        double profit = 0;
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            double rowProfit = Double.parseDouble(rowText(row, R.id.profitloss_tv));
            double open = Double.parseDouble(rowText(row, R.id.openprice_tv));
            double closed = Double.parseDouble(rowText(row, R.id.closeprice_tv));
            // Profit is the price move times 100 per unit times 0.1 units: opening at 2000.00 and
            // closing at 2001.50 gives 1.5 × 100 × 0.1 = 15.00.
            assertEquals((closed - open) * 100 * 0.1, rowProfit, 0.005);
            assertEquals("0.70", rowText(row, R.id.commission_tv)); // 7 per lot
            profit += rowProfit;
        }
        // Lets queued main-looper work update the balance text before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The account starts at 10000, so the balance is that plus both profits less two
        // commissions of 0.70, that is 1.40.
        assertEquals(String.format("%.2f", 10000 + profit - 1.40), text(a, R.id.tv_balance));
    }
}
