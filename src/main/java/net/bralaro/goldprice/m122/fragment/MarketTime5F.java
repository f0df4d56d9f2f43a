/*
 * Shows a five-day intraday price line for one instrument and keeps its latest point current from
 * live quote pushes. Bundle arguments set the exchange and code, the number of points per day and
 * the decimal places. getData fetches the series, and setDataMaster splits it into five days, pads
 * short days and builds a running volume-weighted average per day before handing both lists to the
 * chart. Pushes from setUdpPush are posted to a Handler, where showNew appends or replaces the
 * last point. The same Handler debounces redraws and the chart-rect setup, and gestures clear the
 * selection readout shown by the host activity's listener.
 */
package net.bralaro.goldprice.m122.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LevelLastVal;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.LoadAsyncTaskEndStr;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.network.NetworkTools;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.interfaces.DrawKValueListener2;
import net.bralaro.goldprice.m122.tools.ChartDataBinding;
import net.bralaro.goldprice.m122.tools.MPChartUtil;
import net.bralaro.goldprice.m122.tools.VolFormatter;
import net.bralaro.goldprice.m122.view.DashedLine;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * 五日分时
 */
public class MarketTime5F extends MarketBaseF {
    LineChart drawTime;
    LinearLayout rlRemind;

    /**
     * 5日时间要显示的  DashedLine
     */
    DashedLine[] dashedLineViews = new DashedLine[4];
    /**
     * 5日各日期的显示
     */
    TextView[] tvTimes = new TextView[5];

    private int chartMargin4dp = 0;
    private int chartMargin8dp = 16;
    private int chartMargin60dp = 0;
    private int chartMargin18dp = 36;

    private int chartColorLine;
    private int chartColorText;
    private Context context;
    private View view;
    /**
     * 五日分时分段数据，每日一组
     */
    private List<List<KLineBean>> kLineDatas5;
    private List<KLineBean> kLineDatas;

    /**
     * Static, so it is shared by every instance of this class. getData sets it false before a
     * fetch and setDataMaster sets it true at its end, so showNew drops pushes while a fetch is
     * pending.
     */
    private static boolean falgAsyncTask;

    private LevelLastVal levelLastVal;

    private ArrayList<String> xVals;
    private XAxis axisX;
    private YAxis axisYLeft;
    private YAxis axisYRight;

    private String p_draw;
    private String decimal;
    private String code;
    private String ex;
    private String flag;
    private String name;
    private String startTime;
    private String middleTime;
    private String endTime;
    private int timeType;
    private String last;
    private String lastClose;
    private int positionDF = 2;
    private int positionHighLight;
    private long listDataTimeLast;
    private float lastcloseF;
    /**
     * These defaults are replaced in initData: points comes from p_draw (or 280), pointsChart is
     * points * 5 and midPoints is points / 2; e.g. p_draw "288" gives 1440 and 144.
     */
    private int points = 288;
    private int pointsChart = 1440;
    private int midPoints = 114;
    private long unixTimeUDP;
    private KLineBean tempUdp;
    /**
     * 用于划分时间段，前五个为各日的点数，最后一个为每日点数上限。
     */
    private int[] timePointInterrupt = {0, 0, 0, 0, 0, 288};


    private List<List<Float>> closeAverage5 = new ArrayList<>();
    private List<Float> closeAverages = new ArrayList<>();
    private DrawKValueListener2 drawHighOpenListener;
    private LoadStateListener loadDataListener;

    private final int CHART_NOTIFY_DATA = 0x111;
    private final int CHART_SET_RECT = 0x151;

    private int onPauseTime = -1;
    private ViewPortHandler viewPortHandlerCombin;
    private boolean isHighLightTime;

    /**
     * udp推送时间差
     */
    private int udpTimeDif = 300;
    /**
     * 累计成交量
     */
    private float volCountReal;
    private Rect chartRect = new Rect();
    private boolean hasGlobalVisibleRect = true;

    /**
     * The index is the number of decimal places; positionDF selects it, with 2 as the default and
     * the "decimal" bundle value replacing it.
     */
    private DecimalFormat[] dfs = new DecimalFormat[]{Const.df0,//0 无小数点
            Const.df1,// 1 1位小数点
            Const.df2,// 2 2位小数点
            Const.df3,// 3 3位小数点
            Const.df4,// 4 4位小数点
            Const.df5,// 5 5位小数点
            Const.df6// 6 6位小数点
    };

