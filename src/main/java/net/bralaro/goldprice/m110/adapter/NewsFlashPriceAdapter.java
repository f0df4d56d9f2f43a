/*
 * Binds a list of price quotes into item_price_adapter rows, coloring each row from the single
 * code getLast_textcolor, and opens the price detail screen when a row is tapped. The rows come
 * from listDataAdapter, which both setNotifyDataSetChanged overloads replace together with the
 * matching selects array. listData, selected and currentItem are fixed at construction and only
 * passed on to the detail screen.
 */
package net.bralaro.goldprice.m110.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m132.holder.NewsFlashPriceHolder;

/**
 *  文件   NewsFlashPriceAdapter
 *  类描述 : 行情数据 适配
 */

public class NewsFlashPriceAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * listDataAdapter holds the displayed rows; listData is the fuller list handed to the detail
     * screen.
     */
    private List<PriceData> listData, listDataAdapter;
    private String selected;
    /**
     * selects[i] is the entry passed for row i, so it needs at least as many entries as
     * listDataAdapter.
     */
    private String[] selects;
    private int currentItem;

    private int[] text_color = {R.color.gray_dark_2, R.color.blue_title_color, R.color.red_color};
    private int[] bg_drawable = {R.drawable.menu_listitem_bg, R.drawable.wh_menu_listitem_bg, R.drawable.wh_gray_menu_listitem_bg};
    private int[] updownFlag = {R.mipmap.down_green,R.mipmap.up_red,R.mipmap.arrow_disabled};



    public NewsFlashPriceAdapter(Context context, List<PriceData> listData, List<PriceData> listDataAdapter, int position,String selected,String[] selects) {
        this.context = context;
        this.listData = listData;
        this.listDataAdapter = listDataAdapter;
        this.currentItem = position;
        this.selected = selected;
        this.selects = selects;
    }

    public PriceData getItem(int position) {
        return listDataAdapter.get(position);
    }

    @Override
    public int getItemCount() {
        return listDataAdapter == null ? 0 : listDataAdapter.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row layout, so every row shares one view type.
        return 0;
    }

    @Override
    public NewsFlashPriceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsFlashPriceHolder(LayoutInflater.from(context).inflate(R.layout.item_price_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes the framework call to the typed overload below.
        onBindViewHolder((NewsFlashPriceHolder) holder, position);
    }

    /**
     * Only the row at position is redrawn; other rows show the new list when they are next bound.
     */
    public void setNotifyDataSetChanged(List<PriceData> listDataAdapter,String[] selects,int position) {

        this.listDataAdapter = listDataAdapter;
        this.selects = selects;
        notifyItemChanged(position);

    }
    public void setNotifyDataSetChanged(List<PriceData> listDataAdapter,String[] selects) {

        this.listDataAdapter = listDataAdapter;
        this.selects = selects;
        // Redraws all rows against the new list and entries.
        notifyDataSetChanged();

    }

    public void onBindViewHolder(NewsFlashPriceHolder holder, final int position) {


        String  price_name = getItem(position).getPrice_name();
        holder.priceName.setText(price_name);// 名称

        // Unlike ContainerAdapter, the background, text colors and arrow all come from
        // getLast_textcolor, so one 0–2 code drives the whole row.
        holder.priceName.setBackgroundResource(bg_drawable[getItem(position).getLast_textcolor()]);

        holder.priceLast.setText(getItem(position).getPrice_last()); // 最新

        holder.priceLast.setTextColor(context.getResources().getColor(text_color[getItem(position).getLast_textcolor()]));
        // Code 2 hides the arrow; VISIBLE is reset otherwise because holders are reused.
        if (getItem(position).getLast_textcolor() == 2) {
            holder.priceUpdownFlag.setVisibility(View.GONE);
        } else {
            holder.priceUpdownFlag.setVisibility(View.VISIBLE);
            holder.priceUpdownFlag.setImageResource(updownFlag[getItem(position).getLast_textcolor()]);
        }

        holder.priceUpdown.setText(getItem(position).getPrice_updown()); // 涨跌
        holder.priceUpdown.setTextColor(context.getResources().getColor(text_color[getItem(position).getLast_textcolor()]));

        holder.priceUpdownRate.setText(getItem(position).getPrice_updownrate() + "%"); // 幅度
        holder.priceUpdownRate.setTextColor(context.getResources().getColor(text_color[getItem(position).getLast_textcolor()]));


        holder.paramView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The index passed assumes three rows per page, so currentItem 1 and row 2 give 5.
                // selects[position] is read at click time, so it reflects whichever array is
                // current then.
                IntentStartA.toPriceInfo(context,
                        "hq",
                        "newsFlashLiveA",
                        "custom",
                        selected,
                        selects[position],
                        getItem(position).getPrice_name(),
                        currentItem * 3 + position,
                        listData);

            }
        });
    }
}
