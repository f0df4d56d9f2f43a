/*
 * Lays out phone area codes as two sections, each a title row followed by its entries: common
 * codes first, then the rest. View type 0 marks a title and type 1 an entry; titles are filled
 * here, while entry rows are handed with their raw adapter position to
 * AreaCodeListener.setListDate, which must map that position back into the right list.
 */
package net.bralaro.goldprice.m502.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m151.data.ConfigAreaPhone;
import net.bralaro.goldprice.m151.interfaces.AreaCodeListener;

public class PhoneAreaCodeAdapter extends RecyclerView.Adapter<PhoneAreaCodeAdapter.ViewHolder> {

    private Context context;
    private List<ConfigAreaPhone.AreaPhone> commonList;
    private List<ConfigAreaPhone.AreaPhone> otherList;
    private AreaCodeListener listener;
    /**
     * Indexed by view type: 0 inflates the title layout and 1 the entry layout.
     */
    public int[] layouts = {R.layout.item_area_top_title, R.layout.item_area_code};

    public PhoneAreaCodeAdapter(Context context, List<ConfigAreaPhone.AreaPhone> commonList,
                                List<ConfigAreaPhone.AreaPhone> otherList, AreaCodeListener listener) {
        this.context = context;
        this.commonList = commonList;
        this.otherList = otherList;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_area_toptitle;
        public ImageView item_area_img;
        public TextView item_country_name;
        public TextView item_area_code;

        /**
         * Only the views for the given type are looked up, so a title holder has null entry fields
         * and an entry holder has a null title field.
         */
        public ViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                tv_area_toptitle = view.findViewById(R.id.tv_area_toptitle);
            } else {
                item_area_img = view.findViewById(R.id.item_area_img);
                item_country_name = view.findViewById(R.id.item_country_name);
                item_area_code = view.findViewById(R.id.item_area_code);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layouts[viewType], parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // The title at position 0 is the common section; any other title row is the other
                // section.
                if (position == 0) {
                    holder.tv_area_toptitle.setText(context.getString(R.string.area_common_title));
                } else {
                    holder.tv_area_toptitle.setText(context.getString(R.string.area_other_title));
                }
                break;
            case 1:
                // The position passed on still counts the title rows: with 3 common entries,
                // positions 1 to 3 are common indices 0 to 2, position 4 is a title, and position
                // 5 is other index 0.
                listener.setListDate(holder, position);
                break;
        }
    }

    private boolean hasCommonList() {
        return commonList != null && commonList.size() > 0;
    }

    private boolean hasOtherList() {
        return otherList != null && otherList.size() > 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (hasCommonList()) {
            // Each non-empty section adds one title row; 3 common and 5 other entries give 4 plus
            // 6, that is 10 rows.
            count += commonList.size() + 1;
        }
        if (hasOtherList()) {
            count += otherList.size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Titles sit at 0 and at the common size plus 1; with 3 common entries, positions 0 and 4
        // are titles and every other position is an entry.
        int commonListSize = commonList.size();
        if (position == 0) {
            return 0;
        } else if (position - (commonListSize + 1) == 0) {
            return 0;
        } else {
            return 1;
        }
    }

}
