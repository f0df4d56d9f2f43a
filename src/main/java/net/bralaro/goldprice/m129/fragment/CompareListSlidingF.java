/*
 * Builds a left drawer of market categories and a two-column grid of prices for the chosen
 * category. In CN and ZH the categories come from SharedPreferences. In other languages they are a
 * fixed English list whose request codes are built from MyApplication's market config. Picking a
 * category closes the drawer, updates the host's title and ad, and starts MyListTask on the thread
 * pool. The task fetches and parses prices off the main thread and posts message 902 to the
 * handler, which refills priceDataList and rebinds PriceAdapter. The host activity must implement
 * ConfigNewsListener, LoadStateListener and PriceDataSelectListener.
 */
package net.bralaro.goldprice.m129.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.data.MarketConfigData;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m129.interfaces.PriceDataSelectListener;
import net.bralaro.goldprice.m131.interfaces.ConfigNewsListener;
import net.bralaro.goldprice.m151.tools.AccountTools;

/**
 * 行情页左侧抽屉
 */
public class CompareListSlidingF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in initDrawerLayout(View), which onViewCreated calls, so actionDrawerOpen and
     * actionDrawerClose need the view to be created first.
     */
    private DrawerLayout mDrawerLayout;
    private ScrollView mDrawerview;
    private androidx.appcompat.app.ActionBarDrawerToggle mDrawerToggle;

    /**
     * Header bars over the three category grids; setModeChangeDrawerLayout recolours them, and
     * outside CN/ZH the gn and papergold bars are hidden.
     */
    private RelativeLayout drawertitle_gj, drawertitle_gn, drawertitle_papergold;
    private LinearLayout fr_lin;
    private GridView gridViewAbroad, gridViewFuture, gridViewPapergold;
    private TextView tv_gj, tv_gn, tv_papergold;
    /**
     * Display names filled by initListMaps; outside CN/ZH abroadList holds ten fixed English names
     * and the other two stay empty.
     */
    private List<String> abroadList, futureList, papergoldList;
    private Context context;
    private SharedPreferences sharedPreferences;
    private LoadStateListener loadDataListener;
    /**
     * Index 0 is the CUSTOM entry, followed by the abroad, future and papergold entries in that
     * order. A cell's index here is its grid position plus the sizes of the groups before it, plus
     * one; e.g. with abroadLength 4, future position 2 is entry 7.
     */
    private ArrayList<Map<String, String>> listMaps;
    /**
     * The same list object is handed to PriceAdapter, and message 902 clears and refills it in
     * place, so it is only changed on the handler's thread.
     */
    private List<PriceData> priceDataList = new ArrayList<>();//存储价格数据
    private PriceAdapter priceAdapter;

    private GridView priceGride;
    public Toolbar toolbar;//标题
    /**
     * Code sent with each price request. "WH" applies in CN/ZH; onAttach replaces it with the
     * joined metals codes in other languages. updateData compares each reply's code with this
     * value to drop stale replies.
     */
    private String selectExcode = "WH";
    /**
     * The three counts are read from preferences in onAttach; they set how many key/name pairs
     * initListMaps reads and the index offsets of the future and papergold grids.
     */
    private int abroadLength = 0;
    private int futureLength = 0;
    private int papergoldLength = 0;
    /**
     * Index into the combined abroad, future, papergold sequence, without the CUSTOM entry, so it
     * is one less than the item passed to click2currentItem. Outside CN/ZH it indexes abroadList
     * directly: the default 1 is "Metals", matching the metals codes onAttach selects.
     */
    private int seletPosition = 1;

    /**
     * Built with no Looper, so it runs on the looper of the thread that creates the fragment.
     * Message 291 builds the category grids and 902 rebinds the price grid.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted with an 1800 ms delay from onCreateView; it reads the field view, which
                // is inflated by then.
                case 291://初始化Grid
                    inintGridView(view);
                    break;
                // Hands the fetched priceDataList to the price grid. Sent with the rows from the
                // pool thread, then once more from onPostExecute after a fetch.
                case 902:
                    // Rows loaded on the pool thread are swapped in here, on the thread that binds them.
                    if (msg.obj != null) {
                        priceDataList.clear();
                        priceDataList.addAll((List<PriceData>) msg.obj);
                    }
                    showData();
                    break;
            }
        }
    };
    /**
     * This hosts's view.
     */
    private View view = null;
    /**
     * Read when views are built or bound (theme setup, drawer background, both adapters), so
     * changing it only affects views drawn afterwards.
     */
    public boolean isThemeNightPrice = true;

    /**
     * Set to the chosen listMaps index in CN/ZH by configCallbackAD.
     */
    int news_position = -1;
    /**
     * 下拉刷新
     */
    SmartRefreshLayout smartRefreshLayout;
    /**
     * 选择进入详情
     */
    PriceDataSelectListener priceDataSelectListener;
    /**
     * The Select in comparison of excode code cdoe.
     * <p>
     * 比较界面选中的数据
     */
    public String contrast_exCodeCdoe;
    /**
     * Host activity, cast in onAttach; receives title, ad and drawer-state updates.
     */
    ConfigNewsListener configCallback;
    /**
     * 判断侧拉框是否是打开状态
     */
    private boolean drawerlayout_flag = false;//默认关闭

    /**
     * Flag.
     * List的控制标志
     */
    public String flag = "";

    /**
     * 主题模式样式
     */
    private void setModeChangeDrawerLayout() {
        // Both branches recolour the same set of views, so switching either way leaves none in the
        // other theme's colours. Needs the header views and view bound first, which
        // initDrawerLayout() does before calling this.
        if (isThemeNightPrice) {
            fr_lin.setBackgroundColor(getResources().getColor(R.color.night));
            drawertitle_gj.setBackgroundColor(getResources().getColor(R.color.headpan_day_red));
            drawertitle_papergold.setBackgroundColor(getResources().getColor(R.color.headpan_day_red));

            view.findViewById(R.id.headpan_day_red).setBackgroundColor(getResources().getColor(R.color.headpan_day_red));

            tv_gj.setTextColor(getResources().getColor(R.color.title_day));

            drawertitle_gn.setBackgroundColor(getResources().getColor(R.color.headpan_day_red));
            tv_gn.setTextColor(getResources().getColor(R.color.title_day));

            tv_papergold.setTextColor(getResources().getColor(R.color.title_day));
            view.setBackgroundColor(getResources().getColor(R.color.night));
        } else {
            fr_lin.setBackgroundColor(getResources().getColor(R.color.day));
            drawertitle_gj.setBackgroundColor(getResources().getColor(R.color.headpan_night_red));
            drawertitle_papergold.setBackgroundColor(getResources().getColor(R.color.headpan_night_red));

            view.findViewById(R.id.headpan_day_red).setBackgroundColor(getResources().getColor(R.color.headpan_night_red));

            tv_gj.setTextColor(getResources().getColor(R.color.title_night));

            drawertitle_gn.setBackgroundColor(getResources().getColor(R.color.headpan_night_red));
            tv_gn.setTextColor(getResources().getColor(R.color.title_night));

            tv_papergold.setTextColor(getResources().getColor(R.color.title_night));

            view.setBackgroundColor(getResources().getColor(R.color.day));
        }
    }

    /**
     * Update data.
     *
     * @param update_excode the update excode
     */
    private void updateData(String update_excode) {
        // An empty code posts an empty list, so message 902 clears the grid instead of fetching.
        if (TextUtils.isEmpty(update_excode)) {
            handler.obtainMessage(902, new ArrayList<PriceData>()).sendToTarget();
            return;
        }
        // The md5Key is computed over the same union id, code and time that go into the URL, so
        // all three must stay identical between signing and the request.
        String domain = ConstURL.getMarketDomain(context);
        //切换获取时间
        String time = TimeUtils.getUnixTime(getActivity());
        String uninID = AccountTools.getUserUnionid(context);
        String md5Key = TimeUtils.getMd5Key(uninID + update_excode + time);
        List<PriceData> list = null;
        String lang = MyApplication.lang;
        //区分非中国其他类型请求
        if (TextUtils.equals(lang, "CN") || TextUtils.equals(lang, "ZH") || seletPosition == 6) {
            String url = HQ_NET.getUrlMarketList(domain, uninID, update_excode, time, md5Key);
            String json = NetUtils.getStr4Net(url);
            list = Str2Obj.getPriceData4json(context, json, false);
        } else {
            String url_yb = HQ_NET.getUrlMarketCustom(domain, uninID, update_excode, time, md5Key);
            //替换%7C
            url_yb = url_yb.replace("|", "%7C");
            String json = NetUtils.getStr4Net(url_yb);
            // The third argument is true only while flag equals "flag_yb".
            list = Str2Obj.getPriceData4json(context, json, "flag_yb".equals(flag));
        }

        // A failed or empty response leaves the previous prices in place, so the grid keeps
        // showing old data rather than going blank; a late reply for an earlier choice is dropped.
        if (list != null && list.size() > 0 && TextUtils.equals(update_excode, selectExcode)) {
            handler.obtainMessage(902, list).sendToTarget();
        }
    }

    /**
     * 异步任务更新列表数据
     */
    class MyListTask extends AsyncTask<String, Void, Void> {
        /**
         * Runs on a pool thread. The rows reach priceDataList and the views through the handler.
         */
        @Override
        protected Void doInBackground(String... params) {
            // Catching here lets doInBackground return normally, so onPostExecute still runs and
            // hides the progress indicators after a failed fetch.
            try {
                updateData(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                sendMessagewhat(900);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the host shows progress before the
            // network call starts.
            loadDataListener.progressVisible();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Skips all UI work when no context is attached.
            if (context == null) {
                return;
            }
            progressEnd();
            // Sent with no obj, so message 902 only rebinds the current list without clearing it;
            // the rows themselves arrived in the earlier 902 from updateData.
            sendMessagewhat(902);
            setRefreshing(false);
        }

    }

    /**
     * Ends both the pull-to-refresh animation and the host's progress indicator.
     */
    private void progressEnd() {
        setRefreshing(false);
        loadDataListener.progressGone();
    }

    private void sendMessagewhat(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * Sets refreshing.
     *
     * @param isFresh the is fresh
     */
    private void setRefreshing(boolean isFresh) {
        RefreshUtils.setRefreshing(smartRefreshLayout, isFresh);
    }

    /**
     * Click 2 current item.
     *
     * @param item the item
     *             侧拉框切换线程
     */
    public void click2currentItem(int item) {
        // The item is a listMaps index in CN/ZH (0 is CUSTOM); elsewhere 1 to 10 select the ten
        // fixed categories. Callers set seletPosition first, because configCallbackAD reads it
        // outside CN/ZH.
        configCallbackAD(item);

        actionDrawerClose();

        String lang = MyApplication.lang;
        if (TextUtils.equals(lang, "CN") || TextUtils.equals(lang, "ZH")) {
            // The item must be below listMaps.size(), which is 1 plus the three stored counts.
            selectExcode = listMaps.get(item).get("_key");
        } else {
            // This local shadows the public field of the same name, so the field that PriceAdapter
            // uses for highlighting is not changed here.
            String contrast_exCodeCdoe = "";
            // Each branch joins one config list into "ed|d" pairs separated by commas, with none
            // after the last; e.g. entries (A,x) and (B,y) give "A|x,B|y". An empty list, or an
            // item outside 1 to 10, leaves "", and updateData then posts an empty grid.
            if (item == 1) {
                for (int i = 0; i < MyApplication.getMarketConfigData().indices.size(); i++) {
                    MarketConfigData.MarketData data = MyApplication.getMarketConfigData().indices.get(i);
                    if (i == MyApplication.getMarketConfigData().indices.size() - 1) {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d;
                    } else {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d + ",";
                    }
                }
            } else if (item == 2) {
                for (int i = 0; i < MyApplication.getMarketConfigData().metals.size(); i++) {
                    MarketConfigData.MarketData data = MyApplication.getMarketConfigData().metals.get(i);
                    if (i == MyApplication.getMarketConfigData().metals.size() - 1) {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d;
                    } else {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d + ",";
                    }
                }
            } else if (item == 3) {
                for (int i = 0; i < MyApplication.getMarketConfigData().energy.size(); i++) {
                    MarketConfigData.MarketData data = MyApplication.getMarketConfigData().energy.get(i);
                    if (i == MyApplication.getMarketConfigData().energy.size() - 1) {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d;
                    } else {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d + ",";
                    }
                }
            } else if (item == 4) {
                for (int i = 0; i < MyApplication.getMarketConfigData().grains.size(); i++) {
                    MarketConfigData.MarketData data = MyApplication.getMarketConfigData().grains.get(i);
                    if (i == MyApplication.getMarketConfigData().grains.size() - 1) {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d;
                    } else {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d + ",";
                    }
                }
            } else if (item == 5) {
                for (int i = 0; i < MyApplication.getMarketConfigData().softs.size(); i++) {
                    MarketConfigData.MarketData data = MyApplication.getMarketConfigData().softs.get(i);
                    if (i == MyApplication.getMarketConfigData().softs.size() - 1) {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d;
                    } else {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d + ",";
                    }
                }
            } else if (item == 6) {
                for (int i = 0; i < MyApplication.getMarketConfigData().meats.size(); i++) {
                    MarketConfigData.MarketData data = MyApplication.getMarketConfigData().meats.get(i);
                    if (i == MyApplication.getMarketConfigData().meats.size() - 1) {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d;
                    } else {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d + ",";
                    }
                }
            } else if (item == 7) {
                // A single code rather than a joined list; updateData sends it to the market-list
                // endpoint because seletPosition is 6 for this entry.
                contrast_exCodeCdoe = "WHXN";
            } else if (item == 8) {
                for (int i = 0; i < MyApplication.getMarketConfigData().currencyRates.size(); i++) {
                    MarketConfigData.MarketData data = MyApplication.getMarketConfigData().currencyRates.get(i);
                    if (i == MyApplication.getMarketConfigData().currencyRates.size() - 1) {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d;
                    } else {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d + ",";
                    }
                }
            } else if (item == 9) {
                for (int i = 0; i < MyApplication.getMarketConfigData().currencyFutures.size(); i++) {
                    MarketConfigData.MarketData data = MyApplication.getMarketConfigData().currencyFutures.get(i);
                    if (i == MyApplication.getMarketConfigData().currencyFutures.size() - 1) {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d;
                    } else {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d + ",";
                    }
                }
            } else if (item == 10) {
                for (int i = 0; i < MyApplication.getMarketConfigData().bonds.size(); i++) {
                    MarketConfigData.MarketData data = MyApplication.getMarketConfigData().bonds.get(i);
                    if (i == MyApplication.getMarketConfigData().bonds.size() - 1) {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d;
                    } else {
                        contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d + ",";
                    }
                }
            }
            selectExcode = contrast_exCodeCdoe;
        }
        //Fast changes the updated list.
        if (Nettools.isNetworkConnected(context)) {
            // The pool executor lets fetches overlap when the user switches quickly; updateData
            // drops any reply whose code no longer equals selectExcode. Only params[0] is read.
            new MyListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    selectExcode, null, null);
        }
    }

    /**
     * Config back ad.
     *
     * @param position the position
     *                 通知主页切换广告
     */
    private void configCallbackAD(int position) {
        // In CN/ZH the title comes from listMaps and the ad reference is "AD_MARKET_" plus the
        // entry key, e.g. key "WH" gives "AD_MARKET_WH". Elsewhere only the title is set, from
        // abroadList at seletPosition.
        String lang = MyApplication.lang;
        if (TextUtils.equals(lang, "CN") || TextUtils.equals(lang, "ZH")) {
            news_position = position;
            configCallback.setTopNewsTitle(listMaps.get(position).get("_name"));

            String reference = "AD_MARKET";
            reference += "_" + listMaps.get(position).get("_key");
            configCallback.openReferenceAD(reference);
        } else {
            configCallback.setTopNewsTitle(abroadList.get(seletPosition));
        }
    }

    /**
     * The flag is set at once here; the toggle callbacks set it again when the drawer settles.
     */
    public void actionDrawerOpen() {
        mDrawerLayout.openDrawer(mDrawerview);
        drawerlayout_flag = true;
    }

    public void actionDrawerClose() {
        mDrawerLayout.closeDrawer(mDrawerview);
        drawerlayout_flag = false;
    }

    /**
     * Returns drawerlayout_flag, which is true while the drawer is open or has been asked to open.
     */
    public boolean isCloseDrawer() {
        return drawerlayout_flag;
    }

    /**
     * Sizes the drawer to the full screen width in pixels and applies the theme background. The
     * cast requires the attached context to be an Activity.
     */
    private void initDrawerLayout(View view) {
        mDrawerview = view.findViewById(R.id.fr_drawerlayout);
        //改变侧拉布局宽度
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        int screenWidth = d.widthPixels; //得到宽度
        ViewGroup.LayoutParams params = mDrawerview.getLayoutParams();
        params.width = screenWidth;
        mDrawerview.setLayoutParams(params);

        if (isThemeNightPrice) {
            mDrawerview.setBackgroundColor(getResources().getColor(R.color.night));
        } else {
            mDrawerview.setBackgroundColor(getResources().getColor(R.color.day));
        }

        mDrawerLayout = view.findViewById(R.id.drawer_layout);
        // 设置抽屉阴影
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // These callbacks keep drawerlayout_flag and the host in step when the user opens or
        // closes the drawer by swiping, not only through the two action methods.
        mDrawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.open, R.string.close) {
            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                drawerlayout_flag = false;
                configCallback.setDrawOpen(false);
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerlayout_flag = true;
                configCallback.setDrawOpen(true);
            }
        };

        // Synchronize the indicator with the state of the linked DrawerLayout after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Mode 0 is MODE_PRIVATE. A missing count reads as 0, so initListMaps then adds no entries
        // for that group.
        sharedPreferences = context.getSharedPreferences("gold_price_htsetting", 0);
        abroadLength = sharedPreferences.getInt("market_abroadLength", 0);
        futureLength = sharedPreferences.getInt("market_futureLength", 0);
        papergoldLength = sharedPreferences.getInt("market_papergoldLength", 0);
        String lang = MyApplication.lang;
        // Outside CN/ZH the first request uses the joined metals codes, which matches the default
        // seletPosition 1 ("Metals").
        if (!TextUtils.equals(lang, "CN") && !TextUtils.equals(lang, "ZH")) {
            String contrast_exCodeCdoe = "";
            for (int i = 0; i < MyApplication.getMarketConfigData().metals.size(); i++) {
                MarketConfigData.MarketData data = MyApplication.getMarketConfigData().metals.get(i);
                if (i == MyApplication.getMarketConfigData().metals.size() - 1) {
                    contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d;
                } else {
                    contrast_exCodeCdoe = contrast_exCodeCdoe + data.ed + "|" + data.d + ",";
                }
            }
            selectExcode = contrast_exCodeCdoe;
        }

        // The host must implement all three interfaces; a failed cast is rethrown as
        // ClassCastException, so attaching fails at once instead of on a later callback.
        try {
            // 确保该Activity实现了该回调
            configCallback = (ConfigNewsListener) context;
            loadDataListener = (LoadStateListener) context;
            priceDataSelectListener = (PriceDataSelectListener) context;
        } catch (Exception e) {
            throw new ClassCastException(context.toString() + " must implement ConfigNewsListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: initListMaps needs the preferences and counts from onAttach, and
     * initDrawerLayout() needs view inflated. The DrawerLayout itself is wired later, in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initListMaps();
        view = inflater.inflate(R.layout.compareli_fragment_sliding, container, false);
        initDrawerLayout();
        initRefresh(view);
        // 延迟初始化侧拉框Grid
        handler.sendEmptyMessageDelayed(291, 1800);
        priceGride = view.findViewById(R.id.lv_price);
        priceGride.setNumColumns(2);
        priceAdapter = new PriceAdapter(priceDataList);
        priceGride.setAdapter(priceAdapter);
        priceGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (priceDataSelectListener != null) {
                    // The grid position maps one to one onto priceDataList, which the adapter
                    // displays.
                    priceDataSelectListener.selectPriceData(priceDataList.get(position));
                }
            }
        });

        return view;
    }

    /**
     * 侧拉框自定义列表
     */
    public synchronized void initListMaps() {
        // Every list is recreated, so repeated calls do not accumulate entries.
        listMaps = new ArrayList<Map<String, String>>();
        abroadList = new ArrayList<>();
        futureList = new ArrayList<>();
        papergoldList = new ArrayList<>();

        Map<String, String> map1 = new HashMap<>();
        map1.put("_key", "CUSTOM");
        map1.put("_name", context.getString(R.string.setting_market_contrast_setting));
        listMaps.add(map1);
        String lang = MyApplication.lang;
        // In CN/ZH each group reads "<group>_key_i" and a name key for i from 0 to its count minus
        // 1; a missing preference becomes "". Only abroad keys are matched against selectExcode,
        // e.g. abroad_key_2 equal to "WH" sets seletPosition to 2.
        if (TextUtils.equals(lang, "CN") || TextUtils.equals(lang, "ZH")) {
            for (int i = 0; i < abroadLength; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("_key", sharedPreferences.getString("abroad_key" + "_" + i, ""));
                // CN reads the plain name keys; ZH reads the "_hk" variants.
                if (TextUtils.equals(MyApplication.lang, "CN")) {
                    map.put("_name", sharedPreferences.getString("abroad_name" + "_" + i, ""));
                } else {
                    map.put("_name", sharedPreferences.getString("abroad_name_hk" + "_" + i, ""));
                }
                if (TextUtils.equals(selectExcode, map.get("_key"))) {
                    seletPosition = i;
                }
                listMaps.add(map);

                if (TextUtils.equals(MyApplication.lang, "CN")) {
                    abroadList.add(sharedPreferences.getString("abroad_name" + "_" + i, ""));
                } else {
                    abroadList.add(sharedPreferences.getString("abroad_name_hk" + "_" + i, ""));
                }
            }
            for (int i = 0; i < futureLength; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("_key", sharedPreferences.getString("future_key" + "_" + i, ""));
                if (TextUtils.equals(MyApplication.lang, "CN")) {
                    map.put("_name", sharedPreferences.getString("future_name" + "_" + i, ""));
                } else {
                    map.put("_name", sharedPreferences.getString("future_name_hk" + "_" + i, ""));
                }

                listMaps.add(map);

                if (TextUtils.equals(MyApplication.lang, "CN")) {
                    futureList.add(sharedPreferences.getString("future_name" + "_" + i, ""));
                } else {
                    futureList.add(sharedPreferences.getString("future_name_hk" + "_" + i, ""));
                }
            }
            for (int i = 0; i < papergoldLength; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("_key", sharedPreferences.getString("papergold_key" + "_" + i, ""));
                if (TextUtils.equals(MyApplication.lang, "CN")) {
                    map.put("_name", sharedPreferences.getString("papergold_name" + "_" + i, ""));
                } else {
                    map.put("_name", sharedPreferences.getString("papergold_name_hk" + "_" + i, ""));
                }
                listMaps.add(map);

                if (TextUtils.equals(MyApplication.lang, "CN")) {
                    papergoldList.add(sharedPreferences.getString("papergold_name" + "_" + i, ""));
                } else {
                    papergoldList.add(sharedPreferences.getString("papergold_name_hk" + "_" + i, ""));
                }
            }
        } else {
            // These display names must stay in the order used by click2currentItem, where grid
            // position p becomes item p + 1; e.g. "Cryptocurrency" at index 6 is item 7, "WHXN".
            List<String> contrast_exCodeCdoe = new ArrayList<>(Arrays.asList("Indices", "Metals", "Energy", "Grains", "Softs", "Meats", "Cryptocurrency", "Currency Rates", "Currency Futures", "Bonds"));
            abroadList.clear();
            abroadList.addAll(contrast_exCodeCdoe);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Wires the DrawerLayout now that the view exists, then starts the first fetch with the
        // current selectExcode.
        initDrawerLayout(view);
        onRefresh();
    }

    /**
     * 设置下拉刷新以及加载
     */
    private void initRefresh(final View view) {
        // Registers this fragment as the refresh listener, so a pull-down gesture calls onRefresh.
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);
    }

    /**
     * Binds the header views from the field view and applies the theme; this overload takes no
     * argument, and the one taking a View sets up the DrawerLayout.
     */
    private void initDrawerLayout() {
        fr_lin = view.findViewById(R.id.fr_lin);
        drawertitle_gj = view.findViewById(R.id.drawertitle_gj);
        drawertitle_gn = view.findViewById(R.id.drawertitle_gn);
        drawertitle_papergold = view.findViewById(R.id.drawertitle_papergold);

        tv_gj = view.findViewById(R.id.tv_gj);
        tv_gn = view.findViewById(R.id.tv_gn);
        tv_papergold = view.findViewById(R.id.tv_papergold);

        setModeChangeDrawerLayout();
        if (!TextUtils.equals(MyApplication.lang, "CN") && !TextUtils.equals(MyApplication.lang, "ZH")) {
            drawertitle_gn.setVisibility(View.GONE);
            drawertitle_papergold.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener stores the combined index in seletPosition, calls click2currentItem with that
     * index plus one to skip the CUSTOM entry, then refreshes all three adapters so the old
     * highlight clears.
     */
    private void inintGridView(View v) {
        //初始化Grid
        gridViewAbroad = v.findViewById(R.id.gridview_abroad);
        gridViewFuture = v.findViewById(R.id.gridview_future);
        gridViewPapergold = v.findViewById(R.id.gridview_papergold);
        if (!TextUtils.equals(MyApplication.lang, "CN") && !TextUtils.equals(MyApplication.lang, "ZH")) {
            gridViewFuture.setVisibility(View.GONE);
            gridViewPapergold.setVisibility(View.GONE);
        }
        final MyAdapter adapter2 = new MyAdapter(futureList, 1);
        final MyAdapter adapter3 = new MyAdapter(papergoldList, 2);
        final MyAdapter adapter1 = new MyAdapter(abroadList, 0);
        gridViewFuture.setNumColumns(3);
        gridViewFuture.setAdapter(adapter2);
        gridViewFuture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // E.g. abroadLength 4 and position 2 give seletPosition 6 and item 7, the third
                // future entry in listMaps.
                seletPosition = abroadLength + position;

                click2currentItem(abroadLength + position + 1);
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
            }
        });
        gridViewPapergold.setNumColumns(3);
        gridViewPapergold.setAdapter(adapter3);
        gridViewPapergold.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // E.g. abroadLength 4, futureLength 3 and position 0 give seletPosition 7 and item
                // 8, the first papergold entry.
                seletPosition = abroadLength + futureLength + position;

                click2currentItem(abroadLength + futureLength + position + 1);
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
            }
        });
        gridViewAbroad.setNumColumns(3);
        gridViewAbroad.setAdapter(adapter1);

        gridViewAbroad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The abroad group has no offset: position p is seletPosition p and item p + 1.
                seletPosition = position;

                click2currentItem(position + 1);
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Called by pull-to-refresh and from onViewCreated. Offline it stops the spinner at once,
        // because no task will call progressEnd.
        if (Nettools.isNetworkConnected(context)) {
            //Fast changes the updated list.
            new MyListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    selectExcode, null, null);
        } else {
            setRefreshing(false);

        }
    }

    /**
     * Show data.
     */
    public void showData() {
        // Hands the adapter the same list object it already holds and triggers a redraw.
        priceAdapter.initData(priceDataList);
    }

    /**
     * Starts with priceDataList itself, so in-place changes from message 902 show after
     * notifyDataSetChanged.
     */
    class PriceAdapter extends BaseAdapter {
        List<PriceData> mDatas;

        public PriceAdapter(List<PriceData> mDatas) {
            this.mDatas = mDatas;
        }

        public void initData(List<PriceData> mDatas) {
            this.mDatas = mDatas;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            if (mDatas == null) {
                return 0;
            } else {
                return mDatas.size();
            }

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row layout depends on language only when a new view is inflated; recycled views
            // keep the layout they were built with.
            View itemView = null;
            if (convertView == null) {
                if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                    itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_fragment_price_china, parent, false);
                } else {
                    itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_fragment_price, parent, false);
                }
            } else {
                itemView = convertView;
            }
            if (mDatas != null) {
                // Skips binding when the position is past the end of the list, so the view is
                // returned unfilled.
                if(mDatas.size()>position){
                    TextView name = itemView.findViewById(R.id.tv_name);
                    TextView code = itemView.findViewById(R.id.tv_excode);

                    //背景色适配
                    if (!isThemeNightPrice) {
                        itemView.setBackground(context.getDrawable(R.drawable.selector_markets_list_item_day));
                        name.setTextColor(context.getColor(R.color.stock_set_text_day));
                        code.setTextColor(context.getColor(R.color.stock_set_text_day));
                        if (TextUtils.equals(contrast_exCodeCdoe, mDatas.get(position).getPrice_excode() + "|" + mDatas.get(position).getPrice_code())) {
                            itemView.setBackground(context.getDrawable(R.drawable.markets_market_list_item_active));
                            name.setTextColor(context.getColor(R.color.stock_set_text_active));
                            code.setTextColor(context.getColor(R.color.stock_set_text_active));
                        }
                    }

                    // CN shows the plain name, ZH the hkname and other languages the enname.
                    if (TextUtils.equals(MyApplication.lang, "CN")) {
                        name.setText(mDatas.get(position).getPrice_name());
                    } else if (TextUtils.equals(MyApplication.lang, "ZH")) {
                        name.setText(mDatas.get(position).getHkname());
                    } else {
                        name.setText(mDatas.get(position).getEnname());
                    }
                    code.setText(mDatas.get(position).getPrice_code());
                }

            }

            return itemView;
        }
    }

    /**
     * The type (0 abroad, 1 future, 2 papergold) decides the offset added to a cell's position
     * when it is compared with seletPosition.
     */
    class MyAdapter extends BaseAdapter {
        List<String> mDatas;
        TextView textView;
        int type;

        public MyAdapter(List<String> mDatas, int type) {
            this.mDatas = mDatas;
            this.type = type;

        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            if (mDatas == null) {
                return 0;
            } else {
                return mDatas.size();
            }

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The textView field only holds the view being bound in the current getView call.
            if (convertView != null) {
                textView = (TextView) convertView;
            } else {
                textView = new TextView(context);
                // Cells are 36 dp tall, limited to one line, and auto-sized between 8 and 15 dp in
                // 1 dp steps (unit 1 is TypedValue.COMPLEX_UNIT_DIP), so long names shrink to fit.
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 36)));
                textView.setPadding(DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3), 0);

                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                textView.setAutoSizeTextTypeUniformWithConfiguration(8, 15, 1, 1);
            }

            textView.setText(mDatas.get(position));
            if (isThemeNightPrice) {
                textView.setBackground(context.getDrawable(R.drawable.selector_markets_list_item_night));
                // && binds tighter than ||, so each type is checked against its own offset; e.g.
                // type 1 with abroadLength 4 and position 2 matches seletPosition 6.
                if (type == 0 && position == seletPosition || type == 1 && abroadLength + position == seletPosition || type == 2 && abroadLength + futureLength + position == seletPosition) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.text_markets_text_item_selector_night_check));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.text_markets_text_item_selector_night));
                }
            } else {
                if (type == 0 && position == seletPosition || type == 1 && abroadLength + position == seletPosition || type == 2 && abroadLength + futureLength + position == seletPosition) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.stock_set_text_active));
                    textView.setBackground(context.getDrawable(R.drawable.markets_market_list_item_active));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.text_markets_text_item_selector_stock_set));
                    textView.setBackground(context.getDrawable(R.drawable.selector_markets_list_item_day));
                }
            }

            return textView;
        }
    }
}
