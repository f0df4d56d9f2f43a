/*
 * Lists price records (GoldPriceData) in a RecyclerView, each row showing a shop name, the
 * product, its price and its creation date as yyyy/MM/dd. The shop name does not come from each
 * record but from the one value passed to notifyData, which replaces the list and redraws every
 * row. Until notifyData runs, the name field stays null and rows leave the name view as inflated.
 */
package net.bralaro.goldprice.m227.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m227.data.GoldPriceData;

public class GoldShopKlineAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GoldPriceData> datalist;
    private String shopName;

    public GoldShopKlineAdapter(Context context, List<GoldPriceData> datalist) {
        this.mContext = context;
        this.datalist = datalist;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if (datalist == null)
            return 0;
        else
            return datalist.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.m227_adapter_shopmarquee, viewGroup, false);
        return new GoldShopKlineAdapter.ListHolder(v);
    }

    /**
     * Swaps the name and the list together, then refreshes all rows at once, since no per-item
     * changes are reported.
     */
    public void notifyData(String shopName,List<GoldPriceData> datalist){
        this.shopName =  shopName;
        this.datalist = datalist;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ListHolder holder = (ListHolder) viewHolder;

        GoldPriceData data = datalist.get(position);
        // With a null name the view keeps the text it already has.
        if (shopName !=null)
            holder.name.setText(shopName);

        holder.product.setText(data.getPRODUCT());
        holder.price.setText(data.getPRICE());
        // CREATETIME is formatted with a date-only pattern, unlike the MM/dd HH:mm used by the
        // price list adapters.
        holder.time.setText(TimeUtils.getTimeToString(data.getCREATETIME(),"yyyy/MM/dd"));
    }


    class ListHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView product;
        TextView price;
        TextView time;
        public ListHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.shopname);
            product =itemView.findViewById(R.id.shopproduct);
            price =itemView.findViewById(R.id.shopprice);
            time =itemView.findViewById(R.id.shoptime);
        }
    }
}
