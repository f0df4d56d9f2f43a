package net.bralaro.goldprice.m501;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m501.data.HistoryData;
import net.bralaro.goldprice.m501.data.TConfigResponse;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.data.TradeData;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.retrofit.TradeApi;
import net.bralaro.goldprice.m501.tools.TConfigTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

/**
 * Simulated trading against the replacement server, through the app's TradeApi, its HTTP client
 * (the *.example hosts) and TConfigTools: a new account logs in, buys at market, places a limit
 * order, and closes the position into the history; the balance moves by the computed profit.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeJobTest {

    private static <T> T get(Observable<T> call) {
        return call.toBlocking().first();
    }

    @Test
    public void newAccountTradesAndClosesIntoTheHistory() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        TradeApi account = RetrofitAppManager.getInstance().init(context, "https://account.example", TradeApi.class);
        TradeApi trade = RetrofitAppManager.getInstance().init(context, "https://trade.example", TradeApi.class);
        String uid = "900001", t = "0", k = "k";

        // trade config into trade.db, as ForexTradeA's RetrofitUtils.tradeConfig does
        TConfigResponse config = get(account.getTradeConfig("831", "632", uid, t, k));
        TConfigTools.getInstance().tradeConfig(context, config, null);
        TradePrice xau = TConfigTools.getInstance().matchTradePrice(context, "XAU");
        assertEquals("WGJS", xau.getExcode());
        assertEquals(100, xau.getLotsize());

        RestModel.RestSingleData<TradeAccountInfo> created =
                get(trade.getForexCreateAccount("831", "632", uid, "1", "1", t, k, "EN"));
        assertEquals("0", created.code);
        String acc = created.data.getAccount();
        assertEquals("10000.00", created.data.getBalance());
        assertEquals("0", get(trade.getForexLogin("831", "632", uid, acc, created.data.getPassword(), t, k)).code);

        // refused as the app refuses them: a volume of 0, an empty order price
        assertNotEquals("0", get(trade.getMarketOpen("831", "632", uid, acc, "XAU", "1", "0", "0", "0", t, k)).getCode());
        assertNotEquals("0", get(trade.getOrderOpen("831", "632", uid, acc, "XAU", "2", "1", "0.1", "", "0", "0", t, k)).getCode());

        assertEquals("0", get(trade.getMarketOpen("831", "632", uid, acc, "XAU", "1", "0.1", "0", "0", t, k)).getCode());
        assertEquals("0", get(trade.getOrderOpen("831", "632", uid, acc, "XAU", "2", "1", "0.2", "100", "0", "0", t, k)).getCode());
        assertEquals(1, get(trade.getOrderData("831", "632", uid, acc, t, k)).data.size());

        // the position's P/L is ForexTradeF's sum: (close - open) x lot size x units
        TradeData position = get(trade.getOpenData("831", "632", uid, acc, t, k)).data.get(0);
        double move = Double.parseDouble(position.getClosePrice()) - Double.parseDouble(position.getOpenprice());
        assertEquals(move * xau.getLotsize() * 0.1, position.getProfit(), 0.005);

        assertEquals("0", get(trade.getMarketClose("831", "632", uid, acc, position.getOpenid(), "XAU", "0.1", t, k)).getCode());
        assertTrue(get(trade.getOpenData("831", "632", uid, acc, t, k)).data.isEmpty());
        HistoryData closed = get(account.getHistory("831", "632", uid, acc, "0", t, k)).data.get(0);
        assertEquals(position.getOpenid(), closed.getOpenid());
        double profit = Double.parseDouble(closed.getProfit()), commision = Double.parseDouble(closed.getCommision());
        TradeAccountInfo info = get(trade.getForexAccount("831", "632", uid, acc, t, k)).data;
        assertEquals(10000 + profit - commision, Double.parseDouble(info.getBalance()), 0.005);
    }
}
