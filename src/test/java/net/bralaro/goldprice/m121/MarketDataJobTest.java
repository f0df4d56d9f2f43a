/*
 * Checks that market data fetched from the local test server parses into usable quotes and bars.
 * TestServer.start runs first. ConstURL supplies the market domain, HQ_NET builds each URL from
 * it, NetUtils.getStr4Net fetches the raw reply, and Str2Obj or DataParse turn that reply into
 * PriceData or KLineBean lists. K-line bars instead come through the asynchronous NetData task,
 * which the kline helper waits on by idling the main looper.
 */
package net.bralaro.goldprice.m121;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.tools.NetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Market data from the replacement server through HQ_NET + NetUtils + Str2Obj (an exchange's list,
 * watch-list quotes) and NetData + DataParse (K-line bars of two periods, time-share bars).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketDataJobTest {

    @Test
    public void listsQuotesAndBarsComeFromTheServer() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        String domain = ConstURL.getMarketDomain(context);

        List<PriceData> list = Str2Obj.getPriceData4json(context, NetUtils.getStr4Net(HQ_NET.getUrlMarketList(domain, "u", "WGJS", "1", "k")));
        assertEquals("XAU", list.get(0).getPrice_code());
        // Every row must carry the requested exchange code, so a row from any other exchange fails
        // the test.
        for (PriceData p : list) assertEquals("WGJS", p.getPrice_excode());

        // The custom request names exchange|code pairs separated by commas, and the replies must
        // come back in the order asked: USD before XAU.
        List<PriceData> custom = Str2Obj.getPriceData4json(context, NetUtils.getStr4Net(HQ_NET.getUrlMarketCustom(domain, "u", "WH|USD,WGJS|XAU", "1", "k")));
        assertEquals("USD", custom.get(0).getPrice_code());
        assertEquals("XAU", custom.get(1).getPrice_code());
        assertTrue(Float.parseFloat(custom.get(1).getPrice_last()) > 1000);

        List<KLineBean> day = kline(context, "day"), hour = kline(context, "min60");
        // Bars may skip periods, so the check needs each gap only to be a positive multiple of the
        // period: a day gap of 172800 passes, one of 90000 fails.
        assertSpacing(day, 86400);
        assertSpacing(hour, 3600);

        List<KLineBean> time = DataParse.getKLineDatas(NetUtils.getStr4Net(HQ_NET.getUrlMarketTime(domain, "u", "WGJS", "XAU", "1", "k", 0)));
        assertTrue(time.size() > 1);
        // Time-share bars must be exactly 300 seconds apart, a stricter check than the
        // multiple-of-period rule used for K-lines.
        assertEquals(300, time.get(1).dateUnix - time.get(0).dateUnix);
    }

    /**
     * Fails unless there are at least two bars and each gap is positive and a whole multiple of
     * period. From the second bar on, each bar must also have low ≤ min(open, close) and max(open,
     * close) ≤ high; the first bar's range is never checked.
     */
    private static void assertSpacing(List<KLineBean> bars, long period) {
        assertTrue(bars.size() > 1);
        for (int i = 1; i < bars.size(); i++) {
            long gap = bars.get(i).dateUnix - bars.get(i - 1).dateUnix;
            assertTrue(gap > 0 && gap % period == 0);
            KLineBean b = bars.get(i);
            assertTrue(b.low <= Math.min(b.open, b.close) && Math.max(b.open, b.close) <= b.high);
        }
    }

    /** The way MarketKLineF asks: flag, exchange, code, period, oldest bar held (0 = latest). */
    private static List<KLineBean> kline(Context context, String period) throws Exception {
        // A one-element array lets the lambda store the reply, since a captured local must be
        // effectively final.
        final String[] reply = {null};
        new NetData().getKlineDataTask("hq", "WGJS", "XAU", period, 0L, context, s -> reply[0] = s);
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds. Each round idles the main
        // looper so a callback posted there can run. If no reply comes, reply[0] is still null
        // when it is parsed below.
        for (int i = 0; i < 200 && reply[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return DataParse.getListDataMsg(reply[0]).data;
    }
}
