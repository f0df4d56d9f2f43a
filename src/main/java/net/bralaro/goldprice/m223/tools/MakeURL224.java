package net.bralaro.goldprice.m223.tools;

import android.content.Context;

import net.bralaro.goldprice.m000.tools.TimeUtils;

public class MakeURL224 {

    // MD5 key of brand Id & Time; the URL itself is not built yet
    public static String getGoldshopDetail(Context mContext, String brand){
        String time = TimeUtils.getUnixTime(mContext);
        // Key input is the brand followed by the Unix time, with no separator.
        String brand_time = brand+time;
        String str1 = TimeUtils.getMd5Key(brand_time);

    return "";
    }



}
