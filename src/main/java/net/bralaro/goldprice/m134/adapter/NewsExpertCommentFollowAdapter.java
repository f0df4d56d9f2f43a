/*
 * Binds a list of expert authors into RecyclerView rows, each showing an avatar, username, slogan,
 * article count and a follow label. The constructor reads the follow-availability flag and
 * resolves the colors and drawables once. Each bind reads those cached values, asks
 * AuthorFollowUtils whether the row's anal_id is followed, and then hands the holder to the
 * BodyFootListener. Tapping the follow label passes the author's anal_id to AuthorFollowUtils and
 * rebinds that one row, so the label is redrawn from the stored follow state. Replacing the data
 * goes through setNotifyDataSetChanged, which also refreshes the follow-availability flag.
 */
package net.bralaro.goldprice.m134.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m131.interfaces.BodyFootListener;
import net.bralaro.goldprice.m134.data.NewsExpertCommentFollow;
import net.bralaro.goldprice.m134.holder.NewsExpertCommentFollowHolder;
import net.bralaro.goldprice.m134.tools.AuthorFollowUtils;

public class NewsExpertCommentFollowAdapter extends RecyclerView.Adapter<NewsExpertCommentFollowHolder> {
    private Context context;
    private List<NewsExpertCommentFollow> listData;
    /**
     * colorTitles holds the username color and then the count color. colorStates holds the
     * not-followed color at index 0 and the followed color at index 1.
     */
    private int[] colorTitles, colorStates;
    private int colorWord, drawableBg, drawableFollow;
    private SwipeRefreshLayout.OnRefreshListener listener;
    private BodyFootListener newsRecyclerViewListener;
    /**
     * When this equals 1, every row shows the star badge; any other value hides it on every row.
     */
    private int recom;
    /**
     * Cached result of AuthorFollowUtils.hasAuthorFollow. It decides whether the follow label
     * reacts to taps.
     */
    private boolean hasAuthorFollow;

    public NewsExpertCommentFollowAdapter(Context context, List<NewsExpertCommentFollow> listData, int recom, SwipeRefreshLayout.OnRefreshListener listener, BodyFootListener newsRecyclerViewListener) {
        this.context = context;
        this.listData = listData;
        this.listener = listener;
        this.recom = recom;
        this.newsRecyclerViewListener = newsRecyclerViewListener;
        // Both calls must finish before the first bind, because binding reads the flag and the
        // color arrays set here.
        initAuthorFollowState();
        setColorTitle();
    }

    @NonNull
    @Override
    public NewsExpertCommentFollowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_expertcomment_author_list, parent, false);
        return new NewsExpertCommentFollowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsExpertCommentFollowHolder holder, int position) {
        setNewsListLayout(holder, position);
        // The listener runs after the adapter's own layout, so whatever it sets on the holder
        // takes effect last.
        newsRecyclerViewListener.setListDate(holder, position);
    }

    /**
     * There is no bounds or null check here, so the position must lie within the current list.
     */
    public NewsExpertCommentFollow getItem(int i) {
        return listData.get(i);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return listData == null ? 0 : listData.size();

    }

    public void initAuthorFollowState(){
        hasAuthorFollow  = AuthorFollowUtils.hasAuthorFollow(context);
    }

    public void setColorTitle() {
        drawableBg = R.drawable.news_expertcomment_author_button_bg;
        drawableFollow = R.drawable.ic_solid_star;
        colorTitles = new int[]{context.getColor(R.color.news_expertcomment_author_username), context.getColor(R.color.news_expertcomment_author_num)};
        colorWord = context.getColor(R.color.news_expertcomment_author_num);
        colorStates = new int[]{context.getColor(R.color.news_expertcomment_author_follow_false), context.getColor(R.color.group_text_second)};
    }

    public void setNewsListLayout(NewsExpertCommentFollowHolder holder, final int position) {

        holder.cl_follow_auth.setBackgroundResource(drawableBg);

        holder.authorUserName.setTextColor(colorTitles[0]);
        holder.tv_flag.setTextColor(colorTitles[0]);
        holder.authorArtNum.setTextColor(colorWord);
        LoadImgUtils.loadBitmapRound(context, getItem(position).image, holder.authorImage, R.drawable.null_icon);


        holder.authorUserName.setText(getItem(position).username);
        // num is inserted as the format argument of the count string resource.
        holder.authorArtNum.setText(context.getString(R.string.news_expertcomment_author_num, getItem(position).num));
        holder.tv_flag.setText(getItem(position).slogan);

        holder.authorState.setClickable(hasAuthorFollow);

        if(recom == 1){
            holder.authorRecommend.setBackgroundResource(drawableFollow);
            holder.authorRecommend.setVisibility(View.VISIBLE);
        }else{
            holder.authorRecommend.setVisibility(View.GONE);
        }

        // Follow state is looked up by anal_id through AuthorFollowUtils on every bind; the item's
        // followState field is not used.
        if(AuthorFollowUtils.isAuthorFollow(context, getItem(position).anal_id)){
            holder.authorState.setText(context.getString(R.string.news_expertcomment_author_follow_true));
            holder.authorState.setTextColor(colorStates[1]);
        }else{
            holder.authorState.setText(context.getString(R.string.news_expertcomment_author_follow_false));
            holder.authorState.setTextColor(colorStates[0]);
        }

        // A new listener replaces the previous one on every bind, so a recycled holder does not
        // keep another row's click handler.
        holder.authorState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show the state the author will have after toggling
                holder.authorState.setText(context.getString(!AuthorFollowUtils.isAuthorFollow(context, getItem(position).anal_id) ?
                        R.string.news_expertcomment_author_follow_true : R.string.news_expertcomment_author_follow_false));
                AuthorFollowUtils.setAuthorId(context, getItem(position).anal_id);
                // Rebinding the row recomputes the label text and color from AuthorFollowUtils,
                // which replaces the text set just above.
                notifyItemChanged(position);
            }
        });
        holder.authorState.setClickable(hasAuthorFollow);
    }

    /**
     * Use this instead of assigning the list directly, because it also re-reads the
     * follow-availability flag before redrawing all rows.
     */
    public void setNotifyDataSetChanged(List<NewsExpertCommentFollow> listData) {
        this.listData = listData;
        initAuthorFollowState();
        notifyDataSetChanged();
    }
}
