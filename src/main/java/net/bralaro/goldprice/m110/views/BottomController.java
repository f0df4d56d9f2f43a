/*
 * Runs a floating price widget drawn over other apps: a small draggable logo window and a list
 * window, toggled by tapping the logo, whose ViewPager shows price rows two per page. Window
 * changes go through the handler's message codes (1 hide list, 2 show list, 3 push layout params,
 * 4 start UDP, 5 stop UDP, 6 apply one price push, 7 logo tap), so they run in order on the
 * handler's thread. The expected order is initInstance, then initWindow, which calls initSet once
 * to build views and LayoutParams and then addWindow. Showing the list calls getData, whose
 * callback builds pages, derives the code strings selected_udp and selected_current, and schedules
 * the UDP start. Pushes arrive through onUDP_push, are filtered against the selected codes, and
 * refreshUdpData rewrites the matching row in the listData list that every page adapter shares.
 */
package net.bralaro.goldprice.m110.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m110.adapter.ContainerAdapter;
import net.bralaro.goldprice.m110.adapter.WindowAdapter;
import net.bralaro.goldprice.m110.data.HQResponse;
import net.bralaro.goldprice.m110.interfaces.OnHQListResponseListener;
import net.bralaro.goldprice.m110.tools.WindowHelper;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;

/**
 * Process-wide singleton that is also the UDP listener handed to PriceUpData, so pushes come back
 * into onUDP_push.
 */
public class BottomController implements OnUDPListener {
    /**
     * Set by initInstance and cleared by onDestroy; getInstance returns null outside that span.
     */
    private static BottomController instance;
    private Context context;
    // 窗口界面
    private WindowManager mWindowManager;
    // 窗口私有变量
    private int statusBarHeight;
    /**
     * Set by addWindow and cleared by hideWindow; refreshView updates layouts only while it is
     * true.
     */
    private boolean isAddWindow;
    /**
     * These two flags are flipped before the WindowManager call, which makes repeated add or
     * remove calls no-ops.
     */
    private boolean isAddLogo;
    private boolean isAddList;

    // logo界面
    private WindowManager.LayoutParams wParamsLogo;
    private LinearLayout layoutLogo;
    private ImageView w_logo;
    // 数据列表界面
    private WindowManager.LayoutParams wParamsListView;
    private LinearLayout layoutListView;
    private ViewPager viewPager;
    private SlidingTabPoint slidingPoint;
    private WindowAdapter windowAdapter;
    /**
     * One inflated page per two rows of listData, built in getData; currentPosition indexes into
     * it.
     */
    private List<View> viewList;
    private ContainerAdapter containerAdapter;
    /**
     * The same list object is passed to every ContainerAdapter, so it is cleared in place, never
     * replaced, and row updates show up in all pages.
     */
    private List<PriceData> listData;
    private TextView tvCome4remind;
    // 初始化坐标,宽高,边距
    private int mWidth;
    private int mHeight;
    private int downX;
    private int downY;
    /**
     * Only the difference with a later truncated timestamp is used; int subtraction still gives
     * the right elapsed time for short intervals.
     */
    private int downTime;
    private int lastX;
    private int lastY;
    private int listViewX;
    private int listViewY;
    private int listViewWidth;
    private int listViewHeight;
    /**
     * Logo y above which the list opens above the logo instead of below it.
     */
    private int listViewBottom;
    private int logoX;
    private int logoY;
    private int logoWidth;
    private int logoHeight;
    /**
     * logoBorder is set to minus this padding, so the logo may slide that far past the left and
     * right edges.
     */
    private int logoPadding;
    private int logoBorder;
    private int logoBorderRight;
    private int logoBorderBottom;
    private int screenWidth;
    private int screenHeight;
    private int windowBorder;
    private int mTouchSlop;


    // 显示状态
    private int windowState = 0;

