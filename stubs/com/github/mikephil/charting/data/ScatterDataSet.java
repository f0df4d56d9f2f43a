// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Marks (circles or triangles pointing up or down, moved off the point by an offset). */
public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private float mShapeSize = 10f, mPixelOffset = 0f;
    private ScatterChart.ScatterShape mShape = ScatterChart.ScatterShape.CIRCLE;
    private ScatterChart.ScatterGraphicOrientation mOrientation = ScatterChart.ScatterGraphicOrientation.UP;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setScatterShapeSize(float size) {
        mShapeSize = size;
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        mShape = shape;
    }

    public void setmScatterGraphicOrientation(ScatterChart.ScatterGraphicOrientation orientation) {
        mOrientation = orientation;
    }

    public void setmScatterGraphicPixelOffset(float offset) {
        mPixelOffset = offset;
    }

    @Override
    public void draw(Canvas c, Transformer t, ViewPortHandler vph, Paint p, int from, int to, int maxValues) {
        c.save();
        c.clipRect(vph.getContentRect());
        p.setStyle(Paint.Style.FILL);
        boolean up = mOrientation == ScatterChart.ScatterGraphicOrientation.UP;
        float half = dp(mShapeSize) / 2f, off = dp(mPixelOffset) * (up ? 1 : -1);
        float[] pt = new float[2];
        for (int i = indexFrom(from); i < mValues.size() && mValues.get(i).getXIndex() <= to; i++) {
            if (!isShown(i)) continue;
            Entry e = mValues.get(i);
            pt[0] = e.getXIndex();
            pt[1] = e.getVal();
            t.pointValuesToPixel(pt);
            if (mColors.isEmpty() && mColorUp != null && mColorDown != null) p.setColor(up ? mColorUp : mColorDown);
            else p.setColor(getColor(i));
            if ((p.getColor() >>> 24) == 0) continue;
            float x = pt[0], y = pt[1] + off;
            if (mShape == ScatterChart.ScatterShape.CIRCLE) {
                c.drawCircle(x, y, half, p);
            } else {
                Path tri = new Path();
                float tip = up ? -half : half;
                tri.moveTo(x, y + tip);
                tri.lineTo(x - half, y - tip);
                tri.lineTo(x + half, y - tip);
                tri.close();
                c.drawPath(tri, p);
            }
        }
        c.restore();
        drawValues(c, t, vph, p, from, to, maxValues);
    }
}
