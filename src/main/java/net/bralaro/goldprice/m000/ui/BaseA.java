/*
 * Base activity that routes resource reads through GlobalSetting, wires an optional toolbar
 * whenever a layout is set, and hides the status bar in landscape. It also offers helpers for
 * status bar tint and top padding.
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

public class BaseA extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    /**
     * Every resource read here goes through GlobalSetting.setResources, applied to the framework
     * resources.
     */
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
    }

    /**
     * Reapplied on each focus gain: only an exact SCREEN_ORIENTATION_LANDSCAPE request hides the
     * status bar and lays content under it; other orientations reset all system UI flags to 0.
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

    /**
     * Toolbar setup needs the inflated layout, so it follows super.setContentView.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        setToolBar();
    }

    /**
     * Makes the status bar translucent, then has SystemBarTintManager color it with colorRes.
     */
    public void setNotifyWindowColor(int colorRes){
        setTranslucentStatus(true);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintResource(colorRes);
    }

    /**
     * Pads the top of R.id.container by the status bar height, or resets all its padding to 0;
     * layouts without that view are left alone.
     */
    public void setPaddingTopStatus(boolean isAdd) {
        if (isAdd) {
            ViewGroup ll = (ViewGroup) findViewById(R.id.container);
            if (ll != null) {
                ll.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
            }
        } else {
            ViewGroup ll = (ViewGroup) findViewById(R.id.container);
            if (ll != null) {
                ll.setPadding(0, 0, 0, 0);
            }
        }
    }

    public void setStatusColor(boolean initStart){

    }


    /**
     * Only layouts that contain R.id.toolBar get an action bar, shown with an up arrow but no
     * title.
     */
    protected void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes, then writes them back so
     * the window applies the change.
     */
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
