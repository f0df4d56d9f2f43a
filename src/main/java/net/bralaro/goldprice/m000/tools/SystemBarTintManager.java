/*
 * The constructor reads the window's translucent flags once and adds a tint view only for each bar
 * that is translucent then. The setters change that view's visibility or background and do nothing
 * for a bar without one. So the flags must already be on the window when the manager is built, and
 * flags set later have no effect here.
 */
package net.bralaro.goldprice.m000.tools;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar (and navigation bar): a view of the bar's
 * height is laid over the top (bottom) edge of the window's decor view. The views start hidden;
 * setStatusBarTintEnabled / setNavigationBarTintEnabled show them.
 */
public class SystemBarTintManager {

    /**
     * Null when the window was not translucent for that bar at construction, which is why every
     * setter checks it.
     */
    private final View statusBarTintView;
    private final View navBarTintView;

    @SuppressWarnings("deprecation")
    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        int flags = win.getAttributes().flags;
        // The flags are a bit set, so a nonzero AND means this flag is present among others.
        boolean statusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        boolean navBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;

        statusBarTintView = statusBarAvailable
                ? addTintView(activity, decorViewGroup, barHeight(activity, "status_bar_height"), Gravity.TOP)
                : null;
        navBarTintView = navBarAvailable
                ? addTintView(activity, decorViewGroup, barHeight(activity, "navigation_bar_height"), Gravity.BOTTOM)
                : null;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navBarTintView != null) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Background (colour or drawable resource) of the status bar tint.
     */
    public void setStatusBarTintResource(int res) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    private static View addTintView(Context context, ViewGroup decorViewGroup, int height, int gravity) {
        View view = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        // The decor view is a FrameLayout, so the gravity pins the view to the top or bottom edge,
        // over the content.
        params.gravity = gravity;
        view.setLayoutParams(params);
        // Hidden until enabled, so building the manager alone changes nothing on screen.
        view.setVisibility(View.GONE);
        // Added last, so it draws above the content already in the decor view.
        decorViewGroup.addView(view);
        return view;
    }

    private static int barHeight(Context context, String name) {
        int resourceId = context.getResources().getIdentifier(name, "dimen", "android");
        // A dimension the system lacks gives height 0, so that tint view takes no space.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
