/*
 * Market tab fragment that hosts one price-list child fragment, chosen by app language, under a
 * toolbar with a title and a refresh-interval label. The layout is inflated once and kept, and the
 * views are bound and the child attached in onResume the first time the toolbar is still unbound.
 * The child reports drawer state through the ConfigNewsListener callbacks, which show or hide the
 * toolbar overlay. Back presses, pause and the cancel button close the drawer through whichever
 * child exists, and a night-mode flag in ColorThemeSP makes onResume rebuild the child and clear
 * the flag after a delay.
 */
package net.bralaro.goldprice.m121.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m121.fragment.PriceListNewSlidingF;
import net.bralaro.goldprice.m121.fragment.PriceListSlidingF;
import net.bralaro.goldprice.m125.tools.IndexVipRefresh;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m131.interfaces.ConfigNewsListener;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class MainMarketA extends Fragment implements ConfigNewsListener {
    private View view;
    /**
     * Static, so every instance passes the same value to whichever child list initFragment
     * creates.
     */
    public static String flag = "hq";

    private PriceListSlidingF slidingFragment;//列表
    private PriceListNewSlidingF newSlidingFragment;//重写列表

    private Toolbar toolbar;
    private TextView title, refreshTime;//更新时间

    /**
     * Read from PriceSettingSP on each resume; zero or less hides the refresh label.
     */
    private int updataRefreshTime = 0;  //刷新间隔
    private IndexVipRefresh indexVipRefresh;

    private RelativeLayout toolbarRL;

    /**
     * Built without a Looper argument, so messages run on the thread that creates the fragment and
     * can touch views directly; message 936 expects a String in msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 936://主标题
                    title.setText((String) msg.obj);
                    break;
                // Runs 1200 ms after onResume rebuilt the list for a night-mode change, so the
                // list flag is cleared only once the new child is in place; the info flag is
                // cleared too if it is set.
                case 9902://夜间模式切换完成后重置标记
                    ColorThemeSP.setNightModeChangeList(MainMarketA.this.getContext(), false);
                    if (ColorThemeSP.isNightModeChangeInfo(getContext())) {
                        ColorThemeSP.setNightModeChangeInfo(MainMarketA.this.getContext(), false);
                    }
                    break;
            }
        }
    };
    private AlphaAnimation alphaAnimation;

    /**
     * Closes the drawer when a child reports it open, otherwise returns to the first tab of MainA.
     */
    public void onBackaction() {
        if (isCloseDrawer()) {
            actionDrawerClose();
        } else {
            MainA.changeToTab1();
        }
    }

    /**
     * Asks the newer list first; returns false before initFragment has created any child, so back
     * then goes to the first tab.
     */
    private boolean isCloseDrawer() {
        if (newSlidingFragment != null) {
            return newSlidingFragment.isCloseDrawer();
        } else if (slidingFragment != null) {
            return slidingFragment.isCloseDrawer();
        }
        return false;
    }

    /**
     * toolbarRL must already be bound by createView; the overlay is hidden before each existing
     * child is told to close its drawer.
     */
    private void actionDrawerClose() {
        toolbarRL.setVisibility(View.GONE);
        if (newSlidingFragment != null) {
            newSlidingFragment.actionDrawerClose();
        }

        if (slidingFragment != null) {
            slidingFragment.actionDrawerClose();
        }
    }

    @Override
    public void openReferenceAD(String referenceAD) {

    }

    @Override
    public void setTopNewsTitle(String title) {
    }

    /**
     * Called by the child list when its drawer opens or closes.
     */
    @Override
    public void setDrawOpen(boolean isOpen) {
        rlSetVisibility(isOpen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reusing the inflated view keeps the bound fields valid when the view is recreated, and
        // createView does not run again because toolbar stays set.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_main_market, container, false);
        }

        //设置屏幕间距
        view.findViewById(R.id.ll_main_md).setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the tab closes an open drawer so it is not still open on return.
        if (isCloseDrawer()) {
            actionDrawerClose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds views once; after the first pass toolbar is assigned and the condition fails.
        if (view != null && toolbar == null) {
            createView();
        }
        updataRefreshTime = PriceSettingSP.getPriceUpdateRefresh(getContext());
        // A stored value of 5 shows the label formatted with 5; 0 hides it.
        if (updataRefreshTime > 0) {
            refreshTime.setVisibility(View.VISIBLE);
            refreshTime.setText(getString(R.string.price_update_refresh, updataRefreshTime));
        } else {
            refreshTime.setVisibility(View.GONE);
        }
        // After a theme switch the list is rebuilt with the new colors, and message 9902 clears
        // the flag 1200 ms later.
        if (ColorThemeSP.isNightModeChangeList(getContext())) {
            initFragment();
            handler.sendEmptyMessageDelayed(9902, 1200);
        }
    }

    private void createView() {
        handler.sendEmptyMessage(947);
        toolbar = view.findViewById(R.id.toolbar);
        toolbarRL = view.findViewById(R.id.content_rl);
        title = view.findViewById(R.id.toolbar_title);
        refreshTime = view.findViewById(R.id.market_update_time);

        // commit writes the flag synchronously, before initFragment creates the child list.
        SharedPreferences preferences = getContext().getSharedPreferences("edit_custom_view", 0);
        preferences.edit().putBoolean("add_edit_view", true).commit();

        // When the night-mode flag is set, onResume calls initFragment right after this method, so
        // skipping it here keeps the child from being attached twice.
        if (!ColorThemeSP.isNightModeChangeList(getContext())) {
            initFragment();
        }

        view.findViewById(R.id.tv_cancel_market).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭抽屉
                actionDrawerClose();
            }
        });

        view.findViewById(R.id.tv_ok_market).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用点击
                currentItemCustom();
            }
        });
    }

    /**
     * Confirm button: selects item 0 in each existing child list.
     */
    private void currentItemCustom() {
        if (newSlidingFragment != null) {
            newSlidingFragment.click2currentItem(0);
        }

        if (slidingFragment != null) {
            slidingFragment.click2currentItem(0);
        }
    }

    /**
     * true fades the overlay in from 30% to full opacity over 400 ms, and false hides it at once;
     * the animation is built once and reused.
     */
    private void rlSetVisibility(boolean isView) {
        if (isView) {//显示
            if (alphaAnimation == null) {
                alphaAnimation = new AlphaAnimation( 0.3F, 1F );
                alphaAnimation.setDuration(400);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        toolbarRL.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            // The null check covers a callback that arrives before createView bound the overlay;
            // VISIBLE is set now so the fade is drawn, and again when the animation ends.
            if (toolbarRL != null) {
                toolbarRL.startAnimation(alphaAnimation);
                toolbarRL.setVisibility(View.VISIBLE);
            }

        } else {    //隐藏
            if (toolbarRL != null) {
                toolbarRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs createView to have bound title, refreshTime and toolbar, because modeChange and the
     * children use them.
     */
    private void initFragment() {
        modeChange();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Language "CN" or "ZH" gets PriceListSlidingF; any other value, including null, gets
        // PriceListNewSlidingF.
        if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
            slidingFragment = new PriceListSlidingF();
            slidingFragment.setConfigCallback(MainMarketA.this);

            slidingFragment.toolbar = toolbar;
            slidingFragment.flag = flag;
            // replace removes whatever child the container held, so a rebuild after a theme change
            // swaps the list instead of stacking a second one.
            transaction.replace(R.id.market_fragment_container, slidingFragment);
        } else {
            newSlidingFragment = new PriceListNewSlidingF();
            newSlidingFragment.setConfigCallback(MainMarketA.this);

            newSlidingFragment.toolbar = toolbar;
            newSlidingFragment.flag = flag;
            transaction.replace(R.id.market_fragment_container, newSlidingFragment);
        }
        // commit is asynchronous; the child is attached when the fragment manager runs its pending
        // transactions.
        transaction.commit();
    }

    /**
     * Colors the container, title and refresh label from the stored price night-theme setting.
     */
    private void modeChange() {
        //夜间模式
        if (ColorThemeSP.isThemeNightPrice(getContext())) {
            view.findViewById(R.id.list_view_rl).setBackgroundColor(getContext().getColor(R.color.main_night));
            title.setTextColor(getContext().getColor(R.color.text_night));
            refreshTime.setTextColor(getContext().getColor(R.color.text_night_gray));
        } else {
            view.findViewById(R.id.list_view_rl).setBackgroundColor(getContext().getColor(R.color.main_white));
            title.setTextColor(getContext().getColor(R.color.text_color33));
            refreshTime.setTextColor(getContext().getColor(R.color.text_color99));
        }
    }
}
