/*
 * Static helpers that build Intents or Bundles and start screens: activities by class or class
 * name, in-app web views, the external browser, share dialogs, image and news detail pages, the
 * market chart page, the app store, the dialer and app settings. Many overloads only forward to a
 * fuller one, so the extras are set in one place. It also checks whether the app or a named
 * activity is on top of the running task. It shows settings prompts and a one-time overlay whose
 * shown flag is kept through Config100SP. Three helpers cast the Context to Activity.
 */
package net.bralaro.goldprice.m000.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.interfaces.BrowserRefreshListener;
import net.bralaro.goldprice.m002.ui.ShareConfig;
import net.bralaro.goldprice.m100.data.Config100SP;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.bean.PriceInfoListData;
import net.bralaro.goldprice.m122.ui.MarketDrawA;
import net.bralaro.goldprice.m131.ui.ImageDetailZoomA;
import net.bralaro.goldprice.m131.ui.InfoDetailA;

/**
 * 页面启动工具
 * 
 *
 */
public class IntentStartA {

	/**
	 * 通过类名启动Activity
	 *
	 * @param cxt
	 * @param bundle
	 * @param className
	 */
	public static void toA(Context cxt, Bundle bundle, Class className, int requestCode) {
		// cxt must be an Activity because the result is delivered to it through
		// startActivityForResult; any other Context type throws ClassCastException at the cast.
		Intent intent = new Intent(cxt, className);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		((Activity) cxt).startActivityForResult(intent, requestCode);
	}

	/**
	 * 通过类名启动Activity
	 *
	 * @param cxt
	 * @param className
	 */
	public static void toA(Context cxt, Class className) {
		Intent intent = new Intent(cxt, className);
		// No FLAG_ACTIVITY_NEW_TASK is set, so cxt is expected to be an Activity.
		cxt.startActivity(intent);
	}

	/**
	 * 启动Intent
	 * 
	 * @param context
	 * @param intent
	 * @param className
	 */
	public static void toA(Context context, Intent intent, String className) {
		// Starts the given intent as is; className plays no part.
		context.startActivity(intent);
	}

	/**
	 * 启动Activity
	 * 
	 * @param context
	 * @param className
	 */
	public static void toA(Context context, Bundle bundle, String className) {
		// className must be non-null since trim is called on it, and a blank name starts nothing.
		// The name is resolved in the caller's package through setClassName(context, ...).
		if (!TextUtils.isEmpty(className.trim())) {
			Intent intent = new Intent();
			intent.setClassName(context, className);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			context.startActivity(intent);
		}
	}

	// ---------------------------------------------------
	// 启动相关
	// ---------------------------------------------------
	/**
	 * 通过类名启动Activity
	 * 
	 * @param cxt
	 * @param className
	 */
	public static void toA(Context cxt, String className, Class actClass) {
		// className plays no part; actClass alone picks the target.
		Intent i = new Intent(cxt, actClass);
		cxt.startActivity(i);
	}

	/**
	 * 通过类名启动Activity，并且含有Bundle数据
	 * 
	 * @param cxt
	 * @param className
	 * @param bundle
	 */
	public static void toA(Context cxt, String className, Bundle bundle, Class actClass) {
		Intent myIntent = new Intent(cxt, actClass);
		if (bundle != null) {
			myIntent.putExtras(bundle);
		}
		cxt.startActivity(myIntent);
	}

	/**
	 * 通过类名启动Activity，并且含有Bundle数据
	 * 
	 * @param cxt
	 * @param bundle
	 */
	public static void toA(Context cxt, Bundle bundle, Class actClass) {
		Intent myIntent = new Intent(cxt, actClass);
		if (bundle != null) {
			myIntent.putExtras(bundle);
		}
		cxt.startActivity(myIntent);
	}

	/**
	 * opent wap net link.
	 * 
	 * @param cxt
	 * @param url
	 */
	public static void toWebView(Context cxt, String flag, String url, String title) {
		// flag is not passed on; this behaves like the three-argument toWebView.
		WebViewUtils.open(cxt, url, title);
	}

