/*
 * Hosts a two-tab screen that pages between an AlertBoxF and a MsgBoxF fragment. onCreate binds
 * the views and a back button, and then initTabLayout fills the tab titles, attaches a
 * state-saving pager adapter and links the tab strip to the pager. The tab strip then reads each
 * tab's label from getPageTitle. The adapter's page count comes from the titles array, so the
 * titles must exist before the adapter is attached.
 */
package net.bralaro.goldprice.m127.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.view.ControlScrollVP;
import net.bralaro.goldprice.m127.fragments.AlertBoxF;
import net.bralaro.goldprice.m127.fragments.MsgBoxF;

public class AlertMangerA extends BaseACA {
    private Context context;
    ControlScrollVP viewPager;
    TabLayout tabLayout;
    String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_manage);
        // Kept so that initTabLayout can look up the tab title strings.
        context = this;
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initTabLayout();
    }

    private void initTabLayout() {
        // Assigned before setAdapter because the adapter's getCount reads titles.length once it is
        // attached. The array order also fixes the tab order.
        titles = new String[]{context.getString(R.string.settings_text_88),
                context.getString(R.string.settings_text_75)};
        viewPager.setAdapter(new MyFragmentPager(getSupportFragmentManager()));
        // A limit of 2 keeps both pages alive while the user switches tabs, so neither fragment is
        // rebuilt on each switch.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    class MyFragmentPager extends FragmentStatePagerAdapter {

        public MyFragmentPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two titles give two pages, so getItem is only asked for positions 0 and 1.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new AlertBoxF();
            } else if (position == 1) {
                return new MsgBoxF();
            }
            return null;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
