// Stand-in for MPAndroidChart 3.0.x's IRadarDataSet, which no registry serves.
package com.github.mikephil.charting.interfaces.datasets;

public interface IRadarDataSet {
}
