package net.bralaro.goldprice.m171;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m129.data.SignalData;
import net.bralaro.goldprice.m151.data.IBContact;
import net.bralaro.goldprice.m171.data.BrokerData;
import net.bralaro.goldprice.m171.data.BrokerDataResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Brokers, signals and the IB form against the replacement server, through the app's RestService:
 * the recommended brokers first with their weighted scores, a spread quoted at the market price,
 * signals whose targets lie on the side of their direction, and an IB contact refused then kept.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerJobTest {

    @Test
    public void brokersSignalsAndIbFormComeFromTheServer() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        RestService rs = RetrofitAppManager.getInstance().init(context);

        BrokerDataResponse brokers = rs.getBrokerList("831", "632", "0", "0", "k", "CN").toBlocking().single();
        assertEquals("0", brokers.code);
        assertEquals("101", brokers.recom.get(0).getBid());
        BrokerData b = brokers.data.get(0);
        double score = 0.25 * Integer.parseInt(b.trustscore) + 0.10 * Integer.parseInt(b.marketscore)
                + 0.15 * Integer.parseInt(b.costscore) + 0.05 * Integer.parseInt(b.studyscore)
                + 0.15 * Integer.parseInt(b.platformscore) + 0.10 * Integer.parseInt(b.mobilescore)
                + 0.05 * Integer.parseInt(b.eduscore) + 0.15 * Integer.parseInt(b.servicescore);
        assertEquals(score, Double.parseDouble(b.getScore()), 0.051);
        assertEquals("Coastline Capital", rs.getBrokerEnDetail("831", "632", "0", "102", "0", "k", "EN")
                .toBlocking().single().data.getName());

        HashMap<String, String> spread = rs.getspread("831", "632", "0", "0", "k", "101", "XAUUSD")
                .toBlocking().single().data.get(0);
        String[] value = spread.get("XAUUSD").split("\\|");
        double quote = Double.parseDouble(rs.getPriceCustom("831", "632", "0", "WGJS|XAU", "0", "k")
                .toBlocking().single().data.get(0).getBuy());
        assertEquals(quote, Double.parseDouble(value[1]), quote * 0.01);

        for (SignalData s : rs.getsignalFactory("831", "632", "0", "XAU", "0", "0", "k").toBlocking().single().data) {
            int side = s.getDirection().equals("BUY") ? 1 : -1;
            double price = Double.parseDouble(s.getPrice());
            assertEquals("XAU", s.getCode());
            assertTrue(side * (Double.parseDouble(s.getTp1()) - price) > 0 && side * (price - Double.parseDouble(s.getSl())) > 0);
        }

        assertEquals("1", rs.IBSave("831", "632", "7", "", "13800000000", "", "", "", "", "0", "k").toBlocking().single().getCode());
        assertEquals("0", rs.IBSave("831", "632", "7", "Li Lei", "+86 13800000000", "li@mail.example", "", "lilei", "", "0", "k")
                .toBlocking().single().getCode());
        RestModel.RestData<IBContact> list = rs.getIBList("831", "632", "7", "0", "k").toBlocking().single();
        assertEquals(1, list.data.size());
        assertEquals("lilei", list.data.get(0).wechat);
    }
}
