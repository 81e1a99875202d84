/*
 * Fills a venue detail list through RecyclerUniversalAdapter. setDate binds one activity row,
 * setHeadDate binds the header from the store bean kept in headInfoBean, and setFootDate binds
 * nothing. The header bean must be handed in with setHeadBean before the header is bound, or the
 * header views stay as they were.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.bean.BookRack.VenueDetailBean;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class VenueDetailActivityAdapter extends RecyclerUniversalAdapter<VenueDetailBean.DataBean.ActivityBean> {
    /**
     * Null until setHeadBean is called; setHeadDate checks for it before touching the header
     * views.
     */
    private VenueDetailBean.DataBean.BookStoreBean headInfoBean;

    public VenueDetailActivityAdapter(Context context, List<VenueDetailBean.DataBean.ActivityBean> mList, int layoutId) {
        super(context, mList, layoutId);

    }

    @Override
    public void setDate(RecycleViewHolder holder, final VenueDetailBean.DataBean.ActivityBean activityBean, final int position) {
        // The setters chain on the holder, and the date range shows begin and end dates joined by
        // "/", for example "start/end".
        holder.setText(R.id.item_fragment_acitivty_joinnum, String.valueOf(activityBean.getJoin_count()))
                .setText(R.id.item_fragment_acitivty_title, activityBean.getName())
                .setText(R.id.item_fragment_acitivty_titletime, activityBean.getBegin_date() + "/" + activityBean.getEnd_date());

        SimpleDraweeView mImg = (SimpleDraweeView) holder.getView(R.id.item_fragment_acitivty_simpledraweeview);
        Uri uri = Uri.parse(activityBean.getImg());
        mImg.setImageURI(uri);


        TextView title = (TextView) holder.getView(R.id.item_fragment_acitivty_title);

        // Only the title text opens the activity detail screen, which receives the activity id
        // under "id".
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityDetailActivity_.intent(context).extra("id", activityBean.getId()).start();

            }
        });
    }

    @Override
    public void setHeadDate(View v, int position) {
        // With no bean yet, the header keeps whatever the layout held until the bean arrives and
        // the header is rebound.
        if (headInfoBean != null) {
            TextView name = (TextView) v.findViewById(R.id.acitivty_venuedetail_name);
            TextView address = (TextView) v.findViewById(R.id.acitivty_venuedetail_address);
            SimpleDraweeView mImg = (SimpleDraweeView) v.findViewById(R.id.acitivty_venuedetail_venueicon);
            Uri uri = Uri.parse(headInfoBean.getAvatar());
            mImg.setImageURI(uri);
            name.setText(headInfoBean.getName());
            address.setText(headInfoBean.getAddress());
        }

    }

    @Override
    public void setFootDate(View v, int position) {

    }


    /**
     * Only stores the bean; the header must be rebound for it to appear.
     */
    public void setHeadBean(VenueDetailBean.DataBean.BookStoreBean headInfoBean) {
        this.headInfoBean = headInfoBean;
    }

}
