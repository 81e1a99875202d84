/*
 * Shows the comments of one user's bookrack feed, and every row shows that same user's avatar and
 * name. Each row also shows the comment text, a time formatted by DateUtil, any attached images,
 * and a card for the reviewed book. The like button sends a praise request and updates both the
 * bean and the row when the reply comes back. Taps on the comment icon or on the row body open a
 * detail screen chosen by comment_type, and taps on the book card open the book's detail page.
 */
package com.obdario.wisdomstudy.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForDetail;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.io.Serializable;
import java.util.List;

public class DynamicAdapter extends RecyclerUniversalAdapter<BookRackDynamicBean.DataBean.CommentsBean> {
    private Context mContext;
    /**
     * The one user whose name and avatar appear on every comment row. It is set once in the
     * constructor.
     */
    private BookRackDynamicBean.DataBean.UserInfoBean muserInfoBean;

    public DynamicAdapter(Context context, List<BookRackDynamicBean.DataBean.CommentsBean> list, int layouid, BookRackDynamicBean.DataBean.UserInfoBean userInfoBean) {
        super(context, list, layouid);
        this.mContext = context;
        this.muserInfoBean = userInfoBean;
    }

    @Override
    public void setDate(RecycleViewHolder holder, final BookRackDynamicBean.DataBean.CommentsBean commentsBean, final int position) {
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.item_exchange_avatar);
        MultiImageViewForDetail miv = (MultiImageViewForDetail) holder.getView(R.id.item_exchange_miv);
        if (TextUtils.isEmpty(muserInfoBean.getAvatar())) {
            avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        } else {
            avatar.setImageURI(Uri.parse(muserInfoBean.getAvatar()));
        }
        miv.setList(commentsBean.getImgs());
        miv.setOnItemClickListener(new MultiImageViewForDetail.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position2) {
                // The index of the tapped image and the comment's full image list are sent to the
                // full-screen viewer, so it can open on that image and page through the rest.
                BigMoreImageActivity_.intent(mContext).extra("position", position2).extra("images", (Serializable) commentsBean.getImgs()).start();
            }
        });

        holder.setText(R.id.item_exchange_nickname_tv, muserInfoBean.getUsername())
                .setText(R.id.item_exchange_time_tv, DateUtil.DateTZ2Normal(commentsBean.getCreated_at()))
                .setText(R.id.item_exchange_review_tv, commentsBean.getContent())
                .setText(R.id.item_book_name, commentsBean.getBook().getTitle());

        final SimpleDraweeView book_iv = (SimpleDraweeView) holder.getView(R.id.item_book_icon);
        book_iv.setImageURI(Uri.parse(commentsBean.getBook().getImg()));
        RatingBar rb = (RatingBar) holder.getView(R.id.item_book_rb);
        TextView rb_num = (TextView) holder.getView(R.id.item_book_grade_num);
        // A rating that prints as "0.0" is read as unrated. In that case a not-enough-ratings
        // message replaces the number, and the stars below show zero.
        if(String.valueOf(commentsBean.getBook().getWd_rating()).equals("0.0")){
            rb_num.setText("评分人数不足");
        }
        else rb_num.setText(String.valueOf(commentsBean.getBook().getWd_rating()));
        // The book rating is halved to fit the star bar, so a rating of 8.6 shows as 4.3 stars.
        rb.setRating(commentsBean.getBook().getWd_rating() / 2);
        String authorStr = "";
        // Author names are joined with "/" separators. For ["A", "B"] the loop builds "A/B/" and
        // the trailing slash is then cut to give "A/B". An empty author list leaves an empty
        // string.
        for(String string : commentsBean.getBook().getAuthor()){
            authorStr += string + "/";
        }
        if(authorStr.length()>0){
            authorStr = authorStr.substring(0, authorStr.length()-1);
        }


        holder.setText(R.id.item_book_author, authorStr);

        holder.setText(R.id.light_num, "" + commentsBean.getPraise_count())
                .setText(R.id.comment_num, "" + commentsBean.getReply_count());
        final ImageView light_iv = (ImageView) holder.getView(R.id.light_iv);
        final TextView praisenum = (TextView)holder.getView(R.id.light_num);
        // The view is tagged with the bean it shows. When the praise request returns later, the
        // callback can then tell whether this recycled view still belongs to the same comment.
        light_iv.setTag(commentsBean);
        if (commentsBean.getIs_praised() == 0) {
            light_iv.setEnabled(true);
            light_iv.setImageResource(R.drawable.ic_dianzan);
            light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled before the request goes out, so repeated taps cannot
                    // send more praise requests while one is pending.
                    light_iv.setEnabled(false);
                    BookRackHttp.addBookCommentPraise(commentsBean.getComment_id() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean bean = (BaseBean) t;
                            // Only the tag is checked here. If the holder was rebound to another
                            // comment, the bean is still updated but this row's views are left
                            // alone.
                            boolean bound = light_iv.getTag() == commentsBean;
                            if (bean != null && bean.getCode() == 200) {
                                    // The bean's count and its is_praised flag are changed even
                                    // when the row is no longer bound. A later bind then shows the
                                    // liked state without fetching again.
                                    commentsBean.setPraise_count(commentsBean.getPraise_count()+1);
                                if (bound) {
                                    praisenum.setText(String.valueOf(commentsBean.getPraise_count()));
                                    light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                    light_iv.setEnabled(false);
                                }
                                commentsBean.setIs_praised(1);
                            } else if (bound) {
                                // On a failed or missing response the button is re-enabled so the
                                // user can try again, but only if the view still shows this
                                // comment.
                                light_iv.setEnabled(true);
                            }
                        }
                    });
                }
            });
        } else {
            // Comments already praised show the active icon and stay disabled. No click listener
            // is set in this branch.
            light_iv.setEnabled(false);
            light_iv.setImageResource(R.drawable.ic_dianzan_on);
        }
        ImageView comment_iv = (ImageView) holder.getView(R.id.comment_iv);
        LinearLayout bookLL = (LinearLayout) holder.getView(R.id.item_book_ll);
        LinearLayout view1 = (LinearLayout) holder.getView(R.id.follow_comment_ly);
        comment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment_type of 1 opens the review detail screen, and any other type opens the
                // bookrack dynamic detail. Both send the position and praise state and use request
                // code 100. This path also sends an "iswrite" extra, which the row-body tap does
                // not.
                if (commentsBean.getComment_type() == 1) {
                    ReviewDetailActivity_.intent(mContext).extra("comment_id", commentsBean.getComment_id()).extra("iswrite",
                            "iswrite").extra("position", position).extra("ispraise", commentsBean.getIs_praised()).startForResult(100);
                } else {
                    BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id", commentsBean.getComment_id()).extra("iswrite",
                            "iswrite").extra("position", position).extra("ispraise", commentsBean.getIs_praised()).startForResult(100);
                }
            }
        });
        bookLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("book_id", commentsBean.getBook().getId());
                // The cover view and its URL go to TransitionsHelper together with book_id, so the
                // book detail screen can open from the tapped cover.
                TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, book_iv,commentsBean.getBook().getImg());

            }
        });
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.item_exchange_rl);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same type-based routing as the comment icon, but without the "iswrite"
                // extra.
                if (commentsBean.getComment_type() == 1) {
                    ReviewDetailActivity_.intent(mContext).extra("comment_id", commentsBean.getComment_id()).extra("position", position).extra("ispraise", commentsBean.getIs_praised()).startForResult(100);
                } else {
                    BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id", commentsBean.getComment_id()).extra("position", position).extra("ispraise", commentsBean.getIs_praised()).startForResult(100);
                }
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
