/*
 * Binds an MsgBoxF's refresh container, the ll_remove layout and its ExpandableListView to fields,
 * and clears all three in unbind.
 */
package net.bralaro.goldprice.m127.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;

public class MsgBoxF_ViewBinding implements Unbinder {
    private MsgBoxF target;

    @UiThread
    public MsgBoxF_ViewBinding(MsgBoxF target, View source) {
        this.target = target;

        // This uses the same swipe_container and newslistview ids as AlertBoxF. Here, though,
        // newslistview must be an ExpandableListView, so each fragment's layout has to place the
        // matching class at that id.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.ll_remove = Utils.findRequiredViewAsType(source, R.id.ll_remove, "field 'll_remove'", LinearLayout.class);
        target.newslistview = Utils.findRequiredViewAsType(source, R.id.newslistview, "field 'newslistview'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgBoxF target = this.target;
        // A repeat call throws because the first call already nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.ll_remove = null;
        target.newslistview = null;
    }
}
