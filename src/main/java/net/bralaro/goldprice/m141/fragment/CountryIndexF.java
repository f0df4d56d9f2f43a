/*
 * Shows a row of country radio buttons and, under it, a list of indicator rows for the selected
 * country, both loaded over REST calls. doTask fetches the country list and posts 902, which
 * rebuilds the radio group through showList. Checking a button goes through showItem, which sets
 * ixidex and posts a delayed 903 that runs doTaskKPI for that country. Network callbacks reach the
 * UI through the handler's message codes, and isEndDoTaskKPI marks whether a request is in flight
 * so selection changes and refreshes don't start another. Pull-to-refresh and becoming visible
 * both go through onRefresh.
 */
package net.bralaro.goldprice.m141.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m141.adapter.CountryIndexAdapter;
import net.bralaro.goldprice.m141.data.CountryData;
import net.bralaro.goldprice.m141.data.CountryIndexData;
import net.bralaro.goldprice.m141.data.FlagMap;
import net.bralaro.goldprice.m141.tools.UrlTools;
import net.bralaro.goldprice.m141.ui.MainCalendarEventA;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;

public class CountryIndexF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * False from the moment either request starts until its callback or failure path ends;
     * showItem and onRefresh start no indicator load while it is false. It starts false, so no
     * selection is accepted until the country request finishes or onDestroyView sets it.
     */
    private boolean isEndDoTaskKPI;
    /**
     * Both subscribers are kept only so onDestroyView can unsubscribe requests still pending.
     */
    private Subscriber<?> countrySubscriber;
    private Subscriber<?> kpiSubscriber;
    private List<CountryData> listData;
    private FlagMap flagMap;
    /**
     * Country whose indicators are shown; every 903 message fetches for this value, so it must be
     * set before 903 is posted.
     */
    private String ixidex;
    private CountryIndexAdapter kpiAdapter;
    /**
     * The same list instance is handed to the adapter in inintRecyclerView, so it is cleared and
     * refilled in place, and notifyDataSetChanged redraws from it.
     */
    private List<CountryIndexData> kpiListData;


    private RecyclerView recyclerView_kpi;
    private LayoutInflater mInflater;
    /**
     * Set just before a button is checked from code, so the group listener skips that one callback
     * instead of treating it as a user selection.
     */
    private boolean hasSetChecked;
    /**
     * True once onCreateView has run, so setUserVisibleHint refreshes only after the views exist.
     */
    private boolean hasCreateView;
    /**
     * Kept across view recreation: onCreateView reuses it when already inflated.
     */
    private View view;

    SmartRefreshLayout smartRefreshLayout;
    TextView tv_no_data;
    private RadioGroup rg;

    /**
     * Codes: 899 offline when loading countries, 900 a plain network-error toast, 902 rebuild the
     * radio buttons, 903 load indicators for ixidex, 905 redraw the indicator list.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {// 判断标志位
                case 899:
                    setRefreshing(false);
                    isEndDoTaskKPI = true;
                    if (getContext() != null) MyApplication.setToast(getContext().getString(R.string.toast_network_error));
                    break;
                case 900:
                    if (getContext() != null) MyApplication.setToast(getContext().getString(R.string.toast_network_error));
                    break;
                case 902:
                    showList();
                    break;
                case 903:
                    doTaskKPI(ixidex);
                    break;
                case 905:
                    if (kpiListData != null && kpiListData.size() != 0) {
                        tv_no_data.setVisibility(View.GONE);
                        showKpiList();
                    } else {
                        showKpiList();
                        // calendarPosition is 6 when FinanceDataSlidingF has its third page
                        // selected (index 2 + 4), so the toast and empty label appear only while
                        // that page is selected.
                        if (MainCalendarEventA.calendarPosition == 6) {
                            if (getContext() != null) MyApplication.setToast(getContext().getString(R.string.toast_no_data));
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    private void sendMessagewhat(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * Delayed variant; onPause drops any message still queued.
     */
    private void sendMessagewhat(int what, long spaceTime) {
        handler.sendEmptyMessageDelayed(what, spaceTime);
    }

    @SuppressLint("NewApi")
    private synchronized void doTask() {
        if (Nettools.isNetworkConnected(getActivity())) {
            setRefreshing(false);
            isEndDoTaskKPI = false;
            String timestamp = TimeUtils.getUnixTime(getActivity());
            String unionid = AccountTools.getUserUnionid(getContext());
            String md5Key = TimeUtils.getMd5Key(unionid + timestamp);
            Subscriber<RestModel.RestData<CountryData>> subscriber = new Subscriber<RestModel.RestData<CountryData>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    setRefreshing(false);
                    isEndDoTaskKPI = true;
                }

                @Override
                public void onNext(RestModel.RestData<CountryData> data) {
                    if (data == null) {
                        return;
                    }
                    // Code "0" is success; any other code shows the server message. Either way the
                    // spinner stops and the fragment is marked idle.
                    if (data.code.equals("0")) {
                        if (listData != null) {
                            listData.clear();
                        }
                        listData = data.data;
                        sendMessagewhat(902);
                        // Defaults the indicator country to the first entry, which is the button
                        // showList checks first.
                        ixidex = listData.get(0).country;
                    } else {
                        MyApplication.setToast(data.msg);//操作失败
                    }
                    setRefreshing(false);
                    isEndDoTaskKPI = true;
                }
            };
            RestService service = RetrofitAppManager.getInstance().init(getContext());
            Observable<RestModel.RestData<CountryData>> observable = service.listCountryData("831", "632", unionid, timestamp, md5Key);
            countrySubscriber = subscriber;
            RxJavaUtil.rxIoAndMain(observable, subscriber);
        } else {
            sendMessagewhat(899);
        }
    }

    /**
     * Loads indicators for countryname. The key here is built from union id + country + timestamp,
     * so each country gets its own key.
     */
    private synchronized void doTaskKPI(String countryname) {
        String timestamp = TimeUtils.getUnixTime(getActivity());
        String unionid = AccountTools.getUserUnionid(getContext());
        String md5Key = TimeUtils.getMd5Key(unionid + countryname + timestamp);
        if (Nettools.isNetworkConnected(getActivity())) {
            setRefreshing(false);
            isEndDoTaskKPI = false;
            Subscriber<RestModel.RestData<CountryIndexData>> subscriber = new Subscriber<RestModel.RestData<CountryIndexData>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    setRefreshing(false);
                    isEndDoTaskKPI = true;
                }

                @Override
                public void onNext(RestModel.RestData<CountryIndexData> listCountryIndexData) {
                    if (listCountryIndexData == null) {
                        return;
                    }
                    if (listCountryIndexData.code.equals("0")) {
                        if (kpiListData != null)
                            kpiListData.clear();
                        // Filled in place so the adapter, which holds this same list, shows the
                        // new rows when 905 is handled.
                        kpiListData.addAll(listCountryIndexData.data);
                        sendMessagewhat(905);
                    } else {
                        MyApplication.setToast(listCountryIndexData.msg);
                    }
                    setRefreshing(false);
                    isEndDoTaskKPI = true;
                }
            };
            RestService service = RetrofitAppManager.getInstance().init(getContext());
            Observable<RestModel.RestData<CountryIndexData>> observable;
            // CN and ZH use listCountryKPI and every other language uses listEnCountryKPI; both
            // also receive lang.
            if (TextUtils.equals(MyApplication.lang, "CN")
                    || TextUtils.equals(MyApplication.lang, "ZH")) {
                observable = service.listCountryKPI("831", "632", unionid,
                        countryname, timestamp, md5Key, MyApplication.lang);
            } else {
                observable = service.listEnCountryKPI("831", "632", unionid,
                        countryname, timestamp, md5Key, MyApplication.lang);
            }
            kpiSubscriber = subscriber;
            RxJavaUtil.rxIoAndMain(observable, subscriber);
        } else {
            // Offline: the shown list is emptied and redrawn, so rows of an earlier country don't
            // stay under a new selection.
            setRefreshing(false);
            isEndDoTaskKPI = true;
            if (kpiListData != null) {
                kpiListData.clear();
                kpiAdapter.notifyDataSetChanged();
            }
        }
    }

    private void inintRecyclerView() {
        recyclerView_kpi.setLayoutManager(new LinearLayoutManager(getActivity()));
        kpiAdapter = new CountryIndexAdapter(getActivity(), kpiListData, mInflater);
        recyclerView_kpi.setAdapter(kpiAdapter);
        // Builds the analysis text as description, preview label + kpi_precious, forecast label +
        // kpi_survey, then actual label + kpi_actual. An empty kpi_survey shows as "--", so the
        // forecast part reads as the forecast label followed by "--".
        kpiAdapter.setOnclickItemListener(new CountryIndexAdapter.onClickItemListener() {
            @Override
            public void onClickItem(View view, CountryIndexData dataKPI) {
                if (dataKPI != null) {
                    String kpi_idx = dataKPI.kpi_idx;
                    String actual_value = dataKPI.kpi_survey;
                    if (actual_value.equals(""))
                        actual_value = "--";
                    String analysisText = dataKPI.kpi_desc
                            + " " + getContext().getString(R.string.preview)
                            + dataKPI.kpi_precious + " "
                            + getContext().getString(R.string.forecast)
                            + actual_value + " "
                            + getContext().getString(R.string.really) + dataKPI.kpi_actual;
                    UrlTools.getCountryIndexAnalysis(getActivity(), kpi_idx, analysisText);
                }
            }
        });
    }

    private void initRefresh(View view) {
        smartRefreshLayout = view.findViewById(R.id.refresh_swipeLayout);
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
        tv_no_data = view.findViewById(R.id.tv_no_data);
    }

    private void setRefreshing(final boolean state) {
        RefreshUtils.setRefreshing(smartRefreshLayout, state);
    }

    private int checkedIdLast = 0;

    /**
     * Accepts a selection only when checkedId is an index into listData (showList sets each
     * button's id to its index) and no request is in flight. It then stops scrolling, empties the
     * visible list at once, remembers the index and posts 903 after 200 ms. Otherwise it re-checks
     * the last accepted button with hasSetChecked set, so the listener ignores that call. For
     * example, a tap during a load snaps back to the previous country.
     */
    private synchronized void showItem(int checkedId) {
        if (checkedId >= 0 && listData != null
                && checkedId < listData.size() && isEndDoTaskKPI) {
            if (recyclerView_kpi != null)
                recyclerView_kpi.stopScroll();
            if (kpiListData != null) {
                kpiListData.clear();
            }
            showKpiList();
            checkedIdLast = checkedId;
            ixidex = listData.get(checkedId).country;
            sendMessagewhat(903, 200);
        } else {
            if (rg != null && rg.getChildCount() > 0) {
                hasSetChecked = true;
                ((RadioButton) rg.getChildAt(checkedIdLast)).setChecked(true);
            }
        }
    }

    private void showKpiList() {
        kpiAdapter.notifyDataSetChanged();
    }

    public boolean hasData() {
        return listData != null && listData.size() > 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (view == null)
            view = View.inflate(getActivity(), R.layout.fragment_country_index, null);
        rg = view.findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (hasSetChecked) {
                    hasSetChecked = false;
                    return;
                }
                showItem(checkedId);
            }
        });
        recyclerView_kpi = view.findViewById(R.id.rv_fin_kpi);
        mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        initRefresh(view);
        // A fresh list each time the view is created; the adapter built next holds this instance.
        kpiListData = new ArrayList<>();
        inintRecyclerView();
        flagMap = new FlagMap();
        hasCreateView = true;
        // Views and adapter must exist first, since the response path rebuilds rg and notifies
        // kpiAdapter.
        doTask();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops queued messages, including a 903 still inside its 200 ms delay, so a selection
        // load still pending when the fragment pauses is lost.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops callbacks from reaching views that are gone. Marking idle lets the next view start
        // requests.
        if (countrySubscriber != null) {
            countrySubscriber.unsubscribe();
        }
        if (kpiSubscriber != null) {
            kpiSubscriber.unsubscribe();
        }
        isEndDoTaskKPI = true;
    }

    @Override
    public void onRefresh() {
        // With no countries loaded, the whole country list is requested again. Otherwise only the
        // current country's indicators are reloaded, and only when no request is running.
        if (listData == null || listData.size() == 0) {
            doTask();
        } else {
            if (isEndDoTaskKPI) {
                sendMessagewhat(903);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes only after onCreateView has run and while no countries are loaded; super is
        // called afterward.
        if (isVisibleToUser && hasCreateView && !hasData()) {
            onRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Rebuilds one radio button per country, with its id set to its list index so showItem can use
     * checkedId as an index. checkedIdLast and hasSetChecked are reset first, so the first
     * button's check below counts as a real selection.
     */
    public void showList() {
        checkedIdLast = 0;
        hasSetChecked = false;
        if (listData == null || listData.size() == 0) {
            return;
        }
        if (rg != null) {
            rg.clearCheck();
            rg.removeAllViews();
        }
        for (int i = 0; i < listData.size(); i++) {
            RadioButton rd_item = (RadioButton) mInflater.inflate(R.layout.rg_item, null);
            rd_item.setId(i);
            // Only CN, ZH, VN, TH and EN set text; any other lang leaves the layout's text.
            if (TextUtils.equals(MyApplication.lang, "CN")) {
                rd_item.setText(listData.get(i).country_cn);
            } else if (TextUtils.equals(MyApplication.lang, "ZH")) {
                rd_item.setText(listData.get(i).ZH);
            } else if (TextUtils.equals(MyApplication.lang, "VN")) {
                rd_item.setText(listData.get(i).VN);
            } else if (TextUtils.equals(MyApplication.lang, "TH")) {
                rd_item.setText(listData.get(i).TH);
            } else if (TextUtils.equals(MyApplication.lang, "EN")) {
                rd_item.setText(listData.get(i).EN);
            }
            int resId;
            // Maps the Chinese country name to a key through engMap, then that key to a drawable
            // through imgMap. Any exception from the lookup falls back to flag_non.
            try {
                resId = flagMap.getImgMap().get(flagMap.getEngMap().get(listData.get(i).country_cn));
            } catch (Exception e) {
                resId = R.drawable.flag_non;
            }
            Drawable drawable = getActivity().getResources().getDrawable(resId);
            // setCompoundDrawables needs bounds set. Here they are the drawable's own size, and it
            // is placed above the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rd_item.setCompoundDrawables(null, drawable, null, null);
            rg.addView(rd_item);
            // Checking the first button fires the group listener, which sends it to showItem(0)
            // and so starts the first indicator load.
            if (i == 0)
                rd_item.setChecked(true);
        }
    }
}
