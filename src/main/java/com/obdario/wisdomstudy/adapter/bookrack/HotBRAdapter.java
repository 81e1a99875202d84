/*
 * Binds book store rows: a name with an optional shared marker, avatar, description, a horizontal
 * strip of feature tags, a three-column grid of preview images, a distance label, and an address
 * that opens a map route screen. Each bind builds new layout managers and child adapters for both
 * nested lists from that row's bean, so nothing from a recycled row's lists carries over.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.map.PathForMapActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.bookracknew.BookStoreImageAdapter;
import com.obdario.wisdomstudy.bean.BookRack.HotBRBean;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

public class HotBRAdapter extends BaseRecyclerViewAdapter<HotBRBean.DataBean.BookStoreListBean> {

    /**
     * Overwritten on every bind, so it refers only to the image adapter of the most recently bound
     * row.
     */
    BookStoreImageAdapter imageAdapter;

    public HotBRAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommendbr, viewGroup, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        Viewholder holder = (Viewholder) viewHolder;
        final HotBRBean.DataBean.BookStoreListBean bookStoreListBean = mList.get(position);
        // A new manager is made on each bind and set to horizontal so the tags lay out in one row.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(FullyLinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        RCBRTagAdapter tagAdapter = new RCBRTagAdapter(mContext);
        // When features are null, setList is skipped, but a fresh adapter is still attached and
        // replaces the previous row's tags.
        if (bookStoreListBean.getFeature() != null) {
            tagAdapter.setList(bookStoreListBean.getFeature());
        }
        holder.recyclerView.setAdapter(tagAdapter);
        // Only a value of 1 adds the share icon at the end of the name. Any other value clears the
        // compound drawables, so a recycled holder drops the icon.
        if (bookStoreListBean.getShared() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_shudainzhuye_gongxiang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.name.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.name.setCompoundDrawables(null, null, null, null);
        }
        holder.icon.setImageURI(bookStoreListBean.getAvatar());
        holder.name.setText(bookStoreListBean.getName());
        holder.info.setText(bookStoreListBean.getDescription());
        //recyclerview 设置图片
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 3);
        holder.imgRV.setLayoutManager(gridLayoutManager);
        imageAdapter = new BookStoreImageAdapter(mContext);
        imageAdapter.setList(bookStoreListBean.getPreview_img_group());
        holder.imgRV.setAdapter(imageAdapter);

        String distanceStr;
        // Distances over 1000 are divided by 1000 and shown with km. Distances of 1000 and below
        // keep the raw value with m, so exactly 1000 shows as 1000m.
        if (bookStoreListBean.getDistance() > 1000) {
            distanceStr = bookStoreListBean.getDistance() / 1000 + "km";
        } else {
            distanceStr = bookStoreListBean.getDistance() + "m";
        }
        // The distance follows a fixed prefix and the address follows a slash, so the two read as
        // one line.
        holder.distance.setText("距您" + distanceStr);
        holder.address.setText("/" + bookStoreListBean.getAddress());
        // The listener captures this row's bean, so the map screen gets its address, name,
        // longitude and latitude as extras.
        holder.addressll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PathForMapActivity_.intent(mContext).extra("address", bookStoreListBean.getAddress()).extra("br_name", bookStoreListBean.getName())
                        .extra("lon", bookStoreListBean.getLongitude()).extra("lat", bookStoreListBean.getLatitude()).start();
            }
        });
    }


    public class Viewholder extends BaseViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView distance;
        TextView address;
        LinearLayout addressll;
        RecyclerView recyclerView;
        TextView info;
        RecyclerView imgRV;


        /**
         * Each child view is looked up once per holder.
         */
        public Viewholder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.item_recommendbr_sd);
            name = (TextView) itemView.findViewById(R.id.item_recommendbr_name);
            distance = (TextView) itemView.findViewById(R.id.item_recommendbr_distance);
            address = (TextView) itemView.findViewById(R.id.item_recommendbr_address);
            addressll = (LinearLayout) itemView.findViewById(R.id.item_recommendbr_addressll);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_recommendbr_recyclerview);
            info = (TextView) itemView.findViewById(R.id.item_recommendbr_info);
            imgRV = (RecyclerView) itemView.findViewById(R.id.item_recommendbr_rv);
        }
    }
}
