/*
 * Shows up to six books from one user's bookrack as grid cells: a cover, a title, the first author
 * and, on the last cell, an optional "more" entry. getItemCount caps the count. onBindViewHolder
 * fills each cell and attaches two click paths: the cover opens book detail, and "more" opens a
 * bookrack screen chosen by comparing userId with the logged-in user's id. EliteAdapter nests this
 * adapter in each of its rows, passing userId -1 and isShowMore false.
 */
package com.obdario.wisdomstudy.adapter.bookracknew;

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
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookracknew.BookForBean;

public class BookForAdapter extends BaseRecyclerViewAdapter<BookForBean> {
    private LayoutInflater mInflater;
    /**
     * Owner of the shown books; converted to a string and compared with the stored user id when
     * "more" is tapped.
     */
    private int userId;
    /**
     * When false, every cell hides the "more" entry.
     */
    boolean isShowMore;

    public BookForAdapter(Context context, int id, boolean isShowMore) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.userId = id;
        this.isShowMore = isShowMore;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_etlitebookrack_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final BookForBean bean = mList.get(position);
        Log.e("dev","name="+bean.getTitle());
        // A null or empty URL skips setting the cover.
        if (!TextUtils.isEmpty(bean.getImg())) {
            viewHolder.pic.setImageURI(Uri.parse(bean.getImg()));
        }

        viewHolder.name.setText(bean.getTitle());

        // Only the first author is shown; a null or empty author list leaves the text untouched.
        if (bean.getAuthor() != null && bean.getAuthor().size() > 0) {
            viewHolder.author.setText(bean.getAuthor().get(0));
        }
        // only the sixth (last shown) item offers the "more" entry
        if (isShowMore && position == 5) {
            viewHolder.more.setVisibility(View.VISIBLE);
        } else {
            viewHolder.more.setVisibility(View.GONE);
        }
        viewHolder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity_.intent(mContext).extra
                        ("book_id", bean.getBook_id()).start();
            }
        });
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids compare as strings, so userId 12 becomes "12". If it differs from the
                // logged-in id, the other user's bookrack opens with owner_id; otherwise the
                // user's own bookrack opens.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(userId))) {
                    UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(userId)).start();
                } else {
                    MyBRActivity_.intent(mContext).start();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at six, so 3 items give 3 and 9 items give 6.
        return mList.size() <= 6 ? mList.size() : 6;
    }


    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView name;
        TextView author;
        LinearLayout more;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.image_item_elite_item);
            name = (TextView) itemView.findViewById(R.id.bookname_item_elite_item);
            author = (TextView) itemView.findViewById(R.id.author_item_elite_item);
            more = (LinearLayout) itemView.findViewById(R.id.more_book_reader_item);
        }
    }
}
