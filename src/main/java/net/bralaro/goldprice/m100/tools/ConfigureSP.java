/*
 * Read and write helpers over the private preferences file "gold_price_htsetting": first-open
 * flags per type, arbitrary strings by key, an ad flag, and agreement text per language.
 */
package net.bralaro.goldprice.m100.tools;

import android.content.Context;
import android.content.SharedPreferences;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m100.data.Const100;

public class ConfigureSP {

    public static void setAppOpened(Context context, String appSeverType) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        // commit() writes synchronously, unlike the apply() calls in the other setters.
        mEditor.putBoolean(Const100.FIRSTOPEN + appSeverType, true);
        mEditor.commit();
    }

    public static boolean isAppOpened(Context context, String appSeverType) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(Const100.FIRSTOPEN + appSeverType, false);
    }

    public static void setSharedPreferencesValue(Context context, String value, String type) {
        // The key is used exactly as given; a null value removes the key.
        context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).edit().putString(type, value).apply();
    }

    public static String getSharedPreferencesKey(Context context, String defaultValue, String type) {
        // Returns defaultValue only when the key is absent.
        return context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).getString(type, defaultValue);
    }

    public static String getAdPingLunFX(Context context) {
        // Reads as an empty string when never stored.
        return context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).getString(Const100.AD_PINGLUN_FENGXIAN, "");
    }

    public static String getPolicy(Context context,String lx) {
        // Falls back to the bundled resource text when no text is saved for this language code.
        String defalutPolicy = context.getString(R.string.USER_AGREEMENT_FULL);
        return context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE)
                .getString(Const100.PRIVATE_POLICY + lx, defalutPolicy);
    }

    public static void setPolicy(Context context, String string, String lx) {
        context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE)
                .edit()
                .putString(Const100.PRIVATE_POLICY + lx, string)
                .apply();
    }
}
