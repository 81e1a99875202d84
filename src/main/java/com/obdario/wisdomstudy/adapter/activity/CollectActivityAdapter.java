/*
 * Shows a RecyclerView list of activity entries, each row with a picture, name, date range,
 * address and a status badge, and opens the activity's detail screen when a row is tapped.
 * onCreateViewHolder inflates one row layout per holder, ViewHolder looks up its child views once,
 * and onBindViewHolder fills them from the entry at that position in mList, the list held by the
 * base adapter. A tap sends the entry's id and a fixed origin label to the detail screen.
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.activity.CollectActivityBean;

public class CollectActivityAdapter extends BaseRecyclerViewAdapter<CollectActivityBean.DataBean.ActivityBean> {

    public CollectActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_join_collect, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder)holder;
        CollectActivityBean.DataBean.ActivityBean activityBean = mList.get(position);
        if (!TextUtils.isEmpty(activityBean.getImg())){
            Uri avauri = Uri.parse(activityBean.getImg());
            viewHolder.pic.setImageURI(avauri);
        }else {
            Uri avauri = Uri.parse("res:///" + R.drawable.default_avatar);
            viewHolder.pic.setImageURI(avauri);
        }
        viewHolder.name.setText(activityBean.getName());
        viewHolder.time.setText("时间：" + activityBean.getBegin_date() + " 至 " + activityBean.getEnd_date());
        viewHolder.loc.setText("地点：" + activityBean.getAddress());
        // Statuses 0 to 3 each select one badge; the checks are split between an if/else chain and
        // two separate ifs, but the values exclude each other, so at most one runs. Any other
        // status leaves whatever image the view already shows.
        if (activityBean.getStatus() == 0){
            viewHolder.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.baomingzhong));
        } else if (activityBean.getStatus() == 1) {
            viewHolder.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jiezhi));
        }
        if (activityBean.getStatus() == 2){
            viewHolder.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jinxingzhong));
        }
        if (activityBean.getStatus() == 3){
            viewHolder.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yijieshu));

        }
        // A new listener replaces the old one on every bind; at click time it reads mList at the
        // position captured during this bind, not the holder's current position.
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDetailActivity_.intent(mContext)
                        .extra("id", mList.get(position).getId())
                        .extra("from","收藏活动")
                        .start();
            }
        });
    }

    /**
     * Holds the row's child views so each bind skips the findViewById lookups.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView name;
        SimpleDraweeView pic;
        TextView time;
        TextView loc;
        RelativeLayout rl;
        ImageView status;//活动开启状态

        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.activity_myactivity_name);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.activity_myactivity_pic);
            time = (TextView) itemView.findViewById(R.id.activity_myactivity_time);
            loc = (TextView) itemView.findViewById(R.id.activity_myactivity_loc);
            rl = (RelativeLayout) itemView.findViewById(R.id.activity_myactivity_rl);
            status = (ImageView) itemView.findViewById(R.id.status_activity_my);
        }
    }
}
