/*
 * Keeps the trade login account and password in the private SharedPreferences file
 * goldprice_tlogin_config, restarts or stops the TLoginHeartBeatS service, and parses strings to
 * doubles with a zero fallback. The getters and the setter share the same file and key names, so a
 * pair written by setT_UserAccount is what the getters read back.
 */
package net.bralaro.goldprice.m501.retrofit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.bralaro.goldprice.m501.tservice.TLoginHeartBeatS;

public class T_Tools {
    public static String getT_UserAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "goldprice_tlogin_config",
                Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved yet, so callers should test with
        // TextUtils.isEmpty rather than for null.
        return preferences.getString("tUserAccount",
                "");
    }
    public static String getT_UserPass(Context context){
        SharedPreferences preferences = context.getSharedPreferences(
                "goldprice_tlogin_config",
                Context.MODE_PRIVATE);
        return preferences.getString("tUserAccountPass",
                "");
    }

    public static void setT_UserAccount(Context context,String account,String pass){
        SharedPreferences preferences = context.getSharedPreferences(
                "goldprice_tlogin_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tUserAccount",
               account );
        editor.putString("tUserAccountPass",
                pass);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new pair.
        editor.apply();
    }

    /**
     * 开启 登录心跳服务
     */
    public static void startServerLHB(Context context){
        Intent mintent = new Intent(context, TLoginHeartBeatS.class);
        // Stopping first shuts down an instance that is already running before the new start,
        // instead of only handing that instance another start; stopService on a service that is
        // not running does nothing.
        context.stopService(mintent);
        context.startService(mintent);
    }

    /**
     * 停止 登录心跳服务
     */
    public static void stopServerLHB(Context context){
        Intent mintent = new Intent(context, TLoginHeartBeatS.class);
        context.stopService(mintent);
    }

    public static double str2Double(String paramStr) {
        // Null, empty and unparseable input all give 0.0: "" and "abc" return 0.0, while "12.5"
        // returns 12.5.
        if (!TextUtils.isEmpty(paramStr)) {
            try {
                return Double.parseDouble(paramStr);
            } catch (NumberFormatException numberexception) {
                // not a number: fall through to 0
            }
        }
        return 0.0d;
    }
}
