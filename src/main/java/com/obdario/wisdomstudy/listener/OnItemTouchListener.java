/*
 * Feeds every touch that the RecyclerView routes to this listener into one GestureDetector. On a
 * single tap or long press, the detector finds the row view under the touch point and passes that
 * row's holder to the abstract callbacks. A subclass supplies only onItemClick and
 * onItemLongPressClick. Because nothing here claims the touch stream, scrolling and the rows' own
 * click handling carry on as usual.
 */
package com.obdario.wisdomstudy.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick and onItemLongPressClick
 * with the touched row's holder. Touches outside any row are ignored.
 */
public abstract class OnItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public OnItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector is built once per listener. Its callbacks look up the row when each event
        // arrives, so rows that are added or recycled later are still found.
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = OnItemTouchListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemClick(OnItemTouchListener.this.recyclerView.getChildViewHolder(child));
                }
                // Returning true only tells the detector the tap was handled; it does not stop the
                // RecyclerView or the row from receiving the tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = OnItemTouchListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongPressClick(OnItemTouchListener.this.recyclerView.getChildViewHolder(child));
                }
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongPressClick(RecyclerView.ViewHolder vh);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // The detector sees every event that passes through here. Returning false means the
        // listener never takes over the gesture from the children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
