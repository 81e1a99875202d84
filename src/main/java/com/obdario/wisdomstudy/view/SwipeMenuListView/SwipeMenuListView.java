/*
 * Wraps the given adapter in MenuAdapter, so each row is a SwipeMenuLayout with a fresh menu from
 * the creator. The touch handling shares state. startTouch records the down point, the touched row
 * and its starting offset. startSwipe turns swiping on once the finger moves mostly sideways past
 * the touch slop. Each move then sets the row's offset from the drag distance, and on up or cancel
 * the row snaps open or shut. openView tracks the open row, so a touch on another row, a rebind or
 * a button tap closes it.
 */
package com.obdario.wisdomstudy.view.SwipeMenuListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be swiped left to show menu buttons. The SwipeMenuCreator builds the
 * buttons for each row (by the row's view type); a tap on a button goes to the
 * OnMenuItemClickListener with the row position, its menu and the button index, and closes the
 * row.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Row under the last down event, or null if the touch is outside any row or the child is not a
     * SwipeMenuLayout.
     */
    private SwipeMenuLayout touchView;
    private SwipeMenuLayout openView;
    private float downX;
    private float downY;
    /**
     * Row offset at the down event, so a drag on an already open row continues from its open
     * position.
     */
    private int startOffset;
    private boolean swiping;
    /**
     * Scaled minimum distance a finger must move before the motion counts as a drag.
     */
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping here means ListView gets rows already inside a SwipeMenuLayout; null passes
        // through so the list can be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down event is recorded here as well as in onTouchEvent, because when a child
            // takes the down, onTouchEvent never sees it.
            startTouch(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // Once a sideways drag starts, the list takes the gesture from the row's children, and
            // later moves come to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || startSwipe(ev)) {
                    // Dragging left grows the offset. From startOffset 0, a finger moving from x
                    // 500 to x 380 gives offset 120, which setOffset clamps to the menu width.
                    // touchView is non-null here because startSwipe requires it.
                    touchView.setOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Opens when dragged past half the buttons' width, else closes.
                    if (touchView.getOffset() > touchView.getMenuWidth() / 2) {
                        touchView.setOffset(touchView.getMenuWidth());
                        openView = touchView;
                    } else {
                        touchView.setOffset(0);
                    }
                    // A copy of the event sent as a cancel ends ListView's own press and click
                    // handling, so the swipe is not also taken as a row click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // pointToPosition gives an adapter position; subtracting the first visible position gives
        // the child index.
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // Touching any other row closes the open one.
        if (openView != null && openView != touchView) {
            openView.setOffset(0);
            openView = null;
        }
        startOffset = touchView == null ? 0 : touchView.getOffset();
    }

    /** True once the finger has moved sideways past the touch slop on a row that has buttons. */
    private boolean startSwipe(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        // Rows with no buttons (total width 0) never swipe, leaving the gesture to the list's
        // scrolling.
        if (touchView == null || touchView.getMenuWidth() == 0) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // The move must be mostly horizontal. For example, dx 30 and dy 10 starts a swipe if 30 is
        // past the slop, while dx 30 and dy 40 stays a vertical scroll.
        if (dx > touchSlop && dx > dy) {
            swiping = true;
            // Stops a parent, such as a scroll view, from taking over the horizontal drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Wraps each row of the given adapter in a SwipeMenuLayout with its menu. */
    private class MenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnMenuButtonClick {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout
                    ? (SwipeMenuLayout) convertView : new SwipeMenuLayout(getContext());
            layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
            // A new menu is built on every getView, filled by the creator for the row's view type.
            SwipeMenu menu = new SwipeMenu();
            menu.setViewType(adapter.getItemViewType(position));
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            layout.setMenu(menu, this);
            layout.setPosition(position);
            // Recycled layouts can come back open, so each bound row starts closed and stops being
            // the open row.
            layout.setOffset(0);
            if (openView == layout) {
                openView = null;
            }
            return layout;
        }

        @Override
        public void onClick(SwipeMenuLayout layout, int index) {
            if (mOnMenuItemClickListener != null) {
                mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
            }
            // A button tap always closes the row after the listener has run.
            layout.setOffset(0);
            openView = null;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged refreshes
            // this list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through, so ListView recycles a SwipeMenuLayout whose content view
            // is of the matching type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
