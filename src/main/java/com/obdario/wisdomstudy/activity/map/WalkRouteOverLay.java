/*
 * Draws a walking route: each step becomes a walk-coloured line with a marker at its start while
 * node icons are visible, followed by the through-point markers and then the start and end
 * markers.
 */
package com.obdario.wisdomstudy.activity.map;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

/**
 * A walking route.
 */
public class WalkRouteOverLay extends RouteOverlay {
    private WalkPath walkPath;
    private List<LatLonPoint> throughPointList;

    public WalkRouteOverLay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint target,
                            List<LatLonPoint> throughPointList) {
        super(context, amap, start, target);
        this.walkPath = path;
        this.throughPointList = throughPointList;
    }

    @Override
    public void addToMap() {
        // Steps are drawn in path order, each as its own line, so the route shows as consecutive
        // segments rather than one joined line.
        for (WalkStep step : walkPath.getSteps()) {
            addStationMarker(step.getPolyline());
            addPolyLine(step.getPolyline(), getWalkColor());
        }
        addThroughPointMarkers(throughPointList);
        addStartAndEndMarker();
    }
}
