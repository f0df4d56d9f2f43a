// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Bars; several sets stand side by side in each x slot, groups apart by the group space. */
public class BarData extends ChartData<IBarDataSet> {
    private float mGroupSpace = 0.2f;

    public BarData(List<String> xVals, List<? extends IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals, dataSet);
    }

    public void setBarLabel(String label) {
        mLabel = label;
    }

    /** Space between groups, in percent of the x slot. */
    public void setGroupSpace(float percent) {
        mGroupSpace = percent / 100f;
    }

    @Override
    public void draw(Canvas c, Transformer[] t, ViewPortHandler vph, Paint p, int from, int to, int maxValues) {
        for (int i = 0; i < mDataSets.size(); i++) {
            BarDataSet set = (BarDataSet) mDataSets.get(i);
            set.mGroupPos = i;
            set.mGroupCount = mDataSets.size();
            set.mGroupSpace = mDataSets.size() > 1 ? mGroupSpace : 0f;
        }
        super.draw(c, t, vph, p, from, to, maxValues);
    }
}
