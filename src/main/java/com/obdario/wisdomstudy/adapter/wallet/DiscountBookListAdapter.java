/*
 * Binds discounted-book rows into a RecyclerView list, showing each book's cover, title, authors,
 * publisher, publication date and purchase count. Rows come from mList of the base adapter.
 * onCreateViewHolder inflates one row layout and wraps it in ViewHolder. That holder looks up its
 * views once, and onBindViewHolder then fills them for each position as rows are recycled.
 */
package com.obdario.wisdomstudy.adapter.wallet;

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
import com.obdario.wisdomstudy.bean.wallet.BargainBookListBean;

/**
 * <p>描述：砍价书单书籍列表适配器</p>
 */

public class DiscountBookListAdapter extends BaseRecyclerViewAdapter<BargainBookListBean.DataBean> {

    public DiscountBookListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the list,
        // while the RecyclerView itself adds the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discountbooklist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        BargainBookListBean.DataBean data = mList.get(position);
        // Without an image URL the icon is cleared, so a recycled row does not keep the previous
        // book's cover.
        if (!TextUtils.isEmpty(data.getImg())) {
            viewHolder.icon.setImageURI(data.getImg());
        } else {
            viewHolder.icon.setImageURI((String) null);
        }
        viewHolder.name.setText(data.getTitle());
        // Joins the author names with "/" separators, so ["A", "B"] becomes "A/B/" and then "A/B".
        // getAuthor() must return a non-null list for the loop to run.
        String author = "";
        for (String s : data.getAuthor()) {
            author += s + "/";
        }
        // The length check keeps substring(0, -1) from throwing when the author list is empty; the
        // text is then blank.
        if (author.length() > 0) {
            author = author.substring(0, author.length() - 1);
        }
        viewHolder.author.setText(author);
        viewHolder.publishing.setText("出版社：" + data.getPublisher());
        viewHolder.publishingtime.setText("出版时间：" + data.getPubdate());
        // The label is fixed text, and the count shown next to it is buy_count, not a borrow
        // count.
        viewHolder.item_title.setText("被购买");
        // String.valueOf makes the count plain text; setText(int) would instead look the number up
        // as a string resource id.
        viewHolder.borrowcount.setText(String.valueOf(data.getBuy_count()));
    }

    /**
     * Holds the row's views, found once per inflated layout by their ids in item_discountbooklist.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView icon;//书籍图标
        TextView name, author, publishing, publishingtime, item_title, borrowcount;//书籍名字作者等基本信息

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_bsprefecturedetail_icon);
            name = itemView.findViewById(R.id.item_bsprefecturedetail_name);
            author = itemView.findViewById(R.id.item_bsprefecturedetail_author);
            publishing = itemView.findViewById(R.id.item_bsprefecturedetail_publishing);
            publishingtime = itemView.findViewById(R.id.item_bsprefecturedetail_publishingtime);
            item_title = itemView.findViewById(R.id.item_title);
            borrowcount = itemView.findViewById(R.id.borrow_num);
        }
    }
}
