/*
 * Lists PriceData products for price comparison in one of two modes, chosen by isAdd. Add mode
 * hides the delete icon, and each tap hands the product and the mode to PriceDataChangeListener.
 * MyApplication.lang picks both the row layout and which name fields are shown. The day/night
 * theme picks the colours, and it is re-read on every bind.
 */
package net.bralaro.goldprice.m129.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m129.interfaces.PriceDataChangeListener;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class PriceConTrastAdapter extends RecyclerView.Adapter<PriceConTrastAdapter.PriceNameH> {
    private Context context;

    private List<PriceData> listData;

    /**
     * Fixed for the adapter's life. True hides the delete icon on every row, and the flag is
     * passed back with each tap so the listener receives the mode of the tapped list.
     */
    private boolean isAdd;

    private PriceDataChangeListener changeListener;

    public PriceConTrastAdapter(Context context, List<PriceData> listData,boolean isAdd, PriceDataChangeListener changeListener) {
        this.context = context;
        this.listData = listData;
        this.isAdd = isAdd;
        this.changeListener = changeListener;
    }

    @Override
    public void onBindViewHolder(@NonNull PriceNameH holder, int position) {
        PriceData data = listData.get(position);
        if(isAdd){
            holder.img_delete.setVisibility(View.GONE);
        }else {
            holder.img_delete.setVisibility(View.VISIBLE);
        }
        // Outside CN and ZH the code line shows getEnname(). Under CN or ZH it shows
        // getPrice_code().
        if(!(TextUtils.equals(MyApplication.lang,"CN")||TextUtils.equals(MyApplication.lang,"ZH"))){
            holder.tv_product_code.setText(data.getEnname());
        }else {
            holder.tv_product_code.setText(data.getPrice_code());
        }
        // Only CN uses getPrice_name(). ZH and every other language show getHkname(), so a ZH row
        // pairs the product code with that name.
        if(TextUtils.equals(MyApplication.lang,"CN")){
            holder.tv_product_name.setText(data.getPrice_name());
        }else {
            holder.tv_product_name.setText(data.getHkname());
        }
        // The theme is read on each bind, so a theme change shows on the next rebind.
        if (!ColorThemeSP.isThemeNightPrice(context)) {
            holder.item_bg.setBackgroundColor(context.getColor(R.color.price_contrast_add_bg));
            holder.tv_product_code.setTextColor(context.getColor(R.color.white_bg_text));
            holder.tv_product_name.setTextColor(context.getColor(R.color.white_bg_text));
        } else {
            holder.item_bg.setBackgroundColor(context.getColor(R.color.price_contrast_add_bg_night));
            holder.tv_product_code.setTextColor(context.getColor(R.color.price_contrast_add_code_night));
            holder.tv_product_name.setTextColor(context.getColor(R.color.price_contrast_add_code_night));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(changeListener!=null){
                    // Hands over the entry captured at bind time together with the mode flag.
                    changeListener.selectPriceData(data,isAdd);
                }
            }
        });
    }

    @NonNull
    @Override
    public PriceNameH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same language test as the code line, so non-CN/ZH languages get the second
        // layout. The layout is fixed when the holder is created, so holders made before a
        // language change keep the old layout.
        if(!(TextUtils.equals(MyApplication.lang,"CN")||TextUtils.equals(MyApplication.lang,"ZH"))){
            return new PriceNameH(LayoutInflater.from(context).inflate(R.layout.price_contrast_add_item2,parent,false));
        }
        return new PriceNameH(LayoutInflater.from(context).inflate(R.layout.price_contrast_add_item,parent,false));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return listData==null?0:listData.size();
    }

    public class PriceNameH extends RecyclerView.ViewHolder{

        RelativeLayout item_bg;

        TextView tv_product_name;

        TextView tv_product_code;

        ImageView img_delete;


        public PriceNameH(@NonNull View itemView) {
            super(itemView);
            item_bg = itemView.findViewById(R.id.item_bg);
            img_delete = itemView.findViewById(R.id.img_delete);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_code = itemView.findViewById(R.id.tv_product_code);
        }
    }
}
