/*
 * Binds the views of a GoldenCompassKlineF instance to its array fields, and later clears them
 * again. The constructor looks up every id in the given root view and checks each view found
 * against the expected class. It gathers the results into fourteen arrays and assigns them
 * straight onto the fragment's fields. unbind then sets the same fourteen fields back to null and
 * drops its own reference to the fragment, so one instance serves one bind followed by one unbind,
 * in that order. The only state shared with the fragment is those fourteen fields and the target
 * reference held here.
 */
package net.bralaro.goldprice.m129.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.tools.FlowLayout;
import net.bralaro.goldprice.m125.colors.ColorCircleView;

/**
 * Implements Butterknife's Unbinder so the owner can release all bound views through one call. The
 * class has no logic beyond the lookups in the constructor and the clearing in unbind.
 */
public class GoldenCompassKlineF_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written. It is set at construction and becomes null at the first
   * unbind, which uses that null as its "already cleared" marker. It is not final because unbind
   * must overwrite it.
   */
  private GoldenCompassKlineF target;

  /**
   * Annotated for the UI thread because it reads the view hierarchy under source, which Android
   * only allows there. The source argument must be the inflated root that holds every id listed
   * below, since each lookup searches the hierarchy under it. If any one id is absent, or the view
   * found there is not of the stated class, Butterknife throws IllegalStateException naming the
   * field from the description string, and binding stops at that point.
   */
  @UiThread
  public GoldenCompassKlineF_ViewBinding(GoldenCompassKlineF target, View source) {
    // Stored before any lookup. If a later lookup throws, the constructor never returns, so no
    // Unbinder exists that could clear the fields already assigned on the fragment.
    this.target = target;

    // Required lookups never yield null, so arrayFilteringNull drops nothing here and the array
    // always holds five charts in id order: index 0 is chart_master1 and index 4 is chart_master5.
    // The same number-to-index rule holds for every five-entry array below, so index 2 in
    // chartList, tvOpens and tv_charts_date comes from the ids numbered 3.
    target.chartList = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.chart_master1, "field 'chartList'", CombinedChart.class), 
        Utils.findRequiredViewAsType(source, R.id.chart_master2, "field 'chartList'", CombinedChart.class), 
        Utils.findRequiredViewAsType(source, R.id.chart_master3, "field 'chartList'", CombinedChart.class), 
        Utils.findRequiredViewAsType(source, R.id.chart_master4, "field 'chartList'", CombinedChart.class), 
        Utils.findRequiredViewAsType(source, R.id.chart_master5, "field 'chartList'", CombinedChart.class));
    // Five FlowLayout containers in the same 1-to-5 order as chartList. The quoted "field
    // 'data2show_masterlist'" text matters only in the exception message raised when one of these
    // ids cannot be found or has the wrong type.
    target.data2show_masterlist = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.data2show_master1, "field 'data2show_masterlist'", FlowLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.data2show_master2, "field 'data2show_masterlist'", FlowLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.data2show_master3, "field 'data2show_masterlist'", FlowLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.data2show_master4, "field 'data2show_masterlist'", FlowLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.data2show_master5, "field 'data2show_masterlist'", FlowLayout.class));
    // Forty-five containers read in an interleaved order: the last digit of the id suffix changes
    // slowest and the first digit fastest, so the index is (last − 1) × 9 + (first − 1). For
    // example, ll_parameter_master32 gives (2 − 1) × 9 + (3 − 1) = 11, and ll_parameter_master95
    // gives 4 × 9 + 8 = 44, the final slot. Reordering these arguments silently changes which view
    // sits at each index without raising any error.
    target.ll_parameter_masters = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master11, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master21, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master31, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master41, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master51, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master61, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master71, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master81, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master91, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master12, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master22, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master32, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master42, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master52, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master62, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master72, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master82, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master92, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master13, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master23, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master33, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master43, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master53, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master63, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master73, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master83, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master93, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master14, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master24, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master34, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master44, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master54, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master64, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master74, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master84, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master94, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master15, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master25, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master35, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master45, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master55, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master65, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master75, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master85, "field 'll_parameter_masters'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_parameter_master95, "field 'll_parameter_masters'", LinearLayout.class));
    // Uses the same 45-id order as ll_parameter_masters, so points[k] and ll_parameter_masters[k]
    // come from ids with the same two-digit suffix. For instance, index 9 is point_line12 beside
    // ll_parameter_master12. Keeping that pairing requires matching edits in all three 45-entry
    // lists whenever one of them changes.
    target.points = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.point_line11, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line21, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line31, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line41, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line51, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line61, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line71, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line81, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line91, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line12, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line22, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line32, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line42, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line52, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line62, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line72, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line82, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line92, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line13, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line23, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line33, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line43, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line53, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line63, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line73, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line83, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line93, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line14, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line24, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line34, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line44, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line54, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line64, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line74, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line84, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line94, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line15, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line25, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line35, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line45, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line55, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line65, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line75, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line85, "field 'points'", ColorCircleView.class), 
        Utils.findRequiredViewAsType(source, R.id.point_line95, "field 'points'", ColorCircleView.class));
    // Third list in the shared 45-id order, so parameterMasters[k], points[k] and
    // ll_parameter_masters[k] carry the same suffix. For example, index 17 is parameter_master92,
    // since (2 − 1) × 9 + (9 − 1) = 17. Each view must be a TextView or one of its subclasses, or
    // the type check throws IllegalStateException.
    target.parameterMasters = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.parameter_master11, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master21, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master31, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master41, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master51, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master61, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master71, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master81, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master91, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master12, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master22, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master32, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master42, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master52, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master62, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master72, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master82, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master92, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master13, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master23, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master33, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master43, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master53, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master63, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master73, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master83, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master93, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master14, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master24, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master34, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master44, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master54, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master64, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master74, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master84, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master94, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master15, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master25, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master35, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master45, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master55, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master65, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master75, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master85, "field 'parameterMasters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.parameter_master95, "field 'parameterMasters'", TextView.class));
    // Five LinearLayout rows in suffix order 1 to 5, aligned by index with chartList and the other
    // five-entry arrays.
    target.ll_price_values = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_price_value1, "field 'll_price_values'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_price_value2, "field 'll_price_values'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_price_value3, "field 'll_price_values'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_price_value4, "field 'll_price_values'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_price_value5, "field 'll_price_values'", LinearLayout.class));
    // First of seven five-entry TextView arrays, tvOpens through tvTimes, that follow the same
    // 1-to-5 id order: tvOpens[0] is tv_open1 and tvOpens[4] is tv_open5.
    target.tvOpens = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_open1, "field 'tvOpens'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_open2, "field 'tvOpens'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_open3, "field 'tvOpens'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_open4, "field 'tvOpens'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_open5, "field 'tvOpens'", TextView.class));
    // tvHighs[i] comes from the id numbered i + 1, so index 1 is tv_high2. As with every list
    // here, a missing id throws instead of leaving a shorter array behind.
    target.tvHighs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_high1, "field 'tvHighs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_high2, "field 'tvHighs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_high3, "field 'tvHighs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_high4, "field 'tvHighs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_high5, "field 'tvHighs'", TextView.class));
    // If an id such as tv_amount4 disappears from R entirely, the build fails at the R.id
    // reference. If it still exists in R but is not inside source, binding throws at run time
    // instead.
    target.tvAmounts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_amount1, "field 'tvAmounts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_amount2, "field 'tvAmounts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_amount3, "field 'tvAmounts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_amount4, "field 'tvAmounts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_amount5, "field 'tvAmounts'", TextView.class));
    // The order of these assignments only decides which missing view is reported first. Each
    // assignment reads nothing but source, so no array depends on another having been bound.
    target.tvQuotes = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_quote1, "field 'tvQuotes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_quote2, "field 'tvQuotes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_quote3, "field 'tvQuotes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_quote4, "field 'tvQuotes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_quote5, "field 'tvQuotes'", TextView.class));
    // tvLows follows the same five-slot order, so tvLows[4] is tv_low5. All five views must be
    // found for the array to be assigned at all.
    target.tvLows = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_low1, "field 'tvLows'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_low2, "field 'tvLows'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_low3, "field 'tvLows'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_low4, "field 'tvLows'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_low5, "field 'tvLows'", TextView.class));
    // tvCloses[i] pairs by index with tvOpens[i], tvHighs[i] and tvLows[i], because all four come
    // from ids with the same trailing number.
    target.tvCloses = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_close1, "field 'tvCloses'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_close2, "field 'tvCloses'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_close3, "field 'tvCloses'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_close4, "field 'tvCloses'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_close5, "field 'tvCloses'", TextView.class));
    // tvTimes uses the same 1-to-5 order. tvTimes[0] is tv_time1, next to tvCloses[0], which is
    // tv_close1.
    target.tvTimes = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTimes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTimes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTimes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'tvTimes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time5, "field 'tvTimes'", TextView.class));
    // These ids put the number in the middle, tv_chart1_date through tv_chart5_date, instead of at
    // the end, but the order is still 1 to 5, so tv_charts_date[3] is tv_chart4_date. This is the
    // last field set, so if it fails, all thirteen earlier fields are already assigned on the
    // fragment.
    target.tv_charts_date = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_chart1_date, "field 'tv_charts_date'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_chart2_date, "field 'tv_charts_date'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_chart3_date, "field 'tv_charts_date'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_chart4_date, "field 'tv_charts_date'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_chart5_date, "field 'tv_charts_date'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local because the field is cleared two lines later, while the fragment is
    // still needed to null its own fields.
    GoldenCompassKlineF target = this.target;
    // A second call finds null here and throws IllegalStateException instead of silently repeating
    // the work, so callers must avoid unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment's fields, so this object no longer reaches the fragment even if
    // whoever kept the Unbinder holds it longer.
    this.target = null;

    // Each field bound in the constructor is reset here. A field added to the constructor but left
    // out of this list would keep pointing at its views after unbind.
    target.chartList = null;
    target.data2show_masterlist = null;
    // The three 45-entry arrays are cleared like the rest. After unbind, any fragment code that
    // indexes them meets null and throws NullPointerException.
    target.ll_parameter_masters = null;
    target.points = null;
    target.parameterMasters = null;
    target.ll_price_values = null;
    target.tvOpens = null;
    target.tvHighs = null;
    target.tvAmounts = null;
    target.tvQuotes = null;
    target.tvLows = null;
    target.tvCloses = null;
    target.tvTimes = null;
    // Last of the fourteen fields. After this line the fragment holds none of the looked-up views,
    // and binding again needs a new instance of this class, because this one's target is now null.
    target.tv_charts_date = null;
  }
}
