/*
 * Rotates among up to three variants of an ad slot, using AD_SP_CONFIG both as the availability
 * table and as storage for a per-slot cursor. A variant is available when "key" + its name is
 * stored holding its name. Each checker reads the cursor, tries variants in order with
 * wrap-around, returns the first available one or the bare slot, and moves the cursor on only when
 * isChange is true. changeScreenSize counts the available underscore variants and, for two or
 * more, calls the recursive getKeyScreenSize. That method uses the static stepFlag as an attempt
 * counter, which must be reset before each search. The launch helpers pick a launch slot name from
 * the screen's aspect ratio.
 */
package net.bralaro.goldprice.m001.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m001.data.ConstAD;

/**
 * 广告
 */

public class ConfigToolsAD {

    /**
     * Underscore suffixes used by checkTypeShow2, changeScreenSize, getKeyScreenSize and
     * launchAdTotal.
     */
    private static final String[] adTypes = {"_A", "_B", "_C"};//广告位后缀
    /**
     * Must equal adTypes.length, because getKeyScreenSize indexes adTypes modulo this value.
     */
    private static final int adTypesCount = 3;

    // 轮循广告完成标识
    private static int stepFlag = -1;

    /**
     * Letter variants of the market list slot, for example "AD_MARKET_LIST_PA". The cursor moves
     * on each call.
     */
    public static String checkPirceListType(Context c) {
        return checkTypeShow(c, ConstAD.AD_MARKET_LIST);
    }

    /**
     * The cursor holds the 0-based index of the next variant to try and is saved as (found + 1) %
     * 3. Example: stored 2, _C unavailable, _A available. The loop checks _C, wraps to 0, finds
     * _A, saves 1 and returns slot + "_A".
     */
    public static String checkTypeShow2(Context con, String AD_adID, boolean isChange) {

        String orginKey = AD_adID;

        String[] adType = adTypes;
        int adT = adType.length;

        SharedPreferences sp = con.getSharedPreferences(ConstAD.AD_SP_CONFIG, Context.MODE_PRIVATE);
        int anInt = sp.getInt(orginKey, 0);

        int adId;

        for (adId = 0; adId < adT; adId++) {
            // Wraps the index back to the first suffix after _C.
            if (anInt > adT - 1) {
                anInt = 0;
            }
            String configList = orginKey + adType[anInt];
            String key = sp.getString("key" + configList, "");
            if (configList.equals(key)) {
                if (isChange)
                    sp.edit().putInt(orginKey, (anInt + 1) % adT).apply();
                break;
            } else {
                anInt++;
            }
        }

        //都没有,就取默认的
        if (adId == adT) {
            // The loop ran all three checks without a match.
            AD_adID = orginKey;
        } else {
            AD_adID = orginKey + adType[anInt];
        }

        return AD_adID;
    }

    public static String checkTypeShow(Context con, String AD_adID) {
        return checkTypeShow(con, AD_adID, true);
    }

    /**
     * The cursor holds the 1-based index of the last returned letter, and the search starts just
     * after it. The loop makes four checks, so the last shown letter is tried again at the end.
     * Example: stored 1, B and C missing, A available. It checks 2, then 3, wraps to 1, finds A
     * and saves 1.
     */
    public static String checkTypeShow(Context con, String AD_adID, boolean isChange) {

        String orginKey = AD_adID;

        String[] adType = new String[]{"A", "B", "C"};
        int adT = adType.length;

        SharedPreferences sp = con.getSharedPreferences(ConstAD.AD_SP_CONFIG, Context.MODE_PRIVATE);
        // A missing cursor reads as 0, so the first search starts at "A".
        int anInt = sp.getInt(orginKey, 0) + 1;

        int adId;

        for (adId = 0; adId <= adT; adId++) {
            if (anInt > adT) {
                anInt = 1;
            }
            String configList = orginKey + adType[anInt - 1];
            String key = sp.getString("key" + configList, "");
            if (configList.equals(key)) {
                if (isChange)
                    sp.edit().putInt(orginKey, anInt).apply();
                break;
            } else {
                anInt++;
            }
        }

        //都没有,就取默认的
        if (adId == adT + 1) {
            // All four checks failed, so the bare slot name is returned.
            AD_adID = orginKey;
        } else {
            AD_adID = orginKey + adType[anInt - 1];
        }

        return AD_adID;
    }

    /**
     * Same search and cursor rules as checkTypeShow, with the digit suffixes 1, 2 and 3 in place
     * of letters.
     */
    public static String checkNumShow(Context con, String AD_adID, boolean isChange) {

        String orginKey = AD_adID;

        String[] adType = new String[]{"1", "2", "3"};
        int adT = adType.length;

        SharedPreferences sp = con.getSharedPreferences(ConstAD.AD_SP_CONFIG, Context.MODE_PRIVATE);
        int anInt;

        anInt = sp.getInt(orginKey, 0) + 1;

        int adId;

        for (adId = 0; adId <= adT; adId++) {
            if (anInt > adT) {
                anInt = 1;
            }
            String configList = orginKey + adType[anInt - 1];
            String key = sp.getString("key" + configList, "");
            if (configList.equals(key)) {
                if (isChange)
                    sp.edit().putInt(orginKey, anInt).apply();
                break;
            } else {
                anInt++;
            }
        }

        //都没有,就取默认的
        if (adId == adT + 1) {
            AD_adID = orginKey;
        } else {
            AD_adID = orginKey + adType[anInt - 1];
        }
        return AD_adID;
    }

