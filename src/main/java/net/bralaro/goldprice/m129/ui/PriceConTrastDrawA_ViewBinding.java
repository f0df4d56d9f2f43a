/*
 * Binds PriceConTrastDrawA's progress bar, radio group, one button, two image views and five frame
 * layouts by id, and clears all six fields in unbind.
 */
package net.bralaro.goldprice.m129.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class PriceConTrastDrawA_ViewBinding implements Unbinder {
  private PriceConTrastDrawA target;

  @UiThread
  public PriceConTrastDrawA_ViewBinding(PriceConTrastDrawA target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.btn_min = Utils.findRequiredViewAsType(source, R.id.btn_min, "field 'btn_min'", Button.class);
    target.backbtn = Utils.findRequiredViewAsType(source, R.id.backbtn, "field 'backbtn'", ImageView.class);
    target.btn_select = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btn_select'", ImageView.class);
    // drawView is an array built from draw_view1 through draw_view5 in that order, so drawView[0]
    // is draw_view1 and drawView[4] is draw_view5. arrayFilteringNull drops null entries, but each
    // findRequiredViewAsType throws instead of returning null, so the array always holds all five.
    // A missing id fails the whole constructor.
    target.drawView = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.draw_view1, "field 'drawView'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.draw_view2, "field 'drawView'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.draw_view3, "field 'drawView'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.draw_view4, "field 'drawView'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.draw_view5, "field 'drawView'", FrameLayout.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceConTrastDrawA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.radioGroup = null;
    target.btn_min = null;
    target.backbtn = null;
    target.btn_select = null;
    // Nulling the array field drops the target's reference to all five frames at once; the array's
    // own slots are left as they are.
    target.drawView = null;
  }
}
