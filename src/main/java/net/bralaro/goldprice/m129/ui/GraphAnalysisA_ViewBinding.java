/*
 * Wires GraphAnalysisA's progress bar and list fields to views found by id under source, and nulls
 * them again in unbind, which may succeed only once.
 */
package net.bralaro.goldprice.m129.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class GraphAnalysisA_ViewBinding implements Unbinder {
  private GraphAnalysisA target;

  @UiThread
  public GraphAnalysisA_ViewBinding(GraphAnalysisA target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GraphAnalysisA target = this.target;
    // A second unbind finds target already cleared and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.recyclerView = null;
  }
}
