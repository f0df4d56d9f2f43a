/*
 * Shows a candlestick chart for one quoted symbol as a master chart plus up to two deputy charts,
 * each drawing a chosen technical indicator with text readouts above it. A request fills
 * `kLineDatas` through `onPostExecute(String)`. `setData` then computes volume statistics and the
 * indicator arrays in `calculateDatas` via `TransListData`, and `moveViewToX` sets the zoom and
 * scroll position. Dragging past the left edge requests older pages, which are put in front of the
 * series, and pushed quotes either change or extend the newest bar through `showNew`. The three
 * charts share one zoom and pan state. The touched chart's touch matrix is copied into `mValues`
 * and applied to the others at once, then again after a short delay. All redraws, re-enabling of
 * drag and matrix syncs go through `handler`, so they run one after another on its thread and
 * repeated requests can be merged.
 */
package net.bralaro.goldprice.m122.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.ListDataMsg;
import net.bralaro.goldprice.m122.interfaces.DrawKValueListener2;
import net.bralaro.goldprice.m122.interfaces.NetDataListener;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m122.tools.ChartSetKLine;
import net.bralaro.goldprice.m122.tools.MPChartUtil;
import net.bralaro.goldprice.m122.tools.NetData;
import net.bralaro.goldprice.m122.tools.TransListData;
import net.bralaro.goldprice.m122.tools.TransUpData;
import net.bralaro.goldprice.m122.ui.MarketDrawA;
import net.bralaro.goldprice.m125.colors.ColorCircleView;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

/**
 * 走势-K线
 *
 */
public class MarketKLineF extends MarketBaseF implements NetDataListener {

    View data2show_master;
    CombinedChart chartMaster;//k线 主图
    TextView master_index;
    /**
     * Nine readout views for the master indicator; slot i lines up with `points[i]` and
     * `ll_parameter_masters[i]`, because `findView` builds all three from id arrays in the same
     * order.
     */
    TextView[] parameterMasters;//主图参数
    RelativeLayout load_view;
    TextView parameter_index, parameter_index2;//MACD,Vol,更多...
    RelativeLayout[] rl_deputys;
    /**
     * The two deputy charts; `initChartList` puts them after `chartMaster` in `chartList`, so
     * deputy i is chart index i + 1.
     */
    CombinedChart[] chartDeputys;//k线 副图
    TextView[] parameterDs;//副图参数
    ColorCircleView[] points;
    View[] view_indexclicks;
    LinearLayout[] ll_parameter_masters;
    Activity activity;
    private View view;

    /**
     * Each id array below is turned by `findView` into a view array of the same length and order,
     * so index i means the same slot in every array.
     */
    int[] view_indexclicksIds = {R.id.view_indexclick_master, R.id.view_indexclick_deputy0, R.id.view_indexclick_deputy1};
    int[] ll_parameter_mastersIds = {R.id.ll_parameter_master0, R.id.ll_parameter_master1, R.id.ll_parameter_master2, R.id.ll_parameter_master3, R.id.ll_parameter_master4, R.id.ll_parameter_master5, R.id.ll_parameter_master6, R.id.ll_parameter_master7, R.id.ll_parameter_master8};
    int[] pointsIds = {R.id.view_point_index_master0, R.id.view_point_index_master1, R.id.view_point_index_master2, R.id.view_point_index_master3, R.id.view_point_index_master4, R.id.view_point_index_master5, R.id.view_point_index_master6, R.id.view_point_index_master7, R.id.view_point_index_master8};
    int[] parameterMastersIds = {R.id.tv_parameter_master0, R.id.tv_parameter_master1, R.id.tv_parameter_master2, R.id.tv_parameter_master3, R.id.tv_parameter_master4, R.id.tv_parameter_master5, R.id.tv_parameter_master6, R.id.tv_parameter_master7, R.id.tv_parameter_master8};
    int[] rl_deputysIds = {R.id.rl_deputy0, R.id.rl_deputy1};
    int[] chartDeputysIds = {R.id.chart1, R.id.chart2};
    int[] parameterDsIds = {R.id.parameter_d, R.id.parameter_d2};


    /**
     * Indicator id per chart: index 0 is the master, 1 and 2 the deputies; the ids index the
     * `Const125` name, parameter and color tables.
     */
    ArrayList<Integer> indexList;//技术指标参数
    private int indexValue;//当前指标

    /**
     * Snapshots of each chart's touch matrix, filled the first time `initMatrixVal` runs and read
     * by `syncChartsMastrix2(int, boolean)`.
     */
    List<float[]> chartMatrixVals;
    List<float[]> chartMatrixValsTouch;
    List<Matrix> chartMatrixs;
    private int[] matrix;
    private float[] chartMatrixValue;
    private boolean[] chartMatrixBoolean;
    private float[] matrixChangeX;

    /**
     * Readout label prefixes per chart, nine per chart (see `initData`); `setMsgHighlightM` and
     * `setMsgHighlightD` put formatted values after them.
     */
    private String[][] paramValuesMsg;

    public float[] matrixLastValM;
    public float[] matrixLastValD;
    private boolean isAdd2ListData;
    /**
     * Number of charts that take part in redraws, syncs and highlights: `initChartList` sets it to
     * the list size (3), and `checkDeputyChart` then sets it to the deputy count plus one.
     */
    private int chartCount = 3;//图表个数
    private int chartCountDeputy = 1;
    /**
     * Index into `dfs`, taken from the "decimal" argument, so it has to stay within 0..6; being
     * static, it is shared by every instance.
     */
    public static int positionDF = 2;//位置
    private long difUdpLastDateUnix;
    private LevelLastVal levelLastVal;
    public static final DecimalFormat[] dfs = {Const.df0, Const.df1, Const.df2, Const.df3, Const.df4, Const.df5, Const.df6};
    private String code;//代码
    private String selected;//所选代码
    private String timeflag = "day";
    /**
     * Per chart, the indicator name; for deputies `initDataSet` expands it to the name plus its
     * parameter list, and that text is shown whenever no bar is highlighted.
     */
    private String[] paramDefaults;//默认参数(副图)
    /**
     * Readout colors per chart and line, nine per chart, parsed from the stored color settings.
     */
    private int[][] paramValuesColors;
    /**
     * `deputyStrs` is the full deputy readout; `deputyVals` keeps its pieces in order so
     * `spanString` can color each one by offset.
     */
    private String deputyStr, deputyStrs;//散图高亮->副图
    private List<String> deputyVals;//散图高亮->副图
    /**
     * Screen width divided by height, and height divided by width; e.g. 1080x2340 gives about
     * 0.4615 and 2.1667.
     */
    private float[] screenWH_HW;//i手机屏幕宽高比
    ChartSetKLine chartSet;//图表工具
    private TransListData transListData;//计算
    private PriceData timeNow_UDP;
    private LoadStateListener loadDataListener;
    private DrawKValueListener2 drawHighOpenListener;
    private List<Float> volAverages;
    private float volumeMax;
    /**
     * Indicator output per chart as [line][bar]; `setData` allocates 59 rows of four lines each,
     * and only the rows of visible charts are replaced by transform results.
     */
    private float[][][] calculateDatas;
    private Context context;
    /**
     * The whole series on screen, oldest first: fresh loads replace it, older pages are put in
     * front, and pushes change or add the last element.
     */
    private List<KLineBean> kLineDatas;//数据集合
    /**
     * Only the page from the most recent response; `onPostExecute(String)` empties it before
     * filling it again.
     */
    private List<KLineBean> listData;//K线数据

    private ListDataMsg<KLineBean> listDataMsg;

    /**
     * 网络
     */
    private long firstDataUnixTime;
    /**
     * Seconds since the epoch for the last older-page load and the current left-edge drag; used to
     * allow at most one load every 5 s.
     */
    private long lastTime;
    private long thisTime;
    private OnIndexCheckedListener onIndexCheckedListener;
    /**
     * Request category passed to `NetData`; `onCreate` uses "hq" when the argument is missing.
     */
    private String flag;
    private String[] chartGestureType = {"Scale", "Start", "Translate", "End", "SingleTapped", "LongPressed", "DoubleTapped", "Fling"};

    /**
     * Message codes handled in `handleMsg`; sending one with `sendEmptyMessageDelayed` after
     * `removeMessages` keeps only the latest request.
     */
    private final int CHART_NOTIFY_DATA = 0x111;
    private final int CHART_NOTIFY_DATA_I = 0x113;
    private final int CHART_DRAG_ZOOM = 0x123;
    private final int CHART_RANGER_X = 0x124;
    private final int CHART_MOVE2POSITION = 0x125;
    private final int CHART_REFRESH_MATRIX = 0x126;
    private final int CHART_SET_SCROLL = 0x143;
    private final int CHART_SET_ORIENTATION = 0x144;
    private final int CHART_SET_RECT = 0x151;
    private final int CHART_SET_MATRIX = 0x161;
    private final int CHART_TRANS_SCALE = 0x171;

    /**
     * Created with the plain constructor, so it posts to the creating thread's looper; every
     * delayed redraw, sync and push update goes through it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }

    };
    /**
     * Unix seconds at the last pause; `onResume` compares it with `time_diff` to decide whether to
     * reload.
     */
    private int onPauseTime = -1;
    /**
     * Separate copy of the newest bar; `showNew` ignores pushes while it is null, and
     * `modifyListdata`/`addListdata` put it back in as the last element of `kLineDatas`.
     */
    private KLineBean lastKlineDatas;
    /**
     * Keeps `setDataChart` from setting the position more than once until the `CHART_DRAG_ZOOM`
     * message clears it.
     */
    private boolean isSetDataChartTime = false;
    /**
     * Length of one bar in seconds, derived from `timeflag` in `initSetIndexData`.
     */
    private int time_diff;
    private TransUpData transUpData;
    private int positionHighLight;
    /**
     * One reusable `Highlight` per chart position, so a selection in one chart can be mirrored in
     * the others.
     */
    private List<Highlight> highlights;

