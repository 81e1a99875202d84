/*
 * Binds each row of another user's fans-or-follows list: avatar, name, follower and book counts, a
 * horizontal strip of tags, and a follow button whose look comes from the row's is_following flag.
 * Tapping the avatar opens that user's bookrack screen. Tapping the follow area of a user not yet
 * followed stores that user's id in to_user_id and calls FollowTask. FollowTask and DisFollowTask
 * take their target from to_user_id rather than from the bean, so a click handler must set it
 * first; on code 200 they change the bean's flag and redraw the list. showCancelDialog builds one
 * confirm dialog lazily and sends its confirm tap to DisFollowTask.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.OtherFansAndFollowsBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherFansAndFollowsAdapter extends RecyclerUniversalAdapter<OtherFansAndFollowsBean.DataBean> {

    /**
     * Set to true after a follow succeeds in FollowTask; nothing in this class sets it back to
     * false.
     */
    boolean ischanged = false;
    private Context mContext;
    /**
     * User id of the row last clicked; written by the click handlers in setDate and read as the
     * request target by FollowTask and DisFollowTask.
     */
    private String to_user_id;

    /**
     * Built on the first showCancelDialog call and reused by every later call.
     */
    Dialog cancleDialog;
    private OtherFansAndFollowsBean.DataBean cancleBean;

    /**
     * One list shared by all binds: cleared and refilled with the current row's tags before it is
     * given to a new tags adapter.
     */
    List<String> tagList = new ArrayList<>();
    FansAndFollowsTagsAdapter adapter;
    public OtherFansAndFollowsAdapter(Context context, List<OtherFansAndFollowsBean.DataBean> list, int layoutid) {
        super(context, list, layoutid);
        this.mContext = context;

    }

    @Override
    public void setDate(RecycleViewHolder holder, final OtherFansAndFollowsBean.DataBean dataBean, int position) {
        SimpleDraweeView avatar = holder.getView(R.id.avatar_fansandfollows_other_item);
        String headString;
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            Uri avauri = Uri.parse(dataBean.getAvatar());
            avatar.setImageURI(avauri);
            headString = dataBean.getAvatar();
        } else {
            avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
            headString = "res:///" + R.drawable.default_head;
        }

        FrescoUtils.load(Uri.parse(headString), avatar, null, 50, 50, null);


        holder.setText(R.id.name_fansandfollows_other_item, dataBean.getUsername());


        ImageView statusImg = holder.getView(R.id.status_img_fansandfollows_other_item);
        TextView status = holder.getView(R.id.status_fansandfollows_other_item);

        // Counts get a Chinese suffix, so a follower count of 12 shows as 12人关注 and a book count
        // of 3 shows as 3本藏书.
        holder.setText(R.id.item_otherfansandfollows_fans_num,dataBean.getFollower_count()+"人关注");
        holder.setText(R.id.item_otherfansandfollows_collect_num,dataBean.getBook_count()+"本藏书");

        RecyclerView tablist = (RecyclerView) holder.getView(R.id.tags_fans_item);
        // Each bind gives the tag list its own horizontal layout manager and a new tags adapter.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tablist.setLayoutManager(linearLayoutManager);
        tagList.clear();
        tagList.addAll(dataBean.getTags());
        adapter = new FansAndFollowsTagsAdapter(mContext);
        adapter.setList(tagList);
        tablist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        LinearLayout status_ll = holder.getView(R.id.status_img_fans_ll);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                to_user_id = String.valueOf(dataBean.getUser_id());

                UserBRActivity_.intent(mContext).extra("owner_id",String.valueOf(dataBean.getUser_id())).start();

            }
        });
        // Only a user not yet followed (is_following 0) triggers a follow request; for any other
        // value the tap does nothing here.
        status_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_user_id = String.valueOf(dataBean.getUser_id());
                if (dataBean.getIs_following() == 0) {
                    FollowTask(dataBean);
                }
            }
        });
        // A value of 0 shows the add-follow icon with gray padded text; any other value shows the
        // followed icon with orange text.
        if (dataBean.getIs_following() == 0) {
            statusImg.setImageResource(R.drawable.jiaguanzhu);
            status.setText("  加关注  ");
            status.setTextColor(mContext.getResources().getColor(R.color.gray_9a));
        } else {
            statusImg.setImageResource(R.drawable.yihuguanzhu);
            status.setText("  已关注  ");
            status.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    @Override
    public void setHeadDate(View v, int position) {
    }

    @Override
    public void setFootDate(View v, int position) {
    }

    /**
     * Sends an unfollow request for to_user_id behind a black-masked loading HUD. A null result
     * shows a server-error message. Code 200 sets the bean's flag to 0 and redraws, so setDate
     * then shows the add-follow state. Any other code shows the server's msg.
     */
    void DisFollowTask(final OtherFansAndFollowsBean.DataBean bean) {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.DisFollowOther(to_user_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) t;
                    if (demo.getCode() == 200) {
                        bean.setIs_following(0);
                        notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }

        });
    }

    /**
     * Sends a follow request for to_user_id behind a black-masked loading HUD. A null result shows
     * a server-error message. Code 200 sets the bean's flag to 1, redraws the list and sets
     * ischanged. Any other code shows the server's msg.
     */
    void FollowTask(final OtherFansAndFollowsBean.DataBean bean) {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.FollowOther(to_user_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) t;
                    if (demo.getCode() == 200) {
                        notifyDataSetChanged();
                        bean.setIs_following(1);
                        ischanged = true;
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }

        });
    }

    /**
     * Shows a full-screen confirm dialog asking whether to unfollow. Confirm runs DisFollowTask
     * and closes the dialog; cancel or a tap outside only closes it.
     */
    void showCancelDialog(final OtherFansAndFollowsBean.DataBean databean) {
        if (cancleDialog == null) {
            cancleDialog = new Dialog(mContext, R.style.dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sure_cancle,
                    null);
            cancleDialog.setCanceledOnTouchOutside(true);
            cancleDialog.setContentView(view);

            final TextView msgTextView = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            msgTextView.setText("是否取消关注");
            final Window win = cancleDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads cancleBean at tap time, so the reused dialog acts on the bean from the
                    // latest showCancelDialog call.
                    DisFollowTask(cancleBean);
                    cancleDialog.dismiss();
                }
            });

            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    cancleDialog.dismiss();
                }
            });
        }

        // Assigned outside the creation block so that each call retargets the dialog, including
        // when it was already built.
        cancleBean = databean;
        cancleDialog.show();
    }
}
