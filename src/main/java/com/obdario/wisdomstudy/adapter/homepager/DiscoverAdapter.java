/*
 * Binds a discovery feed in a RecyclerView: a header row at adapter position 0, then one row per
 * item of the inherited mList, each drawn by a holder chosen from the item's type and image count.
 * getItemViewType and onBindViewHolder both read mList at position minus one, so mList index i
 * appears at adapter position i + 1. Rows send taps to detail screens, send praise and delete
 * requests through BookRackHttp, and log analytics events. Server replies change mList or the
 * bound bean and then refresh the adapter. The header's essay and topics, and the dimension id
 * used to reload recommendations, come in through setters.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.MainActivity;
import com.obdario.wisdomstudy.activity.activity.BookshopActivityActivity_;
import com.obdario.wisdomstudy.activity.bookcircle.AllTopicActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.activity.homepage.EssayDetailActivity_;
import com.obdario.wisdomstudy.activity.topic.TopicDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.bookcircle.HotTopicAdapter;
import com.obdario.wisdomstudy.adapter.map.RouteViewPagerAdapter;
import com.obdario.wisdomstudy.adapter.me.FansAndFollowsTagsAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Home.DiscoverBean;
import com.obdario.wisdomstudy.bean.Home.DiscoverInterestedBookShelfBean;
import com.obdario.wisdomstudy.bean.Home.EssayBaseBean;
import com.obdario.wisdomstudy.bean.Home.MoreRecommendEliteBean;
import com.obdario.wisdomstudy.bean.bookcircle.TopicBean;
import com.obdario.wisdomstudy.fragment.bookcircle.DiscoverActivityFragment;
import com.obdario.wisdomstudy.fragment.bookcircle.DiscoverActivityFragment_;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForFour;
import com.obdario.wisdomstudy.view.WeiBoContentTextUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed adapter over DiscoveryBean items. The header row has no bean of its own; it is filled from
 * the essayBaseBean and topicBean fields instead of mList.
 */
public class DiscoverAdapter extends BaseRecyclerViewAdapter<DiscoverBean.DataBeanX.DiscoveryBean> {
    /**
     * View type codes. Apart from -1 for the header, the codes are compared with
     * DiscoveryBean.getType() in getItemViewType and in the two reload methods. They must
     * therefore match the type values the data carries.
     */
    public static final int TYPE_BOOK_HEAD = -1;
    /**
     * getItemViewType never returns this for a matching getType() value. It returns 0 for a type 1
     * item whose image list is non-empty, so those items get the image-grid layout instead of the
     * plain review layout.
     */
    public static final int TYPE_BOOK_SHOOT = 0;//书店分享
    public static final int TYPE_BOOK_REVIEW = 1;//书友书评
    public static final int TYPE_BOOK_LIST = 2;//书单
    public static final int TYPE_BOOK_ACTIVITY = 3;//活动
    /**
     * Items of this type hold their shelves in getData(). getHomeInterestedBookShelf replaces the
     * first such item with fresh data.
     */
    public static final int TYPE_BOOK_FOOT = 4;//感兴趣的书单
    /**
     * Items of this type also hold their content in getData(). getMoreRecommendElite replaces the
     * first such item in mList.
     */
    public static final int TYPE_EXAMPLE_BR = 5;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    /**
     * Header essay, set through setEssay. While it is null, the essay part of the header is not
     * bound at all.
     */
    private EssayBaseBean essayBaseBean;
    /**
     * Header hot topics, set through setTopic. While it is null, the topics grid and its more link
     * get no adapter or listener.
     */
    private TopicBean topicBean;

    /**
     * Adapter-wide state for the activity row. Each bind of a TYPE_BOOK_ACTIVITY row rebuilds
     * these three lists, so every such row works on the same instances.
     */
    List<Fragment> mFragmentList;
    /**
     * Copy of the last bound activity row's list. The page change listener reads its size each
     * time a page is selected.
     */
    List<DiscoverBean.DataBeanX.DiscoveryBean.ActivityListDataBean> acticityLists;
    /**
     * Indicator dots for the activity carousel, one per activity in page order, so mDots.get(i)
     * belongs to page i.
     */
    List<ImageView> mDots;


    /**
     * Sent with the recommendation reload request. It stays "0" until setDimensionality_id changes
     * it.
     */
    private String dimensionality_id = "0";

    /**
     * Praise taps cast this context to Activity and activity rows cast it to MainActivity. Feeds
     * that show those rows therefore need a MainActivity context.
     */
    public DiscoverAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Maps each view type to its holder class and layout. Layouts are inflated with no parent and
     * are not attached, because RecyclerView adds the item view itself.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // For example, viewType 0 gives a ShootViewHolder over the shoot layout. A value outside
        // the seven constants falls through to null.
        return viewType == TYPE_BOOK_REVIEW ? new ReviewViewHolder(mInflater.inflate(R.layout.item_fragment_discover_book_review, null, false))
                : viewType == TYPE_BOOK_LIST ? new ListViewHolder(mInflater.inflate(R.layout.item_fragment_discover_book_list, null, false))
                : viewType == TYPE_BOOK_SHOOT ? new ShootViewHolder(mInflater.inflate(R.layout.item_fragment_discover_book_shoot, null, false))
                : viewType == TYPE_BOOK_ACTIVITY ? new ActivityViewHolder(mInflater.inflate(R.layout.item_fragment_discover_activity, null, false))
                : viewType == TYPE_BOOK_HEAD ? new HeadViewHolder(mInflater.inflate(R.layout.item_fragment_discover_head, null, false))
                : viewType == TYPE_BOOK_FOOT ? new FootViewHolder(mInflater.inflate(R.layout.item_fragment_discover_foot, null, false))
                : viewType == TYPE_EXAMPLE_BR ? new ExampleBRViewHolder(mInflater.inflate(R.layout.item_fragment_discover_example, null, false))

