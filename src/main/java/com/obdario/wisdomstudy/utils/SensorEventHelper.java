package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps2d.model.Marker;

/**
 * Turns the map's "my location" marker to the way the phone faces, from the orientation sensor.
 */
public class SensorEventHelper implements SensorEventListener {

    /**
     * Turns smaller than this many degrees are ignored, so the marker does not jitter.
     */
    private static final float MIN_ANGLE = 3f;

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final Context context;
    private float angle;
    private Marker marker;

    public SensorEventHelper(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensorListener() {
        sensorManager.unregisterListener(this, sensor);
    }

    public void setCurrentMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        float x = (event.values[0] + getScreenRotationOnPhone()) % 360f;
        if (x > 180f) {
            x -= 360f;
        } else if (x < -180f) {
            x += 360f;
        }
        if (Math.abs(angle - x) < MIN_ANGLE) {
            return;
        }
        angle = Float.isNaN(x) ? 0 : x;
        if (marker != null) {
            marker.setRotateAngle(360 - angle);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The degrees the screen is turned by, to add to the sensor's heading.
     */
    private int getScreenRotationOnPhone() {
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }
}
