package com.obdario.wisdomstudy.listener;

/**
 * Called when one of the tabs of a list header is chosen, with the tab's index.
 */
public interface OnRadioClickListener {
    void onRadioClick(int position);
}
