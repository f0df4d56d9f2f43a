package net.bralaro.goldprice.m000.tools;

import java.util.Calendar;

/**
 * 日期计算
 */
public class TimeCalUtils {

    /**
     * "MM月dd日 周X" of the unix time (seconds) in the selected time zone, e.g. "12月13日 周日".
     */
    public static String getDayAndWeek(String unixTime) {
        Calendar calendar = Calendar.getInstance(TimeUtils.selectTimeZone.getTimeZone());
        calendar.setTimeInMillis(FormatUtils.getLong(unixTime) * 1000);
        return TimeUtils.getTimeToString(unixTime, "MM月dd日") + " "
                + TimeUtils.chineseDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
    }
}
