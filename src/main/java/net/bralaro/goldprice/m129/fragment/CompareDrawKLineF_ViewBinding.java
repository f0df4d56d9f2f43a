/*
 * Looks up the K-line comparison fragment's views in an inflated layout and stores them in that
 * fragment's fields, then clears those fields again on unbind. The constructor does all the
 * lookups on the UI thread, and unbind can succeed only once per binding. Grouped views such as
 * the nine parameter rows, colour dots and labels go into arrays whose index order matches the
 * numbered IDs. So the fragment can address row, dot and label by one shared index.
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
import net.bralaro.goldprice.m125.colors.ColorCircleView;

public class CompareDrawKLineF_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is what marks the binding as already
   * cleared.
   */
  private CompareDrawKLineF target;

  /**
   * Each lookup throws IllegalStateException, with the quoted field description in its message,
   * when the ID is absent from source or the view is not the requested class. A failure partway
   * leaves the earlier fields already assigned on target.
   */
  @UiThread
  public CompareDrawKLineF_ViewBinding(CompareDrawKLineF target, View source) {
    this.target = target;

    target.tv_recycle = Utils.findRequiredViewAsType(source, R.id.tv_recycle, "field 'tv_recycle'", TextView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", RelativeLayout.class);
    // The field name and the ID differ here, so the quoted description, not the ID name, is what
    // an error for this view reports.
    target.chartMaster = Utils.findRequiredViewAsType(source, R.id.kline_chart_master, "field 'chartMaster'", CombinedChart.class);
    // Stored as a plain View with no cast, so any view type with this ID is accepted.
    target.data2show_master = Utils.findRequiredView(source, R.id.data2show_master, "field 'data2show_master'");
    target.master_index = Utils.findRequiredViewAsType(source, R.id.master_index, "field 'master_index'", TextView.class);
    target.parameter_index = Utils.findRequiredViewAsType(source, R.id.parameter_index, "field 'parameter_index'", TextView.class);
    target.parameter_index2 = Utils.findRequiredViewAsType(source, R.id.parameter_index2, "field 'parameter_index2'", TextView.class);
    // Argument order sets array order: index 0 is view_indexclick, 1 is view_indexclick1, 2 is
    // view_indexclick2. Required lookups never yield null, so the filter drops nothing and the
    // array length stays 3.
    target.view_indexclicks = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.view_indexclick, "field 'view_indexclicks'"), 
        Utils.findRequiredView(source, R.id.view_indexclick1, "field 'view_indexclicks'"), 
        Utils.findRequiredView(source, R.id.view_indexclick2, "field 'view_indexclicks'"));
    // Index i holds ll_parameter_master(i+1), for example index 0 is master1 and index 8 is
    // master9. The points and parameterMasters arrays below follow the same numbering, so equal
    // indexes refer to the same row.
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
    // Two entries, in the same order as chartDeputys and parameterDs below: index 0 is the first
    // deputy row, chart and label, and index 1 is the second.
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
   * A subclass overriding this must call super so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompareDrawKLineF target = this.target;
    // A second call fails here because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call is rejected even if the field clearing below
    // were interrupted.
    this.target = null;

    // Nulls the same fourteen fields the constructor assigned, so the fragment keeps no references
    // to these views afterwards.
    target.tv_recycle = null;
    target.load_view = null;
    target.chartMaster = null;
    target.data2show_master = null;
    target.master_index = null;
    target.parameter_index = null;
    target.parameter_index2 = null;
    target.view_indexclicks = null;
    target.ll_parameter_masters = null;
    target.points = null;
    target.parameterMasters = null;
    target.rl_deputys = null;
    target.chartDeputys = null;
    target.parameterDs = null;
  }
}
