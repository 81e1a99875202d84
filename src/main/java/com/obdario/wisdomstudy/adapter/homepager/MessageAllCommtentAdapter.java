/*
 * Lists reply entries from a messages response, one row each with avatar, user name, text and a
 * creation time formatted by DateUtil. Tapping the avatar opens MyBRActivity_ when the reply's
 * user_id matches the stored user id, and UserBRActivity_ with that id as owner_id otherwise.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.MessagesListBean;
import com.obdario.wisdomstudy.utils.DateUtil;

public class MessageAllCommtentAdapter extends BaseRecyclerViewAdapter<MessagesListBean.DataBean.ReplyBean> {
    private LayoutInflater mInflater;

    public MessageAllCommtentAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row root the RecyclerView's layout
        // params without adding it to the parent.
        return new ViewHolder(mInflater.inflate(R.layout.item_message_all_commtent, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The avatar string goes straight to the view, with no default image chosen here for an
        // empty value.
        viewHolder.head.setImageURI(mList.get(position).getAvatar());
        viewHolder.name.setText(mList.get(position).getUsername());
        viewHolder.content.setText(mList.get(position).getContent());
        viewHolder.time.setText(DateUtil.DateTZ2NormalForM(mList.get(position).getCreated_at()));
        viewHolder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored id is a string, so user_id goes through String.valueOf before equals,
                // e.g. 42 becomes "42". The position captured at bind time picks the item when
                // tapped.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser_id()))) {
                    UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(mList.get(position).getUser_id())).start();
                } else {
                    MyBRActivity_.intent(mContext).start();
                }
            }
        });
    }

    /**
     * Holds the four row views found by id once per holder, so binding does not look them up
     * again.
     */
    public class ViewHolder extends BaseViewHolder {
        private SimpleDraweeView head;
        private TextView name;
        private TextView content;
        private TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            head = (SimpleDraweeView) itemView.findViewById(R.id.item_message_all_commtent_head);
            name = (TextView) itemView.findViewById(R.id.item_message_all_commtent_name);
            content = (TextView) itemView.findViewById(R.id.item_message_all_commtent_content);
            time = (TextView) itemView.findViewById(R.id.item_message_all_commtent_time);
        }
    }

}
