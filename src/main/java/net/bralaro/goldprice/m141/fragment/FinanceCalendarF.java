/*
 * Shows one day of economic-calendar rows. It fetches them for date through RestService, narrows
 * them by the importance and country settings of CalFilterPopWin, optionally reverses them and
 * hands the result to MyAdapter, which draws the rows and offers calendar reminders and a detail
 * link. UI work runs in the handler's switch, so network callbacks, the Timer thread and the
 * broadcast receiver post message codes to it. setCut4Rule finds the first row still showing
 * pendingStr, and checkAutoRefresh plans refetches around that row's time. Pushed rows from
 * DateReceiver replace matching rows in listData and hold back fetched data until message 4660
 * fires three seconds later.
 */
package net.bralaro.goldprice.m141.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.PermissionUtils;
import net.bralaro.goldprice.m000.tools.Str2Obj;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.tools.ViewHolder;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m141.data.CalData;
import net.bralaro.goldprice.m141.data.FlagMap;
import net.bralaro.goldprice.m141.interfaces.CalendarPermissionListener;
import net.bralaro.goldprice.m141.tools.CalFilterPopWin;
import net.bralaro.goldprice.m141.tools.UrlTools;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;

/**
 * Needs a "date" string in its arguments on first creation, because onCreateView reads
 * getArguments() when no state was saved and date is empty. A host that implements
 * CalendarPermissionListener is told when calendar permission is missing. CalFilterPopWin calls
 * clickComplete to apply new filter settings.
 */
public class FinanceCalendarF extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CalFilterPopWin.FilterListener {
    /**
     * Day sent to the server as cateName; getView compares it with each row's yyyy-MM-dd text to
     * decide whether the row shows its own date label.
     */
    private String date = "";
    private Context context;
    /**
     * listData holds the fetched rows in server order and is the list that pushed rows patch;
     * listDataImp is the subset matching the importance filter, rebuilt by setCut4Rule;
     * listDataFilter is the country-filtered, possibly reversed list that checkSort hands to the
     * adapter.
     */
    private ArrayList<CalData> listData, listDataFilter, listDataImp;
    /**
     * Copied from CalFilterPopWin; when true, checkSort reverses listDataFilter before display.
     */
    private boolean isDescending;
    private MyAdapter adapter;
    private ListView callistview;
    private LayoutInflater mInflater;
    private FlagMap flagMap;

    /**
     * hasCreateView lets setUserVisibleHint refresh only once the views exist.
     */
    private boolean hasCreateView, hasOnResume;
    /**
     * Written by setUserVisibleHint; visible2User returns at once while it is false.
     */
    public boolean isVisibleToUser;
    SmartRefreshLayout smartRefreshLayout;


    TextView tv_nodata;

    /**
     * Seconds; both start at -1, and hasRefresh reports true only once both are positive.
     */
    private int refreshTime = -1;
    private int refreshTimeLast = -1;

    /**
     * Comma-separated country names with a leading comma, read from CalFilterPopWin; an empty
     * value or one containing ",全部" keeps every country.
     */
    private String filterCountry = ",全部";

    /**
     * Importance filter text from CalFilterPopWin. Containing "全部" shows all rows; otherwise
     * setCut4Rule keeps importance "1", "2" or "3" rows when it contains "低", "中" or "高"
     * respectively.
     */
    private String SeekImport = ",全部";

    /**
     * Receives every UI step by message code; queued messages are removed in onPause and when the
     * fragment becomes hidden, which drops pending polls and pushed updates.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {//处理UI返回结果

        public void handleMessage(Message message) {
            switch (message.what) {

                // Posted three seconds after a pushed row. It clears the push lock so fetches may
                // replace listData again, then rescans for the first pending row and re-plans
                // polling from that row's time. The index is reset first because
                // initSetAutoRefresh records only the first hit.
                case 4660:  //主要是再次自动刷新
                    isUdp2Updata = false;
                    if (hasData()) {
                        firstRemindsPosition = -1;
                        for (int h = 0; h < listData.size(); h++) {
                            initSetAutoRefresh(listData.get(h), h);
                        }
                        checkAutoRefresh();
                    }
                    break;

                // Needs firstRemindsPosition >= 0. With testCount starting at -1, three messages
                // pass (counts 0, 1 and 2). Each pushes a copy of the first pending row whose
                // prediction and actual equal its last value, then re-posts itself after 600 ms;
                // the fourth message ends the chain.
                case 4659://仿网络测试的刷新数据
                    testCount++;
                    if (testCount >= 0 && testCount <= 2) {
                        CalData calData = new CalData();
                        CalData calData1 = listData.get(firstRemindsPosition);
                        calData.setId(calData1.getId());
                        calData.setCalCountry(calData1.getCalCountry());
                        calData.FLAG = calData1.FLAG;
                        calData.setIdxid(calData1.getIdxid());
                        calData.setCalItem(calData1.getCalItem());
                        calData.setStatus(calData1.getStatus());
                        calData.setCalTimeUnix((int) calData1.getCalTimeUnix());
                        calData.setCalTime(calData1.getCalTime());
                        calData.setCalImportance(calData1.getCalImportance());
                        calData.setCalLastValue(calData1.getCalLastValue());
                        calData.setCalPrediction(calData1.getCalLastValue());
                        calData.setCalActual(calData1.getCalLastValue());
                        calData.setRes("");
                        calData.setUnKonwn("");
                        setUdpData(calData);
                        handler.sendEmptyMessageDelayed(4659, 600);
                    }
                    break;
                // Polling tick from checkAutoRefresh or refreshTimeHandle. It fetches with
                // manualRefresh false, so a repeated day still reaches the network, and it is
                // skipped while a pushed row holds the lock.
                case 1203:  //更新数据次数
                    if (!isUdp2Updata)
                        doTask(date, false);
                    break;
                // Sent after a fetch or a doTask shortcut; showList recomputes reminders,
                // positions, filtering and the no-data text.
                case 902://更新列表
                    showList();
                    break;
                case 900:
                    MyApplication.setToast(context.getString(R.string.fxwe_toast_netWrong));
                    break;
                // Manual fetch: with data loaded and date equal to last_date it only redraws;
                // otherwise the list is cleared first.
                case 903://重新获取数据
                    doTask(date);
                    break;
                // obj is the trimmed push payload posted by DateReceiver.
                case 9903:  //udp2
                    setUdpData(message.obj.toString());
                    break;
            }
        }

        ;
    };
    /**
     * Starts at -1 so that the first 4659 message raises it to 0 and is handled.
     */
    private int testCount = -1;

