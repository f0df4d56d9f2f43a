/*
 * Binds PriceConTrastA's progress bar, list, tab strip, pager and tv_start text by id, and clears
 * those five fields in unbind, which may succeed only once.
 */
package net.bralaro.goldprice.m129.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;

public class PriceConTrastA_ViewBinding implements Unbinder {
  private PriceConTrastA target;

  @UiThread
  public PriceConTrastA_ViewBinding(PriceConTrastA target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // The field is recyclerview in lower case, unlike recyclerView in the other bindings of this
    // package.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Here the field and id names differ: mSlidingTabLayout comes from R.id.sliding_tabs and
    // mViewPager from R.id.viewpager, and a lookup failure names the field, not the id.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceConTrastA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.recyclerview = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.tv_start = null;
  }
}
