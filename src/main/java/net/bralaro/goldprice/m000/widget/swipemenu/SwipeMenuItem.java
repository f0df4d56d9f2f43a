/*
 * Holds one swipe-menu button's icon, background and width in pixels. SwipeRow reads these once
 * when it builds the button, so they must be set before the menu is handed to a row. The context
 * is kept only to load the icon resource.
 */
package net.bralaro.goldprice.m000.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One button of a swipe menu: an icon on a background, the given width in pixels wide.
 */
public class SwipeMenuItem {

    private Context context;
    private Drawable icon;
    private Drawable background;
    /**
     * Stays 0 unless set, which gives a zero-width button.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setIcon(int resId) {
        this.icon = ContextCompat.getDrawable(context, resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
