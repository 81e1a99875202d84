/*
 * Sets the MultiImageView grid to one row: three columns whatever the count, at most three images,
 * square cells. One image therefore takes a third of the width and is not stretched across it.
 */
package com.obdario.wisdomstudy.view.MultiImageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MultiImageView showing one row of up to three square images.
 */
public class MultiImageViewForThree extends MultiImageView {

    public MultiImageViewForThree(Context context) {
        super(context);
    }

    public MultiImageViewForThree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getColumns(int count) {
        return 3;
    }

    @Override
    protected int getMaxCount() {
        return 3;
    }

    @Override
    protected float getCellAspect() {
        return 1f;
    }
}
