/*
 * Shows the books found by an ISBN lookup as one cover image per row, taken from the inherited
 * list mList. onCreateViewHolder inflates a row, and onBindViewHolder fills in the cover. Tapping
 * a cover opens BookDetailActivity_ with the book id, and TransitionsHelper uses the cover as the
 * shared view for the transition.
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
import com.obdario.wisdomstudy.bean.BookRack.IsbnBookBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;

public class ScanShapeCodeAdapter extends BaseRecyclerViewAdapter<IsbnBookBean> {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;


    public ScanShapeCodeAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_scanshapecode, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // The cover and its click are set only when the book has an image URL. Every read goes
        // through getData().getBook(), so neither may be null for any list entry.
        if (!TextUtils.isEmpty(mList.get(position).getData().getBook().getImg())) {
            Uri uri = Uri.parse(mList.get(position).getData().getBook().getImg());
            holder.mImg.setImageURI(uri);

            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The list is read again at click time with the position captured at bind, so
                    // the id comes from whatever entry sits at that position when tapped.
                    intent.putExtra("book_id", mList.get(position).getData().getBook().getId());
                    TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, holder.mImg, mList.get(position).getData().getBook().getImg());
                }
            });
        } else {
            // Both the image and the listener are cleared because holders are recycled; without
            // this, a row with no image would keep the cover and click target of an earlier book.
            holder.mImg.setImageURI((Uri) null);
            holder.mImg.setOnClickListener(null);
        }
    }

    public class ViewHolder extends BaseViewHolder {

        SimpleDraweeView mImg;
        View mask;
        TextView reason;

        public ViewHolder(View view) {
            super(view);
            mImg = (SimpleDraweeView) view.findViewById(R.id.adapter_scanshapecode_simpledraweeview);
            mask = view.findViewById(R.id.adapter_scanshapecode_mask);
            reason = (TextView) view.findViewById(R.id.adapter_scanshapecode_reason);
        }
    }
}
