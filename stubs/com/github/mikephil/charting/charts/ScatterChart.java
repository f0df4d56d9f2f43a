// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ScatterData;

/** Marks; holds the shape and orientation names used by ScatterDataSet. */
public class ScatterChart extends BarLineChartBase<ScatterData> {
    /**
     * The library offers more shapes than these two.
     */
    public enum ScatterShape { CIRCLE, TRIANGLE }

    public enum ScatterGraphicOrientation { UP, DOWN }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
