/*
 * Holds the child views of one live news row for a RecyclerView. The type passed in decides which
 * set of views is looked up, and any fields that belong to other types stay null.
 */
package net.bralaro.goldprice.m132.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m131.gif.GifView;

public class NewsFlashLiveHolder extends RecyclerView.ViewHolder {

    /**
     * The row's root view, kept so binding code can reach it directly.
     */
    public View paramView;
    public TextView newsmore;
    public ProgressBar newsmore_pb;
    public TextView title;
    public ImageView img_content;
    public ImageView detail_iv;
    public TextView time;
    public GifView gifview_speaking;
    public LinearLayout param_view_ll;
    public ImageView img_level;
    public ImageView img_country;

    public CardView cv_card;

    // type 1: load-more footer, type 0: news item, otherwise: card item
    public NewsFlashLiveHolder(View paramView, int type) {
        super(paramView);
        this.paramView = paramView;
        if (type == 1) {
            // The load-more footer binds only its text and progress bar.
            newsmore = (TextView) paramView.findViewById(R.id.newsmore);
            newsmore_pb = (ProgressBar) paramView.findViewById(R.id.newsmore_pb);
        } else if (type == 0) {
            param_view_ll = (LinearLayout) paramView.findViewById(R.id.param_view_ll);
            time = (TextView) paramView.findViewById(R.id.time);
            img_level = (ImageView) paramView.findViewById(R.id.img_level);
            img_country = (ImageView) paramView.findViewById(R.id.img_country);
            img_content = (ImageView) paramView.findViewById(R.id.img_content);
            gifview_speaking = (GifView) paramView.findViewById(R.id.gifview_speaking);
            title = (TextView) paramView.findViewById(R.id.title);
            detail_iv = (ImageView) paramView.findViewById(R.id.detail_iv);
        }else {
            // Any type other than 0 or 1 reuses the title, img_content and time fields, but finds
            // them under the news_head, news_image and news_time ids and also binds the card.
            title = (TextView) paramView.findViewById(R.id.news_head);
            img_content = (ImageView) paramView.findViewById(R.id.news_image);
            time = (TextView) paramView.findViewById(R.id.news_time);
            cv_card = (CardView) paramView.findViewById(R.id.cv_card);
        }
    }
}
