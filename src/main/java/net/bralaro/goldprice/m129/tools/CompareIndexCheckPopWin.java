/*
 * Shows a popup grid for choosing master-chart and deputy-chart indicators. The first
 * showPopupWindow call builds the title beans and the flat bean list, then creates the grid and
 * adapter over that list. Later calls re-apply the theme and height and call setSpanCount, which
 * refreshes each bean's state in place and lays the grid out again. A bean's state is 1 when its
 * position equals the selected id in indexList, 0 when the stored chart-info string contains its
 * target, 2 otherwise, and 3 for title beans. VIP rows exist only when
 * PriceSettingSP.isVipIndexShow() is true.
 */
package net.bralaro.goldprice.m129.tools;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.dragrecyclerview.DividerGridItemDecoration;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m122.adapter.IndexCheckAdapter;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.data.IndexBean;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * 指标选择界面-对比窗口
 */
public class CompareIndexCheckPopWin {
    /**
     * Element 0 is the selected master id and element 1 the selected deputy id; both are compared
     * with the absolute bean positions.
     */
    private ArrayList<Integer> indexList;
    public boolean viewTypeLand = false;
    public int themeMode = 0;

    private GridLayoutManager llmv;
    private final int SPAN_COUNT = 4;

    private final int SPAN_COUNT_LAND = 6;
    /**
     * Grid positions of the two title rows. The master title sits at 0; the 14 master rows fill 1
     * to 14, and with VIP on, 9 VIP rows fill 15 to 23, so the deputy title lands at 15 or 24.
     */
    private int[] spanLookups;
    /**
     * Read by the span lookup so that title rows fill the whole row at the current width.
     */
    private int spanCount = SPAN_COUNT;

    private Context context;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private IndexBean indexBean;
    private List<IndexBean> list;
    private List<IndexBean> listTitle;
    private OnIndexCheckedListener listener;
    private IndexCheckAdapter adapter;
    private ViewGroup.LayoutParams params;
    /**
     * Value of PriceSettingSP.isVipIndexShow(context) at the last rebuild; when setData sees it
     * differ, it rebuilds the whole list.
     */
    private boolean isVipIndexShow;
    /**
     * Fixed to 1 in the constructor. While it is above 0, a deputy row whose position matches
     * indexList[1] gets state 1.
     */
    private int chartCountDeputy;

    /**
     * The commas make the match exact: with chartInfo ",AB," the target ",A," gives 2, while
     * ",AB," gives 0.
     */
    private int getState(String chartInfo, String value) {
        return chartInfo.contains(value) ? 0 : 2;
    }

    private int getState(String chartInfo, String value, boolean isKChart) {
        return isKChart ? (chartInfo.contains(value) ? 0 :
                2) : 3;
    }

    public CompareIndexCheckPopWin(Context context, boolean viewTypeLand, ArrayList<Integer> indexList, OnIndexCheckedListener listener) {
        this.context = context;
        this.viewTypeLand = viewTypeLand;
        this.listener = listener;
        this.indexList = indexList;

        this.chartCountDeputy = 1;

        // Positions 0 and 15, or 0 and 24 with VIP on, match the title rows that initListData
        // produces.
        spanLookups = new int[]{0, PriceSettingSP.isVipIndexShow() ? 24 : 15};
    }

