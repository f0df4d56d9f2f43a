/*
 * Shows one product, read from the "priceInfoData" parcelable, in two charts that each have their
 * own period. Chart 0 starts as time-share and chart 1 as a day K-line. onCreate copies the
 * product fields, seeds one index list per chart and builds both fragments through addFragment,
 * which picks the fragment class from k_MinValues. The fragments report back through
 * DrawKValueListener3 to fill the two price panels. onResume starts UDP quotes after a delay with
 * this activity as listener, matching pushes go to both charts, and onPause or back stops the
 * feed. The period picker rebuilds only chart 0, while the index pop-ups pass picks to whichever
 * charts are K-lines.
 */
package net.bralaro.goldprice.m129.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.ScreenShot;
import net.bralaro.goldprice.m312.tools.TakeViews;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseTransparentA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceLoopExName;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.tools.MinCheckPopWin;
import net.bralaro.goldprice.m122.tools.PivotPointPopWin;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m126.ui.CanvasGraffitiA;
import net.bralaro.goldprice.m129.fragment.CompareDrawKLineF;
import net.bralaro.goldprice.m129.fragment.CompareDrawTimeF;
import net.bralaro.goldprice.m129.interfaces.DrawKValueListener3;
import net.bralaro.goldprice.m129.tools.MulticycleIndexCheckPopWin;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * 多周期: one product (the "priceInfoData" extra, as PriceCompareDrawA takes it) in two charts of
 * their own period, 图一 (time-share until a period is picked with btnCycle) and 图二 (day
 * K-line), with the index pop-up of both charts (MulticycleIndexCheckPopWin), its VIP pop-up, the
 * pivot pop-up and graffiti.
 */
public class PriceMulticycleA extends BaseTransparentA implements OnUDPListener, LoadStateListener, DrawKValueListener3 {
    ImageView btnCycle;
    ImageView btnIndex;
    ImageView btnVipIndex;
    ImageView btnCanvas;
    LinearLayout ll_price_value;
    TextView tv_time;
    TextView tv_high;
    TextView tv_open;
    TextView tv_low;
    TextView tv_close;
    TextView tv_amount;
    TextView tv_quote;
    LinearLayout time_ll_price_value;
    TextView time_tv_time;
    TextView time_tv_close;
    TextView time_tv_amount;
    TextView time_tv_quote;
    TextView time_tv_vol;
    TextView time_tv_vol_name;
    TextView time_tv_volume;
    TextView time_tv_volume_name;

    private Context context;
    private ProgressBar pb;
    /**
     * Used only to delay the UDP start, so that udpStop can cancel a start that is still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable udpStart = new Runnable() {
        @Override
        public void run() {
            // The subscription key is ex and code joined by "|"; pushes come back to this
            // activity's onUDP_push methods.
            PriceUpData.getInstance().initDate(context, ex + "|" + code, code, PriceMulticycleA.this);
        }
    };

    // time_array 的周期
    private final String[] typeTimes = {"min1", "min5", "min15", "min30", "min60", "min120", "min240", "day", "week", "month"};
    /**
     * Picker labels from resources; a picked position is used directly as an index into typeTimes
     * after a bounds check.
     */
    private String[] time_array;
    /**
     * Indexed the same way as charts and k_MinValues: slot 0 is chart 0's container, slot 1 is
     * chart 1's.
     */
    private final int[] frames = {R.id.frame_chart, R.id.frame_chart_contrast};
    // 每个图的周期，-1 为分时
    private final int[] k_MinValues = {-1, 7};
    /**
     * The current fragment of each frame; addFragment overwrites it, and isKline and the UDP
     * fan-out read its class.
     */
    private final Fragment[] charts = new Fragment[2];
    /**
     * One index list per chart, seeded in onCreate with 0, 13 and 14. The K-line fragment receives
     * it in its arguments and in onClickTypeIndex, while the pop-ups only get copies.
     */
    private final ArrayList<ArrayList<Integer>> indexLists = new ArrayList<>();

