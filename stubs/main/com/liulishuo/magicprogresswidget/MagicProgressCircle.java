// Stand-in for com.liulishuo.magicprogresswidget's MagicProgressCircle, which no registry serves.
package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey ring with a coloured arc from the top, clockwise, over the given share of the circle.
 */
public class MagicProgressCircle extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private float percent;

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    /**
     * Stroke width and colours are fixed and the attrs go only to View, whereas the library's
     * MagicProgressCircle reads them from its mpc_ attributes.
     */
    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.rgb(230, 230, 230));
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.rgb(109, 211, 255));
    }

    /** @param percent 0 to 1 */
    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = track.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        box.set((getWidth() - size) / 2f + half, (getHeight() - size) / 2f + half,
                (getWidth() + size) / 2f - half, (getHeight() + size) / 2f - half);
        canvas.drawOval(box, track);
        canvas.drawArc(box, -90f, 360f * percent, false, arc);
    }
}
