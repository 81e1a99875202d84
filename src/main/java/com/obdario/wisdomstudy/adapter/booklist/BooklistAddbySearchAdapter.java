/*
 * Lists book search results for adding to a book list. Each row shows a cover, name, star rating,
 * score, authors and an add button. The add button toggles the bean's choose flag and reports the
 * book and its new state to OnItemClickListener, while tapping the cover opens the book's detail
 * screen. The button's text, color and background are derived from the choose flag on every bind,
 * so a recycled row shows the state of the book it now holds.
 */
package com.obdario.wisdomstudy.adapter.booklist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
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

public class BooklistAddbySearchAdapter extends RecyclerUniversalAdapter<BookParentBean> {
    private List<Integer> chooselistId = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(BookParentBean bean,boolean isChoose);
    }

    OnItemClickListener onItemClickListener;

    public BooklistAddbySearchAdapter(Context context, List<BookParentBean> mlist, int layoutid, OnItemClickListener onItemClickListener) {
        super(context, mlist, layoutid);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setDate(RecycleViewHolder holder, final BookParentBean dataBean, final int position) {
        final SimpleDraweeView img = (SimpleDraweeView) holder.getView(R.id.item_booklist_addbookbysearch_img);
        // Without an image URL, the view's image is cleared.
        if (!TextUtils.isEmpty(dataBean.getImg())) {
            Uri imguri = Uri.parse(dataBean.getImg());
            img.setImageURI(imguri);
        } else {
            // The cast picks the Uri overload of setImageURI, since a bare null would match both
            // the Uri and String overloads.
            img.setImageURI((Uri) null);
        }
        holder.setText(R.id.item_booklist_addbookbysearch_name, dataBean.getTitle());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with the book's id under the book_id extra, passing the
                // cover view and image URL to TransitionsHelper for the launch.
                Intent intent = new Intent();
                intent.putExtra("book_id", dataBean.getId());
                TransitionsHelper.startAcitivty(context, intent, BookDetailActivity_.class, img, dataBean.getImg());
            }
        });
        RatingBar rb = (RatingBar) holder.getView(R.id.item_booklist_addbookbysearch_rb);
        TextView rb_count = (TextView) holder.getView(R.id.item_booklist_addbookbysearch_score);
        //评分是10分制 星级显示需要换算成5分
        rb.setRating(dataBean.getRating() / 2.0F);
        // The score text keeps the ten-point value: a rating of 7 shows 3.5 stars and 7 as the
        // score.
        rb_count.setText(String.valueOf(dataBean.getRating()));
        // Authors are joined with a slash after each name, then the last slash is cut. For
        // example, [A, B] builds A/B/ and shows A/B after the author label.
        StringBuffer authorShootSB = new StringBuffer();
        for (String s : dataBean.getAuthor()) {
            authorShootSB.append(s).append("/");
        }
        // With no authors, the author text is cleared.
        if (authorShootSB.length() > 0) {
            holder.setText(R.id.item_booklist_addbookbysearch_author, "作者:" + authorShootSB.substring(0, authorShootSB.length() - 1).toString());
        } else {
            holder.setText(R.id.item_booklist_addbookbysearch_author, "");
        }
        final TextView addText = (TextView) holder.getView(R.id.item_booklist_addbookbysearch_add);
        // Unchosen rows show the add label in white on blue, and chosen rows show the added label
        // in blue on gray.
        if (!dataBean.isChoose()){
            addText.setText("添加");
            addText.setBackgroundResource(R.drawable.bg_conners_bluesolid_2dp);
            addText.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            addText.setText("已添加");
            addText.setTextColor(context.getResources().getColor(R.color.blue));
            addText.setBackgroundResource(R.drawable.bg_conners_graysolid_2dp);
        }
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first, with the state the book is about to take. Only then
                // are the flag and button switched, so isChoose still holds the old value during
                // the callback.
                if (!dataBean.isChoose()){
                    onItemClickListener.onItemClick(dataBean, true);
                    dataBean.setChoose(true);
                    addText.setText("已添加");
                    addText.setTextColor(context.getResources().getColor(R.color.blue));
                    addText.setBackgroundResource(R.drawable.bg_conners_graysolid_2dp);
                }else {
                    onItemClickListener.onItemClick(dataBean, false);
                    dataBean.setChoose(false);
                    addText.setText("添加");
                    addText.setBackgroundResource(R.drawable.bg_conners_bluesolid_2dp);
                    addText.setTextColor(context.getResources().getColor(R.color.white));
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


}
