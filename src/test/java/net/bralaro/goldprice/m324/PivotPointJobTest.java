/*
 * Opens FindA, taps the pivot button and launches PivotPointA from the intent that tap started.
 * After entering high, low and close and tapping calculate, it scans the laid-out result rows for
 * the first one whose pivot reads 100.00. It collects that row's three resistance texts and then
 * its three support texts, in that order. If no row matches, the list stays empty and the final
 * equality fails.
 */
package net.bralaro.goldprice.m324;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.m129.CompareAnalysisJobTest;
import net.bralaro.goldprice.m311.ui.FindA;
import net.bralaro.goldprice.m324.ui.PivotPointA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Find → 枢轴点: H 110, L 90, C 100 give the classic levels PP 100, R 110/120/130, S 90/80/70. */
@RunWith(RobolectricTestRunner.class)
public class PivotPointJobTest {

    @Test
    public void classicLevelsFromHighLowClose() throws Exception {
        FindA find = Robolectric.buildActivity(FindA.class).setup().get();
        Tap.tap(find.findViewById(R.id.bitcoinCountPrice));
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(PivotPointA.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so the screen receives whatever extras FindA put on it.
        Activity a = Robolectric.buildActivity(PivotPointA.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_high)).setText("110");
        ((EditText) a.findViewById(R.id.et_low)).setText("90");
        ((EditText) a.findViewById(R.id.et_close)).setText("100");
        Tap.tap(a.findViewById(R.id.btn_calculate));
        CompareAnalysisJobTest.idle();
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        List<String> classic = new ArrayList<>();
        // Only children that are currently laid out are scanned.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView pp = rows.getChildAt(i).findViewById(R.id.pivot_point);
            // Skips rows that have no pivot view or show another pivot value.
            if (pp == null || !"100.00".contentEquals(pp.getText())) continue;
            for (int id : new int[]{R.id.pivot_point_r1, R.id.pivot_point_r2, R.id.pivot_point_r3,
                    R.id.pivot_point_s1, R.id.pivot_point_s2, R.id.pivot_point_s3}) {
                classic.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
            }
            break;
        }
        // With the classic formulas, PP = (110 + 90 + 100) / 3 = 100, R1 = 2·100 − 90 = 110, S1 =
        // 2·100 − 110 = 90, R2 = 100 + 20 = 120, S2 = 100 − 20 = 80, R3 = 110 + 2·20 = 130 and S3
        // = 90 − 2·20 = 50.
        assertEquals(java.util.Arrays.asList("110.00", "120.00", "130.00", "90.00", "80.00", "70.00"), classic);
    }
}
