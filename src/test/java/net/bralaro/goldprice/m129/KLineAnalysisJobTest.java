/*
 * Recomputes nine indicator verdicts from the same 60-minute bars the screen requests and compares
 * them with its rows and its bull/bear totals. verdicts fetches and parses the bars itself, then
 * runs every indicator over all bars in one pass. Each rule is then applied to the newest three
 * bars, keeping the first signal found. The last bar changes with the live quote, so verdicts are
 * taken before and after the screen loads, and the screen must match one of the two.
 */
package net.bralaro.goldprice.m129;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m129.ui.KLineAnalysisA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;

/** Indicator verdicts of spot gold on 60-minute bars: each of the nine rows says what its rule gives for the server's bars. */
@RunWith(RobolectricTestRunner.class)
public class KLineAnalysisJobTest {

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    @Test
    public void nineVerdictsOfOnePeriod() throws Exception {
        TestServer.start();
        Activity a = Robolectric.buildActivity(KLineAnalysisA.class, new Intent(RuntimeEnvironment.getApplication(),
                KLineAnalysisA.class).putExtra("code", "XAU").putExtra("selected", "WGJS")).setup().get();
        View pb = a.findViewById(R.id.pb);
        // The progress bar stays visible while data loads, so the test waits, up to 100 idle
        // rounds, until it hides.
        for (int i = 0; i < 100 && pb.getVisibility() == View.VISIBLE; i++) CompareAnalysisJobTest.idle();
        // The arguments match the screen's 60-minute request, so both sides read the same bars.
        String url = HQ_NET.getUrlMarketKline(ConstURL.getMarketDomain(a), "0", "WGJS", "XAU", "min60", "0", "0", "");
        List<Integer> before = verdicts(url);
        Tap.tap(a.findViewById(R.id.time_60));
        for (int i = 0; i < 100 && pb.getVisibility() == View.VISIBLE; i++) CompareAnalysisJobTest.idle();
        List<Integer> after = verdicts(url); // the last bar moves with the quote: the screen's load lies between

        RecyclerView rows = a.findViewById(R.id.recyclerView);
        List<Integer> shown = new ArrayList<>();
        int bull = 0, bear = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row counts as bull when its duo cell isn't "--", otherwise as bear when its kong
            // cell isn't, otherwise 0.
            boolean duo = !"--".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_duo)).getText());
            boolean kong = !"--".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_kong)).getText());
            shown.add(duo ? 1 : kong ? -1 : 0);
            bull += duo ? 1 : 0;
            bear += kong ? 1 : 0;
        }
        assertTrue(shown + " " + after, shown.equals(after) || shown.equals(before));
        // The header totals must end with ":" followed by the counted bull and bear rows.
        assertTrue(((TextView) a.findViewById(R.id.tv_duo)).getText().toString().endsWith(":" + bull));
        assertTrue(((TextView) a.findViewById(R.id.tv_kong)).getText().toString().endsWith(":" + bear));
    }

    /**
     * MACD(12,26,9), KDJ(9,3,3), WR(14), RSI(6), DMI(14), CCI(14), ROC(12), DMA(10,50,10), MTM(6,6), each at the
     * newest of the last three bars where its signal fires: 1 bull, -1 bear, 0 none.
     */
    static List<Integer> verdicts(String url) {
        List<KLineBean> bars = DataParse.getListDataMsg(NetUtils.getStr4Net(url)).data;
        int n = bars.size();
        float[] c = new float[n], h = new float[n], l = new float[n], hist = new float[n], k = new float[n],
                d = new float[n], wr = new float[n], rsi = new float[n], tr = new float[n], pdm = new float[n],
                mdm = new float[n], pdi = new float[n], mdi = new float[n], tp = new float[n], cci = new float[n],
                roc = new float[n], dif = new float[n], ama = new float[n], mtm = new float[n], mma = new float[n];
        // These are running values carried from bar to bar: the two EMAs, the MACD signal, the
        // last valid RSV, and the smoothed RSI gains and moves.
        float fast = 0, slow = 0, dea = 0, rsv = 50, up = 0, all = 0;
        for (int i = 0; i < n; i++) {
            c[i] = bars.get(i).close;
            h[i] = bars.get(i).high;
            l[i] = bars.get(i).low;
            tp[i] = (h[i] + l[i] + c[i]) / 3;
            // The EMA weights are 2/13 and 2/27. Example: fast = 100 and close = 113 give 100 +
            // 13·2/13 = 102.
            fast = i == 0 ? c[0] : fast + (c[i] - fast) * 2 / 13;
            slow = i == 0 ? c[0] : slow + (c[i] - slow) * 2 / 27;
            // The signal starts at 0 and smooths fast − slow with weight 2/10.
            dea += (fast - slow - dea) * 2 / 10;
            hist[i] = 2 * (fast - slow - dea);
            k[i] = d[i] = 50;
            // Bar 0 keeps K and D at 50 and zeros elsewhere, because every later step reads bar i
            // − 1.
            if (i == 0) continue;
            // ext with sign −1 returns minus the lowest low, so it is negated back.
            float hh = ext(h, i, 9, 1), ll = -ext(l, i, 9, -1);
            // A flat 9-bar range (hh == ll) keeps the previous RSV rather than dividing by zero.
            rsv = hh > ll ? (c[i] - ll) / (hh - ll) * 100 : rsv;
            k[i] = k[i - 1] * 2 / 3 + rsv / 3;
            d[i] = d[i - 1] * 2 / 3 + k[i] / 3;
            hh = ext(h, i, 14, 1);
            ll = -ext(l, i, 14, -1);
            wr[i] = hh > ll ? (hh - c[i]) / (hh - ll) * 100 : wr[i - 1];
            // RSI over 6 uses 1/6 smoothing of gains and of absolute moves. No movement at all
            // gives 50.
            up = (Math.max(c[i] - c[i - 1], 0) + 5 * up) / 6;
            all = (Math.abs(c[i] - c[i - 1]) + 5 * all) / 6;
            rsi[i] = all == 0 ? 50 : up / all * 100;
            tr[i] = Math.max(h[i] - l[i], Math.max(Math.abs(h[i] - c[i - 1]), Math.abs(l[i] - c[i - 1])));
            float pu = Math.max(h[i] - h[i - 1], 0), md = Math.max(l[i - 1] - l[i], 0);
            // Only the larger of the up and down moves counts. A tie sets both to 0.
            pdm[i] = pu > md ? pu : 0;
            mdm[i] = md > pu ? md : 0;
            // +DI and −DI stay 0 until 14 bars exist and the mean true range is positive.
            if (i >= 14 && mean(tr, i, 14) > 0) {
                pdi[i] = mean(pdm, i, 14) / mean(tr, i, 14) * 100;
                mdi[i] = mean(mdm, i, 14) / mean(tr, i, 14) * 100;
            }
            if (i >= 13) {
                float ma = mean(tp, i, 14), dev = 0;
                // The mean deviation of the 14 typical prices feeds CCI's 0.015 factor. A zero
                // deviation repeats the previous value.
                for (int j = i - 13; j <= i; j++) dev += Math.abs(tp[j] - ma) / 14;
                cci[i] = dev == 0 ? cci[i - 1] : (tp[i] - ma) / dev / 0.015f;
            }
            roc[i] = i >= 12 ? (c[i] - c[i - 12]) / c[i - 12] * 100 : 0;
            mtm[i] = i >= 6 ? c[i] - c[i - 6] : 0;
            // MTM's average waits until i ≥ 11, so its window i−5..i holds only bars that have a
            // momentum.
            mma[i] = i >= 11 ? mean(mtm, i, 6) : 0;
            dif[i] = i >= 49 ? mean(c, i, 10) - mean(c, i, 50) : 0;
            // The DMA average starts at i ≥ 58, so its 10-bar window begins no earlier than bar
            // 49, the first dif.
            ama[i] = i >= 58 ? mean(dif, i, 10) : 0;
        }
        float[] zero = new float[n], up80 = level(n, 80), up20 = level(n, 20), up100 = level(n, 100), down100 = level(n, -100);
        IntUnaryOperator[] rules = {
                i -> x(hist, zero, i),                                        // MACD bar changes sign
                i -> x(k, d, i),                                              // K crosses D
                i -> x(wr, up80, i) < 0 ? 1 : x(wr, up20, i) > 0 ? -1 : 0,    // WR back below 80 / up through 20
                i -> x(rsi, up20, i) > 0 ? 1 : x(rsi, up80, i) < 0 ? -1 : 0,  // RSI up through 20 / back below 80
                i -> x(pdi, mdi, i),                                          // +DI crosses -DI
                i -> x(cci, up100, i) != 0 ? x(cci, up100, i) : x(cci, down100, i), // CCI through ±100
                i -> x(roc, zero, i),                                         // ROC changes sign
                i -> x(dif, ama, i),                                          // DMA crosses its average
                i -> x(mtm, mma, i)};                                         // MTM crosses its average
        List<Integer> out = new ArrayList<>();
        for (IntUnaryOperator rule : rules) {
            int v = 0;
            // The scan covers bars n−1, n−2 and n−3 and stops at the first nonzero result. With n
            // = 100, that is bars 99, 98 and 97.
            for (int i = n - 1; i > n - 4 && v == 0; i--) v = rule.applyAsInt(i);
            out.add(v);
        }
        return out;
    }

    /** 1 when a crosses above b at bar i, -1 when below, else 0. */
    static int x(float[] a, float[] b, int i) {
        // The comparisons are strict, so touching b on either bar is not a cross.
        return a[i - 1] < b[i - 1] && a[i] > b[i] ? 1 : a[i - 1] > b[i - 1] && a[i] < b[i] ? -1 : 0;
    }

    static float[] level(int n, float v) {
        float[] a = new float[n];
        java.util.Arrays.fill(a, v);
        return a;
    }

    static float mean(float[] a, int i, int w) {
        float s = 0;
        // The window is the w values ending at i, so i must be at least w − 1.
        for (int j = i - w + 1; j <= i; j++) s += a[j];
        return s / w;
    }

    /** The highest of sign * a over the w bars up to i (from the first bar while fewer). */
    static float ext(float[] a, int i, int w, int sign) {
        float m = -Float.MAX_VALUE;
        // The window is clipped at bar 0, and the search starts from −MAX_VALUE, so every real
        // value replaces it.
        for (int j = Math.max(0, i - w + 1); j <= i; j++) m = Math.max(m, sign * a[j]);
        return m;
    }
}
