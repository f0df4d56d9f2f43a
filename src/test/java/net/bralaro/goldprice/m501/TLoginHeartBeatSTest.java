package net.bralaro.goldprice.m501;

import static net.bralaro.goldprice.m501.TradeSteps.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.TradeApi;
import net.bralaro.goldprice.m501.tservice.TLoginHeartBeatS;
import net.bralaro.goldprice.m501.ui.ForexTradeA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * TLoginHeartBeatS, started by the trade login: when the server has ended the session its ping
 * cuts the login state and tells the screens (the market tab's buy/sell button greys, through its
 * LoginStateBR); its next cycle logs in again and the button takes the logged-in colour.
 */
@RunWith(RobolectricTestRunner.class)
public class TLoginHeartBeatSTest {

    @Test
    public void heartbeatNoticesAnEndedSessionAndLogsInAgain() throws Exception {
        ForexTradeA a = TradeSteps.tradingAccount("900501").get();
        Application app = RuntimeEnvironment.getApplication();
        Tap.tap(((ViewGroup) a.findViewById(R.id.fragTradeListview)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        TextView exchange = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_exchange);
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(TLoginHeartBeatS.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        ServiceController<TLoginHeartBeatS> heartbeat = Robolectric.buildService(TLoginHeartBeatS.class, started);

        RetrofitAppManager.getInstance().init(app, "https://trade.example", TradeApi.class)
                .getForexLogout("831", "632", "900501", RetrofitUtils.loginAccount.getAccount(), "0", "key")
                .toBlocking().first();
        heartbeat.create();
        idleUntil(() -> !RetrofitUtils.loginState);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("userStateTypeActiveCut", sent.get(sent.size() - 1).getStringExtra("userStateType"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getColor(R.color.brand_text), exchange.getCurrentTextColor()); // ForexMarketF's LoginStateBR
        heartbeat.destroy();

        heartbeat = Robolectric.buildService(TLoginHeartBeatS.class).create();
        idleUntil(() -> RetrofitUtils.loginState);
        idleUntil(() -> exchange.getCurrentTextColor() == a.getColor(R.color.color_brand_text_91));
        heartbeat.destroy();
    }
}
