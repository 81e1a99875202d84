// Stand-in for MPAndroidChart 3.0.x's XAxis, which no registry serves.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
