/*
 * Lists health reports in a paged list, filtered by a three-button radio group whose choice also
 * slides an indicator bar. The checked tab's index, kept in int_current_index, is sent as the
 * category in each request together with the page number and a page size of 10. Switching tabs,
 * refresh and load-more all set page and call getHealthReportList, whose callback replaces mList
 * on page 1 and appends otherwise, then refreshes the adapter. Tapping a row opens a report screen
 * picked by its type, and the empty view's button opens the sign-up screen.
 */
package com.obdario.wisdomstudy.activity.health;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.health.HealthFileAdapter;
import com.obdario.wisdomstudy.bean.health.HealthReportListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_health_files_new)
public class HealthFilesNewActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener, SimplifyRecycleview.OnClickBTEmptyTextListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.health_files_new_srv)
    SimplifyRecycleview recycleview;

    @ViewById(R.id.health_radio_group)
    RadioGroup radioGroup;

    @ViewById(R.id.bean_img_index)
    ImageView imageView;

    @ViewById(R.id.rb_all)
    RadioButton rb_all;
    @ViewById(R.id.rb_body)
    RadioButton rb_body;
    @ViewById(R.id.rb_eye)
    RadioButton rb_eye;

    private int width;

    private int int_img_offset = 0;
    private int int_current_index = 0;

    HealthFileAdapter adapter;

    /**
     * Rows shown by the adapter; filled only in the request callback and cleared on page 1 and in
     * onDestroy.
     */
    List<HealthReportListBean.DataBean> mList = new ArrayList<>();

    /**
     * 1-based page number; the callback reads it when the response arrives to decide between
     * replacing and appending.
     */
    int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("健康档案");
        setNormalNavigationForBlue();
        // Records an analytics event for opening this screen.
        ZhugeSDK.getInstance().track(getApplicationContext(), "（健康档案）进我的档案");

        width = DensityUtil.getScreenWidth(this);
        // One tab's width, e.g. 1080 / 3 = 360, used as the bar's step per tab.
        int_img_offset = width / 3;

        Matrix matrix = new Matrix();
        // A zero shift, so the bar starts under the first tab.
        matrix.postTranslate(0, 0);
        imageView.setImageMatrix(matrix);

        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout(){
        // The adapter is handed mList; each later change to mList in the callback is followed by
        // notifyDataSetChanged.
        adapter = new HealthFileAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setList(mList);
        recycleview.setOnLoadMoreListener(this);
        recycleview.setAdapter(adapter);
        // When the list is empty this text shows with a button whose clicks reach
        // onClickBTEmptyText.
        recycleview.setEmptyText("暂无检测记录");
        recycleview.showBTEmptyText();
        recycleview.setBTEmptyText("报名检测");
        recycleview.setOnClickBTEmptyTextListener(this);
        getHealthReportList();
    }

    @Override
    public void onRefresh(int page) {
        this.page=page;
        getHealthReportList();
    }


    @Override
    public void onLoadMore(int page) {
        this.page=page;
        getHealthReportList();
    }

    void getHealthReportList(){
        // Category, page and page size are sent as strings, e.g. tab 2 on page 3 sends "2", "3",
        // "10".
        BookRackHttp.getHealthReportList(String.valueOf(int_current_index), String.valueOf(page),"10", HealthReportListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T bean) {
                // Loading stops on every callback; a null bean then leaves the rows as they were.
                recycleview.stopLoad();
                if(bean!=null){
                    HealthReportListBean healthReportListBean=(HealthReportListBean) bean;
                    if(healthReportListBean.getCode()==200){
                        // Page 1 means a fresh result, so old rows, possibly from another tab, are
                        // dropped before the new ones are added.
                        if(page==1){
                            mList.clear();
                        }
                        if(healthReportListBean.getData()!=null){
                            mList.addAll(healthReportListBean.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // Checked after the merge, so the empty view appears only when the whole
                        // list has no rows.
                        if(mList.size()==0){
                            //没有数据时显示空视图
                            recycleview.showEmptyView();
                        }
                    }else{
                        // Any code other than 200 keeps the current rows and shows the server's
                        // message.
                        mSVProgressHUD.showInfoWithStatus(healthReportListBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Type 1 opens HealthReportActivity_ and type 2 HealthEyeReportActivity_, each given the
        // row's report id as "reportId"; any other type does nothing.
        if(mList.get(position).getType()==1){//1是体检报告
            HealthReportActivity_.intent(this)
                    .extra("reportId",mList.get(position).getReport_id())
                    .start();
        }else if(mList.get(position).getType()==2){//2是视力检测
            HealthEyeReportActivity_.intent(this)
                    .extra("reportId",mList.get(position).getReport_id())
                    .start();
        }


    }

    @Override
    public void onClickBTEmptyText() {
        //报名体检
        HealthApplyActivity_.intent(this)
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mList!=null){
            mList.clear();
        }
    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            int int_indexId = 0;
            switch (checkedId) {
                case R.id.rb_all:
                    int_indexId = 0;
                    break;
                case R.id.rb_body:
                    int_indexId = 1;
                    break;
                case R.id.rb_eye:
                    int_indexId = 2;
                    break;
            }

            // Moving from tab 0 to tab 2 on a 1080-pixel screen slides the bar from 0 to 720.
            Animation animation = new TranslateAnimation(
                    int_img_offset * int_current_index,
                    int_img_offset * int_indexId, 0, 0);

            // Set before the request below, so getHealthReportList sends the new tab as its
            // category.
            int_current_index = int_indexId;

            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
            // Both this field and the list view's own counter go back to 1, so the response
            // replaces the rows and later load-more pages count on from 1.
            page = 1;
            recycleview.setPage(1);
            getHealthReportList();
        }
    }
}
