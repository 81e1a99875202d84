/*
 * ListView whose height is measured to fit every item instead of the parent's height limit; width
 * is measured normally.
 */
package com.obdario.wisdomstudy.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyChildListView extends ListView {
    public MyChildListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MyChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChildListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 撑开高度，显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec. With AT_MOST, this lets the list measure all its children.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


}
