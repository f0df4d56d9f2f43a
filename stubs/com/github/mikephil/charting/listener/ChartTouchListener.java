// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.View;

/** Turns touches on a chart into pans, zooms, highlights and gesture callbacks. */
public abstract class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public enum ChartGesture { NONE, DRAG, X_ZOOM, LONG_PRESS, SINGLE_TAP, DOUBLE_TAP, FLING }

    protected ChartGesture mLastGesture = ChartGesture.NONE;
}
