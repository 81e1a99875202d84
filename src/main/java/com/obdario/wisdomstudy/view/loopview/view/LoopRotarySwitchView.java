package com.obdario.wisdomstudy.view.loopview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.obdario.wisdomstudy.view.loopview.listener.OnItemClickListener;
import com.obdario.wisdomstudy.view.loopview.listener.OnItemSelectedListener;

/**
 * Rotary carousel: its children stand on a horizontal circle of radius R seen from the front, the
 * front one largest and on top. A sideways drag turns the circle; on release it settles with the
 * nearest child in front and reports it to the OnItemSelectedListener. A tap on the front child
 * goes to the OnItemClickListener; a tap on another child turns it to the front.
 */
public class LoopRotarySwitchView extends FrameLayout {

    /** Scale of the child at the back of the circle. */
    private static final float BACK_SCALE = 0.6f;

    private float r = 200;
    /** Turn of the circle in degrees; child i is in front when angle == -i * 360 / n. */
    private float angle;
    private int selectItem;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemClickListener onItemClickListener;
    private ValueAnimator animator;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;

    public LoopRotarySwitchView(Context context) {
        this(context, null);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Radius of the circle in pixels. */
    public void setR(float r) {
        this.r = r;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private float step() {
        return getChildCount() == 0 ? 360 : 360f / getChildCount();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeChildren();
    }

    private void placeChildren() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double radians = Math.toRadians(angle + i * step());
            float depth = (float) Math.cos(radians); // 1 in front, -1 at the back
            float scale = BACK_SCALE + (1 - BACK_SCALE) * (depth + 1) / 2;
            float centerShift = (getWidth() - child.getWidth()) / 2f - child.getLeft();
            child.setTranslationX(centerShift + (float) Math.sin(radians) * r);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationZ(depth);
            child.setAlpha(0.5f + 0.5f * (depth + 1) / 2);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Dragging across the radius turns the circle by about 60 degrees.
                    angle += (ev.getX() - lastX) / r * 60;
                    lastX = ev.getX();
                    placeChildren();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle(Math.round(-angle / step()));
                } else {
                    tap(ev.getX(), ev.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(Math.round(-angle / step()));
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void tap(float x, float y) {
        // Of the children under the finger, the one nearest the front (highest Z) takes the tap.
        View hit = null;
        int index = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float cx = child.getLeft() + child.getTranslationX() + child.getWidth() / 2f;
            float cy = child.getTop() + child.getTranslationY() + child.getHeight() / 2f;
            float hw = child.getWidth() * child.getScaleX() / 2f;
            float hh = child.getHeight() * child.getScaleY() / 2f;
            if (x >= cx - hw && x <= cx + hw && y >= cy - hh && y <= cy + hh
                    && (hit == null || child.getTranslationZ() > hit.getTranslationZ())) {
                hit = child;
                index = i;
            }
        }
        if (hit == null) {
            return;
        }
        if (index == selectItem) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(index, hit);
            }
        } else {
            // The turn that brings index to the front by the shorter way.
            int n = getChildCount();
            int steps = ((index - selectItem) % n + n) % n;
            if (steps > n / 2) {
                steps -= n;
            }
            settle(Math.round(-angle / step()) + steps);
        }
    }

    /** Turns to where child index (counted round the circle) is in front, and reports it. */
    private void settle(int position) {
        final int n = getChildCount();
        if (n == 0) {
            return;
        }
        float target = -position * step();
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(angle, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                placeChildren();
            }
        });
        animator.start();
        selectItem = ((position % n) + n) % n;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.selected(selectItem, getChildAt(selectItem));
        }
    }
}
