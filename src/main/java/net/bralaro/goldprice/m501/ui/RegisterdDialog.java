/*
 * Shows a non-cancelable dialog fragment with a title plus cancel and confirm buttons. Cancel only
 * dismisses it, while confirm first calls the listener's onCancel and then dismisses. newInstance
 * writes the context, title and listener straight into fields, and initView reads them.
 * onActivityCreated strips the window title and background and sizes the window to 90% of the
 * screen width, centered over a half-dimmed backdrop.
 */
package net.bralaro.goldprice.m501.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseDialogFragment;

/**
 * 功能描述:
 * 【注册账号】
 */
public class RegisterdDialog extends BaseDialogFragment {

    /**
     * Used as the fragment tag when show(Activity) hands off to the base class.
     */
    private String tag = RegisterdDialog.class.getSimpleName();
    private String titleStr;
    private OnDialogCancelListener cancelListener;
    private Context context;

    /**
     * 重要！！！创建DialogFragment子类实例时应遵循的规范
     * 这里更建议使用一个静态的方法来获取实例
     */
    public static RegisterdDialog newInstance(Context context, String title, OnDialogCancelListener cancelListener) {
        RegisterdDialog regDialog = new RegisterdDialog();
        // Both flags are false, so neither the back key nor a touch outside closes the dialog;
        // only the two buttons do.
        regDialog.setCancelable(false); // 不可返回取消
        regDialog.setCanceledOnTouchOutside(false); // 设置触摸不可取消
        regDialog.context = context;
        regDialog.cancelListener = cancelListener;
        regDialog.titleStr = title;
        return regDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_elevator;
    }

    @Override
    protected void initView(View view) {
        TextView titleTv = view.findViewById(R.id.dialog_title);
        // 取消按钮
        TextView cancelBtn = view.findViewById(R.id.dialog_cancel);
        // 确定按钮
        TextView confirmBtn = view.findViewById(R.id.dialog_confirm);
        // Only the literal title 模拟账号 is swapped for the localized demo_account string, using the
        // context passed to newInstance; any other title is shown unchanged.
        if (TextUtils.equals(titleStr, "模拟账号")) {
            titleStr = context.getString(R.string.demo_account);
        }
        titleTv.setText(titleStr);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterdDialog.this.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button, not the cancel button, is the one that notifies the
                // listener, and a null listener is simply skipped.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                RegisterdDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // 调整弹窗的宽高
        Window window = getDialog().getWindow();
        // requestFeature has to come before content is set, and DialogFragment sets the dialog's
        // content view inside super.onActivityCreated, so this call must stay above it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        //隐藏各种边框（防止四角圆角处出现边框，四周边框外面出现阴影）
        window.setBackgroundDrawable(new ColorDrawable(0));
        //设置弹窗宽高
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();

        WindowManager wm = window.getWindowManager();
        // 宽设定为窗口宽度的90%，高度随内容而定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the width comes from the current window metrics, otherwise from
            // the default display; for example, a width of 1080 px gives (int)(1080 * 0.9) = 972
            // px.
            params.width = (int) (wm.getCurrentWindowMetrics().getBounds().width() * 0.9);
        } else {
            params.width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER; // 居中
        params.dimAmount = 0.5f; // 背景半透明黑色半透明
        // Applying the attributes afterwards replaces the MATCH_PARENT width from setLayout with
        // the 90% width computed above.
        window.setAttributes(params);
    }

    public void show(Activity activity) {
        super.show(activity, tag);
    }
}
