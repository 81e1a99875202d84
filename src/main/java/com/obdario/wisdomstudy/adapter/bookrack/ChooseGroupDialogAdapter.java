/*
 * Feeds a dialog's list of book groups: each row shows one group's name from the shared mList, and
 * tapping the name passes the row's position to the item click listener held by the base adapter,
 * so the caller can look up the chosen group in the same list.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;

/**
 * 书架界面，弹窗中的选择书籍分组的适配器
 */

public class ChooseGroupDialogAdapter extends BaseRecyclerViewAdapter<BookRackBean.DataBean.DetailBean> {

    private LayoutInflater mInflater;

    public ChooseGroupDialogAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * item的viewHolder
     */

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        ViewHolder holder = null;
        inflate = mInflater.inflate(R.layout.item_dialog_choosegroup, parent, false);
        holder = new ViewHolder(inflate);
        return holder;

    }

    /**
     * viewHolder与具体的item数据绑定
     * 每次添加一条数据都会调用
     * 位置发生改变后，出现在屏幕上的item都会先销毁后显示，所以这里会频繁调用
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Concatenating with an empty string makes a null name show as the text null instead of
        // passing null to setText.
        viewHolder.name.setText(mList.get(position).getName() + "");
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnItemClickListener must be set before any row is tapped; the position passed
                // is the one captured at bind time.
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {

        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_dialog_choosegroup_name);
        }


    }


}
