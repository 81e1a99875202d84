/*
 * Binds user search results to RecyclerView rows showing avatar, username, an expert badge, fan
 * count and a follow button. For a user whose isFocus is 0, the follow button calls FollowTask.
 * That shows a masked HUD and posts the user id through SelfUseHttp.FollowOther. On a 200 code,
 * the entry is marked followed, its fan count is raised by one locally, and every row is rebound.
 * Tapping the avatar routes by identity and type. The current user's own id opens MyBRActivity_.
 * Otherwise is_elite 0 opens UserBRActivity_ with an "owner_id" extra, and 1 opens
 * ExampleBRActivity_ with the numeric id.
 */
package com.obdario.wisdomstudy.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.search.BaseSearchBookShelfBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

public class SearchBookShelfAdapter extends BaseRecyclerViewAdapter<BaseSearchBookShelfBean> {

    public SearchBookShelfAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_bookstore, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int position) {
        super.onBindViewHolder(baseViewHolder, position);
        final BaseSearchBookShelfBean  bean = mList.get(position);
        final ViewHolder holder = (ViewHolder) baseViewHolder;
        holder.avatar.setImageURI(bean.getAvatar());
        holder.name.setText(bean.getUsername());
        if (bean.getIsFocus() == 0) {
            holder.follow.setText("关注");
            holder.follow.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.follow.setBackgroundResource(R.drawable.bg_conners_bluesolid_2dp);
            // Setting the listener makes the view clickable again. This reverses
            // setClickable(false) from an earlier followed-state bind of this recycled holder.
            holder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowTask(bean.getId() + "", position);
                }
            });
        } else {
            // The followed state only disables the button and restyles it. No listener is attached
            // in this branch.
            holder.follow.setFocusable(false);
            holder.follow.setClickable(false);
            holder.follow.setText("已关注");
            holder.follow.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.follow.setBackgroundResource(R.drawable.bg_conners_graysolid_2dp);
        }
        // The badge is hidden only for 0. Any other is_elite value shows it.
        if (bean.getIs_elite() == 0) {//是否达人
            holder.stage.setVisibility(View.GONE);
        } else {
            holder.stage.setVisibility(View.VISIBLE);
        }
        // The count is concatenated before the label, so 12 renders as "12粉丝".
        holder.fans.setText(bean.getFans_count() + "粉丝");


          holder.avatar.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Ids are compared as strings because the stored user id is a String. The bean
                  // id is converted by concatenation, so id 42 matches "42".
                  if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(bean.getId()+"")) {
                      // is_elite is read from mList at click time rather than from the captured
                      // bean. A value other than 0 or 1 opens nothing.
                      if (mList.get(position).getIs_elite() == 0) {//是否达人
                          UserBRActivity_.intent(mContext).extra("owner_id", bean.getId() + "").start();
                      } else if (mList.get(position).getIs_elite() == 1) {
                          ExampleBRActivity_.intent(mContext).id(bean.getId() ).start();
                      }
                  }else {
                      MyBRActivity_.intent(mContext).start();
                  }
              }
          });
    }

    /**
     * userid is the tapped user's id as text. position is the bind-time index whose entry gets
     * updated on success.
     */
    void FollowTask(String userid, final int position) {//关注其他人
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.FollowOther(userid, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result is reported as a server error. A non-200 code shows the server's
                // msg and leaves the row unchanged.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) t;
                    if (demo.getCode() == 200) {
                        mList.get(position).setIsFocus(1);
                        // The fan count is adjusted locally instead of being refetched, so a user
                        // with 12 fans shows 13 right after a successful follow.
                        mList.get(position).setFans_count(mList.get(position).getFans_count() + 1);
                        mSVProgressHUD.showSuccessWithStatus("已关注");
                        notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }

            }
        });
    }

    /**
     * Caches the avatar, badge, name, fan count and follow views for one inflated row.
     */
    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView  name,fans,follow;
        ImageView stage;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.item_search_bookstore_avatar);
            stage = (ImageView) itemView.findViewById(R.id.item_search_bookstore_stage);
            name = (TextView) itemView.findViewById(R.id.item_search_bookstore_name);
            fans = (TextView) itemView.findViewById(R.id.item_search_bookstore_fans);
            follow = (TextView) itemView.findViewById(R.id.item_search_bookstore_follow);

        }
    }
}
