/*
 * Paints the selected-dot bitmap over the plain dot row, at a point interpolated between two dot
 * slots. SlidingTabPoint sets the size with setPointViewHeight and the dot count with
 * setPointCount. It calls onViewPagerPageChanged on each scroll step, which stores the position
 * and fraction and invalidates, so onDraw works out the highlight again. Slot i is centred at
 * unit*(2i+1), the same layout SlidingTabPoint uses for its dot cells.
 */
package net.bralaro.goldprice.m110.views;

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
    private int pointCount;
    private int pointViewHeight = 12; // px
    private int pointViewHalfH = 6; // px

    private int mSelectedPosition;
    private float mSelectionOffset;


    SlidingTabPointStrip(Context context) {
        this(context, null);
    }

    SlidingTabPointStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default, so without this the highlight would never be
        // painted.
        setWillNotDraw(false);
        final TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);

    }

    /**
     * Scales the whole bitmap into the rectangle starting at (x, y) with size w by h.
     */
    public static void drawImage(Canvas canvas, Bitmap image, int x, int y, int w,int h){
        Rect rect = new Rect();
        rect.left = x;
        rect.top = y;
        rect.right = x+w;
        rect.bottom = y+h;

        int saveCount = canvas.getSaveCount();
        canvas.drawBitmap(image, null, rect, null);

        canvas.restoreToCount(saveCount);
    }

    /**
     * Decodes the resource on every call, and onDraw calls it on every redraw.
     */
    public Bitmap getSelectedDrawable(){
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(),R.drawable.point_full);

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /**
         * pointCount 点的数量
         * pointViewHeight 点的大小
         */
        if(pointCount<=0){
            return;
        }
        final int selectedWidth = pointViewHeight;
        int mPointViewHalfH = pointViewHalfH;
        // With a 10 px unit, half 5 and position 1, the centre is 30, so left is 25 and right is
        // 35.
        int left = pointViewHeight * ( 2 * mSelectedPosition + 1 ) - mPointViewHalfH;
        int right = pointViewHeight * ( 2 * mSelectedPosition + 1 ) + mPointViewHalfH;

        float selectionOffset = mSelectionOffset;
        // The last dot has no next slot, so it never interpolates.
        if ( selectionOffset > 0f && mSelectedPosition < (pointCount-1) ){
            // 在当前点与下一个点之间按偏移量插值
            int nextCenter = pointViewHeight * ( 2 * (mSelectedPosition + 1) + 1 );
            // For position 1 at fraction 0.5, the next centre is 50, left = (int)(45*0.5) +
            // (int)(0.5*25) = 22 + 12 = 34, and right = 27 + 17 = 44, keeping the width at 10.
            left = (int) ((nextCenter - mPointViewHalfH) * selectionOffset) + (int) ((1f - selectionOffset) * left);
            right = (int) ((nextCenter + mPointViewHalfH) * selectionOffset) + (int) ((1f - selectionOffset) * right);
        }

        drawImage(canvas, getSelectedDrawable(), left, 0, right-left , selectedWidth);
    }

    /**
     * ViewPager滑动时点移动
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    /**
     * 点数量
     * @param count 个数
     */
    public void setPointCount(int count) {
        this.pointCount = count;
    }
    
    /**
     * 点间距
     * @param pointViewHeight
     */
	public void setPointViewHeight(int pointViewHeight) {
		this.pointViewHeight = pointViewHeight;
		// Keeps the half size in step with the unit, which onDraw uses for the highlight's left
		// and right edges.
		this.pointViewHalfH = pointViewHeight/2;
	}
}
