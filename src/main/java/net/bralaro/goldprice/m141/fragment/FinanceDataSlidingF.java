/*
 * Hosts three pages in a ViewPager under a sliding tab strip: BankDynamicF, USADataF and
 * CountryIndexF. They are built once in initSlidding, and the adapter serves them from that array.
 * Tab titles come from a string-array resource in onCreateView, replacing the defaults. Selecting
 * a page writes its index plus 4 into MainCalendarEventA.calendarPosition, which CountryIndexF
 * reads. A stored calendar theme mode picks night or day colors for the tabs, divider and pager.
 * When this fragment becomes visible on page 0, it asks the bank page to refresh if that page has
 * no data.
 */
package net.bralaro.goldprice.m141.fragment;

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
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;
import net.bralaro.goldprice.m141.ui.MainCalendarEventA;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class FinanceDataSlidingF extends BaseFragment {

    private Fragment[] fragments;
    private String[] titles = {"央行", "美国", "各国"};
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private SamplePagerAdapter pagerAdapter;
    private View view;
    private boolean hasCreateView;
    /**
     * -1 until initThemeMode runs, then 0 or 1.
     */
    private int themeMode = -1;
    /**
     * Holds the mode from before the latest initThemeMode call.
     */
    private int themeModeLast;
    private boolean hasResume;
    private View divider_line;
    /**
     * Set in onAttach; used to read resources and the stored theme.
     */
    private Context context;

    private void setModeChangeViewpage() {
        initThemeMode();
        if (mSlidingTabLayout == null || mViewPager == null)
            return;
        // 1 picks the night colors and 0 the day ones; initThemeMode has already clamped the
        // stored value to that range.
        if (themeMode == 1) {
            mSlidingTabLayout.setThemeMode(getResources().getColor(R.color.kline_white_night2), getResources().getColor(R.color.kline_white_night), getResources().getColor(R.color.divider_night));
            mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_night));
            divider_line.setBackgroundColor(getResources().getColor(R.color.divider_night));
            mViewPager.setBackgroundColor(getResources().getColor(R.color.main_bg_night));
        } else {
            mSlidingTabLayout.setThemeMode(false);
            mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.main_bg));
            divider_line.setBackgroundColor(getResources().getColor(R.color.divider));
            mViewPager.setBackgroundColor(getResources().getColor(R.color.main_bg));
        }
    }

    private void initSlidding() {
        fragments = new Fragment[titles.length];
        fragments[0] = new BankDynamicF();
        fragments[1] = new USADataF();
        fragments[2] = new CountryIndexF();
        divider_line = view.findViewById(R.id.divider_line);
        mViewPager = view.findViewById(R.id.vp_content);
        mSlidingTabLayout = view.findViewById(R.id.tl_top);
        pagerAdapter = new SamplePagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive, so switching tabs doesn't
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // position is 0 for the centred page and ±1 one page away. At 0 the scale is 1/5 +
                // 0.8 = 1.0, at ±1 it is 0/5 + 0.8 = 0.8, and at 0.5 it is 0.5/5 + 0.8 = 0.9.
                final float normalizedposition = Math.abs(Math.abs(position) - 1);
                //缩放比例为0.8至1.0之间
                float scale = normalizedposition / 5 + 0.8f;
                view.setScaleX(scale);//X轴缩放
                view.setScaleY(scale);//Y轴缩放
            }
        });
        mSlidingTabLayout.setTitleOffset(ScreenUtils.getScreenWidth(getContext()) / 2);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 (CountryIndexF) gives 6, the value CountryIndexF checks before showing
                // its empty label.
                MainCalendarEventA.calendarPosition = position + 4;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        mViewPager.setCurrentItem(0);
    }

    private void initThemeMode() {
        themeModeLast = themeMode;
        themeMode = ColorThemeSP.getThemeModeCalendar(context);
        // Clamps the stored mode into 0..1; for example 2 becomes 1 and -1 becomes 0.
        if (themeMode > 1) {
            themeMode = 1;
        } else if (themeMode < 0) {
            themeMode = 0;
        }
    }


    class SamplePagerAdapter extends FragmentStatePagerAdapter {
        public SamplePagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Returns the same prebuilt instance each time rather than creating a new one.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        /**
         * ViewPager重新加载所有页面的方法
         */
        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as gone, so notifyDataSetChanged destroys the current pages
            // and adds them again.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mine_pager, container, false);
        // Replaces the default titles before initSlidding sizes the fragment array from them and
        // getCount reports their length.
        titles = context.getResources().getStringArray(R.array.financial_data_title);
        initSlidding();
        setModeChangeViewpage();
        hasCreateView = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only page 0 is checked. instantiateItem gives the fragment at position 0, which getItem
        // backs with fragments[0].
        if (isVisibleToUser && hasCreateView) {
            if (fragments != null && fragments.length > 1) {
                if (mViewPager.getCurrentItem() == 0) {
                    BankDynamicF bank = (BankDynamicF) pagerAdapter.instantiateItem(mViewPager, 0);
                    if (!bank.hasData())
                        bank.onRefresh();
                }
            }
        }
    }

}
