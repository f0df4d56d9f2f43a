/*
 * Lets the user set price alerts on one instrument, identified by an exchange code and an
 * instrument code. Each of three tiers (A, B and C) has a price-above field, a price-below field
 * and a change-rate field, each with its own switch. onCreate reads the instrument from the Intent
 * extras, wires the views, and then either checks the local record and refreshes it from the
 * server through getSingleAlertInfo, or fetches a quote on a worker thread through MyListTask.
 * Both paths end in showData, which the handler runs as message 902. Live quotes arrive through
 * the OnUDPListener callbacks and are redrawn by showNew on the handler. submit validates the
 * fields with checkTextData, sends them to the server and mirrors them into the local table. Tiers
 * B and C, and app-plus-WeChat push, are open only when isVIP is set.
 */
package net.bralaro.goldprice.m127.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.umeng.ConfigUmengSP;
import net.bralaro.goldprice.m000.version.ApkTools;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.db.DBManager_PA;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m127.data.AlertPrice;
import net.bralaro.goldprice.m127.data.SingleAlert;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.SettingSP;
import net.bralaro.goldprice.m152.tools.SettingUtils;

import rx.Observable;
import rx.Subscriber;

public class AlertPriceA extends BaseACA implements OnUDPListener {

    EditText alertpricechange100b_et;
    EditText alertpricechange100c_et;
    /**
     * Local record for this code, loaded in showData. submit reads its old switch states and is
     * reached only after this has been set, because onClick guards the call.
     */
    private AlertPrice alertPriceShow;
    /**
     * Each *_state flag mirrors one switch and is written only by that switch's listener. Tier A
     * switches always update their flag. For tiers B and C the listener updates the flag only when
     * isVip() is true, so those flags stay false for non-VIP users.
     */
    private boolean alertpriceaboveb_state;
    SwitchCompat alertpriceaboveb_cb;
    EditText alertpriceabovea_et;
    private boolean alertpriceabovec_state;
    SwitchCompat alertpriceabovec_cb;
    EditText alertpriceabovec_et;
    private boolean alertpricebelowa_state;
    SwitchCompat alertpricebelowb_cb;
    EditText alertpricebelowc_et;
    SwitchCompat alertpricebelowc_cb;
    private boolean alertpricechange100a_state;
    SwitchCompat alertpricechange100a_cb;
    EditText alertpricechange100a_et;
    private boolean alertpricechange100b_state;
    SwitchCompat alertpricechange100b_cb;
    EditText alertpriceaboveb_et;
    SwitchCompat alertpricechange100c_cb;
    private boolean alertpricechange100c_state;
    private boolean alertpriceabovea_state;
    SwitchCompat alertpriceabovea_cb;
    private boolean alertpricebelowb_state;
    SwitchCompat alertpricebelowa_cb;
    EditText alertpricebelowb_et;
    private boolean alertpricebelowc_state;
    EditText alertpricebelowa_et;
    /**
     * Formatter for the instrument's decimal count. showNew does nothing until this is set, which
     * happens in updateData or setDefaultData.
     */
    private DecimalFormat df_base;
    private DBManager_PA dbManager;
    /**
     * Last price as a string. It comes from the "price" extra or from updateData, and it is the
     * base for the default thresholds and for the above/below checks.
     */
    private String price;
    private float updown;
    private float updownrate;
    private float timeNow_last;
    LinearLayout ll_remind;
    LinearLayout ll_warn_setting_vip;
    RadioButton rb_push_app;
    RadioButton rb_push_wechat;
    RadioButton rb_push_app_wechat;
    TextView name_tv;
    TextView code_tv;
    TextView price_tv;
    TextView change_tv;
    TextView change100_tv;
    TextView openAlert;
    /**
     * The exchange code and instrument code are both used to filter incoming quotes and to key
     * server requests. The local table is looked up by code alone.
     */
    private String excode;
    private String excode_name;
    private String code;
    private String code_name;
    private String df;
    private String change;
    private String change100;
    private float lastClose;
    /**
     * Market type from ParseMarketString. "2" makes updateData take the last settlement price as
     * the reference, and any other value takes the last close.
     */
    private String typeUd = "1";
    private Context context;
    /**
     * "alertbox" hides the link to the alert manager.
     */
    private String come4 = "";
    private String flag = "hq";
    /**
     * appPush and wechatPush are "1"/"0" flags sent with submit and stored as napp/nwx. The radio
     * handlers, setAlertType and showData keep them in step with the chosen radio button.
     */
    private String remindType = "app";
    private String appPush = "1";
    private String wechatPush = "0";
    /**
     * Bound WeChat openid, read in onCreate. When it is empty, WeChat and app-plus-WeChat push
     * cannot be chosen.
     */
    private String wxopenid = "";
    private boolean isVIP = false;
    /**
     * Price step between the default thresholds of adjacent tiers. setDefaultData picks 0.1 below
     * 4 decimals and 0.01 otherwise.
     */
    private float def_diff_value = 0.1f;
    /**
     * Default change-rate texts for tiers A, B and C, shown by setDefaultData.
     */
    private String def_rangea = "0.02";
    private String def_rangeb = "0.03";
    private String def_rangec = "0.04";
    /**
     * Server id of the stored alert. It stays empty until a record is loaded, and reset refuses to
     * act while it is empty.
     */
    private String warn_id = "";
    /**
     * Neutral colour used by showNew when the price equals the reference close. upColor and
     * downColor are set by setUpDownColorMode.
     */
    private int textColor = R.color.text751;
    private int upColor;
    private int downColor;
    /**
     * Main-thread dispatcher. 0 finishes the screen after a successful submit, 902 runs showData
     * once data is ready, 913 redraws a pushed quote, 914 ends the price flash, and 962 starts
     * quote streaming for this instrument with this activity as listener.
     */
    final Handler handler = new Handler() {
        @Override
		public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    ((AppCompatActivity) getContext()).finish();
                    break;
                case 902:
                    showData();
                    break;
                case 913:
                    showNew((PriceData) msg.obj);
                    break;
                case 914:
                    bg_resume();
                    break;
                case 962:
                    PriceUpData.getInstance().initDate(context, excode, code, AlertPriceA.this);
                    break;
            }
        }
    };
    /**
     * Push-type buttons in order: app only (0), WeChat only (1), app plus WeChat (2). The indexes
     * match the values saved with PriceSettingSP.setAlertPushType.
     */
    private RadioButton[] radioButtons;
    /**
     * Read from SettingSP in onCreate. The value 2 turns off the flash in showNew, and -1 is the
     * value before it is read.
     */
    private int udpPromptMode = -1;
    private int upDownColorMode = 0;//涨跌色模式（红涨绿跌、绿涨红跌）：0，1
    /**
     * Decimal places allowed in the price fields. setDefaultData sets it, and limitEditText trims
     * to it.
     */
    private int df_int;//小数初始位

    @Override
    public void onUDP_push(String mReceiveString) {
        PriceData priceData = null;
        if (mReceiveString.indexOf("{") >= 0 && mReceiveString.indexOf("}") >= 0) {
            priceData = Str2Obj.getTimeNowUDPString(getContext(), mReceiveString);
        }
        onUDP_push(priceData);
    }

    @Override
    public void onUDP_push(PriceData priceData) {

        if (priceData != null && !TextUtils.isEmpty(priceData.getPrice_code()) && code.equals(priceData.getPrice_code()) && !TextUtils.isEmpty(priceData.getPrice_excode()) && excode.equals(priceData.getPrice_excode())) {

            Message msg = handler.obtainMessage();
            msg.what = 913;
            msg.obj = priceData;
            handler.sendMessage(msg);
        }
    }

    /**
     * Ends the flash started in showNew by restoring full opacity. It runs as message 914, 100 ms
     * after the fade.
     */
    private void bg_resume() {
        try {
            price_tv.setAlpha(1f);
        } catch (Exception e2) {
        }
    }

    /**
     * Validates one tier. Each field is checked only when its switch is on, and the first failure
     * shows a toast and returns false. The update_* flags mark fields loaded from a stored record,
     * and old_* holds that record's states.
     */
    private boolean checkTextData(String above, String below, String change100, boolean check_above_state, boolean check_below_state, boolean check_change100_state, boolean update_above_state, boolean update_below_state, boolean update_change100_state, boolean old_above_state, boolean old_below_state, boolean old_change100_state) {

        if (check_above_state) {
            if (TextUtils.isEmpty(above)) {
                MyApplication.setToast("涨到的价格 没有填写");
                return false;
            }
            // A literal "0" passes only when a stored record exists and this field was on in it.
            if ("0".equals(above) && (alertPriceShow == null || !old_above_state)) {
                MyApplication.setToast("涨到的价格 必须大于0");
                return false;
            }
            // The range check is skipped only for a loaded field whose value parses to 0. For
            // price 100, above 100 or 1001 fails, while 100.5 and 1000 pass.
            if (!update_above_state || (update_above_state && FormatUtils.parseDouble(above) != 0)) {
                if (FormatUtils.parseDouble(price) >= FormatUtils.parseDouble(above)) {
                    MyApplication.setToast("涨到的价格 应该比现价高");
                    return false;
                }

                if (FormatUtils.parseDouble(price) * 10 < FormatUtils.parseDouble(above)) {
                    MyApplication.setToast("涨到的价格 不能超过当前价格的10倍");
                    return false;
                }
            }
        }
        if (check_below_state) {
            if (TextUtils.isEmpty(below)) {
                MyApplication.setToast("跌到的价格 没有填写");
                return false;
            }
            // The below field follows the same "0" rule as the above field, and it has no lower
            // bound besides being under the price.
            if ("0".equals(below) && (alertPriceShow == null || !old_below_state)) {
                MyApplication.setToast("跌到的价格 必须大于0");
                return false;
            }
            // With price 100, a below value of 100 or 120 fails and 99.9 passes.
            if (!update_below_state || (update_below_state && FormatUtils.parseDouble(below) != 0)) {
                if (FormatUtils.parseDouble(price) <= FormatUtils.parseDouble(below)) {
                    MyApplication.setToast("跌到的价格 应该比现价低");
                    return false;
                }
            }
        }
        if (check_change100_state) {
            if (TextUtils.isEmpty(change100)) {
                MyApplication.setToast("涨跌幅 没有填写");
                return false;
            }
            // The change rate must be filled in, must not be the literal "0" unless loaded from an
            // enabled stored field, and must be under 100. For example, 99.99 passes and 100
            // fails.
            if ("0".equals(change100) && (alertPriceShow == null || !old_change100_state)) {
                MyApplication.setToast("涨跌幅 必须大于0");
                return false;
            }
            if (Float.parseFloat(change100) >= 100) {
                MyApplication.setToast("涨跌幅 应不大于100");
                return false;
            }
        }

        return true;
    }

    /**
     * Runs updateData for "excode|code" on the shared thread pool. MyListTask then posts 902 so
     * that showData runs.
     */
    private void doListTask(String excode) {

        new MyListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{excode, null, null});
    }

    private void findView() {

        openAlert = findViewById(R.id.openAlert);
        name_tv = findViewById(R.id.name_tv);
        code_tv = findViewById(R.id.code_tv);
        price_tv = findViewById(R.id.price_tv);
        change_tv = findViewById(R.id.change_tv);
        change100_tv = findViewById(R.id.change100_tv);
        ll_remind = findViewById(R.id.ll_remind);
        ll_warn_setting_vip = findViewById(R.id.ll_warn_setting_vip);
        rb_push_app = findViewById(R.id.rb_push_app);
        rb_push_wechat = findViewById(R.id.rb_push_wechat);
        rb_push_app_wechat = findViewById(R.id.rb_push_app_wechat);

        alertpriceabovea_et = findViewById(R.id.alertpriceabovea_et);
        alertpricebelowa_et = findViewById(R.id.alertpricebelowa_et);
        alertpricechange100a_et = findViewById(R.id.alertpricechange100a_et);
        alertpriceabovea_cb = findViewById(R.id.alertpriceabovea_cb);
        alertpricebelowa_cb = findViewById(R.id.alertpricebelowa_cb);
        alertpricechange100a_cb = findViewById(R.id.alertpricechange100a_cb);
        alertpriceaboveb_et = findViewById(R.id.alertpriceaboveb_et);
        alertpricebelowb_et = findViewById(R.id.alertpricebelowb_et);
        alertpricechange100b_et = findViewById(R.id.alertpricechange100b_et);
        alertpriceaboveb_cb = findViewById(R.id.alertpriceaboveb_cb);
        alertpricebelowb_cb = findViewById(R.id.alertpricebelowb_cb);
        alertpricechange100b_cb = findViewById(R.id.alertpricechange100b_cb);
        alertpriceabovec_et = findViewById(R.id.alertpriceabovec_et);
        alertpricebelowc_et = findViewById(R.id.alertpricebelowc_et);
        alertpricechange100c_et = findViewById(R.id.alertpricechange100c_et);
        alertpriceabovec_cb = findViewById(R.id.alertpriceabovec_cb);
        alertpricebelowc_cb = findViewById(R.id.alertpricebelowc_cb);
        alertpricechange100c_cb = findViewById(R.id.alertpricechange100c_cb);
    }

    /**
     * Styles the push buttons and wires every input. It must run before initSetData, because
     * showData's setText and setChecked calls go through the watchers and listeners set here.
     */
    private void initSetAlertView() {
        if (isVIP) {
            rb_push_app.setTextColor(getContext().getColor(R.color.text649));
            rb_push_app.setBackgroundResource(R.drawable.radio_left_vip);
            rb_push_wechat.setTextColor(getContext().getColor(R.color.text649));
            rb_push_wechat.setBackgroundResource(R.drawable.radio_middle_vip);
            rb_push_app_wechat.setTextColor(getContext().getColor(R.color.text649));
            rb_push_app_wechat.setBackgroundResource(R.drawable.radio_right_vip);
        } else {
            // Non-VIP buttons use colour and background selectors, which show the checked state.
            // VIP buttons get fixed colours and backgrounds.
            rb_push_app.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.bg626_bg622));
            rb_push_app.setBackgroundResource(R.drawable.select_radio_left);
            rb_push_wechat.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.bg626_bg622));
            rb_push_wechat.setBackgroundResource(R.drawable.select_radio_middle);
            rb_push_app_wechat.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.bg626_bg622));
            rb_push_app_wechat.setBackgroundResource(R.drawable.select_radio_right);
        }

        // App-only push is always allowed, and it is saved as push type 0.
        rb_push_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_push_app.setChecked(true);
                rb_push_wechat.setChecked(false);
                rb_push_app_wechat.setChecked(false);
                appPush = "1";
                wechatPush = "0";
                PriceSettingSP.setAlertPushType(context, 0);
            }
        });
        // WeChat-only push needs a bound openid. Without one, the button is unchecked again and a
        // toast explains why.
        rb_push_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(wxopenid)) {
                    rb_push_app.setChecked(false);
                    rb_push_wechat.setChecked(true);
                    rb_push_app_wechat.setChecked(false);
                    appPush = "0";
                    wechatPush = "1";
                    PriceSettingSP.setAlertPushType(context, 1);
                } else {
                    rb_push_wechat.setChecked(false);
                    MyApplication.setToast(getString(R.string.price_warn_setalert_pushtype_wechat_no));
                }
            }
        });
        // App-plus-WeChat push needs both VIP and a bound openid. Otherwise the button is
        // unchecked, and a toast appears only when the openid is missing.
        rb_push_app_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVip()) {
                    if (!TextUtils.isEmpty(wxopenid)) {
                        rb_push_app.setChecked(false);
                        rb_push_wechat.setChecked(false);
                        rb_push_app_wechat.setChecked(true);
                        appPush = "1";
                        wechatPush = "1";
                        PriceSettingSP.setAlertPushType(context, 2);
                    } else {
                        rb_push_app_wechat.setChecked(false);
                        MyApplication.setToast(getString(R.string.price_warn_setalert_pushtype_wechat_no));
                    }
                } else {
                    rb_push_app_wechat.setChecked(false);
                }
            }
        });
        //C1
        alertpriceabovea_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                limitEditText(s);
            }
        });

        alertpricebelowa_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                limitEditText(s);
            }
        });
        alertpricechange100a_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                limitEditTextdf2(s);
            }
        });
        // Tier A switches write their flags without any VIP check.
        alertpriceabovea_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alertpriceabovea_state = isChecked;
            }
        });
        alertpricebelowa_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alertpricebelowa_state = isChecked;
            }
        });
        alertpricechange100a_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alertpricechange100a_state = isChecked;
            }
        });
        //C2
        alertpriceaboveb_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                limitEditText(s);
            }
        });

        alertpricebelowb_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                limitEditText(s);
            }
        });
        alertpricechange100b_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                limitEditTextdf2(s);
            }
        });
        // For a non-VIP user, turning on a tier B or C switch calls setChecked(false). That call
        // runs this listener again with false, which again changes nothing, so the switch simply
        // snaps back off and its flag stays false.
        alertpriceaboveb_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isVip()) {
                    alertpriceaboveb_state = isChecked;
                } else {
                    alertpriceaboveb_cb.setChecked(false);
                }
            }
        });
        alertpricebelowb_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isVip()) {
                    alertpricebelowb_state = isChecked;
                } else {
                    alertpricebelowb_cb.setChecked(false);
                }
            }
        });
        alertpricechange100b_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isVip()) {
                    alertpricechange100b_state = isChecked;
                } else {
                    alertpricechange100b_cb.setChecked(false);
                }
            }
        });
        //C3
        alertpriceabovec_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                limitEditText(s);
            }
        });

        alertpricebelowc_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                limitEditText(s);
            }
        });
        alertpricechange100c_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                limitEditTextdf2(s);
            }
        });
        alertpriceabovec_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isVip()) {
                    alertpriceabovec_state = isChecked;
                } else {
                    alertpriceabovec_cb.setChecked(false);
                }
            }
        });
        alertpricebelowc_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isVip()) {
                    alertpricebelowc_state = isChecked;
                } else {
                    alertpricebelowc_cb.setChecked(false);
                }
            }
        });
        alertpricechange100c_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isVip()) {
                    alertpricechange100c_state = isChecked;
                } else {
                    alertpricechange100c_cb.setChecked(false);
                }
            }
        });
    }


    /**
     * Creates the table helper that every later DB call uses. When a price came in the Intent, the
     * local record decides the path: no stored code shows the screen at once, and a stored code
     * refreshes it from the server first. Without a price, a quote is fetched first.
     */
    private void initSetData() {

        dbManager = new DBManager_PA(this);
        if (price != null) {
            dbManager.openDB();
            AlertPrice alertPrice = dbManager.query4res(code);
            dbManager.closeDB();
            if (alertPrice.getCode() == null) {
                showData();
            } else {
                getSingleAlertInfo();
            }
        } else {
            doListTask(excode + "|" + code);
        }
    }

    private boolean isVip() {
        if (isVIP) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on MyListTask's worker thread and fetches the quote synchronously. The request is
     * signed with an MD5 key over user, instrument pair and time, and "|" is URL-encoded as %7C.
     * Only the first parsed quote is used. A throw here, for example from an empty list, is caught
     * by doInBackground, and 902 is still posted.
     */
    private void updateData(String excode_code) {
        String domain = ConstURL.getMarketDomain(context);
        String time = TimeUtils.getUnixTime(getContext());
        String user = AccountTools.getUserUnionid(context);

        String key = TimeUtils.getMd5Key(user + excode_code + time);
        String urlMarket = HQ_NET.getUrlMarketCustom(domain, user, excode_code, time, key);
        urlMarket = urlMarket.replace("|", "%7C");
        String str4Net = NetUtils.getStr4Net(urlMarket);
        List<PriceData> listPriceData = Str2Obj.getPriceData4json(getContext(), str4Net, false);
        PriceData priceData = listPriceData.get(0);
        if (priceData != null) {
            price = priceData.getPrice_last();
            change = priceData.getPrice_updown();
            change100 = priceData.getPrice_updownrate() + "%";
            df = priceData.getPrice_Decimal();
            df_base = FormatUtils.getDecimalFormat(df);
            typeUd = ParseMarketString.getMarketUd(context, excode);
            // The reference close that showNew compares against is the last settlement price for
            // market type "2" and the last close otherwise.
            if (checkTypeUd()) {
                lastClose = FormatUtils.getFloat(priceData.getPrice_lastsettle());
            } else {
                lastClose = FormatUtils.getFloat(priceData.getPrice_lastclose());
            }
        }

    }

    /**
     * Filters the price fields. A leading "00" loses its second zero, and a leading "." is
     * removed. With df_int 0 any "." is removed, and otherwise one digit past df_int is cut. With
     * df_int 2, "12.345" becomes "12.34". Each deletion fires afterTextChanged again, so longer
     * surpluses are trimmed one character at a time.
     */
    private void limitEditText(Editable editableText) {
        String str = editableText.toString();
        int a = str.indexOf(".");
        int b = str.indexOf("0");
        if (b == 0 && str.indexOf("0", 1) == 1) {
            editableText.delete(1, 2);
            return;
        }
        if (a < 0) {
            return;
        }
        if (a == 0) {
            editableText.delete(0, 1);
            return;
        }
        if (df_int > 0) {
            int charAfterSize = str.length() - a - 1;
            if (charAfterSize > df_int) {
                editableText.delete(a + df_int + 1, a + df_int + 2);
            }
        } else {
            editableText.delete(a, a + 1);
        }
    }

    /**
     * Same trimming for change rates, with a fixed two decimals and no leading-zero rule. For
     * example, "1.234" becomes "1.23" and ".5" becomes "5".
     */
    private void limitEditTextdf2(Editable editableText) {
        String str = editableText.toString();
        int a = str.indexOf(".");
        int b = str.indexOf("0");
        if (a < 0) {
            return;
        }
        if (a == 0) {
            editableText.delete(0, 1);
            return;
        }
//小数点后最多保留两位
        int charAfterSize = str.length() - a - 1;
        if (charAfterSize > 2) {
            editableText.delete(a + 3, a + 4);
        }
    }

    /**
     * Deletes the server alert with id warn_id. Errors are ignored. Only a response code of "0"
     * removes the local row, shows the server message (or a default text when it is empty) and
     * clears the form through resetView.
     */
    private void reset() {
        if (!TextUtils.isEmpty(warn_id)) {
            String user = AccountTools.getUserUnionid(getContext());
            String time = TimeUtils.getUnixTime(getContext());
            String key = TimeUtils.getMd5Key(user + warn_id + time);

            Observable<RestModel.CommonResponse> responseObservable = RetrofitAppManager.getInstance()
                    .init(getContext(), ConstURL.getMarketAlterDomain(getContext()))
                    .deleteSingleAlert("831", "632", user, warn_id, time, key);
            RxJavaUtil.rxIoAndMain(responseObservable, new Subscriber<RestModel.CommonResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(RestModel.CommonResponse commonResponse) {
                    // The delete call returns later, so it checks that the activity's context is
                    // still set before touching the views.
                    if (getHostContext(AlertPriceA.this) != null) {
                        if (commonResponse != null && TextUtils.equals("0", commonResponse.getCode())) {
                            dbManager.openDB();
                            if (dbManager.query(code)) {
                                dbManager.deleteItem(excode, code);
                            }
                            dbManager.closeDB();

                            if (TextUtils.isEmpty(commonResponse.getMsg())) {
                                MyApplication.setToast("预警重置成功");
                            } else {
                                MyApplication.setToast(commonResponse.getMsg());
                            }
                            resetView();
                        }
                    }
                }
            });
        } else {
            MyApplication.setToast("未查找到相关预警记录");
        }
    }

    /**
     * Returns the form to a no-alert state. Clearing the switches runs their listeners, which set
     * every *_state flag to false. setDefaultData then refills the fields around the current
     * price.
     */
    private void resetView() {
        warn_id = "";
        update_A_alertpriceabove_state = false;
        update_A_alertpricebelow_state = false;
        update_A_alertpricechange100_state = false;
        update_B_alertpriceabove_state = false;
        update_B_alertpricebelow_state = false;
        update_B_alertpricechange100_state = false;
        update_C_alertpriceabove_state = false;
        update_C_alertpricebelow_state = false;
        update_C_alertpricechange100_state = false;
        alertpriceabovea_cb.setChecked(false);
        alertpricebelowa_cb.setChecked(false);
        alertpricechange100a_cb.setChecked(false);
        alertpriceaboveb_cb.setChecked(false);
        alertpricebelowb_cb.setChecked(false);
        alertpricechange100b_cb.setChecked(false);
        alertpriceabovec_cb.setChecked(false);
        alertpricebelowc_cb.setChecked(false);
        alertpricechange100c_cb.setChecked(false);
        setDefaultData();
    }

    /**
     * Falls back to app-only push and saves type 0.
     */
    private void setAlertType() {
        radioButtons[0].setChecked(true);
        appPush = "1";
        wechatPush = "0";
        PriceSettingSP.setAlertPushType(context, 0);
    }

    /**
     * Fills the fields with defaults derived from price. With df "2" and price 1800.5, the step is
     * 0.1, so A/B/C above are about 1800.6, 1800.7 and 1800.8, and below are about 1800.4, 1800.3
     * and 1800.2. df_int is set before setText, so the watchers trim float digits beyond df
     * decimals.
     */
    private void setDefaultData() {
        if (TextUtils.isEmpty(df)) {
            df = "2";
        }
        df_base = FormatUtils.getDecimalFormat(df);
        df_int = FormatUtils.getInt(df);
        if (df_int < 4) {
            def_diff_value = 0.1f;
        } else {
            def_diff_value = 0.01f;
        }
//        初始化默认值：小数位数小于4位时价格步长为0.1，否则为0.01；涨跌幅使用固定默认值
        float def_A_above = FormatUtils.getFloat(price) + ((1) * def_diff_value);
        float def_B_above = FormatUtils.getFloat(price) + ((2) * def_diff_value);
        float def_C_above = FormatUtils.getFloat(price) + ((3) * def_diff_value);
        float def_A_below = FormatUtils.getFloat(price) - ((1) * def_diff_value);
        float def_B_below = FormatUtils.getFloat(price) - ((2) * def_diff_value);
        float def_C_below = FormatUtils.getFloat(price) - ((3) * def_diff_value);
        alertpriceabovea_et.setText("" + def_A_above);
        alertpricebelowa_et.setText("" + def_A_below);
        alertpricechange100a_et.setText("" + def_rangea);
        alertpriceaboveb_et.setText("" + def_B_above);
        alertpricebelowb_et.setText("" + def_B_below);
        alertpricechange100b_et.setText("" + def_rangeb);
        alertpriceabovec_et.setText("" + def_C_above);
        alertpricebelowc_et.setText("" + def_C_below);
        alertpricechange100c_et.setText("" + def_rangec);
    }

    /**
     * Shows the header and the defaults, then overlays the local record. For each enabled field it
     * checks the switch, shows the stored value and marks the field as loaded. Checking switches
     * here runs the listeners, so the *_state flags follow the record, and for non-VIP users tiers
     * B and C stay off.
     */
    private void showData() {
        name_tv.setText(code_name);
        code_tv.setText(code);
        price_tv.setText(price);
        change_tv.setText(change);
        change100_tv.setText(change100);

        setDefaultData();

        dbManager.openDB();
        alertPriceShow = dbManager.query4res(code);
        dbManager.closeDB();

        // When no record is stored, no field counts as loaded and the push type resets to app
        // only.
        if (alertPriceShow == null || alertPriceShow.getCode() == null) {
            update_A_alertpriceabove_state = false;
            update_A_alertpricebelow_state = false;
            update_A_alertpricechange100_state = false;
            update_B_alertpriceabove_state = false;
            update_B_alertpricebelow_state = false;
            update_B_alertpricechange100_state = false;
            update_C_alertpriceabove_state = false;
            update_C_alertpricebelow_state = false;
            update_C_alertpricechange100_state = false;
            setAlertType();
        } else {
            if (alertPriceShow.isAlertAboveA_state()) {
                alertpriceabovea_cb.setChecked(true);
                alertpriceabovea_et.setText(alertPriceShow.getAlertAboveA());
                update_A_alertpriceabove_state = true;
            }
            if (alertPriceShow.isAlertBelowA_state()) {
                alertpricebelowa_cb.setChecked(true);
                alertpricebelowa_et.setText(alertPriceShow.getAlertBelowA());
                update_A_alertpricebelow_state = true;
            }
            if (alertPriceShow.isAlertRangeA_state()) {
                alertpricechange100a_cb.setChecked(true);
                alertpricechange100a_et.setText(alertPriceShow.getAlertRangeA());
                update_A_alertpricechange100_state = true;
            }

            if (alertPriceShow.isAlertAboveB_state()) {
                alertpriceaboveb_cb.setChecked(true);
                alertpriceaboveb_et.setText(alertPriceShow.getAlertAboveB());
                update_B_alertpriceabove_state = true;
            }
            if (alertPriceShow.isAlertBelowB_state()) {
                alertpricebelowb_cb.setChecked(true);
                alertpricebelowb_et.setText(alertPriceShow.getAlertBelowB());
                update_B_alertpricebelow_state = true;
            }
            if (alertPriceShow.isAlertRangeB_state()) {
                alertpricechange100b_cb.setChecked(true);
                alertpricechange100b_et.setText(alertPriceShow.getAlertRangeB());
                update_B_alertpricechange100_state = true;
            }

            if (alertPriceShow.isAlertAboveC_state()) {
                alertpriceabovec_cb.setChecked(true);
                alertpriceabovec_et.setText(alertPriceShow.getAlertAboveC());
                update_C_alertpriceabove_state = true;
            }
            if (alertPriceShow.isAlertBelowC_state()) {
                alertpricebelowc_cb.setChecked(true);
                alertpricebelowc_et.setText(alertPriceShow.getAlertBelowC());
                update_C_alertpricebelow_state = true;
            }
            if (alertPriceShow.isAlertRangeC_state()) {
                alertpricechange100c_cb.setChecked(true);
                alertpricechange100c_et.setText(alertPriceShow.getAlertRangeC());
                update_C_alertpricechange100_state = true;
            }

            warn_id = alertPriceShow.getId();
            // The push type is restored from the stored record's push flags when the user could
            // pick it now (WeChat needs a bound openid, app plus WeChat also VIP); otherwise it
            // falls back to app-only.
            boolean both = TextUtils.equals("1", alertPriceShow.getNapp());
            if (TextUtils.equals("1", alertPriceShow.getNwx()) && !TextUtils.isEmpty(wxopenid) && (!both || isVip())) {
                radioButtons[both ? 2 : 1].setChecked(true);
                appPush = both ? "1" : "0";
                wechatPush = "1";
                PriceSettingSP.setAlertPushType(context, both ? 2 : 1);
            } else {
                setAlertType();
            }
        }
    }

    /**
     * Redraws a pushed quote. The change is last minus lastClose, and the rate is change /
     * lastClose × 100, or 0 when lastClose is 0. With lastClose 400 and last 404, change is 4 and
     * the rate is 1, so both texts get a "+" prefix and the up colour. Price, change and rate
     * share one colour: up, down or neutral.
     */
    private void showNew(PriceData hq) {
        if (hq != null && df_base != null) {
            updown = FormatUtils.getFloat(hq.getPrice_last()) - lastClose;
            if (lastClose == 0) {
                updownrate = 0;
            } else {
                updownrate = (updown / lastClose) * 100;
            }
            timeNow_last = FormatUtils.getFloat(hq.getPrice_last());
            if (timeNow_last - lastClose > 0) {
                price_tv.setTextColor(getResources().getColor(upColor));
                change100_tv.setTextColor(getResources().getColor(upColor));
                change_tv.setTextColor(getResources().getColor(upColor));
            } else if (timeNow_last - lastClose < 0) {
                price_tv.setTextColor(getResources().getColor(downColor));
                change100_tv.setTextColor(getResources().getColor(downColor));
                change_tv.setTextColor(getResources().getColor(downColor));
            } else {
                price_tv.setTextColor(getResources().getColor(textColor));
                change100_tv.setTextColor(getResources().getColor(textColor));
                change_tv.setTextColor(getResources().getColor(textColor));
            }

            String priceShow = String.valueOf(df_base.format(FormatUtils.parseDouble(hq.getPrice_last())));
            price_tv.setText(priceShow);
            if (updownrate > 0) {
                change100_tv.setText("+" + Const.df2.format(updownrate) + "%");
                if (lastClose == 0) {
                    change_tv.setText(df_base.format(0));
                } else {
                    change_tv.setText("+" + df_base.format(updown));
                }
            } else {
                change100_tv.setText(Const.df2.format(updownrate) + "%");
                if (lastClose == 0) {
                    change_tv.setText(df_base.format(0));
                } else {
                    change_tv.setText(df_base.format(updown));
                }
            }

            // A last price of 0 makes both the rate text and the change text show zero, whichever
            // branch ran above.
            if (timeNow_last == 0) {
                change100_tv.setText(Const.df2.format(timeNow_last) + "%");
                if (lastClose == 0) {
                    change_tv.setText(df_base.format(0));
                } else {
                    change_tv.setText(df_base.format(timeNow_last));
                }
            }
//            闪烁效果：文字透明度变为0.5，100毫秒后恢复
            if (udpPromptMode != 2) {
                price_tv.setAlpha(0.5f);
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(914, 100);
                }
            }
        }
    }

    /**
     * Saves the form. Without VIP only tier A is checked, and with VIP all tiers must pass. At
     * least one switch must be on. The request goes out only when notifications are enabled and a
     * device token exists, and otherwise the settings dialog opens.
     */
    private void submit() {
        String aboveA_show = alertpriceabovea_et.getText().toString().trim();
        String belowA_show = alertpricebelowa_et.getText().toString().trim();
        String rangeA_show = alertpricechange100a_et.getText().toString().trim();

        String aboveB_show = alertpriceaboveb_et.getText().toString().trim();
        String belowB_show = alertpricebelowb_et.getText().toString().trim();
        String rangeB_show = alertpricechange100b_et.getText().toString().trim();

        String aboveC_show = alertpriceabovec_et.getText().toString().trim();
        String belowC_show = alertpricebelowc_et.getText().toString().trim();
        String rangeC_show = alertpricechange100c_et.getText().toString().trim();

        if (!isVIP) {
            if (!alertpriceabovea_state && !alertpricebelowa_state && !alertpricechange100a_state) {
                MyApplication.setToast("没有选择预警内容");
                return;
            }
            if (!checkTextData(aboveA_show, belowA_show, rangeA_show, alertpriceabovea_state, alertpricebelowa_state, alertpricechange100a_state,
                    update_A_alertpriceabove_state, update_A_alertpricebelow_state, update_A_alertpricechange100_state,
                    alertPriceShow.isAlertAboveA_state(), alertPriceShow.isAlertBelowA_state(), alertPriceShow.isAlertRangeA_state())) {
                return;
            }
        } else {
            // Because & binds tighter than &&, the mix of operators still gives true only when all
            // nine switches are off.
            if (!alertpriceabovea_state
                    && !alertpricebelowa_state
                    && !alertpricechange100a_state
                    & !alertpriceaboveb_state
                    && !alertpricebelowb_state
                    && !alertpricechange100b_state
                    & !alertpriceabovec_state
                    && !alertpricebelowc_state
                    && !alertpricechange100c_state) {
                MyApplication.setToast("没有选择预警内容");
                return;
            }
            if (!checkTextData(aboveA_show, belowA_show, rangeA_show, alertpriceabovea_state, alertpricebelowa_state, alertpricechange100a_state,
                    update_A_alertpriceabove_state, update_A_alertpricebelow_state, update_A_alertpricechange100_state,
                    alertPriceShow.isAlertAboveA_state(), alertPriceShow.isAlertBelowA_state(), alertPriceShow.isAlertRangeA_state())) {
                return;
            }
            if (!checkTextData(aboveB_show, belowB_show, rangeB_show, alertpriceaboveb_state, alertpricebelowb_state, alertpricechange100b_state,
                    update_B_alertpriceabove_state, update_B_alertpricebelow_state, update_B_alertpricechange100_state,
                    alertPriceShow.isAlertAboveB_state(), alertPriceShow.isAlertBelowB_state(), alertPriceShow.isAlertRangeB_state())) {
                return;
            }
            if (!checkTextData(aboveC_show, belowC_show, rangeC_show, alertpriceabovec_state, alertpricebelowc_state, alertpricechange100c_state,
                    update_C_alertpriceabove_state, update_C_alertpricebelow_state, update_C_alertpricechange100_state,
                    alertPriceShow.isAlertAboveC_state(), alertPriceShow.isAlertBelowC_state(), alertPriceShow.isAlertRangeC_state())) {
                return;
            }
        }

        // Despite its name, this variable holds the device token, and only its emptiness is
        // tested.
        String unionid = ConfigUmengSP.getDeviceToken(getContext());
        if (SettingUtils.isNotificationEnabled(context) && !TextUtils.isEmpty(unionid)) {
            String user = AccountTools.getUserUnionid(getContext());
            // This local code is the fixed value "1", and it is also part of the key. The
            // instrument code is this.code.
            String code = "1";
            String device = ApkTools.getVersionName(getContext());
            String device_token = ConfigUmengSP.getDeviceToken(getContext());
            // A field whose switch is off is sent as "0". That is the same value
            // getSingleAlertInfo later reads back as "off".
            String aboveA = alertpriceabovea_state ? aboveA_show : "0";
            String belowA = alertpricebelowa_state ? belowA_show : "0";
            String rangeA = alertpricechange100a_state ? rangeA_show : "0";
            String aboveB = alertpriceaboveb_state ? aboveB_show : "0";
            String belowB = alertpricebelowb_state ? belowB_show : "0";
            String rangeB = alertpricechange100b_state ? rangeB_show : "0";
            String aboveC = alertpriceabovec_state ? aboveC_show : "0";
            String belowC = alertpricebelowc_state ? belowC_show : "0";
            String rangeC = alertpricechange100c_state ? rangeC_show : "0";
            // oraction is the bound WeChat openid when WeChat push is chosen, else empty; oraddress
            // is "0" in every request sent from here.
            String oraction = "1".equals(wechatPush) ? wxopenid : "";
            String oraddress = "0";
            String time = TimeUtils.getUnixTime(getContext());
            String key = TimeUtils.getMd5Key(user + code + device_token + excode + time);

            Observable<RestModel.CommonResponse> responseObservable = RetrofitAppManager.getInstance()
                    .init(getContext(), ConstURL.getMarketAlterDomain(getContext()))
                    .updatePriceAlert("831", "632", user, code, device_token, excode, excode_name, this.code, code_name, aboveA, aboveB, aboveC, belowA, belowB, belowC, rangeA, rangeB, rangeC, appPush, oraction, oraddress, time, key);
            RxJavaUtil.rxIoAndMain(responseObservable, new Subscriber<RestModel.CommonResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showToast("价格预警设置失败");
                }

                @Override
                public void onNext(RestModel.CommonResponse commonResponse) {
                    // A response code of "0" shows the server message, or a default when it is
                    // empty, and finishes the screen after one second through message 0. Any other
                    // code just shows the message.
                    if ("0".equals(commonResponse.getCode())) {
                        if (!"".equals(commonResponse.getMsg())) {
                            showToast(commonResponse.getMsg());
                        } else {
                            showToast("价格预警设置成功");
                        }
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        showToast(commonResponse.getMsg());
                    }
                }
            });

            // The local row is written right after the request is queued, whatever the reply turns
            // out to be. It stores the typed texts, not the "0" substitutes, together with the
            // switch flags, and it stores an empty id.
            AlertPrice updtaePrice = new AlertPrice();
            updtaePrice.setId("");
            updtaePrice.setExcode(excode);
            updtaePrice.setExcode_name(excode_name);
            updtaePrice.setCode(this.code);
            updtaePrice.setCode_name(this.code_name);
            updtaePrice.setDf(df);

            updtaePrice.setAlertAboveA(aboveA_show);
            updtaePrice.setAlertBelowA(belowA_show);
            updtaePrice.setAlertRangeA(rangeA_show);
            updtaePrice.setAlertAboveA_state(alertpriceabovea_state);
            updtaePrice.setAlertBelowA_state(alertpricebelowa_state);
            updtaePrice.setAlertRangeA_state(alertpricechange100a_state);

            updtaePrice.setAlertAboveB(aboveB_show);
            updtaePrice.setAlertBelowB(belowB_show);
            updtaePrice.setAlertRangeB(rangeB_show);
            updtaePrice.setAlertAboveB_state(alertpriceaboveb_state);
            updtaePrice.setAlertBelowB_state(alertpricebelowb_state);
            updtaePrice.setAlertRangeB_state(alertpricechange100b_state);

            updtaePrice.setAlertAboveC(aboveC_show);
            updtaePrice.setAlertBelowC(belowC_show);
            updtaePrice.setAlertRangeC(rangeC_show);
            updtaePrice.setAlertAboveC_state(alertpriceabovec_state);
            updtaePrice.setAlertBelowC_state(alertpricebelowc_state);
            updtaePrice.setAlertRangeC_state(alertpricechange100c_state);
            updtaePrice.setNapp(appPush);
            updtaePrice.setNwx(wechatPush);

            dbManager.openDB();
            if (dbManager.query(this.code)) {
                dbManager.update(this.code, updtaePrice);
            } else {
                dbManager.add(updtaePrice);
            }

            dbManager.closeDB();
        } else {
            IntentStartA.showDialogToSettings1(getContext());
        }
    }

    /**
     * Handles the title-bar back button, the link to the alert manager (request code 200), reset
     * and submit. Submit is ignored until showData has loaded alertPriceShow.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_left_ib:
                finish();
                break;
            case R.id.openAlert:
      IntentStartA.toA(context, null, AlertMangerA.class, 200);
                break;
            case R.id.reset:
                reset();
                break;
            case R.id.submit:
                if (alertPriceShow != null) {
                    submit();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertpricea);
        findView();
        context = this;
        setTitleBar(getString(R.string.price_warn_create));
        wxopenid = AccountTools.getUserWXOpenid(context);
        // The VIP flag comes from the context overload of isVipIndexShow. The no-argument overload
        // decides whether the reminder and VIP setting blocks are shown.
        isVIP = PriceSettingSP.isVipIndexShow(context);
        if (!PriceSettingSP.isVipIndexShow()) {
            ll_remind.setVisibility(View.GONE);
            ll_warn_setting_vip.setVisibility(View.GONE);
        }
        setUdpPromptMode();
        setUpDownColorMode();
        Intent intent = getIntent();
        excode = intent.getStringExtra("ex");
        excode_name = intent.getStringExtra("ex_name");
        code = intent.getStringExtra("code");
        code_name = intent.getStringExtra("name");
        df = intent.getStringExtra("df");
        price = intent.getStringExtra("price");
        change = intent.getStringExtra("change");
        change100 = intent.getStringExtra("change100");
        // A missing lastClose extra gives 0, which makes showNew show zero change until updateData
        // sets a value.
        lastClose = intent.getFloatExtra("lastClose", 0);

      come4 = intent.getStringExtra("come4");
      if(TextUtils.equals(come4,"alertbox")){
        openAlert.setVisibility(View.GONE);
      }else{
        openAlert.setVisibility(View.VISIBLE);
      }


        // The button array has to exist before initSetData, because showData indexes it when it
        // restores the push type.
        radioButtons = new RadioButton[]{rb_push_app, rb_push_wechat, rb_push_app_wechat};
        initSetAlertView();
        initSetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the table helper that initSetData opened.
        dbManager.closeDB();
    }

    /**
     * Stops quote streaming and drops any pending start. onResume schedules a new start.
     */
    @Override
    public void onPause() {
        super.onPause();
        //暂停udp
        udpStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        //开始udp
        udpHandleSend();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reads the flash setting that showNew checks.
     */
    public void setUdpPromptMode() {
        udpPromptMode = SettingSP.getPriceUdpPromptMode(context);
    }

    /**
     * Mode 1 uses dark green for rising and text748 for falling. Any other value swaps the two.
     */
    public void setUpDownColorMode() {
        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);//涨跌色模式（红涨绿跌、绿涨红跌）：0，1

        if (upDownColorMode == 1) {
            upColor = R.color.colorGreenDark;
            downColor = R.color.text748;
        } else {
            upColor = R.color.text748;
            downColor = R.color.colorGreenDark;
        }
    }

    public boolean checkTypeUd() {
        if (TextUtils.equals("2", typeUd)) {
            return true;
        }
        return false;
    }

    /**
     * Streaming starts 800 ms after resume, through message 962. Removing any pending 962 first
     * keeps rapid resumes to a single start.
     */
    public void udpHandleSend() {
        handler.removeMessages(962);
        handler.sendEmptyMessageDelayed(962, 800);
    }

    public void udpStop() {
        handler.removeMessages(962);
        PriceUpData.getInstance().stopUDP();
    }

    /**
     * Each update_* flag is true when showData filled that field from the stored record.
     * checkTextData uses them to let a loaded "0" skip the range checks, and resetView and a
     * record-less showData clear them.
     */
    boolean update_A_alertpriceabove_state = false;
    boolean update_A_alertpricebelow_state = false;
    boolean update_A_alertpricechange100_state = false;
    boolean update_B_alertpriceabove_state = false;
    boolean update_B_alertpricebelow_state = false;
    boolean update_B_alertpricechange100_state = false;
    boolean update_C_alertpriceabove_state = false;
    boolean update_C_alertpricebelow_state = false;
    boolean update_C_alertpricechange100_state = false;

    /**
     * Fetches this instrument's alert from the server, with a key over user, device token,
     * exchange code and time. It syncs the local table to the reply, then shows the screen through
     * message 902 after 500 ms. Errors skip the sync and post 902 the same way.
     */
    public void getSingleAlertInfo() {
        String time = TimeUtils.getUnixTime(getContext());
        String user = AccountTools.getUserUnionid(getContext());
        String deviceToken = ConfigUmengSP.getDeviceToken(getContext());
        String key = TimeUtils.getMd5Key(user + deviceToken + excode + time);

        Observable<RestModel.PriceSingleWarn> responseObservable = RetrofitAppManager.getInstance()
                .init(getContext())
                .getSingleAlertInfo("831", "632", user, deviceToken, excode, code, time, key);
        RxJavaUtil.rxIoAndMain(responseObservable, new Subscriber<RestModel.PriceSingleWarn>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessageDelayed(902, 500);
            }

            @Override
            public void onNext(RestModel.PriceSingleWarn priceSingleWarn) {
                if ("0".equals(priceSingleWarn.code)) {
                    SingleAlert warn = priceSingleWarn.warn;
                    warn_id = warn.id;

                    AlertPrice updtaePrice = new AlertPrice();
                    updtaePrice.setId(warn.id);
                    updtaePrice.setExcode(excode);
                    updtaePrice.setExcode_name(excode_name);
                    updtaePrice.setCode(code);
                    updtaePrice.setCode_name(code_name);
                    updtaePrice.setDf(df);

                    updtaePrice.setAlertAboveA(warn.upa);
                    updtaePrice.setAlertBelowA(warn.downa);
                    updtaePrice.setAlertRangeA(warn.ratea);
                    // A field is on exactly when its server value is not the string "0". Submit
                    // sends "0" for fields that are off.
                    updtaePrice.setAlertAboveA_state(!(warn.upa.equals("0")));
                    updtaePrice.setAlertBelowA_state(!(warn.downa.equals("0")));
                    updtaePrice.setAlertRangeA_state(!(warn.ratea.equals("0")));

                    updtaePrice.setAlertAboveB(warn.upb);
                    updtaePrice.setAlertBelowB(warn.downb);
                    updtaePrice.setAlertRangeB(warn.rateb);
                    updtaePrice.setAlertAboveB_state(!(warn.upb.equals("0")));
                    updtaePrice.setAlertBelowB_state(!(warn.downb.equals("0")));
                    updtaePrice.setAlertRangeB_state(!(warn.rateb.equals("0")));

                    updtaePrice.setAlertAboveC(warn.upc);
                    updtaePrice.setAlertBelowC(warn.downc);
                    updtaePrice.setAlertRangeC(warn.ratec);
                    updtaePrice.setAlertAboveC_state(!(warn.upc.equals("0")));
                    updtaePrice.setAlertBelowC_state(!(warn.downc.equals("0")));
                    updtaePrice.setAlertRangeC_state(!(warn.ratec.equals("0")));

                    //未绑定微信时，如果原先数据是微信推送，转为APP推送
                    if (TextUtils.equals("1", warn.napp)
                            && TextUtils.equals("1", warn.nwx)
                            && !isVipUser(AlertPriceA.this)
                            && TextUtils.isEmpty(getWxOpenid(AlertPriceA.this))) {
                        updtaePrice.setNapp("1");
                        updtaePrice.setNwx("0");
                    } else if (TextUtils.equals("1", warn.nwx)
                            && TextUtils.isEmpty(getWxOpenid(AlertPriceA.this))) {
                        updtaePrice.setNapp("1");
                        updtaePrice.setNwx("0");
                    } else {
                        updtaePrice.setNapp(warn.napp);
                        updtaePrice.setNwx(warn.nwx);
                    }


                    // The row is updated when the code is already stored and added otherwise.
                    getDbManager(AlertPriceA.this).openDB();
                    if (getDbManager(AlertPriceA.this).query(getCode(AlertPriceA.this))) {
                        getDbManager(AlertPriceA.this).update(getCode(AlertPriceA.this), updtaePrice);
                    } else {
                        getDbManager(AlertPriceA.this).add(updtaePrice);
                    }
                    getDbManager(AlertPriceA.this).closeDB();

                } else {
                    // Any other response code means the server has no alert. The stored row for
                    // this instrument is deleted, and the blank record is written only if a row
                    // for the code still remains after that delete.
                    AlertPrice updtaePrice = new AlertPrice();
                    updtaePrice.setId("");
                    updtaePrice.setExcode(getExcode(AlertPriceA.this));
                    updtaePrice.setExcode_name(getExcodeName(AlertPriceA.this));
                    updtaePrice.setCode(getCode(AlertPriceA.this));
                    updtaePrice.setCode_name(getCodeName(AlertPriceA.this));
                    updtaePrice.setDf(getDf(AlertPriceA.this));

                    updtaePrice.setAlertAboveA("0");
                    updtaePrice.setAlertBelowA("0");
                    updtaePrice.setAlertRangeA("0");
                    updtaePrice.setAlertAboveA_state(false);
                    updtaePrice.setAlertBelowA_state(false);
                    updtaePrice.setAlertRangeA_state(false);

                    updtaePrice.setAlertAboveB("0");
                    updtaePrice.setAlertBelowB("0");
                    updtaePrice.setAlertRangeB("0");
                    updtaePrice.setAlertAboveB_state(false);
                    updtaePrice.setAlertBelowB_state(false);
                    updtaePrice.setAlertRangeB_state(false);

                    updtaePrice.setAlertAboveC("0");
                    updtaePrice.setAlertBelowC("0");
                    updtaePrice.setAlertRangeC("0");
                    updtaePrice.setAlertAboveC_state(false);
                    updtaePrice.setAlertBelowC_state(false);
                    updtaePrice.setAlertRangeC_state(false);

                    updtaePrice.setNapp("1");
                    updtaePrice.setNwx("0");

                    getDbManager(AlertPriceA.this).openDB();
                    if (getDbManager(AlertPriceA.this).query(getCode(AlertPriceA.this))) {
                        getDbManager(AlertPriceA.this).deleteItem(getExcode(AlertPriceA.this), getCode(AlertPriceA.this));
                    }
                    if (getDbManager(AlertPriceA.this).query(getCode(AlertPriceA.this))) {
                        getDbManager(AlertPriceA.this).update(getCode(AlertPriceA.this), updtaePrice);
                    }
                    getDbManager(AlertPriceA.this).closeDB();
                }
                handler.sendEmptyMessageDelayed(902, 500);
            }
        });
    }

    /**
     * Static accessors give nested callbacks, such as the getSingleAlertInfo subscriber and
     * reset's subscriber, access to this activity's private fields.
     */
    static String getCode(AlertPriceA activity) {
        return activity.code;
    }

    static String getCodeName(AlertPriceA activity) {
        return activity.code_name;
    }

    static Context getHostContext(AlertPriceA activity) {
        return activity.context;
    }

    static DBManager_PA getDbManager(AlertPriceA activity) {
        return activity.dbManager;
    }

    static String getDf(AlertPriceA activity) {
        return activity.df;
    }

    static String getExcode(AlertPriceA activity) {
        return activity.excode;
    }

    static String getExcodeName(AlertPriceA activity) {
        return activity.excode_name;
    }

    static boolean isVipUser(AlertPriceA activity) {
        return activity.isVIP;
    }

    static String getWxOpenid(AlertPriceA activity) {
        return activity.wxopenid;
    }

    /**
     * Static setters write one alert switch flag, the push flags or the warn id of the given
     * activity directly, without going through the switch listeners.
     */
    static void setAboveAState(AlertPriceA activity, boolean state) {
        activity.alertpriceabovea_state = state;
    }

    static void setBelowAState(AlertPriceA activity, boolean state) {
        activity.alertpricebelowa_state = state;
    }

    static void setChange100AState(AlertPriceA activity, boolean state) {
        activity.alertpricechange100a_state = state;
    }

    static void setAboveBState(AlertPriceA activity, boolean state) {
        activity.alertpriceaboveb_state = state;
    }

    static void setBelowBState(AlertPriceA activity, boolean state) {
        activity.alertpricebelowb_state = state;
    }

    static void setChange100BState(AlertPriceA activity, boolean state) {
        activity.alertpricechange100b_state = state;
    }

    static void setAboveCState(AlertPriceA activity, boolean state) {
        activity.alertpriceabovec_state = state;
    }

    static void setBelowCState(AlertPriceA activity, boolean state) {
        activity.alertpricebelowc_state = state;
    }

    static void setChange100CState(AlertPriceA activity, boolean state) {
        activity.alertpricechange100c_state = state;
    }

    static void setAppPush(AlertPriceA activity, String appPush) {
        activity.appPush = appPush;
    }

    static void setWarnId(AlertPriceA activity, String warnId) {
        activity.warn_id = warnId;
    }

    static void setWechatPush(AlertPriceA activity, String wechatPush) {
        activity.wechatPush = wechatPush;
    }

    static boolean checkVipOf(AlertPriceA activity) {
        return activity.isVip();
    }

    /**
     * Static wrappers call the given activity's private trimming, view-reset, display and fetch
     * methods.
     */
    static void applyLimitEditText(AlertPriceA activity, Editable editableText) {
        activity.limitEditText(editableText);
    }

    static void applyLimitEditTextDf2(AlertPriceA activity, Editable editableText) {
        activity.limitEditTextdf2(editableText);
    }

    static void applyResetView(AlertPriceA activity) {
        activity.resetView();
    }

    static void applyShowData(AlertPriceA activity) {
        activity.showData();
    }

    static void applyShowNew(AlertPriceA activity, PriceData priceData) {
        activity.showNew(priceData);
    }

    static void resumeAlphaOf(AlertPriceA activity) {
        activity.bg_resume();
    }

    static void applyUpdateData(AlertPriceA activity, String s) {
        activity.updateData(s);
    }

    /**
     * Fetches the quote on a worker thread and then posts 902 from onPostExecute. onPostExecute
     * runs on the main thread, so showData always follows, even when updateData threw.
     */
    class MyListTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                updateData(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            handler.sendEmptyMessage(902);
        }
    }


}
