/*
 * Binds the list of users the current user follows, where each row shows avatar, name, counts,
 * tags and a follow-status button. Tapping the avatar opens UserBRActivity_ for that user. Tapping
 * the status area stores the user's id in to_user_id and opens a confirmation dialog that is built
 * once and then reused. Confirming calls DisFollowTask, which sends the unfollow request for
 * to_user_id and, on success, removes that user from mList, sets ischanged and refreshes. The
 * dialog's listeners read cancelPosition and to_user_id at click time, so both must be set before
 * the dialog is shown.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class FollowAdapter extends RecyclerUniversalAdapter<FansBean.DataBean> {
    /**
     * Replaced on each bind by a new tags adapter for the row being bound.
     */
    FansAndFollowsTagsAdapter adapter;
    /**
     * Holds the same list object passed to the constructor, so removals made by DisFollowTask act
     * on the caller's list.
     */
    List<FansBean.DataBean> mList = new ArrayList<>();
    /**
     * Created lazily on the first showCancelDialog call and kept for the adapter's life.
     */
    Dialog cancleDialog;
    // 对话框复用，记录本次要取消关注的位置
    private int cancelPosition;
    List<String> tagList = new ArrayList<>();
    /**
     * Set after a successful unfollow and not cleared in this class. Callers read it through
     * getIsChanged to learn that the list changed.
     */
    boolean ischanged = false;
    /**
     * Written by the status click handler before the dialog opens, and read by DisFollowTask when
     * the request is sent.
     */
    private String to_user_id;
    private Context mContext;

    public FollowAdapter(Context context, List<FansBean.DataBean> mList, int layoutId) {
        super(context, mList, layoutId);
        this.mContext = context;
        this.mList = mList;

    }

    @Override
    public void setDate(RecycleViewHolder holder, final FansBean.DataBean dataBean, final int position) {
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.avatar_follows_item);
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            Uri avauri = Uri.parse(dataBean.getAvatar());
            avatar.setImageURI(avauri);
        } else {
            avatar.setImageURI(Uri.parse("res:///" + R.drawable.bookcover512));
        }
        holder.setText(R.id.name_follows_item, dataBean.getUsername());
        ImageView statusImg = (ImageView) holder.getView(R.id.status_img_follows_item);
        TextView status = (TextView) holder.getView(R.id.status_follows_item);
        holder.setText(R.id.item_follow_fans_num, dataBean.getFollower_count() + "人关注");
        holder.setText(R.id.item_follow_collect_num, dataBean.getBook_count() + "本藏书");

        RecyclerView tablist = (RecyclerView) holder.getView(R.id.tags_fans_item);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);

        tablist.setLayoutManager(linearLayoutManager);
        // Shared tag list: each bind clears it and refills it with this row's tags before a new
        // tags adapter receives it.
        tagList.clear();
        tagList.addAll(dataBean.getTags());
        adapter = new FansAndFollowsTagsAdapter(mContext);
        adapter.setList(tagList);
        tablist.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        LinearLayout status_ll = (LinearLayout) holder.getView(R.id.status_img_follows_ll);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The position is the one this row had when it was bound, and it is passed on to
                // be stored in cancelPosition.
                showCancelDialog(position);
            }
        });
        // A value of 0 shows the plain followed state in gray. Any other value shows the
        // mutual-follow state in orange.
        if (dataBean.getEach_other_follow() == 0) {
            statusImg.setImageResource(R.drawable.jiaguanzhu);
            status.setText("  已关注  ");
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
     * On a non-null result with code 200, removes the user that was at the position captured when
     * the dialog opened, sets ischanged, and redraws the whole list.
     */
    void DisFollowTask(final int position) {
        // The entry is looked up from the position before the request goes out, so the later
        // removal targets this exact object.
        final FansBean.DataBean bean = mList.get(position);
        SelfUseHttp.DisFollowOther(to_user_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result or a code other than 200 leaves the list untouched.
                if (t != null) {
                    BaseBean demo = (BaseBean) t;
                    if (demo.getCode() == 200) {
                        Log.e("lxy", "position-" + position);
                        // Removes the user itself, so earlier removals that shift indexes do not
                        // matter when the reply arrives.
                        mList.remove(bean);
                        ischanged = true;
                        notifyDataSetChanged();
                        Log.e("lxy", "mlist.siz=" + mList.size());

                    }
                }
            }
        });
    }

    public boolean getIsChanged() {
        return ischanged;
    }

    /**
     * Sends a follow request for to_user_id and, on code 200, marks the entry as mutual without
     * refreshing the view.
     */
    void FollowTask(final FansBean.DataBean bean) {
        SelfUseHttp.FollowOther(to_user_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    BaseBean demo = (BaseBean) t;
                    if (demo.getCode() == 200) {
                        bean.setEach_other_follow(1);
                    }
                }
            }
        });
    }

    void showCancelDialog(final int position) {
        // Stored in a field because the confirm listener below is created only on the first call;
        // a captured parameter would keep the first row's position. For example, if the dialog was
        // first opened for row 2 and later for row 5, confirming the second time unfollows row 5.
        cancelPosition = position;
        if (cancleDialog == null) {
            cancleDialog = new Dialog(mContext, R.style.dialognew);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sure_cancle, null);
            // Touching outside closes the dialog without unfollowing.
            cancleDialog.setCanceledOnTouchOutside(true);

            cancleDialog.setContentView(view);

            TextView title = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            title.setText("是否取消关注");

            //获取对话框所在的窗体
            Window win = cancleDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // The dialog window is stretched to fill the screen in both directions.
            lp.width =
                    WindowManager.LayoutParams.FILL_PARENT;
            lp.height =
                    WindowManager.LayoutParams.FILL_PARENT;

            //设置生效
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent before the dialog closes, and the list changes only when
                    // a successful reply arrives.
                    DisFollowTask(cancelPosition);
                    cancleDialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling only hides the dialog; cancelPosition keeps its value until the
                    // next showCancelDialog call overwrites it.
                    cancleDialog.dismiss();
                }
            });
        }
        // Each call shows the same dialog instance, whether it was built just now or on an earlier
        // call.
        cancleDialog.show();

    }
}
