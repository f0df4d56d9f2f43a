package net.bralaro.goldprice.m129;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.DataSet;
import com.google.gson.Gson;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.m129.ui.GraphAnalysisA;
import net.bralaro.goldprice.m129.ui.GraphAnalysisDetailA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** The analysts' list from the server, then the analysis detail's K-line for one product and, after "next", the other. */
@RunWith(RobolectricTestRunner.class)
public class GraphAnalysisJobTest {

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    static float lastClose(Activity a) {
        CombinedChart chart = a.findViewById(R.id.frame_chart).findViewById(R.id.kPlot);
        if (chart == null || chart.getData() == null || chart.getData().getCandleData() == null) return 0;
        DataSet<?> set = (DataSet<?>) chart.getData().getCandleData().getDataSetByIndex(0);
        return set.getEntryCount() == 0 ? 0 : ((CandleEntry) set.getEntryForIndex(set.getEntryCount() - 1)).getClose();
    }

    static PriceData product(String code) {
        PriceData p = new PriceData();
        p.setPrice_code(code);
        p.setPrice_excode("WGJS");
        p.setPrice_name(code);
        p.setPrice_Decimal("2");
        return p;
    }

    @Test
    public void analysisListAndDetail() throws Exception {
        TestServer.start();
        Activity list = Robolectric.buildActivity(GraphAnalysisA.class,
                new Intent(RuntimeEnvironment.getApplication(), GraphAnalysisA.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) CompareAnalysisJobTest.idle();
        Set<String> codes = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            codes.add(((TextView) rows.getChildAt(i).findViewById(R.id.price_code)).getText().toString());
            assertTrue(((TextView) rows.getChildAt(i).findViewById(R.id.buy_status)).getText().length() > 0);
        }
        assertTrue(codes.toString(), codes.size() >= 2);

        ArrayList<PriceData> products = new ArrayList<>();
        products.add(product("XAU"));
        products.add(product("XAG"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphAnalysisDetailA.class)
                .putExtra("controller", "custom").putExtra("checkPosition", 0).putExtra("come4", "analyse")
                .putExtra("GraphAnalyseData", new Gson().fromJson("{excode:'WGJS',code:'XAU',type:'day'}", GraphAnalyseData.class))
                .putParcelableArrayListExtra("priceInfoListData", products);
        Activity detail = Robolectric.buildActivity(GraphAnalysisDetailA.class, intent).setup().get();
        for (int i = 0; i < 100 && lastClose(detail) == 0; i++) CompareAnalysisJobTest.idle();
        float gold = lastClose(detail);
        assertTrue(gold > 0);
        assertEquals("XAU", ((TextView) detail.findViewById(R.id.title_code)).getText().toString());

        for (int i = 0; i < 5; i++) CompareAnalysisJobTest.idle(); // paging waits for the load's end (293)
        detail.findViewById(R.id.price_next).performClick();
        for (int i = 0; i < 100 && (lastClose(detail) == gold || lastClose(detail) == 0); i++) CompareAnalysisJobTest.idle();
        assertEquals("XAG", ((TextView) detail.findViewById(R.id.title_code)).getText().toString());
        assertNotEquals(gold, lastClose(detail), 0.001);
    }
}