    private PriceData timeNow;
    private String code, ex, name, decimal, last, lastclose, lastsettle;
    /**
     * The previous close that the last K-line callback passed as args[0]; it is the base for the
     * K-line panel's change and colours.
     */
    private float last_close;
    /**
     * Stays Const.df2 only until onCreate replaces it with a format using the product's own
     * decimal count.
     */
    private DecimalFormat df_base = Const.df2;
    /**
     * Value 1 shows up moves in green and down moves in red; any other value reverses this.
     */
    private int upDownColorMode;

    private MulticycleIndexCheckPopWin indexPopWin, vipIndexPopWin;
    private MinCheckPopWin minCheckPopWin;
    private PivotPointPopWin ppPopWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_price_multicycle);
        setPaddingTopStatus(true);
        initViews();
        time_array = getResources().getStringArray(R.array.time_array);
        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);

        // The activity must be started with this extra. Without extras, getExtras() returns null
        // and this line throws.
        timeNow = getIntent().getExtras().getParcelable("priceInfoData");
        code = timeNow.getPrice_code();
        ex = timeNow.getPrice_excode();
        name = timeNow.getPrice_name();
        decimal = timeNow.getPrice_Decimal();
        last = timeNow.getPrice_last();
        lastclose = timeNow.getPrice_lastclose();
        lastsettle = timeNow.getPrice_lastsettle();
        // Set before the chart loop because the fragments are built with these fields, and the
        // panels format with df_base.
        df_base = FormatUtils.getDecimalFormat(decimal);
        ((TextView) findViewById(R.id.title)).setText(name);

        // The index list must be added before addFragment(i), because the K-line branch reads
        // indexLists.get(chart).
        for (int i = 0; i < 2; i++) {
            ArrayList<Integer> indexList = new ArrayList<>();
            indexList.add(0);
            indexList.add(13);
            indexList.add(14);
            indexLists.add(indexList);
            addFragment(i);
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the feed and cancels a pending start before finishing, so no quote arrives
                // for a closing screen.
                udpStop();
                finish();
            }
        });
        btnCycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMinCheckPop();
            }
        });
        btnIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up is built on the first tap and kept in its field through the return
                // value; later taps reuse it.
                indexPopWin = showIndexCheckPop(indexPopWin, 1);
            }
        });
        btnVipIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipIndexPopWin = showIndexCheckPop(vipIndexPopWin, 2);
            }
        });
        btnCanvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGraffiti();
            }
        });
        // Both runs keep their chosen indices because they share the same lists.
        handleBottomNavigationPadding();
    }

    private void initViews() {
        btnCycle = findViewById(R.id.btnCycle);
        btnIndex = findViewById(R.id.btnIndex);
        btnVipIndex = findViewById(R.id.btnVipIndex);
        btnCanvas = findViewById(R.id.btnCanvas);
        ll_price_value = findViewById(R.id.ll_price_value);
        tv_time = findViewById(R.id.tv_time);
        tv_high = findViewById(R.id.tv_high);
        tv_open = findViewById(R.id.tv_open);
        tv_low = findViewById(R.id.tv_low);
        tv_close = findViewById(R.id.tv_close);
        tv_amount = findViewById(R.id.tv_amount);
        tv_quote = findViewById(R.id.tv_quote);
        time_ll_price_value = findViewById(R.id.time_ll_price_value);
        time_tv_time = findViewById(R.id.time_tv_time);
        time_tv_close = findViewById(R.id.time_tv_close);
        time_tv_amount = findViewById(R.id.time_tv_amount);
        time_tv_quote = findViewById(R.id.time_tv_quote);
        time_tv_vol = findViewById(R.id.time_tv_vol);
        time_tv_vol_name = findViewById(R.id.time_tv_vol_name);
        time_tv_volume = findViewById(R.id.time_tv_volume);
        time_tv_volume_name = findViewById(R.id.time_tv_volume_name);
        pb = findViewById(R.id.progressBar1);
    }

    private Bundle bundleUpData(int chart) {
        Bundle args = new Bundle();
        args.putString("flag", "hq");
        args.putString("code", code);
        args.putString("ex", ex);
        args.putString("name", name);
        args.putString("decimal", decimal);
        args.putString("last", last);
        args.putString("lastclose", lastclose);
        args.putString("lastsettle", lastsettle);
        args.putString("levellast", last);
        args.putString("selected", ex);
        args.putString("time", timeNow.getPrice_quotetime());
        args.putString("p_start", timeNow.getP_start());
        args.putString("p_middle", timeNow.getP_middle());
        args.putString("p_end", timeNow.getP_end());
        args.putString("p_draw", timeNow.getP_draw());
        // The chart's slot, 0 or 1, is sent under this key.
        args.putInt("varieties_count", chart);
        return args;
    }

    /**
     * 图 chart 按其周期放入分时或K线
     */
    private void addFragment(int chart) {
        Bundle args = bundleUpData(chart);
        int k_MinValue = k_MinValues[chart];
        // A period of -1 gives a time-share fragment. Otherwise the period indexes typeTimes: for
        // 7, timeflag is "day", timeValue and k_MinValue are 7, and indexValue is the list's first
        // entry, 0 by default.
        if (k_MinValue < 0) {
            args.putInt("timeType", 0);
            charts[chart] = new CompareDrawTimeF();
        } else {
            args.putString("timeflag", typeTimes[k_MinValue]);
            args.putInt("indexValue", indexLists.get(chart).get(0));
            args.putInt("timeValue", k_MinValue);
            args.putInt("k_MinValue", k_MinValue);
            args.putIntegerArrayList("indexList", indexLists.get(chart));
            args.putBoolean("k_flag", true);
            args.putString("comfrom", "multicyle");
            charts[chart] = new CompareDrawKLineF();
        }
        charts[chart].setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, rather than add, lets a period change swap the chart in the same frame.
        transaction.replace(frames[chart], charts[chart]);
        transaction.commit();
    }

    private boolean isKline(int chart) {
        // Decided by the fragment's class, not by k_MinValues, so it reflects what is really in
        // the frame.
        return charts[chart] instanceof CompareDrawKLineF;
    }

    // 图一的周期
    private void showMinCheckPop() {
        // Built once; the listener reads the minCheckPopWin field, which is already set by the
        // time a pick arrives.
        if (minCheckPopWin == null) {
            minCheckPopWin = new MinCheckPopWin(context, Arrays.asList(time_array), false, new MinCheckPopWin.OnMinCheckedListener() {
                @Override
                public void minChecked(int min, boolean isNeedVipCheck) {
                    minCheckPopWin.dismissPop();
                    // A pick that needs VIP is dropped while VIP index display is off.
                    if (isNeedVipCheck && !PriceSettingSP.isVipIndexShow(context)) {
                        return;
                    }
                    // Out-of-range picks and the current period are ignored, so no rebuild
                    // happens. Picking 2 sets k_MinValues[0] to 2 and rebuilds chart 0 as a
                    // "min15" K-line, leaving chart 1 as it was.
                    if (min >= 0 && min < typeTimes.length && min != k_MinValues[0]) {
                        k_MinValues[0] = min;
                        addFragment(0);
                    }
                }
            });
        }
        // Anchored under btnCycle, a third of the screen wide, and given chart 0's current period.
        minCheckPopWin.showPopupWindow(btnCycle, false, ScreenUtils.getScreenWidth(context) / 3, 0, k_MinValues[0]);
    }

    /**
     * 两个图的指标弹窗；弹窗改的是副本，所选指标再交给对应的图
     */
    private MulticycleIndexCheckPopWin showIndexCheckPop(MulticycleIndexCheckPopWin popWin, int type) {
        if (popWin == null) {
            // The one-element array lets the anonymous listener reach the pop-up built in this
            // same expression; the non-final parameter could not be captured.
            final MulticycleIndexCheckPopWin[] pop = new MulticycleIndexCheckPopWin[1];
            popWin = pop[0] = new MulticycleIndexCheckPopWin(context, type, new MulticycleIndexCheckPopWin.OnIndexCheckedListener() {
                @Override
                public void indexChecked(int position, int chartType) {
                    pop[0].dismissPop();
                    // Position -1 opens the pivot pop-up for the chosen chart. Positions 0 and
                    // above go only to a K-line chart, as master (0) or sub-chart (1) indices by
                    // IndexTools, and a time-share chart ignores them.
                    if (position == -1) {
                        showPivotPointPop(chartType);
                    } else if (position >= 0 && isKline(chartType)) {
                        ((CompareDrawKLineF) charts[chartType]).onClickTypeIndex(position,
                                IndexTools.isIndexMaster(position) ? 0 : 1, indexLists.get(chartType));
                    }
                }
            });
        }
        // Receives copies of both index lists and which charts are K-lines, so edits in the pop-up
        // do not touch indexLists.
        popWin.showPopupWindow(btnIndex, new ArrayList<>(indexLists.get(0)), new ArrayList<>(indexLists.get(1)), isKline(0), isKline(1));
        return popWin;
    }

    private void showPivotPointPop(int chart) {
        if (!isKline(chart)) return;
        java.util.List<KLineBean> list = ((CompareDrawKLineF) charts[chart]).getListData();
        // At least three bars are needed. The second-to-last bar is used: with 10 bars that is
        // index 8, the bar before the newest.
        if (list != null && list.size() > 2) {
            KLineBean bean = list.get(list.size() - 2);
            boolean night = ColorThemeSP.isThemeNightPrice(this);
            // A new pivot pop-up is built on every call and replaces the previous one in ppPopWin.
            ppPopWin = new PivotPointPopWin(context, df_base, bean, false, night);
            ppPopWin.showPopupWindow(btnIndex, df_base, bean, false, night);
        }
    }

    /**
     * 画线：截取当前屏幕，交给涂鸦界面
     */
    private void toGraffiti() {
        // Captures the whole window, both charts included; if the capture fails, nothing is
        // started.
        Bitmap bitmap = ScreenShot.takeScreenShot(getWindow().getDecorView());
        if (bitmap == null) {
            return;
        }
        // by file: a full-screen PNG in the extras can pass the binder's transaction limit
        String path = new TakeViews().saveFile(bitmap, new File(getCacheDir(), "graffiti.png").getPath());
        Intent intent = new Intent(context, CanvasGraffitiA.class);
        intent.putExtra("bitmap_file", path);
        intent.putExtra("ex_name", PriceLoopExName.getExName(context, ex));
        intent.putExtra("ex", ex);
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        intent.putExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
        startActivity(intent);
    }

    private int getHighColor(float value, float base) {
        int up = upDownColorMode == 1 ? R.color.colorGreen : R.color.text_hq_red;
        int down = upDownColorMode == 1 ? R.color.text_hq_red : R.color.colorGreen;
        // With mode 0 and a base of 2350, the value 2351 gives text_hq_red, 2349 gives colorGreen,
        // and 2350 gives the neutral B3.
        return getResources().getColor(value > base ? up : value < base ? down : R.color.B3);
    }

    @Override
    public void setHighOpenValue(KLineBean kLineBean, int typeShow, float... args) {
        // typeShow is the chart slot; the K-line panel and the time-share panel are filled
        // separately.
        if (isKline(typeShow)) {
            last_close = args[0];
            // Periods below 7, the minute periods, show the time of day, while day, week and month
            // show only the date.
            String time = TimeUtils.getTimeLongToStr(k_MinValues[typeShow] < 7 ? "yyyy-MM-dd HH:mm EEE" : "yyyy-MM-dd EEE", kLineBean.dateUnix);
            int color = getHighColor(kLineBean.close, last_close);
            tv_time.setText(time);
            tv_amount.setTextColor(color);
            tv_amount.setText(df_base.format(kLineBean.close - last_close));
            tv_quote.setTextColor(color);
            // With close 2360 and last_close 2350, the change is 10.00 and the quote is 0.43%. A
            // zero base gives 0% instead of a division by zero.
            tv_quote.setText(Const.df2.format(last_close == 0 ? 0 : (kLineBean.close - last_close) / last_close * 100) + "%");
            tv_open.setTextColor(getHighColor(kLineBean.open, last_close));
            tv_open.setText(df_base.format(kLineBean.open));
            tv_high.setTextColor(getHighColor(kLineBean.high, last_close));
            tv_high.setText(df_base.format(kLineBean.high));
            tv_low.setTextColor(getHighColor(kLineBean.low, last_close));
            tv_low.setText(df_base.format(kLineBean.low));
            tv_close.setTextColor(color);
            tv_close.setText(df_base.format(kLineBean.close));
        } else {
            // The time-share panel compares against the product's previous close from the intent,
            // parsed from its string.
            float base = FormatUtils.getFloat(lastclose);
            int color = getHighColor(kLineBean.close, base);
            time_tv_time.setText(TimeUtils.getTimeLongToStr("MM-dd HH:mm EEE", kLineBean.dateUnix));
            time_tv_amount.setTextColor(color);
            time_tv_amount.setText(df_base.format(kLineBean.close - base));
            time_tv_quote.setTextColor(color);
            time_tv_quote.setText(Const.df2.format(base == 0 ? 0 : (kLineBean.close - base) / base * 100) + "%");
            time_tv_close.setTextColor(color);
            time_tv_close.setText(df_base.format(kLineBean.close));
            // The volume fields are always hidden in the time-share panel.
            time_tv_vol_name.setVisibility(View.GONE);
            time_tv_vol.setVisibility(View.GONE);
            time_tv_volume_name.setVisibility(View.GONE);
            time_tv_volume.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHighOpenValue(int typeShow) {
        (isKline(typeShow) ? ll_price_value : time_ll_price_value).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHighOpenValue(int typeShow) {
        ll_price_value.setVisibility(View.GONE);
        time_ll_price_value.setVisibility(View.GONE);
    }

    @Override
    public boolean isVisible(int typeShow) {
        return (isKline(typeShow) ? ll_price_value : time_ll_price_value).getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClickEventChart(int x, int typeShow, ArrayList<Integer> indexChart, int chartCount) {
    }

    @Override
    public void onUDP_push(PriceData obj) {
        // Pushes for other products, and null results from the string overload, are dropped.
        if (obj == null || !TextUtils.equals(code, obj.getPrice_code()) || !TextUtils.equals(ex, obj.getPrice_excode())) {
            return;
        }
        // Each push goes to both charts, whatever their period.
        for (Fragment chart : charts) {
            if (chart instanceof CompareDrawKLineF) {
                ((CompareDrawKLineF) chart).setUdpPush(obj);
            } else if (chart instanceof CompareDrawTimeF) {
                ((CompareDrawTimeF) chart).setUdpPush(obj);
            }
        }
    }

    @Override
    public void onUDP_push(String json) {
        // Only strings containing both braces are parsed; anything else is dropped without
        // parsing.
        if (json.indexOf("{") >= 0 && json.indexOf("}") >= 0) {
            onUDP_push(Str2Obj.getTimeNowUDPString(context, json));
        }
    }

    @Override
    public void progressVisible() {
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    public void progressGone() {
        pb.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing the callback first leaves at most one pending start, even after repeated
        // resumes; the feed starts 800 ms later.
        handler.removeCallbacks(udpStart);
        handler.postDelayed(udpStart, 800L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause also cancels a start that has not run yet, so the delayed start cannot
        // fire after the screen has left.
        udpStop();
    }

    private void udpStop() {
        handler.removeCallbacks(udpStart);
        PriceUpData.getInstance().stopUDP();
    }
}
