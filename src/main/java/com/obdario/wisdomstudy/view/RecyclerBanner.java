/*
 * Stacks two children in the FrameLayout: a full-size horizontal RecyclerView snapped one page at
 * a time, and a dot row at the bottom centre. setDatas copies the list, resets to the first page
 * and, with two or more pages, rebuilds the dots and posts the auto-advance runnable. The field
 * current is shared by the runnable, which moves it forward, and by the scroll listener, which
 * sets it from the page that settles after a swipe. Both repaint the dots from it. Attaching to
 * and detaching from the window start and stop the timer.
 */
package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner on a horizontal RecyclerView that snaps page by page, with a row of dots for the
 * current page; with more than one page it moves to the next every three seconds. A tap on a page
 * gives its entity to the OnPagerClickListener.
 */
public class RecyclerBanner extends FrameLayout {

    private static final int DELAY_MILLIS = 3000;

    private RecyclerView recyclerView;
    private LinearLayout dots;
    private List<BannerEntity> datas = new ArrayList<>();
    private OnPagerClickListener onPagerClickListener;
    /**
     * Index of the page the dots mark; setDatas resets it to 0.
     */
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                // Wraps around: with three pages it goes 0, 1, 2, then scrolls back to 0.
                current = (current + 1) % datas.size();
                recyclerView.smoothScrollToPosition(current);
                showDot(current);
                // Reposts itself, so it runs every DELAY_MILLIS until removed; once the list holds
                // one page or none, it is not reposted and stops.
                postDelayed(this, DELAY_MILLIS);
            }
        }
    };

    public RecyclerBanner(Context context) {
        this(context, null);
    }

    public RecyclerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        final LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        // PagerSnapHelper settles each fling or drag on a single page, so once scrolling stops the
        // first completely visible item is the shown page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new BannerAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This is read only when the list is idle, so a manual swipe and an
                    // auto-advance both leave current and the dots on the page actually shown.
                    // NO_POSITION, for example with no items, leaves them unchanged.
                    int position = manager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        current = position;
                        showDot(current);
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int pad = dp(8);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** Shows one page per entity, from the first. */
    public void setDatas(List<BannerEntity> list) {
        // Stops any pending advance first, so an old timer neither runs over the new list nor gets
        // posted twice.
        removeCallbacks(next);
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        current = 0;
        // The adapter reads datas directly, so it must be notified after the list is replaced.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        dots.removeAllViews();
        // With zero or one page, no dots are drawn and no timer is posted.
        if (datas.size() > 1) {
            for (int i = 0; i < datas.size(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.setMargins(dp(3), 0, dp(3), 0);
                dots.addView(new View(getContext()), lp);
            }
            showDot(0);
            postDelayed(next, DELAY_MILLIS);
        }
    }

    public void setOnPagerClickListener(OnPagerClickListener onPagerClickListener) {
        this.onPagerClickListener = onPagerClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback here stops the advance while the view is off the window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes first, so an attach after setDatas (which already posted) does not leave two
        // runnables advancing at double speed.
        removeCallbacks(next);
        if (datas.size() > 1) {
            postDelayed(next, DELAY_MILLIS);
        }
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white; the others are partly transparent white.
            circle.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(circle);
        }
    }

    /**
     * Converts dp to pixels by screen density, truncating. For example, 6 dp at density 2.75 is
     * 16.5, which becomes 16 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The entity is captured at bind time, so a click reports the entity of the page that
            // was tapped.
            final BannerEntity entity = datas.get(position);
            ((SimpleDraweeView) holder.itemView).setImageURI(entity.getImgUrl());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPagerClickListener != null) {
                        onPagerClickListener.onClick(entity);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /** One page: the link it stands for and the image it shows. */
    public interface BannerEntity {
        String getUrl();

        String getImgUrl();
    }

    public interface OnPagerClickListener {
        void onClick(BannerEntity entity);
    }
}
