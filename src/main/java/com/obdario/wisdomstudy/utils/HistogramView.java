/*
 * Draws one vertical bar with its value label above it, and animates the bar toward a target.
 * setData sets the target and the full-scale value, then requests a redraw. Each draw moves the
 * displayed value one step closer and posts another redraw until the value reaches the target.
 * Color, text color, text size and the percent flag are plain fields that the next draw reads.
 */
package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class HistogramView extends View {
    /**
     * 柱状图
     * <p>
     * -- 需要画的矩形的坐标，当前数据，需要比较的数据，根弦半径，适当开放可以更改的属性
     */


    int mColor;
    Context mContext;
    Paint mPaint;
    /**
     * The value that fills the whole available height. setData replaces it.
     */
    int MAX = 100;
    int corner = 0;
    int textColor;
    boolean showPer;//显示百分号
    int textSize;

    int data = 0;//目标数
    int tempData = 0;//实际数


    int textPadding=20;


    public HistogramView(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }


    public HistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        //抗锯齿
        mPaint.setAntiAlias(true);


    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);


        mPaint.setColor(getmColor());


        //进度条动画效果
        int step = data / 100 + 1;
        if (tempData < data - step) {
            tempData += step;
        } else {
            tempData = data;
        }

        String text;
        if (showPer) {
            text = tempData + "%";
        } else {
            text = tempData + "";

        }



        // A textSize of 0 means unset and falls back to 25.
        if (textSize == 0) {
            mPaint.setTextSize(25);
        } else {
            mPaint.setTextSize(textSize);                                //字体大小
        }

        float textH = mPaint.ascent() + mPaint.descent();                //文字高度

        // The height left for the bar after room for the label, twice the converted textPadding,
        // and a fixed 50.
        float MaxH =getHeight()-textH-DensityUtil.px2dip(mContext,textPadding)*2-50;


        // Scales by value over MAX. With MAX 100 and a value of 50, the bar is half of MaxH, and
        // values above MAX overrun it.
        float realH = (MaxH / (float) (MAX) * tempData);

        // The bar spans the full width and is anchored to the bottom edge.
        RectF rect = new RectF(0, getHeight() - realH, getWidth(), getHeight());
        canvas.drawRoundRect(rect, DensityUtil.px2dip(mContext, corner),
                DensityUtil.px2dip(mContext, corner), mPaint);


        //渲染颜色
        mPaint.setColor(getTextColor());


        canvas.drawText(text,
                getWidth() * (0.5f) - mPaint.measureText(text) * (0.5f),  //整体视图部分的一半减去文字长度的一半
                getHeight() - realH -DensityUtil.px2dip(mContext,textPadding)*2, mPaint);


        //未到目标数时继续重绘
        if (tempData != data) {
            postInvalidate();
        }

    }


    /**
     * tempData is not reset, so the animation starts from the value currently shown.
     */
    public void setData(int data, int MAX) {
        this.data = data;
        this.MAX = MAX;
        postInvalidate();
    }

    public int getmColor() {
        return mColor;
    }

    /**
     * draw sets the paint from mColor on every pass, so this only needs to store the color for the
     * next redraw.
     */
    public void setmColor(int mColor) {
        this.mColor = mColor;
        if (mPaint != null) {
            mPaint.setColor(mColor);

        }
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * No redraw is requested here, so the new text color appears at the next draw.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isShowPer() {
        return showPer;
    }

    public void setShowPer(boolean showPer) {
        this.showPer = showPer;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
