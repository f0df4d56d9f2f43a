package net.bralaro.goldprice.m501;

import static net.bralaro.goldprice.m501.TradeSteps.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.tools.TConfigTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trade config ForexTradeA loads: a config of the version trade.db already holds is read
 * from the database and still reports back; the codes keep their English names there.
 */
@RunWith(RobolectricTestRunner.class)
public class TConfigToolsTest {

    @Test
    public void sameVersionConfigIsReadFromTradeDb() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Single-element array so the lambda can count calls.
        int[] loaded = {0};
        RetrofitUtils.tradeConfig(context, () -> loaded[0]++);
        idleUntil(() -> loaded[0] == 1);
        // The second load finds the same version in trade.db and reads it from there. It still
        // calls back, so the count reaches 2.
        RetrofitUtils.tradeConfig(context, () -> loaded[0]++);
        idleUntil(() -> loaded[0] == 2);

        TradePrice xag = TConfigTools.getInstance().matchTradePrice(context, "XAG");
        assertEquals("XAG", xag.getCode());
        assertEquals("XAG/USD", xag.getEname());
        assertEquals(5000, xag.getLotsize());
    }
}
