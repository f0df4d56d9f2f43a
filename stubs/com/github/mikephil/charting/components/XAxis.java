// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.components;

/**
 * The x labels: at most one every (spaceBetweenLabels + 1) slots and never overlapping; fixed
 * labels show the first, middle and last visible x; showLableAll prints every label.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition mPosition = XAxisPosition.TOP;
    public int mSpaceBetweenLabels = 4;
    public boolean mLabelFixed = false, mShowAll = false;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setSpaceBetweenLabels(int space) {
        mSpaceBetweenLabels = space;
    }

    /** Prints one label, then skips count. */
    public void setLabelsToSkip(int count) {
        mSpaceBetweenLabels = count;
    }

    public void setLabelFixed(boolean fixed) {
        mLabelFixed = fixed;
    }

    public void setShowLableAll(boolean all) {
        mShowAll = all;
    }
}
