/*
 * Loads the logged-in account's trade history through RetrofitUtils.getHistory and shows it in a
 * RecyclerView, one page at a time. closeId is the paging cursor: "0" asks for the first page and
 * makes the response replace the list, while scrolling to the last row sets it to that row's close
 * id so the next page is appended. Pull-to-refresh and a tap on the empty-state image both reset
 * the cursor through onRefresh. On every path the refresh indicator is stopped, and the logged-out
 * and successful paths call showData to toggle the empty image and redraw the adapter.
 */
package net.bralaro.goldprice.m501.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m501.adapter.HistoryAdapter;
import net.bralaro.goldprice.m501.data.HistoryData;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;

import rx.Subscriber;

public class TradeHistoryA extends BaseACA implements SwipeRefreshLayout.OnRefreshListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private Context context;

    private HistoryAdapter historyAdapter;
    /**
     * Handed to HistoryAdapter in onCreate; the code only clears and appends to this list, then
     * calls notifyDataSetChanged, and never assigns a new list.
     */
    private List<HistoryData> historyData = new ArrayList<>();
    private ImageView no_data_history;
    /**
     * Paging cursor sent with each request: "0" means the first page, otherwise it is the close id
     * of the last record already shown.
     */
    private String closeId = "0";

    private void doTask() {
        TradeAccountInfo loginAccount = RetrofitUtils.loginAccount;
        // Without a logged-in account no request is made, and the list is emptied so the
        // empty-state image appears.
        if (loginAccount == null) {
            this.historyData.clear();
            setRefreshing(false);
            showData();
            return;
        }
        RetrofitUtils.getHistory(this.context, loginAccount, this.closeId, new Subscriber<RestModel.RestData<HistoryData>>() {
            public void onCompleted() {
            }

            // A failed request only stops the indicator, and rows already loaded stay on screen.
            public void onError(Throwable e) {
                TradeHistoryA.this.setRefreshing(false);
            }

            public void onNext(RestModel.RestData<HistoryData> historyRestData) {
                TradeHistoryA.this.setRefreshing(false);
                String str = historyRestData.code;
                // Only response code "0" changes the list; any other code leaves the current rows
                // as they are.
                if (TextUtils.equals(str, "0")) {
                    // A first-page response replaces the old rows so that a refresh does not
                    // duplicate them; later pages are appended.
                    if (TextUtils.equals(closeId, "0")) {
                        historyData.clear();
                    }
                    historyData.addAll(historyRestData.data);
                    showData();
                }
            }
        });
    }

    private void setRefreshing(boolean refreshing) {

        RefreshUtils.setRefreshing(this.smartRefreshLayout, refreshing);
    }

    private void showData() {
        if (this.historyData == null || this.historyData.size() <= 0) {
            this.no_data_history.setVisibility(View.VISIBLE);
        } else {
            this.no_data_history.setVisibility(View.GONE);
        }
        this.historyAdapter.notifyDataSetChanged(); 
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.trade_history);
        this.context = this;
        this.smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        RefreshUtils.initLayout(this.context, this.smartRefreshLayout, this); 
        this.no_data_history = (ImageView) findViewById(R.id.no_data_history);
        this.no_data_history.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TradeHistoryA.this.onRefresh();
            }
        });
        this.recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        this.recyclerview.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        this.historyAdapter = new HistoryAdapter(this.context, this.historyData);
        this.recyclerview.setAdapter(this.historyAdapter);
        this.recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int findLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Loads the next page when the scroll state changes while the last row is
                    // visible and the cursor differs from that row's close id. For example, with
                    // 20 rows whose last close id is "A" and closeId "0", settling on position 19
                    // sets closeId to "A" and sends a request; settling there again before new
                    // rows arrive finds closeId equal to "A" and sends nothing.
                    if (TradeHistoryA.this.historyData.size() > 0 && findLastVisibleItemPosition == TradeHistoryA.this.historyData.size() - 1 && !TextUtils.equals(TradeHistoryA.this.closeId, TradeHistoryA.this.historyData.get(TradeHistoryA.this.historyData.size() - 1).getCloseid())) {
                        TradeHistoryA.this.closeId = TradeHistoryA.this.historyData.get(TradeHistoryA.this.historyData.size() - 1).getCloseid();
                        TradeHistoryA.this.doTask();
                    }
                }
            }
        });
        // The first load runs with closeId "0", so the list is filled from the first page.
        doTask(); 
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the next successful response replace the list instead of
        // appending to it.
        this.closeId = "0";
        doTask();
    }

    @Override
    protected void onResume() {
        super.onResume(); 
    }
}
