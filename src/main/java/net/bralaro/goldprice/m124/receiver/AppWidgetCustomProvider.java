/*
 * Drives the price list home-screen widget. It loads price rows from stored JSON into a static
 * list shared with the row factory, draws each widget with a remote list adapter, and arms a
 * repeating alarm that broadcasts SYNC_CLICKED back to itself. A SYNC_CLICKED broadcast, from the
 * alarm or the refresh button, asks AppWidgetConfig to fetch data; its callback reloads the list
 * and redraws every widget id recorded in settings. Widget ids are kept as a string of ",id,"
 * tokens that onUpdate appends to and onDeleted removes from. Row taps come back as TO_HQ_DETAIL
 * with a position, and the logo sends OPEN_APP.
 */
package net.bralaro.goldprice.m124.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceLoopExName;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m124.services.WidgetService;
import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m124.tools.AppWidgetConfig;
import net.bralaro.goldprice.m152.tools.SettingSP;

public class AppWidgetCustomProvider extends AppWidgetProvider {

	private static final String SYNC_CLICKED = "net.bralaro.goldprice.automaticWidgetSyncButtonClick";
	public static final String TO_HQ_DETAIL = "net.bralaro.goldprice.m121.widget.to_detail";
	private static final String OPEN_APP = "net.bralaro.goldprice.m121.widget.open_app";

	public static final String FLAG = "hq";

	/**
	 * Shared with AppWidgetCustomFactory through getList. It stays null until the first
	 * getListData call, and readers treat null as no rows.
	 */
	private static ArrayList<PriceData> listData;

	public static ArrayList<PriceData> getList() {
		return listData;
	}

	/**
	 * Non-empty JSON replaces the list. When the stored code count equals the row count, each
	 * code's part before its first '|' becomes the excode of the row at the same index; a code
	 * lacking '|' makes substring throw. Empty JSON leaves an empty list, creating it if needed.
	 */
	private synchronized void getListData(Context context) {
		String json = SettingSP.getAppWidgetData(context);
		if (!"".equals(json)) {
			listData = new ArrayList<PriceData>();
			listData = (ArrayList<PriceData>) Str2Obj.getPriceData4json(context, json, false);
			ManagerCustomDB cdb = new ManagerCustomDB(context, FLAG);
			String allcode = cdb.query4All2Str();
			String[] codes = allcode.split(",");
			if (listData.size() == codes.length) {
				for (int i = 0; i < codes.length; i++) {
					String code = codes[i];
					String excode = code.substring(0, code.indexOf("|"));
					listData.get(i).setPrice_excode(excode);
				}
			}
			cdb.closeDB();
		} else if (listData == null) {
			listData = new ArrayList<PriceData>();
		} else {
			listData.clear();
		}
	}

	/**
	 * Returns an empty string when there are no rows, so the bottom time label is blank while the
	 * empty view shows.
	 */
	private String getTime(Context context) {
		if (listData == null || listData.size() <= 0) {
			return "";
		}

		return TimeUtils.getTimeToString(TimeUtils.getUnixTime(context),
				"MM/dd HH:mm:ss");
	}

	private RemoteViews updateWidgetListView(Context context, int appWidgetId) {
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.appwidget_custom);
		Calendar c = Calendar.getInstance(TimeUtils.selectTimeZone
				.getTimeZone());

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Any setting other than refresh_non_auto is parsed as seconds: "30" arms the first alarm
		// 30000 ms from now and repeats every 30000 ms. The alarm is cancelled first so a changed
		// interval replaces the old schedule.
		if (!SettingSP.getAppWidgetRefresh(context).equals("refresh_non_auto")) {
			am.cancel(getPendingSelfIntent(context, appWidgetId, SYNC_CLICKED));
			int miao = FormatUtils.getInt(SettingSP
					.getAppWidgetRefresh(context));
			rv.setTextViewText(R.id.title_time, miao + "秒自动刷新");
			am.setRepeating(AlarmManager.RTC_WAKEUP,
					c.getTimeInMillis() + miao * 1000, miao * 1000,
					getPendingSelfIntent(context, appWidgetId, SYNC_CLICKED));
		} else {
			am.cancel(getPendingSelfIntent(context, appWidgetId, SYNC_CLICKED));
			rv.setTextViewText(R.id.title_time, "手动刷新");
		}

