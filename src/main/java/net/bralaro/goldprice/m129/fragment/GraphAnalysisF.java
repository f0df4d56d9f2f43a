/*
 * Shows a candlestick price chart made of one master chart and one visible deputy indicator chart,
 * first filled from a network fetch and then kept current by live price pushes. NetData returns
 * JSON to onPostExecute(String), which fills listData and kLineDatas; onPostExecute() then runs
 * setData, transformData and moveViewToX to compute the indicator arrays in calculateDatas and to
 * scale and place the viewport. Pushed quotes go through the handler as message 903 to showNew,
 * which appends a bar or updates the last one and redraws through TransUpData. A gesture on any
 * chart copies its touch matrix to the other charts, and dragging past the left edge prepends
 * older bars. The flags isGetdataAndUpdate and isTransformDataTime block pushes during a load or
 * transform, and delayed handler messages clear them.
 */
package net.bralaro.goldprice.m129.fragment;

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
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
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
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.ListDataMsg;
import net.bralaro.goldprice.m122.fragment.MarketBaseF;
import net.bralaro.goldprice.m122.interfaces.DrawKValueListener2;
import net.bralaro.goldprice.m122.interfaces.NetDataListener;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m122.tools.ChartSetKLine;
import net.bralaro.goldprice.m122.tools.FlowLayout;
import net.bralaro.goldprice.m122.tools.MPChartUtil;
import net.bralaro.goldprice.m122.tools.NetData;
import net.bralaro.goldprice.m122.tools.TransListData;
import net.bralaro.goldprice.m122.tools.TransUpData;
import net.bralaro.goldprice.m122.ui.MarketDrawA;
import net.bralaro.goldprice.m125.colors.ColorCircleView;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.data.GraphAnalyseDetailData;

public class GraphAnalysisF extends MarketBaseF implements NetDataListener {
    /**
     * Request keys read from the fragment arguments in onCreate and replaced by refrash; selected,
     * code, flag and timeflag are passed unchanged to NetData.getKlineDataTask.
     */
    private String selected;
    private String code;
    /**
     * Decimal-place count as text; when it parses as an integer it sets positionDF and df_base,
     * which every readout and the level lines use for formatting.
     */
    private String decimal;
    private String lastclose;
    /**
     * Parsed from the levellast argument and placed on the newest bar as the last-price level line
     * each time a load finishes.
     */
    private float lastcloseF;
    /**
     * Falls back to "hq" in onCreate when the arguments carry no flag.
     */
    private String flag;

    /**
     * Indicator type id per chart slot: slot 0 is the master chart and slots 1 and 2 are the
     * deputies; the ids index the Const125 tables, and 100 is the time-sharing mode allowed only
     * on the master.
     */
    ArrayList<Integer> indexList;
    private int indexValue;

    /**
     * Set by ckeckClickTypeIndex and consumed once by setDataChart, so after an indicator switch
     * the view keeps its current left edge instead of jumping.
     */
    private boolean isOnclickTypeIndex;

    private String p_start;
    private String p_middle;
    private String p_end;

    private Context context;

    private View view;
    RelativeLayout load_view;

    private OnIndexCheckedListener checkedListener;
    /**
     * Both listeners are the host Activity, cast in onAttach; this one shows and hides the
     * progress indicator around each network request.
     */
    private LoadStateListener loadDataListener;
    /**
     * Host-side popup that shows the open/high/low/close values of the highlighted bar and
     * receives tap events forwarded from the charts.
     */
    private DrawKValueListener2 drawHighOpenListener;
    /**
     * Shared by every chart; its onRefreshLeft is the trigger for loading older bars when the user
     * drags past the left edge.
     */
    private OnChartBorderListener onChartBorderListener;
    /**
     * Scratch rectangle reused by each chart's getGlobalVisibleRect call, so its contents are only
     * valid right after that call.
     */
    private Rect chartRect = new Rect();

    /**
     * Message codes dispatched in handleMsg; most are sent with a delay so that redraws and flag
     * resets run later, and senders remove a pending CHART_SET_MATRIX or CHART_SET_RECT before
     * posting a new one.
     */
    private final int CHART_NOTIFY_DATA = 0x0111;//更新全部图表
    private final int CHART_NOTIFY_DATA_I = 0x0113;//更新指定序号的图表
    private final int CHART_DRAG_ZOOM = 0x0123;
    private final int CHART_RANGER_X = 0X0124;
    private final int CHART_MOVE2POSITION = 0X0125;
    private final int CHART_REFRESH_MATRIX = 0X0126;
    private final int CHART_SET_SCROLL = 0X0143;
    private final int CHART_SET_ORIENTATION = 0x0144;
    private final int CHART_SET_RECT = 0x0151;
    private final int CHART_SET_MATRIX = 0x0161;
    private final int CHART_TRANS_SCALE = 0x0171;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    private float[] screenWH_HW;

    /**
     * Per-slot label data, sized in initData to 3 slots of 9 entries: paramDefaults holds the
     * caption shown when nothing is highlighted, paramValuesMsg the per-line prefixes put before
     * values, and paramValuesColors the matching line colours.
     */
    private String[] paramDefaults;
    private String[][] paramValuesMsg;
    private int[][] paramValuesColors;

    /**
     * Unix seconds recorded at creation and at each pause; onResume reloads when more than
     * time_diff - 10 seconds have passed since then.
     */
    private int onPauseTime = -1;

    /**
     * True from the end of a gesture until the next gesture start or matrix sync;
     * interruptTranslate only acts while it is true.
     */
    private boolean isGestureEnd;
    /**
     * Latch that lets setDataChart run once per load; the CHART_DRAG_ZOOM message clears it again.
     */
    private boolean isSetDataChartTime;

    /**
     * Seconds between the pushed quote time and the start of the newest bar, used by showNew to
     * choose between appending and updating.
     */
    private long difUdpLastDateUnix;
    private boolean isAdd2ListData;

    /**
     * Latest pushed quote; addListdata and modifyListdata read the price from this field rather
     * than from their parameters, so it must be set before showNew runs.
     */
    private PriceData timeNow_UDP;
    private GraphAnalyseDetailData graphAnalyseDetailData;
    /**
     * listData holds only the most recently fetched page, kLineDatas every bar shown (older pages
     * prepended), and lastKlineDatas the newest bar that pushes update.
     */
    private ListDataMsg<KLineBean> listDataMsg;
    private List<KLineBean> listData;
    private List<KLineBean> kLineDatas;
    private KLineBean lastKlineDatas;
    private LevelLastVal levelLastVal;
    private LevelLastVal levelOpenVal;
    private LevelLastVal levelLossVal;
    private LevelLastVal levelProfitVal;

    /**
     * Indicator values indexed as [chart slot][indicator line][bar index]; readouts look values up
     * here by the highlighted bar index.
     */
    private float[][][] calculateDatas;
    /**
     * Filled only on the first page after a refresh; volumeMax decides whether volume readouts
     * switch to 万手 units, and hasVol records whether any bar has volume.
     */
    private List<Float> volAverages;
    private float volumeMax = 0;
    private double volCountReal = 0;
    private boolean hasVol = true;

    /**
     * Set once the chart has been zoomed for more bars than fit one screen, so later moveViewToX
     * calls only reposition instead of scaling again.
     */
    private boolean isSetxScaleCombin;
    /**
     * Divisor that turns a bar count into the maximum X zoom when every bar fits on one screen,
     * e.g. 40 bars give 40 / 25.4 ≈ 1.57.
     */
    private final float scaleParam = 25.4f;//图表宽度计算参数
    private int dataSizeLast = 0;
    /**
     * Number of charts that take part in syncing and redraws; initChartList sets it to 3 and
     * checkDeputyChart then lowers it to 2 because only one deputy is shown.
     */
    private int chartCount = 3;
    /**
     * CHART_SIZE_0MASTER_1DEPUTY
     **/
    private int chartCountDeputy = 1;

    private TransListData transListData;
    private TransUpData transUpData;

    CombinedChart chartMaster;
    CombinedChart[] chartDeputys;
    ArrayList<CombinedChart> chartList;
    FlowLayout data2show_master;
    ColorCircleView[] points;
    LinearLayout[] ll_parameter_masters;
    TextView[] parameterMasters;
    RelativeLayout[] rl_deputys;
    TextView[] parameterDs;

    /**
     * True when the master's right edge is within the last two bars, e.g. with 200 bars a right
     * index of 198 or 199.
     */
    private boolean isUdpNotifyView() {
        return getVisibleXIndexRight() >= kLineDatas.size() - 2;
    }

    private boolean isHighLightTime = false;
    private List<Highlight> highlights;
    ChartSetKLine chartSet;
    CombinedChart[][] chartFollows;
    public float[] mValues;
    public float[] matrixLastValM;//以主图
    public float[] matrixLastValD;//以附图
    private int[] matrix;
    List<Matrix> chartMatrixs;
    List<float[]> chartMatrixVals;
    List<float[]> chartMatrixValsTouch;
    private float[] chartMatrixValue;
    private boolean[] chartMatrixBoolean;
    private float[] matrixChangeX;

    private boolean isGetdataAndUpdate = false;
    private boolean isTransformDataTime = false;

    private int positionDF = 2;
    private DecimalFormat df_base = Const.df2;
    private String timeflag = "day";

    /**
     * Minute value passed to TransListData and used for its date labels; replaced by refrash.
     */
    private int timeValue = 20;
    private String formatDate = "yyyy-MM-dd HH:mm:ss";

    /**
     * Index of the chart that ended the last gesture, or -1 after syncChartsMastrix() has pushed
     * the shared matrix to every chart.
     */
    private int typeModeLast;
    private boolean isLoadingMore = false;
    private boolean isLoadEnd = false;
    /**
     * Page size reported by the server; a page with fewer rows than this marks the history as
     * fully loaded.
     */
    private int moreCount = 500;
    /**
     * Date of the oldest bar in the last page, sent as the cursor for the next older page; 0 asks
     * for the newest data.
     */
    private long firstDataUnixTime = 0;
    /**
     * lastTime and thisTime are in seconds and enforce at least 5 seconds between two load-more
     * requests.
     */
    private long lastTime = 0;
    private long thisTime = 0;
    /**
     * Pages requested since the last refresh; 1 means only the first page has been loaded.
     */
    private int networkCount = 1;

