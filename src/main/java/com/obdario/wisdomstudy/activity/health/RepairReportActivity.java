/*
 * Builds a repair report screen with three parts: a vertical list of organs, a three-column grid
 * of recommended books with a load-more link, and a hand-laid bar chart of past power levels.
 * getReportDetail fills the organ, book and trend lists from one response, then initAllViews turns
 * each trend entry into a bar plus a date label inside chart_rl. The book grid's list rmList is
 * shared by that first load and by getMoreRecommendBook, which appends pages of six and advances
 * page. Bar ids come from generateViewId so each label can be placed below its own bar.
 */
package com.obdario.wisdomstudy.activity.health;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.health.RepairPartAdapter;
import com.obdario.wisdomstudy.adapter.health.RepairReportBookAdapter;
import com.obdario.wisdomstudy.bean.health.HealthBookBean;
import com.obdario.wisdomstudy.bean.health.HealthRepairDetailBean;
import com.obdario.wisdomstudy.bean.health.MoreRecommendBookBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.HistogramView;
import com.obdario.wisdomstudy.utils.NumberFormat;
import com.obdario.wisdomstudy.utils.ScreenUtils;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_repair_report)
public class RepairReportActivity extends BaseActivity{
    @ViewById(R.id.repair_recyclerview)
    RecyclerView organ_rv;
    RepairPartAdapter organAdapter;

    List<HealthRepairDetailBean.DataBean.OrganBean> orList = new ArrayList<>();
    @ViewById(R.id.book_recyclerview)
    RecyclerView book_rv;
    RepairReportBookAdapter recommendAdapter;

    List<HealthBookBean> rmList = new ArrayList<>();

    @Extra("reportId")
    String reprot_id;
    @ViewById(R.id.activity_repair_report_more)
    TextView more;
    /**
     * Next page to request for more books; starts at 1 and advances only after a successful load.
     */
    int page = 1;
    @Extra("mobile")
    String mobile;
    @ViewById(R.id.time_repair_report)
    TextView time;
    List<HealthRepairDetailBean.DataBean.TrendBean> levelListBeen = new ArrayList<>();
    @ViewById(R.id.content_repair_report)
    TextView content;
    @ViewById(R.id.chart_rl)
    RelativeLayout chart_rl;

