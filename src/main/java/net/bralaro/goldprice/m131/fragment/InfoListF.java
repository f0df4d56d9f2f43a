/*
 * Fetches a paged news column from the REST service and shows it in a RecyclerView with
 * pull-to-refresh, load-more and read marks. doNewsPesponse sends a request keyed by the column
 * and a cursor nid. showList either adopts or appends the returned list, restamps every item and
 * reapplies read marks from SharedPreferences, then hands the list to InfoListAdapter. A
 * requestSeq counter drops results from superseded requests, and isGetMoreData blocks load-more
 * while a request is in flight. Loading starts in onViewCreated for a matching news_position, and
 * later when the fragment becomes visible with no data or after the server's refresh interval has
 * passed.
 */
package net.bralaro.goldprice.m131.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;
import net.bralaro.goldprice.m131.adapter.InfoListAdapter;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.m131.data.InformationResponse;
import net.bralaro.goldprice.m131.holder.NewsListHolder;
import net.bralaro.goldprice.m131.interfaces.BodyHeadFootListener;
import net.bralaro.goldprice.m131.tools.OrderUtil;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Subscriber;

public class InfoListF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Compared with news_position in onViewCreated; a negative argument is clamped to 0 in
     * onCreate.
     */
    private int current_item_position = 0;
    private int news_position = 0;

    /**
     * Column id sent to the server, also used as the suffix of the read-marks preference key;
     * onCreate replaces both defaults with argument values.
     */
    private String news_column = "FX02";
    private String news_come4 = "NEWS_YAO_WEN";
    private InfoListAdapter adapter;
    /**
     * False while a request is in flight; getMoreData returns early until loadEnd sets it back to
     * true.
     */
    private boolean isGetMoreData = true;
    /**
     * Incremented once per request; callbacks compare their captured value with it, so only the
     * latest request's result is applied.
     */
    private int requestSeq = 0;
    private List<InfoItem> listData;
    private SharedPreferences.Editor editor;
    /**
     * Bound to the thread that creates the fragment; onResume posts message 932 here so that
     * setItemHasRead runs after the current callback returns.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 932:
                    setItemHasRead();
                    break;
            }
        }
    };

    /**
     * Footer holder captured by setLoading; it stays null until the footer is bound and is cleared
     * in onDestroy.
     */
    private NewsListHolder holderLoading;
    private SharedPreferences prefs_read;
    private RecyclerView recyclerview;
    private RelativeLayout reload_re;
    SmartRefreshLayout smartRefreshLayout;
    private View view;
    private Context context;
    /**
     * news is the column id and newsId the paging cursor, "0" for the first page. The sequence
     * number is taken before the network check, so even an offline attempt makes any older pending
     * response stale.
     */
    private void doNewsPesponse(String news, String newsId) {
        final int seq = ++requestSeq;
        if (!Nettools.isNetworkConnected(getContext())) {
            loadEnd("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5\uff01", false);
        } else {
            loading();
            String timestamp = TimeUtils.getUnixTime(getActivity());
            String unionid = AccountTools.getUserUnionid(getContext());
            // Key built by TimeUtils.getMd5Key from unionid, column, cursor and timestamp
            // concatenated in that order.
            String md52 = TimeUtils.getMd5Key(unionid + news + newsId + timestamp);
            RestService restService = RetrofitAppManager.getInstance().init(getContext());
            // Language CN or ZH goes to getNews; every other MyApplication.lang value goes to
            // getNewsEn with the same parameters.
            RxJavaUtil.rxIoAndMain(TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")
                    ? restService.getNews("831", "632", unionid, news, newsId, timestamp, md52, MyApplication.lang)
                    : restService.getNewsEn("831", "632", unionid, news, newsId, timestamp, md52, MyApplication.lang),
                    new Subscriber<InformationResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // A failure from a superseded request is ignored so it cannot overwrite the
                    // newer request's state.
                    if (seq != requestSeq) {
                        return;
                    }
                    loadEnd("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5\uff01", false);
                }

                @Override
                public void onNext(InformationResponse informationResponse) {
                    if (seq != requestSeq) {
                        return;
                    }
                    showList(informationResponse);
                }
            });
        }

    }

    /**
     * The next page uses the nid of the last loaded item as its cursor, or "0" when nothing is
     * loaded. The footer text is cleared and its spinner shown before the request goes out.
     */
    private void getMoreData() {
        if (isGetMoreData == false) {
            return;
        }
        if (holderLoading != null) {
            holderLoading.newsmore.setText("");
            holderLoading.newsmore.setVisibility(View.VISIBLE);
            holderLoading.newsmore_pb.setVisibility(View.VISIBLE);
        }
        String newsId = "0";
        if (hasData()) {
            int lastPosition = listData.size() - 1;
            newsId = getItem(lastPosition).nid;
        }
        doNewsPesponse(news_column, newsId);
    }

    private boolean hasData() {
        return listData != null && listData.size() > 0;
    }
    /**
     * Refresh interval from the last successful response and the time that response arrived, both
     * in TimeUtils.getUnixTimeInt units; -1 means no response yet.
     */
    private int refreshTime = -1;
    private int refreshTimeLast = -1;
    private long timestampToday = -1;
    /**
     * True only when both values are set and more than refreshTime has elapsed: with refreshTime
     * 300 and the last response at 1000, a call at 1301 returns true but one at 1300 does not.
     */
    private boolean hasRefresh(){
        if(refreshTime > 0 && refreshTimeLast > 0){
            int time = TimeUtils.getUnixTimeInt(context) - refreshTimeLast;
            if(time-refreshTime > 0){
                return true;
            }
        }
        return false;
    }
    /**
     * The adapter is built with listData as it is now, possibly null; later lists reach it through
     * setNotifyDataSetChanged.
     */
    private void initListView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearlayoutmanger = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(linearlayoutmanger);
        adapter = new InfoListAdapter(context, listData, false, new BodyHeadFootListener() {
            @Override
            public void setHead(NewsListHolder holder, int position) {
                holder.paramView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A header tap reloads only while the list is empty.
                        if (hasData() == false) {
                            doNewsPesponse(news_column,"0");
                        }
                    }
                });
            }
            @Override
            public void setListDate(NewsListHolder holder, final int position) {
                holder.paramView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An item whose nid is "0" is passed to ShowAD2ViewUtils.onClickItemAD
                        // with its key, title, web and andopen; any other item is marked read and
                        // then opened.
                        if (getItem(position).nid.equals("0")) {
                            ShowAD2ViewUtils.onClickItemAD(context,
                                    getItem(position).key, getItem(position).title, getItem(position).web, getItem(position).andopen);
                        }else {
                            recordReadedNewsid(position);
                            toNewsDetail(listData,position);
                        }
                    }
                });
            }

            @Override
            public void setLoading(NewsListHolder holder, int position) {
                // Keeps the footer holder so that loadEnd and getMoreData can update its text and
                // spinner.
                holderLoading = holder;
                holder.paramView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getMoreData();
                    }
                });
            }

        });
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled( RecyclerView recyclerView,  int dx,  int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView,  int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Once scrolling changes state and the last visible row has view type 1 per
                    // the adapter, the next page is requested; the isGetMoreData check stops
                    // repeated events from starting overlapping requests.
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (hasData() && recyclerView.getAdapter().getItemViewType(lastVisibleItemPosition) == 1) {
                        getMoreData();
                    }
                }
            }
        });
    }

    /**
     * The reload panel starts hidden; tapping it hides the panel again and runs a full refresh.
     */
    private void initLoadErrorView(View view) {
        reload_re = (RelativeLayout) view.findViewById(R.id.reload_re);
        reload_re.setVisibility(View.GONE);
        reload_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload_re.setVisibility(View.GONE);
                InfoListF.this.onRefresh();
            }
        });

    }
    private void initRefresh(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        RefreshUtils.initLayout(context,smartRefreshLayout,this);
    }
    /**
     * Ends any load: re-enables load-more and stops the refresh animation. The footer is hidden
     * when hiddenNews_more is true and otherwise shows str. loadError then shows the reload panel
     * only if no items are loaded.
     */
    private void loadEnd(String str, boolean hiddenNews_more) {
        isGetMoreData = true;
        setRefreshing(false);
        if (holderLoading != null) {
            if (hiddenNews_more) {
                holderLoading.newsmore.setVisibility(View.GONE);
            } else {
                holderLoading.newsmore.setText(str);
            }
            holderLoading.newsmore_pb.setVisibility(View.GONE);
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
        isGetMoreData = false;
    }

    private void setRefreshing(boolean isRefresh){
        RefreshUtils.setRefreshing(smartRefreshLayout,isRefresh);
    }

    /**
     * A null response or a nonzero code counts as a failure and ends the load with empty footer
     * text.
     */
    private void showList(InformationResponse information) {
        if (information != null && information.code == 0) {
            refreshTime = information.refresh;
            refreshTimeLast = TimeUtils.getUnixTimeInt(context);
            // A load-more page is appended; when nothing is loaded yet, the response's own list
            // object becomes listData.
            if (hasData()) {
                listData.addAll(information.listNews);
            } else {
                listData = information.listNews;
            }
            // A page shorter than information.more is treated as the last one: with more 20, a
            // page of 12 items hides the footer, while a page of 20 keeps the load-more text.
            if (information.listNews.size() < information.more) {
                loadEnd("\u5df2\u5168\u90e8\u52a0\u8f7d\u5b8c\uff01", true);
            } else {
                loadEnd("\u52a0\u8f7d\u66f4\u591a...", false);
            }
            // Day start handed to the adapter, parsed from the response's yyyy-MM-dd timestamp, or
            // the device's start of today when the timestamp is empty.
            String timestamp = information.timestamp;
            if (TextUtils.isEmpty(timestamp)){
                timestampToday = TimeUtils.getTodayStartUnix(context);
            }else {
                timestampToday = TimeUtils.makeDate2Int(TimeUtils.time2Date(timestamp,"yyyy-MM-dd"),"yyyy-MM-dd");
            }
            // Every item, including those from earlier pages, gets the current column and a reset
            // read state; setItemHasRead then restores marks from the preferences.
            for (InfoItem item : listData) {
                item.newsColumn = news_column;
                item.readState = 0;
            }
            setItemHasRead();
            setNotifyDataSetChanged();
        } else {
            loadEnd("", false);
        }
    }
    public InfoItem getItem(int position) {
        return listData.get(position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read marks are stored per column under "read_news_id" plus the column, as one
        // comma-joined string of ids.
        prefs_read = getActivity().getSharedPreferences("goldprice_prefs_read_news", Context.MODE_PRIVATE);
        editor = prefs_read.edit();
        current_item_position = getArguments().getInt("current_item_position");
        if(current_item_position < 0){
            current_item_position = 0;
        }
        news_position = getArguments().getInt("news_position");
        // Bundle.getString returns null for a missing key, so the arguments must supply
        // news_column and come4.
        news_column = getArguments().getString("news_column");
        news_come4 = getArguments().getString("come4");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is cached and returned again if onCreateView runs again before
        // onDestroy clears it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_information_list, container, false);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        holderLoading = null;
        recyclerview = null;
        view = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreateView = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Empties the current list in place and redraws, then requests page "0"; when listData is null
     * the request still goes out.
     */
    @Override
    public void onRefresh() {
        if(listData != null){
            listData.clear();
            if (holderLoading != null) {
                holderLoading.newsmore.setText("");
            }
            setNotifyDataSetChanged();
        }

        doNewsPesponse(news_column, "0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables load-more and reapplies read marks through the handler, removing any pending
        // message first so only one runs. It reloads when the fragment is visible and is either
        // empty or past the refresh interval.
        isGetMoreData = true;
        handler.removeMessages(932);
        handler.sendEmptyMessage(932);
        if(isVisibleToUser){
            if(hasData() == false ||hasRefresh()){
                onRefresh();
            }
        }
    }
    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefresh(view);
        initListView(view);
        initLoadErrorView(view);
        // Only a fragment whose news_position is 0 or equals current_item_position loads here; the
        // others load when setUserVisibleHint reports them visible.
        if(news_position == 0 ||news_position == current_item_position){
            doNewsPesponse(news_column,"0");
        }
        // Set after the views are wired, so setUserVisibleHint triggers loads only once views
        // exist; onDestroyView clears it.
        isCreateView = true;
    }
    /**
     * The id is appended only when OrderUtil.isContains does not already find it, so repeat taps
     * do not grow the string; for example "" with id 42 becomes ",42".
     */
    public void recordReadedNewsid(int position) {
        if (adapter == null || listData == null) {
            return;
        }
        String newsId = getItem(position).nid;
        String readedIdstr = prefs_read.getString("read_news_id" + news_column, "");
        if (!OrderUtil.isContains(readedIdstr, newsId)) {
            getItem(position).readState = 1;
            adapter.notifyItemChanged(position);
            readedIdstr += "," + newsId;
            editor.putString("read_news_id" + news_column, readedIdstr).apply();
        }
    }
    /**
     * Only ever sets readState to 1 and never clears it, which is why showList resets every item
     * to 0 before calling this.
     */
    public synchronized void setItemHasRead() {
        if (hasData()) {
            String readedIdstr = prefs_read.getString("read_news_id" + news_column, "");
            for (int i = 0; i < listData.size(); i++) {
                if (OrderUtil.isContains(readedIdstr, getItem(i).nid)) {
                    getItem(i).readState = 1;
                }
            }
            setNotifyDataSetChanged();
        }

    }
    /**
     * Passes both the day start and the current list object, so a listData replaced in showList
     * reaches the adapter.
     */
    public void setNotifyDataSetChanged() {
        if (adapter != null) {
            adapter.setNotifyDataSetChanged(timestampToday,listData);
        }
    }
    /**
     * Starts false, so onResume reloads only after setUserVisibleHint(true) has been received.
     */
    private boolean isVisibleToUser = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if(isVisibleToUser) {
            if (isCreateView) {
                if(hasData() == false || hasRefresh()){
                    onRefresh();
                }else {
                    if(hasData()){
                        setNotifyDataSetChanged();
                    }
                }
            }
        }
    }
    /**
     * Sends the item's id, title, publish time and picture together with this fragment's
     * news_column and news_come4.
     */
    public void toNewsDetail(List<InfoItem> news, int position) {
        IntentStartA.toNewsDetail(getActivity(), news.get(position).nid, news.get(position).title,
                news.get(position).publish, news.get(position).picture,news_column, news_come4);

    }
    /**
     * Read by onResume-driven and visibility-driven loads; true only between onViewCreated and
     * onDestroyView.
     */
    private boolean isCreateView = false;
}
