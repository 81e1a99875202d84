/*
 * Shows recommended users in a RecyclerView, each with an avatar, name, recommendation text, a
 * horizontal row of tags and a follow button. setData swaps the whole backing list.
 * onBindViewHolder draws the follow button from is_following and sends taps to FollowTask.
 * FollowTask asks the server to follow the user and, on code 200, marks the bean followed and
 * redraws every row. The list passed to setData is held by reference, so later changes to it
 * appear on the next refresh.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.me.FansAndFollowsTagsAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Exchange.RecomendUserbean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RecomendUserAdapter extends RecyclerView.Adapter<RecomendUserAdapter.ViewHolder>{
    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<RecomendUserbean.DataBean> mList = new ArrayList<RecomendUserbean.DataBean>();
    private Context mContext;

    public RecomendUserAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The caller's list object becomes the adapter's own; then all rows are redrawn.
     */
    public void setData(List<RecomendUserbean.DataBean> l){
        mList = l;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recomend_user, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final RecomendUserbean.DataBean bean = mList.get(position);
        holder.name.setText(bean.getUsername());
        holder.reason.setText(bean.getContent());
        if (!TextUtils.isEmpty(mList.get(position).getAvatar())){
            Uri avauri=Uri.parse(mList.get(position).getAvatar());
            holder.avatar.setImageURI(avauri);
        }else {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are compared as strings. Your own avatar opens your own bookrack; anyone
                // else's opens theirs, with owner_id set to their id.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(
                        String.valueOf(mList.get(position).getId()))) {
                    UserBRActivity_
                            .intent(mContext)
                            .extra("owner_id", String.valueOf(mList.get(position).getId()))
                            .start();
                } else {
                    MyBRActivity_.intent(mContext).start();
                }

            }
        });
        // Each bind builds a fresh layout manager and tag adapter over a new copy of the tags, so
        // a recycled row never shows the previous user's tags.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.tagrv.setLayoutManager(linearLayoutManager);
        List<String> tagList = new ArrayList<String>();
        tagList.addAll(mList.get(position).getTags());
        FansAndFollowsTagsAdapter adapter = new FansAndFollowsTagsAdapter(mContext);
        adapter.setList(tagList);
        holder.tagrv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // is_following 0 shows the blue follow style; any other value shows the gray followed
        // style.
        if(bean.getIs_following() == 0){
            holder.follow.setImageResource(R.drawable.searchguanzhu);
            holder.status.setText("  关注");
            holder.statusLL.setBackgroundResource(R.drawable.shape_follow_blue_radius);
        }else{
            holder.follow.setImageResource(R.drawable.jiaguanzhu);
            holder.status.setText("已关注");
            holder.statusLL.setBackgroundResource(R.drawable.shape_follow_gray_radius);
        }
        // Calls FollowTask in both states; only the server reply decides whether anything changes.
        holder.statusLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowTask(bean);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Sends the follow request with the id as a string. A null result or any code other than 200
     * leaves the row unchanged and shows nothing. Code 200 sets is_following to 1 and redraws all
     * rows, which turns this button gray.
     */
    void FollowTask(final RecomendUserbean.DataBean bean){
        SelfUseHttp.FollowOther(bean.getId()+"", BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null){

                    BaseBean demo = (BaseBean) t;
                    if (demo.getCode() == 200) {
                        bean.setIs_following(1);
                        RecomendUserAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    /**
     * Finds each row's views once when the holder is created, so binding doesn't search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView avatar;
        TextView name;
        TextView reason;
        RecyclerView tagrv;
        ImageView follow;
        TextView status;
        LinearLayout statusLL;
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar_item_recommend_user);
            name = (TextView) itemView.findViewById(R.id.name_item_recommend_user);
            reason = (TextView) itemView.findViewById(R.id.reason_item_recommend_user);
            tagrv = (RecyclerView) itemView.findViewById(R.id.tags_item_recommend_user);
            follow = (ImageView) itemView.findViewById(R.id.status_img_item_recommend_user);
            status = (TextView) itemView.findViewById(R.id.status_item_recommend_user);
            statusLL = (LinearLayout) itemView.findViewById(R.id.status_img_item_recommend_user_ll);
        }
    }

}
