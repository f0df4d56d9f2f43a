/*
 * Shows one TrendsF tab per source name in titles, with the same tab strip and three-column picker
 * grid as CurrencyF. Here titles has no language variants and serves both as tab labels and as
 * each page's "value" argument. Every page is created with type "row".
 */
package net.bralaro.goldprice.m502.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;
import net.bralaro.goldprice.m502.adapter.EmotionmenuAdapter;

public class PlatformF extends Fragment {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private View view;
    private SamplePagerAdapter pagerAdapter;
    private EmotionmenuAdapter adapter;
    private View channelpick;
    private Context context;
    private RecyclerView recyclerView;
    private View sliding_tabs_interceptor;
    private String[] titles = {"Amarkets","Dukas","FiboGroup","FXBlue","FXSSI","IGG","Insta","MyFxBook","Oan","XMGroup"};
    /**
     * One cached page per title, so its length must match titles.
     */
    private Fragment[] fragments = new Fragment[10];
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_signal_trend, container, false);
        mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        mViewPager = view.findViewById(R.id.viewpager);
        channelpick = view.findViewById(R.id.channelpick);
        sliding_tabs_interceptor = view.findViewById(R.id.sliding_tabs_interceptor);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new EmotionmenuAdapter(context, titles,new OnIndexCheckedListener() {
            @Override
            public void indexChecked(int index) {
                // index is a position in titles, which is also the pager position.
                mViewPager.setCurrentItem(index);
                sliding_tabs_interceptor.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        channelpick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker grid and the interceptor are always shown or hidden together.
                if (sliding_tabs_interceptor.getVisibility() == View.VISIBLE) {
                    sliding_tabs_interceptor.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    sliding_tabs_interceptor.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        pagerAdapter = new SamplePagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        // 10 titles give a limit of 9, keeping every created page alive.
        mViewPager.setOffscreenPageLimit(titles.length-1);
        mSlidingTabLayout.setThemeMode(ContextCompat.getColor(context, R.color.colorPrimary), ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.colorPrimary));
        mSlidingTabLayout.setTextViewVeriticalPadding(0);
        mSlidingTabLayout.setTextViewHorizontalPadding(10);
        mSlidingTabLayout.isRippleEffect=false;
        mSlidingTabLayout.setDrawTextBold(false);
        mSlidingTabLayout.setTitleOffset(ScreenUtils.getScreenWidth(context)/2);
        mSlidingTabLayout.setViewPager(mViewPager);
        return view;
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
        public Fragment getItem(int position) {
            // Reuses the cached page only while it exists and is not added to the child manager;
            // otherwise a new TrendsF takes its place in the cache.
            if (fragments[position] == null || fragments[position].isAdded()) {
                Fragment trendsF = new TrendsF();
                Bundle bundle = new Bundle();
                bundle.putString("type", "row");
                // E.g. position 3 sends "FXBlue" as value.
                bundle.putString("value", titles[position] );
                trendsF.setArguments(bundle);
                fragments[position] = trendsF;
            }

            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as removed on notifyDataSetChanged, so the
            // pager rebuilds each one through getItem.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}