    /**
     * Overwritten in initListView by the fxwe_undate resource; a row whose actual value equals it
     * counts as not yet released.
     */
    private String pendingStr = "待公布";// 在val 为往前移位，当后面移位时，如果最后一条数据不为此值，不往上滚动代码
    /**
     * Day of the last request; cleared by onRefresh to force a fetch and compared with date by
     * hasChangeDate.
     */
    private String last_date = "";

    /**
     * REFRESH_TIME is in milliseconds for handler delays; PERIOD_TIME is in seconds for the Timer
     * period and the countdown steps.
     */
    private final int REFRESH_TIME = 3000;
    private final int PERIOD_TIME = 10;//定义时间间隔
    private final int REFRESH_TIMES_MAX = 6;//定义最大更新次数
    /**
     * Counts consecutive short-delay polls; checkAutoRefresh stops posting 1203 once it reaches
     * REFRESH_TIMES_MAX. A countdown, a pushed row or a release time still ahead resets it.
     */
    private int refreshTimes = 0;//记录更新次数
    /**
     * Unix seconds cast to int, compared with TimeUtils.getUnixTimeInt in checkAutoRefresh.
     */
    private int firstRemindsTime = 0;//第一条待公布数据的时间
    private int cut4RulePosition = -1;//4的规则，一开始设置没到的
    private int cut4RuleImportantPos = -1;//如果有重要等级，4的规则
    /**
     * Index in listData, not in the filtered list, of the first pending row; -1 when none was
     * found.
     */
    private int firstRemindsPosition = -1;

    /**
     * The Timer is created once and reused; startCutTime replaces only its task and stopCutTime
     * cancels only its task.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Seconds until firstRemindsTime, set by checkAutoRefresh and lowered by PERIOD_TIME on each
     * MyTimerTask run.
     */
    private int remindsBetweenTime = 24 * 60 * 60;

    /**
     * Mode of the last fetch that reached the network; checkSort scrolls to the first pending row
     * only when it is true.
     */
    private boolean manualRefresh;
    /**
     * Set by setUdpData; cleared by message 4660, onResume and setUserVisibleHint.
     */
    private boolean isUdp2Updata = false;//如果udp2更新了，在给svr更新前，不更新图

    public FinanceCalendarF() {

    }

    /**
     * Plans the next fetch from the time left until the first pending row. Example: with 35 s left
     * the Timer starts and counts 35, 25, 15, 5; at 5 refreshTimeHandle posts 1203 five seconds
     * later, at the release time. With under 10 s left the Timer is stopped and 1203 is posted
     * directly. It fires after the remaining seconds, or after REFRESH_TIME once the time has
     * passed, for at most REFRESH_TIMES_MAX polls.
     */
    private void checkAutoRefresh() {//两个地方需要这个设置
        remindsBetweenTime = firstRemindsTime - TimeUtils.getUnixTimeInt(context);
        //间隔时间短于一个周期时用消息延时刷新
        if (remindsBetweenTime < PERIOD_TIME) {
            stopCutTime();//取消正在运行的实时刷新定时器
            // Each overdue poll leads back here through showList, so refreshTimes climbs 1, 2 and
            // so on. While the row stays pending, six polls are posted and then no more.
            if (refreshTimes < REFRESH_TIMES_MAX) {//如果更新的次数没超过最大，用刷新约定
                if (remindsBetweenTime > 0) {
                    // A release time still ahead restarts the count and replaces any queued tick,
                    // so only one 1203 waits for it.
                    refreshTimes = 0;
                    handler.removeMessages(1203);
                    handler.sendEmptyMessageDelayed(1203, remindsBetweenTime * 1000);
                } else {
                    handler.sendEmptyMessageDelayed(1203, REFRESH_TIME);
                }
            }
            refreshTimes++;
        } else {
            // With ten or more seconds left, the countdown timer takes over and the poll count
            // starts again.
            startCutTime();//开始定时器刷新实际值ok
            refreshTimes = 0;
        }
    }

    /**
     * 排序方法
     */

    private synchronized void checkSort() {

        // Builds the displayed list. It picks listDataImp when an importance filter is active and
        // listData otherwise, then applies the country filter. It stores the first pending row in
        // cut4RulePosition so getView pads it, reverses the list for descending order and pushes
        // the result to the adapter. showList, setUdpData and clickComplete under an importance
        // filter call setCut4Rule first so listDataImp is current.
        if (!SeekImport.contains("全部"))
            setlistDataFilter(listDataImp);
        else
            setlistDataFilter(listData);
        cut4RulePosition = -1;
        // Example in ascending order: rows 0-3 released and row 4 pending give cut4RulePosition 4.
        // With no pending row, no position matches a real row and nothing is padded.
        if (listDataFilter.size() > 0) {
            for (int i = 0; i < listDataFilter.size(); i++) {
                String actual = listDataFilter.get(i).getCalActual(pendingStr);
                if (pendingStr.equals(actual)) {
                    cut4RulePosition = i;
                    break;
                }
            }
            if (isDescending) {
                Collections.reverse(listDataFilter);//反开数据

                // After reversing, the index is counted from the end. For example, with 10 rows
                // and the first pending row at index 3, that row is now at 6 and the last released
                // one at 7: row 7 is padded, where released and pending rows meet as in ascending
                // order, and setSelection(6) below scrolls to the row above it.
                cut4RulePosition = listDataFilter.size() - cut4RulePosition;//用总数去减
            }
        }
        adapter.setListData(listDataFilter);
        // Scrolls only after a manual fetch and only when the first pending row is not at the top;
        // setSelection(cut4RulePosition - 1) puts the last released row first. The pending row
        // must exist in the source list: listDataImp under an importance filter, listData
        // otherwise.
        if (manualRefresh && cut4RulePosition > 0) {
            if (!SeekImport.contains("全部") && cut4RuleImportantPos >= 0) {
                callistview.setSelection(cut4RulePosition - 1);
            } else if (SeekImport.contains("全部") && firstRemindsPosition >= 0) {
                callistview.setSelection(cut4RulePosition - 1);
            }
        }
    }

