/*
 * Shows one page of price quotes, two rows per page, inside a RecyclerView. The constructor slices
 * the full list into pageData. The bind methods paint each row's name, last price, change and
 * change rate, taking colors, a background and an arrow from three resource tables. A click on a
 * row opens the price detail screen and stops the floating window service. setPriceColor swaps the
 * tables and redraws every row, while a bind with a payload repaints only prices and colors.
 */
package net.bralaro.goldprice.m110.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m110.tools.WindowHelper;
import net.bralaro.goldprice.m110.tools.WindowOperate;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceLoopExName;

/**
 * 行情数据 衔接适配器
 * 每一页
 */

public class ContainerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<PriceData> listData;
    private String selected;
    private int vpPosition;
    private List<PriceData> pageData;

    /**
     * Each table is indexed by a 0–2 code from PriceData: the background by getUpdown_bgcolor,
     * text colors by getUpdown_textcolor and the arrow by getLast_textcolor, where code 2 hides
     * the arrow instead of using the third image.
     */
    private int[] text_color = {R.color.gray_dark_2, R.color.blue_title_color, R.color.red_color};
    private int[] bg_drawable = {R.drawable.menu_listitem_bg, R.drawable.wh_menu_listitem_bg, R.drawable.wh_gray_menu_listitem_bg};
    private int[] updownFlag = {R.mipmap.down_green,R.mipmap.up_red,R.mipmap.arrow_disabled};


    /**
     * Any value other than 1 restores the default tables. A value of 1 swaps the first two text
     * colors and backgrounds and uses the blue arrows, so a row whose text code is 0 turns from
     * gray_dark_2 to blue_title_color. notifyDataSetChanged then rebinds every row so the new
     * tables take effect.
     */
    public void setPriceColor(int temp){
        if(temp==1){
            this.text_color = new int[]{R.color.blue_title_color, R.color.gray_dark_2, R.color.red_color};
            this.bg_drawable = new int[]{R.drawable.wh_menu_listitem_bg,R.drawable.menu_listitem_bg,R.drawable.wh_gray_menu_listitem_bg};

            this.updownFlag = new int[]{R.mipmap.down_green_blue,R.mipmap.up_red_blue,R.mipmap.arrow_disabled};
        }else{
            this.text_color = new int[]{R.color.gray_dark_2, R.color.blue_title_color, R.color.red_color};
            this.bg_drawable = new int[]{R.drawable.menu_listitem_bg, R.drawable.wh_menu_listitem_bg, R.drawable.wh_gray_menu_listitem_bg};

            this.updownFlag = new int[]{R.mipmap.down_green,R.mipmap.up_red,R.mipmap.arrow_disabled};
        }
        notifyDataSetChanged();
    }

    public ContainerAdapter(Context context, String selected, int vpPosition, List<PriceData> listData) {
        mContext = context;
        this.selected = selected;
        this.vpPosition = vpPosition;
        this.listData = listData;

        // pageData holds only this page's slice, while listData keeps the whole list for the
        // detail screen.
        pageData = new ArrayList<>();

        // 每页取两条数据
        int maxSize = Math.min(listData.size(),(vpPosition + 1) * 2);
        // Page vpPosition covers indices from vpPosition*2 up to, but not including, min(size,
        // vpPosition*2+2). With 5 items, page 2 takes only index 4, and a page that starts past
        // the end stays empty.
        for(int i = vpPosition * 2;i < maxSize;i++){
            pageData.add(listData.get(i));
        }
    }
    /**
     * position is relative to this page, not to listData.
     */
    private PriceData getItem(int position){
        return pageData.get(position);
    }

    @Override
    public int getItemCount() {
        return pageData == null ? 0 : pageData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContainerItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_price_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position, List<Object> payloads) {
        // An empty payload list means a full rebind; any payload takes the lighter path below.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else{
            ContainerItemViewHolder viewHolder = (ContainerItemViewHolder) holder;
            viewHolder.priceName.setBackgroundResource(bg_drawable[getItem(position).getUpdown_bgcolor()]);
            viewHolder.priceLast.setTextColor(ContextCompat.getColor(mContext,text_color[getItem(position).getUpdown_textcolor()]));
            viewHolder.priceUpdown.setTextColor(ContextCompat.getColor(mContext,text_color[getItem(position).getUpdown_textcolor()]));
            viewHolder.priceUpdownRate.setTextColor(ContextCompat.getColor(mContext,text_color[getItem(position).getUpdown_textcolor()]));

            // The name text and click listener are not set on this path; both remain from the last
            // full bind of this holder.
            viewHolder.priceLast.setText(getItem(position).getPrice_last());
            viewHolder.priceUpdown.setText(getItem(position).getPrice_updown());
            viewHolder.priceUpdownRate.setText(getItem(position).getPrice_updownrate() + "%");
            // Codes 0 and 1 choose the down or up arrow and code 2 hides the view. VISIBLE has to
            // be restored in the other branch because holders are reused.
            if (getItem(position).getLast_textcolor() == 2) {
                viewHolder.priceUpdownFlag.setVisibility(View.GONE);
            } else {
                viewHolder.priceUpdownFlag.setVisibility(View.VISIBLE);
                viewHolder.priceUpdownFlag.setImageResource(updownFlag[getItem(position).getLast_textcolor()]);
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        ContainerItemViewHolder viewHolder = (ContainerItemViewHolder) holder;
        viewHolder.priceName.setBackgroundResource(bg_drawable[getItem(position).getUpdown_bgcolor()]);
        viewHolder.priceLast.setTextColor(ContextCompat.getColor(mContext,text_color[getItem(position).getUpdown_textcolor()]));
        viewHolder.priceUpdown.setTextColor(ContextCompat.getColor(mContext,text_color[getItem(position).getUpdown_textcolor()]));
        viewHolder.priceUpdownRate.setTextColor(ContextCompat.getColor(mContext,text_color[getItem(position).getUpdown_textcolor()]));

        viewHolder.priceName.setText(getItem(position).getPrice_name());
        viewHolder.priceLast.setText(getItem(position).getPrice_last());
        viewHolder.priceUpdown.setText(getItem(position).getPrice_updown());
        viewHolder.priceUpdownRate.setText(getItem(position).getPrice_updownrate() + "%");
        if (getItem(position).getLast_textcolor() == 2) {
            viewHolder.priceUpdownFlag.setVisibility(View.GONE);
        } else {
            viewHolder.priceUpdownFlag.setVisibility(View.VISIBLE);
            viewHolder.priceUpdownFlag.setImageResource(updownFlag[getItem(position).getLast_textcolor()]);
        }

        // The listener captures the page-relative position from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Converts back to the index in the full list, so page 1, row 1 gives 3.
                int cur = vpPosition * 2 + position;

                // The -1 limit keeps trailing empty entries so that indices line up with cur. The
                // part of each entry before the first '|' is the code passed on.
                String[] temp = selected.split(",", -1);

                String[] temp2 = temp[cur].split("\\|",-1);
                String push_tmp = temp2[0];

                String exName = PriceLoopExName.getExName(mContext,push_tmp);

                Intent intent = IntentStartA.getPriceInfo(mContext,
                        "hq",
                        "windowFloatingGlobal",
                        "custom",
                        selected,
                        push_tmp,
                        exName,
                        cur,
                        listData);
                // When the application holds a current activity, the detail screen starts from it.
                // Otherwise it starts from mContext with FLAG_ACTIVITY_NEW_TASK, which Android
                // requires when the starting context is not an activity.
                if (((MyApplication) mContext.getApplicationContext()) != null
                        && ((MyApplication) mContext.getApplicationContext()).activityThis != null) {
                    ((MyApplication) mContext.getApplicationContext()).activityThis
                            .startActivity(intent);
                } else {

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

                // After launching, the floating window is closed by stopping its service through
                // WindowHelper.
                WindowOperate.setHQ(true);
                WindowHelper.instance.stopWindowService(mContext);
            }
        });
    }


    /**
     * Caches the five views of item_price_adapter so binds avoid repeated lookups.
     */
    class ContainerItemViewHolder extends RecyclerView.ViewHolder{
        TextView priceName;
        TextView priceLast;
        TextView priceUpdown;
        TextView priceUpdownRate;
        ImageView priceUpdownFlag;

        public ContainerItemViewHolder(View itemView) {
            super(itemView);

            priceName = itemView.findViewById(R.id.priceName);
            priceLast = itemView.findViewById(R.id.priceLast);
            priceUpdown = itemView.findViewById(R.id.priceUpdown);
            priceUpdownRate = itemView.findViewById(R.id.priceUpdownRate);
            priceUpdownFlag = itemView.findViewById(R.id.priceUpdownFlag);

        }
    }

}
