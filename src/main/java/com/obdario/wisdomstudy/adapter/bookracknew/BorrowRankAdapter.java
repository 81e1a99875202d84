/*
 * Shows a ranking of books by borrow count, inflating each row from item_bsprefecturedetail. Each
 * row shows a cover, title, authors, publisher, publication date and borrow count.
 * onBindViewHolder reads the BookParentBean at the bound position and formats each field into the
 * holder's views.
 */
package com.obdario.wisdomstudy.adapter.bookracknew;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

public class BorrowRankAdapter extends BaseRecyclerViewAdapter<BookParentBean> {


    public BorrowRankAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bsprefecturedetail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        BorrowRankAdapter.ViewHolder viewHolder = (BorrowRankAdapter.ViewHolder) holder;
        BookParentBean bookListBean = mList.get(position);
        // An empty image URL clears the icon.
        if (!TextUtils.isEmpty(bookListBean.getImg())) {
            viewHolder.icon.setImageURI(bookListBean.getImg());
        } else {
            // The explicit clear matters because holders are recycled; without it a previous row's
            // cover would remain.
            viewHolder.icon.setImageURI((String) null);
        }
        viewHolder.name.setText(bookListBean.getTitle());
        // join authors with "/"
        StringBuffer tempAuthor = new StringBuffer();
        String author = "";
        // getAuthor is iterated directly, so it must not be null; each name gets a trailing "/".
        for (String autho : bookListBean.getAuthor()) {
            tempAuthor.append(autho + "/");
        }
        // Drops the last "/": ["A","B"] builds "A/B/" and becomes "A/B", while an empty list
        // leaves author as "".
        if (tempAuthor.length() > 0) {
            author = tempAuthor.substring(0, tempAuthor.length() - 1);
        }
        viewHolder.author.setText(author);
        // The publisher and publication date are prefixed with fixed labels.
        viewHolder.publishing.setText("出版社：" + bookListBean.getPublisher());
        viewHolder.publishingtime.setText("出版时间：" + bookListBean.getPubdate());
        // String.valueOf keeps the count as text; passing an int to setText would make it look up
        // a string resource with that id.
        viewHolder.borrowcount.setText(String.valueOf(bookListBean.getBorrow_count()));
    }

    public class ViewHolder extends BaseViewHolder {

        SimpleDraweeView icon;
        TextView name;
        TextView author;
        TextView publishing;
        TextView publishingtime;
        TextView borrowcount;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.item_bsprefecturedetail_icon);
            name = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_name);
            author = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_author);
            publishing = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_publishing);
            publishingtime = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_publishingtime);
            borrowcount = (TextView) itemView.findViewById(R.id.borrow_num);
        }
    }
}
