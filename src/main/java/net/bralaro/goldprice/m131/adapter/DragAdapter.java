package net.bralaro.goldprice.m131.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m131.data.NewsConfig;

/**
 * The user's columns in the channel editor (DragGrid): like infoMenuAdapter, plus moving an item
 * by drag and hiding the drop slot until the drag ends.
 */
public class DragAdapter extends BaseAdapter {
	private Context context;
	public List<NewsConfig> channelList;
	/**
	 * When false, the last channel's text is blanked (an item on its way in).
	 */
	boolean isVisible = true;
	/**
	 * Index whose text is blanked while it is removed; -1 for none.
	 */
	public int remove_position = -1;
	/** Position the dragged item was dropped on. */
	private int holdPosition = -1;
	private boolean isChanged = false;
	/** False while dragging: the drop slot shows empty. */
	private boolean isItemShow = false;

	public DragAdapter(Context context, List<NewsConfig> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	public void addItem(NewsConfig item) {
		channelList.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public NewsConfig getItem(int position) {
		if (channelList != null && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<NewsConfig> getListDate() {
		return (ArrayList<NewsConfig>) channelList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_info_drag_item, parent, false);
		TextView item_text = view.findViewById(R.id.text_item);
		NewsConfig channel = getItem(position);
		item_text.setText(channel.showNews_name);
		if (isChanged && position == holdPosition && !isItemShow) {
			item_text.setText("");
			item_text.setSelected(true);
			item_text.setEnabled(true);
			isChanged = false;
		}
		if (!isVisible && (position == -1 + channelList.size())) {
			item_text.setText("");
			item_text.setSelected(true);
			item_text.setEnabled(true);
		}
		if (remove_position == position) {
			item_text.setText("");
		}
		return view;
	}

	/**
	 * Moves the dragged item to the drop position; the others shift by one.
	 */
	public void exchange(int dragPostion, int dropPostion) {
		holdPosition = dropPostion;
		NewsConfig dragItem = getItem(dragPostion);
		if (dragPostion < dropPostion) {
			channelList.add(dropPostion + 1, dragItem);
			channelList.remove(dragPostion);
		} else {
			channelList.add(dropPostion, dragItem);
			channelList.remove(dragPostion + 1);
		}
		isChanged = true;
		notifyDataSetChanged();
	}

	public boolean isVisible() {
		return this.isVisible;
	}

	/**
	 * Removes the pending index and resets it; nothing happens for -1.
	 */
	public void remove() {
		if (remove_position >= 0 && remove_position < getCount()) {
			channelList.remove(remove_position);
			remove_position = -1;
			notifyDataSetChanged();
		}
	}

	public void setListDate(List<NewsConfig> channelList) {
		this.channelList = channelList;
	}

	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	public void setShowDropItem(boolean show) {
		isItemShow = show;
	}

	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}
}
