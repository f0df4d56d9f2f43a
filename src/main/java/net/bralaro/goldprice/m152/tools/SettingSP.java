/*
 * Stores and reads the app's user settings as individual SharedPreferences entries through static
 * getter and setter pairs, with no state held in the class. Most entries live in the private file
 * "goldprice_tlogin_config". The entries from the last-selected quote option onward use a separate
 * file, "tlogin_config", so keys there are not visible through the first file. Each getter passes
 * its default to the SharedPreferences call, so callers get that default until the matching setter
 * has run. Each setter commits with apply(), which updates the in-memory copy at once and writes
 * to disk in the background. A key must always be read and written with the same type: calling
 * getBoolean on a key that holds an int throws ClassCastException.
 */
package net.bralaro.goldprice.m152.tools;

import android.app.Activity;
import android.content.Context;

/**
 * 保存APP设置的数值
 */
public class SettingSP {
    // 始终使用夜间模式
    public static boolean isNightMode(Context context) {
		return true;
	}

    /**
     * Stores the dark-mode choice and then raises both change flags through setNightModeChange, so
     * code that polls isNightModeChangeList or isNightModeChangeInfo can tell a switch happened;
     * those flags stay true until something sets them back to false.
     */
    public static void setNightMode(Context context, boolean value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().putBoolean("settings_dark_mode", value).apply();
        setNightModeChange(context, true);
    }

	/**
	 * Reads the list-side change flag; it is false until setNightMode or setNightModeChange writes
	 * it.
	 */
	public static boolean isNightModeChangeList(Context context) {
		return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getBoolean("settings_dark_mode_change_list", false);
	}

	public static void setNightModeChangeList(Context context, boolean value) {
		context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
				putBoolean("settings_dark_mode_change_list", value).apply();
	}

	/**
	 * Reads the info-side change flag, a key independent of the list flag, so clearing one leaves
	 * the other set.
	 */
	public static boolean isNightModeChangeInfo(Context context) {
		return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getBoolean("settings_dark_mode_change_info", false);
	}

	public static void setNightModeChangeInfo(Context context, boolean value) {
		context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
				putBoolean("settings_dark_mode_change_info", value).apply();
	}

	/**
	 * Writes the two flags through two separate editors, so they are updated one after the other
	 * rather than in a single transaction.
	 */
	public static void setNightModeChange(Context context, boolean value) {
		setNightModeChangeList(context, value);
		setNightModeChangeInfo(context, value);
	}

	public static int getPriceInfoClickEvent(Context context) {
		return 1;
	}

    public static void setPriceInfoClickEvent(Context context, int value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putInt("settings_price_info_click_event", value).apply();
    }

    /**
     * Returns 0 when no prompt mode has been stored; the int's meaning is left to callers.
     */
    public static int getPriceUdpPromptMode(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getInt("settings_price_udp_prompt_mode", 0);
    }

    public static void setPriceUdpPromptMode(Context context, int value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putInt("settings_price_udp_prompt_mode", value).apply();
    }

    /**
     * Defaults to true, so with nothing stored SettingUtils.setKeepScreenOn adds
     * FLAG_KEEP_SCREEN_ON to the window.
     */
    public static boolean isAppKeepScreenOn(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getBoolean("switch_app_keep_screen_on", true);
    }

    /**
     * Defaults to true and is stored independently of the Wi-Fi-only flag; how the two combine is
     * up to the caller.
     */
    public static boolean isNewsPic(Context context){
        return context.getSharedPreferences("goldprice_tlogin_config",Activity.MODE_PRIVATE).getBoolean("switch_news_pic", true);
    }

    public static void setNewsPic(Context context,boolean isShow){
        context.getSharedPreferences("goldprice_tlogin_config",Activity.MODE_PRIVATE).edit().putBoolean("switch_news_pic",isShow).apply();
    }

    /**
     * Defaults to false, so unless changed this flag adds no Wi-Fi condition.
     */
    public static boolean isWifiPic(Context context){
        return context.getSharedPreferences("goldprice_tlogin_config",Activity.MODE_PRIVATE).getBoolean("switch_only_wifi_pic",false);
    }

