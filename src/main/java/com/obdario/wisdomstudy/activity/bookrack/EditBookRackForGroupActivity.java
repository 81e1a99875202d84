/*
 * Shows the books of one shelf group in a three-column grid and, in edit mode, lets the user act
 * on the books chosen in it. The books come from the "data" extra or from a request for the group,
 * and each successful answer refills the grid's list before the adapter is notified. Delete, move,
 * rename and delete-group actions each show a loading HUD and then report through the one shared
 * resultListener, which sets the result and closes the screen on success. The move dialog lists
 * the rack's groups taken from "groupdata", minus the group shown here.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackRVAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BLChooseBookBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 书房分组：一个分组里的书。编辑模式下可删除书、把书移到别的组，改组名或删除分组；
 * 有改动时以 115 返回。
 */
@EActivity(R.layout.activity_editbookrack_forgroup)
public class EditBookRackForGroupActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.activity_editbookrack_forgroup_bookgv)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_editbookrack_forgroup_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_editbookrack_forgroup_bottomview)
    LinearLayout bottomview;

    /**
     * When false, the bottom action bar is hidden and no right-title button is set, so the delete,
     * move and group-edit actions cannot be reached.
     */
    @Extra("isEdit")
    boolean isEdit;
    /**
     * The group's books, one single-book entry each, when the caller already holds them.
     */
    @Extra("data")
    Serializable data;
    /**
     * The rack's groups, the targets of a move.
     */
    @Extra("groupdata")
    Serializable groupdata;
    /**
     * Sent with each fetch and handed to the adapter; a null id is sent as null rather than as the
     * text "null".
     */
    @Extra("owner_id")
    Integer owner_id;
    @Extra("type")
    String type;
    /**
     * Identifies the group in every request made here, and is the group left out of the move
     * targets.
     */
    @Extra("group_id")
    Integer group_id;
    @Extra("group_name")
    String group_name;

    private BookRackRVAdapter adapter;
    /**
     * Backs the grid, one book per entry; the choose flag on each entry decides which ids
     * getBookIDString collects.
     */
    private List<BookRackBean.DataBean.DetailBean> mList = new ArrayList<>();
    /**
     * The groups a move can target, in the order the dialog lists them, so a tapped position
     * indexes this list directly.
     */
    private List<BookRackBean.DataBean.DetailBean> mGroupList = new ArrayList<>();
    /**
     * Only ever set to 1 here, so each fetch asks for the first page and replaces mList.
     */
    private int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle(group_name);
        // Edit mode adds the right-title button, which doSomethingOnClick routes to editGroup.
        if (isEdit) {
            setRightTitle("编辑分组");
        } else {
            bottomview.setVisibility(View.GONE);
        }
        // Built once, before any dialog can open.
        if (groupdata != null) {
            for (BookRackBean.DataBean.DetailBean bean : (List<BookRackBean.DataBean.DetailBean>) groupdata) {
                // The group on screen is skipped so the books can't be moved into the group they
                // are already in.
                if (!bean.getGroup_id().equals(group_id)) {
                    mGroupList.add(bean);
                }
            }
        }
        adapter = new BookRackRVAdapter(this, isEdit, type, owner_id);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // The list is handed over while still empty; it is filled below or when the fetch answers,
        // each time followed by notifyDataSetChanged.
        adapter.setList(mList);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Books passed in spare the first request; a pull to refresh still fetches the group from
        // the server.
        if (data != null) {
            mList.addAll((List<BookRackBean.DataBean.DetailBean>) data);
            adapter.notifyDataSetChanged();
        } else {
            getGroupBooks();
        }
    }

    @Override
    public void doSomethingOnClick(View v) {
        switch (v.getId()) {
            case R.id.public_right_tv:
                editGroup();
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getGroupBooks();
    }

    void getGroupBooks() {
        // Page, group id, type and owner id all go out as strings.
        BookRackHttp.getBookShelfForGroupBooks(String.valueOf(page), String.valueOf(group_id), type,
                owner_id == null ? null : String.valueOf(owner_id), BLChooseBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The refresh spinner stops on every answer, errors included, before the answer is
                // checked.
                swipeRefreshLayout.setRefreshing(false);
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BLChooseBookBean bean = (BLChooseBookBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                // The error paths return before this line, so a failed fetch leaves the grid as it
                // was.
                if (page == 1) mList.clear();
                // Each book becomes a one-book entry, the shape of an ungrouped shelf cell.
                for (BookParentBean book : bean.getData()) {
                    List<BookParentBean> books = new ArrayList<>();
                    books.add(book);
                    BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                    detailBean.setBooks(books);
                    mList.add(detailBean);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Ids of the chosen books joined by commas; "" and a message when none is chosen.
     */
    String getBookIDString() {
        String bookidStr = "";
        for (BookRackBean.DataBean.DetailBean bean : mList) {
            if (bean.isChoose()) {
                // Takes the first book of each chosen entry, which is its only book; ids come in
                // mList order.
                bookidStr += bean.getBooks().get(0).getId() + ",";
            }
        }
        // Drops the trailing comma: chosen ids 12 and 7 build "12,7," and return "12,7".
        if (bookidStr.length() > 0) {
            bookidStr = bookidStr.substring(0, bookidStr.length() - 1);
        } else {
            // The message is shown here, so callers only need to return on an empty string.
            mSVProgressHUD.showErrorWithStatus("请先选择需要操作的书");
        }
        return bookidStr;
    }

    @Click(R.id.activity_editbookrack_forgroup_delete)
    void deleteAction() {
        String bookidStr = getBookIDString();
        // Nothing is chosen: the message was already shown and no request goes out.
        if (bookidStr.length() == 0) return;
        mSVProgressHUD.showWithStatus("正在删除书籍...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.deleteBook(bookidStr, BaseBean.class, resultListener);
    }

    @Click(R.id.activity_editbookrack_forgroup_move)
    void moveAction() {
        // Final so the dialog listeners below can use it.
        final String bookidStr = getBookIDString();
        if (bookidStr.length() == 0) return;
        // One dialog offers three targets: the negative button takes the books out of their group,
        // the other button asks for a new group's name, and a tap on a listed group moves the
        // books there.
        new BookRackAlertDialog.Builder(this).setNegativeButton(new BookRackAlertDialog.Builder.NegativeOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog) {
                // "0" moves the books out of every group.
                mSVProgressHUD.showWithStatus("正在移动...", SVProgressHUD.SVProgressHUDMaskType.Black);
                BookRackHttp.moveBooksToOldGroup(bookidStr, "0", BaseBean.class, resultListener);
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                dialog.dismiss();
                // The first dialog is dismissed before this naming dialog is built; its positive
                // button sends the typed text as the new group's name.
                new BookRackAlertDialog.Builder(EditBookRackForGroupActivity.this).setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String name) {
                        dialog.dismiss();
                        mSVProgressHUD.showWithStatus("正在移动到新分组...", SVProgressHUD.SVProgressHUDMaskType.Black);
                        BookRackHttp.moveBooksToNewGroup(bookidStr, name, BaseBean.class, resultListener);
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
                mSVProgressHUD.showWithStatus("正在分组...", SVProgressHUD.SVProgressHUDMaskType.Black);
                // The dialog got mGroupList through setGroups, so the tapped position picks the
                // matching group, whose id is sent as text.
                BookRackHttp.moveBooksToOldGroup(bookidStr, mGroupList.get(position).getGroup_id() + "", BaseBean.class, resultListener);
            }
        }).setGroups(mGroupList).createChooseGroup().show();
    }

    /**
     * Delete the group, or rename it.
     */
    void editGroup() {
        // In the delete-group dialog the positive button deletes this group and the other button
        // opens a rename dialog.
        new BookRackAlertDialog.Builder(this).setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {
                dialog.dismiss();
                mSVProgressHUD.showWithStatus("正在删除分组...", SVProgressHUD.SVProgressHUDMaskType.Black);
                // Only the group id is sent.
                BookRackHttp.deleteGroup(String.valueOf(group_id), BaseBean.class, resultListener);
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {
                dialog.dismiss();
                // The rename dialog reuses the new-group layout under its own title; its positive
                // button sends the typed name for this group.
                new BookRackAlertDialog.Builder(EditBookRackForGroupActivity.this).setTitle("修改组名").setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String name) {
                        dialog.dismiss();
                        mSVProgressHUD.showWithStatus("正在修改组名...", SVProgressHUD.SVProgressHUDMaskType.Black);
                        BookRackHttp.updateGroupName(String.valueOf(group_id), name, BaseBean.class, resultListener);
                    }
                }).setNegativeButton(new BookRackAlertDialog.Builder.NegativeOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog) {
                    }
                }).createNewGroup().show();
            }
        }).setNegativeButton(new BookRackAlertDialog.Builder.NegativeOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog) {
            }
        }).createDeleteGroup().show();
    }

    /**
     * Every change of the group ends the screen with 115, which tells the caller to reload.
     */
    private NovateHttp.HttpResultListener resultListener = new NovateHttp.HttpResultListener() {
        @Override
        public <T> void httpResult(T object) {
            // The loading HUD is dismissed first so the result status can take its place.
            mSVProgressHUD.dismissImmediately();
            // A null answer is reported and the screen stays open.
            if (object == null) {
                mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                return;
            }
            BaseBean result = (BaseBean) object;
            // On a non-200 code the server's message shows and the screen stays open for another
            // try; only a 200 answer sets the result and finishes.
            if (result.getCode() != 200) {
                mSVProgressHUD.showInfoWithStatus(result.getMsg());
            } else {
                mSVProgressHUD.showSuccessWithStatus(result.getMsg());
                setResult(115);
                finish();
            }
        }
    };
}
