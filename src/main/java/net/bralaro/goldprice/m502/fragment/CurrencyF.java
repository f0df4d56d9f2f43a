/*
 * Shows currency-pair tabs over a ViewPager, one TrendsF page per pair, plus a three-column picker
 * grid that jumps to any tab. titles, ids and fragments are index-aligned arrays of 18 entries.
 * ids supplies each page's "value" argument, while titles labels both the tabs and the picker.
 * onCreateView picks titles by language before building either adapter. The channelpick view shows
 * or hides the picker grid and sliding_tabs_interceptor together, and choosing an entry hides both
 * again.
 */
package net.bralaro.goldprice.m502.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;
import net.bralaro.goldprice.m502.adapter.EmotionmenuAdapter;

public class CurrencyF extends Fragment {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private View view;
    private SamplePagerAdapter pagerAdapter;
    private EmotionmenuAdapter adapter;
    private View channelpick;
    private Context context;
    private RecyclerView recyclerView;
    private View sliding_tabs_interceptor;
    /**
     * Default labels, kept for lang "CN"; they must stay in the same length and order as ids and
     * fragments.
     */
    private String[] titles = {"全部", "黄金/美元", "白银/美元", "美元指数", "美元/日元", "美元/瑞郎", "美元/加元", "纽元/美元", "英镑/美元", "英镑/日元", "英镑/瑞郎", "欧元/美元", "欧元/日元", "欧元/英镑", "欧元/瑞郎", "欧元/澳元", "澳元/美元", "澳元/日元"};
    private String[] ids = {"All", "XAUUSD", "XAGUSD", "USDX", "USDJPY", "USDCHF", "USDCAD", "NZDUSD", "GBPUSD", "GBPJPY", "GBPCHF", "EURUSD", "EURJPY", "EURGBP", "EURCHF", "EURAUD", "AUDUSD", "AUDJPY"};
    private Fragment[] fragments = new Fragment[18];


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String lang = MyApplication.lang;
        // "ZH" swaps in traditional-character labels; any value other than "CN" or "ZH" shows the
        // raw ids, e.g. "XAUUSD" at position 1.
        if (TextUtils.equals(lang, "ZH")) {
            titles = new String[]{"全部", "黃金/美元", "白銀/美元", "美元指數", "美元/日元", "美元/瑞郎", "美元/加元", "紐元/美元", "英鎊/美元", "英鎊/日元", "英鎊/瑞郎", "歐元/美元", "歐元/日元", "歐元/英鎊", "歐元/瑞郎", "歐元/澳元", "澳元/美元", "澳元/日元"};
        } else if (!TextUtils.equals(lang, "CN")) {
            titles = ids;
        }
        view = inflater.inflate(R.layout.fragment_signal_trend, container, false);
        mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        mViewPager = view.findViewById(R.id.viewpager);
        channelpick = view.findViewById(R.id.channelpick);
        sliding_tabs_interceptor = view.findViewById(R.id.sliding_tabs_interceptor);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new EmotionmenuAdapter(context, titles, new OnIndexCheckedListener() {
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
        // 18 titles give a limit of 17, so every created page stays alive while switching tabs.
        mViewPager.setOffscreenPageLimit(titles.length - 1);
        mSlidingTabLayout.setThemeMode(ContextCompat.getColor(context, R.color.colorPrimary), ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.colorPrimary));
        mSlidingTabLayout.setTextViewVeriticalPadding(0);
        mSlidingTabLayout.setTextViewHorizontalPadding(10);
        mSlidingTabLayout.isRippleEffect = false;
        mSlidingTabLayout.setDrawTextBold(false);
        // E.g. a screen width of 1080 gives an offset of 540.
        mSlidingTabLayout.setTitleOffset(ScreenUtils.getScreenWidth(context) / 2);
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
            // Pages are cached per position and reused while not yet added to the child manager;
            // the tab pages outlive the adapter only as long as this fragment instance.
            if (fragments[position] == null || fragments[position].isAdded()) {
                Fragment trendsF = new TrendsF();
                Bundle bundle = new Bundle();
                // The "All" page at position 0 is the only one given type "row"; every other page
                // gets "column".
                if (position == 0) {
                    bundle.putString("type", "row");
                } else {
                    bundle.putString("type", "column");
                }

                bundle.putString("value", ids[position]);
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
