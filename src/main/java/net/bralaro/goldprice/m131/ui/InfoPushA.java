/*
 * Shows a received push message as a small transparent dialog. Each onStart, and each new intent,
 * passes the extras to routeJump, which copies them into fields and picks the layout. Type "1"
 * shows the news layout with a jump button, and any other type shows a plain message with one
 * confirm button. The jump button opens the article through IntentStartA.toNewsDetail with origin
 * "FXT2", and every exit goes through finishA, which finishes and then calls IntentStartA.openAPP.
 */
package net.bralaro.goldprice.m131.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseTransparentA;

public class InfoPushA extends BaseTransparentA {
    private TextView newsTitle, newsContent, newsCancel, newsJumpInfo;
    private View newsCenterLine;

    private String news_title;
    private String news_text, news_publish;
    private String open_url, open_action;

    private String type;
    private String news_id;
    private String open_activity;

    private Bundle bundle = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //标题栏设置
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // From API 34 the window draws behind the system bars with dark navigation-bar icons;
        // older versions use the layout-fullscreen and fullscreen flags and a transparent status
        // bar.
        if (Build.VERSION.SDK_INT >= 34) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
            insetsController.setAppearanceLightNavigationBars(true);
        } else {
            final View window = getWindow().getDecorView();
            window.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_push);

        newsTitle = findViewById(R.id.news_title);
        newsContent = findViewById(R.id.news_content);
        newsCancel = findViewById(R.id.news_cancel);
        newsCenterLine = findViewById(R.id.remind_line);
        newsJumpInfo = findViewById(R.id.confirm);

        // A click listener makes the title and content clickable, so taps on them are consumed
        // here and do nothing.
        findViewById(R.id.news_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.news_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        newsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishA();
            }
        });
        newsJumpInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAction();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reroutes with the new extras, which also become its intent for the
        // next onStart. Null extras keep the current content.
        if (intent != null && intent.getExtras() != null) {
            setIntent(intent);
            routeJump(intent.getExtras());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rerouting on every start means that returning to this screen rebuilds the content from
        // whatever intent is current.
        routeJump();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Finishing comes first, then IntentStartA.openAPP runs with this activity as the context.
     */
    private void finishA() {
        finish();
        IntentStartA.openAPP(this);
    }

    public void openAction() {
        // The article opens only for type "1" with a non-empty open_action; in every case the
        // screen then closes through finishA.
        if (!TextUtils.isEmpty(open_action) && "1".equals(type)) {
            IntentStartA.toNewsDetail(this, news_id, news_text, news_publish, "", "FXT2", "FXT2");
        }
        this.finishA();
    }

    /**
     * 推送消息路由
     */
    private void routeJump() {
        Bundle bundle = getIntent().getExtras();
        routeJump(bundle);
    }

    /**
     * A null bundle closes the screen at once. Otherwise every field is overwritten from the
     * bundle, and keys that are absent become null.
     */
    private void routeJump(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getString("type");
            open_action = bundle.getString("open_action");
            news_title = bundle.getString("news_title");
            news_text = bundle.getString("news_text");
            open_url = bundle.getString("open_url");
            open_activity = bundle.getString("open_activity");
            this.bundle = bundle;
            // The content view is null-checked here, while the title and buttons below are used
            // without a check.
            if (newsContent != null) {
                newsContent.setText((news_text));
            }
            if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                news_id = bundle.getString("nid");
                news_publish = bundle.getString("publish");
                // A missing or empty publish time is replaced by the current Unix time from
                // TimeUtils.
                if (news_publish == null || news_publish.equals("")) {
                    news_publish = TimeUtils.getUnixTime(this);
                }
                newsTitle.setText("资讯");
                jumpInfoVisible();
            } else {
                newsTitle.setText("消息");
                jumpInfoGone();
            }
        } else {
            finishA();
        }
    }

    private void jumpInfoGone() {
        newsCancel.setText("确定");
        newsJumpInfo.setVisibility(View.GONE);
        newsCenterLine.setVisibility(View.GONE);
    }

    private void jumpInfoVisible() {
        newsCancel.setText("取消");
        newsJumpInfo.setVisibility(View.VISIBLE);
        newsCenterLine.setVisibility(View.VISIBLE);

    }
}
