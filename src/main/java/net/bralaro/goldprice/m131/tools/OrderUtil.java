package net.bralaro.goldprice.m131.tools;

import android.text.TextUtils;

/**
 * Helpers for the comma-joined id strings (",12,34") kept for read news.
 */
public class OrderUtil {

    /**
     * True when id is one whole entry of ids, so "3" is not found in ",23,34".
     */
    public static boolean isContains(String ids, String id) {
        if (TextUtils.isEmpty(ids) || TextUtils.isEmpty(id)) {
            return false;
        }
        // Commas around both make the first and last entries match too: ",12,34" becomes
        // ",,12,34,", which holds ",34,".
        return ("," + ids + ",").contains("," + id + ",");
    }
}
