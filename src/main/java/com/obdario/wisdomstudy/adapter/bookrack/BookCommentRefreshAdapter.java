/*
 * Binds paged comment beans into rows through RecyclerUniversalAdapter, with no header or footer
 * content; setDate fills one row from its bean and attaches handlers. A praise click sends a
 * request and, on success, raises the bean's count and marks it praised, updating the row only
 * while the icon's tag still points to that bean. Tapping the avatar opens the author's bookrack
 * or the user's own, and the comment icon and the comment area both open the comment's detail
 * screen.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.CommentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class BookCommentRefreshAdapter extends RecyclerUniversalAdapter<CommentBean.DataBean> {


    public BookCommentRefreshAdapter(Context context, List<CommentBean.DataBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    /**
     * Left empty because this list binds nothing into header or footer views.
     */
    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setFootDate(View v, int position) {

    }

    @Override
    public void setDate(RecycleViewHolder holder, final CommentBean.DataBean commentBean, final int position) {
        SimpleDraweeView avatar =  (SimpleDraweeView) holder.getView(R.id.item_bookdetailcomment_avatar);
        final ImageView light_iv = (ImageView) holder.getView(R.id.light_iv);
        ImageView comment_iv = (ImageView) holder.getView(R.id.comment_iv);
        LinearLayout comment_ly = (LinearLayout) holder.getView(R.id.comment_ly);
        final TextView praisenum = (TextView) holder.getView(R.id.light_num);
        // Tags the icon with the bean it now shows; a reused row is tagged again on its next bind,
        // which lets the praise callback tell whether the row still shows the same comment.
        light_iv.setTag(R.id.light_iv, commentBean);
        SimpleDraweeView bookpic = (SimpleDraweeView) holder.getView(R.id.item_bookdetailcomment_book_iv);
        TextView bookdetail = (TextView) holder.getView(R.id.item_bookdetailcomment_book_detail);
        LinearLayout ll = (LinearLayout) holder.getView(R.id.item_bookdetailcomment_ll);
        View line = holder.getView(R.id.item_bookdetailcomment_book_line);
        TextView look = (TextView) holder.getView(R.id.item_bookdetailcomment_look);

        if (!TextUtils.isEmpty(commentBean.getAvatar())) {
            Uri uri = Uri.parse(commentBean.getAvatar());
            avatar.setImageURI(uri);
        } else {
            avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }

        // The date shows DateUtil.DateTZ2Normal's output directly, and String.valueOf keeps the
        // counts from being read as resource ids.
        holder.
                setText(R.id.item_bookdetailcomment_nickname_tv,commentBean.getUsername()).
                setText(R.id.item_bookdetailcomment_time_tv,DateUtil.DateTZ2Normal(commentBean.getCreated_at())).
                setText(R.id.item_bookdetailcomment_review_tv,commentBean.getContent()).
                setText(R.id.light_num, String.valueOf(commentBean.getPraise_count())).
                setText(R.id.comment_num, String.valueOf(commentBean.getReply_count()));

        // The shared row layout also holds book views; they are hidden and the separator shown on
        // every bind so a reused row carries no old state.
        bookpic.setVisibility(View.GONE);
        bookdetail.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        line.setVisibility(View.VISIBLE);
        look.setVisibility(View.GONE);

        // An already praised comment gets a lit, disabled icon, which takes no clicks, so it needs
        // no listener.
        if (commentBean.getIs_praised() != 0) {
            light_iv.setImageResource(R.drawable.ic_dianzan_on);
            light_iv.setEnabled(false);
        } else {

            light_iv.setEnabled(true);
            light_iv.setImageResource(R.drawable.ic_dianzan);
            light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    BookRackHttp.addBookCommentPraise(commentBean.getComment_id()+"", BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {

                            BaseBean baseBean = (BaseBean)t;
                            // A null result ends the callback with no message and no change.
                            if (baseBean == null) {
                                return;
                            }
                            // Code 200 means success; any other code shows the server's message as
                            // information, while success shows it as a success status.
                            if (baseBean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                            } else {
                                mSVProgressHUD.showSuccessWithStatus(baseBean.getMsg());
                                // The bean is raised by one, e.g. 5 becomes 6, and the label too
                                // while the row still shows this comment, so a rebind shows the same count.
                                commentBean.setPraise_count(commentBean.getPraise_count()+1);
                                commentBean.setIs_praised(1);
                                // The identity check against the tag means a response that arrives
                                // after the row was rebound to another comment leaves that row's
                                // views alone; the changed bean still shows on its own next bind.
                                if (light_iv.getTag(R.id.light_iv) == commentBean) {
                                    praisenum.setText(commentBean.getPraise_count()+"");
                                    light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                    light_iv.setEnabled(false);
                                }

                            }
                        }
                    });
                }
            });
        }

        // Unlike the first adapter, the detail screen here is opened with start(), so no result
        // comes back to the caller.
        comment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReviewDetailActivity_.intent(context).extra("comment_id", commentBean.getComment_id())
                        .extra("iswrite", "iswrite")
                        .start();
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored user id is compared as a String with the author's id; a match opens
                // the user's own bookrack, and anything else opens the author's with owner_id.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(commentBean.getUser_id()))) {
                    UserBRActivity_.intent(context).extra("owner_id", String.valueOf(commentBean.getUser_id())).start();
                } else {
                    MyBRActivity_.intent(context).start();
                }
            }
        });

        // The comment area opens the same detail screen as the comment icon, with the same extras.
        comment_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReviewDetailActivity_.intent(context).extra("comment_id", commentBean.getComment_id())
                        .extra("iswrite", "iswrite")
                        .start();
            }
        });
    }
}
