/*
 * Caches the views of one commentary-list row, using the type the adapter passes in from its view
 * type so that the lookups match the inflated layout.
 */
package net.bralaro.goldprice.m134.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;

/**
 * type 1: load-more footer; otherwise a commentary row (title, time, picture).
 */
public class NewsExpertCommentHolder extends RecyclerView.ViewHolder {

    public View paramView;
    public TextView newsmore;
    public ProgressBar newsmore_pb;
    public TextView title;
    public TextView time;
    public ImageView image;

    public NewsExpertCommentHolder(View paramView, int type) {
        super(paramView);
        this.paramView = paramView;
        // Type 1 matches the adapter's TYPE_LOADING; the fields of the other kind stay null, so
        // title, time and image exist only on data rows.
        if (type == 1) {
            newsmore = (TextView) paramView.findViewById(R.id.newsmore);
            newsmore_pb = (ProgressBar) paramView.findViewById(R.id.newsmore_pb);
        } else {
            title = (TextView) paramView.findViewById(R.id.title);
            time = (TextView) paramView.findViewById(R.id.time);
            image = (ImageView) paramView.findViewById(R.id.image);
        }
    }
}
