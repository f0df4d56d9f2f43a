/*
 * Builds and shows a popup grid for picking the technical indicator of the main and sub chart.
 * Each time it opens, it works out which chart is being edited from a radio group, then rebuilds
 * or updates a flat list of header and item beans. The list's states come from the chosen
 * positions and from comma-wrapped selection strings kept in PriceSettingSP. The nested adapter
 * draws that list and turns a tap into a change to the shared indexList. Each choice is reported
 * through OnIndexCheckedListener together with which chart it is for. The list, indexList and
 * chartCountDeputy are shared between the outer class and the adapter, so both read the same
 * objects.
 */
package net.bralaro.goldprice.m129.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.dragrecyclerview.DividerGridItemDecoration;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m122.ui.MarketDrawA;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.data.IndexBean;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.IndexTools.IndexType;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class MulticycleIndexCheckPopWin {

    /**
     * Whether chart one (isKline1) and chart two (isKline2) are K-line charts, set on each
     * showPopupWindow call; a tap is refused when the chart picked in the radio group is not
     * K-line.
     */
    boolean isKline1;
    boolean isKline2;
    /**
     * Value of PriceSettingSP.isVipIndexShow seen at the last full list build; setData compares it
     * with the current preference to decide whether the whole list must be rebuilt.
     */
    private boolean isVipIndexShow;
    private IndexBean indexBean;
    /**
     * The two header beans (main chart, sub chart) that initListData places at the start of each
     * section.
     */
    private List<IndexBean> listTitle;
    /**
     * Flat list of headers and indicator items; the adapter holds this same instance, so it is
     * only cleared and refilled, never replaced once created.
     */
    private List<IndexBean> list;
    /**
     * Sub-chart count from preferences; when it is zero no sub-chart item is marked as selected,
     * and a sub-chart tap reports -2 instead of changing the selection.
     */
    private int chartCountDeputy;
    /**
     * Selected indicator positions: element 0 for the main chart, element 1 for the sub chart.
     */
    private ArrayList<Integer> indexList;
    public PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private IndexCheckAdapter adapter;
    /**
     * Set by the caller before showing; chooses 6 or 4 columns and whether the radio group height
     * is subtracted from the list height.
     */
    public boolean viewTypeLand = false;
    private GridLayoutManager layoutManager;
    private Context context;
    private OnIndexCheckedListener listener;
    private RadioGroup radioGroup;
    private ViewGroup.LayoutParams params;
    /**
     * Layout mode passed to the constructor; 1 gives the regular list, any other value gives the
     * VIP list, and it also picks the row mapping in setItemOnClick.
     */
    private int showType;
    private boolean isVip = false;
    private final int SPAN_COUNT =4;
    private final int SPAN_COUNT_LAND = 6;
    /**
     * Current column count; the span size lookup reads this field at layout time, so headers
     * follow later changes made by setSpanCount.
     */
    private int spanCount = SPAN_COUNT;


    /**
     * Only stores its arguments; no view or list is built until the first showPopupWindow call.
     */
    public MulticycleIndexCheckPopWin(Context context, int type, OnIndexCheckedListener listener) {
        this.context = context;
        this.listener = listener;
        showType = type;
        if (type == 1) {
            isVip = false;
        } else {
            isVip = true;
        }

    }

    /**
     * Creates the two section headers, then fills the list through setData. Only the first two
     * entries of each local array are read, because the loop stops at 2.
     */
    private void initData() {
        int[] indexs = new int[]{1, 2, 1, 2};
        String[] str = new String[]{"主图", "副图"};
        String mast = ",Master,";
        String deputy = ",Deputy,";
        String[] f = new String[]{mast, deputy, ",vip_master,", ",vip_deputy,"};
        int[] partatypes = new int[]{3, 3, 3, 3};
        listTitle = new ArrayList<>();
        for (int i = 0; i < 2 ; i++) {
            indexBean = new IndexBean(1, indexs[i], str[i], f[i], partatypes[i],0);
            listTitle.add(indexBean);
        }
        // On the first call the list is still null, so setData goes straight to initListData and
        // builds the full list.
        setData();
    }

    /**
     * Rebuilds the whole list. Regular layout: header at row 0, twelve main items at rows 1 to 11
     * and 12, the pivot entry at row 13, the last main item at row 14, the sub header at row 15,
     * then 25 sub items at rows 16 to 40, for 41 rows. VIP layout: header at row 0, nine VIP main
     * items at rows 1 to 9, the sub header at row 10, then twelve VIP sub items at rows 11 to 22.
     */
    public void initListData() {
        isVipIndexShow = PriceSettingSP.isVipIndexShow(context);
        if (list == null) {
            list = new ArrayList<>();
        } else if (list.size() > 0) {
            list.clear();
        }
        // Tells the adapter about the cleared list before refilling it, so it never binds rows
        // that no longer exist.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        list.add(listTitle.get(0));
        String master = PriceSettingSP.getChartIndex(context, IndexType.MASTER);
        // The regular main items use positions 0 to 12, so the stored main position is compared
        // directly with the loop counter.
        int masterIndex = indexList.get(0);
        String target;
        if (!isVip) {
            for (int i = 0; i < 13; i++) {
                String content = Const125.INDEX_NAME_K_LINE[i];
                // At the thirteenth main item the pivot-point entry is added first. It is given -1
                // as its last argument, which matches the position == -1 skip in setData. The item
                // that follows gets the fixed target ",M1NULL,".
                if (i == 12) {
                    indexBean = new IndexBean(2, 1, "枢轴点", "PIVOT_POINT", 0,-1);
                    list.add(indexBean);
                    target = ",M1NULL,";
                } else {
                    target = "," + content + ",";
                }
                // State 1 marks the currently selected indicator. Otherwise getState gives 0 when
                // the target is in the stored main selection string and 2 when it is not.
                indexBean = new IndexBean(2, 1, content, target, (i == masterIndex ? 1 : getState(master, target)),i);
                indexBean.indexType = IndexType.MASTER;
                list.add(indexBean);
            }
        }
        if (isVip) {
            String vip_M = PriceSettingSP.getChartIndex(context, IndexType.VIP_M);//VIP主图上次选择的item的指标
            // VIP main items use positions 38 to 46, so subtracting 38 turns the stored position
            // into a loop counter; a stored position of 40 selects i = 2.
            int vipM = indexList.get(0) - 38;
            for (int i = 0; i < 9; i++) {//vip主图indexs共9项
                String content = Const125.INDEX_NAME_K_LINE[38 + i];
                target = "," + content + "_M" + ",";
                indexBean = new IndexBean(2, 1, content, target, (i == vipM ? 1 : getState(vip_M, target)), 38+i);
                indexBean.indexType = IndexType.VIP_M;
                // When VIP indicators are switched off, every VIP main item is forced to state 2,
                // whatever its selection.
                if (!isVipIndexShow) {
                    indexBean.state = 2;
                }
                list.add(indexBean);
            }

        }
        list.add(listTitle.get(1));
        String deputy = PriceSettingSP.getChartIndex(context, IndexType.DEPUTY);
        // Regular sub items use positions 13 to 37, so a stored 15 selects the third item (i = 2).
        int deputyIndex = indexList.get(1) - 13;

        if (!isVip) {
            for (int i = 0; i < 25; i++) {
                String content = Const125.INDEX_NAME_K_LINE[13+i];
                target = "," + content + ",";
                // A sub item is drawn as selected only while at least one sub chart exists.
                indexBean = new IndexBean(2, 2, content, target, (chartCountDeputy > 0 && i == deputyIndex ? 1 : getState(deputy, target)),13+i);
                indexBean.indexType = IndexType.DEPUTY;
                list.add(indexBean);
            }
        }
        if (isVip) {
            String vip_D = PriceSettingSP.getChartIndex(context, IndexType.VIP_D);
            // VIP sub items use positions 47 to 58; a stored 58 gives vipD = 11, the last item.
            int vipD = indexList.get(1) - 47;
            for (int i = 0; i < 12; i++) {
                String content = Const125.INDEX_NAME_K_LINE[47+i];
                target = "," + content + "_D" + ",";
                indexBean = new IndexBean(2, 2, content,  target, (chartCountDeputy > 0 && i == vipD ? 1 : getState(vip_D, target)), 47+i);
                indexBean.indexType = IndexType.VIP_D;
                if (!isVipIndexShow) {
                    // When VIP indicators are hidden, FXBS keeps its computed state; only the
                    // other VIP sub items are forced to state 2.
                    if (!TextUtils.equals(content, "FXBS")) {
                        indexBean.state = 2;
                    }
                }
                list.add(indexBean);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Targets are wrapped in commas so that only whole names match: a stored ",BA,C," contains
     * ",C," (gives 0) but not ",A," (gives 2).
     */
    private int getState(String index, String type) {
        return index.contains(type) ? 0 : 2;
    }

    /**
     * Same test as the two-argument form, except that it gives state 3 when isVip is false.
     */
    private int getState(String index, String type, boolean isVip) {
        if (isVip) {
            return index.contains(type) ? 0 : 2;
        } else {
            return 3;
        }
    }

    /**
     * 显示Popuwindow，每次显示前都先调用 initPopupWindow(view);
     * 关闭时调用 dismissPop()
     */
    public void showPopupWindow( View parent ,ArrayList<Integer> indexs,ArrayList<Integer> indexs2,boolean isK1,boolean isK2) {
        isKline1 = isK1;
        isKline2 = isK2;
        // On the first show no radio group exists yet, so the main-chart list is used; later shows
        // follow whichever button is still checked.
        if(radioGroup == null) {
            tempindexList = indexs;
        }else{
            if(radioGroup.getCheckedRadioButtonId() == R.id.rb_main) {
                tempindexList = indexs;
            }else{
                tempindexList = indexs2;
            }
        }
        // Must run before the listener below is attached, because the radio group only exists
        // after the first initPopupWindow.
        initPopupWindow(parent);
        // Attached again on each show so that it captures this call's two lists; switching tabs
        // swaps tempindexList and recomputes states through setData.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_main){
                    tempindexList = indexs;
                    setData();
                    adapter.notifyDataSetChanged();
                }else{
                    tempindexList = indexs2;
                    setData();
                    adapter.notifyDataSetChanged();
                }
            }
        });


        // 计算parent下方剩余的高度
        Rect rect = new Rect();
        parent.getGlobalVisibleRect(rect);
        int screenHeight = parent.getResources().getDisplayMetrics().heightPixels ;
        // This is the space below the parent, not the status bar height: a screen 2000 px high
        // with the parent's bottom at 600 gives a popup 1400 px high.
        int statusBarHeight = screenHeight - rect.bottom;


        // 显示窗口，设置popwindow显示的位置
        popupWindow.setHeight(statusBarHeight);//不出现全屏
        // Opens just below the parent, shifted down 20 px, so the popup covers only the area under
        // it.
        popupWindow.showAsDropDown(parent,0,20);

    }
    /**
     * Shows the popup at the bottom of the activity window; the context passed to the constructor
     * must be an Activity for the cast to succeed.
     */
    private void showPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * List chosen by the radio group for the chart being edited; once set, initChartInfo uses it
     * instead of the stored positions.
     */
    private ArrayList<Integer> tempindexList;

    /**
     * 创建PopupWindow，已创建时只刷新主题、高度和列数
     */
    private void initPopupWindow(View parent) {
        // The first call builds the views, data and window. Later calls only refresh the theme,
        // the height and the column count, and setSpanCount also recomputes states.
        if (popupWindow == null) {
            View contentView=LayoutInflater.from(context).inflate(R.layout.layout_index_check,null);
            // Runs before setthemeNightStyle and refreshViewHeight, which both need recyclerView
            // and radioGroup to exist.
            initViewSet(contentView);
            popupWindow= new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);

            popupWindow.setFocusable(true);//设置弹框一直处于焦点
            // The popup keeps focus and ignores outside touches; it closes through the
            // content-area click below or through dismissPop.
            popupWindow.setOutsideTouchable(false);//设置外部不可以点击
            ColorDrawable dw = new ColorDrawable(0x307f7f7f);
            popupWindow.setBackgroundDrawable(dw);

            setthemeNightStyle();
            refreshViewHeight( parent);
            // 点击内容区域关闭弹窗
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPop();
                }
            });
        }else{
            setthemeNightStyle();
            refreshViewHeight( parent);
            // Reapplies the column count for the current orientation, which may have changed since
            // the last show.
            setSpanCount(viewTypeLand? SPAN_COUNT_LAND:SPAN_COUNT);
        }
    }

    /**
     * Sets the list height to the space below the parent, measured the same way as in
     * showPopupWindow.
     */
    private void refreshViewHeight(View parent) {
        // 计算parent下方剩余的高度
        Rect rect = new Rect();
        parent.getGlobalVisibleRect(rect);
        int screenHeight = parent.getResources().getDisplayMetrics().heightPixels;
        int statusBarHeight = screenHeight - rect.bottom;
        if (viewTypeLand) {
            params = recyclerView.getLayoutParams();
            params.height = statusBarHeight;
            recyclerView.setLayoutParams(params);
        }else{
            params = recyclerView.getLayoutParams();
            // In portrait the radio group sits above the list, so 46 dp is taken off the list
            // height to keep the radio group inside the popup.
            params.height = statusBarHeight-DensityUtil.dip2px(context,46);//减去radioGroup的高度
            recyclerView.setLayoutParams(params);
        }
    }
    private void initView( View contentView) {
        radioGroup = contentView.findViewById(R.id.rdg_index);
        radioGroup.setVisibility(View.VISIBLE);
        recyclerView = contentView.findViewById(R.id.recyclerview);
        spanCount = viewTypeLand?SPAN_COUNT_LAND:SPAN_COUNT;
        // Row of the sub-chart header: 10 in the VIP layout and 15 in the regular one. This must
        // match the row where initListData adds the second header.
        final int spanLookups = isVip ? 10 : 15;//副图标题所在位置，标题占满整行
        layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int which) {
                if (which != 0 && which != spanLookups) {
                    return 1;
                }
                // Rows 0 and spanLookups are headers and fill a whole row; every item takes one
                // column.
                return spanCount;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(0, DensityUtil.dip2px(context, 8)));
        // The adapter gets the same list instance, so the in-place updates from setData and
        // initListData reach it without being handed over again.
        adapter = new IndexCheckAdapter(context, list, showType, listener);
        adapter.initChartInfo(indexList, chartCountDeputy);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Applies day or night backgrounds to the list, the radio group and both tabs; it does nothing
     * before the views exist.
     */
    private void setthemeNightStyle() {
        if(recyclerView!=null){
            recyclerView.setBackgroundResource(ColorThemeSP.isThemeNightPrice(context)?R.color.white_selector_price_night:R.color.white_selector_price);
            radioGroup.setBackgroundResource(ColorThemeSP.isThemeNightPrice(context)?R.color.white_selector_price_night:R.color.white_selector_price);
            radioGroup.findViewById(R.id.rb_main).setBackgroundResource(ColorThemeSP.isThemeNightPrice(context) ? R.color.color_index_night_shape0 : R.color.color_index_day_shape0);
            radioGroup.findViewById(R.id.rb_deputy).setBackgroundResource(ColorThemeSP.isThemeNightPrice(context) ? R.color.color_index_night_shape0 : R.color.color_index_day_shape0);
        }
    }

    /**
     * Needs popupWindow to exist, so it can only be called after a showPopupWindow.
     */
    public void dismissPop() {
        popupWindow.dismiss();
    }

    /**
     * Data comes first because initView hands the finished list to the new adapter.
     */
    private void initViewSet(View contentView) {
        initData();
        initView(contentView);
    }

    /**
     * Recomputes the states, stores the new column count for the span lookup, then sets the layout
     * manager and adapter again so the grid lays out anew.
     */
    public void setSpanCount(int spanCount) {
        this.setData();
        this.spanCount = spanCount;
        layoutManager.setSpanCount(spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Loads the selected positions and the sub-chart count, and passes both to the adapter if one
     * exists.
     */
    public void initChartInfo() {
        if (tempindexList != null) {
            // Uses the caller's list object itself, so selections made in setItemOnClick are
            // written into the list passed to showPopupWindow.
            indexList = tempindexList;
        } else {
            if (indexList == null) {
                indexList = PriceSettingSP.getPriceIndexs(context);
            } else {
                // Reloads into the same object, so any reference the adapter already holds stays
                // valid.
                indexList.clear();
                indexList.addAll(PriceSettingSP.getPriceIndexs(context));
            }
        }
        chartCountDeputy = PriceSettingSP.getChartCountDeputy(context);
        if (adapter != null) {
            adapter.initChartInfo(indexList, chartCountDeputy);
        }
    }

    /**
     * Brings the list up to date with the current positions and preferences, rebuilding it only
     * when needed.
     */
    public void setData() {
        initChartInfo();
        // A full rebuild is needed when there is no list yet or when the VIP visibility preference
        // has changed, because that decides which items are forced to state 2.
        if (list == null || list.size() == 0 || (isVipIndexShow != PriceSettingSP.isVipIndexShow(context))) {
            initListData();
            return;
        }
        int master = indexList.get(0);
        String str = PriceSettingSP.getChartIndex(context, IndexType.MASTER);
        if (!isVip) {
            // In the regular layout the main section covers rows 1 to 14; the pivot row (position
            // -1) is skipped so it keeps its state.
            int count = Math.min(list.size(), 15);
            for (int i = 1; i < count; i++) {
                if (list.get(i).position == -1) continue;
                list.get(i).state = (list.get(i).position == master ? 1 : getState(str, list.get(i).target));
            }
        }

        if (this.isVip) {
            String vip_M = PriceSettingSP.getChartIndex(context, IndexType.VIP_M);
            // With show type 2, rows 1 to 10 are updated. Otherwise, in VIP mode, rows 15 to 23
            // are walked, limited by the list size.
            if (showType == 2) {
                int count = Math.min(list.size(), 11);
                for (int i = 1; i < count; i++) {
                    if (list.get(i).position == -1) continue;
                    if (isVipIndexShow) {
                        list.get(i).state = (list.get(i).position == master ? 1 : getState(vip_M, list.get(i).target));
                    } else {
                        list.get(i).state = 2;
                    }
                }
            } else {
                int count = Math.min(list.size(), 24);
                for (int i = 15; i < count; i++) {
                    if (list.get(i).position == -1) continue;
                    if (isVipIndexShow) {
                        list.get(i).state = (list.get(i).position == master ? 1 : getState(vip_M, list.get(i).target));
                    } else {
                        list.get(i).state = 2;
                    }
                }
            }

        }
        String deputy = PriceSettingSP.getChartIndex(context, IndexType.DEPUTY);
        int slave = indexList.get(1);
        // First sub-item row and the end bound (exclusive) of the sub section for each layout,
        // matching the rows that initListData builds.
        int indexStart;//NO_VIP:16  VIP:11
        int index;//NO_VIP:41  VIP:24
        if (isVip) {
            indexStart = 11;
            index = 24;
        } else {
            indexStart = 16;
            index = 41;
        }
        // With at least one sub chart, the selected sub position is marked 1; without one, only
        // the stored selection string decides between 0 and 2.
        if (chartCountDeputy > 0) {
            if (!isVip) {
                int count = Math.min(list.size(), index);
                for (int i = indexStart; i < count; i++) {
                    list.get(i).state = (list.get(i).position == slave ? 1 : getState(deputy, list.get(i).target));
                }
            }
            if (this.isVip) {
                String vip_D = PriceSettingSP.getChartIndex(context, IndexType.VIP_D);
                int count = Math.min(list.size(), index);
                for (int i = indexStart; i < count; i++) {
                    // A VIP sub item keeps a real state if VIP indicators are shown, or if it is
                    // FXBS and the guide preference is on; every other one is forced to state 2.
                    if (isVipIndexShow || (PriceSettingSP.isGuideVipIndexShow(context) && TextUtils.equals(list.get(i).name, "FXBS"))) {
                        list.get(i).state = (list.get(i).position == slave ? 1 : getState(vip_D, list.get(i).target));
                    } else {
                        list.get(i).state = 2;
                    }
                }
            }
        } else {
            if (!isVip) {
                int count = Math.min(list.size(), index);
                for (int i = indexStart; i < count; i++) {
                    list.get(i).state = getState(deputy, list.get(i).target);
                }
            }
            if (this.isVip) {
                String vip_D = PriceSettingSP.getChartIndex(context, IndexType.VIP_D);
                int count = Math.min(list.size(), index);
                for (int i = indexStart; i < count; i++) {
                    if (isVipIndexShow || (PriceSettingSP.isGuideVipIndexShow(context) && TextUtils.equals(list.get(i).name, "FXBS"))) {
                        list.get(i).state = getState(vip_D, list.get(i).target);
                    } else {
                        list.get(i).state = 2;
                    }
                }
            }
        }
    }

    /**
     * Draws header rows and indicator tiles, colouring each tile from tables indexed by theme and
     * state. Taps are turned into selection changes on the shared list and indexList.
     */
    public class IndexCheckAdapter extends RecyclerView.Adapter<IndexCheckAdapter.MyViewHolder> {
        private int themeMode;
        private int[][] tvColors, tvBgColors, tvVipColors, tvVipBgColors;
        private int showType;
        List<IndexBean> list;
        Context context;
        ArrayList<Integer> indexList;
        private int chartCountDeputy;
        private OnIndexCheckedListener listener;

        public IndexCheckAdapter(Context context, List<IndexBean> list, int type, OnIndexCheckedListener listener) {
            this.context = context;
            this.list = list;
            this.listener = listener;
            showType = type;
            // 0 for the day theme and 1 for night; used as the first index into every colour
            // table.
            themeMode = ColorThemeSP.isThemeNightPrice(context) ? 1 : 0;
            // 按 [themeMode][state] 取值
            tvColors = new int[][]{
                    {
                            R.color.color_index_day_font0,
                            R.color.red_selector_price,
                            R.color.color_index_day_font2,
                            R.color.cfd_hq_text
                    },
                    {
                            R.color.color_index_night_font0,
                            R.color.red_selector_price_night,
                            R.color.color_index_night_font2,
                            R.color.cfd_hq_text_night
                    }
            };
            tvBgColors = new int[][]{
                    {
                            R.color.color_index_day_shape0,
                            R.color.color_index_day_shape1,
                            R.color.color_index_day_shape2,
                            R.color.color_index_day_shape3
                    },
                    {
                            R.color.color_index_night_shape0,
                            R.color.color_index_night_shape1,
                            R.color.color_index_night_shape2,
                            R.color.color_index_night_shape3
                    }};

            // The VIP tables use the same state order, with states 0 and 3 sharing the VIP text
            // colour and the VIP selector drawable.
            tvVipColors = new int[][]{
                    {
                            R.color.text_color_vip_black,
                            R.color.red_selector_price,
                            R.color.color_index_day_font2,
                            R.color.text_color_vip_black
                    },
                    {
                            R.color.text_color_vip_gold,
                            R.color.red_selector_price_night,
                            R.color.color_index_night_font2,
                            R.color.text_color_vip_gold
                    }
            };
            tvVipBgColors = new int[][]{
                    {
                            R.drawable.drawabale_h_align_selector_vip_sl,
                            R.color.color_index_day_shape1,
                            R.color.color_index_day_shape2,
                            R.drawable.drawabale_h_align_selector_vip_sl
                    },
                    {
                            R.drawable.drawabale_h_align_selector_vip_sl_night,
                            R.color.color_index_night_shape1,
                            R.color.color_index_night_shape2,
                            R.drawable.drawabale_h_align_selector_vip_sl_night

                    }};
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_check_single, parent, false));
        }
        private boolean viewTypeLand = false;

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position1) {
            final int position = position1;
            final IndexBean indexBean = list.get(position);
            final String name = indexBean.name;
            // Header rows (view type 0) get fixed blue 16 sp text with left padding and no click
            // listener.
            if (getItemViewType(position) == 0) {
                holder.vipFlag.setVisibility(View.GONE);
                holder.textTv.setText(list.get(position).name);
                holder.textTv.setGravity(Gravity.CENTER_VERTICAL);
                holder.textTv.setTextColor(context.getResources().getColor(R.color.blue_selector_price));
                holder.textTv.setBackgroundColor(Color.TRANSPARENT);
                holder.textTv.setTextSize(16);
                holder.textTv.setPadding(12,0,0,0);
            } else if (getItemViewType(position) == 1) {
                holder.textTv.setPadding(0,0,0,0);
                holder.textTv.setText(list.get(position).name);
                int length = list.get(position).name.length();
                // Shrinks long names: "BOLL" (4 chars) gets 14 sp, a 7-char name 12 sp and a
                // 9-char name 10 sp.
                holder.textTv.setTextSize(length < 6 ? 14 : length > 8 ? 10 : 12);
                holder.textTv.setGravity(Gravity.CENTER);
                int partaType = list.get(position).state;
                // FXBS is styled separately, and only its selected state keeps the plain table
                // colours.
                if (name.equals("FXBS")) {
                    holder.textTv.setTextColor(context.getResources().getColor(tvColors[themeMode][partaType]));
                    holder.textTv.setBackgroundResource(tvBgColors[themeMode][partaType]);
                    holder.vipFlag.setVisibility(View.GONE);
                    // With state 2 and the guide preference on, FXBS shows the state-2 background
                    // plus the VIP flag. Any other unselected state gets a dedicated drawable with
                    // white text.
                    if (partaType == 2 && PriceSettingSP.isGuideVipIndexShow(context)) {
                        holder.textTv.setBackgroundResource(tvBgColors[themeMode][2]);
                        holder.vipFlag.setVisibility(View.VISIBLE);
                    } else if (partaType != 1) {
                        holder.textTv.setBackgroundResource(R.drawable.drawabale_h_align_selector_cd2b22);
                        holder.textTv.setTextColor(context.getResources().getColor(R.color.white_selector));
                    }
                } else {//M主图和D副图
                    // VIP tiles that are not in state 2 use the VIP tables. With show type 2 and
                    // MarketDrawA.currentIndex at 100, VIP main tiles are forced to the state-0
                    // look.
                    if (IndexType.VIP_M == (list.get(position).indexType) || IndexType.VIP_D == (list.get(position).indexType)) {
                        if(partaType !=2){
                            holder.textTv.setTextColor(context.getResources().getColor(tvVipColors[themeMode][partaType]));
                            holder.textTv.setBackgroundResource(tvVipBgColors[themeMode][partaType]);
                            holder.vipFlag.setVisibility(View.GONE);
                            if (IndexType.VIP_M == (list.get(position).indexType) && showType == 2  &&  MarketDrawA.currentIndex ==100) {
                                holder.textTv.setTextColor(context.getResources().getColor(tvVipColors[themeMode][0]));
                                holder.textTv.setBackgroundResource(tvVipBgColors[themeMode][0]);
                            }
                        }else{
                            // A state-2 VIP tile shows the VIP flag while VIP indicators are
                            // enabled. Otherwise it uses column 3 (state + 1) of the VIP tables,
                            // which gives the VIP text and drawable without the flag.
                            if (PriceSettingSP.isVipIndexShow(context)) {
                                holder.textTv.setTextColor(context.getResources().getColor(tvVipColors[themeMode][partaType]));
                                holder.textTv.setBackgroundResource(tvVipBgColors[themeMode][partaType]);
                                holder.vipFlag.setVisibility(View.VISIBLE);
                            } else {
                                holder.textTv.setTextColor(context.getResources().getColor(tvVipColors[themeMode][partaType + 1]));
                                holder.textTv.setBackgroundResource(tvVipBgColors[themeMode][partaType + 1]);
                                holder.vipFlag.setVisibility(View.GONE);
                            }
                        }
                    } else {
                                holder.textTv.setTextColor(context.getResources().getColor(tvColors[themeMode][partaType]));
                                holder.textTv.setBackgroundResource(tvBgColors[themeMode][partaType]);
                                holder.vipFlag.setVisibility(View.GONE);
                        // With show type 1 and MarketDrawA.currentIndex at 100, regular main tiles
                        // all take the state-0 look, even the selected one.
                        if (list.get(position).indexType == IndexType.MASTER && showType == 1 && MarketDrawA.currentIndex == 100) {
                            holder.textTv.setTextColor(context.getResources().getColor(tvColors[themeMode][0]));
                            holder.textTv.setBackgroundResource(tvBgColors[themeMode][0]);
                        }
                    }

                }


                // The listener captures the bound position; a rebuilt list is rebound through
                // notifyDataSetChanged, which refreshes it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Indicators only apply to K-line charts: if the chart picked in the radio
                        // group is an intraday chart, a toast asks the user to switch to K-line
                        // and the popup closes.
                        if(radioGroup.getCheckedRadioButtonId() == R.id.rb_main && !isKline1
                        || radioGroup.getCheckedRadioButtonId() == R.id.rb_deputy && !isKline2){
                            if(radioGroup.getCheckedRadioButtonId() == R.id.rb_main){
                                MyApplication.setToast("图一为分时图，选择指标请先切换K线图");
                            }else{
                                MyApplication.setToast("图二为分时图，选择指标请先切换K线图");
                            }
                            dismissPop();
                            return;
                        }
                        // Position 58 is the FXBS item, which can be picked only when the guide
                        // preference is on; other VIP items need the VIP indicator preference.
                        if(list.get(position).position == 58 ){//fxbs
                            if(!PriceSettingSP.isGuideVipIndexShow(context)){
                                return;
                            }
                        }else {
                            if (IndexType.VIP_M == (list.get(position).indexType) || IndexType.VIP_D == (list.get(position).indexType)) {
                                if (!PriceSettingSP.isVipIndexShow(context)) {
                                    return;
                                }
                            }
                        }
                        // The pivot entry changes no state and only reports -1 with the current
                        // chart type.
                        if(TextUtils.equals("枢轴点",list.get(position).name)){
                            if(listener!=null){
                                listener.indexChecked(-1, radioGroup.getCheckedRadioButtonId() == R.id.rb_main ?0:1);
                            }
                            return;
                        }
                        // The index value 1 marks main items, which are always applied. The value
                        // 2 marks sub items, which are applied only while a sub chart exists and
                        // otherwise report -2.
                        if (list.get(position).index == 1) {
                            setItemOnClick(position, list.get(position).indexType);
                        } else if (list.get(position).index == 2) {
                            if (chartCountDeputy > 0) {
                                setItemOnClick(position, list.get(position).indexType);
                            } else {
                                if (listener != null) {
                                    indexChecked(-2);
                                }
                            }
                        } else {
                            if (listener != null) {
                                indexChecked(-2);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Beans of type 1 are headers (view type 0); anything else is an indicator tile (view
            // type 1).
            if (list.get(position).type == 1) {
                return 0;
            }
         else {
                return 1;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textTv;
            ImageView vipFlag;


            public MyViewHolder(View itemView) {
                super(itemView);
                textTv = itemView.findViewById(R.id.tv_index_check);
                vipFlag = itemView.findViewById(R.id.iv_vip_flag_as_menu);
            }
        }

        /**
         * The chart type is 0 when the main-chart tab is checked and 1 otherwise.
         */
        public void indexChecked(int position) {
            if (listener != null) {
                listener.indexChecked(position, radioGroup.getCheckedRadioButtonId() == R.id.rb_main ? 0 : 1);
            }

        }

        /**
         * Called after each reload of the selection so that the adapter reads the same indexList
         * and count as the outer class; the theme is also read again here.
         */
        public void initChartInfo(ArrayList<Integer> indexList, int chartCountDeputy) {
            this.indexList = indexList;
            this.chartCountDeputy = chartCountDeputy;
            themeMode = ColorThemeSP.isThemeNightPrice(context) ? 1 : 0;
        }

        /**
         * Applies a tap. It finds the list row of the previously selected position, resets that
         * row's state from the stored selection string, marks the tapped row 1, stores the new
         * position in indexList and notifies the listener.
         */
        public void setItemOnClick(int position, IndexType indexType) {//indexType：主图/副图
            // Only the index value 1 or 0 comes from IndexTools.isIndexDeputy; it selects which
            // indexList element is replaced.
            int index = IndexTools.isIndexDeputy(indexType) ? 1 : 0;//indexList中的存储位置：副图1，主图0
            int oldIndex = indexList.get(index);
            String lastIndex = PriceSettingSP.getChartIndex(context, indexType);
            int newIndex = list.get(position).position;
            // Turns the old stored position into a list row according to the layout chosen by
            // showType, as IndexTools.checkIndexType reports its type.
            switch (showType) {
                case 0:
                    if (indexType == IndexType.VIP_M) {
                        if (IndexTools.checkIndexType(oldIndex) == IndexType.MASTER) {
                            if (oldIndex == 12) {
                                oldIndex += 2;
                            }else{
                                oldIndex++;
                            }
                        } else {
                            oldIndex = oldIndex - 23;
                        }
                    } else if (indexType == IndexType.DEPUTY) {
                        if (IndexTools.checkIndexType(oldIndex) == IndexType.VIP_D || !PriceSettingSP.isVipIndexShow()) {
                            oldIndex += 3;
                        }  else {
                            oldIndex = oldIndex + 12;
                        }
                    } else if (indexType == IndexType.VIP_D) {
                        oldIndex = oldIndex + 3;
                    } else {
                        if (oldIndex == 12) {
                            oldIndex += 2;
                        }else{
                            oldIndex++;
                        }
                    }
                    break;
                // Regular layout: a main position moves down one row for the header (5 gives row
                // 6), except 12, which moves two rows past the pivot entry to row 14. A sub
                // position moves three rows: 13 gives row 16.
                case 1:
                    if (IndexTools.checkIndexType(oldIndex) == IndexType.MASTER) {
                        if (oldIndex == 12) {
                            oldIndex += 2;
                        }else{
                            oldIndex++;
                        }
                    } else if (IndexTools.checkIndexType(oldIndex) == IndexType.DEPUTY) {
                        oldIndex += 3;
                    } else {
                        oldIndex = -1;
                    }
                    break;
                // VIP layout: VIP main positions 38 to 46 map to rows 1 to 9 (minus 37), and VIP
                // sub positions 47 to 58 map to rows 11 to 22 (minus 36).
                default:
                    if (IndexTools.checkIndexType(oldIndex) == IndexType.VIP_M) {
                        oldIndex = oldIndex - 37;
                    } else if (IndexTools.checkIndexType(oldIndex) == IndexType.VIP_D) {
                        oldIndex = oldIndex - 36;
                    } else {
                        oldIndex = -1;
                    }
                    break;
            }
            // A negative row means the old selection is not in this list, so no old row is reset.
            if (oldIndex >= 0) {
                list.get(oldIndex).state = (lastIndex.contains(list.get(oldIndex).target) ? 0 : 2);
            }
            list.get(position).state = 1;
            // Removing and then inserting at the same index replaces the element in place, so the
            // main and sub slots keep their order.
            indexList.remove(index);
            indexList.add(index, newIndex);
            notifyItemChanged(oldIndex);
            notifyItemChanged(position);
            // Reports the new position with the chart type taken from the radio group.
            indexChecked(newIndex);
        }

    }

    /**
     * Receives a selected indicator position, -1 for the pivot entry or -2 for a sub-chart tap
     * while no sub chart exists, together with 0 for chart one or 1 for chart two.
     */
    public interface OnIndexCheckedListener {
        void indexChecked(int position, int chartType);//chartType:0 rb_main，1 rb_deputy
    }

}
