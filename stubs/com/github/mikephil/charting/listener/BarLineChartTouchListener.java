// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Drag pans along x (past the ends by the drag offsets; on release beyond the limit the border
 * listener is asked for more, otherwise the chart springs back), two fingers zoom x, a fling glides
 * on, a long press highlights and follows the finger, a tap toggles the highlight, a double tap
 * zooms in when allowed. mMatrix is the last matrix this listener applied (or was given through
 * refreshMatrix); a gesture starts from the chart's current touch matrix. An interrupt stops the
 * glide until the next touch.
 */
public class BarLineChartTouchListener extends ChartTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, HIGHLIGHT = 3;
    private final BarLineChartBase<?> mChart;
    private final GestureDetector mDetector;
    private final Matrix mMatrix = new Matrix(), mSavedMatrix = new Matrix();
    private final int mTouchSlop;
    private int mMode = NONE;
    private float mStartX, mStartDist, mMidX;
    private boolean mInterrupt;
    private VelocityTracker mVelocityTracker;
    private float mVelocity;
    private long mLastFrame;
    private MotionEvent mLastEvent;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        mChart = chart;
        mDetector = new GestureDetector(chart.getContext(), this);
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    public void refreshMatrix(float[] values) {
        mMatrix.setValues(values);
    }

    public void setInterruptTranslate(boolean interrupt) {
        mInterrupt = interrupt;
        if (interrupt) mVelocity = 0;
    }

    /** Back inside the data (no overscroll); tells the border listener. */
    public void scroll2Zero() {
        mVelocity = 0;
        apply(mChart.getViewPortHandler().getMatrixTouch(), false);
        OnChartBorderListener l = mChart.getOnChartBorderListener();
        if (l != null) l.rescroll2Zero(mChart.getChartMode());
    }

    /** To the left end of the data (the first x at the left edge). */
    public void scroll2EndLeft() {
        mVelocity = 0;
        Matrix m = new Matrix(mChart.getViewPortHandler().getMatrixTouch());
        float[] v = new float[9];
        m.getValues(v);
        v[Matrix.MTRANS_X] = 0;
        m.setValues(v);
        apply(m, false);
    }

    private void apply(Matrix m, boolean overscroll) {
        ViewPortHandler vph = mChart.getViewPortHandler();
        vph.refresh(m, mChart, overscroll);
        mMatrix.set(vph.getMatrixTouch());
    }

    private OnChartGestureListener listener() {
        return mChart.getOnChartGestureListener();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        mDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInterrupt = false;
                mVelocity = 0;
                mMode = NONE;
                mStartX = event.getX();
                mSavedMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                mLastGesture = ChartGesture.NONE;
                if (listener() != null) listener().onChartGestureStart(event, mLastGesture);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled() && mMode != HIGHLIGHT) {
                    mStartDist = Math.abs(event.getX(0) - event.getX(1));
                    mMidX = (event.getX(0) + event.getX(1)) / 2f - mChart.getViewPortHandler().getContentRect().left;
                    mSavedMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                    mMode = mStartDist > 10f ? ZOOM : NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == HIGHLIGHT) {
                    Highlight h = mChart.getHighlightByTouchPoint(event);
                    if (h != null) mChart.highlightValue(h, true);
                } else if (mMode == ZOOM && event.getPointerCount() >= 2) {
                    float scale = Math.abs(event.getX(0) - event.getX(1)) / mStartDist;
                    Matrix m = new Matrix(mSavedMatrix);
                    m.postScale(scale, 1f, mMidX, 0);
                    apply(m, false);
                    mLastGesture = ChartGesture.X_ZOOM;
                    if (listener() != null) listener().onChartScale(event, scale, 1f);
                } else if (mChart.isDragEnabled() && (mMode == DRAG || (mMode == NONE && Math.abs(event.getX() - mStartX) > mTouchSlop))) {
                    if (mMode != DRAG) {
                        mMode = DRAG;
                        mStartX = event.getX();
                        if (mChart.getParent() != null) mChart.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    float dx = event.getX() - mStartX;
                    Matrix m = new Matrix(mSavedMatrix);
                    m.postTranslate(dx, 0);
                    apply(m, true);
                    mLastGesture = ChartGesture.DRAG;
                    if (listener() != null) listener().onChartTranslate(event, dx, 0);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mMode == ZOOM) mMode = NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode == DRAG) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    release(event, mVelocityTracker.getXVelocity());
                }
                mMode = NONE;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mChart.getParent() != null) mChart.getParent().requestDisallowInterceptTouchEvent(false);
                if (listener() != null) listener().onChartGestureEnd(event, mLastGesture);
                break;
        }
        return true;
    }

    /** End of a drag: border requests, spring back, or a glide. */
    private void release(MotionEvent event, float velocityX) {
        ViewPortHandler vph = mChart.getViewPortHandler();
        float w = vph.getContentRect().width(), trans = vph.getTransX(), rightEnd = w - w * vph.getScaleX();
        OnChartBorderListener border = mChart.getOnChartBorderListener();
        int mode = mChart.getChartMode();
        if (trans > 0) {
            if (border != null && trans >= vph.getDragLimitLeft()) {
                border.onRefreshLeft(mode, new Matrix(vph.getMatrixTouch()));
            } else {
                apply(vph.getMatrixTouch(), false);
                if (border != null) border.onCancelLeft(mode);
            }
        } else if (trans < rightEnd) {
            if (border != null && rightEnd - trans >= vph.getDragLimitRight()) {
                border.onRefreshRight(mode, new Matrix(vph.getMatrixTouch()));
            } else {
                apply(vph.getMatrixTouch(), false);
                if (border != null) border.onCancelRight(mode);
            }
        } else if (mChart.isDragDecelerationEnabled() && Math.abs(velocityX) > 50) {
            mVelocity = velocityX;
            mLastFrame = System.currentTimeMillis();
            mLastEvent = MotionEvent.obtain(event);
            mChart.postOnAnimation(mGlide);
        }
    }

    private final Runnable mGlide = new Runnable() {
        @Override
        public void run() {
            if (mInterrupt || Math.abs(mVelocity) < 20) {
                mVelocity = 0;
                return;
            }
            long now = System.currentTimeMillis();
            float dt = Math.max(now - mLastFrame, 1) / 1000f;
            mLastFrame = now;
            mVelocity *= mChart.getDragDecelerationFrictionCoef();
            float before = mChart.getViewPortHandler().getTransX();
            Matrix m = new Matrix(mChart.getViewPortHandler().getMatrixTouch());
            m.postTranslate(mVelocity * dt, 0);
            apply(m, false);
            float moved = mChart.getViewPortHandler().getTransX() - before;
            if (listener() != null) listener().onChartTranslate(mLastEvent, moved, 0);
            if (moved == 0) mVelocity = 0;
            else mChart.postOnAnimation(this);
        }
    };

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        if (listener() != null) listener().onChartSingleTapped(e, mChart.getChartMode());
        mChart.highlightValue(mChart.valuesToHighlight() ? null : mChart.getHighlightByTouchPoint(e), true);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        if (listener() != null) listener().onChartDoubleTapped(e, mChart.getChartMode());
        if (mChart.isDoubleTapToZoomEnabled()) {
            Matrix m = new Matrix(mChart.getViewPortHandler().getMatrixTouch());
            m.postScale(1.4f, 1f, e.getX() - mChart.getViewPortHandler().getContentRect().left, 0);
            apply(m, false);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (mMode != NONE) return;
        mLastGesture = ChartGesture.LONG_PRESS;
        mMode = HIGHLIGHT;
        if (mChart.getParent() != null) mChart.getParent().requestDisallowInterceptTouchEvent(true);
        if (listener() != null) listener().onChartLongPressed(e);
        mChart.highlightValue(mChart.getHighlightByTouchPoint(e), true);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        if (listener() != null) listener().onChartFling(e1, e2, velocityX, velocityY);
        return false;
    }
}
