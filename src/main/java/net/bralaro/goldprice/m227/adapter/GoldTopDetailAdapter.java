/*
 * Lists top gold prices (GoldTopPriceData) by brand, with the price turned into styled text by
 * GoldTools.string2Spannable and the time shown as MM/dd HH:mm. Tapping a row opens
 * GoldShopBrandKlineA with a Bundle holding the row's brand as "name" plus its BRANDID and
 * SYMBOL_ID. These are the same keys GoldShopPriceAdapter sends, so that screen is opened the same
 * way from both lists.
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
import net.bralaro.goldprice.m227.data.GoldTopPriceData;
import net.bralaro.goldprice.m227.tools.GoldTools;
import net.bralaro.goldprice.m227.ui.GoldShopBrandKlineA;

public class GoldTopDetailAdapter  extends RecyclerView.Adapter {
    private Context mContext;
    private List<GoldTopPriceData> goldTopPriceObjList;

    public GoldTopDetailAdapter(Context context, List<GoldTopPriceData> goldTopPriceList) {
        this.mContext = context;
        this.goldTopPriceObjList = goldTopPriceList;
    }


    /**
     * Static accessors let the anonymous click handler reach the private fields; the raw List
     * return means each element is cast back to GoldTopPriceData.
     */
    static List getGoldTopPriceObjList(GoldTopDetailAdapter adapter) {
        return adapter.goldTopPriceObjList;
    }
    static Context getContext(GoldTopDetailAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if (goldTopPriceObjList == null)
            return 0;
        else
            return goldTopPriceObjList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        CommonHolder holder = (CommonHolder) viewHolder;
        holder.name.setText(goldTopPriceObjList.get(position).getBRAND());
        // The price string passes through GoldTools.string2Spannable with the context, so the row
        // shows styled text rather than the plain string.
        holder.price.setText(GoldTools.string2Spannable(mContext,goldTopPriceObjList.get(position).getPRICE()));
        holder.time.setText(TimeUtils.getTimeToString(goldTopPriceObjList.get(position).getCREATETIME(),"MM/dd HH:mm"));

        // The handler captures the bound position and reads the list again when clicked, so it
        // uses the record at that index in the current list.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Unlike GoldShopPriceAdapter, the name sent on is the row's own brand, not one
                // value fixed for the whole list.
                bundle.putString("name",((GoldTopPriceData) getGoldTopPriceObjList(GoldTopDetailAdapter.this).get(position)).getBRAND());
                bundle.putString("BRANDID",((GoldTopPriceData) getGoldTopPriceObjList(GoldTopDetailAdapter.this).get(position)).getBRANDID());
                bundle.putString("SYMBOL_ID",((GoldTopPriceData) getGoldTopPriceObjList(GoldTopDetailAdapter.this).get(position)).getSYMBOL_ID());
                IntentStartA.toA(getContext(GoldTopDetailAdapter.this),bundle, GoldShopBrandKlineA.class);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates the top-price row layout, which has to provide the same productname,
        // productprice and createtime ids that CommonHolder looks up.
        View v = LayoutInflater.from(mContext).inflate(R.layout.m227_adapter_common_top, viewGroup, false);
        return new CommonHolder(v);
    }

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
