package com.obdario.wisdomstudy.view.recycleview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;

/**
 * A pull-to-refresh RecyclerView with paging. Pulling down asks the listener for page 1
 * (setOnRecyclerViewClick(true, 1)). With load-more on, the adapter gets a "load more" footer
 * row; tapping it, or stopping a scroll at the end of the list, asks for the next page
 * (setOnRecyclerViewClick(false, page)). A page that adds no rows ends the paging (the footer
 * says so) until the next refresh.
 */
public class MyRecycleView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TEXT_MORE = "点击加载更多";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多了";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerUniversalAdapter<?> adapter;
    private OnLoadingClickLinstener onLoadingClick;
    private boolean needLoadingMore;
    private int pager = 1;
    /** Rows in the list when the last page was asked for; -1 before the first. */
    private int countAtRequest = -1;
    private boolean loading;
    private boolean noMore;
    private TextView footer;

    public MyRecycleView(Context context) {
        this(context, null);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setColorSchemeColors(Color.RED);
        refreshLayout.setOnRefreshListener(this);
        footer = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setText(TEXT_MORE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setAdapter(RecyclerUniversalAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.removeFootView(footer);
        }
        this.adapter = adapter;
        if (needLoadingMore) {
            adapter.addFootView(footer);
        }
        recyclerView.setAdapter(adapter);
    }

    /** The inner RecyclerView. */
    public RecyclerView getView() {
        return recyclerView;
    }

    public void setOnLoadingClick(OnLoadingClickLinstener onLoadingClick) {
        this.onLoadingClick = onLoadingClick;
    }

    /** Turns paging (and its footer row) on or off. */
    public void setNeedLoadingMore(boolean needLoadingMore) {
        if (adapter != null && needLoadingMore != this.needLoadingMore) {
            if (needLoadingMore) {
                adapter.addFootView(footer);
            } else {
                adapter.removeFootView(footer);
            }
        }
        this.needLoadingMore = needLoadingMore;
    }

    /** Sets the page the list is on; the next load-more asks for the page after it. */
    public void setPager(int pager) {
        this.pager = pager;
        countAtRequest = -1;
        loading = false;
        noMore = false;
        footer.setText(TEXT_MORE);
    }

    /** true: no background colour behind the rows; false: the app's grey background colour. */
    public void setNotShowViewBg(boolean notShow) {
        if (notShow) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_color));
        }
    }

    /** Enables or disables pull-to-refresh. */
    public void setSRLEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    /** Lays the rows out in a vertical grid of spanCount columns (the footer row full width). */
    public void setAdapterGridViewVertical(int spanCount) {
        setAdapterGridAndListViewVertical(spanCount);
    }

    /** A vertical grid of spanCount columns whose header and footer rows take the full width. */
    public void setAdapterGridAndListViewVertical(final int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter != null && adapter.isHeadOrFoot(position) ? spanCount : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
    }

    /** Scrolls so that position sits offset pixels below the top. */
    public void moveToPosition(int position, int offset) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    public void startLoad() {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    /** Ends the refresh or page load. */
    public void stopLoad() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        if (!noMore) {
            footer.setText(TEXT_MORE);
        }
    }

    @Override
    public void onRefresh() {
        setPager(1);
        if (onLoadingClick != null) {
            onLoadingClick.setOnRecyclerViewClick(true, pager);
        } else {
            stopLoad();
        }
    }

    private void loadMore() {
        if (!needLoadingMore || noMore || loading || onLoadingClick == null || adapter == null
                || refreshLayout.isRefreshing()) {
            return;
        }
        int count = adapter.getList() == null ? 0 : adapter.getList().size();
        if (count == 0 || count <= countAtRequest || (adapter.maxNum > 0 && count % adapter.maxNum != 0)) {
            // Nothing listed yet, or the last page added no rows or was not full.
            noMore = true;
            footer.setText(TEXT_NO_MORE);
            return;
        }
        countAtRequest = count;
        loading = true;
        pager++;
        footer.setText(TEXT_LOADING);
        onLoadingClick.setOnRecyclerViewClick(false, pager);
    }

    public interface OnLoadingClickLinstener {
        /** firstIn is true for a refresh of page 1, false for the next page; pager is the page. */
        void setOnRecyclerViewClick(boolean firstIn, int pager);
    }
}
