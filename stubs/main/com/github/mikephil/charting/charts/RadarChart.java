// Stand-in for MPAndroidChart 3.0.x's RadarChart, which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;

/**
 * A chart renderer stand-in: it keeps the data and axes it is given and draws nothing more than a
 * plain View (its background).
 */
public class RadarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private RadarData data;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(RadarData data) {
        this.data = data;
        invalidate();
    }

    public RadarData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /**
     * From here to the end, the setters and animateXY do nothing in this stub, whereas
     * MPAndroidChart's RadarChart uses them to draw its web, show the no-data text, rotate and
     * animate.
     */
    public void setNoDataText(String text) {
    }

    public void setWebLineWidth(float width) {
    }

    public void setWebColor(int color) {
    }

    public void setWebLineWidthInner(float width) {
    }

    public void setWebColorInner(int color) {
    }

    public void setWebAlpha(int alpha) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
    }
}