    /**
     * Length of one bar in seconds, derived from timeflag in initSetIndexData; it stays 0 until
     * the first refresh.
     */
    private int time_diff;
    /**
     * 放大倍数
     **/
    private float MATRIX_SCALE_X = 22;
    //纵向缩放倍数
    private final float MATRIX_SCALE = 1f;
    /**
     * Bars per screen for landscape and portrait; SCREEM_POINT_SHOW takes one of them and the
     * MIN/MAX pair bounds the span accepted by limitTransAndScale.
     */
    private final int SCREEN_ORIENTATION_LANDSCAPE_COUNT_SHOW = 98;
    private final int SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW = 50;
    /**
     * SCREEM_POINT_SHOW（点数/屏）默认显示的点数
     **/
    private int SCREEM_POINT_SHOW = SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW;
    private final int SCREEM_POINT_SHOW_MIN = 26;
    private final int SCREEM_POINT_SHOW_MAX = 308;


    /**
     * Drag offsets passed to setDragOffsetX; the larger right offset is used only when more than
     * SCREEM_POINT_SHOW_MAX bars are loaded.
     */
    private final int TRANS_OFFSET_X = 124;
    private final int TRANS_OFFSET_X_LIMIT_R = 16;
    private final int TRANS_OFFSET_X_LIMIT_L = 16;
    /**
     * Rightmost visible bar index, used as the default readout position when nothing is
     * highlighted.
     */
    private int visibleXIndexRight = 0;

    private String[] chartGestureType = new String[]{"Scale", "Start", "Translate", "End", "SingleTapped", "LongPressed", "DoubleTapped", "Fling"};
    private String deputyStr;
    private String deputyStrs;
    private List<String> deputyVals;
    /**
     * Bar index of the current crosshair; updataHighLight uses it to refresh the readout when the
     * highlighted bar is the one being updated by pushes.
     */
    private int positionHighLight;


    /**
     * Last measured count of visible bars, kept so repositioning after a load or resize keeps the
     * same zoom level.
     */
    private int showCountLast = SCREEM_POINT_SHOW;

    /**
     * Redraws all charts, then clamps each viewport to dataSize bars showing xCountNow of them
     * from position. A span outside 26..308 is replaced by the span currently visible on the last
     * gestured chart (or the master). The final notify and the 400 ms allowDragZoom clear the busy
     * flags once the redraw has been queued.
     */
    private void limitTransAndScale(int dataSize, final int showCount, float position) {
        for (CombinedChart chart : chartList) {
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
        int xCountNow = showCount;
        if (xCountNow < SCREEM_POINT_SHOW_MIN || xCountNow > SCREEM_POINT_SHOW_MAX) {
            if (typeModeLast >= 0 && typeModeLast < chartCount) {
                xCountNow = chartList.get(typeModeLast).getHighestVisibleXIndex() - chartList.get(typeModeLast).getLowestVisibleXIndex();
            } else {
                xCountNow = chartList.get(0).getHighestVisibleXIndex() - chartList.get(0).getLowestVisibleXIndex();
            }
        }
        for (CombinedChart chart : chartList) {
            chart.getViewPortHandler().limitTransAndScale(chart, dataSize, xCountNow, position, false);
        }
        notifyChart();
        allowDragZoom(400);
    }

    private void limitTransAndScale(float scaleX, float transXIndex) {
        for (CombinedChart chart : chartList) {
            chart.getViewPortHandler().limitTransAndScale(chart, scaleX, transXIndex, false);
        }
        notifyChart();
        allowDragZoom(200);
    }

    /**
     * Clears the busy flags now and posts CHART_DRAG_ZOOM, which clears them again together with
     * isSetDataChartTime and isLoadingMore and hides the loading view.
     */
    private void allowDragZoom(long delay) {
        isGetdataAndUpdate = false;
        isTransformDataTime = false;
        handler.sendEmptyMessageDelayed(CHART_DRAG_ZOOM, delay);
    }

    private void notifyChart() {
        notifyChart(200);
    }

    private void notifyChart(long delay) {
        handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA, delay);
    }

    /**
     * The int literal 0 selects the per-index overload, so this redraws only chart 0 after 200 ms,
     * not all charts after 0 ms.
     */
    private void notifyChartMaster() {
        notifyChart(0);
    }

    private void notifyChart(int index) {
        notifyChart(index, 200);
    }

    /**
     * Redraws one chart; handleMsg ignores indexes outside 0..chartCount-1.
     */
    private void notifyChart(int index, long delay) {
        Message permissionMsg = handler.obtainMessage();
        permissionMsg.what = CHART_NOTIFY_DATA_I;
        permissionMsg.arg1 = index;
        handler.sendMessageDelayed(permissionMsg, delay);
    }

    /**
     * Applies a pushed quote to the newest bar and is skipped while a load or transform is running
     * or before any bar exists. For day, week and month a quote more than one period after the bar
     * start opens a new bar, e.g. day (86400 s) with bar start 1000 and quote time 90000 gives a
     * gap of 89000, which appends a bar starting at 87400. For minute periods a gap above 0 and
     * under two periods appends. Otherwise the last bar is updated, and an unchanged close returns
     * early without redrawing.
     */
    private synchronized void showNew(PriceData timeNew) {
        if (context == null || isGetdataAndUpdate || isTransformDataTime || lastKlineDatas == null) {
            return;
        }
        if (!hasKlineData() || null == timeNew) {
            return;
        }
        isAdd2ListData = false;
        long timeUDP = FormatUtils.getLong(timeNew.getPrice_quotetime());
        difUdpLastDateUnix = timeUDP - lastKlineDatas.dateUnix;
        if (timeflag.equals("day") || timeflag.equals("week") || timeflag.equals("month")) {
            if (difUdpLastDateUnix > time_diff) {
                lastKlineDatas = addListdata(lastKlineDatas, time_diff);
                isAdd2ListData = true;
            } else {
                if (lastKlineDatas.close == FormatUtils.getFloat(timeNew.getPrice_last())) {
                    return;
                }
                lastKlineDatas = modifyListdata(lastKlineDatas);
                isAdd2ListData = false;
            }
        } else if (difUdpLastDateUnix > 0 && difUdpLastDateUnix < time_diff * 2) {
            lastKlineDatas = addListdata(lastKlineDatas, time_diff);
            isAdd2ListData = true;
        } else {
            if (lastKlineDatas.close == FormatUtils.getFloat(timeNew.getPrice_last())) {
                return;
            }
            lastKlineDatas = modifyListdata(lastKlineDatas);
            isAdd2ListData = false;
        }

        // Moves the last-price level line to the newest bar and its close.
        if (levelLastVal != null) levelLastVal.setLastVal(kLineDatas.size() - 1, kLineDatas.get(kLineDatas.size() - 1).close);


        //绘制数据
        transformData(isAdd2ListData);
    }

    /**
     * Opens a bar one period after the previous one with open, high, low and close all set to the
     * pushed price; vol is 1 only when the loaded data had volume. The bar is appended to
     * kLineDatas only, so listData still holds the fetched page.
     */
    private KLineBean addListdata(KLineBean lastKlineDatas, int time_diff) {
        KLineBean nlkLineData = new KLineBean();
        if (volCountReal > 0) nlkLineData.vol = 1;
        nlkLineData.dateUnix = lastKlineDatas.dateUnix + time_diff;
        nlkLineData.open = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        nlkLineData.close = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        nlkLineData.high = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        nlkLineData.low = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        kLineDatas.add(nlkLineData);
        return nlkLineData;
    }

    /**
     * Widens high and low to take in the pushed price and sets close to it, then puts this object
     * in the last list slot. The object is the copy made in onPostExecute, so the first update
     * replaces the fetched bar instance with the copy.
     */
    private KLineBean modifyListdata(KLineBean lastKlineDatas) {
        if (FormatUtils.getFloat(timeNow_UDP.getPrice_last()) > lastKlineDatas.high)
            lastKlineDatas.high = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        if (FormatUtils.getFloat(timeNow_UDP.getPrice_last()) < lastKlineDatas.low)
            lastKlineDatas.low = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        lastKlineDatas.close = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        kLineDatas.remove(kLineDatas.size() - 1);
        kLineDatas.add(lastKlineDatas);
        return lastKlineDatas;
    }

    /**
     * Runs only for the first page after a refresh, so volume statistics cover the newest page and
     * not prepended history. volAverages receives each raw bar volume, volumeMax the largest and
     * volCountReal their sum.
     */
    private void calculateAverage() {
        if (isNetWorkRefreshFrist()) {
            if (volAverages == null) volAverages = new ArrayList<>();
            else volAverages.clear();
            volumeMax = 0;
            volCountReal = 0;
            int xSize = kLineDatas.size();
            float vol;
            for (int i = 0; i < xSize; i++) {
                vol = kLineDatas.get(i).vol;
                volumeMax = Math.max(volumeMax, vol);
                volCountReal += vol;
                volAverages.add(vol);
            }
            hasVol = volCountReal > 0;
        }
    }

    /**
     * Toggles bars per screen: from portrait (50) to landscape (98) when flashView is true, and
     * from any other value back to 50 when it is false. It then positions at the end of the last
     * fetched page, moves every chart to the newest bar and redraws right away. The rect refresh
     * waits 1200 ms.
     */
    public void moveViewToEnd(boolean flashView) {
        interruptTranslate();
        if (chartMaster != null && hasKlineData()) {
            setViewXRange();
            int visibleX = 0;
            if (SCREEM_POINT_SHOW == SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW) {
                if (flashView) {
                    SCREEM_POINT_SHOW = SCREEN_ORIENTATION_LANDSCAPE_COUNT_SHOW;
                }
            } else {
                if (!flashView) {
                    SCREEM_POINT_SHOW = SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW;
                }
            }
            showCountLast = SCREEM_POINT_SHOW;
            visibleX = listData.size() - 1;
            moveViewToX(visibleX);
            for (int i = 0; i < chartCount; i++) {
                chartList.get(i).moveViewToX(kLineDatas.size() - 1);
            }
            if (handler != null) {
                handler.sendEmptyMessage(CHART_NOTIFY_DATA);
            }
        }
        setChartRect(1200);
    }

    private void setMsgHighlightD_null() {
        for (int i = 0; i < chartCountDeputy; i++) {
            setMsgHighlightD_null(i);
        }
    }

    /**
     * Deputy index 0 reads caption slot 1, because paramDefaults slot 0 belongs to the master
     * chart.
     */
    private void setMsgHighlightD_null(int index) {
        parameterDs[index].setText(paramDefaults[index + 1]);
    }

    private boolean hasKlineData() {
        return null != kLineDatas && kLineDatas.size() > 0;
    }

    /**
     * Clears the busy flag and empties every chart when a load returns no bars.
     */
    private void setNoData() {
        isGetdataAndUpdate = false;
        initDrawView();
    }

    private void initDrawView() {
        if (chartList != null) {
            for (Chart chart : chartList) if (chart != null) chart.clearValues();
        }
    }

    /**
     * checkDeputyChart runs first so chartCount is set before the labels are built; all three
     * slots are built, including the hidden one.
     */
    private void initDataSet() {
        checkDeputyChart();
        for (int i = 0; i < 3; i++) {
            initDataSet(i);
        }
    }

