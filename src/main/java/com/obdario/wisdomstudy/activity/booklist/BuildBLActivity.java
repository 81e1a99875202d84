/*
 * Builds a new book list from a title, an introduction and an ordered set of books, then publishes
 * it to the server. Books come back from three child screens (barcode scan, the user's own shelf,
 * search), each started for a result from the add dialog. Each batch is merged into mList, and any
 * book whose id is already in mList is dropped. mList feeds the RecyclerView, where items can be
 * dragged to reorder, swiped away, or opened to edit their recommendation text. Publishing checks
 * the fields, posts the list as JSON, hands any coupon value back to the caller and then closes.
 */
package com.obdario.wisdomstudy.activity.booklist;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.ScanShapeCodeActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.booklist.BuildBLAdapter;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.bean.booklist.CreateBooklistBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.listener.OnItemTouchListener;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_build_bl)
public class BuildBLActivity extends BaseActivity {

    @ViewById(R.id.title_build_booklist)
    EditText title;

    @ViewById(R.id.intro_build_booklist)
    EditText intro;

    @ViewById(R.id.intro_build_booklist_num)
    TextView num;

    @ViewById(R.id.intro_build_booklist_recyclerview)
    RecyclerView recyclerView;
    /**
     * Created in doSomethingAfterViews and given mList; every change to mList in this class is
     * followed by a notify call on it so the rows stay in step.
     */
    BuildBLAdapter adapter;

