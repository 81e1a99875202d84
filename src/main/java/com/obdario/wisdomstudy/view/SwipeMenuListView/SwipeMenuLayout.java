/*
 * Holds two children: the adapter's content view at index 0 and a horizontal LinearLayout of
 * buttons built from a SwipeMenu. onMeasure gives the content the row width and its own height,
 * then fits the buttons to the sum of item widths and that same height. onLayout shifts the
 * content left by offset and places the buttons just past its right edge. Offset 0 hides the
 * buttons, and an offset equal to the menu width shows all of them. SwipeMenuListView sets offset
 * while dragging and stores position for click reports.
 */
package com.obdario.wisdomstudy.view.SwipeMenuListView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a SwipeMenuListView: the adapter's row view, with the menu buttons laid out to its
 * right. Swiping shifts both left by the open offset, so the buttons come into view.
 */
class SwipeMenuLayout extends ViewGroup {

    private View contentView;
    private LinearLayout menuView;
    private SwipeMenu menu;
    private int position;
    private int offset;

    SwipeMenuLayout(Context context) {
        super(context);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        // The same view came back from a recycled convertView and is already attached, so there is
        // nothing to do.
        if (contentView == view) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // addView throws if the view already has a parent, so it is detached from that parent
        // first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Index 0 keeps the content first and the button row after it.
        addView(view, 0);
    }

    /** Rebuilds the buttons from menu; a click on button i calls listener with i. */
    void setMenu(SwipeMenu menu, final OnMenuButtonClick listener) {
        this.menu = menu;
        // Old buttons are dropped on each call, since a recycled row can get a different menu.
        menuView.removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItems().get(i);
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    title.setTextSize(item.getTitleSize());
                }
                button.addView(title);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(SwipeMenuLayout.this, index);
                }
            });
            // Each button gets its item width in pixels and the full row height.
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    int getMenuWidth() {
        int width = 0;
        if (menu != null) {
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
        }
        return width;
    }

    int getOffset() {
        return offset;
    }

    /** Shifts the row left by offset pixels, from 0 (closed) to the menu width (open). */
    void setOffset(int offset) {
        // Clamped to the menu width. For example, with buttons of 90 and 120 px, a drag to 300
        // gives 210, and a negative drag gives 0.
        this.offset = Math.max(0, Math.min(getMenuWidth(), offset));
        // The offset only takes effect in onLayout, so a new layout pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (contentView != null) {
            LayoutParams lp = contentView.getLayoutParams();
            // A fixed pixel height in the content's layout params is kept; otherwise the content
            // measures to its own height.
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // When the list gives no width bound, the content picks its own width and the row
            // takes it.
            contentView.measure(unbounded ? widthMeasureSpec
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            height = contentView.getMeasuredHeight();
            if (unbounded) {
                width = contentView.getMeasuredWidth();
            }
        }
        // Buttons are measured after the content because they take its height.
        menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (contentView != null) {
            // The content keeps the row width but starts offset pixels left of the row. For
            // example, width 1080 and offset 210 put the content from -210 to 870 and the buttons
            // from 870 to 1080.
            contentView.layout(-offset, 0, width - offset, contentView.getMeasuredHeight());
        }
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }

    interface OnMenuButtonClick {
        void onClick(SwipeMenuLayout layout, int index);
    }
}
