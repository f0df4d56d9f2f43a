/*
 * Binds the seventeen view fields of KLineAnalysisA: a progress bar, a header of price texts with
 * an up indicator, the open, high, low and close values, the tv_duo and tv_kong texts, a list and
 * a radio group. unbind releases all of them.
 */
package net.bralaro.goldprice.m129.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class KLineAnalysisA_ViewBinding implements Unbinder {
  private KLineAnalysisA target;

  @UiThread
  public KLineAnalysisA_ViewBinding(KLineAnalysisA target, View source) {
    this.target = target;

    // Every lookup throws if its id is absent from source or holds a view of another class. The
    // constructor therefore either binds all seventeen fields or stops partway, with the fields
    // before the failure already set.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.refresh_time = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'refresh_time'", TextView.class);
    target.title_code = Utils.findRequiredViewAsType(source, R.id.title_code, "field 'title_code'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.nowvalue = Utils.findRequiredViewAsType(source, R.id.nowvalue, "field 'nowvalue'", TextView.class);
    // iv_price_up is the only ImageView here; the other header fields are TextViews.
    target.iv_price_up = Utils.findRequiredViewAsType(source, R.id.iv_price_up, "field 'iv_price_up'", ImageView.class);
    target.updownvalue = Utils.findRequiredViewAsType(source, R.id.updownvalue, "field 'updownvalue'", TextView.class);
    target.updownpercent = Utils.findRequiredViewAsType(source, R.id.updownpercent, "field 'updownpercent'", TextView.class);
    target.timenow = Utils.findRequiredViewAsType(source, R.id.timenow, "field 'timenow'", TextView.class);
    target.openvalue = Utils.findRequiredViewAsType(source, R.id.openvalue, "field 'openvalue'", TextView.class);
    target.highvalue = Utils.findRequiredViewAsType(source, R.id.highvalue, "field 'highvalue'", TextView.class);
    target.lowvalue = Utils.findRequiredViewAsType(source, R.id.lowvalue, "field 'lowvalue'", TextView.class);
    target.closevalue = Utils.findRequiredViewAsType(source, R.id.closevalue, "field 'closevalue'", TextView.class);
    target.tv_duo = Utils.findRequiredViewAsType(source, R.id.tv_duo, "field 'tv_duo'", TextView.class);
    target.tv_kong = Utils.findRequiredViewAsType(source, R.id.tv_kong, "field 'tv_kong'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The radio group is checked as a plain RadioGroup, so any subclass placed at that id also
    // passes.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KLineAnalysisA target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same seventeen fields the constructor set, so a field added there needs a line
    // here too.
    target.pb = null;
    target.refresh_time = null;
    target.title_code = null;
    target.title = null;
    target.nowvalue = null;
    target.iv_price_up = null;
    target.updownvalue = null;
    target.updownpercent = null;
    target.timenow = null;
    target.openvalue = null;
    target.highvalue = null;
    target.lowvalue = null;
    target.closevalue = null;
    target.tv_duo = null;
    target.tv_kong = null;
    target.recyclerView = null;
    target.radioGroup = null;
  }
}
