package com.obdario.wisdomstudy.listener;

/**
 * Called when the "more" control of a list header is tapped.
 */
public interface OnMoreClickListener {
    void onMoreClick();
}
