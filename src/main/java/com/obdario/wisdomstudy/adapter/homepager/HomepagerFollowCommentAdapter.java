/*
 * Binds recommended book reviews for the home page. Each row shows the reviewer's avatar, name and
 * time, the review text, the reviewed book's cover, title and authors, and the praise and reply
 * counts. Praising sends a request and updates the row on success. The avatar opens either the
 * viewer's own profile or another user's profile with a shared-element transition. The review
 * block and comment icon open the review detail screen, and the book block opens book detail.
 * Every lookup reads the inherited mList at the bound position.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.userinfo.MyUserinfoActivity_;
import com.obdario.wisdomstudy.activity.userinfo.OtherUserinfoActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Home.HomeBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TransitionsHelper;

public class HomepagerFollowCommentAdapter extends BaseRecyclerViewAdapter<HomeBean.DataBean.RecommendCommentBean> {
    /**
     * Set from the constructor argument and used to inflate rows and to start every screen below.
     */
    private Context mContext;

    public HomepagerFollowCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_exchange_follow_comment, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ViewHolder mviewHolder = (ViewHolder) holder;
        final String headString;
        if (TextUtils.isEmpty(mList.get(position).getAvatar())) {
            mviewHolder.avatar.setImageURI(Uri.parse("res:///" + R.mipmap.follow_default_avatar));
            headString = "res:///" + R.mipmap.touxiang;
        } else {
            Uri avataruri = Uri.parse(mList.get(position).getAvatar());
            mviewHolder.avatar.setImageURI(avataruri);
            headString = mList.get(position).getAvatar();
        }
        mviewHolder.name.setText(mList.get(position).getUsername());
        // created_at is converted by DateUtil.DateTZ2Normal before it is shown.
        mviewHolder.time.setText(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at()));
        mviewHolder.comment.setText(mList.get(position).getContent());  //书评内容
        // getBook() is dereferenced with no check, so each item needs a book carrying an image, a
        // title and an author list.
        Uri bookpicuri = Uri.parse(mList.get(position).getBook().getImg());
        mviewHolder.bookpic.setImageURI(bookpicuri);
        mviewHolder.title.setText(mList.get(position).getBook().getTitle());
        // Authors are joined with "/" and the trailing slash is then removed. For example, ["A",
        // "B"] gives "A/B/" and then "A/B". An empty list leaves an empty string, which the length
        // check skips.
        String authorStr = "";
        for (String string : mList.get(position).getBook().getAuthor()) {
            authorStr += string + "/";
        }
        if (authorStr.length() > 0) {
            authorStr = authorStr.substring(0, authorStr.length() - 1);
        }
        mviewHolder.describe.setText(authorStr);
        mviewHolder.praisenum.setText(String.valueOf(mList.get(position).getPraise_count()));   //赞数
        mviewHolder.commentnum.setText(String.valueOf(mList.get(position).getReply_count()));   //评论数
        // An is_praised value of 0 means not yet praised: the plain icon is shown and made
        // tappable. Any other value shows the highlighted icon and clears the listener, because a
        // recycled row may still hold one from an earlier bind.
        if (mList.get(position).getIs_praised() == 0) {
            mviewHolder.light_iv.setImageResource(R.mipmap.ic_dianzan);
            mviewHolder.light_iv.setEnabled(true);
            mviewHolder.light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment id is sent as a string, and the result arrives on the listener
                    // passed here, which still refers to this holder and position.
                    BookRackHttp.addBookCommentPraise(mList.get(position).getComment_id() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean bean = (BaseBean) t;
                            // A null reply returns without any message or change to the row.
                            if (bean == null) {
                                return;
                            }
                            // Any code other than 200 shows the server message as an error and
                            // leaves the icon and count as they were.
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                            } else {
                                mSVProgressHUD.showSuccessWithStatus(bean.getMsg());
                                // The shown count is the stored count plus one, so 12 becomes 13.
                                // The icon is switched and the view disabled, so further taps on
                                // it in this row are ignored.
                                mviewHolder.praisenum.setText(String.valueOf(mList.get(position).getPraise_count() + 1));
                                mviewHolder.light_iv.setImageResource(R.mipmap.ic_dianzan_on);
                                mviewHolder.light_iv.setEnabled(false);
                            }
                        }
                    });

                }
            });
        } else {
            mviewHolder.light_iv.setImageResource(R.mipmap.ic_dianzan_on);
            mviewHolder.light_iv.setOnClickListener(null);
        }


        mviewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", mList.get(position).getUser_id() + "");
                // Matching ids mean the reviewer is the signed-in user, so the own-profile screen
                // opens; otherwise the other-user screen opens. Both get the id extra and use the
                // avatar view for the transition.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(mList.get(position).getUser_id())) {
                    TransitionsHelper.startAcitivty(mContext, intent, OtherUserinfoActivity_.class, mviewHolder.avatar, headString);
                } else {
                    TransitionsHelper.startAcitivty(mContext, intent, MyUserinfoActivity_.class, mviewHolder.avatar, headString);
                }
            }
        });
        // The comment icon and the whole review block both open the same review detail screen with
        // the comment id.
        mviewHolder.comment_iv.setOnClickListener(new View.OnClickListener() {  //书评点击
            @Override
            public void onClick(View v) {
                ReviewDetailActivity_.intent(mContext).extra("comment_id", mList.get(position).getComment_id()).start();
            }
        });
        mviewHolder.follow_comment_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewDetailActivity_.intent(mContext).extra("comment_id", mList.get(position).getComment_id()).start();
            }
        });
        // The book block opens book detail, passing the book id and using the cover view and its
        // image URL for the transition.
        mviewHolder.bookLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("book_id", mList.get(position).getBook().getId());
                TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, mviewHolder.bookpic, mList.get(position).getBook().getImg());

            }
        });
    }


    /**
     * Holds every view the bind step fills or attaches listeners to; they are looked up once per
     * inflated row, so binding does no view searches.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView time;
        TextView comment;
        SimpleDraweeView bookpic;
        TextView title;
        TextView describe;
        TextView praisenum;
        TextView commentnum;
        ImageView light_iv;
        ImageView comment_iv;
        LinearLayout bookLL;
        LinearLayout follow_comment_ly;

        public ViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.item_exchange_avatar);
            name = (TextView) view.findViewById(R.id.item_exchange_nickname_tv);
            time = (TextView) view.findViewById(R.id.item_exchange_time_tv);
            comment = (TextView) view.findViewById(R.id.item_exchange_review_tv);
            bookpic = (SimpleDraweeView) view.findViewById(R.id.item_exchange_book_iv);
            title = (TextView) view.findViewById(R.id.item_exchange_intro_name);
            describe = (TextView) view.findViewById(R.id.item_exchange_intro_describe);
            praisenum = (TextView) view.findViewById(R.id.light_num);
            commentnum = (TextView) view.findViewById(R.id.comment_num);
            light_iv = (ImageView) view.findViewById(R.id.light_iv);
            comment_iv = (ImageView) view.findViewById(R.id.comment_iv);
            bookLL = (LinearLayout) view.findViewById(R.id.item_exchange_ll);
            follow_comment_ly = (LinearLayout) view.findViewById(R.id.follow_comment_ly);
        }


    }
}
