/*
 * Connects a TrendComparisonF to its header text views and its combined chart, found by ID under
 * the root view when the binding is constructed and nulled again by unbind. These fields are set
 * only once construction succeeds and are cleared by unbind, so code that uses them belongs
 * between those two calls.
 */
package net.bralaro.goldprice.m324.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;

import net.bralaro.goldprice.R;

public class TrendComparisonF_ViewBinding implements Unbinder {
  private TrendComparisonF target;

  @UiThread
  public TrendComparisonF_ViewBinding(TrendComparisonF target, View source) {
    this.target = target;

    target.tv_code_name = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tv_code_name'", TextView.class);
    target.nowvalue = Utils.findRequiredViewAsType(source, R.id.nowvalue, "field 'nowvalue'", TextView.class);
    target.updownvalue = Utils.findRequiredViewAsType(source, R.id.updownvalue, "field 'updownvalue'", TextView.class);
    target.updownpercent = Utils.findRequiredViewAsType(source, R.id.updownpercent, "field 'updownpercent'", TextView.class);
    target.timenow = Utils.findRequiredViewAsType(source, R.id.timenow, "field 'timenow'", TextView.class);
    // The field chartMaster maps to the kline_chart_master ID, so a failed lookup reports
    // chartMaster while the layout uses the other name.
    target.chartMaster = Utils.findRequiredViewAsType(source, R.id.kline_chart_master, "field 'chartMaster'", CombinedChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendComparisonF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_code_name = null;
    target.nowvalue = null;
    target.updownvalue = null;
    target.updownpercent = null;
    target.timenow = null;
    target.chartMaster = null;
  }
}
