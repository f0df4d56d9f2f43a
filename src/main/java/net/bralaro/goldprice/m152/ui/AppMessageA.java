/*
 * Lists app messages from getAppMessage, one page at a time, with pull-to-refresh and load-more on
 * scroll. getData is the only request path. The aid field decides whether a reply replaces the
 * list ("0") or is appended to it. isLoading keeps scrolling from starting a second request while
 * one is pending. isMore stops paging once a reply looks short.
 */
package net.bralaro.goldprice.m152.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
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
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.adapter.MessageAdapter;
import net.bralaro.goldprice.m152.data.AppMessage;

import rx.Subscriber;

/**
 * App messages (message.php, app 110), paged by the last aid; a row opens its detail page.
 */
public class AppMessageA extends BaseACA implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;

    private List<AppMessage> list = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * "0" asks for the first page. Any other value is the aid of the last message already shown,
     * and the reply is appended after it.
     */
    private String aid = "0";
    private boolean isMore = true;
    /**
     * Set true in getData and cleared in both onNext and onError, so a failed request does not
     * block later loads.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_message);
        setTitleBar(getString(R.string.app_message_title));
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.swipe_container);
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MessageAdapter(this, list, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires once the last loaded row is visible. With 20 rows, position 19 showing
                // asks for the page after row 19's aid.
                if (isMore && !isLoading && list.size() > 0 && last == list.size() - 1) {
                    aid = String.valueOf(list.get(list.size() - 1).aid);
                    getData();
                }
            }
        });
        getData();
        handleBottomNavigationPadding();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Resetting aid makes onNext clear the list before adding, so a refresh replaces the page
        // instead of appending to it.
        aid = "0";
        getData();
    }

    private void getData() {
        isLoading = true;
        // The same time string is signed into the key and also sent in the request, so both must
        // come from this one value.
        String time = TimeUtils.getUnixTime(getContext());
        String uid = AccountTools.getUserUnionid(getContext());
        // Same order as the detail link: uid, app, aid, time.
        String key = TimeUtils.getMd5Key(uid + "110" + aid + time);
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(getContext()).getAppMessage("831", "632", uid, "110", aid, time, key),
                new Subscriber<RestModel.RestData<AppMessage>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        // Stops the refresh spinner. isMore is left as it was, so a later scroll
                        // can try the same page again.
                        RefreshUtils.setRefreshing(smartRefreshLayout, false);
                    }

                    @Override
                    public void onNext(RestModel.RestData<AppMessage> data) {
                        isLoading = false;
                        RefreshUtils.setRefreshing(smartRefreshLayout, false);
                        if (data != null && TextUtils.equals(data.code, "0") && data.data != null) {
                            if (TextUtils.equals(aid, "0")) {
                                list.clear();
                            }
                            // Trace: with more 20, a page of 20 keeps paging on, a page of 7 ends
                            // it, and an empty page always ends it.
                            isMore = data.data.size() > 0 && data.data.size() >= data.more;
                            list.addAll(data.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A bad code or empty reply stops load-more. Only a later successful
                            // reply, such as one from pull-to-refresh, sets isMore again.
                            isMore = false;
                        }
                    }
                });
    }
}
