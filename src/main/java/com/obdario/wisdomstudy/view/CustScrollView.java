/*
 * Vertical scroller that decides once per gesture who owns a vertical drag. On ACTION_DOWN it
 * blocks parent interception and notes whether it is scrolled to the bottom. The first vertical
 * move past the touch slop either hands the drag to the parent (finger moving up while at the
 * bottom) or keeps it inside. scrollMode carries that choice from onInterceptTouchEvent to
 * onTouchEvent until the next down.
 */
package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {
	private int mTouchSlop = 4;
	private float mDownPosX = 0, mDownPosY = 0;
	private float downY;
	boolean isAtBottom;
	private static final int TOUCH_IDLE = 0;
	private static final int TOUCH_INNER_CONSIME = 1;
	private static final int TOUCH_DRAG_LAYOUT = 2;
	/**
	 * Reset to TOUCH_IDLE on each down and set at most once per gesture, when the slop is first
	 * passed.
	 */
	private int scrollMode;

	public CustScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	public CustScrollView(Context context) {
		this(context, null);
	}

	public CustScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A clickable child consumes ACTION_DOWN, so a gesture started anywhere keeps a target and
		// later moves still pass through onInterceptTouchEvent.
		final View view = getChildAt(0);
		view.setClickable(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownPosX = x;
			mDownPosY = y;
			downY = ev.getRawY();
			//按下时记录ScrollView是否在底部
			this.isAtBottom = isAtBottom();
			scrollMode = TOUCH_IDLE;
			//ACTION_DOWN时禁止父控件拦截
            getParent().requestDisallowInterceptTouchEvent(true);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			final float moveY = ev.getRawY();
			final float absDiffX = Math.abs(x - mDownPosX);
			final float absDiffY = Math.abs(y - mDownPosY);
			//如果X轴位移大于Y轴，交由子控件（如ListView或GirdView）处理，ScrollView不予处理
			if (absDiffX > absDiffY) {
				return false;
			}
			//如果当前控件内处于空闲状态，进一步对后续动作进行判断
			if (scrollMode == TOUCH_IDLE) {
				// A positive offset means the finger moved up: a down at raw y 800 and a move to
				// 780 gives 20, which passes a slop of, say, 8.
				final float offset = downY - moveY;
				final float absDiffOffset = Math.abs(offset);
				if (absDiffOffset > mTouchSlop) {
					//手指在屏幕上向上滑动
					if (offset > 0) {
						//当前ScrollView处于底部位置
						if (isAtBottom) {
                            scrollMode = TOUCH_DRAG_LAYOUT;
                            // Clearing the block lets the parent intercept the following moves.
                            getParent().requestDisallowInterceptTouchEvent(false);
							//拦截此次TouchEvent,由父控件负责拖动
							return true;
						}
						//当前ScrollView处于非底部位置
                        else {
                            scrollMode = TOUCH_INNER_CONSIME;
						}
					}
					//手指在屏幕上向下滑动，则当前控件负责处理滑动动作
					else {
                        scrollMode = TOUCH_INNER_CONSIME;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollMode == TOUCH_DRAG_LAYOUT) {
			// While the parent owns the drag, this view does not scroll.
			return false;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtBottom() {
		// Allows a two-pixel tolerance: with range 2000 and height 800, a scrollY of 1198 already
		// counts as the bottom (1998 >= 1998).
		return getScrollY() + getMeasuredHeight() >= computeVerticalScrollRange() - 2;
	}
}
