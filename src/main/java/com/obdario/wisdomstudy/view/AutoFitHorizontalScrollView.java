/*
 * Sizes a horizontal scroller to its single child, capping the width at MAX_WIDTH pixels so wider
 * content scrolls. It also takes over any gesture whose vertical travel passes the touch slop. The
 * cap is set by the two-argument constructor or by setMAX_WIDTH, and onMeasure reads it on every
 * measure pass.
 */
package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import com.obdario.wisdomstudy.utils.DensityUtil;

/**
 * 根据包含的组件宽度自适应，超过最大宽度（默认150dp）时可水平滚动
 */

public class AutoFitHorizontalScrollView extends HorizontalScrollView {
	
    private Context context; 
    /**
     * Cap in pixels. Only the two-argument constructor sets it; the other constructors leave it at
     * 0 until setMAX_WIDTH runs.
     */
    private int MAX_WIDTH ;// 你可以为它增加一个属性，来根据需要设置最大宽度
  //水平滚动View与item View的事件冲突  
  	//记录按下时的坐标  
  	private int downX = 0; 
  	private int downY = 0; 
  	private int mTouchSlop;
	public AutoFitHorizontalScrollView(Context context) { 
        super(context); 
        this.context = context; 
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    } 
	public AutoFitHorizontalScrollView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        this.context = context; 
        MAX_WIDTH = DensityUtil.dip2px(context, 150);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    } 

  

	public AutoFitHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) { 
        super(context, attrs, defStyleAttr); 
        this.context=context; 
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    } 

    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
        // Assumes a child exists. The child is measured with this view's own specs and its width
        // is then clamped: a 500px child with a 300px cap gives 300, and a 200px child gives 200.
        View child = getChildAt(0); 
        child.measure(widthMeasureSpec, heightMeasureSpec); 
        int width = Math.min(child.getMeasuredWidth(), MAX_WIDTH); 
        int height = child.getMeasuredHeight(); 
 
        setMeasuredDimension(width, height); 
    } 
    
    @Override  
	public boolean onInterceptTouchEvent(MotionEvent ev) {  
		switch (ev.getAction()) {  
			case MotionEvent.ACTION_DOWN: {  
				downX = (int) ev.getRawX();  
				downY = (int) ev.getRawY();  
				break;  
			}  	
	        case MotionEvent.ACTION_MOVE:{  
				int moveY = (int) ev.getRawY();  
		        // Compares raw screen positions against the down point. Returning true cancels the
		        // child's touch and sends the rest of the gesture to this view's own scrolling.
		        if (Math.abs(moveY - downY) > mTouchSlop) {  
		            return true;  
		        }  
		        break;  
		    }  
	        default:break;
		}  	
		return super.onInterceptTouchEvent(ev);  
	}

	/**
	 * The width is given in dp and converted to pixels.
	 */
	public void setMAX_WIDTH(int width) {
		MAX_WIDTH=DensityUtil.dip2px(context, width);
		invalidate();
	} 
}
