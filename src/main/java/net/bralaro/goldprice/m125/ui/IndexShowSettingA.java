/*
 * Shows one or two tabs of index display settings, each tab page an IndexShowSettingF told its
 * page number. onCreate picks a night or day layout and text colour from ColorThemeSP. It shows
 * the second tab only when PriceSettingSP.isVipIndexShow is true. It then attaches the pager
 * adapter and replaces each tab's default view with a custom inflated one. titles drives the
 * adapter's page count, the tab loop and the tab labels, so it must be set before the adapter and
 * tabs are used.
 */
package net.bralaro.goldprice.m125.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.view.ControlScrollVP;
import net.bralaro.goldprice.m125.fragments.IndexShowSettingF;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class IndexShowSettingA extends BaseACA {
    public TabLayout tabLayout;
    public ControlScrollVP viewPager;
    private MyPagerAdapter adapter;
    private String[] titles;


    /**
     * Background per tab position. createTabView indexes it by position, so it needs at least as
     * many entries as titles; with at most two titles it fits.
     */
    private int[] tab_layout_text_bgs = new int[]{R.drawable.tablayout_side, R.drawable.tablayout_right};

    /**
     * Colour state list resource for tab text. onCreate sets it before initTab, which uses it
     * through createTabView.
     */
    private int colorTitle;
    private View createTabView(int postion) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.button1, null);
        TextView tv = (TextView) v.findViewById(R.id.clazz);
        tv.setText(titles[postion]);
        tv.setTextColor(getResources().getColorStateList(colorTitle));
        tv.setBackgroundResource(tab_layout_text_bgs[postion]);
        return v;
    }


    private void findView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ControlScrollVP) findViewById(R.id.viewpager);
    }


    /**
     * setupWithViewPager builds tabs from the adapter's page count, so it runs after the adapter
     * is set. Each tab then gets its custom view.
     */
    private void initTab() {
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ColorThemeSP.isThemeNightPrice(getContext())) {
            setContentView(R.layout.price_index_show_set_tab_night);
            setNotifyWindowColor(R.color.bg_color_night);
            colorTitle=R.color.textcolor_item_night;
        } else {
            setContentView(R.layout.price_index_show_set_tab_day);
            setNotifyWindowColor(R.color.bg_color_day);
            colorTitle=R.color.textcolor_item_day;
        }
        findView();

        if (PriceSettingSP.isVipIndexShow()) {
            titles = new String[]{getString(R.string.ma_index_opt_show),
                    getString(R.string.other_index_show)};
        } else {
            titles = new String[]{getString(R.string.ma_index_opt_show)};
        }


        if (adapter == null) {
            adapter = new MyPagerAdapter(getSupportFragmentManager());

        }
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every settings page stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(titles.length);

        initTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds only the fragment most recently created by getItem.
     */
    IndexShowSettingF fragment;

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Each page gets a new IndexShowSettingF whose "position" argument is its page index: 0
         * for the first tab and 1 for the second.
         */
        @Override
        public Fragment getItem(int position) {
            fragment = new IndexShowSettingF();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
