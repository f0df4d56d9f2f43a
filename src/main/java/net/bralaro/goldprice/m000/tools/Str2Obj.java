package net.bralaro.goldprice.m000.tools;

import android.content.Context;

import com.google.gson.Gson;

import net.bralaro.goldprice.m132.data.NewsLive;
import net.bralaro.goldprice.m141.data.CalData;

/**
 * JSON 与对象互转（价格文本的解析在 m121.tools.Str2Obj）
 */
public class Str2Obj {

    /**
     * Gson is thread-safe, so one instance serves every call.
     */
    private static final Gson gson = new Gson();

    /**
     * Parses json into a T; throws JsonSyntaxException when it is not JSON of that shape.
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
        // Null or empty json gives null rather than an exception.
        return gson.fromJson(json, clazz);
    }

    public static String object2Json(Object object) {
        return gson.toJson(object);
    }

    /**
     * The text of the asset fileName, "" when there is none.
     */
    public static String readJson(Context context, String fileName) {
        return AppJsonFileReader.getJson(context, fileName);
    }

    /**
     * A calendar row from a news UDP push. The push is a flash item (NewsLive, as NewsFlashLiveS
     * reads it); only a calendar item (type 20) gives a row, with its id, indicator id, country,
     * title, time, importance, previous, forecast and actual values and its impact ("利多|利空").
     * Null for any other item or text that is no such JSON.
     */
    public CalData getCalendarItemFromStr(String str) {
        NewsLive live;
        try {
            // Inside the try, a null str (NullPointerException) and malformed JSON both return
            // null. trim drops whitespace around the push text.
            live = gson.fromJson(str.trim(), NewsLive.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        // Gson gives null for empty or blank text.
        if (live == null || !live.isFinancCalendar()) {
            return null;
        }
        CalData calData = new CalData();
        calData.setId(live.getNewsid());
        calData.setIdxid(live.getIdxid());
        calData.setCalCountry(live.getCountry());
        calData.FLAG = live.getFlag();
        calData.setCalItem(live.getNewstitle());
        // Publish time in unix seconds, narrowed to int.
        calData.setCalTimeUnix(FormatUtils.getLong(live.getPublishtime()).intValue());
        // grade "1", "3", "5" is level 1 to 3, as the calendar's importance "1" to "3"
        calData.setCalImportance(String.valueOf(live.getImportantlevel()));
        calData.setCalLastValue(live.getPreviousvalue());
        calData.setCalPrediction(live.getForecasevalue());
        calData.setCalActual(live.getCurrentvalue());
        // Set only when at least one side exists. A missing side becomes empty, e.g. only duo "A"
        // gives "A|".
        if (live.getImpact_duo() != null || live.getImpact_kong() != null) {
            calData.setRes((live.getImpact_duo() == null ? "" : live.getImpact_duo()) + "|"
                    + (live.getImpact_kong() == null ? "" : live.getImpact_kong()));
        }
        return calData;
    }
}
