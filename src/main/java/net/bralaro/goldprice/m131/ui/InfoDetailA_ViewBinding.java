/*
 * Binds the single commentLayout container of an InfoDetailA from the given root view and clears
 * it again on unbind, which throws if called a second time.
 */
package net.bralaro.goldprice.m131.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class InfoDetailA_ViewBinding implements Unbinder {
  private InfoDetailA target;

  @UiThread
  public InfoDetailA_ViewBinding(InfoDetailA target, View source) {
    this.target = target;

    // Throws if R.id.commentLayout is missing from source or is not a LinearLayout.
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDetailA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentLayout = null;
  }
}
