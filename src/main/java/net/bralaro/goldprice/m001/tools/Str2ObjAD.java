/*
 * Parses advert configuration JSON. getJSON4Str records the advert version and server timestamp,
 * and builds one JsonObjectAD per entry of the "data" array, but only when that version differs
 * from the one stored in the version preferences. getPanelAdJson4SP flattens a panel list, or a
 * default panel, into indexed preference entries. Both methods are synchronized on the class and
 * catch every exception, so malformed input gives an empty or partial result instead of an error.
 */
package net.bralaro.goldprice.m001.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.data.ConstAPP;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m001.data.JsonObjectAD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Str2ObjAD {

    public static synchronized List<JsonObjectAD> getJSON4Str(String str,
                                                              Context context) {

        List<JsonObjectAD> list = new ArrayList<>();
        try {
            JSONObject allCalendarUrl = new JSONObject(str);
            String adVersion = getJsonValue(allCalendarUrl, "adver");
            String start = getJsonValue(allCalendarUrl, "start");
            String timeStamp = getJsonValue(allCalendarUrl, "timestamp");

            // The global version and the server time are set before the version check, so they
            // update even when the list comes back empty.
            ConstAPP.ADVERT_VNAME_VAULE = adVersion;
            TimeUtils.setUnixTime(context, timeStamp);

            SharedPreferences sp = context.getSharedPreferences("com.fxwe.finance1.ad.version", Context.MODE_PRIVATE);
            // An unchanged version returns an empty list. Because the stored default is "0", a
            // payload whose adver is "0" counts as already seen on a first run, while a missing
            // adver reads as "" and counts as new.
            if (sp.getString("adver", "0").equals(adVersion)) {
                return list;
            }
            // The version and start are saved before "data" is read. If "data" is missing, the
            // exception is caught afterwards, leaving the new version stored and the list empty.
            context.getSharedPreferences("com.fxwe.finance1.ad.version", Context.MODE_PRIVATE).edit().putString("adver", adVersion).apply();
            context.getSharedPreferences("com.fxwe.finance1.ad.version", Context.MODE_PRIVATE).edit().putString("start", start).apply();

            JSONArray allTv = allCalendarUrl.getJSONArray("data");
            if (allTv != null && allTv.length() > 0) {
                for (int i = 0; i < allTv.length(); i++) {
                    JsonObjectAD cc = new JsonObjectAD();
                    JSONObject arrayListTv = (JSONObject) allTv.get(i);
                    cc.setKey(getJsonValue(arrayListTv, "key"));
                    cc.setTitle(getJsonValue(arrayListTv, "title"));
                    cc.setImage_url(getJsonValue(arrayListTv, "picture"));
                    cc.setUrl(getJsonValue(arrayListTv, "web"));
                    cc.setTime(getJsonValue(arrayListTv, "time"));
                    if (!TextUtils.isEmpty(cc.getImage_url()) && cc.getImage_url().length() > 30) {
                        // Takes the 11 characters that end six before the end of the picture URL;
                        // for example, a 40-character URL gives substring(23, 34). URLs of 30
                        // characters or fewer get an empty value.
                        cc.setStart_ad_v(cc.getImage_url().substring(cc.getImage_url().length() - 17, cc.getImage_url().length() - 6));
                    } else {
                        cc.setStart_ad_v("");
                    }
                    cc.setIdentify(getJsonValue(arrayListTv, "flag"));
                    cc.setWeb(getJsonValue(arrayListTv, "andopen"));
                    list.add(cc);
                }
            } else {
                // An empty array clears the whole version file, including the version just saved,
                // so a later call with the same version parses again.
                context.getSharedPreferences("com.fxwe.finance1.ad.version", Context.MODE_PRIVATE).edit().clear().apply();
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * A missing or unreadable key gives "", and getJsonValueInt gives 0 in the same case, so
     * entries with absent fields still produce objects.
     */
    private static String getJsonValue(JSONObject json, String key) {
        String value = "";
        try {
            value = json.getString(key);
        } catch (JSONException e) {
        }
        return value;
    }

    private static int getJsonValueInt(JSONObject json, String key) {
        int value = 0;
        try {
            value = json.getInt(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static synchronized void getPanelAdJson4SP(Context context, String str) {
        try {
            JSONObject allCalendarUrl = new JSONObject(str);
            SharedPreferences sp = context.getSharedPreferences("com.fxwe.finance1.ad.version", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            JSONArray allTv = allCalendarUrl.getJSONArray("data");
            if (allTv != null && allTv.length() > 0) {
                // Entries are stored as keyPanel plus the field name plus the index, for indexes 0
                // to length-1. Entries at higher indexes left from an earlier, longer array are
                // not removed, so this length marks how many are current.
                editor.putInt("keyPanelpanelLength", allTv.length());
                for (int i = 0; i < allTv.length(); i++) {
                    JSONObject arrayListTv = (JSONObject) allTv.get(i);
                    editor.putString("keyPaneltitle" + i, getJsonValue(arrayListTv, "title"));
                    editor.putString("keyPanelpicture" + i, getJsonValue(arrayListTv, "picture"));
                    editor.putString("keyPanelurl" + i, getJsonValue(arrayListTv, "url"));
                    editor.putInt("keyPanelstart" + i, getJsonValueInt(arrayListTv, "start"));
                    editor.putInt("keyPanelend" + i, getJsonValueInt(arrayListTv, "end"));
                }
            } else {
                // With no panel entries, getJSONObject throws if "default" is absent, which skips
                // apply() and saves no changes. Otherwise the length becomes 0 and the default
                // title, picture and url are saved.
                JSONObject defaultPanel = allCalendarUrl.getJSONObject("default");
                if (defaultPanel != null) {
                    editor.putInt("keyPanelpanelLength", 0);
                    editor.putString("keyPaneltitledefault", getJsonValue(defaultPanel, "title"));
                    editor.putString("keyPanelpicturedefault", getJsonValue(defaultPanel, "picture"));
                    editor.putString("keyPanelurldefault", getJsonValue(defaultPanel, "url"));
                }
            }
            editor.apply();
        } catch (Exception e) {

        }
    }
}
