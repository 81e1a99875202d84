/*
 * Shows the titles of a book search result as check-box rows, at most four of them, taken from the
 * inherited mList. Tapping a row opens the book detail screen with that book's id.
 */
package com.obdario.wisdomstudy.adapter.bookstore;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookstore.SearchFilterBean;

/**
 * Description:搜索结果筛选adapter
 */
public class SearchFilterAdapter extends BaseRecyclerViewAdapter<SearchFilterBean.DataBean.BookListBean> {
    LayoutInflater minflater;
    public SearchFilterAdapter(Context context) {
        super(context);
        // The inflater is created once here and reused for every row that onCreateViewHolder
        // inflates.
        minflater=LayoutInflater.from(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view=minflater.inflate(R.layout.item_bookstore_search_filter,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder,final int position) {
        super.onBindViewHolder(viewHolder,position);
        ViewHolder holder=(ViewHolder)viewHolder;
        Log.e("lxy", "id="+mList.get(position).getTitle());
        holder.book_cb.setText(mList.get(position).getTitle());
        // The listener keeps the position captured at bind time and looks up the row in mList only
        // when the row is tapped.
        holder.book_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity_.intent(mContext)
                        .extra("book_id",mList.get(position).getId())
                        .start();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Caps the number of rows at four. A list of 6 shows 4 rows, a list of 3 shows 3, and an
        // empty list shows none.
        return mList.size()<=4?mList.size():4;
    }

    class ViewHolder extends BaseViewHolder{
        CheckBox book_cb;
        public ViewHolder(View itemView) {
            super(itemView);
            // The check box is used for its text and its click, and its checked state is never
            // read here.
            book_cb = (CheckBox) itemView.findViewById(R.id.item_filter_tag_cb);
        }
    }
}
