/*
 * Binds a GoldShopTopDetailA to seven views. The price and time RelativeLayouts are wired to the
 * target's onViewClicked, and each is bound alongside an ImageView, imgPrice and imgTime. The
 * binding also holds both clickable views so unbind can remove their listeners once the target's
 * fields are nulled. A single onViewClicked serves both views, so it must distinguish them by the
 * view it receives.
 */
package net.bralaro.goldprice.m227.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class GoldShopTopDetailA_ViewBinding implements Unbinder {
  private GoldShopTopDetailA target;

  /**
   * Same objects as target.price and target.time, kept for listener removal in unbind.
   */
  private View priceView;

  private View timeView;

  @UiThread
  public GoldShopTopDetailA_ViewBinding(final GoldShopTopDetailA target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.imgPrice = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'imgPrice'", ImageView.class);
    // Only price and time get listeners; imgPrice and imgTime are stored without one.
    view = Utils.findRequiredView(source, R.id.price, "field 'price' and method 'onViewClicked'");
    target.price = Utils.castView(view, R.id.price, "field 'price'", RelativeLayout.class);
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", RelativeLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldShopTopDetailA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.pb = null;
    target.imgPrice = null;
    target.price = null;
    target.imgTime = null;
    target.time = null;

    // Detaching still works after the fields are nulled because these references are separate from
    // the target's. Both are non-null only if the constructor ran to completion.
    priceView.setOnClickListener(null);
    priceView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