    public static void setWifiPic(Context context,boolean isShow){
        context.getSharedPreferences("goldprice_tlogin_config",Activity.MODE_PRIVATE).edit().putBoolean("switch_only_wifi_pic",isShow).apply();
    }

    /**
     * Returns 0 when no chart mode has been stored.
     */
    public static int getPriceTimeChartMode(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getInt("settings_price_time_chart_mode", 0);
    }

    public static void setPriceTimeChartMode(Context context, int value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putInt("settings_price_time_chart_mode", value).apply();
    }

    /**
     * Returns false until setAppWidgetClick stores true.
     */
    public static boolean isAppWidgetClick(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getBoolean("sp_app_widget_click", false);
    }

    public static void setAppWidgetClick(Context context, boolean value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putBoolean("sp_app_widget_click", value).apply();
    }

    /**
     * Returns an empty string when nothing has been stored, so callers must handle "" as well as
     * real data.
     */
    public static String getAppWidgetData(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getString("sp_app_widget_str", "");
    }

    public static void setAppWidgetData(Context context, String value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putString("sp_app_widget_str", value).apply();
    }

    /**
     * When nothing is stored the result is the non-empty string "-1,", not "", so an emptiness
     * check cannot tell it apart from a stored list.
     */
    public static String getAppWidgetIds(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getString("app_widget_ids", "-1,");
    }

    public static void setAppWidgetIds(Context context, String value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putString("app_widget_ids", value).apply();
    }

    /**
     * The setter stores any string without checking it, so a getter result is either
     * "refresh_non_auto" or whatever string was last written.
     */
    public static String getAppWidgetRefresh(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getString("app_widget_refresh", "refresh_non_auto");
    }

    public static void setAppWidgetRefresh(Context context, String value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putString("app_widget_refresh", value).apply();
    }

    /**
     * Global notification switch under the plain key "notifyswitch"; the per-symbol switches use
     * "notifyswitch_" plus a symbol, so the two never collide.
     */
    public static boolean getNotifyAllswitch(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getBoolean("notifyswitch", true);
    }

    public static void setNotifyAllswitch(Context context, boolean value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putBoolean("notifyswitch", value).apply();
    }

    /**
     * Boolean sound flag, default true; a different key from the int-valued "alert_notifysounds"
     * read below.
     */
    public static boolean getAppNotifySounds(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getBoolean("app_notifysounds", true);
    }

    public static void setAppNotifySounds(Context context, boolean value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putBoolean("app_notifysounds", value).apply();
    }

    public static boolean getAppNotifyVibrate(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getBoolean("app_notifyvibrate", false);
    }

    /**
     * Int sound setting for alerts, 0 when unset, kept apart from the boolean app sound flag.
     */
    public static int getAlertNotifySounds(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getInt("alert_notifysounds", 0);
    }

    public static void setAlertNotifySounds(Context context, int value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putInt("alert_notifysounds", value).apply();
    }

