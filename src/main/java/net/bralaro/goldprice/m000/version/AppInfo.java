/*
 * Reads this package's package info and manifest meta-data, and exposes the version code, version
 * name, package name and typed meta-data values. The three version fields are static, so each new
 * instance overwrites the values every instance returns.
 */
package net.bralaro.goldprice.m000.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {
    private PackageManager pm;
    private PackageInfo pinfo;
    private ApplicationInfo appi;

    private static int versionCode;
    private static String versionName;
    private static String packagename;

    public AppInfo(Context context) {
        try {
            pm = context.getPackageManager();
            pinfo = pm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS
            );

            appi = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA
            );

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionCode = pinfo.versionCode;
        versionName = pinfo.versionName;
        packagename = context.getPackageName();
    }

    /**
     * This is an unchecked cast: the getter's return type picks T, so a value of another type
     * throws ClassCastException in that getter, and a missing key gives null.
     */
    private <T> T readKey(String key) {
        T obj = (T) appi.metaData.get(key);
        return obj;
    }

    public Object get(String key) {
        return readKey(key);
    }

    public Boolean getBoolean(String key) {
        return readKey(key);
    }

    /**
     * Because of unboxing, a missing key throws NullPointerException here, while getBoolean and
     * getString return null.
     */
    public int getInt(String key) {
        return (int) readKey(key);
    }

    public String getPackageName() {
        return packagename;
    }

    public String getString(String key) {
        return readKey(key);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
