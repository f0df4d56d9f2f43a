/*
 * Connects a MarketKLineF to its inflated layout for a main chart and two secondary charts. The
 * constructor finds each required view by id and assigns it to a field of the target. It also
 * groups numbered views into arrays whose index order follows the numbered ids. No listeners are
 * set, so unbind only clears the fields it assigned. It may run once per binding; a second call
 * throws.
 */
package net.bralaro.goldprice.m122.fragment;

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

public class MarketKLineF_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which is how a second unbind call is caught.
     */
    private MarketKLineF target;

    /**
     * Must run on the UI thread, and every id must be present in source. A missing one makes
     * Butter Knife throw an IllegalStateException whose message uses the quoted field description.
     */
    @UiThread
    public MarketKLineF_ViewBinding(MarketKLineF target, View source) {
        this.target = target;

        target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", RelativeLayout.class);
        target.chartMaster = Utils.findRequiredViewAsType(source, R.id.kline_chart_master, "field 'chartMaster'", CombinedChart.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.data2show_master = Utils.findRequiredView(source, R.id.data2show_master, "field 'data2show_master'");
        target.master_index = Utils.findRequiredViewAsType(source, R.id.master_index, "field 'master_index'", TextView.class);
        target.parameter_index = Utils.findRequiredViewAsType(source, R.id.parameter_index, "field 'parameter_index'", TextView.class);
        target.parameter_index2 = Utils.findRequiredViewAsType(source, R.id.parameter_index2, "field 'parameter_index2'", TextView.class);
        // arrayFilteringNull drops null entries. Because each required lookup throws instead of
        // returning null, no entry is ever dropped, so this array always has exactly 3 views in id
        // order. For example, view_indexclicks[0] is view_indexclick and view_indexclicks[2] is
        // view_indexclick2.
        target.view_indexclicks = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.view_indexclick, "field 'view_indexclicks'"),
                Utils.findRequiredView(source, R.id.view_indexclick1, "field 'view_indexclicks'"),
                Utils.findRequiredView(source, R.id.view_indexclick2, "field 'view_indexclicks'"));
        // There are always 9 entries, index 0 to 8 for ll_parameter_master1 to 9. Code that
        // indexes this array together with points and parameterMasters can rely on all three
        // having the same length and order.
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
        // There are 9 ColorCircleView entries, with points[i] taken from point_line(i+1). The cast
        // fails if the layout uses any other view class under these ids.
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
        // There are 9 TextViews in the same order as the two arrays above, so index i of all three
        // refers to the same numbered row.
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
        // The secondary chart groups come in pairs. Index 0 is the unsuffixed id and index 1 is
        // the id ending in 2, and chartDeputys and parameterDs follow the same order.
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
     * Clears this binding's own reference before the target's fields. Any use of those fields
     * after this point sees null, whether a single view or a whole array.
     */
    @Override
    @CallSuper
    public void unbind() {
        MarketKLineF target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
