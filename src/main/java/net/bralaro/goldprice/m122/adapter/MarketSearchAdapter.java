/*
 * Lists market search results or, in history mode, past searches followed by one extra row that
 * acts as a clear button. Each data row shows a name in the app language, the code, an add or
 * remove toggle, and an exchange icon found by resource name, with a guest image as fallback. Taps
 * on a row, its toggle or the clear row go to MainSearchListener. initData swaps the list and mode
 * and redraws everything.
 */
package net.bralaro.goldprice.m122.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.bean.MarketPinyin;

public class MarketSearchAdapter extends RecyclerView.Adapter<MarketSearchAdapter.SearchHolder> {

    private Context context;
    private List<MarketPinyin> listData;
    /**
     * Starts in history mode; initData changes it.
     */
    private boolean isHistory = true;
    private MainSearchListener<MarketPinyin> mainSearchListener;
    /**
     * Exchanges whose icons are looked up by the exchange name plus the first two characters of
     * the code.
     */
    private List<String> specialExcodes = new ArrayList<>(Arrays.asList("comex","nybot","nymex","ine","shfe","czce","cme","spif","dce"));

    public MarketSearchAdapter(Context context, List<MarketPinyin> listData,MainSearchListener<MarketPinyin> mainSearchListener) {
        this.context = context;
        this.listData = listData;
        this.mainSearchListener = mainSearchListener;
    }

    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        SearchHolder holder = new SearchHolder(LayoutInflater.from(context).inflate(R.layout.item_market_detail, viewGroup, false));
        // The DIN font is loaded from assets for every holder created, and applied only to the
        // code text.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");
        holder.tv_code.setTypeface(typeface);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchHolder holder, final int position) {
        // In history mode getItemCount adds one row. The row at index listData.size() is therefore
        // the clear button and has no data item behind it.
        if (isHistory && position == listData.size()){ //是否是历史记录 ，最后一条唯一的清楚按钮
            holder.data_layout.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.VISIBLE);
        }else{
            holder.data_layout.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.GONE);

            final MarketPinyin data = listData.get(position);
            // When no language matches, the name view keeps its recycled text.
            if (TextUtils.equals(MyApplication.lang, "CN"))
                holder.tv_name.setText(data.name);
            else if (TextUtils.equals(MyApplication.lang, "ZH"))
                holder.tv_name.setText(data.HKNAME);
            else if (TextUtils.equals(MyApplication.lang, "EN"))
                holder.tv_name.setText(data.enName);
            else if (TextUtils.equals(MyApplication.lang, "VN"))
                holder.tv_name.setText(data.viName);
            holder.tv_code.setText(data.code);

            if (data.isAdd)
                holder.ivToCustom.setImageResource(R.drawable.remove_icon);
            else
                holder.ivToCustom.setImageResource(R.drawable.add_icon);

            // Icon resource names are built in lower case. For this exchange the name is the
            // exchange code alone. getIdentifier returns 0 when no such drawable exists, which
            // selects the guest image.
            if (TextUtils.equals("ipe",data.excode.toLowerCase())){
                int resId = context.getResources().getIdentifier(data.excode.toLowerCase(), "drawable", context.getPackageName());
                if (resId==0){
                    holder.price_img.setImageDrawable(context.getResources().getDrawable(R.drawable.m120_guest));
                }else
                    holder.price_img.setImageDrawable(context.getResources().getDrawable(resId));
            }else if (specialExcodes.contains(data.excode.toLowerCase())){
                // For the listed exchanges the name is the exchange plus the first two code
                // characters, so shfe with code AU0 looks up shfeau. The code must have at least
                // two characters here.
                int resId = context.getResources().getIdentifier(data.excode.toLowerCase()+data.code.substring(0,2).toLowerCase(), "drawable", context.getPackageName());
                if (resId==0){
                    holder.price_img.setImageDrawable(context.getResources().getDrawable(R.drawable.m120_guest));
                }else
                    holder.price_img.setImageDrawable(context.getResources().getDrawable(resId));
            }else{
                // For any other exchange the name is the exchange plus the full code with every +
                // removed.
                String fontName = (data.excode.toLowerCase()+data.code.toLowerCase()).replace("+","");
                int resId = context.getResources().getIdentifier(fontName, "drawable", context.getPackageName());
                if (resId==0){
                    holder.price_img.setImageDrawable(context.getResources().getDrawable(R.drawable.m120_guest));
                }else
                    holder.price_img.setImageDrawable(context.getResources().getDrawable(resId));
            }
        }
        // The listeners capture the bound position. The checks against listData.size() keep the
        // clear row from being passed on as a data item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainSearchListener!=null&&position < listData.size())
                    mainSearchListener.toMarketDetail(listData.get(position));
            }
        });
        holder.ivToCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon flips before the listener runs, based on the current isAdd value. isAdd
                // itself flips only when a listener is set.
                if (listData.get(position).isAdd)
                    holder.ivToCustom.setImageResource(R.drawable.add_icon);
                else
                    holder.ivToCustom.setImageResource(R.drawable.remove_icon);

                if (mainSearchListener!=null&&position < listData.size()) {
                    mainSearchListener.managerCustom(holder, listData.get(position));
                    listData.get(position).isAdd = !listData.get(position).isAdd;
                }
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the clear row triggers deleteHistory.
                if (mainSearchListener!=null&&position == listData.size())
                    mainSearchListener.deleteHistory();
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty history shows no rows at all, not a lone clear row. Outside history mode the
        // count is the list size, or 0 when the list is null.
        if (isHistory)
            return listData==null||listData.size()==0?0:listData.size() + 1;
        else
            return listData==null?0:listData.size();
    }

    public class SearchHolder extends RecyclerView.ViewHolder {

        public TextView tv_name, tv_code, tv_delete;
        public RelativeLayout data_layout;
        public ImageView ivToCustom,price_img;

        public SearchHolder(View itemView) {
            super(itemView);
            this.data_layout = itemView.findViewById(R.id.data_layout);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_code = itemView.findViewById(R.id.tv_code);
            this.ivToCustom = itemView.findViewById(R.id.iv_to_custom);
            this.tv_delete = itemView.findViewById(R.id.tv_delete);
            this.price_img = itemView.findViewById(R.id.price_img);
        }
    }

    /**
     * Replaces the list reference and the mode together, then redraws all rows because both the
     * row count and the kinds of rows may change.
     */
    public void initData(List<MarketPinyin> list, boolean isHistory){
        this.listData = list;
        this.isHistory = isHistory;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for opening a market, adding it to or removing it from the custom list (with the
     * holder passed along for view updates), and clearing the history.
     */
    public interface MainSearchListener<T>{
         void managerCustom(RecyclerView.ViewHolder holder, T pinyin);
        void toMarketDetail(T pinyin);
        void deleteHistory();
    }

}
