// Stand-in for MPAndroidChart 3.0.x's Legend, which no registry serves.
package com.github.mikephil.charting.components;

public class Legend {

    /** The stand-in draws no legend. */
    public void setFormSize(float size) {
    }
}
