/*
 * Binds an AlertBoxF's refresh container and its SwipeMenuListView to fields, then drops both in
 * unbind.
 */
package net.bralaro.goldprice.m127.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.widget.swipemenu.SwipeMenuListView;

public class AlertBoxF_ViewBinding implements Unbinder {
    private AlertBoxF target;

    @UiThread
    public AlertBoxF_ViewBinding(AlertBoxF target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // The view at newslistview must be a SwipeMenuListView. A missing view or another class
        // throws IllegalStateException naming the quoted field.
        target.newslistview = Utils.findRequiredViewAsType(source, R.id.newslistview, "field 'newslistview'", SwipeMenuListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertBoxF target = this.target;
        // Once this.target is null, a later unbind throws, so one construct-then-unbind cycle runs
        // per binding object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.newslistview = null;
    }
}
