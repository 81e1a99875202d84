/*
 * Renders the replies under one comment through RecyclerUniversalAdapter, which calls setDate for
 * each row with its holder and bean. A reply whose parent_id equals patentId shows plain content.
 * Any other reply is prefixed with "回复", the name it answers and a colon, colored by spans. A
 * successful praise updates the bean in place and sets dataChange to 1, which the host reads
 * through getDataChange. A successful delete reports the row position to
 * OnDeleteItemClickListener. mSVProgressHUD and context are inherited from
 * RecyclerUniversalAdapter, and the praise animation needs mContext to be an Activity.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Exchange.ReplyOfReplyBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class EssayReplyOfReplyAdapter extends RecyclerUniversalAdapter<ReplyOfReplyBean.DataBean> {

    private OnReplyItemClickListener onReplyItemClickListener;
    /**
     * Holds the id of the reply being viewed. Rows whose parent_id equals it are treated as direct
     * replies and shown without the "回复" prefix.
     */
    private int patentId;
    OnDeleteItemClickListener onDeleteItemClickListener;
    /**
     * Starts at 0 and becomes 1 after any successful praise. Nothing in this class resets it.
     */
    int dataChange=0;
    private Context mContext;

    public EssayReplyOfReplyAdapter(Context context, List<ReplyOfReplyBean.DataBean> mList, int layoutId, int patentId, OnReplyItemClickListener onReplyItemClickListener, OnDeleteItemClickListener onDeleteItemClickListener) {
        super(context, mList, layoutId);
        this.onReplyItemClickListener = onReplyItemClickListener;
        mContext = context;
        this.patentId = patentId;
        this.onDeleteItemClickListener = onDeleteItemClickListener;

    }

    @Override
    public void setDate(RecycleViewHolder holder, final ReplyOfReplyBean.DataBean dataBean, final int position) {
        // Only the first row gets the bg_item_touch background. Both branches set a background so
        // a recycled holder never keeps the first row's look.
        if (position == 0) {
            holder.getView(R.id.ll_item_reply).setBackgroundResource(R.drawable.bg_item_touch);
        } else {
            holder.getView(R.id.ll_item_reply).setBackgroundResource(R.color.bg_color);
        }
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.avatar_item_reply);
        TextView time = (TextView) holder.getView(R.id.time_tv_item_reply);
        TextView name = (TextView) holder.getView(R.id.nickname_tv_item_reply);
        TextView content = (TextView) holder.getView(R.id.content_tv_item_reply);
        LinearLayout ly = (LinearLayout) holder.getView(R.id.reply_ly_item_review);
        final ImageView praise = (ImageView) holder.getView(R.id.praise_item_reply);
        final TextView pCount = (TextView) holder.getView(R.id.praisetime_tv_item_reply);
        final TextView delete = (TextView) holder.getView(R.id.delete_tv_item_reply);

        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            Uri uri = Uri.parse(dataBean.getAvatar());
            avatar.setImageURI(uri);
        } else {
            avatar.setImageURI("res:///" + R.drawable.default_avatar);
        }
        name.setText(dataBean.getUsername());
        time.setText(TimeUtils.checkDateWithSWithMin(DateUtil.DateTZ2Normal(dataBean.getCreated_at())));
        // Direct replies to patentId show their content as-is. Deeper replies name the user they
        // answer.
        if (patentId == dataBean.getParent_id()) {
            content.setText(dataBean.getContent());
        } else {
            // For example, at_username "abc" and content "hi" give "回复abc：hi", eight characters
            // long. The spans below then color 0–2 gray, 2–5 black for the name, and 5–8 gray for
            // the colon and content.
            String text = "回复" + (dataBean.getAt_username() == null ? "" : dataBean.getAt_username()) + "：" + dataBean.getContent();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textBlack));
            ForegroundColorSpan graySpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            ForegroundColorSpan graySpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            // A null at_username gives len 0 and no name text, so the black span is empty.
            int len = dataBean.getAt_username() == null ? 0 : dataBean.getAt_username().length();
            // The two-character prefix is why the name span starts at offset 2 and the last gray
            // span starts at len + 2.
            spannableStringBuilder.setSpan(graySpan, 0, 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(blackSpan, 2, len + 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(graySpan2, len + 2, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spannableStringBuilder);
        }
        // A tap reports the reply's own position, author and id, and only when a listener was
        // supplied.
        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplyItemClickListener != null) {
                    onReplyItemClickListener.itemClick(position, dataBean.getUser_id(), dataBean.getUsername(), dataBean.getId());

                }
            }
        });
        //点赞和删除的对应布局
        pCount.setText("" + dataBean.getPraise_count());
        // An is_praised of 1 shows the filled icon and clears the listener, so a recycled row
        // cannot carry over another reply's praise handler.
        if (dataBean.getIs_praised() == 1) {
            praise.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dianzan_on));
            praise.setOnClickListener(null);

        } else {
            praise.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dianzan));
            //点赞作业书评
            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The reply id goes through the same PraiseEssayReview call used for top-level
                    // comments.
                    SelfUseHttp.PraiseEssayReview("" + dataBean.getId(), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean bean = (BaseBean) t;
                            // On a non-200 code only the server message is shown, and the row
                            // stays unpraised.
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                dataChange=1;
                                final TextView textView = new TextView(mContext);
                                // The "+1" view copies the tapped button's measured size and
                                // floats up from it. Floating needs an Activity, so a non-Activity
                                // mContext throws ClassCastException.
                                textView.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
                                Drawable praisedIcon = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                praisedIcon.setBounds(0, 0, praisedIcon.getMinimumWidth(), praisedIcon.getMinimumHeight());
                                textView.setCompoundDrawables(praisedIcon, null, null, null);

                                textView.setText(" +1");
                                FloatingElement element = new FloatingBuilder()
                                        .anchorView(view)
                                        .targetView(textView)
                                        .floatingTransition(new TranslateFloatingTransition())
                                        .build();
                                Floating floating = new Floating((Activity) mContext);
                                floating.startFloating(element);

                                // The label takes the old count plus one before the bean is
                                // written. For example, 2 becomes 3, and with is_praised set to 1
                                // the next bind shows the filled icon and no listener.
                                pCount.setText(String.valueOf(dataBean.getPraise_count() + 1));
                                dataBean.setPraise_count(dataBean.getPraise_count() + 1);
                                dataBean.setIs_praised(1);
                                praise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_dianzan_on));
                            }
                        }
                    });
                }
            });

        }

        // Delete is shown only for replies whose user_id, as a String, matches the logged-in user
        // id. Hiding it otherwise resets recycled rows.
        if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(dataBean.getUser_id()))) {
            delete.setVisibility(View.VISIBLE);
            //删除作业书评
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent only from the dialog's positive button.
                    BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(mContext);
                    deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String string) {
                            //删除书评
                            SelfUseHttp.DeleteEssayReview("" + dataBean.getId(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean bean = (BaseBean) t;
                                    if (bean.getCode() != 200) {
                                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    } else {
                                        if (onDeleteItemClickListener != null) {
                                            // Only the bind-time position is reported after a 200
                                            // response. The host must remove the item from the
                                            // list itself.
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
     * No header or footer content is bound by this adapter.
     */
    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setFootDate(View v, int position) {

    }

    /**
     * Returns 0 until a praise succeeds during this adapter's life, then 1, letting the host
     * decide whether to refresh counts elsewhere.
     */
    public int getDataChange() {
        return dataChange;
    }
    public interface OnReplyItemClickListener {
        /**
         * Gives the tapped row's position plus the reply author's id, name and the reply id.
         */
        void itemClick(int position, int user_id, String nickname, int id);
    }

    public interface OnDeleteItemClickListener {
        /**
         * Receives the row position captured when the row was bound.
         */
        void onDeleteClick(int position);

    }
}
