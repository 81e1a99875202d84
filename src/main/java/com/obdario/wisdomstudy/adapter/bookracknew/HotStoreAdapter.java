/*
 * Creates hot bookstore cells from item_hot_bookstore. Each ViewHolder holds an image view, a name
 * view and a location view. onBindViewHolder delegates to the base class binding.
 */
package com.obdario.wisdomstudy.adapter.bookracknew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookracknew.HotBookStoreBean;

public class HotStoreAdapter extends BaseRecyclerViewAdapter<HotBookStoreBean.DataBean> {
    private LayoutInflater mInflater;

    public HotStoreAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_hot_bookstore, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }


    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView name;
        TextView location;

        /**
         * The three views are found once per holder and reused whenever the holder is rebound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.image_hotstore_item);
            name = (TextView) itemView.findViewById(R.id.name_bookstore_hotstore_item);
            location = (TextView) itemView.findViewById(R.id.location_bookstore_hotstore_item);
        }
    }
}
