/*
 * Shows filter choices as selectable labels whose checked flags live in the shared CalFilterData
 * objects. A click therefore changes the list itself, and getFilterCountry reads the same objects
 * back. onItemClick toggles one choice, applies the all-versus-others rule and redraws every row.
 * setThemeMode stores the new mode and redraws, which changes the colour of unchecked labels.
 */
package net.bralaro.goldprice.m141.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m141.data.CalFilterData;

/**
 * Country choices of the calendar filter. Item 0 ("all") excludes the others: picking it clears
 * them, picking another clears it.
 */
public class CalFilterAdapter extends RecyclerView.Adapter<CalFilterAdapter.FilterVH> {
    protected Context context;
    protected List<CalFilterData> listData;
    /** 0 day, 1 night. */
    private int themeMode;

    public CalFilterAdapter(Context context, List<CalFilterData> listData, int themeMode) {
        this.context = context;
        this.listData = listData;
        this.themeMode = themeMode;
    }

    public void setThemeMode(int themeMode) {
        this.themeMode = themeMode;
        notifyDataSetChanged();
    }

    /**
     * The checked values joined as ",A,B"; empty when nothing is checked.
     */
    public String getFilterCountry() {
        // Appends in list order with no separator of its own, relying on each filterValue to begin
        // with a comma.
        StringBuilder sb = new StringBuilder();
        for (CalFilterData data : listData) {
            if (data.checked) {
                sb.append(data.filterValue);
            }
        }
        return sb.toString();
    }

    class FilterVH extends RecyclerView.ViewHolder {
        TextView tv_filter;

        FilterVH(@NonNull View itemView) {
            super(itemView);
            tv_filter = itemView.findViewById(R.id.tv_filter);
        }
    }

    @NonNull
    @Override
    public FilterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterVH(LayoutInflater.from(context).inflate(R.layout.item_cal_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterVH holder, final int position) {
        final CalFilterData data = listData.get(position);
        holder.tv_filter.setText(data.key);
        holder.tv_filter.setSelected(data.checked);
        // Checked labels use the primary colour in either theme; unchecked ones are white at night
        // (1) and dark grey otherwise.
        int color = data.checked ? R.color.colorPrimary : (themeMode == 1 ? R.color.white : R.color.black_333333);
        holder.tv_filter.setTextColor(ContextCompat.getColor(context, color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
    }

    /**
     * Protected so a subclass can change the rule. Example with all, A and B, where all is
     * checked: tapping A checks A and clears all; tapping all then checks it and clears A and B.
     * Unchecking an item leaves the others as they are, so nothing may end up checked.
     */
    protected void onItemClick(int position) {
        CalFilterData data = listData.get(position);
        data.checked = !data.checked;
        if (data.checked) {
            if (position == 0) {
                for (int i = 1; i < listData.size(); i++) {
                    listData.get(i).checked = false;
                }
            } else {
                listData.get(0).checked = false;
            }
        }
        // The whole list is redrawn because one tap can change other rows too, such as item 0.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }
}
