/*
 * Draws a driving route step by step, colouring each step's line by its traffic status when
 * colourful lines are on and by the plain bus colour otherwise. It then adds markers for the
 * through points, then the start and end markers.
 */
package com.obdario.wisdomstudy.activity.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

/**
 * A driving route; with colourful lines on, each step takes the colour of its traffic.
 */
public class DrivingRouteOverLay extends RouteOverlay {
    private DrivePath drivePath;
    private List<LatLonPoint> throughPointList;
    /**
     * On by default; switching it off only affects lines drawn by later calls to addToMap.
     */
    private boolean isColorfulline = true;

    public DrivingRouteOverLay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint target,
                               List<LatLonPoint> throughPointList) {
        super(context, amap, start, target);
        this.drivePath = path;
        this.throughPointList = throughPointList;
    }

    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    @Override
    public void addToMap() {
        for (DriveStep step : drivePath.getSteps()) {
            addStationMarker(step.getPolyline());
            // The bus colour is the fallback when colourful lines are off or a step reports no
            // traffic data.
            int color = getBusColor();
            // Only the first traffic entry of a step sets the colour of the whole step, even when
            // later entries differ.
            if (isColorfulline && step.getTMCs() != null && step.getTMCs().size() > 0) {
                color = trafficColor(step.getTMCs().get(0).getStatus());
            }
            addPolyLine(step.getPolyline(), color);
        }
        addThroughPointMarkers(throughPointList);
        addStartAndEndMarker();
    }

    /**
     * Maps the three status strings to yellow, red and a custom colour; any other status, null
     * included, gives green. For example, "拥堵" returns red and an unknown status returns green.
     */
    private int trafficColor(String status) {
        if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return Color.GREEN;
    }
}
