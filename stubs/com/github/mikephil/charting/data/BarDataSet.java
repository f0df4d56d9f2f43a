// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Bars from zero to the value; with colorUp/colorDown set, the sign picks the colour. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float mBarSpace = 0.15f;
    /** Slot of this set inside a group of setCount sets (set by BarData before drawing). */
    int mGroupPos = 0, mGroupCount = 1;
    float mGroupSpace = 0f;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** Space between bars, in percent of the bar slot. */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    /** Pixel bounds of the bar of entry e. */
    public RectF getBarRect(Entry e, Transformer t) {
        float slot = (1f - mGroupSpace) / mGroupCount;
        float left = e.getXIndex() - 0.5f + mGroupSpace / 2f + slot * mGroupPos + slot * mBarSpace / 2f;
        float[] pts = {left, Math.max(e.getVal(), 0), left + slot * (1f - mBarSpace), Math.min(e.getVal(), 0)};
        t.pointValuesToPixel(pts);
        RectF r = new RectF(pts[0], pts[1], pts[2], pts[3]);
        r.sort();
        return r;
    }

    @Override
    public void draw(Canvas c, Transformer t, ViewPortHandler vph, Paint p, int from, int to, int maxValues) {
        c.save();
        c.clipRect(vph.getContentRect());
        p.setStyle(Paint.Style.FILL);
        for (int i = indexFrom(from); i < mValues.size() && mValues.get(i).getXIndex() <= to; i++) {
            if (!isShown(i)) continue;
            BarEntry e = mValues.get(i);
            if (mColorUp != null && mColorDown != null) p.setColor(e.getVal() >= 0 ? mColorUp : mColorDown);
            else p.setColor(getColor(i));
            RectF r = getBarRect(e, t);
            if (r.height() < 1f) r.top = r.bottom - 1f;
            if (r.width() < 1f) r.right = r.left + 1f;
            c.drawRect(r, p);
        }
        c.restore();
        drawValues(c, t, vph, p, from, to, maxValues);
    }
}
