/*
 * Draws the selected-dot bitmap over the row of plain dots. onViewPagerPageChanged records the
 * page and swipe fraction and requests a redraw. onDraw places the bitmap at that page's dot, or
 * blends its edges toward the next dot while a swipe is in progress. Nothing is drawn until a
 * point count above zero is set.
 */
package net.bralaro.goldprice.m132.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import net.bralaro.goldprice.R;

class SlidingTabPointStrip extends LinearLayout {
	private int pointViewHeight = 12;
	private int pointViewHalfH = 6;
	private int pointCount;
	private int mSelectedPosition;
	private float mSelectionOffset;

	SlidingTabPointStrip(Context context) {
		this(context, null);
	}

	SlidingTabPointStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this a LinearLayout skips onDraw, so the highlight would never appear.
		setWillNotDraw(false);
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground, value, true);
	}

    public static void drawImage(Canvas canvas, Bitmap source, int x, int y, int w, int h) {
        int sc = canvas.getSaveCount();
        Rect defRect = new Rect();
        defRect.left = x;
        defRect.top = y;
        defRect.right = x + w;
        defRect.bottom = y + h;
        // A null source rect draws the whole bitmap scaled into the target rect.
        canvas.drawBitmap(source, null, defRect, null);
        canvas.restoreToCount(sc);
    }
	public Bitmap getSelectedDrawable() {
	    // The bitmap is decoded again on every call, which means on each draw.
	    return BitmapFactory.decodeResource(getResources(), R.drawable.circlea_point_32px_selected);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pointCount>0) {
			int height = pointViewHeight;
			// Centre at h*(2p+1) and width h. For example, h=15 and p=1 give left 38 and right 52.
			int left = pointViewHeight*(2*mSelectedPosition+1) - pointViewHalfH;
			int right = pointViewHeight*(2*mSelectedPosition+1) + pointViewHalfH;

			// The last dot has no next dot to blend toward, so it stays at its own place.
			if (mSelectionOffset > 0f && mSelectedPosition < (pointCount - 1)) {
				// Draw the selection partway between the tabs
				int newIndicatorLeft = pointViewHeight*(2*(mSelectedPosition+1)+1) - pointViewHalfH;
				int newIndicatorRight = pointViewHeight*(2*(mSelectedPosition+1)+1) + pointViewHalfH;

				// Linear blend between the current and next dot. For example, h=15, p=0 and a
				// fraction of 0.5 give left 19 plus 4, which is 23, and right 26 plus 11, which is
				// 37.
				left = (int) (mSelectionOffset * newIndicatorLeft) + (int) ((1f - mSelectionOffset) * left);
				right = (int) (mSelectionOffset * newIndicatorRight) + (int) ((1f - mSelectionOffset) * right);
			}
			drawImage(canvas, getSelectedDrawable(), left, 0, (right - left), height);
		}
	}

	void onViewPagerPageChanged(int position, float positionOffset) {
		mSelectedPosition = position;
		mSelectionOffset = positionOffset;
		// Requests a redraw so onDraw runs with the new position.
		invalidate();
	}

	public void setPointCount(int count) {
		this.pointCount = count;
	}

	/**
	 * Must match the height the dots were laid out with, and the half height is rounded down.
	 */
	public void setPointViewHeight(int h){
	    pointViewHeight = h;
	    pointViewHalfH = pointViewHeight/2;
    }
}
