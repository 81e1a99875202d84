/*
 * Runs the signed-in user's own bookshelf screen, where three tabs share one RecyclerView: shelf
 * books in a three-column grid, comment activity, and book lists. The field cbtype (1, 2 or 3)
 * marks the active tab, and onRadioClick swaps in that tab's layout manager, adapter and scroll
 * listener, while each tab keeps its own list and page counter. Pull-to-refresh and scrolling to
 * the end call getBookShelfData, getDynamicData or getBooklistData, whose callbacks append or
 * replace rows, step the page back on failure and notify the adapter. A keyword search fills
 * mSearchList, which takes the shelf list's place in the grid while isSearch is set. The screen
 * also offers a popup menu, sharing to WeChat or Weibo after the share text is fetched, and
 * delayed recommend-friend and coupon dialogs.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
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
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.booklist.BuildBLActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackBookRackAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackBooklistAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackDynamicAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.RecommendTagAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBooklistBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.bean.BookRack.RecommandFriendBean;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.bean.booklist.BLChooseBookBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.listener.OnMoreClickListener;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.listener.OnSearchCancelListener;
import com.obdario.wisdomstudy.listener.OnTypeClickListener;
import com.obdario.wisdomstudy.utils.PreferenceUtils;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fragment_bookrack)
public class MyBookShelfActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnTypeClickListener, OnRadioClickListener, OnMoreClickListener, OnSearchCancelListener, BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Injected view; the network callbacks null-check it before turning its spinner off.
     */
    @ViewById(R.id.fragment_bookrack_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The single list view shared by all three tabs; only its layout manager, adapter and scroll
     * listener change.
     */
    @ViewById(R.id.fragment_bookrack_bookgv)
    RecyclerView boorack_rv;

    /**
     * Layout managers are built once in doSomethingAfterViews and reused on every tab switch.
     */
    FullyLinearLayoutManager booklistlayoutManager;
    GridLayoutManager glayoutManager;
    private BookRackBookRackAdapter bookRackAdapter;
    /**
     * Active tab: 1 shelf grid, 2 dynamic comments, 3 book lists. Refresh, search, type-dialog
     * redraws and onSearch all branch on it.
     */
    int cbtype = 1;

    /**
     * Shelf rows; an ungrouped server entry is split into one row per book before it is added
     * here.
     */
    private List<BookRackBean.DataBean.DetailBean> mBookrackList = new ArrayList<>();
    /**
     * Written in onScrolled and compared with the adapter's item count when scrolling stops, to
     * detect the end of the list.
     */
    private int bookracklastVisibleItem;
    /**
     * 1-based page last requested for the shelf; raised before a load-more and lowered again when
     * that page fails.
     */
    int Bookrackpage = 1;

    private BookRackDynamicAdapter dynamicAdapter;
    private List<BookRackDynamicBean.DataBean.CommentsBean> mDynamicList = new ArrayList<>();
    private int dynamiclastVisibleItem;
    int Dynamicpage = 1;
    FullyLinearLayoutManager dynamiclayoutManager;
    /**
     * Sort order sent with every dynamic request.
     */
    String dy_order_by = "created_at";

    private BookRackBooklistAdapter booklistAdapter;
    private List<BookRackBooklistBean.DataBean> mBooklistList = new ArrayList<>();
    private int booklistlastVisibleItem;
    int Booklistpage = 1;

    /**
     * Popup menu, built once in showDialog and then only shown again.
     */
    Dialog dialog;
    /**
     * True while a keyword result is shown in the grid; onSearch sets it and onSearchCancel or an
     * empty keyword clears it.
     */
    boolean isSearch;
    /**
     * Header info from the last successful shelf response; the dynamic and book-list adapters
     * receive it too, so it stays null there until a shelf load has succeeded.
     */
    private BookRackBean.DataBean.InfoBean infoBean;
    Dialog typeDialog;
    Dialog recommandDialog;
    Dialog couponDialog;
    /**
     * Search results, each book wrapped as a one-book shelf row, filled page by page from
     * searchPage.
     */
    private List<BookRackBean.DataBean.DetailBean> mSearchList=new ArrayList<>();
    String searchString;
    int searchPage=1;
    private PreferenceUtils preferenceUtils;
    /**
     * Current user id, read once in doSomethingAfterViews and sent with the dynamic and book-list
     * requests.
     */
    String id;
    /**
     * The flag is read only in doSomethingAfterViews, so showRecommand must run before that for
     * the dialog to appear.
     */
    int showRecommandFlag=0;// 1: show the recommend dialog once the views are set up

    /**
     * Starts as an empty bean and is replaced by showRecommand; the recommend dialog reads its
     * getUser() fields.
     */
    RecommandFriendBean.DataBean friendbean=new RecommandFriendBean.DataBean();
    /**
     * Share title and text are cached after the first getShareContent, so later shares go straight
     * to wxShare or sinaShare without a request.
     */
    String shareContent;
    String shareTitle;

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Sets up the refresh indicator, builds the three layout managers and adapters, registers this
     * activity as every adapter's listener, then binds the shelf tab and loads it. With cbtype
     * still 1, both onRefresh and the later getBookShelfData request page 1; each page-1 success
     * clears the list before adding, so the last response to arrive sets the rows.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void doSomethingAfterViews() {
        // Analytics event for entering the study screen.
        ZhugeSDK.getInstance().track(getApplicationContext(), "(书房)进入");
        searchString = "";
        isSearch = false;
        preferenceUtils = WisdomStudyApp.getInstance().preferenceUtils;
        id=preferenceUtils.getUser_Id();
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Places the spinner 24dp down, converted to pixels for the screen; at density 2.0 that is
        // 48px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Three columns per row for the shelf grid.
        glayoutManager = new FullyGridLayoutManager(this, 3);
        glayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header row and spans all three columns; any other position
                // takes one column, e.g. positions 1, 2 and 3 share the first book row.
                return position == 0 ? 3 : 1;
            }
        });
        glayoutManager.setOrientation(OrientationHelper.VERTICAL);

        dynamiclayoutManager = new FullyLinearLayoutManager(this);
        dynamiclayoutManager.setOrientation(OrientationHelper.VERTICAL);

        booklistlayoutManager = new FullyLinearLayoutManager(this);
        booklistlayoutManager.setOrientation(OrientationHelper.VERTICAL);

        // Parsed owner id stays 0 when no user id is stored; it is passed to the shelf adapter
        // along with the literal "0".
        int owner_id = 0;
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
            owner_id = Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id());
        }

        bookRackAdapter = new BookRackBookRackAdapter(this, "0",owner_id);
        bookRackAdapter.setOnRadioClickListener(this);
        bookRackAdapter.setOnTypeClickListener(this);
        bookRackAdapter.setOnMoreClickListener(this);
        bookRackAdapter.setOnSearchCancelListener(this);

        // Only the dynamic adapter gets the item-click listener, which is why onItemClick always
        // indexes mDynamicList.
        dynamicAdapter = new BookRackDynamicAdapter(this);
        dynamicAdapter.setOnTypeClickListener(this);
        dynamicAdapter.setOnRadioClickListener(this);
        dynamicAdapter.setOnMoreClickListener(this);
        dynamicAdapter.setOnSearchCancelListener(this);
        dynamicAdapter.setOnItemClickListener(this);

        booklistAdapter = new BookRackBooklistAdapter(this);
        booklistAdapter.setOnTypeClickListener(this);
        booklistAdapter.setOnRadioClickListener(this);
        booklistAdapter.setOnMoreClickListener(this);
        booklistAdapter.setOnSearchCancelListener(this);

        // Size never depends on content changes, letting RecyclerView skip re-measuring on
        // updates.
        boorack_rv.setHasFixedSize(true);
        // Image loading is resumed before the first rows load, in case an earlier pause is still
        // in effect.
        FrescoUtils.imageResume();
        Glide.with(this).resumeRequests();
        // Shelf tab bound first; setRefreshing(true) shows the spinner, which the first network
        // callback to return switches off.
        initBookRack();
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
        getBookShelfData();
        // The dialog call is scheduled 500ms later on the UI thread by @UiThread(delay = 500); the
        // flag is reset so it runs only once per setup.
        if (showRecommandFlag == 1) {
            showRecommandDialog();
            showRecommandFlag = 0;
        }

    }

    /**
     * Points the shared list at the grid and the shelf adapter and adds the end-of-list paging
     * listener, which serves either the shelf or the search results depending on isSearch.
     */
    private void initBookRack() {
        // drop the listener of the previously shown tab
        boorack_rv.clearOnScrollListeners();
        boorack_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fresco loading is paused while the list moves and resumed once it is idle.
                switch (newState){
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.imagePause();
                        Glide.with(MyBookShelfActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.imagePause();
                        Glide.with(MyBookShelfActivity.this).resumeRequests();
                        break;
                    default:
                        FrescoUtils.imageResume();
                        Glide.with(MyBookShelfActivity.this).resumeRequests();
                        break;
                }

                // Loads more only when scrolling has stopped on the final item and the adapter
                // holds at least 10 items, e.g. item count 31 with last visible position 30 passes
                // (30 + 1 == 31), while a 6-item shelf never pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && bookracklastVisibleItem + 1 == bookRackAdapter.getItemCount() && bookRackAdapter.getItemCount() >= 10) {
                    // In search mode the same gesture pages through keyword results instead of the
                    // shelf.
                    if (isSearch) {
                        searchPage++;
                        // An empty result list restarts at page 1 instead of asking for a page
                        // after one that returned nothing, e.g. searchPage 2 is set back to 1.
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
                // Tracked on every scroll step so the value is current when the idle state
                // arrives.
                bookracklastVisibleItem = glayoutManager.findLastVisibleItemPosition();
            }
        });
        // Listener, layout manager, adapter and then the list are set; the adapter gets the same
        // list object, so later adds appear after a notify.
        boorack_rv.setLayoutManager(glayoutManager);
        boorack_rv.setAdapter(bookRackAdapter);
        bookRackAdapter.setList(mBookrackList);
    }

    /**
     * Same scheme as initBookRack but with a linear layout and the dynamic list.
     */
    private void initDynamic() {
        boorack_rv.clearOnScrollListeners();
        boorack_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.imagePause();
                        Glide.with(MyBookShelfActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.imagePause();
                        Glide.with(MyBookShelfActivity.this).resumeRequests();
                        break;
                    default:
                        FrescoUtils.imageResume();
                        Glide.with(MyBookShelfActivity.this).resumeRequests();
                        break;
                }
                // Unlike the other two tabs there is no 10-item minimum, so reaching the end of
                // even a short dynamic list asks for the next page.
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

    /**
     * Same scheme as initBookRack with a linear layout, the book-list adapter and the 10-item
     * minimum.
     */
    private void initBookList() {
        boorack_rv.clearOnScrollListeners();
        boorack_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.imagePause();
                        Glide.with(MyBookShelfActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.imagePause();
                        Glide.with(MyBookShelfActivity.this).resumeRequests();
                        break;
                    default:
                        FrescoUtils.imageResume();
                        Glide.with(MyBookShelfActivity.this).resumeRequests();
                        break;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && booklistlastVisibleItem + 1 == booklistAdapter.getItemCount()&& booklistAdapter.getItemCount() >= 10) {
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
     * Refreshes only the active tab: resets its page to 1, empties its list and notifies at once
     * so stale rows vanish before page 1 arrives.
     */
    @Override
    public void onRefresh() {
        if (cbtype == 1) {
            Bookrackpage = 1;
            mBookrackList.clear();
            bookRackAdapter.notifyDataSetChanged();
            getBookShelfData();
        } else if (cbtype == 2) {
            Dynamicpage = 1;
            mDynamicList.clear();
            dynamicAdapter.notifyDataSetChanged();
            getDynamicData();
        } else if (cbtype == 3) {
            Booklistpage = 1;
            mBooklistList.clear();
            booklistAdapter.notifyDataSetChanged();
            getBooklistData();
        }
    }

    /**
     * Opens the scanner with request code 99 when the camera is allowed; onActivityResult reloads
     * the shelf when it returns result code 100 for that request.
     */
    @Click(R.id.toolbar_bookrack_tv)
    void scanAction() {
        ZhugeSDK.getInstance().track(getApplicationContext(), "我的书房-扫码加入书房");
        if (checkJurisdiction()) {
            ScanShapeCodeActivity_.intent(MyBookShelfActivity.this).startForResult(99);
        }
    }

    /**
     * Returns true only when the camera permission is already granted; otherwise it asks with
     * request code 100 and returns false. This class has no permission-result handler, so after
     * granting, the scan starts only on a later tap.
     */
    boolean checkJurisdiction() {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * Overload taking a tab number: resumes the activity and reloads page 1 of tab 1, 2 or 3; any
     * other value only resumes.
     */
    public void onResume(int type){
        super.onResume();
        if(type==1){
            toBookrack();
        }
        if(type==2){
            toDynamic();
        }
        if(type==3){
            toBooklist();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the top-right popup menu once and reuses it; its three entries open shelf settings,
     * start book-list creation with request code 0, or open the share chooser.
     */
    void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bookrack, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.TOP | Gravity.RIGHT);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            view.findViewById(R.id.dialog_bookrack_setbookrack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookrackSettingActivity_.intent(MyBookShelfActivity.this).start();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_bookrack_addbooklist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuildBLActivity_.intent(MyBookShelfActivity.this).startForResult(0);
                    dialog.dismiss();
                }
            });

                view.findViewById(R.id.dialog_bookrack_sharebooklist).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share chooser: the positive button shares to a WeChat chat (type 0), the
                        // other button to the WeChat timeline (type 1), and the third to Weibo
                        // (type 2).
                        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(MyBookShelfActivity.this);
                        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                            @Override
                            public void onClick(BookRackAlertDialog dialog, String string) {
                                // The parameter named dialog shadows the field, so this dismisses
                                // the share chooser, not the popup menu.
                                dialog.dismiss();
                                //分享之前先获取分享信息。 然后再分享
                               if(!TextUtils.isEmpty(shareContent)&&!TextUtils.isEmpty(shareTitle)){
                                   // With title and text cached, the share goes out at once;
                                   // otherwise getShareContent fetches them first and then shares
                                   // with the same type code.
                                   wxShare(0);
                               }else{
                                   getShareContent(0);
                               }
                            }
                        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
                            @Override
                            public void onClick(BookRackAlertDialog dialog, String string) {
                                dialog.dismiss();
                                if(!TextUtils.isEmpty(shareContent)&&!TextUtils.isEmpty(shareTitle)){
                                    wxShare(1);
                                }else{
                                    getShareContent(1);
                                }
                            }
                        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
                            @Override
                            public void onClick(BookRackAlertDialog dialog, String string) {
                                dialog.dismiss();
                                //分享之前先获取分享信息。 然后再分享
                                if(!TextUtils.isEmpty(shareContent)&&!TextUtils.isEmpty(shareTitle)){
                                    sinaShare();
                                }else{
                                    getShareContent(2);
                                }
                            }
                        }).createShare().show();
                        // Outside the inner listeners, dialog is the field again, so this closes
                        // the popup menu as soon as the chooser is shown.
                        dialog.dismiss();
                    }
                });
            }
        dialog.show();
    }

    /**
     * Builds the scope chooser once. The first option sets the same scope label on all three
     * adapters so every tab's header agrees; the second opens the global search screen.
     */
    void showTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_searchtype, null);
            typeDialog.setContentView(view);
            typeDialog.setCanceledOnTouchOutside(true);
            Window winn = typeDialog.getWindow();
            WindowManager.LayoutParams lpp = winn.getAttributes();
            winn.setGravity(Gravity.TOP | Gravity.RIGHT);
            lpp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            winn.setAttributes(lpp);
            view.findViewById(R.id.dialog_searchtype_br).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeDialog.dismiss();
                    bookRackAdapter.setType("本书房");
                    dynamicAdapter.setType("本书房");
                    booklistAdapter.setType("本书房");
                    if (cbtype == 1) {
                        // Only the header at position 0 is redrawn, since it is the only row that
                        // shows the scope.
                        bookRackAdapter.notifyItemChanged(0);
                    } else if (cbtype == 2) {
                        dynamicAdapter.notifyItemChanged(0);
                    } else if (cbtype == 3) {
                        booklistAdapter.notifyItemChanged(0);
                    }
                }
            });
            view.findViewById(R.id.dialog_searchtype_allbr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeDialog.dismiss();

                    if (cbtype == 1) {
                        bookRackAdapter.notifyItemChanged(0);
                    } else if (cbtype == 2) {
                        dynamicAdapter.notifyItemChanged(0);
                    } else if (cbtype == 3) {
                        booklistAdapter.notifyItemChanged(0);
                    }
                    SearchNewActivity_.intent(MyBookShelfActivity.this).start();
                }
            });
            // The dismiss listener also redraws the active header, covering a dismiss by touching
            // outside.
            typeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (cbtype == 1) {
                        bookRackAdapter.notifyItemChanged(0);
                    } else if (cbtype == 2) {
                        dynamicAdapter.notifyItemChanged(0);
                    } else if (cbtype == 3) {
                        booklistAdapter.notifyItemChanged(0);
                    }
                }
            });
        }
        typeDialog.show();
    }

    //延迟显示 用户推荐弹框
    @UiThread(delay = 500)
    void showRecommandDialog() {
        if (recommandDialog == null) {
            Log.e("MyBookShelf","123");
            recommandDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_recommand_friend_by_add_book, null);
            recommandDialog.setContentView(view);
            recommandDialog.setCanceledOnTouchOutside(true);
            TextView name = (TextView) view.findViewById(R.id.dialog_recommand_friend_name_rf);
            SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.dialog_recommand_friend_rf);
            TextView count = (TextView) view.findViewById(R.id.dialog_recommand_friend_collectnum_rf);
            RecyclerView tags = (RecyclerView) view.findViewById(R.id.dialog_recommand_friend_tags_recyclerview_rf);
            final Button follow = (Button) view.findViewById(R.id.dialog_recommand_friend_follow_recomand_friend);

            // Assumes friendbean carries a user, as set through showRecommand.
            name.setText(friendbean.getUser().getUsername());
            avatar.setImageURI(friendbean.getUser().getAvatar());
            count.setText("藏书"+friendbean.getUser().getBook_count()+"本");

            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            tags.setLayoutManager(linearLayoutManager);
            // Tags scroll horizontally inside the dialog.
            RecommendTagAdapter tagAdapter = new RecommendTagAdapter(this);
            tags.setAdapter(tagAdapter);
            tagAdapter.setdata(friendbean.getUser().getTags());

            Window winn = recommandDialog.getWindow();
            WindowManager.LayoutParams lpp = winn.getAttributes();
            winn.setGravity(Gravity.CENTER);
            lpp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            winn.setAttributes(lpp);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("id",String.valueOf(friendbean.getUser().getId()));
                    // The avatar opens the user's own shelf screen when the ids match, otherwise
                    // that user's shelf with owner_id as a string extra.
                    if(!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(friendbean.getUser().getId()))){
                        UserBRActivity_.intent(MyBookShelfActivity.this).extra("owner_id", String.valueOf(friendbean.getUser().getId())).start();
                    }else{
                        MyBRActivity_.intent(MyBookShelfActivity.this).start();
                    }
                }
            });
            //推荐弹框 关注按钮
            view.findViewById(R.id.dialog_recommand_friend_follow_recomand_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is handed to FollowTask so a successful follow can restyle it.
                    FollowTask(String.valueOf(friendbean.getUser().getId()),follow);
                }
            });
        }
        recommandDialog.show();
    }

    /**
     * Copies the page number so the callback knows which page answered, even if Bookrackpage has
     * changed since.
     */
    void getBookShelfData() {
        final int requestPage = Bookrackpage;
        BookRackHttp.getBookShelf(String.valueOf(requestPage), BookRackBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(final T t) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // When a later page fails, the counter is lowered only if it still equals the
                // requested page, so the next scroll retries it; e.g. page 3 fails with
                // Bookrackpage 3, it drops to 2 and the next load-more asks for 3 again. Page 1
                // and counters already reset by a refresh are left alone.
                if ((t == null || ((BookRackBean) t).getCode() != 200) && requestPage > 1 && Bookrackpage == requestPage) {
                    Bookrackpage--;
                }
                // A null response ends the callback here; the bean null check below covers the
                // same case.
                if (boorack_rv != null && t == null) {
                    return;
                }
                final BookRackBean bookRackBean = (BookRackBean) t;
                if (bookRackBean != null && bookRackBean.getCode() == 200) {
                    // Page 1 replaces the list, while later pages append to it.
                    if (requestPage == 1) {
                        mBookrackList.clear();
                    }
                    if (bookRackBean.getData() != null) {
                        if(bookRackBean.getData().getDetail()!=null&&bookRackBean.getData().getDetail().size()>0){
                            for (int i = 0; i < bookRackBean.getData().getDetail().size(); i++) {
                                // group_id==null 时候，转为一本书 的 数据格式。
                                if (bookRackBean.getData().getDetail().get(i).getGroup_id() == null) {
                                    // Each book of an ungrouped entry becomes its own row with
                                    // null group and name; e.g. an ungrouped entry with 3 books
                                    // adds 3 one-book rows, while a grouped entry is added whole.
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
                        // The avatar is cached in preferences only when non-empty, and the header
                        // gets the info whenever it is present.
                        infoBean = bookRackBean.getData().getInfo();
                        if(infoBean != null && !TextUtils.isEmpty(infoBean.getAvatar())){
                            preferenceUtils.setAvatar(infoBean.getAvatar());
                        }
                        if (infoBean != null) {
                            bookRackAdapter.setInfoBean(infoBean);
                        }

                        // Runs only when the response has data, so a 200 with no data leaves the
                        // adapter unnotified.
                        bookRackAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * Loads 10 dynamic comments per page for the current user in dy_order_by order, with the same
     * page capture and rollback as the shelf load.
     */
    void getDynamicData() {
        final int requestPage = Dynamicpage;
        JHttp.getUserDynamic(id, String.valueOf(requestPage), "10",dy_order_by, BookRackDynamicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if ((t == null || ((BookRackDynamicBean) t).getCode() != 200) && requestPage > 1 && Dynamicpage == requestPage) {
                    Dynamicpage--;
                }
                if (t == null) {
                    return;
                }
                BookRackDynamicBean bookRackDynamicBean = (BookRackDynamicBean) t;
                if (bookRackDynamicBean.getCode() == 200) {
                    if (requestPage == 1) {
                        mDynamicList.clear();
                    }
                    // The shelf header info is copied in so this tab's header matches; it stays
                    // null if no shelf load has succeeded yet.
                    mDynamicList.addAll(bookRackDynamicBean.getData().getComments());
                    dynamicAdapter.setInfoBean(infoBean);
                    dynamicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads one page of the user's book lists, with the same capture, rollback and page-1 replace
     * rules as the other loaders.
     */
    void getBooklistData() {
        final int requestPage = Booklistpage;
        SelfUseHttp.getBookrackBooklist(id, String.valueOf(requestPage), BookRackBooklistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if ((t == null || ((BookRackBooklistBean) t).getCode() != 200) && requestPage > 1 && Booklistpage == requestPage) {
                    Booklistpage--;
                }
                if (t == null) {
                    return;
                }
                BookRackBooklistBean booklistBean = (BookRackBooklistBean) t;
                if (booklistBean.getCode() == 200) {
                    if (requestPage == 1) {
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
     * Position 0 is the header, so row n maps to mDynamicList index n - 1, e.g. position 3 reads
     * item 2. A comment type of 1 opens the review detail, anything else the dynamic detail; both
     * use request code 100, and onActivityResult reloads dynamic page 1 when they return.
     */
    @Override
    public void onItemClick(View view, int position) {
            if (position != 0) {//不是fragment header
                if (mDynamicList.get(position - 1).getComment_type() == 1) {//1书评
                    ReviewDetailActivity_.intent(this).extra("comment_id", mDynamicList.get(position - 1).getComment_id()).startForResult(100);
                } else {
                    BSBRDynamicDetailActivity_.intent(this).extra("comment_id", mDynamicList.get(position - 1).getComment_id()).startForResult(100);
                }
            }
    }

    /**
     * Called from the adapters' header to open the scope chooser.
     */
    @Override
    public void TypeClick() {
        showTypeDialog();
    }

    /**
     * Called from the adapters' header to open the popup menu.
     */
    @Override
    public void onMoreClick() {
        showDialog();
    }


    /**
     * Positions 0, 1 and 2 select cbtype 1, 2 and 3. The search text of the tab being left is
     * copied to the new adapter so the search box keeps its text across tabs. An empty list
     * restarts its tab from page 1; a filled one is shown as it is.
     */
    @Override
    public void onRadioClick(int position) {
        switch (position) {
            case 0:
                if (cbtype == 2) {
                    searchString = dynamicAdapter.getSearchString();
                }
                if (cbtype == 3) {
                    searchString = booklistAdapter.getSearchString();
                }
                cbtype = 1;
                FrescoUtils.imageResume();
                Glide.with(this).resumeRequests();
                initBookRack();
                bookRackAdapter.setSearchString(searchString);
                // initBookRack has just bound mBookrackList, so in search mode the search results
                // replace it in the grid.
                if (isSearch) {
                    bookRackAdapter.setList(mSearchList);
                    bookRackAdapter.notifyDataSetChanged();
                } else {
                    // A filled shelf list is shown as it is; only an empty one starts a new load
                    // from page 1.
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
                FrescoUtils.imageResume();
                Glide.with(this).resumeRequests();
                initDynamic();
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
                FrescoUtils.imageResume();
                Glide.with(this).resumeRequests();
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
     * Leaves search mode; on the shelf tab initBookRack rebinds mBookrackList in place of the
     * results, while other tabs only clear the flag.
     */
    @Override
    public void onSearchCancel() {
        isSearch = false;
        if (cbtype == 1) {
            initBookRack();
        }
    }

    //搜索时候 监听 键盘 回车键。
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts to Enter on key-up only: hides the keyboard, runs the search and consumes the
        // event, while all other keys go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            onSearch();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Takes the keyword from the active tab's adapter. An empty keyword leaves search mode and
     * shows a message; otherwise results are cleared and paging restarts at page 1.
     */
    public void onSearch() {
        isSearch=true;
        if (cbtype == 1) {
            searchString = bookRackAdapter != null ? bookRackAdapter.getSearchString() : "";
        } else if (cbtype == 2) {
            searchString = dynamicAdapter != null ? dynamicAdapter.getSearchString() : "";
        } else if (cbtype == 3) {
            searchString = booklistAdapter != null ? booklistAdapter.getSearchString() : "";
        }
        if (TextUtils.isEmpty(searchString)) {
            isSearch=false;
            if (mSVProgressHUD != null) {
                mSVProgressHUD.showInfoWithStatus("关键词不能为空");
            }
        } else {
            searchPage=1;
            mSearchList.clear();
            getBooksForKeyword();
        }
    }

    /**
     * Requests searchPage for searchString and wraps each returned book as a one-book shelf row so
     * the grid adapter draws results like ungrouped shelf books. Pages append; only onSearch
     * clears the list.
     */
    void getBooksForKeyword() {
        JHttp.bookshelfSearchBook(WisdomStudyApp_.getInstance().preferenceUtils.getUser_Id(), "0", String.valueOf(searchPage), searchString, BLChooseBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t == null) {
                    return;
                }
                BLChooseBookBean bean = (BLChooseBookBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                } else {

                    for (int i = 0; i < bean.getData().size(); i++) {
                        List<BookParentBean> books = new ArrayList<>();
                        books.add(bean.getData().get(i));
                        BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                        detailBean.setGroup_id(null);
                        detailBean.setName(null);
                        detailBean.setBooks(books);
                        mSearchList.add(detailBean);
                    }

                    // Results are drawn only on the shelf tab; on other tabs the list still fills
                    // and onRadioClick shows it when the user switches to the shelf.
                    if (cbtype == 1) {
                        bookRackAdapter.setList(mSearchList);
                        bookRackAdapter.notifyDataSetChanged();
                    }
                    // Because pages accumulate, the list is empty here only when nothing has
                    // matched since onSearch cleared it, so the store-search prompt appears at
                    // most for an empty first page.
                    if(mSearchList.size()==0){
                        // 弹框：查询的书籍在这个书房里找不到，是否去搜索书城
                        BookRackAlertDialog.Builder tipDialog = new BookRackAlertDialog.Builder(MyBookShelfActivity.this);
                        tipDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                            @Override
                            public void onClick(BookRackAlertDialog dialog, String string) {
                                dialog.dismiss();
                                SearchNewActivity_.intent(MyBookShelfActivity.this).start();
                            }
                        }).setTitle("该书房未搜到相关书籍，是否去搜索书城？")
                                .tipDialog().show();
                    }
                }
            }
        });
    }

    /**
     * Shares the user's shelf page as a WeChat webpage with the cached title and text and the app
     * logo as thumbnail; type 0 goes to a chat, any other value to the timeline. Without WeChat
     * installed it only shows a message.
     */
    private void wxShare(int type) {
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = "https://www.bookshelf-app.example/bookshelf.html?owner_id="+preferenceUtils.getUser_Id()+"&type=0&code=A005";

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title =shareTitle;
            msg.description = shareContent;
            msg.thumbData = Util.bmpToByteArray(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A unique transaction tag ties the request to its later response.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type==0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }
    }

    /**
     * Joins the type with the current time in milliseconds, e.g. "webpage" followed by the
     * millisecond digits; a null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends the shelf page to Weibo with an empty token; only completion shows a success message,
     * while exceptions and cancel are ignored.
     */
    void sinaShare(){
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String token = "";
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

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
     * Builds the Weibo webpage object with a fresh GUID each call, the cached title and text, the
     * logo thumbnail and the same shelf link as the WeChat share.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = "https://www.bookshelf-app.example/bookshelf.html?owner_id="+preferenceUtils.getUser_Id()+"&type=0&code=A005";
        return mediaObject;
    }

    /**
     * Switches to the shelf tab and reloads page 1 without clearing first; the page-1 response
     * replaces the rows. It does not call initBookRack, so the list view keeps the adapter it
     * already has.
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

    /**
     * A result code of 0 with a "value" extra shows the coupon dialog; a scan (request 99)
     * returning 100, or any result for request 111, reloads the shelf. Independently, request 100
     * reloads dynamic page 1 and 101 reloads book lists, so a detail screen returning with code 0
     * and a value does both.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==0&&data!=null){
            String value = data.getStringExtra("value");
            if(!TextUtils.isEmpty(value)){
                showCouponDialog(value);
            }
        }else if (resultCode==100&&requestCode==99) {
            toBookrack();
        }else if(requestCode==111){
            toBookrack();
        }
        if (requestCode==100) {
            Dynamicpage=1;
            getDynamicData();
        } else if (requestCode==101) {
            Booklistpage=1;
            getBooklistData();
        }
    }

    /**
     * Stores the friend and arms the flag; doSomethingAfterViews shows the dialog if this ran
     * first.
     */
    public void showRecommand(RecommandFriendBean.DataBean bean){
        showRecommandFlag=1;
        friendbean=bean;
    }

    /**
     * Runs 500ms later on the UI thread. The dialog is built once, but the value text is set on
     * every call, so a reused dialog shows the latest coupon.
     */
    @UiThread(delay = 500)
    @Override
    public void showCouponDialog(String value){
        if(couponDialog==null){
            couponDialog=new Dialog(this,R.style.dialognew);
            View view=LayoutInflater.from(this).inflate(R.layout.dialog_coupon,null);
            couponDialog.setCanceledOnTouchOutside(true);
            couponDialog.setContentView(view);

            TextView valuetext=(TextView)view.findViewById(R.id.coupon_volume);
            valuetext.setText(value);
            view.findViewById(R.id.dialog_coupon_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponDialog.dismiss();
                }
            });
            Window win = couponDialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);
        }
        ((TextView) couponDialog.findViewById(R.id.coupon_volume)).setText(value);
        couponDialog.show();
    }

    /**
     * Follows the given user; on code 200 the button turns into the followed style and text,
     * otherwise the server message is shown, and a null response changes nothing.
     */
    void FollowTask(String id, final Button v){
        SelfUseHttp.FollowOther(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    return;
                }
                BaseBean demo = (BaseBean) t;
                if (demo.getCode() == 200) {
                    v.setBackgroundResource(R.drawable.btn_guanzhu_unclick);
                    v.setText("已关注");
                }else{
                    mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                }

            }
        });
    }

    /**
     * Shows a blocking progress HUD while fetching the share info, caches title and text on
     * success, then sends type 2 to Weibo and any other type to wxShare. A null response or
     * non-200 code shows an error instead and leaves the cache empty.
     */
    void getShareContent(final int type){
        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getShareInfo("A005", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ShareInfoBean bean = (ShareInfoBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        shareTitle=bean.getData().getTitle();
                        shareContent=bean.getData().getContent();
                        if(type==2){
                            sinaShare();
                        }else{
                            wxShare(type);
                        }
                    }
                }
            }
        });
    }

    /**
     * Empties all four lists when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBookrackList.clear();
        mBooklistList.clear();
        mDynamicList.clear();
        mSearchList.clear();
    }
}
