/*
 * Shows one instrument's candlestick history in a master chart plus deputy indicator charts on a
 * comparison screen, and keeps every visible chart zoomed and scrolled together. Network results
 * arrive in onPostExecute(String), which either replaces the candle list or, when older pages are
 * loading, inserts them at its front. setData then computes indicator series through TransListData
 * and positions the view. Live quotes enter through setUdpPush and are posted to the handler; they
 * either extend the last candle or append a new one, and TransUpData then updates the series
 * incrementally. Gesture callbacks copy the touched chart's horizontal matrix to the other charts,
 * and most redraws and flag resets run later as delayed handler messages, so isGetdataAndUpdate
 * and isTransformDataTime block pushes while a load or recompute is pending.
 */
package net.bralaro.goldprice.m129.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LevelLastVal;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartBorderListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.ListDataMsg;
import net.bralaro.goldprice.m122.fragment.MarketBaseF;
import net.bralaro.goldprice.m122.interfaces.NetDataListener;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m122.tools.ChartSetKLine;
import net.bralaro.goldprice.m122.tools.MPChartUtil;
import net.bralaro.goldprice.m122.tools.NetData;
import net.bralaro.goldprice.m122.tools.TransListData;
import net.bralaro.goldprice.m122.tools.TransUpData;
import net.bralaro.goldprice.m125.colors.ColorCircleView;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.interfaces.DrawKValueListener3;
import net.bralaro.goldprice.R;

/**
 * The hosting context must implement LoadStateListener and DrawKValueListener3, which onAttach
 * enforces. The fragment passes itself to NetData as the NetDataListener, so request results come
 * back through onPostExecute(String). varieties_count is forwarded unchanged with every
 * DrawKValueListener3 call made here.
 */
public class CompareDrawKLineF extends MarketBaseF implements NetDataListener {
    private MyBroadcastReceive broadcastReceive;
    /**
     * Indicator output, indexed as [chart][series][candle]: chart 0 is the master and higher
     * indices are deputies, and the last index matches positions in kLineDatas. initData gives it
     * three empty slots, setData reallocates it on every full load, and the transform methods
     * replace one chart slot at a time.
     */
    private float[][][] calculateDatas;
    CombinedChart chartMaster;
    CombinedChart[] chartDeputys;
    CombinedChart[][] chartFollows;
    /**
     * Holds the master chart first, then the deputy charts in layout order. chartCount can be
     * smaller than this list's size, and most per-chart loops stop at chartCount, so hidden
     * deputies are skipped.
     */
    ArrayList<CombinedChart> chartList;
    List<float[]> chartMatrixVals;
    List<float[]> chartMatrixValsTouch;
    List<Matrix> chartMatrixs;
    View data2show_master;
    private String decimal;
    private String deputyStr;
    private String deputyStrs;
    private List<String> deputyVals;
    /**
     * Seconds between the pushed quote time and the start of the candle that pushes act on,
     * computed at the top of showNew.
     */
    private long difUdpLastDateUnix;
    private OnChartBorderListener onChartBorderListener;
    private OnIndexCheckedListener onIndexCheckedListener;
    private LevelLastVal levelLastVal;
    private String selected;
    private int positionHighLight;
    private String code;
    private List<Highlight> highlights;
    private int typeModeLast;
    /**
     * Every candle drawn by the charts, oldest first. Load-more pages are inserted at index 0, and
     * live pushes either replace the last element or append a new one, so the last index always
     * holds the newest candle.
     */
    private List<KLineBean> kLineDatas;
    RelativeLayout load_view;
    /**
     * Holds only the most recent network page. It is cleared at the start of every response, so
     * its size is the size of that page.
     */
    private List<KLineBean> listData;
    private ListDataMsg<KLineBean> listDataMsg;
    LinearLayout[] ll_parameter_masters;
    private LoadStateListener loadDataListener;
    private boolean hasVol;
    private boolean isAdd2ListData;
    private boolean isGestureEnd;
    private boolean isSetxScaleCombin;
    /**
     * The candle that live pushes update. After a full load it is a separate copy of the newest
     * loaded candle, and the first modifyListdata call puts this copy into kLineDatas in place of
     * the original last element.
     */
    private KLineBean lastKlineDatas;
    private String lastclose;
    private float lastcloseF;
    TextView master_index;
    /**
     * The nine Matrix values copied from the touched chart to the others. The field is null until
     * the first CHART_NOTIFY_DATA message runs initMatrixVal, and both syncChartsMastrix overloads
     * return early until then.
     */
    public float[] mValues;
    private int moreCount;
    public float[] matrixLastValD;
    public float[] matrixLastValM;
    ColorCircleView[] points;
    TextView[] parameterDs;
    TextView[] parameterMasters;
    TextView parameter_index;
    TextView parameter_index2;
    TextView tv_recycle;
    private DrawKValueListener3 drawHighOpenListener;
    private View view;
    View[] view_indexclicks;
    private TransListData transListData;
    private TransUpData transUpData;
    private String[] paramDefaults;
    private int[][] paramValuesColors;
    private String[][] paramValuesMsg;
    private PriceData timeNow_UDP;
    private String timeflag;
    private String[] time_array;
    /**
     * Seconds per candle, set by initSetIndexData. showNew uses it to decide whether a push starts
     * a new candle, and onResume uses it to decide whether to reload.
     */
    private int time_diff;
    private int timeValue;
    private int indexValue;
    public int indexMaster;
    public int indexDeputy;
    ArrayList<Integer> indexList;
    ChartSetKLine chartSet;
    RelativeLayout[] rl_deputys;
    private Context context;
    /**
     * dateUnix of the oldest candle in the latest page, sent with the next request so that request
     * returns older data. refrashData resets it to 0.
     */
    private long firstDataUnixTime;
    private boolean isChartRefresh;
    private boolean isHighLightTime;
    private boolean isLoadEnd;
    private boolean isLoadingMore;
    private boolean isOnclickTypeIndex;
    private boolean isSetDataChartTime;
    private boolean isTransformDataTime;
    /**
     * True from loadStateStart or onPostExecute() until allowDragZoom, CHART_DRAG_ZOOM or
     * CHART_NOTIFY_DATA clears it. setUdpPush and showNew drop quotes while it is set, and
     * onRefreshLeft refuses to load more.
     */
    private boolean isGetdataAndUpdate;
    /**
     * Counts requests made since the last refrashData, which sets it to 1. Values below 2 mark the
     * first page for calculateAverage and defaultViewGone, and onRefreshLeft stops loading once
     * the count exceeds 7.
     */
    private int networkCount;
    int[] pointsIds;
    int[] ll_parameter_mastersIds;
    int[] rl_deputysIds;
    int[] chartDeputysIds;
    int[] parameterDsIds;
    private List<Float> volAverages;
    private double volCountReal;
    private float volumeMax;
    public int varieties_count;
    private int dataSizeLast;
    private int showCountLast;
    int[] parameterMastersIds;
    private int visibleXIndexRight;
    private int onPauseTime;
    int[] view_indexclicksIds;
    private float MATRIX_SCALE_X;
    public int positionDF;
    /**
     * Number of charts that are synchronized and notified. initChartList sets it to the list size
     * (3), and checkDeputyChart then lowers it to chartCountDeputy + 1.
     */
    private int chartCount;
    private int chartCountDeputy;
    private Rect chartRect;
    private final float scaleParam;
    private final float MATRIX_SCALE;
    private final int SCREEN_ORIENTATION_LANDSCAPE_COUNT_SHOW;
    /**
     * Number of candles wanted across the screen at default zoom. onCreate sets it to 98 when the
     * activity requests landscape and to 50 otherwise; it also feeds the scale divisions and
     * fallback spans.
     */
    private int SCREEM_POINT_SHOW;
    private final int SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW;
    private final int SCREEM_POINT_SHOW_MIN;
    private final int SCREEM_POINT_SHOW_MAX;
    private final int TRANS_OFFSET_X;
    private final int TRANS_OFFSET_X_LIMIT_R;
    private final int TRANS_OFFSET_X_LIMIT_L;
    private long thisTime;
    private long lastTime;

    /**
     * These are distinct what codes for messages this fragment posts to its own handler. Live
     * quotes use the literal 903 in setUdpPush and handleMsg.
     */
    private final int CHART_NOTIFY_DATA = 273;
    private final int CHART_NOTIFY_DATA_I = 275;
    private final int CHART_DRAG_ZOOM = 291;
    private final int CHART_SET_SCROLL = 323;
    private final int CHART_SET_ORIENTATION = 324;
    private final int CHART_SET_RECT = 337;
    private final int CHART_SET_MATRIX = 353;
    private final int CHART_TRANS_SCALE = 369;

    /**
     * One listener is created per chart, and typeMode is that chart's index in chartList. Every
     * callback ends in syncChartsMastrix with that index and a code for the gesture kind, so
     * whichever chart the user touches drives the others.
     */
    private class MyOnChartGestureListener implements OnChartGestureListener {
        private int typeMode;

        public MyOnChartGestureListener(int modeValue) {
            this.typeMode = modeValue;
        }

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            // Code 1 cancels a pending final sync and records the visible span before the gesture
            // moves anything.
            syncChartsMastrix(this.typeMode, 1);
        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            // Highlights and selection labels are cleared first. Code 3 then records this chart as
            // the last one gestured and schedules the delayed final sync.
            onChartTouchEvent();
            syncChartsMastrix(this.typeMode, 3);
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {
            syncChartsMastrix(this.typeMode, 5);
        }

        @Override
        public void onChartDoubleTapped(MotionEvent me, int indexChart) {
            // The tap-type setting decides which tap opens the host's chart click: 1 routes double
            // taps and 0 routes single taps (see onChartSingleTapped). Both branches here turn off
            // double-tap zoom on the tapped chart.
            if (PriceSettingSP.getChartTappedType(context) == 1) {
                chartList.get(indexChart).setDoubleTapToZoomEnabled(false);
                drawHighOpenListener.onClickEventChart(2, indexChart, indexList, varieties_count);
            } else {
                chartList.get(indexChart).setDoubleTapToZoomEnabled(false);
            }
            onChartTouchEvent();
            syncChartsMastrix(this.typeMode, 6);
        }

        @Override
        public void onChartSingleTapped(MotionEvent me, int indexChart) {
            if (PriceSettingSP.getChartTappedType(context) == 0) {
                drawHighOpenListener.onClickEventChart(2, indexChart, indexList, varieties_count);
            }
            onChartTouchEvent();
            syncChartsMastrix(this.typeMode, 4);
        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            syncChartsMastrix(this.typeMode, 7);
        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            syncChartsMastrix(this.typeMode, 0);
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            onChartTouchEvent();
            syncChartsMastrix(this.typeMode, 2);
        }
    }

