/*
 * Resolves the fragment's list container, list, chart container, two data-type checkboxes,
 * chart-type radio group with its two buttons, and the combined chart from a root view into the
 * target's fields, and clears them on unbind. The constructor must run on the UI thread before the
 * fragment touches these fields. After unbind they are null and the binding cannot be reused.
 */
package net.bralaro.goldprice.m313.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;

import net.bralaro.goldprice.R;

public class ApiBoreholeF_ViewBinding implements Unbinder {
  private ApiBoreholeF target;

  @UiThread
  public ApiBoreholeF_ViewBinding(ApiBoreholeF target, View source) {
    this.target = target;

    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // ll_chart is looked up as a RelativeLayout while ll_list is a LinearLayout. The layout must
    // match each class, or the lookup throws IllegalStateException.
    target.ll_chart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'll_chart'", RelativeLayout.class);
    target.chart_data_type1 = Utils.findRequiredViewAsType(source, R.id.chart_data_type1, "field 'chart_data_type1'", CheckBox.class);
    target.chart_data_type2 = Utils.findRequiredViewAsType(source, R.id.chart_data_type2, "field 'chart_data_type2'", CheckBox.class);
    target.chart_type = Utils.findRequiredViewAsType(source, R.id.chart_type, "field 'chart_type'", RadioGroup.class);
    target.chart_type_line = Utils.findRequiredViewAsType(source, R.id.chart_type_line, "field 'chart_type_line'", RadioButton.class);
    target.chart_type_bar = Utils.findRequiredViewAsType(source, R.id.chart_type_bar, "field 'chart_type_bar'", RadioButton.class);
    target.chart_combined = Utils.findRequiredViewAsType(source, R.id.chart_combined, "field 'chart_combined'", CombinedChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiBoreholeF target = this.target;
    // A second unbind reaches this point with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_list = null;
    target.recyclerView = null;
    target.ll_chart = null;
    target.chart_data_type1 = null;
    target.chart_data_type2 = null;
    target.chart_type = null;
    target.chart_type_line = null;
    target.chart_type_bar = null;
    target.chart_combined = null;
  }
}
