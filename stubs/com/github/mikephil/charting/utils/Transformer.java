// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Maps values (x index, y) to pixels: value range to content size, then the touch matrix, then the content offset. */
public class Transformer {
    private final Matrix mValueToPx = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final ViewPortHandler mViewPortHandler;
    private boolean mHorizontal;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Horizontal: x runs up the content from the bottom and y runs to the right. */
    public void setHorizontal(boolean horizontal) {
        mHorizontal = horizontal;
    }

    /** x in [xMin, xMin + deltaX] spans the content width, y in [yMin, yMin + deltaY] its height. */
    public void prepareMatrix(float xMin, float deltaX, float yMin, float deltaY) {
        RectF r = mViewPortHandler.getContentRect();
        mValueToPx.setTranslate(-xMin, -yMin);
        float dx = deltaX <= 0 ? 1 : deltaX, dy = deltaY <= 0 ? 1 : deltaY;
        if (mHorizontal) {
            Matrix swap = new Matrix();
            swap.setValues(new float[]{0, r.width() / dy, 0, -r.height() / dx, 0, 0, 0, 0, 1});
            mValueToPx.postConcat(swap);
        } else {
            mValueToPx.postScale(r.width() / dx, -r.height() / dy);
        }
    }

    private Matrix full() {
        RectF r = mViewPortHandler.getContentRect();
        Matrix m = new Matrix(mValueToPx);
        m.postConcat(mViewPortHandler.getMatrixTouch());
        m.postTranslate(r.left, r.bottom);
        return m;
    }

    /** In place: {x, y, x, y, ...} values to pixels. */
    public void pointValuesToPixel(float[] pts) {
        full().mapPoints(pts);
    }

    /** In place: {x, y, ...} pixels to values. */
    public void pixelsToValue(float[] pixels) {
        full().invert(mInverse);
        mInverse.mapPoints(pixels);
    }
}
