/*
 * Wraps a pull-to-refresh list with an empty-state panel and page counting. Pulling down resets
 * page to 1 and reports it. When scrolling comes to rest on the last item, the list either
 * restarts at page 1 or requests the next page, based on how many items the adapter holds. page
 * and pageSize are shared by the scroll listener, onRefresh and setPage, and the adapter must be
 * set before scrolling stops. Losing the network stops the spinner and shows a notice.
 */
package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.recycleview.DividerItemDecoration;
import com.obdario.wisdomstudy.view.recycleview.LinstenerIntentNetChangeBroadcaseReceiver;

import java.util.Random;

/**
 * 快速封装RecyceView
 */
public class SimplifyRecycleview extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener, LinstenerIntentNetChangeBroadcaseReceiver.NetChangeLinstener {

    private SwipeRefreshLayout srLayout;
    private RecyclerView rvRv;
    private LinearLayout llNull;
    private ImageView ivNull;
    private TextView tvNull;
    private TextView btNull;//添加按钮
    private DividerItemDecoration dLineH;
    private DividerItemDecoration dLineV;
    /**
     * One-based page last requested. The scroll listener expects the adapter to hold exactly page
     * * pageSize items before it asks for more.
     */
    private int page = 1;
    private SVProgressHUD mSvProgressHUD;
    private int pageSize = 10;
    private BaseRecyclerViewAdapter<?> adapter;
    private boolean needLoadMore = true;
    private boolean showEmptyView = true;
    /**
     * Updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    private Context mContext;

    public SimplifyRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        createView();
    }

    /**
     * 绑定Adapter
     */
    public void setAdapter(BaseRecyclerViewAdapter<?> mAdapter) {
        adapter = mAdapter;
        rvRv.setAdapter(mAdapter);
    }

