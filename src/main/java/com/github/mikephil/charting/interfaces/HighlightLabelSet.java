/*
 * Receives the x and y position for a highlight label.
 */
package com.github.mikephil.charting.interfaces;

public interface HighlightLabelSet {
    public void setHighlightLabel(float x,float y);

}
