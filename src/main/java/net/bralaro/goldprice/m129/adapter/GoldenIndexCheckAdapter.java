/*
 * Lists index entries either as plain heading rows or as selectable chips, and reports taps back
 * through OnIndexCheckedListener. Each entry's type picks its view type. A chip is highlighted
 * when its position field equals the selected indexValue. The day/night theme is read once in the
 * constructor and chooses a row of the two colour tables. initChartInfo moves the selection and
 * rebinds every row.
 */
package net.bralaro.goldprice.m129.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m125.data.IndexBean;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class GoldenIndexCheckAdapter extends RecyclerView.Adapter<GoldenIndexCheckAdapter.MyViewHolder> {
    private Context context;
    private List<IndexBean> list;
    private OnIndexCheckedListener listener;
    /**
     * Holds the position field of the selected entry. It is compared with each IndexBean.position,
     * not with adapter positions.
     */
    private int indexValue;
    private int themeMode;
    private int[][] tvColors;
    private int[][] tvBgColors;

    public GoldenIndexCheckAdapter(Context context, List<IndexBean> list, int indexValue,
                                   OnIndexCheckedListener listener) {
        this.context = context;
        this.listener = listener;
        this.indexValue = indexValue;
        this.list = list;
        // 1 for the night theme and 0 otherwise. It is the first index into tvColors and
        // tvBgColors.
        themeMode = ColorThemeSP.isThemeNightPrice(context) ? 1 : 0;
        // Text colour resources. The row is the theme, column 0 is unselected and column 1 is
        // selected.
        tvColors = new int[][]{{R.color.color_index_day_font0, R.color.color_index_day_font1}, {R.color.color_index_night_font0,
                R.color.color_index_night_font1}};
        // Background resources with the same layout as tvColors. The night row uses the golden
        // shapes.
        tvBgColors = new int[][]{{R.color.color_index_day_shape0, R.color.color_index_day_shape1},
                {R.color.color_index_golden_shape0, R.color.color_index_golden_shape1}};
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        int viewType = getItemViewType(i);
        // View type 0 rows (entries of type 1) are left-aligned headings with fixed styling, no
        // background and a hidden VIP flag.
        if (viewType == 0) {
            myViewHolder.vipFlag.setVisibility(View.GONE);
            myViewHolder.textTv.setText(list.get(i).name);
            myViewHolder.textTv.setGravity(Gravity.CENTER_VERTICAL);
            myViewHolder.textTv.setTextColor(context.getColor(R.color.color_index_night_font0));
            myViewHolder.textTv.setBackgroundColor(Color.TRANSPARENT);
            myViewHolder.textTv.setTextSize(16f);
            myViewHolder.textTv.setPadding(12, 0, 0, 0);
        } else {
            myViewHolder.textTv.setPadding(0, 0, 0, 0);
            myViewHolder.textTv.setText(list.get(i).name);
            int length = list.get(i).name.length();
            // Shorter names get larger text: under 6 characters gives 14sp, over 8 gives 10sp, and
            // 6 to 8 gives 12sp. For example, a 7-character name gets 12sp.
            myViewHolder.textTv.setTextSize(length <6 ? 14f : length>8 ? 10 : 12);
            myViewHolder.textTv.setGravity(Gravity.CENTER);
            // The selected chip uses column 1 of both tables, and all other chips use column 0.
            if (indexValue == list.get(i).position) {
                myViewHolder.textTv.setTextColor(context.getColor(tvColors[themeMode][1]));
                myViewHolder.textTv.setBackgroundResource(tvBgColors[themeMode][1]);
            } else {
                myViewHolder.textTv.setTextColor(context.getColor(tvColors[themeMode][0]));
                myViewHolder.textTv.setBackgroundResource(tvBgColors[themeMode][0]);
            }
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the entry's position field. The adapter does not change indexValue
                    // here, so the highlight moves only when initChartInfo is called.
                    listener.indexChecked(list.get(i).position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_text_item,
                viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps entry type 1 to view type 0 and every other type to view type 1.
        if (list.get(position).type == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    public void initChartInfo(int index) {
        this.indexValue = index;
        // A full refresh is used because both the old and the new highlighted chips need
        // rebinding.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textTv;
        ImageView vipFlag;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textTv = itemView.findViewById(R.id.main_chart_index_item_text);
            vipFlag = itemView.findViewById(R.id.vip_index_flag);
        }
    }
}
