package net.bralaro.goldprice.m000.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * True when every permission is granted. Otherwise the missing ones are requested with
     * requestCode (the answer comes to the activity's onRequestPermissionsResult) and false is
     * returned.
     */
    public static boolean checkPermission(Activity activity, String[] permissions, int requestCode) {
        // Only the permissions not yet granted are requested. An empty permissions array returns
        // true without a request.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous. False here means "not granted yet", not "denied". The
        // result comes later with requestCode.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Explains that the permission named in explain is needed and offers the app's system
     * settings page, where the user can grant it.
     */
    public static void applyPermissionDialog(final Context context, String explain) {
        // The dialog needs an activity context to show.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("请在“设置-应用-权限”中开启" + explain)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" URI picks this app's details page in the system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // Lets the settings page start even when context is not an activity, where
                        // startActivity would otherwise throw.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
