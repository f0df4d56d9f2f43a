package net.bralaro.goldprice.m227;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m227.data.GoldPriceData;
import net.bralaro.goldprice.m227.data.GoldPriceResponse;
import net.bralaro.goldprice.m227.data.GoldTopPriceData;
import net.bralaro.goldprice.m227.retrofit.GoldShopAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Gold shops against the replacement server, through the app's GoldShopAPI: a brand's prices are
 * one gold price plus the brand's premiums, the top list of a type is sorted and agrees with them,
 * and the brand history ends at today's price.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldShopJobTest {

    @Test
    public void shopPricesFollowTheGoldQuoteAndTheBrandPremium() throws Exception {
        TestServer.start();
        GoldShopAPI api = RetrofitAppManager.getInstance().init(RuntimeEnvironment.getApplication(), GoldShopAPI.class);

        assertEquals("周大福", api.getGoldShopList("831", "632", "0", "0", "k").toBlocking().single().getData().get(0).getBRAND());
        GoldPriceResponse prices = api.getGoldPriceList("831", "632", "0", "1", "0", "k").toBlocking().single();
        GoldPriceData jewellery = prices.getData().get(0), bar = prices.getData().get(3);
        assertEquals("金条", bar.getPRODUCT());
        // premiums of brand 1: 172 on jewellery gold, 26 on bars, over the same gold price
        assertEquals(146, Integer.parseInt(jewellery.getPRICE()) - Integer.parseInt(bar.getPRICE()), 1);

        List<GoldTopPriceData> top = api.getGoldTopPriceList("831", "632", "0", "1", "0", "k").toBlocking().single().getData();
        for (int i = 1; i < top.size(); i++) {
            assertTrue(Integer.parseInt(top.get(i - 1).getPRICE()) >= Integer.parseInt(top.get(i).getPRICE()));
        }
        boolean found = false;
        for (GoldTopPriceData d : top) {
            if (d.getBRANDID().equals("1") && d.getSYMBOL_ID().equals("1")) {
                assertEquals(jewellery.getPRICE(), d.getPRICE());
                found = true;
            }
        }
        assertTrue(found);

        List<GoldPriceData> history = api.getGoldBrandkline("831", "632", "0", "1", "1", "0", "k").toBlocking().single().getData();
        assertEquals(120, history.size());
        assertEquals(jewellery.getCREATETIME(), history.get(119).getCREATETIME());
        assertEquals(jewellery.getPRICE(), history.get(119).getPRICE());
        assertEquals(86400, Long.parseLong(history.get(119).getCREATETIME()) - Long.parseLong(history.get(118).getCREATETIME()));
    }
}
