/*
 * Shows indicator choices as a grid of header cells and item cells, and handles taps on the items.
 * Each item is coloured from its state, its VIP kind and the day or night theme. A tap first
 * passes gating checks, then either sends a special code to the listener or goes through
 * setItemOnClick. setItemOnClick finds the row that held the previous selection in the same slot
 * (main or deputy), resets that row, marks the tapped row and reports its position value.
 * initChartInfo supplies the selection list and the deputy chart count, and must be called before
 * any tap reaches setItemOnClick.
 */
package net.bralaro.goldprice.m122.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m122.ui.MarketDrawA;
import net.bralaro.goldprice.m125.data.IndexBean;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class IndexCheckAdapter extends RecyclerView.Adapter<IndexCheckAdapter.MyViewHolder> {

    Context context;
    List<IndexBean> list;
    /**
     * Current selection per slot: element 0 holds the position value of the selected main
     * indicator and element 1 that of the deputy, as read in setItemOnClick.
     */
    ArrayList<Integer> indexList;
    private boolean  viewTypeLand;
    private OnIndexCheckedListener  listener;
    /**
     * Controls both the highlight overrides in onBindViewHolder and the row-offset rules in
     * setItemOnClick.
     */
    private int showType;
    private int[] itemView;
    /**
     * 0 for the day theme and 1 for night; used as the first index into the colour tables.
     */
    private int themeMode;
    private int[][] tvColors;
    private int[][] tvBgColors;
    private int[][] tvVipColors;
    private int[][] tvVipBgColors;
    private int    chartCountDeputy;

    public IndexCheckAdapter(Context context,List<IndexBean> list, boolean viewTypeLand, int ztype, OnIndexCheckedListener listener) {
        this.context=context;
        this.list=list;
        this.viewTypeLand=viewTypeLand;
        this.listener=listener;
        this.showType=ztype;
        this.themeMode = ColorThemeSP.isThemeNightPrice(context)? 1:0;
        itemView = new int[]{};
        // Each table row is a theme (day first, night second) and each column is a state, so a
        // night-theme item with state 1 uses tvColors[1][1]. Each row has four columns, so only
        // states 0 to 3 have entries.
        tvColors = new int[][] {{R.color.index_tv_light, R.color.index_tv_checked_light, R.color.index_tv_red_light, R.color.index_tv_green_light},{R.color.index_tv, R.color.index_tv_checked, R.color.index_tv_red, R.color.index_tv_green}};
        tvBgColors = new int[][] {{R.color.index_bg, R.color.index_bg_checked, R.color.index_bg_red, R.color.index_bg_green},{R.color.index_bg_chart_d, R.color.index_bg_checked_d, R.color.index_bg_red_d, R.color.index_bg_green_d}};
        tvVipColors = new int[][]{{R.color.font_vip_index, R.color.index_tv_checked_light, R.color.index_tv_red_light, R.color.font_vip_index}, {R.color.font_vip_index_night, R.color.index_tv_checked, R.color.index_tv_red, R.color.font_vip_index_night}};
        // In the VIP tables, column 3 repeats column 0. That column is used for a VIP item in
        // state 2 while VIP indicators are hidden.
        tvVipBgColors = new int[][]{{R.drawable.circular_vip_index_bg, R.color.index_bg_checked, R.color.index_bg_red, R.drawable.circular_vip_index_bg}, {R.drawable.circular_vip_night_index_bg, R.color.index_bg_checked_d, R.color.index_bg_red_d, R.drawable.circular_vip_night_index_bg}};
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_index_t_data, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
       // Header cells get fixed styling. The vip flag is hidden and the background cleared so that
       // a recycled item cell does not keep its old look. The size 16 is in sp and the 12 left
       // padding is in pixels.
       if(  getItemViewType(position)==0){ // 标题
           myViewHolder.vipFlag.setVisibility(View.GONE);
           myViewHolder.textTv.setText(list.get(position).name);
           myViewHolder.textTv.setGravity(Gravity.CENTER_VERTICAL);
           myViewHolder.textTv.setTextColor(context.getResources().getColor(R.color.index_tv));
           myViewHolder.textTv.setBackgroundColor(0);
           myViewHolder.textTv.setTextSize(16);
           myViewHolder.textTv.setPadding(12, 0, 0, 0);
       }else if(getItemViewType(position)==1){ //其他

           // Padding is reset because this holder may earlier have shown a header with left
           // padding.
           myViewHolder.textTv.setPadding(0, 0, 0, 0);
           myViewHolder.textTv.setText(list.get(position).name);
           // Font size follows the name's length: fewer than 6 characters gives 14, 6 to 8 gives
           // 12, and more than 8 gives 10. A four-letter name is therefore drawn at 14.
           int textSize = 12;
           if(list.get(position).name.length()<6){
               textSize = 14;
           }else if(list.get(position).name.length()>8){
               textSize = 10;
           }

           myViewHolder.textTv.setTextSize(textSize);
           myViewHolder.textTv.setGravity(Gravity.CENTER);
           int state = list.get(position).state;

           // This name has its own look. State 2 shows the red background and the vip flag only
           // while the guide flag is on. Any other state except 1, including state 2 with the flag
           // off, gets the gold wavy background and white text.
           if (list.get(position).name.equals("FXBS")) {
               myViewHolder.textTv.setTextColor(context.getResources().getColor(tvColors[themeMode][state]));
               myViewHolder.textTv.setBackgroundResource(tvBgColors[themeMode][state]);
               myViewHolder.vipFlag.setVisibility(View.GONE);
               if (state == 2 && PriceSettingSP.isGuideVipIndexShow(context)) {
                   myViewHolder.textTv.setBackgroundResource( tvBgColors[themeMode][2]);
                   myViewHolder.vipFlag.setVisibility(View.VISIBLE);
               } else if (state != 1) {
                   myViewHolder.textTv.setBackgroundResource(R.drawable.circular_wavy_gold_bg);
                   myViewHolder.textTv.setTextColor(context.getResources().getColor(R.color.white));
               }
           } else if(IndexTools.IndexType.VIP_M==list.get(position).indexType||IndexTools.IndexType.VIP_D==list.get(position).indexType){
               // For a VIP item in state 2 with VIP indicators hidden, column state+1 = 3 is used,
               // which gives the plain VIP look without the flag. With VIP indicators shown,
               // column 2 gives the red look and shows the flag.
               if(state==2){
                   if(!PriceSettingSP.isVipIndexShow(context)){
                       myViewHolder.textTv.setTextColor(context.getResources().getColor(tvVipColors[themeMode][state+1]));
                       myViewHolder.textTv.setBackgroundResource(tvVipBgColors[themeMode][state+1]);
                       myViewHolder.vipFlag.setVisibility(View.GONE);
                   }else{
                       myViewHolder.textTv.setTextColor(context.getResources().getColor(tvVipColors[themeMode][state]));
                       myViewHolder.textTv.setBackgroundResource(tvVipBgColors[themeMode][state]);
                       myViewHolder.vipFlag.setVisibility(View.VISIBLE);
                   }
               }else{
                   myViewHolder.textTv.setTextColor(context.getResources().getColor(tvVipColors[themeMode][state]));
                   myViewHolder.textTv.setBackgroundResource(tvVipBgColors[themeMode][state]);
                   myViewHolder.vipFlag.setVisibility(View.GONE);
                   // When showType is 2 and the static MarketDrawA.currentIndex is 100, main VIP
                   // items are forced to the column 0 look even if they are selected.
                   if(list.get(position).indexType==IndexTools.IndexType.VIP_M&&showType==2&& MarketDrawA.currentIndex==100){
                       myViewHolder.textTv.setTextColor(context.getResources().getColor(tvVipColors[themeMode][0]));
                       myViewHolder.textTv.setBackgroundResource(tvVipBgColors[themeMode][0]);
                   }
               }
           }else{
               myViewHolder.textTv.setTextColor(context.getResources().getColor(tvColors[themeMode][state]));
               myViewHolder.textTv.setBackgroundResource(tvBgColors[themeMode][state]);
               myViewHolder.vipFlag.setVisibility(View.GONE);
               // Applies the same override to ordinary main indicators when showType is 1.
               if(list.get(position).indexType==IndexTools.IndexType.MASTER&&showType== 1&& MarketDrawA.currentIndex==100){
                   myViewHolder.textTv.setTextColor(context.getResources().getColor(tvColors[themeMode][0]));
                   myViewHolder.textTv.setBackgroundResource(tvBgColors[themeMode][0]);
               }
           }
           myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   // The item with position 58, and the VIP items, ignore taps while their display
                   // flags in PriceSettingSP are off.
                   if (list.get(position).position == 58 ) {
                       if (!PriceSettingSP.isGuideVipIndexShow(context)){
                           return;
                       }
                   }else if((IndexTools.IndexType.VIP_M==list.get(position).indexType||IndexTools.IndexType.VIP_D==list.get(position).indexType)){
                       if(!PriceSettingSP.isVipIndexShow(context)){
                           return;
                       }
                   }
                   // This named item skips the selection logic and sends -1 straight to the
                   // listener.
                   if (TextUtils.equals("枢轴点", list.get(position).name)) {
                       if (listener!=null)
                           listener.indexChecked(-1);
                   } else {
                       // The index field picks the route. A value of 1 selects directly. A value
                       // of 2 selects only when chartCountDeputy is above 0. Any other value
                       // reports -2.
                       if (list.get(position).index==1){
                           setItemOnClick(position,list.get(position).indexType);
                       }else if (list.get(position).index==2){
                           if (chartCountDeputy>0){
                               setItemOnClick(position, list.get(position).indexType);
                           }else{
                               indexChecked(-2);
                           }
                       }else{
                           indexChecked(-2);
                       }
                   }

               }
           });
       }
    }

    /**
     * 选中点击的指标，并重置之前选中的指标
     *
     * @param position 当前点击的下标
     * @param indexType 当前点击的类型
     */
    public void setItemOnClick(int position,IndexTools.IndexType indexType) {

        // 0， master 1,deputy
        int type = IndexTools.isIndexDeputy(indexType)?1:0;
        // type picks the slot in indexList: 1 for deputy kinds as judged by
        // IndexTools.isIndexDeputy, 0 otherwise. oldIndex is the position value currently held in
        // that slot.
        int oldIndex = indexList.get(type).intValue();
        // Holds the saved chart indicators for this type. The closed row returns to state 0 when
        // its target appears as a substring of this string, and to state 2 otherwise.
        String CUSTOM_CHART = PriceSettingSP.getChartIndex(context, indexType);
        int openIndex = list.get(position).position;
        int closeIndex = -1;
        // closeIndex turns the old position value into a list row index, using offsets that depend
        // on how the list is laid out for each showType. A result of -1 means no row is reset.
        switch(showType){
            // In showType 0 the offset depends on the tapped item's kind and, for VIP_M and
            // DEPUTY, also on the old value's kind. For example, tapping a VIP_M item while the
            // old value 30 is not a main indicator closes row 7.
            case 0:
                if (indexType==IndexTools.IndexType.VIP_M){
                    if (IndexTools.checkIndexType(oldIndex)!=IndexTools.IndexType.MASTER){
                        closeIndex = oldIndex-23;
                    }else{
                        closeIndex = oldIndex==12?14:oldIndex+1;
                    }
                }else if (indexType==IndexTools.IndexType.DEPUTY){
                    if (IndexTools.checkIndexType(oldIndex)!=IndexTools.IndexType.VIP_D&&PriceSettingSP.isVipIndexShow()){
                        closeIndex = oldIndex+12;
                    }else{
                        closeIndex = oldIndex+3;
                    }
                }else if (indexType==IndexTools.IndexType.VIP_D){
                    closeIndex = oldIndex+3;
                }else {
                    closeIndex = oldIndex==12?14:oldIndex+1;
                }
                break;
            // In showType 1, an old main value of 5 maps to row 6 and 12 maps to row 14, while an
            // old deputy value of 20 maps to row 22. Old values of any other kind reset nothing.
            case 1:
                if (IndexTools.checkIndexType(oldIndex)==IndexTools.IndexType.MASTER){
                    closeIndex = oldIndex==12?14:oldIndex+1;
                }else if (IndexTools.checkIndexType(oldIndex)==IndexTools.IndexType.DEPUTY){
                    closeIndex = oldIndex+2;
                }else{
                    closeIndex = -1;
                }
                break;
            // Any other showType resets only old VIP selections. For example, an old VIP_D value
            // of 50 closes row 14.
            default:
                if (IndexTools.checkIndexType(oldIndex)==IndexTools.IndexType.VIP_M){
                    closeIndex = oldIndex-37;
                }else if (IndexTools.checkIndexType(oldIndex)==IndexTools.IndexType.VIP_D){
                    closeIndex = oldIndex-36;
                }else {
                    closeIndex = -1;
                }
                break;
        }
        // The check keeps the list from being indexed with -1 when no previous row was found.
        if(closeIndex>=0)
            list.get(closeIndex).state = CUSTOM_CHART.contains(list.get(closeIndex).target)? 0:2;
        list.get(position).state = 1;
        // type is an int, so remove(type) removes by slot index, not by value. The add puts the
        // new value back in the same slot, which keeps indexList's size and order.
        indexList.remove(type);
        indexList.add(type,openIndex);
        notifyItemChanged(closeIndex);
        notifyItemChanged(position);
        // The listener receives the position value of the new selection, not its row index.
        indexChecked(openIndex);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textTv;
        ImageView vipFlag;
        public MyViewHolder(View itemView) {
            super(itemView);
            textTv = itemView.findViewById(R.id.item_index_data_textTv);
            vipFlag = itemView.findViewById(R.id.item_index_data_vipFlag);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Items whose type is 1 are headers (view type 0). All others are selectable cells (view
        // type 1).
        if(list.get(position).type==1)
            return 0;

        return 1;
    }
    /**
     * Passes the code to the listener when one is set, and does nothing otherwise.
     */
    public void indexChecked(int i) {
        if(listener!=null)
            listener.indexChecked(i);

    }

    /**
     * The theme is read again here so that a theme change takes effect on the next bind.
     */
    public void initChartInfo(ArrayList<Integer> indexList, int chartCountDeputy, boolean viewTypeLand) {
        this.indexList = indexList;
        this.chartCountDeputy = chartCountDeputy;
        this.viewTypeLand = viewTypeLand;
        this.themeMode = ColorThemeSP.isThemeNightPrice(context)? 1:0;
    }

}