    private void showPopupWindow() {
        if (popupWindow != null)
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the popup or refreshes it, then sizes it to the screen height minus the bottom of the
     * parent's visible rectangle and drops it down from the parent.
     */
    public void showPopupWindow(View parentView, boolean viewTypeLand) {
        this.themeMode = themeMode;
        this.viewTypeLand = viewTypeLand;
        initPopupWindow(parentView);

        Rect rect = new Rect();
        parentView.getGlobalVisibleRect(rect);
        int h = parentView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        popupWindow.setHeight(h);
        popupWindow.showAsDropDown(parentView, 0, 0);
    }

    public void dismissPop() {
        popupWindow.dismiss();
    }

    private void initPopupWindow(View parent) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.tool_activity_k_line_index_check_popup, null);
            // Must run before the PopupWindow is created: it builds the list and the recyclerView
            // that the theme and height calls below work on.
            initViewSet(view);
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.animationFullName);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            ColorDrawable dw = new ColorDrawable(0x307f7f7f);
            popupWindow.setBackgroundDrawable(dw);
            setthemeNightStyle();
            refreshViewHeight(parent);
            //公用点击关闭'popupWindow'
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPop();
                }
            });

        } else {
            setthemeNightStyle();
            refreshViewHeight(parent);
            // Rebuilds the states and re-applies the span count, which may have changed between
            // portrait and landscape.
            setSpanCount(viewTypeLand ? SPAN_COUNT_LAND : SPAN_COUNT);
        }
    }

    //初始化数据
    private void initData() {
        int[] typeList = {1, 2, 1, 2};
        String[] names = {"主图", "副图"};
        String[] list = {",Master,", ",Deputy,", ",vip_master,", ",vip_deputy,"};
        int[] stateList = {3, 3, 3, 3};
        listTitle = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            indexBean = new IndexBean(1, typeList[i], names[i], list[i], stateList[i],
                    0);
            listTitle.add(indexBean);
        }
        // The list is still null at this point, so setData builds it through initListData;
        // initChartInfo does nothing because no adapter exists yet.
        setData();
    }

    private void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        spanCount = viewTypeLand ? SPAN_COUNT_LAND : SPAN_COUNT;
        llmv = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        // Title positions take the full span count; every other cell takes 1.
        llmv.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (spanLookups == null) {
                    return 1;
                }
                for (int type : spanLookups) {
                    if (position == type) {
                        return spanCount;
                    }
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(llmv);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(0,
                DensityUtil.dip2px(context, 8)));

        // The adapter is built over list, which initData must have filled before this runs.
        adapter = new IndexCheckAdapter(context, list, viewTypeLand, 0, listener);
        adapter.initChartInfo(indexList, chartCountDeputy, viewTypeLand);
        recyclerView.setAdapter(adapter);
    }

    private void setthemeNightStyle() {

        if (recyclerView != null) {
            recyclerView.setBackgroundResource(ColorThemeSP.isThemeNightPrice(context)
                    ? R.color.index_bg_night : R.color.index_bg_light);

        }
    }

    //设置数据
    public void setData() {
        initChartInfo();
        // Rebuilds when the list is empty or the cached VIP flag no longer matches the setting;
        // otherwise it updates states in place and keeps the positions.
        if (list == null || list.size() == 0 || isVipIndexShow != PriceSettingSP.isVipIndexShow(context)) {
            initListData();
        } else {

            int masterId = indexList.get(0);
            String chartInfo = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.MASTER);

            // Master rows sit at positions 1 to 14. The pivot-point bean has position -1 and keeps
            // its state.
            int size = Math.min(list.size(), 15);
            for (int i = 1; i < size; i++) {
                if (list.get(i).position != -1)
                    list.get(i).state = list.get(i).position == masterId ? 1 : getState(chartInfo, list.get(i).target);
            }

            if (PriceSettingSP.isVipIndexShow()) {
                chartInfo = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_M);
                size = Math.min(list.size(), 24);
                // VIP master rows sit at 15 to 23. With the cached flag off, each one is forced to
                // state 2.
                for (int i = 15; i < size; i++) {
                    if (list.get(i).position != -1)
                        if (isVipIndexShow) {
                            list.get(i).state = list.get(i).position == masterId ? 1 : getState(chartInfo,
                                    list.get(i).target);
                        } else {
                            list.get(i).state = 2;
                        }

                }
            }

            masterId = indexList.get(1);
            chartInfo = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.DEPUTY);
            int i;
            int size2;
            // The start skips the deputy title at 24 or 15. The ends, 50 or 41, come just after
            // the 25 deputy rows.
            if (PriceSettingSP.isVipIndexShow()) {
                i = 25;
                size2 = 50;
            } else {
                i = 16;
                size2 = 41;
            }
            if (chartCountDeputy > 0) {
                size2 = Math.min(list.size(), size2);
                for (i = i; i < size2; i++)
                    list.get(i).state = list.get(i).position == masterId ? 1 : getState(chartInfo,
                            list.get(i).target);

                if (PriceSettingSP.isVipIndexShow()) {
                    chartInfo = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D);
                    size2 = Math.min(list.size(), 62);
                    for (int j = 50; j < size2; j++) {
                        // Besides the cached VIP flag, the row named "FXBS" gets a real state when
                        // isGuideVipIndexShow(context) is true; any other VIP deputy row is forced
                        // to 2.
                        if (isVipIndexShow || (PriceSettingSP.isGuideVipIndexShow(context) && TextUtils.equals(list.get(j).name, "FXBS"))) {
                            list.get(j).state = list.get(j).position == masterId ? 1 : getState(chartInfo,
                                    list.get(j).target);
                        } else {
                            list.get(j).state = 2;
                        }
                    }
                }
            } else {
                // Here no row can get state 1; each state comes only from chartInfo.
                size2 = Math.min(list.size(), size2);
                for (i = i; i < size2; i++)
                    list.get(i).state = getState(chartInfo, list.get(i).target);
                if (PriceSettingSP.isVipIndexShow()) {
                    chartInfo = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D);
                    size2 = Math.min(list.size(), 62);
                    for (int j = 50; j < size2; j++) {
                        if (isVipIndexShow || (PriceSettingSP.isGuideVipIndexShow(context) && TextUtils.equals(list.get(j).name, "FXBS"))) {
                            list.get(j).state = getState(chartInfo, list.get(j).target);
                        } else {
                            list.get(j).state = 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays out the list as: master title, 14 master rows, 9 optional VIP master rows, deputy
     * title, 25 deputy rows and 12 optional VIP deputy rows. The states follow the rules in
     * setData.
     */
    public void initListData() {
        //第一次初始化数据
        isVipIndexShow = PriceSettingSP.isVipIndexShow(context);
        if (list == null)
            list = new ArrayList<>();
        else if (list.size() > 0)
            list.clear();
        // The adapter is told about the emptied list before it is refilled.
        if (adapter != null) adapter.notifyDataSetChanged();

        list.add(listTitle.get(0));
        String chartInfo = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.MASTER);
        int masterId = indexList.get(0);
        for (int i = 0; i < 13; i++) {
            String name = Const125.INDEX_NAME_K_LINE[i];
            String target = "," + name + ",";
            // At i == 12, a pivot-point bean with position -1 is inserted first. The row's target
            // becomes ",M1NULL,", so its state is checked against that string instead of the name.
            if (i == 12) {
                indexBean = new IndexBean(2, 1, "枢轴点", "PIVOT_POINT",
                        0, -1);
                list.add(indexBean);
                target = ",M1NULL,";
            }
            indexBean = new IndexBean(2, 1, name, target,
                    i == masterId ? 1 : getState(chartInfo, target), i);
            indexBean.indexType = IndexTools.IndexType.MASTER;
            list.add(indexBean);
        }

        if (PriceSettingSP.isVipIndexShow()) {
            chartInfo = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_M);
            // Shifting by 38 lets the loop index be compared directly: for example, indexList[0] =
            // 40 gives 2, so the bean at position 40 gets state 1.
            masterId = indexList.get(0) - 38;
            for (int i = 0; i < 9; i++) {
                String name = Const125.INDEX_NAME_K_LINE[38 + i];
                String target = "," + name + "_M,";
                indexBean = new IndexBean(2, 1, name, target,
                        i == masterId ? 1 : getState(chartInfo, target),
                        38 + i);
                indexBean.indexType = IndexTools.IndexType.VIP_M;
                if (!isVipIndexShow) {
                    indexBean.state = 2;
                }
                list.add(indexBean);
            }
        }

        list.add(listTitle.get(1));
        chartInfo = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.DEPUTY);
        // The same shift as above: deputy names start at 13 in INDEX_NAME_K_LINE, so i == masterId
        // marks position indexList[1].
        masterId = indexList.get(1) - 13;
        for (int i = 0; i < 25; i++) {
            String name = Const125.INDEX_NAME_K_LINE[13 + i];
            String target = "," + name + ",";
            indexBean = new IndexBean(2, 2, name, target,
                    chartCountDeputy > 0 && i == masterId ? 1 : getState(chartInfo, target),
                    13 + i);
            indexBean.indexType = IndexTools.IndexType.DEPUTY;
            list.add(indexBean);
        }

        if (PriceSettingSP.isVipIndexShow()) {
            chartInfo = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D);
            masterId = indexList.get(1) - 47;
            for (int i = 0; i < 12; i++) {
                String name = Const125.INDEX_NAME_K_LINE[47 + i];
                String target = "," + name + "_D,";
                indexBean = new IndexBean(2, 2, name, target,
                        chartCountDeputy > 0 && i == masterId ? 1 : getState(chartInfo, target),
                        47 + i);
                indexBean.indexType = IndexTools.IndexType.VIP_D;
                if (!isVipIndexShow) {
                    // With VIP off, "FXBS" keeps its computed state while the other VIP deputy
                    // rows are set to 2.
                    if (!TextUtils.equals(name, "FXBS"))
                        indexBean.state = 2;
                }
                list.add(indexBean);
            }
        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void initViewSet(View view) {
        initData();
        initView(view);
    }

    /**
     * The RecyclerView height is the screen height minus the parent's visible bottom, and in
     * portrait it is shortened further by 46dp converted to pixels. For example, 2000 minus 400
     * gives 1600 in landscape.
     */
    private void refreshViewHeight(View parent) {
        Rect rect = new Rect();
        parent.getGlobalVisibleRect(rect);
        int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;


        if (viewTypeLand) {
            params = recyclerView.getLayoutParams();
            params.height = h;
            recyclerView.setLayoutParams(params);
        } else {
            params = recyclerView.getLayoutParams();
            params.height = h - DensityUtil.dip2px(context, 46);
            recyclerView.setLayoutParams(params);
        }

    }

    /**
     * The spanCount field must be updated before the relayout, because the span lookup reads it.
     * Setting the layout manager and adapter again forces the grid to lay out anew.
     */
    public void setSpanCount(int spanCount) {
        setData();
        this.spanCount = spanCount;
        llmv.setSpanCount(spanCount);
        recyclerView.setLayoutManager(llmv);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the current indexList, deputy count and orientation to the adapter; before the adapter
     * exists this does nothing.
     */
    public void initChartInfo() {
        if (adapter != null)
            adapter.initChartInfo(indexList, chartCountDeputy, viewTypeLand);
    }
}
