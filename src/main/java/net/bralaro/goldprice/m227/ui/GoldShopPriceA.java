/*
 * Lists the latest prices for one brand, chosen by the "selectedid" and "selectedname" extras,
 * with pull to refresh. onCreate binds the views, reads the extras, builds the list and adapter,
 * and sets up the refresh layout. It then calls initData, which signs the request, runs it on the
 * IO scheduler and refills the shared list on the main thread. The adapter also receives the brand
 * name. A failed request hides the indicators and shows a network-error toast.
 */
package net.bralaro.goldprice.m227.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m227.adapter.GoldShopPriceAdapter;
import net.bralaro.goldprice.m227.data.GoldPriceData;
import net.bralaro.goldprice.m227.data.GoldPriceResponse;
import net.bralaro.goldprice.m227.retrofit.GoldShopAPI;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoldShopPriceA extends BaseACA implements SwipeRefreshLayout.OnRefreshListener {

    private GoldShopPriceAdapter goldShopDetailAdapter;
    RecyclerView recyclerView;
    TextView title;
    ProgressBar pb;
    private String id;
    private String name;
    private List<GoldPriceData> goldPriceObjList;
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_shop_price);
        initViews();
        Intent td = getIntent();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with the bundle GoldShopA builds.
        Bundle bl = td.getExtras();
        id = bl.getString("selectedid");
        name = bl.getString("selectedname");
        title.setText(name);
        //创建适配器
        initView();
        // Must run before initData, because the request callbacks call setRefreshing on
        // smartRefreshLayout.
        initRefresh();
        //设置适配器数据
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {

        pb.setVisibility(View.VISIBLE);

        String currentTime = TimeUtils.getUnixTime(getContext());
        String account = AccountTools.getUserUnionid(getContext());
        // The hash input is user id, brand id and time concatenated in that order. The same three
        // strings are sent as uid, brandid and time.
        String key = TimeUtils.getMd5Key(account + id + currentTime);

        // subscribeOn places the request on the IO pool, and observeOn returns results to the main
        // thread, where views and the adapter's list may be touched.
        RetrofitAppManager.getInstance().init(getContext(), GoldShopAPI.class)
                .getGoldPriceList("831",
                        "632",
                        account,
                        id,
                        currentTime,
                        key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoldPriceResponse>() {

                    @Override
                    public void onCompleted() {
                        setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        pb.setVisibility(View.GONE);
                        setRefreshing(false);
                        // Unlike the shop grid, a failed price request is reported to the user.
                        MyApplication.setToast(getString(R.string.toast_network_error));
                    }

                    @Override
                    public void onNext(GoldPriceResponse response) {
                        pb.setVisibility(View.GONE);
                        setRefreshing(false);
                        // A null response or missing list skips the update. Otherwise the list is
                        // cleared and refilled in place, because the adapter holds this same
                        // instance.
                        if (response != null) {
                            if (goldPriceObjList != null) {
                                if (goldPriceObjList.size() > 0) {
                                    goldPriceObjList.clear();
                                }
                                goldPriceObjList.addAll(response.getData());
                                if (goldShopDetailAdapter != null) {
                                    goldShopDetailAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    private void initRefresh() {
        smartRefreshLayout= findViewById(R.id.refreshLayout);
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
    }

    private void initView() {
        // Created before initData runs, so onNext has a list to fill; with a null list it would
        // drop the data silently.
        goldPriceObjList = new ArrayList<>();
        //设置适配器
        goldShopDetailAdapter = new GoldShopPriceAdapter(this, goldPriceObjList, name);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(goldShopDetailAdapter);
    }

    private void initViews() {
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerview);
        pb = findViewById(R.id.progressBar);
    }

    private void setRefreshing(boolean isRefreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, isRefreshing);
    }

    @Override
    public void onRefresh() {
        // Empties the list and screen first so old prices vanish during the reload. The size check
        // skips the notify when nothing is shown.
        if (goldPriceObjList != null && goldPriceObjList.size() > 0) {
            goldPriceObjList.clear();
            goldShopDetailAdapter.notifyDataSetChanged();
        }
        initData();
    }
}
