/*
 * Shows up to six other books by an author on a book's detail screen. Each row shows a cover,
 * title and first author, and tapping the cover opens that book's detail. When the constructor
 * flag is set, the sixth row also shows a "more" link that opens the author's full book list.
 * getItemCount caps the row count at six, so items in mList past the sixth are never bound.
 */
package com.obdario.wisdomstudy.adapter.book;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.book.AuthorForBookActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookracknew.BookForBean;

public class BookDetailAuthorOtherBookAdapter extends BaseRecyclerViewAdapter<BookForBean> {


    private LayoutInflater mInflater;
    /**
     * Id of the book whose detail screen hosts this list. The more link sends this id, not the
     * row's own book id.
     */
    private int bookId;
    /**
     * When true, the row at position 5, the last of the six allowed, shows the more link.
     */
    boolean isShowMore;

    public BookDetailAuthorOtherBookAdapter(Context context, int bookId, boolean isShowMoreLayout) {
        super(context);

        mInflater = LayoutInflater.from(context);
        this.bookId = bookId;
        this.isShowMore = isShowMoreLayout;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = mInflater.inflate(R.layout.item_etlitebookrack_item, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        final BookForBean bean = mList.get(position);
        Log.e("lxy", "name=" + bean.getTitle());
        // An empty or null image URL sets a null URI so that a recycled row does not keep the
        // previous cover.
        if (!TextUtils.isEmpty(bean.getImg())) {
            holder.pic.setImageURI(Uri.parse(bean.getImg()));
        } else {
            holder.pic.setImageURI((Uri) null);
        }


        holder.name.setText(bean.getTitle());
        if (bean.getAuthor() != null && bean.getAuthor().size() > 0)
            holder.author.setText(bean.getAuthor().get(0));
        else
            holder.author.setText("");

        // Position 5 is the last row getItemCount allows, so the link appears only when mList has
        // at least six books. Every other row hides it explicitly, because holders are reused
        // between positions.
        if (isShowMore && position == 5)
            holder.more.setVisibility(View.VISIBLE);
        else
            holder.more.setVisibility(View.GONE);


        // Opens the detail screen of this row's own book, using the bean captured at bind time.
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity_
                        .intent(mContext)
                        .extra("book_id", bean.getBook_id())
                        .start();
            }
        });

        // The link sends the constructor's bookId under the key book_id, plus this row's first
        // author. It uses the same check as above and sends an empty author when the list is empty
        // or null.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthorForBookActivity_
                        .intent(mContext)
                        .extra("book_id", bookId)
                        .extra("author", bean.getAuthor() != null && bean.getAuthor().size() > 0
                                ? bean.getAuthor().get(0) : "")
                        .start();
            }
        });
    }

    /**
     * The views are found in field initializers. These run after super(view) returns, so the
     * fields are filled by the time the constructor finishes.
     */
    public class ViewHolder extends BaseViewHolder {

        SimpleDraweeView pic = (SimpleDraweeView) itemView.findViewById(R.id.image_item_elite_item);
        TextView name = (TextView) itemView.findViewById(R.id.bookname_item_elite_item);
        TextView author = (TextView) itemView.findViewById(R.id.author_item_elite_item);
        LinearLayout more = (LinearLayout) itemView.findViewById(R.id.more_book_reader_item);

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Caps the rows at six. For example, 3 books give 3 rows and 10 books give 6.
     */
    @Override
    public int getItemCount() {
        return mList.size() <= 6 ? mList.size() : 6;
    }
}
