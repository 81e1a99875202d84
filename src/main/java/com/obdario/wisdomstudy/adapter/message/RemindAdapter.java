/*
 * Supplies ListView rows for notification entries, reusing the comment-message row layout. Each
 * item shows an avatar, a username, a time, and its title in the content slot. getView inflates a
 * row only when no recycled view is offered, and caches its child views in a ViewHolder stored as
 * the view's tag, so later calls skip findViewById. Tapping an avatar opens that user's bookrack
 * screen, except for user id 4407, whose taps do nothing.
 */
package com.obdario.wisdomstudy.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.notification.NotificationListBean;

import java.util.ArrayList;
import java.util.List;

public class RemindAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, and every method reads that same list
     * object rather than a copy.
     */
    List<NotificationListBean.DataBean> mlist = new ArrayList<>();
    Context mcontext;
    LayoutInflater mInflater;

    public RemindAdapter(Context mcontext, List<NotificationListBean.DataBean> mlist) {
        this.mcontext = mcontext;
        this.mlist = mlist;
        mInflater = LayoutInflater.from(mcontext);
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
        // The position is used as the id, so ids follow list order and do not identify an item
        // once the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // four child views are looked up once and cached in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_comment_message, null);
            viewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_comment_message_item);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name_comment_message_item);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time_comment_message_item);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content_comment_message_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置头像，默认头像
        if (TextUtils.isEmpty(mlist.get(position).getAvatar())){
            viewHolder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }else {
            viewHolder.avatar.setImageURI(mlist.get(position).getAvatar());
        }

        // The notification title fills the view that the comment layout uses for content.
        viewHolder.content.setText(mlist.get(position).getTitle());
        viewHolder.name.setText(mlist.get(position).getUsername());
        // The time string is displayed exactly as received, with no DateUtil formatting.
        viewHolder.time.setText(mlist.get(position).getTime());
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads mlist at the captured position when tapped, not when the row
                // was bound.
                if (mlist.get(position).getUser_id() != 4407){
                    UserBRActivity_.intent(mcontext).extra("owner_id",String.valueOf(mlist.get(position).getUser_id())).start();
                }

            }
        });

        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView time;
        TextView content;
    }
}