    /**
     * Builds labels and colours for one slot from the Const125 tables and saved settings; slots
     * outside 0..2 and the time-sharing id 100 are skipped. Non-CN languages take the English
     * label table. paramValuesM[index] refers to the Const125 array itself, so the "MA" rewrites
     * below change that table's entries.
     */
    private void initDataSet(int index) {
        if (!(index >= 0 && index < 3)) return;

        int typeId = indexList.get(index);
        if (typeId == 100) return;//分时
        int len;
        String[][] paramValuesM = paramValuesMsg;
        paramValuesM[index] = Const125.INDEX_PARAM_NAME_K_LINE[typeId];
        if (!"CN".equals(MyApplication.lang))
            paramValuesM[index] = Const125.INDEX_PARAM_ENNAME_K_LINE[typeId];
        paramDefaults[index] = Const125.INDEX_NAME_K_LINE[typeId];
        // The master slot shows one coloured dot and label row per line, and len sets how many
        // rows setMsgValueViewM shows.
        if (index == 0) {
            len = paramValuesM[index].length;
            // For id 6 the row count comes from the saved parameters as macdInt[1] * 2 + 1, e.g. 3
            // gives 7 rows. Row 0 takes its own colour and later rows alternate between two
            // colours: j = 1 uses INDEX_PARAM_COLOR_PP + 0, j = 2 uses INDEX_PARAM_COLOR_PP + 1.
            if (typeId == 6) {
                int[] macdInt = PriceSettingSP.getParamValues(context, 6);
                len = macdInt[1] * 2 + 1;
                paramValuesColors[0][0] = Color.parseColor(PriceSettingSP.getParamColor(context, typeId, 0));
                points[0].setColorBackground(paramValuesColors[0][0]);
                for (int j = 1; j < len; j++) {
                    paramValuesColors[0][j] = Color.parseColor(PriceSettingSP.getParamColor(context, typeId, Const125.INDEX_PARAM_COLOR_PP + (j + 1) % 2));
                    points[j].setColorBackground(paramValuesColors[0][j]);
                }
            } else if (typeId == 0 || typeId == 2) {
                // Ids 0 and 2 relabel each line "MA" plus its saved period and a colon, e.g.
                // period 5 gives "MA5:"; id 0 takes its line count from the saved setting, not
                // from the table.
                if (typeId == 0) len = PriceSettingSP.getChartParamMacd(context);
                for (int j = 0; j < len; j++) {
                    paramValuesM[index][j] = "MA" + PriceSettingSP.getParamValue(context, typeId, j) + ":";
                    paramValuesColors[index][j] = Color.parseColor(PriceSettingSP.getParamColor(context, typeId, j));
                    points[j].setColorBackground(paramValuesColors[index][j]);
                }
            } else if (typeId == 38) {
                for (int j = 0; j < len; j++) {
                    paramValuesM[index][j] = "MA" + PriceSettingSP.getParamValue(context, typeId, j) + ":";
                    paramValuesColors[index][j] = Color.parseColor(PriceSettingSP.getParamColor(context, typeId, j));
                    points[j].setColorBackground(paramValuesColors[index][j]);
                }
            } else {
                for (int j = 0; j < len; j++) {
                    paramValuesColors[index][j] = Color.parseColor(PriceSettingSP.getParamColor(context, typeId, j));
                    points[j].setColorBackground(paramValuesColors[index][j]);
                }
            }
            setMsgValueViewM(len);
        } else {
            // A deputy caption is the indicator name followed by its saved parameters, e.g. values
            // 12 and 26 give "(12, 26) " after the name; id 14 shows only the volume caption.
            if (typeId == 14) {
                paramDefaults[index] = "成交量";
            } else {
                len = Const125.INDEX_PARAM_VALUE_DEFAULT[typeId].length;
                String[] paramDefault = paramDefaults;
                paramDefault[index] += "(";
                for (int j = 0; j < len; j++) {
                    if (j == len - 1) {
                        paramDefault[index] += PriceSettingSP.getParamValue(context, typeId, j) + ") ";
                        continue;
                    }
                    paramDefault[index] += PriceSettingSP.getParamValue(context, typeId, j) + ", ";
                }
                len = Const125.INDEX_PARAM_COLOR_NAME[typeId].length;
                // Ids 30 to 32 move saved colour 2 into slot 0 and shift saved colours 0 and 1
                // into slots 1 and 2.
                if (typeId == 30 || typeId == 31 || typeId == 32) {
                    paramValuesColors[index][0] = Color.parseColor(PriceSettingSP.getParamColor(context, typeId, 2));
                    for (int i = 0; i < 2; i++) {
                        paramValuesColors[index][i + 1] = Color.parseColor(PriceSettingSP.getParamColor(context, typeId, i));
                    }
                } else {
                    for (int j = 0; j < len; j++) {
                        paramValuesColors[index][j] = Color.parseColor(PriceSettingSP.getParamColor(context, typeId, j));
                    }
                }
            }
        }
    }

    private void initOnChartBorderListener() {
        onChartBorderListener = new OnChartBorderListener() {
            @Override
            public void onCancelLeft(int position) {
            }

            // Loads an older page while history is not exhausted and at most seven pages have been
            // requested since the refresh. When data is missing, a load is running, or the last
            // request was under 5 seconds ago, it schedules CHART_SET_SCROLL to bounce the charts
            // back and returns. After seven pages it bounces and shows a toast.
            @Override
            public void onRefreshLeft(int position, Matrix matrix) {
                int showCount = chartList.get(position).getHighestVisibleXIndex() - chartList.get(position).getLowestVisibleXIndex();
                if (!isLoadEnd && networkCount <= 7) {
                    thisTime = System.currentTimeMillis() / 1000;
                    if (!hasKlineData() || !hasListData() || isGetdataAndUpdate || lastTime > 0 && (thisTime - lastTime < 5)) {
                        handler.sendEmptyMessageDelayed(CHART_SET_SCROLL, 100);
                        return;
                    }
                    networkCount++;
                    // Schedules a matrix sync before loading so all charts share the dragged
                    // position.
                    syncChartsHandleSend();
                    loadingMoreData();
                } else {
                    handler.sendEmptyMessageDelayed(CHART_SET_SCROLL, 100);
                    MyApplication.setToast(context.getString(R.string.chart_netWork_not_more));
                }
            }


            @Override
            public void onRefreshRight(int position, Matrix matrix) {
            }

            @Override
            public void onCancelRight(int position) {
            }

            // Remembers the span of the chart being bounced back, ignoring spans below 26 bars,
            // the minimum the zoom accepts.
            @Override
            public void rescroll2Zero(int typeMode) {
                int showCount = chartList.get(typeMode).getHighestVisibleXIndex() - chartList.get(typeMode).getLowestVisibleXIndex();
                if (showCount >= 26) showCountLast = showCount;
            }
        };
        for (int i = 0; i < chartCount; i++) {
            chartList.get(i).setOnChartBorderListener(onChartBorderListener);
        }
    }

