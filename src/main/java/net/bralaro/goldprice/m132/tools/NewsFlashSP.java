/*
 * Keeps news-flash data in SharedPreferences: the non-farm period list and the ids of read news.
 * Both are stored as single comma-joined strings. The period string is split on read, and a read
 * id is appended only when OrderUtil.isContains does not already find it.
 */
package net.bralaro.goldprice.m132.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.bralaro.goldprice.m131.tools.OrderUtil;

public class NewsFlashSP {
    public static final String NEWS_FLASH_FLAG_SP = "goldprice_news_flash_config";
    public static final String NON_FARM_PERIOD = "non_farm_period";	//非农周期
    private static final String READED_NEWSID_SP = "goldprice_prefs_read_news";
    private static final String READED_NEWSID_BY_LIST = "read_news_id";

    public static String[] getNonFarmPeriod(Context mContext) {
    	String NonFarm = mContext.getSharedPreferences(NEWS_FLASH_FLAG_SP, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString(NON_FARM_PERIOD, "");
    	// An unset value is stored as empty, and splitting that returns a one-element array
    	// holding an empty string, not an empty array.
    	return NonFarm.split(",");
	}

	/**
     * 保存非农周期
     */
    public static void setNonFarmPeriod(Context mContext, String nonFarmPeriod) {
    		// The multi-process flag makes other processes reload this file instead of keeping a
    		// stale cached copy.
    		SharedPreferences.Editor editor = mContext.getSharedPreferences(NEWS_FLASH_FLAG_SP, Context.MODE_PRIVATE
				| Context.MODE_MULTI_PROCESS).edit();
		editor.putString(NON_FARM_PERIOD, nonFarmPeriod);
		// commit writes synchronously here, unlike the apply used for read ids.
		editor.commit();
	}

	public static void recordReadedNewsid(Context context, String readedNewsid){
		// A null or empty id is ignored, so no empty entries are stored.
		if (TextUtils.isEmpty(readedNewsid)) {
			return;
		}
		SharedPreferences mSP = context.getSharedPreferences(READED_NEWSID_SP, Context.MODE_PRIVATE);
		String readeds = mSP.getString(READED_NEWSID_BY_LIST, "");//读取
		if (!OrderUtil.isContains(readeds, readedNewsid)) {
			// The first id gets a leading comma: an empty value plus a gives ",a", and then b
			// gives ",a,b".
			readeds = readeds + "," + readedNewsid;
			mSP.edit().putString(READED_NEWSID_BY_LIST, readeds).apply();
		}
	}
}
