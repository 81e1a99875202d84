/*
 * Binds the books of a book list being built. Each BookParentBean row shows a cover, a title and
 * its recommendation text, and an edit icon opens the recommendation editor for that book. Rows
 * without a recommendation show a prompt in blue instead, and rows with one show it in gray. The
 * editor is started for a result with request code 333, carrying the book, its row position and
 * its id as a string.
 */
package com.obdario.wisdomstudy.adapter.booklist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.booklist.EditRecommendationActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.io.Serializable;

public class BuildBLAdapter extends BaseRecyclerViewAdapter<BookParentBean> {

    private LayoutInflater mInflater;

    public BuildBLAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_edit_booklist, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // The cover is set only when there is a URL; an empty one leaves the view as it was.
        if (!TextUtils.isEmpty(mList.get(position).getImg()))
            holder.img.setImageURI(mList.get(position).getImg());
        // TextUtils.isEmpty treats both null and empty descriptions as missing, so either case
        // shows the prompt.
        if (TextUtils.isEmpty(mList.get(position).getDescription())){
            holder.intro.setText("添加您的推荐语，不限字数哦");
            holder.intro.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else {
            holder.intro.setText(mList.get(position).getDescription());
            holder.intro.setTextColor(mContext.getResources().getColor(R.color.textGray));
        }
        holder.name.setText(mList.get(position).getTitle());
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开推荐语编辑页，传递书籍、位置和id
                EditRecommendationActivity_.intent(mContext).extra("book", (Serializable) mList.get(position)).extra("position", position)
                        .extra("id", String.valueOf(mList.get(position).getId())).startForResult(333);
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView img;
        TextView name, intro;
        ImageView edit;

        public ViewHolder(View view) {
            super(view);
            img = (SimpleDraweeView) view.findViewById(R.id.item_edit_booklist_book_img);
            name = (TextView) view.findViewById(R.id.item_edit_booklist_book_name);
            intro = (TextView) view.findViewById(R.id.item_edit_booklist_book_intro);
            edit = (ImageView) view.findViewById(R.id.item_edit_booklist_right);

        }
    }

}
