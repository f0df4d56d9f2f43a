/*
 * Hosts a tabbed price list made of a ViewPager of PriceNewListF pages, one per entry in titles,
 * driven by a SlidingTabLayout. It also has a full-width side drawer whose three-column grid jumps
 * to any page except the first. onAttach stores the context, onCreateView inflates the layout,
 * colours it by the night-theme setting and schedules the grid build 1800 ms later, and
 * onViewCreated wires up the adapter, tabs and drawer. The flag string is passed to every page and
 * to the custom-price database, and the value "flag_yb" turns the drawer off. Drawer open and
 * close events update drawerlayout_flag and are forwarded to the optional ConfigNewsListener.
 */
package net.bralaro.goldprice.m121.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m001.tools.ShowAD;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m131.interfaces.ConfigNewsListener;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class PriceListNewSlidingF extends Fragment {

    private ViewPager mViewPager;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private SlidingTabLayout mSlidingTabLayout;
    private GridView gridview;
    private Context context;
    private ImageView channelpick;
    /**
     * Page titles in tab order. Index 0 is the watchlist page built from the custom-price
     * database, and the drawer grid shows only indices 1 to 10, so grid position p maps to page p
     * + 1.
     */
    List<String> titles = new ArrayList<>(Arrays.asList("Watchlist","Indices","Metals","Energy","Grains","Softs","Meats","Cryptocurrency","Currency Rates","Currency Futures", "Bonds"));


    /**
     * Copied into each page's arguments and passed to ManagerCustomDB. When it equals "flag_yb",
     * initDrawerLayout(View) returns early, so no drawer is built and the open and close calls do
     * nothing. It has to be set before onViewCreated to affect the drawer.
     */
    public String flag = "";

    private LinearLayout fr_lin;
    private ScrollView mDrawerview;

    ConfigNewsListener configCallback;
    public Toolbar toolbar;

    private MyAdapter gridAdapter;

    /** 方法说明: 切换日夜模式时改变滑动条 **/
    private void setModeChangeViewpage() {
        // Only the night theme changes the tab indicator colours; the day branch keeps the tab
        // layout's own colours and just sets backgrounds.
        if (mSlidingTabLayout != null && mViewPager != null) {
            if (ColorThemeSP.isThemeNightPrice(context)) {
                mSlidingTabLayout.setThemeMode(ContextCompat.getColor(context, R.color.mar_col),
                        ContextCompat.getColor(context, R.color.night_yb_divider_t),
                        ContextCompat.getColor(context, R.color.mar_col));
                mSlidingTabLayout.setBackgroundColor(context.getColor(R.color.night_professional_toolbar));
                mViewPager.setBackgroundColor(context.getColor(R.color.night_professional_toolbar));
            } else {
                mSlidingTabLayout.setBackgroundColor(context.getColor(R.color.professional_toolbar));
                mViewPager.setBackgroundColor(context.getColor(R.color.professional_toolbar));
            }
        }
    }

    /** 方法说明:侧滑控制 **/
    private void initDrawerLayout() {
        // Reads the view field, so this must run after inflation in onCreateView; it only colours
        // the outer layout and the banner area by theme.
        fr_lin = (LinearLayout) view.findViewById(R.id.fr_lin);
        if (ColorThemeSP.isThemeNightPrice(context)) {
            fr_lin.setBackgroundColor(context.getColor(R.color.night_professional_toolbar));
            view.findViewById(R.id.banner_show).setBackgroundColor(context.getColor(R.color.night_yb_PG_bg));
        } else {
            fr_lin.setBackgroundColor(context.getColor(R.color.professional_toolbar));
            view.findViewById(R.id.banner_show).setBackgroundColor(context.getColor(R.color.yb_PG_bg));
        }
    }

    /**
     * True at start and after the drawer opens, false after it closes; isCloseDrawer returns it
     * unchanged.
     */
    private boolean drawerlayout_flag = true;

    /** 方法说明:侧滑显示: gridView **/
    private void initDrawerLayout(View view) {
        if (flag.equals("flag_yb"))
            return;

        mDrawerview = (ScrollView) view.findViewById(R.id.drawerlist);

        // Sizes the drawer to the full display width in pixels, so an open drawer covers the whole
        // screen; the context must be an Activity for the cast to succeed.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = mDrawerview.getLayoutParams();
        params.width = screenWidth;
        mDrawerview.setLayoutParams(params);
        if (ColorThemeSP.isThemeNightPrice(context)) {
            mDrawerview.setBackgroundColor(context.getColor(R.color.night_professional_toolbar));
        } else {
            mDrawerview.setBackgroundColor(context.getColor(R.color.professional_toolbar));
        }

        mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawerlayout);
        mDrawerLayout.setDrawerShadow(R.drawable.ic_drawer_shadow, GravityCompat.START);
        // Links the toolbar's navigation icon to the drawer and, on top of the default behaviour,
        // tracks open state and reports it to configCallback.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerlayout_flag = false;
                if (configCallback != null) {
                    configCallback.setDrawOpen(false);
                }
            }

            /**
             * 当侧边栏打开时款动会回调此方法
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerlayout_flag = true;
                if (configCallback != null) {
                    configCallback.setDrawOpen(true);
                }
                // Redraws the grid on every open so the highlighted cell follows the page the user
                // reached by swiping; the adapter stays null until the delayed grid build has run.
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        };
        // syncState matches the toolbar indicator to the drawer's current state, and registering
        // the toggle as a listener is what makes the overridden callbacks fire.
        mDrawerToggle.syncState();
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    public PriceListNewSlidingF() {
        super();
    }

    private void inintGridView(View view) {
        gridview = (GridView) view.findViewById(R.id.grid);
        // subList is a view of titles without the watchlist entry, so the grid has 10 cells backed
        // by the same list.
        gridAdapter = new MyAdapter(titles.subList(1, titles.size()));
        gridview.setNumColumns(3);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Shifts by one because the grid skips page 0: tapping grid position 2 ("Energy")
                // selects page 3, which is titles[3], "Energy".
                click2currentItem(position + 1);
            }
        });
    }

    /**
     * Draws each title as a single-line centred TextView and colours the cell of the current page.
     */
    class MyAdapter extends BaseAdapter {
        List<String> mDatas;
        TextView textView;

        public MyAdapter(List<String> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New cells are 36 dp tall with 3 dp side padding and text that auto-sizes between 8
            // and 15 dp in 1 dp steps; recycled cells keep these settings and only get their text,
            // background and colour reset.
            if (convertView == null) {
                textView = new TextView(context);
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 36)));
                textView.setPadding(DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3), 0);

                textView.setGravity(Gravity.CENTER);

                textView.setMaxLines(1);

                textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                textView.setAutoSizeTextTypeUniformWithConfiguration(8, 15, 1, TypedValue.COMPLEX_UNIT_DIP);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(mDatas.get(position));
            textView.setBackground(context.getDrawable(R.drawable.item_center_black));
            // Grid position equals page index minus one, so on page 4 ("Grains") grid cell 3 gets
            // the accent colour and every other cell the plain text colour.
            if (position == mViewPager.getCurrentItem() - 1) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.mar_col));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.write));
            }
            return textView;
        }
    }

    /** 方法说明: 更新广告配置信息 **/
    private void configCallbackAD(int position) {
        news_position = position;
    }

    /**
     * Index of the last selected page, -1 until onViewCreated records page 0; onPageSelected
     * updates it only when the index changes.
     */
    int news_position = -1;

    /**
     * 方法说明:滑动到选中项
     */
    public void click2currentItem(int position) {
        // With "flag_yb" there is no drawer, so only the page is switched.
        if (!flag.equals("flag_yb")) {
            actionDrawerClose();
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }
    
    public void actionDrawerClose() {
    	// With flag "flag_yb" initDrawerLayout(View) sets no drawer, so there is nothing to close.
    	if (mDrawerLayout == null) return;
    	// Closes the ScrollView found in initDrawerLayout(View), which holds the drawer content;
    	// actionDrawerOpen opens the same view.
    	mDrawerLayout.closeDrawer(mDrawerview);
    	drawerlayout_flag = false;
    }
    
    public void actionDrawerOpen() {
    	if (mDrawerLayout == null) {
    		return;
    	}
    	mDrawerLayout.openDrawer(mDrawerview);
    	drawerlayout_flag = true;
    }

    public void checkADConfig() {
        // Does nothing before onCreateView; otherwise ShowAD fills the banner for the
        // "AD_MARKET_LIST_P" slot on every resume.
        if (view != null) {
            ShowAD.setImgViewByAD(getContext(), view.findViewById(R.id.banner_show), "AD_MARKET_LIST_P");
        }
    }

    public boolean isCloseDrawer() {
        return drawerlayout_flag;
    }

    /**
     * Root view from onCreateView, read later by initDrawerLayout(), checkADConfig and the delayed
     * grid build.
     */
    private View view = null;
    // 延迟初始化侧滑菜单中的网格
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Message 291 is sent once per onCreateView with an 1800 ms delay; the grid is then
            // built against whatever view this field holds when the message arrives.
            if (msg.what == 291) {
                inintGridView(view);
            }
        }
    };

    private String queryAllInCustomPrice() {
    	// Creates a ManagerCustomDB scoped by flag, reads all entries as one string and closes it
    	// before returning, so each call opens and closes its own instance.
    	ManagerCustomDB db = new ManagerCustomDB(context, flag);
    	String res = db.query4All2Str();
    	db.closeDB();
    	return res;
    }
    
    /**
     * Last string read for the watchlist page, set each time getItem builds page 0.
     */
    String customs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for colour, drawable and database lookups; initDrawerLayout(View) casts it to
        // Activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_pricelistpage_new, container, false);
        initDrawerLayout();
        handler.sendEmptyMessageDelayed(291, 1800);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);

        channelpick = (ImageView) view.findViewById(R.id.channelpick);

        // The pager and tabs are looked up first because setModeChangeViewpage skips all theming
        // while either is null.
        setModeChangeViewpage();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Keeps flag when the view is destroyed, so pages created later by the adapter receive
        // the same flag.
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkADConfig();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The child fragment manager makes the pages belong to this fragment, and an offscreen
        // limit of 1 keeps only the current page and its direct neighbours alive.
        mViewPager.setAdapter(new SamplePagerAdapter(this));
        mViewPager.setOffscreenPageLimit(1);

        mSlidingTabLayout.setTitleOffset(ScreenUtils.getScreenWidth(context) / 2);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.isRippleEffect = false;
        mSlidingTabLayout.setDrawBottomLine(true);

        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (news_position != position) {
                    configCallbackAD(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 0 is recorded directly rather than left to the listener.
        mSlidingTabLayout.setCurrentItem(0);
        configCallbackAD(0);

        // Runs after the pager is set, because the drawer's open callback refreshes the grid,
        // which reads the pager's current item.
        initDrawerLayout(view);
        channelpick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDrawerOpen();
            }
        });
    }

    /** 方法说明:tabs pager适配器 **/
    class SamplePagerAdapter extends FragmentPagerAdapter {

        public SamplePagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet, so the watchlist query runs when page 0 is first created, not on every visit.
            Fragment f = new PriceNewListF();
            Bundle args = new Bundle();
            args.putString("flag", flag); // 给fragment传递数据
            // Page 0 gets the stored custom entries, ex "0" and the "custom" controller; every
            // other page gets an empty selection and ex, and the "list" controller. All pages also
            // receive flag and their index.
            if (position == 0) {
                customs = queryAllInCustomPrice();
                args.putString("selected", customs);   // 选中 
                args.putString("ex", "0");  
                // 自选区
                args.putString("controller", "custom");  
            } else {
                args.putString("selected", "");  
                args.putString("ex", "");  
                args.putString("controller", "list");  
            }
            args.putInt("position", position);  
            f.setArguments(args);
            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Optional; while it is null, drawer open and close are not reported.
     */
    public void setConfigCallback(ConfigNewsListener configCallback) {
        this.configCallback = configCallback;
    }
}