    /**
     * 副图参数文字着色
     *
     * @param deputyIndex
     */
    private void spanString(int deputyIndex) {
        // The pieces were joined with one space each, so every span starts one character after the
        // previous end; e.g. pieces of 7 and 7 characters get spans [0,7) and [8,15).
        if (deputyVals != null && deputyVals.size() > 0) {
            Spannable spannable = new SpannableString(deputyStrs);
            int off = 0;
            // The deputy slot is one behind `indexList`, whose index 0 is the master.
            int tapt = indexList.get(deputyIndex + 1);
            for (int k = 0; k < deputyVals.size(); k++) {
                int end = off + deputyVals.get(k).length();
                int color = paramValuesColors[deputyIndex + 1][k];

                // For indicator 13 the third value, and for indicator 30 the first, is colored by
                // its sign (green below zero, otherwise red) instead of its configured color.
                if ((k == 2 && tapt == 13) || (k == 0 && tapt == 30)) {//MACD DIF
                    // The number after the colon is parsed; text that does not parse keeps the
                    // configured color.
                    String[] strs = deputyVals.get(k).trim().split(":");
                    if (strs.length > 1) {
                        String str = strs[1].trim();
                        if (!TextUtils.isEmpty(str)) {
                            try {
                                float f = FormatUtils.getFloat(str);
                                if (f < 0) {
                                    color = context.getResources().getColor(R.color.green);
                                } else {
                                    color = context.getResources().getColor(R.color.red);
                                }
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
                spannable.setSpan(new ForegroundColorSpan(color), off, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                off = end + 1;
            }
            parameterDs[deputyIndex].setText(spannable);
        } else {
            // Empty `deputyVals` happens for the volume readout, which writes `deputyStrs`
            // directly, so it is shown without color spans.
            parameterDs[deputyIndex].setText(deputyStrs);
        }

    }

    private int visibleXIndexRight = 0;

    /**
     * Reads each visible chart's on-screen rectangle into its viewport handler; charts with index
     * >= `chartCountDeputy` are flagged as end charts, e.g. with one deputy the master gets false
     * and both deputies true.
     */
    private void setChartRect() {
        for (int index = 0; index < chartCount; index++) {
            chartList.get(index).getGlobalVisibleRect(chartRect);
            ViewPortHandler viewPortHandler = chartList.get(index).getViewPortHandler();
            viewPortHandler.setChartRect(chartRect.top, chartRect.bottom);
            viewPortHandler.setChartEnd(index <= chartCountDeputy - 1 ? false : true);
        }
    }

    /**
     * Any pending rect request is dropped first, so several calls in a row run once, after the
     * last delay given.
     */
    public void setChartRect(long delay) {
        handler.removeMessages(CHART_SET_RECT);
        handler.sendEmptyMessageDelayed(CHART_SET_RECT, delay);
    }

    private void setParameterDataSelected(int index, boolean isSelected) {
    }

    //高亮位置 -> 主图/副图参数
    private void setParameterDataSelected(int position) {
        if (!drawHighOpenListener.isVisible()) {
            drawHighOpenListener.showHighOpenValue();
        }
        if (position < 0) {
            position = 0;
        } else if (position >= kLineDatas.size()) {
            position = kLineDatas.size() - 1;
        }
        this.positionHighLight = position;
        // The first bar has no earlier bar, so its own close serves as the previous close.
        float lastClose = position == 0 ? kLineDatas.get(position).close : kLineDatas.get(position - 1).close;
        drawHighOpenListener.setHighOpenValue(kLineDatas.get(position), lastClose);
        setMsgHighlightM(position);
        setMsgHighlightD(position);
    }

    /**
     * Switches the indicator of chart `typeMode` (0 master, 1 or 2 deputy). An id that does not
     * fit that chart is replaced by the stored setting, and choosing the id already shown does
     * nothing. The order matters: `ckeckClickTypeIndex` marks the change so `setDataChart` keeps
     * the left edge, `indexList` is updated in place, then `initDataSet` rebuilds labels and
     * colors before `changeChartState` recomputes the data.
     */
    public void onClickTypeIndex(int typeIndex, int typeMode) {
        // Stops any pan still running from the last gesture, so the charts do not move while their
        // data is swapped.
        interruptTranslate();
        if (!hasKlineData() || typeMode < 0 || typeMode >= 3) return;

        if (typeMode == 0) {//0-master
            if (!IndexTools.isIndexMaster(typeIndex)) {//不是主图指标
                typeIndex = PriceSettingSP.getPriceIndexM(context);
            }
        } else {//1,2,...
            if (!IndexTools.isIndexDeputy(typeIndex)) {//不是副图指标
                typeIndex = PriceSettingSP.getPriceIndexs(context).get(typeMode);
            }
        }

        if (indexList.get(typeMode) == typeIndex) return;
        if (typeMode == 0) {
            MarketDrawA.currentIndex = typeIndex;
            PriceSettingSP.setPriceDetailTrdend(context, typeIndex == 100 ? true : false);
        }
        this.indexValue = typeIndex;
        ckeckClickTypeIndex();
        indexList.remove(typeMode);
        indexList.add(typeMode, typeIndex);
        initDataSet(typeMode);
        if (typeMode == 0) {
            defaultViewVisible();
        }
        changeChartState(typeMode);
        // Lets pushed quotes through again; `transformDataMaster`/`transformDataDeputy` blocked
        // them while recomputing.
        isTransformDataTime = false;
    }

    public void changeChartState(int typeMode) {
        if (typeMode < 0 || typeMode >= 3) return;
        if (typeMode == 0) {
            changeChartStateMaster();
        } else {
            changeChartStateDeputy(typeMode);
        }
    }


    /**
     * Recomputes the master lines, schedules its redraw after 200 ms and refreshes the readout at
     * the right-most visible bar.
     */
    public void changeChartStateMaster() {
        if (hasKlineData() && chartMaster != null) {
            transformDataMaster();
            notifyChartMaster();
            updataHighLightM();
        }

    }

    private void notifyChartMaster() {
        notifyChart(0);
    }

    /**
     * Recomputes one deputy chart, whose readout falls back to its title text, and redraws only
     * that chart.
     */
    public void changeChartStateDeputy(int typeMode) {
        if (!hasKlineData() || typeMode <= 0) return;
        transformDataDeputy(typeMode);
        notifyChart(typeMode);
    }

    private int dataSizeLast = 0;
    /**
     * True once the first x scale was applied to a series longer than one screen; later calls keep
     * the user's zoom instead of scaling again.
     */
    private boolean isSetxScaleCombin;


    /**
     * Sets zoom and position after data changes. On the first pass with more bars than fit a
     * screen it scales so about `SCREEM_POINT_SHOW` bars show and moves to `lastIndex`. Later
     * passes keep the last visible count `showCountLast`. Series no longer than one screen use the
     * capped scale from `setChartScaleX2`. Each path re-enables drag and zoom after a delay.
     */
    public void moveViewToX(int lastIndex) {
        if (chartMaster != null && hasKlineData()) {
            int dataSize = kLineDatas.size();
            if (dataSize > SCREEM_POINT_SHOW) {
                if (!isSetxScaleCombin) {
                    isSetxScaleCombin = true;
                    setChartScaleX(dataSize);
                    move2X(lastIndex);
                    handler.sendEmptyMessageDelayed(CHART_RANGER_X, 300);
                    allowDragZoom(400);
                } else {
                    // Visible bar count on the master; an out-of-range `lastIndex` becomes the
                    // start of the last screen, e.g. 600 bars with 80 visible gives 520.
                    int showCount = chartList.get(0).getHighestVisibleXIndex() - chartList.get(0).getLowestVisibleXIndex();
                    if (lastIndex < 0 || lastIndex >= kLineDatas.size()) {
                        lastIndex = kLineDatas.size() - (showCount <= 0 ? SCREEM_POINT_SHOW : showCount);
                    }
                    limitTransAndScale(dataSize, showCountLast, lastIndex);
                }
            } else {
                isSetxScaleCombin = false;
                setChartScaleX2(dataSize);
                notifyChart();
                handler.sendEmptyMessageDelayed(CHART_RANGER_X, 300);
                allowDragZoom(400);
            }
            dataSizeLast = dataSize;
        } else {
            allowDragZoom(200);
        }
    }

    /**
     * Reused buffer for `getGlobalVisibleRect`, so no `Rect` is allocated per call.
     */
    private Rect chartRect = new Rect();

    /**
     * With an int argument this overload redraws only one chart, through `CHART_NOTIFY_DATA_I`.
     */
    private void notifyChart(int typeMode) {
        notifyChart(typeMode, 200);
    }


    /**
     * Chart indexes outside 0..`chartCount`-1 are ignored when the message is handled, so hidden
     * deputies are not redrawn.
     */
    private void notifyChart(int index, long delay) {
        Message message = handler.obtainMessage();
        message.what = CHART_NOTIFY_DATA_I;
        message.arg1 = index;
        handler.sendMessageDelayed(message, delay);
    }

    private void notifyChart() {
        // The L suffix picks the all-charts overload; a plain 200 would choose `notifyChart(int)`
        // and ask for chart index 200.
        notifyChart(200L);
    }

    /**
     * `CHART_NOTIFY_DATA` redraws every visible chart, clears the busy flags and takes a new
     * matrix snapshot through `initMatrixVal`.
     */
    private void notifyChart(long delay) {
        handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA, delay);
    }

    /**
     * Drops a pending matrix sync and, if the last gesture has ended on a known chart, tells that
     * chart's touch listener to stop its running pan.
     */
    private void interruptTranslate() {
        syncChartsHandleRemove();
        if (isGestureEnd && typeModeLast >= 0 && chartList != null && typeModeLast < chartList.size()) {
            BarLineChartTouchListener barLineChartTouchListener = ((BarLineChartTouchListener) chartList.get(typeModeLast).getmChartTouchListener());
            if (barLineChartTouchListener != null) {
                barLineChartTouchListener.setInterruptTranslate(true);
            }
        }

    }


    /**
     * Replaces the symbol, period and indicator settings (keeping the caller's list object),
     * updates the date format and reloads from the newest page.
     */
    public void refrash(String selected, String code, String timeflag, int timeValue, int indexValue, ArrayList<Integer> indexList) {

        this.selected = selected;
        this.code = code;
        this.timeflag = timeflag;
        this.timeValue = timeValue;
        this.indexValue = indexValue;
        this.indexList = indexList;
        transformChange();
        refrashData();
    }

    /**
     * `networkCount` 1 puts the fragment back into first-page state and `firstDataUnixTime` 0 asks
     * for the newest bars; `initSetIndexData` recomputes the bar length for the new period.
     */
    private void refrashData() {
        networkCount = 1;
        initSetIndexData();
        isLoadingMore = false;
        firstDataUnixTime = 0;
        doNetWork();
    }


    //主图优化
    private void initMatrixVal() {
        if (mValues == null) {
            mValues = new float[9];
            matrixLastValM = new float[9];
            matrixLastValD = new float[9];
            chartMaster.getViewPortHandler().getMatrixTouch().getValues(mValues);
        } else {
            chartMaster.getViewPortHandler().getMatrixTouch().getValues(mValues);
            syncChartsHandleRemove();
        }

        if (chartMatrixs == null || chartMatrixVals == null) {
            matrix = new int[]{Matrix.MSCALE_X, Matrix.MSKEW_X, Matrix.MTRANS_X, Matrix.MSKEW_Y, Matrix.MSCALE_Y, Matrix.MTRANS_Y, Matrix.MPERSP_0, Matrix.MPERSP_1, Matrix.MPERSP_2,};
            chartMatrixValue = new float[9];
            chartMatrixBoolean = new boolean[9];
            matrixChangeX = new float[9];
            chartMatrixs = new ArrayList<>();
            chartMatrixVals = new ArrayList<>();
            chartMatrixValsTouch = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                chartMatrixs.add(chartList.get(j).getViewPortHandler().getMatrixTouch());
                chartMatrixVals.add(new float[9]);
                chartMatrixs.get(j).getValues(chartMatrixVals.get(j));
                chartMatrixValsTouch.add(new float[9]);
                ((BarLineChartTouchListener) chartList.get(j).getmChartTouchListener()).getMatrix().getValues(chartMatrixValsTouch.get(j));
            }
        }
    }

    private boolean hasKlineData() {
        return kLineDatas != null && kLineDatas.size() > 0 ? true : false;
    }

    private boolean hasListData() {
        return listData != null && listData.size() > 0 ? true : false;
    }


    /**
     * Chooses the date format from `timeValue` (below 7 includes the time of day) and sets
     * `time_diff` in seconds for `timeflag`, e.g. "min15" gives 900; an unknown flag falls back to
     * one day, 86400.
     */
    private void initSetIndexData() {
        if (this.timeValue < 7) {
            //走势-分时 分钟线
            this.formatDate = "yyyy-MM-dd HH:mm";
        } else {
            //走势-日K  周K  月K
            this.formatDate = "yyyy-MM-dd";
        }
        //获取秒数
        if ("min1".equals(timeflag)) {
            this.time_diff = 60;
        } else if ("min5".equals(timeflag)) {
            this.time_diff = 60 * 5;
        } else if ("min15".equals(timeflag)) {
            this.time_diff = 60 * 15;
        } else if ("min30".equals(timeflag)) {
            this.time_diff = 60 * 30;
        } else if ("min60".equals(timeflag)) {
            this.time_diff = 60 * 60;
        } else if ("min120".equals(timeflag)) {
            this.time_diff = 60 * 60 * 2;
        } else if ("min240".equals(timeflag)) {
            this.time_diff = 60 * 60 * 4;
        } else if ("day".equals(timeflag)) {
            this.time_diff = 60 * 60 * 24;
        } else if ("week".equals(timeflag)) {
            this.time_diff = 640800;
        } else if ("month".equals(timeflag)) {
            this.time_diff = 60 * 60 * 24 * 30;
        } else {
            this.time_diff = 60 * 60 * 24;
        }
    }

    public List<KLineBean> getListData() {
        return listData;
    }

    //更新数据
    private void setData() {
        calculateDatas = new float[59][4][kLineDatas.size()];

        calculateAverage();//重叠指标-叠加 MA/BOLL...
        calData();
    }

    /**
     * Indicator 12 on the master hides its readout row; the deputy readouts are always shown again
     * here.
     */
    private void defaultViewVisible() {
        if (data2show_master != null) {
            if (indexList.get(0) == 12) {
                data2show_master.setVisibility(View.INVISIBLE);
            } else {
                data2show_master.setVisibility(View.VISIBLE);
            }
        }
        if (parameterDs != null) {
            for (TextView view : parameterDs) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True while indicator arrays are being rebuilt; `showNew` drops pushed quotes during that
     * time so the series is not changed under the calculation.
     */
    private boolean isTransformDataTime = false;

    private void transformDataMaster() {
        isTransformDataTime = true;
        calculateDatas[0] = transListData.transformIndexMaster(chartMaster, kLineDatas, indexList.get(0));
    }

    /**
     * Recomputes only the given deputy and puts its readout back to the default title, since the
     * old values no longer fit.
     */
    private void transformDataDeputy(int typeMode) {
        isTransformDataTime = true;
        calculateDatas[typeMode] = transListData.transformIndexDeputy(chartList.get(typeMode), kLineDatas, indexList.get(typeMode));
        //view
        setMsgHighlightD_null(typeMode - 1);
    }

    //指标计算kLineDatas
    private void transformData(int lastIndex) {
        if (hasKlineData()) {
            this.isTransformDataTime = true;
            //主图 副图
            for (int i = 0; i < chartCount && i <= chartCountDeputy; i++) {
                calculateDatas[i] = transListData.transformIndex(chartList.get(i), kLineDatas, indexList.get(i));
            }
            setMsgHighlightM(lastIndex < 0 ? kLineDatas.size() - 1 : lastIndex);//初始化 最后一条(如果没有传递lastIndex)
            setMsgHighlightD_null();
        }

    }

    /**
     * After a push: a newly appended bar (`isReset`) or a series shorter than
     * `SCREEM_POINT_SHOW_MAX` (308) gets a full recompute. Longer series are updated in place by
     * `TransUpData`, which reports per chart whether anything changed so `transformNotify` redraws
     * only those.
     */
    private void transformData(boolean isReset) {
        if (isReset || kLineDatas.size() < SCREEM_POINT_SHOW_MAX) {//走势那边 Reset
            addXVals(isReset);
            transformData(kLineDatas.size() - 1);
        } else {//所有图都更新
            boolean[] typeRenew = new boolean[chartCount];
            transUpData.setDataTower(kLineDatas, transListData);
            //主图
            typeRenew[0] = transUpData.transformIndexMaster(chartList.get(0), kLineDatas, indexList.get(0), calculateDatas[0]);
            //副图
            for (int i = 1; i < chartCount; i++) {
                if (i <= chartCountDeputy) {
                    typeRenew[i] = transUpData.transformIndexDeputy(chartList.get(i), kLineDatas, indexList.get(i), calculateDatas[i]);
                }
            }
            transformNotify(typeRenew);
        }
        updataHighLight();
        isTransformDataTime = false;
    }

    /**
     * While the last bar is highlighted, the selection is run again so the panel shows the changed
     * bar. Otherwise the master readout is refreshed only when the last bar is highlighted or at
     * the right edge.
     */
    private void updataHighLight() {
        if (isHighLightTime && positionHighLight == kLineDatas.size() - 1) {
            setParameterDataSelected(positionHighLight);
        } else {
            checkVisibleXIndexRight();
            if (positionHighLight == kLineDatas.size() - 1 || visibleXIndexRight == kLineDatas.size() - 1)
                setMsgHighlightM();
        }
    }

    private void updataHighLightM() {
        checkVisibleXIndexRight();
        setMsgHighlightM();
    }

    private boolean isHighLightTime = false;

    //while监听
    public void onChartTouchEvent() {
        if (hasKlineData()) {
            checkVisibleXIndexRight();
            setMsgHighlightM();
            clearnHighlightValue();//D高亮
            setMsgHighlightD_null();
            if (drawHighOpenListener.isVisible()) {
                drawHighOpenListener.hideHighOpenValue();//BS高亮
            }
        }
    }

    /**
     * When the right or left visible index reads 0, the right index is taken as
     * `SCREEM_POINT_SHOW` - 1, i.e. 49 in portrait or 97 in landscape.
     */
    private void checkVisibleXIndexRight() {
        visibleXIndexRight = getVisibleXIndexRight();
        if (visibleXIndexRight == 0 || getVisibleXIndexLeft() == 0) {
            visibleXIndexRight = SCREEM_POINT_SHOW - 1;
        }
    }

    private int getVisibleXIndexLeft() {
        return chartMaster.getLowestVisibleXIndex();
    }

    private int getVisibleXIndexRight() {
        return chartMaster.getHighestVisibleXIndex();
    }

    private boolean hasVisibleXIndexEnd() {
        return getVisibleXIndexRight() == kLineDatas.size() - 1;
    }

    /**
     * The true flag asks each chart to notify its listener; `isHighLightTime` is cleared first, so
     * the `onNothingSelected` below does not call back into this method.
     */
    private void clearnHighlightValue() {
        isHighLightTime = false;
        for (int i = 0; i < chartCount; i++) {
            chartList.get(i).highlightValue(null, true);
        }

    }

    /**
     * Gesture matrix sync; `action` follows `chartGestureType` order (0 scale, 1 start, 2
     * translate, 3 end, 4 single tap, 5 long press, 6 double tap, 7 fling). Scale and start record
     * the visible bar count. Start also cancels a queued sync and marks a gesture in progress. End
     * remembers this chart as `typeModeLast`.
     */
    private void syncChartsMastrix(int typeMode, int action) {
        if (typeMode < 0 || typeMode > chartCount) return;
        if (chartList == null || chartList.size() == 0 || chartList.get(0).getmChartTouchListener() == null) {//预防空指针异常
            return;
        }
        if (mValues == null || mValues.length < 9) return;//预防空指针异常
        if (action == 0) {
            //缩放
            showCountLast = chartList.get(typeMode).getHighestVisibleXIndex() - chartList.get(typeMode).getLowestVisibleXIndex();
        } else if (action == 1) {
            syncChartsHandleRemove();
            isGestureEnd = false;
            showCountLast = chartList.get(typeMode).getHighestVisibleXIndex() - chartList.get(typeMode).getLowestVisibleXIndex();
            if (typeMode != typeModeLast && typeModeLast >= 0) {
                for (int i = 0; i < chartCount; i++) {//关闭
                    ((BarLineChartTouchListener) chartList.get(typeModeLast).getmChartTouchListener())
                            .setInterruptTranslate(i == typeModeLast ? false : true);//外部滚动控制
                }
            }
        } else if (action == 3) {
            if (typeMode != typeModeLast && typeModeLast >= 0) {
                ((BarLineChartTouchListener) chartList.get(typeModeLast).getmChartTouchListener())
                        .setInterruptTranslate(false);//外部滚动控制
            }
            typeModeLast = typeMode;
            isGestureEnd = true;
        }
        int right = chartList.get(typeMode).getHighestVisibleXIndex();
        int left = chartList.get(typeMode).getLowestVisibleXIndex();
        // Only the horizontal part is shared: y scale is forced to 1 and y translation to 0 before
        // the touched chart's matrix goes to every other chart and its touch listener.
        chartList.get(typeMode).getViewPortHandler().getMatrixTouch().getValues(mValues);
        mValues[Matrix.MSCALE_Y] = 1.0f;
        mValues[Matrix.MTRANS_Y] = 0;//0
        for (int i = 0; i < chartCount; i++) {
            if (i == typeMode) continue;
            chartList.get(i).getViewPortHandler().refresh(mValues, chartList.get(i));
            ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).refreshMatrix(mValues);
        }
        // After a gesture ends, one more full sync runs 96 ms later, so all charts settle on the
        // same final matrix.
        if (isGestureEnd) syncChartsHandleSend();
    }

    /**
     * Copies all nine values of chart `typeMode`'s touch matrix into each of the other two charts,
     * y part included. It needs the buffers from `initMatrixVal`; with `isResetTime` it also
     * queues the delayed full sync.
     */
    private void syncChartsMastrix2(int typeMode, boolean isResetTime) {
        if (typeMode < 0 || typeMode > chartCount) return;
        syncChartsHandleRemove();
        chartMatrixs.get(typeMode).set(chartList.get(typeMode).getViewPortHandler().getMatrixTouch());
        chartMatrixs.get(typeMode).getValues(chartMatrixVals.get(typeMode));
        if (isResetTime) {
            this.typeModeLast = typeMode;
            syncChartsHandleSend();
        }
        for (int i = 0; i < 3; i++) {
            if (i == typeMode) continue;
            chartList.get(i).getViewPortHandler().getMatrixTouch().getValues(chartMatrixVals.get(i)); // 矩阵
            //绑定 矩阵数值
            chartMatrixVals.get(i)[0] = chartMatrixVals.get(typeMode)[0];
            chartMatrixVals.get(i)[1] = chartMatrixVals.get(typeMode)[1];
            chartMatrixVals.get(i)[2] = chartMatrixVals.get(typeMode)[2];
            chartMatrixVals.get(i)[3] = chartMatrixVals.get(typeMode)[3];
            chartMatrixVals.get(i)[4] = chartMatrixVals.get(typeMode)[4];
            chartMatrixVals.get(i)[5] = chartMatrixVals.get(typeMode)[5];
            chartMatrixVals.get(i)[6] = chartMatrixVals.get(typeMode)[6];
            chartMatrixVals.get(i)[7] = chartMatrixVals.get(typeMode)[7];
            chartMatrixVals.get(i)[8] = chartMatrixVals.get(typeMode)[8];
            //更新 矩阵
            chartList.get(i).getViewPortHandler().refresh(chartMatrixVals.get(i), chartList.get(i));
        }
    }

    /**
     * Keeps the context for settings and resources; `releaseMemory` sets it to null, which several
     * entry points check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The host activity has to implement both `LoadStateListener` and `DrawKValueListener2`;
     * otherwise the cast fails and a `ClassCastException` with its own message is thrown.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.loadDataListener = (LoadStateListener) activity;
            this.drawHighOpenListener = (DrawKValueListener2) activity;
            this.activity = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnUDPListener,loadDataListener");
        }
    }

    /**
     * Fragments need a public no-argument constructor so the platform can recreate them; all
     * settings come from the arguments.
     */
    public MarketKLineF() {
    }


    /**
     * True when the first page's total volume is above zero; computed in `calculateAverage`.
     */
    private boolean hasVol = true;

    /**
     * Reads the fragment arguments and builds the calculation and chart-style helpers. The visible
     * bar count comes from the requested orientation (98 landscape, 50 otherwise). A "decimal"
     * that does not parse keeps the previous `positionDF`. An empty indicator list falls back to
     * the stored settings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SCREEM_POINT_SHOW = ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? SCREEN_ORIENTATION_LANDSCAPE_COUNT_SHOW : SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW;
        selected = getArguments().getString("selected");
        code = getArguments().getString("code");
        decimal = getArguments().getString("decimal");
        lastcloseF = FormatUtils.getFloat(getArguments().getString("levellast"));
        flag = getArguments().getString("flag");
        timeflag = getArguments().getString("timeflag");
        timeValue = getArguments().getInt("timeValue");
        indexList = getArguments().getIntegerArrayList("indexList");
        indexValue = getArguments().getInt("indexValue");
        if (!"".equals(decimal) && decimal != null) {
            try {
                positionDF = Integer.valueOf(decimal);
            } catch (NumberFormatException e) {
            }
        }
        if (levelLastVal != null) levelLastVal.setLastDF(dfs[positionDF]);
        if (flag == null) {
            flag = "hq";
        }
        if (indexList == null || indexList.size() == 0) {
            indexList = new ArrayList<>();
            indexList.addAll(PriceSettingSP.getPriceIndexs(context));
        }
        initData();
        // Baseline for `onResume`'s staleness check when no pause has happened yet.
        onPauseTime = TimeUtils.getUnixTimeInt(context);
        transformInit();
        chartSet = new ChartSetKLine(context, positionDF, -1);
        int[] screenWidthHeight = ScreenUtils.getScreenWidthHeight(context);
        int width = screenWidthHeight[0];
        int height = screenWidthHeight[1];
        screenWH_HW = new float[]{(float) width / height, (float) height / width};
    }

    //创建视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.m_f_market_kline, container, false);
        }
        view.setBackgroundColor(chartSet.bgColor);
        findView(view);
        defaultViewGone();
        initChart();
        for (int i = 0; i < parameterMasters.length; i++) {
            parameterMasters[i].setTextColor(context.getColor(R.color.market_detail_netcom));
            points[i].setColorCircle(0);
            points[i].setCircleBorder(0);
        }
        for (int i = 0; i < parameterDs.length; i++) {
            parameterDs[i].setTextColor(chartSet.chartColorText);
        }
        initDataSet();
        for (int i = 0; i < view_indexclicks.length; i++) {
            final int position = i;
            view_indexclicks[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIndexCheckedListener.indexChecked(position);
                }
            });
        }
        return view;

    }

    /**
     * Each view array is sized from its id array, so positions match across arrays.
     */
    private void findView(View view) {
        load_view = view.findViewById(R.id.load_view);
        chartMaster = view.findViewById(R.id.chart_master);//主图
        data2show_master = view.findViewById(R.id.data2show_master);
        master_index = view.findViewById(R.id.tv_master_index);
        parameter_index = view.findViewById(R.id.tv_parameter_index);
        parameter_index2 = view.findViewById(R.id.tv_parameter_index2);

        view_indexclicks = new View[view_indexclicksIds.length];
        for (int i = 0; i < view_indexclicksIds.length; i++) {
            view_indexclicks[i] = view.findViewById(view_indexclicksIds[i]);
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

        rl_deputys = new RelativeLayout[rl_deputysIds.length];
        for (int i = 0; i < rl_deputysIds.length; i++) {
            rl_deputys[i] = view.findViewById(rl_deputysIds[i]);
        }

        chartDeputys = new CombinedChart[chartDeputysIds.length];
        for (int i = 0; i < chartDeputysIds.length; i++) {
            chartDeputys[i] = view.findViewById(chartDeputysIds[i]);
        }

        parameterDs = new TextView[parameterDsIds.length];
        for (int i = 0; i < parameterDsIds.length; i++) {
            parameterDs[i] = view.findViewById(parameterDsIds[i]);
        }

    }


    /**
     * True from request start until the redraw or drag-enable message; while set, pushes are
     * ignored and left-edge drags do not load.
     */
    private boolean isGetdataAndUpdate = false;

    /**
     * Reads the deputy count first, so container visibility and `chartCount` are right, then
     * rebuilds labels and colors for all three slots, hidden ones included.
     */
    private void initDataSet() {
        checkDeputyChart();
        for (int i = 0; i < 3; i++) {
            initDataSet(i);
        }
    }

    /**
     * Builds the title, readout labels and colors for chart `typeMode` from its indicator id. The
     * label and color rows hold nine entries, so the computed `len` must not be above 9.
     */
    private void initDataSet(int typeMode) {
        if (typeMode < 0 || typeMode >= 3) return;
        int indexId = indexList.get(typeMode);
        paramValuesMsg[typeMode] = Const125.INDEX_PARAM_NAME_K_LINE[indexId];
        // Languages other than CN switch to the English parameter names.
        if (!"CN".equals(MyApplication.lang)) {
            paramValuesMsg[typeMode] = Const125.INDEX_PARAM_ENNAME_K_LINE[indexId];
        }
        paramDefaults[typeMode] = Const125.INDEX_NAME_K_LINE[indexId];
        if (typeMode == 0) {
            master_index.setText(paramDefaults[typeMode]);
            if (TextUtils.equals(paramDefaults[typeMode], "波段神器")) {
                master_index.setText(context.getString(R.string.price_setting_turend_name));
            } else if (TextUtils.equals(paramDefaults[typeMode], "关闭")) {
                master_index.setText(context.getString(R.string.s_off));
            }
            int len = paramValuesMsg[typeMode].length;
            // MA uses the stored line count and BOLL the name count; their labels become "MA" plus
            // the stored period plus ":", e.g. period 5 gives "MA5:".
            if (indexId == 0 || indexId == 2) {//MA BOLL
                if (indexId == 0) {//MA
                    len = PriceSettingSP.getChartParamMacd(context);
                }
                for (int i = 0; i < len; i++) {
                    paramValuesMsg[typeMode][i] = "MA" + PriceSettingSP.getParamValue(context, indexId, i) + ":";
                    paramValuesColors[typeMode][i] = Color.parseColor(PriceSettingSP.getParamColor(context, indexId, i));
                    points[i].setColorBackground(paramValuesColors[typeMode][i]);
                }
            } else if (indexId == 6) {
                // Indicator 6 shows 2n+1 rows for stored value n, e.g. n = 3 gives 7. Row 0 has
                // its own color and the rest alternate between two colors: i = 1 uses offset 0, i
                // = 2 offset 1, i = 3 offset 0.
                len = PriceSettingSP.getParamValues(context, 6)[1] * 2 + 1;
                paramValuesColors[typeMode][0] = Color.parseColor(PriceSettingSP.getParamColor(context, indexId, 0));
                points[0].setColorBackground(paramValuesColors[typeMode][0]);
                for (int i = 1; i < len; i++) {
                    paramValuesColors[typeMode][i] = Color.parseColor(PriceSettingSP.getParamColor(context, indexId, Const125.INDEX_PARAM_COLOR_PP + (i + 1) % 2));
                    points[i].setColorBackground(paramValuesColors[typeMode][i]);
                }
            } else if (indexId == 38) {
                for (int i = 0; i < len; i++) {
                    paramValuesMsg[typeMode][i] = "MA" + PriceSettingSP.getParamValue(context, indexId, i) + ":";
                    paramValuesColors[typeMode][i] = Color.parseColor(PriceSettingSP.getParamColor(context, indexId, i));
                    points[i].setColorBackground(paramValuesColors[typeMode][i]);
                }
            } else {
                for (int i = 0; i < len; i++) {
                    paramValuesColors[typeMode][i] = Color.parseColor(PriceSettingSP.getParamColor(context, indexId, i));
                    points[i].setColorBackground(paramValuesColors[typeMode][i]);
                }
            }
            setMsgValueViewM(len);
        } else {
            // 副图
            if (TextUtils.equals(paramDefaults[typeMode], "趋势雷达")) {
                paramDefaults[typeMode] = context.getString(R.string.price_setting_trend_name);
            }
            if (typeMode == 1) {
                parameter_index.setText(paramDefaults[typeMode]);
            } else {
                parameter_index2.setText(paramDefaults[typeMode]);
            }
            // Volume (14) shows only its localized name; other deputies get "NAME(p1, p2, ...) "
            // from the stored parameter values, e.g. values 12, 26, 9 give "NAME(12, 26, 9) ".
            if (indexId == 14) {//VOL
                if (!TextUtils.equals(MyApplication.lang, "CN")) {
                    paramDefaults[typeMode] = "VOL";
                } else {
                    paramDefaults[typeMode] = "成交量";
                }
            } else {
                int len = Const125.INDEX_PARAM_VALUE_DEFAULT[indexId].length;
                paramDefaults[typeMode] = paramDefaults[typeMode] + "(";
                for (int i = 0; i < len; i++) {
                    if (i == len - 1) {
                        paramDefaults[typeMode] = paramDefaults[typeMode] + PriceSettingSP.getParamValue(context, indexId, i) + ") ";
                    } else {
                        paramDefaults[typeMode] = paramDefaults[typeMode] + PriceSettingSP.getParamValue(context, indexId, i) + ", ";
                    }
                }
                int len2 = Const125.INDEX_PARAM_COLOR_NAME[indexId].length;
                // For indicator 30, color slot 0 takes configured color 2 and slots 1 and 2 take
                // colors 0 and 1, so the readout colors follow the order of its values.
                if (indexId == 30) {
                    paramValuesColors[typeMode][0] = Color.parseColor(PriceSettingSP.getParamColor(context, indexId, 2));
                    for (int i = 0; i < 2; i++) {
                        paramValuesColors[typeMode][i + 1] = Color.parseColor(PriceSettingSP.getParamColor(context, indexId, i));
                    }
                } else {
                    for (int i = 0; i < len2; i++) {
                        paramValuesColors[typeMode][i] = Color.parseColor(PriceSettingSP.getParamColor(context, indexId, i));
                    }
                }

            }

        }
    }

    /**
     * True after a gesture has ended and before the next start or the delayed sync clears it.
     */
    private boolean isGestureEnd;

    /**
     * Shows the first `len` of the nine master readout rows and hides the rest; a `len` of 9 or
     * more shows all.
     */
    public void setMsgValueViewM(int len) {

        int length = ll_parameter_masters.length;
        for (int i = 0; i < length; i++) {
            if (i < len) {//显示
                ll_parameter_masters[i].setVisibility(View.VISIBLE);
            } else {//隐藏
                ll_parameter_masters[i].setVisibility(View.GONE);
            }
        }
    }

    private void setMsgHighlightM() {
        setMsgHighlightM(visibleXIndexRight);
    }

    private void setMsgHighlightM(int pos) {
        if (hasKlineData() && indexList.get(0) != 12) {//时间线
            pos = pos < 0 ? 0 : (pos >= calculateDatas[0][0].length ? calculateDatas[0][0].length - 1 : pos);
            if (indexList.get(0) == 5) {//波段神器
                for (int i = 0; i < 3; i++) {
                    int status = (int) calculateDatas[0][0][pos];
                    if (status == 1 || status == 2) {//做多,做空
                        int color = Color.parseColor(status == 1 ? PriceSettingSP.getColorUp(context) : PriceSettingSP.getColorDown(context));
                        points[i].setColorBackground(color);
                        parameterMasters[0].setText(paramValuesMsg[0][0] + (status == 1 ? context.getString(R.string.macd_up) : context.getString(R.string.macd_down)));
                        parameterMasters[1].setText(paramValuesMsg[0][1] + ((int) calculateDatas[0][1][pos]));
                        parameterMasters[2].setText(paramValuesMsg[0][2] + formatDataDF(calculateDatas[0][2][pos], positionDF));
                    } else {
                        points[i].setColorBackground(0);
                        parameterMasters[0].setText(paramValuesMsg[0][0] + " - -");
                        parameterMasters[1].setText(paramValuesMsg[0][1] + " - -");
                        parameterMasters[2].setText(paramValuesMsg[0][2] + " - -");
                    }
                }
                return;
            }
            // Writes as many rows as there are both labels and lines, e.g. 3 labels and 4 lines
            // give 3 rows.
            for (int i = 0, len = Math.min(paramValuesMsg[0].length, calculateDatas[0].length); i < len; i++) {
                parameterMasters[i].setText(paramValuesMsg[0][i] + formatDataDF(calculateDatas[0][i][pos], positionDF));
            }
        }

    }

    private void initDepytyVal() {
        deputyStrs = "";
        if (deputyVals == null) {
            deputyVals = new ArrayList<>();
        } else if (deputyVals.size() > 0) {
            deputyVals.clear();
        }
    }

    /**
     * Resets every visible deputy readout to its title; `paramDefaults` is one ahead because slot
     * 0 is the master.
     */
    private void setMsgHighlightD_null() {
        for (int i = 0; i < chartCountDeputy; i++) {
            setMsgHighlightD_null(i);
        }
    }

    private void setMsgHighlightD_null(int deputyIndex) {
        parameterDs[deputyIndex].setText(paramDefaults[deputyIndex + 1]);
    }

    //数据为空 隐藏View
    private void defaultViewGone() {
        if (isNetWorkRefreshFrist()) {
            if (data2show_master != null) {
                data2show_master.setVisibility(View.INVISIBLE);
            }
            if (parameterDs != null) {
                for (TextView view : parameterDs) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Goes over the deputies 1..`chartCount`-1; after `setData`, `calculateDatas` has 59 rows, so
     * `chartCount` sets the bound.
     */
    private void setMsgHighlightD(int pos) {
        for (int i = 1, len = Math.min(calculateDatas.length, chartCount); i < len; i++) {
            setMsgHighlightD(pos, i);
        }
    }


    /**
     * Builds one deputy's readout for bar `pos`. Volume above 100000 at the series maximum is
     * shown in units of 10,000 with four decimals, e.g. 123456 becomes "12.3456". Other indicators
     * join "label value" pieces with a space and keep each piece for `spanString`.
     */
    private void setMsgHighlightD(int pos, int typeMode) {
        initDepytyVal();
        if (indexList.get(typeMode) == 14) {
            if (volumeMax > 100000f) {
                deputyStrs = paramValuesMsg[typeMode][0] + formatDataDF(kLineDatas.get(pos).vol / 10000f, 4) + (TextUtils.equals(MyApplication.lang, "CN") ? "万手" : " 10K Lots");
            } else {
                deputyStrs = paramValuesMsg[typeMode][0] + kLineDatas.get(pos).vol;
            }
        } else {
            for (int i = 0, len = Math.min(paramValuesMsg[typeMode].length, calculateDatas[typeMode].length); i < len; i++) {
                deputyStr = paramValuesMsg[typeMode][i] + formatDataDF(calculateDatas[typeMode][i][pos], positionDF);
                deputyVals.add(deputyStr);
                deputyStrs = deputyStrs + deputyStr + " ";
            }
        }
        spanString(typeMode - 1);
    }

    /**
     * One listener shared by all charts, telling when a drag goes past an edge. Only the left edge
     * does work: it loads older bars or bounces back.
     */
    private void initOnChartBorderListener() {
        onChartBorderListener = new OnChartBorderListener() {
            @Override
            public void onRefreshLeft(int typeMode, Matrix m) {
                int right = chartList.get(typeMode).getHighestVisibleXIndex();
                int left = chartList.get(typeMode).getLowestVisibleXIndex();
                // Stops when the server returned a short page or after seven older pages:
                // `networkCount` starts at 1 and is raised before each load, so loads happen at
                // counts 1..7.
                if (isLoadEnd || networkCount > 7) {//到头了-不再请求
                    handler.sendEmptyMessageDelayed(CHART_SET_SCROLL, 100);//回弹
                    MyApplication.setToast(context.getString(R.string.hq_load_isend));
                    return;
                }
                thisTime = System.currentTimeMillis() / 1000;
                // Loads only when data is present, no request is running and at least 5 s have
                // passed, e.g. last load at 100 s: a drag at 103 s bounces, one at 105 s loads.
                if (hasKlineData() && hasListData()
                        && !isGetdataAndUpdate && (lastTime <= 0 || thisTime - lastTime >= 5)) {//大于5s加载数据
                    networkCount += 1;
                    syncChartsHandleSend();
                    loadingMoreData();
                } else {
                    handler.sendEmptyMessageDelayed(CHART_SET_SCROLL, 100);//回弹
                }
            }

            @Override
            public void onRefreshRight(int typeMode, Matrix m) {
            }

            @Override
            public void onCancelRight(int typeMode) {
            }

            @Override
            public void onCancelLeft(int typeMode) {
            }

            // Keeps the visible count after the bounce-back animation only if it is at least 26,
            // the minimum visible count.
            @Override
            public void rescroll2Zero(int typeMode) {//回归到0点数据 动画结束
                int showCount = chartList.get(typeMode).getHighestVisibleXIndex() - chartList.get(typeMode).getLowestVisibleXIndex();
                if (showCount >= 26) showCountLast = showCount;
            }

        };
        for (int j = 0; j < chartCount; j++) {
            chartList.get(j).setOnChartBorderListener(onChartBorderListener);//监听角落
        }

    }

    /**
     * Recomputed only in first-page state, so maximum volume and averages come from the newest
     * page and stay the same after older pages are put in front.
     */
    private void calculateAverage() {
        if (isNetWorkRefreshFrist()) {
            if (volAverages == null) {
                volAverages = new ArrayList<>();
            } else {
                volAverages.clear();
            }
            volumeMax = 0;
            volCountReal = 0d;
            for (int i = 0, len = kLineDatas.size(); i < len; i++) {
                float val = kLineDatas.get(i).vol;
                volumeMax = Math.max(volumeMax, val);
                volCountReal += val;
                volAverages.add(val);
            }
            hasVol = volCountReal > 0d;
        }
    }

    private void initDrawView() {
        for (CombinedChart chart : chartList) {
            if (chart != null) {
                chart.clearValues();
            }
        }
    }


    //消息处理
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case CHART_NOTIFY_DATA_I://通知刷新
                int typeMode = msg.arg1;
                // Chart indexes outside the visible count are skipped, so hidden deputies are not
                // redrawn.
                if (typeMode >= 0 && typeMode < chartCount) {//NOTIFY_DATA
                    chartList.get(typeMode).notifyDataSetChanged();
                    chartList.get(typeMode).invalidate();
                }
                break;
            case CHART_NOTIFY_DATA://通知刷新
                isGetdataAndUpdate = false;
                for (int i = 0; i < chartCount; i++) {//NOTIFY_DATA
                    chartList.get(i).notifyDataSetChanged();
                    chartList.get(i).invalidate();
                }
                isTransformDataTime = false;
                initMatrixVal();
                break;
            // Clears every busy flag, so pushes are accepted, `setDataChart` may position again
            // and more loads may start; it also hides the loading view.
            case CHART_DRAG_ZOOM://restary drag and zoom
                isGetdataAndUpdate = false;
                isSetDataChartTime = false;
                isTransformDataTime = false;
                isLoadingMore = false;
                load_view.setVisibility(View.GONE);
                break;
            case CHART_RANGER_X:
                setViewXRange();
                break;
            case CHART_MOVE2POSITION:
                move2X(msg.arg1);
                break;
            case CHART_REFRESH_MATRIX:
                for (int i = 0; i < chartCount; i++) {
                    ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).refreshMatrix(mValues);
                }
                isTransformDataTime = false;
                break;
            // Pushed quote: stored in `timeNow_UDP` first, because `modifyListdata` and
            // `addListdata` read the price from that field.
            case 903://UDP推送
                PriceData priceData = (PriceData) msg.obj;
                if (priceData != null) {
                    this.timeNow_UDP = priceData;
                    showNew(this.timeNow_UDP);
                }
                break;
            case CHART_SET_SCROLL://scroll
                loadViewEnd(true);
                break;
            case CHART_SET_ORIENTATION://横屏-竖屏
                if (chartMaster != null && hasKlineData()) {
                    moveViewToX(msg.arg1);
                }
                break;
            case CHART_SET_RECT://set chartRect(padding)
                setChartRect();
                break;
            case CHART_SET_MATRIX://同步矩阵
                syncChartsMastrix();
                break;
            // Applies a scale and x index from the message bundle to every chart in `chartList`,
            // hidden ones included.
            case CHART_TRANS_SCALE:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    float sx = bundle.getFloat("scaleX");
                    float transXIndex = bundle.getFloat("transXIndex");
                    for (CombinedChart chart : chartList) {
                        chart.getViewPortHandler().limitTransAndScale(chart, sx, transXIndex, true);
                    }
                }
                break;

        }
    }


    /**
     * Used when the orientation changes: sets the visible count for the new orientation (98 or
     * 50), keeps it as the last count, and moves every chart so the newest bar is reached. The
     * chart rect is read again after 1200 ms.
     */
    public void moveViewToEnd(boolean isLand) {
        interruptTranslate();
        if (chartMaster != null && hasKlineData()) {//已经初始化 加载整个Klines
            setViewXRange();
            SCREEM_POINT_SHOW = isLand ? SCREEN_ORIENTATION_LANDSCAPE_COUNT_SHOW : SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW;
            showCountLast = SCREEM_POINT_SHOW;
            moveViewToX(listData.size() - 1);
            //更新个数
            for (int i = 0; i < chartCount; i++) {
                chartList.get(i).moveViewToX(kLineDatas.size() - 1);
            }
            handler.sendEmptyMessage(CHART_NOTIFY_DATA);
        }
        setChartRect(1200);
    }

    /**
     * Moves after 360 ms, through `CHART_MOVE2POSITION`.
     */
    public void move2X4RefreshMatrix(int lastIndex) {
        Message message = handler.obtainMessage();
        message.what = CHART_MOVE2POSITION;
        message.arg1 = lastIndex;
        handler.sendMessageDelayed(message, 360);
    }

    /**
     * Scrolls all visible charts to `lastIndex`. If it is out of range, it scrolls to the start of
     * the last screen, e.g. 300 bars with no visible count yet gives 250 in portrait.
     */
    public void move2X(int lastIndex) {
        if (chartMaster != null && hasKlineData()) {//已经初始化 加载整个Klines
            int size = kLineDatas.size();
            int start = chartList.get(0).getHighestVisibleXIndex() - chartList.get(0).getLowestVisibleXIndex();
            int moveX = lastIndex < 0 || lastIndex >= kLineDatas.size() ? size - (start <= 0 ? SCREEM_POINT_SHOW : start) : lastIndex;
            for (int i = 0; i < chartCount; i++) {
                chartList.get(i).moveViewToX(moveX);
            }
            notifyChart();
        }

    }

    /**
     * True until the first older page is requested; `refrashData` sets the count back to 1.
     */
    private boolean isNetWorkRefreshFrist() {
        return networkCount < 2;
    }


    /**
     * True while an older page is requested; `onPostExecute(String)` then puts the page in front
     * instead of replacing the series. Only `CHART_DRAG_ZOOM` or a new refresh clears it.
     */
    private boolean isLoadingMore = false;
    /**
     * Page size from the last response; a page shorter than this means no older data is left.
     */
    private int moreCount = 500;

    //网络请求
    private void loadingMoreData() {
        for (int i = 0; i < chartCount; i++) {
            ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).scroll2EndLeft();
        }
        loadViewStart();
        lastTime = thisTime;
        isLoadingMore = true;
        doNetWork();
    }

    /**
     * Last known visible bar count, used to keep the user's zoom after data changes.
     */
    private int showCountLast = 50;

    private void setViewXRange() {
        hasKlineData();
    }

    /**
     * Clears the busy flags now and again when `CHART_DRAG_ZOOM` arrives after the delay.
     */
    private void allowDragZoom(long delayMillis) {
        isGetdataAndUpdate = false;
        isTransformDataTime=false;
        handler.sendEmptyMessageDelayed(CHART_DRAG_ZOOM, delayMillis);
    }

    private void refreshMatrix() {
        handler.sendEmptyMessageDelayed(CHART_REFRESH_MATRIX, 300);
    }

    /**
     * ==============================组合线================================================
     */

    private void setChartScaleX(final int size) {
        MATRIX_SCALE_X = size / SCREEM_POINT_SHOW;
        for (int index = 0; index < chartCount; index++) {
            ViewPortHandler viewPortHandler = chartList.get(index).getViewPortHandler();
            chartList.get(index).getGlobalVisibleRect(chartRect);
            viewPortHandler.setChartRect(chartRect.top, chartRect.bottom);
            viewPortHandler.setChartEnd(index <= chartCountDeputy - 1 ? false : true);
            viewPortHandler.initMinMaxScaleX(size);
            viewPortHandler.getMatrixTouch().postScale(MATRIX_SCALE_X, MATRIX_SCALE);
        }
    }


    /**
     * Divisor for the largest x zoom of a short series, e.g. 40 bars allow at most about 1.5748.
     */
    private final float scaleParam = 25.4f;

    /**
     * Scaling for a series that fits on one screen: the largest x zoom is capped by `scaleParam`
     * before the matrix is scaled and limited.
     */
    private void setChartScaleX2(final int size) {
        float scaleMax = size / scaleParam;
        MATRIX_SCALE_X = size / SCREEM_POINT_SHOW;
        for (int index = 0; index < chartCount; index++) {
            ViewPortHandler viewPortHandler = chartList.get(index).getViewPortHandler();
            chartList.get(index).getGlobalVisibleRect(chartRect);
            viewPortHandler.setChartRect(chartRect.top, chartRect.bottom);
            viewPortHandler.setChartEnd(index <= chartCountDeputy - 1 ? false : true);
            if (size <= SCREEM_POINT_SHOW) {
                viewPortHandler.setMaximumScaleX(scaleMax);
            }
            viewPortHandler.getMatrixTouch().postScale(MATRIX_SCALE_X, MATRIX_SCALE);
            viewPortHandler.initMinMaxScaleX(size);
            chartList.get(index).prepareTransformer();
            viewPortHandler.limitTransAndScale(chartList.get(index), MATRIX_SCALE_X, false, false);
        }
    }

    //设置X轴缩放
    private void limitTransAndScale(int size, int showCount, float xIndex) {
        for (CombinedChart chart : chartList) {
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
        if (showCount < SCREEM_POINT_SHOW_MIN || showCount > SCREEM_POINT_SHOW_MAX) {
            showCount = typeModeLast >= 0 && typeModeLast < chartCount ? chartList.get(typeModeLast).getHighestVisibleXIndex() - chartList.get(typeModeLast).getLowestVisibleXIndex()
                    : chartList.get(0).getHighestVisibleXIndex() - chartList.get(0).getLowestVisibleXIndex();
        }
        for (CombinedChart chart : chartList) {
            chart.getViewPortHandler().limitTransAndScale(chart, size, showCount, xIndex, false);
        }
        notifyChart();
        allowDragZoom(400);
    }

    private void limitTransAndScale(float scaleX, float xIndex) {
        for (CombinedChart chart : chartList) {
            chart.getViewPortHandler().limitTransAndScale(chart, scaleX, xIndex, false);
        }
        notifyChart();
        allowDragZoom(200);
    }

    private float MATRIX_SCALE_X = 22;
    private final float MATRIX_SCALE = 1.0f;


    /**
     * Visible bars per screen (98 landscape, 50 portrait) and the allowed visible range, 26..308.
     */
    private final int SCREEN_ORIENTATION_LANDSCAPE_COUNT_SHOW = 98;
    private final int SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW = 50;
    private int SCREEM_POINT_SHOW = SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW;//显示屏幕 K线个数(横屏-竖屏)
    private final int SCREEM_POINT_SHOW_MIN = 26;//显示屏幕 K线个数 最小值
    private final int SCREEM_POINT_SHOW_MAX = 308;//显示屏幕 K线个数 最大值
    /**
     * Drag offsets given to `setDragOffsetX`; the larger 124 is used only when the series has more
     * than 308 bars.
     */
    private final int TRANS_OFFSET_X = 124;
    private final int TRANS_OFFSET_X_LIMIT_R = 16;
    private final int TRANS_OFFSET_X_LIMIT_L = 16;

    /**
     * Scrolls every visible chart so the last screen of bars shows, e.g. 400 bars with 60 visible
     * gives x = 340.
     */
    public void moveViewToEnd() {
        if (chartMaster != null && hasKlineData()) {//已经初始化 加载整个Klines
            setViewXRange();
            for (int i = 0; i < chartCount; i++) {
                int offset = chartList.get(0).getHighestVisibleXIndex() - chartList.get(0).getLowestVisibleXIndex();
                offset = offset <= 0 ? SCREEM_POINT_SHOW : offset;
                chartList.get(i).moveViewToX(kLineDatas.size() - offset);
            }
            notifyChart();
        }
        setChartRect(1200);
    }

    private void calCombinedData() {
        transformData(-1);
        setDataChart(-1);
    }

    private void calData() {
        defaultViewVisible();
        calCombinedData();
    }

    /**
     * Runs once until `CHART_DRAG_ZOOM` clears the flag. After an older page was put in front, the
     * view moves to that page's last index, just left of the earlier first bar. After an indicator
     * change it keeps the left edge; otherwise it uses `setPosition`, where -1 means the end.
     */
    private void setDataChart(int setPosition) {

        if (isSetDataChartTime) return;
        isSetDataChartTime = true;
        if (hasListData() && hasKlineData() && kLineDatas.size() > listData.size()) {
            moveViewToX(listData.size() - 1);
            return;
        }
        if (isOnclickTypeIndex) {
            isOnclickTypeIndex = false;
            moveViewToX(getVisibleXIndexLeft());
            return;
        }
        moveViewToX(setPosition);
    }

    private double volCountReal = 0d;

    /**
     * With `context` null, responses, pushes and `showNew` return early.
     */
    public void releaseMemory() {
        timeNow_UDP = null;
        kLineDatas = null;
        context = null;
    }


    //服务器返回
    @Override
    public void onPostExecute(String result) {
        if (context == null) return;
        loadStateEnd();
        if (listData == null) {
            listData = new ArrayList<>();
        } else {
            listData.clear();
        }
        listDataMsg = DataParse.getListDataMsg(result);
        if (listDataMsg != null && listDataMsg.data != null) {
            moreCount = listDataMsg.more;
            listData.addAll(listDataMsg.data);
            // A page with fewer bars than `more` means no older data, so the next left-edge drag
            // only bounces.
            if (listData.size() < moreCount) {//"到头了"
                isLoadEnd = true;
            } else {
                isLoadEnd = false;
            }
            if (hasListData()) {//当前数据集合
                firstDataUnixTime = listData.get(0).dateUnix;//下次请求的最后位置(upTime)
                if (kLineDatas == null) {
                    kLineDatas = new ArrayList<>();
                }
                if (isLoadingMore) {
                    kLineDatas.addAll(0, listData);
                } else {//add 该次新加数据
                    // Fresh load: keeps a separate copy of the newest bar for push handling, then
                    // replaces the series with the page.
                    KLineBean kLineBean = listData.get(listData.size() - 1);
                    lastKlineDatas = new KLineBean();
                    lastKlineDatas.dateUnix = kLineBean.dateUnix;
                    lastKlineDatas.open = kLineBean.open;
                    lastKlineDatas.close = kLineBean.close;
                    lastKlineDatas.high = kLineBean.high;
                    lastKlineDatas.low = kLineBean.low;
                    lastKlineDatas.vol = kLineBean.vol;
                    kLineDatas.clear();
                    kLineDatas.addAll(listData);
                }
            }
        }
        // An older-page load that brought nothing bounces the charts back from the left edge.
        if (isLoadingMore) loadViewEnd(!hasListData());
        setAddXVals();
        onPostExecute();
    }

    /**
     * Marks the fragment busy, sets drag offsets by series size and shows the loading view, which
     * `CHART_DRAG_ZOOM` later hides. It also passes the argument's previous close to the level
     * line at the last index, then computes and positions. An empty series clears the charts
     * instead.
     */
    public void onPostExecute() {
        isGetdataAndUpdate = true;
        if (hasKlineData()) {
            if (kLineDatas.size() > SCREEM_POINT_SHOW_MAX) {
                for (int i = 0; i < chartCount; i++) {
                    chartList.get(i).setDragOffsetX(TRANS_OFFSET_X, 16, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_L);
                }
            } else {
                for (int i = 0; i < chartCount; i++) {
                    chartList.get(i).setDragOffsetX(16, 16, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_L);
                }
            }
            loadViewStart();
            if (levelLastVal != null) levelLastVal.setLastVal(kLineDatas.size() - 1, lastcloseF);
            setData();
        } else {//没有数据
            setNoData();
        }

    }

    private void setNoData() {
        isGetdataAndUpdate = false;
        initDrawView();
    }

    private void loadViewVisible() {
        if (load_view != null) {
            load_view.setVisibility(View.VISIBLE);
        }
    }

    private void loadViewGone() {
        if (load_view != null) {
            load_view.setVisibility(View.GONE);
        }
    }


    public void setOnIndexCheckedListener(OnIndexCheckedListener onIndexCheckedListener) {
        this.onIndexCheckedListener = onIndexCheckedListener;
    }


    private boolean isLoadEnd = false;
    private String decimal;
    private String lastclose;
    private float lastcloseF;

    /**
     * Blocks pushes and left-edge loads while a request is running, and drops any highlight.
     */
    private void loadStateStart() {
        isHighLightTime = false;
        isLoadEnd = false;
        isGetdataAndUpdate = true;
        loadDataListener.progressVisible();

    }

    private void loadViewStart() {
        load_view.setVisibility(View.VISIBLE);
    }

    private void loadViewEnd(boolean isScrollL) {
        scroll2Zero(isScrollL);
    }

    private void loadStateEnd() {
        loadDataListener.progressGone();
    }

    /**
     * Only a true argument bounces every visible chart back to its left bound.
     */
    private void scroll2Zero(boolean isScrollL) {
        if (isScrollL) {
            for (int i = 0; i < chartCount; i++) {
                ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).scroll2Zero();
            }
        }
    }

    /**
     * Pushes arrive here and are passed to `handler` as message 903, so `showNew` runs on the
     * handler's thread; they are dropped while loading, after release, or when null.
     */
    @Override
    public void setUdpPush(PriceData priceData) {
        if (context == null || isGetdataAndUpdate || priceData == null) return;
        Message message = handler.obtainMessage();
        message.what = 903;
        message.obj = priceData;
        handler.sendMessage(message);
    }

    //init
    private void initData() {
        calculateDatas = new float[3][][];
        paramDefaults = new String[3];//默认参数(副图)
        paramValuesMsg = new String[3][9];
        paramValuesColors = new int[3][9];
    }

    /**
     * Order is master then deputies; `chartCount` starts at 3 here until `checkDeputyChart` lowers
     * it.
     */
    private void initChartList() {
        if (chartList == null) {
            chartList = new ArrayList<>();
        } else if (chartList.size() > 0) {
            chartList.clear();
        }
        chartList.add(chartMaster);
        chartList.addAll(Arrays.asList(chartDeputys));
        chartCount = chartList.size();
    }

    private OnChartBorderListener onChartBorderListener;

    private void matrixScale(float scaleX, float scaleY) {
        if (mValues != null) {
            float mScaleX = mValues[0];
            float mSkewX = mValues[1];
            float mTransX = mValues[2];
            float mSkewY = mValues[3];
            float mScaleY = mValues[4];
            float mTransY = mValues[5];
            float mPersp0 = mValues[6];
            float mPersp1 = mValues[7];
            float mPersp2 = mValues[8];
        }
        isTransformDataTime = false;
    }

    /**
     * The first selection builds one follow highlight per chart position from `h`; later
     * selections reset those objects in place.
     */
    private void setHighlight(Highlight h) {
        isHighLightTime = true;

        if (highlights == null || highlights.size() == 0) {
            highlights = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                Highlight highlight = new Highlight(h.getEvent(), h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
                h.setDf(dfs[positionDF]);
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
     * handleRemove
     */
    private void syncChartsHandleRemove() {
        if (handler.hasMessages(CHART_SET_MATRIX)) {
            handler.removeMessages(CHART_SET_MATRIX);
        }
    }

    /**
     * handleSend
     */
    private void syncChartsHandleSend() {
        syncChartsHandleRemove();
        handler.sendEmptyMessageDelayed(CHART_SET_MATRIX, 96);
    }


    //数据扩大个数
    private int networkCount = 1;


    /**
     * Index of the chart that made the last ended gesture, or -1 after a full sync.
     */
    private int typeModeLast;

    /**
     * Links the master to the level line and builds the chart list and edge listener.
     * `chartFollows[i]` gets the other charts in order, e.g. for i = 1: chart 0 then chart 2. Each
     * chart then gets its style, a gesture listener with its index, and a selection listener that
     * mirrors the highlight to the other charts and updates the readouts.
     */
    private void initChart() {
        levelLastVal = MPChartUtil.getLevelLastVal(context, dfs[positionDF]);
        chartMaster.setLevelLastVal(levelLastVal);
        initChartList();

        initOnChartBorderListener();
        if (chartFollows == null) {
            chartFollows = new CombinedChart[chartCount][chartCount - 1];
        }
        for (int i = 0; i < chartCount; i++) {
            for (int k = 0, m = 0; k < chartCount; k++, m++) {
                if (i != k) {
                    chartFollows[i][m] = chartList.get(k);
                } else {
                    m -= 1;
                }
            }
        }
        for (int j = 0; j < chartCount; j++) {
            chartSet.initChart(chartList.get(j), j);
            chartList.get(j).setOnChartGestureListener(new MyOnChartGestureListener(j));
            final int typeMode = j;
            chartList.get(j).setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight highlight) {
                    if (highlight == null) {
                        onNothingSelected();
                    } else {
                        isHighLightTime = true;
                        highlight.setDf(dfs[positionDF]);
                        setHighlight(highlight);
                        for (int i = 0; i < chartList.size(); i++) {
                            if (typeMode != i) {
                                chartList.get(i).highlightValues(new Highlight[]{highlights.get(i)});
                            }
                        }
                        setParameterDataSelected(highlight.getXIndex());
                    }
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

    private boolean isOnclickTypeIndex = false;

    /**
     * Clears the highlight, blocks pushes during the recompute and marks the change so
     * `setDataChart` keeps the left edge.
     */
    public void ckeckClickTypeIndex() {
        isHighLightTime = false;
        isTransformDataTime = true;
        positionHighLight = -1;
        isOnclickTypeIndex = true;
    }

    public void checkDeputyChart() {
        checkDeputyChart(false);
    }

    /**
     * Shows the first n deputy containers from settings and hides the others, clearing their data
     * when `isClear` is set. `chartCount` becomes n + 1, e.g. 1 deputy gives 2, and a change
     * queues a matrix sync; `chartList` still holds three charts, but loops bounded by
     * `chartCount` skip the hidden ones.
     */
    public void checkDeputyChart(boolean isClear) {
        chartCountDeputy = PriceSettingSP.getChartCountDeputy(context);
        for (int i = 0; i < 2; i++) {
            if (i < chartCountDeputy) {
                rl_deputys[i].setVisibility(View.VISIBLE);
            } else {
                rl_deputys[i].setVisibility(View.GONE);
                if (isClear) {//关闭
                    chartClean(chartDeputys[i]);
                }
            }
        }
        //主图 + 副图
        if (chartCount != chartCountDeputy + 1) {
            chartCount = chartCountDeputy + 1;
            syncChartsHandleSend();
        }
    }

    public void chartClean(CombinedChart chart) {
        if (chart.getData() != null) {
            ((CombinedData) chart.getData()).cleanAllData();
        }
        chart.clearValues();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseTime = TimeUtils.getUnixTimeInt(context);//存储onPause时间
    }


    /**
     * When settings flagged a chart change, the flag is cleared, line types reset, labels rebuilt
     * and data recomputed at the current left edge. Separately, a pause longer than one bar minus
     * 10 s reloads, e.g. for "min5" more than 290 s.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PriceSettingSP.isChartRefresh4Kline(context)) {//通知刷新一次
            PriceSettingSP.setChartRefresh4Kline(context, false);
            transformReset();
            initDataSet();
            if (chartList != null && chartList.size() > 0 && chartList.get(0) != null) {
                calCombinedData(chartList.get(0).getLowestVisibleXIndex());
            } else {
                calCombinedData(-1);
            }
            setChartRect(1600);
        }
        if (TimeUtils.getUnixTimeInt(context) - onPauseTime > time_diff - 10) {
            refrashData();
        }

    }

    /**
     * Recomputes at `moveX` and positions there; -1 means the end.
     */
    private void calCombinedData(int moveX) {

        transformData(moveX);
        moveViewToX(moveX);

    }


    private String formatDate = "yyyy-MM-dd HH:mm:ss";
    private int timeValue = 7;


    /**
     * Rounds the float's exact binary value half-up to `digit` places without an exponent, e.g.
     * 1234.5678f with 2 gives "1234.57". NaN and infinities make `BigDecimal` throw
     * `NumberFormatException`, so they go to the fallback.
     */
    private String formatDataDF(float val, int digit) {
        try {
            BigDecimal bd = new BigDecimal(val);
            BigDecimal bd2 = bd.setScale(digit, BigDecimal.ROUND_HALF_UP);
            return bd2.toPlainString();
        } catch (NumberFormatException e1) {
            return formatSubAppend(val, digit);
        }
    }

    /**
     * Only non-finite floats get here from `formatDataDF`; their text has no dot, so the result is
     * a dot plus `digit` zeros, e.g. ".00" for two places.
     */
    private String formatSubAppend(float val, int digit) {
        String valOdd = String.valueOf(val);
        StringBuilder builder = new StringBuilder();
        int strF = valOdd.length();
        int position = valOdd.indexOf(".");
        int counsub;//count-sub
        if (position >= 0) {
            if (strF >= position + digit) {
                return valOdd.substring(0, position + digit);
            } else {
                builder.append(valOdd);
                counsub = position + digit - strF;
                for (int i = 0; i < counsub; i++) {
                    builder.append("0");
                }
            }
        } else {
            builder.append(".");
            for (int i = 0; i < digit; i++) {
                builder.append("0");
            }
        }
        return builder.toString();
    }


    private void transformInit() {
        transListData = new TransListData(context, timeValue, positionDF);
        transUpData = new TransUpData(context);
        transListData.setFormatDate(this.timeValue);
    }


    /**
     * Near the right end every visible chart whose data changed is redrawn at once; otherwise only
     * the master is redrawn.
     */
    private void transformNotify(boolean[] typeModes) {
        if (isUdpNotifyView()) {
            for (int i = 0; i < chartCount; i++) {
                if (typeModes[i]) {
                    notifyChart(i, 0);
                }
            }
        } else {
            notifyChart(0, 0);
        }
    }

    /**
     * True when the right-most visible bar is one of the last two, e.g. 300 bars and right index
     * 298.
     */
    private boolean isUdpNotifyView() {
        return getVisibleXIndexRight() >= kLineDatas.size() - 2;
    }

    private void transformChange() {
        if (transListData != null) transListData.setFormatDate(timeValue);
    }

    private void transformReset() {
        if (transListData != null) transListData.resetChartTypeLine();
        if (transUpData != null) transUpData.resetChartTypeLine();
        isTransformDataTime = false;
    }

    /**
     * Marks the fragment busy and starts the request; the result comes back through
     * `onPostExecute(String)`, since this class is the `NetDataListener`.
     */
    private void doNetWork() {
        loadStateStart();
        new NetData().getKlineDataTask(flag, selected, code, timeflag, firstDataUnixTime, getContext(), this);
    }

    /**
     * Applies a pushed quote to the newest bar. It is ignored while loading or recomputing, and
     * before a fresh load has set `lastKlineDatas`. The gap to the last bar's time decides: day,
     * week and month add a bar when the gap is more than one period. Shorter periods add one when
     * 0 < gap < two periods, e.g. "min5" with a gap of 320 s adds a bar 300 s after the last.
     * Otherwise the last bar is changed, unless its close already equals the quote.
     */
    private synchronized void showNew(PriceData priceData) {
        if (context == null || isGetdataAndUpdate || isTransformDataTime || lastKlineDatas == null) return;
        if (hasKlineData() && priceData != null) {
            isAdd2ListData = false;
            this.difUdpLastDateUnix = FormatUtils.getInt(priceData.getPrice_quotetime()) - lastKlineDatas.dateUnix;
            if (timeflag.equals("day") || timeflag.equals("week") || timeflag.equals("month")) {
                if (this.difUdpLastDateUnix > time_diff) {
                    this.lastKlineDatas = addListdata(this.lastKlineDatas, this.time_diff);
                    isAdd2ListData = true;
                } else {
                    if (lastKlineDatas.close == FormatUtils.getFloat(priceData.getPrice_last())) return;// 与前后相同数据
                    this.lastKlineDatas = modifyListdata(lastKlineDatas);
                }
            } else if (this.difUdpLastDateUnix > 0 && this.difUdpLastDateUnix < (this.time_diff * 2)) {//没有错点
                this.lastKlineDatas = addListdata(this.lastKlineDatas, this.time_diff);
                isAdd2ListData = true;
            } else {
                if (lastKlineDatas.close == FormatUtils.getFloat(priceData.getPrice_last()))
                    return;// 与前后相同数据
                this.lastKlineDatas = modifyListdata(this.lastKlineDatas);
            }

            // Moves the level line to the new last bar's close before the indicators are
            // recomputed.
            if (levelLastVal != null) {
                levelLastVal.setLastVal(kLineDatas.size() - 1, kLineDatas.get(kLineDatas.size() - 1).close);
            }

            transformData(isAdd2ListData);
        }

    }

    /**
     * Widens high and low to the quote, sets the close, and puts the bar back as the last element
     * of `kLineDatas`.
     */
    private KLineBean modifyListdata(KLineBean lastKKData) {
        if (FormatUtils.getFloat(timeNow_UDP.getPrice_last()) > lastKKData.high) {//取最高值
            lastKKData.high = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        }
        if (FormatUtils.getFloat(timeNow_UDP.getPrice_last()) < lastKKData.low) {//取最低值
            lastKKData.low = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        }
        lastKKData.close = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        kLineDatas.remove(kLineDatas.size() - 1);
        kLineDatas.add(lastKKData);
        return lastKKData;
    }


    /**
     * Appends a bar `difDtCs` seconds after the previous one, with open, high, low and close all
     * set to the quote. Its volume is 1 when the series has any volume, otherwise 0.
     */
    private KLineBean addListdata(KLineBean lastKKData, int difDtCs) {
        KLineBean lastKKDatas = new KLineBean();
        if (volCountReal > 0)
            lastKKDatas.vol = 1;
        lastKKDatas.dateUnix = lastKKData.dateUnix + difDtCs;
        //开盘价
        lastKKDatas.open = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        //收盘价
        lastKKDatas.close = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        //最高价
        lastKKDatas.high = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        //最低价
        lastKKDatas.low = FormatUtils.getFloat(timeNow_UDP.getPrice_last());

        this.kLineDatas.add(lastKKDatas);
        return lastKKDatas;
    }

    private void setAddXVals() {
        if (transListData != null) {
            transListData.resetAddXVals();
        }
    }


    /**
     * Adds the x label for the new last bar, but only when a bar was appended.
     */
    private void addXVals(boolean isReset) {
        if (transListData != null && isReset) {
            transListData.addXValsUpdata(kLineDatas.size() - 1, kLineDatas);
        }
    }

    /**
     * The delayed sync from `CHART_SET_MATRIX`: applies `mValues` to every visible chart's
     * viewport and touch listener, then clears the gesture state.
     */
    private void syncChartsMastrix() {
        if (chartList == null || chartList.size() <= 0 || chartList.get(0).getViewPortHandler() == null)
            return;
        if (mValues == null || mValues.length != 9) return;
        for (int i = 0; i < chartCount; i++) {
            chartList.get(i).getViewPortHandler().refresh(mValues, chartList.get(i)); // 矩阵
            //更新 元素后 不能再继续更新
            ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).refreshMatrix(mValues);
        }
        isGestureEnd = false;
        typeModeLast = -1;
    }

    ArrayList<CombinedChart> chartList;

    /**
     * Shared buffer of nine values in `Matrix.getValues` order, copied from the touched chart and
     * applied to the others.
     */
    public float[] mValues;

    /**
     * Applies `mValues` to the master and then every visible deputy, then marks the gesture as
     * ended.
     */
    private void syncChartsMastrix2() {
        chartList.get(0).getViewPortHandler().refresh(mValues, chartList.get(0));
        ((BarLineChartTouchListener) chartList.get(0).getmChartTouchListener()).refreshMatrix(mValues);
        for (int i = 1; i < chartCount; i++) {
            chartList.get(i).getViewPortHandler().refresh(mValues, chartList.get(i));
            ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).refreshMatrix(mValues);
        }
        isGestureEnd = true;
    }

    //==========================   ChartGuestures

    CombinedChart[][] chartFollows;

    /**
     * One per chart, holding its index; each callback passes its action code to
     * `syncChartsMastrix`, and end, tap and translate also refresh the readouts first.
     */
    private class MyOnChartGestureListener implements OnChartGestureListener {
        private int typeMode;

        public MyOnChartGestureListener(int typeMode) {
            this.typeMode = typeMode;
        }

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            syncChartsMastrix(typeMode, 1);
        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            onChartTouchEvent();
            syncChartsMastrix(typeMode, 3);
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {
            syncChartsMastrix(typeMode, 5);
        }

        /**
         * Library double-tap zoom is turned off; when the tap setting is 1, the double tap is
         * passed to the host.
         */
        @Override
        public void onChartDoubleTapped(MotionEvent me, int typeModeTapped) {
            if (PriceSettingSP.getChartTappedType(context) == 1) {//true回影线解刨
                chartList.get(typeModeTapped).setDoubleTapToZoomEnabled(false);//关闭双击事件
                drawHighOpenListener.onClickEventChart(2, typeModeTapped);
            } else {
                chartList.get(typeModeTapped).setDoubleTapToZoomEnabled(false);//关闭BarLineChartTouchListener缩放动画
            }
            onChartTouchEvent();
            syncChartsMastrix(typeMode, 6);
        }

        @Override
        public void onChartSingleTapped(MotionEvent me, int typeModeTapped) {
            // When the tap setting is 0, a single tap is passed to the host.
            if (PriceSettingSP.getChartTappedType(context) == 0) {//long回影线解刨
                drawHighOpenListener.onClickEventChart(2, typeModeTapped);
            }
            onChartTouchEvent();
            syncChartsMastrix(typeMode, 4);
        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            syncChartsMastrix(typeMode, 7);
        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            syncChartsMastrix(typeMode, 0);

        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            // The readout follows the right edge during the pan, before the matrix goes to the
            // other charts.
            onChartTouchEvent();
            syncChartsMastrix(typeMode, 2);

        }


    }


}
