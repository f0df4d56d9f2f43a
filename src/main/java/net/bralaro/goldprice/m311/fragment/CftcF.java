/*
 * Loads the reports of one CFTC type through RestServiceCftc into listData, newest first, and
 * feeds that single list to both the table adapter and the combined chart. The layout is inflated
 * once and cached, and the first request is sent as soon as it exists. showType and setChartType
 * may be called before the view exists: they store the choice, which is applied once the views and
 * data are there. After each load the host is asked to renew its comparison, and CftcSlideF reads
 * the rows through getListData.
 */
package net.bralaro.goldprice.m311.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.network.JsonObj;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m311.data.CftcData;
import net.bralaro.goldprice.m311.data.Const311;
import net.bralaro.goldprice.m311.holder.CftcHolder;
import net.bralaro.goldprice.m311.interfaces.CftcTypeListener;
import net.bralaro.goldprice.m311.interfaces.RestServiceCftc;
import net.bralaro.goldprice.m312.data.Const312;
import net.bralaro.goldprice.m312.tools.ChartTools;

import rx.Subscriber;

/**
 * CFTC report history of one type (argument CFTC_PARAM_TYPE), newest first, as a table or as a
 * chart of the non-commercial net position and the open interest.
 */
public class CftcF extends Fragment {
    LinearLayout ll_list;
    RecyclerView recyclerView;
    CombinedChart chart_combined;

