/*
 * Robolectric tests of MarketDrawA, opened with the extras the widget sends for a single XAU
 * quote. The helpers are shared with other tests: waitChart polls until a chart has x values, open
 * builds the screen, and watched reads the "hq" watch-list database. The first test checks the
 * time-share chart, the day K-line and its MA5, a pushed price moving the last candle and the
 * header, the watch toggle, the alert and compare intents, and a graffiti save that leaves a
 * non-empty PNG. The second test runs with native graphics on a dense screen. It measures the
 * graffiti intent's parcel size and checks that the doodle view draws an opaque centre.
 */
package net.bralaro.goldprice.m122;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m122.ui.MarketDrawA;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m127.ui.AlertPriceA;
import net.bralaro.goldprice.m126.ui.CanvasGraffitiA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * Quote detail from the widget's single-quote extras: time-share line, day K-lines with MA, a UDP
 * push moving the last bar, the bottom bar's watch list, alert and compare, graffiti saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketDrawJobTest {

    /**
     * Each of up to 100 rounds advances the looper 200 ms and sleeps 100 ms. The view is looked up
     * again every round, so a chart replaced during loading is still found. The method throws
     * AssertionError if no data has appeared after about 20 s of looper time.
     */
    public static Chart<?> waitChart(android.app.Activity a, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Chart<?> chart = a.findViewById(id);
            if (chart != null && chart.getData() != null && chart.getData().getXValCount() > 0) return chart;
            Thread.sleep(100);
        }
        throw new AssertionError("no chart data");
    }

    /** The widget's single-quote extras (XAU). */
    public static Intent widgetIntent() {
        // Every extra is a String, including decimal and last.
        return new Intent(RuntimeEnvironment.getApplication(), MarketDrawA.class)
                .putExtra("flag", "hq").putExtra("code", "XAU").putExtra("name", "XAU").putExtra("selected", "WGJS")
                .putExtra("ex", "WGJS").putExtra("decimal", "2").putExtra("last", "2650");
    }

    static boolean watched(Activity a) {
        // Opens the database, queries it and closes it within the call, so each check uses its own
        // connection.
        ManagerCustomDB db = new ManagerCustomDB(a, "hq");
        boolean has = db.queryHas("XAU");
        db.closeDB();
        return has;
    }

    static MarketDrawA open() {
        // setup runs create, start and resume, so the returned screen is already loading its data.
        return Robolectric.buildActivity(MarketDrawA.class, widgetIntent()).setup().get();
    }

    @After
    public void stopFeed() {
        PriceUpData.getInstance().destroy();
    }

    @Test
    public void quoteOpensTimeShareAndDayKLineWithMa() throws Exception {
        TestServer.start();
        MarketDrawA a = open();
        assertTrue(((DataSet<?>) waitChart(a, R.id.chart).getData().getDataSetByIndex(0)).getEntryCount() > 0);

        Tap.tap(a.findViewById(R.id.btn_kline_day));
        CombinedData data = (CombinedData) waitChart(a, R.id.chart_master).getData();
        DataSet<?> candles = (DataSet<?>) data.getCandleData().getDataSetByIndex(0);
        DataSet<?> ma5 = (DataSet<?>) data.getLineData().getDataSetByIndex(0);
        // The MA5 value at the last index must equal the mean of the last five candle closes.
        // Example: closes 2640, 2645, 2650, 2655 and 2660 sum to 13250, and the mean is 2650,
        // within 0.01.
        int last = candles.getEntryCount() - 1;
        float sum = 0;
        for (int i = last - 4; i <= last; i++) sum += ((CandleEntry) candles.getEntryForIndex(i)).getClose();
        assertEquals(sum / 5, ma5.getEntryForIndex(last).getVal(), 0.01);
        assertTrue(((TextView) a.findViewById(R.id.tv_parameter_master0)).getText().toString().startsWith("MA5:"));

        // a UDP push moves the last bar to the pushed price (shown in the header)
        float fetched = ((CandleEntry) candles.getEntryForIndex(last)).getClose();
        // The loop waits until the last close differs from the fetched one and matches the header.
        // The comparison formats to two decimals, because the decimal extra is "2".
        TickListJobTest.waitFor(() -> {
            CombinedData now = (CombinedData) waitChart(a, R.id.chart_master).getData();
            DataSet<?> bars = (DataSet<?>) now.getCandleData().getDataSetByIndex(0);
            float close = ((CandleEntry) bars.getEntryForIndex(bars.getEntryCount() - 1)).getClose();
            return close != fetched && String.format("%.2f", close).equals(((TextView) a.findViewById(R.id.nowvalue)).getText().toString());
        });

        // 自选, 提醒, 对比 take the quote shown
        boolean listed = watched(a);
        Tap.tap(a.findViewById(R.id.btn_custom));
        // The button toggles membership, so the expected state is the opposite of what was read
        // just before the tap.
        assertEquals(!listed, watched(a));
        Tap.tap(a.findViewById(R.id.btn_alert));
        Intent alert = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(AlertPriceA.class.getName(), alert.getComponent().getClassName());
        // The alert's price extra, reformatted to two decimals, must match the header text.
        assertEquals(((TextView) a.findViewById(R.id.nowvalue)).getText().toString(), String.format("%.2f", Float.parseFloat(alert.getStringExtra("price"))));
        Tap.tap(a.findViewById(R.id.btn_compare));
        Intent compare = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals("XAU", ((PriceData) compare.getParcelableExtra("priceInfoData")).getPrice_code());

        // 画线: the chart screenshot goes to the graffiti screen, whose save writes a PNG
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS);
        Tap.tap(a.findViewById(R.id.btn_graffiti));
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        Activity graffiti = Robolectric.buildActivity(CanvasGraffitiA.class, next).setup().get();
        Tap.tap(graffiti.findViewById(R.id.btn_save));
        File pictures = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Files.walk holds directory handles, so it is closed by try-with-resources. A match needs
        // the HT_WGJS_XAU_<digits>.png name and a length above zero.
        try (Stream<Path> files = Files.walk(pictures.toPath())) {
            assertTrue(files.anyMatch(f -> f.getFileName().toString().matches("HT_WGJS_XAU_\\d+\\.png") && f.toFile().length() > 0));
        }
    }

    /** 画线 on a high-resolution screen: the screenshot goes by file, so the intent stays small. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxxhdpi")
    public void graffitiOnAHighResolutionScreenGetsTheScreenshotThroughASmallIntent() throws Exception {
        // no TestServer.start() here: this graphics mode has its own sandbox, and the server must
        // start in the default one, whose tests call TestServer.get()
        MarketDrawA a = open();
        Tap.tap(a.findViewById(R.id.btn_graffiti));
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        // Writing the intent into a Parcel measures what would cross process boundaries. The
        // parcel is then recycled back to the pool.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() < 16 * 1024); // the screen's PNG alone is over 100 KB
        parcel.recycle();
        Activity graffiti = Robolectric.buildActivity(CanvasGraffitiA.class, next).setup().get();
        View doodle = graffiti.findViewById(R.id.doodleView);
        // The view is drawn into a new ARGB bitmap whose pixels start transparent. An alpha of 255
        // at the centre therefore shows the screenshot really reached the doodle view.
        Bitmap shown = Bitmap.createBitmap(doodle.getWidth(), doodle.getHeight(), Bitmap.Config.ARGB_8888);
        doodle.draw(new Canvas(shown));
        assertEquals(255, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }
}
