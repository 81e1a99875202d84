/*
 * Shows a paged ranking list fetched with BookRackHttp.getHotBSBR. Pull-to-refresh reloads page 1,
 * and a scroll listener asks for the next page when the list comes to rest on its last row. The
 * scroll listener, onRefresh and the response callback share bsPage, loading and bsLists. The
 * adapter is handed bsLists itself, so new rows appear by changing that list in place and calling
 * notifyDataSetChanged. Tapping a row opens BookStoreBRActivity_ with that entry's owner id and
 * type.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BRRankListAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BRBean;
import com.obdario.wisdomstudy.bean.BookRack.BRRankListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_brranklist)
public class BRRankListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_brranklist_recyclerview)
    RecyclerView recyclerview;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.activity_brranklist_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    BRRankListAdapter adapter;
    /**
     * Adapter position of the last row on screen, refreshed on every scroll event and read when
     * scrolling stops.
     */
    private int lastVisibleItem;

    /**
     * Page number of the most recent request, starting at 1; refresh resets it, and a failed
     * next-page request rolls it back.
     */
    int bsPage = 1;

    /**
     * True while a page request is pending.
     */
    boolean loading;


    /**
     * The adapter holds this same list object through setList, so it must be cleared and appended
     * to, never reassigned.
     */
    List<BRBean> bsLists = new ArrayList<BRBean>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("书店热榜");
        setNormalNavigationForWhite();
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Declared final because the anonymous scroll listener below reads it to find the last
        // visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows loaded, scrolling stops with lastVisibleItem 19, so 19 + 1
                // == 20 and page 2 is requested. The !loading check keeps a pending request from
                // being followed by another one for a further page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !loading) {
                    bsPage += 1;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new BRRankListAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setList(bsLists);
        recyclerview.setAdapter(adapter);

        // Calling onRefresh directly does not show the spinner, so it is switched on here; the
        // response callback switches it off.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the response callback replace the list instead of appending
        // to it.
        bsPage = 1;
        getData();

    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked position is used directly as an index into bsLists for both extras.
        BookStoreBRActivity_.intent(this).extra("id", bsLists.get(position).getOwner_id()).extra("type",bsLists.get(position).getType()).start();
    }


    /**
     * 获取书店热榜
     */
    public void getData() {
        loading = true;
        // Copies the page number so the callback knows which page it is answering, even if a
        // refresh or scroll changes bsPage first.
        final int page = bsPage;
        BookRackHttp.getHotBSBR(String.valueOf(page), BRRankListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Cleared on every response, failures included, so a later scroll can request a
                // page again.
                loading = false;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    // Rolls back only if no other request has moved bsPage. Example: page 3 fails
                    // while bsPage is still 3, so bsPage becomes 2 and the next scroll asks for 3
                    // again. If a refresh has already reset bsPage to 1, it is left alone.
                    if (page > 1 && bsPage == page) {
                        bsPage = page - 1;
                    }
                } else {
                    BRRankListBean srl = (BRRankListBean) t;
                    if (srl.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(srl.getMsg());
                        if (page > 1 && bsPage == page) {
                            bsPage = page - 1;
                        }
                    } else {
                        // Page 1 replaces the list contents; later pages are appended after the
                        // rows already shown.
                        if (page == 1) {
                            bsLists.clear();
                        }
                        bsLists.addAll(srl.getData());
                        adapter.notifyDataSetChanged();

                        // The empty placeholder is shown only when a successful load leaves the
                        // list with no rows.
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
            }
        });
    }


}
