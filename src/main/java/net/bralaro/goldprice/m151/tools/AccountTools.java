/*
 * Reads and writes the signed-in user's profile in the private "goldprice_tlogin_config"
 * preferences file. saveLogin stores the nickname, avatar URL, email and trade account id, and
 * clearlogin blanks them. setAvatarUrl stores an https avatar URL and also derives a local image
 * path on the SD card path from it. That path includes the current nickname, so saving the
 * nickname first changes which file name later calls build. checklogin depends only on
 * getUserUnionid, which returns a constant.
 */
package net.bralaro.goldprice.m151.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.bralaro.goldprice.m000.tools.SDCardUtils;

public class AccountTools {

    /**
     * Returns the constant "0" and reads no preference, so checklogin returns false.
     */
    public static String getUserUnionid(Context context) {
        return "0";

    }

    public static String getUserWXOpenid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("goldprice_tlogin_config",  Context.MODE_PRIVATE); //只有自己应用可以访问
        String user_wxopenid = preferences.getString("user_wxopenid", "");
        return user_wxopenid;
    }

    public static String getUserImagePath(Context context) {
        // The fallback path uses the stored nickname, which defaults to a single space, so with no
        // login it ends in "/ _userImage.png".
        String defaultPath = SDCardUtils.getSDCardPath(context) + "/" + AccountTools.getNickName(context) + "_userImage.png";
        SharedPreferences preferences = context.getSharedPreferences("goldprice_tlogin_config",  Context.MODE_PRIVATE); //只有自己应用可以访问
        String user_native_avatar = preferences.getString("user_native_avatar", defaultPath);
        return user_native_avatar;
    }

    public static String getUserImagePathTemp(Context context) {
        // Appends to the full path, so ".../Ann_userImage.png" becomes
        // ".../Ann_userImage.png_temp.png".
        return getUserImagePath(context) + "_temp.png";
    }

    public static String getAvatarUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("goldprice_tlogin_config",  Context.MODE_PRIVATE); //只有自己应用可以访问
        String avatar = preferences.getString("avatar", "0");
        return avatar;
    }

    public static String getNickName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("goldprice_tlogin_config",  Context.MODE_PRIVATE); //只有自己应用可以访问
        String nickname = preferences.getString("nickname", " ");
        return nickname;
    }

    public static String getAccountId(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("goldprice_tlogin_config",  Context.MODE_PRIVATE); //只有自己应用可以访问
        String trade_account_id = preferences.getString("trade_account_id", "0");
        return trade_account_id;
    }

    public static String getUserEmail(final Context context) {

        SharedPreferences preferences = context.getSharedPreferences("goldprice_tlogin_config",  Context.MODE_PRIVATE); //只有自己应用可以访问
        String mail = preferences.getString("mail", "");
        return mail;
    }

    /**
     * Writes empty strings rather than removing keys, so getAvatarUrl and getAccountId then return
     * "" instead of their "0" defaults. user_native_avatar is not reset.
     */
    public static void clearlogin(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences("goldprice_tlogin_config",  Context.MODE_PRIVATE); //只有自己应用可以访问
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("unionid", "0");
        editor.putString("nickname", "");
        editor.putString("avatar", "");
        editor.putString("mail", "");
        editor.putString("trade_account_id", "");
        editor.apply();

    }

    /**
     * Uses apply(), so the write is asynchronous, but reads in the same process see the new values
     * at once.
     */
    public static void saveLogin(final Context context, String nickname, String avatar, String mail, String trade_account_id) {
        SharedPreferences preferences = context.getSharedPreferences("goldprice_tlogin_config",  Context.MODE_PRIVATE); //只有自己应用可以访问
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("nickname", nickname);
        editor.putString("avatar", avatar);
        editor.putString("mail", mail);
        editor.putString("trade_account_id", trade_account_id);
        editor.apply();
    }


    public static boolean checklogin(final Context context) {

        String unionId = getUserUnionid(context);
        if ((!TextUtils.isEmpty(unionId)) && (!"0".equals(unionId))) {
            return true;
        } else {
            return false;

        }

    }


    public static void setAvatarUrl(final Context context, String avatarUrl) {
        // Requires an https URL, and avatarUrl must not be null. Any other value is ignored and
        // leaves both stored values unchanged.
        if (!avatarUrl.equals("0") && !avatarUrl.equals("") && avatarUrl.startsWith("https://")) {

            SharedPreferences preferences = context.getSharedPreferences("goldprice_tlogin_config",  Context.MODE_PRIVATE);
            preferences.edit().putString("avatar", avatarUrl).apply(); // 保存头像

            if (avatarUrl.startsWith("https://"))
                setUserImagePath(context, avatarUrl.substring(avatarUrl.lastIndexOf("/") + 1));

        }


    }

    public static void setUserImagePath(final Context context, String userImagePath) {

        // For nickname "Ann" and segment "b.png", slashes and ".png" are stripped and re-added,
        // giving "<sd>/Ann_userImage_b.png".
        String default_native_avatar = SDCardUtils.getSDCardPath(context) + "/" + getNickName(context) + "_userImage_" + userImagePath.replace("/", "").replace(".png", "") + ".png";
        SharedPreferences preferences = context.getSharedPreferences("goldprice_tlogin_config",  Context.MODE_PRIVATE); //只有自己应用可以访问
        preferences.edit().putString("user_native_avatar", default_native_avatar).apply(); // 保存头像PATH默认路径
    }

}
