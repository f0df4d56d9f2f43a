/*
 * Keeps a per-user flag in the goldprice_tlogin_config preferences that records whether the device
 * token has been uploaded, and takes the token itself from DevicesInfo. The flag key is the user's
 * unionid plus "_device_token", so each account on the device has its own flag.
 */
package net.bralaro.goldprice.m000.umeng;

import android.content.Context;

import net.bralaro.goldprice.m000.tools.DevicesInfo;
import net.bralaro.goldprice.m151.tools.AccountTools;

public class ConfigUmengSP {
    /**
     * No push SDK here: the device's own id (the one the UDP feeds log in with) stands as the token.
     */
    public static String getDeviceToken(Context context) {
        return DevicesInfo.getUniquePsuedoID(context);
    }

    public static boolean hasUploadDeviceToken(Context context) {
        // When checklogin is false, false is written under the key built from the current unionid
        // and returned without reading anything.
        if (AccountTools.checklogin(context)) {
            return context.getSharedPreferences("goldprice_tlogin_config",
                    Context.MODE_PRIVATE)
                    .getBoolean(AccountTools.getUserUnionid(context) + "_device_token", false);
        } else {
            setUploadDeviceToken(context, false);
            return false;
        }
    }

    public static void setUploadDeviceToken(Context context, boolean uploaded) {
        context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE).edit()
                .putBoolean(AccountTools.getUserUnionid(context) + "_device_token", uploaded).apply();
    }
}
