/*
 * Binds the single progress bar of an EiaOilNonFarmA from the given root view on construction and
 * drops that reference again in unbind.
 */
package net.bralaro.goldprice.m313.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class EiaOilNonFarmA_ViewBinding implements Unbinder {
  private EiaOilNonFarmA target;

  @UiThread
  public EiaOilNonFarmA_ViewBinding(EiaOilNonFarmA target, View source) {
    this.target = target;

    // Fails with an exception naming field 'pb' if the layout has no view with this ID or the view
    // found is not a ProgressBar.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EiaOilNonFarmA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
  }
}
