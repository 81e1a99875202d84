/*
 * Binds each book comment in a RecyclerView to a row showing the author's avatar and name, the
 * text, the time, an image grid, praise and reply counts, and an optional card for the reviewed
 * book. Rows are inflated from item_bsbrdynamic in onCreateViewHolder and filled from mList in
 * onBindViewHolder. Taps leave the list: the avatar opens another user's page or the current
 * user's own page, the reply count opens the detail screen for a result, and an image opens a
 * viewer. Praise and delete go through BookRackHttp. On success, praise updates the bean in place,
 * while delete removes the item from mList and redraws the whole list.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import com.ufreedom.floatingview.effect.TranslateFloatingTransition;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BSBRDynamicBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForFour;
import com.obdario.wisdomstudy.view.WeiBoContentTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Items are CommentListBean entries; mContext, mList and mSVProgressHUD are not declared here and
 * come from BaseRecyclerViewAdapter.
 */
public class BSBRDynamicAdapter extends BaseRecyclerViewAdapter<BSBRDynamicBean.DataBean.CommentListBean> {

    public BSBRDynamicAdapter(Context c) {
        super(c);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bsbrdynamic, parent, false);
        Viewholder holder = new Viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holders, final int position) {
        super.onBindViewHolder(holders, position);
        // The cast holds because onCreateViewHolder returns a Viewholder for every view type.
        final Viewholder holder = (Viewholder) holders;
        final BSBRDynamicBean.DataBean.CommentListBean bean = mList.get(position);

        //加载用户头像
        if (!TextUtils.isEmpty(bean.getAvatar()))
            holder.head.setImageURI(bean.getAvatar());
        else
            holder.head.setImageURI("res:///" + R.drawable.default_head);
        //加载用户名字
        holder.name.setText(bean.getUsername());

        //点评内容
        if (bean.getTopic_id() != 0) {
            // A nonzero topic id sends the text through WeiBoContentTextUtil together with the
            // view and the topic id; a topic id of zero shows the raw content.
            holder.content.setText(WeiBoContentTextUtil.getWeiBoContent(bean.getContent(),
                    holder.content.getContext(), holder.content, bean.getTopic_id()));
        } else {
            holder.content.setText(bean.getContent());
        }

        //点评时间
        holder.time.setText(DateUtil.DateTZ2Normal(bean.getCreated_at()));

        //点赞评论数量
        holder.praise.setText(String.valueOf(bean.getComment_praise()));
        // The bean is kept as the tag so that the praise callback can check, once the network
        // reply arrives, that this holder still shows the same comment. A recycled holder gets a
        // new tag on its next bind.
        holder.praise.setTag(bean);
        holder.comment.setText(String.valueOf(bean.getComment_count()));

        //点评图片
        final List<String> mivs = new ArrayList<>();
        // URLs are copied into a fresh list on each bind, and the click handler captures that
        // list, so the viewer gets exactly this row's images. The image list is iterated directly,
        // so it must not be null.
        for (int i = 0; i < bean.getComment_image_list().size(); i++) {
            mivs.add(bean.getComment_image_list().get(i).getUrl());
        }
        holder.miv.setList(mivs);
        // An empty list hides the grid so that a row without images takes no space. Visibility is
        // set in both branches because a recycled holder keeps the previous row's state.
        if (mivs.size() == 0) {
            holder.miv.setVisibility(View.GONE);
        } else {
            holder.miv.setVisibility(View.VISIBLE);
        }
        holder.miv.setOnItemClickListener(new MultiImageViewForFour.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped index and the full URL list are passed so the viewer can open at that
                // image. The Serializable cast relies on mivs being an ArrayList.
                BigMoreImageActivity_.intent(mContext)
                        .extra("position", position)
                        .extra("images", (Serializable) mivs)
                        .start();
            }
        });

        //点击头像进入个人中心
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user id string is compared with the comment's numeric user id turned
                // into a string. For example, a stored "42" matches user_id 42 and opens
                // MyBRActivity; any other value opens UserBRActivity for that owner.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()
                        .equals(String.valueOf(bean.getUser_id()))) {
                    //跳转他人个人中心
                    UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(bean.getUser_id())).start();
                } else {
                    //跳转自己的个人中心
                    MyBRActivity_.intent(mContext).start();
                }
            }
        });

        //点击评论跳转点评详情
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is passed to startForResult, so the hosting activity can react
                // when the detail screen closes.
                BSBRDynamicDetailActivity_.intent(mContext)
                        .extra("comment_id", bean.getId())
                        .extra("iswrite", "iswrite")
                        .startForResult(100);
            }
        });

        //删除
        if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()
                .equals(String.valueOf(bean.getUser_id()))) {
            // Only the comment's own author sees the delete button. The else branch hides it again
            // on recycled rows.
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteAction receives the position captured at bind time and indexes mList
                    // with it.
                    deleteAction(position);

                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        //点赞判断
        if (bean.getIs_praised() == 0) {
            // In the not-yet-praised branch the button is enabled again explicitly, because a
            // recycled holder may have been disabled by an earlier praised row.
            holder.praise.setEnabled(true);
            //未点赞
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan);
            // setCompoundDrawables draws nothing without bounds, so the bounds are first set to
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.praise.setCompoundDrawables(drawable, null, null, null);

            //点赞点击
            holder.praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    //点赞请求
                    BookRackHttp.addBookStoreCommentPraise("" + bean.getId(),
                            BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T response) {
                                    // The response is cast to BaseBean, matching the class
                                    // argument. A null response leaves the row unchanged.
                                    BaseBean mBean = (BaseBean) response;
                                    if (mBean == null) {
                                        return;
                                    }
                                    // Any code other than 200 shows the server message in the HUD
                                    // and changes no state.
                                    if (mBean.getCode() != 200) {
                                        mSVProgressHUD.showInfoWithStatus(mBean.getMsg());
                                    } else {
                                        //点赞物体
                                        TextView textView = new TextView(mContext);
                                        // A temporary TextView the size of the tapped button,
                                        // showing the filled icon and " +1", is the element that
                                        // floats away from the button.
                                        textView.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
                                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        textView.setCompoundDrawables(drawable, null, null, null);
                                        textView.setText(" +1");

                                        //点赞动画
                                        FloatingElement mFloatingElement = new FloatingBuilder()
                                                .anchorView(view)
                                                .targetView(textView)
                                                .floatingTransition(new TranslateFloatingTransition())
                                                .build();
                                        // Floating needs an Activity, so this cast requires the
                                        // adapter to be built with an Activity context.
                                        Floating floating = new Floating((Activity) mContext);
                                        floating.startFloating(mFloatingElement);

                                        /*数量加1和图标变化*/
                                        // The bean is updated as well as the text, so a later
                                        // rebind shows the new count, e.g. 5 becomes 6 on screen
                                        // and in the bean.
                                        bean.setComment_praise(bean.getComment_praise() + 1);
                                        // The view is updated only when its tag is still this
                                        // bean, so a holder recycled for another comment during
                                        // the request keeps that comment's state.
                                        if (holder.praise.getTag() == bean) {
                                            //点赞数量加1
                                            holder.praise.setText(String.valueOf(bean.getComment_praise()));
                                            //点赞图标变化
                                            holder.praise.setCompoundDrawables(drawable, null, null, null);
                                            //改为不可点击
                                            holder.praise.setEnabled(false);
                                        }

                                        // Marking the bean as praised makes the next bind take the
                                        // already-praised branch, so the button stays disabled
                                        // after scrolling.
                                        bean.setIs_praised(1);
                                    }
                                }
                            });
                }
            });
        } else {
            //已经点赞
            holder.praise.setEnabled(false);
            // An already-praised comment shows the filled icon with the button disabled, and no
            // praise listener is attached in this branch.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.praise.setCompoundDrawables(drawable, null, null, null);

        }

        //书评书籍判断
        if (bean.getBook() != null && !TextUtils.isEmpty(bean.getBook().getTitle())) {
            holder.book_ll.setVisibility(View.VISIBLE);

            //书籍图片
            if (!TextUtils.isEmpty(bean.getBook().getImg()))
                holder.book_icon.setImageURI(bean.getBook().getImg());
            else
                holder.book_icon.setImageURI("res:///" + R.drawable.default_book_cover);
            //评分数量
            holder.book_grade_num.setText(String.valueOf(bean.getBook().getWd_rating()).equals("0.0") ? "评分人数不足" : String.valueOf(bean.getBook().getWd_rating()));
            // A rating string of "0.0" is replaced by a notice that too few people have rated. The
            // stars show half the score, so a wd_rating of 8.6 sets the RatingBar to 4.3.
            holder.book_rb.setRating(bean.getBook().getWd_rating() / 2);
            //书名
            holder.book_name.setText(bean.getBook().getTitle());
            //作者
            if (bean.getBook().getAuthor() != null) {
                // Authors are joined with "/" and the trailing slash is cut off, so [A, B] gives
                // "A/B". A null list or an empty list shows the placeholder 佚名.
                StringBuffer authorSB = new StringBuffer();
                for (String s : bean.getBook().getAuthor()) {
                    authorSB.append(s).append("/");
                }
                if (authorSB.length() > 0)
                    holder.book_author.setText(authorSB.substring(0, authorSB.length() - 1).toString());
                else
                    holder.book_author.setText("佚名");
            } else {
                holder.book_author.setText("佚名");
            }

        } else {
            holder.book_ll.setVisibility(View.GONE);
        }

    }

    //删除点评
    private void deleteAction(final int position) {
        // Shows a confirmation dialog, and only its positive button sends the delete request. Code
        // 200 removes the comment from mList; any other code shows the server message.
        BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(mContext);
        deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                // 删除点评
                BookRackHttp.deleteComment("" + mList.get(position).getId(),
                        BaseBean.class, new NovateHttp.HttpResultListener() {
                            @Override
                            public <T> void httpResult(T response) {
                                BaseBean bean = (BaseBean) response;
                                if (bean.getCode() != 200) {
                                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                } else {
                                    // The item is removed by object, and notifyDataSetChanged
                                    // makes every row rebind, so the positions captured by the
                                    // delete listeners line up with mList again.
                                    mList.remove(mList.get(position));
                                    notifyDataSetChanged();
                                }
                            }
                        });
            }
        }).deleteBookRS().show();
    }

    /**
     * Looks up every view of item_bsbrdynamic once per holder, so binding does no view searches.
     */
    public class Viewholder extends BaseViewHolder {

        SimpleDraweeView head, book_icon;
        TextView name, content, time, praise, comment, book_name, book_author, book_grade_num, delete;
        MultiImageViewForFour miv;
        LinearLayout book_ll;
        RatingBar book_rb;

        public Viewholder(View itemView) {
            super(itemView);
            // The IDs must exist in item_bsbrdynamic; a missing one leaves its field null and
            // makes binding fail.
            head = (SimpleDraweeView) itemView.findViewById(R.id.item_bsbrdynamic_head);
            name = (TextView) itemView.findViewById(R.id.item_bsbrdynamic_name);
            content = (TextView) itemView.findViewById(R.id.item_bsbrdynamic_content);
            miv = (MultiImageViewForFour) itemView.findViewById(R.id.item_bsbrdynamic_miv);
            praise = (TextView) itemView.findViewById(R.id.item_bsbrdynamic_praise);
            comment = (TextView) itemView.findViewById(R.id.item_bsbrdynamic_comment);
            time = (TextView) itemView.findViewById(R.id.item_bsbrdynamic_time);
            delete = (TextView) itemView.findViewById(R.id.item_bsbrdynamic_delete);
            //点评书籍
            book_icon = (SimpleDraweeView) itemView.findViewById(R.id.item_book_icon);
            book_ll = (LinearLayout) itemView.findViewById(R.id.item_book_ll);
            book_name = (TextView) itemView.findViewById(R.id.item_book_name);
            book_author = (TextView) itemView.findViewById(R.id.item_book_author);
            book_grade_num = (TextView) itemView.findViewById(R.id.item_book_grade_num);
            book_rb = (RatingBar) itemView.findViewById(R.id.item_book_rb);
        }
    }

}
