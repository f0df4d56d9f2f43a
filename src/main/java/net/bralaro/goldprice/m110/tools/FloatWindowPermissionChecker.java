package net.bralaro.goldprice.m110.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Overlay ("draw over other apps") permission of the floating price window.
 */
public class FloatWindowPermissionChecker {

    /**
     * Below API 23 the permission is granted at install.
     */
    public static boolean checkFloatWindowPermission(Context context) {
        // Below API 23, canDrawOverlays does not exist, so the permission is treated as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user grants the overlay permission to this app; falls back
     * to the app's details page.
     */
    public static void tryJumpToPermissonPage(Activity activity) {
        // The "package:" URI points either settings page at this app.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        // Where the overlay settings page cannot be opened, startActivity throws and the app
        // details page is tried instead.
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            // Only the fallback page is started in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If this second start fails too, the exception reaches the caller.
            activity.startActivity(intent);
        }
    }
}
