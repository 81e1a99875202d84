/*
 * Lists books as rows showing cover, title and author. Tapping a row's cover opens the book detail
 * screen for that book's id. onCreateViewHolder inflates the item layout and Viewholder caches its
 * three views; onBindViewHolder reads the bean at the position from mList and fills them.
 */
package com.obdario.wisdomstudy.adapter.book;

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
import com.obdario.wisdomstudy.bean.bookracknew.BookForBean;

public class AuthorForBookAdapter extends BaseRecyclerViewAdapter<BookForBean> {

    public AuthorForBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_authorforbook, viewGroup, false);

        Viewholder viewholder = new Viewholder(view);

        return viewholder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        final Viewholder viewholder = (Viewholder) viewHolder;
        final BookForBean bean = mList.get(position);
        viewholder.icon.setImageURI(bean.getImg());
        viewholder.name.setText(bean.getTitle());
        // Only the first author is shown, after the prefix 作者. An empty list clears the text so
        // that a recycled row does not keep the previous row's author.
        if (bean.getAuthor().size() > 0)
            viewholder.author.setText("作者" + bean.getAuthor().get(0));
        else
            viewholder.author.setText("");


        // The listener captures this row's bean and is replaced on every rebind, so a click always
        // opens the book the row shows now, not one from an earlier binding of the same holder.
        viewholder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BookDetailActivity_
                        .intent(mContext)
                        .extra("book_id", bean.getBook_id())
                        .start();
            }
        });

    }

    /**
     * Looks up the cover, title and author views once when the holder is created.
     */
    public class Viewholder extends BaseViewHolder {
        SimpleDraweeView icon;
        TextView name, author;

        public Viewholder(View itemView) {
            super(itemView);

            icon = (SimpleDraweeView) itemView.findViewById(R.id.item_authorforbook_book_icon);
            name = (TextView) itemView.findViewById(R.id.item_authorforbook_book_name);
            author = (TextView) itemView.findViewById(R.id.item_authorforbook_book_author);
        }
    }
}