    /**
     * Sets only a flag. The indicator rebuild happens at the next onResume, which also reads the
     * same request from PriceSettingSP.
     */
    public class MyBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CompareDrawKLineF.this.isChartRefresh = true;
        }
    }

    public void setOnIndexCheckedListener(OnIndexCheckedListener onIndexCheckedListener) {
        this.onIndexCheckedListener = onIndexCheckedListener;
    }

    /**
     * These defaults hold until onCreate overwrites most of them from the arguments. Slot i of
     * each id array belongs to the same row across arrays, so points[i] sits beside
     * parameterMasters[i] inside ll_parameter_masters[i].
     */
    public CompareDrawKLineF() {
        this.varieties_count = 0;
        this.view_indexclicksIds = new int[]{R.id.view_indexclick, R.id.view_indexclick1, R.id.view_indexclick2};
        this.ll_parameter_mastersIds = new int[]{R.id.ll_parameter_master1, R.id.ll_parameter_master2, R.id.ll_parameter_master3, R.id.ll_parameter_master4, R.id.ll_parameter_master5, R.id.ll_parameter_master6, R.id.ll_parameter_master7, R.id.ll_parameter_master8, R.id.ll_parameter_master9};
        this.pointsIds = new int[]{R.id.point_line1, R.id.point_line2, R.id.point_line3, R.id.point_line4, R.id.point_line5, R.id.point_line6, R.id.point_line7, R.id.point_line8, R.id.point_line9};
        this.parameterMastersIds = new int[]{R.id.parameter_master1, R.id.parameter_master2, R.id.parameter_master3, R.id.parameter_master4, R.id.parameter_master5, R.id.parameter_master6, R.id.parameter_master7, R.id.parameter_master8, R.id.parameter_master9};
        this.rl_deputysIds = new int[]{R.id.rl_deputy, R.id.rl_deputy2};
        this.chartDeputysIds = new int[]{R.id.kline_chart_d, R.id.kline_chart_d2};
        this.parameterDsIds = new int[]{R.id.parameter_d, R.id.parameter_d2};
        this.chartCount = 3;
        this.chartCountDeputy = 1;
        this.positionDF = 2;
        this.timeflag = "day";
        this.timeValue = 20;
        this.indexValue = 0;
        this.indexMaster = 0;
        this.indexDeputy = 13;
        this.isHighLightTime = false;
        this.onPauseTime = -1;
        this.isSetDataChartTime = false;
        this.isOnclickTypeIndex = false;
        this.volumeMax = 0.0f;
        this.volCountReal = 0.0d;
        this.hasVol = true;
        this.isSetxScaleCombin = false;
        this.scaleParam = 25.4f;
        this.chartRect = new Rect();
        this.dataSizeLast = 0;
        this.isGetdataAndUpdate = false;
        this.isTransformDataTime = false;
        this.isLoadingMore = false;
        this.isLoadEnd = false;
        this.moreCount = 500;
        this.firstDataUnixTime = 0L;
        this.lastTime = 0L;
        this.thisTime = 0L;
        this.networkCount = 1;
        this.MATRIX_SCALE_X = 22.0f;
        this.MATRIX_SCALE = 1.0f;
        this.SCREEN_ORIENTATION_LANDSCAPE_COUNT_SHOW = 98;
        this.SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW = 50;
        this.SCREEM_POINT_SHOW = 50;
        this.SCREEM_POINT_SHOW_MIN = 26;
        this.SCREEM_POINT_SHOW_MAX = 308;
        this.TRANS_OFFSET_X = 124;
        this.TRANS_OFFSET_X_LIMIT_R = 16;
        this.TRANS_OFFSET_X_LIMIT_L = 16;
        this.visibleXIndexRight = 0;
        // Starts at the default span, so limitTransAndScale has a usable count before any scale
        // gesture has stored one.
        this.showCountLast = this.SCREEM_POINT_SHOW;
        this.isChartRefresh = false;
    }

    /**
     * Charts are redrawn first so that their visible-index queries reflect current data. The
     * viewport of each chart then applies the same dataset size, span and target index, and the
     * charts are notified again after 200 ms. allowDragZoom(400) clears the busy flags and hides
     * the loading view later.
     */
    private void limitTransAndScale(int dataSetCount, int itemCountInView, float xIndex) {
        for (CombinedChart mChart : this.chartList) {
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
        // A stored span outside 26 to 308 candles is replaced by the live span. For example, a
        // stored 12 falls below 26, so the span of the last gestured chart is used, or chart 0's
        // span when typeModeLast is -1.
        if (itemCountInView < this.SCREEM_POINT_SHOW_MIN || itemCountInView > this.SCREEM_POINT_SHOW_MAX) {
            if (this.typeModeLast < 0 || this.typeModeLast >= this.chartCount) {
                itemCountInView = this.chartList.get(0).getHighestVisibleXIndex() - this.chartList.get(0).getLowestVisibleXIndex();
            } else {
                itemCountInView = this.chartList.get(this.typeModeLast).getHighestVisibleXIndex() - this.chartList.get(this.typeModeLast).getLowestVisibleXIndex();
            }
        }
        for (CombinedChart mChart : this.chartList) {
            mChart.getViewPortHandler().limitTransAndScale(mChart, dataSetCount, itemCountInView, xIndex, false);
        }
        notifyChart();
        allowDragZoom(400);
    }

    /**
     * Builds each view array from the matching id array. The array lengths therefore come from the
     * constructor's id lists (3 click areas, 9 master rows, 2 deputies).
     */
    private void findView(View view) {
        int i;
        this.tv_recycle = (TextView) view.findViewById(R.id.tv_recycle);
        this.load_view = (RelativeLayout) view.findViewById(R.id.load_view);
        this.chartMaster = (CombinedChart) view.findViewById(R.id.kline_chart_master);
        this.data2show_master = view.findViewById(R.id.data2show_master);
        this.view_indexclicks = new View[this.view_indexclicksIds.length];
        for (i = 0; i < this.view_indexclicksIds.length; i++) {
            this.view_indexclicks[i] = view.findViewById(this.view_indexclicksIds[i]);
        }
        this.master_index = (TextView) view.findViewById(R.id.master_index);
        this.parameter_index = (TextView) view.findViewById(R.id.parameter_index);
        this.parameter_index2 = (TextView) view.findViewById(R.id.parameter_index2);
        this.ll_parameter_masters = new LinearLayout[this.ll_parameter_mastersIds.length];
        for (i = 0; i < this.ll_parameter_mastersIds.length; i++) {
            this.ll_parameter_masters[i] = (LinearLayout) view.findViewById(this.ll_parameter_mastersIds[i]);
        }
        this.points = new ColorCircleView[this.pointsIds.length];
        for (i = 0; i < this.pointsIds.length; i++) {
            this.points[i] = (ColorCircleView) view.findViewById(this.pointsIds[i]);
        }
        this.parameterMasters = new TextView[this.parameterMastersIds.length];
        for (i = 0; i < this.parameterMastersIds.length; i++) {
            this.parameterMasters[i] = (TextView) view.findViewById(this.parameterMastersIds[i]);
        }
        this.rl_deputys = new RelativeLayout[this.rl_deputysIds.length];
        for (i = 0; i < this.rl_deputysIds.length; i++) {
            this.rl_deputys[i] = (RelativeLayout) view.findViewById(this.rl_deputysIds[i]);
        }
        this.chartDeputys = new CombinedChart[this.chartDeputysIds.length];
        for (i = 0; i < this.chartDeputysIds.length; i++) {
            this.chartDeputys[i] = (CombinedChart) view.findViewById(this.chartDeputysIds[i]);
        }
        this.parameterDs = new TextView[this.parameterDsIds.length];
        for (i = 0; i < this.parameterDsIds.length; i++) {
            this.parameterDs[i] = (TextView) view.findViewById(this.parameterDsIds[i]);
        }
    }

    @Override
    public void setUdpPush(PriceData timeNow) {
        // Quotes are dropped before onAttach, after releaseMemory, or while a load is pending.
        // Posting the quote to the handler makes showNew run on the handler's thread, in order
        // with the delayed redraw messages.
        if (this.context == null || this.isGetdataAndUpdate || timeNow == null) {
            return;
        }
        Message message = this.handler.obtainMessage();
        message.what = 903;
        message.obj = timeNow;
        this.handler.sendMessage(message);
    }

    /**
     * Decides between extending the newest candle and appending a new one. For day, week and month
     * periods a new candle starts only when the push is more than time_diff after the last
     * candle's start. For example, with a day period a push at T+90000 exceeds 86400, so a candle
     * dated T+86400 is appended.
     */
    private synchronized void showNew(PriceData timeNow_UDP) {
        if (this.context == null || this.isGetdataAndUpdate || this.isTransformDataTime || this.lastKlineDatas == null || !hasKlineData() || timeNow_UDP == null) {
            return;
        }
        this.isAdd2ListData = false;
        this.difUdpLastDateUnix = FormatUtils.getLong(timeNow_UDP.getPrice_quotetime()) - this.lastKlineDatas.dateUnix;
        if (this.timeflag.equals("day") || this.timeflag.equals("week") || this.timeflag.equals("month")) {
            if (this.difUdpLastDateUnix > this.time_diff) {
                this.lastKlineDatas = addListdata(this.lastKlineDatas, this.time_diff);
                this.isAdd2ListData = true;
            } else {
                // A push with the same last price as the current close changes nothing, so it
                // returns before any recompute.
                if (this.lastKlineDatas.close == FormatUtils.getFloat(timeNow_UDP.getPrice_last())) {
                    return;
                }
                this.lastKlineDatas = modifyListdata(this.lastKlineDatas);
                this.isAdd2ListData = false;
            }
        } else if (this.difUdpLastDateUnix <= 0 || this.difUdpLastDateUnix >= this.time_diff * 2) {
            if (this.lastKlineDatas.close == FormatUtils.getFloat(timeNow_UDP.getPrice_last())) {
                return;
            }
            this.lastKlineDatas = modifyListdata(this.lastKlineDatas);
            this.isAdd2ListData = false;
        } else {
            this.lastKlineDatas = addListdata(this.lastKlineDatas, this.time_diff);
            this.isAdd2ListData = true;
        }
        // Moves the last-price level line to the newest candle's index and close.
        if (this.levelLastVal != null) {
            this.levelLastVal.setLastVal((float) (this.kLineDatas.size() - 1), this.kLineDatas.get(this.kLineDatas.size() - 1).close);
        }
        // An appended candle triggers a full recompute of the series. A modified candle takes the
        // incremental TransUpData path.
        transformData(this.isAdd2ListData);
    }

    /**
     * The new candle is dated one period after the previous one rather than at the quote time, and
     * its open, high, low and close all take the pushed price. The price is read from timeNow_UDP,
     * which handleMsg sets before calling showNew.
     */
    private KLineBean addListdata(KLineBean lastKlineDatas, int time_diff) {
        KLineBean klineT = new KLineBean();
        // vol becomes 1 only when the loaded history had any volume; otherwise it keeps its
        // default.
        if (this.volCountReal > 0.0d) {
            klineT.vol = 1.0f;
        }
        klineT.dateUnix = lastKlineDatas.dateUnix + time_diff;
        klineT.open = FormatUtils.getFloat(this.timeNow_UDP.getPrice_last());
        klineT.close = FormatUtils.getFloat(this.timeNow_UDP.getPrice_last());
        klineT.high = FormatUtils.getFloat(this.timeNow_UDP.getPrice_last());
        klineT.low = FormatUtils.getFloat(this.timeNow_UDP.getPrice_last());
        this.kLineDatas.add(klineT);
        return klineT;
    }

    /**
     * Widens high and low to include the pushed price and sets close to it. The method then swaps
     * the list's last element for the passed object, so kLineDatas ends with lastKlineDatas.
     */
    private KLineBean modifyListdata(KLineBean lastKlineDatas) {
        if (FormatUtils.getFloat(this.timeNow_UDP.getPrice_last()) > lastKlineDatas.high) {
            lastKlineDatas.high = FormatUtils.getFloat(this.timeNow_UDP.getPrice_last());
        }
        if (FormatUtils.getFloat(this.timeNow_UDP.getPrice_last()) < lastKlineDatas.low) {
            lastKlineDatas.low = FormatUtils.getFloat(this.timeNow_UDP.getPrice_last());
        }
        lastKlineDatas.close = FormatUtils.getFloat(this.timeNow_UDP.getPrice_last());
        this.kLineDatas.remove(this.kLineDatas.size() - 1);
        this.kLineDatas.add(lastKlineDatas);
        return lastKlineDatas;
    }

    /**
     * position is a final copy of the loop index, so each click area reports its own slot (0 to 2)
     * to onIndexCheckedListener.
     */
    private void initClick() {
        for (int i = 0; i < this.view_indexclicks.length; i++) {
            final int position = i;
            this.view_indexclicks[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIndexCheckedListener.indexChecked(position);
                }
            });
        }
    }

    /**
     * mode 0 selects the master indicator, and modes 1 and 2 select deputies. A type that
     * IndexTools rejects for that area falls back to the current master or deputy index, and
     * choosing the index already shown returns without work. Otherwise the flags are set,
     * indexList is updated, labels are rebuilt by initDataSet and series by changeChartState, and
     * isTransformDataTime is cleared again at the end.
     */
    public void onClickTypeIndex(int type, int mode, ArrayList<Integer> list) {
        interruptTranslate();
        MyLogger.yLog().e(",\tmode=" + mode + this.indexList.size());
        if (!hasKlineData() || mode < 0 || mode >= 3) {
            return;
        }
        if (mode == 0) {
            if (!IndexTools.isIndexMaster(type)) {
                type = this.indexMaster;
            }
        } else if (!IndexTools.isIndexDeputy(type)) {
            type = this.indexDeputy;
        }
        if (this.indexList.get(mode).intValue() == type) {
            MyLogger.yLog().e(",\tmode1=" + this.indexList.get(mode) + type);
            return;
        }
        MyLogger.yLog().e(",\tmode=" + this.indexList.get(mode) + type);
        this.indexValue = type;
        ckeckClickTypeIndex();
        // Removing and re-adding at the same position replaces the entry in place, so indexList
        // keeps its three slots in chart order.
        this.indexList.remove(mode);
        this.indexList.add(mode, Integer.valueOf(type));
        if (mode == 0) {
            this.indexMaster = this.indexList.get(0).intValue();
        } else {
            this.indexDeputy = this.indexList.get(1).intValue();
        }
        initDataSet(mode);
        if (mode == 0) {
            defaultViewVisible();
        }
        changeChartState(mode);
        this.isTransformDataTime = false;
    }

    /**
     * Needs the context from onAttach, which runs before onCreate, and the arguments bundle.
     * getRequestedOrientation() returning 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (((Activity) this.context).getRequestedOrientation() == 0) {
            this.SCREEM_POINT_SHOW = 98;
        } else {
            this.SCREEM_POINT_SHOW = 50;
        }
        this.selected = getArguments().getString("selected");
        this.code = getArguments().getString("code");
        this.decimal = getArguments().getString("decimal");
        this.lastcloseF = FormatUtils.getFloat(getArguments().getString("levellast"));
        this.timeflag = getArguments().getString("timeflag");
        this.timeValue = getArguments().getInt("k_MinValue");
        this.indexList = getArguments().getIntegerArrayList("indexList");
        this.indexValue = getArguments().getInt("indexValue");
        this.varieties_count = getArguments().getInt("varieties_count");
        MyLogger.yLog().e(",\ttimeflag=" + this.timeflag + ",\ttimeValue=" + this.timeValue + ",\tindexDeputy=" + this.indexValue);
        // A decimal argument that does not parse as an integer leaves positionDF at its default of
        // 2.
        if (!"".equals(this.decimal) && this.decimal != null) {
            try {
                this.positionDF = Integer.valueOf(this.decimal).intValue();
            } catch (NumberFormatException e) {
            }
        }
        // levelLastVal is assigned in initChart, which runs from onCreateView after onCreate, so
        // this call acts only when the field already holds a value.
        if (this.levelLastVal != null) {
            this.levelLastVal.setLastDF(FormatUtils.getDecimalFormat("" + this.positionDF));
        }
        // A missing or empty list defaults to master 0 and deputies 13 and 14. setMsgHighlightD
        // formats entry 14 from candle volume instead of computed series.
        if (this.indexList == null || this.indexList.size() == 0) {
            this.indexList = new ArrayList<>();
            this.indexList.add(Integer.valueOf(0));
            this.indexList.add(Integer.valueOf(13));
            this.indexList.add(Integer.valueOf(14));
        }
        this.time_array = getResources().getStringArray(R.array.time_array);
        // initData must run before onCreateView, because initDataSet writes into the arrays it
        // allocates. transformInit needs timeValue and positionDF from the arguments, and chartSet
        // must exist before onCreateView uses it.
        initData();
        // time_diff is still 0 here, because initSetIndexData runs only from refrashData. The
        // first onResume therefore sees roughly 0 > -10 and starts the initial load.
        this.onPauseTime = TimeUtils.getUnixTimeInt(this.context);
        transformInit();
        this.chartSet = new ChartSetKLine(this.context, this.positionDF, -1);
    }

    private void transformInit() {
        this.transListData = new TransListData(this.context, this.timeValue, this.positionDF);
        this.transUpData = new TransUpData(this.context);
    }

    /**
     * A view already inflated is kept, but views are looked up and charts set up again on every
     * call. The order matters: initChart uses chartSet and the found views, and initDataSet needs
     * the label arrays from initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int i;
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fx_kline_compare, container, false);
        }
        findView(this.view);
        defaultViewGone();
        initChart();
        // The period label tv_recycle is shown only when the comfrom argument equals "multicyle".
        if (TextUtils.equals(getArguments().getString("comfrom"), "multicyle")) {
            this.tv_recycle.setVisibility(View.VISIBLE);
        } else {
            this.tv_recycle.setVisibility(View.GONE);
        }
        // The loop bound comes from parameterMasters, but it indexes points; both id arrays have
        // nine entries.
        for (i = 0; i < this.parameterMasters.length; i++) {
            this.points[i].setColorCircle(0);
            this.points[i].setCircleBorder(0);
        }
        for (i = 0; i < this.parameterDs.length; i++) {
            this.parameterDs[i].setTextColor(this.chartSet.chartColorText);
        }
        this.master_index.setTextColor(this.chartSet.chartColorText);
        initDataSet();
        initClick();
        initReceive();
        return this.view;
    }

    /**
     * RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent within this app.
     */
    private void initReceive() {
        this.broadcastReceive = new MyBroadcastReceive();
        IntentFilter action = new IntentFilter();
        action.addAction("chart_refresh4k_line");
        getContext().registerReceiver(this.broadcastReceive, action, Context.RECEIVER_NOT_EXPORTED);
    }

    private void destoryReceive() {
        if (this.broadcastReceive != null) {
            getContext().unregisterReceiver(this.broadcastReceive);
        }
    }

    /**
     * An out-of-range target shows the newest span instead. For example, with 500 candles and a
     * visible span of 49 the view moves to 451; a span of 0 falls back to SCREEM_POINT_SHOW.
     */
    public void move2X(int toXIndex) {
        if (this.chartMaster == null || !hasKlineData()) {
            return;
        }
        if (toXIndex < 0 || toXIndex >= this.kLineDatas.size()) {
            int showCount = this.chartList.get(0).getHighestVisibleXIndex() - this.chartList.get(0).getLowestVisibleXIndex();
            if (showCount <= 0) {
                showCount = this.SCREEM_POINT_SHOW;
            }
            toXIndex = this.kLineDatas.size() - showCount;
        }
        for (int i = 0; i < this.chartCount; i++) {
            this.chartList.get(i).moveViewToX(toXIndex);
        }
        notifyChart();
    }

    /**
     * There are three paths. With more candles than the default span, the first call applies the
     * initial scale and later calls only limit and translate. With fewer candles, the charts are
     * scaled to fit. Every path ends with allowDragZoom, directly or through limitTransAndScale,
     * and dataSizeLast records the count used.
     */
    public void moveViewToX(int moveToXIndex) {
        if (this.chartMaster == null || !hasKlineData()) {
            allowDragZoom(200);
            return;
        }
        int toShowCount;
        int count = this.kLineDatas.size();
        // For example, in portrait (50) with 500 candles, the first call scales by 500 / 50 = 10,
        // so about 50 candles fill the width.
        if (count > this.SCREEM_POINT_SHOW) {
            if (this.isSetxScaleCombin) {
                toShowCount = this.chartList.get(0).getHighestVisibleXIndex() - this.chartList.get(0).getLowestVisibleXIndex();
                if (moveToXIndex < 0 || moveToXIndex >= this.kLineDatas.size()) {
                    if (toShowCount <= 0) {
                        toShowCount = this.SCREEM_POINT_SHOW;
                    }
                    moveToXIndex = this.kLineDatas.size() - toShowCount;
                }
                limitTransAndScale(count, this.showCountLast, (float) moveToXIndex);
            } else {
                // The flag is set before scaling, so the next load or push reuses the current
                // scale through limitTransAndScale instead of scaling again.
                this.isSetxScaleCombin = true;
                setChartScaleX(count);
                move2X(moveToXIndex);
                allowDragZoom(400);
            }
        } else {
            this.isSetxScaleCombin = false;
            setChartScaleX2(count);
            notifyChart();
            allowDragZoom(400);
        }
        this.dataSizeLast = count;
    }

    /**
     * Integer division drops the remainder, so 520 candles in portrait also give a scale of 10.
     * Each chart's viewport receives its screen rectangle, and charts past the deputy count are
     * marked with setChartEnd.
     */
    private void setChartScaleX(int dataCount) {
        this.MATRIX_SCALE_X = (float) (dataCount / this.SCREEM_POINT_SHOW);
        for (int i = 0; i < this.chartCount; i++) {
            ViewPortHandler viewPortHandler = this.chartList.get(i).getViewPortHandler();
            this.chartList.get(i).getGlobalVisibleRect(this.chartRect);
            viewPortHandler.setChartRect(this.chartRect.top, this.chartRect.bottom);
            viewPortHandler.setChartEnd(i > this.chartCountDeputy - 1);
            viewPortHandler.initMinMaxScaleX(dataCount);
            viewPortHandler.getMatrixTouch().postScale(this.MATRIX_SCALE_X, 1.0f);
        }
    }

    /**
     * With at most SCREEM_POINT_SHOW candles, the maximum zoom is capped at size / 25.4; 40
     * candles, for example, cap it near 1.57. The transformer is prepared before the limit call so
     * the limit uses the new scale.
     */
    private void setChartScaleX2(int size) {
        float setxFactor = ((float) size) / this.scaleParam;
        this.MATRIX_SCALE_X = (float) (size / this.SCREEM_POINT_SHOW);
        for (int i = 0; i < this.chartCount; i++) {
            ViewPortHandler mViewPort = this.chartList.get(i).getViewPortHandler();
            this.chartList.get(i).getGlobalVisibleRect(this.chartRect);
            mViewPort.setChartRect(this.chartRect.top, this.chartRect.bottom);
            mViewPort.setChartEnd(i > this.chartCountDeputy - 1);
            if (size <= this.SCREEM_POINT_SHOW) {
                mViewPort.setMaximumScaleX(setxFactor);
            }
            mViewPort.getMatrixTouch().postScale(this.MATRIX_SCALE_X, 1.0f);
            mViewPort.initMinMaxScaleX(size);
            this.chartList.get(i).prepareTransformer();
            mViewPort.limitTransAndScale(this.chartList.get(i), this.MATRIX_SCALE_X, false, false);
        }
    }

    // Seconds covered by one candle of the current period
    private void initSetIndexData() {
        if ("min1".equals(this.timeflag)) {
            this.time_diff = 60;
        } else if ("min2".equals(this.timeflag)) {
            this.time_diff = 120;
        } else if ("min3".equals(this.timeflag)) {
            this.time_diff = 180;
        } else if ("min4".equals(this.timeflag)) {
            this.time_diff = 240;
        } else if ("min5".equals(this.timeflag)) {
            this.time_diff = 300;
        } else if ("min6".equals(this.timeflag)) {
            this.time_diff = 360;
        } else if ("min8".equals(this.timeflag)) {
            this.time_diff = 480;
        } else if ("min10".equals(this.timeflag)) {
            this.time_diff = 600;
        } else if ("min12".equals(this.timeflag)) {
            this.time_diff = 720;
        } else if ("min15".equals(this.timeflag)) {
            this.time_diff = 900;
        } else if ("min20".equals(this.timeflag)) {
            this.time_diff = 1200;
        } else if ("min30".equals(this.timeflag)) {
            this.time_diff = 1800;
        } else if ("min40".equals(this.timeflag)) {
            this.time_diff = 2400;
        } else if ("min50".equals(this.timeflag)) {
            this.time_diff = 3000;
        } else if ("min60".equals(this.timeflag)) {
            this.time_diff = 3600;
        } else if ("min120".equals(this.timeflag)) {
            this.time_diff = 7200;
        } else if ("min240".equals(this.timeflag)) {
            this.time_diff = 14400;
        } else if ("min360".equals(this.timeflag)) {
            this.time_diff = 21600;
        } else if ("min480".equals(this.timeflag)) {
            this.time_diff = 28800;
        } else if ("min720".equals(this.timeflag)) {
            this.time_diff = 43200;
        } else if ("day".equals(this.timeflag)) {
            this.time_diff = 86400;
        } else if ("week".equals(this.timeflag)) {
            this.time_diff = 640800;
        } else if ("month".equals(this.timeflag)) {
            this.time_diff = 60 * 60 * 24 * 30;
        } else {
            this.time_diff = 86400;
        }
    }

    /**
     * calculateAverage runs only for the first page. calData then shows the label rows, computes
     * every chart's series and positions the view.
     */
    private void setData() {
        if (this.calculateDatas != null) {
            this.calculateDatas = null;
        }
        // Array.newInstance with dimensions {59, 4, n} builds a float[59][4][n] sized to the
        // current candle count. Chart slots are then replaced by the transform methods.
        this.calculateDatas = (float[][][]) Array.newInstance(float.class, new int[]{59, 4, this.kLineDatas.size()});
        calculateAverage();
        calData();
    }

    /**
     * Only the first call after a reset positions the view; CHART_DRAG_ZOOM clears the guard.
     * After a load-more, kLineDatas is larger than the page, so the view targets listData.size() -
     * 1, the newest prepended candle, next to where the previously shown data begins.
     */
    private void setDataChart(int moveToXIndex) {
        if (!this.isSetDataChartTime) {
            this.isSetDataChartTime = true;
            if (hasListData() && hasKlineData() && this.kLineDatas.size() > this.listData.size()) {
                moveViewToX(this.listData.size() - 1);
            } else if (this.isOnclickTypeIndex) {
                this.isOnclickTypeIndex = false;
                moveViewToX(getVisibleXIndexLeft());
            } else {
                moveViewToX(moveToXIndex);
            }
        }
    }

    private int getVisibleXIndexRight() {
        return this.chartMaster.getHighestVisibleXIndex();
    }

    private int getVisibleXIndexLeft() {
        return this.chartMaster.getLowestVisibleXIndex();
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment, so every
     * delayed redraw, sync and quote message runs on that thread, one at a time.
     */
    @SuppressLint({"HandlerLeak"})
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CompareDrawKLineF.this.handleMsg(msg);
        }
    };

    // type2 is the gesture kind: 0 scale, 1 gesture start, 3 gesture end, others only sync
    private void syncChartsMastrix(int type1, int type2) {
        // Nothing is synchronized until the charts have touch listeners and initMatrixVal has
        // filled mValues.
        if (type1 < 0 || type1 > this.chartCount || this.chartList == null || this.chartList.size() == 0 || this.chartList.get(0).getmChartTouchListener() == null || this.mValues == null || this.mValues.length < 9) {
            return;
        }
        // Code 0 is a scale step. Only the visible span is stored in showCountLast, which
        // limitTransAndScale reuses as its item count.
        if (type2 == 0) {
            this.showCountLast = this.chartList.get(type1).getHighestVisibleXIndex() - this.chartList.get(type1).getLowestVisibleXIndex();
        } else if (type2 == 1) {
            syncChartsHandleRemove();
            this.isGestureEnd = false;
            this.showCountLast = this.chartList.get(type1).getHighestVisibleXIndex() - this.chartList.get(type1).getLowestVisibleXIndex();
            // When a gesture starts on a different chart than the previous one, the previous
            // chart's touch listener gets interrupt flags, so two charts do not both keep
            // translating.
            if (type1 != this.typeModeLast && this.typeModeLast >= 0) {
                for (int i = 0; i < this.chartCount; i++) {
                    ((BarLineChartTouchListener) this.chartList.get(this.typeModeLast).getmChartTouchListener()).setInterruptTranslate(i != this.typeModeLast);
                }
            }
        } else if (type2 == 3) {
            if (type1 != this.typeModeLast && this.typeModeLast >= 0) {
                ((BarLineChartTouchListener) this.chartList.get(this.typeModeLast).getmChartTouchListener()).setInterruptTranslate(false);
            }
            this.typeModeLast = type1;
            this.isGestureEnd = true;
        }
        this.chartList.get(type1).getHighestVisibleXIndex();
        this.chartList.get(type1).getLowestVisibleXIndex();
        // mValues[4] and mValues[5] are Matrix.MSCALE_Y and MTRANS_Y. Forcing them to 1 and 0
        // propagates only horizontal zoom and pan, and the receiving charts keep their own
        // vertical layout.
        this.chartList.get(type1).getViewPortHandler().getMatrixTouch().getValues(this.mValues);
        this.mValues[4] = 1.0f;
        this.mValues[5] = 0.0f;
        for (int i2 = 0; i2 < this.chartCount; i2++) {
            if (i2 != type1) {
                this.chartList.get(i2).getViewPortHandler().refresh(this.mValues, this.chartList.get(i2));
                ((BarLineChartTouchListener) this.chartList.get(i2).getmChartTouchListener()).refreshMatrix(this.mValues);
            }
        }
        // After a gesture end the final full sync runs 96 ms later; a new gesture start removes it
        // first.
        if (this.isGestureEnd) {
            syncChartsHandleSend();
        }
    }

    /**
     * Drops any highlight and blocks pushes while indicators are recomputed. isOnclickTypeIndex
     * makes the next setDataChart keep the current left edge instead of jumping to the newest
     * candle.
     */
    public void ckeckClickTypeIndex() {
        this.isHighLightTime = false;
        this.isTransformDataTime = true;
        this.positionHighLight = -1;
        this.isOnclickTypeIndex = true;
    }

    private void syncChartsHandleRemove() {
        if (this.handler.hasMessages(this.CHART_SET_MATRIX)) {
            this.handler.removeMessages(this.CHART_SET_MATRIX);
        }
    }

    /**
     * Removing before sending keeps at most one final sync pending, so only the last request
     * within 96 ms runs.
     */
    private void syncChartsHandleSend() {
        syncChartsHandleRemove();
        this.handler.sendEmptyMessageDelayed(this.CHART_SET_MATRIX, 96);
    }

    /**
     * The stored values are applied to every chart, the source chart included, so all charts end
     * on identical horizontal matrices. typeModeLast then returns to -1 and no chart counts as
     * last gestured.
     */
    private void syncChartsMastrix() {
        if (this.chartList == null || this.chartList.size() <= 0 || this.chartList.get(0).getViewPortHandler() == null || this.mValues == null || this.mValues.length != 9) {
            return;
        }
        for (int i = 0; i < this.chartCount; i++) {
            this.chartList.get(i).getViewPortHandler().refresh(this.mValues, this.chartList.get(i));
            ((BarLineChartTouchListener) this.chartList.get(i).getmChartTouchListener()).refreshMatrix(this.mValues);
        }
        this.isGestureEnd = false;
        this.typeModeLast = -1;
    }

    private void loadViewStart() {
        this.load_view.setVisibility(View.VISIBLE);
    }

    /**
     * Pending rectangle updates are removed first, so repeated calls result in one update after
     * the last delay.
     */
    public void setChartRect(long delayMillis) {
        this.handler.removeMessages(this.CHART_SET_RECT);
        this.handler.sendEmptyMessageDelayed(this.CHART_SET_RECT, delayMillis);
    }

    /**
     * Stores each chart's on-screen top and bottom in its viewport handler, with the same end
     * marking as the scale methods use.
     */
    private void setChartRect() {
        for (int i = 0; i < this.chartCount; i++) {
            this.chartList.get(i).getGlobalVisibleRect(this.chartRect);
            ViewPortHandler chartHandler = this.chartList.get(i).getViewPortHandler();
            chartHandler.setChartRect(this.chartRect.top, this.chartRect.bottom);
            chartHandler.setChartEnd(i > this.chartCountDeputy - 1);
        }
    }

    private void loadViewEnd(boolean zero) {
        scroll2Zero(zero);
    }

    /**
     * Sets the transform flag before replacing the master series. The flag stays set until a later
     * notify, allowDragZoom or the end of onClickTypeIndex clears it.
     */
    private void transformDataMaster() {
        this.isTransformDataTime = true;
        this.calculateDatas[0] = this.transListData.transformIndexMaster(this.chartMaster, this.kLineDatas, this.indexList.get(0).intValue());
    }

    private void scroll2Zero(boolean focusN) {
        if (focusN) {
            for (int i = 0; i < this.chartCount; i++) {
                ((BarLineChartTouchListener) this.chartList.get(i).getmChartTouchListener()).scroll2Zero();
            }
        }
    }

    /**
     * Scrolls each chart's touch listener to its left end and shows the loading view. It stores
     * the throttle time read by onRefreshLeft and marks the request as a prepend, so
     * onPostExecute(String) inserts the page at the front; doNetWork sends firstDataUnixTime.
     */
    private void loadingMoreData() {
        for (int i = 0; i < this.chartCount; i++) {
            ((BarLineChartTouchListener) this.chartList.get(i).getmChartTouchListener()).scroll2EndLeft();
        }
        loadViewStart();
        this.lastTime = this.thisTime;
        this.isLoadingMore = true;
        doNetWork();
    }

    /**
     * Marks processing as busy so pushes wait, sets drag margins, moves the level line to the
     * newest index with the loaded last close, and computes everything through setData. With no
     * candles the charts are cleared and the busy flag is released.
     */
    public void onPostExecute() {
        this.isGetdataAndUpdate = true;
        if (hasKlineData()) {
            int i;
            // For example, 500 candles exceed 308, so the left drag margin becomes 124 instead of
            // 16.
            if (this.kLineDatas.size() > this.SCREEM_POINT_SHOW_MAX) {
                for (i = 0; i < this.chartCount; i++) {
                    this.chartList.get(i).setDragOffsetX((float) this.TRANS_OFFSET_X, 16.0f, 16.0f, 16.0f);
                }
            } else {
                for (i = 0; i < this.chartCount; i++) {
                    this.chartList.get(i).setDragOffsetX(16.0f, 16.0f, 16.0f, 16.0f);
                }
            }
            loadViewStart();
            if (this.levelLastVal != null) {
                this.levelLastVal.setLastVal((float) (this.kLineDatas.size() - 1), this.lastcloseF);
            }
            setData();
            return;
        }
        setNoData();
    }

    /**
     * Returns if releaseMemory has already run. The page is parsed into listData. On a normal load
     * it replaces kLineDatas and the newest candle is copied into lastKlineDatas; on a load-more
     * it is inserted ahead of the existing candles. Both cases finish in onPostExecute().
     */
    @Override
    public void onPostExecute(String result) {
        if (this.context == null) {
            return;
        }
        loadStateEnd();
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        } else {
            this.listData.clear();
        }
        this.listDataMsg = DataParse.getListDataMsg(result);
        if (this.listDataMsg != null && this.listDataMsg.data != null) {
            this.moreCount = this.listDataMsg.more;
            this.listData.addAll(this.listDataMsg.data);
            // more is the page size the server reports. For example, more 500 with 320 candles
            // returned sets isLoadEnd, so the next pull at the left edge only shows the
            // no-more-data toast.
            this.isLoadEnd = this.listData.size() < this.moreCount;
            if (hasListData()) {
                this.firstDataUnixTime = this.listData.get(0).dateUnix;
                if (this.kLineDatas == null) {
                    this.kLineDatas = new ArrayList<>();
                }
                if (this.isLoadingMore) {
                    this.kLineDatas.addAll(0, this.listData);
                } else {
                    // Keep a copy of the newest candle for live price updates
                    KLineBean last = this.listData.get(this.listData.size() - 1);
                    KLineBean copy = new KLineBean();
                    this.lastKlineDatas = copy;
                    copy.dateUnix = last.dateUnix;
                    copy.open = last.open;
                    copy.close = last.close;
                    copy.high = last.high;
                    copy.low = last.low;
                    copy.vol = last.vol;
                    this.kLineDatas.clear();
                    this.kLineDatas.addAll(this.listData);
                }
            }
        }
        // An empty load-more page scrolls the charts back from the left end through scroll2Zero.
        if (this.isLoadingMore) {
            loadViewEnd(!hasListData());
        }
        // Resets the x-axis values in TransListData before the series are rebuilt for the new
        // list.
        setAddXVals();
        onPostExecute();
    }

    /**
     * The busy flags are cleared at once, but the loading view stays until CHART_DRAG_ZOOM runs
     * after the delay, which also re-arms setDataChart and ends the load-more state.
     */
    private void allowDragZoom(long delayMillis) {
        this.isGetdataAndUpdate = false;
        this.isTransformDataTime = false;
        this.handler.sendEmptyMessageDelayed(this.CHART_DRAG_ZOOM, delayMillis);
    }

    private void setNoData() {
        this.isGetdataAndUpdate = false;
        initDrawView();
    }

    /**
     * CHART_NOTIFY_DATA redraws every synchronized chart and then runs initMatrixVal, so the
     * matrix arrays exist only after the first full notify.
     */
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case CHART_NOTIFY_DATA:
                this.isGetdataAndUpdate = false;
                for (int i = 0; i < this.chartCount; i++) {
                    this.chartList.get(i).notifyDataSetChanged();
                    this.chartList.get(i).invalidate();
                }
                this.isTransformDataTime = false;
                initMatrixVal();
                break;
            case CHART_NOTIFY_DATA_I:
                // arg1 is the chart index from notifyChart(int, long); indices outside chartCount
                // are ignored.
                int index = msg.arg1;
                if (index >= 0 && index < this.chartCount) {
                    this.chartList.get(index).notifyDataSetChanged();
                    this.chartList.get(index).invalidate();
                }
                break;
            case CHART_DRAG_ZOOM:
                this.isGetdataAndUpdate = false;
                this.isSetDataChartTime = false;
                this.isTransformDataTime = false;
                this.isLoadingMore = false;
                this.load_view.setVisibility(View.GONE);
                break;
            case CHART_SET_RECT:
                setChartRect();
                break;
            case CHART_SET_MATRIX:
                syncChartsMastrix();
                break;
            // The bundle carries the scale under "scaleX" and the target index under
            // "transXIndex", and both are applied to every chart's viewport.
            case CHART_TRANS_SCALE:
                Bundle mBundle = msg.getData();
                if (mBundle != null) {
                    float mxIndex = mBundle.getFloat("scaleX");
                    float transXIndex = mBundle.getFloat("transXIndex");
                    for (CombinedChart mChart : this.chartList) {
                        mChart.getViewPortHandler().limitTransAndScale(mChart, mxIndex, transXIndex, true);
                    }
                }
                break;
            case 903:
                Object obj = msg.obj;
                if (obj != null) {
                    // The quote must be stored in the field, because addListdata and
                    // modifyListdata read the price from timeNow_UDP rather than from a parameter.
                    this.timeNow_UDP = (PriceData) obj;
                    showNew(this.timeNow_UDP);
                }
                break;
            case CHART_SET_SCROLL:
                loadViewEnd(true);
                break;
            case CHART_SET_ORIENTATION:
                if (this.chartMaster != null && hasKlineData()) {
                    // Repositioning happens only after the charts and data exist, and arg1 is the
                    // target index passed to moveViewToX.
                    moveViewToX(msg.arg1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With isAddList true the x values are extended and every series is recomputed. With false,
     * TransUpData updates the master and the deputy slots and reports which charts changed. Either
     * way the highlight labels follow and the transform flag is cleared.
     */
    private void transformData(boolean isAddList) {
        if (this.kLineDatas.size() >= 1) {
            int i;
            if (isAddList) {
                addXVals(isAddList);
                transformData(this.kLineDatas.size() - 1);
            } else {
                boolean[] transformSign = new boolean[this.chartCount];
                this.transUpData.setDataTower(this.kLineDatas, this.transListData);
                transformSign[0] = this.transUpData.transformIndexMaster(this.chartList.get(0), this.kLineDatas, this.indexList.get(0).intValue(), this.calculateDatas[0]);
                // Both bounds apply, so with one deputy only chart 1 is updated, and indexList
                // entry 2 is not used here.
                for (i = 1; i < this.chartCount && i <= this.chartCountDeputy; i++) {
                    transformSign[i] = this.transUpData.transformIndexDeputy(this.chartList.get(i), this.kLineDatas, this.indexList.get(i).intValue(), this.calculateDatas[i]);
                }
                transformNotify(transformSign);
            }
            updataHighLight();
            this.isTransformDataTime = false;
        }
    }

    /**
     * Recomputes the master and deputy series in full through TransListData. The master labels are
     * then filled for the given index, or for the newest candle when the index is negative, and
     * the deputy rows are reset to their default text.
     */
    private void transformData(int moveToXIndex) {
        if (hasKlineData()) {
            this.isTransformDataTime = true;
            for (int i = 0; i < this.chartCount && i <= this.chartCountDeputy; i++) {
                this.calculateDatas[i] = this.transListData.transformIndex(this.chartList.get(i), this.kLineDatas, this.indexList.get(i).intValue());
            }
            setMsgHighlightM(moveToXIndex < 0 ? this.kLineDatas.size() - 1 : moveToXIndex);
            setMsgHighlightD_null();
        }
    }

    /**
     * When the view reaches the newest candles, each chart whose series changed is redrawn
     * immediately. Otherwise only chart 0 is redrawn.
     */
    private void transformNotify(boolean[] transformSign) {
        int i;
        if (isUdpNotifyView()) {
            for (i = 0; i < this.chartCount; i++) {
                if (transformSign[i]) {
                    notifyChart(i, 0);
                }
            }
            return;
        }
        notifyChart(0, 0);
    }

    private void addXVals(boolean isAddList) {
        if (this.transListData != null && isAddList) {
            this.transListData.addXValsUpdata(this.kLineDatas.size() - 1, this.kLineDatas);
        }
    }

    /**
     * For example, with 500 candles the view counts as live once its rightmost visible index is
     * 498 or more.
     */
    private boolean isUdpNotifyView() {
        return getVisibleXIndexRight() >= this.kLineDatas.size() - 2;
    }

    private void transformChange() {
        if (this.transListData != null) {
            this.transListData.setFormatDate(this.timeValue);
        }
    }

    private void setAddXVals() {
        if (this.transListData != null) {
            this.transListData.resetAddXVals();
        }
    }

    private void notifyChartMaster() {
        notifyChart(0);
    }

    private void notifyChart() {
        notifyChart(200L);
    }

    /**
     * Messages are sent without removing earlier ones, so each call produces its own delayed
     * redraw.
     */
    private void notifyChart(long delayMillis) {
        this.handler.sendEmptyMessageDelayed(this.CHART_NOTIFY_DATA, delayMillis);
    }

    private void notifyChart(int typeMode) {
        notifyChart(typeMode, 200L);
    }

    private void notifyChart(int typeMode, long delayMillis) {
        Message msg = this.handler.obtainMessage();
        msg.what = this.CHART_NOTIFY_DATA_I;
        msg.arg1 = typeMode;
        this.handler.sendMessageDelayed(msg, delayMillis);
    }

    private void calCombinedData(int moveToXIndex) {
        transformData(moveToXIndex);
        moveViewToX(moveToXIndex);
    }

    /**
     * When the highlight sits on the newest candle, the selection panel is refreshed with its new
     * values. A highlight elsewhere is left alone. Without a highlight, the master labels refresh
     * only when the view ends at the newest candle.
     */
    private void updataHighLight() {
        if (this.isHighLightTime && this.positionHighLight == this.kLineDatas.size() - 1) {
            setParameterDataSelected(this.positionHighLight);
            return;
        }
        checkVisibleXIndexRight();
        if (this.isHighLightTime) {
            return;
        }
        if (this.visibleXIndexRight == this.kLineDatas.size() - 1) {
            setMsgHighlightM();
        }
    }

    /**
     * Either visible edge at 0 counts as an unmeasured view, and the default span is used instead:
     * 49 in portrait, 97 in landscape.
     */
    private void checkVisibleXIndexRight() {
        this.visibleXIndexRight = getVisibleXIndexRight();
        if (this.visibleXIndexRight == 0 || getVisibleXIndexLeft() == 0) {
            this.visibleXIndexRight = this.SCREEM_POINT_SHOW - 1;
        }
    }

    private void clearnHighlightValue() {
        this.isHighLightTime = false;
        for (int i = 0; i < this.chartCount; i++) {
            this.chartList.get(i).highlightValue(null, true);
        }
    }

    /**
     * Cancels a pending final sync and stops the last gestured chart's translation before the
     * indicator changes.
     */
    private void interruptTranslate() {
        syncChartsHandleRemove();
        if (this.isGestureEnd && this.typeModeLast >= 0 && this.chartList != null && this.typeModeLast < this.chartList.size()) {
            BarLineChartTouchListener listener = (BarLineChartTouchListener) this.chartList.get(this.typeModeLast).getmChartTouchListener();
            if (listener != null) {
                listener.setInterruptTranslate(true);
            }
        }
    }

    /**
     * Called on touches and gestures: updates the master labels for the right edge, removes
     * highlights on all charts, resets the deputy rows and asks the host to hide its value panel.
     */
    public void onChartTouchEvent() {
        if (hasKlineData()) {
            checkVisibleXIndexRight();
            setMsgHighlightM();
            clearnHighlightValue();
            setMsgHighlightD_null();
            if (this.drawHighOpenListener.isVisible(this.varieties_count)) {
                this.drawHighOpenListener.hideHighOpenValue(this.varieties_count);
            }
        }
    }

    private void setMsgHighlightM() {
        setMsgHighlightM(this.visibleXIndexRight);
    }

    /**
     * The first run allocates mValues; later runs refresh it from the master and cancel a pending
     * final sync. The per-chart matrix lists are captured once for three charts, which
     * initChartList always supplies.
     */
    private void initMatrixVal() {
        if (this.mValues == null) {
            this.mValues = new float[9];
            this.matrixLastValM = new float[9];
            this.matrixLastValD = new float[9];
            this.chartMaster.getViewPortHandler().getMatrixTouch().getValues(this.mValues);
        } else {
            this.chartMaster.getViewPortHandler().getMatrixTouch().getValues(this.mValues);
            syncChartsHandleRemove();
        }
        int i;
        if (this.chartMatrixs == null || this.chartMatrixVals == null) {
            this.chartMatrixs = new ArrayList<>();
            this.chartMatrixVals = new ArrayList<>();
            this.chartMatrixValsTouch = new ArrayList<>();
            for (i = 0; i < 3; i++) {
                this.chartMatrixs.add(this.chartList.get(i).getViewPortHandler().getMatrixTouch());
                this.chartMatrixVals.add(new float[9]);
                this.chartMatrixs.get(i).getValues(this.chartMatrixVals.get(i));
                this.chartMatrixValsTouch.add(new float[9]);
                ((BarLineChartTouchListener) this.chartList.get(i).getmChartTouchListener()).getMatrix().getValues(this.chartMatrixValsTouch.get(i));
            }
        }
    }

    /**
     * Master index 12 shows no value labels; defaultViewVisible hides that area. The position is
     * clamped into the series length. Index 5 shows a signal row; every other index writes one
     * label per series, up to the number of label names.
     */
    private void setMsgHighlightM(int position) {
        if (hasKlineData()) {
            int i;
            if (this.indexList.get(0).intValue() != 12) {
                if (position < 0) {
                    position = 0;
                } else if (position >= this.calculateDatas[0][0].length) {
                    position = this.calculateDatas[0][0].length - 1;
                }
                int lengthData;
                int color;
                if (this.indexList.get(0).intValue() != 5) {
                    lengthData = Math.min(this.paramValuesMsg[0].length, this.calculateDatas[0].length);
                    for (i = 0; i < lengthData; i++) {
                        // Each master value is rounded to positionDF decimals through
                        // formatDataDF.
                        this.parameterMasters[i].setText(this.paramValuesMsg[0][i] + formatDataDF(this.calculateDatas[0][i][position], this.positionDF));
                    }
                } else {
                    // Value 1 means rising, 2 falling, anything else has no signal
                    i = (int) this.calculateDatas[0][0][position];
                    if (i == 1 || i == 2) {
                        color = Color.parseColor(i == 1 ? PriceSettingSP.getColorUp(this.context) : PriceSettingSP.getColorDown(this.context));
                        TextView textView = this.parameterMasters[0];
                        StringBuilder append = new StringBuilder().append(this.paramValuesMsg[0][0]);
                        int textId;
                        if (i == 1) {
                            textId = R.string.value_ascend;
                        } else {
                            textId = R.string.value_descend;
                        }
                        textView.setText(append.append(this.context.getString(textId)).toString());
                        // The second value of the signal row is printed as an integer, without
                        // decimals.
                        this.parameterMasters[1].setText(this.paramValuesMsg[0][1] + ((int) this.calculateDatas[0][1][position]));
                        this.parameterMasters[2].setText(this.paramValuesMsg[0][2] + formatDataDF(this.calculateDatas[0][2][position], this.positionDF));
                    } else {
                        color = 0;
                        this.parameterMasters[0].setText(this.paramValuesMsg[0][0] + " - -");
                        this.parameterMasters[1].setText(this.paramValuesMsg[0][1] + " - -");
                        this.parameterMasters[2].setText(this.paramValuesMsg[0][2] + " - -");
                    }
                    // The three marker dots take the up or down color, or 0 when there is no
                    // signal.
                    for (int i2 = 0; i2 < 3; i2++) {
                        this.points[i2].setColorBackground(color);
                    }
                }
            }
        }
    }

    /**
     * new BigDecimal(float) uses the float's exact binary value, then rounds half-up; 1.5f with 0
     * decimals gives "2". NaN and infinities throw NumberFormatException, and those values fall to
     * formatSubAppend.
     */
    private String formatDataDF(float formatData, int originalDF) {
        try {
            return new BigDecimal(formatData).setScale(originalDF, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return formatSubAppend(formatData, originalDF);
        }
    }

    /**
     * Works on the float's text. With a dot, the text is cut at dot index plus df characters, or
     * padded with zeros up to that length. Without a dot, as for the text of NaN or an infinity,
     * the result is a dot followed by df zeros, so NaN with df 2 gives ".00".
     */
    private String formatSubAppend(float floatNum, int df) {
        String doubleStr = String.valueOf(floatNum);
        StringBuilder result = new StringBuilder();
        int valueLength = doubleStr.length();
        int dotIndex = doubleStr.indexOf(".");
        int i;
        if (dotIndex >= 0) {
            int needToLength = dotIndex + df;
            if (valueLength >= needToLength) {
                return doubleStr.substring(0, needToLength);
            }
            result.append(doubleStr);
            needToLength -= valueLength;
            for (i = 0; i < needToLength; i++) {
                result.append("0");
            }
        } else {
            result.append(".");
            for (i = 0; i < df; i++) {
                result.append("0");
            }
        }
        return result.toString();
    }

    /**
     * The first highlight builds three copies, one per chart slot, each marked as following
     * another chart. Later highlights reset those copies in place, so the list always keeps three
     * entries.
     */
    private void setHighlight(Highlight highlight) {
        this.isHighLightTime = true;
        if (this.highlights == null || this.highlights.size() == 0) {
            int i;
            this.highlights = new ArrayList<>();
            for (i = 0; i < 3; i++) {
                Highlight mHighlight = new Highlight(highlight.getEvent(), highlight.getXIndex(), highlight.getValue(), highlight.getDataIndex(), highlight.getDataSetIndex());
                highlight.setDf(FormatUtils.getDecimalFormat("" + this.positionDF));
                mHighlight.setHasFollow(true);
                this.highlights.add(mHighlight);
            }
            return;
        }
        for (int i2 = 0; i2 < this.highlights.size(); i2++) {
            this.highlights.get(i2).resetHighlight(highlight.getEvent(), highlight.getXIndex(), highlight.getValue(), highlight.getDataIndex(), highlight.getDataSetIndex());
        }
    }

    private boolean hasVisibleXIndexEnd() {
        return getVisibleXIndexRight() == this.kLineDatas.size() - 1;
    }

    /**
     * Most public entry points check this first, so calls before the first load or after
     * releaseMemory do nothing.
     */
    private boolean hasKlineData() {
        return this.kLineDatas != null && this.kLineDatas.size() > 0;
    }

    private boolean hasListData() {
        return this.listData != null && this.listData.size() > 0;
    }

    /**
     * positionChart is a chart index. The matching label row is parameterDs[positionChart - 1],
     * which is reset to its default text.
     */
    private void transformDataDeputy(int positionChart) {
        this.isTransformDataTime = true;
        this.calculateDatas[positionChart] = this.transListData.transformIndexDeputy(this.chartList.get(positionChart), this.kLineDatas, this.indexList.get(positionChart).intValue());
        setMsgHighlightD_null(positionChart - 1);
    }

    private void calCombinedData() {
        transformData(-1);
        setDataChart(-1);
    }

    /**
     * Runs only for the first page, so load-more pages do not change volumeMax or hasVol.
     * volAverages receives each candle's raw volume, and volumeMax later chooses how
     * setMsgHighlightD formats volume.
     */
    private void calculateAverage() {
        if (isNetWorkRefreshFrist()) {
            if (this.volAverages == null) {
                this.volAverages = new ArrayList<>();
            } else {
                this.volAverages.clear();
            }
            this.volumeMax = 0.0f;
            this.volCountReal = 0.0d;
            int size = this.kLineDatas.size();
            for (int i = 0; i < size; i++) {
                float itemVolume = this.kLineDatas.get(i).vol;
                this.volumeMax = Math.max(this.volumeMax, itemVolume);
                this.volCountReal += (double) itemVolume;
                this.volAverages.add(Float.valueOf(itemVolume));
            }
            this.hasVol = this.volCountReal > 0.0d;
        }
    }

    private boolean isNetWorkRefreshFrist() {
        return this.networkCount < 2;
    }

    /**
     * Clears every chart's values, hidden deputies included, but leaves the chart objects and
     * their listeners in place.
     */
    private void initDrawView() {
        if (this.chartList != null) {
            Iterator<CombinedChart> it = this.chartList.iterator();
            while (it.hasNext()) {
                final CombinedChart mChart = it.next();
                if (mChart != null) {
                    mChart.clearValues();
                }
            }
        }
    }

    /**
     * The label areas are made visible before the series are computed and the view is positioned.
     */
    private void calData() {
        defaultViewVisible();
        calCombinedData();
    }

    /**
     * Both casts must succeed before context is stored. A host missing either interface gets a
     * ClassCastException with a message naming the required listeners.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.loadDataListener = (LoadStateListener) context;
            this.drawHighOpenListener = (DrawKValueListener3) context;
            this.context = context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnUDPListener,loadDataListener");
        }
    }

    /**
     * Shows the host's value panel if it is hidden. The position is clamped into the candle list,
     * and the previous close passed to the host is the prior candle's close, or the candle's own
     * close at position 0. Master and deputy labels then follow the same index.
     */
    private void setParameterDataSelected(int position) {
        if (!this.drawHighOpenListener.isVisible(this.varieties_count)) {
            this.drawHighOpenListener.showHighOpenValue(this.varieties_count);
        }
        if (position < 0) {
            position = 0;
        } else if (position >= this.kLineDatas.size()) {
            position = this.kLineDatas.size() - 1;
        }
        this.positionHighLight = position;
        this.drawHighOpenListener.setHighOpenValue(this.kLineDatas.get(position), this.varieties_count, position != 0 ? this.kLineDatas.get(position - 1).close : this.kLineDatas.get(position).close);
        setMsgHighlightM(position);
        setMsgHighlightD(position);
    }

    private void setParameterDataSelected(int position, boolean selected) {
    }

    /**
     * The loop runs from chart 1 up to both the slot count and chartCount; with one deputy that is
     * chart 1 only.
     */
    private void setMsgHighlightD(int x) {
        int lengthDeputys = Math.min(this.calculateDatas.length, this.chartCount);
        for (int i = 1; i < lengthDeputys; i++) {
            setMsgHighlightD(x, i);
        }
    }

    private void setMsgHighlightD_null() {
        for (int i = 0; i < this.chartCountDeputy; i++) {
            setMsgHighlightD_null(i);
        }
    }

    /**
     * Entry 14 shows the candle volume. Other indicators collect one "name + value" string per
     * series into deputyVals and join them with spaces into deputyStrs, which spanString colors by
     * segment.
     */
    private void setMsgHighlightD(int position, int indexDeputy) {
        initDepytyVal();
        if (this.indexList.get(indexDeputy).intValue() == 14) {
            if (this.volumeMax > 100000.0f) {
                // Above 100000 the volume is divided by 10000 and shown with four decimals; a
                // volume of 250000, for example, becomes 25.0000 followed by the unit suffix.
                this.deputyStrs = this.paramValuesMsg[indexDeputy][0] + formatDataDF(this.kLineDatas.get(position).vol / 10000.0f, 4) + "万手";
            } else {
                this.deputyStrs = this.paramValuesMsg[indexDeputy][0] + this.kLineDatas.get(position).vol;
            }
        } else {
            int lengthData = Math.min(this.paramValuesMsg[indexDeputy].length, this.calculateDatas[indexDeputy].length);
            for (int i = 0; i < lengthData; i++) {
                this.deputyStr = this.paramValuesMsg[indexDeputy][i] + formatDataDF(this.calculateDatas[indexDeputy][i][position], this.positionDF);
                this.deputyVals.add(this.deputyStr);
                this.deputyStrs += this.deputyStr + " ";
            }
        }
        spanString(indexDeputy - 1);
    }

    private void initDepytyVal() {
        this.deputyStrs = "";
        if (this.deputyVals == null) {
            this.deputyVals = new ArrayList<>();
        } else if (this.deputyVals.size() > 0) {
            this.deputyVals.clear();
        }
    }

    /**
     * mode is a deputy slot, and its default text comes from paramDefaults[mode + 1] because slot
     * 0 of paramDefaults belongs to the master.
     */
    private void setMsgHighlightD_null(int mode) {
        this.parameterDs[mode].setText(this.paramDefaults[mode + 1]);
    }

    /**
     * Master index 12 keeps its value area hidden; every deputy row is shown.
     */
    private void defaultViewVisible() {
        if (this.data2show_master != null) {
            if (this.indexList.get(0).intValue() == 12) {
                this.data2show_master.setVisibility(View.GONE);
            } else {
                this.data2show_master.setVisibility(View.VISIBLE);
            }
        }
        if (this.parameterDs != null) {
            for (TextView textView : this.parameterDs) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the value areas only on the first page, so load-more and later reloads keep the labels
     * visible.
     */
    private void defaultViewGone() {
        if (isNetWorkRefreshFrist()) {
            if (this.data2show_master != null) {
                this.data2show_master.setVisibility(View.GONE);
            }
            if (this.parameterDs != null) {
                for (TextView textView : this.parameterDs) {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * position is the deputy slot and becomes the chart index after the increment. Without
     * collected values, the plain string is shown as it is.
     */
    private void spanString(int position) {
        SpannableString span;
        if (this.deputyVals == null || this.deputyVals.size() <= 0) {
            this.parameterDs[position].setText(this.deputyStrs);
            return;
        }
        span = new SpannableString(this.deputyStrs);
        int from = 0;
        position += 1;
        int type = this.indexList.get(position).intValue();
        for (int i = 0; i < this.deputyVals.size(); i++) {
            int to = this.deputyVals.get(i).length() + from;
            int intColor = this.paramValuesColors[position][i];
            // These values are colored by their sign instead of the parameter color
            if (i == 2 && type == 13 || ((i == 0 && type == 30) || ((i == 0 && type == 31) || (i == 0 && type == 32)))) {
                // The value is the text after the first colon. A negative number takes colorGreen,
                // zero or a positive number takes text_hq_red, and text that does not parse keeps
                // the parameter color.
                String[] vals = this.deputyVals.get(i).trim().split(":");
                if (vals.length > 1) {
                    String valueStr = vals[1].trim();
                    if (!TextUtils.isEmpty(valueStr)) {
                        try {
                            if (Float.valueOf(valueStr).floatValue() < 0.0f) {
                                intColor = this.context.getColor(R.color.colorGreen);
                            } else {
                                intColor = this.context.getColor(R.color.text_hq_red);
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. from = to + 1 skips the joining space; for
            // "A:1.00 B:2.00 " the spans cover 0 to 6 and 7 to 13.
            span.setSpan(new ForegroundColorSpan(intColor), from, to, 33);
            from = to + 1;
        }
        this.parameterDs[position - 1].setText(span);
    }

    /**
     * Restarts paging from the newest data. The request count drops to 1 and the period length is
     * recomputed, and firstDataUnixTime returns to 0 so the request is not tied to an older page.
     */
    private void refrashData() {
        this.networkCount = 1;
        initSetIndexData();
        this.isLoadingMore = false;
        this.firstDataUnixTime = 0;
        doNetWork();
    }

    /**
     * Marks the load as busy, updates the period label and sends the request, whose result comes
     * back through onPostExecute(String).
     */
    private void doNetWork() {
        loadStateStart();
        // A timeValue outside time_array gets a fixed label only for 20, 21 and 22; other values
        // leave the label unchanged.
        if (this.timeValue < 0 || this.timeValue >= this.time_array.length) {
            if (this.timeValue == 20) {
                this.tv_recycle.setText("日线");
            } else if (this.timeValue == 21) {
                this.tv_recycle.setText("周线");
            } else if (this.timeValue == 22) {
                this.tv_recycle.setText("月线");
            }
        } else {
            this.tv_recycle.setText(this.time_array[this.timeValue]);
        }
        new NetData().getKlineDataTask("hq", this.selected, this.code, this.timeflag, this.firstDataUnixTime, getContext(), this);
    }

    private void loadStateEnd() {
        this.loadDataListener.progressGone();
    }

    /**
     * Clears the highlight and the end-of-data flag and blocks pushes until the response is
     * processed.
     */
    private void loadStateStart() {
        this.isHighLightTime = false;
        this.isLoadEnd = false;
        this.isGetdataAndUpdate = true;
        this.loadDataListener.progressVisible();
    }

    public List<KLineBean> getListData() {
        return this.listData;
    }

    /**
     * The level line must exist before the master chart receives it. The chart list and border
     * listener follow, then each chart gets its styling, gesture listener and selection listener.
     */
    private void initChart() {
        this.levelLastVal = MPChartUtil.getLevelLastVal(this.context, FormatUtils.getDecimalFormat("" + this.positionDF));
        this.chartMaster.setLevelLastVal(this.levelLastVal);
        initChartList();
        initOnChartBorderListener();
        // Each row lists the other charts in order; with three charts, row 1 holds charts 0 and 2.
        if (this.chartFollows == null) {
            this.chartFollows = (CombinedChart[][]) Array.newInstance(CombinedChart.class, new int[]{this.chartCount, this.chartCount - 1});
        }
        int k;
        for (int i = 0; i < this.chartCount; i++) {
            k = 0;
            for (int j = 0; j < this.chartCount; j++) {
                if (i != j) {
                    this.chartFollows[i][k] = this.chartList.get(j);
                    k++;
                }
            }
        }
        for (k = 0; k < this.chartCount; k++) {
            this.chartSet.initChart(this.chartList.get(k), k);
            this.chartList.get(k).setOnChartGestureListener(new MyOnChartGestureListener(k));
            final int chartIndex = k;
            // A selection marks the highlight state, updates the shared highlight copies and shows
            // them on every other chart by list index. Labels then follow the selected candle; a
            // null highlight counts as nothing selected.
            this.chartList.get(k).setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    if (h == null) {
                        onNothingSelected();
                        return;
                    }
                    isHighLightTime = true;
                    h.setDf(FormatUtils.getDecimalFormat("" + positionDF));
                    setHighlight(h);
                    for (int i = 0; i < chartList.size(); i++) {
                        if (chartIndex != i && highlights != null && highlights.size() > i) {
                            chartList.get(i).highlightValues(new Highlight[]{highlights.get(i)});
                        }
                    }
                    setParameterDataSelected(h.getXIndex());
                }

                @Override
                public void onNothingSelected() {
                    if (isHighLightTime) {
                        clearnHighlightValue();
                    }
                }
            });
        }
    }

    /**
     * Rebuilding the list resets chartCount to the number of laid-out charts (master plus two
     * deputies), which checkDeputyChart later reduces.
     */
    private void initChartList() {
        if (this.chartList == null) {
            this.chartList = new ArrayList<>();
        } else if (this.chartList.size() > 0) {
            this.chartList.clear();
        }
        this.chartList.add(this.chartMaster);
        this.chartList.addAll(Arrays.asList(this.chartDeputys));
        this.chartCount = this.chartList.size();
    }

    public void checkDeputyChart() {
        checkDeputyChart(false);
    }

    /**
     * The deputy count is fixed at 1: the first deputy is shown and the second is hidden, and it
     * is cleared when isNeedClean is set. Reducing chartCount schedules a final sync so the
     * remaining charts realign.
     */
    public void checkDeputyChart(boolean isNeedClean) {
        this.chartCountDeputy = 1;
        for (int i = 0; i < 2; i++) {
            if (i < this.chartCountDeputy) {
                this.rl_deputys[i].setVisibility(View.VISIBLE);
            } else {
                this.rl_deputys[i].setVisibility(View.GONE);
                if (isNeedClean) {
                    chartClean(this.chartDeputys[i]);
                }
            }
        }
        if (this.chartCount != this.chartCountDeputy + 1) {
            this.chartCount = this.chartCountDeputy + 1;
            syncChartsHandleSend();
        }
    }

    /**
     * Positions 0 to 2 are accepted; position 0 rebuilds the master, and 1 or 2 rebuild that
     * deputy chart.
     */
    public void changeChartState(int position) {
        if (position >= 0 && position < 3) {
            if (position == 0) {
                changeChartStateMaster();
            } else {
                changeChartStateDeputy(position);
            }
        }
    }

    public void changeChartStateMaster() {
        if (hasKlineData() && this.chartMaster != null) {
            transformDataMaster();
            notifyChartMaster();
            updataHighLightM();
        }
    }

    public void changeChartStateDeputy(int positionChart) {
        if (hasKlineData() && positionChart > 0) {
            transformDataDeputy(positionChart);
            notifyChart(positionChart);
        }
    }

    private void updataHighLightM() {
        checkVisibleXIndexRight();
        setMsgHighlightM();
    }

    public void chartClean(CombinedChart chart) {
        if (chart.getData() != null) {
            ((CombinedData) chart.getData()).cleanAllData();
        }
        chart.clearValues();
    }

    private void initDataSet() {
        checkDeputyChart();
        for (int i = 0; i < 3; i++) {
            initDataSet(i);
        }
    }

    /**
     * Fills label names, default text and colors for one slot from Const125 tables and settings.
     * The master also sets its marker dots and the number of visible rows. Deputies build a
     * default string with their parameters, and colors come from the configured parameter colors.
     */
    private void initDataSet(int mode) {
        if (mode >= 0 && mode < 3) {
            int index = this.indexList.get(mode).intValue();
            this.paramValuesMsg[mode] = Const125.INDEX_PARAM_NAME_K_LINE[index];
            // When MyApplication.lang is anything other than "CN", the names come from
            // INDEX_PARAM_ENNAME_K_LINE.
            if (!"CN".equals(MyApplication.lang)) {
                this.paramValuesMsg[mode] = Const125.INDEX_PARAM_ENNAME_K_LINE[index];
            }
            this.paramDefaults[mode] = Const125.INDEX_NAME_K_LINE[index];
            int length;
            int j;
            if (mode == 0) {
                this.master_index.setText(this.paramDefaults[mode]);
                length = this.paramValuesMsg[mode].length;
                // Indices 0 and 2 rewrite each row as "MA" + configured parameter + ":". For index
                // 0 the row count comes from getChartParamMacd instead of the table length.
                if (index != 0 && index != 2) {
                    if (index == 6) {
                        // For index 6 the row count is twice parameter 1 plus one; parameter 3,
                        // for example, gives 7 rows. Rows after the first alternate between colors
                        // INDEX_PARAM_COLOR_PP and INDEX_PARAM_COLOR_PP + 1.
                        length = (PriceSettingSP.getParamValues(this.context, 6)[1] * 2) + 1;
                        this.paramValuesColors[0][0] = Color.parseColor(PriceSettingSP.getParamColor(this.context, index, 0));
                        this.points[0].setColorBackground(this.paramValuesColors[0][0]);
                        for (j = 1; j < length; j++) {
                            this.paramValuesColors[0][j] = Color.parseColor(PriceSettingSP.getParamColor(this.context, index, Const125.INDEX_PARAM_COLOR_PP + ((j + 1) % 2)));
                            this.points[j].setColorBackground(this.paramValuesColors[0][j]);
                        }
                    } else if (index == 38) {
                        for (j = 0; j < length; j++) {
                            this.paramValuesMsg[0][j] = "MA" + PriceSettingSP.getParamValue(this.context, index, j) + ":";
                            this.paramValuesColors[0][j] = Color.parseColor(PriceSettingSP.getParamColor(this.context, index, j));
                            this.points[j].setColorBackground(this.paramValuesColors[0][j]);
                        }
                    } else {
                        for (j = 0; j < length; j++) {
                            this.paramValuesColors[0][j] = Color.parseColor(PriceSettingSP.getParamColor(this.context, index, j));
                            this.points[j].setColorBackground(this.paramValuesColors[0][j]);
                        }
                    }
                } else {
                    if (index == 0) {
                        length = PriceSettingSP.getChartParamMacd(this.context);
                    }
                    for (j = 0; j < length; j++) {
                        this.paramValuesMsg[0][j] = "MA" + PriceSettingSP.getParamValue(this.context, index, j) + ":";
                        this.paramValuesColors[0][j] = Color.parseColor(PriceSettingSP.getParamColor(this.context, index, j));
                        this.points[j].setColorBackground(this.paramValuesColors[0][j]);
                    }
                }
                // Shows exactly the first length master rows and hides the rest of the nine.
                setMsgValueViewM(length);
                return;
            }
            int i;
            if (mode == 1) {
                // The index label shows the bare name; the parameter list is appended afterwards
                // only to paramDefaults, which setMsgHighlightD_null shows in the value row.
                this.parameter_index.setText(this.paramDefaults[mode]);
            } else {
                this.parameter_index2.setText(this.paramDefaults[mode]);
            }
            // Entry 14 gets a fixed default text and no colors, because its value row is formatted
            // from volume.
            if (index == 14) {
                this.paramDefaults[mode] = "成交量";
                return;
            }
            // The default becomes name + "(" + parameters joined by ", " + ") "; a name X with
            // parameters 12 and 26, for example, gives "X(12, 26) ".
            length = Const125.INDEX_PARAM_VALUE_DEFAULT[index].length;
            String[] strArr = this.paramDefaults;
            strArr[mode] = strArr[mode] + "(";
            for (j = 0; j < length; j++) {
                if (j == length - 1) {
                    strArr = this.paramDefaults;
                    strArr[mode] = strArr[mode] + PriceSettingSP.getParamValue(this.context, index, j) + ") ";
                } else {
                    strArr = this.paramDefaults;
                    strArr[mode] = strArr[mode] + PriceSettingSP.getParamValue(this.context, index, j) + ", ";
                }
            }
            length = Const125.INDEX_PARAM_COLOR_NAME[index].length;
            // For these three indices slot 0 takes configured color 2, and slots 1 and 2 take
            // colors 0 and 1.
            if (index == 30 || index == 31 || index == 32) {
                this.paramValuesColors[mode][0] = Color.parseColor(PriceSettingSP.getParamColor(this.context, index, 2));
                for (i = 0; i < 2; i++) {
                    this.paramValuesColors[mode][i + 1] = Color.parseColor(PriceSettingSP.getParamColor(this.context, index, i));
                }
                return;
            }
            for (i = 0; i < length; i++) {
                this.paramValuesColors[mode][i] = Color.parseColor(PriceSettingSP.getParamColor(this.context, index, i));
            }
        }
    }

    public void setMsgValueViewM(int valueCount) {
        int count = this.ll_parameter_masters.length;
        for (int i = 0; i < count; i++) {
            if (i < valueCount) {
                this.ll_parameter_masters[i].setVisibility(View.VISIBLE);
            } else {
                this.ll_parameter_masters[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Three slots for master and two deputies, each with room for nine labels and colors to match
     * the nine master rows.
     */
    private void initData() {
        this.calculateDatas = new float[3][][];
        this.paramDefaults = new String[3];
        this.paramValuesMsg = (String[][]) Array.newInstance(String.class, new int[]{3, 9});
        this.paramValuesColors = (int[][]) Array.newInstance(int.class, new int[]{3, 9});
    }

    /**
     * The same listener is set on every chart. Only pulling past the left border triggers an
     * action, which loads older candles; the right-side and cancel callbacks do nothing.
     */
    private void initOnChartBorderListener() {
        this.onChartBorderListener = new OnChartBorderListener() {
            @Override
            public void rescroll2Zero(int position) {
                // A span below 26 candles is not stored, so limitTransAndScale keeps the last
                // usable span.
                int count = chartList.get(position).getHighestVisibleXIndex() - chartList.get(position).getLowestVisibleXIndex();
                if (count >= SCREEM_POINT_SHOW_MIN) {
                    showCountLast = count;
                }
            }

            @Override
            public void onRefreshLeft(int xIndex, Matrix touchMatrix) {
                // networkCount starts at 1 and rises once per accepted load, so at most seven
                // older pages load before the toast appears. The scroll reset is delayed so the
                // charts can return from the left edge.
                if (isLoadEnd || networkCount > 7) {
                    handler.sendEmptyMessageDelayed(CHART_SET_SCROLL, 100);
                    MyApplication.setToast(context.getString(R.string.no_more_data));
                    return;
                }
                thisTime = System.currentTimeMillis() / 1000;
                // Throttle loading older data to once every 5 seconds
                if (!hasKlineData() || !hasListData() || isGetdataAndUpdate || (lastTime > 0 && thisTime - lastTime < 5)) {
                    // Pulls are ignored without data or while busy, and a pull within 5 seconds of
                    // the last load only bounces the charts back.
                    handler.sendEmptyMessageDelayed(CHART_SET_SCROLL, 100);
                    return;
                }
                // The count is raised before the request, and a final matrix sync is queued so all
                // charts match before the load starts.
                networkCount = networkCount + 1;
                syncChartsHandleSend();
                loadingMoreData();
            }

            @Override
            public void onRefreshRight(int xIndex, Matrix touchMatrix) {
            }

            @Override
            public void onCancelRight(int xIndex) {
            }

            @Override
            public void onCancelLeft(int xIndex) {
            }
        };
        for (int i = 0; i < this.chartCount; i++) {
            this.chartList.get(i).setOnChartBorderListener(this.onChartBorderListener);
        }
    }

    /**
     * Public entry for switching instrument, period or indicator. The period label format is
     * updated before refrashData recomputes time_diff and reloads from the newest data.
     */
    public void refrash(String selected, String code, String timeflag, int k_MinValue, int indexDataSelected) {
        MyLogger.yLog().e("------------->refrash");
        this.selected = selected;
        this.code = code;
        this.timeflag = timeflag;
        this.timeValue = k_MinValue;
        this.indexValue = indexDataSelected;
        transformChange();
        refrashData();
    }

    /**
     * A refresh request from settings or from the broadcast is consumed and the indicators are
     * rebuilt at the current left edge; the chart rectangles are re-measured 1.6 s later.
     * Separately, being paused longer than one period minus 10 seconds triggers a full reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PriceSettingSP.isChartRefresh4Kline(this.context) || this.isChartRefresh) {
            PriceSettingSP.setChartRefresh4Kline(this.context, false);
            this.isChartRefresh = false;
            transformReset();
            initDataSet();
            if (this.chartList == null || this.chartList.size() <= 0 || this.chartList.get(0) == null) {
                calCombinedData(-1);
            } else {
                calCombinedData(this.chartList.get(0).getLowestVisibleXIndex());
            }
            setChartRect(1600);
        }
        // For example, with min1 (60 seconds) a pause of 51 seconds reloads the data.
        if (TimeUtils.getUnixTimeInt(this.context) - this.onPauseTime > this.time_diff - 10) {
            refrashData();
        }
    }

    /**
     * Stores the pause time read by onResume; after releaseMemory nulls the context, it is no
     * longer updated.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.context != null) {
            this.onPauseTime = TimeUtils.getUnixTimeInt(this.context);
        }
    }

    /**
     * Resets the chart line types in both transformers and clears the transform flag, so the
     * following rebuild accepts pushes again.
     */
    private void transformReset() {
        if (this.transListData != null) {
            this.transListData.resetChartTypeLine();
        }
        if (this.transUpData != null) {
            this.transUpData.resetChartTypeLine();
        }
        this.isTransformDataTime = false;
    }

    /**
     * The receiver is unregistered before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        destoryReceive();
        super.onDestroy();
    }

    /**
     * Drops all queued handler messages first, so no delayed redraw touches the cleared charts.
     * Nulling context makes later pushes and network results return early.
     */
    public void releaseMemory() {
        this.handler.removeCallbacksAndMessages(null);
        initDrawView();
        this.timeNow_UDP = null;
        if (this.kLineDatas != null) {
            this.kLineDatas.clear();
            this.kLineDatas = null;
        }
        if (this.listData != null) {
            this.listData.clear();
            this.listData = null;
        }
        this.transListData = null;
        this.context = null;
    }
}
