/*
 * Binds comment-message rows: each reply fills an avatar, name, time and content view and gets two
 * tap targets. Tapping the row opens the review detail screen for the reply's comment_id. Tapping
 * the avatar opens either the current user's own bookrack or another user's, chosen by comparing
 * the stored user id with the reply's user id. Header and footer binding are left as no-ops.
 */
package com.obdario.wisdomstudy.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.Home.MessagesListBean;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

/**
 * Description:评论消息Adapter
 */

public class CommentAdapter extends RecyclerUniversalAdapter <MessagesListBean.DataBean.ReplyBean>{


    /**
     * Hands the reply list and the row layout id straight to the base adapter.
     */
    public CommentAdapter(Context context, List<MessagesListBean.DataBean.ReplyBean> dataList, int singleLayoutId) {
        super(context, dataList, singleLayoutId);
    }

    @Override
    public void setDate(RecycleViewHolder holder, final MessagesListBean.DataBean.ReplyBean dataBean, final int position) {

        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.avatar_comment_message_item);
        TextView name = (TextView) holder.getView(R.id.name_comment_message_item);
        TextView time = (TextView) holder.getView(R.id.time_comment_message_item);
        TextView content = (TextView) holder.getView(R.id.content_comment_message_item);


        //设置头像，默认头像
        if (TextUtils.isEmpty(dataBean.getAvatar())){
            avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }else {
            avatar.setImageURI(dataBean.getAvatar());
        }
        content.setText(dataBean.getContent());
        name.setText(dataBean.getUsername());
        // created_at goes through DateUtil.DateTZ2Normal before display rather than being shown
        // raw.
        time.setText(DateUtil.DateTZ2Normal(dataBean.getCreated_at()));

        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl_comment_message_item);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only comment_id is passed; the detail screen is left to load the review from it.
                ReviewDetailActivity_.intent(context).extra("comment_id",dataBean.getComment_id()).start();
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored user id does not equal the reply's user id, UserBRActivity_
                // opens with that id as a String owner_id extra. Otherwise the user's own
                // MyBRActivity_ opens with no extras.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(dataBean.getUser_id())){
                    UserBRActivity_.intent(context).extra("owner_id",String.valueOf(dataBean.getUser_id())).start();
                }else {
                    MyBRActivity_.intent(context).start();
                }

            }
        });

    }

    /**
     * Nothing is bound for header or footer views by this adapter.
     */
    @Override
    public void setHeadDate(View holderView, int position) {

    }

    @Override
    public void setFootDate(View holderView, int position) {

    }
}
