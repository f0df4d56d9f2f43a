// Stand-in for the customised MPAndroidChart 2.x fork (com.github.mikephil.charting): only what the app calls.
package com.github.mikephil.charting.components;

/** The charts draw no legend; the app only switches it off. */
public class Legend {
    /**
     * Ignored here, unlike the library, where it hides or shows the legend.
     */
    public void setEnabled(boolean enabled) {
    }
}
