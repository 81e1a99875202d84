package com.obdario.wisdomstudy.view.segmentedbar;

/**
 * One coloured band of a SegmentedBarView. Its description text goes under the bar at its ends:
 * "a&b" puts a at the left end and b at the right end ("&b" only the right one); a text without
 * "&" goes at the left end, or at the right end on the last band. The top description text goes
 * above the band's middle. A band made with values covers the range from minValue to maxValue
 * (either may be the larger), which SegmentedBarView.setValue places a value in.
 */
public class Segment {

    private float minValue;
    private float maxValue;
    private boolean hasValues;
    private String descriptionText;
    private String topDescriptionText;
    private int color;
    private boolean showDescriptionText = true;

    public Segment(float minValue, float maxValue, String descriptionText, int color, boolean showDescriptionText) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.hasValues = true;
        this.descriptionText = descriptionText;
        this.color = color;
        this.showDescriptionText = showDescriptionText;
    }

    public Segment(String descriptionText, String topDescriptionText, int color) {
        this.descriptionText = descriptionText;
        this.topDescriptionText = topDescriptionText;
        this.color = color;
    }

    public Segment setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
        return this;
    }

    public Segment setTopDescriptionText(String topDescriptionText) {
        this.topDescriptionText = topDescriptionText;
        return this;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public boolean hasValues() {
        return hasValues;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getTopDescriptionText() {
        return topDescriptionText;
    }

    public int getColor() {
        return color;
    }

    public boolean isShowDescriptionText() {
        return showDescriptionText;
    }
}
