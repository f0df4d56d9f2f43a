/*
 * Shows a pull-to-refresh, paged RecyclerView list of comment items for one category, identified
 * by the "MOMM_KEY" argument. Lifecycle callbacks build the views; after that, onRefresh and
 * getMoreData request pages through getListData. The loaded method resets the load guard, stops
 * the spinners, updates the load-more footer and decides whether the reload overlay shows. Tapping
 * a news item opens its detail screen and posts message 931 to mHandler, which appends the id to
 * shared preferences; message 932, posted on resume, re-marks stored ids as read. The host context
 * must implement LoadStateListener, and the first load runs only when this tab is the current one
 * or becomes visible.
 */
package net.bralaro.goldprice.m134.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;
import net.bralaro.goldprice.m131.interfaces.BodyFootListener;
import net.bralaro.goldprice.m131.tools.OrderUtil;
import net.bralaro.goldprice.m134.adapter.NewsExpertCommentAdapter;
import net.bralaro.goldprice.m134.data.NewsExpertComment;
import net.bralaro.goldprice.m134.holder.NewsExpertCommentHolder;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class NewsExpertCommentF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the inflated layout so onCreateView can reuse it. onDestroyView clears it, so each new
     * view lifecycle inflates a fresh layout.
     */
    private View view;

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipeLayout;
    private RelativeLayout reload_re;
    /**
     * Set from the host in onAttach. While it is null, loaded returns right after resetting the
     * guard and skips every UI update.
     */
    private LoadStateListener loadDataCallback;
    private Context context;


    /**
     * Index of the tab currently selected. onViewCreated compares it with news_position to decide
     * whether to load at once.
     */
    private int current_item_position = 0;
    private int news_position = 0;
    private List<NewsExpertComment> newsList;
    private NewsExpertCommentHolder holderLoading;
    private LayoutInflater mInflater;
    private NewsExpertCommentAdapter momAdapter;
    private int colorOfReaded;
    private boolean isCreateView = false;
    private boolean isVisibleToUser = false;
    private SharedPreferences prefs_read;
    /**
     * Paging cursor, reset to "0" whenever the first page is requested.
     */
    private String nid = "0";
    /**
     * Refresh interval and the time of the last refresh, compared with TimeUtils.getUnixTimeInt.
     * hasRefresh reports staleness only when both are positive, so -1 turns the check off.
     */
    private int refreshTime = -1;
    private int refreshTimeLast = -1;
    /**
     * Allows one page request at a time. getMoreData clears it, and loaded and onResume set it
     * back.
     */
    private boolean isGetMoreData = true;
    /**
     * mommKey comes from the arguments and is sent as the category to getListData and to the
     * detail screen; the value "PL00" enables refreshAD. timestamp is handed to the adapter
     * together with the list.
     */
    private String timestamp, mommKey;
    // 点评广告数据
    private ArrayList<String> ad_PLLB_As;
    /**
     * Filled through the setters below. refreshAD re-notifies the adapter only when at least one
     * of these lists is non-empty.
     */
    private ArrayList<String> ad_PLLB_Bs;

    /**
     * Builds an MD5 key from a fixed prefix, the category, the cursor and the current unix time.
     * With no network connection it reports failure through loaded, which leaves the footer
     * showing a retry prompt.
     */
    private void getListData(String mcate, String mnid) {
        TimeUtils.getMd5Key("831632" + mcate + mnid + TimeUtils.getUnixTime(getContext()));
        if(!Nettools.isNetworkConnected(context)) {
            loaded("加载失败，点击重试！", false);
        }
    }

    private void getMoreData() {
        // The flag is cleared before the request, so scroll events and footer taps that arrive in
        // the meantime are ignored until loaded sets it back.
        if (isGetMoreData) {// 在onResume也要重置
            isGetMoreData = false;
            // Stays null until the adapter has bound the footer at least once.
            if (holderLoading != null) {
                holderLoading.newsmore.setText("");
                holderLoading.newsmore.setVisibility(View.VISIBLE);
                holderLoading.newsmore_pb.setVisibility(View.VISIBLE);
            }
            if (hasNewsData()) {
                // The last item's mom_nid becomes the cursor; for a list ending with nid "57",
                // "57" is sent.
                String id = newsList.get(newsList.size() - 1).getMom_nid();
                getListData(mommKey, id);
            } else {
                nid = "0";
                getListData(mommKey, "0");
            }
        }
    }

    private boolean hasData() {
        return ((newsList != null) && (newsList.size() > 0));
    }

    private boolean hasNewsData() {
        return ((newsList != null) && (newsList.size() > 0));
    }

    /**
     * Example: last refresh 1000, interval 300, now 1400 gives 1400 - 1000 - 300 = 100 > 0, so the
     * data is stale; at now 1300 the result is 0 and it is not stale.
     */
    private boolean hasRefresh() {
        if ((refreshTime > 0) && (refreshTimeLast > 0))
            return (TimeUtils.getUnixTimeInt(context) - refreshTimeLast - refreshTime) > 0;
        return false;
    }

    private void inintListView() {
        initRefresh(view);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Dereferences reload_re, so initLoadErrorView must run first; onViewCreated calls them in
        // that order.
        setModeChange();
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(linearlayoutManager);
        momAdapter = new NewsExpertCommentAdapter(context, newsList, new BodyFootListener() {
            @Override
            public void setListDate(RecyclerView.ViewHolder holder, final int position) {
                NewsExpertCommentHolder holders = (NewsExpertCommentHolder) holder;
                holders.paramView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A mom_nid of "0" marks an ad entry, which is opened with its
                                // key, title, url and web value; any other id is treated as news.
                                if (newsList.get(position).getMom_nid().equals("0")) {
                                    // AD
                                    ShowAD2ViewUtils.onClickItemAD(
                                            context,
                                            newsList.get(position).getMom_key(),
                                            newsList.get(position).getMom_title(),
                                            newsList.get(position).getMom_url(),
                                            newsList.get(position).getWeb());
                                } else {// 新闻
                                    IntentStartA.toNewsDetail(
                                            context,
                                            newsList.get(position).getMom_nid(),
                                            newsList.get(position).getMom_title(),
                                            newsList.get(position).getMom_publish(),
                                            newsList.get(position).getMom_pricture(),
                                            mommKey,
                                            "ht_ping_lun",
                                            newsList.get(position).getAnal_id()
                                    );
                                    // Recording goes through mHandler, so it runs after the click
                                    // returns. The grey read colour is reapplied later by message
                                    // 932 in onResume.
                                    Message msg;
                                    msg = mHandler.obtainMessage();
                                    msg.what = 931;
                                    msg.obj = newsList.get(position).getMom_nid();
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                );
            }

            @Override
            public void setLoading(RecyclerView.ViewHolder holder, int position) {
                // The footer holder is kept so getMoreData and loaded can toggle its text and
                // progress bar; tapping the footer retries the page request.
                holderLoading = (NewsExpertCommentHolder) holder;
                holderLoading.paramView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getMoreData();
                            }
                        }
                );

            }
        });
        recyclerview.setAdapter(momAdapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // 滑到加载更多条目时加载下一页
                    int type = recyclerView.getAdapter().getItemViewType(lastVisibleItem);
                    // View type 1 is the load-more footer. Reaching it on any scroll-state change
                    // requests the next page, and isGetMoreData stops repeated requests.
                    if (type == 1) {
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

    /**
     * The overlay starts hidden. A tap hides it again and reloads the first page.
     */
    private void initLoadErrorView(View view) {
        reload_re = (RelativeLayout) view.findViewById(R.id.LinearLayout_nonetwork_loadError);
        reload_re.setVisibility(View.GONE);
        reload_re.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reload_re.setVisibility(View.GONE);
                        onRefresh();
                    }
                }
        );
    }

    /**
     * Registers this fragment, so the swipe-down gesture calls onRefresh.
     */
    private void initRefresh(View view) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // 下拉
        swipeLayout.setOnRefreshListener(this);
        // 动画颜色
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorRed1));
    }

    /**
     * Shows the overlay only when no items are held. A failed load keeps an existing list visible
     * instead of covering it.
     */
    private void loadError() {
        if (hasData()) {
            reload_re.setVisibility(View.GONE);
        } else {
            reload_re.setVisibility(View.VISIBLE);
        }
    }

    /**
     * state true means success and hides the footer text; false shows msg in the footer. The
     * footer spinner is hidden in both cases.
     */
    private void loaded(String msg, boolean state) {
        // Reset before the null check, so paging cannot stay blocked when the host is missing.
        isGetMoreData = true;
        if (loadDataCallback == null) {
            return;
        }
        loadDataCallback.progressGone();
        setRefreshing(false);
        if (holderLoading != null) {
            if (state) {
                holderLoading.newsmore.setVisibility(View.GONE);
            } else {
                holderLoading.newsmore.setVisibility(View.VISIBLE);
                holderLoading.newsmore.setText(msg);
            }
            holderLoading.newsmore_pb.setVisibility(View.GONE);
        }
        loadError();
    }

    private void loading() {
        // Relies on loadDataCallback having been set in onAttach.
        loadDataCallback.progressVisible();
    }

    private void setModeChange() {
        // The night-theme flag picks the overlay background. The method needs reload_re to be
        // initialised already.
        if (ColorThemeSP.isThemeNightExpertComment(context)) {
            reload_re.setBackgroundColor(getResources().getColor(R.color.color000008));
        } else {
            reload_re.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private void setNotifyDataSetChanged() {
        if (momAdapter != null) {
            momAdapter.setNotifyDataSetChanged(newsList, timestamp);
        }
    }

    private void setRefreshing(boolean state) {//true开进度条 false关进度条
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(state);
        }
    }

    private void showListView() {
        // setItemHasRead already notifies the adapter when data exists; the call below also covers
        // the empty case.
        setItemHasRead();
        setNotifyDataSetChanged();
    }

    /**
     * Message codes: 1 redraws the list, 931 stores a read id taken from msg.obj, and 932
     * reapplies read marks once the adapter exists.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showListView();
                    break;
                case 931:// 记录
                    recordReadedNewsid((String) msg.obj);
                    break;
                case 932:// 更新已读状态
                    if (momAdapter != null) {
                        setItemHasRead();
                    }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host does not implement LoadStateListener.
        this.loadDataCallback = (LoadStateListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        colorOfReaded = context.getColor(R.color.colorTextReaded);
        // Mode 0 is Context.MODE_PRIVATE. This file keeps the comma-joined read ids under
        // "read_news_id".
        prefs_read = context.getSharedPreferences("goldprice_prefs_read_news", 0);
        // The fragment must be created with an arguments Bundle, or getArguments returns null
        // here; a missing int key reads as 0.
        current_item_position = getArguments().getInt("current_item_position");
        // A negative index such as -1 becomes 0, so the tab at position 0 then loads immediately.
        if (current_item_position < 0) {
            current_item_position = 0;
        }
        news_position = getArguments().getInt("news_position");
        mommKey = getArguments().getString("MOMM_KEY");
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        super.onCreate(paramBundle);
        if (view == null) {
            view = paramLayoutInflater.inflate(R.layout.activity_points_newsbar, paramViewGroup, false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the flag off, onPause, onResume and setUserVisibleHint do nothing until
        // onViewCreated runs again.
        isCreateView = false;
        view = null;
    }

    @Override
    public void onPause() {
        // Does nothing while no view has been created.
        if (!isCreateView) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Shared entry point for the swipe gesture, the reload overlay, onResume and visibility
        // changes. It always restarts from the first page.
        nid = "0";
        getListData(mommKey, "0");
    }

    @Override
    public void onResume() {
        if (!isCreateView) {
            return;
        }
        super.onResume();
        // Lets paging resume even if an earlier request never reached loaded. The 932 message then
        // marks items read on the detail screen.
        isGetMoreData = true;
        Message msg = mHandler.obtainMessage();
        msg.what = 932;
        mHandler.sendMessage(msg);

        // Refreshes on resume only when a list is shown, the data is stale and the tab is visible.
        if (hasData() && hasRefresh() && isVisibleToUser) {
            onRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLoadErrorView(view);
        inintListView();
        nid = "0";
        // Example: with news_position 2 and current_item_position 0, nothing loads here; the first
        // load waits for setUserVisibleHint(true).
        if (news_position == current_item_position) {// 当前显示的页面才立即加载
            getListData(mommKey, "0");// 其余时候在 setUserVisibleHint 中加载
        }
        // Set last, so visibility callbacks that arrive during setup do not trigger a refresh.
        isCreateView = true;
    }

    /**
     * Works only after the adapter and list exist. The parameter shadows the field nid.
     */
    public void recordReadedNewsid(String nid) {
        if ((momAdapter != null) && (newsList != null)) {
            // 记录
            String msg = prefs_read.getString("read_news_id", "");
            if (!OrderUtil.isContains(msg, nid)) {
                // Ids build up as ",42" and then ",42,57". OrderUtil.isContains keeps duplicates
                // out, and commit writes the change synchronously.
                msg = msg + "," + nid;
                prefs_read.edit().putString("read_news_id", msg).commit();
            }
        }
    }

    /**
     * Only the "PL00" category with a non-empty list and at least one non-empty ad list
     * re-notifies the adapter.
     */
    public void refreshAD() {
        if (mommKey != null && newsList != null) {
            if (mommKey.equals("PL00") && newsList.size() > 0) {
                if ((ad_PLLB_As != null && ad_PLLB_As.size() > 0) || (ad_PLLB_Bs != null && ad_PLLB_Bs.size() > 0)) {
                    setNotifyDataSetChanged();
                }
            }
        }
    }

    public void setAd_PLLB_As(ArrayList<String> ad_PLLB_As) {
        this.ad_PLLB_As = ad_PLLB_As;
    }

    public void setAd_PLLB_Bs(ArrayList<String> ad_PLLB_Bs) {
        this.ad_PLLB_Bs = ad_PLLB_Bs;
    }

    /**
     * Synchronized on the fragment. Marks only items whose ids are stored, sets readState to 1 and
     * never clears it, and does nothing for an empty list.
     */
    synchronized public void setItemHasRead() {
        if (hasNewsData()) {
            String msg = prefs_read.getString("read_news_id", "");
            for (int i = 0; i < newsList.size(); i++) {
                if (OrderUtil.isContains(msg, newsList.get(i).getMom_nid())) {
                    newsList.get(i).setReadState(1);// 整颜色
                }
            }
            setNotifyDataSetChanged();
        }
    }

    // 切换显示（可见/不可见）需要调用，1次或多次。
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored for onResume, which refreshes only while the tab is visible.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // On becoming visible after the view exists, it loads when the list is empty or the
            // data is stale; before onViewCreated the load is left to onViewCreated.
            if (isCreateView && (!hasData() || hasRefresh())) {
                onRefresh();
            }
        }
    }
}
