// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/** What both axes share: labels, grid lines, axis line, colours, fixed ends and label offsets. */
public class AxisBase {
    public boolean mEnabled = true, mDrawLabels = true, mDrawGridLines = true, mDrawAxisLine = true;
    public int mGridColor = Color.GRAY, mTextColor = Color.BLACK;
    public DashPathEffect mGridDash;
    public float mAxisMin = Float.NaN, mAxisMax = Float.NaN;
    /** Tick marks of this width (dp) at the labels. */
    public boolean mDrawLabelScale = false;
    public int mLabelScaleWidth = 0;
    public float mXOffset = 5f, mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** Dashed grid lines; a space of 0 keeps them solid. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // Here a space of zero or less sets no effect, while the library builds the dash effect
        // from the lengths as given.
        mGridDash = spaceLength <= 0 ? null : new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setAxisMinValue(float min) {
        mAxisMin = min;
    }

    public void setAxisMaxValue(float max) {
        mAxisMax = max;
    }

    public void resetAxisMinValue() {
        mAxisMin = Float.NaN;
    }

    public void resetAxisMaxValue() {
        mAxisMax = Float.NaN;
    }

    public void setDrawLabelScale(boolean enabled) {
        mDrawLabelScale = enabled;
    }

    public void setDrawLabelScaleWidth(int width) {
        mLabelScaleWidth = width;
    }

    public void setXOffset(float offset) {
        mXOffset = offset;
    }

    public void setYOffset(float offset) {
        mYOffset = offset;
    }
}
