// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A view (a childless ViewGroup) holding chart data: the description, the text shown without data (with a loading ring
 * in the loading colour while the text is blank), the highlighted values and the listeners.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T mData;
    protected String mDescription = "Description";
    protected String mNoDataText = "No chart data available.";
    protected int mNoDataTextColor = Color.rgb(247, 189, 51), mLoadingColor = Color.GRAY;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected ChartTouchListener mChartTouchListener;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected int mMaxVisibleCount = 100;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** A chart has no child views. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clearValues() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public abstract void notifyDataSetChanged();

    public void setDescription(String description) {
        // MPAndroidChart 2.x stores an empty string when given null; this stub keeps the null,
        // which drawDescription then skips.
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setLoadingColor(int color) {
        mLoadingColor = color;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartTouchListener getmChartTouchListener() {
        return mChartTouchListener;
    }

    /** Above this many visible x values no value labels are printed. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    /** Shows these highlights without telling the listener (null clears). */
    public void highlightValues(Highlight[] highs) {
        // MPAndroidChart 2.x also passes the first highlight, or null, to the touch listener as
        // its last highlight here; this stub only stores the array and redraws.
        mIndicesToHighlight = highs == null || highs.length == 0 || highs[0] == null ? null : highs;
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Shows one highlight (null clears) and, with callListener, tells the selection listener. */
    public void highlightValue(Highlight high, boolean callListener) {
        highlightValues(high == null ? null : new Highlight[]{high});
        if (!callListener || mSelectionListener == null) return;
        // When no entry matches high, this stub still shows the highlight and reports nothing
        // selected, whereas MPAndroidChart 2.x clears the highlight in that case.
        Entry e = high == null ? null : getEntryForHighlight(high);
        if (e == null) mSelectionListener.onNothingSelected();
        else mSelectionListener.onValueSelected(e, high.getDataSetIndex(), high);
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null;
    }

    protected abstract Entry getEntryForHighlight(Highlight high);

    /** Draws the no-data text (or, when it is blank, a loading ring); false when there is data. */
    protected boolean drawNoData(Canvas canvas) {
        if (mData != null && mData.getXValCount() > 0) return false;
        mPaint.setPathEffect(null);
        if (mNoDataText == null || mNoDataText.trim().isEmpty()) {
            if (mData != null) return true;
            float r = Math.min(getWidth(), getHeight()) / 12f;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(r / 4f);
            mPaint.setColor(mLoadingColor);
            canvas.drawArc(new RectF(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r), -90, 270, false, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
        }
        return true;
    }

    protected void drawDescription(Canvas canvas) {
        if (mDescription == null || mDescription.trim().isEmpty()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(dp(9));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, getWidth() - dp(10), getHeight() - dp(10), mPaint);
    }

    /** Tap-driven charts take their touches from the touch listener. */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (mChartTouchListener == null || mData == null) return super.onTouchEvent(event);
        return mChartTouchListener.onTouch(this, event);
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }
}
