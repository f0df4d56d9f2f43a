/*
 * Picks which variant of an ad slot to show, using flags in the AD_SP_CONFIG preferences. A
 * variant counts as available when "key" + variant name is stored holding the variant name itself.
 * changeScreenSize alternates between the _A and _B variants across calls by flipping a stored
 * toggle under Key_adID, and sticks to whichever variant is available when only one is.
 * initScreenSize builds an exact-size launch slot name and falls back to a generic size when no
 * such ad is flagged.
 */
package net.bralaro.goldprice.m001.tools;

import android.content.Context;
import android.content.SharedPreferences;

import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m001.data.ConstAD;

public class ChangeScreenSzieAD {

    /**
     * 切换广告尺寸
     */
    public static String changeScreenSize(Context con, String AD_adID, String Key_adID) {

        String value = AD_adID;
        SharedPreferences sp = con.getSharedPreferences(ConstAD.AD_SP_CONFIG, Context.MODE_PRIVATE);
        // The toggle defaults to "0", so the first call with both variants available returns _A.
        String Key_value = sp.getString(Key_adID, "0");

        String flag_before = sp.getString("key" + AD_adID + "_A", "");
        String flag_end = sp.getString("key" + AD_adID + "_B", "");
        // 判断看看双通道广告哪些能广告
        // 2 是都能显示
        if ((AD_adID + "_A").equals(flag_before)
                && (AD_adID + "_B").equals(flag_end)) {
            //有两个广告数据,做切换
            if ("0".equals(Key_value)) {
                value = AD_adID + "_A";
                // Stores "_1" rather than "1". Only "0" is compared, so any other value selects _B
                // next time.
                sp.edit().putString(Key_adID, "_1").commit();
            } else {
                value = AD_adID + "_B";
                sp.edit().putString(Key_adID, "0").commit();
            }
        } else {
            // 只需要显示一个时,就一直显示这一个就行
            if ((AD_adID + "_A").equals(flag_before)) {
                value = AD_adID + "_A";
            }
            // When neither flag matches, value stays the bare AD_adID.
            if ((AD_adID + "_B").equals(flag_end)) {
                value = AD_adID + "_B";
            }
        }

        return value;
    }

    /**
     * 启动广告取出符合的广告
     */
    public static String initScreenSize(Context con) {
        String value;
        int wH[] = ScreenUtils.getScreenWidthHeight(con);
        int w = wH[0];
        int h = wH[1];
        value = ConstAD.ADVERT_LAUNCH_ + w + "_" + h;
        SharedPreferences sp = con.getSharedPreferences(ConstAD.AD_SP_CONFIG, Context.MODE_PRIVATE);
        // 判断默认广告
        String adId = sp.getString("key" + value, "");
        // 是否需要显示一个默认的广告
        boolean defult = false;
        if (adId.equals(value)) {
            defult = true;
        }
        if (!defult) {
            // The comparison is strict, so a 1080x2340 screen has a shorter side of 1080, is not
            // above 1080, and gets the 720_1280 name.
            if (Math.min(w, h) > 1080) {
                value = ConstAD.ADVERT_LAUNCH_1080_1920;
            } else {
                value = ConstAD.ADVERT_LAUNCH_720_1280;
            }
        }
        return value;
    }

}
