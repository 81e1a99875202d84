/*
 * Lets the user edit one book list, named by the id extra: it loads the list's title, description
 * and books from the server and shows them under a header in a RecyclerView. It then either
 * publishes the edited list or deletes it. Books are added from a bottom dialog that opens a
 * barcode scan, a bookrack picker or a search screen, and each result is merged into prelist
 * without repeating ids already there. prelist is the shared working copy: merges, drag
 * reordering, swipe removal and recommendation edits all change it, and complete() turns it into
 * JSON for the revise request. Title and description come from the header through titleChange and
 * desChange.
 */
package com.obdario.wisdomstudy.activity.booklist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.ScanShapeCodeActivity_;
import com.obdario.wisdomstudy.adapter.booklist.EditBooklistAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.bean.booklist.EditBooklistBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:编辑书单
 */
@EActivity(R.layout.activity_booklist_editbooklist)
public class EditBooklistActivity extends BaseActivity
        implements MyRecycleView.OnLoadingClickLinstener, EditBooklistAdapter.OnItemClickListener
        , EditBooklistAdapter.OnDesClick, EditBooklistAdapter.OnTitleClick {
    @ViewById(R.id.activity_edit_booklist_lv)
    MyRecycleView booklist;
    //分页
    int page = 1;
    //传入参数
    @Extra("id")
    String id;
    /**
     * Created by the first addAdapter call; later loads and merges reuse it through setList or
     * addListMore instead of building a new one.
     */
    EditBooklistAdapter adapter;
    @ViewById(R.id.activity_edit_delete_booklist)
    TextView delete;
    /**
     * Both dialogs are built on first use and kept, so their click listeners are attached only
     * once.
     */
    Dialog deleteDialog;
    Dialog addDialog;
    //传入图书列表
    private List<BookParentBean> prelist = new ArrayList<>();
    private List<BookParentBean> totallist = new ArrayList<>();
    private Set<BookParentBean> setlist = new HashSet<>();
    //标题
    String title;
    //描述
    String description;

    /**
     * Styles the header bar with a right-hand publish button, schedules the load and attaches drag
     * and swipe handling. Because GetBooklistTask is delayed 1000 ms on the UI thread, the call
     * returns at once and startLoad below runs before the request begins; the response's stopLoad
     * then ends the loading state.
     */
    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("编辑书单");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("发布");
        rightTextView.setTextColor(getResources().getColor(R.color.booklist_right_blue));
        booklist.setSRLEnabled(false);
        GetBooklistTask();

        // ItemTouchHelper is attached to the RecyclerView that MyRecycleView exposes through
        // getView(), not to the wrapper itself.
        final ItemTouchHelper helper = new ItemTouchHelper(new MyCallBack());
        helper.attachToRecyclerView(booklist.getView());
        booklist.startLoad();
    }

    /**
     * Fetches the list by id and feeds its books to addAdapter; prelist is replaced by the
     * server's book list, which drops any unsaved local changes to it.
     */
    @UiThread(delay = 1000)
    void GetBooklistTask() {
        SelfUseHttp.EditBooklist(id, EditBooklistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                booklist.stopLoad();
                // A null result is shown as a server error, and a code other than 200 shows the
                // server's own message.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    EditBooklistBean demo = (EditBooklistBean) (t);
                    if (demo.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    } else {
                        // Title and description are taken from the server only while still empty,
                        // so text the user already typed in the header is not overwritten by a
                        // reload.
                        if (TextUtils.isEmpty(title))
                            title = demo.getData().getTitle();
                        if (TextUtils.isEmpty(description))
                            description = demo.getData().getDescription();
                        prelist = demo.getData().getBooks();
                        addAdapter(demo.getData().getBooks());
                    }
                }
            }
        });
    }

    /**
     * Chooses one of three cases from page and adapter. The first call builds the adapter with the
     * header view and passes this activity as item-click, description and title listener. Page 1
     * after that replaces the list, and any other page appends to it. The header text is refreshed
     * from title and description in all three cases.
     */
    private void addAdapter(List<BookParentBean> mLists) {
        if (page == 1 && adapter == null) {
            adapter = new EditBooklistAdapter(this, mLists, R.layout.item_edit_booklist, this, this, this);
            booklist.setNeedLoadingMore(false);
            View hearView = LayoutInflater.from(this).inflate(R.layout.head_booklist_editbooklist, null);
            adapter.addHeadView(hearView);
            adapter.setHeadBean(title, description);
            booklist.setAdapter(adapter);
            booklist.setNotShowViewBg(true);
            booklist.setOnLoadingClick(this);
        } else if (page == 1) {
            adapter.setHeadBean(title, description);
            adapter.setList(mLists);
        } else {
            adapter.setHeadBean(title, description);
            adapter.addListMore(mLists);
        }
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        page = pager;
    }

    @Click(R.id.activity_edit_delete_booklist)
    void DeleteBooklistClick() {
        showDeleteDialog();
    }

    void showDeleteDialog() {
        // Built once and reused on later taps.
        if (deleteDialog == null) {
            deleteDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            deleteDialog.setCanceledOnTouchOutside(true);
            deleteDialog.setContentView(view);
            TextView dialog_show_msg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            dialog_show_msg.setText("删除书单？");
            Window win = deleteDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            // Confirm starts the delayed delete request and closes the dialog at once; the outcome
            // is handled later in DeleteBooklistTask's callback.
            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteBooklistTask();
                    deleteDialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
    }

    /**
     * On success it sets result code 99 for the caller and closes through Finish. Finish runs 1000
     * ms later, so the success message is shown before the screen goes.
     */
    @UiThread(delay = 1000)
    void DeleteBooklistTask() {
        SelfUseHttp.DeleteBooklist(id, EditBooklistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                booklist.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    EditBooklistBean demo = (EditBooklistBean) (t);
                    if (demo.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    } else {
                        mSVProgressHUD.showSuccessWithStatus("删除成功");
                        setResult(99);
                        Finish();
                    }
                }
            }
        });
    }

    @UiThread(delay = 1000)
    void Finish() {
        finish();
    }

    @Click(R.id.activity_edit_add_book)
    void addBook() {
        showAddDialog();
    }

    /**
     * 添加图书
     **/
    @OnActivityResult(0)
    void refreshList(Intent date, int resultcode) {
        // Handles request code 0, which both the bookrack picker and the search screen use; a
        // result counts only with code 100 and a serialisable book list under data.
        if (date != null && resultcode == 100) {
            List<BookParentBean> addbooklist = (List<BookParentBean>) date.getSerializableExtra("data");
            combineList(addbooklist);
        }
    }

    /**
     * 扫码添加图书
     **/
    @OnActivityResult(666)
    void onScanResult(int resultCode, Intent intent) {
        // The scanner returns a single book under book, which is wrapped in a list so it goes
        // through the same merge as the other sources.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            List<BookParentBean> addbooklist = new ArrayList<>();
            addbooklist.add((BookParentBean) intent.getSerializableExtra("book"));
            combineList(addbooklist);
        }
    }

    /**
     * Appends to prelist only those added books whose id is not already there, keeping the
     * existing order and putting new books at the end. Example: prelist ids [1,2] with addlist ids
     * [2,3] leaves tlist [3] and makes prelist [1,2,3]. Only ids already in prelist are filtered
     * out, so two equal ids inside addlist itself both survive.
     */
    void combineList(List<BookParentBean> addlist) {
        // tlist is a separate copy, so removing matches from it leaves the caller's addlist
        // unchanged.
        List<BookParentBean> tlist = new ArrayList<>();
        tlist.addAll(addlist);
        for (int i = 0; i < prelist.size(); i++) {
            BookParentBean prebean = prelist.get(i);
            for (BookParentBean bean : addlist) {
                if (prebean.getId() == bean.getId()) {
                    tlist.remove(bean);
                }
            }
        }
        prelist.addAll(tlist);
        addAdapter(prelist);
    }

    /**
     * 提交图书数据
     **/
    @Click(R.id.public_right_tv)
    void complete() {
        // Builds the revise payload {title, description, books:[{id, description}]} in the current
        // prelist order, so the dragged order is the one that gets published. A null or empty book
        // description is sent as an empty string.
        JSONObject object = new JSONObject();
        JSONArray books = new JSONArray();
        try {
            for (BookParentBean bean : prelist) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", bean.getId());
                if (TextUtils.isEmpty(bean.getDescription()))
                    jsonObject.put("description", "");
                else
                    jsonObject.put("description", bean.getDescription());
                books.put(jsonObject);
            }
            object.put("title", title);
            object.put("description", description);
            object.put("books", books);
        } catch (JSONException e) {

        }
        // If a put throws, the exception is ignored and the object as built so far is still sent.
        ReviseBookList(object);
    }

    private void ReviseBookList(JSONObject object) {
        // Sends the list id with the JSON text; on success resultFinish closes the screen after a
        // 1000 ms delay.
        SelfUseHttp.ReviseBooklist(id, object.toString(), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) (t);
                    if (demo.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    } else {
                        mSVProgressHUD.showSuccessWithStatus("修改书单成功");
                        resultFinish();
                    }
                }
            }
        });
    }

    @UiThread(delay = 1000)
    void resultFinish() {
        Intent intent = new Intent();
        intent.putExtra("meiyong", "fangzhibengkui");
        setResult(0, intent);
        finish();
    }

    /**
     * Shows a full-width sheet pinned to the bottom of the screen. The scan action opens the
     * scanner with request code 666 only when camera permission is already granted, and otherwise
     * leaves the dialog open. The bookrack and search actions both use request code 0, so
     * refreshList handles both of their results.
     */
    private void showAddDialog() {
        if (addDialog == null) {
            addDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_book, null);
            addDialog.setCanceledOnTouchOutside(true);
            addDialog.setContentView(view);
            Window win = addDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });
            view.findViewById(R.id.from_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkJurisdiction()) {
                        ScanShapeCodeActivity_.intent(EditBooklistActivity.this).extra("type", true).startForResult(666);
                        addDialog.dismiss();
                    }

                }
            });
            view.findViewById(R.id.from_my_bookrack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                    BLChooseBookActivity_
                            .intent(EditBooklistActivity.this)
                            .startForResult(0);
                }
            });
            view.findViewById(R.id.from_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BooklistAddbookBySearchActivity_
                            .intent(EditBooklistActivity.this)
                            .startForResult(0);
                    addDialog.dismiss();
                }
            });
        }
        addDialog.show();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * 检查权限
     **/
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    /**
     * Returns true only if camera permission is already granted. Otherwise it starts the system
     * permission request and returns false, so the scan button must be tapped again after the user
     * grants it.
     */
    boolean checkJurisdiction() {
        boolean isClaimed = false;
        //判断是否已有相关权限
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EditBooklistActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            isClaimed = true;
        }
        return isClaimed;
    }

    @Override
    public void onItemClick(int position, BookParentBean bookbean, String id) {
        EditRecommendationActivity_.intent(this).extra("book", bookbean)
                .extra("position", position).extra("id", id).startForResult(333);
    }

    @OnActivityResult(333)
    void onRecomendResult(int resultCode, Intent intent) {
        // Only the returned description is copied, into prelist at the returned position, which is
        // used directly as a prelist index before the whole adapter is redrawn.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Bundle b = intent.getExtras();
            int p = b.getInt("position");
            BookParentBean bean = (BookParentBean) b.getSerializable("book");
            prelist.get(p).setDescription(bean.getDescription());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void desChange(String desString) {
        description = desString;
    }

    @Override
    public void titleChange(String titleString) {
        title = titleString;
    }

    /**
     * 编辑图书拖动排序
     **/
    public class MyCallBack extends ItemTouchHelper.Callback {
        /**
         * Both fields are reset on every getMovementFlags call, so no value carries over from one
         * row to the next.
         */
        private int dragFlags;
        private int swipeFlags;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            dragFlags = 0;
            swipeFlags = 0;
            // Grid layouts get drag in four directions and no swipe. Any other layout gets
            // vertical drag plus a left swipe on every row except adapter position 0, the header,
            // so the header cannot be swiped away.
            if ((recyclerView.getLayoutManager() instanceof GridLayoutManager) || (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                if (viewHolder.getAdapterPosition() != 0)
                    swipeFlags = ItemTouchHelper.LEFT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Adapter position 0 is the header, so the list index is the adapter position minus 1.
            // Moves from or onto the header change nothing but still return true. The item moves
            // one swap at a time: fromPosition 3 and toPosition 1 swap list indexes (2,1) then
            // (1,0), which moves the third book to the front.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (toPosition > 0 && fromPosition > 0) {
                if (fromPosition < toPosition) {
                    for (int i = fromPosition - 1; i < toPosition - 1; i++) {
                        Collections.swap(prelist, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition - 1; i > toPosition - 1; i--) {
                        Collections.swap(prelist, i, i - 1);
                    }
                }
                recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
            }
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Marks the row as pressed while a drag or swipe is in progress; clearView clears it
            // when the gesture ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setPressed(true);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setPressed(false);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Subtracting 1 skips the header. The book is removed from prelist, the adapter is
            // reloaded from it, and the height reset runs 300 ms later.
            int positon = viewHolder.getAdapterPosition() - 1;
            prelist.remove(positon);
            adapter.setList(prelist);
            adapter.notifyDataSetChanged();
            refreshRecyclerViewHeight();
        }
    }

    /**
     * Resets the list to wrap its content and match the parent's width after a swipe, so the view
     * resizes to the shorter list. The cast requires the list to carry RelativeLayout layout
     * params.
     */
    @UiThread(delay = 300)
    void refreshRecyclerViewHeight() {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) booklist.getLayoutParams();
        linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        booklist.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }
}