    /**
     * 删除提醒确认框
     */
    private void delAlertDialog(final String titleStr) {

        // Confirms removal of the reminder whose event title is titleStr; cancel or back only
        // dismisses the dialog.
        final android.app.AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(context.getString(R.string.fxwe_endtime))
                .setPositiveButton(context.getString(R.string.fxwe_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRemind(titleStr);
                    }
                })
                .setNegativeButton(context.getString(R.string.fxwe_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(true).show(); //点返回键可以取消
        // getButton is called after show() because AlertDialog creates its buttons when it is
        // shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
    }

    /**
     * 删除日历,记录->参照->数据库，只能删除 app增加过的日历
     *
     * @param calendar_title 日历标题
     */
    private synchronized void deleteRemind(String calendar_title) {
        // Deletes calendar events whose description is the app's fxwe_sao_des text and whose title
        // is the item name, so events with the same title but another description are kept.
        // Without WRITE_CALENDAR it returns silently, and any exception is swallowed.
        try {
            String[] selection = new String[]{context.getString(R.string.fxwe_sao_des), calendar_title};
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED)
                return;
            int count = getActivity().getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "((description = ?) and (title= ?))", selection);
            // Only the first adapter row with that title is cleared. The adapter holds the same
            // CalData objects as the lists it was filled from, so the flag change is visible there
            // too.
            if (count > 0) {
                if (adapter != null) {
                    for (int i = 0; i < adapter.getCalData().size(); i++) {
                        if (calendar_title.equals(adapter.getCalData().get(i).getCalItem())) {
                            adapter.getCalData().get(i).setIsRemind(false);
                            adapter.notifyDataSetChanged();
                            MyApplication.setToast(context.getString(R.string.fxwe_fxwe_del_success));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws the rows of its own list, filled by copying references through setListData. A click on
     * the remind area adds or deletes a calendar reminder; a click on a row opens the item's
     * analysis.
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * Separate from the fragment's lists, so clearing or refilling listDataFilter does not
         * change what is shown until setListData is called.
         */
        private ArrayList<CalData> listData;

        @Override
        public int getCount() {
            return listData == null ? 0 : listData.size();
        }

        @Override
        public CalData getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 设置内容和是否显示
         */
        private void setContent(TextView SeekImportTv, TextView impactKongTxtTv, String content) {
            // Shows the text and its companion label when content is non-empty and hides both
            // otherwise; the label may be null.
            if (!"".equals(content) && content != null) {
                SeekImportTv.setVisibility(View.VISIBLE);
                if (impactKongTxtTv != null)
                    impactKongTxtTv.setVisibility(View.VISIBLE);
                SeekImportTv.setText(content);
            } else {
                SeekImportTv.setVisibility(View.GONE);
                if (impactKongTxtTv != null)
                    impactKongTxtTv.setVisibility(View.GONE);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Recycled views are reused as they are, so every property set below must also be
            // reset for other rows. New views use the Chinese layout for CN and ZH and the English
            // one otherwise.
            View view = convertView;
            if (view == null) {
                if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH"))
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_financecalendar, null);
                else
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_financecalendar_en, null);
            }
            LinearLayout layout_bottom = (LinearLayout) ViewHolder.get(view, R.id.layout_bottom_cal);
            TextView calendar_item = (TextView) ViewHolder.get(view, R.id.tv_item_name_calendar_item);
            TextView calendar_last = (TextView) ViewHolder.get(view, R.id.tv_last_calendar_item);
            TextView calendar_prediction = (TextView) ViewHolder.get(view, R.id.tv_prediction_calendar_item);
            TextView calendar_actual = (TextView) ViewHolder.get(view, R.id.tv_actual_calendar_item);
            TextView calendar_face_smile_calendar_item = (TextView) ViewHolder.get(view, R.id.tv_face_smile_calendar_item);

            TextView tv_time_cal_morning_timeline = (TextView) ViewHolder.get(view, R.id.tv_time_cal_morning_timeline);
            TextView tv_date_cal_morning_timeline = (TextView) ViewHolder.get(view, R.id.tv_date_cal_morning_timeline);

            RelativeLayout layout_remind = (RelativeLayout) ViewHolder.get(view, R.id.layout_remind);
            ImageView img_calendar_Import_item = (ImageView) ViewHolder.get(view, R.id.img_calendar_Import_item);

            ImageView iv_calindar_national = (ImageView) ViewHolder.get(view, R.id.iv_calindar_national);
            TextView tv_name = (TextView) ViewHolder.get(view, R.id.tv_name);


            TextView tv_duokong_ducer = (TextView) ViewHolder.get(view, R.id.tv_duokong_ducer);
            TextView tv_duokong_kong = (TextView) ViewHolder.get(view, R.id.tv_duokong_kong);
            TextView tv_duokong_ducer_txt = (TextView) ViewHolder.get(view, R.id.tv_duokong_ducer_txt);
            TextView tv_duokong_kong_txt = (TextView) ViewHolder.get(view, R.id.tv_duokong_kong_txt);

            // Default colours are restored before the importance check because a recycled view may
            // still carry the red of an importance "3" row.
            calendar_item.setTextColor(getContext().getColor(R.color.calendar_item_color));
            calendar_actual.setTextColor(getContext().getColor(R.color.calendar_item_color));
            calendar_face_smile_calendar_item.setTextColor(getContext().getColor(R.color.cal_negative));
            String SeekImportance = getItem(position).getCalImportance();
            if ("3".equals(SeekImportance)) {
                calendar_item.setTextColor(getContext().getColor(R.color.calendar_red));
                calendar_actual.setTextColor(getContext().getColor(R.color.calendar_red));
                calendar_face_smile_calendar_item.setTextColor(getContext().getColor(R.color.calendar_red));
                img_calendar_Import_item.setImageResource(R.mipmap.icon_calendar_Import_3);
            } else if ("2".equals(SeekImportance)) {
                img_calendar_Import_item.setImageResource(R.mipmap.icon_calendar_Import_2);
            } else if ("1".equals(SeekImportance)) {
                img_calendar_Import_item.setImageResource(R.mipmap.icon_calendar_Import_1);
            }
            String calItem = getItem(position).getCalItem();

            String idxid = getItem(position).getIdxid();
            // Rows with this fixed idxid, or whose item name contains both given phrases, get a
            // bordered background; all other rows are reset to white.
            if ("112015032410000289".equals(idxid) || (calItem.contains("美国") && calItem.contains("季调后非农就业人口"))) {
                layout_bottom.setBackgroundResource(R.drawable.border_listview_week_calendar);
            } else
                layout_bottom.setBackgroundResource(R.color.white);

            // The impact texts come from setCut4Rule, which splits the res field at "|".
            setContent(tv_duokong_ducer, tv_duokong_ducer_txt, getItem(position).getImpact_duo());
            setContent(tv_duokong_kong, tv_duokong_kong_txt, getItem(position).getImpact_kong());

            calendar_item.setText(calItem);
            tv_name.setText(getItem(position).getCalCountry());
            calendar_last.setText(getItem(position).getCalLastValue());
            calendar_prediction.setText(getItem(position).getCalPrediction());
            calendar_actual.setText(getItem(position).getCalActual(pendingStr));
            tv_time_cal_morning_timeline.setText(TimeUtils.getTimeLongToStr("HH:mm", getItem(position).getCalTimeUnix()));

            // A row whose own day differs from date shows a date label, formatted as MM月dd日 for CN
            // and ZH and as MM-dd otherwise; rows on date hide the label.
            if (!TextUtils.equals(TimeUtils.getTimeLongToStr("yyyy-MM-dd", getItem(position).getCalTimeUnix()), date)) {
                tv_date_cal_morning_timeline.setVisibility(View.VISIBLE);
                if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH"))
                    tv_date_cal_morning_timeline.setText(TimeUtils.getTimeLongToStr("MM月dd日", getItem(position).getCalTimeUnix()));
                else
                    tv_date_cal_morning_timeline.setText(TimeUtils.getTimeLongToStr("MM-dd", getItem(position).getCalTimeUnix()));
            } else {
                tv_date_cal_morning_timeline.setText("");
                tv_date_cal_morning_timeline.setVisibility(View.GONE);
            }

            // CN and ZH look the flag up by country name, other languages by FLAG, each through
            // the name map and then the image map. ZH falls through to the FLAG lookup when the
            // name is unknown, and with no match the default flags_23 image is used.
            if ((TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) && flagMap.getEngMap().get(getItem(position).getCalCountry()) != null) {
                iv_calindar_national.setImageResource(flagMap.getImgMap().get(flagMap.getEngMap().get(getItem(position).getCalCountry())));
            } else if (!TextUtils.equals(MyApplication.lang, "CN") && flagMap.getEngMap().get(getItem(position).FLAG) != null) {
                iv_calindar_national.setImageResource(flagMap.getImgMap().get(flagMap.getEngMap().get(getItem(position).FLAG)));
            } else {
                iv_calindar_national.setImageResource(R.mipmap.flags_23);
            }
            final long add_cal_unixtime = getItem(position).getCalTimeUnix();
            final String add_cal_title = getItem(position).getCalItem();


            // The remind toggle appears only for pending rows; the checked icon marks rows that
            // updateReminds found in the calendar.
            if (calendar_actual.getText().toString().equals(pendingStr)) {//没有公布数据添加提醒
                layout_remind.setVisibility(View.VISIBLE);
                if (getItem(position).isRemind()) {
                    ViewHolder.get(layout_remind, R.id.imgview_remind).setVisibility(View.GONE);
                    ViewHolder.get(layout_remind, R.id.imgview_remind_checked).setVisibility(View.VISIBLE);
                } else {
                    ViewHolder.get(layout_remind, R.id.imgview_remind).setVisibility(View.VISIBLE);
                    ViewHolder.get(layout_remind, R.id.imgview_remind_checked).setVisibility(View.GONE);
                }
                layout_remind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-read at click time, when the row may have been released or the view
                        // rebound to another item.
                        if (calendar_actual.getText().toString().equals(pendingStr)) {
                            if (getItem(position).isRemind()) {//删除
                                delAlertDialog(add_cal_title);
                            } else {
                                onClick_add2calendar(add_cal_unixtime, add_cal_title);
                            }
                        }
                    }
                });
            } else {
                layout_remind.setVisibility(View.GONE);
            }

            // 跳转详情
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a one-line summary of the name, last, prediction ("--" when empty)
                    // and actual values, and passes it with idxid to
                    // UrlTools.getCountryIndexAnalysis.
                    String idxid = getItem(position).getIdxid();
                    String calPrediction = getItem(position).getCalPrediction().equals("") ? "--" : getItem(position).getCalPrediction();
                    String str = getItem(position).getCalItem() + " "
                            + context.getString(R.string.fxwe_Last)
                            + getItem(position).getCalLastValue() + " "
                            + context.getString(R.string.fxwe_prediction) + calPrediction + " "
                            + context.getString(R.string.fxwe_actual)
                            + getItem(position).getCalActual(pendingStr);
                    UrlTools.getCountryIndexAnalysis(getActivity(), idxid, str);
                }
            });

            // Only the row at cut4RulePosition gets an 8 dp top gap; the else branch clears the
            // gap on recycled views.
            if (cut4RulePosition == position) {
                view.setPadding(0, DensityUtil.dip2px(context, 8), 0, 0);
            } else {
                view.setPadding(0, 0, 0, 0);
            }
            return view;
        }

        /**
         * Returns the live list, so callers that change its items must call notifyDataSetChanged.
         */
        public ArrayList<CalData> getCalData() {

            return listData;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Copies the elements of listData into the adapter's own list; null or empty input leaves
         * that list empty, and every call redraws.
         */
        public void setListData(ArrayList<CalData> listData) {
            if (this.listData == null)
                this.listData = new ArrayList<>();
            else if (this.listData.size() > 0)
                this.listData.clear();
            if (listData != null && listData.size() > 0)
                this.listData.addAll(listData);
            notifyDataSetChanged();
        }
    }

    /**
     * Both short forms request a manual fetch; polling calls doTask(date, false) directly.
     */
    private void doTask() {
        doTask(date);
    }

    /**
     * 获取指定日期的日历数据
     *
     * @param calDate 日期
     */
    private void doTask(String calDate) {
        doTask(calDate, true);
    }

    private void sendMessage(int type) {
        sendMessage(type, 0);
    }

    /**
     * Delays are in milliseconds; sendMessage(type) posts at once.
     */
    private void sendMessage(int type, long timeing) {
        handler.sendEmptyMessageDelayed(type, timeing);
    }

    /**
     * Handles a pushed payload only when rows are loaded. The text needs a '{' and a '}' after its
     * first character before Str2Obj parses it into a CalData.
     */
    private void setUdpData(String udpData) {
        if (!hasData() || adapter == null) return;
        if (udpData.trim().contains("{") && udpData.trim().indexOf("}") > 0) {
            CalData calData = new Str2Obj().getCalendarItemFromStr(udpData);
            setUdpData(calData);
        }
    }

    private void doTask(String cateName, boolean manualRefresh) {
        // With data already loaded and the date empty, or a manual call for the same date, the
        // network is skipped and the list is only redrawn. onRefresh clears last_date to force a
        // fetch; the automatic poll always fetches.
        if (hasData() && (TextUtils.isEmpty(cateName) || (manualRefresh && cateName.equals(last_date)))) {
            setRefreshing(false);
            sendMessage(902);
            return;
        }

        // Recorded before the connectivity check, so hasChangeDate compares with the last
        // requested day even if that request failed.
        last_date = cateName;
        if ((Nettools.isNetworkConnected(getActivity()))) {
            this.manualRefresh = manualRefresh;
            // A manual fetch empties the list on screen before loading; an automatic poll keeps
            // the old rows visible until the reply arrives.
            if (this.manualRefresh) {
                if (listData != null)
                    listData.clear();
                adapter.setListData(listData);
            }

            // The request is signed: unionId, day, time-zone difference and current Unix time are
            // joined and passed to TimeUtils.getMd5Key, and the same values go with the request.
            String unix = TimeUtils.getUnixTime(getActivity());
            String unionId = AccountTools.getUserUnionid(getContext());
            String keyStr = unionId + cateName + TimeUtils.selectTimeZone.diff + unix;
            String RE_key = TimeUtils.getMd5Key(keyStr);
            RestService restService = RetrofitAppManager.getInstance().init(getContext());
            Observable<RestModel.RestData<CalData>> astroData;
            // CN and ZH call the calendar endpoint and other languages call calendarEn, with the
            // same arguments.
            if ((TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")))
                astroData = restService.calendar("831", "632", unionId, cateName, TimeUtils.selectTimeZone.diff, unix, RE_key, MyApplication.lang);
            else
                astroData = restService.calendarEn("831", "632", unionId, cateName, TimeUtils.selectTimeZone.diff, unix, RE_key, MyApplication.lang);
            RxJavaUtil.rxIoAndMain(astroData, new Subscriber<RestModel.RestData<CalData>>() {
                @Override
                public void onNext(RestModel.RestData<CalData> calDataRestData) {
                    // context is set in onAttach; a reply that arrives while it is null is
                    // dropped.
                    if (context != null) {
                        setRefreshing(false);
                        // While a pushed row holds the lock the reply is dropped, so the server
                        // answer cannot overwrite the pushed row.
                        if (!isUdp2Updata && calDataRestData != null) {
                            // The reply's list becomes listData by reference; message 902 then
                            // rebuilds listDataImp, filtering and reminders from it.
                            listData = calDataRestData.data;
                            callistview.setVisibility(View.VISIBLE);
                            sendMessage(902);

                        }
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The no-data text appears only if no earlier rows are held.
                    setRefreshing(false);
                    tvNoData();
                }
            });
        } else {
            // Offline: a toast when attached, the spinner is stopped, and the no-data text shows
            // when nothing is held.
            if (context != null)
                MyApplication.setToast(context.getString(R.string.fxwe_toast_netWrong));

            setRefreshing(false);

            tvNoData();
        }
    }

    /**
     * Posts type with obj after timeing milliseconds; does nothing if handler is null.
     */
    private void sendMessage(int type, Object object, long timeing) {
        Message message;
        if (handler != null) {
            message = handler.obtainMessage();
            message.what = type;
            message.obj = object;
            handler.sendMessageDelayed(message, timeing);
        }
    }

    /**
     * Patches one pushed row into listData, matching by id or idxid. A missing key becomes "-1" so
     * it is not compared as empty text, and a payload with neither key is ignored. Only the first
     * matching row is replaced, in place, keeping the list order.
     */
    private void setUdpData(CalData calData) {
        if (calData == null) return;
        String id = calData.getId();
        String idxid = calData.getIdxid();
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(idxid)) return;
        if (TextUtils.isEmpty(id)) id = "-1";
        if (TextUtils.isEmpty(idxid)) idxid = "-1";
        boolean isUdpUpdata = false;
        for (int h = 0; h < listData.size(); h++) {
            if (id.equals(listData.get(h).getId()) || idxid.equals(listData.get(h).getIdxid())) {
                isUdpUpdata = true;
                // Inserting at h and then removing h + 1 leaves the new row at h; for example, [a,
                // b, c] with b matched becomes [a, b', c].
                listData.add(h, calData);
                listData.remove(h + 1);
                break;
            }
        }
        if (isUdpUpdata) {
            // Queued polls and any earlier 4660 are dropped, so only one release of the lock is
            // pending.
            handler.removeMessages(1203);
            handler.removeMessages(4660);
            // The lock is set before setCut4Rule, so any 1203 that checkAutoRefresh posts and that
            // fires within the next three seconds is skipped.
            isUdp2Updata = true;
            refreshTimes = 0;
            setCut4Rule();
            checkSort();
            // Three seconds later, 4660 clears the lock and plans polling again.
            handler.sendEmptyMessageDelayed(4660, 3000);
        }
    }

    /**
     * Shows the no-data text only when listData is empty; filters that hide every row do not show
     * it.
     */
    private void tvNoData() {
        if (tv_nodata != null) {
            if (hasData()) {
                tv_nodata.setVisibility(View.GONE);
            } else {
                tv_nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks listData, not the filtered list.
     */
    boolean hasData() {
        return listData != null && listData.size() > 0;
    }

    boolean hasDataImp() {
        return listDataImp != null && listDataImp.size() > 0;
    }

    /**
     * 创建日历
     *
     * @param begintime   开始时间（秒）
     * @param calendarStr 内容
     */
    private void onClick_add2calendar(long begintime, String calendarStr) {
        // Needs both calendar permissions; without them the host's CalendarPermissionListener, if
        // any, is told instead.
        String[] per = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
        if (PermissionUtils.checkPermission(getActivity(), per, 14)) {
            try {
                // begintime is in seconds and the extra needs milliseconds, hence * 1000. The
                // description is the app's fxwe_sao_des text, which updateReminds and deleteRemind
                // use to recognise these events.
                Intent calIntent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.HAS_ALARM, 1)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begintime * 1000)
                        .putExtra(CalendarContract.Events.TITLE, calendarStr)
                        .putExtra(CalendarContract.Events.DESCRIPTION, context.getString(R.string.fxwe_sao_des))
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
                // Request code 110 ties the result to onActivityResult; any exception here ends in
                // a toast.
                startActivityForResult(Intent.createChooser(calIntent, getString(R.string.fxwe_calendar)), 110);

            } catch (Exception e) {
                e.printStackTrace();
                MyApplication.setToast(getString(R.string.calendar_no_open));
            }
        } else {
            if (calendarPermissionListener != null)
                calendarPermissionListener.permission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the chooser, whatever the result code, reminder flags are re-read and the
        // list is redrawn.
        if (requestCode == 110) {
            updateReminds();
            adapter.notifyDataSetChanged();
        }
    }

    private CalendarPermissionListener calendarPermissionListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement CalendarPermissionListener leaves the field null, and
        // callers check for null.
        try {
            calendarPermissionListener = (CalendarPermissionListener) context;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.fragment_financecalendar, null);
        hasCreateView = true;

        // Registered on every view creation and unregistered in onDestroyView, so pushes reach the
        // fragment only while its view exists.
        initReceiver();

        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        flagMap = new FlagMap();
        initView(view);
        initListView(view);

        // Saved state wins. Otherwise the argument is read only when date is still empty, so a day
        // set by changeDate before the view exists is kept.
        if (savedInstanceState != null)
            date = savedInstanceState.getString("date");
        else if (TextUtils.isEmpty(date))
            date = getArguments().getString("date");

        // calFilterPopWin is non-null only when the view is being re-created, so only then does
        // this fetch; on first creation the fetch comes from visible2User.
        if (calFilterPopWin != null) {
            doTask();
        }

        // Filter settings are copied from the new popup into the fields used by checkSort and
        // setCut4Rule.
        calFilterPopWin = new CalFilterPopWin(context, this);
        SeekImport = calFilterPopWin.SeekImportStr;
        isDescending = calFilterPopWin.isDescending;
        filterCountry = calFilterPopWin.filterCountryReal;
        return view;
    }

    private void initView(View view) {
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        initRefresh(view);
    }

    private void initListView(View view) {
        // Must run before any comparison with pendingStr, since the resource text replaces the
        // default.
        pendingStr = context.getString(R.string.fxwe_undate);

        callistview = (ListView) view.findViewById(R.id.callistview);
        adapter = new MyAdapter();
        callistview.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initReceiver in onCreateView.
        if (dateReceiver != null)
            context.unregisterReceiver(dateReceiver);
    }

    /**
     * Stores the day and requests a fetch through the handler; doTask reaches the network because
     * the day differs from last_date.
     */
    public void changeDate(String date) {
        this.date = date;
        sendMessage(903);
    }

    @Override
    public void onResume() {
        super.onResume();
        isUdp2Updata = false;
        visible2User();
        if (!hasOnResume) hasOnResume = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("date", date);
    }

    /**
     * 更新列表
     */
    private void visible2User() {
        if (!isVisibleToUser) return;
        // Refetches when nothing is loaded, when the day differs from last_date or when hasRefresh
        // says the interval has passed; otherwise it only redraws.
        if (!hasData() || hasChangeDate() || hasRefresh()) {
            sendMessage(903);
        } else {
            if (hasData() && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * True only when both days are set and differ; an empty last_date, as after onRefresh, gives
     * false.
     */
    private boolean hasChangeDate() {// 如果时间不一样，需要重新获取原始数据
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(last_date) && !date.equals(last_date)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasRefresh() {
        // Example: refreshTimeLast 1000, refreshTime 60 and now 1061 give 1061 - 1000 - 60 = 1 >
        // 0, so true; at 1060 it is false.
        if (refreshTime > 0 && refreshTimeLast > 0 && TimeUtils.getUnixTimeInt(context) - refreshTimeLast - refreshTime > 0) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible after the view exists clears the push lock and refreshes. Becoming
        // hidden, or a hint before the view exists, drops every queued message, including pending
        // polls and pushes.
        if (isVisibleToUser && hasCreateView) {
            isUdp2Updata = false;
            visible2User();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing last_date defeats doTask's same-day shortcut, so pull-to-refresh reaches the
        // network.
        last_date = "";
        doTask(date);
    }


    /**
     * 接收UDP推送的日历数据
     */
    class DateReceiver extends BroadcastReceiver {
        /**
         * Handles the action registered in initReceiver. Type 0, also the default when the extra
         * is missing, carries calendar data; a non-empty payload is posted trimmed as message 9903
         * so parsing runs in the handler.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("net.bralaro.goldprice.m132.service.liveudp".equals(intent.getAction())) {
                if (intent.getIntExtra("news_udp_type", 0) == 0) {//经济日历强制刷新
                    String udp_string = intent.getStringExtra("news_udp_push_data");
                    if (!TextUtils.isEmpty(udp_string)) {
                        sendMessage(9903, udp_string.trim(), 0);
                    }
                }
            }
        }
    }


    /**
     * Created in onCreateView; showFilterView and clickComplete depend on it.
     */
    private CalFilterPopWin calFilterPopWin;

    /**
     * Shows the filter popup over the activity's decor view; onCreateView must have run first.
     */
    public void showFilterView() {
        calFilterPopWin.showPopupWindow(getActivity().getWindow().getDecorView(), 0);
    }

    DateReceiver dateReceiver;

    /**
     * 注册广播,接收UDP推送的日历数据
     */
    private void initReceiver() {
        // Not exported, so broadcasts from other apps with this action are not delivered.
        dateReceiver = new DateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("net.bralaro.goldprice.m132.service.liveudp");
        context.registerReceiver(dateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void clickComplete() {
        if (calFilterPopWin != null) {
            SeekImport = calFilterPopWin.SeekImportStr;
            isDescending = calFilterPopWin.isDescending;
            filterCountry = calFilterPopWin.filterCountryReal;
            Log.e("clickComplete", "clickComplete: " + SeekImport);
            // An importance filter needs listDataImp rebuilt by setCut4Rule before checkSort picks
            // it; with "全部", checkSort uses listData directly.
            if (!SeekImport.contains("全部")) {
                setCut4Rule();
            }

            checkSort();
        }
    }

    /**
     * 更新提醒
     */
    private synchronized void updateReminds() {
        // Marks each row in listData as reminded when its item name appears among the titles of
        // calendar events carrying the app's description. It returns without READ_CALENDAR or
        // data, swallows exceptions, and closes the cursor in finally.
        if (listData == null || listData.size() <= 0) return;

        String[] projection = new String[]{CalendarContract.Events.TITLE};
        String[] selection = new String[]{context.getString(R.string.fxwe_sao_des), "1"};
        Cursor cursor = null;
        try {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED)
                return;
            String str = "";
            // Events with an alarm are used first; if none match, all events with the description
            // are used.
            cursor = getActivity().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, "((description = ?) and (hasAlarm = ?))", selection, null);
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    cursor.close();
                    cursor = getActivity().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, "((description = ?))", new String[]{context.getString(R.string.fxwe_sao_des)}, null);
                }
                // Titles are joined with "|%%%|" as separator: titles A and B give "A|%%%|B|%%%|",
                // and any item whose name is a substring of that text is marked.
                while (cursor.moveToNext()) {
                    str = str + cursor.getString(cursor.getColumnIndex(projection[0])) + "|%%%|";
                }
                // With no matching events, str stays empty and existing flags are left as they
                // are.
                if (!TextUtils.isEmpty(str)) {
                    for (int i = 0; i < listData.size(); i++) {
                        if (str.indexOf(listData.get(i).getCalItem()) > -1) {
                            listData.get(i).setIsRemind(true);
                        } else {
                            listData.get(i).setIsRemind(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Refreshes reminder flags, then rebuilds listDataImp, the positions and the polling plan;
     * checkSort is still needed to show the result.
     */
    public void showCheck() {//更新提醒并重新计算位置
        updateReminds();
        setCut4Rule();
    }

    /**
     * Runs for message 902; checkSort needs the adapter created in initListView.
     */
    public void showList() {
        showCheck();
        if (adapter != null) {
            checkSort();
        }
        tvNoData();
    }

    public synchronized void setCut4Rule() {//总表决定数据情况，因此这个方法更新的时候，就要更新重要表，注意不要循环调用了
        String actual;
        if (listData == null) return;
        // Positions are reset so that a list with no pending row leaves them at -1.
        firstRemindsPosition = -1;
        cut4RuleImportantPos = -1;
        cut4RulePosition = -1;
        // listDataImp is reused and refilled from listData in server order, so it keeps that
        // order.
        if (listDataImp != null)
            listDataImp.clear();
        else
            listDataImp = new ArrayList<>();
        for (int i = 0; i < this.listData.size(); i++) {
            CalData calData = this.listData.get(i);
            // res holds two impact texts separated by "|"; the -1 limit keeps empty parts, so "x|"
            // gives "x" and "".
            if (!TextUtils.isEmpty(calData.getRes()) && calData.getRes().contains("|")) {
                String res_duokong = calData.getRes();
                String[] strings = res_duokong.split("\\|", -1);
                if (strings.length > 1) {
                    calData.setImpact_duo(strings[0]);
                    calData.setImpact_kong(strings[1]);
                }
            }
            // With SeekImport ",全部", none of "低", "中" or "高" is present and listDataImp stays
            // empty; checkSort then ignores it.
            if (("1".equals(calData.getCalImportance()) && SeekImport.contains("低"))
                    || ("2".equals(calData.getCalImportance()) && SeekImport.contains("中"))
                    || ("3".equals(calData.getCalImportance()) && SeekImport.contains("高")))
                listDataImp.add(calData);
            //设置自动刷新
            initSetAutoRefresh(calData, i);
        }
        // Runs after the loop, once initSetAutoRefresh has seen every row, so firstRemindsTime
        // belongs to the first pending row of listData in server order.
        checkAutoRefresh();

        // cut4RuleImportantPos is the first pending index within listDataImp; checkSort needs it
        // to be >= 0 to scroll under an importance filter.
        for (int h = 0; h < this.listDataImp.size(); h++) {//更新重要等级和以往数据
            //初始化位置
            actual = this.listDataImp.get(h).getCalActual(pendingStr);
            if (pendingStr.equals(actual)) {
                cut4RuleImportantPos = h;
                break;
            }
        }
    }

    /**
     * Records the first pending row's index and time. Callers reset firstRemindsPosition to -1
     * before scanning, and later pending rows are ignored.
     */
    private void initSetAutoRefresh(CalData calData, int h) {
        if (firstRemindsPosition < 0) {//第一次找到未公布位置数据
            if (pendingStr.equals(calData.getCalActual(pendingStr))) {
                firstRemindsPosition = h;
                firstRemindsTime = (int) calData.getCalTimeUnix();
            }
        }
    }

    /**
     * 根据设置的前缀列表过滤
     *
     * @param list 原始数据
     */
    private void setlistDataFilter(ArrayList<CalData> list) {
        // Refills listDataFilter from list by country. The adapter is cleared at the start, so it
        // stays empty until checkSort sets it again.
        if (listDataFilter == null)
            listDataFilter = new ArrayList<>();
        else if (listDataFilter.size() > 0)
            listDataFilter.clear();
        adapter.setListData(listDataFilter);

        if (list != null && list.size() > 0) {
            // Example: ",A,B" drops the leading comma, splits into A and B, and keeps rows whose
            // country text contains A or B as a substring.
            if (TextUtils.isEmpty(filterCountry) || filterCountry.contains(",全部")) {
                listDataFilter.addAll(list);
            } else {
                // filterCountry is non-empty here, so taking its first character is valid.
                String substring = filterCountry.substring(0, 1);
                if (TextUtils.equals(",", substring)) {
                    substring = filterCountry.substring(1, filterCountry.length());
                } else {
                    substring = filterCountry.substring(0, filterCountry.length());
                }
                String[] countryList = substring.split(",");
                for (CalData calData : list) {
                    String calCountry = calData.getCalCountry();
                    // CN and ZH match by country name and other languages by FLAG; rows without
                    // that value are skipped.
                    if (!TextUtils.equals(MyApplication.lang, "CN") && !TextUtils.equals(MyApplication.lang, "ZH")) {
                        calCountry = calData.FLAG;
                    }
                    if (TextUtils.isEmpty(calCountry)) continue;//值为空直接跳出
                    for (String country : countryList) {
                        if (TextUtils.isEmpty(country))
                            continue;
                        // The inner loop stops at the first match, so each row is added at most
                        // once.
                        if (calCountry.contains(country)) {
                            listDataFilter.add(calData);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer's thread, first at once and then every PERIOD_TIME seconds, so it
         * reaches the UI only through the handler in refreshTimeHandle.
         */
        public void run() {
            if (remindsBetweenTime < PERIOD_TIME) {//剩余时间不足一个周期时就不需要继续循环了
                refreshTimeHandle();
                this.cancel();
            } else {
                remindsBetweenTime -= PERIOD_TIME;
            }
        }
    }

    private void startCutTime() {//增加时间定时器更新
        // Cancelling the old task first keeps at most one countdown running; a cancelled TimerTask
        // cannot be scheduled again, hence a new instance.
        stopCutTime();
        timerTask = new MyTimerTask();
        if (timer == null)
            timer = new Timer();
        timer.schedule(timerTask, 0, PERIOD_TIME * 1000);
    }

    /**
     * Cancels only the task; the Timer stays for reuse.
     */
    private void stopCutTime() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Posts the single poll for the remaining seconds, or after REFRESH_TIME if the time has
     * passed, replacing any queued 1203.
     */
    private void refreshTimeHandle() {
        refreshTimes = 0;
        handler.removeMessages(1203);
        if (remindsBetweenTime > 0)
            handler.sendEmptyMessageDelayed(1203, remindsBetweenTime * 1000);
        else
            handler.sendEmptyMessageDelayed(1203, REFRESH_TIME);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        stopCutTime();
    }

    /**
     * Passes the layout and this fragment, as its refresh listener, to RefreshUtils.
     */
    private void initRefresh(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
    }

    private void setRefreshing(boolean aflag) {
        RefreshUtils.setRefreshing(smartRefreshLayout, aflag);
    }
}
