package com.obdario.wisdomstudy.view.SwipeMenuListView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SwipeMenuListView for use inside a scroll view: it measures to the full height of all its
 * rows.
 */
public class MySwipeMenuListView extends SwipeMenuListView {

    public MySwipeMenuListView(Context context) {
        super(context);
    }

    public MySwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
