/*
 * Integer codes choosing the shape drawn at the segmented bar's two ends.
 */
package com.obdario.wisdomstudy.view.segmentedbar;

public class SegmentedBarViewSideStyle {
    /** 正常 */
    public static final int NORMAL=0;
    /** 左半圆 右圆环 */
    public static final int ROUNDED=1;
    /** 左右有角*/
    public static final int ANGLE=2;
}
