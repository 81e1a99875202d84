/*
 * Binds a review-detail list made of two parts: a header that shows the review itself, and one row
 * per reply with that reply's nested sub-replies. The header shows the author, the text, any
 * attached images, an optional book card, praise and reply counts, and a delete action for the
 * owner. setHeadBean must supply the review data before the header binds; while it is null,
 * setHeadDate draws nothing. Row and header taps go out through the listener interfaces given to
 * the constructor. Praise and delete requests go straight to the HTTP helpers, and any server code
 * other than 200 is shown through the shared progress HUD.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReplyOfReplyActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.Exchange.ReplyOfReviewAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.CommentPraiseAndReplyBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.ListviewForScrollview;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForFour;
import com.obdario.wisdomstudy.view.WeiBoContentTextUtil;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.io.Serializable;
import java.util.List;

public class ReviewDetailAdapter extends RecyclerUniversalAdapter<CommentPraiseAndReplyBean.DataBean.RepliesBean> {

    private OnItemClickListener onItemClickListener;
    private OnCommentClickListener onCommentClickListener;
    private OnPraiseClickListener onPraiseClickListener;
    /**
     * Created once from the constructor's context and shared by every request callback below to
     * show the server's message when the response code is not 200.
     */
    SVProgressHUD mSVProgressHUD;
    /**
     * Review shown in the header. A successful praise updates its praise count and is_praised flag
     * in place, so a later rebind of the header shows the praised state.
     */
    private CommentPraiseAndReplyBean.DataBean headInfoBean;
    /**
     * Id of the review itself, not of any reply. It is sent with the praise and header-delete
     * requests and passed on to the reply-of-reply screen.
     */
    private int commentId;
    OnDeleteItemClickListener onDeleteItemClickListener;
    /**
     * The item, comment and praise listeners are called without null checks, so they must be
     * non-null; only the delete listener is checked before use.
     */
    public ReviewDetailAdapter(Context context, List<CommentPraiseAndReplyBean.DataBean.RepliesBean> mlist, int layoutid,
                               OnItemClickListener onItemClickListener, int commentId, OnDeleteItemClickListener onDeleteItemClickListener,OnCommentClickListener onCommentClickListener,OnPraiseClickListener onPraiseClickListener) {
        super(context, mlist, layoutid);
        this.onItemClickListener = onItemClickListener;
        this.onCommentClickListener = onCommentClickListener;
        this.onPraiseClickListener = onPraiseClickListener;
        this.commentId = commentId;
        mSVProgressHUD = new SVProgressHUD(context);
        this.onDeleteItemClickListener = onDeleteItemClickListener;
    }
    @Override
    public void setDate(final RecycleViewHolder holder, final CommentPraiseAndReplyBean.DataBean.RepliesBean repliesBean, final int position) {
        //头像
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.item_exchange_detail_avatar);
        // With an empty backing list only the avatar is hidden. The avatar image, name, time,
        // content and the content click are bound only when the list has entries.
        if (list.size() == 0) {
            simpleDraweeView.setVisibility(View.GONE);
        } else {
            simpleDraweeView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(repliesBean.getAvatar())) {
                Uri uri = Uri.parse(repliesBean.getAvatar());
                simpleDraweeView.setImageURI(uri);
            } else simpleDraweeView.setImageURI("res:///" + R.drawable.default_avatar);
            simpleDraweeView.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the signed-in user's id string with the reply author's id. Your own
                    // avatar opens your own bookrack screen; anyone else's opens their screen with
                    // owner_id set.
                    if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(repliesBean.getUser_id()))) {
                        UserBRActivity_.intent(context).extra("owner_id", String.valueOf(repliesBean.getUser_id())).start();
                    } else {
                        MyBRActivity_.intent(context).start();
                    }
                }
            }));
            //昵称
            holder.setText(R.id.item_exchange_detail_nickname_tv, repliesBean.getUsername())
                    //时间
                    .setText(R.id.item_exchange_detail_time_tv, TimeUtils.checkDateWithSWithMin(DateUtil.DateTZ2Normal(repliesBean.getCreated_at())));
            //评论内容
            TextView review_tv = (TextView) holder.getView(R.id.item_exchange_detail_review_tv);
            review_tv.setText(repliesBean.getContent());
            review_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row position plus this reply's author id, name and reply id, so
                    // the listener can start a reply addressed to this reply.
                    onItemClickListener.itemClick(position, repliesBean.getUser_id(), repliesBean.getUsername(), repliesBean.getId());
                }
            });
        }
        // The reply icon, the content text and the whole row layout all call the same itemClick
        // with the same arguments, so a tap anywhere on the row targets this reply.
        ImageView reply = (ImageView) holder.getView(R.id.delete_tv_item_exchange_comment);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position, repliesBean.getUser_id(), repliesBean.getUsername(), repliesBean.getId());
            }
        });
        LinearLayout detail_ll = (LinearLayout) holder.getView(R.id.item_exchange_detail_ll);
        detail_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position, repliesBean.getUser_id(), repliesBean.getUsername(), repliesBean.getId());
            }
        });
        LinearLayout replyLy = (LinearLayout) holder.getView(R.id.reply_ly_item_review);
        ListviewForScrollview listview = (ListviewForScrollview) holder.getView(R.id.review_comment_recycleview);
        TextView replyC = (TextView) holder.getView(R.id.reply_account_item_review);
        replyC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full thread screen. It passes the whole reply bean, its id, its reply
                // count and the parent review's commentId.
                ReplyOfReplyActivity_.intent(context)
                        .extra("bean", repliesBean)
                        .extra("id", repliesBean.getId())
                        .extra("count", repliesBean.getReply_count())
                        .extra("commentId",commentId)
                        .start();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                // mPosition indexes this reply's own sub-reply list, the same list given to the
                // nested adapter below. The outer row position is kept, but the author and id come
                // from the tapped sub-reply, so the reply targets the sub-reply.
                CommentPraiseAndReplyBean.DataBean.RepliesBean.ReplyBean bean = repliesBean.getReply().get(mPosition);
                onItemClickListener.itemClick(position, bean.getUser_id(), bean.getUsername(), bean.getId());
            }
        });
            // The nested block shows only when the sub-reply list is non-null and non-empty. A new
            // ReplyOfReviewAdapter is built on every bind, keyed by this reply's id.
            if (repliesBean.getReply() != null && repliesBean.getReply().size() > 0) {
            replyLy.setVisibility(View.VISIBLE);
            ReplyOfReviewAdapter replyOfReviewAdapter = new ReplyOfReviewAdapter(context, repliesBean.getId());
            replyOfReviewAdapter.setdata(repliesBean.getReply());
            listview.setAdapter(replyOfReviewAdapter);
            // The "see all" link appears only when reply_count is above 3. For example, 5 produces
            // "共5条回复>"; a count of 3 or less hides it.
            if (repliesBean.getReply_count() > 3) {
                replyC.setText("共" + repliesBean.getReply_count() + "条回复>");
                replyC.setVisibility(View.VISIBLE);
            } else replyC.setVisibility(View.GONE);
        } else {
            replyLy.setVisibility(View.GONE);
        }

        TextView delete = (TextView) holder.getView(R.id.delete_tv_item_exchange);
        // Uses the same view id as the reply icon bound above, so this is the same ImageView; its
        // visibility is switched by ownership here.
        ImageView reply_iv = (ImageView) holder.getView(R.id.delete_tv_item_exchange_comment);
        // The author of the reply sees the delete text instead of the reply icon; everyone else
        // sees the reply icon. Deleting asks for confirmation, then sends this reply's id as a
        // string.
        if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(repliesBean.getUser_id()))) {
            delete.setVisibility(View.VISIBLE);
            reply_iv.setVisibility(View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(context);
                    deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String string) {
                            JHttp.deleteReplyOfComment(repliesBean.getId()+"",BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean mBean = (BaseBean) t;
                                    if (mBean.getCode() != 200) {
                                        mSVProgressHUD.showInfoWithStatus(mBean.getMsg());
                                    } else {
                                        // On success the list itself is not changed here; the
                                        // delete listener is the only signal, so the owner must
                                        // reload the replies.
                                        if(onDeleteItemClickListener!=null){
                                            onDeleteItemClickListener.onDeleteClick();
                                        }
                                    }
                                }
                            });

                        }
                    }).deleteBookRS().show();

                }
            });
        } else {
            reply_iv.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHeadDate(View v, int pos) {
        // setHeadBean must have been called first; until then the header's views keep whatever
        // they already show.
        if (headInfoBean != null) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) v.findViewById(R.id.review_detail_avatar_iv);
            TextView review_tv = (TextView) v.findViewById(R.id.review_detail_review_tv);
            SimpleDraweeView img = (SimpleDraweeView) v.findViewById(R.id.item_book_icon);
            TextView name = (TextView) v.findViewById(R.id.item_book_name);
            TextView describe = (TextView) v.findViewById(R.id.item_book_author);
            RatingBar rb = (RatingBar) v.findViewById(R.id.item_book_rb);
            TextView rb_num = (TextView) v.findViewById(R.id.item_book_grade_num);
            TextView datetime_tv = (TextView) v.findViewById(R.id.review_detail_datetime_tv);
            TextView nickname_tv = (TextView) v.findViewById(R.id.review_detail_nickname_tv);
            TextView comment = (TextView) v.findViewById(R.id.item_bsbrdynamic_comment);
            TextView praise = (TextView) v.findViewById(R.id.item_bsbrdynamic_praise);
            TextView comment_num = (TextView) v.findViewById(R.id.item_bsbrdynamic_comment_num);
            MultiImageViewForFour multiImageViewForFour = (MultiImageViewForFour) v.findViewById(R.id.review_detail_miv);
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.item_book_ll);
            TextView delete = (TextView) v.findViewById(R.id.item_bsbrdynamic_delete);
            // The review's image list goes to the four-image grid. A tap opens the full-screen
            // viewer at the tapped index, and the list is cast to Serializable so it can travel as
            // an intent extra.
            multiImageViewForFour.setList(headInfoBean.getImgs());
            multiImageViewForFour.setOnItemClickListener(new MultiImageViewForFour.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    BigMoreImageActivity_.intent(context).extra("position", position).extra("images", (Serializable) headInfoBean.getImgs()).start();
                }
            });
            TextView tip = (TextView)v.findViewById(R.id.item_bsbrdynamic_tip);
            // The tip is visible only when there are no replies, that is when the list is null or
            // empty.
            if(list!=null&&list.size()>0){
                tip.setVisibility(View.GONE);
            }else{
                tip.setVisibility(View.VISIBLE);
            }
            // A nonzero topic_id renders the content through WeiBoContentTextUtil with that topic
            // id; zero shows the plain text.
            if (headInfoBean.getTopic_id() != 0) {
                review_tv.setText(WeiBoContentTextUtil.getWeiBoContent(headInfoBean.getContent(), review_tv.getContext(), review_tv, headInfoBean.getTopic_id()));
            } else {
                review_tv.setText(headInfoBean.getContent());
            }
            // The book card shows only when a book exists and has a non-empty title. The cover is
            // set only when its URL is non-empty, so a reused header may keep an earlier cover.
            if (headInfoBean.getBook() != null && !TextUtils.isEmpty(headInfoBean.getBook().getTitle())) {
                ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(headInfoBean.getBook().getImg())) {
                    img.setImageURI(Uri.parse(headInfoBean.getBook().getImg()));
                }
                name.setText(headInfoBean.getBook().getTitle());
                String str = "";
                // Joins the author names with "/" and then trims the trailing slash further down.
                // For example ["A","B"] builds "A/B/", which becomes "A/B"; an empty author list
                // leaves "".
                for (String string : headInfoBean.getBook().getAuthor()) {
                    str += string + "/";
                }
                // A rating whose string form is exactly "0.0" shows the not-enough-raters text;
                // any other value shows the number itself.
                rb_num.setText(String.valueOf(headInfoBean.getBook().getWd_rating()).equals("0.0") ? "评分人数不足" : String.valueOf(headInfoBean.getBook().getWd_rating()));
                // The rating is halved before it reaches the RatingBar, so a wd_rating of 8.6 sets
                // 4.3.
                rb.setRating(headInfoBean.getBook().getWd_rating() / 2);
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 1);
                }
                describe.setText(str);
            } else {
                ll.setVisibility(View.GONE);
            }
            // Same timestamp normalisation as the rows, but formatted by a different TimeUtils
            // method for the header.
            datetime_tv.setText(TimeUtils.checkDateWithOutMin2(DateUtil.DateTZ2Normal(headInfoBean.getCreated_at())));
            nickname_tv.setText(headInfoBean.getUsername());
            if (!TextUtils.isEmpty(headInfoBean.getAvatar())) {
                Uri uri = Uri.parse(headInfoBean.getAvatar());
                simpleDraweeView.setImageURI(uri);
            } else {
                simpleDraweeView.setImageURI("res:///" + R.drawable.default_avatar);
            }
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(headInfoBean.getUser_id()))) {
                        UserBRActivity_.intent(context).extra("owner_id", String.valueOf(headInfoBean.getUser_id())).start();
                    } else {
                        MyBRActivity_.intent(context).start();
                    }
                }
            });
            praise.setText(String.valueOf(headInfoBean.getPraise_count()));
            comment.setText(String.valueOf(headInfoBean.getReply_count()));
            // The reply total shows both beside the comment icon and as a "共有N条评论" line; that line
            // is hidden when the count is 0.
            comment_num.setText("共有" + headInfoBean.getReply_count() + "条评论");
            if (headInfoBean.getReply_count() == 0) {
                comment_num.setVisibility(View.GONE);
            } else {
                comment_num.setVisibility(View.VISIBLE);
            }
            // A final copy of the cover view, so the click handler can use it as the shared
            // element when it animates into the book detail screen.
            final SimpleDraweeView book_iv = img;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("book_id", headInfoBean.getBook().getId());
                    // Sends the book id as the book_id extra and hands the cover view and its URL
                    // to TransitionsHelper, which starts the book detail screen.
                    TransitionsHelper.startAcitivty(context, intent, BookDetailActivity_.class, book_iv, headInfoBean.getBook().getImg());
                }
            });
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment tap carries no data; the listener already knows which review is
                    // shown.
                    onCommentClickListener.commentClick();
                }
            });

            // is_praised of 0 means not yet praised: the praise view is enabled, shows the outline
            // icon, and a tap sends a praise request for commentId.
            if(headInfoBean.getIs_praised()==0){
                praise.setEnabled(true);
                Drawable img_on = context.getResources().getDrawable(R.drawable.ic_dianzan);
                img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
                praise.setCompoundDrawables(img_on,null,null,null);
                praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        BookRackHttp.addBookCommentPraise(commentId+"", BaseBean.class, new NovateHttp.HttpResultListener() {
                            @Override
                            public <T> void httpResult(T t) {
                                BaseBean mBean = (BaseBean) t;
                                // A null result is ignored, with no message and no state change.
                                if (mBean == null) {
                                    return;
                                }
                                if (mBean.getCode() != 200) {
                                    mSVProgressHUD.showInfoWithStatus(mBean.getMsg());
                                } else {
                                    // On success the listener is notified first, then a floating "
                                    // +1" label with the filled icon rises from the tapped view,
                                    // sized to that view's measured width and height.
                                    onPraiseClickListener.praiseClick();
                                    final TextView textView = new TextView(context);
                                    textView.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
                                    Drawable img_on = context.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                    img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
                                    textView.setCompoundDrawables(img_on,null,null,null);
                                    textView.setText(" +1");
                                    FloatingElement element = new FloatingBuilder()
                                            .anchorView(view)
                                            .targetView(textView)
                                            .floatingTransition(new TranslateFloatingTransition())
                                            .build();
                                    // Floating needs an Activity, so this cast requires the
                                    // adapter's context to be one.
                                    Floating mFloating = new Floating((Activity) (context));
                                    mFloating.startFloating(element);

                                    // The shown count is computed from the old value before the
                                    // bean is updated; for example 4 shows 5 and the bean is set
                                    // to 5. Disabling the view and setting is_praised to 1 stops a
                                    // second praise, and a rebind will take the already-praised
                                    // branch.
                                    praise.setText(String.valueOf(headInfoBean.getPraise_count()+1));
                                    headInfoBean.setPraise_count(headInfoBean.getPraise_count()+1);
                                    praise.setCompoundDrawables(img_on,null,null,null);
                                    praise.setEnabled(false);
                                    headInfoBean.setIs_praised(1);
                                }
                            }
                        });
                    }
                });
            }else{
                // Already praised: the view is disabled with the filled icon, so taps do nothing
                // even if a recycled view still holds an earlier listener.
                praise.setEnabled(false);
                Drawable img_on = context.getResources().getDrawable(R.drawable.ic_dianzan_on);
                img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
                praise.setCompoundDrawables(img_on,null,null,null);
            }
            // Only the author of the review gets the delete action. Confirming sends commentId to
            // deleteBookRS.
            if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(headInfoBean.getUser_id()))) {
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(context);
                        deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                            @Override
                            public void onClick(BookRackAlertDialog dialog, String string) {
                                BookRackHttp.deleteBookRS(commentId + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                                    @Override
                                    public <T> void httpResult(T t) {
                                        BaseBean mBean = (BaseBean) t;
                                        if (mBean.getCode() != 200) {
                                            mSVProgressHUD.showInfoWithStatus(mBean.getMsg());
                                        } else {
                                            ((ReviewDetailActivity) (context)).setResult(99);
                                            ((ReviewDetailActivity) (context)).finish();
                                        }
                                    }
                                });
                            }
                        }).deleteBookRS().show();

                    }
                });
            } else delete.setVisibility(View.GONE);
        }
    }

    /**
     * The footer has nothing to bind.
     */
    @Override
    public void setFootDate(View v, int pos) {

    }

    /**
     * Only stores the reference and does not trigger a redraw; the caller must refresh the adapter
     * for the header to show the new data.
     */
    public void setHeadBean(CommentPraiseAndReplyBean.DataBean dataBean) {
        this.headInfoBean = dataBean;
    }

    /**
     * Called after a reply is deleted on the server, so the owner can reload the replies.
     */
    public interface OnDeleteItemClickListener{
         void onDeleteClick();
    }
    public interface OnItemClickListener {
        /**
         * The last argument is named commentId, but the callers above pass the id of the reply or
         * sub-reply being answered, and user_id and userName belong to that same target.
         */
        void itemClick(int position, int user_id,String userName,int commentId);
    }
    public interface OnCommentClickListener{
        /**
         * Called when the comment icon in the header is tapped.
         */
        void commentClick();
    }
    public interface OnPraiseClickListener{
        /**
         * Called only after the server accepts a praise on the review.
         */
        void praiseClick();
    }
}
