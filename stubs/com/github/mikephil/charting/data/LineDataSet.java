// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A polyline; the segment after entry i takes colour i, and transparent colours, fillSizeMin/Max
 * and the interrupt indices leave gaps.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private float mLineWidth = 1f;
    private boolean mDrawCircles = true, mDrawFilled = false, mFillDown = true;
    private Drawable mFillDrawable;
    private Mode mMode = Mode.LINEAR;
    private int[] mInterrupt;
    private boolean mHighlightXVals = false;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * MPAndroidChart clamps the width to 0.2–10 dp when it is set; this stub keeps any value and
     * converts it to pixels only when drawing.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawFilled(boolean enabled) {
        mDrawFilled = enabled;
    }

    /** true: the fill lies below the line, false: above it. */
    public void setFillDown(boolean fillDown) {
        mFillDown = fillDown;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** The line is not joined from the entries at these list positions to the next ones. */
    public void setDrawPointInterrupt(int[] positions) {
        mInterrupt = positions;
    }

    /** Whether the highlight also shows the x label of the point. */
    public void setHighlightXVals(boolean enabled) {
        mHighlightXVals = enabled;
    }

    public boolean isHighlightXVals() {
        return mHighlightXVals;
    }

    private boolean isInterrupt(int pos) {
        if (mInterrupt != null) for (int i : mInterrupt) if (i == pos) return true;
        return false;
    }

    @Override
    public void draw(Canvas c, Transformer t, ViewPortHandler vph, Paint p, int from, int to, int maxValues) {
        int start = Math.max(indexFrom(from) - 1, 0), end = Math.min(indexFrom(to + 1) + 1, mValues.size());
        if (end - start < 1) return;
        float[] pts = new float[(end - start) * 2];
        for (int i = start; i < end; i++) {
            pts[(i - start) * 2] = mValues.get(i).getXIndex();
            pts[(i - start) * 2 + 1] = mValues.get(i).getVal();
        }
        t.pointValuesToPixel(pts);
        RectF r = vph.getContentRect();
        c.save();
        c.clipRect(r);
        if (mDrawFilled && mFillDrawable != null) {
            Path fill = new Path();
            int first = -1, last = -1;
            for (int i = start; i < end; i++) {
                if (!isShown(i)) continue;
                float x = pts[(i - start) * 2], y = pts[(i - start) * 2 + 1];
                if (first < 0) { fill.moveTo(x, y); first = i; } else fill.lineTo(x, y);
                last = i;
            }
            if (first >= 0) {
                float edge = mFillDown ? r.bottom : r.top;
                fill.lineTo(pts[(last - start) * 2], edge);
                fill.lineTo(pts[(first - start) * 2], edge);
                fill.close();
                c.save();
                c.clipPath(fill);
                mFillDrawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                mFillDrawable.draw(c);
                c.restore();
            }
        }
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(dp(mLineWidth));
        p.setPathEffect(null);
        for (int i = start; i + 1 < end; i++) {
            int color = getColor(i);
            if (!isShown(i) || !isShown(i + 1) || isInterrupt(i) || (color >>> 24) == 0) continue;
            float x0 = pts[(i - start) * 2], y0 = pts[(i - start) * 2 + 1];
            float x1 = pts[(i - start) * 2 + 2], y1 = pts[(i - start) * 2 + 3];
            p.setColor(color);
            if (mMode == Mode.HORIZONTAL_BEZIER) {
                Path seg = new Path();
                seg.moveTo(x0, y0);
                float mx = (x0 + x1) / 2f;
                seg.cubicTo(mx, y0, mx, y1, x1, y1);
                c.drawPath(seg, p);
            } else {
                c.drawLine(x0, y0, x1, y1, p);
            }
        }
        if (mDrawCircles) {
            p.setStyle(Paint.Style.FILL);
            for (int i = start; i < end; i++) {
                if (!isShown(i)) continue;
                p.setColor(getColor(i));
                c.drawCircle(pts[(i - start) * 2], pts[(i - start) * 2 + 1], dp(2f), p);
            }
        }
        c.restore();
        drawValues(c, t, vph, p, from, to, maxValues);
    }
}
