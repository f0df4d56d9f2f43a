/*
 * Shows one row per fixed currency or metal symbol, with the broker's spread for that symbol or
 * "--" when none is known. The row count comes from the keys array, not from the map. Row order is
 * the array order, and backgrounds alternate by position. Each map value is split on "|", and only
 * its first field is displayed.
 */
package net.bralaro.goldprice.m171.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.bralaro.goldprice.R;

public class BrokerSpreadAdapter extends RecyclerView.Adapter<BrokerSpreadAdapter.BrokerSpreadVH> {

    /**
     * The row order and row count both come from this array, so a symbol missing here is never
     * shown, even if the map holds it.
     */
    private String[] keys = {"XAUUSD","XAGUSD","EURUSD","GBPUSD","AUDUSD","USDJPY","NZDUSD","BTCUSD", // 8
            "USDCAD","USDCHF","USDCNY","USDCZK","USDDKK", // 5
            "USDHKD","USDHUF","USDINR","USDMXN","USDNOK", // 5
            "USDPLN","USDSAR","USDSEK","USDSGD","USDTHB", // 5
            "USDTRY","USDTWD","USDZAR"}; // 3 = 26

    private Context context;
    private HashMap<String, String> spread;


    @Override
    public void onBindViewHolder(@NonNull BrokerSpreadVH vh, int pos) {
        // Even positions get zebra_white and odd positions get color_bg_stripe, which gives
        // alternating stripes.
        if (pos%2==0) {
            vh.itemView.setBackgroundColor(context.getColor(R.color.zebra_white));
        } else {
            vh.itemView.setBackgroundColor(context.getColor(R.color.color_bg_stripe));
        }
        String key = keys[pos];
        vh.tv_name.setText(key);

        // An absent key and an empty value both show "--".
        if (spread.containsKey(key) && !TextUtils.isEmpty(spread.get(key))) {
            String value = spread.get(key);
            // The value is split on a literal "|", escaped because split takes a regex. For
            // example, "0.35|0.40" displays "0.35". A value with no "|" sets no text in this
            // branch.
            String[] val = value.split("\\|");
            if (val.length > 1) {
                vh.tv_value.setText(val[0]);
            }
        } else {
            vh.tv_value.setText("--");
        }
    }

    @Override
    public int getItemCount() {
        return keys.length;
    }

    public BrokerSpreadAdapter(Context context, HashMap<String, String> spread) {
        this.context = context;
        this.spread = spread;
    }

    @NonNull
    @Override
    public BrokerSpreadVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrokerSpreadVH(LayoutInflater.from(context).inflate(R.layout.m171_broker_spread_item, parent, false));
    }

    class BrokerSpreadVH extends RecyclerView.ViewHolder {
        TextView tv_name, tv_value;

        public BrokerSpreadVH(@NonNull View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
            tv_value = v.findViewById(R.id.tv_value);
        }
    }

}
