/*
 * Signs a user in with Google through FirebaseUI, then registers the account with the app's login
 * service. Tapping the Google button checks Play services and launches the sign-in intent through
 * signInLauncher. A successful result is passed to onSignInResult and then doLoginTask.
 * doLoginTask posts a signed request, saves the returned uid with the profile through AccountTools
 * and closes the screen. onCreate also builds the terms text, whose service and privacy titles
 * open language-specific web pages.
 */
package net.bralaro.goldprice.m151.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Collections;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.MD5tools;
import net.bralaro.goldprice.m000.tools.Pbtools;
import net.bralaro.goldprice.m000.tools.StatusBarUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseTransparentA;
import net.bralaro.goldprice.m000.view.CustomMovementMethod;
import net.bralaro.goldprice.m000.view.TextSpanClickable;
import net.bralaro.goldprice.m151.data.LoginResponse;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;

public class LoginA extends BaseTransparentA {

    /**
     * Created in onCreate and shown or dismissed through tools around the login request.
     */
    private ProgressDialog mProgressDialog;
    private Context context;
    private Pbtools tools;

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(new FirebaseAuthUIActivityResultContract(), new ActivityResultCallback<FirebaseAuthUIAuthenticationResult>() {
        @Override
        public void onActivityResult(FirebaseAuthUIAuthenticationResult result) {
            onSignInResult(result);
        }
    });