    /**
     * 封装设置
     */
    private void createView() {
        // Registers this view as the receiver's network-change callback.
        LinstenerIntentNetChangeBroadcaseReceiver.setOnNetChange(this);
        // Inflated without a root, then added as this layout's only child at the end of
        // createView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.simplify_recycleview, null, false);
        srLayout = (SwipeRefreshLayout) view.findViewById(R.id.simplify_recycleview_swiperefreshlayout);
        rvRv = (RecyclerView) view.findViewById(R.id.simplify_recycleview_recyclerview);
        llNull = (LinearLayout) view.findViewById(R.id.simplify_recycleview_data_empty);
        ivNull = (ImageView) view.findViewById(R.id.simplify_recycleview_data_empty_img);
        tvNull = (TextView) view.findViewById(R.id.simplify_recycleview_data_empty_info);
        btNull = (TextView) view.findViewById(R.id.simplify_recycleview_data_empty_button);
        setSRType();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvRv.setLayoutManager(layoutManager);
        int startDips = 24;
        // The spinner starts at offset 0 and ends 24dp down.
        srLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, startDips, getResources().getDisplayMetrics()));
        rvRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast also holds for GridLayoutManager, which extends LinearLayoutManager.
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while scrolling and resumed when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FrescoUtils.imageResume();
                } else {
                    FrescoUtils.imagePause();
                }
                // Fires only when scrolling comes to rest with the last adapter item visible; the
                // adapter must already be set at this point.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (!needLoadMore) {
                    } else if (srLayout == null || !srLayout.isRefreshing()) {
                        // Fewer items than one page means a short list, so paging restarts at page
                        // 1: with pageSize 10 and 7 items, onRefresh(1) is called.
                        if (adapter != null && adapter.getItemCount() < pageSize) {
                            page = 1;
                            if (null != onLoadMoreListener) {
                                onLoadMoreListener.onRefresh(page);
                            }
                        } else if (page * pageSize == adapter.getItemCount()) {
                            page++;
                            if (null != onLoadMoreListener) {
                                onLoadMoreListener.onLoadMore(page);
                            }
                        }
                    }
                }
            }
        });
        tvNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickEmptyTextListener != null) {
                    onClickEmptyTextListener.onClickEmptyText();
                }
            }
        });
        btNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBTEmptyTextListener != null) {
                    onClickBTEmptyTextListener.onClickBTEmptyText();
                }
            }
        });
        addView(view);
    }

    /**
     * 监听刷新
     */
    @Override
    public void onRefresh() {
        if (null == srLayout || null == rvRv) {
            return;
        }
        // A pull-down always restarts paging. It then goes to the load-more listener while paging
        // is on, and otherwise to the plain refresh listener.
        page = 1;
        if (needLoadMore) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onRefresh(page);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(page);
        }
    }
    /**
     * 网络监听
     */
    @Override
    public void netChange(boolean netStatus, String netTyep) {
        // Only losing the connection acts; a restored connection is ignored here.
        if(!netStatus){
            setNotNet();
        }
    }

    /**
     * 网络不可用时停止刷新并提示
     */
    public void setNotNet() {
        stopLoad();
        // The notice view is created once and reused for later losses.
        if (mSvProgressHUD == null) {
            mSvProgressHUD = new SVProgressHUD(mContext);
        }
        mSvProgressHUD.showInfoWithStatus("无网络，请检查您的网络！");
    }

    /**
     * 获取list的数量
     *
     * @return int
     */
    public int getListSize() {
        // Counts the adapter's list and returns 0 before an adapter is set.
        if (adapter != null) {
            return adapter.getList().size();
        }
        return 0;
    }

    /**
     * 设置第几页
     *
     * @param page
     */
    public void setPage(int page) {
        // Lets a caller rewind after a failed load, so the page * pageSize check in the scroll
        // listener matches the item count again.
        this.page = page;
    }

    /**
     * 设置每页大小
     */
    public void setPageSize(int pageSize) {
        // Used both as the short-list threshold and as the page size in the next-page check.
        this.pageSize = pageSize;
    }

    /**
     * 设置类型
     */
    void setSRType() {
        srLayout.setColorSchemeColors(Color.RED);
        srLayout.setOnRefreshListener(this);
    }

    /**
     * 刷新视图颜色
     *
     * @param color
     */
    void setSRColor(int color) {
        srLayout.setColorSchemeColors(color);
    }

    /**
     * 生成随机颜色
     *
     * @return int
     */
    int randomColor() {
        Random random = new Random();
        // nextInt yields 0 to 0xFFFFFE for the RGB part and the OR adds full alpha, so the color
        // is always opaque.
        int color = 0XFF000000 | random.nextInt(0xFFFFFF);
        return color;
    }

    /**
     * 设置成水平滚动
     */
    public void setAdapterListViewHorizontal() {
        // Replaces the layout manager; dividers already added stay on the list.
        rvRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 设置垂直方向默认分割线
     */
    public SimplifyRecycleview setLineVertical() {
        // The field tracks the added divider so it is added at most once. The del methods clear
        // the field so the divider can be added again.
        if (dLineV == null) {
            dLineV = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
            rvRv.addItemDecoration(dLineV);
        }
        return this;
    }

    /**
     * 设置水平方向分割线
     */
    public SimplifyRecycleview setLineHorizontal() {
        if (dLineH == null) {
            dLineH = new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL);
            rvRv.addItemDecoration(dLineH);
        }
        return this;
    }

    /**
     * 删除垂直方向默认分割线
     */
    public SimplifyRecycleview delLineVertical() {
        if (dLineV != null) {
            rvRv.removeItemDecoration(dLineV);
            dLineV = null;
        }
        return this;
    }

    /**
     * 删除水平方向默认分割线
     */
    public SimplifyRecycleview delLineHorizontal() {
        if (dLineH != null) {
            rvRv.removeItemDecoration(dLineH);
            dLineH = null;
        }
        return this;
    }

    /**
     * 开始刷新
     */
    public void startLoad() {
        // Changes the spinner only when its state differs.
        if (null != srLayout && !srLayout.isRefreshing()) {
            srLayout.setRefreshing(true);
        }
    }

    /**
     * 停止刷新
     */
    public void stopLoad() {
        if (null != srLayout && srLayout.isRefreshing()) {
            srLayout.setRefreshing(false);
        }
    }

    /**
     * 移动
     *
     * @param posotion
     */
    public void moveToPosition(int posotion, int top) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvRv.getLayoutManager();
        // Places the item at the given position top pixels from the start edge; this works for
        // linear and grid managers alike.
        linearLayoutManager.scrollToPositionWithOffset(posotion, top);
    }

    /* ******************************不常用********************************** */
    /**
     * 显示空布局的文字和按钮
     */
    public void showEmptyView() {
        // The adapter must be set. The panel shows only while the list is empty, and hideEmptyView
        // hides it only once the list has items.
        if (showEmptyView && llNull != null && adapter.getList().size() == 0) {
            llNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏空布局的文字和按钮
     */
    public void hideEmptyView() {
        if (showEmptyView && llNull != null && adapter.getList().size() != 0) {
            llNull.setVisibility(View.GONE);
        }
    }

    /**
     * 设置空布局
     */
    public void setEmptyImage(int imaID) {
        if (ivNull != null) {
            ivNull.setImageResource(imaID);
        }
    }

    /**
     * 设置空布局文字
     */
    public void setEmptyText(String text) {
        if (tvNull != null) {
            tvNull.setText(text);
        }
    }

    /**
     * 设置空布局按钮
     */
    public void setBTEmptyText(String text) {
        if (btNull != null) {
            btNull.setText(text);
        }
    }

    /**
     * 显示空布局按钮
     */
    public void showBTEmptyText() {
        if (btNull != null) {
            btNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监听器接口封装处理
     */
    public interface OnRefreshListener {
        public void onRefresh(int page);
    }

    private OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnLoadMoreListener {
        /**
         * Called with page 1 on a pull-down and when the list is short.
         */
        public void onRefresh(int page);

        /**
         * Called with the incremented page once the last full page has been reached.
         */
        public void onLoadMore(int page);
    }

    private OnLoadMoreListener onLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnClickEmptyTextListener {
        public void onClickEmptyText();
    }

    private OnClickEmptyTextListener onClickEmptyTextListener;

    public void setOnClickEmptyTextListener(OnClickEmptyTextListener onClickEmptyTextListener) {
        this.onClickEmptyTextListener = onClickEmptyTextListener;
    }

    public interface OnClickBTEmptyTextListener {
        public void onClickBTEmptyText();
    }

    private OnClickBTEmptyTextListener onClickBTEmptyTextListener;

    public void setOnClickBTEmptyTextListener(OnClickBTEmptyTextListener onClickBTEmptyTextListener) {
        this.onClickBTEmptyTextListener = onClickBTEmptyTextListener;
    }

    /**
     * 设置成多表格模式
     *
     * @param no
     */
    public void setGirdLayoutManager(int no) {
        // no is the column count. The scroll listener and moveToPosition keep working because a
        // grid manager is a linear one.
        GridLayoutManager manager = new GridLayoutManager(mContext, no);
        rvRv.setLayoutManager(manager);
    }
}
