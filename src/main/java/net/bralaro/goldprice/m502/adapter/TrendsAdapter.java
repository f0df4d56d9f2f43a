/*
 * Shows a list of FXTrendsData as rows each holding a LoadingCustomView progress bar. A type fixed
 * in the constructor picks one layout for every row, and each bind sets the bar from the item's id
 * and its buy value.
 */
package net.bralaro.goldprice.m502.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m129.data.FXTrendsData;
import net.bralaro.goldprice.m502.ui.LoadingCustomView;

public class TrendsAdapter extends RecyclerView.Adapter<TrendsAdapter.TrendsVH> {

    private Context context;
    private List<FXTrendsData> list;
    private int type;

    class TrendsVH extends RecyclerView.ViewHolder {
        public LoadingCustomView item_progress;

        public TrendsVH(@NonNull View itemView) {
            super(itemView);
            item_progress = itemView.findViewById(R.id.item_progress);
        }
    }

    public TrendsAdapter(Context context, List<FXTrendsData> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public TrendsVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type of 0 selects item_trends and any other value selects item_trends_action; viewType
        // is ignored, so every row uses the same layout.
        if (type == 0) {
            return new TrendsVH(LayoutInflater.from(context).inflate(R.layout.item_trends, parent, false));
        } else {
            return new TrendsVH(LayoutInflater.from(context).inflate(R.layout.item_trends_action, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull TrendsVH holder, int position) {
        FXTrendsData data = list.get(position);
        // The buy value is turned into a float by FormatUtils.getFloat and passed with the item's
        // id to the progress view.
        holder.item_progress.setProgress(data.getId(), FormatUtils.getFloat(data.getBuy()));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }
}
