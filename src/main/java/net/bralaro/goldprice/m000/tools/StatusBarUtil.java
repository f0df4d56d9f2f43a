package net.bralaro.goldprice.m000.tools;

import android.app.Activity;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * With light true the status bar icons are dark (for a light status bar), otherwise light.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        // The compat controller covers all API levels. When none is returned, the call changes
        // nothing.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), decorView);
        if (controller != null) {
            controller.setAppearanceLightStatusBars(light);
        }
    }
}
