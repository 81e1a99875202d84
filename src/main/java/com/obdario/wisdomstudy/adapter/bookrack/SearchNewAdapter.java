/*
 * Lists books from a search; each row shows the cover, title, joined authors and an add button.
 * Tapping the cover opens the book detail screen. Tapping add reports the book once to the
 * caller's OnItemClickListener and records its id in chooselistId. Each bind rebuilds the book's
 * chosen flag from that id list, so the added state survives row recycling for the adapter's
 * lifetime.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchNewAdapter extends RecyclerUniversalAdapter<BookParentBean> {
    /**
     * Ids of books added through this adapter. The list only grows, and it decides the chosen flag
     * on every bind.
     */
    private List<Integer> chooselistId = new ArrayList<>();
    OnItemClickListener onItemClickListener;
    /**
     * When true, the add button is hidden, so rows only show book info and open details.
     */
    boolean isBR;

    public SearchNewAdapter(Context context, List<BookParentBean> mlist, boolean isBR, int layoutid, OnItemClickListener onItemClickListener) {
        super(context, mlist, layoutid);
        this.onItemClickListener = onItemClickListener;
        this.isBR = isBR;
    }

    @Override
    public void setDate(RecycleViewHolder holder, final BookParentBean dataBean, int position) {
        final SimpleDraweeView img = holder.getView(R.id.item_booklist_addbookbysearch_img);
        if (!TextUtils.isEmpty(dataBean.getImg())) {
            Uri imguri = Uri.parse(dataBean.getImg());
            img.setImageURI(imguri);
        } else {
            img.setImageURI((Uri) null);
        }
        holder.setText(R.id.item_booklist_addbookbysearch_name, dataBean.getTitle());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//进入详情页
                Intent intent = new Intent();
                intent.putExtra("book_id", dataBean.getId());
                TransitionsHelper.startAcitivty(context, intent, BookDetailActivity_.class, img, dataBean.getImg());
            }
        });
        StringBuffer authorShootSB = new StringBuffer();
        // Joins authors with "/" and then drops the trailing one, e.g. ["A", "B"] becomes "A/B/"
        // and then "A/B". With no authors the author text is cleared on this bind.
        for (String s : dataBean.getAuthor()) {
            authorShootSB.append(s).append("/");
        }
        if (authorShootSB.length() > 0) {
            holder.setText(R.id.item_booklist_addbookbysearch_author, "作者:" + authorShootSB.substring(0, authorShootSB.length() - 1).toString());
        } else {
            holder.setText(R.id.item_booklist_addbookbysearch_author, "");
        }

        final TextView addText = holder.getView(R.id.item_booklist_addbookbysearch_add);
        // The bean's own flag is overwritten here, so a book counts as added only if the add click
        // below recorded its id.
        if (chooselistId.contains(dataBean.getId()))
            dataBean.setChoose(true);
        else
            dataBean.setChoose(false);

        if (isBR) {
            addText.setVisibility(View.GONE);
        } else {
            addText.setVisibility(View.VISIBLE);
        }

        // A book not yet added gets the add label, which is clickable; once added, the label shows
        // it as added and stops taking taps.
        if (!dataBean.isChoose()) {
            addText.setText("添加书籍");
            addText.setClickable(true);

        } else {
            addText.setText("已添加");
            addText.setClickable(false);

        }
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//添加
                // The guard keeps a book from being reported twice. The caller is told first, then
                // the flag, label and id list are updated, so a later rebind shows the book as
                // added.
                if (!dataBean.isChoose()) {
                    onItemClickListener.onItemClick(dataBean, true);
                    dataBean.setChoose(true);
                    addText.setText("已添加");
                    addText.setClickable(false);
                    chooselistId.add(dataBean.getId());
                }
            }
        });
    }

    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setFootDate(View v, int position) {

    }

    /**
     * Called with the tapped book and true whenever the add button first adds it.
     */
    public interface OnItemClickListener {

        void onItemClick(BookParentBean bean, boolean isChoose);

    }


}
