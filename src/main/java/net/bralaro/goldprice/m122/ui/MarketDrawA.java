/*
 * Shows one quote from a list in full detail and keeps it live. checkPriceData and initData choose
 * the current PriceData and copy its code, exchange, decimals and reference prices into fields.
 * bundleUpData packs those fields for the chart fragments that addFragment builds or refreshes.
 * The radio group and the period panel pick the chart type and store it through PriceSettingSP.
 * Message 962 starts the PriceUpData feed 800 ms after it is posted, and the feed is stopped on
 * pause and while paging between quotes. onUDP_push routes each matching price to the fragments
 * and, through the handler, to the top bar, and the fragments report loading state and highlight
 * values back through the two listener interfaces.
 */
package net.bralaro.goldprice.m122.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.ScreenShot;
import net.bralaro.goldprice.m312.tools.TakeViews;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m001.data.ConstAD;
import net.bralaro.goldprice.m001.tools.ShowAD;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.PriceLoopExName;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m122.adapter.MinIndexAdapter;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.fragment.MarketKLineF;
import net.bralaro.goldprice.m122.fragment.MarketTime5F;
import net.bralaro.goldprice.m122.fragment.MarketTimeF;
import net.bralaro.goldprice.m122.fragment.TickRealTimeF;
import net.bralaro.goldprice.m122.interfaces.DrawKValueListener2;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m122.tools.IndexCheckPopWin;
import net.bralaro.goldprice.m122.tools.PivotPointPopWin;
import net.bralaro.goldprice.m123.model.PriceCustom;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m125.ui.PriceSettingA;
import net.bralaro.goldprice.m126.ui.CanvasGraffitiA;
import net.bralaro.goldprice.m127.ui.AlertPriceA;
import net.bralaro.goldprice.m129.ui.PriceCompareDrawA;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;
import net.bralaro.goldprice.m152.tools.SettingSP;
import net.bralaro.goldprice.m152.tools.SettingUtils;

/**
 * 行情详情界面
 * <p>
 * Quote detail for one product of a list, which can be swapped to the previous or next product of
 * that list. It shows the live quote on top, and below it the time-share, 5-day or K-line chart of
 * the chosen period, plus the tick list. Pushed prices go to the top price bar, the active chart
 * and the tick list. All UI changes from callbacks go through the handler, using message codes
 * 291, 292, 293, 913, 914, 942, 944, 945 and 962, the same codes as GraphAnalysisDetailA.
 * <p>
 * Started by IntentStartA.toPriceInfo/getPriceInfo with a list of quotes ("priceInfoListData",
 * "checkPosition", "controller", "selected", "exCode", "exName"), or by the home-screen widget with
 * the single-quote extras ("code", "name", "ex", "decimal", "last", ...).
 */
public class MarketDrawA extends BaseACA implements OnUDPListener, LoadStateListener, DrawKValueListener2 {
    /**
     * Master index shown by the K-line, written by MarketKLineF (100 is the dynamic trend master).
     * The index pop-ups read it.
     */
    public static int currentIndex;

    // ---------------------------------------------------
    // Bound by MarketDrawA_ViewBinding
    // ---------------------------------------------------
    LinearLayout ll_price_value;
    /**
     * Highlight row for the K-line, filled by showHighOpenValue from the touched bar while k_flag
     * is set. Messages 944 and 945 show and hide its container, ll_price_value.
     */
    TextView tv_time;
    TextView tv_high;
    TextView tv_open;
    TextView tv_low;
    TextView tv_close;
    TextView tv_amount;
    TextView tv_quote;
    /**
     * Highlight row for the time charts, filled by showHighOpenValue when k_flag is false. Its two
     * volume rows are shown only in landscape and only when extra values were passed.
     */
    LinearLayout time_ll_price_value;
    TextView time_tv_time;
    TextView time_tv_close;
    TextView time_tv_amount;
    TextView time_tv_quote;
    TextView time_tv_vol;
    TextView time_tv_vol_name;
    TextView time_tv_volume;
    TextView time_tv_volume_name;
    /**
     * The three period rows inside min_pop_view, in the order of minGroups (minutes, hours,
     * other). initMinRecycler gives each row its adapter.
     */
    RecyclerView min_recyclerView;
    RecyclerView hour_recyclerView;
    RecyclerView other_recyclerView;
    View min_pop_view;
    /**
     * Ad slot that initAD either hides for no-advert subscribers or hands to ShowAD.
     */
    View tv_detail_ad;

    /**
     * Set in onCreate and released in onDestroy after the fragments are freed.
     */
    private Unbinder unbinder;
    private Context context;
    /**
     * Starts as Const.df2 and is replaced in initData by the format for the quote's decimal
     * setting. All prices use it, while percentages always use Const.df2.
     */
    private DecimalFormat df_base = Const.df2;
    /**
     * Defaults to "hq" unless the intent carries a non-empty "flag". Every fragment receives it
     * through bundleUpData.
     */
    public String flag = "hq";
    /**
     * Read from the extras. backListener only checks it for "notification".
     */
    private String come4;
    private String controller;
    /**
     * Position in listData. Paging can push it one past either end, and checkPriceData wraps it
     * back before it is used.
     */
    private int checkPosition;

    private MarketKLineF kLineF = null;
    private MarketTimeF drawTimeF = null;
    private MarketTime5F drawTime5F = null;
    private TickRealTimeF tickRealTimeF = null;
    private Bundle args;

    /**
     * Filled once from the intent, either as the parcelable list or as a one-item list built from
     * single-quote extras. Later calls reuse it.
     */
    private List<PriceData> listData;
    /**
     * The quote on screen. It starts as the list entry and is replaced by every accepted push in
     * showNew, so the alert and compare screens receive the latest pushed values.
     */
    private PriceData timeNow;
    private String ldExCode;
    private String ldExName;
    /**
     * Comma-separated "ex|code" entries. initData reads it by position only when controller is
     * "custom", and otherwise uses it as the selected value if it is non-empty.
     */
    private String ldSelected;

    private String code;
    private String name;
    private String ex;
    private String ex_name;
    private String selected;
    /**
     * Key of the form "ex|code" that message 962 passes to PriceUpData. initData rebuilds it for
     * each quote.
     */
    private String exCodeCdoe;
    private String decimal;
    private String last;
    private String lastclose;
    private String lastsettle;
    /**
     * Reference prices parsed once per quote by initData. They are the bases for the top bar and
     * for the time-chart highlight.
     */
    private float lastcloseF;
    private float lastsettleF;
    /**
     * Base picked in showNew (last settle or last close). bundleUpData and toAlertPrice reuse it.
     */
    private float lastClose = 0;
    /**
     * Base for K-line highlights only. It is taken from the first value the chart passes to
     * setHighOpenValue and is kept apart from lastClose.
     */
    private float last_close = 0;
    private float timeNow_last;
    private float updown;
    private float updownrate;
    /**
     * All values from the latest setHighOpenValue call. showHighOpenValue reads index 1 as the
     * average price and index 2 as the volume.
     */
    private float[] paramsHOV;
    /**
     * Market type from ParseMarketString. "2" makes settle prices the change base (checkTypeUd),
     * and any other value uses the last close.
     */
    private String typeUd = "1";
    /**
     * Session values, with these defaults used until checkPriceData copies the quote's own. They
     * reach the time charts through bundleUpData.
     */
    private String p_start = "6:00";
    private String p_middle = "12:00";
    private String p_end = "18:00";
    private String p_draw = "288";

    /**
     * Period keys passed to the K-line as "timeflag". A period's index here is k_MinValue, and 2
     * plus that index is the chartType that gets saved.
     */
    private String[] typeTimes = new String[]{"min1", "min5", "min15", "min30", "min60", "min120", "min240", "day", "week", "month"};
    // 日、周、月按钮，与 typeTimes[7..9] 对应
    private int[] min_ids = new int[]{R.id.btn_kline_day, R.id.btn_kline_week, R.id.btn_kline_month};
    // 周期面板的三组：分钟(typeTimes[0..3])、小时(typeTimes[4..6])、其他(typeTimes[7..9])
    private int[][] minGroups = new int[][]{{0, 1, 2, 3}, {4, 5, 6}, {7, 8, 9}};
    /**
     * Display names for the periods, at the same indices as typeTimes. free_time is the free
     * period names joined with commas, and membership is tested with contains on that string.
     */
    private String[] time_array;
    private String free_time = "";
    private MinIndexAdapter[] minAdapters;
    /**
     * For each period row, the typeTimes indices actually listed. A row's adapter position maps
     * back to a period through this list.
     */
    private List<List<Integer>> minGroupValues;

