/*
 * Shows a two-column grid of price rows for one exchange code and one mode ("list" or "custom"),
 * both read from the fragment arguments. The first load runs when the view is created, and later
 * loads run on pull-to-refresh, but only while the network is connected. Each load runs MyListTask
 * on the thread pool: updateData builds a signed URL, fetches and parses the JSON, and posts
 * message 902 carrying the rows. The handler then refills priceDataList on the main thread and
 * notifies the adapter. The host activity must implement LoadStateListener, which shows and hides
 * progress, and PriceDataChangeListener, which is handed to the adapter.
 */
package net.bralaro.goldprice.m129.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m129.adapter.PriceConTrastAdapter;
import net.bralaro.goldprice.m129.interfaces.PriceDataChangeListener;
import net.bralaro.goldprice.m151.tools.AccountTools;

public class PriceConTrastF extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private PriceConTrastAdapter adapter;

    /**
     * Set in onAttach; onPostExecute returns early when it is null, so a task that finishes
     * without a context leaves the progress state alone.
     */
    private Context context;

    /**
     * Inflated once and kept, so a later onCreateView returns the same view tree and only repeats
     * the findViewById lookups.
     */
    View view;

    /**
     * The handler clears and refills this same instance instead of replacing it, then notifies the
     * adapter that was built with it.
     */
    private List<PriceData> priceDataList = new ArrayList<>();
    private LoadStateListener loadDataListener;
    private PriceDataChangeListener changeListener;

    RecyclerView recyclerview;

    SmartRefreshLayout smartRefreshLayout;

    /**
     * Any value other than "list" or "custom" means updateData fetches nothing and posts no rows.
     */
    private String controller;

    private void initData() {
        MyListTask myListTask = new MyListTask();
        // THREAD_POOL_EXECUTOR lets refresh tasks run side by side instead of queuing on the
        // serial default; only params[0] is read.
        myListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{selectExcode, null, null});
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL,
                false);
        recyclerview.setLayoutManager(gridLayoutManager);
        // Needs changeListener to be set already, which holds because onAttach runs before
        // onViewCreated.
        adapter = new PriceConTrastAdapter(getContext(), priceDataList, true, changeListener);
        recyclerview.setAdapter(adapter);

    }

    /**
     * Loads the rows on a pool thread, then posts message 902 so priceDataList is filled and the
     * adapter notified on the main thread.
     */
    class MyListTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Network or parse failures are only printed, so onPostExecute still runs and ends
                // the progress display.
                updateData(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDataListener.progressVisible();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (context == null) {
                return;
            }
            progressEnd();
            // This message has a null obj, so the handler only calls notifyDataSetChanged; the
            // rows themselves arrive in the separate message posted from updateData.
            sendMessagewhat(902);
        }

    }

    /**
     * Stops the pull-to-refresh animation and tells the host to hide its progress indicator.
     */
    private void progressEnd() {
        setRefreshing(false);
        loadDataListener.progressGone();
    }

    public String flag = "qh";
    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the fragment, so handleMessage runs there rather than on the pool thread.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 902:
                    // Rows loaded on the pool thread are swapped in here, on the thread that binds them.
                    if (msg.obj != null) {
                        priceDataList.clear();
                        priceDataList.addAll((List<PriceData>) msg.obj);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void sendMessagewhat(int what) {
        handler.sendEmptyMessage(what);
    }

    private void setRefreshing(boolean refreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, refreshing);
    }

    private String selectExcode = "WH";

    /**
     * Runs on the pool thread. The signature input is unionid + code + timestamp, concatenated in
     * exactly that order before hashing, so the same parts in another order yield a different key.
     */
    private void updateData(String selected) {
        if (TextUtils.isEmpty(selected)) {
            // An empty or null code posts an empty, non-null list, so the handler clears the grid
            // instead of keeping the old rows.
            handler.obtainMessage(902, new ArrayList<PriceData>()).sendToTarget();
            return;
        }
        String urlDomain = ConstURL.getMarketDomain(context);
        String timestamp = TimeUtils.getUnixTime(getActivity());
        String userUnionid = AccountTools.getUserUnionid(context);
        String signStr = userUnionid + selected + timestamp;
        String key = TimeUtils.getMd5Key(signStr);
        MyLogger.yLog().e(" ,\t updateData ----->," +
                "\turlDomain=" + urlDomain + ",\ttime=" + timestamp + ",\tkey=" + key + ",\tselected=" + selected);

        List<PriceData> listNet = null;

        //list
        if ("list".equals(controller)) {
            String url = HQ_NET.getUrlMarketList(urlDomain, userUnionid, selected, timestamp, key);
            MyLogger.yLog().e(" ," + "\tupdateData list----->," + "\nurl= " + url);

            String indexNet = NetUtils.getStr4Net(url);
            listNet = Str2Obj.getPriceData4json(context, indexNet, false);
        } else if ("custom".equals(controller)) { //自选
            String url = HQ_NET.getUrlMarketCustom(urlDomain, userUnionid, selected, timestamp, key);

            //URL中的特殊字符"|"需要转义
            url = url.replace("|", "%7C");

            MyLogger.yLog().e(" ," + "\tupdateData custom----->," + "\nurl= " + url);
            String indexNet = NetUtils.getStr4Net(url);
            listNet = Str2Obj.getPriceData4json(context, indexNet, false);
        }

        // A null or empty result posts nothing, so the rows from the previous load stay on screen.
        if (listNet != null && listNet.size() > 0) {
            handler.obtainMessage(902, listNet).sendToTarget();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // Both casts must succeed; if the host lacks either interface, a ClassCastException is
            // thrown from onAttach.
            loadDataListener = (LoadStateListener) context;
            changeListener = (PriceDataChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnItemSelectedListener,LoadDataListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires non-null arguments. A missing "selected" value gives null, which updateData
        // treats as empty and answers with an empty list.
        selectExcode = getArguments().getString("selected");
        controller = getArguments().getString("controller");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.pricecontrast_fragment, container, false);
        }
        smartRefreshLayout = view.findViewById(R.id.refreshlayout);
        recyclerview = view.findViewById(R.id.recyclerview);

        return view;
    }

    @Override
    public void onRefresh() {
        // 网络判断
        if (Nettools.isNetworkConnected(context)) {
            MyListTask myListTask = new MyListTask();
            myListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{selectExcode, null, null});
        } else {
            // Without a network connection, only the refresh animation is stopped; no task runs
            // and the load listener is not called.
            setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView runs first so that the adapter exists before any 902 message reaches the
        // handler.
        initView();
        initData();

        // Passes this fragment as the OnRefreshListener, so a pull gesture ends up in onRefresh.
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
    }

}
