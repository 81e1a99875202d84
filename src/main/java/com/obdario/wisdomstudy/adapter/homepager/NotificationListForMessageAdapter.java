/*
 * Turns each notification entry in the inherited list into a row of the notification list layout.
 * onCreateViewHolder inflates a row, and its ViewHolder finds the row's four views once.
 * onBindViewHolder then fills those views from the entry at the bound position, showing the red
 * dot only for entries whose status is 0.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.notification.NotificationListBean;

public class NotificationListForMessageAdapter extends BaseRecyclerViewAdapter<NotificationListBean.DataBean> {
    public NotificationListForMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row get layout params suited to the
        // RecyclerView, while the RecyclerView does the attaching itself.
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_notification_list,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        // The cast relies on every holder coming from this adapter's onCreateViewHolder.
        ViewHolder holder=(ViewHolder)viewHolder;
        NotificationListBean.DataBean dataBean=mList.get(i);
        // Status 0 shows the dot. Any other value, such as 1, hides it with GONE, so the row takes
        // up no space for it.
        if(dataBean.getStatus()==0)
            holder.red_dot.setVisibility(View.VISIBLE);
        else
            holder.red_dot.setVisibility(View.GONE);
        holder.title_tv.setText(dataBean.getTitle());
        holder.time_tv.setText(dataBean.getTime());
        holder.description_tv.setText(dataBean.getContent());

    }

    /**
     * Keeps the dot and the three text views, so binding a position needs no further view lookups.
     */
    class ViewHolder extends BaseViewHolder{
        ImageView red_dot;
        TextView title_tv;
        TextView time_tv;
        TextView description_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            red_dot=(ImageView)itemView.findViewById(R.id.item_notification_list_dot);
            title_tv=(TextView) itemView.findViewById(R.id.item_notification_list_title);
            time_tv=(TextView) itemView.findViewById(R.id.item_notification_list_time);
            description_tv=(TextView) itemView.findViewById(R.id.item_notification_list_description);

        }
    }
}
