/*
 * Binds GraphAnalyseData entries into rows that show a product logo, name, code, publish time,
 * validity and buy/sell label. Tapping a row opens GraphAnalysisDetailA for that entry. Styling
 * depends on three string flags: isexpired "0" marks a live entry, vip "1" marks a VIP entry, and
 * bs "1" or "2" picks the bull or bear colour. On a live VIP entry the buy/sell label is masked
 * with "**" and an eye icon unless the PriceSettingSP VIP-show setting is on. Most colours are
 * resolved once in the constructor.
 */
package net.bralaro.goldprice.m129.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.m129.interfaces.CheckIndexListener;
import net.bralaro.goldprice.m129.ui.GraphAnalysisDetailA;

public class GraphAnalysisAdapter extends RecyclerView.Adapter<GraphAnalysisAdapter.GraphAnalysisHolder> {
    private Context context;

    private List<GraphAnalyseData> graphAnalyseDataList;

    private CheckIndexListener checkIndexListener;

    /**
     * Colours resolved once from resources. isexpiredColor and isexpiredbgcolor style entries not
     * marked live, while text_color and vipexpiredbgColor style live ones.
     */
    private int isexpiredColor;
    private int text_color;
    private int vipexpiredbgColor;
    private int isexpiredbgcolor;

    public GraphAnalysisAdapter(Context context,List<GraphAnalyseData> graphAnalyseDataList, CheckIndexListener checkIndexListener){
        this.context = context;
        this.graphAnalyseDataList = graphAnalyseDataList;
        this.checkIndexListener = checkIndexListener;
        text_color = ContextCompat.getColor(context,R.color.main_menu_text);
        isexpiredColor = ContextCompat.getColor(context,R.color.switch_status_close);
        isexpiredbgcolor = ContextCompat.getColor(context,R.color.kline_bg_night);
        vipexpiredbgColor = ContextCompat.getColor(context,R.color.bg_vip_expired);
    }
    @Override
    public void onBindViewHolder(@NonNull GraphAnalysisHolder holder, int position) {
        final GraphAnalyseData data = graphAnalyseDataList.get(position);
        // Each branch sets the colours for the whole row because holders are recycled between live
        // and non-live entries.
        if(TextUtils.equals(data.getIsexpired(),"0")){
            holder.price_name.setTextColor(text_color);
            holder.time.setTextColor(text_color);
            holder.isexpired.setTextColor(text_color);
            // Live VIP rows use the cached VIP background, and other live rows resolve the normal
            // background on each bind.
            if(TextUtils.equals(data.getVip() ,"1")){
                holder.itemView.setBackgroundColor(vipexpiredbgColor);
            }else {
                holder.itemView.setBackgroundColor( ContextCompat.getColor(context,R.color.bg_normal_expired));
            }

        }else {
            // Any isexpired value other than "0", including null, greys out the text and
            // background of the row.
            holder.price_name.setTextColor(isexpiredColor);
            holder.time.setTextColor(isexpiredColor);
            holder.isexpired.setTextColor(isexpiredColor);
            holder.itemView.setBackgroundColor(isexpiredbgcolor);
        }
        // The VIP badge depends only on vip "1", whether or not the entry has expired.
        if(TextUtils.equals(data.getVip() ,"1")){
            holder.img_vip.setVisibility(View.VISIBLE);
        }else {
            holder.img_vip.setVisibility(View.GONE);
        }
        // The logo is loaded from data.getLogo(), with analyse_logo passed as the fallback
        // drawable.
        LoadImgUtils.loadBitmap(context,data.getLogo(),holder.price_img,R.drawable.analyse_logo);
        holder.price_name.setText(data.getName());
        holder.price_code.setText(data.getCode());
        // The publish string is passed with its source pattern "yyyy-MM-dd HH:mm:ss" and the
        // shorter target pattern "MM-dd HH:mm", so the year and seconds are left out of the
        // display.
        holder.time.setText(TimeUtils.formatDate(data.getPublish(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        holder.isexpired.setText(data.getValidityname());
        // Masking applies only when all three conditions hold: the entry is live, it is VIP, and
        // the show setting is off. An expired VIP entry shows its call openly.
        if (TextUtils.equals(data.getIsexpired() , "0") && TextUtils.equals(data.getVip() , "1")&& !PriceSettingSP.isVipAnalyseIndexShow(context)){
            holder.buy_status.setText("**");
            holder.buy_status.setTextColor(text_color);
            Drawable drawable = ContextCompat.getDrawable(context,R.drawable.svg_eye_close);
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to 34 by 34
            // px here.
            drawable.setBounds(0,0,34,34);
            holder.buy_status.setCompoundDrawables(null,null,drawable,null);
        }else {
            holder.buy_status.setText(data.getBsname());
            // Clears the eye icon that a recycled holder may still carry from a masked row.
            holder.buy_status.setCompoundDrawables(null,null,null,null);
            // bs "1" takes the bull colour and bs "2" the bear colour whether or not the entry is
            // live. Other values fall back to the normal or the dimmed text colour.
            if (TextUtils.equals(data.getBs(),"1")){
                holder.buy_status.setTextColor(TextUtils.equals(data.getIsexpired() , "0")?ContextCompat.getColor(context,R.color.chart_bull_line):ContextCompat.getColor(context,R.color.chart_bull_line));
            }else if (TextUtils.equals(data.getBs() ,"2")){
                holder.buy_status.setTextColor(TextUtils.equals(data.getIsexpired() , "0")?ContextCompat.getColor(context,R.color.chart_bear_line):ContextCompat.getColor(context,R.color.chart_bear_line));
            }else {
                holder.buy_status.setTextColor(TextUtils.equals(data.getIsexpired(),"0")? text_color :isexpiredColor);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail shows the row's product (its quote list of one) with the row's call.
                PriceData priceData = new PriceData();
                priceData.setPrice_excode(data.getExcode());
                priceData.setPrice_code(data.getCode());
                priceData.setPrice_name(data.getName());
                ArrayList<PriceData> priceList = new ArrayList<>();
                priceList.add(priceData);
                Intent intent = new Intent(context, GraphAnalysisDetailA.class);
                intent.putExtra("come4", "analyse");
                intent.putExtra("controller", "custom");
                // Index 0 selects the single product placed in priceList.
                intent.putExtra("checkPosition", 0);
                // Passes the whole entry so the detail screen can show this row's call. putExtra
                // only accepts it because GraphAnalyseData is Serializable or Parcelable.
                intent.putExtra("GraphAnalyseData", data);
                intent.putParcelableArrayListExtra("priceInfoListData", priceList);
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public GraphAnalysisHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GraphAnalysisHolder(LayoutInflater.from(context).inflate(R.layout.price_graph_analyse_item,parent,false));
    }

    class GraphAnalysisHolder extends RecyclerView.ViewHolder{
        TextView price_name;

        TextView price_code;

        TextView buy_status;

        TextView time;

        TextView isexpired;

        ImageView price_img;

        ImageView img_vip;


        public GraphAnalysisHolder(@NonNull View itemView) {
            super(itemView);
            price_name = itemView.findViewById(R.id.price_name);
            price_code = itemView.findViewById(R.id.price_code);
            buy_status = itemView.findViewById(R.id.buy_status);
            time = itemView.findViewById(R.id.time);
            isexpired = itemView.findViewById(R.id.isexpired);
            price_img = itemView.findViewById(R.id.price_img_icon);
            img_vip = itemView.findViewById(R.id.img_vip);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return graphAnalyseDataList == null ? 0: graphAnalyseDataList.size();
    }
}
