package com.obdario.wisdomstudy.view.MultiImageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MultiImageView showing one row of up to four square images. The shelf dynamic row that holds it
 * is shared with the other user's dynamic list, which reads it as a MultiImageViewForBR.
 */
public class MultiImageViewForFour extends MultiImageViewForBR {

    public MultiImageViewForFour(Context context) {
        super(context);
    }

    public MultiImageViewForFour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getColumns(int count) {
        return 4;
    }

    @Override
    protected int getMaxCount() {
        return 4;
    }

    @Override
    protected float getCellAspect() {
        return 1f;
    }
}
