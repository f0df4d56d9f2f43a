/*
 * Shows a list of US economic indicators with previous, forecast and actual values and their
 * publish times, inside a pull-to-refresh layout with a no-data label. Fetching is triggered
 * through handler message 903, which runs doTask. A response with code "0" replaces listData and
 * posts 902, which notifies the adapter and sets the label. The adapter reads the fragment's
 * listData directly, so a new list appears once 902 runs. Tapping a row passes the indicator id
 * and a one-line summary to UrlTools.getCountryIndexAnalysis.
 */
package net.bralaro.goldprice.m141.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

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
import net.bralaro.goldprice.m141.data.USAData;
import net.bralaro.goldprice.m141.tools.UrlTools;
import net.bralaro.goldprice.m141.ui.MainCalendarEventA;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;

public class USADataF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView listView;                                                          //“美国数据”的列表
    private MyAdapter adapter;                                                          //“美国数据”列表适配器
    /**
     * Set in onCreateView; getView inflates rows with it, so rows cannot be built before the view
     * is created.
     */
    private LayoutInflater mInflater = null;
    private List<USAData> listData;                                                     //列表数据
    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so a re-created
     * view reuses the same view tree.
     */
    View view;            //缓存数据

    SmartRefreshLayout smartRefreshLayout;
    private FlagMap flagMap;                                                            //国旗图片
    private TextView tv_no_data;

    private boolean hasCreateView;

    //执行异步消息
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 902 redraws and sets the label, 903 fetches, 899 stops the spinner and reports no
            // connection, 900 only reports no connection.
            switch (msg.what) {
                case 902:
                    if (listData == null || listData.size() == 0) {
                        showList();
                        // The no-data toast and label appear only when calendarPosition is 5; at
                        // other positions an empty result just redraws, leaving the label as it
                        // was.
                        if (MainCalendarEventA.calendarPosition == 5) {
                            Context context = getContext();
                            if (context != null) {
                                MyApplication.setToast(context.getString(R.string.tips_no_data));
                            }
                            tv_no_data.setVisibility(View .VISIBLE);
                        }
                    } else {
                        tv_no_data.setVisibility(View .GONE);
                        showList();
                    }
                    break;

                case 903:
                    doTask();
                    break;

                case 899:
                    setRefreshing(false);
                    if (getContext() != null) MyApplication.setToast(getContext().getString(R.string.network_not_connected));
                    break;
                case 900:
                    if (getContext() != null) MyApplication.setToast(getContext().getString(R.string.network_not_connected));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Synchronized on the fragment. The handler calls it on the main thread, and results come back
     * through RxJavaUtil.rxIoAndMain.
     */
    @SuppressLint("NewApi")
    private synchronized void doTask() {
        // 访问网络接口
        if (Nettools.isNetworkConnected(getActivity())) {
            setRefreshing(false);
            //访问美国数据的列表
            String time = TimeUtils.getUnixTime(getActivity());
            String unionid = AccountTools.getUserUnionid(getContext());

            // Unlike the holiday request, the signature covers only the user id followed by the
            // time; md5key is the MD5 of that concatenation.
            String sign = unionid + time;
            String md5key = TimeUtils.getMd5Key(sign);
            RestService restService = RetrofitAppManager.getInstance().init(getContext());
            Observable observable;
            if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                observable = restService.listUSA("831", "632", unionid, time, md5key, MyApplication.lang);
            } else {
                observable = restService.listEnUSA("831", "632", unionid, time, md5key, MyApplication.lang);
            }
            RxJavaUtil.rxIoAndMain(observable, new Subscriber<RestModel.RestData<USAData>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On error only the spinner stops; the list and the label keep their previous
                    // state.
                    setRefreshing(false);
                }

                @Override
                public void onNext(RestModel.RestData<USAData> list) {
                    setRefreshing(false);
                    // Only code "0" counts as success. Any other code shows the server's msg as a
                    // toast and keeps the previous list.
                    if ("0".equals(list.code)) {
                        // The previous list object is emptied before the reference is replaced.
                        // The adapter shows the new list only after 902 calls
                        // notifyDataSetChanged.
                        if (listData != null) {
                            listData.clear();
                        }
                        listData = list.data;
                        sendMessagewhat(902);
                    } else {
                        MyApplication.setToast(list.msg);
                    }
                }
            });
        } else {
            // Posted rather than handled inline, so the spinner stop and the toast run in the
            // handler.
            sendMessagewhat(899);
        }
    }
    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores taps while the list is empty. Example: forecast "", previous "1.2",
                // actual "1.5" gives "<title> 前值：1.2 预测：-- 公布：1.5".
                if (listData != null && listData.size() != 0){
                    String idxId = listData.get(i).getIdx_id();
                    String forecast = listData.get(i).getForcast().equals("")?"--":listData.get(i).getForcast();
                    String description = listData.get(i).getIdx_title_cn() + " 前值：" + listData.get(i).getPrevious() + " 预测：" + forecast + " 公布：" + listData.get(i).getActual();
                    UrlTools.getCountryIndexAnalysis(getActivity(),idxId,description);
                    }
            }
        });
    }

    private void initRefresh(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
        // The no-data label is found here, and the 902 handler case depends on it.
        tv_no_data = (TextView) view.findViewById(R.id.tv_nodata);
    }
    //发送异步的指定消息，是个通用的格式
    private void sendMessagewhat(int what) {
        handler.sendEmptyMessage(what);
    }

    private void setRefreshing(boolean b) {
        RefreshUtils.setRefreshing(smartRefreshLayout, b);
    }

    public boolean hasData() {
        return listData != null && listData.size() > 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.m141_data_usa, null);
        }
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        flagMap = new FlagMap();
        initRefresh(view);
        initListView(view);
        // The first load is posted rather than run directly, so it starts after onCreateView
        // returns. If onPause comes first, the message is removed.
        sendMessagewhat(903);
        hasCreateView = true;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also removes pending 903 fetches and 902 redraws; if the fragment becomes visible with
        // no data, setUserVisibleHint fetches again.
        handler.removeCallbacksAndMessages(null);/*防止内存泄露*/
    }

    @Override
    public void onRefresh() {
        sendMessagewhat(903);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only after the view exists; a list that already has data is not reloaded when the
        // fragment becomes visible again.
        if (isVisibleToUser && hasCreateView) {
            if (!hasData()) {
                onRefresh();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds no list of its own: every method reads the fragment's listData, so it must not be read
     * while that field is null.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public USAData getItem(int i) {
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

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.m141_usa_data_item, null);
            }
            TextView tvtitle = ViewHolder.get(convertView, R.id.calendar_item_time);
            TextView tvpreviousnumber = ViewHolder.get(convertView, R.id.tv_num_2);
            TextView tvforecastnumber = ViewHolder.get(convertView, R.id.tv_num_5);
            TextView tvactualnumber = ViewHolder.get(convertView, R.id.tv_num_3);
            TextView tvtime = ViewHolder.get(convertView, R.id.tv_time_2);
            TextView tvnexttime = ViewHolder.get(convertView, R.id.tv_time_3);
            // Colors are set on every bind because recycled rows reach this method as well.
            tvactualnumber.setTextColor(USADataF.this.getResources().getColor(R.color.text_main_value));
            tvtitle.setTextColor(USADataF.this.getResources().getColor(R.color.text_main_title));
            tvtitle.setText(getItem(position).getIdx_title_cn());
            tvforecastnumber.setText(getItem(position).getForcast());
            tvpreviousnumber.setText(getItem(position).getPrevious());
            tvactualnumber.setText(getItem(position).getActual());
            // Input and output patterns are both yyyy-MM-dd HH:mm:ss, so the text is shown in the
            // same form it was parsed from.
            tvtime.setText(TimeUtils.formatDate(getItem(position).getPublish(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
            tvnexttime.setText(TimeUtils.formatDate(getItem(position).getNext_publish(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
            return convertView;
        }
    }
}
