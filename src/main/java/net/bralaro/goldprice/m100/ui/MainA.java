/*
 * Hosts the app's main screen: five fragment pages in a ViewPager tied to a bottom TabLayout, plus
 * a full-width left drawer that shows an advert image. Page selection drives shared state: the
 * static drawerlayout_flag (false only on page 0) gates the drawer, the tab bar background changes
 * around page 1, and the live news speech services start on pages 3 and 4 and stop on the others.
 * Advert fields are read from SharedPreferences under keys built from a screen-size key, first in
 * onCreate and again as the drawer changes state. setImageViewShow then shows the image from a
 * local file or downloads it. The static tabLayout and drawer fields let other classes switch tabs
 * through changeToTab1 to changeToTab5, so onCreate must have run before those calls.
 */
package net.bralaro.goldprice.m100.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m000.tools.FileUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.SDCardUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.ui.FragmentAdapter;
import net.bralaro.goldprice.m000.view.ControlScrollVP;
import net.bralaro.goldprice.m001.tools.ConfigToolsAD;
import net.bralaro.goldprice.m001.tools.StartAdvertImgTask;
import net.bralaro.goldprice.m111.fragments.MainHomeF;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.ui.MainMarketA;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m131.ui.MainInfoA;
import net.bralaro.goldprice.m132.tools.NewsLiveUtil;
import net.bralaro.goldprice.m141.interfaces.CalendarPermissionListener;
import net.bralaro.goldprice.m141.ui.MainCalendarEventA;
import net.bralaro.goldprice.m171.fragment.BrokerF;
import net.bralaro.goldprice.m227.ui.GoldShopA;
import net.bralaro.goldprice.m311.ui.FindA;
import net.bralaro.goldprice.m501.ui.ForexTradeA;
import net.bralaro.goldprice.m502.ui.IBA;
import net.bralaro.goldprice.m502.ui.SignalA;
import net.bralaro.goldprice.ai.ui.AIAsk;

