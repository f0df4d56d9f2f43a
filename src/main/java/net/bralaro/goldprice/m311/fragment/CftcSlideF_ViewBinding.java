/*
 * Fills the target fragment's fields with views found by id under a root view: tab strip, pager,
 * refresh layout, chart toggles, date labels, the list, the combined chart, and three pairs of
 * text views held as arrays. The constructor runs on the UI thread. Unbind then drops every
 * reference, including the arrays, so the fragment keeps no views once its layout is gone. The
 * fields hold their bound values only between these two calls.
 */
package net.bralaro.goldprice.m311.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.view.ControlScrollVP;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;

public class CftcSlideF_ViewBinding implements Unbinder {
  private CftcSlideF target;

  @UiThread
  public CftcSlideF_ViewBinding(CftcSlideF target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the string given here, when the id is
    // absent under source or the view is not of the requested class. A layout missing any of these
    // ids therefore fails at bind time rather than later with a NullPointerException.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ControlScrollVP.class);
    target.show_compar = Utils.findRequiredViewAsType(source, R.id.show_compar, "field 'show_compar'", CheckBox.class);
    // The field name and the resource id differ here, so the layout must define swipe_container
    // for this field to bind.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.chart_data_type1 = Utils.findRequiredViewAsType(source, R.id.chart_data_type1, "field 'chart_data_type1'", CheckBox.class);
    target.chart_data_type2 = Utils.findRequiredViewAsType(source, R.id.chart_data_type2, "field 'chart_data_type2'", CheckBox.class);
    target.chart_type = Utils.findRequiredViewAsType(source, R.id.chart_type, "field 'chart_type'", RadioGroup.class);
    target.chart_type_line = Utils.findRequiredViewAsType(source, R.id.chart_type_line, "field 'chart_type_line'", RadioButton.class);
    target.chart_type_bar = Utils.findRequiredViewAsType(source, R.id.chart_type_bar, "field 'chart_type_bar'", RadioButton.class);
    target.cd_date_latest = Utils.findRequiredViewAsType(source, R.id.cd_date_latest, "field 'cd_date_latest'", TextView.class);
    target.cd_date_last = Utils.findRequiredViewAsType(source, R.id.cd_date_last, "field 'cd_date_last'", TextView.class);
    // These three lookups check only that the id exists, not the view's class, so any view type
    // with this id is accepted.
    target.cd_layout_type = Utils.findRequiredView(source, R.id.cd_layout_type, "field 'cd_layout_type'");
    target.cd_layoutList = Utils.findRequiredView(source, R.id.cd_layoutList, "field 'cd_layoutList'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.chart_combined = Utils.findRequiredViewAsType(source, R.id.chart_combined, "field 'chart_combined'", CombinedChart.class);
    target.cd_latest = Utils.findRequiredView(source, R.id.cd_latest, "field 'cd_latest'");
    target.cd_last = Utils.findRequiredView(source, R.id.cd_last, "field 'cd_last'");
    target.cd_change = Utils.findRequiredView(source, R.id.cd_change, "field 'cd_change'");
    // Each array is built from two required lookups, one for the _n id and one for the _o id. A
    // required lookup never yields null, so the null filter keeps both and the array always holds
    // two TextViews, with the _n view at index 0 and the _o view at index 1.
    target.cd_latests = Utils.<TextView>arrayFilteringNull((Utils.findRequiredViewAsType(source, R.id.cd_latest_n, "field 'cd_latests'", TextView.class)), (Utils.findRequiredViewAsType(source, R.id.cd_latest_o, "field 'cd_latests'", TextView.class)));
    target.cd_lasts = Utils.<TextView>arrayFilteringNull((Utils.findRequiredViewAsType(source, R.id.cd_last_n, "field 'cd_lasts'", TextView.class)), (Utils.findRequiredViewAsType(source, R.id.cd_last_o, "field 'cd_lasts'", TextView.class)));
    target.cd_changes = Utils.<TextView>arrayFilteringNull((Utils.findRequiredViewAsType(source, R.id.cd_change_n, "field 'cd_changes'", TextView.class)), (Utils.findRequiredViewAsType(source, R.id.cd_change_o, "field 'cd_changes'", TextView.class)));
  }

  @Override
  @CallSuper
  public void unbind() {
    CftcSlideF target = this.target;
    // Once target is cleared the binding cannot be reused, and calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.show_compar = null;
    target.smartRefreshLayout = null;
    target.chart_data_type1 = null;
    target.chart_data_type2 = null;
    target.chart_type = null;
    target.chart_type_line = null;
    target.chart_type_bar = null;
    target.cd_date_latest = null;
    target.cd_date_last = null;
    target.cd_layout_type = null;
    target.cd_layoutList = null;
    target.recyclerView = null;
    target.chart_combined = null;
    target.cd_latest = null;
    target.cd_last = null;
    target.cd_change = null;
    target.cd_latests = null;
    target.cd_lasts = null;
    target.cd_changes = null;
  }
}
