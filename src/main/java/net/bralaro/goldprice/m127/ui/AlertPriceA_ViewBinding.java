/*
 * Binds the input screen of an AlertPriceA to its fields and clears them in unbind. Besides header
 * text views, two layouts and three rb_push_ radio buttons, it fetches three groups suffixed a, b
 * and c. Each group holds an above, a below and a change100 EditText, each paired with a
 * SwitchCompat, so there are nine inputs and nine switches in all. The constructor must run before
 * the target reads any of these fields, and unbind leaves each of them null afterwards.
 */
package net.bralaro.goldprice.m127.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class AlertPriceA_ViewBinding implements Unbinder {
    private AlertPriceA target;

    /**
     * Must run on the main thread. Every lookup is required: if any of the 29 ids is absent from
     * source, or holds a view of another class, it throws IllegalStateException carrying the
     * quoted field text, so a layout change surfaces here rather than as a null field later.
     */
    @UiThread
    public AlertPriceA_ViewBinding(AlertPriceA target, View source) {
        this.target = target;

        // openAlert is checked only as a TextView, so any TextView subclass at that id, such as a
        // Button, passes the check.
        target.openAlert = Utils.findRequiredViewAsType(source, R.id.openAlert, "field 'openAlert'", TextView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.code_tv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'code_tv'", TextView.class);
        target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
        target.change_tv = Utils.findRequiredViewAsType(source, R.id.change_tv, "field 'change_tv'", TextView.class);
        target.change100_tv = Utils.findRequiredViewAsType(source, R.id.change100_tv, "field 'change100_tv'", TextView.class);
        target.ll_remind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'll_remind'", LinearLayout.class);
        target.ll_warn_setting_vip = Utils.findRequiredViewAsType(source, R.id.ll_warn_setting_vip, "field 'll_warn_setting_vip'", LinearLayout.class);
        // The three push radio buttons are bound separately and are not linked to each other here.
        target.rb_push_app = Utils.findRequiredViewAsType(source, R.id.rb_push_app, "field 'rb_push_app'", RadioButton.class);
        target.rb_push_wechat = Utils.findRequiredViewAsType(source, R.id.rb_push_wechat, "field 'rb_push_wechat'", RadioButton.class);
        target.rb_push_app_wechat = Utils.findRequiredViewAsType(source, R.id.rb_push_app_wechat, "field 'rb_push_app_wechat'", RadioButton.class);
        // In group a, the three edit fields come first and then the switches in the same above,
        // below, change100 order, so each edit field has its switch three lines later.
        target.alertpriceabovea_et = Utils.findRequiredViewAsType(source, R.id.alertpriceabovea_et, "field 'alertpriceabovea_et'", EditText.class);
        target.alertpricebelowa_et = Utils.findRequiredViewAsType(source, R.id.alertpricebelowa_et, "field 'alertpricebelowa_et'", EditText.class);
        target.alertpricechange100a_et = Utils.findRequiredViewAsType(source, R.id.alertpricechange100a_et, "field 'alertpricechange100a_et'", EditText.class);
        // The switches are typed as the AppCompat SwitchCompat, so a platform Switch at these ids
        // would fail the class check.
        target.alertpriceabovea_cb = Utils.findRequiredViewAsType(source, R.id.alertpriceabovea_cb, "field 'alertpriceabovea_cb'", SwitchCompat.class);
        target.alertpricebelowa_cb = Utils.findRequiredViewAsType(source, R.id.alertpricebelowa_cb, "field 'alertpricebelowa_cb'", SwitchCompat.class);
        target.alertpricechange100a_cb = Utils.findRequiredViewAsType(source, R.id.alertpricechange100a_cb, "field 'alertpricechange100a_cb'", SwitchCompat.class);
        // Group b repeats group a's pattern with its own ids.
        target.alertpriceaboveb_et = Utils.findRequiredViewAsType(source, R.id.alertpriceaboveb_et, "field 'alertpriceaboveb_et'", EditText.class);
        target.alertpricebelowb_et = Utils.findRequiredViewAsType(source, R.id.alertpricebelowb_et, "field 'alertpricebelowb_et'", EditText.class);
        target.alertpricechange100b_et = Utils.findRequiredViewAsType(source, R.id.alertpricechange100b_et, "field 'alertpricechange100b_et'", EditText.class);
        target.alertpriceaboveb_cb = Utils.findRequiredViewAsType(source, R.id.alertpriceaboveb_cb, "field 'alertpriceaboveb_cb'", SwitchCompat.class);
        target.alertpricebelowb_cb = Utils.findRequiredViewAsType(source, R.id.alertpricebelowb_cb, "field 'alertpricebelowb_cb'", SwitchCompat.class);
        target.alertpricechange100b_cb = Utils.findRequiredViewAsType(source, R.id.alertpricechange100b_cb, "field 'alertpricechange100b_cb'", SwitchCompat.class);
        // Group c is the last of the three; unbind clears these fields in this same order.
        target.alertpriceabovec_et = Utils.findRequiredViewAsType(source, R.id.alertpriceabovec_et, "field 'alertpriceabovec_et'", EditText.class);
        target.alertpricebelowc_et = Utils.findRequiredViewAsType(source, R.id.alertpricebelowc_et, "field 'alertpricebelowc_et'", EditText.class);
        target.alertpricechange100c_et = Utils.findRequiredViewAsType(source, R.id.alertpricechange100c_et, "field 'alertpricechange100c_et'", EditText.class);
        target.alertpriceabovec_cb = Utils.findRequiredViewAsType(source, R.id.alertpriceabovec_cb, "field 'alertpriceabovec_cb'", SwitchCompat.class);
        target.alertpricebelowc_cb = Utils.findRequiredViewAsType(source, R.id.alertpricebelowc_cb, "field 'alertpricebelowc_cb'", SwitchCompat.class);
        target.alertpricechange100c_cb = Utils.findRequiredViewAsType(source, R.id.alertpricechange100c_cb, "field 'alertpricechange100c_cb'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertPriceA target = this.target;
        // The local copy and the early null of this.target make a second unbind throw
        // IllegalStateException rather than quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the 29 fields bound above is nulled here in the same order; a view added to the
        // constructor needs its own line here too, or the activity keeps that view after unbind.
        target.openAlert = null;
        target.name_tv = null;
        target.code_tv = null;
        target.price_tv = null;
        target.change_tv = null;
        target.change100_tv = null;
        target.ll_remind = null;
        target.ll_warn_setting_vip = null;
        target.rb_push_app = null;
        target.rb_push_wechat = null;
        target.rb_push_app_wechat = null;
        target.alertpriceabovea_et = null;
        target.alertpricebelowa_et = null;
        target.alertpricechange100a_et = null;
        target.alertpriceabovea_cb = null;
        target.alertpricebelowa_cb = null;
        target.alertpricechange100a_cb = null;
        target.alertpriceaboveb_et = null;
        target.alertpricebelowb_et = null;
        target.alertpricechange100b_et = null;
        target.alertpriceaboveb_cb = null;
        target.alertpricebelowb_cb = null;
        target.alertpricechange100b_cb = null;
        target.alertpriceabovec_et = null;
        target.alertpricebelowc_et = null;
        target.alertpricechange100c_et = null;
        target.alertpriceabovec_cb = null;
        target.alertpricebelowc_cb = null;
        target.alertpricechange100c_cb = null;
    }
}
