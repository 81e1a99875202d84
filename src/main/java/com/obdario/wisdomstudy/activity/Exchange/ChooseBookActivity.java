/*
 * Lists the user's bookshelf page by page in a MyRecycleView and returns the tapped book, or
 * forwards a book chosen in the book search opened from here.
 */
package com.obdario.wisdomstudy.activity.Exchange;

import android.content.Intent;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.Exchange.MyBookRackAdapter;
import com.obdario.wisdomstudy.bean.booklist.BLChooseBookBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * desc：选择书籍. Picks one book from the user's bookshelf, or through the book search, and hands
 * it back as the extras "id", "img", "title" and "author" under the result code RESULT_CANCELED
 * (0), as the book search does.
 */
@EActivity(R.layout.activity_choose_mybook)
public class ChooseBookActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener,
        MyBookRackAdapter.OnItemClick {

    @ViewById(R.id.activity_choose_mybook_rv)
    MyRecycleView recyclerView;

    private MyBookRackAdapter adapter;

    /**
     * Page last requested; MyRecycleView supplies later page numbers through
     * setOnRecyclerViewClick.
     */
    private int page = 1;

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("选择书籍");
        setNormalNavigationForWhite();
        adapter = new MyBookRackAdapter(this, new ArrayList<BookParentBean>(), R.layout.item_choose_book, this);
        recyclerView.setNeedLoadingMore(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadingClick(this);
        // startLoad shows the loading state, and every response, success or failure, ends it
        // through stopLoad before anything else.
        recyclerView.startLoad();
        getMyAllBooks();
    }

    void getMyAllBooks() {
        BookRackHttp.getMyAllBooks(page + "", BLChooseBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                recyclerView.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BLChooseBookBean bean = (BLChooseBookBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else if (bean.getData() != null) {
                        // Page 1 replaces the shelf, and later pages are appended to it.
                        if (page == 1) {
                            adapter.setList(bean.getData());
                        } else {
                            adapter.addListMore(bean.getData());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        page = pager;
        getMyAllBooks();
    }

    @Override
    public void itemClick(BookParentBean book) {
        Intent intent = new Intent();
        intent.putExtra("id", String.valueOf(book.getId()));
        intent.putExtra("img", book.getImg());
        intent.putExtra("title", book.getTitle());
        // Only the first author is passed, and a book without authors gets no "author" extra.
        if (book.getAuthor() != null && book.getAuthor().size() > 0)
            intent.putExtra("author", book.getAuthor().get(0));
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Click(R.id.activity_choose_mybook_search)
    @Override
    public void doSomethingOnClick(View view) {
        // Request code 1 ties the search's answer to onSearchResult below.
        SearchAllBookActivity_.intent(this).extra("from", "choosebook").startForResult(1);
    }

    /**
     * A book picked in the search is handed on as it came.
     */
    @OnActivityResult(1)
    void onSearchResult(int resultCode, Intent data) {
        // A null intent, as when the search is left without a pick, keeps this screen open for
        // another choice.
        if (data != null) {
            setResult(resultCode, data);
            finish();
        }
    }
}
