/*
 * Draws a circular progress ring in the largest centred square that fits inside the padding. A
 * full grey ring comes first, then the reached arc over it, so progress shows as a coloured arc
 * growing from the top.
 */
package com.obdario.wisdomstudy.view.roundprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round progress bar: a ring whose reached part (clockwise from the top, progress of max) is drawn
 * in the reached colour over the grey unreached ring.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int reachedBarColor = 0xFFFF7F00;
    private int unreachedBarColor = 0xFFE5E5E5;
    private float barWidth;

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        // The horizontal progress style keeps the bar determinate, so getProgress and getMax drive
        // the arc.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        barWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setIndeterminate(false);
        setMax(100);
    }

    public void setReachedBarColor(int reachedBarColor) {
        this.reachedBarColor = reachedBarColor;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke width keeps the whole stroke inside the square.
        float half = barWidth / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The square is centred along the longer side: a 200x100 content area gives size 100 and
        // shifts left by 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        paint.setStrokeWidth(barWidth);
        paint.setColor(unreachedBarColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(reachedBarColor);
        // The sweep is progress over max in degrees: 25 of 100 gives 90, starting at -90, the top.
        // A max of 0 draws no arc.
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0;
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
