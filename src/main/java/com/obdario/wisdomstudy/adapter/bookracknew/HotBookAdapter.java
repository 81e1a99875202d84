/*
 * Displays hot books as image-only cells inflated from item_hotbook. Binding sets the cover from
 * the bean's image URL, or from the default_image drawable when the URL is empty.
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
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookracknew.HotBookBean;

public class HotBookAdapter extends BaseRecyclerViewAdapter<HotBookBean.DataBean> {
    private LayoutInflater mInflater;

    public HotBookAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_hotbook, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        HotBookBean.DataBean bean = mList.get(position);
        // Both branches set an image, so a recycled cell never keeps the previous book's cover. A
        // null or "" URL takes the fallback.
        if (!TextUtils.isEmpty(bean.getImg())) {
            viewHolder.pic.setImageURI(Uri.parse(bean.getImg()));
        } else {
            // placeholder drawable resource
            viewHolder.pic.setImageURI(Uri.parse("res:///" + R.drawable.default_image));
        }
    }


    /**
     * Holds only the cover view; no text is bound for these cells.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.image_item_bookhot);
        }
    }
}
