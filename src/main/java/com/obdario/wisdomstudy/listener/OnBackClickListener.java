package com.obdario.wisdomstudy.listener;

/**
 * Called when the back control drawn inside a list header is tapped.
 */
public interface OnBackClickListener {
    void onBackClick();
}
