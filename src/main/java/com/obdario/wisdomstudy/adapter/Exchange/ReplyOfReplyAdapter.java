/*
 * Binds the replies under one comment into a reusable RecyclerView row: avatar, name, formatted
 * time, content, a like button with its count, and a delete action for the signed-in user's own
 * replies. The base adapter calls setDate for each row. setDate formats the content by whether the
 * reply answers the parent directly, and attaches click handlers that send requests through JHttp.
 * Outcomes go back through the two listener interfaces given to the constructor: one for tapping a
 * row to reply, one for removing a row once the server confirms deletion. Likes change the bound
 * data entry directly, so a later rebind shows the same state.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import com.ufreedom.floatingview.effect.TranslateFloatingTransition;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReplyOfReplyActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Exchange.ReplyOfReplyBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

/**
 * 评论回复Adapter
 */

public class ReplyOfReplyAdapter extends RecyclerUniversalAdapter<ReplyOfReplyBean.DataBean> {

    private OnReplyItemClickListener onReplyItemClickListener;
    private Context mContext;
    /**
     * Id of the comment these replies belong to. Replies whose parent_id equals it show as plain
     * text; the others get a reply-to prefix.
     */
    private int patentId;

    /**
     * When null, a confirmed deletion changes nothing in the list from this adapter.
     */
    OnDeleteItemClickListener onDeleteItemClickListener;
    /**
     * @param context      上下文
     * @param mList        数据集合
     * @param layoutid     当前item的布局
     */
    public ReplyOfReplyAdapter(Context context, List<ReplyOfReplyBean.DataBean> mList, int layoutid, int patentId, OnReplyItemClickListener l, OnDeleteItemClickListener listener) {
        super(context, mList, layoutid);
        this.onReplyItemClickListener = l;
        mContext = context;
        this.patentId = patentId;
        onDeleteItemClickListener = listener;
    }

