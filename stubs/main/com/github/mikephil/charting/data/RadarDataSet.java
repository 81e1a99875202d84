// Stand-in for MPAndroidChart 3.0.x's RadarDataSet, which no registry serves.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * Keeps its entries and label; the styling setters have nothing to draw on.
 */
public class RadarDataSet implements IRadarDataSet {

    private final List<RadarEntry> entries;
    private final String label;

    public RadarDataSet(List<RadarEntry> yVals, String label) {
        this.entries = yVals;
        this.label = label;
    }

    public void setColor(int color) {
    }

    public void setFillColor(int color) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setValueTextSize(float size) {
    }

    public void setLineWidth(float width) {
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
    }

    public void setDrawHighlightIndicators(boolean enabled) {
    }
}
