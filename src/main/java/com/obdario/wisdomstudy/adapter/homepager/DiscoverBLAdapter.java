/*
 * Shows book-list entries as cover images only, using each entry's image URL or a default book
 * cover when that URL is empty. It also carries an integer blID, set through the second
 * constructor or the setter and read back with the getter; binding does not use it.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

public class DiscoverBLAdapter extends BaseRecyclerViewAdapter<BookParentBean> {

    /**
     * Stays 0 when the one-argument constructor is used and setBlID is never called.
     */
    private int blID;
    private LayoutInflater mInflater;

    public int getBlID() {
        return blID;
    }

    public void setBlID(int blID) {
        this.blID = blID;
    }

    public DiscoverBLAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    public DiscoverBLAdapter(Context context, int blID) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.blID = blID;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_fragment_discover_bl_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder_, int position) {
        final ViewHolder holder = (ViewHolder) holder_;
        if (!TextUtils.isEmpty(mList.get(position).getImg())) {
            Uri uri = Uri.parse(mList.get(position).getImg());
            holder.mImg.setImageURI(uri);
        } else {
            holder.mImg.setImageURI(Uri.parse("res:///" + R.drawable.default_book_cover));
        }
    }


    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView mImg;

        public ViewHolder(View view) {
            super(view);
            mImg = (SimpleDraweeView) view.findViewById(R.id.item_fragment_discover_bl_item_sd);
        }
    }


}
