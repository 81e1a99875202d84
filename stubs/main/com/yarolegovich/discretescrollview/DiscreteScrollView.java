// Stand-in for com.yarolegovich:discrete-scrollview's DiscreteScrollView, which no registry
// serves.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

/**
 * A horizontal RecyclerView that snaps one item into the centre, tells the listener which item is
 * there once the scroll settles, and lets the transformer shape the items by their distance from
 * the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private int currentItem = NO_POSITION;
    private int transitionTimeMillis = 150;
    private ScaleTransformer transformer;
    private OnItemChangedListener<ViewHolder> itemChangedListener;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here setLayoutManager is not guarded, so a caller could replace this horizontal
        // LinearLayoutManager; the library's DiscreteScrollView throws on any layout manager but
        // its own.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                    }

                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        return transitionTimeMillis;
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        });
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }
        });
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    /**
     * This stub accepts only a ScaleTransformer, while the library's method takes any
     * DiscreteScrollItemTransformer.
     */
    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    @SuppressWarnings("unchecked")
    public void setOnItemChangedListener(OnItemChangedListener<? extends ViewHolder> listener) {
        itemChangedListener = (OnItemChangedListener<ViewHolder>) listener;
    }

    /** The adapter position of the item in the centre, or NO_POSITION before any is laid out. */
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformer();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            // After the layout pass, so the listener may change views freely.
            post(new Runnable() {
                @Override
                public void run() {
                    updateCurrentItem();
                }
            });
        }
    }

    private View centreChild() {
        float centre = getWidth() / 2f;
        View closest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (closest == null || Math.abs(childCentre(child) - centre) < Math.abs(childCentre(closest) - centre)) {
                closest = child;
            }
        }
        return closest;
    }

    private static float childCentre(View child) {
        return (child.getLeft() + child.getRight()) / 2f;
    }

    private void applyTransformer() {
        if (transformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            transformer.transformItem(child, (childCentre(child) - centre) / width);
        }
    }

    private void updateCurrentItem() {
        View child = centreChild();
        if (child == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(child);
        int position = holder.getAdapterPosition();
        if (position != NO_POSITION && position != currentItem) {
            currentItem = position;
            if (itemChangedListener != null) {
                itemChangedListener.onCurrentItemChanged(holder, position);
            }
        }
    }
}
