// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Candles (showCandleBar 0 or 2) or open-high-low-close bars (1). Rising, falling and flat bars
 * take the increasing, decreasing and neutral colours, or the set's colours when those are unset.
 * Per-x labels (valueFormatterStrs, at valueFormatterStrsLine or above/below the bar by state)
 * and the visible max/min are printed when values are drawn.
 */
public class CandleDataSet extends DataSet<CandleEntry> {
    private Integer mIncreasing, mDecreasing, mNeutral;
    private Paint.Style mIncreasingStyle = Paint.Style.STROKE, mDecreasingStyle = Paint.Style.FILL;
    private float mShadowWidth = 1f, mBarSpace = 0.1f;
    private boolean mShadowSameAsCandle = false, mUseSelfColor = false;
    private int mShowCandleBar = 0;
    private List<String> mStrs;
    private List<Float> mStrsLine;
    private List<Integer> mStrsState;
    private Integer mStrsColor;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    public void setIncreasingColor(int color) {
        mIncreasing = color;
    }

    public void setDecreasingColor(int color) {
        mDecreasing = color;
    }

    public void setNeutralColor(int color) {
        mNeutral = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingStyle = style;
    }

    /** 0: hollow rising, solid falling; 1: all solid; 2: all hollow. */
    public void setCandleBarPaintStyle(int style) {
        mIncreasingStyle = style == 1 ? Paint.Style.FILL : Paint.Style.STROKE;
        mDecreasingStyle = style == 2 ? Paint.Style.STROKE : Paint.Style.FILL;
    }

    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        mShadowSameAsCandle = same;
    }

    /** Space between candles, as a fraction of the slot. */
    public void setBarSpace(float space) {
        // MPAndroidChart 2.x clamps this space to between 0 and 0.45; this stub stores any value
        // unchanged.
        mBarSpace = space;
    }

    /** 0: candles, 1: open-high-low-close bars, 2: candles (wide). */
    public void setShowCandleBar(int mode) {
        mShowCandleBar = mode;
    }

    /** true: candles, false: open-high-low-close bars. */
    public void setShowCandleBar(boolean candle) {
        mShowCandleBar = candle ? 0 : 1;
    }

    /** Labels take colorUp/colorDown by their state (also when states are given) instead of the text colour. */
    public void setUseSelfColor(boolean useSelfColor) {
        mUseSelfColor = useSelfColor;
    }

    public void setValueFormatterStrs(List<String> strs) {
        mStrs = strs;
    }

    public void setValueFormatterStrsLine(List<Float> strsLine) {
        mStrsLine = strsLine;
    }

    public void setValueFormatterStrsState(List<Integer> strsState) {
        mStrsState = strsState;
    }

    public List<Integer> getValueFormatterStrsState() {
        return mStrsState;
    }

    public void setValueFormatterColor(int color) {
        mStrsColor = color;
    }

    private int colorOf(int i, CandleEntry e) {
        if (e.getClose() > e.getOpen()) return mIncreasing != null ? mIncreasing : getColor(i);
        if (e.getClose() < e.getOpen()) return mDecreasing != null ? mDecreasing : getColor(i);
        return mNeutral != null ? mNeutral : getColor(i);
    }

    @Override
    public void draw(Canvas c, Transformer t, ViewPortHandler vph, Paint p, int from, int to, int maxValues) {
        c.save();
        c.clipRect(vph.getContentRect());
        float[] pts = new float[8];
        CandleEntry max = null, min = null;
        int first = indexFrom(from);
        for (int i = first; i < mValues.size() && mValues.get(i).getXIndex() <= to; i++) {
            if (!isShown(i)) continue;
            CandleEntry e = mValues.get(i);
            if (max == null || e.getHigh() > max.getHigh()) max = e;
            if (min == null || e.getLow() < min.getLow()) min = e;
            int color = mShowCandleBar == 1 && mNeutral != null ? mNeutral : colorOf(i, e);
            if ((color >>> 24) == 0) continue;
            float x = e.getXIndex(), half = (1f - mBarSpace) / 2f;
            pts[0] = x; pts[1] = e.getHigh(); pts[2] = x; pts[3] = e.getLow();
            pts[4] = x - half; pts[5] = e.getOpen(); pts[6] = x + half; pts[7] = e.getClose();
            t.pointValuesToPixel(pts);
            p.setPathEffect(null);
            p.setStrokeWidth(dp(mShadowWidth));
            p.setColor(mShadowSameAsCandle || mShowCandleBar == 1 ? color : getColor(i));
            p.setStyle(Paint.Style.STROKE);
            if (mShowCandleBar == 1) {
                c.drawLine(pts[0], pts[1], pts[2], pts[3], p);
                c.drawLine(pts[4], pts[5], pts[0], pts[5], p);
                c.drawLine(pts[0], pts[7], pts[6], pts[7], p);
                continue;
            }
            float top = Math.min(pts[5], pts[7]), bottom = Math.max(pts[5], pts[7]);
            c.drawLine(pts[0], pts[1], pts[0], top, p);
            c.drawLine(pts[0], bottom, pts[0], pts[3], p);
            p.setColor(color);
            p.setStyle(e.getClose() > e.getOpen() ? mIncreasingStyle : e.getClose() < e.getOpen() ? mDecreasingStyle : Paint.Style.STROKE);
            if (bottom - top < 1f) c.drawLine(pts[4], top, pts[6], top, p);
            else c.drawRect(pts[4], top, pts[6], bottom, p);
        }
        c.restore();
        if (!mDrawValues && !mDrawMaxMin) return;
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(dp(mValueTextSize));
        if (mDrawValues && to - from + 1 <= Math.max(maxValues, 1000)) {
            p.setTextAlign(Paint.Align.CENTER);
            for (int i = first; i < mValues.size() && mValues.get(i).getXIndex() <= to; i++) {
                CandleEntry e = mValues.get(i);
                int x = e.getXIndex();
                String s = mStrs != null ? (x < mStrs.size() ? mStrs.get(x) : null)
                        : mValueFormatter != null ? mValueFormatter.getFormattedValue(e.getVal(), e, 0, vph) : null;
                if (s == null || s.length() == 0) continue;
                int state = mStrsState != null && x < mStrsState.size() && mStrsState.get(x) != null ? mStrsState.get(x) : 1;
                boolean above = state > 0;
                pts[0] = x;
                pts[1] = mStrsLine != null && x < mStrsLine.size() && mStrsLine.get(x) != null ? mStrsLine.get(x) : above ? e.getHigh() : e.getLow();
                t.pointValuesToPixel(pts);
                if (mColorUp != null && mColorDown != null && (mUseSelfColor || mStrsState != null)) p.setColor(above ? mColorUp : mColorDown);
                else p.setColor(mStrsColor != null ? mStrsColor : mValueTextColor);
                c.drawText(s, pts[0], above ? pts[1] - dp(3) : pts[1] + dp(3) + p.getTextSize(), p);
            }
        }
        if (mDrawMaxMin && max != null) {
            p.setColor(mValueTextColor);
            drawMark(c, t, vph, p, max.getXIndex(), max.getHigh());
            drawMark(c, t, vph, p, min.getXIndex(), min.getLow());
        }
    }

    /** "value" with a short dash, pointing at (x, y) from the side with room. */
    private void drawMark(Canvas c, Transformer t, ViewPortHandler vph, Paint p, int x, float y) {
        float[] pt = {x, y};
        t.pointValuesToPixel(pt);
        RectF r = vph.getContentRect();
        String s = mValueDF != null ? mValueDF.format(y) : String.valueOf(y);
        boolean left = pt[0] > r.centerX();
        p.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float dash = dp(10) * (left ? -1 : 1);
        float ty = Math.max(r.top + p.getTextSize(), Math.min(pt[1] + p.getTextSize() / 3f, r.bottom));
        c.drawLine(pt[0], pt[1], pt[0] + dash, pt[1], p);
        c.drawText(s, pt[0] + dash * 1.2f, ty, p);
    }
}
