/*
 * Handles app updates and restarts: the fixed path a downloaded APK is saved to, version and
 * channel strings, passing a verified APK to the system installer, and restarting the app. A
 * downloaded file goes through checkIsAndroidO, which needs install permission, and then
 * installApk. installApk checks the package name and signatures before it launches the installer
 * and ends this process. Version strings come from AppInfo, and the channel comes from the
 * goldprice_parameter_setting preferences.
 */
package net.bralaro.goldprice.m000.version;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m100.ui.MainA;

public class ApkTools {

    /**
     * Nothing happens when the app may not request package installs, and the caller gets no sign
     * that the install was skipped.
     */
    public static void checkIsAndroidO(Context context, File file) {
        boolean b = context.getPackageManager().canRequestPackageInstalls();
        if (b) {
            installApk(context, file);
        }
    }

    /**
     * context must be an Activity, because the confirm button casts it for restartApp. Cancel only
     * dismisses the dialog.
     */
    public static void dialogRestartApp(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_restart, null);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create();
        dialog.show();
        TextView textView = view.findViewById(R.id.text_dialog_updata_version);
        textView.setText("\t是否重启app，\n\t点击取消，部分设置不成功。");
        Button btnCancel = view.findViewById(R.id.btn_dialog_updata_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button btnSure = view.findViewById(R.id.btn_dialog_updata_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartApp((Activity) context);
            }
        });
    }

    public static String getApkPath(Context context) {
        // Every download uses this one file name inside the external files subfolder named by
        // common_download_dir, so a new download replaces the previous APK.
        String apk_path = context.getExternalFilesDir(context.getString(R.string.common_download_dir)).toString() + "/goldprice_android.apk";
        return apk_path;
    }

    public static String getVersionChan(Context context) {
        SharedPreferences shared_parameter = context.getSharedPreferences("goldprice_parameter_setting",
                Context.MODE_PRIVATE);
        // An empty string means setVersionChan has never stored a channel.
        return shared_parameter.getString("parameter_chan", "");

    }

    /**
     * Removes every dot and every capital V, so the fallback "V6.3.2" becomes "632".
     */
    public static String getVersionName(Context context) {
        String vName = getVersionString(context);
        if (vName != null) {
            vName = vName.replace(".", "");
        }
        if (vName != null) {
            vName = vName.replace("V", "");
        }
        return vName;
    }

    public static String getVersionString(Context context) {
        AppInfo info = new AppInfo(context);
        String vName = info.getVersionName();
        if (vName == null || "".equals(vName)) {
            vName = "V6.3.2";
        }
        return vName;
    }

    /**
     * The archive must declare this app's package name and carry the same set of signing
     * certificates as the installed copy. Comparing sets ignores order. An unreadable archive,
     * missing signatures on either side, or any exception gives false.
     */
    private static boolean matchesInstalledPackage(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            if (archiveSigs == null || archiveSigs.length == 0 || installedSigs == null || installedSigs.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            return false;
        }
    }

    public static void installApk(Context context, File file) {
        try {
            // A file that fails the package and signature check is dropped without any message.
            if (!matchesInstalledPackage(context, file)) {
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // This authority must match the FileProvider declared in the manifest, or
            // getUriForFile throws and the catch below swallows the error.
            String AUTHORITIES = "net.bralaro.goldprice.htFileProvider";

            Uri apkUri = FileProvider.getUriForFile(context, AUTHORITIES, file);

            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Each activity that can handle the install intent gets read and write access to the
            // content URI, on top of the read flag set on the intent.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                context.grantUriPermission(resolveInfo.activityInfo.packageName, apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            context.startActivity(i);

            // A Handler built with no arguments binds to the calling thread's Looper, so
            // installApk must run on a thread that has one. DownloadLastApk delivers loadSuccess
            // on the main thread through onPostExecute. After 500 ms this process kills itself and
            // leaves the installer in front.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 500);
        } catch (Exception e) {

        }
    }

    public static void restartApp(Activity activity) {
        Intent mStartActivity = activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        // The alarm fires at the current time, so the launch intent starts the app again once
        // System.exit ends this process.
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(activity.getApplicationContext(),
                mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
        System.exit(0);

    }

    /**
     * cls 回到主页后额外打开的页面，可为空
     */
    public static void restartMainA(Context context, @Nullable Class<?> cls) {
        // CLEAR_TASK together with NEW_TASK removes every activity in the existing task, so MainA
        // becomes the root and the optional cls page opens on top of it.
        Intent intent = new Intent(context, MainA.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("come4", "app_setting_a");
        context.startActivity(intent);
        if (cls != null) {
            Intent intent2 = new Intent(context, cls);
            context.startActivity(intent2);
        }

    }

    public static void setVersionChan(Context context, String chan) {
        SharedPreferences shared_parameter = context.getSharedPreferences("goldprice_parameter_setting",
                Context.MODE_PRIVATE);
        shared_parameter.edit().putString("parameter_chan", chan).apply();

    }


}
