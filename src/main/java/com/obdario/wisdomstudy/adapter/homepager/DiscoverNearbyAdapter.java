/*
 * Binds the nearby discovery feed, a list of NearbyBean.DataBean entries held in the inherited
 * mList, to three row layouts: plain book reviews, reviews with photos, and book lists.
 * getItemViewType derives each row's kind from the entry's type and its image count.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and wires taps to
 * profile, book, review-detail and image-viewer screens. Likes and deletions go through
 * BookRackHttp, and their callbacks write back into mList and the bound holder so later rebinds
 * show the new count or drop the row. Listeners capture the adapter position at bind time and read
 * mList at that index when clicked.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Home.NearbyBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForFour;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * The base adapter supplies mList, mContext and mSVProgressHUD, which every branch below reads.
 * One list of entries feeds all three row kinds.
 */
public class DiscoverNearbyAdapter extends BaseRecyclerViewAdapter<NearbyBean.DataBean> {
    /**
     * Built once in the constructor from the adapter's context and reused for every holder
     * inflation.
     */
    private LayoutInflater mInflater;
    /**
     * These constants serve two roles. Values 1 and 2 match an entry's type field, while 0 marks a
     * review that carries images, a value only getItemViewType produces.
     */
    public static final int TYPE_BOOK_REVIEW = 1;
    public static final int TYPE_BOOK_LIST = 2;
    public static final int TYPE_BOOK_SHOOT = 0;

