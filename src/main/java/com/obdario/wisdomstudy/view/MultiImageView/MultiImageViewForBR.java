package com.obdario.wisdomstudy.view.MultiImageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MultiImageView showing a shelf dynamic's images, three square images a row, at most nine.
 */
public class MultiImageViewForBR extends MultiImageView {

    public MultiImageViewForBR(Context context) {
        super(context);
    }

    public MultiImageViewForBR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getColumns(int count) {
        return 3;
    }

    @Override
    protected int getMaxCount() {
        return 9;
    }

    @Override
    protected float getCellAspect() {
        return 1f;
    }
}
