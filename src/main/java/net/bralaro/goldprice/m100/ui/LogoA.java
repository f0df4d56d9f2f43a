/*
 * Splash screen that decides where the app goes at launch. A Handler message with what 925
 * triggers navigation. It is posted at once on Android 12 and later, or after two seconds before
 * that; pausing removes a pending message, resuming posts it again while isHandler is true, and
 * back press triggers it at once. Navigation shows the policy screen until installation is marked,
 * runs setup once per version, then opens HelloA if no time zone is saved, otherwise MainA plus an
 * advert screen when any are configured. It also loads advert config when online and restores the
 * saved time zone.
 */
package net.bralaro.goldprice.m100.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.util.TimeZone;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.Str2Obj;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.version.ApkTools;
import net.bralaro.goldprice.m001.tools.ConfigToolsAD;
import net.bralaro.goldprice.m001.tools.HTAdsConfig;
import net.bralaro.goldprice.m001.tools.LoadAD_ImgUtil;
import net.bralaro.goldprice.advert.ui.StartAdvertA;
import net.bralaro.goldprice.m100.tools.ConfigAppTools;
import net.bralaro.goldprice.m100.tools.ConfigureSP;
import net.bralaro.goldprice.m100.tools.ResponseConfigApp;
import net.bralaro.goldprice.m121.tools.CustomInitSet;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.data.TimeZoneResponse;

public class LogoA extends BaseACA {
    private Context context;

    /**
     * True from onCreate until navigation starts; onResume uses it to re-post the navigation
     * message that onPause removed.
     */
    private boolean isHandler = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 925:
                    proceedFromHandler(LogoA.this);
                    break;
                default:
                    break;
            }
        }
    };

    private void intentToOtherA() {
        isHandler = false;
        // Until "apkInstall" is marked as opened, only the policy screen is started and none of
        // the setup below runs.
        if (!ConfigureSP.isAppOpened(context, "apkInstall")) {
            startActivity(new Intent(context, PolicyA.class));

        } else {
            String version = ApkTools.getVersionString(context);
            // Per-version setup runs once for each version string; the version is then marked, so
            // later launches of the same version skip it.
            if (!ConfigureSP.isAppOpened(context, version)) {
                PriceSettingSP.initSet(context);
                if (!CustomInitSet.hasInitCustomHQ(context)) {
                    // 初始化自选
                    CustomInitSet.initCustomHQ(context);
                }
                ConfigureSP.setAppOpened(context, version);

                ConfigAppTools.initSetting(context);
            }

            String timeZoneJson = context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).getString("timezone_json1", "");
            if (TextUtils.isEmpty(timeZoneJson)) {
                IntentStartA.toA(context, HelloA.class);
                // Finishes here and returns, so no transition is applied on the HelloA path.
                finish();
                return;
            } else {
                IntentStartA.toA(context, MainA.class);
                // The advert screen is started after MainA, so it opens on top of it.
                int launchAdTotal = ConfigToolsAD.launchAdTotal(context);
                if (launchAdTotal > 0) {
                    Intent intent = new Intent(context, StartAdvertA.class);
                    startActivity(intent);
                }
            }

        }
        // Reached on the policy and MainA paths; closes the splash with a fade.
        finish();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    private static void proceedFromHandler(LogoA activity) {
        activity.intentToOtherA();
    }

    // 沉高底部
    public void getScreenlogoButtom() {
        int bgColor = getColor(R.color.bg_g_736);
        View main_logo_buttom = findViewById(R.id.main_logo_buttom);
        main_logo_buttom.setBackgroundColor(bgColor);

        ImageView img_logo_app_name = findViewById(R.id.img_logo_app_name);
        img_logo_app_name.setVisibility(View.VISIBLE);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is in dp: a 1080 px screen at density 2.75 gives 392 dp and uses the alternate
        // name image, while at density 3 it gives 360 dp and keeps the layout's image.
        int width = (int) (dm.widthPixels / dm.density);

        if (width > 380) {
            img_logo_app_name.setImageResource(R.drawable.app100_ic_app_name_buttom_726_2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the remaining wait and navigates now; removing the message first keeps only
        // one 925 message in the queue.
        handler.removeMessages(925);
        handler.sendEmptyMessage(925);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // When the app is already running and this splash was started by a launcher MAIN intent
        // but is not the task root, it closes at once, so the existing task shows instead of a
        // second launch flow.
        if (MyApplication.isMianRunning) {
            if (!isTaskRoot()) {
                final Intent intent = getIntent();
                final String intentAction = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
        // Below Android 12, the bottom bar colour and the name image are set here; from 12 on,
        // only the layout is set.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.S) {
            setContentView(R.layout.app100_a_logo);
            getScreenlogoButtom();
        }else {
            setContentView(R.layout.app100_a_logo);
        }

        ResponseConfigApp responseConfigApp = new ResponseConfigApp();
        responseConfigApp.init(context);

        if (Nettools.isNetworkConnected(context)) {
            // Runs only when a network connection is reported; after the advert config finishes, a
            // key based on screen size is derived and advert images are loaded with an empty
            // completion callback.
            new HTAdsConfig(LogoA.this, new LoadNetworkEnd() {
                @Override
                public void loadEnd() {
                    String device_code = ConfigToolsAD.initScreenSize(context);
                    String tagKey = "ad_value12";
                    boolean isAdOpen = false;
                    tagKey = ConfigToolsAD.changeScreenSize(context, device_code, tagKey, isAdOpen);
                    new LoadAD_ImgUtil(context, tagKey, new LoadNetworkEnd() {
                        @Override
                        public void loadEnd() {

                        }
                    });
                }
            });
        }


        isHandler = true;

        // The main thread handles the message only after onCreate returns, so the time zone
        // restore below runs before navigation even when there is no delay.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            handler.sendEmptyMessage(925);
        }else {
            handler.sendEmptyMessageDelayed(925, 2000);
        }

        String timeZoneJson = context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).getString("timezone_json1", "");
        if (!TextUtils.isEmpty(timeZoneJson)) {
            try {
                TimeZoneResponse.TimeZoneData time = Str2Obj.json2Object(timeZoneJson, TimeZoneResponse.TimeZoneData.class);
                if (time != null) {
                    TimeUtils.selectTimeZone = time;
                }
                // When parsing yields null, whatever TimeUtils.selectTimeZone already holds is
                // installed as the default; a parse failure is logged and the default stays
                // unchanged.
                TimeZone.setDefault(TimeUtils.selectTimeZone.getTimeZone());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler.hasMessages(925)) {
            handler.removeMessages(925);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Right after onCreate the message is already queued, so nothing is added; after a pause
        // it was removed, so it is sent again at once on return.
        if (isHandler) {
            if (!handler.hasMessages(925)) {
                handler.sendEmptyMessage(925);
            }
        }

    }
}
