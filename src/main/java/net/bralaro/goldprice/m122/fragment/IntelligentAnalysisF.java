/*
 * Shows K-line based analysis for one contract in a RecyclerView. The contract ids come from the
 * fragment arguments or from initData, and the chosen period index picks a key from typeTimes.
 * getKlineData requests bars for that key through NetData. The callback parses the reply into
 * listDataMsg and posts message 290, and the handler passes the result with the decimal setting to
 * the adapter. Tapping a different period in the adapter stores the new index and repeats the
 * request.
 */
package net.bralaro.goldprice.m122.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m122.adapter.IntelAnalysisAdapter;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.ListDataMsg;
import net.bralaro.goldprice.m122.interfaces.NetDataListener;
import net.bralaro.goldprice.m122.tools.NetData;

public class IntelligentAnalysisF extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the view is recreated, while
        // recyclerView is looked up again each time.
        if (view == null) {
            view = inflater.inflate(R.layout.intel_analysis_f, container, false);
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    private IntelAnalysisAdapter adapter;
    private Context context;
    private LoadStateListener loadStateListener;
    private View view;
    RecyclerView recyclerView;

    //周期：5分钟、15分钟、30分钟、1小时、2小时、4小时、1日、1周、1月
    private String[] typeTimes = {"min5", "min15", "min30", "min60", "min120", "min240", "day",
            "week", "month"};
    /**
     * Index into typeTimes; for example 3 selects min60.
     */
    private int currentSelect = 0;
    private String excode;
    private String code;
    private String decimal;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement LoadStateListener; any other context makes this cast throw
        // ClassCastException.
        loadStateListener = (LoadStateListener) context;
    }

    public void onRefresh() {
        getKlineData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(manager);
        excode = getArguments().getString("excode");
        code = getArguments().getString("code");
        decimal = getArguments().getString("decimal");
        adapter = new IntelAnalysisAdapter(getContext(), currentSelect,
                new IntelAnalysisAdapter.RadioCheckListener() {
                    @Override
                    public void check(int position) {
                        // Reselecting the current period does nothing, so no duplicate request is
                        // sent.
                        if (currentSelect != position) {
                            currentSelect = position;
                            getKlineData();
                        }
                    }
                });
        recyclerView.setAdapter(adapter);
        getKlineData();
    }

    private void getKlineData() {
        // The market type qh and the 0L argument are passed as fixed values; only the period
        // changes with the selection.
        new NetData().getKlineDataTask("qh", excode, code, typeTimes[currentSelect], 0L,
                context, new NetDataListener() {
                    @Override
                    public void onPostExecute(String parEntity) {
                        if (loadStateListener != null) {
                            loadStateListener.progressGone();
                        }
                        // listDataMsg is overwritten by each reply, so the handler shows whichever
                        // response arrived last.
                        listDataMsg = DataParse.getListDataMsg(parEntity);
                        handler.sendEmptyMessage(290);
                    }
                });
    }

    ListDataMsg<KLineBean> listDataMsg;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 290:
                    adapter.initData(decimal, listDataMsg);
                    break;
            }
        }
    };

    /**
     * Replaces the contract ids and refetches, keeping the current period index.
     */
    public void initData(String excode, String code, String decimal) {
        this.excode = excode;
        this.code = code;
        this.decimal = decimal;
        getKlineData();
    }
}
