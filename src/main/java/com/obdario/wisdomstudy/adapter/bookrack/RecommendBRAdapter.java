/*
 * Shows recommended bookstores, one row per store. Each bind builds a fresh horizontal tag list
 * using RCBRTagAdapter from the store's features, and a fresh three-column grid of preview images.
 * It also shows the store's avatar, name, description and distance, and marks shared stores with
 * an icon beside the name. Tapping the address area opens the map path screen with the store's
 * address, name and coordinates.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.obdario.wisdomstudy.bean.BookRack.RecommendNearBookStoreListBean;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

/**
 * 推荐书店页面
 */
public class RecommendBRAdapter extends BaseRecyclerViewAdapter<RecommendNearBookStoreListBean.DataBean.BookStoreListBean> {

    /**
     * Replaced on every bind, so after scrolling it refers only to the adapter of the row bound
     * most recently.
     */
    BookStoreImageAdapter imageAdapter;

    public RecommendBRAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_recommendbr,parent,false);
        Viewholder holder=new Viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Viewholder viewholder= (Viewholder) holder;
        final RecommendNearBookStoreListBean.DataBean.BookStoreListBean bean=mList.get(position);
        // A new layout manager and tag adapter are made per bind, because a recycled row must not
        // keep the previous store's tags or layout state.
        FullyLinearLayoutManager fullyLinearLayoutManager=new FullyLinearLayoutManager(mContext);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewholder.recyclerView.setLayoutManager(fullyLinearLayoutManager);
        RCBRTagAdapter adapter=new RCBRTagAdapter(mContext);
        // When features are null, setList is skipped and the new tag adapter keeps its initial
        // list.
        if(bean.getFeature()!=null) {
            adapter.setList(bean.getFeature());
        }
        viewholder.recyclerView.setAdapter(adapter);

        // Only a shared value of exactly 1 shows the icon; setBounds is required because
        // setCompoundDrawables draws using the drawable's own bounds.
        if (bean.getShared()==1){
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.icon_shudainzhuye_gongxiang);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            viewholder.name.setCompoundDrawables(null,null,drawable,null);
        }else {
            // Clears the icon explicitly so a recycled row that last showed a shared store does
            // not keep it.
            viewholder.name.setCompoundDrawables(null,null,null,null);
        }

        viewholder.icon.setImageURI(bean.getAvatar());
        viewholder.name.setText(bean.getName());
        viewholder.info.setText(bean.getDescription());

        // Preview images are laid out three per row, each row getting its own
        // BookStoreImageAdapter.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mContext,3);
        viewholder.imgRV.setLayoutManager(fullyGridLayoutManager);
        imageAdapter=new BookStoreImageAdapter(mContext);
        imageAdapter.setList(bean.getPreview_img_group());
        viewholder.imgRV.setAdapter(imageAdapter);

        String distance;
        // Only values strictly above 1000 switch to the km form, so a distance of exactly 1000 is
        // shown as "1000m".
        if (bean.getDistance()>1000){
            distance = bean.getDistance()/1000+"km";
        }else {
            distance = bean.getDistance()+"m";
        }

        // 距离和地址
        viewholder.distance.setText("距您"+distance);
        viewholder.address.setText("/"+bean.getAddress());

        // The listener captures this row's bean, so the map screen gets the address, name,
        // longitude and latitude of the store that was tapped.
        viewholder.addressll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PathForMapActivity_.intent(mContext).extra("address",bean.getAddress())
                .extra("br_name",bean.getName())
                .extra("lon",bean.getLongitude())
                .extra("lat",bean.getLatitude()).start();
            }
        });
    }

    public class Viewholder extends BaseViewHolder{
        SimpleDraweeView icon;
        TextView name;
        TextView distance;
        TextView address;
        TextView info;
        LinearLayout addressll;
        RecyclerView recyclerView;
        RecyclerView imgRV;
        public Viewholder(View itemView) {
            super(itemView);
            icon=(SimpleDraweeView) itemView.findViewById(R.id.item_recommendbr_sd);
            name=(TextView)itemView.findViewById(R.id.item_recommendbr_name);
            distance=(TextView)itemView.findViewById(R.id.item_recommendbr_distance);
            address=(TextView)itemView.findViewById(R.id.item_recommendbr_address);
            addressll=(LinearLayout)itemView.findViewById(R.id.item_recommendbr_addressll);
            recyclerView=(RecyclerView) itemView.findViewById(R.id.item_recommendbr_recyclerview);
            info=(TextView)itemView.findViewById(R.id.item_recommendbr_info);
            imgRV = (RecyclerView)itemView.findViewById(R.id.item_recommendbr_rv);
        }
    }
}
