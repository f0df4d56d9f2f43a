/*
 * Shows a swipeable news pager with one page per checked channel from DBManager, plus a panel that
 * slides down to manage channels in two grids: the user's chosen channels (a reorderable DragGrid)
 * and the remaining channels. onViewCreated registers a close-broadcast receiver and runs init,
 * which loads the channel lists, binds the views, and sets up the pager, the tab strip and the
 * grid adapters. Closing the panel by button, pause, broadcast or channel tap goes through
 * submitData. If anything changed, submitData posts message 288, which saves the new selection and
 * rebuilds the pages; later messages then restore the current page by its news type. news_position
 * and news_type carry the current page across rebuilds, isMove blocks clicks while an item flies
 * between grids, and isChannelLayoutShow flips only when the panel animation ends.
 */
package net.bralaro.goldprice.m131.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m131.adapter.DragAdapter;
import net.bralaro.goldprice.m131.adapter.infoMenuAdapter;
import net.bralaro.goldprice.m131.data.NewsConfig;
import net.bralaro.goldprice.m131.db.DBManager;
import net.bralaro.goldprice.m131.view.DragGrid;
import net.bralaro.goldprice.m131.view.OtherGridView;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;

/**
 * Acts as the click listener for the other-channel grid and as the DragGrid operation listener,
 * receiving exchange, removeItem and clickItem from the user grid.
 */
public class NewsSlidingF extends Fragment implements AdapterView.OnItemClickListener, DragGrid.ItemOperateListener {

    /**
     * Set in onAttach and used for resources, DBManager, the adapters, the overlay views and
     * receiver registration.
     */
    private Context context;
    private View view;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private ScrollView channelpicklayout;
    private ImageView channelpick;//频道管理按钮，打开关闭频道管理界面
    private DragGrid userGridView;      //用户选择的频道
    private OtherGridView otherGridView; //其它频道

    /**
     * Flipped only in the panel animation's end listener, so during the 300 ms slide it still
     * holds the state from before the tap.
     */
    private boolean isChannelLayoutShow = false;

    /**
     * Built in initListData by pairing each news_config_key entry with the news_config_column
     * entry at the same index, then passed to every DBManager query.
     */
    private Map<String, String> columnKey = new HashMap<>();
    private DragAdapter userAdapter;
    private infoMenuAdapter otherAdapter;
    /**
     * Backs otherAdapter; refreshHandle clears it and then replaces it with a fresh unchecked
     * query.
     */
    private ArrayList<NewsConfig> otherChannelList = new ArrayList<>();
    /**
     * Backs userAdapter and is written to the database on refresh, after the other channels are
     * appended to it.
     */
    private ArrayList<NewsConfig> userChannelList = new ArrayList<>();

    /**
     * Set by an add, a remove or a drag exchange, and cleared when the panel opens or a commit
     * consumes it, so only real edits trigger a refresh.
     */
    private boolean hasModifyData;//频道数据是否有改变;
    /**
     * Checked channels that drive the pager pages and tab titles; it is separate from
     * userChannelList, so grid edits reach the pages only after refreshHandle reloads it.
     */
    private ArrayList<NewsConfig> list;
    /**
     * Made visible when the panel opens and hidden again on commit.
     */
    private View sliding_tabs_interceptor;

    /***
     * 动画效果数据开始
     ***/
    private boolean isMove = false;//移动动画标记
    /**
     * The default of 24 is replaced in onCreateView by the platform status bar dimension, or by 0
     * if none is found.
     */
    private int statusBarHeight = 24;
    /***
     * 动画效果数据结束
     ***/

