package com.obdario.wisdomstudy.im;

import com.netease.nim.uikit.LocationProvider;

/**
 * The location provider the IM kit is given for location messages.
 */
public class NimDemoLocationProvider implements LocationProvider {
}
