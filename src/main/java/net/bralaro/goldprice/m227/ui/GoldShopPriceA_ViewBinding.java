/*
 * Binds a GoldShopPriceA's title text, list and progress bar from the root view and nulls all
 * three on unbind. No listeners are set, and a second unbind throws an IllegalStateException.
 */
package net.bralaro.goldprice.m227.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class GoldShopPriceA_ViewBinding implements Unbinder {
  private GoldShopPriceA target;

  @UiThread
  public GoldShopPriceA_ViewBinding(GoldShopPriceA target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing or wrongly typed view throws, leaving the
    // later fields unset.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldShopPriceA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.pb = null;
  }
}