    private int oldNewsPosition = 0; // 切换之前的位置
    /**
     * Sequences the refresh: 288 saves and reloads, 289 finds the page again for the saved news
     * type, 290 rebinds the grid adapters, and 291, 292 and 293 move the pager and record the
     * page's type.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The message's obj is the Boolean put there by refreshListData.
                case 288:
                    refreshHandle((Boolean) msg.obj);
                    break;
                case 289:
                    // When a type is saved and news_position is above 0, the position is kept only
                    // if it still holds that type; otherwise the reloaded list is searched.
                    // Example: type "A" was at index 3, and removing the channel at 1 moves it to
                    // 2, so list.get(3) no longer matches and the loop finds 2. If no match is
                    // found, news_position stays 0.
                    if (!TextUtils.isEmpty(news_type) && list != null) {
                        if (news_position > 0) {
                            boolean hasPosition = false;
                            if (news_position >= list.size()) { // 超出现有集合
                                hasPosition = false;
                            } else {
                                String checkTpye = list.get(news_position).getNews_type();
                                if (news_type.equals(checkTpye)) { // 对比当前 position是否是当前新闻类型
                                    hasPosition = true;
                                } else {
                                    hasPosition = false;
                                }
                            }
                            if (!hasPosition) {  // 无当前position
                                news_position = 0;
                                for (int i = 0; i < list.size(); i++) { // 寻找当前 position
                                    String checkTpye = list.get(i).getNews_type();
                                    if (news_type.equals(checkTpye)) {
                                        news_position = i;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // With no saved type or no list, the pager falls back to the first page.
                        news_position = 0;
                    }
                    // news_position must be above 0 and below both the pager's child count and the
                    // adapter count. Otherwise, with more than one child, the pager moves to page
                    // 1 and message 291 returns it to page 0 200 ms later.
                    if (news_position > 0 && mViewPager.getChildCount() > news_position && pagerAdapter.getCount() > news_position) {
                        handler.sendEmptyMessageDelayed(292, 200);
                    } else {
                        if (mViewPager.getChildCount() > 1) {
                            mViewPager.setCurrentItem(1);
                            handler.sendEmptyMessageDelayed(291, 200);
                        }
                    }
                    break;
                // Creates new adapters over the lists that refreshHandle queried, since the
                // adapters built earlier were given the old, now cleared, lists.
                case 290: // 重新初始化频道
                    initChannelAdapter();// 重新设置数据
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.notifyDataSetChanged();
                    break;
                // Resets the pager to the first page and records that page's type.
                case 291: // 刷新完毕并且滚动到第一页 ------回调广告
                    news_position = 0;
                    mViewPager.setCurrentItem(news_position);
                    configCallbackAD(false);
                    break;
                // Checks the bounds again, because the pager may have changed in the 200 ms since
                // 289 queued this.
                case 292: // 回到新闻类型原位置---回调广告
                    if (news_position > 0 && mViewPager.getChildCount() > news_position && pagerAdapter.getCount() > news_position) {
                        mViewPager.setCurrentItem(news_position);
                    }
                    configCallbackAD(false);
                    break;
                // Moves to news_position with no bounds check, and configCallbackAD then reads
                // list at that index, so the position must be valid in list.
                case 293: // 点击頻道后需要显示该频道的内容-----回调广告
                    mViewPager.setCurrentItem(news_position);
                    configCallbackAD(true);
                    break;
            }
        }
    };
    /**
     * Index of the current page in list, updated by onPageSelected, clickItem, removeItem and
     * message 289.
     */
    private int news_position = 0; //新闻类型 的 位置
    /**
     * News type of the current page, used to find the page again after the channel order changes;
     * empty means none is recorded.
     */
    private String news_type = ""; // 回调广告 标识
    private IntentFilter filter;
    private NewsDrawReceiver newsDrawReceiver;
    /**
     * Created in initSlidding; it reads the outer list on every call, so reassigning list takes
     * effect on its next notify.
     */
    private SamplePagerAdapter pagerAdapter;

    /**
     * Closes with isShowAD true, so a refresh also schedules message 289 to find the previous page
     * again.
     */
    private void submitData() {
        submitData(true);
    }

    /**
     * Commit runs before the toggle, while isChannelLayoutShow still reads true, so the pending
     * data is refreshed and the panel then slides shut.
     */
    private void submitData(boolean isShowAD) {
        commitData(isShowAD);
        changeChannelPickLayout();
    }

