/*
 * Binds a GoldBrandKlineF to a list, its refresh container, a combined chart and the two
 * LinearLayout containers llList and ll_chart, and clears all five on unbind. There are no
 * listeners, so unbind only nulls fields, and it throws if repeated.
 */
package net.bralaro.goldprice.m227.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;

public class GoldBrandKlineF_ViewBinding implements Unbinder {
  private GoldBrandKlineF target;

  @UiThread
  public GoldBrandKlineF_ViewBinding(GoldBrandKlineF target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Id swipe_container backs the field swipeContainer; the view must be a SmartRefreshLayout.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SmartRefreshLayout.class);
    // The type is MPAndroidChart's CombinedChart; any other chart class at this id fails the cast
    // check here.
    target.chartCombined = Utils.findRequiredViewAsType(source, R.id.chart_combined, "field 'chartCombined'", CombinedChart.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.ll_chart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'll_chart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldBrandKlineF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeContainer = null;
    target.chartCombined = null;
    target.llList = null;
    target.ll_chart = null;
  }
}
