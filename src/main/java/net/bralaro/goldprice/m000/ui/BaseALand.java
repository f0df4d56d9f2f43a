/*
 * Base activity that routes resource reads through GlobalSetting, wires an optional toolbar, hides
 * the status bar in landscape and tints it on request. Its top padding helper caches the
 * R.id.container view and the status bar height, and the view reference is dropped in onDestroy.
 */
package net.bralaro.goldprice.m000.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.SystemBarTintManager;

public class BaseALand extends AppCompatActivity {

    /**
     * Looked up once from R.id.container and reused by every setPaddingTopStatus call until
     * onDestroy clears it.
     */
    private ViewGroup paddedView;

    public Context getContext() {
        return this;
    }

    @Override
    public Resources getResources() {
        return GlobalSetting.setResources(super.getResources());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cached view so it is not held after the activity is destroyed.
        paddedView = null;
    }


    /**
     * Runs on every focus gain; an exact SCREEN_ORIENTATION_LANDSCAPE request hides the status
     * bar, and every other orientation clears all system UI flags.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                );
            }else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        setToolBar();
    }

    /**
     * Makes the status bar translucent, then tints it with the given color resource.
     */
    public void setNotifyWindowColor(int colorRes){
        setTranslucentStatus(true);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintResource(colorRes);
    }
    /**
     * Status bar height, cached on first use; 0 means not yet measured, so a 0 result is fetched
     * again on the next call.
     */
    private int vpPaddingTop = 0;
    /**
     * Must run after setContentView with a layout that contains R.id.container, because the cached
     * view is used without a null check. isAdd true pads the top by the status bar height; false
     * clears all four paddings.
     */
    public void setPaddingTopStatus(boolean isAdd) {
        if (isAdd) {
            if (paddedView == null){
                paddedView = (ViewGroup)findViewById(R.id.container);
            }

            if (vpPaddingTop==0) {
                vpPaddingTop = ScreenUtils.getStatusHeight(this);
            }


            paddedView.setPadding(0, vpPaddingTop, 0, 0);


        } else {
            if (paddedView == null){
                paddedView = (ViewGroup)findViewById(R.id.container);
            }
            paddedView.setPadding(0, 0, 0, 0);
        }
    }


    protected void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


}