    /**
     * The key is built by concatenation, for example symbol "AU" gives "notifyswitch_AU"; a null
     * symbol yields "notifyswitch_null" and an empty one "notifyswitch_", and any symbol never
     * written reads as true.
     */
    public static boolean getNotifyswitch(Context context, String synbol) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getBoolean("notifyswitch_" + synbol, true);
    }

    public static void setNotifyswitch(Context context, String synbol, boolean value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putBoolean("notifyswitch_" + synbol, value).apply();
    }

    /**
     * Int sound setting for live notifications, 0 when unset.
     */
    public static int getLive_NotifySounds(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getInt("live_notifysounds", 0);
    }

    public static void setLive_NotifySounds(Context context, int value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putInt("live_notifysounds", value).apply();
    }

    /**
     * Live vibration flag, false until set.
     */
    public static boolean getLive_NotifyVibrate(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getBoolean("live_notifyvibrate", false);
    }

    public static void setLive_NotifyVibrate(Context context, boolean value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putBoolean("live_notifyvibrate", value).apply();
    }

    /**
     * Returns the stored voice name as a string, or "xiaoyan" when nothing has been written.
     */
    public static String getLive_ReadVoice(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getString("live_readvoice", "xiaoyan");
    }

    public static void setLive_ReadVoice(Context context, String value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putString("live_readvoice", value).apply();
    }

    /**
     * Reads the same "live_global" key that setLiveNotifyGlobal writes, despite the different
     * method names; default false.
     */
    public static boolean isOpenLiveNotifyGlobal(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getBoolean("live_global", false);
    }

    public static void setLiveNotifyGlobal(Context context, boolean value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putBoolean("live_global", value).apply();
    }

    /**
     * Int size with default 2, separate from the float theme size below.
     */
    public static int getWebviewTextSize(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getInt("webviewtextsize", 2);
    }

    public static void setWebviewTextSize(Context context, int size) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putInt("webviewtextsize", size).apply();
    }

    /**
     * The int literal 1 is widened to 1.0f as the default for this float entry.
     */
    public static float getThemeTextSize(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getFloat("theme_text_size", 1);
    }

    public static void setThemeTextSize(Context context, float size) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putFloat("theme_text_size", size).apply();
    }

    /**
     * Returns an empty string when no entry has been selected yet.
     */
    public static String getSelectedUDP(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getString("hq_selected_udp", "");
    }

    public static void setSelectedUDP(Context context, String udp) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putString("hq_selected_udp", udp).apply();
    }

    /**
     * Stored as an int even though the key starts with "switch_", so it must be read with getInt;
     * default 1.
     */
    public static int getPriceFloatingWindow(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).getInt("switch_price_floating_window", 1);
    }

    public static void setPriceFloatingWindow(Context context, int value) {
        context.getSharedPreferences("goldprice_tlogin_config", Activity.MODE_PRIVATE).edit().
                putInt("switch_price_floating_window", value).apply();
    }

    /**
     * Uses the "tlogin_config" file rather than "goldprice_tlogin_config"; returns 0 when unset.
     */
    public static int getHQLastOption(Context context) {
        return context.getSharedPreferences("tlogin_config", Activity.MODE_PRIVATE).getInt("hq_last_radioGroup_option1", 0);
    }

    public static void setHQLastOption(Context context, int value) {
        context.getSharedPreferences("tlogin_config", Activity.MODE_PRIVATE).edit().
                putInt("hq_last_radioGroup_option1", value).apply();
    }

    public static boolean getHQIsDetail(Context context) {
		return false;
    }

    /**
     * Writes the detail flag into "tlogin_config" under "hq_last_radioGroup_isDetail".
     */
    public static void setHQIsDetail(Context context, boolean isDetail) {
        context.getSharedPreferences("tlogin_config", Activity.MODE_PRIVATE).edit().
                putBoolean("hq_last_radioGroup_isDetail", isDetail).apply();
    }
    /**
     * Read from "tlogin_config"; returns "" when no code has been saved.
     */
    public static String getMyPaijiaCode(Context context){
        return context.getSharedPreferences("tlogin_config",Activity.MODE_PRIVATE).getString("my_paijia_code","");
    }
    public static void setMyPaijiaCode(Context context,String paijiaCode){
        context.getSharedPreferences("tlogin_config",Activity.MODE_PRIVATE).edit().putString("my_paijia_code",paijiaCode).apply();
    }

    /**
     * Read from "tlogin_config" under the key "uer_keywords_version"; returns "" when unset.
     */
    public static String getUerKeysVersion(Context context){
        return context.getSharedPreferences("tlogin_config",Activity.MODE_PRIVATE).getString("uer_keywords_version","");
    }
    public static void setUerKeysVersion(Context context,String version){
        context.getSharedPreferences("tlogin_config",Activity.MODE_PRIVATE).edit().putString("uer_keywords_version",version).apply();
    }
}
