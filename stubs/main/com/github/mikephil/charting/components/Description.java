// Stand-in for MPAndroidChart 3.0.x's Description (the chart's corner text), which no registry serves.
package com.github.mikephil.charting.components;

public class Description {

    /** The stand-in draws no description. */
    public void setEnabled(boolean enabled) {
    }
}
