/*
 * Shows a paged list of SignalData records in a RecyclerView inside a pull-to-refresh layout.
 * onRefresh resets the paging cursor aid to "0" and calls getData, which signs the request with an
 * MD5 over unionid, code, aid and time; a reply for cursor "0" replaces the list, and any other
 * reply is appended. The scroll listener moves aid to the id of the last loaded item when that
 * item is the last visible row and isMore holds, keeping the old cursor in previousAid so a failed
 * page can roll back. onResume and setUserVisibleHint start the first load when the list is empty,
 * and onResume also reloads when more than ten minutes have passed since the last first-page load.
 */
package net.bralaro.goldprice.m502.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m129.data.SignalData;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m502.adapter.ChanceAdapter;

import rx.Observable;
import rx.Subscriber;

public class SignalF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    private View view;

    private Context context;
    /**
     * Paging cursor: "0" asks for the first page, otherwise it holds the id of the last item
     * already shown.
     */
    private String aid = "0";
    /**
     * Cursor in effect before the latest scroll advance, restored by onError.
     */
    private String previousAid = "0";
    private String code = "0";
    private List<SignalData> signalDataList = new ArrayList<>();
    private ChanceAdapter signalAdapter;
    /**
     * False once a page comes back shorter than the server's more value; the scroll listener stops
     * paging until onRefresh sets it again.
     */
    private boolean isMore = true;
    /**
     * Unix seconds of the last successful first-page load; 0 until then, which turns off the stale
     * check in onResume.
     */
    private long lastLoadTime = 0;
    private boolean isVisibleToUser = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the view inflated earlier rather than inflating again.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.daterofhttptwo, container, false);
        }
        initViews();

        // Needs smartRefreshLayout, so it must run after initViews.
        RefreshUtils.initLayout(context, smartRefreshLayout, this);

        initView();
        return this.view;
    }

    @Override
    public void onRefresh() {
        // With aid back at "0", onNext clears the list instead of appending to it.
        aid = "0";
        isMore = true;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example for the second branch: loaded at 1000 and resumed at 1700 gives 700 > 600, so it
        // reloads; resumed at 1500 gives only 500, so nothing happens.
        if (isVisibleToUser && signalDataList.size() < 1) {
            onRefresh();
        } else if (lastLoadTime != 0 && TimeUtils.getUnixTimeLong(context) - lastLoadTime > 10 * 60) {
            //离开界面10分钟后刷新
            onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // view is null before onCreateView, when the adapter does not exist yet; onResume covers
        // that case later.
        if (view != null && isVisibleToUser && signalDataList.size() < 1) {
            onRefresh();
        }
    }

    private void getData() {
        String time = TimeUtils.getUnixTime(context);
        String unionid = AccountTools.getUserUnionid(context);
        String key = TimeUtils.getMd5Key(unionid + code + aid + time);
        // Keeps the cursor this request was sent with, so the callbacks can tell whether aid has
        // moved on since.
        final String requestAid = aid;

        Observable<RestModel.RestData<SignalData>> observable = RetrofitAppManager.getInstance().init(context).getsignalFactory
                ("831", "632", unionid, code, aid, time, key);

        RxJavaUtil.rxIoAndMain(observable, new Subscriber<RestModel.RestData<SignalData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                setRefreshing(false);
                // Rolls back only a failed page request whose cursor is still current. The last
                // item's id then differs from aid again, so the next scroll to the bottom retries
                // that page.
                if (!TextUtils.equals(requestAid, "0") && TextUtils.equals(aid, requestAid)) {
                    aid = previousAid;
                }
            }

            @Override
            public void onNext(RestModel.RestData<SignalData> model) {
                setRefreshing(false);

                if (TextUtils.equals(model.code, "0")) {
                    if (model.data != null && context != null) {
                        // Tests the current aid, not requestAid, to decide between replacing the
                        // list and appending to it.
                        if (TextUtils.equals(aid, "0")) {
                            signalDataList.clear();
                            lastLoadTime = TimeUtils.getUnixTimeLong(context);
                        }

                        // Example: with more at 20, a page of 20 keeps paging on, while a page of
                        // 7 turns it off.
                        isMore = model.data.size() >= model.more;
                        signalDataList.addAll(model.data);
                        signalAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initViews() {
        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置适配器
        signalAdapter = new ChanceAdapter(context, signalDataList);
        recyclerView.setAdapter(signalAdapter);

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
                    int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Loads another page only when the final loaded item is the last visible row.
                    if (signalDataList.size() <= 0 || !isMore || lastPosition != (signalDataList.size() - 1)) {
                        return;
                    }

                    String content_id = signalDataList.get(signalDataList.size() - 1).getId();
                    // While a page is pending, aid already equals the last item's id, so repeated
                    // scroll events send no duplicate request.
                    if (!TextUtils.equals(content_id, aid)) {
                        previousAid = aid;
                        aid = content_id;
                        getData();
                    }
                }
            }
        });

    }

    private void setRefreshing(boolean isRefreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, isRefreshing);
    }
}
