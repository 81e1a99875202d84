/*
 * Feeds an AdapterView with one CheckBox per tag, labelled with the item's name and checked when
 * its ischoosed flag is set. A click reports the row position along with the tag string given at
 * construction, so one listener can serve several of these adapters. The checked state is reset
 * from ischoosed each time a row is bound.
 */
package com.obdario.wisdomstudy.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;

import java.util.List;

public class AddPlanTagAdapter extends BaseAdapter {
    private TagCheckClickListener mListener;
    private Context mContext;
    private List<Base_Id_Name_Bean.DataBean> mList;
    /**
     * Passed back unchanged with every click, so the listener can tell which adapter the click
     * came from.
     */
    private String tag;

    public AddPlanTagAdapter(Context context, List<Base_Id_Name_Bean.DataBean> list,
                             TagCheckClickListener mListener, String tag) {
        this.mContext = context;
        this.mList = list;
        this.mListener = mListener;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Base_Id_Name_Bean.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row reuses its cached holder. A new row is inflated with no parent, so the
        // layout params of its XML root are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_plan_tag, null);
            holder = new ViewHolder();
            holder.tagTv = (CheckBox) convertView.findViewById(R.id.item_add_plan_tag_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String text = getItem(position).getName();
        holder.tagTv.setText(text);

        // The handler reads mListener at click time, not at bind time.
        holder.tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mListener.itemClick(position, tag);
            }
        });

        // Set explicitly in both cases, because a recycled CheckBox keeps whatever checked state
        // its previous item left.
        if (getItem(position).getIschoosed()) {
            holder.tagTv.setChecked(true);
        } else {
            holder.tagTv.setChecked(false);
        }
        return convertView;
    }

    static class ViewHolder {
        CheckBox tagTv;
    }

    /**
     * Because the click handlers read this field when clicked, the new listener also applies to
     * rows that are already bound.
     */
    public void setCheckClickListener(TagCheckClickListener mListener) {
        this.mListener = mListener;
    }

    public interface TagCheckClickListener {
        void itemClick(int position, String tag);
    }
}
