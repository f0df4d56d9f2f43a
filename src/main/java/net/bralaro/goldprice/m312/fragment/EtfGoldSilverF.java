/*
 * Loads a list of ETF holding records from a remote service and shows them as a scrollable list
 * and as two charts: a combined line chart of quantity over time and a horizontal bar chart of the
 * daily changes for at most the 80 newest records. onCreateView calls onRefresh, which calls
 * requestData. A successful response replaces listData, notifies the list adapter through the
 * handler, and calls initChart. initChart derives each record's change, builds an oldest-first
 * copy in listData2 and creates the chart entries. setChartType then clears both charts and
 * attaches the new data, and the handler applies the combined chart's data after a delay.
 * etfParamEn, read from the host activity's intent, picks silver or gold texts and chart
 * parameters and is sent with the request.
 */
package net.bralaro.goldprice.m312.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.network.JsonObj;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m125.colors.ColorCircleView;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m312.adapter.EtfAdapter;
import net.bralaro.goldprice.m312.data.Const312;
import net.bralaro.goldprice.m312.data.EtfData;
import net.bralaro.goldprice.m312.interfaces.RestServiceEtf;
import net.bralaro.goldprice.m312.tools.ChartTools;

import rx.Observable;
import rx.Subscriber;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so RefreshUtils.initLayout can route a
 * pull-to-refresh gesture to onRefresh.
 */
