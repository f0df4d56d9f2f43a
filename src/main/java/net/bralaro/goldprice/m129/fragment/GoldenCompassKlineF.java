/*
 * Displays five candlestick charts side by side, each fed its own candle list and a TransListData
 * that turns candles into indicator series, and keeps their horizontal view, highlight and legend
 * rows in step. refrash is the entry call: it stores the lists and price settings, labels each
 * chart with a one-year span, builds the chart setup once, and then onPostExecute computes
 * indicators and places the viewport. Gestures on any chart go through MyOnChartGestureListener
 * into syncChartsMastrix, which copies that chart's horizontal zoom and position to the other
 * four, and a delayed Handler message then applies the final matrix to all of them. A selected
 * candle is mirrored through one Highlight per chart, and the legend and price rows show that
 * candle's values for every chart. Five-entry view arrays are indexed by chart, and 45-entry
 * arrays by chart times nine plus row.
 */
package net.bralaro.goldprice.m129.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.fragment.MarketBaseF;
import net.bralaro.goldprice.m122.tools.ChartSetKLine;
import net.bralaro.goldprice.m122.tools.FlowLayout;
import net.bralaro.goldprice.m122.tools.TransListData;
import net.bralaro.goldprice.m125.colors.ColorCircleView;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.interfaces.CheckIndexListener;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * 金罗盘 K 线模块，五个子图联动。
 */
public class GoldenCompassKlineF extends MarketBaseF {

    /**
     * Set in onAttach and set to null by releaseMemory; the preference reads, resource lookups and
     * TransListData construction all go through it.
     */
    private Context context;

    /**
     * Kept across onCreateView calls, so a re-created view hierarchy reuses the first inflation,
     * including its day or night layout.
     */
    private View view;


    /***************布局*****************/
    CombinedChart[] chartList;
    /**
     * View arrays filled by findView from the matching id arrays below, in the same order; the
     * five-entry ones hold one view per chart, chart 1 first.
     */
    FlowLayout[] data2show_masterlist;
    LinearLayout[] ll_parameter_masters;
    /**
     * points and parameterMasters hold 45 entries each: chart k's nine legend rows sit at indices
     * k * 9 to k * 9 + 8, the layout that initDataSet, setMsgValueViewM and setMsgHighlightM index
     * by.
     */
    ColorCircleView[] points;
    TextView[] parameterMasters;
    LinearLayout[] ll_price_values;
    TextView[] tvOpens;
    TextView[] tvHighs;
    TextView[] tvAmounts;
    TextView[] tvQuotes;
    TextView[] tvLows;
    TextView[] tvCloses;
    TextView[] tvTimes;
    TextView[] tv_charts_date;

    /**
     * This order defines the chart index used everywhere else; index 0 is chart 1, whose visible
     * range and touch matrix serve as the reference in several methods.
     */
    int[] chartListIds = new int[]{R.id.ck_platemarket_cklch_chart_rb,
            R.id.ck_platemarket_cklch_chart_rs, R.id.ck_platemarket_cklch_chart_macd,
            R.id.ck_platemarket_cklch_chart_kdj, R.id.ck_platemarket_cklch_chart_rsi};

    int[] data2show_masterlistIds = new int[]{
            R.id.ll_ck_platemarket_cklch_chart_rb, R.id.ll_ck_platemarket_cklch_chart_rs,
            R.id.ll_ck_platemarket_cklch_chart_macd, R.id.ll_ck_platemarket_cklch_chart_kdj,
            R.id.ll_ck_platemarket_cklch_chart_rsi};

    // nine parameter rows per chart
    int[] ll_parameter_mastersIds = new int[]{R.id.ll_parameter_master11, R.id.ll_parameter_master21, R.id.ll_parameter_master31, R.id.ll_parameter_master41, R.id.ll_parameter_master51,
            R.id.ll_parameter_master61, R.id.ll_parameter_master71, R.id.ll_parameter_master81, R.id.ll_parameter_master91,
            R.id.ll_parameter_master12, R.id.ll_parameter_master22, R.id.ll_parameter_master32, R.id.ll_parameter_master42, R.id.ll_parameter_master52,
            R.id.ll_parameter_master62, R.id.ll_parameter_master72, R.id.ll_parameter_master82, R.id.ll_parameter_master92,
            R.id.ll_parameter_master13, R.id.ll_parameter_master23, R.id.ll_parameter_master33, R.id.ll_parameter_master43, R.id.ll_parameter_master53,
            R.id.ll_parameter_master63, R.id.ll_parameter_master73, R.id.ll_parameter_master83, R.id.ll_parameter_master93,
            R.id.ll_parameter_master14, R.id.ll_parameter_master24, R.id.ll_parameter_master34, R.id.ll_parameter_master44, R.id.ll_parameter_master54,
            R.id.ll_parameter_master64, R.id.ll_parameter_master74, R.id.ll_parameter_master84, R.id.ll_parameter_master94,
            R.id.ll_parameter_master15, R.id.ll_parameter_master25, R.id.ll_parameter_master35, R.id.ll_parameter_master45, R.id.ll_parameter_master55,
            R.id.ll_parameter_master65, R.id.ll_parameter_master75, R.id.ll_parameter_master85, R.id.ll_parameter_master95};

    /**
     * Grouped by chart in blocks of nine like the parameter row ids, so entry k * 9 + i is the dot
     * of row i of chart k.
     */
    int[] pointsIds = new int[]{R.id.point_line11, R.id.point_line21, R.id.point_line31, R.id.point_line41, R.id.point_line51,
            R.id.point_line61, R.id.point_line71, R.id.point_line81, R.id.point_line91,
            R.id.point_line12, R.id.point_line22, R.id.point_line32, R.id.point_line42, R.id.point_line52,
            R.id.point_line62, R.id.point_line72, R.id.point_line82, R.id.point_line92,
            R.id.point_line13, R.id.point_line23, R.id.point_line33, R.id.point_line43, R.id.point_line53,
            R.id.point_line63, R.id.point_line73, R.id.point_line83, R.id.point_line93,
            R.id.point_line14, R.id.point_line24, R.id.point_line34, R.id.point_line44, R.id.point_line54,
            R.id.point_line64, R.id.point_line74, R.id.point_line84, R.id.point_line94,
            R.id.point_line15, R.id.point_line25, R.id.point_line35, R.id.point_line45, R.id.point_line55,
            R.id.point_line65, R.id.point_line75, R.id.point_line85, R.id.point_line95};

    /**
     * Also 45 entries in blocks of nine per chart, matching the dot and row arrays index for
     * index.
     */
    int[] parameterMastersIds = new int[]{R.id.tv_ck_platemarket_cklch_parameter_info,
            R.id.tv_ck_platemarket_cklch_parameter_info1, R.id.tv_ck_platemarket_cklch_parameter_info2, R.id.tv_ck_platemarket_cklch_parameter_info3,
            R.id.tv_ck_platemarket_cklch_parameter_info4, R.id.tv_ck_platemarket_cklch_parameter_info5, R.id.tv_ck_platemarket_cklch_parameter_info6,
            R.id.tv_ck_platemarket_cklch_parameter_info7, R.id.tv_ck_platemarket_cklch_parameter_info8,

            R.id.tv_ck_platemarket_cklch_parameter_info_rs, R.id.tv_ck_platemarket_cklch_parameter_info_rs1, R.id.tv_ck_platemarket_cklch_parameter_info_rs2, R.id.tv_ck_platemarket_cklch_parameter_info_rs3,
            R.id.tv_ck_platemarket_cklch_parameter_info_rs4, R.id.tv_ck_platemarket_cklch_parameter_info_rs5, R.id.tv_ck_platemarket_cklch_parameter_info_rs6,
            R.id.tv_ck_platemarket_cklch_parameter_info_rs7, R.id.tv_ck_platemarket_cklch_parameter_info_rs8,

            R.id.tv_ck_platemarket_cklch_parameter_info_macd, R.id.tv_ck_platemarket_cklch_parameter_info_macd1, R.id.tv_ck_platemarket_cklch_parameter_info_macd2,
            R.id.tv_ck_platemarket_cklch_parameter_info_macd3, R.id.tv_ck_platemarket_cklch_parameter_info_macd4, R.id.tv_ck_platemarket_cklch_parameter_info_macd5,
            R.id.tv_ck_platemarket_cklch_parameter_info_macd6, R.id.tv_ck_platemarket_cklch_parameter_info_macd7, R.id.tv_ck_platemarket_cklch_parameter_info_macd8,

            R.id.tv_ck_platemarket_cklch_parameter_info_kdj, R.id.tv_ck_platemarket_cklch_parameter_info_kdj1, R.id.tv_ck_platemarket_cklch_parameter_info_kdj2,
            R.id.tv_ck_platemarket_cklch_parameter_info_kdj3, R.id.tv_ck_platemarket_cklch_parameter_info_kdj4, R.id.tv_ck_platemarket_cklch_parameter_info_kdj5,
            R.id.tv_ck_platemarket_cklch_parameter_info_kdj6, R.id.tv_ck_platemarket_cklch_parameter_info_kdj7, R.id.tv_ck_platemarket_cklch_parameter_info_kdj8,

            R.id.tv_ck_platemarket_cklch_parameter_info_rsi, R.id.tv_ck_platemarket_cklch_parameter_info_rsi1, R.id.tv_ck_platemarket_cklch_parameter_info_rsi2,
            R.id.tv_ck_platemarket_cklch_parameter_info_rsi3, R.id.tv_ck_platemarket_cklch_parameter_info_rsi4, R.id.tv_ck_platemarket_cklch_parameter_info_rsi5,
            R.id.tv_ck_platemarket_cklch_parameter_info_rsi6, R.id.tv_ck_platemarket_cklch_parameter_info_rsi7, R.id.tv_ck_platemarket_cklch_parameter_info_rsi8,};

