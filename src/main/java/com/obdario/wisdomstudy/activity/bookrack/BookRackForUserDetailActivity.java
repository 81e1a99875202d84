/*
 * Shows another user's bookshelf, identified by the owner_id extra, in one RecyclerView that
 * switches between three modes: a three-column book grid, a list of that user's posts, and a list
 * of their book lists. The mode lives in cbtype. Each mode keeps its own adapter, layout manager,
 * backing list and page counter, so switching modes keeps pages already loaded. Pull-to-refresh
 * and scrolling to the end reload or extend only the active mode. Keyword search fills a separate
 * list that only the grid adapter shows. Sharing to WeChat or Weibo uses infoBean, which only the
 * bookshelf response fills.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackUserAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackUserBLAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackUserDynamicAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBooklistBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.bean.booklist.BLChooseBookBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.listener.OnBackClickListener;
import com.obdario.wisdomstudy.listener.OnMoreClickListener;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.listener.OnSearchCancelListener;
import com.obdario.wisdomstudy.listener.OnTypeClickListener;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bookrackforuserdetail)
public class BookRackForUserDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnTypeClickListener,
        BaseRecyclerViewAdapter.OnItemClickListener, OnRadioClickListener, OnMoreClickListener, OnSearchCancelListener, OnBackClickListener {

    /**
     * Passed unchanged as the type argument of the bookshelf request.
     */
    @Extra("type")
    String type;
    @ViewById(R.id.acticity_bookrackforuser_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.activity_bookrackuser_bookgv)
    RecyclerView boorack_rv;

    /**
     * Id of the user whose shelf is shown; it is sent with every request and built into the share
     * link.
     */
    @Extra("owner_id")
    int owner_id;

    /**
     * Active mode: 1 is the book grid, 2 the posts list and 3 the book-list list; onRefresh, the
     * type dialog and onSearch branch on it.
     */
    int cbtype = 1;

    /**
     * Grid-mode state: the adapter, its rows, the next page to fetch, the header info from the
     * last bookshelf response, and the last visible position recorded by the scroll listener.
     */
    private BookRackUserAdapter bookRackAdapter;
    private List<BookRackBean.DataBean.DetailBean> mBookrackList = new ArrayList<>();
    int Bookrackpage = 1;
    /**
     * Shared with the other two adapters as their header info and read by both share paths, so it
     * stays null until a bookshelf response arrives.
     */
    private BookRackBean.DataBean.InfoBean infoBean;
    GridLayoutManager glayoutManager;
    private int bookracklastVisibleItem;

    /**
     * Posts-mode state, sorted by creation time through dy_order_by.
     */
    private BookRackUserDynamicAdapter dynamicAdapter;
    private List<BookRackDynamicBean.DataBean.CommentsBean> mDynamicList = new ArrayList<>();
    int Dynamicpage = 1;
    String dy_order_by = "created_at";
    FullyLinearLayoutManager dynamiclayoutManager;
    private int dynamiclastVisibleItem;

    /**
     * Book-list-mode state, laid out the same way as the other modes.
     */
    private BookRackUserBLAdapter booklistAdapter;
    private List<BookRackBooklistBean.DataBean> mBooklistList = new ArrayList<>();
    int Booklistpage = 1;
    FullyLinearLayoutManager booklistlayoutManager;
    private int booklistlastVisibleItem;

    /**
     * Search results are wrapped as grid rows and paged by searchPage; isSearch decides whether
     * grid mode shows mSearchList or mBookrackList.
     */
    private List<BookRackBean.DataBean.DetailBean> mSearchList = new ArrayList<>();
    int searchPage = 1;
    boolean isSearch;
    String searchString;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void doSomethingAfterViews() {
        // Red spinner, drawn 24dp below the top; applyDimension turns dp into pixels, e.g. 72px on
        // a 3x-density screen.
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);

        glayoutManager=new FullyGridLayoutManager(this,3);
        // Item 0 is the header and takes all three spans, so it is full width; every later item
        // takes one span, giving three books per row.
        glayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        glayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // Each mode gets its own layout manager because one RecyclerView is reused and the manager
        // is swapped along with the adapter.
        dynamiclayoutManager=new FullyLinearLayoutManager(this);
        dynamiclayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        booklistlayoutManager=new FullyLinearLayoutManager(this);
        booklistlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // All five adapters report header clicks back to this activity through the listener
        // interfaces it implements. Only the posts adapter also gets an item-click listener,
        // because onItemClick indexes mDynamicList.
        bookRackAdapter = new BookRackUserAdapter(BookRackForUserDetailActivity.this, "0", owner_id, 1);
        bookRackAdapter.setOnRadioClickListener(this);
        bookRackAdapter.setOnTypeClickListener(this);
        bookRackAdapter.setOnMoreClickListener(this);
        bookRackAdapter.setOnSearchCancelListener(this);
        bookRackAdapter.setOnBackClickListener(this);

        dynamicAdapter=new BookRackUserDynamicAdapter(this,1);
        dynamicAdapter.setOnTypeClickListener(this);
        dynamicAdapter.setOnRadioClickListener(this);
        dynamicAdapter.setOnMoreClickListener(this);
        dynamicAdapter.setOnSearchCancelListener(this);
        dynamicAdapter.setOnItemClickListener(this);
        dynamicAdapter.setOnBackClickListener(this);

        booklistAdapter=new BookRackUserBLAdapter(this,1);
        booklistAdapter.setOnTypeClickListener(this);
        booklistAdapter.setOnRadioClickListener(this);
        booklistAdapter.setOnMoreClickListener(this);
        booklistAdapter.setOnSearchCancelListener(this);
        booklistAdapter.setOnBackClickListener(this);

        // Starts in grid mode. onRefresh then loads page 1 with the spinner already showing,
        // because cbtype is 1 here.
        boorack_rv.setHasFixedSize(true);
        initBookRack();

        swipeRefreshLayout.setRefreshing(true);
        onRefresh();

        getBookShelfData();
    }

    private void initBookRack() {
        // drop listeners from earlier calls so one scroll does not load several pages
        boorack_rv.clearOnScrollListeners();
        boorack_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Image loading in both Fresco and Glide is paused while a finger drags the list and
            // resumed when it stops.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FrescoUtils.imageResume();
                    Glide.with(BookRackForUserDetailActivity.this).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    FrescoUtils.imagePause();
                    Glide.with(BookRackForUserDetailActivity.this).pauseRequests();
                }
                // Loads the next page only when scrolling has stopped on the last item. For
                // example, if the last visible position is 9 and the adapter reports 10 items, one
                // more page is fetched.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && bookracklastVisibleItem + 1 == bookRackAdapter.getItemCount()) {
                    // While a search is active, paging continues the search results instead of the
                    // shelf. If the list is still empty, the counter is put back to 1 so page 1 is
                    // requested again rather than page 2.
                    if (isSearch) {
                        searchPage++;
                        if (mSearchList.size() == 0) {
                            searchPage = 1;
                        }
                        getBooksForKeyword();
                    } else {
                        Bookrackpage++;
                        if (mBookrackList.size() == 0) {
                            Bookrackpage = 1;
                        }
                        getBookShelfData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on every scroll step, so the idle check above
                // uses the latest value.
                bookracklastVisibleItem = glayoutManager.findLastVisibleItemPosition();
            }
        });
        boorack_rv.setLayoutManager(glayoutManager);
        boorack_rv.setAdapter(bookRackAdapter);
        // Grid mode always shows the shelf rows after this call; onRadioClick and the search
        // callback swap in mSearchList afterwards when a search is active.
        bookRackAdapter.setList(mBookrackList);
    }

    private void initDynamic() {
        // Posts mode pages the same way as the grid: one more page when idle on the last item, or
        // page 1 again if nothing is loaded yet.
        boorack_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && dynamiclastVisibleItem + 1 == dynamicAdapter.getItemCount()) {
                    Dynamicpage++;
                    if (mDynamicList.size() == 0) {
                        Dynamicpage = 1;
                    }
                    getDynamicData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                dynamiclastVisibleItem = dynamiclayoutManager.findLastVisibleItemPosition();
            }
        });
        boorack_rv.setLayoutManager(dynamiclayoutManager);
        boorack_rv.setAdapter(dynamicAdapter);
        dynamicAdapter.setList(mDynamicList);
    }

    private void initBookList() {
        boorack_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Book-list paging also needs at least 10 items in the adapter, so a short first
                // page does not keep asking for more on every idle scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && booklistlastVisibleItem + 1 == booklistAdapter.getItemCount() && booklistAdapter.getItemCount() >= 10) {
                    Booklistpage++;
                    if (mBooklistList.size() == 0) {
                        Booklistpage = 1;
                    }
                    getBooklistData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                booklistlastVisibleItem = booklistlayoutManager.findLastVisibleItemPosition();
            }
        });
        boorack_rv.setLayoutManager(booklistlayoutManager);
        boorack_rv.setAdapter(booklistAdapter);
        booklistAdapter.setList(mBooklistList);
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Pull-to-refresh reloads only the active mode: it resets that mode's page to 1 and empties
     * its list before the request. Search results are left as they are.
     */
    @Override
    public void onRefresh() {
        if (cbtype == 1) {
            Bookrackpage = 1;
            mBookrackList.clear();
            getBookShelfData();
        } else if (cbtype == 2) {
            Dynamicpage = 1;
            mDynamicList.clear();
            getDynamicData();
        } else if (cbtype == 3){
            Booklistpage = 1;
            mBooklistList.clear();
            getBooklistData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    Dialog dialog;

    /**
     * The share menu is built once, kept in the dialog field and reused; each call only shows it
     * again.
     */
    void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bookrack, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            //获得dialog的window窗口
            Window window = dialog.getWindow();
            //设置dialog在屏幕右上角
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            View dialog_bookrack_set = view.findViewById(R.id.dialog_bookrack_setbookrack);
            View dialog_bookrack_add = view.findViewById(R.id.dialog_bookrack_addbooklist);
            View dialog_bookrack_share = view.findViewById(R.id.dialog_bookrack_sharebooklist);

            // The set-shelf and add-list entries are hidden, so the menu offers only sharing on
            // another user's shelf.
            dialog_bookrack_set.setVisibility(View.GONE);
            dialog_bookrack_add.setVisibility(View.GONE);
            dialog_bookrack_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the share chooser: the positive button shares to a WeChat chat, the
                    // other button to WeChat Moments, and the third to Weibo.
                    BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(BookRackForUserDetailActivity.this);
                    builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String string) {
                            dialog.dismiss();
                            wxShare(0);
                        }
                    }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String string) {
                            dialog.dismiss();
                            wxShare(1);
                        }
                    }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String string) {
                            dialog.dismiss();
                            sinaShare();
                        }
                    }).createShare().show();
                    // This dismiss acts on the menu field, not on the chooser parameter of the
                    // inner listeners, so the menu closes once the chooser is open.
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    Dialog typeDialog;

    /**
     * Search-scope popup, built once and reused. Each of its paths refreshes only item 0, the
     * header of the active adapter, so the header redraws without reloading the rows.
     */
    void showTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_searchtype, null);
            typeDialog.setContentView(view);
            typeDialog.setCanceledOnTouchOutside(true);
            //获得dialog的window窗口
            Window window = typeDialog.getWindow();
            //设置dialog在屏幕右上角
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            View br = view.findViewById(R.id.dialog_searchtype_br);
            View allbr = view.findViewById(R.id.dialog_searchtype_allbr);

            // Sets the same fixed label on all three adapters, so the header shows it whichever
            // mode is switched to later.
            br.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeDialog.dismiss();
                    bookRackAdapter.setType("本书房");
                    dynamicAdapter.setType("本书房");
                    booklistAdapter.setType("本书房");
                    if (cbtype==1){
                        bookRackAdapter.notifyItemChanged(0);
                    }else if (cbtype==2){
                        dynamicAdapter.notifyItemChanged(0);
                    }else if (cbtype==3){
                        booklistAdapter.notifyItemChanged(0);
                    }
                }
            });

            // The other scope leaves the labels as they are and opens the general search screen.
            allbr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeDialog.dismiss();
                    if (cbtype==1){
                        bookRackAdapter.notifyItemChanged(0);
                    }else if (cbtype==2){
                        dynamicAdapter.notifyItemChanged(0);
                    }else if (cbtype==3){
                        booklistAdapter.notifyItemChanged(0);
                    }

                    SearchNewActivity_.intent(BookRackForUserDetailActivity.this).start();
                }
            });

            // Also redraws the header when the popup closes any other way, such as a touch outside
            // it.
            typeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (cbtype==1){
                        bookRackAdapter.notifyItemChanged(0);
                    }else if (cbtype==2){
                        dynamicAdapter.notifyItemChanged(0);
                    }else if (cbtype==3){
                        booklistAdapter.notifyItemChanged(0);
                    }
                }
            });
        }
        typeDialog.show();
    }



    /**
     * Requests the current Bookrackpage of the shelf. The callback stops the spinner first, so it
     * stops even for a null or failed response.
     */
    void getBookShelfData() {
        BookRackHttp.getBookShelf(String.valueOf(Bookrackpage), type, owner_id + "", BookRackBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (boorack_rv != null && data == null) return;
                BookRackBean bookRackBean=(BookRackBean)data;
                // Nothing changes unless the response code is 200.
                if (bookRackBean.getCode()==200){
                    // Page 1 replaces the rows; later pages append.
                    if (Bookrackpage == 1) {
                        mBookrackList.clear();
                    }
                    // Entries with a group id are added whole. An entry without one is split into
                    // one row per book, each with a null group and name, so a single-book row
                    // shows in the grid like a book. For example, an ungrouped entry with 3 books
                    // becomes 3 rows.
                    for (int i=0;i<bookRackBean.getData().getDetail().size();i++)
                    {
                        //没有group_id
                        if (bookRackBean.getData().getDetail().get(i).getGroup_id()==null)
                        {
                            //将book转成booklist
                            for (int j=0;j<bookRackBean.getData().getDetail().get(i).getBooks().size();j++) {
                                List<BookParentBean> book = new ArrayList<>();
                                book.add(bookRackBean.getData().getDetail().get(i).getBooks().get(j));
                                BookRackBean.DataBean.DetailBean booklist = new BookRackBean.DataBean.DetailBean();
                                booklist.setGroup_id(null);
                                booklist.setName(null);
                                booklist.setBooks(book);
                                mBookrackList.add(booklist);
                            }
                        }else {
                            //有group_id直接显示
                            mBookrackList.add(bookRackBean.getData().getDetail().get(i));
                        }
                    }

                    // The header info has its user id overwritten with owner_id before it goes to
                    // the grid adapter. The same object is later handed to the posts and book-list
                    // adapters and read by the share methods.
                    infoBean=bookRackBean.getData().getInfo();
                    infoBean.setUser_id(String.valueOf(owner_id));
                    bookRackAdapter.setInfoBean(infoBean);
                    bookRackAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Requests the given page of the owner's posts, 10 per page, sorted by dy_order_by.
     */
    void getDynamicData(){
        JHttp.getUserDynamic(String.valueOf(owner_id), String.valueOf(Dynamicpage), "10", dy_order_by, BookRackDynamicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (data==null)return;
                BookRackDynamicBean userdynamicbean=(BookRackDynamicBean)data;
                if (userdynamicbean.getCode()==200){
                    // Page 1 replaces the list and later pages append; the header uses whatever
                    // infoBean holds at that moment.
                    if (Dynamicpage == 1) {
                        mDynamicList.clear();
                    }
                    mDynamicList.addAll(userdynamicbean.getData().getComments());
                    dynamicAdapter.setInfoBean(infoBean);
                    dynamicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Requests the given page of the owner's book lists, with the same page-1-replaces rule.
     */
    void getBooklistData(){
        SelfUseHttp.getBookrackBooklist(String.valueOf(owner_id), String.valueOf(Booklistpage), BookRackBooklistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (data == null)return;

                BookRackBooklistBean booklistBean=(BookRackBooklistBean)data;
                if (booklistBean.getCode()==200){
                    if (Booklistpage == 1) {
                        mBooklistList.clear();
                    }
                    mBooklistList.addAll(booklistBean.getData());
                    booklistAdapter.setInfoBean(infoBean);
                    booklistAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Only the posts adapter calls this. Position 0 is the header, so adapter position p maps to
     * mDynamicList index p - 1; for example, tapping position 3 opens the post at index 2.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != 0) {
            // Comment type 1 opens the review detail screen and any other type opens the general
            // post detail. Both use request code 100, so refreshData reloads the posts on return.
            if (mDynamicList.get(position - 1).getComment_type() == 1) {
                ReviewDetailActivity_.intent(BookRackForUserDetailActivity.this).extra("comment_id",mDynamicList.get(position - 1).getComment_id()).startForResult(100);
            } else {
                BSBRDynamicDetailActivity_.intent(BookRackForUserDetailActivity.this).extra("comment_id",mDynamicList.get(position - 1).getComment_id()).startForResult(100);
            }
        }
    }

    @Override
    public void TypeClick() {
        showTypeDialog();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * The header's more button opens the same three-way share chooser as the share entry of
     * showDialog.
     */
    @Override
    public void onMoreClick() {
        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                dialog.dismiss();
                wxShare(0);
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                dialog.dismiss();
                wxShare(1);
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                dialog.dismiss();
                sinaShare();
            }
        }).createShare().show();
    }


    /**
     * The radio flags 0, 1 and 2 select modes 1, 2 and 3. Before cbtype changes, the search text
     * is read from the adapter of the mode being left, so the new header shows the same text.
     */
    @Override
    public void onRadioClick(int flag) {
        switch (flag) {
            case 0: {
                if (cbtype==2) {
                    searchString = dynamicAdapter.getSearchString();
                }
                if (cbtype==3) {
                    searchString = booklistAdapter.getSearchString();
                }
                cbtype = 1;
                initBookRack();

                bookRackAdapter.setSearchString(searchString);
                // A search is still active, so its results replace the shelf rows that
                // initBookRack just attached.
                if (isSearch) {
                    bookRackAdapter.setList(mSearchList);
                    bookRackAdapter.notifyDataSetChanged();
                } else {
                    // Page 1 is only loaded when nothing is loaded. Otherwise the pages already
                    // loaded are shown as they are.
                    if (mBookrackList.size() == 0) {
                        Bookrackpage = 1;
                        getBookShelfData();
                    }
                }

                break;
            }
            // Switches to posts and fetches page 1 only when no posts are loaded yet. Later
            // switches show the cached list until a refresh.
            case 1: {
                if (cbtype==1) {
                    searchString = bookRackAdapter.getSearchString();
                }if (cbtype==3) {
                    searchString = booklistAdapter.getSearchString();
                }
                cbtype = 2;
                dynamicAdapter.setSearchString(searchString);
                initDynamic();
                if (mDynamicList.size() == 0) {
                    Dynamicpage = 1;
                    getDynamicData();
                }

                break;
            }
            // Switches to book lists under the same fetch-only-when-empty rule.
            case 2:
                if (cbtype==2) {
                    searchString = dynamicAdapter.getSearchString();
                }
                if (cbtype==1) {
                    searchString = bookRackAdapter.getSearchString();
                }
                cbtype = 3;
                booklistAdapter.setSearchString(searchString);
                initBookList();
                if (mBooklistList.size() == 0) {
                    Booklistpage = 1;
                    getBooklistData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends search mode. In grid mode, initBookRack reattaches mBookrackList so the shelf rows come
     * back; in other modes the flag alone is cleared.
     */
    @Override
    public void onSearchCancel() {
        isSearch = false;
        if (cbtype == 1) {
            initBookRack();
        }
    }

    /**
     * Started from dispatchKeyEvent when Enter is released. It reads the search text from the
     * active adapter and starts a fresh search at page 1 with an empty result list.
     */
    public void onSearch() {
        isSearch = true;
        if (cbtype == 1) {
            searchString = bookRackAdapter.getSearchString();
        } else if (cbtype == 2) {
            searchString = dynamicAdapter.getSearchString();
        }else if (cbtype ==3){
            searchString = booklistAdapter.getSearchString();
        }
        searchPage = 1;
        mSearchList.clear();
        getBooksForKeyword();
    }

    /**
     * Fetches one page of the owner's books that match searchString. A null response or a code
     * other than 200 shows a message in the HUD instead of changing the list.
     */
    void getBooksForKeyword() {
        JHttp.bookshelfSearchBook(String.valueOf(owner_id),"0",String.valueOf(searchPage),searchString, BLChooseBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (null == data) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BLChooseBookBean bean = (BLChooseBookBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // Each matching book is wrapped as a single-book row with no group, like
                        // ungrouped shelf books, so the grid adapter draws results and shelf rows
                        // the same way.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            List<BookParentBean> book = new ArrayList<>();
                            book.add(bean.getData().get(i));
                            BookRackBean.DataBean.DetailBean booklist = new BookRackBean.DataBean.DetailBean();
                            booklist.setGroup_id(null);
                            booklist.setName(null);
                            booklist.setBooks(book);
                            mSearchList.add(booklist);
                        }
                        // Results are shown at once only in grid mode. In other modes they stay in
                        // mSearchList until case 0 of onRadioClick switches to the grid while
                        // isSearch is set.
                        if (cbtype == 1) {
                            bookRackAdapter.setList(mSearchList);
                            bookRackAdapter.notifyDataSetChanged();
                        }
                        // The tip appears when the list is still empty after a response, so it
                        // fires on an empty first page but not when a later page adds nothing. Its
                        // positive button opens the general search screen.
                        if (mSearchList.size() == 0) {
                            BookRackAlertDialog.Builder tipDialog = new BookRackAlertDialog.Builder(BookRackForUserDetailActivity.this);
                            tipDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                                                            @Override
                                                            public void onClick(BookRackAlertDialog dialog, String s) {
                                                                dialog.dismiss();
                                                                SearchNewActivity_.intent(BookRackForUserDetailActivity.this).start();
                                                            }
                                                        }
                            ).setTitle("该书房未搜到相关书籍，是否去搜索书城？").tipDialog().show();
                        }


                    }
                }
            }
        });
    }

    /**
     * Does nothing until the shelf header info has loaded, or if WeChat is not installed. Flag 0
     * sends to a chat session; any other value posts to Moments.
     */
    private void wxShare(int flag) {
        if (infoBean == null) {
            return;
        }
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "https://www.reading-room.example/bookshelf.html?owner_id="+String.valueOf(owner_id)+"&type=0";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // Uses the shelf name as the title; without one, the title is the owner's username
        // followed by a fixed suffix.
        if (infoBean.getBookshelf_name() != null) {
            msg.title = infoBean.getBookshelf_name();
        }else {
            msg.title = infoBean.getUsername()+"的书房";
        }
        msg.description = "更多内容，尽在智慧书房！";
        // The thumbnail comes from the share_logo drawable and is converted to bytes by
        // Util.bmpToByteArray.
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (flag == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);
    }

    /**
     * Makes a transaction id from the type prefix and the current time in milliseconds, e.g.
     * "webpage" followed by the millisecond digits, or only the digits when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds a Weibo web-page message and sends it through the app-wide share API and auth info.
     * It also returns at once while infoBean is still null.
     */
    void sinaShare() {
        if (infoBean == null) {
            return;
        }
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        //用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo mAuthInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String mToken = "";
        // Only completion gives feedback, a success message; an error or a cancel is ignored
        // silently.
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request, mAuthInfo, mToken, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException arg0) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                mSVProgressHUD.showSuccessWithStatus("分享成功！");
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Same title rule and thumbnail as the WeChat share. The link is the same shelf page, and
     * every call gets a fresh GUID as its identifier.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        if (infoBean.getBookshelf_name() != null) {
            mediaObject.title = infoBean.getBookshelf_name();
        }else {
            mediaObject.title = infoBean.getUsername()+"的书房";
        }
        mediaObject.description = "更多内容，尽在智慧书房！";
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(b);
        mediaObject.actionUrl = "https://www.reading-room.example/bookshelf.html?owner_id="+String.valueOf(owner_id)+"&type=0";
        return mediaObject;
    }

    /**
     * Only the release of Enter is consumed: the keyboard is hidden if the input method is active,
     * a search runs, and true is returned so no view sees that event. The Enter press and every
     * other key go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean res;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            boolean isOpen = imm.isActive();
            if (isOpen) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            onSearch();
            res = true;
        } else {
            res = super.dispatchKeyEvent(event);
        }
        return res;
    }

    /**
     * Runs whenever a screen started with request code 100 returns, whatever its result. It
     * reloads posts from page 1, and getDynamicData clears the old list when that page arrives.
     */
    @OnActivityResult(value = 100)
    void refreshData() {
        Dynamicpage = 1;
        getDynamicData();
    }
}
