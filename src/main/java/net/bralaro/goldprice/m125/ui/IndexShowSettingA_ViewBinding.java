/*
 * Binds the TabLayout and the ControlScrollVP pager of an IndexShowSettingA to its fields and
 * releases both in unbind.
 */
package net.bralaro.goldprice.m125.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.view.ControlScrollVP;

public class IndexShowSettingA_ViewBinding implements Unbinder {
    private IndexShowSettingA target;

    @UiThread
    public IndexShowSettingA_ViewBinding(IndexShowSettingA target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // The pager is checked against ControlScrollVP, so a layout that puts any other view class
        // at this id fails with IllegalStateException.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ControlScrollVP.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexShowSettingA target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the holder before the fields makes a second unbind throw instead of repeating
        // the clear.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
