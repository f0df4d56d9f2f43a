/*
 * Binds a list of comment items into RecyclerView rows: each row shows the author's avatar, name,
 * like count with a liked or unliked icon and colour, the comment text, its creation time, and the
 * parent comment's text when the comment replies to another. Taps are not handled here. The row's
 * position is passed out through the two listener interfaces, which callers set through the two
 * setters before rows can be tapped.
 */
package net.bralaro.goldprice.m131.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.view.CircleImageView;
import net.bralaro.goldprice.m131.data.CommentResponse;

/**
 * 评论列表适配器
 */

public class CommentListAdapter extends RecyclerView.Adapter {

	private Context mContext;
	/**
	 * Assigned by reference in the constructor, so the caller's list and this adapter see the same
	 * items; getItemCount treats null as empty.
	 */
	private List<CommentResponse.CommentItem> commentItemList;
	private OnCommentClick onCommentClick;
	private OnUpVoteListener onUpVoteListener;

	public CommentListAdapter(Context context, List<CommentResponse.CommentItem> commentItemList) {
		mContext = context;
		this.commentItemList = commentItemList;
	}

	@Override
	public int getItemCount() {
		return commentItemList == null ? 0 : commentItemList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder only ever creates CommentItemViewHolder.
		CommentItemViewHolder viewHolder = (CommentItemViewHolder) holder;
		// Glide shows portrait_default in the avatar view until the user's image has loaded.
		Glide.with(mContext).load(commentItemList.get(position).getUser_img()).placeholder(R.drawable.portrait_default).into(viewHolder.img);
		viewHolder.name.setText(commentItemList.get(position).getUsername());
		viewHolder.upVote.setText(commentItemList.get(position).getAttitude_number());
		Drawable upVoteImg;
		// Icon and text colour both follow the item's upvoted flag and are set in both branches,
		// so a recycled row is reset to its new item's state.
		if (commentItemList.get(position).isUpVoted()) {
			upVoteImg = mContext.getResources().getDrawable(R.drawable.news_comment_liked);
			viewHolder.upVote.setTextColor(mContext.getResources().getColor(R.color.dz_liked));
		} else {
			upVoteImg = mContext.getResources().getDrawable(R.drawable.news_comment_like);
			viewHolder.upVote.setTextColor(mContext.getResources().getColor(R.color.detail_like_normal));
		}
		// setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
		// minimum width and height.
		upVoteImg.setBounds(0, 0, upVoteImg.getMinimumWidth(), upVoteImg.getMinimumHeight());
		viewHolder.upVote.setCompoundDrawables(upVoteImg, null, null, null);
		// position is captured at bind time, and the listener receives that index into
		// commentItemList.
		viewHolder.upVote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onUpVoteListener.onUpVote(position);
			}
		});
		viewHolder.comment.setText(commentItemList.get(position).getComment());
		// Visibility is set in both branches because rows are recycled; a row last used for a
		// reply would otherwise keep the old parent block. getParent() must return an object even
		// for top-level comments, whose id is then null.
		if (commentItemList.get(position).getParent().getId() != null) {
			//存在回复
			viewHolder.parentLayout.setVisibility(View.VISIBLE);
			viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// true marks a tap on the quoted parent comment, and false a tap on the
					// comment itself.
					onCommentClick.onClick(position, true);
				}
			});
			viewHolder.parentComment
					.setText(commentItemList.get(position).getParent().getComment());
		} else {
			viewHolder.parentLayout.setVisibility(View.GONE);
		}
		// The create time is shown as month/day hour:minute, for example "03/07 14:05".
		viewHolder.time.setText(TimeUtils.getTimeToString(commentItemList.get(position).getCreate_time(), "MM/dd HH:mm"));
		viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCommentClick.onClick(position, false);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_item, parent, false);
		return new CommentItemViewHolder(view);
	}

	/**
	 * Each child view is looked up once when the row is inflated, so binding does not search the
	 * layout again.
	 */
	public class CommentItemViewHolder extends RecyclerView.ViewHolder {

		CircleImageView img;
		TextView name;
		public TextView upVote;
		TextView time;
		TextView comment;
		LinearLayout parentLayout;
		TextView parentComment;
		LinearLayout commentLayout;

		public CommentItemViewHolder(View itemView) {
			super(itemView);
			img = (CircleImageView) itemView.findViewById(R.id.img);
			name = (TextView) itemView.findViewById(R.id.name);
			comment = (TextView) itemView.findViewById(R.id.comment);
			parentComment = (TextView) itemView.findViewById(R.id.parentComment);
			time = (TextView) itemView.findViewById(R.id.time);
			upVote = (TextView) itemView.findViewById(R.id.upVote);
			parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
			commentLayout = (LinearLayout) itemView.findViewById(R.id.commentLayout);
		}
	}

	public void setOnCommentClick(OnCommentClick onCommentClick) {
		this.onCommentClick = onCommentClick;
	}

	public interface OnCommentClick {
		//isParentClick-->true:为父评论被点击,为false--》该评论被点击，下面为父评论的处理逻辑,
		void onClick(int position, boolean isParentClick);
	}

	public void setOnUpVoteListener(OnUpVoteListener onUpVoteListener) {
		this.onUpVoteListener = onUpVoteListener;
	}

	/**
	 * Receives the position of the row whose like count was tapped; the adapter changes neither
	 * the item nor the icon itself.
	 */
	public interface OnUpVoteListener {
		void onUpVote(int position);
	}
}
