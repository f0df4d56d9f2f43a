/*
 * Shows the update dialog for a version-check result and runs the APK download with its progress
 * dialog. showDialog picks the buttons from info.app and sends an accepted update's URL to the
 * PermissionVersionUpdate listener. show_getapk checks install permission and then opens
 * showGetapk. showGetapk starts DownloadLastApk on the thread pool and passes a finished file to
 * ApkTools.checkIsAndroidO.
 */
package net.bralaro.goldprice.m000.version;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.tools.IntentStartA;

public class VersionDialog {

    public static void showDialog(final Context context, RestModel.VersionInfo info,
                                  final boolean showToast, final PermissionVersionUpdate checkUpdataPermission) {
        // A null result shows a toast only when the check was started with showToast, and a
        // non-zero info.code shows nothing.
        if (info == null) {
            if (showToast)
                MyApplication.setToast("未知错误");
            return;
        }
        if (info.code == 0) {
            // info.app selects the case. 0 means up to date. 1 is an optional update with cancel,
            // install and browser buttons. 2 is a single button that closes the host. 3 is a
            // forced update that cannot be cancelled.
            if (info.app == 0) {
                if (showToast) {
                    MyApplication.setToast("已是最新版本");
                }
            } else {
                final String apkUrl = info.url;
                View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_update, null);
                final Dialog newdialog = new AlertDialog.Builder(context)
                        .setView(view)
                        .setCancelable(true)
                        .create();
                // Touching outside never dismisses the dialog. Back may dismiss it, except in case
                // 3, where setCancelable(false) blocks it.
                newdialog.setCanceledOnTouchOutside(false);
                TextView tv_info = view.findViewById(R.id.text_dialog_updata_version);
                Button cancel = view.findViewById(R.id.btn_dialog_updata_cancel);
                Button sure = view.findViewById(R.id.btn_dialog_updata_sure);
                Button browser = view.findViewById(R.id.btn_dialog_updata_browser);
                tv_info.setText(info.info);
                switch (info.app) {
                    case 1:
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                newdialog.dismiss();
                            }
                        });
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                newdialog.dismiss();
                                checkUpdataPermission.onCheckPermission(apkUrl);
                            }
                        });
                        browser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IntentStartA.toBrowserView(context, apkUrl);
                            }
                        });
                        break;
                    case 2:
                        // Case 2 offers no update: the only button dismisses the dialog and
                        // finishes the context, which must be a TabActivity or the cast throws.
                        sure.setText("确定");
                        cancel.setVisibility(View.GONE);
                        browser.setVisibility(View.GONE);
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                newdialog.dismiss();
                                ((TabActivity) context).finish();
                            }
                        });
                        break;
                    case 3:
                        // With back blocked and cancel hidden, only the install and browser
                        // buttons remain.
                        newdialog.setCancelable(false);
                        sure.setText("确定");
                        cancel.setVisibility(View.GONE);
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                newdialog.dismiss();
                                checkUpdataPermission.onCheckPermission(apkUrl);
                            }
                        });
                        browser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IntentStartA.toBrowserView(context, apkUrl);
                            }
                        });
                        break;
                }
                newdialog.show();
            }
        }
    }

    public static void showGetapk(Context context, String apkUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_progress_download, null);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create();
        dialog.show();
        // This is a one-element array so the anonymous listeners can share a flag they can change.
        final boolean[] isCancel = {false};
        Button cancel = view.findViewById(R.id.btn_dialog_updata_cancel);
        NumberProgressBar numberProgressBar = view.findViewById(R.id.num_dialog_progress);
        final DownloadLastApk downloadLastApk = new DownloadLastApk(context, numberProgressBar, new LoadFile() {
            @Override
            public void loadFail() {

                dialog.dismiss();
                // loadFail runs on the download thread, so the toast is posted to the main looper
                // and the thread is let go.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.setToast("网络异常，下载失败");
                    }
                });
            }

            @Override
            public void loadSuccess(File file) {
                dialog.dismiss();
                // The flag is checked when the result is delivered, so a cancel tapped after the
                // copy ended still stops the install.
                if (!isCancel[0] && file != null) {
                    ApkTools.checkIsAndroidO(context, file);// 跳转安装
                }
            }
        });
        // The thread pool executor lets this download run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        downloadLastApk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apkUrl);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel stops the copy at the next chunk, where the partial file is deleted, and
                // closes the dialog at once.
                isCancel[0] = true;
                downloadLastApk.setCancel(isCancel[0]);
                dialog.dismiss();
            }
        });
    }

    public static void show_getapk(Context context, String apkUrl) {
        // Without permission to request package installs, no download starts and no message is
        // shown.
        boolean b = context.getPackageManager().canRequestPackageInstalls();
        if (b) {
            showGetapk(context, apkUrl);
        }
    }

}
