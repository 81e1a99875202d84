/*
 * Pull-to-refresh container that declines to intercept once the finger has moved more than 10px
 * sideways from its down point, leaving horizontal swipes to its children. A down at x 100
 * followed by a move to x 115 returns false. A move to x 108 falls through to the refresh layout's
 * own test.
 */
package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 组件：MyRefushView
 * 作用：拦截事件分发，主要处理水平和滑动震动的问题
 */

public class MyRefushView extends SwipeRefreshLayout {
    public MyRefushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private int xDown;
    private int xUp;
    private int yDown;
    private int yUp;
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {      
        case MotionEvent.ACTION_UP:
            // An up event that ends more than 10px sideways from the down point is not intercepted
            // either.
            xUp = (int) ev.getX();
            if (xUp-xDown>10 || xUp-xDown<-10 ) {    
                return false;   
            }
            break;  
        case MotionEvent.ACTION_MOVE:   
            xUp = (int) ev.getX();
            yDown = (int) ev.getY();
            if (xUp-xDown>10 || xUp-xDown<-10) {    
               return false;   
            }
            break;  
        case MotionEvent.ACTION_DOWN:   
            xDown = (int) ev.getX();    
            yDown = (int) ev.getY();    
            break;  
        }   
        return super.onInterceptTouchEvent(ev);   
    }  
}
