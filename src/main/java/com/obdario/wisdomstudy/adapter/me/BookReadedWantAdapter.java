/*
 * Binds book entries to rows, showing the title, the cover image with a bundled fallback, and the
 * first listed author. Tapping the cover opens the book detail screen through TransitionsHelper,
 * which receives the book id, the cover view and the image URL.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.bean.Me.BookReadedWantBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class BookReadedWantAdapter extends RecyclerUniversalAdapter<BookReadedWantBean.DataBean>{

    /**
     * Held for the click handlers and set from the constructor argument.
     */
    private Context mContext;

    public BookReadedWantAdapter(Context context, List<BookReadedWantBean.DataBean> mlist, int layoutId) {
        super(context, mlist, layoutId);
        this.mContext = context;
    }

    @Override
    public void setDate(RecycleViewHolder holder, final BookReadedWantBean.DataBean dataBean, int position) {
        // Declared final so the click listener can hand this view to the transition helper.
        final SimpleDraweeView bookImage = holder.getView(R.id.book_image);
        TextView name = holder.getView(R.id.name_book_want_item);
        TextView intro = holder.getView(R.id.intro_book_want_item);
        name.setText(dataBean.getTitle());
        // A null or empty image URL shows the bundled book drawable instead of starting a load.
        if (!TextUtils.isEmpty(dataBean.getImg())) {
            Uri avataruri = Uri.parse(dataBean.getImg());
            bookImage.setImageURI(avataruri);
        }else {
            bookImage.setImageResource(R.drawable.morenshuben);
        }
        bookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity_.intent(mContext).extra("book_id",dataBean.getId()).start();
                Intent intent = new Intent();
                intent.putExtra("book_id",dataBean.getId());
                TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class,bookImage,dataBean.getImg());
            }
        });
        // Only the first author is shown, and only when the author list is non-null and non-empty;
        // otherwise the intro text is left unchanged.
        if (dataBean.getAuthor()!=null&&dataBean.getAuthor().size()>0)
            intro.setText(dataBean.getAuthor().get(0));
        // Starts the detail screen through TransitionsHelper with a book_id extra, passing the
        // cover view and the image URL so the screen change can start from the tapped cover.
        bookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("book_id",dataBean.getId());
                TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class,bookImage,dataBean.getImg());
            }
        });
    }

    /**
     * This adapter binds no header or footer rows.
     */
    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setFootDate(View v, int position) {

    }
}
