/*
 * Shows a row of store images from a list of URL strings. Each cell loads through FrescoUtils,
 * sized to a third of the screen width and 73dp high, and empty entries get a bundled placeholder.
 * Tapping a cell opens BigMoreImageActivity with the tapped position and the whole list.
 */
package com.obdario.wisdomstudy.adapter.bookracknew;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.io.Serializable;

public class BookStoreImageAdapter extends BaseRecyclerViewAdapter<String> {
    private LayoutInflater mInflater;

    public BookStoreImageAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_image_bookstore, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String imgurl;
        if (!TextUtils.isEmpty(mList.get(position))) {
            imgurl = mList.get(position);
        }else {
            // placeholder drawable resource
            imgurl = "res:///" + R.drawable.default_image;
        }
        // On a 1080px-wide screen the width hint is 360px; the height is 73dp converted to pixels
        // for the device.
        FrescoUtils.load(Uri.parse(imgurl),viewHolder.pic,null,DensityUtil.getScreenWidth(mContext)/3,DensityUtil.dip2px(mContext,73),null);
        viewHolder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw list is passed, so empty entries stay empty in the opened screen. The
                // cast requires the runtime list to be Serializable, such as an ArrayList;
                // otherwise it throws ClassCastException. The position is the one captured at bind
                // time.
                BigMoreImageActivity_.intent(mContext).extra("position",position).extra("images",(Serializable)mList).start();
            }
        });
    }


    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.image_item_bookstore);
        }
    }
}
