/*
 * Draws a row of segments that share the padded width equally, with optional texts and a value
 * marker. The setters store state and ask for a redraw, and also a re-measure when the height can
 * change. onMeasure reserves a fixed stack of rows, and onDraw works out the same rows from top to
 * bottom: value text, triangle marker, top texts, bar, descriptions. setValue and setValueSegment
 * clear each other, so only the latest call places the marker.
 */
package com.obdario.wisdomstudy.view.segmentedbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal bar of equal-width coloured segments with their description texts under it and
 * their top texts above it. A marker (a small triangle, with the value text above it) points at
 * the value: at its place inside the segment whose range holds it (setValue), or at the middle of
 * a chosen segment (setValueSegment).
 */
public class SegmentedBarView extends View {

    /**
     * Kept as the caller's own list, not a copy, so later edits to it are drawn only when
     * something else triggers a redraw.
     */
    private List<Segment> segments = new ArrayList<>();
    /**
     * False by default, so no description row is measured or drawn until
     * setShowDescriptionText(true). A band's text needs both this and the Segment's own flag.
     */
    private boolean showDescriptionText;
    /**
     * Null means no value; boxed so that setValueSegment can clear it.
     */
    private Float value;
    private String valueText;
    /**
     * -1 means no chosen segment. setValueSegment also clears value, so an index outside the list
     * draws no marker at all.
     */
    private int valueSegment = -1;

    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path marker = new Path();
    /**
     * Turns the dp sizes used below into pixels: gap 4, marker height 6, marker half-width 5, bar
     * 10.
     */
    private float density;

    public SegmentedBarView(Context context) {
        this(context, null);
    }

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // 12sp: scaledDensity also follows the user's font-size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFF666666);
    }

    public void setSegments(List<Segment> segments) {
        // Null becomes an empty list, which onDraw treats as nothing to draw.
        this.segments = segments == null ? new ArrayList<Segment>() : segments;
        requestLayout();
        invalidate();
    }

    public void setShowDescriptionText(boolean showDescriptionText) {
        this.showDescriptionText = showDescriptionText;
        // The description row adds to the measured height, hence the re-measure.
        requestLayout();
        invalidate();
    }

    /** Points the marker at value, with text above it. */
    public void setValue(float value, String text) {
        this.value = value;
        this.valueText = text;
        this.valueSegment = -1;
        // The marker sits inside the rows already measured, so a redraw is enough.
        invalidate();
    }

    /** Points the marker at the middle of segment index. */
    public void setValueSegment(int index) {
        this.valueSegment = index;
        this.value = null;
        this.valueText = null;
        invalidate();
    }

    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this is the full line height.
        return fm.descent - fm.ascent;
    }

    private float barHeight() {
        return 10 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float gap = 4 * density;
        // top text + marker row above the bar, description row under it
        float height = getPaddingTop() + 2 * (textHeight() + gap) + 6 * density + barHeight() + getPaddingBottom();
        if (showDescriptionText) {
            height += textHeight() + gap;
        }
        // resolveSize keeps an exact height and caps at an at-most size. With density 1, a text
        // height of 16 and no padding, the height is 2*(16+4)+6+10 = 56, or 76 with descriptions.
        setMeasuredDimension(width, resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = segments.size();
        if (count == 0) {
            return;
        }
        float gap = 4 * density;
        float left = getPaddingLeft();
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Equal widths whatever the value ranges: 300 px over 3 segments gives 100 each.
        float segWidth = barWidth / count;
        // These rows must match onMeasure's sum: value text, gap, 6dp marker, top text, gap, bar,
        // then gap and description row.
        float valueRowBottom = getPaddingTop() + textHeight();
        float markerBottom = valueRowBottom + gap + 6 * density;
        float topRowBottom = markerBottom + textHeight();
        float barTop = topRowBottom + gap;
        float barBottom = barTop + barHeight();
        // Positive distance from a row's top to its baseline; adding it to a row top gives where
        // drawText must be called.
        float ascent = -textPaint.getFontMetrics().ascent;

        for (int i = 0; i < count; i++) {
            Segment segment = segments.get(i);
            float segLeft = left + i * segWidth;
            float segRight = segLeft + segWidth;
            barPaint.setColor(segment.getColor());
            canvas.drawRect(segLeft, barTop, segRight, barBottom, barPaint);

            if (!TextUtils.isEmpty(segment.getTopDescriptionText())) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(segment.getTopDescriptionText(), (segLeft + segRight) / 2,
                        topRowBottom - textHeight() + ascent, textPaint);
            }

            String description = segment.getDescriptionText();
            if (showDescriptionText && segment.isShowDescriptionText() && !TextUtils.isEmpty(description)) {
                float baseline = barBottom + gap + ascent;
                String leftText;
                String rightText;
                // Splits at the first '&' only, so "a&b&c" gives "a" on the left and "b&c" on the
                // right.
                int amp = description.indexOf('&');
                if (amp >= 0) {
                    leftText = description.substring(0, amp);
                    rightText = description.substring(amp + 1);
                } else if (i == count - 1 && count > 1) {
                    leftText = "";
                    rightText = description;
                } else {
                    leftText = description;
                    rightText = "";
                }
                if (!leftText.isEmpty()) {
                    // Outer ends align to the bar's edges. Inner ends are centred on the boundary,
                    // where a right text of the band before would land at the same x.
                    textPaint.setTextAlign(i == 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
                    canvas.drawText(leftText, segLeft, baseline, textPaint);
                }
                if (!rightText.isEmpty()) {
                    textPaint.setTextAlign(i == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                    canvas.drawText(rightText, segRight, baseline, textPaint);
                }
            }
        }

        Float markerX = null;
        // A chosen segment takes precedence over value.
        if (valueSegment >= 0 && valueSegment < count) {
            markerX = left + (valueSegment + 0.5f) * segWidth;
        } else if (value != null) {
            // The first band whose range holds value wins, so a value on a shared bound goes to
            // the earlier band. Bands without values are skipped, and a value outside every range
            // draws no marker.
            for (int i = 0; i < count; i++) {
                Segment segment = segments.get(i);
                float from = segment.getMinValue();
                float to = segment.getMaxValue();
                if (segment.hasValues() && value >= Math.min(from, to) && value <= Math.max(from, to)) {
                    // The fraction runs from minValue toward maxValue. For range 0..10, value 2.5
                    // in band 1 of width 100, x = left + 1.25*100. For a reversed range 10..0, 2.5
                    // gives 0.75. Equal bounds give the middle.
                    float fraction = to == from ? 0.5f : (value - from) / (to - from);
                    markerX = left + (i + fraction) * segWidth;
                    break;
                }
            }
        }
        if (markerX != null) {
            float half = 5 * density;
            marker.reset();
            // A downward triangle, 10dp wide and 6dp tall, with its tip at markerBottom.
            marker.moveTo(markerX - half, markerBottom - 6 * density);
            marker.lineTo(markerX + half, markerBottom - 6 * density);
            marker.lineTo(markerX, markerBottom);
            marker.close();
            barPaint.setColor(0xFF666666);
            canvas.drawPath(marker, barPaint);
            if (!TextUtils.isEmpty(valueText)) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Clamps the text's centre so it stays within the bar's ends; for example, a
                // marker at the far left still shows the whole text.
                float x = Math.max(left + textPaint.measureText(valueText) / 2,
                        Math.min(left + barWidth - textPaint.measureText(valueText) / 2, markerX));
                canvas.drawText(valueText, x, getPaddingTop() + ascent, textPaint);
            }
        }
    }
}
