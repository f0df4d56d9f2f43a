/*
 * Shows one indicator's data series, chosen by an idxid read from the host activity's intent,
 * either as a swipe-refreshable list or as a line or bar chart. A refresh signs a request with a
 * timestamp and an MD5 key, refills the shared list in place on success and posts a message so the
 * adapter refreshes. The chart is rebuilt from that list only while the chart panel is visible, or
 * later when it is shown. Chart building reverses the list into entries, then setChartType picks
 * data sets from the check boxes and the radio group. Redraws go through the Handler's message
 * queue, some of them delayed.
 */
package net.bralaro.goldprice.m313.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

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
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m312.tools.ChartTools;
import net.bralaro.goldprice.m313.adapter.EiaAdapter;
import net.bralaro.goldprice.m312.data.Const312;
import net.bralaro.goldprice.m313.data.EiaData;
import net.bralaro.goldprice.m313.interfaces.RestServiceEia;
import net.bralaro.goldprice.m151.tools.AccountTools;
import rx.Subscriber;

public class ApiBoreholeF extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read once in onCreate, then sent with every request, hashed into the key, and matched
     * against fixed values to pick the chart label.
     */
    private String apiParamIdxid;

    /**
     * Inflated once and kept, so a later onCreateView reuses the same tree and its listeners
     * instead of inflating again.
     */
    View view;
    private SwipeRefreshLayout swipeLayout;
    private LinearLayout ll_list;
    private RecyclerView recyclerView;
    private RelativeLayout ll_chart;
    private CheckBox chart_data_type1;
    private CheckBox chart_data_type2;
    private RadioGroup chart_type;
    private RadioButton chart_type_line;
    private RadioButton chart_type_bar;
    private CombinedChart chart_combined;

    private Context context;
    /**
     * Shared with the adapter and cleared and refilled in place, never reassigned after initView,
     * so the adapter always sees the current contents.
     */
    private ArrayList<EiaData> listData;
    /**
     * Reversed order of listData's elements for the chart; it holds the same EiaData objects, not
     * copies.
     */
    private ArrayList<EiaData> listData2;
    private EiaAdapter adapter;
    private LoadStateListener stateListener;

    /**
     * Built by initChart and read by setChartType; the four data sets stay null until the first
     * chart build, which makes setChartType return early.
     */
    private ArrayList<String> xValue;
    private ArrayList<ILineDataSet> lines;
    private ArrayList<IBarDataSet> bars;
    private LineDataSet lineDataSetS, lineDataSetA;
    private BarDataSet barDataSetS, barDataSetA;
    private CombinedData combinedData = null;

    /**
     * Handler message codes: a redraw that may also trigger a one-time scroll to the last point, a
     * plain redraw, and the scroll step itself.
     */
    private final int CHART_NOTIFY_DATA = 0x111;
    private final int CHART_NOTIFY_DATA_MOVE = 0x112;
    private final int CHART_MOVE_END = 0x121;
    /**
     * Set on the first chart build so the listeners and chart settings are installed only once.
     */
    private boolean hasInitChart;
    /**
     * Cleared whenever new data arrive so the next initChart rebuilds the entries; set once they
     * are built, so showing the chart again does not redo them.
     */
    private boolean hasSetChartData;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHART_NOTIFY_DATA:
                    chartNotifyInvalidata();
                    // hasMoveEnd starts true and is never set back in this class, so only the
                    // first redraw scrolls to the end: with 10 points the view moves to x index 9,
                    // then a plain redraw follows 36 ms later so the moved viewport is painted.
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
                // Posted by handlerNotify after each successful load and whenever the view is
                // re-created with data already loaded.
                case 9900:
                    // refresh the list adapter
                    setNotifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Guards the one-time scroll to the end described under CHART_NOTIFY_DATA.
     */
    private boolean hasMoveEnd = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement LoadStateListener the cast throws after context is set,
        // stateListener stays null, and requestStart and requestEnd then skip the progress calls.
        try {
            this.context = context;
            this.stateListener = (LoadStateListener) context;
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves the id null; string concatenation in initData then puts "null"
        // into the signed key.
        apiParamIdxid = getActivity().getIntent().getStringExtra("eia_param_idxid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The tree is built only once; on later calls existing data need just an adapter refresh,
        // otherwise a first load starts.
        if (view == null) {
            view = inflater.inflate(R.layout.m313_stock_api_borehole, container, false);
            initRefresh(view);
            initView();
        }
        if (hasData()) {
            handlerNotify();
        } else {
            onRefresh();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData(String tag) {
        requestStart();
        String timestamp = TimeUtils.getUnixTime(context);
        String unionid = AccountTools.getUserUnionid(getContext());
        // The key is the MD5 of unionid, idxid, tag and timestamp joined in that order; the same
        // values are sent alongside it in the request.
        String md5Key = TimeUtils.getMd5Key(unionid + apiParamIdxid + tag + timestamp);
        // Results arrive in this subscriber; onNext and onError both end the progress state, while
        // onCompleted does nothing.
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance()
                        .init(getContext(), RestServiceEia.class)
                        .getDataCenterKpi("831", "632", unionid, apiParamIdxid, tag, timestamp, md5Key),
                new Subscriber<JsonObj<EiaData>>() {
                    @Override
                    public void onNext(JsonObj<EiaData> dataJsonObj) {
                        if (context != null) {
                            requestEnd();
                            // A null body or null data counts as a network error. On success the
                            // list is replaced in place and the built flag reset; the chart is
                            // rebuilt at once only if visible, otherwise showType(1) rebuilds it
                            // later.
                            if (dataJsonObj != null && dataJsonObj.data != null) {
                                if (hasData()) listData.clear();
                                listData.addAll(dataJsonObj.data);
                                hasSetChartData = false;
                                handlerNotify();
                                if (ll_chart.getVisibility() == View.VISIBLE) initChart();
                            } else {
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
    }

    private void handlerNotify() {
        // Sends the adapter refresh through the handler queue instead of calling it directly.
        handler.sendEmptyMessage(9900);
    }

    /**
     * 初始化刷新
     */
    private void initRefresh(View view) {
        swipeLayout = view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(
                getResources().getColor(R.color.red)
        );
    }

    private void initView() {
        ll_list = view.findViewById(R.id.ll_list);
        recyclerView = view.findViewById(R.id.recyclerview);
        ll_chart = view.findViewById(R.id.ll_chart);
        chart_data_type1 = view.findViewById(R.id.chart_data_type1);
        chart_data_type2 = view.findViewById(R.id.chart_data_type2);
        chart_type = view.findViewById(R.id.chart_type);
        chart_type_line = view.findViewById(R.id.chart_type_line);
        chart_type_bar = view.findViewById(R.id.chart_type_bar);
        chart_combined = view.findViewById(R.id.chart_combined);

        // Runs before listData exists; type 0 only toggles visibility and does not reach
        // initChart, which would need the list.
        showType(0);

        // recyclerView
        listData = new ArrayList<>();
        adapter = new EiaAdapter(context, listData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private boolean hasData() {
        // False both before initView creates the list and after a load that returned no items.
        return null != listData && listData.size() > 0;
    }

    private void initChart() {
        // With data already turned into entries this does nothing; with no data it only sets the
        // empty-chart text.
        if (hasData()) {
            if (!hasSetChartData) {
                if (!hasInitChart) {
                    hasInitChart = true;
                    // 初始化按钮
                    initChartBtn();
                    // 初始化图表
                    initChartSet();
                }

                hasSetChartData = true;

                // 加工数据
                if (null == this.listData2) {
                    this.listData2 = new ArrayList<>();
                } else if (this.listData2.size() > 0) {
                    this.listData2.clear();
                }
                xValue = new ArrayList<>();
                List<Entry> line_entries1 = new ArrayList();
                List<Entry> line_entries2 = new ArrayList();
                ArrayList<BarEntry> bar_entries1 = new ArrayList<>();
                ArrayList<BarEntry> bar_entries2 = new ArrayList<>();

                // 反转数据
                int size = listData.size();
                // Walks listData backwards, so index size-1 becomes listData2 index 0; items A,B,C
                // become C,B,A. Blank prices are set to "0" on the shared objects, which the list
                // adapter also shows, keeping blank strings away from parseFloat below.
                for (int i = size - 1; i >= 0; i--) {
                    EiaData d = listData.get(i);
                    if (TextUtils.isEmpty(d.previousPrice)) {
                        d.previousPrice = "0";
                    }
                    if (TextUtils.isEmpty(d.surveyPrice)) {
                        d.surveyPrice = "0";
                    }
                    if (TextUtils.isEmpty(d.actualPrice)) {
                        d.actualPrice = "0";
                    }
                    this.listData2.add(d);
                }

                // Each item gives one x label plus one line and one bar entry per series at the
                // same integer index i, so label i and entry i line up.
                for (int i = 0; i < size; i++) {
                    // 预期
                    float dataS = Float.parseFloat(listData2.get(i).surveyPrice);
                    // 公布
                    float dataA = Float.parseFloat(listData2.get(i).actualPrice);
                    // X
                    String xData = TimeUtils.getTimeLongToStr("yyyy/MM/dd",
                            FormatUtils.getLong(listData2.get(i).publishTime));
                    xValue.add(xData); // X轴坐标

                    // 线
                    //注意：Entry中xIndex必须是整数。
                    line_entries1.add(new Entry(dataS, i));
                    line_entries2.add(new Entry(dataA, i));

                    // 柱
                    bar_entries1.add(new BarEntry(dataS, i));
                    bar_entries2.add(new BarEntry(dataA, i));
                }
                // Created with the x labels only; setChartType fills in the line or bar data.
                this.combinedData = new CombinedData(xValue);

                lineDataSetS = ChartTools.setLineType1(line_entries1, "预期值");
                lineDataSetA = ChartTools.setLineType2(line_entries2, "公布值");
                barDataSetS = ChartTools.setBarType1(bar_entries1, "预期值");
                barDataSetA = ChartTools.setBarType2(bar_entries2, "公布值");

                // Chooses which of the four freshly built data sets go into the chart, based on
                // the current controls.
                setChartType();
            }
        } else {
            chart_combined.setNoDataText("暂无数据");
        }
    }

    private void initChartBtn() {
        // Each data check box sets whether the other one is clickable from its own checked state,
        // and box 2 starts not clickable. Any change of a box or of the line/bar choice rebuilds
        // the chart through setChartType.
        chart_data_type1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chart_data_type2.setClickable(isChecked);
                setChartType();
            }
        });
        chart_data_type2.setClickable(false);
        chart_data_type2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chart_data_type1.setClickable(isChecked);
                setChartType();
            }
        });
        chart_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                setChartType();
            }
        });
    }

    private void initChartSet() {
        // The last argument is the data count, or 200 when nothing is loaded; initChart only calls
        // this when data are present.
        ChartTools.initChart(context, chart_combined, Const.df2, 52,
                hasData() ? listData.size() : 200);
    }

    private void notifyChart() {
        // setData only swaps the data; the redraw itself runs 200 ms later through
        // CHART_NOTIFY_DATA.
        chart_combined.setData(combinedData);
        handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA, 200);
    }

    /**
     * 请求开始
     */
    private void requestStart() {
        // stateListener is null when the host is not a LoadStateListener, and the progress call is
        // then skipped.
        if (null != stateListener) stateListener.progressVisible();
    }

    /**
     * 请求结束
     */
    private void requestEnd() {
        // Also stops the swipe spinner, so it runs on success, empty result and error alike.
        if (null != stateListener) stateListener.progressGone();
        setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The only caller of initData in this class, always with tag "0".
        initData("0");
    }

    public void showType(int type) {
        // 0 shows the list; any other value shows the chart and builds it when needed.
        if (type == 0) {
            this.ll_list.setVisibility(View.VISIBLE);
            this.ll_chart.setVisibility(View.GONE);
        } else {
            this.ll_list.setVisibility(View.GONE);
            this.ll_chart.setVisibility(View.VISIBLE);

            initChart();
        }
    }

    /**
     * 清空图标数据
     */
    public void chartClean() {
        // combinedData is null until the first chart build, but the chart view is cleared in every
        // case.
        if (null != combinedData) {
            combinedData.cleanAllData();
        }
        chart_combined.clearValues();
    }

    private void setChartType() {
        // Starts from a cleared chart each time. Returns before notifyChart when the data sets for
        // the chosen type are not built yet. With neither box checked nothing is added and the
        // cleared chart is redrawn empty.
        chartClean();
        if (chart_type_line.isChecked()) {
            // 线
            if (null == lineDataSetS || null == lineDataSetA) return;
            if (null == lines) {
                lines = new ArrayList<>();
            } else if (lines.size() > 0) {
                lines.clear();
            }
            if (chart_data_type1.isChecked() || chart_data_type2.isChecked()) {
                // With both series shown the second set has highlighting off; with only the second
                // shown it is turned back on.
                if (chart_data_type1.isChecked() && chart_data_type2.isChecked()) {
                    lineDataSetA.setHighlightEnabled(false);
                    lines.add(lineDataSetS);
                    lines.add(lineDataSetA);
                } else if (chart_data_type1.isChecked()) {
                    lines.add(lineDataSetS);
                } else {
                    lineDataSetA.setHighlightEnabled(true);
                    lines.add(lineDataSetA);
                }
                LineData lineData = new LineData(xValue, lines);
                // A few fixed idxid values choose the label; any other id leaves the label unset.
                if ("102015040110000020".equals(apiParamIdxid)) {
                    lineData.setLineLabel("API原油");
                } else if ("102015040110000021".equals(apiParamIdxid)) {
                    lineData.setLineLabel("API精炼油");
                } else if ("102015040110000022".equals(apiParamIdxid)) {
                    lineData.setLineLabel("API汽油");
                } else if ("102015121710000227".equals(apiParamIdxid)) {
                    lineData.setLineLabel("总钻井数");
                } else if ("102015121710000229".equals(apiParamIdxid)) {
                    lineData.setLineLabel("石油钻井总数");
                }
                combinedData.setData(xValue);
                combinedData.setData(lineData);
            }
        } else {
            // 柱
            if (null == barDataSetS || null == barDataSetA) return;
            if (null == bars) {
                bars = new ArrayList<>();
            } else if (bars.size() > 0) {
                bars.clear();
            }
            if (chart_data_type1.isChecked() || chart_data_type2.isChecked()) {
                // Same selection rule as the line branch: both boxes, first only, or second only.
                if (chart_data_type1.isChecked() && chart_data_type2.isChecked()) {
                    barDataSetA.setHighlightEnabled(false);
                    bars.add(barDataSetS);
                    bars.add(barDataSetA);
                } else if (chart_data_type1.isChecked()) {
                    bars.add(barDataSetS);
                } else {
                    barDataSetA.setHighlightEnabled(true);
                    bars.add(barDataSetA);
                }
                combinedData.setXVals(xValue);
                BarData barData = new BarData(xValue, bars);
                barData.setGroupSpace(0);
                if ("102015040110000020".equals(apiParamIdxid)) {
                    barData.setBarLabel("API原油");
                } else if ("102015040110000021".equals(apiParamIdxid)) {
                    barData.setBarLabel("API精炼油");
                } else if ("102015040110000022".equals(apiParamIdxid)) {
                    barData.setBarLabel("API汽油");
                } else if ("102015121710000227".equals(apiParamIdxid)) {
                    barData.setBarLabel("总钻井数");
                } else if ("102015121710000229".equals(apiParamIdxid)) {
                    barData.setBarLabel("石油钻井总数");
                }
                combinedData.setData(barData);
            }
            // Only in bar mode: the left axis draws a zero line whenever box 2 is checked, even
            // with box 1 also checked.
            if (chart_data_type2.isChecked()) {
                // 添加0刻度水平线
                chart_combined.getAxisLeft().setDrawZeroLine(true);
                chart_combined.getAxisLeft().setZeroLineColor(Const312.COLOR_LINE);
            } else {
                chart_combined.getAxisLeft().setDrawZeroLine(false);
            }
        }
        notifyChart();
    }

    private void setNotifyDataSetChanged() {
        // adapter exists only after initView, so a message handled earlier does nothing.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setRefreshing(boolean b) {
        // swipeLayout exists only after initRefresh, so an earlier call does nothing.
        if (null != swipeLayout) {
            swipeLayout.setRefreshing(b);
        }
    }

    private void chartNotifyInvalidata() {
        // The current data count goes to setHighLightMax before the chart recomputes from its data
        // and repaints.
        if (hasData()) {
            chart_combined.setHighLightMax(listData.size());
        }
        chart_combined.notifyDataSetChanged();
        chart_combined.invalidate();
    }
}
