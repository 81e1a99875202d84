/*
 * doSomethingAfterViews wires three adapters and starts four independent requests: the book
 * itself, readers of the same book, the author's other books, and a location fix that then asks
 * for stores holding the book. Each callback fills only its own section, and the optional sections
 * hide when their response fails or is empty. getBookDetail is the one refresh path, called again
 * after a review is posted, a comment is deleted or ScoreBookActivity_ returns with request 100.
 * mBook and mBookStore stay null until their responses arrive, and the click handlers that use
 * them check for that.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.book.AuthorForBookActivity_;
import com.obdario.wisdomstudy.activity.book.BookDetailSummaryActivity_;
import com.obdario.wisdomstudy.activity.book.BookStoreByBookMoreActivity_;
import com.obdario.wisdomstudy.activity.book.ReadingTogetherActivity_;
import com.obdario.wisdomstudy.activity.book.ScoreBookActivity_;
import com.obdario.wisdomstudy.activity.homepage.AllGradeActivity_;
import com.obdario.wisdomstudy.adapter.book.BookDetailAuthorOtherBookAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookCommentAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookDetailReadTogetherAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.RCBRTagAdapter;
import com.obdario.wisdomstudy.adapter.bookracknew.BookStoreImageAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookBean;
import com.obdario.wisdomstudy.bean.book.AuthorOtherBookBean;
import com.obdario.wisdomstudy.bean.book.BookStoreByBookIdBean;
import com.obdario.wisdomstudy.bean.book.ReadingTogetherBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.MyScrollview;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 书籍详情：书的信息、豆瓣与智慧评分、附近有这本书的书房、一起读的人、作者的其他书和书评；
 * 可写书评，去评分，纠错。
 */
@EActivity(R.layout.activity_new_bookdetail)
public class BookDetailActivity extends BaseActivity implements BookCommentAdapter.OnDeleteItemClickListener {

    @ViewById(R.id.acitivty_bookdetail_myscrollview)
    MyScrollview myScrollview;
    @ViewById(R.id.public_title)
    RelativeLayout public_title;
    @ViewById(R.id.acitivty_bookdetail_public_bg_fornormal)
    RelativeLayout public_title_normal;
    @ViewById(R.id.acitivty_bookdetail_error)
    TextView error;
    @ViewById(R.id.acitivty_bookdetail_bookimg)
    SimpleDraweeView bookimg;
    @ViewById(R.id.acitivty_bookdetail_bookname)
    TextView bookname;
    @ViewById(R.id.acitivty_bookdetail_bookauthorvalue)
    TextView bookauthor;
    @ViewById(R.id.acitivty_bookdetail_bookpressvalue)
    TextView bookpressvalue;
    @ViewById(R.id.acitivty_bookdetail_bookpresstimevalue)
    TextView bookpresstimevalue;
    @ViewById(R.id.acitivty_bookdetail_bookgrade)
    TextView bookgrade;
    @ViewById(R.id.acitivty_bookdetail_goodrb)
    RatingBar goodrb;
    @ViewById(R.id.acitivty_bookdetail_bookgrade_personnum)
    TextView personnum;
    @ViewById(R.id.acitivty_bookdetail_app_bookgrade)
    TextView app_bookgrade;
    @ViewById(R.id.acitivty_bookdetail_app_goodrb)
    RatingBar app_goodrb;
    @ViewById(R.id.acitivty_bookdetail_app_bookgrade_personnum)
    TextView app_personnum;
    @ViewById(R.id.borrow_num)
    TextView borrow_num;
    @ViewById(R.id.borrow_num_unit)
    TextView borrow_num_unit;
    @ViewById(R.id.activity_new_bookdetail_readtogether)
    LinearLayout readtogether_ll;
    @ViewById(R.id.acitivty_bookdetail_readtogether)
    TextView readtogether_tv;
    @ViewById(R.id.acitivty_bookdetail_readtogether_rv)
    RecyclerView readtogether_rv;
    @ViewById(R.id.activity_bookdetail_otherbook_ll)
    LinearLayout otherbook_ll;
    @ViewById(R.id.activity_bookdetail_otherbook)
    RecyclerView otherbook_rv;
    @ViewById(R.id.activity_bookdetail_review_et)
    EditText review_et;
    @ViewById(R.id.activity_bookdetail_mask)
    View mask;
    @ViewById(R.id.activity_bookdetail_write_ll)
    LinearLayout write_ll;
    @ViewById(R.id.activity_bookdetail_input_ll)
    LinearLayout input_ll;
    @ViewById(R.id.score_book)
    TextView score_book;
    @ViewById(R.id.star_book)
    SimpleRatingBar star_book;
    @ViewById(R.id.activity_new_bookdeatil_bookstore_rl)
    LinearLayout bookStore_rl;
    @ViewById(R.id.name_bookstore)
    TextView bookStoreName;
    @ViewById(R.id.intro_bookstore)
    TextView bookStoreInfo;
    @ViewById(R.id.address_bookstore)
    TextView bookStoreAddress;
    @ViewById(R.id.count_nearby_bookstore)
    TextView nearby;
    @ViewById(R.id.distance_bookstore)
    TextView distance;
    @ViewById(R.id.bookstore_pic)
    SimpleDraweeView bookstoreImage;
    @ViewById(R.id.tag_grid_bookstore)
    RecyclerView bookstoreTag;
    @ViewById(R.id.image_grid_bookstore)
    RecyclerView bookstorePic;
    @ViewById(R.id.acitivty_bookdetail_comment_recyclerview)
    RecyclerView comment;
    @ViewById(R.id.acitivty_bookdetail_comment_nodate)
    TextView nodate;
    @ViewById(R.id.acitivty_bookdetail_writegrade)
    TextView comment_more;
    @ViewById(R.id.activity_bookdetail_intro)
    TextView intro;
    @ViewById(R.id.activity_bookdetail_borrow_bookstore)
    TextView bookstore;
    @ViewById(R.id.activity_bookdetail_readtogether)
    TextView readtogether;
    @ViewById(R.id.activity_bookdetail_author_book)
    TextView authorbook;

