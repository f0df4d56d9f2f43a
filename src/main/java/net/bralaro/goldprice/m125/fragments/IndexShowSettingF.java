/*
 * Shows the indicator display settings as a three-column grid: the main and sub chart indicators,
 * or the VIP ones, depending on the "position" argument. onCreate picks the category and the grid
 * positions that span a full row, and onCreateView binds the views. onViewCreated then builds the
 * header beans, fills the list, and attaches the layout manager and adapter. resetData rebuilds
 * the list from the comma-separated selections read through PriceSettingSP, and marks an indicator
 * as selected when its tag appears there. Indicators are taken by offset from
 * Const125.INDEX_NAME_K_LINE, using the same ranges as IndexTools.checkIndexType.
 */
package net.bralaro.goldprice.m125.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.dragrecyclerview.DividerGridItemDecoration;
import net.bralaro.goldprice.m000.ui.BaseF;
import net.bralaro.goldprice.m125.adapter.IndexShowAdapter;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.data.IndexBean;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.R;

/**
 * 指标显示设置页面
 */
public class IndexShowSettingF extends BaseF {

    /**
     * 指标分类
     * 0-主副图指标  1-VIP指标
     */
    private int indexType = 0;
    private Context context;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    private List<IndexBean> listTitle;
    private List<IndexBean> list;
    private IndexShowAdapter adapter;
    /**
     * Column count of the grid; getSpanSize returns this value for full-row positions.
     */
    private int spanCount = 3;
    /**
     * 需要独占一行的位置
     */
    private int[] spanLookups = null;
    /**
     * Scratch reference reused by initData and resetData for the bean being built; only the last
     * one built remains here.
     */
    private IndexBean indexBean;

