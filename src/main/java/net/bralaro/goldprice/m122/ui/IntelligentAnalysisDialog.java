/*
 * Shows an intelligent-analysis panel as a full-width dialog anchored to the bottom of the screen,
 * hosting an IntelligentAnalysisF child fragment. newInstance keeps the context, exchange code,
 * product code, decimal setting and close callback in plain fields. initView hands the three
 * strings to the child through its arguments, and initData later pushes new values into that child
 * once it exists. onActivityCreated sizes and positions the window and lets touches outside it
 * reach the screen behind.
 */
package net.bralaro.goldprice.m122.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.ui.BaseDialogFragmentx;
import net.bralaro.goldprice.m122.fragment.IntelligentAnalysisF;

/**
 * 智能分析 Dialog
 * 底部弹出
 */
public class IntelligentAnalysisDialog extends BaseDialogFragmentx {

    /**
     * Held only in a field, never in arguments, so it is null after the system recreates the
     * dialog; initView relies on that to dismiss.
     */
    private Context context;
    private IntelligentAnalysisF fragment;
    private String ex;
    private String code;
    private String decimal;
    private closeListener closeListener;

    public IntelligentAnalysisDialog() {

    }

    /**
     * @param context     上下文
     * @param code     品种code
     * @param ex     交易所code
     * @param decimal     数据保留小数
     * @param closeListener     关闭事件回调
     */
    public static IntelligentAnalysisDialog newInstance(Context context, String code, String ex, String decimal,  closeListener closeListener) {
        IntelligentAnalysisDialog f = new IntelligentAnalysisDialog();
        f.context = context;
        f.code = code;
        f.ex = ex;
        f.decimal = decimal;
        f.closeListener = closeListener;
        //声明 点击对话框外部不可关闭
        f.setCanceledOnTouchOutside(false);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popu_layout_intelligent_analysis;
    }

    /**
     * Stores the values so a later initView builds the child with them; if the child already
     * exists it is refreshed in place rather than replaced.
     */
    public void initData(String ex,String code , String decimal) {
        this.ex = ex;
        this.code = code;
        this.decimal = decimal;
        if (fragment != null) { //fragment 不为 null
            //刷新
            fragment.initData(ex, code, decimal);
        }
    }

    @Override
    protected void initView(View view) {
        if (context == null) { // restored by the system: the fields set in newInstance are gone
            dismissAllowingStateLoss();
            return;
        }
        //关闭按钮
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and only then notifies the listener, so the callback runs while
                // the dialog is already closing.
                if (context != null){
                    dismiss();
                    if (closeListener != null) {
                        closeListener.close();
                    }
                }
            }
        });
        //初始化 Fragment
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        //打开动画
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment = new IntelligentAnalysisF();//初始化Fragment
        // The keys excode, code and decimal are the names the child is given; changing one here
        // alone would leave that value unset in the child.
        Bundle ddd = new Bundle(); //Bundle
        ddd.putString("excode", ex);
        ddd.putString("code", code);
        ddd.putString("decimal", decimal);
        fragment.setArguments(ddd);
        // replace removes any child already in R.id.layout_frag, so only the fragment stored in
        // the field remains.
        ft.replace(R.id.layout_frag, fragment);
        ft.commit();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //透明背景
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //弹窗点击外部不可关闭
        setCanceledOnTouchOutside(false);
        //窗口外的触摸事件交给后面的窗口处理，并监听外部触摸
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);


        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //让弹窗背后色彩不变 不加这个背后一片黑屏
        layoutParams.dimAmount = (float) 0.0;
        //让弹窗宽度占满屏幕
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //让弹窗高度 为屏幕高度减去 152dp
        layoutParams.height =getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(getContext(),152f);
        //让弹窗从底部出现
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

    }

    /**
     * Notified only from the close button, after dismiss; touches outside never cancel the dialog.
     */
    public interface closeListener {
        void close();
    }
}
