/*
 * Holds the views of one RecyclerView row, each found once through ViewHolder.get. The viewType
 * picks which group is filled: type 0 sets only newsmore and newsmore_pb, and every other type
 * sets only the five eia_ text views.
 */
package net.bralaro.goldprice.m313.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.ViewHolder;

public class EiaHolder extends RecyclerView.ViewHolder {

    public TextView newsmore,
            eia_item_time,
            eia_time,
            eia_item_previous,
            eia_item_survey,
            eia_item_actual;
    public ProgressBar newsmore_pb;

    public EiaHolder(View itemView, int viewType) {
        super(itemView);

        // Only the group for this viewType is assigned and the other fields stay null, so code
        // that binds the row must touch only the fields that match the row's viewType.
        if (viewType == 0) {
            newsmore = (TextView) ViewHolder.get(itemView, R.id.home_more_data);
            newsmore_pb = (ProgressBar) ViewHolder.get(itemView, R.id.home_more_pb);
        } else {
            eia_item_time = (TextView) ViewHolder.get(itemView, R.id.eia_item_time);
            eia_time = (TextView) ViewHolder.get(itemView, R.id.eia_time);

            eia_item_previous = (TextView) ViewHolder.get(itemView, R.id.eia_item_previous);
            eia_item_survey = (TextView) ViewHolder.get(itemView, R.id.eia_item_survey);
            eia_item_actual = (TextView) ViewHolder.get(itemView, R.id.eia_item_actual);
        }
    }
}
