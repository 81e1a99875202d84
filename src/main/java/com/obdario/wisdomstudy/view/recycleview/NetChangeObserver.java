package com.obdario.wisdomstudy.view.recycleview;

/**
 * Holds the latest network type reported by LinstenerIntentNetChangeBroadcaseReceiver:
 * 0 mobile, 1 WiFi, 2 none, 3 unknown.
 */
public class NetChangeObserver {

    private static final NetChangeObserver netChangeObserver = new NetChangeObserver();

    private int netType;

    public static NetChangeObserver getNetChangeObserver() {
        return netChangeObserver;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }
}