    /**
     * Flies a snapshot from startLocation to endLocation for 300 ms inside an overlay on the decor
     * view. Both y values are moved up by statusBarHeight. When the flight ends, the snapshot is
     * removed, the hidden item in the target grid is shown, and the item marked earlier by
     * setRemove is removed from the source grid.
     */
    private void MoveAnim(View moveView, final int[] startLocation, final int[] endLocation, final NewsConfig moveChannel, final GridView clickGridView) {
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        // 得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);

        final TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1] - statusBarHeight,
                endLocation[1] - statusBarHeight);

        moveAnimation.setDuration(300L);// 动画时间
        moveAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        //动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        // The snapshot does not stay at the end point; it is removed in onAnimationEnd anyway.
        moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // While true, onItemClick and clickItem return early, so a second move cannot
                // start mid-flight.
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                // 判断点击的是DragGrid还是OtherGridView
                if (clickGridView instanceof DragGrid) {
                    otherAdapter.setVisible(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.remove();
                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    userGridView.initDataSet();
                    otherAdapter.remove();
                }
                isMove = false;
            }
        });
    }

    /**
     * 向下或上隐藏或显示频道管理布局
     */
    private void changeChannelPickLayout() {
        // The panel is null until initView runs.
        if (channelpicklayout != null) {
            createAnimation11(channelpicklayout, isChannelLayoutShow);
        }
    }

    /**
     * 提交频道修改，数据有改变时刷新列表
     */
    private void commitData(boolean isShowAD) {
        // Does nothing while the panel is closed. The flag is cleared before the refresh, so a
        // second commit in the same close does not refresh twice.
        if (isChannelLayoutShow) {
            if (hasModifyData) {
                hasModifyData = false;
                refreshListData(isShowAD);
            }
            sliding_tabs_interceptor.setVisibility(View.GONE);
        }
    }

    /**
     * 动画效果
     * 通过 translationY 展开或收起
     *
     * @param target 动画目标 View
     * @param isOpen 当前是否已展开：true 收起 ，false 展开
     */
    public void createAnimation11(View target, Boolean isOpen) {
        // Slides translationY between 0 and minus the panel height. Example: with a height of 600,
        // opening (isOpen false) goes from -600 to 0, and closing goes from 0 to -600.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY",
                isOpen ? 0 : -target.getHeight(),
                isOpen ? -target.getHeight() : 0)
                .setDuration(300);
        // The panel must be visible before it slides in; after sliding out it is hidden in the end
        // listener.
        if (!isOpen) {
            target.setVisibility(View.VISIBLE);
        }
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationStart(animation);
                // The flag still holds the pre-animation state here: true means the panel just
                // closed and is hidden, and then the flag is flipped.
                if (isChannelLayoutShow) {
                    target.setVisibility(View.INVISIBLE);
                }
                isChannelLayoutShow = !isChannelLayoutShow;
            }
        });
    }

    /**
     * 动画效果
     * 通过圆形揭示展开或收起
     *
     * @param target 动画目标 View
     * @param isOpen 当前是否已展开：true 收起 ，false 展开
     */
    public void createAnimation21(View target, Boolean isOpen) {
        // The reveal is centred on the top-right corner (width, 0), so the radius must reach the
        // bottom-left corner, which is the diagonal. Example: 300 by 400 gives 500.
        double targetHeight = Math.sqrt(Math.pow(target.getHeight(), 2) + Math.pow(target.getWidth(), 2));
        Animator animator;
        if (isOpen) {
            // Closing shrinks the circle from the full diagonal to 0; opening grows it from 0
            // after making the view visible.
            animator = ViewAnimationUtils.createCircularReveal(target,
                    target.getWidth(), 0, (int) targetHeight, 0);
        } else {
            target.setVisibility(View.VISIBLE);
            animator = ViewAnimationUtils.createCircularReveal(target,
                    target.getWidth(), 0, 0, (int) targetHeight);
        }
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(250);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isChannelLayoutShow) {
                    target.setVisibility(View.INVISIBLE);
                }
                isChannelLayoutShow = !isChannelLayoutShow;
            }
        });
    }

    /**
     * 获取移动的VIEW，放入对应ViewGroup布局容器
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // Attaches the view to the overlay and places it with margins equal to initLocation.
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ViewGroup容器
     */
    private ViewGroup getMoveViewGroup() {
        // Adds a full-size LinearLayout to the activity's decor view so the flying snapshot can be
        // drawn above the grids.
        ViewGroup moveViewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(context);
        moveLinearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 获取点击的Item的对应View的截图
     *
     * @param view item的view
     */
    private ImageView getView(View view) {
        // Rebuilds the drawing cache so an old cache is not reused, and copies it with
        // createBitmap before the cache is disabled, since disabling the cache frees its bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * The order matters: list must be loaded before initSlidding uses list.size(), and the views
     * must be bound before the adapters are attached to the grids.
     */
    private void init(int news_position) {
        initListData();
        initView(view);
        initSlidding(news_position);
        initChannelPick();
    }

    /**
     * 1.初始化适配器
     */
    private void initChannelAdapter() {
        //用户频道以及名称数据适配器
        userAdapter = new DragAdapter(context, userChannelList);
        // Registering this fragment as the item-operate listener routes drag exchanges, removals
        // and channel taps from the user grid back here.
        userGridView.setAdapter(userAdapter);
        userGridView.setItemOperateListener(this);
        //其它频道以及名称的数据适配器
        otherAdapter = new infoMenuAdapter(context, otherChannelList);
        otherGridView.setAdapter(otherAdapter);
        //添加点击事件
        otherGridView.setOnItemClickListener(this);
    }

    /**
     * 初始化频道管理
     */
    private void initChannelPick() {
        // Called at init and again by message 290, so each call replaces both adapters.
        initChannelAdapter();
        channelpick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening shows the tab interceptor, resets the DragGrid's click state with -1,
                // clears the modified flag and slides the panel down; when open, a tap commits and
                // closes instead.
                if (!isChannelLayoutShow) {
                    sliding_tabs_interceptor.setVisibility(View.VISIBLE);
                    userGridView.setOnItemClick(-1);
                    hasModifyData = false;
                    changeChannelPickLayout();
                } else {
                    submitData();
                }
            }
        });
        // Passes the user channel count to the grid, or 0 if the list is null.
        userGridView.initData(userChannelList == null ? 0 : userChannelList.size());
    }

    /**
     * 初始化数据源
     */
    private synchronized void initListData() {
        // The two arrays are parallel, so news_config_column must have at least as many entries as
        // news_config_key, or the loop goes out of bounds.
        String[] news_config_column = context.getResources().getStringArray(R.array.news_config_column);
        String[] news_config_key = context.getResources().getStringArray(R.array.news_config_key);
        for (int i = 0; i < news_config_key.length; i++) {
            columnKey.put(news_config_key[i], news_config_column[i]);
        }
        // The pager list and the user grid list come from separate queryChecked calls, and the
        // other grid gets the unchecked channels.
        DBManager dbManager = new DBManager(context, "1");
        list = dbManager.queryChecked(columnKey);
        userChannelList = dbManager.queryChecked(columnKey);
        otherChannelList = dbManager.queryUnchecked(columnKey);
        dbManager.closeDB();
    }

    private void initSlidding(int news_position) {
        pagerAdapter = new SamplePagerAdapter(NewsSlidingF.this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Folds the page offset so the centred page is 1 and a neighbour one page away is
                // 0, scaling from 1.0 down to 0.8. Example: offset 0 gives 1.0, offset ±0.5 gives
                // 0.9, and offset ±1 gives 0.8.
                position = Math.abs(Math.abs(position) - 1);
                float scaleFactor = 0.8f + (position / 5);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        });
        // Keeps every page alive, which is why message 289 can compare positions with
        // getChildCount. An empty list gives -1, which ViewPager raises to 1.
        mViewPager.setOffscreenPageLimit(list.size() - 1);
        int title_bg = ContextCompat.getColor(context, R.color.gold_assistant);
        int indicator_bg = ContextCompat.getColor(context, R.color.colorTab);
        int textNormalColor = ContextCompat.getColor(context, R.color.background_light);
        mSlidingTabLayout.setThemeMode(title_bg, indicator_bg, textNormalColor);
        mSlidingTabLayout.isRippleEffect = false;
        mSlidingTabLayout.setDrawTextBold(true); // 加粗
        // Sets the title offset to half the screen width.
        mSlidingTabLayout.setTitleOffset(ScreenUtils.getScreenWidth(context) / 2);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each page change records the new index and reads its news type from list.
            @Override
            public void onPageSelected(int position) {
                NewsSlidingF.this.news_position = position;
                configCallbackAD(true);
            }
        });
        // init passes 0 from onViewCreated, so there is no initial jump; any other value moves to
        // that page through message 293 after 200 ms.
        if (news_position != 0) {
            this.news_position = news_position;
            handler.sendEmptyMessageDelayed(293, 200);
        }
    }

    private void initView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.sliding_tabs_viewPager);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        channelpicklayout = (ScrollView) view.findViewById(R.id.channelpick_layout);
        userGridView = (DragGrid) view.findViewById(R.id.userGridView);
        otherGridView = (OtherGridView) view.findViewById(R.id.otherGridView);
        channelpick = (ImageView) view.findViewById(R.id.btn_more);
        sliding_tabs_interceptor = view.findViewById(R.id.sliding_tabs_interceptor);
        // For any language other than "CN" both grids use three columns; otherwise the layout's
        // column count is kept.
        if (!TextUtils.equals(MyApplication.lang, "CN")) {
            userGridView.setNumColumns(3);
            otherGridView.setNumColumns(3);
        }
    }

    /**
     * 2.点击频道管理中的其他频道的Item的处理
     *
     * @param parent    适配器容器(GridView)
     * @param view   OtherGridView的内容，DragGrid适配器中相应的内容
     * @param position 其它频道中的position
     */
    private void item2ShowAdd(AdapterView<?> parent, final View view, int position) {
        // Snapshots the tapped cell, then appends the channel to the user grid while that grid's
        // new item is hidden. After 50 ms it reads the last visible user cell as the end point,
        // starts the flight and marks the source position for removal. If the end cell lookup
        // throws, the exception is swallowed, so no flight starts and nothing is marked.
        final ImageView moveImageView = getView(view);
        if (moveImageView != null) {
            hasModifyData = true;
            TextView newTextView = (TextView) view.findViewById(R.id.text_item);
            final int[] initLocation = new int[2];
            // 获取点击的TextView的绝对坐标
            newTextView.getLocationInWindow(initLocation);

            // The parent's adapter is cast to infoMenuAdapter to read the tapped NewsConfig.
            final NewsConfig channel = ((infoMenuAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
            userAdapter.setVisible(false);
            //添加到最后一个
            userAdapter.addItem(channel);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        int[] endLocation = new int[2];
                        //获取终点的坐标
                        userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                        // 开始执行动画
                        MoveAnim(moveImageView, initLocation, endLocation, channel, otherGridView);
                        // 移除列表数据
                        otherAdapter.setRemove(position);
                    } catch (Exception localException) {
                    }
                }
            }, 50L);
        }
    }

    /**
     * 3.点击DragGrid内容的处理
     */
    private void item2ShowRemove(final AdapterView<?> parent, final View view, final int position) {
        // 判断点击的是否是第一个，如果是第一个则不能删除
        if (position != 0) {
            // Position 0 in the user grid is never moved. For any other position the channel is
            // added hidden to the other grid and flown there, the reverse of item2ShowAdd.
            final ImageView moveImageView = getView(view);
            if (moveImageView != null) {
                hasModifyData = true;
                TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                final int[] initLocation = new int[2];
                newTextView.getLocationInWindow(initLocation);
                //获取点击的内容
                final NewsConfig channel = ((DragAdapter) parent.getAdapter()).getItem(position);
                otherAdapter.setVisible(false);
                otherAdapter.addItem(channel);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            int[] endLocation = new int[2];
                            otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                            MoveAnim(moveImageView, initLocation, endLocation, channel, userGridView);
                            userAdapter.setRemove(position);
                        } catch (Exception localException) {
                        }
                    }
                }, 50L);
            }
        }
    }

    /**
     * Saves news_position and news_type first, because the notifies and setCurrentItem(0) below
     * can fire onPageSelected, which overwrites both.
     */
    private void refreshHandle(boolean isShowAD) {
        oldNewsPosition = news_position;
        String news_type = this.news_type;
        DBManager dbManager = new DBManager(context, "1");
        // Marks every other channel unchecked and appends them, so a single update writes the
        // whole channel set, with the user channels in their current grid order.
        for (NewsConfig entry : otherChannelList) { // 删除逻辑
            entry.setChecked(false);
        }
        userChannelList.addAll(otherChannelList); // 添加逻辑
        dbManager.update(userChannelList);
        // Emptying list and notifying first makes the pager drop all pages; after the reload, the
        // second notify builds the new pages.
        list.clear();
        pagerAdapter.notifyDataSetChanged();
        userChannelList.clear();
        userAdapter.notifyDataSetChanged();
        otherChannelList.clear();
        otherAdapter.notifyDataSetChanged();
        list = dbManager.queryChecked(columnKey);
        pagerAdapter.notifyDataSetChanged();
        mSlidingTabLayout.notifyAdapter();
        userChannelList = dbManager.queryChecked(columnKey);
        otherChannelList = dbManager.queryUnchecked(columnKey);
        dbManager.closeDB();
        // Moves to page 0, then restores the saved position and type so 289 can search for them.
        mViewPager.setCurrentItem(0);
        this.news_position = oldNewsPosition;
        this.news_type = news_type;
        // clickItem passes false because it posts 293 itself; 289 would otherwise choose a page of
        // its own.
        if (isShowAD) {
            handler.sendEmptyMessageDelayed(289, 100);
        }
        // Rebinds the grid adapters to the new lists 2 s later.
        handler.sendEmptyMessageDelayed(290, 2000);
    }

    /**
     * Queues the refresh as message 288 on the handler instead of running it inline, so it runs in
     * a later handler pass.
     */
    private void refreshListData(final boolean isShowAD) {
        Message msg = new Message();
        msg.obj = isShowAD;
        msg.what = 288;
        handler.sendMessage(msg);
    }

    /**
     * 记录当前位置的新闻类型
     *
     * @param fromTabClick 是否 当前事件为 tab 点击事件
     */
    private void configCallbackAD(boolean fromTabClick) {
        // Requires news_position to index list.
        news_type = list.get(news_position).getNews_type();
    }

    /**
     * Unregisters only when a receiver exists and clears it, so a second call does nothing;
     * initReceiver and onDestroyView both call it.
     */
    public void destroyReceier() {
        if (newsDrawReceiver != null) {
            context.unregisterReceiver(newsDrawReceiver);
            newsDrawReceiver = null;
            filter = null;
        }
    }


    @Override
    public void exchange(int dragPostion, int dropPosition) {
        if (userAdapter != null) {
            hasModifyData = true;
            userAdapter.exchange(dragPostion, dropPosition);
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension and returns 0 when it is not found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Drops any earlier registration first so the receiver is never registered twice.
     * RECEIVER_NOT_EXPORTED keeps it from receiving broadcasts sent by other apps.
     */
    public void initReceiver() {
        destroyReceier();
        newsDrawReceiver = new NewsDrawReceiver();
        filter = new IntentFilter();
        filter.addAction("net.bralaro.goldprice.m141.receiver.close");
        filter.actionsIterator();
        context.registerReceiver(newsDrawReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 旋转动画
     *
     * @param target 控件
     * @param isOpen 是否是 收起 事件
     */
    public void ivAnimation(View target, Boolean isOpen) {

        // Rotates about the centre from 0 to -180 when opening, and from -180 to 0 when closing;
        // fillAfter keeps the final angle.
        RotateAnimation animation;
        animation = new RotateAnimation(isOpen ? -180 : 0, isOpen ? 0 : -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置该ImageView的旋转动画
        animation.setDuration(200);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(animation);
        target.startAnimation(animationSet);
    }


    @Override
    public void onAttach(Context context) {
        // Kept for resource, database and receiver calls made before and after the view exists.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status bar height is read here, before any flight animation uses it.
        view = inflater.inflate(R.layout.fragment_sliding_news, container, false);
        statusBarHeight = getStatusBarHeight();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver together with the view, matching its registration in
        // onViewCreated.
        destroyReceier();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果点击的时候使用动画则禁掉点击事件
        if (isMove) {
            return;
        }
        // Only the other-channel grid is handled here; taps in the user grid arrive through
        // clickItem and removeItem.
        if (parent.getId() == R.id.otherGridView) {//其它频道
            item2ShowAdd(parent, view, position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen with the panel open commits pending edits and closes it.
        if (isChannelLayoutShow) {
            submitData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers the receiver and then builds everything with start position 0.
        initReceiver();
        init(0);
    }


    @Override
    public void removeItem(AdapterView<?> parent, int position) {
        // If the removed channel is the one currently shown, the saved type and position are
        // cleared, so message 289 falls back to the first pages.
        if (list != null) {
            if (list.size() > position) {
                if (!TextUtils.isEmpty(news_type) && news_type.equals(list.get(position).getNews_type())) { // 删除当前选择新闻类型
                    news_type = "";
                    news_position = 0;
                }
            }
        }
        item2ShowRemove(parent, parent.getChildAt(position), position);
    }

    /**
     * 点击频道的监听
     * @param position 频道位置
     */
    @Override
    public void clickItem(int position) {
        // Ignored while a flight is running. Otherwise it commits without 289, then shows the
        // tapped channel's page through 293 after 200 ms.
        if (isMove) {
            return;
        }

        submitData(false);
        news_position = position;
        handler.sendEmptyMessageDelayed(293, 200);
    }


    /**
     * Reads the fragment's list directly, so its count is 0 while list is null.
     */
    class SamplePagerAdapter extends FragmentStatePagerAdapter {

        private Bundle args;

        public SamplePagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            String newsType = list.get(position).getNews_type();
            // A news type of "FX02" gets an InfoYaoWenF with no arguments; any other type gets an
            // InfoListF configured through the bundle.
            if ("FX02".equals(newsType)) {
                return new InfoYaoWenF();
            } else {
                args = new Bundle();
                // Passes the page position saved at the start of the last refresh.
                args.putInt("current_item_position", oldNewsPosition);//oldNewsPosition  保存了 上次刷新前的  item 位置
                args.putInt("news_position", position);
                args.putString("news_column", newsType);
                args.putString("come4", list.get(position).getNews_come4());
                Fragment fragment = new InfoListF();
                fragment.setArguments(args);
                return fragment;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return -2; // POSITION_NONE：数据变化时重建页面
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is taken from the channel's showNews_name.
            String show_title = list.get(position).showNews_name;
            return show_title;
        }


        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * 接收 外部 关闭 菜单的 广播
     */
    class NewsDrawReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the close action with a news_flag extra of "1", committing and closing
            // the panel.
            if ("net.bralaro.goldprice.m141.receiver.close".equals(intent.getAction()) && "1".equals(intent.getStringExtra("news_flag"))) {
                submitData();
            }
        }

    }
}
