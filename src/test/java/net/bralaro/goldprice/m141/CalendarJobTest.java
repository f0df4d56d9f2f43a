package net.bralaro.goldprice.m141;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m141.data.BankData;
import net.bralaro.goldprice.m141.data.CalData;
import net.bralaro.goldprice.m141.data.CountryIndexData;
import net.bralaro.goldprice.m141.data.ForecastData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The economic calendar against the replacement server, through the app's RestService and m141
 * beans: two dates give their own releases, each inside the day asked for in the zone sent, past
 * figures published; holidays, events, central banks and a country's indicators. (USAData holds a
 * SimpleDateFormat field that Gson cannot read on this JDK, so this week's US data is left out.)
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

    private static List<String> idxids(List<CalData> rows) {
        List<String> ids = new ArrayList<>();
        for (CalData c : rows) {
            ids.add(c.getIdxid());
        }
        return ids;
    }

    @Test
    public void calendarPagesShowTheServersReleasesForTheDateAsked() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        RestService rs = RetrofitAppManager.getInstance().init(context);

        // 2025-12-05 is the first Friday of its month: US payrolls; 2025-12-10 a Wednesday
        List<CalData> friday = rs.calendar("831", "632", "0", "2025-12-05", "8", "0", "k", "CN").toBlocking().single().data;
        List<CalData> wednesday = rs.calendar("831", "632", "0", "2025-12-10", "8", "0", "k", "CN").toBlocking().single().data;
        long start = TimeUtils.makeDate2Int("2025-12-05 00:00:00");
        for (CalData c : friday) {
            assertTrue(c.getCalTimeUnix() >= start && c.getCalTimeUnix() < start + 86400);
            assertFalse(c.getCalActual("").isEmpty());
        }
        CalData payrolls = friday.get(idxids(friday).indexOf("112015032410000289"));
        assertTrue(payrolls.getCalItem().contains("美国") && payrolls.getCalItem().contains("季调后非农就业人口"));
        assertEquals("美国", payrolls.FLAG);
        assertFalse(idxids(wednesday).contains("112015032410000289"));
        assertNotEquals(idxids(friday), idxids(wednesday));
        // the same date gives the same figures; the English list keeps the Chinese FLAG the filter reads
        CalData again = rs.calendarEn("831", "632", "0", "2025-12-05", "8", "0", "k", "EN").toBlocking().single()
                .data.get(idxids(friday).indexOf("112015032410000289"));
        assertEquals(payrolls.getCalActual(""), again.getCalActual(""));
        assertEquals("美国", again.FLAG);

        List<ForecastData> holidays = rs.calendarForecast("831", "632", "0", RestService.FORECAST_TYPE_FINANCIAL_HOLIDAY,
                "2025-12-25", "8", "0", "k", "CN").toBlocking().single().data;
        assertEquals("美国", holidays.get(0).getCountry());
        assertTrue(holidays.get(0).getDescription().contains("圣诞节"));
        List<ForecastData> events = rs.calendarForecast("831", "632", "0", RestService.FORECAST_TYPE_FINANCIAL_AFFAIRS,
                "2025-12-18", "8", "0", "k", "CN").toBlocking().single().data;
        assertEquals("美联储公布利率决议", events.get(0).getDescription());
        assertEquals("2025-12-18 03:00:00", events.get(0).getPublish());

        BankData fed = rs.listBank("831", "632", "0", "0", "k", "CN").toBlocking().single().data.get(0);
        assertEquals("美联储", fed.getCentralBank());
        assertTrue(fed.getCurrent().endsWith("%") && fed.getNext_publish().compareTo(fed.getPublish()) > 0);
        assertEquals("america", rs.listCountryData("831", "632", "0", "0", "k").toBlocking().single().data.get(0).country);
        RestModel.RestData<CountryIndexData> kpi = rs.listCountryKPI("831", "632", "0", "america", "0", "k", "CN").toBlocking().single();
        assertEquals("112015032410000289", kpi.data.get(0).kpi_idx);
        assertFalse(kpi.data.get(0).kpi_actual.isEmpty());
        assertEquals("1", rs.listCountryKPI("831", "632", "0", "atlantis", "0", "k", "CN").toBlocking().single().code);
    }
}
