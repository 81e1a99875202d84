/*
 * Holds the look of one swipe-menu button as plain values. SwipeMenuLayout reads them when it
 * builds the button; nothing here is drawn or checked.
 */
package com.obdario.wisdomstudy.view.SwipeMenuListView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One button of a SwipeMenu: background, width in pixels, icon and title.
 */
public class SwipeMenuItem {

    /**
     * Kept only to resolve the resource in setBackground.
     */
    private Context mContext;
    private Drawable background;
    /**
     * Button width in pixels. SwipeMenuLayout sums all widths to get how far a row can open, so if
     * every width is 0 the row cannot be swiped.
     */
    private int width;
    private Drawable icon;
    private String title;
    /**
     * The default of 0 is a fully transparent colour, so a title needs a colour set to be visible.
     */
    private int titleColor;
    /**
     * Zero, the default, keeps the TextView's own text size; only positive values are applied.
     */
    private int titleSize;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /** Background from a drawable or colour resource. */
    public void setBackground(int resId) {
        this.background = ContextCompat.getDrawable(mContext, resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /** Title size in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }
}
