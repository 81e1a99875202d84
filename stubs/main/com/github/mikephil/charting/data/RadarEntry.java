// Stand-in for MPAndroidChart 3.0.x's RadarEntry, which no registry serves.
package com.github.mikephil.charting.data;

public class RadarEntry {

    private final float value;

    public RadarEntry(float value) {
        this.value = value;
    }
}
