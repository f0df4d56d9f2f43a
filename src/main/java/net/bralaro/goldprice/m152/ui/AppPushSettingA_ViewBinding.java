/*
 * Binds an AppPushSettingA to fourteen views of its layout and routes clicks on the layout_test
 * row to the target's onViewClicked. The binding keeps its own reference to that clickable view
 * because unbind removes the listener from it after the target's fields are already nulled.
 * Construction and a single unbind must happen in that order; a second unbind throws.
 */
package net.bralaro.goldprice.m152.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;

public class AppPushSettingA_ViewBinding implements Unbinder {
  private AppPushSettingA target;

  /**
   * Same object as target.layoutTest, kept here so unbind can detach the click listener without
   * reading the target's field.
   */
  private View layoutTestView;

  /**
   * target is final because the anonymous listener below captures it and calls back into it on
   * each click.
   */
  @UiThread
  public AppPushSettingA_ViewBinding(final AppPushSettingA target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.myAwesomeToolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'myAwesomeToolbar'", Toolbar.class);
    target.check1 = Utils.findRequiredViewAsType(source, R.id.check_1, "field 'check1'", TextView.class);
    target.info1 = Utils.findRequiredViewAsType(source, R.id.info_1, "field 'info1'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.check2 = Utils.findRequiredViewAsType(source, R.id.check_2, "field 'check2'", TextView.class);
    target.info2 = Utils.findRequiredViewAsType(source, R.id.info_2, "field 'info2'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    target.check3 = Utils.findRequiredViewAsType(source, R.id.check_3, "field 'check3'", TextView.class);
    target.info3 = Utils.findRequiredViewAsType(source, R.id.info_3, "field 'info3'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout3'", LinearLayout.class);
    target.checkTest = Utils.findRequiredViewAsType(source, R.id.check_test, "field 'checkTest'", TextView.class);
    target.infoTest = Utils.findRequiredViewAsType(source, R.id.info_test, "field 'infoTest'", TextView.class);
    // Looked up as a plain View first so that one reference serves as field value, stored view and
    // listener host; castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_test, "field 'layoutTest' and method 'onViewClicked'");
    target.layoutTest = Utils.castView(view, R.id.layout_test, "field 'layoutTest'", LinearLayout.class);
    layoutTestView = view;
    // The debouncing listener ignores further clicks that arrive in the same main-thread frame
    // after the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppPushSettingA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.myAwesomeToolbar = null;
    target.check1 = null;
    target.info1 = null;
    target.layout1 = null;
    target.check2 = null;
    target.info2 = null;
    target.layout2 = null;
    target.check3 = null;
    target.info3 = null;
    target.layout3 = null;
    target.checkTest = null;
    target.infoTest = null;
    target.layoutTest = null;

    // Without this the view would keep the listener, and through it the target, reachable after
    // unbind.
    layoutTestView.setOnClickListener(null);
    layoutTestView = null;
  }
}
