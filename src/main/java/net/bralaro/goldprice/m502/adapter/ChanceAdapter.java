/*
 * Binds SignalData trade signals into item_chance rows showing a logo, update time, entry, target
 * and stop values, an instrument label and a direction tag. Like the analysis list, each row is
 * paired by index with the broker in the shared static list MainHomeF.signalborker, shown only
 * when that list reaches the row's position. Tapping the broker strip opens BrokerDetailA with the
 * broker's bid.
 */
package net.bralaro.goldprice.m502.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m111.fragments.MainHomeF;
import net.bralaro.goldprice.m129.data.SignalData;
import net.bralaro.goldprice.m171.data.BrokerData;
import net.bralaro.goldprice.m171.ui.BrokerDetailA;

public class ChanceAdapter extends RecyclerView.Adapter<ChanceAdapter.ChanceHolder> {

    private Context context;
    private List<SignalData> chanceDataList;

    class ChanceHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_price, tv_tg, tv_sp, tv_bs, tv_time, tv_slogan, tv_brokerName;
        ImageView price_img;
        View broker_view;

        public ChanceHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            price_img = itemView.findViewById(R.id.iv_img);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_tg = itemView.findViewById(R.id.tv_tg);
            tv_sp = itemView.findViewById(R.id.tv_sp);
            tv_bs = itemView.findViewById(R.id.tv_bs);
            tv_time = itemView.findViewById(R.id.tv_time);
            broker_view = itemView.findViewById(R.id.ll_broker);
            tv_slogan = itemView.findViewById(R.id.tv_slogan);
            tv_brokerName = itemView.findViewById(R.id.tv_brokerName);
        }
    }

    public ChanceAdapter(Context context, List<SignalData> chanceDataList) {
        this.context = context;
        this.chanceDataList = chanceDataList;
    }

    @Override
    public ChanceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChanceHolder(LayoutInflater.from(context).inflate(R.layout.item_chance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChanceHolder holder, int position) {
        // Brokers are matched to rows by index alone; with 2 brokers only rows 0 and 1 show a
        // broker strip.
        List<BrokerData> data = MainHomeF.signalborker;
        if (data != null && data.size() > position) {
            holder.broker_view.setVisibility(View.VISIBLE);
            final BrokerData brokerData=data.get(position);
            holder.tv_slogan.setText(brokerData.slogan);
            holder.tv_brokerName.setText(brokerData.getName());
            // The listener is set again on each bind so a recycled row points at its current
            // broker.
            holder.broker_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("bid",brokerData.getBid());
                    IntentStartA.toA(context,bundle,BrokerDetailA.class);
                }
            });
        } else {
            // Needed because a recycled holder may carry a visible strip from a row that had a
            // broker.
            holder.broker_view.setVisibility(View.GONE);
        }
        SignalData signalData = chanceDataList.get(position);
        LoadImgUtils.loadBitmap(context, signalData.getLogo(), holder.price_img, R.drawable.icon_gold);
        // The update time is formatted to the minute, without seconds.
        holder.tv_time.setText(TimeUtils.getTimeToString(signalData.getUpdateUnixtime(), "MM-dd HH:mm"));
        // Each value is appended to its localized label string by plain concatenation, so a null
        // value would display as the text "null".
        holder.tv_price.setText(context.getString(R.string.premium_je) + signalData.getPrice());
        holder.tv_tg.setText(context.getString(R.string.premium_tg) + signalData.getTp1());
        holder.tv_sp.setText(context.getString(R.string.premium_sp) + signalData.getSl());
        // CN and ZH show code and name joined by a slash; other languages show the code only.
        if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
            holder.tv_name.setText(signalData.getCode() + "/" + signalData.getName());
        } else {
            holder.tv_name.setText(signalData.getCode());
        }
        // Only the exact string "SELL" gets the premium_d text in green; any other direction,
        // including null or lowercase "sell", falls to premium_k in red.
        if (TextUtils.equals(signalData.getDirection(), "SELL")) {
            holder.tv_bs.setText(context.getResources().getString(R.string.premium_d));
            holder.tv_bs.setTextColor(ContextCompat.getColor(context, R.color.icbc_green));
        } else {
            holder.tv_bs.setText(context.getResources().getString(R.string.premium_k));
            holder.tv_bs.setTextColor(ContextCompat.getColor(context, R.color.icbc_red));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return chanceDataList == null ? 0 : chanceDataList.size();
    }

}
