/*
 * Hosts three fragments (market list, trade orders, account info) in a swipeable ViewPager with a
 * fixed TabLayout whose tabs get custom icon-and-label views. On create it requests the trade
 * configuration and, when that load ends, refreshes the market fragment. Each resume fetches the
 * account group and account list when no account is logged in, and logs in once at least one
 * account exists. The ad image is refreshed on every resume and every page change. The static tab
 * layout lets changeToTab2 switch tabs from outside an instance, and onDestroy calls
 * T_Tools.stopServerLHB before the superclass teardown.
 */
package net.bralaro.goldprice.m501.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.ui.FragmentAdapter;
import net.bralaro.goldprice.m000.view.ControlScrollVP;
import net.bralaro.goldprice.m001.tools.ShowAD;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.fragment.ForexAccountF;
import net.bralaro.goldprice.m501.fragment.ForexMarketF;
import net.bralaro.goldprice.m501.fragment.ForexTradeF;
import net.bralaro.goldprice.m501.interfaces.DataNetworkEnd;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.T_Tools;

public class ForexTradeA extends BaseACA {
    private Context context;
    private ControlScrollVP viewPager;
    /**
     * Static so changeToTab2 can reach it without an instance; it holds the tab layout of the most
     * recently created activity and is null until onCreate has run, so changeToTab2 must only be
     * called after that.
     */
    private static TabLayout tabLayout;
    /**
     * Replaced in onCreate by the forex_menu string array; the tab loop indexes tabSpecImgs with
     * the same index, so that array must not have more than three entries.
     */
    private String[] tabSpecNames = {"行情", "交易", "账号"};
    private final int[] tabSpecImgs = {
            R.drawable.ic_menu_forex_m30,
            R.drawable.ic_menu_transactions,
            R.drawable.ic_menu_contacts
    };
    /**
     * Order matters: index 0 is cast to ForexMarketF in the config callback and index 1 is the
     * page changeToTab2 selects.
     */
    List<Fragment> mFragments = new ArrayList<>();

    // 切换到交易页
    public static void changeToTab2() {
        tabLayout.getTabAt(1).select();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forex_home_pager);

        context = this;
        tabSpecNames = getResources().getStringArray(R.array.forex_menu);

        // The callback reads mFragments index 0, which is only added further down, so it relies on
        // loadEnd arriving after onCreate has filled the list.
        RetrofitUtils.tradeConfig(context, new LoadNetworkEnd() {
            @Override
            public void loadEnd() {
                ((ForexMarketF)mFragments.get(0)).onRefresh();
            }
        });

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        // fragment list
        mFragments.add(new ForexMarketF()); // 行情列表
        mFragments.add(new ForexTradeF()); // 交易订单
        mFragments.add(new ForexAccountF()); // 账号信息

        // 要使viewPager 左右滑动有效果
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);

        // 设置viewpager缓存页面个数
        viewPager.setOffscreenPageLimit(1);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page, so the custom views below must be
        // set after this call; getTabAt returns null for an index beyond the page count, hence the
        // null check.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabSpecNames.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_menu_custom);
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.menu_item_text);
                title.setText(tabSpecNames[i]);
                ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.menu_item_icon);
                imageView.setImageResource(tabSpecImgs[i]);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                checkADConfig();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 底部菜单栏
        handleBottomNavigationPadding();
    }

    @Override
    protected void onDestroy() {
        T_Tools.stopServerLHB(context); // 停掉长护báo服务
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 查询交易账号
        if (RetrofitUtils.loginAccount == null) {
            RetrofitUtils.getAccountGroup(context, null);
            RetrofitUtils.getAccountList(context, new DataNetworkEnd<List<TradeAccountInfo>>() {
                @Override
                public void loadEnd(List<TradeAccountInfo> data) {
                    if (data != null && data.size() >= 1){
                        RetrofitUtils.tLogin(context, false);
                    }
                }
            });
        }
        checkADConfig();
    }

    // 刷新广告图
    private void checkADConfig() {
        // Looks up the accountlogin view in this activity's layout and fills it with the image
        // configured under the AD_FOREXTRADE_P key.
        ShowAD.setImgViewByAD(getContext(), findViewById(R.id.accountlogin), "AD_FOREXTRADE_P");
    }
}
