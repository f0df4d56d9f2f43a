// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.interfaces.datasets;

/** A scatter set (ScatterDataSet). */
public interface IScatterDataSet {
}
