/*
 * Connects a PriceMulticycleA to the views of its layout and later disconnects it. The constructor
 * looks up twenty-one views in the given root by resource id and writes each one into a field of
 * the target. Unbind nulls all of those fields and drops the target. The two must be called in
 * that order, and unbind only once. No listeners are attached here, so clearing the fields is the
 * whole teardown.
 */
package net.bralaro.goldprice.m129.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class PriceMulticycleA_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared,
   * and unbind uses that as its guard.
   */
  private PriceMulticycleA target;

  /**
   * Must run on the main thread. Each lookup throws if the id is absent from source or the view is
   * of another class, with the quoted field name in the message. A layout missing any of these
   * views therefore fails here instead of leaving a null field for later.
   */
  @UiThread
  public PriceMulticycleA_ViewBinding(PriceMulticycleA target, View source) {
    this.target = target;

    target.btnCycle = Utils.findRequiredViewAsType(source, R.id.btnCycle, "field 'btnCycle'", ImageView.class);
    target.btnIndex = Utils.findRequiredViewAsType(source, R.id.btnIndex, "field 'btnIndex'", ImageView.class);
    target.btnVipIndex = Utils.findRequiredViewAsType(source, R.id.btnVipIndex, "field 'btnVipIndex'", ImageView.class);
    target.btnCanvas = Utils.findRequiredViewAsType(source, R.id.btnCanvas, "field 'btnCanvas'", ImageView.class);
    target.ll_price_value = Utils.findRequiredViewAsType(source, R.id.ll_price_value, "field 'll_price_value'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.tv_low = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tv_low'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_quote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tv_quote'", TextView.class);
    // The views from ll_price_value to tv_quote form one group and those with the time_ prefix a
    // second group; both groups are bound unconditionally, so the layout must contain every one of
    // them.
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

  /**
   * Subclasses that override this must call super, which the CallSuper annotation asks lint to
   * enforce.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before the fields are nulled, so a second call
    // sees null and throws instead of silently running again.
    PriceMulticycleA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCycle = null;
    target.btnIndex = null;
    target.btnVipIndex = null;
    target.btnCanvas = null;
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
