package com.obdario.wisdomstudy.listener;

/**
 * Called when the "add picture" cell of an image grid is tapped.
 */
public interface OnAddImageClickListener {
    void onAddClick();
}
