/*
 * Looks up the views of one row once, when the holder is created. Type 1, the adapter's
 * TYPE_LOADING, finds the footer's text and progress bar, and any other type finds the row's time,
 * title and share views. The fields of the other kind stay null, so callers must know the view
 * type before using them.
 */
package net.bralaro.goldprice.m133.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;

/**
 * type 1: load-more footer; otherwise a flash row (time, title, share).
 */
public class NewsLiveAMarketHolder extends RecyclerView.ViewHolder {

    public View paramView;
    public TextView newsmore;
    public ProgressBar newsmore_pb;
    public TextView time;
    public TextView title;
    public TextView tv_share;

    public NewsLiveAMarketHolder(View paramView, int type) {
        super(paramView);
        this.paramView = paramView;
        if (type == 1) {
            newsmore = (TextView) paramView.findViewById(R.id.newsmore);
            newsmore_pb = (ProgressBar) paramView.findViewById(R.id.newsmore_pb);
        } else {
            time = (TextView) paramView.findViewById(R.id.time);
            title = (TextView) paramView.findViewById(R.id.title);
            tv_share = (TextView) paramView.findViewById(R.id.tv_share);
        }
    }
}
