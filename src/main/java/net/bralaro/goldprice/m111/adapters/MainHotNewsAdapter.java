/*
 * Shows a numbered list of news headlines in a RecyclerView, one card per InfoItem in the list it
 * is given. onCreateViewHolder inflates the card and sets the rank font. onBindViewHolder fills in
 * the title, the rank number and its colour, and adds a click handler that opens that item's news
 * detail.
 */
package net.bralaro.goldprice.m111.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.R;

public class MainHotNewsAdapter extends RecyclerView.Adapter<MainHotNewsAdapter.HotNewsHolder> {
    private Context context;
    private List<InfoItem> listData;

    public MainHotNewsAdapter(Context context, List<InfoItem> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return listData == null ? 0 : listData.size();
    }

    @NonNull
    @Override
    public HotNewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_hot_news, parent, false);
        HotNewsHolder viewHolder = new HotNewsHolder(view);
        // The rank font is loaded from the app assets once for each created holder, so rebound
        // rows keep it without loading it again.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");
        viewHolder.tv_num.setTypeface(typeface);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotNewsHolder holder, int position) {
        final InfoItem newsData = listData.get(position);
        holder.title.setText(newsData.title);
        // the first three entries get a highlighted rank number
        if (position < 3) {
            holder.tv_num.setTextColor(context.getColor(R.color.text_hot_rank));
        } else {
            holder.tv_num.setTextColor(context.getColor(R.color.font_hot_rank));
        }
        // Ranks start at one: position 0 shows "1", and position 3 shows "4" in the plain colour.
        holder.tv_num.setText(position + 1 + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // newsData is captured for each binding, so a recycled row opens the item it was
                // last bound to.
                IntentStartA.toNewsDetail(context, newsData.nid, newsData.title, newsData.publish, newsData.picture, "FX02", "NEWS_YAO_WEN");
            }
        });
    }


    public class HotNewsHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView tv_num;

        public HotNewsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_head);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
