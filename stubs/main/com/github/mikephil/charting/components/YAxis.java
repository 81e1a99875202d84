// Stand-in for MPAndroidChart 3.0.x's YAxis, which no registry serves.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Same as setAxisMinimum(0) when true. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        }
    }

    /** Takes the data's range for each end of the axis that was not set by hand. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            axisMinimum = dataMin;
        }
        if (!customMaximum) {
            axisMaximum = dataMax;
        }
    }
}
