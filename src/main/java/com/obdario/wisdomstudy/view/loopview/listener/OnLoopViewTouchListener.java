/*
 * Callback receiving touch MotionEvents; the caller decides which events it forwards.
 */
package com.obdario.wisdomstudy.view.loopview.listener;

import android.view.MotionEvent;

/**
 * 触摸监听
 */
public interface OnLoopViewTouchListener {
    void onTouch(MotionEvent event);
}
