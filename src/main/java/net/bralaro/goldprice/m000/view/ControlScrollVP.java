package net.bralaro.goldprice.m000.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager turned only by its tabs: swipes are left to the pages' own content (charts, lists with
 * swipe menus, inner pagers).
 */
public class ControlScrollVP extends ViewPager {

    public ControlScrollVP(Context context) {
        super(context);
    }

    public ControlScrollVP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch to the pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager does not consume touches either, so swiping never turns it. Only code that
        // sets the current item does.
        return false;
    }
}
