/*
 * Shows a paged list of GraphAnalyseData in a RecyclerView, fetched from the signal endpoint. A
 * reload happens on pull-down, when the fragment becomes visible with an empty list, or on resume
 * once the first page is old. The aid field is the paging cursor every path shares. onRefresh sets
 * it to "0", the scroll listener moves it to the last loaded item's aid, and getData sends
 * whatever it holds. Responses go into graphAnalyseDataList, the same list the adapter renders, so
 * initView must run before any response arrives.
 */
package net.bralaro.goldprice.m502.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m502.adapter.AnalyseFAdapter;

import rx.Observable;
import rx.Subscriber;

public class AnalyseF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Paging cursor: "0" asks for the first page and makes onNext clear the list; any other value
     * is the aid of the last item already shown.
     */
    private String aid = "0";
    /**
     * Cursor before the latest load-more, put back by onError.
     */
    private String previousAid = "0";
    private String code = "0";
    private List<GraphAnalyseData> graphAnalyseDataList = new ArrayList<>();
    /**
     * Turns false once a page comes back shorter than data.more, which stops load-more until
     * onRefresh sets it again.
     */
    private boolean isMore = true;

    private View view;
    private Context context;
    private AnalyseFAdapter adapter;
    /**
     * Time of the last first-page load on TimeUtils.getUnixTimeLong's clock; 0 means none yet,
     * which skips the staleness check in onResume.
     */
    private long lastLoadTime = 0;
    private boolean isVisibleToUser = false;

    private void getData() {
        String unix_time = TimeUtils.getUnixTime(context);
        String unionid = AccountTools.getUserUnionid(context);
        // The signature covers unionid, code, aid and unix_time in that order, so it must be built
        // from the same values passed to the request below.
        String md5 = TimeUtils.getMd5Key(unionid + code + aid + unix_time);
        final String requestAid = aid;
        RestService restService = RetrofitAppManager.getInstance().init(context);
        Observable<RestModel.RestData<GraphAnalyseData>> observable = null;
        // Only "CN" and "ZH" use getsignalList; every other language, null included, goes to
        // getsignalEnList with the same arguments.
        if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
            observable = restService.getsignalList("831", "632", unionid, code, aid, unix_time, md5, MyApplication.lang);
        } else {
            observable = restService.getsignalEnList("831", "632", unionid, code, aid, unix_time, md5, MyApplication.lang);
        }
        RxJavaUtil.rxIoAndMain(observable, new Subscriber<RestModel.RestData<GraphAnalyseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors stop the spinner; a failed load-more puts aid back, so scrolling asks for
                // that page again.
                setRefreshing(false);
                // Rolls back only after a load-more request, and only if no newer scroll or
                // refresh has already moved aid.
                if (!TextUtils.equals(requestAid, "0") && TextUtils.equals(aid, requestAid)) {
                    aid = previousAid;
                }
            }

            @Override
            public void onNext(RestModel.RestData<GraphAnalyseData> data) {
                setRefreshing(false);
                if (TextUtils.equals(data.code, "0") && data.data != null && context != null) {
                    // Checked against aid at response time: a first-page response replaces the
                    // list and restarts the staleness clock.
                    if (TextUtils.equals(aid, "0")) {
                        graphAnalyseDataList.clear();
                        lastLoadTime = TimeUtils.getUnixTimeLong(context);
                    }
                    // E.g. data.more 20 with 20 items back keeps isMore true; 12 items back sets
                    // it false.
                    isMore = data.data.size() >= data.more;
                    graphAnalyseDataList.addAll(data.data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initView() {
        // 1.设置是否倒叙
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AnalyseFAdapter(context, graphAnalyseDataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                    //如果是最后一个进行加载更多
                    if (graphAnalyseDataList.size() > 0 && isMore && lastVisibleItem == graphAnalyseDataList.size() - 1) {
                        // E.g. with 20 items and position 19 visible, item 19's aid becomes the
                        // next cursor.
                        String last_id = graphAnalyseDataList.get(graphAnalyseDataList.size() - 1).getAid();
                        // onScrolled fires many times while the last row stays on screen; a
                        // matching aid means that page was already requested, so no duplicate call
                        // goes out.
                        if (!TextUtils.equals(last_id, aid)) {
                            previousAid = aid;
                            aid = last_id;
                            getData();
                        }
                    }
                }
            }
        });
    }

    private void initViews() {
        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.smartrefreshlayout);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.graph_analyse_f, container, false);
        }
        initViews();
        // Passes this fragment as the OnRefreshListener, so pull-down runs onRefresh.
        RefreshUtils.initLayout(context, smartRefreshLayout, this);
        initView();
        return view;
    }

    @Override
    public void onRefresh() {
        aid = "0";
        isMore = true;
        getData();
    }

    private void setRefreshing(boolean refreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, refreshing);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first branch covers a tab marked visible before its view existed; the second reloads
        // once more than 60 * 10 = 600 units have passed since the last first-page load.
        if (isVisibleToUser && graphAnalyseDataList.size() < 1) {
            onRefresh();
        } else if (lastLoadTime != 0 && TimeUtils.getUnixTimeLong(context) - lastLoadTime > 60 * 10) {
            onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Hints can arrive before onCreateView, when there is no adapter for onNext; the load then
        // waits for onResume, which reads the stored flag.
        if (view != null) {
            if (isVisibleToUser && graphAnalyseDataList.size() < 1) {
                onRefresh();
            }
        }
    }
}
