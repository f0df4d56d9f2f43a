/*
 * Keeps a short list of search strings in private SharedPreferences as one string joined by "#,#".
 * saveSearchInfo writes at most the first seven entries, each followed by the separator.
 * getSearchInfo splits that string back into a list and drops empty pieces.
 */
package net.bralaro.goldprice.m111.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HotSeatchTools {
    /**
     * Returns an empty list for a null context or when nothing is saved: the default "" splits
     * into one empty piece, which the isEmpty check skips.
     */
    public static List<String> getSearchInfo(Context context) {
        List<String> hotSeatch = new ArrayList<>();
        if (context == null) {
            return hotSeatch;
        }
        SharedPreferences tabSetting = context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE);

        String seatch = tabSetting.getString("mainSearchInfo", "");

        String[] hotStr = seatch.split("#,#");
        if (hotStr.length > 0) {
            for (int i = 0; i < hotStr.length; i++) {
                if (!TextUtils.isEmpty(hotStr[i]))
                    hotSeatch.add(hotStr[i]);
            }
        }
        return hotSeatch;
    }

    public static void saveSearchInfo(Context context, List<String> hotSearch) {
        if (context == null) {
            return;
        }
        SharedPreferences tabSetting = context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = tabSetting.edit();

        if (hotSearch.size() == 0) {
            editor.putString("mainSearchInfo", "");
        } else {
            String seatch = "";
            for (int i = 0; i < hotSearch.size(); i++) {
                // Breaking once i passes 6 keeps indices 0 to 6, so a list of ten saves only its
                // first seven entries.
                if (i > 6) {
                    break;
                }
                seatch += hotSearch.get(i) + "#,#";
            }

            editor.putString("mainSearchInfo", seatch);
        }
        editor.commit();
    }
}
