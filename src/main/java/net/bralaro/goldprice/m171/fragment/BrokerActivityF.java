/*
 * Shows a pull-to-refresh, endlessly scrolling list of broker news, paged by the nid of the last
 * loaded item. The nid field is shared state: onRefresh and the first load reset it to "0", and
 * getMoreData sets it from the list's tail. doPesponse sends it, signed with an MD5 key, and
 * checks it again in the reply to choose between replacing and appending.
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
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m171.adapter.BrokerNewsAdapter;
import net.bralaro.goldprice.m171.data.BrokerData;

import rx.Subscriber;

/**
 * 招募 活动
 */
public class BrokerActivityF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private RecyclerView recyclerview;
    private BrokerNewsAdapter adapter;
    private View view;
    SmartRefreshLayout smartRefreshLayout;
    private List<BrokerData> brokerDataList = new ArrayList<>();
    private String nid = "0";


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept in a field and reused if onCreateView runs again for this
        // instance, so the layout is inflated only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_broker_recruit, container, false);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRefresh must come first, because initListView starts the first request. When
        // offline, that request calls setRefreshing at once, which needs smartRefreshLayout
        // already found.
        initRefresh(view);
        initListView(view);
    }

    private void initRefresh(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh);
        RefreshUtils.initLayout(context, smartRefreshLayout, this);
    }

    private void initListView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);

        //       设置布局
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        //       设置适配器
        adapter = new BrokerNewsAdapter(context, brokerDataList);
        recyclerview.setAdapter(adapter);
        // Because the view is reused, onViewCreated can run again on the same RecyclerView.
        // Clearing the old listeners keeps a second listener from firing getMoreData twice per
        // scroll.
        recyclerview.clearOnScrollListeners();
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {

                    int findLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Loads the next page only once scrolling stops with the last item in view;
                    // for 20 items that means last visible position 19. The size check keeps an
                    // empty list from reaching getMoreData, which would read index -1.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && brokerDataList.size() > 0) {
                        if (findLastVisibleItemPosition == brokerDataList.size() - 1) {
                            getMoreData();
                        }
                    }
                }
            }
        });

        //开始从头(nid=0),请求第一页的数据
        nid = "0";
        doPesponse();
    }

    @Override
    public void onRefresh() {
        nid = "0";//重置nid
        doPesponse();
    }

    private void getMoreData() {
        // An empty page adds nothing, so the same nid is sent again the next time the end of the
        // list is reached.
        nid = brokerDataList.get(brokerDataList.size() - 1).nid;
        doPesponse();
    }


    private void doPesponse() {
        if (Nettools.isNetworkConnected(getContext()) == true) {
            String timestamp = TimeUtils.getUnixTime(getActivity());
            String unionid = AccountTools.getUserUnionid(getContext());

            String bid = unionid;
            String longitude = "0";
            String latitude = "0";
            // The signature input is the concatenation of the values sent, in the same order. For
            // example, unionid "u1", both coordinates "0", nid "0" and timestamp "123" give the
            // MD5 of "u1000123".
            String md5Key = TimeUtils.getMd5Key(bid + longitude + latitude + nid + timestamp);

            RestService userService = RetrofitAppManager.getInstance().init(getContext());

            // Any language other than exactly "CN" or "ZH", including a null lang, selects the
            // English news endpoint. Both calls take the same arguments.
            RxJavaUtil.rxIoAndMain(
                    !TextUtils.equals("CN", MyApplication.lang) && !TextUtils.equals("ZH", MyApplication.lang)
                            ? userService.getBrokerEnNews("831", "632", unionid, "0", "0", nid, timestamp, md5Key, MyApplication.lang)
                            : userService.getBrokerNews("831", "632", unionid, "0", "0", nid, timestamp, md5Key, MyApplication.lang),
                    new Subscriber<RestModel.RestData<BrokerData>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request only stops the refresh indicator; the list and nid
                            // keep their values.
                            setRefreshing(false);
                        }

                        @Override
                        public void onNext(RestModel.RestData<BrokerData> restData) {
                            setRefreshing(false);
                            if (restData != null && TextUtils.equals("0", restData.code)) {
                                // A reply while nid is "0" replaces the whole list; any other nid
                                // appends the page after the items already shown.
                                if (TextUtils.equals("0", nid)) {//如果第一页,则清空List
                                    brokerDataList.clear();
                                }
                                brokerDataList.addAll(restData.data);
                                // The adapter was constructed with brokerDataList, and it is
                                // notified after every change to that list.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

        } else {
            setRefreshing(false);
        }
    }

    private void setRefreshing(final boolean isRefreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, isRefreshing);
    }
}
