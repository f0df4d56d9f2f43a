// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.highlight;

import android.view.MotionEvent;

import java.text.DecimalFormat;

/**
 * A selected x index: the touch that made it, the value there, the layer (dataIndex) and the set.
 * A follow highlight mirrors another chart's selection and only marks the x; df formats the
 * value label of the horizontal line.
 */
public class Highlight {
    private MotionEvent mEvent;
    private int mXIndex, mDataIndex, mDataSetIndex;
    private float mValue;
    private DecimalFormat mDf;
    private boolean mHasFollow;

    public Highlight(MotionEvent event, int xIndex, float value, int dataIndex, int dataSetIndex) {
        resetHighlight(event, xIndex, value, dataIndex, dataSetIndex);
    }

    public void resetHighlight(MotionEvent event, int xIndex, float value, int dataIndex, int dataSetIndex) {
        mEvent = event == null ? null : MotionEvent.obtain(event);
        mXIndex = xIndex;
        mValue = value;
        mDataIndex = dataIndex;
        mDataSetIndex = dataSetIndex;
    }

    public MotionEvent getEvent() {
        return mEvent;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public float getValue() {
        return mValue;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public void setDf(DecimalFormat df) {
        mDf = df;
    }

    public DecimalFormat getDf() {
        return mDf;
    }

    public void setHasFollow(boolean hasFollow) {
        mHasFollow = hasFollow;
    }

    public boolean isHasFollow() {
        return mHasFollow;
    }
}
