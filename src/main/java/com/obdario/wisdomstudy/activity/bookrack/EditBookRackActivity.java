/*
 * Shows a bookshelf as a three-column grid and, when isEdit is true, lets the user delete the
 * chosen books or move them between groups. getBookShelfData fetches pages and flattens each
 * reply. Every ungrouped book becomes its own single-book tile, and each grouped entry stays one
 * tile and is also kept in mGroupList for the move dialog. Both actions build a comma-separated id
 * string from the adapter's chosen tiles and call the matching BookRackHttp endpoint. On code 200
 * they set result 113 and finish. The page field is advanced by the scroll listener and rolled
 * back by the callback when a later page fails.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackRVAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 编辑书房
 */
@EActivity(R.layout.activity_editbookrack)
public class EditBookRackActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.activity_editbookrack_bookgv)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_editbookrack_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_editbookrack_bottomview)
    LinearLayout bottomview;
    @ViewById(R.id.activity_editbookrack_delete)
    TextView delete;
    @ViewById(R.id.activity_editbookrack_move)
    TextView move;

    /**
     * When false, the bottom delete/move bar is hidden.
     */
    @Extra("isEdit")
    boolean isEdit;
    /**
     * Only passed to the adapter; the shelf request itself takes just the page number.
     */
    @Extra("owner_id")
    Integer owner_id;
    private BookRackRVAdapter bookRackRVAdapter;
    private int bookracklastVisibleItem;
    /**
     * Grouped entries from all loaded pages. The move dialog is given this list, and its item
     * positions index into it.
     */
    private List<BookRackBean.DataBean.DetailBean> mGroupList = new ArrayList<>();
    /**
     * Everything shown in the grid: single-book tiles for loose books plus one tile per group
     * entry.
     */
    private List<BookRackBean.DataBean.DetailBean> mBookrackList = new ArrayList<>();
    /**
     * Page the next getBookShelfData call requests, starting at 1.
     */
    private int page = 1;

    @Extra("title")
    String title;
    @Extra("type")
    String type;

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForWhite();
        // Uses a fixed default title when the title extra is empty or absent.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("我的书房");
        }

        backImageView.setVisibility(View.GONE);

        if (!isEdit) {
            bottomview.setVisibility(View.GONE);
        }
        initRefresh();
    }

    private void initRefresh() {

        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);

        final GridLayoutManager glayoutManager = new GridLayoutManager(this, 3);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (bookracklastVisibleItem + 1 == bookRackRVAdapter.getItemCount()) {
                        // The next page is requested only when at least nine tiles are held in
                        // total, counted across all pages and including group tiles. A shelf with
                        // fewer tiles never pages.
                        if (mBookrackList.size() >= 9) {//当前个数至少九个，才会有下一页
                            page++;
                            getBookShelfData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check can compare it with the adapter's item
                // count.
                bookracklastVisibleItem = glayoutManager
                        .findLastVisibleItemPosition();
            }
        });

        bookRackRVAdapter = new BookRackRVAdapter(this, true, type, owner_id);

        recyclerView.setLayoutManager(glayoutManager);
        recyclerView.setAdapter(bookRackRVAdapter);
        // The adapter gets the same mBookrackList instance, so filling that list and notifying
        // updates the grid.
        bookRackRVAdapter.setList(mBookrackList);
        // The spinner is turned on by hand for the first load; the reply callback turns it off.
        swipeRefreshLayout.setRefreshing(true);
        getBookShelfData();
    }

    @Override
    public void onRefresh() {
        // Nothing is cleared before the request. A successful page-1 reply clears both lists and
        // rebuilds them.
        page = 1;
        getBookShelfData();
    }

    @Click(R.id.activity_editbookrack_delete)
    void deleteAction() {
        // An empty string means either nothing was chosen, in which case getBookIDString already
        // showed a prompt, or the grid holds no tiles.
        String bookidStr = getBookIDString();
        if (bookidStr.length() == 0) return;

        mSVProgressHUD.showWithStatus("正在删除书籍...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.deleteBook(bookidStr, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T object) {
                // The progress HUD closes before any outcome. Null shows a server-error message, a
                // non-200 code shows the server's msg, and success shows msg, sets result 113 and
                // closes the screen. The move callbacks below follow the same pattern.
                mSVProgressHUD.dismissImmediately();
                if (object == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BaseBean result = (BaseBean) object;
                if (result.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(result.getMsg());
                    return;
                } else {
                    mSVProgressHUD.showSuccessWithStatus(result.getMsg());
                    setResult(113);
                    finish();
                }

            }
        });
    }

    @Click(R.id.activity_editbookrack_move)
    void moveAction() {
        final String bookidStr = getBookIDString();
        if (bookidStr.length() == 0) return;

        BookRackAlertDialog.Builder chooseDialog = new BookRackAlertDialog.Builder(this);
        chooseDialog.setNegativeButton(new BookRackAlertDialog.Builder.NegativeOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog) {
                //移动至未分组
                mSVProgressHUD.showWithStatus("正在移动到新分组...", SVProgressHUD.SVProgressHUDMaskType.Black);
                // The move to ungrouped sends group id "0" along with the chosen ids.
                BookRackHttp.moveBooksToOldGroup(bookidStr, "0", BaseBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T object) {
                        mSVProgressHUD.dismissImmediately();
                        if (object == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            return;
                        }
                        BaseBean result = (BaseBean) object;
                        if (result.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(result.getMsg());
                            return;
                        } else {
                            mSVProgressHUD.showSuccessWithStatus(result.getMsg());
                            setResult(113);
                            finish();
                        }
                    }
                });
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                dialog.dismiss();
                // Picking the new-group option closes the chooser and opens a second dialog that
                // collects a group name.
                BookRackAlertDialog.Builder newGroupdialog = new BookRackAlertDialog.Builder(EditBookRackActivity.this);
                newGroupdialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String string) {
                        dialog.dismiss();
                        //创建新分组
                        mSVProgressHUD.showWithStatus("正在移动到新分组...", SVProgressHUD.SVProgressHUDMaskType.Black);
                        // The name entered in the second dialog is sent with the ids to create the
                        // group and move the books. That dialog's negative listener has an empty
                        // body.
                        BookRackHttp.moveBooksToNewGroup(bookidStr, string, BaseBean.class, new NovateHttp.HttpResultListener() {
                            @Override
                            public <T> void httpResult(T object) {
                                mSVProgressHUD.dismissImmediately();
                                if (object == null) {
                                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                                    return;
                                }
                                BaseBean result = (BaseBean) object;
                                if (result.getCode() != 200) {
                                    mSVProgressHUD.showInfoWithStatus(result.getMsg());
                                    return;
                                } else {
                                    mSVProgressHUD.showSuccessWithStatus(result.getMsg());
                                    setResult(113);
                                    finish();
                                }

                            }
                        });
                    }
                }).setNegativeButton(new BookRackAlertDialog.Builder.NegativeOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog) {
                    }
                }).createNewGroup().show();
            }
        }).setOnItemClickListener(new BookRackAlertDialog.Builder.OnItemClickListener() {
            @Override
            public void onItemClick(BookRackAlertDialog dialog, int position) {
                dialog.dismiss();
                //添加到其他组
                mSVProgressHUD.showWithStatus("正在分组...", SVProgressHUD.SVProgressHUDMaskType.Black);
                // position indexes mGroupList, the same list passed to setGroups, so the chosen
                // entry's group_id becomes the target.
                BookRackHttp.moveBooksToOldGroup(bookidStr, mGroupList.get(position).getGroup_id() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T object) {
                        mSVProgressHUD.dismissImmediately();
                        if (object == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            return;
                        }
                        BaseBean result = (BaseBean) object;
                        if (result.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(result.getMsg());
                            return;
                        } else {
                            mSVProgressHUD.showSuccessWithStatus(result.getMsg());
                            setResult(113);
                            finish();
                        }

                    }
                });

            }
        }).setGroups(mGroupList).createChooseGroup().show();
    }

    /**
     * When a screen started with request code 112 returns result 115, this screen passes 113 back
     * and closes too. Any other result is ignored.
     */
    @OnActivityResult(112)
    void onResultForGroup(int result) {
        if (result == 115) {
            setResult(113);
            finish();
        }
    }

    String getBookIDString() {
        String bookidStr = "";
        // Walks the adapter's tiles in order and takes the first book id of each chosen tile, so a
        // group tile contributes only its first book. For example, chosen tiles holding books 12
        // and 7 give "12,7,", which becomes "12,7" once the trailing comma is cut.
        if (bookRackRVAdapter.getList().size() != 0) {
            for (BookRackBean.DataBean.DetailBean bean : bookRackRVAdapter.getList()) {
                if (bean.isChoose()) {
                    bookidStr += bean.getBooks().get(0).getId() + ",";
                }
            }
            // When no tile is chosen, a prompt is shown and the empty string is returned. When the
            // grid is empty, no prompt appears.
            if(bookidStr.length()>0){
                bookidStr = bookidStr.substring(0, bookidStr.length() - 1);
            }else{
                mSVProgressHUD.showErrorWithStatus("请先选择需要操作的书");
            }

        }
        return bookidStr;
    }

    void getBookShelfData() {
        // The page is captured so the rollback below fires only if page has not moved since the
        // request was made.
        final int requestPage = page;
        BookRackHttp.getBookShelf(String.valueOf(requestPage), BookRackBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T object) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A failed later page (null, or a code other than 200) rolls page back so the next
                // bottom scroll retries it. Page 1 is never rolled back.
                if ((object == null || ((BookRackBean) object).getCode() != 200)
                        && requestPage > 1 && page == requestPage) {
                    page--;
                }
                if (object != null) {
                    BookRackBean bookRackBean = (BookRackBean) object;
                    if (bookRackBean.getCode() == 200) {
                        // Page 1 rebuilds both lists from scratch; later pages append to them.
                        if (requestPage == 1) {
                            mGroupList.clear();
                            mBookrackList.clear();
                        }
                        for (int i = 0; i < bookRackBean.getData().getDetail().size(); i++) {
                            // A detail with a null group_id holds loose books. Each one is wrapped
                            // in a new DetailBean with a null group id and name, so a loose entry
                            // with 4 books adds 4 tiles.
                            if (bookRackBean.getData().getDetail().get(i).getGroup_id() == null) {
                                /*
                                 *  没被分组，散着显示
                                 */
                                for (int j = 0; j < bookRackBean.getData().getDetail().get(i).getBooks().size(); j++) {
                                    List<BookParentBean> list = new ArrayList<>();
                                    list.add(bookRackBean.getData().getDetail().get(i).getBooks().get(j));

                                    BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                                    detailBean.setGroup_id(null);
                                    detailBean.setName(null);
                                    detailBean.setBooks(list);

                                    mBookrackList.add(detailBean);
                                }
                            } else {
                                /*
                                 *  被分组了
                                 */
                                mBookrackList.add(bookRackBean.getData().getDetail().get(i));
                                // A grouped entry is shown as one tile and also kept for the move
                                // dialog's group choices.
                                mGroupList.add(bookRackBean.getData().getDetail().get(i));
                            }
                        }
                        // The same list instance is set on the adapter again before it is
                        // notified.
                        bookRackRVAdapter.setList(mBookrackList);
                        bookRackRVAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
