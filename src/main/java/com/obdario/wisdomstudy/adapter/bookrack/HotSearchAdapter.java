/*
 * Binds a list of hot-search books, each showing a title and an image loaded from the bean's image
 * string. Tapping a row opens the book detail screen with that book's id.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.HotSearchBean;

public class HotSearchAdapter extends BaseRecyclerViewAdapter<HotSearchBean.DataBean.BooksBean> {
    /**
     * Built once from the constructor's context and reused for every inflation.
     */
    private LayoutInflater mInflater;

    public HotSearchAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_hotsearch, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.name.setText(mList.get(position).getTitle());
        holder.icon.setImageURI(mList.get(position).getImg());
        // The listener is set again on every bind and reads the bean at the bind-time position,
        // ignoring the position the holder passes in, so the book it opens is the one this bind
        // showed.
        viewHolder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPosition) {
                BookDetailActivity_.intent(mContext).extra("book_id", mList.get(position).getId()).start();
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        TextView name;
        SimpleDraweeView icon;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_hotsearch_name);
            icon = (SimpleDraweeView) view.findViewById(R.id.item_hotsearch_icon);
        }
    }
}
