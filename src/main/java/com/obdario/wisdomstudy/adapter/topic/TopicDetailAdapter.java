/*
 * Backs a RecyclerView for a topic detail screen: position 0 is a header built from the separately
 * supplied headBean, and every later position shows one user post from mList (avatar, text,
 * images, optional book card, reply and praise counts). onBindViewHolder maps each adapter
 * position to list index position - 1, so getItemCount and getItemViewType must keep counting
 * exactly one header row. Praise and delete taps send requests through BookRackHttp and, on a 200
 * code, update the bean or list in place rather than reloading. setHeadBean does not trigger a
 * redraw, so the header shows new data only on the next bind.
 */
package com.obdario.wisdomstudy.adapter.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import com.ufreedom.floatingview.effect.TranslateFloatingTransition;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.activity.topic.TopicDetailActivity;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.topic.TopicCommentBean;
import com.obdario.wisdomstudy.bean.topic.TopicDetailBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForFour;
import com.obdario.wisdomstudy.view.WeiBoContentTextUtil;

import java.io.Serializable;

public class TopicDetailAdapter extends BaseRecyclerViewAdapter<TopicCommentBean.DataBean> {


    /*书影*/
    public static final int TYPE_BOOK_SHOOT = 0;

    /*首部*/
    public static final int TYPE_HEAD = -1;


    /**
     * Created once from the constructor's context and reused for every inflate in
     * onCreateViewHolder.
     */
    private LayoutInflater mInflater;


    public TopicDetailAdapter(Context context) {
        super(context);

        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;


        // Both layouts are inflated with a null parent, so the root's layout_* attributes are not
        // resolved against the RecyclerView. The final null branch is never reached for this
        // adapter's own types, because getItemViewType yields only these two.
        if (viewType == TYPE_BOOK_SHOOT) {

            v = mInflater.inflate(R.layout.item_topic_book_shoot, null, false);

            return new ShootViewHolder(v);

        } else if (viewType == TYPE_HEAD) {

            v = mInflater.inflate(R.layout.item_topic_detail_head, null, false);

            return new HeadViewHolder(v);

        } else {
            return null;
        }

    }


    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {

        super.onBindViewHolder(viewHolder, position);

        // The header takes position 0, so post rows are shifted by one: adapter position 3 reads
        // mList index 2. For the header, mPosition is -1 and mBean stays null, which is fine
        // because the header branch never touches it.
        final int mPosition = position - 1;

        final TopicCommentBean.DataBean mBean = mPosition >= 0 ? mList.get(mPosition) : null;


        switch (getItemViewType(position)) {

            case TYPE_HEAD:

                // If the header bean has not been set yet, the header row is left exactly as it
                // was inflated or recycled.
                if (headBean != null) {

                    HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;

                    if (TextUtils.isEmpty(headBean.getImg())) {
                        showUrlBlur(headViewHolder.bg, "res:///" + R.drawable.topic_default_bg, 6, 60);
                    } else {
                        showUrlBlur(headViewHolder.bg, headBean.getImg(), 6, 60);
                    }


                    // The icon uses the same image URL unblurred and has no fallback when the URL
                    // is empty.
                    headViewHolder.icon.setImageURI(headBean.getImg());

                    headViewHolder.name.setText(headBean.getTitle());

                    headViewHolder.heat.setText("热度  " + headBean.getComment_count());

                    headViewHolder.info.setText("简介：" + headBean.getSummary());

                    // The label text is set first, then the whole view is hidden when the summary
                    // is empty, so no bare "简介：" prefix is shown.
                    if (TextUtils.isEmpty(headBean.getSummary())){
                        headViewHolder.info.setVisibility(View.GONE);
                    }else{
                        headViewHolder.info.setVisibility(View.VISIBLE);
                    }
                    // A count above 1 means at least one post exists beyond the header. Because
                    // deleteAction calls notifyDataSetChanged, removing the last post rebinds this
                    // row and switches it to the empty placeholder.
                    if (getItemCount() > 1) {
                        headViewHolder.topic_detail_ll.setVisibility(View.VISIBLE);
                        headViewHolder.topic_detail_null.setVisibility(View.GONE);
                    } else {
                        headViewHolder.topic_detail_ll.setVisibility(View.GONE);
                        headViewHolder.topic_detail_null.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case TYPE_BOOK_SHOOT:

                final ShootViewHolder shootViewHolder = (ShootViewHolder) viewHolder;


                // The image list is read without a null check; the grid is hidden only when the
                // list is empty.
                if (mBean.getImages().size() > 0) {
                    shootViewHolder.miv.setVisibility(View.VISIBLE);
                } else {
                    shootViewHolder.miv.setVisibility(View.GONE);
                }
                shootViewHolder.miv.setList(mBean.getImages());


                // Avatar falls back to a bundled default head image whenever the post has no
                // avatar URL.
                String headUrl = "res:///" + R.drawable.default_head;
                if (!TextUtils.isEmpty(mBean.getAvatar())) {
                    headUrl = mBean.getAvatar();
                }
                shootViewHolder.name.setText(mBean.getUsername());
                FrescoUtils.load(Uri.parse(headUrl), shootViewHolder.head, null, 100, 100, null);

                shootViewHolder.grade.setImageResource(SystemUtils.getLevelImage(mBean.getCurrent_level()));


                // The logged-in user id is stored as a string, so the post's numeric user_id is
                // converted before comparing. The delete button is shown and wired only on the
                // user's own posts.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mBean.getUser_id()))) {
                    shootViewHolder.delete.setVisibility(View.GONE);
                } else {
                    shootViewHolder.delete.setVisibility(View.VISIBLE);
                    shootViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteAction(mPosition);
                        }
                    });
                }

