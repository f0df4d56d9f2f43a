/*
 * Bottom-anchored popup that lets the user pick one chart index from two grids, a main list and a
 * second "viplist", for either the main chart (chartMode 0) or a sub-chart. The selected index for
 * each chart mode comes from indexList, which is taken from the caller's list when that list is
 * non-empty and from PriceSettingSP otherwise, and is read by chartMode. setData fills both lists
 * once; after that it only re-marks which bean has state 1. The two IndexAdapter instances share
 * those list objects, so changes reach the grids through notifyDataSetChanged. The first
 * showPopupWindow call builds the views; later calls re-measure the height and reapply the span
 * count.
 */
package net.bralaro.goldprice.m122.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m122.adapter.IndexAdapter;
import net.bralaro.goldprice.m122.interfaces.OnIndexListener;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.data.IndexBean;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class IndexPopWin {

    private RecyclerView recyclerView;
    private RecyclerView vipRecyclerView;
    private Context context;
    private ViewGroup.LayoutParams params;
    public PopupWindow popupWindow;
    public boolean viewTypeLand = false;
    public int themeMode = 0;
    private IndexAdapter adapter;
    private IndexAdapter vipAdapter;
    private int showType = 0;
    private ArrayList<Integer> indexList;
    private boolean isVipIndexShow;
    private OnIndexListener listener;
    private boolean isVip = false;
    public int chartMode = 0;
    /**
     * Columns per grid row are 3 in portrait and 6 in landscape; initView replaces spanCount's
     * initial 4 before any grid is built.
     */
    private final int SPAN_COUNT = 3;
    private final int SPAN_COUNT_LAND = 6;
    private int spanCount = 4;
    private List<IndexBean> list = new ArrayList<>();
    private List<IndexBean> viplist = new ArrayList<>();
    private IndexBean indexBean;
    private ArrayList<Integer> comparindexList;
    private GridLayoutManager gridLayoutManager;
    private GridLayoutManager vipGridLayoutManager;

    /**
     * When capitalFlowIndexs is non-empty, initChartInfo uses it instead of the stored
     * PriceSettingSP indexes; it is kept by reference, not copied. isVip is true for every
     * showType except 1.
     */
    public IndexPopWin(Context context, int chartMode, boolean viewTypeLand, ArrayList<Integer> capitalFlowIndexs, int showType, OnIndexListener listener) {
        this.context = context;
        this.viewTypeLand = viewTypeLand;
        this.listener = listener;
        this.showType = showType;
        this.chartMode = chartMode;
        this.comparindexList = capitalFlowIndexs;
        isVip = showType == 1 ? false : true;
    }

    public void showPopupWindow(View v, boolean viewTypeLand) {
        this.themeMode = themeMode;
        this.viewTypeLand = viewTypeLand;
        initPopupWindow(v);
        // The height is 400dp for the main chart and 450dp for sub-charts, and 300dp in landscape
        // whatever the chart mode; the popup then shows at the bottom of the anchor's window.
        int h = chartMode == 0 ? DensityUtil.dip2px(v.getContext(), 400) : DensityUtil.dip2px(v.getContext(), 450);
        if (viewTypeLand) {
            h = DensityUtil.dip2px(v.getContext(), 300);
        }
        popupWindow.setHeight(h);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Re-shows an already built popup over the Activity's decor view. context must be an Activity
     * or the cast throws, and nothing happens before the popup exists.
     */
    private void showPopupWindow() {
        if (popupWindow != null)
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public IndexPopWin(Context context, int chartMode, boolean viewTypeLand, int showType, OnIndexListener listener) {
        this.context = context;
        this.viewTypeLand = viewTypeLand;
        this.listener = listener;
        this.showType = showType;
        this.chartMode = chartMode;
        isVip = showType == 1 ? false : true;
    }

    /**
     * The first call builds everything in order: setData fills the lists, initView creates the
     * grids and the adapters over them, and only then can refreshViewHeight size recyclerView.
     * Later calls reuse the popup and go through setSpanCount, which runs setData again so the
     * selection marks follow the latest stored indexes.
     */
    private void initPopupWindow(View v) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_index_set, null);
            initViewSet(contentView);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimationAlpha);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            // Color 0 is fully transparent, so only the inflated layout is visible.
            ColorDrawable dw = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(dw);
            setthemeNightStyle();
            refreshViewHeight(v);
            // Outside touches are turned off above, so this button dismisses the popup.
            View btn_colse = contentView.findViewById(R.id.btn_colse);
            btn_colse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPop();
                }
            });
        } else {
            setthemeNightStyle();
            refreshViewHeight(v);
            setSpanCount(viewTypeLand ? SPAN_COUNT_LAND : SPAN_COUNT);
        }
    }

    private void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.contentRlv);
        vipRecyclerView = contentView.findViewById(R.id.vipRcv);

        // Both grids use the same span count. The two adapters wrap the list and viplist objects
        // directly, so later edits to those lists appear after a notify.
        spanCount = viewTypeLand ? SPAN_COUNT_LAND : SPAN_COUNT;
        gridLayoutManager = new GridLayoutManager(context, spanCount, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new IndexAdapter(context, list, chartMode, listener);
        recyclerView.setAdapter(adapter);

        vipGridLayoutManager = new GridLayoutManager(context, spanCount, OrientationHelper.VERTICAL, false);
        vipRecyclerView.setLayoutManager(vipGridLayoutManager);
        vipAdapter = new IndexAdapter(context, viplist, chartMode, listener);
        vipRecyclerView.setAdapter(vipAdapter);

        ((TextView) contentView.findViewById(R.id.title_text)).setText(chartMode == 0 ? context.getString(R.string.txt_chart_money_flow) : context.getString(R.string.txt_chart_money_flow_all));
    }

    private void initViewSet(View contentView) {
        setData();
        initView(contentView);
    }

    /**
     * Gives recyclerView the space from the anchor's visible bottom edge to the screen bottom,
     * less a 46dp strip in portrait. For example, with a 2000px screen, the anchor bottom at 800px
     * and density 3, h = 1200 and the portrait height is 1200 − 138 = 1062px. Only recyclerView is
     * resized, not vipRecyclerView.
     */
    private void refreshViewHeight(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        if (viewTypeLand) {
            params = recyclerView.getLayoutParams();
            params.height = h;
            recyclerView.setLayoutParams(params);
        } else {
            params = recyclerView.getLayoutParams();
            int bannerHeight = DensityUtil.dip2px(context, 46);
            params.height = h - bannerHeight;
            recyclerView.setLayoutParams(params);
        }
    }


    private void setthemeNightStyle() {
    }

    /**
     * Expects showPopupWindow to have run at least once; before that popupWindow is null.
     */
    public void dismissPop() {
        popupWindow.dismiss();
    }


    /**
     * indexList holds one entry per chart mode, so it needs more than chartMode entries. When
     * loading from PriceSettingSP, an existing list is cleared and refilled in place, so the
     * object stays the same. Marking is skipped while list is empty, which is the case on the
     * first setData call; initListData then sets the marks itself.
     */
    public void initChartInfo() {
        if (comparindexList != null && comparindexList.size() > 0) {
            indexList = comparindexList;
        } else if (indexList == null) {
            indexList = PriceSettingSP.getPriceIndexs(context);
        } else {
            indexList.clear();
            indexList.addAll(PriceSettingSP.getPriceIndexs(context));
        }

        if (list.size() > 0) {
            // For example, a stored index of 20 for a sub-chart gives state 1 to every bean in
            // either list whose position is 20 and state 0 to all the others.
            int position = indexList.get(chartMode);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).state = position == list.get(i).position ? 1 : 0;
            }
            for (int i = 0; i < viplist.size(); i++) {
                viplist.get(i).state = position == viplist.get(i).position ? 1 : 0;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            vipAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds both lists from Const125.INDEX_NAME_K_LINE. The adapters are notified right after
     * clearing so they do not keep the old item count while the lists refill. In the master case
     * the selection compares against indexList entry 0.
     */
    public void initListData() {
        isVipIndexShow = PriceSettingSP.isVipIndexShow(context);
        list.clear();
        viplist.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            vipAdapter.notifyDataSetChanged();
        }
        int position = indexList.get(0);
        if (chartMode == 0) {
            // the first 13 names are master indexes
            for (int i = 0; i < 13; i++) {
                String name = Const125.INDEX_NAME_K_LINE[i];
                String simplifyName = "," + name + ",";
                // At i == 12, an extra pivot-point bean with position -1 and state 0 is added
                // first, so it sits just before the i == 12 entry. That entry then gets the
                // simplify name ",M1NULL," instead of its own name wrapped in commas.
                if (i == 12) {
                    indexBean = new IndexBean(2, 1, "枢轴点", "PIVOT_POINT", 0, -1);
                    list.add(indexBean);
                    simplifyName = ",M1NULL,";
                }
                boolean checked = i == position;
                indexBean = new IndexBean(2, 1, name, simplifyName, checked ? 1 : 0, i);
                indexBean.indexType = IndexTools.IndexType.MASTER;
                // The entry named "波段神器" is left out here and added to viplist below with position
                // 3 and an "_M" suffix.
                if (!TextUtils.equals(name, "波段神器")) {
                    list.add(indexBean);
                }
            }

            // The main chart gets three viplist entries, at positions 3, 40 and 41; each is
            // checked when indexList entry 0 equals its position.
            String name = "波段神器";
            String simplifyName = "," + name + "_M,";
            boolean isCheck = position == 3;
            indexBean = new IndexBean(2, 1, name, simplifyName, isCheck ? 1 : 0, 3);
            indexBean.indexType = IndexTools.IndexType.MASTER;
            viplist.add(indexBean);

            name = "MACD_BS";
            simplifyName = "," + name + "_M,";
            isCheck = position == 40;
            indexBean = new IndexBean(2, 1, name, simplifyName, isCheck ? 1 : 0, 40);
            indexBean.indexType = IndexTools.IndexType.MASTER;
            viplist.add(indexBean);

            name = "KDJ_BS";
            simplifyName = "," + name + "_M,";
            isCheck = position == 41;
            indexBean = new IndexBean(2, 1, name, simplifyName, isCheck ? 1 : 0, 41);
            indexBean.indexType = IndexTools.IndexType.MASTER;
            viplist.add(indexBean);
        } else {
            // deputy indexes follow the 13 master indexes
            int offset = 13;
            // Stored deputy indexes are absolute, so 13 is subtracted before comparing with the
            // loop counter. For example, a stored 20 gives p = 7, which checks the bean at i = 7,
            // position 20. This needs INDEX_NAME_K_LINE to hold at least 38 names.
            int p = indexList.get(chartMode) - offset;
            for (int i = 0; i < 25; i++) {
                String name = Const125.INDEX_NAME_K_LINE[i + offset];
                String simplifyName = "," + name + ",";
                boolean checked = i == p;
                indexBean = new IndexBean(2, 2, name, simplifyName, checked ? 1 : 0, i + offset);
                indexBean.indexType = IndexTools.IndexType.DEPUTY;
                // These seven names are left out of the main grid; "趋势雷达" comes back in viplist
                // below.
                if (!TextUtils.equals(name, "KD")
                        && !TextUtils.equals(name, "LONG") &&
                        !TextUtils.equals(name, "SHORT")
                        && !TextUtils.equals(name, "SRSI")
                        && !TextUtils.equals(name, "ADX")
                        && !TextUtils.equals(name, "ATR")
                        && !TextUtils.equals(name, "趋势雷达")) {
                    list.add(indexBean);
                }
            }

            // position is reread at chartMode because it held entry 0 until here. The deputy
            // viplist entries sit at 24, 47 and 48 and, unlike the master ones, have no "_M"
            // suffix.
            position = indexList.get(chartMode);
            String name = "趋势雷达";
            String simplifyName = ",趋势雷达,";
            boolean isCheck = position == 24;
            indexBean = new IndexBean(2, 2, name, simplifyName, isCheck ? 1 : 0, 24);
            indexBean.indexType = IndexTools.IndexType.DEPUTY;
            viplist.add(indexBean);

            name = "MACD_BS";
            simplifyName = "," + name + ",";
            isCheck = position == 47;
            indexBean = new IndexBean(2, 2, name, simplifyName, isCheck ? 1 : 0, 47);
            indexBean.indexType = IndexTools.IndexType.DEPUTY;
            viplist.add(indexBean);

            name = "KDJ_BS";
            simplifyName = "," + name + ",";
            isCheck = position == 48;
            indexBean = new IndexBean(2, 2, name, simplifyName, isCheck ? 1 : 0, 48);
            indexBean.indexType = IndexTools.IndexType.DEPUTY;
            viplist.add(indexBean);


        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            vipAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The lists are built only while empty; every later call just refreshes indexList and re-marks
     * states through initChartInfo.
     */
    public void setData() {
        initChartInfo();
        if (list == null || list.size() == 0) {
            initListData();
        }
    }

    /**
     * Needs initView to have run, because both grid managers and adapters are created there. Each
     * manager and adapter is set again after its span count changes, so each grid lays out with
     * the new column count.
     */
    public void setSpanCount(int spanCount) {
        setData();
        this.spanCount = spanCount;
        gridLayoutManager.setSpanCount(spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        vipGridLayoutManager.setSpanCount(spanCount);
        vipRecyclerView.setLayoutManager(vipGridLayoutManager);
        vipRecyclerView.setAdapter(vipAdapter);
        vipAdapter.notifyDataSetChanged();
    }

}