    @SuppressLint("NewApi")
    private void doLoginTask(String email, String name, String photo) {
        tools.showProgressDialog(mProgressDialog, getString(R.string.Loading));
        String unixTime = TimeUtils.getUnixTime(getContext());
        // The signature input is a fixed prefix plus the email plus the unix time without its
        // first character. For time "1234567890" the input ends in "234567890".
        String signStr = "SIGN_SALT_PLACEHOLDER" + email + unixTime.substring(1, unixTime.length());
        String sign = MD5tools.md5(signStr);
        // The same unixTime string goes into the request unmodified next to the md5 sign, so the
        // server can rebuild the signature.
        Observable<LoginResponse> observable = RetrofitAppManager.getInstance().init(getContext(), "https://member.login-service.example", RestService.class)
                .login(unixTime, email, sign, name, photo, "APP", "831", MyApplication.lang);
        RxJavaUtil.rxIoAndMain(observable,
                new Subscriber<LoginResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only close the dialog and show no message.
                        tools.dismissProgressDialog(mProgressDialog);
                    }

                    @Override
                    public void onNext(LoginResponse response) {
                        tools.dismissProgressDialog(mProgressDialog);
                        // Only code "200" with non-null data counts as success. The Firebase name,
                        // photo URL and email are stored with the returned uid as the trade
                        // account id.
                        if ("200".equals(response.getCode()) && response.getData() != null) {
                            AccountTools.saveLogin(context, name, photo, email, response.getData().getUid());
                            finish();
                        } else {
                            // Any other response keeps the screen open and shows the server
                            // message.
                            Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void onSignInResult(FirebaseAuthUIAuthenticationResult result) {
        // Canceled or failed sign-ins do nothing. Otherwise the profile comes from FirebaseAuth's
        // current user rather than from the result object.
        if (result.getResultCode().intValue() == Activity.RESULT_OK) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                String email = user.getEmail();
                String name = user.getDisplayName();
                // A user without a photo sends an empty string as the photo.
                String meta = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "";
                doLoginTask(email, name, meta);

            }
        }
    }

    /**
     * Returns false for any status other than SUCCESS. The toast appears only for errors Play
     * services marks as user-resolvable, and other errors fail silently.
     */
    public boolean isGoogleLoginSupported(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                MyApplication.setToast(getString(R.string.not_support_google));
            }
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        mProgressDialog = new ProgressDialog(LoginA.this);
        tools = new Pbtools();
        final TextView protocol_text = findViewById(R.id.protocol_text);
        String simpleContent = getString(R.string.Register_statement);
        final String protocol_title = getString(R.string.Register_statement_service);
        final String privatepolicy_title = getString(R.string.Register_statement_privacy);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(simpleContent);

        // Outside TH, myvalue widens each clickable span by one character on both sides. A title
        // at index 10 with length 5 spans 9 to 16, and in TH it spans 10 to 15.
        int xStartPos_1 = simpleContent.indexOf(protocol_title);
        int myvalue = TextUtils.equals(MyApplication.lang, "TH") ? 0 : 1;
        // The link color is the same gold used for the privacy span. The click opens the service
        // page for EN, VN or TH, and the base URL for any other language.
        TextSpanClickable clickableSpan = new TextSpanClickable(Color.parseColor("#D2A838"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(MyApplication.lang, "EN")) {
                    IntentStartA.toWebViewb(context, protocol_title, ConstURL.WEB_URL_1001_EN);

                } else if (TextUtils.equals(MyApplication.lang, "VN")) {
                    IntentStartA.toWebViewb(context, protocol_title, ConstURL.WEB_URL_1001_VN);
                } else if (TextUtils.equals(MyApplication.lang, "TH")) {
                    IntentStartA.toWebViewb(context, protocol_title, ConstURL.WEB_URL_1001_TH);
                } else {
                    IntentStartA.toWebViewb(context, protocol_title, ConstURL.WEB_URL_1001);
                }
            }
        });
        // Both titles must occur in the statement text, and outside TH there must be one character
        // around each, or the span range is invalid.
        style.setSpan(clickableSpan, xStartPos_1 - myvalue, xStartPos_1 + protocol_title.length() + myvalue, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        int xStartPos_2 = simpleContent.indexOf(privatepolicy_title);
        TextSpanClickable clickableSpan2 = new TextSpanClickable(Color.parseColor("#D2A838"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(MyApplication.lang, "EN")) {
                    IntentStartA.toWebViewb(context, privatepolicy_title, ConstURL.WEB_URL_1002_EN);

                } else if (TextUtils.equals(MyApplication.lang, "VN")) {
                    IntentStartA.toWebViewb(context, privatepolicy_title, ConstURL.WEB_URL_1002_VN);
                } else if (TextUtils.equals(MyApplication.lang, "TH")) {
                    IntentStartA.toWebViewb(context, privatepolicy_title, ConstURL.WEB_URL_1002_TH);
                } else {
                    IntentStartA.toWebViewb(context, privatepolicy_title, ConstURL.WEB_URL_1002);
                }
            }
        });
        style.setSpan(clickableSpan2, xStartPos_2 - myvalue, xStartPos_2 + privatepolicy_title.length() + myvalue, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocol_text.setText(style);
        // The custom movement method is set after the text so that taps on the spans reach their
        // listeners.
        protocol_text.setMovementMethod(CustomMovementMethod.getInstance());


        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.login_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGoogleLoginSupported(context)) {
                    // Offers Google as the only provider and turns Smart Lock off.
                    Intent signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
                            .setAvailableProviders(
                                    Collections.singletonList(new AuthUI.IdpConfig.GoogleBuilder().build()))
                            .setIsSmartLockEnabled(false)
                            .setLogo(R.drawable.logo_c)
                            .build();
                    signInLauncher.launch(signInIntent);
                }
            }
        });
        // On API 34 and above the root view is padded by the navigation bar height. A zero inset
        // leaves the existing padding unchanged.
        if (Build.VERSION.SDK_INT >= 34) {
            View rootView = findViewById(android.R.id.content);
            if (rootView != null) {
                // Keep content above the bottom inset
                ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                        if (bottomInset > 0) {
                            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomInset);
                        }
                        return insets;
                    }
                });
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The status bar style is set again on every focus change, not only once in onCreate.
        StatusBarUtil.setLightStatusBar(this, true);
    }
}
