/*
 * Lists one shop's products with their price and time (MM/dd HH:mm), from a list of GoldPriceData
 * and a shop name given to the constructor. Tapping a row packs that shop name with the row's
 * BRANDID and SYMBOL_ID into a Bundle and opens GoldShopBrandKlineA through IntentStartA.toA. The
 * keys "name", "BRANDID" and "SYMBOL_ID" are therefore the contract with that screen.
 */
package net.bralaro.goldprice.m227.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m227.data.GoldPriceData;
import net.bralaro.goldprice.m227.ui.GoldShopBrandKlineA;

public class GoldShopPriceAdapter  extends RecyclerView.Adapter {
    private Context mContext;
    private List<GoldPriceData> goldPriceObjList;
    private String name;

    public GoldShopPriceAdapter(Context context, List<GoldPriceData> goldShopList, String name) {
        this.mContext = context;
        this.goldPriceObjList = goldShopList;
        this.name = name;
    }

    /**
     * Static accessors let the anonymous click handler reach the private fields; the list is
     * returned as a raw List, so callers cast each element back to GoldPriceData.
     */
    static List getGoldPriceObjList(GoldShopPriceAdapter adapter) {
        return adapter.goldPriceObjList;
    }
    static Context getContext(GoldShopPriceAdapter adapter) {
        return adapter.mContext;
    }
    static String getName(GoldShopPriceAdapter adapter) {
        return adapter.name;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (goldPriceObjList == null)
            return 0;
        else
            return goldPriceObjList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        CommonHolder holder = (CommonHolder) viewHolder;
        holder.name.setText(goldPriceObjList.get(position).getPRODUCT());
        holder.price.setText(goldPriceObjList.get(position).getPRICE());
        // CREATETIME is turned into month/day and hour:minute text by TimeUtils.
        holder.time.setText(TimeUtils.getTimeToString(goldPriceObjList.get(position).getCREATETIME(),"MM/dd HH:mm"));

        // The handler captures the position it was bound at and reads the list again when clicked,
        // so it opens whatever record sits at that index in the current list.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The name sent on is the shop name fixed at construction, the same for every row.
                bundle.putString("name",getName(GoldShopPriceAdapter.this));
                // The raw list from the accessor forces the cast to GoldPriceData.
                bundle.putString("BRANDID",((GoldPriceData) getGoldPriceObjList(GoldShopPriceAdapter.this).get(position)).getBRANDID());
                bundle.putString("SYMBOL_ID",((GoldPriceData) getGoldPriceObjList(GoldShopPriceAdapter.this).get(position)).getSYMBOL_ID());
                IntentStartA.toA(getContext(GoldShopPriceAdapter.this),bundle, GoldShopBrandKlineA.class);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.m227_adapter_common, viewGroup, false);
        return new CommonHolder(v);
    }

    /**
     * Caches the product name, price and time views of one inflated row.
     */
    class CommonHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;
        TextView time;
        public CommonHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.productname);
            price = itemView.findViewById(R.id.productprice);
            time = itemView.findViewById(R.id.createtime);

        }
    }
}
