/*
 * Lists chart indicators in three row kinds chosen by each IndexBean's type. Type 0 is a header
 * with lock markers, type 1 is a plain title, and any other type is a checkbox row. The
 * constructor picks a day or night layout set once, indexed by view type. Checkbox rows edit the
 * comma-joined selection string that PriceSettingSP keeps per item.indexType, and write the new
 * state back into the list item. Locked items (state 2) are covered by an overlay that only shows
 * a toast.
 */
package net.bralaro.goldprice.m125.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m125.data.IndexBean;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**************************************
 * 指标的适配器
 **************************************/
public class IndexShowAdapter extends RecyclerView.Adapter<IndexShowAdapter.MyViewHolder> {
    Context context;
    List<IndexBean> list;
    /**
     * Controls header rows only: 0 always hides the lock markers, and 1 shows them unless
     * PriceSettingSP.isVipIndexShow is true.
     */
    int indexType;
    /**
     * Order must match the view types 0, 1, 2, because onCreateViewHolder indexes this array by
     * viewType.
     */
    private int[] itemView;

    public IndexShowAdapter(Context context, List<IndexBean> list, int indexType) {
        this.context = context;
        this.list = list;
        this.indexType = indexType;
        if (ColorThemeSP.isThemeNightPrice(context)) {
            itemView = new int[]{R.layout.graph_index_vip_night, R.layout.graph_index_title_night, R.layout.graph_index_cb_night};
        } else {
            itemView = new int[]{R.layout.graph_index_lock_day, R.layout.graph_index_title_day, R.layout.graph_index_cb_day};
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final IndexBean item = list.get(position);
        // The view type decides which holder fields were looked up; the fields of the other types
        // are null in this holder.
        if (getItemViewType(position) == 0) {
            holder.textTv.setText(list.get(position).name);
            if (indexType == 0) {
                holder.ivLock.setVisibility(View.GONE);
                holder.tvUnlock.setVisibility(View.GONE);
            } else if (indexType == 1) {
                if (PriceSettingSP.isVipIndexShow(context)) {
                    holder.ivLock.setVisibility(View.GONE);
                    holder.tvUnlock.setVisibility(View.GONE);
                } else {
                    holder.ivLock.setVisibility(View.VISIBLE);
                    holder.tvUnlock.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }

        } else if (getItemViewType(position) == 1) {
            holder.textTv.setText(list.get(position).name);
        } else {
            holder.textCb.setText(item.name);
            // The literal name "关闭" is shown with the R.string.close text instead.
            if (TextUtils.equals(item.name, "关闭")) {
                holder.textCb.setText(context.getString(R.string.close));
            }
            // state 状态：0 表示未选中；1 表示已选中；2 表示锁定不可选
            if (item.state == 2) {
                // The overlay sits over the checkbox and takes its taps, so a locked item can
                // never change the stored selection.
                holder.viewOcclusion.setVisibility(View.VISIBLE);
                holder.viewOcclusion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.name.equals("FXBS") && !PriceSettingSP.isGuideVipIndexShow(context)) {
                            MyApplication.setToast(context.getResources().getString(R.string.vip_guide_fxbs));
                        } else {
                            MyApplication.setToast("请购买VIP服务，解锁指标");
                        }
                    }
                });
            } else {
                holder.viewOcclusion.setVisibility(View.GONE);
                // The listener is a click listener, not a checked-change listener, so this
                // setChecked call does not trigger a save.
                holder.textCb.setChecked(item.state == 1 ? true : false);
                holder.textCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.name.equals("FXBS") && !PriceSettingSP.isGuideVipIndexShow(context)) {
                            // A CheckBox toggles itself before the click listener runs, so it is
                            // reset here to the stored state.
                            holder.textCb.setChecked(item.state == 1 ? true : false);
                            MyApplication.setToast(context.getResources().getString(R.string.vip_guide_fxbs));
                            return;
                        }
                        // Adding appends the target: with "A," stored and target "B," the result
                        // is "A,B,". Removing replaces it with a comma, so "A,B," becomes "A,,"
                        // and then "A,".
                        String get = PriceSettingSP.getChartIndex(context, item.indexType).trim();
                        String text = item.target;
                        if (item.state == 0) { // 未选中，点击后变为选中状态
                            if (!get.contains(text)) {
                                get += text;
                                PriceSettingSP.setChartIndex(context, item.indexType, get.replace(",,", ",").trim());
                            }
                            // The state is written to the shared list item, so the row shows the
                            // new state the next time it is bound.
                            item.state = 1;
                        } else {
                            get = get.replace(",,", ",").trim();
                            // If the stored string is exactly this target, it is the last
                            // selection: removal is refused, state stays 1 and the box is forced
                            // back to checked.
                            if (get.equals(text)) {
                                MyApplication.setToast(context.getString(R.string.one_index_at_least));
                                holder.textCb.setChecked(true);
                            } else {
                                get = get.replace(text, ",").replace(",,", ",");
                                PriceSettingSP.setChartIndex(context, item.indexType, get.trim());
                                item.state = 0;
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemView[viewType], parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view, viewType);
        return myViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 and type 1 map to themselves; any other type value, including negative ones,
        // becomes the checkbox row 2.
        if (list.get(position).type == 0) {
            return 0;
        } else if (list.get(position).type == 1) {
            return 1;
        }
        return 2;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textTv;
        CheckBox textCb;
        ImageView ivLock;
        TextView tvUnlock;
        View viewOcclusion;

        /**
         * Only the views of the given type are looked up, and the rest stay null.
         */
        public MyViewHolder(View view, int type) {
            super(view);
            if (type == 0) {
                textTv = (TextView) view.findViewById(R.id.title);
                ivLock = (ImageView) view.findViewById(R.id.iv_index_lock);
                tvUnlock = (TextView) view.findViewById(R.id.tv_index_unlock);
            } else if (type == 1) {
                textTv = (TextView) view.findViewById(R.id.title);
            } else {
                textCb = (CheckBox) view.findViewById(R.id.text1);
                viewOcclusion = view.findViewById(R.id.viewOcclusion);
            }
        }
    }
}