    @Override
    public void setDate(final RecycleViewHolder holder, final ReplyOfReplyBean.DataBean dataBean, final int position) {
        // The first row gets the touch background and every other row the plain background color.
        // Both branches set it, so a recycled row can't keep the wrong one.
        if (position == 0) {
            holder.getView(R.id.ll_item_reply).setBackgroundResource(R.drawable.bg_item_touch);
        } else {
            holder.getView(R.id.ll_item_reply).setBackgroundResource(R.color.bg_color);
        }
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.avatar_item_reply);
        TextView time = (TextView) holder.getView(R.id.time_tv_item_reply);
        TextView name = (TextView) holder.getView(R.id.nickname_tv_item_reply);
        TextView content = (TextView) holder.getView(R.id.content_tv_item_reply);
        final LinearLayout ly = (LinearLayout) holder.getView(R.id.reply_ly_item_review);
        final ImageView praise = (ImageView) holder.getView(R.id.praise_item_reply);
        final TextView pCount = (TextView) holder.getView(R.id.praisetime_tv_item_reply);
        TextView delete = (TextView) holder.getView(R.id.delete_tv_item_reply);


        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            Uri uri = Uri.parse(dataBean.getAvatar());
            avatar.setImageURI(uri);
        } else {
            avatar.setImageURI("res:///" + R.drawable.default_avatar);
        }
        name.setText(dataBean.getUsername());
        // The server time string is first converted by DateUtil, and TimeUtils then turns the
        // result into display text.
        time.setText(TimeUtils.checkDateWithSWithMin(DateUtil.DateTZ2Normal(dataBean.getCreated_at())));

        if (patentId == dataBean.getParent_id()){
            content.setText(dataBean.getContent());
        } else {
            // A reply to another reply reads "回复<name>：<content>". A missing at-username becomes
            // an empty string, so the text never contains "null".
            String c = "回复" + (dataBean.getAt_username() == null ? "" : dataBean.getAt_username()) + "：" + dataBean.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(c);
            ForegroundColorSpan black = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textBlack));
            ForegroundColorSpan gray = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            ForegroundColorSpan gray2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            int user2Length = 0;
            if (!TextUtils.isEmpty(dataBean.getAt_username())) {
                user2Length = dataBean.getAt_username().length();
            }
            // The offsets rely on "回复" being two characters. For example, at-username "Tom" with
            // content "hi" gives "回复Tom：hi" (8 chars): gray 0–2, black 2–5, gray 5–8, so the
            // full-width colon falls in the gray tail. With no at-username the black span is empty
            // (2–2).
            builder.setSpan(gray, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//回复
            builder.setSpan(black, 2, user2Length + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//被回复人
            builder.setSpan(gray2, user2Length + 2, c.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//回复内容
            content.setText(builder);
        }

        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplyItemClickListener != null) {
                    // Passes the row position, the author's id and name, and the reply id, so the
                    // host can start a reply addressed to this reply's author.
                    onReplyItemClickListener.itemClick(position, dataBean.getUser_id(), dataBean.getUsername(), dataBean.getId());
                }
            }
        });
        pCount.setText("" + dataBean.getPraise_count());
        // An already-liked row gets the lit icon and no listener. This also clears any listener
        // left from an earlier bind of a recycled row.
        if (dataBean.getIs_praised() == 1) {
            praise.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dianzan_on));
            praise.setOnClickListener(null);
        } else {
            praise.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dianzan));
            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The listener stays attached after a successful like. Checking the data flag
                    // here stops repeated taps from sending a second request.
                    if (dataBean.getIs_praised() == 1) {
                        return;
                    }
                    JHttp.replyPraise("" + dataBean.getId(), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean bean = (BaseBean) t;
                            // A null result ends the callback without showing any message.
                            if (bean == null) {
                                return;
                            }
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                // Only a like on the first row sets the activity's static isChange
                                // flag.
                                if (position == 0) {
                                    ReplyOfReplyActivity_.isChange = true;
                                }

                                // Builds a throwaway TextView the size of the tapped icon, holding
                                // the lit icon and " +1", and floats it from the icon with a
                                // translate transition. The cast to Activity requires the
                                // adapter's context to be an Activity.
                                TextView textView = new TextView(context);
                                textView.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                textView.setCompoundDrawables(drawable, null, null, null);
                                textView.setText(" +1");
                                FloatingElement builder = new FloatingBuilder()
                                        .anchorView(view)
                                        .targetView(textView)
                                        .floatingTransition(new TranslateFloatingTransition())
                                        .build();
                                Floating floating = new Floating((Activity) context);
                                floating.startFloating(builder);

                                // The text is set from the old count plus one before the entry is
                                // updated, so both hold the same number. For example, 4 becomes 5
                                // on screen and in the bean, and a rebind then shows 5 with the
                                // lit icon.
                                pCount.setText(String.valueOf(dataBean.getPraise_count() + 1));
                                dataBean.setPraise_count(dataBean.getPraise_count() + 1);
                                dataBean.setIs_praised(1);

                                praise.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dianzan_on));
                            }

                        }
                    });

                }
            });
        }

        // Delete shows only when the stored user id equals this reply's author id as text;
        // otherwise the view is hidden.
        if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(dataBean.getUser_id()))) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent only after the dialog's positive button is
                    // pressed.
                    BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(context);
                    deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String string) {
                            JHttp.deleteReplyOfComment("" + dataBean.getId(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean bean = (BaseBean) t;
                                    if (bean.getCode() != 200) {
                                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    } else {
                                        if (onDeleteItemClickListener != null) {
                                            // Reports the position captured at bind time; removing
                                            // the row is left to the listener.
                                            onDeleteItemClickListener.onDeleteClick(position);
                                        }
                                    }
                                }
                            });
                        }
                    }).deleteBookRS().show();
                }
            });
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    /**
     * Header and footer binding do nothing for this list.
     */
    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setFootDate(View v, int position) {

    }

    /**
     * Implemented by the host to start a reply to the tapped reply, using the author and reply ids
     * passed in.
     */
    public interface OnReplyItemClickListener {
        void itemClick(int position, int userId, String userName, int repolyId);
    }

    public interface OnDeleteItemClickListener {
        void onDeleteClick(int position);
    }
}
