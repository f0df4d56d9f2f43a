/*
 * Keeps small flags and counters in the private preferences file "goldprice_tlogin_config".
 * Intro-shown flags are keyed by the fixed intro version from getIntroVersion, so changing that
 * string makes every flag read false again. Rating-prompt state (given star, last prompt date,
 * open count) is keyed by the app version name from ApkTools, so a new version name starts from
 * the defaults. Each setter writes with apply(), which saves in the background.
 */
package net.bralaro.goldprice.m100.data;

import android.content.Context;
import android.content.SharedPreferences;

import net.bralaro.goldprice.m000.version.ApkTools;

public class Config100SP {

    /**
     * 获取指定key的值
     *
     * @param context   上下文
     * @param key       键值，实际存储的键为 引导页版本 + _ + key
     */
    public static boolean isShownIntro(Context context, String key) {
        SharedPreferences read = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        // For key "firstopen" the stored key is "301_firstopen"; a missing key reads as false.
        return read.getBoolean(getIntroVersion() + "_" + key, false);
    }

    public static void setShowIntro(Context context, String key, boolean value) {
        SharedPreferences read = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        read.edit().putBoolean(getIntroVersion() + "_" + key, value).apply();
    }

    public static boolean hasGivenStar(Context context) {
        String versionName = ApkTools.getVersionName(context);
        SharedPreferences read = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        // The version name and suffix are joined with no separator, e.g. version name "2.0" gives
        // "2.0app_give_star".
        return read.getBoolean(versionName + "app_give_star", false);
    }

    public static void setGiveStar(Context context, boolean value) {
        String versionName = ApkTools.getVersionName(context);
        SharedPreferences read = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        read.edit().putBoolean(versionName + "app_give_star", value).apply();
    }

    public static long getLastGiveStarDate(Context context) {
        String versionName = ApkTools.getVersionName(context);
        SharedPreferences read = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        // Defaults to 1, not 0, when no date has been saved for this version name.
        return read.getLong(versionName + "app_givestar_date", 1);
    }

    public static void setGiveStarDate(Context context, long value) {
        String versionName = ApkTools.getVersionName(context);
        SharedPreferences read = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        read.edit().putLong(versionName + "app_givestar_date", value).apply();
    }

    public static String getIntroVersion() {
        // Prefix for every intro flag key; a different value orphans flags saved under the old
        // prefix.
        return "301";
    }

    public static int getOpenTimes(Context context) {
        String versionName = ApkTools.getVersionName(context);
        SharedPreferences read = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        // Reads as 1 when never written for the current version name.
        return read.getInt(versionName + "app_open_times", 1);
    }

    public static void setOpenTimes(Context context, int value) {
        String versionName = ApkTools.getVersionName(context);
        SharedPreferences read = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        read.edit().putInt(versionName + "app_open_times", value).apply();
    }
}
