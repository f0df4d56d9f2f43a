/*
 * Draws an intraday chart for one instrument: a price line with a running volume-weighted average,
 * plus a volume bar chart when the series carries volume. getData fetches the series,
 * setDataMaster parses it into kLineDatas, and setData2Chart builds chart data through
 * calculateAverage and ChartDataBinding. Live quotes arrive through setUdpPush and reach showNew
 * as handler message 903; showNew either appends a point or replaces the last one. notifyView and
 * setChartRectH drop any pending message before posting a delayed one, so a burst of calls ends in
 * one redraw. A selection on either chart is mirrored to the other and reported to the host
 * activity.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LevelLastVal;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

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
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.interfaces.DrawKValueListener2;
import net.bralaro.goldprice.m122.tools.ChartDataBinding;
import net.bralaro.goldprice.m122.tools.FormatterTools;
import net.bralaro.goldprice.m122.tools.MPChartUtil;
import net.bralaro.goldprice.m122.tools.VolFormatter;
import net.bralaro.goldprice.m122.view.DashedLine;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class MarketTimeF extends MarketBaseF{
    private Context context;
    private View view;
    View space_chart;
    private String flag;
    private String ex;
    private String code;
    private String name;
    private String decimal;
    /**
     * Index into dfs, which is the number of decimal places shown. It is replaced by the bundle's
     * "decimal" value when that value parses as an integer.
     */
    private int positionDF = 2;// DecimalFormat==2
    private String p_draw;
    /**
     * Count of x slots the chart always spans. initData replaces this default with p_draw, or with
     * 280 when p_draw is empty.
     */
    private int points = 288;
    /**
     * Half of points; the middle time label is placed in the slots around this index.
     */
    private int midPoints = 114;
    private String lastClose;//昨收
    private float lastcloseF;//昨收
    private int timeType;//交易时间
    private LoadStateListener loadDataListener;
    private DrawKValueListener2 drawHighOpenListener;//选中事件/底部/顶部显示开高低收
    private List<KLineBean> kLineDatas;
    /**
     * Running average price for each point, kept index-parallel to kLineDatas and rebuilt by
     * calculateAverage.
     */
    private List<Float> closeAverages = new ArrayList<Float>();
    private LevelLastVal levelLastVal;//价格标签
    private ArrayList<String> xVals;
    /**
     * Volume of the last point after calculateAverage. showNew reuses it for a quote that replaces
     * the last point.
     */
    private float volListLast;//最后的成交量
    private long listDataTimeLast;//列表中最后一条数据的时间
    private long unixTimeUDP;//UDP最后推送时间;
    /**
     * Point built from the latest pushed quote. It is either appended to kLineDatas or swapped in
     * for the last entry.
     */
    private KLineBean tempUdp;

    DashedLine[] dashedLineViews = new DashedLine[3];
    TextView[] tvTimeFlags = new TextView[3];
    private String last;
    private String[] timeFlags;

    private int chartColorLine;//分时 折线颜色
    private int chartColorText;//分时 文字颜色
    private int chartMargin4dp = 8;//分时 图表边距
    private int chartMargin8dp = 16,chartMargin60dp =120,chartMargin18dp =36;//分时 图表边距

    LineChart drawTime;
    BarChart drawTimeVolume;//成交量
    private YAxis axisYRight;
    private YAxis axisYRightVolume;
    private boolean isInitChartVolume;

    /**
     * 成交量 详解 如果成交量为0的话 隐藏成交量图表。
     */
    private double volCount =0;//1<value 修正 成交量累加值
    private double volCountReal =0;//1<value 修正 成交量累加值(真实),为0 没有成交量
    /**
     * Largest volume among points whose volume is at least 1. setChartVolume switches the volume
     * axis formatter at 100000.
     */
    private double volumeMax =0;//最大成交量取值
    private double closeCount =0;//成交量*收盘价 累加值
    /**
     * Indexed by positionDF, so 0 through 6 decimal places are available.
     */
    private DecimalFormat[] dfs = new DecimalFormat[]{Const.df0, Const.df1, Const.df2, Const.df3, Const.df4, Const.df5, Const.df6};
    private final int CHART_NOTIFY_DATA = 0x111;
    private final int CHART_NOTIFY_DATA_V = 0x112;
    private final int CHART_SET_RECT = 0x151;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHART_NOTIFY_DATA_V:
                    if (kLineDatas!=null) {
                        // Limits highlighting to indices that have data, even though the x range
                        // is fixed at points slots.
                        drawTimeVolume.setHighLightMax(kLineDatas.size());
                    }
                    drawTimeVolume.notifyDataSetChanged();
                    drawTimeVolume.invalidate();
                    break;
                case CHART_NOTIFY_DATA:
                    if (kLineDatas!=null) {
                        drawTime.setHighLightMax(kLineDatas.size());
                    }
                    drawTime.notifyDataSetChanged();
                    drawTime.invalidate();
                    break;
                case CHART_SET_RECT:
                    setChartRect();
                    break;
                case 903:
                    // Drops quotes for other codes; showNew checks the exchange as well.
                    if (msg.obj!=null&&((PriceData)msg.obj).getPrice_code()!=null&&code.equals(((PriceData)msg.obj).getPrice_code())){
                        showNew((PriceData)msg.obj);
                    }
                    break;
            }
        }
    };

    public MarketTimeF() {
    }

    /**
     * Re-reads the arguments, relabels the axes, clears both charts and fetches again. initData
     * must run first because setView reads timeFlags and positionDF.
     */
    public void refrash(Bundle b){
        initData(b);
        setView();
        initDrawView();
        refrash();
    }
    public void refrash(){
        getData();
    }

    /**
     * Ending a gesture, double-tapping, single-tapping and dragging all clear the highlight. A
     * single tap also reports onClickEventChart(0,0) to the host.
     */
    private class MyOnChartGestureListener implements OnChartGestureListener {
        @Override
        public void onChartGestureStart(MotionEvent me,
                                        ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me,
                                      ChartTouchListener.ChartGesture lastPerformedGesture) {
            setNoDataSelected();
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped( MotionEvent me,int clickPosition) {
            setNoDataSelected();
        }

        @Override
        public void onChartSingleTapped( MotionEvent me,int clickPosition) {
            drawHighOpenListener.onClickEventChart(0,0);
            setNoDataSelected();
        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
                                 float velocityY) {

        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            setNoDataSelected();
        }

    }

    /** 价格添加到图表上 */
    private void addData2ChartAll() {
        // Unlike setData2Chart, the price label here follows the last point's close rather than
        // lastcloseF.
        if(context==null||!hasData()){return;}
        if(levelLastVal!=null){
            levelLastVal.setLastVal(kLineDatas.size() - 1, kLineDatas.get(kLineDatas.size() - 1).close);
        }
        // getLineData recomputes the averages, so the line and average series stay in step with
        // kLineDatas.
        drawTime.setData(getLineData());
        notifyView();
    }
    private BarData getBarData(){
        return ChartDataBinding.setTimeVolumeData(context,kLineDatas,xVals,lastClose);
    }
    private LineData getLineData() {
        calculateAverage();//计算均价线
        return ChartDataBinding.setTimeData(context,kLineDatas,xVals,lastClose,closeAverages);
    }
    /** 成交量、均价计算 用于画折线图、成交量柱图 */
    private void calculateAverage(){
        if(hasData()){
            int size = kLineDatas.size();
            // Keeps only the first points entries so the series fits the fixed x range. The result
            // is a subList view of the previous list.
            if (size > points) {
                kLineDatas = kLineDatas.subList(0, points);
            }
            volListLast = kLineDatas.get(kLineDatas.size() - 1).vol;
            if (closeAverages == null) {
                closeAverages = new ArrayList<Float>();
            } else {
                closeAverages.clear();
            }
            volCountReal=0;volumeMax = 0;
            closeCount =0;volCount = 0;
            for (int i = 0,len=kLineDatas.size(); i < len; i++) {
                double t = kLineDatas.get(i).vol;
                volCountReal=volCountReal+t;//真实成交量,为0没有成交量
                // Counting volumes below 1 as 1 keeps volCount positive, so the division never
                // hits zero. A zero-volume series thus averages closes equally, and volumeMax is
                // left untouched.
                if (t<1) {
                    t = 1;
                }else{
                    if (t > volumeMax) {
                        volumeMax = t;// 最大成交量
                    }
                }
                volCount = volCount + t;// 成交量累积值
                closeCount = closeCount + kLineDatas.get(i).close * t;// 价格成交总值
                closeAverages.add((float) (closeCount / volCount));// 均价集合
            }
        }
    }

    private boolean hasData() {
        return kLineDatas!=null&&kLineDatas.size()>0;
    }
    /**
     * Must run before setView, which installs a formatter on axisYRight, and after onCreate has
     * converted the margins to pixels.
     */
    private void initChartMaster(){
        levelLastVal = MPChartUtil.getTimeLevelLastVal(context, dfs[positionDF]);
        drawTime.setLevelLastVal(levelLastVal);
        drawTime.setClickable(false);
        drawTime.setDrawBorders(true);
        drawTime.setBorderWidth(0.6f);
        drawTime.setBorderColor(chartColorLine);//边框颜色
        drawTime.setDescription(" ");
        drawTime.setDragEnabled(true);
        // Equal minimum and maximum visible ranges pin the x scale to points slots, so a partial
        // session still leaves room for the rest of the day.
        drawTime.setMaxVisibleValueCount(points);
        drawTime.setVisibleXRangeMinimum(points);
        drawTime.setVisibleXRangeMaximum(points);
        drawTime.setScaleEnabled(false);// 无法缩放
        drawTime.setNoDataText("");//没有数据时显示的文字
        drawTime.setNoDataTextColor(chartColorText);//没有数据时显示文字的颜色
        drawTime.setChartFirst(true);//启动图表
        drawTime.getLegend().setEnabled(false);
        XAxis xAxis = drawTime.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(6f, 0f, 0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(chartColorText);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(chartColorLine);
        YAxis axisYRight1 = drawTime.getAxisRight();
        axisYRight1.setDrawLabels(false);
        axisYRight1.setDrawGridLines(false);
        axisYRight1.setDrawAxisLine(false);
        axisYRight = drawTime.getAxisLeft();
        axisYRight.setDrawLabels(true);
        axisYRight.setLabelCount(5,true);
        axisYRight.setDrawGridLines(true);
        axisYRight.enableGridDashedLine(6f, 0f, 0f);         //网格虚线样式
        axisYRight.setDrawAxisLine(false);
        axisYRight.setTextColor(chartColorText);
        axisYRight.setGridColor(chartColorLine);
        axisYRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // The y range follows the visible data instead of a fixed scale.
        drawTime.setAutoScaleMinMaxEnabled(true);
        drawTime.setDragDecelerationEnabled(true);
        drawTime.setDragDecelerationFrictionCoef(0.4f);
        drawTime.setViewPortOffsets(chartMargin4dp, chartMargin8dp, chartMargin60dp, chartMargin18dp);//图表偏移量
    }

    /**
     * Called lazily from setChartVolume the first time volume data exists. The flag is set first,
     * so this setup runs once per fragment.
     */
    private void initChartVolume(){
        isInitChartVolume = true;
        drawTimeVolume.setOnChartGestureListener(new MyOnChartGestureListener());
        drawTimeVolume.setClickable(false);
        drawTimeVolume.setDrawBorders(true);
        drawTimeVolume.setBorderWidth(0.6f);
        drawTimeVolume.setBorderColor(chartColorLine);//边框颜色
        drawTimeVolume.setDescription(" ");
        drawTimeVolume.setDragEnabled(true);
        drawTimeVolume.setMaxVisibleValueCount(points);
        drawTimeVolume.setVisibleXRangeMinimum(points);
        drawTimeVolume.setVisibleXRangeMaximum(points);
        drawTimeVolume.setScaleEnabled(false);// 无法缩放
        drawTimeVolume.setNoDataText("");//没有数据时显示的文字
        drawTimeVolume.setNoDataTextColor(chartColorText);//没有数据时显示文字的颜色
        drawTimeVolume.setDrawValueAboveBar(false);
        drawTimeVolume.setAutoScaleMinMaxEnabled(true);
        drawTimeVolume.setDragDecelerationEnabled(true);
        drawTimeVolume.setDragDecelerationFrictionCoef(0.4f);
        drawTimeVolume.setViewPortOffsets(chartMargin4dp, chartMargin8dp, chartMargin60dp, chartMargin8dp);//图表偏移量
        drawTimeVolume.getLegend().setEnabled(false);
        XAxis xAxis = drawTimeVolume.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(6f, 0f, 0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(chartColorText);
        xAxis.setGridColor(chartColorLine);
        YAxis axisYRight1 = drawTimeVolume.getAxisRight();
        axisYRight1.setDrawLabels(false);
        axisYRight1.setDrawGridLines(false);
        axisYRight1.setDrawAxisLine(false);
        // Both y axes start at zero so bar heights are proportional to volume.
        axisYRight1.setAxisMinValue(0);
        axisYRightVolume = drawTimeVolume.getAxisLeft();
        axisYRightVolume.setDrawLabels(true);
        axisYRightVolume.setLabelCount(3,true);
        axisYRightVolume.setDrawGridLines(true);
        axisYRightVolume.enableGridDashedLine(6f, 0f, 0f);         //网格虚线样式
        axisYRightVolume.setDrawAxisLine(false);
        axisYRightVolume.setTextColor(chartColorText);
        axisYRightVolume.setGridColor(chartColorLine);
        axisYRightVolume.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisYRightVolume.setAxisMinValue(0);
    }

    private void initData(Bundle b){
        flag = b.getString("flag");
        code = b.getString("code");
        ex = b.getString("ex");
        name = b.getString("name");
        decimal = b.getString("decimal");// 取值精度
        last = b.getString("last");
        // Reads the prices from the given bundle, so refrash(Bundle) updates them; without a
        // previous close the chart centres on the first close.
        lastcloseF = FormatUtils.getFloat(b.getString("levellast"));
        float levelLastClose = b.getFloat("levellastClose");
        // A stored previous close of 0 leaves lastClose null.
        lastClose = levelLastClose != 0 ? String.valueOf(levelLastClose) : null;
        p_draw = b.getString("p_draw");
        String start = b.getString("p_start");
        String middle = b.getString("p_middle");
        String end = b.getString("p_end");
        timeType = b.getInt("timeType", 0);// 交易时间
        // Missing session times fall back to 06:00, 18:00 and 06:00.
        if (TextUtils.isEmpty(start)) {
            start = "06:00";
        }
        if (TextUtils.isEmpty(middle)) {
            middle = "18:00";
        }
        if (TextUtils.isEmpty(end)) {
            end = "06:00";
        }
        // Five-character values go through TimeUtils.formatDate with the same pattern in and out.
        if (start.length() == 5) {
            start = TimeUtils.formatDate(start, "HH:mm", "HH:mm");
        }
        if (end.length() == 5) {
            end = TimeUtils.formatDate(end, "HH:mm", "HH:mm");
        }
        if (middle.length() == 5) {
            middle = TimeUtils.formatDate(middle, "HH:mm", "HH:mm");
        } else if (middle.contains("/")) {
            String[] strs = middle.split("/");
            if (strs.length == 2) {
                if (strs[0].length() == 5
                        && strs[1].length() == 5) {
                    middle = TimeUtils.formatDate(strs[0], "HH:mm", "HH:mm")
                            + "/"
                            + TimeUtils.formatDate(strs[1], "HH:mm", "HH:mm");
                }
            }
        }
        timeFlags = new String[] { start, middle, end };
        if (TextUtils.isEmpty(p_draw)) {// 如果POINT为空 默认给 280
            this.p_draw = "280";
            points = 280;
        } else {
            points = FormatUtils.getInt(p_draw);
        }
        midPoints = points / 2;
        // Quotes for exchange "GJZS" advance appended points by 60 instead of the default 300 held
        // in udpTimeDif.
        if("GJZS".equals(ex)){
            udpTimeDif = 60;
        }
        // Example with points=280 and midPoints=140: index 0 gets start, and indices 131 to 149
        // get middle. Indices 1 to 130 and 150 to 274 are blank, and 275 to 279 get end. The
        // middle test comes before the blank test so that it wins.
        xVals = new ArrayList<String>(points);
        for (int i = 0; i < points; i++) {
            if (i == 0) {
                xVals.add(timeFlags[0]);
            } else if(i>midPoints-10&&i<midPoints+10){//省得时间碰在一起
                xVals.add(timeFlags[1]);
            }else if (i < points - 5) {
                xVals.add(" ");
            } else {
                xVals.add(timeFlags[2]);
            }
        }
        // A non-numeric decimal value is ignored, keeping the previous positionDF.
        if (!TextUtils.isEmpty(decimal)) {
            try {
                positionDF = Integer.valueOf(decimal);
            }catch (NumberFormatException e){
            }
        }
        // levelLastVal exists only after initChartMaster, so on the call from onCreate this is
        // skipped and initChartMaster reads positionDF directly.
        if (levelLastVal != null) {
            levelLastVal.setLastDF(dfs[positionDF]);
        }
    }

    /**
     * The charts are null until onCreateView, so clearing is skipped before then.
     */
    private void initDrawView() {
        if (drawTime != null) {
            drawTime.clearValues();
        }
        if (drawTimeVolume != null) {
            drawTimeVolume.clearValues();
        }
    }

    /**
     * Example: the last point's dateUnix is 1000 and udpTimeDif is 300. A quote at 1200 appends a
     * point stamped 1300; a quote at 1000 or earlier replaces the last point. synchronized
     * serialises calls on this fragment.
     */
    private synchronized void showNew(PriceData mydata) {
        // Quotes are ignored until a fetch has returned a non-empty series. The flag is static, so
        // it is shared by every instance of this fragment.
        if (!falgAsyncTask) {return;}
        if (mydata == null || !mydata.getPrice_excode().equals(ex)||!mydata.getPrice_code().equals(code)) {return;}
        if (hasData()) {
            listDataTimeLast = kLineDatas.get(kLineDatas.size() - 1).dateUnix;
            unixTimeUDP = FormatUtils.getLong(mydata.getPrice_quotetime());
            tempUdp = new KLineBean();
            tempUdp.dateUnix = listDataTimeLast;
            tempUdp.open = FormatUtils.getFloat(mydata.getPrice_open());
            tempUdp.close = FormatUtils.getFloat(mydata.getPrice_last());
            tempUdp.high = FormatUtils.getFloat(mydata.getPrice_high());
            tempUdp.low = FormatUtils.getFloat(mydata.getPrice_low());
            tempUdp.vol = volListLast;
            if (unixTimeUDP - listDataTimeLast > 0) {
                // When the series has real volume, an appended point starts at volume 1; otherwise
                // it keeps the last point's volume.
                if(volCountReal>0){// 有成交量数据的放到此处
                    tempUdp.vol = 1;
                }
                tempUdp.dateUnix = listDataTimeLast + udpTimeDif;
                kLineDatas.add(tempUdp);
            } else {
                kLineDatas.remove(kLineDatas.size() - 1);
                kLineDatas.add(tempUdp);
            }
            // If the highlighted point is the last one, the values shown to the host are refreshed
            // with the new quote.
            if (isHighLightTime&&positionHighLight==kLineDatas.size()-1) {
                setParameterData(positionHighLight);
            }
            // An appended point needs a full rebuild, including volume. A replaced point only
            // refreshes the price line.
            if (unixTimeUDP - listDataTimeLast > 0) {
                setData2Chart();// 添加数据到图表
            } else {
                addData2ChartAll();// 添加数据到图表 仅[刷新当前价格]
            }
        }
    }

    private static boolean falgAsyncTask;
    /**
     * The request carries uid, ex, code and time, plus a key computed by TimeUtils.getMd5Key from
     * those four values concatenated. The progress indicator is shown before the request and
     * hidden in the callback, before setDataMaster parses the result.
     */
    public void getData() {
        falgAsyncTask = false;
        loadDataListener.progressVisible();
        String domain = ConstURL.getMarketDomain(context);
        String time = TimeUtils.getUnixTime(context);
        String uid = AccountTools.getUserUnionid(context);
        String key = TimeUtils.getMd5Key(uid + ex + code + time);
        String url = HQ_NET.getUrlMarketTime(domain, uid, ex, code, time, key,0);
        MyLogger.yLog().e(
                ",\ttimeType=" + timeType + ",\tex=" + ex + ",\tcode=" + code
                        + ",\ttime=" + time + ",\turl="
                        + url);
        NetworkTools.doAsyncTask(context, url, new LoadAsyncTaskEndStr() {
            @Override
            public void loadEnd(String result) {
                loadDataListener.progressGone();
                setDataMaster(result);
            }
        });
    }

    /**
     * Any pending redraw is dropped and a new one posted 200 ms later. The chart rect is then
     * re-armed for measurement.
     */
    public void notifyView() {
        handler.removeMessages(CHART_NOTIFY_DATA);
        handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA, 200);
        hasGlobalVisibleRect = true;
        setChartRectH();
    }

    /**
     * True while the chart's on-screen rect still needs measuring. setChartRect clears it, so
     * setChartRectH stops posting until notifyView or onCreate sets it again.
     */
    private boolean hasGlobalVisibleRect =true;
    private Rect chartRect = new Rect();
    /**
     * Passes the chart's visible top and bottom screen coordinates to its viewport handler.
     */
    private void setChartRect(){
        drawTime.getGlobalVisibleRect(chartRect);
        drawTime.getViewPortHandler().setChartRect(chartRect.top, chartRect.bottom);
        drawTime.getViewPortHandler().setChartEnd(true);
        hasGlobalVisibleRect = false;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // The host must implement both LoadStateListener and DrawKValueListener2; otherwise
            // attaching throws ClassCastException.
            loadDataListener = (LoadStateListener) context;
            drawHighOpenListener = (DrawKValueListener2) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnUDPListener,loadDataListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Margins are converted to pixels here, before onCreateView, because initChartMaster reads
        // them.
        initData(getArguments());
        chartMargin4dp = DensityUtil.dip2px(getContext(),-1);
        chartMargin8dp = DensityUtil.dip2px(getContext(),8);
        chartMargin60dp = DensityUtil.dip2px(getContext(),-1);
        chartMargin18dp = DensityUtil.dip2px(getContext(),18);
        kLineDatas = new ArrayList<KLineBean>();
        hasGlobalVisibleRect =true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The inflated view is kept and reused when onCreateView runs again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_market_three, container, false);
        }
        dashedLineViews[0] = (DashedLine) view.findViewById(R.id.dash1);
        dashedLineViews[1] = (DashedLine) view.findViewById(R.id.dash2);
        dashedLineViews[2] = (DashedLine) view.findViewById(R.id.dash3);
        tvTimeFlags[0] = (TextView) view.findViewById(R.id.left1);
        tvTimeFlags[1] = (TextView) view.findViewById(R.id.left2);
        tvTimeFlags[2] = (TextView) view.findViewById(R.id.left3);
        drawTime = (LineChart) view.findViewById(R.id.chart);
        space_chart = view.findViewById(R.id.space_chart);
        drawTimeVolume = (BarChart) view.findViewById(R.id.bar_chart);
        // The dashed lines are initialised before setColor4Mode recolours them, and setColor4Mode
        // needs both view arrays filled.
        for (DashedLine dl:dashedLineViews){
            dl.initDashedLine(6f, 0f, chartColorLine, 1);
        }
        setColor4Mode();
        drawTime.setOnChartGestureListener(new MyOnChartGestureListener());
        // initChartMaster must precede setView, since axisYRight is assigned there.
        initChartMaster();
        setView();
        // Selecting on the price chart highlights the same index on the volume chart and reports
        // that point's values.
        drawTime.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                isHighLightTime = true;
                h.setDf(dfs[positionDF]);
                drawTimeVolume.highlightValues(new Highlight[]{h});
                setParameterData(h.getXIndex());
            }
            @Override
            public void onNothingSelected() {
                isHighLightTime =false;
                drawTime.highlightValues(null);
                drawTimeVolume.highlightValues(null);
            }
        });
        // The reverse mirror: a volume selection highlights the price chart.
        drawTimeVolume.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                isHighLightTime = true;
                h.setDf(dfs[positionDF]);
                drawTime.highlightValues(new Highlight[]{h});
                setParameterData(h.getXIndex());
            }
            @Override
            public void onNothingSelected() {
                isHighLightTime =false;
                drawTime.highlightValues(null);
                drawTimeVolume.highlightValues(null);
            }
        });
        return view;
    }

    /** 清空高亮 */
    private void setNoDataSelected() {//恢复默认数据
        isHighLightTime =false;
        drawTime.highlightValue(null);
        drawTimeVolume.highlightValue(null);
        if(drawHighOpenListener.isVisible()) {
            drawHighOpenListener.hideHighOpenValue();
        }
    }

    private boolean isHighLightTime;
    private int positionHighLight;
    /**
     * Example with 10 points: position 15 is clamped to 9, and an empty list gives -1, which
     * returns. The reference close is the previous point's close, or the point's own close at
     * index 0. Volume is sent as -1 when the series has no real volume.
     */
    private void setParameterData(int positionHigh){
        if (positionHigh>= kLineDatas.size()) {positionHigh= kLineDatas.size()-1;}
        if (positionHigh<0) {return;}if (!drawHighOpenListener.isVisible()) {drawHighOpenListener.showHighOpenValue();}
        positionHighLight = positionHigh;
        float tempIndex = positionHigh == 0 ? kLineDatas.get(positionHigh).close : kLineDatas.get(positionHigh-1).close;
        float tempClose =0;
        if(closeAverages!=null&& closeAverages.size()>positionHigh){
            tempClose = closeAverages.get(positionHigh);
        }
        if(volCountReal==0){
            drawHighOpenListener.setHighOpenValue(kLineDatas.get(positionHigh),tempIndex,tempClose,-1);
        }else{// volCountReal != 0
            drawHighOpenListener.setHighOpenValue(kLineDatas.get(positionHigh),tempIndex, tempClose, kLineDatas.get(positionHigh).vol);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the pause time so onResume can decide whether to refetch.
        onPauseTime = TimeUtils.getUnixTimeInt(context);
    }
    private int onPauseTime = -1;
    @Override
    public void onResume() {
        super.onResume();
        // A gap over 50 in getUnixTimeInt's units triggers a full refetch. Because onPauseTime
        // starts at -1, the first resume always refetches.
        if (TimeUtils.getUnixTimeInt(context)-onPauseTime>50) {
            refrash();
        }else{
            // Otherwise the chart is rebuilt only when the price settings ask for it, and that
            // request is then cleared.
            if(PriceSettingSP.isChartRefresh4Time(context)){
                setData2Chart();
                PriceSettingSP.setChartRefresh4Time(context,false);
            }
        }
        setChartRectH();
    }

    /**
     * Needs tvTimeFlags and axisYRight, so it only works after onCreateView.
     */
    private void setView() {//初始化设置View显示
        for (int i = 0; i < 3; i++) {
            tvTimeFlags[i].setText(timeFlags[i]);
        }
        VolFormatter vfa = new VolFormatter(dfs[positionDF]);
        axisYRight.setValueFormatter(vfa);
    }

    /**清空释放资源*/
    public void releaseMemory(){
        tempUdp = null;
        kLineDatas = null;
        xVals=null;
        context=null;
    }

    /**
     * Refills kLineDatas in place. An unparsable or empty result shows the empty chart and leaves
     * quote handling switched off.
     */
    private void setDataMaster(String result){
        if (kLineDatas == null) {
            kLineDatas = new ArrayList<KLineBean>();
        } else {
            if (kLineDatas.size() > 0) {
                kLineDatas.clear();
            }
        }
        ArrayList<KLineBean> tempKlineDatas = DataParse.getKLineDatas(result);
        if (tempKlineDatas != null) {
            kLineDatas.addAll(tempKlineDatas);
        }
        if (kLineDatas==null||kLineDatas.size()==0) {
            setNoData();
        }else {
            setData2Chart();
            if (hasData()) {
                drawTime.setHighLightMax(kLineDatas.size());
            }
            falgAsyncTask = true;
        }
    }

    /** 当无数据刷新图表 */
    private void setNoData() {
        initDrawView();
        handler.sendEmptyMessage(CHART_NOTIFY_DATA);
    }

    /** 价格添加到图表上 */
    private void setData2Chart() {
        // The price label here is set from lastcloseF, which comes from the bundle.
        if(context==null||!hasData()){return;}
        if(levelLastVal!=null){
            levelLastVal.setLastVal(kLineDatas.size() - 1, lastcloseF);
        }
        drawTime.setData(getLineData());
        // With zero real volume, the volume chart is hidden and space_chart takes its place.
        if(volCountReal==0){
            drawTimeVolume.setVisibility(View.GONE);
            space_chart.setVisibility(View.VISIBLE);
        }else{// volCountReal != 0
            setChartVolume();
            // The volume chart is first notified with no data, then given the real bars, with a
            // second refresh 1200 ms later.
            drawTimeVolume.setData(null);
            drawTimeVolume.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(CHART_NOTIFY_DATA_V);
            space_chart.setVisibility(View.GONE);
            drawTimeVolume.setData(getBarData());
            handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA_V,1200);
        }
        handler.sendEmptyMessage(CHART_NOTIFY_DATA);
    }
    private void setChartVolume() {
        if (!isInitChartVolume) {
            initChartVolume();
        }
        // At or above 100000, the volume axis switches to the formatter from getyAVF_Super.
        if(volumeMax>=100000){
            axisYRightVolume.setValueFormatter(FormatterTools.instance.getyAVF_Super());
        }else{
            axisYRightVolume.setValueFormatter(FormatterTools.instance.getyAVF_Hand());
        }
    }
    private void setColor4Mode() {
        // Both colours come from the night or day price theme. They are applied to the dashed
        // lines and time labels here, and read by the chart setup methods afterwards.
        if (ColorThemeSP.isThemeNightPrice(context)) {
            chartColorLine = Const125.COLOR_DEFAULT_LINE_N;
            chartColorText = Const125.COLOR_DEFAULT_TEXT_N;
        } else {
            chartColorLine = Const125.COLOR_DEFAULT_LINE;
            chartColorText = Const125.COLOR_DEFAULT_TEXT;
        }
        for (DashedLine dl:dashedLineViews){
            dl.setLineColor(chartColorLine);
        }
        for (TextView tv:tvTimeFlags){
            tv.setTextColor(chartColorText);
        }
    }
    /**
     * Added to the last point's dateUnix when a pushed quote starts a new point.
     */
    private int udpTimeDif = 300;//UDP推送新数据的时间戳间隔(300/60)
    public void setChartRectH(){
        // Posts the rect measurement 400 ms later, replacing any pending one.
        if (hasGlobalVisibleRect) {
            handler.removeMessages(CHART_SET_RECT);
            handler.sendEmptyMessageDelayed(CHART_SET_RECT, 400);
        }
    }
    @Override
    public void setUdpPush(PriceData mydata) {
        if (mydata != null) {
            Message msg = handler.obtainMessage();
            msg.what = 903;
            msg.obj = mydata;
            handler.sendMessage(msg);
        }
    }

}
