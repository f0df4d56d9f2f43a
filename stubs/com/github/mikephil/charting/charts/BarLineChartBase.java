// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LevelLastVal;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartBorderListener;
import com.github.mikephil.charting.utils.Transformer;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A chart over x indices with two y axes: grid, data, price levels (LevelLastVal), highlight
 * cross with its value and x labels, axis labels, border. Drag pans and pinch zooms along x only;
 * with autoScaleMinMax the y range follows the visible x range. chartMode is the chart's place in
 * a group and is reported with taps and border events; the first chart and the group's end
 * chart print the highlighted x label; highLightMax keeps highlights below that x index.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftTrans = new Transformer(mViewPortHandler);
    protected final Transformer mRightTrans = new Transformer(mViewPortHandler);
    private final float[] mYMin = new float[2], mYMax = new float[2];
    private boolean mDragEnabled = true, mScaleXEnabled = true, mDoubleTapToZoom = true;
    private boolean mDragDeceleration = true, mAutoScaleMinMax = false, mDrawBorders = false;
    private float mFriction = 0.9f, mBorderWidth = 1f;
    private int mBorderColor = Color.BLACK;
    private float[] mOffsets;
    private float mVisibleMin = -1, mVisibleMax = -1;
    private int mChartMode, mHighLightMax = -1;
    private boolean mChartFirst;
    private LevelLastVal[] mLevels = new LevelLastVal[4];
    private OnChartBorderListener mBorderListener;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChartTouchListener = new BarLineChartTouchListener(this);
    }

    /** Bars and candles sit in the middle of their x slot; lines run from edge to edge. */
    protected boolean isCentered() {
        return true;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftTrans : mRightTrans;
    }

    public int getXValCount() {
        return mData == null ? 0 : mData.getXValCount();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        int count = Math.max(getXValCount(), 1);
        // The limits are kept and turned into x-scale limits again at every data change, from the
        // current x count. For example, 100 x values with a maximum of 20 give a lowest zoom of 5.
        // MPAndroidChart sets the scale limit once, when the setter is called.
        if (mVisibleMax > 0 || mVisibleMin > 0) {
            mViewPortHandler.setMinMaxScaleX(mVisibleMax > 0 ? count / mVisibleMax : 1f, mVisibleMin > 0 ? count / mVisibleMin : Float.MAX_VALUE);
        }
        prepareTransformer();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleMax = maxXRange;
        notifyDataSetChanged();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleMin = minXRange;
        notifyDataSetChanged();
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleMin = minXRange;
        mVisibleMax = maxXRange;
        notifyDataSetChanged();
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mOffsets = new float[]{left, top, right, bottom};
        calculateOffsets();
        invalidate();
    }

    private void calculateOffsets() {
        float[] o = mOffsets;
        if (o == null) {
            mPaint.setTextSize(dp(10));
            // Outside y labels get the width of a fixed sample string, whatever the real labels
            // hold, while MPAndroidChart measures the axis's longest label to size this offset.
            float label = mPaint.measureText("0000.00") + dp(10);
            boolean xLabels = mXAxis.mEnabled && mXAxis.mDrawLabels;
            float xh = xLabels ? dp(10) + 2 * dp(mXAxis.mYOffset) : dp(5);
            o = new float[]{outside(mAxisLeft) ? label : dp(5), mXAxis.mPosition == XAxis.XAxisPosition.TOP ? xh : dp(5),
                    outside(mAxisRight) ? label : dp(5), mXAxis.mPosition == XAxis.XAxisPosition.BOTTOM ? xh : dp(5)};
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), o[0], o[1], o[2], o[3]);
    }

    private boolean outside(YAxis axis) {
        return axis.mEnabled && axis.mDrawLabels && axis.mPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateOffsets();
        mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, false);
        prepareTransformer();
    }

    /** Recomputes the x and y ranges (y of the visible x range with autoScaleMinMax) and the value-to-pixel matrices. */
    public void prepareTransformer() {
        if (mData == null) return;
        float xMin = isCentered() ? -0.5f : 0f;
        float deltaX = Math.max(isCentered() ? getXValCount() : getXValCount() - 1, 1);
        mLeftTrans.prepareMatrix(xMin, deltaX, 0, 1);
        int from = mAutoScaleMinMax ? getLowestVisibleXIndex() : 0;
        int to = mAutoScaleMinMax ? getHighestVisibleXIndex() : getXValCount() - 1;
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (int i = 0; i < 2; i++) {
            float[] mm = {Float.MAX_VALUE, -Float.MAX_VALUE};
            mData.calcMinMax(from, to, axes[i].mDependency, mm);
            if (mm[0] > mm[1]) mData.calcMinMax(from, to, axes[1 - i].mDependency, mm);
            if (mm[0] > mm[1]) { mm[0] = 0; mm[1] = 1; }
            float range = mm[1] - mm[0];
            // A flat range gets a band of 2% of its value. For example, all values at 50 give
            // range 1 and, with spaceTop 10, a top of 50.1. MPAndroidChart widens an equal-values
            // range by a fixed 1 instead.
            if (range == 0) range = Math.abs(mm[1]) > 0 ? Math.abs(mm[1]) * 0.02f : 1f;
            mYMin[i] = Float.isNaN(axes[i].mAxisMin) ? mm[0] - range * axes[i].mSpaceBottom / 100f : axes[i].mAxisMin;
            mYMax[i] = Float.isNaN(axes[i].mAxisMax) ? mm[1] + range * axes[i].mSpaceTop / 100f : axes[i].mAxisMax;
            if (mYMax[i] <= mYMin[i]) mYMax[i] = mYMin[i] + 1;
        }
        mLeftTrans.prepareMatrix(xMin, deltaX, mYMin[0], mYMax[0] - mYMin[0]);
        mRightTrans.prepareMatrix(xMin, deltaX, mYMin[1], mYMax[1] - mYMin[1]);
    }

    private float xValueAt(float px, float py) {
        float[] p = {px, py};
        mLeftTrans.pixelsToValue(p);
        return p[0];
    }

    public int getLowestVisibleXIndex() {
        if (mData == null) return 0;
        int i = (int) Math.ceil(xValueAt(mViewPortHandler.getContentRect().left, 0) - 0.001f);
        return Math.max(0, Math.min(i, getXValCount() - 1));
    }

    public int getHighestVisibleXIndex() {
        if (mData == null) return 0;
        int i = (int) Math.floor(xValueAt(mViewPortHandler.getContentRect().right, 0) + 0.001f);
        return Math.max(0, Math.min(i, getXValCount() - 1));
    }

    /** Pans so that xIndex is at the left edge (as far as the data allows); before layout, once laid out. */
    public void moveViewToX(final float xIndex) {
        if (mData == null) return;
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    moveViewToX(xIndex);
                }
            });
            return;
        }
        float[] p = {xIndex - (isCentered() ? 0.5f : 0f), 0};
        mLeftTrans.pointValuesToPixel(p);
        android.graphics.Matrix m = new android.graphics.Matrix(mViewPortHandler.getMatrixTouch());
        m.postTranslate(mViewPortHandler.getContentRect().left - p[0], 0);
        mViewPortHandler.refresh(m, this, false);
        prepareTransformer();
    }

    /** The highlight for a touch: the nearest x index (below highLightMax) and, of the sets that allow highlighting, the one nearest the finger. */
    public Highlight getHighlightByTouchPoint(MotionEvent e) {
        if (mData == null || getXValCount() == 0) return null;
        int x = Math.round(xValueAt(e.getX(), e.getY()));
        int max = getXValCount() - 1;
        if (mHighLightMax > 0) max = Math.min(max, mHighLightMax - 1);
        x = Math.max(0, Math.min(x, max));
        List<?> sets = mData.getDataSets();
        int best = -1;
        Entry bestEntry = null;
        float bestDist = Float.MAX_VALUE;
        // Sets with highlighting turned off can still be picked in the second pass when no enabled
        // set has an entry at x. MPAndroidChart leaves sets with highlighting off out of touch
        // selection.
        for (int i = 0; i < sets.size() * 2 && best < 0; i++) {
            DataSet<?> set = (DataSet<?>) sets.get(i % sets.size());
            // first pass: sets that allow highlighting; second pass: any set with an entry at x
            if (set == null || (i < sets.size() && !set.isHighlightEnabled())) continue;
            Entry entry = set.getEntryForXIndex(x);
            if (entry == null || entry.getXIndex() != x) continue;
            float[] p = {x, entry.getVal()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            float d = Math.abs(p[1] - e.getY());
            if (d < bestDist) {
                bestDist = d;
                best = i % sets.size();
                bestEntry = entry;
            }
        }
        if (best < 0) return null;
        return new Highlight(e, x, bestEntry.getVal(), 0, best);
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        if (mData == null) return null;
        DataSet<?> set = (DataSet<?>) (h.getDataSetIndex() < mData.getDataSets().size() ? mData.getDataSets().get(h.getDataSetIndex()) : null);
        Entry e = set == null ? null : set.getEntryForXIndex(h.getXIndex());
        return e != null && e.getXIndex() == h.getXIndex() ? e : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawNoData(canvas)) return;
        if (mViewPortHandler.getChartWidth() != getWidth() || mViewPortHandler.getChartHeight() != getHeight()) calculateOffsets();
        prepareTransformer();
        RectF r = mViewPortHandler.getContentRect();
        int from = getLowestVisibleXIndex(), to = getHighestVisibleXIndex();
        drawGrid(canvas, from, to);
        mData.draw(canvas, new Transformer[]{mLeftTrans, mRightTrans}, mViewPortHandler, mPaint, from - 1, to + 1, mMaxVisibleCount);
        for (LevelLastVal level : mLevels) drawLevel(canvas, level);
        drawHighlights(canvas);
        drawAxisLabels(canvas, from, to);
        mPaint.setPathEffect(null);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(mBorderWidth));
            mPaint.setColor(mBorderColor);
            canvas.drawRect(r, mPaint);
        }
        String label = mData.getLabel();
        if (label != null && !label.isEmpty()) text(canvas, label, r.left + dp(4), r.top + dp(12), Paint.Align.LEFT, mXAxis.mTextColor, 10);
        drawDescription(canvas);
    }

    protected void text(Canvas c, String s, float x, float y, Paint.Align align, int color, float sizeDp) {
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(align);
        mPaint.setTextSize(dp(sizeDp));
        mPaint.setColor(color);
        c.drawText(s, x, y, mPaint);
    }

    /** Label step: at least spaceBetweenLabels + 1 slots and room for the widest label. */
    private int labelStep(int from, int to) {
        if (mXAxis.mShowAll) return 1;
        List<String> xVals = mData.getXVals();
        mPaint.setTextSize(dp(10));
        float widest = 0;
        for (int i = from; i <= to && i < xVals.size(); i++) widest = Math.max(widest, mPaint.measureText(String.valueOf(xVals.get(i))));
        float[] p = {0, 0, 1, 0};
        mLeftTrans.pointValuesToPixel(p);
        float slot = Math.max(Math.abs(p[2] - p[0]), 0.01f);
        return Math.max(mXAxis.mSpaceBetweenLabels + 1, (int) Math.ceil((widest + dp(8)) / slot));
    }

    private int[] labelIndices(int from, int to) {
        if (mXAxis.mLabelFixed) return from == to ? new int[]{from} : new int[]{from, (from + to) / 2, to};
        int step = labelStep(from, to);
        int first = (from + step - 1) / step * step, n = first > to ? 0 : (to - first) / step + 1;
        int[] idx = new int[n];
        for (int i = 0; i < n; i++) idx[i] = first + i * step;
        return idx;
    }

    protected float[] yLabelValues(YAxis axis, int i) {
        int n = axis.mLabelCount;
        float[] v = new float[n];
        // Labels split the axis range evenly from end to end, so min 0, max 10 and 6 labels give
        // 0, 2, 4, 6, 8 and 10. MPAndroidChart instead rounds the step to a significant value and
        // puts labels on multiples of it within the range.
        for (int k = 0; k < n; k++) v[k] = mYMin[i] + (mYMax[i] - mYMin[i]) * k / (n - 1);
        return v;
    }

    private void gridPaint(int color, android.graphics.DashPathEffect dash) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(color);
        mPaint.setPathEffect(dash);
    }

    private void drawGrid(Canvas c, int from, int to) {
        RectF r = mViewPortHandler.getContentRect();
        if (mXAxis.mEnabled && mXAxis.mDrawGridLines && getXValCount() > 0) {
            gridPaint(mXAxis.mGridColor, mXAxis.mGridDash);
            for (int i : labelIndices(from, to)) {
                float[] p = {i, 0};
                mLeftTrans.pointValuesToPixel(p);
                c.drawLine(p[0], r.top, p[0], r.bottom, mPaint);
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (int i = 0; i < 2; i++) {
            if (!axes[i].mEnabled || !axes[i].mDrawGridLines) continue;
            gridPaint(axes[i].mGridColor, axes[i].mGridDash);
            for (float v : yLabelValues(axes[i], i)) {
                float[] p = {0, v};
                getTransformer(axes[i].mDependency).pointValuesToPixel(p);
                c.drawLine(r.left, p[1], r.right, p[1], mPaint);
            }
        }
        for (int i = 0; i < 2; i++) {
            if (!axes[i].mEnabled || !axes[i].mDrawZeroLine || mYMin[i] > 0 || mYMax[i] < 0) continue;
            gridPaint(axes[i].mZeroLineColor, null);
            float[] p = {0, 0};
            getTransformer(axes[i].mDependency).pointValuesToPixel(p);
            c.drawLine(r.left, p[1], r.right, p[1], mPaint);
        }
        if (mXAxis.mEnabled && mXAxis.mDrawAxisLine) {
            gridPaint(mXAxis.mGridColor, null);
            float y = mXAxis.mPosition == XAxis.XAxisPosition.BOTTOM ? r.bottom : r.top;
            c.drawLine(r.left, y, r.right, y, mPaint);
        }
        for (int i = 0; i < 2; i++) {
            if (!axes[i].mEnabled || !axes[i].mDrawAxisLine) continue;
            gridPaint(axes[i].mGridColor, null);
            float x = i == 0 ? r.left : r.right;
            c.drawLine(x, r.top, x, r.bottom, mPaint);
        }
    }

    private void drawAxisLabels(Canvas c, int from, int to) {
        RectF r = mViewPortHandler.getContentRect();
        List<String> xVals = mData.getXVals();
        if (mXAxis.mEnabled && mXAxis.mDrawLabels && !xVals.isEmpty()) {
            boolean bottom = mXAxis.mPosition == XAxis.XAxisPosition.BOTTOM;
            float y = bottom ? r.bottom + dp(mXAxis.mYOffset) + dp(9) : r.top - dp(mXAxis.mYOffset);
            int[] idx = labelIndices(from, to);
            for (int k = 0; k < idx.length; k++) {
                int i = idx[k];
                if (i >= xVals.size() || xVals.get(i) == null) continue;
                float[] p = {i, 0};
                mLeftTrans.pointValuesToPixel(p);
                String s = xVals.get(i);
                mPaint.setTextSize(dp(10));
                float w = mPaint.measureText(s);
                float x = Math.max(r.left + w / 2f, Math.min(p[0], r.right - w / 2f));
                text(c, s, x, y, Paint.Align.CENTER, mXAxis.mTextColor, 10);
                if (mXAxis.mDrawLabelScale) {
                    gridPaint(mXAxis.mGridColor, null);
                    float edge = bottom ? r.bottom : r.top, len = dp(Math.max(mXAxis.mLabelScaleWidth, 2));
                    c.drawLine(p[0], edge, p[0], bottom ? edge + len : edge - len, mPaint);
                }
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (int i = 0; i < 2; i++) {
            YAxis a = axes[i];
            if (!a.mEnabled || !a.mDrawLabels) continue;
            boolean inside = a.mPosition == YAxis.YAxisLabelPosition.INSIDE_CHART;
            float off = dp(a.mXOffset);
            float x = i == 0 ? (inside ? r.left + off : r.left - off) : (inside ? r.right - off : r.right + off);
            Paint.Align align = (i == 0) == inside ? Paint.Align.LEFT : Paint.Align.RIGHT;
            for (float v : yLabelValues(a, i)) {
                float[] p = {0, v};
                getTransformer(a.mDependency).pointValuesToPixel(p);
                float y = inside ? p[1] - dp(2) : p[1] + dp(3);
                y = Math.max(r.top + dp(10), Math.min(y, r.bottom - dp(2)));
                text(c, a.getFormattedLabel(v), x, y, align, a.mTextColor, 10);
            }
        }
    }

    /** Dashed level line, its point and its value box at the right edge. */
    private void drawLevel(Canvas c, LevelLastVal level) {
        if (level == null || Float.isNaN(level.drawLastVal)) return;
        RectF r = mViewPortHandler.getContentRect();
        float[] p = {Float.isNaN(level.drawLastX) ? 0 : level.drawLastX, level.drawLastVal};
        mLeftTrans.pointValuesToPixel(p);
        if (p[1] < r.top || p[1] > r.bottom) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.8f));
        mPaint.setColor(level.lineColor);
        mPaint.setPathEffect(level.getDashPathEffect());
        c.drawLine(r.left, p[1], r.right, p[1], mPaint);
        mPaint.setPathEffect(null);
        if (!Float.isNaN(level.drawLastX) && p[0] >= r.left && p[0] <= r.right) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(level.pointColor);
            c.drawCircle(p[0], p[1], dp(2.5f), mPaint);
        }
        if (level.lastValStr != null) box(c, level.lastValStr, p[1], false, level.valueBgColor, level.valueColor);
    }

    /** A filled label box at the right edge (or the left edge) centred on y. */
    private void box(Canvas c, String s, float y, boolean left, int bg, int fg) {
        RectF r = mViewPortHandler.getContentRect();
        mPaint.setTextSize(dp(10));
        float w = mPaint.measureText(s) + dp(6), h = dp(14);
        float x0 = left ? r.left : (getWidth() - r.right >= w ? r.right : r.right - w);
        y = Math.max(r.top + h / 2f, Math.min(y, r.bottom - h / 2f));
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bg);
        c.drawRect(x0, y - h / 2f, x0 + w, y + h / 2f, mPaint);
        text(c, s, x0 + w / 2f, y + dp(3.5f), Paint.Align.CENTER, fg, 10);
    }

    private void drawHighlights(Canvas c) {
        if (mIndicesToHighlight == null) return;
        RectF r = mViewPortHandler.getContentRect();
        List<?> sets = mData.getDataSets();
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) continue;
            int x = Math.max(0, Math.min(h.getXIndex(), getXValCount() - 1));
            DataSet<?> set = h.getDataSetIndex() >= 0 && h.getDataSetIndex() < sets.size() ? (DataSet<?>) sets.get(h.getDataSetIndex()) : null;
            if (set == null && !sets.isEmpty()) set = (DataSet<?>) sets.get(0);
            if (set == null) continue;
            Entry e = h.isHasFollow() ? new Entry(0, x) : set.getEntryForXIndex(x);
            if (e == null) continue;
            float y = Float.NaN;
            if (!h.isHasFollow()) {
                MotionEvent ev = h.getEvent();
                if (ev != null && isOnThisChart(ev)) {
                    y = Math.max(r.top, Math.min(ev.getY(), r.bottom));
                } else if (ev == null) {
                    float[] p = {x, h.getValue()};
                    getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
                    y = p[1];
                }
            }
            set.drawHighlight(c, getTransformer(set.getAxisDependency()), mViewPortHandler, mPaint, new Entry(e.getVal(), x), y);
            int bg = mPaint.getColor();
            if (!Float.isNaN(y)) {
                float[] p = {0, y};
                getTransformer(set.getAxisDependency()).pixelsToValue(p);
                DecimalFormat df = h.getDf() != null ? h.getDf() : new DecimalFormat("0.00");
                box(c, df.format(p[1]), y, true, bg, Color.WHITE);
            }
            boolean xLabel = mChartFirst || mViewPortHandler.isChartEnd() || (set instanceof LineDataSet && ((LineDataSet) set).isHighlightXVals());
            if (xLabel && x < mData.getXVals().size() && !h.isHasFollow()) {
                float[] p = {x, 0};
                mLeftTrans.pointValuesToPixel(p);
                String s = String.valueOf(mData.getXVals().get(x));
                mPaint.setTextSize(dp(10));
                float w = mPaint.measureText(s) + dp(6), hh = dp(14);
                float x0 = Math.max(r.left, Math.min(p[0] - w / 2f, r.right - w));
                float y0 = getHeight() - r.bottom >= hh ? r.bottom : r.bottom - hh;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(bg);
                c.drawRect(x0, y0, x0 + w, y0 + hh, mPaint);
                text(c, s, x0 + w / 2f, y0 + hh - dp(3.5f), Paint.Align.CENTER, Color.WHITE, 10);
            }
        }
    }

    /** Whether the touch of a highlight lies on this chart (not on another chart of its group). */
    private boolean isOnThisChart(MotionEvent ev) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        return mViewPortHandler.isOnChart(ev.getRawY()) && ev.getRawY() >= loc[1] && ev.getRawY() <= loc[1] + getHeight();
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** Pinch zoom (x only). */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    /** The y range is never zoomed; only false is meaningful. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** Pinch zoom is x only either way. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoom;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDeceleration = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDeceleration;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mFriction = Math.max(0f, Math.min(coef, 0.999f));
    }

    public float getDragDecelerationFrictionCoef() {
        return mFriction;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /** Grid background is never filled. */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setChartMode(int chartMode) {
        mChartMode = chartMode;
    }

    public int getChartMode() {
        return mChartMode;
    }

    public void setChartFirst(boolean chartFirst) {
        mChartFirst = chartFirst;
    }

    public void setHighLightMax(int highLightMax) {
        mHighLightMax = highLightMax;
    }

    /** Drag past the ends by left/right dp; a release further than limitL/limitR asks the border listener. */
    public void setDragOffsetX(float left, float right, float limitR, float limitL) {
        mViewPortHandler.setDragOffsetX(left, right, limitR, limitL);
    }

    public void setDragOffsetX(float left, float right) {
        setDragOffsetX(left, right, right, left);
    }

    public void setOnChartBorderListener(OnChartBorderListener listener) {
        mBorderListener = listener;
    }

    public OnChartBorderListener getOnChartBorderListener() {
        return mBorderListener;
    }

    public void setLevelLastVal(LevelLastVal level) {
        mLevels[0] = level;
    }

    public void setLevelOpenVal(LevelLastVal level) {
        mLevels[1] = level;
    }

    public void setLevelLossVal(LevelLastVal level) {
        mLevels[2] = level;
    }

    public void setLevelProfitVal(LevelLastVal level) {
        mLevels[3] = level;
    }

    /** Redraws at once (no animation). */
    public void animateY(int durationMillis) {
        invalidate();
    }
}
