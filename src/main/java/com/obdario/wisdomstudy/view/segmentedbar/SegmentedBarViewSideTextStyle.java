/*
 * Integer codes for how end text is split between sides.
 */
package com.obdario.wisdomstudy.view.segmentedbar;

public class SegmentedBarViewSideTextStyle {
    /** 单组只保留半边*/
    public static final int ONE_SIDED=0;
    /** 两端各拿半边*/
    public static final int TWO_SIDED=1;
}
