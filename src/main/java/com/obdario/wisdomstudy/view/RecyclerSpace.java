package com.obdario.wisdomstudy.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that puts the given space (in pixels) around each item: half of it on every
 * side, so two neighbours are one space apart.
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {

    private int space;

    public RecyclerSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
