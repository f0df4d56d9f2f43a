/*
 * Works as a menu page. One click listener checks the tapped row's id and opens the
 * notification-sound page, the push-tag page or the app-message list. Each opens through
 * IntentStartA.toA, and the home arrow closes the page.
 */
package net.bralaro.goldprice.m152.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.ui.BaseACA;

/**
 * App settings from the "Me" page: notification and alert sounds, push tags, app messages.
 */
public class AppSettingA extends BaseACA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        setTitleBar(getString(R.string.app_setting_title));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single listener serves all three rows. A view with any other id does nothing.
                int id = v.getId();
                if (id == R.id.rl_notify_setting) {
                    IntentStartA.toA(getContext(), AppSettingNotifyA.class);
                } else if (id == R.id.rl_push_setting) {
                    IntentStartA.toA(getContext(), AppPushSettingA.class);
                } else if (id == R.id.rl_app_message) {
                    IntentStartA.toA(getContext(), AppMessageA.class);
                }
            }
        };
        findViewById(R.id.rl_notify_setting).setOnClickListener(listener);
        findViewById(R.id.rl_push_setting).setOnClickListener(listener);
        findViewById(R.id.rl_app_message).setOnClickListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
