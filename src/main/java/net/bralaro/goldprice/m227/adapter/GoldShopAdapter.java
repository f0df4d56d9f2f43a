/*
 * Shows gold shop brands in a RecyclerView, one row per GoldShopData, each with the brand name and
 * an icon drawable found by the brand id. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder. A tap on a row hands that row's id and name to the OnShopClickListener given
 * through setOnShopClickListener. That listener has to be set before any row is tapped, because
 * the click handler calls it directly.
 */
package net.bralaro.goldprice.m227.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m227.data.GoldShopData;

public class GoldShopAdapter  extends RecyclerView.Adapter {

    private Context mContext;
    private List<GoldShopData> goldShopObjList;

    public GoldShopAdapter(Context context, List<GoldShopData> goldShopObjList) {
        this.mContext = context;
        this.goldShopObjList = goldShopObjList;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing on size().
        if (goldShopObjList == null)
            return 0;
        else
            return goldShopObjList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        ListHolder holder = (ListHolder) viewHolder;
        final String id = goldShopObjList.get(position).getID();
        final String name = goldShopObjList.get(position).getBRAND();
        // Names over four characters drop to text size 11 (sp by default), so a six-character
        // brand gets the small size while a four-character one keeps the layout's size.
        if (name.length()>4){
            holder.textView.setTextSize(11);
        }
        holder.textView.setText(name);
        // The icon is looked up by resource name, so id "12" resolves to drawable m227_shop_12 in
        // the app package; getIdentifier returns 0 when no such drawable exists.
        holder.image.setImageResource(mContext.getResources().getIdentifier("m227_shop_" + id, "drawable", "net.bralaro.goldprice"));

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not at bind time, so a listener set
                // after the rows are bound still gets the tap.
                getShopClickListener(GoldShopAdapter.this).onShopClick(id,name);
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.m227_adapter_shop_name, viewGroup, false);
        return new ListHolder(v);
    }

    /**
     * Holds the row's clickable container, icon and label, looked up once for each inflated view.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView textView;
        ImageView image;
        public ListHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.li);
            image = itemView.findViewById(R.id.img);
            textView = itemView.findViewById(R.id.name);
        }
    }


    private OnShopClickListener onShopClickListener;


    public void setOnShopClickListener(OnShopClickListener onShopClickListener) {
        this.onShopClickListener = onShopClickListener;
    }



    /**
     * Static accessor that the anonymous click handler uses to reach the private listener field.
     */
    static OnShopClickListener getShopClickListener(GoldShopAdapter adapter) {
        return adapter.onShopClickListener;
    }

    public interface OnShopClickListener {
        void onShopClick(String id,String name);
    }


}
