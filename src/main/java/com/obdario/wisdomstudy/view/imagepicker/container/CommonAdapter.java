package com.obdario.wisdomstudy.view.imagepicker.container;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that draws its items straight into a container ViewGroup, columns cells a row: one cell
 * per item, inflated from layoutId and filled in convert. It redraws on onDataChange and
 * notifyDataSetChanged. The container it draws into is found by its tag, so
 * ImageSelector can hand the picked images to it.
 */
public abstract class CommonAdapter<T> {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;
    private ViewGroup container;
    private int columns = 1;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T data);

    /**
     * Draws into container from now on, columns cells a row (rows stacked downwards), and tags
     * the container with this.
     */
    public void bindContainer(ViewGroup container, int columns) {
        this.container = container;
        this.columns = Math.max(1, columns);
        if (container instanceof LinearLayout) {
            ((LinearLayout) container).setOrientation(LinearLayout.VERTICAL);
        }
        container.setTag(this);
        notifyDataSetChanged();
    }

    public void onDataChange(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        List<T> items = mDatas == null ? new ArrayList<T>() : mDatas;
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(row);
            }
            ViewHolder holder = new ViewHolder(mContext, row, layoutId, i);
            convert(holder, items.get(i));
            row.addView(holder.getConvertView());
        }
    }
}
