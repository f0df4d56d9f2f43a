/*
 * Feeds featured news items into a RecyclerView, each shown with its picture and title. A tap
 * opens either an advert target or the news detail screen, depending on the item's nid. The list
 * is held by reference and replaced as a whole through setNotifyDataSetChanged, which redraws
 * every row.
 */
package net.bralaro.goldprice.m131.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;
import net.bralaro.goldprice.m111.holder.NewsFeatureVH;
import net.bralaro.goldprice.m131.data.FeatureItem;
import net.bralaro.goldprice.R;

/**
 * 特写新闻适配器
 */

public class InfoFeatureAdapter extends RecyclerView.Adapter<NewsFeatureVH> {

	/**
	 * Left padding in pixels, read once from news_feature_padding_left and applied to every item
	 * except the first.
	 */
	private int paddingLeft = 0;
	private Context context;
	/**
	 * Passed as both of the last two arguments when opening the news detail screen.
	 */
	private String featureNc;
	private List<FeatureItem> listData;

	public InfoFeatureAdapter(Context context, String featureNc, List<FeatureItem> listData) {
		this.context = context;
		this.listData = listData;
		this.featureNc = featureNc;
		paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.news_feature_padding_left);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return listData == null ? 0 : listData.size();
	}

	/**
	 * Returns a new empty FeatureItem instead of throwing when the list is null or location is at
	 * or past its end, so callers always get an object back.
	 */
	public FeatureItem getItemObject(int location) {
		if (listData != null && listData.size() > location)
			return listData.get(location);
		return new FeatureItem();
	}

	public void setNotifyDataSetChanged(List<FeatureItem> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final NewsFeatureVH holder, final int position) {
		LoadImgUtils.loadBitmap(context, listData.get(position).picture, holder.newsImage, R.drawable.goldprice_default_big);
		holder.newsHead.setText(getItemObject(position).title);
		// Only the first item sits flush. Padding is set in both branches because a recycled view
		// keeps the last value it was given.
		if (position == 0) {
			holder.itemView.setPadding(0, 0, 0, 0);
		} else {
			holder.itemView.setPadding(paddingLeft, 0, 0, 0);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An nid of "0" marks an advert entry: its key, title, url and web go to the
				// advert handler, and the news detail screen is not opened.
				if ("0".equals(getItemObject(position).nid)) {
					ShowAD2ViewUtils.onClickItemAD(context, getItemObject(position).key,
							getItemObject(position).title, getItemObject(position).url,
							getItemObject(position).web);
					return;
				}
				IntentStartA.toNewsDetail(context,
						getItemObject(position).nid,
						getItemObject(position).title,
						getItemObject(position).publish,
						getItemObject(position).picture,
						featureNc,
						featureNc);
			}
		});
	}

	@Override
	public NewsFeatureVH onCreateViewHolder(ViewGroup parent, int viewType) {
		// The 1 passed to the holder matches the single view type that getItemViewType reports.
		return new NewsFeatureVH(LayoutInflater.from(context).inflate(R.layout.layout_feature_item, parent, false), 1);
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}
}
