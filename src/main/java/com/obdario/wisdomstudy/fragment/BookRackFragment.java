/*
 * Shows one user's bookshelf screen in a single RecyclerView that switches between three modes: a
 * shelf grid, a list of reading comments ("dynamic") and a list of book lists. cbtype selects the
 * mode. Each mode has its own adapter, layout manager, backing list and 1-based page counter.
 * Scrolling to the end loads the next page, and swipe-to-refresh reloads page 1 of the current
 * mode only. A keyword search fills a separate result list that the shelf grid can display. The
 * info object from the latest shelf response is handed to the other two adapters and is required
 * by the WeChat and Weibo share actions, which a top-right menu dialog triggers.
 * doSomethingAfterViews must run before any other method, because it creates the adapters and
 * layout managers that every other path uses.
 */
package com.obdario.wisdomstudy.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.booklist.BuildBLActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookrackSettingActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackBookRackAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackBooklistAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackDynamicAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBooklistBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.bean.booklist.BLChooseBookBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.listener.OnMoreClickListener;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.listener.OnSearchCancelListener;
import com.obdario.wisdomstudy.utils.PreferenceUtils;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Every adapter is wired back to this fragment through the radio, more, search-cancel and
 * item-click callbacks, so tab switches, the menu button and row taps all land in the methods
 * below.
 */
