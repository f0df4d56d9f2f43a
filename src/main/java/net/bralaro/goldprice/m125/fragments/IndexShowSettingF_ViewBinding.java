/*
 * Binds the pull-to-refresh container and the RecyclerView of an IndexShowSettingF to its fields,
 * and clears both again in unbind.
 */
package net.bralaro.goldprice.m125.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;

public class IndexShowSettingF_ViewBinding implements Unbinder {
    private IndexShowSettingF target;

    @UiThread
    public IndexShowSettingF_ViewBinding(IndexShowSettingF target, View source) {
        this.target = target;

        // The refresh layout is found under the shared swipe_container id, not an id named after
        // the field; a missing view or a wrong class throws IllegalStateException here.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexShowSettingF target = this.target;
        // Because this.target is cleared before the fields, any repeat unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
    }
}
