/*
 * Lists indicator names and colours the entry that equals the name last passed to setselectName,
 * leaving the others in the subhead colour. A tap on a row hands that row's position to the
 * OnIndexCheckedListener and changes no state here, so the caller decides whether to call
 * setselectName to move the highlight.
 */
package net.bralaro.goldprice.m122.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;

public class MinIndexAdapter extends RecyclerView.Adapter<MinIndexAdapter.MyViewHolder> {
    List<String> list;
    Context context;
    private OnIndexCheckedListener listener;

    /**
     * Null until setselectName runs; TextUtils.equals treats null as unequal to any label, so no
     * row is highlighted then.
     */
    private String name;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.kline_indicate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        myViewHolder.rb_type.setText(list.get(position));
        // The comparison is by exact text, so if two list entries are identical, both are
        // highlighted.
        if (!TextUtils.equals(name,list.get(position))) {
            myViewHolder.rb_type.setTextColor(context.getColor(R.color.text_subhead));
        }else {
            myViewHolder.rb_type.setTextColor(context.getColor(R.color.text2));
        }
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bound position is passed; the caller has to look up the name in its own
                // list.
                listener.indexChecked(position);
            }
        });
    }

    public MinIndexAdapter(Context context, List<String> list, OnIndexCheckedListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rb_type;

        public MyViewHolder(View view) {
            super(view);
            rb_type = (TextView) view.findViewById(R.id.rb_type);
        }
    }

    /**
     * Stores the name and rebinds every row, so the previous highlight is cleared in the same
     * pass.
     */
    public void setselectName(String name){
        this.name = name;
        notifyDataSetChanged();
    }
}
