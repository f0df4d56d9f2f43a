/*
 * Connects a MainHotSearchA to its inflated layout. The constructor finds each required view in
 * source by id, stores it in a field of the target, and attaches click listeners to four views.
 * Each listener forwards to the target's single OnClick(View), so that method must tell the
 * buttons apart by the view passed in. The four clickable views are also kept here so that unbind
 * can detach their listeners. Call unbind once, when the target's views go away; a second call
 * throws.
 */
package net.bralaro.goldprice.m111.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.R;

/**
 * Holds the bound screen until unbind sets it to null; the null value is also how a repeat unbind
 * is detected.
 */
public class MainHotSearchA_ViewBinding implements Unbinder {
    private MainHotSearchA target;

    /**
     * Retained only so unbind can remove the click listener set on the clear icon.
     */
    private View viewSearchClear;

    private View viewBack;

    private View viewSearch;

    private View viewDelete;

    /**
     * Must run on the UI thread. A missing id makes the lookup throw an IllegalStateException that
     * names the field or method in the quoted description, so layout and bindings must stay in
     * step.
     */
    @UiThread
    public MainHotSearchA_ViewBinding(final MainHotSearchA target, View source) {
        this.target = target;

        View view;
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", EditText.class);
        // This view serves as both a field and a click source, so it is looked up once, cast to
        // ImageView, and then given a listener.
        view = Utils.findRequiredView(source, R.id.searchClear, "field 'searchClear' and method 'OnClick'");
        target.searchClear = Utils.castView(view, R.id.searchClear, "field 'searchClear'", ImageView.class);
        viewSearchClear = view;
        // Butter Knife's debouncing listener drops extra clicks that arrive in the same frame, so
        // a fast double tap calls OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.broker_recyclerview = Utils.findRequiredViewAsType(source, R.id.broker_recyclerview, "field 'broker_recyclerview'", RecyclerView.class);
        target.history_grid = Utils.findRequiredViewAsType(source, R.id.history_recyclerview, "field 'history_grid'", RecyclerView.class);
        target.hot_recyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hot_recyclerview'", RecyclerView.class);
        target.hot_grid = Utils.findRequiredViewAsType(source, R.id.hotsearch_recyclerview, "field 'hot_grid'", RecyclerView.class);
        target.history_layout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'history_layout'", LinearLayout.class);
        target.relative_Layout = Utils.findRequiredViewAsType(source, R.id.relative_Layout, "field 'relative_Layout'", RelativeLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.rab1 = Utils.findRequiredViewAsType(source, R.id.rab1, "field 'rab1'", RadioButton.class);
        target.rab2 = Utils.findRequiredViewAsType(source, R.id.rab2, "field 'rab2'", RadioButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.market_recyclerView = Utils.findRequiredViewAsType(source, R.id.market_recyclerView, "field 'market_recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // The view bound here must be a TextView in the layout, or the typed lookup fails.
        target.nodata_img = Utils.findRequiredViewAsType(source, R.id.nodata_img, "field 'nodata_img'", TextView.class);
        // The back, search and delete buttons are not stored on the target at all; the target sees
        // them only as the View argument of OnClick.
        view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'OnClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'OnClick'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Nulls the target first, so the target is already marked released even if a later step
     * throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainHotSearchA target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every stored field lets the views be collected while the target object itself
        // lives on.
        target.search_view = null;
        target.searchClear = null;
        target.broker_recyclerview = null;
        target.history_grid = null;
        target.hot_recyclerview = null;
        target.hot_grid = null;
        target.history_layout = null;
        target.relative_Layout = null;
        target.radioGroup = null;
        target.rab1 = null;
        target.rab2 = null;
        target.recyclerView = null;
        target.market_recyclerView = null;
        target.smartRefreshLayout = null;
        target.nodata_img = null;

        // Listeners are removed as well, because each one holds the target and would otherwise
        // keep it reachable from the views.
        viewSearchClear.setOnClickListener(null);
        viewSearchClear = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
