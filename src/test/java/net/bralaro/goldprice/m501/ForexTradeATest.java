package net.bralaro.goldprice.m501;

import static net.bralaro.goldprice.m501.TradeSteps.idleUntil;
import static net.bralaro.goldprice.m501.TradeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m501.fragment.ForexTradeF;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.ui.ForexTradeA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * ForexTradeA: the account tab's group list (AccountGroupA, RegisterdDialog) makes a new account,
 * the screen logs it in on resume and shows it; the market tab lists the default trade codes
 * from trade.db with the buy price the spread above the sell price.
 */
@RunWith(RobolectricTestRunner.class)
public class ForexTradeATest {

    @Test
    public void newAccountLogsInAndTheMarketListsTheTradeCodes() throws Exception {
        ForexTradeA a = TradeSteps.tradingAccount("900101").get();
        String account = RetrofitUtils.loginAccount.getAccount();
        TradeSteps.tab(a, 2);
        idleUntil(() -> text(a, R.id.tv_accountInfo).equals(account + "---Standard demo account"));
        TradeSteps.tab(a, 0);

        RecyclerView list = a.findViewById(R.id.fragTradeListview);
        assertEquals(6, list.getAdapter().getItemCount()); // the server's default codes
        ViewGroup xau = (ViewGroup) list.getChildAt(0);
        assertEquals("XAU", ((android.widget.TextView) xau.findViewById(R.id.price_code)).getText().toString());
        double buy = Double.parseDouble(((android.widget.TextView) xau.findViewById(R.id.price_buy)).getText().toString());
        double sell = Double.parseDouble(((android.widget.TextView) xau.findViewById(R.id.price_sell)).getText().toString());
        assertEquals(0.30, buy - sell, 1e-6); // XAU spread: 30 ticks of 0.01
    }

    @Test
    public void aTradeReplyAfterThePauseStartsNoPolling() throws Exception {
        ActivityController<ForexTradeA> trade = TradeSteps.tradingAccount("900102");
        ForexTradeF orders = (ForexTradeF) trade.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ForexTradeF).findFirst().get();
        Field field = ForexTradeF.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(orders);
        trade.pause().resume().pause(); // the refresh that the resume sends is answered while paused
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(handler.hasMessages(891));
    }
}
