/*
 * Lists credit records under group header rows, with pull-to-refresh and a scroll-to-bottom
 * reload. The server results are flattened into one list, mList, that mixes
 * CreditAdapter.TYPE_HEAD rows and TYPE_ITEM rows. A head row is inserted wherever getBack_t
 * differs from the last row already in the list. The adapter receives mList once during setup and
 * is afterwards only told to redraw, so every change happens in place on that list. onRefresh and
 * the scroll listener both lead to getData, and its callback updates the list and the empty view.
 */
package com.obdario.wisdomstudy.fragment.wallet;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.wallet.CreditAdapter;
import com.obdario.wisdomstudy.bean.wallet.CreditBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_credit)
public class NegativeCreditFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.fragment_credit_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.fragment_credit_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.public_data_empty_img)
    ImageView empty_img;
    @ViewById(R.id.public_data_empty_info)
    TextView empty_info;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty_ll;
    CreditAdapter adapter;
    int lastVisibleItem;
    int page = 1;
    /**
     * Holds head and item rows together, so its size can exceed the number of records the server
     * returned.
     */
    List<CreditBean.DataBean.ResultBean> mList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // This screen sets its own empty-state image and text before the first load.
        empty_img.setImageResource(R.drawable.pic_fumianxinyong);
        empty_info.setText("无负面记录，继续保持哦");
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // No minimum row count is required here. The check compares lastVisibleItem + 1
                // with the adapter's item count, which includes head rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    page++;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CreditAdapter(getActivity());
        // The adapter keeps this reference. getData mutates mList in place and only calls
        // notifyDataSetChanged, so replacing mList with a new list would leave the adapter showing
        // stale rows.
        adapter.setList(mList);
        recyclerView.setAdapter(adapter);
        // Starts the first load without turning on the spinner first.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    void getData() {
        // The request carries "2" and the result class. page is read only in the callback, where
        // it decides whether mList is cleared.
        BookRackHttp.getCreditRecord("2", CreditBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Turns the spinner off for every response, including null and failed ones, before
                // any other check.
                swipeRefreshLayout.setRefreshing(false);
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                CreditBean bean = (CreditBean) t;
                if (bean.getCode() == 200) {
                    // Page 1 replaces all rows, including head rows from the previous load.
                    if (page == 1) {
                        mList.clear();
                    }
                    // Insert a header item whenever the date group changes
                    for (CreditBean.DataBean.ResultBean resultBean : bean.getData().getResult()) {
                        // Example: keys A, A, B arriving into an empty list give [head A, A1, A2,
                        // head B, B1]. Because the comparison reads the last row of mList, a later
                        // page that starts with B appends B2 without a second head B.
                        if (mList.size() >= 1) {
                            if (mList.get(mList.size() - 1).getBack_t().equals(resultBean.getBack_t())) {
                                resultBean.setType(CreditAdapter.TYPE_ITEM);
                                mList.add(resultBean);
                            } else {
                                // A head row is a new bean that carries only its type and the
                                // group key; its other fields stay unset.
                                CreditBean.DataBean.ResultBean headResultBean = new CreditBean.DataBean.ResultBean();
                                headResultBean.setType(CreditAdapter.TYPE_HEAD);
                                headResultBean.setBack_t(resultBean.getBack_t());
                                mList.add(headResultBean);
                                resultBean.setType(CreditAdapter.TYPE_ITEM);
                                mList.add(resultBean);
                            }
                        } else {
                            // An empty list always starts with a head row, so the first record
                            // never appears without its group header.
                            CreditBean.DataBean.ResultBean headResultBean = new CreditBean.DataBean.ResultBean();
                            headResultBean.setType(CreditAdapter.TYPE_HEAD);
                            headResultBean.setBack_t(resultBean.getBack_t());
                            mList.add(headResultBean);
                            resultBean.setType(CreditAdapter.TYPE_ITEM);
                            mList.add(resultBean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Head rows count toward this size, so any record received makes the empty
                    // view disappear.
                    if (mList.size() > 0) {
                        empty_ll.setVisibility(View.GONE);
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-200 code shows the empty view even if rows from earlier pages are
                    // still in the list, and then shows the server's message.
                    empty_ll.setVisibility(View.VISIBLE);
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                }
            }
        });
    }
}