    /**
     * Id of the book; every request and every screen opened from here gets it.
     */
    @Extra("book_id")
    int book_id;
    /**
     * With type 1 the book comes from an eye-health report, and is read through its report_id.
     */
    @Extra("report_id")
    String report_id;
    /**
     * Only 1 changes the request made in getBookDetail; any other value reads the plain book
     * detail.
     */
    @Extra("type")
    int type;

    /**
     * Last loaded book; null until getBookDetail succeeds.
     */
    private BookBean.DataBean mBook;
    /**
     * First store from getBookStore; opened by bookstoreClick.
     */
    private BookStoreByBookIdBean.DataBean mBookStore;
    private BookCommentAdapter commentAdapter;
    private BookDetailReadTogetherAdapter readTogetherAdapter;
    private BookDetailAuthorOtherBookAdapter otherBookAdapter;
    /**
     * Shared LocationUtil instance, stopped at the first fix and released in onDestroy.
     */
    private LocationUtil mLocationUtil;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // This activity is the adapter's delete listener, which leads to onDeleteClick.
        commentAdapter = new BookCommentAdapter(this, this);
        comment.setLayoutManager(new FullyLinearLayoutManager(this));
        comment.setAdapter(commentAdapter);

        readTogetherAdapter = new BookDetailReadTogetherAdapter(this);
        FullyLinearLayoutManager readManager = new FullyLinearLayoutManager(this);
        // Readers and other books scroll horizontally.
        readManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        readtogether_rv.setLayoutManager(readManager);
        readtogether_rv.setAdapter(readTogetherAdapter);

        otherBookAdapter = new BookDetailAuthorOtherBookAdapter(this, book_id, true);
        FullyLinearLayoutManager otherManager = new FullyLinearLayoutManager(this);
        otherManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherbook_rv.setLayoutManager(otherManager);
        otherbook_rv.setAdapter(otherBookAdapter);

