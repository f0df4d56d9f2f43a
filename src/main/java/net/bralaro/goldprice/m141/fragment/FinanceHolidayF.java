/*
 * Shows a list of holiday entries for one selected date inside a pull-to-refresh layout. The date
 * comes from saved state, the fragment arguments or changeDate. doTask(String) then requests the
 * entries for that date, signing the request with an MD5 of the user id, date, time-zone offset, a
 * literal "1" and the time. A response is dropped if its date is no longer the latest one
 * requested. Results go into listData, and message 902 on the handler passes them to the adapter
 * through showList, which also updates the no-data label. last_date records the last date
 * requested, so a repeat request for the same date only redraws; onRefresh clears it to force a
 * reload.
 */
package net.bralaro.goldprice.m141.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.tools.ViewHolder;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m141.data.FlagMap;
import net.bralaro.goldprice.m141.data.ForecastData;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;

/**
 * 假期
 */

public class FinanceHolidayF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    View view;
    SmartRefreshLayout smartRefreshLayout;
    TextView tv_nodata;
    private ListView listView;
    private MyAdapter adapter;
    private ArrayList<ForecastData> listData;
    private FlagMap flagMap;
    private Context context;
    private String date = "";

    /**
     * Indexed by themeMode in getView to pick the row layout; both entries name the same layout.
     */
    private int[] holiday_item_layout = {R.layout.m141_holiday_item, R.layout.m141_holiday_item};

    private int[] item_title_color = {R.color.detail_title, R.color.text_item_title_night};
    private int themeMode = 0;
    private int themeModeLast = 0;

    /**
     * Message 902 redraws the list through showList; any other what value is ignored.
     */
    final android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 902:
                    showList();
                    break;
                default:
                    break;
            }
        }
    };

    private boolean hasCreateView;
    private boolean isVisibleToUser;

    /**
     * Called at view creation. With no data it fetches for the current date. With data it
     * schedules a redraw after 200 ms only when themeMode differs from themeModeLast, and
     * otherwise does nothing.
     */
    private void doTask() {
        if (hasData()) {
            if (themeMode != themeModeLast) {
                sendMessage(902, 200);
            }
        } else {
            doTask(date);
        }
    }

    private void sendMessage(int whatId) {
        sendMessage(whatId, 0);
    }

    /**
     * delayMillis is in milliseconds; 0 queues the message at once.
     */
    private void sendMessage(int whatId, long delayMillis) {
        handler.sendEmptyMessageDelayed(whatId, delayMillis);
    }

    private void sendMessage(int whatId, String obj) {
        Message message = handler.obtainMessage();
        message.what = whatId;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * Date of the most recent request started; empty means none yet or a forced refresh. Each
     * response compares its own date with this value to detect stale results.
     */
    String last_date = "";

    private void doTask(String date1) {
        //查询财经日历数据
        // 访问网络接口
        if (!TextUtils.isEmpty(date1) && !date1.equals(last_date)) {
            last_date = date1;
        }else{
            setRefreshing(false);
            showList();
            return;
        }
        if (Nettools.isNetworkConnected(getActivity())) {
            // Old rows are cleared before the request so they vanish while loading. The adapter
            // holds its own reference to the list, so that is reset to null as well.
            if (listData != null) {
                listData.clear();
                adapter.setListData(null);
                adapter.notifyDataSetChanged();
            }
            setRefreshing(false);
            String time = TimeUtils.getUnixTime(getActivity());
            String unionid = AccountTools.getUserUnionid(getContext());

            // The same values, including the literal "1", are also sent as request parameters;
            // md5key is the MD5 of their concatenation in exactly this order.
            String signStrings = unionid + date1 + TimeUtils.selectTimeZone.diff + "1" + time;
            String md5key = TimeUtils.getMd5Key(signStrings);
            RestService restService = RetrofitAppManager.getInstance().init(getContext());
            Observable observable;
            // Only lang "CN" or "ZH" uses calendarForecast; any other value uses
            // calendarEnForecast.
            if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                observable = restService.calendarForecast("831", "632", unionid, "1", date1, TimeUtils.selectTimeZone.diff, time, md5key, MyApplication.lang);
            } else {
                observable = restService.calendarEnForecast("831", "632", unionid, "1", date1, TimeUtils.selectTimeZone.diff, time, md5key, MyApplication.lang);
            }
            RxJavaUtil.rxIoAndMain(observable, new Subscriber<RestModel.RestData<ForecastData>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the list is redrawn from whatever listData holds and the no-data
                    // label is updated.
                    setRefreshing(false);
                    sendMessage(902);
                    tvNoData();
                }

                @Override
                public void onNext(RestModel.RestData<ForecastData> forecastData) {
                    setRefreshing(false);
                    if (forecastData == null) return;
                    // Each callback captures its own date1. If another date was requested in the
                    // meantime, last_date has moved on and this older response is discarded, so it
                    // cannot overwrite the newer list.
                    if (!date1.equals(last_date)) return;
                    // The response list replaces listData outright; the adapter sees it only when
                    // the 902 message runs showList.
                    listData = forecastData.data;
                        listView.setVisibility(View.VISIBLE);
                        sendMessage(902);

                }
            });
        } else {
            // Without a connection no request is made; the toast text comes from the context saved
            // in onAttach.
            String netNotConnected = context.getString(R.string.network_not_connected);
            MyApplication.setToast(netNotConnected);
            setRefreshing(false);
            tvNoData();
        }
    }

    /**
     * True only when both dates are set and differ, e.g. date "B" after last_date "A". After
     * onRefresh empties last_date it returns false.
     */
    private boolean hasChangeDate() {
        return !TextUtils.isEmpty(date) && !TextUtils.isEmpty(last_date) && !date.equals(last_date);
    }

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.calendar_listview);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    private void initRefresh(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
    }

    private void setRefreshing(boolean b) {
        RefreshUtils.setRefreshing(smartRefreshLayout, b);
    }

    private void tvNoData() {
        // Returns early if called before onCreateView has found the label.
        if (tv_nodata == null) {
            return;
        }
        if (hasData()) {
            tv_nodata.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the shown date. A date equal to last_date only redraws; onRefresh is the path that
     * reloads the same date.
     */
    public void changeDate(String date) {
        this.date = date;
        doTask(date);
    }

    boolean hasData() {
        return listData != null && listData.size() > 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.m141_holiday, null);
        flagMap = new FlagMap();
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        initRefresh(view);
        initListView(view);

        // Saved state takes priority. The argument is read only when no date is set yet, so a date
        // already set on this instance through changeDate is kept.
        if (savedInstanceState != null) {
            date = savedInstanceState.getString("date");
        } else if (TextUtils.isEmpty(date)) {
            date = getArguments().getString("date");
        }
        // Runs before hasCreateView is set, so setUserVisibleHint does not start a second load
        // during view creation.
        doTask();
        hasCreateView = true;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also drops pending 902 redraws; setUserVisibleHint posts 902 again when data exists.
        handler.removeCallbacksAndMessages(null);/*防止内存泄露*/
    }

    @Override
    public void onRefresh() {
        // Clearing last_date lets the guard in doTask pass even when the date is unchanged.
        last_date = "";
        doTask(date);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView ahead of the fragment argument.
        outState.putString("date", date);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // Acts only once the view exists. It fetches when the list is empty or the date has
        // changed since the last request; otherwise it posts a redraw.
        if (isVisibleToUser && hasCreateView) {
            if (!hasData() || hasChangeDate()) {
                doTask(date);
            } else {
                if (hasData()) {
                    sendMessage(902);
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showList() {
        if (adapter != null) {
            // The adapter keeps its own reference, so changes to the fragment's listData reach the
            // screen only through this call.
            adapter.setListData(listData);
            adapter.notifyDataSetChanged();
        }
        tvNoData();
    }

    /**
     * The inner listData field shadows the fragment's field, so getItem and getCount read the list
     * last passed to setListData.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public ForecastData getItem(int i) {
            return listData.get(i);
        }

        @Override
        public int getCount() {
            return listData == null ? 0 : listData.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        private ArrayList<ForecastData> listData;

        public ArrayList<ForecastData> getListData() {
            return listData;
        }

        public void setListData(ArrayList<ForecastData> listData) {
            this.listData = listData;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The layout is chosen from themeMode only when a new row is inflated; recycled
                // rows keep the layout they were built with.
                convertView = LayoutInflater.from(getActivity()).inflate(holiday_item_layout[themeMode], null);
            }
            TextView item_time = ViewHolder.get(convertView, R.id.calendar_item_time);
            TextView item_title = ViewHolder.get(convertView, R.id.item_title);
            ImageView iv_flag = ViewHolder.get(convertView, R.id.iv_flag);
            item_time.setText(getItem(position).getDescription());
            item_title.setText(getItem(position).getCountry() + " " + getItem(position).getArea());

            // For Chinese, the country name is mapped through engMap to a key in imgMap; otherwise
            // the FLAG field is used. Example: lang "ZH" with a country missing from engMap falls
            // to the inner branch and, since "ZH" is not "CN", still tries FLAG. Lang "CN" in the
            // same case gets flag_default.
            if ((TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) && flagMap.getEngMap().get(getItem(position).getCountry()) != null) {
                iv_flag.setImageResource(flagMap.getImgMap().get(flagMap.getEngMap().get(getItem(position).getCountry())));
            } else {
                if (!TextUtils.equals(MyApplication.lang, "CN") && flagMap.getEngMap().get(getItem(position).FLAG) != null) {
                    iv_flag.setImageResource(flagMap.getImgMap().get(flagMap.getEngMap().get(getItem(position).FLAG)));
                } else {
                    iv_flag.setImageResource(R.drawable.flag_default);
                }
            }
            return convertView;
        }
    }
}
