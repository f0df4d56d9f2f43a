/*
 * Attaches a BankRateF to the list and refresh container found under its root view, assigning both
 * in the constructor and clearing both in unbind; the fragment should use these fields only
 * between those two calls.
 */
package net.bralaro.goldprice.m319.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class BankRateF_ViewBinding implements Unbinder {
  private BankRateF target;

  @UiThread
  public BankRateF_ViewBinding(BankRateF target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankRateF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the held target first makes any later unbind fail at the check above instead of
    // nulling the fields a second time.
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
  }
}
