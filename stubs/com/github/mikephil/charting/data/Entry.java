// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.data;

/** One value at one x index. */
public class Entry {
    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public void setXIndex(int xIndex) {
        mXIndex = xIndex;
    }

    /** Highest value drawn for this entry (the value itself; candles override). */
    float getTop() {
        return mVal;
    }

    /** Lowest value drawn for this entry. */
    float getBottom() {
        return mVal;
    }
}
