/*
 * Binds each reply-to-a-reply record into a recycler row, showing the avatar, nickname, formatted
 * creation time and content. When the item's parent id differs from the id given to the
 * constructor, the content gets a colored "回复<name>：" prefix. Row taps and confirmed deletions go
 * to the two listeners passed to the constructor. A deletion first shows a confirmation dialog,
 * then sends a delete request, and only a response code of 200 fires the delete callback. Header
 * and footer binding do nothing.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.CommentReplyOfReplyBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class ReplyOfReplyBSAdapter extends RecyclerUniversalAdapter<CommentReplyOfReplyBean.DataBean> {
    private Context mContext;
    private OnReplyItemClickListener onReplyItemClickListener;
    OnDeleteItemClickListener onDeleteItemClickListener;
    /**
     * Compared with each item's parent id in setDate: equal means a direct reply, shown as plain
     * text.
     */
    private int patentId;//判断如果Parent_id和patentId不相等，那么就是回复另一个用户

    public ReplyOfReplyBSAdapter(Context context, List<CommentReplyOfReplyBean.DataBean> mList, int layoutid, int patentId, OnReplyItemClickListener l, OnDeleteItemClickListener listener) {
        super(context, mList, layoutid);
        this.onReplyItemClickListener = l;
        this.mContext = context;
        this.patentId = patentId;
        this.onDeleteItemClickListener = listener;
    }

    @Override
    public void setDate(RecycleViewHolder holder, final CommentReplyOfReplyBean.DataBean dataBean, final int position) {
        // 方法中做数据设置
        if (position == 0) {
            // The first row gets a different background resource from all later rows.
            holder.getView(R.id.ll_item_reply).setBackgroundResource(R.drawable.bg_item_touch);
        } else {
            holder.getView(R.id.ll_item_reply).setBackgroundResource(R.color.bg_color);
        }
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.avatar_item_reply);
        TextView time = (TextView) holder.getView(R.id.time_tv_item_reply);
        TextView name = (TextView) holder.getView(R.id.nickname_tv_item_reply);
        TextView content = (TextView) holder.getView(R.id.content_tv_item_reply);
        LinearLayout replyLayout = (LinearLayout) holder.getView(R.id.reply_ly_item_review);
        ImageView praise = (ImageView) holder.getView(R.id.praise_item_reply);
        TextView praiseTime = (TextView) holder.getView(R.id.praisetime_tv_item_reply);
        final TextView delete = (TextView) holder.getView(R.id.delete_tv_item_reply);
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            Uri uri = Uri.parse(dataBean.getAvatar());
            avatar.setImageURI(uri);
        } else {
            avatar.setImageURI("res:///" + R.drawable.default_avatar);
        }
        name.setText(dataBean.getUsername());
        time.setText(TimeUtils.checkDateWithSWithMin(DateUtil.DateTZ2Normal(dataBean.getCreated_at())));
        if (patentId == dataBean.getParent_id()) {
            content.setText(dataBean.getContent());
        } else {
            // A null at-username becomes an empty string, so the text reads "回复：" followed by the
            // content.
            String replyText = "回复" + (dataBean.getAt_username() == null ? "" : dataBean.getAt_username()) + "：" + dataBean.getContent();
            SpannableStringBuilder wordtoSpan = new SpannableStringBuilder(replyText);
            // color
            ForegroundColorSpan senderColor = new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.textBlack));
            ForegroundColorSpan commentColor = new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.textGray));
            ForegroundColorSpan replyColor = new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.textGray));
            // Span offsets assume the two-character prefix. For at-username "Li" and content "ok",
            // replyText "回复Li：ok" has length 7. Indices 0-2 are gray, 2-4 black and 4-7 gray,
            // including the full-width colon. With an empty name the black span covers 2-2 and is
            // empty.
            int user2Length = 0;
            if (!TextUtils.isEmpty(dataBean.getAt_username())) {
                user2Length = dataBean.getAt_username().length();
            }
            wordtoSpan.setSpan(commentColor, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan
                    .setSpan(senderColor, 2, user2Length + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            wordtoSpan
                    .setSpan(replyColor, user2Length + 2, replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(wordtoSpan);
        }

        replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplyItemClickListener != null) {
                    // The item's own id is passed as may_floor_id, along with its author's id and
                    // name.
                    onReplyItemClickListener.itemClick(position, dataBean.getUser_id(), dataBean.getUsername(), dataBean.getId());
                }
            }
        });
        //删除
        if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(dataBean.getUser_id()) + "")) {
            // Reached only when the user id stored in preferences equals this item's user_id as
            // text, so the delete button appears on the current user's own replies.
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(context);
                    deleteDialog.setPositiveButton(new  BookRackAlertDialog.Builder.PositiveOnClickListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String input) {
                            // The reply is deleted by its id as a string, and the response is
                            // parsed as BaseBean.
                            BookRackHttp.deleteReply(dataBean.getId() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T result) {
                                    BaseBean bean = (BaseBean) result;
                                    // A code other than 200 shows the server's message in the
                                    // progress HUD, and the list is left unchanged.
                                    if (bean.getCode() != 200) {//删除失败
                                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    } else {
                                        if (onDeleteItemClickListener != null) {
                                            // The position captured at bind time is reported, and
                                            // the listener's owner is expected to remove that row.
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
            // Because rows are recycled, hiding the button here also clears visibility left over
            // from a previously bound item.
            delete.setVisibility(View.GONE);
        }

    }

    /**
     * Header rows need no data binding in this adapter.
     */
    @Override
    public void setHeadDate(View v, int position) {

    }

    /**
     * Footer rows need no data binding in this adapter.
     */
    @Override
    public void setFootDate(View v, int position) {

    }

    /**
     * Called when a reply row is tapped, with the row position and the tapped reply's author id,
     * name and reply id.
     */
    public interface OnReplyItemClickListener {
        void itemClick(int position, int user_id, String username, int may_floor_id);
    }

    /**
     * Called only after the server confirms a deletion with code 200, with the position of the
     * deleted row.
     */
    public interface OnDeleteItemClickListener {
        void onDeleteClick(int position);
    }

}
