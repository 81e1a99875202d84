/*
 * Renders user search results as rows with avatar (or a bundled default), username, follower
 * count, an elite badge and a follow button. Tapping the avatar compares the row's id with the
 * logged-in user id from preferences and opens the user's own bookrack, an elite user's example
 * bookrack, or an ordinary user's bookrack. Tapping follow on an unfollowed row runs FollowTask,
 * which sends the follow request behind a progress HUD. On success, FollowTask updates that row's
 * entry in mList and redraws. The list, mContext and mSVProgressHUD are inherited from
 * BaseRecyclerViewAdapter.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.obdario.wisdomstudy.bean.Exchange.SearchUsernameBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

public class SearchUsernameAdapter extends BaseRecyclerViewAdapter<SearchUsernameBean.DataBean> {

    /**
     * Same context handed to the base constructor; only the elite-user navigation below reads this
     * copy, other calls use the inherited mContext.
     */
    Context mcontext;
    public SearchUsernameAdapter(Context context) {
        super(context);
        this.mcontext= context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_bookstore, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        final ViewHolder mviewholder = (ViewHolder) holder;
        if (!TextUtils.isEmpty(mList.get(position).getAvatar())) {
            Uri avauri = Uri.parse(mList.get(position).getAvatar());
            mviewholder.avatar.setImageURI(avauri);
        } else {
            mviewholder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }
        mviewholder.name.setText(mList.get(position).getUsername());
        mviewholder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares as strings: the stored user id against the row's numeric id passed
                // through String.valueOf; a match opens the user's own bookrack instead.
                if(!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getId()))) {
                    // is_elite 0 opens the ordinary bookrack with an owner_id extra, 1 opens the
                    // example bookrack by id, and any other value does nothing.
                    if (mList.get(position).getIs_elite()==0) {
                        UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(mList.get(position).getId())).start();
                    } else if (mList.get(position).getIs_elite()==1) {//精英用户
                        ExampleBRActivity_.intent(mcontext).id(mList.get(position).getId()).start();
                    }
                }else {
                    MyBRActivity_.intent(mContext).start();
                }
            }
        });
        // is_following 0 gives a blue "关注" button wired to FollowTask; any other value gives a
        // gray "已关注" label with clicks disabled.
        if(mList.get(position).getIs_following()==0){
            mviewholder.follow.setText("关注");
            mviewholder.follow.setTextColor(mContext.getResources().getColor(R.color.white));
            mviewholder.follow.setBackgroundResource(R.drawable.bg_conners_bluesolid_2dp);
            mviewholder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowTask(String.valueOf(mList.get(position).getId()),position);
                }
            });
        }else {
            mviewholder.follow.setFocusable(false);
            mviewholder.follow.setClickable(false);
            mviewholder.follow.setText("已关注");
            mviewholder.follow.setTextColor(mContext.getResources().getColor(R.color.blue));
            mviewholder.follow.setBackgroundResource(R.drawable.bg_conners_graysolid_2dp);
        }

        if(mList.get(position).getIs_elite()==0){
            mviewholder.stage.setVisibility(View.GONE);
        }else {
            mviewholder.stage.setVisibility(View.VISIBLE);
        }
        // Count and label are concatenated, e.g. 12 becomes "12粉丝".
        mviewholder.fans.setText(mList.get(position).getFollower_count() +"粉丝");

    }

    /**
     * The callback dismisses the black-masked loading HUD first so a result status can replace it.
     * A null result reports a server error and non-200 codes show the server msg. Code 200 sets
     * is_following to 1 and adds one follower, e.g. 12 to 13. notifyDataSetChanged then rebinds,
     * so the row switches to the followed style.
     */
    void FollowTask(String userid,final int position) {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.FollowOther(String.valueOf(userid), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) t;
                    if (demo.getCode() == 200) {
                        mList.get(position).setIs_following(1);
                        mList.get(position).setFollower_count(mList.get(position).getFollower_count()+1);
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
     * Looks up each row's views once at inflation so binding only sets values.
     */
    class ViewHolder extends BaseViewHolder {

        SimpleDraweeView avatar;
        ImageView stage;
        TextView name;
        TextView fans;
        TextView follow;
        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.item_search_bookstore_avatar);
            stage = (ImageView) itemView.findViewById(R.id.item_search_bookstore_stage);
            name = (TextView) itemView.findViewById(R.id.item_search_bookstore_name);
            fans = (TextView)itemView.findViewById(R.id.item_search_bookstore_fans);
            follow =(TextView) itemView.findViewById(R.id.item_search_bookstore_follow);
            rl =(RelativeLayout)itemView.findViewById(R.id.item_search_bookstore_rl);

        }
    }
}
