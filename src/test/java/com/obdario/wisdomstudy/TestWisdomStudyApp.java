package com.obdario.wisdomstudy;

import com.facebook.soloader.SoLoader;

/** The real application under Robolectric: Fresco's SoLoader can't load native code here. */
public class TestWisdomStudyApp extends WisdomStudyApp_ {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