    /**
     * Ordered books of the list being built; this order is the order of the "books" array sent by
     * newBL.
     */
    List<BookParentBean> mList = new ArrayList<>();
    Dialog addDialog;
    /**
     * Only used as the request code when asking for camera permission before a scan.
     */
    private int CAMERA_REQUEST_CODE = 101;
    Dialog exitDialog;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("创建书单");
        setNormalNavigationForWhite();
        setRightTitle("发布");
        setLeftTitle("取消");
        setRightTitleColor(R.color.blue_deep_trans);
        // Drops focus from both inputs so the screen does not open with one of them already being
        // edited.
        title.clearFocus();
        intro.clearFocus();

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        adapter = new BuildBLAdapter(this);
        // Fixed size tells the RecyclerView that item changes do not alter its own size;
        // refreshRecyclerViewHeight resets its layout height after a removal.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // From here the adapter is backed by the same list instance the merge and drag code edits.
        adapter.setList(mList);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the recommendation editor for the tapped book with request code 333,
                // passing the book, its position and its id as a string; onRecomendResult reads
                // the position back to find the row.
                EditRecommendationActivity_.intent(BuildBLActivity.this).extra("book", mList.get(position)).extra("position", position).
                        extra("id", String.valueOf(mList.get(position).getId())).startForResult(333);
            }
        });

        // MyCallBack decides drag and swipe directions; the long-press listener below also starts
        // a drag on the pressed row explicitly.
        final ItemTouchHelper helper = new ItemTouchHelper(new MyCallBack());
        helper.attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongPressClick(RecyclerView.ViewHolder vh) {
                helper.startDrag(vh);
            }
        });

        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The publish label turns fully opaque only when both title and intro are
                // non-empty; it is a visual hint only, since newBL repeats the checks itself.
                if (!TextUtils.isEmpty(title.getText().toString()) && !TextUtils.isEmpty(intro.getText().toString())) {
                    setRightTitleColor(R.color.blue_deep);
                } else {
                    setRightTitleColor(R.color.blue_deep_trans);
                }
            }
        });
        intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same test as the title watcher, so editing either field updates the label.
                if (!TextUtils.isEmpty(title.getText().toString()) && !TextUtils.isEmpty(intro.getText().toString())) {
                    setRightTitleColor(R.color.blue_deep);
                } else {
                    setRightTitleColor(R.color.blue_deep_trans);
                }
            }
        });

    }

    /**
     * The back arrow and the left text share the exit confirmation; the right text publishes; the
     * add row opens the source picker.
     */
    @Click({R.id.public_back_img, R.id.public_right_tv, R.id.add_book_ll, R.id.public_left_tv})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.public_back_img:
            case R.id.public_left_tv:
                showExitDialog();
                break;
            case R.id.public_right_tv:
                newBL();
                break;
            case R.id.add_book_ll:
                showAddDialog();
                break;
        }
    }

    /**
     * Result from the shelf picker; only result code 100 with an intent is handled, anything else
     * leaves the list unchanged.
     */
    @OnActivityResult(101)
    void onResult(int resultCode, Intent intent) {
        if (resultCode == 100 && intent != null) {
            List<BookParentBean> bookParentBeans = new ArrayList<>();
            // The "data" extra is expected to be a serializable list of BookParentBean; it is
            // copied into a new list before use.
            bookParentBeans.addAll((ArrayList) intent.getSerializableExtra("data"));
            // A second copy is filtered, so bookParentBeans can be iterated while duplicates are
            // removed from the copy.
            List<BookParentBean> bookParentBeansCopy = new ArrayList<>();
            bookParentBeansCopy.addAll(bookParentBeans);

            if (mList.size() == 0) {
                mList.addAll(bookParentBeans);
            } else {
                // Example: mList ids {1, 2} and incoming ids {2, 3} leave the copy as {3}, so
                // mList becomes {1, 2, 3} and the label reads a count of 3.
                for (BookParentBean bean : bookParentBeans) {
                    Integer id = bean.getId();
                    for (BookParentBean parentBean : mList) {
                        if (id.equals(parentBean.getId())) {
                            bookParentBeansCopy.remove(bean);
                        }
                    }
                }
                mList.addAll(bookParentBeansCopy);
            }
            adapter.notifyDataSetChanged();
            // The count shown comes from the adapter rather than mList.
            num.setText("全部 " + adapter.getItemCount() + " 本书");
        }
    }

    /**
     * Result from the recommendation editor started on item click; only the description is copied
     * back, into the row at the returned position.
     */
    @OnActivityResult(333)
    void onRecomendResult(final int resultCode, final Intent intent) {
        if (resultCode == RESULT_OK && intent != null) {
            Bundle b = intent.getExtras();
            int p = b.getInt("position");
            BookParentBean bean = (BookParentBean) b.getSerializable("book");
            mList.get(p).setDescription(bean.getDescription());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Result from the barcode scan started with request code 666; one book comes back in the
     * "book" extra.
     */
    @OnActivityResult(666)
    void onScanResult(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK && intent != null) {
            BookParentBean bean = (BookParentBean) intent.getExtras().getSerializable("book");
            boolean isExist = false;
            String value = intent.getStringExtra("value");
            // A non-empty "value" extra is shown through showCouponDialog whether or not the book
            // is added.
            if (!TextUtils.isEmpty(value)) {
                showCouponDialog(value);
            }
            // Ids are compared as strings, so a null id on both sides compares equal as "null";
            // the book is added only when no existing row matches.
            for (BookParentBean parentBean : mList) {
                if (String.valueOf(bean.getId()).equals(String.valueOf(parentBean.getId()))) {
                    isExist = true;
                }
            }
            if (!isExist) {
                mList.add(bean);
                adapter.notifyDataSetChanged();
                num.setText("全部 " + adapter.getItemCount() + " 本书");
            }
        }
    }

    /**
     * Result from the search screen started with request code 0; result code 100 with data is
     * merged through combineList.
     */
    @OnActivityResult(0)
    void onSearchResult(final Intent date, int resultcode) {
        if (date != null && resultcode == 100) {
            List<BookParentBean> addbooklist = (List<BookParentBean>) date.getSerializableExtra("data");
            combineList(addbooklist);
        }
    }

    /**
     * Appends the books from addlist whose ids are not yet in mList, keeping their incoming order,
     * then refreshes the rows and the count.
     */
    void combineList(List<BookParentBean> addlist) {
        List<BookParentBean> tlist = new ArrayList<>();
        tlist.addAll(addlist);

        // Each existing row is checked against every incoming book; matches are removed from
        // tlist, never from addlist, so the inner loop stays valid.
        for (int i = 0; i < mList.size(); i++) {
            BookParentBean prebean = mList.get(i);
            for (BookParentBean bean : addlist) {
                if (String.valueOf(prebean.getId()).equals(String.valueOf(bean.getId()))) {
                    tlist.remove(bean);
                }
            }
        }
        mList.addAll(tlist);
        adapter.notifyDataSetChanged();
        num.setText("全部 " + adapter.getItemCount() + " 本书");
    }

    /**
     * Checks run in order (title, then intro, then at least one book), and the first failure shows
     * a prompt and stops.
     */
    private void newBL() {
        if (TextUtils.isEmpty(title.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("请输入标题");
            title.setFocusable(true);
        } else if (TextUtils.isEmpty(intro.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("请输入书单简介");
            intro.setFocusable(true);
        } else if (mList.size() == 0) {
            mSVProgressHUD.showInfoWithStatus("请添加书籍");
        } else {
            // Payload shape: {"books":[{"id":…,"description":…},…],"title":…,"description":…},
            // with books in mList order.
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                for (BookParentBean bean : mList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", bean.getId());
                    // A null or empty recommendation is sent as an empty string, so every book
                    // entry carries a description key.
                    if (TextUtils.isEmpty(bean.getDescription())) {
                        jsonObject.put("description", "");
                    } else {
                        jsonObject.put("description", bean.getDescription());
                    }
                    jsonArray.put(jsonObject);
                }
                object.put("books", jsonArray);
                object.put("title", title.getText().toString());
                object.put("description", intro.getText().toString());
            } catch (JSONException e) {
                mSVProgressHUD.showErrorWithStatus("发布失败请重新尝试");
                return;
            }
            // A black-masked loading indicator blocks the screen until the callback dismisses it.
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
            BookRackHttp.newBookList(object.toString(), CreateBooklistBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    mSVProgressHUD.dismissImmediately();
                    // A null result only dismisses the indicator; the screen stays open so the
                    // user can try again.
                    if (t != null) {
                        CreateBooklistBean bean = (CreateBooklistBean) t;
                        // Any code other than 200 shows the server message and keeps the screen
                        // open.
                        if (bean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        } else {
                            Intent intent = new Intent();
                            mSVProgressHUD.showSuccessWithStatus("经验值+50");
                            // The coupon value goes back to the caller as a string "value" extra
                            // only when the server returns a coupon.
                            if (bean.getData().getCoupon() != null) {
                                intent.putExtra("value", String.valueOf(bean.getData().getCoupon().getValue()));
                            }
                            // Result code 0 is set before closing, so the caller receives the
                            // intent with any coupon value.
                            BuildBLActivity.this.setResult(0, intent);
                            onResultFinish();
                        }
                    }
                }
            });
        }
    }

    /**
     * The one-second delay on the UI thread leaves the success message visible before the screen
     * closes.
     */
    @UiThread(delay = 1000)
    void onResultFinish() {
        finish();
    }

    /**
     * Runs 300 ms after a swipe removal and sets the list height back to wrap content; the cast
     * assumes the RecyclerView's parent is a RelativeLayout.
     */
    @UiThread(delay = 300)
    void refreshRecyclerViewHeight() {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(linearParams);
    }

    /**
     * Inner class so it can reorder and shrink the activity's mList and update the count label
     * directly.
     */
    public class MyCallBack extends ItemTouchHelper.Callback {
        private int dragFlags;
        private int swipeFlags;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Both flag fields are reset on every call, so a previous result never carries over.
            dragFlags = 0;
            swipeFlags = 0;
            // Grid layouts allow dragging in all four directions with no swipe; any other layout
            // manager allows dragging up and down and swiping left to delete.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // The item is moved by adjacent swaps so the rows between shift by one; example: from
            // 1 to 3 swaps (1,2) then (2,3), putting the item at 3 and moving the old rows 2 and 3
            // up to 1 and 2.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mList, i, i - 1);
                }
            }
            // Returning true tells ItemTouchHelper the move was applied, so it keeps following the
            // drag.
            recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        /**
         * Removes the swiped book from mList and the view, then refreshes positions, height and
         * count.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int positon = viewHolder.getAdapterPosition();
            mList.remove(positon);
            recyclerView.getAdapter().notifyItemRemoved(positon);
            // Rows after the removed one are rebound so their positions stay correct; example: 4
            // rows, swipe index 1, size becomes 3, range (1, 2) is refreshed; removing the last
            // row skips this.
            if (positon != mList.size()) {
                recyclerView.getAdapter().notifyItemRangeChanged(positon, mList.size() - positon);
            }
            refreshRecyclerViewHeight();
            num.setText("全部 " + adapter.getItemCount() + " 本书");
        }

        /**
         * Long-press dragging is enabled here as well as through the explicit startDrag in the
         * touch listener.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        /**
         * The pressed state highlights the row while it is being dragged or swiped; clearView
         * resets it when the gesture ends.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setPressed(true);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * The super call runs first to restore the view's default appearance before the pressed
         * highlight is cleared.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setPressed(false);
        }

    }

    /**
     * The dialog is built once on first use and reused, so its listeners are attached only once.
     */
    private void showAddDialog() {
        if (addDialog == null) {
            addDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_book, null);
            addDialog.setCanceledOnTouchOutside(true);
            addDialog.setContentView(view);
            Window win = addDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            // Full width and pinned to the bottom, so it opens as a sheet of choices along the
            // lower edge.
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
                    // Scanning needs camera permission; when it is not yet granted the request is
                    // made and the dialog stays open, so the user taps again after granting.
                    if (checkJurisdiction()) {
                        ScanShapeCodeActivity_.intent(BuildBLActivity.this).extra("type", true).startForResult(666);
                        addDialog.dismiss();
                    }
                }
            });
            // The shelf picker uses request code 101, whose result onResult merges.
            view.findViewById(R.id.from_my_bookrack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                    BLChooseBookActivity_.intent(BuildBLActivity.this).startForResult(101);
                }
            });
            // Search uses request code 0, handled by onSearchResult.
            view.findViewById(R.id.from_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BooklistAddbookBySearchActivity_.intent(BuildBLActivity.this).startForResult(0);
                    addDialog.dismiss();
                }
            });
        }
        addDialog.show();
    }

    /**
     * Built lazily like the add dialog and filling the window; confirming closes the activity
     * without publishing.
     */
    void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.setContentView(view);
            TextView text = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            text.setText("是放弃编辑？");
            Window win = exitDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The activity is finished before the dialog is dismissed, and both happen in
                    // the same click.
                    BuildBLActivity.this.finish();
                    exitDialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
        }
        exitDialog.show();
    }


    /**
     * Returns true only when camera permission is already granted; otherwise it starts the system
     * permission request and returns false.
     */
    boolean checkJurisdiction() {
        boolean pkgManagerState = false;
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //没有授权，编写申请权限代码摄像头权限请求
            ActivityCompat.requestPermissions(BuildBLActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            pkgManagerState = true;
        }
        return pkgManagerState;
    }

}
