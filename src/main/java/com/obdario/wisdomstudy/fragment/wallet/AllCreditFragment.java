/*
 * Shows credit records as a month-grouped list with pull-to-refresh. initRefreshLayout attaches
 * the adapter to mList and calls onRefresh, which sets page to 1 and calls getData; stopping at
 * the end of the list raises page and calls getData again. The callback clears mList for page 1,
 * then walks the returned records and inserts a header row whenever the month changes, so the
 * adapter draws two row types from one list. The empty view is shown whenever the finished list
 * holds no rows.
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

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.wallet.CreditAdapter;
import com.obdario.wisdomstudy.bean.wallet.CreditBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_credit)
public class AllCreditFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @ViewById(R.id.fragment_credit_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.fragment_credit_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty_ll;
    @ViewById(R.id.public_data_empty_img)
    ImageView empty_img;

    CreditAdapter adapter;
    int page = 1;
    /**
     * Compared with the adapter's item count in the idle check; that count includes header rows.
     */
    int lastVisibleItem;
    /**
     * Holds header and record rows together in display order; the adapter reads it after setList.
     */
    List<CreditBean.DataBean.ResultBean> mList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
        // The shared empty layout gets this fragment's own image once the views are bound.
        empty_img.setImageResource(R.drawable.pic_fumianxinyong);
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A fetch fires when scrolling stops and lastVisibleItem + 1 equals the item
                // count, e.g. 7 + 1 with 8 rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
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
        adapter.setList(mList);
        recyclerView.setAdapter(adapter);
        // The first load runs only after the adapter is attached to mList.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    void getData() {
        BookRackHttp.getCreditRecord( "1", CreditBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Called on every result; skipped once the view has been destroyed.
                if (swipeRefreshLayout == null) {
                    return;
                }
                // Stopped on any result, including null ones and error codes.
                swipeRefreshLayout.setRefreshing(false);
                if (t == null) {
                    // For a null result only an error message appears; the list and the empty view
                    // are left as they were.
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CreditBean bean = (CreditBean) t;
                    if (bean.getCode() != 200) {
                        // A non-200 code shows the empty view only when no rows are listed.
                        if (mList.isEmpty()) {
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        if (page == 1) {
                            mList.clear();
                        }
                        // Insert a month header item whenever the month changes
                        for(CreditBean.DataBean.ResultBean  resultBean : bean.getData().getResult()){
                            // Header rows carry only back_t.
                            // Each record's month is compared with the last row, so Mar, Mar, Apr
                            // becomes [head Mar, Mar, Mar, head Apr, Apr]. An appended page that
                            // continues the same month gets no new header.
                            if(mList.size()>=1){
                                // The last row may be a header, which carries its record's back_t,
                                // so the comparison still yields that month; months are compared
                                // as the strings DateUtil.getMonth returns.
                                if(DateUtil.getMonth(mList.get(mList.size()-1).getBack_t()).equals(DateUtil.getMonth(resultBean.getBack_t()))){
                                    resultBean.setType(CreditAdapter.TYPE_ITEM);
                                    mList.add(resultBean);
                                }else {
                                    // The header is a new bean holding only the type and the
                                    // record's back_t, so the adapter has a date to label the
                                    // month with.
                                    CreditBean.DataBean.ResultBean headResultBean = new CreditBean.DataBean.ResultBean();
                                    headResultBean.setType(CreditAdapter.TYPE_HEAD);
                                    headResultBean.setBack_t(resultBean.getBack_t());
                                    mList.add(headResultBean);
                                    resultBean.setType(CreditAdapter.TYPE_ITEM);
                                    mList.add(resultBean);
                                }
                            }else{
                                // An empty list, as for the first record of page 1, always starts
                                // with a header.
                                CreditBean.DataBean.ResultBean headResultBean = new CreditBean.DataBean.ResultBean();
                                headResultBean.setType(CreditAdapter.TYPE_HEAD);
                                headResultBean.setBack_t(resultBean.getBack_t());
                                mList.add(headResultBean);
                                resultBean.setType(CreditAdapter.TYPE_ITEM);
                                mList.add(resultBean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Checked after the rows are built, so a page-1 response with no records
                        // shows the empty view.
                        if(mList.size() > 0){
                            empty_ll.setVisibility(View.GONE);
                        }else {
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
}
