/*
 * Shows the book categories of a filter dialog as text chips, each drawn as chosen or not from the
 * item's isChoose flag in the shared mList. Nothing here toggles the flag; a chip's look only
 * changes when it is rebound after the flag changes.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.activity.BookStoreTypeListBean;

public class DialogBRScreenAdapter extends BaseRecyclerViewAdapter<BookStoreTypeListBean.DataBean> {

    public DialogBRScreenAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and uses parent only for layout parameters, without
        // attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_brscreen,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv.setText(mList.get(position).getName());
        // Both branches set the background and the text color, so a reused holder never keeps the
        // chosen look of an item bound before.
        if (mList.get(position).isChoose()) {
            viewHolder.tv.setBackgroundResource(R.drawable.selector_dialog_activity_screen_tv_p);
            viewHolder.tv.setTextColor(Color.WHITE);
        }else {
            viewHolder.tv.setBackgroundResource(R.drawable.selector_dialog_activity_screen_tv_n);
            viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
        }
    }

    class ViewHolder extends BaseViewHolder{

        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_dialog_br_screen_tv);
        }
    }
}
