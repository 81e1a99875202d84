/*
 * Shows a list of book comments, one row per entry in the caller's list, which the adapter holds
 * directly and changes in place. `getView` reuses cached child views and binds the avatar, name,
 * date, text and the reply and praise counts. It then attaches click handlers. The praise icon
 * posts through `BookRackHttp.addBookCommentPraise` and reports the server message in a shared
 * `SVProgressHUD`. On success it updates both the row and the list entry. The avatar opens the
 * viewer's own profile or another user's, and three areas open `ReviewDetailActivity_` with the
 * parsed comment id.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.userinfo.MyUserinfoActivity_;
import com.obdario.wisdomstudy.activity.userinfo.OtherUserinfoActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Exchange.ReadingBookCommentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TransitionsHelper;

import java.util.ArrayList;
import java.util.List;

public class TodayReviewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor's argument, so the empty list matters only until construction
     * ends.
     */
    private List<ReadingBookCommentBean.DataBean.CommentsBean> mlist =
            new ArrayList<ReadingBookCommentBean.DataBean.CommentsBean>();
    /**
     * One HUD, built from the adapter's context, is shared by every row's praise callback.
     */
    public SVProgressHUD mSVProgressHUD;

    /**
     * Takes a raw `List`; its elements are used as `CommentsBean`, and any other type fails with
     * `ClassCastException` when a row is bound.
     */
    public TodayReviewAdapter(Context context, List mlist) {
        mContext = context;
        this.mlist = mlist;
        mSVProgressHUD = new SVProgressHUD(mContext);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public ReadingBookCommentBean.DataBean.CommentsBean getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new view gets its children looked up once and stored in the tag. A recycled view reads
        // them back, so both paths end with a filled `viewHolder`.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_review, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_exchange_nickname_tv);
            viewHolder.day = (TextView) convertView.findViewById(R.id.item_exchange_time_tv);
            viewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.item_exchange_avatar);
            viewHolder.review = (TextView) convertView.findViewById(R.id.item_exchange_review_tv);
            viewHolder.reviewnum = (TextView) convertView.findViewById(R.id.comment_num);
            viewHolder.lightnum = (TextView) convertView.findViewById(R.id.light_num);
            viewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.item_exchange_avatar);
            viewHolder.light_iv = (ImageView) convertView.findViewById(R.id.light_iv);
            viewHolder.comment_iv = (ImageView) convertView.findViewById(R.id.comment_iv);
            viewHolder.review_rl = (RelativeLayout) convertView.findViewById(R.id.review_rl);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Uri avauri;
        String avatarString;
        // The chosen avatar string is kept for the profile transition, so the default-image URI is
        // passed there too.
        if(!TextUtils.isEmpty(mlist.get(position).getAvatar())){
            avauri = Uri.parse(mlist.get(position).getAvatar());
            viewHolder.avatar.setImageURI(avauri);
            avatarString = mlist.get(position).getAvatar();
        } else {
            // default avatar resource
            viewHolder.avatar.setImageURI(Uri.parse("res:///" + R.mipmap.follow_default_avatar));
            avatarString = "res:///" + R.mipmap.follow_default_avatar;
        }
        viewHolder.name.setText(mlist.get(position).getUsername());
        viewHolder.day.setText(DateUtil.DateTZ2Normal(mlist.get(position).getCreated_at()));
        viewHolder.review.setText(mlist.get(position).getContent());
        viewHolder.reviewnum.setText(mlist.get(position).getReply_count());
        viewHolder.lightnum.setText(mlist.get(position).getPraise_count());
        // `is_praised` is a string, and only "0" counts as unpraised. A null value throws here.
        if (mlist.get(position).getIs_praised().equals("0")){
            viewHolder.light_iv.setImageResource(R.mipmap.ic_dianzan);
            viewHolder.light_iv.setEnabled(true);
            viewHolder.light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `position` is captured final, so the callback updates whichever list entry
                    // this row was bound to when tapped.
                    BookRackHttp.addBookCommentPraise(mlist.get(position).getComment_id() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean mBaseBean = (BaseBean) t;
                            // A null result is dropped without any message.
                            if (mBaseBean == null) {
                                return;
                            }
                            // Any code other than 200 shows the server's message as an error, and
                            // the row stays clickable.
                            if (mBaseBean.getCode() != 200) {
                                mSVProgressHUD.showErrorWithStatus(mBaseBean.getMsg());
                            } else {
                                mSVProgressHUD.showSuccessWithStatus(mBaseBean.getMsg());
                                // The displayed count is recomputed from the list value, not from
                                // the text on screen, e.g. "12" becomes "13". A non-numeric
                                // praise_count throws NumberFormatException. The button is then
                                // disabled and the comment marked praised with its new count, so
                                // the row cannot praise twice, nor after it is bound again.
                                viewHolder.lightnum.setText(String.valueOf(Integer.parseInt(mlist.get(position).getPraise_count()) + 1));
                                viewHolder.light_iv.setImageResource(R.mipmap.ic_dianzan_on);
                                viewHolder.light_iv.setEnabled(false);
                                mlist.get(position).setPraise_count(String.valueOf(Integer.parseInt(mlist.get(position).getPraise_count()) + 1));
                                mlist.get(position).setIs_praised("1");
                            }
                        }
                    });
                }
            });
        } else {
            viewHolder.light_iv.setImageResource(R.mipmap.ic_dianzan_on);
            // Clears the listener, because a recycled view may still hold the handler from an
            // unpraised row.
            viewHolder.light_iv.setOnClickListener(null);
        }
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", mlist.get(position).getUser_id());
                // Compares the stored user id with the comment author's id to pick the viewer's
                // own profile screen or another user's.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(mlist.get(position).getUser_id())) {
                    TransitionsHelper.startAcitivty(mContext, intent, OtherUserinfoActivity_.class, viewHolder.avatar, avatarString);
                } else {
                    TransitionsHelper.startAcitivty(mContext, intent, MyUserinfoActivity_.class, viewHolder.avatar, avatarString);
                }
            }
        });
        viewHolder.comment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewDetailActivity_.intent(mContext)
                        .extra("comment_id", Integer.parseInt(mlist.get(position).getComment_id())).start();
            }
        });
        // The comment icon, the row layout and the comment text all lead to the same detail
        // screen.
        viewHolder.review_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewDetailActivity_.intent(mContext)
                        .extra("comment_id", Integer.parseInt(mlist.get(position).getComment_id())).start();
            }
        });
        viewHolder.review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewDetailActivity_.intent(mContext)
                        .extra("comment_id", Integer.parseInt(mlist.get(position).getComment_id())).start();
            }
        });
        return convertView;
    }
    /**
     * Caches child lookups per inflated view. Only the fields assigned in `getView` are non-null.
     */
    class ViewHolder {
        //用户名
        TextView name;
        //书名
        TextView bookdetail;
        //头像
        SimpleDraweeView avatar;
        TextView bookimg;
        //书评内容
        TextView review;
        //小时
        TextView time;
        //天
        TextView day;
        // 点灯个数
        TextView lightnum;
        //留言的回复个数
        TextView reviewnum;
        //点灯
        ImageView light_iv;
        //查看书评详情
        ImageView comment_iv;
        RelativeLayout review_rl;
    }
}
