/*
 * Shows a grid of book covers, one BookParentBean per cell, taken from the base adapter's mList.
 * onCreateViewHolder inflates item_fragment_discover_bl_item, and the ViewHolder keeps that
 * layout's cover view. onBindViewHolder loads the cover, or a bundled drawable when the image URL
 * is empty, and opens BookDetailActivity_ on tap. The two-argument constructor also stores a
 * book-list id, which getBlID and setBlID expose.
 */
package com.obdario.wisdomstudy.adapter.booklist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;

public class UserinfoBookAdapter extends BaseRecyclerViewAdapter<BookParentBean> {

    private LayoutInflater mInflater;
    String url;
    /**
     * Id of the book list these covers belong to. It stays 0 when the one-argument constructor is
     * used.
     */
    private int blID;


    public UserinfoBookAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);

    }
    public UserinfoBookAdapter(Context context, int blID) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.blID=blID;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = mInflater.inflate(R.layout.item_fragment_discover_bl_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView mImg;
        public ViewHolder(View view) {
            super(view);
            mImg = ((SimpleDraweeView) view.findViewById(R.id.item_fragment_discover_bl_item_sd));

        }

    }

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // A non-empty image URL is parsed and loaded directly; a null or empty URL falls back to a
        // local drawable.
        if (!TextUtils.isEmpty(mList.get(position).getImg())){
            Uri uri=Uri.parse(mList.get(position).getImg());
            holder.mImg.setImageURI(uri);
            url = mList.get(position).getImg();
        }else {
            holder.mImg.setImageURI(Uri.parse("res://"+"/"+R.drawable.morenshuben));
            url = "\"res:///\" + R.drawable.morenshuben";
        }
        // The listener reads mList at the captured position when tapped. It passes the book id as
        // "book_id" and the book's image URL for the shared-element transition. With an empty URL
        // the transition receives that empty value, not the fallback drawable.
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                mIntent.putExtra("book_id", mList.get(position).getId());
                TransitionsHelper.startAcitivty(mContext, mIntent, BookDetailActivity_.class, holder.mImg, mList.get(position).getImg());
            }
        });
    }

    public int getBlID() {
        return blID;
    }

    public void setBlID(int blID) {
        this.blID = blID;
    }
}
