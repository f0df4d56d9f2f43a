/*
 * Shows a live news-flash feed in a RecyclerView, with pull-to-refresh, paged loading and items
 * pushed in by broadcasts. doTask fetches a page from the REST service: an nid of "0" replaces
 * msgdata, and any other id appends to it. Each response records the server's refresh interval and
 * the time it arrived, and hasRefresh compares these to decide whether resuming or becoming
 * visible reloads the feed. Pushed items reach addUdpData, which inserts them at the top, queues
 * them in udpMsgData while the list is scrolled away, or replaces an item by id. Every inserted or
 * replaced item is flagged, redrawn at once, and unflagged by the handler three seconds later.
 */
package net.bralaro.goldprice.m132.fragment;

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
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m001.tools.ShowAD;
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

public class NewsFlashLiveF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach and used for receiver registration, font assets, requests and navigation, so
     * those calls need the fragment to be attached.
     */
    private Context context;
    private RecyclerView recyclerview;
    /**
     * Footer holder captured when the adapter binds its loading row; it stays null until then, so
     * every use checks it first.
     */
    private NewsFlashLiveHolder holderLoading;
    /**
     * Public and assigned from outside; setMsgView does nothing while it is null.
     */
    public TextView tv_msg_count;
    private Tts2FlashLiveR tts2FlashLiveR;
    private View view;
    private RelativeLayout reload_re;
    private NewsFlashLiveAdapter adapter;
    /**
     * Becomes true only at the end of onCreateView, so setUserVisibleHint and onResume do not
     * refresh before the views exist.
     */
    private boolean isCreated = false;
    private boolean isVisibleToUser = false;
    private int current_item_position = 0;
    /**
     * Appended to the broadcast action, so each tab's instance receives only the items meant for
     * its own position.
     */
    private int news_position = 0;
    private String news_column = "0";
    private String news_come4 = "FXT1";
    /**
     * Pushed new items held while the list is not at its top, kept in arrival order until they are
     * flushed into msgdata.
     */
    private List<NewsLive> udpMsgData = new ArrayList<>();
    /**
     * Null until the first refresh response, which replaces it with the response's list; the
     * adapter receives the new list through setNotifyDataSetChanged.
     */
    private List<NewsLive> msgdata;
    /**
     * Updated only when the scroll state changes; starting at 0 lets pushed items go straight into
     * the list before any scroll.
     */
    private int scollTopPos = 0;
    private int scollBottomPos = 0;
    /**
     * Unix second of the last accepted refresh; onRefresh drops a new refresh that comes within 10
     * seconds of it.
     */
    private int task_start;
    /**
     * Paging cursor: "0" asks for the first page, and getMoreData sets it to the sid of the last
     * loaded item.
     */
    private String last_id = "0";
    /**
     * Server-given refresh interval in seconds; both fields start at -1, so hasRefresh stays false
     * until a response has arrived.
     */
    private int refreshTime = -1;
    private int refreshTimeLast = -1;
    private SharedPreferences sharedPreferences;
    private IntentFilter filter;
    private TextView tvDate;
    /**
     * Last date shown in the header; setDayOfWeek rewrites the TextView only when the date
     * actually changes.
     */
    private String timeDateSign = "2017";
    /**
     * Lets only one load-more request run at a time; getMoreData clears it, and loadEnd and
     * onResume set it back.
     */
    private boolean isGetMoreData = true;
    private NewsFlashLive.Keyword keyword;


    /**
     * Handles only the action that carries this fragment's news_position and passes the serialized
     * NewsLive extra on to addUdpData.
     */
    class Tts2FlashLiveR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (("net.bralaro.goldprice.m132.service.tts.view" + news_position).equals(intent.getAction())) {
                addUdpData((NewsLive) intent.getSerializableExtra("tts_up_data_item"));
            }
        }
    }

    /**
     * Message 928 redraws the whole list, and message 880 clears the highlight of the item whose
     * id travels in obj; sendHandler posts both.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 880:
                    String resumeColorId = (String) msg.obj;
                    resumeColor(resumeColorId);
                    break;
                case 928:
                    setNotifyDataSetChanged();
                    break;
            }
        }
    };


    /**
     * The null check stops a second unregister; nulling the fields lets initReceiver register
     * again after onDestroyView.
     */
    public void destroyReceier() {
        if (tts2FlashLiveR != null) {
            context.unregisterReceiver(tts2FlashLiveR);
            tts2FlashLiveR = null;
            filter = null;
        }
    }

    /**
     * Registers at most one receiver at a time, not exported, for the action suffixed with
     * news_position, so it must run after onCreate has read the arguments.
     */
    public void initReceiver() {
        if (tts2FlashLiveR == null) {
            tts2FlashLiveR = new Tts2FlashLiveR();
            filter = new IntentFilter();
            filter.addAction("net.bralaro.goldprice.m132.service.tts.view" + news_position);
            filter.actionsIterator();
            context.registerReceiver(tts2FlashLiveR, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    public NewsFlashLiveF() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments must be present with these keys; news_column becomes the cid sent with
        // every request.
        super.onCreate(savedInstanceState);
        sharedPreferences = getActivity().getSharedPreferences("goldprice_prefs_read_news", Context.MODE_PRIVATE);
        current_item_position = getArguments().getInt("current_item_position");
        // A negative position from the arguments is clamped to 0.
        current_item_position = (current_item_position < 0) ? 0 : current_item_position;
        news_position = getArguments().getInt("sliding_position");
        news_column = getArguments().getString("news_column");
        news_come4 = getArguments().getString("come4");
        NewsFlashLiveS.setSlidePostion(news_position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: the refresh layout is wired first, and tvDate must be found before
        // setDayOfWeek(0), which with no data yet shows today's date.
        view = inflater.inflate(R.layout.activity_newsfaster, container, false);
        initRefresh(view);
        tvDate = view.findViewById(R.id.txt_header_date);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Regular-2.otf");
        tvDate.setTypeface(typeface);
        setDayOfWeek(0);
        initListView(view);
        initLoadErrorView(view);
        isCreated = true;
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        destroyReceier();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        if (Nettools.isNetworkConnected(getActivity())) {
            if (TimeUtils.getUnixTimeInt(getActivity()) - task_start < 10) {
                setRefreshing(false);
                return;
            }
            task_start = TimeUtils.getUnixTimeInt(getActivity());
            last_id = "0";
            doTask("0");
        } else {
            loadEnd("加载失败，点击重试！");
        }
    }

    @Override
    public void onResume() {
        // Re-registers the receiver, re-enables load-more and reapplies read marks for news opened
        // in the meantime; it then refreshes when visible and either stale or, once created, still
        // empty.
        super.onResume();
        initReceiver();
        isGetMoreData = true;
        setItemHasRead();
        if (hasData() && hasRefresh() && isVisibleToUser) {
            onRefresh();
        } else if (isCreated && !hasData() && isVisibleToUser) {
            onRefresh();
        }
        checkADConfig();
    }

    private void checkADConfig() {
        if (null != view) {
            View ivAD = view.findViewById(R.id.ad_layout);
            ShowAD.setImgViewByAD(getContext(), ivAD, "AD_LIVE_P");
        }
    }

    /**
     * Marks an item as read when its newsid is found in the stored read_news_id string; marks are
     * only set to 1 here and never cleared.
     */
    public synchronized void setItemHasRead() {
        if (hasData()) {
            String readNewsIds = sharedPreferences.getString("read_news_id", "");
            for (int i = 0; i < msgdata.size(); i++) {
                boolean isRead = OrderUtil.isContains(readNewsIds, getItem(i).getNewsid());
                if (isRead) {
                    NewsLive newsItem = getItem(i);
                    newsItem.setReadState(1);
                }
            }
            setNotifyDataSetChanged();
        }
    }


    /**
     * An empty newsid does nothing, and newsid "0" marks an ad entry handed to ShowAD2ViewUtils.
     * Other items are recorded as read and then opened in detail, with newstype 30 passing "FX02"
     * and every other type passing "FXT1".
     */
    private void click2Detail(int position) {
        if (!TextUtils.isEmpty(getItem(position).getNewsid())) {
            if ("0".equals(getItem(position).getNewsid())) {
                ShowAD2ViewUtils.onClickItemAD(context,
                        getItem(position).getKey(), getItem(position).getFlag(), getItem(position).getWeb(), getItem(position).andopen + "");
            } else {
                NewsFlashSP.recordReadedNewsid(context, getItem(position).getNewsid());
                if (getItem(position).getNewstype() == 30) {
                    IntentStartA.toNewsDetail(context, getItem(position).getNewsid(), getItem(position).getNewstitle(), getItem(position).getPublishtime(),
                            getItem(position).getNewsimage(), "FX02", "FX02");
                } else {
                    IntentStartA.toNewsDetail(context, getItem(position).getNewsid(), getItem(position).getNewstitle(), getItem(position).getPublishtime(),
                            getItem(position).getNewsimage(), "FXT1", "FXT1");
                }
            }
        }
    }

    private void initListView(View view) {
        recyclerview = view.findViewById(R.id.newsfaster_rview);
        LinearLayoutManager gm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(gm);
        // Built with msgdata, which may still be null here; lists loaded later reach the adapter
        // through setNotifyDataSetChanged.
        adapter = new NewsFlashLiveAdapter(context, msgdata, new OnIndexListener() {
            @Override
            public void indexChecked(int position, int newsColumnIndex) {
                click2Detail(position);
            }
        }, new BodyFootListener() {

            @Override
            public void setListDate(RecyclerView.ViewHolder viewHolder, int postion) {
                final NewsFlashLiveHolder holder = (NewsFlashLiveHolder) viewHolder;
                holder.paramView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click2Detail(postion);
                    }
                });

                holder.detail_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click2Detail(postion);
                    }
                });

            }

            @Override
            public void setLoading(RecyclerView.ViewHolder viewHolder, int postion) {
                holderLoading = (NewsFlashLiveHolder) viewHolder;
                holderLoading.paramView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasData()) {
                            getMoreData();
                        } else {
                            last_id = "0";
                            doTask(last_id);
                        }
                    }
                });
            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager rvLayoutManager = recyclerView.getLayoutManager();
                if (rvLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvLayoutManager;
                    scollTopPos = layoutManager.findFirstVisibleItemPosition();
                    scollBottomPos = layoutManager.findLastVisibleItemPosition();
                    if (udpMsgData.size() > 0 && scollTopPos == 0) {
                        // Each queued item goes to index 0 in turn, so the last queued ends up
                        // first: a queue of [A, B] makes the list start B, A.
                        for (int i = 0; i < udpMsgData.size(); i++) {
                            msgdata.add(0, udpMsgData.get(i)); // 将最新收到的快讯插入到头部
                            sendHandler(udpMsgData.get(i).getNewsid());
                        }
                        udpMsgData.clear();
                        setMsgView("0", false);
                    }
                    if (hasData()) {
                        setDayOfWeek(scollTopPos);
                    }
                    if (recyclerView.getAdapter().getItemViewType(scollBottomPos) == 1) {
                        getMoreData();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initLoadErrorView(View view) {
        //加载错误显示的布局
        reload_re = view.findViewById(R.id.reload_re);
        // The error layout is shown by loadError only when the list is empty. Tapping it resets
        // task_start to 0, so the 10-second throttle in onRefresh always lets the retry through.
        reload_re.setVisibility(View.GONE);
        reload_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload_re.setVisibility(View.GONE);
                task_start = 0;
                onRefresh();
            }
        });
    }

    SmartRefreshLayout smartRefreshLayout;

    private void initRefresh(View view) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        RefreshUtils.initLayout(context, smartRefreshLayout, this);
    }

    private void loadEnd(String msg) {
        // Ends any request: it re-enables load-more, stops the spinner and shows msg in the
        // footer, setting the text only while the fragment is attached.
        isGetMoreData = true;
        setRefreshing(false);
        if (holderLoading != null) {
            holderLoading.newsmore_pb.setVisibility(View.GONE);
            holderLoading.newsmore.setVisibility(View.VISIBLE);
            if (isAdded()) {
                holderLoading.newsmore.setText(msg);
            }
        }
        loadError();
    }

    private void loadError() {
        if (hasData()) {
            reload_re.setVisibility(View.GONE);
        } else {
            reload_re.setVisibility(View.VISIBLE);
        }
    }

    private void loading() {
        if (holderLoading != null) {
            holderLoading.newsmore.setVisibility(View.GONE);
            holderLoading.newsmore_pb.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasData() {
        if (msgdata == null) {
            return false;
        }
        return msgdata.size() > 0;
    }

    private boolean hasRefresh() {
        // True only after a response and once more than refreshTime seconds have passed since it.
        // With refresh 60 and last 1000, a time of 1061 gives 1 > 0, which is true, while 1060
        // gives 0, which is false.
        if (refreshTime > 0 && refreshTimeLast > 0) {
            if (TimeUtils.getUnixTimeInt(context) - refreshTimeLast - refreshTime > 0) {
                return true;
            }
        }
        return false;
    }

    private void getMoreData() {
        // With no data, last_id keeps its current value, so a list emptied by refresh fetches from
        // "0" again.
        if (isGetMoreData) {
            isGetMoreData = false;
            if (holderLoading != null) {
                holderLoading.newsmore.setText("加载更多...");
                holderLoading.newsmore.setVisibility(View.VISIBLE);
                holderLoading.newsmore_pb.setVisibility(View.VISIBLE);
            }
            if (hasData()) {
                // The cursor uses the item's sid, not its newsid.
                last_id = getItem(msgdata.size() - 1).sid;
            }
            doTask(last_id);
        }
    }

    private void setDayOfWeek(int index) {
        // An index past the end falls back to the last item, and a negative one, as
        // findFirstVisibleItemPosition returns with no rows, falls back to 0. An empty list uses
        // the current unix time, and the result is formatted as yyyy-MM-dd.
        String dateTime = "";
        if (hasData()) {
            if (msgdata.size() > index) {
                dateTime = getItem(index < 0 ? 0 : index).getPublishtime().trim();
            } else {
                dateTime = getItem(msgdata.size() - 1).getPublishtime().trim();
            }
        } else {
            dateTime = TimeUtils.getUnixTime(context);
        }
        String date_header = TimeUtils.getTimeToString(dateTime, "yyyy-MM-dd");
        if (!timeDateSign.equals(date_header)) {
            timeDateSign = date_header;
            tvDate.setText(timeDateSign);
        }
    }

    private NewsLive getItem(int i) {
        // There is no bounds or null check, so callers check hasData or the list size first.
        return msgdata.get(i);
    }

    /**
     * 显示新收到了多少条数据
     */
    private void setMsgView(String msg_count, boolean isShow) {
        if (tv_msg_count != null) {
            tv_msg_count.setText(msg_count);
            tv_msg_count.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setRefreshing(boolean isfresh) {
        RefreshUtils.setRefreshing(smartRefreshLayout, isfresh);
    }

    /**
     * @param nid 为 "0" 时刷新，否则从该 id 之后加载更多
     */
    @SuppressLint("NewApi")
    private synchronized void doTask(final String nid) {
        // Offline, it ends with the failure text and sends no request.
        if (Nettools.isNetworkConnected(getActivity())) {
            loading();
            final String ts = TimeUtils.getUnixTime(context);
            final String uid = AccountTools.getUserUnionid(getContext());
            final String cid = news_column;
            // The signature is the MD5 key of uid, column id, cursor and timestamp concatenated in
            // that order, and the same values are sent alongside it.
            String md5 = TimeUtils.getMd5Key(uid + cid + nid + ts);
            final String ctype = "632";
            final String uver = "831";
            RestService restService = RetrofitAppManager.getInstance().init(getContext());
            Observable<NewsFlashLive> fNewObservable = null;
            // Language "CN" or "ZH" selects the freshNews endpoint, and any other language selects
            // freshEnNews.
            if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                fNewObservable = restService.freshNews(uver, ctype, uid, cid, nid, ts, md5, MyApplication.lang);
            } else {
                fNewObservable = restService.freshEnNews(uver, ctype, uid, cid, nid, ts, md5, MyApplication.lang);
            }
            RxJavaUtil.rxIoAndMain(fNewObservable, new Subscriber<NewsFlashLive>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    loadEnd("加载失败，点击重试！");
                }

                @Override
                public void onNext(NewsFlashLive data) {
                    if (null == data) return;
                    // Every non-null response, including a load-more page, resets the refresh
                    // interval and its time stamp.
                    refreshTime = data.refresh;
                    refreshTimeLast = TimeUtils.getUnixTimeInt(context);
                    // A refresh clears the old list and the pushed-item queue, hides the counter,
                    // adopts the response list and stores the non-farm period as "start,end". An
                    // empty first page shows the failure text, so tapping the footer retries.
                    if ("0".equals(nid)) {
                        if (msgdata != null)
                            msgdata.clear();
                        udpMsgData.clear();
                        setMsgView("0", false);
                        msgdata = data.getList();

                        String policyTime = data.nfpstart + "," + data.nfpend;
                        NewsFlashSP.setNonFarmPeriod(getContext(), policyTime);

                        if (hasData()) {
                            loadEnd("加载更多...");
                        } else {
                            loadEnd("加载失败，点击重试！");
                        }

                        setItemHasRead();
                        setDayOfWeek(0);
                    } else {
                        // A later page is appended only while the list already holds items;
                        // otherwise the response is dropped.
                        if (msgdata != null && msgdata.size() > 0) {
                            msgdata.addAll(data.getList());
                            setItemHasRead();
                            loadEnd("加载更多...");
                        }
                    }


                }
            });
        } else {
            loadEnd("加载失败，点击重试！");
        }
    }

    public void addUdpData(NewsLive item) {
        // The item is ignored until the first page has loaded; the udp flag marks it as pushed for
        // the adapter until resumeColor clears it.
        if (null == item || msgdata == null) return;
        item.setUdpFlag(true);
        String item_id = item.getNewsid();
        // An action type of "1" is a new item. Any other type replaces the existing item with the
        // same id, and only the first match is replaced.
        if (!"1".equals(item.getActiontype())) {
            for (int i = 0; i < msgdata.size(); i++) {
                if (item_id.equals(getItem(i).getNewsid())) {
                    msgdata.remove(i);
                    msgdata.add(i, item);
                    // 标记同样id的更新快讯
                    sendHandler(item_id);
                    break;
                }
            }
        } else {
            // At the top the item goes straight into the list; otherwise it is queued and the
            // counter shows the queue size, so a third queued item shows "3".
            if (scollTopPos == 0) {
                msgdata.add(0, item);
                sendHandler(item_id);
            } else {
                udpMsgData.add(item);
                setMsgView(udpMsgData.size() + "", true);
            }
        }
    }

    private void sendHandler(String item_id) {
        // Each call posts its own pair: an immediate full redraw, then message 880 with the item
        // id after 3000 ms to clear its highlight.
        handler.sendEmptyMessage(928);
        Message message = handler.obtainMessage();
        message.what = 880;
        message.obj = item_id;
        handler.sendMessageDelayed(message, 3000);
    }

    /**
     * 恢复 item 的颜色
     */
    public void resumeColor(String id) {
        // Clears the flag on the first item with this id and redraws only that row. An empty id,
        // or an item already gone after a refresh, changes nothing.
        if (msgdata == null) return;
        int size = msgdata.size();
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < size; ++i) {
                if (id.equals(getItem(i).getNewsid())) {
                    getItem(i).setUdpFlag(false);
                    if (adapter != null) {
                        adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Once created and visible, it registers the receiver and refreshes when empty or stale;
        // before creation it only stores the flag for onResume.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isCreated && isVisibleToUser) {
            initReceiver();
            if (!hasData() || hasRefresh()) {
                /* 刷新数据 */
                onRefresh();
            }
        }
    }

    /**
     * 回到最新一条
     */
    public void toScrollTop() {
        // Flushes queued pushed items at once, in the same reversed order as the scroll listener,
        // without waiting for a scroll state change.
        if (recyclerview != null) {
            recyclerview.scrollToPosition(0);
            if (udpMsgData.size() > 0) {
                for (int i = 0; i < udpMsgData.size(); i++) {
                    msgdata.add(0, udpMsgData.get(i));
                    sendHandler(udpMsgData.get(i).getNewsid());
                }
                udpMsgData.clear();
                setMsgView("0", false);
            }
        }
    }

    public void setNotifyDataSetChanged() {
        if (adapter != null) {
            // Passes the current msgdata, so the adapter picks up the new list object that a
            // refresh puts in its place.
            adapter.setNotifyDataSetChanged(msgdata);
        }
    }

    public void setNotifyChangedItem(int position) {
        // Same as above, but it also passes the position of the item to redraw.
        if (adapter != null) {
            adapter.setNotifyDataSetChanged(msgdata, position);
        }
    }

}
