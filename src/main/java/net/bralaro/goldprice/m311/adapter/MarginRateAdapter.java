/*
 * Shows each int in rates as a "rate : 1" row and reports a tapped row's index to the
 * OnIndexListener, with 0 as the second argument. The listener receives the index, not the ratio.
 */
package net.bralaro.goldprice.m311.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.interfaces.OnIndexListener;

/**
 * Leverage choices of the margin calculator ("rate : 1"); a tap reports the index.
 */
public class MarginRateAdapter extends RecyclerView.Adapter<MarginRateAdapter.RateVH> {
    private Context context;
    /**
     * The array is kept by reference, and a row's position is its index in it.
     */
    private int[] rates;
    private OnIndexListener listener;

    public MarginRateAdapter(Context context, int[] rates, OnIndexListener listener) {
        this.context = context;
        this.rates = rates;
        this.listener = listener;
    }

    class RateVH extends RecyclerView.ViewHolder {
        TextView tv_name;

        RateVH(@NonNull View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
        }
    }

    @NonNull
    @Override
    public RateVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RateVH(LayoutInflater.from(context).inflate(R.layout.item_margin_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RateVH holder, final int position) {
        // For example, a rate of 100 is shown as "100 : 1".
        holder.tv_name.setText(rates[position] + " : 1");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener can look up the chosen ratio as rates[position].
                listener.indexChecked(position, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty.
        return rates == null ? 0 : rates.length;
    }
}
