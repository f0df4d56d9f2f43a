/*
 * Converts between Unix seconds and formatted date strings, and keeps a server clock offset in the
 * gold_price_htsetting preferences. setUnixTime stores the difference of server minus device
 * seconds, and getUnixTimeLong and the methods built on it add that difference back. Parsing and
 * time2Date use a fixed GMT+8 zone, while getTimeLongToStr, getTimeToString and formatDate's
 * output use the shared selectTimeZone.
 */
package net.bralaro.goldprice.m000.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import net.bralaro.goldprice.m152.data.TimeZoneResponse;

public class TimeUtils {

	private static String[] days = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private static String[] months = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
			"九月", "十月", "十一月", "十二月" };

	public static final String TIME_FORMAT_FRESHNEWS ="HH:mm"  ;

	public static final String TIME_FORMAT_MAIN = "MM/dd HH:mm";

	public static final String TIME_FORMAT_MAIN2 ="MM/dd HH:mm:ss";

	public static final String TIME_FORMAT_NEWS ="MM-dd HH:mm";

	/**
	 * Shared and reassignable; changing it alters the output of getTimeLongToStr, getTimeToString
	 * and formatDate everywhere, but not the GMT+8 methods.
	 */
	public static TimeZoneResponse.TimeZoneData selectTimeZone = new TimeZoneResponse.TimeZoneData("UTC+8:00","GMT+8","8");


	public static int makeDate2Int(String date) {
		return (int) makeDate2Int(date,"yyyy-MM-dd HH:mm:ss");
	}
	public static String time2Date(String time) {
		return time2Date(time,"yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Parses date as GMT+8 wall time and returns seconds since the epoch; empty or non-matching
	 * input returns 0. The epoch instant written in GMT+8 gives 0, and one second later gives 1.
	 */
	public static long makeDate2Int(String date,String format) {
		if (TextUtils.isEmpty(date)){
			return 0;
		}
        long unixtime = 0l;
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date d;
		try {
			d = dateFormat.parse(date);
			unixtime = d.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return unixtime;
	}

	public static String time2Date(String time,String format) {
		return time2Date(FormatUtils.getLong(time),format);
	}

	public static String time2Date(int time,String format) {
		return time2Date(Long.valueOf(time),format);
	}

	public static String time2Date(Long time,String format) {
		SimpleDateFormat formater = new SimpleDateFormat(format);
		formater.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		String fd = formater.format(new Date(time * 1000));
		return fd;
	}

	/**
	 * Indexes months directly, so valid input is 0 to 11.
	 */
	public static String chineseDayOfMonth(int dayofmonth) {
		return months[dayofmonth];
	}

	/**
	 * Expects 1 to 7 and subtracts 1, so 1 gives Sunday's label and 7 the last, matching
	 * java.util.Calendar's DAY_OF_WEEK numbering.
	 */
	public static String chineseDayOfWeek(int dayofweek) {
		return days[dayofweek - 1];
	}
    /**
     * Parses with formatOld in GMT+8 and reformats with formatNew in selectTimeZone, so hours
     * shift when the two zones differ; unparseable text is formatted as epoch 0.
     */
    public static String formatDate(String time, String formatOld,String formatNew) {
        if (TextUtils.isEmpty(time)){
            return "";
        }
        long unixtime = 0l;
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatOld);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date d;
        try {
            d = dateFormat.parse(time);
            unixtime = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getTimeLongToStr(formatNew,unixtime);
    }

	public static String getDate(Context context) {
		String time = getUnixTime(context);
		return getTimeToString(time,"yyyy-MM-dd");
	}

	/**
	 * month is 0-based and day 1-based, each padded to two digits: month 8 gives -09, month 9
	 * gives -10, and day 7 gives -07.
	 */
	public static String getDate4YearMonthDay(int year,int month,int day) {
		String monthStr;
		if ((month) < 9) {
			monthStr = year + "-0" + (month + 1);
		} else {
			monthStr = year + "-" + (month + 1);
		}

		if (day < 10) {
			monthStr += "-0" + day;
		} else {
			monthStr += "-" + day;
		}
		return monthStr;
	}

	public static String getDateThis(Context context) {
		String time = getUnixTime(context);
		return getTimeToString(time,"yyyy-MM-dd HH:mm:ss");
	}

	public static int getDifUnixTime(Context context) {
		return  context.getSharedPreferences("gold_price_htsetting", Activity.MODE_PRIVATE)
				.getInt("unixtimedif", 0);
	}

	/**
	 * Wraps key in a fixed prefix and suffix and returns MD5tools.md5 of the result.
	 */
	public static String getMd5Key(String key) {
		return MD5tools.md5("YOUR_MD5_KEY_PREFIX" + key + "YOUR_MD5_KEY_SUFFIX");
	}

	/**
	 * Returns the second part of date, split on slash if one is present and on dash otherwise;
	 * empty input or fewer than three parts give "--". For example, 12/34/56 gives 34.
	 */
	public static String  getMonth4Date(String date) {
		String result="--";
		if (TextUtils.isEmpty(date)){
			return  result;
		}
		String key ="-";
		if (date.contains("/")){
			key = "/";
		}
		String[] datas = date.split(key);
		if (datas.length>2){
			result =datas[1];
		}
		return result;
	}

	public  static String getTimeLongToStr(String format, Long time){
		SimpleDateFormat formater = new SimpleDateFormat(format);
		formater.setTimeZone(selectTimeZone.getTimeZone());
		String fd = formater.format(new Date(time * 1000));
		return fd;
	}

	public static Long getTimeThis() {
		return System.currentTimeMillis() / 1000;
	}
	public static String getTimeToString(String time,String format) {
		if (TextUtils.isEmpty(time)){
			return "";
		}
		SimpleDateFormat formater = new SimpleDateFormat(format);
		formater.setTimeZone(selectTimeZone.getTimeZone());
		String fd = formater.format(new Date(FormatUtils.getLong(time) * 1000));
		return fd;
	}

	/**
	 * Formats now plus the stored offset as yyyy-MM-dd in GMT+8, then parses that string back,
	 * which drops the time of day and yields that day's GMT+8 midnight in seconds.
	 */
	public static long getTodayStartUnix(Context context) {
		long unixtime = 0l;
		long nerverTime =  System.currentTimeMillis()  + context.getSharedPreferences("gold_price_htsetting", Activity.MODE_PRIVATE)
				.getInt("unixtimedif", 0) * 1000;
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		formater.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date now = new Date(nerverTime);
		long milliSecond = now.getTime();
		String fd = formater.format(new Date(nerverTime));
		Date d;
		try {
			d = formater.parse(fd);
			unixtime = d.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return unixtime;
	}

	public static String getUnixTime(Context context) {
		return String.valueOf(getUnixTimeLong(context));
	}

	public static int getUnixTimeInt(Context context) {
		return (int) getUnixTimeLong(context);
	}

	public static long getUnixTimeLong(Context context) {
		return getTimeThis() + getDifUnixTime(context);
	}

	/**
	 * Empty time keeps earlier values. A server 1000 seconds ahead of the device stores 1000,
	 * which getUnixTimeLong adds to every later device reading; apply saves asynchronously.
	 */
	public static void setUnixTime(Context context,String time) {
		if (!TextUtils.isEmpty(time)){
			SharedPreferences.Editor tm = context.getSharedPreferences("gold_price_htsetting",
					Activity.MODE_PRIVATE).edit();
			int dif = FormatUtils.getInt(time) - (int) (System.currentTimeMillis() / 1000);
			tm.putString("unixtime", time);
			tm.putInt("unixtimedif", dif);
			tm.apply();
		}
	}
}