public class EtfGoldSilverF extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    CombinedChart chart_combined;
    HorizontalBarChart horChart;
    RadioGroup chart_type;

    TextView tv_newValue;
    TextView tv_time;
    TextView tv_name;
    TextView tv_changeName;
    RelativeLayout view_mask;
    RelativeLayout view_chart;
    TextView tv_line;
    TextView tv_name1;
    TextView tv_name2;
    TextView tv_value2;

    ColorCircleView point_line1;

    LinearLayout view_table;

    /**
     * Rebuilt by initChart from the quantities. setChartType returns early while it is still null,
     * so no chart is drawn before the first successful load.
     */
    private LineDataSet lineQ;
    private BarDataSet barF;

    /**
     * Reused across rebuilds and cleared before each fill, so the chart data sets never hold more
     * than one line or one bar set.
     */
    private ArrayList<ILineDataSet> lines;
    private ArrayList<IBarDataSet> bars;

    /**
     * Holds the records in server order. getItemFluctuate assumes index i+1 is the record just
     * before index i, so a record's change is its quantity minus the next one's.
     */
    private ArrayList<EtfData> listData;
    /**
     * Reverse of listData, oldest first, matching the x indexes of the chart entries. Bar
     * selection reads from this list, not listData.
     */
    private ArrayList<EtfData> listData2;

    private EtfAdapter adapter;

    /**
     * Date labels, one per record in listData2 order. Shared by the line data, the combined data
     * and, through a sublist, the bar data.
     */
    private ArrayList<String> xVals;

    /**
     * Compared with a fixed parameter value in several places: that value selects the silver
     * labels and chart argument, and any other value gets the gold ones.
     */
    private String etfParamEn;

    /**
     * Ensures the chart styling in initChartSet runs once per fragment instance, however many
     * refreshes follow.
     */
    private boolean hasInitChart;
    /**
     * Reset to false on each response, so initChart runs once per received data set and is skipped
     * on repeated calls for the same data.
     */
    private boolean hasSetChartData;

    private LoadStateListener stateListener;

    private View view;

    private Context context;

    /**
     * Scratch value written by getItemFluctuate. It is also copied into the record, so only the
     * per-record copy carries meaning afterwards.
     */
    private double fluctuateD;

    /**
     * Sequence of the three chart messages: NOTIFY_DATA applies the data, MOVE_END scrolls to the
     * last point, and NOTIFY_DATA_MOVE redraws 36 ms later. Message 9900 separately refreshes the
     * list adapter.
     */
    private final int CHART_NOTIFY_DATA = 0x111;
    private final int CHART_NOTIFY_DATA_MOVE = 0x112;
    private final int CHART_MOVE_END = 0x121;

    /**
     * All chart and adapter updates from the network callback pass through this main-thread
     * handler. The delays give the new data time to settle before the chart scrolls.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHART_NOTIFY_DATA:
                    chart_combined.setData(combinedData);
                    // hasMoveEnd is set true by chartClean and cleared here, so each rebuild
                    // scrolls to the newest point exactly once, even if NOTIFY_DATA arrives again.
                    if (hasMoveEnd) {
                        hasMoveEnd = false;
                        handler.sendEmptyMessage(CHART_MOVE_END);
                    }
                    break;
                case CHART_NOTIFY_DATA_MOVE:
                    chartNotifyInvalidata();
                    break;
                case CHART_MOVE_END:
                    chart_combined.moveViewToX(chart_combined.getXValCount() - 1);
                    handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA_MOVE, 36);
                    break;
                case 9900:
                    setNotifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starts true so the first data load also scrolls to the end.
     */
    private boolean hasMoveEnd = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement LoadStateListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        stateListener = (LoadStateListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the activity to have been started with extras. If getExtras() returns null,
        // this throws a NullPointerException before any view exists.
        etfParamEn = getActivity().getIntent().getExtras().getString("etf_param_en");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a recreated view hierarchy reuses the same
        // widgets and initView (with its new adapter and listData) runs only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_etf_list, container, false);
            initView();
        }
        // The listener is attached on every onCreateView. Checking the chart button hides the
        // table and shows the charts; any other button does the reverse.
        chart_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_chart) {
                    view_table.setVisibility(View.GONE);
                    view_chart.setVisibility(View.VISIBLE);
                } else {
                    view_table.setVisibility(View.VISIBLE);
                    view_chart.setVisibility(View.GONE);
                }
            }
        });
        // A data request is issued each time the view is created, not only on a pull gesture.
        onRefresh();
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops pending chart messages so that no delayed setData, scroll or redraw touches the
        // charts after the fragment is destroyed.
        handler.removeMessages(CHART_NOTIFY_DATA);
        handler.removeMessages(CHART_NOTIFY_DATA_MOVE);
        handler.removeMessages(CHART_MOVE_END);
        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Passes "0" as the start date. The same string is also part of the request's hashed key.
        requestData((0) + "");
    }

    /**
     * Empties both charts' data and redraws them, then re-arms hasMoveEnd so the next NOTIFY_DATA
     * scrolls to the end.
     */
    public void chartClean() {
        if (combinedData != null) {
            combinedData.cleanAllData();
        }
        chart_combined.clearValues();

        if (barData != null) {//清空Bar数据
            barData.clearDataSets();
        }
        horChart.clearValues();

        chartNotifyInvalidata();
        hasMoveEnd = true;
    }

    /**
     * Created fresh by initChart for each data set. It stays null until the first load, which is
     * why chartClean checks it.
     */
    private CombinedData combinedData = null;
    private BarData barData = null;

    //定义图标类型
    public void setChartType() {
        // Always clears first, so stale entries never mix with the new set, even when the method
        // returns early below.
        chartClean();

        if (lineQ == null) {
            return;
        }

        if (lines == null) {
            lines = new ArrayList<>();
        } else {
            if (lines.size() > 0) {
                lines.clear();
            }
        }

        if (bars == null) {
            bars = new ArrayList<>();
        } else {
            bars.clear();
        }
        // The bar list and line list each hold exactly one data set, barF and lineQ, built by
        // initChart.
        bars.add(barF);

        lines.add(lineQ);
        LineData lineData = new LineData(xVals, lines);
        //设置线的名称
        if ("102023031610000487".equals(etfParamEn)) {
            lineData.setLineLabel("白银ETF");
        } else {
            lineData.setLineLabel("黄金ETF");
        }

        combinedData.setData(xVals);//X轴的数值
        combinedData.setData(lineData);
        //Bar图表，最多显示最近80条
        if (xVals.size() > 80) {
            barData = new BarData(xVals.subList(xVals.size() - 80, xVals.size()), bars);
            horChart.getXAxis().setLabelsToSkip(5);
        } else {
            barData = new BarData(xVals, bars);
            // Only 20 or more dates set a skip. For example, 45 dates give a skip of 4, while 15
            // dates give 15/10 = 1, which is not above 1, so the axis keeps its previous skip.
            if (xVals.size() / 10 > 1) {
                horChart.getXAxis().setLabelsToSkip(xVals.size() / 10);
            }
        }

        horChart.setData(barData);

        // The bar chart gets its data at once, but the combined chart's setData is deferred 200 ms
        // through the handler.
        notifyChart();
    }

    private void initChartSet() {
        if ("102023031610000487".equals(etfParamEn)) {
            // Both branches pass Const.df2 and the current record count, or 200 when there is no
            // data. Only the third argument differs between the silver value and all others.
            ChartTools.initChart(context, chart_combined, Const.df2, 60, hasData() ? listData.size() : 200);
        } else {
            ChartTools.initChart(context, chart_combined, Const.df2, 50, hasData() ? listData.size() : 200);
        }

        initBarChartSet();
    }

    /**
     * Static styling for the horizontal bar chart: no drag, no Y scaling, no legend, no left
     * labels, and only right-axis labels. Selection and gesture listeners drive the highlight
     * overlay.
     */
    private void initBarChartSet() {
        horChart.setDrawBarShadow(false);//柱状后面的背景
        horChart.setDrawValueAboveBar(false);
        horChart.setPinchZoom(false);
        horChart.setDrawGridBackground(false);

        horChart.setDrawBorders(false);
        horChart.setBorderWidth(0.6f);
        horChart.setBorderColor(Const312.COLOR_LINE);
        //不显示图表的说明
        horChart.setDescription("");
        horChart.setDragEnabled(false);
        horChart.setScaleYEnabled(false);
        horChart.setNoDataText("");
        horChart.setNoDataTextColor(Const312.COLOR_TEXT);
        horChart.setAutoScaleMinMaxEnabled(false);

        Legend legend = horChart.getLegend();
        legend.setEnabled(false); //是否显示图例说明

        //X坐标轴
        XAxis xAxis = horChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#666666"));

        //Y坐标轴
        YAxis leftAxis = horChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);//网格线
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = horChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);//网格线
        rightAxis.setDrawLabels(true);
        rightAxis.setLabelCount(5, false);
        rightAxis.setTextColor(Color.parseColor("#666666"));
        rightAxis.setGridColor(Color.parseColor("#9c9c9c"));

        horChart.setMaxVisibleValueCount(30);//显示最多Value
        horChart.animateY(1000);//Y轴动画

        horChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Any finished gesture hides the overlay, so the highlight shows only while a bar
                // is being touched.
                clearnHighlightValue();
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me, int dataIndex) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me, int dataIndex) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        horChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // A null entry is treated the same as deselection.
                if (null == e) {
                    onNothingSelected();
                    return;
                }

                // Pixel bounds of the touched bar, used below to place the date/value overlay and
                // to size tv_line over the bar.
                RectF rectF = horChart.getBarBounds((BarEntry) e);

                view_mask.setVisibility(View.VISIBLE);
                tv_line.setVisibility(View.VISIBLE);

                // Bar x indexes are relative to the last 80 records. Example: with 100 records,
                // bar index 5 maps to listData2 index 100 - 80 + 5 = 25; with 50 records, the
                // index is used directly.
                EtfData type = listData2.get(listData2.size() > 80 ? (listData2.size() - 80 + e.getXIndex()) : e.getXIndex());

                tv_value2.setText(type.fluctuate + context.getString(R.string.ton));
                String time = TimeUtils.getTimeLongToStr("yyyy-MM-dd", FormatUtils.getLong(type.publish_date));
                tv_name1.setText(time);

                // A change of exactly zero matches neither branch, so tv_name2 and the dot color
                // keep whatever the previous selection set.
                if (FormatUtils.getFloat(type.fluctuate) > 0) {
                    tv_name2.setText(context.getString(R.string.gold_etf_daily_app_item_positive));
                    point_line1.setColorBackground(-2345977);
                } else if (FormatUtils.getFloat(type.fluctuate) < 0) {
                    tv_name2.setText(context.getString(R.string.gold_etf_daily_app_item_negative));
                    point_line1.setColorBackground(-14577635);
                }

                ViewGroup.MarginLayoutParams msLp = new RelativeLayout
                        .LayoutParams(view_mask.getLayoutParams());

                // The overlay is placed at the bar's top. Bars whose index is beyond
                // listData.size() - 3 use the bar's bottom instead, and the first three indexes
                // are lifted 80 px.
                int topM = (int) rectF.top;
                if (e.getXIndex() > listData.size() - 3) {
                    topM = (int) rectF.bottom;
                } else if (e.getXIndex() < 3) {
                    topM = topM - 80;
                }
                // The left margin is a fixed 50 px; only the vertical position follows the
                // selected bar.
                msLp.setMargins(50, topM, 0, 0);
                view_mask.setLayoutParams(msLp);

                ViewGroup.MarginLayoutParams lp = new RelativeLayout
                        .LayoutParams(tv_line.getLayoutParams());
                // tv_line is sized and placed to the bar's exact bounds so it lies over the
                // selected bar.
                lp.height = (int) rectF.height();
                lp.width = (int) rectF.width();
                lp.setMargins((int) rectF.left, (int) rectF.top, 0, 0);

                tv_line.setLayoutParams(lp);
            }

            @Override
            public void onNothingSelected() {
                clearnHighlightValue();
            }
        });

    }

    private void clearnHighlightValue() {
        view_mask.setVisibility(View.GONE);
        tv_line.setVisibility(View.GONE);
    }

    /**
     * 延时设置图表数据
     */
    private void notifyChart() {
        // The 200 ms delay sets the combined chart data after the bar chart has been updated. The
        // handler then chains the scroll and the redraw.
        handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA, 200);
    }

    /**
     * 通知列表刷新
     */
    private void handlerNotify() {
        // 9900 routes the adapter refresh through the handler, next to the chart messages.
        handler.sendEmptyMessage(9900);
    }

    private void chartNotifyInvalidata() {
        if (hasData()) {
            // The highlight limit follows the current record count and is skipped when there is no
            // data.
            chart_combined.setHighLightMax(listData.size());//获取到最大的长度
        }

        chart_combined.notifyDataSetChanged();
        chart_combined.invalidate();
    }


    private boolean hasData() {
        // False for both a null list (before initView) and an empty one.
        return listData != null && listData.size() > 0;
    }

    private void setNotifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void requestStart() {
        if (stateListener != null) {
            stateListener.progressVisible();
        }
    }

    private void requestEnd() {
        if (stateListener != null) {
            stateListener.progressGone();
        }
        // The refresh indicator stops on both success and failure, because onNext and onError both
        // call this method.
        setRefreshing(false);
    }

    private void setRefreshing(boolean refreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, refreshing);
    }

    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshView);
        chart_combined = (CombinedChart) view.findViewById(R.id.chartCombined);
        tv_newValue = (TextView) view.findViewById(R.id.tv_newValue);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_changeName = (TextView) view.findViewById(R.id.tv_changeName);
        horChart = (HorizontalBarChart) view.findViewById(R.id.horCharts);
        chart_type = (RadioGroup) view.findViewById(R.id.chart_type);
        view_table = (LinearLayout) view.findViewById(R.id.view_table);
        view_chart = (RelativeLayout) view.findViewById(R.id.view_chart);
        view_mask = (RelativeLayout) view.findViewById(R.id.view_mask);
        tv_line = (TextView) view.findViewById(R.id.tv_line);

        tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
        tv_value2 = (TextView) view.findViewById(R.id.tv_value2);

        point_line1 = (ColorCircleView) view.findViewById(R.id.point_line1);

        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds this same list object, so later clear/addAll on listData followed by
        // notifyDataSetChanged updates the list without a new adapter.
        listData = new ArrayList<EtfData>();
        adapter = new EtfAdapter(context, listData);
        recyclerView.setAdapter(adapter);

        // Header title and chart caption use the same parameter test as the chart labels.
        if ("102023031610000487".equals(etfParamEn)) {
            tv_name.setText(context.getString(R.string.etf_name_silver));

            tv_changeName.setText(context.getString(R.string.etf_silver_chart));
        } else {
            tv_name.setText(context.getString(R.string.etf_name_gold));

            tv_changeName.setText(context.getString(R.string.etf_gold_chart));
        }
    }

    public String getItemFluctuate(int index){

        // The oldest record has no predecessor to subtract, so its change is forced to "0" and any
        // value from the server is overwritten.
        if(index==(listData.size()-1)){//取最后一天数据
            listData.get(index).fluctuate = "0";
            listData.get(index).fluctuateD = 0;
            return "0";
        }

        // A change already present, from the server or an earlier call, is kept as is. Only empty
        // values are computed.
        if(TextUtils.isEmpty(listData.get(index).fluctuate)){
            // BigDecimal avoids float rounding in the subtraction. Example: quantities "1000.50"
            // and "998.25" give 2.25, stored as a double and as the df2-formatted string.
            // Non-numeric quantities make the BigDecimal constructor throw.
            fluctuateD = FormatUtils.parseDouble( new BigDecimal(listData.get(index).quantity).subtract(new BigDecimal(listData.get(index + 1).quantity)).toString());
            listData.get(index).fluctuateD = fluctuateD;
            listData.get(index).fluctuate = Const.df2.format(fluctuateD);
        }

        // Returns the cached string. initChart relies on this side effect, because it parses
        // fluctuate right after each call.
        return  listData.get(index).fluctuate;

    }

    /**
     * 请求行情数据
     */
    private void requestData(final String startDate) {
        // Without a connection no progress is shown. Only a toast is shown and the refresh
        // indicator is stopped.
        if (Nettools.isNetworkConnected(context)) {
            requestStart();
            RestServiceEtf restService = RetrofitAppManager.getInstance().init(getContext(), RestServiceEtf.class);
            String version = TimeUtils.getUnixTime(context);
            String userunionid = AccountTools.getUserUnionid(getContext());

            // The key is an MD5 of unionid + etfParamEn + startDate + version, in that order, from
            // the same values sent as separate parameters.
            String key = TimeUtils.getMd5Key(userunionid + etfParamEn + startDate + version);
            Observable<JsonObj<EtfData>> observable = restService.getDataCenterEtf("831"
                    , "632", userunionid, etfParamEn, startDate, version, key);

            RxJavaUtil.rxIoAndMain(observable, new Subscriber<JsonObj<EtfData>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // context is not cleared anywhere in the code shown here, so this guard only
                    // stops a callback when the fragment was never attached.
                    if (context == null) {
                        return;
                    }
                    MyApplication.setToast(context.getString(R.string.request_failure));
                    requestEnd();
                }

                @Override
                public void onNext(JsonObj<EtfData> response) {
                    if (context == null) {
                        return;
                    }
                    // Progress ends before the response is checked, so an empty response still
                    // hides the spinner.
                    requestEnd();
                    if (response == null || response.data == null) {
                        MyApplication.setToast(context.getString(R.string.request_failure));
                        return;
                    }

                    // The old records are cleared only once a response has arrived, so a failed
                    // request keeps the previous list on screen.
                    if (hasData()) {
                        //请求结果回来后再清除数组
                        listData.clear();
                    }

                    listData.addAll(response.data);

                    // Unlocks initChart for the new records, which would otherwise return at its
                    // hasSetChartData check.
                    hasSetChartData = false;
                    handlerNotify();
                    initChart();

                    // Index 0 is treated as the newest record. Its date and quantity fill the
                    // update-time header and the latest-value line.
                    if(hasData() && listData.get(0) != null){
                        EtfData etfData1 = listData.get(0);
                        tv_time.setText(context.getString(R.string.home_update_time) + TimeUtils.getTimeLongToStr("yyyy-MM-dd", FormatUtils.getLong(etfData1.publish_date)));
                        String value = etfData1.quantity;
                        String text = context.getString(R.string.gold_etf_newvalue) + " " + value + " " + context.getString(R.string.ton) + " " + ("102023031610000487".equals(etfParamEn) ? context.getString(R.string.silver_refer) : context.getString(R.string.gold_refer));
                        SpannableString sBuilder = new SpannableString(text);

                        // Locates the first occurrence of the quantity string in the composed
                        // text; both spans start there.
                        int start = sBuilder.toString().indexOf(value);

                        ForegroundColorSpan redSpan = new ForegroundColorSpan(-2345977);
                        // The quantity is colored with the same color int used for positive
                        // changes and enlarged 1.3×. INCLUSIVE_EXCLUSIVE covers exactly its
                        // characters.
                        sBuilder.setSpan(redSpan, start, start + value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
                        sBuilder.setSpan(sizeSpan, start, start + value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        tv_newValue.setText(sBuilder);
                    }

                }

            });
        } else {
            // Offline path: toast only. No progress was started, so only the refresh indicator
            // needs stopping.
            MyApplication.setToast(context.getString(R.string.request_failure));
            setRefreshing(false);
        }
    }

    //绑定
    private void initChart() {
        // Runs once per data set; requestData resets hasSetChartData before calling this.
        if (!hasData() || hasSetChartData) {
            return;
        }
        // Chart styling waits for the first data, so initChartSet receives the real record count
        // instead of its 200 fallback.
        if (!hasInitChart) {//做初始化图表控件
            hasInitChart = true;
            initChartSet();
        }
        hasSetChartData = true;
        if (listData2 == null) {
            listData2 = new ArrayList<EtfData>();
        } else {
            if (listData2.size() > 0) {
                listData2.clear();
            }
        }

        xVals = new ArrayList<>();
        List<Entry> lineEntries = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        String timeXVal;
        Float quantityVal;
        Float fluctuateVal;

        int length = listData.size();

        float minQuantity=0 , maxFluctuate=0;

        // Fills fluctuate for index 0 before it is parsed, because the loop below starts at 1.
        getItemFluctuate(0);//取listData第0条数据的fluctuate

        listData2.add(listData.get(0));

        minQuantity = Float.parseFloat(listData.get(0).quantity);
        maxFluctuate = Float.parseFloat(listData.get(0).fluctuate);

        for (int i = 1; i < length; i++) {
            getItemFluctuate(i);

            minQuantity = Math.min(minQuantity,Float.parseFloat(listData.get(i).quantity));
            maxFluctuate = Math.max(maxFluctuate,Math.abs(Float.parseFloat(listData.get(i).fluctuate)));

            // Inserting each later record at the front reverses the order. For listData [A, B, C],
            // listData2 becomes [A], then [B, A], then [C, B, A].
            listData2.add(0, listData.get(i));//把取出来的值放在listData2里面 从0的位置加新的数据
        }

        String publish_date;

        int listData2_Size = listData2.size();

        // Float.parseFloat throws for non-numeric text and for null, so every record needs numeric
        // quantity and fluctuate values by this point.
        for (int i = 0; i < listData2_Size; i++) {
            publish_date = listData2.get(i).publish_date;
            timeXVal = TimeUtils.getTimeLongToStr("yyyy-MM-dd", FormatUtils.getLong(publish_date));

            quantityVal = Float.parseFloat(listData2.get(i).quantity);//quantity
            fluctuateVal = Float.parseFloat(listData2.get(i).fluctuate);//fluctuate

            xVals.add(timeXVal);

            // Line entries use the listData2 position as their x index, matching xVals one to one.
            lineEntries.add(new Entry(quantityVal, i));

            //横着，只取最近80条
            if (listData2_Size > 80) {
                if(listData2_Size - i<=80){
                    barEntries.add(new BarEntry(fluctuateVal, 80 - listData2_Size + i));
                }
            }else {
                barEntries.add(new BarEntry(fluctuateVal, i));
            }

        }

        // A new CombinedData per data set. setChartType attaches the line data to it and
        // chartClean empties it on the next rebuild.
        combinedData = new CombinedData(xVals);

        lineQ = ChartTools.setLine(lineEntries, context.getString(R.string.etf_line_name), Const312.COLOR_TYPE1);
        // The two color ints passed here reappear in the selection dot and the header span.
        barF = ChartTools.setHorBar(barEntries, "增持/减持(吨)", -2345977, -14577635);

        // Hands the new data sets to setChartType, which clears both charts and attaches this
        // data.
        setChartType();

    }
}
