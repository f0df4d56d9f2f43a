/*
 * Shows FXTrendsData rows fetched for the "type" and "value" fragment arguments, with
 * pull-to-refresh and a last-refresh time label. onCreateView picks display titles from
 * MyApplication.lang and fills maps from each symbol id to its title by matching index. Each
 * getData reply replaces the whole list; when type is "row", item ids found in maps are swapped
 * for their titles before the adapter is told to redraw. A load starts from onResume or
 * setUserVisibleHint only while the fragment is visible and the list is empty; after that, only
 * pull-to-refresh loads again.
 */
package net.bralaro.goldprice.m502.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m129.data.FXTrendsData;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m502.adapter.TrendsAdapter;

import rx.Observable;
import rx.Subscriber;

public class TrendsF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    TextView tv_time;
    private Context context;
    private View view;
    /**
     * Symbol id to display title, filled in onCreateView and used to rename items in "row" mode.
     */
    private Map<String, String> maps = new HashMap<>();
    /**
     * titles[i] labels ids[i]; both arrays hold 18 entries in the same order.
     */
    private String[] titles = {"全部", "黄金/美元", "白银/美元", "美元指数", "美元/日元", "美元/瑞郎", "美元/加元", "纽元/美元", "英镑/美元", "英镑/日元", "英镑/瑞郎", "欧元/美元", "欧元/日元", "欧元/英镑", "欧元/瑞郎", "欧元/澳元", "澳元/美元", "澳元/日元"};
    private String[] ids = {"All", "XAUUSD", "XAGUSD", "USDX", "USDJPY", "USDCHF", "USDCAD", "NZDUSD", "GBPUSD", "GBPJPY", "GBPCHF", "EURUSD", "EURJPY", "EURGBP", "EURCHF", "EURAUD", "AUDUSD", "AUDJPY"};
    private TrendsAdapter adapter;
    private List<FXTrendsData> list = new ArrayList<>();
    private boolean isVisibleToUser = false;
    private String type, value;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fhght, container, false);
        }
        // "ZH" swaps in the other title set, "CN" keeps the defaults, and any other language shows
        // the raw ids as titles.
        if(TextUtils.equals(MyApplication.lang, "ZH")){
            titles = new String[]{"全部", "黃金/美元", "白銀/美元", "美元指數", "美元/日元", "美元/瑞郎", "美元/加元", "紐元/美元", "英鎊/美元", "英鎊/日元", "英鎊/瑞郎", "歐元/美元", "歐元/日元", "歐元/英鎊", "歐元/瑞郎", "歐元/澳元", "澳元/美元", "澳元/日元"};
        }else{

            if(!TextUtils.equals(MyApplication.lang, "CN")){
                titles = ids;
            }

        }

        // Looping to titles.length works only because every title set matches ids in length. On a
        // later onCreateView, put overwrites the same keys.
        for (int i = 0; i < titles.length; i++) {
            maps.put(ids[i], titles[i]);
        }
        // type and value go into both the request and its MD5 key.
        type = getArguments().getString("type");
        value = getArguments().getString("value");

        initViews();

        RefreshUtils.initLayout(context, smartRefreshLayout, this);

        initView();
        return view;
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isVisibleToUser && list.size() < 1) {
            onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // view is null before onCreateView, when the adapter does not exist yet; onResume covers
        // that case later.
        if (view != null && isVisibleToUser && list.size() < 1) {
            onRefresh();
        }
    }

    private void getData() {
        String time = TimeUtils.getUnixTime(context);
        String unionid = AccountTools.getUserUnionid(context);
        // The key hashes unionid, type, value and time in this order.
        String key = TimeUtils.getMd5Key(unionid + type + value + time);

        Observable<RestModel.RestData<FXTrendsData>> observable = RetrofitAppManager.getInstance().init(context).getFxTrends("831", "632", unionid, time, key, type, value);

        RxJavaUtil.rxIoAndMain(observable, new Subscriber<RestModel.RestData<FXTrendsData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setRefreshing(false);
            }

            @Override
            public void onNext(RestModel.RestData<FXTrendsData> data) {
                setRefreshing(false);

                if (data != null && TextUtils.equals(data.code, "0")) {
                    // Every successful reply replaces the list, so there is no paging here.
                    list.clear();
                    list.addAll(data.data);

                    if (list.size() > 0) {
                        // The label is taken from the first item's record only.
                        String time = list.get(0).record;
                        // Example: a 19-character record gives substring(5, 16), which drops the
                        // first five and last three characters. A record of 12 characters or fewer
                        // leaves the label unchanged.
                        if (time.length() > 12) {
                            tv_time.setText(context.getString(R.string.last_refresh_time) + " " + time.substring(5, time.length() - 3));
                        }
                    }

                    // Renames items in place; ids with no entry in maps keep their value. The list
                    // was just rebuilt, so each item is renamed once.
                    if (list.size() > 0 && TextUtils.equals(type, "row")) {
                        for (FXTrendsData item : list) {
                            if (maps.containsKey(item.getId())) {
                                item.setId(maps.get(item.getId()));
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initViews() {
        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        tv_time = view.findViewById(R.id.tv_time);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置适配器
        adapter = new TrendsAdapter(context, list, 0);
        // The adapter holds the same list instance, so clear and addAll followed by
        // notifyDataSetChanged are enough to refresh it.
        recyclerView.setAdapter(adapter);

    }

    private void setRefreshing(boolean isRefreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, isRefreshing);
    }
}
