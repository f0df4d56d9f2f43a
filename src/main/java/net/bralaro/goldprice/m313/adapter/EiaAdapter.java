/*
 * Turns a list of EiaData releases into RecyclerView rows and adds one row past the data.
 * getItemCount counts that extra row, getItemViewType marks it as type 0, and onCreateViewHolder
 * uses the type as the index into layouts. onBindViewHolder then fills the end row with the
 * all-loaded message, or fills a release row with its date, time and three values.
 */
package net.bralaro.goldprice.m313.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m313.data.EiaData;
import net.bralaro.goldprice.m313.holder.EiaHolder;

/**
 * Release table of an indicator (date, time, previous, forecast, actual), newest first, with an
 * end row after the last release.
 */
public class EiaAdapter extends RecyclerView.Adapter<EiaHolder> {

    private Context context;
    private ArrayList<EiaData> listData;
    /**
     * Indexed by view type: 0 the end row, 1 a release row, as EiaHolder reads them.
     */
    private int[] layouts = {R.layout.home_more, R.layout.adapter_eia_item};

    public EiaAdapter(Context context, ArrayList<EiaData> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives zero rows, so the end row never shows alone. Three releases
        // give four rows, and the fourth is the end row.
        return listData == null || listData.size() == 0 ? 0 : listData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is type 0. With three releases, position 3 gets 0 and positions 0
        // to 2 get 1.
        return (position == getItemCount() - 1) ? 0 : 1;
    }

    @Override
    public EiaHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new EiaHolder(LayoutInflater.from(context).inflate(layouts[viewType], viewGroup, false), viewType);
    }

    @Override
    public void onBindViewHolder(EiaHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // 已全部加载
            holder.newsmore_pb.setVisibility(android.view.View.GONE);
            holder.newsmore.setText("已全部加载完！");
            return;
        }
        // Release rows map one to one onto list indices, because the end row comes after them and
        // never shifts them.
        EiaData data = listData.get(position);
        // publishTime is text. It is parsed once, and the same number is formatted twice: as the
        // date for one column and as hour and minute for the other.
        long time = FormatUtils.getLong(data.publishTime);
        holder.eia_item_time.setText(TimeUtils.getTimeLongToStr("yyyy-MM-dd", time));
        holder.eia_time.setText(TimeUtils.getTimeLongToStr("HH:mm", time));
        holder.eia_item_previous.setText(data.previousPrice);
        holder.eia_item_survey.setText(data.surveyPrice);
        holder.eia_item_actual.setText(data.actualPrice);
    }
}
