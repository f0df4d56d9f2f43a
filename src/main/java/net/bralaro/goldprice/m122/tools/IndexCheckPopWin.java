/*
 * Shows a popup grid of chart indicators split into a main-chart section and a sub-chart section,
 * either the normal set or the VIP set depending on showType. The first showPopupWindow call
 * inflates the layout and builds the title beans. setData then loads the saved selection from
 * PriceSettingSP and either builds the list or refreshes its states in place. initView lays out a
 * grid where each title row spans the full width. Each item's state is 1 for the currently
 * selected indicator, 0 when its comma-wrapped token appears in the stored index string, and 2
 * otherwise. VIP items are forced to 2 while VIP indicator display is off. Later shows reuse the
 * same window and only refresh theme, height, span count and states.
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

public class IndexCheckPopWin {

    /**
     * Grid columns in portrait; SPAN_COUNT_LAND is the column count in landscape.
     */
    private final int SPAN_COUNT = 4;
    private final int SPAN_COUNT_LAND = 6;
    /**
     * Rows shown by the adapter: a title bean, the main-chart items, a second title, then the
     * sub-chart items. The row indexes hard-coded in setData depend on this order.
     */
    private List<IndexBean> list;
    private ViewGroup.LayoutParams params;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private int spanCount = SPAN_COUNT;
    private IndexCheckAdapter adapter;
    /**
     * Saved selection read from PriceSettingSP. Element 0 is the main-chart indicator and element
     * 1 the sub-chart indicator, both as absolute indexes into Const125.INDEX_NAME_K_LINE.
     */
    private ArrayList<Integer> indexList;
    /**
     * Sub-chart count from settings; when it is 0, no sub-chart item gets the selected state 1.
     */
    private int chartCountDeputy;
    private List<IndexBean> listTitle;
    private IndexBean indexBean;
    private boolean isVip = false; // 是否显示VIP指标
    private boolean isVipIndexShow = false;
    private int showType;
    private OnIndexCheckedListener listener;

    public int themeMode = 0;
    public PopupWindow popupWindow;
    private Context context;
    public boolean viewTypeLand;

    /**
     * @param showType 为1时显示普通指标，否则显示VIP指标
     */
    public IndexCheckPopWin(Context context, boolean viewTypeLand, int showType, OnIndexCheckedListener listener) {
        this.context = context;
        this.viewTypeLand = viewTypeLand;
        this.listener = listener;
        this.showType = showType;
        // A showType of 1 selects the normal indicator set; any other value selects the VIP set.
        if (showType == 1) {
            isVip = false;
        } else {
            isVip = true;
        }
    }

    private void initData() {
        // Only the first two entries of viewType, operation and showLine are used, because the
        // loop runs over content's two titles.
        int[] viewType = {1, 2, 1, 2};
        String[] content = {"主图", "副图"};
        String[] operation = {",Master,", ",Deputy,", ",vip_master,", ",vip_deputy,"};
        int[] showLine = {3, 3, 3, 3};
        listTitle = new ArrayList<>();
        for (int i = 0; i < content.length; i++) {
            indexBean = new IndexBean(1, viewType[i], content[i], operation[i], showLine[i], 0);
            listTitle.add(indexBean);
        }
        setData();
    }

    private void initView(View parent) {
        recyclerView = (RecyclerView) parent.findViewById(R.id.recycler_view);
        spanCount = viewTypeLand ? SPAN_COUNT_LAND : SPAN_COUNT;
        // Gives the list position of the second title row. The normal list has the title, 13
        // indicators plus the inserted pivot row at 1..14, so the sub-chart title sits at 15. The
        // VIP list has 9 main items at 1..9, so its title is at 10.
        int spanLookups = isVip ? 10 : 15;
        gridLayoutManager = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        // 标题行占满整行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // spanCount here is the outer field, not a copy, so after setSpanCount changes it
                // the title rows keep spanning the full new width.
                return position == 0 || position == spanLookups ? spanCount : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(0, DensityUtil.dip2px(context, 8)));
        adapter = new IndexCheckAdapter(context, list, viewTypeLand, showType, listener);
        adapter.initChartInfo(indexList, chartCountDeputy, viewTypeLand);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns 0 if the token occurs in the stored index string and 2 otherwise. Tokens are wrapped
     * in commas, so with a comma-delimited string a name only matches a whole entry: ",MA," is not
     * found in ",EMA,".
     */
    private int getState(String index, String operation) {
        return index.contains(operation) ? 0 : 2;
    }

    private int getState(String index, String operation, boolean isChartShow) {
        return isChartShow ? index.contains(operation) ? 0 : 2
                : 3;
    }

    /**
     * 关闭小窗口
     */
    public void dismissPop() {
        popupWindow.dismiss();
    }

    public void showPopupWindow(View v, boolean viewTypeLand) {
        themeMode = themeMode;
        this.viewTypeLand = viewTypeLand;
        initPopupWindow(v);
        Rect frame = new Rect();
        v.getGlobalVisibleRect(frame);
        // The popup fills the space from the anchor's bottom edge to the bottom of the screen; for
        // example, a 1920 px display and an anchor bottom at 400 give 1520 px.
        final int popHeight = v.getResources().getDisplayMetrics().heightPixels - frame.bottom;
        popupWindow.setHeight(popHeight);
        popupWindow.showAsDropDown(v, 0, 0);
    }

    private void showPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void initPopupWindow(View v) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_discount_gold, null);
            // The content is built before the PopupWindow exists because refreshViewHeight and
            // setthemeNightStyle below both use the recyclerView that initView assigns.
            initViewSet(contentView);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.AnimationFade);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            // Setting a background drawable, together with setFocusable(true), gives the window
            // its translucent grey backdrop.
            ColorDrawable dw = new ColorDrawable(0x307F7F7F);
            popupWindow.setBackgroundDrawable(dw);
            setthemeNightStyle();
            refreshViewHeight(v);
            // A tap on the content view outside the grid items closes the popup.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPop();
                }
            });
        } else {
            setthemeNightStyle();
            refreshViewHeight(v);
            // On a reused window this also runs setData, so item states pick up any settings
            // changed since the last show.
            setSpanCount(viewTypeLand ? SPAN_COUNT_LAND : SPAN_COUNT);
        }
    }

    private void initViewSet(View contentView) {
        initData(); // 初始化数据
        initView(contentView);
    }

    private void setthemeNightStyle() {
        if (recyclerView != null) {
            recyclerView.setBackgroundResource(ColorThemeSP.isThemeNightPrice(context) ? R.color.gray_login_bg : R.color.white);
        }
    }

    /**
     * 刷新高度
     */
    private void refreshViewHeight(View v) {
        Rect frame = new Rect();
        v.getGlobalVisibleRect(frame);
        final int popHeight = v.getResources().getDisplayMetrics().heightPixels - frame.bottom;
        if (viewTypeLand) {
            params = recyclerView.getLayoutParams();
            params.height = popHeight;
            recyclerView.setLayoutParams(params);
        } else {
            params = recyclerView.getLayoutParams();
            // In portrait the list is 46 dp shorter than the space below the anchor; in landscape
            // it takes the full height.
            params.height = popHeight - DensityUtil.dip2px(context, 46);
            recyclerView.setLayoutParams(params);
        }
    }

    /**
     * 读取指标设置和副图数量
     */
    public void initChartInfo() {
        // Once indexList exists it is refilled in place rather than replaced, so the same list
        // object stays referenced here.
        if (indexList == null) {
            indexList = PriceSettingSP.getPriceIndexs(context);
        } else {
            indexList.clear();
            indexList.addAll(PriceSettingSP.getPriceIndexs(context));
        }
        chartCountDeputy = PriceSettingSP.getChartCountDeputy(context);
        if (adapter != null) {
            adapter.initChartInfo(indexList, chartCountDeputy, viewTypeLand);
        }
    }

    public void initListData() {
        isVipIndexShow = PriceSettingSP.isVipIndexShow(context);
        if (list == null) {
            list = new ArrayList<>();
        } else if (list.size() > 0) {
            list.clear();
        }
        // The adapter is told about the emptied list before it is refilled, so it is not left with
        // stale row counts while the list grows again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        String indexName;
        String operation;
        list.add(listTitle.get(0));
        String chartIndex = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.MASTER);
        // master is an absolute index into INDEX_NAME_K_LINE; in the normal set it equals the loop
        // index i, so it can be compared directly.
        int master = indexList.get(0);
        if (!isVip) {
            for (int i = 0; i < 13; i++) {
                indexName = Const125.INDEX_NAME_K_LINE[i];
                operation = "," + indexName + ",";
                // When i is 12, a pivot-point row with position -1 and state 0 is inserted first.
                // Item 12 then checks the ",M1NULL," token instead of its own name, so the main
                // section has 14 rows.
                if (i == 12) { // 在此项前插入枢轴点，此项以M1NULL为目标
                    indexBean = new IndexBean(2, 1, "枢轴点", "PIVOT_POINT", 0, -1);
                    list.add(indexBean);
                    operation = ",M1NULL,";
                }
                indexBean = new IndexBean(2, 1, indexName, operation, i == master
                        ? 1 : getState(chartIndex, operation), i);
                indexBean.indexType = IndexTools.IndexType.MASTER;
                list.add(indexBean);
            }
        }
        if (isVip) {
            String vipChartIndex = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_M);
            // Converts the saved absolute index to a loop offset; for example, a saved 40 maps to
            // i = 2, the item named INDEX_NAME_K_LINE[40].
            int masterPosition = indexList.get(0) - 38;
            for (int i = 0; i < 9; i++) {
                indexName = Const125.INDEX_NAME_K_LINE[i + 38];
                operation = "," + indexName + "_M,";
                indexBean = new IndexBean(2, 1, indexName, operation,
                        i == masterPosition ? 1 : getState(vipChartIndex, operation), i + 38);
                indexBean.indexType = IndexTools.IndexType.VIP_M;
                // With VIP display off, every VIP main item shows state 2, even the selected one.
                if (!isVipIndexShow) {
                    indexBean.state = 2;
                }
                list.add(indexBean);
            }
        }
        list.add(listTitle.get(1));
        String chartIndexDeputy = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.DEPUTY);
        // This is an offset into names 13..37; a saved 15 maps to i = 2. The match only counts
        // when at least one sub-chart exists.
        int deputy = indexList.get(1) - 13;
        if (!isVip) {
            for (int i = 0; i < 25; i++) {
                indexName = Const125.INDEX_NAME_K_LINE[i + 13];
                operation = "," + indexName + ",";
                indexBean = new IndexBean(2, 2, indexName, operation,
                        chartCountDeputy > 0 && i == deputy ? 1 : getState(chartIndexDeputy, operation), i + 13);
                indexBean.indexType = IndexTools.IndexType.DEPUTY;
                list.add(indexBean);
            }
        }
        if (isVip) {
            String vipChartIndexDeputy = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D);
            int deputyIndexPosition = indexList.get(1) - 47;
            for (int i = 0; i < 12; i++) {
                indexName = Const125.INDEX_NAME_K_LINE[i + 47];
                // VIP tokens carry a _M or _D suffix, so the VIP strings are matched separately
                // from the plain names in the normal strings.
                operation = "," + indexName + "_D,";
                indexBean = new IndexBean(2, 2, indexName, operation,
                        chartCountDeputy > 0 && i == deputyIndexPosition ? 1 : getState(vipChartIndexDeputy, operation), i + 47);
                indexBean.indexType = IndexTools.IndexType.VIP_D;
                // FXBS is the one VIP sub-chart item that keeps its computed state when VIP
                // display is off.
                if (!isVipIndexShow && !TextUtils.equals(indexName, "FXBS")) {
                    indexBean.state = 2;
                }
                list.add(indexBean);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setData() {
        initChartInfo();
        // The list is rebuilt from scratch when it is missing, empty, or when the VIP display flag
        // has changed since it was built. Otherwise only states are recalculated in place, relying
        // on the fixed row layout built by initListData.
        if (list == null || list.size() == 0 || isVipIndexShow != PriceSettingSP.isVipIndexShow(context)) {
            initListData();
            return;
        }
        int master = indexList.get(0);
        String chartIndex = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.MASTER);
        if (!isVip) {
            // Rows 1..14 are the normal main items; the pivot row is skipped by its position of
            // -1, so its state is never recalculated.
            for (int i = 1; i < Math.min(list.size(), 15); i++) { // 主图指标
                if (list.get(i).position == -1) { // 表示不更新此值
                    continue;
                }
                // Unlike initListData, this compares each bean's stored absolute position with
                // master and checks its stored target token.
                list.get(i).state = list.get(i).position == master ? 1 : getState(chartIndex, list.get(i).target);
            }
        }
        if (isVip) {
            String vipChartIndex = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_M);
            // With showType 2, the VIP main items are scanned in rows 1..10; any other VIP
            // showType scans rows 15..23 instead.
            if (showType == 2) {
                for (int i = 1; i < Math.min(list.size(), 11); i++) {
                    if (list.get(i).position == -1) { // 表示不更新此值
                        continue;
                    }
                    if (isVipIndexShow) {
                        list.get(i).state = list.get(i).position == master ? 1 : getState(vipChartIndex, list.get(i).target);
                    } else {
                        list.get(i).state = 2;
                    }
                }
            } else {
                for (int i = 15; i < Math.min(list.size(), 24); i++) {
                    if (list.get(i).position == -1) { // 表示不更新此值
                        continue;
                    }
                    if (isVipIndexShow) {
                        list.get(i).state = list.get(i).position == master ? 1 : getState(vipChartIndex, list.get(i).target);
                    } else {
                        list.get(i).state = 2;
                    }
                }
            }
        }
        String chartIndexDeputy = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.DEPUTY);
        // This is the absolute index, unlike the offset in initListData, because it is compared
        // with each bean's position field.
        int deputy = indexList.get(1);
        int deputyTotal;
        int deputyStart;
        if (isVip) {
            deputyTotal = 24;
            deputyStart = 11;
        } else {
            // Normal deputy items occupy list indexes 16..40, after 15 master rows and the title.
            // In the VIP list, deputy items start at list index 11, after the second title.
            deputyTotal = 41;
            deputyStart = 16;
        }
        // The selected state 1 is only possible while sub-charts exist; in the else branch, items
        // get only 0, 2 or a forced 2.
        if (chartCountDeputy > 0) {
            if (!isVip) { // 不显示VIP指标
                for (int i = deputyStart; i < Math.min(list.size(), deputyTotal); i++) {
                    list.get(i).state = list.get(i).position == deputy ? 1 : getState(chartIndexDeputy, list.get(i).target);
                }
            }
            if (isVip) {
                String vipChartIndexDeputy = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D);
                for (int i = deputyStart; i < Math.min(list.size(), deputyTotal); i++) {
                    // On refresh, FXBS keeps its computed state when VIP display is off only if
                    // isGuideVipIndexShow is also set. initListData exempts FXBS unconditionally.
                    if (isVipIndexShow || (PriceSettingSP.isGuideVipIndexShow(context) && TextUtils.equals(list.get(i).name, "FXBS"))) {
                        list.get(i).state = list.get(i).position == deputy ? 1 : getState(vipChartIndexDeputy, list.get(i).target);
                    } else {
                        list.get(i).state = 2;
                    }
                }
            }
        } else {
            if (!isVip) { // 不显示VIP指标
                for (int i = deputyStart; i < Math.min(list.size(), deputyTotal); i++) {
                    list.get(i).state = getState(chartIndexDeputy, list.get(i).target);
                }
            }
            if (isVip) {
                String vipChartIndexDeputy = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D);
                for (int i = deputyStart; i < Math.min(list.size(), deputyTotal); i++) {
                    if (isVipIndexShow || (PriceSettingSP.isGuideVipIndexShow(context) && TextUtils.equals(list.get(i).name, "FXBS"))) {
                        list.get(i).state = getState(vipChartIndexDeputy, list.get(i).target);
                    } else {
                        list.get(i).state = 2;
                    }
                }
            }
        }
    }

    /**
     * States are refreshed first. The layout manager and adapter are then set again so the grid
     * lays out with the new column count, and the title rows span it through the spanCount field.
     */
    public void setSpanCount(int spanCount) {
        setData();
        this.spanCount = spanCount;
        gridLayoutManager.setSpanCount(spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
