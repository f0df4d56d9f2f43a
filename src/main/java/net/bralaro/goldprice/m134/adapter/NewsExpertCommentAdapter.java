/*
 * Shows expert commentary rows followed by one footer row, with the last slot as the footer, as in
 * the count and type methods below. setNotifyDataSetChanged replaces the list and the server
 * timestamp together. isSameDay compares each item's publish day with that timestamp to choose a
 * short or a longer time. Binding sets the title colour, time and picture, then passes every
 * holder, footer or row, to the BodyFootListener.
 */
package net.bralaro.goldprice.m134.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m131.interfaces.BodyFootListener;
import net.bralaro.goldprice.m134.data.NewsExpertComment;
import net.bralaro.goldprice.m134.holder.NewsExpertCommentHolder;

/**
 * Expert commentary list: one row per item, read rows greyed, and a load-more footer as the last
 * row. Items of the server's day show the time only.
 */
public class NewsExpertCommentAdapter extends RecyclerView.Adapter<NewsExpertCommentHolder> {
    public static final int TYPE_LIST_DATA = 0;
    public static final int TYPE_LOADING = 1;

    private Context context;
    private List<NewsExpertComment> listData;
    private BodyFootListener listener;
    /**
     * Null until the first setNotifyDataSetChanged; while it is null, isSameDay is false, so every
     * dated row also shows the month and day.
     */
    private String timestamp;
    private int[] layouts = {R.layout.item_news_expertcomment, R.layout.app_footer_loading};

    public NewsExpertCommentAdapter(Context context, List<NewsExpertComment> listData, BodyFootListener listener) {
        this.context = context;
        this.listData = listData;
        this.listener = listener;
    }

    /**
     * timestamp is the server time of the last page, unix seconds as text.
     */
    public void setNotifyDataSetChanged(List<NewsExpertComment> listData, String timestamp) {
        this.listData = listData;
        this.timestamp = timestamp;
        notifyDataSetChanged();
    }

    @Override
    public NewsExpertCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsExpertCommentHolder(LayoutInflater.from(context).inflate(layouts[viewType], parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(NewsExpertCommentHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LOADING) {
            listener.setLoading(holder, position);
            return;
        }
        NewsExpertComment item = listData.get(position);
        holder.title.setText(item.getMom_title());
        // Both colours are set so that a reused holder that showed a read item does not keep its
        // grey.
        holder.title.setTextColor(ContextCompat.getColor(context, item.getReadState() == 1 ? R.color.color_777777 : R.color.black_333333));
        // An advert row shows its flag in the time slot.
        if ("0".equals(item.getMom_nid())) {
            holder.time.setText(item.getMom_flag());
        } else {
            // A same-day item gets the HH:mm pattern; any other, or one compared without a
            // timestamp, gets MM-dd HH:mm, with the month and day in front.
            holder.time.setText(TimeUtils.getTimeToString(item.getMom_publish(), isSameDay(item.getMom_publish()) ? "HH:mm" : "MM-dd HH:mm"));
        }
        if (TextUtils.isEmpty(item.getMom_pricture())) {
            holder.image.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because holders are reused and may come from a row whose image
            // was hidden.
            holder.image.setVisibility(View.VISIBLE);
            LoadImgUtils.loadBitmap(context, item.getMom_pricture(), holder.image, R.drawable.image_default);
        }
        listener.setListDate(holder, position);
    }

    private boolean isSameDay(String publish) {
        // Without both times the days cannot be compared, so the longer form is chosen.
        if (TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(publish)) {
            return false;
        }
        // Both times are reduced to yyyyMMdd text, so any two times on the same calendar day
        // compare equal, whatever their hour.
        return TextUtils.equals(TimeUtils.getTimeToString(timestamp, "yyyyMMdd"), TimeUtils.getTimeToString(publish, "yyyyMMdd"));
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_LOADING : TYPE_LIST_DATA;
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size() + 1;
    }
}
