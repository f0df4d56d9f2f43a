/*
 * Shows a policy screen with two tappable links and agree and cancel controls. Either agree button
 * records the app as opened, runs app, price and quote-list setup, then starts HelloA and
 * finishes. The first cancel shows a confirmation overlay, whose own cancel ends the process. Link
 * targets are chosen by MyApplication.lang, with a default URL for any other language.
 */
package net.bralaro.goldprice.m100.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.version.ApkTools;
import net.bralaro.goldprice.m000.view.CustomMovementMethod;
import net.bralaro.goldprice.m000.view.TextSpanClickable;
import net.bralaro.goldprice.m100.tools.ConfigAppTools;
import net.bralaro.goldprice.m100.tools.ConfigureSP;
import net.bralaro.goldprice.m121.tools.CustomInitSet;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class PolicyA extends BaseACA {
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.policy_activity);
        initPolicy();
        handleBottomNavigationPadding();
    }
    /**
     * Wires the five controls, builds the text with two clickable spans, sets the policy text and
     * adjusts the bottom logo.
     */
    private void initPolicy(){
        TextView tv_innerTitle = findViewById(R.id.inner_title_name);
        TextView tv_policy_click= findViewById(R.id.policy_click);
        TextView policy_cancel = findViewById(R.id.policy_cancel);
        TextView policy_agree = findViewById(R.id.policy_agree);
        final RelativeLayout view_dialog = findViewById(R.id.view_dialog);
        TextView btn_cancel = findViewById(R.id.btn_cancel);
        TextView btn_agree = findViewById(R.id.btn_agree);
        View iv_title = findViewById(R.id.back_act);
        // The back view only hides the confirmation overlay; it does not leave the screen.
        iv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_dialog.setVisibility(View.GONE);
            }
        });
        policy_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_dialog.setVisibility(View.VISIBLE);
            }
        });
        policy_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "apkInstall" before intentToOtherA, which later stores the version string
                // as well.
                ConfigureSP.setAppOpened(context,"apkInstall");
                intentToOtherA();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the activity and then the whole process, so declining leaves nothing of the
                // app running.
                finish();
                System.exit(0);
            }
        });
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigureSP.setAppOpened(context,"apkInstall");
                intentToOtherA();
            }
        });
        // Gold link color shared by both clickable spans.
        int color = Color.parseColor("#D2A838");
        // 显示的字
        String clickGoToFxfUser = getString(R.string.has_try_privacy_polucy);
        String privacyTxtTitleFirst = getString(R.string.fxwe_user_license);
        String privacyTxtTitleSecond = getString(R.string.fxwe_privacy_policy);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(clickGoToFxfUser);
        //点击这个文字的操作
        TextSpanClickable privacyTxtDialogClick1 = new TextSpanClickable(color, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String privacyLang;
                // EN, VN and TH have their own URLs; any other value, null included, uses
                // WEB_URL_1001.
                if (TextUtils.equals(MyApplication.lang,"EN")) {
                    privacyLang = ConstURL.WEB_URL_1001_EN;
                }else if (TextUtils.equals(MyApplication.lang,"VN")) {
                    privacyLang = ConstURL.WEB_URL_1001_VN;
                }else if (TextUtils.equals(MyApplication.lang,"TH")) {
                    privacyLang = ConstURL.WEB_URL_1001_TH;
                }else {
                    privacyLang = ConstURL.WEB_URL_1001;
                }
                IntentStartA.toWebViewb(context, getString(R.string.fxwe_user_license),privacyLang);
            }
        });
        //点击这个文字的操作
        TextSpanClickable privacyTxtDialogClick2 = new TextSpanClickable(color, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String privacyLang;
                if (TextUtils.equals(MyApplication.lang,"EN")) {
                    privacyLang = ConstURL.WEB_URL_1002_EN;
                }else if (TextUtils.equals(MyApplication.lang,"VN")) {
                    privacyLang = ConstURL.WEB_URL_1002_VN;
                }else if (TextUtils.equals(MyApplication.lang,"TH")) {
                    privacyLang = ConstURL.WEB_URL_1002_TH;
                }else {
                    privacyLang = ConstURL.WEB_URL_1002;
                }
                IntentStartA.toWebViewb(context, getString(R.string.fxwe_privacy_policy),privacyLang);
            }
        });
        // The span reaches one character past each side of the first title: a title at index 10
        // with length 8 covers 9 to 19, end exclusive. Both titles must occur inside the full
        // string, or indexOf gives -1 and the start is negative.
        ssb.setSpan(privacyTxtDialogClick1, clickGoToFxfUser.indexOf(privacyTxtTitleFirst) - 1, clickGoToFxfUser.indexOf(privacyTxtTitleFirst) + privacyTxtTitleFirst.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span runs from one character before the second title to the end of the text.
        ssb.setSpan(privacyTxtDialogClick2, clickGoToFxfUser.indexOf(privacyTxtTitleSecond) - 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_policy_click.setText(ssb);
        //设置textview的点击事件
        tv_policy_click.setMovementMethod(CustomMovementMethod.getInstance());
        // The stored policy text holds literal backslash-n pairs, which are turned into real line
        // breaks here.
        tv_innerTitle.setText(ConfigureSP.getPolicy(context, MyApplication.lang).replace("\\n", "\n").toString());
        getScreenlogoButtom();
    }
    private void intentToOtherA() {
        // The loading layout is made visible first, since the setup calls below run on this thread
        // before the next screen opens.
        findViewById(R.id.init_loading_layout).setVisibility(View.VISIBLE);
        MyApplication.getInstances().startConfig();
        PriceSettingSP.initSet(context);
        // Runs only when the custom quote list has not been set up, so earlier choices are kept.
        if (!CustomInitSet.hasInitCustomHQ(context)) {
            CustomInitSet.initCustomHQ(context);
        }
        String versionString= ApkTools.getVersionString(context);
        // Records the current version string after the "apkInstall" marker set by the agree
        // buttons.
        ConfigureSP.setAppOpened(context,versionString);
        ConfigAppTools.initSetting(context);
        IntentStartA.toA(context, HelloA.class);
        finish();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * Same 380 dp rule as in MainA, with the width read through WindowManager, but it changes the
     * main_screen_logo_bottom view.
     */
    public void getScreenlogoButtom() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics xin = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(xin);
        int density = (int) (xin.widthPixels / xin.density);
        if (density > 380) {
            ImageView di = findViewById(R.id.main_screen_logo_bottom);
            di.setImageResource(R.drawable.main_screen_logo_bottom);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes the activity, the process is ended too.
        System.exit(0);
    }
}