    /**
     * One price-row container per chart, shown while a candle is selected and hidden again by any
     * other touch.
     */
    int[] ll_price_valuesIds = new int[]{
            R.id.ll_ck_platemarket_cklch_data_values, R.id.ll_ck_platemarket_cklch_data_values1,
            R.id.ll_ck_platemarket_cklch_data_values2, R.id.ll_ck_platemarket_cklch_data_values3, R.id.ll_ck_platemarket_cklch_data_values4};

    int[] tvOpensIds = new int[]{R.id.tv_cklch_chart_open,
            R.id.tv_cklch_chart_open1, R.id.tv_cklch_chart_open2, R.id.tv_cklch_chart_open3, R.id.tv_cklch_chart_open4};

    int[] tvHighsIDs = new int[]{R.id.tv_cklch_chart_high,
            R.id.tv_cklch_chart_high1, R.id.tv_cklch_chart_high2, R.id.tv_cklch_chart_high3, R.id.tv_cklch_chart_high4};

    int[] tvAmountsIds = new int[]{R.id.tv_cklch_chart_zd,
            R.id.tv_cklch_chart_zd1, R.id.tv_cklch_chart_zd2, R.id.tv_cklch_chart_zd3, R.id.tv_cklch_chart_zd4};

    int[] tvQuotesIds = new int[]{R.id.tv_cklch_chart_zdf,
            R.id.tv_cklch_chart_zdf1, R.id.tv_cklch_chart_zdf2, R.id.tv_cklch_chart_zdf3, R.id.tv_cklch_chart_zdf4};

    int[] tvLowsIds = new int[]{R.id.tv_cklch_chart_low,
            R.id.tv_cklch_chart_low1, R.id.tv_cklch_chart_low2, R.id.tv_cklch_chart_low3, R.id.tv_cklch_chart_low4};

    int[] tvClosesIds = new int[]{R.id.tv_cklch_chart_close,
            R.id.tv_cklch_chart_close1, R.id.tv_cklch_chart_close2, R.id.tv_cklch_chart_close3, R.id.tv_cklch_chart_close4};

    int[] tvTimesIds = new int[]{R.id.tv_ck_klintchart_time,
            R.id.tv_ck_klintchart_time1, R.id.tv_ck_klintchart_time2, R.id.tv_ck_klintchart_time3, R.id.tv_ck_klintchart_time4};

    /**
     * One range label per chart, filled by refrash.
     */
    int[] tv_charts_dateId = new int[]{R.id.tv_cklch_chart_date,
            R.id.tv_cklch_chart_date1, R.id.tv_cklch_chart_date2, R.id.tv_cklch_chart_date3, R.id.tv_cklch_chart_date4};

    /****************************************/

    private int positionHighLight;

    /**
     * Read from preferences in modeChange; a value of 1 swaps the up and down colors in
     * getHighColor.
     */
    private int upDownColorMode = 0;
    /**
     * Color resource for values equal to the previous close, chosen by theme in modeChange.
     */
    private int titleColor;

    /**
     * Indicator output as [chart][series][candle], replaced by transformIndex or
     * transformIndexMaster; setMsgHighlightM reads it by candle index.
     */
    private float[][][] calculateDatas;
    /**
     * Legend labels and dot colors with nine rows; the loops in initDataSet and setMsgHighlightM
     * read and write row 0, which then serves every chart.
     */
    private String[][] paramValuesMsg;
    private int[][] paramValuesColors;
    /**
     * Decimal places for prices, 2 until refrash parses the price data's decimal setting; df_base
     * is the matching DecimalFormat.
     */
    private int positionDF = 2;
    private DecimalFormat df_base = Const.df2;
    private String decimal;

    private PriceData priceBase;

    ChartSetKLine chartSet;

    /**
     * One candle list per chart, in chart order; hasKlineData checks only the first list, and
     * several methods read the others at the same index.
     */
    private List<List<KLineBean>> kLine5Datas = new ArrayList<>();

    /**
     * Passed to each TransListData for its date format.
     */
    private int timeValue = 20;

    private String formatDate = "yyyy-MM-dd";

    /**
     * Current indicator type; 100 and 12 suppress the legend, while 0, 2, 5, 6 and 38 get their
     * own handling in initDataSet or setMsgHighlightM.
     */
    private int indexValue = 0;

    /**
     * True while a candle highlight is shown; onNothingSelected only acts when it is set.
     */
    private boolean isHighLightTime = false;

    /**
     * Buffer of the nine Android Matrix values shared by the sync code: syncChartsMastrix fills it
     * from the gesturing chart, and the delayed CHART_SET_MATRIX message reapplies it to every
     * chart.
     */
    public float[] mValues;
    /**
     * One Highlight per chart, created on the first selection and reset in place afterwards.
     */
    private List<Highlight> highlights;

    /**
     * Filled once by initMatrixVal with each chart's touch matrix, plus snapshots of its values
     * taken at that time.
     */
    List<Matrix> chartMatrixs;

    List<float[]> chartMatrixVals;

    List<float[]> chartMatrixValsTouch;

    private List<TransListData> transListDataList = new ArrayList<>();

    /**
     * Handler message codes; each is posted with a delay and handled in handleMsg.
     */
    private final int CHART_NOTIFY_DATA = 0X111;

    private final int CHART_SET_MATRIX = 0X161;

    private final int CHART_APPOINT_K = 0X112;

    private CheckIndexListener checkIndexListener;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    /**
     * Guard that blocks nested viewport placement in setDataChart until allowDragZoom clears it.
     */
    private boolean isSetDataChartTime = false;

    /**
     * Set by ckeckClickTypeIndex and consumed by the next setDataChart.
     */
    private boolean isOnclickTypeIndex = false;

    /**
     * True once the initial zoom for more than SCREEM_POINT_SHOW candles has been applied, so
     * later moveViewToX calls only move the view; cleared when the data fits on screen.
     */
    private boolean isSetxScaleCombin = false;

    /**
     * Divisor for the maximum x scale in setChartScaleX2; 30 candles give about 1.18.
     */
    private final float scaleParam = 25.4f;

    private Rect chartRect = new Rect();

    /**
     * True while indicator data is being recomputed; cleared by allowDragZoom, onClickTypeIndex
     * and the CHART_NOTIFY_DATA handling.
     */
    private boolean isTransformDataTime = false;

    /**
     * Initial x scale of the touch matrix, recomputed as candle count divided by
     * SCREEM_POINT_SHOW.
     */
    private float MATRIX_SCALE_X = 22f;

    private final float MATRIX_SCALE = 1f;

    /**
     * Number of candles shown at the initial zoom; the MIN and MAX values bound the span
     * limitTransAndScale accepts.
     */
    private int SCREEM_POINT_SHOW = 44;

    private final int SCREEM_POINT_SHOW_MIN = 26;