    public MarketTime5F() {
    }


    /**
     * 设置新的数据时候,并重构图形
     *
     * @param bundle
     */
    public void refrash(Bundle bundle) {
        // initData must run first because setView reads the positionDF it sets; initDrawView
        // clears the old line before the new fetch starts.
        initData(bundle);
        setView();
        initDrawView();
        refrash();
    }

    /**
     * Re-fetches the whole series with the current codes; chart data is rebuilt only when the
     * response arrives.
     */
    public void refrash() {
        getData();
    }

    /**
     * Used after each live push: it moves the last-value marker to the newest point's close and
     * rebinds the data. It cancels any pending redraw before posting a new one 300 ms later, so a
     * burst of pushes produces a single redraw.
     */
    private void addData2ChartAll() {
        if (kLineDatas != null) {
            if (levelLastVal != null) {
                levelLastVal.setLastVal(kLineDatas.size() - 1, kLineDatas.get(kLineDatas.size() - 1).close);
            }
            drawTime.setData(getCombinedData4Master());
            handler.removeMessages(this.CHART_NOTIFY_DATA);
            handler.sendEmptyMessageDelayed(this.CHART_NOTIFY_DATA, 300);
        }
    }

    private float MATRIX_SCALE_X = 1.0f;
    private final float MATRIX_SCALE_Y = 1.0f;
    private final float SCREEM_POINT_SHOW = 45f;

    /**
     * Inputs below 45 are halved first and the result is then scaled by 5/127; e.g. 254 gives 10,
     * and 40 becomes 20 and then about 0.79.
     */
    private float culcMaxscale(float maxX) {
        if (maxX < SCREEM_POINT_SHOW) {
            maxX = maxX / 2;
        }
        return maxX / 127 * 5;
    }

    /**
     * 组装图形数据
     */
    private LineData getCombinedData4Master() {
        // Returns null when there is nothing to draw or the fragment is detached, and the chart
        // receives that null from setData.
        if (kLineDatas == null || kLineDatas.size() == 0 || context == null) {
            return null;
        }

        // Keeps only the first pointsChart entries; e.g. with 280 points per day, anything past
        // index 1399 is dropped.
        if (kLineDatas.size() > pointsChart) {//截去多余数据
            kLineDatas = kLineDatas.subList(0, pointsChart);
        }

        return ChartDataBinding.setTimeData(context, kLineDatas, xVals, lastClose, timePointInterrupt, closeAverages);
    }

    /**
     * 初始化主图
     */
    private void initChartMaster() {
        // The last-value marker uses the formatter for the current decimal count; initData updates
        // it later if the decimal value changes.
        levelLastVal = MPChartUtil.getTimeLevelLastVal(context, dfs[positionDF]);
        drawTime.setLevelLastVal(levelLastVal);

        drawTime.setClickable(false);
        drawTime.setDrawBorders(true);
        drawTime.setBorderWidth(0.6F);
        drawTime.setBorderColor(chartColorLine);
        drawTime.setDescription(" ");
        drawTime.setDragEnabled(true);
        drawTime.setScaleEnabled(false);

        drawTime.setNoDataText("");//没有数据的时候显示
        drawTime.setNoDataTextColor(chartColorText);//没有数据的时候字体的颜色
        drawTime.setChartFirst(true);
        drawTime.getLegend().setEnabled(false);  //不显示图例

        axisX = drawTime.getXAxis();
        axisX.setDrawLabels(false);
        axisX.setDrawGridLines(false);
        axisX.setDrawAxisLine(false);

        // The chart's right axis is stored in axisYLeft and fully hidden. The left axis, stored in
        // axisYRight, draws five evenly forced price labels inside the plot along with the grid.
        axisYLeft = drawTime.getAxisRight();
        axisYLeft.setDrawLabels(false);
        axisYLeft.setDrawGridLines(false);
        axisYLeft.setDrawAxisLine(false);

        axisYRight = drawTime.getAxisLeft();
        axisYRight.setDrawLabels(true);
        axisYRight.setLabelCount(5, true);
        axisYRight.setDrawGridLines(true);
        axisYRight.enableGridDashedLine(6f, 0f, 0f);
        axisYRight.setDrawAxisLine(false);
        axisYRight.setTextColor(chartColorText);
        axisYRight.setGridColor(chartColorLine);
        axisYRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisYRight.setValueFormatter(new VolFormatter(dfs[positionDF]));

        //自动适应最大最小值
        drawTime.setAutoScaleMinMaxEnabled(true);
        //开启惯性滑动
        drawTime.setDragDecelerationEnabled(true);
        //设置阻力系数[0,1]
        drawTime.setDragDecelerationFrictionCoef(0.4f);

        // onCreate replaces the field defaults with density-converted values before onCreateView
        // calls this, so the side offsets are -1dp, the top 8dp and the bottom 18dp.
        drawTime.setViewPortOffsets(chartMargin4dp, chartMargin8dp, chartMargin60dp, chartMargin18dp);

    }

