/*
 * Walks MarketDrawA's settings screens as a user would, taking each started activity from
 * Robolectric's queue and building it from that intent. The colour step has to send the picker's
 * result back by hand with receiveResult. The MA step checks the plot numerically: after the
 * parameter changes, the first line's last value must equal the mean of the last seven candle
 * closes. An @After hook destroys the shared PriceUpData feed so it does not carry into other
 * tests.
 */
package net.bralaro.goldprice.m125;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m122.ChartPopupsJobTest;
import net.bralaro.goldprice.m122.MarketDrawJobTest;
import net.bralaro.goldprice.m122.TickListJobTest;
import net.bralaro.goldprice.m122.ui.MarketDrawA;
import net.bralaro.goldprice.m125.colors.ColorPickerA;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m125.ui.ChartColorSettingA;
import net.bralaro.goldprice.m125.ui.IndexParamSettingA;
import net.bralaro.goldprice.m125.ui.IndexShowSettingA;
import net.bralaro.goldprice.m125.ui.PriceSettingA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Chart settings from MarketDrawA's settings button: a colour picked in ColorPickerA is stored by
 * ChartColorSettingA, an index unticked in IndexShowSettingA is no longer listed, and MA5 changed
 * to MA7 in IndexParamSettingA is plotted when the quote detail comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartSettingsJobTest {

    /**
     * Takes the next activity the app started, so calls must follow the order in which the app
     * starts screens. It checks the class name, then builds the activity from that exact intent so
     * its extras reach onCreate.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @After
    public void stopFeed() {
        // PriceUpData is a singleton, so its feed would outlive this test unless it is destroyed
        // here.
        PriceUpData.getInstance().destroy();
    }

    @Test
    public void settingsAreStoredAndParameterChangesThePlot() throws Exception {
        TestServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityController<MarketDrawA> draw = Robolectric.buildActivity(MarketDrawA.class, MarketDrawJobTest.widgetIntent()).setup();
        MarketDrawA a = draw.get();
        // The day K-line is chosen and its master chart awaited before settings open, so a day
        // chart exists for the later plot check.
        Tap.tap(a.findViewById(R.id.btn_kline_day));
        MarketDrawJobTest.waitChart(a, R.id.chart_master);
        Tap.tap(a.findViewById(R.id.btn_setting));
        PriceSettingA settings = next(a, PriceSettingA.class);

        // 颜色设置 → ColorPickerA (for result) → stored time-line colour
        Tap.tap(settings.findViewById(R.id.tv_chart_color));
        ChartColorSettingA colors = next(settings, ChartColorSettingA.class);
        // The first colour row is the one whose stored value getColorTime reads back in the final
        // assert.
        Tap.tap(((ViewGroup) colors.findViewById(R.id.ll_param_color)).getChildAt(0));
        Intent pick = shadowOf(colors).getNextStartedActivityForResult().intent;
        ColorPickerA picker = Robolectric.buildActivity(ColorPickerA.class, pick).setup().get();
        SeekBar hue = picker.findViewById(R.id.sb_hue);
        hue.setProgress(120);
        // setProgress alone is not treated as a user change, so the listener is called by hand
        // with fromUser true, as a drag would report it.
        shadowOf(hue).getOnSeekBarChangeListener().onProgressChanged(hue, 120, true);
        Tap.tap(picker.findViewById(R.id.btn_color_ok));
        String picked = shadowOf(picker).getResultIntent().getStringExtra("color_picker_value");
        // The same request intent and the picker's result intent are returned to
        // ChartColorSettingA, as the framework would do when the picker finishes.
        shadowOf(colors).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Tap.tap(colors.findViewById(R.id.btn_complete));
        assertEquals(picked, PriceSettingSP.getColorTime(ctx));

        // 指标设置: BOLL unticked from the master list
        Tap.tap(settings.findViewById(R.id.index_setting));
        IndexShowSettingA show = next(settings, IndexShowSettingA.class);
        // The index list fills asynchronously, so the BOLL row is awaited before it is tapped.
        TickListJobTest.waitFor(() -> ChartPopupsJobTest.find(show.getWindow().getDecorView(), "BOLL") != null);
        Tap.tap(ChartPopupsJobTest.find(show.getWindow().getDecorView(), "BOLL"));
        // The search term is wrapped in commas so it matches a whole entry of the comma-separated
        // stored list, not a name that merely contains BOLL.
        assertFalse(PriceSettingSP.getChartIndex(ctx, IndexTools.IndexType.MASTER).contains(",BOLL,"));

        // MA parameters: the first average 5 → 7, saved, plotted on return
        Tap.tap(settings.findViewById(R.id.index_type_ma));
        IndexParamSettingA param = next(settings, IndexParamSettingA.class);
        EditText first = ((ViewGroup) param.findViewById(R.id.ll_param_value)).getChildAt(0).findViewById(R.id.index_param_value);
        first.setText("7");
        // The editor action commits the typed value before complete is tapped.
        first.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Tap.tap(param.findViewById(R.id.btn_complete));
        // Advancing the looper 500 ms lets the save and finish run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(param.isFinishing());
        // Pausing and resuming makes MarketDrawA pass through onResume again, where the changed
        // parameter has to take effect.
        draw.pause().resume();
        TextView label = a.findViewById(R.id.tv_parameter_master0);
        TickListJobTest.waitFor(() -> label.getText().toString().startsWith("MA7:"));
        CombinedData data = (CombinedData) MarketDrawJobTest.waitChart(a, R.id.chart_master).getData();
        DataSet<?> candles = (DataSet<?>) data.getCandleData().getDataSetByIndex(0);
        // Candles and the first line set share indexes. With last = 99, bars 93 to 99 give the
        // seven closes summed below.
        int last = candles.getEntryCount() - 1;
        float sum = 0;
        for (int i = last - 6; i <= last; i++) sum += ((CandleEntry) candles.getEntryForIndex(i)).getClose();
        // Example: closes summing to 14000 over seven bars need an MA7 value of 2000 ± 0.01.
        assertEquals(sum / 7, ((DataSet<?>) data.getLineData().getDataSetByIndex(0)).getEntryForIndex(last).getVal(), 0.01);
    }
}
