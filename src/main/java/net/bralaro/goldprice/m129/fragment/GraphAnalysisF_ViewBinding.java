/*
 * Binds the graph-analysis fragment's master chart, loading overlay and flow container. It also
 * binds two arrays of deputy charts and three aligned nine-element arrays for parameter rows,
 * colour dots and labels, then clears them in unbind. The nine-entry arrays share index order, so
 * index i of each refers to the same numbered parameter. Construction must happen on the UI
 * thread, and unbinding is allowed once.
 */
package net.bralaro.goldprice.m129.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.tools.FlowLayout;
import net.bralaro.goldprice.m125.colors.ColorCircleView;

public class GraphAnalysisF_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by the first unbind, which then makes any later
   * unbind throw.
   */
  private GraphAnalysisF target;

  @UiThread
  public GraphAnalysisF_ViewBinding(GraphAnalysisF target, View source) {
    // Assigned before the lookups, so if a lookup throws, the binding still references target even
    // though not all fields are set.
    this.target = target;

    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", RelativeLayout.class);
    target.chartMaster = Utils.findRequiredViewAsType(source, R.id.kline_chart_master, "field 'chartMaster'", CombinedChart.class);
    // Cast to FlowLayout, so a layout that uses another container type under data2show_master
    // throws IllegalStateException here.
    target.data2show_master = Utils.findRequiredViewAsType(source, R.id.data2show_master, "field 'data2show_master'", FlowLayout.class);
    // Nine entries: index 0 is ll_parameter_master1 and index 8 is ll_parameter_master9. Required
    // lookups never return null, so the null filtering keeps all nine.
    target.ll_parameter_masters = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master1, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master2, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master3, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master4, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master5, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master6, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master7, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master8, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master9, "field 'll_parameter_masters'", LinearLayout.class));
    // Same index order as the rows above, for example points[2] is point_line3 and sits with
    // ll_parameter_masters[2].
    target.points = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.point_line1, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line2, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line3, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line4, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line5, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line6, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line7, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line8, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line9, "field 'points'", ColorCircleView.class));
    // The label for row i is parameterMasters[i], with the same numbering as points and
    // ll_parameter_masters.
    target.parameterMasters = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.parameter_master1, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master2, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master3, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master4, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master5, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master6, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master7, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master8, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master9, "field 'parameterMasters'", TextView.class));
    // Two-element arrays aligned with chartDeputys and parameterDs: index 0 pairs rl_deputy,
    // kline_chart_d and parameter_d, and index 1 pairs the ones ending in 2.
    target.rl_deputys = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rl_deputy, "field 'rl_deputys'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_deputy2, "field 'rl_deputys'", RelativeLayout.class));
    target.chartDeputys = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.kline_chart_d, "field 'chartDeputys'", CombinedChart.class), 
        Utils.findRequiredViewAsType(source, R.id.kline_chart_d2, "field 'chartDeputys'", CombinedChart.class));
    target.parameterDs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.parameter_d, "field 'parameterDs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_d2, "field 'parameterDs'", TextView.class));
  }

  /**
   * Overrides must call super, because only this method releases the view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    GraphAnalysisF target = this.target;
    // Throws IllegalStateException on any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same nine fields set in the constructor, so the fragment holds no view references
    // afterwards.
    target.load_view = null;
    target.chartMaster = null;
    target.data2show_master = null;
    target.ll_parameter_masters = null;
    target.points = null;
    target.parameterMasters = null;
    target.rl_deputys = null;
    target.chartDeputys = null;
    target.parameterDs = null;
  }
}
