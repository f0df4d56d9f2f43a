/*
 * Turns JSON text from the quote service into K-line bars and list envelopes. The string entry
 * points parse the outer object, pull an array by key with getJsonValue and hand it to
 * getKLineDatas(JSONArray), which builds one KLineBean per element through the small getters. Each
 * getter swallows its own failures and yields a zero or empty default. A failure at the outer
 * level is printed and ends parsing early, so callers get a result that may be empty or only
 * partly filled.
 */
package net.bralaro.goldprice.m122.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m121.data.PriceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParse {

    /**
     * 获取分时数据
     *
     * @param respone（格式不固定，根据接口来）
     */
    public static ArrayList<KLineBean> getKLineDatas(String respone) {
        // A missing or non-array "data" value makes getJsonValue return "" and the JSONArray
        // constructor throw, so the result is then an empty list.
        ArrayList<KLineBean> dataList = new ArrayList<>();
        try {
            dataList.clear();
            JSONObject dataObject = new JSONObject(respone);
            JSONArray dataArray = new JSONArray(getJsonValue(dataObject, "data"));
            dataList.addAll(getKLineDatas(dataArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 获取分时数据(多路返回值)
     *
     * @param response（格式不固定，根据接口来）
     */
    public static List<List<KLineBean>> getKLineDatas5(String response) {
        List<List<KLineBean>> dataList = new ArrayList<>();
        try {
            dataList.clear();
            JSONObject dataObject = new JSONObject(response);
            // Arrays are read in the fixed order data4, data3, data2, data1, data, so index 0
            // holds data4 and index 4 holds data. The first missing or malformed key throws and
            // stops the rest: if data2 is absent, the result holds two lists, from data4 and
            // data3.
            JSONArray dataArray1 = new JSONArray(getJsonValue(dataObject, "data4"));
            dataList.add(getKLineDatas(dataArray1));
            JSONArray dataArray2 = new JSONArray(getJsonValue(dataObject, "data3"));
            dataList.add(getKLineDatas(dataArray2));
            JSONArray dataArray3 = new JSONArray(getJsonValue(dataObject, "data2"));
            dataList.add(getKLineDatas(dataArray3));
            JSONArray dataArray4 = new JSONArray(getJsonValue(dataObject, "data1"));
            dataList.add(getKLineDatas(dataArray4));
            JSONArray dataArray5 = new JSONArray(getJsonValue(dataObject, "data"));
            dataList.add(getKLineDatas(dataArray5));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 获取K线数据
     */
    public static List<KLineBean> getKLineDatas(JSONArray dataArray) {
        List<KLineBean> list = new ArrayList<>();
        try {
            // An element that cannot be read throws JSONException, which ends the loop; bars
            // already added are kept and returned.
            for (int i = 0; i < dataArray.length(); i++) {
                KLineBean kLineBean = new KLineBean();
                JSONObject object = (JSONObject) dataArray.get(i);
                // 开盘
                kLineBean.open = getValue4Key(object, "o");
                // 最高
                kLineBean.high = getValue4Key(object, "h");
                // 最低
                kLineBean.low = getValue4Key(object, "l");
                // 收盘
                kLineBean.close = getValue4Key(object, "c");
                // 成交量
                kLineBean.vol = getValue4Key(object, "v");
                // 时间
                kLineBean.dateUnix = getJsonValueLong(object, "t");
                // Missing fields are not errors: prices and volume fall back to 0 and the time to
                // 0L, and the bar is still added.
                list.add(kLineBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析K线列表数据
     */
    public static ListDataMsg<KLineBean> getListDataMsg(String response) {
        ListDataMsg<KLineBean> listDataMsg = new ListDataMsg<>();
        try {
            // Fields are filled in order, so an exception at the data array leaves code, msg,
            // timestamp, more and base set while data stays null.
            JSONObject object = new JSONObject(response);
            listDataMsg.code = getJsonValueInt(object, "code");
            listDataMsg.msg = getJsonValue(object, "msg");
            listDataMsg.timestamp = getJsonValue(object, "timestamp");
            listDataMsg.more = getJsonValueInt(object, "more");

            String baseJson = getJsonValue(object, "base");
            // getString hands back the nested base object as JSON text, which Gson maps to
            // PriceData; an absent key gives "", which skips this and leaves base null.
            if (!TextUtils.isEmpty(baseJson)) {
                Type baseType = new TypeToken<PriceData>() {
                }.getType();
                listDataMsg.base = new Gson().fromJson(baseJson, baseType);
            }

            JSONArray dataArray = new JSONArray(getJsonValue(object, "data"));
            listDataMsg.data = getKLineDatas(dataArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listDataMsg;
    }

    /**
     * 从data中取出对应字段
     */
    private static float getValue4Key(JSONObject data, String key) {
        float res = 0;
        try {
            String value = data.getString(key);
            // The text is parsed, formatted through Const.df4 and parsed again, so the float keeps
            // only what that format keeps; a missing key, non-numeric text or null all give 0.
            res = Float.valueOf(Const.df4.format(Float.valueOf(value)));
        } catch (JSONException e) {
            // do nothing
        } catch (NumberFormatException e) {
            // do nothing
        } catch (NullPointerException e) {
            // do nothing
        }
        return res;
    }

    private static String getJsonValue(JSONObject jsonObject, String key) {
        // A missing key returns "" instead of throwing.
        String value = "";
        try {
            value = jsonObject.getString(key);
        } catch (JSONException e) {
        }
        return value;
    }

    private static int getJsonValueInt(JSONObject jsonObject, String key) {
        // Missing or non-numeric values come back as 0, so a code of 0 cannot be told apart from
        // an absent one.
        int value = 0;
        try {
            value = jsonObject.getInt(key);
        } catch (JSONException e) {
        }
        return value;
    }

    private static long getJsonValueLong(JSONObject jsonObject, String key) {
        long value = 0;
        try {
            value = jsonObject.getLong(key);
        } catch (JSONException e) {
        }
        return value;
    }
}
