/*
 * Shows the notification sound choice and makes sure system notifications are on for the app.
 * initSounds checks the radio button whose child position equals the stored sound index, and its
 * listener maps the checked id back to an index in rbIds, stores it and passes it to playSounds.
 * Each onResume checks whether notifications are enabled, and if not, shows a dialog that cannot
 * be dismissed by tapping outside. That dialog either opens the app's system details page or
 * closes this screen.
 */
package net.bralaro.goldprice.m152.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m152.tools.SettingSP;
import net.bralaro.goldprice.m152.tools.SettingUtils;

public class AppSettingNotifyA extends BaseACA {
    private Context context;
    private SwitchCompat[] newsSwitch;
    /**
     * On a message with what 273, switches every entry in newsSwitch on.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 273){
                for (int i = 0; i < newsSwitch.length; i++) {
                    newsSwitch[i].setChecked(true);
                }
            }
        }
    };

    /**
     * 使当前Activity跳转至系统通知设置页
     */
    private void goToSet() {
        // This action opens the system details page, and the "package:" URI with getPackageName()
        // selects this app's own page.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * The position of an id here is the number that gets stored, so it must follow the order of
     * the buttons in rgSounds.
     */
    private int rbIds[] = {
            R.id.rb_notifyImportance,R.id.rb_ring,R.id.rb_noload,R.id.rb_get,
            R.id.rb_alipay,R.id.rb_push,R.id.rb_xiaomi};
   private int sounds[] = {
            R.raw.notifyizing,R.raw.notifyizing,R.raw.ring,R.raw.nog,
            R.raw.get,R.raw.apipay,R.raw.push1};


    private void initSounds(){
        RadioGroup radioGroup = findViewById(R.id.rgSounds);

        int alertSounds = SettingSP.getAlertNotifySounds(context);

        // The stored value is used as a child position, not a view id, so with index 2 the third
        // child of rgSounds is checked.
        RadioButton viewById = (RadioButton)radioGroup.getChildAt(alertSounds);
        viewById.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // If checkedId is not in rbIds, position stays 0 and the first sound is stored.
                int position = 0;
                for (int i = 0; i < rbIds.length; i++) {
                    if (checkedId == rbIds[i]) {
                        position = i;
                        break;
                    }
                }
                SettingSP.setAlertNotifySounds(context,position);
                playSounds(position);
            }
        });
    }

    private void playSounds(int position) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting_notify);
        context = AppSettingNotifyA.this;
        initSounds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings page, so the dialog comes
        // back until notifications are enabled.
        if (!SettingUtils.isNotificationEnabled(context)) {
            showDialogToSettings(getContext());
        }
    }

    public void showDialogToSettings(Context context) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("　　请前往系统设置开启本应用通知")
                .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Leaves this screen open, so the check in onResume runs again when the user comes
                // back.
                goToSet();

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling also finishes the screen, so it cannot be used while notifications
                // stay off.
                dialogInterface.cancel();
                finish();
            }
        }).setCancelable(false).create().show();
    }

}
