/*
 * Stores two hint flags in the goldprice_price_permission preferences and combines them with the
 * overlay permission check to decide whether a permission hint view should show. The never flag is
 * kept under a key ending in the app version string, so it applies only to the current version.
 * The close flag has one fixed key across versions and can be reset. The single instance is
 * created on the first getInstance call.
 */
package net.bralaro.goldprice.m110.tools;

import android.content.Context;
import android.content.SharedPreferences;

import net.bralaro.goldprice.m000.version.ApkTools;

public class Hint2OpenUtils {

    private static Hint2OpenUtils instance;


    /**
     * Both the synchronized method and the inner class lock guard creation, so at most one
     * instance is ever made.
     */
    public static synchronized Hint2OpenUtils getInstance() {
        if (instance == null) {
            synchronized (Hint2OpenUtils.class) {
                if (instance == null) {
                    instance = new Hint2OpenUtils();
                }
            }
        }
        return instance;
    }

    private static final String HINT2OPEN_NEVER = "hint2open_never";
    private static final String HINT_CLOSE = "close_hint";
    public boolean isHint2OpneNener(Context context) {
        SharedPreferences key = context.getSharedPreferences("goldprice_price_permission", Context.MODE_PRIVATE);
        String version = ApkTools.getVersionString(context);
        // Reads false when nothing is stored, including after the version string changes, since
        // the key then differs.
        return key.getBoolean(HINT2OPEN_NEVER + version, false);
    }

    public void setHint2OpneNener(Context context) {
        SharedPreferences key = context.getSharedPreferences("goldprice_price_permission", Context.MODE_PRIVATE);
        String version = ApkTools.getVersionString(context);
        key.edit().putBoolean(HINT2OPEN_NEVER + version, true).apply();
    }

    public boolean isHintClose(Context context) {
        SharedPreferences key = context.getSharedPreferences("goldprice_price_permission", Context.MODE_PRIVATE);
        return key.getBoolean(HINT_CLOSE, false);
    }

    public void setHintClose(Context context) {
        SharedPreferences key = context.getSharedPreferences("goldprice_price_permission", Context.MODE_PRIVATE);
        key.edit().putBoolean(HINT_CLOSE, true).apply();
    }

    public void resetHintClose(Context context) {
        SharedPreferences key = context.getSharedPreferences("goldprice_price_permission", Context.MODE_PRIVATE);
        // Writes false explicitly, which reads the same as never having set the flag.
        key.edit().putBoolean(HINT_CLOSE, false).apply();
    }

    public boolean isHintVisibilityView(Context context) {
        // True only when the overlay permission is missing and neither flag is set; any one of the
        // three turns the hint off.
        return !FloatWindowPermissionChecker.checkFloatWindowPermission(context) &&
                !isHint2OpneNener(context) &&
                !isHintClose(context);
    }
}
