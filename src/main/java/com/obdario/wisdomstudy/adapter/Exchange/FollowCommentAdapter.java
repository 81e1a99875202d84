/*
 * Binds followed users' book comments into recycler rows. For each row, `setDate` fills the
 * avatar, name, date, comment text, book cover, title and joined author names, plus praise and
 * reply counts. It also wires the tap handlers. The praise icon posts through
 * `BookRackHttp.addBookCommentPraise` and updates only the on-screen row on a 200 reply. The
 * comment icon and comment area open `ReviewDetailActivity_`, and the book block opens
 * `BookDetailActivity_` through `TransitionsHelper`.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Exchange.FollowingCommentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class FollowCommentAdapter extends RecyclerUniversalAdapter<FollowingCommentBean.DataBean> {
    /**
     * Kept so that click handlers can start activities after binding has finished.
     */
    private Context mContext;

    public FollowCommentAdapter(Context context, List<FollowingCommentBean.DataBean> mlist, int layoutId) {
        super(context, mlist, layoutId);
        mContext = context;
    }

    @Override
    public void setDate(RecycleViewHolder holder, final FollowingCommentBean.DataBean dataBean, int position) {
        SimpleDraweeView avatar = holder.getView(R.id.item_exchange_avatar);
        if (TextUtils.isEmpty(dataBean.getAvatar())){
            // default avatar resource
            avatar.setImageURI(Uri.parse("res:///" + R.mipmap.follow_default_avatar));
    } else {
            avatar.setImageURI(Uri.parse(dataBean.getAvatar()));
    }
        holder.setText(R.id.item_exchange_nickname_tv, dataBean.getUsername());
        holder.setText(R.id.item_exchange_time_tv, DateUtil.DateTZ2Normal(dataBean.getCreated_at()))
                .setText(R.id.item_exchange_review_tv, dataBean.getContent())
                .setText(R.id.item_exchange_intro_name, dataBean.getBook().getTitle());
        final SimpleDraweeView book_iv = holder.getView(R.id.item_exchange_book_iv);
        book_iv.setImageURI(Uri.parse(dataBean.getBook().getImg()));
        // Joins the author names with "/". For example, ["A","B"] builds "A/B/", and the trailing
        // slash is cut below to give "A/B".
        String authorStr = "";
        for (String string : dataBean.getBook().getAuthor()){
            authorStr += string + "/";
        }
        // Guards the trim: with no authors the string stays "", and `substring(0, -1)` would
        // throw.
        if (authorStr.length() > 0){
            authorStr = authorStr.substring(0, authorStr.length() - 1);
        }
        holder.setText(R.id.item_exchange_intro_describe, authorStr);
        // The chained `setText` calls return the holder, so the praise-count view can be fetched
        // in the same chain and captured for the async callback.
        final TextView praisenum = holder.setText(R.id.light_num, dataBean.getPraise_count() + "")
                .setText(R.id.comment_num, dataBean.getReply_count() + "").getView(R.id.light_num);
        final ImageView light_iv = holder.getView(R.id.light_iv);
        // An `is_praised` value of 0 means not yet praised, so the icon is clickable. Any other
        // value shows the lit icon and removes the click listener.
        if (dataBean.getIs_praised() == 0) {
            light_iv.setImageResource(R.mipmap.ic_dianzan);
            light_iv.setEnabled(true);
            light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookRackHttp.addBookCommentPraise(dataBean.getComment_id() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean mBaseBean = (BaseBean) t;
                            // Only a non-null reply with code 200 counts as success. Otherwise the
                            // row is left unchanged and nothing is shown.
                            if (mBaseBean != null && mBaseBean.getCode() == 200) {
                                // The new count comes from the bean's value, not the text on
                                // screen. For example, 12 is shown as 13; the bean itself keeps
                                // 12.
                                praisenum.setText(String.valueOf(dataBean.getPraise_count() + 1));
                                light_iv.setImageResource(R.mipmap.ic_dianzan_on);
                                // Disabling the icon stops a second praise from this row while it
                                // stays bound.
                                light_iv.setEnabled(false);
                            }
                        }
                    });
                }
            });
        } else {
            light_iv.setImageResource(R.mipmap.ic_dianzan_on);
            light_iv.setOnClickListener(null);
        }
        ImageView comment_iv = holder.getView(R.id.comment_iv);
        LinearLayout bookLL = holder.getView(R.id.item_exchange_ll);
        LinearLayout follow_comment_ly = holder.getView(R.id.follow_comment_ly);
        comment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment icon and the whole comment area below both open the same detail
                // screen, keyed by `comment_id`.
                ReviewDetailActivity_.intent(mContext)
                        .extra("comment_id", dataBean.getComment_id()).start();
            }
        });
        bookLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("book_id", dataBean.getBook().getId());
                // Passes the cover view and its image URL to the helper along with the `book_id`
                // extra.
                TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, book_iv, dataBean.getBook().getImg());
            }
        });
        follow_comment_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewDetailActivity_.intent(mContext)
                        .extra("comment_id", dataBean.getComment_id()).start();
            }
        });
    }

    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setFootDate(View v, int position) {

    }
}
