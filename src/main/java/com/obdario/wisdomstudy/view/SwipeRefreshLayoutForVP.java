/*
 * Lets a horizontal drag inside a pull-to-refresh layout reach the child. onInterceptTouchEvent
 * records where each gesture starts. Once a move has gone further sideways than the touch slop,
 * and further sideways than down, it latches dragSideways and stops intercepting until the gesture
 * ends, so no refresh starts for that gesture.
 */
package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout holding a ViewPager (or other horizontal scroller): a drag that goes more
 * sideways than down is left to the child instead of starting a refresh.
 */
public class SwipeRefreshLayoutForVP extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    private boolean dragSideways;
    private final int touchSlop;

    public SwipeRefreshLayoutForVP(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutForVP(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragSideways) {
                    // Once the gesture is latched, the parent's interception logic is skipped for
                    // every later move in it.
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example with touchSlop 24: moving 30 right and 10 down latches sideways, while
                // 30 right and 40 down is left to the refresh layout.
                if (dx > touchSlop && dx > dy) {
                    dragSideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragSideways = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
