/*
 * Shows chart indicators as rows, each with a label and a settings icon. Tapping a row sends the
 * indicator's position value and the adapter's chart mode to the listener. It then makes that
 * indicator the only selected one in the shared list and redraws every row. The settings icon
 * opens the parameter screen for the indicator, except for positions that have no parameters.
 */
package net.bralaro.goldprice.m122.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.interfaces.OnIndexListener;
import net.bralaro.goldprice.m125.data.IndexBean;
import net.bralaro.goldprice.m125.ui.IndexParamSettingA;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.MyViewHolder> {

    private Context context;
    private List<IndexBean> list;
    private OnIndexListener listener;
    /**
     * Sent back unchanged with every row tap, so the listener can tell which chart the selection
     * belongs to.
     */
    private int chartMode;

    public IndexAdapter(Context context,List<IndexBean> list,int mode,OnIndexListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.chartMode = mode;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_index_data, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        IndexBean indexBean = list.get(i);
        myViewHolder.textTv.setText(indexBean.name);
        // Four specific stored names are shown through string resources instead of their raw text.
        // Any other name is shown exactly as stored.
        if (TextUtils.equals("波段神器",indexBean.name)){
            myViewHolder.textTv.setText(context.getString(R.string.index_ww10));
        }else if (TextUtils.equals("趋势雷达",indexBean.name)){
            myViewHolder.textTv.setText(context.getString(R.string.index_ww3));
        }else if (TextUtils.equals("关闭",indexBean.name)){
            myViewHolder.textTv.setText(context.getString(R.string.cancel));
        }else if (TextUtils.equals("枢轴点",indexBean.name)){
            myViewHolder.textTv.setText(context.getString(R.string.index_zsd));
        }
        // State 1 marks the selected indicator, and any other value gets the default look. Both
        // branches set the colour and the icon because the holder is recycled and may still carry
        // the other look.
        if (indexBean.state==1){
            myViewHolder.textTv.setTextColor(context.getColor(R.color.blue_4776f5));
            myViewHolder.setting.setImageResource(R.drawable.chart_index_icon_s);
        }else {
            myViewHolder.textTv.setTextColor(context.getColor(R.color.font_homepage));
            myViewHolder.setting.setImageResource(R.drawable.chart_index_icon);
        }

        // these indexes have no parameter settings
        if (indexBean.position==-1||indexBean.position==12||indexBean.position==14){
            // Resource 0 clears the icon. The click handler below repeats the same position test,
            // so tapping the blank icon does nothing.
            myViewHolder.setting.setImageResource(0);
        }

        myViewHolder.setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexBean.position!=-1&&indexBean.position!=12&&indexBean.position!=14){
                    Intent intent = new Intent(context, IndexParamSettingA.class);
                    // The parameter screen receives the indicator's position value, not the row
                    // index.
                    intent.putExtra("index2param_set",indexBean.position);
                    context.startActivity(intent);
                }
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.indexChecked(indexBean.position,chartMode);
                // Selection is matched by position value, so after tapping an item whose position
                // is 5, every item with position 5 gets state 1 and all others get 0. The list is
                // held by reference, so the caller sees these state changes.
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).state = list.get(j).position == indexBean.position ? 1 : 0;
                }
                // The whole list is refreshed because the previously selected row is not tracked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textTv;
        ImageView setting,vip_img;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textTv = itemView.findViewById(R.id.item_index_data_textTv);
            setting = itemView.findViewById(R.id.item_index_data_setting);
            vip_img = itemView.findViewById(R.id.item_index_data_vip_img);
        }
    }
}
