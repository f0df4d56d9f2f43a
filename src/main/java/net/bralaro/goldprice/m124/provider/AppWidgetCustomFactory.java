/*
 * Supplies the rows of the price list widget, reading the static list held by
 * AppWidgetCustomProvider on every call instead of keeping its own copy. Each row shows a name,
 * last price, change and change rate. The change fields are colored from a three-entry table,
 * which is rebuilt from the up/down color setting at construction and on each onDataSetChanged.
 * Every row also gets a fill-in intent carrying its position, which the provider's click template
 * turns into a detail broadcast.
 */
package net.bralaro.goldprice.m124.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m124.receiver.AppWidgetCustomProvider;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class AppWidgetCustomFactory implements RemoteViewsService.RemoteViewsFactory {

	private Context context;
	private int appWidgetId;
	private Intent myIntent;
	/**
	 * Indexed by the color indices a PriceData row reports. Setting value 1 puts go_up at index 0
	 * and lift_red at index 1, any other value swaps those two, and index 2 is always the flat
	 * color.
	 */
	private int[] textcolors;

	public AppWidgetCustomFactory(Context context, Intent intent) {
		super();
		this.context = context;
		this.appWidgetId = intent.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);

		if (PriceSettingSP.getChartUpDownColorType(context) == 1) {
			textcolors = new int[] {
					context.getResources().getColor(
							R.color.teletext_data_go_up),
					context.getResources().getColor(R.color.lift_red),
					context.getResources().getColor(R.color.teletext_data_flat) };
		} else {
			textcolors = new int[] {
					context.getResources().getColor(R.color.lift_red),
					context.getResources().getColor(
							R.color.teletext_data_go_up),
					context.getResources().getColor(R.color.teletext_data_flat) };
		}

		myIntent = intent;
	}

	private void sendBroad() {
		myIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		context.sendBroadcast(myIntent);

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the widget falls back to its empty view.
		if (AppWidgetCustomProvider.getList() != null) {
			return AppWidgetCustomProvider.getList().size();
		} else {
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so a row keeps its id only while the provider keeps the
		// same list order.
		return position;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the host show its default loading view.
		return null;
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.appwidget_custom_item);
		// A null list or a position at or past the end yields a null row.
		if ((AppWidgetCustomProvider.getList() == null)
				|| (AppWidgetCustomProvider.getList().size() <= position))
			return null;

		PriceData obj = AppWidgetCustomProvider.getList()
				.get(position);
		rv.setTextViewText(R.id.appwidget_custom_name, obj.getPrice_name());
		rv.setTextViewText(R.id.appwidget_custom_price, obj.getPrice_last());
		rv.setTextViewText(R.id.appwidget_custom_updown, obj.getPrice_updown());
		rv.setTextViewText(R.id.appwidget_custom_updownrate,
				obj.getPrice_updownrate() + "%");

		// udp_flag picks which color index drives both change fields. For example, a flagged row
		// whose updownrate color is 1, under setting 1, shows lift_red.
		if (obj.isUdp_flag()) {
			rv.setTextColor(R.id.appwidget_custom_updown,
					textcolors[obj.getUpdownrate_textcolor()]);
			rv.setTextColor(R.id.appwidget_custom_updownrate,
					textcolors[obj.getUpdownrate_textcolor()]);
		} else {
			rv.setTextColor(R.id.appwidget_custom_updown,
					textcolors[obj.getLast_textcolor()]);
			rv.setTextColor(R.id.appwidget_custom_updownrate,
					textcolors[obj.getLast_textcolor()]);
		}

		// Fill-in intent carrying the row position for the list's click template
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putInt("position", position);
		intent.putExtras(extras);
		// All four text fields carry the same fill-in, so a tap anywhere on the row reports the
		// same position.
		rv.setOnClickFillInIntent(R.id.appwidget_custom_name, intent);
		rv.setOnClickFillInIntent(R.id.appwidget_custom_price, intent);
		rv.setOnClickFillInIntent(R.id.appwidget_custom_updown, intent);
		rv.setOnClickFillInIntent(R.id.appwidget_custom_updownrate, intent);

		return rv;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDataSetChanged() {
		// The provider's notifyAppWidgetViewDataChanged calls this before rows are fetched again,
		// so a changed color setting shows on the next refresh.
		if (PriceSettingSP.getChartUpDownColorType(context) == 1) {
			textcolors = new int[] {
					context.getResources().getColor(
							R.color.teletext_data_go_up),
					context.getResources().getColor(R.color.lift_red),
					context.getResources().getColor(R.color.teletext_data_flat) };
		} else {
			textcolors = new int[] {
					context.getResources().getColor(R.color.lift_red),
					context.getResources().getColor(
							R.color.teletext_data_go_up),
					context.getResources().getColor(R.color.teletext_data_flat) };
		}
	}

	@Override
	public void onDestroy() {

	}

}
