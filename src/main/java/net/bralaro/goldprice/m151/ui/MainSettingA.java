/*
 * Shows the settings menu: the signed-in user's name and avatar, the app version and rows that
 * open other screens or web pages. onClick sends each tapped view id to its destination. onCreate
 * looks up the header views and pads the toolbar below the status bar. onResume refreshes the user
 * header from FirebaseAuth on each return to the screen, so a login or logout done elsewhere shows
 * up. The Firebase user decides both the header and whether the account row opens LoginA or
 * AccountInfoA.
 */
package net.bralaro.goldprice.m151.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.StatusBarUtil;
import net.bralaro.goldprice.m000.ui.BaseTransparentA;
import net.bralaro.goldprice.m000.version.AppInfo;
import net.bralaro.goldprice.m000.view.CircleImageView;
import net.bralaro.goldprice.m152.ui.AppSettingA;
import net.bralaro.goldprice.m152.ui.AppSettingLanguage;
import net.bralaro.goldprice.m152.ui.AppSuggestA;
import net.bralaro.goldprice.m152.ui.TimeZoneA;

public class MainSettingA extends BaseTransparentA {
    private Context context;
    private AppInfo mData;
    TextView appVersion;
    RelativeLayout top_toolbar;
    private TextView userName;
    private CircleImageView userAvatar;

    /**
     * Takes one view and dispatches on its id. Ids with no branch are ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cl_accountinfo) {
            // Decides login by the Firebase user, not by AccountTools.checklogin, which returns
            // false.
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                IntentStartA.toA(context, LoginA.class);
            } else {
                IntentStartA.toA(context, AccountInfoA.class);
            }

        } else if (id == R.id.rl_current_currency) {
            IntentStartA.toA(getContext(), AppSettingA.class);

        } else if (id == R.id.rl_feedback) {
            IntentStartA.toA(getContext(), "FEEDBACK", AppSuggestA.class);

        } else if (id == R.id.rl_about) {
            // Shows the privacy page for EN, VN or TH. Any other language uses the overload that
            // also passes "M_ABOUT_STATEMENT".
            if (TextUtils.equals(MyApplication.lang, "EN")) {
                IntentStartA.toWebViewb(context, context.getString(R.string.Register_statement_privacy), ConstURL.WEB_URL_1002_EN);

            } else if (TextUtils.equals(MyApplication.lang, "VN")) {
                IntentStartA.toWebViewb(context, context.getString(R.string.Register_statement_privacy), ConstURL.WEB_URL_1002_VN);

            } else if (TextUtils.equals(MyApplication.lang, "TH")) {
                IntentStartA.toWebViewb(context, context.getString(R.string.Register_statement_privacy), ConstURL.WEB_URL_1002_TH);
            } else {

                IntentStartA.toWebViewb(getContext(), "M_ABOUT_STATEMENT", context.getString(R.string.Register_statement_privacy), ConstURL.WEB_URL_1002);
            }

        } else if (id == R.id.rl_help) {
            // Help and FAQ open the same web view with a different page, title and final flag, "0"
            // and "1".
            IntentStartA.toWebViewAD(getContext(), "SHARE", context.getString(R.string.Appfeedback_service), ConstURL.CONTACT_US, "0");

        } else if (id == R.id.rl_faq) {
            IntentStartA.toWebViewAD(getContext(), "SHARE", context.getString(R.string.Appfeedback_qa), ConstURL.WEB_URL_1005, "1");

        } else if (id == R.id.tvInvite) {

            // Sends a plain-text share through a chooser, so the user picks the target app. The
            // body is the invite text followed by a fixed link.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The intent does not have a URI, so declare the "text/plain" MIME type
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.Wallet_invite_subject));
            emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.Wallet_invite_text) + ConstURL.WEB_URL_2001);
            startActivity(Intent.createChooser(emailIntent, context.getString(R.string.Wallet_invite_choose)));

        } else if (id == R.id.iv_menu_back_save) {
            finish();

        } else if (id == R.id.rl_time_zone) {
            IntentStartA.toA(getContext(), TimeZoneA.class);

        } else if (id == R.id.rl_appsetting_language) {
            IntentStartA.toA(getContext(), AppSettingLanguage.class);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsetting);
        context = this;
        appVersion = ((TextView) findViewById(R.id.version));
        top_toolbar = ((RelativeLayout) findViewById(R.id.top_toolbar));
        mData = new AppInfo(context);
        // Shows the version with a "V" prefix, so "1.2.3" reads "V1.2.3".
        appVersion.setText("V" + mData.getVersionName());
        // Top padding equals the status bar height, so the toolbar sits below it under the
        // transparent base activity.
        top_toolbar.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
        userAvatar = ((CircleImageView) findViewById(R.id.iv_user_account_icon));
        userName = ((TextView) findViewById(R.id.iv_user_name));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header reflects sign-in or sign-out from LoginA or other
        // screens.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            userName.setText(currentUser.getDisplayName());
            Glide.with(context).load(currentUser.getPhotoUrl()).into(userAvatar);
        } else {
            userName.setText(getString(R.string.not_logged_name));
            // Logged out, the header falls back to the placeholder name and the default account
            // icon.
            userAvatar.setImageResource(R.drawable.ic_account_circle_black_36dp);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The light status bar style is set again on each focus change, as in LoginA.
        StatusBarUtil.setLightStatusBar(this, true);
    }
}
