/*
 * Loads the price list for one product type and lets the user sort it by price or by create time.
 * initData fetches the list and then calls sort, so a reply keeps whatever order the user chose.
 * onViewClicked updates sortBy and ascending and calls sort. sort reorders listData in place, sets
 * the two header arrows and refreshes the adapter.
 */
package net.bralaro.goldprice.m227.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m227.adapter.GoldTopDetailAdapter;
import net.bralaro.goldprice.m227.data.GoldTopPriceData;
import net.bralaro.goldprice.m227.data.GoldTopPriceResponse;
import net.bralaro.goldprice.m227.retrofit.GoldShopAPI;

import rx.Subscriber;

/**
 * Every brand's price for one kind ("selectedtype" 1 gold, 2 pure gold, 3 platinum; title
 * "selectedname"); the price and time headers sort the list, a second tap reverses it.
 */
public class GoldShopTopDetailA extends BaseACA {
    TextView title;
    RecyclerView recyclerView;
    ProgressBar pb;
    ImageView imgPrice;
    RelativeLayout price;
    ImageView imgTime;
    RelativeLayout time;

    /**
     * From the "selectedtype" extra, or "1" when it is missing. It is sent in the request and
     * signed into its key.
     */
    private String type;
    private List<GoldTopPriceData> listData = new ArrayList<>();
    private GoldTopDetailAdapter adapter;
    /** 0 unsorted, 1 price, 2 time. */
    private int sortBy = 0;
    /**
     * false means largest first, because the comparator's result is negated when ascending is
     * false.
     */
    private boolean ascending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_shop_top_detail);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        pb = findViewById(R.id.pb);
        imgPrice = findViewById(R.id.img_price);
        price = findViewById(R.id.price);
        imgTime = findViewById(R.id.img_time);
        time = findViewById(R.id.time);

        type = getIntent().getStringExtra("selectedtype");
        if (type == null) type = "1";
        title.setText(getIntent().getStringExtra("selectedname"));

        adapter = new GoldTopDetailAdapter(this, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        price.setOnClickListener(listener);
        time.setOnClickListener(listener);
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onViewClicked(View view) {
        // The price header gives 1, and any other view, in practice the time header, gives 2.
        int by = view.getId() == R.id.price ? 1 : 2;
        // 同一列再点一次则反向
        ascending = sortBy == by ? !ascending : false;
        // Trace: a first tap on price moves sortBy from 0 to 1 with ascending false (highest
        // first). A second tap on price sets ascending true. A tap on time then gives sortBy 2
        // with ascending false again.
        sortBy = by;
        sort();
    }

    private void sort() {
        // With no column chosen, the list keeps the order it came in.
        if (sortBy == 0) return;
        Collections.sort(listData, new Comparator<GoldTopPriceData>() {
            @Override
            public int compare(GoldTopPriceData a, GoldTopPriceData b) {
                int c;
                if (sortBy == 1) {
                    c = Double.compare(FormatUtils.parseDouble(a.getPRICE()), FormatUtils.parseDouble(b.getPRICE()));
                } else {
                    // Time sorting uses CREATETIME, not the update time.
                    c = Long.compare(FormatUtils.getLong(a.getCREATETIME()), FormatUtils.getLong(b.getCREATETIME()));
                }
                // Negating c turns the ascending comparison into a descending one.
                return ascending ? c : -c;
            }
        });
        // The chosen column shows an up or down arrow and the other column shows the neutral icon.
        int up = ascending ? R.drawable.ic_sort_up : R.drawable.ic_sort_down;
        imgPrice.setImageResource(sortBy == 1 ? up : R.drawable.ic_sort_none);
        imgTime.setImageResource(sortBy == 2 ? up : R.drawable.ic_sort_none);
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        pb.setVisibility(View.VISIBLE);
        String currentTime = TimeUtils.getUnixTime(getContext());
        String account = AccountTools.getUserUnionid(getContext());
        // The key covers account, type and time, and the same time string is also sent.
        String key = TimeUtils.getMd5Key(account + type + currentTime);
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(getContext(), GoldShopAPI.class)
                        .getGoldTopPriceList("831", "632", account, type, currentTime, key),
                new Subscriber<GoldTopPriceResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(GoldTopPriceResponse response) {
                        pb.setVisibility(View.GONE);
                        if (response != null && response.getData() != null) {
                            // Replaces the whole list and then calls sort to apply the chosen
                            // order again. sort returns at once while sortBy is 0.
                            listData.clear();
                            listData.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            sort();
                        }
                    }
                });
    }
}
