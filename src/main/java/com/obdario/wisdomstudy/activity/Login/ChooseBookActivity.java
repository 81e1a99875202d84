/*
 * Lets a new user pick favourite books from batches of recommended books shown in a three-column
 * grid. Each fetch replaces the grid contents, while mIdList keeps the chosen beans across
 * fetches. A book chosen in one batch is therefore marked again when its id reappears in a later
 * batch. Tapping next joins the chosen ids with commas and posts them; on success a preference
 * flag is set, the next step opens and this screen finishes. Back must be pressed twice within two
 * seconds to close the app.
 */
package com.obdario.wisdomstudy.activity.Login;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.ChooseBookAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookShelfRecommendBookBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 新手喜欢的图书
 */
@EActivity(R.layout.activity_choosebook)
public class ChooseBookActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener, BaseRecyclerViewAdapter.OnItemClickListener {
    @ViewById(R.id.activity_choosebook_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_choosebook_next)
    TextView next;

    private ChooseBookAdapter adapter;
    private int page = 1;
    /**
     * Backing list handed to the adapter through setList. calculateData refills it in place, so
     * the adapter sees each new batch.
     */
    private List<BookParentBean> mLists = new ArrayList<>();
    /**
     * Chosen books, possibly from several batches. No two entries share an id, because onItemClick
     * adds a bean only when none held has the same id.
     */
    private List<BookParentBean> mIdList = new ArrayList<>();
    /**
     * Time of the last back press. It starts at 0, so the first press always shows the hint.
     */
    private long mkeyTime;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        adapter = new ChooseBookAdapter(this);
        adapter.setList(mLists);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getBookShelfRecommendBook();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }


    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        // Stores the requested page, then reloads the recommendation batch.
        page = pager;
        getBookShelfRecommendBook();
    }


    void getBookShelfRecommendBook() {
        BookRackHttp.getBookShelfRecommendBook(BookShelfRecommendBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result is ignored, a non-200 code shows the server message, and otherwise
                // the batch replaces the grid.
                if (t != null) {
                    BookShelfRecommendBookBean bean = (BookShelfRecommendBookBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    } else {
                        calculateData(bean.getData());
                    }
                }
            }
        });
    }

    void addRecommendBook(String book_id) {
        BookRackHttp.addRecommendBook(book_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showInfoWithStatus("网络连接失败");
                } else {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    } else {
                        // The flag is set only after the server accepts the ids.
                        WisdomStudyApp.getInstance().preferenceUtils.setIsAddRecommendBooksFor2(true);
                        ChooseBookNextActivity_.intent(ChooseBookActivity.this).start();
                        // Finishing drops this screen from the back stack, so leaving the next
                        // step does not come back here.
                        ChooseBookActivity.this.finish();
                    }
                }
            }
        });
    }


    @Click(R.id.activity_choosebook_huan_tv)
    void huanAction() {
        getBookShelfRecommendBook();
    }

    @Click(R.id.activity_choosebook_next)
    void nextAction() {
        // At least one book must be chosen before anything is sent.
        if (mIdList.size() < 1) {
            mSVProgressHUD.showInfoWithStatus("请选择你喜欢的书");
        } else {
            StringBuffer buffer = new StringBuffer();
            // A comma follows every id but the last: chosen ids 12, 7 and 30 give "12,7,30", and a
            // single id 12 gives "12".
            for (int i = 0; i < mIdList.size(); i++) {
                if (i < mIdList.size() - 1) {
                    buffer.append(mIdList.get(i).getId()).append(",");
                } else {
                    buffer.append(mIdList.get(i).getId());
                }
            }
            addRecommendBook(buffer.toString());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The flag is toggled first, and mIdList is then updated from the new state.
        adapter.getList().get(position).setChoose(!adapter.getList().get(position).isChoose());
        adapter.notifyItemChanged(position);

        if (adapter.getList().get(position).isChoose()) {
            int mPosition = -1;
            // Any held bean with the same id means the book is already recorded, so it is not
            // added twice.
            for (int i = 0; i < mIdList.size(); i++) {
                if (mIdList.get(i).getId() == adapter.getList().get(position).getId()) {
                    mPosition = position;
                }
            }
            if (mPosition == -1) {
                mIdList.add(adapter.getList().get(position));
            }
        } else {
            int mPosition = -1;
            // Finds the index of the held bean with this id and removes it, so deselecting matches
            // by id rather than by object.
            for (int i = 0; i < mIdList.size(); i++) {
                if (mIdList.get(i).getId() == adapter.getList().get(position).getId()) {
                    mPosition = i;
                }
            }
            if (mPosition != -1) {
                mIdList.remove(mPosition);
            }
        }


        // next has the solid blue background only while at least one book is chosen.
        if (mIdList.size() >= 1) {
            next.setBackgroundResource(R.drawable.bg_conners_bluesolid);
        } else {
            next.setBackgroundResource(R.drawable.shape_activity_choosebook_next);
        }
    }

    void calculateData(List<BookParentBean> lists) {
        // Books in the fresh batch whose id matches a held bean are marked as chosen. For example,
        // id 7 chosen in an earlier batch shows as chosen when it appears again.
        if (mIdList.size() != 0) {
            for (int i = 0; i < lists.size(); i++) {
                int id = lists.get(i).getId();
                for (int j = 0; j < mIdList.size(); j++) {
                    if (id == mIdList.get(j).getId()) {
                        lists.get(i).setChoose(true);

                    }
                }
            }
        }
        mLists.clear();
        mLists.addAll(lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last one only records the time and shows the
            // hint; a second press within 2000 ms calls finishAll.
            if ((System.currentTimeMillis() - mkeyTime) > 2000) {
                mkeyTime = System.currentTimeMillis();
                mSVProgressHUD.showInfoWithStatus("再按一次退出程序");

            } else {
                finishAll();

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
