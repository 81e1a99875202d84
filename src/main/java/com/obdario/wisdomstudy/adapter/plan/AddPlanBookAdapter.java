/*
 * Shows the books picked for a plan as RecyclerView rows, each with a cover image, title,
 * slash-joined author names, description and a delete icon. Rows read their BookParentBean from
 * the base adapter's mList by position. A tap on a row's delete icon passes that row's position to
 * the onDeleteClick callback given to the constructor, and the callback decides what happens to
 * the list.
 */
package com.obdario.wisdomstudy.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

public class AddPlanBookAdapter extends BaseRecyclerViewAdapter<BookParentBean> {

    /**
     * Set once in the constructor and called with no null check, so the caller must pass a
     * non-null callback.
     */
    onDeleteClick onDeleteClick;

    public AddPlanBookAdapter(Context context, onDeleteClick onDeleteClick) {
        super(context);
        this.onDeleteClick = onDeleteClick;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed for layout params but not attached, since RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_addplan_book, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        BookParentBean bean = mList.get(position);
        holder.pic.setImageURI(bean.getImg());
        holder.title.setText(bean.getTitle());
        // Every author gets a trailing "/" and the last character is then cut, so ["A","B"] builds
        // "A/B/" and shows "A/B". The size check ensures at least one "/", so the substring end is
        // never negative. A null or empty list clears the text, so a recycled row does not keep
        // the previous book's authors.
        if (bean.getAuthor() != null && bean.getAuthor().size() > 0) {
            String authorString = "";
            for (String s : bean.getAuthor()) {
                authorString = authorString + s + "/";
            }
            holder.author.setText(authorString.substring(0, authorString.length() - 1));
        } else {
            holder.author.setText("");
        }
        holder.description.setText(bean.getDescription());
        // A new listener is set on each bind and captures the position it was bound with.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick.onDeleteClick(position);
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView title;
        TextView author;
        TextView description;
        ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.item_addplan_book_pic);
            delete = (ImageView) itemView.findViewById(R.id.item_addplan_book_delete);
            title = (TextView) itemView.findViewById(R.id.item_addplan_book_title);
            author = (TextView) itemView.findViewById(R.id.item_addplan_book_author);
            description = (TextView) itemView.findViewById(R.id.item_addplan_book_decription);
        }
    }

    /**
     * The click handler above only reports the position and does not change mList.
     */
    public interface onDeleteClick {
        public void onDeleteClick(int position);
    }
}
