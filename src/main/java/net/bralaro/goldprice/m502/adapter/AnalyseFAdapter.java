/*
 * Binds a list of GraphAnalyseData into item_analyse rows, each showing a brief with a trailing
 * icon, a logo, a publish time and a colored instrument label. Each row is paired with the broker
 * at the same index in the shared static list MainHomeF.signalborker, and the broker strip shows
 * only when that list reaches the row's position. Tapping the strip opens BrokerDetailA with the
 * broker's bid. The row count comes from the analysis list alone, so brokers past its end are
 * never shown.
 */
package net.bralaro.goldprice.m502.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m111.fragments.MainHomeF;
import net.bralaro.goldprice.m111.tools.CenterImageSpan;
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.m171.data.BrokerData;
import net.bralaro.goldprice.m171.ui.BrokerDetailA;

public class AnalyseFAdapter extends RecyclerView.Adapter<AnalyseFAdapter.AnalyseVH> {

    private Context context;
    /**
     * Stored as the caller's reference with no copy, so changes the caller makes to this list
     * appear after the adapter is notified and rows are rebound.
     */
    private List<GraphAnalyseData> graphAnalyseDataList;

    class AnalyseVH extends RecyclerView.ViewHolder {

        TextView tv_content, price_name, time, tv_slogan, tv_name;
        ImageView price_img;
        View broker_view;

        /**
         * Child views are looked up once per inflated row here, so binding a recycled row does no
         * further searching of the view tree.
         */
        public AnalyseVH(@NonNull View itemView) {
            super(itemView);
            price_name = itemView.findViewById(R.id.price_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.time);
            price_img = itemView.findViewById(R.id.iv_img);
            broker_view = itemView.findViewById(R.id.ll_broker);
            tv_slogan = itemView.findViewById(R.id.tv_slogan);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public AnalyseFAdapter(Context context, List<GraphAnalyseData> graphAnalyseDataList) {
        this.context = context;
        this.graphAnalyseDataList = graphAnalyseDataList;
    }

    @Override
    public AnalyseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnalyseVH(LayoutInflater.from(context).inflate(R.layout.item_analyse, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnalyseVH holder, int position) {
        // Read again on every bind, so each row reflects whatever the static list holds at that
        // moment; brokers are matched to rows purely by index.
        List<BrokerData> data = MainHomeF.signalborker;
        // The size check keeps the index in range: with 3 brokers, positions 0 to 2 show a broker
        // and position 3 onward hides the strip.
        if (data != null && data.size() > position) {
            holder.broker_view.setVisibility(View.VISIBLE);
            final BrokerData brokerData=data.get(position);
            holder.tv_slogan.setText(brokerData.slogan);
            holder.tv_name.setText(brokerData.getName());
            // The listener is replaced on every bind so a recycled row opens the broker it now
            // shows, not the one it showed before.
            holder.broker_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("bid",brokerData.getBid());
                    IntentStartA.toA(context,bundle,BrokerDetailA.class);
                }
            });
        } else {
            // Hiding is required here because a recycled holder may still have the strip visible
            // from an earlier position.
            holder.broker_view.setVisibility(View.GONE);
        }
        GraphAnalyseData graphAnalyseData = graphAnalyseDataList.get(position);
        // Two spaces are appended and the image span covers only the last one, from length minus 1
        // to length, so the first space stays as a gap before the icon; a brief of "Up" becomes
        // "Up  " with the icon on index 3.
        String str = graphAnalyseData.getBrief() + "  ";
        SpannableString string = new SpannableString(str);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_cyan_right);
        // The drawable needs bounds before an image span can draw it; here they are a 13dp square
        // converted to pixels for the device.
        drawable.setBounds(0, 0, DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 13));
        CenterImageSpan imageSpan = new CenterImageSpan(drawable);
        string.setSpan(imageSpan, str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_content.setText(string);
        LoadImgUtils.loadBitmap(context, graphAnalyseData.getLogo(), holder.price_img, R.drawable.icon_gold);
        // The publish time is cast to long and formatted as month-day and time to the second.
        holder.time.setText(TimeUtils.getTimeLongToStr("MM-dd HH:mm:ss", (long) graphAnalyseData.getPubtime()));
        // For the CN and ZH language settings the label shows code and name, for example
        // "XAU/Gold"; for any other setting it shows the code only.
        if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
            // A bs of "1" gives an up arrow in green, "2" a down arrow in red, and any other
            // value, null included, gives no arrow with yellow text on an orange background.
            if (TextUtils.equals(graphAnalyseData.getBs(), "1")) {
                holder.price_name.setText("▲ " + graphAnalyseData.getCode() + "/" + graphAnalyseData.getName());
                holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.quote_green));
                holder.price_name.setBackgroundResource(R.drawable.shape_green_online);
            } else if (TextUtils.equals(graphAnalyseData.getBs(), "2")) {
                holder.price_name.setText("▼ " + graphAnalyseData.getCode() + "/" + graphAnalyseData.getName());
                holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.quote_red));
                holder.price_name.setBackgroundResource(R.drawable.shape_red_online);
            } else {
                holder.price_name.setText(graphAnalyseData.getCode() + "/" + graphAnalyseData.getName());
                holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.quote_yellow));
                holder.price_name.setBackgroundResource(R.drawable.shape_orange_online);
            }
        } else {
            if (TextUtils.equals(graphAnalyseData.getBs(), "1")) {
                holder.price_name.setText("▲ " + graphAnalyseData.getCode());
                holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.quote_green));
                holder.price_name.setBackgroundResource(R.drawable.shape_green_online);
            } else if (TextUtils.equals(graphAnalyseData.getBs(), "2")) {
                holder.price_name.setText("▼ " + graphAnalyseData.getCode());
                holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.quote_red));
                holder.price_name.setBackgroundResource(R.drawable.shape_red_online);
            } else {
                holder.price_name.setText(graphAnalyseData.getCode());
                holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.quote_yellow));
                holder.price_name.setBackgroundResource(R.drawable.shape_orange_online);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding never runs against it.
        return graphAnalyseDataList == null ? 0 : graphAnalyseDataList.size();
    }

}