	public static void toWebViewAD(Context cxt, String title, String url) {
		// An empty flag and open mode "0" route to the in-app ad view.
		toWebViewAD(cxt, "", title, url, "0");
	}

	/**
	 * 广告
	 * 
	 * @param cxt   context
	 * @param title 标题
	 * @param url   地址
	 * @param opne  0内嵌，1外部浏览器
	 */
	public static void toWebViewAD(Context cxt, String flag, String title, String url, String opne) {
		// Only the exact string "1" opens the external browser; null, "0" or any other value uses
		// the in-app view, and TextUtils.equals accepts null.
		if (TextUtils.equals("1", opne)) {
			toBrowserView(cxt, flag, url);
		} else {
			WebViewUtils.openAD(cxt, flag, title, url);
		}
	}

	// ---------------------------------------------------
	// opent wap net link.
	// ---------------------------------------------------
	public static void toWebView(Context cxt, String url, String title) {
		WebViewUtils.open(cxt, url, title);
	}

	public static void toWebViewb(Context cxt, String flag, String url, String title) {
		// flag is dropped here as well.
		WebViewUtils.openb(cxt, url, title);
	}

	public static void toWebViewb(Context cxt, String url, String title) {
		WebViewUtils.openb(cxt, url, title);
	}

	public static void toBrowserView(Context context, String url) {
		// Forwards with a null flag, which the target method does not read.
		toBrowserView(context, null, url);
	}

