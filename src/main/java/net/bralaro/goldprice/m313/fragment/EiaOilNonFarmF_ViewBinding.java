/*
 * Binds the fragment's list and chart containers, the list, the chart-type radio group with its
 * two buttons, the combined chart and three labels from a root view into the target's fields.
 * Unbind nulls all ten fields and drops the target. The fields are valid only between the
 * constructor and unbind, and the constructor needs a root that holds every id.
 */
package net.bralaro.goldprice.m313.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;

import net.bralaro.goldprice.R;

public class EiaOilNonFarmF_ViewBinding implements Unbinder {
  private EiaOilNonFarmF target;

  @UiThread
  public EiaOilNonFarmF_ViewBinding(EiaOilNonFarmF target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another class throws
    // IllegalStateException with the quoted field description in its message. Errors therefore
    // surface when binding rather than on first use.
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_chart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'll_chart'", RelativeLayout.class);
    target.chart_type = Utils.findRequiredViewAsType(source, R.id.chart_type, "field 'chart_type'", RadioGroup.class);
    target.chart_type_line = Utils.findRequiredViewAsType(source, R.id.chart_type_line, "field 'chart_type_line'", RadioButton.class);
    target.chart_type_bar = Utils.findRequiredViewAsType(source, R.id.chart_type_bar, "field 'chart_type_bar'", RadioButton.class);
    target.chart_combined = Utils.findRequiredViewAsType(source, R.id.chart_combined, "field 'chart_combined'", CombinedChart.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_inst = Utils.findRequiredViewAsType(source, R.id.tv_inst, "field 'tv_inst'", TextView.class);
    target.tv_frequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tv_frequency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EiaOilNonFarmF target = this.target;
    // Clearing this.target before nulling the fields makes any later unbind hit this check and
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_list = null;
    target.recyclerView = null;
    target.ll_chart = null;
    target.chart_type = null;
    target.chart_type_line = null;
    target.chart_type_bar = null;
    target.chart_combined = null;
    target.tv_title = null;
    target.tv_inst = null;
    target.tv_frequency = null;
  }
}
