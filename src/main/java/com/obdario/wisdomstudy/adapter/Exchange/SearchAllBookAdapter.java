/*
 * Shows book search results in a reusable RecyclerView row with cover, title, publisher and joined
 * authors. Tapping the cover opens the book's detail screen with a shared-element transition.
 * Tapping the row passes the book to the listener, but only when the adapter was built with a
 * non-empty from value.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

/**
 * 搜索全部书籍
 */

public class SearchAllBookAdapter extends RecyclerUniversalAdapter<BookParentBean> {
    /**
     * When this is null or empty, setDate attaches no row click listener.
     */
    String mfrom;
    OnItemClickListener onItemClickListener;
    public SearchAllBookAdapter(Context context,String from, List<BookParentBean> mlist, int layoutid,OnItemClickListener onItemClickListener) {
        super(context, mlist, layoutid);
        mfrom=from;
        this.onItemClickListener=onItemClickListener;
    }
    @Override
    public void setDate(RecycleViewHolder holder, final BookParentBean dataBean, int position) {
        final SimpleDraweeView img= (SimpleDraweeView) holder.getView(R.id.item_choose_book_iv);
        RelativeLayout rl= (RelativeLayout) holder.getView(R.id.item_choose_book_rl);
        // The cover is set only when an image URL exists.
        if (!TextUtils.isEmpty(dataBean.getImg())){
            Uri imguri=Uri.parse(dataBean.getImg());
            img.setImageURI(imguri);
        }
        holder.setText(R.id.item_choose_book_publish_tv, dataBean.getPublisher());
        holder.setText(R.id.item_choose_book_name_tv,dataBean.getTitle());
        String authorStr="";
        // Authors are joined with slashes and the trailing slash is then removed: ["A","B"] builds
        // "A/B/" and then "A/B". With no authors the label is just "作者：".
        for (String string:dataBean.getAuthor()){
            authorStr+=string+"/";
        }
        if (authorStr.length()>0){//去除最后一个/
            authorStr=authorStr.substring(0,authorStr.length()-1);
        }
        holder.setText(R.id.item_choose_book_author_tv,"作者："+authorStr);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("book_id", dataBean.getId());
                // Passes the book id as book_id, plus the cover view and its URL, so the
                // transition starts from this image.
                TransitionsHelper.startAcitivty(context, intent, BookDetailActivity_.class, img, dataBean.getImg());
            }
        });
        // Without a from value the row gets no click listener, and only the cover responds to
        // taps.
        if (!TextUtils.isEmpty(mfrom)){
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(dataBean);
                }
            });
        }
    }

    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setFootDate(View v, int position) {

    }
    /**
     * Receives the whole bean of the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(BookParentBean bean);

    }
}
