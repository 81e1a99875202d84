// Stand-in for MPAndroidChart 3.0.x's AxisBase, which no registry serves.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Keeps an axis's range and label formatter; its text styling goes undrawn.
 */
public class AxisBase {

    protected float axisMinimum;
    protected float axisMaximum;
    protected boolean customMinimum;
    protected boolean customMaximum;
    protected IAxisValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setXOffset(float xOffset) {
    }

    public void setYOffset(float yOffset) {
    }
}
