/*
 * Binds a GoldShopA to four clickable LinearLayout rows, a list and a progress bar. Each of the
 * four rows is stored on the target and given a debouncing click listener. All four listeners
 * forward to the same target.onViewClicked, which must tell the rows apart by the view it
 * receives. The binding keeps its own reference to each row so unbind can detach the four
 * listeners after nulling the target's fields.
 */
package net.bralaro.goldprice.m227.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class GoldShopA_ViewBinding implements Unbinder {
  private GoldShopA target;

  /**
   * These four mirror btnGold, btnPure, btnPt and btnCompare on the target and exist only so
   * unbind can remove their listeners.
   */
  private View btnGoldView;

  private View btnPureView;

  private View btnPtView;

  private View btnCompareView;

  @UiThread
  public GoldShopA_ViewBinding(final GoldShopA target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method because this one view serves both; a missing
    // id throws with that text.
    view = Utils.findRequiredView(source, R.id.btn_gold, "field 'btnGold' and method 'onViewClicked'");
    target.btnGold = Utils.castView(view, R.id.btn_gold, "field 'btnGold'", LinearLayout.class);
    btnGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pure, "field 'btnPure' and method 'onViewClicked'");
    target.btnPure = Utils.castView(view, R.id.btn_pure, "field 'btnPure'", LinearLayout.class);
    btnPureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pt, "field 'btnPt' and method 'onViewClicked'");
    target.btnPt = Utils.castView(view, R.id.btn_pt, "field 'btnPt'", LinearLayout.class);
    btnPtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_compare, "field 'btnCompare' and method 'onViewClicked'");
    target.btnCompare = Utils.castView(view, R.id.btn_compare, "field 'btnCompare'", LinearLayout.class);
    btnCompareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field recyclerview is lowercase while the id is recyclerView; only the id has to match
    // the layout.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldShopA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGold = null;
    target.btnPure = null;
    target.btnPt = null;
    target.btnCompare = null;
    target.recyclerview = null;
    target.pb = null;

    // Each listener holds the target, so clearing them stops the rows from keeping it reachable
    // after unbind.
    btnGoldView.setOnClickListener(null);
    btnGoldView = null;
    btnPureView.setOnClickListener(null);
    btnPureView = null;
    btnPtView.setOnClickListener(null);
    btnPtView = null;
    btnCompareView.setOnClickListener(null);
    btnCompareView = null;
  }
}
