package com.obdario.wisdomstudy.listener;

/**
 * Told by the hosting activity when it dispatches a key event, so a page inside it can react.
 */
public interface DispatchKeyEventListener {
    void dispatchKeyEvent();
}