    /**
     * Set in onAttach and cleared in onDetach. refresh and onNext check it for null, so a response
     * that arrives after the fragment is detached is dropped.
     */
    private Context context;
    /**
     * Cached so that a repeated onCreateView, for example when a ViewPager page is rebuilt,
     * returns the same layout without sending another request.
     */
    private View view;
    /**
     * When there are no arguments, the gold type is used.
     */
    private String type;
    /**
     * The adapter, the chart and getListData all share this one list object. It is cleared and
     * refilled but never replaced, so anyone holding the reference sees new rows.
     */
    private List<CftcData> listData = new ArrayList<>();
    private CftcAdapter adapter;
    /**
     * This may be set before the view exists, and onCreateView applies it afterwards.
     */
    private int showType = Const311.VIEW_TYPE_LIST;
    /**
     * Together with showOpen and isLine, this defaults to both series drawn as lines until
     * setChartType is called.
     */
    private boolean showNet = true;
    private boolean showOpen = true;
    private boolean isLine = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cftc, container, false);
            // Without arguments the page shows the gold type.
            type = getArguments() == null ? Const311.CFTC_TYPE_GOLD : getArguments().getString(Const311.CFTC_PARAM_TYPE);
            ll_list = view.findViewById(R.id.ll_list);
            recyclerView = view.findViewById(R.id.recyclerView);
            chart_combined = view.findViewById(R.id.chart_combined);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            adapter = new CftcAdapter();
            recyclerView.setAdapter(adapter);
            ChartTools.initChart(context, chart_combined, Const.df0, 50, 200);
            // Applies a mode set before the view existed, such as the one CftcSlideF passes when
            // it creates the page.
            showType(showType);
            refresh();
        }
        return view;
    }

    public List<CftcData> getListData() {
        return listData;
    }

    /**
     * Returns the table in table mode. Any other showType, including the comparison value, returns
     * the chart.
     */
    public View getShotView() {
        return showType == Const311.VIEW_TYPE_LIST ? recyclerView : chart_combined;
    }

    /**
     * 0 table, 1 chart.
     */
    public void showType(int showType) {
        this.showType = showType;
        // Before onCreateView the value is only stored, and it is applied there once the views
        // exist.
        if (ll_list == null) return;
        // Only VIEW_TYPE_CHATT shows the chart; every other value shows the table.
        ll_list.setVisibility(showType == Const311.VIEW_TYPE_CHATT ? View.GONE : View.VISIBLE);
        chart_combined.setVisibility(showType == Const311.VIEW_TYPE_CHATT ? View.VISIBLE : View.GONE);
    }

    /**
     * Which series the chart draws, and as lines or bars.
     */
    public void setChartType(boolean showNet, boolean showOpen, boolean isLine) {
        this.showNet = showNet;
        this.showOpen = showOpen;
        this.isLine = isLine;
        // Redraws at once. Until the view and rows exist, setChartData does nothing and the stored
        // flags are used after the next load.
        setChartData();
    }

    public void refresh() {
        // A detached fragment sends no request.
        if (context == null) return;
        // Progress is shown only when the host implements LoadStateListener.
        final LoadStateListener stateListener = context instanceof LoadStateListener ? (LoadStateListener) context : null;
        if (stateListener != null) stateListener.progressVisible();
        String time = TimeUtils.getUnixTime(context);
        String uid = AccountTools.getUserUnionid(context);
        // The key hashes the same values sent in the request, in this order, with "0" matching the
        // fourth request argument. For example, uid "u", type "X" and time "t" hash the string
        // "uX0t".
        String key = TimeUtils.getMd5Key(uid + type + "0" + time);
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context, RestServiceCftc.class)
                        .getDataCenterCftc("831", "632", uid, type, "0", time, key),
                new Subscriber<JsonObj<CftcData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the progress, and the rows already loaded
                        // stay on screen.
                        if (stateListener != null) stateListener.progressGone();
                    }

                    @Override
                    public void onNext(JsonObj<CftcData> data) {
                        if (stateListener != null) stateListener.progressGone();
                        // A detached fragment or an empty response leaves the previous rows and
                        // chart in place.
                        if (context == null || data == null || data.data == null) return;
                        // Each load replaces every row rather than appending to them.
                        listData.clear();
                        listData.addAll(data.data);
                        adapter.notifyDataSetChanged();
                        // The chart is rebuilt from the new rows using the stored series and line
                        // or bar flags.
                        setChartData();
                        // The host refreshes the latest/previous comparison from this page.
                        if (context instanceof CftcTypeListener) {
                            ((CftcTypeListener) context).requestNotify();
                        }
                    }
                });
    }

    /**
     * Report dates come as unix seconds or as a date string.
     */
    static String getDate(CftcData data) {
        // This check has to come before isDigitsOnly, which returns true for an empty string.
        if (TextUtils.isEmpty(data.updataTime)) return "";
        if (TextUtils.isDigitsOnly(data.updataTime)) {
            return TimeUtils.getTimeToString(data.updataTime, Const312.DATA_FORMAT_YMD);
        }
        return data.updataTime;
    }

    // Oldest on the left: the list is newest first.
    private void setChartData() {
        // With no chart or no rows there is nothing to draw, and the chart keeps its previous
        // data.
        if (chart_combined == null || listData.size() == 0) return;
        List<String> xVals = new ArrayList<>();
        List<Entry> netLine = new ArrayList<>();
        List<Entry> openLine = new ArrayList<>();
        List<BarEntry> netBar = new ArrayList<>();
        List<BarEntry> openBar = new ArrayList<>();
        int size = listData.size();
        for (int i = 0; i < size; i++) {
            // Reads the list backwards so that x grows with time. For example, with size 3, i=0
            // takes index 2 (the oldest) and i=2 takes index 0 (the newest, drawn at x=2).
            CftcData data = listData.get(size - 1 - i);
            xVals.add(getDate(data));
            float net = (float) FormatUtils.parseDouble(data.getNetcashSpread());
            float open = FormatUtils.getFloat(data.openInterset);
            // In this chart API an Entry is (value, x index), and the index i matches the label at
            // xVals.get(i).
            netLine.add(new Entry(net, i));
            openLine.add(new Entry(open, i));
            // Line and bar entries are both built on every pass, and isLine picks which of them is
            // used.
            netBar.add(new BarEntry(net, i));
            openBar.add(new BarEntry(open, i));
        }
        CombinedData combinedData = new CombinedData(xVals);
        if (isLine) {
            List<ILineDataSet> sets = new ArrayList<>();
            // When both flags are false the data has no sets and the chart is drawn empty;
            // CftcSlideF keeps at least one series on.
            if (showNet) sets.add(ChartTools.setLine(netLine, Const311.CFTC_ITEM_N, Const312.COLOR_TYPE1));
            if (showOpen) sets.add(ChartTools.setLine(openLine, Const311.CFTC_ITEM_O, Const312.COLOR_TYPE2));
            combinedData.setData(new LineData(xVals, sets));
        } else {
            List<IBarDataSet> sets = new ArrayList<>();
            if (showNet) sets.add(ChartTools.setBar(netBar, Const311.CFTC_ITEM_N, Const312.COLOR_TYPE1, Const312.COLOR_TYPE3));
            if (showOpen) sets.add(ChartTools.setBar(openBar, Const311.CFTC_ITEM_O, Const312.COLOR_TYPE2, Const312.COLOR_TYPE2));
            combinedData.setData(new BarData(xVals, sets));
        }
        chart_combined.setData(combinedData);
        // invalidate is needed for the chart to draw the new data.
        chart_combined.invalidate();
    }

    /**
     * Report rows with an end row (CftcHolder type 0) after the last report.
     */
    class CftcAdapter extends RecyclerView.Adapter<CftcHolder> {
        /**
         * Indexed by view type: 0 is the end row and 1 is a report row.
         */
        private int[] layouts = {R.layout.newsmore, R.layout.item_cftc};

        @Override
        public int getItemViewType(int position) {
            // The one row past the last report, at position size, is the end row.
            return position == listData.size() ? 0 : 1;
        }

        @NonNull
        @Override
        public CftcHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is also passed to CftcHolder, so the holder looks up the views of the
            // matching layout.
            return new CftcHolder(LayoutInflater.from(context).inflate(layouts[viewType], parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull CftcHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                // The end row hides its progress bar and shows the end-of-list text instead.
                holder.newsmore_pb.setVisibility(View.GONE);
                holder.newsmore.setText("已全部加载完！");
                return;
            }
            CftcData data = listData.get(position);
            holder.cftc_item_time.setText(getDate(data));
            holder.cftc_item_ncpLong.setText(data.ncpLong);
            holder.cftc_item_ncpShort.setText(data.ncpShort);
            holder.cftc_item_ncpSpreadL.setText(data.ncpSpread);
            holder.cftc_item_ncpSpreadS.setText(data.ncpSpread);
            holder.cftc_item_cpLong.setText(data.cpLong);
            holder.cftc_item_cpShort.setText(data.cpShort);
            holder.cftc_item_trpLong.setText(data.trpLong);
            holder.cftc_item_trpShort.setText(data.trpShort);
            holder.cftc_item_nrpLong.setText(data.nrpLong);
            holder.cftc_item_nrpShort.setText(data.nrpShort);
            holder.cftc_item_openInterset.setText(data.openInterset);
            holder.cftc_item_netcashSpread.setText(data.getNetcashSpread());
        }

        @Override
        public int getItemCount() {
            // No end row is shown while the list is empty. For example, 10 reports give 11 rows,
            // and a list with no reports yet gives none.
            return listData.size() == 0 ? 0 : listData.size() + 1;
        }
    }
}
