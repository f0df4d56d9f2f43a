/*
 * Binds a GoldShopBrandKlineA's progress bar and the RadioGroup at show_type, and nulls both on
 * unbind, which throws when repeated.
 */
package net.bralaro.goldprice.m227.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class GoldShopBrandKlineA_ViewBinding implements Unbinder {
  private GoldShopBrandKlineA target;

  @UiThread
  public GoldShopBrandKlineA_ViewBinding(GoldShopBrandKlineA target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // Must be a RadioGroup; the binding only stores it and attaches no listener to it.
    target.show_type = Utils.findRequiredViewAsType(source, R.id.show_type, "field 'show_type'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldShopBrandKlineA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.show_type = null;
  }
}
