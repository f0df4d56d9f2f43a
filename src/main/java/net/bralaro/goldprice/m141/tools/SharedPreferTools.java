/*
 * Stores the calendar filter settings in the private preference file "goldprice_m141_calendar"
 * under three keys: "time_down" (descending flag, default false), "cal_filter_important" and
 * "cal_filter_countries" (comma-joined selections, default ',全部'). The single-key setters and the
 * combined setCalFilter and setCalOrder write the same keys, so whichever call runs last wins.
 */
package net.bralaro.goldprice.m141.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferTools
{
	// 设置日历筛选 升序 降序
	public static void setCalTimDown(Context context, boolean timeDownMode)
	{
		context.getSharedPreferences("goldprice_m141_calendar", Context.MODE_PRIVATE).edit().putBoolean("time_down", timeDownMode).apply();
	}

	public static boolean isCalTimDown(Context context)
	{
		return context.getSharedPreferences("goldprice_m141_calendar", Context.MODE_PRIVATE).getBoolean("time_down", false);
	}

	public static void setCalImportant(Context context, String important)
	{
		// Unlike the other setters this one uses commit, which writes synchronously on the calling
		// thread; its boolean result is discarded.
		context.getSharedPreferences("goldprice_m141_calendar", Context.MODE_PRIVATE).edit().putString("cal_filter_important", important).commit();
	}

	public static String getCalImportant(Context context)
	{
		return context.getSharedPreferences("goldprice_m141_calendar", Context.MODE_PRIVATE).getString("cal_filter_important", ",全部");
	}

	public static void setCalFilterCountry(Context context, String selCountries)
	{
		context.getSharedPreferences("goldprice_m141_calendar", Context.MODE_PRIVATE).edit().putString("cal_filter_countries", selCountries).apply();
	}

	public static String getCalFilterCountry(Context context)
	{
		// The default applies only when the key is missing; a stored empty string is returned as
		// it is.
		return context.getSharedPreferences("goldprice_m141_calendar", Context.MODE_PRIVATE).getString("cal_filter_countries", ",全部");
	}

	public static void setCalFilter(Context context, boolean timeDownState, String selCountries)
	{
		SharedPreferences sp = context.getSharedPreferences("goldprice_m141_calendar", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("time_down", timeDownState);
		edit.putString("cal_filter_countries", selCountries);
		edit.apply();
	}

	/**
	 * Uses a single editor, so all three keys are applied together in one write.
	 */
	public static void setCalOrder(Context context, String important, boolean timeDownState, String selCountries)
	{
		SharedPreferences sp = context.getSharedPreferences("goldprice_m141_calendar", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();

		edit.putString("cal_filter_important", important);
		edit.putBoolean("time_down", timeDownState);
		edit.putString("cal_filter_countries", selCountries);

		edit.apply();
	}
}
