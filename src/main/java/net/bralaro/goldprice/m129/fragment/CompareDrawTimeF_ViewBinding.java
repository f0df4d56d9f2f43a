/*
 * Binds the time-chart fragment's price line chart, volume bar chart, spacer, reminder row, three
 * dashed lines and three time labels from an inflated layout into its fields. unbind clears the
 * same fields and refuses a second call.
 */
package net.bralaro.goldprice.m129.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import net.bralaro.goldprice.R;

public class CompareDrawTimeF_ViewBinding implements Unbinder {
  private CompareDrawTimeF target;

  /**
   * Must run on the UI thread, and throws IllegalStateException on the first ID that is missing or
   * of the wrong type.
   */
  @UiThread
  public CompareDrawTimeF_ViewBinding(CompareDrawTimeF target, View source) {
    this.target = target;

    target.rlRemind = Utils.findRequiredViewAsType(source, R.id.rlRemind, "field 'rlRemind'", LinearLayout.class);
    target.drawTime = Utils.findRequiredViewAsType(source, R.id.drawTime, "field 'drawTime'", LineChart.class);
    target.space_chart = Utils.findRequiredView(source, R.id.space_chart, "field 'space_chart'");
    target.drawTimeVolume = Utils.findRequiredViewAsType(source, R.id.drawTimeVolume, "field 'drawTimeVolume'", BarChart.class);
    // Three entries ordered dashedLineView1 to dashedLineView3; none can be null, so the length is
    // always 3.
    target.dashedLineViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.dashedLineView1, "field 'dashedLineViews'"), 
        Utils.findRequiredView(source, R.id.dashedLineView2, "field 'dashedLineViews'"), 
        Utils.findRequiredView(source, R.id.dashedLineView3, "field 'dashedLineViews'"));
    // Index 0 is the start-time label, 1 the middle and 2 the end, matching the argument order.
    target.tvTimeFlags = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvTimeFlags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvMiddleTime, "field 'tvTimeFlags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvTimeFlags'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the clearing below after this.target is set
    // to null.
    CompareDrawTimeF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRemind = null;
    target.drawTime = null;
    target.space_chart = null;
    target.drawTimeVolume = null;
    target.dashedLineViews = null;
    target.tvTimeFlags = null;
  }
}
