/*
 * Feeds a RecyclerView with flash news items followed by one extra footer row. getItemCount adds
 * one slot, getItemViewType marks the last slot as the footer, and that type chooses both the
 * inflated layout and the views the holder looks up. Binding fills the time and title itself, then
 * hands each holder and its position to the BodyFootListener. The listener gets every footer and
 * every data row and is called without a null check, so it must be supplied to the constructor.
 */
package net.bralaro.goldprice.m133.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m131.interfaces.BodyFootListener;
import net.bralaro.goldprice.m133.data.NewsLiveAMarket;
import net.bralaro.goldprice.m133.holder.NewsLiveAMarketHolder;

/**
 * A-market flash list: one row per item, the item being read aloud highlighted, and a load-more
 * footer as the last row.
 */
public class NewsLiveAMarketAdapter extends RecyclerView.Adapter<NewsLiveAMarketHolder> {
    public static final int TYPE_LIST_DATA = 0;
    public static final int TYPE_LOADING = 1;

    private Context context;
    private List<NewsLiveAMarket.A1024News> listData;
    private BodyFootListener listener;
    /**
     * Indexed by view type, so the order must stay TYPE_LIST_DATA 0, then TYPE_LOADING 1.
     */
    private int[] layouts = {R.layout.item_news_live_amarket, R.layout.app_footer_loading};

    public NewsLiveAMarketAdapter(Context context, List<NewsLiveAMarket.A1024News> listData, BodyFootListener listener) {
        this.context = context;
        this.listData = listData;
        this.listener = listener;
    }

    public void setNotifyDataSetChanged(List<NewsLiveAMarket.A1024News> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the list but redraws only the given row, so the new list must match the old one
     * everywhere else, for example when only that item's speaking flag changed.
     */
    public void setNotifyDataSetChanged(List<NewsLiveAMarket.A1024News> listData, int position) {
        this.listData = listData;
        notifyItemChanged(position);
    }

    @Override
    public NewsLiveAMarketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsLiveAMarketHolder(LayoutInflater.from(context).inflate(layouts[viewType], parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(NewsLiveAMarketHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LOADING) {
            listener.setLoading(holder, position);
            return;
        }
        NewsLiveAMarket.A1024News news = listData.get(position);
        holder.time.setText(TimeUtils.getTimeToString(news.getUnixtimePublish(), "HH:mm"));
        holder.title.setText(news.getTitle());
        // 正在播报
        holder.title.setTextColor(ContextCompat.getColor(context, news.isSpeaking() ? R.color.colorPrimary : R.color.black_333333));
        listener.setListDate(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_LOADING : TYPE_LIST_DATA;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, not even the footer; an empty list shows the footer alone;
        // three items give four rows, with the footer at position 3.
        return listData == null ? 0 : listData.size() + 1;
    }
}
