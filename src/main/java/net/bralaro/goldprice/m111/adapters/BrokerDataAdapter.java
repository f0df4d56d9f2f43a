/*
 * Shows one broker logo per list entry and opens BrokerDetailA for the entry that is tapped.
 * onCreateViewHolder inflates the item layout, and the holder caches its logo ImageView.
 * onBindViewHolder loads the entry's logoc URL into that view, with a default image, and sets a
 * click handler that passes the entry's bid in a Bundle. The list is stored as given, so any later
 * change to it only appears once the adapter is notified.
 */
package net.bralaro.goldprice.m111.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m171.data.BrokerData;
import net.bralaro.goldprice.m171.ui.BrokerDetailA;

public class BrokerDataAdapter extends RecyclerView.Adapter<BrokerDataAdapter.BrokerDataVH> {

    private Context context;
    private List<BrokerData> borker;
    public BrokerDataAdapter(Context context,List<BrokerData> borker){
        this.context=context;
        this.borker=borker;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return borker==null?0:borker.size();
    }

    @NonNull
    @Override
    public BrokerDataVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.m001_1_1_1_layout_hq_brokerdata_item, viewGroup, false);
        BrokerDataVH vh = new BrokerDataVH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull BrokerDataVH brokerDataVH, int i) {
        // The entry is final so the click handler can capture it, and each bind replaces the
        // previous handler on a reused holder.
        final BrokerData data = borker.get(i);
        String logoUrlStr=data.logoc;
        LoadImgUtils.loadBitmap(context,logoUrlStr,brokerDataVH.logoImage, R.mipmap.goldprice_defaultimg);
        brokerDataVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The detail screen reads the broker id under the key "bid".
                b.putString("bid", data.getBid());
                IntentStartA.toA(context,b, BrokerDetailA.class);
            }
        });
    }

    public class BrokerDataVH extends RecyclerView.ViewHolder{
        ImageView logoImage;

        public BrokerDataVH(@NonNull View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.hq_broker_brokerlogo);
        }
    }
}
