/*
 * A RecyclerView adapter that lists group entries with a single view type. It inflates one row
 * layout and writes each DetailBean's name into its TextView, with no header and no click
 * handling.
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

public class BookRackGroupAdapter extends BaseRecyclerViewAdapter<BookRackBean.DataBean.DetailBean> {
    private LayoutInflater mInflater;

    public BookRackGroupAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_fragment_bookrack_bookgrouprv, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(mList.get(i).getName());
    }

    public class ViewHolder extends BaseViewHolder {
        TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_fragment_bookrack_bookgrouprv_tv);
        }
    }
}