    //初始化赋值数据
    private void initData(Bundle bundle) {
        // Called from onCreate with the fragment arguments and again from refrash(Bundle) when the
        // instrument changes.
        flag = bundle.getString("flag");
        code = bundle.getString("code");
        ex = bundle.getString("ex");
        name = bundle.getString("name");
        decimal = bundle.getString("decimal");
        last = bundle.getString("last");
        // The level-last value is read from the bundle passed in.
        lastcloseF = FormatUtils.getFloat(bundle.getString("levellast"));
        p_draw = bundle.getString("p_draw");
        startTime = bundle.getString("p_start");
        middleTime = bundle.getString("p_middle");
        endTime = bundle.getString("p_end");
        timeType = bundle.getInt("timeType", 0);

        if (TextUtils.isEmpty(startTime)) {
            startTime = "06:00";
        }
        if (TextUtils.isEmpty(middleTime)) {
            middleTime = "18:00";
        }
        if (TextUtils.isEmpty(endTime)) {
            endTime = "06:00";
        }
        // A missing p_draw falls back to 280 points per day, and the per-chart and half-day counts
        // are derived from whichever value is used.
        if (TextUtils.isEmpty(p_draw)) {
            p_draw = "280";
            points = 280;
        } else {
            points = FormatUtils.getInt(p_draw);
        }
        pointsChart = points * 5;
        //点数一半
        midPoints = points / 2;
        if ("GJZS".equals(ex)) {
            udpTimeDif = 60;
        }

        // Must follow the pointsChart calculation above, because the label list is sized from it.
        initXVals();
        // Non-numeric text is ignored and leaves positionDF at its previous value.
        if (!TextUtils.isEmpty(decimal)) {
            try {
                positionDF = Integer.valueOf(decimal);
            } catch (NumberFormatException ignore) {

            }
        }

        // This is null during the onCreate call because initChartMaster runs later in
        // onCreateView; on later refreshes it picks up the new formatter.
        if (levelLastVal != null) {
            levelLastVal.setLastDF(dfs[positionDF]);
        }
    }

    //每次刷新前清除数据
    private void initDrawView() {
        if (drawTime != null) {
            drawTime.clearValues();
        }
    }


    /**
     * 初始化X轴坐标值
     */
    private void initXVals() {
        if (xVals == null) {
            xVals = new ArrayList<>();
        } else {
            xVals.clear();
        }

        // Each slot takes the date of the matching data point, and slots past the data use today's
        // date. On the first call from onCreate, kLineDatas is still null, so every label is
        // today's date.
        int listDatasizeTemp = kLineDatas == null ? 0 : kLineDatas.size();
        String endTimeStr = TimeUtils.getTimeToString(TimeUtils.getUnixTime(context), "MM-dd");
        for (int i = 0; i < pointsChart; i++) {
            if (i < listDatasizeTemp) {
                xVals.add(TimeUtils.getTimeLongToStr("MM-dd", Long.valueOf(kLineDatas.get(i).dateUnix)));
            } else {
                xVals.add(endTimeStr);
            }
        }
    }

    /**
     * 设置显示区域
     */
    private void setChartRect() {
        // Reads the chart's on-screen bounds and passes the top and bottom to the view-port
        // handler. It then clears hasGlobalVisibleRect so setChartRectH stops rescheduling until
        // notifyView sets the flag again.
        drawTime.getGlobalVisibleRect(chartRect);

        drawTime.getViewPortHandler().setChartRect(chartRect.top, chartRect.bottom);
        drawTime.getViewPortHandler().setChartEnd(true);
        hasGlobalVisibleRect = false;
    }

