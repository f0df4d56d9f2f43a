/*
 * Shows one brand and symbol's price history either as a list or as a line chart, toggled by
 * showType. initData must set the brand and symbol ids before the view is created, because
 * onCreateView starts a request when no rows are held. A reply fills listData in reverse order for
 * the adapter and keeps listData2 in reply order for the chart. The list is refreshed through a
 * handler message. The chart is built by initChart and setChartType, then redrawn and scrolled to
 * its last point by a chain of delayed handler messages. The flags hasInitChart, hasSetChartData
 * and hasMoveEnd keep one-time setup, per-reply rebuilding and the first scroll from repeating.
 */
package net.bralaro.goldprice.m227.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m227.adapter.GoldShopKlineAdapter;
import net.bralaro.goldprice.m227.data.GoldPriceData;
import net.bralaro.goldprice.m227.data.GoldPriceResponse;
import net.bralaro.goldprice.m227.data.GoldShopData;
import net.bralaro.goldprice.m227.retrofit.GoldShopAPI;
import net.bralaro.goldprice.m312.tools.ChartTools;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoldBrandKlineF extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cached so the layout is inflated only once; later onCreateView calls reuse it and skip
     * finding views and initialising again.
     */
    private View view;
    private Context context;

    RecyclerView recyclerView;
    LinearLayout llList;
    CombinedChart chartCombined;
    LinearLayout ll_chart;
    SmartRefreshLayout swipeContainer;
    private GoldShopKlineAdapter adapter;
    /**
     * The same list instance is given to the adapter in initView; replies clear and refill it
     * rather than replacing it, so the adapter keeps seeing current rows.
     */
    private List<GoldPriceData> listData;
    /**
     * Points at the reply's own list, in reply order; chart x indices follow this order.
     */
    private List<GoldPriceData> listData2;

    private GoldShopData brand;
    private String brandid, symbolid;

    //======================= 表格属性 =======================
    public boolean isRespectiveProportions = true; //是否绝对占比

    private final int CHART_NOTIFY_DATA = 0x111;
    private final int CHART_NOTIFY_DATA_MOVE = 0x112;
    private boolean hasInitChart;
    /**
     * Reset to false by each reply so the next initChart rebuilds entries; set true once built so
     * repeat calls do nothing.
     */
    private boolean hasSetChartData;
    private LineDataSet line;
    private CombinedData combinedData = null;
    private final int CHART_MOVE_END = 0x121;
    /**
     * Runs on the main thread. CHART_NOTIFY_DATA redraws, and on the first draw after a clean it
     * limits the visible x range to between 100 and 200 points and sends CHART_MOVE_END.
     * CHART_MOVE_END scrolls to the last x index, then redraws again 36 ms later. Message 9900
     * refreshes the list.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHART_NOTIFY_DATA:
                    chartNotifyInvalidata();
                    if (hasMoveEnd) {
                        chartCombined.setVisibleXRange(100, 200);
                        hasMoveEnd = false;
                        sendEmptyMessage(CHART_MOVE_END);
                    }
                    break;
                case CHART_NOTIFY_DATA_MOVE:
                    chartNotifyInvalidata();
                    break;
                case CHART_MOVE_END:
                    chartCombined.moveViewToX(chartCombined.getXValCount() - 1);
                    sendEmptyMessageDelayed(CHART_NOTIFY_DATA_MOVE, 36);
                    break;
                case 9900: //处理刷新消息
                    setNotifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Starts true so the first chart drawn scrolls to its newest point; cleared after that scroll
     * and set again by chartClean.
     */
    private boolean hasMoveEnd = true;
    private ArrayList<ILineDataSet> lines;
    private ArrayList<String> xVals;
    private LoadStateListener stateListener;
    /**
     * Looks up the same id as swipeContainer, so both fields refer to one view; refreshLayout is
     * that view again.
     */
    SmartRefreshLayout smartRefreshLayout;
    RefreshLayout refreshLayout;

    /**
     * Passes the current row count to the chart's highlight limit when rows exist, then recomputes
     * and repaints.
     */
    private void chartNotifyInvalidata() {
        if (hasData()) {
            chartCombined.setHighLightMax(listData.size());
        }
        chartCombined.notifyDataSetChanged();
        chartCombined.invalidate();
    }

    private void handlerNotify() {
        handler.sendEmptyMessage(9900);
    }

    private boolean hasData() {
        return listData != null && listData.size() > 0;
    }

    /**
     * Exits when there are no rows or the chart already matches the current reply. After a reply,
     * listData and listData2 hold the same rows, so get(0) below finds a record. Each row i
     * becomes x index i with its price as value. For example, three rows give x labels for indices
     * 0, 1 and 2.
     */
    private void initChart() {
        if (!hasData() || hasSetChartData) {
            return;
        }
        if (!hasInitChart) {
            hasInitChart = true;
            // On this first pass line is still null, so setChartType only clears the chart and
            // returns.
            setChartType(); // 类型
            initChartSet(); // 属性
        }
        hasSetChartData = true;
        if (listData2 == null) {
            listData2 = new ArrayList<>();
        }
        xVals = new ArrayList<>();
        List<Entry> spread1 = new ArrayList<>();
        int len = listData2.size();
        for (int i = 0; i < len; i++) {
            // 时间戳转日期
            String time = TimeUtils.getTimeToString(listData2.get(i).getCREATETIME(), "yyyy/MM/dd");
            float data = Float.parseFloat(listData2.get(i).getPRICE());

            xVals.add(time);
            spread1.add(new Entry(data, i));
        }

        combinedData = new CombinedData(xVals);
        line = ChartTools.setLine(spread1, listData2.get(0).getPRODUCT(), Color.parseColor("#FF5d9bde"));
        // Called again now that line exists, this time assembling and showing the data.
        setChartType();
    }


    /**
     * The last argument is the row count, or 200 when there are no rows yet.
     */
    private void initChartSet() {
        ChartTools.initChart(context, chartCombined, Const.df2, 52, hasData() ? listData.size() : 200);
    }

    /**
     * Registers this fragment as the refresh listener, so a pull calls onRefresh and then
     * requestData.
     */
    private void initRefresh(View view) {
        smartRefreshLayout = view.findViewById(R.id.swipeContainer);
        refreshLayout = smartRefreshLayout;
        RefreshUtils.initLayout(context, smartRefreshLayout, this);
    }

    private void initView() {
        // Runs before listData is assigned, so the initChart it triggers returns at once because
        // hasData is false.
        showType(1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        listData = new ArrayList<>();
        adapter = new GoldShopKlineAdapter(context, listData);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The 200 ms delay lets setData settle before the CHART_NOTIFY_DATA redraw and scroll sequence
     * starts.
     */
    private void notifyChart() {
        chartCombined.setData(combinedData);
        handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA, 200);
    }

    private void requestData() {
        requestStart();
        // The signature hashes "0", brandid, symbolid and the current time, joined in that order;
        // the same time is sent with it. For example, brandid "12", symbolid "3" and time "1000"
        // give the token "01231000". A null id would join as the text "null".
        String time = TimeUtils.getUnixTime(context);
        String token = "0" + brandid + symbolid + time;
        String md5 = TimeUtils.getMd5Key(token);

        // The request runs on an io thread, and its result is delivered on the main thread, where
        // views may be touched.
        RetrofitAppManager.getInstance().init(getContext(), GoldShopAPI.class).getGoldBrandkline("831", "632", "0", brandid, symbolid, time, md5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoldPriceResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is ended only when an attach has set context.
                        if (context != null) {
                            MyApplication.setToast(context.getString(R.string.string_ec));
                            requestEnd();
                        }
                    }

                    @Override
                    public void onNext(GoldPriceResponse response) {
                        // Progress ends before the checks, so the spinner stops even when the
                        // reply is unusable; on failure the previously shown rows are kept.
                        requestEnd();
                        if (response == null || response.getData() == null) {
                            MyApplication.setToast(context.getString(R.string.string_ec));
                            return;
                        }

                        if (hasData()) {
                            listData.clear();
                        }
                        brand = response.getBrand();
                        listData2 = response.getData();

                        // addAll copies into the adapter's list, so reversing it leaves listData2
                        // in reply order. For example, a reply of A, B, C lists as C, B, A, while
                        // the chart plots A, B, C at indices 0 to 2.
                        listData.addAll(response.getData());
                        Collections.reverse(listData);
                        hasSetChartData = false;
                        handlerNotify();
                        // When the chart panel is hidden, the chart is built later when showType
                        // switches to it.
                        if (ll_chart.getVisibility() == View.VISIBLE) {
                            initChart();
                        }
                    }
                });
    }


    private void setNotifyDataSetChanged() {
        if (adapter != null) {
            // Before a reply sets brand, the rows are refreshed without a shop name.
            adapter.notifyData(brand == null ? null : brand.getBRAND(), listData);
        }
    }

    private void setRefreshing(boolean isrefresh) {
        RefreshUtils.setRefreshing(smartRefreshLayout, isrefresh);
    }


    //==============================  消息提示框  ==============================
    private void requestStart() {
        if (stateListener != null) {
            stateListener.progressVisible();
        }
    }

    /**
     * Hides the host's progress indicator and stops the pull-to-refresh animation.
     */
    private void requestEnd() {
        if (stateListener != null) {
            stateListener.progressGone();
        }
        setRefreshing(false);
    }


    //=======================================外围方法================================================

    public void chartClean() {
        // Empties the data and chart values before a rebuild; the redraw and hasMoveEnd reset
        // happen only under isRespectiveProportions.
        if (combinedData != null) {
            combinedData.cleanAllData();
        }
        chartCombined.clearValues();
        if (isRespectiveProportions) {
            chartNotifyInvalidata();
            hasMoveEnd = true;
        }
    }

    /**
     * Must run before onCreateView, which may call onRefresh and send these ids right away.
     */
    public void initData(String brandid, String symbolid) {
        this.brandid = brandid;
        this.symbolid = symbolid;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement LoadStateListener; otherwise this cast throws
        // ClassCastException at attach.
        stateListener = (LoadStateListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_goldshopkline, container, false);
            recyclerView = view.findViewById(R.id.recyclerView);
            swipeContainer = view.findViewById(R.id.swipeContainer);

            chartCombined = view.findViewById(R.id.combinedchart);
            llList = view.findViewById(R.id.ll_list);
            ll_chart = view.findViewById(R.id.ll_chart);

            initRefresh(view);
            initView();
        }
        // With rows already held, for example after the view is recreated, only the list is
        // refreshed; otherwise a request is sent.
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setChartType() {
        // Always clears first; returns with the chart left empty until initChart has built line.
        chartClean();
        if (line == null) {
            return;
        }

        // The list is reused across builds and emptied, so it only ever holds the one current
        // line.
        if (lines == null) {
            lines = new ArrayList<>();
        } else if (lines.size() > 0) {
            lines.clear();
        }
        if (isRespectiveProportions) {
            ChartTools.setChartView(context, chartCombined, false, Const.df2, 52);
            line.setAxisDependency(YAxis.AxisDependency.LEFT);
        }
        lines.add(line);
        LineData lineData = new LineData(xVals, lines);
        // The label comes from the brand set by the most recent reply.
        lineData.setLineLabel(brand.getBRAND());

        combinedData.setData(xVals);
        combinedData.setData(lineData);
        notifyChart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 0 shows the list and refreshes it. Any other value, such as 1 or 2, shows the chart and
     * builds it if the current rows are not charted yet.
     */
    public void showType(int type) {
        if (type == 0) {
            llList.setVisibility(View.VISIBLE);
            ll_chart.setVisibility(View.GONE);
            setNotifyDataSetChanged();
        } else {
            llList.setVisibility(View.GONE);
            ll_chart.setVisibility(View.VISIBLE);
            initChart();
        }
    }
}
