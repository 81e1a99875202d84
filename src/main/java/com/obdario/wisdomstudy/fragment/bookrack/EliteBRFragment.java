/*
 * Shows a paged list of recommended entries under a header, lets the user filter the loaded
 * entries by username, and hides the soft keyboard when the hosting activity forwards a key event.
 * Each fetch asks BookRackHttp for the current page. A successful response goes through
 * addAdapter, which builds the adapter on the first page, replaces its data on a later page-1
 * reload, or appends on other pages. It then copies the adapter's full list into allList. Searches
 * filter allList into list and hand the result to the adapter, so allList must hold every loaded
 * entry before a search runs.
 */
package com.obdario.wisdomstudy.fragment.bookrack;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookRackChannelActivity;
import com.obdario.wisdomstudy.adapter.bookrack.EliteBRAdapter;
import com.obdario.wisdomstudy.bean.BookRack.ElitebrBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.listener.DispatchKeyEventListener;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 精英书架
 */
@EFragment(R.layout.fragment_elitebr)
public class EliteBRFragment extends BaseFragment implements MyRecycleView.OnLoadingClickLinstener,
        DispatchKeyEventListener, EliteBRAdapter.SearchListener {

    @ViewById(R.id.fragment_elitebr_rv)
    MyRecycleView recyclerView;

    /**
     * Null until the first successful page-1 response; onResume sets it back to null so that the
     * next page-1 response builds a fresh adapter and header.
     */
    private EliteBRAdapter adapter;
    /**
     * Page number sent with the next request, starting at 1; it is set by the list's load-more
     * callback and reset by onResume.
     */
    private int page = 1;
    /**
     * Most recent non-null response, kept even when its code is not 200; on page 1 it is also
     * passed to the adapter as header data.
     */
    private ElitebrBean elitebrBean;
    /**
     * Unfiltered copy of every entry the adapter holds, rebuilt after each response and used as
     * the source for searches.
     */
    private List<ElitebrBean.DataBean.RecommendBean> allList;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // allList has to exist before any response reaches addAdapter, which clears and refills
        // it.
        allList = new ArrayList<>();
        recyclerView.startLoad();
    }

    private void addAdapter(List<ElitebrBean.DataBean.RecommendBean> mLists) {
        // Three cases: a first page with no adapter builds everything, a page-1 reload swaps the
        // header data and rows, and any other page appends. A later page that arrives while
        // adapter is null is dropped.
        if (page == 1 && adapter == null) {
            adapter = new EliteBRAdapter(getActivity(), mLists, R.layout.adapter_fragment_elitebr, this);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapterGridAndListViewVertical(3);
            // Inflated with a null parent, so the header view gets no layout params from a parent
            // at inflation time.
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_fragment_elitebr, null);
            adapter.addHeadView(headView);
            adapter.setHeadBean(elitebrBean);
            recyclerView.setAdapter(adapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
        } else if (page == 1) {
            adapter.setHeadBean(elitebrBean);
            adapter.setList(mLists);
        } else if (adapter != null) {
            adapter.addListMore(mLists);
        }
        // Only reached with a null adapter when a page other than 1 arrived first, and then there
        // is nothing to copy.
        if (adapter == null) return;
        allList.clear();
        allList.addAll(adapter.getList());
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        page = pager;
        getElitebrData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming starts paging again from page 1 with a new adapter and fetches the first page.
        adapter = null;
        page = 1;
        recyclerView.setPager(1);
        getElitebrData();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Scratch list for search results; the adapter is handed this instance while a filter is
     * active, and each new fetch or search clears it first.
     */
    List<ElitebrBean.DataBean.RecommendBean> list = new ArrayList<>();

    void getElitebrData() {

        BookRackHttp.getElitebr(page + "", ElitebrBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The loading indicator stops even for a null or failed response, as long as the
                // view still exists.
                if (recyclerView != null) recyclerView.stopLoad();
                if (t == null) return;
                elitebrBean = (ElitebrBean) t;
                // Only code 200 updates the rows; any other code leaves the current rows as they
                // are.
                if (elitebrBean.getCode() == 200) {
                    list.clear();
                    addAdapter(elitebrBean.getData().getRecommend());
                }
            }
        });
    }

    @Override
    public void searchClick() {
        //模糊检索
        if (adapter == null) return;
        // An empty search restores all loaded entries. Otherwise an entry is kept when its
        // username contains the text, case-sensitively, so "li" keeps "alice" but not "Lina".
        if (adapter.getSearchString().length() == 0) {
            adapter.setList(allList);
        } else {
            list.clear();
            for (ElitebrBean.DataBean.RecommendBean recommendBean : allList) {
                if (recommendBean.getUsername().contains(adapter.getSearchString()))
                    list.add(recommendBean);
            }
            adapter.setList(list);

            // The keyboard is hidden only after a non-empty search.
            InputMethodManager im = (InputMethodManager) getActivity().getApplicationContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im.isActive()) {
                //隐藏软键盘
                im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers with the host so its key events reach dispatchKeyEvent; the cast requires the
        // host to be a BookRackChannelActivity.
        if (getActivity() != null) {
            ((BookRackChannelActivity) getActivity()).setDispatchKeyEventListener(this);
        }
    }

    @Override
    public void dispatchKeyEvent() {
        // Hides the keyboard first, even before any adapter exists, then re-applies the current
        // search text to allList in the same way as searchClick.
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            //隐藏软键盘
            im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        if (adapter == null) return;
        list.clear();
        for (ElitebrBean.DataBean.RecommendBean recommendBean : allList) {
            if (recommendBean.getUsername().contains(adapter.getSearchString()))
                list.add(recommendBean);
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();

    }
}