    @ViewById(R.id.num_healthreport)
    TextView num_healthreport;
    /**
     * Counter behind generateViewId; static, so ids keep rising across every instance of this
     * screen in the process.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("修复报告");
        setNormalNavigationForBlue();
        FullyLinearLayoutManager layoutManager = new
                FullyLinearLayoutManager(this);
        organ_rv.setLayoutManager(layoutManager);
        organAdapter = new RepairPartAdapter(this);
        organAdapter.setList(orList);
        organ_rv.setAdapter(organAdapter);
        recommendAdapter = new RepairReportBookAdapter(this);
        recommendAdapter.setReprot_id(reprot_id);
        recommendAdapter.setList(rmList);
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(this, 3);
        book_rv.setLayoutManager(recommendLayoutManager);
        book_rv.setAdapter(recommendAdapter);
        getReportDetail();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.activity_repair_report_more)
    void moreAction() {
        getMoreRecommendBook();
    }

    void getMoreRecommendBook() {
        // Requests page number `page` with a page size of "6"; the second argument is sent as an
        // empty string.
        BookRackHttp.getMoreRecommendBook(reprot_id, "", String.valueOf(page), "6",
                MoreRecommendBookBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T result) {
                        if (result == null) {
                        } else {
                            MoreRecommendBookBean bean = (MoreRecommendBookBean) result;
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                // Appends instead of replacing, so each page adds to the books
                                // already shown by the detail load.
                                rmList.addAll(bean.getData());
                                recommendAdapter.setList(rmList);
                                recommendAdapter.notifyDataSetChanged();
                                page++;
                                // A page with fewer than six items is taken as the last, so the
                                // link is hidden; a full page of exactly six keeps it visible.
                                if (bean.getData().size() < 6) {
                                    more.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    void getReportDetail() {
        SelfUseHttp.getHealthRepairDetail(mobile, reprot_id, HealthRepairDetailBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T result) {
                        // Only a null result shows a failure message; a non-200 code leaves the
                        // screen empty and silent.
                        if (result == null) {
                            mSVProgressHUD.showInfoWithStatus("获取修复报告失败");
                        } else {
                            HealthRepairDetailBean bean = (HealthRepairDetailBean) result;
                            if (bean.getCode() == 200) {
                                time.setText("修复时间：" + DateUtil.DateTZ2NormalForM(bean.getData().getRepair_time()));
                                orList.addAll(bean.getData().getOrgan());
                                organAdapter.notifyDataSetChanged();
                                rmList.addAll(bean.getData().getRecommend_book());
                                recommendAdapter.notifyDataSetChanged();
                                // Fewer than six books from the first load means no further page
                                // is expected, so the link is hidden from the start.
                                if (rmList.size() < 6)
                                    more.setVisibility(View.GONE);
                                levelListBeen.addAll(bean.getData().getTrend());
                                // The heading count is the number of trend entries, e.g. 5 entries
                                // gives a heading about the last 5 times.
                                num_healthreport.setText("近" + NumberFormat.foematInteger(levelListBeen.size()) + "次的历史趋势");
                                // Runs only after levelListBeen is filled; initAllViews adds new
                                // views on every call and removes none.
                                initAllViews();
                            }
                        }
                    }
                });
    }

    /**
     * Places bars and labels by absolute left margins. Seven columns with six 20 px gaps exactly
     * fill allWidth, since 7 × ((allWidth − 120) / 7) + 6 × 20 = allWidth. Example: a 1080 px
     * screen where dpToPx(20) is 60 gives allWidth 1020 and columnWidth (1020 − 120) / 7 ≈ 128.57.
     * Bar 2 then starts at (int)(2 × 128.57 + 2 × 20) = 297. An eighth entry starts past allWidth.
     */
    void initAllViews() {
        float allWidth = DensityUtil.getScreenWidth(this) - ScreenUtils.dpToPx(this, 20);
        float spaceWidth = 20f;
        float columnWidth = (allWidth - 120f) / 7;
        for (int i = 0; i < levelListBeen.size(); i++) {
            HistogramView histogramView = new HistogramView(this);
            histogramView.setmColor(Color.parseColor("#40E4FC"));
            histogramView.setTextColor(Color.parseColor("#00B5FF"));
            histogramView.setShowPer(true);
            histogramView.setTextSize(40);
            // Each bar shows its global_power against a maximum of 100.
            histogramView.setData(levelListBeen.get(i).getGlobal_power(), 100);
            RelativeLayout.LayoutParams histogramlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            histogramlayoutParams.topMargin = ScreenUtils.dpToPx(this, 10);
            histogramlayoutParams.leftMargin = (int) ((i) * columnWidth + (i) * spaceWidth);
            histogramlayoutParams.width = (int) columnWidth;
            histogramlayoutParams.height = ScreenUtils.dpToPx(this, 150);
            // A fresh id is needed so the label's BELOW rule can refer to this bar.
            histogramView.setId(generateViewId());
            chart_rl.addView(histogramView, histogramlayoutParams);

            TextView xName = new TextView(this);
            RelativeLayout.LayoutParams namelayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sets the label's vertical position under its bar; its horizontal position still
            // comes from leftMargin.
            namelayoutParams.addRule(RelativeLayout.BELOW, histogramView.getId());
            namelayoutParams.topMargin = ScreenUtils.dpToPx(this, 5);
            namelayoutParams.width = (int) columnWidth;
            namelayoutParams.bottomMargin = 10;
            // (columnWidth − columnWidth) / 2 is always 0, so each label starts 10 px left of its
            // bar, e.g. 287 instead of 297 for bar 2.
            namelayoutParams.leftMargin = (int) ((i) * columnWidth + (i) * spaceWidth - (columnWidth - columnWidth)/2 - 10);
            // An entry with no created_at gets a fixed placeholder label instead of a date.
            if (TextUtils.isEmpty(levelListBeen.get(i).getCreated_at())) {
                xName.setText("下一次");
            } else
                xName.setText(DateUtil.DateTZ2NormalForHealth(levelListBeen.get(i).getCreated_at()));
            xName.setTextColor(Color.parseColor("#2c2c2c"));
            xName.setTextSize(11.0f);
            xName.setGravity(Gravity.CENTER);
            chart_rl.addView(xName, namelayoutParams);
        }
    }

    /**
     * Hands out view ids without a lock. It reads the counter, computes the next value, and
     * retries whenever compareAndSet finds that another thread changed the counter in the
     * meantime. It returns the value it read, so the counter always holds the next id. At
     * 0x00FFFFFF it returns that value and resets the counter to 1, so 0 is never returned.
     */
    public static int generateViewId() {
        while (true) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