    // 窗口数据
    private String come4remind = "来源：自选";
    /**
     * Comma-separated entries from the server response, each possibly of the form "excode|code";
     * empty means the codes come from listData.
     */
    private String selected;
    /**
     * Pipe-joined codes of all rows, handed to PriceUpData when UDP starts.
     */
    private String selected_udp = "";
    /**
     * Pipe-joined codes of the rows on the visible page; a push redraws the page only when its
     * code is found here.
     */
    private String selected_current = "";

    private boolean isUdpStart;
    private int currentPosition = 0;
    /**
     * Index of the row matched by the last push, or -1 when none matched.
     */
    private int udpPosition;

    // 按小数位数选用的格式
    private DecimalFormat[] dfBases = new DecimalFormat[]{Const.df0, Const.df1, Const.df2, Const.df3, Const.df4, Const.df5, Const.df6};

    @Override
    public void onUDP_push(String data) {
        // Parses the raw datagram into a PriceData with Str2Obj, then goes through the same filter
        // as a parsed push.
        onUDP_push(Str2Obj.getTimeNowUDPString(context, data));
    }

    @Override
    public void onUDP_push(PriceData priceData) {
        // Pushes are forwarded only while UDP is running, and only for "excode|code" pairs found
        // as a substring of selected, or for codes in selected_udp when selected is empty; the
        // handler moves the update onto the thread that owns the views.
        if (isUdpStart && (TextUtils.isEmpty(selected) ? selected_udp.contains(priceData.getPrice_code()) : selected.contains(priceData.getPrice_excode() + "|" + priceData.getPrice_code()))) {
            Message msg = handler.obtainMessage();
            msg.what = 6;
            msg.obj = priceData;
            handler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideBottom();
                    break;
                case 2:
                    showBottom();
                    break;
                case 3:
                    refreshView();
                    break;
                case 4:
                    startUDP();
                    break;
                case 5:
                    stopUDP();
                    break;
                case 6:
                    PriceData priceData = (PriceData) msg.obj;
                    refreshUdpData(priceData);
                    break;
                case 7:
                    clickLogo();
                    break;
                case 962:
                    PriceUpData.getInstance().initDate(context, selected, selected_udp, instance);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Only geometry is computed here; views and LayoutParams are built later by initSet.
     */
    private BottomController(Context context) {
        super();
        this.context = context;
        init();
    }

    /**
     * The first call creates the controller with its context; later calls ignore the argument and
     * return the same instance.
     */
    public static synchronized BottomController initInstance(Context context) {
        if (BottomController.instance == null) {
            synchronized (BottomController.class) {
                if (BottomController.instance == null) {
                    BottomController.instance = new BottomController(context);
                }
            }
        }
        return BottomController.instance;
    }

    public static BottomController getInstance() {
        return BottomController.instance;
    }

    public static boolean isInstance() {
        return BottomController.instance != null;
    }

    /**
     * Both wrappers are synchronized so that adding and removing one window cannot interleave.
     */
    private synchronized void winManagerLogo(boolean tag) {
        if (tag) {
            addViewLogo();
        } else {
            removeViewLogo();
        }
    }

    private synchronized void winManagerList(boolean tag) {
        if (tag) {
            addViewList();
        } else {
            removeViewList();
        }
    }

    /**
     * Example at density 3 on a 1080x2340 portrait screen with an 80 px status bar: logo 84,
     * padding 12, list 540x300, logoBorder -12. onLayout then gives logoBorderRight 1008,
     * logoBorderBottom 2176 and listViewBottom 1876, so the logo starts at (972, 1552).
     */
    private void init() {
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        viewList = new ArrayList<>();
        listData = new ArrayList<>();
        // Looks up the platform status bar dimension; statusBarHeight stays 0 when the resource is
        // not found.
        int statusBarHeihgtIdentifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeihgtIdentifier > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeihgtIdentifier);
        }
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        logoWidth = DensityUtil.dip2px(context, 28);
        logoHeight = DensityUtil.dip2px(context, 28);
        logoPadding = DensityUtil.dip2px(context, 4);
        listViewWidth = screenWidth / 2;
        listViewHeight = DensityUtil.dip2px(context, 100);
        logoBorder = -logoPadding;
        windowBorder = 0;
        // Must run before the logo start position below, which is derived from the borders it
        // computes.
        onLayout(ScreenUtils.isScreenOriatationPortrait(context));
        logoX = logoBorderRight - logoPadding * 3;
        logoY = logoBorderBottom - logoPadding * 2 - listViewHeight * 2;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Landscape swaps the dimensions measured in init and does not subtract the status bar;
     * portrait subtracts it from the height.
     */
    private void onLayout(final boolean isPortrait) {
        if (isPortrait) {
            mWidth = screenWidth;
            mHeight = screenHeight - statusBarHeight;
        } else {
            mWidth = screenHeight;
            mHeight = screenWidth;
        }
        // Because logoBorder is negative, the right limit is mWidth minus logoWidth plus the
        // padding, letting the logo overhang both edges equally.
        logoBorderRight = mWidth - logoWidth - logoBorder;
        logoBorderBottom = mHeight - logoHeight;
        listViewBottom = logoBorderBottom - listViewHeight;
    }

    /**
     * Needs the LayoutParams from initSet, since onLayoutCheck writes into them; message 3 then
     * applies the new positions.
     */
    public void onLayoutChange(final boolean isPortrait) {
        onLayout(isPortrait);
        onLayoutCheck();
        handler.sendEmptyMessage(3);
    }

    /**
     * 检查listView的位置
     */
    private void checkListViewX() {
        // Aligns the list's right edge with the logo's right edge, e.g. 972 + 84 - 540 = 516, and
        // clamps it at the left window border.
        listViewX = logoX + logoWidth - listViewWidth;
        if (listViewX < windowBorder) {
            listViewX = windowBorder;
        }
    }

    private void checkListViewY() {
        // Low on the screen the list goes above the logo; otherwise below it. Either way it
        // overlaps the logo by one padding, e.g. logoY 1552 < 1876 gives 1552 + 84 - 12 = 1624.
        if (logoY > listViewBottom) {
            listViewY = logoY - listViewHeight + logoPadding;
        } else {
            listViewY = logoY + logoHeight - logoPadding;
        }
    }

    private void setListViewX() {
        checkListViewX();
        wParamsListView.x = listViewX;
    }

    private void setListViewY() {
        checkListViewY();
        wParamsListView.y = listViewY;
    }

    /**
     * Clamps the logo into [logoBorder, logoBorderRight] and copies the result into its
     * LayoutParams; checkLogoY does the same for y.
     */
    private void checkLogoX() {
        if (logoX < logoBorder) {
            logoX = logoBorder;
        } else if (logoX > logoBorderRight) {
            logoX = logoBorderRight;
        }
        wParamsLogo.x = logoX;
    }

    private void checkLogoY() {
        if (logoY < windowBorder) {
            logoY = windowBorder;
        } else if (logoY > logoBorderBottom) {
            logoY = logoBorderBottom;
        }
        wParamsLogo.y = logoY;
    }

    /**
     * Chooses by whether the list window is currently added, and records the choice in windowState
     * so addWindow can restore it.
     */
    private void clickLogo() {
        if (!isAddList) {
            showViewPage();
            windowState = 2;
        } else {
            hideViewPage();
            windowState = 1;
        }
    }

    /**
     * Both messages go to the same handler, so the list is removed before UDP is stopped.
     */
    private void hideViewPage() {
        if (null != handler) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(5);
        }
    }

