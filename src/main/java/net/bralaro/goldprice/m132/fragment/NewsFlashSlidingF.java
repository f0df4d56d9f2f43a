/*
 * A fragment that hosts a tabbed ViewPager of NewsFlashLiveF pages, one page per entry of
 * Const131.NEWS_KUAI_XUN_COLUMN_S, with tab titles taken from NEWS_KUAI_XUN_NAME_S. The steps run
 * in order: onCreate loads both arrays, onCreateView inflates the layout and hides its title bar,
 * and onViewCreated finds the pager and tab views and configures them. Each page is built with
 * arguments for its own column and for the shared news_position. onPageSelectedSet stores a newly
 * selected position and sends it out by broadcast.
 */
package net.bralaro.goldprice.m132.fragment;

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
import net.bralaro.goldprice.m132.tools.BroadcastSendUtils;

/**
 * 资讯快讯
 */
public class NewsFlashSlidingF extends Fragment {

    private ViewPager mViewPager;

    private View view;

    private SlidingTabLayout mSlidingTabLayout;

    /**
     * Stays -1 until onViewCreated sets it to 0; every page receives it as current_item_position.
     */
    int news_position = -1;

    private SamplePagerAdapter pagerAdapter;

    /**
     * Index-aligned: tab i loads listColumn[i] and shows listName[i], so listName must be at least
     * as long as listColumn.
     */
    private String[] listColumn;
    private String[] listName;

    private Context context;

    public NewsFlashSlidingF() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListData();
    }

    /**
     * Needs the view stored by onCreateView, because both lookups go through it.
     */
    private void init(int position) {
        initView(view);
        initSlidding(position);
    }

    private void initView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
    }

    private synchronized void initListData() {
        listColumn = Const131.NEWS_KUAI_XUN_COLUMN_S;
        listName = Const131.NEWS_KUAI_XUN_NAME_S;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.m132_fragment_newsflash_sliding, container, false);
        view.findViewById(R.id.title_layout).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Always starts on the first tab, so initSlidding never calls setCurrentItem here.
        news_position = 0;
        if (listColumn.length <= 0) {
            news_position = 0;
        }
        init(news_position);
    }


    private void initSlidding(int init) {
        pagerAdapter = new SamplePagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        //自定义滑动缩放页面效果
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float half_page_width = 0.8f;

                // Pages shrink as they leave centre. At position 0, abs(0-1)=1 gives 1/5+0.8=1.0.
                // At ±0.5 this gives 0.9, and at ±1 it gives 0.8.
                float absPosition = Math.abs(Math.abs(position) - 1);

                float scale = absPosition / 5.0f + half_page_width;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
        //设置缓存页面
        mViewPager.setOffscreenPageLimit(listColumn.length - 1);
        //设置标题的字体大小
        mSlidingTabLayout.setTextSize(15);
        //设置标题的字体颜色
        mSlidingTabLayout.setTitleColor(0xff1479d7);
        //设置标题栏上下的间距
        mSlidingTabLayout.setTextViewVeriticalPadding(6);
        //设置标题的两边间距
        mSlidingTabLayout.setTitleOffset(ScreenUtils.getScreenWidth(context) / 2);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // Only jumps when the start position is not the first tab.
        if (init != 0) {
            mViewPager.setCurrentItem(init);
        }
    }

    /*******************************************************ViewPager滑动Table适配器**********************************************************/
    class SamplePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Uses the child fragment manager, so the page fragments belong to this fragment.
         */
        public SamplePagerAdapter(Fragment fragments) {
            super(fragments.getChildFragmentManager());
        }

        @Override
        public int getCount() {
            return listColumn == null ? 0 : listColumn.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A new NewsFlashLiveF is built for each request, and its column is passed under both
            // "news_column" and "come4".
            NewsFlashLiveF newsLiveF = new NewsFlashLiveF();
            Bundle args = new Bundle();
            args.putInt("current_item_position", news_position);
            args.putInt("sliding_position", position);
            args.putString("news_column", listColumn[position]);
            args.putString("come4", listColumn[position]);

            newsLiveF.setArguments(args);
            return newsLiveF;
        }


        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page
            // instead of keeping the existing ones.
            return POSITION_NONE;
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


    private void onPageSelectedSet(int page_selected) {
        // Broadcasts only when the selection actually changes, so selecting the current tab again
        // sends nothing.
        if (news_position != page_selected) {
            news_position = page_selected;

            BroadcastSendUtils.sendBR2TtsPlay(context,
                    news_position
                    , -1,
                    4,null,null,-1);
        }
    }

}
