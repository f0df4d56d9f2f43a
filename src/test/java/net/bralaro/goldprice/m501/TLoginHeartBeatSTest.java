package net.bralaro.goldprice.m501;

import static net.bralaro.goldprice.m501.TradeSteps.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.TradeApi;
import net.bralaro.goldprice.m501.tservice.TLoginHeartBeatS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * TLoginHeartBeatS, started by the trade login: when the server has ended the session its ping
 * cuts the login state and tells the screens; its next cycle logs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class TLoginHeartBeatSTest {

    @Test
    public void heartbeatNoticesAnEndedSessionAndLogsInAgain() throws Exception {
        TradeSteps.tradingAccount("900501");
        Application app = RuntimeEnvironment.getApplication();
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
        heartbeat.destroy();

        heartbeat = Robolectric.buildService(TLoginHeartBeatS.class).create();
        idleUntil(() -> RetrofitUtils.loginState);
        heartbeat.destroy();
    }
}