    private void showViewPage() {
        handler.sendEmptyMessage(2);
    }

    private void addLogo() {
        if (null != mWindowManager && !isAddLogo) {
            isAddLogo = true;
            winManagerLogo(true);
        }
    }

    private void removeLogo() {
        if (null != mWindowManager && isAddLogo) {
            isAddLogo = false;
            winManagerLogo(false);
        }
    }

    private void addList() {
        // The list is only added while the logo is on screen.
        if (null != mWindowManager && isAddLogo && !isAddList) {
            isAddList = true;
            winManagerList(true);
        }
    }

    private void removeList() {
        if (null != mWindowManager && isAddList) {
            isAddList = false;
            winManagerList(false);
        }
    }

    /**
     * If adding fails, for example because the view is still attached, it removes and adds again;
     * a second failure is ignored and the flag stays set.
     */
    private void addViewLogo() {
        try {
            mWindowManager.addView(layoutLogo, wParamsLogo);
        } catch (Exception e) {
            try {
                mWindowManager.removeView(layoutLogo);
                mWindowManager.addView(layoutLogo, wParamsLogo);
            } catch (Exception e2) {
            }
        }

    }

    /**
     * The logo window is removed only while layoutListView is VISIBLE.
     */
    private void removeViewLogo() {
        if (layoutListView.getVisibility() == View.VISIBLE) {
            try {
                mWindowManager.removeView(layoutLogo);
            } catch (Exception e) {
            }
        }
    }