    /**
     * Date pattern for the highlight time. addFragment sets it to match the chart being shown.
     */
    private String formatDate = "yyyy-MM-dd HH:mm:ss EEE";
    private String k_Minflag = "";
    /**
     * Selected typeTimes index, or -1 while a time chart is shown. radioBtnClicked compares
     * against it to skip rebuilding the same period.
     */
    public int k_MinValue = -1;
    /**
     * 0 selects the intraday chart and 1 the five-day chart. It is only used while k_flag is
     * false.
     */
    public int timeType = 0;
    /**
     * True while the K-line is the active chart. It becomes true 800 ms after a period is chosen
     * (message 292) but false at once on a switch to a time chart, and it decides where pushes and
     * highlights go.
     */
    private boolean k_flag;
    /**
     * Whether the tick list frame is shown. While it is true, pushes and quote changes also reach
     * tickRealTimeF.
     */
    private boolean fenbi_show;
    /**
     * True between toPriceLandThis and toPriceLandBack. The popups, the highlight volume rows and
     * the graffiti orientation all read it.
     */
    private boolean hasToPriceLand;
    /**
     * Cleared by progressVisible and set by message 293. Paging and chart-tap index cycling wait
     * for it.
     */
    private boolean isProgressGone;
    /**
     * Saved chart layout: 0 and 1 are the time charts, and 2 plus a typeTimes index is a K-line
     * period. initRG restores it.
     */
    private int chartType;
    /**
     * Enabled index names from PriceSettingSP, re-read in onResume. checkIndex searches it for the
     * names in Const125.CHART_INDEXT_S.
     */
    private String chartIndex;
    private String[] index_array;
    /**
     * Saved indices per chart area, where position 0 is the master chart. onClickEventChart reads
     * positions 0 to 2, and the K-line receives the whole list.
     */
    ArrayList<Integer> indexList;
    /**
     * Index currently applied, which is either a Const125 index position or 100 for the trend
     * master.
     */
    public int indexValue = 13;
    /**
     * Chart area being edited: 0 for the master chart, otherwise a deputy chart. checkIndex walks
     * a different index range for each.
     */
    private int mode = 0;
    /**
     * Loop state for checkIndex, reset at the start of each call.
     */
    private boolean indexShow = false;
    private int indexResetCount = 0;
    /**
     * Copy of the saved master index. initRG posts message 291 only when it is above 0.
     */
    private int indexMasterHandler = 0;
    private int updataRefreshTime = 0;
    /**
     * Stays -1 until onResume reads the setting. Mode 2 turns off the brief fade in showNew.
     */
    private int udpPromptMode = -1;
    /**
     * 1 means green for up and red for down. setUpDownColorMode sets upColor and downColor from
     * it.
     */
    private int upDownColorMode = 0;

    /**
     * These hold colour resource ids, not colours, and each use resolves them with
     * getResources().getColor.
     */
    private int upColor;
    private int downColor;
    private int textColor = R.color.text_main_value;
    /**
     * Resource ids for normal and pressed button text. modeChange sets them per theme, and the
     * normal one is the same in both themes.
     */
    private int TextColorNormal;
    private int TextColorPress;
    private int colorCustomText;
    private int drawableAlertIv = R.drawable.lingdang_day;
    private int drawableCustomAdd;

    /**
     * The index popups are built on first use and then reused. Each keeps the landscape flag it
     * was built with, and the current flag is passed again on every show.
     */
    private IndexCheckPopWin popWin;
    private IndexCheckPopWin vippopWin;
    /**
     * Pivot-point popup, built once and refreshed with the latest finished bar each time it is
     * shown.
     */
    private PivotPointPopWin ppPopWin;
    /**
     * Non-null while the analysis sheet is open. Its close callback sets it back to null.
     */
    private IntelligentAnalysisDialog analysisDialog;

