/*
 * Shows BookBaseBean books as item_prefecture rows, each with a title and a cover image from the
 * shared mList. Tapping the cover builds an Intent carrying the book id. It hands that Intent,
 * along with the cover view and image URL, to TransitionsHelper.startAcitivty to open
 * BookDetailActivity_.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.BookBaseBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;

public class PrefectureAdapter extends BaseRecyclerViewAdapter<BookBaseBean> {
    private LayoutInflater mInflater;

    public PrefectureAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = mInflater.inflate(R.layout.item_prefecture, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.name.setText(mList.get(position).getTitle());
        // A null or empty image clears the cover so a recycled row does not keep the previous
        // book's picture. Otherwise the string URL is given to the image view as is.
        if(!TextUtils.isEmpty(mList.get(position).getImg())) {
            holder.icon.setImageURI(mList.get(position).getImg());
        } else {
            holder.icon.setImageURI((Uri) null);
        }
        // Replaced on every bind; the position is captured as final, and the bean is read from
        // mList again when the tap happens.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The Intent gets no target class here; TransitionsHelper receives
                // BookDetailActivity_ separately, along with the tapped view and the same image
                // URL.
                intent.putExtra("book_id",mList.get(position).getBook_id());
                TransitionsHelper.startAcitivty(mContext,intent,
                        BookDetailActivity_.class,holder.icon,
                        mList.get(position).getImg());
            }
        });
    }

    /**
     * Views are looked up once per inflated row and reused across binds.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView name;
        SimpleDraweeView icon;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_prefecture_name);
            icon = (SimpleDraweeView) view.findViewById(R.id.item_prefecture_icon);
        }
    }
}
