/*
 * Stores the server's market configuration in the "gold_price_htsetting" preferences and reads it
 * back, and keeps a short market search history there too. Both configMarket overloads skip
 * writing when the stored "market_version2" equals the incoming version. Otherwise they write
 * indexed key, name and ud entries for each market, plus a "market_key_<key>" to ud map that
 * getMarketUd reads. The indexed entries and their length counts are the layout PriceLoopExName
 * walks to find a display name. The search history is saved as JSON objects each followed by a
 * "#,#" separator, and split on that separator when read.
 */
package net.bralaro.goldprice.m121.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.tools.Str2Obj;
import net.bralaro.goldprice.m121.data.ExcodeConfigData;
import net.bralaro.goldprice.m121.data.ExcodeData;
import net.bralaro.goldprice.m122.bean.MarketPinyin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseMarketString {

    /**
     * Expects a JSON object whose code is "0" and whose excode object holds a version and a data
     * array; any other code leaves storage unchanged. Only abroad entries are written here. A
     * missing field throws JSONException, which is printed and aborts before commit, so nothing is
     * saved.
     */
    public static void configMarket(Context mCT, String str) {
        if (TextUtils.isEmpty(str))
            return;
        SharedPreferences sp = mCT.getSharedPreferences("gold_price_htsetting", mCT.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            JSONObject ob = new JSONObject(str);
            String code = ob.getString("code");
            if (code.equals("0")) {
                JSONObject ex = ob.getJSONObject("excode");
                String ver = ex.getString("version");
                // When nothing is stored, the default "1" is used, so an incoming version of "1"
                // returns here without writing anything.
                String saveVersion = sp.getString("market_version2", "1");
                if (saveVersion.equals(ver)) {
                    return;
                }
                JSONArray data = ex.getJSONArray("data");
                JSONObject o1;
                String k, ud;
                // Entry i is written under index i. For example, the third element yields
                // abroad_key_2, abroad_name_2 and abroad_ud_2, and its ud is also stored under
                // market_key_ plus its key.
                for (int i = 0; i < data.length(); i++) {
                    o1 = data.optJSONObject(i);
                    k = o1.getString("key");
                    ud = o1.getString("ud");
                    editor.putString("abroad_key_" + i, k);
                    editor.putString("abroad_name_" + i, o1.getString("name"));
                    editor.putString("abroad_ud_" + i, ud);
                    editor.putString("market_key_" + k, ud);
                }
                // Indexed entries beyond the new length are not removed, but they fall outside the
                // stored length that readers loop to.
                editor.putInt("market_abroadLength", data.length());
                editor.putString("market_version2", ver);
                editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用v2版本的
     */
    public static void configMarket(Context mCT, ExcodeConfigData excodeConfigData) {
        // Writes the abroad, futures and papergold lists under the prefixes abroad_, future_ and
        // papergold_. Each entry also gets name_en_ and name_hk_ keys, filled from lang and
        // hkname. A null or empty list writes nothing and keeps its earlier length count.
        if (mCT == null || excodeConfigData == null)
            return;
        SharedPreferences sp = mCT.getSharedPreferences("gold_price_htsetting", mCT.MODE_PRIVATE);
        // Here the default for a missing stored version is "0", unlike the string overload.
        String saveVersion = sp.getString("market_version2", "0");
        if (saveVersion.equals(excodeConfigData.version)) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();

        List<ExcodeData> ed = excodeConfigData.abroad;
        if (ed != null && ed.size() > 0) {
            int eds = ed.size();
            for (int i = 0; i < eds; i++) {
                editor.putString("abroad_key_" + i, ed.get(i).key);
                editor.putString("abroad_name_" + i, ed.get(i).name);
                editor.putString("abroad_name_en_" + i, ed.get(i).lang);
                editor.putString("abroad_name_hk_" + i, ed.get(i).hkname);
                editor.putString("abroad_ud_" + i, ed.get(i).ud);
                // All three lists write into the same market_key_ map. A key present in more than
                // one list therefore ends with the ud of the list written last: papergold
                // overrides future, which overrides abroad.
                editor.putString("market_key_" + ed.get(i).key, ed.get(i).ud);
            }
            editor.putInt("market_abroadLength", ed.size());
        }

        List<ExcodeData> ed1 = excodeConfigData.futures;
        if (ed1 != null && ed1.size() > 0) {
            int eds = ed1.size();
            for (int i = 0; i < eds; i++) {
                editor.putString("future_key_" + i, ed1.get(i).key);
                editor.putString("future_name_" + i, ed1.get(i).name);
                editor.putString("future_name_en_" + i, ed1.get(i).lang);
                editor.putString("future_name_hk_" + i, ed1.get(i).hkname);
                editor.putString("future_ud_" + i, ed1.get(i).ud);
                editor.putString("market_key_" + ed1.get(i).key, ed1.get(i).ud);
            }
            editor.putInt("market_futureLength", ed1.size());
        }

        List<ExcodeData> ed2 = excodeConfigData.papergold;
        if (ed2 != null && ed2.size() > 0) {
            int eds = ed2.size();
            for (int i = 0; i < eds; i++) {
                editor.putString("papergold_key_" + i, ed2.get(i).key);
                editor.putString("papergold_name_" + i, ed2.get(i).name);
                editor.putString("papergold_name_en_" + i, ed2.get(i).lang);
                editor.putString("papergold_name_hk_" + i, ed2.get(i).hkname);
                editor.putString("papergold_ud_" + i, ed2.get(i).ud);
                editor.putString("market_key_" + ed2.get(i).key, ed2.get(i).ud);
            }
            editor.putInt("market_papergoldLength", ed2.size());
        }
        // The version is saved even when all three lists are null or empty, so the same version is
        // not applied again.
        editor.putString("market_version2", excodeConfigData.version);
        editor.apply();
    }

    /*获取market的ud*/
    public static String getMarketUd(Context context, String ex) {
        // Returns "1" for an empty ex and for a key with no stored ud.
        if (TextUtils.isEmpty(ex))
            return "1";
        String ret = context.getSharedPreferences("gold_price_htsetting", context.MODE_PRIVATE).getString("market_key_" + ex, "1");
        return ret;
    }

    /*保存搜索记录*/
    public static void saveMarketSearchInfo(Context context, List<MarketPinyin> ls) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences("gold_price_htsetting", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (ls.size() == 0) {
            editor.putString("marketSearchInfo", "");//为0时，保存空的SP
        } else {
            // Each item is serialized with Str2Obj and followed by the separator, so two items
            // give "a#,#b#,#".
            String json = "";
            for (int i = 0; i < ls.size() && i <= 9; i++) {//最多10条
                json += Str2Obj.object2Json(ls.get(i)) + "#,#";
            }
            editor.putString("marketSearchInfo", json);
        }
        editor.commit();
    }

    /*获取保存记录*/
    public static List<MarketPinyin> getMarketSearchInfo(Context context) {
        List<MarketPinyin> ls = new ArrayList<>();
        if (context == null)
            return ls;
        SharedPreferences sp = context.getSharedPreferences("gold_price_htsetting", context.MODE_PRIVATE);
        String str = sp.getString("marketSearchInfo", "");
        // split drops trailing empty pieces, so "a#,#b#,#" gives two items. An empty stored string
        // gives one empty piece, which the isEmpty check skips, so the result is an empty list.
        String[] strs = str.split("#,#");

        if (strs.length > 0) {
            for (int i = 0; i < strs.length; i++) {
                if (!TextUtils.isEmpty(strs[i])) {
                    ls.add(Str2Obj.json2Object(strs[i], MarketPinyin.class));
                }
            }
        }
        return ls;
    }

}