    boolean isVipShow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_index_show_setting,
                container, false);
        findView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(rootView, savedInstanceState);
        smartRefreshLayout.setEnabled(false);

        // initData runs before the adapter exists, so the adapter null checks in resetData skip
        // both notify calls on this first fill.
        initData();

        // 配置布局管理
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Linear scan of the full-row positions. With {0, 1, 14, 41}, position 1 returns 3
                // and position 2 returns 1. If the array is null, every cell takes one column.
                if (spanLookups != null) {
                    int[] lookups = spanLookups;
                    for (int spanLookup : lookups) {
                        if (position == spanLookup) {
                            return spanCount;
                        }
                    }
                }

                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // 分割线
        recyclerView.addItemDecoration(new DividerGridItemDecoration(0));

        // 自定义的适配器
        adapter = new IndexShowAdapter(getContext(), list, indexType);
        // The adapter receives the same list instance that resetData later clears and refills in
        // place.
        recyclerView.setAdapter(adapter);
    }

    private void initData() {

        isVipShow = PriceSettingSP.isVipIndexShow(getContext());

        // Builds six header beans. Entries 0 to 2 are the overall, main and sub headers for the
        // standard tab, and 3 to 5 are the same for the VIP tab. Type 0 marks an overall header
        // and type 1 a section header whose index 1 or 2 matches the items below it. Every header
        // has state 2.
        int[] types = {0, 1, 1, 0, 1, 1};
        int[] indexes = {0, 1, 2, 0, 1, 2};
        String[] names = {
                getString(R.string.price_index_zhibiao),
                getString(R.string.price_index_main),
                getString(R.string.price_index_sub),
                getString(R.string.price_index_vip),
                getString(R.string.price_index_main),
                getString(R.string.price_index_sub)
        };
        String[] targets = {
                ",index_m_d,",
                ",Master,",
                ",Deputy,",
                ",vip_m_d,",
                ",vip_master,",
                ",vip_deputy,"
        };
        int[] states = {2, 2, 2, 2, 2, 2};
        listTitle = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            indexBean = new IndexBean(
                    types[i],
                    indexes[i],
                    names[i],
                    targets[i],
                    states[i],
                    0);
            listTitle.add(indexBean);
        }

        resetData();
    }

    public void resetData() {

        // The existing list object is emptied rather than replaced, so the reference passed to the
        // adapter in onViewCreated is the one refilled below.
        if (list == null) {
            list = new ArrayList<>();
        } else if (list.size() > 0) {
            list.clear();
        }

        // Notifies once the list is empty, before the rebuild starts.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Stored main-chart selection, searched below for comma-wrapped tags; the surrounding
        // commas stop one name from matching inside a longer one.
        String mainIndex = PriceSettingSP.getChartIndex(getContext(), IndexTools.IndexType.MASTER);

        if (indexType == 0) {
            // 添加总标题和主图指标标题
            list.add(listTitle.get(0));
            list.add(listTitle.get(1));
            String[] nameMasterVice = Const125.INDEX_NAME_K_LINE;
            // Offsets 0 to 12 of the name table are main-chart indicators, the range
            // checkIndexType maps to MASTER. The last one is tagged ",M1NULL," instead of its
            // name. Each bean is built before the name filter, so a skipped name still uses up a
            // position value i.
            for (int i = 0; i < 13; i++) {
                String name = nameMasterVice[i];
                String tag = (i == 12) ? ",M1NULL," : "," + name + ",";
                indexBean = new IndexBean(2, 1, name, tag, mainIndex.contains(tag) ? 1 : 0, i);
                indexBean.indexType = IndexTools.IndexType.MASTER;
                if (TextUtils.equals(name, "波段神器")) {
                    continue;
                }
                list.add(indexBean);
            }
            list.add(listTitle.get(2));// 副图标题

            String viceIndex = PriceSettingSP.getChartIndex(getContext(), IndexTools.IndexType.DEPUTY);
            // Offsets 13 to 37 (25 names) are sub-chart indicators, the DEPUTY range. The listed
            // names are left out of the grid, but their position values are still used up.
            for (int i = 0; i < 25; i++) {
                String name = nameMasterVice[i + 13];
                String tag = "," + name + ",";
                indexBean = new IndexBean(2, 2, name, tag, viceIndex.contains(tag) ? 1 : 0, i);
                indexBean.indexType = IndexTools.IndexType.DEPUTY;
                if (TextUtils.equals(name, "KD")
                        || TextUtils.equals(name, "LONG")
                        || TextUtils.equals(name, "SHORT")
                        || TextUtils.equals(name, "SRSI")
                        || TextUtils.equals(name, "ADX")
                        || TextUtils.equals(name, "ATR")
                        || TextUtils.equals(name, "趋势雷达")
                        ) {
                    continue;
                }
                list.add(indexBean);
            }
        } else if (indexType == 1 && PriceSettingSP.isVipIndexShow()) {

            // VIP指标总标题和主图标题
            list.add(listTitle.get(3));
            list.add(listTitle.get(4));

            // When VIP display is off, every VIP item gets state 2 instead of 0 or 1, whatever the
            // stored selection holds.
            boolean isVipIndexShow = PriceSettingSP.isVipIndexShow(getContext());

            String[] nameVIPMaster = Const125.INDEX_NAME_K_LINE;
            String mainIndexVIP = PriceSettingSP.getChartIndex(getContext(), IndexTools.IndexType.VIP_M);
            // Offsets 38 to 46 are VIP main-chart indicators, the VIP_M range, and their tags add
            // a _M suffix: for a name X the stored string must contain ",X_M,". After two headers
            // and these nine items, the VIP sub header lands at list position 11.
            for (int i = 0; i < 9; i++) {
                String name = nameVIPMaster[i + 38];
                String tag = "," + name + "_M,";
                indexBean = new IndexBean(2, 1, name, tag, isVipIndexShow ? mainIndexVIP.contains(tag) ? 1 : 0 : 2, i);
                indexBean.indexType = IndexTools.IndexType.VIP_M;

                list.add(indexBean);
            }

            // VIP指标副图标题
            list.add(listTitle.get(5));

            String viceIndexVIP = PriceSettingSP.getChartIndex(getContext(), IndexTools.IndexType.VIP_D);
            // Offsets 47 to 58 are VIP sub-chart indicators, the VIP_D range, and their tags use a
            // _D suffix.
            for (int i = 0; i < 12; i++) {
                String name = nameVIPMaster[i + 47];
                String tag = "," + name + "_D,";
                indexBean = new IndexBean(2, 2, name, tag, isVipIndexShow ? viceIndexVIP.contains(tag) ? 1 : 0 : 2, i);
                indexBean.indexType = IndexTools.IndexType.VIP_D;
                // FXBS takes its real stored selection state when the guide flag is set, even
                // while the other VIP items are forced to state 2.
                if (name.equals("FXBS")
                        && PriceSettingSP.isGuideVipIndexShow(context)) {
                    indexBean.state = viceIndexVIP.contains(tag) ? 1 : 0;
                }
                list.add(indexBean);
            }
        }

        // Second notify publishes the rebuilt list once all headers and items are in place.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Binds the refresh layout and grid; this must happen before onViewCreated, which dereferences
     * both.
     */
    private void findView(View rootView) {

        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for the grid layout manager and the guide flag lookup in resetData.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments holding a "position" int, since getArguments() is dereferenced
        // directly. 0 builds the main and sub chart list and 1 the VIP list; any nonzero value
        // gets the VIP full-row positions.
        indexType = getArguments().getInt("position");

        if (indexType == 0) {

            spanLookups = new int[]{0, 1, 14, 41};
        } else {

            spanLookups = new int[]{0, 1, 11, 24};
        }
    }
}
