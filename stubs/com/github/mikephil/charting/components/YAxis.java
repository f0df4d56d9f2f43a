// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/** A y axis: label count, label position, zero line, formatter (or decimals) and space above/below the data. */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public final AxisDependency mDependency;
    public boolean mDrawZeroLine = false;
    public int mZeroLineColor = android.graphics.Color.GRAY;
    public YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    public int mLabelCount = 6;
    public boolean mForceLabels = false;
    public float mSpaceTop = 10f, mSpaceBottom = 10f;
    private YAxisValueFormatter mFormatter;
    private DecimalFormat mDefaultFormat = new DecimalFormat("0.00");

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    /** count labels from bottom to top (force: exactly count, evenly spread). */
    public void setLabelCount(int count, boolean force) {
        // Only the lower bound of 2 is applied here; the library also caps the count at 25.
        mLabelCount = Math.max(2, count);
        mForceLabels = force;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    /** Decimals of the labels when there is no formatter. */
    public void setmDecimals(int decimals) {
        StringBuilder p = new StringBuilder("0");
        for (int i = 0; i < decimals; i++) p.append(i == 0 ? ".0" : "0");
        mDefaultFormat = new DecimalFormat(p.toString());
    }

    /** A solid line at value 0. */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    /** Space above the data, in percent of the data range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    /** Space below the data, in percent of the data range. */
    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public String getFormattedLabel(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value, this) : mDefaultFormat.format(value);
    }
}