    private void setColor4Mode() {
        //设置颜色模式
        if (ColorThemeSP.isThemeNightPrice(context)) {
            chartColorLine = Const125.COLOR_DEFAULT_LINE_N;
            chartColorText = Const125.COLOR_DEFAULT_TEXT_N;
        } else {
            chartColorLine = Const125.COLOR_DEFAULT_LINE;
            chartColorText = Const125.COLOR_DEFAULT_TEXT;
        }

        // The dashed lines and date views must already be found, which is why onCreateView calls
        // this only after its findViewById calls.
        for (DashedLine item : dashedLineViews) {
            item.setLineColor(chartColorLine);
        }
        for (TextView item : tvTimes) {
            item.setTextColor(chartColorText);
        }
    }

    /**
     * 图形填充数据
     */
    private void setData2Chart() {
        // The marker shows lastcloseF, the level value taken from the bundle, instead of the last
        // close, and the marker's index is the last slot. kLineDatas must not be null here.
        if (levelLastVal != null) {
            levelLastVal.setLastVal(kLineDatas.size() - 1, lastcloseF);
        }
        drawTime.setData(getCombinedData4Master());
        notifyView();
    }


    /**
     * 数据组装
     */
    private void setDataMaster(String result) {
        // The day list is reused across fetches and cleared instead of reallocated.
        if (kLineDatas5 == null) {
            kLineDatas5 = new ArrayList<>();
        } else {
            kLineDatas5.clear();
        }
        kLineDatas5.addAll(DataParse.getKLineDatas5(result));

        // An empty parse shows the no-data state and returns before falgAsyncTask is set, so
        // pushes stay blocked.
        if (kLineDatas5 == null || kLineDatas5.size() == 0) {
            setNoData();
            return;
        }

        // Only a result with exactly five day groups is drawn; any other count leaves the chart as
        // it was but still sets falgAsyncTask true.
        if (kLineDatas5.size() == 5) {
            KLineBean temp = null;
            // Finds the first non-null opening point across the days; it seeds the padding for any
            // leading empty day, and if every day is empty the no-data state is shown instead.
            for (int i = 0; i < 5; i++) {//中间日期可能无数据
                List<KLineBean> eachDayList = kLineDatas5.get(i);
                if (eachDayList != null && eachDayList.size() > 0) {
                    temp = eachDayList.get(0);
                    if (temp != null) {
                        break;
                    }
                }
            }
            if (temp == null) {
                setNoData();
                return;
            }

            if (kLineDatas == null) {
                kLineDatas = new ArrayList<>();
            } else {
                kLineDatas.clear();
            }
            if (closeAverages == null) {
                closeAverages = new ArrayList<>();
            } else {
                closeAverages.clear();
            }
            List<Float> closeTemp = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                List<KLineBean> eachTemp = kLineDatas5.get(i);
                closeTemp.clear();
                if (eachTemp != null && eachTemp.size() > 0) {
                    int eachTempSize = eachTemp.size();
                    tvTimes[i].setText(TimeUtils.getTimeLongToStr("MM-dd", Long.valueOf(eachTemp.get(0).dateUnix)));

                    timePointInterrupt[i] = eachTempSize < points ? eachTempSize : points;

                    int tempForTextSize = eachTempSize < points ? eachTempSize : points;
                    // temp becomes the last point kept for this day and is copied into the padded
                    // slots of this day and of any empty day that follows.
                    temp = eachTemp.get(tempForTextSize - 1);

                    // A day longer than points is truncated. A shorter day is padded with copies
                    // of its last point, except the fifth, which stays short so the line ends at
                    // the latest point; e.g. with 280 points, a 200-point third day gets 80 copies
                    // so the fourth day starts at index 840.
                    if (eachTempSize > points) {
                        kLineDatas.addAll(eachTemp.subList(0, points));
                    } else {
                        kLineDatas.addAll(eachTemp);
                        if (i != 4 && eachTempSize < points) {
                            int dif = points - eachTempSize;
                            for (int j = 0; j < dif; j++) {
                                kLineDatas.add(temp);
                            }
                        }
                    }
                    // Running volume-weighted average close, where a volume below 1 counts as 1 so
                    // the divisor is never zero; e.g. volumes 0 and 3 with closes 10 and 12 give
                    // 10, then (10 + 36) / 4 = 11.5. volCountReal adds the raw volumes instead.
                    int forCompareSize = Math.min(eachTempSize, points);
                    float volCloseSum = 0;
                    float volSum = 0;
                    float volTemp;

                    for (int j = 0; j < forCompareSize; j++) {
                        volTemp = eachTemp.get(j).vol;
                        volCountReal += volTemp;
                        volTemp = volTemp < 1 ? 1 : volTemp;
                        volSum += volTemp;
                        volCloseSum += volTemp * eachTemp.get(j).close;
                        closeTemp.add(volCloseSum / volSum);
                    }
                    // The average keeps extending with the last point's values up to points
                    // entries, even for the fifth day, so closeAverages can be longer than
                    // kLineDatas at the end.
                    for (int j = forCompareSize; j < points; j++) {
                        volTemp = temp.vol;
                        volCountReal += volTemp;
                        volTemp = volTemp < 1 ? 1 : volTemp;
                        volSum += volTemp;
                        volCloseSum += volTemp * temp.close;
                        closeTemp.add(volCloseSum / volSum);
                    }
                } else {
                    // An empty day gets a blank date label. For the first four days it is filled
                    // with points copies of temp, whose average stays flat at temp.close; an empty
                    // fifth day adds nothing.
                    timePointInterrupt[i] = 0;
                    tvTimes[i].setText(" ");
                    if (i < 4) {
                        for (int j = 0; j < points; j++) {
                            kLineDatas.add(temp);
                            closeTemp.add(temp.close);
                        }
                    }
                }
                closeAverages.addAll(closeTemp);
            }
            timePointInterrupt[5] = points;
            setData2Chart();
            //图形布局
            if (kLineDatas != null && kLineDatas.size() > 0) {
                // Limits highlighting to the real data length and shows the date strip once data
                // is drawn.
                drawTime.setHighLightMax(kLineDatas.size());
                rlRemind.setVisibility(View.VISIBLE);
            }
        }
        falgAsyncTask = true;
    }

    /**
     * 显示当前无数据
     */
    private void setNoData() {
        // Clears the drawn line, hides the date strip and triggers an immediate redraw of the
        // empty chart.
        initDrawView();
        rlRemind.setVisibility(View.GONE);
        handler.sendEmptyMessage(CHART_NOTIFY_DATA);
    }

    /**
     * 取消选中并隐藏选中数据
     */
    private void setNoDataSelected() {
        isHighLightTime = false;
        drawTime.highlightValue(null);

        if (drawHighOpenListener.isVisible()) {
            drawHighOpenListener.hideHighOpenValue();
        }
    }

    /**
     * @param valueIndex 传入的 选中h索引值
     */
    private void setParameterData(int valueIndex) {
        // An index past the end is clamped to the last point, while a negative index (including -1
        // for an empty list) is ignored.
        if (valueIndex >= kLineDatas.size()) {
            valueIndex = kLineDatas.size() - 1;
        }
        if (valueIndex < 0) {
            return;
        }
        if (!drawHighOpenListener.isVisible()) {
            drawHighOpenListener.showHighOpenValue();
        }
        positionHighLight = valueIndex;
        // The first point is compared with its own close because it has no previous point.
        float closePrev = valueIndex == 0 ? kLineDatas.get(valueIndex).close : kLineDatas.get(valueIndex - 1).close;

        // The readout's average comes from closeAverages at the same index, or 0 when no average
        // exists for that index.
        float highOpenLastClose = closeAverages != null && closeAverages.size() > valueIndex ? closeAverages.get(valueIndex) : 0;
        drawHighOpenListener.setHighOpenValue(kLineDatas.get(valueIndex), closePrev, highOpenLastClose);
    }

    private void setView() {
        /**
         * 设置样式
         */
        axisYRight.setValueFormatter(new VolFormatter(dfs[positionDF]));
    }

    /**
     * 设置X轴缩放
     */
    private void setxScaleCombin() {
        if (viewPortHandlerCombin == null) {
            viewPortHandlerCombin = drawTime.getViewPortHandler();
        }
        // With both factors at 1.0 this leaves the touch matrix unchanged; only a different
        // MATRIX_SCALE_X value zooms the X axis.
        viewPortHandlerCombin.getMatrixTouch().postScale(MATRIX_SCALE_X, MATRIX_SCALE_Y);
    }

    /**
     * 添加新udp的新数据
     *
     * @param json
     */
    private synchronized void showNew(PriceData json) {
        // Pushes are ignored until a fetch has been assembled, and they must match both the
        // exchange and the code shown here.
        if (!falgAsyncTask) {
            return;
        }
        if (json == null ||
                !json.getPrice_excode().equals(ex) ||
                !json.getPrice_code().equals(code)) {
            return;
        }
        if (kLineDatas != null && kLineDatas.size() > 0) {
            //不管收没收盘都需要实现拿到最后一条数据,拿不到就不填充
            listDataTimeLast = kLineDatas.get(kLineDatas.size() - 1).dateUnix;
            // The new point's open, close, high and low come from the push, while volume keeps the
            // KLineBean default.
            unixTimeUDP = FormatUtils.getLong(json.getPrice_quotetime());
            tempUdp = new KLineBean();
            tempUdp.dateUnix = listDataTimeLast;
            tempUdp.open = FormatUtils.getFloat(json.getPrice_open());
            tempUdp.close = FormatUtils.getFloat(json.getPrice_last());
            tempUdp.high = FormatUtils.getFloat(json.getPrice_high());
            tempUdp.low = FormatUtils.getFloat(json.getPrice_low());
            //如果有新的时间
            if (unixTimeUDP - listDataTimeLast > 0) {
                //追加新的时间点
                tempUdp.dateUnix = listDataTimeLast + udpTimeDif;
                kLineDatas.add(tempUdp);
                timePointInterrupt[4] = kLineDatas.size() - points * 4;
            } else {
                //替换最后的数据
                kLineDatas.remove(kLineDatas.size() - 1);
                kLineDatas.add(tempUdp);
            }
            //如果已经选中项,又有udp,更新选中数据
            if (isHighLightTime && positionHighLight == kLineDatas.size() - 1) {
                setParameterData(positionHighLight);
            }
            addData2ChartAll();
        }
    }


    /**
     * 获取图形数据
     */
    public void getData() {
        // Blocks pushes and hides the date strip until the response is assembled. The request is
        // signed with an MD5 of the user id, exchange, code and timestamp, and the callback passes
        // the raw result to setDataMaster.
        falgAsyncTask = false;
        rlRemind.setVisibility(View.GONE);
        loadDataListener.progressVisible();
        String domain = ConstURL.getMarketDomain(context);
        String timestampStr = TimeUtils.getUnixTime(context);
        String userUnid = AccountTools.getUserUnionid(context);
        String keySign = TimeUtils.getMd5Key(userUnid + ex + code + timestampStr);
        String url = HQ_NET.getUrlMarketTime(domain, userUnid, ex, code, timestampStr, keySign, 1);
        NetworkTools.doAsyncTask(context, url, new LoadAsyncTaskEndStr() {
            @Override
            public void loadEnd(String result) {
                loadDataListener.progressGone();
                setDataMaster(result);
            }

        });
    }


    /**
     * Schedules a redraw after 200 ms and re-arms the chart-rect setup, which runs 400 ms later.
     */
    public void notifyView() {
        handler.removeMessages(this.CHART_NOTIFY_DATA);
        handler.sendEmptyMessageDelayed(this.CHART_NOTIFY_DATA, 200);
        hasGlobalVisibleRect = true;
        setChartRectH();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // The host context must implement both listener interfaces; otherwise attaching fails with
        // a ClassCastException naming the context.
        try {
            loadDataListener = (LoadStateListener) context;
            drawHighOpenListener = (DrawKValueListener2) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnUDPListener,loadDataListener");
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case CHART_SET_RECT:
                    setChartRect();
                    break;
                case CHART_NOTIFY_DATA:
                    if (kLineDatas != null) {
                        drawTime.setHighLightMax(kLineDatas.size());
                    }
                    drawTime.notifyDataSetChanged();
                    drawTime.invalidate();
                    break;
                // 903 is the message code posted by setUdpPush; the code is checked again before
                // the point is merged.
                case 903:
                    if (msg.obj != null && ((PriceData) msg.obj).getPrice_code() != null) {
                        if (code.equals(((PriceData) msg.obj).getPrice_code())) {
                            showNew((PriceData) msg.obj);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getArguments());
        // These values are converted from dp, with -1dp for the left and right offsets, and are
        // set before onCreateView passes them to setViewPortOffsets.
        chartMargin4dp = DensityUtil.dip2px(getContext(), -1);
        chartMargin8dp = DensityUtil.dip2px(getContext(), 8);
        chartMargin60dp = DensityUtil.dip2px(getContext(), -1);
        chartMargin18dp = DensityUtil.dip2px(getContext(), 18);
        kLineDatas = new ArrayList<>();

        hasGlobalVisibleRect = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so the view lookups below run again against the same view
        // when onCreateView is called a second time.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_market_time_5_group, container, false);
        }

        rlRemind = view.findViewById(R.id.LinearLayout_rl_remind);
        rlRemind.setVisibility(View.GONE);

        dashedLineViews[0] = view.findViewById(R.id.MarketTime5F_dashLine1);
        dashedLineViews[1] = view.findViewById(R.id.MarketTime5F_dashLine2);
        dashedLineViews[2] = view.findViewById(R.id.MarketTime5F_dashLine3);
        dashedLineViews[3] = view.findViewById(R.id.MarketTime5F_dashLine4);

        tvTimes[0] = view.findViewById(R.id.MarketTime5F_tv_time1);
        tvTimes[1] = view.findViewById(R.id.MarketTime5F_tv_time2);
        tvTimes[2] = view.findViewById(R.id.MarketTime5F_tv_time3);
        tvTimes[3] = view.findViewById(R.id.MarketTime5F_tv_time4);
        tvTimes[4] = view.findViewById(R.id.MarketTime5F_tv_time5);

        drawTime = view.findViewById(R.id.drawTime);
        for (DashedLine item : dashedLineViews) {
            // The line color is still unset at this point; setColor4Mode, called right after,
            // recolors the lines with the theme color.
            item.initDashedLine(6, 0, chartColorLine, 1);
        }

        setColor4Mode();
        drawTime.setOnChartGestureListener(new MyOnChartGestureListener());
        initChartMaster();

        drawTime.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Marks that a point is selected, gives the highlight the current decimal
                // formatter and fills the host's readout for that index.
                isHighLightTime = true;
                h.setDf(dfs[positionDF]);
                setParameterData(h.getXIndex());
            }

            @Override
            public void onNothingSelected() {
                isHighLightTime = false;
                drawTime.highlightValues(null);

            }
        });
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Records the pause moment in the units of TimeUtils.getUnixTimeInt for the check in
        // onResume.
        onPauseTime = TimeUtils.getUnixTimeInt(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because onPauseTime starts at -1, the first resume always re-fetches. Within 50 units of
        // a pause, the existing data is rebound only when the chart-refresh setting is set, and
        // that setting is then cleared.
        if (TimeUtils.getUnixTimeInt(context) - onPauseTime > 50) {
            onPauseTime = TimeUtils.getUnixTimeInt(context);
            refrash();//回到此界面,超过50秒刷新数据
        } else if (PriceSettingSP.isChartRefresh4Time(context)) {
            setData2Chart();
            PriceSettingSP.setChartRefresh4Time(context, false);
        }
        setChartRectH();
    }


    /**
     * Drops the data lists and context; later pushes find kLineDatas null in showNew and are
     * ignored.
     */
    public void releaseMemory() {
        tempUdp = null;
        kLineDatas = null;
        xVals = null;
        context = null;
    }

    /**
     * Posts the rect setup with a 400 ms delay, and only while the flag is set; any earlier
     * pending request is replaced.
     */
    public void setChartRectH() {
        if (hasGlobalVisibleRect) {
            handler.removeMessages(this.CHART_SET_RECT);
            handler.sendEmptyMessageDelayed(this.CHART_SET_RECT, 400);
        }
    }

    @Override
    public void setUdpPush(PriceData json) {
        if (json != null) {
            Message msg = handler.obtainMessage();
            msg.what = 903;
            msg.obj = json;
            handler.sendMessage(msg);
        }
    }

    /**
     * 图形手势
     */
    private class MyOnChartGestureListener implements OnChartGestureListener {

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        }

        /**
         * The end of a drag, a double tap and a translation all clear the highlight and hide the
         * readout; a single tap also reports the click to the host through onClickEventChart(1,
         * 0).
         */
        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            setNoDataSelected();
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {
        }

        @Override
        public void onChartDoubleTapped(MotionEvent me, int detail) {
            setNoDataSelected();
        }

        @Override
        public void onChartSingleTapped(MotionEvent me, int detail) {
            drawHighOpenListener.onClickEventChart(1, 0);
            setNoDataSelected();

        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            setNoDataSelected();
        }
    }

}
