// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Entries sorted by x index plus how they look. Each kind of set draws itself (draw) and its
 * highlight line; entries below fillSizeMin or at/after fillSizeMax are not drawn.
 */
public abstract class DataSet<T extends Entry> {
    protected List<T> mValues;
    protected String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mHighlightEnabled = true, mDrawVertical = true, mDrawHorizontal = true, mHighlightInfo = true;
    protected boolean mDrawValues = false, mDrawMaxMin = false, mNotify = true;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected int mValueTextColor = Color.BLACK;
    protected float mValueTextSize = 8f;
    protected ValueFormatter mValueFormatter;
    protected DecimalFormat mValueDF;
    protected int mFillSizeMin = 0, mFillSizeMax = -1;
    protected Integer mColorUp, mColorDown;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public int getEntryCount() {
        return mValues.size();
    }

    /** The entry at x index xIndex, or the nearest one before it (null when there is none). */
    public T getEntryForXIndex(int xIndex) {
        int lo = 0, hi = mValues.size() - 1, found = -1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (mValues.get(mid).getXIndex() <= xIndex) {
                found = mid;
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }
        return found < 0 ? (mValues.isEmpty() ? null : mValues.get(0)) : mValues.get(found);
    }

    /** Adds e at its x index (entries stay sorted). */
    public boolean addEntry(T e) {
        if (e == null) return false;
        mValues.add(indexFrom(e.getXIndex() + 1), e);
        return true;
    }

    /** The entry at list position index. */
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public boolean removeEntry(Entry e) {
        return mValues.remove(e);
    }

    /** Nothing is cached: ranges are computed when drawing. */
    public void notifyDataSetChanged() {
    }

    public boolean isNotify() {
        return mNotify;
    }

    public void setNotify(boolean notify) {
        mNotify = notify;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors == null ? new ArrayList<Integer>() : colors;
    }

    public void addColor(int color) {
        mColors.add(color);
    }

    /** Colour of the entry at list position i (the list repeats when shorter). */
    protected int getColor(int i) {
        return mColors.isEmpty() ? Color.BLACK : mColors.get(Math.max(i, 0) % mColors.size());
    }

    public void setColorUp(int color) {
        mColorUp = color;
    }

    public void setColorDown(int color) {
        mColorDown = color;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        mDrawVertical = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontal = enabled;
    }

    /** Whether a highlight on this set reports its value (label on the axis). */
    public void setHighlightInfo(boolean enabled) {
        mHighlightInfo = enabled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setDrawMaxMinValues(boolean enabled) {
        mDrawMaxMin = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /** Decimals of the values this set prints (max/min labels, default labels). */
    public void setValueDF(int digits) {
        StringBuilder p = new StringBuilder("0");
        for (int i = 0; i < digits; i++) p.append(i == 0 ? ".0" : "0");
        mValueDF = new DecimalFormat(p.toString());
    }

    /** The first fillSizeMin entries are not drawn. */
    public void setFillSizeMin(int fillSizeMin) {
        mFillSizeMin = fillSizeMin;
    }

    /** Entries from fillSizeMax on are not drawn (negative: no limit). */
    public void setFillSizeMax(int fillSizeMax) {
        mFillSizeMax = fillSizeMax;
    }

    protected boolean isShown(int pos) {
        return pos >= mFillSizeMin && (mFillSizeMax < 0 || pos < mFillSizeMax);
    }

    /** First list position whose x index is at least xIndex. */
    protected int indexFrom(int xIndex) {
        int lo = 0, hi = mValues.size();
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (mValues.get(mid).getXIndex() < xIndex) lo = mid + 1; else hi = mid;
        }
        return lo;
    }

    /** Widens minMax {min, max} by the entries whose x index lies in [from, to]. */
    public void calcMinMax(int from, int to, float[] minMax) {
        for (int i = indexFrom(from); i < mValues.size() && mValues.get(i).getXIndex() <= to; i++) {
            if (!isShown(i)) continue;
            Entry e = mValues.get(i);
            if (Float.isNaN(e.getTop()) || Float.isInfinite(e.getTop())) continue;
            minMax[0] = Math.min(minMax[0], e.getBottom());
            minMax[1] = Math.max(minMax[1], e.getTop());
        }
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** Draws the entries with x index in [from, to] (maxValues: most entries that still get value labels). */
    public abstract void draw(Canvas c, Transformer t, ViewPortHandler vph, Paint p, int from, int to, int maxValues);

    /** Draws the highlight cross of entry e; y is the pixel of the horizontal line. */
    public void drawHighlight(Canvas c, Transformer t, ViewPortHandler vph, Paint p, Entry e, float y) {
        float[] pt = {e.getXIndex(), 0};
        t.pointValuesToPixel(pt);
        RectF r = vph.getContentRect();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(dp(0.8f));
        p.setColor(mHighLightColor);
        p.setPathEffect(null);
        if (mDrawVertical) c.drawLine(pt[0], r.top, pt[0], r.bottom, p);
        if (mDrawHorizontal && !Float.isNaN(y)) c.drawLine(r.left, y, r.right, y, p);
    }

    /** Text for entry e: the formatter, or the value with this set's decimals. */
    protected String format(Entry e, ViewPortHandler vph) {
        if (mValueFormatter != null) return mValueFormatter.getFormattedValue(e.getVal(), e, 0, vph);
        return (mValueDF != null ? mValueDF : new DecimalFormat("0.00")).format(e.getVal());
    }

    /** Draws the formatted values of the shown entries in [from, to] above their points. */
    protected void drawValues(Canvas c, Transformer t, ViewPortHandler vph, Paint p, int from, int to, int maxValues) {
        if (!mDrawValues || to - from + 1 > maxValues) return;
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(dp(mValueTextSize));
        p.setColor(mValueTextColor);
        p.setTextAlign(Paint.Align.CENTER);
        float[] pt = new float[2];
        for (int i = indexFrom(from); i < mValues.size() && mValues.get(i).getXIndex() <= to; i++) {
            if (!isShown(i)) continue;
            Entry e = mValues.get(i);
            pt[0] = e.getXIndex();
            pt[1] = e.getTop();
            t.pointValuesToPixel(pt);
            String s = format(e, vph);
            if (s != null && s.length() > 0) c.drawText(s, pt[0], pt[1] - dp(3), p);
        }
    }

    protected static float dp(float v) {
        return v * Resources.getSystem().getDisplayMetrics().density;
    }
}
