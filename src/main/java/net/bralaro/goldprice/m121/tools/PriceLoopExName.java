/*
 * Looks up an exchange's display name from the indexed entries that ParseMarketString stores. It
 * searches the abroad entries first, then future, then papergold, and returns the name at the
 * first index whose key equals ex. An empty ex, or no match in any list, returns the empty string.
 * Each loop is bounded by its stored length count, which reads as 0 when absent, so a list that
 * was never configured is skipped.
 */
package net.bralaro.goldprice.m121.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PriceLoopExName {

    /*获取交易所名称*/
    public static String getExName(Context context, String ex) {
        if (TextUtils.isEmpty(ex))
            return "";
        SharedPreferences sp = context.getSharedPreferences("gold_price_htsetting", context.MODE_PRIVATE);
        int abroadLength = sp.getInt("market_abroadLength", 0);
        String thisName, thisKey;
        for (int i = 0; i < abroadLength; i++) {
            thisKey = sp.getString("abroad_key_" + i, "");
            if (ex.equals(thisKey)) {
                // Only the base name_ entry is returned; the name_en_ and name_hk_ entries are not
                // read here.
                thisName = sp.getString("abroad_name_" + i, "");
                return thisName;
            }
        }

        int futureLength = sp.getInt("market_futureLength", 0);
        for (int i = 0; i < futureLength; i++) {
            thisKey = sp.getString("future_key_" + i, "");
            if (ex.equals(thisKey)) {
                thisName = sp.getString("future_name_" + i, "");
                return thisName;
            }
        }

        int papergoldLength = sp.getInt("market_papergoldLength", 0);
        for (int i = 0; i < papergoldLength; i++) {
            thisKey = sp.getString("papergold_key_" + i, "");
            if (ex.equals(thisKey)) {
                thisName = sp.getString("papergold_name_" + i, "");
                return thisName;
            }
        }
        return "";
    }

}