    /**
     * 同步各图的矩阵
     *
     * @param typeMode  当前图序号
     * @param gestureID 当前手势ID：0缩放 1开始 2滑动 3结束 4单击 5长按 6双击 7快速滑动
     */
    private void syncChartsMastrix(int typeMode, int gestureID) {
        // Gestures arriving before initMatrixVal has allocated mValues, which happens on the first
        // full redraw, are ignored.
        if (!(typeMode >= 0 && typeMode <= chartCount) || chartList == null || chartList.size() == 0 ||
                chartList.get(0).getmChartTouchListener() == null || mValues == null || mValues.length < 9) {
            return;
        }
        // Scale (0) and start (1) record the visible span so repositioning keeps the zoom. Start
        // also cancels a pending sync and clears isGestureEnd. End (3) makes this chart
        // typeModeLast and sets isGestureEnd so a sync is scheduled below.
        if (gestureID == 0) {
            showCountLast = chartList.get(typeMode).getHighestVisibleXIndex() - chartList.get(typeMode).getLowestVisibleXIndex();
        } else if (gestureID == 1) {
            syncChartsHandleRemove();
            isGestureEnd = false;
            showCountLast = chartList.get(typeMode).getHighestVisibleXIndex() - chartList.get(typeMode).getLowestVisibleXIndex();
            if (typeMode != typeModeLast && typeModeLast >= 0) {
                for (int i = 0; i < chartCount; i++) {
                    ((BarLineChartTouchListener) chartList.get(typeModeLast).getmChartTouchListener()).setInterruptTranslate(i != typeModeLast);
                }
            }
        } else if (gestureID == 3) {
            if (typeMode != typeModeLast && typeModeLast >= 0) {
                ((BarLineChartTouchListener) chartList.get(typeModeLast).getmChartTouchListener()).setInterruptTranslate(false);
            }
            typeModeLast = typeMode;
            isGestureEnd = true;
        }
        int highestVisibleXIndex = chartList.get(typeMode).getHighestVisibleXIndex();
        int lowestVisibleXIndex = chartList.get(typeMode).getLowestVisibleXIndex();
        // Copies this chart's touch matrix and overwrites Y scale and Y translation, so only
        // horizontal zoom and scroll reach the other charts, each keeping its own vertical range.
        chartList.get(typeMode).getViewPortHandler().getMatrixTouch().getValues(mValues);

        // 纵向缩放与拖动不参与同步
        mValues[Matrix.MSCALE_Y] = 1f;
        mValues[Matrix.MTRANS_Y] = 0f;

        for (int i = 0; i < chartCount; i++) {
            if (i != typeMode) {
                chartList.get(i).getViewPortHandler().refresh(mValues, chartList.get(i));
                ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).refreshMatrix(mValues);
            }
        }
        if (isGestureEnd) {
            syncChartsHandleSend();
        }
    }

    /**
     * Debounces the final sync: each call cancels a pending CHART_SET_MATRIX and posts a new one
     * 96 ms later, so only the last call takes effect.
     */
    private void syncChartsHandleSend() {
        syncChartsHandleRemove();
        handler.sendEmptyMessageDelayed(CHART_SET_MATRIX, 96);
    }

    private void syncChartsHandleRemove() {
        if (handler.hasMessages(CHART_SET_MATRIX)) handler.removeMessages(CHART_SET_MATRIX);
    }

    /**
     * Cancels a pending sync and, after a finished gesture, sets setInterruptTranslate(true) on
     * the last gestured chart's touch listener; it is called before programmatic moves.
     */
    private void interruptTranslate() {
        syncChartsHandleRemove();
        if (isGestureEnd && (typeModeLast >= 0 && chartList != null && typeModeLast < chartList.size())) {
            BarLineChartTouchListener barLineChartTouchListener = (BarLineChartTouchListener) chartList.get(typeModeLast).getmChartTouchListener();
            if (barLineChartTouchListener != null) {
                barLineChartTouchListener.setInterruptTranslate(true);
            }
        }
    }


    private void syncChartsMastrix2(int typeMode, boolean valueSave) {
        if (!(typeMode >= 0 && typeMode <= chartCount)) return;
        syncChartsHandleRemove();
        chartMatrixs.get(typeMode).set(chartList.get(typeMode).getViewPortHandler().getMatrixTouch());
        chartMatrixs.get(typeMode).getValues(chartMatrixVals.get(typeMode));
        if (valueSave) {
            this.typeModeLast = typeMode;
            syncChartsHandleSend();
        }
        for (int k = 0; k < 3; k++) {
            if (k != typeMode) {
                chartList.get(k).getViewPortHandler().getMatrixTouch().getValues(chartMatrixVals.get(k));

                chartMatrixVals.get(k)[0] = chartMatrixVals.get(typeMode)[0];
                chartMatrixVals.get(k)[1] = chartMatrixVals.get(typeMode)[1];

                chartMatrixVals.get(k)[2] = chartMatrixVals.get(typeMode)[2];
                chartMatrixVals.get(k)[3] = chartMatrixVals.get(typeMode)[3];

                chartMatrixVals.get(k)[4] = chartMatrixVals.get(typeMode)[4];
                chartMatrixVals.get(k)[5] = chartMatrixVals.get(typeMode)[5];

                chartMatrixVals.get(k)[6] = chartMatrixVals.get(typeMode)[6];
                chartMatrixVals.get(k)[7] = chartMatrixVals.get(typeMode)[7];
                chartMatrixVals.get(k)[8] = chartMatrixVals.get(typeMode)[8];
                chartList.get(k).getViewPortHandler().refresh(chartMatrixVals.get(k), chartList.get(k));
            }
        }
    }

    private void syncChartsMastrix2() {
        chartList.get(0).getViewPortHandler().refresh(mValues, chartList.get(0));
        ((BarLineChartTouchListener) chartList.get(0).getmChartTouchListener()).refreshMatrix(mValues);
        for (int j = 1; j < chartCount; j++) {
            chartList.get(j).getViewPortHandler().refresh(mValues, chartList.get(j));
            ((BarLineChartTouchListener) chartList.get(j).getmChartTouchListener()).refreshMatrix(mValues);
        }
        isGestureEnd = true;
    }

    /**
     * Applies the shared mValues to every active chart, the gestured one included, then clears
     * isGestureEnd and sets typeModeLast to -1 so interruptTranslate does nothing until the next
     * gesture ends.
     */
    private void syncChartsMastrix() {
        if (chartList != null && chartList.size() > 0 && chartList.get(0).getViewPortHandler() != null
                && mValues != null && mValues.length == 9) {
            for (int i = 0; i < chartCount; i++) {
                chartList.get(i).getViewPortHandler().refresh(mValues, chartList.get(i));
                ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).refreshMatrix(mValues);
            }
            isGestureEnd = false;
            typeModeLast = -1;
        }
    }

    /**
     * Maps timeflag to bar length in seconds, e.g. "min15" gives 900 and "min240" 14400; week uses
     * its own fixed constant, and unknown flags fall back to a day.
     */
    private void initSetIndexData() {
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

    private void refreshMatrix() {
        handler.sendEmptyMessageDelayed(CHART_REFRESH_MATRIX,300);
    }

    /**
     * Without chart or data it only clears the busy flags. With more bars than one screen holds,
     * the first call zooms every chart to MATRIX_SCALE_X, moves to position and schedules range
     * and flag messages. Later calls only clamp the viewport, and a position outside the data is
     * replaced by size minus the visible span, e.g. 300 bars and span 49 give 251. When all bars
     * fit, setChartScaleX2 is used and the scaled flag is cleared, so a later larger load scales
     * again.
     */
    public void moveViewToX(int position) {
        if (chartMaster == null || !hasKlineData()) {
            allowDragZoom(200);
            return;
        }
        int kLineSize = kLineDatas.size();
        if (kLineSize > SCREEM_POINT_SHOW) {
            if (!isSetxScaleCombin) {
                isSetxScaleCombin = true;
                setChartScaleX(kLineSize);
                move2X(position);
                handler.sendEmptyMessageDelayed(CHART_RANGER_X, 300);
                allowDragZoom(400);
            } else {
                int showCount = chartList.get(0).getHighestVisibleXIndex() - chartList.get(0).getLowestVisibleXIndex();
                if (position < 0 || position >= kLineDatas.size()) {
                    if (showCount <= 0) showCount = SCREEM_POINT_SHOW;
                    position = kLineDatas.size() - showCount;
                }
                limitTransAndScale(kLineSize, showCountLast, position);
            }
        } else {
            isSetxScaleCombin = false;
            setChartScaleX2(kLineSize);
            notifyChart();
            handler.sendEmptyMessageDelayed(CHART_RANGER_X, 300);
            allowDragZoom(400);
        }
        dataSizeLast = kLineSize;
    }

    /**
     * Used only when every bar fits on one screen: each chart gets its on-screen band, the last
     * active chart is marked as the end chart, and X zoom is capped at kLineSize / 25.4.
     */
    private void setChartScaleX2(int kLineSize) {
        float chartWidthMax = kLineSize / scaleParam;
        MATRIX_SCALE_X = kLineSize / SCREEM_POINT_SHOW;
        for (int i = 0; i < chartCount; i++) {
            final ViewPortHandler vph;
            vph = chartList.get(i).getViewPortHandler();
            chartList.get(i).getGlobalVisibleRect(chartRect);//视图刷新大小
            vph.setChartRect(chartRect.top, chartRect.bottom);
            vph.setChartEnd((i <= chartCountDeputy - 1) ? false : true);
            if (kLineSize <= SCREEM_POINT_SHOW) {
                vph.setMaximumScaleX(chartWidthMax);
            }
            vph.getMatrixTouch().postScale(MATRIX_SCALE_X, MATRIX_SCALE);
            vph.initMinMaxScaleX(kLineSize);
            chartList.get(i).prepareTransformer();
            vph.limitTransAndScale(chartList.get(i), MATRIX_SCALE_X, false, false);
        }
    }

    /**
     * Gives each chart its on-screen band and bar count, marks slot 1 as the end chart (with one
     * deputy, slot 0 is false and slot 1 true), and multiplies the touch matrix by the integer
     * zoom, e.g. 200 / 50 = 4.
     */
    private void setChartScaleX(int kLineSize) {
        MATRIX_SCALE_X = kLineSize / SCREEM_POINT_SHOW;
        for (int i = 0; i < chartCount; i++) {
            final ViewPortHandler vph;
            vph = chartList.get(i).getViewPortHandler();
            chartList.get(i).getGlobalVisibleRect(chartRect);//视图刷新大小
            vph.setChartRect(chartRect.top, chartRect.bottom);
            vph.setChartEnd((i <= chartCountDeputy - 1) ? false : true);
            vph.initMinMaxScaleX(kLineSize);
            vph.getMatrixTouch().postScale(MATRIX_SCALE_X, MATRIX_SCALE);
        }
    }

    /**
     * Runs once per load. After a load-more, kLineDatas is longer than the page, so
     * listData.size() - 1 is the last prepended bar, e.g. 500 older bars give 499, keeping the
     * view where old and new data meet. After an indicator switch it keeps the left edge;
     * otherwise it uses the given position, where -1 means the end.
     */
    private void setDataChart(int xVisible) {
        if (!isSetDataChartTime) {
            isSetDataChartTime = true;
        } else {
            return;
        }
        if (hasListData() && hasKlineData() && kLineDatas.size() > listData.size()) {
            moveViewToX(listData.size() - 1);
        } else if (isOnclickTypeIndex) {
            isOnclickTypeIndex = false;
            moveViewToX(getVisibleXIndexLeft());
        } else {
            moveViewToX(xVisible);
        }
    }

    private void updataHighLightM() {
        checkVisibleXIndexRight();
        setMsgHighlightM();
    }

    /**
     * Keeps readouts current after a push: a crosshair on the newest bar refreshes that bar's
     * readout, and without a crosshair the master label follows only when the view ends on the
     * newest bar.
     */
    private void updataHighLight() {
        if (isHighLightTime && positionHighLight == (kLineDatas.size() - 1)) {
            setParameterDataSelected(positionHighLight);
        } else {
            checkVisibleXIndexRight();
            if (!isHighLightTime && visibleXIndexRight == kLineDatas.size() - 1) setMsgHighlightM();
        }
    }

    /**
     * Falls back to SCREEM_POINT_SHOW - 1 (e.g. 49 in portrait) when either visible edge is 0, as
     * happens before the first layout.
     */
    private void checkVisibleXIndexRight() {
        visibleXIndexRight = getVisibleXIndexRight();
        if (visibleXIndexRight == 0 || getVisibleXIndexLeft() == 0) {
            visibleXIndexRight = SCREEM_POINT_SHOW - 1;
        }
    }

    private void clearnHighlightValue() {
        isHighLightTime = false;
        for (int i = 0; i < chartCount; i++) {
            if (chartList != null && i < chartList.size())
                chartList.get(i).highlightValue(null, true);
        }
    }

    /**
     * Touch resets the readouts: master labels show the right-edge bar, the crosshair is removed
     * on all charts, deputy captions go back to their defaults and the OHLC popup is hidden.
     */
    public void onChartTouchEvent() {
        if (!hasKlineData()) return;
        checkVisibleXIndexRight();
        setMsgHighlightM();
        clearnHighlightValue();
        setMsgHighlightD_null();
        if (drawHighOpenListener.isVisible()) drawHighOpenListener.hideHighOpenValue();
    }

    private void setMsgHighlightM() {
        setMsgHighlightM(visibleXIndexRight);
    }

    private void setMsgHighlightM(int xtod) {
        if (!hasKlineData()) return;
        if (indexList.get(0) == 12) return;
        if (xtod < 0) xtod = 0;
        else if (xtod >= calculateDatas[0][0].length) xtod = calculateDatas[0][0].length - 1;
        if (indexList.get(0) == 5) {
            int color = 0;
            int s = (int) calculateDatas[0][0][xtod];
            if (s == 1 || s == 2) {
                color = Color.parseColor(s == 1 ? PriceSettingSP.getColorUp(context) : PriceSettingSP.getColorDown(context));
                parameterMasters[0].setText(paramValuesMsg[0][0] + (s == 1 ? context.getString(R.string.m124_tab_buy) : context.getString(R.string.m124_tab_empty)));
                parameterMasters[1].setText(paramValuesMsg[0][1] + ((int) calculateDatas[0][1][xtod]));
                parameterMasters[2].setText(paramValuesMsg[0][2] + formatDataDF(calculateDatas[0][2][xtod], positionDF));
            } else {
                parameterMasters[0].setText(paramValuesMsg[0][0] + " - -");
                parameterMasters[1].setText(paramValuesMsg[0][1] + " - -");
                parameterMasters[2].setText(paramValuesMsg[0][2] + " - -");
            }
            for (int i = 0; i < 3; i++) points[i].setColorBackground(color);
        } else {
            // Pairs each label with its line, stopping at whichever of labels or computed lines
            // runs out first.
            for (int j = 0, jLen = Math.min(paramValuesMsg[0].length, calculateDatas[0].length); j < jLen; j++) {
                parameterMasters[j].setText(paramValuesMsg[0][j] + formatDataDF(calculateDatas[0][j][xtod], positionDF));
            }
        }
    }

    private void setMsgHighlightD(int xtod) {
        // Slots 1 up to chartCount - 1 are filled, so only the visible deputy is written.
        int chartSizeNow = Math.min(calculateDatas.length, chartCount);
        for (int i = 1; i < chartSizeNow; i++) {
            setMsgHighlightD(xtod, i);
        }
    }

    private void initDepytyVal() {
        deputyStrs = "";
        if (deputyVals == null) deputyVals = new ArrayList<>();
        else if (deputyVals.size() > 0) deputyVals.clear();
    }

    /**
     * Builds the deputy caption for bar xtod. For volume with a largest volume above 100000 the
     * value is shown in units of ten thousand with four decimals, e.g. 250000 becomes "25.0000万手".
     * Other indicators list every line as label plus value separated by spaces, and spanString
     * colours the parts.
     */
    private void setMsgHighlightD(int xtod, int i) {
        initDepytyVal();
        if (indexList.get(i) == 14) {
            String valStr = paramValuesMsg[i][0];
            //成交量超过十万时以万手为单位显示
            if (volumeMax > 100000f) {
                deputyStrs = valStr + formatDataDF(kLineDatas.get(xtod).vol / 10000, 4) + "万手";
            } else
                deputyStrs = valStr + kLineDatas.get(xtod).vol;
        } else {
            for (int j = 0, jLen = Math.min(paramValuesMsg[i].length, calculateDatas[i].length); j < jLen; j++) {
                deputyStr = paramValuesMsg[i][j] + formatDataDF(calculateDatas[i][j][xtod], positionDF);
                deputyVals.add(deputyStr);
                deputyStrs += deputyStr + " ";
            }
        }
        spanString(i - 1);
    }

    /**
     * Rounds half-up (BigDecimal rounding mode 4) from the float's exact binary value, e.g. 2.345f
     * is 2.34499990… and gives "2.34" at two places. NaN or infinite input makes the BigDecimal
     * constructor throw, and formatSubAppend handles those.
     */
    private String formatDataDF(float s, int psotionDel) {

        BigDecimal bigDecimal;
        int roundingMode = 4;
        try {
            return (bigDecimal = new BigDecimal(s)).setScale(psotionDel, roundingMode).toPlainString();
        } catch (NumberFormatException e) {
        }
        return formatSubAppend(s, psotionDel);
    }

    /**
     * Reached only from formatDataDF for NaN or infinite values, whose text contains no '.', so
     * the else branch runs and returns a dot followed by psotionDel zeros, e.g. ".00" for 2.
     */
    private String formatSubAppend(float s, int psotionDel) {

        StringBuilder formater = new StringBuilder();
        String value = String.valueOf(s);
        int len = value.length();
        int sep = value.indexOf(".");
        int size = 0;
        if (sep >= 0) {
            size = sep + psotionDel;
            if (len >= size) {
                value = value.substring(0, size);
                return value;
            } else {
                size -= len;
                formater.append(value);
                for (int i = 0; i < size; i++)
                    formater.append("0");
            }
        } else {
            formater.append(".");
            for (int i = 0; i < psotionDel; i++)
                formater.append("0");
        }
        value = formater.toString();
        return value;
    }

    /**
     * Keeps one deputy: deputy layout 0 is shown and layout 1 hidden (cleared when isHide is
     * true). chartCount becomes 2, and when it changes a matrix sync is scheduled so the remaining
     * charts line up.
     */
    public void checkDeputyChart(boolean isHide) {
        chartCountDeputy = 1;
        for (int i = 0; i < 2; i++) {
            if (i < chartCountDeputy) {
                rl_deputys[i].setVisibility(View.VISIBLE);
            } else {
                rl_deputys[i].setVisibility(View.GONE);
                if (isHide)
                    chartClean(chartDeputys[i]);
            }
        }
        if (chartCount != chartCountDeputy + 1) {
            chartCount = chartCountDeputy + 1;
            syncChartsHandleSend();
        }
    }


    public void checkDeputyChart() {
        checkDeputyChart(false);
    }

    /**
     * Empties the combined data sets before clearing values so the hidden chart keeps no old
     * series.
     */
    public void chartClean(CombinedChart chart) {
        if (chart.getData() != null) {
            ((CombinedData) chart.getData()).cleanAllData();
        }
        chart.clearValues();
    }

    private void calData() {
        defaultViewVisible();
        calCombinedData();
    }

    /**
     * -1 puts the readout on the newest bar and leaves the choice of position to setDataChart.
     */
    private void calCombinedData() {
        transformData(-1);
        setDataChart(-1);
    }

    /**
     * Recomputes keeping the given bar index, as onResume does with the master's left edge after
     * settings change.
     */
    private void calCombinedData(int position) {
        transformData(position);
        moveViewToX(position);
    }

    private boolean hasListData() {
        return listData != null && listData.size() > 0;
    }

    public List<KLineBean> getListData() {
        return listData;
    }

    @Override
    public void onPostExecute(String json) {
        if (context == null) return;
        loadStateEnd();
        if (listData == null) listData = new ArrayList<>();
        else listData.clear();
        listDataMsg = DataParse.getListDataMsg(json);
        if (listDataMsg != null && listDataMsg.data != null) {
            // History counts as fully loaded when a page has fewer rows than the server's page
            // size, e.g. 320 rows with more = 500.
            moreCount = listDataMsg.more;
            listData.addAll(listDataMsg.data);
            isLoadEnd = listData.size() < moreCount;
            if (hasListData()) {
                // The oldest bar of this page becomes the cursor for the next older request.
                firstDataUnixTime = listData.get(0).dateUnix;
                if (kLineDatas == null) kLineDatas = new ArrayList<>();
                // A load-more prepends the page and keeps the newest bar. A fresh load copies the
                // newest bar into a separate lastKlineDatas, which pushes then modify, and
                // replaces every bar.
                if (isLoadingMore) {
                    //加载更多的数据插入到最前
                    kLineDatas.addAll(0, listData);
                } else {
                    KLineBean lastBean = listData.get(listData.size() - 1);
                    lastKlineDatas = new KLineBean();
                    lastKlineDatas.dateUnix = lastBean.dateUnix;
                    lastKlineDatas.open = lastBean.open;
                    lastKlineDatas.close = lastBean.close;
                    lastKlineDatas.high = lastBean.high;
                    lastKlineDatas.low = lastBean.low;
                    lastKlineDatas.vol = lastBean.vol;
                    kLineDatas.clear();
                    kLineDatas.addAll(listData);
                }
            }
        }
        // An empty load-more page bounces the charts back from the left edge.
        if (isLoadingMore) loadViewEnd(!hasListData());
        setAddXVals();
        onPostExecute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            loadDataListener = (LoadStateListener) context;
            drawHighOpenListener = (DrawKValueListener2) context;
            this.context = context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnUDPListener,loadDataListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SCREEM_POINT_SHOW = SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW;
        if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            SCREEM_POINT_SHOW = SCREEN_ORIENTATION_LANDSCAPE_COUNT_SHOW;

        Bundle data = getArguments();
        selected = data.getString("selected");
        code = data.getString("code");
        decimal = data.getString("decimal");
        String levellast = data.getString("levellast");
        lastcloseF = FormatUtils.getFloat(levellast);
        flag = data.getString("flag");
        timeflag = data.getString("timeflag");
        timeValue = data.getInt("k_MinValue");
        indexList = data.getIntegerArrayList("indexList");
        indexValue = data.getInt("indexValue", 0);
        p_start = data.getString("p_start");
        p_middle = data.getString("p_middle");
        p_end = data.getString("p_end");
        MyLogger.yLog().e(",\ttimeflag=" + timeflag + ",\ttimeValue=" + timeValue + ",\tindexDeputy=" + indexValue);
        // A decimal value that does not parse keeps the two-place defaults.
        if (!"".equals(decimal) && decimal != null) {
            try {
                positionDF = Integer.valueOf(decimal);
                df_base = FormatUtils.getDecimalFormat(decimal);
            } catch (NumberFormatException e) {
            }
        }
        if (levelLastVal != null) levelLastVal.setLastDF((df_base));
        if (flag == null) {
            flag = "hq";
        }
        if (indexList == null || indexList.size() == 0) {
            indexList = new ArrayList<>();
            indexList.addAll(PriceSettingSP.getPriceIndexs(context));
        }
        initData();
        onPauseTime = TimeUtils.getUnixTimeInt(context);
        transformInit();

        int dataLenghtPadding = 60;//根据数据长宽优化属性
        if (!TextUtils.isEmpty(levellast)) {
            // Reserves axis label width of 6 per expected character, e.g. "1234.56" with 2
            // decimals gives 4 + 1 + 2 + 2 = 9 characters and padding 54, and "1234" gives 4 + 3 =
            // 7 and padding 42.
            int endIndex = levellast.indexOf(".") > 0 ? levellast.indexOf(".") + 1 + positionDF + 2 : levellast.length() + 3;
            dataLenghtPadding = 6 * (endIndex);
        }

        chartSet = new ChartSetKLine(context, positionDF, dataLenghtPadding);
        int[] screnWidthHeight = ScreenUtils.getScreenWidthHeight(context);
        int screenWidth = screnWidthHeight[0];
        int screenHeigth = screnWidthHeight[1];
        screenWH_HW = new float[]{screenWidth / (float) screenHeigth, screenHeigth / (float) screenWidth};

    }

    private void transformInit() {
        transListData = new TransListData(context, timeValue, positionDF);
        transUpData = new TransUpData(context);
    }

    /**
     * Three placeholder slots exist until setData reallocates calculateDatas for the loaded bar
     * count.
     */
    private void initData() {
        calculateDatas = new float[3][][];
        paramDefaults = new String[3];
        paramValuesMsg = new String[3][9];
        paramValuesColors = new int[3][9];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null)
            view = inflater.inflate(R.layout.layout_market_kline_detail, container, false);

        view.setBackgroundColor(chartSet.bgColor);

        initViews(view);

        defaultViewGone();

        initChart();


        for (int i = 0; i < parameterMasters.length; i++) {
            parameterMasters[i].setTextColor(chartSet.chartColorText);
            points[i].setColorCircle(Color.TRANSPARENT);
            points[i].setCircleBorder(Color.TRANSPARENT);
        }
        for (int i = 0; i < parameterDs.length; i++) {
            parameterDs[i].setTextColor(chartSet.chartColorText);
        }
        initDataSet();

        return view;
    }

    /**
     * Nine master label rows with colour dots and two deputy charts with captions; the row count
     * sets how many indicator lines the master readout can show.
     */
    private void initViews(View view) {
        load_view = view.findViewById(R.id.loading_view);
        chartMaster = view.findViewById(R.id.kPlot);
        data2show_master = view.findViewById(R.id.market_view);

        ll_parameter_masters = new LinearLayout[9];
        ll_parameter_masters[0] = view.findViewById(R.id.ll_parameter_m0);
        ll_parameter_masters[1] = view.findViewById(R.id.ll_parameter_m1);
        ll_parameter_masters[2] = view.findViewById(R.id.ll_parameter_m2);
        ll_parameter_masters[3] = view.findViewById(R.id.ll_parameter_m3);
        ll_parameter_masters[4] = view.findViewById(R.id.ll_parameter_m4);
        ll_parameter_masters[5] = view.findViewById(R.id.ll_parameter_m5);
        ll_parameter_masters[6] = view.findViewById(R.id.ll_parameter_m6);
        ll_parameter_masters[7] = view.findViewById(R.id.ll_parameter_m7);
        ll_parameter_masters[8] = view.findViewById(R.id.ll_parameter_m8);

        points = new ColorCircleView[9];
        points[0] = view.findViewById(R.id.point_ma0);
        points[1] = view.findViewById(R.id.point_ma1);
        points[2] = view.findViewById(R.id.point_ma2);
        points[3] = view.findViewById(R.id.point_ma3);
        points[4] = view.findViewById(R.id.point_ma4);
        points[5] = view.findViewById(R.id.point_ma5);
        points[6] = view.findViewById(R.id.point_ma6);
        points[7] = view.findViewById(R.id.point_ma7);
        points[8] = view.findViewById(R.id.point_ma8);

        parameterMasters = new TextView[9];
        parameterMasters[0] = view.findViewById(R.id.tv_parameter_m0);
        parameterMasters[1] = view.findViewById(R.id.tv_parameter_m1);
        parameterMasters[2] = view.findViewById(R.id.tv_parameter_m2);
        parameterMasters[3] = view.findViewById(R.id.tv_parameter_m3);
        parameterMasters[4] = view.findViewById(R.id.tv_parameter_m4);
        parameterMasters[5] = view.findViewById(R.id.tv_parameter_m5);
        parameterMasters[6] = view.findViewById(R.id.tv_parameter_m6);
        parameterMasters[7] = view.findViewById(R.id.tv_parameter_m7);
        parameterMasters[8] = view.findViewById(R.id.tv_parameter_m8);

        rl_deputys = new RelativeLayout[2];
        rl_deputys[0] = view.findViewById(R.id.rl_deputy1);
        rl_deputys[1] = view.findViewById(R.id.rl_deputy2);

        chartDeputys = new CombinedChart[2];
        chartDeputys[0] = view.findViewById(R.id.kPlot1);
        chartDeputys[1] = view.findViewById(R.id.kPlot2);

        parameterDs = new TextView[2];
        parameterDs[0] = view.findViewById(R.id.tv_parameter_d1);
        parameterDs[1] = view.findViewById(R.id.tv_parameter_d2);

    }

    /**
     * Attaches the level lines to the master chart, builds chartList and the border listener, and
     * records for each chart the other charts, e.g. with 3 charts chart 0 follows 1 and 2, and
     * chart 1 follows 0 and 2. Each chart gets its own gesture listener and a selection listener
     * that copies the crosshair to the others and fills all readouts for the chosen bar.
     */
    private void initChart() {
        levelLastVal = MPChartUtil.getLevelLastVal(context, df_base);
        chartMaster.setLevelLastVal(levelLastVal);
        chartMaster.setLevelOpenVal(levelOpenVal);
        chartMaster.setLevelLossVal(levelLossVal);
        chartMaster.setLevelProfitVal(levelProfitVal);
        initAnalystLevel();
        initChartList();
        initOnChartBorderListener();
        if (chartFollows == null)
            chartFollows = new CombinedChart[chartCount][chartCount - 1];
        int ch = 0;
        for (int i = 0; i < chartCount; i++) {
            ch = 0;
            for (int j = 0; j < chartCount; j++) {
                if (i == j) continue;
                chartFollows[i][ch] = chartList.get(j);
                ch++;
            }
        }
        for (int i = 0; i < chartCount; i++) {

            chartSet.initChart(chartList.get(i), i);
            final int finalI = i;
            chartList.get(i).setOnChartGestureListener(new MyOnChartGestureListener(finalI));
            chartList.get(i).setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onNothingSelected() {
                    if (isHighLightTime) {
                        clearnHighlightValue();
                        // Gives touch handling back to the parent once the crosshair is gone, so
                        // the page can scroll again.
                        chartList.get(finalI).requestDisallowInterceptTouchEvent(false);//滑动穿透
                    }
                }

                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    if (h == null) {
                        onNothingSelected();
                        return;
                    }

                    isHighLightTime = true;
                    h.setDf(df_base);
                    setHighlight(h);

                    for (int j = 0; j < chartList.size(); j++) {
                        if (finalI == j)
                            continue;
                        if (highlights != null && highlights.size() > j)
                            chartList.get(j).highlightValues(new Highlight[]{highlights.get(j)});
                    }

                    setParameterDataSelected(h.getXIndex());
                    // Stops the parent from taking the touch stream while the crosshair is dragged
                    // across bars.
                    chartList.get(finalI).requestDisallowInterceptTouchEvent(true);//滑动穿透
                }
            });
        }
    }

    /**
     * Order matters: master first, then the deputies, so chart index, indexList slot and label
     * slot match.
     */
    private void initChartList() {
        if (chartList == null) chartList = new ArrayList<>();
        else if (chartList.size() > 0) chartList.clear();
        chartList.add(chartMaster);
        chartList.addAll(Arrays.asList(chartDeputys));
        chartCount = chartList.size();
    }

    /**
     * Reallocates calculateDatas for the current bar count before the indicators are recomputed.
     */
    private void setData() {
        int xSize = kLineDatas.size();
        calculateDatas = new float[59][4][xSize];
        calculateAverage();
        calData();
    }

    private int getVisibleXIndexRight() {
        return chartMaster.getHighestVisibleXIndex();
    }

    private int getVisibleXIndexLeft() {
        return chartMaster.getLowestVisibleXIndex();
    }

    private boolean hasVisibleXIndexEnd() {
        return getVisibleXIndexRight() == kLineDatas.size() - 1;
    }

    /**
     * Scrolls every chart to the left edge and shows the loading view; isLoadingMore makes
     * onPostExecute prepend the page, and lastTime starts the 5-second throttle.
     */
    private void loadingMoreData() {
        for (int i = 0; i < chartCount; i++) {
            ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).scroll2EndLeft();
        }
        loadViewStart();
        lastTime = thisTime;
        isLoadingMore = true;
        doNetWork();
    }

    private void doNetWork() {
        // loadStateStart sets isGetdataAndUpdate, which blocks pushes until a redraw or
        // allowDragZoom clears it.
        loadStateStart();
        new NetData().getKlineDataTask(flag, selected, code, timeflag, firstDataUnixTime, getContext(), this);
    }

    /**
     * True only while the first page since the last refresh is loaded.
     */
    private boolean isNetWorkRefreshFrist() {
        return networkCount < 2;
    }

    /**
     * Places the open, stop-loss and stop-profit lines at the newest bar once both the analysis
     * data and the bars exist, skipping empty prices.
     */
    private void initAnalystLevel() {
//        初始化观点线
        if (graphAnalyseDetailData == null) return;
        if (levelOpenVal != null && !TextUtils.isEmpty(graphAnalyseDetailData.getOpenprice())) {
            if (kLineDatas != null)
                levelOpenVal.setLastVal(kLineDatas.size() - 1, FormatUtils.getFloat(graphAnalyseDetailData.getOpenprice()));
        }
        if (levelLossVal != null && !TextUtils.isEmpty(graphAnalyseDetailData.getStoploss())) {
            if (kLineDatas != null)
                levelLossVal.setLastVal(kLineDatas.size() - 1, FormatUtils.getFloat(graphAnalyseDetailData.getStoploss()));
        }
        if (levelProfitVal != null && !TextUtils.isEmpty(graphAnalyseDetailData.getStopprofit())) {
            if (kLineDatas != null)
                levelProfitVal.setLastVal(kLineDatas.size() - 1, FormatUtils.getFloat(graphAnalyseDetailData.getStopprofit()));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After indicator settings change: reset the transformers, rebuild labels and recompute
        // while keeping the master's left edge.
        if (PriceSettingSP.isChartRefresh4Kline(context)) {
            PriceSettingSP.setChartRefresh4Kline(context, false);

            transformReset();

            initDataSet();

            if (chartList != null && chartList.size() > 0 && chartList.get(0) != null)
                calCombinedData(chartList.get(0).getLowestVisibleXIndex());
            else
                calCombinedData(-1);
            setChartRect(1600);
        }

        // Reloads after a pause longer than one bar minus 10 seconds, e.g. 50 s for one-minute
        // bars. Before the first refresh time_diff is 0, so the limit is -10 and the first resume
        // loads data.
        if (TimeUtils.getUnixTimeInt(context) - onPauseTime > time_diff - 10)
            refrashData();
    }

    private void transformReset() {
        if (transListData != null) transListData.resetChartTypeLine();
        if (transUpData != null) transUpData.resetChartTypeLine();
        isTransformDataTime = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseTime = TimeUtils.getUnixTimeInt(context);
    }

    /**
     * Starts a fresh load of the newest page: clears the page count, recomputes the bar length and
     * resets the cursor.
     */
    private void refrashData() {
        networkCount = 1;
        initSetIndexData();
        isLoadingMore = false;
        firstDataUnixTime = 0;
        doNetWork();
    }

    private void scroll2Zero(boolean isRefreshPull) {
        if (isRefreshPull) {
            for (int i = 0; i < chartCount; i++) {
                ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).scroll2Zero();
            }
        }
    }

    /**
     * Removes the crosshair state and marks history as not exhausted before any request, so a
     * failed load-more can be retried.
     */
    private void loadStateStart() {
        isHighLightTime = false;
        isLoadEnd = false;
        isGetdataAndUpdate = true;
        loadDataListener.progressVisible();
    }

    private void loadStateEnd() {
        loadDataListener.progressGone();
    }

    private void loadViewVisible() {
        if (load_view != null) load_view.setVisibility(View.VISIBLE);
    }

    private void loadViewGone() {
        if (load_view != null) load_view.setVisibility(View.GONE);
    }

    private void loadViewStart() {
        load_view.setVisibility(View.VISIBLE);
    }

    /**
     * Bounces the charts back only when isRefreshPull is true.
     */
    private void loadViewEnd(boolean isRefreshPull) {
        scroll2Zero(isRefreshPull);
    }

    /**
     * Hides the master label row for id 12 and the time-sharing id 100, which have no values to
     * list.
     */
    private void defaultViewVisible() {
        if (data2show_master != null) {
            if (indexList.get(0) == 12 || indexList.get(0) == 100)
                data2show_master.setVisibility(View.GONE);
            else
                data2show_master.setVisibility(View.VISIBLE);
        }

        if (parameterDs != null) {
            for (TextView tv : parameterDs) {
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the readouts only before the first page arrives; later reloads keep them visible.
     */
    private void defaultViewGone() {
        if (!isNetWorkRefreshFrist()) return;

        if (data2show_master != null)
            data2show_master.setVisibility(View.GONE);//主图

        if (parameterDs != null)
            for (TextView tv : parameterDs) {
                tv.setVisibility(View.GONE);
            }
    }

    /**
     * Shows the newest bars with the master's current span, e.g. 300 bars and span 49 start the
     * view at 251; without a measured span one screen of bars is used.
     */
    public void moveViewToEnd() {
        if (chartMaster != null && hasKlineData()) {
            setViewXRange();
            int size;
            for (int i = 0; i < chartCount; i++) {
                size = chartList.get(0).getHighestVisibleXIndex() - chartList.get(0).getLowestVisibleXIndex();
                if (size <= 0) size = SCREEM_POINT_SHOW;
                chartList.get(i).moveViewToX(kLineDatas.size() - size);
            }
            notifyChart();
        }
        setChartRect(1200);
    }

    private void setViewXRange() {
        if (!hasKlineData()) return;
    }

    /**
     * An index outside the data is replaced by size minus the visible span, so the view ends at
     * the newest bar.
     */
    public void move2X(int xVisibleRight2Right) {
        if (chartMaster == null || !hasKlineData()) return;
        if (xVisibleRight2Right < 0 || xVisibleRight2Right >= kLineDatas.size()) {
            int size = chartList.get(0).getHighestVisibleXIndex() - chartList.get(0).getLowestVisibleXIndex();
            if (size <= 0) size = SCREEM_POINT_SHOW;
            xVisibleRight2Right = kLineDatas.size() - size;
        }
        for (int i = 0; i < chartCount; i++) {
            chartList.get(i).moveViewToX(xVisibleRight2Right);
        }
        notifyChart();
    }


    /**
     * Delays the move by 360 ms, and handleMsg then calls move2X on the main looper.
     */
    public void move2X4RefreshMatrix(int xVisibleRight2Right) {
        Message msg = handler.obtainMessage();
        msg.what = CHART_MOVE2POSITION;
        msg.arg1 = xVisibleRight2Right;
        handler.sendMessageDelayed(msg, 360);
    }

    public void handleMsg(Message msg) {
        switch (msg.what) {
            // Full redraw of the active charts; it clears both busy flags and snapshots the master
            // matrix into mValues, which the first time allocates the buffers gesture syncing
            // needs.
            case CHART_NOTIFY_DATA:
                isGetdataAndUpdate = false;

                for (int i = 0; i < chartCount; i++) {
                    chartList.get(i).notifyDataSetChanged();
                    chartList.get(i).invalidate();
                }
                isTransformDataTime = false;
                initMatrixVal();
                break;
            case CHART_NOTIFY_DATA_I:
                int index = msg.arg1;
                if (index >= 0 && index < chartCount) {
                    chartList.get(index).notifyDataSetChanged();
                    chartList.get(index).invalidate();
                }
                break;
            case CHART_SET_SCROLL:
                loadViewEnd(true);
                break;
            case CHART_DRAG_ZOOM:
                isGetdataAndUpdate = false;
                isSetDataChartTime = false;
                isTransformDataTime = false;
                isLoadingMore = false;
                load_view.setVisibility(View.GONE);
                break;
            case CHART_REFRESH_MATRIX:
                for (int i = 0; i < chartCount; i++) {
                    ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).refreshMatrix(mValues);
                }
                isTransformDataTime = false;
                break;
            case CHART_RANGER_X:
                setViewXRange();
                break;
            case CHART_MOVE2POSITION:
                move2X(msg.arg1);
                break;
            case CHART_SET_MATRIX:
                syncChartsMastrix();
                break;
            // arg1 is passed on as the target bar position.
            case CHART_SET_ORIENTATION:
                if (chartMaster == null || !hasKlineData()) return;
                int showCount = msg.arg1;
                moveViewToX(showCount);
                break;
            case CHART_SET_RECT:
                setChartRect();
                break;
            // A push posted by setUdpPush; storing it in timeNow_UDP before showNew matters
            // because the bar helpers read the price from that field.
            case 903://行情推送
                if (msg.obj != null) {
                    timeNow_UDP = (PriceData) msg.obj;
                    showNew(timeNow_UDP);
                }
                break;
            // Applies a scale and an x index from the bundle to every chart in chartList, the
            // hidden one included.
            case CHART_TRANS_SCALE:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    float scaleX = bundle.getFloat("scaleX");
                    float transXIndex = bundle.getFloat("transXIndex");
                    for (CombinedChart chart : chartList) {
                        chart.getViewPortHandler().limitTransAndScale(chart, scaleX, transXIndex, true);
                    }
                }
                break;
        }
    }

    /**
     * Debounced: a newer request replaces a pending one, so only the last delay counts.
     */
    public void setChartRect(long delay) {
        handler.removeMessages(CHART_SET_RECT);
        handler.sendEmptyMessageDelayed(CHART_SET_RECT, delay);
    }

    /**
     * Tells each chart's viewport its on-screen top and bottom and whether it is the last visible
     * chart.
     */
    private void setChartRect() {
        for (int i = 0; i < chartCount; i++) {
            chartList.get(i).getGlobalVisibleRect(chartRect);//视图刷新大小
            chartList.get(i).getViewPortHandler().setChartRect(chartRect.top, chartRect.bottom);
            chartList.get(i).getViewPortHandler().setChartEnd((i <= chartCountDeputy - 1) ? false : true);
        }
    }

    /**
     * Keeps three follow highlights created on first use and later reset in place, so the other
     * charts' crosshairs match the touched bar.
     */
    private void setHighlight(Highlight highlight) {
        isHighLightTime = true;
        if (highlights != null && highlights.size() != 0) {
            for (int i = 0; i < highlights.size(); i++) {
                highlights.get(i).resetHighlight(highlight.getEvent(), highlight.getXIndex(), highlight.getValue(),
                        highlight.getDataIndex(), highlight.getDataSetIndex());
            }
        } else {
            highlights = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                Highlight followHighlight = new Highlight(highlight.getEvent(), highlight.getXIndex(), highlight.getValue(),
                        highlight.getDataIndex(), highlight.getDataSetIndex());
                highlight.setDf(df_base);
                followHighlight.setHasFollow(true);
                highlights.add(followHighlight);
            }
        }
    }

    /**
     * Clamps the bar index and passes the bar plus the previous bar's close to the popup; bar 0
     * uses its own close, e.g. xtod 0 compares against itself. Master and deputy readouts then
     * show the same bar.
     */
    private void setParameterDataSelected(int xtod) {
        if (!hasKlineData()) return;// 无数据
        if (!drawHighOpenListener.isVisible()) drawHighOpenListener.showHighOpenValue();
        if (xtod < 0) xtod = 0;
        else if (xtod >= kLineDatas.size()) xtod = kLineDatas.size() - 1;
        positionHighLight = xtod;
        float lastVal = xtod == 0 ? kLineDatas.get(xtod).close : kLineDatas.get(xtod - 1).close;
        drawHighOpenListener.setHighOpenValue(kLineDatas.get(xtod), lastVal);
        setMsgHighlightM(xtod);
        setMsgHighlightD(xtod);
    }

    /**
     * Colours each "label:value" part of the deputy caption with its line colour. Parts are joined
     * by single spaces, so each span starts one past the previous end, e.g. lengths 6 and 7 give
     * spans 0–6 and 7–14. Some line and indicator combinations are coloured by sign instead: green
     * below zero, red otherwise. Volume produces no parts, so its text is set plain.
     */
    private void spanString(int index) {
        if (deputyVals != null && deputyVals.size() > 0) {
            Spannable spanText = new SpannableString(deputyStrs);
            int type = indexList.get(index + 1);
            int start = 0, end = 0;
            for (int i = 0; i < deputyVals.size(); i++) {
                end = start + deputyVals.get(i).length();
                //设置颜色
                int clor = paramValuesColors[index + 1][i];
                if ((i == 2 && type == 13) || (i == 0 && type == 30) || (i == 0 && type == 31) || (i == 0 && type == 32)) {
                    String replaceAll = deputyVals.get(i).trim();
                    String[] split = replaceAll.split(":");
                    if (split.length > 1) {
                        replaceAll = split[1].trim();
                        if (!TextUtils.isEmpty(replaceAll)) {
                            try {
                                clor = Float.valueOf(replaceAll) < 0 ? context.getColor(R.color.green) : context.getColor(R.color.red);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
                spanText.setSpan(new ForegroundColorSpan(clor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end + 1;
            }
            parameterDs[index].setText(spanText);
            return;
        }
        parameterDs[index].setText(deputyStrs);
    }

    /**
     * Copies the master chart's touch matrix into mValues, which later syncs apply to all charts;
     * later calls also cancel a pending CHART_SET_MATRIX. The per-chart matrix buffers are created
     * once, for three charts.
     */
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

            matrix = new int[]{Matrix.MSCALE_X, Matrix.MSKEW_X, Matrix.MTRANS_X,
                    Matrix.MSKEW_Y,
                    Matrix.MSCALE_Y,
                    Matrix.MTRANS_Y,
                    Matrix.MPERSP_0,
                    Matrix.MPERSP_1,
                    Matrix.MPERSP_2};

            chartMatrixValue = new float[9];
            chartMatrixBoolean = new boolean[9];
            matrixChangeX = new float[9];
            chartMatrixs = new ArrayList<>();
            chartMatrixVals = new ArrayList<>();
            chartMatrixValsTouch = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                chartMatrixs.add(chartList.get(i).getViewPortHandler().getMatrixTouch());
                chartMatrixVals.add(new float[9]);
                chartMatrixs.get(i).getValues(chartMatrixVals.get(i));
                chartMatrixValsTouch.add(new float[9]);
                ((BarLineChartTouchListener) chartList.get(i).getmChartTouchListener()).getMatrix().getValues(chartMatrixValsTouch.get(i));
            }
        }
    }

    /**
     * After this, the null context makes showNew and onPostExecute return at once.
     */
    public void releaseMemory() {
        timeNow_UDP = null;
        kLineDatas = null;
        context = null;
    }

    private void matrixScale(float scale_x, float scale_y) {
        if (mValues != null) {
            float x20 = mValues[Matrix.MSCALE_X];
            float x21 = mValues[Matrix.MSKEW_X];
            float x22 = mValues[Matrix.MTRANS_X];
            float x10 = mValues[Matrix.MSCALE_Y];
            float x11 = mValues[Matrix.MSKEW_Y];
            float x12 = mValues[Matrix.MTRANS_Y];
            float x00 = mValues[Matrix.MPERSP_0];
            float x01 = mValues[Matrix.MPERSP_1];
            float x02 = mValues[Matrix.MPERSP_2];
        }
        isTransformDataTime = false;
    }

    public void changeChartState(int index) {
        if (!(index >= 0 && index < 3)) return;
        if (index == 0)
            changeChartStateMaster();
        else
            changeChartStateDeputy(index);
    }

    /**
     * Recomputes only the master indicator, redraws chart 0 and refreshes the master labels.
     */
    public void changeChartStateMaster() {
        if (hasKlineData() && chartMaster != null) {
            transformDataMaster();
            notifyChartMaster();
            updataHighLightM();
        }
    }

    /**
     * delta is the chart slot (1 or 2); slot 0 is handled by the master path.
     */
    public void changeChartStateDeputy(int delta) {
        if (hasKlineData() && delta > 0) {
            transformDataDeputy(delta);
            notifyChart(delta);
        }
    }

    /**
     * Near the newest bar, each active chart whose update returned true is redrawn at once;
     * otherwise only the master is redrawn.
     */
    private void transformNotify(boolean[] isLineNoData) {
        if (isUdpNotifyView()) {
            for (int i = 0; i < chartCount; i++) {
                if (isLineNoData[i]) notifyChart(i, 0);
            }
        } else {
            notifyChart(0, 0);
        }
    }

    /**
     * Computes slots 0 through chartCountDeputy only, so the hidden deputy is skipped, then shows
     * the chosen bar in the master labels and resets the deputy captions.
     */
    private void transformData(int position) {
        if (!hasKlineData()) return;
        isTransformDataTime = true;
        for (int i = 0; i < chartCount && i <= chartCountDeputy; i++) {
            calculateDatas[i] = transListData.transformIndex(chartList.get(i), kLineDatas, indexList.get(i));
        }
        setMsgHighlightM(position < 0 ? kLineDatas.size() - 1 : position);
        setMsgHighlightD_null();
    }

    /**
     * A new bar adds an x label and recomputes everything at the new last index. An updated bar
     * lets TransUpData patch the existing arrays in place and returns per-chart flags for
     * transformNotify. Either path then refreshes highlights and clears isTransformDataTime.
     */
    private void transformData(boolean isAdd2X) {
        if (kLineDatas.size() < 1) return;
        if (isAdd2X) {
            addXVals(isAdd2X);
            transformData(kLineDatas.size() - 1);
        } else {
            boolean[] isLineNoData = new boolean[chartCount];
            transUpData.setDataTower(kLineDatas, transListData);
            isLineNoData[0] = transUpData.transformIndexMaster(chartList.get(0), kLineDatas, indexList.get(0), calculateDatas[0]);
            for (int i = 1; i < chartCount; i++) {
                if (i > chartCountDeputy) continue;
                isLineNoData[i] = transUpData.transformIndexDeputy(chartList.get(i), kLineDatas, indexList.get(i), calculateDatas[i]);
            }
            transformNotify(isLineNoData);
        }
        updataHighLight();
        isTransformDataTime = false;
    }

    private void setAddXVals() {
        if (transListData != null) transListData.resetAddXVals();
    }

    private void transformChange() {
        if (transListData == null) return;
        transListData.setFormatDate(timeValue);
    }

    private void addXVals(boolean isAdd) {
        if (transListData == null || !isAdd) return;
        transListData.addXValsUpdata(kLineDatas.size() - 1, kLineDatas);
    }


    /**
     * isTransformDataTime blocks pushes until the redraw scheduled by the caller clears it.
     */
    private void transformDataMaster() {
        isTransformDataTime = true;
        calculateDatas[0] = transListData.transformIndexMaster(chartMaster, kLineDatas, indexList.get(0));
    }

    private void transformDataDeputy(int typeIndex) {
        isTransformDataTime = true;
        calculateDatas[typeIndex] = transListData.transformIndexDeputy(chartList.get(typeIndex), kLineDatas, indexList.get(typeIndex));
        setMsgHighlightD_null(typeIndex - 1);
    }

    private void setParameterDataSelected(int index, boolean expandable) {
    }

    /**
     * Shows the first sum label rows and hides the rest of the nine.
     */
    public void setMsgValueViewM(int sum) {
        for (int i = 0, len = ll_parameter_masters.length; i < len; i++) {
            if (i < sum) ll_parameter_masters[i].setVisibility(View.VISIBLE);
            else ll_parameter_masters[i].setVisibility(View.GONE);
        }
    }

    /**
     * Sets the drag offsets from the bar count, places the last-close line and the analysis lines
     * on the newest bar, and recomputes everything. The loading view shown here is hidden by the
     * CHART_DRAG_ZOOM message that moveViewToX schedules; an empty result clears the charts.
     */
    public void onPostExecute() {
        isGetdataAndUpdate = true;
        if (hasKlineData()) {
            int xSize = kLineDatas.size();
            if (xSize > SCREEM_POINT_SHOW_MAX) {
                for (int i = 0; i < chartCount; i++) {
                    chartList.get(i).setDragOffsetX(TRANS_OFFSET_X, TRANS_OFFSET_X_LIMIT_L, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_R);
                }
            } else {
                for (int i = 0; i < chartCount; i++) {
                    chartList.get(i).setDragOffsetX(TRANS_OFFSET_X_LIMIT_L, TRANS_OFFSET_X_LIMIT_L, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_R);
                }
            }
            loadViewStart();
            if (levelLastVal != null)
                levelLastVal.setLastVal(kLineDatas.size() - 1, lastcloseF);
            initAnalystLevel();
            setData();
        } else {
            setNoData();
        }
    }

    /**
     * Replaces the request keys and indicator list, updates the date label format and loads the
     * newest page.
     */
    public void refrash(String selected, String code, String timeflag, int timeValue, int indexValue, ArrayList<Integer> indexList) {
        MyLogger.yLog().e("------------->refrash");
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
     * Analysis prices can arrive before or after the bars; initAnalystLevel draws the lines only
     * once both are present.
     */
    public void setGraphAnalyseDetailData(GraphAnalyseDetailData graphAnalyseDetailData) {
        this.graphAnalyseDetailData = graphAnalyseDetailData;
        initAnalystLevel();
    }

    /**
     * Gesture callbacks for one chart, identified by typeMode; each passes its gesture id (0 scale
     * to 7 fling) to syncChartsMastrix so the other charts follow.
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
            chartList.get(typeMode).requestDisallowInterceptTouchEvent(false);//滑动穿透
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {
            syncChartsMastrix(typeMode, 5);
        }

        @Override
        public void onChartDoubleTapped(MotionEvent me, int deltaHL) {
            // Double-tap zoom is always switched off on the tapped chart; only setting 1 forwards
            // the double tap to the host.
            if (PriceSettingSP.getChartTappedType(context) == 1) {
                chartList.get(deltaHL).setDoubleTapToZoomEnabled(false);
                drawHighOpenListener.onClickEventChart(2, deltaHL);
            } else {
                chartList.get(deltaHL).setDoubleTapToZoomEnabled(false);
            }
            onChartTouchEvent();
            syncChartsMastrix(typeMode, 6);
        }

        @Override
        public void onChartSingleTapped(MotionEvent event, int deltaHL) {
            // Setting 0 forwards single taps to the host.
            if (PriceSettingSP.getChartTappedType(context) == 0) {
                drawHighOpenListener.onClickEventChart(2, deltaHL);
            }
            onChartTouchEvent();
            syncChartsMastrix(typeMode, 4);
        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            syncChartsMastrix(typeMode, 7);
            chartList.get(typeMode).requestDisallowInterceptTouchEvent(true);//滑动穿透
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            onChartTouchEvent();
            syncChartsMastrix(typeMode, 2);
            chartList.get(typeMode).requestDisallowInterceptTouchEvent(true);//滑动穿透
        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            syncChartsMastrix(typeMode, 0);
        }
    }

    /**
     * Prepares an indicator switch: removes the crosshair, blocks pushes until the recompute
     * finishes, and makes the next setDataChart keep the left edge.
     */
    public void ckeckClickTypeIndex() {
        isHighLightTime = false;

        isTransformDataTime = true;//迎接新数据
        positionHighLight = -1;
        isOnclickTypeIndex = true;
    }

    /**
     * Changes one slot's indicator. The master accepts master indicators and the time-sharing id
     * 100; deputies accept deputy indicators, and anything else falls back to the saved choice.
     * Nothing happens when the id is unchanged. A master change also updates
     * MarketDrawA.currentIndex and stores whether time-sharing is on, before the slot is
     * relabelled and recomputed.
     */
    public void onClickTypeIndex(int check, int index) {
        interruptTranslate();
        if (!hasKlineData() || !(index >= 0 && index < 3)) return;
        if (index == 0) {
            //只允许主图出现分时
            if (!IndexTools.isIndexMaster(check) && check != 100) {
                check = PriceSettingSP.getPriceIndexM(context);
            }
        } else if (!IndexTools.isIndexDeputy(check)) {
            check = PriceSettingSP.getPriceIndexs(context).get(index);
        }
        if (indexList.get(index) == check) return;
        if (index == 0) {
            MarketDrawA.currentIndex = check;
            PriceSettingSP.setPriceDetailTrdend(context, check == 100);
        }

        this.indexValue = check;
        ckeckClickTypeIndex();
        indexList.remove(index);
        indexList.add(index, check);
        initDataSet(index);
        if (index == 0) defaultViewVisible();
        changeChartState(index);
        isTransformDataTime = false;
    }

    @Override
    public void setUdpPush(PriceData timeNow) {
        if (context != null && !isGetdataAndUpdate && timeNow != null) {
            Message msg = handler.obtainMessage();
            msg.what = 903;
            msg.obj = timeNow;
            handler.sendMessage(msg);
        }
    }

    public void setOnclickTypeIndex(OnIndexCheckedListener listener) {
        checkedListener = listener;
    }
}
