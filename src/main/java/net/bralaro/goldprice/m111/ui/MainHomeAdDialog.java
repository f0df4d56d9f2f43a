/*
 * Shows a non-cancelable, centered popup with an ad image that Glide loads from the InfoItem given
 * to newInstance. Tapping the image or the close button records the item's key and the current
 * Unix time through ConfigureSP, notifies the optional cancel listener and dismisses the dialog.
 * Only the image tap also opens the ad's web page. onActivityCreated sizes the window to 82% of
 * the screen width, with a transparent background and a half-dimmed backdrop.
 */
package net.bralaro.goldprice.m111.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseDialogFragment;
import net.bralaro.goldprice.m100.tools.ConfigureSP;
import net.bralaro.goldprice.m131.data.InfoItem;

/**
 * 首页展示广告Dialog
 */
public class MainHomeAdDialog extends BaseDialogFragment {

    private String adpoptime;
    private Context context;
    private InfoItem adpop;
    private BaseDialogFragment.OnDialogCancelListener cancelListener;
    private String tag = MainHomeAdDialog.class.getSimpleName();

    /**
     * With cancel disabled, the back key and outside taps do not close the dialog, so a normal
     * close goes through the two buttons that record the shown ad.
     */
    public static MainHomeAdDialog newInstance(Context context, String adpoptime, InfoItem adpop, BaseDialogFragment.OnDialogCancelListener cancelListener) {
        MainHomeAdDialog mainHomeAdDialog = new MainHomeAdDialog();
        mainHomeAdDialog.setCancelable(false);
        mainHomeAdDialog.setCanceledOnTouchOutside(false);
        mainHomeAdDialog.context = context;
        mainHomeAdDialog.adpoptime = adpoptime;
        mainHomeAdDialog.adpop = adpop;
        mainHomeAdDialog.cancelListener = cancelListener;
        return mainHomeAdDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_homead;
    }

    @Override
    protected void initView(View view) {
        if (adpop == null) { // restored by the system: the fields set in newInstance are gone
            dismissAllowingStateLoss();
            return;
        }
        ImageView dialogImageView = view.findViewById(R.id.dialog_imageview);
        Glide.with(context)
                .load(adpop.picture)
                .into(dialogImageView);
        dialogImageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the ad's key under adpopKey and the current Unix time under adpopTime;
                // the close button writes the same two values.
                ConfigureSP.setSharedPreferencesValue(context, adpop.key, "adpopKey");
                ConfigureSP.setSharedPreferencesValue(context, TimeUtils.getUnixTime(context), "adpopTime");
                IntentStartA.toWebViewAD(context, adpop.key, adpop.title, adpop.web, adpop.andopen);
                // The listener runs before dismiss, so the caller is notified while the dialog is
                // still shown.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfigureSP.setSharedPreferencesValue(context, adpop.key, "adpopKey");
                ConfigureSP.setSharedPreferencesValue(context, TimeUtils.getUnixTime(context), "adpopTime");
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Nothing is loaded here; all content comes from the InfoItem set in newInstance.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // requestFeature must run before super.onActivityCreated, because DialogFragment attaches
        // the content view there and window features cannot be requested once content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm = window.getWindowManager();
        // API 30 and up read the window bounds from getCurrentWindowMetrics, and older versions
        // use the default display's width; either way the dialog takes 82% of it, e.g. 1080 px
        // gives (int) 885.6 = 885.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect rect = wm.getCurrentWindowMetrics().getBounds();
            params.width = (int) (rect.width() * 0.82);
        } else {
            Display display = wm.getDefaultDisplay();
            params.width = (int) (display.getWidth() * 0.82);
        }
        // Height stays WRAP_CONTENT so the window fits the image, and the backdrop behind it is
        // dimmed to half.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    /**
     * Shows the dialog with the class's simple name as the fragment tag.
     */
    public void show(Activity activity) {
        super.show(activity, tag);
    }
}
