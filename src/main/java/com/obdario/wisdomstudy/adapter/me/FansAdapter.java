/*
 * Binds the follower list, where each row shows avatar, name, follower and book counts, a
 * horizontal strip of tags and a follow-status button. Tapping the avatar opens UserBRActivity_
 * with the user's id as owner_id. Tapping the status area stores that id in to_user_id and then
 * calls FollowTask, which reads the field, so the field must be written first. A successful follow
 * reply marks the entry as mutual, sets ischanged for callers polling getIsChanged, and refreshes
 * the whole list.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.FansBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends RecyclerUniversalAdapter<FansBean.DataBean> {

    /**
     * Target id for the follow and unfollow requests. The click handlers write it just before a
     * request reads it.
     */
    private String to_user_id;
    /**
     * Becomes true after a successful follow and is not cleared anywhere in this class, so it
     * tells whether any follow happened since the adapter was made.
     */
    boolean ischanged = false;
    /**
     * One list shared by all rows: each bind clears it and refills it with the current row's tags
     * before handing it to a new tags adapter.
     */
    List<String> tagList = new ArrayList<>();
    FansAndFollowsTagsAdapter adapter;

    private Context mContext;

    public FansAdapter(Context context, List<FansBean.DataBean> mList, int layoutid) {
        super(context, mList, layoutid);
        this.mContext = context;
    }

    @Override
    public void setDate(RecycleViewHolder holder, final FansBean.DataBean dataBean, final int position) {
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.avatar_fans_item);
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            Uri avauri = Uri.parse(dataBean.getAvatar());
            avatar.setImageURI(avauri);
        } else {
            avatar.setImageURI(Uri.parse("res:///" + R.drawable.bookcover512));
        }
        holder.setText(R.id.name_fans_item, dataBean.getUsername());
        ImageView statusImg = (ImageView) holder.getView(R.id.status_img_fans_item);
        TextView status = (TextView) holder.getView(R.id.status_fans_item);

        // With 12 followers the text reads 12人关注. The book count is formatted the same way with
        // its own suffix.
        holder.setText(R.id.item_fans_fans_num, dataBean.getFollower_count() + "人关注");
        holder.setText(R.id.item_fans_collect_num, dataBean.getBook_count() + "本藏书");

        RecyclerView tablist = (RecyclerView) holder.getView(R.id.tags_fans_item);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        tablist.setLayoutManager(linearLayoutManager);
        tagList.clear();
        tagList.addAll(dataBean.getTags());
        // A new tags adapter on each bind keeps a recycled row from showing another user's tags.
        adapter = new FansAndFollowsTagsAdapter(mContext);
        adapter.setList(tagList);
        tablist.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        LinearLayout status_ll = (LinearLayout) holder.getView(R.id.status_img_fans_ll);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored here as well, although the profile screen receives its id
                // directly as the owner_id extra.
                to_user_id = String.valueOf(dataBean.getUser_id());


                UserBRActivity_.intent(mContext)
                        .extra("owner_id", String.valueOf(dataBean.getUser_id()))
                        .start();
            }
        });

        status_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_user_id = String.valueOf(dataBean.getUser_id());

                FollowTask(dataBean);
            }
        });

        // A value of 0 means no mutual follow and shows the add-follow icon with gray text. Any
        // other value shows the mutual icon in orange.
        if (dataBean.getEach_other_follow() == 0) {
            statusImg.setImageResource(R.drawable.jiaguanzhu);
             status.setText("  加关注  ");
            status.setTextColor(mContext.getResources().getColor(R.color.gray_9a));
        } else {
            statusImg.setImageResource(R.drawable.yihuguanzhu);
            status.setText("已互关注");
            status.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    @Override
    public void setHeadDate(View v, int p) {

    }

    @Override
    public void setFootDate(View v, int p) {

    }

    /**
     * Lets the owning screen ask whether a follow succeeded, for example to reload its data.
     */
    public boolean getIsChanged() {
        return ischanged;
    }

    void DisFollowTask(final FansBean.DataBean bean) {
        SelfUseHttp.DisFollowOther(to_user_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result or any code other than 200 leaves the row unchanged.
                if (t != null) {
                    BaseBean demo = (BaseBean) t;
                    if (demo.getCode() == 200) {
                        bean.setEach_other_follow(0);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    void FollowTask(final FansBean.DataBean bean) {
        SelfUseHttp.FollowOther(to_user_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    BaseBean demo = (BaseBean) t;
                    // Only code 200 counts as success. The entry is then marked mutual so that
                    // later binds draw the mutual state.
                    if (demo.getCode() == 200) {
                        notifyDataSetChanged();
                        bean.setEach_other_follow(1);
                        ischanged = true;
                    }
                }
            }
        });
    }
}
