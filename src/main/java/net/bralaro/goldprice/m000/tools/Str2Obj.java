package net.bralaro.goldprice.m000.tools;

import android.content.Context;

import com.google.gson.Gson;

import net.bralaro.goldprice.m141.data.CalData;

/**
 * JSON 与对象互转（价格文本的解析在 m121.tools.Str2Obj）
 */
public class Str2Obj {

    private static final Gson gson = new Gson();

    /**
     * Parses json into a T; throws JsonSyntaxException when it is not JSON of that shape.
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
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
     * A calendar row from a news UDP push: the JSON object between the first "{" and the last "}"
     * of the text, with the keys of the calendar list (CalData). Null when it cannot be parsed.
     */
    public CalData getCalendarItemFromStr(String str) {
        int start = str.indexOf('{');
        int end = str.lastIndexOf('}');
        if (start < 0 || end <= start) {
            return null;
        }
        try {
            return gson.fromJson(str.substring(start, end + 1), CalData.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
