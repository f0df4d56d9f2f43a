/*
 * Shows three or more pages of child fragments in a pager under a sliding tab strip, and remembers
 * the selected tab across fragment instances. The root view is inflated once and reused, and its
 * tab labels come from a string array resource. The pager and tab strip are wired later, on the
 * first onResume. The static currentPage is written when a page is selected. It is read back on
 * every resume so the strip and pager return to that tab.
 */
package net.bralaro.goldprice.m131.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.view.ControlScrollVP;
import net.bralaro.goldprice.m131.fragment.InfoYaoWenF;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;
import net.bralaro.goldprice.m132.fragment.NewsFlashLiveF;
import net.bralaro.goldprice.m171.fragment.BrokerActivityF;

public class MainInfoA extends Fragment {
    /**
     * Static, so the value outlives this fragment instance; onPageSelected writes it, and
     * createView and onResume read it to restore the tab.
     */
    public static int currentPage = 0;
    SlidingTabLayout mSlidingTabLayout;
    ControlScrollVP mViewPager;
    /**
     * Defaults only: onCreateView replaces them with the titles_1 resource before the adapter
     * exists, and the array length sets the page count.
     */
    private String[] titles = {"7x24","资讯", "经纪商"};
    private View view;
    private Context context;

    /**
     * Needs view and context from onCreateView, so it runs only from onResume; the adapter is set
     * before the strip is linked to the pager.
     */
    private void createView() {
        mSlidingTabLayout = view.findViewById(R.id.tl_6);
        mViewPager = view.findViewById(R.id.vp_2);
        mViewPager.setAdapter(new SamplePagerAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side attached, so with four or fewer titles no page is
        // torn down when tabs switch.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setThemeMode(ContextCompat.getColor(context,R.color.qd_color_main),ContextCompat.getColor(context,R.color.qd_color_middle)
                ,ContextCompat.getColor(context,R.color.qd_color_black));
        mSlidingTabLayout.isRippleEffect = false;
        mSlidingTabLayout.isScrolled = false;
        mSlidingTabLayout.setDrawBottomLine(false);
        mSlidingTabLayout.setTextSize(16);
        mSlidingTabLayout.setAvgWidthCount(8);
        mSlidingTabLayout.setTextSizeChange(true);
        mSlidingTabLayout.setDrawTextBold(true);
        // Half of 210dp in pixels; at density 2, 420px / 2 gives a 210px offset.
        mSlidingTabLayout.setTitleOffset(DensityUtil.dip2px(getContext(),210)/2);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reopens the tab last selected, even one chosen in an earlier instance of this fragment.
        mSlidingTabLayout.setCurrentItem(currentPage);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This calls onCreateView on the superclass.
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in a field and returned again on later calls, so the
        // references found in createView stay valid.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_main10, container, false);
        }
        View top = view.findViewById(R.id.mainLayout);
        // Top padding equal to the status bar height keeps the content below the status bar.
        top.setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
        context = getContext();
        titles=context.getResources().getStringArray(R.array.titles_1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null tab strip means the wiring has not run yet, so createView runs once per fragment
        // instance.
        if (view != null && mSlidingTabLayout == null) {
            createView();
        }
        // Brings the strip back in line when currentPage was changed while this fragment was not
        // resumed.
        if (currentPage != mViewPager.getCurrentItem()) {
            mSlidingTabLayout.setCurrentItem(currentPage);
        }
    }

    /**
     * Uses the child fragment manager, so the pages belong to this fragment rather than to the
     * activity.
     */
    class SamplePagerAdapter extends FragmentPagerAdapter {

        public SamplePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mFragment;
            Bundle args;
            // Position 1 and 2 get their own fragments; every other position, 0 included, falls to
            // the news flash page.
            if (position==1) {
                mFragment = new InfoYaoWenF();
            } else if (position==2) {
                mFragment =  new BrokerActivityF();
            }else{
                mFragment = new NewsFlashLiveF();
                // All four arguments are zero values for the news flash page at position 0.
                args = new Bundle();
                args.putInt("current_item_position", 0);
                args.putInt("sliding_position", 0);
                args.putString("news_column", "0");
                args.putString("come4", "0");
                mFragment.setArguments(args);
            }
            return mFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the same array that getCount measures, so every position the pager asks for is
            // in range.
            return titles[position];
        }
    }
}