		Intent intent = new Intent(context, WidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Putting the intent's own URI in its data makes the intents for different widget ids
		// unequal, so each widget gets its own factory instead of sharing a cached one.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		rv.setRemoteAdapter(R.id.wiget_custom_list, intent);

		rv.setOnClickPendingIntent(R.id.wiget_custom_refresh,
				getPendingSelfIntent(context, appWidgetId, SYNC_CLICKED));

		rv.setOnClickPendingIntent(R.id.wiget_custom_title_logo,
				getPendingOpenIntent(context, OPEN_APP));

		rv.setTextViewText(R.id.wiget_bottom_time, getTime(context));

		rv.setEmptyView(R.id.wiget_custom_list, R.id.wiget_no_data);

		Intent toast = new Intent(context, AppWidgetCustomProvider.class);
		toast.setAction(TO_HQ_DETAIL);
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		// The template is merged with each row's fill-in intent, so a tap broadcasts TO_HQ_DETAIL
		// with that row's position extra.
		PendingIntent toastPendingIntent = PendingIntent.getBroadcast(context,
				0, toast, PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setPendingIntentTemplate(R.id.wiget_custom_list, toastPendingIntent);
		updateWidget(context, appWidgetId, rv);

		return rv;
	}

	protected PendingIntent getPendingOpenIntent(Context context,
			String ACTION_ALARM_WAKEUP) {
		Intent intent = new Intent(context, getClass());
		intent.setAction(ACTION_ALARM_WAKEUP);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		return pendingIntent;
	}

	protected PendingIntent getPendingSelfIntent(Context context,
			int appWidgetId, String ACTION_ALARM_WAKEUP) {
		Intent intent = new Intent(context, getClass());
		intent.setAction(ACTION_ALARM_WAKEUP);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		return pendingIntent;
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		String myAppWidgetIds = SettingSP.getAppWidgetIds(context);

		// For example, with stored ",12,,34,", deleting 12 removes ",12," and leaves ",34,".
		for (int i : appWidgetIds) {
			myAppWidgetIds = myAppWidgetIds.replace("," + i + ",", "");
		}

		SettingSP.setAppWidgetIds(context, myAppWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// PendingIntent matching ignores extras, so id 0 still finds the alarm armed through
		// getPendingSelfIntent for any widget.
		am.cancel(getPendingSelfIntent(context, 0, SYNC_CLICKED));
	}

	@Override
	public void onEnabled(Context context) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (SYNC_CLICKED.equals(intent.getAction())) {
			AppWidgetConfig awc = new AppWidgetConfig();
			// The list is read and the widgets updated once the fetch has stored its answer.
			awc.update(context, new LoadNetworkEnd() {
				@Override
				public void loadEnd() {
					// Reloading before drawing matters because getTime and the factory both read
					// listData.
					getListData(context);
					String wids = SettingSP.getAppWidgetIds(context);
					// Splitting ",12,,34," on ",," gives ",12" and "34,"; leftover commas are
					// stripped before parsing. Ids that fail to parse are skipped.
					String[] myWids = wids.split(",,");
					for (int i = 0; i < myWids.length; i++) {
						try {
							updateWidgetListView(context, Integer.valueOf(myWids[i]
									.replace(",", "")));
						} catch (Exception e) {
						}

					}
				}
			});

		}
		if (TO_HQ_DETAIL.equals(intent.getAction())) {
			// -1 is the default when no position extra arrived, and such broadcasts are ignored. A
			// position past the end of the list, as after it was cleared, shows a toast instead.
			int position = intent.getIntExtra("position", -1);
			if (position > -1) {
				if (listData != null && listData.size() > position) {
					SettingSP.setAppWidgetClick(context, true);
					toHQDetailsIntent(context, listData.get(position));
				} else {
					MyApplication.setToast("请先刷新当前数据");
				}
			}

		}

		if (OPEN_APP.equals(intent.getAction())) {
			SettingSP.setAppWidgetClick(context, true);
			// When MainA is in the foreground it is started directly by class name; otherwise the
			// package's launcher intent starts the app. Both need FLAG_ACTIVITY_NEW_TASK because
			// the context here is a receiver, not an activity.
			if (IntentStartA.isForeground(context,
					"net.bralaro.goldprice.m100.ui.MainA")) {
				Intent toIntent = new Intent();
				toIntent.setClassName("net.bralaro.goldprice",
						"net.bralaro.goldprice.m100.ui.MainA");
				toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toIntent);
			} else {
				String packageName = "net.bralaro.goldprice";
				Intent it = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// The list is loaded before any widget is drawn, so the bottom time and the row count
		// reflect the stored data.
		getListData(context);
		int i = appWidgetIds.length;
		String myAppWidgetIds = SettingSP.getAppWidgetIds(context);

		for (int y = 0; y < i; y++) {
			updateWidgetListView(context, appWidgetIds[y]);
			// For example, stored "" with ids {12, 34} yields ",12,,34,"; an id already present is
			// not appended again.
			String wid = "," + appWidgetIds[y] + ",";
			if (!myAppWidgetIds.contains(wid)) {
				myAppWidgetIds += wid;
			}
		}

		SettingSP.setAppWidgetIds(context, myAppWidgetIds);

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * Copies the row's fields into extras for the detail screen and starts it in a fresh task with
	 * NEW_TASK and CLEAR_TASK. Any exception, such as a missing activity, is swallowed.
	 */
	protected void toHQDetailsIntent(Context activity, PriceData priceData) {
		try {
			Intent intent = new Intent();
			intent.setClassName("net.bralaro.goldprice",
					"net.bralaro.goldprice.m122.ui.MarketDrawA");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("come4", "notification");
			intent.putExtra("flag", "hq");
			intent.putExtra("code", priceData.getPrice_code());
			intent.putExtra("name", priceData.getPrice_name());
			intent.putExtra("selected", priceData.getPrice_excode());
			intent.putExtra("ex", priceData.getPrice_excode());
			intent.putExtra("ex_name",
					PriceLoopExName.getExName(activity,
							priceData.getPrice_excode()));
			intent.putExtra("decimal", priceData.getPrice_Decimal());
			intent.putExtra("last", priceData.getPrice_last());
			intent.putExtra("open", priceData.getPrice_open());
			intent.putExtra("high", priceData.getPrice_high());
			intent.putExtra("low", priceData.getPrice_low());
			intent.putExtra("lastclose", priceData.getPrice_lastclose());
			intent.putExtra("updown", priceData.getPrice_updown());
			intent.putExtra("updownrate", priceData.getPrice_updownrate());
			intent.putExtra("time", priceData.getPrice_quotetime());
			intent.putExtra("p_start", priceData.getP_start());
			intent.putExtra("p_middle", priceData.getP_middle());
			intent.putExtra("p_end", priceData.getP_end());
			intent.putExtra("p_draw", priceData.getP_draw());
			intent.putExtra("come4", "notification");
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public void updateWidget(Context context, int appWidgetId,
			RemoteViews views) {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		// notifyAppWidgetViewDataChanged makes the factory run onDataSetChanged and then call
		// getCount and getViewAt again, which is how a reloaded listData reaches the rows.
		appWidgetManager.updateAppWidget(appWidgetId, views);
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,
				R.id.wiget_custom_list);
	}
}
