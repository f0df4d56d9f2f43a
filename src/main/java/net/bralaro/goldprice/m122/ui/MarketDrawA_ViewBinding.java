/*
 * Wires the views of a MarketDrawA layout into that object's fields and later releases them. The
 * constructor takes the target and the root view to search. It looks up each id under that root
 * and stores the result on the target. unbind then drops every one of those references. The two
 * calls pair once: construct after the layout exists, unbind when the views go away, and a second
 * unbind fails rather than quietly doing nothing.
 */
package net.bralaro.goldprice.m122.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class MarketDrawA_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind knows which object to clear; the first unbind sets it to null, which is
     * how a repeat call is detected.
     */
    private MarketDrawA target;

    /**
     * Must run on the main thread because it touches views. Each required lookup throws
     * IllegalStateException if the id is absent under source or the view has a different class,
     * and the quoted field text is what appears in that message, so a layout missing any one of
     * these ids fails here instead of leaving a null field.
     */
    @UiThread
    public MarketDrawA_ViewBinding(MarketDrawA target, View source) {
        this.target = target;

        target.ll_price_value = Utils.findRequiredViewAsType(source, R.id.ll_price_value, "field 'll_price_value'", LinearLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
        target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
        target.tv_low = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tv_low'", TextView.class);
        target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.tv_quote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tv_quote'", TextView.class);
        // The time_ prefixed views are a second set of readouts alongside the first; both sets
        // must exist in the same layout for the constructor to finish.
        target.time_ll_price_value = Utils.findRequiredViewAsType(source, R.id.time_ll_price_value, "field 'time_ll_price_value'", LinearLayout.class);
        target.time_tv_time = Utils.findRequiredViewAsType(source, R.id.time_tv_time, "field 'time_tv_time'", TextView.class);
        target.time_tv_close = Utils.findRequiredViewAsType(source, R.id.time_tv_close, "field 'time_tv_close'", TextView.class);
        target.time_tv_amount = Utils.findRequiredViewAsType(source, R.id.time_tv_amount, "field 'time_tv_amount'", TextView.class);
        target.time_tv_quote = Utils.findRequiredViewAsType(source, R.id.time_tv_quote, "field 'time_tv_quote'", TextView.class);
        target.time_tv_vol = Utils.findRequiredViewAsType(source, R.id.time_tv_vol, "field 'time_tv_vol'", TextView.class);
        target.time_tv_vol_name = Utils.findRequiredViewAsType(source, R.id.time_tv_vol_name, "field 'time_tv_vol_name'", TextView.class);
        target.time_tv_volume = Utils.findRequiredViewAsType(source, R.id.time_tv_volume, "field 'time_tv_volume'", TextView.class);
        target.time_tv_volume_name = Utils.findRequiredViewAsType(source, R.id.time_tv_volume_name, "field 'time_tv_volume_name'", TextView.class);
        target.min_recyclerView = Utils.findRequiredViewAsType(source, R.id.min_recyclerView, "field 'min_recyclerView'", RecyclerView.class);
        target.hour_recyclerView = Utils.findRequiredViewAsType(source, R.id.hour_recyclerView, "field 'hour_recyclerView'", RecyclerView.class);
        target.other_recyclerView = Utils.findRequiredViewAsType(source, R.id.other_recyclerView, "field 'other_recyclerView'", RecyclerView.class);
        // These two use the untyped lookup, so no class check is made and the fields receive a
        // plain View.
        target.min_pop_view = Utils.findRequiredView(source, R.id.min_pop_view, "field 'min_pop_view'");
        // Field and id differ here: the field is tv_detail_ad but the id looked up is detail_ad,
        // so renaming either side must keep this pairing.
        target.tv_detail_ad = Utils.findRequiredView(source, R.id.detail_ad, "field 'tv_detail_ad'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketDrawA target = this.target;
        // The target is copied to a local and this.target cleared before any field is nulled, so a
        // second call always sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here; a view added above needs a matching
        // line here, or the target keeps that view after unbind.
        target.ll_price_value = null;
        target.tv_time = null;
        target.tv_high = null;
        target.tv_open = null;
        target.tv_low = null;
        target.tv_close = null;
        target.tv_amount = null;
        target.tv_quote = null;
        target.time_ll_price_value = null;
        target.time_tv_time = null;
        target.time_tv_close = null;
        target.time_tv_amount = null;
        target.time_tv_quote = null;
        target.time_tv_vol = null;
        target.time_tv_vol_name = null;
        target.time_tv_volume = null;
        target.time_tv_volume_name = null;
        target.min_recyclerView = null;
        target.hour_recyclerView = null;
        target.other_recyclerView = null;
        target.min_pop_view = null;
        target.tv_detail_ad = null;
    }
}
