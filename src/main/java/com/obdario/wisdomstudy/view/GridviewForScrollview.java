/*
 * Lets a grid sit inside a scrolling parent at full height by measuring with an unbounded AT_MOST
 * height, so every row is laid out.
 */
package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 组件：GridviewForScrollview
 * 作用：解决scrollview滚动和隐藏item的问题
 */
public class GridviewForScrollview extends GridView {
    public GridviewForScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridviewForScrollview(Context context) {
        super(context);
    }

    public GridviewForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
        // Integer.MAX_VALUE >> 2 is 536870911, which fits.
        int expandSpc = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpc);
    }

}
