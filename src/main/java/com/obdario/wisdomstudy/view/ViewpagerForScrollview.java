package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager for use inside a scroll view: it takes the height of its tallest page.
 */
public class ViewpagerForScrollview extends WrapContentHeightViewPager {

    public ViewpagerForScrollview(Context context) {
        super(context);
    }

    public ViewpagerForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
