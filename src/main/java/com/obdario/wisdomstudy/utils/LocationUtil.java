package com.obdario.wisdomstudy.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obdario.wisdomstudy.WisdomStudyApp;

/**
 * The app's one AMap location client. A screen calls initLocation, setListener and
 * startLocation, and stopLocation and destroyLocation when done. Locating goes on (one fix every
 * two seconds, with the address) until stopped; each fix is handed to the listener, a failed one
 * as null.
 */
public class LocationUtil {

    private static LocationUtil instance;

    private AMapLocationClient locationClient;
    private OnLocatedListener listener;

    public interface OnLocatedListener {
        void onLocated(AMapLocation location);
    }

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * Builds the client if there is none (the first time, or after destroyLocation).
     */
    public void initLocation() {
        if (locationClient != null) {
            return;
        }
        locationClient = new AMapLocationClient(WisdomStudyApp.getInstance().getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (listener == null) {
                    return;
                }
                if (location != null && location.getErrorCode() == 0) {
                    listener.onLocated(location);
                } else {
                    listener.onLocated(null);
                }
            }
        });
    }

    public void setListener(OnLocatedListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        initLocation();
        locationClient.startLocation();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Releases the client and forgets the listener.
     */
    public void destroyLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        listener = null;
    }
}
