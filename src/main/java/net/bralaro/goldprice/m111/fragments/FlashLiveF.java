/*
 * A news-flash list page inside a ViewPager: it loads a paged list into a RecyclerView and merges
 * live items pushed to it by broadcast. doTask signs each request and picks the endpoint by
 * language. With last id "0" it replaces msgdata and inserts ads; with any other id it appends the
 * next page. Pushed items go to the top right away when the list is scrolled to its first row;
 * otherwise they wait in udpMsgData until the user scrolls back up. A Handler refreshes the
 * adapter and clears the new-item highlight three seconds later. Refreshes are throttled through
 * task_start and re-triggered when the server's refresh interval has passed.
 */
package net.bralaro.goldprice.m111.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;
import net.bralaro.goldprice.m122.interfaces.OnIndexListener;
import net.bralaro.goldprice.m131.interfaces.BodyFootListener;
import net.bralaro.goldprice.m131.tools.OrderUtil;
import net.bralaro.goldprice.m132.adapter.NewsFlashLiveAdapter;
import net.bralaro.goldprice.m132.data.NewsFlashLive;
import net.bralaro.goldprice.m132.data.NewsLive;
import net.bralaro.goldprice.m132.holder.NewsFlashLiveHolder;
import net.bralaro.goldprice.m132.service.NewsFlashLiveS;
import net.bralaro.goldprice.m132.tools.NewsFlashSP;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;

