/*
 * Looks up three views by resource id under a root view and stores them in the matching fields of
 * the target fragment, and unbind sets them back to null. The constructor must run before the
 * fragment reads those fields, and each binding can be unbound only once.
 */
package net.bralaro.goldprice.m311.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;

import net.bralaro.goldprice.R;

public class CftcF_ViewBinding implements Unbinder {
  private CftcF target;

  @UiThread
  public CftcF_ViewBinding(CftcF target, View source) {
    this.target = target;

    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.chart_combined = Utils.findRequiredViewAsType(source, R.id.chart_combined, "field 'chart_combined'", CombinedChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CftcF target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_list = null;
    target.recyclerView = null;
    target.chart_combined = null;
  }
}
