/*
 * Shows a paged, pull-to-refresh ranking of the most borrowed books, fetched 20 at a time for a
 * ranking type picked from a drop-down dialog at the top right. Pull-to-refresh and each dialog
 * choice set page to 1 and call LeaderTask, and scrolling to the end of a long enough list
 * advances page and calls it again. The fields page, type, loadGeneration and borrowData link
 * these paths: each page-1 request starts a new generation so answers to older requests are
 * dropped, and a failed later page is rolled back so the next scroll asks for it again. Tapping a
 * row opens that book's detail screen by id.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookracknew.BorrowRankAdapter;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.bean.bookracknew.BorrowRankBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_borrow_rank)
public class BorrowRankListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.borrow_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.borrow_recyclerview)
    RecyclerView borrowList;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.activity_borrow_rank_text)
    TextView showtext;

    /**
     * Next page to request: advanced by the scroll listener, reset to 1 by onRefresh and the
     * dialog choices, and stepped back by rollBackPage when a later page fails.
     */
    int page = 1;
    /**
     * Bumped on every page-1 request; a response whose captured value differs from the current one
     * belongs to a superseded load and is ignored.
     */
    int loadGeneration;
    /**
     * Holds every page loaded so far for the current type; the adapter is given this same list and
     * onItemClick indexes it by row position.
     */
    List<BookParentBean> borrowData = new ArrayList<BookParentBean>();

    /**
     * Built on the first showDialog call and then reused, so its listeners are set up only once.
     */
    Dialog dialog;


    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("借阅榜");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("累计");
        // setCompoundDrawables draws nothing without bounds, so the down-arrow icon gets bounds
        // equal to its own minimum size first.
        Drawable righticon = getResources().getDrawable(R.drawable.ic_leijixiala);
        righticon.setBounds(0, 0, righticon.getMinimumWidth(), righticon.getMinimumHeight());
        rightTextView.setCompoundDrawables(null, null, righticon, null);
        showtext.setText("书香说：\" " + "这里有累计被借阅最多的书籍 " + "\"");
        rightTextView.setCompoundDrawablePadding(6);
        initRefreshLayout();
    }

    @Override
    @Click(R.id.public_right_tv)
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.public_right_tv:
                showDialog();
                break;
        }
    }

    /**
     * Sets up the refresh circle, the list and its paging scroll listener, then starts the first
     * load by showing the spinner and calling onRefresh.
     */
    private void initRefreshLayout() {
        //设置圈的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        //设置圈出现位置
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Final so the anonymous scroll listener can ask it for the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        borrowList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops on the last row and at least 10 rows exist,
                // so a short first page never pages. Example: 20 rows with last visible position
                // 19 gives 19 + 1 == 20, so page goes from 1 to 2 and LeaderTask runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >= 10) {
                    page++;
                    LeaderTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll step so the idle check above compares against the
                // latest visible position.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        borrowList.setHasFixedSize(true);
        borrowList.setLayoutManager(layoutManager);
        borrowList.setItemAnimator(new DefaultItemAnimator());
        adapter = new BorrowRankAdapter(this);
        borrowList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Ranking type sent with each request: the dialog sets 1 for the 累计 list, 3 for 周榜 and 2 for
     * 月榜, and onDismiss picks the labels from it.
     */
    int type = 1;

    void LeaderTask() {
        // The swipe spinner is hidden as soon as the request is sent, not when it answers; only
        // mSVProgressHUD is dismissed in the callback.
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        // Only a page-1 request starts a new generation, so later pages of the same load keep the
        // number and their answers are still accepted.
        if (page == 1) {
            loadGeneration++;
        }
        // Page and generation are copied at send time because the fields can change before the
        // response arrives.
        final int reqPage = page;
        final int reqGeneration = loadGeneration;
        JHttp.getHomeHotBorrowBookList(String.valueOf(page), "20", String.valueOf(type), BorrowRankBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // Example: type 1 page 1 is in flight with generation 1 when the user picks the
                // week list; that request raises the generation to 2, so the late type 1 answer is
                // discarded instead of mixing into the new list.
                if (reqGeneration != loadGeneration) {
                    return;
                }
                if (t == null) {
                    rollBackPage(reqPage);
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BorrowRankBean bean = (BorrowRankBean) t;
                    if (bean.getCode() == 200) {
                        // Page 1 replaces the list, while any later page is appended to it.
                        if (reqPage == 1) {
                            borrowData.clear();
                        }
                        borrowData.addAll(bean.getData());
                        adapter.setList(borrowData);
                        adapter.notifyDataSetChanged();
                    } else {
                        rollBackPage(reqPage);
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }

                    // Runs for every current non-null response, including a non-200 code, so the empty
                    // view follows whatever the list holds afterwards.
                    if (adapter.getList().size() > 0) {
                        if (empty.getVisibility() == View.VISIBLE) {
                            empty.setVisibility(View.GONE);
                        }
                    } else {
                        if (empty.getVisibility() == View.GONE) {
                            empty.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
    }

    BorrowRankAdapter adapter;
    @Override
    public void onRefresh() {
        // Only the page is reset, so a pull-to-refresh reloads the type currently chosen.
        page = 1;
        LeaderTask();
    }

    int lastVisibleItem;

    /**
     * Undoes the scroll listener's increment only when the failed request was for a page above 1
     * and page has not moved since. Example: page 3 fails while page is still 3, so page becomes 2
     * and the next scroll requests 3 again; after a refresh has reset page to 1, nothing changes.
     */
    private void rollBackPage(int reqPage) {
        if (reqPage > 1 && page == reqPage) {
            page--;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes borrowData, the same list the adapter displays.
        BookDetailActivity_.intent(this).extra("book_id", borrowData.get(position).getId()).start();
    }

    /**
     * Swaps the right title to the up-arrow icon while the dialog is open; the dismiss listener
     * puts back the down arrow and the labels for the type now chosen.
     */
    void showDialog() {
        Drawable righticon = getResources().getDrawable(R.drawable.ic_leijishangla);
        righticon.setBounds(0, 0, righticon.getMinimumWidth(), righticon.getMinimumHeight() + 5);
        rightTextView.setCompoundDrawables(null, null, righticon, null);
        rightTextView.setCompoundDrawablePadding(6);

        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_readrank, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);

            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Anchors the wrap-content dialog to the top right, under the title button that opens
            // it.
            win.setGravity(Gravity.TOP | Gravity.RIGHT);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);


            view.findViewById(R.id.dialog_readrank_total).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option sets its type and page 1 and reloads; LeaderTask then bumps
                    // loadGeneration, so any answer still pending for the previous type is
                    // dropped.
                    type = 1;
                    page = 1;
                    swipeRefreshLayout.setRefreshing(true);
                    LeaderTask();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_readrank_week).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 3;
                    page = 1;
                    swipeRefreshLayout.setRefreshing(true);
                    LeaderTask();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_readrank_month).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 2;
                    page = 1;
                    swipeRefreshLayout.setRefreshing(true);
                    LeaderTask();
                    dialog.dismiss();
                }
            });
            // Runs on every dismissal, including a touch outside, so the labels always match type;
            // any value other than 1 or 3 shows the month texts.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Drawable righticon = getResources().getDrawable(R.drawable.ic_leijixiala);
                    righticon.setBounds(0, 0, righticon.getMinimumWidth(), righticon.getMinimumHeight());
                    rightTextView.setCompoundDrawables(null, null, righticon, null);
                    rightTextView.setCompoundDrawablePadding(6);
                    if (type == 1) {
                        rightTextView.setText("累计");
                        showtext.setText("书香说：\" " + "这里有累计被借阅最多的书籍 " + "\"");
                    } else if (type == 3) {
                        rightTextView.setText("周榜");
                        showtext.setText("书香说：\" " + "这里有本周被借阅最多的书籍 " + "\"");
                    } else {
                        rightTextView.setText("月榜");
                        showtext.setText("书香说：\" " + "这里有本月被借阅最多的书籍 " + "\"");
                    }
                }
            });
        }
        dialog.show();
    }
}
