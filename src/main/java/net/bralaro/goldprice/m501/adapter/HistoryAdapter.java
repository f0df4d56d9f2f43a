/*
 * Shows closed trades, one row per HistoryData entry, with instrument, profit, side, units, open
 * and close prices, close time, ticket id and commission. The DIN font is loaded once in the
 * constructor and applied to the code text of each new holder. Prices use the decimal count that
 * TConfigTools looks up for each instrument. Profit and side choose between red, green and a
 * neutral color.
 */
package net.bralaro.goldprice.m501.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m501.data.HistoryData;
import net.bralaro.goldprice.m501.retrofit.T_Tools;
import net.bralaro.goldprice.m501.retrofit.T_Utils;
import net.bralaro.goldprice.m501.tools.TConfigTools;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryVH> {
    private Context context;
    private List<HistoryData> historyData;
    private Typeface fontFace;

    public HistoryAdapter(Context context, List<HistoryData> historyData) {
        this.context = context;
        this.historyData = historyData;
        // Loading the font once here avoids a load per row; a missing asset makes createFromAsset
        // throw in the constructor.
        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");
    }

    @NonNull
    @Override
    public HistoryVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HistoryVH holder = new HistoryVH(LayoutInflater.from(context).inflate(R.layout.m501_item_history, parent, false));
        holder.code_tv.setTypeface(fontFace);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryVH holder, int position) {
        HistoryData data = historyData.get(position);
        // The trailing comma separates the code from the side text shown next to it.
        holder.code_tv.setText(data.getCode() + ",");
        double profit = T_Tools.str2Double(data.getProfit());
        holder.profitloss_tv.setText(T_Utils.decimalFormat2(profit));
        // Positive profit is red, negative is green, and exactly zero is neutral; for example
        // "-3.5" parses to -3.5 and goes green.
        if (profit > 0) {
            holder.profitloss_tv.setTextColor(context.getColor(R.color.text_red));
        } else if (profit < 0) {
            holder.profitloss_tv.setTextColor(context.getColor(R.color.text_green));
        } else {
            holder.profitloss_tv.setTextColor(context.getColor(R.color.demo13));
        }
        // Only "1" counts as buy; any other value, including null, shows as sell. Units take the
        // same color as the side.
        if (TextUtils.equals(data.getBuysell(), "1")) {
            holder.buysell_tv.setText("buy ");
            holder.buysell_tv.setTextColor(context.getColor(R.color.text_red));
            holder.units_tv.setTextColor(context.getColor(R.color.text_red));
        } else {
            holder.buysell_tv.setText("sell ");
            holder.buysell_tv.setTextColor(context.getColor(R.color.text_green));
            holder.units_tv.setTextColor(context.getColor(R.color.text_green));
        }
        TConfigTools.getInstance();
        // The instrument's decimal count becomes a NumberFormat, so open and close prices show
        // that instrument's precision.
        String decimal = "" + TConfigTools.getInstance().matchTradePrice(context, data.getCode()).getDecimal();
        NumberFormat format = FormatUtils.getDecimalFormat(decimal);
        holder.units_tv.setText(data.getUnits());
        holder.openprice_tv.setText(format.format(T_Tools.str2Double(data.getOpenprice())));
        holder.closeprice_tv.setText(format.format(T_Tools.str2Double(data.getCloseprice())));
        // A full "yyyy-MM-dd HH:mm:ss" value has 19 characters. Anything over 17 characters is
        // parsed with that pattern and shown without the year; shorter values are shown as
        // received.
        if (data.getClosetime().length() > 17) {
            long l = TimeUtils.makeDate2Int(data.getClosetime(), "yyyy-MM-dd HH:mm:ss");
            holder.closetime_tv.setText(TimeUtils.getTimeLongToStr("MM-dd HH:mm:ss", l));
        } else {
            holder.closetime_tv.setText(data.getClosetime());
        }
        holder.ticketid_tv.setText(data.getOpenid());
        // Commission is formatted the same way as profit, but its color is left unchanged.
        holder.commission_tv.setText(T_Utils.decimalFormat2(data.getCommision()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return historyData == null ? 0 : historyData.size();
    }

    class HistoryVH extends RecyclerView.ViewHolder {
        private TextView code_tv, profitloss_tv, buysell_tv, units_tv, openprice_tv,
                closeprice_tv, closetime_tv, ticketid_tv, commission_tv;

        public HistoryVH(@NonNull View itemView) {
            super(itemView);
            code_tv = (TextView) itemView.findViewById(R.id.code_tv);
            profitloss_tv = (TextView) itemView.findViewById(R.id.profitloss_tv);
            buysell_tv = (TextView) itemView.findViewById(R.id.buysell_tv);
            units_tv = (TextView) itemView.findViewById(R.id.units_tv);
            openprice_tv = (TextView) itemView.findViewById(R.id.openprice_tv);
            closeprice_tv = (TextView) itemView.findViewById(R.id.closeprice_tv);
            closetime_tv = (TextView) itemView.findViewById(R.id.closetime_tv);
            ticketid_tv = (TextView) itemView.findViewById(R.id.ticketid_tv);
            commission_tv = (TextView) itemView.findViewById(R.id.commission_tv);
        }
    }
}
