package net.bralaro.goldprice.m311;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.network.JsonObj;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m311.data.CftcData;
import net.bralaro.goldprice.m311.interfaces.RestServiceCftc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data centre's CFTC report against the replacement server, through the app's RestServiceCftc
 * and CftcData: weekly reports newest first whose groups add up to the open interest, and a second
 * page that continues below the cursor.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCentreJobTest {

    @Test
    public void cftcReportsAddUpAndPageByTheirId() throws Exception {
        TestServer.start();
        RestServiceCftc api = RetrofitAppManager.getInstance().init(RuntimeEnvironment.getApplication(), RestServiceCftc.class);

        JsonObj<CftcData> gold = api.getDataCenterCftc("831", "632", "0", "GOLD", "0", "0", "k").toBlocking().single();
        assertEquals("0", gold.code);
        CftcData latest = gold.data.get(0), before = gold.data.get(1);
        assertEquals(7 * 86400, Long.parseLong(latest.updataTime) - Long.parseLong(before.updataTime));
        long oi = Long.parseLong(latest.openInterset);
        assertEquals(oi, Long.parseLong(latest.ncpShort) + Long.parseLong(latest.ncpSpread) + Long.parseLong(latest.cpShort)
                + Long.parseLong(latest.nrpShort));
        assertEquals(Long.parseLong(latest.trpShort) + Long.parseLong(latest.nrpShort), oi);
        assertEquals(Long.parseLong(latest.ncpLong) - Long.parseLong(latest.ncpShort), (long) Double.parseDouble(latest.getNetcashSpread().replace(",", "")));

        String last = gold.data.get(gold.data.size() - 1).id;
        JsonObj<CftcData> next = api.getDataCenterCftc("831", "632", "0", "GOLD", last, "0", "k").toBlocking().single();
        assertEquals(Long.parseLong(last) - 1, Long.parseLong(next.data.get(0).id));
        assertTrue(Long.parseLong(next.data.get(0).updataTime) < Long.parseLong(gold.data.get(gold.data.size() - 1).updataTime));
    }
}
