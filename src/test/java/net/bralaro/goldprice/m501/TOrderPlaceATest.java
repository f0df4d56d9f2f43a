package net.bralaro.goldprice.m501;

import static net.bralaro.goldprice.m501.TradeSteps.idleUntil;
import static net.bralaro.goldprice.m501.TradeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.m501.ui.ForexTradeA;
import net.bralaro.goldprice.m501.ui.TOrderPlaceA;
import net.bralaro.goldprice.m501.ui.TradeCodeChangeA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * TOrderPlaceA from the market popup: a volume of 0 and an empty limit price are refused with the
 * screen's own messages; a market buy of XAU and, after TradeCodeChangeA picks XAG, a buy limit
 * are placed; ForexTradeF lists the position with its P/L, (close - open) x lot size x units,
 * following the pushed quote, and cancels the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // the labelled account figures and both sections' rows fill a default screen
public class TOrderPlaceATest {

    private static double number(View row, int id) {
        return Double.parseDouble(((TextView) row.findViewById(id)).getText().toString());
    }

    @Test
    public void marketAndLimitOrdersShowInTheTradeTab() throws Exception {
        ActivityController<ForexTradeA> trade = TradeSteps.tradingAccount("900201");
        ForexTradeA a = trade.get();
        String refused = RuntimeEnvironment.getApplication().getString(R.string.global_trade_order_check);

        TOrderPlaceA market = TradeSteps.orderScreen(a);
        ((EditText) market.findViewById(R.id.dealing_order_units_et)).setText("0");
        Tap.tap(market.findViewById(R.id.dealing_buy_order_submit));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        ((EditText) market.findViewById(R.id.dealing_order_units_et)).setText("0.1");
        Tap.tap(market.findViewById(R.id.dealing_buy_order_submit));
        idleUntil(() -> text(market, R.id.tv_message_success).contains("buy 0.1 XAU"));
        Tap.tap(market.findViewById(R.id.black_close));

        TOrderPlaceA limit = TradeSteps.orderScreen(a);
        Tap.tap(limit.findViewById(R.id.rb_2)); // the 委托交易 (limit order) tab
        Tap.tap(limit.findViewById(R.id.title_text)); // TradeCodeChangeA: XAG instead
        TradeCodeChangeA change = TradeSteps.next(TradeCodeChangeA.class).get();
        Tap.tap(((ViewGroup) change.findViewById(R.id.recyclerview)).getChildAt(1));
        Tap.tap(change.findViewById(R.id.back));
        shadowOf(limit).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("XAG", text(limit, R.id.title_text));
        Tap.tap(limit.findViewById(R.id.rb_buy));
        Tap.tap(limit.findViewById(R.id.trade_submit_btn));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.trade_commint_error),
                ShadowToast.getTextOfLatestToast());
        String price = new BigDecimal(text(limit, R.id.price_tv_sell)).subtract(BigDecimal.ONE).toPlainString();
        ((EditText) limit.findViewById(R.id.trade_price_et)).setText(price);
        Tap.tap(limit.findViewById(R.id.trade_submit_btn));
        idleUntil(() -> text(limit, R.id.tv_message_success).contains(price));
        Tap.tap(limit.findViewById(R.id.black_close));

        trade.pause().resume(); // back on ForexTradeA, which the order screens sent to the trade tab
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        idleUntil(() -> rows.getAdapter().getItemCount() == 5); // summary, title, position, title, order
        // The market tab, resumed beside it, shares PriceUpData's one listener: once both have
        // subscribed, a pull-down makes the trade tab the listener again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ((SmartRefreshLayout) rows.getParent()).autoRefresh();
        for (int i = 0; i < 5; i++) { // its list and quotes come back; it subscribes 3 s later
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String first = ((TextView) rows.getChildAt(2).findViewById(R.id.textView2)).getText().toString();
        idleUntil(() -> !((TextView) rows.getChildAt(2).findViewById(R.id.textView2)).getText().toString().equals(first));
        View position = rows.getChildAt(2);
        double pl = (number(position, R.id.textView2) - number(position, R.id.textView1)) * 100 * 0.1;
        assertEquals(pl, number(position, R.id.textView3), 0.005);
        assertEquals(price, ((TextView) rows.getChildAt(4).findViewById(R.id.textView2)).getText().toString());

        Tap.tap(rows.getChildAt(4));
        shadowOf(Looper.getMainLooper()).idle(); // the popup is laid out
        Tap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button3));
        shadowOf(Looper.getMainLooper()).idle();
        Tap.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cancelled"));
    }
}