    private final int SCREEM_POINT_SHOW_MAX = 308;

    private final int TRANS_OFFSET_X = 124;

    /**
     * Drag offsets passed to setDragOffsetX in onPostExecute.
     */
    private final int TRANS_OFFSET_X_LIMIT_R = 16;

    private final int TRANS_OFFSET_X_LIMIT_L = 16;

    /**
     * Right-most visible candle index, used for the legend when no candle is selected.
     */
    private int visibleXIndexRight = 0;

    /**
     * Visible candle span last measured during a gesture, used to size and place the window in
     * moveViewToX and selectKLine.
     */
    private int showCountLast = SCREEM_POINT_SHOW;

    /**
     * Index of the chart that ended the last gesture; 0 before any gesture and -1 after the
     * delayed matrix sync.
     */
    private int typeModeLast;

    /**
     * True between the end of a gesture and the delayed final sync.
     */
    private boolean isGestureEnd;


    /**
     * CHART_NOTIFY_DATA redraws all five charts, ends the recompute phase and re-reads chart 1's
     * matrix into mValues; CHART_APPOINT_K highlights positionHighLight; CHART_SET_MATRIX applies
     * mValues to every chart.
     */
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case CHART_NOTIFY_DATA:
                for (int i = 0; i < chartList.length; i++) {
                    chartList[i].notifyDataSetChanged();
                    chartList[i].invalidate();
                }
                isTransformDataTime = false;
                initMatrixVal();
                break;
            case CHART_APPOINT_K:
                appointLine();
                break;
            case CHART_SET_MATRIX:
                syncChartsMastrix();
                break;
            case 903:
                // carries a PriceData update
                if (msg.obj != null) {
                    showNew((PriceData) msg.obj);
                }
                break;

        }
    }

    /**
     * Sizes the per-chart buffers for five charts with nine legend rows each; it has to run before
     * initDataSet, which writes into them.
     */
    private void initData() {
        calculateDatas = new float[5][][];
        paramValuesMsg = new String[5][9];
        paramValuesColors = new int[5][9];
    }

    /**
     * Reads the theme and the up/down color setting once per onCreate; a later change takes effect
     * only when the fragment is created again.
     */
    private void modeChange() {
        if (ColorThemeSP.isThemeNightPrice(context)) {

            titleColor = R.color.title_text_night;
        } else {
            titleColor = R.color.title_text_day;
        }

        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        modeChange();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(ColorThemeSP.isThemeNightPrice(context) ? R.layout.kline_golden_compass : R.layout.kline_golden_compass_white, container, false);
        }

        // Runs on every call so the view arrays point at views of the cached hierarchy.
        findView(view);
        return view;
    }

    private void findView(View view) {
        // Each loop follows its id array in order, so every view array has the same length and
        // index layout as its ids; an id absent from the inflated layout leaves a null entry.
        chartList = new CombinedChart[chartListIds.length];
        for (int i = 0; i < chartListIds.length; i++) {
            chartList[i] = view.findViewById(chartListIds[i]);
        }

        data2show_masterlist = new FlowLayout[data2show_masterlistIds.length];
        for (int i = 0; i < data2show_masterlistIds.length; i++) {
            data2show_masterlist[i] = view.findViewById(data2show_masterlistIds[i]);
        }

        ll_parameter_masters = new LinearLayout[ll_parameter_mastersIds.length];
        for (int i = 0; i < ll_parameter_mastersIds.length; i++) {
            ll_parameter_masters[i] = view.findViewById(ll_parameter_mastersIds[i]);
        }

        points = new ColorCircleView[pointsIds.length];
        for (int i = 0; i < pointsIds.length; i++) {
            points[i] = view.findViewById(pointsIds[i]);
        }

        parameterMasters = new TextView[parameterMastersIds.length];
        for (int i = 0; i < parameterMastersIds.length; i++) {
            parameterMasters[i] = view.findViewById(parameterMastersIds[i]);
        }

        ll_price_values = new LinearLayout[ll_price_valuesIds.length];
        for (int i = 0; i < ll_price_valuesIds.length; i++) {
            ll_price_values[i] = view.findViewById(ll_price_valuesIds[i]);
        }

        tvOpens = new TextView[tvOpensIds.length];
        for (int i = 0; i < tvOpensIds.length; i++) {
            tvOpens[i] = view.findViewById(tvOpensIds[i]);
        }

        tvHighs = new TextView[tvHighsIDs.length];
        for (int i = 0; i < tvHighsIDs.length; i++) {
            tvHighs[i] = view.findViewById(tvHighsIDs[i]);
        }

        tvAmounts = new TextView[tvAmountsIds.length];
        for (int i = 0; i < tvAmountsIds.length; i++) {
            tvAmounts[i] = view.findViewById(tvAmountsIds[i]);
        }

        tvQuotes = new TextView[tvQuotesIds.length];
        for (int i = 0; i < tvQuotesIds.length; i++) {
            tvQuotes[i] = view.findViewById(tvQuotesIds[i]);
        }

        tvLows = new TextView[tvLowsIds.length];
        for (int i = 0; i < tvLowsIds.length; i++) {
            tvLows[i] = view.findViewById(tvLowsIds[i]);
        }

        tvCloses = new TextView[tvClosesIds.length];
        for (int i = 0; i < tvClosesIds.length; i++) {
            tvCloses[i] = view.findViewById(tvClosesIds[i]);
        }

        tvTimes = new TextView[tvTimesIds.length];
        for (int i = 0; i < tvTimesIds.length; i++) {
            tvTimes[i] = view.findViewById(tvTimesIds[i]);
        }

        tv_charts_date = new TextView[tv_charts_dateId.length];
        for (int i = 0; i < tv_charts_dateId.length; i++) {
            tv_charts_date[i] = view.findViewById(tv_charts_dateId[i]);
        }
    }

    /**
     * Loads a new data set: timeType becomes the indicator type, lineBeanList the five candle
     * lists (kept by reference), calendar the end date of chart 1's range, and listener the
     * receiver of taps while the price rows are hidden. Legend rows and old drawings are reset
     * before the early return for empty data, and the decimal setting is parsed before
     * transformInit and ChartSetKLine are built, as both take positionDF.
     */
    public void refrash(int timeType, int timeValue, Calendar calendar, PriceData priceBase, List<List<KLineBean>> lineBeanList, int[] type_count, CheckIndexListener listener) {
        this.indexValue = timeType;
        this.timeValue = timeValue;
        this.kLine5Datas = lineBeanList;
        this.priceBase = priceBase;
        this.checkIndexListener = listener;
        // Runs over the TransListData objects already in the list, so type_count needs at least as
        // many entries as that list holds; on the first call the list is empty and the loop does
        // nothing.
        for (int i = 0; i < transListDataList.size(); i++) {
            transListDataList.get(i).setFormatDate(timeValue);
            transListDataList.get(i).setColorTransparentCount(type_count[i]);
        }
        defaultViewGone();
        initDataSet();
        setAddXVals();
        setNoData();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatDate);
        // each chart covers one year, going back from the given date
        for (int i = 0; i < tv_charts_date.length; i++) {

            // calendar.add changes the caller's Calendar, which ends five years before where it
            // started; chart i is labeled with the year ending where chart i - 1's year begins.
            String endDate = simpleDateFormat.format(calendar.getTime());
            calendar.add(Calendar.YEAR, -1);
            String startDate = simpleDateFormat.format(calendar.getTime());

            tv_charts_date[i].setText("图" + (i + 1) + ":" + startDate + "到" + endDate);
        }

        // Without candles for chart 1 the method stops here, after the views have been cleared but
        // before the decimal settings or chart setup are touched.
        if (kLine5Datas == null || kLine5Datas.size() <= 0 || !(kLine5Datas.get(0).size() > 0)) {
            return;
        }

        decimal = priceBase.getPrice_Decimal();

        // A decimal setting that is not an integer throws and leaves positionDF and df_base at
        // their previous values.
        if (!"".equals(decimal) && decimal != null) {
            try {
                positionDF = Integer.valueOf(decimal);
                df_base = FormatUtils.getDecimalFormat(decimal);
            } catch (NumberFormatException nfe) {

            }
        }

        transformInit();

        // Label width: 60 without a last price, otherwise six per expected character. With
        // positionDF 2, "1234.56" counts 4 + 1 + 2 + 2 = 9 characters and gives 54; "1234" becomes
        // "1234.00", 7 characters and 42.
        int offset = 60;
        String last = priceBase.getPrice_last();

        if (!TextUtils.isEmpty(last)) {
            int lastLength = 0;
            if (last.indexOf(".") > 0) {
                lastLength = last.indexOf(".") + 1 + 2 + positionDF;
            } else {
                last += ".00";
                lastLength = last.length();
            }
            offset = lastLength * 6;
        }

        // ChartSetKLine and the chart listeners are created only on the first call that has data,
        // so the offset and positionDF of that call stay in effect for later ones.
        if (chartSet == null) {
            chartSet = new ChartSetKLine(context, positionDF, offset);
            initChart();
        }

        // Resets all 45 legend texts to the default color and hides their dots before
        // onPostExecute recomputes them.
        for (int i = 0; i < parameterMasters.length; i++) {
            parameterMasters[i].setTextColor(Const125.COLOR_DEFAULT_TEXT);
            points[i].setColorCircle(Color.TRANSPARENT);
            points[i].setCircleBorder(Color.TRANSPARENT);
        }

        onPostExecute();
    }


    /**
     * 指定默认，显示和参数设置，根据主图指标
     */
    private void defaultViewVisible() {
        // Types 12 and 100 hide the legend containers of all charts; every other type shows them.
        if (data2show_masterlist != null) {
            if (indexValue != 12
                    && indexValue != 100) {
                for (FlowLayout f : data2show_masterlist) {
                    f.setVisibility(View.VISIBLE);
                }
            } else {
                for (FlowLayout f : data2show_masterlist) {
                    f.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides every chart's legend container while data is reloaded; refrash and transformInit call
     * it.
     */
    private void defaultViewGone() {
        if (data2show_masterlist != null) {
            for (FlowLayout f : data2show_masterlist) {
                f.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls the per-chart version for indices 0 to 4.
     */
    private void initDataSet() {
        for (int i = 0; i < chartList.length; i++) {
            initDataSet(i);
        }
    }

    /**
     * Builds legend labels and dot colors for the current type. Each call stores the label table
     * under its own chart index, but the loops fill row 0 of paramValuesMsg and paramValuesColors
     * and color the matching dot of all five charts through index k * 9 + i, so a single call
     * already covers every chart. It ends by showing as many rows per chart as the type uses.
     */
    private void initDataSet(int chart_index) {
        if (chart_index < 0 || chart_index >= chartList.length) {
            return;
        }
        if (indexValue == 100) {
            return;
        }
        paramValuesMsg[chart_index] = Const125.INDEX_PARAM_NAME_K_LINE[indexValue];
        // The English table replaces the Chinese one unless MyApplication.lang is "CN".
        if (!"CN".equals(MyApplication.lang)) {
            paramValuesMsg[chart_index] = Const125.INDEX_PARAM_ENNAME_K_LINE[indexValue];
        }
        int length = paramValuesMsg[chart_index].length;
        // Types 0 and 2 label rows as MA plus the configured period; type 0 takes its row count
        // from getChartParamMacd instead of the table length.
        if (indexValue == 0 || indexValue == 2) {
            if (indexValue == 0) {
                length = PriceSettingSP.getChartParamMacd(context);
            }
            for (int i = 0; i < length; i++) {
                paramValuesMsg[0][i] = "MA"
                        + PriceSettingSP.getParamValue(context,
                        indexValue, i) + ":";

                paramValuesColors[0][i] = Color
                        .parseColor(PriceSettingSP.getParamColor(context,
                                indexValue, i));

                for (int k = 0; k < chartList.length; k++) {
                    points[k * 9 + i].setColorBackground(paramValuesColors[0][i]);
                }
            }
        } else if (indexValue == 6) {
            int[] param = PriceSettingSP
                    .getParamValues(context, 6);
            // Type 6 shows 2 * param[1] + 1 rows: row 0 has its own color and the rest alternate.
            // With param[1] = 3 there are seven rows; (i + 1) % 2 picks offset 0 for rows 1, 3 and
            // 5 and offset 1 for rows 2, 4 and 6 from INDEX_PARAM_COLOR_PP.
            length = 2 * param[1] + 1;
            paramValuesColors[0][0] = Color
                    .parseColor(PriceSettingSP.getParamColor(context,
                            indexValue, 0));
            for (int k = 0; k < chartList.length; k++) {
                points[k * 9].setColorBackground(paramValuesColors[0][0]);
            }
            // the remaining rows alternate between two colors
            for (int i = 1; i < length; i++) {
                paramValuesColors[0][i] = Color
                        .parseColor(PriceSettingSP.getParamColor(context,
                                indexValue, Const125.INDEX_PARAM_COLOR_PP + ((i + 1) % 2)));
                for (int k = 0; k < chartList.length; k++) {
                    points[k * 9 + i].setColorBackground(paramValuesColors[0][i]);
                }
            }
        } else if (indexValue == 38) {
            // Type 38 uses the MA labels like type 0 but keeps the row count of the name table.
            for (int i = 0; i < length; i++) {
                paramValuesMsg[0][i] = "MA"
                        + PriceSettingSP.getParamValue(context,
                        indexValue, i) + ":";
                paramValuesColors[0][i] = Color.parseColor(PriceSettingSP
                        .getParamColor(context, indexValue, i));
                for (int k = 0; k < chartList.length; k++) {
                    points[k * 9 + i].setColorBackground(paramValuesColors[0][i]);
                }
            }
        } else {
            // All other types keep the table's labels and only take their colors from preferences.
            for (int i = 0; i < length; i++) {
                paramValuesColors[0][i] = Color.parseColor(PriceSettingSP
                        .getParamColor(context, indexValue, i));
                for (int k = 0; k < chartList.length; k++) {
                    points[k * 9 + i].setColorBackground(paramValuesColors[0][i]);
                }
            }
        }

        setMsgValueViewM(length);
    }

    /**
     * Initial zoom when there are more candles than SCREEM_POINT_SHOW. The division is between
     * integers, so 100 candles give scale 2 and 500 give 11. Each viewport gets its chart's
     * on-screen top and bottom, learns whether it is the last chart, and has its scale limits set
     * from the candle count before the touch matrix is scaled in x only.
     */
    private void setChartScaleX(int dataLength) {

        MATRIX_SCALE_X = dataLength / SCREEM_POINT_SHOW;

        for (int i = 0; i < chartList.length; i++) {
            ViewPortHandler viewPortHandler = chartList[i].getViewPortHandler();
            chartList[i].getGlobalVisibleRect(chartRect);
            viewPortHandler.setChartRect(chartRect.top, chartRect.bottom);
            viewPortHandler.setChartEnd(i == chartList.length - 1 ? true
                    : false);
            viewPortHandler.initMinMaxScaleX(dataLength);
            viewPortHandler.getMatrixTouch().postScale(MATRIX_SCALE_X,
                    MATRIX_SCALE);
        }
    }

    /**
     * Zoom setup for data that fits on screen: the maximum x scale is capped at dataLength / 25.4,
     * e.g. 40 candles cap it near 1.57, then the matrix is scaled, the scale limits are set, the
     * transformer is prepared and the viewport limits translation and scale for the chart.
     */
    private void setChartScaleX2(int dataLength) {

        float sclint = dataLength / scaleParam;

        MATRIX_SCALE_X = dataLength / SCREEM_POINT_SHOW;

        for (int i = 0; i < chartList.length; i++) {
            ViewPortHandler viewPortHandler = chartList[i].getViewPortHandler();
            chartList[i].getGlobalVisibleRect(chartRect);
            viewPortHandler.setChartRect(chartRect.top, chartRect.bottom);
            viewPortHandler.setChartEnd(i == chartList.length - 1 ? true
                    : false);
            if (dataLength <= SCREEM_POINT_SHOW) {
                viewPortHandler.setMaximumScaleX(sclint);
            }
            viewPortHandler.getMatrixTouch().postScale(MATRIX_SCALE_X,
                    MATRIX_SCALE);
            viewPortHandler.initMinMaxScaleX(dataLength);
            chartList[i].prepareTransformer();
            viewPortHandler.limitTransAndScale(chartList[i], MATRIX_SCALE_X, false, false);
        }
    }

    /**
     * Clears the drawn values of every chart; setNoData uses it when there is nothing to show.
     */
    private void initDrawView() {

        if (chartList != null) {

            for (CombinedChart chartViews : chartList) {
                if (chartViews != null) {
                    chartViews.clearValues();
                }
            }
        }
    }

    /**
     * Applies the per-index chart styling and installs a gesture listener and a selection listener
     * on each chart; finalI captures the chart index for the selection listener.
     */
    private void initChart() {

        for (int i = 0; i < chartList.length; i++) {
            chartSet.initGoldenChart(chartList[i], i);
            chartList[i]
                    .setOnChartGestureListener(new MyOnChartGestureListener(i));

            final int finalI = i;
            chartList[i]
                    .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                        @Override
                        public void onNothingSelected() {

                            // clearnHighlightValue sets isHighLightTime to false before clearing
                            // each chart, so a nested onNothingSelected raised by that clearing
                            // does nothing.
                            if (isHighLightTime) {
                                clearnHighlightValue();
                                chartList[finalI].requestDisallowInterceptTouchEvent(false);
                            }

                        }

                        @Override
                        public void onValueSelected(Entry e, int dataSetIndex,
                                                    Highlight h) {

                            // Copies the selection into the shared highlights and applies it to
                            // the other four charts at the same candle index, since the touched
                            // chart already shows its own. The parent is then kept from
                            // intercepting touches so a scrolling container does not take over
                            // while the highlight is dragged.
                            if (h != null) {
                                isHighLightTime = true;
                                h.setDf(df_base);
                                setHighlight(h);
                                for (int i = 0; i < chartList.length; i++) {
                                    if (finalI == i) {
                                        continue;
                                    }
                                    // Skips a chart whose entry does not exist yet.
                                    if ((highlights == null || highlights.size() <= i)) {
                                        continue;
                                    }

                                    chartList[i].highlightValues(new Highlight[]{highlights.get(i)});
                                }

                                setParameterDataSelected(h.getXIndex());
                                chartList[finalI].requestDisallowInterceptTouchEvent(true);
                            } else {
                                onNothingSelected();
                            }

                        }
                    });
        }
    }

    /**
     * Runs after each redraw: copies chart 1's touch matrix into mValues and cancels any pending
     * CHART_SET_MATRIX. The matrix lists are filled only on the first call and keep the matrices
     * and the values read at that time.
     */
    private void initMatrixVal() {
        if (mValues == null) {
            mValues = new float[9];
            chartList[0].getViewPortHandler().getMatrixTouch().getValues(mValues);
        } else {
            chartList[0].getViewPortHandler().getMatrixTouch().getValues(mValues);
            syncChartsHandleRemove();
        }

        if (chartMatrixs == null || chartMatrixVals == null) {
            chartMatrixs = new ArrayList<>();
            chartMatrixVals = new ArrayList<>();
            chartMatrixValsTouch = new ArrayList<>();
            for (int i = 0; i < chartList.length; i++) {
                chartMatrixs.add(chartList[i].getViewPortHandler().getMatrixTouch());
                chartMatrixVals.add(new float[9]);

                chartMatrixs.get(i).getValues(chartMatrixVals.get(i));
                chartMatrixValsTouch.add(new float[9]);
                ((BarLineChartTouchListener) chartList[i].getmChartTouchListener()).getMatrix().getValues(chartMatrixValsTouch.get(i));
            }
        }

    }

    /**
     * Starts from an empty five-chart buffer, then computes and places the charts.
     */
    private void setData() {
        calculateDatas = new float[5][][];

        calData();
    }

    /**
     * Shows the legend containers the current type allows, then computes the chart data.
     */
    private void calData() {
        defaultViewVisible();

        calCombinedData();
    }

    /**
     * -1 means no chosen candle: transformData shows the last candle's legend values and
     * setDataChart places the view at the end.
     */
    private void calCombinedData() {
        transformData(-1);
        setDataChart(-1);
    }

    /**
     * Recomputes indicators with transformIndexMaster after a type change, schedules a redraw and
     * refreshes the legend for the right-most visible candle; it does nothing without candles.
     */
    public void changeChartStateMaster() {
        if (hasKlineData()) {
            transformDataMaster();
            notifyChart();
            updataHighLightM();
        }
    }

    private void transformDataMaster() {
        // Stays true until allowDragZoom, onClickTypeIndex or the CHART_NOTIFY_DATA handling
        // clears it.
        isTransformDataTime = true;
        for (int i = 0; i < chartList.length; i++) {
            calculateDatas[i] = transListDataList.get(i).transformIndexMaster(chartList[i], kLine5Datas.get(i), indexValue);
        }
    }

    /**
     * Recomputes every chart's indicator series for the current type and shows the legend for
     * postion, or for chart 1's last candle when postion is negative, e.g. index 249 of 250
     * candles.
     */
    private void transformData(int postion) {
        if (hasKlineData()) {

            isTransformDataTime = true;

            for (int i = 0; i < chartList.length; i++) {
                calculateDatas[i] = transListDataList.get(i).transformIndex(chartList[i], kLine5Datas.get(i), indexValue);
            }

            setMsgHighlightM(postion < 0 ? kLine5Datas.get(0).size() - 1 : postion);
        }
    }

    /**
     * Creates one TransListData per chart, so the list index equals the chart index.
     */
    private void transformInit() {
        defaultViewGone();
        transListDataList.clear();
        for (int i = 0; i < chartList.length; i++) {
            TransListData transListData = new TransListData(context, timeValue, positionDF);
            transListDataList.add(transListData);
        }
    }

    /**
     * Resets the added x values of each TransListData; on the first refrash the list is still
     * empty.
     */
    private void setAddXVals() {
        for (TransListData data : transListDataList) {
            data.resetAddXVals();
        }
    }

    /**
     * isSetDataChartTime blocks nested placement until allowDragZoom clears it, which every path
     * through moveViewToX reaches. After an indicator switch the flag set by ckeckClickTypeIndex
     * keeps the current left edge instead of postion.
     */
    private void setDataChart(int postion) {
        if (!isSetDataChartTime) {
            isSetDataChartTime = true;

            if (isOnclickTypeIndex) {
                isOnclickTypeIndex = false;
                int currentVisible = getVisibleXIndexLeft();
                moveViewToX(currentVisible);//isOnclickTypeIndex==false
            } else {
                moveViewToX(postion);
            }
        }
    }

    /**
     * Places all charts at candle xIndex. With more candles than SCREEM_POINT_SHOW the first call
     * zooms so 44 candles fit and later calls keep that zoom; an xIndex outside the data becomes
     * the start of the last visible span, e.g. 500 candles and a span of 44 give 456. With 44 or
     * fewer candles the zoom is reset and the view redrawn.
     */
    public void moveViewToX(int xIndex) {
        if (chartList == null || !hasKlineData()) {
            allowDragZoom(200);
            return;
        }
        int dataLength = kLine5Datas.get(0).size();
        if (dataLength > SCREEM_POINT_SHOW) {
            if (!isSetxScaleCombin) {
                isSetxScaleCombin = true;
                setChartScaleX(dataLength);
                move2X(xIndex);
                allowDragZoom(400);

                showCountLast = SCREEM_POINT_SHOW;

                limitTransAndScale(dataLength, showCountLast, xIndex);
            } else {
                int currentVisible = chartList[0].getHighestVisibleXIndex() - chartList[0].getLowestVisibleXIndex();
                if (xIndex >= 0 && xIndex < kLine5Datas.get(0).size()) {
                } else {
                    if (currentVisible <= 0) {
                        currentVisible = SCREEM_POINT_SHOW;
                    }
                    xIndex = kLine5Datas.get(0).size() - currentVisible;
                }
                limitTransAndScale(dataLength, showCountLast, xIndex);
            }
        } else {
            isSetxScaleCombin = false;
            setChartScaleX2(dataLength);
            notifyChart();
            allowDragZoom(400);
        }
    }

    /**
     * Redraws, then lets each viewport clamp scale and translation for dataLength candles showing
     * showCount of them from xIndex. A showCount outside 26 to 308 is replaced by the span visible
     * on the last gestured chart, or on chart 1 when typeModeLast is not a valid index.
     */
    private void limitTransAndScale(int dataLength, int showCount, float xIndex) {
        for (CombinedChart chart : chartList) {
            chart.notifyDataSetChanged();
            chart.invalidate();
        }

        if (showCount < SCREEM_POINT_SHOW_MIN || showCount > SCREEM_POINT_SHOW_MAX) {
            if (typeModeLast >= 0 && typeModeLast < chartList.length) {
                showCount = chartList[typeModeLast].getHighestVisibleXIndex() - chartList[typeModeLast].getLowestVisibleXIndex();
            } else {
                showCount = chartList[0].getHighestVisibleXIndex() - chartList[0].getLowestVisibleXIndex();
            }
        }
        for (CombinedChart chart : chartList) {

            chart.getViewPortHandler().limitTransAndScale(chart, dataLength, showCount, xIndex, false);
        }
        notifyChart();
        allowDragZoom(400);
    }

    private void notifyChart() {
        notifyChart(200l);
    }

    /**
     * Each call posts another CHART_NOTIFY_DATA without removing earlier ones, so several calls
     * lead to several redraws.
     */
    private void notifyChart(long delay) {
        handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA, delay);
    }

    /**
     * The delay is not used; both flags are cleared at once, ending the placement guard and the
     * recompute phase.
     */
    private void allowDragZoom(long delay) {
        isSetDataChartTime = false;
        isTransformDataTime = false;
    }

    /**
     * Legend for the right-most visible candle, as last stored by checkVisibleXIndexRight.
     */
    private void setMsgHighlightM() {
        setMsgHighlightM(visibleXIndexRight);
    }

    /**
     * Writes the legend values of candle xValue for all five charts; type 12 has no legend values.
     */
    private void setMsgHighlightM(int xValue) {
        if (!hasKlineData()) {
            return;
        }
        if (indexValue == 12) {
            return;
        }

        // Clamp to 0..last index of the shortest first indicator line of the charts, e.g. 120
        // with 100 points becomes 99.
        int len = calculateDatas[0][0].length;
        for (int j = 1; j < chartList.length; j++) {
            len = Math.min(len, calculateDatas[j][0].length);
        }
        if (len <= 0) {
            return;
        }
        if (xValue < 0) {
            xValue = 0;
        } else {
            xValue = xValue < len ? xValue : len - 1;
        }

        // Type 5 reads series 0 as a direction code: 1 is up and 2 is down, shown in the
        // configured up or down color with series 1 as an integer and series 2 rounded to
        // positionDF. Any other code shows dashes and color 0, which is fully transparent.
        if (indexValue == 5) {

            for (int i = 0; i < chartList.length; i++) {
                int index = i * 9;
                int isUp = (int) calculateDatas[i][0][xValue];
                int color = 0;
                if (isUp == 1 || isUp == 2) {
                    color = Color
                            .parseColor(isUp == 1 ? PriceSettingSP
                                    .getColorUp(context) : PriceSettingSP
                                    .getColorDown(context));
                    parameterMasters[index].setText(paramValuesMsg[0][0] + ""
                            + ((isUp == 1) ? context
                            .getString(R.string.value_ascend)
                            : context.getString(R.string.value_descend)));
                    parameterMasters[index + 1]
                            .setText(paramValuesMsg[0][1]
                                    + (int) calculateDatas[i][1][xValue]);
                    parameterMasters[index + 2].setText(paramValuesMsg[0][2]
                            + formatDataDF(calculateDatas[i][2][xValue], positionDF));
                } else {
                    parameterMasters[index].setText(paramValuesMsg[0][0] + " - -");
                    parameterMasters[index + 1].setText(paramValuesMsg[0][1] + " - -");
                    parameterMasters[index + 2].setText(paramValuesMsg[0][2] + " - -");
                }
                points[index].setColorBackground(color);
                points[index + 1].setColorBackground(color);
                points[index + 2].setColorBackground(color);
            }
        } else {
            // Other types show as many rows as both the label table and chart 1's series count
            // allow, each value rounded to positionDF decimals.
            int size = Math.min(paramValuesMsg[0].length, calculateDatas[0].length);
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < chartList.length; j++) {
                    parameterMasters[j * 9 + i].setText(paramValuesMsg[0][i] + ""
                            + formatDataDF(calculateDatas[j][i][xValue], positionDF));
                }
            }
        }
    }

    /**
     * Shows the price rows for a selected candle and fills them and the legend from the same
     * clamped index.
     */
    private void setParameterDataSelected(int xValue) {
        if (hasKlineData()) {
            for (LinearLayout lL : ll_price_values) {
                lL.setVisibility(View.VISIBLE);
            }
            // Clamp to the candle range shared by all five charts, since the same index is then
            // used on each of them.
            int minSize = kLine5Datas.get(0).size();
            for (int i = 1; i < chartList.length; i++) {
                minSize = Math.min(minSize, kLine5Datas.get(i).size());
            }
            if (minSize <= 0) {
                return;
            }
            xValue = xValue < 0 ? 0
                    : (xValue >= minSize) ? minSize - 1 : xValue;
            this.positionHighLight = xValue;
            HighOpenValue(xValue);
            setMsgHighlightM(positionHighLight);
        }
    }

    /**
     * The first selection creates one follow-mode copy of h per chart; later selections reset
     * those copies in place, so once filled the list holds one entry per chart. The copies are
     * what the other charts receive in onValueSelected and appointLine.
     */
    private void setHighlight(Highlight h) {
        isHighLightTime = true;
        if (highlights == null || highlights.size() == 0) {
            highlights = new ArrayList<>();
            for (int i = 0; i < chartList.length; i++) {
                Highlight highlight = new Highlight(h.getEvent(), h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
                h.setDf(df_base);
                highlight.setHasFollow(true);
                highlights.add(highlight);
            }
        } else {
            for (int i = 0; i < highlights.size(); i++) {
                highlights.get(i).resetHighlight(h.getEvent(), h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
            }
        }
    }

    /**
     * Clears the flag first, then removes the highlight on each chart with the listener call
     * enabled.
     */
    private void clearnHighlightValue() {
        isHighLightTime = false;
        for (int i = 0; i < chartList.length; i++) {
            if (chartList != null && i < chartList.length) {
                chartList[i].highlightValue(null, true);
            }
        }
    }

    /**
     * Shows the first {@code length1} parameter rows of every chart and hides the rest.
     */
    public void setMsgValueViewM(int length1) {
        int length = ll_parameter_masters.length;
        for (int i = 0; i < length; i++) {
            // With length1 = 3, indices 0 to 2, 9 to 11, 18 to 20 and so on stay visible.
            if (i % 9 < length1) {
                ll_parameter_masters[i].setVisibility(View.VISIBLE);
            } else {
                ll_parameter_masters[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears all data of the given chart.
     */
    public void chartClean(CombinedChart chartLine) {
        if ((CombinedData) chartLine.getData() != null) {
            ((CombinedData) chartLine.getData()).cleanAllData();
        }
        chartLine.clearValues();
    }

    /**
     * Rounds half up to positionDF decimals through BigDecimal, so 3.14159f with 2 gives "3.14".
     * BigDecimal rejects NaN and infinities with NumberFormatException, which sends those values
     * to formatSubAppend.
     */
    private String formatDataDF(float data, int positionDF) {
        String format = "";
        try {
            BigDecimal bigDecimal = new BigDecimal((double) data);
            format = bigDecimal.setScale(positionDF, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException nfe) {
            format = formatSubAppend(data, positionDF);
        }
        return format;
    }


    /**
     * Cuts or pads the text of data to the dot position plus positionDf characters: "12.5" with 3
     * becomes "12.50". Text without a dot, as for NaN or Infinity, yields a dot followed by
     * positionDf zeros, e.g. ".00".
     */
    private String formatSubAppend(float data, int positionDf) {
        StringBuilder builder = new StringBuilder();
        String dataString = String.valueOf(data);
        int length = dataString.length();
        int index = dataString.indexOf(".");
        if (index >= 0) {
            index = index + positionDf;
            if (length >= index) {
                builder.append(dataString.substring(0, index));
            } else {
                builder.append(dataString);
                for (int i = 0; i < index - length; i++) {
                    builder.append("0");
                }
            }

        } else {
            builder.append(".");
            for (int i = 0; i < positionDf; i++) {
                builder.append("0");
            }
        }
        return builder.toString();
    }

    /**
     * Runs at the end of refrash: without candles it clears the charts; otherwise it sets drag
     * offsets and computes the data.
     */
    public void onPostExecute() {
        if (!hasKlineData()) {
            setNoData();
            return;
        }

        // With more candles than SCREEM_POINT_SHOW all four drag offsets are 16; otherwise the
        // first and third are 0.
        if (kLine5Datas.get(0).size() > SCREEM_POINT_SHOW) {
            for (int i = 0; i < chartList.length; i++) {
                chartList[i].setDragOffsetX(TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_L, TRANS_OFFSET_X_LIMIT_L);
            }
        } else {
            for (int i = 0; i < chartList.length; i++) {
                chartList[i].setDragOffsetX(0, TRANS_OFFSET_X_LIMIT_R, 0, TRANS_OFFSET_X_LIMIT_L);
            }
        }

        setData();

    }

    /**
     * Only clears the drawn chart values; stored candle lists are left as they are.
     */
    public void setNoData() {
        initDrawView();
    }

    /**
     * kLine5Datas is the list passed to refrash, so clearing it empties the caller's list too;
     * hasKlineData is false afterwards.
     */
    public void releaseMemory() {
        kLine5Datas.clear();
        context = null;
    }

    private synchronized void showNew(PriceData data) {
        if (this.context != null && !isTransformDataTime) {
            return;
        }
    }

    /**
     * Cancels a pending matrix sync and, if a gesture has just ended on a known chart, tells that
     * chart's touch listener to interrupt its translation before data is recomputed.
     */
    private void interruptTranslate() {
        syncChartsHandleRemove();

        if (isGestureEnd && typeModeLast >= 0 && chartList != null && typeModeLast < chartList.length && chartList[typeModeLast].getmChartTouchListener() != null) {
            ((BarLineChartTouchListener) chartList[typeModeLast].getmChartTouchListener()).setInterruptTranslate(true);
        }
    }

    /**
     * Switches the indicator type without reloading candles: stops chart movement, marks the
     * recompute phase, rebuilds legend rows and colors, then recomputes and schedules a redraw.
     * isTransformDataTime is cleared at the end, before the delayed redraw runs.
     */
    public void onClickTypeIndex(int timeType) {
        this.indexValue = timeType;

        interruptTranslate();
        ckeckClickTypeIndex();
        initDataSet();
        defaultViewVisible();
        changeChartStateMaster();
        isTransformDataTime = false;
    }

    /**
     * Drops highlight state, marks the recompute phase and sets isOnclickTypeIndex so the next
     * setDataChart keeps the current left edge.
     */
    public void ckeckClickTypeIndex() {
        isHighLightTime = false;
        isTransformDataTime = true;
        positionHighLight = -1;
        isOnclickTypeIndex = true;
    }


    /**
     * Checks only chart 1's list.
     */
    private boolean hasKlineData() {
        return kLine5Datas != null && kLine5Datas.size() > 0 && kLine5Datas.get(0).size() > 0;
    }

    /**
     * Any touch other than a selection returns the legend to the right-most visible candle,
     * removes the highlights and hides the price rows.
     */
    public void onChartTouchEvent() {
        if (hasKlineData()) {
            checkVisibleXIndexRight();
            setMsgHighlightM();
            clearnHighlightValue();
            for (LinearLayout lL : ll_price_values) {
                lL.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Highlights candle index on all charts, scrolling first when it is not strictly inside chart
     * 1's visible range, and needs loaded candles since it reads chart 1's list unchecked. Near
     * the start each chart's moveViewToX gets -1; in the middle the candle is centered, e.g. index
     * 200 with showCountLast 44 moves to 178; near the end the last showCountLast candles are
     * shown. CHART_APPOINT_K is queued after the CHART_NOTIFY_DATA the move posted, so the
     * highlight follows the redraw.
     */
    public void selectKLine(int index) {
        this.positionHighLight = index;
        if (positionHighLight < 0 || positionHighLight >= kLine5Datas.get(0).size()) {
            return;
        }
        if (getVisibleXIndexLeft() < positionHighLight && getVisibleXIndexRight() > positionHighLight) {
            appointLine();
            return;
        } else if (positionHighLight < showCountLast) {
            for (int i = 0; i < chartList.length; i++) {
                chartList[i].moveViewToX(-1);
            }
            notifyChart();
        } else if (positionHighLight < kLine5Datas.get(0).size() - showCountLast) {
            move2X(positionHighLight - showCountLast / 2);
        } else {
            move2X(kLine5Datas.get(0).size() - showCountLast);
        }
        handler.sendEmptyMessageDelayed(CHART_APPOINT_K, 200);
    }

    /**
     * Selects positionHighLight as if it were touched: converts the candle index to an x pixel
     * through chart 1's left-axis transformer, builds an ACTION_DOWN at that x and y -1, and lets
     * the chart find the highlight. The result goes through setHighlight first, so highlights has
     * five entries before the loop reads them.
     */
    private void appointLine() {
        float[] pts = new float[2];
        pts[0] = positionHighLight;
        pts[1] = 1f;
        chartList[0].getTransformer(YAxis.AxisDependency.LEFT)
                .pointValuesToPixel(pts);
        float x = pts[0];
        MotionEvent event = MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, x, -1, 0);

        Highlight h = chartList[0].getHighlightByTouchPoint(event);
        h.setDf(df_base);
        setHighlight(h);
        for (int i = 0; i < chartList.length; i++) {
            chartList[i].highlightValues(new Highlight[]{highlights.get(i)});
        }
        setParameterDataSelected(h.getXIndex());
    }

    /**
     * Refreshes the stored right edge, then the legend for it.
     */
    private void updataHighLightM() {
        checkVisibleXIndexRight();
        setMsgHighlightM();
    }

    /**
     * When either visible edge index is 0, such as while the view sits at the first candle, the
     * legend falls back to candle 43; setMsgHighlightM clamps that to the shortest series.
     */
    private void checkVisibleXIndexRight() {
        visibleXIndexRight = getVisibleXIndexRight();
        if (visibleXIndexRight == 0 || getVisibleXIndexLeft() == 0) {
            visibleXIndexRight = SCREEM_POINT_SHOW - 1;
        }
    }

    /**
     * Fills each chart's price rows for the same candle position, compared with the previous
     * candle's close. At position 0 the candle's own close is used, so change and percent come out
     * as 0. A previous close of 100 and a close of 102 give change 2 and percent 2 formatted with
     * Const.df2. position has to be valid in all five lists, as setParameterDataSelected ensures.
     */
    private void HighOpenValue(int position) {
        for (int i = 0; i < chartList.length; i++) {
            float preColse;
            if (position == 0) {
                preColse = kLine5Datas.get(i).get(position).close;
            } else {
                preColse = kLine5Datas.get(i).get(position - 1).close;
            }
            KLineBean k = kLine5Datas.get(i).get(position);

            String dateFormat = TimeUtils.time2Date(Long.valueOf(k.dateUnix),
                    formatDate + " EEE");
            int color = getHighColor(k.close, preColse);
            tvTimes[i].setText(dateFormat);
            tvAmounts[i].setTextColor(color);
            tvAmounts[i].setText(df_base.format(k.close - preColse));
            tvQuotes[i].setTextColor(color);
            tvQuotes[i].setText(Const.df2.format((k.close - preColse) / preColse * 100) + "%");
            tvOpens[i].setTextColor(getHighColor(k.open, preColse));
            tvOpens[i].setText(df_base.format(k.open));
            tvHighs[i].setTextColor(getHighColor(k.high, preColse));
            tvHighs[i].setText(df_base.format(k.high));
            tvLows[i].setTextColor(getHighColor(k.low, preColse));
            tvLows[i].setText(df_base.format(k.low));
            tvCloses[i].setTextColor(color);
            tvCloses[i].setText(df_base.format(k.close));
        }


    }

    /**
     * Above preClose gives the up color and below it the down color: red up and green down by
     * default, the reverse when upDownColorMode is 1. Equal values use the theme's title color.
     */
    private int getHighColor(float currentData, float preClose) {
        int color;
        if (currentData > preClose) {
            color = upDownColorMode == 1
                    ? getResources().getColor(R.color.colorGreen)
                    : getResources().getColor(R.color.text_hq_red);
        } else if (currentData < preClose) {
            color = upDownColorMode == 1
                    ? getResources().getColor(R.color.text_hq_red)
                    : getResources().getColor(R.color.colorGreen);
        } else {
            color = getResources().getColor(titleColor);
        }
        return color;
    }

    /**
     * Pushes the current timeValue into every TransListData.
     */
    private void transformChange() {
        for (TransListData transListData : transListDataList) {
            transListData.setFormatDate(timeValue);
        }
    }


    /**
     * Both visible edges are read from chart 1 only.
     */
    private int getVisibleXIndexRight() {
        return chartList[0].getHighestVisibleXIndex();
    }

    private int getVisibleXIndexLeft() {
        return chartList[0].getLowestVisibleXIndex();
    }

    /**
     * Shifts every chart to xIndex and schedules a redraw; an index outside chart 1's data becomes
     * the start of the last visible span, with 44 used when no span can be measured.
     */
    public void move2X(int xIndex) {
        if (chartList == null || !hasKlineData()) {
            return;
        }
        if (xIndex < 0 || xIndex >= kLine5Datas.get(0).size()) {
            int currentVisible = chartList[0].getHighestVisibleXIndex() - chartList[0].getLowestVisibleXIndex();
            if (currentVisible <= 0) {
                currentVisible = SCREEM_POINT_SHOW;
            }
            xIndex = kLine5Datas.get(0).size() - currentVisible;
        }

        for (int i = 0; i < chartList.length; i++) {
            chartList[i].moveViewToX(xIndex);
        }
        notifyChart();
    }


    /**
     * Cancels a pending final sync so it cannot apply an older mValues.
     */
    private void syncChartsHandleRemove() {
        if (handler.hasMessages(CHART_SET_MATRIX)) {
            handler.removeMessages(CHART_SET_MATRIX);
        }
    }

    /**
     * Schedules the final matrix copy 96 ms later, replacing any pending one, so quick successive
     * gestures apply only the last state.
     */
    private void syncChartsHandleSend() {
        syncChartsHandleRemove();
        handler.sendEmptyMessageDelayed(CHART_SET_MATRIX, 96);
    }

    /**
     * 同步指定K线变动KLine，目前仅支持X轴的联动
     */
    private void syncChartsMastrix(int typeMode, int gesterMode) {
        // gesterMode comes from MyOnChartGestureListener: 0 scale, 1 start, 2 translate, 3 end, 4
        // single tap, 5 long press, 6 double tap, 7 fling; only 0, 1 and 3 change state here, and
        // every mode copies the matrix.
        if (typeMode < 0 || typeMode > chartList.length) {
            return;
        }
        if (chartList == null || chartList.length == 0) {
            return;
        }
        if (mValues == null || mValues.length < 9) {
            return;
        }
        switch (gesterMode) {
            case 0:
                // A scale step records the new visible span of the gesturing chart.
                showCountLast = chartList[typeMode].getHighestVisibleXIndex() - chartList[typeMode].getLowestVisibleXIndex();
                break;
            case 1:

                // A new gesture cancels the pending final sync and records the current span.
                syncChartsHandleRemove();
                isGestureEnd = false;
                showCountLast = chartList[typeMode].getHighestVisibleXIndex() - chartList[typeMode].getLowestVisibleXIndex();
                if (typeMode != typeModeLast && typeModeLast >= 0) {
                    for (int i = 0; i < chartList.length; i++) {
                        ((BarLineChartTouchListener) chartList[typeModeLast].getmChartTouchListener()).setInterruptTranslate(i != typeModeLast ? true : false);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                // At gesture end the previous gesturing chart's translation interrupt is lifted if
                // another chart took over, this chart becomes typeModeLast, and the delayed final
                // sync is armed below.
                if (typeMode != typeModeLast && typeModeLast >= 0) {
                    ((BarLineChartTouchListener) chartList[typeModeLast].getmChartTouchListener()).setInterruptTranslate(false);
                }
                typeModeLast = typeMode;
                isGestureEnd = true;
                break;
        }
        // Matrix entries 4 and 5 are scale Y and translate Y; forcing them to 1 and 0 means the
        // other charts take over only the horizontal zoom and position.
        chartList[typeMode].getViewPortHandler().getMatrixTouch().getValues(mValues);
        mValues[4] = 1f;
        mValues[5] = 0f;
        for (int i = 0; i < chartList.length; i++) {
            if (i == typeMode) {
                continue;
            }
            // Both the viewport matrix and the touch listener's matrix get the values, keeping the
            // two in agreement for this chart.
            chartList[i].getViewPortHandler().refresh(mValues, chartList[i]);
            ((BarLineChartTouchListener) chartList[i].getmChartTouchListener()).refreshMatrix(mValues);

        }
        if (isGestureEnd) {
            syncChartsHandleSend();
        }
    }


    /**
     * Delayed final step of a gesture: applies mValues to all five charts, the gesturing one
     * included, then resets isGestureEnd and sets typeModeLast to -1, so limitTransAndScale
     * measures chart 1 until the next gesture ends.
     */
    private void syncChartsMastrix() {
        if (chartList == null || chartList.length <= 0 || chartList[0].getViewPortHandler() == null) {
            return;
        }
        if (mValues == null || mValues.length != 9) {
            return;
        }
        for (int i = 0; i < chartList.length; i++) {
            chartList[i].getViewPortHandler().refresh(mValues, chartList[i]);
            ((BarLineChartTouchListener) chartList[i].getmChartTouchListener()).refreshMatrix(mValues);
        }
        isGestureEnd = false;
        typeModeLast = -1;
    }

    @Override
    public void setUdpPush(PriceData data) {
        // Only forwards the push to the base fragment.
        super.setUdpPush(data);
    }

    /**
     * Gesture listener of one chart; passes its gestures on so that the other charts follow.
     */
    private class MyOnChartGestureListener implements OnChartGestureListener {

        /**
         * Index of the chart this listener belongs to, passed to syncChartsMastrix as the source
         * chart.
         */
        private int typeMode;

        public MyOnChartGestureListener(int typeMode) {
            this.typeMode = typeMode;
        }

        @Override
        public void onChartGestureStart(MotionEvent me,
                                        ChartTouchListener.ChartGesture lastPerformedGesture) {

            // Mode 1 starts a gesture, cancelling any pending final sync.
            syncChartsMastrix(typeMode, 1);

        }

        @Override
        public void onChartGestureEnd(MotionEvent me,
                                      ChartTouchListener.ChartGesture lastPerformedGesture) {

            // Legend and price rows are reset before the final sync is armed.
            onChartTouchEvent();

            syncChartsMastrix(typeMode, 3);

            // Hands touch interception back to the parent once the gesture is over.
            chartList[typeMode].requestDisallowInterceptTouchEvent(false);

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

            // Mode 5 only copies the current matrix to the other charts.
            syncChartsMastrix(typeMode, 5);
        }

        @Override
        public void onChartDoubleTapped(MotionEvent me, int selectedChart) {

            // With tap type 1 and no candle selected, a double tap asks checkIndexListener to
            // switch; either way double-tap zoom is turned off for this chart's later taps.
            if (PriceSettingSP
                    .getChartTappedType(context) == 1
                    && ll_price_values[0].getVisibility() == View.GONE) {

                chartList[selectedChart].setDoubleTapToZoomEnabled(false);
                if (checkIndexListener != null) {
                    checkIndexListener.checkIndex();
                }
            } else {
                chartList[selectedChart].setDoubleTapToZoomEnabled(false);
            }

            onChartTouchEvent();
            syncChartsMastrix(typeMode, 6);
        }

        @Override
        public void onChartSingleTapped(MotionEvent me, int selectedChart) {

            // With tap type 0 and no candle selected, a single tap asks the listener to switch.
            if (PriceSettingSP
                    .getChartTappedType(context) == 0
                    && ll_price_values[0].getVisibility() == View.GONE
                    && checkIndexListener != null) {
                checkIndexListener.checkIndex();
            }
            onChartTouchEvent();
            syncChartsMastrix(typeMode, 4);
        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2,
                                 float velocityX, float velocityY) {

            // A fling copies the matrix and keeps the parent from intercepting while the chart
            // moves.
            syncChartsMastrix(typeMode, 7);

            chartList[typeMode].requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            // Mode 0 records the visible span while the matrix is copied.
            syncChartsMastrix(typeMode, 0);
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {

            // Each translate step resets the legend to the right edge and copies the matrix to the
            // other charts, while the parent is kept from intercepting.
            onChartTouchEvent();

            syncChartsMastrix(typeMode, 2);

            chartList[typeMode].requestDisallowInterceptTouchEvent(true);
        }

    }

}
