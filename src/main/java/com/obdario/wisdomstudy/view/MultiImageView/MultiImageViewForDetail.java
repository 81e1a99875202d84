package com.obdario.wisdomstudy.view.MultiImageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MultiImageView showing a comment's images on its detail page, three square images a row, at most nine.
 */
public class MultiImageViewForDetail extends MultiImageView {

    public MultiImageViewForDetail(Context context) {
        super(context);
    }

    public MultiImageViewForDetail(Context context, AttributeSet attrs) {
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