@EFragment(R.layout.fragment_bookrack)
public class BookRackFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnRadioClickListener, OnMoreClickListener,
        OnSearchCancelListener, BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * Injected after the views are inflated, so it is null before doSomethingAfterViews; the HTTP
     * callbacks null-check it before stopping the spinner.
     */
    @ViewById(R.id.fragment_bookrack_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * One view is shared by all three modes; initBookRack, initDynamic and initBookList each
     * replace its scroll listener, layout manager and adapter.
     */
    @ViewById(R.id.fragment_bookrack_bookgv)
    RecyclerView boorack_rv;


    /**
     * 1 = shelf, 2 = dynamic, 3 = book lists; onRefresh, onSearch and the search-result callback
     * branch on it.
     */
    int cbtype = 1;


    private PreferenceUtils preferenceUtils;



    GridLayoutManager glayoutManager;
    private BookRackBookRackAdapter bookRackAdapter;
    /**
     * Each row is either a named group of books or one ungrouped book wrapped as a row of its own
     * (see getBookShelfData).
     */
    private List<BookRackBean.DataBean.DetailBean> mBookrackList = new ArrayList<>();
    /**
     * Page counters start at 1; a response for page 1 clears its list before appending, while
     * later pages append.
     */
    int Bookrackpage = 1;
    /**
     * Refreshed in onScrolled and compared with the item count when scrolling stops, to detect
     * that the last row is visible.
     */
    private int bookracklastVisibleItem;
    /**
     * Built on first use in showDialog and then reused.
     */
    Dialog dialog;
    /**
     * The stored user id, sent with the dynamic and book-list requests.
     */
    String id;
    private BookRackDynamicAdapter dynamicAdapter;
    private List<BookRackDynamicBean.DataBean.CommentsBean> mDynamicList = new ArrayList<>();
    int Dynamicpage = 1;
    /**
     * Sort key sent with every dynamic request; nothing in this class changes it.
     */
    String dy_order_by = "created_at";
    private int dynamiclastVisibleItem;
    FullyLinearLayoutManager dynamiclayoutManager;
    private BookRackBooklistAdapter booklistAdapter;
    private List<BookRackBooklistBean.DataBean> mBooklistList = new ArrayList<>();
    int Booklistpage = 1;
    private int booklistlastVisibleItem;
    FullyLinearLayoutManager booklistlayoutManager;

    /**
     * Set only by getBookShelfData; it stays null until a shelf response with info arrives, and
     * both share paths refuse to run while it is null.
     */
    private BookRackBean.DataBean.InfoBean infoBean;
    /**
     * While true, shelf paging calls getBooksForKeyword instead of the shelf loader, and selecting
     * the shelf tab shows mSearchList.
     */
    boolean isSearch;
    /**
     * Search hits, stored in the same row shape as mBookrackList so the shelf adapter can display
     * either list.
     */
    private List<BookRackBean.DataBean.DetailBean> mSearchList = new ArrayList<>();
    int searchPage = 1;

    /**
     * Keyword carried across tabs; it is copied out of the adapter being left and pushed into the
     * one being shown.
     */
    String searchString;

    @Override
    public void doSomethingAfterInjection() {

    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void doSomethingAfterViews() {
        // Preferences must be read before the owner id and the requests that use id.
        preferenceUtils = WisdomStudyApp.getInstance().preferenceUtils;
        id = preferenceUtils.getUser_Id();

        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Places the refresh spinner 24dp from the top, converted to pixels for the current screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        glayoutManager = new FullyGridLayoutManager(getActivity(), 3);
        glayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans all 3 columns as a full-width header; every other item takes
                // one column, so books sit three to a row.
                return position == 0 ? 3 : 1;
            }
        });
        glayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        dynamiclayoutManager = new FullyLinearLayoutManager(getActivity());
        dynamiclayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        booklistlayoutManager = new FullyLinearLayoutManager(getActivity());
        booklistlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // owner_id stays 0 when no user id is stored; a stored id that is not numeric would make
        // Integer.valueOf throw NumberFormatException.
        int owner_id = 0;
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
            owner_id = Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id());
        }
        bookRackAdapter = new BookRackBookRackAdapter(getActivity(), "0", owner_id);
        bookRackAdapter.setOnRadioClickListener(this);
        bookRackAdapter.setOnMoreClickListener(this);
        bookRackAdapter.setOnSearchCancelListener(this);

        dynamicAdapter = new BookRackDynamicAdapter(getActivity());
        dynamicAdapter.setOnRadioClickListener(this);
        dynamicAdapter.setOnMoreClickListener(this);
        dynamicAdapter.setOnSearchCancelListener(this);
        dynamicAdapter.setOnItemClickListener(this);

        booklistAdapter = new BookRackBooklistAdapter(getActivity());
        booklistAdapter.setOnRadioClickListener(this);
        booklistAdapter.setOnMoreClickListener(this);
        booklistAdapter.setOnSearchCancelListener(this);

        boorack_rv.setHasFixedSize(true);
        // Shelf mode is installed first to match the initial cbtype of 1.
        initBookRack();

        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
        getBookShelfData();
    }

    private void initBookRack() {
        // setOnScrollListener keeps a single listener, so installing this one removes the listener
        // of the previous mode and only the shown mode pages.
        boorack_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped with the last item on screen; for
                // example, with 12 items and last visible position 11, 11 + 1 == 12 triggers a
                // load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (bookracklastVisibleItem + 1) == bookRackAdapter.getItemCount()) {
                    // Shelves with fewer than 10 items (header included) never request a further
                    // page; the dynamic and book-list modes have no such minimum.
                    if (bookRackAdapter.getItemCount() >= 10) {
                        if (isSearch) {
                            searchPage++;
                            // If nothing has loaded yet, the counter goes back to 1 instead of
                            // asking for page 2.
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
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // LastVisibleItem为可视窗口内最后一个item的position
                bookracklastVisibleItem = glayoutManager.findLastVisibleItemPosition();
            }
        });
        boorack_rv.setLayoutManager(glayoutManager);
        boorack_rv.setAdapter(bookRackAdapter);

        // Rebinding to mBookrackList also replaces a search-result list that the adapter may have
        // been showing.
        bookRackAdapter.setList(mBookrackList);

    }

    private void initDynamic() {
        boorack_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The counter is incremented first; an empty list puts it back to 1 so the first
                // page is fetched instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (dynamiclastVisibleItem + 1) == dynamicAdapter.getItemCount()) {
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
                // LastVisibleItem为可视窗口内最后一个item的position
                dynamiclastVisibleItem = dynamiclayoutManager.findLastVisibleItemPosition();
            }
        });
        boorack_rv.setLayoutManager(dynamiclayoutManager);
        boorack_rv.setAdapter(dynamicAdapter);
        // The adapter holds the same list object that getDynamicData fills, so
        // notifyDataSetChanged there is enough to show new rows.
        dynamicAdapter.setList(mDynamicList);
    }

    private void initBookList() {
        boorack_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same end-of-list test as the other modes: the last visible position plus one
                // equals the adapter's item count.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (booklistlastVisibleItem + 1) == booklistAdapter.getItemCount()) {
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
                // LastVisibleItem为可视窗口内最后一个item的position
                booklistlastVisibleItem = booklistlayoutManager.findLastVisibleItemPosition();
            }
        });
        boorack_rv.setLayoutManager(booklistlayoutManager);
        boorack_rv.setAdapter(booklistAdapter);
        // Shares mBooklistList with getBooklistData, which appends to it and notifies the adapter.
        booklistAdapter.setList(mBooklistList);
    }


    @Override
    public void doSomethingOnClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Only the current mode is reset; the lists and page counters of the other two modes keep
        // their loaded data.
        if (cbtype == 1) {
            Bookrackpage = 1;
            mBookrackList.clear();
            getBookShelfData();
        } else if (cbtype == 2) {
            Dynamicpage = 1;
            mDynamicList.clear();
            getDynamicData();
        } else if (cbtype == 3) {
            Booklistpage = 1;
            mBooklistList.clear();
            getBooklistData();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * This overload takes a mode flag and runs the normal resume first; flags other than 1 to 3
     * only resume. The to* methods change cbtype and reload but do not call the matching init
     * method, so the adapter on screen is not swapped here.
     */
    public void onResume(int flag) {
        super.onResume();
        if (flag == 1) {
            toBookrack();
        }
        if (flag == 2) {
            toDynamic();
        }
        if (flag == 3) {
            toBooklist();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    void showDialog() {
        // Built only once; later calls reuse the same dialog and its listeners and simply show it
        // again.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.dialog);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bookrack, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);//点击外部取消

            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();//获取窗口参数
            // Anchors the menu to the top-right corner, sized to its content.
            win.setGravity(Gravity.TOP | Gravity.RIGHT);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);//放入窗口

            view.findViewById(R.id.dialog_bookrack_setbookrack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookrackSettingActivity_.intent(getActivity()).start();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_bookrack_addbooklist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started with request code 0; the returned data is handled in
                    // onActivityResult.
                    BuildBLActivity_.intent(getActivity()).startForResult(0);
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_bookrack_sharebooklist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(getActivity());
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
                    dialog.dismiss();
                }
            });

        }
        dialog.show();

    }

    void getBookShelfData() {
        // The page number is sent as a string and the response is parsed into BookRackBean.
        BookRackHttp.getBookShelf(String.valueOf(Bookrackpage), BookRackBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The spinner is stopped before any early return, so a failed or empty response
                // still ends the refresh.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

                if (boorack_rv != null && t == null) {
                    return;
                }
                BookRackBean bookRackBean = (BookRackBean) t;
                // A missing body or a code other than 200 leaves the current list untouched.
                if (bookRackBean == null || bookRackBean.getCode() != 200) {
                    return;
                }

                if (Bookrackpage == 1) {
                    mBookrackList.clear();
                }

                if (bookRackBean.getData() != null) {

                    if (bookRackBean.getData().getDetail() != null && bookRackBean.getData().getDetail().size() > 0) {
                        for (int i = 0; i < bookRackBean.getData().getDetail().size(); i++) {
                            // An entry with a null group id is split so that each of its books
                            // becomes its own row; for example, an ungrouped entry with 3 books
                            // adds 3 rows, each with null group id and name and a one-book list.
                            // Grouped entries are added as they are.
                            if (bookRackBean.getData().getDetail().get(i).getGroup_id() == null) {
                                for (int j = 0; j < bookRackBean.getData().getDetail().get(i).getBooks().size(); j++) {
                                    List<BookParentBean> books = new ArrayList<>();
                                    books.add(bookRackBean.getData().getDetail().get(i).getBooks().get(j));
                                    BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                                    detailBean.setGroup_id(null);
                                    detailBean.setName(null);
                                    detailBean.setBooks(books);
                                    mBookrackList.add(detailBean);
                                }
                            } else {
                                mBookrackList.add(bookRackBean.getData().getDetail().get(i));
                            }
                        }
                    }

                    // Runs only when data is present; a null info keeps the previous infoBean
                    // shown in the adapter header.
                    infoBean = bookRackBean.getData().getInfo();
                    if (infoBean != null)
                        bookRackAdapter.setInfoBean(infoBean);
                    // Notifies even when detail is empty, so a page-1 response with no books still
                    // clears the grid.
                    bookRackAdapter.notifyDataSetChanged();


                }


            }
        });
    }

    void getDynamicData() {
        SelfUseHttp.getBookrackDynamic(id, String.valueOf(Dynamicpage), dy_order_by, BookRackDynamicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // A null result is ignored without a message; a non-200 code leaves the list as it
                // is.
                if (t != null) {
                    BookRackDynamicBean bookRackDynamicBean = (BookRackDynamicBean) t;
                    if (bookRackDynamicBean.getCode() == 200) {
                        if (Dynamicpage == 1) {
                            mDynamicList.clear();
                        }
                        mDynamicList.addAll(bookRackDynamicBean.getData().getComments());
                        // Passes the info from the last shelf load, which is still null if no
                        // shelf response has supplied it.
                        dynamicAdapter.setInfoBean(infoBean);
                        dynamicAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    void getBooklistData() {
        SelfUseHttp.getBookrackBooklist(id, String.valueOf(Booklistpage), BookRackBooklistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                if (t != null) {
                    BookRackBooklistBean booklistBean = (BookRackBooklistBean) t;
                    // Page 1 replaces the list, and any later page appends the returned book
                    // lists.
                    if (booklistBean.getCode() == 200) {
                        if (Booklistpage == 1) {
                            mBooklistList.clear();
                        }
                        mBooklistList.addAll(booklistBean.getData());
                        booklistAdapter.setInfoBean(infoBean);
                        booklistAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the header row, so list index = position - 1; for example, a tap at
        // position 3 opens the comment at mDynamicList index 2.
        if (position != 0) {
            ReviewDetailActivity_.intent(getActivity()).extra("comment_id", mDynamicList.get(position - 1).getComment_id()).start();
        }
    }


    @Override
    public void onMoreClick() {
        showDialog();
    }

    @Override
    public void onRadioClick(int position) {

        // Tab 0, 1 or 2 sets cbtype to 1, 2 or 3. Before switching, the keyword is taken from the
        // adapter of the mode being left, so typed text follows the user to the new tab.
        switch (position) {
            case 0:
                if (cbtype == 2) {
                    searchString = dynamicAdapter.getSearchString();
                }
                if (cbtype == 3) {
                    searchString = booklistAdapter.getSearchString();
                }
                cbtype = 1;
                initBookRack();
                bookRackAdapter.setSearchString(searchString);

                // While a search is active, the shelf tab shows the search hits instead of the
                // shelf.
                if (isSearch) {
                    bookRackAdapter.setList(mSearchList);
                    bookRackAdapter.notifyDataSetChanged();
                } else {
                    // An empty list restarts from page 1. Otherwise the rows already loaded are
                    // shown as they are.
                    if (mBookrackList.size() == 0) {
                        Bookrackpage = 1;
                        getBookShelfData();
                    }
                }
                break;
            case 1:
                if (cbtype == 1) {
                    searchString = bookRackAdapter.getSearchString();
                }
                if (cbtype == 3) {
                    searchString = booklistAdapter.getSearchString();
                }
                cbtype = 2;
                dynamicAdapter.setSearchString(searchString);
                initDynamic();
                // Data that is already loaded is kept; a fetch runs only when this mode's list is
                // empty.
                if (mDynamicList.size() == 0) {
                    Dynamicpage = 1;
                    getDynamicData();
                }
                break;
            case 2:
                if (cbtype == 2) {
                    searchString = dynamicAdapter.getSearchString();
                }
                if (cbtype == 1) {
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
        }
    }

    @Override
    public void onSearchCancel() {
        isSearch = false;
        if (cbtype == 1) {
            initBookRack();
        }
    }

    /**
     * Called from outside the fragment. It reads the keyword from the current mode's adapter,
     * restarts at page 1 with an empty result list and fetches. The hits are displayed only in
     * shelf mode (cbtype 1); in the other modes they wait in mSearchList until the shelf tab is
     * chosen.
     */
    public void onSearch() {
        Log.d("BookRack", "onSearch");
        isSearch = true;
        if (cbtype == 1) {
            searchString = bookRackAdapter.getSearchString();
        } else if (cbtype == 2) {
            searchString = dynamicAdapter.getSearchString();
        } else if (cbtype == 3) {
            searchString = booklistAdapter.getSearchString();
        }
        searchPage = 1;
        mSearchList.clear();

        getBooksForKeyword();
    }

    void getBooksForKeyword() {

        // Sends the stored user id, the page and the keyword; the response is parsed into
        // BLChooseBookBean.
        JHttp.bookshelfSearchBook(WisdomStudyApp_.getInstance().preferenceUtils.getUser_Id(), "0", String.valueOf(searchPage),
                searchString, BLChooseBookBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);

                        if (t != null) {
                            BLChooseBookBean bean = (BLChooseBookBean) t;
                            if (bean.getCode() == 200) {
                                // Each hit is wrapped as a one-book row with null group, like an
                                // ungrouped shelf book, copying only its id, image and title. Hits
                                // are appended, so later pages extend the list that onSearch
                                // emptied.
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    List<BookParentBean> books = new ArrayList<>();
                                    BookParentBean booksBean = new BookParentBean();
                                    booksBean.setId(bean.getData().get(i).getId());
                                    booksBean.setImg(bean.getData().get(i).getImg());
                                    booksBean.setTitle(bean.getData().get(i).getTitle());
                                    books.add(booksBean);
                                    BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                                    detailBean.setGroup_id(null);
                                    detailBean.setName(null);
                                    detailBean.setBooks(books);

                                    mSearchList.add(detailBean);
                                }
                                if (cbtype == 1) {
                                    bookRackAdapter.setList(mSearchList);
                                    bookRackAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // A non-200 response shows the server's message, and a null result
                                // shows a network-error message.
                                mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                            }
                        } else {
                            mSVProgressHUD.showErrorWithStatus("网络连接发生错误");
                        }
                    }
                });
    }

    /**
     * type 0 sends to a WeChat chat and any other value to Timeline. It first checks that WeChat
     * is installed, then that shelf info has loaded.
     */
    private void wxShare(int type) {
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        } else if (infoBean == null) {
            mSVProgressHUD.showErrorWithStatus("网络连接发生错误");
        } else {
            // 初始化一个WXWebpageObject对象
            WXWebpageObject webpageObject = new WXWebpageObject();
            // 填写网页的url
            webpageObject.webpageUrl = "http://www.readingroom.example/bookshelf.html?owner_id=" + preferenceUtils.getUser_Id() + "&type=0";
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            // The title is the shelf name, or the username followed by a fixed suffix when no
            // shelf name is set.
            if (infoBean.getBookshelf_name() != null) {
                msg.title = infoBean.getBookshelf_name();
            } else {
                msg.title = infoBean.getUsername() + "的书房";
            }

            msg.description = "来自智慧书房APP,您的私人书房";

            // The app launcher icon is converted to bytes and used as the message thumbnail.
            msg.thumbData = Util.bmpToByteArray(bitmap, true);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A transaction tag of "webpage" plus the current milliseconds, built by
            // buildTransaction.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = (type == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }


    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond timestamp; otherwise the type is prefixed, e.g.
        // "webpage1700000000000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    void sinaShare() {
        // getWebpageObj dereferences infoBean, so this check must come before it is called.
        if (infoBean == null) {
            mSVProgressHUD.showErrorWithStatus("网络连接发生错误");
            return;
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String token = "";
        // The request is sent with the app's stored AuthInfo and an empty token. Only a completed
        // share shows a message; errors and cancels are silent.
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(getActivity(), request, authInfo, token, new WeiboAuthListener() {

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
     * Uses the same title rule and page link as the WeChat message, a GUID from the Weibo Utility
     * as identify, and the logo resource as the thumbnail.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();

        mediaObject.identify = Utility.generateGUID();
        if (infoBean.getBookshelf_name() != null) {
            mediaObject.title = infoBean.getBookshelf_name();
        } else {
            mediaObject.title = infoBean.getUsername() + "的书房";
        }

        mediaObject.description = "来自智慧书房APP,您的私人书房";
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = "http://www.readingroom.example/bookshelf.html?owner_id=" + preferenceUtils.getUser_Id() + "&type=0";

        return mediaObject;
    }

    /**
     * The to* methods set the mode, restart at page 1 and fetch; the page-1 response clears the
     * old list before filling it.
     */
    public void toBookrack() {
        cbtype = 1;
        Bookrackpage = 1;
        getBookShelfData();
    }

    public void toDynamic() {

        cbtype = 2;
        Dynamicpage = 1;
        getDynamicData();
    }

    public void toBooklist() {

        cbtype = 3;
        Booklistpage = 1;
        getBooklistData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加书单返回
        if (resultCode == 0 && data != null) {
            String value = data.getStringExtra("value");
            if (!TextUtils.isEmpty(value)) {
                ((BaseActivity) getActivity()).showCouponDialog(value);
            }
        }
    }
}