                : null;
    }

    /**
     * Binds one row. The adapter position is shifted by one to index mList, because position 0 is
     * the header. Each case fills its holder's views from the bean and sets click handlers whose
     * closures capture that bean and its mList index.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final DiscoverBean.DataBeanX.DiscoveryBean mBean;
        // Index into mList. For example, adapter position 3 reads mList.get(2), and position 0
        // gives -1.
        final int mPosition = position - 1;
        // Only position 0 takes the else branch, so mBean is null only for the header case, and
        // that case never reads it.
        if (mPosition >= 0) {
            mBean = mList.get(mPosition);
        } else {
            mBean = null;
        }

        // The type comes from the same mapping that onCreateViewHolder received, so each cast
        // below matches the holder class created for that type.
        switch (getItemViewType(position)) {
            case TYPE_BOOK_HEAD:
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                // The essay and topics blocks are bound separately, so either can show while the
                // other is still null.
                if (null != essayBaseBean) {
                    // Tags run in one horizontal row. A new layout manager and tag adapter are
                    // built on every header bind.
                    FullyLinearLayoutManager tagslayoutmanager = new FullyLinearLayoutManager(mContext);
                    tagslayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    headViewHolder.tags.setLayoutManager(tagslayoutmanager);
                    FansAndFollowsTagsAdapter tagsAdapter = new FansAndFollowsTagsAdapter(mContext);
                    tagsAdapter.setList(essayBaseBean.getTags());
                    headViewHolder.tags.setAdapter(tagsAdapter);

                    // Concatenating with an empty string turns the count into a String, whatever
                    // its numeric type, before setText.
                    headViewHolder.viewCount.setText(essayBaseBean.getVisit_count() + "");
                    headViewHolder.name.setText(essayBaseBean.getTitle());
                    String url = "";
                    if (!TextUtils.isEmpty(essayBaseBean.getImg())) {
                        url = essayBaseBean.getImg();
                    } else {
                        url = "res:///" + R.drawable.discover_default_pic;
                    }
                    // The essay cover is loaded with the numbers 300 and 200. The avatar and book
                    // cover loads further down pass 100 and 100.
                    FrescoUtils.load(Uri.parse(url), headViewHolder.meiwen_img, null, 300, 200, null);

                    // The essay id is read from the field at tap time, so a later setEssay changes
                    // which essay opens.
                    headViewHolder.rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EssayDetailActivity_.intent(mContext).extra("id", essayBaseBean.getId()).start();
                        }
                    });

                }

                if (null != topicBean) {
                    // Hot topics appear in a two-column vertical grid.
                    GridLayoutManager hotslayoutmanager = new GridLayoutManager(mContext, 2);
                    hotslayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
                    headViewHolder.hots.setLayoutManager(hotslayoutmanager);
                    final HotTopicAdapter hotTopicAdapter = new HotTopicAdapter(mContext);
                    hotTopicAdapter.setList(topicBean.getData());
                    hotTopicAdapter.notifyDataSetChanged();
                    headViewHolder.hots.setAdapter(hotTopicAdapter);
                    // Position here is the tapped index inside the topics adapter. It is looked up
                    // in topicBean's current data, and the topic id is sent as a string.
                    hotTopicAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            TopicDetailActivity_.intent(mContext)
                                    .topic_id(String.valueOf(topicBean.getData().get(position).getId()))
                                    .start();
                        }
                    });

                    // The more link opens the full topic list with no extras.
                    headViewHolder.topic_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AllTopicActivity_.intent(mContext).start();
                        }
                    });
                }


                break;
            case TYPE_BOOK_REVIEW:
                // Review rows are type 1 items with no images. getUser() is used here without a
                // null check, so review beans must carry a user.
                final ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
                String headurl = "";
                // A null or empty avatar falls back to the bundled default head image.
                if (!TextUtils.isEmpty(mBean.getUser().getAvatar())) {
                    headurl = mBean.getUser().getAvatar();
                } else {
                    headurl = "res:///" + R.drawable.default_head;
                }
                FrescoUtils.load(Uri.parse(headurl), reviewViewHolder.head, null, 100, 100, null);
                reviewViewHolder.name.setText(mBean.getUser().getUsername());

                // The creation time is formatted by TimeUtils.checkDateWithOutMin2 before it is
                // shown.
                String t = com.obdario.wisdomstudy.utils.TimeUtils.checkDateWithOutMin2(mBean.getCreated_at());
                reviewViewHolder.time.setText(t);

                //设置自定义文本框中活动的文字内容
                if (mBean.getTopic_id() != 0) {
                    // A nonzero topic id sends the text through WeiBoContentTextUtil together with
                    // that id. A topic id of 0 shows the raw content.
                    reviewViewHolder.content.setText(WeiBoContentTextUtil.getWeiBoContent(mBean.getContent(),
                            reviewViewHolder.content.getContext(), reviewViewHolder.content, mBean.getTopic_id()));
                } else {
                    reviewViewHolder.content.setText(mBean.getContent());

                }

                // Tapping the text opens the review detail for this comment id, without the
                // iswrite extra that the reply count tap adds.
                reviewViewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReviewDetailActivity_.intent(mContext).extra("comment_id", mBean.getComment_id()).start();
                    }
                });

                // The book block shows only when there is a book with a non-null title. Otherwise
                // it is hidden, so a recycled holder does not keep showing an earlier book.
                if (mBean.getBook() != null && mBean.getBook().getTitle() != null) {
                    reviewViewHolder.bookll.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mBean.getBook().getImg())) {
                        FrescoUtils.load(Uri.parse(mBean.getBook().getImg()), reviewViewHolder.bookicon, null, 100, 100, null);
                    }
                    // Shows a fixed placeholder text when the rating prints as 0.0. Any other
                    // rating is shown as printed, so 7.6 stays 7.6.
                    reviewViewHolder.rb_num.setText((String.valueOf(mBean.getBook().getWd_rating())).equals("0.0") ? "评分人数不足" : String.valueOf(mBean.getBook().getWd_rating()));
                    // The RatingBar gets half the rating, so 7.6 shows as 3.8.
                    reviewViewHolder.rb.setRating(mBean.getBook().getWd_rating() / 2);
                    reviewViewHolder.bookname.setText(mBean.getBook().getTitle());
                    // Authors are joined with slashes and the trailing slash is cut off: [A, B]
                    // builds A/B/ and shows A/B. Text is set only when the join produced at least
                    // one character.
                    StringBuffer sb = new StringBuffer();
                    if (mBean.getBook().getAuthor() != null) {
                        for (String author : mBean.getBook().getAuthor()) {
                            sb.append(author).append("/");
                        }
                        if (sb.length() > 0) {
                            reviewViewHolder.bookauthor.setText(sb.substring(0, sb.length() - 1).toString());
                        }
                    }
                } else {
                    reviewViewHolder.bookll.setVisibility(View.GONE);
                }
                // Reply and praise counts are shown as plain digits through String.valueOf.
                reviewViewHolder.reviewnum.setText(String.valueOf(mBean.getReply_count()));
                reviewViewHolder.praisenum.setText(String.valueOf(mBean.getPraise_count()));
                // SystemUtils.getLevelImage maps the user's current level to the badge image
                // resource.
                reviewViewHolder.grade.setImageResource(SystemUtils.getLevelImage(mBean.getUser().getCurrent_level()));

                //添加删除按钮
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mBean.getUser().getId()))) {
                    // The delete button shows only when the stored login user id equals this
                    // author's numeric id in string form.
                    reviewViewHolder.delete.setVisibility(View.GONE);
                } else {
                    reviewViewHolder.delete.setVisibility(View.VISIBLE);
                    // mPosition is the mList index that deleteAction expects, not the adapter
                    // position.
                    reviewViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //添加弹窗 确认删除吗？
                            deleteAction(mPosition);
                        }
                    });
                }

                //进入发现者的个人主页
                reviewViewHolder.head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //进入自己主页还是别人主页
                        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mBean.getUser().getId()))) {
                            //进入别人主页
                            try {
                                // Before navigating, an analytics event is sent with the author's
                                // id and name and a label marking another user's page. A
                                // JSONException only prints its stack trace, and navigation still
                                // goes ahead.
                                JSONObject eventObject = new JSONObject();
                                eventObject.put("用户ID", mBean.getUser().getId());
                                eventObject.put("用户名称", mBean.getUser().getUsername());
                                eventObject.put("用户类型", "他人");
                                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Another user's page receives the author id as the owner_id extra, as
                            // a string.
                            UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(mBean.getUser().getId())).start();

                        } else {
                            try {
                                // Same event with the own-page label. The own page then opens with
                                // no extras.
                                JSONObject eventObject = new JSONObject();
                                eventObject.put("用户ID", mBean.getUser().getId());
                                eventObject.put("用户名称", mBean.getUser().getUsername());
                                eventObject.put("用户类型", "我的");
                                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //进入自己主页
                            MyBRActivity_.intent(mContext).start();
                        }
                    }
                });

                reviewViewHolder.bookll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the book detail with the book_id extra. The intent goes through
                        // TransitionsHelper together with the cover view and its image URL.
                        Intent intent = new Intent();
                        intent.putExtra("book_id", mBean.getBook().getId());
                        TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, reviewViewHolder.bookicon, mBean.getBook().getImg());
                    }
                });

                reviewViewHolder.reviewnum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply count opens the same detail as the text tap, but adds the
                        // iswrite extra.
                        ReviewDetailActivity_.intent(mContext).extra("comment_id", mBean.getComment_id()).extra("iswrite", "iswrite").start();
                    }
                });

                //点赞
                if (mBean.getIs_praised() == 0) {
                    // Not yet praised: the count is tappable and shows the plain icon.
                    // setCompoundDrawables uses bounds already set on the drawable, so they are
                    // set to its minimum size first.
                    reviewViewHolder.praisenum.setEnabled(true);
                    Drawable DrawableLeft = mContext.getResources().getDrawable(R.drawable.ic_dianzan);
                    DrawableLeft.setBounds(0, 0, DrawableLeft.getMinimumWidth(), DrawableLeft.getMinimumHeight());
                    reviewViewHolder.praisenum.setCompoundDrawables(DrawableLeft, null, null, null);
                    reviewViewHolder.praisenum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The comment id becomes a string by concatenation and is sent as a
                            // book review praise.
                            BookRackHttp.addBookCommentPraise("" + mBean.getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T result) {
                                    BaseBean baseBean = (BaseBean) result;
                                    // A null reply returns with no message and no state change, so
                                    // the count stays tappable.
                                    if (baseBean == null) {
                                        return;
                                    }
                                    // Any code other than 200 shows the server message in the
                                    // progress HUD and leaves the item unpraised.
                                    if (baseBean.getCode() != 200) {
                                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                    } else {
                                        // On success, a throwaway TextView with the on icon and "
                                        // +1", sized to the tapped view's measured size, is
                                        // animated from the tapped view by Floating.
                                        TextView mContent = new TextView(mContext);
                                        mContent.setLayoutParams(new ViewGroup.LayoutParams(
                                                view.getMeasuredWidth(),
                                                view.getMeasuredHeight()));
                                        Drawable DrawableLeft = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                        DrawableLeft.setBounds(0, 0, DrawableLeft.getMinimumWidth(), DrawableLeft.getMinimumHeight());
                                        mContent.setCompoundDrawables(DrawableLeft, null, null, null);
                                        mContent.setText(" +1");
                                        FloatingElement builder = new FloatingBuilder().anchorView(view)
                                                .targetView(mContent)
                                                .floatingTransition(new TranslateFloatingTransition())
                                                .build();
                                        // Floating takes an Activity, so this cast requires
                                        // mContext to be one.
                                        Floating floating = new Floating((Activity) mContext);
                                        floating.startFloating(builder);
                                        // The text is set from the old count plus one before the
                                        // bean is incremented, so both end at 4 when the count was
                                        // 3.
                                        reviewViewHolder.praisenum.setText(String.valueOf(mBean.getPraise_count() + 1));
                                        mBean.setPraise_count(mBean.getPraise_count() + 1);
                                        reviewViewHolder.praisenum.setCompoundDrawables(DrawableLeft, null, null, null);
                                        // Disabling the view blocks a second request. is_praised 1
                                        // makes later binds of this bean take the already-praised
                                        // branch.
                                        reviewViewHolder.praisenum.setEnabled(false);
                                        mBean.setIs_praised(1);
                                    }
                                }

                            });
                        }
                    });


                } else {
                    // Already praised: disabled, on icon, and no new listener is attached.
                    reviewViewHolder.praisenum.setEnabled(false);
                    Drawable DrawableLeft = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                    DrawableLeft.setBounds(0, 0, DrawableLeft.getMinimumWidth(), DrawableLeft.getMinimumHeight());
                    reviewViewHolder.praisenum.setCompoundDrawables(DrawableLeft, null, null, null);

                }


                break;
            case TYPE_BOOK_LIST:
                // Book list rows show the author header, the list title as text, and a grid of its
                // books.
                ListViewHolder listViewHolder = (ListViewHolder) holder;
                String headUrl = "";
                if (!TextUtils.isEmpty(mBean.getUser().getAvatar())) {
                    headUrl = mBean.getUser().getAvatar();
                } else {
                    headUrl = "res:///" + R.drawable.default_head;
                }
                FrescoUtils.load(Uri.parse(headUrl), listViewHolder.head, null, 100, 100, null);
                listViewHolder.name.setText(mBean.getUser().getUsername());
                listViewHolder.time.setText(TimeUtils.checkDateWithOutMin2(mBean.getCreated_at()));
                listViewHolder.content.setText(mBean.getTitle());
                listViewHolder.reviewnum.setText(String.valueOf(mBean.getReply_count()));
                listViewHolder.praisenum.setText(String.valueOf(mBean.getPraise_count()));
                listViewHolder.grade.setImageResource(SystemUtils.getLevelImage(mBean.getUser().getCurrent_level()));
                // The books are laid out four per grid row.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                listViewHolder.recyclerView.setHasFixedSize(true);
                listViewHolder.recyclerView.setLayoutManager(layoutManager);
                listViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());


                // DiscoverBLAdapter gets the list's user_book_list_id when built and the books
                // afterwards. A new adapter is created on every bind.
                DiscoverBLAdapter discoverBLAdapter = new DiscoverBLAdapter(mContext, mBean.getUser_book_list_id());
                listViewHolder.recyclerView.setAdapter(discoverBLAdapter);
                discoverBLAdapter.setList(mBean.getBooks());
                discoverBLAdapter.notifyDataSetChanged();

                // Author taps follow the same own-page versus other-page rule and analytics event
                // as review rows.
                listViewHolder.head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //进入自己主页还是别人主页
                        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mBean.getUser().getId()))) {
                            //进入别人主页
                            try {
                                JSONObject eventObject = new JSONObject();
                                eventObject.put("用户ID", mBean.getUser().getId());
                                eventObject.put("用户名称", mBean.getUser().getUsername());
                                eventObject.put("用户类型", "他人");
                                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(mBean.getUser().getId())).start();

                        } else {
                            try {
                                JSONObject eventObject = new JSONObject();
                                eventObject.put("用户ID", mBean.getUser().getId());
                                eventObject.put("用户名称", mBean.getUser().getUsername());
                                eventObject.put("用户类型", "我的");
                                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //进入自己主页

                            MyBRActivity_.intent(mContext).start();

                        }
                    }
                });


                // The reply count opens the review detail for this row's comment id with the
                // iswrite extra. List rows set no listener on their text.
                listViewHolder.reviewnum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReviewDetailActivity_.intent(mContext).extra("comment_id", mBean.getComment_id()).extra("iswrite", "iswrite").start();
                    }
                });
                //点赞
                if (mBean.getIs_praised() == 0) {
                    // The praise flow matches review rows and always sends a book review praise,
                    // whatever the comment type.
                    listViewHolder.praisenum.setEnabled(true);
                    Drawable DrawableLeft = mContext.getResources().getDrawable(R.drawable.ic_dianzan);
                    DrawableLeft.setBounds(0, 0, DrawableLeft.getMinimumWidth(), DrawableLeft.getMinimumHeight());
                    listViewHolder.praisenum.setCompoundDrawables(DrawableLeft, null, null, null);
                    listViewHolder.praisenum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BookRackHttp.addBookCommentPraise("" + mBean.getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T result) {
                                    BaseBean baseBean = (BaseBean) result;
                                    if (baseBean == null) {
                                        return;
                                    }
                                    if (baseBean.getCode() != 200) {
                                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                    } else {
                                        // Same floating +1 and count update as in review rows,
                                        // applied to this list row's holder.
                                        final TextView mContent = new TextView(mContext);
                                        mContent.setLayoutParams(new ViewGroup.LayoutParams(
                                                view.getMeasuredWidth(),
                                                view.getMeasuredHeight()));
                                        Drawable DrawableLeft = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                        DrawableLeft.setBounds(0, 0, DrawableLeft.getMinimumWidth(), DrawableLeft.getMinimumHeight());
                                        mContent.setCompoundDrawables(DrawableLeft, null, null, null);
                                        mContent.setText(" +1");
                                        FloatingElement builder = new FloatingBuilder().anchorView(view)
                                                .targetView(mContent)
                                                .floatingTransition(new TranslateFloatingTransition())
                                                .build();
                                        Floating floating = new Floating((Activity) mContext);
                                        floating.startFloating(builder);
                                        listViewHolder.praisenum.setText(String.valueOf(mBean.getPraise_count() + 1));
                                        mBean.setPraise_count(mBean.getPraise_count() + 1);
                                        listViewHolder.praisenum.setCompoundDrawables(DrawableLeft, null, null, null);
                                        listViewHolder.praisenum.setEnabled(false);
                                        mBean.setIs_praised(1);
                                    }
                                }

                            });
                        }
                    });


                } else {
                    listViewHolder.praisenum.setEnabled(false);
                    Drawable DrawableLeft = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                    DrawableLeft.setBounds(0, 0, DrawableLeft.getMinimumWidth(), DrawableLeft.getMinimumHeight());
                    listViewHolder.praisenum.setCompoundDrawables(DrawableLeft, null, null, null);

                }

                break;
            case TYPE_BOOK_SHOOT:
                // Image rows are type 1 items with at least one image. The image grid gets the
                // bean's full image list first.
                final ShootViewHolder shootViewHolder = (ShootViewHolder) holder;
                shootViewHolder.miv.setList(mBean.getImages());

                //用户
                if (mBean.getUser() != null) {
                    // When there is a nested user object, avatar, level and id are read from it,
                    // and its numeric id is compared as a string with the stored login id.
                    String shootUrl = "";
                    //用户头像
                    if (!TextUtils.isEmpty(mBean.getUser().getAvatar())) {
                        shootUrl = mBean.getUser().getAvatar();
                        shootViewHolder.name.setText(mBean.getUser().getUsername());
                    } else {
                        shootUrl = "res:///" + R.drawable.default_head;
                    }

                    // Avatar loading uses the same 100 by 100 call as the other rows.
                    FrescoUtils.load(Uri.parse(shootUrl), shootViewHolder.head, null, 100, 100, null);

                    //等级
                    shootViewHolder.grade.setImageResource(SystemUtils.getLevelImage(mBean.getUser().getCurrent_level()));

                    //用户本人可以删除
                    if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mBean.getUser().getId()))) {
                        // The same own-item rule as review rows decides whether delete is shown.
                        shootViewHolder.delete.setVisibility(View.GONE);
                    } else {
                        shootViewHolder.delete.setVisibility(View.VISIBLE);
                        shootViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //添加弹窗 确认删除吗？
                                deleteAction(mPosition);
                            }
                        });
                    }

                    // Profile taps send the nested user's id and name in the analytics event and
                    // open the matching page.
                    shootViewHolder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //进入自己主页还是别人主页
                            if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mBean.getUser().getId()))) {
                                //进入别人主页
                                try {
                                    JSONObject eventObject = new JSONObject();
                                    eventObject.put("用户ID", mBean.getUser().getId());
                                    eventObject.put("用户名称", mBean.getUser().getUsername());
                                    eventObject.put("用户类型", "他人");
                                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(mBean.getUser().getId())).start();

                            } else {
                                try {
                                    JSONObject eventObject = new JSONObject();
                                    eventObject.put("用户ID", mBean.getUser().getId());
                                    eventObject.put("用户名称", mBean.getUser().getUsername());
                                    eventObject.put("用户类型", "我的");
                                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //进入自己主页
                                MyBRActivity_.intent(mContext).start();

                            }
                        }
                    });

                } else {
                    //用户头像
                    String shootUrl = "";
                    // With no nested user, avatar, name, level and id come from flat fields on the
                    // bean. getUser_id() is compared directly with the stored login id, without
                    // String.valueOf.
                    if (!TextUtils.isEmpty(mBean.getAvatar())) {
                        shootUrl = mBean.getAvatar();
                        shootViewHolder.name.setText(mBean.getUsername());
                    } else {
                        shootUrl = "res:///" + R.drawable.default_head;
                    }

                    FrescoUtils.load(Uri.parse(shootUrl), shootViewHolder.head, null, 100, 100, null);

                    //等级
                    shootViewHolder.grade.setImageResource(SystemUtils.getLevelImage(mBean.getCurrent_level()));

                    //用户本人可以删除
                    if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(mBean.getUser_id())) {
                        // Delete visibility here follows the flat user_id comparison.
                        shootViewHolder.delete.setVisibility(View.GONE);
                    } else {
                        shootViewHolder.delete.setVisibility(View.VISIBLE);
                        shootViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //添加弹窗 确认删除吗？
                                deleteAction(mPosition);
                            }
                        });
                    }

                    // Profile navigation here uses getUser_id() for both the event and the
                    // owner_id extra.
                    shootViewHolder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //进入自己主页还是别人主页
                            if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(mBean.getUser_id())) {
                                //进入别人主页
                                try {
                                    JSONObject eventObject = new JSONObject();
                                    eventObject.put("用户ID", mBean.getUser_id());
                                    eventObject.put("用户名称", mBean.getUsername());
                                    eventObject.put("用户类型", "他人");
                                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(mBean.getUser_id())).start();

                            } else {
                                try {
                                    JSONObject eventObject = new JSONObject();
                                    eventObject.put("用户ID", mBean.getUser_id());
                                    eventObject.put("用户名称", mBean.getUsername());
                                    eventObject.put("用户类型", "我的");
                                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //进入自己主页
                                MyBRActivity_.intent(mContext).start();

                            }
                        }
                    });

                }

                //图书
                if (mBean.getBook() != null && !TextUtils.isEmpty(mBean.getBook().getTitle())) {
                    // The book block needs a non-empty title. A null or empty author list writes
                    // nothing.
                    shootViewHolder.bookll.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mBean.getBook().getImg())) {
                        FrescoUtils.load(Uri.parse(mBean.getBook().getImg()), shootViewHolder.bookicon, null, 100, 100, null);
                    }
                    // Same rating text and halved stars as in review rows: 8.0 prints as 8.0 and
                    // fills 4.0 stars.
                    shootViewHolder.rb_num.setText((String.valueOf(mBean.getBook().getWd_rating())).equals("0.0") ? "评分人数不足" : String.valueOf(mBean.getBook().getWd_rating()));
                    shootViewHolder.rb.setRating(mBean.getBook().getWd_rating() / 2);
                    shootViewHolder.bookname.setText(mBean.getBook().getTitle());
                    StringBuffer sb = new StringBuffer();
                    if (mBean.getBook().getAuthor() != null) {
                        for (String author : mBean.getBook().getAuthor()) {
                            sb.append(author).append("/");
                        }
                    }
                    // Here the length check sits outside the null test. It has the same outcome,
                    // since a null author list leaves the buffer empty.
                    if (sb.length() > 0) {
                        shootViewHolder.bookauthor.setText(sb.substring(0, sb.length() - 1).toString());
                    }
                } else {
                    shootViewHolder.bookll.setVisibility(View.GONE);
                }

                //内容文本
                shootViewHolder.time.setText(TimeUtils.checkDateWithOutMin2(mBean.getCreated_at()));
                // Topic-aware text works as in review rows: a nonzero topic id goes through
                // WeiBoContentTextUtil, and 0 shows raw content.
                if (mBean.getTopic_id() != 0) {
                    shootViewHolder.content.setText(WeiBoContentTextUtil.getWeiBoContent(mBean.getContent(),
                            shootViewHolder.content.getContext(), shootViewHolder.content, mBean.getTopic_id()));
                } else {
                    shootViewHolder.content.setText(mBean.getContent());
                }
                // Counts are written as digits and then updated in place by the praise handlers
                // below.
                shootViewHolder.reviewnum.setText(String.valueOf(mBean.getReply_count()));
                shootViewHolder.praisenum.setText(String.valueOf(mBean.getPraise_count()));

                //进入图书详情
                shootViewHolder.bookll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // The book id and cover URL are read from getBook() only at tap time, so
                        // the listener is set even when the block is hidden.
                        intent.putExtra("book_id", mBean.getBook().getId());
                        TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, shootViewHolder.bookicon, mBean.getBook().getImg());
                    }
                });

                //图片点击，展示大图
                shootViewHolder.miv.setOnItemClickListener(new MultiImageViewForFour.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        // Opens the large image viewer at the tapped index with the whole image
                        // list, cast to Serializable for the intent extra.
                        BigMoreImageActivity_.intent(mContext).extra("position", index).extra("images", (Serializable) mBean.getImages()).start();
                    }
                });

                // comment_type 1 opens the review detail with iswrite. Any other value opens the
                // dynamic detail with the comment id only.
                shootViewHolder.reviewnum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBean.getComment_type() == 1) {
                            ReviewDetailActivity_.intent(mContext).extra("comment_id", mBean.getComment_id()).iswrite("iswrite").start();
                        } else {
                            BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id", mBean.getComment_id()).start();
                        }
                    }
                });

                // The text tap routes the same way, but never adds iswrite.
                shootViewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBean.getComment_type() == 1) {
                            ReviewDetailActivity_.intent(mContext).extra("comment_id", mBean.getComment_id()).start();
                        } else {
                            BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id", mBean.getComment_id()).start();
                        }
                    }
                });

                //点赞
                if (mBean.getIs_praised() == 0) {
                    // Unpraised state as in the other rows: enabled, with the plain icon sized to
                    // its minimum bounds.
                    shootViewHolder.praisenum.setEnabled(true);
                    Drawable DrawableLeft = mContext.getResources().getDrawable(R.drawable.ic_dianzan);
                    DrawableLeft.setBounds(0, 0, DrawableLeft.getMinimumWidth(), DrawableLeft.getMinimumHeight());
                    shootViewHolder.praisenum.setCompoundDrawables(DrawableLeft, null, null, null);
                    shootViewHolder.praisenum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // comment_type 1 sends a book review praise, and any other value a
                            // book store comment praise. Both replies update the row in the same
                            // way.
                            if (mBean.getComment_type() == 1) {
                                //书评点赞
                                BookRackHttp.addBookCommentPraise("" + mBean.getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                    @Override
                                    public <T> void httpResult(T result) {
                                        BaseBean baseBean = (BaseBean) result;
                                        if (baseBean == null) {
                                            return;
                                        }
                                        if (baseBean.getCode() != 200) {
                                            mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                        } else {
                                            TextView mContent = new TextView(mContext);
                                            mContent.setLayoutParams(new ViewGroup.LayoutParams(
                                                    view.getMeasuredWidth(),
                                                    view.getMeasuredHeight()));
                                            Drawable DrawableLeft = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                            DrawableLeft.setBounds(0, 0, DrawableLeft.getMinimumWidth(), DrawableLeft.getMinimumHeight());
                                            mContent.setCompoundDrawables(DrawableLeft, null, null, null);
                                            mContent.setText(" +1");
                                            FloatingElement builder = new FloatingBuilder().anchorView(view)
                                                    .targetView(mContent)
                                                    .floatingTransition(new TranslateFloatingTransition())
                                                    .build();
                                            Floating floating = new Floating((Activity) mContext);
                                            floating.startFloating(builder);
                                            shootViewHolder.praisenum.setText(String.valueOf(mBean.getPraise_count() + 1));
                                            mBean.setPraise_count(mBean.getPraise_count() + 1);
                                            shootViewHolder.praisenum.setCompoundDrawables(DrawableLeft, null, null, null);
                                            shootViewHolder.praisenum.setEnabled(false);
                                            mBean.setIs_praised(1);
                                        }
                                    }

                                });

                            } else {
                                //动态的点赞
                                BookRackHttp.addBookStoreCommentPraise("" + mBean.getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                    // The reply handling mirrors the book review branch: null
                                    // returns early, non-200 shows the message, and 200 floats +1
                                    // and marks the bean praised.
                                    @Override
                                    public <T> void httpResult(T result) {
                                        BaseBean baseBean = (BaseBean) result;
                                        if (baseBean == null) {
                                            return;
                                        }
                                        if (baseBean.getCode() != 200) {
                                            mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                        } else {
                                            TextView mContent = new TextView(mContext);
                                            mContent.setLayoutParams(new ViewGroup.LayoutParams(
                                                    view.getMeasuredWidth(),
                                                    view.getMeasuredHeight()));
                                            Drawable DrawableLeft = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                            DrawableLeft.setBounds(0, 0, DrawableLeft.getMinimumWidth(), DrawableLeft.getMinimumHeight());
                                            mContent.setCompoundDrawables(DrawableLeft, null, null, null);
                                            mContent.setText(" +1");
                                            FloatingElement builder = new FloatingBuilder().anchorView(view)
                                                    .targetView(mContent)
                                                    .floatingTransition(new TranslateFloatingTransition())
                                                    .build();
                                            Floating floating = new Floating((Activity) mContext);
                                            floating.startFloating(builder);
                                            shootViewHolder.praisenum.setText(String.valueOf(mBean.getPraise_count() + 1));
                                            mBean.setPraise_count(mBean.getPraise_count() + 1);
                                            shootViewHolder.praisenum.setCompoundDrawables(DrawableLeft, null, null, null);
                                            shootViewHolder.praisenum.setEnabled(false);
                                            mBean.setIs_praised(1);
                                        }
                                    }

                                });
                            }

                        }
                    });
                } else {
                    // Already praised: disabled with the on icon, as in the other rows.
                    shootViewHolder.praisenum.setEnabled(false);
                    Drawable DrawableLeft = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                    DrawableLeft.setBounds(0, 0, DrawableLeft.getMinimumWidth(), DrawableLeft.getMinimumHeight());
                    shootViewHolder.praisenum.setCompoundDrawables(DrawableLeft, null, null, null);

                }

                break;
            case TYPE_BOOK_ACTIVITY:
                // Activity rows show a carousel with one fragment per activity, indicator dots
                // when there are two or more activities, and an empty view when there are none.
                ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;

                // The shared lists are cleared rather than replaced, so the instance handed to an
                // earlier pager adapter is emptied as well.
                if (null == mFragmentList) {
                    mFragmentList = new ArrayList<>();
                } else {
                    mFragmentList.clear();
                }

                //添加轮播图
                if (null == acticityLists) {
                    acticityLists = new ArrayList<>();
                } else {
                    acticityLists.clear();
                }

                if (null == mDots) {
                    mDots = new ArrayList<>();
                } else {
                    mDots.clear();
                }

                if (null == acticityLists) {
                    acticityLists = new ArrayList<>();
                } else {
                    acticityLists.clear();
                }

                // A null activity list leaves acticityLists empty, which selects the empty view
                // below.
                if (mBean.getActivityList() != null) {
                    acticityLists.addAll(mBean.getActivityList());
                }

                //查看更多活动
                activityViewHolder.more_activity.setOnClickListener(new View.OnClickListener() {
                    // Opens the full activity screen, passing -1 as the id extra.
                    @Override
                    public void onClick(View view) {
                        //进入所有的活动
                        BookshopActivityActivity_.intent(mContext).extra("id", -1).start();
                    }
                });
                // With at least one activity, the empty view is hidden and the carousel is shown.
                if (acticityLists.size() > 0) {
                    activityViewHolder.emptyll.setVisibility(View.GONE);
                    activityViewHolder.notemptyll.setVisibility(View.VISIBLE);

                    // The cast needs mContext to be MainActivity for its support fragment manager.
                    // The pager adapter gets mFragmentList while it is still empty, and is filled
                    // and notified below.
                    RouteViewPagerAdapter viewPagerAdapter = new RouteViewPagerAdapter(((MainActivity) mContext).getSupportFragmentManager(), mFragmentList);
                    activityViewHolder.viewPager.setAdapter(viewPagerAdapter);

                    // One DiscoverActivityFragment_ is made per activity in list order, so page i
                    // shows acticityLists.get(i).
                    for (int i = 0; i < acticityLists.size(); i++) {
                        //添加轮播图布局
                        DiscoverActivityFragment discoverActivityFragment = new DiscoverActivityFragment_();
                        discoverActivityFragment.setDataBean(acticityLists.get(i));
                        mFragmentList.add(discoverActivityFragment);
                    }
                    // The filled list is handed over again and the pager is notified so it picks
                    // up the new pages.
                    viewPagerAdapter.setFragments(mFragmentList);
                    viewPagerAdapter.notifyDataSetChanged();

                } else {
                    // No activities: only the empty view shows.
                    activityViewHolder.emptyll.setVisibility(View.VISIBLE);
                    activityViewHolder.notemptyll.setVisibility(View.GONE);
                }

                // A single activity gets no dots and no page listener. Any dots from an earlier
                // bind stay in dot_ll.
                if (acticityLists.size() > 1) {
                    //添加轮播图的指示点
                    activityViewHolder.dot_ll.removeAllViews();
                    for (int i = 0; i < acticityLists.size(); i++) {
                        // Each dot is 35 by 35 with 5 padding on every side. These are raw pixel
                        // values, not scaled by screen density.
                        ImageView imageView = new ImageView(mContext);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(35, 35));
                        imageView.setPadding(5, 5, 5, 5);
                        imageView.setImageResource(R.drawable.shape_dot_select);
                        mDots.add(imageView);
                        activityViewHolder.dot_ll.addView(imageView);
                    }

                    //默认第一个为选中状态
                    if (acticityLists.size() > 0) {
                        // Page 0 starts with the selected dot.
                        mDots.get(0).setImageResource(R.drawable.shape_dot_selected);
                    }

                    // setOnPageChangeListener replaces any listener from an earlier bind, so one
                    // listener drives the dots.
                    activityViewHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            //设置轮播图中点的显示隐藏
                            for (int i = 0; i < acticityLists.size(); i++) {
                                // All dots are reset, then the selected page's dot is highlighted.
                                // With three pages and page 2 chosen, dots 0 and 1 show unselected
                                // and dot 2 selected.
                                mDots.get(i).setImageResource(R.drawable.shape_dot_select);
                            }
                            mDots.get(position).setImageResource(R.drawable.shape_dot_selected);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }

                break;
            case TYPE_BOOK_FOOT:
                // The interested-shelves row is a three-column grid filled from the bean's
                // getData().
                final FootViewHolder footViewHolder = (FootViewHolder) holder;
                //设置数据
                GridLayoutManager foot_InterestedlayoutManager = new GridLayoutManager(mContext, 3);
                footViewHolder.recyclerView.setHasFixedSize(true);
                footViewHolder.recyclerView.setLayoutManager(foot_InterestedlayoutManager);
                footViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                // A new DiscoverInterestedAdapter is built on each bind and given the row's
                // current data.
                DiscoverInterestedAdapter discoverInterestedAdapter = new DiscoverInterestedAdapter(mContext);
                footViewHolder.recyclerView.setAdapter(discoverInterestedAdapter);
                discoverInterestedAdapter.setList(mBean.getData());
                discoverInterestedAdapter.notifyDataSetChanged();
                // The change button asks the server for another set and swaps it into this row.
                footViewHolder.change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        getHomeInterestedBookShelf();
                    }
                });
                break;
            case TYPE_EXAMPLE_BR:
                // The recommended example row uses the same three-column pattern with
                // DiscoverExampleAdapter.
                final ExampleBRViewHolder exampleBRViewHolder = (ExampleBRViewHolder) holder;
                //设置数据
                GridLayoutManager examplelayoutManager = new GridLayoutManager(mContext, 3);
                exampleBRViewHolder.recyclerView.setHasFixedSize(true);
                exampleBRViewHolder.recyclerView.setLayoutManager(examplelayoutManager);
                exampleBRViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                DiscoverExampleAdapter discoverExampleAdapter = new DiscoverExampleAdapter(mContext);
                exampleBRViewHolder.recyclerView.setAdapter(discoverExampleAdapter);
                discoverExampleAdapter.setList(mBean.getData());
                discoverExampleAdapter.notifyDataSetChanged();


                // The change button requests another set, sending the current dimensionality id.
                exampleBRViewHolder.change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getMoreRecommendElite();
                    }
                });


                break;
            default:
                break;

        }

    }


    /**
     * Position 0 is always the header. Other positions map by the item's type, and type 1 is split
     * by whether it has images.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BOOK_HEAD;
        } else {
            // Example: mList [type 2, type 1 with two images, type 4] gives -1, 2, 0, 4 for
            // positions 0 to 3. Type 1 items need a non-null image list, because its size is read.
            return mList.get(position - 1).getType() == TYPE_BOOK_FOOT ? TYPE_BOOK_FOOT : mList.get(position - 1).getType() == TYPE_BOOK_REVIEW ? (mList.get(position - 1).getImages().size() == 0 ? TYPE_BOOK_REVIEW : TYPE_BOOK_SHOOT) : mList.get(position - 1).getType() == TYPE_BOOK_LIST ? TYPE_BOOK_LIST : mList.get(position - 1).getType() == TYPE_BOOK_ACTIVITY ? TYPE_BOOK_ACTIVITY : mList.get(position - 1).getType() == TYPE_EXAMPLE_BR ? TYPE_EXAMPLE_BR : -1;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, header included. Otherwise there is one extra row
        // for the header, so 3 items give 4.
        return mList == null || mList.size() == 0 ? 0 : mList.size() + 1;
    }

    /**
     * Holds the header's essay card views and the hot topics grid with its more link.
     */
    public class HeadViewHolder extends BaseViewHolder {
        private SimpleDraweeView meiwen_img;
        private TextView name;
        private TextView viewCount;//阅读量
        private RecyclerView tags;
        private RelativeLayout rl;

        private TextView topic_more;

        private RecyclerView hots;

        /**
         * Looks up each header view by id once, when the holder is created.
         */
        public HeadViewHolder(View itemView) {
            super(itemView);
            meiwen_img = (SimpleDraweeView) itemView.findViewById(R.id.meiwen_img);
            name = (TextView) itemView.findViewById(R.id.meiwen_name);
            viewCount = (TextView) itemView.findViewById(R.id.view_count_meiwen);
            tags = (RecyclerView) itemView.findViewById(R.id.tags_meiwen);
            rl = (RelativeLayout) itemView.findViewById(R.id.meiwen_ly);

            topic_more = (TextView) itemView.findViewById(R.id.toppic_more);
            hots = (RecyclerView) itemView.findViewById(R.id.topic_hot_rv);
        }

    }

    /**
     * Asks for confirmation, then deletes mList.get(position) on the server; position is an mList
     * index. The item is read at that index when the confirm button is pressed, so it must still
     * sit there then; the response removes that same item wherever it sits by then.
     */
    private void deleteAction(final int position) {
        // The dialog's confirm callback runs the delete. The string it receives is not used here.
        new BookRackAlertDialog.Builder(mContext).setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String psw) {
                // The item is captured here so that the reply removes this object, even if indices
                // have shifted while the request was pending.
                final DiscoverBean.DataBeanX.DiscoveryBean item = mList.get(position);

                // comment_type 1 items are deleted through deleteBookRS and all others through
                // deleteComment. Both send the comment id as a string.
                if (mList.get(position).getComment_type() == 1) {
                    BookRackHttp.deleteBookRS("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T result) {
                            // A code of 200 removes the captured item and redraws the whole list.
                            // Any other code shows the server message and keeps the item.
                            BaseBean baseBean = (BaseBean) result;
                            if (baseBean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                            } else {
                                mList.remove(item);
                                notifyDataSetChanged();
                            }
                        }

                    });
                } else {
                    BookRackHttp.deleteComment("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T result) {
                            BaseBean baseBean = (BaseBean) result;
                            if (baseBean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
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
     * Views of a review row: author header, text, optional book block with rating, counts and
     * delete button.
     */
    public class ReviewViewHolder extends BaseViewHolder {
        private SimpleDraweeView head;
        private TextView name;
        private ImageView grade;
        private TextView time;
        private TextView content;
        private LinearLayout bookll;
        private SimpleDraweeView bookicon;
        private TextView bookname;
        private RatingBar rb;
        private TextView rb_num;
        private TextView bookauthor;
        private TextView reviewnum;
        private TextView praisenum;
        private TextView delete;


        /**
         * The book block views use shared item_book ids, which shoot rows look up as well.
         */
        public ReviewViewHolder(View itemView) {
            super(itemView);
            head = (SimpleDraweeView) itemView.findViewById(R.id.item_fragment_discover_book_review_head);
            name = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_review_name);
            grade = (ImageView) itemView.findViewById(R.id.item_fragment_discover_book_review_grade);
            time = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_review_time);
            content = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_review_content);
            bookll = (LinearLayout) itemView.findViewById(R.id.item_book_ll);
            bookicon = (SimpleDraweeView) itemView.findViewById(R.id.item_book_icon);
            bookname = (TextView) itemView.findViewById(R.id.item_book_name);
            rb = (RatingBar) itemView.findViewById(R.id.item_book_rb);
            rb_num = (TextView) itemView.findViewById(R.id.item_book_grade_num);
            bookauthor = (TextView) itemView.findViewById(R.id.item_book_author);
            reviewnum = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_review_reviewnum);
            praisenum = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_review_praisenum);

            delete = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_review_delete);
        }
    }

    /**
     * Views of a book list row: author header, title text, the books grid and counts.
     */
    public class ListViewHolder extends BaseViewHolder {
        private SimpleDraweeView head;
        private TextView name;
        private ImageView grade;
        private TextView time;
        private TextView content;
        private RecyclerView recyclerView;
        private TextView reviewnum;
        private TextView praisenum;
        private ImageView delete;

        /**
         * Looks up each book list view by id once, when the holder is created.
         */
        public ListViewHolder(View itemView) {
            super(itemView);
            head = (SimpleDraweeView) itemView.findViewById(R.id.item_fragment_discover_book_list_head);
            name = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_list_name);
            grade = (ImageView) itemView.findViewById(R.id.item_fragment_discover_book_list_grade);
            time = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_list_time);
            content = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_list_content);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_fragment_discover_book_list_recyclerview);
            reviewnum = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_list_reviewnum);
            praisenum = (TextView) itemView.findViewById(R.id.item_fragment_discover_book_list_praisenum);
            delete = (ImageView) itemView.findViewById(R.id.item_fragment_discover_book_list_delete);
        }
    }


    /**
     * Views of an image row: like a review row plus the four-image grid.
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


        /**
         * Looks up each view once, including the shared item_book ids for the book block.
         */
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
     * Views of the activity row: pager, dot strip, more link, and the empty and non-empty
     * containers that are toggled.
     */
    public class ActivityViewHolder extends BaseViewHolder {
        private ViewPager viewPager;
        private LinearLayout dot_ll;
        private TextView more_activity;
        private LinearLayout emptyll;
        private LinearLayout notemptyll;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.item_fragment_discover_activity_viewpage);
            dot_ll = (LinearLayout) itemView.findViewById(R.id.item_fragment_discover_activity_image_dot_ll);
            more_activity = (TextView) itemView.findViewById(R.id.tem_fragment_discover_more_activity);
            emptyll = (LinearLayout) itemView.findViewById(R.id.item_fragment_discover_activity_emptyll);
            notemptyll = (LinearLayout) itemView.findViewById(R.id.item_fragment_discover_activity_notemptyll);
        }
    }

    /**
     * Views of the interested-shelves row: its grid and change button.
     */
    public class FootViewHolder extends BaseViewHolder {
        private RecyclerView recyclerView;
        private TextView change;

        public FootViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_fragment_discover_foot_interested_bk);
            change = (TextView) itemView.findViewById(R.id.item_fragment_discover_foot_change);
        }
    }


    /**
     * Views of the example row: its grid and change button.
     */
    public class ExampleBRViewHolder extends BaseViewHolder {
        private RecyclerView recyclerView;
        private TextView change;

        public ExampleBRViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_fragment_discover_example_br);
            change = (TextView) itemView.findViewById(R.id.item_fragment_discover_example_change);
        }
    }

    /**
     * Fetches a new set of interested book shelves and swaps it into the feed in place of the
     * first foot item.
     */
    private void getHomeInterestedBookShelf() {
        BookRackHttp.interestedBookShelf(DiscoverInterestedBookShelfBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // A null reply or a non-200 code changes nothing and shows no message.
                if (null != result) {
                    DiscoverInterestedBookShelfBean discoverInterestedBookShelfBean = (DiscoverInterestedBookShelfBean) result;
                    if (discoverInterestedBookShelfBean.getCode() == 200) {

                        // Only the first foot item is replaced. It is removed and a new bean with
                        // the same type and the new data is inserted at the same index, so in [2,
                        // 4, 1] index 1 is replaced and the row keeps its place.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getType() == TYPE_BOOK_FOOT) {
                                mList.remove(i);
                                DiscoverBean.DataBeanX.DiscoveryBean discoveryBean = new DiscoverBean.DataBeanX.DiscoveryBean();
                                discoveryBean.setType(TYPE_BOOK_FOOT);
                                discoveryBean.setData(discoverInterestedBookShelfBean.getData());
                                mList.add(i, discoveryBean);
                                break;
                            }
                        }
                        // Runs after the loop even when no foot item was found. In that case the
                        // list is unchanged.
                        notifyDataSetChanged();
                    }
                }


            }

        });
    }

    /**
     * Fetches another set of recommended examples for the current dimensionality id and swaps it
     * into the feed.
     */
    private void getMoreRecommendElite() {
        BookRackHttp.getMoreRecommendElite(getDimensionality_id(), MoreRecommendEliteBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // A null reply or a non-200 code leaves mList as it was.
                if (null != result) {
                    MoreRecommendEliteBean moreRecommendEliteBean = (MoreRecommendEliteBean) result;
                    if (moreRecommendEliteBean.getCode() == 200) {

                        // Replaces only the first example item, at the same index, with a new bean
                        // of the same type holding the new data.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getType() == TYPE_EXAMPLE_BR) {
                                mList.remove(i);
                                DiscoverBean.DataBeanX.DiscoveryBean discoveryBean = new DiscoverBean.DataBeanX.DiscoveryBean();
                                discoveryBean.setType(TYPE_EXAMPLE_BR);
                                discoveryBean.setData(moreRecommendEliteBean.getData());
                                mList.add(i, discoveryBean);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    }
                }


            }

        });
    }

    /**
     * Stores the bean without notifying the adapter. The header shows it only on its next bind.
     */
    public void setEssay(EssayBaseBean essayBean) {
        this.essayBaseBean = essayBean;

    }

    public String getDimensionality_id() {
        return dimensionality_id;
    }

    /**
     * Does not reload anything. Only later change taps send the new id.
     */
    public void setDimensionality_id(String dimensionality_id) {
        this.dimensionality_id = dimensionality_id;
    }

    /**
     * Stores the topics without notifying the adapter. The header shows them on its next bind.
     */
    public void setTopic(TopicBean topicBean) {
        this.topicBean = topicBean;
    }
}