    /**
     * 切换广告尺寸
     */
    public static String changeScreenSize(Context context, String adID, String Key_adID, boolean isChange) {
        String value;
        // If no variant is flagged, this _A name is returned as it is.
        value = adID + adTypes[0];
        SharedPreferences sp = context.getSharedPreferences(ConstAD.AD_SP_CONFIG, Context.MODE_PRIVATE);
        // Holds the index of the next variant to try, as a string; it defaults to "0".
        String Key_value = sp.getString(Key_adID, "0");

        Log.e("getKeyScreenSize", "adValue: " + Key_value);
        String flag = "";
        int flagInt = 0;
        // Counts how many of the three underscore variants are flagged, giving 0 to 3.
        for (String item : adTypes) {
            flag = sp.getString("key" + adID + item, "");
            if ((adID + item).equals(flag)) {
                flagInt++;
            }
        }

        // With one available variant, the loop keeps the one that matches and resets the cursor to
        // "0".
        if (flagInt == 1) {
            //zhi xian yi
            for (String item : adTypes) {
                flag = sp.getString("key" + adID + item, "");
                if ((adID + item).equals(flag)) {
                    sp.edit().putString(Key_adID, "0").apply();
                    value = adID + item;
                }
            }
        } else if (flagInt > 1) {
            //liang ge liu cheng
            if (TextUtils.isEmpty(Key_value)) {
                value = adID + adTypes[0];
                sp.edit().putString(Key_adID, "1").apply();
            } else {
                // Strips underscores so a value such as "_1" parses as 1.
                if (Key_value.contains("_")) {
                    Key_value = Key_value.replace("_", "");
                }
                int keyValInt = 0;
                // A value that is not a number leaves the start index at 0.
                try {
                    keyValInt = Integer.valueOf(Key_value);
                } catch (NumberFormatException e) {
                }

                // stepFlag is static, so without this reset an earlier search's count could end
                // this search early.
                stepFlag = -1;
                value = getKeyScreenSize(sp, adID, Key_adID, keyValInt, isChange);
            }
        }
        return value;
    }

    /**
     * Tries the variant at keyValInt, then each following one modulo 3, by recursion. stepFlag
     * starts at -1 and passes the check for five calls before the else branch is forced. Callers
     * reach here with at least two variants available, so a match comes within three calls. On a
     * match, the next index is saved when isChange is true.
     */
    public static String getKeyScreenSize(SharedPreferences sp, String AD_adID, String Key_adID, int keyValInt, boolean isChange) {
        int id;

        // key >adTypesCount ,从0开始
        if (keyValInt >= adTypesCount) {
            // Brings a large stored index back into range, so 4 becomes 1.
            keyValInt %= adTypesCount;
        }

        if (stepFlag <= adTypesCount) {
            stepFlag++;
            // 看看能否匹配的到,不能就循环到底
            if ((AD_adID + adTypes[keyValInt]).equals(sp.getString("key" + AD_adID + adTypes[keyValInt], ""))) {
                //记录下一个广告位置
                if (isChange)
                    sp.edit().putString(Key_adID, String.valueOf((keyValInt + 1) % adTypesCount)).commit();
                //返回
                id = keyValInt;
                // Returns the matched variant, for example "AD_..._B" for index 1.
                return AD_adID + adTypes[id];
            } else {
                keyValInt += 1;
                // Passes the next index, already reduced modulo 3, and keeps the incremented
                // stepFlag.
                return getKeyScreenSize(sp, AD_adID, Key_adID, keyValInt % adTypesCount, isChange);
            }
        } else {
            // Once the attempt limit is exceeded, it saves the next index even when isChange is
            // false and returns the current variant without checking it.
            sp.edit().putString(Key_adID, String.valueOf((keyValInt + 1) % adTypesCount)).apply();
            return AD_adID + adTypes[keyValInt];
        }
    }


    /**
     * 启动广告取出符合的宽高比
     */
    public static String initScreenSize(Context con) {
        String value;
        // The context is cast to Activity, so calling this with any other Context throws
        // ClassCastException.
        int wH[] = ScreenUtils.getRealScreenWidthHeight((Activity) con);
        int w = wH[0];
        int h = wH[1];

        // Examples: 1080x2340 gives 0.4615, which is below .48, so 1242_2688. 1080x2160 gives 0.5,
        // so 1080_2160. 1080x1920 gives 0.5625, so 1080_1920. A landscape ratio above 1 also gets
        // 1080_1920.
        double ratio = (float) w / h;

        if (ratio < .48) {
            value = ConstAD.ADVERT_LAUNCH_1242_2688;
        } else if (ratio < .52) {
            value = ConstAD.ADVERT_LAUNCH_1080_2160;
        } else {
            value = ConstAD.ADVERT_LAUNCH_1080_1920;
        }

        return value;
    }

    /**
     * 判断有多少个开启广告
     */
    public static int launchAdTotal(Context con) {
        // Counts from 0 to 3 the flagged underscore variants of the launch slot chosen by ratio.
        // It inherits the Activity requirement from initScreenSize.
        int in = 0;
        String value = initScreenSize(con);
        String flag = "";
        SharedPreferences sharedPreferences = con.getSharedPreferences(ConstAD.AD_SP_CONFIG, Context.MODE_PRIVATE);

        for (String item : adTypes) {
            flag = sharedPreferences.getString("key" + value + item, "");
            if ((value + item).equals(flag)) {
                in++;
            }
        }

        return in;

    }


}
