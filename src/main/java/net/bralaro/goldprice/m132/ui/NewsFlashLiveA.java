/*
 * Screen that hosts the news-flash sliding fragment and controls the life of the live service.
 * onCreate passes the launching intent's extras to the fragment. onResume starts the service when
 * either the in-process static flag or the stored preference flag is unset, then sets both.
 * onDestroy stops the service and clears both flags. The hint banner is shown according to
 * Hint2OpenUtils, and its two buttons hide it while recording different choices.
 */
package net.bralaro.goldprice.m132.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m110.tools.Hint2OpenUtils;
import net.bralaro.goldprice.m132.fragment.NewsFlashSlidingF;
import net.bralaro.goldprice.m132.tools.NewsLiveUtil;

public class NewsFlashLiveA extends BaseACA {
    private Context context;
    private View hint2open;
    /**
     * Static, so it outlives the activity instance but resets when the process dies while the
     * preference persists. That is why onResume checks both flags.
     */
    private static boolean serviceStartedInProcess;

    private void setThemeModeChange() {
        this.setNotifyWindowColor(R.color.sky_blue_day);
        findViewById(R.id.title_view).setBackgroundResource(R.drawable.gradient_orgin_sky_blue_day);
        ((TextView)findViewById(R.id.tv_back)).setTextColor(getResources().getColor(R.color.white));
        ((TextView)findViewById(R.id.title_text)).setTextColor(getResources().getColor(R.color.common_mid_deep));
        ((TextView)findViewById(R.id.header_right_text)).setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 退出当前activity
     */
    private void exitActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
        super.onBackPressed();
    }

    /**
     * Dispatches on the view id. The close and never buttons both hide the banner but record
     * different choices.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            Hint2OpenUtils.getInstance().setHintClose(context);
            findViewById(R.id.hint2open).setVisibility(View.GONE);
        }
        else if (id == R.id.tv_never) {
            Hint2OpenUtils.getInstance().setHint2OpneNener(context);
            findViewById(R.id.hint2open).setVisibility(View.GONE);
        }
        else if (id == R.id.back) {
            exitActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aca_a_newsflashlive);
        // Kept for use in the click handlers and in onResume.
        context = this;
        hint2open = findViewById(R.id.hint2open);

        setThemeModeChange();

        Fragment f = new NewsFlashSlidingF();
        // The extras may be null when the activity is launched without any, and the fragment then
        // receives no arguments.
        Bundle bundle = getIntent().getExtras();
        f.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.name_container, f)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also runs when the activity is recreated, after which the next onResume starts the
        // service again because both flags were cleared.
        NewsLiveUtil.killAllService(getContext());
		NewsLiveUtil.setTtsServerStartSP(getContext(), false);
        serviceStartedInProcess = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //启动新闻快讯的udp相关服务
        if (!serviceStartedInProcess || !NewsLiveUtil.isTtsServerStartSP(context)) {
            NewsLiveUtil.startAllService(context, 0);
            NewsLiveUtil.setTtsServerStartSP(getContext(), true);
            serviceStartedInProcess = true;
        }
        // Re-evaluated on every resume, so a choice made elsewhere takes effect on return.
        hint2open.setVisibility(Hint2OpenUtils.getInstance().isHintVisibilityView(context) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
