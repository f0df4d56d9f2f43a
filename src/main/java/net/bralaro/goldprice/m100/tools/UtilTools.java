/*
 * Shows the app's modal dialogs: a rating prompt gated by launch count and elapsed time, a plain
 * message alert, a home-screen notice whose text can switch to a warning with a bold prefix, and a
 * contact dialog. Each public method builds its dialog from a freshly inflated layout or builder
 * bound to the given Context, so callers must pass a Context that can host windows. The rating
 * logic reads and writes launch counters and dates in Config100SP, and the home notice reads and
 * writes ConfigureSP keys, so these stored preferences are the only state shared between calls.
 */
package net.bralaro.goldprice.m100.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Date;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m100.data.Config100SP;
import net.bralaro.goldprice.m152.ui.AppSuggestA;

public class UtilTools {

    /**
     * Custom-layout rating dialog with three actions; each click dismisses first, so the dialog is
     * gone before any new screen opens.
     */
    private static void showGiveStarDialog(Context mContext) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.app100_dialog_givestar, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setView(mView).setCancelable(true);
        AlertDialog mDialog = builder.create();
        mView.findViewById(R.id.dialog_givestar_give).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Records that a rating was given before leaving, so showGiveStar stops prompting
                // on later launches.
                Config100SP.setGiveStar(mContext, true);
                IntentStartA.giveMeStar(mContext, false);
            }
        });
        mView.findViewById(R.id.dialog_givestar_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Sends the user to the suggestion screen with come4 set to give_start, so that
                // screen can tell where the user came from.
                Intent intent = new Intent(mContext, AppSuggestA.class);
                intent.putExtra("come4", "give_start");
                mContext.startActivity(intent);
            }
        });
        mView.findViewById(R.id.dialog_givestar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Builder-based variant with a caller-supplied message; each of its three buttons only
     * dismisses, and because it is not cancelable, back presses cannot close it.
     */
    private static void showGiveStarDialog(Context mContext, String message) {
        new AlertDialog.Builder(mContext)
                .setTitle("喜欢，请给个好评吧")
                .setMessage(message)
                .setPositiveButton("去鼓励", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("稍后提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false).create().show();
    }

    /**
     * Shows nothing for a null or empty message; otherwise it shows a single acknowledge button,
     * and back presses or outside touches cannot cancel the dialog.
     */
    public static void showAlter(Context mContext, String message) {
        if (!TextUtils.isEmpty(message)) {
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setNegativeButton(mContext.getString(R.string.iknown_m), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false).create().show();
        }
    }

    /**
     * Meant to run once per launch; it does nothing once a rating is recorded, otherwise it
     * decides from the stored open count and then stores that count plus one, whether or not a
     * prompt was shown.
     */
    public static void showGiveStar(Context mContext) {
        boolean isHasGivenStar = Config100SP.hasGivenStar(mContext);
        if (!isHasGivenStar) {
            int openTime = Config100SP.getOpenTimes(mContext);
            // After 24 opens, prompts at most once per five days: 5*24*60*60*1000 = 432,000,000 ms
            // must have passed since the last stored prompt time.
            if (openTime > 24) {
                long mNowTime = new Date().getTime();
                long dValue = mNowTime - Config100SP.getLastGiveStarDate(mContext);
                boolean isTime = dValue > 5 * 24 * 60 * 60 * 1000L;
                if (isTime) {
                    // The prompt time is stored before showing, so the next five-day window counts
                    // from this prompt.
                    Config100SP.setGiveStarDate(mContext, mNowTime);
                    UtilTools.showGiveStarDialog(mContext);
                }
            } else if (openTime % 6 == 0) {
                UtilTools.showGiveStarDialog(mContext);
            }
            // 设置启动的次数
            Config100SP.setOpenTimes(mContext, ++openTime);
        }
    }

    /**
     * Notice dialog that ignores outside touches; both buttons pass the clicked view to the
     * optional listener before dismissing, so the caller can tell them apart by view id.
     */
    public static void showHomeAlterDialog(Context context, View.OnClickListener listener) {

        View mView = LayoutInflater.from(context).inflate(R.layout.app100_dialog_home_742, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(mView).setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);


        //ip检测
        String isIpTip = ConfigureSP.getSharedPreferencesKey(context, "1", "ischeckip");
        // The warning replaces the layout's own text only when both the ischeckip and ischinaland
        // values equal "1"; otherwise the layout text is kept.
        String mIsIpTip = ConfigureSP.getSharedPreferencesKey(context, "1", "ischinaland");
        String brokerwarn = ConfigureSP.getSharedPreferencesKey(context, "警告：检测到您的IP来自中国，中国未批准任何机构在境内开展外汇保证金业务，在中国大陆开展外汇保证金交易属于违法行为，不受法律保护。请谨慎操作，防止参与此类交易造成您的财产损失。", "brokerwarn");
        TextView contentV = mView.findViewById(R.id.tv_content_alert);
        if (TextUtils.equals("1", isIpTip) && TextUtils.equals("1", mIsIpTip)) {
            //设置加粗
            SpannableString ss = new SpannableString(brokerwarn);
            // Bolds only the first three characters, the 警告： prefix, and only when the text starts
            // with it, so a stored warning without that prefix stays plain.
            if (brokerwarn.startsWith("警告：")) {
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentV.setText(ss);
        }

        //设置点击事件
        mView.findViewById(R.id.tv_gocx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        //不在提示
        mView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                // Closing through this button also stores "0" under 632homeAlter; the go button
                // leaves that key unchanged.
                ConfigureSP.setSharedPreferencesValue(context, "0", "632homeAlter");
                dialog.dismiss();
            }
        });
        // Window attributes are adjusted after show(), once the dialog window exists, so the width
        // set here overrides the default dialog width.
        dialog.show();


        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is 84 percent of the display width, truncated: a 1080 px wide display gives
        // (int) 907.2 = 907 px.
        p.width = (int) (d.getWidth() * 0.84);    //宽度为屏幕的比例
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度根据内容适应
        p.gravity = Gravity.CENTER;  //居中显示
        Window window = dialog.getWindow();
        // A transparent window background means only the inflated layout's own background is drawn
        // around the content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(p);


    }

    /**
     * Contact dialog with a close icon and email and WeChat rows; a tap on any of the three only
     * dismisses the dialog.
     */
    public static void showKeFuDialog(Context context) {

        View mView = LayoutInflater.from(context).inflate(R.layout.app100_dialog_ke_fu, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(mView).setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        //取消
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_email = mView.findViewById(R.id.tv_email);
        // setCompoundDrawables draws each drawable with the bounds already set on it, so bounds of
        // 32 dp converted to pixels are set before attaching; the same size is reused for the
        // WeChat icon.
        Drawable emailDrawable = ContextCompat.getDrawable(context, R.drawable.iconemail632);
        int size = DensityUtil.dip2px(context, 32);
        emailDrawable.setBounds(0, 0, size, size);
        tv_email.setCompoundDrawables(emailDrawable, null, null, null);
        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_wechat = mView.findViewById(R.id.tv_wechat);
        Drawable wechatDrawable = ContextCompat.getDrawable(context, R.drawable.iconwechat632);
        wechatDrawable.setBounds(0, 0, size, size);
        tv_wechat.setCompoundDrawables(wechatDrawable, null, null, null);

        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Narrower than the home notice at 76 percent, so a 1080 px display gives (int) 820.8 =
        // 820 px.
        p.width = (int) (d.getWidth() * 0.76);    //宽度为屏幕的比例
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度根据内容适应
        p.gravity = Gravity.CENTER;  //居中显示
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(p);


    }
}
