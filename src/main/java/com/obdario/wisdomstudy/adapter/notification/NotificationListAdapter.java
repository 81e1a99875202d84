/*
 * Supplies ListView rows for notifications, each showing a title, a time, a content description
 * and an unread red dot. Rows are recycled through a ViewHolder cached in the view's tag. The
 * dot's visibility is derived from each item's status.
 */
package com.obdario.wisdomstudy.adapter.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.notification.NotificationListBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends BaseAdapter {
    /**
     * The constructor swaps this for the caller's list, which is then read directly on every call.
     */
    List<NotificationListBean.DataBean> mlist=new ArrayList<>();
    Context mcontext;
    LayoutInflater mInflater;

    public NotificationListAdapter(Context mcontext, List<NotificationListBean.DataBean> mlist) {
        this.mcontext=mcontext;
        this.mlist=mlist;
        mInflater=LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public NotificationListBean.DataBean getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are inflated and looked up only for new rows; recycled rows reuse the
        // ViewHolder cached in their tag.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_notification_list,null);
            viewHolder.red_dot = (ImageView) convertView.findViewById(R.id.item_notification_list_dot);
            viewHolder.title_tv= (TextView) convertView.findViewById(R.id.item_notification_list_title);
            viewHolder.time_tv= (TextView) convertView.findViewById(R.id.item_notification_list_time);
            viewHolder.description_tv= (TextView) convertView.findViewById(R.id.item_notification_list_description);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        NotificationListBean.DataBean dataBean= mlist.get(position);
        // Status 0 shows the red dot and any other status hides it. Both branches must set
        // visibility because a recycled row carries the previous item's state: a row reused from a
        // status 0 item would otherwise keep its dot for a status 1 item.
        if (dataBean.getStatus()==0){
            viewHolder.red_dot.setVisibility(View.VISIBLE);
        }else {
            viewHolder.red_dot.setVisibility(View.GONE);
        }
        viewHolder.title_tv.setText(dataBean.getTitle());
        viewHolder.time_tv.setText(dataBean.getTime());
        viewHolder.description_tv.setText(dataBean.getContent());
        return convertView;
    }
    class ViewHolder{
        ImageView red_dot;
        TextView title_tv;
        TextView time_tv;
        TextView description_tv;
    }
}
