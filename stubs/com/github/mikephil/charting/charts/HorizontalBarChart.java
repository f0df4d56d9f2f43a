// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

/** Bars lying down: x index 0 at the bottom, x labels on the left, value labels below; no zoom. */
public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context) {
        super(context);
        init();
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** The value axis is never zoomed. */
    private void init() {
        mLeftTrans.setHorizontal(true);
        mRightTrans.setHorizontal(true);
        setScaleEnabled(false);
        setDoubleTapToZoomEnabled(false);
    }

    /** Pixel bounds of the bar of entry e (in its first set). */
    public RectF getBarBounds(BarEntry e) {
        if (mData == null || mData.getDataSetCount() == 0) return new RectF();
        // MPAndroidChart 2.x looks up the set that holds e and returns null when no set does; this
        // stub always measures against the first set.
        BarDataSet set = (BarDataSet) mData.getDataSetByIndex(0);
        return set.getBarRect(e, getTransformer(set.getAxisDependency()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawNoData(canvas)) return;
        List<String> xVals = mData.getXVals();
        mPaint.setTextSize(dp(10));
        float widest = 0;
        for (String s : xVals) widest = Math.max(widest, mPaint.measureText(String.valueOf(s)));
        boolean xLabels = mXAxis.mEnabled && mXAxis.mDrawLabels;
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), xLabels ? widest + dp(8) : dp(5), dp(5), dp(10), dp(16));
        prepareTransformer();
        RectF r = mViewPortHandler.getContentRect();
        int count = getXValCount();
        mData.draw(canvas, new Transformer[]{mLeftTrans, mRightTrans}, mViewPortHandler, mPaint, 0, count - 1, mMaxVisibleCount);
        if (xLabels) {
            float row = r.height() / Math.max(count, 1);
            int step = Math.max(mXAxis.mSpaceBetweenLabels + 1, (int) Math.ceil(dp(12) / Math.max(row, 0.01f)));
            for (int i = 0; i < count; i += step) {
                float[] p = {i, 0};
                mLeftTrans.pointValuesToPixel(p);
                text(canvas, String.valueOf(xVals.get(i)), r.left - dp(4), p[1] + dp(3.5f), Paint.Align.RIGHT, mXAxis.mTextColor, 10);
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (int i = 0; i < 2; i++) {
            if (!axes[i].mEnabled || !axes[i].mDrawLabels) continue;
            for (float v : yLabelValues(axes[i], i)) {
                float[] p = {0, v};
                getTransformer(axes[i].mDependency).pointValuesToPixel(p);
                String s = axes[i].getFormattedLabel(v);
                mPaint.setTextSize(dp(10));
                float w = mPaint.measureText(s) / 2f;
                // Labels of both value axes go below the content here, while MPAndroidChart puts
                // the left axis labels above it.
                text(canvas, s, Math.max(w, Math.min(p[0], getWidth() - w)), r.bottom + dp(12), Paint.Align.CENTER, axes[i].mTextColor, 10);
            }
        }
        drawDescription(canvas);
    }
}
