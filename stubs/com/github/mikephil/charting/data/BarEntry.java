// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    @Override
    float getTop() {
        return Math.max(getVal(), 0);
    }

    @Override
    float getBottom() {
        return Math.min(getVal(), 0);
    }
}
