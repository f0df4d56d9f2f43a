/*
 * Wires an ApiBoreholeA to its layout: the constructor finds the progress bar and radio group
 * under the root view and assigns them to the target, and unbind reverses this by nulling both
 * fields.
 */
package net.bralaro.goldprice.m313.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class ApiBoreholeA_ViewBinding implements Unbinder {
  private ApiBoreholeA target;

  @UiThread
  public ApiBoreholeA_ViewBinding(ApiBoreholeA target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.show_type = Utils.findRequiredViewAsType(source, R.id.show_type, "field 'show_type'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiBoreholeA target = this.target;
    // A second unbind call finds the target already null and fails, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.show_type = null;
  }
}
