// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** The x labels and the data sets of one chart (or of one layer of a combined chart). */
public class ChartData<T> {
    protected List<String> mXVals;
    protected List<T> mDataSets;
    /** Title printed at the chart's top left (null: none). */
    protected String mLabel;

    @SuppressWarnings("unchecked")
    public ChartData(List<String> xVals, List<? extends T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : (List<T>) dataSets;
    }

    public ChartData(List<String> xVals, T dataSet) {
        this(xVals, new ArrayList<T>());
        if (dataSet != null) mDataSets.add(dataSet);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public void clearDataSets() {
        mDataSets.clear();
    }

    public boolean removeEntry(Entry e, int dataSetIndex) {
        T set = getDataSetByIndex(dataSetIndex);
        return set != null && ((DataSet<?>) set).removeEntry(e);
    }

    /** Nothing is cached: the chart reads the sets when it draws. */
    public void notifyDataChanged() {
    }

    public String getLabel() {
        return mLabel;
    }

    /** Widens {min, max} by the shown entries of the sets on axis dep with x index in [from, to]. */
    public void calcMinMax(int from, int to, YAxis.AxisDependency dep, float[] minMax) {
        for (T set : mDataSets) {
            if (set != null && ((DataSet<?>) set).getAxisDependency() == dep) ((DataSet<?>) set).calcMinMax(from, to, minMax);
        }
    }

    /** Draws every set with the transformer of its axis (t[0] left, t[1] right). */
    public void draw(Canvas c, Transformer[] t, ViewPortHandler vph, Paint p, int from, int to, int maxValues) {
        for (T set : mDataSets) {
            if (set == null) continue;
            DataSet<?> s = (DataSet<?>) set;
            s.draw(c, t[s.getAxisDependency() == YAxis.AxisDependency.LEFT ? 0 : 1], vph, p, from, to, maxValues);
        }
    }
}
