/*
 * Lists bookstores for a book. Each row has an avatar, name, description, distance, address, a
 * horizontal strip of feature tags and a three-column grid of preview images. onBindViewHolder
 * builds a fresh layout manager and child adapter for both nested lists on every bind, so each row
 * shows only its own bean's tags and images. Tapping the address area opens a map screen with the
 * store's address, name and coordinates.
 */
package com.obdario.wisdomstudy.adapter.book;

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
import com.obdario.wisdomstudy.adapter.bookrack.RCBRTagAdapter;
import com.obdario.wisdomstudy.adapter.bookracknew.BookStoreImageAdapter;
import com.obdario.wisdomstudy.bean.book.BookStoreByBookIdBean;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

public class BookStoreByBookMoreAdapter extends BaseRecyclerViewAdapter<BookStoreByBookIdBean.DataBean> {

    public BookStoreByBookMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommendbr, viewGroup, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    /**
     * Holds only the image adapter created by the most recent bind. Each row's grid keeps its own
     * adapter through setAdapter, so this field refers to whichever row was bound last.
     */
    BookStoreImageAdapter imageAdapter;

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        Viewholder viewholder = (Viewholder) viewHolder;
        final BookStoreByBookIdBean.DataBean bookStoreListBean = mList.get(position);

        // A new manager is created on every bind because a RecyclerView rejects a layout manager
        // that is already attached to another RecyclerView.
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewholder.recyclerView.setLayoutManager(mLayoutManager);
        RCBRTagAdapter tagAdapter = new RCBRTagAdapter(mContext);
        // When features are null, setList is skipped and the tag adapter keeps its own initial
        // list.
        if (bookStoreListBean.getFeature() != null)
            tagAdapter.setList(bookStoreListBean.getFeature());
        viewholder.recyclerView.setAdapter(tagAdapter);

        // A shared value of 1 puts the share icon to the right of the name. setBounds is required
        // because setCompoundDrawables, unlike the WithIntrinsicBounds variant, does not size the
        // drawable itself. Any other value clears the drawables so that a reused holder drops the
        // icon.
        if (bookStoreListBean.getShared() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_shudainzhuye_gongxiang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewholder.name.setCompoundDrawables(null, null, drawable, null);

        } else {
            viewholder.name.setCompoundDrawables(null, null, null, null);
        }

        viewholder.icon.setImageURI(bookStoreListBean.getAvatar());
        viewholder.name.setText(bookStoreListBean.getName());
        viewholder.info.setText(bookStoreListBean.getDescription());
        FullyGridLayoutManager mgr = new FullyGridLayoutManager(mContext, 3);
        viewholder.imgRV.setLayoutManager(mgr);
        imageAdapter = new BookStoreImageAdapter(mContext);
        imageAdapter.setList(bookStoreListBean.getPreview_img_group());

        viewholder.imgRV.setAdapter(imageAdapter);

        String distanceStr;
        // Distances above 1000 are divided by 1000 and labelled km; otherwise they are shown in m.
        // For example, 800 gives "距您800m", and exactly 1000 still shows as "1000m".
        if (bookStoreListBean.getDistance() > 1000) distanceStr = bookStoreListBean.getDistance() / 1000 + "km";
        else distanceStr = bookStoreListBean.getDistance() + "m";

        viewholder.distance.setText("距您" + distanceStr);

        viewholder.address.setText("/" + bookStoreListBean.getAddress());

        // The listener reads the address, name and coordinates from the bean captured at this
        // bind, so the map opens for the store the row currently shows.
        viewholder.addressll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PathForMapActivity_
                        .intent(mContext)
                        .extra("address", bookStoreListBean.getAddress())
                        .extra("br_name", bookStoreListBean.getName())
                        .extra("lon", bookStoreListBean.getLongitude())
                        .extra("lat", bookStoreListBean.getLatitude())
                        .start();
            }
        });


    }

    /**
     * Finds each row view once, including both nested RecyclerViews, which onBindViewHolder then
     * configures on every bind.
     */
    public class Viewholder extends BaseViewHolder {
        SimpleDraweeView icon;
        TextView name, distance, address;
        LinearLayout addressll;
        RecyclerView recyclerView, imgRV;
        TextView info;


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
