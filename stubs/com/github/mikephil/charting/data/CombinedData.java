// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Bar, candle, line and scatter layers over the same x labels, drawn in that order. */
public class CombinedData extends ChartData<Object> {
    private BarData mBarData;
    private CandleData mCandleData;
    private LineData mLineData;
    private ScatterData mScatterData;

    public CombinedData(List<String> xVals) {
        super(xVals, new ArrayList<Object>());
    }

    public void setData(List<String> xVals) {
        setXVals(xVals);
    }

    public void setXVals(List<String> xVals) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    /**
     * MPAndroidChart's CombinedData appends the layer's sets to the existing list, so setting a
     * layer again adds them twice, and a null layer throws; this stub rebuilds the list from all
     * current layers and accepts null.
     */
    public void setData(BarData data) {
        mBarData = data;
        collect();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        collect();
    }

    public void setData(LineData data) {
        mLineData = data;
        collect();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        collect();
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    /** Drops every layer and the x labels. */
    public void cleanAllData() {
        mBarData = null;
        mCandleData = null;
        mLineData = null;
        mScatterData = null;
        mXVals = new ArrayList<>();
        collect();
    }

    private ChartData<?>[] layers() {
        return new ChartData<?>[]{mBarData, mCandleData, mLineData, mScatterData};
    }

    /** getDataSets() lists the sets of all layers. */
    private void collect() {
        mDataSets = new ArrayList<>();
        for (ChartData<?> d : layers()) if (d != null) mDataSets.addAll(d.getDataSets());
    }

    @Override
    public void notifyDataChanged() {
        collect();
    }

    @Override
    public String getLabel() {
        for (ChartData<?> d : layers()) if (d != null && d.getLabel() != null) return d.getLabel();
        return null;
    }

    @Override
    public void calcMinMax(int from, int to, YAxis.AxisDependency dep, float[] minMax) {
        for (ChartData<?> d : layers()) if (d != null) d.calcMinMax(from, to, dep, minMax);
    }

    @Override
    public void draw(Canvas c, Transformer[] t, ViewPortHandler vph, Paint p, int from, int to, int maxValues) {
        for (ChartData<?> d : layers()) if (d != null) d.draw(c, t, vph, p, from, to, maxValues);
    }
}
