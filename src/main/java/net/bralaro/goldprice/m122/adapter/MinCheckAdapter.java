/*
 * Shows a row of selectable time-period labels and reports taps to a
 * MinCheckPopWin.OnMinCheckedListener. Labels found in the free_time string resource array are
 * always shown without a VIP flag. Other labels show the flag when PriceSettingSP.isVipIndexShow()
 * is true and are hidden otherwise. initData sets the selected index, the orientation, the total
 * width and the theme, then rebinds every row, so it should run before the list is drawn; until
 * then width is 0.
 */
package net.bralaro.goldprice.m122.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.tools.MinCheckPopWin;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class MinCheckAdapter extends RecyclerView.Adapter<MinCheckAdapter.MyViewHolder> {
    private List<String> data;
    private MinCheckPopWin.OnMinCheckedListener listener;
    private Context context;
    /**
     * True gives each item a tenth of width, false gives each item half of it.
     */
    private boolean viewTypeLand;
    private int width;
    private int selectTa = 0;
    /**
     * Filled by initData from ColorThemeSP: a night theme gives 0 and any other theme gives 1.
     */
    public int themeMode = 0;//0->夜间模式；1->日间模式

    /**
     * The free_time array entries joined with commas; each label is tested against it with a
     * substring check.
     */
    private String free_time = "";//未VIP时免费的选项

    @Override
    public int getItemViewType(int position) {
        // Every item has the same type, so all holders share the one layout.
        return 1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.remark_item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // With width 1080, landscape items get 108 px and portrait items get 540 px.
        if (viewTypeLand) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = width / 10;
            holder.itemView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = width / 2;
            holder.itemView.setLayoutParams(lp);
        }
        // Holders are recycled, so visibility is reset here; otherwise a GONE left over from a
        // hidden paid label would stick to the next label bound to this holder.
        holder.itemView.setVisibility(View.VISIBLE);

        // A label counts as free if its text occurs anywhere in the joined free_time string.
        if (!free_time.contains(data.get(position))) {
            if (PriceSettingSP.isVipIndexShow()) {
                holder.vipFlag.setVisibility(View.VISIBLE);
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            holder.vipFlag.setVisibility(View.GONE);
        }

        //字体颜色 背景色
        if (themeMode == 0) {
            holder.textTv.setBackground(context.getDrawable(R.drawable.aim_item_bg_selector_night));
        } else {
            holder.textTv.setBackground(context.getDrawable(R.drawable.aim_item_bg_selector_day));
        }

        // Only the row at selectTa gets the theme's main text colour; every other row gets
        // minItem_selecteText.
        if (position == selectTa) {
            if (themeMode == 0) {
                holder.textTv.setTextColor(context.getColor(R.color.main_text_night));
            } else {
                holder.textTv.setTextColor(context.getColor(R.color.main_text_day));
            }

        } else {
            holder.textTv.setTextColor(context.getColor(R.color.minItem_selecteText));
        }

        holder.textTv.setText(data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is captured at bind time, and the flag is true for labels
                    // outside the free list, so the listener can tell paid choices apart.
                    listener.minChecked(position, !free_time.contains(data.get(position)));
                }
            }
        });
    }

    public MinCheckAdapter(Context context, List<String> data, MinCheckPopWin.OnMinCheckedListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;

        // Joining once here lets each bind use a single contains() call instead of scanning the
        // array.
        free_time = TextUtils.join(",", context.getResources().getStringArray(R.array.free_time));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textTv;
        ImageView vipFlag;

        public MyViewHolder(View view) {
            super(view);
            textTv = (TextView) view.findViewById(R.id.textTv);
            vipFlag = (ImageView) view.findViewById(R.id.vip_flag);
        }
    }

    /**
     * Sets the highlighted index, the layout orientation and the available width, reads the
     * current theme, and then redraws all rows so the new values take effect.
     */
    public void initData(int selectTa, boolean viewTypeLand, int width) {
        this.selectTa = selectTa;
        this.viewTypeLand = viewTypeLand;
        this.width = width;
        if (ColorThemeSP.isThemeNightPrice(context)) {
            themeMode = 0;
        } else {
            themeMode = 1;
        }
        notifyDataSetChanged();
    }
}
