// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * The content area of a chart and its touch matrix (x zoom and x pan only). The pan may run past
 * the ends by the drag offsets while a finger drags (see BarLineChartTouchListener); otherwise it
 * is kept inside. The chart's on-screen top and bottom and whether it is the last chart of a
 * group are kept for the touch listener.
 */
public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private float mChartWidth, mChartHeight;
    private float mMinScaleX = 1f, mMaxScaleX = Float.MAX_VALUE;
    private float mDragLeft, mDragRight, mLimitLeft, mLimitRight;
    private int mChartTop, mChartBottom;
    private boolean mChartEnd;

    public RectF getContentRect() {
        return mContentRect;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Size of the view and the space left around the content (pixels). */
    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        mChartWidth = width;
        mChartHeight = height;
        mContentRect.set(left, top, Math.max(left + 1, width - right), Math.max(top + 1, height - bottom));
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    /** How far (dp) a drag may pull past the left and right ends, and how far past them a release asks the border listener for more. */
    public void setDragOffsetX(float left, float right, float limitRight, float limitLeft) {
        float d = Resources.getSystem().getDisplayMetrics().density;
        mDragLeft = left * d;
        mDragRight = right * d;
        mLimitLeft = Math.min(limitLeft, left) * d;
        mLimitRight = Math.min(limitRight, right) * d;
    }

    public float getDragLimitLeft() {
        return mLimitLeft;
    }

    public float getDragLimitRight() {
        return mLimitRight;
    }

    public void setMinMaxScaleX(float min, float max) {
        mMinScaleX = Math.max(1f, min);
        mMaxScaleX = Math.max(mMinScaleX, max);
    }

    public void setMaximumScaleX(float max) {
        mMaxScaleX = Math.max(mMinScaleX, max);
    }

    /** Zoom limits for size bars: from all of them down to 26 on screen, at most 308 at once. */
    public void initMinMaxScaleX(int size) {
        setMinMaxScaleX(size / 308f, size / 26f);
    }

    public void setChartRect(int top, int bottom) {
        mChartTop = top;
        mChartBottom = bottom;
    }

    /** Whether a raw screen y lies on this chart (always true before setChartRect). */
    public boolean isOnChart(float rawY) {
        return mChartBottom <= mChartTop || (rawY >= mChartTop && rawY <= mChartBottom);
    }

    /** Marks the last chart of a group (the one whose bottom edge closes the group). */
    public void setChartEnd(boolean chartEnd) {
        mChartEnd = chartEnd;
    }

    public boolean isChartEnd() {
        return mChartEnd;
    }

    public float getScaleX() {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    public float getTransX() {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        return v[Matrix.MTRANS_X];
    }

    /** Applies m to the touch matrix, keeping zoom and pan inside (overscroll: pan may pass the ends by the drag offsets). */
    public void refresh(Matrix m, View chart, boolean overscroll) {
        float[] v = new float[9];
        m.getValues(v);
        float w = mContentRect.width();
        v[Matrix.MSCALE_X] = Math.min(Math.max(v[Matrix.MSCALE_X], mMinScaleX), mMaxScaleX);
        v[Matrix.MSKEW_X] = v[Matrix.MSKEW_Y] = 0;
        v[Matrix.MSCALE_Y] = 1;
        v[Matrix.MTRANS_Y] = 0;
        float maxTrans = overscroll ? mDragLeft : 0, minTrans = w - w * v[Matrix.MSCALE_X] - (overscroll ? mDragRight : 0);
        v[Matrix.MTRANS_X] = Math.max(Math.min(v[Matrix.MTRANS_X], maxTrans), Math.min(minTrans, maxTrans));
        mMatrixTouch.setValues(v);
        if (chart != null) chart.postInvalidate();
    }

    /** Sets the touch matrix from 9 values (kept inside) and redraws the chart. */
    public void refresh(float[] values, View chart) {
        Matrix m = new Matrix();
        m.setValues(values);
        refresh(m, chart, false);
    }

    /** Pans so that the pixel pts {x, y} comes to the middle of the content. */
    public void centerViewPort(float[] pts, View chart, boolean invalidate) {
        Matrix m = new Matrix(mMatrixTouch);
        m.postTranslate(mContentRect.centerX() - pts[0], 0);
        refresh(m, invalidate ? chart : null, false);
    }

    /** Zooms to scaleX; toEnd pans to the last x, otherwise the left edge keeps its x. */
    public void limitTransAndScale(BarLineChartBase<?> chart, float scaleX, boolean toEnd, boolean invalidate) {
        int left = chart.getLowestVisibleXIndex();
        zoomTo(chart, scaleX);
        chart.moveViewToX(toEnd ? chart.getXValCount() : left);
        if (invalidate) chart.postInvalidate();
    }

    /** Zooms to scaleX and pans xIndex to the left edge. */
    public void limitTransAndScale(BarLineChartBase<?> chart, float scaleX, float xIndex, boolean invalidate) {
        zoomTo(chart, scaleX);
        chart.moveViewToX(xIndex);
        if (invalidate) chart.postInvalidate();
    }

    /** Zooms so that showCount of size bars fill the content and pans xIndex to the left edge. */
    public void limitTransAndScale(BarLineChartBase<?> chart, int size, int showCount, float xIndex, boolean invalidate) {
        limitTransAndScale(chart, showCount > 0 ? (float) size / showCount : 1f, xIndex, invalidate);
    }

    private void zoomTo(BarLineChartBase<?> chart, float scaleX) {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        v[Matrix.MSCALE_X] = scaleX;
        Matrix m = new Matrix();
        m.setValues(v);
        refresh(m, null, false);
        chart.prepareTransformer();
    }
}
