/*
 * Looks up GraphAnalysisDetailA's views by id in one pass when the binding is built, and assigns
 * each one to the matching field of the target. unbind then nulls every one of those fields. The
 * bound views fall into a price readout block, a time_ prefixed readout block, a grid, some image
 * and layout toggles, and a run of analysis text fields. The layout holding these ids must already
 * be inside source at construction. unbind may succeed only once per binding.
 */
package net.bralaro.goldprice.m129.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m121.view.MyGridView;

public class GraphAnalysisDetailA_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind treats a null here as proof that the fields
   * were already cleared.
   */
  private GraphAnalysisDetailA target;

  /**
   * Each lookup throws if source lacks the id or if the view there is not of the stated class. A
   * layout missing any of these 41 views therefore fails here, and the fields assigned before the
   * failing line stay set.
   */
  @UiThread
  public GraphAnalysisDetailA_ViewBinding(GraphAnalysisDetailA target, View source) {
    this.target = target;

    // The quoted text, such as field 'll_price_value', goes into the error message, so a failure
    // names the target field and not just the id.
    target.ll_price_value = Utils.findRequiredViewAsType(source, R.id.ll_price_value, "field 'll_price_value'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.tv_low = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tv_low'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_quote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tv_quote'", TextView.class);
    // The time_ group repeats the readout above with time, close, amount and quote. It has no
    // high, open or low, and instead adds vol and volume values, each with its own name label.
    target.time_ll_price_value = Utils.findRequiredViewAsType(source, R.id.time_ll_price_value, "field 'time_ll_price_value'", LinearLayout.class);
    target.time_tv_time = Utils.findRequiredViewAsType(source, R.id.time_tv_time, "field 'time_tv_time'", TextView.class);
    target.time_tv_close = Utils.findRequiredViewAsType(source, R.id.time_tv_close, "field 'time_tv_close'", TextView.class);
    target.time_tv_amount = Utils.findRequiredViewAsType(source, R.id.time_tv_amount, "field 'time_tv_amount'", TextView.class);
    target.time_tv_quote = Utils.findRequiredViewAsType(source, R.id.time_tv_quote, "field 'time_tv_quote'", TextView.class);
    target.time_tv_vol = Utils.findRequiredViewAsType(source, R.id.time_tv_vol, "field 'time_tv_vol'", TextView.class);
    target.time_tv_vol_name = Utils.findRequiredViewAsType(source, R.id.time_tv_vol_name, "field 'time_tv_vol_name'", TextView.class);
    target.time_tv_volume = Utils.findRequiredViewAsType(source, R.id.time_tv_volume, "field 'time_tv_volume'", TextView.class);
    target.time_tv_volume_name = Utils.findRequiredViewAsType(source, R.id.time_tv_volume_name, "field 'time_tv_volume_name'", TextView.class);
    // MyGridView comes from the app's m121.view package, and the class check passes only if the
    // view at R.id.grid is a MyGridView or a subclass of it.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
    target.tv_rese = Utils.findRequiredViewAsType(source, R.id.tv_rese, "field 'tv_rese'", TextView.class);
    target.tv_prop = Utils.findRequiredViewAsType(source, R.id.tv_prop, "field 'tv_prop'", TextView.class);
    target.id_mixtureTextview = Utils.findRequiredViewAsType(source, R.id.id_mixtureTextview, "field 'id_mixtureTextview'", TextView.class);
    target.iv_content1 = Utils.findRequiredViewAsType(source, R.id.iv_content1, "field 'iv_content1'", ImageView.class);
    // img_closeIV is checked as a RelativeLayout, not an ImageView, and so are closeIV and openIV
    // below. Turning that element into an image view in the layout would make this lookup throw.
    target.img_closeIV = Utils.findRequiredViewAsType(source, R.id.img_closeIV, "field 'img_closeIV'", RelativeLayout.class);
    target.figure_switch = Utils.findRequiredViewAsType(source, R.id.figure_switch, "field 'figure_switch'", ImageView.class);
    // CardView comes from androidx.cardview, so that library must stay on the class path for this
    // binding to load.
    target.cv_card = Utils.findRequiredViewAsType(source, R.id.cv_card, "field 'cv_card'", CardView.class);
    target.tv_img_alter = Utils.findRequiredViewAsType(source, R.id.tv_img_alter, "field 'tv_img_alter'", TextView.class);
    target.tv_analyse_name = Utils.findRequiredViewAsType(source, R.id.tv_analyse_name, "field 'tv_analyse_name'", TextView.class);
    target.tv_analyse_code = Utils.findRequiredViewAsType(source, R.id.tv_analyse_code, "field 'tv_analyse_code'", TextView.class);
    target.tv_analyse_bs = Utils.findRequiredViewAsType(source, R.id.tv_analyse_bs, "field 'tv_analyse_bs'", TextView.class);
    target.tv_analyse_name1 = Utils.findRequiredViewAsType(source, R.id.tv_analyse_name1, "field 'tv_analyse_name1'", TextView.class);
    target.tv_analyse_code1 = Utils.findRequiredViewAsType(source, R.id.tv_analyse_code1, "field 'tv_analyse_code1'", TextView.class);
    target.tv_analyse_bs1 = Utils.findRequiredViewAsType(source, R.id.tv_analyse_bs1, "field 'tv_analyse_bs1'", TextView.class);
    target.tv_validityname = Utils.findRequiredViewAsType(source, R.id.tv_validityname, "field 'tv_validityname'", TextView.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.tv_openprice = Utils.findRequiredViewAsType(source, R.id.tv_openprice, "field 'tv_openprice'", TextView.class);
    target.tv_loss = Utils.findRequiredViewAsType(source, R.id.tv_loss, "field 'tv_loss'", TextView.class);
    target.tv_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tv_profit'", TextView.class);
    target.closeIV = Utils.findRequiredViewAsType(source, R.id.closeIV, "field 'closeIV'", RelativeLayout.class);
    target.openIV = Utils.findRequiredViewAsType(source, R.id.openIV, "field 'openIV'", RelativeLayout.class);
    target.analyse_content = Utils.findRequiredViewAsType(source, R.id.analyse_content, "field 'analyse_content'", RelativeLayout.class);
    target.img_expired = Utils.findRequiredViewAsType(source, R.id.img_expired, "field 'img_expired'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GraphAnalysisDetailA target = this.target;
    // Checking before clearing makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first releases this binding's hold on the target, and the local copy
    // finishes the nulling.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the target keeps no
    // views and any later read of them gives null. A field added to the constructor needs a
    // matching line here.
    target.ll_price_value = null;
    target.tv_time = null;
    target.tv_high = null;
    target.tv_open = null;
    target.tv_low = null;
    target.tv_close = null;
    target.tv_amount = null;
    target.tv_quote = null;
    target.time_ll_price_value = null;
    target.time_tv_time = null;
    target.time_tv_close = null;
    target.time_tv_amount = null;
    target.time_tv_quote = null;
    target.time_tv_vol = null;
    target.time_tv_vol_name = null;
    target.time_tv_volume = null;
    target.time_tv_volume_name = null;
    target.grid = null;
    target.tv_rese = null;
    target.tv_prop = null;
    target.id_mixtureTextview = null;
    target.iv_content1 = null;
    target.img_closeIV = null;
    target.figure_switch = null;
    target.cv_card = null;
    target.tv_img_alter = null;
    target.tv_analyse_name = null;
    target.tv_analyse_code = null;
    target.tv_analyse_bs = null;
    target.tv_analyse_name1 = null;
    target.tv_analyse_code1 = null;
    target.tv_analyse_bs1 = null;
    target.tv_validityname = null;
    target.tv_publish = null;
    target.tv_openprice = null;
    target.tv_loss = null;
    target.tv_profit = null;
    target.closeIV = null;
    target.openIV = null;
    target.analyse_content = null;
    target.img_expired = null;
  }
}