        // The four requests run side by side and may answer in any order, which is harmless since
        // each callback touches only its own views.
        getBookDetail();
        getReadTogether();
        getAuthorOtherBook();
        getLocation();
    }

    @Click({R.id.public_right_iv1, R.id.acitivty_bookdetail_right_iv1, R.id.acitivty_bookdetail_right_iv1_fornormal})
    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click({R.id.acitivty_bookdetail_back_img, R.id.acitivty_bookdetail_back_img_fornormal})
    void backAction() {
        finish();
    }

    /**
     * The section labels open the full screen of their section.
     */
    @Click({R.id.activity_bookdetail_intro, R.id.activity_bookdetail_borrow_bookstore,
            R.id.activity_bookdetail_readtogether, R.id.activity_bookdetail_author_book})
    void tagClick(View v) {
        // Intro and author do nothing before mBook loads, while the reading-together screen opens
        // anyway with an empty book name. Only the first author is passed on.
        switch (v.getId()) {
            case R.id.activity_bookdetail_intro:
                if (mBook != null) {
                    BookDetailSummaryActivity_.intent(this).extra("summary", mBook.getSummary()).start();
                }
                break;
            case R.id.activity_bookdetail_borrow_bookstore:
                // This screen gets book_id as a String, the others as an int.
                BookStoreByBookMoreActivity_.intent(this).extra("book_id", String.valueOf(book_id)).start();
                break;
            case R.id.activity_bookdetail_readtogether:
                ReadingTogetherActivity_.intent(this).extra("book_id", book_id)
                        .extra("book_name", mBook == null ? "" : mBook.getTitle()).start();
                break;
            case R.id.activity_bookdetail_author_book:
                if (mBook != null && mBook.getAuthor() != null && mBook.getAuthor().size() > 0) {
                    AuthorForBookActivity_.intent(this).extra("book_id", book_id)
                            .extra("author", mBook.getAuthor().get(0)).start();
                }
                break;
        }
    }

    @Click(R.id.acitivty_bookdetail_error)
    void erronAction() {
        ErrorCorrectionActivity_.intent(this).extra("book_id", book_id).start();
    }

    @Click({R.id.acitivty_bookdetail_doubanll, R.id.acitivty_bookdetail_appll})
    void gradeAction() {
        AllGradeActivity_.intent(this).extra("book_id", book_id).start();
    }

    @Click(R.id.acitivty_bookdetail_writegrade)
    void writegrade() {
        // Started for result 100 so onResult reloads the book when scoring returns.
        if (mBook == null) return;
        ScoreBookActivity_.intent(this).extra("id", String.valueOf(book_id)).extra("bookname", mBook.getTitle())
                .extra("img", mBook.getImg()).startForResult(100);
    }

    @Click(R.id.activity_bookdetail_write_ll)
    void showInput() {
        input_ll.setVisibility(View.VISIBLE);
        // The mask covers the page behind the input box; tapping it calls hideInput.
        mask.setVisibility(View.VISIBLE);
        // Focus comes first so showSoftInput targets this editor.
        review_et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(review_et, InputMethodManager.SHOW_IMPLICIT);
    }

    @Click({R.id.activity_bookdetail_review_comment_cancel, R.id.activity_bookdetail_mask})
    void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(review_et.getWindowToken(), 0);
        input_ll.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
    }

    @Click(R.id.activity_bookdetail_review_comment)
    void writeCommentClick() {
        // Trimmed, so a review of only spaces is rejected.
        String content = review_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            mSVProgressHUD.showInfoWithStatus("请输入书评内容");
            return;
        }
        mSVProgressHUD.showWithStatus("正在发布...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.addBookComment(String.valueOf(book_id), content, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BaseBean bean = (BaseBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                // On success the box is cleared and closed and the book reloaded, since its
                // comment list comes with the book detail.
                mSVProgressHUD.showSuccessWithStatus("发布成功");
                review_et.setText("");
                hideInput();
                getBookDetail();
            }
        });
    }

    @Click(R.id.bookstore_rl)
    void bookstoreClick() {
        if (mBookStore != null) {
            BSBRActivity_.intent(this).extra("id", mBookStore.getId()).start();
        }
    }

    /**
     * Back from scoring or from a comment: the book and its comments are read again.
     */
    @OnActivityResult(100)
    void onResult() {
        getBookDetail();
    }

    @Override
    public void onDeleteClick() {
        getBookDetail();
    }

    void getBookDetail() {
        NovateHttp.HttpResultListener listener = new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BookBean bean = (BookBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                setBook(bean.getData());
            }
        };
        // With type 1 the request also carries the stored user id.
        if (type == 1) {
            BookRackHttp.getRecommendBookDetail(report_id, String.valueOf(book_id),
                    WisdomStudyApp.getInstance().preferenceUtils.getUser_Id(), BookBean.class, listener);
        } else {
            BookRackHttp.bookDetail(String.valueOf(book_id), BookBean.class, listener);
        }
    }

    /**
     * Fills the header and the comment list from one DataBean and keeps it as mBook; author names
     * are joined with a space, and an empty author list leaves that text untouched.
     */
    void setBook(BookBean.DataBean book) {
        mBook = book;
        if (!TextUtils.isEmpty(book.getImg())) {
            bookimg.setImageURI(book.getImg());
        }
        bookname.setText(book.getTitle());
        if (book.getAuthor() != null && book.getAuthor().size() > 0) {
            bookauthor.setText(TextUtils.join(" ", book.getAuthor()));
        }
        bookpressvalue.setText(book.getPublisher());
        bookpresstimevalue.setText(book.getPubdate());
        // Both ratings are out of ten; the bars have five stars.
        bookgrade.setText(String.valueOf(book.getRating()));
        // E.g. a rating of 8.6 fills 4.3 of the five stars.
        goodrb.setRating((float) book.getRating() / 2);
        personnum.setText(book.getRating_count() + "人评价");
        app_bookgrade.setText(String.valueOf(book.getWd_rating()));
        app_goodrb.setRating((float) book.getWd_rating() / 2);
        app_personnum.setText(book.getWd_rating_count() + "人评价");
        borrow_num.setText(String.valueOf(book.getBorrow_count()));

        // A null comment list counts as empty, which shows the nodate text.
        List<BookBean.DataBean.CommentBean> comments = book.getComment() == null
                ? new ArrayList<BookBean.DataBean.CommentBean>() : book.getComment();
        commentAdapter.setList(comments);
        commentAdapter.notifyDataSetChanged();
        nodate.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
    }

    void getReadTogether() {
        BookRackHttp.haveBothBookUserList(String.valueOf(book_id), "1", "10", ReadingTogetherBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result changes nothing, and this section has no retry.
                if (t == null) return;
                ReadingTogetherBean bean = (ReadingTogetherBean) t;
                // Shown only for a success with at least one reader; only the first page of ten is
                // asked for.
                if (bean.getCode() == 200 && bean.getData().getBook_user_list() != null
                        && bean.getData().getBook_user_list().size() > 0) {
                    readtogether_ll.setVisibility(View.VISIBLE);
                    readTogetherAdapter.setList(bean.getData().getBook_user_list());
                    readTogetherAdapter.notifyDataSetChanged();
                } else {
                    readtogether_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    void getAuthorOtherBook() {
        SelfUseHttp.getAuthorOtherBook("1", String.valueOf(book_id), AuthorOtherBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) return;
                AuthorOtherBookBean bean = (AuthorOtherBookBean) t;
                // Shown only for a success with at least one book; any other answer hides it.
                if (bean.getCode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                    otherbook_ll.setVisibility(View.VISIBLE);
                    otherBookAdapter.setList(bean.getData());
                    otherBookAdapter.notifyDataSetChanged();
                } else {
                    otherbook_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getLocation() {
        mLocationUtil = LocationUtil.getInstance();
        mLocationUtil.setListener(new LocationUtil.OnLocatedListener() {
            @Override
            public void onLocated(AMapLocation location) {
                // Location is stopped at the first callback; one fix is enough for the store
                // query.
                mLocationUtil.stopLocation();
                if (location == null) {
                    // Without a location the stores are still asked for, with null coordinates.
                    getBookStore(null, null);
                    return;
                }
                // Six decimals with US symbols keep '.' as the separator whatever the device
                // locale, e.g. 31.2304567 becomes 31.230457.
                DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));
                getBookStore(df.format(location.getLatitude()), df.format(location.getLongitude()));
            }
        });
        mLocationUtil.startLocation();
    }

    /**
     * The nearest store that holds the book; the label counts the stores of the first page.
     */
    void getBookStore(String lat, String lon) {
        SelfUseHttp.getBookStoreByBook(String.valueOf(book_id), lat, lon, "1", "10", BookStoreByBookIdBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) return;
                BookStoreByBookIdBean bean = (BookStoreByBookIdBean) t;
                // A failed response or a null or empty list hides the whole store block.
                if (bean.getCode() != 200 || bean.getData() == null || bean.getData().size() == 0) {
                    bookStore_rl.setVisibility(View.GONE);
                    return;
                }
                bookStore_rl.setVisibility(View.VISIBLE);
                mBookStore = bean.getData().get(0);
                // The count is the number of entries in this page of at most ten, e.g. three
                // entries give 附近3家书房有这本书.
                nearby.setText("附近" + bean.getData().size() + "家书房有这本书");
                bookstoreImage.setImageURI(mBookStore.getAvatar());
                bookStoreName.setText(mBookStore.getName());
                bookStoreInfo.setText(mBookStore.getDescription());
                bookStoreAddress.setText(mBookStore.getAddress());
                // Above 1000 the distance is divided by 1000 and shown in km; 1000 and below is
                // shown in m as it is.
                if (mBookStore.getDistance() > 1000) {
                    distance.setText("距您" + mBookStore.getDistance() / 1000 + "km");
                } else {
                    distance.setText("距您" + mBookStore.getDistance() + "m");
                }
                // Layout managers and adapters for tags and pictures are made anew for each
                // response.
                FullyLinearLayoutManager tagManager = new FullyLinearLayoutManager(BookDetailActivity.this);
                tagManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                bookstoreTag.setLayoutManager(tagManager);
                RCBRTagAdapter tagAdapter = new RCBRTagAdapter(BookDetailActivity.this);
                if (mBookStore.getFeature() != null) {
                    tagAdapter.setList(mBookStore.getFeature());
                }
                bookstoreTag.setAdapter(tagAdapter);
                // Preview pictures in a three-column grid.
                bookstorePic.setLayoutManager(new FullyGridLayoutManager(BookDetailActivity.this, 3));
                BookStoreImageAdapter imageAdapter = new BookStoreImageAdapter(BookDetailActivity.this);
                imageAdapter.setList(mBookStore.getPreview_img_group());
                bookstorePic.setAdapter(imageAdapter);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client when the screen goes away; it is null only if
        // getLocation never ran.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
            mLocationUtil.destroyLocation();
        }
    }
}
