/*
 * Integer codes choosing how a segmented bar's two ends are split.
 */
package com.obdario.wisdomstudy.view.segmentedbar;

public class SegmentedBarViewSideRule {
    /** 按数据大小成比例分割后两端 */
    public static final int SCALE=0;
    /** 平均分割后两端 */
    public static final int AVERAGE=1;
}
