/*
 * Lets the user pick books from their shelf, shown in a three-column grid as all books, one group,
 * or keyword search results, and returns the picked books to the caller. Pages come from
 * getMyAllBooks, getBooksForGroup or getBooksForKeyword, and each passes its data to addAdapter;
 * setOnRecyclerViewClick chooses among them by isSearch and group_id. Picks build up in mIdList
 * through itemClick, and completeAction returns that list under "data". Entering search stores the
 * page count in listPage; cancelling restores mList and that page, while the four animations swap
 * the option bar and the search bar.
 */
package com.obdario.wisdomstudy.activity.booklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.adapter.booklist.BLChooseBookAdapter;
import com.obdario.wisdomstudy.bean.booklist.BLChooseBookBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 书单选择书籍
 */

@EActivity(R.layout.activity_blchoosebook)
public class BLChooseBookActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener, Animation.AnimationListener, BLChooseBookAdapter.OnItemClick {

    @ViewById(R.id.activity_blchoosebook_recycleview)
    MyRecycleView recyclerView;
    @ViewById(R.id.activity_blchoosebook_num)
    TextView bookNum;
    @ViewById(R.id.activity_blchoosebook_search)
    TextView search;
    @ViewById(R.id.activity_blchoosebook_search_et)
    EditText search_et;
    @ViewById(R.id.activity_blchoosebook_cancel)
    TextView cancel;
    @ViewById(R.id.activity_blchoosebook_complete)
    TextView complete;
    @ViewById(R.id.activity_blchoosebook_search_ll)
    LinearLayout search_ll;
    @ViewById(R.id.activity_blchoosebook_option_ll)
    RelativeLayout option_ll;


    /**
     * Built by the first page-1 response, so it stays null until a request has succeeded.
     */
    private BLChooseBookAdapter adapter;
    private int page = 1;
    /**
     * -1 means all books; any other value is a group id returned by the group screen through
     * onActivityResult.
     */
    private int group_id = -1;
    Animation animation_in_left, animation_in_right, animation_out_left, animation_out_right;
    /**
     * The last list shown outside search; addAdapter refreshes it only while isSearch is false, so
     * search results never overwrite it.
     */
    private List<BookParentBean> mList = new ArrayList<>();
    /**
     * Books the user has picked, kept across group changes and searches; itemClick adds or removes
     * entries without making duplicates.
     */
    private ArrayList<BookParentBean> mIdList = new ArrayList<>();
    /**
     * True from tapping search until cancel; while true, paging goes to the keyword request and
     * addAdapter leaves mList alone.
     */
    private boolean isSearch;
    /**
     * Page count of the list outside search, restored when a search is cancelled.
     */
    private int listPage = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("选择书籍");
        setNormalNavigationForWhite();
        // Every animation reports back to this activity, so onAnimationStart and onAnimationEnd
        // can decide which bar is visible.
        animation_in_left = AnimationUtils.loadAnimation(this, R.anim.anim_bl_in_left);
        animation_in_left.setAnimationListener(this);
        animation_in_right = AnimationUtils.loadAnimation(this, R.anim.anim_bl_in_right);
        animation_in_right.setAnimationListener(this);
        animation_out_left = AnimationUtils.loadAnimation(this, R.anim.anim_bl_out_left);
        animation_out_left.setAnimationListener(this);
        animation_out_right = AnimationUtils.loadAnimation(this, R.anim.anim_bl_out_right);
        animation_out_right.setAnimationListener(this);
        // The loading indicator starts before the first request; each response callback stops it.
        recyclerView.startLoad();
        getMyAllBooks();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    private void addAdapter(List<BookParentBean> mLists) {
        // The first page arriving with no adapter builds the grid; later page-1 responses replace
        // the rows and higher pages append to them, so page 2 adds to the rows already on screen.
        if (page == 1 && adapter == null) {
            adapter = new BLChooseBookAdapter(this, mLists, R.layout.item_activity_blchoosebook, this);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapterGridViewVertical(3);// 视图, 列数
            recyclerView.setAdapter(adapter);
            recyclerView.setNotShowViewBg(true);// 设定不显示背景颜色
            recyclerView.setOnLoadingClick(this);// 点击加载更多
        } else if (page == 1) {
            adapter.setList(mLists);
        } else {
            adapter.addListMore(mLists);
        }
        if (!isSearch) {  //非搜索时，保存从查询服务器获取到的数据
            // Points at the adapter's current list, so cancelling a search can put the full or
            // grouped list back.
            mList = adapter.getList();
        }
    }

    @Override
    public void setOnRecyclerViewClick(boolean firstIn, int pager) {
        page = pager;
        if (isSearch) {
            getBooksForKeyword();
        } else if (group_id == -1) { // -1是全部书籍
            getMyAllBooks();
        } else {
            getBooksForGroup(group_id);
        }

    }

