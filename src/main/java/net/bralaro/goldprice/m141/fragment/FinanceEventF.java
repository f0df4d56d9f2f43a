/*
 * Shows one day's financial calendar events fetched from a server and lets the user add or remove
 * device calendar reminders for upcoming ones. The day arrives through arguments, saved state or
 * changeDate. doTask requests that day's forecast list and stores the result in listData. The
 * handler's 902 message then runs showList, which marks items that already have calendar events
 * and hands the list to MyAdapter. Reminders are created through a calendar insert intent, and
 * updateReminds and deleteRemind find them again by their description.
 */
package net.bralaro.goldprice.m141.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.PermissionUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.tools.ViewHolder;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m141.data.FlagMap;
import net.bralaro.goldprice.m141.data.ForecastData;
import net.bralaro.goldprice.m141.interfaces.CalendarPermissionListener;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;

/**
 * Passed to RefreshUtils.initLayout as the refresh listener, so a pull gesture on the refresh
 * layout ends in onRefresh.
 */
public class FinanceEventF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    Context context;
    View view;
    TextView tv_nodata;
    /**
     * Day currently shown, compared in getView against yyyy-MM-dd text; while it is empty, doTask
     * sends no request and only redisplays.
     */
    private String date = "";

    /**
     * Set at the end of onCreateView; setUserVisibleHint fetches only once this is true, since
     * doTask uses the adapter and views built there.
     */
    private boolean hasCreateView;
    private boolean isVisibleToUser;
    private ListView callistview;
    private MyAdapter adapter;
    /**
     * Latest server result; after showList the adapter holds this same list object, so clearing it
     * in doTask also empties the adapter's list.
     */
    private ArrayList<ForecastData> listData;
    SmartRefreshLayout smartRefreshLayout;
    private FlagMap flagMap;
    /**
     * Null when the hosting context does not implement the interface; a missing calendar
     * permission is then ignored without a prompt.
     */
    private CalendarPermissionListener calendarPermissionListener;

    /**
     * Created with the no-argument constructor, so messages run on the thread that creates the
     * fragment; 903 reads the date field when handled, not when posted, so the newest changeDate
     * value is used.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 902:
                    showList();
                    break;
                case 903:
                    doTask(date);
                    break;
                default:
                    break;
            }
        }
    };

    private void sendMessage(int what){
        sendMessage(what, 0);
    }

    /**
     * Delay is in milliseconds; all callers go through the one-argument form, so messages run on
     * the next handler turn.
     */
    private void sendMessage(int what, long delay){
        handler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * Queues 903 instead of calling doTask directly; doTask will skip the request if this day
     * equals last_date.
     */
    public void changeDate(String date) {
        this.date = date;
        sendMessage(903);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // A failed cast is caught and ignored, leaving the listener null.
            calendarPermissionListener = ((CalendarPermissionListener) context);
        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.frag_financeevent, null);
        flagMap = new FlagMap();
        tv_nodata = view.findViewById(R.id.tv_nodata);

        initRefresh(view);
        initListView(view);
        // Saved state wins over arguments; arguments are read only when changeDate has not already
        // set a date before the view was built.
        if (savedInstanceState != null) {
            date = savedInstanceState.getString("date");
        } else if(TextUtils.isEmpty(date)){
            Bundle bundle = getArguments();
            date = bundle.getString("date");
        }
        hasCreateView = true;

        return view;
    }

    private void initListView(View view) {
        callistview = (ListView) view.findViewById(R.id.callist);
        adapter = new MyAdapter();
        callistview.setAdapter(adapter);
        callistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void initRefresh(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
    }

    private void delAlertDialog(final String titleStr) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(context.getString(R.string.delSTR))
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRemind(titleStr);
                    }
                }).setNegativeButton(context.getString(R.string.nn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).show();
        // getButton is called after show() because an AlertDialog creates its buttons only when
        // shown; before that it returns null.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
    }

    /**
     * date is in seconds (the unix2 value from getView), hence the multiply by 1000 for the
     * calendar's millisecond begin time; 1000 seconds becomes 1,000,000 ms.
     */
    private void onClick_add2calendar(long date, String title) {
        String[] permission = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

        if(PermissionUtils.checkPermission(getActivity(), permission, 14)){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date * 1000);
            try {
                // The reminder description and HAS_ALARM = 1 set here are exactly what
                // updateReminds filters on, so changing either breaks reminder detection.
                Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.HAS_ALARM, 1)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendar.getTimeInMillis())
                        .putExtra(CalendarContract.Events.TITLE, title)
                        .putExtra(CalendarContract.Events.DESCRIPTION, context.getString(R.string.reminder))
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

                // Request code 120 is matched in onActivityResult, which re-reads calendar events
                // when the chooser returns.
                startActivityForResult(Intent.createChooser(intent, context.getString(R.string.calendar)), 120);

            } catch (Exception e) {
                e.printStackTrace();
                MyApplication.setToast(context.getString(R.string.Calendar));
            }
        }else{
            // Without the permissions no intent is sent; the host is asked to handle the
            // permission through the listener.
            if(calendarPermissionListener != null){
                calendarPermissionListener.permission();
            }
        }
    }

    /**
     * Marks each loaded item as reminded when its description appears in the title of a calendar
     * event carrying the reminder description. Runs only when listData has items and READ_CALENDAR
     * is granted; exceptions are swallowed and the cursor is closed in finally.
     */
    @RequiresPermission(Manifest.permission.READ_CALENDAR)
    private synchronized void updateReminds() {
        if (hasData()) {
            Cursor cursor = null;
            String[] args;
            args = new String[]{context.getString(R.string.reminder), "1"};
            Uri uri = CalendarContract.Events.CONTENT_URI;
            String mSelection = "((description = ?) and (hasAlarm = ?))";
            String title = "";
            try {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                cursor = getActivity().getContentResolver().query(uri, null, mSelection, args, null);
                if (cursor != null) {
                    if (cursor.getCount() == 0) {
                        String[] args2;
                        args2 = new String[]{context.getString(R.string.reminder)};
                        String mSelection2 = "((description = ?))";
                        // fall back to reminders without an alarm
                        cursor.close();
                        cursor = getActivity().getContentResolver().query(uri, null, mSelection2, args2, null);
                    }
                    // Titles are joined into one string with a separator: events A and B give
                    // "A|%%%|B|%%%|", and an item described B is then found by indexOf. A
                    // description that is only part of a longer title also matches.
                    while (cursor.moveToNext()) {
                        int i1 = cursor.getColumnIndex("title");
                        title += cursor.getString(i1);
                        title += "|%%%|";
                    }
                    // If no event is found, title stays empty and every item keeps its previous
                    // isRemind flag.
                    if (!TextUtils.isEmpty(title)) {
                        for (int i = 0; i < listData.size(); i++) {
                            if (title.indexOf(listData.get(i).getDescription()) > -1) {
                                listData.get(i).setIsRemind(true);
                            } else listData.get(i).setIsRemind(false);
                        }
                    }
                }

            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
    }

    /**
     * Deletes calendar events whose description is the reminder string and whose title equals
     * title exactly. It then clears the flag on the first adapter item whose description is
     * contained in title, refreshes the list and shows one toast. Nothing changes on screen when
     * no row is deleted, and exceptions are swallowed.
     */
    @RequiresPermission(Manifest.permission.WRITE_CALENDAR)
    private synchronized void deleteRemind(@Nullable String title) {

        int deleteCount = 0;
        try {
            String[] args = new String[]{context.getString(R.string.reminder), title};
            //检查是否有写日历权限
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            deleteCount = getActivity().getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "((description = ?) and (title= ?))", args);
            if (deleteCount > 0) {
                if (adapter != null) {
                    for (int i = 0; i < adapter.getListData().size(); i++) {
                        if (title.contains(adapter.getListData().get(i).getDescription())) {
                            adapter.getListData().get(i).setIsRemind(false);
                            adapter.notifyDataSetChanged();
                            MyApplication.setToast(context.getString(R.string.ddd));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when both dates are set and differ; after onRefresh or before any fetch last_date
     * is empty, so this yields false and setUserVisibleHint relies on hasData.
     */
    private boolean hasChangeDate() {
        return !TextUtils.isEmpty(date) && !TextUtils.isEmpty(last_date) && !date.equals(last_date);
    }

    /**
     * Day of the last request sent or attempted; doTask does not repeat a request for the same
     * day.
     */
    String last_date = "";

    /**
     * Sends a forecast request for date. If date is empty or equals last_date, it only stops the
     * refresh indicator and shows the current list again.
     */
    private void doTask(final String date) {
        if (TextUtils.isEmpty(date) || date.equals(last_date)) {
            setRefreshing(false);
            showList();
            return;
        }
        // Recorded before the network check, so an offline attempt still counts: a later call for
        // the same day returns early until onRefresh clears last_date.
        last_date = date;

        if (!Nettools.isNetworkConnected(getActivity())) {
            MyApplication.setToast(context.getString(R.string.checkNetwork));
            setRefreshing(false);
            tvNoData();
            return;
        }

        // The old list is cleared and the adapter emptied before the request, so the previous
        // day's items are not shown while the new ones load.
        if(listData != null){
            listData.clear();
        }
        adapter.setListData(null);
        adapter.notifyDataSetChanged();
        setRefreshing(false);

        String timestamp = TimeUtils.getUnixTime(getActivity());
        String userUnionid = AccountTools.getUserUnionid(getContext());

        // The signature input is userUnionid + date + time zone diff + "3" + timestamp, in that
        // order; the same values are also sent as separate parameters below.
        String key = userUnionid + date + TimeUtils.selectTimeZone.diff + "3" + timestamp;
        String md5_key = TimeUtils.getMd5Key(key);

        Observable<RestModel.RestData<ForecastData>> ob;

        // Any language other than CN or ZH uses the English endpoint; both calls take identical
        // arguments.
        if(!TextUtils.equals(MyApplication.lang, "CN") && !TextUtils.equals(MyApplication.lang, "ZH")) {
            ob = RetrofitAppManager.getInstance().init(getContext()).calendarEnForecast(
                    "831",
                    "632",
                    userUnionid,
                    "3",
                    date,
                    TimeUtils.selectTimeZone.diff,
                    timestamp,
                    md5_key,
                    MyApplication.lang
            );
        }else{
            ob = RetrofitAppManager.getInstance().init(getContext()).calendarForecast(
                    "831",
                    "632",
                    userUnionid,
                    "3",
                    date,
                    TimeUtils.selectTimeZone.diff,
                    timestamp,
                    md5_key,
                    MyApplication.lang
            );
        }

        RxJavaUtil.rxIoAndMain(ob, new Subscriber<RestModel.RestData<ForecastData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // listData was already cleared, so the queued 902 shows an empty list and the
                // no-data text becomes visible.
                setRefreshing(false);
                sendMessage(902);
                tvNoData();
            }

            @Override
            public void onNext(RestModel.RestData<ForecastData> forecastRestData) {
                setRefreshing(false);
                // An answer for a date the page no longer shows is dropped: coming into view the
                // page asks for its own date while the picked one is asked for too, and the later
                // answer would otherwise win.
                if (!TextUtils.equals(date, FinanceEventF.this.date)) return;
                // A null response posts no 902, so the emptied list stays and the no-data text is
                // not updated.
                if (forecastRestData == null) return;
                listData = forecastRestData.data;
                callistview.setVisibility(View.VISIBLE);
                // Display goes through the handler, so showList applies reminder flags before the
                // adapter receives the list.
                sendMessage(902);
            }
        });

    }

    /**
     * Keeps its own reference to the rows, set by showList and doTask; a null list counts as zero
     * rows.
     */
    private class MyAdapter extends BaseAdapter {
        private ArrayList<ForecastData> listData;

        public ArrayList<ForecastData> getListData() {
            return listData;
        }

        public void setListData(ArrayList<ForecastData> listData) {
            this.listData = listData;
        }

        @Override
        public int getCount() {
            return listData == null ? 0 : listData.size();
        }

        @Override
        public ForecastData getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_forecast, null);
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_forecast_en, null);
                }
            }
            final TextView tv_title = (TextView) ViewHolder.get(convertView, R.id.txt_title);
            final TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.txt_time);
            final TextView tv_date = (TextView) ViewHolder.get(convertView, R.id.txt_date);
            final RelativeLayout relativeLayout = (RelativeLayout) ViewHolder.get(convertView, R.id.reminder);
            final ImageView level = (ImageView) ViewHolder.get(convertView,R.id.level);
            final ImageView img = (ImageView) ViewHolder.get(convertView, R.id.img);
            final TextView country = (TextView) ViewHolder.get(convertView, R.id.country);
            // Title color is reset to gray first because a recycled row may still carry the red of
            // an earlier importance-3 item.
            tv_title.setTextColor(getResources().getColor(R.color.txtgray));

            // Importance values 3, 2 and 1 select red, orange and yellow level images; only 3 also
            // turns the title red.
            final String importance=getItem(position).getImportance();
            if("3".equals(importance)){
                tv_title.setTextColor(getResources().getColor(R.color.red));
                level.setImageResource(R.drawable.level_red);
            }else if("2".equals(importance)){
                level.setImageResource(R.drawable.level_orange);
            }else if("1".equals(importance)){
                level.setImageResource(R.drawable.level_yellow);
            }

            country.setText(getItem(position).getCountry());
            final String titleStr = getItem(position).getDescription();
            tv_title.setText(titleStr);


            // Only time_flag "1" items show a time and date; other items show "--:--", no date and
            // no reminder control.
            if ("1".equals(getItem(position).getTime_flag())) {
                final int unix = TimeUtils.getUnixTimeInt(context);
                final int unix2 = TimeUtils.makeDate2Int(getItem(position).getPublish());
                // The reminder control appears only when the publish time is later than the
                // current time from TimeUtils.
                if (unix2 > unix) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    if (getItem(position).isRemind()) {
                        ViewHolder.get(relativeLayout, R.id.noclock).setVisibility(View.GONE);
                        ViewHolder.get(relativeLayout, R.id.clock).setVisibility(View.VISIBLE);

                    } else {
                        ViewHolder.get(relativeLayout, R.id.noclock).setVisibility(View.VISIBLE);
                        ViewHolder.get(relativeLayout, R.id.clock).setVisibility(View.GONE);
                    }
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isRemind is read at click time, so a flag changed by updateReminds
                            // or deleteRemind after binding still decides between delete and add.
                            if (getItem(position).isRemind()) {
                                delAlertDialog(titleStr);
                            } else {
                                onClick_add2calendar(unix2, titleStr);
                            }
                        }
                    });
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }

                long date = TimeUtils.makeDate2Int(getItem(position).getPublish(), "yyyy-MM-dd HH:mm:ss");
                tv_time.setText(TimeUtils.getTimeLongToStr("HH:mm", date));
                String ttt = TimeUtils.getTimeLongToStr("yyyy-MM-dd", date);
                // The day label is shown only when the event's yyyy-MM-dd day differs from the
                // selected date, using a Chinese month-day format under CN or ZH; on the selected
                // day it stays blank.
                if (!TextUtils.equals(ttt, FinanceEventF.this.date)) {
                    if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                        tv_date.setText(TimeUtils.getTimeLongToStr("MM月dd日", date));
                    } else {
                        tv_date.setText(TimeUtils.getTimeLongToStr("MM-dd", date));
                    }
                } else {
                    tv_date.setText("");
                }

            } else {
                relativeLayout.setVisibility(View.GONE);
                tv_time.setText("--:--");
                tv_date.setText("");
            }

            // Under CN or ZH the country text is looked up first and only ZH falls back to the
            // FLAG field; other languages use FLAG alone. The engMap value is the key into imgMap,
            // and a miss shows the nothing drawable.
            if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                if (flagMap.getEngMap().get(getItem(position).getCountry()) != null)
                    img.setImageResource(flagMap.getImgMap().get(flagMap.getEngMap().get(getItem(position).getCountry())));
                else if (!TextUtils.equals(MyApplication.lang, "CN") && flagMap.getEngMap().get(getItem(position).FLAG) != null)
                    img.setImageResource(flagMap.getImgMap().get(flagMap.getEngMap().get(getItem(position).FLAG)));
                else img.setImageResource(R.drawable.nothing);
            } else {
                if (flagMap.getEngMap().get(getItem(position).FLAG) != null)
                    img.setImageResource(flagMap.getImgMap().get(flagMap.getEngMap().get(getItem(position).FLAG)));
                else img.setImageResource(R.drawable.nothing);
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Whatever the result code, returning from the chooser re-reads reminders so the clock
        // icons match the calendar.
        if (requestCode == 120) {
            updateReminds();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreateView, where it takes priority over the arguments.
        outState.putString("date", date);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (hasCreateView) {

                if (!hasData() || hasChangeDate()) {
                    doTask(date);
                } else if (hasData()) {
                    sendMessage(902);
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    boolean hasData() {
        return listData != null && listData.size() > 0;
    }

    /**
     * Reminder flags are set on listData before the adapter gets it; the no-data text then follows
     * the list's state.
     */
    public void showList() {
        updateReminds();
        if (adapter != null) {
            adapter.setListData(listData);
            adapter.notifyDataSetChanged();
        }
        tvNoData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending 902 and 903 messages are dropped, so a date change queued just before pausing
        // does not run afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        last_date = "";
        doTask(date);
    }

    private void setRefreshing(boolean refreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, refreshing);
    }

    /**
     * Returns early before onCreateView has found the view; otherwise the text is visible exactly
     * when listData has no items.
     */
    private void tvNoData() {
        if (tv_nodata == null) {
            return;
        }
        if (hasData()) {
            tv_nodata.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }
}
