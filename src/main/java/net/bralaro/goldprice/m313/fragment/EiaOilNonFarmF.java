/*
 * Fetches the records of one economic indicator, chosen by an id from the activity's intent, shows
 * them in a RecyclerView and plots their survey and actual values in a CombinedChart as a line or
 * bar chart. onCreateView inflates the layout once, fills the title and source texts and calls
 * onRefresh, which runs requestData. A successful response replaces listData in place, posts
 * message 9900 to refresh the list and calls initChart, which builds the datasets and hands off to
 * setChartType. setChartType clears the chart, fills combinedData for the checked radio button and
 * posts a delayed handler chain that sets the data, scrolls to the last x value and redraws.
 */
package net.bralaro.goldprice.m313.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m312.data.Const312;
import net.bralaro.goldprice.m312.tools.ChartTools;
import net.bralaro.goldprice.m313.adapter.EiaAdapter;
import net.bralaro.goldprice.m313.data.EiaData;
import net.bralaro.goldprice.m313.interfaces.RestServiceEia;

import rx.Subscriber;

/**
 * Refreshes through the SwipeRefreshLayout listener contract, which this class registers with the
 * SmartRefreshLayout in initRefresh.
 */
public class EiaOilNonFarmF extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The next four values are read from the activity intent's extras in onCreate.
     */
    private String eiaParamIdxid;
    private String eiaParamTitle;
    private String eiaParamUnit;
    private String secondTitle;
    /**
     * Defaults only; onCreateView replaces both arrays with string-array resources before they are
     * used.
     */
    private String[] inst = {"美国劳工统计局", "联邦公开市场委员会"};
    private String[] frequency = {"每月一次，通常在每月第一个周五公布", "美联储一般每年召开8次议息会议，会议间隔大约为6周左右。公布次数与其议息会议的召开次数一致，因此也是每年8次"};
    /**
     * Appended to both series labels: "(unit)", or a single space when the unit extra is empty.
     */
    private String eiaParamUnitBracket;

    private Context context;
    private View view;
    private LinearLayout ll_list;
    private RecyclerView recyclerView;
    private EiaAdapter adapter;
    /**
     * The same list instance is given to EiaAdapter, so it is cleared and refilled rather than
     * reassigned.
     */
    private ArrayList<EiaData> listData;
    private RadioGroup chart_type;
    private RadioButton chart_type_line;
    private RadioButton chart_type_bar;
    /**
     * listData reordered for the chart (see initChart); reused and cleared on each rebuild.
     */
    private ArrayList<EiaData> listData2;
    private CombinedChart chart_combined;
    private TextView tv_title;
    private TextView tv_inst;
    private TextView tv_frequency;
    /**
     * Reset to false by each successful response so initChart rebuilds the datasets once per
     * response.
     */
    private boolean hasSetChartData;

    private LoadStateListener stateListener;
    private ArrayList<String> xVals;

    /**
     * S holds survey values and A holds actual values; both forms are built together so
     * setChartType can switch type without reparsing.
     */
    private LineDataSet lineS;
    private BarDataSet barS;
    private LineDataSet lineA;
    private BarDataSet barA;
    private ArrayList<ILineDataSet> lines;
    private ArrayList<IBarDataSet> bars;

    /**
     * Ensures the radio listener and the chart setup run only on the first build.
     */
    private boolean hasInitChart;
    SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout ll_chart;

    /**
     * Sets the highlight limit to the record count before redrawing, when there are records.
     */
    private void chartNotifyInvalidata() {
        if (hasData()) chart_combined.setHighLightMax(listData.size());

        chart_combined.notifyDataSetChanged();
        chart_combined.invalidate();
    }

    private void handlerNotify() {
        // Handled in handleMessage, which calls adapter.notifyDataSetChanged.
        handler.sendEmptyMessage(9900);
    }

    private boolean hasData() {
        return listData != null && listData.size() > 0;
    }

    /**
     * Does nothing on an empty list or when this response's data has already been charted.
     */
    private void initChart() {
        if (hasData() && !hasSetChartData) {
            if (!hasInitChart) {
                hasInitChart = true;
                initChartBtn();
                initChartSet();
            }
            hasSetChartData = true;

            if (listData2 == null) {
                listData2 = new ArrayList<>();
            } else if (listData2.size() > 0) {
                listData2.clear();
            }

            xVals = new ArrayList<>();
            List<Entry> listSurverLine = new ArrayList<>();
            List<Entry> listActualLine = new ArrayList<>();
            List<BarEntry> listSurverBar = new ArrayList<>();
            List<BarEntry> listActualBar = new ArrayList<>();

            int listSize = listData.size();
            // Order trace: for listData [A,B,C,D], listData2 starts as [A], and each later item is
            // inserted at index 0, giving [B,A], [C,B,A], then [D,C,B,A]; the first record ends up
            // last.
            EiaData ed = listData.get(0);
            // Empty strings become "0" so Float.parseFloat below does not throw; this changes the
            // shared records, so the list rows also see "0".
            if (TextUtils.isEmpty(ed.previousPrice)) ed.previousPrice = "0";
            if (TextUtils.isEmpty(ed.surveyPrice)) ed.surveyPrice = "0";
            if (TextUtils.isEmpty(ed.actualPrice)) ed.actualPrice = "0";
            listData2.add(ed);//取第一个元素

            for (int i = 1; i < listSize; i++) {
                EiaData ed1 = listData.get(i);
                if (TextUtils.isEmpty(ed1.previousPrice)) ed1.previousPrice = "0";
                if (TextUtils.isEmpty(ed1.surveyPrice)) ed1.surveyPrice = "0";
                if (TextUtils.isEmpty(ed1.actualPrice)) ed1.actualPrice = "0";
                listData2.add(0, ed1);
            }

            int listSize2 = listData2.size();
            for (int i = 0; i < listSize2; i++) {
                // The x label is the publish time formatted as a yyyy-MM-dd date.
                String timeKey = TimeUtils.getTimeLongToStr("yyyy-MM-dd", FormatUtils.getLong(listData2.get(i).publishTime));
                float surverT = Float.parseFloat(listData2.get(i).surveyPrice);
                float actualT = Float.parseFloat(listData2.get(i).actualPrice);

                xVals.add(timeKey);
                // Each Entry takes a value and an x index; index i matches xVals.get(i).
                listSurverLine.add(new Entry(surverT, i));
                listSurverBar.add(new BarEntry(surverT, i));
                listActualLine.add(new Entry(actualT, i));
                listActualBar.add(new BarEntry(actualT, i));
            }

            // Created with the x labels only; setChartType adds the line or bar data.
            combinedData = new CombinedData(xVals);

            // Survey and actual series each use one color for line and bar, and the label is the
            // localized name plus the unit bracket.
            lineS = ChartTools.setLine(listSurverLine, context.getString(R.string.chart_survey) + eiaParamUnitBracket, Color.rgb(140, 210, 129));
            barS = ChartTools.setBar(listSurverBar, context.getString(R.string.chart_survey) + eiaParamUnitBracket, Color.rgb(140, 210, 129), Color.rgb(140, 210, 129));

            lineA = ChartTools.setLine(listActualLine, context.getString(R.string.chart_actual) + eiaParamUnitBracket, Color.rgb(87, 129, 229));
            barA = ChartTools.setBar(listActualBar, context.getString(R.string.chart_actual) + eiaParamUnitBracket, Color.rgb(87, 129, 229), Color.rgb(87, 129, 229));

            // Draws the type of whichever radio button is currently checked.
            setChartType();
        }
    }

    private void initChartBtn() {
        chart_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // setChartType already posts the delayed draw; the call below also redraws at
                // once.
                setChartType();
                chartNotifyInvalidata();
            }
        });
    }

    private void initChartSet() {
        // Called only from initChart after hasData has passed, so the record count is passed
        // rather than 200.
        ChartTools.initChart(context, chart_combined, Const.df2,
                42, hasData() ? listData.size() : 200);
    }

    /**
     * Stays null until the first successful response reaches initChart.
     */
    private CombinedData combinedData = null;

    /**
     * 刷新控件
     * @param view
     */
    private void initRefresh(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_list);
        // Registers this fragment as the pull-to-refresh callback, so a pull calls onRefresh.
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter keeps this list, which is why responses refill it in place.
        listData = new ArrayList<>();
        adapter = new EiaAdapter(context, listData);
        recyclerView.setAdapter(adapter);
    }

    private void initViews(View view) {
        ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        ll_chart = (RelativeLayout) view.findViewById(R.id.ll_chart);
        chart_type = (RadioGroup) view.findViewById(R.id.chart_type);
        chart_type_line = (RadioButton) view.findViewById(R.id.chart_type_line);
        chart_type_bar = (RadioButton) view.findViewById(R.id.chart_type_bar);
        chart_combined = (CombinedChart) view.findViewById(R.id.chart_combined);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_inst = (TextView) view.findViewById(R.id.tv_inst);
        tv_frequency = (TextView) view.findViewById(R.id.tv_frequency);
    }

    private void notifyChart() {
        // 273 equals 0x111, CHART_NOTIFY_DATA, so this sets the chart data after a 200 ms delay.
        handler.sendEmptyMessageDelayed(273, 200);
    }

    private void requestData(String pageType) {
        // Without a network connection a toast is shown and the refresh state is ended.
        // requestStart is not called, so the progress indicator is not touched.
        if (Nettools.isNetworkConnected(context)) {
            requestStart();
            String timestamp = TimeUtils.getUnixTime(context);
            String unionid = AccountTools.getUserUnionid(getContext());
            // The request key is the hash of unionid, indicator id, page type and timestamp
            // concatenated in this order; the same four values are sent beside it.
            String token = unionid + eiaParamIdxid + pageType + timestamp;
            String md5Key = TimeUtils.getMd5Key(token);

            RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance()
                    .init(getContext(), RestServiceEia.class)
                    .getDataCenterKpi("831", "632", unionid, eiaParamIdxid, pageType, timestamp, md5Key),
                    new Subscriber<JsonObj<EiaData>>() {
                        @Override
                        public void onNext(JsonObj<EiaData> dataJsonObj) {
                            // Callbacks do nothing when context is null.
                            if (context != null) {
                                requestEnd();
                                if (dataJsonObj != null && dataJsonObj.data != null) {
                                    // Clears before adding so a refresh replaces the records
                                    // instead of appending to them.
                                    if (hasData()) listData.clear();
                                    listData.addAll(dataJsonObj.data);
                                    // Without this reset, initChart would skip the rebuild for a
                                    // new response.
                                    hasSetChartData = false;
                                    handlerNotify();
                                    initChart();
                                } else {
                                    // A null body or null data list leaves the old records and
                                    // chart in place; progress has already been ended above.
                                    MyApplication.setToast(context.getString(R.string.toast_net_error));
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (context != null) {
                                MyApplication.setToast(context.getString(R.string.toast_net_error));
                                requestEnd();
                            }
                        }
                    });
        } else {
            MyApplication.setToast(context.getString(R.string.toast_net_error));
            setRefreshing(false);
        }
    }

    private void requestEnd() {
        if (stateListener != null) stateListener.progressGone();
        setRefreshing(false);
    }

    private void requestStart() {
        if (stateListener != null) stateListener.progressVisible();
    }

    @android.annotation.SuppressLint("HandlerLeak")
    private Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHART_NOTIFY_DATA:
                    chart_combined.setData(combinedData);
                    if (hasMoveEnd) {
                        // Cleared so the scroll to the end happens once per setChartType call.
                        hasMoveEnd = false;
                        sendEmptyMessage(CHART_MOVE_END);
                    }
                    break;
                case CHART_NOTIFY_DATA_MOVE:
                    chartNotifyInvalidata();
                    break;
                case CHART_MOVE_END:
                    // Scrolls only when there are at least two x values.
                    if (chart_combined != null && chart_combined.getXValCount() > 1) {
                        chart_combined.moveViewToX(chart_combined.getXValCount() - 1);
                        sendEmptyMessageDelayed(CHART_NOTIFY_DATA_MOVE, 36);
                    }
                    break;
                case 9900:
                    setNotifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private void setNotifyDataSetChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void setRefreshing(boolean refreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, refreshing);
    }

    /**
     * Each value must differ from 9900 and from the others, because handleMessage switches on
     * them.
     */
    private final int CHART_NOTIFY_DATA = 0x111;
    private final int CHART_NOTIFY_DATA_MOVE = 0x112;
    private final int CHART_MOVE_END = 0x121;//滚动到最后面

    /**
     * Empties the chart and arms hasMoveEnd so the next data set scrolls to the newest point.
     */
    public void chartClean() {
        if (combinedData != null) combinedData.cleanAllData();
        chart_combined.clearValues();
        hasMoveEnd = true;
    }

    private boolean hasMoveEnd = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement LoadStateListener, or this cast throws
        // ClassCastException.
        stateListener = (LoadStateListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry extras; getExtras returning null would throw here.
        eiaParamIdxid = getActivity().getIntent().getExtras().getString("eia_param_idxid");
        eiaParamTitle = getActivity().getIntent().getExtras().getString("eia_param_title");
        eiaParamUnit = getActivity().getIntent().getExtras().getString("eia_param_unit");
        secondTitle = getActivity().getIntent().getExtras().getString("eia_second_title");

        if (TextUtils.isEmpty(eiaParamUnit)) {
            eiaParamUnitBracket = " ";
        } else {
            eiaParamUnitBracket = "(" + eiaParamUnit + ")";
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending chart messages so they do not touch the chart after destruction.
        handler.removeMessages(CHART_NOTIFY_DATA);
        handler.removeMessages(CHART_NOTIFY_DATA_MOVE);
        handler.removeMessages(CHART_MOVE_END);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so a repeat call skips inflation and setup but still resets texts
        // and fetches again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_eia_oil_non_farm, container, false);
            initViews(view);
            initRefresh(view);
            initView();
        }

        inst = getResources().getStringArray(R.array.data_eia_inst);
        frequency = getResources().getStringArray(R.array.data_eia_frequency);

        tv_title.setText(secondTitle);
        // This one indicator id selects the second institution and frequency entries; every other
        // id uses the first.
        if (TextUtils.equals(eiaParamIdxid, "112015032410040953")) {
            tv_inst.setText(inst[1]);
            tv_frequency.setText(frequency[1]);
        } else {
            tv_inst.setText(inst[0]);
            tv_frequency.setText(frequency[0]);
        }

        // Each creation of the view starts a fetch.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        // Every refresh asks for page type "0".
        requestData("0");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * When true, setChartType reconfigures the chart through ChartTools.setChartView and moves the
     * actual series to the right Y axis.
     */
    public boolean isRespectiveProportions = false;

    /**
     * 图标类型
     */
    public void setChartType() {
        // Clears first, so if the datasets are not built yet the chart is left empty by the early
        // return below.
        chartClean();

        if (chart_type_line.isChecked()) {
            // Before the first successful response the datasets are null and nothing is drawn.
            if (lineS == null || lineA == null) return;
            if (lines == null) {
                lines = new ArrayList<>();
            } else if (lines.size() > 0) {
                lines.clear();
            }

            // Line mode hides the left axis zero line; bar mode turns it on below.
            chart_combined.getAxisLeft().setDrawZeroLine(false);

            if (isRespectiveProportions) {
                ChartTools.setChartView(context, chart_combined, true, Const.df2, 0);
                lineA.setAxisDependency(YAxis.AxisDependency.RIGHT);
            }

            // Only the survey series responds to highlighting.
            lineA.setHighlightEnabled(false);

            lines.add(lineS);
            lines.add(lineA);

            LineData lineData = new LineData(xVals, lines);
            lineData.setLineLabel(eiaParamTitle);

            // Both modes set the labels on combinedData again before adding the line or bar data.
            combinedData.setData(xVals);
            combinedData.setData(lineData);
        } else {
            if (barS == null || barA == null) return;
            if (bars == null) {
                bars = new ArrayList<>();
            } else if (bars.size() > 0) {
                bars.clear();
            }

            if (isRespectiveProportions) {
                ChartTools.setChartView(context, chart_combined, true, Const.df2, 0);
                barA.setAxisDependency(YAxis.AxisDependency.RIGHT);
            }

            barA.setHighlightEnabled(false);

            bars.add(barS);
            bars.add(barA);

            combinedData.setData(xVals);

            BarData barData = new BarData(xVals, bars);
            // Zero space between the survey and actual bar groups.
            barData.setGroupSpace(0);//启用分组的时候设置间隔
            barData.setBarLabel(eiaParamTitle);

            combinedData.setData(barData);

            chart_combined.getAxisLeft().setDrawZeroLine(true);//左边Y轴设置标准线
            chart_combined.getAxisLeft().setZeroLineColor(Const312.COLOR_LINE);
        }

        // Draws through the 200 ms handler chain instead of right away.
        notifyChart();
    }
}
