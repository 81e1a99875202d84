/*
 * Draws a vertical wheel of strings, with the item nearest the middle in a darker paint between
 * two lines. Position is the start index positon plus a pixel offset totalScrollY, and each row is
 * lineSpacingMultiplier text heights tall. getSelectItem turns these two into a fractional item
 * index that drawing, selection and snapping all share. Drags move the offset directly through a
 * GestureDetector, flings and snaps run as java.util.Timer tasks every 10 ms, and onScrollFinished
 * decides whether to snap again or report the index.
 */
package com.obdario.wisdomstudy.Dialog.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A wheel of text items. It scrolls by drag and fling (LoopTimerTask), snaps to the nearest item
 * when it stops (MyTimerTask) and then tells its LoopListener the index of the item in the middle.
 * Scrolling is totalScrollY px from positon, the item first shown in the middle; with isLoop the
 * items go round, otherwise the scroll stops at the first and the last.
 */
public class LoopView extends View {

    /**
     * Seven row heights make up the view's height; drawing covers one extra row above and below so
     * that rows partly scrolled in at the edges are filled.
     */
    private static final int ITEMS_VISIBLE = 7;

    /**
     * This and the fields below are package-visible, so other classes in this package that are
     * given this view can reach them.
     */
    final MessageHandler handler;
    List<String> arrayList = new ArrayList<>();
    boolean isLoop = true;
    int positon;
    /**
     * Row height is this multiple of maxTextHeight: at 2.0 with 20 px text, each row is 40 px and
     * the view is 280 px tall.
     */
    float lineSpacingMultiplier = 2.0F;
    int maxTextHeight;
    /**
     * Pixel offset from positon, growing as the wheel moves toward later items; getSelectItem
     * divides it by the row height.
     */
    int totalScrollY;

    private final Paint outerPaint;
    private final Paint centerPaint;
    private final Paint linePaint;
    private final GestureDetector gestureDetector;
    private LoopListener loopListener;
    private Timer timer;
    private boolean drawLines = true;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        // 16 sp turned into pixels, so the text follows the user's font scale.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(0xffafafaf);
        outerPaint.setTextSize(textSize);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(0xff313131);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(0xffc5c5c5);
        Rect bounds = new Rect();
        // Measures a fixed two-character sample with the centre paint; its bounds height sets
        // maxTextHeight and, through it, the row height.
        centerPaint.getTextBounds("\u661f\u671f", 0, 2, bounds);
        // Where text can't be measured (no fonts), the text size stands in for its height.
        maxTextHeight = bounds.height() > 0 ? bounds.height() : (int) textSize;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or snap, so the wheel halts under the
                // finger.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous minus the current finger position, so dragging upward
                // raises the offset and moves toward later items.
                totalScrollY += (int) distanceY;
                if (!isLoop) {
                    // Without looping, the offset is clamped so the middle stays between item 0
                    // and the last, e.g. positon 3, 10 items and 40 px rows allow -120 to 240.
                    int top = (int) (-positon * itemHeight());
                    int bottom = (int) ((arrayList.size() - 1 - positon) * itemHeight());
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // An earlier timer is stopped first, so only one task moves the wheel at a time.
                cancelTimer();
                timer = new Timer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 10);
                return true;
            }
        });
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Keeps the given list object; requestLayout is needed because the measured width depends on
     * the widest item.
     */
    public void setArrayList(List<String> list) {
        arrayList = list;
        requestLayout();
        invalidate();
    }

    /**
     * Puts the item at position in the middle, without telling the listener.
     */
    public void setPosition(int position) {
        positon = position;
        // With a zero offset, getSelectItem is exactly position, so the wheel rests there and no
        // snap follows.
        totalScrollY = 0;
        invalidate();
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public void setDrawLines(boolean drawLines) {
        this.drawLines = drawLines;
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    /**
     * The index of the item in the middle.
     */
    public int getSelectedItem() {
        // An empty wheel reports 0, the same as its first item.
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        // Rounds to the nearest item; looping wraps it, e.g. -1 in 12 items gives 11, and
        // otherwise it is clamped to 0..size-1.
        int index = Math.round(getSelectItem(this));
        if (isLoop) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    /**
     * Where the wheel stands, in items: positon plus the scroll; a whole number when it rests on
     * an item.
     */
    static float getSelectItem(LoopView loopView) {
        // Float division, e.g. positon 5 with offset 60 and 40 px rows gives 6.5.
        return loopView.positon + loopView.totalScrollY / loopView.itemHeight();
    }

    /**
     * Called when a fling or a snap ends: snaps to the nearest item, or, when resting on one,
     * tells the listener.
     */
    static void onScrollFinished(LoopView loopView) {
        float position = getSelectItem(loopView);
        // Less than 1 px from an item counts as resting on it; at 6.5 with 40 px rows the gap is
        // 20 px, so the wheel snaps again.
        if (Math.abs(position - Math.round(position)) * loopView.itemHeight() >= 1F) {
            loopView.smoothScroll();
        } else if (loopView.loopListener != null) {
            loopView.loopListener.onItemSelect(loopView.getSelectedItem());
        }
    }

    void smoothScroll() {
        cancelTimer();
        timer = new Timer();
        // Targets the nearest whole item, with the same rounding that getSelectedItem uses.
        timer.schedule(new MyTimerTask(this, Math.round(getSelectItem(this)), timer), 0, 10);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private float itemHeight() {
        return lineSpacingMultiplier * maxTextHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : arrayList) {
            widest = Math.max(widest, centerPaint.measureText(item));
        }
        // Widest item plus one text height on each side; the width yields to the parent's spec,
        // while the height is set as is.
        int width = (int) (widest + 2 * maxTextHeight);
        int height = (int) (itemHeight() * ITEMS_VISIBLE);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = arrayList.size();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float position = getSelectItem(this);
        // base is the item at or just before the middle and fraction how far past it the wheel
        // stands, e.g. 6.25 gives base 6 and item 6 drawn 10 px above centre with 40 px rows.
        int base = (int) Math.floor(position);
        float fraction = position - base;
        // Only the row that rounds to the middle gets the dark centre paint.
        int selected = Math.round(position);
        for (int j = -ITEMS_VISIBLE / 2 - 1; j <= ITEMS_VISIBLE / 2 + 1; j++) {
            int index = base + j;
            // Looping wraps indices both ways; without it, rows outside the list are skipped and
            // leave blank space at the ends.
            if (isLoop && size > 0) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + (j - fraction) * itemHeight;
            Paint paint = base + j == selected ? centerPaint : outerPaint;
            // The paint's CENTER alignment centres the text across, and setting the baseline half
            // a text height below the row centre centres it vertically.
            canvas.drawText(arrayList.get(index), getWidth() / 2f, y + maxTextHeight / 2f, paint);
        }
        if (drawLines) {
            // The two lines bound the middle row, one row height apart.
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // A lifted finger with no fling or snap timer running, as after a plain drag, sends
        // message 3000 to the handler.
        if (event.getAction() == MotionEvent.ACTION_UP && timer == null) {
            handler.sendEmptyMessage(3000);
        }
        return handled || super.onTouchEvent(event);
    }
}
