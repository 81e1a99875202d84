/*
 * Binds book entries for a RecyclerUniversalAdapter. setDate fills each item's cover, slash-joined
 * authors, title and publisher, and passes the tapped book to the OnItemClick callback given at
 * construction. Header and footer binding do nothing.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class MyBookRackAdapter extends RecyclerUniversalAdapter<BookParentBean> {
    protected OnItemClick onItemClick;

    public MyBookRackAdapter(Context context, List<BookParentBean> objects, int layoutId, OnItemClick onItemClick) {
        super(context, objects, layoutId);
        this.onItemClick = onItemClick;

    }

    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setDate(RecycleViewHolder holder, final BookParentBean bookParentBean, int position) {
        SimpleDraweeView img = (SimpleDraweeView) holder.getView(R.id.item_choose_book_iv);
        if (!TextUtils.isEmpty(bookParentBean.getImg())) {
            img.setImageURI(bookParentBean.getImg());
        } else {
            // A null URI clears the image, so a recycled item doesn't keep the previous book's
            // cover.
            img.setImageURI((String) null);
        }
        String authorStr = "";
        // Appends "/" after each author, then drops the last one: ["Li", "Wang"] gives "Li/Wang/",
        // then "Li/Wang". With no authors, the string stays empty.
        for (String author : bookParentBean.getAuthor()) {
            authorStr += (author + "/");
        }
        if (authorStr.length() > 0)
            authorStr = authorStr.substring(0, authorStr.length() - 1);
        holder.setText(R.id.item_choose_book_author_tv, authorStr)
                .setText(R.id.item_choose_book_name_tv, bookParentBean.getTitle());
        holder.setText(R.id.item_choose_book_publish_tv, bookParentBean.getPublisher());
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.item_choose_book_rl);
        // The listener hands over the bound bean itself rather than a position, so the callback
        // needs no lookup in the list.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.itemClick(bookParentBean);
            }
        });
    }

    public interface OnItemClick {
        void itemClick(BookParentBean bookParentBean);
    }

    @Override
    public void setFootDate(View v, int position) {

    }
}
