/*
 * Holds the views of one author row, looked up once when the holder is created so that binding
 * code can set them directly without searching the layout again.
 */
package net.bralaro.goldprice.m134.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;

/**
 * One author row: avatar, name, slogan, article count, recommend star and follow button.
 */
public class NewsExpertCommentFollowHolder extends RecyclerView.ViewHolder {

    /**
     * Kept as a plain View, so callers get only View methods from it.
     */
    public View cl_follow_auth;
    public ImageView authorImage;
    public TextView authorUserName;
    public TextView tv_flag;
    public TextView authorArtNum;
    public TextView authorState;
    public ImageView authorRecommend;

    public NewsExpertCommentFollowHolder(View view) {
        super(view);
        // Every lookup runs against the row's root view; an id missing from the inflated layout
        // leaves its field null.
        cl_follow_auth = view.findViewById(R.id.cl_follow_auth);
        authorImage = (ImageView) view.findViewById(R.id.authorImage);
        authorUserName = (TextView) view.findViewById(R.id.authorUserName);
        tv_flag = (TextView) view.findViewById(R.id.tv_flag);
        authorArtNum = (TextView) view.findViewById(R.id.authorArtNum);
        authorState = (TextView) view.findViewById(R.id.authorState);
        authorRecommend = (ImageView) view.findViewById(R.id.authorRecommend);
    }
}
