/*
 * Forwards every scroll change of the ScrollView to one listener. It first passes the new vertical
 * offset, then calls onBottom whenever the visible bottom edge reaches the measured height of the
 * first child.
 */
package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll (with the new vertical offset) and reaching the bottom to
 * its listener.
 */
public class MyScrollview extends ScrollView {

    private OnMyScrolViewScrollBottmLinstener linstener;

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMyScrolViewScrollBottmLinstener(OnMyScrolViewScrollBottmLinstener linstener) {
        this.linstener = linstener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the scroll still happens through super; only the reports are
        // skipped.
        if (linstener == null) {
            return;
        }
        linstener.onScroll(t);
        // The scroll offset plus the viewport height is compared with the content height. For
        // example, t 1200 with a height of 800 and a 2000-pixel child gives 2000 >= 2000, so
        // onBottom fires.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            linstener.onBottom();
        }
    }

    public interface OnMyScrolViewScrollBottmLinstener {
        void onBottom();

        void onScroll(int yDistance);
    }
}
