/*
 * Reads and writes one notification switch in the goldprice_tlogin_config preferences, the same
 * file that holds the window coordinates.
 */
package net.bralaro.goldprice.m110.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class WindowUtils {
    public static boolean getNotifyAllswitch(Context context) {
        // Defaults to true when the switch has never been saved.
        return
                context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE)
                        .getBoolean("notifyswitch", true);
    }

    public static void setNotifyAllswitch(Context context, boolean state) {
        SharedPreferences sp = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("notifyswitch", state);
        editor.apply();
    }
}