    private View includeTop;
    private View openAD_ll;
    private View drawcontent;
    private CollapsingToolbarLayout toolbar_layout;
    private ImageView change2land;
    private ProgressBar pb;
    private RadioGroup radioGroup;
    private TextView btn_min;
    private TextView btn_index;
    private TextView btn_fenbi;
    private TextView btn_tick;
    private TextView btn_custom;
    private TextView btn_alert;
    private TextView tv_title;
    private TextView title_code;
    private TextView refresh_time;
    private TextView nowvalue;
    private ImageView iv_price_up;
    private TextView updownpecent;
    private TextView updownvalue;
    private TextView timenow;
    private TextView openvalue;
    private TextView highvalue;
    private TextView lowvalue;
    private TextView closevalue;
    /**
     * Chart heights worked out once in init_TopBarView and swapped in by the two orientation
     * methods.
     */
    private int drawcontentHeight;
    private int drawcontentLandHeight;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MarketDrawA.this.handleMsg(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is used throughout for the settings stores and resources.
        context = this;
        if (ColorThemeSP.isThemeNightPrice(this)) {
            setContentView(R.layout.activity_market_draw_night);
            setNotifyWindowColor(R.color.toolbar_night);
        } else {
            setContentView(R.layout.activity_market_draw);
            setNotifyWindowColor(R.color.toolbar_day);
        }
        // The binding looks the views up in the window, as ButterKnife.bind(activity) does.
        unbinder = new MarketDrawA_ViewBinding(this, getWindow().getDecorView());
        handleBottomNavigationPadding();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        SettingUtils.setKeepScreenOn(this);

        // The progress bar stays visible until message 293, which follows progressGone, hides it.
        pb = (ProgressBar) findViewById(R.id.pb);

        // Both extras paths below cope with no extras: an empty bundle gives null strings and
        // position 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        come4 = bundle.getString("come4");
        controller = bundle.getString("controller");
        checkPosition = bundle.getInt("checkPosition");
        if (!TextUtils.isEmpty(bundle.getString("flag"))) {
            flag = bundle.getString("flag");
        }

        // The order below matters. Index settings must exist before initRG can post 291. The quote
        // data must be set before the title, arrows and fragment args use it. Colour ids must be
        // set before showNew and the bottom bar apply them. The period lists must be built before
        // initRG can restore a saved period through minChecked, which reads time_array.
        initPriceSave();

        initData();
        modeChange();
        setUpDownColorMode();
        init_TopBarView();
        initBottomBar();
        initMinRecycler();
        initRG();
        change2land = (ImageView) findViewById(R.id.change2land);
        // The landscape button starts GONE. Message 293 only restores a button that
        // progressVisible made INVISIBLE, so it first appears after toPriceLandBack sets it
        // VISIBLE.
        change2land.setVisibility(View.GONE);
        change2land.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPriceLandThis();
            }
        });
        initAD();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings that other screens can change are re-read on every resume: the push prompt
        // mode, the up/down colours, the custom state and the enabled index names. The feed
        // stopped in onPause is then restarted 800 ms later by udpHandleSend.
        setUdpPromptMode();
        setUpDownColorMode();
        showNew(timeNow);
        setCustomView();

        chartIndex = PriceSettingSP.getChartIndex(getContext());
        udpHandleSend();

        // After a theme change the activity restarts so the night or day layout chosen in onCreate
        // is loaded again. Otherwise only the colour ids are refreshed.
        if (ColorThemeSP.isNightModeChangeInfo(getContext())) {
            reStartThis();
            ColorThemeSP.setNightModeChangeInfo(getContext(), false);
        } else {
            modeChange();
            // Any highlight left from before the pause is hidden, since no touch is active on
            // return.
            ll_price_value.setVisibility(View.GONE);
            time_ll_price_value.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with udpHandleSend in onResume, so no pushes arrive while the screen
        // is in the background.
        udpStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragments and the handler are released before the views are unbound, so no queued
        // message reaches a view after unbinding.
        releaseMemory();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key and the toolbar home button share backListener. That closes the period
        // panel first, then leaves landscape, and only then exits.
        backListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                backListener();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // ---------------------------------------------------
    // 数据
    // ---------------------------------------------------

    /**
     * 流程校验，获取数据，为画图准备参数
     */
    public synchronized void checkPriceData() {
        // The quote list is read from the intent only once. After that, the list already held is
        // reused while the user pages through it.
        if (listData == null || listData.size() == 0) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                listData = extras.getParcelableArrayList("priceInfoListData");
                ldExCode = extras.getString("exCode");
                ldExName = extras.getString("exName");
                ldSelected = extras.getString("selected");
                // The widget passes one quote as separate extras instead of a list.
                if ((listData == null || listData.size() == 0) && !TextUtils.isEmpty(extras.getString("code"))) {
                    listData = new ArrayList<>();
                    listData.add(getPriceData4Extras(extras));
                    ldExCode = extras.getString("ex");
                    ldExName = extras.getString("ex_name");
                    checkPosition = 0;
                }
            }
        }
        if (listData != null && listData.size() > 0) {
            // checkPosition wraps both ways, so stepping past either end of the list loops to the
            // other end.
            if (checkPosition >= listData.size()) {
                checkPosition = 0;
            } else if (checkPosition < 0) {
                checkPosition = listData.size() - 1;
            }
            // Example: with 5 quotes, a position of 5 becomes 0 and -1 becomes 4. The session
            // values p_start to p_draw are then copied from the chosen quote, and each one may be
            // null if the quote lacks it.
            timeNow = listData.get(checkPosition);
            p_start = timeNow.getP_start();
            p_middle = timeNow.getP_middle();
            p_end = timeNow.getP_end();
            p_draw = timeNow.getP_draw();
        }
    }

    /**
     * 单个品种的参数（桌面小部件）
     */
    private PriceData getPriceData4Extras(Bundle extras) {
        // Keys that are missing from the extras leave the matching fields null. Later code parses
        // those with FormatUtils.getFloat or checks them with TextUtils.isEmpty.
        PriceData priceData = new PriceData();
        priceData.setPrice_code(extras.getString("code"));
        priceData.setPrice_name(extras.getString("name"));
        priceData.setPrice_excode(extras.getString("ex"));
        priceData.setPrice_Decimal(extras.getString("decimal"));
        priceData.setPrice_last(extras.getString("last"));
        priceData.setPrice_open(extras.getString("open"));
        priceData.setPrice_high(extras.getString("high"));
        priceData.setPrice_low(extras.getString("low"));
        priceData.setPrice_lastclose(extras.getString("lastclose"));
        priceData.setPrice_updown(extras.getString("updown"));
        priceData.setPrice_updownrate(extras.getString("updownrate"));
        priceData.setPrice_quotetime(extras.getString("time"));
        priceData.setP_start(extras.getString("p_start"));
        priceData.setP_middle(extras.getString("p_middle"));
        priceData.setP_end(extras.getString("p_end"));
        priceData.setP_draw(extras.getString("p_draw"));
        return priceData;
    }

    private void initData() {
        checkPriceData();
        // With no quote at all, the fields keep their earlier values and the screen shows no
        // quote.
        if (timeNow != null) {

            code = timeNow.getPrice_code();
            name = timeNow.getPrice_name();
            // In the custom list, each position maps to an "ex|code" entry in the comma-separated
            // ldSelected string. The exchange is the part before the bar. If the position is
            // outside that list, the previous exchange is kept.
            if ("custom".equals(controller) && !TextUtils.isEmpty(ldSelected)) {
                // Example: ldSelected "e1|c1,e2|c2" at position 1 gives ex "e2".
                String[] selectedS = ldSelected.split(",");
                if (checkPosition >= 0 && checkPosition < selectedS.length) {
                    // The -1 limit keeps trailing empty fields, so an entry with an empty code
                    // still splits cleanly.
                    ex = selectedS[checkPosition].split("\\|", -1)[0];
                    selected = ex;
                    ex_name = PriceLoopExName.getExName(getContext(), ex);
                }
            } else {
                ex_name = ldExName;
                selected = TextUtils.isEmpty(ldSelected) ? ldExCode : ldSelected;
                ex = ldExCode;
            }
            // A quote carries its own exchange, which stands in when the extras have none.
            if (TextUtils.isEmpty(ex)) {
                ex = timeNow.getPrice_excode();
                selected = ex;
                ex_name = PriceLoopExName.getExName(getContext(), ex);
            }
            // This key ties the push subscription to the quote. It must be rebuilt whenever ex or
            // code changes, before message 962 is handled.
            exCodeCdoe = ex + "|" + code;

            // typeUd is read per exchange, so paging to another market can change the change base
            // between last close and last settle.
            typeUd = ParseMarketString.getMarketUd(context, ex);
            decimal = timeNow.getPrice_Decimal();

            last = timeNow.getPrice_last();
            lastclose = timeNow.getPrice_lastclose();
            // FormatUtils.getFloat parses the raw strings before the empty checks below. The float
            // bases therefore come from the original values, while the strings become "0".
            lastcloseF = FormatUtils.getFloat(lastclose);
            lastsettle = timeNow.getPrice_lastsettle();
            lastsettleF = FormatUtils.getFloat(lastsettle);
            // The tick list parses both reference prices, so missing ones are passed as 0.
            if (TextUtils.isEmpty(lastclose)) {
                lastclose = "0";
            }
            if (TextUtils.isEmpty(lastsettle)) {
                lastsettle = "0";
            }
            // The price format follows each quote's decimal setting, so it is rebuilt every time
            // the quote changes.
            df_base = FormatUtils.getDecimalFormat(decimal);
        }
    }

    private void initPriceSave() {
        // The saved chart layout and index list are read once here, and initRG later restores the
        // layout from chartType.
        chartType = PriceSettingSP.getPriceChart(context);
        indexList = PriceSettingSP.getPriceIndexs(context);
        indexValue = indexList.get(0);
        // The trend setting replaces the first saved index with 100, the marker that setIndexText
        // shows as "动力趋势".
        if (PriceSettingSP.getPriceDetailTrdend(context)) {
            indexList.set(0, 100);
            indexValue = indexList.get(0).intValue();
        }
        currentIndex = indexList.get(0);
        // 一次性迁移：从副图指标中移除FXBS（为空时补MACD），并给VIP副图指标加入FXBS_D
        if (!context.getSharedPreferences("price_config_sp", MODE_PRIVATE).getBoolean("changeTypeFXBS", false)) {
            // Example: a deputy list ",MACD,FXBS,KDJ," becomes ",MACD,KDJ,". A list of only
            // ",FXBS," becomes ",", which turns into ",MACD," so the deputy chart is never left
            // empty.
            String deputyIndex = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.DEPUTY).trim();
            if (deputyIndex.contains(",FXBS,")) {
                deputyIndex = deputyIndex.replace(",FXBS,", ",");
                deputyIndex = deputyIndex.replace(",,", ",").trim();
                if (TextUtils.isEmpty(deputyIndex) || TextUtils.equals(deputyIndex, ",")) {
                    deputyIndex = deputyIndex + ",MACD,";
                    deputyIndex = deputyIndex.replace(",,", ",").trim();
                }
                PriceSettingSP.setChartIndex(context, IndexTools.IndexType.DEPUTY, deputyIndex);
                String vipIndex = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D).trim();
                if (!vipIndex.contains(",FXBS_D,")) {
                    vipIndex = vipIndex + ",FXBS_D,";
                    vipIndex = vipIndex.replace(",,", ",").trim();
                    PriceSettingSP.setChartIndex(context, IndexTools.IndexType.VIP_D, vipIndex);
                }
            }
            // The flag is written whether or not FXBS was found, so this migration runs at most
            // once. commit writes it before the method goes on.
            context.getSharedPreferences("price_config_sp", MODE_PRIVATE).edit().putBoolean("changeTypeFXBS", true).commit();
        }

        // A non-zero value here makes initRG post message 291, which applies the saved index after
        // 400 ms.
        indexMasterHandler = indexValue;
    }

    private void bundleUpData() {
        // One Bundle is reused: it is cleared and refilled, so keys from an earlier chart type do
        // not carry over. Callers add the type-specific keys after this call.
        if (args == null) {
            args = new Bundle();
        } else {
            args.clear();
        }
        // These keys are shared by every fragment type. levellastClose carries the base most
        // recently picked by showNew.
        args.putString("flag", flag);
        args.putString("code", code);
        args.putString("ex", ex);
        args.putString("name", name);
        args.putString("decimal", decimal);
        args.putString("last", last);
        args.putString("lastclose", lastclose);
        args.putString("lastsettle", lastsettle);
        args.putString("levellast", last);
        args.putFloat("levellastClose", lastClose);
        args.putString("selected", selected);
        args.putString("time", timeNow != null ? timeNow.getPrice_quotetime() : "");

        args.putString("p_start", p_start);
        args.putString("p_middle", p_middle);
        args.putString("p_end", p_end);
        args.putString("p_draw", p_draw);
    }

    public boolean checkTypeUd() {
        return TextUtils.equals("2", typeUd);
    }

    // ---------------------------------------------------
    // 图表
    // ---------------------------------------------------

    /**
     * @param type 0 分时/五日，1 K线，2 分笔
     */
    public void addFragment(int type) {
        // Each fragment is created once and then reused. A later call puts the kept instance back
        // into its frame and refreshes it with the new args, and the tick list uses its own frame,
        // frame_fenbi.
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        if (type == 0) {
            // formatDate is set before any highlight arrives, so the time shown matches the chart
            // granularity.
            formatDate = "MM-dd HH:mm EEE";
            bundleUpData();
            args.putInt("timeType", timeType);
            if (timeType == 0) {
                if (drawTimeF == null) {
                    drawTimeF = new MarketTimeF();
                    drawTimeF.setArguments(args);
                    fragmentManager.replace(R.id.frame_chart, drawTimeF);
                } else {
                    fragmentManager.replace(R.id.frame_chart, drawTimeF);
                    drawTimeF.refrash(args);
                }
            } else {
                if (drawTime5F == null) {
                    drawTime5F = new MarketTime5F();
                    drawTime5F.setArguments(args);
                    fragmentManager.replace(R.id.frame_chart, drawTime5F);
                } else {
                    fragmentManager.replace(R.id.frame_chart, drawTime5F);
                    drawTime5F.refrash(args);
                }
            }
        } else if (type == 1) {
            // Minute periods (typeTimes 0..6) get a date-time format, day, week and month a date.
            if (k_MinValue < 7) {
                formatDate = "yyyy-MM-dd HH:mm EEE";
            } else {
                formatDate = "yyyy-MM-dd EEE";
            }
            bundleUpData();
            args.putString("timeflag", k_Minflag);
            // indexList and indexValue go to the fragment only when it is built. A kept K-line
            // receives them again through refrash.
            args.putIntegerArrayList("indexList", indexList);
            args.putInt("indexValue", indexValue);
            args.putInt("timeValue", k_MinValue);
            if (kLineF == null) {
                kLineF = new MarketKLineF();
                kLineF.setArguments(args);
                kLineF.setOnIndexCheckedListener(new OnIndexCheckedListener() {
                    @Override
                    public void indexChecked(int typeMode) {
                        // A tap on the index name of a chart (0 master, 1 and 2 deputy) opens the
                        // index picker.
                        mode = typeMode;
                        showIndexCheckPop(btn_index, hasToPriceLand);
                    }
                });
                fragmentManager.replace(R.id.frame_chart, kLineF);
            } else {
                fragmentManager.replace(R.id.frame_chart, kLineF);
                kLineF.refrash(selected, code, k_Minflag, k_MinValue, indexValue, indexList);
            }
        } else if (type == 2) {
            bundleUpData();
            if (tickRealTimeF == null) {
                tickRealTimeF = new TickRealTimeF();
                tickRealTimeF.setArguments(args);
                fragmentManager.replace(R.id.frame_fenbi, tickRealTimeF);
            } else {
                fragmentManager.replace(R.id.frame_fenbi, tickRealTimeF);
                tickRealTimeF.refrash(args);
            }
        }
        fragmentManager.commit();
    }

    private void changView() {
        // Called after an orientation switch so the active chart redraws at the new size. The
        // K-line is also scrolled back to its newest bars.
        if (k_flag) {
            if (kLineF != null) {
                kLineF.moveViewToEnd(hasToPriceLand);
            }
        } else {
            if (timeType == 0) {
                if (drawTimeF != null) {
                    drawTimeF.notifyView();
                }
            } else if (drawTime5F != null) {
                drawTime5F.notifyView();
            }
        }
    }

    private void checkView() {
        // The title, custom button and top bar are refreshed before the charts are rebuilt, so
        // they show the new quote while its data loads.
        setTopBarView();
        setCustomView();
        if (k_flag) {
            // Clearing kLineF makes addFragment build a new K-line fragment for the newly selected
            // quote instead of refreshing the old one.
            kLineF = null;
            addFragment(1);
        } else {
            addFragment(0);
        }
        if (fenbi_show) {
            if (tickRealTimeF != null) {
                tickRealTimeF.refrash(args);
            } else {
                addFragment(2);
            }
        }
        // The analysis sheet follows the quote while it is open.
        if (analysisDialog != null && analysisDialog.isVisible()) {
            analysisDialog.initData(ex, code, decimal);
        }
    }

    private void cut2Next() {
        // Switching is blocked while a chart is still loading, because isProgressGone is set only
        // by message 293. The push feed is stopped before the position changes and restarted after
        // the views are rebuilt.
        if (isProgressGone) {
            udpStop();
            // Example: on the last quote, checkPosition goes one past the end and checkPriceData
            // in initData wraps it to 0.
            checkPosition++;
            initData();
            checkView();
            udpHandleSend();
        }
    }

    private void cut2Previous() {
        // Same as cut2Next but one step back, where position -1 wraps to the last quote.
        if (isProgressGone) {
            udpStop();
            checkPosition--;
            initData();
            checkView();
            udpHandleSend();
        }
    }

    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 291:
                // applies the saved index once the K-line may exist, and setIndex(int) still
                // updates the button text if kLineF is null.
                if (indexMasterHandler >= 0) {
                    setIndex(indexValue);
                }
                break;
            case 292:
                k_flag = true;
                break;
            case 293:
                // Only a button hidden by progressVisible, which is INVISIBLE, is shown again. A
                // button set GONE at start-up or in landscape stays hidden.
                if (change2land != null && change2land.getVisibility() == View.INVISIBLE) {
                    change2land.setVisibility(View.VISIBLE);
                }
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                isProgressGone = true;
                break;
            case 913:
                showNew((PriceData) msg.obj);
                break;
            case 914:
                bg_resume();
                break;
            case 962:
                // Starts the feed for the current quote with this activity as its listener.
                // udpHandleSend posts this message, and udpStop removes it.
                PriceUpData.getInstance().initDate(context, exCodeCdoe, code, this);
                break;
            case 942:
                showHighOpenValue((KLineBean) msg.obj);
                break;
            case 944:
                // The highlight row of the active chart type is shown: the K-line row or the time
                // row.
                if (k_flag) {
                    ll_price_value.setVisibility(View.VISIBLE);
                } else {
                    time_ll_price_value.setVisibility(View.VISIBLE);
                }
                break;
            case 945:
                ll_price_value.setVisibility(View.GONE);
                time_ll_price_value.setVisibility(View.GONE);
                break;
        }
    }

    // ---------------------------------------------------
    // 高亮数值 DrawKValueListener2
    // ---------------------------------------------------

    @Override
    public void setHighOpenValue(KLineBean item, float... parms) {
        // parms[0] is the reference close for K-line highlights. The rest are the time chart's
        // extra values (average price, volume).
        if (parms != null && parms.length > 0) {
            // The reference is stored before the message is posted, so showHighOpenValue already
            // sees it when the bar arrives.
            last_close = parms[0];
        }
        paramsHOV = parms;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = item;
            msg.what = 942;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void showHighOpenValue() {
        if (handler != null) {
            handler.sendEmptyMessage(944);
        }
    }

    @Override
    public void hideHighOpenValue() {
        if (handler != null) {
            handler.sendEmptyMessage(945);
        }
    }

    @Override
    public boolean isVisible() {
        // Reports whether the highlight row for the current chart type is on screen.
        if (k_flag) {
            return ll_price_value.getVisibility() == View.VISIBLE;
        }
        return time_ll_price_value.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClickEventChart(int clickType, int mode_) {
        // Click setting 0 makes any chart tap open landscape. Otherwise only a type 2 tap with
        // mode 0 to 2 cycles that mode's index, and only after loading has finished.
        if (SettingSP.getPriceInfoClickEvent(context) == 0) {
            if (!hasToPriceLand) {
                toPriceLandThis();
            }
        } else {
            if (clickType == 2) {
                k_flag = true;
                if (!isProgressGone) {
                    return;
                }
                // mode_ must also be below the size of indexList, so a short saved list cannot be
                // indexed past its end. checkIndex then moves indexValue to the next enabled index
                // after the saved one for that area.
                if (mode_ >= 0 && mode_ < 3 && mode_ < indexList.size()) {
                    mode = mode_;
                    indexValue = indexList.get(mode);
                    checkIndex();
                    switch (mode_) {
                        case 1:
                        case 0:
                            setIndex(indexValue);
                            break;
                        // The third area bypasses setIndex and IndexTools. The fragment receives
                        // mode 2 directly, and the index is saved with mode 2.
                        case 2:
                            if (kLineF != null) {
                                kLineF.onClickTypeIndex(indexValue, mode_);
                                saveIndex(mode_);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * 高亮时显示开高低收
     */
    private void showHighOpenValue(KLineBean item) {
        if (item == null) {
            return;
        }
        // The time is formatted with the pattern addFragment set for the current chart.
        String time = TimeUtils.time2Date(Long.valueOf(item.dateUnix), formatDate);
        int bgColor;
        float f_;
        if (k_flag) {
            bgColor = getHighColor(item.close);

            tv_time.setText(time);
            tv_amount.setTextColor(bgColor);
            // K-line values are measured against last_close, which setHighOpenValue takes from
            // the first parameter.
            f_ = item.close - last_close;
            tv_amount.setText(df_base.format(f_));
            tv_quote.setTextColor(bgColor);
            // Example: close 1810 against last_close 1800 gives an amount of 10 and a rate of 10 /
            // 1800 * 100 ≈ 0.556. A zero reference shows 0% instead of dividing.
            f_ = last_close == 0 ? 0 : (item.close - last_close) / last_close * 100f;
            tv_quote.setText(Const.df2.format(f_) + "%");

            tv_open.setTextColor(getHighColor(item.open));
            tv_open.setText(df_base.format(item.open));

            tv_high.setTextColor(getHighColor(item.high));
            tv_high.setText(df_base.format(item.high));

            tv_low.setTextColor(getHighColor(item.low));
            tv_low.setText(df_base.format(item.low));

            tv_close.setTextColor(bgColor);
            tv_close.setText(df_base.format(item.close));
        } else {
            time_tv_time.setText(time);

            int bgColor2 = getHighColor2(item.close);
            // Time-chart highlights use the same base rule as the top bar: settle when typeUd is
            // "2", otherwise last close.
            float base = checkTypeUd() ? lastsettleF : lastcloseF;

            time_tv_amount.setTextColor(bgColor2);
            time_tv_quote.setTextColor(bgColor2);
            f_ = item.close - base;
            time_tv_amount.setText(df_base.format(f_));
            f_ = base == 0 ? 0 : (item.close - base) / base * 100f;
            time_tv_quote.setText(Const.df2.format(f_) + "%");

            time_tv_close.setTextColor(bgColor2);
            time_tv_close.setText(df_base.format(item.close));

            // Volume fields are shown only in landscape, and only when setHighOpenValue passed
            // extra values. A third value below 0 hides the volume line.
            if (hasToPriceLand && paramsHOV != null && paramsHOV.length > 1) {
                time_tv_vol_name.setVisibility(View.VISIBLE);
                time_tv_vol.setVisibility(View.VISIBLE);
                time_tv_vol.setTextColor(bgColor2);
                time_tv_vol.setText(df_base.format(paramsHOV[1]));
                if (paramsHOV.length > 2 && paramsHOV[2] >= 0) {
                    time_tv_volume_name.setVisibility(View.VISIBLE);
                    time_tv_volume.setVisibility(View.VISIBLE);
                    time_tv_volume.setTextColor(bgColor2);
                    // At 100000 or more the volume is shown in units of ten thousand with two
                    // decimals, rounded up. Example: 123456 → 12.35万手.
                    if (paramsHOV[2] >= 100000f) {
                        time_tv_volume.setText((int) Math.ceil(paramsHOV[2] / 100f) / 100f + "万手");
                    } else {
                        time_tv_volume.setText((int) paramsHOV[2] + "手");
                    }
                } else {
                    time_tv_volume_name.setVisibility(View.GONE);
                    time_tv_volume.setVisibility(View.GONE);
                }
            } else {
                time_tv_vol_name.setVisibility(View.GONE);
                time_tv_vol.setVisibility(View.GONE);
                time_tv_volume_name.setVisibility(View.GONE);
                time_tv_volume.setVisibility(View.GONE);
            }
        }
    }

    private int getHighColor(float last1) {
        // K-line colours compare with last_close and time-chart colours with the last settle or
        // close, so the same price can colour differently in the two charts.
        return getUpDownColor(last1, last_close);
    }

    private int getHighColor2(float last1) {
        return getUpDownColor(last1, checkTypeUd() ? lastsettleF : lastcloseF);
    }

    /**
     * 涨跌颜色，红涨绿跌或绿涨红跌
     */
    private int getUpDownColor(float value, float base) {
        // A value equal to the base takes the neutral text colour, which modeChange picks per
        // theme.
        if (value > base) {
            return getResources().getColor(upColor);
        } else if (value < base) {
            return getResources().getColor(downColor);
        }
        return getResources().getColor(textColor);
    }

    // ---------------------------------------------------
    // 实时价格 OnUDPListener
    // ---------------------------------------------------

    @Override
    public void onUDP_push(String msg) {
        PriceData pricedata = null;
        // Only a message containing both braces is parsed. Anything else is passed on as null, and
        // the PriceData overload drops a null.
        if (msg != null && msg.indexOf("{") >= 0 && msg.indexOf("}") >= 0) {
            // Str2Obj turns the string into PriceData. The PriceData overload then applies the
            // code and exchange filter, so a parsed message for another quote is also dropped.
            pricedata = Str2Obj.getTimeNowUDPString(context, msg);
        }
        onUDP_push(pricedata);
    }

    @Override
    public void onUDP_push(PriceData priceData) {
        // Pushes are accepted only when both the code and the exchange match the quote being
        // shown, so updates for other instruments on the same channel are ignored.
        if (priceData != null
                && !TextUtils.isEmpty(priceData.getPrice_code())
                && TextUtils.equals(code, priceData.getPrice_code())
                && !TextUtils.isEmpty(priceData.getPrice_excode())
                && TextUtils.equals(ex, priceData.getPrice_excode())) {

            // The push goes to the tick list when it is visible, and to exactly one chart: the
            // K-line when k_flag is set, otherwise the intraday or five-day chart chosen by
            // timeType.
            if (fenbi_show && tickRealTimeF != null) {
                tickRealTimeF.setUdpPush(priceData);
            }
            if (k_flag) {
                if (kLineF != null) {
                    kLineF.setUdpPush(priceData);
                }
            } else if (timeType == 0) {
                if (drawTimeF != null) {
                    drawTimeF.setUdpPush(priceData);
                }
            } else if (drawTime5F != null) {
                drawTime5F.setUdpPush(priceData);
            }

            // The top price bar is redrawn through the handler (913), so views are touched only on
            // the thread that owns the handler.
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 913;
                msg.obj = priceData;
                handler.sendMessage(msg);
            }
        }
    }

    public void showNew(PriceData showData) {
        if (showData != null) {
            // Each accepted push becomes the current quote, so the high, low, open and time shown
            // come from the latest push.
            timeNow = showData;
            // The change base is the last settle price when the market's typeUd is "2", and the
            // last close otherwise.
            if (checkTypeUd()) {
                lastClose = lastsettleF;
            } else {
                lastClose = lastcloseF;
            }
            timeNow_last = FormatUtils.getFloat(timeNow.getPrice_last());
            // Example: last 1810 with base 1800 gives updown 10 and updownrate 10 / 1800 * 100 ≈
            // 0.556. In a market where typeUd is "2", the base would be lastsettleF instead.
            updown = timeNow_last - lastClose;
            // A base of zero would divide by zero, so the percentage is forced to 0.
            if (lastClose == 0) {
                updownrate = 0;
            } else {
                updownrate = updown / lastClose * 100f;
            }
            showNew();
        }
    }

    /**
     * 显示动态价格
     */
    public void showNew() {
        // nowvalue is null until init_TopBarView runs, so early calls return here.
        if (timeNow == null || nowvalue == null) {
            return;
        }
        // The arrow and colours follow the sign of the change. A change of zero hides the arrow
        // but keeps its space (INVISIBLE).
        if (timeNow_last - lastClose > 0) {
            iv_price_up.setVisibility(View.VISIBLE);
            iv_price_up.setImageResource(upDownColorMode == 1 ? R.drawable.index_lv_up : R.drawable.index_hong_up);
            nowvalue.setTextColor(getResources().getColor(upColor));
            updownpecent.setTextColor(getResources().getColor(upColor));
            updownvalue.setTextColor(getResources().getColor(upColor));
        } else if (timeNow_last - lastClose < 0) {
            iv_price_up.setVisibility(View.VISIBLE);
            iv_price_up.setImageResource(upDownColorMode == 1 ? R.drawable.index_lv_down : R.drawable.index_hong_down);
            nowvalue.setTextColor(getResources().getColor(downColor));
            updownpecent.setTextColor(getResources().getColor(downColor));
            updownvalue.setTextColor(getResources().getColor(downColor));
        } else {
            iv_price_up.setVisibility(View.INVISIBLE);
            nowvalue.setTextColor(getResources().getColor(textColor));
            updownpecent.setTextColor(getResources().getColor(textColor));
            updownvalue.setTextColor(getResources().getColor(textColor));
        }

        nowvalue.setText(df_base.format(timeNow_last));

        // Only positive values get an explicit "+". Negative values already carry the formatter's
        // minus sign. A zero base shows a change of 0 whatever the last price is.
        if (updownrate > 0) {
            updownpecent.setText("+" + Const.df2.format(updownrate) + "%");
            updownvalue.setText(lastClose == 0 ? df_base.format(0) : "+" + df_base.format(updown));
        } else {
            updownpecent.setText(Const.df2.format(updownrate) + "%");
            updownvalue.setText(lastClose == 0 ? df_base.format(0) : df_base.format(updown));
        }
        // A last price of 0 overrides the texts above and shows 0% with a zero change.
        if (timeNow_last == 0) {
            updownpecent.setText(Const.df2.format(0) + "%");
            updownvalue.setText(df_base.format(0));
        }

        openvalue.setText(df_base.format(FormatUtils.getFloat(timeNow.getPrice_open())));
        // The close box always shows the last close, even when the change is measured from the
        // settle price.
        closevalue.setText(df_base.format(lastcloseF));
        highvalue.setText(df_base.format(FormatUtils.getFloat(timeNow.getPrice_high())));
        lowvalue.setText(df_base.format(FormatUtils.getFloat(timeNow.getPrice_low())));
        timenow.setText(TimeUtils.getTimeToString(timeNow.getPrice_quotetime(), "HH:mm:ss"));
        //价格更新时短暂变淡，100ms后恢复
        if (udpPromptMode != 2) {
            iv_price_up.setAlpha(0.5f);
            nowvalue.setAlpha(0.5f);
            if (handler != null) {
                // Message 914 runs bg_resume, which restores full opacity on the value and the
                // arrow.
                handler.sendEmptyMessageDelayed(914, 100);
            }
        }
    }

    private void bg_resume() {
        // After releaseMemory sets handler to null, no new 914 is posted. The null check only
        // covers views that were never found.
        if (nowvalue != null) {
            nowvalue.setAlpha(1f);
            iv_price_up.setAlpha(1f);
        }
    }

    // ---------------------------------------------------
    // 顶部
    // ---------------------------------------------------

    /**
     * 初始化头部顶部
     */
    private void init_TopBarView() {
        includeTop = findViewById(R.id.include_top);
        openAD_ll = findViewById(R.id.openAD_ll);
        toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        drawcontent = findViewById(R.id.drawcontent);
        // The portrait chart fills the screen height minus the status bar and 230 dp of header.
        // The landscape chart uses the screen width minus 46 dp.
        drawcontentHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusHeight(this) - DensityUtil.dip2px(context, 230);
        // Both heights are measured once at creation. toPriceLandThis and toPriceLandBack then
        // only swap between them.
        drawcontentLandHeight = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 46);
        ViewGroup.LayoutParams layoutParams = drawcontent.getLayoutParams();
        layoutParams.height = drawcontentHeight;
        drawcontent.setLayoutParams(layoutParams);

        // The title widgets come from openAD_ll and the price widgets from includeTop. Landscape
        // hides both containers.
        tv_title = (TextView) openAD_ll.findViewById(R.id.title);
        title_code = (TextView) openAD_ll.findViewById(R.id.title_code);
        refresh_time = (TextView) openAD_ll.findViewById(R.id.refresh_time);

        nowvalue = (TextView) includeTop.findViewById(R.id.nowvalue);
        iv_price_up = (ImageView) includeTop.findViewById(R.id.iv_price_up);
        updownpecent = (TextView) includeTop.findViewById(R.id.updownpecent);
        updownvalue = (TextView) includeTop.findViewById(R.id.updownvalue);
        timenow = (TextView) includeTop.findViewById(R.id.timenow);
        openvalue = (TextView) includeTop.findViewById(R.id.openvalue);
        highvalue = (TextView) includeTop.findViewById(R.id.highvalue);
        lowvalue = (TextView) includeTop.findViewById(R.id.lowvalue);
        closevalue = (TextView) includeTop.findViewById(R.id.closevalue);

        // Paging through the arrows goes through cut2Previous and cut2Next, which do nothing until
        // the current chart has finished loading.
        openAD_ll.findViewById(R.id.price_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut2Previous();
            }
        });
        openAD_ll.findViewById(R.id.price_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut2Next();
            }
        });
        openAD_ll.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener();
            }
        });
        // With a single quote the previous and next arrows are hidden, since wrapping would just
        // land on the same quote.
        int arrows = listData != null && listData.size() > 1 ? View.VISIBLE : View.GONE;
        openAD_ll.findViewById(R.id.price_previous).setVisibility(arrows);
        openAD_ll.findViewById(R.id.price_next).setVisibility(arrows);
        setTopBarView();
    }

    private void setTopBarView() {
        // A null name, which the widget extras can give, is shown as empty and counts as length 0,
        // giving size 20.
        if (name == null) {
            name = "";
        }
        // Title size shrinks as the name gets longer, kept between 10 and 20. Example: a
        // 5-character name gives 18.
        int tv_title_size = 23 - name.length();
        if (tv_title_size > 20) {
            tv_title_size = 20;
        } else if (tv_title_size < 10) {
            tv_title_size = 10;
        }
        tv_title.setTextSize(tv_title_size);
        tv_title.setText(name);
        title_code.setText(code);

        // The refresh label is shown only for a positive interval and is filled into the
        // price_update_refresh string.
        updataRefreshTime = PriceSettingSP.getPriceUpdateRefresh(this);
        if (updataRefreshTime > 0) {
            refresh_time.setVisibility(View.VISIBLE);
            refresh_time.setText(getString(R.string.price_update_refresh, updataRefreshTime));
        } else {
            refresh_time.setVisibility(View.GONE);
        }
        // Formatted prices shorter than 7 characters use size 40. Longer ones use 52 minus twice
        // the length, with a floor of 18. Example: 9 characters gives 34.
        int length = df_base.format(FormatUtils.getFloat(lastclose)).length();
        if (length < 7) {
            nowvalue.setTextSize(40f);
        } else {
            length = 52 - length * 2;
            if (length < 18) {
                length = 18;
            }
            nowvalue.setTextSize(length);
        }
        //更新动力数据
        showNew(timeNow);
    }

    private void modeChange() {
        // Only resource ids are chosen here. The alert button is restyled when it already exists,
        // and setCustomView restyles the custom button.
        if (ColorThemeSP.isThemeNightPrice(this)) {
            TextColorNormal = R.color.segment_text_normal;
            TextColorPress = R.color.sys_press_night;
            textColor = R.color.dark_text_color;
            drawableCustomAdd = R.drawable.market_add_night;
            drawableAlertIv = R.drawable.lingdang_night;
            colorCustomText = R.color.fx_custom_text_night;
        } else {
            TextColorNormal = R.color.segment_text_normal;
            TextColorPress = R.color.sys_press_day;
            textColor = R.color.text_main_value;
            drawableCustomAdd = R.drawable.market_add_day;
            drawableAlertIv = R.drawable.lingdang_day;
            colorCustomText = R.color.fx_custom_text;
        }
        if (btn_alert != null) {
            btn_alert.setCompoundDrawablesWithIntrinsicBounds(0, drawableAlertIv, 0, 0);
            btn_alert.setTextColor(getResources().getColor(colorCustomText));
        }
        setCustomView();
    }

    public void setUdpPromptMode() {
        udpPromptMode = SettingSP.getPriceUdpPromptMode(context);
    }

    public void setUpDownColorMode() {
        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
        // Mode 1 maps up to green and down to red. Any other value keeps red for up and green for
        // down.
        if (upDownColorMode == 1) {
            upColor = R.color.colorGreen;
            downColor = R.color.text_hq_red;
        } else {
            upColor = R.color.text_hq_red;
            downColor = R.color.colorGreen;
        }
    }

    private void initAD() {
        // Subscribers of the no-advert service see no ad slot.
        if ("1".equals(PriceSettingSP.isVipNoAdvertShow(context))) {
            tv_detail_ad.setVisibility(View.GONE);
        } else {
            // The slot is filled with the market-detail ad position from ConstAD.
            ShowAD.setPriceAD(context, tv_detail_ad, ConstAD.AD_MARKET_DETAIL_T);
        }
    }

    // ---------------------------------------------------
    // 底部：自选、提醒、对比、画线、智能分析、设置
    // ---------------------------------------------------

    private void initBottomBar() {
        btn_custom = (TextView) findViewById(R.id.btn_custom);
        btn_alert = (TextView) findViewById(R.id.btn_alert);
        btn_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managerCustom();
            }
        });
        btn_alert.setCompoundDrawablesWithIntrinsicBounds(0, drawableAlertIv, 0, 0);
        btn_alert.setTextColor(getResources().getColor(colorCustomText));
        btn_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAlertPrice();
            }
        });
        findViewById(R.id.btn_compare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPriceCompare();
            }
        });
        findViewById(R.id.btn_graffiti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGraffiti();
            }
        });
        findViewById(R.id.btn_analysis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnalysisDialog();
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen can change colours, indices and refresh time, which onResume
                // re-reads on return.
                IntentStartA.toA(context, PriceSettingA.class);
            }
        });
        // The custom button needs code, so this call only does something once initData has found a
        // quote.
        setCustomView();
    }

    /**
     * 自选按钮：已在自选库中显示删除，否则显示添加
     */
    private void setCustomView() {
        if (btn_custom == null || TextUtils.isEmpty(code)) {
            return;
        }
        // The database is opened, queried by code and closed on every refresh. The check uses the
        // code only, not the exchange.
        ManagerCustomDB dbManager = new ManagerCustomDB(context, "hq");
        boolean isCustom = dbManager.queryHas(code);
        dbManager.closeDB();
        btn_custom.setSelected(isCustom);
        btn_custom.setText(isCustom ? R.string.market_custom_remove : R.string.market_custom_add);
        btn_custom.setTextColor(getResources().getColor(colorCustomText));
        btn_custom.setCompoundDrawablesWithIntrinsicBounds(0, drawableCustomAdd, 0, 0);
    }

    /**
     * 添加或删除自选
     */
    private void managerCustom() {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(ex)) {
            return;
        }
        ManagerCustomDB dbManager = new ManagerCustomDB(context, "hq");
        if (dbManager.queryHas(code)) {
            // Deleting leaves a gap in the stored positions, so all rows are rewritten in order.
            dbManager.deleteItem(code);
            //删除数据后，更新所有的 position
            dbManager.update(dbManager.query4All());
        } else {
            // At 50 saved products nothing is added and a toast is shown.
            int totalCount = dbManager.query4AllCount();
            // Example: with 49 saved products the count is 49, the new one is added at position
            // 49, and the list reaches the cap of 50.
            if (totalCount > 49) {
                //最多添加50个品种
                dbManager.closeDB();
                MyApplication.setToast(context.getString(R.string.txt_custom_max_toast));
                return;
            }
            PriceCustom custom = new PriceCustom();
            custom.setCodename(name);
            // The table takes no empty names: the widget's single quote has no traditional name,
            // so the name stands in.
            custom.setHkname(timeNow == null || TextUtils.isEmpty(timeNow.getHkname()) ? name : timeNow.getHkname());
            // An empty English name falls back to the code.
            if (timeNow == null || TextUtils.isEmpty(timeNow.getEnname())) {
                custom.setEnname(code);
            } else {
                custom.setEnname(timeNow.getEnname());
            }
            custom.setCode(code);
            custom.setEx(ex);
            // The count before adding becomes the new position, which places the product at the
            // end of the list.
            custom.setPosition(totalCount);
            dbManager.add(custom);
        }
        dbManager.closeDB();
        setCustomView();
    }

    /**
     * 价格提醒
     */
    private void toAlertPrice() {
        Intent intent = new Intent(context, AlertPriceA.class);
        intent.putExtra("ex", ex);
        intent.putExtra("ex_name", ex_name);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra("df", decimal);
        // The alert screen receives the change texts exactly as the top bar shows them, with the
        // sign and "%" included.
        intent.putExtra("price", timeNow != null ? timeNow.getPrice_last() : last);
        intent.putExtra("change", updownvalue.getText().toString());
        intent.putExtra("change100", updownpecent.getText().toString());
        intent.putExtra("lastClose", lastClose);
        startActivity(intent);
    }

    /**
     * 品种对比，传递当前品种
     */
    private void toPriceCompare() {
        if (timeNow == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The compare screen receives the whole current quote, including values from the latest
        // push.
        bundle.putParcelable("priceInfoData", timeNow);
        IntentStartA.toA(context, bundle, PriceCompareDrawA.class);
    }

    /**
     * 画线：截取当前屏幕，交给涂鸦界面
     */
    private void toGraffiti() {
        // The screenshot covers the whole window as shown, so in landscape it holds only the
        // chart.
        Bitmap bitmap = ScreenShot.takeScreenShot(getWindow().getDecorView());
        if (bitmap == null) {
            return;
        }
        // by file: a full-screen PNG in the extras can pass the binder's transaction limit
        String path = new TakeViews().saveFile(bitmap, new File(getCacheDir(), "graffiti.png").getPath());
        Intent intent = new Intent(context, CanvasGraffitiA.class);
        intent.putExtra("bitmap_file", path);
        intent.putExtra("ex_name", ex_name);
        intent.putExtra("ex", ex);
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        // The graffiti screen receives the orientation so it can match the screenshot's layout.
        intent.putExtra("orientation", hasToPriceLand ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        startActivity(intent);
    }

    /**
     * 智能分析，底部弹出
     */
    private void showAnalysisDialog() {
        // A second tap while the sheet is open is ignored. After close sets analysisDialog to
        // null, the next tap builds a new sheet for the quote shown then.
        if (analysisDialog != null && analysisDialog.isVisible()) {
            return;
        }
        analysisDialog = IntelligentAnalysisDialog.newInstance(context, code, ex, decimal, new IntelligentAnalysisDialog.closeListener() {
            @Override
            public void close() {
                analysisDialog = null;
            }
        });
        analysisDialog.show(getSupportFragmentManager(), "IntelligentAnalysisDialog");
    }

    // ---------------------------------------------------
    // 周期、指标
    // ---------------------------------------------------

    public void initRG() {
        btn_min = (TextView) findViewById(R.id.btn_min);
        btn_index = (TextView) findViewById(R.id.btn_index);
        btn_fenbi = (TextView) findViewById(R.id.btn_fenbi);
        btn_tick = (TextView) findViewById(R.id.btn_tick);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        // The K-line index names that setIndexText looks up by indexValue.
        index_array = Const125.INDEX_NAME_K_LINE;

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioBtnClicked(checkedId);
            }
        });

        // Posted only for a saved index above 0. setIndex(int) reaches the chart only once kLineF
        // exists, and the radio check below builds it when a K-line period is restored.
        if (indexMasterHandler > 0 && handler != null) {
            handler.sendEmptyMessageDelayed(291, 400);
        }
        // Chart types 0 and 1 are the two time charts, 2..8 the minute K-lines (typeTimes 0..6)
        // and 9..11 day, week and month, which are radio children 2..4.
        // A saved period that is locked, or out of range, falls back to the time chart.
        if (chartType >= 9 && chartType < 2 + typeTimes.length) {
            ((RadioButton) radioGroup.getChildAt(chartType - 7)).setChecked(true);
        } else if (chartType < 2 || !minChecked(chartType - 2)) {
            ((RadioButton) radioGroup.getChildAt(chartType == 1 ? 1 : 0)).setChecked(true);
        }

        btn_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The period panel opens and closes on the minute button.
                min_pop_view.setVisibility(min_pop_view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        min_pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                min_pop_view.setVisibility(View.GONE);
            }
        });
        btn_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index button always edits the master chart, so mode is reset to 0 first.
                mode = 0;
                showIndexCheckPop(btn_index, hasToPriceLand);
            }
        });
        btn_fenbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP button opens the VIP index popup but anchors it to the index button.
                showVipIndexCheckPop(btn_index, hasToPriceLand);
            }
        });
        btn_tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFenbi();
            }
        });
    }

    /**
     * 周期面板：分钟、小时、其他三组，未开通VIP时只列出免费周期
     */
    private void initMinRecycler() {
        time_array = getResources().getStringArray(R.array.time_array);
        free_time = TextUtils.join(",", getResources().getStringArray(R.array.free_time));
        RecyclerView[] recyclerViews = new RecyclerView[]{min_recyclerView, hour_recyclerView, other_recyclerView};
        minAdapters = new MinIndexAdapter[recyclerViews.length];
        minGroupValues = new ArrayList<>();
        for (int i = 0; i < recyclerViews.length; i++) {
            final List<Integer> values = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int value : minGroups[i]) {
                // Example: if only the names at indices 1 and 3 appear in free_time and VIP
                // display is off, the minute row lists those two. Position 1 then maps to
                // typeTimes index 3.
                if (value < time_array.length && (free_time.contains(time_array[value]) || PriceSettingSP.isVipIndexShow(context))) {
                    values.add(value);
                    names.add(time_array[value]);
                }
            }
            minGroupValues.add(values);
            minAdapters[i] = new MinIndexAdapter(context, names, new OnIndexCheckedListener() {
                @Override
                public void indexChecked(int position) {
                    min_pop_view.setVisibility(View.GONE);
                    // The position is mapped back through values, not used directly, because
                    // locked periods are left out of the row.
                    minChecked(values.get(position));
                }
            });
            recyclerViews[i].setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerViews[i].setAdapter(minAdapters[i]);
        }
        min_pop_view.setVisibility(View.GONE);
    }

    /**
     * 选择K线周期
     *
     * @param value typeTimes 的下标
     * @return false when the period is not available
     */
    private boolean minChecked(int value) {
        // Out-of-range indices are rejected here, which also protects initRG when it restores a
        // saved chartType.
        if (value < 0 || value >= typeTimes.length || value >= time_array.length) {
            return false;
        }
        // Periods not in free_time need the VIP switch; otherwise the choice is ignored.
        if (!free_time.contains(time_array[value]) && !PriceSettingSP.isVipIndexShow(context)) {
            return false;
        }
        if (value >= 7) {
            // Day, week and month have their own radio buttons, which do the switch.
            ((RadioButton) radioGroup.getChildAt(value - 5)).setChecked(true);
            return true;
        }
        // The listener is detached while the radio buttons are unchecked, so unchecking does not
        // go through radioBtnClicked. It is then attached again.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioBtnClicked(checkedId);
            }
        });
        k_MinValue = value;
        setBtnIndex(true);
        k_Minflag = typeTimes[k_MinValue];
        btn_min.setTextColor(getResources().getColor(TextColorPress));
        btn_min.setText(time_array[k_MinValue]);
        setMinSelected(time_array[k_MinValue]);

        // Clearing kLineF makes addFragment build a fresh K-line for the new period.
        kLineF = null;
        addFragment(1);

        // 保存指标样式 ----
        setChart(2 + k_MinValue);
        return true;
    }

    private void setMinSelected(String periodName) {
        if (minAdapters == null) {
            return;
        }
        for (MinIndexAdapter adapter : minAdapters) {
            adapter.setselectName(periodName);
        }
    }

    public void radioBtnClicked(int checkedRadioButtonId) {
        if (checkedRadioButtonId == View.NO_ID) {
            return;
        }
        // Any radio choice resets the minute button to its plain label. A minute period chosen
        // from the panel unchecks the radios instead.
        btn_min.setTextColor(getResources().getColor(TextColorNormal));
        btn_min.setText("分钟");
        if (checkedRadioButtonId == R.id.btn_time || checkedRadioButtonId == R.id.btn_time5) {
            // 分时或五日分时
            timeType = checkedRadioButtonId == R.id.btn_time ? 0 : 1;
            // Time charts disable the index buttons and clear the K-line state before the time
            // fragment is added.
            setBtnIndex(false);
            k_MinValue = -1;
            setMinSelected(null);
            addFragment(0);
            // 保存指标样式 ----
            setChart(timeType);
            return;
        }
        // The day, week and month buttons map through min_ids to typeTimes 7 to 9.
        for (int minChartType = 7; minChartType < typeTimes.length; minChartType++) {
            if (checkedRadioButtonId == min_ids[minChartType - 7]) {
                setBtnIndex(true);
                k_Minflag = typeTimes[minChartType];
                setMinSelected(minChartType < time_array.length ? time_array[minChartType] : null);
                // The K-line is rebuilt only when the period actually changes. setChart still
                // saves the choice every time.
                if (k_MinValue != minChartType) {
                    k_MinValue = minChartType;
                    kLineF = null;
                    addFragment(1);
                }
                // 保存指标样式 ----
                setChart(2 + minChartType);
                return;
            }
        }
    }

    /**
     * 保存蜡烛线分时日周月设置
     */
    private void setChart(int newChartType) {
        PriceSettingSP.setPriceChart(context, newChartType);
    }

    private void setBtnIndex(boolean flag) {
        // The index buttons are only enabled for K-line periods.
        btn_index.setEnabled(flag);
        btn_fenbi.setEnabled(flag);
        if (flag) {
            // The index label is refreshed only when coming from a time chart. Between two K-line
            // periods k_flag is already true and the label stays.
            if (!k_flag) {
                btn_index.setTextColor(getResources().getColor(TextColorPress));
                btn_fenbi.setTextColor(getResources().getColor(R.color.fx_fenbi_text));
                setIndexText();
            }
            setKFlagTrue();
        } else {
            btn_index.setTextColor(getResources().getColor(TextColorNormal));
            btn_fenbi.setTextColor(getResources().getColor(R.color.fx_fenbi_text));
            // Cancels a pending 292 so a delayed switch back to K-line mode cannot undo this
            // change.
            handler.removeMessages(292);
            k_flag = false;
        }
    }

    private void setKFlagTrue() {
        if (handler != null) {
            // k_flag turns true 800 ms later, so pushes and highlight values keep going to the
            // time chart until the K-line has replaced it.
            handler.sendEmptyMessageDelayed(292, 800);
        }
    }

    /**
     * 分笔明细的显示与隐藏
     */
    private void changeFenbi() {
        // Hiding only changes visibility. The tick fragment stays alive, and showing it again
        // refreshes it through addFragment(2).
        View frameFenbi = findViewById(R.id.frame_fenbi);
        if (fenbi_show) {
            fenbi_show = false;
            frameFenbi.setVisibility(View.GONE);
            btn_tick.setTextColor(getResources().getColor(TextColorNormal));
        } else {
            fenbi_show = true;
            frameFenbi.setVisibility(View.VISIBLE);
            btn_tick.setTextColor(getResources().getColor(TextColorPress));
            addFragment(2);
        }
    }

    private void checkIndex() {
        indexShow = false;
        indexResetCount = 0;
        if (TextUtils.isEmpty(chartIndex)) {
            chartIndex = PriceSettingSP.getChartIndex(getContext());
        }
        // Walks indexValue forward to the next index that is enabled. The range wraps at most
        // twice (indexResetCount), so the loop ends even when no index matches.
        while (!indexShow && indexResetCount < 2) {
            indexValue++;
            // mode 0 walks the main-chart range 0..12, plus 38..46 when VIP is shown. Any other
            // mode walks 13..37, plus 47..58 when VIP is shown, or only 58 under the guide flag.
            if (mode == 0) {
                if (PriceSettingSP.isVipIndexShow(context)) {
                    if (indexValue >= 13 && indexValue < 38) {
                        indexValue = 38;
                    } else if (indexValue >= 47) {
                        indexValue = 0;
                        indexResetCount++;
                    }
                } else {
                    if (indexValue >= 13) {
                        indexValue = 0;
                        indexResetCount++;
                    }
                }
            } else {
                if (PriceSettingSP.isVipIndexShow(context)) {
                    if (indexValue >= 38 && indexValue < 47) {
                        indexValue = 47;
                    } else if (indexValue >= 59) {
                        indexValue = 13;
                        indexResetCount++;
                    }
                } else {
                    if (indexValue >= 38) {
                        if (PriceSettingSP.isGuideVipIndexShow(context) && indexValue < 58) {
                            indexValue = 58;
                        } else {
                            indexValue = 13;
                            indexResetCount++;
                        }
                    }
                }
            }
            // Index 58 is checked against the VIP_D chart setting rather than chartIndex.
            if (indexValue == 58) {
                // 58 counts as enabled only when the guide flag is set and the VIP_D list contains
                // ",FXBS_D,".
                if (PriceSettingSP.isGuideVipIndexShow(context) && PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D).contains(",FXBS_D,")) {
                    indexShow = true;
                }
            } else {
                indexShow = checkIndex(indexValue);
            }
        }
    }

    private boolean checkIndex(int levelIndex) {
        // Indices 38 and above need VIP display to be turned on before they count as enabled.
        if (!PriceSettingSP.isVipIndexShow(context) && levelIndex >= 38) {
            return false;
        }
        // Indices past the end of CHART_INDEXT_S are never enabled. Any other index counts when
        // its name appears anywhere in chartIndex.
        return levelIndex < Const125.CHART_INDEXT_S.length && chartIndex.contains(Const125.CHART_INDEXT_S[levelIndex]);
    }

    private void setIndex(int indexValue) {
        this.indexValue = indexValue;
        // The chart and saved settings are updated before the button labels.
        setIndex();
        btn_index.setTextColor(getResources().getColor(TextColorPress));
        btn_fenbi.setTextColor(getResources().getColor(R.color.fx_fenbi_text));
        setIndexText();
    }

    /**
     * 给表格传递点击的下标参数
     */
    private void setIndex() {
        if (kLineF != null) {
            // The save mode and the fragment's mode come from whether IndexTools treats the value
            // as a main-chart index: 0 for main, 1 otherwise.
            int indexMode = IndexTools.isIndexMaster(indexValue) ? 0 : 1;
            // The index is saved before the fragment is told, so the choice persists even if the
            // fragment cannot apply it.
            saveIndex(indexMode);
            kLineF.onClickTypeIndex(indexValue, indexMode);
        }
    }

    private void saveIndex(int mode) {
        PriceSettingSP.setPriceIndex(this.context, indexValue, mode);
    }

    /**
     * 设置指标按钮的文字
     */
    private void setIndexText() {
        // 38 and above, except the 100 trend marker, are VIP indices. Their name goes on the VIP
        // button and the index button reverts to its generic label. Lower values, and 100, put the
        // name on the index button.
        if (indexValue >= 38 && indexValue != 100 && indexValue < index_array.length) {
            btn_fenbi.setText(index_array[indexValue]);
            btn_index.setText("指标");
            if (index_array[indexValue] != null && index_array[indexValue].length() > 2) {
                // Longer names get smaller text, with a floor of 6. Example: a 5-character name
                // gets size 11.
                btn_fenbi.setTextSize(Math.max(6, (16 - index_array[indexValue].length())));
            } else {
                btn_fenbi.setTextSize(14);
            }
        } else {
            String indexName = "动力趋势";
            // 100 is past the end of index_array, so the "动力趋势" fallback is kept.
            if (index_array.length > indexValue) {
                indexName = index_array[indexValue];
            }
            btn_index.setText(indexName);
            btn_fenbi.setText("VIP");
            if (indexValue == 12) {
                btn_index.setTextSize(10);
            } else if (indexName != null && indexName.length() > 2) {
                btn_index.setTextSize(Math.max(6, (16 - indexName.length())));
            } else {
                btn_index.setTextSize(14);
            }
        }
    }

    private void showIndexCheckPop(final View v, boolean isLandMode) {
        if (popWin == null) {
            popWin = new IndexCheckPopWin(context, isLandMode, 1, new OnIndexCheckedListener() {
                @Override
                public void indexChecked(int position) {
                    popWin.dismissPop();
                    // Position -1 asks for the pivot-point view instead of an index, and other
                    // negative values are ignored.
                    if (position == -1) {
                        showPivotPointPop(v, hasToPriceLand);
                    } else if (position >= 0) {
                        // Picking the index already shown does nothing.
                        if (indexValue == position) {
                            return;
                        }
                        setIndex(position);
                    }
                }
            });
        }
        popWin.showPopupWindow(v, isLandMode);
    }

    private void showVipIndexCheckPop(final View v, boolean isLandMode) {
        if (vippopWin == null) {
            vippopWin = new IndexCheckPopWin(context, isLandMode, 2, new OnIndexCheckedListener() {
                @Override
                public void indexChecked(int position) {
                    vippopWin.dismissPop();
                    if (position == -1) {
                        showPivotPointPop(v, hasToPriceLand);
                    } else if (position >= 0) {
                        // Index 58 can be picked only when the guide flag is set.
                        if (position == 58 && !PriceSettingSP.isGuideVipIndexShow(context)) {
                            return;
                        }
                        if (indexValue == position) {
                            return;
                        }
                        setIndex(position);
                    }
                }
            });
        }
        vippopWin.showPopupWindow(v, isLandMode);
    }

    private void showPivotPointPop(View v, boolean isLandMode) {
        // The pivot popup is built from the second-to-last bar, the last finished one, so it
        // needs at least three bars.
        if (kLineF != null && kLineF.getListData() != null && kLineF.getListData().size() > 2) {
            // Example: with 10 bars the pivot uses the bar at index 8, skipping the last bar,
            // which may still be forming.
            KLineBean bar = kLineF.getListData().get(kLineF.getListData().size() - 2);
            if (ppPopWin == null) {
                ppPopWin = new PivotPointPopWin(context, df_base, bar, isLandMode, ColorThemeSP.isThemeNightPrice(this));
            }
            ppPopWin.showPopupWindow(v, df_base, bar, isLandMode, ColorThemeSP.isThemeNightPrice(this));
        }
    }

    // ---------------------------------------------------
    // 加载状态 LoadStateListener
    // ---------------------------------------------------

    @Override
    public void progressVisible() {
        if (change2land != null && change2land.getVisibility() == View.VISIBLE) {
            // Only a visible button is hidden, and INVISIBLE is used so message 293 can tell which
            // button to bring back.
            change2land.setVisibility(View.INVISIBLE);
        }
        if (pb != null) {
            pb.setVisibility(View.VISIBLE);
        }
        isProgressGone = false;
    }

    @Override
    public void progressGone() {
        if (handler != null) {
            // Loading is reported as finished 600 ms later through message 293, which is also when
            // paging is allowed again.
            handler.sendEmptyMessageDelayed(293, 600);
        }
    }

    // ---------------------------------------------------
    // 横竖屏
    // ---------------------------------------------------

    private void toPriceLandThis() {
        hasToPriceLand = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        includeTop.setVisibility(View.GONE);
        openAD_ll.setVisibility(View.GONE);
        change2land.setVisibility(View.GONE);
        min_pop_view.setVisibility(View.GONE);
        // Scrolling is reset and the toolbar's scroll flags are cleared, so the chart area cannot
        // collapse in landscape.
        toolbar_layout.setScrollY(0);
        ViewGroup.LayoutParams layoutParams = drawcontent.getLayoutParams();
        layoutParams.height = drawcontentLandHeight;
        drawcontent.setLayoutParams(layoutParams);
        AppBarLayout.LayoutParams layoutParams2 = (AppBarLayout.LayoutParams) toolbar_layout.getLayoutParams();
        layoutParams2.setScrollFlags(0);
        toolbar_layout.setLayoutParams(layoutParams2);
        // The top price is redrawn through message 913 with the current quote, so its colours and
        // texts are refreshed after the layout change.
        refreshTopPrice();
        // Landscape hides the status bar and lets the layout use the full screen. toPriceLandBack
        // clears these flags again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        changView();
    }

    private void toPriceLandBack() {
        hasToPriceLand = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        includeTop.setVisibility(View.VISIBLE);
        openAD_ll.setVisibility(View.VISIBLE);
        change2land.setVisibility(View.VISIBLE);
        toolbar_layout.setScrollY(0);
        ViewGroup.LayoutParams layoutParams = drawcontent.getLayoutParams();
        layoutParams.height = drawcontentHeight;
        drawcontent.setLayoutParams(layoutParams);
        AppBarLayout.LayoutParams layoutParams2 = (AppBarLayout.LayoutParams) toolbar_layout.getLayoutParams();
        // The portrait scroll behaviour is restored, letting the header scroll away and collapse
        // again.
        layoutParams2.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        toolbar_layout.setLayoutParams(layoutParams2);
        refreshTopPrice();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        changView();
    }

    private void refreshTopPrice() {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 913;
            // timeNow may be null here. showNew(PriceData) ignores null, so nothing changes in
            // that case.
            msg.obj = timeNow;
            handler.sendMessage(msg);
        }
    }

    // ---------------------------------------------------
    // 退出
    // ---------------------------------------------------

    private void backListener() {
        // The period panel is closed first, then landscape is left, and only then does the screen
        // close.
        if (min_pop_view != null && min_pop_view.getVisibility() == View.VISIBLE) {
            min_pop_view.setVisibility(View.GONE);
        } else if (hasToPriceLand) {
            toPriceLandBack();
        } else {
            // The feed is stopped before finishing, so no push arrives while the activity is going
            // away.
            udpStop();
            // Opened from the widget the detail screen is alone in its task, so the main screen is
            // started unless it is already in the foreground.
            if ("notification".equals(come4) && !IntentStartA.isForeground(getContext(), MainA.class.getName())) {
                startActivity(new Intent(getContext(), MainA.class));
            }
            finish();
        }
    }

    private void reStartThis() {
        Intent intent = getIntent();
        // The same intent is reused, so the restarted screen returns to the list position and
        // chart from its extras, with the newly chosen theme layout.
        finish();
        startActivity(intent);
    }

    private void releaseMemory() {
        // Each fragment frees its own chart data and its reference is cleared. This only runs from
        // onDestroy, after which no chart is built again.
        if (drawTimeF != null) {
            drawTimeF.releaseMemory();
            drawTimeF = null;
        }
        if (drawTime5F != null) {
            drawTime5F.releaseMemory();
            drawTime5F = null;
        }
        if (kLineF != null) {
            kLineF.releaseMemory();
            kLineF = null;
        }
        if (tickRealTimeF != null) {
            tickRealTimeF.releaseMemory();
            tickRealTimeF = null;
        }
        // Clearing handler stops later posts, because the senders check for null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public void udpHandleSend() {
        if (handler != null) {
            // Removing any pending start first means that repeated calls leave a single restart
            // 800 ms after the last call.
            handler.removeMessages(962);
            // Any pending start is dropped first, so repeated calls leave a single restart 800 ms
            // later.
            handler.sendEmptyMessageDelayed(962, 800);
        }
    }

    public void udpStop() {
        if (handler != null) {
            // The pending start is cancelled as well as the running feed, so a start posted just
            // before the stop cannot restart it.
            handler.removeMessages(962);
        }
        PriceUpData.getInstance().stopUDP();
    }
}
