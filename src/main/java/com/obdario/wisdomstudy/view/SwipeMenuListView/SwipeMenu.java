package com.obdario.wisdomstudy.view.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one row of a SwipeMenuListView, for rows of one view type. A
 * SwipeMenuCreator fills it through addMenuItem.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> mItems = new ArrayList<>();
    private int mViewType;

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    /** The adapter view type of the row this menu belongs to. */
    public int getViewType() {
        return mViewType;
    }

    void setViewType(int viewType) {
        mViewType = viewType;
    }
}
