/*
 * Shows a swipeable set of gold-price pages with a side drawer for jumping between them. Page
 * descriptors come from SharedPreferences read in onAttach and are turned into listMaps by
 * initListMaps. Page 0 is always the user's custom selection, followed by the abroad pages and,
 * only for the CN and ZH languages, the future and paper-gold pages. SamplePagerAdapter builds one
 * PriceListF per descriptor. Three grids in the drawer, filled 1.8 seconds after the view is
 * inflated, map a tapped item back to its pager index and highlight the current page, while colors
 * follow ColorThemeSP and the drawer is skipped when flag is "flag_yb".
 */
package net.bralaro.goldprice.m121.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m001.tools.ShowAD;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m131.interfaces.ConfigNewsListener;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * Needs onAttach to run before onCreateView, since initListMaps reads both context and
 * sharedPreferences. It also needs onCreateView to have set mViewPager and mSlidingTabLayout
 * before onViewCreated uses them without null checks.
 */
public class PriceListSlidingF
        extends Fragment {
    /**
     * Mode string supplied by the host and passed to every child page and to ManagerCustomDB; the
     * value "flag_yb" turns off drawer setup and drawer closing.
     */
    public String flag = "";
    /**
     * Count of abroad entries stored in preferences, also used as the offset that turns future and
     * paper-gold grid positions into pager indexes.
     */
    private int abroadLength = 0;
    private List<String> abroadList;
    private GridView gridViewAbroad;
    private int futureLength = 0;
    private List<String> futureList;
    private int papergoldLength = 0;
    private List<String> papergoldList;
    private String[] colorArray;
    /**
     * Optional listener told whenever the drawer settles open or closed; every call to it is
     * guarded by a null check.
     */
    ConfigNewsListener configCallback;
    /**
     * Message 291 is posted from onCreateView with a delay, so the drawer grids are built on the
     * main thread after the pager is already showing; other message codes are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    inintGridView(view);
                    break;
            }
        }
    };
    private ImageView channelpick;
    private GridView gridViewFuture;
    private GridView gridViewPapergold;
    private RelativeLayout drawertitle_gj;
    private RelativeLayout drawertitle_gn;
    private RelativeLayout drawertitle_papergold;
    private LinearLayout fr_lin;
    private TextView tv_gj;
    private TextView tv_gn;
    private TextView tv_papergold;
    private MyAdapter gridAdapter;
    private MyAdapter futureAdapter;
    private MyAdapter papergoldAdapter;
    /**
     * Root of the inflated layout, kept so the delayed grid setup and checkADConfig can look up
     * child views after onCreateView returns.
     */
    private View view = null;
    /**
     * One map per pager page with "_key" and "_name". Its index is the pager index, so index 0 is
     * the custom page and the grid lists line up with the later entries.
     */
    private ArrayList<Map<String, String>> listMaps;

    public Toolbar toolbar;
    private SharedPreferences sharedPreferences;

    /**
     * Only looks up the drawer's section titles and container and colors them; the DrawerLayout
     * itself is wired later by the overload that takes a View.
     */
    private void initDrawerLayout() {
        // Set up the drawer.
        fr_lin = view.findViewById(R.id.fr_lin);
        drawertitle_gj = view.findViewById(R.id.drawertitle_gj);
        tv_gj = view.findViewById(R.id.tv_gj);

        drawertitle_gn = view.findViewById(R.id.drawertitle_gn);
        tv_gn = view.findViewById(R.id.tv_gn);

        drawertitle_papergold = view.findViewById(R.id.drawertitle_papergold);
        tv_papergold = view.findViewById(R.id.tv_papergold);
        setModeChangeDrawerLayout();
    }

    /**
     * Both branches set the same six views, so each view touched here ends up with either night or
     * day colors, and the ad image view shares the title background.
     */
    private void setModeChangeDrawerLayout() {
        if (ColorThemeSP.isThemeNightPrice(context)) {
            fr_lin.setBackgroundColor(context.getColor(R.color.frame_bg_night));
            drawertitle_gj.setBackgroundColor(context.getColor(R.color.drawer_title_bg_night));
            view.findViewById(R.id.ad_imgview).setBackgroundColor(context.getColor(R.color.drawer_title_bg_night));
            tv_gj.setTextColor(context.getColor(R.color.text_color_night));
            drawertitle_gn.setBackgroundColor(context.getColor(R.color.drawer_title_bg_night));
            tv_gn.setTextColor(context.getColor(R.color.text_color_night));
            drawertitle_papergold.setBackgroundColor(context.getColor(R.color.drawer_title_bg_night));
            tv_papergold.setTextColor(context.getColor(R.color.text_color_night));
        } else {
            fr_lin.setBackgroundColor(context.getColor(R.color.frame_bg_white));
            drawertitle_gj.setBackgroundColor(context.getColor(R.color.drawer_title_bg_white));
            view.findViewById(R.id.ad_imgview).setBackgroundColor(context.getColor(R.color.drawer_title_bg_white));
            tv_gj.setTextColor(context.getColor(R.color.text_color_white));
            drawertitle_gn.setBackgroundColor(context.getColor(R.color.drawer_title_bg_white));
            tv_gn.setTextColor(context.getColor(R.color.text_color_white));
            drawertitle_papergold.setBackgroundColor(context.getColor(R.color.drawer_title_bg_white));
            tv_papergold.setTextColor(context.getColor(R.color.text_color_white));
        }
    }

    /**
     * Only the night branch changes tab text colors; the day branch sets backgrounds and leaves
     * the tab layout's own text colors in place. Nothing happens if this is called before the
     * pager and tabs are found.
     */
    private void setModeChangeViewpage() {
        if (mSlidingTabLayout != null && mViewPager != null) {
            if (ColorThemeSP.isThemeNightPrice(context)) {
                mSlidingTabLayout.setThemeMode(ContextCompat.getColor(context, R.color.white),
                        ContextCompat.getColor(context, R.color.tab_text_night), ContextCompat.getColor(context, R.color.white));
                mSlidingTabLayout.setBackgroundColor(context.getColor(R.color.frame_bg_night));
                mViewPager.setBackgroundColor(context.getColor(R.color.frame_bg_night));
            } else {
                mSlidingTabLayout.setBackgroundColor(context.getColor(R.color.frame_bg_white));
                mViewPager.setBackgroundColor(context.getColor(R.color.frame_bg_white));
            }
        }
    }

    /**
     * Last page index recorded by the page listener or at startup; it stays -1 until onViewCreated
     * runs.
     */
    int news_position = -1;

    private void configCallbackAD(int position) {
        news_position = position;
    }

    /**
     * Each grid gets three columns and its own MyAdapter, whose type (0 abroad, 1 future, 2 paper
     * gold) tells it which offset to use when matching the current page. The click handlers add
     * the same offsets plus one, because pager page 0 is the custom page.
     */
    private void inintGridView(View view) {
        gridViewAbroad = view.findViewById(R.id.gv_abroad);
        gridViewFuture = view.findViewById(R.id.gv_future);
        gridViewPapergold = view.findViewById(R.id.gv_papergold);

        // Outside CN and ZH the future and paper-gold lists are empty, since initListMaps skips
        // them, so these grids and titles are hidden rather than left as blank sections.
        if (!TextUtils.equals(MyApplication.lang, "CN") && !TextUtils.equals(MyApplication.lang, "ZH")) {
            gridViewFuture.setVisibility(View.GONE);
            gridViewPapergold.setVisibility(View.GONE);
            drawertitle_gn.setVisibility(View.GONE);
            drawertitle_papergold.setVisibility(View.GONE);
        }

        futureAdapter = new MyAdapter(futureList, 1);
        gridViewFuture.setNumColumns(3);
        gridViewFuture.setAdapter(futureAdapter);
        gridViewFuture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Example: with abroadLength 4, tapping future item 1 opens page 1 + 4 + 1 = 6. In
                // listMaps that is the second future entry, after custom (0) and abroad (1 to 4).
                click2currentItem(pos + abroadLength + 1);// 第0页是自选，所以加1
            }

        });

        papergoldAdapter = new MyAdapter(papergoldList, 2);
        gridViewPapergold.setNumColumns(3);
        gridViewPapergold.setAdapter(papergoldAdapter);
        gridViewPapergold.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Example: with abroadLength 4 and futureLength 3, paper-gold item 0 opens page 0
                // + 4 + 3 + 1 = 8, the first entry after the future pages 5 to 7.
                click2currentItem(pos + abroadLength + futureLength + 1);// 第0页是自选，所以加1
            }

        });


        gridViewAbroad.setNumColumns(3);
        gridAdapter = new MyAdapter(abroadList, 0);
        gridViewAbroad.setAdapter(gridAdapter);
        gridViewAbroad.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Abroad item 0 maps to page 1 because page 0 is the custom page.
                click2currentItem(pos + 1);// 第0页是自选，所以加1
            }

        });


    }

    /**
     * Stores the context that all later methods use and reads the three section counts. A missing
     * count defaults to 0, which leaves that section with no pages.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        sharedPreferences = context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE);
        abroadLength = sharedPreferences.getInt("market_abroadLength", 0);
        futureLength = sharedPreferences.getInt("market_futureLength", 0);
        papergoldLength = sharedPreferences.getInt("market_papergoldLength", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorArray = getResources().getStringArray(R.array.color_array);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the pager adapter is set in onViewCreated, because getCount reads
        // listMaps. Rebuilding it on each view creation also picks up counts changed since the
        // last time.
        initListMaps();
        view = inflater.inflate(R.layout.fragment_price_list_sliding, container, false);
        initDrawerLayout();
        // 延迟初始化抽屉里的品种列表
        handler.sendEmptyMessageDelayed(291, 1800);
        mViewPager = view.findViewById(R.id.viewpager);
        mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        channelpick = view.findViewById(R.id.channelpick);
        setModeChangeViewpage();
        return view;
    }

    /**
     * Opens the custom-selection database for the current flag, reads all entries as one string,
     * and closes it before returning.
     */
    private String queryAllInCustomPrice() {
        ManagerCustomDB dbManager = new ManagerCustomDB(context, flag);
        String str = dbManager.query4All2Str();
        dbManager.closeDB();
        return str;
    }

    /**
     * Starts true and is updated by the drawer callbacks and by actionDrawerOpen and
     * actionDrawerClose, so it holds the last recorded open state.
     */
    private boolean drawerlayout_flag = true;
    private DrawerLayout mDrawerLayout;
    private ScrollView mDrawerview;
    private ActionBarDrawerToggle mDrawerToggle;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private Context context;

    /**
     * Wires the drawer itself: a full-width panel, a themed background, a shadow, and an
     * ActionBarDrawerToggle tied to the public toolbar field. When flag is "flag_yb" it returns at
     * once and leaves mDrawerLayout null, which actionDrawerClose and the channel button check
     * for.
     */
    private void initDrawerLayout(View view) {
        if (flag.equals("flag_yb")) return;
        mDrawerview = view.findViewById(R.id.drawerview);
        // Casting the context to Activity requires the fragment to be attached to an Activity; the
        // display width in pixels becomes the drawer width.
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        int width = 0;
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = mDrawerview
                .getLayoutParams();
        layoutParams.width = width;
        mDrawerview.setLayoutParams(layoutParams);

        if (ColorThemeSP.isThemeNightPrice(context))
            mDrawerview.setBackgroundColor(context.getColor(R.color.frame_bg_night));
        else
            mDrawerview.setBackgroundColor(context.getColor(R.color.frame_bg_white));

        mDrawerLayout = view.findViewById(R.id.drawer_layout);
        // set a custom shadow that overlays the main content when the drawer
        // opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // The anonymous toggle overrides both settle callbacks to keep drawerlayout_flag and
        // configCallback in step with the drawer's actual state.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                toolbar, /* nav drawer icon to replace 'Up' caret */
                R.string.drawer_open, /* "open drawer" description */
                R.string.drawer_close) /* "close drawer" description */ {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                drawerlayout_flag = false;
                if (configCallback != null) configCallback.setDrawOpen(false);
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerlayout_flag = true;
                if (configCallback != null) configCallback.setDrawOpen(true);

                // Refreshing on open re-runs getView, so the highlighted item matches a page
                // reached by swiping. Checking gridAdapter is enough because all three adapters
                // are created together in inintGridView, and none exist before that delayed setup.
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                    futureAdapter.notifyDataSetChanged();
                    papergoldAdapter.notifyDataSetChanged();
                }

            }
        };

        // syncState aligns the toolbar icon with the drawer's current state before the toggle
        // starts receiving drawer events.
        mDrawerToggle.syncState();
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    public void setConfigCallback(ConfigNewsListener configCallback) {
        this.configCallback = configCallback;
    }

    /**
     * Returns without changing drawerlayout_flag when no drawer was set up, as happens for
     * flag_yb.
     */
    public void actionDrawerClose() {
        if (mDrawerLayout == null) return;
        mDrawerLayout.closeDrawer(mDrawerview);
        drawerlayout_flag = false;
    }

    /**
     * Requires initDrawerLayout(View) to have set mDrawerLayout; the channel button checks this
     * before calling.
     */
    public void actionDrawerOpen() {
        mDrawerLayout.openDrawer(mDrawerview);
        drawerlayout_flag = true;
    }

    /**
     * Returns drawerlayout_flag unchanged: true while the drawer was last recorded as open, and
     * also true before any drawer event.
     */
    public boolean isCloseDrawer() {
        return drawerlayout_flag;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 跳转到选择的页面，并关闭抽屉
     */
    public void click2currentItem(int pos) {
        // For flag_yb there is no drawer, so only the page changes.
        if (!flag.equals("flag_yb"))
            actionDrawerClose();
        if (mViewPager != null) mViewPager.setCurrentItem(pos);
    }


    @Override
    public void onResume() {
        super.onResume();
        checkADConfig();
    }

    /**
     * Called on every resume. It does nothing until the view has been inflated, then passes the ad
     * image view and the "AD_MARKET_LIST_P" key to ShowAD.
     */
    public void checkADConfig() {
        if (view != null) {
            ShowAD.setImgViewByAD(getContext(), view.findViewById(R.id.ad_imgview), "AD_MARKET_LIST_P");
        }
    }

    /**
     * Runs after onCreateView, so mViewPager, mSlidingTabLayout and channelpick are already found
     * here. The adapter is built from this fragment, so pages live in its child fragment manager.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewPager.setAdapter(new SamplePagerAdapter(this));
        // Keeps one page on each side of the current one alive, so neighbouring PriceListF
        // instances stay built while swiping.
        mViewPager.setOffscreenPageLimit(1);

        // The title offset is half the screen width in pixels, as reported by ScreenUtils.
        mSlidingTabLayout.setTitleOffset((ScreenUtils.getScreenWidth(context)) / 2);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.isRippleEffect = false;
        mSlidingTabLayout.setDrawBottomLine(true);
        // The listener only records the selected page in news_position and skips a repeat
        // selection of the same page.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                if (news_position != pos) {
                    configCallbackAD(pos);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the custom page and records it, so news_position is 0 rather than -1 after
        // setup.
        mSlidingTabLayout.setCurrentItem(0);
        configCallbackAD(0);

        // Called only after the pager and tabs are ready; the view passed here is the same root
        // stored in the view field.
        initDrawerLayout(view);


        channelpick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) actionDrawerOpen();
            }
        });
    }

    /**
     * Rebuilds every list from scratch on each call. listMaps gets the custom entry first, then
     * abroadLength abroad entries, and, only for CN or ZH, futureLength future and papergoldLength
     * paper-gold entries; each name list mirrors its section's names. Example: counts 4, 3 and 2
     * give 10 pages in CN or ZH and 5 elsewhere.
     */
    public synchronized void initListMaps() {
        listMaps = new ArrayList<Map<String, String>>();
        abroadList = new ArrayList<String>();
        futureList = new ArrayList<String>();
        papergoldList = new ArrayList<String>();

        // The "CUSTOM" key is also what SamplePagerAdapter.getItem checks when deciding to build a
        // custom page.
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("_key", "CUSTOM");
        map1.put("_name", context.getString(R.string.active_custom));
        listMaps.add(map1);
        String lang = MyApplication.lang;
        // Preference keys carry the index, and the name key depends on the language: plain for CN,
        // "_hk_" for ZH and "_en_" otherwise. Missing keys give empty strings, so a count larger
        // than the stored entries yields pages with empty keys and titles.
        for (int i = 0; i < abroadLength; i++) {
            Map<String, String> mapN = new HashMap<String, String>();
            mapN.put("_key", sharedPreferences.getString("abroad_key_" + i, ""));
            if (TextUtils.equals(lang, "CN")) {
                mapN.put("_name", sharedPreferences.getString("abroad_name_" + i, ""));
            } else if (TextUtils.equals(lang, "ZH")) {
                mapN.put("_name", sharedPreferences.getString("abroad_name_hk_" + i, ""));
            } else {
                mapN.put("_name", sharedPreferences.getString("abroad_name_en_" + i, ""));
            }
            listMaps.add(mapN);

            if (TextUtils.equals(lang, "CN")) {
                abroadList.add(sharedPreferences.getString("abroad_name_" + i, ""));
            } else if (TextUtils.equals(lang, "ZH")) {
                abroadList.add(sharedPreferences.getString("abroad_name_hk_" + i, ""));
            } else {
                abroadList.add(sharedPreferences.getString("abroad_name_en_" + i, ""));
            }
        }
        // Only CN and ZH get these sections, so their name keys choose only between plain and
        // "_hk_".
        if (TextUtils.equals(lang, "CN") || TextUtils.equals(lang, "ZH")) {
            for (int i = 0; i < futureLength; i++) {
                Map<String, String> mapN = new HashMap<String, String>();
                mapN.put("_key", sharedPreferences.getString("future_key_" + i, ""));
                if (TextUtils.equals(lang, "CN")) {
                    mapN.put("_name", sharedPreferences.getString("future_name_" + i, ""));
                } else {
                    mapN.put("_name", sharedPreferences.getString("future_name_hk_" + i, ""));
                }
                listMaps.add(mapN);


                if (TextUtils.equals(lang, "CN")) {
                    futureList.add(sharedPreferences.getString("future_name_" + i, ""));
                } else {
                    futureList.add(sharedPreferences.getString("future_name_hk_" + i, ""));
                }

            }

            for (int i = 0; i < papergoldLength; i++) {
                Map<String, String> mapN = new HashMap<String, String>();
                mapN.put("_key", sharedPreferences.getString("papergold_key_" + i, ""));
                if (TextUtils.equals(lang, "CN")) {
                    mapN.put("_name", sharedPreferences.getString("papergold_name_" + i, ""));
                } else {
                    mapN.put("_name", sharedPreferences.getString("papergold_name_hk_" + i, ""));
                }
                listMaps.add(mapN);

                if (TextUtils.equals(lang, "CN")) {
                    papergoldList.add(sharedPreferences.getString("papergold_name_" + i, ""));
                } else {
                    papergoldList.add(sharedPreferences.getString("papergold_name_hk_" + i, ""));
                }
            }
        }
    }

    /**
     * Custom selection string from the most recent custom page built by getItem.
     */
    String customs;

    /**
     * Turns each listMaps entry into a PriceListF whose arguments say which prices to show; the
     * page count and titles come directly from listMaps.
     */
    class SamplePagerAdapter
            extends FragmentPagerAdapter {

        public SamplePagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }

        @Override
        public int getCount() {
            // Returns 0 while listMaps is null, so the pager shows no pages.
            int length = listMaps == null ? 0 : listMaps.size();
            return length;
        }

        @Override
        public Fragment getItem(int position) {
            // 构建Fragment根据itemtag置入控制器
            Fragment mFragment = new PriceListF();
            Bundle bundle = new Bundle();
            bundle.putString("flag", flag);
            // A page is custom if it sits at index 0 or its key is "CUSTOM". Custom pages read the
            // saved selection from the database when created and pass ex "0"; other pages pass
            // their own key as both selected and ex.
            if (position == 0 || "CUSTOM".equals(listMaps.get(position).get("_key"))) {
                customs = queryAllInCustomPrice();
                bundle.putString("selected", customs);
                bundle.putString("ex", "0");
                bundle.putString("controller", "custom");
            } else {
                bundle.putString("selected", listMaps.get(position).get("_key"));
                bundle.putString("ex", listMaps.get(position).get("_key"));
                bundle.putString("controller", "list");
            }
            bundle.putInt("position", position);
            mFragment.setArguments(bundle);
            return mFragment;

        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Titles are the language-specific names chosen in initListMaps and may be empty.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return listMaps.get(position).get("_name");
        }


    }

    /**
     * Grid adapter for one drawer section; type selects the offset that turns a grid position into
     * a pager index for highlighting.
     */
    class MyAdapter extends BaseAdapter {

        public MyAdapter(List<String> datas, int type) {
            mDatas = datas;
            this.type = type;
        }

        List<String> mDatas;
        TextView textView;//每一个gridview里面的view
        int type = 0;

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {

            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public long getItemId(int id) {

            return 0;
        }


        /**
         * Reuses convertView when given; otherwise it builds a 36 dp tall, single-line, centered
         * TextView whose text shrinks uniformly from 15 to 8 dp in steps of 1. Text, background
         * and color are set on every call because a recycled view keeps the values from its
         * previous position.
         */
        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //第一次加载
            if (convertView == null) {
                textView = new TextView(context);
                //textview的宽度
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 36)));//高度定义
                textView.setPadding(DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);

                textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//AUTO_SIZE_TEXT_TYPE_UNIFORM 自动扩展，
                textView.setAutoSizeTextTypeUniformWithConfiguration(8, 15, 1, TypedValue.COMPLEX_UNIT_DIP); //文字的最小字号，和最大字号
            } else {
                textView = (TextView) convertView;//吧自己传递的view值弄进来
            }
            textView.setText(mDatas.get(position));  //自己的text数据在这个方法里setText
            textView.setBackground(context.getDrawable(R.drawable.shape_line_solid));

            // Because && binds tighter than ||, this is three alternatives, one per type, each
            // comparing the item's page offset with the current page minus the custom page.
            // Example: with abroadLength 4, type 1 at position 1 matches when the current page is
            // 6.
            if (type == 0 && position == (mViewPager.getCurrentItem() - 1) || type == 1 && (abroadLength + position) == (mViewPager.getCurrentItem() - 1) || type == 2 && (abroadLength + futureLength + position) == (mViewPager.getCurrentItem() - 1)) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.skin_cur_item_bg));
            }

            return textView;
        }
    }
}
