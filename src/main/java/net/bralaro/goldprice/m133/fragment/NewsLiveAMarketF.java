/*
 * Shows a news list fetched from the network and keeps a playback service in step with it through
 * broadcasts. Each request goes through doAnnotationTask, whose result either replaces the whole
 * list, appends older items or prepends newer ones, depending on the id and last_time it was
 * called with. Two parallel lists of spoken text and news ids mirror listData, and they are sent
 * to the service. Play mode lives in ttsPlayType (0 idle, 1 udp, 2 history), together with current
 * and previous row positions that are moved and redrawn through the Handler. A one-second Timer
 * counts down a value held in SharedPreferences and refreshes the list when it runs out, so sp and
 * editor must exist before the first load or the first tick.
 */
package net.bralaro.goldprice.m133.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeCalUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m131.gif.GifView;
import net.bralaro.goldprice.m131.interfaces.BodyFootListener;
import net.bralaro.goldprice.m132.tools.BroadcastSendUtils;
import net.bralaro.goldprice.m133.adapter.NewsLiveAMarketAdapter;
import net.bralaro.goldprice.m133.data.NewsLiveAMarket;
import net.bralaro.goldprice.m133.holder.NewsLiveAMarketHolder;

import rx.Subscriber;

/**
 * Registered as the SwipeRefreshLayout listener, so a pull-down gesture calls onRefresh.
 */
