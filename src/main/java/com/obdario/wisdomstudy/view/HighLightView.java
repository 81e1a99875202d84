/*
 * Full-window overlay that shades the screen with the shadow color and cuts a transparent oval
 * over a target view. Builder.newInstance creates the view and the builder setters configure it.
 * show then attaches it to the activity's decor view and listens for the target's layout.
 * onGlobalLayout records the target's half size and, unless one was already given, its center once
 * the target has a nonzero size, and onDraw paints only after that.
 */
package com.obdario.wisdomstudy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obdario.wisdomstudy.R;

public class HighLightView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

	private final String TAG = getClass().getSimpleName();

	Context mContext;
	private View targetView;
	private Bitmap bitmap;
	private Paint mCirclePaint;
	private Canvas temp;
	boolean needDraw = true;
	private int radius; // 半径
	private int[] location;
	private int[] center; // 中点坐标
	private boolean isMeasured; // 判断targetview是否完成绘制
	private PorterDuffXfermode porterDuffXfermode;
	/**
	 * When both are nonzero they are the oval's half width and half height around the center,
	 * replacing the target's size.
	 */
	int setWidth =0;   //直接设置目标大小
	int setHeight =0;

	public HighLightView(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.v(TAG, "onDraw");
		if (isMeasured && targetView != null) {
			drawBackground(canvas);
		}
	}

	private void drawBackground(Canvas canvas) {
		Log.v(TAG, "drawBackground");
		// A new full-size bitmap is built and recycled on every draw, so nothing carries over
		// between frames.
		bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
				Bitmap.Config.ARGB_8888);
		temp = new Canvas(bitmap);
		Paint bgPaint = new Paint();
		bgPaint.setColor(getResources().getColor(R.color.shadow));
		temp.drawRect(0, 0, temp.getWidth(), temp.getHeight(), bgPaint);
		if (mCirclePaint == null){
			mCirclePaint = new Paint();
		}
		//核心,用来两次绘制透明部分
		porterDuffXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SRC_OUT);
		// SRC_OUT keeps the source only where the destination is empty. Over the opaque shadow it
		// leaves zero alpha, so the oval becomes a transparent hole.
		mCirclePaint.setXfermode(porterDuffXfermode);
		mCirclePaint.setAntiAlias(true);
		
		// 绘制透明部分！
		RectF oval = new RectF();
		if(setHeight!=0&&setWidth!=0){
			oval.left = center[0] - setWidth;
			oval.top = center[1] - setHeight;
			oval.right = center[0] + setWidth;
			oval.bottom = center[1] + setHeight;
		}else{
			// Without a set size, the oval spans the target but is 50px narrower on each side: a
			// 300x100 target centered at (500,400) gives left 400, right 600, top 350 and bottom
			// 450.
			oval.left = center[0] - halfWidth+50;
			oval.top = center[1] - halfHeight;
			oval.right = center[0] + halfWidth-50;
			oval.bottom = center[1] + halfHeight;
		}
		temp.drawOval(oval, mCirclePaint);
		canvas.drawBitmap(bitmap, 0, 0, bgPaint);
		bitmap.recycle();
	}

	@Override
	public void onGlobalLayout() {
		// Runs on every layout pass of the target until the target has a size, then does nothing
		// further. This method never removes the listener.
		if (!isMeasured) {
			isMeasured = ((targetView.getHeight() > 0) && (targetView
					.getWidth() > 0));
			// A center passed through setCenter is kept; otherwise it is taken once the target has
			// a size. halfWidth and halfHeight always follow the target.
			halfWidth=targetView.getWidth() / 2;
			halfHeight=targetView.getHeight() / 2;
			if (isMeasured && center == null) {
				location = new int[2];
				targetView.getLocationInWindow(location);
				center = new int[2];
				center[0] = location[0] + targetView.getWidth() / 2; // x
				center[1] = location[1] + targetView.getHeight() / 2; // y
			}
			if (radius == 0) {
				radius = getTargetViewRadius();
			}
		}
	}
	int halfWidth;
	int halfHeight;
	int left;
	int top;
	private int getTargetViewRadius() {
		int radius = -1;
		if (isMeasured) {
			int[] size = getTargetViewSize();
			// circle
			float r = (float) (Math.sqrt(Math.pow(size[0], 2)
					+ Math.pow(size[1], 2)) / 2.0D);
			radius = (int) r;
		}
		return radius;
	}

	private int[] getTargetViewSize() {
		// width,height
		int[] size = { -1, -1 };
		if (isMeasured) {
			size[0] = targetView.getWidth();
			size[1] = targetView.getHeight();
		}
		return size;
	}

	/**
	 * 显示
	 * 
	 */
	public void show() {
		Log.v(TAG, "show");
		if (targetView != null) {
			targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
		// Any background also makes this layout run onDraw, which a ViewGroup skips by default.
		this.setBackgroundResource(R.color.transparent);
		// The context must be an Activity; the overlay is added straight to its decor view, on top
		// of the content.
		FrameLayout contentView = (FrameLayout) ((Activity) mContext).getWindow()
				.getDecorView();
		contentView.addView(this);
	}

	/**
	 * 设置焦点View
	 * 
	 * @param targetView
	 */
	public void setTargetView(View targetView) {
		this.targetView = targetView;
	}

	/**
	 * 中点坐标
	 * 
	 * @param center
	 */
	public void setCenter(int[] center) {
		this.center = center;
	}

	public static class Builder {
		Context mContext;
		/**
		 * The view and builder are static and shared. Each newInstance replaces the view, so only
		 * one build can be in progress at a time; build hands the view over and lets it go.
		 */
		static HighLightView guiderView;
		static Builder instance = new Builder(); // 静态变量,保证只使用一个构造器

		private Builder() {
		}

		public Builder(Context context) {
			mContext = context;
		}

		/**
		 * Must be called first, because the other builder methods write to the view created here
		 * and find it null after build.
		 */
		public static Builder newInstance(Context context) {
			guiderView = new HighLightView(context);
			return instance;
		}

		/**
		 * 设置GuiderView焦点,位于中心
		 * 
		 * @param targetView
		 */
		public Builder setTargetView(View targetView) {
			// 设置焦点
			guiderView.setTargetView(targetView);
			return instance;
		}

		/**
		 * 设置手动获取的中点坐标
		 * 
		 * @param bx
		 * @param by
		 */
		public Builder setCenter(int bx, int by) {
			// The coordinates are used as-is as the oval center, in the same window space that
			// onGlobalLayout would compute.
			guiderView.setCenter(new int[] { bx, by });
			return instance;
		}
		/**
		 * 设置获取的高度和宽度
		 * @param W
		 * @param H
		 */
		public Builder setHandW(int W, int H) {
			// These values are half extents of the oval, not its full width and height.
			guiderView.setSetHeight(H);
			guiderView.setSetWidth(W);
			return instance;
		}

		/**
		 * 建造
		 */
		public HighLightView build() {
			HighLightView view = guiderView;
			guiderView = null;
			return view;
		}
	}

	public void setSetWidth(int setWidth) {
		this.setWidth = setWidth;
	}

	public void setSetHeight(int setHeight) {
		this.setHeight = setHeight;
	}

}
