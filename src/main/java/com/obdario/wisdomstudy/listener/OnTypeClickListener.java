package com.obdario.wisdomstudy.listener;

/**
 * Called when the type control of a list header is tapped.
 */
public interface OnTypeClickListener {
    void TypeClick();
}