public class NewsLiveAMarketF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /*
       service数据处理
     */
    class Tts2AmarketR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("net.bralaro.goldprice.m132.service.tts.view102".equals(intent.getAction())
                    || "net.bralaro.goldprice.m132.service.tts.view".equals(intent.getAction())) {
                //播放结束，重置播放界面
                ttsPlayType = 0;
                cleanView();
            }
        }
    }

    /**
     * 接收消息后，根据位置刷新视图
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9900:
                    setNotifyDataSetChanged();
                    break;
                case 292:
                    // matchingUdpPos dereferences listData, so this message is ignored until the
                    // first load has created it.
                    if (listData == null) break;
                    //定位修改播放状态（udp）
                    matchingUdpPos();
                    break;
                case 928:
                    if (refreshData == null) break;
                    // Drip-feeds the queue, one item every 400 ms. With 3 queued items and
                    // refreshPosition 0, items 0, 1 and 2 are each sent and followed by a new 928.
                    // The fourth message finds size 3 not greater than 3 and empties the queue.
                    // refreshPosition is set back to 0 only in the prepend branch of
                    // doAnnotationTask.
                    if (refreshData.size() > refreshPosition) {
                        //逐条发送刷新得到的新闻
                        BroadcastSendUtils.sentBR2UdpData(context, refreshData.get(refreshPosition).getId(), refreshData.get(refreshPosition).getTitle());
                        handler.sendEmptyMessageDelayed(928, 400L);
                        refreshPosition++;
                    } else {
                        //发送完成，清空刷新数据
                        handler.removeMessages(928);
                        refreshData.clear();
                    }
                    break;
                case 1103:
                    //定位修改播放状态
                    refreshPosition();
                    break;
            }
        }
    };

    /**
     * Holds the header text last written. setDayOfWeek touches the TextView only when the new text
     * differs from it.
     */
    private String timeDateSign = "2017";
    /**
     * Number of timer ticks, one per second, between automatic refreshes.
     */
    public static final int TIMEOUT_COUNTDOWN = 20;//单位秒
    public static final String SP_COUNTDOWN = "countdown";
    private Context context;
    private ImageView iv_play_btn;//未播放状态，点击弹出框选择播放模式
    private GifView iv_playing_gif;//播放中状态，点击直接停止播放
    private View popView;//PopupWindow内容 播放模式
    private PopupWindow popupWindow;
    private View showAsDropDownView;//PopupWindow对应View

    /**
     * Set in onPause. onResume reloads and reschedules the timer only when this is true, because
     * onCreateView already did both on the first showing.
     */
    private boolean hasOnPause = false;///解决fragment切换，首次加载timer状态
    private TextView news_live_top_time;
    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipeLayout;
    private NewsLiveAMarketHolder holderLoading;
    private NewsLiveAMarketAdapter adapter;
    /**
     * First and last visible adapter positions, updated when the scroll state changes.
     */
    private int scollTopPos = 0;
    private int scollBottomPos = 0;
    /**
     * Stays null until a load returns items. The queue below holds newly fetched items waiting to
     * be sent to the service through message 928.
     */
    private List<NewsLiveAMarket.A1024News> listData;
    private List<NewsLiveAMarket.A1024News> refreshData;
    private RelativeLayout reload_re;
    /**
     * A value of "0" makes the next refresh take the full-replace branch. Otherwise it is the
     * newest item's id, so the server is asked only for newer items. last_id is the oldest item's
     * id and is used for load-more.
     */
    private String frist_id = "0";
    private String last_id = "0";
    /**
     * True when no request is running. getMoreData starts a request only when this is true, and
     * loadEnd sets it back after every success, error or offline case.
     */
    private boolean isEndGetData = true;
    //定时任务主体
    private Timer timer;
    private TimerTask timerTask;
    private int refreshPosition = 0;//定时刷新，当前刷新的位置
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * The order of steps matters here. initListView must run before setDayOfWeek because it finds
     * the header TextView. sp and editor must be set before updataListData and initTimer, because
     * both write the countdown through them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_module_133, container, false);
        context = getActivity();
        swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.fra133_swipe_container);
        swipeLayout.setOnRefreshListener(this);
        // The same colour is passed four times, so the spinner never changes colour.
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.red_stander), getResources().getColor(R.color.red_stander), getResources().getColor(R.color.red_stander), getResources().getColor(R.color.red_stander));
        //播放功能初始化，获取View，设置监听
        initViewTTS(v);
        //错误页面初始化
        initLoadErrorView(v);
        //recyclerview初始化
        initListView(v);
        //获取本地时间，并切换视图
        setDayOfWeek(0);
        //获取SP管理
        sp = context.getSharedPreferences(SP_COUNTDOWN, 0);
        editor = sp.edit();
        //初次加载列表数据，并替换
        updataListData();
        //初始化定时任务
        initTimer();
        return v;
    }

    @Override
    public void onRefresh() {
        updataListData();
    }

    /*
    刷新列表数据，并重置timer计数进行定时刷新
     */
    private void updataListData() {
        initSetTimerTask();
        isEndGetData = false;
        doAnnotationTask("1", frist_id);
    }

    /**
     * 设置timer计数，恢复初始状态
     */
    private void initSetTimerTask() {
        editor.putInt("timeback", TIMEOUT_COUNTDOWN);
        editor.putLong("timeback_start", System.currentTimeMillis() / 1000);
        editor.commit();
    }

    /**
     * 初始化定时任务，
     */
    private void initTimer() {
        // The TimerTask runs on the Timer's own background thread, not the main thread, so
        // MyTimerTask calls updataListData from there.
        timer = new Timer();
        timerTask = new MyTimerTask();
        // No initial delay, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /*
    初始化播放模式播放状态
     */
    private void initViewTTS(View v) {

        showAsDropDownView = v.findViewById(R.id.fragment105);
        iv_play_btn = v.findViewById(R.id.item_news_all_play_btn);
        iv_playing_gif = v.findViewById(R.id.item_news_all_playing_btn);
        iv_playing_gif.setGifImageType(GifView.GifImageType.COVER);
        iv_playing_gif.setShowDimension(DensityUtil.dip2px(context, 28), DensityUtil.dip2px(context, 23));
        iv_playing_gif.setGifImage(R.mipmap.tab_ic_lamarket_normal1);
        iv_play_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the mode chooser just below the anchor view, one pixel higher.
                popupWindow.showAsDropDown(showAsDropDownView, 0, -1);
            }
        });
        iv_playing_gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping maps the current mode to its close command: mode 1 sends playType 1
                // (close udp), mode 2 sends playType 3 (close history).
                iv_playing_gif.setVisibility(View.GONE);
                iv_play_btn.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                if (ttsPlayType != 0) {
                    if (ttsPlayType == 1) {
                        //关闭udp播放，清除
                        ttsPlayChange(1);
                    } else if (ttsPlayType == 2) {
                        //关闭历史，清除
                        ttsPlayChange(3);
                    }
                }
            }
        });
        //创建弹框对象
        initPlayChange();
    }

    /**
     * Builds the mode popup once. Its two buttons switch the icon to playing and start either udp
     * playback (playType 0) or history playback from the first item (playType 2).
     */
    private void initPlayChange() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_paly, null);
        popupWindow = new PopupWindow(popView, DensityUtil.dip2px(context, 128), DensityUtil.dip2px(context, 96));
        popupWindow.setFocusable(true);//这个PopupWindow能够被点击
        popupWindow.setOutsideTouchable(true);//点击外面也会被关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//内容背景
        (popView.findViewById(R.id.pop_paly_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_play_btn.setVisibility(View.GONE);
                iv_playing_gif.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                //开始udp播放
                ttsPlayChange(0);
            }
        });
        (popView.findViewById(R.id.pop_play_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_play_btn.setVisibility(View.GONE);
                iv_playing_gif.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                //从首条开始历史播放
                ttsPlayChange(2);
            }
        });
    }

    /**
     * 初次加载数据失败，展示界面
     */
    private void initLoadErrorView(View v) {
        // Hidden here and shown by loadError whenever a load ends with no data. A tap resets
        // frist_id to "0", so the retry replaces the whole list instead of asking for newer items.
        reload_re = v.findViewById(R.id.live133_reload);
        reload_re.setVisibility(View.GONE);
        reload_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload_re.setVisibility(View.GONE);
                //设置id 获取全部列表
                frist_id = "0";
                onRefresh();
            }
        });
    }

    /**
     * listview初始化
     */
    private void initListView(View v) {
        news_live_top_time = v.findViewById(R.id.news_live_top_time);
        recyclerview = v.findViewById(R.id.news_live_list);
        RecyclerView.LayoutManager mManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mManager);
        // listData may still be null at this point. Later redraws hand the adapter the current
        // list through setNotifyDataSetChanged. setListDate binds news rows and setLoading binds
        // the footer row.
        adapter = new NewsLiveAMarketAdapter(context, listData, new BodyFootListener() {
            @Override
            public void setListDate(RecyclerView.ViewHolder viewHolder, final int position) {
                //填充itemview数据
                NewsLiveAMarketHolder holder = (NewsLiveAMarketHolder) viewHolder;
                holder.paramView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row jumps playback to it only while history mode is active. In
                        // other modes the tap does nothing.
                        if (ttsPlayType == 2) {
                            speakingHistoryPlayItem(position);
                        }
                    }
                });
                //点击分享按钮，跳转
                holder.tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareNews(position);
                    }
                });
            }

            @Override
            public void setLoading(RecyclerView.ViewHolder viewHolder, int position) {
                //加载更多，加载数据
                holderLoading = (NewsLiveAMarketHolder) viewHolder;
                // The footer is the row just past the last item. With 20 items it is bound at
                // position 20, which equals listData.size() and starts a load-more. The check
                // position > 0 keeps an empty list from triggering one.
                if (position > 0 && listData != null && listData.size() == position)
                    getMoreData();
            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    //可见的第一条item以及最后一条
                    scollTopPos = manager.findFirstVisibleItemPosition();
                    scollBottomPos = manager.findLastVisibleItemPosition();
                    setDayOfWeek(scollTopPos);
                    if (scollBottomPos > 0) {
                        int viewtype = recyclerView.getAdapter().getItemViewType(scollBottomPos);
                        //加载更多操作
                        if (viewtype == 1) {
                            getMoreData();
                        }
                    }
                }
            }
        });
    }

    public void shareNews(int position) {
    }

    /**
     * 播放服务广播接收
     */
    private Tts2AmarketR tts2AmarketR;
    private IntentFilter filter;

    /**
     * 初始化广播接收器
     */
    public void initReceiver() {
        isSendBR = true;
        if (tts2AmarketR == null) {
            tts2AmarketR = new Tts2AmarketR();
            filter = new IntentFilter();
            //服务数据交互，播放界面关闭，列表重置
            filter.addAction("net.bralaro.goldprice.m132.service.tts.view");
            filter.addAction("net.bralaro.goldprice.m132.service.tts.view102");
            filter.actionsIterator();
            context.registerReceiver(tts2AmarketR, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        sendBR2Foreground();
    }

    @Override
    public void onResume() {
        super.onResume();
        //注册结束播放接收
        initReceiver();
        if (hasOnPause) {
            isEndGetData = true;
            //进入fragment，加载首屏网络数据
            updataListData();
            hasOnPause = false;
            //恢复定时任务
            if (timer != null) {
                timerTask = new MyTimerTask();
                timer.schedule(timerTask, 0, 1000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerTask != null) timerTask.cancel();
        if (ttsPlayType == 2) {
            playBackground();
        } else if (ttsPlayType == 1) {
            ttsPlayType = 0;
            playDestroy();
        }
        hasOnPause = true;
    }

    //程序退出
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyReceier();
    }

    //解除注册广播
    public void destroyReceier() {
        isSendBR = true;
        if (tts2AmarketR != null) {
            //注销接收广播
            context.unregisterReceiver(tts2AmarketR);
            tts2AmarketR = null;
            filter = null;
        }
    }

    public Handler getLiveHandler() {
        return handler;
    }
//    recycler通用方法

    public void setNotifyDataSetChanged() {
        if (adapter != null) adapter.setNotifyDataSetChanged(listData);
    }

    public void setNotifyChangedItem(int position) {
        if (adapter != null) adapter.setNotifyDataSetChanged(listData, position);
    }

    /**
     * Marks a row as speaking or not and redraws only that row. Out-of-range positions, including
     * the -1 used for "no previous row", are ignored.
     */
    public void setNotifyPlayFlag(int position, boolean isPlay) {
        if (listData == null || listData.size() <= position || position < 0) return;
        listData.get(position).setSpeaking(isPlay);
        setNotifyChangedItem(position);
    }

    /**
     * Same bounds rule but with no redraw. onNext uses it before its full-list redraw through
     * message 9900.
     */
    public void setPlayFlag(int position, boolean isPlay) {
        if (listData == null || listData.size() <= position || position < 0) return;
        listData.get(position).setSpeaking(isPlay);
    }


    /**
     * 播放状态
     */
    private int speakHistoryPosLast = -1;
    private int speakHistoryPos = -1;//播放的record，于list结合，调用位置
    private int speakUdpPosLast = -1;
    private int speakUdpPos = -1;
    private int ttsPlayType = 0;
    private ArrayList<String> playArrSpeak;
    private ArrayList<String> playArrNewsid;
    private String newsIdLast = "-1";//当前播放的id,用于关闭再次开启后 定位
    private boolean isSendBR = true;

    private String item2PlayStr(NewsLiveAMarket.A1024News item) {
        // Builds the spoken line as the publish time formatted "HH:mm:ss", a space, then the
        // title, for example "09:30:05 Title".
        return TimeUtils.time2Date(item.getUnixtimePublish().trim(), "HH:mm:ss") + " " + item.getTitle();
    }

    /**
     * 播放告知Foreground
     */
    private void sendBR2Foreground() {
        // Sends the foreground notice only if one is owed and the list has items; playForeground
        // then clears the flag.
        if (isSendBR && hasData()) playForeground();
    }

    /**
     * Used in the append branch. It adds the new entries to the end of both play lists and also
     * sends just those entries to the service. It relies on initDataArr having created the lists
     * during the first load.
     */
    private void addDataArr(List<NewsLiveAMarket.A1024News> arr) {
        if (arr == null) return;
        ArrayList<String> speak = new ArrayList<>();
        ArrayList<String> id = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            speak.add(item2PlayStr(arr.get(i)));
            id.add(arr.get(i).getId());
        }
        playArrSpeak.addAll(speak);
        playArrNewsid.addAll(id);
        addArr(id, speak);
    }

    /**
     * Rebuilds both play lists from the whole of listData, keeping index i in each list matched to
     * row i, then sends any owed foreground notice.
     */
    private void initDataArr() {
        if (listData == null) return;
        playArrSpeak = new ArrayList<>();
        playArrNewsid = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            playArrSpeak.add(item2PlayStr(listData.get(i)));
            playArrNewsid.add(listData.get(i).getId());
        }
        sendBR2Foreground();
    }

    /**
     * Inserts at index 0 in the same order as listData.addAll(0, arr), so the three lists stay
     * aligned. Unlike addDataArr it sends nothing to the service; in udp mode new items reach the
     * service through the 928 chain.
     */
    private void insertDataArr(List<NewsLiveAMarket.A1024News> arr) {
        if (arr == null) return;
        ArrayList<String> speak = new ArrayList<>();
        ArrayList<String> id = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            speak.add(item2PlayStr(arr.get(i)));
            id.add(arr.get(i).getId());
        }
        playArrSpeak.addAll(0, speak);
        playArrNewsid.addAll(0, id);
    }

    /**
     * 根据播放中的新闻id，重新定位上一次位置所在（udp状态）
     */
    private void matchingUdpPos() {
        if (listData.size() > speakUdpPos && speakUdpPos >= 0 && newsIdLast.equals(listData.get(speakUdpPos).getId())) {
            updateAdapterUDP();
        } else {
            int position = matchingNewsIdPosition();
            if (position >= 0) {
                setNotifyPlayFlag(speakUdpPosLast, false);
                speakUdpPosLast = speakUdpPos;
                speakUdpPos = position;
                updateAdapterUDP();
            } else {
                speakUdpPosLast = speakUdpPos;
                updateAdapterUDP();
                speakUdpPosLast = -1;
                speakUdpPos = 0;
            }
        }
    }

    /**
     * 根据播放中的新闻id，重新定位上一次位置所在(历史条状态)
     */
    private void matchingHistoryPos() {
        if (listData.size() > speakHistoryPos && speakHistoryPos > -1 && newsIdLast.equals(listData.get(speakHistoryPos).getId())) {
            //位置未变，直接刷新
            updateAdapterHistory();
        } else {
            int position = matchingNewsIdPosition();
            if (position >= 0) {
                setNotifyPlayFlag(speakHistoryPosLast, false);
                speakHistoryPosLast = speakHistoryPos;
                speakHistoryPos = position;
                updateAdapterHistory();
            } else {
                destroyHistory();
            }
        }
    }


    /**
     * Linear scan that returns the first row whose id equals newsIdLast, or -1.
     */
    private int matchingNewsIdPosition() {
        for (int i = 0; i < listData.size(); i++) {
            if (newsIdLast.equals(listData.get(i).getId())) return i;
        }
        return -1;
    }

    /**
     * Counts down only while a network is connected. Starting from 20, nineteen ticks bring the
     * value to 1, and the twentieth sees 1 (not greater than 1) and refreshes, which resets it to
     * 20. A missing key reads as 0 and refreshes at once.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (Nettools.isNetworkConnected(context)) {
                if (sp.getInt("timeback", 0) > 1) {
                    editor.putInt("timeback", sp.getInt("timeback", 0) - 1).commit();
                } else {
                    updataListData();
                }
            }
        }
    }

    /**
     * 获取远程新闻数据
     */
    @SuppressLint("NewApi")
    private synchronized void doAnnotationTask(final String last_time, final String id) {
        //判断网络连接状态
        if (Nettools.isNetworkConnected(context)) {

            String timestamp = TimeUtils.getUnixTime(context);
            String md5Str = TimeUtils.getMd5Key(id + last_time + timestamp);
            Subscriber<NewsLiveAMarket> subscriber = new Subscriber<NewsLiveAMarket>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    loadEnd("加载失败，点击重试！");
                }

                @Override
                public void onNext(NewsLiveAMarket hqData) {
                    List<NewsLiveAMarket.A1024News> arr = hqData.getList();
                    // A null or empty result leaves every list and position untouched, but loadEnd
                    // still runs.
                    if (arr != null && arr.size() > 0) {
                        if (listData == null) listData = new ArrayList<>();
                        if ("0".equals(id)) {
                            //第一次加载
                            frist_id = arr.get(0).getId();
                            listData.clear();
                            listData.addAll(arr);
                            setDayOfWeek(0);
                            initDataArr();
                        } else if ("0".equals(last_time)) {
                            //上拉加载更多
                            listData.addAll(arr);
                            // Appending older items does not change the head, so frist_id keeps
                            // the newest id.
                            frist_id = listData.get(0).getId();
                            addDataArr(arr);
                        } else {
                            //下拉插入
                            frist_id = arr.get(0).getId();
                            listData.addAll(0, arr);
                            insertDataArr(arr);
                            //如果当前是播放状态
                            if (ttsPlayType == 0) {
                                //非播放 do nothing
                            } else if (ttsPlayType == 1) {
                                // Prepended items push the playing row down by their count.
                                // Example: playing row 4 with 3 new items becomes row 7, and the
                                // old index loses its flag.
                                speakUdpPosLast = speakUdpPos;
                                speakUdpPos += arr.size();
                                setPlayFlag(speakUdpPosLast, false);
                                setPlayFlag(speakUdpPos, true);
                                refreshPosition = 0;
                            } else if (ttsPlayType == 2) {
                                speakHistoryPosLast = speakHistoryPos;
                                speakHistoryPos += arr.size();
                                setPlayFlag(speakHistoryPosLast, false);
                                setPlayFlag(speakHistoryPos, true);
                            }
                        }
                        // Records the oldest id so the next load-more continues from the end of
                        // the list.
                        if (listData.size() > 0) last_id = listData.get(listData.size() - 1).getId();
                        handler.sendEmptyMessage(9900);
                        //刷新列表，根据条件判断是否播报
                        if (!"0".equals(last_time) && ttsPlayType == 1) {
                            //非加载更多，刷新数据，并播放刷新列表
                            if (refreshData == null) refreshData = new ArrayList<>();
                            for (int i = 0; i < arr.size(); i++) {
                                refreshData.add(arr.get(i));
                            }
                            handler.sendEmptyMessageDelayed(928, 400L);
                        }
                        // listData and refreshData already hold the elements, so clearing the
                        // response list does not remove them.
                        arr.clear();
                    }
                    loadEnd("加载更多...");
                }

            };
            rx.Observable<NewsLiveAMarket> call = RetrofitAppManager.getInstance().init(getContext()).getA1024News("YOUR_API_KEY", id, last_time, timestamp, md5Str);
            RxJavaUtil.rxIoAndMain(call, subscriber);

        } else {
            // Offline requests end straight away with the retry message, which also shows the
            // error view if the list is empty.
            loadEnd("加载失败，点击重试！");
        }
    }

    private boolean hasData() {
        if (listData != null && listData.size() > 0) return true;
        return false;
    }

    //播放相关 启动预处理
    private void playBackground() {
        isSendBR = true;
        BroadcastSendUtils.sendBR2Tts(context, "net.bralaro.goldprice.m132.service.tts.background");
    }

    private void playForeground() {
        isSendBR = false;
        BroadcastSendUtils.sendBR2Tts(context, "net.bralaro.goldprice.m132.service.tts.foreground");
    }

    //    发送播放数据
    private void playStart() {
        BroadcastSendUtils.sendBR2TtsPlay(context, 102, ttsPlayType, 1, playArrSpeak, playArrNewsid, speakHistoryPos);
    }

    //    停止播放
    private void playDestroy() {
        BroadcastSendUtils.sendBR2TtsPlay(context, 102, ttsPlayType, 4, playArrSpeak, playArrNewsid, speakHistoryPos);
    }

    private void addArr(ArrayList<String> id, ArrayList<String> speak) {
        BroadcastSendUtils.sendBR2TtsAddData(context, speak, id);
    }

    /**
     * 刷新完成，修改点亮位置，状态
     */
    public void updateAdapter() {
        if (ttsPlayType == 1) {
            updateAdapterUDP();
        } else if (ttsPlayType == 2) {
            updateAdapterHistory();
        } else {
            cleanView();
        }
    }

    /**
     * 刷新历史view
     */
    public void updateAdapterHistory() {
        setNotifyPlayFlag(speakHistoryPosLast, false);
        if (ttsPlayType == 2) {
            setNotifyPlayFlag(speakHistoryPos, true);
        }
    }

    /**
     * 刷新udp view
     */
    public void updateAdapterUDP() {
        setNotifyPlayFlag(speakUdpPosLast, false);
        if (ttsPlayType == 1) {
            setNotifyPlayFlag(speakUdpPos, true);
        }
    }

    //点击后直接播放该条目
    public void speakingHistoryPlayItem(int position) {
        setNotifyPlayFlag(speakHistoryPosLast, false);
        speakHistoryPosLast = speakHistoryPos;
        speakHistoryPos = position;
        updateAdapter();
        setNewsIdLast();
        playStart();
    }

    /**
     * 根据新闻id选中历史播放条目，可选滚动到该位置
     */
    private void chooseView(boolean isScroll, int position, String newsId) {
        if (playArrNewsid == null || TextUtils.isEmpty(newsId)) return;
        ttsPlayType = 2;
        if (playArrNewsid.size() > speakHistoryPos && speakHistoryPos > -1 && newsId.equals(playArrNewsid.get(speakHistoryPos))) {
            chosePosition(isScroll);
            return;
        }
        for (int i = 0; i < playArrNewsid.size(); i++) {
            if (newsId.equals(playArrNewsid.get(i))) {
                setNotifyPlayFlag(speakHistoryPosLast, false);
                speakHistoryPosLast = speakHistoryPos;
                speakHistoryPos = i;
                chosePosition(isScroll);
                return;
            }
        }
        //未找到该条目，停止播放
        playDestroy();
        ttsPlayType = 0;
        updateAdapterHistory();
    }

    private void chosePosition(boolean isScroll) {
        if (isScroll) {
            updateAdapterHistory();
        }
        if (recyclerview != null) {
            // Scrolls only for rows past 0, since row 0 is already at the top of the list.
            if (recyclerview.getAdapter().getItemCount() > speakHistoryPos && speakHistoryPos > 0 && isScroll) {
                recyclerview.scrollToPosition(speakHistoryPos);
            }
        }
    }

    /**
     * 语音合成完成后，更新播放状态
     */
    private void completedSynthesizerListener(String message) {
        if (message != null && !"".equals(message)) {
            if (ttsPlayType == 1) {
                speakUdpPosLast = speakUdpPos;
                if (speakUdpPosLast < 0) return;
                updateAdapter();
            } else if (ttsPlayType == 2) {
                ttsPlayType = 0;
                updateAdapter();
            }
        } else {
            if (ttsPlayType == 1) {
                updateAdapter();
            } else if (ttsPlayType == 2 && speakHistoryPos >= 0 && hasData()) {
                if (speakHistoryPos >= listData.size()) {
                    //历史播放到末尾，结束播放
                    ttsPlayType = 0;
                    updateAdapter();
                    setNotifyPlayFlag(speakHistoryPosLast, false);
                    speakHistoryPos = 0;
                    speakHistoryPosLast = 0;
                    playDestroy();
                } else {
                    updateAdapter();
                }
            }
        }
    }

    /**
     * Redraws only rows still flagged as speaking, skipping out-of-range positions.
     */
    private void setFalse(int position) {
        if (listData != null && position >= 0 && position < listData.size()) {
            if (listData.get(position).isSpeaking()) setNotifyPlayFlag(position, false);
        }
    }

    /**
     * Clears all four tracked positions and shows the idle icon. It does not change ttsPlayType;
     * the receiver sets it before calling here.
     */
    private void cleanView() {
        setFalse(speakUdpPosLast);
        setFalse(speakUdpPos);
        setFalse(speakHistoryPosLast);
        setFalse(speakHistoryPos);
        iv_playing_gif.setVisibility(View.GONE);
        iv_play_btn.setVisibility(View.VISIBLE);
    }

    /**
     * 播放类型切换，
     *
     * @param playType 0 开始udp播放，1 关闭udp播放，2 开始历史播放，3 关闭历史播放
     */
    private void ttsPlayChange(int playType) {
        if (playType == 1) {
            //关闭udp播放
            destroyUdp();
        } else if (playType == 0) {
            newsIdLast = "-1";
            ttsPlayType = 1;
            playStart();
        } else if (playType == 2) {
            //从首条开始历史播放
            setNotifyPlayFlag(speakHistoryPosLast, false);
            speakHistoryPosLast = -1;
            speakHistoryPos = 0;
            setNewsIdLast();
            if (playArrSpeak != null && playArrSpeak.size() > 0) {
                ttsPlayType = 2;
                updateAdapter();
                //发送播放数据
                playStart();
            } else ttsPlayType = 0;
        } else if (playType == 3) {
            destroyHistory();
        }
    }

    /**
     * 记录当前播放的新闻id，用于刷新后定位
     */
    private void setNewsIdLast() {
        if (listData == null) return;
        if (ttsPlayType == 1 && listData.size() > speakUdpPos && speakUdpPos >= 0) {
            newsIdLast = listData.get(speakUdpPos).getId();
            return;
        }
        if (ttsPlayType == 2 && listData.size() > speakHistoryPos && speakHistoryPos >= 0) {
            newsIdLast = listData.get(speakHistoryPos).getId();
        }
    }

    /**
     * 关闭udp播放
     */
    private void destroyUdp() {
        speakUdpPosLast = speakUdpPos;
        ttsPlayType = 0;
        updateAdapterUDP();
        //发送停止播放
        playDestroy();
        newsIdLast = "-1";
        speakUdpPosLast = -1;
        speakUdpPos = 0;
    }

    /**
     * 关闭历史播放
     */
    private void destroyHistory() {
        setNotifyPlayFlag(speakHistoryPosLast, false);
        speakHistoryPosLast = speakHistoryPos;
        ttsPlayType = 0;
        updateAdapter();
        updateAdapterHistory();
        //发送停止播放
        playDestroy();
        newsIdLast = "-1";
        speakHistoryPosLast = -1;
        speakHistoryPos = 0;
    }

    /**
     * ttsview 播放状态图标
     */
    private void setPlayBtnState() {
        if (ttsPlayType == 1 || ttsPlayType == 2) {
            iv_play_btn.setVisibility(View.GONE);
            iv_playing_gif.setVisibility(View.VISIBLE);
        } else {
            iv_playing_gif.setVisibility(View.GONE);
            iv_play_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新完成再次定位
     */
    private void refreshPosition() {
        if (listData == null || newsIdLast == null || "".equals(newsIdLast) || "-1".equals(newsIdLast)) return;
        if (ttsPlayType == 0) {
            //未开始播放 do nothing
        } else if (ttsPlayType == 1) {
            matchingUdpPos();
        } else if (ttsPlayType == 2) {
            matchingHistoryPos();
        }
    }

    /**
     * 加载更多操作
     */
    private void getMoreData() {
        if (isEndGetData) {
            isEndGetData = false;
            if (holderLoading != null) {
                //加载中状态
                holderLoading.newsmore.setText("加载更多...");
                holderLoading.newsmore.setVisibility(View.VISIBLE);
                holderLoading.newsmore_pb.setVisibility(View.VISIBLE);
            }
            //添加更多数据
            addListData();
        }
    }

    private void addListData() {
        doAnnotationTask("0", last_id);
    }

    /**
     * 加载结束，控制swipe状态
     */
    private void loadEnd(String shower) {
        isEndGetData = true;
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
        if (holderLoading != null) {
            //加载更多loading状态
            holderLoading.newsmore_pb.setVisibility(View.GONE);
            holderLoading.newsmore.setText(shower);
        }
        loadError();
    }

    /*
    加载完成后，判断是否存在错误
     */
    private void loadError() {
        if (hasData()) reload_re.setVisibility(View.GONE);
        else reload_re.setVisibility(View.VISIBLE);
    }

    /**
     * listheader日期时间显示
     */
    private NewsLiveAMarket.A1024News getItem(int bottomPos) {
        return listData.get(bottomPos);
    }

    /**
     * 滚动切换客户端本地时间
     *
     * @param bottomPos 可见区域第一条位置
     */
    private void setDayOfWeek(int bottomPos) {
        String time;
        if (hasData()) {
            if (listData.size() > bottomPos) time = getItem(bottomPos).getUnixtimePublish().trim();
            else time = getItem(listData.size() - 1).getUnixtimePublish().trim();
        } else {
            time = TimeUtils.getUnixTime(context);//无数据时取系统时间
        }
        String showTime = TimeCalUtils.getDayAndWeek(time);
        if (!timeDateSign.equals(showTime)) {//时间切换
            timeDateSign = showTime;
            news_live_top_time.setText(showTime);
        }
    }
}
