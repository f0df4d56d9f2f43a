/*
 * Shows one switch row for each of three push tags, plus a row that sends a test push. Row i takes
 * its label from Const152.UMENG_TAG_MSG[i] and its stored state from SettingSP under
 * Const152.UMENG_TAG_S[i]. Tapping a row flips the stored value, and the check view is redrawn
 * from storage, so the screen always shows what was saved. The test row marks itself selected
 * while NotifyApnspushUtils.doTest runs and unmarks itself when its callback returns.
 */
package net.bralaro.goldprice.m152.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadAsyncTaskEndStr;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m152.data.Const152;
import net.bralaro.goldprice.m152.tools.NotifyApnspushUtils;
import net.bralaro.goldprice.m152.tools.SettingSP;

/**
 * Push settings: a switch per push tag (news, calendar indicators, price alerts; Const152) kept
 * in SettingSP, and a row that sends a test push to this device.
 */
public class AppPushSettingA extends BaseACA {
    TextView title;
    Toolbar myAwesomeToolbar;
    TextView check1, check2, check3, checkTest;
    TextView info1, info2, info3, infoTest;
    LinearLayout layout1, layout2, layout3, layoutTest;

    /**
     * Kept as a field so showCheck can reach a row's check view by the same index as the Const152
     * arrays.
     */
    private TextView[] checks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_push_setting);
        title = findViewById(R.id.title);
        myAwesomeToolbar = findViewById(R.id.my_awesome_toolbar);
        check1 = findViewById(R.id.check_1);
        info1 = findViewById(R.id.info_1);
        layout1 = findViewById(R.id.layout_1);
        check2 = findViewById(R.id.check_2);
        info2 = findViewById(R.id.info_2);
        layout2 = findViewById(R.id.layout_2);
        check3 = findViewById(R.id.check_3);
        info3 = findViewById(R.id.info_3);
        layout3 = findViewById(R.id.layout_3);
        checkTest = findViewById(R.id.check_test);
        infoTest = findViewById(R.id.info_test);
        layoutTest = findViewById(R.id.layout_test);

        setSupportActionBar(myAwesomeToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title.setText(getString(R.string.app_push_setting_title));

        checks = new TextView[]{check1, check2, check3};
        TextView[] infos = {info1, info2, info3};
        LinearLayout[] layouts = {layout1, layout2, layout3};
        // Runs for three rows, so both Const152 arrays need at least three entries. Their order
        // must match the layout rows.
        for (int i = 0; i < checks.length; i++) {
            infos[i].setText(Const152.UMENG_TAG_MSG[i]);
            // A final copy of the loop index for the click listener to capture.
            final int index = i;
            layouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = Const152.UMENG_TAG_S[index];
                    // Reads the stored switch and writes its opposite. showCheck then reads it
                    // back, so the check view follows storage and not a separate copy.
                    SettingSP.setNotifyswitch(AppPushSettingA.this, tag, !SettingSP.getNotifyswitch(AppPushSettingA.this, tag));
                    showCheck(index);
                }
            });
            showCheck(i);
        }
        layoutTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    /**
     * The selected state stands for "on" and comes straight from SettingSP.
     */
    private void showCheck(int index) {
        checks[index].setSelected(SettingSP.getNotifyswitch(this, Const152.UMENG_TAG_S[index]));
    }

    // 测试推送
    public void onViewClicked(View view) {
        // Only the test row acts here. Any other view passed in is ignored.
        if (view.getId() == R.id.layout_test) {
            // Shown as selected for the length of the test. The callback clears it whatever the
            // result string holds.
            checkTest.setSelected(true);
            NotifyApnspushUtils.doTest(this, new LoadAsyncTaskEndStr() {
                @Override
                public void loadEnd(String result) {
                    // NotifyApnspushUtils has shown the outcome.
                    checkTest.setSelected(false);
                }
            });
        }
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
