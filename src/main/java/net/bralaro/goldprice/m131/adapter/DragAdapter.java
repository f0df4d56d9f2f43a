package net.bralaro.goldprice.m131.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m131.data.NewsConfig;

/**
 * The user's columns in the channel editor (DragGrid): infoMenuAdapter plus moving an item by
 * drag and hiding the drop slot until the drag ends.
 */
public class DragAdapter extends infoMenuAdapter {
	/** Position the dragged item was dropped on. */
	private int holdPosition = -1;
	/**
	 * Set by exchange and cleared by the getView that blanks the drop slot, so only that one bind
	 * after a move shows it empty.
	 */
	private boolean isChanged = false;
	/** False while dragging: the drop slot shows empty. */
	private boolean isItemShow = false;

	public DragAdapter(Context context, List<NewsConfig> channelList) {
		super(context, channelList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_drag_item, parent, false);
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
		// Insert before removing. A forward drag inserts one past the drop, since removing the
		// earlier item shifts it back: A,B,C,D with 0 to 2 gives B,C,A,D.
		if (dragPostion < dropPostion) {
			channelList.add(dropPostion + 1, dragItem);
			channelList.remove(dragPostion);
		} else {
			channelList.add(dropPostion, dragItem);
			// The insert pushed the dragged item one place on, hence dragPostion + 1.
			channelList.remove(dragPostion + 1);
		}
		isChanged = true;
		notifyDataSetChanged();
	}

	public void setShowDropItem(boolean show) {
		// Takes effect on the next getView; nothing is redrawn here.
		isItemShow = show;
	}
}
