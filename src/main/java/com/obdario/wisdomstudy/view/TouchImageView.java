/*
 * Shows one drawable fitted and centred in the view, with pinch zoom between 1x and 4x and
 * one-finger panning only while zoomed. baseMatrix holds the fit computed by fitImage, dragMatrix
 * collects the user's zoom and pan, and applyMatrix composes them into drawMatrix for display. A
 * new drawable or view size recomputes the fit, and a new drawable also drops zoom and pan.
 * Touches go to the scale detector and, when no pinch is in progress, to the gesture detector,
 * which pans and reports long presses.
 */
package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for a full-screen picture: the image is fitted to the view, can be zoomed with two
 * fingers (1x to 4x), dragged while zoomed, and reports a long press to its listener.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix baseMatrix = new Matrix();
    private Matrix dragMatrix = new Matrix();
    private Matrix drawMatrix = new Matrix();
    /**
     * Zoom relative to the fitted image, kept between 1 and MAX_SCALE; it tracks the scale held in
     * dragMatrix.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnTouchLongPressListener onTouchLongPressListener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                // The factor is recomputed from the clamped target so dragMatrix scales only by
                // the part that stays in range: at scale 3.5, a raw factor of 1.5 becomes 4 / 3.5,
                // about 1.14.
                factor = target / scale;
                scale = target;
                dragMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1x, any leftover pan is dropped so the image returns exactly to its
                // fitted position.
                if (scale == 1f) {
                    dragMatrix.reset();
                }
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // they are negated to move the image with the finger.
                    dragMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onTouchLongPressListener != null) {
                    onTouchLongPressListener.onLongPress();
                }
            }
        });
    }

    public void setOnTouchLongPressListener(OnTouchLongPressListener onTouchLongPressListener) {
        this.onTouchLongPressListener = onTouchLongPressListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1f;
        // This override can run from the ImageView constructor before this class's field
        // initializers, while dragMatrix is still null; the fit then waits for onSizeChanged.
        if (dragMatrix != null) {
            dragMatrix.reset();
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image to fit the view, centred. */
    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float fit = Math.min(getWidth() / dw, getHeight() / dh);
        baseMatrix.reset();
        baseMatrix.postScale(fit, fit);
        // Example: a 2000x1000 image in a 1080x1920 view gets fit 0.54, is drawn at 1080x540 and
        // is moved down 690 to centre it.
        baseMatrix.postTranslate((getWidth() - dw * fit) / 2f, (getHeight() - dh * fit) / 2f);
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(dragMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public interface OnTouchLongPressListener {
        void onLongPress();
    }
}
