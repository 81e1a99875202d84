/*
 * Binds each item in mList to one post card: avatar, name, time, text, an image grid, reply and
 * praise counts, a level badge and an optional linked book. Every click handler reads mList at the
 * position captured when the card was bound. Taps open the author's shelf, the book detail, a
 * full-screen image pager or the post's detail screen. comment_type 1 selects the first of two
 * endpoint families for praise, delete and detail screens, and any other value selects the second.
 * A successful praise updates the model in place, and a successful delete removes the item and
 * redraws the whole list.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Exchange.FollowingCommentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForFour;
import com.obdario.wisdomstudy.view.WeiBoContentTextUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items are FollowingCommentBean.DataBean. mList, mContext and mSVProgressHUD are not declared
 * here and come from BaseRecyclerViewAdapter.
 */
public class HomeFollowAdapter extends BaseRecyclerViewAdapter<FollowingCommentBean.DataBean> {
    /**
     * Built once from the constructor's context and reused by onCreateViewHolder for every card.
     */
    private LayoutInflater mInflater;

    public HomeFollowAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same card layout; the holder looks up its child views once, and
        // binding reuses them.
        return new ShootViewHolder(mInflater.inflate(R.layout.item_fragment_discover_book_shoot, null, false));
    }

    /**
     * View.setBackground, used for the level badge below, exists only from API 16 (JELLY_BEAN).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ShootViewHolder shootViewHolder = (ShootViewHolder) holder;
        // getImgs() must not be null because size() is called on it. An empty list hides the grid
        // but is still passed to setList.
        if (mList.get(position).getImgs().size() > 0) {
            shootViewHolder.miv.setVisibility(View.VISIBLE);
        } else {
            shootViewHolder.miv.setVisibility(View.GONE);
        }
        shootViewHolder.miv.setList(mList.get(position).getImgs());
        String headString;
        if (!TextUtils.isEmpty(mList.get(position).getAvatar())) {
            headString = mList.get(position).getAvatar();
        } else {
            headString = "res:///" + R.drawable.default_head;
        }
        FrescoUtils.load(Uri.parse(headString), shootViewHolder.head, null, 50, 50,null);
        shootViewHolder.name.setText(mList.get(position).getUsername());
        String t = TimeUtils.checkDateWithOutMin2(mList.get(position).getCreated_at());
        shootViewHolder.time.setText(t);
        // A non-zero topic_id sends the text through WeiBoContentTextUtil together with the view
        // and the topic id; with topic_id 0 the raw content is set.
        if (mList.get(position).getTopic_id() != 0) {
            shootViewHolder.content.setText(WeiBoContentTextUtil.getWeiBoContent(mList.get(position).getContent(), shootViewHolder.content.getContext(), shootViewHolder.content, mList.get(position).getTopic_id()));
        } else
            shootViewHolder.content.setText(mList.get(position).getContent());
        /** 评论数*/
        shootViewHolder.reviewnum.setText(String.valueOf(mList.get(position).getReply_count()));
        /** 点赞数*/
        shootViewHolder.praisenum.setText(String.valueOf(mList.get(position).getPraise_count()));
        /** 等级*/
        shootViewHolder.grade.setBackground(mContext.getResources().getDrawable(SystemUtils.getLevelImage((mList.get(position).getCurrent_level()))));
        /** 删除*/
        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser_id()))) {
            // Only the author sees delete. The stored user id string is compared with
            // String.valueOf(user_id), so "42" matches 42.
            shootViewHolder.delete.setVisibility(View.GONE);
        } else {
            // The listener is set only on this branch. A holder later rebound to someone else's
            // post keeps it, but the control is then GONE and cannot be tapped.
            shootViewHolder.delete.setVisibility(View.VISIBLE);
            shootViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAction(position);
                }
            });
        }
        // Both branches log the same ZhugeSDK event with the user id and name, and differ only in
        // the user-type value. A JSONException while building the payload is only printed, and
        // navigation still happens. Other users open UserBRActivity_ with owner_id as a string;
        // the user's own avatar opens MyBRActivity_.
        shootViewHolder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser_id()))) {
                    try {
                        JSONObject eventObject = new JSONObject();
                        eventObject.put("用户ID", mList.get(position).getUser_id());
                        eventObject.put("用户名称", mList.get(position).getUsername());
                        eventObject.put("用户类型", "他人");
                        ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(mList.get(position).getUser_id())).start();
                } else {
                    try {
                        JSONObject eventObject = new JSONObject();
                        eventObject.put("用户ID", mList.get(position).getUser_id());
                        eventObject.put("用户名称", mList.get(position).getUsername());
                        eventObject.put("用户类型", "我的");
                        ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MyBRActivity_.intent(mContext).start();
                }
            }
        });
        shootViewHolder.bookll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // getBook() is non-null whenever this block can be tapped, because the block is
                // set to GONE below when the book is null or its title is empty.
                intent.putExtra("book_id", mList.get(position).getBook().getId());
                TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, shootViewHolder.bookicon, mList.get(position).getBook().getImg());
            }
        });
        shootViewHolder.miv.setOnItemClickListener(new MultiImageViewForFour.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos is the index of the tapped image. The whole list is cast to Serializable for
                // the extra, so its runtime class must implement Serializable or the cast throws.
                BigMoreImageActivity_.intent(mContext).extra("position", pos).extra("images", (Serializable)mList.get(position).getImgs()).start();
            }
        });
        /** 进入评论详情*/
        shootViewHolder.reviewnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comment_type 1 opens ReviewDetailActivity_, and any other value opens
                // BSBRDynamicDetailActivity_. Both start for result with request code 100 and
                // carry the iswrite extra, which the text tap below leaves out.
                if (mList.get(position).getComment_type() == 1) {
                    ReviewDetailActivity_.intent(mContext).extra("comment_id", mList.get(position).getComment_id()).extra("iswrite", "iswrite").startForResult(100);
                } else {
                    BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id", mList.get(position).getComment_id()).extra("iswrite", "iswrite").startForResult(100);
                }
            }
        });
        shootViewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same screens and request code as the reply-count tap, without iswrite.
                if (mList.get(position).getComment_type() == 1) {
                    ReviewDetailActivity_.intent(mContext).extra("comment_id", mList.get(position).getComment_id()).startForResult(100);
                } else {
                    BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id", mList.get(position).getComment_id()).startForResult(100);
                }
            }
        });
        /** 点赞与否*/
        if (mList.get(position).getIs_praised() == 0) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from the drawable's minimum size first. The same step repeats for every icon swap
            // below.
            shootViewHolder.praisenum.setEnabled(true);
            Drawable mm = mContext.getResources().getDrawable(R.drawable.ic_dianzan);
            mm.setBounds(0, 0, mm.getMinimumWidth(), mm.getMinimumHeight());
            shootViewHolder.praisenum.setCompoundDrawables(mm, null, null, null);
            shootViewHolder.praisenum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 comments are praised through addBookCommentPraise and all others
                    // through addBookStoreCommentPraise. Both take the comment id as a string and
                    // answer the same way.
                    NovateHttp.HttpResultListener praised = new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T result) {
                            // The cast matches the BaseBean.class passed with the request. A null
                            // result leaves the model and view as they are.
                            BaseBean bean = (BaseBean) result;
                            if (bean == null) {
                                return;
                            }
                            if (bean.getCode() != 200) {
                                // A non-200 code shows only the server message. Praise stays
                                // enabled and unchanged, so the user can tap again.
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                mSVProgressHUD.showSuccessWithStatus(bean.getMsg());
                                // On 200 the model is raised by one, e.g. 7 becomes 8, and the
                                // view too while this holder still shows the item. is_praised
                                // becomes 1, so a later rebind takes the
                                // already-praised branch and keeps the new count. Disabling
                                // the view blocks a second request.
                                mList.get(position).setPraise_count(mList.get(position).getPraise_count() + 1);
                                mList.get(position).setIs_praised(1);
                                // Once the holder is recycled or removed, getAdapterPosition()
                                // returns NO_POSITION (-1) or another row's index, so the view is
                                // left alone and only the model change remains.
                                if (shootViewHolder.getAdapterPosition() == position) {
                                    shootViewHolder.praisenum.setText(String.valueOf(mList.get(position).getPraise_count()));
                                    Drawable d = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                                    shootViewHolder.praisenum.setCompoundDrawables(d, null, null, null);
                                    shootViewHolder.praisenum.setEnabled(false);
                                }
                            }
                        }
                    };
                    if (mList.get(position).getComment_type() == 1) {
                        BookRackHttp.addBookCommentPraise("" + mList.get(position).getComment_id(), BaseBean.class, praised);
                    } else {
                        BookRackHttp.addBookStoreCommentPraise("" + mList.get(position).getComment_id(), BaseBean.class, praised);
                    }
                }
            });
        } else {
            // No listener is added on this branch. One left from an earlier bind stays attached,
            // but a disabled TextView does not perform clicks.
            shootViewHolder.praisenum.setEnabled(false);
            Drawable mm = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
            mm.setBounds(0, 0, mm.getMinimumWidth(), mm.getMinimumHeight());
            shootViewHolder.praisenum.setCompoundDrawables(mm, null, null, null);
        }
        /** 是否有书籍*/
        if (mList.get(position).getBook() != null && !TextUtils.isEmpty(mList.get(position).getBook().getTitle())) {
            // The book block is shown only for a non-null book whose title is not empty.
            shootViewHolder.bookll.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mList.get(position).getBook().getImg())) {
                FrescoUtils.load(Uri.parse(mList.get(position).getBook().getImg()), shootViewHolder.bookicon, null, 50, 50,null);
            } else {
                // A null URI clears the cover, so a recycled holder does not keep the previous
                // book's image.
                shootViewHolder.bookicon.setImageURI((Uri) null);
            }
            // String.valueOf(0f) is "0.0", so an unrated book shows placeholder text instead of a
            // number; any other rating is printed as is, e.g. 8.4.
            shootViewHolder.rb_num.setText(String.valueOf(mList.get(position).getBook().getWd_rating()).equals("0.0") ? "评分人数不足" : String.valueOf(mList.get(position).getBook().getWd_rating()));
            // The rating is halved for the bar, e.g. 8.4 fills 4.2 stars.
            shootViewHolder.rb.setRating(mList.get(position).getBook().getWd_rating() / 2.0f);
            shootViewHolder.bookname.setText(mList.get(position).getBook().getTitle());
            // Authors are joined with "/" and the trailing slash is cut off: ["A","B"] gives
            // "A/B/", then "A/B". The length check keeps substring from running on an empty
            // buffer. A null author list writes nothing.
            StringBuffer authorShootSB = new StringBuffer();
            if (mList.get(position).getBook().getAuthor() != null) {
                for (String s : mList.get(position).getBook().getAuthor()) {
                    authorShootSB.append(s).append("/");
                }
            }
            if (authorShootSB.length() > 0) {
                shootViewHolder.bookauthor.setText(authorShootSB.substring(0, authorShootSB.length() - 1).toString());
            } else {
                shootViewHolder.bookauthor.setText("");
            }
        } else {
            // The book click listener set above stays attached but cannot be reached while the
            // block is GONE.
            shootViewHolder.bookll.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation in a BookRackAlertDialog, and the request is sent only from its
     * positive button. comment_type 1 deletes through BookRackHttp.deleteBookRS, and any other
     * value through JHttp.deleteCommentForBookStore.
     */
    private void deleteAction(final int position) {
        BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(mContext);
        deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String s) {
                // The item object is taken before the request. The callback then removes it with
                // remove(Object), not whatever sits at position when the answer arrives.
                final FollowingCommentBean.DataBean item = mList.get(position);
                if (mList.get(position).getComment_type() == 1) {
                    BookRackHttp.deleteBookRS("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T result) {
                            BaseBean bean = (BaseBean) result;
                            // A non-200 code shows the server message and leaves the list
                            // untouched.
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                mList.remove(item);
                                // A full redraw rebinds every row, so each row's listeners capture
                                // its new position after the removal.
                                notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    JHttp.deleteCommentForBookStore("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T result) {
                            BaseBean bean = (BaseBean) result;
                            // Handled the same way as the comment_type 1 branch above.
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                mList.remove(item);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }).deleteBookRS().show();
    }

    /**
     * Holds the card's child views found once by id when the holder is created; onBindViewHolder
     * fills and wires them on every bind.
     */
    public class ShootViewHolder extends BaseViewHolder {
        private SimpleDraweeView head;
        private TextView name;
        private ImageView grade;
        private TextView time;
        private TextView content;
        private MultiImageViewForFour miv;
        private LinearLayout bookll;
        private SimpleDraweeView bookicon;
        private TextView bookname;
        private RatingBar rb;
        private TextView rb_num;
        private TextView bookauthor;
        private TextView reviewnum;
        private TextView praisenum;
        private TextView delete;

        public ShootViewHolder(View itemView) {
            super(itemView);
            head = (SimpleDraweeView) itemView.findViewById(R.id.item_fragment_discover_book_shoot_head);
            name = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_shoot_name);
            grade = (ImageView) itemView.findViewById(R.id.item_fragment_discover_book_shoot_grade);
            time = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_shoot_time);
            content = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_shoot_content);
            miv = (MultiImageViewForFour) itemView.findViewById(R.id.item_fragment_discover_book_shoot_miv);
            bookll = (LinearLayout) itemView.findViewById(R.id.item_book_ll);
            bookicon = (SimpleDraweeView) itemView.findViewById(R.id.item_book_icon);
            bookname = (TextView) itemView.findViewById(R.id.item_book_name);
            rb = (RatingBar) itemView.findViewById(R.id.item_book_rb);
            rb_num = (TextView) itemView.findViewById(R.id.item_book_grade_num);
            bookauthor = (TextView) itemView.findViewById(R.id.item_book_author);
            reviewnum = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_shoot_reviewnum);
            praisenum = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_shoot_praisenum);
            delete = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_shoot_delete);
        }
    }
}
