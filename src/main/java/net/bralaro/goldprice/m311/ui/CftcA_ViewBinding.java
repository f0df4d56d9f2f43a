/*
 * Binds a progress bar, a title label, a radio group and a screenshot trigger view from a root
 * view into the target activity's fields, and unbind nulls them again. Each typed lookup throws
 * IllegalStateException if its id is missing or the view has the wrong class. The take_screen_shot
 * lookup checks only that the id is present.
 */
package net.bralaro.goldprice.m311.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class CftcA_ViewBinding implements Unbinder {
  private CftcA target;

  @UiThread
  public CftcA_ViewBinding(CftcA target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.show_type = Utils.findRequiredViewAsType(source, R.id.show_type, "field 'show_type'", RadioGroup.class);
    target.take_screen_shot = Utils.findRequiredView(source, R.id.take_screen_shot, "field 'take_screen_shot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CftcA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.title = null;
    target.show_type = null;
    target.take_screen_shot = null;
  }
}
