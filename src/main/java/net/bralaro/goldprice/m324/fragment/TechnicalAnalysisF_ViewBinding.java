/*
 * Binds a TechnicalAnalysisF to its layout, looking up under the root view a refresh layout, a
 * number and status text view for each of twelve named indicators, and two eight-element arrays
 * for the moving-average rows. The constructor fills every field in one pass, and unbind nulls the
 * same fields in the same groups so the fragment stops holding the views. Any missing ID or wrong
 * widget type stops the constructor with an exception that names the field.
 */
package net.bralaro.goldprice.m324.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;

public class TechnicalAnalysisF_ViewBinding implements Unbinder {
  private TechnicalAnalysisF target;

  @UiThread
  public TechnicalAnalysisF_ViewBinding(TechnicalAnalysisF target, View source) {
    this.target = target;

    // The container uses the swipe_container ID but must be a SmartRefreshLayout here; any other
    // widget type with that ID in this layout fails the type check.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SmartRefreshLayout.class);
    // Each indicator gets two fields in the same order, a _num view followed by its _status view,
    // so adding an indicator needs a matching ID pair in the layout and a matching pair of null
    // assignments in unbind.
    target.tv_macd_num = Utils.findRequiredViewAsType(source, R.id.tv_macd_num, "field 'tv_macd_num'", TextView.class);
    target.tv_macd_status = Utils.findRequiredViewAsType(source, R.id.tv_macd_status, "field 'tv_macd_status'", TextView.class);
    target.tv_kdj_num = Utils.findRequiredViewAsType(source, R.id.tv_kdj_num, "field 'tv_kdj_num'", TextView.class);
    target.tv_kdj_status = Utils.findRequiredViewAsType(source, R.id.tv_kdj_status, "field 'tv_kdj_status'", TextView.class);
    target.tv_rsi_num = Utils.findRequiredViewAsType(source, R.id.tv_rsi_num, "field 'tv_rsi_num'", TextView.class);
    target.tv_rsi_status = Utils.findRequiredViewAsType(source, R.id.tv_rsi_status, "field 'tv_rsi_status'", TextView.class);
    target.tv_wr_num = Utils.findRequiredViewAsType(source, R.id.tv_wr_num, "field 'tv_wr_num'", TextView.class);
    target.tv_wr_status = Utils.findRequiredViewAsType(source, R.id.tv_wr_status, "field 'tv_wr_status'", TextView.class);
    target.tv_cci_num = Utils.findRequiredViewAsType(source, R.id.tv_cci_num, "field 'tv_cci_num'", TextView.class);
    target.tv_cci_status = Utils.findRequiredViewAsType(source, R.id.tv_cci_status, "field 'tv_cci_status'", TextView.class);
    target.tv_bbi_num = Utils.findRequiredViewAsType(source, R.id.tv_bbi_num, "field 'tv_bbi_num'", TextView.class);
    target.tv_bbi_status = Utils.findRequiredViewAsType(source, R.id.tv_bbi_status, "field 'tv_bbi_status'", TextView.class);
    target.tv_dmi_num = Utils.findRequiredViewAsType(source, R.id.tv_dmi_num, "field 'tv_dmi_num'", TextView.class);
    target.tv_dmi_status = Utils.findRequiredViewAsType(source, R.id.tv_dmi_status, "field 'tv_dmi_status'", TextView.class);
    target.tv_roc_num = Utils.findRequiredViewAsType(source, R.id.tv_roc_num, "field 'tv_roc_num'", TextView.class);
    target.tv_roc_status = Utils.findRequiredViewAsType(source, R.id.tv_roc_status, "field 'tv_roc_status'", TextView.class);
    target.tv_trix_num = Utils.findRequiredViewAsType(source, R.id.tv_trix_num, "field 'tv_trix_num'", TextView.class);
    target.tv_trix_status = Utils.findRequiredViewAsType(source, R.id.tv_trix_status, "field 'tv_trix_status'", TextView.class);
    target.tv_mtm_num = Utils.findRequiredViewAsType(source, R.id.tv_mtm_num, "field 'tv_mtm_num'", TextView.class);
    target.tv_mtm_status = Utils.findRequiredViewAsType(source, R.id.tv_mtm_status, "field 'tv_mtm_status'", TextView.class);
    target.tv_dma_num = Utils.findRequiredViewAsType(source, R.id.tv_dma_num, "field 'tv_dma_num'", TextView.class);
    target.tv_dma_status = Utils.findRequiredViewAsType(source, R.id.tv_dma_status, "field 'tv_dma_status'", TextView.class);
    target.tv_bias_num = Utils.findRequiredViewAsType(source, R.id.tv_bias_num, "field 'tv_bias_num'", TextView.class);
    target.tv_bias_status = Utils.findRequiredViewAsType(source, R.id.tv_bias_status, "field 'tv_bias_status'", TextView.class);
    // arrayFilteringNull drops null entries, but each required lookup either returns a view or
    // throws, so the array always holds eight views ordered by period: index 0 is the ma5 row,
    // index 3 ma50, index 7 ma200. All eight lookups report the field name tv_maNums, so an error
    // shows that name rather than the row.
    target.tv_maNums = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_ma5_num, "field 'tv_maNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma10_num, "field 'tv_maNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma20_num, "field 'tv_maNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma50_num, "field 'tv_maNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma80_num, "field 'tv_maNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma100_num, "field 'tv_maNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma150_num, "field 'tv_maNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma200_num, "field 'tv_maNums'", TextView.class));
    // Built in the same period order as tv_maNums, so tv_maStatus[i] is the status view beside
    // tv_maNums[i]; for example index 5 pairs the ma100 number with the ma100 status.
    target.tv_maStatus = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_ma5_status, "field 'tv_maStatus'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma10_status, "field 'tv_maStatus'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma20_status, "field 'tv_maStatus'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma50_status, "field 'tv_maStatus'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma80_status, "field 'tv_maStatus'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma100_status, "field 'tv_maStatus'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma150_status, "field 'tv_maStatus'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_ma200_status, "field 'tv_maStatus'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local so the field can be cleared while the views below are still
    // reached through the local.
    TechnicalAnalysisF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the held target makes a second unbind throw at the check above instead of running
    // again.
    this.target = null;

    target.swipeLayout = null;
    target.tv_macd_num = null;
    target.tv_macd_status = null;
    target.tv_kdj_num = null;
    target.tv_kdj_status = null;
    target.tv_rsi_num = null;
    target.tv_rsi_status = null;
    target.tv_wr_num = null;
    target.tv_wr_status = null;
    target.tv_cci_num = null;
    target.tv_cci_status = null;
    target.tv_bbi_num = null;
    target.tv_bbi_status = null;
    target.tv_dmi_num = null;
    target.tv_dmi_status = null;
    target.tv_roc_num = null;
    target.tv_roc_status = null;
    target.tv_trix_num = null;
    target.tv_trix_status = null;
    target.tv_mtm_num = null;
    target.tv_mtm_status = null;
    target.tv_dma_num = null;
    target.tv_dma_status = null;
    target.tv_bias_num = null;
    target.tv_bias_status = null;
    // Each array is cleared as a whole field, so its eight views are released in one assignment
    // rather than element by element.
    target.tv_maNums = null;
    target.tv_maStatus = null;
  }
}
