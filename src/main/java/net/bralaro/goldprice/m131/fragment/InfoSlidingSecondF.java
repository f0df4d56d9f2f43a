/*
 * A fragment that shows a tabbed pager of news-list pages for one news column. onCreate reads the
 * column from its arguments and picks the matching tab column codes and tab titles from Const131.
 * onCreateView inflates the layout once and reuses it. The pager and tab strip are built lazily in
 * init, which runs when the fragment becomes visible after its view exists, or when the refresh
 * button is tapped. isCreateView and isVisibleInit gate init so it runs at most once per instance.
 */
package net.bralaro.goldprice.m131.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m131.data.Const131;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;

public class InfoSlidingSecondF extends Fragment {

    private String[] listColumn;//子栏目名称
    private String[] listName;//子名称
    /**
     * These defaults are overwritten in onCreate with whatever the arguments hold, which is null
     * for a missing key.
     */
    private String news_column = "FX02", news_come4 = "NEWS_YAO_WEN";
    private View view;//页面View只创建一次，之后重复使用
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private SamplePagerAdapter pagerAdapter;
    private Context context;
    private boolean isCreateView = false;//当前页面是否被创建View，避免页面被重复加载
    private boolean isVisibleInit = false;//当前页面是否已初始化，避免页面被重复初始化
    private View btn_refresh;
    private int news_position = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments Bundle, because getArguments() is
        // dereferenced directly.
        news_column = getArguments().getString("news_column");
        news_come4 = getArguments().getString("come4");

        // Only FX05, FX11 and FX17 fill the two arrays. For any other column both stay null, and
        // the adapter reports zero pages.
        initListData();
    }

    /**
     * 加载页面视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Keeping the first inflated view means a later onCreateView, after onDestroyView, returns
        // the same hierarchy along with its already-configured pager.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_info_sliding_second, container, false);
        }

        btn_refresh = view.findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the page is initialized, a tap only hides the button. Otherwise it triggers
                // the one-time setup.
                if (isVisibleInit) {
                    btn_refresh.setVisibility(View.GONE);
                } else {
                    init();//执行页面加载
                }
            }
        });

        // This flag lets setUserVisibleHint know the views exist before it tries to run init.
        isCreateView = true;
        return view;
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

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 页面加载初始化
     */
    private void init() {
        btn_refresh.setVisibility(View.GONE);
        // initView must run before initSlidding, which dereferences mViewPager and
        // mSlidingTabLayout.
        initView(view);
        initSlidding();
        // The flag is set last, so neither the refresh button nor a visibility change can start
        // setup again.
        isVisibleInit = true;
    }

    /**
     * 初始化数据
     */

    synchronized private void initListData() {
        if ("FX05".equals(news_column)) {
            listColumn = Const131.NEWS_WAI_HUI_COLUMN_S;
            listName = Const131.NEWS_WAI_HUI_NAME_S;
        } else if ("FX11".equals(news_column)) {
            listColumn = Const131.NEWS_YANG_HANG_COLUMN_S;
            listName = Const131.NEWS_YANG_HANG_NAME_S;
        } else if ("FX17".equals(news_column)) {
            listColumn = Const131.NEWS_TRADEREAD_COLUMN_S;
            listName = Const131.NEWS_TRADEREAD_NAME_S;
        }
    }

    /**
     * 初始化滑动按钮
     */
    private void initSlidding() {
        pagerAdapter = new SamplePagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The scale falls from 1.0 for the centred page to 0.8 one page away. For example,
                // position 0 gives 1 and scale 1.0, position ±0.5 gives 0.5 and scale 0.9, and
                // position ±1 gives 0 and scale 0.8.
                float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 5 + 0.8f);
                page.setScaleY(normalizedposition / 5 + 0.8f);
            }
        });

        // A limit of length − 1 keeps every page alive, so four tabs give a limit of 3.
        mViewPager.setOffscreenPageLimit(listColumn.length - 1);

        mSlidingTabLayout.setTextSize(14);
        mSlidingTabLayout.setTitleColor(0xff1479d7);
        mSlidingTabLayout.setTextViewVeriticalPadding(6);
        // An offset of half the screen width scrolls the selected tab toward the middle of the
        // strip.
        mSlidingTabLayout.setTitleOffset(ScreenUtils.getScreenWidth(context) / 2);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                news_position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mViewPager.setCurrentItem(0);
    }

    private void initView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.search_viewpager);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.search_slidingtablayout);
    }

    class SamplePagerAdapter extends FragmentStatePagerAdapter {
        public SamplePagerAdapter(Fragment f) {
            // Using the child fragment manager nests the page fragments inside this fragment's
            // lifecycle.
            super(f.getChildFragmentManager());
        }

        @Override
        public int getCount() {
            return listColumn == null ? 0 : listColumn.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle data = new Bundle();
            data.putInt("news_position", position);
            data.putString("news_column", listColumn[position]);
            // Each page receives its sub-column code and index, plus this fragment's parent column
            // under the key "come4".
            data.putString("come4", news_column);
            Fragment fragment = new InfoListF();
            fragment.setArguments(data);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every object makes notifyDataSetChanged discard and
            // recreate all pages.
            return -2;//POSITION_NONE，刷新时重新创建页面
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listName[position];
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * A parent pager calls this method on visibility changes. If the call arrives before
     * onCreateView, init waits for a later call or for the refresh button.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isCreateView && !isVisibleInit) {//设置可见 && view已被加载 && 没执行页面初始化，便执行页面初始化工作
            init();
        }
    }
}
