/*
 * Binds one essay comment per row: avatar, name, time, content, a nested list of replies, a praise
 * button, and a delete button that appears only on the viewer's own comments. Taps on the content,
 * the row container and the nested replies all go to OnItemClickListener with the row position and
 * AdapterType. Taps on the reply-count label go to OnReplyClickListener. Praise and delete call
 * SelfUseHttp. A successful praise updates the bean and the row in place. A successful delete only
 * notifies OnDeleteItemClickListener and leaves removing the row to the host. The praise animation
 * casts mContext to Activity, so the adapter must be built with an Activity context.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import com.ufreedom.floatingview.effect.TranslateFloatingTransition;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Home.EssayDetailBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.view.ListviewForScrollview;

public class EssayDetailHotAdapter extends BaseRecyclerViewAdapter<EssayDetailBean.DataBean.CommentBean> {

    private OnItemClickListener onItemClickListener;
    private OnReplyClickListener onReplyClickListener;
    private OnDeleteItemClickListener onDeleteItemClickListener;

    private LayoutInflater mInflater;
    /**
     * Passed back unchanged in every itemClick and onDeleteClick call, so a listener shared by
     * several adapters can tell which list raised the event.
     */
    int AdapterType;
    int essayId;
    /**
     * Shows the server's msg when a praise or delete request returns a code other than 200.
     */
    private SVProgressHUD mSVProgressHUD;
    private int commentId;

    /**
     * Argument order matters because three int parameters sit among the listeners: commentId comes
     * second, AdapterType fifth and essayId sixth.
     */
    public EssayDetailHotAdapter(Context context, int commentId, OnItemClickListener onItemClickListener, OnDeleteItemClickListener onDeleteItemClickListener, int AdapterType, int essayId, OnReplyClickListener onReplyClickListener) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mSVProgressHUD = new SVProgressHUD(context);
        this.onDeleteItemClickListener = onDeleteItemClickListener;
        this.commentId = commentId;
        this.onItemClickListener = onItemClickListener;
        this.AdapterType = AdapterType;
        this.essayId = essayId;
        this.onReplyClickListener = onReplyClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // The parent is passed so the root's layout params are resolved, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_essaydetailhot, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        final ViewHolder holder = (ViewHolder) viewHolder;
        Log.d("lxy", "setDate");
        final EssayDetailBean.DataBean.CommentBean repliesBean = mList.get(position);
        //显示头像
        if (mList.size() == 0) {
            holder.avatar.setVisibility(View.GONE);
        } else {
            holder.avatar.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(repliesBean.getAvatar())) {
                Uri uri = Uri.parse(repliesBean.getAvatar());
                holder.avatar.setImageURI(uri);
            } else {
                holder.avatar.setImageURI("res:///" + R.drawable.default_avatar);
            }
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored user id is a String, so the bean's int user_id is converted
                    // before comparing. Your own avatar opens MyBRActivity_, and anyone else's
                    // opens UserBRActivity_ with their id as the owner_id extra.
                    if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(repliesBean.getUser_id()))) {
                        UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(repliesBean.getUser_id())).start();

                    } else {
                        MyBRActivity_.intent(mContext).start();
                    }
                }
            });
            //显示用户名
            holder.nickname.setText(repliesBean.getUsername());

            //发表时间
            Log.e("lxy", "time2====" + repliesBean.getCreated_at());
            holder.time.setText(TimeUtils.checkDateWithSWithMin(DateUtil.DateTZ2Normal(repliesBean.getCreated_at())));

            //显示内容
            holder.content.setText(repliesBean.getContent());
            //回复内容
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A content tap reports the comment's own author and id, the same values the
                    // detail_ll listener reports.
                    onItemClickListener.itemClick(position, repliesBean.getUser_id(), repliesBean.getUsername(), repliesBean.getId(), AdapterType);
                }
            });
        }

        // Listeners are set again on every bind because holders are recycled, and each closure
        // captures this bind's position and bean.
        holder.detail_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position, repliesBean.getUser_id(), repliesBean.getUsername(), repliesBean.getId(), AdapterType);
            }
        });
        holder.replyC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment id is passed twice, once as id and once as reviewid, alongside its
                // reply_count.
                onReplyClickListener.onreply(repliesBean, repliesBean.getId(), repliesBean.getReply_count(), repliesBean.getId());

            }
        });
        holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                // A nested reply tap reports the outer comment's row position but the inner
                // reply's user id, name and id, so the host can address that reply under this row.
                EssayDetailBean.DataBean.CommentBean.ReplyBeanX bean = repliesBean.getReply().get(mPosition);
                onItemClickListener.itemClick(position, bean.getUser_id(), bean.getUsername(), bean.getId(), AdapterType);
            }
        });
        //回复列表
        if (repliesBean.getReply() != null && repliesBean.getReply().size() > 0) {
            holder.replyLy.setVisibility(View.VISIBLE);
            EssayReplyOfReviewAdapter adapter = new EssayReplyOfReviewAdapter(mContext, repliesBean.getId());
            adapter.setdata(repliesBean.getReply());
            holder.listview.setAdapter(adapter);
            // The total label appears only above three replies. For example, reply_count 5 shows
            // "共5条回复>", while a count of 3 or less hides it.
            if (repliesBean.getReply_count() > 3) {
                holder.replyC.setText("共" + repliesBean.getReply_count() + "条回复>");
                holder.replyC.setVisibility(View.VISIBLE);
            } else {
                holder.replyC.setVisibility(View.GONE);
            }
        } else {
            holder.replyLy.setVisibility(View.GONE);
        }
        /**
         * 点赞和删除
         */
        holder.pCount.setText("" + repliesBean.getPraise_count());
        // An is_praised of 1 means already praised: the filled icon is shown and the click
        // listener is cleared, so a recycled holder cannot keep a previous row's praise handler.
        if (repliesBean.getIs_praised() == 1) {
            holder.praise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_dianzan_on));
            holder.praise.setOnClickListener(null);

        } else {
            holder.praise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_dianzan));
            //点赞作业书评
            holder.praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The comment id is sent to the server as a String.
                    SelfUseHttp.PraiseEssayReview("" + repliesBean.getId(), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean bean = (BaseBean) t;
                            // On any non-200 code only the message is shown, and the bean and icon
                            // stay unpraised, so the user can tap again.
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                // The floating "+1" view takes the tapped button's measured size
                                // and drifts from it via TranslateFloatingTransition. Floating
                                // needs an Activity, so a non-Activity mContext throws
                                // ClassCastException here.
                                final TextView textView = new TextView(mContext);
                                textView.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
                                Drawable praisedIcon=mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                praisedIcon.setBounds(0, 0, praisedIcon.getMinimumWidth(), praisedIcon.getMinimumHeight());
                                textView.setCompoundDrawables(praisedIcon,null,null,null);

                                textView.setText(" +1");
                                FloatingElement element = new FloatingBuilder()
                                        .anchorView(view)
                                        .targetView(textView)
                                        .floatingTransition(new TranslateFloatingTransition())
                                        .build();
                                Floating floating = new Floating((Activity) mContext);
                                floating.startFloating(element);

                                // The label uses the old count plus one before the bean is
                                // written. For example, praise_count 4 displays 5 and then the
                                // bean stores 5 with is_praised 1, so later binds show the filled
                                // icon with no listener.
                                holder.pCount.setText(String.valueOf(repliesBean.getPraise_count() + 1));
                                repliesBean.setPraise_count(repliesBean.getPraise_count() + 1);
                                repliesBean.setIs_praised(1);
                                holder.praise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_dianzan_on));
                            }
                        }
                    });


                }
            });

        }

        // Delete appears only when the comment's user_id matches the logged-in user id. Otherwise
        // it is hidden, which also resets recycled holders.
        if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(repliesBean.getUser_id()))) {
            holder.delete.setVisibility(View.VISIBLE);
            //删除作业书评
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent only from the dialog's positive button, so
                    // opening the dialog and cancelling changes nothing.
                    BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(mContext);
                    deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String string) {
                            //删除书评
                            SelfUseHttp.DeleteEssayReview("" + repliesBean.getId(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean bean = (BaseBean) t;
                                    if (bean.getCode() != 200) {
                                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    } else {

                                        if (onDeleteItemClickListener != null) {
                                            // The position captured at bind time is reported only
                                            // on a 200 response. The adapter does not touch mList,
                                            // so the host must remove the item and refresh.
                                            onDeleteItemClickListener.onDeleteClick(AdapterType, position);
                                        }
                                    }
                                }
                            });

                        }
                    }).deleteBookRS().show();
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's child views once per inflated layout so each bind reuses them.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        LinearLayout detail_ll;
        ImageView praise;
        LinearLayout replyLy;
        TextView content, nickname, time, delete, pCount;
        ListviewForScrollview listview;
        TextView replyC;


        public ViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.item_exchange_detail_avatar);
            content = (TextView) view.findViewById(R.id.item_exchange_detail_review_tv);
            detail_ll = (LinearLayout) view.findViewById(R.id.item_exchange_detail_ll);
            replyLy = (LinearLayout) view.findViewById(R.id.reply_ly_item_review);
            listview = (ListviewForScrollview) view.findViewById(R.id.review_comment_recycleview);
            replyC = (TextView) view.findViewById(R.id.reply_account_item_review);
            praise = (ImageView) view.findViewById(R.id.praisebtn_item_exchange);
            pCount = (TextView) view.findViewById(R.id.praisetime_tv_item_exchange);
            delete = (TextView) view.findViewById(R.id.delete_tv_item_exchange);
            nickname = (TextView) view.findViewById(R.id.item_exchange_detail_nickname_tv);
            time = (TextView) view.findViewById(R.id.item_exchange_detail_time_tv);
        }
    }

    public interface OnItemClickListener {
        /**
         * The position is always the outer row's index. user_id, nickname and id belong to either
         * the comment or a nested reply, depending on what was tapped.
         */
        void itemClick(int position, int user_id, String nickname, int id, int AdapterType);
    }
    public interface OnDeleteItemClickListener {
        void onDeleteClick(int AdapterType, int position);
    }
    public interface OnReplyClickListener {
        /**
         * Receives the comment bean, its id, its reply_count, and its id again as reviewid.
         */
        void onreply(EssayDetailBean.DataBean.CommentBean data, int id, int replayCount, int reviewid);
    }
}
