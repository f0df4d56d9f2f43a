/*
 * Connects the fragment to its layout. The constructor resolves seventeen views by id under the
 * given root and writes them into the target's fields, and unbind sets each back to null and
 * forgets the target. Between the two calls the fragment can read the list, refresh layout, both
 * charts, the table and chart containers, the mask and the labels; after unbind those fields are
 * null. A binding serves one target and one unbind.
 */
package net.bralaro.goldprice.m312.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m125.colors.ColorCircleView;

public class EtfGoldSilverF_ViewBinding implements Unbinder {
  private EtfGoldSilverF target;

  @UiThread
  public EtfGoldSilverF_ViewBinding(EtfGoldSilverF target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw IllegalStateException
    // naming the field in the given string. The layout must therefore hold every one of these ids
    // with the matching class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // swipe_container here and chart_bar for horChart are ids whose names differ from their
    // fields, so renaming either in the layout must be mirrored in these lookups.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.chart_combined = Utils.findRequiredViewAsType(source, R.id.chart_combined, "field 'chart_combined'", CombinedChart.class);
    target.tv_newValue = Utils.findRequiredViewAsType(source, R.id.tv_newValue, "field 'tv_newValue'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_changeName = Utils.findRequiredViewAsType(source, R.id.tv_changeName, "field 'tv_changeName'", TextView.class);
    target.horChart = Utils.findRequiredViewAsType(source, R.id.chart_bar, "field 'horChart'", HorizontalBarChart.class);
    target.chart_type = Utils.findRequiredViewAsType(source, R.id.chart_type, "field 'chart_type'", RadioGroup.class);
    target.view_table = Utils.findRequiredViewAsType(source, R.id.view_table, "field 'view_table'", LinearLayout.class);
    target.view_chart = Utils.findRequiredViewAsType(source, R.id.view_chart, "field 'view_chart'", RelativeLayout.class);
    target.view_mask = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'view_mask'", RelativeLayout.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    // The view with this id must be a ColorCircleView or a subclass of it for the typed lookup to
    // succeed.
    target.point_line1 = Utils.findRequiredViewAsType(source, R.id.point_line1, "field 'point_line1'", ColorCircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EtfGoldSilverF target = this.target;
    // This throws if the binding was already cleared, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.chart_combined = null;
    target.tv_newValue = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_changeName = null;
    target.horChart = null;
    target.chart_type = null;
    target.view_table = null;
    target.view_chart = null;
    target.view_mask = null;
    target.tv_line = null;
    target.tv_name1 = null;
    target.tv_name2 = null;
    target.tv_value2 = null;
    target.point_line1 = null;
  }
}
