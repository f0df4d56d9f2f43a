/*
 * Binds the seventeen price readout fields of PriceCompareDrawA and nulls them in unbind. It uses
 * the same ids, field names and view classes as the first seventeen bindings of
 * GraphAnalysisDetailA_ViewBinding, so changing one of these ids in the shared resources affects
 * both bindings.
 */
package net.bralaro.goldprice.m129.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class PriceCompareDrawA_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind relies on this to reject a second
   * call.
   */
  private PriceCompareDrawA target;

  @UiThread
  public PriceCompareDrawA_ViewBinding(PriceCompareDrawA target, View source) {
    this.target = target;

    // If source lacks this id or holds something other than a LinearLayout there, the lookup
    // throws with a message naming field 'll_price_value', and no later field is bound.
    target.ll_price_value = Utils.findRequiredViewAsType(source, R.id.ll_price_value, "field 'll_price_value'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.tv_low = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tv_low'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_quote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tv_quote'", TextView.class);
    // The time_ group has no high, open or low readouts; in their place come vol and volume values
    // with separate name labels.
    target.time_ll_price_value = Utils.findRequiredViewAsType(source, R.id.time_ll_price_value, "field 'time_ll_price_value'", LinearLayout.class);
    target.time_tv_time = Utils.findRequiredViewAsType(source, R.id.time_tv_time, "field 'time_tv_time'", TextView.class);
    target.time_tv_close = Utils.findRequiredViewAsType(source, R.id.time_tv_close, "field 'time_tv_close'", TextView.class);
    target.time_tv_amount = Utils.findRequiredViewAsType(source, R.id.time_tv_amount, "field 'time_tv_amount'", TextView.class);
    target.time_tv_quote = Utils.findRequiredViewAsType(source, R.id.time_tv_quote, "field 'time_tv_quote'", TextView.class);
    target.time_tv_vol = Utils.findRequiredViewAsType(source, R.id.time_tv_vol, "field 'time_tv_vol'", TextView.class);
    target.time_tv_vol_name = Utils.findRequiredViewAsType(source, R.id.time_tv_vol_name, "field 'time_tv_vol_name'", TextView.class);
    target.time_tv_volume = Utils.findRequiredViewAsType(source, R.id.time_tv_volume, "field 'time_tv_volume'", TextView.class);
    target.time_tv_volume_name = Utils.findRequiredViewAsType(source, R.id.time_tv_volume_name, "field 'time_tv_volume_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceCompareDrawA target = this.target;
    // Throws on a repeated unbind instead of nulling fields of an object this binding has already
    // let go of.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same seventeen fields in the same order as the constructor, so the target keeps no
    // view references afterwards.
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
  }
}
