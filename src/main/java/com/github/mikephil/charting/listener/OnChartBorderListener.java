/*
 * Callbacks, each tagged with a chart id, for refreshing or cancelling at a chart's left or right
 * border and for scrolling back to zero.
 */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;

public interface OnChartBorderListener {
    void onRefreshLeft(int chatId,Matrix matrixNewTouch);

    void onRefreshRight(int chartId,Matrix matrixNewTouch);

    void onCancelLeft(int chatId);

    void onCancelRight(int chatId);

    void rescroll2Zero(int chatId);
}
