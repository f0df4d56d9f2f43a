/*
 * Builds a broker page from three independent requests started together in onCreate: getDetail for
 * the broker, getSpread for its spreads and getNews for related news. Detail and spread can arrive
 * in either order, so each one that lands passes both to adapter.setBrokerData. News is paged by
 * the nid of the last item, and isLoading and isMore guard load-more in the same way as the other
 * paged lists. Callbacks check context, which onDestroy sets to null, to skip updates after the
 * page is gone.
 */
package net.bralaro.goldprice.m171.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m171.adapter.BrokerDetailAdapter;
import net.bralaro.goldprice.m171.data.BrokerData;

import rx.Subscriber;

/**
 * Broker detail for the "bid" extra: the header row (scores, tags, spreads, regulators, contact
 * dialogs) and the broker's news below it, paged by the last nid.
 */
public class BrokerDetailA extends BaseACA {
    /**
     * Set in onCreate and cleared in onDestroy. A null value tells late replies that the page has
     * been destroyed.
     */
    private Context context;
    private RecyclerView recyclerView;
    private View pb;
    private BrokerDetailAdapter adapter;
    /**
     * From the "bid" extra, or empty when the extra is missing. Either way it is sent unchanged in
     * all three requests.
     */
    private String bid = "";
    private BrokerData brokerData;
    /**
     * Stays null until getSpread succeeds. The header may first be drawn with broker data and no
     * spread.
     */
    private HashMap<String, String> spread;
    private List<BrokerData> newsList = new ArrayList<>();
    /**
     * "0" asks for the first news page, and onNext clears the list only then. Otherwise it holds
     * the last loaded nid.
     */
    private String nid = "0";
    private boolean isMore = true;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_detail);
        context = this;
        setTitleBar(getString(R.string.broker_detail_title));

        bid = getIntent().getStringExtra("bid");
        if (bid == null) {
            bid = "";
        }
        pb = findViewById(R.id.pb);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Starts with no broker. The header is filled later through setBrokerData while news rows
        // bind to newsList.
        adapter = new BrokerDetailAdapter(context, null, newsList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last position is compared with newsList.size() and not size minus 1, because
                // the header row sits at position 0 and shifts the news down by one. With 10 news
                // items, showing position 10 loads the next page.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // 最后一条新闻时加载下一页
                if (isMore && !isLoading && newsList.size() > 0 && last == newsList.size()) {
                    nid = newsList.get(newsList.size() - 1).nid;
                    getNews();
                }
            }
        });

        // The three calls run at once with no ordering between their replies. This is why both the
        // detail and the spread callbacks refresh the header.
        getDetail();
        getSpread();
        getNews();
        handleBottomNavigationPadding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    /**
     * Uses the same CN/ZH rule as AreaPhone.getShowName, and here it chooses between the Chinese
     * and the English endpoints.
     */
    private boolean isChinese() {
        return TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH");
    }

    // 经纪商资料
    private void getDetail() {
        pb.setVisibility(View.VISIBLE);
        String time = TimeUtils.getUnixTime(context);
        String uid = AccountTools.getUserUnionid(context);
        // The key covers uid, bid and time. The same time string is also sent in the request.
        String key = TimeUtils.getMd5Key(uid + bid + time);
        RestService restService = RetrofitAppManager.getInstance().init(context);
        RxJavaUtil.rxIoAndMain(isChinese()
                        ? restService.getBrokerDetail("831", "632", uid, bid, time, key, MyApplication.lang)
                        : restService.getBrokerEnDetail("831", "632", uid, bid, time, key, MyApplication.lang),
                new Subscriber<RestModel.RestSingleData<BrokerData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        pb.setVisibility(View.GONE);
                        MyApplication.setToast(getString(R.string.retrofit_fail));
                    }

                    @Override
                    public void onNext(RestModel.RestSingleData<BrokerData> data) {
                        pb.setVisibility(View.GONE);
                        if (context != null && TextUtils.equals(data.code, "0") && data.data != null) {
                            brokerData = data.data;
                            // Once the broker arrives, its name replaces the generic title.
                            setTitleBar(brokerData.getName());
                            // spread may still be null at this point if the spread reply has not
                            // come yet.
                            adapter.setBrokerData(brokerData, spread);
                        }
                    }
                });
    }

    // 点差
    private void getSpread() {
        String time = TimeUtils.getUnixTime(context);
        String uid = AccountTools.getUserUnionid(context);
        // This key covers only uid and time, although bid is also sent.
        String key = TimeUtils.getMd5Key(uid + time);
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context).getspread("831", "632", uid, time, key, bid, ""),
                new Subscriber<RestModel.RestData<HashMap<String, String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RestModel.RestData<HashMap<String, String>> data) {
                        if (context != null && TextUtils.equals(data.code, "0") && data.data != null && data.data.size() > 0) {
                            // Only the first map of the returned list is used.
                            spread = data.data.get(0);
                            // The header shows the spreads once the broker itself has arrived.
                            if (brokerData != null) {
                                adapter.setBrokerData(brokerData, spread);
                            }
                        }
                    }
                });
    }

    // 相关新闻
    private void getNews() {
        isLoading = true;
        String time = TimeUtils.getUnixTime(context);
        String uid = AccountTools.getUserUnionid(context);
        // The key string is bid, then "0" twice, then nid, then time, and it has no uid. For
        // example, bid "7" and nid "35" give "70035" followed by the time.
        String key = TimeUtils.getMd5Key(bid + "0" + "0" + nid + time);
        RestService restService = RetrofitAppManager.getInstance().init(context);
        RxJavaUtil.rxIoAndMain(isChinese()
                        ? restService.getBrokerNews("831", "632", uid, bid, "0", nid, time, key, MyApplication.lang)
                        : restService.getBrokerEnNews("831", "632", uid, bid, "0", nid, time, key, MyApplication.lang),
                new Subscriber<RestModel.RestData<BrokerData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                    }

                    @Override
                    public void onNext(RestModel.RestData<BrokerData> data) {
                        isLoading = false;
                        if (context != null && TextUtils.equals(data.code, "0") && data.data != null) {
                            // nid is "0" only for the first load, since this page has no refresh.
                            // Later pages are always appended.
                            if (TextUtils.equals(nid, "0")) {
                                newsList.clear();
                            }
                            // Uses the same rule as the message list: a non-empty page at least as
                            // large as data.more keeps paging on.
                            isMore = data.data.size() > 0 && data.data.size() >= data.more;
                            newsList.addAll(data.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed code or missing data ends load-more for this page.
                            isMore = false;
                        }
                    }
                });
    }
}
