/*
 * Lists the user's coupons for one status with pull-to-refresh and load-more paging, and acts on
 * taps on status-2 coupons. setStatus sets the status sent with every request, so it must be
 * called before the views are bound and the first load runs. initRefreshLayout attaches the
 * adapter and calls onRefresh; onRefresh and the scroll listener share page, and the getData
 * callback replaces lists on page 1 and appends otherwise. A tapped status-2 coupon either opens
 * its detail screen or shows a reusable dialog with its start time.
 */
package com.obdario.wisdomstudy.fragment.wallet;

import android.app.Dialog;
import android.graphics.Color;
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

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.orderform.DCDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.orderform.ChooseDCAdapter;
import com.obdario.wisdomstudy.bean.orderform.CouponBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my_coupon)
public class CouponFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.coupon_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.coupon_recyclerview)
    RecyclerView recyclerView;

    /**
     * Title of knowDialog, found once when the dialog is first built; its text is set again on
     * every showKnowDialog call.
     */
    TextView titleDialog;
    /**
     * Created on the first showKnowDialog call and reused after that.
     */
    Dialog knowDialog;
    ChooseDCAdapter adapter;
    private int page = 1;
    /**
     * Set in onScrolled from the layout manager; the idle check compares it with the adapter's
     * count.
     */
    private int lastVisibleItem;
    /**
     * Stays 0 until setStatus is called; it is sent as a string in each request.
     */
    private int status;
    List<CouponBean.DataBean> lists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: 10 coupons, last visible index 9, scrolling stops, so page becomes 2
                // and the next page is fetched.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    page++;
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
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ChooseDCAdapter(getActivity(), 1, "");
        adapter.setList(lists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    private void getData() {
        // Sends the page, a page size of 10, the status and one more fixed argument.
        BookRackHttp.getCoupon(String.valueOf(page), "10",String.valueOf(status), "1",
                CouponBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The spinner is stopped on every result, including null ones.
                if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CouponBean bean = (CouponBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {

                        // Page 1 replaces the rows, so a pull to refresh does not list the same
                        // coupons twice.
                        if(page == 1){
                            lists.clear();
                        }
                        lists.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after both success and error codes, so the empty view matches the rows
                    // now held; a null result skips it.
                    if(adapter.getList().size() > 0){
                        if(empty.getVisibility()==View.VISIBLE){
                            empty.setVisibility(View.GONE);
                        }
                    }else {
                        if(empty.getVisibility()==View.GONE){
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps on coupons with any status other than 2 do nothing.
        if(lists.get(position).getStatus() == 2){
            CouponBean.DataBean bean = adapter.getList().get(position);
            // When compareTimeWithNow returns true for begin_time, the dialog shows that time
            // instead of opening the detail screen.
            if(TimeUtils.compareTimeWithNow(bean.getBegin_time())){
                showKnowDialog(bean.getBegin_time());
            }else {
                // The detail screen receives the whole coupon bean and a type of 1.
                DCDetailActivity_.intent(this)
                        .extra("dataBean", lists.get(position))
                        .extra("type",1)
                        .start();
            }

        }
    }

    public void setStatus(int status){
        this.status = status;

    }

    public void showKnowDialog(String time) {
        // The dialog is built once, centered and sized to its content; later calls only change the
        // text and show it again.
        if(knowDialog==null){
            knowDialog = new Dialog(getActivity(), R.style.dialognew);// 创建自定义样式dialog
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_base_know, null);
            knowDialog.setCanceledOnTouchOutside(true);
            // 将布局设置给Dialog
            knowDialog.setContentView(view);
            titleDialog = (TextView) view.findViewById(R.id.dialog_base_know_title);
            // The confirm button only dismisses the dialog; touching outside it also closes it.
            view.findViewById(R.id.dialog_base_know_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    knowDialog.dismiss();

                }
            });
            // 获得dialog的window窗口
            Window win = knowDialog.getWindow();
            // 获得窗口属性
            WindowManager.LayoutParams lp = win.getAttributes();
            // 设置dialog在屏幕中间
            win.setGravity(Gravity.CENTER);
            // 设置窗口宽高为包裹内容
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 将属性设置给窗口
            win.setAttributes(lp);
        }

        //设置文本
        if(titleDialog != null) {
            // The null check skips the text when the title view was not found in the inflated
            // layout; the begin time goes through DateUtil.DateTZ2Normal before it is put into the
            // message.
            titleDialog.setText("该优惠券在"+ DateUtil.DateTZ2Normal(time) +"起可以使用");
        }
        knowDialog.show();
    }

}
