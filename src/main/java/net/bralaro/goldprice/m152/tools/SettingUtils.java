/*
 * Helpers for device-side settings: copying text to and reading text from the system clipboard,
 * checking whether the app may post notifications, and applying the stored keep-screen-on choice
 * to an activity's window. The notification check reads the notification operation code from
 * AppOpsManager through reflection and asks for the app's mode for its own uid and package. The
 * screen helper reads its flag from SettingSP and either adds or clears the window flag.
 */
package net.bralaro.goldprice.m152.tools;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置工具类，如复制粘贴、Notification、屏幕常亮
 */
public class SettingUtils {

    /**
     * Replaces the primary clip with a plain-text clip labelled "text".
     */
    public static void clipboardCopy(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        clip.setPrimaryClip(clipData);
    }

    public static String clipboardPaste(Context context) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null if the clipboard is empty, holds no item, or its first item has no text.
        // Only the first item is read.
        ClipData clipData = clip.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
            return null;
        }
        // toString turns the CharSequence into a plain String, dropping any styling spans it
        // carried.
        return clipData.getItemAt(0).getText().toString();
    }

    // 通过反射调用 checkOpNoThrow 判断是否允许通知
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        //检查通知栏权限
        Class<?> appOpsClass;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored and the constant's int
            // value is returned.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode returns false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            // Any reflection or invocation failure falls through to false, so a false result can
            // mean either denied or not determinable.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both branches set the flag explicitly, so calling this again after the preference changes
     * updates the window either way.
     */
    public static void setKeepScreenOn(Activity activity) {
        if (SettingSP.isAppKeepScreenOn(activity.getBaseContext())) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Instance method, unlike the static helpers, so it needs a SettingUtils object; it sets the
     * clipboard text directly instead of building a ClipData.
     */
    public void onClickCopy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
    }

}
