/*
 * Holds the views of one adapter row, fetched by id through ViewHolder.get according to the view
 * type passed in as number.
 */
package net.bralaro.goldprice.m312.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.ViewHolder;

public class EtfHolder extends RecyclerView.ViewHolder {
    public TextView newsmore;
    public ProgressBar newsmore_pb;
    public TextView etf_item_time;
    public TextView etf_time;
    public TextView etf_item_quantity;
    public TextView etf_item_fluctuate;

    public EtfHolder(View itemView, int number) {
        super(itemView);
        // Type 0 is the footer and any other value a data row. Only that type's fields are set and
        // the rest stay null, so binding code must check the view type before it touches them.
        if (number == 0) {
            newsmore = ViewHolder.get(itemView, R.id.newsmore);
            newsmore_pb = ViewHolder.get(itemView, R.id.newsmore_pb);
        } else {
            etf_item_time = ViewHolder.get(itemView, R.id.etf_item_time);
            etf_time = ViewHolder.get(itemView, R.id.etf_time);
            etf_item_quantity = ViewHolder.get(itemView, R.id.etf_item_quantity);
            etf_item_fluctuate = ViewHolder.get(itemView, R.id.etf_item_fluctuate);
        }
    }
}
