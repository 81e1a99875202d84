package com.obdario.wisdomstudy.view.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.svprogresshud.SVProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic RecyclerView adapter: header views, then one row per body position (inflated from
 * layoutId and bound in setDate), then footer views. Body positions past the end of list (when a
 * subclass pads getBoadysCount) are bound with a null item.
 */
public abstract class RecyclerUniversalAdapter<T> extends RecyclerView.Adapter<RecycleViewHolder> {

    private static final int TYPE_BODY = 0;
    /** Header n has view type TYPE_HEADER + n, footer n TYPE_FOOTER + n. */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    protected Context context;
    protected List<T> list;
    protected SVProgressHUD mSVProgressHUD;
    /** Rows a full page holds; a shorter page is the last one (0: unknown). */
    int maxNum;
    private int layoutId;
    private List<View> headViews = new ArrayList<>();
    private List<View> footViews = new ArrayList<>();

    public RecyclerUniversalAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        mSVProgressHUD = new SVProgressHUD(context);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /** Binds body row position (counted without headers); item is null on a padding row. */
    public abstract void setDate(RecycleViewHolder holder, T item, int position);

    /** Binds header view v at header index position. */
    public void setHeadDate(View v, int position) {
    }

    /** Binds footer view v at footer index position. */
    public void setFootDate(View v, int position) {
    }

    public void addHeadView(View view) {
        headViews.add(view);
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        footViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFootView(View view) {
        if (footViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return headViews.size();
    }

    public int getFootersCount() {
        return footViews.size();
    }

    /** Number of body rows; subclasses may pad it. */
    public int getBoadysCount() {
        return list == null ? 0 : list.size();
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addListMore(List<T> more) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(more);
        notifyDataSetChanged();
    }

    /** True for header and footer positions, which span the whole row in a grid. */
    public boolean isHeadOrFoot(int position) {
        return position < getHeadersCount() || position >= getHeadersCount() + getBoadysCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getBoadysCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return TYPE_HEADER + position;
        }
        int footer = position - getHeadersCount() - getBoadysCount();
        if (footer >= 0) {
            return TYPE_FOOTER + footer;
        }
        return TYPE_BODY;
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            return new RecycleViewHolder(detach(footViews.get(viewType - TYPE_FOOTER)));
        }
        if (viewType >= TYPE_HEADER) {
            return new RecycleViewHolder(detach(headViews.get(viewType - TYPE_HEADER)));
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType >= TYPE_FOOTER) {
            setFootDate(holder.itemView, viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER) {
            setHeadDate(holder.itemView, viewType - TYPE_HEADER);
        } else {
            int body = position - getHeadersCount();
            T item = list != null && body < list.size() ? list.get(body) : null;
            setDate(holder, item, body);
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }
}
