/*
 * Binds the detail screen for one bookstore comment: a header that shows the comment itself
 * (author, text, images, an optional book card, and praise and comment counts), followed by one
 * row per reply, each with its own nested list of replies. Taps on a row's avatar area, content,
 * layout, secondary button or nested replies all go to OnItemClickListener. Delete and praise go
 * through BookRackHttp. A response code of 200 sets isRefresh and then either notifies the delete
 * or praise listener, or, for the header comment, ends the host activity with result 99.
 * setHeadBean must supply the header data before the header is bound; until then setHeadDate draws
 * nothing.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookStoreCommentBean;
import com.obdario.wisdomstudy.bean.BookRack.CommentReplyListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.view.ListviewForScrollview;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForFour;
import com.obdario.wisdomstudy.view.WeiBoContentTextUtil;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookStoreCommentAdapter extends RecyclerUniversalAdapter<CommentReplyListBean.DataBean> {

    /**
     * Set to true after a successful reply delete, comment delete or praise. Nothing in this
     * adapter resets it.
     */
    private boolean isRefresh = false;
    /**
     * Data for the header comment. setHeadBean only ever replaces it with a non-null value, so
     * once set it never goes back to null.
     */
    private BookStoreCommentBean.DataBean headInfoBean;
    private OnItemClickListener onItemClickListener;
    OnDeleteItemClickListener onDeleteItemClickListener;
    private OnCommentClickListener onCommentClickListener;
    private OnPraiseClickListener onPraiseClickListener;
    /**
     * One HUD is created per adapter from the constructor context. It is used only to show the
     * server's message when a request returns a code other than 200.
     */
    SVProgressHUD mSVProgressHUD;
    private int commentId;

    public interface OnDeleteItemClickListener {
        abstract void onDeleteClick();
    }

    public interface OnCommentClickListener {
        abstract void commentClick();
    }

    public interface OnPraiseClickListener {
        abstract void praiseClick();
    }

    public interface OnItemClickListener {
        /**
         * replyPositon is -1 when the reply row itself was tapped. Otherwise it is the index into
         * that reply's nested getReply() list, so the host can tell a reply to the reply from a
         * reply to a nested entry.
         */
        abstract void itemClick(int position, int replyPositon, int userId, String nickname, int replyId);
    }

    /**
     * The context must be an Activity for the praise animation, and a BSBRDynamicDetailActivity
     * for header deletion, because both paths cast it. onPraiseClickListener,
     * onCommentClickListener and onItemClickListener are called without null checks, so they must
     * be non-null. Only the delete listener may be null.
     */
    public BookStoreCommentAdapter(Context context, List<CommentReplyListBean.DataBean> mlist, int layoutid, OnItemClickListener onItemClickListener, int commentId, OnDeleteItemClickListener onDeleteItemClickListener, final OnCommentClickListener onCommentClickListener, final OnPraiseClickListener onPraiseClickListener) {
        super(context, mlist, layoutid);
        this.onItemClickListener = onItemClickListener;
        this.onCommentClickListener = onCommentClickListener;
        this.onPraiseClickListener = onPraiseClickListener;
        this.commentId = commentId;
        mSVProgressHUD = new SVProgressHUD(context);
        this.onDeleteItemClickListener = onDeleteItemClickListener;

    }

    /**
     * Binds one reply row: the author block, the nested reply list, and either a delete button for
     * the current user's own reply or a reply button for anyone else's.
     */
    @Override
    public void setDate(RecycleViewHolder holder, final CommentReplyListBean.DataBean repliesBean, final int position) {

        SimpleDraweeView avatar = holder.getView(R.id.item_exchange_detail_avatar);

        // When the backing list is empty, the avatar is hidden and the name, time and content are
        // left unbound. Only the click listeners and the visibility toggles below still run.
        if (list.size() == 0) {
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(repliesBean.getAvatar())) {
                Uri uri = Uri.parse(repliesBean.getAvatar());
                avatar.setImageURI(uri);
            } else {
                avatar.setImageURI("res:///" + R.drawable.default_avatar);
            }
            // Compares the stored user id string with the reply's numeric id turned into text. For
            // example, "42" equals String.valueOf(42), which opens the user's own rack; any other
            // id opens that user's rack with an owner_id extra.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(repliesBean.getUser_id()))) {
                        UserBRActivity_.intent(context).extra("owner_id", String.valueOf(repliesBean.getUser_id())).start();
                    } else {
                        MyBRActivity_.intent(context).start();
                    }
                }
            });

            // created_at is first converted by DateUtil.DateTZ2Normal, and the result is then
            // formatted by TimeUtils.checkDateWithSWithMin for display.
            holder.setText(R.id.item_exchange_detail_nickname_tv, repliesBean.getUsername())
                    .setText(R.id.item_exchange_detail_time_tv, TimeUtils.checkDateWithSWithMin(DateUtil.DateTZ2Normal(repliesBean.getCreated_at())));
            TextView content = holder.getView(R.id.item_exchange_detail_review_tv);
            content.setText(repliesBean.getContent());
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes -1 as the nested index because the tap targets the reply itself, not
                    // one of its nested entries.
                    onItemClickListener.itemClick(position, -1, repliesBean.getUser_id(), repliesBean.getUsername(), repliesBean.getId());
                }
            });
        }

        // The secondary reply button reports the same event as tapping the content. It is visible
        // only on replies by other users (see the branch at the end of this method).
        holder.getView(R.id.delete_tv_item_exchange_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position, -1, repliesBean.getUser_id(), repliesBean.getUsername(), repliesBean.getId());
            }
        });

        LinearLayout detail_ll = holder.getView(R.id.item_exchange_detail_ll);
        detail_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position, -1, repliesBean.getUser_id(), repliesBean.getUsername(), repliesBean.getId());
            }
        });
        LinearLayout replyLy = holder.getView(R.id.reply_ly_item_review);

        // A plain ListView sized for a scroll container, so each row draws its nested replies
        // inline.
        ListviewForScrollview listview = holder.getView(R.id.review_comment_recycleview);

        TextView clickReply = holder.getView(R.id.reply_account_item_review);
        clickReply.setVisibility(View.GONE);


        // mPosition indexes repliesBean.getReply(). When that list is empty the adapter below is
        // null, so no item can be clicked and the lookup cannot run.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                CommentReplyListBean.DataBean.ReplyBean bean = repliesBean.getReply().get(mPosition);
                onItemClickListener.itemClick(position, mPosition, bean.getUser_id(), bean.getUsername(), bean.getId());
            }
        });

        // A new ReplyOfBSDynamicAdapter is built on every bind. The else branch clears the
        // adapter, so a recycled holder does not keep showing the previous row's nested replies.
        if (repliesBean.getReply() != null && repliesBean.getReply().size() > 0) {
            replyLy.setVisibility(View.VISIBLE);

            ReplyOfBSDynamicAdapter adapter = new ReplyOfBSDynamicAdapter(context, repliesBean.getId());
            adapter.setdata(repliesBean.getReply());
            listview.setAdapter(adapter);
        } else {
            replyLy.setVisibility(View.GONE);
            listview.setAdapter(null);
        }
        // The two delete and reply buttons are always toggled opposite each other. The author sees
        // delete; everyone else sees the reply button.
        final TextView delete = holder.getView(R.id.delete_tv_item_exchange);
        //设置腰部删除键是否隐藏
        if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(repliesBean.getUser_id()))) {
            delete.setVisibility(View.VISIBLE);
            holder.getView(R.id.delete_tv_item_exchange_comment).setVisibility(View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(context);
                    deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String string) {
                            // The reply id is sent as a string. On failure the server message is
                            // shown in the HUD. On success the optional delete listener is told,
                            // so the host can reload; the list is not changed here.
                            BookRackHttp.deleteReply(repliesBean.getId() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean bean = (BaseBean) t;
                                    if (bean.getCode() != 200) {
                                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    } else {
                                        isRefresh = true;
                                        if (onDeleteItemClickListener != null) {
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
            delete.setVisibility(View.GONE);
            holder.getView(R.id.delete_tv_item_exchange_comment).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the header from headInfoBean. Nothing happens while setHeadBean has not yet supplied
     * data.
     */
    @Override
    public void setHeadDate(View v, int position) {

        if (headInfoBean != null) {
            SimpleDraweeView avatar = (SimpleDraweeView) v.findViewById(R.id.review_detail_avatar_iv);
            TextView review_tv = (TextView) v.findViewById(R.id.review_detail_review_tv);
            final LinearLayout bookll = v.findViewById(R.id.review_detail_bookll);
            LinearLayout layout = v.findViewById(R.id.item_bsbrdynamic_comment_ll);
            TextView intro_name = v.findViewById(R.id.item_book_name);
            SimpleDraweeView book_iv = v.findViewById(R.id.item_book_icon);
            TextView intro_describe = v.findViewById(R.id.item_book_author);
            RatingBar rb = v.findViewById(R.id.item_book_rb);
            TextView rb_num = v.findViewById(R.id.item_book_grade_num);

            TextView datetime_tv = (TextView) v.findViewById(R.id.review_detail_datetime_tv);//时间

            TextView nickname_tv = (TextView) v.findViewById(R.id.review_detail_nickname_tv);
            TextView praise = (TextView) v.findViewById(R.id.item_bsbrdynamic_praise);
            TextView comment = (TextView) v.findViewById(R.id.item_bsbrdynamic_comment);
            TextView comment_num = (TextView) v.findViewById(R.id.item_bsbrdynamic_comment_num);
            MultiImageViewForFour miv = (MultiImageViewForFour) v.findViewById(R.id.review_detail_miv);

            TextView delete = (TextView) v.findViewById(R.id.item_bsbrdynamic_delete);
            TextView tip = (TextView) v.findViewById(R.id.item_bsbrdynamic_tip);


            // The "no replies" tip shows only when the backing list is null or empty.
            if (list != null && list.size() > 0) {
                tip.setVisibility(View.GONE);
            } else {

                tip.setVisibility(View.VISIBLE);
            }

            // Collects the image URLs once per bind. The list is final so the click handler can
            // pass it to the big-image screen. It is cast to Serializable, which works because
            // ArrayList implements it.
            final List<String> imgs = new ArrayList<String>();
            if (headInfoBean.getComment_image_list() != null && headInfoBean.getComment_image_list().size() > 0) {
                for (int i = 0; i < headInfoBean.getComment_image_list().size(); i++) {
                    imgs.add(headInfoBean.getComment_image_list().get(i).getUrl());
                }
            }

            miv.setList(imgs);
            miv.setOnItemClickListener(new MultiImageViewForFour.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    BigMoreImageActivity_.intent(context).extra("position", position).extra("images", (Serializable) imgs).start();

                }
            });

            // The book card appears only when a book is attached and its title is non-empty. The
            // cover is set only when an image URL exists, so a recycled view may keep an older
            // cover.
            if (headInfoBean.getBook() != null&&!TextUtils.isEmpty(headInfoBean.getBook().getTitle())) {//说明是带着书评
                bookll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(headInfoBean.getBook().getImg())) {
                    book_iv.setImageURI(Uri.parse(headInfoBean.getBook().getImg()));
                }
                intro_name.setText(headInfoBean.getBook().getTitle());//设置书名
                // A rating whose text form is "0.0" shows the "not enough raters" label; any other
                // value is shown as its number. The RatingBar gets half the value: for example,
                // 8.6 becomes 4.3.
                rb_num.setText(String.valueOf(headInfoBean.getBook().getWd_rating()).equals("0.0") ? "评分人数不足" : (headInfoBean.getBook().getWd_rating() + ""));
                rb.setRating(headInfoBean.getBook().getWd_rating() / 2);

                // Joins the authors with "/" and trims the trailing slash: ["A","B"] becomes
                // "A/B/" and then "A/B". An empty list stays "". A null list shows the "anonymous"
                // label instead.
                if (headInfoBean.getBook().getAuthor() != null) {
                    String authorStr = "";
                    for (String string : headInfoBean.getBook().getAuthor()) {
                        authorStr = authorStr + string + "/";
                    }
                    if (authorStr.length() > 0)
                        authorStr = authorStr.substring(0, authorStr.length() - 1);
                    intro_describe.setText(authorStr);
                } else {
                    intro_describe.setText("佚名");
                }
            } else {
                bookll.setVisibility(View.GONE);
            }
            // A non-zero topic id sends the text through WeiBoContentTextUtil, together with that
            // id and the target view. A zero id shows the raw content.
            if (headInfoBean.getTopic_id() != 0) {
                review_tv.setText(WeiBoContentTextUtil.getWeiBoContent(headInfoBean.getContent(), review_tv.getContext(), review_tv, headInfoBean.getTopic_id()));
            } else {
                review_tv.setText(headInfoBean.getContent());
            }

            praise.setText(String.valueOf(headInfoBean.getComment_praise()));

            comment.setText(String.valueOf(headInfoBean.getComment_count()));
            comment_num.setText("共有" + headInfoBean.getComment_count() + "条评论");
            // The "N comments in total" line is hidden when the count is zero, even though its
            // text was set just above.
            if (headInfoBean.getComment_count() == 0) {
                comment_num.setVisibility(View.GONE);
            } else {
                comment_num.setVisibility(View.VISIBLE);
            }
            datetime_tv.setText(DateUtil.DateTZ2Normal(headInfoBean.getCreated_at()));

            nickname_tv.setText(headInfoBean.getUsername());
            if (!TextUtils.isEmpty(headInfoBean.getAvatar())) {
                Uri uri = Uri.parse(headInfoBean.getAvatar());
                avatar.setImageURI(uri);
            } else {
                avatar.setImageURI("res:///" + R.drawable.default_avatar);
            }

            // Only the comment's author sees delete. It shows a confirmation dialog and calls
            // deleteComment with the header comment's id.
            if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(headInfoBean.getUser_id()))) {
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(context);
                        deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                            @Override
                            public void onClick(BookRackAlertDialog dialog, String string) {
                                BookRackHttp.deleteComment(headInfoBean.getId() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                                    @Override
                                    public <T> void httpResult(T t) {
                                        BaseBean bean = (BaseBean) t;
                                        if (bean.getCode() != 200) {
                                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                        } else {
                                            // Once the comment is gone, the host is cast to
                                            // BSBRDynamicDetailActivity, given result code 99 and
                                            // finished, so the calling screen can tell a deletion
                                            // happened. Any other host type would throw
                                            // ClassCastException here.
                                            isRefresh = true;
                                            ((BSBRDynamicDetailActivity) context).setResult(99);
                                            ((BSBRDynamicDetailActivity) context).finish();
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

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(headInfoBean.getUser_id()))) {
                        UserBRActivity_.intent(context).extra("owner_id", String.valueOf(headInfoBean.getUser_id())).start();
                    } else {
                        MyBRActivity_.intent(context).start();
                    }
                }
            });


            // The comment count view only forwards the tap. Opening an input or loading replies is
            // left to the host.
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentClickListener.commentClick();
                }
            });

            // is_praised of 0 means the user can still praise: the view is enabled with the
            // outline icon. Any other value shows the filled icon and disables the view.
            if (headInfoBean.getIs_praised() == 0) {
                praise.setEnabled(true);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_dianzan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                praise.setCompoundDrawables(drawable, null, null, null);
                praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // A null response is ignored without feedback. On code 200, the praise
                        // listener is notified, a floating "+1" is played, and the count and
                        // praised flag are updated on the bean itself. A later rebind then shows
                        // the praised, disabled state without reloading.
                        BookRackHttp.addBookStoreCommentPraise(headInfoBean.getId() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                            @Override
                            public <T> void httpResult(T t) {
                                BaseBean mBean = (BaseBean) t;
                                if (mBean == null) {
                                    return;
                                }
                                if (mBean.getCode() != 200) {
                                    mSVProgressHUD.showInfoWithStatus(mBean.getMsg());
                                } else {
                                    isRefresh = true;
                                    onPraiseClickListener.praiseClick();


                                    // The floating label is sized to the tapped view's measured
                                    // size and anchored to it. The Floating host needs the context
                                    // cast to Activity.
                                    final TextView textView = new TextView(context);
                                    textView.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
                                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                    textView.setText(" +1");

                                    FloatingElement builder = new FloatingBuilder()
                                            .anchorView(view) // 设置执行动画的view，比如点击的view
                                            .targetView(textView)
                                            .floatingTransition(new TranslateFloatingTransition()) // 设置自定义的飞入动画
                                            .build();
                                    Floating floating = new Floating((Activity) context);
                                    floating.startFloating(builder);


                                    // The text is computed from the old count before the bean is
                                    // changed. For example, 5 shows 6, and the bean then stores 6,
                                    // so the two stay in step.
                                    praise.setText(String.valueOf(headInfoBean.getComment_praise() + 1));
                                    headInfoBean.setComment_praise(headInfoBean.getComment_praise() + 1);
                                    praise.setCompoundDrawables(drawable, null, null, null);
                                    praise.setEnabled(false);
                                    headInfoBean.setIs_praised(1);
                                }
                            }
                        });

                    }
                });
            } else {
                praise.setEnabled(false);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_dianzan_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                praise.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * The footer has nothing to bind.
     */
    @Override
    public void setFootDate(View v, int position) {

    }

    /**
     * A null argument is ignored, so the header keeps its previous data. The header is not redrawn
     * here; that happens on the next bind.
     */
    public void setHeadBean(BookStoreCommentBean.DataBean headBean) {
        if (headBean != null) {
            headInfoBean = headBean;
        }

    }
}
