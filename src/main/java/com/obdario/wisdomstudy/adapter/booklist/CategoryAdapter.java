/*
 * Shows each category's name in item_category's text view. setData swaps in a new list and redraws
 * right away. Because the list starts empty, the dialog shows no rows, rather than failing, until
 * data arrives.
 */
package com.obdario.wisdomstudy.adapter.booklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BookRack.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the book category dialog, one category name a row.
 */
public class CategoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<CategoryBean.DataBean> mList = new ArrayList<>();

    public CategoryAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CategoryBean.DataBean> list) {
        // Kept by reference; getCount reads its size, so this must not be null.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CategoryBean.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the row keeps the layout params
            // from its xml.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_category_name)).setText(mList.get(position).getName());
        return convertView;
    }
}
