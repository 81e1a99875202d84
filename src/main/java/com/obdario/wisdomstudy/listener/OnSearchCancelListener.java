package com.obdario.wisdomstudy.listener;

/**
 * Called when the search box of a list header is cancelled.
 */
public interface OnSearchCancelListener {
    void onSearchCancel();
}
