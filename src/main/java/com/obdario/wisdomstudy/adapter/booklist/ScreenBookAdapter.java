/*
 * Shows the book groups as a list of checkboxes for filtering. The group whose id equals the
 * group_id given to the constructor is shown checked. A click forwards the checkbox and row
 * position to the inherited mOnItemClickListener.
 */
package com.obdario.wisdomstudy.adapter.booklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.GroupsBean;

public class ScreenBookAdapter extends BaseRecyclerViewAdapter<GroupsBean.DataBean> {
    private LayoutInflater mInflater;
    /**
     * Fixed at construction; nothing here changes it, so every rebind checks only the groups with
     * this id.
     */
    private int group_id;

    public ScreenBookAdapter(Context context,int group_id) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.group_id=group_id;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_activity_screenbook, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        //默认选中
        holder.cb.setChecked(mList.get(position).getId()==group_id);
        holder.cb.setText(mList.get(position).getName());
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is the value captured at bind time; the checkbox has already toggled
                // its own state when this runs.
                mOnItemClickListener.onItemClick(holder.cb,position);
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        CheckBox cb;

        public ViewHolder(View view) {
            super(view);
            cb = (CheckBox) view.findViewById(R.id.item_activity_screenbook_cb);
        }
    }

}
