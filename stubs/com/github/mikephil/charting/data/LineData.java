// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Lines; with a centre value the y range stays symmetric around it. */
public class LineData extends ChartData<ILineDataSet> {
    private float mCenterValue = Float.NaN;

    public LineData(List<String> xVals, List<? extends ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public LineData(List<String> xVals, ILineDataSet dataSet) {
        super(xVals, dataSet);
    }

    public void setLineLabel(String label) {
        mLabel = label;
    }

    public void setmCenterValue(float centerValue) {
        mCenterValue = centerValue;
    }

    @Override
    public void calcMinMax(int from, int to, YAxis.AxisDependency dep, float[] minMax) {
        super.calcMinMax(from, to, dep, minMax);
        if (Float.isNaN(mCenterValue) || minMax[0] > minMax[1]) return;
        float half = Math.max(Math.abs(minMax[1] - mCenterValue), Math.abs(mCenterValue - minMax[0]));
        if (half == 0) half = Math.abs(mCenterValue) * 0.001f + 0.0001f;
        minMax[0] = mCenterValue - half;
        minMax[1] = mCenterValue + half;
    }
}
