/*
 * Draws one bus route on the map. It walks the path's steps in order, drawing each step's walking
 * parts in the walk colour and then its bus line in the bus colour. A marker goes at the start of
 * each drawn segment while node icons are visible. Start and end markers come after all segments.
 */
package com.obdario.wisdomstudy.activity.map;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.WalkStep;

/**
 * A bus route: the walks between stops and the bus lines ridden.
 */
public class BusRouteOverlay extends RouteOverlay {
    private BusPath busPath;

    public BusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint target) {
        super(context, amap, start, target);
        this.busPath = path;
    }

    @Override
    public void addToMap() {
        // A step may hold a walk, a bus line, both or neither; each part is checked on its own, so
        // a missing part is skipped instead of failing.
        for (BusStep step : busPath.getSteps()) {
            if (step.getWalk() != null && step.getWalk().getSteps() != null) {
                for (WalkStep walkStep : step.getWalk().getSteps()) {
                    addStationMarker(walkStep.getPolyline());
                    addPolyLine(walkStep.getPolyline(), getWalkColor());
                }
            }
            if (step.getBusLine() != null) {
                // The bus line gets one marker at the first point of its whole polyline, not one
                // per stop along it.
                addStationMarker(step.getBusLine().getPolyline());
                addPolyLine(step.getBusLine().getPolyline(), getBusColor());
            }
        }
        addStartAndEndMarker();
    }
}