    @Click(R.id.activity_blchoosebook_num)
    void allAction() {
        // Opens the group screen with the current group passed in; its answer returns through
        // onActivityResult under request code 100.
        ScreenBookActivity_.intent(this).extra("group_id", group_id).startForResult(100);
    }

    @Click(R.id.activity_blchoosebook_search)
    void searchAction() {
        isSearch = true;
        // Records how far the normal list was paged, so cancel can resume load-more from that
        // page.
        listPage = page;
        option_ll.startAnimation(animation_out_left);
        search_ll.startAnimation(animation_in_right);
    }

    @Click(R.id.activity_blchoosebook_cancel)
    void cancelAction() {
        isSearch = false;
        option_ll.startAnimation(animation_in_left);
        search_ll.startAnimation(animation_out_right);
        search_et.setText("");
        // Hands mIdList and the saved list back to the adapter, and restores both page counters,
        // so the next load-more continues the normal list instead of the search.
        adapter.setIdList(mIdList);
        adapter.setList(mList);
        page = listPage;
        recyclerView.setPager(listPage);
    }

    @Click(R.id.activity_blchoosebook_complete)
    void completeAction() {
        Intent rIntent = new Intent();
        Bundle bundle = new Bundle();
        // The whole picked list goes back as a Serializable extra, with result code 100.
        bundle.putSerializable("data", mIdList);
        rIntent.putExtras(bundle);
        setResult(100, rIntent);
        finish();
    }

    /**
     * 获取书籍
     */

    void getMyAllBooks() {
        BookRackHttp.getMyAllBooks(page + "", BLChooseBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                recyclerView.stopLoad();
                if (demo != null) {
                    BLChooseBookBean bean = (BLChooseBookBean) demo;
                    if (bean.getCode() == 200) {
                        addAdapter(bean.getData());
                    }
                }
            }
        });
    }

    void getBooksForGroup(int groupId) {
        // Requests one page of the user's books in the given group; the response takes the same
        // path into addAdapter as getMyAllBooks.
        BookRackHttp.getBookShelfForGroups(page + "", "0", WisdomStudyApp_.getInstance().preferenceUtils.getUser_Id(), groupId + "", BLChooseBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                recyclerView.stopLoad();
                if (demo != null) {
                    BLChooseBookBean bean = (BLChooseBookBean) demo;
                    if (bean.getCode() == 200) {
                        addAdapter(bean.getData());
                    }
                }
            }
        });
    }

    void getBooksForKeyword() {
        JHttp.bookshelfSearchBook(WisdomStudyApp_.getInstance().preferenceUtils.getUser_Id(), "0",
                page + "", search_et.getText().toString(), BLChooseBookBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T demo) {
                        recyclerView.stopLoad();
                        // Unlike the other two requests, the search shows the user both a null
                        // response and a non-200 message.
                        if (demo == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            BLChooseBookBean bean = (BLChooseBookBean) demo;
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                addAdapter(bean.getData());
                            }

                        }
                    }
                });
    }

    @OnActivityResult(100)
    void onActivityResult(int result, Intent data) {
        // Only result code 99 from the group screen changes the list; any other result leaves the
        // screen unchanged.
        if (result == 99) {
            group_id = data.getIntExtra("group_id", -1);
            bookNum.setText(data.getStringExtra("group_name"));
            // Both branches reset the list's pager and page to 1, so addAdapter replaces the rows
            // instead of appending.
            if (group_id == -1) {
                recyclerView.setPager(1);
                page = 1;
                recyclerView.startLoad();
                getMyAllBooks();
            } else {
                recyclerView.setPager(1);
                page = 1;
                recyclerView.startLoad();
                getBooksForGroup(group_id);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Both bars are made visible while any animation runs, so the leaving bar and the arriving
        // bar are both drawn during the swap; onAnimationEnd hides the one that left.
        search_ll.setVisibility(View.VISIBLE);
        option_ll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == animation_out_left) {
            option_ll.setVisibility(View.GONE);
        }
        if (animation == animation_in_right) {
            search_ll.setVisibility(View.VISIBLE);
        }
        if (animation == animation_out_right) {
            search_ll.setVisibility(View.GONE);
        }
        if (animation == animation_in_left) {
            option_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The Enter key starts a new search from page 1 and is consumed here; every other key goes
        // to the default dispatch.
        boolean ret = true;
        if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
            }
            recyclerView.setPager(1);
            page = 1;
            recyclerView.startLoad();
            getBooksForKeyword();
        }else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    public void itemClick(int postion) {
        // Copies the item's isChoose flag into mIdList: a picked book is added once, and an
        // unpicked one is removed if present; contains and remove compare with BookParentBean's
        // equals.
        if (adapter.getList().get(postion).isChoose()) {
            if (!mIdList.contains(adapter.getList().get(postion))) {
                mIdList.add(adapter.getList().get(postion));
            }
        } else {
            if (mIdList.contains(adapter.getList().get(postion))) {
                mIdList.remove(adapter.getList().get(postion));
            }
        }
    }
}
