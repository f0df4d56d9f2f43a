/*
 * Helpers that start contact actions from a Context. One composes an email through a chooser of
 * mail apps; another confirms a phone number in a dialog before opening the dialer. Email failures
 * are shown in a dialog, and phone failures in a toast.
 */
package net.bralaro.goldprice.m152.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.bralaro.goldprice.MyApplication;

public class ContactDailog {

    public static void Contact4QQ(Context context, String s) {
    }

    /**
     * s must hold at least three entries, and s[0] should parse to a URI that ACTION_SENDTO can
     * handle, such as a mailto: address. With fewer entries, indexing throws
     * ArrayIndexOutOfBoundsException, which the catch below handles.
     */
    public static void Contact4Email(Context context, String... s) {

        // Any exception thrown in this block ends in the same no-mail-account dialog, not only the
        // case where no mail app exists.
        try {
            //s[0]邮箱地址 Uri，s[1]抄送地址，s[2]主题
            Uri uri = Uri.parse(s[0]);
            String[] address = new String[]{s[1]};
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_CC, address); // 抄送人
            intent.putExtra(Intent.EXTRA_SUBJECT, s[2]); // 主题
            intent.putExtra(Intent.EXTRA_TEXT, "意见正文："); // 正文
            context.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
        } catch (Exception e) {
            //没有可用的邮件应用时进入catch，弹出对话框点击确认按钮
            new AlertDialog.Builder(context).setTitle("提示").setMessage("无邮件账户，请设置邮件账户来发送电子邮件").setNegativeButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            e.printStackTrace();
        }

    }

    /**
     * The number is shown in the dialog text and used only if the positive button is pressed.
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    public static void Contact4Phone(Context context, String msg, final String phoneNumber) {
        new AlertDialog.Builder(context)
                .setMessage("\n      " + msg + "\n      \n      " + phoneNumber + " 吗？\n")
                .setCancelable(false)
                .setPositiveButton("好", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //打开拨号界面
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The number is appended after "tel:" unchanged, so any spaces or symbols
                        // in it reach the dialer as they are.
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        // If no activity can handle ACTION_DIAL, startActivity throws and a toast
                        // is shown instead.
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            MyApplication.setToast("(｡•ˇ‸ˇ•｡) 您的设备貌似不能打电话...");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }
}
