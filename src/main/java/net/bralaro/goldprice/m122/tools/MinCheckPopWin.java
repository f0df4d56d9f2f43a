/*
 * Popup holding a one-column list of string options from MinCheckAdapter, dropped below an anchor
 * view. The constructor builds the window at once, so showPopupWindow can follow directly. Each
 * show passes the checked index, orientation and size to the adapter, switches the list between
 * horizontal and vertical, and sizes the window to reach the screen bottom. Tapping the content
 * view dismisses the popup, and OnMinCheckedListener is handed to the adapter.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.adapter.MinCheckAdapter;

public class MinCheckPopWin {

    private PopupWindow popupWindow;
    public boolean viewTypeLand;
    public int themeMode = 0;
    private RecyclerView gridView;
    private Context context;
    private List<String> list;
    private MinCheckAdapter adapter;
    private OnMinCheckedListener listener;

    public MinCheckPopWin(Context context, List<String> list, boolean viewTypeLand, OnMinCheckedListener listener) {
        this.context = context;
        this.list = list;
        this.viewTypeLand = viewTypeLand;
        this.listener = listener;
        initPopupWindow();
    }

    private void initPopupWindow() {
        if (this.popupWindow == null) {
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.item_min_check, null);
            initViewSet(contentView);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both sizes; showPopupWindow sets the
            // width and height again before each show.
            this.popupWindow = new PopupWindow(contentView, -1, -1);
            this.popupWindow.setAnimationStyle(R.style.PopupWindowAnimationAlpha);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPop();
                }
            });
        }
    }

    private void initView(View contentView) {
        this.gridView = (RecyclerView) contentView.findViewById(R.id.contentRlv);
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 1, OrientationHelper.VERTICAL, false);
        this.gridView.setLayoutManager(layoutManager);
        this.adapter = new MinCheckAdapter(this.context, this.list, this.listener);
        this.gridView.setAdapter(this.adapter);
    }

    private void initViewSet(View contentView) {
        initView(contentView);
    }

    /**
     * Does nothing when the window is missing or not showing.
     */
    public void dismissPop() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * The width comes from the height argument, the same value given to the adapter. The window
     * height runs from the anchor's visible bottom to the screen bottom, e.g. 1920 − 600 = 1320px.
     * In landscape the single row scrolls horizontally.
     */
    public void showPopupWindow(View v, boolean viewTypeLand, int height, int xOff, int timeCheckIndex) {
        this.viewTypeLand = viewTypeLand;
        this.adapter.initData(timeCheckIndex, viewTypeLand, height);
        this.popupWindow.setWidth(height);
        if (viewTypeLand) {
            GridLayoutManager layoutManager = new GridLayoutManager(this.context, 1, OrientationHelper.HORIZONTAL, false);
            this.gridView.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager layoutManager1 = new GridLayoutManager(this.context, 1, OrientationHelper.VERTICAL, false);
            this.gridView.setLayoutManager(layoutManager1);
        }
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        int pH = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        this.popupWindow.setHeight(pH);
        this.popupWindow.showAsDropDown(v, xOff, 0);
    }

    public interface OnMinCheckedListener {
        void minChecked(int param, boolean z);
    }
}