	/**
	 * 启动手机默认浏览器
	 * 
	 * @param url
	 */
	public static void toBrowserView(Context context, String fromFlag, String url) {
		// Only http: and https: links start a view; an empty url or another scheme does nothing.
		// If no app handles ACTION_VIEW, startActivity throws and nothing here catches it.
		if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		}
	}

	// ---------------------------------------------------
	// 分享
	// ---------------------------------------------------
	/**
	 * 直接分享到指定平台
	 * 
	 * @param cxt              content
	 * @param flg              分享标记
	 * @param mSharedTitle     分享标题
	 * @param mSharedTargetUrl 分享链接
	 * @param sharePlatform    分享平台
	 */
	public static void share(Context cxt, int flg, String mSharedTitle, String mSharedTargetUrl, String sharePlatform) {
		// Uses no refresh listener, and passes sharePlatform to directShare instead of calling
		// show().
		ShareConfig mShareConfig = new ShareConfig(cxt, flg, mSharedTitle, null);
		// 原网页地址加上&share=android或?share=android
		String target = mSharedTargetUrl;
		// The marker is appended before sharing: "a/p?id=3" becomes "a/p?id=3&share=android" and
		// "a/p" becomes "a/p?share=android". A URL already containing "&share=android" is
		// unchanged. The URL must not be null.
		if (!target.contains("&share=android")) {
			if (target.contains("?")) {
				target += "&share=android";
			} else {
				target += "?share=android";
			}
		}
		mShareConfig.setWebpageUrl(target);
		// The image path is cleared and the image url set to "0", the same value the listener
		// overloads pass when there is no image.
		mShareConfig.setImg_savepath(null);
		mShareConfig.setImg_url("0");
		mShareConfig.directShare(sharePlatform);
	}

	public static void share(Context cxt, int flg, String mSharedTitle, String mSharedTargetUrl,
			BrowserRefreshListener browserRefreshListener) {
		// This overload passes the URL on without the share marker, unlike the isDetail overload
		// below.
		share(cxt, false, flg, mSharedTitle, mSharedTargetUrl, "0", null, browserRefreshListener);
	}

	public static void share(Context cxt, boolean isDetail, int flg, String mSharedTitle, String mSharedTargetUrl,
			BrowserRefreshListener browserRefreshListener) {
		// Same marker logic as the direct share above, then forwards with image "0" and no save
		// path.
		String target = mSharedTargetUrl;
		if (!target.contains("&share=android")) {
			if (target.contains("?")) {
				target += "&share=android";
			} else {
				target += "?share=android";
			}
		}
		share(cxt, isDetail, flg, mSharedTitle, target, "0", null, browserRefreshListener);
	}

	public static void share(Context cxt, int flg, String mSharedTitle, String mSharedTargetUrl, String mShareImageUrl,
			BrowserRefreshListener browserRefreshListener) {
		// Forwards with a null image save path.
		share(cxt, flg, mSharedTitle, mSharedTargetUrl, mShareImageUrl, null, browserRefreshListener);
	}

	/**
	 * 分享设置
	 * 
	 * @param cxt                 content
	 * @param flg                 分享标记
	 * @param mSharedTitle        分享标题
	 * @param mSharedTargetUrl    分享链接
	 * @param mShareImageUrl      分享图片地址
	 * @param mShareImageSavePath 分享图片SD卡保存地址
	 * @param browserRefreshListener 页面刷新监听
	 */
	public static void share(Context cxt, int flg, String mSharedTitle, String mSharedTargetUrl, String mShareImageUrl,
			String mShareImageSavePath, BrowserRefreshListener browserRefreshListener) {
		share(cxt, false, flg, mSharedTitle, mSharedTargetUrl, mShareImageUrl, mShareImageSavePath,
				browserRefreshListener);
	}

	public static void share(Context cxt, boolean isDetail, int flg, String mSharedTitle, String mSharedTargetUrl,
			String mShareImageUrl, final String mShareImageSavePath, BrowserRefreshListener browserRefreshListener) {
		// Every share overload except the direct one ends here; the listener goes into
		// ShareConfig, and show() is called rather than directShare.
		ShareConfig mShareConfig = new ShareConfig(cxt, flg, mSharedTitle, browserRefreshListener);
		mShareConfig.setWebpageUrl(mSharedTargetUrl);
		mShareConfig.setImg_url(mShareImageUrl);
		mShareConfig.setImg_savepath(mShareImageSavePath);
		mShareConfig.show();
	}

	// ---------------------------------------------------
	// 图片打开相关
	// ---------------------------------------------------
	/**
	 * 返回图片详情的intent参数
	 * 
	 * @param values Strings (多少段随意)
	 */
	public static Bundle getToImageA(String... values) {
		Bundle b = new Bundle();
		// There is no break until case 1, so n values fill the first n keys. Four values set
		// come4, image_zoom_url, image_zoom_title and image_zoom_url_array; two set only come4 and
		// image_zoom_url. Zero or more than four values give an empty Bundle.
		switch (values.length) {
		case 4:
			b.putString("image_zoom_url_array", values[3]);
		case 3:
			b.putString("image_zoom_title", values[2]);
		case 2:
			b.putString("image_zoom_url", values[1]);
		case 1:
			b.putString("come4", values[0]);
			break;
		default:
			break;
		}
		return b;
	}

	/**
	 * 打开图片详情 (多少段随意)
	 * 
	 * @param cxt
	 * @param values Strings (多少段随意)
	 */
	public static void toImageA(Context cxt, String... values) {
		Intent intent = new Intent(cxt, ImageDetailZoomA.class);
		// Same key mapping as getToImageA, written out per case; more than four values start the
		// activity with no extras.
		switch (values.length) {
		case 4:
			intent.putExtra("come4", values[0]);
			intent.putExtra("image_zoom_url", values[1]);
			intent.putExtra("image_zoom_title", values[2]);
			intent.putExtra("image_zoom_url_array", values[3]);
			break;
		case 3:
			intent.putExtra("come4", values[0]);
			intent.putExtra("image_zoom_url", values[1]);
			intent.putExtra("image_zoom_title", values[2]);
			break;
		case 2:
			intent.putExtra("come4", values[0]);
			intent.putExtra("image_zoom_url", values[1]);
			break;
		case 1:
			intent.putExtra("come4", values[0]);
			break;
		default:
			break;
		}
		cxt.startActivity(intent);
	}

	/**
	 * 打开图片详情 (多少段随意)
	 * 
	 * @param cxt
	 * @param values Strings (多少段随意)
	 */
	public static void toImageA(Context cxt, int theme, String... values) {
		Intent intent = new Intent(cxt, ImageDetailZoomA.class);
		Bundle b = getToImageA(values);
		// theme is added next to the image keys, so ImageDetailZoomA receives both.
		b.putInt("theme", theme);
		intent.putExtras(b);
		cxt.startActivity(intent);
	}

	/**
	 * 打开资讯详情 (多少段随意)
	 * 
	 * @param cxt
	 * @param values Strings (多少段随意)
	 */
	public static void toNewsDetail(Context cxt, String... values) {
		Intent intent = new Intent(cxt, InfoDetailA.class);
		// The cases fall through down to case 1. Seven values set pid, come4, news_column,
		// news_image, news_time, news_title and news_id. Three values set only news_time,
		// news_title and news_id from values[2] down to values[0]. None or more than seven values
		// start InfoDetailA with no extras.
		switch (values.length) {
		case 7:
			intent.putExtra("pid", values[6]);
		case 6:
			intent.putExtra("come4", values[5]);
		case 5:
			intent.putExtra("news_column", values[4]);
		case 4:
			intent.putExtra("news_image", values[3]);
		case 3:
			intent.putExtra("news_time", values[2]);
		case 2:
			intent.putExtra("news_title", values[1]);
		case 1:
			intent.putExtra("news_id", values[0]);
			break;
		default:
			break;
		}
		cxt.startActivity(intent);
	}

	// ---------------------------------------------------
	// 首页走势图相关
	// ---------------------------------------------------
	/**
	 * 首页走势图进入的参数
	 * 
	 * @return Intent
	 */
	public static Intent getPriceInfo(Context cxt, String flag, String come4, String controller, String selected, String exCode,
			String ex_name, int checkPosition, List<PriceData> mIntentListData) {
		Intent mIntent = new Intent(cxt, MarketDrawA.class);
		// Only builds the intent; toPriceInfo below is what starts it.
		mIntent.putExtras(setPriceInfoData(flag, come4, controller, selected, exCode, ex_name, checkPosition, mIntentListData));
		return mIntent;
	}

	/**
	 * 设置首页走势图进入的参数
	 * 
	 * @return Bundle
	 */
	public static Bundle setPriceInfoData(String flag, String come4, String controller, String selected, String exCode, String ex_name,
			int checkPosition, List<PriceData> mIntentListData) {
		Bundle mBundle = new Bundle();
		mBundle.putString("flag", flag);
		mBundle.putString("come4", come4);
		mBundle.putString("controller", controller);
		mBundle.putString("selected", selected);
		mBundle.putString("exCode", exCode);
		mBundle.putString("exName", ex_name);
		mBundle.putInt("checkPosition", checkPosition);
		// The list must be an ArrayList at runtime or this cast throws ClassCastException; a null
		// list is stored as null.
		mBundle.putParcelableArrayList("priceInfoListData", (ArrayList<? extends Parcelable>) mIntentListData);
		return mBundle;
	}

	/**
	 * 设置首页走势图进入的参数（静态）
	 */
	public static void setPriceInfoData2(String flag, String come4, String controller, String selected, String exCode, String ex_name,
			int checkPosition, List<PriceData> mIntentListData) {
		// Writes into the shared PriceInfoListData.instance instead of a Bundle, replacing
		// whatever the previous call stored; nothing is started here.
		PriceInfoListData priceInfoListData = PriceInfoListData.instance;
		priceInfoListData.setFlag(flag);
		priceInfoListData.setCome4(come4);
		priceInfoListData.setController(controller);
		priceInfoListData.setSelected(selected);
		priceInfoListData.setExCode(exCode);
		priceInfoListData.setExName(ex_name);
		priceInfoListData.setCheckPosition(checkPosition);
		priceInfoListData.setListData(mIntentListData);
	}

	public static void toPriceInfo(Context cxt, String flag, String come4, String controller, String selected, String exCode,
			String ex_name, int checkPosition, List<PriceData> mIntentListData) {
		cxt.startActivity(getPriceInfo(cxt, flag, come4, controller, selected, exCode, ex_name, checkPosition, mIntentListData));
	}

	public static void toPriceInfo(Context cxt, String flag, String code, String name, String selected, String ex, String ex_name,
			String decimal, String last, String open, String high, String low, String lastclose, String updown,
			String updownrate, String time, String p_start, String p_middle, String p_end, String p_draw) {
		// Mode 0 is MODE_PRIVATE. All "m121_land" entries are cleared before the chart opens;
		// apply clears the in-memory values at once and writes to disk in the background.
		SharedPreferences pref = cxt.getSharedPreferences("m121_land", 0);
		pref.edit().clear().apply();
		// Each value travels as its own string extra, not in the Bundle layout that
		// setPriceInfoData builds.
		Intent intent = new Intent(cxt, MarketDrawA.class);
		intent.putExtra("flag", flag);
		intent.putExtra("code", code);
		intent.putExtra("name", name);
		intent.putExtra("selected", selected);
		intent.putExtra("ex", ex);
		intent.putExtra("ex_name", ex_name);
		intent.putExtra("decimal", decimal);
		intent.putExtra("last", last);
		intent.putExtra("open", open);
		intent.putExtra("high", high);
		intent.putExtra("low", low);
		intent.putExtra("lastclose", lastclose);
		intent.putExtra("updown", updown);
		intent.putExtra("updownrate", updownrate);
		intent.putExtra("time", time);
		intent.putExtra("p_start", p_start);
		intent.putExtra("p_middle", p_middle);
		intent.putExtra("p_end", p_end);
		intent.putExtra("p_draw", p_draw);
		cxt.startActivity(intent);
	}

	// ---------------------------------------------------
	// 常用
	// ---------------------------------------------------
	/**
	 * 给应用点个赞
	 * 
	 * @param cxt   context
	 * @param check 未使用
	 */
	public static void giveMeStar(Context cxt, boolean check) {
		// A market: URI for this package; when no store app can handle it, the start throws and a
		// toast is shown instead.
		Uri uri = Uri.parse("market://details?id=net.bralaro.goldprice");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			cxt.startActivity(intent);
		} catch (Exception e) {
			MyApplication.setToast("抱歉，设备上没有找到可以打分的软件");
		}
	}

	/**
	 * Go to Setting
	 * 
	 * @param cxt content
	 */
	public static void goToSet(Context cxt) {
		// Opens this app's page in system settings, chosen by the package: URI.
		Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		localIntent.setData(Uri.parse("package:" + cxt.getPackageName()));
		cxt.startActivity(localIntent);
	}

	/**
	 * 打开拨号界面
	 * 
	 * @param cxt   context
	 * @param phone 电话号码
	 */
	public static void toPhone(Context cxt, String phone) {
		// ACTION_DIAL only fills in the dialer, so the user must still press call; a device with
		// no dialer throws, and the catch below shows a toast.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phone));
		try {
			cxt.startActivity(intent);
		} catch (Exception e) {
			MyApplication.setToast("(｡•ˇ‸ˇ•｡) 您的设备貌似不能打电话...");
		}
	}

	// ---------------------------------------------------
	// 启动app相关
	// ---------------------------------------------------
	/**
	 * 启动app
	 * 
	 * @param cxt context
	 */
	public static void openAPP(Context cxt) {
		// Returns null when the package has no launcher activity, and then nothing starts.
		Intent mLaunchIntent = cxt.getPackageManager().getLaunchIntentForPackage(cxt.getPackageName());
		if (mLaunchIntent != null) {
			// setFlags replaces any flags the launch intent had with NEW_TASK alone, which lets a
			// non-Activity context start it.
			mLaunchIntent.setPackage(null);
			mLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			cxt.startActivity(mLaunchIntent);
		}
	}

	/**
	 * 判断当前应用程序处于前台
	 */
	@SuppressWarnings("deprecation")
	public static boolean isRunningForeground(Context cxt) {
		// Looks only at the top task; returns false when no task is reported or its top package
		// name is empty.
		String packageName = "";
		ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return false;
		}
		ComponentName componentInfo = tasks.get(0).topActivity;
		packageName = componentInfo.getPackageName();
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		return packageName.equals(cxt.getPackageName());
	}

	/**
	 * 判断当前Activity处于前台
	 */
	@SuppressWarnings("deprecation")
	public static boolean isForeground(Context cxt, String className) {
		// Compares the fully qualified class name of the top activity in the first task; a null
		// context or an empty name returns false.
		if (cxt == null || TextUtils.isEmpty(className)) {
			return false;
		}
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if (className.equals(cpn.getClassName())) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------
	// 提示信息相关
	// ---------------------------------------------------
	/**
	 * 提示用户开启通知，取消时关闭当前页面
	 * 
	 * @param cxt con
	 */
	public static void showDialogToSettings(final Context cxt) {
		// The later setCancelable(true) overrides the earlier false, so a back press dismisses the
		// dialog without finishing the activity. Only the cancel button finishes it, which needs
		// cxt to be an Activity.
		new AlertDialog.Builder(cxt)
				.setTitle("提示").setMessage("　　请前往系统设置开启本应用通知").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						goToSet(cxt);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						((Activity) cxt).finish();
					}
				}).setCancelable(true).create().show();
	}

	/**
	 * 提示用户开启通知
	 * 
	 * @param cxt con
	 */
	public static void showDialogToSettings1(final Context cxt) {
		// Same dialog as showDialogToSettings, except that cancel only closes it.
		new AlertDialog.Builder(cxt)
				.setTitle("提示").setMessage("　　请前往系统设置开启本应用通知").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						goToSet(cxt);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setCancelable(true).create().show();
	}

	/**
	 * 提示窗口
	 * 
	 * @param cxt     content
	 * @param keyname SP key
	 * @param layout  提示背景图资源ID
	 */
	public static void checkIntro(final Context cxt, final String keyname, int layout) {
		// The overlay shows once per keyname. The flag is stored only when the user taps the
		// overlay, so an overlay that failed to add or was never tapped appears again on the next
		// call.
		if (!Config100SP.isShownIntro(cxt, keyname)) {
			int height;
			int width;
			int statusHeight;
			WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams lp;
			Display display = wm.getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();

			lp = new WindowManager.LayoutParams();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			// These flags are replaced by the later flags assignment below.
			lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			lp.width = width;

			Rect frame = new Rect();
			((Activity) cxt).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// frame.top, the top of the window's visible frame, serves as the status bar height;
			// cxt must be an Activity for this cast.
			statusHeight = frame.top;

			// Build.VERSION.SDK is a string parsed with getInt. Below 20, and for keys other than
			// "intro_home", the height adds the status bar height; otherwise it keeps the
			// MATCH_PARENT default from the LayoutParams constructor.
			if (FormatUtils.getInt(Build.VERSION.SDK) < 20 && !"intro_home".equals(keyname)) {
				lp.height = height + statusHeight;
			}

			lp.format = PixelFormat.RGBA_8888;
			// NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the view reach
			// the window behind; the earlier FLAG_LAYOUT_IN_SCREEN is not kept.
			lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			final TextView v = new TextView(cxt);
			// The TextView serves only to show the drawable whose id is passed as layout.
			v.setBackground(cxt.getResources().getDrawable(layout));
			v.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The v parameter is the tapped overlay itself; it is removed first, then the
					// shown flag is stored.
					wm.removeView(v);
					Config100SP.setShowIntro(cxt, keyname, true);
				}
			});
			try {
				// A failed add is swallowed, and the flag stays unset.
				wm.addView(v, lp); // 窗口出现，添加到窗口管理器
			} catch (Exception e) {
			}
		}
	}
}