public class MainA extends BaseACA implements CalendarPermissionListener {
    private ControlScrollVP viewPager;
    /**
     * Static so the changeToTab methods can reach it; it holds the view found by the most recently
     * created instance.
     */
    private static TabLayout tabLayout;
    /**
     * Default labels; onCreate replaces them from the main_tab_spec_name array, and that array's
     * length sets how many tabs get a custom view.
     */
    private String[] tabSpecNames = {"首页", "行情", "经纪商", "头条", "日历"};
    /**
     * Icons indexed by tab position, in the same order as the fragments added in initTabHost.
     */
    private final int[] tabSpecImgs = {R.drawable.tabbar_home_normal, R.drawable.tabbar_trend_normal,
            R.drawable.tabbar_bank_normal, R.drawable.tabbar_message_normal,
            R.drawable.tabbar_calendar_normal};
    /**
     * Index 1 is used only while position 1 is selected; every other position uses index 0.
     */
    private int[] tabWindowColors = {
            R.color.toolbar_day, R.color.toolbar_night};
    /**
     * Position selected before the current one; switchTheme compares against it to detect leaving
     * position 1.
     */
    private int lastTabId = 0;
    /**
     * Uptime in milliseconds of the back press that showed the exit toast; 0 means no press yet.
     */
    private long timeOfClickSystemBack;
    /**
     * Free-space figure from SDCardUtils.readSDCard, read once in onCreate and compared with 50000
     * in setImageViewShow.
     */
    private long sdsize;
    private String initScreenSize;
    /**
     * Suffix for advert preference keys, so the title is stored under "title" + key, the URL under
     * "picture" + key, and so on.
     */
    private String screenSizeKey;
    private String ads_key;
    private String vNew;
    private String title;
    private String image_url;
    /**
     * URL of the advert image last handled, so the same image is not fetched or decoded again.
     */
    private String image_urlLast;
    private String nativeImg;
    private String nativeImgShow;
    private String nativeImgPath;
    private Context context;
    /**
     * True when the stored "key" + screenSizeKey entry equals screenSizeKey itself, meaning an
     * advert is stored for this key.
     */
    private boolean hasScreenSizeKey;
    private String target_url;
    private SharedPreferences sharedPreferences;
    private String ad_web;
    private ImageView ad_imageview;
    public static RelativeLayout main_left_drawer_layout;
    public static DrawerLayout drawer_layout_logo;
    /**
     * Static and written by onPageSelected: false on page 0, true on every other page; when true
     * the drawer is closed as soon as its state changes.
     */
    public static boolean drawerlayout_flag = false;
    /**
     * Set by the open and close callbacks; onDrawerStateChanged acts only while this is false.
     */
    private boolean drawer_open = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        context = this;
        // Localized labels replace the defaults before initTabHost uses their count.
        tabSpecNames = this.getResources().getStringArray(R.array.main_tab_spec_name);
        MyApplication.isMianRunning= true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getScreenlogoButtom();
        initTabHost();
        initDrawerLayout();
        // Loaded before init_adSP, which reads the advert entries from it.
        sharedPreferences = getSharedPreferences("com.fxwe.finance1.ad",
                MODE_PRIVATE);
        sdsize = SDCardUtils.readSDCard();
        initScreenSize = ConfigToolsAD.initScreenSize(context);
        // With false, init_adSP both computes screenSizeKey and loads the stored advert fields.
        init_adSP(false);
        // This compares contents, so it matches any string equal to the language code. onClick
        // uses TextUtils.equals for the same check.
        if (TextUtils.equals(MyApplication.lang, "CN") ||
                TextUtils.equals(MyApplication.lang, "ZH")) {
            // BS_POINT_FLAG is a shared static array: entries 1 and 2 get Chinese labels for CN or
            // ZH and "b"/"s" otherwise, and entry 0 is left as it is.
            Const125.BS_POINT_FLAG[1] = "多";
            Const125.BS_POINT_FLAG[2] = "空";
        } else {
            Const125.BS_POINT_FLAG[1] = "b";
            Const125.BS_POINT_FLAG[2] = "s";
        }
        handleBottomNavigationPadding();
    }

    private void initTabHost() {
        viewPager = findViewById(R.id.main_pager);
        tabLayout = findViewById(R.id.main_bottom_tab);

        // The order added here fixes the positions used across this class: 0 MainHomeF, 1
        // MainMarketA, 2 BrokerF, 3 MainInfoA, 4 MainCalendarEventA.
        List<Fragment> mList = new ArrayList<>();
        mList.add(new MainHomeF());
        mList.add(new MainMarketA());
        mList.add(new BrokerF());
        mList.add(new MainInfoA());
        mList.add(new MainCalendarEventA());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mList);
        viewPager.setAdapter(adapter);
        // With a limit of 4, all four other pages stay alive, so switching tabs does not recreate
        // their fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    drawerlayout_flag=false;
                }else {
                    drawerlayout_flag=true;
                }
                // Called before anything updates lastTabId, so switchTheme can still see which
                // page was left.
                MainA.this.switchTheme(position);
                // The live news speech service only runs on the fourth and fifth page
                if (position == 3 || position == 4) {
                    // The preference flag records whether the services run, so moving between
                    // pages 3 and 4 leaves them running and they are started or killed only once
                    // per crossing.
                    if (!NewsLiveUtil.isTtsServerStartSP(context)) {
                        NewsLiveUtil.startAllService(context, 0);
                        NewsLiveUtil.setTtsServerStartSP(context, true);
                    }
                } else {
                    if (NewsLiveUtil.isTtsServerStartSP(context)) {
                        NewsLiveUtil.killAllService(context);
                        NewsLiveUtil.setTtsServerStartSP(context, false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page, so the custom views are attached
        // afterwards; getTabAt returns null for an index beyond the page count.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabSpecNames.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Position 2 uses an icon-only layout and gets no text label.
                if (i == 2) {
                    tab.setCustomView(R.layout.tab_layout);
                    ((ImageView) tab.getCustomView().findViewById(R.id.main_tab_image)).
                            setImageResource(tabSpecImgs[i]);
                } else {
                    tab.setCustomView(R.layout.toutiao_tab);
                    ((TextView) tab.getCustomView().findViewById(R.id.text)).setText(tabSpecNames[i]);
                    ((ImageView) tab.getCustomView().findViewById(R.id.main_tab_image)).
                            setImageResource(tabSpecImgs[i]);
                }
            }
        }
    }

    /**
     * Each changeToTab method selects tab n - 1 through the static tabLayout; it needs initTabHost
     * to have run, and the select call needs that tab to exist.
     */
    public static void changeToTab1() {
        tabLayout.getTabAt(0).select();
    }

    public static void changeToTab2() {
        tabLayout.getTabAt(1).select();
    }

    public static void changeToTab3() {
        tabLayout.getTabAt(2).select();
    }

    public static void changeToTab4() {
        tabLayout.getTabAt(3).select();
    }

    public static void changeToTab5() {
        tabLayout.getTabAt(4).select();
    }

    /**
     * Changes the tab bar background when entering or leaving the second tab.
     *
     * @param tabId the selected tab position
     */
    private void switchTheme(int tabId) {
        // Example: 0 to 1 calls colorChange(1) and sets index 1; 1 to 3 calls colorChange(3),
        // which falls back to index 0; 0 to 3 calls nothing, since neither position is 1.
        if (tabId == 1 || lastTabId == 1) {
            colorChange(tabId);
        }
        lastTabId = tabId;
    }

    /**
     * Maps a tab position to a tabWindowColors index: 1 maps to 1, every other value to 0.
     */
    private void colorChange(int tabId) {
        int colorIdx;
        switch (tabId) {
            case 0:
                colorIdx = 0;
                break;
            case 1:
                colorIdx = 1;
                break;
            default:
                colorIdx = 0;
                break;
        }
        if (tabLayout != null) {
            tabLayout.setBackgroundResource(tabWindowColors[colorIdx]);
        }
    }

    private void initDrawerLayout() {
        ad_imageview = findViewById(R.id.ad_imageview);
        DisplayMetrics dm = new DisplayMetrics();
        // The full display width in pixels becomes the drawer's width below.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        main_left_drawer_layout = findViewById(R.id.main_left_drawer_layout);
        main_left_drawer_layout.setGravity(Gravity.START);
        ViewGroup.LayoutParams params = main_left_drawer_layout.getLayoutParams();
        // The drawer fills the whole screen width
        params.width = width;
        main_left_drawer_layout.setLayoutParams(params);
        drawer_layout_logo = findViewById(R.id.drawer_layout_logo);
        drawer_layout_logo.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View arg0, float arg1) {

            }

            @Override
            public void onDrawerOpened(View arg0) {
                // With true, init_adSP only recomputes screenSizeKey and leaves the loaded advert
                // fields unchanged.
                init_adSP(true);
                drawer_open = true;
            }

            @Override
            public void onDrawerClosed(View arg0) {
                nativeImgShow = "";
                // Fields are reloaded only on the home page and only when an advert is stored for
                // the key.
                if (!drawerlayout_flag) {
                    if (hasScreenSizeKey) {
                        init_adSP(false);
                    }
                }
                drawer_open = false;
            }

            @Override
            public void onDrawerStateChanged(int arg0) {
                // While the drawer is not fully open, each state change refreshes the key, then
                // shows the advert on page 0 when one is stored and otherwise closes the drawer at
                // once, so it only stays open on page 0 with a stored advert.
                if (!drawer_open) {
                    isEqualKey();
                    if (!drawerlayout_flag) {
                        if (hasScreenSizeKey) {
                            setImageViewShow();
                        } else {
                            drawer_layout_logo.closeDrawer(main_left_drawer_layout);
                        }
                    } else {
                        drawer_layout_logo.closeDrawer(main_left_drawer_layout);
                    }
                }
            }

        });
    }

    @SuppressLint("InlinedApi")
    private void init_adSP(boolean checkScreenSize) {
        // Recomputes the key from initScreenSize under "ad_value12", passing checkScreenSize
        // through to ConfigToolsAD.
        screenSizeKey = ConfigToolsAD.changeScreenSize(context, initScreenSize,
                "ad_value12", checkScreenSize);
        if (!checkScreenSize) {
            // For a key K, the entry "keyK" must hold exactly "K"; a missing entry returns "",
            // which matches only when K is empty too.
            hasScreenSizeKey = screenSizeKey
                    .equals(sharedPreferences.getString("key" + screenSizeKey, ""));
            MyLogger.yLog().e("------onCreate-------\tscreenSizeKey="
                    + screenSizeKey + "\thasScreenSizeKey=" + hasScreenSizeKey);
            if (hasScreenSizeKey) {
                title = sharedPreferences.getString("title" + screenSizeKey,
                        "");
                image_url = sharedPreferences.getString("picture"
                        + screenSizeKey, "");
                target_url = sharedPreferences.getString("web" + screenSizeKey,
                        "");
                vNew = sharedPreferences.getString("v" + screenSizeKey, "");
                ads_key = sharedPreferences.getString("key" + screenSizeKey, "");
                // Example: key K with a stored version "3" gives the file name "Kv3.png".
                nativeImg = screenSizeKey + "v" + vNew + ".png";
                // Defaults to "0" when absent; the tap handler passes it to toWebViewAD.
                ad_web = sharedPreferences.getString("andopen" + screenSizeKey,
                        "0");
            }
        }
    }

    /**
     * Recomputes the key without the size check and reloads the advert fields only when the key
     * differs from the cached one; otherwise every field, hasScreenSizeKey included, keeps its
     * value.
     */
    private void isEqualKey() {
        String newScreenSizeKey = ConfigToolsAD.changeScreenSize(context,
                initScreenSize, "ad_value12", false);
        // TextUtils.equals also handles a null cached key, for which the fields are always
        // reloaded.
        if (!TextUtils.equals(screenSizeKey, newScreenSizeKey)) {
            screenSizeKey = newScreenSizeKey;
            hasScreenSizeKey = screenSizeKey.equals(sharedPreferences.getString(
                    "key" + screenSizeKey, ""));
            if (hasScreenSizeKey) {
                title = sharedPreferences.getString("title" + screenSizeKey,
                        "");
                image_url = sharedPreferences.getString("picture"
                        + screenSizeKey, "");
                target_url = sharedPreferences.getString("web" + screenSizeKey,
                        "");
                vNew = sharedPreferences.getString("v" + screenSizeKey, "");
                ads_key = sharedPreferences.getString("key" + screenSizeKey, "");
                nativeImg = screenSizeKey + "v" + vNew + ".png";
                ad_web = sharedPreferences.getString("andopen" + screenSizeKey,
                        "0");
            }
        }
    }

    /**
     * Records name as the shown image and loads the URL into the drawer's ImageView through
     * LoadImgUtils; the image_url parameter shadows the field of the same name.
     */
    private void loadImage(final String image_url, String name) {
        nativeImgShow = name;
        LoadImgUtils.loadBitmap(context, image_url, ad_imageview, 0);
    }

    /**
     * When hasSDCard is true and sdsize exceeds 50000, uses the file under filesDir/image and
     * downloads it first if it is absent; otherwise it loads straight from the URL.
     */
    private synchronized void setImageViewShow() {
        // Captured so the download callback uses the file name current when the request began,
        // even if nativeImg changes later.
        final String finalNativeImg = nativeImg;
        if (SDCardUtils.hasSDCard(context) && sdsize > 50000) {
            nativeImgPath = getFilesDir().toString()
                    + "/image/" + nativeImg;
            // Skip when the same image was already loaded last time
            if (TextUtils.isEmpty(image_urlLast) || !TextUtils.equals(image_url, image_urlLast)) {
                if (!new File(nativeImgPath).exists()) {
                    StartAdvertImgTask startAdvertImgTask = new StartAdvertImgTask(
                            context, image_url, nativeImg,
                            new LoadNetworkEnd() {
                                @Override
                                public void loadEnd() {
                                    // Reads the image_url field at callback time, while the file
                                    // name is the captured one.
                                    loadImage(MainA.this.image_url, finalNativeImg);
                                }
                            });
                    // THREAD_POOL_EXECUTOR lets this download run in parallel instead of queuing
                    // behind other AsyncTasks.
                    startAdvertImgTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
                } else {
                    Bitmap nativeBitmapImage = FileUtils.getNativeBitmapImage(
                            context, nativeImgPath);
                    if (nativeBitmapImage != null) {
                        ad_imageview.setImageBitmap(nativeBitmapImage);
                    }
                }
                // Set as soon as the download starts rather than when it ends, so a repeat call
                // while it is in flight does not start a second one.
                image_urlLast = image_url;
            }
        } else {
            loadImage(image_url, finalNativeImg);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then return this newest intent rather than the one that created
        // the activity.
        setIntent(intent);
    }

    /**
     * A second back press within 2 seconds on the first tab exits the app.
     */
    @Override
    public void onBackPressed() {
        final int curPosition = tabLayout.getSelectedTabPosition();
        // On any other tab the first press just returns to tab 0.
        if (curPosition != 0) {
            tabLayout.getTabAt(0).select();
        } else {
            // Example: a press at 10000 ms shows the toast; a press at 11500 ms exits, since 1500
            // < 2000; a press at 12500 ms restarts the window instead. An open drawer is closed
            // first without starting the timer.
            if (timeOfClickSystemBack == 0
                    || SystemClock.uptimeMillis() - timeOfClickSystemBack >= 2 * 1000) {
                if (drawer_layout_logo.isDrawerOpen(main_left_drawer_layout)) {
                    drawer_layout_logo.closeDrawer(main_left_drawer_layout);
                    return;
                }
                timeOfClickSystemBack = SystemClock.uptimeMillis();
                MyApplication.setToast(getString(R.string.exit_error_message));
            } else {
                // Before exiting, read-news preferences are cleared, the internal cache is removed
                // and the news services are stopped.
                SharedPreferences preferencesNews = getSharedPreferences(
                        "goldprice_prefs_read_news", Context.MODE_PRIVATE);
                preferencesNews.edit().clear().apply();
                SDCardUtils.cleanInternalCache(this);
                NewsLiveUtil.killAllService(context);
                MyApplication.isMianRunning= false;
                finish();
                super.onBackPressed();
                return;
            }
        }
    }

    /**
     * Dispatches on the view id and does nothing for ids not listed; the advert branch closes the
     * drawer, then opens the web view with the stored title, target_url and ad_web.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ad_imageview) {
            drawer_layout_logo.closeDrawer(main_left_drawer_layout);
            IntentStartA.toWebViewAD(context, "ADVERT_LAUNCH",
                    title, target_url, ad_web);
        }else if (v.getId() == R.id.main_home_signal) {
            Bundle bundle = new Bundle();
            // Position 0 here, while the non-Chinese AI branch below opens the same screen at
            // position 1.
            bundle.putInt("position", 0);
            IntentStartA.toA(context, bundle, SignalA.class);
        } else if (v.getId() == R.id.main_home_gold) {
            IntentStartA.toA(context, "GOLD_PRICE", GoldShopA.class);
        }else if (v.getId() == R.id.main_home_find) {
            IntentStartA.toA(context, FindA.class);
        } else if ((v.getId() == R.id.main_home_banker)) {
            changeToTab3();
        }else if (v.getId() == R.id.main_home_forex) {
            IntentStartA.toA(context, ForexTradeA.class);
        }else if (v.getId() == R.id.main_home_apply) {
            IntentStartA.toA(context, IBA.class);
        }else if (v.getId() == R.id.info_main_market) {
            changeToTab2();
        }else if (v.getId() == R.id.info_main_toutiao) {
            // Resets MainInfoA's static page index before switching, so the news tab opens on its
            // first page.
            MainInfoA.currentPage = 0;
            changeToTab4();
        }else if (v.getId() == R.id.main_home_aitrade) {
            if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                IntentStartA.toA(context, AIAsk.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("position", 1);
                IntentStartA.toA(context, bundle, SignalA.class);
            }
        }else if (v.getId() == R.id.day_molder_bottom_bt_ll) {
            changeToTab5();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request codes 11 and 14 show a toast on denial, and only the first result is
        // checked; other codes, including 141 from permission(), go straight to super.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case 11:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        MyApplication.setToast("显示头像，请授权");
                    }
                    break;
                case 14:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        MyApplication.setToast(context.getString(R.string.main_logo_permission));
                    }
                    break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Converts the width to dp: 1080 px at density 2.75 gives 392, above 380, so bottom_logo gets
     * main_screen_logo_bottom; at 380 or less the layout's image stays.
     */
    public void getScreenlogoButtom() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int density = (int) (width / dm.density);
        if (density > 380) {
            ImageView di = findViewById(R.id.bottom_logo);
            di.setImageResource(R.drawable.main_screen_logo_bottom);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the running flag and destroys the PriceUpData singleton before the base class
        // tears down.
        MyApplication.isMianRunning= false;
        PriceUpData.getInstance().destroy();
        super.onDestroy();
    }
    @Override
    public void permission() {
        String[] permiesion = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,};
        ActivityCompat.requestPermissions(this, permiesion, 141);
    }
}
