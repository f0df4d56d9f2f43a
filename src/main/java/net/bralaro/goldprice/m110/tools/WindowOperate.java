/*
 * Static entry points that pages and lifecycle callbacks use to drive the floating price window.
 * Most update flags on WindowHelper.instance and then ask it to start or stop the service, so each
 * flag is set before the call that reads it. When permission or readiness is missing, the settings
 * path falls through to initStartWindow, which may show a dialog asking for the overlay permission
 * and records a refusal in SettingSP. Layout changes reach the BottomController only when one
 * exists.
 */
package net.bralaro.goldprice.m110.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m110.views.BottomController;
import net.bralaro.goldprice.m152.interfaces.DialogClickListener;
import net.bralaro.goldprice.m152.tools.SettingSP;

public class WindowOperate {

    public static void onLayoutChange(final Context context) {
        // Reads the current orientation and forwards it to the boolean overload below.
        boolean isPort = ScreenUtils.isScreenOriatationPortrait(context);
        onLayoutChange(isPort);
    }

    public static void setShowFloatingWindow(boolean isShow) {
        WindowHelper.instance.setShowFloatingWindow(isShow);
    }

    public static void onLayoutChange(boolean isPort) {
        if (BottomController.isInstance()) {
            BottomController.getInstance().onLayoutChange(isPort);
        }
    }

    public static void setShowFloatingWindow(Activity context, boolean isShow, boolean am) {
        setShowFloatingWindow(context, isShow, am, null);

    }

    public static void setShowFloatingWindow(Activity context, boolean isShow, boolean am, DialogClickListener listener) {
        WindowHelper helper = WindowHelper.instance;
        helper.setShowFloatingWindow(isShow);
        // Only when readiness and permission are both set does the setting act at once: isShow
        // true starts the service if it is not running, false stops it if it is.
        if (helper.isPrepared() && helper.isHasPermission()) {
            if (isShow) {
                if (!helper.isServiceRun())
                    helper.startWindowService(context.getApplicationContext());
            } else {
                if (helper.isServiceRun())
                    helper.stopWindowService(context.getApplicationContext());
            }
        } else {
            // Otherwise the permission flow decides; the stored setting has already been updated
            // above in either case.
            initStartWindow(context, am, listener);
        }
    }

    // 前台
    public static void activityLifecycleAppFg(Context context) {
        // Foreground is set first because startWindowService requires it.
        WindowOperate.setForeGround(true);
        WindowHelper.instance.startWindowService(context.getApplicationContext());
    }

    // 后台
    public static void activityLifecycleAppBg(Context context) {
        WindowOperate.setForeGround(false);
        // Clearing foreground first also blocks any start until activityLifecycleAppFg runs again.
        WindowHelper.instance.stopWindowService(context);
    }

    // 点击返回退出
    public static void appBackPressed(Context context) {
        // Stops the service, destroys the controller if one exists, then clear() resets prepared
        // and foreground, so a later start needs both set again.
        WindowHelper helper = WindowHelper.instance;
        helper.stopWindowService(context);
        helper.setForeGround(false);
        if (BottomController.isInstance()) {
            BottomController.getInstance().onDestroy();
        }
        helper.clear();
    }

    public static void setHQ(boolean character) {
        WindowHelper.instance.setHQ(character);
    }

    public static void setPrepared(boolean character) {
        WindowHelper.instance.setPrepared(character);
    }

    public static void setForeGround(boolean character) {
        WindowHelper.instance.setForeGround(character);
    }

    public static void windowChangeisPrice(Context context, boolean isPrice) {
        WindowHelper helper = WindowHelper.instance;
        // HQ is set before the start or stop because startWindowService refuses to start while it
        // is true.
        helper.setHQ(isPrice);
        if (isPrice) {
            if (helper.isServiceRun())
                helper.stopWindowService(context.getApplicationContext());
        } else {
            if (!helper.isServiceRun())
                helper.startWindowService(context.getApplicationContext());
        }
    }

    public static void initStartWindow(Activity context, boolean am, DialogClickListener listener) {
        int type = SettingSP.getPriceFloatingWindow(context);
        // Only setting 0 leads to the permission flow; the cancel button below stores 1, so a
        // refusal is not asked again through this path.
        if (type == 0) {
            canDrawOverlays(context, am, listener);
        }
    }

    public static void canDrawOverlays(Activity context, boolean am, DialogClickListener listener) {
        if (!FloatWindowPermissionChecker.checkFloatWindowPermission(context)) {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("行情浮动窗口 请求 悬浮框权限")
                    .setCancelable(true)
                    .setPositiveButton("设置", (dialog, which) -> {
                        // The listener hears true before the jump to the permission page;
                        // hasPermission stays unchanged here until a later check finds the
                        // permission.
                        if (listener != null) listener.onClickButton(true);
                        FloatWindowPermissionChecker.tryJumpToPermissonPage(context);
                        dialog.dismiss();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        SettingSP.setPriceFloatingWindow(context, 1);
                        WindowHelper.instance.setHasPermission(false);
                        if (listener != null) listener.onClickButton(false);
                        dialog.dismiss();
                    })
                    .show();
        } else {
            WindowHelper.instance.setHasPermission(true);
            // am is passed as isPrice: true stops the service as if on the market page, false
            // starts it when the other flags allow.
            windowChangeisPrice(context, am);
        }
    }


    public static void priceWindows(Context context) {
        // Marks the market page as open before stopping, so no start happens while that flag stays
        // true.
        setHQ(true);
        WindowHelper helper = WindowHelper.instance;
        helper.stopWindowService(context);
    }

    public static void onClick2Trade(final Context context) {
        // Does nothing when no controller exists, leaving the HQ flag unchanged.
        if (BottomController.isInstance()) {
            WindowHelper helper = WindowHelper.instance;
            helper.setHQ(true);
            helper.stopWindowService(context);
        }
    }

}