    private void addViewList() {
        try {
            mWindowManager.addView(layoutListView, wParamsListView);
        } catch (Exception e) {
            try {
                mWindowManager.removeView(layoutListView);
                mWindowManager.addView(layoutListView, wParamsListView);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Errors such as the view not being attached are ignored.
     */
    private void removeViewList() {
        try {
            mWindowManager.removeView(layoutListView);
        } catch (Exception e) {
        }
    }

    /**
     * Stops UDP first so no push touches the rows while they are reloaded. When checkSelected
     * returns false, the page index and the lists are reset before getData refetches.
     */
    private void showBottom() {
        stopUDP();
        setListViewX();
        setListViewY();
        addList();
        if (!WindowHelper.instance.checkSelected(context)) {
            currentPosition = 0;
            initViewList();
            initWindowAdapter();
            initNotify();
        }
        getData();
    }

    /**
     * Emptying selected_current keeps a late push from redrawing a page, and removeUdpHandle drops
     * queued pushes and any pending start.
     */
    private void hideBottom() {
        selected_current = "";
        removeUdpHandle();
        removeList();
    }

    /**
     * On a failed layout update it clears UDP state, removes both windows and adds them again;
     * addWindow reopens the list if windowState is 2.
     */
    private void refreshView() {
        try {
            if (null != mWindowManager && isAddWindow) {
                if (isAddLogo && null != layoutLogo) {
                    mWindowManager.updateViewLayout(layoutLogo, wParamsLogo);
                }
                if (isAddList && null != layoutListView) {
                    mWindowManager.updateViewLayout(layoutListView, wParamsListView);
                }
            }
        } catch (Exception e) {
            selected_current = "";
            removeUdpHandle();
            PriceUpData.getInstance().stopUDP();
            if (null != mWindowManager) {
                removeLogo();
                removeList();
                addWindow();
            }
        }
    }


    /**
     * Switching pages updates currentPosition and selected_current, so pushes then redraw rows of
     * the newly visible page.
     */
    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pageIndex) {
                pageSelected(pageIndex);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        initViewList();
        initWindowAdapter();
    }

    /**
     * Clears in place so the adapters that hold listData keep seeing the same object.
     */
    private void initViewList() {
        if (null == listData) {
            listData = new ArrayList<>();
        } else {
            listData.clear();
        }
        if (null == viewList) {
            viewList = new ArrayList<>();
        } else {
            viewList.clear();
        }
    }

    private void initNotify() {
        notifyView();
        notifyPoint();
    }

    /**
     * Reuses one WindowAdapter, reattaches it to the pager, then clears slidingPoint's views and
     * binds it to the pager again so its indicator matches the new page count.
     */
    private void initWindowAdapter() {
        if (null == windowAdapter) {
            windowAdapter = new WindowAdapter(context, viewList);
        } else {
            windowAdapter.setAdapter(context, viewList);
        }
        viewPager.setAdapter(windowAdapter);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        slidingPoint.notifyRemoveAllView();
        slidingPoint.removeAllViews();
        slidingPoint.setViewPager(viewPager);
    }

    private void notifyView() {
        if (null != windowAdapter) {
            windowAdapter.notifyDataSetChanged();
        }
    }

    private void notifyPoint() {
        if (null != slidingPoint) {
            slidingPoint.notifyPointTabStrip();
        }
    }

    /**
     * Takes the two codes of the current page from selected_udp. Example: "A|B|C" on page 1 gives
     * start 2 and end min(3, 4) = 3, so "C". A page past the end leaves it empty. Without a pipe,
     * codes come from listData instead.
     */
    private void setSelected_current() {
        if (!TextUtils.isEmpty(selected_udp) && selected_udp.contains("|")) {
            selected_current = "";
            String[] arrays = selected_udp.split("\\|");
            int start = currentPosition * 2;
            int end = Math.min(arrays.length, (currentPosition + 1) * 2);
            for (int i = start; i < end; i++) {
                selected_current = selected_current + "|" + arrays[i];
            }
            if (!TextUtils.isEmpty(selected_current)) {
                selected_current = selected_current.substring(1);
            }
        } else {
            setSelected_currentList();
        }
    }

    /**
     * Same two-per-page slice taken from listData; with an empty list selected_current is left
     * unchanged.
     */
    private void setSelected_currentList() {
        if (listData != null && listData.size() > 0) {
            selected_current = "";
            int start = currentPosition * 2;
            int end = Math.min(listData.size(), (currentPosition + 1) * 2);
            for (int i = start; i < end; i++) {
                selected_current = selected_current + "|" + listData.get(i).getPrice_code();
            }
            if (!TextUtils.isEmpty(selected_current)) {
                selected_current = selected_current.substring(1);
            }
        }
    }

    /**
     * Joins every row's code, e.g. rows AU and AG give "AU|AG"; an empty list leaves the old
     * value. The current page slice is then derived.
     */
    private void setSelected_udp() {
        if (listData != null && listData.size() > 0) {
            selected_udp = "";
            for (int i = 0; i < listData.size(); i++) {
                selected_udp = selected_udp + "|" + listData.get(i).getPrice_code();
            }
            if (!TextUtils.isEmpty(selected_udp)) {
                selected_udp = selected_udp.substring(1);
            }
        }
        setSelected_current();
    }

    private void pageSelected(int position) {
        currentPosition = position;
        setSelected_current();
    }

    /**
     * Starts only when there are codes and UDP is not already running, registering this controller
     * as the listener for selected and selected_udp.
     */
    private void startUDP() {
        if (selected_udp != null && !selected_udp.equals("") && !isUdpStart) {
            removeUdpHandle();
            PriceUpData.getInstance().initDate(context, selected, selected_udp, BottomController.getInstance());
            isUdpStart = true;
        }
    }

    /**
     * Stops any running feed and posts one layout refresh, then rebuilds selected_udp. Example:
     * selected "1|AU,2|AG" gives "|AU|AG", then "AU|AG" once the leading pipe is dropped. The
     * start is posted 1200 ms later, replacing any pending one.
     */
    private void initUdp() {
        stopUDP();
        handler.removeMessages(3);
        handler.sendEmptyMessage(3);
        if (TextUtils.isEmpty(selected)) {
            setSelected_udp();
        } else {
            String[] selects = selected.split(",");
            if (selects.length > 0) {
                // Only the first entry is checked; when it has a pipe, every entry is split and
                // its second part is taken as the code.
                if (selects[0].contains("|")) {
                    selected_udp = "";
                    for (String price : selects) {
                        selected_udp = selected_udp + "|" + price.split("\\|")[1];
                    }
                    selected_udp = selected_udp.replaceFirst("\\|", "");
                    setSelected_current();
                } else {
                    setSelected_udp();
                }
            } else {
                setSelected_udp();
            }
        }
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 1200);
    }

    private void stopUDP() {
        if (isUdpStart) {
            removeUdpHandle();
            PriceUpData.getInstance().stopUDP();
            isUdpStart = false;
        }
    }

    /**
     * Drops queued pushes (6) and any pending delayed start (4); handler is null after onDestroy.
     */
    private void removeUdpHandle() {
        if (null != handler) {
            handler.removeMessages(6);
            handler.removeMessages(4);
        }
    }

    /**
     * Updates the first row with the pushed code whose quote time differs, so a repeated push with
     * the same time is skipped. Example: lastClose 400 and last 404 give change 4 and rate 1.00.
     * With lastClose 0 both stay 0.
     */
    private void refreshUdpData(PriceData priceData) {
        if (null != priceData && null != listData && listData.size() > 0) {
            PriceData data = null;
            udpPosition = -1;
            for (int i = 0; i < listData.size(); i++) {
                data = listData.get(i);
                if (priceData.getPrice_code().equals(data.getPrice_code()) && !priceData.getPrice_quotetime().equals(data.getPrice_quotetime())) {
                    udpPosition = i;
                    // When ParseMarketString returns "2" for the exchange, the last settlement is
                    // the base unless it is empty or zero; otherwise the last close is used.
                    double lastClose = TextUtils.equals("2", ParseMarketString.getMarketUd(context, priceData.getPrice_excode())) ?
                            (TextUtils.isEmpty(data.getPrice_lastsettle()) || FormatUtils.parseDouble(data.getPrice_lastsettle()) == 0) ? FormatUtils.parseDouble(data.getPrice_lastclose()) : FormatUtils.parseDouble(data.getPrice_lastsettle())
                            :
                            FormatUtils.parseDouble(data.getPrice_lastclose());
                    double lastPrice = FormatUtils.parseDouble(priceData.getPrice_last());
                    double maxPrice = FormatUtils.parseDouble(data.getPrice_high());
                    double minPrice = FormatUtils.parseDouble(data.getPrice_low());
                    double changePrice = 0;
                    double changeRate = 0;
                    if (lastClose != 0) {
                        changePrice = lastPrice - lastClose;
                        changeRate = changePrice / lastClose * 100;
                    }
                    // df4 is used when the row has no decimal count.
                    NumberFormat df = Const.df4;
                    String decimal = data.getPrice_Decimal();
                    if (!TextUtils.isEmpty(decimal)) {
                        int d = FormatUtils.getInt(decimal);
                        df = dfBases[d];
                    }
                    data.setPrice_updown(String.valueOf(df.format(changePrice)));
                    data.setPrice_updownrate(String.valueOf(Const.df2.format(changeRate)));
                    data.setPrice_quotetime(priceData.getPrice_quotetime());
                    // maxPrice and minPrice were read before these writes, so the high and low
                    // colors below compare the row's previous high and low against lastClose.
                    data.setPrice_high(String.valueOf(df.format(FormatUtils.parseDouble(priceData.getPrice_high()))));
                    data.setPrice_low(String.valueOf(df.format(FormatUtils.parseDouble(priceData.getPrice_low()))));
                    // Color codes: 0 above or rising, 1 below or falling, 2 equal or unchanged.
                    int zd = changePrice > 0 ? 0 : changePrice < 0 ? 1 : 2;
                    data.setUpdown_textcolor(zd);
                    data.setUpdown_bgcolor(zd);
                    data.setUpdownrate_textcolor(zd);
                    data.setUpdownrate_bgcolor(zd);
                    int price = lastPrice > lastClose ? 0 : lastPrice < lastClose ? 1 : 2;
                    data.setLast_textcolor(price);
                    data.setPrice_last(String.valueOf(df.format(lastPrice)));
                    double openPrice = FormatUtils.parseDouble(priceData.getPrice_open());
                    int openClose = openPrice > lastClose ? 0 : openPrice < lastClose ? 1 : 2;
                    openClose = String.valueOf(openPrice).equals(String.valueOf(lastClose)) ? 2 : openClose;
                    data.setOpen_textcolor(openClose);
                    data.setOpen_bgcolor(openClose);
                    int highClose = maxPrice > lastClose ? 0 : maxPrice < lastClose ? 1 : 2;
                    data.setHigh_textcolor(highClose);
                    data.setHigh_bgcolor(highClose);
                    int lowClose = minPrice > lastClose ? 0 : minPrice < lastClose ? 1 : 2;
                    data.setLow_textcolor(lowClose);
                    data.setLow_bgcolor(lowClose);
                    break;
                }
            }
            if (udpPosition >= 0) {
                // Inserting the same mutated row and removing the old slot keeps the list's size
                // and order unchanged.
                listData.add(udpPosition, data);
                listData.remove(udpPosition + 1);
                // Redraws only if the code is on the visible page and that page exists;
                // udpPosition % 2 is the row within its page, e.g. row 3 is item 1 of page 1.
                if (selected_current != null && selected_current.contains(priceData.getPrice_code()) && viewList.size() > currentPosition) {
                    LinearLayout linearLayout = (LinearLayout) viewList.get(currentPosition);
                    RecyclerView listView = linearLayout.findViewById(R.id.recycler_view);
                    ContainerAdapter adapter = (ContainerAdapter) listView.getAdapter();
                    // The "change4udp" payload lets ContainerAdapter rebind the row partially;
                    // message 3 then reapplies the window layouts.
                    adapter.notifyItemChanged(udpPosition % 2, "change4udp");
                    handler.sendEmptyMessage(3);
                }
            }
        }
    }

    /**
     * Inflates both windows and builds their LayoutParams. TYPE_APPLICATION_OVERLAY needs the
     * draw-over-other-apps permission, and FLAG_NOT_FOCUSABLE keeps key focus with the app behind.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initSet() {
        layoutLogo = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.window_logo, null);
        w_logo = layoutLogo.findViewById(R.id.w_logo);
        layoutListView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.window_list, null);
        viewPager = layoutListView.findViewById(R.id.viewPage_free);
        tvCome4remind = layoutListView.findViewById(R.id.tv_come4remind);
        slidingPoint = layoutListView.findViewById(R.id.sliding_point);
        // Must follow the lookups above, since it uses viewPager and slidingPoint.
        initViewPager();
        /*更新坐标*/
        checkListViewX();
        checkListViewY();

        wParamsLogo = new WindowManager.LayoutParams();
        wParamsLogo.width = logoWidth;
        wParamsLogo.height = logoHeight;
        wParamsLogo.x = logoX;
        wParamsLogo.y = logoY;
        wParamsLogo.gravity = Gravity.LEFT | Gravity.TOP;
        wParamsLogo.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        wParamsLogo.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wParamsLogo.format = PixelFormat.RGBA_8888;
        wParamsListView = new WindowManager.LayoutParams();
        wParamsListView.width = listViewWidth;
        wParamsListView.height = listViewHeight;
        wParamsListView.x = listViewX;
        wParamsListView.y = listViewY;
        wParamsListView.gravity = Gravity.LEFT | Gravity.TOP;
        wParamsListView.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        wParamsListView.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wParamsListView.format = PixelFormat.RGBA_8888;
        // downX and downY keep the finger's offset inside the logo so the logo does not jump under
        // it; the status bar height is subtracted from the raw screen y. The listener returns true
        // to consume every event.
        w_logo.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = (int) System.currentTimeMillis();
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Any movement of one pixel or more drags the logo and moves the list with
                        // it.
                        if ((Math.abs(event.getRawX() - lastX) > 0 || Math.abs(event.getRawY() - lastY) > 0)) {
                            logoX = (int) (event.getRawX() - downX);
                            logoY = (int) (event.getRawY() - statusBarHeight - downY);
                            checkLogoX();
                            checkLogoY();
                            setListViewX();
                            setListViewY();
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            handler.sendEmptyMessage(3);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Counts as a tap when released within 200 ms and within the touch slop of
                        // the last recorded position; message 7 then toggles the list.
                        if ((int) System.currentTimeMillis() - downTime < 200 && Math.abs(event.getRawX() - lastX) < mTouchSlop && Math.abs(event.getRawY() - lastY) < mTouchSlop) {
                            handler.sendEmptyMessage(7);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The views and LayoutParams are built once, by initSet, and reused on later calls.
     */
    public void initWindow() {
        // Views and params are built once, by initSet.
        if (null == mWindowManager || null == layoutLogo || null == wParamsLogo || null == layoutListView || null == wParamsListView) {
            /*初始化数据*/
            initSet();
        }
        tvCome4remind.setText(come4remind);
        addWindow();
    }


    /**
     * Re-adds the logo, and also the list when the user last left it open.
     */
    public void addWindow() {
        addLogo();
        if (windowState == 2) {
            showViewPage();
        }
        isAddWindow = true;
    }

    /**
     * Clamps the logo into the current borders and repositions the list around it; the caller must
     * post message 3 to apply.
     */
    public void onLayoutCheck() {
        checkLogoX();
        checkLogoY();
        setListViewX();
        setListViewY();
    }


    /**
     * On success it rebuilds pages from the response, restores the previous page if still in
     * range, and reinitialises UDP. Errors are ignored and the old rows stay. Page count is (size
     * + 1) / 2, e.g. 5 rows give 3 pages.
     */
    public void getData() {
        WindowHelper.instance.getListData(context, new OnHQListResponseListener() {
            @Override
            public void onSucceed(HQResponse response) {
                if (response != null && response.getData() != null) {
                    initViewList();
                    selected = response.getSelected();
                    come4remind = response.getCome4remind();
                    tvCome4remind.setText(come4remind);// 显示数据来源
                    // The response is serialized back to JSON and parsed into PriceData rows by
                    // Str2Obj.
                    listData.addAll(Str2Obj.getPriceData4json(context, new Gson().toJson(response), false));
                    int page = (listData.size() + 1) / 2;
                    for (int i = 0; i < page; i++) {
                        LinearLayout pageView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.window_page, null);
                        RecyclerView recyclerView = pageView.findViewById(R.id.recycler_view);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        // Each adapter gets its page index and the shared list, from which it
                        // shows its two rows.
                        recyclerView.setAdapter(new ContainerAdapter(context, selected, i, listData));
                        viewList.add(pageView);
                    }
                    initWindowAdapter();
                    if (viewList.size() > 0) {
                        if (currentPosition > 0 && currentPosition < viewList.size()) {
                            viewPager.setCurrentItem(currentPosition);// 刷新页面后需要进行udp更新的界面位置
                        }
                        initUdp();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Removes the logo, then the list, then stops UDP, and does nothing unless the window was
     * added.
     */
    public void hideWindow() {
        if (isAddWindow) {
            removeLogo();
            hideBottom();
            stopUDP();
            isAddWindow = false;
        }
    }

    /**
     * Stops the feed, hides the windows, resets windowState so a new controller starts with the
     * list closed, and drops the singleton so initInstance builds a fresh one.
     */
    public void onDestroy() {
        PriceUpData.getInstance().stopUDP();
        hideWindow();
        windowState = 0;
        handler = null;
        mWindowManager = null;
        layoutLogo = null;
        wParamsLogo = null;
        layoutListView = null;
        wParamsListView = null;
        BottomController.instance = null;
    }

    public WindowManager getmWindowManager() {
        return mWindowManager;
    }


}
