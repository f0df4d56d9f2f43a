/*
 * Binds the contrast K-line fragment's single views: the code name, current price, up/down value
 * and percent, and the time, high, open, low, close, amount and quote labels. It also binds a
 * price icon, a loading overlay and the master chart. Only single lookups are used, no arrays.
 * unbind nulls exactly the sixteen fields set here and rejects a repeat call.
 */
package net.bralaro.goldprice.m129.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;

import net.bralaro.goldprice.R;

public class ContrastDrawKlineF_ViewBinding implements Unbinder {
  private ContrastDrawKlineF target;

  /**
   * Lookups run in the order written, and the first missing ID or type mismatch throws
   * IllegalStateException. Fields after that point stay unset.
   */
  @UiThread
  public ContrastDrawKlineF_ViewBinding(ContrastDrawKlineF target, View source) {
    this.target = target;

    target.tv_code_name = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tv_code_name'", TextView.class);
    target.nowvalue = Utils.findRequiredViewAsType(source, R.id.nowvalue, "field 'nowvalue'", TextView.class);
    // The only ImageView here, so a layout that puts a different view type under this ID fails the
    // cast check.
    target.iv_price_up = Utils.findRequiredViewAsType(source, R.id.iv_price_up, "field 'iv_price_up'", ImageView.class);
    target.updownvalue = Utils.findRequiredViewAsType(source, R.id.updownvalue, "field 'updownvalue'", TextView.class);
    target.updownpercent = Utils.findRequiredViewAsType(source, R.id.updownpercent, "field 'updownpercent'", TextView.class);
    target.timenow = Utils.findRequiredViewAsType(source, R.id.timenow, "field 'timenow'", TextView.class);
    target.ll_price_value = Utils.findRequiredViewAsType(source, R.id.ll_price_value, "field 'll_price_value'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.tv_low = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tv_low'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_quote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tv_quote'", TextView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", RelativeLayout.class);
    // Uses the same kline_chart_master ID as the other K-line fragments, so a layout shared with
    // them has to keep that ID on a CombinedChart.
    target.chartMaster = Utils.findRequiredViewAsType(source, R.id.kline_chart_master, "field 'chartMaster'", CombinedChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContrastDrawKlineF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the check above instead of nulling again.
    this.target = null;

    target.tv_code_name = null;
    target.nowvalue = null;
    target.iv_price_up = null;
    target.updownvalue = null;
    target.updownpercent = null;
    target.timenow = null;
    target.ll_price_value = null;
    target.tv_time = null;
    target.tv_high = null;
    target.tv_open = null;
    target.tv_low = null;
    target.tv_close = null;
    target.tv_amount = null;
    target.tv_quote = null;
    target.load_view = null;
    target.chartMaster = null;
  }
}
