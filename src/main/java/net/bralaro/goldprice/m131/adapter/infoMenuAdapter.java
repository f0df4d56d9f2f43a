/*
 * Supplies a list of news channels to an AdapterView, one text row per channel showing
 * showNews_name. Two flags let a caller blank a row's text while keeping its place: isVisible
 * false blanks the last row, and setRemove marks one position to blank until remove() deletes it.
 * The list is shared with the caller, so addItem and remove change the caller's list too.
 */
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

public class infoMenuAdapter extends BaseAdapter {
	private TextView item_text;
	private Context context;
	public List<NewsConfig> channelList;
	boolean isVisible = true;
	/**
	 * -1 means no row is marked; remove() resets it to -1 after a successful removal.
	 */
	public int remove_position = -1;

	public infoMenuAdapter(Context context, List<NewsConfig> channelList) {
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
		// Returns null for a null or empty list; otherwise position must be in range.
		if (channelList != null && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The cast succeeds only when the list held is an ArrayList.
	 */
	public ArrayList<NewsConfig> getListDate() {
		return (ArrayList<NewsConfig>) channelList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view1 = LayoutInflater.from(context).inflate(R.layout.layout_info_menu_item, null);
		item_text = view1.findViewById(R.id.text_item);
		NewsConfig channel = getItem(position);
		item_text.setText(channel.showNews_name);
		// With isVisible false, the last row keeps its place but shows no text.
		if (!isVisible && (position == -1 + channelList.size())) {
			item_text.setText("");
		}
		if (remove_position == position) {
			item_text.setText("");
		}
		return view1;
	}

	public boolean isVisible() {
		return this.isVisible;
	}

	public void remove() {
		// If no position is marked, remove(-1) throws and the empty catch leaves the list and the
		// marker unchanged, with no refresh.
		try {
			channelList.remove(remove_position);
			remove_position = -1;
			notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so rows change only at the next
	 * refresh.
	 */
	public void setListDate(List<NewsConfig> channelList) {
		this.channelList = channelList;
	}

	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/**
	 * Like setListDate, this does not refresh the rows by itself.
	 */
	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}
}
