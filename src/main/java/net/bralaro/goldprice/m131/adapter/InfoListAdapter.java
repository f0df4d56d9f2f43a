/*
 * Builds a news list for a RecyclerView with up to three kinds of row: an optional head view at
 * position 0, ordinary news rows, and a loading footer in the last position. Head, footer and
 * every news row are handed to a BodyHeadFootListener so the caller can fill them. News rows are
 * then bound here with a title, a colour that follows read state, a time and an optional picture.
 * Row positions and list indexes differ when the head view is on.
 */
package net.bralaro.goldprice.m131.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.m131.holder.NewsListHolder;
import net.bralaro.goldprice.m131.interfaces.BodyHeadFootListener;
import net.bralaro.goldprice.R;

/**
 * 新闻列表适配器
 */

public class InfoListAdapter extends RecyclerView.Adapter<NewsListHolder> {

	private Context context;
	private List<InfoItem> listData;
	private BodyHeadFootListener newsListRecyclerViewListener;
    public static final int TYPE_HEAD_VIEW = 0;
	private boolean isShowHeadView;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_LIST_DATA1 = 2;
	/**
	 * Indexed by view type, so the order must match TYPE_HEAD_VIEW, TYPE_LOADING and
	 * TYPE_LIST_DATA1 (0, 1, 2); a new type needs its layout at the matching index.
	 */
	private int[] layouts = {R.layout.layout_info_list_top, R.layout.app_footer_loading, R.layout.layout_info_list_item};

	public InfoListAdapter(Context context, List<InfoItem> listData, boolean isShowHeadView,
						   BodyHeadFootListener newsListRecyclerViewListener) {
		this.context = context;
		this.listData = listData;
		this.isShowHeadView = isShowHeadView;
		this.newsListRecyclerViewListener = newsListRecyclerViewListener;
	}

	@Override
	public int getItemCount() {
		// With a head view, 5 items give a count of 5: the head at 0, rows 1–3 bound to items 2–4,
		// and the footer at 4. Without one, 5 items give rows 0–4 plus the footer at 5. A null
		// list gives no rows, and an empty list without a head view gives only the footer.
		if (isShowHeadView) {
			return listData == null ? 0 : listData.size();
		} else {
			return listData == null ? 0 : listData.size() + 1;
		}
	}

	/**
	 * The id is not read here; the new list replaces the old one and every row is rebound.
	 */
	public void setNotifyDataSetChanged(long id, List<InfoItem> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(NewsListHolder holder, final int position) {
		switch (getItemViewType(position)) {
			case TYPE_HEAD_VIEW:
				newsListRecyclerViewListener.setHead(holder, position);
				break;
			case TYPE_LOADING:
				newsListRecyclerViewListener.setLoading(holder, position);
				break;
			case TYPE_LIST_DATA1:
				// The list index is the position plus one, so with a head view row 1 binds
				// listData[2]: listData[0] and [1] are the head view's two image pages.
				int holderPostion = isShowHeadView ? position + 1 : position;
				newsListRecyclerViewListener.setListDate(holder, holderPostion);
				InfoItem item = listData.get(holderPostion);
				holder.title.setText(item.title);
				setTitleColor(holder.title, item.readState);
				// An nid of "0" shows the item's flag text where other items show their publish
				// time, formatted like "03-07 14:05".
				if ("0".equals(item.nid)) {
					holder.time.setText(item.flag);
				} else {
					holder.time.setText(TimeUtils.getTimeToString(item.publish, "MM-dd HH:mm"));
				}
				// Rows with and without a picture share holders, so visibility is set in both
				// branches.
				holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
				if (!TextUtils.isEmpty(item.picture)) {
					LoadImgUtils.loadBitmap(context, item.picture, holder.image, R.drawable.goldprice_default);
					holder.image.setVisibility(View.VISIBLE);
				} else {
					holder.image.setVisibility(View.GONE);
				}
				break;
			default:
				int holderPostion2 = isShowHeadView ? position + 1 : position;
				newsListRecyclerViewListener.setListDate(holder, holderPostion2);
				break;
		}
	}

	@Override
	public NewsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewsListHolder holder = new NewsListHolder(LayoutInflater.from(context).inflate(layouts[viewType], parent, false), viewType);
        if (viewType == TYPE_LIST_DATA1) {
			// The DIN font is loaded from assets each time a news-row holder is created, not on
			// each bind.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Regular-2.otf");
			holder.time.setTypeface(typeface);
		}
		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		// The head check comes first, so with a head view and a count of 1 the only row is the
		// head and there is no footer.
		if (isShowHeadView && position == 0) {
            return TYPE_HEAD_VIEW;
		}
		if (position == getItemCount() - 1) {
            return TYPE_LOADING;
		}
		return TYPE_LIST_DATA1;
	}

	private void setTitleColor(TextView textView, int readState, int position) {
		if (position == 0) {
			textView.setTextColor(context.getResources().getColor(R.color.W1));
		} else {
			setTitleColor(textView, readState);
		}
	}

	/**
	 * readState 1 means read, and any other value gets the unread colour.
	 */
	private void setTitleColor(TextView textView, int readState) {
		if (readState == 1) {
			textView.setTextColor(context.getResources().getColor(R.color.fx_news_read));
		} else {
			textView.setTextColor(context.getResources().getColor(R.color.fx_news_unread));
		}
	}
}