    public DiscoverNearbyAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Maps each view type to its layout and holder. Rows are inflated with a null parent, so the
     * layout root's layout_ attributes yield no LayoutParams and RecyclerView applies its
     * defaults.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BOOK_REVIEW) {
            return new ReviewViewHolder(mInflater.inflate(R.layout.item_fragment_discover_book_review, null, false));
        } else if (viewType == TYPE_BOOK_LIST) {
            return new ListViewHolder(mInflater.inflate(R.layout.item_fragment_discover_book_list, null, false));
        } else if (viewType == TYPE_BOOK_SHOOT) {
            return new ShootViewHolder(mInflater.inflate(R.layout.item_fragment_discover_book_shoot, null, false));
        }
        // Any other view type yields null, such as the -1 that getItemViewType returns for an
        // entry whose type is neither 1 nor 2.
        return null;
    }

    /**
     * Every field and listener is set again on each call because holders are recycled between
     * entries, and a view left untouched would keep the previous entry's state. The position is
     * final so the click and HTTP callbacks below can read mList at that index later.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // One-decimal pattern for kilometre distances: 2360 m becomes 2.36 and prints as "2.4km".
        // Only values above 1000 reach it, so the km text always has a leading digit.
        DecimalFormat df=new DecimalFormat("#.0");
        switch (getItemViewType(position)) {
            case TYPE_BOOK_REVIEW:
                final ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
                if (!TextUtils.isEmpty(mList.get(position).getUser().getAvatar())) {
                    reviewViewHolder.head.setImageURI(mList.get(position).getUser().getAvatar());
                } else {
                    reviewViewHolder.head.setImageURI("res:///" + R.drawable.default_avatar);
                }
                reviewViewHolder.name.setText(mList.get(position).getUser().getUsername());
                String dis = null;
                // Exactly 1000 stays in metres and shows as "1000m". Only larger values are
                // divided down, so 1500 gives "1.5km".
                if (mList.get(position).getUser().getDistance() > 1000) {
                    dis = df.format(mList.get(position).getUser().getDistance()/1000.0)+"km";
                } else {
                    dis = mList.get(position).getUser().getDistance()+"m";
                }
                reviewViewHolder.time.setText(dis);
                reviewViewHolder.content.setText(mList.get(position).getContent());
                if (!TextUtils.isEmpty(mList.get(position).getBook().getImg())) {
                    reviewViewHolder.bookicon.setImageURI(mList.get(position).getBook().getImg());
                }
                // A rating whose string form is "0.0" shows a fixed placeholder text instead of
                // the number. Any other value is shown as is.
                reviewViewHolder.rb_num.setText(String.valueOf(mList.get(position).getBook().getWd_rating()).equals("0.0")?"评分人数不足":String.valueOf(mList.get(position).getBook().getWd_rating()));
                // The rating is halved onto the star bar, so 8.6 fills 4.3 stars.
                reviewViewHolder.rb.setRating(mList.get(position).getBook().getWd_rating()/2.0F);
                reviewViewHolder.bookname.setText(mList.get(position).getBook().getTitle());
                // The authors are joined with "/" and the trailing slash is cut off, so ["A", "B"]
                // becomes "A/B". With no authors the buffer stays empty and the label is
                // cleared.
                StringBuffer authorSB = new StringBuffer();
                for (String author : mList.get(position).getBook().getAuthor()) {
                    authorSB.append(author).append("/");
                }
                if (authorSB.length()>0){
                    reviewViewHolder.bookauthor.setText(authorSB.substring(0,authorSB.length()-1).toString());
                }else{
                    reviewViewHolder.bookauthor.setText("");
                }
                reviewViewHolder.reviewnum.setText(String.valueOf(mList.get(position).getReply_count()));
                reviewViewHolder.praisenum.setText(String.valueOf(mList.get(position).getPraise_count()));
                // SystemUtils turns the user's current level into an icon resource.
                reviewViewHolder.grade.setImageResource(SystemUtils.getLevelImage(mList.get(position).getUser().getCurrent_level()));
                // The delete control appears only on the current user's own entries, matched by
                // comparing the stored user id string with the entry's id converted to a string.
                // Setting it to GONE otherwise also keeps a listener from an earlier binding of
                // this holder out of reach.
                if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser().getId()))){
                    reviewViewHolder.delete.setVisibility(View.VISIBLE);
                    reviewViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteAction( position);
                        }
                    });
                }else{
                    reviewViewHolder.delete.setVisibility(View.GONE);
                }
                // A tap on the avatar of the current user's own entry opens their own rack screen.
                // Any other user's avatar opens that user's rack with owner_id set.
                reviewViewHolder.head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser().getId()))) {
                            UserBRActivity_.intent(mContext).extra("owner_id",String.valueOf(mList.get(position).getUser().getId())).start();
                    }else{
                        MyBRActivity_.intent(mContext).start();
                    }
                }
            });
             // The book block opens the book detail screen with book_id in the intent, and hands
             // the cover view and its URL to TransitionsHelper for the launch.
             reviewViewHolder.bookll.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("book_id", mList.get(position).getBook().getId());
                        TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, reviewViewHolder.bookicon, mList.get(position).getBook().getImg());
                    }
                });
                // The reply count opens the review detail with an extra iswrite flag. The content
                // tap below opens the same screen without that flag.
                reviewViewHolder.reviewnum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReviewDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).extra("iswrite","iswrite").start();
                    }
                });
                reviewViewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReviewDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).start();
                    }
                });
                // Like state: 0 means not yet liked, so the button is enabled with the outline
                // icon and a click handler. Any other value shows the filled icon with the button
                // disabled. A disabled view runs no click listener, which stops a handler left
                // from an earlier binding from firing. setBounds is required because
                // setCompoundDrawables draws with the bounds as given.
                if (mList.get(position).getIs_praised()==0){
                    reviewViewHolder.praisenum.setEnabled(true);
                    Drawable left_drawable = mContext.getResources().getDrawable(
                            R.drawable.ic_dianzan);
                    left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
                    reviewViewHolder.praisenum.setCompoundDrawables(left_drawable, null, null, null);
                    reviewViewHolder.praisenum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The comment id becomes a string by concatenation with an empty
                            // literal. The callback ignores a null result and shows the server
                            // message in the HUD whatever the outcome.
                            BookRackHttp.addBookCommentPraise("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean baseBean = (BaseBean) t;
                                    if (baseBean == null) {
                                        return;
                                    }
                                    // Only code 200 counts as success. The count is then raised by
                                    // one locally rather than refetched, the icon is swapped and
                                    // the button disabled. is_praised is set to 1 so a later
                                    // rebind of this entry takes the already-liked branch. The
                                    // view updates go to the holder captured at bind time.
                                    if (baseBean.getCode()!=200){
                                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                    }else{
                                        mSVProgressHUD.showSuccessWithStatus(baseBean.getMsg());
                                        mList.get(position).setPraise_count(mList.get(position).getPraise_count()+1);
                                        reviewViewHolder.praisenum.setText(String.valueOf(mList.get(position).getPraise_count()));
                                        Drawable left_drawable = mContext.getResources().getDrawable(
                                                R.drawable.ic_dianzan_on);
                                        left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
                                        reviewViewHolder.praisenum.setCompoundDrawables(left_drawable, null, null, null);
                                        reviewViewHolder.praisenum.setEnabled(false);
                                        mList.get(position).setIs_praised(1);
                                    }
                                }
                            });
                        }
                    });
                }else{
                    // Already liked: the filled icon is shown, the button is disabled and no
                    // listener is attached.
                    reviewViewHolder.praisenum.setEnabled(false);
                    Drawable left_drawable = mContext.getResources().getDrawable(
                            R.drawable.ic_dianzan_on);
                    left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
                    reviewViewHolder.praisenum.setCompoundDrawables(left_drawable, null, null, null);
                }
                break;
            // Book-list rows show the list title in the content field. They show an inner grid of
            // books in place of a single book block and rating.
            case TYPE_BOOK_LIST:
                final ListViewHolder listViewHolder = (ListViewHolder) holder;
                if (!TextUtils.isEmpty(mList.get(position).getUser().getAvatar())) {
                    listViewHolder.head.setImageURI(mList.get(position).getUser().getAvatar());
                } else {
                    listViewHolder.head.setImageURI("res:///" + R.drawable.default_avatar);
                }
                listViewHolder.name.setText(mList.get(position).getUser().getUsername());
                String dis2=null;
                // The distance text is built the same way as in the review branch.
                if (mList.get(position).getUser().getDistance() > 1000) {
                    dis2 = df.format(mList.get(position).getUser().getDistance()/1000.0)+"km";
                } else {
                    dis2 = mList.get(position).getUser().getDistance()+"m";
                }
                listViewHolder.time.setText(dis2);
                listViewHolder.content.setText(mList.get(position).getTitle());
                listViewHolder.reviewnum.setText(String.valueOf(mList.get(position).getReply_count()));
                listViewHolder.praisenum.setText(String.valueOf(mList.get(position).getPraise_count()));
                listViewHolder.grade.setImageResource(SystemUtils.getLevelImage(mList.get(position).getUser().getCurrent_level()));
                // The inner grid's four-column manager, animator and adapter are created afresh on
                // every bind. The DiscoverBLAdapter receives the entry's user_book_list_id, and
                // setList hands it the entry's books before notifyDataSetChanged draws them.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                listViewHolder.recyclerView.setLayoutManager(layoutManager);
                listViewHolder.recyclerView.setHasFixedSize(true);
                listViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                final DiscoverBLAdapter discoverBLAdapter = new DiscoverBLAdapter(mContext,mList.get(position).getUser_book_list_id());
                listViewHolder.recyclerView.setAdapter(discoverBLAdapter);
                discoverBLAdapter.setList(mList.get(position).getBooks());
                discoverBLAdapter.notifyDataSetChanged();
                listViewHolder.head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser().getId()))) {
                            UserBRActivity_.intent(mContext).extra("owner_id",String.valueOf(mList.get(position).getUser().getId())).start();
                        }else{
                            MyBRActivity_.intent(mContext).start();
                        }
                    }
                });
                listViewHolder.reviewnum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReviewDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).extra("iswrite","iswrite").start();
                    }
                });
                // The listener's own position parameter shadows the bound one, so the comment id
                // is read at the index passed in with the click.
                listViewHolder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ReviewDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).start();
                    }
                });
                // The like flow is the same as in the review branch, but it writes into
                // listViewHolder.
                if (mList.get(position).getIs_praised()==0){
                    listViewHolder.praisenum.setEnabled(true);
                    Drawable left_drawable = mContext.getResources().getDrawable(
                            R.drawable.ic_dianzan);
                    left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
                    listViewHolder.praisenum.setCompoundDrawables(left_drawable, null, null, null);
                    listViewHolder.praisenum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BookRackHttp.addBookCommentPraise("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean baseBean = (BaseBean) t;
                                    if (baseBean == null) {
                                        return;
                                    }
                                    if (baseBean.getCode()!=200){
                                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                    }else{
                                        mSVProgressHUD.showSuccessWithStatus(baseBean.getMsg());
                                        mList.get(position).setPraise_count(mList.get(position).getPraise_count()+1);
                                        listViewHolder.praisenum.setText(String.valueOf(mList.get(position).getPraise_count()));
                                        Drawable left_drawable = mContext.getResources().getDrawable(
                                                R.drawable.ic_dianzan_on);
                                        left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
                                        listViewHolder.praisenum.setCompoundDrawables(left_drawable, null, null, null);
                                        listViewHolder.praisenum.setEnabled(false);
                                        mList.get(position).setIs_praised(1);
                                    }
                                }
                            });
                        }
                    });
                }else{
                    listViewHolder.praisenum.setEnabled(false);
                    Drawable left_drawable = mContext.getResources().getDrawable(
                            R.drawable.ic_dianzan_on);
                    left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
                    listViewHolder.praisenum.setCompoundDrawables(left_drawable, null, null, null);
                }
                // This delete listener is attached for every list entry, without the owner check
                // the other two branches apply. The control's visibility is not changed here.
                listViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAction( position);
                    }
                });
                break;
            // Photo reviews bind the same fields as a plain review and also fill miv with the
            // entry's images.
            case TYPE_BOOK_SHOOT:
                final ShootViewHolder shootViewHolder = (ShootViewHolder) holder;
                shootViewHolder.miv.setList(mList.get(position).getImages());
                if (!TextUtils.isEmpty(mList.get(position).getUser().getAvatar())) {
                    shootViewHolder.head.setImageURI(mList.get(position).getUser().getAvatar());
                } else {
                    shootViewHolder.head.setImageURI("res:///" + R.drawable.default_avatar);
                }
                shootViewHolder.name.setText(mList.get(position).getUser().getUsername());
                String dis1=null;
                // The distance text is built the same way as in the review branch.
                if (mList.get(position).getUser().getDistance() > 1000) {
                    dis1= df.format(mList.get(position).getUser().getDistance()/1000.0)+"km";
                } else {
                    dis1 = mList.get(position).getUser().getDistance()+"m";
                }
                shootViewHolder.time.setText(dis1);
                shootViewHolder.content.setText(mList.get(position).getContent());
                if (!TextUtils.isEmpty(mList.get(position).getBook().getImg())) {
                    shootViewHolder.bookicon.setImageURI(mList.get(position).getBook().getImg());
                }
                shootViewHolder.bookname.setText(mList.get(position).getBook().getTitle());
                // Authors are joined with "/" and the trailing slash is dropped, as in the review
                // branch.
                StringBuffer authorShootSB = new StringBuffer();
                for (String author : mList.get(position).getBook().getAuthor()) {
                    authorShootSB.append(author).append("/");
                }
                if (authorShootSB.length()>0){
                shootViewHolder.bookauthor.setText(authorShootSB.substring(0,authorShootSB.length()-1).toString());
                }else{
                    shootViewHolder.bookauthor.setText("");
                }

                shootViewHolder.reviewnum.setText(String.valueOf(mList.get(position).getReply_count()));
                shootViewHolder.praisenum.setText(String.valueOf(mList.get(position).getPraise_count()));
                shootViewHolder.grade.setImageResource(SystemUtils.getLevelImage(mList.get(position).getUser().getCurrent_level()));
                // The owner check and its GONE fallback work as in the review branch.
                if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser().getId()))){
                    shootViewHolder.delete.setVisibility(View.VISIBLE);
                    shootViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteAction( position);
                        }
                    });
                }else{
                    shootViewHolder.delete.setVisibility(View.GONE);
                }
                shootViewHolder.head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser().getId()))) {
                            UserBRActivity_.intent(mContext).extra("owner_id",String.valueOf(mList.get(position).getUser().getId())).start();
                    }else{
                        MyBRActivity_.intent(mContext).start();
                    }
                }
            });

             // The book block opens the book detail screen the same way as in the review branch.
             shootViewHolder.bookll.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("book_id",mList.get(position).getBook().getId());
                        TransitionsHelper.startAcitivty(mContext, intent,BookDetailActivity_.class, shootViewHolder.bookicon, mList.get(position).getBook().getImg());
                    }
                });

                // position1 is the tapped image's index, while the outer position still selects
                // the entry. The whole image list goes out as a Serializable extra, and that cast
                // succeeds at runtime only if the list object implements Serializable.
                shootViewHolder.miv.setOnItemClickListener(new MultiImageViewForFour.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position1) {
                        BigMoreImageActivity_.intent(mContext).extra("position",position1).extra("images",(Serializable)(mList.get(position).getImages())).start();
                    }
                });
                shootViewHolder.reviewnum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReviewDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).extra("iswrite","iswrite").start();
                    }
                });
                // The rating label and stars follow the same rules as in the review branch.
                shootViewHolder.rb_num.setText(String.valueOf(mList.get(position).getBook().getWd_rating()).equals("0.0")?"评分人数不足":String.valueOf(mList.get(position).getBook().getWd_rating()));
                shootViewHolder.rb.setRating(mList.get(position).getBook().getWd_rating()/2.0F);
                shootViewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReviewDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).start();
                    }
                });
                // The like flow is the same as in the review branch, but it writes into
                // shootViewHolder.
                if (mList.get(position).getIs_praised()==0){
                    shootViewHolder.praisenum.setEnabled(true);
                    Drawable left_drawable = mContext.getResources().getDrawable(
                            R.drawable.ic_dianzan);
                    left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
                    shootViewHolder.praisenum.setCompoundDrawables(left_drawable, null, null, null);
                    shootViewHolder.praisenum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BookRackHttp.addBookCommentPraise("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean baseBean = (BaseBean) t;
                                    if (baseBean == null) {
                                        return;
                                    }
                                    if (baseBean.getCode()!=200){
                                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                    }else{
                                        mSVProgressHUD.showSuccessWithStatus(baseBean.getMsg());
                                        mList.get(position).setPraise_count(mList.get(position).getPraise_count() + 1);
                                        shootViewHolder.praisenum.setText(String.valueOf(mList.get(position).getPraise_count()));
                                        Drawable left_drawable = mContext.getResources().getDrawable(
                                                R.drawable.ic_dianzan_on);
                                        left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
                                        shootViewHolder.praisenum.setCompoundDrawables(left_drawable, null, null, null);
                                        shootViewHolder.praisenum.setEnabled(false);
                                        mList.get(position).setIs_praised(1);
                                    }
                                }
                            });

                        }
                    });
                }else{
                    shootViewHolder.praisenum.setEnabled(false);
                    Drawable left_drawable = mContext.getResources().getDrawable(
                            R.drawable.ic_dianzan_on);
                    left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
                    shootViewHolder.praisenum.setCompoundDrawables(left_drawable, null, null, null);
                }
                break;
        }
    }

    /**
     * A null list counts as empty, so no rows show until a list is set.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Entries of type 1 split by images: none gives TYPE_BOOK_REVIEW (1), and one or more gives
     * TYPE_BOOK_SHOOT (0). Type 2 maps to TYPE_BOOK_LIST, and anything else returns -1, which has
     * no layout in onCreateViewHolder. The holder casts in onBindViewHolder depend on this same
     * mapping.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList.get(position).getType() == TYPE_BOOK_REVIEW) {
            if (mList.get(position).getImages().size() == 0) {
                return TYPE_BOOK_REVIEW;
            } else {
                return TYPE_BOOK_SHOOT;
            }
        } else if (mList.get(position).getType() == TYPE_BOOK_LIST) {
            return TYPE_BOOK_LIST;
        }
        return -1;
    }

    /**
     * Holder for review rows without images. Its book fields use item_book_* ids, which the photo
     * layout shares, so both rows bind the book block the same way.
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
         * Each view is looked up once when the holder is created, so binding makes no findViewById
         * calls.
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
     * Holder for reviews with images. It has the same fields as ReviewViewHolder plus miv, and
     * uses shoot-specific ids for the views outside the book block.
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
         * Looks up the views once, using the shared item_book_* ids for the book block and the
         * shoot ids for the rest.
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
     * Holder for book-list rows. It has no book block or rating but holds an inner RecyclerView,
     * and its delete control is an ImageView rather than a TextView as in the other two holders.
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
         * Looks up the views once by the list-specific ids, including the inner RecyclerView that
         * onBindViewHolder configures.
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
     * Shows a BookRackAlertDialog and, only on confirmation, asks the server to delete the entry
     * at the given position. The delete controls of all three row types call it.
     */
    private void deleteAction(final int position) {
        BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(mContext);
        deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                // Runs only after the dialog's positive button is pressed. The item is read at the
                // position fixed at bind, and that same item is removed when the server answers.
                final NearbyBean.DataBean item = mList.get(position);
                BookRackHttp.deleteBookRS("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        BaseBean bb = (BaseBean) t;
                        // For any code other than 200, the server message is shown and the list is
                        // left as is. On success, the captured object is removed through
                        // remove(Object) rather than the int overload. notifyDataSetChanged then
                        // rebinds every row, so each listener picks up a fresh position.
                        if (bb.getCode()!=200){
                            mSVProgressHUD.showInfoWithStatus(bb.getMsg());
                        }else{
                            mList.remove(item);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }).deleteBookRS().show();
    }
}
