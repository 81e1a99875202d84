/*
 * Shows the book list of one custom area below a header row. Position 0 is always the header,
 * inflated from head_bsprefecturedetail and filled from dataBean, which callers provide through
 * setDataBean. Every later position p shows mList entry p - 1. getItemCount adds one row for the
 * header, and getItemViewType decides which holder onCreateViewHolder builds, so these three
 * methods must stay in step. The header's back arrow finishes the hosting BSPrefectureActivity.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BSPrefectureActivity;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.CusAreaBookListBean;

public class BSPrefectureDetailAdapter extends BaseRecyclerViewAdapter<CusAreaBookListBean.DataBean.BookListBean> {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_LIST = 1;
    /**
     * Header data; it is null until setDataBean is called, and while it is null the header skips
     * filling its fields.
     */
    private CusAreaBookListBean.DataBean dataBean;

    public BSPrefectureDetailAdapter(Context c) {
        super(c);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder;
        View view;
        // The view type from getItemViewType selects the layout, so position 0 always gets a
        // HeadViewHolder.
        if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(mContext).inflate(R.layout.head_bsprefecturedetail, parent, false);
            holder = new HeadViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bsprefecturedetail, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holders, final int position) {
        super.onBindViewHolder(holders, position);

        if (getItemViewType(position) == TYPE_HEAD) {
            HeadViewHolder holder = (HeadViewHolder) holders;
            // 隐藏分享
            holder.share.setVisibility(View.GONE);

            // Finishing casts mContext to BSPrefectureActivity, so the adapter must be created
            // with that activity as its context.
            holder.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BSPrefectureActivity) mContext).finish();
                }
            });

            // After setDataBean the caller has to notify the adapter before the header is rebound
            // with the new values.
            if (dataBean != null) {
                holder.bg.setImageURI(dataBean.getAvatar());
                holder.title.setText(dataBean.getBook_store_name());
                holder.info.setText(dataBean.getBook_store_group_name());
                holder.tag.setText(dataBean.getCust_area_tag());
            }

        } else {
            ViewHolder holder = (ViewHolder) holders;
            // 第 0 项是头部，列表数据从 position - 1 开始
            CusAreaBookListBean.DataBean.BookListBean bookListBean = mList.get(position - 1);

            // The status block is hidden on every book row.
            holder.stata.setVisibility(View.GONE);

            // An empty image URL clears the icon.
            if (!TextUtils.isEmpty(bookListBean.getImg())) {
                holder.icon.setImageURI(bookListBean.getImg());
            } else {
                // The String cast picks one setImageURI overload for the null argument, which
                // would otherwise be ambiguous.
                holder.icon.setImageURI((String) null);
            }

            holder.name.setText(bookListBean.getTitle());

            // Authors are joined with "/" and the trailing slash is dropped, so [A, B] gives "A/B"
            // and an empty list gives "". getAuthor() is iterated directly, so it must not be
            // null.
            String authors = "";
            for (String s : bookListBean.getAuthor()) {
                authors += (s + "/");
            }

            if (authors.length() > 0)
                authors = authors.substring(0, authors.length() - 1);

            holder.author.setText(authors);
            holder.publishing.setText("出版社：" + bookListBean.getPublisher());
            holder.publishingtime.setText("出版时间：" + bookListBean.getPubdate());
        }

    }

    @Override
    public int getItemCount() {
        // One more than the list size for the header, so 3 books give 4 rows and an empty list
        // still shows the header.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a book row offset by one into
        // mList.
        return position == 0 ? TYPE_HEAD : TYPE_LIST;
    }

    public class ViewHolder extends BaseViewHolder {

        SimpleDraweeView icon;
        TextView name, author, publishing, publishingtime;
        LinearLayout stata;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = (SimpleDraweeView) itemView.findViewById(R.id.item_bsprefecturedetail_icon);
            name = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_name);
            author = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_author);
            publishing = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_publishing);
            publishingtime = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_publishingtime);
            stata = (LinearLayout) itemView.findViewById(R.id.item_bsprefecturedetail_stata);
        }
    }

    public class HeadViewHolder extends BaseViewHolder {
        ImageView back, share;
        SimpleDraweeView bg;
        TextView title, info, tag;

        public HeadViewHolder(View itemView) {
            super(itemView);
            back = (ImageView) itemView.findViewById(R.id.head_bsprefecturedetail_back);
            share = (ImageView) itemView.findViewById(R.id.head_bsprefecturedetail_share);
            bg = (SimpleDraweeView) itemView.findViewById(R.id.head_bsprefecturedetail_bg);
            title = (TextView) itemView.findViewById(R.id.head_bsprefecturedetail_title);
            info = (TextView) itemView.findViewById(R.id.head_bsprefecturedetail_info);
            tag = (TextView) itemView.findViewById(R.id.head_bsprefecturedetail_tag);

        }
    }

    public CusAreaBookListBean.DataBean getDataBean() {
        return dataBean;
    }

    /**
     * Only stores the header data; the view refreshes only after the caller notifies the adapter.
     */
    public void setDataBean(CusAreaBookListBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
