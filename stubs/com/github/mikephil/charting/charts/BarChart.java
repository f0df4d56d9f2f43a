// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/** Bars; value labels are printed above the bars. */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Value labels always sit above the bars. */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /** No shadow is drawn behind bars. */
    public void setDrawBarShadow(boolean enabled) {
    }
}
