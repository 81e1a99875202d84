/*
 * Base for one route drawn on the map. A subclass's addToMap calls addStationMarker, addPolyLine
 * and the marker helpers, which create the map objects and keep them in lists. removeFromMap,
 * zoomToSpan and setNodeIconVisibility then work on those lists.
 */
package com.obdario.wisdomstudy.activity.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * One route drawn on the map: its lines, a start and an end marker and, while node icons are
 * visible, a marker where each step begins. The subclasses draw the steps of their kind of path in
 * addToMap.
 */
public abstract class RouteOverlay {
    /**
     * Holds both step markers and through-point markers, so visibility changes and removal apply
     * to both kinds alike.
     */
    protected List<Marker> stationMarkers = new ArrayList<>();
    /**
     * Every drawn line is kept here; zoomToSpan reads their points and removeFromMap removes them.
     */
    protected List<Polyline> allPolyLines = new ArrayList<>();
    protected Marker startMarker;
    protected Marker endMarker;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap mAMap;
    protected Context mContext;
    protected boolean nodeIconVisible = true;
    /**
     * The width is read when each line is created, so setRouteWidth only affects lines added after
     * it is called.
     */
    protected float mWidth = 18f;

    public RouteOverlay(Context context, AMap amap, LatLonPoint start, LatLonPoint end) {
        this.mContext = context;
        this.mAMap = amap;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    public abstract void addToMap();

    /**
     * The lists are cleared so that a later addToMap starts empty. The start and end fields still
     * point at the removed markers, which getEndMarker keeps returning.
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        stationMarkers.clear();
        allPolyLines.clear();
    }

    /**
     * Moves the map so that the whole route is in view.
     */
    public void zoomToSpan() {
        // The bounds take in the start, the end and every point of every drawn line. Called before
        // addToMap, they cover only the start and end.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        b.include(startPoint);
        b.include(endPoint);
        for (Polyline line : allPolyLines) {
            for (LatLng point : line.getPoints()) {
                b.include(point);
            }
        }
        // The 50 is the padding kept between the bounds and the map edge.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    public void setRouteWidth(float width) {
        this.mWidth = width;
    }

    /**
     * Existing markers are shown or hidden right away. Markers skipped while hidden were never
     * created, so turning visibility back on does not bring them back.
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    /**
     * Green marks the start and red marks the end. Each call adds a new pair and replaces the
     * fields, so calling it twice leaves the first pair on the map untracked.
     */
    protected void addStartAndEndMarker() {
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
    }

    /**
     * One marker goes at the first point of the polyline. Nothing is added while node icons are
     * hidden or when the polyline is null or empty.
     */
    protected void addStationMarker(List<LatLonPoint> polyline) {
        if (nodeIconVisible && polyline != null && polyline.size() > 0) {
            stationMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(polyline.get(0)))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
        }
    }

    /**
     * Through-point markers ignore nodeIconVisible and are always added; a null list adds none.
     */
    protected void addThroughPointMarkers(List<LatLonPoint> throughPointList) {
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                stationMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(point))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))));
            }
        }
    }

    /**
     * A null or empty point list draws nothing, so steps without geometry leave no stray line.
     */
    protected void addPolyLine(List<LatLonPoint> polyline, int color) {
        if (polyline == null || polyline.size() == 0) {
            return;
        }
        PolylineOptions options = new PolylineOptions().width(mWidth).color(color);
        for (LatLonPoint point : polyline) {
            options.add(toLatLng(point));
        }
        allPolyLines.add(mAMap.addPolyline(options));
    }

    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }

    protected int getBusColor() {
        return Color.parseColor("#537edc");
    }

    /**
     * Latitude comes first and longitude second, matching LatLng's constructor order.
     */
    protected static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
