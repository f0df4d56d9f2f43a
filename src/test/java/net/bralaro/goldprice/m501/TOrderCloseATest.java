package net.bralaro.goldprice.m501;

import static net.bralaro.goldprice.m501.TradeSteps.idleUntil;
import static net.bralaro.goldprice.m501.TradeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m501.ui.ForexTradeA;
import net.bralaro.goldprice.m501.ui.TOrderCloseA;
import net.bralaro.goldprice.m501.ui.TOrderPlaceA;
import net.bralaro.goldprice.m501.ui.TradeHistoryA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * TOrderCloseA from a position in ForexTradeF closes it at market; TradeHistoryA lists the closed
 * trade, and the balance has moved by its profit less its commission.
 */
@RunWith(RobolectricTestRunner.class)
public class TOrderCloseATest {

    @Test
    public void closedPositionGoesToTheHistoryAndTheBalance() throws Exception {
        ActivityController<ForexTradeA> trade = TradeSteps.tradingAccount("900301");
        ForexTradeA a = trade.get();
        TOrderPlaceA place = TradeSteps.orderScreen(a);
        ((EditText) place.findViewById(R.id.dealing_order_units_et)).setText("0.2");
        place.findViewById(R.id.dealing_buy_order_submit).performClick();
        idleUntil(() -> text(place, R.id.tv_message_success).contains("buy 0.2 XAU"));
        place.findViewById(R.id.black_close).performClick();
        trade.pause().resume();
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);

        rows.getChildAt(2).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button1).performClick();
        TOrderCloseA close = TradeSteps.next(TOrderCloseA.class).get();
        close.findViewById(R.id.askBtn).performClick();
        idleUntil(() -> text(close, R.id.tv_message_success).contains("0.2 XAU"));
        close.finish();

        trade.pause().resume();
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        a.findViewById(R.id.iv_history).performClick();
        TradeHistoryA history = TradeSteps.next(TradeHistoryA.class).get();
        ViewGroup list = history.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getChildCount() == 1);
        double profit = Double.parseDouble(text(history, R.id.profitloss_tv));
        double open = Double.parseDouble(text(history, R.id.openprice_tv));
        double closed = Double.parseDouble(text(history, R.id.closeprice_tv));
        assertEquals((closed - open) * 100 * 0.2, profit, 0.005);
        assertEquals("1.40", text(history, R.id.commission_tv)); // 7 per lot
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format("%.2f", 10000 + profit - 1.40), text(a, R.id.tv_balance));
    }
}
