/*
 * Shows the broker list as a single pull-to-refresh page: each load fetches the whole list,
 * recommended and regular brokers together, and replaces what was shown. Setup is delayed until
 * the first onResume that finds the view built. A signed request then fills brokerDataList, which
 * the adapter was built on, with the recommended entries first and marked by isRecom.
 */
package net.bralaro.goldprice.m171.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m171.adapter.BrokerAdapter1;
import net.bralaro.goldprice.m171.data.BrokerData;
import net.bralaro.goldprice.m171.data.BrokerDataResponse;

import rx.Subscriber;

public class BrokerF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private RecyclerView recyclerview;
    private BrokerAdapter1 adapter;
    private View view;
    SmartRefreshLayout smartRefreshLayout;
    private List<BrokerData> brokerDataList = new ArrayList<>();

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_broker2, container, false);
        }
        // Pads the header by the status-bar height so its content sits below the status bar.
        // setPadding sets the value rather than adding to it, so reusing the cached view does not
        // grow the gap.
        view.findViewById(R.id.rl_head).setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
        return view;
    }

    /**
     * Setup runs on the first resume only. recyclerview stays null until initListView, so later
     * resumes neither rebuild the list nor reload it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (view != null) {
            if (recyclerview == null) {
                // initRefresh comes first because initListView starts the request, and its offline
                // path calls setRefreshing immediately.
                initRefresh(view);
                initListView(view);
            }
        }
    }

    private void initRefresh(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh);
        RefreshUtils.initLayout(context, smartRefreshLayout, this);
    }

    private void initListView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        //       设置布局
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        //       设置适配器
        adapter = new BrokerAdapter1(context, brokerDataList);
        recyclerview.setAdapter(adapter);

        doPesponse();


    }

    @Override
    public void onRefresh() {
        doPesponse();
    }

    private void doPesponse() {
        if (Nettools.isNetworkConnected(getContext()) == true) {
            String timestamp = TimeUtils.getUnixTime(getActivity());
            String unionid = AccountTools.getUserUnionid(getContext());
            // Unlike the news request, only unionid and timestamp are signed: "u1" and "123" give
            // the MD5 of "u1123".
            String md5Key = TimeUtils.getMd5Key(unionid + timestamp);

            RestService userService = RetrofitAppManager.getInstance().init(getContext());

            // Any language other than exactly "CN" or "ZH", null included, picks the English
            // broker list.
            RxJavaUtil.rxIoAndMain(
                    (!TextUtils.equals("CN", MyApplication.lang) && !TextUtils.equals("ZH", MyApplication.lang))
                            ? userService.getBrokerEnList("831", "632", unionid, timestamp, md5Key, MyApplication.lang)
                            : userService.getBrokerList("831", "632", unionid, timestamp, md5Key, MyApplication.lang),
                    new Subscriber<BrokerDataResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the refresh indicator stops; the list on screen
                            // stays.
                            setRefreshing(false);
                        }

                        @Override
                        public void onNext(BrokerDataResponse response) {
                            setRefreshing(false);
                            if (response != null && TextUtils.equals("0", response.code)) {
                                // Every successful reply clears the list first, so a reply with
                                // empty recom and data leaves an empty list.
                                brokerDataList.clear();
                                // Recommended brokers are flagged and placed first: 2 recom and 5
                                // data entries give 7 rows, with positions 0 and 1 marked isRecom.
                                if (response.recom != null && response.recom.size() > 0) {
                                    for (BrokerData b : response.recom) {
                                        b.isRecom = true;
                                        brokerDataList.add(b);
                                    }
                                }
                                brokerDataList.addAll(response.data);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    });
        } else {
            // Offline, nothing is requested and only the refresh indicator is stopped.
            setRefreshing(false);
        }
    }

    private void setRefreshing(final boolean isRefreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, isRefreshing);
    }
}