                // Tapping your own avatar opens your own bookrack; any other user's avatar opens
                // their bookrack with owner_id passed as a string.
                shootViewHolder.head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mBean.getUser_id()))) {
                            UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(mBean.getUser_id())).start();
                        } else {
                            MyBRActivity_.intent(mContext).start();
                        }
                    }
                });

                // The book card is hidden when the post has no book or the book has an empty
                // title.
                if (mBean.getBook() == null || TextUtils.isEmpty(mBean.getBook().getTitle())) {
                    shootViewHolder.bookll.setVisibility(View.GONE);
                } else {
                    shootViewHolder.bookll.setVisibility(View.VISIBLE);

                    // With no cover URL the image is cleared explicitly, so a recycled holder does
                    // not keep the previous row's cover.
                    if (!TextUtils.isEmpty(mBean.getBook().getImg()))
                        FrescoUtils.load(Uri.parse(mBean.getBook().getImg()), shootViewHolder.bookicon, null, 100, 100, null);
                    else
                        shootViewHolder.bookicon.setImageURI((Uri) null);

                    // A rating that prints as "0.0" is shown as the "not enough raters" text. The
                    // bar gets half the value, so a ten-point score fits a five-star bar: 8.6
                    // shows as "8.6" and fills 4.3 stars.
                    shootViewHolder.rb_num.setText(String.valueOf(mBean.getBook().getWd_rating()).equals("0.0") ? "评分人数不足" : String.valueOf(mBean.getBook().getWd_rating()));
                    shootViewHolder.rb.setRating(mBean.getBook().getWd_rating() / 2);
                    shootViewHolder.bookname.setText(mBean.getBook().getTitle());
                    // Authors are joined with a trailing "/" and the last character is then
                    // dropped: ["A","B"] becomes "A/B/" and then "A/B". An empty author list
                    // leaves the text blank.
                    StringBuffer authorShootSB = new StringBuffer();
                    for (String s : mBean.getBook().getAuthor()) {
                        authorShootSB.append(s + "/");
                    }
                    if (authorShootSB.length() > 0) {
                        authorShootSB = new StringBuffer(authorShootSB.substring(0, authorShootSB.length() - 1).toString());
                        shootViewHolder.bookauthor.setText(authorShootSB.toString());

                    } else {
                        shootViewHolder.bookauthor.setText("");
                    }
                }
                // created_at is first converted by DateUtil.DateTZ2Normal and then formatted for
                // display by TimeUtils.
                shootViewHolder.time.setText(TimeUtils.checkDateWithOutMin2(DateUtil.DateTZ2Normal(mBean.getCreated_at())));
                // The post text is passed through WeiBoContentTextUtil together with the view and
                // the post's topic id, and the returned text is what gets displayed.
                shootViewHolder.content.setText(WeiBoContentTextUtil.getWeiBoContent(mBean.getContent(), shootViewHolder.content.getContext(), shootViewHolder.content, mBean.getTopic_id()));

                shootViewHolder.reviewnum.setText(String.valueOf(mBean.getReply_count()));
                shootViewHolder.praisenum.setText(String.valueOf(mBean.getPraise_count()));


                // This listener is attached even when the card is hidden; it can only fire while
                // the card is visible, which is exactly when a book exists. The cover view and URL
                // go to TransitionsHelper along with the book id.
                shootViewHolder.bookll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("book_id", mBean.getBook().getId());
                        TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class,
                                shootViewHolder.bookicon, mBean.getBook().getImg());
                    }
                });

                shootViewHolder.miv.setOnItemClickListener(new MultiImageViewForFour.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Here position is the tapped image's index inside the grid, not the
                        // adapter position. The full image list is passed along so the viewer can
                        // page through it.
                        BigMoreImageActivity_.intent(mContext).extra("position", position).extra("images", (Serializable) mBean.getImages()).start();
                    }
                });

                // Tapping the reply count opens the review detail with the iswrite flag set;
                // tapping the content text opens it without that flag.
                shootViewHolder.reviewnum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReviewDetailActivity_.intent(mContext).extra("comment_id", mBean.getComment_id()).iswrite("iswrite").start();
                    }
                });

                shootViewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReviewDetailActivity_.intent(mContext).extra("comment_id", mBean.getComment_id()).start();
                    }
                });



                // is_praised 0 means the user has not praised this post yet, so the count stays
                // clickable and shows the outline icon.
                if (mBean.getIs_praised() == 0) {
                    shootViewHolder.praisenum.setEnabled(true);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan);
                    // setCompoundDrawables draws with the drawable's own bounds, so bounds are set
                    // to its minimum size first; otherwise the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    shootViewHolder.praisenum.setCompoundDrawables(drawable, null, null, null);
                    shootViewHolder.praisenum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {

                            BookRackHttp.addBookCommentPraise("" + mBean.getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean bean = (BaseBean) t;
                                    // A null result is ignored silently, and the row keeps its
                                    // unpraised state.
                                    if (bean == null) {
                                        return;
                                    }

                                    if (bean.getCode() != 200) {
                                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    } else {

                                        // A throwaway "+1" label, sized to the tapped view's
                                        // measured size, floats up from that view. Floating needs
                                        // the context to be an Activity.
                                        TextView textView = new TextView(mContext);
                                        textView.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
                                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        textView.setCompoundDrawables(drawable, null, null, null);
                                        textView.setText(" +1");
                                        FloatingElement builder = new FloatingBuilder().anchorView(view).targetView(textView).floatingTransition(new TranslateFloatingTransition()).build();
                                        Floating floating = new Floating((Activity) mContext);
                                        floating.startFloating(builder);
                                        // The count and flag are updated on the bean as well as
                                        // the view, so a later rebind shows the praised state
                                        // without refetching. For example, 5 becomes 6 and
                                        // is_praised becomes 1. Disabling the view blocks a second
                                        // praise.
                                        shootViewHolder.praisenum.setText(String.valueOf(mBean.getPraise_count() + 1));
                                        mBean.setPraise_count(mBean.getPraise_count() + 1);
                                        shootViewHolder.praisenum.setCompoundDrawables(drawable, null, null, null);
                                        shootViewHolder.praisenum.setEnabled(false);
                                        mBean.setIs_praised(1);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Already praised: the view is disabled and shows the filled icon. Any
                    // listener left over from a recycled row cannot fire while the view is
                    // disabled.
                    shootViewHolder.praisenum.setEnabled(false);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    shootViewHolder.praisenum.setCompoundDrawables(drawable, null, null, null);
                }

                break;
        }

    }


    /**
     * Only the first position is the header; every other position, including those past the list,
     * is treated as a post row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEAD;
        else
            return TYPE_BOOK_SHOOT;
    }


    /**
     * Returns at least 1 even when mList is null, so the header row always exists. The +1 matches
     * the position - 1 shift in onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 1 : mList.size() + 1;
    }


    /**
     * Shows a confirmation dialog. On confirm, it deletes the comment found at the list index
     * captured when the row was bound. On a 200 code, it removes that entry and redraws the list.
     */
    private void deleteAction(final int position) {

        BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(mContext);

        deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {

            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {
                BookRackHttp.deleteBookRS("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        BaseBean bean = (BaseBean) t;
                        if (bean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        } else {

                            // When the host is an Activity, it is cast to TopicDetailActivity and
                            // asked to reload the topic detail, which supplies fresh header data
                            // such as the heat count.
                            if (mContext instanceof Activity) {
                                ((TopicDetailActivity) mContext).getTopicDetail();
                            }
                            // notifyDataSetChanged rebinds every row, including the header, so row
                            // positions and the empty-list placeholder match the shortened list.
                            mList.remove(position);
                            notifyDataSetChanged();
                        }

                    }
                });
            }
        }).deleteBookRS().show();
    }


    /**
     * Holds one post row's views, looked up once per inflated row so that binding does no
     * findViewById calls.
     */
    public class ShootViewHolder extends BaseViewHolder {

        private SimpleDraweeView head;  //头像
        private TextView name;  //名字
        private ImageView grade; //等级
        private TextView time; //时间
        private TextView content; //内容
        private MultiImageViewForFour miv;//图片
        private LinearLayout bookll;
        private SimpleDraweeView bookicon;//书的图标
        private TextView bookname;  //书名
        private RatingBar rb;  //评分条
        private TextView rb_num;  //评分数字/十分制
        private TextView bookauthor;  //书的作者
        private TextView reviewnum; //评论数目
        private TextView praisenum;  //赞数
        private TextView delete; //删除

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

    /**
     * Holds the header row's views: blurred background, icon, title, heat, summary, and the two
     * containers switched between list and empty state.
     */
    public class HeadViewHolder extends BaseViewHolder {

        private SimpleDraweeView bg;
        private SimpleDraweeView icon;
        private TextView name;
        private TextView heat;
        private TextView info;
        private LinearLayout topic_detail_ll;
        private TextView topic_detail_null;

        public HeadViewHolder(View itemView) {
            super(itemView);
            bg = (SimpleDraweeView) itemView.findViewById(R.id.item_topic_detail_head_bg);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.item_topic_detail_head_icon);
            name = (TextView) itemView.findViewById(R.id.item_topic_detail_head_name);
            heat = (TextView) itemView.findViewById(R.id.item_topic_detail_head_heat);
            info = (TextView) itemView.findViewById(R.id.item_topic_detail_head_info);
            topic_detail_ll = (LinearLayout) itemView.findViewById(R.id.item_topic_detail_ll);
            topic_detail_null = (TextView) itemView.findViewById(R.id.item_topic_detail_null);

        }
    }

    /**
     * Supplied from outside through setHeadBean and read only when position 0 is bound. While it
     * is null, the header shows no topic data.
     */
    private TopicDetailBean.DataBean headBean;


    public TopicDetailBean.DataBean getHeadBean() {
        return headBean;
    }

    public void setHeadBean(TopicDetailBean.DataBean headBean) {
        this.headBean = headBean;
    }

    /**
     * Builds a Fresco request that blurs the decoded image with an iterative box blur, then
     * installs it in a controller built from the view's old one. Any exception from parsing or
     * building is printed and swallowed, and the view keeps its previous image.
     */
    public void showUrlBlur(SimpleDraweeView draweeView, String url, int iterations, int blurRadius) {
        try {
            Uri uri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