public class FlashLiveF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set only at the end of onCreateView; setUserVisibleHint checks it so a visibility callback
     * that comes before the view exists starts no receiver or request.
     */
    private boolean isCreated = false;
    private boolean isVisibleToUser = false; // viewpage切换是否可见视图
    private View view;
    private Context context;
    private SharedPreferences sharedPreferences;

    private TextView tvDate;
    private int current_item_position = 0;
    /**
     * Comes from the "sliding_position" argument. It suffixes the broadcast action, is handed to
     * NewsFlashLiveS, and only position 0 gets ads inserted on a full load.
     */
    private int news_position = 0;
    /**
     * Sent to the API as the column and also part of the signed key in doTask.
     */
    private String news_column = "0";

    // 用于接收富数据广播
    private Tts2FlashLiveR tts2FlashLiveR;
    private IntentFilter filter;

    // 富数据显示
    public TextView tv_msg_count;

    // 用于判断是否刷新
    private int task_start;

    // 组件Adapter
    private NewsFlashLiveAdapter adapter;

    // List的Loading
    private NewsFlashLiveHolder holderLoading;
    /**
     * Scroll-state changes on this view drive the date header, the merging of queued pushes and
     * the paging.
     */
    private RecyclerView recyclerview;

    // 数据
    private List<NewsLive> msgdata;
    /**
     * Pushed new items held while the list is not at its top row; emptied when the user scrolls
     * back to the top or a full reload arrives.
     */
    private List<NewsLive> udpMsgData = new ArrayList<>();
    private NewsFlashLive.Keyword keyword;

    // 加载失败时提示布局
    private RelativeLayout reload_re;

    // 实时更新富数据滚动位置
    private int scollTopPos = 0;
    /**
     * Last visible position when scrolling stopped; its view type tells whether the footer row has
     * come into view.
     */
    private int scollBottomPos = 0;

    // 最后一条ID
    private String last_id = "0";

    // 更新最新数据标记
    private int refreshTime = -1;
    /**
     * Unix seconds when the last response arrived; hasRefresh measures the elapsed time from here.
     */
    private int refreshTimeLast = -1;

    /**
     * Last date text written to tvDate; the starting value only has to differ from any
     * "yyyy-MM-dd" result so the first setDayOfWeek writes it.
     */
    private String timeDateSign = "2017";

    // 是否有加载更多数据
    private boolean isGetMoreData = true;

    // 928：刷新列表；880：恢复新消息条目颜色
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For 880, msg.obj carries the news id that sendHandler put there.
            if (msg.what == 880) {
                resumeColor((String) msg.obj);
            } else if (msg.what == 928) {
                setNotifyDataSetChanged();
            }
        }
    };

    public FlashLiveF() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read later in setItemHasRead under the key "read_news_id".
        sharedPreferences = getActivity().getSharedPreferences("goldprice_prefs_read_news", Context.MODE_PRIVATE);

        // Needs an arguments Bundle; a negative position is clamped to 0.
        current_item_position = getArguments().getInt("current_item_position");
        if(current_item_position < 0) {
            current_item_position = 0;
        }
        news_position = getArguments().getInt("sliding_position");
        news_column = getArguments().getString("news_column");

        // Hands this page's slide position to NewsFlashLiveS before any view exists.
        NewsFlashLiveS.setSlidePostion(news_position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fg_news_flash_live, container, false);

        this.tvDate = view.findViewById(R.id.flash_live_date);
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Regular-2.otf");
        tvDate.setTypeface(face);

        // No data is loaded yet, so setDayOfWeek falls back to the current time and shows today's
        // date.
        this.setDayOfWeek(0);

        this.initListView(view);
        this.initLoadErrorView(view);

        isCreated = true;

        return view;
    }

    // 生命周期
    @Override
    public void onResume() {
        super.onResume();

        // initReceiver registers only while no receiver is held, so repeated onResume calls do not
        // register twice.
        initReceiver();

        // getMoreData runs only while this flag is true, so resetting it here lets paging start
        // again.
        isGetMoreData = true;
        setItemHasRead(); // 即时更新item状态

        // 父Activity从后面切换到前台 --- 父Activity可见
        // 左右Fragment从父Activity后面切换到前台 --- 父Activity不可见，左右Fragment单切换可见
        if(hasData() && hasRefresh() && isVisibleToUser) {
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView(){
        // Unregisters and nulls the receiver, so initReceiver registers a fresh one when the view
        // is created again.
        destroyReceier();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 记录viewpage中当前fragment是否可见，可见时才加载数据
        this.isVisibleToUser = isVisibleToUser;

        // This hint can arrive before onCreateView; without isCreated, initReceiver and onRefresh
        // would run with no list or footer views in place.
        if(isCreated && isVisibleToUser) {
            initReceiver();

            // 无数据或有最新数据时刷新
            if(!hasData() || hasRefresh()) {
                onRefresh();
            }
        }
    }

    private void initListView(View view) {
        recyclerview = view.findViewById(R.id.newsFlashLiveListView);
        LinearLayoutManager mLayoutManger  = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManger); // 设置布局
        // msgdata is still null here. The list reaches the adapter later through
        // setNotifyDataSetChanged, which passes msgdata on every call.
        adapter = new NewsFlashLiveAdapter(context, msgdata,
                new OnIndexListener() {
                    @Override
                    public void indexChecked(int position, int type) {
                        click2Detail(position);
                    }
                }, new BodyFootListener() {
            @Override
            public void setListDate(RecyclerView.ViewHolder holderBody, final int position) {
                NewsFlashLiveHolder holder = ((NewsFlashLiveHolder) holderBody);

                holder.paramView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click2Detail(position);
                    }
                });
                if (holder.detail_iv != null) {
                    holder.detail_iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click2Detail(position);
                        }
                    });
                }
            }

            @Override
            public void setLoading(RecyclerView.ViewHolder holderLoad, int type) {
                holderLoading = ((NewsFlashLiveHolder) holderLoad);
                holderLoading.paramView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            if(hasData()) {
                                getMoreData();
                            }else {
                                last_id = "0";
                                doTask(last_id); // 无数据时为0
                            }
                    }
                });
            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager manager = (LinearLayoutManager)layoutManager;
                    scollTopPos = manager.findFirstVisibleItemPosition(); // 第一条可见
                    scollBottomPos = manager.findLastVisibleItemPosition(); // 最后一条

                    // Queued items are inserted at index 0 one at a time, so the last one queued
                    // ends up first: queued A then B gives B, A at the top. The counter is then
                    // reset and hidden.
                    if(udpMsgData.size() > 0 && scollTopPos == 0) {
                        for(int i=0;i<udpMsgData.size();i++) {
                            msgdata.add(0, udpMsgData.get(i));
                            sendHandler(udpMsgData.get(i).getNewsid());
                        }
                        udpMsgData.clear();
                        setMsgView("0", false);
                    }

                    // The date header follows the first visible row.
                    if(hasData()) setDayOfWeek(scollTopPos);

                    // View type 1 at the last visible position is treated as the footer. Reaching
                    // it asks for the next page, and getMoreData's flag stops repeat requests
                    // until loadEnd.
                    if(recyclerView.getAdapter().getItemViewType(scollBottomPos) == 1) {
                        getMoreData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initLoadErrorView(View view) {
        this.reload_re = view.findViewById(R.id.live_reload_re);
        reload_re.setVisibility(View.GONE);
        reload_re.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zeroing task_start gets past the ten-second throttle in onRefresh, so a retry
                // tap is not ignored.
                reload_re.setVisibility(View.GONE);
                task_start = 0;
                onRefresh();
            }
        });
    }

    // 加载更多
    private void getMoreData() {
        // Works as a guard so only one page request runs at a time. It is cleared here and set
        // back to true by loadEnd and onResume.
        if (isGetMoreData) {
            isGetMoreData = false;
            if(holderLoading != null) {
                holderLoading.newsmore.setText("加载更多...");
                holderLoading.newsmore.setVisibility(View.VISIBLE);
                holderLoading.newsmore_pb.setVisibility(View.VISIBLE);
            }
            if(hasData()) {
                // The next page continues from the sid of the last row. With no rows, last_id
                // keeps its current value.
                last_id = getItem(msgdata.size() - 1).sid;
            }
            doTask(last_id);
        }
    }

    @Override
    public void onRefresh() {
        if(!Nettools.isNetworkConnected(getActivity())) {
            loadEnd("加载失败，点击重试！");
        } else {
            // 只容许间隔10秒以上才重复访问网络
            if (TimeUtils.getUnixTimeInt(getActivity()) - task_start < 10) {
                return;
            }
            task_start = TimeUtils.getUnixTimeInt(getActivity());
            last_id = "0";
            doTask(last_id); // 无数据时为0
        }
    }

    /**
     * key正常点击跳转
     */
    private void click2Detail(int position) {

        // Rows with an empty news id do nothing. Id "0" marks ad rows (doTask sets it), which go
        // to ShowAD2ViewUtils. Every other row is recorded as read and opened as a detail page.
        if(!TextUtils.isEmpty(getItem(position).getNewsid())) {
            if ("0".equals(getItem(position).getNewsid())) {
                ShowAD2ViewUtils.onClickItemAD(
                        context, getItem(position).getKey(),
                        getItem(position).getFlag(), getItem(position).getWeb(),
                        getItem(position).andopen + "");
            }else {

                // 记录已阅读新闻
                NewsFlashSP.recordReadedNewsid(context, getItem(position).getNewsid());

                // News type 30 passes the "FX02" pair to the detail screen; every other type
                // passes "FXT1".
                if(getItem(position).getNewstype() == 30) {
                    IntentStartA.toNewsDetail(context, getItem(position).getNewsid(), getItem(position).getNewstitle(),
                            getItem(position).getPublishtime(), getItem(position).getNewsimage(),
                            "FX02", "FX02");
                } else {
                    IntentStartA.toNewsDetail(context, getItem(position).getNewsid(), getItem(position).getNewstitle(),
                            getItem(position).getPublishtime(), getItem(position).getNewsimage(),
                            "FXT1", "FXT1");
                }
            }
        }
    }

    /**
     * 请求快讯列表数据
     */
    @SuppressLint("NewApi")
    private synchronized void doTask(String newsid) {

        // Checked again here because the footer tap calls doTask directly, without going through
        // onRefresh.
        if (!Nettools.isNetworkConnected(getActivity())) {
            loadEnd("加载失败，点击重试！");
        } else {

            // Hides the footer text and shows its progress bar until loadEnd runs.
            loading();

            // 当前时间,服务端验证
            String time = TimeUtils.getUnixTime(context);
            String unionId = AccountTools.getUserUnionid(getContext());
            // MD5 over the plain joined string: unionId "u", column "5", newsid "0" and time "123"
            // are hashed as "u50123".
            String key = TimeUtils.getMd5Key(unionId + news_column + newsid + time);

            // 调用API
            RestService apiService = RetrofitAppManager.getInstance().init(getContext());
            Observable<NewsFlashLive> observable;
            // Lang "CN" or "ZH" uses freshNews; any other value uses freshEnNews with the same
            // arguments.
            if(TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                observable = apiService.freshNews("831", "632",
                        unionId, news_column, newsid, time, key, MyApplication.lang);
            } else {
                observable = apiService.freshEnNews("831", "632",
                        unionId, news_column, newsid, time, key, MyApplication.lang);
            }
            RxJavaUtil.rxIoAndMain(observable, new Subscriber<NewsFlashLive>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Any error ends loading with the retry text; if there are no rows, loadError
                    // also shows the full reload layout.
                    loadEnd("加载失败，点击重试！");
                }

                @Override
                public void onNext(NewsFlashLive newsFlash) {

                    if(newsFlash == null){
                        return;
                    }

                    // The server's refresh interval and the local arrival time are kept together
                    // for hasRefresh.
                    refreshTime = newsFlash.refresh;
                    refreshTimeLast = TimeUtils.getUnixTimeInt(context);

                    // Id "0" means a full load: both lists are emptied and the pushed-item counter
                    // hidden before the response replaces msgdata.
                    if("0".equals(newsid)) {

                        if(msgdata != null) msgdata.clear();
                        udpMsgData.clear();
                        setMsgView("0", false);

                        // msgdata becomes the response's own list object, so the ad inserts and
                        // later appends change that list.
                        msgdata = newsFlash.getList();

                        // 广告版面位置
                        if(news_position == 0
                                && MainHomeF.adlive != null
                                && MainHomeF.adlive.size() > 0 && msgdata.size() > 0) {

                            // Ads come from the static MainHomeF.adlive list. Their ids are set to
                            // "0" so click2Detail treats them as ads and setDayOfWeek skips them.
                            for(NewsLive item : MainHomeF.adlive) {
                                item.setNewsid("0"); // 当有广告数据时，重置为0
                                // Ads are inserted in adlive order at their own location index. An
                                // earlier insert shifts the rows after it, and a location greater
                                // than the list size places the ad at the end of the list.
                                msgdata.add(Math.min(item.location, msgdata.size()), item);
                            }
                        }

                        // 非农时间段
                        String period = newsFlash.nfpstart+","+newsFlash.nfpend;
                        // Start and end are joined with a comma: nfpstart "a" and nfpend "b" are
                        // stored as "a,b".
                        NewsFlashSP.setNonFarmPeriod(getContext(), period);

                        // The footer shows "load more" when rows came back, otherwise the retry
                        // text.
                        if(hasData()) {
                            loadEnd("加载更多...");
                        } else {
                            loadEnd("加载失败，点击重试！");
                        }
                        // Marks rows that were already read and refreshes the adapter; the date
                        // header is then reset to the first row.
                        setItemHasRead();
                        setDayOfWeek(0);
                    } else {
                        // A page is appended only when rows already exist; otherwise the response
                        // is dropped.
                        if(msgdata != null && msgdata.size() > 0) {
                            msgdata.addAll(newsFlash.getList());
                            setItemHasRead();
                            loadEnd("加载更多...");
                        }
                    }



                }
            });
        }
    }

    /**
     * 结束加载
     */
    private void loadEnd(String msg){
        // Re-enables paging whatever the outcome, whether success, error or no network.
        isGetMoreData = true;
        if(holderLoading != null) {
            holderLoading.newsmore_pb.setVisibility(View.GONE);
            holderLoading.newsmore.setVisibility(View.VISIBLE);
            // 仅在fragment已附加时设置提示文字
            if(isAdded()) {
                holderLoading.newsmore.setText(msg);
            }
        }
        // Chooses between the full reload layout and the footer retry, depending on whether rows
        // exist.
        loadError(); // 显示加载失败页面
    }

    /**
     * 加载中
     */
    private void loading() {
        if(holderLoading != null) {
            holderLoading.newsmore.setVisibility(View.GONE);
            holderLoading.newsmore_pb.setVisibility(View.VISIBLE);
        }
    }

    private void loadError() {
        if(hasData()) { // 已有数据，点底部“重试！”
            reload_re.setVisibility(View.GONE);
        }else { // 无数据，显示加载失败布局
            reload_re.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasData() {
        if(msgdata != null && msgdata.size() > 0) {
            return true;
        }else {
            return false;
        }
    }
    // 是否有最新数据标记
    private boolean hasRefresh() {
        // Example: refresh interval 60 and last response at 1000. At 1061, 1061 - 1000 - 60 = 1 >
        // 0, so it returns true; at 1060 it returns false. Both values start at -1, so it is false
        // before the first response.
        return (refreshTime > 0
                && refreshTimeLast > 0
                && (TimeUtils.getUnixTimeInt(context) - refreshTimeLast - refreshTime) > 0);
    }

    private NewsLive getItem(int position) {
        // There is no bounds check, so callers pass indexes within msgdata.
        return msgdata.get(position);
    }

    /**
     * 选中条目数据已读
     */
    public synchronized void setItemHasRead() {
        if(hasData()) {
            // All read ids are kept in one string; OrderUtil.isContains decides membership for
            // each row. Rows are only ever set to read here, never cleared.
            String newsIds = sharedPreferences.getString("read_news_id", "");
            for (int i = 0; i < msgdata.size(); i++) {
                     /*已读记录中是否包含该NewsId*/
                if(OrderUtil.isContains(newsIds, getItem(i).getNewsid())) {
                    getItem(i).setReadState(1);
                }
            }
            setNotifyDataSetChanged();
        }
    }

    /**
     * 外部更改列表条目状态
     */
    public void setNotifyChangedItem(int postion) {
        // For outside callers; passes the whole list along with the changed position.
        if(adapter != null) {
            adapter.setNotifyDataSetChanged(msgdata, postion);
        }
    }

    /**
     * 刷新列表数据
     */
    public void setNotifyDataSetChanged() {
        if(adapter != null) {
            adapter.setNotifyDataSetChanged(msgdata);
        }
    }

    /**
     * 接收到下层接口传递过来的新消息
     *
     * @param newLive
     */
    public void addUdpData(NewsLive newLive) {
        // Pushes are ignored until the first full load has created msgdata.
        if(newLive == null || msgdata == null) {
            return;
        }
        // The flag highlights the row until resumeColor clears it three seconds later.
        newLive.setUdpFlag(true);
        String newsid = newLive.getNewsid();
        // Action type "1" is a new item. Any other action replaces the first existing item whose
        // id equals the pushed id.
        if("1".equals(newLive.getActiontype())) {
            // At the top row the item is shown at once. Otherwise it is queued and the counter
            // shows the queue size; a third queued item shows "3".
            if (scollTopPos == 0) {
                msgdata.add(0, newLive);
                sendHandler(newsid);
            } else {
                udpMsgData.add(newLive);
                setMsgView(udpMsgData.size() + "", true);
            }
        }else {
            for (int i = 0; i < msgdata.size(); i++) {
                // Matching uses equals, so the pushed id has to equal the listed id.
                if (newsid.equals(getItem(i).getNewsid()) ) {
                    // Removing and re-adding at index i replaces the row in place and keeps its
                    // position.
                    msgdata.remove(i);
                    msgdata.add(i, newLive);
                    sendHandler(newsid);
                    break;
                }
            }
        }
    }

    private void sendHandler(String newsid) {
        // 更新item置顶
        handler.sendEmptyMessage(928); // 直接刷新所有数据
        Message msg = handler.obtainMessage();
        msg.what = 880;
        msg.obj = newsid;
        handler.sendMessageDelayed(msg, 3000); // 只变色一次
    }

    public void resumeColor(String newsid) {
        // Clears the flag on the first row with the matching id and redraws only that row; an
        // empty id changes nothing.
        if (msgdata == null) return;
        int itemSize = msgdata.size();
        if(!TextUtils.isEmpty(newsid)) {
            for (int i = 0; i < itemSize; i++) {
                if (newsid.equals(getItem(i).getNewsid())) {
                    getItem(i).setUdpFlag(false);
                    if(adapter != null) adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    private void setMsgView(String msgCount, boolean isShow) {
        if(tv_msg_count != null) {
            tv_msg_count.setText(msgCount);
            // INVISIBLE keeps the counter's layout space, so hiding it does not shift nearby
            // views.
            tv_msg_count.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 接收器
     *
     */
    class Tts2FlashLiveR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新添加数据
            if(("net.bralaro.goldprice.m132.service.tts.view"+news_position).equals(intent.getAction())) {
                addUdpData((NewsLive) intent.getSerializableExtra("tts_up_data_item"));
            }
        }
    }

    /**
     * 启动接收器
     */
    public void initReceiver() {
        // A receiver is created and registered only while none is held; destroyReceier clears it
        // again.
        if(tts2FlashLiveR == null) {
            tts2FlashLiveR = new Tts2FlashLiveR();
            // 建立消息拦截器
            filter = new IntentFilter();
            // 给接收器设置指定Action过滤器
            filter.addAction("net.bralaro.goldprice.m132.service.tts.view"+news_position);
            filter.actionsIterator();
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
            context.registerReceiver(tts2FlashLiveR, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }
    public void destroyReceier() {
        if(tts2FlashLiveR != null) {
            context.unregisterReceiver(tts2FlashLiveR);
            tts2FlashLiveR = null;
            filter = null;
        }
    }


    /**
     * Uses the publish time of the row at position, the last row if position is past the end, or
     * the current time when there are no rows. Negative positions are clamped to 0.
     */
    private void setDayOfWeek(int position) {
        String array_s;
        if(hasData()) {
            if(msgdata.size() > position) {
                if(position < 0) {
                    position = 0;
                }
                // Ad rows carry no publish time of their own, so the header is left unchanged for
                // them.
                if(TextUtils.equals(getItem(position).getNewsid(), "0")) {
                    return;
                }
                array_s = getItem(position).getPublishtime().trim();
            } else {
                array_s = getItem(msgdata.size() - 1).getPublishtime().trim();
            }
        } else {
            array_s = TimeUtils.getUnixTime(context);
        }

        String result = TimeUtils.getTimeToString(array_s, "yyyy-MM-dd");
        // tvDate is rewritten only when the formatted day changes, so scrolling within one day's
        // rows leaves the text alone.
        if(!timeDateSign.equals(result)) {
            timeDateSign = result;
            tvDate.setText(result);
        }
    }
}
