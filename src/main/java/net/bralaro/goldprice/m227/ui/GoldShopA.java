/*
 * Shows a three-column grid of shop entries fetched from the service, which the user can pull to
 * refresh or tap to open detail screens. onCreate binds the views, sets up the refresh layout,
 * creates the list and adapter, then starts the first request. initData signs the request with the
 * user id and time, runs it on the IO scheduler and delivers the result on the main thread, where
 * it replaces the contents of goldShopObjList. The adapter wraps that same list object, so the
 * list is always cleared and refilled in place, then the adapter is notified. Tapping a shop opens
 * GoldShopPriceA; three buttons open GoldShopTopDetailA with type "1", "2" or "3".
 */
package net.bralaro.goldprice.m227.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m227.adapter.GoldShopAdapter;
import net.bralaro.goldprice.m227.data.GoldShopData;
import net.bralaro.goldprice.m227.data.GoldShopResponse;
import net.bralaro.goldprice.m227.retrofit.GoldShopAPI;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoldShopA extends BaseACA implements SwipeRefreshLayout.OnRefreshListener {

    private GoldShopAdapter goldShopAdapter;
    private RecyclerView recyclerview;
    private LinearLayout btnGold;
    private LinearLayout btnPure;
    private LinearLayout btnPt;
    private LinearLayout btnCompare;

    /**
     * Created once in initView and handed to the adapter. It must be mutated, not reassigned, or
     * the adapter would keep showing the old list.
     */
    private List<GoldShopData> goldShopObjList;

    private Context context;
    private ProgressBar pb;
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_shop);
        initViews();
        // Assigned after initViews, which still works because the click listeners read this field
        // only when tapped, after onCreate has finished.
        context = this;
        // Must run before initData: the request callbacks call setRefreshing, which uses
        // smartRefreshLayout.
        initRefresh();
        //创建适配器
        initView();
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

    /**
     * Shows the spinner, then sends one list request. onNext or onError hides the spinner, and
     * onCompleted clears the refresh indicator again after a success.
     */
    private void initData() {
        pb.setVisibility(View.VISIBLE);

        String currentTime = TimeUtils.getUnixTime(context);
        String account = AccountTools.getUserUnionid(context);
        // The same account and currentTime strings are also sent as uid and time, so the hashed
        // input and the query values match.
        String key = TimeUtils.getMd5Key(account + currentTime);

        // subscribeOn moves the network call onto the IO pool. observeOn brings the callbacks back
        // to the main thread, which they need because they touch views and the adapter's list.
        RetrofitAppManager.getInstance().init(getContext(), GoldShopAPI.class)
                .getGoldShopList("831", "632",
                        account, currentTime, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoldShopResponse>() {

                    @Override
                    public void onCompleted() {
                        setRefreshing(false);
                    }

                    // A failure only hides the indicators and shows nothing to the user. The grid
                    // keeps what it held, which is empty after a pull-to-refresh because onRefresh
                    // cleared it.
                    @Override
                    public void onError(Throwable e) {
                        pb.setVisibility(View.GONE);
                        setRefreshing(false);
                    }

                    @Override
                    public void onNext(GoldShopResponse response) {
                        pb.setVisibility(View.GONE);
                        setRefreshing(false);
                        // A null response, or a list that initView has not created yet, skips the
                        // update and leaves the current rows.
                        if (response != null) {
                            if (goldShopObjList != null) {
                                // Clearing then calling addAll keeps the same list instance the
                                // adapter holds, so a single notify redraws the grid.
                                if (goldShopObjList.size() > 0) {
                                    goldShopObjList.clear();
                                }
                                goldShopObjList.addAll(response.getData());
                                if (goldShopAdapter != null) {
                                    goldShopAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * RefreshUtils registers this activity as the refresh listener, so a pull gesture ends up in
     * onRefresh.
     */
    private void initRefresh() {
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
    }

    private void initView() {
        goldShopObjList = new ArrayList<>();
        //设置适配器
        goldShopAdapter = new GoldShopAdapter(context, goldShopObjList);
        // The brand id and name go into the extras under "selectedid" and "selectedname", the keys
        // GoldShopPriceA reads in onCreate.
        goldShopAdapter.setOnShopClickListener(new GoldShopAdapter.OnShopClickListener() {
            @Override
            public void onShopClick(String brand_id, String brand_name) {

                Intent intent = new Intent();
                intent.setClass(context, GoldShopPriceA.class);
                Bundle b = new Bundle();
                b.putString("selectedid", brand_id);
                b.putString("selectedname", brand_name);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        //设定布局管理器
        recyclerview.setLayoutManager(new GridLayoutManager(context, 3));
        //设置适配器
        recyclerview.setAdapter(goldShopAdapter);
    }

    /**
     * btnGold, btnPure and btnPt each open GoldShopTopDetailA. They differ only in the
     * "selectedtype" value ("1", "2" or "3") and the string resource used as the title.
     */
    private void initViews() {
        btnGold = findViewById(R.id.btn_gold);
        btnPure = findViewById(R.id.btn_pure);
        btnPt = findViewById(R.id.btn_pt);
        btnCompare = findViewById(R.id.btn_compare);
        recyclerview = findViewById(R.id.recyclerview);
        pb = findViewById(R.id.progressBar);

        btnGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GoldShopTopDetailA.class);
                Bundle b = new Bundle();
                b.putString("selectedtype", "1");
                b.putString("selectedname", context.getString(R.string.btn_gold));
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        btnPure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GoldShopTopDetailA.class);
                Bundle b = new Bundle();
                b.putString("selectedtype", "2");
                b.putString("selectedname", context.getString(R.string.btn_pure));
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        btnPt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GoldShopTopDetailA.class);
                Bundle b = new Bundle();
                b.putString("selectedtype", "3");
                b.putString("selectedname", context.getString(R.string.btn_pt));
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    /**
     * Every path that ends a request comes through here, so the refresh layout stops its
     * animation.
     */
    private void setRefreshing(boolean isRefreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, isRefreshing);
    }

    @Override
    public void onRefresh() {
        // Emptying the grid first hides stale rows while the new request runs. The size check
        // skips a needless notify when nothing is loaded.
        if (goldShopObjList != null && goldShopObjList.size() > 0) {
            goldShopObjList.clear();
            goldShopAdapter.notifyDataSetChanged();
        }
        initData();
    }
}
