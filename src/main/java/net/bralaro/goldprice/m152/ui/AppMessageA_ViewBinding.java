/*
 * Binds an AppMessageA's RecyclerView and its pull-to-refresh container from the root view, and
 * nulls both on unbind; a second unbind throws.
 */
package net.bralaro.goldprice.m152.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;

public class AppMessageA_ViewBinding implements Unbinder {
  private AppMessageA target;

  @UiThread
  public AppMessageA_ViewBinding(AppMessageA target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field is named smartRefreshLayout but the layout id is swipe_container, so renaming
    // either one must keep this pairing. The view must be a SmartRefreshLayout or the type check
    // throws.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMessageA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
