package net.bralaro.goldprice.m127;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.umeng.ConfigUmengSP;
import net.bralaro.goldprice.m121.db.DBManager_PA;
import net.bralaro.goldprice.m121.tools.WarnDBConfig;
import net.bralaro.goldprice.m127.data.AlertMsg;
import net.bralaro.goldprice.m127.data.SingleAlert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

/**
 * Price alerts against the replacement server, through the app's RestService, WarnDBConfig and
 * pricealert.db: a non-number refused, an alert around the quote stored, listed and mirrored into
 * the local table, turned into a notice when the server's quote crosses it, notices removed, and
 * the alert deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private boolean stored(String code) {
        DBManager_PA db = new DBManager_PA(context);
        db.openDB();
        boolean found = db.query(code);
        db.closeDB();
        return found;
    }

    /** WarnDBConfig's sync, waited for on the main looper. */
    private boolean syncStored(String code, boolean expected) throws InterruptedException {
        new WarnDBConfig().update(context);
        for (int i = 0; i < 50 && stored(code) != expected; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return stored(code);
    }

    @Test
    public void alertIsStoredTriggeredByTheQuoteAndDeleted() throws Exception {
        TestServer.start();
        RestService rs = RetrofitAppManager.getInstance().init(context);
        RestService alter = RetrofitAppManager.getInstance().init(context, ConstURL.getMarketAlterDomain(context));
        String token = ConfigUmengSP.getDeviceToken(context);
        double price = Double.parseDouble(rs.getPriceCustom("831", "632", "0", "WGJS|XAU", "0", "k")
                .toBlocking().single().data.get(0).getBuy());
        String above = String.format(Locale.US, "%.2f", price + 0.01), below = String.format(Locale.US, "%.2f", price - 0.01);

        assertEquals("1", rs.getSingleAlertInfo("831", "632", "0", token, "WGJS", "XAU", "0", "k").toBlocking().single().code);
        assertEquals("1", alter.updatePriceAlert("831", "632", "0", "1", token, "WGJS", "现货黄金", "XAU", "现货黄金",
                "12a", "0", "0", "0", "0", "0", "0", "0", "0", "1", "", "0", "0", "k").toBlocking().single().getCode());
        assertEquals("0", alter.updatePriceAlert("831", "632", "0", "1", token, "WGJS", "现货黄金", "XAU", "现货黄金",
                above, "0", "0", below, "0", "0", "0", "0", "0", "1", "", "0", "0", "k").toBlocking().single().getCode());
        SingleAlert alert = rs.getSingleAlertInfo("831", "632", "0", token, "WGJS", "XAU", "0", "k").toBlocking().single().warn;
        assertEquals(above, alert.upa);
        assertEquals(below, alert.downa);
        assertEquals(alert.id, rs.listPriceAlert("831", "632", "0", token, "0", "k").toBlocking().single().warn.get(0).id);
        assertTrue(syncStored("XAU", true));

        // the quote moves by more than a cent within seconds, over one threshold or the other
        List<AlertMsg> notices = null;
        for (int i = 0; i < 30 && (notices == null || notices.isEmpty()); i++) {
            Thread.sleep(1000);
            notices = rs.listAlertNotice("831", "632", "0", token, "0", "0", "k").toBlocking().single().data;
        }
        AlertMsg notice = notices.get(0);
        assertEquals("XAU", notice.getCode());
        assertTrue(notice.getContent().contains(notice.getType().equals("1") ? "高于预警值 " + above : "低于预警值 " + below));
        assertEquals("0", rs.removeAlertNotice("831", "632", "0", token, "0", "k").toBlocking().single().getCode());
        assertTrue(rs.listAlertNotice("831", "632", "0", token, "0", "0", "k").toBlocking().single().data.isEmpty());

        assertEquals("0", alter.deleteSingleAlert("831", "632", "0", alert.id, "0", "k").toBlocking().single().getCode());
        RestModel.PriceWarn left = rs.listPriceAlert("831", "632", "0", token, "0", "k").toBlocking().single();
        assertTrue(left.warn.isEmpty());
        assertFalse(syncStored("XAU", false));
    }
}
